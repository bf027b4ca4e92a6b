/*
 * Runs five kinds of work for a polling task, each taking the task's five untyped slots and
 * casting them to its own types. Kinds 6 and 5 form a chain: kind 6 saves a bitmap to the cache
 * off the UI thread, then posts a kind-5 task that offers the saved image through a share chooser.
 * Kinds 8 and 9 finish a map tile load by updating the shared static state of MapTileCache
 * (pending count, variant, missing and enlarged timestamps) and storing the tile. Kind 15 reads a
 * picked file and enqueues it as a multipart upload, with progress and result reported through
 * ResultCallback5.
 */
package core;

import app.core.Action;
import app.core.DailyCount;
import app.ui.ConfirmDialog;
import app.core.TileRequest;
import app.core.*;
import app.core.ExpansionItem;
import app.core.NoticeType;
import app.core.TripleCallback;
import app.core.MapTileCache;
import app.core.ActionClickListener4;
import app.core.ActionLambda5;
import app.core.ActionTask4;
import app.core.AdminCoupon;
import app.core.AppHelpers2;
import app.core.AppUtils4;
import app.core.ArrayUtils;
import app.core.AuthResult;
import app.core.BackgroundTask3;
import app.core.BitmapSaver;
import app.core.BookmarksAdapter;
import app.ui.Checks;
import app.core.CollectionUtils;
import app.core.CollectionUtils3;
import app.core.CountdownButtonTimer;
import app.core.DialogFactory;
import app.core.DispatchLambda2;
import app.core.DrawableFactory;
import app.core.ErrorReporter;
import app.core.FailureResult;
import app.core.FeedAdapter;
import app.core.FeedBaseEntity;
import app.core.FileDeleteOrPlayTask;
import app.core.FileUtils;
import app.core.Flag;
import app.core.FragmentRefreshTask;
import app.core.GfPoly;
import app.core.GroupExtrasAction;
import app.core.GroupExtrasApi;
import app.core.AttachmentCallback;
import app.core.HttpClientProvider2;
import app.core.ImprintAction2;
import app.core.JsonOkResult;
import app.core.LambdaDispatcher2;
import app.core.LegalLinkHandler;
import app.core.ListPostTask2;
import app.core.MediaSource2;
import app.core.MultiActionCallback;
import app.core.Outcome3;
import app.core.PageStats;
import app.core.Pair2;
import app.core.PasskeyLoginErrorTask;
import app.core.ListItemHolder3;
import app.core.ProgressRequestBody;
import app.core.ResultCallback2;
import app.core.ResultCallback5;
import app.core.ResultHandler;
import app.core.ScreenActionTask;
import app.core.ServiceFactory;
import app.core.SessionManager;
import app.core.SheetUtils;
import app.core.StoryShare;
import app.core.StringConcat;
import app.core.StringHolder;
import app.core.StringUtils;
import app.core.TaggedHolder;
import app.core.TaskRunnable4;
import app.ui.ToastHelper;
import app.core.UiTask4;
import app.ui.Unreachable;
import app.core.UserProfile;
import app.core.ValueFormatter2;
import app.core.ViewBuilders;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageMessageActivity;
import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.HomeFragment;
import app.core.MediaSaver;
import app.core.MailClient;
import app.core.MailResponse;
import app.core.UiUtils;
import app.core.TextCharsets;
import app.core.UrlValidator;
import app.core.PostItem;
import ft.UploadSource;
import app.core.UploadResult;

/**
 * Cases 5, 6, 8, 9 and 15 of PollTask.run(), moved out unchanged (the task's five slots passed in):
 * written for other versions of the story share card, the map tile loader and the upload screen.
 * They need StoryShare.sharing/id, MapTileCache.pendingLoads/variants/storeTile/notifyChanged/
 * retryLoad/rateLimited/rateLimitedUntil/missingSince/enlargedSince, UploadSource.readFile/deliver/
 * text/buildRequest/httpClient, UploadException and a concrete ResultCallback5, names that exist
 * nowhere. Nothing creates those kinds. Left out of the build.
 */
final class PollTaskOther {
   private PollTaskOther() {
   }

