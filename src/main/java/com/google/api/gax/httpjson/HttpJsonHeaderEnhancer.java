package com.google.api.gax.httpjson;

import com.google.api.client.http.HttpHeaders;

/** Adds or changes headers of an outgoing HTTP/JSON request. */
public interface HttpJsonHeaderEnhancer {

  /** Adds or changes the given headers of the request. */
  void enhance(HttpHeaders headers);
}
