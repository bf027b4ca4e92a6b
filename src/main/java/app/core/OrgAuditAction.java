/*
 * Action whose invoke runs one of two organization tasks, chosen by the action code. 0 requests
 * the audit list for orgId with a limit of 50. Any other value builds and shows a dialog with a
 * search field, a two-choice radio group and a hidden error field. Both paths return
 * UnitValue.INSTANCE.
 */
package app.core;


import app.ui.ActivityHolder;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import me.velrator.friendstime.OrgActivity;
import android.view.View;
import kotlin.collections.CollectionsKt;

public final class OrgAuditAction implements Action {

  public final int action;
  public final ActivityHolder host;
  public final int orgId;

  public OrgAuditAction(ActivityHolder host, int orgId, int action) {
    this.action = action;
    this.host = host;
    this.orgId = orgId;
  }

  @Override
  public Object invoke() {
    int i = this.action;
    UnitValue unit = UnitValue.INSTANCE;
    switch (i) {
      case 0:
        ActivityHolder host = this.host;
        ResponseCallback netGate = host.callback;
        OrgActivity activity = (OrgActivity) netGate.target;
        // The activity's current requestSeq is read before loading is switched on and is passed to
        // OrgRequestCallback along with the host.
        int myGen = activity.requestSeq;
        netGate.setLoading(true);
        OrgApiClient orgApi2 = host.apiClient;
        OrgRequestCallback orgHttpCallback = new OrgRequestCallback(host, myGen, 0);
        JsonResponseHandler apiHelper = new JsonResponseHandler(5, orgHttpCallback);
        orgApi2.getAdminAction("audit", this.orgId, "&limit=50", apiHelper);
        break;
      default:
        String[] entries = new String[2];
        ActivityHolder host2 = this.host;
        LinearLayout root = host2.createContainer();
        EditText search = host2.createInput(190, 17, host2.getString(2131960385));
        entries[0] = host2.getString(2131960448);
        entries[1] = host2.getString(2131960449);
        RadioGroup roleGroup = host2.createRadioGroup(0, CollectionsKt.arrayListOf(entries));
        EditText error = host2.createInput(250, 33, host2.getString(2131960402));
        // The error field starts hidden. The radio group's change listener receives it together
        // with the host, and the dialog callback receives search, group, error and orgId.
        error.setVisibility(View.GONE);
        roleGroup.setOnCheckedChangeListener(new CheckedChangeListener2(error, host2));
        root.addView(search, ActivityHolder.rowParams(host2));
        root.addView(roleGroup);
        root.addView(error, ActivityHolder.rowParams(host2));
        host2.showDialog(host2.getString(2131960390), root, host2.getString(2131960376), new RsvpSelectCallback(search, host2, roleGroup, error, this.orgId));
        break;
    }
    return unit;
  }

}
