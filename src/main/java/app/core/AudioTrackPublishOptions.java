/*
 * Immutable holder of the settings for publishing one audio track: a name, an optional bitrate,
 * the dtx, red and preconnect flags, a PermissionType source and a stream label. The NamedStream
 * methods getName and getStream return the name and stream fields. equals, hashCode and toString
 * each cover all seven fields, so two option sets built from the same values compare equal and
 * hash alike.
 */
package app.core;

public final class AudioTrackPublishOptions implements NamedStream {
   /**
    * Nullable: a null bitrate contributes 0 to hashCode and is printed as null by toString.
    */
   public final Integer audioBitrate;
   public final boolean dtx;
   public final String name;
   public final boolean preconnect;
   public final boolean red;
   public final PermissionType source;
   public final String stream;

   public AudioTrackPublishOptions(String name, Integer audioBitrate, boolean dtx, boolean red, PermissionType source, String stream, boolean preconnect) {
      this.name = name;
      this.audioBitrate = audioBitrate;
      this.dtx = dtx;
      this.red = red;
      this.source = source;
      this.stream = stream;
      this.preconnect = preconnect;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof AudioTrackPublishOptions)) {
         return false;
      } else {
         AudioTrackPublishOptions other = (AudioTrackPublishOptions)o;
         // Fields are compared in the same order hashCode folds them in; name, bitrate and stream
         // go through Intrinsics.valueOf, while source is compared by identity with !=.
         if (!Intrinsics.valueOf(this.getName(), other.getName())) {
            return false;
         } else if (!Intrinsics.valueOf(this.audioBitrate, other.audioBitrate)) {
            return false;
         } else if (this.dtx != other.dtx) {
            return false;
         } else if (this.red != other.red) {
            return false;
         } else if (this.source != other.source) {
            return false;
         } else if (!Intrinsics.valueOf(this.getStream(), other.getStream())) {
            return false;
         } else {
            return this.preconnect == other.preconnect;
         }
      }
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String getStream() {
      return this.stream;
   }

   @Override
   public int hashCode() {
      String text = this.getName();
      // sourceHash starts at 0 and is first reused as the zero a null bitrate contributes, before
      // it receives the source's hash further down.
      int sourceHash = 0;
      int partHash;
      if (text == null) {
         partHash = 0;
      } else {
         partHash = text.hashCode();
      }

      // Each field multiplies the running result by 31 before the next one is added; for example a
      // name whose hash is 2 and a bitrate of 5 give (2*31 + 5)*31 = 2077 going into the dtx step.
      int result = partHash * 31;
      Integer bitrate = this.audioBitrate;
      if (bitrate == null) {
         partHash = sourceHash;
      } else {
         partHash = bitrate.hashCode();
      }

      result = CommonUtils.hashBoolean(CommonUtils.hashBoolean((result + partHash) * 31, 31, this.dtx), 31, this.red);
      PermissionType sourceType = this.source;
      if (sourceType == null) {
         sourceHash = 0;
      } else {
         sourceHash = sourceType.hashCode();
      }

      text = this.getStream();
      if (text != null) {
         partHash = text.hashCode();
      } else {
         partHash = 0;
      }

      // preconnect is added last without a further multiplier, closing the same field order that
      // equals uses.
      return Boolean.hashCode(this.preconnect) + (((result + sourceHash) * 31 + partHash) * 31);
   }

   @Override
   public String toString() {
      String nameValue = this.getName();
      Integer bitrateValue = this.audioBitrate;
      boolean dtxValue = this.dtx;
      boolean redValue = this.red;
      PermissionType sourceValue = this.source;
      String streamValue = this.getStream();
      boolean preconnectValue = this.preconnect;
      StringBuilder builder = new StringBuilder();
      builder.append("AudioTrackPublishOptions(name=");
      builder.append(nameValue);
      builder.append(", audioBitrate=");
      builder.append(bitrateValue);
      builder.append(", dtx=");
      builder.append(dtxValue);
      builder.append(", red=");
      builder.append(redValue);
      builder.append(", source=");
      builder.append(sourceValue);
      builder.append(", stream=");
      builder.append(streamValue);
      builder.append(", preconnect=");
      builder.append(preconnectValue);
      builder.append(")");
      return builder.toString();
   }
}
