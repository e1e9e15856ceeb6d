/*
 * Runs the whole send path against a mock transport. A direct executor runs each call inside send,
 * so the future is already complete when get is called. The mock records the method, URL,
 * timeouts, headers and body, then answers with the chosen status and content. The last test
 * checks the messages given when required values are missing.
 */
package com.google.api.gax.httpjson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.gax.httpjson.example.Shelf;
import com.google.api.pathtemplate.PathTemplate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.MoreExecutors;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import org.junit.Test;

public class HttpJsonCallSenderTest {

  /**
   * Set by the mock overrides during send and read back by the assertions.
   */
  private String sentMethod;
  private String sentTimeouts;

  /**
   * Records the connect and read timeouts as "connect/read".
   */
  private final MockLowLevelHttpRequest sentRequest =
      new MockLowLevelHttpRequest() {
        @Override
        public void setTimeout(int connectTimeout, int readTimeout) {
          sentTimeouts = connectTimeout + "/" + readTimeout;
        }
      };

  /**
   * Records the method and returns the one shared low-level request, so each test's call lands on
   * sentRequest.
   */
  private final MockHttpTransport transport =
      new MockHttpTransport() {
        @Override
        public LowLevelHttpRequest buildRequest(String method, String url) {
          sentMethod = method;
          return sentRequest.setUrl(url);
        }
      };

  private final HttpJsonHeaderEnhancer clientHeader =
      new HttpJsonHeaderEnhancer() {
        @Override
        public void enhance(HttpHeaders headers) {
          headers.set("x-client", "test");
        }
      };

  private final ApiMethodDescriptor<Shelf, Shelf> createShelf =
      ApiMethodDescriptor.create(
          "POST",
          ApiMessageHttpRequestFormatter.<Shelf>create(
              "name", Shelf.NAME_FACTORY, ImmutableSet.of("view"),
              PathTemplate.create("v1/shelves/{shelf}")),
          ApiMessageHttpResponseParser.create(new Shelf()));

  /**
   * Sends a POST for shelves/s1 with view FULL and a body; get() rethrows a failed call as
   * ExecutionException.
   */
  private Shelf send(int statusCode, String responseContent) throws Exception {
    sentRequest.setResponse(
        new MockLowLevelHttpResponse().setStatusCode(statusCode).setContent(responseContent));
    // The direct executor runs the request on the calling thread, so the mocks are filled before
    // get returns.
    HttpJsonCallSender sender =
        new HttpJsonCallSender(
            MoreExecutors.directExecutor(), transport, "https://example.test/",
            GsonFactory.getDefaultInstance(), ImmutableList.of(clientHeader));
    Shelf request = new Shelf("shelves/s1", null);
    request.view = "FULL";
    request.body = new Shelf("shelves/s1", "fiction");
    return sender
        .send(HttpJsonCallOptions.create(Duration.ofSeconds(5)), request, createShelf)
        .get();
  }

  @Test
  public void sendsRequestAndParsesResponse() throws Exception {
    Shelf created = send(200, "{\"name\":\"shelves/s1\",\"theme\":\"fiction\"}");

    assertEquals("POST", sentMethod);
    // view is the only query name here, so only ?view=FULL is added to the path.
    assertEquals("https://example.test/v1/shelves/s1?view=FULL", sentRequest.getUrl());
    assertEquals("test", sentRequest.getFirstHeaderValue("x-client"));
    assertEquals("5000/5000", sentTimeouts);
    // Only the @Key fields name and theme are serialized, so view and the body's own body field do
    // not appear in the JSON.
    assertEquals("{\"name\":\"shelves/s1\",\"theme\":\"fiction\"}", sentRequest.getContentAsString());
    assertEquals("fiction", created.theme);
  }

  @Test
  public void errorStatusFailsFuture() throws Exception {
    try {
      // The 404 makes execute throw, so get wraps that exception as the cause.
      send(404, "{\"error\":\"not found\"}");
      fail();
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof HttpResponseException);
      assertEquals(404, ((HttpResponseException) e.getCause()).getStatusCode());
    }
  }

  @Test
  public void valueClassesNameMissingProperties() {
    try {
      // Only the endpoint is set, so the message lists the other seven properties in declaration
      // order.
      HttpRequestRunnable.<Shelf, Shelf>newBuilder().setEndpoint("https://example.test/").build();
      fail();
    } catch (IllegalStateException e) {
      assertEquals(
          "Missing required properties: httpJsonCallOptions request apiMethodDescriptor"
              + " httpTransport jsonFactory headerEnhancers responseFuture",
          e.getMessage());
    }
    try {
      // A null pathTemplate is rejected at create, before any request is formatted.
      ApiMessageHttpRequestFormatter.create("name", Shelf.NAME_FACTORY, ImmutableSet.of(), null);
      fail();
    } catch (NullPointerException e) {
      assertEquals("Null pathTemplate", e.getMessage());
    }
  }
}
