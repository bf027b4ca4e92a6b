/*
 * Adds an "Authorization: Bearer <token>" header to an OkHttp request builder, but only for a
 * non-blank token and a URL that UrlValidator accepts.
 */
package app.core;

import okhttp3.Request;

public abstract class AuthHeaders {
   public static final void addAuthHeader(Request.Builder builder, String url, String token) {
      builder.getClass();
      if (token != null && !StringUtils.isBlank(token)) {
         if (!UrlValidator.isTrustedUrl(url)) {
            return;
         }

         builder.header("Authorization", "Bearer ".concat(token));
      }

   }
}
