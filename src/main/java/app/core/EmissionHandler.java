/*
 * One tab listener class serves many screens. kind picks the screen, and target holds that screen
 * object, which each case casts without a check. A wrong pairing therefore throws
 * ClassCastException on the first callback. Material TabLayout callbacks are copied into LayoutTab
 * snapshots and routed this way: selection goes to onStart, reselection to onStop, and unselection
 * to onFailure. onStart does the main work for each screen: it stores the chosen position or tag,
 * resets lists or adapters, shows or hides views and starts reloads. onStop reloads content for a
 * few kinds. onFailure only null-checks the tab.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;

import okhttp3.Request;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class EmissionHandler implements TabListener, TabLayout.OnTabSelectedListener {
    /**
     * Values 0 to 12 each select one screen case, 13 means a ViewPager, and any other value means
     * a ViewPager2.
     */
    public final int kind;
    /**
     * Must be of the type that kind's case casts to, for example AchievementsActivity for 0 and
     * SearchFragment for 9.
     */
    public final Object target;

    public EmissionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onTabIgnored(LayoutTab tab) {
    }

    private final void onTabSkipped(LayoutTab tab) {
    }

    private final void onTabIdle(LayoutTab tab) {
    }

    private final void onTabUnused(LayoutTab tab) {
    }

    private final void onTabPassed(LayoutTab tab) {
    }

    private final void onTabDropped(LayoutTab tab) {
    }

    private final void onTabHeld(LayoutTab tab) {
    }

    private final void onTabLeft(LayoutTab tab) {
    }

    private final void onTabKept(LayoutTab tab) {
    }

    private final void onTabWaiting(LayoutTab tab) {
    }

    @Override
    public final void onStart(LayoutTab tab) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                AchievementsActivity achievementsActivity = (AchievementsActivity) target;
                // getClass() acts as a null check, so a null tab throws NullPointerException here.
                // Cases 1, 5, 7 and 10 instead treat a null tab as position 0.
                tab.getClass();
                Object tag = tab.tag;
                AchievementFilter filter = null;
                if (tag instanceof AchievementFilter) {
                    filter = (AchievementFilter) tag;
                }
                // A tab without an AchievementFilter tag falls back to ALL, so untagged tabs still
                // show everything.
                if (filter == null) {
                    filter = AchievementFilter.ALL;
                }
                // If the filter has not changed, nothing happens: no haptic feedback and no
                // reapply.
                if (filter != achievementsActivity.filter) {
                    achievementsActivity.filter = filter;
                    View view = tab.view;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    achievementsActivity.applyFilter();
                    return;
                }
                return;
            case 1:
                ((AdminModerationActivity) target).tabIndex = tab != null ? tab.position : 0;
                ((AdminModerationActivity) target).items.clear();
                // The list is cleared and the selection reset to -1 before loadItems runs, so rows
                // and the highlight from the previous tab are not shown while the new ones load.
                AdminModAdapter moderationAdapter = ((AdminModerationActivity) target).adapter;
                if (moderationAdapter == null) {
                    // This call throws, so the throw null after it is never reached. The same
                    // pattern guards every lateinit-style field below.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                moderationAdapter.selectedPosition = -1;
                moderationAdapter.notifyDataSetChanged();
                ((AdminModerationActivity) target).loadItems();
                return;
            case 2:
                tab.getClass();
                ((FollowersListActivity) target).setListType(tab.position == 0 ? FollowType.FOLLOWERS : FollowType.FOLLOWING);
                ((FollowersListActivity) target).reloadList();
                return;
            case 3:
                tab.getClass();
                Object selectedTag = tab.tag;
                ListMode listMode = selectedTag instanceof ListMode ? (ListMode) selectedTag : null;
                // Tabs without a ListMode tag, and a mode that is already current, are ignored, so
                // no adapter swap or reload happens.
                if (listMode == null || listMode == ((FriendsTabFragment) target).currentTab) {
                    return;
                }
                FriendsTabFragment friendsTabFragment = (FriendsTabFragment) target;
                friendsTabFragment.currentTab = listMode;
                int ordinal = listMode.ordinal();
                // Ordinal 0 puts the friends adapter on the recycler and hides the empty view.
                // Ordinal 1 puts the activity adapter on and calls showNoFriends. Any other
                // ordinal goes to throwUnsupportedOperation and returns without reloading.
                if (ordinal == 0) {
                    RecyclerView recyclerView = friendsTabFragment.recycler;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    FriendsAdapter2 friendsAdapter2 = friendsTabFragment.friendsAdapter;
                    if (friendsAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("friendsAdapter");
                        throw null;
                    }
                    recyclerView.setAdapter(friendsAdapter2);
                    friendsTabFragment.setEmptyVisible(false);
                } else {
                    if (ordinal != 1) {
                        MultiTypeHandler.throwUnsupportedOperation();
                        return;
                    }
                    RecyclerView recyclerView2 = friendsTabFragment.recycler;
                    if (recyclerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    FriendActivityAdapter friendActivityAdapter = friendsTabFragment.activityAdapter;
                    if (friendActivityAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activityAdapter");
                        throw null;
                    }
                    recyclerView2.setAdapter(friendActivityAdapter);
                    friendsTabFragment.showNoFriends();
                }
                // Both branches then refresh the no-results state and reload data for the mode
                // just set.
                friendsTabFragment.updateNoResults();
                friendsTabFragment.reloadCurrentTab();
                // Any failure in haptic feedback is swallowed. By this point the tab switch and
                // reload have already happened, so they are not undone.
                try {
                    View view2 = tab.view;
                    if (view2 != null) {
                        view2.performHapticFeedback(3);
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 4:
                tab.getClass();
                ((GifPickerSheet) target).selectedTab = tab.position;
                ((GifPickerSheet) target).onTabChanged();
                return;
            case 5:
                GroupsTabsFragment groupsTabsFragment = (GroupsTabsFragment) target;
                // A null tab counts as mode 0.
                int groupsMode = tab != null ? tab.position : 0;
                groupsTabsFragment.mode = groupsMode;
                View view3 = groupsTabsFragment.searchWrap;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchWrap");
                    throw null;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. searchWrap shows for modes 0 and 1 and is
                // hidden for mode 2 and up.
                view3.setVisibility((groupsMode == 0 || groupsMode == 1) ? 0 : 8);
                View view4 = ((GroupsTabsFragment) target).searchRow;
                // searchRow may be missing and is then skipped. When present it shows only in mode
                // 1, so mode 0 has the wrap but not the row.
                if (view4 != null) {
                    view4.setVisibility(((GroupsTabsFragment) target).mode == 1 ? 0 : 8);
                }
                ((GroupsTabsFragment) target).loadGroups();
                return;
            case 6:
                tab.getClass();
                ((IdeasActivity) target).loadIdeas();
                return;
            case 7:
                PagesFragment pagesFragment = (PagesFragment) target;
                int pagesMode = tab != null ? tab.position : 0;
                pagesFragment.setMode(pagesMode);
                View view5 = pagesFragment.searchContainer;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchWrap");
                    throw null;
                }
                // The search container shows only in mode 1. reload(true) then runs for every
                // mode.
                view5.setVisibility(pagesMode == 1 ? 0 : 8);
                ((PagesFragment) target).reload(true);
                return;
            case 8:
                tab.getClass();
                ((ReactorsLoader) target).applyFilter(tab.position);
                return;
            case 9:
                tab.getClass();
                int searchPosition = tab.position;
                SearchFragment searchFragment = (SearchFragment) target;
                // The position is clamped into tabTypes, so with 3 types, position 5 uses index 2.
                // An empty tabTypes gives coerceIn(pos, 0, -1), which throws
                // IllegalArgumentException.
                int typeIndex = RangesKt.coerceIn(searchPosition, 0, searchFragment.tabTypes.size() - 1);
                searchFragment.searchType = (String) searchFragment.tabTypes.get(typeIndex);
                // While suggestions are shown, only searchType changes. Otherwise the current
                // input is searched again with the new type.
                if (!((SearchFragment) target).suggestionsShown) {
                    // tab.view is used here without a null check, so this case needs the tab to
                    // have a view.
                    tab.view.performHapticFeedback(1);
                    EditText editText = ((SearchFragment) target).input;
                    CharSequence charSequence = null;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    Editable text = editText.getText();
                    String raw = text != null ? text.toString() : null;
                    if (raw != null) {
                        charSequence = StringsKt.trim(raw);
                    }
                    // Null text becomes "" so the length check cannot fail.
                    if (charSequence == null) {
                        charSequence = "";
                    }
                    // At least two characters are needed after trimming. For example, " a " trims
                    // to "a" and does not search, while "ab" does.
                    if (charSequence.length() >= 2) {
                        ((SearchFragment) target).runSearch(charSequence.toString(), ((SearchFragment) target).searchType);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                ((StoragePoolActivity) target).categoryIndex = tab != null ? tab.position : 0;
                ((StoragePoolActivity) target).refresh();
                return;
            case 11:
                tab.getClass();
                int categoryPosition = tab.position;
                StoryMusicPickerActivity storyMusicPickerActivity = (StoryMusicPickerActivity) target;
                List list = storyMusicPickerActivity.getCategories();
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("effCategories");
                    throw null;
                }
                // getOrNull stops a position outside the category list from throwing here; such a
                // position falls through to the non-upload path.
                if (Intrinsics.areEqual(CollectionsKt.getOrNull(list, categoryPosition), "uploads")) {
                    // Before the request starts, loading is marked, any preview is stopped, the
                    // loader is shown, the status is hidden and the adapter is cleared, so stale
                    // tracks are not shown while fetching.
                    storyMusicPickerActivity.isLoading = true;
                    storyMusicPickerActivity.setCategory("uploads");
                    storyMusicPickerActivity.stopPreview();
                    View view6 = storyMusicPickerActivity.loader;
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    view6.setVisibility(View.VISIBLE);
                    View view7 = storyMusicPickerActivity.status;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    view7.setVisibility(View.GONE);
                    RecyclerView recyclerView3 = storyMusicPickerActivity.list;
                    if (recyclerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    recyclerView3.setAdapter(null);
                    StoriesClient storiesClient = storyMusicPickerActivity.client;
                    if (storiesClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    StoryMusicPickerCallback storyMusicPickerCallback = new StoryMusicPickerCallback(storyMusicPickerActivity, 0);
                    Request.Builder newRequestBuilder = AppHelpers5.newRequestBuilder("https://service.example/ajax/api_storage.php?action=list&category=sound&limit=60");
                    Request request = AppHelpers2.buildGetRequest("Bearer ", storiesClient.accessToken, newRequestBuilder, "Authorization");
                    // The upload list arrives later through StoryMusicPickerCallback, and the
                    // method returns without calling loadTracks.
                    storiesClient.getHttpClient().newCall(request).enqueue(new ApiResponseHandler3(4, storyMusicPickerCallback));
                    return;
                }
                storyMusicPickerActivity.isLoading = false;
                String category = null;
                // Position 0 passes a null category to setCategory. Any other position takes its
                // name from the category list, for example position 2 gives the list's third
                // entry. A position past the end throws from get here.
                if (categoryPosition != 0) {
                    List list2 = storyMusicPickerActivity.getCategories();
                    if (list2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("effCategories");
                        throw null;
                    }
                    category = (String) list2.get(categoryPosition);
                }
                storyMusicPickerActivity.setCategory(category);
                storyMusicPickerActivity.loadTracks();
                return;
            case 12:
                tab.getClass();
                ((StoryViewersDialog) target).tab = tab.position;
                ((StoryViewersDialog) target).render();
                return;
            case 13:
                ((ViewPager) target).setCurrentItem(tab.position);
                // Kind 13 moves the ViewPager to the tab position without passing a smooth-scroll
                // flag.
                return;
            default:
                ((ViewPager2) target).setCurrentItem(tab.position, true);
                // Every kind other than 0 to 13 treats target as a ViewPager2 and scrolls smoothly
                // to the tab.
                return;
        }
    }

    @Override
    public final void onStop(LayoutTab tab) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                tab.getClass();
                return;
            case 1:
                return;
            case 2:
                tab.getClass();
                return;
            case 3:
                tab.getClass();
                ((FriendsTabFragment) target).reloadCurrentTab();
                return;
            case 4:
                tab.getClass();
                // Only the third tab of the GIF picker reloads on reselect; reselecting positions
                // 0 or 1 does nothing.
                if (tab.position == 2) {
                    GifPickerSheet gifPickerSheet = (GifPickerSheet) target;
                    gifPickerSheet.loadMyGifs();
                    return;
                }
                return;
            case 5:
                ((GroupsTabsFragment) target).loadGroups();
                return;
            case 6:
                tab.getClass();
                ((IdeasActivity) target).loadIdeas();
                return;
            case 7:
                ((PagesFragment) target).reload(true);
                return;
            case 8:
                tab.getClass();
                return;
            case 9:
                tab.getClass();
                return;
            case 10:
                return;
            case 11:
                tab.getClass();
                return;
            case 12:
                tab.getClass();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(LayoutTab tab) {
        switch (this.kind) {
            case 0:
                tab.getClass();
                return;
            case 1:
                return;
            case 2:
                tab.getClass();
                return;
            case 3:
                tab.getClass();
                return;
            case 4:
                tab.getClass();
                return;
            case 5:
                return;
            case 6:
                tab.getClass();
                return;
            case 7:
                return;
            case 8:
                tab.getClass();
                return;
            case 9:
                tab.getClass();
                return;
            case 10:
                return;
            case 11:
                tab.getClass();
                return;
            case 12:
                tab.getClass();
                return;
            default:
                return;
        }
    }

    /** A Material tab as the LayoutTab that the cases read (position, tag, text, view, parent). */
    private static LayoutTab toLayoutTab(TabLayout.Tab tab) {
        // A null Material tab gives a null LayoutTab. The null-tolerant cases read that as
        // position 0, and the others throw.
        if (tab == null) {
            return null;
        }
        LayoutTab layoutTab = new LayoutTab();
        layoutTab.position = tab.getPosition();
        layoutTab.tag = tab.getTag();
        layoutTab.text = tab.getText();
        layoutTab.contentDescription = tab.getContentDescription();
        layoutTab.icon = tab.getIcon();
        layoutTab.customView = tab.getCustomView();
        // view and parent are copied as references, while the other values are read once when the
        // callback fires.
        layoutTab.view = tab.view;
        layoutTab.parent = tab.parent;
        return layoutTab;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Every Material selection event goes through onStart, so the per-kind switch above is the
        // single place where a selection takes effect.
        onStart(toLayoutTab(tab));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        onFailure(toLayoutTab(tab));
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        onStop(toLayoutTab(tab));
    }
}
