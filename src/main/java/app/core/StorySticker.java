/*
 * Immutable record of nine fields (an id, type, JSON payload string, x and y position, rotation in
 * degrees, scale, response count and an optional own response), with equals, hashCode and toString
 * each covering all nine.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class StorySticker {

    public final int id;

    public final String type;

    public final String payloadJson;

    public final float positionX;

    public final float positionY;

    public final int rotationDeg;

    public final float scale;

    public final int responseCount;

    public final String myResponse;

    /**
     * No nulls are checked: type and payloadJson are dereferenced in equals and hashCode, so a
     * null there throws later, while myResponse may be null.
     */
    public StorySticker(
        int id,
        String type,
        String payloadJson,
        float positionX,
        float positionY,
        int rotationDeg,
        float scale,
        int responseCount,
        String myResponse
    ) {
        this.id = id;
        this.type = type;
        this.payloadJson = payloadJson;
        this.positionX = positionX;
        this.positionY = positionY;
        this.rotationDeg = rotationDeg;
        this.scale = scale;
        this.responseCount = responseCount;
        this.myResponse = myResponse;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StorySticker)) return false;
        StorySticker other = (StorySticker) obj;

        // Floats go through Float.compare rather than ==, so NaN equals NaN and 0.0f differs from
        // -0.0f, which matches Float.hashCode.
        return this.id == other.id
            && this.type.equals(other.type)
            && this.payloadJson.equals(other.payloadJson)
            && Float.compare(this.positionX, other.positionX) == 0
            && Float.compare(this.positionY, other.positionY) == 0
            && this.rotationDeg == other.rotationDeg
            && Float.compare(this.scale, other.scale) == 0
            && this.responseCount == other.responseCount
            && Intrinsics.areEqual(this.myResponse, other.myResponse);
    }

    @Override
    public int hashCode() {
        // Folds in field order as 31 * result + field, with Integer.hashCode(id) being id itself.
        // Example: id 2 and type "a" (hash 97) give 31 * 2 + 97 = 159 before the payload is mixed
        // in.
        int result = Integer.hashCode(this.id);
        result = 31 * result + this.type.hashCode();
        result = 31 * result + this.payloadJson.hashCode();
        result = 31 * result + Float.hashCode(this.positionX);
        result = 31 * result + Float.hashCode(this.positionY);
        result = 31 * result + Integer.hashCode(this.rotationDeg);
        result = 31 * result + Float.hashCode(this.scale);
        result = 31 * result + Integer.hashCode(this.responseCount);
        // A null myResponse adds 0, the same as an empty string would, but equals still tells the
        // two apart.
        return 31 * result + (this.myResponse == null ? 0 : this.myResponse.hashCode());
    }

    @Override
    public String toString() {
        int currentId = this.id;
        String currentType = this.type;
        String currentPayloadJson = this.payloadJson;
        float currentPositionX = this.positionX;
        float currentPositionY = this.positionY;
        int currentRotationDeg = this.rotationDeg;
        float currentScale = this.scale;
        int currentResponseCount = this.responseCount;
        String currentMyResponse = this.myResponse;

        StringBuilder sb = new StringBuilder();
        // Fields are printed in declaration order, with floats in Java's default float formatting.
        sb.append("StorySticker(id=");
        sb.append(currentId);
        sb.append(", type=");
        sb.append(currentType);
        sb.append(", payloadJson=");
        sb.append(currentPayloadJson);
        sb.append(", positionX=");
        sb.append(currentPositionX);
        sb.append(", positionY=");
        sb.append(currentPositionY);
        sb.append(", rotationDeg=");
        sb.append(currentRotationDeg);
        sb.append(", scale=");
        sb.append(currentScale);
        sb.append(", responseCount=");
        sb.append(currentResponseCount);
        sb.append(", myResponse=");
        sb.append(currentMyResponse);
        sb.append(")");
        return sb.toString();
    }
}
