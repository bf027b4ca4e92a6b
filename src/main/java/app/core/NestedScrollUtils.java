/*
 * Walks a view tree recursively and sets nested scrolling on each view according to its kind. Each
 * view is classified as a LayoutNodeType, that type's ordinal is mapped to a NestedScrollAction
 * holding an optional enable flag and a descend flag, and the action is applied before any
 * children are visited.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NestedScrollUtils {
    public static void applyNestedScrolling(View view) {
        boolean isRecycler = view instanceof RecyclerView;
        // LIST_CONTAINER is the default. It is kept for AbsListView, and for a RecyclerView unless
        // its layout manager scrolls horizontally only.
        LayoutNodeType layoutNodeType = LayoutNodeType.LIST_CONTAINER;
        LayoutNodeType horizontalType = LayoutNodeType.HORIZONTAL_SCROLLER;
        if (isRecycler) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) view).getLayoutManager();
            // A null layout manager, or one that can scroll vertically, leaves the RecyclerView
            // classed as a list container.
            if (layoutManager != null && !layoutManager.canScrollVertically() && layoutManager.canScrollHorizontally()) {
                layoutNodeType = horizontalType;
            }
        } else if (!(view instanceof AbsListView)) {
            if ((view instanceof ScrollView) || (view instanceof NestedScrollView)) {
                layoutNodeType = LayoutNodeType.VERTICAL_SCROLLER;
            } else if (view instanceof HorizontalScrollView) {
                layoutNodeType = horizontalType;
            } else if (!(view instanceof WebView) && view instanceof ViewGroup) {
                layoutNodeType = LayoutNodeType.GROUP;
            } else {
                layoutNodeType = LayoutNodeType.LEAF;
            }
        }
        NestedScrollAction result;
        // The cases depend on the declaration order of LayoutNodeType's constants, so reordering
        // that enum changes which action each type receives.
        switch (layoutNodeType.ordinal()) {
            case 0:
                result = new NestedScrollAction(true, Boolean.TRUE);
                break;
            case 1:
                result = new NestedScrollAction(true, Boolean.FALSE);
                break;
            case 2:
                result = new NestedScrollAction(false, Boolean.TRUE);
                break;
            case 3:
                // A null flag leaves the view's current nested-scrolling setting untouched.
                result = new NestedScrollAction(true, null);
                break;
            case 4:
                result = new NestedScrollAction(false, null);
                break;
            default:
                WhenBranches.noMatch();
                return;
        }
        Boolean nestedScrolling = result.nestedScrolling;
        if (nestedScrolling != null) {
            boolean booleanValue = nestedScrolling.booleanValue();
            // The setter is called only when the value actually differs.
            if (view.isNestedScrollingEnabled() != booleanValue) {
                view.setNestedScrollingEnabled(booleanValue);
            }
        }
        // RecyclerView children are managed by the list itself and are not descended into.
        if (result.descend && !isRecycler && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            // Null children are skipped, and recursion goes as deep as the view tree does.
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt != null) {
                    applyNestedScrolling(childAt);
                }
            }
        }
    }
}
