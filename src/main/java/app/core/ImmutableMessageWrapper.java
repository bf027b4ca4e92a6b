/*
 * Hands the given h02 instance to ProtoBuilder and adds nothing else.
 */
package app.core;

public final class ImmutableMessageWrapper extends ProtoBuilder {
    public ImmutableMessageWrapper(h02 generatedMessageLite) {
        super(generatedMessageLite);
    }
}
