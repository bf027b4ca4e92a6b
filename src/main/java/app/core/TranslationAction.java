/*
 * Action bound to a TranslationPanel, with kind selecting one panel operation. Kind 0 copies the
 * current translation to the clipboard and confirms with a banner. Kind 1 builds and shows the
 * language-preferences view. Kind 2 records that the intro was seen, then shows the panel and
 * translates. Kind 3 dismisses the dialog, kind 4 shows the panel, and any other kind translates.
 * The preferences view's Done button creates a kind 4 action, which brings back the panel.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class TranslationAction implements Action {
    public final int kind;
    public final TranslationPanel panel;

    public TranslationAction(TranslationPanel translationPanel, int i) {
        this.kind = i;
        this.panel = translationPanel;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        TranslationPanel vm = this.panel;
        switch (i) {
            case 0:
                Activity activity = vm.activity;
                TranslationResult translationResult = vm.result;
                // With no result or no translation text yet, nothing is copied and no banner
                // appears, but UnitValue is still returned.
                if (translationResult != null) {
                    String translation = translationResult.translation;
                    if (translation != null) {
                        // Any failure from the clipboard service or the copy is swallowed, and no
                        // banner is shown then.
                        try {
                            Object systemService = activity.getSystemService("clipboard");
                            // A service that is not a ClipboardManager leaves this null, so the
                            // copy is skipped silently.
                            ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                            if (clipboardManager != null) {
                                ClipData newPlainText = ClipData.newPlainText("translation", translation);
                                int sdkInt = Build.VERSION.SDK_INT;
                                // On API 33 and later the clip carries the IS_SENSITIVE extra,
                                // which asks the system not to show the copied text in its
                                // clipboard preview.
                                if (sdkInt >= 33) {
                                    ClipDescription description = newPlainText.getDescription();
                                    PersistableBundle persistableBundle = new PersistableBundle();
                                    persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
                                    description.setExtras(persistableBundle);
                                }
                                clipboardManager.setPrimaryClip(newPlainText);
                                String copiedText = activity.getString(R.string.copied_to_clipboard);
                                MessageBanner.showSuccess(activity, copiedText);
                            }
                        } catch (Throwable unused) {
                        }
                    }
                }
                return unitValue;
            case 1:
                Activity activity2 = vm.activity;
                LinearLayout linearLayout = new LinearLayout(activity2);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                String titleText = activity2.getString(R.string.trans_preferences);
                TextView createTextView = vm.createTextView(titleText, 2132017825, -1639425, true);
                createTextView.setPadding(vm.dp(4), 0, vm.dp(4), vm.dp(4));
                linearLayout.addView(createTextView);
                String myLanguageLabel = activity2.getString(R.string.trans_my_language);
                linearLayout.addView(DialogFactory.createLabel(activity2, myLanguageLabel));
                // appLanguageTag gets its own single chip under the my-language label and is
                // filtered out of the target chips below.
                String languageTag = vm.appLanguageTag;
                linearLayout.addView(vm.createChip(languageTag), TranslationPanel.layoutParams(vm, 0, 1));
                String autoTranslateLabel = activity2.getString(R.string.trans_auto_translate_to);
                linearLayout.addView(DialogFactory.createLabel(activity2, autoTranslateLabel));
                Iterable supported = TranslationLanguages.supportedLanguages;
                ArrayList list = new ArrayList();
                // Dropping the app language here keeps it from appearing both as the user's
                // language and as a target.
                for (Object language : supported) {
                    if (!Intrinsics.areEqual((String) language, languageTag)) {
                        list.add(language);
                    }
                }
                // Keep the current target language selectable even when it is not in the supported list
                List plus = Intrinsics.areEqual(vm.languageTag, languageTag) || list.contains(vm.languageTag) ? list : CollectionUtils.plus(CollectionsKt.listOf(vm.languageTag), (Iterable) list);
                // Target chips are laid out two per row; for example, five languages give rows of
                // 2, 2 and 1.
                Iterator it = CollectionUtils.chunked(plus, 2).iterator();
                while (it.hasNext()) {
                    List row = (List) it.next();
                    ViewGroup createGroup = ViewUtils.createGroup(0, activity2);
                    int index = 0;
                    for (Object item : row) {
                        int nextIndex = index + 1;
                        // The else branch is reached only if the counter overflows past
                        // Integer.MAX_VALUE.
                        if (index >= 0) {
                            String rowLanguage = (String) item;
                            TextView chip = vm.createChip(rowLanguage);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            int dp = vm.dp(4);
                            // The left chip gets an end margin and the right chip a start margin,
                            // so the pair is split by two dp(4) margins.
                            if (index == 0) {
                                layoutParams.setMarginEnd(dp);
                            } else {
                                layoutParams.setMarginStart(dp);
                            }
                            layoutParams.bottomMargin = vm.dp(8);
                            createGroup.addView(chip, layoutParams);
                            index = nextIndex;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    // A lone chip in the last row is paired with an equal-weight spacer, so it
                    // keeps half the width instead of stretching across the row.
                    if (row.size() == 1) {
                        View spacer = new View(activity2);
                        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 1, 1.0f);
                        spacerParams.setMarginStart(vm.dp(4));
                        createGroup.addView(spacer, spacerParams);
                    }
                    linearLayout.addView(createGroup, TranslationPanel.layoutParams(vm, 0, 3));
                }
                String doneLabel = activity2.getString(R.string.trans_done);
                // Done uses a kind 4 TranslationAction, which calls showPanel to leave the
                // preferences view.
                linearLayout.addView(vm.createActionButton(doneLabel, null, false, new TranslationAction(vm, 4)), TranslationPanel.layoutParams(vm, 6, 2));
                vm.showContent(linearLayout);
                return unitValue;
            case 2:
                List languages = TranslationLanguages.supportedLanguages;
                Context context = vm.activity;
                try {
                    // The intro_v1 flag is written with apply, which does not block. Failures are
                    // ignored, and the panel still opens.
                    context.getApplicationContext().getSharedPreferences("mt_prefs", 0).edit().putBoolean("intro_v1", true).apply();
                } catch (Throwable unused) {
                }
                vm.showPanel();
                // translate runs after showPanel, so the panel is already shown when translation
                // starts.
                vm.translate();
                return unitValue;
            case 3:
                vm.dialog.dismiss();
                return unitValue;
            case 4:
                vm.showPanel();
                return unitValue;
            default:
                vm.translate();
                return unitValue;
        }
    }
}
