/*
 * Refreshes a set of home screen widgets in the background and then completes a broadcast's
 * pending result. The constructor used sets the mode: the one taking a CapsuleWidgetProvider picks
 * the capsule widget, the other the stories widget. Both modes load data for userId, build a
 * RemoteViews for each id in widgetIds and push it through the AppWidgetManager. Any Throwable is
 * swallowed, so finish() on the pending result is still reached.
 */
package app.core;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.List;

import me.velrator.friendstime.widget.CapsuleWidgetProvider;
import me.velrator.friendstime.widget.StoriesWidget;
import android.view.View;

public final class WidgetUpdateTask implements Runnable {
    public final AppWidgetManager manager;
    /**
     * 0 selects the capsule widget; 1, or any other value, selects the stories widget.
     */
    public final int switching_field;
    public final String userId;
    public final int[] widgetIds;
    public final Context context;
    /**
     * Must be finished once the work ends so the broadcast is released; both branches finish it in
     * a separate try after their work.
     */
    public final BroadcastReceiver.PendingResult pendingResult;

    public WidgetUpdateTask(Context context, String str, int[] iArr, BroadcastReceiver.PendingResult pendingResult, AppWidgetManager appWidgetManager) {
        this.switching_field = 1;
        this.context = context;
        this.userId = str;
        this.widgetIds = iArr;
        this.pendingResult = pendingResult;
        this.manager = appWidgetManager;
    }

    @Override
    public final void run() {
        AppWidgetManager manager = this.manager;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        int[] widgetIds = this.widgetIds;
        String userId = this.userId;
        Context context = this.context;
        switch (this.switching_field) {
            case 0:
                try {
                    CapsuleState state = CapsuleWidgetProvider.loadState(context, userId);
                    for (int widgetId : widgetIds) {
                        RemoteViews views = CapsuleWidgetProvider.createViews(context);
                        // Three layouts: no saved state, an opened capsule, or a closed one
                        // showing its own title; the same three text views are set in each.
                        if (state == null) {
                            views.setTextViewText(2131365911, context.getString(2131963566));
                            views.setTextViewText(2131365913, context.getString(2131963564));
                            views.setTextViewText(2131365910, context.getString(2131963558));
                        } else if (state.opened) {
                            views.setTextViewText(2131365911, context.getString(2131963567));
                            views.setTextViewText(2131365913, context.getString(2131963568));
                            views.setTextViewText(2131365910, context.getString(2131963559));
                        } else {
                            views.setTextViewText(2131365911, state.title);
                            views.setTextViewText(2131365913, context.getString(2131963570));
                            views.setTextViewText(2131365910, context.getString(2131963560));
                        }
                        manager.updateAppWidget(widgetId, views);
                    }
                } catch (Throwable th) {
                }
                try {
                    // Runs even when loading or updating threw, because that error was caught
                    // above.
                    pendingResult.finish();
                } catch (Throwable th) {
                }
                return;
            default:
                try {
                    List list = StoriesWidgetHelper.fetchAvatarBitmaps(context, userId);
                    // With no avatars no widget is updated, so each keeps its previous content;
                    // the pending result is still finished.
                    if (!list.isEmpty()) {
                        for (int widgetId : widgetIds) {
                            RemoteViews views = StoriesWidgetHelper.buildRemoteViews(widgetId, context);
                            int[] imageViewIds = StoriesWidget.imageViewIds;
                            // Fills the four image slots in order and hides those without a story.
                            for (int slot = 0; slot < 4; slot++) {
                                int imageViewId = imageViewIds[slot];
                                // Example: two bitmaps fill slots 0 and 1 and hide slots 2 and 3;
                                // bitmaps past the fourth are not shown.
                                if (slot < list.size()) {
                                    views.setImageViewBitmap(imageViewId, (Bitmap) list.get(slot));
                                    views.setViewVisibility(imageViewId, View.VISIBLE);
                                } else {
                                    views.setViewVisibility(imageViewId, View.GONE);
                                }
                            }
                            manager.updateAppWidget(widgetId, views);
                        }
                    }
                } catch (Throwable th) {
                }
                try {
                    pendingResult.finish();
                } catch (Throwable th) {
                }
                return;
        }
    }

    public WidgetUpdateTask(CapsuleWidgetProvider capsuleWidgetProvider, Context context, String str, int[] iArr, BroadcastReceiver.PendingResult pendingResult, AppWidgetManager appWidgetManager) {
        this.switching_field = 0;
        this.context = context;
        this.userId = str;
        this.widgetIds = iArr;
        this.pendingResult = pendingResult;
        this.manager = appWidgetManager;
    }
}
