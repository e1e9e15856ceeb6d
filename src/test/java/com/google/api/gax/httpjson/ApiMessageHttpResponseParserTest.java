/*
 * Checks that the parser reads UTF-8 JSON into a fresh Shelf and leaves the instance it was
 * created with untouched. It also checks that JSON of another shape fails with Gson's exception.
 */
package com.google.api.gax.httpjson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.api.gax.httpjson.example.Shelf;
import com.google.gson.JsonSyntaxException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ApiMessageHttpResponseParserTest {

  private final Shelf responseInstance = new Shelf();
  private final ApiMessageHttpResponseParser<Shelf> parser =
      ApiMessageHttpResponseParser.create(responseInstance);

  @Test
  public void parsesJsonIntoNewMessage() {
    // The é checks that non-ASCII text survives, since content() encodes UTF-8 and the parser
    // decodes UTF-8.
    Shelf shelf = parser.parse(content("{\"name\":\"shelves/s1\",\"theme\":\"café\"}"));

    assertEquals("shelves/s1", shelf.name);
    assertEquals("café", shelf.theme);
    assertNull(responseInstance.name);
  }

  @Test(expected = JsonSyntaxException.class)
  public void contentOfAnotherShapeFails() {
    // A JSON array cannot become a Shelf object, and parse does not catch the resulting exception.
    parser.parse(content("[\"shelves/s1\"]"));
  }

  private static InputStream content(String json) {
    return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
  }
}
