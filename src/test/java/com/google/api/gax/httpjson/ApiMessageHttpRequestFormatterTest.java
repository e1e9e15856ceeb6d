/*
 * Checks the formatter against two Shelf requests. The name field fills the path template, set
 * query fields become parameters, unset ones are skipped, and the body is passed through
 * unchanged.
 */
package com.google.api.gax.httpjson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.api.gax.httpjson.example.Shelf;
import com.google.api.pathtemplate.PathTemplate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import org.junit.Test;

public class ApiMessageHttpRequestFormatterTest {

  /**
   * "shelves/s1" parses to shelf=s1, which fills v1/shelves/{shelf} as v1/shelves/s1.
   */
  private final ApiMessageHttpRequestFormatter<Shelf> formatter =
      ApiMessageHttpRequestFormatter.create(
          "name", Shelf.NAME_FACTORY, ImmutableSet.of("theme", "view"),
          PathTemplate.create("v1/shelves/{shelf}"));

  @Test
  public void formatsPathQueryParamsAndBody() {
    Shelf first = new Shelf("shelves/s1", "fiction");
    Shelf second = new Shelf("shelves/s2", null);
    second.body = new Shelf("shelves/s2", "poetry");

    assertEquals("v1/shelves/s1", formatter.getPath(first));
    assertEquals("v1/shelves/s2", formatter.getPath(second));
    assertEquals(ImmutableMap.of("theme", "fiction"), formatter.getQueryParams(first));
    // The second request has theme null and view unset, so both are skipped and the map is empty
    // rather than holding "null" strings.
    assertEquals(ImmutableMap.of(), formatter.getQueryParams(second));
    assertNull(formatter.getRequestBody(first));
    // assertSame checks that the body is the caller's object itself.
    assertSame(second.body, formatter.getRequestBody(second));
  }
}
