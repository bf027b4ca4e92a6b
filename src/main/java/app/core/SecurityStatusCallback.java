package app.core;

import me.velrator.friendstime.SicherheitsPruefungActivity;

import org.json.JSONObject;

/**
 * One callback serves three requests. kind 0 stores the security info and kind 1 stores the
 * public-key flag. Any other kind stores the key details. A response is applied only if its
 * requestId still matches the activity's current one.
 */
public final class SecurityStatusCallback implements ResultCallback4 {
   public final SicherheitsPruefungActivity activity;

   public final int requestId;

   public final int kind;

   public SecurityStatusCallback(int requestId, SicherheitsPruefungActivity activity, int kind) {
      this.kind = kind;
      this.requestId = requestId;
      this.activity = activity;
   }

   @Override
   public Object invoke(Object code, Object body) {
      // The casts expect an Integer status and a JSONObject or null body. Any other type throws
      // ClassCastException.
      int statusCode = (Integer) code;
      JSONObject response = (JSONObject) body;
      switch (kind) {
         case 0 -> {
            // Ignore responses that belong to an outdated request
            if (this.requestId == this.activity.currentRequestId) {
               this.activity.securityHttpCode = statusCode;
               JSONObject security = null;
               // The data counts only when the status is 2xx and "success" is true. Otherwise
               // securityInfo is set to null, so a failed refresh clears what was shown before.
               if (200 <= statusCode && statusCode < 300 && response != null && response.optBoolean("success")) {
                  security = response.optJSONObject("security");
               }
               this.activity.securityInfo = security;
               this.activity.updateUi();
            }
            return UnitValue.INSTANCE;
         }
         case 1 -> {
            if (this.requestId == this.activity.currentRequestId) {
               this.activity.pubkeyHttpCode = statusCode;
               Boolean hasPubkey = null;
               // hasPubkey stays null rather than false when the field is missing, so "unknown" is
               // kept apart from "no key".
               if (200 <= statusCode && statusCode < 300 && response != null && response.optBoolean("success")
                       && response.has("has_pubkey")) {
                  hasPubkey = response.optBoolean("has_pubkey");
               }
               this.activity.hasPubkey = hasPubkey;
               this.activity.updateUi();
            }
            return UnitValue.INSTANCE;
         }
         default -> {
            if (this.requestId == this.activity.currentRequestId) {
               this.activity.keysHttpCode = statusCode;
               if (200 <= statusCode && statusCode < 300 && response != null && response.optBoolean("success")
                       && response.has("has_keys")) {
                  this.activity.hasKeys = response.optBoolean("has_keys");
                  Object keys1024 = response.opt("has_keys_1024");
                  // This is true only for a JSON boolean true. A missing field, the string "true"
                  // or the number 1 all give false.
                  this.activity.hasKeys1024 = Intrinsics.valueOf(keys1024 instanceof Boolean ? (Boolean) keys1024 : null, Boolean.TRUE);
                  this.activity.hasX25519 = response.has("has_x25519") ? Boolean.valueOf(response.optBoolean("has_x25519")) : null;
                  Object hybrid = response.opt("hybrid_pflicht");
                  this.activity.hybridRequired = Intrinsics.valueOf(hybrid instanceof Boolean ? (Boolean) hybrid : null, Boolean.TRUE);
                  Object keygenAllowed = response.opt("x25519_keygen_allowed");
                  this.activity.x25519KeygenAllowed = Intrinsics.valueOf(keygenAllowed instanceof Boolean ? (Boolean) keygenAllowed : null, Boolean.TRUE);
               } else {
                  this.activity.hasKeys = null;
                  this.activity.hasKeys1024 = null;
                  this.activity.hasX25519 = null;
               }
               this.activity.updateUi();
            }
            return UnitValue.INSTANCE;
         }
      }
   }
}
