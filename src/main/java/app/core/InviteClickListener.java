/*
 * Handles clicks on the invite screen, with the mode choosing the action. Modes 0 and 1 close the
 * activity, 2 copies the invite link to the clipboard, 3 opens a share chooser, 4 shows or hides a
 * QR code image, and any other value opens a contacts page through UrlRouter. Modes 2 to 4 read
 * the activity's inviteCallback and do nothing while it is null. A successful copy or share
 * chooser launch also calls updateDoneButton.
 */
package app.core;

import app.ui.ToastHelper;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import me.velrator.friendstime.EinladenActivity;
import me.velrator.friendstime.R;

public final class InviteClickListener implements View.OnClickListener {
    public final EinladenActivity activity;
    public final int mode;

    public InviteClickListener(EinladenActivity einladenActivity, int mode) {
        this.mode = mode;
        this.activity = einladenActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EinladenActivity activityEvent = this.activity;
        switch (this.mode) {
            case 0:
                int defaultState = EinladenActivity.DEFAULT_STATE;
                activityEvent.finish();
                return;
            case 1:
                int defaultState2 = EinladenActivity.DEFAULT_STATE;
                activityEvent.finish();
                return;
            case 2:
                ScanData data = activityEvent.inviteCallback;
                if (data != null) {
                    // "clipboard" is the Context.CLIPBOARD_SERVICE name. The clip carries only the
                    // invite URL, under a fixed label.
                    Object systemService = activityEvent.getSystemService("clipboard");
                    systemService.getClass();
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("socialapp", data.url));
                    String string = activityEvent.getString(R.string.link_copied);
                    ToastHelper.showSuccess(activityEvent, string);
                    activityEvent.updateDoneButton();
                    return;
                }
                return;
            case 3:
                ScanData data2 = activityEvent.inviteCallback;
                if (data2 != null) {
                    // Any failure while building or launching the chooser shows a share-failed
                    // toast, and updateDoneButton is then skipped.
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        String text = data2.url;
                        String prefixText = data2.text;
                        // A non-empty text goes on its own line before the URL, so text "Join us"
                        // with URL U sends "Join us\nU"; an empty text sends the URL alone.
                        if (prefixText.length() != 0) {
                            text = prefixText + "\n" + text;
                        }
                        intent.putExtra("android.intent.extra.TEXT", text);
                        activityEvent.startActivity(Intent.createChooser(intent, activityEvent.getString(R.string.share_title)));
                        activityEvent.updateDoneButton();
                    } catch (Throwable unused) {
                        String string2 = activityEvent.getString(R.string.share_failed);
                        ToastHelper.showError(activityEvent, string2);
                    }
                    return;
                }
                return;
            case 4:
                ScanData data3 = activityEvent.inviteCallback;
                if (data3 != null) {
                    String qrUrl = data3.qr;
                    View view2 = activityEvent.qrView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qrView");
                        throw null;
                    }
                    // Visibility 0 is View.VISIBLE, so clicking while the QR image is shown hides
                    // it instead of loading it again.
                    int visibility = view2.getVisibility();
                    if (visibility == 0) {
                        ImageView view3 = activityEvent.qrView;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("qrView");
                            throw null;
                        }
                        view3.setVisibility(View.GONE);
                        return;
                    }
                    // An empty QR URL leaves the view hidden and shows the share-failed toast.
                    if (qrUrl.length() == 0) {
                        String string3 = activityEvent.getString(R.string.share_failed);
                        ToastHelper.showError(activityEvent, string3);
                        return;
                    }
                    ImageView view4 = activityEvent.qrView;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qrView");
                        throw null;
                    }
                    // The view becomes visible before the load starts; Coil then queues the
                    // request into it, and InviteFetchCallback receives the request's events.
                    view4.setVisibility(View.VISIBLE);
                    ImageView qrViewVar = activityEvent.qrView;
                    if (qrViewVar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("qrView");
                        throw null;
                    }
                    coil.ImageLoader imageLoader = coil.Coil.imageLoader(qrViewVar.getContext());
                    coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(qrViewVar.getContext());
                    imageRequestBuilder.data(qrUrl);
                    imageRequestBuilder.target(qrViewVar);
                    imageRequestBuilder.listener(new InviteFetchCallback(activityEvent));
                    coil.request.ImageRequest request = imageRequestBuilder.build();
                    imageLoader.enqueue(request);
                    return;
                }
                return;
            default:
                int defaultState3 = EinladenActivity.DEFAULT_STATE;
                // Routing errors are swallowed, so a click that cannot open the page does nothing.
                try {
                    UrlRouter.routeUrl(activityEvent, "https://social.example/contacts.php");
                    return;
                } catch (Throwable th) {
                    return;
                }
        }
    }
}
