/*
 * Holds a single media URL string, stored exactly as passed in.
 */
package app.core;

public final class MediaUrl {
	public final String url;

	public MediaUrl(String url) {
		super();
		this.url = url;
	}
}
