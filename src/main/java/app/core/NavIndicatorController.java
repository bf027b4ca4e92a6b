/*
 * Draws its own selection highlight behind the items of a bottom navigation bar and animates it
 * between items. attach disables the bar's built-in active indicator and bold active label, stacks
 * the indicator drawable above the old background in a LayerDrawable and registers layout and
 * attach listeners; detach reverses each step. A selection change measures the target with
 * computeItemBounds, which maps views into bar coordinates through accumulateOffset and the shared
 * location array, then slides the indicator with moveAnimator or places it with
 * applyIndicatorBounds. Icon and label effects use the bounceAnimator and fadeAnimator slots,
 * where a new animation cancels the previous one. Selection calls do nothing until setup has set
 * navView.
 */
package app.core;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Property;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import me.velrator.friendstime.R;

/**
 * Animated selected-item indicator for a {@link BottomNavigationView}.
 *
 * The view's own active indicator is disabled; this controller adds a custom indicator drawable
 * as a layer of the view's background instead, so the selection can slide from item to item,
 * together with per-item icon and label animations. Items, icon views and label views come from
 * explicit providers; when an item has no measurable icon or label, the indicator falls back to
 * bounds derived from the item itself.
 */
public final class NavIndicatorController {

    /**
     * Used both for the indicator slide in moveIndicatorTo and for the icon wiggle and indicator
     * pulse that play when the selected item is picked again.
     */
    private static final long MOVE_ANIMATION_DURATION_MS = 460L;
    /**
     * Length of the icon scale-and-lift bounce started by buildIconSettle; its peak keyframe sits
     * at 36 %, about 137 ms in.
     */
    private static final long BOUNCE_DURATION_MS = 380L;
    /**
     * Length of the label fade-in; the label stays hidden for the first 22 %, about 75 ms.
     */
    private static final long LABEL_SETTLE_DURATION_MS = 340L;

    /**
     * Icon scale at the bounce peak in buildIconSettle, applied to both axes: the icon grows from
     * 1 to 1.18 and returns to 1.
     */
    public static final float ICON_BOUNCE_PEAK_SCALE = 1.18f;

    /**
     * Alpha byte of the indicator outline in light mode; night mode adds 26, giving 128 of 255,
     * about half opacity.
     */
    private static final int INDICATOR_STROKE_ALPHA = 102; // etwa 40 % Deckkraft

    public static final ElasticInterpolator bounceSpring = new ElasticInterpolator(0.70, 11.0, 3.0);

    public static final ElasticInterpolator settleSpring = new ElasticInterpolator(0.86, 9.5, 1.5);

    /** Until setup there are no items. */
    public Action itemsProvider = () -> EmptyList.INSTANCE;
    /**
     * Providers in force before setup; setup replaces both with the ones passed in.
     */
    public ValueTransform iconViewProvider = new ImageBlockedReplacer(21);
    public ValueTransform labelViewProvider = new ImageBlockedReplacer(22);

    /**
     * Null whenever the controller is not set up; selection, measuring and colour methods check it
     * and return early.
     */
    public BottomNavigationView navView;
    public BottomNavItemsProvider colorProvider;
    public Dimens metrics;
    /**
     * Indicator layer inside layeredBackground; null after detach, which makes
     * applyIndicatorBounds and updateIndicatorColors do nothing.
     */
    public RoundedRectDrawable indicatorDrawable;
    /**
     * Background the bar had before setup, possibly null; detach puts it back.
     */
    public Drawable originalBackground;
    /**
     * Kept so detach can tell whether the bar still shows this controller's layers before
     * restoring originalBackground.
     */
    public LayerDrawable layeredBackground;

    /**
     * Index into the items list, -1 when nothing is selected; animateToItem jumps without
     * animation when the previous value is -1.
     */
    public int selectedIndex = -1;

    // -- Wiederherstellung beim Lösen ----------------------------------------------------
    // Ursprünglicher Zustand der BNV-eigenen Aktivanzeige; wird beim Lösen wiederhergestellt.
    public Boolean savedIndicatorEnabled;
    // Fette aktive Beschriftung wurde abgeschaltet und wird beim Lösen wieder eingeschaltet.
    public boolean boldTextSaved;

