/*
 * Deferred value provider: it holds a context, a package name, a legacy session token and a
 * controller. On each get it hands them to SessionToken.b and returns the result.
 */
package app.core;

import android.content.Context;

import androidx.media3.session.SessionToken;
import androidx.media3.session.legacy.MediaControllerCompat;
import androidx.media3.session.legacy.MediaSessionCompat;

public final class SessionTokenSupplier implements ValueProvider2 {

  public final Context context;
  public final String packageName;
  public final MediaSessionCompat.Token token;

  public final MediaControllerCompat controller;

  public SessionTokenSupplier(Context context, String packageName, MediaSessionCompat.Token token,
      MediaControllerCompat mediaControllerCompat) {
    this.context = context;
    this.packageName = packageName;
    this.token = token;
    this.controller = mediaControllerCompat;
  }

  @Override
  public Object get() {
    // Runs again on every get; nothing is cached here.
    return SessionToken.b(context, packageName, token, controller);
  }
}
