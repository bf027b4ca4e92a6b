/*
 * Value object describing a group's features. For polls, files, wiki, reactions, post editing,
 * chat, challenges, market and leaderboard it records whether each is available, the item counts
 * and what the user may do. It is built once from 24 constructor arguments and compared by
 * content. readingListsAvailable is the only mutable field and is set outside the constructor.
 */
package app.core;

public final class GxOverview {
    public final boolean isMember;
    public final boolean pollsAvailable;
    public final int pollsCount;
    public final boolean canCreatePoll;
    public final boolean filesAvailable;
    public final int filesCount;
    public final boolean wikiAvailable;
    public final int wikiCount;
    public final boolean canEditWiki;
    public final boolean reactionsAvailable;
    public final boolean canReact;
    public final boolean canUploadFile;
    public final boolean postEditAvailable;
    public final boolean canEditOwnPost;
    public final boolean canEditOthersPost;
    public final boolean chatAvailable;
    public final boolean canSendChat;
    public final boolean challengesAvailable;
    public final int challengesCount;
    public final boolean canCreateChallenge;
    public final boolean marketAvailable;
    public final int marketCount;
    public final boolean canCreateListing;
    public final boolean leaderboardAvailable;
    /** Reading lists section; the overview parser leaves it false until the server reports it. */ public boolean readingListsAvailable;

    /**
     * Takes 24 values in field order. readingListsAvailable is not a parameter and starts false,
     * so it must be assigned after construction; two overviews built from the same arguments are
     * equal until one of them has it set to true.
     */
    public GxOverview(boolean isMember, boolean pollsAvailable, int pollsCount, boolean canCreatePoll, boolean filesAvailable, int filesCount, boolean wikiAvailable, int wikiCount, boolean canEditWiki, boolean reactionsAvailable, boolean canReact, boolean canUploadFile, boolean postEditAvailable, boolean canEditOwnPost, boolean canEditOthersPost, boolean chatAvailable, boolean canSendChat, boolean challengesAvailable, int challengesCount, boolean canCreateChallenge, boolean marketAvailable, int marketCount, boolean canCreateListing, boolean leaderboardAvailable) {
        this.isMember = isMember;
        this.pollsAvailable = pollsAvailable;
        // Counts are stored as given, with no range check, so zero or negative values pass
        // straight through to equals, hashCode and toString.
        this.pollsCount = pollsCount;
        this.canCreatePoll = canCreatePoll;
        this.filesAvailable = filesAvailable;
        this.filesCount = filesCount;
        this.wikiAvailable = wikiAvailable;
        this.wikiCount = wikiCount;
        this.canEditWiki = canEditWiki;
        this.reactionsAvailable = reactionsAvailable;
        this.canReact = canReact;
        this.canUploadFile = canUploadFile;
        this.postEditAvailable = postEditAvailable;
        this.canEditOwnPost = canEditOwnPost;
        this.canEditOthersPost = canEditOthersPost;
        this.chatAvailable = chatAvailable;
        this.canSendChat = canSendChat;
        this.challengesAvailable = challengesAvailable;
        this.challengesCount = challengesCount;
        this.canCreateChallenge = canCreateChallenge;
        this.marketAvailable = marketAvailable;
        this.marketCount = marketCount;
        this.canCreateListing = canCreateListing;
        this.leaderboardAvailable = leaderboardAvailable;
    }

