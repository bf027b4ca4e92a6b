package app.core;

import java.util.List;

/**
 * A list field of a protobuf message (protobuf's Internal.ProtobufList): a list that can be
 * copied into a mutable list of a given capacity.
 */
public interface ProtoList extends List {
    ProtoList mutableCopyWithCapacity(int capacity);
}