    // Rahmen im Koordinatensystem der gesamten Leiste.
    public final RectF indicatorBounds = new RectF();   // aktuell gezeichneter Rahmen
    /**
     * Reused end rectangle for moveIndicatorTo, so a slide does not allocate a new rect for its
     * target.
     */
    public final RectF nextBounds = new RectF();        // Zielrahmen des neuen Eintrags
    /**
     * Filled by applyIndicatorBounds and by the measurement check in animateToItem;
     * indicatorBounds is copied from it only when measuring succeeds.
     */
    public final RectF selectedBounds = new RectF();     // Messung des ausgewählten Eintrags
    /**
     * Written only by accumulateOffset when it succeeds and read right after by computeItemBounds,
     * so its contents are valid only between those two steps.
     */
    public final int[] location = new int[2];             // reused offset scratch

    /**
     * At most one animator per slot; each builder cancels what its slot holds before storing the
     * new one. The reselect wiggle and the icon settle share bounceAnimator, so either one stops
     * the other.
     */
    public ValueAnimator moveAnimator;
    public ValueAnimator bounceAnimator;
    public ObjectAnimator fadeAnimator;
    // -- Idle-/Layout-Vermeidung --------------------------------------------------
    /** Ob der Indikator gerade einen gemessenen Rahmen zeigt. */
    public boolean indicatorShown;
    /** Farbe und Nachtmodus der zuletzt angewandten Einfärbung; vermeidet unnötiges Neuzeichnen. */
    public long lastStateKey = Long.MIN_VALUE;
    /** Re-measures the indicator after each layout pass of the bar (LayoutChangeListener kind 2). */
    public final LayoutChangeListener layoutListener =
            new LayoutChangeListener(2, this);

    /** Attached again: recolour and re-measure; detached: stop every animation. */
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        // Re-attaching may come with a changed theme, so colours are checked again; bounds are
        // re-measured only when no slide is running, so a running slide is not overridden.
        @Override
        public void onViewAttachedToWindow(View view) {
            updateIndicatorColors();
            if (moveAnimator == null) {
                applyIndicatorBounds();
            }
        }

