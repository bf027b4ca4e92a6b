/*
 * Pairs a Uri with a StringTriple of settings, both fixed at construction.
 */
package app.core;

import android.net.Uri;

public final class UriPair {

    public final Uri uri;
    public final StringTriple settings;

    public UriPair(Uri uri, StringTriple settings) {
        this.uri = uri;
        this.settings = settings;
    }
}
