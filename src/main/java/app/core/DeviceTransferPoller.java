/*
 * Runs one step of the device-transfer screen for DeviceTransferActivity. action chooses the step,
 * and channel carries that step's string: a channel id for cancel and poll, or the text or number
 * to display. Cases 1 to 4 only change the activity's views, and each does nothing once
 * isClosing() is true. Case 3 schedules the activity's pollRunnable after 2000 ms. The default
 * case is the poll itself: it asks the server for the channel's state, then either passes the
 * reply to the activity or posts pollRunnable again.
 */
package app.core;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.DeviceTransferActivity;

import org.json.JSONObject;

public final class DeviceTransferPoller implements Runnable {
    /**
     * Values 0 to 4 select the view and cancel steps traced below; any other value runs a server
     * poll.
     */
    public final int action;
    public final DeviceTransferActivity activity;
    public final String channel;

    public DeviceTransferPoller(DeviceTransferActivity deviceTransferActivity, String str, int i) {
        this.action = i;
        this.activity = deviceTransferActivity;
        this.channel = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        String str = this.channel;
        DeviceTransferActivity deviceTransferActivity = this.activity;
        switch (i) {
            case 0:
                int cancelFlag = DeviceTransferActivity.DEFAULT_FLAG;
                // Failures of the cancel request are caught and ignored, so this step ends quietly
                // even when the call throws.
                try {
                    Map params = Collections.singletonMap("channel", str);
                    params.getClass();
                    deviceTransferActivity.postAction("cancel", params);
                } catch (Exception e) {
                }
                break;
            case 1:
                int errorFlag = DeviceTransferActivity.DEFAULT_FLAG;
                if (!deviceTransferActivity.isClosing()) {
                    TextView textView = deviceTransferActivity.status;
                    // Each view field is checked before use. An unset view makes Intrinsics.r0 run
                    // with the field's name, and the method then throws.
                    if (textView == null) {
                        Intrinsics.r0("status");
                        throw null;
                    }
                    textView.setText(str);
                    // The same text goes into the status line and into an error banner.
                    MessageBanner.showError(deviceTransferActivity, str);
                    break;
                }
                break;
            case 2:
                int confirmFlag = DeviceTransferActivity.DEFAULT_FLAG;
                if (!deviceTransferActivity.isClosing()) {
                    TextView textView2 = deviceTransferActivity.number;
                    if (textView2 == null) {
                        Intrinsics.r0("number");
                        throw null;
                    }
                    // The string is split into groups of three and joined with spaces, with no
                    // limit. "123456789" shows as "123 456 789", and a short leftover group stays
                    // at the end, as in "1234" becoming "123 4".
                    textView2.setText(CollectionsKt.joinToString(StringsKt.chunked(str, 3), " ", "", "", -1, "...", null));
                    TextView textView3 = deviceTransferActivity.number;
                    if (textView3 == null) {
                        Intrinsics.r0("number");
                        throw null;
                    }
                    textView3.setVisibility(View.VISIBLE);
                    TextView textView4 = deviceTransferActivity.status;
                    if (textView4 == null) {
                        Intrinsics.r0("status");
                        throw null;
                    }
                    textView4.setText(deviceTransferActivity.getString(2131964190));
                    TextView textView5 = deviceTransferActivity.hint;
                    if (textView5 == null) {
                        Intrinsics.r0("hint");
                        throw null;
                    }
                    textView5.setText(deviceTransferActivity.getString(2131964188));
                    // The screen switches from the btnAbbrechen button to the two buttons
                    // btnStimmt and btnStimmtNicht.
                    View view = deviceTransferActivity.btnStimmt;
                    if (view == null) {
                        Intrinsics.r0("btnStimmt");
                        throw null;
                    }
                    view.setVisibility(View.VISIBLE);
                    View view2 = deviceTransferActivity.btnStimmtNicht;
                    if (view2 == null) {
                        Intrinsics.r0("btnStimmtNicht");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                    View view3 = deviceTransferActivity.btnAbbrechen;
                    if (view3 == null) {
                        Intrinsics.r0("btnAbbrechen");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                    break;
                }
                break;
            case 3:
                int shownFlag = DeviceTransferActivity.DEFAULT_FLAG;
                if (!deviceTransferActivity.isClosing()) {
                    // Unlike case 2, the QR image is hidden and no buttons change; the number
                    // takes the QR's place.
                    ImageView imageView = deviceTransferActivity.qr;
                    if (imageView == null) {
                        Intrinsics.r0("qr");
                        throw null;
                    }
                    imageView.setVisibility(View.GONE);
                    TextView textView6 = deviceTransferActivity.number;
                    if (textView6 == null) {
                        Intrinsics.r0("number");
                        throw null;
                    }
                    textView6.setText(CollectionsKt.joinToString(StringsKt.chunked(str, 3), " ", "", "", -1, "...", null));
                    TextView textView7 = deviceTransferActivity.number;
                    if (textView7 == null) {
                        Intrinsics.r0("number");
                        throw null;
                    }
                    textView7.setVisibility(View.VISIBLE);
                    TextView textView8 = deviceTransferActivity.status;
                    if (textView8 == null) {
                        Intrinsics.r0("status");
                        throw null;
                    }
                    textView8.setText(deviceTransferActivity.getString(2131964189));
                    TextView textView9 = deviceTransferActivity.hint;
                    if (textView9 == null) {
                        Intrinsics.r0("hint");
                        throw null;
                    }
                    textView9.setText(deviceTransferActivity.getString(2131964188));
                    // This begins the poll loop: pollRunnable runs after 2000 ms on the activity's
                    // uiHandler.
                    deviceTransferActivity.uiHandler.postDelayed(deviceTransferActivity.pollRunnable, 2000L);
                    break;
                }
                break;
            case 4:
                int statusFlag = DeviceTransferActivity.DEFAULT_FLAG;
                if (!deviceTransferActivity.isClosing()) {
                    TextView textView10 = deviceTransferActivity.status;
                    if (textView10 == null) {
                        Intrinsics.r0("status");
                        throw null;
                    }
                    textView10.setText(str);
                    break;
                }
                break;
            default:
                Handler handler = deviceTransferActivity.uiHandler;
                PeriodicTask2 periodicTask2 = deviceTransferActivity.pollRunnable;
                int pollFlag = DeviceTransferActivity.DEFAULT_FLAG;
                try {
                    Map params = Collections.singletonMap("channel", str);
                    params.getClass();
                    // pollServer returns its reply directly on the thread running this poller.
                    // uiHandler is used only to schedule what comes next.
                    JSONObject jSONObjectPollServer = deviceTransferActivity.pollServer(params);
                    if (!jSONObjectPollServer.optBoolean("success")) {
                        // A failed reply with code "expired" or "gone" ends polling: the polling
                        // flag is cleared, a message is shown and nothing is reposted. Any other
                        // failure retries after 2000 ms.
                        if (!Intrinsics.areEqual(jSONObjectPollServer.optString("code"), "expired") && !Intrinsics.areEqual(jSONObjectPollServer.optString("code"), "gone")) {
                            handler.postDelayed(periodicTask2, 2000L);
                            break;
                        }
                        deviceTransferActivity.polling = false;
                        String string2 = deviceTransferActivity.getString(2131964156);
                        string2.getClass();
                        deviceTransferActivity.showMessage(string2);
                        break;
                    } else {
                        String state = jSONObjectPollServer.optString("state");
                        // A switch on a null String would throw, so a null state retries before
                        // the switch.
                        if (state == null) {
                            handler.postDelayed(periodicTask2, 2000L);
                            break;
                        }
                        switch (state) {
                            // Each state counts only in its matching mode: "offered" when mode is
                            // "geben", "delivered" when it is "holen". In the other mode the poll
                            // simply repeats.
                            case "offered":
                                if (Intrinsics.areEqual(deviceTransferActivity.mode, "geben")) {
                                    deviceTransferActivity.handleOffer(jSONObjectPollServer);
                                    break;
                                } else {
                                    handler.postDelayed(periodicTask2, 2000L);
                                    break;
                                }
                            case "delivered":
                                if (Intrinsics.areEqual(deviceTransferActivity.mode, "holen")) {
                                    deviceTransferActivity.handlePacket(jSONObjectPollServer);
                                    break;
                                } else {
                                    handler.postDelayed(periodicTask2, 2000L);
                                    break;
                                }
                            // "fetched" and "done" share one branch. In mode "geben" the reply is
                            // posted to a UiActionRunnable and the poll is not rescheduled.
                            case "fetched":
                            case "done":
                                if (Intrinsics.areEqual(deviceTransferActivity.mode, "geben")) {
                                    handler.post(new UiActionRunnable(deviceTransferActivity, jSONObjectPollServer, 17));
                                    break;
                                } else {
                                    handler.postDelayed(periodicTask2, 2000L);
                                    break;
                                }
                            default:
                                handler.postDelayed(periodicTask2, 2000L);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Only the exception's class name is logged. The retry then waits 4000 ms,
                    // twice the normal interval.
                    Log.w("DeviceTransfer", "poll: ".concat(e.getClass().getSimpleName()));
                    handler.postDelayed(periodicTask2, 4000L);
                }
                break;
        }
    }
}
