/*
 * Applies theme settings to Android views from a JSON configuration whose top-level keys name
 * attribute sets, each a JSON object of loosely typed properties. A call to apply looks up the
 * named set and runs a fixed sequence of property groups on the view: layout, image source, text,
 * background, effects handed to ThemeEffects, reset, image radius, rotation, named animations,
 * opacity and gray levels, then references to other sets. Each property is read and applied inside
 * its own catch, so a malformed value skips only that property. The layout_inside and
 * layout_outside references re-enter apply with a depth counter, so one set can style a child of
 * the view or another view found through PlayerActivity. A shared group of parse helpers turns
 * loose JSON text into bounded ints, floats and ARGB colors, falling back instead of throwing.
 */
package com.player.bayos;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Iterator;

import org.json.JSONObject;

public final class ThemeEngine {

    /**
     * Upper bounds for parsed values. Layout sizes, padding, margins and image radius are pixels
     * compared as parsed, and text size is passed to setTextSize as scaled pixels. Out-of-range
     * ints fall back to the current value, while out-of-range corner radii are clamped.
     */
    private static final int MAX_LAYOUT_DIMENSION_PX = 16384;
    private static final int MAX_PADDING_PX = 8192;
    private static final int MAX_MARGIN_PX = 8192;
    private static final int MAX_IMAGE_RADIUS_PX = 8192;
    private static final float MAX_CORNER_RADIUS_PX = 8192f;
    private static final float MAX_TEXT_SIZE_SP = 256f;

    /**
     * Used to find a child by name under a view, to find a view by id, and to apply the corner
     * clip in the background step.
     */
    private final PlayerActivity mainactivity;
    /**
     * Read afresh on every apply call, so setConfig changes what later calls use without touching
     * views already styled; a null config makes apply do nothing.
     */
    private JSONObject config;

