/*
 * Binds a list of SlideItem values to cards inflated from item_ftue_welcome_card.
 * onCreateViewHolder inflates a card and looks up its five text views once. onBindViewHolder then
 * fills those views from the slide at a given position. Size and content are read from the list on
 * every bind and count call.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.velrator.friendstime.R;

/**
 * Pages of the welcome sheet's pager: one card a slide; its button hands the slide to onAction.
 */
public final class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.Holder> {
    public final List<SlideItem> slides;
    public final Function1<SlideItem, Unit> onAction;

    public SlideAdapter(List<SlideItem> slides, Function1<SlideItem, Unit> onAction) {
        this.slides = slides;
        this.onAction = onAction;
    }

    /**
     * Keeps the card's five views so that binding does not search the layout each time.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView emoji;
        final TextView title;
        final TextView body;
        final TextView note;
        final TextView action;

        Holder(View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.slide_emoji);
            title = itemView.findViewById(R.id.slide_title);
            body = itemView.findViewById(R.id.slide_body);
            note = itemView.findViewById(R.id.slide_note);
            action = itemView.findViewById(R.id.slide_action);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ftue_welcome_card, parent, false);
        // ViewPager2 requires pages that fill the pager.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SlideItem slide = slides.get(position);
        holder.emoji.setText(slide.emoji);
        // titleRes, bodyRes and noteRes are string resource ids, so setText(int) loads the text
        // from resources.
        holder.title.setText(slide.titleRes);
        holder.body.setText(slide.bodyRes);
        holder.note.setText(slide.noteRes);
        // The listener is replaced on every bind and captures the current slide, so a recycled
        // card reports the slide it now shows.
        holder.action.setOnClickListener(v -> onAction.invoke(slide));
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }
}
