package app.ui;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.StoryCreateActivity;

import app.core.FeedRefreshAction;

/**
 * Clicks on the home feed's stories bar and empty state. kind 3 (collapse toggle) and 5 (the
 * collapsed label) switch the stories row between collapsed and expanded, 4 opens story creation
 * through reloadLauncher so the stories reload afterwards, and 6 opens find-friends.
 */
public final class CardClick implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public CardClick(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 3:
            case 5:
                fragment.toggleStoriesCollapsed();
                return;
            case 4:
                fragment.reloadLauncher.launch(new Intent(fragment.requireContext(), StoryCreateActivity.class));
                return;
            default:
                new FeedRefreshAction(fragment, 3).invoke();
                return;
        }
    }
}
