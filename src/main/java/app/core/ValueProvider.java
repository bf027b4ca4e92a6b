/*
 * Deferred action that returns an HTTP client from the shared HttpClientProvider2 for the holder's
 * context: kind 0 gives the default client, and any other kind gives the streaming one.
 */
package app.core;

public final class ValueProvider implements Action {
   public final int kind;
   public final ApiClient2 holder;

   public ValueProvider(ApiClient2 holder, int kind) {
      this.kind = kind;
      this.holder = holder;
   }

   public final Object invoke() {
      int displayWidth = this.kind;
      HttpClientProvider2 instance = HttpClientProvider2.instance;
      ApiClient2 holder = this.holder;
      switch (displayWidth) {
         case 0:
            return instance.getDefaultClient(holder.context);
         default:
            return instance.getStreamingClient(holder.context);
      }
   }
}
