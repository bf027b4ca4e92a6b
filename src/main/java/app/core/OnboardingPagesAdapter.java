/*
 * Shows onboarding slides as pages, inflating the same layout for each page and filling its three
 * text views with a slide's title, emoji and body.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.R;

public final class OnboardingPagesAdapter extends RecyclerView.Adapter<TextRowViewHolder> {
    public final List<OnboardingSlide> items;

    public OnboardingPagesAdapter(List<OnboardingSlide> list) {
        this.items = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(TextRowViewHolder textRowViewHolder, int i) {
        // getOrNull makes an out-of-range position leave the page unchanged instead of throwing.
        OnboardingSlide onboardingSlide = (OnboardingSlide) CollectionsKt.getOrNull(this.items, i);
        if (onboardingSlide == null) {
            return;
        }
        textRowViewHolder.primaryText.setText(onboardingSlide.title);
        textRowViewHolder.secondaryText.setText(onboardingSlide.emoji);
        textRowViewHolder.tertiaryText.setText(onboardingSlide.body);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TextRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the viewType
        // argument is not used.
        View view = DrawableFactory.inflaterFor(viewGroup).inflate(R.layout.fragment_onboarding_page, viewGroup, false);
        return new TextRowViewHolder(Objects.requireNonNull(view));
    }
}
