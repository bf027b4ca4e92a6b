/*
 * Wraps one FLV media packet as an outgoing packet. The header's stream id, timestamp and length
 * are copied from the FLV packet at construction. Size, data and the audio or video type are then
 * read back from that packet according to kind.
 */
package app.core;


import app.ui.ResponseHandler5;
import java.io.InputStream;

// kind 0 is an audio packet, any other kind a video packet
public final class MediaTrack extends Packet {
   public final int kind;
   public final FlvPacket media;

   public MediaTrack(FlvPacket media, int streamId, int kind) {
      // The header always uses chunk type 0. Its second argument is 6 when kind is 1 and 7 for any
      // other kind, so kind 0 gets 7.
      super(new ResponseHandler5(ChunkType.TYPE_0, kind == 1 ? 6 : 7, 1));
      this.kind = kind;
      // A null media packet throws NullPointerException here, after kind is set but before media
      // is stored.
      media.getClass();
      this.media = media;
      this.getHeader().streamId = streamId;
      // The timestamp is narrowed to int by the cast.
      this.getHeader().timestamp = (int) media.timeStamp;
      this.getHeader().length = media.length;
   }

   private final void readConfig(InputStream stream) {
   }

   private final void readPayload(InputStream stream) {
   }

   @Override
   public final int getSize() {
      switch (this.kind) {
      case 0:
         return this.media.length;
      default:
         return this.media.length;
      }
   }

   @Override
   public final ChannelKind getType() {
      switch (this.kind) {
      case 0:
         return ChannelKind.AUDIO;
      default:
         return ChannelKind.VIDEO;
      }
   }

   @Override
   public final void readAmf(InputStream stream) {
      int kind = this.kind;
   }

   /**
    * Returns the FLV packet's own data array, so callers and the packet share it.
    */
   @Override
   public final byte[] getData() {
      switch (this.kind) {
      case 0:
         return this.media.data;
      default:
         return this.media.data;
      }
   }

   @Override
   public final String toString() {
      switch (this.kind) {
      case 0:
         return ViewUtils.prefixInt(this.media.length, "Audio, size: ");
      default:
         return ViewUtils.prefixInt(this.media.length, "Video, size: ");
      }
   }
}
