/*
 * Wires the library's public classes against a live endpoint. One formatter and one parser are
 * shared by a POST and a GET descriptor, and a single-thread executor and one header enhancer
 * complete the setup. Three calls then run in sequence, each blocking on get. The first failure
 * goes to the catch and skips the remaining calls.
 */
package com.google.api.gax.httpjson.example;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.gax.httpjson.ApiMessageHttpRequestFormatter;
import com.google.api.gax.httpjson.ApiMessageHttpResponseParser;
import com.google.api.gax.httpjson.ApiMethodDescriptor;
import com.google.api.gax.httpjson.HttpJsonCallOptions;
import com.google.api.gax.httpjson.HttpJsonCallSender;
import com.google.api.gax.httpjson.HttpJsonHeaderEnhancer;
import com.google.api.pathtemplate.PathTemplate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Creates a shelf, reads it back and reads a shelf that was never created, through the library's
 * public classes. Its one argument is the endpoint, such as http://localhost:8080/.
 */
public final class ShelfExample {

  public static void main(String[] args) throws InterruptedException {
    ApiMessageHttpRequestFormatter<Shelf> formatter =
        ApiMessageHttpRequestFormatter.create(
            "name", Shelf.NAME_FACTORY, ImmutableSet.of("view"),
            PathTemplate.create("v1/shelves/{shelf}"));
    // The instance only supplies the class to parse into, Shelf.
    ApiMessageHttpResponseParser<Shelf> parser = ApiMessageHttpResponseParser.create(new Shelf());
    ApiMethodDescriptor<Shelf, Shelf> createShelf =
        ApiMethodDescriptor.create("POST", formatter, parser);
    ApiMethodDescriptor<Shelf, Shelf> getShelf = ApiMethodDescriptor.create("GET", formatter, parser);
    HttpJsonHeaderEnhancer clientHeader =
        new HttpJsonHeaderEnhancer() {
          @Override
          public void enhance(HttpHeaders headers) {
            headers.set("x-example-client", "shelf-example");
          }
        };
    // One thread runs the calls one at a time; the finally shuts it down so it does not keep the
    // JVM running after a failure.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    HttpJsonCallSender sender =
        new HttpJsonCallSender(
            executor, new NetHttpTransport(), args[0], GsonFactory.getDefaultInstance(),
            ImmutableList.of(clientHeader));
    HttpJsonCallOptions callOptions = HttpJsonCallOptions.create(Duration.ofSeconds(10));

    Shelf createRequest = new Shelf("shelves/s1", null);
    // The body is sent as {"name":"shelves/s1","theme":"fiction"} to v1/shelves/s1.
    createRequest.body = new Shelf("shelves/s1", "fiction");
    Shelf getRequest = new Shelf("shelves/s1", null);
    // Adds ?view=FULL to the GET's URL.
    getRequest.view = "FULL";
    try {
      System.out.println("created: " + sender.send(callOptions, createRequest, createShelf).get());
      System.out.println("read: " + sender.send(callOptions, getRequest, getShelf).get());
      // Expected to fail with a non-success status such as 404, which ends in the catch.
      Shelf missing = new Shelf("shelves/never-created", null);
      System.out.println("read missing: " + sender.send(callOptions, missing, getShelf).get());
    } catch (ExecutionException e) {
      // The cause is the exception from the runnable, such as an HttpResponseException.
      System.out.println("failed: " + e.getCause());
    } finally {
      executor.shutdown();
    }
  }
}
