package com.zenverio.android.util;

import java.net.URI;

/**
 * The setting that points the app's fixed server addresses at another machine: the system property
 * "goms.server", e.g. http://127.0.0.1:8090. When it is set, an address keeps its path and query and takes
 * the host and port of the setting (ws/wss addresses become ws, the others take the setting's scheme);
 * when it is not set, the address stays as written.
 */
public final class ServerAddress {

  public static final String PROPERTY = "goms.server";

  private ServerAddress() {
  }

  public static String resolve(String url) {
    String server = System.getProperty(PROPERTY);
    if (server == null || server.isEmpty() || url == null) {
      return url;
    }
    URI target = URI.create(server);
    int start = url.indexOf("://");
    String scheme = start < 0 ? target.getScheme() : url.substring(0, start);
    String rest = start < 0 ? url : url.substring(start + 3);
    int end = rest.length();
    for (char c : new char[] {'/', '?', '#'}) {
      int i = rest.indexOf(c);
      if (i >= 0 && i < end) {
        end = i;
      }
    }
    String newScheme = scheme.startsWith("ws") ? "ws" : target.getScheme();
    return newScheme + "://" + target.getRawAuthority() + rest.substring(end);
  }
}
