package com.google.api.gax.httpjson;

import java.io.InputStream;

/** Turns the JSON content of an HTTP response into a response message. */
public interface HttpResponseParser<MessageFormT> {

  /** Parses the JSON content into a new message. */
  MessageFormT parse(InputStream httpContent);
}