    /**
     * Compares all 25 fields. A field added to the class must also be compared here and mixed into
     * hashCode, or distinct overviews compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        // The same reference is equal without comparing fields.
        if (this == other) {
            return true;
        }
        // Fails for null and for any other type; the class is final, so no subclass can make the
        // comparison asymmetric.
        if (!(other instanceof GxOverview)) {
            return false;
        }
        GxOverview overview = (GxOverview) other;
        // Fields are compared in declaration order, booleans and ints by value, and the first
        // mismatch returns false without checking the rest.
        if (this.isMember != overview.isMember) {
            return false;
        }
        if (this.pollsAvailable != overview.pollsAvailable) {
            return false;
        }
        if (this.pollsCount != overview.pollsCount) {
            return false;
        }
        if (this.canCreatePoll != overview.canCreatePoll) {
            return false;
        }
        if (this.filesAvailable != overview.filesAvailable) {
            return false;
        }
        if (this.filesCount != overview.filesCount) {
            return false;
        }
        if (this.wikiAvailable != overview.wikiAvailable) {
            return false;
        }
        if (this.wikiCount != overview.wikiCount) {
            return false;
        }
        if (this.canEditWiki != overview.canEditWiki) {
            return false;
        }
        if (this.reactionsAvailable != overview.reactionsAvailable) {
            return false;
        }
        if (this.canReact != overview.canReact) {
            return false;
        }
        if (this.canUploadFile != overview.canUploadFile) {
            return false;
        }
        if (this.postEditAvailable != overview.postEditAvailable) {
            return false;
        }
        if (this.canEditOwnPost != overview.canEditOwnPost) {
            return false;
        }
        if (this.canEditOthersPost != overview.canEditOthersPost) {
            return false;
        }
        if (this.chatAvailable != overview.chatAvailable) {
            return false;
        }
        if (this.canSendChat != overview.canSendChat) {
            return false;
        }
        if (this.challengesAvailable != overview.challengesAvailable) {
            return false;
        }
        if (this.challengesCount != overview.challengesCount) {
            return false;
        }
        if (this.canCreateChallenge != overview.canCreateChallenge) {
            return false;
        }
        if (this.marketAvailable != overview.marketAvailable) {
            return false;
        }
        if (this.marketCount != overview.marketCount) {
            return false;
        }
        if (this.canCreateListing != overview.canCreateListing) {
            return false;
        }
        // Both remaining flags must match, so two overviews that differ only in
        // readingListsAvailable are unequal.
        return this.leaderboardAvailable == overview.leaderboardAvailable
                && this.readingListsAvailable == overview.readingListsAvailable;
    }

    /**
     * readingListsAvailable is included here. Setting it on an overview already used as a HashMap
     * key or HashSet element changes its hash, and the collection no longer finds it.
     */
    @Override
    public final int hashCode() {
        // Folds fields in declaration order into a running value with multiplier 31: booleans via
        // CommonUtils.hashBoolean and counts via HashUtils.hashInt. Each helper call takes the
        // previous result, so the nesting order decides the hash.
        int hash = CommonUtils.hashBoolean(Boolean.hashCode(this.isMember) * 31, 31, this.pollsAvailable);
        int hash1 = CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashInt(this.pollsCount, hash, 31), 31, this.canCreatePoll), 31, this.filesAvailable);
        int hash2 = CommonUtils.hashBoolean(HashUtils.hashInt(this.filesCount, hash1, 31), 31, this.wikiAvailable);
        // This chain covers the ten booleans from canEditWiki through challengesAvailable after
        // wikiCount, each one more fold into the running value.
        int hash3 = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashInt(this.wikiCount, hash2, 31), 31, this.canEditWiki), 31, this.reactionsAvailable), 31, this.canReact), 31, this.canUploadFile), 31, this.postEditAvailable), 31, this.canEditOwnPost), 31, this.canEditOthersPost), 31, this.chatAvailable), 31, this.canSendChat), 31, this.challengesAvailable);
        // hash4 and hash5 finish the counts and flags for challenges and market before the two
        // trailing booleans are mixed in.
        int hash4 = CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashInt(this.challengesCount, hash3, 31), 31, this.canCreateChallenge), 31, this.marketAvailable);
        int hash5 = CommonUtils.hashBoolean(HashUtils.hashInt(this.marketCount, hash4, 31), 31, this.canCreateListing);
        // leaderboardAvailable is added without a further multiply by 31; readingListsAvailable follows.
        return (Boolean.hashCode(this.leaderboardAvailable) + hash5) * 31 + Boolean.hashCode(this.readingListsAvailable);
    }

    @Override
    public final String toString() {
        // The builder opens with the isMember and pollsAvailable labels and values. Each later
        // helper call is handed the same builder along with the next field values and label texts,
        // and the text ends with leaderboardAvailable and a closing parenthesis.
        StringBuilder builder = ViewUtils.builderWithBooleans("GxOverview(isMember=", ", pollsAvailable=", ", pollsCount=", this.isMember, this.pollsAvailable);
        HashUtils.appendIntBool(this.pollsCount, ", canCreatePoll=", ", filesAvailable=", builder, this.canCreatePoll);
        DrawableFactory.appendBoolInt(this.filesCount, ", filesCount=", ", wikiAvailable=", builder, this.filesAvailable);
        DrawableFactory.appendBoolInt(this.wikiCount, ", wikiCount=", ", canEditWiki=", builder, this.wikiAvailable);
        CommonUtils.appendBoolPairs(builder, this.canEditWiki, ", reactionsAvailable=", this.reactionsAvailable, ", canReact=");
        CommonUtils.appendBoolPairs(builder, this.canReact, ", canUploadFile=", this.canUploadFile, ", postEditAvailable=");
        CommonUtils.appendBoolPairs(builder, this.postEditAvailable, ", canEditOwnPost=", this.canEditOwnPost, ", canEditOthersPost=");
        CommonUtils.appendBoolPairs(builder, this.canEditOthersPost, ", chatAvailable=", this.chatAvailable, ", canSendChat=");
        CommonUtils.appendBoolPairs(builder, this.canSendChat, ", challengesAvailable=", this.challengesAvailable, ", challengesCount=");
        HashUtils.appendIntBool(this.challengesCount, ", canCreateChallenge=", ", marketAvailable=", builder, this.canCreateChallenge);
        DrawableFactory.appendBoolInt(this.marketCount, ", marketCount=", ", canCreateListing=", builder, this.marketAvailable);
        builder.append(this.canCreateListing);
        builder.append(", leaderboardAvailable=");
        builder.append(this.leaderboardAvailable);
        builder.append(")");
        return builder.toString();
    }
}
