/*
 * Routes callbacks from several sources into one messages fragment, with the int given at
 * construction choosing the branch: a boolean refresh signal, socket signals, a set of values, a
 * tapped related person, and integer ticks. Most branches post a runnable to the fragment's
 * handler instead of acting inline, so the work runs on that handler's thread. Every branch
 * returns the shared unit value.
 */
package app.core;

import ft.SetUpdateTask;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.MessagesFragment;
import me.velrator.friendstime.SignalSocket;

public final class ChatEventHandler implements ValueTransform {
    /**
     * Branch selector fixed at construction: 0 boolean refresh, 2 socket signal, 3 set update, 4
     * open a chat, and 1 or any other value an integer tick.
     */
    public final int $r8$classId;
    public final MessagesFragment fragment;

    public ChatEventHandler(MessagesFragment messagesFragment, int i) {
        this.$r8$classId = i;
        this.fragment = messagesFragment;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object value) {
        UnitValue unitValue = UnitValue.INSTANCE;
        MessagesFragment messagesFragment = this.fragment;
        switch (this.$r8$classId) {
            case 0:
                // Only a true value on an attached fragment does anything. The adapter refresh is
                // wrapped so any failure there, including an uninitialized adapter, is swallowed
                // and loadThreads(true) still runs.
                if ((Boolean) value && messagesFragment.isAdded()) {
                    try {
                        RecyclerView.Adapter adapter = messagesFragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } catch (Throwable th) {
                    }
                    messagesFragment.loadThreads(true);
                }
                break;
            case 1:
                ((Integer) value).getClass();
                messagesFragment.handler.post(new FragmentActionRunnable(messagesFragment, 3));
                break;
            case 2:
                SignalSocket.Signal signal = (SignalSocket.Signal) value;
                signal.getClass();
                // Only signals whose kind equals "message" post fragment action 2; other kinds are
                // ignored.
                if (Intrinsics.areEqual(signal.getKind(), "message")) {
                    messagesFragment.handler.post(new FragmentActionRunnable(messagesFragment, 2));
                }
                break;
            case 3:
                Set set = (Set) value;
                set.getClass();
                messagesFragment.handler.post(new SetUpdateTask(messagesFragment, set, 28));
                break;
            case 4:
                RelatedPerson relatedPerson = (RelatedPerson) value;
                relatedPerson.getClass();
                String str = relatedPerson.username;
                // requireContext throws on a detached fragment, so navigation only runs while
                // attached; any failure building or starting the intent is swallowed.
                if (messagesFragment.isAdded()) {
                    try {
                        Intent putExtra = new Intent(messagesFragment.requireContext(), (Class<?>) ChatActivity.class).putExtra("user_id", relatedPerson.userId);
                        String str2 = relatedPerson.displayName;
                        // A blank display name falls back to the username, so displayName " " with
                        // username "u1" sends "u1" for both extras.
                        if (StringUtils.isBlank(str2)) {
                            str2 = str;
                        }
                        Intent putExtra2 = putExtra.putExtra("display_name", str2).putExtra("username", str);
                        String str3 = relatedPerson.profilePic;
                        // A null picture is sent as an empty string, so the profile_pic extra is
                        // always present.
                        if (str3 == null) {
                            str3 = "";
                        }
                        messagesFragment.startActivity(putExtra2.putExtra("profile_pic", str3));
                    } catch (Throwable th2) {
                    }
                }
                break;
            default:
                ((Integer) value).getClass();
                messagesFragment.handler.post(new FragmentActionRunnable(messagesFragment, 0));
                break;
        }
        return unitValue;
    }
}
