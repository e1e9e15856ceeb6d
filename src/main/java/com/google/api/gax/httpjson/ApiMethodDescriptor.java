package com.google.api.gax.httpjson;

/**
 * Describes one method of an HTTP/JSON API: its HTTP method, how a request is formatted and how a
 * response is parsed.
 */
public final class ApiMethodDescriptor<RequestT, ResponseT> {

  private final String httpMethod;
  private final HttpRequestFormatter<RequestT> requestFormatter;
  private final HttpResponseParser<ResponseT> responseParser;

  private ApiMethodDescriptor(
      String httpMethod,
      HttpRequestFormatter<RequestT> requestFormatter,
      HttpResponseParser<ResponseT> responseParser) {
    this.httpMethod = httpMethod;
    this.requestFormatter = requestFormatter;
    this.responseParser = responseParser;
  }

  /** Creates a descriptor; httpMethod is a name such as "GET" or "POST". */
  public static <RequestT, ResponseT> ApiMethodDescriptor<RequestT, ResponseT> create(
      String httpMethod,
      HttpRequestFormatter<RequestT> requestFormatter,
      HttpResponseParser<ResponseT> responseParser) {
    return new ApiMethodDescriptor<RequestT, ResponseT>(httpMethod, requestFormatter, responseParser);
  }

  public String getHttpMethod() {
    return httpMethod;
  }

  public HttpRequestFormatter<RequestT> getRequestFormatter() {
    return requestFormatter;
  }

  public HttpResponseParser<ResponseT> getResponseParser() {
    return responseParser;
  }
}
