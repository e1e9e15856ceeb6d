package com.google.api.gax.httpjson;

/**
 * A message of an HTTP/JSON API: a request or a response, whose fields a formatter reads by name.
 */
public interface ApiMessage {

  /** Returns the value of the field with the given name, or null where it is not set. */
  Object getFieldValue(String fieldName);

  /** Returns the message to send as the request body, or null where the request has none. */
  ApiMessage getRequestBody();
}
