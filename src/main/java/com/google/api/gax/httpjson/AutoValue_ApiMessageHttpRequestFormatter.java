/*
 * Holds the four settings a request formatter needs as one immutable value: a resource-name field,
 * its name factory, the query parameter names and a path template. None of them may be null. The
 * getters return these settings to the abstract base. equals, hashCode and toString all cover the
 * four fields, so formatters with equal settings compare and hash alike.
 */
package com.google.api.gax.httpjson;

import com.google.api.pathtemplate.PathTemplate;
import com.google.api.resourcenames.ResourceNameFactory;

import java.util.Set;

final class AutoValue_ApiMessageHttpRequestFormatter<RequestT extends ApiMessage>
    extends ApiMessageHttpRequestFormatter<RequestT> {

  private final String resourceNameField;
  private final ResourceNameFactory resourceNameFactory;
  private final Set<String> queryParamNames;
  private final PathTemplate pathTemplate;

  AutoValue_ApiMessageHttpRequestFormatter(
      String resourceNameField,
      ResourceNameFactory resourceNameFactory,
      Set<String> queryParamNames,
      PathTemplate pathTemplate) {
    // Each argument is checked before it is stored, so a null fails at once with a message naming
    // the field. After that, the getters, equals and hashCode can use the fields without null
    // checks.
    if (resourceNameField == null) {
      throw new NullPointerException("Null resourceNameField");
    }
    this.resourceNameField = resourceNameField;
    if (resourceNameFactory == null) {
      throw new NullPointerException("Null resourceNameFactory");
    }
    this.resourceNameFactory = resourceNameFactory;
    if (queryParamNames == null) {
      throw new NullPointerException("Null queryParamNames");
    }
    this.queryParamNames = queryParamNames;
    if (pathTemplate == null) {
      throw new NullPointerException("Null pathTemplate");
    }
    this.pathTemplate = pathTemplate;
  }

  @Override
  public String getResourceNameField() {
    return resourceNameField;
  }

  @Override
  public ResourceNameFactory getResourceNameFactory() {
    return resourceNameFactory;
  }

  @Override
  public Set<String> getQueryParamNames() {
    // Returns the very set the constructor stored, so later changes by whoever passed it in show
    // through here.
    return queryParamNames;
  }

  @Override
  public PathTemplate getPathTemplate() {
    return pathTemplate;
  }

  @Override
  public String toString() {
    return "ApiMessageHttpRequestFormatter{"
        + "resourceNameField=" + resourceNameField + ", "
        + "resourceNameFactory=" + resourceNameFactory + ", "
        + "queryParamNames=" + queryParamNames + ", "
        + "pathTemplate=" + pathTemplate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ApiMessageHttpRequestFormatter can match, even another subclass, because the other side
    // is read through its getters; the type argument plays no part.
    if (o instanceof ApiMessageHttpRequestFormatter) {
      ApiMessageHttpRequestFormatter<?> that = (ApiMessageHttpRequestFormatter<?>) o;
      return (this.resourceNameField.equals(that.getResourceNameField()))
           && (this.resourceNameFactory.equals(that.getResourceNameFactory()))
           && (this.queryParamNames.equals(that.getQueryParamNames()))
           && (this.pathTemplate.equals(that.getPathTemplate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in turn multiplies by 1000003 and XORs in that field's
    // hash, so field order changes the result; int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= resourceNameField.hashCode();
    h *= 1000003;
    h ^= resourceNameFactory.hashCode();
    h *= 1000003;
    h ^= queryParamNames.hashCode();
    h *= 1000003;
    h ^= pathTemplate.hashCode();
    return h;
  }

}
