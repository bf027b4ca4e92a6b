/*
 * Lets a single dialog click listener serve several unrelated dialogs, with the mode integer
 * chosen at construction deciding what a click does. The four generic slots hold that mode's
 * arguments, and onClick casts them back to the types the branch expects. A click may update a
 * selection, rewrite mail labels, move or spam-flag mails, or save a sound choice. It may also
 * submit a 2FA code, open a purchase confirmation dialog or queue a vault task. A slot filled with
 * the wrong type only fails, with a ClassCastException, when the user clicks.
 */
package app.ui;

import java.util.HashMap;
import app.core.ActionTask10;
import app.core.AudioFile;
import app.core.ButtonAction;
import app.core.MailActionHandler;
import app.core.ResultHolder2;
import app.core.AuthApi;
import app.core.ChoiceOption;

import kotlin.collections.IntIterator;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.VaultActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ApiClient;
import app.core.IndexRange;
import app.core.SerializableInt;
import app.core.Action;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener8 implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 6 each have a dedicated case in onClick, and any other value falls through to
     * the vault branch.
     */
    public final int mode;
    /**
     * Which object lands in which slot differs between constructors, so the casts in onClick
     * follow each constructor's assignment order rather than its parameter order.
     */
    public final Object target;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fixed to mode 1; the third parameter goes into fourth and the fourth into third, which is
     * where case 1 reads them.
     */
    public ActionClickListener8(SerializableInt obj, List obj2, MenuAnchor obj3, FtMailActivity obj4) {
        mode = 1;
        this.target = obj;
        this.second = obj2;
        this.fourth = obj3;
        this.third = obj4;
    }

    /**
     * Unlike the Object-only overload, this one stores its second parameter in third and its third
     * in second.
     */
    public ActionClickListener8(Object obj, Object obj2, Object obj3, Serializable serializable, int i) {
        mode = i;
        this.target = obj;
        this.third = obj2;
        this.second = obj3;
        this.fourth = serializable;
    }

    /**
     * Stores the parameters in declaration order: target, second, third, fourth.
     */
    public ActionClickListener8(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        mode = i;
        this.target = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Fixed to mode 2, with the activity in third, the mail list in target and the two
     * checkbox-state arrays in second and fourth.
     */
    public ActionClickListener8(FtMailActivity obj, List obj2, boolean[] obj3, boolean[] obj4) {
        mode = 2;
        this.third = obj;
        this.target = obj2;
        this.second = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            String d;
            // For list dialogs, i is the clicked row's position; modes 1, 3 and the default branch
            // index their lists with it.
            switch (this.mode) {
                case 0:
                    EditText editText = (EditText) this.target;
                    FtMailActivity ftMailActivity = (FtMailActivity) this.third;
                    JSONObject jSONObject = (JSONObject) this.second;
                    ResultHolder2 colorHolder = (ResultHolder2) this.fourth;
                    List ftMailActivity2 = FtMailActivity.DEFAULT_ENTRIES;
                    String input = FormBuilders.textOf(editText);
                    // Empty input makes the click a no-op; otherwise the action runs through
                    // runWithProgress with a MailActionHandler attached.
                    if (input.length() != 0) {
                        ftMailActivity.runWithProgress(new ButtonAction(ftMailActivity, jSONObject, input, colorHolder, 12), new MailActionHandler(ftMailActivity, 2));
                        return;
                    }
                    return;
                case 1:
                    SerializableInt state = (SerializableInt) this.target;
                    List list = (List) this.second;
                    MenuAnchor menuAnchor2 = (MenuAnchor) this.fourth;
                    FtMailActivity ftMailActivity3 = (FtMailActivity) this.third;
                    List ftMailActivity4 = FtMailActivity.DEFAULT_ENTRIES;
                    // Stores the numeric value at the clicked row, then refreshes the button label
                    // from that stored value.
                    state.value = ((Number) list.get(i)).intValue();
                    MaterialButton materialButton = (MaterialButton) menuAnchor2.value;
                    // If the button was never set, this throws an
                    // UninitializedPropertyAccessException naming "sekB".
                    if (materialButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sekB");
                        throw null;
                    }
                    materialButton.setText(FtMailActivity.selectionLabel(ftMailActivity3, state.value));
                    return;
                case 2:
                    FtMailActivity ftMailActivity5 = (FtMailActivity) this.third;
                    List list2 = (List) this.target;
                    boolean[] zArr = (boolean[]) this.second;
                    boolean[] zArr2 = (boolean[]) this.fourth;
                    // The snapshot is taken before the label lists below are edited in place, and
                    // it is handed to the background task together with the changes.
                    ArrayList snapshot = FtMailActivity.snapshot(list2);
                    // Keeps only the category indexes whose state in zArr differs from zArr2; for
                    // example, zArr=[true,false,true] and zArr2=[true,true,true] yield just index
                    // 1, which later becomes the pair (id of category 1, false).
                    IndexRange range = ft.ImageLoader.untilRange(0, ftMailActivity5.categories.size());
                    ArrayList arrayList = new ArrayList();
                    Iterator it = range.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        int intValue = ((Number) next).intValue();
                        if (zArr[intValue] != zArr2[intValue]) {
                            arrayList.add(next);
                        }
                    }
                    ArrayList<CategoryItem> arrayList2 = new ArrayList<>(CollectionSizes.sizeOrDefault(arrayList, 10));
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        int intValue2 = ((Number) it2.next()).intValue();
                        String optString = ((JSONObject) ftMailActivity5.categories.get(intValue2)).optString("id");
                        arrayList2.add(new CategoryItem(optString, Boolean.valueOf(zArr[intValue2])));
                    }
                    // For each changed category, every mail drops all copies of that id from its
                    // labels and gets it appended once if it is now checked; for example, labels
                    // ["a","b","a"] with "a" checked become ["b","a"], and with "a" unchecked
                    // become ["b"].
                    for (CategoryItem qj : arrayList2) {
                        String str = (String) qj.first;
                        boolean booleanValue = ((Boolean) qj.second).booleanValue();
                        for (JSONObject jSONObject2 : (List<JSONObject>) list2) {
                            ArrayList labels = FtMailActivity.toStringList(jSONObject2.optJSONArray("labels"));
                            ArrayList arrayList3 = new ArrayList();
                            for (Object next2 : labels) {
                                if (!Intrinsics.areEqual((String) next2, str)) {
                                    arrayList3.add(next2);
                                }
                            }
                            ArrayList arrayList4 = new ArrayList(arrayList3);
                            if (booleanValue) {
                                arrayList4.add(str);
                            }
                            jSONObject2.put("labels", new JSONArray(arrayList4));
                        }
                    }
                    // Sends the changed pairs and the pre-edit snapshot to the background task.
                    ftMailActivity5.runWithProgress(new ActionTask3(arrayList2, ftMailActivity5, snapshot, 1), new MailActionHandler(ftMailActivity5, 1));
                    return;
                case 3:
                    Action callback = (Action) this.target;
                    List list3 = (List) this.second;
                    FtMailActivity ftMailActivity7 = (FtMailActivity) this.third;
                    List list4 = (List) this.fourth;
                    List ftMailActivity8 = FtMailActivity.DEFAULT_ENTRIES;
                    // The optional callback runs before the move is started.
                    if (callback != null) {
                        callback.invoke();
                    }
                    // A "spam" entry goes to markAsSpam, and every other entry is treated as a
                    // folder name for moveToFolder.
                    if (Intrinsics.areEqual(list3.get(i), "spam")) {
                        ftMailActivity7.markAsSpam(list4, true);
                        return;
                    } else {
                        ftMailActivity7.moveToFolder((String) list3.get(i), list4);
                        return;
                    }
                case 4:
                    SerializableInt state2 = (SerializableInt) this.target;
                    List list5 = (List) this.third;
                    KlangEinstellungenActivity klangEinstellungenActivity = (KlangEinstellungenActivity) this.second;
                    String str2 = (String) this.fourth;
                    int klangScreen = KlangEinstellungenActivity.NO_FLAGS;
                    app.core.CallSoundManager.postMainTask();
                    // A negative selection means no audio file was chosen, so a null id is passed
                    // on.
                    int i2 = state2.value;
                    String str3 = null;
                    if (i2 >= 0) {
                        str3 = ((AudioFile) list5.get(i2)).id;
                    }
                    // The choice is handed to a plain new thread rather than run on the click
                    // thread.
                    new Thread(new UiActionTask(klangEinstellungenActivity, str2, str3, 12)).start();
                    return;
                case 5:
                    EditText codeInput = (EditText) this.target;
                    LoginActivity loginActivity = (LoginActivity) this.third;
                    String str4 = (String) this.second;
                    String str6 = (String) this.fourth;
                    // Trims the typed code, and a null Editable counts as an empty string.
                    Editable text = codeInput.getText();
                    if (text == null) {
                        d = null;
                    } else {
                        d = StringsKt.trim(text.toString()).toString();
                    }
                    if (d == null) {
                        d = "";
                    }
                    // Codes shorter than six characters only show an error. Longer ones switch to
                    // loading and post the code with the pending token and platform fields, and
                    // ResultHandler receives the outcome along with str6.
                    if (d.length() < 6) {
                        String string = loginActivity.getString(2131963317);
                        loginActivity.showError(string);
                    } else {
                        loginActivity.setLoading(true);
                        AuthApi api = loginActivity.getNetworkClient();
                        app.core.ResultHandler loginCallback = new app.core.ResultHandler(loginActivity, str6, 16);
                        api.postForm("https://service.example/ajax/api_auth.php?action=verify_2fa",
                                FormBuilders.appendPairs(FormBuilders.newForm(null, 1, null, "pending_token", str4).add("code", d),
                                        "platform", "android", "app_version", "5.57.825"), loginCallback);
                    }
                    return;
                case 6:
                    ServerZukaufActivity me2 = (ServerZukaufActivity) this.target;
                    JSONObject jSONObject3 = (JSONObject) this.second;
                    JSONObject jSONObject4 = (JSONObject) this.third;
                    ChoiceOption rn = (ChoiceOption) this.fourth;
                    int me3 = ServerZukaufActivity.defaultMode;
                    // The password and 2FA code typed below confirm the purchase of the chosen offer.
                    TwoArgCallback purchaseAction = (password, code) -> {
                        HashMap<String, String> auth = new HashMap<>();
                        auth.put("password", (String) password);
                        auth.put("code", (String) code);
                        me2.submitPurchase(jSONObject3, jSONObject4, rn, auth);
                        return VoidValue.INSTANCE;
                    };
                    int l = me2.dp(16);
                    LinearLayout linearLayout = new LinearLayout(me2);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Side padding is dp(16), the top gets half of that and the bottom none.
                    linearLayout.setPadding(l, l / 2, l, 0);
                    EditText editText2 = new EditText(me2);
                    editText2.setInputType(129);
                    editText2.setHint("••••••");
                    EditText editText3 = new EditText(me2);
                    editText3.setInputType(2);
                    editText3.setHint("2FA");
                    editText3.setMaxLines(1);
                    linearLayout.addView(editText2);
                    linearLayout.addView(editText3);
                    // The OK button gets a DialogClickHandler built from purchaseAction and the
                    // two input fields, while the negative button has no listener of its own.
                    new AlertDialogBuilder(me2, 0).setTitle(2131961824).setView(linearLayout).setNegativeButton(2131961772, (DialogInterface.OnClickListener) null).setPositiveButton(android.R.string.ok, new DialogClickHandler(purchaseAction, editText2, editText3, 8)).show();
                    return;
                default:
                    VaultActivity vaultActivity = (VaultActivity) this.target;
                    JSONObject jSONObject5 = (JSONObject) this.second;
                    ArrayList arrayList5 = (ArrayList) this.third;
                    ArrayList arrayList6 = (ArrayList) this.fourth;
                    // The same position i indexes both lists, so arrayList5 (numbers) and
                    // arrayList6 (strings) must stay aligned row for row.
                    Object obj2 = arrayList5.get(i);
                    int intValue3 = ((Number) obj2).intValue();
                    Object obj3 = arrayList6.get(i);
                    String str5 = (String) obj3;
                    app.core.SessionStore userSession = vaultActivity.session;
                    // A missing session throws, while a session without a token makes the click do
                    // nothing.
                    if (userSession != null) {
                        String j2 = userSession.token();
                        if (j2 != null) {
                            vaultActivity.ioExecutor.execute(new ActionTask10(intValue3, 26, vaultActivity, jSONObject5, str5, j2));
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
            }
        } catch (Throwable throwable) {
            // Every failure, including checked JSON exceptions, leaves onClick unchanged and
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
