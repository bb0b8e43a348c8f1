/*
 * Runs named animations on Android views and keeps bookkeeping for each view, so that a new
 * request for a property replaces the running one instead of competing with it. Each public effect
 * builds an ObjectAnimator or AnimatorSet and hands it on. It goes either to startGroup or
 * startGroups, or to an inline copy of their steps. That code cancels the group's previous
 * animator, advances the group's generation and records the new animator in the view's ViewState.
 * Listeners drop that record only while their generation is still the live one. Endless animations
 * get a Watcher that parks them while the view is off the window. The shimmer is a moving gradient
 * in the view overlay, tracked in its own map. apply and applyJson turn text names with
 * colon-separated arguments into these calls, and a few helpers set or clear saturation color
 * filters.
 */
package com.player.bayos;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Named view animations, grouped by the property they drive.
 *
 * Rules of this class:
 * - starting an animation cancels the one currently running in the same group;
 * - each group carries a generation counter, and listeners ignore callbacks
 *   from generations that have been replaced or cancelled;
 * - per-view state is kept in weak maps keyed by the view.
 */
public final class ViewAnim {
    /**
     * Duration in milliseconds used when a caller or an apply argument gives none. Effects such as
     * bounce, shake and pulse use their own defaults instead.
     */
    private static final long DEFAULT_DURATION = 200L;
    /**
     * Peak scale of pulse when none is given, so the view swings between scale 1 and 1.10.
     */
    private static final float DEFAULT_PULSE_SCALE = 1.10f;

    /**
     * Keys for the maps in ViewState, one per animated property. Two effects on the same property
     * cancel each other, while effects on different properties run side by side. For example, a
     * fade and a spin coexist, but a pop cancels a running pulse.
     */
    private static final String GROUP_SCALE = "scale";
    private static final String GROUP_ALPHA = "alpha";
    private static final String GROUP_ROTATION = "rotation";
    private static final String GROUP_ROTATION_X = "rotation_x";
    private static final String GROUP_ROTATION_Y = "rotation_y";
    private static final String GROUP_TRANSLATE_X = "translate_x";
    private static final String GROUP_TRANSLATE_Y = "translate_y";
    /**
     * Never a key in animators. Only its generation is advanced, by stopShimmer, so that a shimmer
     * parked by the Watcher can tell on re-attach whether it was stopped or replaced.
     */
    private static final String GROUP_SHIMMER = "shimmer";

    /**
     * Entries are created lazily by state(). isCurrent, stop and the listeners read with get, so
     * they do not create an entry for a view that has none.
     */
    private static final WeakHashMap<View, ViewState> STATES = new WeakHashMap<>();
    /**
     * The live shimmer of each view: a drawable and a ValueAnimator that must be removed together.
     * Only stopShimmer and the Watcher take entries out.
     */
    private static final WeakHashMap<View, ShimmerHandle> SHIMMERS = new WeakHashMap<>();

    /**
     * All members are static; the class is never instantiated.
     */
    private ViewAnim() {
    }

    // -------------------------------------------------------------------------
    // State/lifecycle utilities
    // -------------------------------------------------------------------------
    private static final class ViewState {
        /**
         * animators maps a group to the animator that owns it now; startGroups, translate and the
         * zoom-and-fade methods put one AnimatorSet under two keys. generations holds a counter
         * per group that only grows, and listeners compare their captured value with it.
         * stopCallbacks holds the pending delayed Runnable that ends an endless animation after
         * its total time.
         */
        final Map<String, Animator> animators = new HashMap<>();
        final Map<String, Long> generations = new HashMap<>();
        final Map<String, Runnable> stopCallbacks = new HashMap<>();
        /** Whether the view carries its Watcher. */
        boolean watched;
    }

    /**
     * One per view with an endless animation, held by the view alone. Off the window such an
     * animation would run on, and its listener, reached from the view's entry in STATES or
     * SHIMMERS, would keep the view from being collected. At detach it is paused and leaves the
     * entry; at re-attach it comes back unless stop, reset or a newer start took it meanwhile.
     */
    private static final class Watcher implements View.OnAttachStateChangeListener {
        /**
         * Endless animators taken out of animators at detach, keyed by group, waiting for the next
         * attach.
         */
        final Map<String, Animator> parked = new HashMap<>();
        /**
         * Generation of each parked group at detach time, compared with the live one at attach. It
         * also holds the shimmer generation under GROUP_SHIMMER. That value is stored even when no
         * shimmer was running, and it may be null.
         */
        final Map<String, Long> parkedGenerations = new HashMap<>();
        /**
         * The shimmer taken from SHIMMERS at detach, or null if none was running.
         */
        ShimmerHandle shimmer;

        /**
         * Only animators whose total duration is DURATION_INFINITE are parked. Bounded ones stay
         * in animators and run out or get cancelled. Removing through the iterator keeps the loop
         * valid while the map shrinks.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            ViewState s = state(v);
            Iterator<Map.Entry<String, Animator>> it = s.animators.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Animator> e = it.next();
                if (e.getValue().getTotalDuration() != Animator.DURATION_INFINITE) continue;
                parked.put(e.getKey(), e.getValue());
                // The generation is saved as it stands now. Any later stop or start advances it,
                // and that marks this parked entry as stale.
                parkedGenerations.put(e.getKey(), s.generations.get(e.getKey()));
                // Paused rather than cancelled, so a resume continues from the reached value
                // instead of starting over.
                e.getValue().pause();
                it.remove();
            }
            // Taken out of SHIMMERS, so a stopShimmer while detached finds no handle. It then only
            // advances the shimmer generation, which the attach step detects.
            shimmer = SHIMMERS.remove(v);
            parkedGenerations.put(GROUP_SHIMMER, s.generations.get(GROUP_SHIMMER));
            if (shimmer != null) shimmer.animator.pause();
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            ViewState s = state(v);
            for (Map.Entry<String, Animator> e : parked.entrySet()) {
                // A parked animator comes back only if its group's generation still equals the
                // saved one. Example: detach saves scale generation 3, then stop while detached
                // advances it to 4 through cancelGroup. At attach 3 differs from 4, so the pulse
                // is neither put back nor resumed.
                if (!Objects.equals(parkedGenerations.get(e.getKey()), s.generations.get(e.getKey()))) continue;
                s.animators.put(e.getKey(), e.getValue());
                e.getValue().resume();
            }
            // Same check for the shimmer. A stopShimmer or a new shimmer call while detached
            // advances the generation, so the old band is not resumed. It is taken off the overlay
            // here, since stopShimmer could not reach it.
            if (shimmer != null && Objects.equals(parkedGenerations.get(GROUP_SHIMMER), s.generations.get(GROUP_SHIMMER))) {
                SHIMMERS.put(v, shimmer);
                shimmer.animator.resume();
            } else if (shimmer != null) {
                v.getOverlay().remove(shimmer.drawable);
            }
            // Emptied after each attach, so the next detach starts fresh; one Watcher serves the
            // view for its whole life.
            parked.clear();
            parkedGenerations.clear();
            shimmer = null;
        }
    }

    /**
     * Adds at most one Watcher per view; the watched flag makes later endless starts reuse it.
     * Called by startGroup for infinite animators and by shimmer.
     */
    private static void watch(View view) {
        ViewState s = state(view);
        if (s.watched) return;
        s.watched = true;
        view.addOnAttachStateChangeListener(new Watcher());
    }

    /**
     * Returns the view's ViewState, storing an empty one on first use, so callers can read its
     * maps without a null check.
     */
    private static ViewState state(View view) {
        ViewState s = STATES.get(view);
        if (s == null) {
            s = new ViewState();
            STATES.put(view, s);
        }
        return s;
    }

    /**
     * Advances and returns the group's counter, starting at 1 when there is none: no entry gives
     * 1, and 4 becomes 5. Callers that start several groups by hand call this after cancelGroups,
     * so such a start advances the counter twice. Only equality with the captured value matters,
     * not the step size.
     */
    private static long nextGeneration(View view, String group) {
        ViewState s = state(view);
        long gen = s.generations.containsKey(group) ? s.generations.get(group) + 1L : 1L;
        s.generations.put(group, gen);
        return gen;
    }

    /**
     * True only when the view has state and the stored generation equals the captured one, so a
     * late callback for a view without bookkeeping does nothing.
     */
    private static boolean isCurrent(View view, String group, long generation) {
        ViewState s = STATES.get(view);
        if (s == null) return false;
        Long live = s.generations.get(group);
        // The null test comes first because comparing the boxed Long with a primitive long unboxes
        // it, and the comparison is by value.
        return live != null && live == generation;
    }

