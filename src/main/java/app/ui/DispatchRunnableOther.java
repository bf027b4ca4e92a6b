/*
 * Static handlers that each take four untyped arguments and cast them to the types they expect, so
 * all of them share one signature. handleJsonResult turns a JSON reply into a boolean for a
 * callback. saveFileAndPost saves a file and hands either the file or an error message to a
 * DispatchRunnable of kind 25 posted on FileSaver's handler. finishLoad merges loaded details into
 * a dialog's entry or shows an error toast. The argument order matters: arguments in the wrong
 * order fail at the first cast with a ClassCastException.
 */
package app.ui;

import app.core.ChatPoll;
import app.core.MessageApi;
import app.core.CollectionUtils;
import app.core.FallViewHolder;
import java.util.Objects;
import me.velrator.friendstime.R;
import app.core.Action;
import app.core.AdminClickAction;
import app.core.ApiService;
import app.core.AppUtils5;
import app.core.CallHistoryEntry;
import app.core.CallInitResult;
import app.core.CollectionHelpers;
import ft.DialogHelper;
import app.core.DrawableFactory;
import app.core.EmptyCollections;
import app.core.FailureResult;
import app.core.FeedBaseEntity;
import app.core.HashUtils;
import app.core.JsonOkResult;
import app.core.MediaEnvelope;
import app.core.MediaSaver;
import app.core.MessagePage;
import app.core.AppHelpers2;
import app.core.MediaSource2;
import app.core.MessageBanner;
import app.core.MomentE2EE;
import app.core.MomentsApi;
import app.core.MultiTypeHandler;
import app.core.Pair2;
import app.core.ResultCallback4;
import app.core.ResultHolder2;
import app.core.SaveRequest;
import app.core.StringReplacer;
import app.core.TaggedClickListener;
import app.core.TaskDispatcher2;
import app.core.ToastEntry;
import app.core.ToastStack;
import app.core.TripleParamFunction;
import app.core.Typefaces;
import app.core.ViewRemovalRunnable;
import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import java.io.File;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.NativeE2EE;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.PostDetailActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.CallRecord;
import app.core.ChatItem;
import app.core.Fonts;
import app.core.LinkPreview;
import app.core.ChatAdapter;
import app.core.ListUtils2;
import app.core.ResultCallback;
import app.core.StringUtils;
import app.core.ViewClickListener;
import app.core.ChatMessage3;
import app.core.TaggedHolder;
import app.core.ResultError;
import app.core.BooleanHolder;
import app.core.TextCharsets;
import app.core.Closeables;

/**
 * Cases 23, 24 and 26 of DispatchRunnable.run(), moved out unchanged (target, value, payload and
 * extra passed in): written for another app version (Verifier; SaveTarget, FileSaver and
 * FileSaveException; ResultEntry and ResultDetails exist nowhere, nor CallDialog's members used
 * here); nothing creates those kinds. Left out of the build.
 */
final class DispatchRunnableOther {
    /**
     * Private, so the class holds only static methods and is never instantiated.
     */
    private DispatchRunnableOther() {
    }

    static void handleJsonResult(Object target, Object value, Object payload, Object extra) {
        JSONObject obj = (JSONObject) target;
        ResultCallback callback = (ResultCallback) value;
        Context context = (Context) payload;
        Context appContext = (Context) extra;
        // The verifier runs only for a non-null object whose success flag is true. A missing or
        // non-boolean success key reads as false through optBoolean, and every other case reports
        // false below.
        if (obj != null && obj.optBoolean("success")) {
            boolean ok = false;
            try {
                // Any Throwable from the verifier, Errors included, is swallowed, so the callback
                // is still invoked once, with false.
                ok = Verifier.verify(context, appContext, obj);
            } catch (Throwable t) {
                // leave ok=false
            }
            callback.invoke(ok);
            return;
        }
        callback.invoke(Boolean.FALSE);
    }

    static void saveFileAndPost(Object target, Object value, Object payload, Object extra) {
        Context mActivity = (Context) target;
        SaveRequest request = (SaveRequest) value;
        SaveTarget saveTarget = (SaveTarget) payload;
        TwoArgCallback callback = (TwoArgCallback) extra;
        Set pendingIds = FileSaver.pendingIds;
        File file = null;
        String errorMsg = null;
        try {
            // On success file is set and errorMsg stays null; on any failure file keeps its null
            // and errorMsg gets text.
            file = FileSaver.save(mActivity, request, saveTarget);
        } catch (Throwable t) {
            // A FileSaveException passes its own message on. An IOException and any other
            // Throwable each map to a different fixed string resource.
            if (t instanceof FileSaveException) {
                errorMsg = t.getMessage();
            } else if (t instanceof IOException) {
                errorMsg = mActivity.getString(2131958273);
            } else {
                errorMsg = mActivity.getString(2131958270);
            }
        } finally {
            // Runs whether save returned or threw, so request.id leaves the pending set before the
            // result is posted.
            pendingIds.remove(request.id);
        }
        // Posting through FileSaver.handler delivers file, callback, errorMsg and the context to
        // DispatchRunnable kind 25 on that handler's thread, instead of calling back from here.
        FileSaver.handler.post(new DispatchRunnable(file, callback, errorMsg, mActivity, 25));
    }

    static void finishLoad(Object target, Object value, Object payload, Object extra) {
        CallDialog dialog = (CallDialog)target;
        ResultEntry msg = (ResultEntry)value;
        ResultDetails result = (ResultDetails)payload;
        ResultError entry = (ResultError)extra;
        ((HashSet) dialog.loadingIds).remove(msg.id);
        if (dialog.isDetached()) return;
        // A non-null result copies the content and the like and comment fields onto the entry. A
        // null result is treated as a failure and only shows a toast.
        if (result != null) {
            msg.content = result.content;
            msg.likeCount = result.likeCount;
            msg.commentCount = result.commentCount;
            msg.likedByMe = result.likedByMe;
        } else {
            String title;
            Context targetActivity = (PostDetailActivity) dialog.host;
            // Status 403 gets its own message. Any other error, or a null one, goes through
            // errorText with a generic fallback resource.
            if (entry != null && entry.statusCode == 403) {
                title = targetActivity.getString(2131965912);
            } else {
                title = dialog.errorText(entry, 2131965909);
            }
            // getClass() throws a NullPointerException if errorText returned null, so the toast is
            // never attempted with a null text.
            title.getClass();
            ToastHelper.showError(targetActivity, title);
        }
        // Refreshes in both branches, so the dialog redraws with the merged data or with its
        // previous state after an error.
        dialog.refresh();
    }
}
