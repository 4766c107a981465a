// Stand-in for Facebook's HttpMethod of a graph request.
package com.facebook;

public enum HttpMethod {
  GET, POST
}
