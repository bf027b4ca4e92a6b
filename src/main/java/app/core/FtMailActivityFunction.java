/*
 * Menu and button actions for the FtMailActivity mail screen, chosen by caseId; most ids call one
 * activity method and return UnitValue.INSTANCE. Ids 0 and 8 both open the compose options, and id
 * 1 and the default both open the account editor. Id 4 builds a label picker, and id 3 closes
 * search and moves from search results to the inbox. Id 9 builds the offline-storage sub page,
 * whose two setting buttons share the days and size values through SerializableInt holders passed
 * to both buttons' providers.
 */
package app.core;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FtMailActivityFunction implements Action {
    public final int caseId;
    public final FtMailActivity activity;

    public FtMailActivityFunction(FtMailActivity ftMailActivity, int n) {
        this.caseId = n;
        this.activity = ftMailActivity;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            default: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.showAccountEditor();
                return UnitValue.INSTANCE;
            }
            case 8: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.showComposeOptions();
                return UnitValue.INSTANCE;
            }
            case 7: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.showNewLabelForm();
                return UnitValue.INSTANCE;
            }
            case 6: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.showAccountSettings();
                return UnitValue.INSTANCE;
            }
            case 5: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.showMoreOptions();
                return UnitValue.INSTANCE;
            }
            case 4: {
                FtMailActivity ftMailActivity = activity;
                ArrayList<JSONObject> arrayList = ftMailActivity.labels;
                // Label names are read with optString, so a label without "name" shows as an empty
                // entry.
                ArrayList<String> labelNames = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                for (JSONObject label : arrayList) {
                    labelNames.add(label.optString("name"));
                }
                String string = "+ " + ftMailActivity.getString(2131954171);
                // The new-label entry sits at index 0, so each label name in choices is one
                // position later than its label in labels.
                ArrayList<String> choices = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(string), labelNames);
                String string2 = ftMailActivity.getString(2131954173);
                ftMailActivity.showChoiceDialog(string2, choices, new MailActionHandler(ftMailActivity, 0));
                return UnitValue.INSTANCE;
            }
            case 3: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.setSearchVisible(false);
                // Only a folder of kind "search" is replaced; hiding search while viewing any
                // other folder keeps that folder.
                if (Intrinsics.areEqual(ftMailActivity.folderState.kind, "search")) {
                    ftMailActivity.switchFolder(new BlockIndex("folder", "inbox", EmptyMap.INSTANCE, 17));
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.messageAdapter.notifyDataSetChanged();
                return UnitValue.INSTANCE;
            }
            case 1: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.showAccountEditor();
                return UnitValue.INSTANCE;
            }
            case 0: {
                FtMailActivity ftMailActivity = activity;
                ftMailActivity.showComposeOptions();
                return UnitValue.INSTANCE;
            }

            case 9: {
                FtMailActivity ftMailActivity = activity;
                String string = ftMailActivity.getString(2131954211);
                ftMailActivity.showSubPage(string);
                String string2 = ftMailActivity.getString(2131954209);
                FtMailActivity.addTextView(ftMailActivity, string2, null, 10);
                // This empty TextView is passed to QuotaTextCallback and to each button provider
                // below.
                TextView textView = FtMailActivity.addTextView(ftMailActivity, "", null, 10);
                ftMailActivity.runWithProgress(new MailActionLambda(ftMailActivity, 4), new QuotaTextCallback(1, textView, ftMailActivity));
                SerializableInt offlineDays = new SerializableInt(0);
                List list = OfflineMailCache.retentionDays;
                int days = 90;
                // Any failure reading "offline_tage" from the "ft_mail" preferences leaves days at
                // 90, the same value as the stored default.
                try {
                    days = ftMailActivity.getApplicationContext().getSharedPreferences("ft_mail", 0).getInt("offline_tage", 90);
                } catch (Throwable e) {
                }
                offlineDays.value = days;
                SerializableInt maxSizeMb = new SerializableInt(0);
                maxSizeMb.value = OfflineMailCache.maxSizeMb(ftMailActivity);
                // The ResultHolder2 objects exist before their buttons so each
                // DialogOptionsProvider can hold the holder of its own button, which is filled
                // only after addActionButton returns.
                ResultHolder2 daysButtonHolder = new ResultHolder2();
                ResultHolder2 sizeButtonHolder = new ResultHolder2();
                // The days provider gets offlineDays first and maxSizeMb second, the size provider
                // gets them in reverse order, and variants 0 and 1 tell the two apart.
                daysButtonHolder.value = FtMailActivity.addActionButton(ftMailActivity, FtMailActivity.formatUnreadCount(ftMailActivity, offlineDays.value), new DialogOptionsProvider(ftMailActivity, offlineDays, daysButtonHolder, maxSizeMb, textView, 0));
                sizeButtonHolder.value = FtMailActivity.addActionButton(ftMailActivity, FtMailActivity.formatMegabytes(ftMailActivity, maxSizeMb.value), new DialogOptionsProvider(ftMailActivity, maxSizeMb, sizeButtonHolder, offlineDays, textView, 1));
                String string3 = ftMailActivity.getString(2131954206);
                FtMailActivity.addActionButton(ftMailActivity, string3, new MailViewAction(2, textView, ftMailActivity));
                return UnitValue.INSTANCE;
            }
        }
    }
}
