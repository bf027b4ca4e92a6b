/*
 * A decoder step that casts the shared general decoder to Attachment and returns what its appendTo
 * gives for an empty buffer and 5.
 */
package app.core;

public final class Gs1Encoder extends Gs1Base {
    @Override
    public String encode() throws PreallocatedException, SilentException {
        StringBuilder sb = new StringBuilder();
        Attachment decoder = (Attachment) this.generalDecoder;
        return decoder.appendTo(sb, 5);
    }

    public Gs1Encoder(BitVector bitVector) {
        super(bitVector);
    }
}
