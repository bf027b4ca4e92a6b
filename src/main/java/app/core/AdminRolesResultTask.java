/*
 * Runs on the admin roles screen once a server call has returned, and turns the response into UI
 * updates. The constructor used sets the mode, and the mode picks the branch. Mode 1 fills the
 * activity's roles list and reapplies its filter. Mode 0 reports the result of a role action and
 * reloads the roles on success. Modes 2 and 3 show the users for the role in a dialog. Every
 * branch treats a FailureResult as an error, treats a JsonOkResult as success only when its
 * success or ok flag is true, and throws on any other response type.
 */
package app.core;

import me.velrator.friendstime.AdminRolesActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AdminRolesResultTask implements Runnable {
   /**
    * Selects the branch in run: 0 comes from the (response, activity) constructor, 1 from
    * (activity, response), and 2 or 3 from the listMode constructor.
    */
   public final int mode;
   public final AdminRolesActivity activity;
   /**
    * The server reply being handled; run expects either a FailureResult or a JsonOkResult.
    */
   public final FeedBaseEntity response;
   /** The role a user list is about (modes 2 and 3), null otherwise. */
   public final RoleSearchState state;

   /**
    * Mode 0: the result of a role action, reported as a banner.
    */
   public AdminRolesResultTask(FeedBaseEntity response, AdminRolesActivity activity) {
      this.mode = 0;
      this.response = response;
      this.activity = activity;
      this.state = null;
   }

   /**
    * A user list for state's role: listMode 0 is a user search (to assign the role), any other
    * listMode the role's members. Tapping a user opens the role actions for that user.
    */
   public AdminRolesResultTask(AdminRolesActivity activity, FeedBaseEntity response, RoleSearchState state, int listMode) {
      // For example, listMode 0 gives mode 2 and the search title, while listMode 1 or -1 gives
      // mode 3 and the members title.
      this.mode = listMode == 0 ? 2 : 3;
      this.activity = activity;
      this.response = response;
      this.state = state;
   }

   /**
    * Mode 1: the role list load that fills the main screen.
    */
   public AdminRolesResultTask(AdminRolesActivity activity, FeedBaseEntity response) {
      this.mode = 1;
      this.activity = activity;
      this.response = response;
      this.state = null;
   }

   @Override
   public void run() {
      // Fallback text for a refusal that carries neither a message nor an error; every branch
      // shares it.
      String rejected = "Der Server hat die Aktion abgelehnt.";
      switch(this.mode) {
      case 2:
      case 3:
         showUserList(rejected);
         return;
      case 0:
         if (this.response instanceof FailureResult) {
            String message = ((FailureResult)this.response).message;
            if (message == null) {
               // A failure without its own message falls back to the generic send-failed string,
               // not to the rejected text.
               message = this.activity.getString(R.string.nachricht_senden_fehlgeschlagen);
            }

            MessageBanner.showError(this.activity, message);
         } else if (this.response instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult)this.response).json;
            // Either flag counts as success, and a body with neither set to true is a refusal. For
            // example, {"ok":true} succeeds, while {"success":false,"error":"x"} shows x.
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
               String message = json.optString("message", "");
               if (StringUtils.isBlank(message)) {
                  message = json.optString("error", "");
               }

               MessageBanner.showError(this.activity, !StringUtils.isBlank(message) ? message : rejected);
            } else {
               String message = json.optString("message");
               if (StringUtils.isBlank(message)) {
                  message = this.activity.getString(R.string.bestaetigung_erfolgreich);
               }

               MessageBanner.showSuccess(this.activity, message);
               // Reloads the list so that counts and assignments reflect the action just
               // confirmed.
               this.activity.loadRoles();
            }
         } else {
            // Any response other than FailureResult or JsonOkResult ends in an exception.
            Failures.throwUnsupportedOperation();
         }
         return;
      default:
         // Mode 1 and any unlisted mode: the refresh indicator is stopped first, whatever the
         // outcome.
         PageScaffold screen = this.activity.ui;
         if (screen == null) {
            // Throws when the activity's ui was never assigned, so the throw null below is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
         }

         screen.setRefreshing(false);
         if (this.response instanceof FailureResult) {
            FailureResult error = (FailureResult)this.response;
            String message = error.message;
            int httpCode = error.httpCode;
            // 401 and 403 get a no-access screen with a default "not admin" text; any other code
            // gets an error screen with a retry.
            if (httpCode != 401 && httpCode != 403) {
               PageScaffold errorScreen = this.activity.ui;
               if (errorScreen == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("ui");
                  throw null;
               }

               // The retry goes through AdminRolesRefresher with 1; the refusal case below passes
               // 2.
               errorScreen.showError(message, new AdminRolesRefresher(this.activity, 1));
            } else {
               PageScaffold errorScreen = this.activity.ui;
               if (errorScreen == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("ui");
                  throw null;
               }

               if (message == null) {
                  message = this.activity.getString(R.string.rollen_kein_admin);
               }

               errorScreen.showNoAccess(message);
            }
         } else if (this.response instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult)this.response).json;
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
               PageScaffold errorScreen = this.activity.ui;
               if (errorScreen == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("ui");
                  throw null;
               }

               String message = json.optString("message", "");
               if (StringUtils.isBlank(message)) {
                  message = json.optString("error", "");
               }

               errorScreen.showError(!StringUtils.isBlank(message) ? message : rejected, new AdminRolesRefresher(this.activity, 2));
            } else {
               // If the roles key is missing or is not an array, the list stays empty after the
               // clear instead of keeping old entries.
               JSONArray roleArray = json.optJSONArray("roles");
               this.activity.roles.clear();
               if (roleArray != null) {
                  int length = roleArray.length();

                  for(int index = 0; index < length; ++index) {
                     // Entries that are not objects are skipped, so the number of roles can be
                     // lower than the array length.
                     JSONObject roleJson = roleArray.optJSONObject(index);
                     if (roleJson != null) {
                        String name = roleJson.optString("role_name");
                        int id = roleJson.optInt("id");
                        String rawLabel = roleJson.optString("role_label");
                        // A blank label falls back to the name: role_name "admin" with an empty
                        // role_label shows "admin".
                        String label = StringUtils.isBlank(rawLabel) ? name : rawLabel;
                        int level = roleJson.optInt("level");
                        // Only the integer 1 marks a system role; a missing key reads as 0 and so
                        // gives false.
                        boolean isSystem = roleJson.optInt("is_system") == 1;
                        String description = roleJson.optString("description");
                        int userCount = roleJson.optInt("user_count");
                        this.activity.roles.add(new Role(id, level, userCount, name, label, description, isSystem));
                     }
                  }
               }

               // Rebuilds the visible list from roles with the current filter applied.
               this.activity.applyFilter();
            }
         } else {
            Failures.throwUnsupportedOperation();
         }
         return;
      }
   }

   /** Shows the users of a search ("users") or of the role ("users"/"members") as a list dialog. */
   private void showUserList(String rejected) {
      // A finishing or destroyed activity gets no banner and no dialog.
      AdminRolesActivity activity = this.activity;
      if (activity.isFinishing() || activity.isDestroyed()) {
         return;
      }
      if (this.response instanceof FailureResult) {
         String message = ((FailureResult)this.response).message;
         // Here a failure without a message shows the rejected text, unlike mode 0.
         MessageBanner.showError(activity, message != null ? message : rejected);
         return;
      }
      if (!(this.response instanceof JsonOkResult)) {
         Failures.throwUnsupportedOperation();
         return;
      }
      JSONObject json = ((JsonOkResult)this.response).json;
      if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
         String message = json.optString("message", "");
         if (StringUtils.isBlank(message)) {
            message = json.optString("error", "");
         }
         MessageBanner.showError(activity, !StringUtils.isBlank(message) ? message : rejected);
         return;
      }
      // state is set only by the listMode constructor, so this method depends on being reached
      // through mode 2 or 3.
      Role role = this.state.role;
      // The user list is read from "users" first, and from "members" only when "users" is absent.
      JSONArray users = json.optJSONArray("users");
      if (users == null) {
         users = json.optJSONArray("members");
      }
      String title = activity.getString(this.mode == 2 ? R.string.admin_roles_search_title : R.string.admin_roles_members_title, role.label);
      int count = users != null ? users.length() : 0;
      // An empty or missing list gets the no-users text as the dialog message; otherwise the
      // message is null and rows follow.
      TaggedHolder dialog = DialogFactory.createDialog(activity, title,
              count == 0 ? activity.getString(R.string.admin_roles_no_users) : null, true);
      for (int index = 0; index < count; ++index) {
         JSONObject user = users.optJSONObject(index);
         if (user != null) {
            String name = user.optString("name");
            // Each row shows "@" plus the username, with the display name as a second line when it
            // is not blank. Tapping a row calls showRoleActions with that user and the role.
            TaggedHolder.addItem(dialog, R.drawable.ic_person, "@" + user.optString("username"), false, null,
                    StringUtils.isBlank(name) ? null : name, (Action) () -> {
                       activity.showRoleActions(user, role);
                       return UnitValue.INSTANCE;
                    }, 12);
         }
      }
      dialog.show();
   }
}
