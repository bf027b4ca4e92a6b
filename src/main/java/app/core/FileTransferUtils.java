package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.R;

/**
 * Text-input, option and choice dialogs, the empty states of lists (info, warning, offline) and
 * the duration label of the players. Instances are the shared sentinel values that other classes
 * keep (kind picks which).
 */
@SuppressWarnings("rawtypes")
public class FileTransferUtils implements ContextKey {

    /**
     * The org page last opened in context contextId (the signed-in user), kept in "ft_org_ctx"
     * (wiped with the session by SessionStore): its name and page id. A page id of 0 or less
     * clears the entry (the page went away or access was lost).
     */
    public static void savePageInfo(Context context, int contextId, String pageName, int pageId) {
        android.content.SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences("ft_org_ctx", Context.MODE_PRIVATE).edit();
        if (pageId <= 0) {
            editor.remove("page_id_" + contextId).remove("page_name_" + contextId);
        } else {
            editor.putInt("page_id_" + contextId, pageId).putString("page_name_" + contextId, pageName);
        }
        editor.apply();
    }
    /** The key of the continuation interceptor in a ContextChain (ContinuationInterceptor.Key). */
    public static final FileTransferUtils signatureFactory = new FileTransferUtils(0);
    /** The header row marker at the top of the legal hub's list (LegalActivity.entries). */
    public static final FileTransferUtils keyPairFactory = new FileTransferUtils(1);

    public final int kind;

    public FileTransferUtils(int kind) {
        this.kind = kind;
    }

    /** The palette whose key is the name; DEFAULT_CYAN for an unknown or null name. */
    public static ThemePalette colorForName(String name) {
        for (ThemePalette palette : ThemePalette.values()) {
            if (palette.key.equals(name)) {
                return palette;
            }
        }
        return ThemePalette.DEFAULT_CYAN;
    }