    /**
     * Ends whatever owns the group: drops its pending stop timer, makes older listeners stale and
     * cancels the recorded animator. A null view or group does nothing. On a group with nothing
     * running it still advances the generation, which is how stop invalidates animators the
     * Watcher has parked.
     */
    private static void cancelGroup(View view, String group) {
        if (view == null || group == null) return;

        ViewState s = state(view);
        // A stop timer from scheduleStop belongs to the animation being replaced. Left posted, it
        // would later cancel this group's next animator.
        Runnable oldStop = s.stopCallbacks.remove(group);
        if (oldStop != null) {
            try {
                view.removeCallbacks(oldStop);
            } catch (Exception ignored) {
            }
        }

        // Advance the generation before canceling so that late listener
        // callbacks of the old animator are treated as stale.
        long gen = s.generations.containsKey(group) ? s.generations.get(group) + 1L : 1L;
        s.generations.put(group, gen);

        // The entry leaves the map before the cancel. Listeners are removed first, so the old
        // animator's own end and cancel callbacks do not run. When one AnimatorSet is shared by
        // several groups, this strips the listener of the other groups as well.
        Animator old = s.animators.remove(group);
        if (old != null) {
            try {
                old.removeAllListeners();
                old.cancel();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs cancelGroup for each listed group in order. A null array does nothing, and cancelGroup
     * ignores null elements.
     */
    private static void cancelGroups(View view, String... groups) {
        if (view == null || groups == null) return;
        for (String group : groups) cancelGroup(view, group);
    }

    /**
     * Posts a one-shot timer on the view that cancels the group after totalDuration milliseconds,
     * turning an endless animation into a bounded one. Zero or negative values post nothing, so
     * the animation runs until stopped. Any earlier timer for the group is removed first, so at
     * most one is pending per group.
     */
    private static void scheduleStop(View view, String group, long totalDuration) {
        if (view == null || group == null || totalDuration <= 0L) return;

        ViewState s = state(view);
        Runnable old = s.stopCallbacks.remove(group);
        if (old != null) {
            try {
                view.removeCallbacks(old);
            } catch (Exception ignored) {
            }
        }

        final Runnable stop = new Runnable() {
            @Override
            public void run() {
                // A view whose state entry is gone is left untouched.
                ViewState current = STATES.get(view);
                if (current == null) return;

                Runnable registered = current.stopCallbacks.get(group);
                // A newer stop timer may have replaced this one.
                if (registered != this) return;

                // The registration is dropped first. cancelGroup then advances the generation and
                // cancels the animator, which stops the property at the value it had reached.
                current.stopCallbacks.remove(group);
                cancelGroup(view, group);
            }
        };

        // Registered before posting, so the Runnable finds itself when it runs. If posting throws,
        // the registration is undone so that no entry points at a timer that will never fire.
        s.stopCallbacks.put(group, stop);
        try {
            view.postDelayed(stop, totalDuration);
        } catch (Exception ignored) {
            s.stopCallbacks.remove(group);
        }
    }

    /**
     * Shared start path for effects that own one group. The order matters: cancelGroup advances
     * the generation, the new value is read and captured by the listener, the animator is
     * recorded, and only then started. A null view, animator or group does nothing.
     */
    private static void startGroup(View view, String group, Animator animator) {
        if (view == null || animator == null || group == null) return;

        cancelGroup(view, group);

        ViewState s = state(view);
        // Unboxing is safe because cancelGroup has just stored a generation for this group.
        final long generation = s.generations.get(group);
        s.animators.put(group, animator);
        // Only animators that report an infinite total duration, such as pulse, spin and spinY,
        // need the Watcher. Bounded ones end by themselves.
        if (animator.getTotalDuration() == Animator.DURATION_INFINITE) watch(view);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewState current = STATES.get(view);
                if (current == null) return;

                // Clears the record only if this animator still owns the group and nothing has
                // advanced the generation since the start. A late end of a replaced animator
                // therefore cannot remove its successor's entry.
                Animator registered = current.animators.get(group);
                if (registered == animation && isCurrent(view, group, generation))
                    current.animators.remove(group);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ViewState current = STATES.get(view);
                if (current == null) return;

                // cancelGroup removes listeners before cancelling, so this runs only for cancels
                // made some other way. Identity alone decides whether to clear the entry.
                if (current.animators.get(group) == animation)
                    current.animators.remove(group);
            }
        });

        // If start throws, the entry is removed only when it still holds this animator, leaving
        // the group empty rather than pointing at an animator that never ran.
        try {
            animator.start();
        } catch (Exception ignored) {
            ViewState current = STATES.get(view);
            if (current != null && current.animators.get(group) == animator)
                current.animators.remove(group);
        }
    }

    /**
     * Starts one animator that owns several groups, as tada and jello do for rotation and scale.
     * All listed groups are cancelled first, then each gets a fresh generation token and the same
     * animator as its entry. Null elements are skipped throughout.
     */
    private static void startGroups(View view, Animator animator, String... groups) {
        if (view == null || animator == null || groups == null || groups.length == 0) return;

        cancelGroups(view, groups);

        ViewState s = state(view);
        Map<String, Long> tokens = new HashMap<>();
        for (String group : groups) {
            if (group == null) continue;
            // Taken after cancelGroups, which already advanced the counter, so each token is the
            // newest value for its group.
            long token = nextGeneration(view, group);
            tokens.put(group, token);
            s.animators.put(group, animator);
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                ViewState current = STATES.get(view);
                if (current == null) return;

                // Each group is cleared on its own, and only when it still holds this animator and
                // its token is current. A group taken by another effect meanwhile keeps its new
                // owner.
                for (String group : groups) {
                    if (group == null) continue;
                    Long token = tokens.get(group);
                    if (token != null && current.animators.get(group) == a
                            && isCurrent(view, group, token))
                        current.animators.remove(group);
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                ViewState current = STATES.get(view);
                if (current == null) return;
                for (String group : groups) {
                    if (group != null && current.animators.get(group) == a)
                        current.animators.remove(group);
                }
            }
        });

        // Throwable is caught here, so errors as well as exceptions during start leave the groups
        // without an entry for this animator.
        try {
            animator.start();
        } catch (Throwable ignored) {
            for (String group : groups) {
                if (group != null && s.animators.get(group) == animator)
                    s.animators.remove(group);
            }
        }
    }

    /**
     * Centers the pivot using the size at call time. It is not updated when the view is resized
     * later, and before layout both sizes are 0.
     */
    private static void setPivot(View v) {
        if (v == null) return;
        v.setPivotX(v.getWidth() / 2f);
        v.setPivotY(v.getHeight() / 2f);
    }

    /**
     * Negative durations become 0, since setDuration rejects negative values; a duration of 0
     * makes the animation jump to its end value.
     */
    private static long safeDuration(long duration) {
        return Math.max(0L, duration);
    }

    /**
     * NaN and infinities become the fallback. Every finite value passes unchanged, including zero
     * and negatives. It is also used for alpha and angles.
     */
    private static float safeScale(float value, float fallback) {
        return Float.isNaN(value) || Float.isInfinite(value) ? fallback : value;
    }

    // -------------------------------------------------------------------------
    // Styles
    // -------------------------------------------------------------------------
    public static void fadeTo(View v, float alpha) {
        fadeTo(v, alpha, DEFAULT_DURATION);
    }

    public static void fadeTo(View v, float alpha, long durationMs) {
        if (v == null) return;
        // Example: 1.4 is clamped to 1, -0.2 to 0, and NaN becomes 1.
        float target = Math.max(0f, Math.min(1f, safeScale(alpha, 1f)));
        // With a single target the start value is read from the view when the animation starts, so
        // a fade cut short by a new one continues from the alpha it had reached.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ALPHA, target);
        a.setDuration(safeDuration(durationMs));
        startGroup(v, GROUP_ALPHA, a);
    }

    public static void fadeIn(View v) {
        fadeIn(v, DEFAULT_DURATION);
    }

    public static void fadeIn(View v, long durationMs) {
        fadeTo(v, 1f, durationMs);
    }

    public static void fadeOut(View v) {
        fadeOut(v, DEFAULT_DURATION);
    }

    public static void fadeOut(View v, long durationMs) {
        fadeTo(v, 0f, durationMs);
    }

    public static void fadeOutAndHide(View v) {
        fadeOutAndHide(v, DEFAULT_DURATION);
    }

