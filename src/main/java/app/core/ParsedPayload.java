package app.core;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;

import org.json.JSONObject;
import ft.DialogHelper;
import app.ui.VoidResult;

/**
 * Two-argument callback whose behaviour is selected by kind. Each case casts target to its own
 * type, so a kind paired with the wrong target throws ClassCastException.
 */
public final class ParsedPayload implements ResultCallback4 {
    public final int kind;
    public final Object target;

    public ParsedPayload(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 to 5 take a JSON result and an error text. A null result means failure and
        // passes the text on; otherwise the error slot is null.
        switch (this.kind) {
            case 0:
                ApiResponseHandler2 ticketCallback = (ApiResponseHandler2) this.target;
                JSONObject jSONObject = (JSONObject) obj;
                String str = (String) obj2;
                if (jSONObject == null) {
                    // A null error text becomes "fail", so the callback always receives a message.
                    // Room id 0 accompanies failure.
                    ticketCallback.invoke(0, str != null ? str : "fail");
                } else {
                    // A missing room_id also reads as 0, the same value the failure path sends.
                    ticketCallback.invoke(jSONObject.optInt("room_id", 0), null);
                }
                return VoidResult.INSTANCE;
            case 1:
                RoomVoiceCallback cb = (RoomVoiceCallback) this.target;
                JSONObject jSONObject2 = (JSONObject) obj;
                String str2 = (String) obj2;
                if (jSONObject2 == null) {
                    // Failure reports both flags as false.
                    cb.invoke(Boolean.FALSE, Boolean.FALSE, str2);
                } else {
                    cb.invoke(Boolean.valueOf(jSONObject2.optBoolean("deafened", false)), Boolean.valueOf(jSONObject2.optBoolean("muted", false)), null);
                }
                return VoidResult.INSTANCE;
            case 2:
                ActivityCallback callback = (ActivityCallback) this.target;
                JSONObject jSONObject3 = (JSONObject) obj;
                String str3 = (String) obj2;
                if (jSONObject3 == null) {
                    callback.invoke(Boolean.FALSE, str3);
                } else {
                    callback.invoke(Boolean.valueOf(jSONObject3.optBoolean("muted", false)), null);
                }
                return VoidResult.INSTANCE;
            case 3:
                ScreenCallback callback2 = (ScreenCallback) this.target;
                JSONObject jSONObject4 = (JSONObject) obj;
                String str4 = (String) obj2;
                if (jSONObject4 == null) {
                    callback2.invoke(Boolean.FALSE, str4);
                } else {
                    // Any non-null result counts as success, and its content is not read.
                    callback2.invoke(Boolean.TRUE, null);
                }
                return VoidResult.INSTANCE;
            case 4:
                KeyCallback cb2 = (KeyCallback) this.target;
                JSONObject jSONObject5 = (JSONObject) obj;
                String str5 = (String) obj2;
                if (jSONObject5 == null) {
                    cb2.invoke(0, str5);
                } else {
                    // A missing message_id reads as 0, the same value the failure path sends.
                    cb2.invoke(jSONObject5.optInt("message_id", 0), null);
                }
                return VoidResult.INSTANCE;
            case 5:
                RoomEventPoster callback3 = (RoomEventPoster) this.target;
                JSONObject jSONObject6 = (JSONObject) obj;
                String str6 = (String) obj2;
                if (jSONObject6 == null) {
                    callback3.invoke(Boolean.FALSE, str6);
                } else {
                    callback3.invoke(Boolean.TRUE, null);
                }
                return VoidResult.INSTANCE;
            case 6:
                // Compares each context element with the collector's context. A match adds one to
                // the count, and a mismatch returns Integer.MIN_VALUE.
                GuardedCollector collector = (GuardedCollector) this.target;
                int intValue = ((Integer) obj).intValue();
                KeyedEntry element = (KeyedEntry) obj2;
                ContextKey key = element.getKey();
                KeyedEntry prev = collector.collectContext.get(key);
                // The job key is checked by ancestry rather than identity. The emitting job must
                // be the expected one or reach it through a chain of scoped tasks.
                if (key == DialogHelper.eventFactory) {
                    JobHandle expected = (JobHandle) prev;
                    JobHandle current = (JobHandle) element;
                    JobHandle found = null;
                    // Walk up the parent chain until the expected job or a non-scoped job is reached
                    while (current != null) {
                        // The walk stops at the first job that is not a ScopedTask, and that job
                        // is then compared with the expected one.
                        if (current == expected || !(current instanceof ScopedTask)) {
                            found = current;
                            break;
                        }
                        CoroutineJob parent = ((ScopedTask) current).parentHandle();
                        current = parent != null ? parent.getParent() : null;
                    }
                    if (found != expected) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + ((Object) found) + ", expected child of " + ((Object) expected) + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    } else if (expected != null) {
                        // Counted only when the collector's context has a job. With none on either
                        // side the element matches but adds nothing.
                        intValue++;
                    }
                } else if (element != prev) {
                    return Integer.MIN_VALUE;
                } else {
                    intValue++;
                }
                return Integer.valueOf(intValue);
            case 7:
                Resources resources = (Resources) this.target;
                int intValue2 = ((Integer) obj).intValue();
                Object[] args = (Object[]) obj2;
                // Formats string resource obj with the given arguments, passed as a copy of the
                // array.
                return resources.getString(intValue2, Arrays.copyOf(args, args.length));
            case 8:
                PresetSelector selector = (PresetSelector) this.target;
                // The result is handed to the selector's handler instead of being applied on the
                // calling thread.
                selector.handler.post(new ShowResultRunnable(selector, ((Boolean) obj).booleanValue(), (String) obj2, 27));
                return VoidResult.INSTANCE;
            case 9:
                StoragePoolActivity sfkActivity = (StoragePoolActivity) this.target;
                StorageRef item = (StorageRef) obj;
                String action = (String) obj2;
                // Only "open" and "delete" are handled, and any other action is ignored. A null
                // action throws here.
                if (action.equals("open")) {
                    // Any failure to parse the URL or start a viewer shows an error banner instead
                    // of propagating.
                    try {
                        Uri uri = Uri.parse(item.publicUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        sfkActivity.startActivity(intent);
                    } catch (Throwable e) {
                        String string = sfkActivity.getString(R.string.storage_pool_open_failed);
                        MessageBanner.showError(sfkActivity, string);
                    }
                } else if (action.equals("delete")) {
                    String string2 = sfkActivity.getString(R.string.storage_pool_delete_title);
                    String fmtMsg = sfkActivity.getString(R.string.storage_pool_delete_msg, item.originalName, CryptoUtils.formatFileSize(item.size));
                    String confirmText = sfkActivity.getString(R.string.storage_pool_delete_yes);
                    String cancelText = sfkActivity.getString(R.string.cancel);
                    // Only a confirmation dialog is shown here. The item goes to the LinkCallback
                    // given to it.
                    DialogHelper.showOptionsDialog(sfkActivity, string2, fmtMsg, confirmText, cancelText, null, true, false, null, new LinkCallback(sfkActivity, item, 20), 416);
                }
                return VoidResult.INSTANCE;
            case 10:
                StoryHighlightDetailActivity storyHighlightDetailActivity = (StoryHighlightDetailActivity) this.target;
                storyHighlightDetailActivity.handler.post(new UiRunnable(storyHighlightDetailActivity, ((Boolean) obj).booleanValue(), (String) obj2, 0));
                return VoidResult.INSTANCE;
            case 11:
                StoryViewersDialog viewersDialog = (StoryViewersDialog) this.target;
                List suffix = (List) obj;
                List loadedViewIds = (List) obj2;
                viewersDialog.handler.post(new UiTaskRunnable2(viewersDialog, suffix, loadedViewIds, 7));
                return VoidResult.INSTANCE;
            case 12:
                // Returns the index of the next occurring character from cArr at or after the
                // start, paired with length 1, or null if there is none.
                char[] cArr = (char[]) this.target;
                CharSequence charSequence = (CharSequence) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int index = StringUtils.indexOfAny(charSequence, cArr, intValue3, false);
                if (index >= 0) {
                    return new Pair2(Integer.valueOf(index), 1);
                }
                return null;
            case 13:
                List destinations = (List) this.target;
                CharSequence charSequence2 = (CharSequence) obj;
                int intValue4 = ((Integer) obj2).intValue();
                // A single destination uses a plain substring search and pairs the index with that
                // string's length.
                if (destinations.size() == 1) {
                    String chatId = (String) CollectionUtils.single(destinations);
                    int index2 = StringUtils.indexOf(charSequence2, chatId, intValue4, false, 4);
                    if (index2 < 0) {
                        return null;
                    }
                    return new Pair2(Integer.valueOf(index2), Integer.valueOf(chatId.length()));
                }
                // A negative start is clamped to 0. At each index the destinations are tried in
                // list order, so the first listed match wins rather than the longest.
                intValue4 = intValue4 < 0 ? 0 : intValue4;
                StepRange indices = new IntRangeValue(intValue4, charSequence2.length(), 1);
                // Strings use String.regionMatches, and other CharSequences use
                // StringUtils.regionMatches. The two branches are otherwise identical and must
                // stay in step.
                if (charSequence2 instanceof String) {
                    int first = intValue4;
                    int last = indices.last;
                    int step = indices.step;
                    // Returns null when the range is empty for its step direction.
                    if (step <= 0 || first > last) {
                        if (step >= 0 || last > first) {
                            return null;
                        }
                    }
                    int index4 = first;
                    while (true) {
                        Iterator it = destinations.iterator();
                        Object obj3;
                        while (true) {
                            if (!it.hasNext()) {
                                obj3 = null;
                                break;
                            }
                            obj3 = it.next();
                            String str8 = (String) obj3;
                            String str9 = (String) charSequence2;
                            if (str8.regionMatches(0, str9, index4, str8.length())) {
                                break;
                            }
                        }
                        String str10 = (String) obj3;
                        if (str10 != null) {
                            return new Pair2(Integer.valueOf(index4), Integer.valueOf(str10.length()));
                        }
                        // Stops after checking the last index, because the index only ever moves
                        // by step.
                        if (index4 == last) {
                            return null;
                        }
                        index4 += step;
                    }
                } else {
                    int first2 = intValue4;
                    int last2 = indices.last;
                    int step2 = indices.step;
                    if (step2 <= 0 || first2 > last2) {
                        if (step2 >= 0 || last2 > first2) {
                            return null;
                        }
                    }
                    int index6 = first2;
                    while (true) {
                        Iterator it2 = destinations.iterator();
                        Object obj4;
                        while (true) {
                            if (!it2.hasNext()) {
                                obj4 = null;
                                break;
                            }
                            obj4 = it2.next();
                            String str11 = (String) obj4;
                            if (StringUtils.regionMatches(str11, 0, charSequence2, index6, str11.length(), false)) {
                                break;
                            }
                        }
                        String str13 = (String) obj4;
                        if (str13 != null) {
                            return new Pair2(Integer.valueOf(index6), Integer.valueOf(str13.length()));
                        }
                        if (index6 == last2) {
                            return null;
                        }
                        index6 += step2;
                    }
                }
            default:
                ListScreen ft = (ListScreen) this.target;
                ft.handler.post(new UiTaskRunnable2(ft, (String) obj, (String) obj2, 26));
                return VoidResult.INSTANCE;
        }
    }
}
