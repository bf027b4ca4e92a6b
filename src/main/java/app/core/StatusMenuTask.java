/*
 * Runs one step of the spontaneous-status screen on the activity when invoked, with the mode fixed
 * at construction picking the branch. Some modes build a view (a header, a hint, or a card with a
 * button) and return it. The others reload, open a dialog, or call sendAction with an action name,
 * a message string and a parameter map, and then return UnitValue.INSTANCE. Modes refer to one
 * another: the default card's button runs mode 4, and mode 4's dialog attaches mode 10 to its
 * extra button.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.SpontanActivity;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

// Actions and views of the spontaneous status screen, chosen by mode.
public final class StatusMenuTask implements Action {
    public final int mode;
    public final SpontanActivity activity;

    public StatusMenuTask(SpontanActivity spontanActivity, int mode) {
        this.mode = mode;
        this.activity = spontanActivity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        UnitValue unitValue = UnitValue.INSTANCE;
        SpontanActivity spontanActivity = this.activity;
        // Only the checkbox loop in mode 4 uses this counter.
        int position = 0;
        switch (this.mode) {
            case 0: {
                int initToken = SpontanActivity.initToken;
                // Modes 0, 11 and 12 all just reload the activity.
                spontanActivity.reload();
                return unitValue;
            }
            case 1: {
                int initToken = SpontanActivity.initToken;
                // Returns the header view built from an emoji prefix and a string resource.
                return spontanActivity.makeHeader("\u2615 " + spontanActivity.getString(2131964382));
            }
            case 2: {
                int initToken = SpontanActivity.initToken;
                String string = spontanActivity.getString(2131964376);
                // getClass() on the string throws if getString returned null; the same check
                // recurs in the other branches.
                string.getClass();
                // Returns the hint view itself rather than UnitValue.
                return spontanActivity.makeHint(string);
            }
            case 3: {
                int initToken = SpontanActivity.initToken;
                String string = spontanActivity.getString(2131964355);
                string.getClass();
                return spontanActivity.makeHeader(string);
            }
            case 4: {
                SpontanActivity host = this.activity;
                // With no friends, nothing is shown and the branch returns at once.
                if (!host.friends.isEmpty()) {
                    Iterable iterable = host.friends;
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((UserInfo2) it.next()).userName);
                    }
                    // names and checked share indexes: box i shows names[i], and its listener
                    // writes checked[i].
                    String[] names = (String[]) arrayList.toArray(new String[0]);
                    boolean[] checked = new boolean[names.length];
                    LinearLayout linearLayout = new LinearLayout(host);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    int length = names.length;
                    int checkIndex = 0;
                    // position walks names, while checkIndex, always equal to it, is handed to
                    // each ToggleListener.
                    while (position < length) {
                        MaterialCheckBox materialCheckBox = new MaterialCheckBox(host, null);
                        TextViewCompat.setTextAppearance(materialCheckBox, 2132017819);
                        materialCheckBox.setText(names[position]);
                        materialCheckBox.setTextColor(ContextCompat.getColor(host, 2131099697));
                        // Converts 48 dp to pixels, rounding by adding 0.5 before truncation:
                        // density 2.0 gives 96.5, so 96.
                        materialCheckBox.setMinimumHeight((int) ((48.0f * host.getResources().getDisplayMetrics().density) + 0.5f));
                        materialCheckBox.setOnCheckedChangeListener(new ToggleListener(checked, checkIndex, 1));
                        // Each box spans the full width (-1, MATCH_PARENT) and wraps its height
                        // (-2, WRAP_CONTENT).
                        linearLayout.addView(materialCheckBox, new LinearLayout.LayoutParams(-1, -2));
                        position++;
                        checkIndex++;
                    }
                    String title = host.getString(2131964348);
                    title.getClass();
                    // The string resource 2131964350 passed below is the same one used as the
                    // button label in modes 6 and 7.
                    String primaryLabel = host.getString(2131964370);
                    primaryLabel.getClass();
                    String allLabel = host.getString(2131964367);
                    allLabel.getClass();
                    StatusMenuTask sendAllTask = new StatusMenuTask(host, 10);
                    // LinkCallback gets the same checked array the boxes write into; the extra
                    // labelled pair attaches mode 10 as its task.
                    FileTransferUtils.showChoiceDialog(host, title, null, linearLayout, primaryLabel, CollectionsKt.listOf(new Pair2(allLabel, sendAllTask)), host.getString(2131964350), new LinkCallback(host, checked, 16), 900);
                }
                return unitValue;
            }
            case 5: {
                int initToken = SpontanActivity.initToken;
                String string = spontanActivity.getString(2131964385);
                string.getClass();
                // Sends action cancel with the string and no parameters.
                spontanActivity.sendAction("cancel", string, emptyMap);
                return unitValue;
            }
            case 6: {
                SpontanActivity host = this.activity;
                List list = host.kinds;
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Labels are built in the order of kinds, so label i belongs to kinds[i].
                    labels.add(host.kindLabel((String) it.next()));
                }
                String[] labelArray = (String[]) labels.toArray(new String[0]);
                String title = host.getString(2131964377);
                title.getClass();
                List options = ArraysKt.asList(labelArray);
                // indexOf gives -1 when selectedKind is not in kinds, and that value is passed to
                // the dialog as the preselected position.
                int indexOf = list.indexOf(host.selectedKind);
                String buttonLabel = host.getString(2131964350);
                buttonLabel.getClass();
                // SpontanSelectAction with 1 receives the pick for kinds; mode 7 passes 2 for
                // hours.
                FileTransferUtils.showOptionDialog(host, title, options, indexOf, buttonLabel, new SpontanSelectAction(host, 1));
                return unitValue;
            }
            case 7: {
                SpontanActivity host = this.activity;
                List list = host.hourOptions;
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Each hour value is passed as an Integer argument to the same format string,
                    // giving one label per entry of hourOptions.
                    labels.add(host.getString(2131964356, Integer.valueOf(((Number) it.next()).intValue())));
                }
                String[] labelArray = (String[]) labels.toArray(new String[0]);
                String title = host.getString(2131964375);
                title.getClass();
                List options = ArraysKt.asList(labelArray);
                // Same lookup as for kinds: -1 when selectedHours is not among hourOptions.
                int indexOf = list.indexOf(host.selectedHours);
                String buttonLabel = host.getString(2131964350);
                buttonLabel.getClass();
                FileTransferUtils.showOptionDialog(host, title, options, indexOf, buttonLabel, new SpontanSelectAction(host, 2));
                return unitValue;
            }
            case 8: {
                SpontanActivity host = this.activity;
                // Sends the chosen kind and hours, with the hours as a decimal string: 3 becomes
                // "3".
                Map map = MapUtils.mapOf(new Pair2[]{new Pair2("kind", host.selectedKind), new Pair2("hours", String.valueOf(host.selectedHours))});
                String string = host.getString(2131964380);
                string.getClass();
                host.sendAction("status_set", string, map);
                return unitValue;
            }
            case 9: {
                int initToken = SpontanActivity.initToken;
                String string = spontanActivity.getString(2131964374);
                string.getClass();
                // Clears the status with no parameters.
                spontanActivity.sendAction("status_clear", string, emptyMap);
                return unitValue;
            }
            case 10: {
                int initToken = SpontanActivity.initToken;
                Map singletonMap = Collections.singletonMap("all", "1");
                singletonMap.getClass();
                String string = spontanActivity.getString(2131964372);
                string.getClass();
                // Sends with the single parameter all set to 1.
                spontanActivity.sendAction("send", string, singletonMap);
                return unitValue;
            }
            case 11: {
                int initToken = SpontanActivity.initToken;
                spontanActivity.reload();
                return unitValue;
            }
            case 12: {
                int initToken = SpontanActivity.initToken;
                spontanActivity.reload();
                return unitValue;
            }
            case 13: {
                int initToken = SpontanActivity.initToken;
                // Same as mode 1, but with another prefix and string.
                return spontanActivity.makeHeader("\ud83c\udf06 " + spontanActivity.getString(2131964383));
            }
            case 14: {
                int initToken = SpontanActivity.initToken;
                String string = spontanActivity.getString(2131964365);
                string.getClass();
                // Builds a hint like mode 2, with another string.
                return spontanActivity.makeHint(string);
            }
            default: {
                int initToken = SpontanActivity.initToken;
                String string = spontanActivity.getString(2131964371);
                string.getClass();
                // The card's button runs mode 4, the friend checkbox dialog.
                StatusMenuTask chooseTask = new StatusMenuTask(spontanActivity, 4);
                PageScaffold pageScaffold = spontanActivity.ui;
                // ui must be set before this mode runs, or the call below throws.
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                ViewGroup card = pageScaffold.createCard();
                // Returns the card so the caller places it; this branch does not add it to the
                // screen itself.
                card.addView(spontanActivity.makeButton(string, chooseTask));
                return card;
            }
        }
    }
}
