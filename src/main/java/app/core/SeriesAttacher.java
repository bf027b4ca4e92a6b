/*
 * Keeps the series chosen for a post being composed, shows a dialog to pick one, and sends the
 * attachment to the server. showSeriesPicker lists a new-series row, up to 100 loaded series and,
 * when a title is set, a remove row; each row action receives this SeriesAttacher. refreshLabel
 * mirrors seriesTitle into statusView. attachToPost sends the post id with either seriesId or the
 * title through OkHttp once a post id and token exist.
 */
package app.core;

import me.velrator.friendstime.R;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import me.velrator.friendstime.ComposerActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import static app.core.DialogFactory.createDialog;
import static app.core.MessageBanner.showWarning;
import static app.core.RequestFactory.newRequestBuilder;
import static app.core.TaggedHolder.addActionRow;
import static kotlin.text.StringsKt.isBlank;
import android.view.View;
import kotlin.collections.CollectionsKt;

public final class SeriesAttacher
{
    /**
     * Used to post the no-credentials task to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A positive value names an existing series; otherwise only the title identifies it.
     */
    public int seriesId;
    public String seriesTitle;
    public TextView statusView;

    public static final void showSeriesPicker(
        final SeriesAttacher series, final ComposerActivity activity, final List<Series> loaded)
    {
        // A closing activity cannot show a dialog, so nothing is built.
        if (activity.isFinishing() || activity.isDestroyed())
        {
            return;
        }
        // A null list means loading failed; the warning shows, but the dialog still opens with its
        // new-series and remove rows.
        if (loaded == null)
        {
            showWarning(activity, activity.getString(R.string.composer_series_error));
        }
        final TaggedHolder dialog = createDialog(
            activity, activity.getString(R.string.composer_series),
            activity.getString(R.string.composer_series_hint), true
        );
        addActionRow(dialog, R.drawable.ic_add_gray,
            activity.getString(R.string.composer_series_new), false, null, null,
            new ComposerDialogAction(series, activity, 0), 28);
        if (loaded != null)
        {
            if (loaded.isEmpty())
            {
                dialog.addTextRow(activity.getString(R.string.composer_series_empty));
            }
            // Only the first 100 series are listed; the selected one gets a brass tint.
            for (final Series entry: CollectionsKt.take(loaded, 100))
            {
                addActionRow(dialog, R.drawable.ic_lexikon_gray,
                    entry.title, false,
                    (entry.id == series.seriesId)
                        ? ContextCompat.getColor(activity, R.color.brass)
                        : null,
                    activity.getString(R.string.composer_series_item, entry.count),
                    new SeriesSelectAction(series, entry, activity, 4), 4);
            }
        }
        final String title = series.seriesTitle;
        if ((title != null) && !isBlank(title))
        {
            addActionRow(dialog, R.drawable.ic_close,
                activity.getString(R.string.composer_series_remove), false, null, null,
                new ComposerDialogAction(series, activity, 1), 28);
        }
        dialog.showDialog();
    }

    public final void attachToPost(final Context ctx, final int postId, final String token)
    {
        String title = seriesTitle;
        // A blank title counts as none, so nothing is attached.
        if ((title != null) && isBlank(title))
        {
            title = null;
        }
        if (title == null)
        {
            return;
        }
        final Context appContext = ctx.getApplicationContext();
        // Without a saved post id or token no request is sent; a task is posted to the main thread
        // instead.
        if ((postId <= 0) || (token == null) || isBlank(token))
        {
            final Context context = appContext;
            mainHandler.post(new BackgroundTask2(context, 24));
            return;
        }
        final FormBody.Builder form = new FormBody.Builder()
            .add("post_id", String.valueOf(postId));
        // An existing series is sent by id, a new one by its title.
        if (seriesId > 0)
        {
            form.add("series_id", String.valueOf(seriesId));
        }
        else
        {
            form.add("series_title", title);
        }
        final Request request = newRequestBuilder("https://app.example/ajax/api_post_series.php?action=attach")
                .header("Authorization", ("Bearer " + token))
                .post(form.build())
                .build();
        HttpClientProvider2.INSTANCE
            .getDefaultClient(appContext)
            .newCall(request)
            .enqueue(new NetworkTask(this, appContext, 23));
    }

    public final void refreshLabel(final Activity act)
    {
        final TextView view = statusView;
        if (view == null)
        {
            return;
        }
        final String title = seriesTitle;
        // Hidden whenever no series is chosen.
        if ((title == null) || isBlank(title))
        {
            view.setVisibility(View.GONE);
            return;
        }
        final String label = act.getString(R.string.composer_series_active, title);
        view.setText("📚 " + label + " ✕");
        view.setContentDescription(label + ", " + act.getString(R.string.composer_series_remove));
        view.setVisibility(View.VISIBLE);
    }
}
