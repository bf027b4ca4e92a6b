/*
 * Runs one of many small jobs, chosen by the integer task id fixed at construction, and reads its
 * inputs from three untyped slots that each branch casts to its own types. Some branches block on
 * file or network work and hand their outcome to a handler: the storage upload posts to the
 * storage screen's handler, and the vault sync posts a fresh instance with id 16 to the vault's
 * main handler, so one job is split into a background half and a UI half. Other branches update
 * views or start activities directly. Ids without a branch of their own fall to the workspace
 * branch. Id 24 delegates to showReportDialog, which parses a report out of a JSON result and
 * opens a choice dialog.
 */
package app.core;
import app.ui.FriendItem;

import ft.LocationRunnable;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.VideoCapture;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.TwoFactorActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WorkspaceActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import ft.DialogHelper;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;

/**
 * Runnable that performs one of several UI or background tasks, selected by {@code taskId}.
 */
public final class UiTaskRunnable2 implements Runnable {

	/**
	 * Picks the switch branch in run; any value without its own case reaches the default workspace
	 * branch.
	 */
	public final int taskId;
	/**
	 * Receiver of the job, usually an activity, fragment or manager; each branch casts it to the
	 * type it expects.
	 */
	public final Object target;
	/**
	 * Main input of the job; its type depends on taskId, so pairing an id with the wrong kind of
	 * object ends in a ClassCastException inside run.
	 */
	public final Object payload;
	/**
	 * Secondary input, such as a token, URL or list; like payload, its meaning changes from branch
	 * to branch.
	 */
	public final Object extra;

	/**
	 * This constructor fixes taskId 23 for delivering a link preview result. (The case of taskId
	 * 23, written for another version of the link-preview cache, stands in
	 * UiTaskRunnable2OtherVersions, left out of the build; its only caller, ApiResultCallback kind
	 * 4, is created by nothing.)
	 */
	public UiTaskRunnable2(View rootView, LinkPreview preview, String url) {
		super();
		this.taskId = 23;
		this.extra = url;
		this.target = preview;
		this.payload = rootView;
	}

	/**
	 * General form, with the arguments in slot order target, payload, extra, then id; the vault
	 * sync uses it to queue its id-16 follow-up.
	 */
	public UiTaskRunnable2(Object target, Object payload, Object extra, int taskId) {
		super();
		this.taskId = taskId;
		this.target = target;
		this.payload = payload;
		this.extra = extra;
	}

