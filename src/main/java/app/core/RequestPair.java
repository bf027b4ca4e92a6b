/*
 * Holds an OkHttp request together with a CacheEntry, both fixed at construction.
 */
package app.core;

import okhttp3.Request;

public final class RequestPair {
   public final Request request;
   public final CacheEntry response;

   public RequestPair(Request request, CacheEntry response) {
      super();
      this.request = request;
      this.response = response;
   }
}
