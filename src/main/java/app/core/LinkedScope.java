/*
 * ContentBinder that pairs a DataSource with a Bytes owner, returning the owner from getContent
 * and the data source from getMedia.
 */
package app.core;

public final class LinkedScope extends ContentBinder {
    public final DataSource dataSource;
    public final Bytes scopeOwner;

    public LinkedScope(DataSource dataSource, Bytes scopeOwner) {
        this.dataSource = dataSource;
        this.scopeOwner = scopeOwner;
    }

    @Override public final Bytes getContent() { return this.scopeOwner; }

    @Override public final BaseItem2 getMedia() { return this.dataSource; }
}
