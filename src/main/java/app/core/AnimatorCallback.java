/*
 * Drives one-shot follow-up work when an animation starts, ends or is cancelled, and the kind
 * fixed at construction chooses the reaction. Kind 0 toggles a View's visibility, kind 2 settles a
 * navigation indicator, kind 3 freezes a glow border, and kind 4 and any other kind advance or
 * close a highlight viewer. For kinds 2 to 5 the cancel callback sets the shared cancelled flag.
 * onAnimationEnd, which the animator also runs after a cancel, then skips the follow-up.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import me.velrator.friendstime.GlowBorderView;
import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;

// kind selects which owner the target is and how it reacts to the animation (kind 1 of the merged
// code drove Material FloatingActionButton internals, which keep their own listener)
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    /**
     * For kind 0 the constructor sets this and it acts as a mode: true shows the view at start,
     * false hides it at end. The other kinds start with it false and set it on cancel.
     */
    public boolean cancelled;

    public AnimatorCallback(final View target, final boolean cancelled) {
        this.kind = 0;
        this.cancelled = cancelled;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        // Kind 0 and any kind not listed fall to the adapter's empty default. So cancelling a kind
        // 0 animation leaves its flag unchanged, and the hide at end still happens.
        switch (this.kind) {
            case 2:
                this.cancelled = true;
                break;
            case 3:
                this.cancelled = true;
                break;
            case 4:
                this.cancelled = true;
                break;
            case 5:
                this.cancelled = true;
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                if (this.cancelled) {
                    break;
                }
                ((View) target).setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                final NavIndicatorController controller = (NavIndicatorController) target;
                // The reference is cleared only while it is still this animator, so a newer move
                // animation started in the meantime stays tracked. This runs even after a cancel.
                if (controller.moveAnimator == animation) {
                    controller.moveAnimator = null;
                }
                if (this.cancelled) {
                    break;
                }
                controller.applyIndicatorBounds();
                break;
            }
            case 3: {
                if (this.cancelled) {
                    break;
                }
                final GlowBorderView glowBorderView = (GlowBorderView) target;
                // Suspends the animation and parks the angle at 45 degrees, then invalidate forces
                // a redraw at that fixed angle.
                glowBorderView.animationSuspended = true;
                glowBorderView.rotationAngle = 45.0f;
                glowBorderView.invalidate();
                break;
            }
            case 4: {
                final HighlightViewerActivity highlightViewerActivity = (HighlightViewerActivity) target;
                if (this.cancelled) {
                    break;
                }
                // With four highlights and currentIndex 2, 2 < 3, so the next one is shown; at
                // index 3 the activity finishes.
                if (highlightViewerActivity.currentIndex < highlightViewerActivity.highlights.size() - 1) {
                    highlightViewerActivity.showNext();
                    break;
                }
                highlightViewerActivity.finish();
                break;
            }
            // Catches every kind other than 0, 2, 3 and 4, so kind 5 lands here. If no detail is
            // loaded yet, nothing happens.
            default: {
                final StoryHighlightDetailActivity storyHighlightDetailActivity = (StoryHighlightDetailActivity) target;
                if (this.cancelled) {
                    break;
                }
                final HighlightDetail highlightDetail = storyHighlightDetailActivity.highlightDetail;
                if (highlightDetail == null) {
                    break;
                }
                if (storyHighlightDetailActivity.index < highlightDetail.items.size() - 1) {
                    storyHighlightDetailActivity.showNext();
                    break;
                }
                storyHighlightDetailActivity.finish();
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                if (this.cancelled) {
                    ((View) target).setVisibility(View.VISIBLE);
                    break;
                }
                break;
            }
            default: {
                super.onAnimationStart(animation);
                break;
            }
        }
    }

    /**
     * Used for kinds other than 0. cancelled starts false, so only a cancel can suppress the end
     * action.
     */
    public AnimatorCallback(final int n, final Object target) {
        this.kind = n;
        this.target = target;
    }

}
