/*
 * Handles the result of an OkHttp request made from a bottom-sheet dialog that holds two buttons,
 * title and message views, an input field, a chip group and an amount. OkHttp calls it off the UI
 * thread, so both outcomes hand every stored view to a Runnable posted on BoostUi.mainHandler. A
 * failure posts ButtonUpdateTask. A response is read as text, parsed into a JSONObject when
 * possible, and posted to DialogResultUpdater.
 */
package app.core;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ChipSubmitCallback implements Callback {
    public final double amount;
    public final ChipGroup chipGroup;
    public final SheetDialog dialogHost;
    public final EditText inputField;
    public final MaterialButton negativeButton;
    public final TextView messageView;
    public final MaterialButton positiveButton;
    public final TextView titleView;
    public final Activity hostActivity;

    /**
     * The constructor takes the two buttons first and the chip group last; that argument order
     * differs from the field order, so callers must follow the parameter list.
     */
    public ChipSubmitCallback(MaterialButton materialButton, MaterialButton materialButton2, TextView textView, Activity activity, SheetDialog alertDialogImpl, TextView textView2, double d, EditText editText, ChipGroup chipGroup) {
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.titleView = textView;
        this.hostActivity = activity;
        this.dialogHost = alertDialogImpl;
        this.messageView = textView2;
        this.amount = d;
        this.inputField = editText;
        this.chipGroup = chipGroup;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // getClass() on each argument throws NullPointerException if OkHttp passed null.
        call.getClass();
        e.getClass();
        BoostUi.mainHandler.post(new ButtonUpdateTask(this.positiveButton, this.negativeButton, this.titleView, this.hostActivity, this.dialogHost, this.messageView, this.amount, this.inputField, this.chipGroup));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        call.getClass();
        response.getClass();
        String str;
        try {
            // A missing body or a failed read gives null instead of an exception, so a broken
            // response still reaches the UI task.
            ResponseBody responseBodyBody = response.body();
            if (responseBodyBody != null) {
                str = responseBodyBody.string();
            } else {
                str = null;
            }
        } catch (Throwable unused) {
            str = null;
        }
        // The response is closed only after its body has been read to a string, since string()
        // needs the open stream.
        response.close();
        // A null or non-JSON body leaves jSONObject null. For example, "" or "ok" both make the
        // constructor throw, and the updater receives null and must handle it.
        String str2 = str == null ? "" : str;
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(str2);
        } catch (Throwable unused2) {
        }
        BoostUi.mainHandler.post(new DialogResultUpdater(this.hostActivity, jSONObject, this.dialogHost, this.positiveButton, this.negativeButton, this.titleView, this.messageView, this.amount, this.inputField, this.chipGroup));
    }
}