   /**
    * Slots must be, in order: the StoryShare, the Activity, the cached image Uri (may be null),
    * and two strings that fill the share text's format arguments.
    */
   static void runKind5(Object contextValue, Object dataValue, Object extraValue, Object stringValue, Object auxValue) throws Throwable {
               StoryShare share = (StoryShare) contextValue;
               Activity activity = (Activity) dataValue;
               Uri uri = (Uri) extraValue;
               String first = (String) stringValue;
               String second = (String) auxValue;
               // The sharing flag is cleared before the activity checks, so it is also reset when
               // the screen is already closing.
               share.sharing = false;
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  if (uri != null) {
                     // A share intent is built only when kind 6 produced a Uri; a null Uri skips
                     // straight to the message below.
                     Intent intent = new Intent("android.intent.action.SEND");
                     intent.setType("image/png");
                     intent.putExtra("android.intent.extra.STREAM", uri);
                     intent.putExtra("android.intent.extra.TEXT", activity.getString(2131953524, first, second));
                     // The image is also set as clip data, so the read grant below covers the Uri
                     // for the receiving app.
                     intent.setClipData(ClipData.newRawUri("", uri));
                     // Flag value 1 is Intent's read-URI grant, which lets the chosen target open
                     // the cached image.
                     intent.addFlags(1);
                     try {
                        // Returning here skips the message below; any failure to start the chooser
                        // falls through to it.
                        activity.startActivity(Intent.createChooser(intent, activity.getString(2131953523)));
                        return;
                     } catch (Throwable ignored) {
                     }
                  }

                  // Shown when there is no Uri or the chooser could not start.
                  AppHelpers2.showMessage(activity, 2131953538, activity);
               }
               return;
   }

   /**
    * Slots must be the Activity, the Bitmap to save, the StoryShare, and the two share-text
    * strings; the cache file name ends with the share's id.
    */
   static void runKind6(Object contextValue, Object dataValue, Object extraValue, Object stringValue, Object auxValue) throws Throwable {
               Activity activity = (Activity) contextValue;
               Bitmap bitmap = (Bitmap) dataValue;
               StoryShare share = (StoryShare) extraValue;
               String first = (String) stringValue;
               String second = (String) auxValue;
               Object shareUri = null;
               // A failed save is swallowed and leaves shareUri null, which kind 5 turns into the
               // message path.
               try {
                  shareUri = BitmapSaver.saveToCache(activity, bitmap, "app_freundschaftskarte_" + share.id);
               } catch (Throwable ignored) {
               }

               // The slots are reordered to match runKind5's casts (share, activity, uri, first,
               // second), and the work moves to the UI thread because it starts an activity.
               activity.runOnUiThread(new PollTask((Object) share, (Object) activity, shareUri, (Object) first, (Object) second, 5));
               return;
   }

   /**
    * Slot order here is bitmap, request, fallback, variant, key, which differs from the order the
    * locals are declared in.
    */
   static void runKind8(Object contextValue, Object dataValue, Object extraValue, Object stringValue, Object auxValue) throws Throwable {
               Bitmap bitmap = (Bitmap) contextValue;
               String variant = (String) stringValue;
               String key = (String) auxValue;
               TileRequest request = (TileRequest) dataValue;
               String fallback = (String) extraValue;
               MapTileCache manager = MapTileCache.INSTANCE;
               // Only a delivered bitmap counts the load as finished. On the retry path the
               // pending counter is left unchanged.
               if (bitmap != null) {
                  MapTileCache.pendingLoads--;
                  if (variant != null) {
                     HashMap variants = MapTileCache.variants;
                     // A size cap: once the map holds 601 entries, the next put clears it first,
                     // leaving 1 entry. Growth is bounded without eviction bookkeeping.
                     if (variants.size() > 600) {
                        variants.clear();
                     }

                     variants.put(key, variant);
                  }

                  MapTileCache.storeTile(key, bitmap);
                  manager.notifyChanged();
               } else {
                  // With no bitmap, the request is retried with the fallback string instead of
                  // storing anything.
                  MapTileCache.retryLoad(request, fallback);
               }
               return;
   }

   /**
    * Results arrive through mutable holders: two Flags and two StringHolders, with bitmapHolder
    * holding a Bitmap despite its type. The key comes in the string slot.
    */
   static void runKind9(Object contextValue, Object dataValue, Object extraValue, Object stringValue, Object auxValue) throws Throwable {
               Flag resetRateLimit = (Flag) contextValue;
               StringHolder bitmapHolder = (StringHolder) dataValue;
               Flag markMissing = (Flag) extraValue;
               String key = (String) stringValue;
               StringHolder variantHolder = (StringHolder) auxValue;
               // Unlike kind 8, this path always decrements the pending counter, whether or not a
               // tile arrived.
               MapTileCache.pendingLoads--;
               // When set, this lifts the rate limit and zeroes its deadline.
               if (resetRateLimit.value) {
                  MapTileCache.rateLimited = false;
                  MapTileCache.rateLimitedUntil = 0L;
               }

               // The miss time is recorded only when no bitmap came back and the caller flagged it
               // as missing. That map is capped at 4000 entries by clearing it.
               if (bitmapHolder.value == null && markMissing.value) {
                  HashMap missingSince = MapTileCache.missingSince;
                  if (missingSince.size() > 4000) {
                     missingSince.clear();
                  }

                  missingSince.put(key, SystemClock.elapsedRealtime());
               }

               String variant = (String) variantHolder.value;
               // A variant is remembered only together with a real bitmap, under the same
               // clear-at-600 cap as kind 8.
               if (bitmapHolder.value != null && variant != null) {
                  HashMap variants = MapTileCache.variants;
                  if (variants.size() > 600) {
                     variants.clear();
                  }

                  variants.put(key, variant);
               }

               if (bitmapHolder.value != null) {
                  // A tile of the "basis-vergroessert" variant gets a timestamp, capped at 400
                  // entries. Any other variant drops an earlier timestamp for that key.
                  if (Checks.areEqual(variant, "basis-vergroessert")) {
                     HashMap enlargedSince = MapTileCache.enlargedSince;
                     if (enlargedSince.size() > 400) {
                        enlargedSince.clear();
                     }

                     enlargedSince.put(key, SystemClock.elapsedRealtime());
                  } else {
                     MapTileCache.enlargedSince.remove(key);
                  }
               }

               MapTileCache manager = MapTileCache.INSTANCE;
               // storeTile is called even when the bitmap is null, followed by a change
               // notification.
               MapTileCache.storeTile(key, (Bitmap) bitmapHolder.value);
               manager.notifyChanged();
               return;
   }

   /**
    * Slots are the UploadSource, the file Uri, the ResultCallback-side MultiLambda, the upload
    * kind string and the progress action. The kind is sent as a form field.
    */
   static void runKind15(Object contextValue, Object dataValue, Object extraValue, Object stringValue, Object auxValue) throws Throwable {
               UploadSource uploadSource = (UploadSource) contextValue;
               Uri uri = (Uri) dataValue;
               String kind = (String) stringValue;
               MultiLambda callback = (MultiLambda) extraValue;
               ImprintAction2 action = (ImprintAction2) auxValue;
               TaggedHolder upload;
               // The result is a triple: first is the file bytes, second the media type text and
               // third the file name used for the form part.
               try {
                  upload = uploadSource.readFile(uri, kind);
               } catch (UploadException error) {
                  uploadSource.deliver(callback, new UploadResult(null, uploadSource.text(error.messageRes), 0, false));
                  return;
               } catch (Throwable error) {
                  uploadSource.deliver(callback, new UploadResult(null, uploadSource.text(2131955327), 0, false));
                  return;
               }

               // The body wraps the bytes so that upload progress is reported through a kind-16
               // ResultCallback5 holding the progress action.
               ProgressRequestBody fileBody = new ProgressRequestBody((byte[]) upload.first,
                     MediaType.Companion.parse((String) upload.second), new ResultCallback5(uploadSource, action, 16), 2);
               // The multipart form carries action=upload, the kind and the file part. The
               // response is handled by a kind-15 ResultCallback5 holding the read triple, and the
               // original callback is passed along for the final result.
               uploadSource.enqueue(uploadSource.buildRequest(new MultipartBody.Builder().setType(MultipartBody.FORM)
                           .addFormDataPart("action", "upload").addFormDataPart("kind", kind)
                           .addFormDataPart("file", (String) upload.third, fileBody).build()),
                     (OkHttpClient) uploadSource.httpClient.getValue(), new ResultCallback5(uploadSource, upload, 15), callback);
               return;
   }
}
