/*
 * Routes two-argument results into typed callbacks chosen by kind. Kinds 0 to 5 adapt a pair of
 * JSON and error text, where a null JSON means failure and the text is passed on; 7 formats a
 * string resource; 8, 10, 11 and the default post their arguments to an owner's handler; 9 acts on
 * a storage item. Apart from kind 7, which returns the formatted string, every branch returns
 * VoidResult.INSTANCE.
 */
package app.core;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;

import org.json.JSONObject;
import ft.DialogHelper;
import app.ui.VoidResult;

public final class ParsedPayload implements ResultCallback4 {
    /**
     * Any kind value without its own case, such as 6 or 12, runs the default ListFragment branch.
     */
    public final int kind;
    public final Object target;

    public ParsedPayload(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ApiResponseHandler2 ticketCallback = (ApiResponseHandler2) this.target;
                JSONObject jSONObject = (JSONObject) obj;
                String str = (String) obj2;
                if (jSONObject == null) {
                    // Failure yields room id 0 with the error text, or "fail" when no text came;
                    // success reads "room_id", defaulting to 0.
                    ticketCallback.invoke(0, str != null ? str : "fail");
                } else {
                    ticketCallback.invoke(jSONObject.optInt("room_id", 0), null);
                }
                return VoidResult.INSTANCE;
            case 1:
                RoomVoiceCallback cb = (RoomVoiceCallback) this.target;
                JSONObject jSONObject2 = (JSONObject) obj;
                String str2 = (String) obj2;
                if (jSONObject2 == null) {
                    // Failure reports both states as false with the error; success reads
                    // "deafened" then "muted", each false when absent.
                    cb.invoke(Boolean.FALSE, Boolean.FALSE, str2);
                } else {
                    cb.invoke(Boolean.valueOf(jSONObject2.optBoolean("deafened", false)), Boolean.valueOf(jSONObject2.optBoolean("muted", false)), null);
                }
                return VoidResult.INSTANCE;
            case 2:
                ActivityCallback callback = (ActivityCallback) this.target;
                JSONObject jSONObject3 = (JSONObject) obj;
                String str3 = (String) obj2;
                if (jSONObject3 == null) {
                    callback.invoke(Boolean.FALSE, str3);
                } else {
                    // Only "muted" is read here; a missing key counts as false.
                    callback.invoke(Boolean.valueOf(jSONObject3.optBoolean("muted", false)), null);
                }
                return VoidResult.INSTANCE;
            case 3:
                ScreenCallback callback2 = (ScreenCallback) this.target;
                JSONObject jSONObject4 = (JSONObject) obj;
                String str4 = (String) obj2;
                if (jSONObject4 == null) {
                    callback2.invoke(Boolean.FALSE, str4);
                } else {
                    // Kinds 3 and 5 treat any non-null JSON as success without looking at its
                    // fields.
                    callback2.invoke(Boolean.TRUE, null);
                }
                return VoidResult.INSTANCE;
            case 4:
                KeyCallback cb2 = (KeyCallback) this.target;
                JSONObject jSONObject5 = (JSONObject) obj;
                String str5 = (String) obj2;
                if (jSONObject5 == null) {
                    // Failure passes id 0 with the error; success reads "message_id" with 0 as its
                    // default and no error.
                    cb2.invoke(0, str5);
                } else {
                    cb2.invoke(jSONObject5.optInt("message_id", 0), null);
                }
                return VoidResult.INSTANCE;
            case 5:
                RoomEventPoster callback3 = (RoomEventPoster) this.target;
                JSONObject jSONObject6 = (JSONObject) obj;
                String str6 = (String) obj2;
                if (jSONObject6 == null) {
                    callback3.invoke(Boolean.FALSE, str6);
                } else {
                    callback3.invoke(Boolean.TRUE, null);
                }
                return VoidResult.INSTANCE;
            case 7:
                Resources resources = (Resources) this.target;
                int intValue2 = ((Integer) obj).intValue();
                Object[] args = (Object[]) obj2;
                // The args array is copied and passed as the format arguments, so obj must be an
                // Integer resource id and obj2 an Object array.
                return resources.getString(intValue2, Arrays.copyOf(args, args.length));
            case 8:
                StatusPickerFragment selector = (StatusPickerFragment) this.target;
                // Kinds 8, 10, 11 and the default do no work here; they post a runnable to the
                // owner's handler with the unpacked arguments.
                selector.getHandler().post(new ShowResultRunnable(selector, ((Boolean) obj).booleanValue(), (String) obj2, 27));
                return VoidResult.INSTANCE;
            case 9:
                StoragePoolActivity sfkActivity = (StoragePoolActivity) this.target;
                StorageRef item = (StorageRef) obj;
                String action = (String) obj2;
                // Action strings other than "open" and "delete" are ignored.
                if (action.equals("open")) {
                    try {
                        Uri uri = Uri.parse(item.publicUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        sfkActivity.startActivity(intent);
                    } catch (Throwable e) {
                        String string = sfkActivity.getString(R.string.storage_pool_open_failed);
                        MessageBanner.showError(sfkActivity, string);
                    }
                } else if (action.equals("delete")) {
                    String string2 = sfkActivity.getString(R.string.storage_pool_delete_title);
                    String fmtMsg = sfkActivity.getString(R.string.storage_pool_delete_msg, item.originalName, app.ui.AppUtils2.formatFileSize(item.size));
                    String confirmText = sfkActivity.getString(R.string.storage_pool_delete_yes);
                    String cancelText = sfkActivity.getString(R.string.cancel);
                    // Deletion only asks for confirmation here; the message names the file and its
                    // formatted size, and a LinkCallback built from the activity and item is
                    // handed to the dialog.
                    DialogHelper.showOptionsDialog(sfkActivity, string2, fmtMsg, confirmText, cancelText, null, true, false, null, new LinkCallback(sfkActivity, item, 20), 416);
                }
                return VoidResult.INSTANCE;
            case 10:
                StoryHighlightDetailActivity storyHighlightDetailActivity = (StoryHighlightDetailActivity) this.target;
                storyHighlightDetailActivity.handler.post(new UiRunnable(storyHighlightDetailActivity, ((Boolean) obj).booleanValue(), (String) obj2, 0));
                return VoidResult.INSTANCE;
            case 11:
                StoryViewersDialog viewersDialog = (StoryViewersDialog) this.target;
                List suffix = (List) obj;
                List loadedViewIds = (List) obj2;
                viewersDialog.handler.post(new UiTaskRunnable2(viewersDialog, suffix, loadedViewIds, 7));
                return VoidResult.INSTANCE;
            default:
                ListFragment ft = (ListFragment) this.target;
                ft.handler.post(new UiTaskRunnable2(ft, (String) obj, (String) obj2, 26));
                return VoidResult.INSTANCE;
        }
    }
}
