/*
 * Value object for a request tied to a stage id and a user id, carrying name, avatar and message;
 * equality, hash and text use all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class StageRequest {
    public final String avatar;
    public final String message;
    public final String name;
    public final int stageId;
    public final int userId;

    public StageRequest(String name, int id, String avatar, int userId, String message) {
        // getClass forces a non-null message, throwing NullPointerException during construction
        // otherwise.
        message.getClass();
        this.stageId = id;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StageRequest) {
                StageRequest stageRequest = (StageRequest) obj;
                if (this.stageId == stageRequest.stageId && this.userId == stageRequest.userId && this.name.equals(stageRequest.name) && this.avatar.equals(stageRequest.avatar) && Intrinsics.areEqual(this.message, stageRequest.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is built with HashUtils from stageId, userId, name and avatar, with the
        // message's hash added last, so every field that equals compares feeds the hash.
        return this.message.hashCode() + HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixHashInt(this.userId, Integer.hashCode(this.stageId) * 31, 31), 31, this.name), 31, this.avatar);
    }

    public final String toString() {
        StringBuilder buildSequence = AppHelpers2.buildSequence("StageRequest(id=", this.stageId, ", userId=", this.userId, ", name=");
        AppHelpers5.appendAll4(buildSequence, this.name, ", avatar=", this.avatar, ", message=");
        return ViewUtils.appendAndBuild(buildSequence, this.message, ")");
    }
}
