/*
 * Abstract AlertDialogHelper subtype whose subclasses supply Bytes content and BaseItem2 media.
 */
package app.core;

import ft.AlertDialogHelper;

public abstract class ContentBinder extends AlertDialogHelper {
    public abstract Bytes getContent();

    public abstract BaseItem2 getMedia();
}
