/*
 * Shared popup-menu handler whose menuAction decides how target is read. Mode 0 treats target as a
 * LegalDocActivity and handles that screen's document menu. Mode 1 treats it as a
 * NativeCallActivity for caption items. Any other mode treats it as a List of Envelope entries
 * indexed by menu item id. Each branch calls back into the target's own methods and dialogs. Every
 * path reports the click as handled, except copy-all meeting a block type it does not recognise.
 */
package app.core;

import ft.ImageLoader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.NativeCallActivity;
import kotlin.collections.ArraysKt;

public final class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final int menuAction;
    /**
     * The runtime type of target must match menuAction, since each branch casts it without
     * checking.
     */
    public final Object target;

    public MenuItemClickHandler(int menuAction, Object target) {
        this.menuAction = menuAction;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int menuAction = this.menuAction;
        Object target = this.target;
        switch (menuAction) {
            case 0: {
                LegalDocActivity legalDocActivity = (LegalDocActivity) target;
                float[] fArr = LegalDocActivity.TEXT_SCALES;
                // Item ids 1 to 9 map to table of contents, search, text size, theme, share, copy
                // link, copy full text, open web page and reload. Other ids do nothing but still
                // return true.
                int itemId = menuItem.getItemId();
                List arrayList = null;
                switch (itemId) {
                    case 1:
                        LegalDocActivity.BlockIndex blockIndex = legalDocActivity.blockIndex;
                        if (blockIndex != null) {
                            arrayList = blockIndex.tocItems;
                        }
                        // A missing block index or toc list falls back to an empty list, and an
                        // empty list shows no dialog.
                        if (arrayList == null) {
                            arrayList = EmptyList.INSTANCE;
                        }
                        if (!arrayList.isEmpty()) {
                            List arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                // Each entry pairs a Heading with a view. The dialog lists the
                                // heading texts in the same order, so the picked index maps
                                // straight back to its entry.
                                arrayList2.add(((Heading) ((Pair2) it.next()).first).rich.text);
                            }
                            String[] strArr = (String[]) arrayList2.toArray(new String[0]);
                            // This final local is needed because arrayList is reassigned above,
                            // and a lambda may capture only effectively final variables.
                            final List tocEntries = arrayList;
                            String string = legalDocActivity.getString(2131963199);
                            string.getClass();
                            FileTransferUtils.showOptionDialogDefault(legalDocActivity, string, ArraysKt.toList(strArr), 0, null, (ValueTransform) picked -> {
                                // The picked title's heading view is scrolled into sight.
                                Pair2 entry = (Pair2) tocEntries.get((Integer) picked);
                                legalDocActivity.scrollToView((android.view.View) entry.second, 0);
                                return UnitValue.INSTANCE;
                            }, 24);
                            break;
                        }
                        break;
                    case 2:
                        legalDocActivity.showSearch();
                        break;
                    case 3:
                        String[] strArr2 = new String[]{legalDocActivity.getString(2131963188), legalDocActivity.getString(2131963189), legalDocActivity.getString(2131963190), legalDocActivity.getString(2131963191), legalDocActivity.getString(2131963192)};
                        // The saved index defaults to 1 and goes through coerceInt with bounds 0
                        // and 4, matching the five size labels. It then preselects that option in
                        // the dialog.
                        int coerceInt = ImageLoader.coerceInt(legalDocActivity.getPrefs().getInt("scale_idx", 1), 0, 4);
                        String string2 = legalDocActivity.getString(2131963196);
                        string2.getClass();
                        // LegalDocPrefListener receives the current index and mode 1 here; the
                        // theme dialog below uses mode 0.
                        FileTransferUtils.showOptionDialogDefault(legalDocActivity, string2, ArraysKt.toList(strArr2), coerceInt, null, new LegalDocPrefListener(coerceInt, legalDocActivity, 1), 16);
                        break;
                    case 4:
                        String[] strArr3 = new String[]{legalDocActivity.getString(2131963212), legalDocActivity.getString(2131963214), legalDocActivity.getString(2131963213)};
                        // The value from getThemeMode indexes the three theme labels and
                        // preselects the current choice.
                        int themeMode = legalDocActivity.getThemeMode();
                        String string3 = legalDocActivity.getString(2131963198);
                        string3.getClass();
                        FileTransferUtils.showOptionDialogDefault(legalDocActivity, string3, ArraysKt.toList(strArr3), themeMode, null, new LegalDocPrefListener(themeMode, legalDocActivity, 0), 16);
                        break;
                    case 5:
                        // Any exception while building or launching the share chooser is
                        // swallowed, and the click still counts as handled.
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.SUBJECT", legalDocActivity.getDocTitle());
                            // The shared text is the title, a newline and then the web URL; the
                            // title is also sent as the subject.
                            intent.putExtra("android.intent.extra.TEXT", legalDocActivity.getDocTitle() + "\n" + legalDocActivity.buildWebUrl());
                            legalDocActivity.startActivity(Intent.createChooser(intent, legalDocActivity.getString(2131963210)));
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case 6:
                        String b0 = legalDocActivity.buildWebUrl();
                        String string4 = legalDocActivity.getString(2131963184);
                        string4.getClass();
                        legalDocActivity.copyToClipboard(b0, string4);
                        break;
                    case 7:
                        // Copy-all flattens the blocks into plain text. Headings, paragraphs and
                        // tables are preceded by a blank line, list items by just a line break,
                        // and each table row becomes one line.
                        String str = legalDocActivity.getDocTitle();
                        Set set = HtmlToText.skippedTags;
                        List list = legalDocActivity.blocks;
                        list.getClass();
                        StringBuilder sb = new StringBuilder();
                        for (LabelProvider labelProvider : (List<? extends LabelProvider>) list) {
                            if (labelProvider instanceof Heading) {
                                HtmlToText.ensureBlankLine(sb);
                                sb.append(((Heading) labelProvider).rich.text);
                                sb.append('\n');
                            } else {
                                if (labelProvider instanceof Paragraph) {
                                    HtmlToText.ensureBlankLine(sb);
                                    Paragraph paragraph = (Paragraph) labelProvider;
                                    // Quoted paragraphs are prefixed with "» ".
                                    sb.append(paragraph.quote ? "» " : "");
                                    sb.append(paragraph.rich.text);
                                    sb.append('\n');
                                } else {
                                    if (labelProvider instanceof KeyValueBlock) {
                                        // List items stay tight: only a missing trailing newline
                                        // is added, and nothing is added when the builder is still
                                        // empty.
                                        if (sb.length() > 0 && !StringsKt.endsWith(sb, "\n", false)) {
                                            sb.append('\n');
                                        }
                                        KeyValueBlock keyValueBlock = (KeyValueBlock) labelProvider;
                                        String str2 = keyValueBlock.marker;
                                        String str3 = "  ";
                                        // The indent is two spaces per level above 1, so level 1
                                        // has none and level 3 gets four spaces.
                                        sb.append(StringsKt.repeat("  ", keyValueBlock.level - 1));
                                        // An empty marker becomes two spaces; otherwise the marker
                                        // is followed by one space. A marker of - at level 2
                                        // therefore yields "  - item".
                                        if (str2.length() != 0) {
                                            str3 = str2.concat(" ");
                                        }
                                        sb.append(str3);
                                        sb.append(keyValueBlock.item.text);
                                        sb.append('\n');
                                    } else {
                                        if (labelProvider instanceof TableData) {
                                            HtmlToText.ensureBlankLine(sb);
                                            Iterator it2 = ((TableData) labelProvider).rows.iterator();
                                            while (it2.hasNext()) {
                                                // The cells of each row are mapped through a
                                                // ResultMapper and joined with " | ".
                                                sb.append(CollectionUtils.joinToString((List) it2.next(), " | ", null, null, 0, new ResultMapper(18), 30));
                                                sb.append('\n');
                                            }
                                        } else {
                                            // Any other block type goes to
                                            // throwUnsupportedOperation, and if control comes back
                                            // the click is reported as unhandled.
                                            MultiTypeHandler.throwUnsupportedOperation();
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                        // The copied text is the title, a blank line, the trimmed body, a blank
                        // line and the web URL.
                        String b02 = str + "\n\n" + StringsKt.trim(sb.toString()).toString() + "\n\n" + legalDocActivity.buildWebUrl();
                        String string5 = legalDocActivity.getString(2131963186);
                        string5.getClass();
                        legalDocActivity.copyToClipboard(b02, string5);
                        break;
                    case 8:
                        legalDocActivity.openWebPage();
                        break;
                    case 9:
                        // lastRenderKey is cleared before loadDocument, so the reload starts
                        // without the key from the earlier render.
                        legalDocActivity.lastRenderKey = null;
                        legalDocActivity.loadDocument();
                        break;
                }
                return true;
            }
            case 1: {
                // Item 1 toggles the user's own captions, and item 2 calls startCaptions. Other
                // ids do nothing.
                NativeCallActivity nativeCallActivity = (NativeCallActivity) target;
                String tag = nativeCallActivity.tag;
                int noFlags = NativeCallActivity.NO_FLAGS;
                int itemId2 = menuItem.getItemId();
                if (itemId2 != 1) {
                    if (itemId2 == 2) {
                        try {
                            NativeCallActivity.startCaptions(nativeCallActivity);
                        } catch (Throwable th) {
                            // Failures are logged under the activity's tag and shown as an error
                            // banner. The banner call is itself wrapped, so no exception escapes
                            // the click handler.
                            AppHelpers2.logError("click[cc] failed: ", th.getMessage(), tag, th);
                            try {
                                String string6 = nativeCallActivity.getString(2131960074);
                                string6.getClass();
                                MessageBanner.showError(nativeCallActivity, string6);
                            } catch (Throwable th2) {
                            }
                        }
                    }
                } else {
                    try {
                        // Captions count as on while enabled or still starting, so a tap during
                        // startup stops them.
                        if (nativeCallActivity.ccEnabled || nativeCallActivity.ccStarting) {
                            String string7 = nativeCallActivity.getString(2131963340);
                            string7.getClass();
                            nativeCallActivity.stopCaptions(string7);
                        } else {
                            nativeCallActivity.showCaption(false);
                        }
                    } catch (Throwable th3) {
                        AppHelpers2.logError("click[cc_me] failed: ", th3.getMessage(), tag, th3);
                        try {
                            String string8 = nativeCallActivity.getString(2131960074);
                            string8.getClass();
                            MessageBanner.showError(nativeCallActivity, string8);
                        } catch (Throwable th4) {
                        }
                    }
                }
                return true;
            }
            default: {
                List list2 = (List) target;
                // getOrNull gives null for an id outside the list, so unknown ids and entries
                // without a payload do nothing.
                Envelope envelope = (Envelope) CollectionsKt.getOrNull(list2, menuItem.getItemId());
                if (envelope != null) {
                    Action action = envelope.payload;
                    if (action != null) {
                        action.invoke();
                    }
                }
                return true;
            }
        }
    }
}
