/*
 * Shows the home menu items as an endlessly wrapping carousel made of 31 fixed, reused slots in a
 * horizontal scroll view. Slot 15 is the home center; each slot shows the center item's position
 * plus its offset from the center slot, modulo the item count, and only slots within six of the
 * center are bound. Scrolling moves the center slot and rebinds the window; releasing a touch
 * snaps to the nearest slot or, in one-step mode, animates one slot. Binding first waits for a
 * measured center slot, retried through posts and a global layout listener. setPlayer must come
 * before setItems or rebuild.
 */
package com.player.bayos;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

public class HomeMenuView extends HorizontalScrollView {

    /**
     * Fifteen physical slots on each side of the center one give 31 slots; index 15 is the home
     * center slot that jumps and size changes return to.
     */
    private static final int SLOTS_LEFT = 15;
    private static final int SLOTS_RIGHT = 15;
    private static final int TOTAL_SLOTS = SLOTS_LEFT + 1 + SLOTS_RIGHT;

    /**
     * Slots farther than this from the center slot are left unbound and invisible; with the center
     * at 15 the bound range is slots 9 to 21, thirteen views.
     */
    private static final int BIND_RADIUS = 6;
    /**
     * Minimum horizontal travel, in dp, for a drag to count as a swipe in one-step mode; dp()
     * converts it to pixels on each check.
     */
    private static final float SWIPE_THRESHOLD_DP = 35f;

    private LinearLayout container;

    private PlayerActivity player;

    private ArrayList<HomeMenuModel> items;

    private ViewTreeObserver.OnGlobalLayoutListener initialLayoutListener;

    /**
     * Physical slot frames in screen order, each holding one inflated item view as its only child;
     * created once and kept while their count stays 31.
     */
    private final ArrayList<FrameLayout> slots = new ArrayList<>(TOTAL_SLOTS);
    /**
     * Paired with centerLogicalPosition: slot centerSlotIndex + k shows item
     * normalize(centerLogicalPosition + k).
     */
    private int centerSlotIndex = SLOTS_LEFT;
    private int centerLogicalPosition = 0;

    /**
     * Pixel size copied from the first measured center slot and then forced onto every slot;
     * slotSizeReady stays true afterwards, so later size changes do not re-measure.
     */
    private int slotWidth = 0;
    private int slotHeight = 0;
    private boolean slotSizeReady = false;

    private ValueAnimator scrollAnimator;

    private boolean initialized = false;
    private boolean builtOnce = false;

    /**
     * initialLayoutPending marks a build or refresh still waiting for a usable layout;
     * initialLayoutFinalizationPosted stops a second finalization from being queued while one
     * waits in the post queue.
     */
    private boolean initialLayoutPending = false;
    private boolean initialLayoutFinalizationPosted = false;

    /**
     * Set only around the scrollTo in positionCenterImmediately so onScrollChanged skips
     * recomputing the center slot and visuals for that programmatic jump.
     */
    private boolean external_scroll = false;

    private boolean binding = false;

    /**
     * When true, touch swipes move exactly one slot instead of free scrolling followed by a snap.
     */
    private boolean oneStepPerSwipe = false;
    private boolean center_zoom_enabled = true;
    private boolean fade_effect_enabled = true;

    /**
     * A view's scale runs from minScale to maxScale and its alpha from minAlpha to 1 as it nears
     * the viewport center; effectInfluence is the fraction of the view width over which that
     * change happens.
     */
    private float minScale = 0.82f;
    private float maxScale = 1.10f;
    private float minAlpha = 0.55f;
    private float effectInfluence = 0.48f;

    /**
     * Delay in ms before snapping after a free-scroll touch ends, also reused as the duration of
     * the snap animation.
     */
    private long snapDelay = 90;

    /**
     * Duration in ms of the one-step scroll animation; its setter keeps it at least 50.
     */
    private long step_settle_delay = 180;
    private float touchDownX;
    private float touchDownY;
    private boolean touchIsHorizontal = false;
    private boolean stepInProgress = false;

    /**
     * Maps each item view, by identity, to the item position it currently shows; clicks,
     * getItemView and rebinding read it to find the item behind a view.
     */
    private final Map<View, BoundItem> boundViews = new IdentityHashMap<>();

    /**
     * Posted after a touch ends in free-scroll mode; it does nothing if one-step mode was turned
     * on meanwhile or a step animation is running.
     */
    private final Runnable snapRunnable = new Runnable() {
        @Override
        public void run() {
            if (!oneStepPerSwipe && !stepInProgress) {
                snapNearestCenter();
            }
        }
    };

    /**
     * Immutable record of the position bound to a view; a rebind replaces the map entry rather
     * than editing it.
     */
    private static class BoundItem {
        final int position;

        BoundItem(int position) {
            this.position = position;
        }
    }

