package com.google.api.gax.httpjson;

import java.util.Map;

/** Turns a request message into the path, the query parameters and the body of its HTTP request. */
public interface HttpRequestFormatter<MessageFormT> {

  /** Returns the path of the request, relative to the endpoint. */
  String getPath(MessageFormT apiMessage);

  /** Returns the query parameters of the request, each under its name. */
  Map<String, String> getQueryParams(MessageFormT apiMessage);

  /** Returns the message to send as the request body, or null where the request has none. */
  ApiMessage getRequestBody(MessageFormT apiMessage);
}
