package app.core;

/**
 * A value that renders itself as JSON text; NameValuePair writes it unquoted.
 */
public interface ValueNode {
    String render();
}
