/*
 * Message holding a codec name and a list of quality entries, read through two getters. A default
 * instance is registered when the class loads, and dynamicMethod serves the parser, default
 * instance, builder, new instance and schema to the runtime.
 */
package app.core;

public final class VideoCodecConfig extends GeneratedMessage {
  public static final int CODEC_FIELD_NUMBER = 1;
  
  private static volatile MessageParser PARSER;
  
  public static final int QUALITIES_FIELD_NUMBER = 2;
  
  private static final VideoCodecConfig DEFAULT_INSTANCE = new VideoCodecConfig();
  
  /**
   * codec_ starts as an empty string and qualities_ as the shared empty list, so the getters on a
   * fresh message never return null.
   */
  private String codec_ = "";
  
  private ProtoList qualities_ = ProtobufArrayList.EMPTY;
  
  static {
    GeneratedMessage.registerDefaultInstance(VideoCodecConfig.class, DEFAULT_INSTANCE);
  }
  
  @Override
  public final Object dynamicMethod(int method) {
    switch (DrawableFactory.methodOrdinal(method)) {
      default:
        Preconditions2.throwUnsupported();
        return null;
      case 6:
        MessageParser parser = PARSER;
        if (parser == null) {
          MessageParser createdParser;
          // The lock and the second read of the volatile field mean only one parser is created and
          // published.
          synchronized (VideoCodecConfig.class) {
            createdParser = PARSER;
            if (createdParser == null) {
              createdParser = new NativeLoader();
              PARSER = createdParser;
            } 
          }
          return createdParser;
        }
        return parser;
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        // Builder requests get a MessageProxy over the default instance.
        return new MessageProxy(DEFAULT_INSTANCE);
      case 3:
        return new VideoCodecConfig();
      case 2:
        // The schema lists codec_ then qualities_, with CodecQuality as the element class of the
        // list.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "codec_", "qualities_", CodecQuality.class });
      case 1:
        return null;
      case 0:
        break;
    } 
    return Byte.valueOf((byte)1);
  }
  
  public final String getCodec() {
    return this.codec_;
  }
  
  public final ProtoList getQualities() {
    return this.qualities_;
  }
}