    public ThemeEngine(PlayerActivity activity, JSONObject config) {
        this.mainactivity = activity;
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * Entry point for a top-level set: depth starts at 0, so references from this set may nest up
     * to three further levels.
     */
    public void apply(View view, String attribute_name) {
        apply_internal(view, attribute_name, 0);
    }

    /**
     * Lets a caller start at a given depth; any value above 3 is ignored outright, and references
     * from a set at depth 3 reach apply with depth 4 and are dropped.
     */
    public void apply(View view, String attribute_name, int indicator_level) {
        apply_internal(view, attribute_name, indicator_level);
    }

    /**
     * Handles orientation, focusability, width and height, padding and margins, each in its own
     * catch so a failure in one does not stop the rest.
     */
    private void applyLayoutProperties(View v, JSONObject js_item) {

        try {
            String orientation = js_item.optString("orientation", "");

            if (!orientation.isEmpty() && v instanceof LinearLayout) {
                // Any non-empty value containing "horizontal" in any case selects horizontal;
                // every other non-empty value, such as "row", selects vertical.
                if (orientation.toLowerCase().contains("horizontal")) {
                    ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    ((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
                }
            }

        } catch (Exception e) {}

        try {
            String focusable = js_item.optString("focusable", "");

            // Only the words true and false, in any case, change focusability; other values leave
            // it as it was.
            if ("false".equalsIgnoreCase(focusable)) {
                v.setFocusable(false);
            } else if ("true".equalsIgnoreCase(focusable)) {
                v.setFocusable(true);
            }

        } catch (Exception e) {}

        try {
            String width = js_item.optString("width", "").trim();
            String height = js_item.optString("height", "").trim();

            // With no params set on the view, width and height are ignored rather than new params
            // being created.
            ViewGroup.LayoutParams params = v.getLayoutParams();

            if (params != null) {
                boolean changed = false;

                if (!width.isEmpty()) {
                    int new_width;

                    if ("match_parent".equalsIgnoreCase(width)) {
                        new_width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else if ("wrap_content".equalsIgnoreCase(width)) {
                        new_width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        // Numeric text goes through parseIntValue with the current width as
                        // fallback, so "0x20" becomes 32 and an unparsable value leaves the width
                        // unchanged.
                        new_width = parseIntValue(width, params.width);
                    }

                    // Accepts the two special constants or 0 to 16384 px; because MATCH_PARENT and
                    // WRAP_CONTENT are -1 and -2, a numeric "-1" also means match_parent, while
                    // "-3" or "20000" is dropped.
                    if (isValidLayoutDimension(new_width) && params.width != new_width) {
                        params.width = new_width;
                        changed = true;
                    }
                }

                if (!height.isEmpty()) {
                    int new_height;

                    if ("match_parent".equalsIgnoreCase(height)) {
                        new_height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else if ("wrap_content".equalsIgnoreCase(height)) {
                        new_height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        new_height = parseIntValue(height, params.height);
                    }

                    if (isValidLayoutDimension(new_height) && params.height != new_height) {
                        params.height = new_height;
                        changed = true;
                    }
                }

                // setLayoutParams is called only on a real change, avoiding a layout request when
                // the theme repeats the current size.
                if (changed) {
                    v.setLayoutParams(params);
                }
            }

        } catch (Exception e) {}

        try {
            String padding_left = js_item.optString("padding_left", "").trim();
            String padding_top = js_item.optString("padding_top", "").trim();
            String padding_right = js_item.optString("padding_right", "").trim();
            String padding_bottom = js_item.optString("padding_bottom", "").trim();

            int left = v.getPaddingLeft();
            int top = v.getPaddingTop();
            int right = v.getPaddingRight();
            int bottom = v.getPaddingBottom();

            // Sides not given keep the current padding; a given side must be decimal in 0 to 8192
            // or it also keeps its current value, so "-4" or "0x10" for padding_left changes
            // nothing there.
            if (!padding_left.isEmpty() || !padding_top.isEmpty() || !padding_right.isEmpty() || !padding_bottom.isEmpty()) {
                v.setPadding(
                    padding_left.isEmpty() ? left : parseBoundedInt(padding_left, left, 0, MAX_PADDING_PX),
                    padding_top.isEmpty() ? top : parseBoundedInt(padding_top, top, 0, MAX_PADDING_PX),
                    padding_right.isEmpty() ? right : parseBoundedInt(padding_right, right, 0, MAX_PADDING_PX),
                    padding_bottom.isEmpty() ? bottom : parseBoundedInt(padding_bottom, bottom, 0, MAX_PADDING_PX)
                );
            }

        } catch (Exception e) {}

        try {
            String margin_left = js_item.optString("margin_left", "").trim();
            String margin_top = js_item.optString("margin_top", "").trim();
            String margin_right = js_item.optString("margin_right", "").trim();
            String margin_bottom = js_item.optString("margin_bottom", "").trim();

            // Margins are set only when the view's params are MarginLayoutParams; otherwise all
            // four margin keys are ignored. Each given side must be decimal in -8192 to 8192, and
            // unset or rejected sides keep the current margin.
            if (!margin_left.isEmpty() || !margin_top.isEmpty() || !margin_right.isEmpty() || !margin_bottom.isEmpty()) {
                ViewGroup.LayoutParams params = v.getLayoutParams();

                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;

                    int margin_left_value = mp.leftMargin;
                    int margin_top_value = mp.topMargin;
                    int margin_right_value = mp.rightMargin;
                    int margin_bottom_value = mp.bottomMargin;

                    ThemeEffects.setMargins(
                        v,
                        margin_left.isEmpty() ? margin_left_value : parseBoundedInt(margin_left, margin_left_value, -MAX_MARGIN_PX, MAX_MARGIN_PX),
                        margin_top.isEmpty() ? margin_top_value : parseBoundedInt(margin_top, margin_top_value, -MAX_MARGIN_PX, MAX_MARGIN_PX),
                        margin_right.isEmpty() ? margin_right_value : parseBoundedInt(margin_right, margin_right_value, -MAX_MARGIN_PX, MAX_MARGIN_PX),
                        margin_bottom.isEmpty() ? margin_bottom_value : parseBoundedInt(margin_bottom, margin_bottom_value, -MAX_MARGIN_PX, MAX_MARGIN_PX)
                    );
                }
            }

        } catch (Exception e) {}
    }

    /**
     * Resolves the named set and runs every property group on the view. A null view or config, a
     * blank name, depth above 3, or a name that is absent or not a JSON object all return without
     * touching the view.
     */
    private void apply_internal(View v, String attribute_name, int indicator_level) {

        if (v == null) {
            return;
        }

        if (config == null) {
            return;
        }

        if (attribute_name == null || attribute_name.trim().isEmpty()) {
            return;
        }

        if (indicator_level > 3) {
            return;
        }

        JSONObject js_item;

        try {
            js_item = config.getJSONObject(attribute_name);
        } catch (Exception e) {
            return;
        }

        if (js_item == null) {
            return;
        }

        try {
            
            // Groups run in this order, so a later group that sets the same view property directly
            // overrides an earlier one; the background image request goes out before the shape
            // step, and references to other sets run last, after this view is styled.
            applyLayoutProperties(v, js_item);

            applyImageSourceProperties(v, js_item);

            applyTextProperties(v, js_item);

            applyBackgroundProperties(v, js_item);

            // ThemeEffects gets its own catch so that an exception there does not jump to the
            // outer catch and skip the behavior, rotation, animation and reference groups that
            // follow.
            try {
                ThemeEffects.apply(v, js_item);
            } catch (Exception e) {}

            applyBehaviorProperties(v, js_item);

            applyImageVisualProperties(v, js_item);

            applyRotationProperties(v, js_item);

            applyAnimationProperties(v, js_item);

            applyVisualProperties(v, js_item);

            applyGrayImageProperty(v, js_item);

            applyLayoutInsideProperties(v, js_item, indicator_level);

            applyLayoutOutsideProperties(js_item, indicator_level);

        } catch (Exception e) {}
    }

    private void applyLayoutInsideProperties(View v, JSONObject js_item, int indicator_level) {

        try {
            String layout_inside = js_item.optString("layout_inside", "");

            // The value is a list of "child:set" pairs separated by "|", for example
            // "title:big_text|icon:round_icon"; a value with no colon at all is ignored outright.
            if (layout_inside.isEmpty() || !layout_inside.contains(":") || indicator_level >= 5) {
                return;
            }

            String[] list_layouts = layout_inside.split("\\|");

            for (String layout_item : list_layouts) {
                if (layout_item == null) {
                    continue;
                }

                layout_item = layout_item.trim();
                if (layout_item.isEmpty()) {
                    continue;
                }

                // Splitting at the first colon only, so in "logo:theme:dark" the child is logo and
                // the set name is "theme:dark".
                String[] layout_item_params = layout_item.split(":", 2);
                if (layout_item_params.length < 2) {
                    continue;
                }

                String view_name = layout_item_params[0].trim();
                String attribute_name = layout_item_params[1].trim();

                if (view_name.isEmpty() || attribute_name.isEmpty()) {
                    continue;
                }

                // The child is resolved relative to this view by name, and a name with no match is
                // skipped without affecting the other pairs.
                View child_view = mainactivity.get_view_in_view(v, view_name);

                if (child_view != null) {
                    // Depth grows by one per hop, which is what ends long chains and cycles such
                    // as a set whose layout_inside names itself.
                    apply(child_view, attribute_name, indicator_level + 1);
                }
            }

        } catch (Exception e) {}
    }

    /**
     * Same "target:set" list format as layout_inside, but each target is looked up through the
     * activity by id rather than under the current view.
     */
    private void applyLayoutOutsideProperties(JSONObject js_item, int indicator_level) {

        try {
            String layout_outside = js_item.optString("layout_outside", "");

            if (layout_outside.isEmpty() || !layout_outside.contains(":") || indicator_level >= 5) {
                return;
            }

            String[] list_layouts = layout_outside.split("\\|");

            for (String layout_item : list_layouts) {
                if (layout_item == null) {
                    continue;
                }

                layout_item = layout_item.trim();
                if (layout_item.isEmpty()) {
                    continue;
                }

                String[] layout_item_params = layout_item.split(":", 2);
                if (layout_item_params.length < 2) {
                    continue;
                }

                String view_id = layout_item_params[0].trim();
                String attribute_name = layout_item_params[1].trim();

                if (view_id.isEmpty() || attribute_name.isEmpty()) {
                    continue;
                }

                View v = mainactivity.get_view_by_id(view_id);

                if (v != null) {
                    apply(v, attribute_name, indicator_level + 1);
                }
            }

        } catch (Exception e) {}
    }

    /**
     * Stores tag_value under the hash code of tag_id; get_tag reads it back with the same key.
     */
    public static void set_tag(View v, String tag_id, String tag_value) {

        if (v == null || tag_id == null) {
            return;
        }

        int key = tag_id.hashCode();
        v.setTag(key, tag_value);
    }

    /**
     * Returns null only when the view or name is null; a missing or non-string tag yields an empty
     * string, so a caller with a non-null view can call equals on the result.
     */
    public static String get_tag(View v, String tag_id) {

        if (v == null || tag_id == null) {
            return null;
        }

        int key = tag_id.hashCode();
        Object tag_value = v.getTag(key);

        if (tag_value instanceof String) {
            return (String) tag_value;
        }

        return "";
    }

    public void set_background(View v, String src) {

        if (v == null || src == null) {
            return;
        }

        String bg_tag_id = "image_bg_tag";
        String bg_tag_value = get_tag(v, bg_tag_id);

        if (bg_tag_value.equals(src)) {
            return;
        }

        // The tag is written before loading starts, so the asynchronous callback can compare it
        // with its own src and drop results from superseded calls.
        set_tag(v, bg_tag_id, src);

        try {
            if (src.startsWith("@")) {
                // "@drawable/panel_bg" splits into type drawable and name panel_bg for
                // getIdentifier; anything without exactly one slash, or a name that resolves to id
                // 0, leaves the background unchanged.
                String[] rawParts = src.substring(1).split("/");
                if (rawParts.length == 2) {
                    int id = v.getResources().getIdentifier(
                        rawParts[1],
                        rawParts[0],
                        v.getContext().getPackageName()
                    );
                    if (id != 0) {
                        Drawable d = ContextCompat.getDrawable(v.getContext(), id);
                        v.setBackground(d);
                    }
                }
                // Resource references return here even when resolution fails, and an exception in
                // this branch lands on the http test below, which also rejects an "@" src.
                return;
            }
        } catch (Throwable t) {}

        if (!src.startsWith("http")) {
            return;
        }

        try {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // A load that a newer call on this view replaced must not cover its image.
                    if (v == null || bitmap == null || !src.equals(get_tag(v, bg_tag_id))) {
                        return;
                    }
                    v.setBackground(new BitmapDrawable(v.getResources(), bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // On failure an empty value for image_bg_tag is passed to
                    // ThemeEffects.set_tag, and the background itself is left as it was.
                    ThemeEffects.set_tag(v, "image_bg_tag", "");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}
            };
            // Picasso holds a target only weakly: the view keeps it until the load ends.
            v.setTag("image_bg_target".hashCode(), target);
            // Picasso calls the target back on the main thread once the image arrives, so the
            // background changes some time after this method returns.
            Picasso.get().load(src).into(target);
        } catch (Throwable t) {}
    }

    /**
     * The background image applies to any view type, image_src only to an ImageView; both run
     * before the background shape step, which checks for background_image and then leaves the
     * background alone.
     */
    private void applyImageSourceProperties(View v, JSONObject js_item) {

        if (v == null || js_item == null) {
            return;
        }

        try {

            String background_image = js_item.optString("background_image", "").trim();

            if (!background_image.isEmpty()) {
                set_background(v, background_image);
            }

        } catch (Exception e) {}

        try {

            String image_src = js_item.optString("image_src", "").trim();

            if (!image_src.isEmpty() && v instanceof ImageView) {
                ThemeEffects.setImageSrc((ImageView) v, image_src);
            }

        } catch (Exception e) {}
    }

    /**
     * Any non-empty reset value, including "false" or "0", calls ViewAnim.reset; only an absent or
     * empty key skips it.
     */
    private void applyBehaviorProperties(View v, JSONObject js_item) {

        if (v == null || js_item == null) {
            return;
        }

        try {

            String reset_object = js_item.optString("reset", "");

            if (!reset_object.isEmpty()) {
                ViewAnim.reset(v);
            }

        } catch (Exception e) {}
    }

    private void applyImageVisualProperties(View v, JSONObject js_item) {

        if (v == null || js_item == null) {
            return;
        }

        try {

            String image_radius = js_item.optString("image_radius", "");

            if (!image_radius.isEmpty()) {
                // The -1 fallback marks a missing or rejected value, which the check below skips;
                // since the bounds start at 0 a valid radius is never -1. For example "12" passes
                // as 12, while "0x0C", "-3" or "9000" all yield -1 and leave the image unchanged.
                int safe_image_radius = parseBoundedInt(image_radius, -1, 0, MAX_IMAGE_RADIUS_PX);
                if (safe_image_radius >= 0) {
                    ThemeEffects.setImageRadius(v, safe_image_radius);
                }
            }

        } catch (Exception e) {}
    }

    private void applyGrayImageProperty(View v, JSONObject js_item) {

        if (v == null || js_item == null) {
            return;
        }

        try {
            String gray_image = js_item.optString("gray_image", "");

            if (!gray_image.isEmpty() && v instanceof ImageView) {
                // Unparsable text turns into 0f rather than skipping the call.
                ViewAnim.unlightImage((ImageView) v, parseFloatValue(gray_image, 0f));
            }

        } catch (Exception e) {}
    }

    /**
     * Both spellings are read for each axis, rotation_x with rotate_x and rotate_y with
     * rotation_y; when both are present each starts a 200 ms rotation, the later call coming from
     * rotate_x on X and rotation_y on Y. Unparsable angles become 0f.
     */
    private void applyRotationProperties(View v, JSONObject js_item) {

        try {

            String rotation_x = js_item.optString("rotation_x", "");

            if (!rotation_x.isEmpty()) {
                ViewAnim.rotateX(v, parseFloatValue(rotation_x, 0f), 200L);
            }

        } catch (Exception e) {}

        try {

            String rotate_x = js_item.optString("rotate_x", "");

            if (!rotate_x.isEmpty()) {
                ViewAnim.rotateX(v, parseFloatValue(rotate_x, 0f), 200L);
            }

        } catch (Exception e) {}

        try {

            String rotate_y = js_item.optString("rotate_y", "");

            if (!rotate_y.isEmpty()) {
                ViewAnim.rotateY(v, parseFloatValue(rotate_y, 0f), 200L);
            }

        } catch (Exception e) {}

        try {

            String rotation_y = js_item.optString("rotation_y", "");

            if (!rotation_y.isEmpty()) {
                ViewAnim.rotateY(v, parseFloatValue(rotation_y, 0f), 200L);
            }

        } catch (Exception e) {}
    }

    private void applyAnimationProperties(View v, JSONObject js_item) {

        if (v == null || js_item == null) {
            return;
        }

        try {
            // Every key of the set is offered to ViewAnim.isAnimation, so any key it recognizes
            // starts an animation with the key's trimmed value as argument, in the order the
            // iterator yields keys; keys used by other groups pass through the same check.
            Iterator<String> iter = js_item.keys();

            while (iter.hasNext()) {
                String animation_name = iter.next();
                String main_value = js_item.optString(animation_name, "").trim();

                if (ViewAnim.isAnimation(animation_name) && !main_value.isEmpty()) {
                    ViewAnim.apply(v, animation_name, main_value);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * opacity fades over 200 ms, with unparsable text treated as 0f; light and gray feed the same
     * ViewAnim.setGrayLevelView call, gray after light when both are set.
     */
    private void applyVisualProperties(View v, JSONObject js_item) {
        
        try {

            String opacity = js_item.optString("opacity", "");

            if (!opacity.isEmpty()) {
                ViewAnim.fadeTo(v, parseFloatValue(opacity, 0f), 200L);
            }

        } catch (Exception e) {}

        try {

            String light = js_item.optString("light", "");

            if (!light.isEmpty()) {
                ViewAnim.setGrayLevelView(v, parseFloatValue(light, 0f));
            }

        } catch (Exception e) {}

        try {

            String gray = js_item.optString("gray", "");

            if (!gray.isEmpty()) {
                ViewAnim.setGrayLevelView(v, parseFloatValue(gray, 0f));
            }

        } catch (Exception e) {}
    }

    private void applyTextProperties(View v, JSONObject js_item) {

        if (v == null || js_item == null) {
            return;
        }

        try {

            String text_size = js_item.optString("text_size", "");

            if (!text_size.isEmpty() && v instanceof TextView) {
                // NaN as fallback separates unparsable text from a real number; only sizes above 0
                // and up to 256 sp are applied, so "0", "-2", "300" and "big" are all ignored.
                float text_size_value = parseFloatValue(text_size, Float.NaN);

                if (!Float.isNaN(text_size_value) && text_size_value > 0f && text_size_value <= MAX_TEXT_SIZE_SP) {
                    ((TextView) v).setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, text_size_value);
                }
            }

        } catch (Exception e) {}

        try {

            // Any value containing "hidden" or "gone" hides the view with GONE; every other
            // non-empty value shows it, so "invisible" or "none" makes the view VISIBLE, and
            // INVISIBLE is never used.
            String visibility = js_item.optString("visibility", "").toLowerCase();

            if (!visibility.isEmpty()) {
                if (visibility.contains("hidden") || visibility.contains("gone")) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {}

        try {

            String gravity = js_item.optString("gravity", "");

            // Only LinearLayout views and the words center, left and right in any case are
            // handled; other values leave gravity unchanged.
            if (!gravity.isEmpty() && v instanceof LinearLayout) {
                if ("center".equalsIgnoreCase(gravity)) {
                    ((LinearLayout) v).setGravity(Gravity.CENTER);
                } else if ("left".equalsIgnoreCase(gravity)) {
                    ((LinearLayout) v).setGravity(Gravity.LEFT);
                } else if ("right".equalsIgnoreCase(gravity)) {
                    ((LinearLayout) v).setGravity(Gravity.RIGHT);
                }
            }

        } catch (Exception e) {}

        try {

            // An empty text value cannot clear a view's text, since empty means not set here.
            String main_text = js_item.optString("text", "");

            if (!main_text.isEmpty() && v instanceof TextView) {
                ((TextView) v).setText(main_text);
            }

        } catch (Exception e) {}

        try {

            // A value that parseColorValue cannot read gives 0, which makes the text fully
            // transparent rather than keeping the old color.
            if (hasNonEmptyValue(js_item, "text_color") && v instanceof TextView) {
                ((TextView) v).setTextColor(parseColorValue(js_item.opt("text_color")));
            }

        } catch (Exception e) {}

        try {

            String text_hint = js_item.optString("text_hint", "");

            if (!text_hint.isEmpty() && v instanceof TextView) {
                ((TextView) v).setHint(text_hint);
            }

        } catch (Exception e) {}
    }

    /**
     * Builds a GradientDrawable from a fill color and four corner radii, and asks the activity to
     * clip the view to those corners. Nothing happens unless a color or some radius is given;
     * radii alone give a transparent fill that replaces the old background.
     */
    private void applyBackgroundProperties(View v, JSONObject js_item) {

        if (v == null || js_item == null) {
            return;
        }

        try {
            // background counts only when it looks like a color, so other text under that key does
            // not trigger this step; background_color counts with any non-blank value and wins
            // over background when both are set.
            boolean has_explicit_background = hasNonEmptyValue(js_item, "background_color") ||
                (hasNonEmptyValue(js_item, "background") && isColorValue(js_item.opt("background")));

            boolean has_border_radius = hasNonEmptyValue(js_item, "border_radius") ||
                hasNonEmptyValue(js_item, "border_radius_top_left") ||
                hasNonEmptyValue(js_item, "border_radius_top_right") ||
                hasNonEmptyValue(js_item, "border_radius_bottom_right") ||
                hasNonEmptyValue(js_item, "border_radius_bottom_left");

            if (!has_explicit_background && !has_border_radius) {
                return;
            }

            int background_color = 0;
            if (has_explicit_background) {
                Object color_value;
                if (hasNonEmptyValue(js_item, "background_color")) {
                    color_value = js_item.opt("background_color");
                } else {
                    color_value = js_item.opt("background");
                }

                background_color = parseColorValue(color_value);
            }

            float border_radius_common = 0f;
            if (hasNonEmptyValue(js_item, "border_radius")) {
                // The common radius is clamped, not dropped: "-5" becomes 0 and "12000" becomes
                // 8192, while unparsable text leaves 0.
                border_radius_common = parseBoundedFloat(js_item.opt("border_radius"), 0f, 0f, MAX_CORNER_RADIUS_PX);
            }

            float top_left_radius = getRadius(js_item, "border_radius_top_left", border_radius_common);
            float top_right_radius = getRadius(js_item, "border_radius_top_right", border_radius_common);
            float bottom_right_radius = getRadius(js_item, "border_radius_bottom_right", border_radius_common);
            float bottom_left_radius = getRadius(js_item, "border_radius_bottom_left", border_radius_common);

            // Se esiste una background_image, non cancellare il background subito.
            // Il background verrà sostituito dalla Picasso Target di ThemeEngine.
            boolean has_background_image = hasNonEmptyValue(js_item, "background_image");

            if (!has_background_image) {
                GradientDrawable shape = new GradientDrawable();

                shape.setColor(background_color);

                // GradientDrawable takes an x and a y radius for each corner, clockwise from
                // top-left, so each corner value appears twice to keep corners circular.
                shape.setCornerRadii(new float[]{
                    top_left_radius,
                    top_left_radius,
                    top_right_radius,
                    top_right_radius,
                    bottom_right_radius,
                    bottom_right_radius,
                    bottom_left_radius,
                    bottom_left_radius
                });

                v.setBackground(shape);
            }

            // overflow_hidden alone still clips, but with all radii 0, since no radius key is set
            // in that case.
            if (has_border_radius || hasNonEmptyValue(js_item, "overflow_hidden")) {
                mainactivity.apply_theme_radius_clip(
                    v,
                    top_left_radius,
                    top_right_radius,
                    bottom_right_radius,
                    bottom_left_radius
                );
            }

        } catch (Exception e) {}
    }

    /**
     * A corner key overrides the common radius, and a bad or negative corner value falls back to
     * it. With border_radius "8": top_left "20" gives 20, "-3" gives 8, "99999" gives 8192 and an
     * absent key gives 8.
     */
    private float getRadius(JSONObject js_item, String key, float fallback) {

        try {
            if (!hasNonEmptyValue(js_item, key)) {
                return fallback;
            }

            float radius = parseFloatValue(js_item.opt(key), Float.NaN);

            if (Float.isNaN(radius) || Float.isInfinite(radius) || radius < 0f) {
                return clampFloat(fallback, 0f, MAX_CORNER_RADIUS_PX);
            }

            return clampFloat(radius, 0f, MAX_CORNER_RADIUS_PX);

        } catch (Exception e) {
            return clampFloat(fallback, 0f, MAX_CORNER_RADIUS_PX);
        }
    }

    /**
     * Treats absent keys, JSON null and values blank after trimming as unset; numbers and booleans
     * always count, so a border_radius of 0 still counts as a radius being given.
     */
    private boolean hasNonEmptyValue(JSONObject js_item, String key) {

        if (js_item == null || key == null || !js_item.has(key)) {
            return false;
        }

        Object value = js_item.opt(key);

        if (value == null || value == JSONObject.NULL) {
            return false;
        }

        return !String.valueOf(value).trim().isEmpty();
    }

    private boolean isColorValue(Object color_value) {

        if (color_value == null || color_value == JSONObject.NULL) {
            return false;
        }

        String raw_color = String.valueOf(color_value).trim();

        if (raw_color.isEmpty()) {
            return false;
        }

        // For the "#" form only the length is checked, 7 for #RRGGBB or 9 for #AARRGGBB; bare or
        // 0x-prefixed values need 6 to 8 hex digits, so "ff8800" counts while "red" or "#f80" do
        // not.
        if (raw_color.startsWith("#")) {
            return raw_color.length() == 7 || raw_color.length() == 9;
        }

        if (raw_color.regionMatches(true, 0, "0x", 0, 2)) {
            raw_color = raw_color.substring(2);
            return raw_color.matches("[0-9a-fA-F]{6,8}");
        }

        return raw_color.matches("[0-9a-fA-F]{6,8}");
    }

    private int parseColorValue(Object color_value) {

        if (color_value == null) {
            return 0;
        }

        try {

            // JSON numbers are used as the raw int with no alpha added, so a numeric 255 becomes
            // 0x000000FF, transparent, while the string "255" becomes opaque.
            if (color_value instanceof Number) {
                return ((Number) color_value).intValue();
            }

            String raw_color = String.valueOf(color_value).trim();

            if (raw_color.isEmpty()) {
                return 0;
            }

            long color_number;

            boolean hexadecimal_format = false;

            // Hex is chosen by a "#" or "0x" prefix, or by any letter a to f anywhere; otherwise
            // the text is read as decimal, so "ff0000" is hex and "16711680" decimal, the same
            // value.
            if (raw_color.startsWith("#")) {
                raw_color = raw_color.substring(1);
                hexadecimal_format = true;
            } else if (raw_color.regionMatches(true, 0, "0x", 0, 2)) {
                raw_color = raw_color.substring(2);
                hexadecimal_format = true;
            } else if (raw_color.matches(".*[a-fA-F].*")) {
                hexadecimal_format = true;
            }

            if (hexadecimal_format) {
                color_number = Long.parseLong(raw_color, 16);
            } else {
                color_number = Long.parseLong(raw_color);
            }

            // Colors without an alpha component are made fully opaque
            if (raw_color.length() <= 6) {
                color_number = color_number | 0xFF000000L;
            }

            // The length test counts characters after any prefix, not magnitude: "#FF0000" leaves
            // six digits and becomes 0xFFFF0000, "#80FF0000" keeps its 0x80 alpha, decimal "255"
            // gets full alpha, but "16777215" has eight digits and stays 0x00FFFFFF, transparent.
            // The cast keeps the low 32 bits.
            return (int) color_number;

        } catch (Exception e) {
            // Any parse failure, such as "#zz" or a number beyond long range, gives 0, which is
            // transparent.
            return 0;
        }
    }

    private boolean isValidLayoutDimension(int value) {

        if (value == ViewGroup.LayoutParams.MATCH_PARENT || value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return true;
        }

        return value >= 0 && value <= MAX_LAYOUT_DIMENSION_PX;
    }

    /**
     * Accepts decimal, "0x" hex and "#" hex; values outside the int range fall back instead of
     * wrapping, so "3000000000" returns the fallback while "0x10" returns 16.
     */
    private int parseIntValue(Object value, int fallback) {

        if (value == null || value == JSONObject.NULL) {
            return fallback;
        }

        try {

            String raw_value = String.valueOf(value).trim();

            if (raw_value.isEmpty()) {
                return fallback;
            }

            long parsed_value;

            if (raw_value.regionMatches(true, 0, "0x", 0, 2)) {
                raw_value = raw_value.substring(2);
                parsed_value = Long.parseLong(raw_value, 16);
            } else if (raw_value.startsWith("#")) {
                raw_value = raw_value.substring(1);
                parsed_value = Long.parseLong(raw_value, 16);
            } else {
                parsed_value = Long.parseLong(raw_value);
            }

            if (parsed_value < Integer.MIN_VALUE || parsed_value > Integer.MAX_VALUE) {
                return fallback;
            }

            return (int) parsed_value;

        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Returns the fallback, which is not itself range-checked, whenever the value is blank,
     * non-decimal or outside min to max; for padding with bounds 0 and 8192, "16" gives 16 and
     * "9000" gives the fallback.
     */
    private int parseBoundedInt(Object value, int fallback, int min, int max) {

        // parseIntValue supplies the int-range check; the decimal test below then rejects the hex
        // forms it would have accepted.
        int parsed_value = parseIntValue(value, fallback);

        if (value == null || value == JSONObject.NULL || String.valueOf(value).trim().isEmpty()) {
            return fallback;
        }

        // Only plain decimal values are accepted here; hexadecimal forms fall back
        try {
            String raw_value = String.valueOf(value).trim();

            if (!raw_value.regionMatches(true, 0, "0x", 0, 2) && !raw_value.startsWith("#")) {
                Long.parseLong(raw_value);
            } else {
                return fallback;
            }

        } catch (Exception e) {
            return fallback;
        }

        if (parsed_value < min || parsed_value > max) {
            return fallback;
        }

        return parsed_value;
    }

    private float parseFloatValue(Object value, float fallback) {

        if (value == null || value == JSONObject.NULL) {
            return fallback;
        }

        try {
            // Float.parseFloat also reads "NaN" and "Infinity"; those fall back like unparsable
            // text, so a non-finite result can only come from the fallback itself.
            float parsed_value = Float.parseFloat(String.valueOf(value).trim());

            if (Float.isNaN(parsed_value) || Float.isInfinite(parsed_value)) {
                return fallback;
            }

            return parsed_value;

        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Unlike parseBoundedInt, values outside the range are clamped rather than replaced, and only
     * unreadable or non-finite text gets the fallback.
     */
    private float parseBoundedFloat(Object value, float fallback, float min, float max) {

        float parsed_value = parseFloatValue(value, Float.NaN);

        if (Float.isNaN(parsed_value) || Float.isInfinite(parsed_value)) {
            return fallback;
        }

        return clampFloat(parsed_value, min, max);
    }

    /**
     * Non-finite input maps to min rather than passing through Math.max and Math.min.
     */
    private float clampFloat(float value, float min, float max) {

        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return min;
        }

        return Math.max(min, Math.min(max, value));
    }
}
