package com.google.api.gax.httpjson;

import com.google.api.pathtemplate.PathTemplate;
import com.google.api.resourcenames.ResourceName;
import com.google.api.resourcenames.ResourceNameFactory;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Set;

/**
 * Formats an {@link ApiMessage} request: its resource name fills the path template, its set query
 * fields become query parameters, and its request body is the body.
 */
public abstract class ApiMessageHttpRequestFormatter<RequestT extends ApiMessage>
    implements HttpRequestFormatter<RequestT> {

  /** The name of the request's field that holds the resource name. */
  public abstract String getResourceNameField();

  /** Parses the resource name into its field values. */
  @SuppressWarnings("rawtypes")
  public abstract ResourceNameFactory getResourceNameFactory();

  /** The names of the request's fields that are sent as query parameters. */
  public abstract Set<String> getQueryParamNames();

  /** The template of the path, filled with the resource name's field values. */
  public abstract PathTemplate getPathTemplate();

  @SuppressWarnings("rawtypes")
  public static <RequestT extends ApiMessage> ApiMessageHttpRequestFormatter<RequestT> create(
      String resourceNameField,
      ResourceNameFactory resourceNameFactory,
      Set<String> queryParamNames,
      PathTemplate pathTemplate) {
    return new AutoValue_ApiMessageHttpRequestFormatter<RequestT>(
        resourceNameField, resourceNameFactory, queryParamNames, pathTemplate);
  }

  @Override
  public String getPath(RequestT apiMessage) {
    String resourceNamePath = String.valueOf(apiMessage.getFieldValue(getResourceNameField()));
    ResourceName resourceName = getResourceNameFactory().parse(resourceNamePath);
    return getPathTemplate().instantiate(resourceName.getFieldValuesMap());
  }

  @Override
  public Map<String, String> getQueryParams(RequestT apiMessage) {
    ImmutableMap.Builder<String, String> queryParams = ImmutableMap.builder();
    for (String queryParamName : getQueryParamNames()) {
      Object value = apiMessage.getFieldValue(queryParamName);
      if (value != null) {
        queryParams.put(queryParamName, String.valueOf(value));
      }
    }
    return queryParams.build();
  }

  @Override
  public ApiMessage getRequestBody(RequestT apiMessage) {
    return apiMessage.getRequestBody();
  }
}
