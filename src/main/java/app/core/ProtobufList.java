package app.core;

import java.util.List;
import java.util.RandomAccess;

/**
 * A repeated field of a protobuf-lite message (as protobuf's Internal.ProtobufList): a list that
 * can be frozen, and copied into a mutable list of a larger capacity.
 */
public interface ProtobufList extends List, RandomAccess {
    /** A mutable copy holding the same entries, with room for at least capacity entries. */
    ProtobufList copyWithCapacity(int capacity);
}
