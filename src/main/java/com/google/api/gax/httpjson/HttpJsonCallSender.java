package com.google.api.gax.httpjson;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.core.ApiFuture;
import com.google.api.core.SettableApiFuture;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Sends HTTP/JSON calls to one endpoint: each call runs on the executor and its response arrives
 * in the returned future.
 */
public final class HttpJsonCallSender {

  private final Executor executor;
  private final HttpTransport httpTransport;
  private final String endpoint;
  private final JsonFactory jsonFactory;
  private final List<HttpJsonHeaderEnhancer> headerEnhancers;

  /** The endpoint is the start of every URL, such as "http://localhost:8080/". */
  public HttpJsonCallSender(
      Executor executor,
      HttpTransport httpTransport,
      String endpoint,
      JsonFactory jsonFactory,
      List<HttpJsonHeaderEnhancer> headerEnhancers) {
    this.executor = executor;
    this.httpTransport = httpTransport;
    this.endpoint = endpoint;
    this.jsonFactory = jsonFactory;
    this.headerEnhancers = headerEnhancers;
  }

  /** Sends the request as the descriptor says and returns the future of its response. */
  public <RequestT, ResponseT> ApiFuture<ResponseT> send(
      HttpJsonCallOptions callOptions,
      RequestT request,
      ApiMethodDescriptor<RequestT, ResponseT> methodDescriptor) {
    SettableApiFuture<ResponseT> responseFuture = SettableApiFuture.create();
    HttpRequestRunnable<RequestT, ResponseT> runnable =
        HttpRequestRunnable.<RequestT, ResponseT>newBuilder()
            .setHttpJsonCallOptions(callOptions)
            .setRequest(request)
            .setApiMethodDescriptor(methodDescriptor)
            .setHttpTransport(httpTransport)
            .setEndpoint(endpoint)
            .setJsonFactory(jsonFactory)
            .setHeaderEnhancers(headerEnhancers)
            .setResponseFuture(responseFuture)
            .build();
    executor.execute(runnable);
    return responseFuture;
  }
}
