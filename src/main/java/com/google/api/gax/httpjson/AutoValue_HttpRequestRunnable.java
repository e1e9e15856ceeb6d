/*
 * Holds the eight inputs of one HTTP/JSON call as an immutable value subclass of
 * HttpRequestRunnable: call options, request message, method descriptor, transport, endpoint, JSON
 * factory, header enhancers, and the future that receives the response. Callers fill a Builder
 * through chained setters, and build() checks that every property is set before handing them to
 * the private constructor. The parent's abstract getters are answered straight from the stored
 * fields. equals, hashCode and toString are all derived from the same eight fields in the same
 * order.
 */
package com.google.api.gax.httpjson;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.core.SettableApiFuture;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Instances can only come from Builder.build(), so every field is non-null once an object exists,
 * and no field is reassigned afterwards.
 */
final class AutoValue_HttpRequestRunnable<RequestT, ResponseT> extends HttpRequestRunnable<RequestT, ResponseT> {

  private final HttpJsonCallOptions httpJsonCallOptions;
  private final RequestT request;
  private final ApiMethodDescriptor<RequestT, ResponseT> apiMethodDescriptor;
  private final HttpTransport httpTransport;
  private final String endpoint;
  private final JsonFactory jsonFactory;
  /**
   * An ImmutableList, so the list cannot change after construction and hashCode stays stable while
   * the object is used as a map key.
   */
  private final ImmutableList<HttpJsonHeaderEnhancer> headerEnhancers;
  private final SettableApiFuture<ResponseT> responseFuture;

  /**
   * Private, and called only from Builder.build(), which has already rejected nulls, so this
   * constructor stores its arguments without checking them.
   */
  private AutoValue_HttpRequestRunnable(
      HttpJsonCallOptions httpJsonCallOptions,
      RequestT request,
      ApiMethodDescriptor<RequestT, ResponseT> apiMethodDescriptor,
      HttpTransport httpTransport,
      String endpoint,
      JsonFactory jsonFactory,
      ImmutableList<HttpJsonHeaderEnhancer> headerEnhancers,
      SettableApiFuture<ResponseT> responseFuture) {
    this.httpJsonCallOptions = httpJsonCallOptions;
    this.request = request;
    this.apiMethodDescriptor = apiMethodDescriptor;
    this.httpTransport = httpTransport;
    this.endpoint = endpoint;
    this.jsonFactory = jsonFactory;
    this.headerEnhancers = headerEnhancers;
    this.responseFuture = responseFuture;
  }

  @Override
  HttpJsonCallOptions getHttpJsonCallOptions() {
    return httpJsonCallOptions;
  }

  @Override
  RequestT getRequest() {
    return request;
  }

  @Override
  ApiMethodDescriptor<RequestT, ResponseT> getApiMethodDescriptor() {
    return apiMethodDescriptor;
  }

  @Override
  HttpTransport getHttpTransport() {
    return httpTransport;
  }

  @Override
  String getEndpoint() {
    return endpoint;
  }

  @Override
  JsonFactory getJsonFactory() {
    return jsonFactory;
  }

  @Override
  ImmutableList<HttpJsonHeaderEnhancer> getHeaderEnhancers() {
    return headerEnhancers;
  }

  @Override
  SettableApiFuture<ResponseT> getResponseFuture() {
    return responseFuture;
  }

  @Override
  public String toString() {
    // Lists the fields in declaration order, each through its own toString, so the request message
    // and the future's state appear in log output.
    return "HttpRequestRunnable{"
         + "httpJsonCallOptions=" + httpJsonCallOptions + ", "
         + "request=" + request + ", "
         + "apiMethodDescriptor=" + apiMethodDescriptor + ", "
         + "httpTransport=" + httpTransport + ", "
         + "endpoint=" + endpoint + ", "
         + "jsonFactory=" + jsonFactory + ", "
         + "headerEnhancers=" + headerEnhancers + ", "
         + "responseFuture=" + responseFuture
        + "}";
  }

