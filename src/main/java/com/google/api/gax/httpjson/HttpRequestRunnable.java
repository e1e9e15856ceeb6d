/*
 * Builds one HTTP request from a request object and its method descriptor, sends it, and completes
 * a settable future with the parsed response or with the exception. The sender sets every property
 * through the builder, then the executor calls run. The URL is the endpoint, then the formatter's
 * path, then its query parameters. A JSON body is attached only when the formatter returns one.
 * Each header enhancer then edits the headers in list order, and one timeout is applied to both
 * connecting and reading. The response is parsed before the connection is disconnected.
 */
package com.google.api.gax.httpjson;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.core.SettableApiFuture;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

/**
 * Sends one HTTP/JSON call when run, and completes its response future with the parsed response or
 * with the failure.
 */
abstract class HttpRequestRunnable<RequestT, ResponseT> implements Runnable {

  abstract HttpJsonCallOptions getHttpJsonCallOptions();

  abstract RequestT getRequest();

  abstract ApiMethodDescriptor<RequestT, ResponseT> getApiMethodDescriptor();

  abstract HttpTransport getHttpTransport();

  abstract String getEndpoint();

  abstract JsonFactory getJsonFactory();

  abstract ImmutableList<HttpJsonHeaderEnhancer> getHeaderEnhancers();

  abstract SettableApiFuture<ResponseT> getResponseFuture();

  static <RequestT, ResponseT> Builder<RequestT, ResponseT> newBuilder() {
    // Returns an empty builder; as the sender test shows, build throws IllegalStateException
    // naming each property left unset.
    return new AutoValue_HttpRequestRunnable.Builder<RequestT, ResponseT>();
  }

  /** Sends the request; any failure is set on the response future, so this throws nothing. */
  @Override
  public void run() {
    try {
      HttpRequestFormatter<RequestT> requestFormatter =
          getApiMethodDescriptor().getRequestFormatter();
      GenericUrl url = new GenericUrl(getEndpoint() + requestFormatter.getPath(getRequest()));
      for (Map.Entry<String, String> queryParam :
          requestFormatter.getQueryParams(getRequest()).entrySet()) {
        // Each entry becomes one query parameter, so view=FULL yields "?view=FULL" on the URL.
        url.set(queryParam.getKey(), queryParam.getValue());
      }
      ApiMessage requestBody = requestFormatter.getRequestBody(getRequest());
      // A null body builds the request with no content, as for a GET.
      JsonHttpContent content =
          requestBody == null ? null : new JsonHttpContent(getJsonFactory(), requestBody);
      HttpRequest httpRequest =
          getHttpTransport()
              .createRequestFactory()
              .buildRequest(getApiMethodDescriptor().getHttpMethod(), url, content);
      // All enhancers share the same headers object, so a later enhancer that sets the same header
      // name replaces the earlier value.
      for (HttpJsonHeaderEnhancer headerEnhancer : getHeaderEnhancers()) {
        headerEnhancer.enhance(httpRequest.getHeaders());
      }
      // The same value goes to both timeouts; a 5-second timeout gives 5000 for each, as the
      // sender test records.
      int timeoutMillis = (int) getHttpJsonCallOptions().getTimeout().toMillis();
      httpRequest.setConnectTimeout(timeoutMillis);
      httpRequest.setReadTimeout(timeoutMillis);
      // With the client's default settings, a non-success status such as 404 throws
      // HttpResponseException here, and the catch below passes it to the future.
      HttpResponse httpResponse = httpRequest.execute();
      // Disconnecting in finally releases the connection whether parsing succeeds or throws; a
      // parse exception still reaches the outer catch.
      try {
        getResponseFuture()
            .set(getApiMethodDescriptor().getResponseParser().parse(httpResponse.getContent()));
      } finally {
        httpResponse.disconnect();
      }
    } catch (Exception e) {
      // Formatting, building, sending and parsing failures all end up here, so a caller of get()
      // sees them as the cause of an ExecutionException.
      getResponseFuture().setException(e);
    }
  }

  /** Builds a runnable; every property is required. */
  abstract static class Builder<RequestT, ResponseT> {

    abstract Builder<RequestT, ResponseT> setHttpJsonCallOptions(
        HttpJsonCallOptions httpJsonCallOptions);

    abstract Builder<RequestT, ResponseT> setRequest(RequestT request);

    abstract Builder<RequestT, ResponseT> setApiMethodDescriptor(
        ApiMethodDescriptor<RequestT, ResponseT> apiMethodDescriptor);

    abstract Builder<RequestT, ResponseT> setHttpTransport(HttpTransport httpTransport);

    abstract Builder<RequestT, ResponseT> setEndpoint(String endpoint);

    abstract Builder<RequestT, ResponseT> setJsonFactory(JsonFactory jsonFactory);

    abstract Builder<RequestT, ResponseT> setHeaderEnhancers(
        List<HttpJsonHeaderEnhancer> headerEnhancers);

    abstract Builder<RequestT, ResponseT> setResponseFuture(
        SettableApiFuture<ResponseT> responseFuture);

    abstract HttpRequestRunnable<RequestT, ResponseT> build();
  }
}
