package app.ui;

import app.core.Errors;
import app.core.ImageItem;
import app.core.Severity;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.core.KtHelpers;
import app.core.StringHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;
import kotlin.NoWhenBranchMatchedException;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.Lists;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeUtils;
import org.bouncycastle.crypto.digests.SHA3Digest;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonEncoder;
import me.velrator.friendstime.FriendstimeApp;
import me.velrator.friendstime.PhotoViewerActivity;
import app.core.ConfigHolder;
import app.core.CoroutineContinuation;
import app.core.LinkClickListener;
import app.core.LinkSpan;
import app.core.Mapper;
import app.core.RichText;
import app.core.SuspendBlock;
import app.core.RegexMatch;
import app.core.Ranges;
import app.core.FailureResult;
import app.core.Messages;
import app.core.TextMatching;
import app.core.Texts;

/**
 * Static helpers of MediaUtils that nothing in the tree calls, moved out unchanged. They were
 * written for another version of the app and need classes that exist nowhere (AnimationConfig,
 * AnimationPrefs, Animations, BlockingCallTask, DispatcherPool, TextTheme, RichSpan, TextEndAction,
 * MismatchSide, ProfileStats, GradientShaderTask, ModeHandler, DefaultModeHandler,
 * AlternateModeHandler, HideViewAction). Left out of the build.
 */
public abstract class MediaUtilsOther {
    public static final void resetAnimatedState(View view, boolean resetScale) {
        // Cancelling first keeps a running animation from overwriting the reset values on its next
        // frame.
        view.animate().cancel();
        view.setAlpha(1.0F);
        view.setTranslationY(0.0F);
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        if (resetScale) {
            AnimationConfig config = AnimationPrefs.config;
            Animations.applyScale(view, 1.0F);
        }
    }

    public static Object runOnIo(SuspendBlock block, CoroutineContinuation continuation) {
        BlockingCallTask task = new BlockingCallTask(block, null, 1);
        return KtHelpers.runWithContext(DispatcherPool.io, task, continuation);
    }

