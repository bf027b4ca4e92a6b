package app.core;

/**
 * A value that renders itself as JSON text; NameValuePair writes it unquoted.
 */
public interface ValueNode {
    String render();

    /** A copy of this value; NameValuePair copies values this way so no two pairs share one. */
    ValueNode clone();
}