    /** "m:ss", or "h:mm:ss" from one hour, for a duration in milliseconds. */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0L, millis / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }

    private static boolean gone(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private static void run(Object callback, Object value) {
        if (callback instanceof ValueTransform) {
            ((ValueTransform) callback).invoke(value);
        } else if (callback instanceof Action) {
            ((Action) callback).invoke();
        } else if (callback instanceof kotlin.jvm.functions.Function1) {
            ((kotlin.jvm.functions.Function1) callback).invoke(value);
        } else if (callback instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0) callback).invoke();
        }
    }

    private static String titled(String icon, String title) {
        return icon == null || icon.length() == 0 ? title : icon + "  " + title;
    }

    /**
     * A text-input dialog. The positive button hands the typed text to the callback; with
     * {@code required} blank text keeps the dialog open. Mask bit 0x40 defaults the negative
     * label to the platform's cancel text. A maxLength of 0 means no limit.
     */
    public static AlertDialog showInputDialog(Context context, String title, String message, String hint, String prefill,
            String positive, String negative, String icon, boolean danger, boolean multiline, boolean required,
            int maxLength, boolean numeric, Object validator, Object onSubmit, int mask) {
        if (gone(context)) {
            return null;
        }
        EditText input = new EditText(context);
        if (hint != null) {
            input.setHint(hint);
        }
        if (prefill != null) {
            input.setText(prefill);
            input.setSelection(prefill.length());
        }
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (numeric) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (multiline) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            input.setMinLines(3);
        }
        LinearLayout frame = new LinearLayout(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context).setTitle(titled(icon, title)).setView(frame);
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(positive != null ? positive : context.getString(android.R.string.ok), null);
        if ((mask & 64) != 0 || negative == null) {
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setNegativeButton(negative, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (danger) {
                button.setTextColor(0xFFE53935);
            }
            button.setOnClickListener(v -> {
                String text = String.valueOf(input.getText());
                if (required && text.trim().length() == 0) {
                    input.setError(hint != null ? hint : title);
                    return;
                }
                dialog.dismiss();
                run(onSubmit, text);
            });
        });
        dialog.show();
        return dialog;
    }

    public static AlertDialog showDialog(Context context, String title, String message, String hint, String prefill,
            String positive, String negative, String icon, boolean danger, boolean multiline, boolean required,
            int maxLength, boolean numeric, Object validator, Object onSubmit, int mask) {
        return showInputDialog(context, title, message, hint, prefill, positive, negative, icon, danger, multiline, required, maxLength, numeric, validator, onSubmit, mask);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String hint, String prefill,
            String positive, String negative, String icon, boolean danger, boolean multiline, boolean required,
            int maxLength, boolean numeric, Object validator, Object onSubmit, int mask) {
        return showInputDialog(context, title, message, hint, prefill, positive, negative, icon, danger, multiline, required, maxLength, numeric, validator, onSubmit, mask);
    }

    /** The choice dialog (see showChoiceDialog) under the name some callers use. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, View view, String primary,
            List choices, String close, Object onPrimary, int mask) {
        return showChoiceDialog(context, title, message, view, primary, choices, close, onPrimary, mask);
    }

    /** A single-choice list; picking an entry closes the dialog and hands its index to the callback. */
    public static AlertDialog showOptionDialog(Context context, String title, List labels, int checkedIndex, String cancel, Object onPick) {
        if (gone(context)) {
            return null;
        }
        CharSequence[] items = new CharSequence[labels.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(labels.get(i));
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context).setTitle(title);
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            dialog.dismiss();
            run(onPick, which);
        };
        if (checkedIndex >= 0) {
            builder.setSingleChoiceItems(items, checkedIndex, listener);
        } else {
            builder.setItems(items, listener);
        }
        builder.setNegativeButton(cancel != null ? cancel : context.getString(android.R.string.cancel), null);
        return builder.show();
    }

    /** Mask bit 8 defaults the cancel label. */
    public static AlertDialog showOptionDialogDefault(Context context, String title, List labels, int checkedIndex, String cancel, Object onPick, int mask) {
        return showOptionDialog(context, title, labels, checkedIndex, (mask & 8) != 0 ? null : cancel, onPick);
    }

    /**
     * A dialog with a message (or view), one button per (label, action) pair, a primary button that
     * runs the callback and a close button.
     */
    /**
     * A list of choices under title; a tap closes the dialog and hands the chosen index to onPick.
     * The list is a plain menu, so checked is not marked; mask is the Kotlin default-argument mask
     * of the call site and changes nothing here.
     */
    public static AlertDialog showChoiceDialog(Context context, String title, List choices, int checked, String close,
            Object onPick, int mask) {
        if (gone(context)) {
            return null;
        }
        CharSequence[] labels = new CharSequence[choices.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(choices.get(i));
        }
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setItems(labels, (d, which) -> {
                    d.dismiss();
                    run(onPick, which);
                })
                .setNegativeButton(close != null ? close : context.getString(android.R.string.cancel), null)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showChoiceDialog(Context context, String title, String message, View view, String primary,
            List choices, String close, Object onPrimary, int mask) {
        if (gone(context)) {
            return null;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context).setTitle(title);
        if (message != null) {
            builder.setMessage(message);
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        if (view != null) {
            list.addView(view);
        }
        builder.setView(list);
        if (primary != null) {
            builder.setPositiveButton(primary, (d, w) -> run(onPrimary, null));
        }
        builder.setNegativeButton(close != null ? close : context.getString(android.R.string.cancel), null);
        AlertDialog dialog = builder.create();
        if (choices != null) {
            float density = context.getResources().getDisplayMetrics().density;
            for (Object item : choices) {
                Pair2 pair = (Pair2) item;
                TextView row = new TextView(context);
                row.setText(String.valueOf(pair.first));
                row.setTextSize(16.0f);
                row.setPadding((int) (24 * density), (int) (12 * density), (int) (24 * density), (int) (12 * density));
                row.setOnClickListener(v -> {
                    dialog.dismiss();
                    run(pair.second, null);
                });
                list.addView(row);
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Fills the container with an empty state (icon, title, message, optional action button) and
     * shows it.
     */
    public static void showEmptyState(LinearLayout container, int iconRes, String title, String message, String actionLabel, Object onAction, int mask) {
        Context context = container.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int padding = (int) (24 * density);
        container.setPadding(padding, padding, padding, padding);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            icon.setAlpha(0.7f);
            int size = (int) (56 * density);
            container.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        if (title != null && title.length() != 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17.0f);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, (int) (12 * density), 0, 0);
            container.addView(titleView);
        }
        if (message != null && message.length() != 0) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(14.0f);
            messageView.setAlpha(0.7f);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(0, (int) (6 * density), 0, 0);
            container.addView(messageView);
        }
        if (actionLabel != null && actionLabel.length() != 0 && onAction != null) {
            Button button = new Button(context);
            button.setText(actionLabel);
            button.setOnClickListener(v -> run(onAction, null));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (16 * density);
            container.addView(button, params);
        }
        container.setVisibility(View.VISIBLE);
    }

    public static void showInfoEmptyState(LinearLayout container, int iconRes, String title, String message, String actionLabel, Object onAction) {
        showEmptyState(container, iconRes, title, message, actionLabel, onAction, 0);
    }

    /**
     * The same with the Kotlin default-argument mask of the call site; the values given are used
     * as passed (a null action label or action leaves the button out).
     */
    public static void showInfoEmptyState(LinearLayout container, int iconRes, String title, String message, String actionLabel, Object onAction, int mask) {
        showEmptyState(container, iconRes, title, message, actionLabel, onAction, mask);
    }

    /** The Kotlin default-argument bridge of showInfoEmptyState, under its compiled name. */
    public static void showInfoEmptyState$default(LinearLayout container, int iconRes, String title, String message, String actionLabel, Object onAction, int mask) {
        showEmptyState(container, iconRes, title, message, actionLabel, onAction, mask);
    }

    /**
     * The warning empty state with the Kotlin default-argument mask of its call sites (title,
     * message, action): the action button gets the retry label; a null message is left out.
     */
    public static void showWarningEmptyStateDefault(LinearLayout container, String title, String message, Object onAction, int mask) {
        String label = onAction == null ? null : container.getContext().getString(R.string.error_action_retry);
        showWarningEmptyState(container, title, message, label, onAction);
    }

    public static void showWarningEmptyState(LinearLayout container, String title, String message, String actionLabel, Object onAction) {
        showEmptyState(container, android.R.drawable.ic_dialog_alert, title, message, actionLabel, onAction, 0);
    }

    /**
     * The loading state: a spinner and the loading text in place of the container's content; a tap
     * on the row runs onAction (null: the row is not clickable).
     */
    public static void showStatus(LinearLayout container, Object onAction) {
        Context context = container.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int padding = (int) (24 * density);
        container.setPadding(padding, padding, padding, padding);
        android.widget.ProgressBar spinner = new android.widget.ProgressBar(context);
        int size = (int) (40 * density);
        container.addView(spinner, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText(context.getString(R.string.loading));
        label.setTextSize(14.0f);
        label.setAlpha(0.7f);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, (int) (12 * density), 0, 0);
        container.addView(label);
        if (onAction != null) {
            container.setOnClickListener(v -> run(onAction, null));
        } else {
            container.setOnClickListener(null);
            container.setClickable(false);
        }
        container.setVisibility(View.VISIBLE);
    }

    /** The offline state, with a retry button. */
    public static void showNetworkEmptyState(LinearLayout container, Object onRetry) {
        Context context = container.getContext();
        showEmptyState(container, android.R.drawable.stat_sys_warning, context.getString(R.string.error_network_offline),
                context.getString(R.string.error_network_offline_message), context.getString(R.string.error_action_retry), onRetry, 0);
    }

    // === Device transfer, version 1 (ML-KEM-768 offer) ===
    // The same layout as DialogHelper's version 2 (encryptTransfer / decryptTransferPayload), with
    // the "ftxfer1" labels, version byte 1 and the 1088-byte ML-KEM-768 ciphertext as KEM data.

    /**
     * Encrypts payload for the receiver whose 1184-byte ML-KEM-768 key ek came with the offer.
     * The AES key is HKDF(shared secret, sessionKey, "ftxfer1-key"); the AAD is "ftxfer1:" plus the
     * channel, version byte 1 and the KEM ciphertext. The result carries the confirm code.
     */
    public static KemWrapResult encryptPayload(byte[] sessionKey, byte[] ek, String channel, byte[] payload) throws Exception {
        if (ek.length != 1184) {
            throw new IllegalArgumentException("XFER1_LAENGE");
        }
        BytePair encapsulated = MlKem.encapsulate(ek);
        byte[] kemCt = encapsulated.first;
        byte[] secret = encapsulated.second;
        byte[] aesKey = app.ui.AppUtils2.hkdfSha256(secret, sessionKey, "ftxfer1-key".getBytes(java.nio.charset.StandardCharsets.UTF_8), 32);
        try {
            byte[] nonce = new byte[12];
            new java.security.SecureRandom().nextBytes(nonce);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(aesKey, "AES"),
                    new javax.crypto.spec.GCMParameterSpec(128, nonce));
            cipher.updateAAD(transferAad(channel, kemCt));
            byte[] ciphertext = cipher.doFinal(payload);
            return new KemWrapResult(1, computeConfirmCode(secret, sessionKey), kemCt, nonce, ciphertext);
        } finally {
            java.util.Arrays.fill(aesKey, (byte) 0);
            java.util.Arrays.fill(secret, (byte) 0);
        }
    }

    /** Reverses encryptPayload with the offer's private key; returns the plaintext and the confirm code. */
    public static Pair2 decryptPayload(byte[] sessionKey, String channel, byte[] privateKey, byte[] kemCt, byte[] nonce, byte[] ciphertext) throws Exception {
        if (nonce.length != 12) {
            throw new IllegalArgumentException("XFER1_LAENGE");
        }
        byte[] secret = MlKem.decapsulate(privateKey, kemCt);
        byte[] aesKey = app.ui.AppUtils2.hkdfSha256(secret, sessionKey, "ftxfer1-key".getBytes(java.nio.charset.StandardCharsets.UTF_8), 32);
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(aesKey, "AES"),
                    new javax.crypto.spec.GCMParameterSpec(128, nonce));
            cipher.updateAAD(transferAad(channel, kemCt));
            byte[] plain = cipher.doFinal(ciphertext);
            return new Pair2(plain, computeConfirmCode(secret, sessionKey));
        } finally {
            java.util.Arrays.fill(aesKey, (byte) 0);
            java.util.Arrays.fill(secret, (byte) 0);
        }
    }

    /** Six-digit code from HKDF(shared secret, sessionKey, "ftxfer1-confirm"), zero-padded. */
    public static String computeConfirmCode(byte[] sharedSecret, byte[] sessionKey) {
        byte[] d = app.ui.AppUtils2.hkdfSha256(sharedSecret, sessionKey, "ftxfer1-confirm".getBytes(java.nio.charset.StandardCharsets.UTF_8), 4);
        long value = ((d[0] & 0xFFL) << 24) | ((d[1] & 0xFFL) << 16) | ((d[2] & 0xFFL) << 8) | (d[3] & 0xFFL);
        return String.format(Locale.ROOT, "%06d", value % 1_000_000L);
    }

    private static byte[] transferAad(String channel, byte[] kemCt) {
        byte[] prefix = ("ftxfer1:" + channel).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] aad = new byte[prefix.length + 1 + kemCt.length];
        System.arraycopy(prefix, 0, aad, 0, prefix.length);
        aad[prefix.length] = 1;
        System.arraycopy(kemCt, 0, aad, prefix.length + 1, kemCt.length);
        return aad;
    }

    /** The slow-mode intervals a group moderator can pick, in seconds (0 = off). */
    public static final int[] slowModeSteps = {0, 10, 30, 60, 300, 900};

    /** "Aus" for 0 seconds, otherwise the interval in seconds, minutes or hours. */
    public static String formatSlowModeLabel(int seconds, Activity activity) {
        if (seconds <= 0) {
            return activity.getString(R.string.group_slow_mode_off);
        }
        if (seconds < 60) {
            return activity.getString(R.string.group_slow_mode_seconds, seconds);
        }
        if (seconds < 3600) {
            return activity.getString(R.string.group_slow_mode_minutes, seconds / 60);
        }
        return activity.getString(R.string.group_slow_mode_hours, seconds / 3600);
    }

    /**
     * Saves a group's moderation settings (api_group.php?action=save_mod_settings). Mask bits 32,
     * 64 and 128 null out joinApproval, postApproval and slowModeSeconds; a null value is left out
     * of the form, so only the settings given are changed. Booleans go as "1"/"0", a negative
     * slow-mode value as 0. The answer (settings, message) reaches SessionCallback kind 0, which
     * reports it, runs onSaved and reopens the settings sheet.
     */
    public static void saveGroupModSettings(Activity activity, GroupApi api, int groupId, String groupName,
            GroupDetailAction2 onSaved, Boolean joinApproval, Boolean postApproval, Integer slowModeSeconds, int mask) {
        if ((mask & 32) != 0) {
            joinApproval = null;
        }
        if ((mask & 64) != 0) {
            postApproval = null;
        }
        if ((mask & 128) != 0) {
            slowModeSeconds = null;
        }
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder().add("group_id", String.valueOf(groupId));
        if (joinApproval != null) {
            builder.add("join_approval", joinApproval.booleanValue() ? "1" : "0");
        }
        if (postApproval != null) {
            builder.add("post_approval", postApproval.booleanValue() ? "1" : "0");
        }
        if (slowModeSeconds != null) {
            builder.add("slow_mode_seconds", String.valueOf(Math.max(0, slowModeSeconds.intValue())));
        }
        SessionCallback callback = new SessionCallback(activity, onSaved, api, groupId, groupName, 0);
        ApiHelpers.sendRequestWithDefaults(api.client, "https://social.example/ajax/api_group.php?action=save_mod_settings",
                api.endpoint, builder.build(), new DispatchLambda(17, callback), 32);
    }
}
