package app.core;

/** The parser object a generated (lite) protobuf message type hands out for GET_PARSER. */
public final class MessageLiteParser implements MessageParser {
}