    public static void renderRichText(TextView view, RichText text, TextTheme theme, LinkClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int linkColor = theme.linkColor;
        int codeBackground = theme.codeBackground;
        // The builder is new, so offset is 0 and span positions are taken relative to text.text.
        int offset = builder.length();
        builder.append(text.text);
        boolean hasLinks = false;
        for (RichSpan span : (List<RichSpan>) text.spans) {
            int start = span.start + offset;
            int end = span.end + offset;
            // Cases follow the declaration order of the span kind enum: bold, italic, code, link.
            // Reordering that enum changes the styling. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
            // inserted at a span edge stays unstyled.
            switch (span.kind.ordinal()) {
                case 0:
                    builder.setSpan(new StyleSpan(1), start, end, 33);
                    break;
                case 1:
                    builder.setSpan(new StyleSpan(2), start, end, 33);
                    break;
                case 2:
                    builder.setSpan(new TypefaceSpan("monospace"), start, end, 33);
                    if (codeBackground != 0) {
                        builder.setSpan(new BackgroundColorSpan(codeBackground), start, end, 33);
                    }
                    break;
                case 3:
                    String url = span.url;
                    // A link without a url gets no span and does not switch on link handling.
                    if (url != null) {
                        builder.setSpan(new LinkSpan(url, linkColor, listener), start, end, 33);
                        hasLinks = true;
                    }
                    break;
                default:
                    // An unknown kind returns before setText, which leaves the previous text in
                    // the view.
                    return;
            }
        }
        view.setText(builder, TextView.BufferType.SPANNABLE);
        if (hasLinks) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
            // Keeps the link color's RGB and sets alpha to 0x33, about 20%: 0xFF1E88E5 becomes
            // 0x331E88E5.
            view.setHighlightColor(0xffffff & linkColor | 0x33000000);
            ViewCompat.enableAccessibleClickableSpanSupport(view);
        }
    }

    /**
     * str must not be null. Unchanged text returns at once, so repeated calls do not restart the
     * fade.
     */
    public static final void crossfadeText(TextView textView, String str) {
        CharSequence text = textView.getText();
        if (KtHelpers.equalsNullable(text != null ? text.toString() : null, str.toString())) {
            return;
        }
        Context context = textView.getContext();
        if (ViewAnimator.isReducedMotion(context)) {
            textView.setText(str);
            return;
        }
        textView.animate().cancel();
        // Fades out over 110 ms, and TextEndAction receives the new text when the fade ends.
        textView.animate().alpha(0.0F).setDuration(110L).withEndAction(new TextEndAction(0, textView, str)).start();
    }

    /**
     * Null or an unknown code gives null.
     */
    public static MismatchSide resolveMismatchSide(String str, boolean z, boolean z2) {
        if (str != null) {
            MismatchSide self = MismatchSide.SELBST;
            MismatchSide error = MismatchSide.FEHLER;
            MismatchSide peer = MismatchSide.PEER;
            switch (str) {
                case "v2_not_allowed":
                    return peer;
                case "k1024_not_allowed":
                case "k1024_required":
                    return error;
                case "hybrid_not_allowed":
                case "hybrid_required":
                    // For hybrid codes z wins over z2; with neither set the result is FEHLER.
                    if (z) {
                        return peer;
                    }
                    if (z2) {
                        return self;
                    }
                    return error;
                default:
                    return null;
            }
        }
        return null;
    }

    // Values of the update win over the current ones; maxLevel keeps the larger value.
    public static final ProfileStats mergeStats(ProfileStats current, ProfileStats update) {
        // A non-positive id or a null field in update counts as absent, so an update never clears
        // a value. level takes the update's value without comparing.
        int id = update.id;
        if (id <= 0) {
            id = current.id;
        }
        String name = update.name;
        if (name == null) {
            name = current.name;
        }
        Integer level = update.level;
        if (level == null) {
            level = current.level;
        }
        Integer maxLevel = current.maxLevel;
        Integer newMaxLevel = update.maxLevel;
        if (maxLevel == null) {
            maxLevel = newMaxLevel;
        } else if (newMaxLevel != null) {
            // Current 7 with update 5 keeps 7; a null current maxLevel takes the update's value.
            maxLevel = newMaxLevel.intValue() > maxLevel.intValue() ? newMaxLevel.intValue() : maxLevel.intValue();
        }
        Integer posts = update.posts;
        Integer mergedPosts = posts == null ? current.posts : posts;
        Integer followers = update.followers;
        Integer mergedFollowers = followers == null ? current.followers : followers;
        Integer following = update.following;
        Integer mergedFollowing = following == null ? current.following : following;
        Integer likes = update.likes;
        Integer mergedLikes = likes == null ? current.likes : likes;
        Integer comments = update.comments;
        Integer mergedComments = comments == null ? current.comments : comments;
        Integer views = update.views;
        Integer mergedViews = views == null ? current.views : views;
        Integer shares = update.shares;
        Integer mergedShares = shares == null ? current.shares : shares;
        Long updatedAt = update.updatedAt;
        Long mergedUpdatedAt = updatedAt == null ? current.updatedAt : updatedAt;
        Boolean verified = update.verified;
        Boolean mergedVerified = verified == null ? current.verified : verified;
        return new ProfileStats(id, name, level, maxLevel, mergedPosts, mergedFollowers, mergedFollowing, mergedLikes,
                mergedComments, mergedViews, mergedShares, mergedUpdatedAt, mergedVerified);
    }

    public static TextView createBodyTextView(Context context, TextTheme theme, float scale) {
        TextView view = new TextView(context);
        // Unit 2 is sp, so the size follows the user's font scale.
        view.setTextSize(2, scale * theme.textScale);
        view.setTextColor(theme.textColor);
        view.setLineSpacing(0.0F, 1.22F);
        // Normal hyphenation, high-quality line breaking, first-strong text direction and
        // view-start alignment.
        view.setHyphenationFrequency(1);
        view.setBreakStrategy(1);
        view.setTextDirection(1);
        view.setTextAlignment(5);
        return view;
    }

    public static void applyTextEffect(TextView textView, String effect, int color, int endColor) {
        try {
            // A null effect throws inside the switch and, like any failure, ends with both shader
            // and shadow cleared. An unknown effect clears both as well. Each effect clears the
            // other kind first so they never stack.
            switch (effect) {
                case "outline":
                    textView.getPaint().setShader(null);
                    // The radius is 6% of the text size but at least 2 px: 60 px text gives 3.6,
                    // and 20 px gives 2.
                    textView.setShadowLayer(Math.max(2.0F, textView.getTextSize() * 0.06F), 0.0F, 0.0F, color);
                    textView.invalidate();
                    return;
                case "glow":
                    textView.getPaint().setShader(null);
                    textView.setShadowLayer(textView.getTextSize() * 0.35F, 0.0F, 0.0F, color);
                    textView.invalidate();
                    return;
                case "gradient":
                    textView.getPaint().clearShadowLayer();
                    GradientShaderTask task = new GradientShaderTask(textView, color, endColor, 8);
                    // The task runs now and once more later from the view's message queue.
                    task.run();
                    textView.post(task);
                    return;
                default:
                    break;
            }
        } catch (Throwable unused) {
            try {
                textView.getPaint().setShader(null);
                textView.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                textView.invalidate();
            } catch (Throwable ignored) {
            }
            return;
        }
        try {
            textView.getPaint().setShader(null);
            textView.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            textView.invalidate();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only mode 1 gives AlternateModeHandler; 0 and every other value give DefaultModeHandler.
     */
    public static ModeHandler createModeHandler(int mode) {
        if (mode != 0) {
            if (mode != 1) {
                return new DefaultModeHandler();
            }
            return new AlternateModeHandler();
        }
        return new DefaultModeHandler();
    }

    // Fades out the other visible views and fades in the shown one.
    public static final void showExclusive(View shown, View... views) {
        Context context;
        // The context comes from shown, else from the first non-null view. With no context,
        // reduced motion counts as off.
        if (shown == null || (context = shown.getContext()) == null) {
            int length = views.length;
            int index = 0;
            View candidate;
            while (true) {
                if (index >= length) {
                    candidate = null;
                    break;
                }
                candidate = views[index];
                if (candidate != null) {
                    break;
                }
                index++;
            }
            if (candidate != null) {
                context = candidate.getContext();
            } else {
                context = null;
            }
        }
        boolean reducedMotion;
        if (context != null) {
            if (ViewAnimator.isReducedMotion(context)) {
                reducedMotion = true;
            } else {
                reducedMotion = false;
            }
        } else {
            reducedMotion = false;
        }
        for (View other : views) {
            if (other != null && other != shown) {
                // A hidden view gets its alpha reset so that it shows fully opaque when later made
                // visible.
                if (other.getVisibility() != 0) {
                    other.setAlpha(1.0F);
                } else {
                    // Visible views fade out over 140 ms, or are set GONE at once under reduced
                    // motion.
                    other.animate().cancel();
                    if (reducedMotion) {
                        other.setVisibility(8);
                        other.setAlpha(1.0F);
                    } else {
                        other.animate().alpha(0.0F).setDuration(140L).withEndAction(new HideViewAction(other, 10)).start();
                    }
                }
            }
        }
        // A view already visible and opaque is left alone, so repeated calls do not restart its
        // fade-in.
        if (shown == null || shown.getVisibility() == 0 && shown.getAlpha() == 1.0F) {
            return;
        }
        shown.animate().cancel();
        if (reducedMotion) {
            shown.setAlpha(1.0F);
            shown.setVisibility(0);
            return;
        }
        // Starts at alpha 0 and fades in over 200 ms.
        shown.setAlpha(0.0F);
        shown.setVisibility(0);
        shown.animate().alpha(1.0F).setDuration(200L).start();
    }

}
