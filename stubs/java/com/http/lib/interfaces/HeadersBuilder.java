// Stand-in for the HTTP client library: supplies the common headers put on every request of a client
package com.http.lib.interfaces;

import java.util.Map;

public interface HeadersBuilder {
    Map<String, String> buildHeaders();
}
