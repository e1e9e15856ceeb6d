package com.google.api.gax.httpjson;

import java.time.Duration;

/** The options of one HTTP/JSON call: its timeout, applied to connecting and to reading. */
public final class HttpJsonCallOptions {

  private final Duration timeout;

  private HttpJsonCallOptions(Duration timeout) {
    this.timeout = timeout;
  }

  public static HttpJsonCallOptions create(Duration timeout) {
    return new HttpJsonCallOptions(timeout);
  }

  public Duration getTimeout() {
    return timeout;
  }
}
