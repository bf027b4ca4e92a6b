/*
 * Handles three unrelated callbacks chosen by the mode field, each taking two arguments and
 * returning UnitValue.INSTANCE. Mode 0 takes a recorded clip file and uploads it as a multipart
 * post. Mode 1 fills a container with one row per live clip. Any other mode posts a sticker result
 * to a stories viewer's main handler. The Object fields hold different types in each mode, and
 * every branch casts them back, so the constructor arguments must match the mode or invoke throws
 * ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.StoriesViewerActivity;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import android.view.View;

public final class ActivityTaskLambda implements ResultCallback4 {
    /**
     * Selects the branch in invoke. The six-argument constructor fixes it to 1, and the
     * seven-argument one takes it from its last parameter.
     */
    public final int mode;
    public final Activity activity;
    /**
     * progress, textView, container and listener are generic slots. progress, for example, is a
     * BooleanHolder in mode 0, a ProgressBar in mode 1 and a String in the other modes.
     */
    public final Object progress;
    public final Object textView;
    public final Object container;
    public final Object listener;
    /**
     * Used in mode 0 as the format argument of the post text, in mode 1 handed to each row's
     * ButtonAction, and otherwise passed to TaskRunnable6.
     */
    public final String caption;

    /**
     * Builds the clip-list callback (mode 1) from the views it updates and the holder that row
     * clicks receive.
     */
    public ActivityTaskLambda(Activity activity, ProgressBar progressBar, TextView textView, LinearLayout linearLayout, TaggedHolder taggedHolder, String str) {
        this.mode = 1;
        this.activity = activity;
        this.progress = progressBar;
        this.textView = textView;
        this.container = linearLayout;
        this.listener = taggedHolder;
        this.caption = str;
    }

    @Override
    public final Object invoke(Object m0, Object m1) {
        final int mode = this.mode;
        final UnitValue unit = UnitValue.INSTANCE;
        final Object listener = this.listener;
        final Object container = this.container;
        final Object progress = this.progress;
        final Object textView = this.textView;
        switch (mode) {
            case 0:
                File tempPath = (File) m0;
                String errorMsg = (String) m1;
                TextView status = (TextView) textView;
                BooleanHolder uploadActive = (BooleanHolder) progress;
                ResultHolder2 recordBtn = (ResultHolder2) container;
                ResultHolder2 stopBtn = (ResultHolder2) listener;
                Activity activity = this.activity;
                // Results can arrive after the activity has gone, so the branch returns before
                // touching any view.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return unit;
                }
                // A null file means no clip is available. setButtonsEnabled is called with false,
                // and the banner shows the supplied message, or a fallback string resource when
                // that message is null.
                if (tempPath == null) {
                    LiveClipHelper.setButtonsEnabled(uploadActive, recordBtn, stopBtn, false);
                    if (status != null) {
                        status.setText(activity.getString(2131958313));
                    }
                    String str = errorMsg;
                    if (errorMsg == null) {
                        String string = activity.getString(2131958295);
                        str = string;
                    }
                    MessageBanner.showError(activity, str);
                    return unit;
                }
                if (status != null) {
                    status.setText(activity.getString(2131958331));
                }
                // Receives the upload outcome as (Boolean, String). It is also used directly when
                // the token is missing and when the call cannot be enqueued.
                ShareResultCallback freshListener = new ShareResultCallback(activity, status, uploadActive, recordBtn, stopBtn, 1);
                SessionManager sessionManager = new SessionManager(activity);
                final String authToken = sessionManager.getAuthToken();
                // Without a usable token the upload is never attempted, and failure is reported at
                // once with a string resource as the message.
                if (authToken == null || StringsKt.isBlank(authToken)) {
                    freshListener.invoke(Boolean.FALSE, activity.getString(2131958307));
                    return unit;
                }
                String string2 = activity.getString(2131958309, this.caption);

                // A form with a "content" text part and the file sent as "clip.mp4" with type
                // video/mp4. OkHttp reads the file only when the request body is written.
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("content", string2)
                        .addFormDataPart("video", "clip.mp4", RequestBody.Companion.create(tempPath, MediaType.Companion.parse("video/mp4")))
                        .build();
                final Request request = AppHelpers5.newRequestBuilder("https://social.example/ajax/api_post_create.php")
                        .header("Authorization", "Bearer ".concat(authToken)).post(requestBody).build();
                try {
                    // enqueue runs the call asynchronously. Its result goes to GfPoly together
                    // with freshListener and the activity, and this method returns straight away.
                    Call newCall = HttpClientProvider2.instance.getStreamingClient(activity).newCall(request);

                    newCall.enqueue(new GfPoly(
                            freshListener, activity, 26));
                } catch (Throwable th) {

                    // Any Throwable raised while obtaining the client or enqueueing is reported as
                    // failure with a null message, posted to the main handler instead of called
                    // inline.
                    LiveClipHelper.mainHandler.post(() -> freshListener.invoke(Boolean.FALSE, null));

                }
                return unit;
            case 1:
                List list = (List) m0;
                boolean booleanValue = (Boolean) m1;
                ProgressBar content = (ProgressBar) progress;
                TextView textView2 = (TextView) textView;
                LinearLayout linearLayout2 = (LinearLayout) container;
                TaggedHolder taggedHolder = (TaggedHolder) listener;
                Activity activity2 = this.activity;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return unit;
                }
                // The spinner is hidden for every outcome before a message or the rows are shown.
                content.setVisibility(View.GONE);
                // The checks run in order: a null list, then a false success flag, then an empty
                // list, each with its own message. For example, an empty list with the flag false
                // shows the failure message, not the empty one.
                if (list == null) {
                    textView2.setText(activity2.getString(2131958303));
                    textView2.setVisibility(View.VISIBLE);
                    return unit;
                } else if (!booleanValue) {
                    textView2.setText(activity2.getString(2131958329));
                    textView2.setVisibility(View.VISIBLE);
                    return unit;
                } else if (list.isEmpty()) {
                    textView2.setText(activity2.getString(2131958302));
                    textView2.setVisibility(View.VISIBLE);
                    return unit;
                } else {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        final LiveClip liveClip = (LiveClip) it.next();
                        String str2 = liveClip.title;
                        // Blank titles are replaced by a string resource.
                        String text = StringUtils.isBlank(str2) ? activity2.getString(2131958330) : str2;
                        // A duration label is formatted only for positive seconds. For 0 or
                        // negative seconds it stays null.
                        String str3 = liveClip.seconds > 0 ? activity2.getString(2131958319, Integer.valueOf(liveClip.seconds)) : null;
                        ButtonAction actionThunk2 = new ButtonAction(taggedHolder, liveClip, activity2, this.caption, 22);
                        Activity activity3 = activity2;
                        // Rows are appended to whatever the container already holds. A ready clip
                        // shows its duration label, which may be null, and a clip that is not
                        // ready shows another string resource.
                        linearLayout2.addView(DialogFactory.buildRow(activity2, 2131231256, text, null, liveClip.ready ? str3 : activity2.getString(2131958328), actionThunk2, 24));
                        activity2 = activity3;
                    }
                    return unit;
                }
            default:
                // Any mode other than 0 and 1 lands here and reads the fields as a sticker and
                // three strings. The work is posted to the activity's main handler as a
                // TaskRunnable6.
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.activity;
                PlacedSticker placedSticker = (PlacedSticker) textView;
                String str4 = (String) progress;
                String str5 = (String) container;
                String str6 = (String) listener;
                boolean booleanValue2 = ((Boolean) m0).booleanValue();
                String str7 = (String) m1;
                storiesViewerActivity.mainHandler.post(new TaskRunnable6(booleanValue2, placedSticker, this.caption, storiesViewerActivity, str4, str5, str6));
                return unit;
        }
    }

    /**
     * General constructor. Its arguments fill the slots in a different order from the first
     * constructor: obj goes to textView, and the three Serializable values go to progress,
     * container and listener.
     */
    public ActivityTaskLambda(Activity activity, Object obj, String str, Serializable serializable, Serializable serializable2, Serializable serializable3, int i) {
        this.mode = i;
        this.activity = activity;
        this.textView = obj;
        this.caption = str;
        this.progress = serializable;
        this.container = serializable2;
        this.listener = serializable3;
    }
}
