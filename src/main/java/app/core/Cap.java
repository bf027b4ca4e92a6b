/*
 * Holds an immutable record of thirteen fields: header, unlock state and time, content, an
 * optional image, author, recipient and an opened flag. Equality, hashing and the text form are
 * all value-based over every field. A bit mask given to the constructor chooses which arguments
 * are replaced by defaults.
 */
package app.core;

public final class Cap {
    public final int id;
    public final String header;
    public final boolean isMine;
    public final boolean unlocked;
    public final String unlockAt;
    public final String content;
    public final boolean hasImage;
    public final String imageUrl;
    public final String authorName;
    public final String authorPic;
    public final String recipientName;
    public final boolean opened;
    public final int recipientId;

    /**
     * Each set bit of defaultMask from 2 to 4096 replaces its argument with a default. Header,
     * content, imageUrl and authorPic become null. UnlockAt, authorName and recipientName become
     * empty strings. The booleans become false and recipientId becomes 0. Bit 1 is never read, so
     * id is always kept. Example: mask 66 (2 plus 64) gives a null header and hasImage false.
     */
    public Cap(int id, String header, boolean isMine, boolean unlocked, String unlockAt, String content, boolean hasImage, String imageUrl, String authorName, String authorPic, String recipientName, boolean opened, int recipientId, int defaultMask) {
        header = (defaultMask & 2) != 0 ? null : header;
        isMine = (defaultMask & 4) != 0 ? false : isMine;
        unlocked = (defaultMask & 8) != 0 ? false : unlocked;
        unlockAt = (defaultMask & 16) != 0 ? "" : unlockAt;
        content = (defaultMask & 32) != 0 ? null : content;
        hasImage = (defaultMask & 64) != 0 ? false : hasImage;
        imageUrl = (defaultMask & 128) != 0 ? null : imageUrl;
        authorName = (defaultMask & 256) != 0 ? "" : authorName;
        authorPic = (defaultMask & 512) != 0 ? null : authorPic;
        // The test is written the other way round from its neighbours, but the result is the same:
        // bit 1024 set gives an empty recipientName.
        recipientName = (defaultMask & 1024) == 0 ? recipientName : "";
        opened = (defaultMask & 2048) != 0 ? false : opened;
        recipientId = (defaultMask & 4096) != 0 ? 0 : recipientId;
        this.id = id;
        this.header = header;
        this.isMine = isMine;
        this.unlocked = unlocked;
        this.unlockAt = unlockAt;
        this.content = content;
        this.hasImage = hasImage;
        this.imageUrl = imageUrl;
        this.authorName = authorName;
        this.authorPic = authorPic;
        this.recipientName = recipientName;
        this.opened = opened;
        this.recipientId = recipientId;
    }

    /**
     * Compares all thirteen fields. Header, content, imageUrl and authorPic count as equal when
     * both are null. UnlockAt, authorName and recipientName are dereferenced directly, so this
     * requires them to be non-null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cap)) {
            return false;
        }
        Cap cap = (Cap) obj;
        if (this.id == cap.id) {
            String header = this.header;
            String otherHeader = cap.header;
            if (((header == null || otherHeader == null) ? header == otherHeader : header.equals(otherHeader)) && this.isMine == cap.isMine) {
                if (this.unlocked == cap.unlocked && this.unlockAt.equals(cap.unlockAt)) {
                    String content = this.content;
                    String otherContent = cap.content;
                    if (((content == null || otherContent == null) ? content == otherContent : content.equals(otherContent)) && this.hasImage == cap.hasImage) {
                        String imageUrl = this.imageUrl;
                        String otherImageUrl = cap.imageUrl;
                        if ((imageUrl == null || otherImageUrl == null) ? imageUrl == otherImageUrl : imageUrl.equals(otherImageUrl)) {
                            if (this.authorName.equals(cap.authorName)) {
                                String authorPic = this.authorPic;
                                String otherAuthorPic = cap.authorPic;
                                if (((authorPic == null || otherAuthorPic == null) ? authorPic == otherAuthorPic : authorPic.equals(otherAuthorPic)) && this.recipientName.equals(cap.recipientName) && this.opened == cap.opened && this.recipientId == cap.recipientId) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the hash in field order by passing the running value and 31 into helper calls.
     * Nullable strings add 0 when null. RecipientId is added last. Every field that equals
     * compares is included, so equal objects hash alike.
     */
    @Override
    public final int hashCode() {
        int idHash = Integer.hashCode(this.id) * 31;
        String header = this.header;
        int unlockHash = HashUtils.hashString(CommonUtils.hashBoolean(CommonUtils.hashBoolean((idHash + (header == null ? 0 : header.hashCode())) * 31, 31, this.isMine), 31, this.unlocked), 31, this.unlockAt);
        String content = this.content;
        int imageFlagHash = CommonUtils.hashBoolean((unlockHash + (content == null ? 0 : content.hashCode())) * 31, 31, this.hasImage);
        String imageUrl = this.imageUrl;
        int authorHash = HashUtils.hashString((imageFlagHash + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31, 31, this.authorName);
        String authorPic = this.authorPic;
        return Integer.hashCode(this.recipientId) + CommonUtils.hashBoolean(HashUtils.hashString((authorHash + (authorPic != null ? authorPic.hashCode() : 0)) * 31, 31, this.recipientName), 31, this.opened);
    }

    /**
     * Produces text of the form Cap(id=…, header=…, …, recipientId=…) by handing label fragments
     * and field values to builder helpers in declaration order.
     */
    @Override
    public final String toString() {
        StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "Cap(id=", ", header=", this.header, ", isMine=");
        CommonUtils.appendBoolPairs(builder, this.isMine, ", unlocked=", this.unlocked, ", unlockAt=");
        AppHelpers5.appendAll4(builder, this.unlockAt, ", content=", this.content, ", hasImage=");
        DrawableFactory.appendBoolAndString(builder, this.hasImage, ", imageUrl=", this.imageUrl, ", authorName=");
        AppHelpers5.appendAll4(builder, this.authorName, ", authorPic=", this.authorPic, ", recipientName=");
        DrawableFactory.appendStringAndBool(builder, this.recipientName, ", opened=", this.opened, ", recipientId=");
        return ViewUtils.finishWithInt(builder, ")", this.recipientId);
    }
}