        // Stops all three slots so no animator keeps running against a detached view.
        @Override
        public void onViewDetachedFromWindow(View view) {
            cancelAnimations();
        }
    };


    // -- Einrichten / Trennen ----------------------------------------------------------------

    /** Hängt den Indikator an die Leiste; ein vorheriger Anschluss wird zuvor gelöst. Wirft nie. */
    public void attach(BottomNavigationView navView) {
        // detach runs first, so calling attach twice leaves only one set of listeners and one
        // layer wrapper. Each platform call sits in its own try, so a failure in one does not skip
        // the rest.
        try {
            detach();
            // null records that the original state could not be read, so detach leaves that
            // setting alone.
            try { savedIndicatorEnabled = navView.isItemActiveIndicatorEnabled(); }
            catch (Throwable ignore) { savedIndicatorEnabled = null; }
            // Die BNV-eigene Aktivanzeige abschalten; stattdessen zeichnet dieser Controller.
            try { navView.setItemActiveIndicatorEnabled(false); }
            catch (Throwable ignore) { }
            // boldTextSaved is true only when this call succeeded, so detach re-enables bold text
            // only after it was really turned off.
            try {
                navView.setItemTextAppearanceActiveBoldEnabled(false);
                boldTextSaved = true;
            } catch (Throwable ignore) {
                boldTextSaved = false;
            }
            setup(navView,
                    new BottomNavItemsProvider(navView, 0),
                    new ImageBlockedReplacer(23),
                    new ImageBlockedReplacer(24),
                    new BottomNavItemsProvider(navView, 1));
        } catch (Throwable ignore) { /* never propagate */ }
    }

    /** Vollständiger Einrichtungspfad mit expliziten Anbietern für Einträge, Symbole, Beschriftungen und Farbe. */
    public void setup(BottomNavigationView navView,
                      BottomNavItemsProvider itemsProvider,
                      ImageBlockedReplacer iconViewProvider,
                      ImageBlockedReplacer labelViewProvider,
                      BottomNavItemsProvider colorProvider) {
        this.navView = navView;
        this.itemsProvider = itemsProvider;
        this.iconViewProvider = iconViewProvider;
        this.labelViewProvider = labelViewProvider;
        this.colorProvider = colorProvider;
        // computeItemBounds returns false while metrics is null, so it must be built before any
        // measuring.
        this.metrics = new Dimens(Objects.requireNonNull(navView.getResources()));
        // Resets selection and visibility state; lastStateKey gets a value the packed colour key
        // can never reach (that key stays within about ±2^32), so the first updateIndicatorColors
        // always recolours.
        this.selectedIndex = -1;
        this.indicatorShown = false;
        this.lastStateKey = Long.MIN_VALUE;

        RoundedRectDrawable indicator =
                new RoundedRectDrawable(Objects.requireNonNull(navView.getContext()), metrics.columnCount);
        Drawable original = navView.getBackground();
        // Den ursprünglichen Hintergrund als unterste Ebene unter den Indikator legen.
        navView.setBackground(null);
        LayerDrawable layers;
        // LayerDrawable draws layers in array order, so the indicator is painted over the original
        // background; with no original background the indicator is the only layer.
        if (original != null) {
            layers = new LayerDrawable(new Drawable[]{original, indicator});
        } else {
            layers = new LayerDrawable(new Drawable[]{indicator});
        }
        navView.setBackground(layers);
        this.originalBackground = original;
        this.layeredBackground = layers;
        this.indicatorDrawable = indicator;

        // Listeners are added after the drawables exist, because both callbacks work on
        // indicatorDrawable.
        navView.addOnLayoutChangeListener(layoutListener);
        navView.addOnAttachStateChangeListener(attachListener);
        updateIndicatorColors();
    }

    /** Löst den Controller von der Leiste und stellt deren ursprünglichen Zustand wieder her; wirft nie. */
    public void detach() {
        // Everything touching the view runs inside one try; the field resets below run even if it
        // throws.
        try {
            cancelAnimations();
            BottomNavigationView v = this.navView;
            if (v != null) {
                v.removeOnLayoutChangeListener(layoutListener);
                v.removeOnAttachStateChangeListener(attachListener);
                // If something else replaced the background since setup, it is left as is.
                if (layeredBackground != null && v.getBackground() == layeredBackground) {
                    // Eigenen Layer nur entfernen, wenn er noch der Hintergrund ist;
                    // zurück zum Originalhintergrund.
                    v.setBackground(null);
                    v.setBackground(originalBackground);
                }
                // Restores the exact saved value; null means it was never read.
                if (savedIndicatorEnabled != null) {
                    try { v.setItemActiveIndicatorEnabled(savedIndicatorEnabled); }
                    catch (Throwable ignore) { /* ignore */ }
                }
                // Bold is switched back on rather than restored, because only its successful
                // disabling was recorded.
                if (boldTextSaved) {
                    try { v.setItemTextAppearanceActiveBoldEnabled(true); }
                    catch (Throwable ignore) { /* ignore */ }
                }
            }
        } catch (Throwable ignore) { /* never propagate */ }
        savedIndicatorEnabled = null;
        boldTextSaved = false;
        originalBackground = null;
        layeredBackground = null;
        indicatorDrawable = null;
        navView = null;
        metrics = null;
        colorProvider = null;
        // An empty item list makes every index check in setSelected, animateToItem and
        // computeItemBounds fail.
        itemsProvider = () -> EmptyList.INSTANCE;
        selectedIndex = -1;
        indicatorShown = false;
    }

    /** Bricht alle laufenden Animationen sofort ab. */
    public void cancelAnimations() {
        // Each slot is cleared before cancel is called; Animator.cancel runs its cancel and end
        // callbacks synchronously, so those callbacks already find the slot empty.
        ValueAnimator move = moveAnimator;
        moveAnimator = null;
        if (move != null) {
            move.cancel();
        }
        Animator bounce = bounceAnimator;
        bounceAnimator = null;
        if (bounce != null) {
            bounce.cancel();
        }
        Animator fade = fadeAnimator;
        fadeAnimator = null;
        if (fade != null) {
            fade.cancel();
        }
    }

    // -- Auswahl -----------------------------------------------------------------------

    /**
     * Wählt einen Eintrag aus. Ein neuer Eintrag wird animiert angesteuert; bei erneuter Auswahl
     * desselben Eintrags spielt eine kurze Symbolanimation.
     */
    public void setSelected(int index) {
        BottomNavigationView v = navView;
        if (v == null) {
            return;
        }
        // Out-of-range indexes are ignored, including every index after detach, when the list is
        // empty.
        List<View> items = (List<View>) itemsProvider.invoke();
        if (index < 0 || index >= items.size()) {
            return;
        }
        // A different index goes to animateToItem, which updates selectedIndex; exceptions are
        // swallowed so a failed animation never breaks selection.
        if (index != selectedIndex) {
            try {
                animateToItem(index);
            } catch (Throwable ignore) {
                // Animation ist optional
            }
            return;
        }
        // Same index again: if the indicator is hidden and not sliding, measuring is tried again
        // first.
        if (!indicatorShown && moveAnimator == null) {
            applyIndicatorBounds();
        }
        if (isVisibleForAnimation(v)) {
            View item = items.get(index);
            View icon = (View) iconViewProvider.invoke(item);
            RoundedRectDrawable drawable = indicatorDrawable;
            // The effect needs at least one target; with neither an icon nor a drawable nothing is
            // started.
            if (icon != null || drawable != null) {
                Animator bounce = bounceAnimator;
                bounceAnimator = null;
                if (bounce != null) {
                    bounce.cancel();
                }
                // The current rotation is the base of the wiggle and the value handed to the end
                // listener.
                float rotation;
                if (icon != null) {
                    rotation = icon.getRotation();
                } else {
                    rotation = 0f;
                }
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(MOVE_ANIMATION_DURATION_MS);
                animator.setInterpolator(MotionUtils.linearInterpolator);
                // The icon wiggles around its rotation and the indicator pulses once; the end
                // listener restores both.
                animator.addUpdateListener(a -> {
                    float f = a.getAnimatedFraction();
                    if (icon != null) {
                        // Decaying one-cycle wiggle with amplitude 12° times (1 − f): at f = 0.25
                        // the sine is 1, giving +9°; at f = 0.75 it gives −3°; at f = 1 the offset
                        // is 0.
                        icon.setRotation(rotation + (float) Math.sin(f * Math.PI * 2.0) * 12f * (1f - f));
                    }
                    if (drawable != null) {
                        // Half-sine pulse: scale 1.0 at both ends, 1.08 at f = 0.5.
                        float scale = 1f + 0.08f * (float) Math.sin(f * Math.PI);
                        drawable.scaleX = scale;
                        drawable.scaleY = scale;
                        drawable.invalidateSelf();
                    }
                });
                animator.addListener(new ViewRotationAnimatorListener(icon, rotation, drawable, this));
                bounceAnimator = animator;
                animator.start();
            }
        }
    }

    /**
     * Bewegt den Indikator animiert zum Eintrag und animiert dessen Symbol und Beschriftung.
     */
    public void animateToItem(int index) {
        BottomNavigationView v = navView;
        if (v == null) {
            return;
        }
        List<View> items = (List<View>) itemsProvider.invoke();
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Colours are refreshed before the early return below, so a theme change is picked up even
        // on reselect.
        updateIndicatorColors();  // Farben bei Bedarf an Akzentfarbe und Nachtmodus angleichen

        int previous = selectedIndex;
        if (index == previous) {
            // Wiederauswahl oder programmierte Neuauswahl
            if (!indicatorShown && moveAnimator == null) {
                applyIndicatorBounds();
            }
            return;
        }
        // selectedIndex is updated before any bounds work, because applyIndicatorBounds measures
        // the item it names.
        selectedIndex = index;

        if (previous < 0 || !isVisibleForAnimation(v)) {
            // Keine vorherige Auswahl oder Leiste nicht animierbar: ohne Animation springen
            cancelAnimations();
            applyIndicatorBounds();
            return;
        }

        View newItem = items.get(index);
        // Slides only when the indicator shows a measured frame to start from and the new item can
        // be measured; otherwise the indicator jumps.
        boolean haveIndicatorTarget = indicatorShown && indicatorDrawable != null
                && computeItemBounds(index, selectedBounds);
        if (haveIndicatorTarget) {
            RoundedRectDrawable indicator = indicatorDrawable;
            if (indicator != null) {
                moveIndicatorTo(index, indicator);
            }
        } else {
            // The running slide is cancelled before the jump so it does not keep animating toward
            // the old target.
            if (moveAnimator != null) {
                moveAnimator.cancel();
            }
            applyIndicatorBounds();
        }
        // Icon and label effects run whether the indicator slid or jumped; each is skipped when
        // its provider returns no view.
        View itemIcon = (View) iconViewProvider.invoke(newItem);
        if (itemIcon != null && metrics != null) {
            buildIconSettle(itemIcon, metrics);
        }
        View label = (View) labelViewProvider.invoke(newItem);
        if (label != null && metrics != null) {
            // The label starts largeSpacing below its resting place.
            buildLabelSettle(label, metrics.largeSpacing);
        }
    }

    private void moveIndicatorTo(int index, RoundedRectDrawable indicator) {
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        // A copy, so later changes to indicatorBounds do not move the start point of this slide.
        RectF from = new RectF(indicatorBounds);
        RectF to = nextBounds;
        // If the target cannot be measured, applyIndicatorBounds places or hides the indicator
        // instead of sliding.
        if (!computeItemBounds(index, to)) {
            applyIndicatorBounds();
            return;
        }
        // Direction of travel for the update listener; equal centres count as forward.
        boolean forward = to.centerX() >= from.centerX();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(MOVE_ANIMATION_DURATION_MS);
        animator.setInterpolator(MotionUtils.linearInterpolator);
        animator.addUpdateListener(new RectAnimatorUpdateListener(this, index, forward, from, indicator));
        animator.addListener(new AnimatorCallback(2, this));
        moveAnimator = animator;
        animator.start();
    }

    /** Ob die Leiste angehängt, sichtbar und ausgelegt ist und Animationen erlaubt sind. */
    public static boolean isVisibleForAnimation(BottomNavigationView view) {
        // All four conditions must hold; animations off per AppUtils4, a detached or hidden bar,
        // or a zero size lead callers to place the indicator without animation.
        return AppUtils4.areAnimationsEnabled(view.getContext())
                && view.isAttachedToWindow()
                && view.isShown()
                && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Keyframes: Ruhewert, Spitze bei 36 %, zurück zum Ruhewert. */
    public static PropertyValuesHolder createBounceHolder(Property property, float rest, float peak) {
        // A Keyframe's interpolator shapes the stretch leading up to it: decelerate into the peak,
        // accelerate back to rest. With the 380 ms bounce the peak falls at about 137 ms.
        Keyframe start = Keyframe.ofFloat(0f, rest);
        Keyframe top = Keyframe.ofFloat(0.36f, peak);
        top.setInterpolator(MotionUtils.decelerateInterpolator);
        Keyframe end = Keyframe.ofFloat(1f, rest);
        end.setInterpolator(MotionUtils.accelerateInterpolator);
        return PropertyValuesHolder.ofKeyframe(property, start, top, end);
    }

    private void buildIconSettle(View icon, Dimens m) {
        Animator previous = bounceAnimator;
        bounceAnimator = null;
        if (previous != null) {
            previous.cancel();
        }
        // Lift is upward: translationY goes from its current value to smallSpacing less and back,
        // so an icon already offset keeps its offset at rest.
        float lift = m.smallSpacing;
        float baseY = icon.getTranslationY();
        PropertyValuesHolder pvScaleX = createBounceHolder(View.SCALE_X, 1f, ICON_BOUNCE_PEAK_SCALE);
        PropertyValuesHolder pvScaleY = createBounceHolder(View.SCALE_Y, 1f, ICON_BOUNCE_PEAK_SCALE);
        PropertyValuesHolder pvY = createBounceHolder(View.TRANSLATION_Y, baseY, baseY - lift);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                icon, pvScaleX, pvScaleY, pvY);
        animator.setDuration(BOUNCE_DURATION_MS);
        animator.addListener(new ViewResetAnimatorListener(icon, baseY, this));
        bounceAnimator = animator;
        animator.start();
    }

    private void buildLabelSettle(View label, float travelPx) {
        Animator previous = fadeAnimator;
        fadeAnimator = null;
        if (previous != null) {
            previous.cancel();
        }
        // Current alpha and translation are the end values of the animation and are handed to the
        // end listener.
        float origAlpha = label.getAlpha();
        float origTy = label.getTranslationY();
        // Die Beschriftung bleibt bis 22 % unsichtbar und abgesenkt, dann blendet sie ein
        // und gleitet an ihre Ruheposition zurück.
        Keyframe alphaEnd = Keyframe.ofFloat(1f, origAlpha);
        alphaEnd.setInterpolator(MotionUtils.decelerateInterpolator);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.22f, 0f),
                alphaEnd);
        Keyframe tyEnd = Keyframe.ofFloat(1f, origTy);
        tyEnd.setInterpolator(MotionUtils.decelerateInterpolator);
        // E.g. with largeSpacing 16 px and resting translationY 0, the label sits at 16 until 22
        // %, then eases up to 0.
        PropertyValuesHolder ty = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, origTy + travelPx),
                Keyframe.ofFloat(0.22f, origTy + travelPx),
                tyEnd);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(label, alpha, ty);
        animator.setDuration(LABEL_SETTLE_DURATION_MS);
        animator.setInterpolator(MotionUtils.linearInterpolator);
        animator.addListener(new AlphaTranslationEndListener(label, origAlpha, origTy, this));
        fadeAnimator = animator;
        animator.start();
    }

    // -- Indikatorstil --------------------------------------------------------------------

    /**
     * Misst den ausgewählten Eintrag und setzt den Indikator ohne Animation dorthin; blendet ihn
     * aus, wenn nichts messbar ist.
     */
    public boolean applyIndicatorBounds() {
        // Returns whether a frame is shown; false both when there is no drawable and when the
        // selection cannot be measured.
        RoundedRectDrawable drawable = indicatorDrawable;
        if (drawable == null) {
            return false;
        }
        if (selectedIndex >= 0 && computeItemBounds(selectedIndex, selectedBounds)) {
            indicatorBounds.set(selectedBounds);
            indicatorShown = true;
            drawable.setHighlightBounds(indicatorBounds);
            return true;
        }
        // setHighlightBounds(null) hides the indicator; indicatorShown false lets a later reselect
        // or re-attach try measuring again.
        indicatorShown = false;
        drawable.setHighlightBounds(null);
        return false;
    }

    public void updateIndicatorColors() {
        RoundedRectDrawable drawable = indicatorDrawable;
        if (drawable == null) {
            return;
        }
        BottomNavigationView v = navView;
        if (v == null) {
            return;
        }
        // A null result or any exception from colorProvider falls back to the brand_teal colour
        // resource.
        Integer color;
        try {
            color = colorProvider != null ? (Integer) colorProvider.invoke() : null;
        } catch (Throwable ignore) {
            color = null;
        }
        if (color == null) {
            color = v.getContext().getColor(R.color.brand_teal);
        }
        // Night mode is read from the current configuration each time, so a mode switch yields a
        // new key.
        boolean dark = (v.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        // Packs colour and mode into one long: the colour shifted left one bit with the night flag
        // in bit 0, so a change in either gives a different key and no colour bits are lost.
        long key = ((long) color << 1) | (dark ? 1L : 0L);
        if (key == lastStateKey) {
            return;  // Farbe und Modus unverändert
        }
        lastStateKey = key;
        // Keeps the accent's RGB and puts a new alpha byte on top. E.g. colour 0xFF3366CC in light
        // mode: fill top 0x243366CC (alpha 36), fill bottom 0x103366CC (16), outline 0x663366CC
        // (102); night mode uses 74, 38 and 128.
        int base = color & 0x00FFFFFF;
        int fillTop = (dark ? 74 : 36) << 24 | base;
        int fillBottom = (dark ? 38 : 16) << 24 | base;
        int stroke = (dark ? INDICATOR_STROKE_ALPHA + 26
                : INDICATOR_STROKE_ALPHA) << 24 | base;
        // Recolours the drawable's shape in place: both fill colours go to setColors, the outline
        // colour to setStroke with drawable.shapeType as its width argument.
        GradientDrawable s = drawable.shape;
        s.setColors(new int[]{fillTop, fillBottom});
        s.setStroke(drawable.shapeType, stroke);
        drawable.invalidateSelf();  // Nur Farbzustand geändert
    }

    /**
     * Index des Eintrags mit dieser View-ID, oder -1, wenn es keinen gibt.
     */
    public int indexOfItemId(int itemId) {
        // The first matching item wins; any exception from the provider or an item yields -1.
        try {
            List<View> items = (List<View>) itemsProvider.invoke();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == itemId) {
                    return i;
                }
            }
        } catch (Throwable ignore) {
            // never propagate
        }
        return -1;
    }

    /**
     * Berechnet den Indikatorrahmen für den Eintrag im Koordinatensystem der Leiste.
     * Liefert false, wenn der Eintrag nicht messbar ist.
     */
    public boolean computeItemBounds(int index, RectF out) {
        BottomNavigationView v = navView;
        if (v == null || metrics == null) {
            return false;
        }
        float maxSize = metrics.maxSize;
        // getOrNull returns null for indexes outside the list, negative ones included, so no
        // separate range check is needed.
        View item = (View) CollectionsKt.getOrNull((List<View>) itemsProvider.invoke(), index);
        // Fails when the bar or item has zero size, the item is GONE, or the item is not inside
        // the bar; on success location holds the item's offset in the bar.
        if (item == null || !isMeasurable(v) || item.getVisibility() == View.GONE
                || !isMeasurable(item) || !accumulateOffset(item, v)) {
            return false;
        }
        // Rahmenabmessung: Glyph/Text + Padding.
        float left = location[0];
        float top = location[1];
        float right = left + item.getWidth();
        float bottom = top + item.getHeight();

        // Starts with an inverted span (top above bottom); icon and label each widen it, and if
        // neither is measured it stays inverted, which selects the fallback below.
        float glyphTop = Float.MAX_VALUE;
        float glyphBottom = -Float.MAX_VALUE;
        float glyphRadius = 0f;
        View icon = (View) iconViewProvider.invoke(item);
        if (icon != null && icon.getVisibility() != View.GONE
                && isMeasurable(icon) && accumulateOffset(icon, v)) {
            glyphTop = Math.min(glyphTop, location[1]);
            glyphBottom = Math.max(glyphBottom, location[1] + icon.getHeight());
            // Horizontal half-extent of the glyph area; the wider of icon and label text wins.
            glyphRadius = Math.max(glyphRadius, icon.getWidth() / 2f);
        }
        float labelWidth = 0f;
        View label = (View) labelViewProvider.invoke(item);
        if (label != null && label.getVisibility() != View.GONE
                && isMeasurable(label) && accumulateOffset(label, v)) {
            glyphTop = Math.min(glyphTop, location[1]);
            glyphBottom = Math.max(glyphBottom, location[1] + label.getHeight());
            // Das Fenster um den Indikator muss auf den Text passen, nicht auf das Textfeld.
            labelWidth = label.getWidth();
            // For a TextView the width is the drawn text width capped at the view width, so a wide
            // field with short text gives a narrow indicator; empty text gives 0, which also makes
            // labelSafe 0.
            if (label instanceof TextView) {
                CharSequence text = ((TextView) label).getText();
                String str = text != null ? text.toString() : "";
                if (str.length() == 0) {
                    labelWidth = 0f;
                } else {
                    labelWidth = Math.min(((TextView) label).getPaint()
                            .measureText(str), labelWidth);
                }
            }
            glyphRadius = Math.max(glyphRadius, labelWidth / 2f);
        }

        float markTop;
        float markBottom;
        if (glyphTop <= glyphBottom) {
            markTop = glyphTop;
            markBottom = glyphBottom;
        } else {
            // Weder Symbol noch Beschriftung messbar: aus dem Eintrag selbst ableiten
            float inset = item.getHeight() * 0.2f;
            markTop = top + inset;
            markBottom = bottom - inset;
            glyphRadius = Math.min(item.getWidth() / 2f, maxSize / 2f);
        }
        // The indicator is always centred horizontally on the item, wherever the glyphs sit.
        float anchor = (left + right) / 2f;
        // Room for the text plus cardWidth on each side; 0 when there is no label text.
        float labelSafe = labelWidth > 0
                ? labelWidth + metrics.cardWidth * 2f
                : 0f;
        // E.g. icon 24 px wide, text 40 px, horizontalPadding 12, minSize 56, cardWidth 8,
        // cardHeight 8, maxSize 64, iconSize 24, item 120: glyphRadius 20, requested max(64, 56) =
        // 64; labelSafe 56, so the cap is min(64, max(64, 56)) = 64; the limit is max(120 − 48,
        // min(56, 136)) = 72, so the width stays 64, spanning 28 to 92 around centre 60.
        float requestedWidth = Math.max(
                glyphRadius * 2f + metrics.horizontalPadding * 2f,
                metrics.minSize);
        float itemWidthCap = Math.min(requestedWidth, Math.max(maxSize, labelSafe));
        float itemWidthLimit = Math.max(item.getWidth() - metrics.iconSize * 2f,
                Math.min(labelSafe, item.getWidth() + metrics.cardHeight * 2f));
        itemWidthCap = Math.min(itemWidthCap, itemWidthLimit);
        // At least 1 px, so the rect is never empty or inverted even when the limits drop to zero
        // or below.
        itemWidthCap = Math.max(itemWidthCap, 1f);
        // Glyph span plus verticalPadding above and below, at least spacing, at most the item
        // height, at least 1. E.g. glyphs from 16 to 60 with padding 4 and spacing 32: 52 px,
        // centred at 38, so 12 to 64.
        float minMarkHeight = Math.max(markBottom - markTop
                + metrics.verticalPadding * 2f, metrics.spacing);
        minMarkHeight = Math.min(minMarkHeight, item.getHeight());
        minMarkHeight = Math.max(minMarkHeight, 1f);
        float midMarkY = (markTop + markBottom) / 2f;
        float minBorderTop = midMarkY - minMarkHeight / 2f;
        float minBorderBottom = minBorderTop + minMarkHeight;
        // The two clamps shift the frame without resizing it; since its height never exceeds the
        // item's, after both it lies within top..bottom.
        if (minBorderTop < top) {
            minBorderTop = top;
            minBorderBottom = top + minMarkHeight;
        }
        if (minBorderBottom > bottom) {
            minBorderTop = bottom - minMarkHeight;
            minBorderBottom = bottom;
        }
        out.set(anchor - itemWidthCap / 2f, minBorderTop,
                anchor + itemWidthCap / 2f, minBorderBottom);
        return true;
    }

    private static boolean isMeasurable(View v) {
        return v.getWidth() > 0 && v.getHeight() > 0;
    }

    /**
     * Summiert die Offsets von der Ansicht bis zur Leiste in [location].
     * Liefert false, wenn die Leiste kein Vorfahre der Ansicht ist.
     */
    public boolean accumulateOffset(View view, BottomNavigationView v) {
        // Uses layout positions only: translation, scale and parent scroll are not applied, so an
        // icon mid-bounce measures at its resting place.
        int x = 0;
        int y = 0;
        View current = view;
        // When view is the bar itself the loop does not run and the offset is (0, 0).
        while (current != v) {
            x += current.getLeft();
            y += current.getTop();
            ViewParent parent = current.getParent();
            // A non-View parent means the top of the hierarchy was reached without meeting the
            // bar; location is left untouched in that case.
            if (!(parent instanceof View)) {
                return false;
            }
            current = (View) parent;
        }
        location[0] = x;
        location[1] = y;
        return true;
    }
}