    public HomeMenuView(Context context) {
        super(context);
        init(context);
    }

    public HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets up the scroll view so scaled neighbours are not clipped and no overscroll effect
     * appears, then adds the single horizontal row that holds all slots.
     */
    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setFillViewport(false);
        setClipChildren(false);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSmoothScrollingEnabled(true);
        setWillNotDraw(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setClipChildren(false);
        container.setClipToPadding(false);

        addView(container, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        ));
    }

    public void setPlayer(PlayerActivity player) {
        this.player = player;
    }

    /**
     * Same as setItems; it does not itself prevent a second call.
     */
    public void setItemsOnce(ArrayList<HomeMenuModel> items) {
        setItems(items);
    }

    /**
     * Ignored until setPlayer has been called. Models of a different previous list lose their view
     * references first; the first call builds the slots and waits for layout, later calls rebind
     * in place. Passing the same list again just rebinds.
     */
    public void setItems(ArrayList<HomeMenuModel> items) {
        if (player == null) return;

        if (this.items != null && this.items != items) {
            clearBoundItemsFromList(this.items);
        }

        this.items = items;

        if (!builtOnce) {
            buildInitialWindow();
            builtOnce = true;
        } else {
            refreshDataAfterNewItems();
        }
    }

    /**
     * Repeats the work of setItems for the current list without replacing it.
     */
    public void rebuild() {
        if (player == null) return;

        if (!builtOnce) {
            buildInitialWindow();
            builtOnce = true;
        } else {
            refreshDataAfterNewItems();
        }
    }

    /**
     * Resets state and schedules binding for after layout; nothing is bound here because slot
     * sizes are unknown until the slots are measured.
     */
    private void buildInitialWindow() {
        initialized = false;
        initialLayoutPending = true;
        stepInProgress = false;
        binding = false;
        // A snap queued by an earlier touch would otherwise scroll during the rebuild.
        removeCallbacks(snapRunnable);

        // The physical slots are created only once and reused afterwards.
        if (slots.size() != TOTAL_SLOTS) {
            clearBoundItems();
            container.removeAllViews();
            slots.clear();
            createFixedSlots();
        }

        centerSlotIndex = SLOTS_LEFT;
        // The carousel opens on the player's selected item for its current menu line, or item 0 if
        // that is out of range.
        centerLogicalPosition = getSelectedPositionSafe();

        // Posting lets the pending layout pass run first; if sizes are still unknown the global
        // layout listener keeps retrying.
        post(new Runnable() {
            @Override
            public void run() {
                completeInitialLayoutIfReady();
                if (initialLayoutPending) {
                    installInitialLayoutListener();
                }
            }
        });
    }

    /**
     * Adds at most one global layout listener, which retries completion on each layout and removes
     * itself once nothing is pending. If the tree observer is no longer alive, it retries through
     * a post instead of registering on it.
     */
    private void installInitialLayoutListener() {
        if (!initialLayoutPending || initialLayoutListener != null) return;

        initialLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!initialLayoutPending) {
                    removeInitialLayoutListener();
                    return;
                }
                completeInitialLayoutIfReady();
                if (!initialLayoutPending) {
                    removeInitialLayoutListener();
                }
            }
        };

        ViewTreeObserver observer = getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(initialLayoutListener);
        } else {
            initialLayoutListener = null;
            post(new Runnable() {
                @Override
                public void run() {
                    completeInitialLayoutIfReady();
                    if (initialLayoutPending) {
                        installInitialLayoutListener();
                    }
                }
            });
        }
    }

    /**
     * Removes the listener from the current observer if that is alive and forgets it in any case,
     * so installInitialLayoutListener can add a fresh one later.
     */
    private void removeInitialLayoutListener() {
        if (initialLayoutListener == null) return;

        ViewTreeObserver observer = getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(initialLayoutListener);
        }
        initialLayoutListener = null;
    }

    /**
     * First stage of finishing the initial layout: once slot and view sizes are known it pads the
     * row, binds items and posts the second stage. The second stage needs the new layout because
     * it scrolls by slot positions; it centers slot 15, applies effects and marks the view
     * initialized, or goes back to the listener if sizes are missing.
     */
    private void completeInitialLayoutIfReady() {
        if (!initialLayoutPending || initialLayoutFinalizationPosted) return;

        prepareSlotSize();

        // Returns while still pending; a later post, layout or size change calls this again.
        if (!slotSizeReady || getWidth() <= 0 || getHeight() <= 0) return;

        // Half the leftover width on each side lets the end slots reach the viewport center; a
        // 1080 px view with 200 px slots gets 440 px each side.
        updateSidePadding();

        if (items != null && !items.isEmpty()) {
            bindAllSlotsAroundCenter();
        } else {
            hideAllItemViews();
        }

        // Set before requesting layout so layout callbacks arriving before the post do not queue a
        // second finalization.
        initialLayoutFinalizationPosted = true;
        requestLayout();
        container.requestLayout();
        removeInitialLayoutListener();

        post(new Runnable() {
            @Override
            public void run() {
                // Another path already cleared the pending state, so only the flag is reset.
                if (!initialLayoutPending) {
                    initialLayoutFinalizationPosted = false;
                    return;
                }

                if (getWidth() > 0 && getHeight() > 0 && slotSizeReady) {
                    positionCenterImmediately();
                    updateCarouselVisuals();
                    initialized = true;
                    initialLayoutPending = false;
                    initialLayoutFinalizationPosted = false;
                    removeInitialLayoutListener();
                    invalidate();
                    container.invalidate();
                    return;
                }

                initialLayoutFinalizationPosted = false;
                installInitialLayoutListener();
            }
        });
    }

    /**
     * Rebinds the existing slots for a new list or selection without rebuilding them. Every
     * model's view references and the whole view map are cleared, then the window is bound around
     * slot 15 and the selected item. Scrolling waits for the post so the new padding is laid out;
     * if the view has no width or slots were never sized, it falls back to the initial-layout
     * path.
     */
    private void refreshDataAfterNewItems() {
        initialized = false;
        stepInProgress = false;
        binding = false;
        removeCallbacks(snapRunnable);

        // All bindings are dropped here, so bindView finds no old entry to clean up.
        clearItemViewReferences();
        boundViews.clear();

        centerSlotIndex = SLOTS_LEFT;
        centerLogicalPosition = getSelectedPositionSafe();

        if (items == null || items.isEmpty()) {
            hideAllItemViews();
            // An empty list is treated as finished, since there is no item to center.
            initialized = true;
            return;
        }

        bindAllSlotsAroundCenter();
        updateSidePadding();
        requestLayout();
        container.requestLayout();

        post(new Runnable() {
            @Override
            public void run() {
                if (getWidth() > 0 && slotSizeReady) {
                    positionCenterImmediately();
                    updateCarouselVisuals();
                    initialized = true;
                    invalidate();
                    container.invalidate();
                    return;
                }

                initialLayoutPending = true;
                installInitialLayoutListener();
            }
        });
    }

    /**
     * Selected position wrapped into range, or 0 for a missing or empty list.
     */
    private int getSelectedPositionSafe() {
        if (items == null || items.isEmpty()) return 0;
        return normalize(getSelectedPosition());
    }

    /**
     * Only visibility changes; bindings and model references stay as they are.
     */
    private void hideAllItemViews() {
        for (int i = 0; i < slots.size(); i++) {
            View itemView = getItemViewInSlot(i);
            if (itemView != null) {
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True once the first build ran and all 31 slots exist.
     */
    public boolean isPhysicalCarouselCreated() {
        return builtOnce && slots.size() == TOTAL_SLOTS;
    }

    public int getPhysicalSlotCount() {
        return slots.size();
    }

    /**
     * Inflates one item view per slot without attaching it to the root, installs its click
     * listener once, and appends slot and view in order, so slot index equals child index in the
     * row.
     */
    private void createFixedSlots() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < TOTAL_SLOTS; i++) {
            FrameLayout slot = new FrameLayout(getContext());
            slot.setClipChildren(false);
            slot.setClipToPadding(false);

            View child = inflater.inflate(R.layout.home_menu_item, slot, false);
            installClickListener(child);
            slot.addView(child);

            slots.add(slot);
            container.addView(slot);
        }
    }

    /**
     * Uses the center slot's laid-out size, or its item view's if the slot has none, then gives
     * each slot that fixed size and makes its item view fill it. Until a positive size is found it
     * returns without marking ready, and callers wait for another layout.
     */
    private void prepareSlotSize() {
        if (slotSizeReady || slots.isEmpty()) return;

        // Measure the center slot, falling back to its item view.
        FrameLayout centerSlot = slots.get(SLOTS_LEFT);
        int width = centerSlot.getWidth();
        int height = centerSlot.getHeight();

        if (width <= 0 || height <= 0) {
            View centerView = getItemViewInSlot(SLOTS_LEFT);
            if (centerView != null) {
                width = centerView.getWidth();
                height = centerView.getHeight();
            }
        }

        if (width <= 0 || height <= 0) return;

        slotWidth = width;
        slotHeight = height;

        for (int i = 0; i < slots.size(); i++) {
            FrameLayout slot = slots.get(i);
            slot.setLayoutParams(new LinearLayout.LayoutParams(slotWidth, slotHeight));

            View child = getItemViewInSlot(i);
            if (child != null) {
                child.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));
            }
        }

        slotSizeReady = true;
    }

    /**
     * Clears the view references held by every model of the current list and forgets all bindings,
     * so no model keeps pointing at a slot view about to be removed.
     */
    private void clearBoundItems() {
        if (items != null) {
            for (HomeMenuModel item : items) {
                if (item == null) continue;
                item.item_view = null;
                item.image_icon = null;
            }
        }
        boundViews.clear();
    }

    /**
     * Same model clearing as clearBoundItems but leaves boundViews; the caller clears that
     * separately.
     */
    private void clearItemViewReferences() {
        if (items == null) return;
        for (HomeMenuModel item : items) {
            if (item == null) continue;
            item.item_view = null;
            item.image_icon = null;
        }
    }

    /**
     * Clears view references on a list being replaced, so its models no longer point at views the
     * carousel now reuses.
     */
    private void clearBoundItemsFromList(ArrayList<HomeMenuModel> list) {
        if (list == null) return;
        for (HomeMenuModel item : list) {
            if (item == null) continue;
            item.item_view = null;
            item.image_icon = null;
        }
    }

    /**
     * Binds every slot within BIND_RADIUS of the center and hides and unbinds the rest. With 5
     * items and slot 15 on item 3, slot 13 shows normalize(3 - 2) = 1 and slot 18 shows
     * normalize(3 + 3) = 1, so with fewer than 13 items one item fills several slots and its
     * item_view points at whichever was bound last.
     */
    private void bindAllSlotsAroundCenter() {
        if (items == null || items.isEmpty() || slots.isEmpty()) return;

        binding = true;

        int from = Math.max(0, centerSlotIndex - BIND_RADIUS);
        int to = Math.min(slots.size() - 1, centerSlotIndex + BIND_RADIUS);

        for (int slotIndex = 0; slotIndex < slots.size(); slotIndex++) {
            View child = getItemViewInSlot(slotIndex);
            if (child == null) continue;

            if (slotIndex < from || slotIndex > to) {
                // A model's references are cleared only if they still point at this view, since
                // the model may have been bound to another slot since.
                BoundItem oldBound = boundViews.remove(child);
                if (oldBound != null && oldBound.position >= 0 && oldBound.position < items.size()) {
                    HomeMenuModel oldItem = items.get(oldBound.position);
                    if (oldItem != null && oldItem.item_view == child) {
                        oldItem.item_view = null;
                        oldItem.image_icon = null;
                    }
                }
                child.setVisibility(View.INVISIBLE);
                continue;
            }

            int logical = normalize(centerLogicalPosition + (slotIndex - centerSlotIndex));
            bindView(child, logical);
            child.setVisibility(View.VISIBLE);
        }

        binding = false;
    }

    private void rebindSlot(int slotIndex, int logicalPosition) {
        View child = getItemViewInSlot(slotIndex);
        if (child == null) return;
        bindView(child, normalize(logicalPosition));
    }

    /**
     * Moves the center to newCenterSlot and shifts the logical center by the same amount. With 8
     * items, slot 15 on item 6 and a scroll to slot 17: delta 2, new logical center normalize(8) =
     * 0, bound slots 11 to 23, and slot 11 shows normalize(-6) = 2.
     */
    private void updateLogicalWindow(int newCenterSlot) {
        if (items == null || items.isEmpty()) return;

        int oldCenter = centerSlotIndex;
        int delta = newCenterSlot - oldCenter;

        if (delta == 0) return;

        centerSlotIndex = newCenterSlot;
        centerLogicalPosition = normalize(centerLogicalPosition + delta);

        int from = Math.max(0, centerSlotIndex - BIND_RADIUS);
        int to = Math.min(slots.size() - 1, centerSlotIndex + BIND_RADIUS);

        binding = true;

        for (int slotIndex = from; slotIndex <= to; slotIndex++) {
            View child = getItemViewInSlot(slotIndex);
            if (child == null) continue;

            int logical = normalize(centerLogicalPosition + (slotIndex - centerSlotIndex));
            BoundItem oldBound = boundViews.get(child);
            // A slot's position depends only on its index, because center slot and logical center
            // shift together, so mostly only slots entering the window need a full rebind.
            if (oldBound == null || oldBound.position != logical) {
                bindView(child, logical);
            }
            child.setVisibility(View.VISIBLE);
        }

        // Hides the slots just beyond each edge of the new window, as many as the shift pushes
        // out.
        int hideFrom = Math.max(0, from - Math.abs(delta));
        int hideTo = Math.min(slots.size() - 1, to + Math.abs(delta));
        for (int i = hideFrom; i <= hideTo; i++) {
            if (i < from || i > to) {
                View child = getItemViewInSlot(i);
                if (child != null) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }

        binding = false;
    }

    /**
     * Detaches the view from the model it showed before, points the new model at it, records the
     * position, sets title, theme and icon, and resets scale and alpha, which
     * updateCarouselVisuals later overrides.
     */
    private void bindView(View child, int logicalPosition) {
        if (child == null || items == null || items.isEmpty()) return;

        int position = normalize(logicalPosition);
        HomeMenuModel item = items.get(position);

        if (item == null) return;

        BoundItem oldBound = boundViews.get(child);
        if (oldBound != null && oldBound.position >= 0 && oldBound.position < items.size()) {
            HomeMenuModel oldItem = items.get(oldBound.position);
            if (oldItem != null && oldItem.item_view == child) {
                oldItem.item_view = null;
                oldItem.image_icon = null;
            }
        }

        TextView iconTitle = child.findViewById(R.id.id_menu_home_grid_text);

        // Models without a player get this view's player, which the click listener requires.
        if (item.player == null) item.player = player;

        item.item_view = child;
        item.image_icon = child.findViewById(R.id.id_menu_home_grid_icon);

        boundViews.put(child, new BoundItem(position));

        boolean show_animation = !player.are_same(iconTitle.getText().toString(),
                player.utf8(item.getgrid_name()));

        try {
            iconTitle.setText(player.utf8(item.getgrid_name()));
        } catch (Exception e) {
            iconTitle.setText("");
        }

        // Theme and icon failures are swallowed so one bad item cannot break the binding loop;
        // is_inited is still set.
        try {
            // The selected item gets the selected-item theme, every other one the player's default
            // item theme.
            if (!isSelectedPosition(position)) {
                player.setup_theme_default_home_item(child, position, item.home_menu_line_number);
            } else {
                applySelectedTheme(child, position, item.home_menu_line_number);
            }

            ThemeEffects.setImageSrc(item.image_icon, item.get_icon(), false, true);
        } catch (Exception ignored) {}

        item.is_inited = true;

        child.setScaleX(1f);
        child.setScaleY(1f);
        child.setAlpha(1f);
        // Pivot at the view's middle so later scaling grows around its center; width and height
        // are 0 before the first layout.
        child.setPivotX(child.getWidth() / 2f);
        child.setPivotY(child.getHeight() / 2f);
    }

    /**
     * The listener stays on the view for its whole life and looks up the bound item at click time
     * through boundViews, so a reused view reports the item it shows now. It stores the item's
     * menu line on the player before calling click_home_item.
     */
    private void installClickListener(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BoundItem bound = boundViews.get(v);
                if (bound == null || items == null) return;

                int position = bound.position;
                if (position < 0 || position >= items.size()) return;

                HomeMenuModel clickedItem = items.get(position);
                if (clickedItem == null || clickedItem.player == null) return;

                clickedItem.player.home_menu_line_number = clickedItem.home_menu_line_number;
                clickedItem.player.click_home_item(
                        clickedItem.home_menu_line_number,
                        position,
                        clickedItem.home_id
                );
            }
        });
    }

    /**
     * Wraps any int into 0..count-1, including negatives: with 5 items, -1 gives 4 and 7 gives 2.
     * Returns 0 when there are no items.
     */
    private int normalize(int position) {
        if (items == null || items.isEmpty()) return 0;
        int count = items.size();
        int result = position % count;
        if (result < 0) result += count;
        return result;
    }

    /**
     * Reads the selected index for the player's current menu line from player.home_menu_line; any
     * out-of-range value or exception gives 0.
     */
    private int getSelectedPosition() {
        try {
            if (player == null || items == null || items.isEmpty()) return 0;

            int line = player.home_menu_line_number;
            if (player.home_menu_line == null || line < 0 || line >= player.home_menu_line.length) {
                return 0;
            }

            int selected = player.home_menu_line[line];
            if (selected < 0 || selected >= items.size()) return 0;

            return selected;
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isSelectedPosition(int position) {
        return normalize(position) == normalize(getSelectedPosition());
    }

    /**
     * Applies the selected layout from the player's layout config; a failure shows a toast instead
     * of propagating.
     */
    private void applySelectedTheme(View child, int position, int home_menu_line_number) {
        try {
            player.apply_theme_layout(child, player.layout_config, "home_default_container_item_selected");
        } catch (Exception e) {
            player.toast("Error Theme");
        }
    }

    private void recycleLeftIfNeeded() {
    }

    private void recycleRightIfNeeded() {
    }

    private void recycleAroundCurrentScroll() {
    }

    private int decoratedWidth(View view) {
        int width = view.getWidth();

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams mp = (MarginLayoutParams) params;
            width += mp.leftMargin + mp.rightMargin;
        }

        return width;
    }

    /**
     * Every scroll step, from touch, fling or animation, re-picks the center slot and updates
     * scale and alpha; skipped before initialization and during positionCenterImmediately.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (!initialized || external_scroll) return;

        updateCenterSlotFromScroll();
        updateCarouselVisuals();
    }

    /**
     * Finds the slot whose middle is nearest the viewport center, searching only the bound window,
     * and shifts the logical window if it changed. On a tie the lower slot wins because only a
     * strictly smaller distance replaces the best.
     */
    private void updateCenterSlotFromScroll() {
        if (!slotSizeReady || slotWidth <= 0 || slots.isEmpty()) return;

        // Slot left edges are in content coordinates, so the viewport center is scrollX plus half
        // the width.
        float viewportCenter = getScrollX() + getWidth() / 2f;

        int bestSlot = centerSlotIndex;
        float bestDistance = Float.MAX_VALUE;

        int from = Math.max(0, centerSlotIndex - BIND_RADIUS);
        int to = Math.min(slots.size() - 1, centerSlotIndex + BIND_RADIUS);

        for (int i = from; i <= to; i++) {
            FrameLayout slot = slots.get(i);
            float slotCenter = slot.getLeft() + slot.getWidth() / 2f;
            float distance = Math.abs(slotCenter - viewportCenter);

            if (distance < bestDistance) {
                bestDistance = distance;
                bestSlot = i;
            }
        }

        if (bestSlot != centerSlotIndex) {
            updateLogicalWindow(bestSlot);
        }
    }

    private View findCenterView() {
        if (slots.isEmpty()) return null;

        float viewportCenter = getScrollX() + getWidth() / 2f;
        int bestSlot = centerSlotIndex;
        float bestDistance = Float.MAX_VALUE;

        int from = Math.max(0, centerSlotIndex - 4);
        int to = Math.min(slots.size() - 1, centerSlotIndex + 4);

        for (int i = from; i <= to; i++) {
            FrameLayout slot = slots.get(i);
            float slotCenter = slot.getLeft() + slot.getWidth() / 2f;
            float distance = Math.abs(slotCenter - viewportCenter);

            if (distance < bestDistance) {
                bestDistance = distance;
                bestSlot = i;
            }
        }

        return getItemViewInSlot(bestSlot);
    }

    private View getItemViewInSlot(int slotIndex) {
        if (slotIndex < 0 || slotIndex >= slots.size()) return null;
        FrameLayout slot = slots.get(slotIndex);
        if (slot.getChildCount() == 0) return null;
        return slot.getChildAt(0);
    }

    /**
     * Scroll position putting the center slot's middle at the viewport's middle: slot left 3400,
     * width 200 and a 1080 px view give 3500 - 540 = 2960.
     */
    private int getCenterTargetScrollX() {
        if (!slotSizeReady || slotWidth <= 0 || slots.isEmpty()) return getScrollX();

        FrameLayout center = slots.get(centerSlotIndex);
        int slotCenter = center.getLeft() + center.getWidth() / 2;

        return slotCenter - getWidth() / 2;
    }

    /**
     * Animates scrollX to targetX, clamped at 0, with deceleration, cancelling any running
     * animation first. Each frame goes through scrollTo, so onScrollChanged keeps the center and
     * effects current. With releaseStepLock the step lock is released on end, on cancel, or at
     * once when no movement is needed.
     */
    private void animateScrollTo(int targetX, long duration, boolean releaseStepLock) {
        int safeTarget = Math.max(0, targetX);
        int startX = getScrollX();

        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }

        // Already at the target: scroll directly and finish at once without an animator.
        if (startX == safeTarget) {
            scrollTo(safeTarget, 0);
            updateCenterSlotFromScroll();
            if (releaseStepLock) stepInProgress = false;
            return;
        }

        scrollAnimator = ValueAnimator.ofInt(startX, safeTarget);
        scrollAnimator.setDuration(Math.max(1, duration));
        scrollAnimator.setInterpolator(new DecelerateInterpolator(1.5f));

        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                scrollTo(value, 0);
            }
        });

        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollTo(safeTarget, 0);
                updateCenterSlotFromScroll();
                if (releaseStepLock) stepInProgress = false;
                scrollAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                scrollAnimator = null;
                if (releaseStepLock) stepInProgress = false;
            }
        });

        scrollAnimator.start();
    }

    /**
     * Re-picks the center slot, then jumps if within 2 dp of its scroll target, otherwise animates
     * there over snapDelay ms.
     */
    private void snapNearestCenter() {
        if (slots.isEmpty() || getWidth() <= 0 || !slotSizeReady) return;

        updateCenterSlotFromScroll();

        int target = getCenterTargetScrollX();
        int distance = Math.abs(target - getScrollX());

        if (distance <= dp(2)) {
            scrollTo(Math.max(0, target), 0);
            return;
        }

        animateScrollTo(target, snapDelay, false);
    }

    /**
     * Only the sign of direction counts. Each step starts from the slots re-centered on slot 15,
     * so steps in one direction wrap through the items without end.
     */
    private void moveOneStep(int direction) {
        if (stepInProgress) return;
        if (items == null || items.isEmpty()) return;
        if (!slotSizeReady) return;

        // If a scroll left the center away from slot 15, the window is rebuilt around slot 15 on
        // the same item and scrolled there at once, so both neighbours exist.
        if (centerSlotIndex != SLOTS_LEFT) scrollToItem(centerLogicalPosition);
        int targetSlot = centerSlotIndex + (direction > 0 ? 1 : -1);
        if (targetSlot < 0 || targetSlot >= slots.size()) return;

        FrameLayout target = slots.get(targetSlot);
        // Puts the neighbouring slot's middle at the viewport's middle; once there,
        // onScrollChanged makes that slot the center.
        int targetScrollX = target.getLeft() + target.getWidth() / 2 - getWidth() / 2;

        // Set before animating so further steps and swipes are ignored until the animation
        // releases it.
        stepInProgress = true;
        removeCallbacks(snapRunnable);

        animateScrollTo(targetScrollX, step_settle_delay, true);
    }

    /**
     * Sets the center back to slot 15 and jumps there without animation; it does not rebind, so
     * callers bind around slot 15 first.
     */
    private void positionCenterImmediately() {
        if (!slotSizeReady || slots.isEmpty() || getWidth() <= 0) return;

        centerSlotIndex = SLOTS_LEFT;

        FrameLayout center = slots.get(centerSlotIndex);
        int target = center.getLeft() + center.getWidth() / 2 - getWidth() / 2;

        external_scroll = true;
        scrollTo(Math.max(0, target), 0);
        external_scroll = false;
    }

    /**
     * Makes position the center item and redraws the window around slot 15 with an immediate jump;
     * positions outside the list are ignored rather than wrapped.
     */
    public void scrollToItem(int position) {
        if (items == null || position < 0 || position >= items.size()) return;

        centerLogicalPosition = position;
        centerSlotIndex = SLOTS_LEFT;

        bindAllSlotsAroundCenter();
        updateSidePadding();
        positionCenterImmediately();
        updateCarouselVisuals();
    }

    public void scrollToItemImmediately(int position) {
        scrollToItem(position);
    }

    /**
     * Scales and fades each item view by how far its slot's middle is from the viewport center.
     * With a 1000 px view, influence 0.48 (480 px) and scale 0.82 to 1.10, a slot 240 px off
     * center has closeness 0.5, scale 0.96 and alpha 0.55 + 0.45 × 0.5 = 0.775; at 480 px or more
     * it stays at 0.82 and 0.55.
     */
    private void updateCarouselVisuals() {
        if (getWidth() <= 0 || slots.isEmpty()) return;

        float centerX = getWidth() / 2f;
        // At least 1 px so the division below never divides by zero.
        float influence = Math.max(1f, getWidth() * effectInfluence);

        for (int i = 0; i < slots.size(); i++) {
            FrameLayout slot = slots.get(i);
            View view = getItemViewInSlot(i);

            if (view == null) continue;

            float slotCenter = slot.getLeft() + slot.getWidth() / 2f;
            float offset = slotCenter - getScrollX();
            float distance = Math.abs(offset - centerX);

            float progress = Math.min(1f, distance / influence);
            float closeness = 1f - progress;

            if (center_zoom_enabled) {
                float scale = minScale + ((maxScale - minScale) * closeness);
                view.setPivotX(view.getWidth() / 2f);
                view.setPivotY(view.getHeight() / 2f);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }

            if (fade_effect_enabled) {
                view.setAlpha(minAlpha + ((1f - minAlpha) * closeness));
            } else {
                view.setAlpha(1f);
            }
        }
    }

    /**
     * Pads the row by half the space left beside one slot on each side, so the first and last
     * slots can reach the center.
     */
    private void updateSidePadding() {
        if (getWidth() <= 0 || slots.isEmpty() || slotWidth <= 0) return;

        int side = Math.max(0, (getWidth() - slotWidth) / 2);
        container.setPadding(side, container.getPaddingTop(), side, container.getPaddingBottom());
    }

    public void refreshSelection() {
        if (player == null || items == null) return;

        for (int slotIndex = 0; slotIndex < slots.size(); slotIndex++) {
            View child = getItemViewInSlot(slotIndex);
            if (child == null) continue;

            BoundItem bound = boundViews.get(child);
            if (bound == null) continue;
        }

        updateCarouselVisuals();
    }

    /**
     * Returns the first slot view, in slot order, bound to position, or null if that item is
     * outside the bound window; with few items several slots may show it.
     */
    public View getItemView(int position) {
        if (items == null || position < 0 || position >= items.size()) return null;

        int logicalPosition = normalize(position);

        for (int i = 0; i < slots.size(); i++) {
            View child = getItemViewInSlot(i);
            if (child == null) continue;

            BoundItem bound = boundViews.get(child);
            if (bound != null && bound.position == logicalPosition) {
                return child;
            }
        }

        return null;
    }

    public HomeMenuModel getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Switching modes clears any step lock and pending snap so neither mode inherits the other's
     * state.
     */
    public void setOneStepPerSwipe(boolean enabled) {
        oneStepPerSwipe = enabled;
        stepInProgress = false;
        removeCallbacks(snapRunnable);
    }

    public boolean isOneStepPerSwipe() {
        return oneStepPerSwipe;
    }

    public void setCenterZoomEnabled(boolean enabled) {
        center_zoom_enabled = enabled;
        updateCarouselVisuals();
    }

    public boolean isCenterZoomEnabled() {
        return center_zoom_enabled;
    }

    /**
     * Keeps min at least 0.1 and max at least min; setZoom(1.2, 0.9) gives 1.2 for both.
     */
    public void setZoom(float min, float max) {
        minScale = Math.max(0.1f, min);
        maxScale = Math.max(minScale, max);
        updateCarouselVisuals();
    }

    public void setMinScale(float value) {
        minScale = Math.max(0.1f, value);
        if (maxScale < minScale) maxScale = minScale;
        updateCarouselVisuals();
    }

    public void setMaxScale(float value) {
        maxScale = Math.max(minScale, value);
        updateCarouselVisuals();
    }

    public void setFadeEffectEnabled(boolean enabled) {
        fade_effect_enabled = enabled;
        updateCarouselVisuals();
    }

    public boolean isFadeEffectEnabled() {
        return fade_effect_enabled;
    }

    /**
     * Clamped to 0..1.
     */
    public void setMinAlpha(float value) {
        minAlpha = Math.max(0f, Math.min(1f, value));
        updateCarouselVisuals();
    }

    /**
     * Clamped to 0.05..1 of the view width.
     */
    public void setEffectInfluence(float value) {
        effectInfluence = Math.max(0.05f, Math.min(1f, value));
        updateCarouselVisuals();
    }

    public void setSnapDelay(long delay) {
        snapDelay = Math.max(0, delay);
    }

    public void setStepSettleDelay(long delay) {
        step_settle_delay = Math.max(50, delay);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                getResources().getDisplayMetrics()
        );
    }

    /**
     * Records the touch start and cancels a pending snap on every down. In one-step mode it takes
     * over the gesture once a move goes at least 35 dp and more sideways than vertically, so the
     * touched child receives a cancel; otherwise the scroll view's own interception applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            touchIsHorizontal = false;
            removeCallbacks(snapRunnable);
        }

        if (oneStepPerSwipe && action == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - touchDownX;
            float dy = event.getY() - touchDownY;

            if (!touchIsHorizontal
                    && Math.abs(dx) >= dp(SWIPE_THRESHOLD_DP)
                    && Math.abs(dx) > Math.abs(dy)) {
                touchIsHorizontal = true;
                return true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * In one-step mode it consumes the whole gesture and, on release, steps one slot if the
     * movement was at least 35 dp and more horizontal than vertical: dragging left (dx negative)
     * steps to the next item, right to the previous. In free mode the scroll view scrolls normally
     * and a snap is queued after release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        if (oneStepPerSwipe) {
            if (action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchIsHorizontal = false;
                return true;
            }

            if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }

            if (action == MotionEvent.ACTION_UP) {
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;

                if (Math.abs(dx) >= dp(SWIPE_THRESHOLD_DP)
                        && Math.abs(dx) > Math.abs(dy)) {
                    moveOneStep(dx < 0 ? 1 : -1);
                }

                touchIsHorizontal = false;
                return true;
            }

            if (action == MotionEvent.ACTION_CANCEL) {
                touchIsHorizontal = false;
                return true;
            }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Queued rather than run at once; a new touch down removes it again.
            postDelayed(snapRunnable, snapDelay);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Steps one item forward, animated, whichever swipe mode is set.
     */
    public void nextItem() {
        moveOneStep(1);
    }

    /**
     * Steps one item back, animated, whichever swipe mode is set.
     */
    public void previousItem() {
        moveOneStep(-1);
    }

    /**
     * After a size change it waits for a post, then either continues a pending initial layout or
     * re-centers slot 15 on the current item with new padding. Slot sizes are not re-measured,
     * since prepareSlotSize does its work only until it first succeeds.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Nothing is scheduled for a zero width, which cannot be laid out.
        if (w <= 0) return;

        post(new Runnable() {
            @Override
            public void run() {
                if (initialLayoutPending) {
                    completeInitialLayoutIfReady();
                    if (initialLayoutPending) {
                        installInitialLayoutListener();
                    }
                    return;
                }

                if (!initialized) return;
                prepareSlotSize();
                // The center goes back to slot 15, so the slots around it show the logical center
                // again.
                centerSlotIndex = SLOTS_LEFT;
                bindAllSlotsAroundCenter();
                updateSidePadding();
                positionCenterImmediately();
                updateCarouselVisuals();
            }
        });
    }
}
