/*
 * Turns a server JSON reply into changes on the about screen's broadcast and push-test controls.
 * Each branch first checks that the fragment is still attached and then parses the body. It then
 * sets status text, visibility or enabled state, or the fragment's progressPercent field. Two
 * branches re-enable their button before parsing, and the others leave enabled state alone.
 * Nothing is returned; the only results are the fragment's views and fields.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.R;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

// Applies a JSON reply from the server to the about screen; the action selects which reply it is.
public final class ServerReplyTask implements Runnable {
    /**
     * 0 and 2 drive the broadcast controls, 1 the push-test readiness text, and any other value
     * the push-test send result.
     */
    public final int action;
    public final AboutFragment fragment;
    /**
     * Raw reply text, parsed again in each branch; a body that is not JSON goes to that branch's
     * catch.
     */
    public final String body;

    public ServerReplyTask(AboutFragment fragment, String body, int i) {
        this.action = i;
        this.fragment = fragment;
        this.body = body;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String statusText;
        int i = this.action;
        String body = this.body;
        AboutFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // Drops the reply if the fragment is detached, because getString needs an attached
                // context.
                if (fragment.isAdded() && fragment.getContext() != null) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // Example: {"success":true,"targets":12} stores 12 in progressPercent,
                        // shows the button and status, and formats the pending text with 12. A
                        // reply without success true changes nothing.
                        if (json.optBoolean("success")) {
                            int targets = json.optInt("targets");
                            fragment.progressPercent = targets;
                            View view = fragment.broadcastBtn;
                            // This check sits inside the try, so the
                            // UninitializedPropertyAccessException it throws is caught by catch
                            // (Exception) below, and the reply is dropped without a message.
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("broadcastBtn");
                                throw null;
                            }
                            view.setVisibility(View.VISIBLE);
                            View view2 = fragment.broadcastStatus;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("broadcastStatus");
                                throw null;
                            }
                            view2.setVisibility(View.VISIBLE);
                            TextView textView = fragment.broadcastStatus;
                            if (textView != null) {
                                textView.setText(fragment.getString(R.string.about_broadcast_status_pending, Integer.valueOf(targets)));
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("broadcastStatus");
                                throw null;
                            }
                        }
                    } catch (Exception unused) {
                        // In actions 0 and 1 a parse failure leaves the screen as it was.
                        break;
                    }
                }
                break;
            case 1:
                if (fragment.isAdded() && fragment.getContext() != null) {
                    try {
                        JSONObject json2 = new JSONObject(body);
                        if (json2.optBoolean("success")) {
                            boolean hasFcmToken = json2.optBoolean("has_fcm_token");
                            boolean readyToSend = json2.optBoolean("ready_to_send");
                            TextView textView2 = fragment.pushTestStatus;
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pushTestStatus");
                                throw null;
                            }
                            // Readiness is checked before token state; otherwise a missing token
                            // and an invalid one get different texts. Example: has_fcm_token true
                            // and ready_to_send false give the token-invalid text.
                            if (readyToSend) {
                                statusText = fragment.getString(R.string.about_push_test_ready);
                            } else {
                                statusText = !hasFcmToken ? fragment.getString(R.string.about_push_test_no_token) : fragment.getString(R.string.about_push_test_token_invalid);
                            }
                            textView2.setText(statusText);
                            break;
                        }
                    } catch (Exception unused2) {
                        break;
                    }
                }
                break;
            case 2:
                if (fragment.isAdded() && fragment.getContext() != null) {
                    View view3 = fragment.broadcastBtn;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("broadcastBtn");
                        throw null;
                    }
                    // Re-enabled before parsing, so the button works again after success, after an
                    // error reply and after unparsable input alike.
                    view3.setEnabled(true);
                    try {
                        JSONObject json3 = new JSONObject(body);
                        if (json3.optBoolean("success")) {
                            int sentCount = json3.optInt("sent");
                            // -1 replaces the target count that action 0 stored, once the send has
                            // finished.
                            fragment.progressPercent = -1;
                            TextView textView3 = fragment.broadcastStatus;
                            if (textView3 != null) {
                                textView3.setText(fragment.getString(R.string.about_broadcast_status_done, Integer.valueOf(sentCount)));
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("broadcastStatus");
                                throw null;
                            }
                        }
                        // Reached when success is not true: the text is a cross mark plus the
                        // server's message, or the default broadcast error when message is absent,
                        // so {"success":false} shows the default.
                        TextView textView4 = fragment.broadcastStatus;
                        if (textView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("broadcastStatus");
                            throw null;
                        }
                        textView4.setText("❌ " + json3.optString("message", fragment.getString(R.string.about_broadcast_error)));
                        break;
                    } catch (Exception e) {
                        // Unlike actions 0 and 1, a parse failure is shown: the exception message
                        // goes to DrawableFactory.setTextWithPrefix with the cross-mark prefix.
                        TextView textView5 = fragment.broadcastStatus;
                        if (textView5 != null) {
                            DrawableFactory.setTextWithPrefix(textView5, "❌ ", e.getMessage());
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("broadcastStatus");
                            throw null;
                        }
                    }
                }
                break;
            default:
                // Any action other than 0, 1 or 2 lands here and is handled as a push-test send
                // reply.
                if (fragment.isAdded() && fragment.getContext() != null) {
                    View view4 = fragment.pushTestBtn;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pushTestBtn");
                        throw null;
                    }
                    // Re-enabled before parsing, as in action 2.
                    view4.setEnabled(true);
                    try {
                        JSONObject json4 = new JSONObject(body);
                        // This branch reads sent, not success; a missing sent counts as false and
                        // shows the server message or the default push-test error. Returning ends
                        // run the same way break would, since nothing follows the switch.
                        boolean sent = json4.optBoolean("sent");
                        TextView textView6 = fragment.pushTestStatus;
                        if (sent) {
                            if (textView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pushTestStatus");
                                throw null;
                            }
                            textView6.setText(fragment.getString(R.string.about_push_test_done));
                            return;
                        }
                        if (textView6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pushTestStatus");
                            throw null;
                        }
                        textView6.setText("❌ " + json4.optString("message", fragment.getString(R.string.about_push_test_error)));
                        return;
                    } catch (Exception e2) {
                        TextView textView7 = fragment.pushTestStatus;
                        if (textView7 != null) {
                            // A parse failure formats the status-error string with the exception
                            // message, so a plain-text body shows the JSONException's message.
                            textView7.setText(fragment.getString(R.string.about_push_test_status_error, e2.getMessage()));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("pushTestStatus");
                            throw null;
                        }
                    }
                }
                break;
        }
    }
}