    /**
     * Fades to 0 and then sets the view GONE. It repeats startGroup's steps inline because the end
     * listener also changes visibility. If the fade is cancelled or replaced, for example by
     * fadeIn, visibility is left as it is.
     */
    public static void fadeOutAndHide(View v, long durationMs) {
        if (v == null) return;
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ALPHA, 0f);
        a.setDuration(safeDuration(durationMs));
        cancelGroup(v, GROUP_ALPHA);
        ViewState s = state(v);
        // Unboxing is safe because cancelGroup has just stored the generation.
        final long token = s.generations.get(GROUP_ALPHA);
        s.animators.put(GROUP_ALPHA, a);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                ViewState current = STATES.get(v);
                // Hiding only while this is still the current fade keeps an old fade from hiding a
                // view that a newer fadeIn is showing.
                if (current != null && current.animators.get(GROUP_ALPHA) == anim
                        && isCurrent(v, GROUP_ALPHA, token)) {
                    current.animators.remove(GROUP_ALPHA);
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator anim) {
                ViewState current = STATES.get(v);
                if (current != null && current.animators.get(GROUP_ALPHA) == anim)
                    current.animators.remove(GROUP_ALPHA);
            }
        });
        try {
            a.start();
        } catch (Exception ignored) {
            // A failed start removes the alpha entry without an identity check, since this
            // animator was the last one put there.
            s.animators.remove(GROUP_ALPHA);
        }
    }

    /**
     * Toggles between opaque and targetAlpha. An alpha within 0.001 of 1 counts as opaque, so
     * 0.9995 fades to targetAlpha and 0.4 fades to 1. The test reads the alpha at call time, so a
     * call during a running fade decides from the partly faded value.
     */
    public static void toggleAlpha(View v, float targetAlpha) {
        if (v == null) return;
        float current = v.getAlpha();
        float target = Math.abs(current - 1f) < 0.001f ? targetAlpha : 1f;
        fadeTo(v, target, DEFAULT_DURATION);
    }

    public static void scaleTo(View v, float scale) {
        scaleTo(v, scale, DEFAULT_DURATION);
    }

    /**
     * Scales both axes together from their current values to sc around the center; a NaN or
     * infinite scale becomes 1.
     */
    public static void scaleTo(View v, float scale, long durationMs) {
        if (v == null) return;
        setPivot(v);
        float sc = safeScale(scale, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, sc),
                ObjectAnimator.ofFloat(v, View.SCALE_Y, sc));
        set.setDuration(safeDuration(durationMs));
        startGroup(v, GROUP_SCALE, set);
    }

    /**
     * Fixed targets through scaleTo: zoomIn goes to 1.30, zoomOut to 0.80, resetScale to 1.
     */
    public static void zoomIn(View v) {
        scaleTo(v, 1.30f);
    }

    public static void zoomOut(View v) {
        scaleTo(v, 0.80f);
    }

    public static void resetScale(View v) {
        scaleTo(v, 1f);
    }

    public static void bounce(View v) {
        bounce(v, 400L, 1.20f);
    }

    /** Returns to exactly scale 1. */
    public static void bounce(View v, long durationMs, float scale) {
        if (v == null) return;
        setPivot(v);
        float sc = safeScale(scale, 1.20f);
        // Each phase takes at least 1 ms. The growth takes durationMs and the return half of it,
        // so the default 400 gives 400 + 200 = 600 ms, and 1 gives 1 + 1.
        long up = Math.max(1L, durationMs);
        long down = Math.max(1L, durationMs / 2L);

        ObjectAnimator ux = ObjectAnimator.ofFloat(v, View.SCALE_X, sc);
        ObjectAnimator uy = ObjectAnimator.ofFloat(v, View.SCALE_Y, sc);
        ObjectAnimator dx = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f);
        ObjectAnimator dy = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f);
        // The BounceInterpolator is set on the growth phase only, so the bounce happens on the way
        // up to sc. The return to 1 uses the default interpolator.
        ux.setInterpolator(new BounceInterpolator());
        uy.setInterpolator(new BounceInterpolator());

        AnimatorSet set = new AnimatorSet();
        AnimatorSet inflate = new AnimatorSet();
        inflate.playTogether(ux, uy);
        inflate.setDuration(up);
        AnimatorSet deflate = new AnimatorSet();
        deflate.playTogether(dx, dy);
        deflate.setDuration(down);
        set.playSequentially(inflate, deflate);
        startGroup(v, GROUP_SCALE, set);
    }

    public static void pop(View v) {
        pop(v, 250L, 1.15f);
    }

    /**
     * Grows to sc with an OvershootInterpolator, which passes beyond sc before settling, then
     * returns to 1 in half the time. The default 250 gives 250 + 125 ms, and each phase takes at
     * least 1 ms.
     */
    public static void pop(View v, long durationMs, float scale) {
        if (v == null) return;
        setPivot(v);
        float sc = safeScale(scale, 1.15f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator ux = ObjectAnimator.ofFloat(v, View.SCALE_X, sc);
        ObjectAnimator uy = ObjectAnimator.ofFloat(v, View.SCALE_Y, sc);
        ObjectAnimator dx = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f);
        ObjectAnimator dy = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f);

        AnimatorSet peak = new AnimatorSet();
        peak.playTogether(ux, uy);
        peak.setDuration(Math.max(1L, durationMs));
        peak.setInterpolator(new OvershootInterpolator());
        AnimatorSet settle = new AnimatorSet();
        settle.playTogether(dx, dy);
        settle.setDuration(Math.max(1L, durationMs / 2L));
        set.playSequentially(peak, settle);
        startGroup(v, GROUP_SCALE, set);
    }

    public static void press(View v) {
        press(v, 80L, 0.95f);
    }

    /**
     * Shrinks to sc and comes back to 1, each phase taking durationMs (at least 1 ms), so the
     * default 80 ms lasts 160 ms in all.
     */
    public static void press(View v, long durationMs, float scale) {
        if (v == null) return;
        setPivot(v);
        float sc = safeScale(scale, 0.95f);
        AnimatorSet set = new AnimatorSet();
        AnimatorSet down = new AnimatorSet();
        down.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, sc),
                ObjectAnimator.ofFloat(v, View.SCALE_Y, sc));
        down.setDuration(Math.max(1L, durationMs));
        AnimatorSet up = new AnimatorSet();
        up.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f));
        up.setDuration(Math.max(1L, durationMs));
        set.playSequentially(down, up);
        startGroup(v, GROUP_SCALE, set);
    }

    public static void rotate(View v, int degree) {
        rotate(v, degree, DEFAULT_DURATION);
    }

    /**
     * Rotates to an absolute angle from the current one, so a second call with the same degree
     * does not move the view. The int overload widens the angle and uses the default duration.
     */
    public static void rotate(View v, float degree, long durationMs) {
        if (v == null) return;
        setPivot(v);
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION, degree);
        a.setDuration(safeDuration(durationMs));
        startGroup(v, GROUP_ROTATION, a);
    }

    public static void rotateX(View v, int degree) {
        rotateX(v, degree, DEFAULT_DURATION);
    }

    public static void rotateX(View v, float degree, long durationMs) {
        if (v == null) return;
        setPivot(v);
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION_X, degree);
        a.setDuration(safeDuration(durationMs));
        startGroup(v, GROUP_ROTATION_X, a);
    }

    public static void rotateY(View v, int degree) {
        rotateY(v, degree, DEFAULT_DURATION);
    }

    public static void rotateY(View v, float degree, long durationMs) {
        if (v == null) return;
        setPivot(v);
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION_Y, degree);
        a.setDuration(safeDuration(durationMs));
        startGroup(v, GROUP_ROTATION_Y, a);
    }

    /**
     * Snaps all three rotations to 0 at once. Their groups are cancelled first so that no running
     * rotation writes over the zeros on its next frame.
     */
    public static void resetRotation(View v) {
        if (v == null) return;
        cancelGroups(v, GROUP_ROTATION, GROUP_ROTATION_X, GROUP_ROTATION_Y);
        v.setRotation(0f);
        v.setRotationX(0f);
        v.setRotationY(0f);
    }

    public static void translate(View v, float toX, float toY) {
        translate(v, toX, toY, DEFAULT_DURATION);
    }

    /**
     * Moves both translations to absolute targets with one AnimatorSet that owns both translation
     * groups, repeating startGroup's steps for two groups. The end listener clears both entries
     * only while both generations are still current.
     */
    public static void translate(View v, float toX, float toY, long durationMs) {
        if (v == null) return;
        cancelGroups(v, GROUP_TRANSLATE_X, GROUP_TRANSLATE_Y);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, View.TRANSLATION_X, toX),
                ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, toY));
        set.setDuration(safeDuration(durationMs));
        ViewState s = state(v);
        // Taken after cancelGroups has advanced both counters, so gx and gy are the newest values.
        long gx = nextGeneration(v, GROUP_TRANSLATE_X);
        long gy = nextGeneration(v, GROUP_TRANSLATE_Y);
        s.animators.put(GROUP_TRANSLATE_X, set);
        s.animators.put(GROUP_TRANSLATE_Y, set);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                ViewState current = STATES.get(v);
                if (current != null && isCurrent(v, GROUP_TRANSLATE_X, gx)
                        && isCurrent(v, GROUP_TRANSLATE_Y, gy)) {
                    current.animators.remove(GROUP_TRANSLATE_X);
                    current.animators.remove(GROUP_TRANSLATE_Y);
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                ViewState current = STATES.get(v);
                if (current != null) {
                    current.animators.remove(GROUP_TRANSLATE_X);
                    current.animators.remove(GROUP_TRANSLATE_Y);
                }
            }
        });
        try {
            set.start();
        } catch (Exception ignored) {
            s.animators.remove(GROUP_TRANSLATE_X);
            s.animators.remove(GROUP_TRANSLATE_Y);
        }
    }

    public static void slideInLeft(View v) {
        slideInLeft(v, DEFAULT_DURATION);
    }

    /**
     * Snaps the view one width to the left, then slides it back to translation 0 with
     * deceleration.
     */
    public static void slideInLeft(View v, long durationMs) {
        if (v == null) return;
        // Cancelled before the snap so that a running horizontal animation cannot overwrite the
        // start position. startGroup cancels again, which only advances the generation once more.
        cancelGroup(v, GROUP_TRANSLATE_X);
        // Uses the width at call time; before layout it is 0 and no slide is seen.
        v.setTranslationX(-v.getWidth());
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, 0f);
        a.setDuration(safeDuration(durationMs));
        a.setInterpolator(new DecelerateInterpolator());
        startGroup(v, GROUP_TRANSLATE_X, a);
    }

    public static void slideInRight(View v) {
        slideInRight(v, DEFAULT_DURATION);
    }

    /**
     * Mirror of slideInLeft, starting one width to the right.
     */
    public static void slideInRight(View v, long durationMs) {
        if (v == null) return;
        cancelGroup(v, GROUP_TRANSLATE_X);
        v.setTranslationX(v.getWidth());
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, 0f);
        a.setDuration(safeDuration(durationMs));
        a.setInterpolator(new DecelerateInterpolator());
        startGroup(v, GROUP_TRANSLATE_X, a);
    }

    public static void slideInBottom(View v) {
        slideInBottom(v, DEFAULT_DURATION);
    }

    /**
     * Starts one height below and slides up to translation 0; only the vertical group is touched.
     */
    public static void slideInBottom(View v, long durationMs) {
        if (v == null) return;
        cancelGroup(v, GROUP_TRANSLATE_Y);
        v.setTranslationY(v.getHeight());
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, 0f);
        a.setDuration(safeDuration(durationMs));
        a.setInterpolator(new DecelerateInterpolator());
        startGroup(v, GROUP_TRANSLATE_Y, a);
    }

    public static void slideOutRight(View v) {
        slideOutRight(v, DEFAULT_DURATION);
    }

    /**
     * Moves right by the current width from wherever the view is now. The translation stays there
     * and the view is not hidden.
     */
    public static void slideOutRight(View v, long durationMs) {
        if (v == null) return;
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, v.getWidth());
        a.setDuration(safeDuration(durationMs));
        startGroup(v, GROUP_TRANSLATE_X, a);
    }

    /**
     * Cancels both translation groups before zeroing, so no running animation writes over the
     * zeros.
     */
    public static void resetTranslation(View v) {
        if (v == null) return;
        cancelGroups(v, GROUP_TRANSLATE_X, GROUP_TRANSLATE_Y);
        v.setTranslationX(0f);
        v.setTranslationY(0f);
    }

    public static void shake(View v) {
        shake(v, 250L, 20f);
    }

    /** Exactly five steps: left, right, left, right, center. */
    public static void shake(View v, long durationMs, float amplitude) {
        if (v == null) return;
        // Each of the five steps gets a fifth of durationMs, with at least 1 ms. So 250 gives 50
        // ms steps, while 3 gives 1 ms steps and 5 ms in all.
        long step = Math.max(1L, durationMs / 5L);
        // The base is read before startGroup cancels a running horizontal animation. The shake is
        // therefore centered, and ends, where that animation had brought the view.
        float base = v.getTranslationX();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, base - amplitude);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, base + amplitude);
        ObjectAnimator a3 = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, base - amplitude);
        ObjectAnimator a4 = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, base + amplitude);
        ObjectAnimator a5 = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, base);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(a1, a2, a3, a4, a5);
        for (Animator a : new Animator[]{a1, a2, a3, a4, a5})
            a.setDuration(step);
        startGroup(v, GROUP_TRANSLATE_X, set);
    }

    public static void pulse(View v) {
        pulse(v, 600L, DEFAULT_PULSE_SCALE);
    }

    /**
     * Each axis goes from 1 to scale in durationMs and back in REVERSE mode, endlessly, so a full
     * cycle takes twice durationMs; the defaults give a 1.2 s cycle. The set's total duration is
     * infinite, so startGroup attaches the Watcher. The scale argument is used as given.
     */
    public static void pulse(View v, long durationMs, float scale) {
        if (v == null) return;
        setPivot(v);
        ObjectAnimator x = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, scale);
        ObjectAnimator y = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, scale);
        x.setDuration(safeDuration(durationMs));
        y.setDuration(safeDuration(durationMs));
        x.setRepeatMode(ValueAnimator.REVERSE);
        y.setRepeatMode(ValueAnimator.REVERSE);
        x.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatCount(ValueAnimator.INFINITE);
        x.setInterpolator(new AccelerateDecelerateInterpolator());
        y.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        startGroup(v, GROUP_SCALE, set);
    }

    /**
     * The order is required: pulse's startGroup removes any pending stop timer of the scale group,
     * so scheduling first would lose the new timer. A total of 0 or less keeps it endless. The
     * stop leaves the scale at the value reached, not at 1.
     */
    public static void pulse(View v, long durationMs, float scale, long totalDurationMs) {
        pulse(v, durationMs, scale);
        scheduleStop(v, GROUP_SCALE, totalDurationMs);
    }

    public static void spin(View v) {
        spin(v, 1000L);
    }

    /**
     * Turns from 0 to 360 degrees at constant speed, durationMs per turn, endlessly. It always
     * starts from 0, not from the current rotation, and startGroup attaches the Watcher.
     */
    public static void spin(View v, long durationMs) {
        if (v == null) return;
        setPivot(v);
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION, 0f, 360f);
        a.setDuration(safeDuration(durationMs));
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setInterpolator(new LinearInterpolator());
        startGroup(v, GROUP_ROTATION, a);
    }

    /**
     * Scheduled after the start, as in pulse, so the start does not remove the timer. The rotation
     * stays at the angle reached.
     */
    public static void spin(View v, long durationMs, long totalDurationMs) {
        spin(v, durationMs);
        scheduleStop(v, GROUP_ROTATION, totalDurationMs);
    }

    public static void spinY(View v) {
        spinY(v, 2000L);
    }

    /**
     * Endless turn about the vertical axis. The camera distance is set to 8000 times the display
     * density to reduce perspective distortion during the turn, and it stays set after the spin
     * ends.
     */
    public static void spinY(View v, long durationMs) {
        if (v == null) return;
        setPivot(v);
        v.setCameraDistance(8000 * v.getResources().getDisplayMetrics().density);
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION_Y, 0f, 360f);
        a.setDuration(safeDuration(durationMs));
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setInterpolator(new LinearInterpolator());
        startGroup(v, GROUP_ROTATION_Y, a);
    }

    /**
     * Bounded spinY, scheduled after the start for the same reason as in spin.
     */
    public static void spinY(View v, long durationMs, long totalDurationMs) {
        spinY(v, durationMs);
        scheduleStop(v, GROUP_ROTATION_Y, totalDurationMs);
    }

    public static void zoomAndFadeOut(View v) {
        zoomAndFadeOut(v, DEFAULT_DURATION, 1.30f);
    }

    /**
     * Grows to scale while fading to 0, then hides the view, with one AnimatorSet owning both the
     * scale and alpha groups. When both generations are still current, the end listener sets GONE
     * and restores scale 1 and alpha 1. A later setVisibility(VISIBLE) then shows the view at
     * normal size.
     */
    public static void zoomAndFadeOut(View v, long durationMs, float scale) {
        if (v == null) return;
        setPivot(v);
        // Both groups are cancelled first, so a running pulse or fade cannot keep writing to the
        // same properties.
        cancelGroups(v, GROUP_SCALE, GROUP_ALPHA);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(v, View.SCALE_Y, scale),
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f));
        set.setDuration(safeDuration(durationMs));
        final long gScale = nextGeneration(v, GROUP_SCALE);
        final long gAlpha = nextGeneration(v, GROUP_ALPHA);
        ViewState s = state(v);
        s.animators.put(GROUP_SCALE, set);
        s.animators.put(GROUP_ALPHA, set);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                ViewState current = STATES.get(v);
                if (current == null) return;
                // Hiding and restoring run only when neither group was taken by a newer effect in
                // the meantime.
                if (isCurrent(v, GROUP_SCALE, gScale) && isCurrent(v, GROUP_ALPHA, gAlpha)) {
                    current.animators.remove(GROUP_SCALE);
                    current.animators.remove(GROUP_ALPHA);
                    v.setVisibility(View.GONE);
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    v.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                ViewState current = STATES.get(v);
                if (current != null) {
                    current.animators.remove(GROUP_SCALE);
                    current.animators.remove(GROUP_ALPHA);
                }
            }
        });
        try {
            set.start();
        } catch (Exception ignored) {
            s.animators.remove(GROUP_SCALE);
            s.animators.remove(GROUP_ALPHA);
        }
    }

    public static void zoomAndFadeIn(View v) {
        zoomAndFadeIn(v, DEFAULT_DURATION, 0.70f);
    }

    /**
     * Shows the view, snaps it to startScale and alpha 0, then grows it to scale 1 while fading to
     * 1. The end listener only clears the entries.
     */
    public static void zoomAndFadeIn(View v, long durationMs, float startScale) {
        if (v == null) return;
        setPivot(v);
        // Cancelled before the snap so that a running fade or scale animation cannot overwrite the
        // start values.
        cancelGroups(v, GROUP_SCALE, GROUP_ALPHA);
        v.setVisibility(View.VISIBLE);
        v.setScaleX(startScale);
        v.setScaleY(startScale);
        v.setAlpha(0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f),
                ObjectAnimator.ofFloat(v, View.ALPHA, 1f));
        set.setDuration(safeDuration(durationMs));
        ViewState s = state(v);
        long gScale = nextGeneration(v, GROUP_SCALE);
        long gAlpha = nextGeneration(v, GROUP_ALPHA);
        s.animators.put(GROUP_SCALE, set);
        s.animators.put(GROUP_ALPHA, set);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                ViewState current = STATES.get(v);
                if (current != null && isCurrent(v, GROUP_SCALE, gScale)
                        && isCurrent(v, GROUP_ALPHA, gAlpha)) {
                    current.animators.remove(GROUP_SCALE);
                    current.animators.remove(GROUP_ALPHA);
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                ViewState current = STATES.get(v);
                if (current != null) {
                    current.animators.remove(GROUP_SCALE);
                    current.animators.remove(GROUP_ALPHA);
                }
            }
        });
        try {
            set.start();
        } catch (Exception ignored) {
            s.animators.remove(GROUP_SCALE);
            s.animators.remove(GROUP_ALPHA);
        }
    }

    public static void flipCard(View v) {
        flipCard(v, 300L, 180f);
    }

    /**
     * Rotates about the vertical axis to an absolute degree through rotateY, then sets the camera
     * distance. Because the angle is absolute, a second flipCard with 180 leaves the view at 180;
     * turning back needs 0.
     */
    public static void flipCard(View v, long durationMs, float degree) {
        rotateY(v, degree, durationMs);
        if (v != null)
            v.setCameraDistance(8000 * v.getResources().getDisplayMetrics().density);
    }

    /**
     * Same as flipCard about the horizontal axis, with the camera distance set before the rotation
     * starts.
     */
    public static void flipX(View v, long durationMs, float degree) {
        if (v != null)
            v.setCameraDistance(8000 * v.getResources().getDisplayMetrics().density);
        rotateX(v, degree, durationMs);
    }

    /**
     * Dips alpha from its current value to minAlpha, then back up to 1. The halves split
     * durationMs: 500 gives 250 + 250, 501 gives 250 + 251, and 1 gives 1 + 1 because each half
     * takes at least 1 ms. minAlpha is clamped to 0..1, and NaN or infinity becomes 0.2.
     */
    public static void flash(View v, long durationMs, float minAlpha) {
        if (v == null) return;
        float min = Math.max(0f, Math.min(1f, safeScale(minAlpha, 0.2f)));
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator out = ObjectAnimator.ofFloat(v, View.ALPHA, v.getAlpha(), min);
        ObjectAnimator in = ObjectAnimator.ofFloat(v, View.ALPHA, min, 1f);
        long half = Math.max(1L, durationMs / 2L);
        out.setDuration(half);
        in.setDuration(Math.max(1L, durationMs - half));
        set.playSequentially(out, in);
        startGroup(v, GROUP_ALPHA, set);
    }

    /**
     * Fades to minAlpha and back to 1, times times, each half-step lasting durationMs. times is
     * held to 1..20, so 0 gives one blink and 50 gives twenty. The apply defaults of 120 ms and 3
     * give six steps, 720 ms in all. The first out step starts from the current alpha.
     */
    public static void blink(View v, long durationMs, int times, float minAlpha) {
        if (v == null) return;
        int count = Math.max(1, Math.min(times, 20));
        float min = Math.max(0f, Math.min(1f, safeScale(minAlpha, 0.15f)));
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ObjectAnimator out = ObjectAnimator.ofFloat(v, View.ALPHA, min);
            ObjectAnimator in = ObjectAnimator.ofFloat(v, View.ALPHA, 1f);
            out.setDuration(Math.max(1L, durationMs));
            in.setDuration(Math.max(1L, durationMs));
            list.add(out);
            list.add(in);
        }
        set.playSequentially(list);
        startGroup(v, GROUP_ALPHA, set);
    }

    /**
     * Two beats on both axes, scale 1, sc, 1, sc, 1, over durationMs; a NaN or infinite scale
     * becomes 1.18. The set's interpolator is passed to both children, so the whole keyframe track
     * is eased as one curve rather than beat by beat.
     */
    public static void heartbeat(View v, long durationMs, float scale) {
        if (v == null) return;
        setPivot(v);
        float sc = safeScale(scale, 1.18f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, sc, 1f, sc, 1f);
        ObjectAnimator b = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, sc, 1f, sc, 1f);
        a.setDuration(Math.max(1L, durationMs));
        b.setDuration(Math.max(1L, durationMs));
        set.playTogether(a, b);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        startGroup(v, GROUP_SCALE, set);
    }

    /**
     * Rotation keyframes 0, -d, d, -d, d/2, 0, spread evenly over durationMs. d is the absolute
     * value, so -12 and 12 act the same, and NaN becomes 12. The first keyframe is 0, so a rotated
     * view jumps to 0 at the start.
     */
    public static void wobble(View v, long durationMs, float degrees) {
        if (v == null) return;
        setPivot(v);
        float d = Math.abs(safeScale(degrees, 12f));
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION, 0f, -d, d, -d, d * 0.5f, 0f);
        a.setDuration(Math.max(1L, durationMs));
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        startGroup(v, GROUP_ROTATION, a);
    }

    /**
     * A decaying swing: for 18 degrees the keyframes are 0, 18, -18, 10.8, -5.4, 0, decelerating
     * over the whole track.
     */
    public static void swing(View v, long durationMs, float degrees) {
        if (v == null) return;
        setPivot(v);
        float d = Math.abs(safeScale(degrees, 18f));
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION, 0f, d, -d, d * 0.6f, -d * 0.3f, 0f);
        a.setDuration(Math.max(1L, durationMs));
        a.setInterpolator(new DecelerateInterpolator());
        startGroup(v, GROUP_ROTATION, a);
    }

    /**
     * Squash and stretch on opposite axes, with s at least 1 and tall = 2 - s. The default 1.25
     * gives X 1, 1.25, 0.75, 1.12, 0.95, 1 and Y 1, 0.75, 1.25, 0.95, 1.05, 1. A scale below 1 is
     * raised to 1, so only the fixed 1.12, 0.95 and 1.05 keyframes move the view.
     */
    public static void rubber(View v, long durationMs, float scale) {
        if (v == null) return;
        setPivot(v);
        float s = Math.max(1f, safeScale(scale, 1.25f));
        float tall = 2f - s;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator x = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, s, tall, 1.12f, 0.95f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, tall, s, 0.95f, 1.05f, 1f);
        x.setDuration(Math.max(1L, durationMs));
        y.setDuration(Math.max(1L, durationMs));
        set.playTogether(x, y);
        startGroup(v, GROUP_SCALE, set);
    }

    /**
     * A rotation wiggle of plus and minus d joined to two scale beats to s, all sharing one
     * duration; s is at least 1. The set owns both groups through startGroups, so it cancels, and
     * is cancelled by, effects on either property.
     */
    public static void tada(View v, long durationMs, float degrees, float scale) {
        if (v == null) return;
        setPivot(v);
        float d = Math.abs(safeScale(degrees, 10f));
        float s = Math.max(1f, safeScale(scale, 1.1f));
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator r = ObjectAnimator.ofFloat(v, View.ROTATION, 0f, -d, d, -d, d, 0f);
        ObjectAnimator x = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, s, 1f, s, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, s, 1f, s, 1f);
        long dur = Math.max(1L, durationMs);
        r.setDuration(dur);
        x.setDuration(dur);
        y.setDuration(dur);
        set.playTogether(r, x, y);
        startGroups(v, set, GROUP_ROTATION, GROUP_SCALE);
    }

    /**
     * Keyframes around the current translation: base, base - amp, base + amp, base - 0.6 amp, base
     * + 0.3 amp, base. With base 0 and amp 18 this gives 0, -18, 18, -10.8, 5.4, 0. It is one
     * animator on a single easing curve, not a sequence like shake.
     */
    public static void headShake(View v, long durationMs, float amplitude) {
        if (v == null) return;
        float amp = Math.abs(safeScale(amplitude, 18f));
        float base = v.getTranslationX();
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_X,
                base, base - amp, base + amp, base - 0.6f * amp, base + 0.3f * amp, base);
        a.setDuration(Math.max(1L, durationMs));
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        startGroup(v, GROUP_TRANSLATE_X, a);
    }

    /**
     * A decaying rotation joined to one scale swell of 1 + d/120, held to 1.02..1.15. So 12
     * degrees gives 1.1, 1.2 gives 1.01 and thus 1.02, and 30 gives 1.25 and thus 1.15. Rotation
     * and scale are owned together, as in tada.
     */
    public static void jello(View v, long durationMs, float degrees) {
        if (v == null) return;
        setPivot(v);
        float d = Math.abs(safeScale(degrees, 12f));
        float s = clamp(1f + d / 120f, 1.02f, 1.15f);
        long interval = Math.max(1L, durationMs);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator r = ObjectAnimator.ofFloat(v, View.ROTATION,
                0f, -d, d, -d * 0.65f, d * 0.35f, 0f);
        ObjectAnimator x = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, s, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, s, 1f);
        r.setDuration(interval);
        x.setDuration(interval);
        y.setDuration(interval);
        r.setInterpolator(new AccelerateDecelerateInterpolator());
        x.setInterpolator(new AccelerateDecelerateInterpolator());
        y.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(r, x, y);
        startGroups(v, set, GROUP_ROTATION, GROUP_SCALE);
    }

    /**
     * Rotation about the vertical axis through 0, d, -d, d/2, 0; the camera distance is not
     * changed here.
     */
    public static void swingY(View v, long durationMs, float degrees) {
        if (v == null) return;
        setPivot(v);
        float d = Math.abs(safeScale(degrees, 18f));
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION_Y, 0f, d, -d, d * 0.5f, 0f);
        a.setDuration(Math.max(1L, durationMs));
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        startGroup(v, GROUP_ROTATION_Y, a);
    }

    /**
     * Mirror of swingY about the horizontal axis.
     */
    public static void swingX(View v, long durationMs, float degrees) {
        if (v == null) return;
        setPivot(v);
        float d = Math.abs(safeScale(degrees, 18f));
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ROTATION_X, 0f, d, -d, d * 0.5f, 0f);
        a.setDuration(Math.max(1L, durationMs));
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        startGroup(v, GROUP_ROTATION_X, a);
    }

    /**
     * Moves to minus the current width; the view stays there and is not hidden.
     */
    public static void slideOutLeft(View v, long durationMs) {
        if (v == null) return;
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, -v.getWidth());
        a.setDuration(safeDuration(durationMs));
        a.setInterpolator(new DecelerateInterpolator());
        startGroup(v, GROUP_TRANSLATE_X, a);
    }

    /**
     * Moves down by the current height and stays there.
     */
    public static void slideOutBottom(View v, long durationMs) {
        if (v == null) return;
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.getHeight());
        a.setDuration(safeDuration(durationMs));
        a.setInterpolator(new DecelerateInterpolator());
        startGroup(v, GROUP_TRANSLATE_Y, a);
    }

    /**
     * Moves up by the current height and stays there.
     */
    public static void slideOutTop(View v, long durationMs) {
        if (v == null) return;
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, -v.getHeight());
        a.setDuration(safeDuration(durationMs));
        a.setInterpolator(new DecelerateInterpolator());
        startGroup(v, GROUP_TRANSLATE_Y, a);
    }

    // -------------------------------------------------------------------------
    // Shimmer (non-destructive ViewOverlay gradient)
    // -------------------------------------------------------------------------
    private static final class ShimmerHandle {
        /**
         * Keeps the overlay drawable and the animator that moves it together, so stopShimmer or
         * the Watcher can remove both.
         */
        final ShimmerDrawable drawable;
        final ValueAnimator animator;

        ShimmerHandle(ShimmerDrawable d, ValueAnimator a) {
            drawable = d;
            animator = a;
        }
    }

    /**
     * Fills its bounds with a horizontal white band that fades to transparent on both sides.
     * prepare must run before anything is drawn. setOffset moves the band by translating the
     * gradient's local matrix instead of rebuilding it.
     */
    private static final class ShimmerDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix matrix = new Matrix();
        private LinearGradient gradient;
        /**
         * Peak opacity as a fraction 0..1, used to build the band's center color in prepare.
         */
        private final float peakAlpha;

        ShimmerDrawable(float alpha) {
            peakAlpha = alpha;
            // The same fraction also sets the paint alpha; for example 0.78 gives (int) 198.9 =
            // 198.
            setAlpha((int) (255 * alpha));
        }

        /**
         * Builds a gradient two widths wide, from -w to w: transparent, white at the peak at x =
         * 0, transparent. CLAMP extends the transparent ends past both edges, so nothing shows
         * outside the band. A width of 0 or less counts as 1.
         */
        void prepare(int width) {
            int w = Math.max(1, width);
            int p = (int) (peakAlpha * 255);
            gradient = new LinearGradient(-w, 0f, w, 0f,
                    new int[]{0x00FFFFFF, Color.argb(p, 255, 255, 255), 0x00FFFFFF},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }

        /**
         * Puts the band center at x in drawable coordinates. Before prepare this only updates the
         * matrix and asks for a redraw.
         */
        void setOffset(float x) {
            matrix.setTranslate(x, 0f);
            if (gradient != null) gradient.setLocalMatrix(matrix);
            invalidateSelf();
        }

        /**
         * Draws nothing before prepare or while the bounds are empty, as when the view had no size
         * at shimmer start.
         */
        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            if (gradient != null && b.width() > 0 && b.height() > 0)
                canvas.drawRect(b.left, b.top, b.right, b.bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        /**
         * Always translucent, since the band has transparent parts.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** Adds a temporary shine layer without replacing view content/background. */
    public static void shimmer(View v) {
        shimmer(v, 1200L, 0.78f);
    }

    /**
     * Replaces any running shimmer with a band drawn in the view overlay, above content and
     * background, leaving both unchanged. Bounds and band width come from the size at call time
     * and are not updated on resize. The center runs from -width to twice width, so the band
     * enters fully from the left and leaves fully on the right. Example: width 300 moves from -300
     * to 600 over 1200 ms, repeating.
     */
    public static void shimmer(View v, long durationMs, float maxAlpha) {
        if (v == null) return;
        // stopShimmer removes the previous band and animator first, so repeated calls here keep
        // one band on the overlay.
        stopShimmer(v);
        ShimmerDrawable drawable = new ShimmerDrawable(Math.max(0f, Math.min(1f, maxAlpha)));
        v.getOverlay().add(drawable);
        drawable.setBounds(0, 0, v.getWidth(), v.getHeight());
        int width = Math.max(1, v.getWidth());
        drawable.prepare(width);
        ValueAnimator animator = ValueAnimator.ofFloat(-width, width * 2f);
        animator.setDuration(Math.max(1L, durationMs));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame moves the band and invalidates the view so the overlay redraws. A failure
        // within one frame is swallowed, and the animation keeps running.
        animator.addUpdateListener(animation -> {
            try {
                drawable.setOffset((Float) animation.getAnimatedValue());
                v.invalidate();
            } catch (Throwable ignored) {
            }
        });
        // Recorded and watched before the start, because the animator repeats endlessly and must
        // be parked while the view is off the window.
        SHIMMERS.put(v, new ShimmerHandle(drawable, animator));
        watch(v);
        animator.start();
    }

    /**
     * Cancels the shimmer and takes its band off the overlay. A null view does nothing. A view
     * with state but no live shimmer only has its shimmer generation advanced.
     */
    public static void stopShimmer(View v) {
        if (v == null) return;
        // The shimmer sits outside the group bookkeeping. Its generation alone is kept, so a
        // shimmer parked off the window knows it was stopped. stop and reset reach it only through
        // this method.
        if (STATES.containsKey(v)) nextGeneration(v, GROUP_SHIMMER);
        // Cancel and overlay removal are guarded separately, so a failure in one does not skip the
        // other.
        ShimmerHandle handle = SHIMMERS.remove(v);
        if (handle == null) return;
        try {
            handle.animator.cancel();
        } catch (Throwable ignored) {
        }
        try {
            v.getOverlay().remove(handle.drawable);
        } catch (Throwable ignored) {
        }
    }

    // -------------------------------------------------------------------------
    // Name-based entry point
    // -------------------------------------------------------------------------
    public static void apply(View v, String animationName, String argsInput) {
        // Names are trimmed and lowercased with the US locale, so matching does not depend on the
        // device language. Unknown names do nothing, and any error thrown by an effect is
        // swallowed below.
        if (v == null || animationName == null) return;
        String name = animationName.trim().toLowerCase(Locale.US);
        // Arguments form one colon-separated string read by position. A missing, empty or
        // unparsable position takes the default written at each call. Example: pulse with
        // "800:1.2:5000" uses 800 ms half-cycles up to 1.2 and stops after 5 s, while ":1.2" keeps
        // 600 ms.
        String args = argsInput == null ? "" : argsInput.trim();
        try {
            switch (name) {
                case "fade":
                case "fade_to":
                    // For fade the target alpha comes first and the duration second.
                    fadeTo(v, argFloat(args, 0, 1f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "fadein":
                case "fade_in":
                    fadeIn(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "fadeout":
                case "fade_out":
                    fadeOut(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "fadeout_hide":
                    fadeOutAndHide(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "scale":
                    scaleTo(v, argFloat(args, 0, 1f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "zoom":
                case "zoomin":
                case "zoom_in":
                    scaleTo(v, argFloat(args, 0, 1.30f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "zoomout":
                case "zoom_out":
                    scaleTo(v, argFloat(args, 0, 0.80f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "shake":
                    shake(v, argLong(args, 0, 250L), argFloat(args, 1, 20f));
                    break;
                case "pulse":
                    pulse(v, argLong(args, 0, 600L), argFloat(args, 1, DEFAULT_PULSE_SCALE),
                            argLong(args, 2, 0L));
                    break;
                case "spin":
                    spin(v, argLong(args, 0, 1000L), argLong(args, 1, 0L));
                    break;
                case "spiny":
                    spinY(v, argLong(args, 0, 2000L), argLong(args, 1, 0L));
                    break;
                case "bounce":
                    bounce(v, argLong(args, 0, 400L), argFloat(args, 1, 1.2f));
                    break;
                case "pop":
                    pop(v, argLong(args, 0, 250L), argFloat(args, 1, 1.15f));
                    break;
                case "press":
                    press(v, argLong(args, 0, 80L), argFloat(args, 1, 0.95f));
                    break;
                case "rotate":
                    // The rotate names read the duration at position 0 and the angle at position
                    // 1, with a default of 360, so "500:90" turns to 90 degrees in 500 ms. The
                    // rotate_x_view and rotate_y_view names below use the reverse order.
                    rotate(v, argFloat(args, 1, 360f), argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "rotate_x":
                    rotateX(v, argFloat(args, 1, 360f), argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "rotate_y":
                    rotateY(v, argFloat(args, 1, 360f), argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "slide_left":
                    slideInLeft(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "slide_right":
                    slideInRight(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "slide_bottom":
                case "slide_up":
                    slideInBottom(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "slide_out_right":
                    slideOutRight(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "zoom_fadeout":
                    zoomAndFadeOut(v, argLong(args, 0, DEFAULT_DURATION), argFloat(args, 1, 1.30f));
                    break;
                case "zoom_fadein":
                    zoomAndFadeIn(v, argLong(args, 0, DEFAULT_DURATION), argFloat(args, 1, 0.70f));
                    break;
                case "flip":
                case "flip_y":
                    flipCard(v, argLong(args, 0, 300L), argFloat(args, 1, 180f));
                    break;
                case "flip_x":
                    flipX(v, argLong(args, 0, 300L), argFloat(args, 1, 180f));
                    break;
                case "translate":
                    translate(v, argFloat(args, 0, 0f), argFloat(args, 1, 0f),
                            argLong(args, 2, DEFAULT_DURATION));
                    break;
                case "flash":
                    flash(v, argLong(args, 0, 500L), argFloat(args, 1, 0.2f));
                    break;
                case "blink":
                    // The count is parsed as a long and cast to int; blink then holds it to 1..20.
                    blink(v, argLong(args, 0, 120L), (int) argLong(args, 1, 3L),
                            argFloat(args, 2, 0.15f));
                    break;
                case "heartbeat":
                    heartbeat(v, argLong(args, 0, 700L), argFloat(args, 1, 1.18f));
                    break;
                case "wobble":
                    wobble(v, argLong(args, 0, 600L), argFloat(args, 1, 12f));
                    break;
                case "swing":
                    swing(v, argLong(args, 0, 700L), argFloat(args, 1, 18f));
                    break;
                case "swing_x":
                    swingX(v, argLong(args, 0, 700L), argFloat(args, 1, 18f));
                    break;
                case "swing_y":
                    swingY(v, argLong(args, 0, 700L), argFloat(args, 1, 18f));
                    break;
                case "rubber":
                    rubber(v, argLong(args, 0, 700L), argFloat(args, 1, 1.25f));
                    break;
                case "tada":
                    tada(v, argLong(args, 0, 700L), argFloat(args, 1, 10f), argFloat(args, 2, 1.1f));
                    break;
                case "headshake":
                case "head_shake":
                    headShake(v, argLong(args, 0, 500L), argFloat(args, 1, 18f));
                    break;
                case "jello":
                    jello(v, argLong(args, 0, 700L), argFloat(args, 1, 12f));
                    break;
                case "slide_out_left":
                    slideOutLeft(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "slide_out_bottom":
                    slideOutBottom(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "slide_out_top":
                    slideOutTop(v, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "zoom_view":
                    scaleTo(v, argFloat(args, 0, 1.10f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "unzoom_view":
                    // The unzoom names ignore any scale and always return to 1, reading only a
                    // duration at position 0.
                    scaleTo(v, 1f, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "zoom_image":
                    scaleTo(v, argFloat(args, 0, 1.30f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "unzoom_image":
                    scaleTo(v, 1f, argLong(args, 0, DEFAULT_DURATION));
                    break;
                case "fade_view":
                case "fade_image":
                    // With no arguments these names dim to half alpha.
                    fadeTo(v, argFloat(args, 0, 0.5f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "rotate_x_view":
                case "rotate_x_image":
                    // The angle comes first here with a default of 0, so with no arguments these
                    // names rotate back to 0.
                    rotateX(v, argFloat(args, 0, 0f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "rotate_y_view":
                case "rotate_y_image":
                    rotateY(v, argFloat(args, 0, 0f), argLong(args, 1, DEFAULT_DURATION));
                    break;
                case "shimmer":
                case "shine":
                case "crystal":
                    shimmer(v, argLong(args, 0, 1200L), argFloat(args, 1, 0.78f));
                    break;
                case "shimmer_stop":
                case "shine_stop":
                    stopShimmer(v);
                    break;
                case "reset":
                    reset(v);
                    break;
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs every key of obj that isAnimation accepts, passing its value as the argument string.
     * optString turns non-string values into text, so {"spin": 800} spins with 800 ms turns. Keys
     * that drive the same group replace each other, so the one applied last wins. An error outside
     * apply ends the loop silently.
     */
    public static void applyJson(View view, JSONObject obj) {
        if (view == null || obj == null) return;
        try {
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (isAnimation(key))
                    apply(view, key, obj.optString(key, ""));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Accepts, after trimming and lowercasing, the same names that apply handles. A name added to
     * apply must also be added here, or applyJson skips it.
     */
    public static boolean isAnimation(String key) {
        if (key == null) return false;
        switch (key.trim().toLowerCase(Locale.US)) {
            case "fade":
            case "fade_to":
            case "fadein":
            case "fade_in":
            case "fadeout":
            case "fade_out":
            case "fadeout_hide":
            case "scale":
            case "zoom":
            case "zoomin":
            case "zoom_in":
            case "zoomout":
            case "zoom_out":
            case "shake":
            case "pulse":
            case "spin":
            case "spiny":
            case "bounce":
            case "pop":
            case "press":
            case "rotate":
            case "rotate_x":
            case "rotate_y":
            case "slide_left":
            case "slide_right":
            case "slide_bottom":
            case "slide_up":
            case "slide_out_right":
            case "zoom_fadeout":
            case "zoom_fadein":
            case "flip":
            case "flip_y":
            case "flip_x":
            case "translate":
            case "flash":
            case "blink":
            case "heartbeat":
            case "wobble":
            case "swing":
            case "swing_x":
            case "swing_y":
            case "rubber":
            case "tada":
            case "headshake":
            case "head_shake":
            case "jello":
            case "slide_out_left":
            case "slide_out_bottom":
            case "slide_out_top":
            case "zoom_view":
            case "unzoom_view":
            case "zoom_image":
            case "unzoom_image":
            case "fade_view":
            case "fade_image":
            case "rotate_x_view":
            case "rotate_x_image":
            case "rotate_y_view":
            case "rotate_y_image":
            case "shimmer":
            case "shine":
            case "crystal":
            case "shimmer_stop":
            case "shine_stop":
            case "reset":
                return true;
            default:
                return false;
        }
    }

    // Color filter and shorthand helpers.
    public static void lightImage(ImageView imageView) {
        if (imageView == null) return;
        // Removes any color filter from the image, undoing unlightImage.
        imageView.clearColorFilter();
    }

    public static void unlightImage(ImageView imageView) {
        unlightImage(imageView, 0.1f);
    }

    /**
     * Desaturates the image through a ColorMatrix filter: 0 is fully gray, and values toward 1
     * keep more color. NaN or infinity becomes 0.1, 1 or more clears the filter instead, and
     * negatives become 0.
     */
    public static void unlightImage(ImageView imageView, float saturation) {
        if (imageView == null) return;
        saturation = Float.isNaN(saturation) || Float.isInfinite(saturation) ? 0.1f : saturation;
        if (saturation >= 1f) {
            lightImage(imageView);
            return;
        }
        saturation = Math.max(0f, saturation);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Clears the background's color filter. mutate gives this view its own drawable state, so
     * other views sharing the same background resource keep theirs, and the drawable is then set
     * back on the view. A view with no background is left alone.
     */
    public static void setGrayLevelView(View v) {
        if (v == null) return;
        Drawable bg = v.getBackground();
        if (bg != null) {
            bg = bg.mutate();
            bg.clearColorFilter();
            v.setBackground(bg);
        }
    }

    /**
     * Applies a saturation filter to the background. The 1-or-more test runs before the NaN check,
     * so positive infinity clears the filter, while NaN and negative infinity become 0, fully
     * gray.
     */
    public static void setGrayLevelView(View v, float saturation) {
        if (v == null) return;
        if (saturation >= 1f) {
            setGrayLevelView(v);
            return;
        }
        saturation = Float.isNaN(saturation) || Float.isInfinite(saturation) ? 0f : saturation;
        saturation = Math.max(0f, saturation);
        Drawable bg = v.getBackground();
        if (bg != null) {
            bg = bg.mutate();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(saturation);
            bg.setColorFilter(new ColorMatrixColorFilter(matrix));
            v.setBackground(bg);
        }
    }

    /**
     * Sets the background saturation to 0, fully gray; the one-argument setGrayLevelView clears it
     * again.
     */
    public static void unsetGrayLevelView(View v) {
        if (v == null) return;
        Drawable bg = v.getBackground();
        if (bg != null) {
            bg = bg.mutate();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            bg.setColorFilter(new ColorMatrixColorFilter(matrix));
            v.setBackground(bg);
        }
    }

    /**
     * Snake-case forms that only delegate to the methods above.
     */
    public static void set_gray_level_view(View v) {
        setGrayLevelView(v);
    }

    public static void set_gray_level_view(View v, float saturation) {
        setGrayLevelView(v, saturation);
    }

    public static void unset_gray_level_view(View v) {
        unsetGrayLevelView(v);
    }

    /**
     * Shorthands over scaleTo and fadeTo with the default duration: zoomView grows to 1.10,
     * unzoomView returns to 1, fadeView dims to 0.5.
     */
    public static void zoomView(View v) {
        scaleTo(v, 1.10f, DEFAULT_DURATION);
    }

    public static void zoomView(View v, float viewScale) {
        scaleTo(v, viewScale, DEFAULT_DURATION);
    }

    public static void unzoomView(View v) {
        scaleTo(v, 1f, DEFAULT_DURATION);
    }

    public static void fadeView(View v) {
        fadeTo(v, 0.5f, DEFAULT_DURATION);
    }

    public static void fadeView(View v, float alpha) {
        fadeTo(v, alpha, DEFAULT_DURATION);
    }

    public static void rotateXView(View v, float degree) {
        rotateX(v, degree, DEFAULT_DURATION);
    }

    public static void rotateYView(View v, float degree) {
        rotateY(v, degree, DEFAULT_DURATION);
    }

    // -------------------------------------------------------------------------
    // Reset/stop
    // -------------------------------------------------------------------------
    public static void stop(View v) {
        // Cancels every group and the shimmer, and leaves each property where its animation had
        // brought it.
        if (v == null) return;
        // Groups are cancelled only when the view already has state, so stopping an untouched view
        // creates no entry. cancelGroup also removes pending stop timers and advances generations,
        // which keeps parked endless animations from resuming on re-attach.
        ViewState s = STATES.get(v);
        if (s != null) {
            cancelGroups(v, GROUP_SCALE, GROUP_ALPHA, GROUP_ROTATION,
                    GROUP_ROTATION_X, GROUP_ROTATION_Y, GROUP_TRANSLATE_X, GROUP_TRANSLATE_Y);
        }
        stopShimmer(v);
    }

    /** Stops every helper-owned animation/shimmer and restores the complete idle state. */
    public static void reset(View v) {
        if (v == null) return;
        // Stops first so that no running animator writes over the values set next. Pivot, camera
        // distance and color filters are left as they are.
        stop(v);
        v.setAlpha(1f);
        v.setScaleX(1f);
        v.setScaleY(1f);
        v.setRotation(0f);
        v.setRotationX(0f);
        v.setRotationY(0f);
        v.setTranslationX(0f);
        v.setTranslationY(0f);
        v.setVisibility(View.VISIBLE);
        v.invalidate();
    }

    // -------------------------------------------------------------------------
    // Arguments
    // -------------------------------------------------------------------------
    private static String[] splitArgs(String args) {
        // Empty or blank input yields no positions, so every read takes its default.
        if (args == null || args.trim().isEmpty()) return new String[0];
        // The -1 limit keeps trailing empty fields, so "5::" splits into "5", "", "" and positions
        // stay stable. Each piece is trimmed, so " 500 : 90 " reads as 500 and 90.
        String[] raw = args.split(":", -1);
        for (int i = 0; i < raw.length; i++) raw[i] = raw[i].trim();
        return raw;
    }

    /**
     * An index out of range, an empty field, an unparsable text, NaN or infinity all give the
     * fallback. For example "abc" and "NaN" give the fallback, and "1.5" gives 1.5.
     */
    private static float argFloat(String args, int index, float fallback) {
        try {
            String[] a = splitArgs(args);
            if (index < 0 || index >= a.length || a[index].isEmpty()) return fallback;
            float value = Float.parseFloat(a[index]);
            return Float.isNaN(value) || Float.isInfinite(value) ? fallback : value;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Uses the same fallbacks as argFloat, except that a negative number clamps to 0 instead:
     * "-50" gives 0. A decimal such as "1.5" fails to parse and gives the fallback.
     */
    private static long argLong(String args, int index, long fallback) {
        try {
            String[] a = splitArgs(args);
            if (index < 0 || index >= a.length || a[index].isEmpty()) return fallback;
            return Math.max(0L, Long.parseLong(a[index]));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Limits value to min..max; jello uses it for the swell.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
