/*
 * Swipe handling for the notifications list. It decides which rows may be swiped and in which
 * direction, paints a coloured band with a label behind a dragged row, and acts when a swipe
 * completes. The direction check and the swipe handler both look up the item in the fragment's
 * shownItems by binding adapter position, so that list must match what the adapter shows. A left
 * swipe removes a notification with undo. A right swipe marks a notification, or every unread one
 * in a group, as read. Dragging to reorder is never allowed.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import me.velrator.friendstime.NotificationsFragment;

public final class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    public final int endColor;
    public final String endLabel;
    public final me.velrator.friendstime.NotificationsFragment fragment;
    public final int startColor;
    public final String startLabel;
    public final Paint textPaint;

    /**
     * Swipes are allowed both ways (12) and dragging is off (0). The start colour and label paint
     * behind a right swipe, and the end colour and label behind a left one.
     */
    public SwipeActionCallback(me.velrator.friendstime.NotificationsFragment notificationsFragment, int i, Paint paint, String str, int i2, String str2) {
        super(0, 12);
        this.fragment = notificationsFragment;
        this.startColor = i;
        this.textPaint = paint;
        this.startLabel = str;
        this.endColor = i2;
        this.endLabel = str2;
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        List listSnapshot = this.fragment.shownItems;
        int adapterPosition = viewHolder.getBindingAdapterPosition();
        // A position outside the snapshot, such as NO_POSITION (−1) while the row is being
        // rebound, disables swiping for that row.
        if (adapterPosition >= 0 && adapterPosition < listSnapshot.size()) {
            Object item = listSnapshot.get(adapterPosition);
            if (item instanceof AppNotification || item instanceof NotifGroup) {
                // 4 = left, 8 = right, 12 = both
                if (item instanceof NotifGroup) {
                    return 8;
                }
                // Groups can only be swiped right, which marks them read. An unread notification
                // can go either way, and a read one can only go left, which removes it.
                return !((AppNotification) item).isRead ? 12 : 4;
            }
        }
        return 0;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, int i, boolean z) {
        View view = viewHolder.itemView;
        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        me.velrator.friendstime.NotificationsFragment notificationsFragment = this.fragment;
        Paint paint = this.textPaint;
        if (f > 0.0f) {
            ColorDrawable colorDrawable = new ColorDrawable(this.startColor);
            colorDrawable.setBounds(rect);
            colorDrawable.draw(canvas);
            // The label starts 20 dp in from the row's left edge. Its baseline is the row's
            // vertical centre plus a third of the text size, which roughly centres the glyphs: for
            // top 100 px, height 60 px and text size 30 px, the baseline is 100 + 30 + 10 = 140
            // px.
            float size = 20.0f;
            float fApplyDimension = TypedValue.applyDimension(1, size, notificationsFragment.getResources().getDisplayMetrics()) + view.getLeft();
            float top = view.getTop() + (view.getHeight() / 2.0f);
            canvas.drawText(this.startLabel, fApplyDimension, top + (paint.getTextSize() / 3), paint);
        } else if (f < 0.0f) {
            ColorDrawable colorDrawable2 = new ColorDrawable(this.endColor);
            colorDrawable2.setBounds(rect);
            colorDrawable2.draw(canvas);
            float size2 = 20.0f;
            // For a left swipe the label ends 20 dp before the row's right edge, so it starts at
            // the right edge minus that inset minus the measured label width.
            float fApplyDimension2 = (view.getRight() - TypedValue.applyDimension(1, size2, notificationsFragment.getResources().getDisplayMetrics())) - paint.measureText(this.endLabel);
            float top2 = view.getTop() + (view.getHeight() / 2.0f);
            canvas.drawText(this.endLabel, fApplyDimension2, top2 + (paint.getTextSize() / 3), paint);
        }
        // The superclass call still applies the default translation, so the row moves with the
        // swipe over the band painted here.
        super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        me.velrator.friendstime.NotificationsFragment notificationsFragment = this.fragment;
        List listSnapshot = notificationsFragment.shownItems;
        int adapterPosition = viewHolder.getBindingAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < listSnapshot.size()) {
            AppUtils6.vibrateShort(viewHolder.itemView);
            // Direction 4 is a left swipe and 8 a right swipe; any other value returns without
            // acting. The haptic tap above fires before the direction is checked.
            if (i != 4) {
                if (i == 8) {
                    Object item = listSnapshot.get(adapterPosition);
                    if (item instanceof AppNotification) {
                        NotificationApi client = notificationsFragment.client;
                        if (client != null) {
                            AppNotification item2 = (AppNotification) item;
                            // A single notification is marked read through the client;
                            // CallbackTask receives the fragment, the position and the item to
                            // handle the reply.
                            client.markRead(item2.id, new CallbackTask(notificationsFragment, adapterPosition, item2, 23));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                    }
                    if (item instanceof NotifGroup) {
                        // The unread count lives in a holder so it can be passed to each callback
                        // below. The counter raises the collection overflow error if it wraps past
                        // Integer.MAX_VALUE.
                        SerializableInt data = new SerializableInt(0);
                        List list = ((NotifGroup) item).notifs;
                        int i2 = 0;
                        if (!list.isEmpty()) {
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                if (!((AppNotification) it.next()).isRead) {
                                    i2++;
                                    if (i2 < 0) {
                                        CollectionsKt.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                        }
                        data.value = i2;
                        // A group with no unread notifications has nothing to mark, so the row is
                        // only redrawn back into place.
                        if (i2 == 0) {
                            RecyclerView.Adapter notificationAdapter = notificationsFragment.adapter;
                            if (notificationAdapter != null) {
                                notificationAdapter.notifyItemChanged(adapterPosition);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                        BooleanHolder booleanHolder = new BooleanHolder();
                        // Unread notifications are collected first and then sent as one markRead
                        // request each. Every callback shares the same BooleanHolder and the count
                        // holder that starts at the unread total; for example, three unread items
                        // give three requests starting from 3.
                        ArrayList arrayList = new ArrayList();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            if (!((AppNotification) next).isRead) {
                                arrayList.add(next);
                            }
                        }
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            AppNotification notification = (AppNotification) it2.next();
                            NotificationApi client2 = notificationsFragment.client;
                            if (client2 != null) {
                                client2.markRead(notification.id, new DispatchLambda6(notificationsFragment, booleanHolder, data, notification, 0));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // A left swipe acts only on a single notification; anything else, such as a group, is
            // redrawn instead.
            Object item4 = listSnapshot.get(adapterPosition);
            AppNotification item5 = null;
            if (item4 instanceof AppNotification) {
                item5 = (AppNotification) item4;
            }
            if (item5 == null) {
                RecyclerView.Adapter notificationAdapter2 = notificationsFragment.adapter;
                if (notificationAdapter2 != null) {
                    notificationAdapter2.notifyItemChanged(adapterPosition);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            notificationsFragment.removeWithUndo(item5.id, adapterPosition);
            return;
        }
        // Reached only for positions outside the snapshot; the adapter is asked to rebind that
        // position.
        RecyclerView.Adapter notificationAdapter3 = notificationsFragment.adapter;
        if (notificationAdapter3 != null) {
            notificationAdapter3.notifyItemChanged(adapterPosition);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
