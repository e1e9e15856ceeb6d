package com.google.api.gax.httpjson;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Parses JSON response content into a new message of the class of its response instance, which
 * only names that class and is never changed.
 */
public abstract class ApiMessageHttpResponseParser<ResponseT extends ApiMessage>
    implements HttpResponseParser<ResponseT> {

  /** A message of the class that responses are parsed into. */
  public abstract ResponseT getResponseInstance();

  protected abstract Gson getResponseMarshaller();

  public static <ResponseT extends ApiMessage> ApiMessageHttpResponseParser<ResponseT> create(
      ResponseT responseInstance) {
    return new AutoValue_ApiMessageHttpResponseParser<ResponseT>(responseInstance, new Gson());
  }

  @Override
  public ResponseT parse(InputStream httpContent) {
    @SuppressWarnings("unchecked")
    Class<ResponseT> responseClass = (Class<ResponseT>) getResponseInstance().getClass();
    return getResponseMarshaller()
        .fromJson(new InputStreamReader(httpContent, StandardCharsets.UTF_8), responseClass);
  }
}
