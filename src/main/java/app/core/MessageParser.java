package app.core;

/**
 * The parser of a generated (lite) protobuf message type, kept in the message class's PARSER
 * field and handed out by its dynamicMethod for GET_PARSER.
 */
public interface MessageParser {
}