	@Override
	public final void run() {
		switch (this.taskId) {
			// Blocking upload of the picked file: it copies the content into a cache file, sends
			// it as a multipart form and posts the outcome to the activity's handler, so it has to
			// run off the main thread.
			case 0: {
				StoragePoolActivity storagepoolactivity = (StoragePoolActivity) this.target;
				Uri uri = (Uri) this.payload;
				final String token = (String) this.extra;
				// The millisecond suffix gives each attempt its own temp file; the file is deleted
				// on every exit path.
				java.io.File mtmp = new java.io.File(storagepoolactivity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".bin");
				try {
					try (java.io.InputStream in = storagepoolactivity.getContentResolver().openInputStream(uri)) {
						// Without a stream nothing is copied; the empty-file check below reports it
						if (in != null) {
							try (java.io.FileOutputStream out = new java.io.FileOutputStream(mtmp)) {
								ByteStreamsKt.copyTo(in, out, 8192);
							}
						}
					}
					// A missing or zero-length copy posts toast code 0 and stops before any
					// request is built; the finally block still runs after the return.
					if (!mtmp.exists() || mtmp.length() == 0) {
						storagepoolactivity.handler.post(new StoragePoolToast(storagepoolactivity, 0));
						return;
					}

					// A provider that reports no type makes the upload generic binary.
					String mime = storagepoolactivity.getContentResolver().getType(uri);
					if (mime == null) {
						mime = "application/octet-stream";
					}

					String name = null;
					// The display name comes from OpenableColumns; a failed query is treated like
					// an empty cursor, and either one falls back to a timestamped name.
					try (Cursor cursor = storagepoolactivity.getContentResolver().query(uri, new String[] { android.provider.OpenableColumns.DISPLAY_NAME }, null, null, null)) {
						if (cursor != null && cursor.moveToFirst()) {
							name = cursor.getString(0);
						}
					} catch (Throwable ignored) {
						name = null;
					}
					if (name == null) {
						name = "file_" + System.currentTimeMillis();
					}

					// The category follows the MIME prefix, and the match is case-sensitive: for
					// example "video/mp4" gives "video", "audio/ogg" gives "sound" and
					// "application/pdf" stays "file".
					String category = "file";
					if (StringsKt.startsWith(mime, "image/", false)) {
						category = "photo";
					} else if (StringsKt.startsWith(mime, "video/", false)) {
						category = "video";
					} else if (StringsKt.startsWith(mime, "audio/", false)) {
						category = "sound";
					}

					// The file body is built from the temp file, so the file must still exist when
					// execute sends it; it is deleted only after the response has been read.
					okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(mtmp, okhttp3.MediaType.parse(mime));
					final okhttp3.RequestBody requestBody = new okhttp3.MultipartBody.Builder()
						.setType(okhttp3.MultipartBody.FORM)
						.addFormDataPart("file", name, fileBody)
						.addFormDataPart("category", category)
						.build();
					final okhttp3.Request request = new okhttp3.Request.Builder()
						.url("https://app-host.example/ajax/api_storage.php?action=upload")
						.header("Authorization", "Bearer ".concat(token))
						.post(requestBody)
						.build();

					okhttp3.OkHttpClient client = HttpClientProvider.INSTANCE.getDefaultClient(storagepoolactivity);

					// A synchronous call whose response is closed by try-with-resources, both
					// after the body is read and when parsing fails.
					try (okhttp3.Response response = client.newCall(request).execute()) {
						okhttp3.ResponseBody body = response.body();
						String responseBody = body != null ? body.string() : null;
						mtmp.delete();
						// A null or blank body posts toast code 1. A body that is not valid JSON
						// throws and is reported through LocationRunnable with code 27.
						if (responseBody != null && !StringsKt.isBlank(responseBody)) {
							final org.json.JSONObject json = new org.json.JSONObject(responseBody);
							// A parsed JSON reply is handed to LocationRunnable kind 26 on the
							// activity's handler, which keeps all UI work on that thread.
							storagepoolactivity.handler.post(new LocationRunnable(json, storagepoolactivity, 26));
							return;
						}

						storagepoolactivity.handler.post(new StoragePoolToast(storagepoolactivity, 1));
						return;
					}
				} catch (Throwable throwable) {
					// Any failure from the stream copy, the request or the JSON parse lands here
					// and is posted as LocationRunnable kind 27 together with the throwable.
					storagepoolactivity.handler.post(new LocationRunnable(storagepoolactivity, throwable, 27));
					return;
				} finally {
					// Covers the paths that returned early or threw before the explicit delete.
					if (mtmp.exists()) {
						mtmp.delete();
					}
				}
			}

			// UI half of the storage summary load: it writes the totals into the activity's
			// summary object in place and rebinds only adapter position 0.
			case 1: {
				StoragePoolActivity storagepoolactivity1 = (StoragePoolActivity) this.target;
				org.json.JSONObject json1 = (org.json.JSONObject) this.payload;
				LinkedHashMap categories = (LinkedHashMap) this.extra;

				// Skips the update when the screen is closing, since the adapter may no longer be
				// attached.
				if (storagepoolactivity1.isFinishing() || storagepoolactivity1.isDestroyed()) {
					return;
				}

				StorageSummary usage = storagepoolactivity1.filter;
				// optInt and optLong yield 0 for a missing key, so an incomplete reply shows zero
				// files and zero bytes instead of failing.
				usage.totalFiles = json1.optInt("total_files");
				usage.totalSizeBytes = json1.optLong("total_size_bytes");
				usage.categories = categories;
				RecyclerView.Adapter adapter = storagepoolactivity1.adapter;
				// An unset view field leads to Intrinsics.throwUninitializedPropertyAccessException with the field name, and the case then ends
				// with an exception.
				if (adapter == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
					throw null;
				}
				adapter.notifyItemChanged(0);
				return;
			}

			// Opens the profile of the first list entry whose name field equals the given string;
			// a null list or no match does nothing.
			case 2: {
				final StoriesViewerActivity context = (StoriesViewerActivity) this.payload;
				final List<FriendItem> items = (List<FriendItem>) this.target;
				final String userId = (String) this.extra;
				FriendItem match = null;
				if (items != null) {
					for (FriendItem it : items) {
						if (Objects.equals(it.name, userId)) {
							match = it;
							break;
						}
					}
				}

				final FriendItem mem = match;
				if (mem != null) {
					final Intent intent = new Intent(context, ProfileActivity.class);
					// The extra is taken from the matched entry's userId field, not from the
					// string that was searched for.
					intent.putExtra("user_id", mem.userId);
					context.startActivity(intent);
				}
				return;
			}

			// Shows a decoded bitmap from the result holder when one exists; otherwise the preview
			// loads the file directly through its URI.
			case 3: {
				StoryCreateActivity storycreateactivity = (StoryCreateActivity) this.target;
				ResultHolder2 resultholder2 = (ResultHolder2) this.payload;
				java.io.File mcreate = (java.io.File) this.extra;

				if (storycreateactivity.isFinishing() || storycreateactivity.isDestroyed()) {
					return;
				}

				Bitmap bitmap = (Bitmap) resultholder2.value;
				ImageView preview = storycreateactivity.preview;
				if (bitmap != null) {
					if (preview == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preview");
						throw null;
					}
					preview.setImageBitmap(bitmap);
				} else {
					if (preview == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preview");
						throw null;
					}
					preview.setImageURI(android.net.Uri.fromFile(mcreate));
				}
				return;
			}

			// Finishes a media import on the UI side; the loader is hidden first, whatever the
			// outcome.
			case 4: {
				StoryCreateActivity storycreateactivity1 = (StoryCreateActivity) this.target;
				java.io.File mtemp = (java.io.File) this.payload;
				List<android.net.Uri> result = (List<android.net.Uri>) this.extra;

				View loader = storycreateactivity1.loader;
				if (loader == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loader");
					throw null;
				}
				loader.setVisibility(View.GONE);

				// Files of at most 1024 bytes count as having no media: a 1024-byte file shows the
				// empty state and an error banner, while a 1025-byte file goes on to the preview.
				if (mtemp == null || !mtemp.exists() || mtemp.length() <= 1024) {
					View emptyState = storycreateactivity1.emptyState;
					if (emptyState == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("emptyState");
						throw null;
					}
					emptyState.setVisibility(View.VISIBLE);

					String noMedia = storycreateactivity1.getString(2131956389);
					noMedia.getClass();
					MessageBanner.showError(storycreateactivity1, noMedia);
					return;
				}

				// Resets the editor to a still image with filter 0 and clears any color filter
				// left over from earlier media before selectFilter(0) runs.
				storycreateactivity1.mediaFile = mtemp;
				storycreateactivity1.isVideo = false;
				storycreateactivity1.filterIndex = 0;
				ImageView preview = storycreateactivity1.preview;
				if (preview == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preview");
					throw null;
				}
				preview.setColorFilter(null);

				View filterRow = storycreateactivity1.filterRow;
				if (filterRow == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("filterRow");
					throw null;
				}
				filterRow.setVisibility(View.VISIBLE);
				storycreateactivity1.selectFilter(0);
				ImageView preview2 = storycreateactivity1.preview;
				if (preview2 == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preview");
					throw null;
				}
				preview2.setVisibility(View.VISIBLE);
				ImageView preview3 = storycreateactivity1.preview;
				if (preview3 == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preview");
					throw null;
				}
				preview3.setImageURI(android.net.Uri.fromFile(mtemp));
				View controls = storycreateactivity1.controls;
				if (controls == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("controls");
					throw null;
				}
				controls.setVisibility(View.VISIBLE);

				// The success text is formatted with the count of URIs in the result list, so
				// three URIs give a message built with "3".
				String placedCount = storycreateactivity1.getString(2131961339, String.valueOf(result.size()));
				placedCount.getClass();
				MessageBanner.showSuccess(storycreateactivity1, placedCount);
				return;
			}

			// The extra slot is passed as the first argument and the payload slot as the second.
			case 5: {
				((StoryCreateActivity) this.target).showLinkDialog((String) this.extra, (String) this.payload);
				return;
			}

			// A null list marks a failed load and shows the network error state with a retry
			// action; a list is handed to TaskRunnable10 kind 4 through the handler.
			case 6: {
				StoryHighlightCreateActivity storyhighlightcreateactivity = (StoryHighlightCreateActivity) this.target;
				List result1 = (List) this.payload;
				String archiveUrl = (String) this.extra;

				if (storyhighlightcreateactivity.isFinishing() || storyhighlightcreateactivity.isDestroyed()) {
					return;
				}

				if (result1 == null) {
					View loader1 = storyhighlightcreateactivity.loader;
					if (loader1 == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loader");
						throw null;
					}
					loader1.setVisibility(View.GONE);
					FtuiEmptyState emptyView = storyhighlightcreateactivity.empty;
					if (emptyView == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("empty");
						throw null;
					}
					// The retry callback is LinkCallback kind 24 and carries the same archive URL,
					// so a retry repeats this request.
					DialogHelper.bindNetworkErrorState(emptyView, new LinkCallback(storyhighlightcreateactivity, archiveUrl, 24), null, null);
					View empty = storyhighlightcreateactivity.empty;
					if (empty == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("empty");
						throw null;
					}
					empty.setVisibility(View.VISIBLE);
				} else {
					storyhighlightcreateactivity.handler.post(new TaskRunnable10(storyhighlightcreateactivity, result1, 4));
				}
				return;
			}

			case 7: {
				StoryViewersDialog storyviewersdialog = (StoryViewersDialog) this.target;
				List payload = (List) this.payload;
				List extraViewers = (List) this.extra;

				// Null lists become CollectionsKt.emptyList(). Only when both are null is the load marked as failed.
				// The whole update is skipped once the dialog is no longer showing.
				List v = payload != null ? payload : CollectionsKt.emptyList();
				List fv = extraViewers != null ? extraViewers : CollectionsKt.emptyList();
				if (storyviewersdialog.dialog.isShowing()) {
					if (payload == null && extraViewers == null) {
						storyviewersdialog.empty = true;
						storyviewersdialog.showEmptyState();
						return;
					}
					// When only one list is null it renders as empty next to the other.
					storyviewersdialog.viewers = v;
					storyviewersdialog.filteredViewers = fv;
					storyviewersdialog.render();
				}
				return;
			}

			// Shares a PNG image with a text line that contains the share URL; the check against
			// the activity being active avoids starting a chooser from a dead screen.
			case 10: {
				TourActivity tourActivity = (TourActivity) this.target;
				Uri imageUri = (Uri) this.payload;
				String shareUrl = (String) this.extra;

				if (!tourActivity.isActive()) {
					return;
				}

				try {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/png");
					shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					shareIntent.putExtra(Intent.EXTRA_TEXT, tourActivity.getString(2131964714, shareUrl));
					// Grants the receiving app read access to the content URI; without it the
					// target could not open the image.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent chooser = Intent.createChooser(shareIntent, tourActivity.getString(2131964712));
					tourActivity.startActivity(chooser);
				} catch (Throwable throwable) {
					String error = tourActivity.getString(2131964711);
					error.getClass();
					MessageBanner.showError(tourActivity, error);
				}
				return;
			}

			// Applies the two-factor setup response; both the success and the error path first
			// hide the loader and enable the setup button again.
			case 11: {
				TwoFactorActivity twofactoractivity = (TwoFactorActivity) this.target;
				TwoFactorSetup twofactorsetup = (TwoFactorSetup) this.payload;
				String errorCode = (String) this.extra;

				if (twofactoractivity.isFinishing() || twofactoractivity.isDestroyed()) {
					return;
				}

				View loader = twofactoractivity.loader;
				if (loader == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loader");
					throw null;
				}
				loader.setVisibility(View.GONE);

				View setupBtn = twofactoractivity.setupBtn;
				if (setupBtn == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
					throw null;
				}
				setupBtn.setEnabled(true);

				if (twofactorsetup == null) {
					int msgRes2;
					// When setup is null, errorCode must be non-null, because a switch on a null
					// String throws NullPointerException; unknown codes use the generic message.
					switch (errorCode) {
						case "already_enabled":
							msgRes2 = 2131962756;
							break;
						case "too_many_attempts":
							msgRes2 = 2131962762;
							break;
						case "password_required":
							msgRes2 = 2131962758;
							break;
						case "password_wrong":
							msgRes2 = 2131962761;
							break;
						case "app_update_required":
							msgRes2 = 2131962763;
							break;
						default:
							msgRes2 = 2131962003;
					}
					String errorMsg = twofactoractivity.getString(msgRes2);
					errorMsg.getClass();
					MessageBanner.showError(twofactoractivity, errorMsg);
					// Only "already_enabled" reloads the status, so the screen switches to the
					// enabled state it missed.
					if (errorCode.equals("already_enabled")) {
						twofactoractivity.ladeStatus();
					}
				} else {
					twofactoractivity.lastValue = twofactorsetup.secret;
					TextView secretText = twofactoractivity.secretText;
					if (secretText == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("secretText");
						throw null;
					}
					// Splits the secret into groups of four joined by spaces, for example
					// "ABCDEFGHIJ" becomes "ABCD EFGH IJ"; a limit of -1 means nothing is cut off.
					String chunked = CollectionsKt.joinToString(StringsKt.chunked(twofactorsetup.secret, 4), " ", "", "", -1, "...", null);
					secretText.setText(chunked);
					String qrUrl = twofactorsetup.qrUrl;
					ImageView qrImage = twofactoractivity.qrImage;
					if (qrImage == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qrImage");
						throw null;
					}
					AppUtils6.loadAvatar(qrImage, qrUrl);

					View setupCard = twofactoractivity.setupCard;
					if (setupCard == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setupCard");
						throw null;
					}
					setupCard.setVisibility(View.VISIBLE);
					View verifyCard = twofactoractivity.verifyCard;
					if (verifyCard == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("verifyCard");
						throw null;
					}
					verifyCard.setVisibility(View.VISIBLE);

					// After a successful setup the button is relabeled and disabled and focus
					// moves to the code field, so the next step is entering a code.
					TextView setupBtnLabel = twofactoractivity.setupBtn;
					if (setupBtnLabel == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
						throw null;
					}
					String enableLabel = twofactoractivity.getString(2131962004);
					setupBtnLabel.setText(enableLabel);
					View setupBtnEnabled = twofactoractivity.setupBtn;
					if (setupBtnEnabled == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setupBtn");
						throw null;
					}
					setupBtnEnabled.setEnabled(false);

					View codeFocused = twofactoractivity.code;
					if (codeFocused == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("codeInput");
						throw null;
					}
					codeFocused.requestFocus();
				}
				return;
			}

			case 12: {
				Context context = (Context) this.target;
				Intent intent = (Intent) this.payload;
				BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.extra;
				// Failures are ignored so that the broadcast is always finished
				try {
					UnifiedPushHelper.handleBroadcast(context, intent);
				} catch (Throwable ignored) {
				}
				try {
					// A PendingResult obtained through goAsync must be finished, or the system
					// keeps the broadcast open until it times out.
					pendingResult.finish();
				} catch (Throwable ignored) {
				}
				return;
			}

			// Background half of the vault sync: it runs the sync with a progress callback and
			// always posts the id-16 UI half with the outcome.
			case 15: {
				VaultSyncTask vaultsynctask = (VaultSyncTask) this.target;
				VaultActivity vaultactivity = (VaultActivity) this.payload;
				final String token = (String) this.extra;
				ShareUtils shareUtils;
				try {
					// Any failure from syncVault is turned into SyncProgress(0, 0, message), so
					// task 16 always receives a result. A null exception message is replaced by
					// the exception's simple class name.
					// Progress (done, total) is shown in the vault's action row on the main thread.
					ResultCallback4 progressCallback = (done, total) -> {
						// Progress callbacks can arrive off the main thread, so each update is
						// posted and skipped once the activity is finishing.
						vaultactivity.mainHandler.post(() -> {
							if (!vaultactivity.isFinishing()) {
								vaultactivity.showAction(vaultactivity.getString(2131965362, done, total), null, null);
							}
						});
						return UnitValue.INSTANCE;
					};
					shareUtils = (ShareUtils) vaultsynctask.syncVault(progressCallback);
				} catch (Throwable throwable) {
					String message = throwable.getMessage();
					shareUtils = new SyncProgress(0, 0, message == null ? throwable.getClass().getSimpleName() : message);
				}
				// The same token travels on to the follow-up so that its retry button can reload
				// with it.
				vaultactivity.mainHandler.post(new UiTaskRunnable2(vaultactivity, shareUtils, token, 16));
				return;
			}

			// UI half of the vault sync; it picks the message from the runtime type of the result.
			case 16: {
				VaultActivity vaultactivity1 = (VaultActivity) this.target;
				ShareUtils shareutils = (ShareUtils) this.payload;
				final String token = (String) this.extra;

				// Cleared before the finishing check, so the field is reset even when the screen
				// is closing.
				vaultactivity1.loader = null;
				if (vaultactivity1.isFinishing()) {
					return;
				}

				if (shareutils instanceof SharedInstance) {
					vaultactivity1.showAction(null, null, null);
				} else if (shareutils instanceof ResultCode) {
					vaultactivity1.showAction(null, null, null);
					String repaired = vaultactivity1.getString(2131965359);
					repaired.getClass();
					MessageBanner.showSuccess(vaultactivity1, repaired);
					// A refresh runs only when the code is positive; a code of 0 shows the success
					// banner without reloading.
					if (((ResultCode) shareutils).code > 0) {
						vaultactivity1.refresh();
					}
				} else if (shareutils instanceof TimeRange2) {
					int zeroInt = StoragePoolActivity.ZERO_INT;
					Object[] fmtArgs = new Object[] {
						app.ui.AppUtils2.formatFileSize(((TimeRange2) shareutils).startMillis),
						app.ui.AppUtils2.formatFileSize(((TimeRange2) shareutils).endMillis)
					};
					String rebuiltMessage = vaultactivity1.getString(2131965361, fmtArgs);
					vaultactivity1.showAction(rebuiltMessage, null, null);
				} else if (shareutils instanceof SyncProgress) {
					SyncProgress progress = (SyncProgress) shareutils;
					// The detail line starts with the formatted message followed by a space when a
					// message exists, and is then joined with the done/total line; a
					// SyncProgress(0, 0, "IOException") shows that name and the counts 0 and 0.
					String detailLine = progress.message != null
						? CommonUtils.joinStrings(vaultactivity1.getString(2131965360, progress.message), " ")
						: "";
					String detailFull = vaultactivity1.getString(2131965362, progress.done, progress.total);
					detailLine = CommonUtils.joinStrings(detailLine, detailFull);
					// The button runs the sync again with the same status, under the current session token.
					vaultactivity1.showAction(detailLine, 2131965364, () -> {
						String authToken = new SessionManager(vaultactivity1).getAuthToken();
						if (authToken != null) {
							vaultactivity1.loadVault(authToken, token);
						}
						return UnitValue.INSTANCE;
					});
				} else {
					// Any other result type goes to throwUnsupportedOperation.
					MultiTypeHandler.throwUnsupportedOperation();
				}
				return;
			}

			// Opens a vault file in an external viewer, with the label's detail as MIME type and
			// its label as chooser title.
			case 17: {
				VaultActivity vaultactivity2 = (VaultActivity) this.target;
				Uri fileUri = (Uri) this.payload;
				TimestampedLabel mime = (TimestampedLabel) this.extra;

				try {
					Intent viewIntent = new Intent(Intent.ACTION_VIEW)
						.setDataAndType(fileUri, mime.detail)
						.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent shortcut = viewIntent;
					Intent chooser = Intent.createChooser(shortcut, mime.label);
					vaultactivity2.startActivity(chooser);
				} catch (Throwable throwable) {
					// Failures show an error banner that includes the exception message, or an
					// empty string when there is none.
					String vaultError = vaultactivity2.getString(2131964047, throwable.getMessage() != null ? throwable.getMessage() : "");
					vaultError.getClass();
					MessageBanner.showError(vaultactivity2, vaultError);
				}
				return;
			}



			// A periodic tick of the voice mesh: it compares the server's participant list with
			// the known peer set, connects newcomers, drops peers that left and schedules the next
			// tick.
			case 22: {
				VoiceMeshManager m = (VoiceMeshManager) this.target;
				List<CallParticipant> participants = (List<CallParticipant>) this.payload;
				CallTaskRunnable tick = (CallTaskRunnable) this.extra;

				if (!m.started) {
					return;
				}

				// A null list skips the comparison but still reschedules, so one failed poll does
				// not stop the loop.
				if (participants != null) {
					StateListener l = m.listener;
					int myId = m.userId;
					Set<Integer> knownIds = m.getKnownPeers();

					// Removes the local user from the list, so the client never creates an offer
					// to itself.
					List<CallParticipant> others = new ArrayList<>();
					for (CallParticipant it2 : participants) {
						if (it2.userId != myId) {
							others.add(it2);
						}
					}

					List<Integer> othersUids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(others, 10));
					for (CallParticipant entry : others) {
						othersUids.add(entry.userId);
					}

					Set<Integer> remoteIds = CollectionsKt.toSet(othersUids);

					Iterator<Integer> joinedIt = remoteIds.iterator();
					while (joinedIt.hasNext()) {
						int uid = joinedIt.next();
						// Only ids not yet known count as new; duplicates collapse in toSet, so
						// each id is handled once per tick.
						if (!knownIds.contains(uid)) {
							knownIds.add(uid);
							// Only the side with the lower id sends the offer, so each pair has
							// exactly one offerer: with myId 5 and uid 9, user 5 offers and user 9
							// waits.
							if (myId < uid) {
								m.createOffer(uid, false);
							}
						}
					}

					// Computed after the new ids were added, so it holds exactly the known ids
					// missing from the current list.
					Set<Integer> leftIds = SetsKt.minus(knownIds, remoteIds);
					Iterator<Integer> leftIt = leftIds.iterator();
					while (leftIt.hasNext()) {
						int uid = leftIt.next();
						knownIds.remove(uid);
						m.removePeer(uid);
					}

					// The listener gets a separate set, not the set that later ticks keep
					// changing.
					l.onIds(CollectionsKt.toSet(knownIds));
					l.onSize(m.connectedPeerCount(), knownIds.size());
				}

				// Checked again so that a stop during this pass ends the loop; the next run is
				// delayed by the peer timeout.
				if (m.started) {
					m.mainHandler.postDelayed(tick, m.getPeerTimeoutMs());
				}
				return;
			}

			case 24: {
				showReportDialog();
				return;
			}
			// Reports a successful action with the reply's "ok_pk" text, which falls back to the
			// key name, then sends a detail report keyed "m" with the settings id.
			case 25: {
				FragmentActivity activity = (FragmentActivity) this.target;
				JSONObject json = (JSONObject) this.payload;
				CampaignSettings s = (CampaignSettings) this.extra;

				String okMsg = json.optString("ok_pk", "ok_pk");
				okMsg.getClass();
				MessageBanner.showSuccess(activity, okMsg);
				Map<String, String> params = Collections.singletonMap("m", s.id);
				params.getClass();
				PoliceReportHelper.sendDetailReport(activity, params);
				return;
			}

			// Result of a wallet checkout request: a checkout URL takes precedence over any error
			// message, and nothing happens once the fragment is detached.
			case 26: {
				ListFragment walletFragment = (ListFragment) this.target;
				String checkoutUrl = (String) this.extra;
				String errorMessage = (String) this.payload;

				Context fragmentContext = walletFragment.getContext();
				if (!walletFragment.isAdded() || fragmentContext == null) {
					return;
				}

				if (checkoutUrl != null) {
					Context safeContext = walletFragment.getContext();
					if (safeContext == null) {
						return;
					}
					// The Custom Tab is tried first; if it cannot launch, a plain ACTION_VIEW
					// intent is tried, and if that also fails a toast is shown.
					try {
						CustomTabsIntent intent = new CustomTabsIntent.Builder()
							.setShowTitle(true)
							.setUrlBarHidingEnabled(false)
							.build();
						intent.getClass();
						intent.launchUrl(safeContext, Uri.parse(checkoutUrl));
					} catch (Exception err) {
						try {
							Uri uri = Uri.parse(checkoutUrl);
							walletFragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
						} catch (Exception err2) {
							ViewUtils.showToast(safeContext, 2131966414, safeContext);
						}
					}
					return;
				}

				// A null error message falls back to a generic string resource.
				if (errorMessage == null) {
					errorMessage = fragmentContext.getString(2131966421);
					errorMessage.getClass();
				}
				MessageBanner.showError(fragmentContext, errorMessage);
				return;
			}

			case 27: {
				final WhiteboardActivity whiteboardActivity = (WhiteboardActivity) this.target;
				final String actionJson = (String) this.extra;
				final String authToken = (String) this.payload;
				// This runs a blocking call off the main thread. Every exception is ignored, and the
				// board is refreshed only when the response status was successful.
				try {
					RequestBody payloadBody = new FormBody.Builder()
						.add("room_id", whiteboardActivity.roomId)
						.add("json", actionJson)
						.build();
					Request runnable = new Request.Builder()
						.url("https://app-host.example/ajax/api_call_whiteboard.php?action=push")
						.header("Authorization", "Bearer ".concat(authToken))
						.post(payloadBody)
						.build();
					// The client is obtained from whiteboardActivity.httpClient.getValue().
					OkHttpClient okHttpClient = (OkHttpClient) whiteboardActivity.httpClient.getValue();
					Call okHttp3Call = okHttpClient.newCall(runnable);
					Response response = okHttp3Call.execute();
					// The status is read before close, which releases the connection whether or
					// not the call succeeded.
					boolean success = response.isSuccessful();
					response.close();
					if (success) {
						// The refresh polls the board for the strokes since the last known id
						// (WhiteboardTask's poll), here on this background thread.
						new WhiteboardTask(whiteboardActivity, authToken, 1).run();
					}
				} catch (Exception ignored) {
				}
				return;
			}

			// Workspace action result, and the branch that every id without its own case reaches:
			// a success shows the optional message and reloads the pages, and a failure shows the
			// activity's error text.
			default: {
				WorkspaceActivity workspaceActivity = (WorkspaceActivity) this.target;
				ApiResult2 apiResult = (ApiResult2) this.payload;
				String successMessage = (String) this.extra;

				if (!workspaceActivity.isAlive()) {
					return;
				}

				if (apiResult.ok) {
					if (successMessage != null) {
						MessageBanner.showSuccess(workspaceActivity, successMessage);
					}
					workspaceActivity.loadPages();
				} else {
					MessageBanner.showError(workspaceActivity, workspaceActivity.errorText(apiResult));
				}
				return;
			}
		}
	}

	/**
	 * Stores token in extra and mode in payload, the reverse of the parameter order; branches read
	 * the slots, not the parameter names.
	 */
	public UiTaskRunnable2(Object target, String token, String mode, int taskId) {
		super();
		this.taskId = taskId;
		this.target = target;
		this.extra = token;
		this.payload = mode;
	}

	/**
	 * This builds the dialog only from a JsonOkResult whose JSON has a "meldung" object. Every other
	 * result ends on the error path below.
	 */
	private final void showReportDialog() {
		FragmentActivity activity = (FragmentActivity) this.target;
		FeedBaseEntity result = (FeedBaseEntity) this.payload;
		String contentHtml = (String) this.extra;

		// No dialog is built for an activity that is finishing or destroyed.
		if (activity.isFinishing() || activity.isDestroyed()) {
			return;
		}

		// Only a JsonOkResult carries JSON; any other result type leaves responseJson null and
		// goes to the error path.
		JsonOkResult jsonResult = result instanceof JsonOkResult ? (JsonOkResult) result : null;
		JSONObject responseJson = jsonResult != null ? jsonResult.json : null;

		CampaignSettings settings = null;
		if (responseJson != null) {
			JSONObject meldung = responseJson.optJSONObject("meldung");
			if (meldung != null) {
				JSONObject einschaetzung = meldung.optJSONObject("einschaetzung");
				// A missing assessment object is replaced by an empty one, so its fields fall back
				// to empty strings and defaults instead of failing.
				if (einschaetzung == null) {
					einschaetzung = new JSONObject();
				}

				JSONArray dateienArr = einschaetzung.optJSONArray("dateien");
				List<ReportFile> dateien;
				if (dateienArr != null) {
					// Walks the indices of the file array; entries that are not JSON objects are
					// skipped, so the list can be shorter than the array.
					IndexRange indexRange = AppUtils6.untilRange(0, dateienArr.length());
					List<ReportFile> parsed = new ArrayList<>();
					Iterator<Integer> it = indexRange.iterator();
					while (it.hasNext()) {
						int idx = it.next();
						JSONObject d = dateienArr.optJSONObject(idx);
						ReportFile file = null;
						if (d != null) {
							String p = d.optString("pfad");
							String p2 = DrawableFactory.checkedOptString(p, "art", d);
							String p3 = d.optString("status");
							String p4 = DrawableFactory.checkedOptString(p3, "hinweis", d);
							file = new ReportFile(p, p2, p3, p4);
						}
						if (file != null) {
							parsed.add(file);
						}
					}
					dateien = parsed;
				} else {
					dateien = java.util.Collections.emptyList();
				}

				JSONArray passkeysArr = meldung.optJSONArray("passkeys");
				List<String> passkeys;
				if (passkeysArr != null) {
					IndexRange instanceIndexRange = AppUtils6.untilRange(0, passkeysArr.length());
					List<String> keys = new ArrayList<>();
					Iterator<Integer> it = instanceIndexRange.iterator();
					while (it.hasNext()) {
						int idx = it.next();
						JSONObject pk = passkeysArr.optJSONObject(idx);
						String keyId = null;
						// Only passkeys whose "art" is exactly "android" are kept; a match without
						// an "id" adds an empty string, because optString returns "" for a missing
						// key.
						if (pk != null && kotlin.jvm.internal.Intrinsics.areEqual(pk.optString("art"), "android")) {
							keyId = pk.optString("id");
						}
						if (keyId != null) {
							keys.add(keyId);
						}
					}
					passkeys = keys;
				} else {
					passkeys = java.util.Collections.emptyList();
				}

				String id = meldung.optString("id");
				String zeit = DrawableFactory.checkedOptString(id, "zeit", meldung);
				String stufe = meldung.optString("stufe");
				String s = DrawableFactory.checkedOptString(stufe, "titel", meldung);
				String optString2 = Objects.requireNonNull(meldung.optString("quelle"));
				List<String> zeilen = ZipRecentsUtil.jsonArrayToStrings(meldung.optJSONArray("zeilen"));
				// A missing verdict defaults to "hinweis", which later picks the label key
				// "u_hinweis".
				String s1 = Objects.requireNonNull(einschaetzung.optString("urteil", "hinweis"));
				List<String> gruende = ZipRecentsUtil.jsonArrayToStrings(einschaetzung.optJSONArray("gruende"));
				String optString3 = Objects.requireNonNull(einschaetzung.optString("aktion"));
				JSONArray sollArr = einschaetzung.optJSONArray("soll_moeglich");
				// Only the number of entries in "soll_moeglich" is kept, and a missing array
				// counts as 0.
				int sollCount = sollArr != null ? sollArr.length() : 0;
				String optString4 = Objects.requireNonNull(einschaetzung.optString("art"));
				JSONObject entscheidungJson = meldung.optJSONObject("entscheidung");
				// The decision stays null without an "entscheidung" object, and the dialog then
				// leaves out the decision line.
				String optString5 = entscheidungJson != null ? entscheidungJson.optString("e") : null;

				settings = new CampaignSettings(
					id,
					zeit,
					stufe,
					s,
					optString2,
					zeilen,
					s1,
					gruende,
					optString3,
					dateien,
					sollCount,
					optString4,
					optString5,
					passkeys,
					meldung.optBoolean("test", false)
				);
			}
		}

		// The dialog needs JSON, a parsed report and a true "success" or "ok"; for example {"ok":
		// true, "meldung": {...}} passes, while a reply with "success": false and no "ok" is
		// rejected.
		if (responseJson == null || settings == null ||
			(!responseJson.optBoolean("success", false) && !responseJson.optBoolean("ok", false))) {

			// Message order: the failure's own message, then the JSON's "message", then its
			// "error", then a fixed rejection text; "?" is used when there was no JSON at all.
			FailureResult failure = result instanceof FailureResult ? (FailureResult) result : null;
			String errorMsg = null;
			if (failure != null) {
				errorMsg = failure.message;
			}
			if (errorMsg == null) {
				if (responseJson != null) {
					String msg = responseJson.optString("message", "");
					if (StringUtils.isBlank(msg)) {
						msg = responseJson.optString("error", "");
					}
					if (StringUtils.isBlank(msg)) {
						msg = "Der Server hat die Aktion abgelehnt.";
					}
					errorMsg = msg;
				} else {
					errorMsg = "?";
				}
			}
			MessageBanner.showError(activity, errorMsg);
			return;
		}

		String level = settings.level;
		String prefix = "";
		// Only the levels "rot" and "gelb" get a marker prefix in front of the title; any other
		// level has none.
		switch (level) {
			case "rot":
				prefix = "\ud83d\udd34 ";
				break;
			case "gelb":
				prefix = "\ud83d\udfe1 ";
				break;
		}

		// Labels come from the reply's "L" object, and every lookup falls back to its own key, so
		// a missing "was" label prints the text "was".
		JSONObject l = responseJson.optJSONObject("L");
		if (l == null) {
			l = new JSONObject();
		}

		final CampaignSettings s11 = settings;
		final FragmentActivity a = activity;
		final String postid = contentHtml;
		final JSONObject labels = l;

		// Two actions share the same report and labels: kind 0 is attached to the reject entry and
		// kind 1 to the confirm button.
		final BiometricSetupAction clear = new BiometricSetupAction(a, postid, s11, labels, 0);
		final BiometricSetupAction send = new BiometricSetupAction(a, postid, s11, labels, 1);

		String ablehnenName = labels.optString("ablehnen", "ablehnen");
		List<Pair2> neutralActions = CollectionsKt.listOf(new Pair2(ablehnenName, clear));

		String title = CommonUtils.joinStrings(prefix, labels.optString("titel", "titel"));

		Collection<ReportFile> files = s11.files;
		StringBuilder msg = new StringBuilder();

		// Test reports start with the test label and a blank line.
		if (s11.test) {
			msg.append(labels.optString("test", "test"));
			msg.append("\n\n");
		}

		msg.append(labels.optString("was", "was"));
		msg.append(": ");
		msg.append(s11.title);
		msg.append('\n');

		msg.append(labels.optString("wann", "wann"));
		msg.append(": ");
		String ts = s11.time;
		ts.getClass();
		// Turns the T separator into a space and keeps 19 characters, which drops fractional
		// seconds and zone suffixes from ISO-style timestamps.
		msg.append(StringsKt.take(ts.replace('T', ' '), 19));
		msg.append('\n');

		msg.append(labels.optString("quelle", "quelle"));
		msg.append(": ");
		// A blank source is shown as a dash so that the line never ends empty.
		msg.append(StringUtils.isBlank(s11.source) ? "—" : s11.source);
		msg.append('\n');

		for (String line : (List<String>) s11.lines) {
			msg.append("• ");
			msg.append(line);
			msg.append('\n');
		}

		msg.append('\n');

		msg.append(labels.optString("einschaetzung", "einschaetzung"));
		msg.append(": ");
		String v = s11.verdict;
		// The verdict is shown through the label "u_" plus its value, for example "u_hinweis"; a
		// verdict with no label prints the key itself.
		String verdict_key = "u_".concat(v);
		msg.append(labels.optString(verdict_key, verdict_key));
		msg.append('\n');

		for (String reason : (List<String>) s11.reasons) {
			msg.append("• ");
			msg.append(reason);
			msg.append('\n');
		}

		msg.append(labels.optString("empfehlung", "empfehlung"));
		msg.append(": ");
		msg.append(s11.action);
		msg.append('\n');

		if (!files.isEmpty()) {
			msg.append('\n');
			msg.append(labels.optString("dateien", "dateien"));
			msg.append(":\n");

			// At most the first 40 files are listed; each one shows its path, kind and status
			// label, and a hint only when it is not blank.
			for (ReportFile rf : (List<ReportFile>) CollectionsKt.take(files, 40)) {
				msg.append("• ");
				String path = rf.path;
				String hinweis = rf.hint;
				msg.append(path);
				msg.append(" (");
				msg.append(rf.kind);
				msg.append(", ");
				String status = rf.status;
				// Status labels use the key "st_" plus the status, so a status "ok" looks up
				// "st_ok".
				String status_key = "st_".concat(status);
				msg.append(labels.optString(status_key, status_key));
				if (!StringUtils.isBlank(hinweis)) {
					msg.append(": ");
					msg.append(hinweis);
				}
				msg.append(")\n");
			}
		}

		String entscheidung = s11.decision;
		if (entscheidung != null) {
			msg.append('\n');
			msg.append(labels.optString("entschieden", "entschieden"));
			msg.append(": ");
			String decisionKey;
			// Any decision other than "bestaetigt", including an empty string, is shown with the
			// "e_abgelehnt" label.
			switch (entscheidung) {
				case "bestaetigt":
					decisionKey = "e_bestaetigt";
					break;
				case "abgelehnt":
					decisionKey = "e_abgelehnt";
					break;
				default:
					decisionKey = "e_abgelehnt";
					break;
			}
			msg.append(labels.optString(decisionKey, decisionKey));
		}

		String message = msg.toString();
		String bestaetigenName = labels.optString("bestaetigen", "bestaetigen");
		bestaetigenName.getClass();

		// Confirm runs the send action, the neutral list holds the reject action, and the close
		// button has no action of its own.
		FileTransferUtils.showChoiceDialog(a, title, message, null, bestaetigenName,
			neutralActions, labels.optString("schliessen", "schliessen"), send, 904);
	}
}
