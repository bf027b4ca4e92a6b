package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallerLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.compat.quirk.CameraQuirks;
import androidx.camera.camera2.impl.CapturePipelineImpl;
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AdminListActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AppRelockActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.CallInviteActivity;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import app.ui.Paints;

/**
 * Runs one of several unrelated actions chosen by taskId. payload must be of the type the matching
 * case casts it to, or the cast throws ClassCastException. Any taskId not listed, 29 included,
 * falls to the default branch.
 */
public final class TaskRunner implements Action {
    public final int taskId;
    public final Object payload;

    public TaskRunner(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Returns the result of the chosen action, or UnitValue.INSTANCE for actions that only have
     * side effects. Every throwable, checked ones included, is rethrown unchanged through
     * rethrowUnchecked.
     */
    @Override
    public final Object invoke() {
        try {
            String fallbackUrl = "";
            switch (this.taskId) {
                case 0: {
                    AboutFragment aboutFragment = (AboutFragment) this.payload;
                    // Runs only while the fragment is attached with a context and a token is
                    // stored. Otherwise nothing is sent and no view is touched.
                    if (aboutFragment.isAdded() && aboutFragment.getContext() != null) {
                        Context context = aboutFragment.requireContext();
                        String authToken = new SessionManager(Objects.requireNonNull(context)).getAuthToken();
                        if (authToken != null) {
                            View button = aboutFragment.broadcastBtn;
                            // If throwUninitialized ever returned, throw null would still end the
                            // branch with a NullPointerException.
                            if (button == null) {
                                KtUtils.throwUninitialized("broadcastBtn");
                                throw null;
                            }
                            // The button is disabled and the status text set before the request is
                            // queued. Nothing in this path enables the button again.
                            button.setEnabled(false);
                            TextView textView = aboutFragment.broadcastStatus;
                            if (textView == null) {
                                KtUtils.throwUninitialized("broadcastStatus");
                                throw null;
                            }
                            textView.setText(aboutFragment.getString(2131951705));
                            FormBody body = JsonFieldReader.buildFormBody(null, 1, null);
                            Request request = JsonFieldReader.buildRequest("Bearer ", authToken,
                                    UrlParser.parse("https://app.example/ajax/api_broadcast_update.php?action=send"),
                                    "Authorization", body);
                            // enqueue is asynchronous, so FragmentCallback receives the response
                            // on an OkHttp worker thread.
                            aboutFragment.httpClient.newCall(request).enqueue(new FragmentCallback(aboutFragment, 2));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    Context accentColorPickerActivity = (AccentColorPickerActivity) this.payload;
                    int stable = AccentColorPickerActivity.stable;
                    HttpClientProvider provider = HttpClientProvider.INSTANCE;
                    Context applicationContext = accentColorPickerActivity.getApplicationContext();
                    return provider.getDefaultClient(applicationContext);
                }
                case 2: {
                    AchievementsActivity achievementsActivity = (AchievementsActivity) this.payload;
                    SessionManager sessionManager = achievementsActivity.session;
                    if (sessionManager == null) {
                        KtUtils.throwUninitialized("session");
                        throw null;
                    }
                    String authToken = sessionManager.getAuthToken();
                    if (authToken != null) {
                        achievementsActivity.loadAchievements(authToken);
                    }
                    return UnitValue.INSTANCE;
                }
                case 3:
                    return ActivityResultCallerLauncher.a((ActivityResultCallerLauncher) this.payload);
                case 4: {
                    AdManagerActivity adManagerActivity = (AdManagerActivity) this.payload;
                    int stable = AdManagerActivity.stable;
                    adManagerActivity.loadData();
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    AdminExpertQueueActivity adminExpertQueueActivity = (AdminExpertQueueActivity) this.payload;
                    int stable = AdminExpertQueueActivity.stable;
                    adminExpertQueueActivity.loadPending();
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    Context adminListActivity = (AdminListActivity) this.payload;
                    int stable = AdminListActivity.stable;
                    HttpClientProvider provider = HttpClientProvider.INSTANCE;
                    Context applicationContext = adminListActivity.getApplicationContext();
                    return provider.getDefaultClient(applicationContext);
                }
                case 7: {
                    AdminModerationActivity adminModerationActivity = (AdminModerationActivity) this.payload;
                    int stable = AdminModerationActivity.stable;
                    adminModerationActivity.loadItems();
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    Note note = (Note) this.payload;
                    int stable = AdminPanelActivity.stable;
                    note.action.invoke();
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    CompoundButton switchCompat = (SwitchCompat) this.payload;
                    Companion companion = AdminSchirmActivity.companion;
                    // The switch state is returned as the string "1" or "0".
                    return switchCompat.isChecked() ? "1" : "0";
                }
                case 10: {
                    ((NamedAction) this.payload).action.invoke();
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    ((PendingAction) this.payload).invoke();
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    ((PendingAction) this.payload).invoke();
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    ((TextListener) this.payload).invoke("");
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    // Redacts sensitive query parameters and drops the fragment of the request URL
                    HttpUrl httpUrl = ((Request) this.payload).url();
                    Object redacted;
                    try {
                        // The fragment is always dropped. Query parameters whose names match
                        // SENSITIVE_KEY_PATTERN keep their name but get "…" as their value.
                        HttpUrl.Builder builder = httpUrl.newBuilder().fragment(null);
                        for (String name : httpUrl.queryParameterNames()) {
                            if (ApiErrorInterceptor.SENSITIVE_KEY_PATTERN.matches(name)) {
                                builder.setQueryParameter(name, "…");
                            }
                        }
                        redacted = builder.build().toString();
                    } catch (Throwable e) {
                        try {
                            // If rebuilding fails, the whole query is dropped. If that fails too,
                            // fallbackUrl is returned with its initial value.
                            fallbackUrl = httpUrl.newBuilder().query(null).fragment(null).build().toString();
                        } catch (Throwable ignored) {
                        }
                        redacted = fallbackUrl;
                    }
                    return redacted;
                }
                case 15: {
                    AppRelockActivity appRelockActivity = (AppRelockActivity) this.payload;
                    appRelockActivity.needsPrompt = true;
                    appRelockActivity.showBiometricPrompt();
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    AppWebActivity appWebActivity = (AppWebActivity) this.payload;
                    Companion companion = AppWebActivity.companion;
                    appWebActivity.reload();
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    Object[] objArr = (Object[]) this.payload;
                    return new ObjectArrayIterator(objArr);
                }
                case 18:
                    ((BrowseFragment) this.payload).loadData();
                    return UnitValue.INSTANCE;
                case 19: {
                    BirthdayCardController birthdayCardController = (BirthdayCardController) this.payload;
                    Map allBirthdays = MapUtils.toMap(BirthdayApi.daysLeft);
                    LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) allBirthdays.entrySet()) {
                        int iIntValue = ((Number) entry.getValue()).intValue();
                        // Only entries whose value is from 0 to 7 inclusive are kept.
                        if (iIntValue >= 0 && iIntValue < 8) {
                            linkedHashMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // The filtered map becomes a list of Pair2 pairs in insertion order. An
                    // empty map leaves EmptyLists.EMPTY, and a single entry uses listOf.
                    List list2 = EmptyLists.EMPTY;
                    if (linkedHashMap.size() != 0) {
                        Iterator it2 = linkedHashMap.entrySet().iterator();
                        if (it2.hasNext()) {
                            Map.Entry next = (Map.Entry) it2.next();
                            if (!it2.hasNext()) {
                                list2 = KtUtils.listOf(new Pair2(next.getKey(), next.getValue()));
                            } else {
                                ArrayList arrayList = new ArrayList<>(linkedHashMap.size());
                                arrayList.add(new Pair2(next.getKey(), next.getValue()));
                                do {
                                    Map.Entry next2 = (Map.Entry) it2.next();
                                    arrayList.add(new Pair2(next2.getKey(), next2.getValue()));
                                } while (it2.hasNext());
                                list2 = arrayList;
                            }
                        }
                    }
                    List sorted = CollectionUtils.sortedWith(list2, new SortComparator(3));
                    if (sorted.isEmpty()) {
                        // hideCard runs in both branches, so an earlier card is removed before a
                        // new one is added or when nothing is left to show.
                        birthdayCardController.hideCard();
                    } else {
                        birthdayCardController.hideCard();
                        Context context = birthdayCardController.context;
                        CardView cardView = new CardView(context);
                        cardView.setRadius(birthdayCardController.dpToPx(12));
                        cardView.setCardElevation(birthdayCardController.dpToPx(2));
                        cardView.setUseCompatPadding(true);
                        cardView.setCardBackgroundColor(ContextCompat.getColor(context, 2131099690));
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the
                        // content.
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                        marginLayoutParams.setMargins(birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(8), birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(0));
                        cardView.setLayoutParams(marginLayoutParams);
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(1);
                        linearLayout.setPadding(birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(12));
                        TextView textView2 = new TextView(context);
                        textView2.setText(context.getString(2131963400));
                        TextViewCompat.setTextAppearance(textView2, 2132017826);
                        textView2.setTextColor(Color.parseColor("#FF9800"));
                        linearLayout.addView(textView2);
                        // At most three entries of the sorted list are shown.
                        for (Pair2 pair : (List<Pair2>) CollectionUtils.take(sorted, 3)) {
                            int userId = ((Number) pair.first).intValue();
                            int daysLeft = ((Number) pair.second).intValue();
                            LinearLayout row = JsonFieldReader.newLinearLayout(context, 0, 16);
                            row.setPadding(0, birthdayCardController.dpToPx(6), 0, 0);
                            row.setClickable(true);
                            row.setFocusable(true);
                            row.setOnClickListener(new ChipClickListener(birthdayCardController, userId, 0));
                            ShapeableImageView avatarView = new ShapeableImageView(context, null, 0);
                            float fDpToPx = birthdayCardController.dpToPx(20);
                            avatarView.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
                                    .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, fDpToPx).build());
                            avatarView.setImageResource(2131755010);
                            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(birthdayCardController.dpToPx(36), birthdayCardController.dpToPx(36));
                            avatarView.setLayoutParams(layoutParams);
                            String str = (String) BirthdayApi.avatarUrls.get(userId);
                            if (str != null) {
                                AppUtils6.loadAvatar(avatarView, str);
                            }
                            String str2 = (String) BirthdayApi.userNames.get(userId);
                            TextView label = TextViews.create(2132017819, context);
                            label.setTextColor(ContextCompat.getColor(context, 2131099697));
                            // Without a stored name, the row shows only the days-left text.
                            label.setText(str2 != null ? HashUtils.concat(str2, " · ", BirthdayApi.formatDaysLeft(daysLeft, context)) : BirthdayApi.formatDaysLeft(daysLeft, context));
                            // Zero width with weight 1 lets the label take the row space left
                            // after the 36dp avatar.
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            layoutParams2.setMarginStart(birthdayCardController.dpToPx(10));
                            label.setLayoutParams(layoutParams2);
                            row.addView(avatarView);
                            row.addView(label);
                            linearLayout.addView(row);
                        }
                        cardView.addView(linearLayout);
                        TextView closeButton = new TextView(context);
                        closeButton.setText("✕");
                        TextViewCompat.setTextAppearance(closeButton, 2132017819);
                        closeButton.setTextColor(Color.parseColor("#C08A3E"));
                        closeButton.setPadding(birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(8), birthdayCardController.dpToPx(12), birthdayCardController.dpToPx(8));
                        closeButton.setClickable(true);
                        closeButton.setFocusable(true);
                        closeButton.setContentDescription(context.getString(2131963399));
                        closeButton.setOnClickListener(new ViewClickHandler(14, birthdayCardController));
                        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2, 8388661);
                        cardView.addView(closeButton, layoutParams3);
                        ViewGroup container = birthdayCardController.container;
                        int childCount = container.getChildCount();
                        container.addView(cardView, childCount < 0 ? childCount : 0);
                        birthdayCardController.cardView = cardView;
                    }
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    SuspendingStateMachine suspendingStateMachine = (SuspendingStateMachine) this.payload;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    ImageOptions imageOptions = suspendingStateMachine.imageOptions;
                    CloseableSession session = suspendingStateMachine.session;
                    ByteSource byteSource = session.source();
                    CapturingSource capturingSource = new CapturingSource(byteSource);
                    BufferedSourceCache bufferedSourceCache = new BufferedSourceCache(capturingSource);
                    // First pass reads only the header so outWidth, outHeight, outMimeType and
                    // outConfig are known before choosing sample size and config. It reads a peek
                    // of the buffer, so the full decode below still starts at byte zero.
                    options.inJustDecodeBounds = true;
                    BufferedSourceCache boundsSource = bufferedSourceCache.peek();
                    BitmapFactory.decodeStream(new SourceInputStream(boundsSource, 1), null, options);
                    // BitmapFactory reports a failed read only as a null result. Any exception the
                    // source hit is kept on capturingSource and rethrown here, so a truncated
                    // stream isn't mistaken for bad image data.
                    Exception boundsError = capturingSource.exception;
                    if (boundsError != null) {
                        throw boundsError;
                    }
                    options.inJustDecodeBounds = false;
                    Paint sharedPaint = Paints.sharedPaint;
                    String outMimeType = options.outMimeType;
                    DecodeMode mode = suspendingStateMachine.mode;
                    Set exifMimeTypes = ExifMimeTypes.SUPPORTED;
                    // Mode ordinal 0 never reads EXIF. Ordinal 1 reads it only for MIME types in
                    // ExifMimeTypes.SUPPORTED. Ordinal 2 always reads it. Any other ordinal
                    // throws.
                    int iOrdinal = mode.ordinal();
                    ToggleState exifTransformation;
                    exif: {
                        if (iOrdinal != 0) {
                            if (iOrdinal != 1) {
                                if (iOrdinal != 2) {
                                    MultiTypeHandler.throwUnsupportedOperation();
                                    return null;
                                }
                            } else if (outMimeType == null || !ExifMimeTypes.SUPPORTED.contains(outMimeType)) {
                                exifTransformation = ToggleState.DEFAULT;
                                break exif;
                            }
                            Object imageWidthTag = ExifInterface.TAG_IMAGE_WIDTH;
                            // EXIF is read from another peek, so the stream position used by the
                            // real decode stays untouched.
                            BufferedSourceCache exifSource = bufferedSourceCache.peek();
                            SourceInputStream sourceInputStream = new SourceInputStream(exifSource, 1);
                            LimitedInputStream limitedInputStream = new LimitedInputStream(sourceInputStream);
                            ExifInterface exifInterface = new ExifInterface(limitedInputStream);
                            boolean isFlipped = exifInterface.isFlipped();
                            int rotationDegrees = exifInterface.getRotationDegrees();
                            exifTransformation = new ToggleState(isFlipped, rotationDegrees);
                        } else {
                            exifTransformation = ToggleState.DEFAULT;
                        }
                    }
                    int rotation = exifTransformation.mode;
                    boolean flipped = exifTransformation.enabled;
                    // The EXIF read goes through the same capturing source, so a read error during
                    // it surfaces here and not as missing orientation.
                    Exception exifError = capturingSource.exception;
                    if (exifError != null) {
                        throw exifError;
                    }
                    options.inMutable = false;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 26) {
                        ColorSpace colorSpace = imageOptions.colorSpace;
                        if (colorSpace != null) {
                            BitmapOptionsCompat.setPreferredColorSpace(options, colorSpace);
                        }
                    }
                    boolean premultiplied = imageOptions.premultipliedAlpha;
                    Context context = imageOptions.context;
                    Size2 size = imageOptions.size;
                    options.inPremultiplied = premultiplied;
                    Bitmap.Config config = imageOptions.config;
                    // The flip and rotate below draw the decoded bitmap onto a software Canvas and
                    // create the target with the decoded bitmap's config. A hardware config can't
                    // do either, so ARGB_8888 is forced whenever a transform will happen.
                    if ((flipped || rotation > 0) && (config == null || AppContextHolder.isHardware(config))) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // JPEG carries no alpha, so RGB_565 halves the memory with no loss of
                    // transparency. This is applied only when the caller allows it and the config
                    // is still ARGB_8888.
                    if (imageOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && KtUtils.areEqual(options.outMimeType, "image/jpeg")) {
                        config = Bitmap.Config.RGB_565;
                    }
                    // A source whose header reports RGBA_F16 keeps that depth, unless HARDWARE was
                    // asked for.
                    options.inPreferredConfig = sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                            && config != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : config;
                    AppHelpers4 metadata = session.metadata();
                    // With metadata that carries a density and no requested size, BitmapFactory
                    // scales from that density to the screen's densityDpi, the way resource images
                    // are scaled.
                    if (metadata instanceof DensityProvider && KtUtils.areEqual(size, Size2.DEFAULT)) {
                        options.inSampleSize = 1;
                        options.inScaled = true;
                        options.inDensity = ((DensityProvider) metadata).density;
                        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                    } else {
                        // srcHeight starts as the decoded width. After the swap below, srcWidth
                        // and srcHeight hold the size of the upright image. For example, 4000x3000
                        // rotated 90 gives srcWidth 3000 and srcHeight 4000.
                        int srcHeight = options.outWidth;
                        if (srcHeight > 0) {
                            int outHeight = options.outHeight;
                            if (outHeight > 0) {
                                int srcWidth;
                                if (rotation != 90 && rotation != 270) {
                                    srcWidth = srcHeight;
                                } else {
                                    srcWidth = outHeight;
                                }
                                if (rotation != 90 && rotation != 270) {
                                    srcHeight = outHeight;
                                }
                                FitMode fitMode = imageOptions.scale;
                                int dstWidth;
                                if (KtUtils.areEqual(size, Size2.DEFAULT)) {
                                    dstWidth = srcWidth;
                                } else {
                                    dstWidth = SizeUtils.toPx(size.width, fitMode);
                                }
                                int dstHeight;
                                if (KtUtils.areEqual(size, Size2.DEFAULT)) {
                                    dstHeight = srcHeight;
                                } else {
                                    dstHeight = SizeUtils.toPx(size.height, fitMode);
                                }
                                // The ratios use integer division and are rounded down to a power
                                // of two, because the decoder samples by powers of two. A target
                                // larger than the source gives 0 here, which becomes 1 below.
                                int iHighestOneBit = Integer.highestOneBit(srcWidth / dstWidth);
                                int iHighestOneBit2 = Integer.highestOneBit(srcHeight / dstHeight);
                                // Ordinal 0 takes the smaller factor so both sides stay at least
                                // the target size. Ordinal 1 takes the larger so both sides fit
                                // inside it. For 4000x3000 into 1000x1000, the factors are 4 and
                                // 2, so ordinal 0 samples by 2 and ordinal 1 by 4.
                                int iOrdinal2 = fitMode.ordinal();
                                int sampleSize;
                                if (iOrdinal2 != 0) {
                                    if (iOrdinal2 != 1) {
                                        MultiTypeHandler.throwUnsupportedOperation();
                                        return null;
                                    }
                                    sampleSize = Math.max(iHighestOneBit, iHighestOneBit2);
                                } else {
                                    sampleSize = Math.min(iHighestOneBit, iHighestOneBit2);
                                }
                                if (sampleSize < 1) {
                                    sampleSize = 1;
                                }
                                options.inSampleSize = sampleSize;
                                double sample = sampleSize;
                                // This is the scale still needed after sampling. Continuing the
                                // example, sampling by 2 leaves 2000x1500, giving 0.5 and about
                                // 0.667. Ordinal 0 takes the max, 0.667, so the result is
                                // 1333x1000. Sampling by 4 leaves 1000x750, giving 1.0 and 1.333.
                                // Ordinal 1 takes the min, 1.0, so the result is 1000x750 and is
                                // not scaled.
                                double widthScale = dstWidth / (srcWidth / sample);
                                double heightScale = dstHeight / (srcHeight / sample);
                                int iOrdinal3 = fitMode.ordinal();
                                double multiplier;
                                if (iOrdinal3 != 0) {
                                    if (iOrdinal3 != 1) {
                                        MultiTypeHandler.throwUnsupportedOperation();
                                        return null;
                                    }
                                    multiplier = Math.min(widthScale, heightScale);
                                } else {
                                    multiplier = Math.max(widthScale, heightScale);
                                }
                                // With inexact size allowed, the image is never enlarged past its
                                // sampled size.
                                if (imageOptions.allowInexactSize && multiplier > 1.0d) {
                                    multiplier = 1.0d;
                                }
                                boolean z = multiplier == 1.0d;
                                options.inScaled = !z;
                                if (!z) {
                                    // The multiplier is passed as the ratio inTargetDensity /
                                    // inDensity, with Integer.MAX_VALUE on one side to keep the
                                    // most precision. For 0.5, inDensity is MAX_VALUE and
                                    // inTargetDensity is about 1073741824.
                                    if (multiplier > 1.0d) {
                                        options.inDensity = AppHelpers3.roundDoubleToInt(2.147483647E9 / multiplier);
                                        options.inTargetDensity = Integer.MAX_VALUE;
                                    } else {
                                        options.inDensity = Integer.MAX_VALUE;
                                        options.inTargetDensity = AppHelpers3.roundDoubleToInt(2.147483647E9 * multiplier);
                                    }
                                }
                            } else {
                                options.inSampleSize = 1;
                                options.inScaled = false;
                            }
                        } else {
                            options.inSampleSize = 1;
                            options.inScaled = false;
                        }
                    }
                    Bitmap bitmap;
                    try {
                        // On a throw, the buffer is closed with the error attached and the error
                        // is rethrown. On success it is closed just below.
                        bitmap = BitmapFactory.decodeStream(new SourceInputStream(bufferedSourceCache, 1), null, options);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            AppUtils4.closeFinally(bufferedSourceCache, e);
                        }
                    }
                    bufferedSourceCache.close();
                    // This check runs after the full decode for the same reason as the bounds
                    // check.
                    Exception decodeError = capturingSource.exception;
                    if (decodeError != null) {
                        throw decodeError;
                    }
                    if (bitmap != null) {
                        // Matching the screen density makes BitmapDrawable report the decoded
                        // pixel size as its intrinsic size instead of rescaling it.
                        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                        if (flipped || rotation > 0) {
                            // The flip comes first and the rotation second, both about the bitmap
                            // centre.
                            Matrix matrix = new Matrix();
                            float width = bitmap.getWidth() / 2.0f;
                            float height = bitmap.getHeight() / 2.0f;
                            if (flipped) {
                                matrix.postScale(-1.0f, 1.0f, width, height);
                            }
                            if (rotation > 0) {
                                matrix.postRotate(rotation, width, height);
                            }
                            // Rotating about the centre moves the image off the origin. The mapped
                            // bounds show by how much. For 400x300 rotated 90, the bounds land at
                            // left 50 and top -50, so the matrix is shifted by (-50, 50) onto a
                            // 300x400 target.
                            RectF rectF = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
                            matrix.mapRect(rectF);
                            float f = rectF.left;
                            if (f != 0.0f || rectF.top != 0.0f) {
                                matrix.postTranslate(-f, -rectF.top);
                            }
                            Bitmap transformed;
                            if (rotation != 90 && rotation != 270) {
                                int width3 = bitmap.getWidth();
                                int height3 = bitmap.getHeight();
                                Bitmap.Config config4 = bitmap.getConfig();
                                transformed = Bitmap.createBitmap(width3, height3,
                                        config4 == null ? Bitmap.Config.ARGB_8888 : config4);
                            } else {
                                int height2 = bitmap.getHeight();
                                int width2 = bitmap.getWidth();
                                Bitmap.Config config3 = bitmap.getConfig();
                                transformed = Bitmap.createBitmap(height2, width2,
                                        config3 == null ? Bitmap.Config.ARGB_8888 : config3);
                            }
                            new Canvas(transformed).drawBitmap(bitmap, matrix, Paints.sharedPaint);
                            // The source bitmap is recycled once it has been drawn, so only the
                            // transformed copy stays in memory.
                            bitmap.recycle();
                            bitmap = transformed;
                        }
                        Resources resources = context.getResources();
                        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                        // The flag is true whenever the result is not at full source resolution,
                        // through sampling or density scaling.
                        boolean isSampled = options.inSampleSize > 1 || options.inScaled;
                        return new DrawableWithFlag(drawable, isSampled);
                    }
                    // A null bitmap with no captured exception means the bytes were read but could
                    // not be decoded.
                    MultiTypeHandler.throwIllegalStateMessage("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                    return null;
                }
                case 21: {
                    SpeedMeter speedMeter = (SpeedMeter) this.payload;
                    ResponseCallback3 responseCallback3 = speedMeter.owner;
                    long smoothedSpeed = speedMeter.smoothedSpeed;
                    BitrateConfig bitrateConfig = ((RtmpStreamManager) responseCallback3.target).bitrateLimiter;
                    if (bitrateConfig != null) {
                        // smoothedSpeed is averaged with the value stored in c, and the target is
                        // only recomputed once d reaches 5 after its increment.
                        int average = (int) (bitrateConfig.c + smoothedSpeed) / 2;
                        bitrateConfig.c = average;
                        if (++bitrateConfig.d >= 5) {
                            CallbackDispatcher4 callbackDispatcher4 = bitrateConfig.e;
                            int maxBitrate = bitrateConfig.a;
                            // When maxBitrate is 0 nothing is applied and c and d are not reset,
                            // so every later call also reaches this check.
                            if (maxBitrate != 0) {
                                // At or above maxBitrate the target becomes maxBitrate. At or
                                // below 90% of the current target it drops to 80% of the average.
                                // Otherwise it becomes 120% of the average, capped at maxBitrate.
                                // With maxBitrate 4000 and target 3000, an average of 2500 gives
                                // 2000, 2800 gives 3360, and 4500 gives 4000.
                                if (average >= maxBitrate) {
                                    bitrateConfig.b = maxBitrate;
                                } else {
                                    float averageF = average;
                                    if (averageF <= bitrateConfig.b * 0.9f) {
                                        bitrateConfig.b = (int) (averageF * 0.8f);
                                    } else if ((bitrateConfig.b = (int) (averageF * 1.2f)) > maxBitrate) {
                                        bitrateConfig.b = maxBitrate;
                                    }
                                }
                                int i22 = bitrateConfig.b;
                                RtmpStreamManager rtmpStreamManager = (RtmpStreamManager) callbackDispatcher4.payload;
                                try {
                                    // The applied value is also capped by bitrateCap. A failure
                                    // from the controller is ignored, and the counters are still
                                    // reset.
                                    rtmpStreamManager.streamController.setBitrate(Math.min(i22, rtmpStreamManager.bitrateCap));
                                } catch (Throwable ignored) {
                                }
                                bitrateConfig.c = 0;
                                bitrateConfig.d = 0;
                            }
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    UserBlocker userBlocker = (UserBlocker) this.payload;
                    return HttpClientProvider.INSTANCE.getDefaultClient(userBlocker.context);
                }
                case 23: {
                    BlockedListActivity blockedListActivity = (BlockedListActivity) this.payload;
                    int stable = BlockedListActivity.stable;
                    blockedListActivity.loadBlockedList();
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    BlogListActivity blogListActivity = (BlogListActivity) this.payload;
                    int stable = BlogListActivity.stable;
                    // A reload is skipped while the activity is finishing or destroyed, or while
                    // loadingMore is set.
                    if (!blogListActivity.isFinishing() && !blogListActivity.isDestroyed() && !blogListActivity.loadingMore) {
                        // Paging is reset before loadPage so the reload starts again from the
                        // first page.
                        blogListActivity.page = 0;
                        blogListActivity.hasMore = true;
                        blogListActivity.loadPage();
                    }
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    CallInviteActivity callInviteActivity = (CallInviteActivity) this.payload;
                    int stable = CallInviteActivity.stable;
                    return HttpClientProvider.INSTANCE.getDefaultClient(callInviteActivity);
                }
                case 26:
                    return CamcorderProfileResolutionQuirk.a((CamcorderProfileResolutionQuirk) this.payload);
                case 27:
                    return Camera2DeviceCache.b((Camera2DeviceCache) this.payload);
                case 28:
                    return CameraQuirks.a((CameraQuirks) this.payload);
                default:
                    return CapturePipelineImpl.a((CapturePipelineImpl) this.payload);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is unchecked and erased, so the original throwable passes through
        // unwrapped. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(th).
        throw (T) th;
    }
}