  /**
   * Accepts any HttpRequestRunnable, not only this class, and reads the other side through its
   * getters. The equals calls on this side's fields cannot hit null because construction
   * guarantees non-null values.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HttpRequestRunnable) {
      HttpRequestRunnable<?, ?> that = (HttpRequestRunnable<?, ?>) o;
      // Compares the fields in the same order that hashCode mixes them, so objects that are equal
      // here also get equal hash codes.
      return (this.httpJsonCallOptions.equals(that.getHttpJsonCallOptions()))
           && (this.request.equals(that.getRequest()))
           && (this.apiMethodDescriptor.equals(that.getApiMethodDescriptor()))
           && (this.httpTransport.equals(that.getHttpTransport()))
           && (this.endpoint.equals(that.getEndpoint()))
           && (this.jsonFactory.equals(that.getJsonFactory()))
           && (this.headerEnhancers.equals(that.getHeaderEnhancers()))
           && (this.responseFuture.equals(that.getResponseFuture()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs in each field's hash. With an options hash of 5, the
    // first step gives 1 * 1000003 = 1000003, then 1000003 ^ 5 = 1000006, and each later field
    // repeats this on the running value. int overflow simply wraps around.
    int h = 1;
    h *= 1000003;
    h ^= httpJsonCallOptions.hashCode();
    h *= 1000003;
    h ^= request.hashCode();
    h *= 1000003;
    h ^= apiMethodDescriptor.hashCode();
    h *= 1000003;
    h ^= httpTransport.hashCode();
    h *= 1000003;
    h ^= endpoint.hashCode();
    h *= 1000003;
    h ^= jsonFactory.hashCode();
    h *= 1000003;
    h ^= headerEnhancers.hashCode();
    h *= 1000003;
    h ^= responseFuture.hashCode();
    return h;
  }

  /**
   * Mutable, with one slot per property, and not synchronized. Each setter returns this so calls
   * can be chained, and a later call to the same setter overwrites the earlier value.
   */
  static final class Builder<RequestT, ResponseT> extends HttpRequestRunnable.Builder<RequestT, ResponseT> {
    private HttpJsonCallOptions httpJsonCallOptions;
    private RequestT request;
    private ApiMethodDescriptor<RequestT, ResponseT> apiMethodDescriptor;
    private HttpTransport httpTransport;
    private String endpoint;
    private JsonFactory jsonFactory;
    private ImmutableList<HttpJsonHeaderEnhancer> headerEnhancers;
    private SettableApiFuture<ResponseT> responseFuture;
    Builder() {
    }
    @Override
    HttpRequestRunnable.Builder<RequestT, ResponseT> setHttpJsonCallOptions(HttpJsonCallOptions httpJsonCallOptions) {
      // Fails at the point of the bad call instead of at build(), so the stack trace shows which
      // caller passed null.
      if (httpJsonCallOptions == null) {
        throw new NullPointerException("Null httpJsonCallOptions");
      }
      this.httpJsonCallOptions = httpJsonCallOptions;
      return this;
    }
    @Override
    HttpRequestRunnable.Builder<RequestT, ResponseT> setRequest(RequestT request) {
      if (request == null) {
        throw new NullPointerException("Null request");
      }
      this.request = request;
      return this;
    }
    @Override
    HttpRequestRunnable.Builder<RequestT, ResponseT> setApiMethodDescriptor(ApiMethodDescriptor<RequestT, ResponseT> apiMethodDescriptor) {
      if (apiMethodDescriptor == null) {
        throw new NullPointerException("Null apiMethodDescriptor");
      }
      this.apiMethodDescriptor = apiMethodDescriptor;
      return this;
    }
    @Override
    HttpRequestRunnable.Builder<RequestT, ResponseT> setHttpTransport(HttpTransport httpTransport) {
      if (httpTransport == null) {
        throw new NullPointerException("Null httpTransport");
      }
      this.httpTransport = httpTransport;
      return this;
    }
    @Override
    HttpRequestRunnable.Builder<RequestT, ResponseT> setEndpoint(String endpoint) {
      if (endpoint == null) {
        throw new NullPointerException("Null endpoint");
      }
      this.endpoint = endpoint;
      return this;
    }
    @Override
    HttpRequestRunnable.Builder<RequestT, ResponseT> setJsonFactory(JsonFactory jsonFactory) {
      if (jsonFactory == null) {
        throw new NullPointerException("Null jsonFactory");
      }
      this.jsonFactory = jsonFactory;
      return this;
    }
    @Override
    HttpRequestRunnable.Builder<RequestT, ResponseT> setHeaderEnhancers(List<HttpJsonHeaderEnhancer> headerEnhancers) {
      // Unlike the other setters, this one has no explicit null check. ImmutableList.copyOf throws
      // for a null list or a null element, and it takes a snapshot, so later edits to the caller's
      // list are not seen.
      this.headerEnhancers = ImmutableList.copyOf(headerEnhancers);
      return this;
    }
    @Override
    HttpRequestRunnable.Builder<RequestT, ResponseT> setResponseFuture(SettableApiFuture<ResponseT> responseFuture) {
      if (responseFuture == null) {
        throw new NullPointerException("Null responseFuture");
      }
      this.responseFuture = responseFuture;
      return this;
    }
    @Override
    HttpRequestRunnable<RequestT, ResponseT> build() {
      // Catches properties that were never set at all. Setters already reject nulls, so a null
      // here means the setter was skipped.
      if (httpJsonCallOptions == null
          || request == null
          || apiMethodDescriptor == null
          || httpTransport == null
          || endpoint == null
          || jsonFactory == null
          || headerEnhancers == null
          || responseFuture == null) {
        // Collects every missing name instead of stopping at the first one. For example, if
        // request and endpoint were never set, the message reads "Missing required properties:
        // request endpoint".
        StringBuilder missing = new StringBuilder();
        if (httpJsonCallOptions == null) {
          missing.append(" httpJsonCallOptions");
        }
        if (request == null) {
          missing.append(" request");
        }
        if (apiMethodDescriptor == null) {
          missing.append(" apiMethodDescriptor");
        }
        if (httpTransport == null) {
          missing.append(" httpTransport");
        }
        if (endpoint == null) {
          missing.append(" endpoint");
        }
        if (jsonFactory == null) {
          missing.append(" jsonFactory");
        }
        if (headerEnhancers == null) {
          missing.append(" headerEnhancers");
        }
        if (responseFuture == null) {
          missing.append(" responseFuture");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder is not cleared, so calling build() twice gives two equal objects that share
      // the same request and response future.
      return new AutoValue_HttpRequestRunnable<RequestT, ResponseT>(
          this.httpJsonCallOptions,
          this.request,
          this.apiMethodDescriptor,
          this.httpTransport,
          this.endpoint,
          this.jsonFactory,
          this.headerEnhancers,
          this.responseFuture);
    }
  }

}
