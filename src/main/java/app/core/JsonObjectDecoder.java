/*
 * Concrete AbstractJsonDecoder that adds nothing and passes both arguments straight up.
 */
package app.core;

public final class JsonObjectDecoder extends AbstractJsonDecoder {
    public JsonObjectDecoder(JsonConfiguration json, JsonSink sink) {
        super(json, sink);
    }
}
