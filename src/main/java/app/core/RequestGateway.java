/*
 * Contract for a channel that fetches by key into a two-argument callback, submits stream chunks,
 * sends messages to a target, handles stream reports, and closes.
 */
package app.core;

public interface RequestGateway {
   void fetch(String key, ResultCallback4 callback);

   void submit(StreamChunk chunk, CipherMode mode);

   void close();

   void sendMessage(OutgoingMessage message, String target, CipherMode mode);

   void onRequest(StreamReport report, CipherMode mode);
}
