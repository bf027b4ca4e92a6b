package app.core;

import me.velrator.friendstime.SicherheitsPruefungActivity;

import org.json.JSONObject;

/**
 * One callback serves three requests of SicherheitsPruefungActivity. kind 0 stores the security
 * overview and kind 1 the public-key flag. Any other kind stores the PQ and hybrid key details.
 * A response is applied only if its requestId still matches the activity's refreshCounter.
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
            if (this.requestId == this.activity.getRefreshCounter()) {
               // sessionCount holds the overview's HTTP status (-1 while it is being checked).
               this.activity.setSessionCount(statusCode);
               JSONObject security = null;
               // The data counts only when the status is 2xx and "success" is true. Otherwise
               // securityInfo is set to null, so a failed refresh clears what was shown before.
               if (200 <= statusCode && statusCode < 300 && response != null && response.optBoolean("success")) {
                  security = response.optJSONObject("security");
               }
               this.activity.setOverviewJson(security);
               this.activity.renderSecurityList();
            }
            return UnitValue.INSTANCE;
         }
         case 1 -> {
            if (this.requestId == this.activity.getRefreshCounter()) {
               // userId holds the key lookup's HTTP status (-1 while it is being checked).
               this.activity.userId = statusCode;
               Boolean hasPubkey = null;
               // hasPubkey stays null rather than false when the field is missing, so "unknown" is
               // kept apart from "no key".
               if (200 <= statusCode && statusCode < 300 && response != null && response.optBoolean("success")
                       && response.has("has_pubkey")) {
                  hasPubkey = response.optBoolean("has_pubkey");
               }
               this.activity.setE2eeKeysPresent(hasPubkey);
               // The classical (RSA) key on the server is the classical half of the hybrid protection.
               this.activity.setHybridRsaActive(Boolean.TRUE.equals(hasPubkey));
               this.activity.renderSecurityList();
            }
            return UnitValue.INSTANCE;
         }
         default -> {
            if (this.requestId == this.activity.getRefreshCounter()) {
               this.activity.setPqCheckStatus(statusCode);
               if (200 <= statusCode && statusCode < 300 && response != null && response.optBoolean("success")
                       && response.has("has_keys")) {
                  this.activity.setPqAvailable(response.optBoolean("has_keys"));
                  Object keys1024 = response.opt("has_keys_1024");
                  // This is true only for a JSON boolean true. A missing field, the string "true"
                  // or the number 1 all give false.
                  this.activity.setPq1024Available(Intrinsics.valueOf(keys1024 instanceof Boolean ? (Boolean) keys1024 : null, Boolean.TRUE));
                  // The X25519 key is the elliptic-curve half of the hybrid protection.
                  this.activity.setHybridEcActive(response.optBoolean("has_x25519"));
                  Object hybrid = response.opt("hybrid_pflicht");
                  this.activity.setHybridEnabled(Intrinsics.valueOf(hybrid instanceof Boolean ? (Boolean) hybrid : null, Boolean.TRUE));
               } else {
                  this.activity.setPqAvailable(null);
                  this.activity.setPq1024Available(null);
                  this.activity.setHybridEcActive(false);
               }
               this.activity.renderSecurityList();
            }
            return UnitValue.INSTANCE;
         }
      }
   }
}
