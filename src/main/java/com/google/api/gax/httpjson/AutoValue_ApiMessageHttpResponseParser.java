/*
 * Pairs a response instance with the Gson used to read responses as one immutable value, and
 * rejects null for either. The base parser reaches both through the getters. equals, hashCode and
 * toString cover the two fields.
 */
package com.google.api.gax.httpjson;

import com.google.gson.Gson;

final class AutoValue_ApiMessageHttpResponseParser<ResponseT extends ApiMessage>
    extends ApiMessageHttpResponseParser<ResponseT> {

  private final ResponseT responseInstance;
  private final Gson responseMarshaller;

  AutoValue_ApiMessageHttpResponseParser(
      ResponseT responseInstance,
      Gson responseMarshaller) {
    if (responseInstance == null) {
      throw new NullPointerException("Null responseInstance");
    }
    this.responseInstance = responseInstance;
    if (responseMarshaller == null) {
      throw new NullPointerException("Null responseMarshaller");
    }
    this.responseMarshaller = responseMarshaller;
  }

  @Override
  public ResponseT getResponseInstance() {
    return responseInstance;
  }

  @Override
  protected Gson getResponseMarshaller() {
    return responseMarshaller;
  }

  @Override
  public String toString() {
    return "ApiMessageHttpResponseParser{"
        + "responseInstance=" + responseInstance + ", "
        + "responseMarshaller=" + responseMarshaller
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ApiMessageHttpResponseParser and reads its marshaller through the protected
    // getter, so the two Gson objects must also be equal under Gson's own equals.
    if (o instanceof ApiMessageHttpResponseParser) {
      ApiMessageHttpResponseParser<?> that = (ApiMessageHttpResponseParser<?>) o;
      return (this.responseInstance.equals(that.getResponseInstance()))
           && (this.responseMarshaller.equals(that.getResponseMarshaller()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same mixing as the request formatter uses: multiply by 1000003, then XOR in each field's
    // hash, in field order.
    int h = 1;
    h *= 1000003;
    h ^= responseInstance.hashCode();
    h *= 1000003;
    h ^= responseMarshaller.hashCode();
    return h;
  }

}
