package com.google.api.gax.httpjson.example;

import com.google.api.client.util.Key;
import com.google.api.gax.httpjson.ApiMessage;
import com.google.api.pathtemplate.PathTemplate;
import com.google.api.resourcenames.ResourceName;
import com.google.api.resourcenames.ResourceNameFactory;

import java.util.Map;

/**
 * A shelf of the example's API, written as a caller of the library writes its messages: name is
 * the resource name, name and theme are its JSON fields, view is sent as a query parameter and
 * body as the request body.
 */
public final class Shelf implements ApiMessage {

  private static final PathTemplate NAME_TEMPLATE = PathTemplate.create("shelves/{shelf}");

  /** Parses a shelf name, such as shelves/s1, into its field values. */
  public static final ResourceNameFactory<ResourceName> NAME_FACTORY =
      new ResourceNameFactory<ResourceName>() {
        @Override
        public ResourceName parse(String formattedName) {
          final Map<String, String> fieldValues =
              NAME_TEMPLATE.validatedMatch(formattedName, "Not a shelf name: ");
          return new ResourceName() {
            @Override
            public Map<String, String> getFieldValuesMap() {
              return fieldValues;
            }

            @Override
            public String getFieldValue(String key) {
              return fieldValues.get(key);
            }
          };
        }
      };

  @Key public String name;
  @Key public String theme;
  public String view;
  public Shelf body;

  public Shelf() {}

  public Shelf(String name, String theme) {
    this.name = name;
    this.theme = theme;
  }

  @Override
  public Object getFieldValue(String fieldName) {
    switch (fieldName) {
      case "name":
        return name;
      case "theme":
        return theme;
      case "view":
        return view;
      default:
        return null;
    }
  }

  @Override
  public ApiMessage getRequestBody() {
    return body;
  }

  @Override
  public String toString() {
    return "Shelf{name=" + name + ", theme=" + theme + "}";
  }
}
