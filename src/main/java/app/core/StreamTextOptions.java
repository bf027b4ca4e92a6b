/*
 * Options for a text stream whose topic is fixed to lk.rpc_response: the constructor takes only
 * the recipients and attributes and fixes the rest, with a CREATE operation, no attached streams
 * and a fresh random stream id. equals, hashCode and toString cover the six fields, and toString
 * also prints constant values that have no field.
 */
package app.core;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StreamTextOptions {
    public final String topic;
    public final Map attributes;
    public final String streamId;
    public final List destinationIdentities;
    public final OperationType operationType;
    public final List attachedStreamIds;

    public StreamTextOptions(List destinationIdentities, Map attributes) {
        // Each instance gets its own random UUID, so two instances built from the same arguments
        // are not equal; in practice equality holds only for the same stream.
        String uuid = UUID.randomUUID().toString();
        this.topic = "lk.rpc_response";
        this.attributes = attributes;
        this.streamId = uuid;
        this.destinationIdentities = destinationIdentities;
        this.operationType = OperationType.CREATE;
        // attributes and destinationIdentities keep the caller's references, so later changes to
        // those collections show up here and in equals and hashCode.
        this.attachedStreamIds = CollectionsKt.emptyList();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamTextOptions)) {
            return false;
        }
        StreamTextOptions streamTextOptions = (StreamTextOptions) obj;
        return Intrinsics.areEqual(this.topic, streamTextOptions.topic) && Intrinsics.areEqual(this.attributes, streamTextOptions.attributes) && Intrinsics.areEqual(this.streamId, streamTextOptions.streamId) && Intrinsics.areEqual(this.destinationIdentities, streamTextOptions.destinationIdentities) && this.operationType == streamTextOptions.operationType && Intrinsics.areEqual(this.attachedStreamIds, streamTextOptions.attachedStreamIds);
    }

    @Override
    public final int hashCode() {
        // version is always 0; replyToStreamId and totalSize are always null
        return AppHelpers2.combineHash(HashHelper.combineInt(0, (this.operationType.hashCode() + AppHelpers2.combineHash(HashHelper.combineString(CommonUtils.hashMap(this.attributes, this.topic.hashCode() * 31, 31), 31, this.streamId), 31, this.destinationIdentities)) * 31, 31), 961, this.attachedStreamIds);
    }

    @Override
    public final String toString() {
        return "StreamTextOptions(topic=" + this.topic + ", attributes=" + this.attributes + ", streamId=" + this.streamId + ", destinationIdentities=" + this.destinationIdentities + ", operationType=" + this.operationType + ", version=0, attachedStreamIds=" + this.attachedStreamIds + ", replyToStreamId=null, totalSize=null)";
    }
}
