/*
 * Two-step delete of a recording from RecordingsFragment. Kind 0 shows a confirmation dialog whose
 * confirm action is a new VodDeleteAction of kind 1. Any other kind posts the recording id to the
 * delete endpoint with the account's bearer token and sends the response to ActionDispatcher2. The
 * fragment's busy flag keeps a second delete from starting while it is true.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class VodDeleteAction
    implements zw1 {

    public final int kind;
    public final RecordingsFragment fragment;
    public final LiveStream recording;

    public VodDeleteAction(RecordingsFragment recordingsFragment, LiveStream recording, int i) {
        this.kind = i;
        this.fragment = recordingsFragment;
        this.recording = recording;
    }

    @Override
    public final Object invoke() {
        RecordingsFragment recordingsFragment = this.fragment;
        LiveStream recording = this.recording;
        switch (this.kind) {
            case 0:
                Activity activity = recordingsFragment.getActivity();
                if (activity != null) {
                    // A detached fragment, or an activity that is finishing or destroyed, gets no
                    // dialog and the action just returns.
                    if (!recordingsFragment.isAdded()) {
                        return VoidValue.INSTANCE;
                    }
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        String title = recordingsFragment.getString(2131960482);
                        String message = recordingsFragment.getString(2131960483);
                        String confirmLabel = recordingsFragment.getString(2131959038);
                        String cancelLabel = recordingsFragment.getString(2131959042);
                        VodDeleteAction action = new VodDeleteAction(recordingsFragment, recording, 1);

                        String emoji = "\ud83d\uddd1\ufe0f";
                        ConfirmDialog.show(activity, title, message, confirmLabel, cancelLabel, emoji, true, false, null, action, 384);
                        return VoidValue.INSTANCE;
                    }
                }
                return VoidValue.INSTANCE;
            default:
                String token = recordingsFragment.account().token();
                // Does nothing if busy is already true or there is no token. busy is set and the
                // refresh spinner is shown before the request goes out.
                if (!recordingsFragment.busy && token != null) {
                    recordingsFragment.busy = true;
                    recordingsFragment.refreshLayout().setRefreshing(true);
                    int i = recording.id;
                    ActionDispatcher2 dispatcher = new ActionDispatcher2(recordingsFragment, recording, 5);

                    // The recording id goes into the form under vod_id.
                    FormBody formBody = ShapeFactory.intFormBody(i, new FormBody.Builder(), "vod_id");

                    Request request = ShapeFactory.authorizedPost("Bearer ", token, HttpUrls.requestBuilder("https://app.example/ajax/api_live_vod.php?action=delete"), "Authorization", formBody);

                    Context context = AppContext.context;
                    OkHttpClient client;
                    // Prefers the app-wide default client. The lazily created FallbackHttpClient
                    // client is used when there is no context or no default client.
                    if (context != null) {
                        d46 sharedClient = FallbackHttpClient.lazyClient;
                        client = HttpClientProvider.INSTANCE.defaultClient(context);
                        if (client == null) {
                            client = (OkHttpClient) FallbackHttpClient.lazyClient.getValue();
                        }
                    } else {
                        client = (OkHttpClient) FallbackHttpClient.lazyClient.getValue();
                    }
                    // The call runs asynchronously, and the response reaches ActionDispatcher2
                    // kind 5 through ResponseCallback2 kind 22.
                    client.newCall(request).enqueue(new ResponseCallback2(22, dispatcher));
                }
                return VoidValue.INSTANCE;
        }
    }
}
