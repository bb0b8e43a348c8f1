/*
 * Turns a JSON map of CSS-like style keys into Android view effects, and also offers helpers that
 * load images or backgrounds from resources or URLs, set margins, round corners and draw borders.
 * apply runs the effect steps in a fixed order. Gradient comes first, so the border step can add a
 * stroke to that same GradientDrawable. Shadow comes before elevation, so an explicit elevation
 * value overwrites the one the shadow step derived. All JSON reads go through string, which yields
 * a trimmed string or an empty one, and the parse helpers turn it into colors and numbers with a
 * fallback on any failure. The image helpers remember the last requested source in a view tag, so
 * repeat calls with the same source do nothing.
 */
package com.player.bayos;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONObject;

/**
 * Helper سبک برای افکت‌های نزدیک به CSS (گرادیان، بردر، سایه، المیشن سبک، بلور و ...).
 *
 * JSON sample:
 * {
 *   "gradient_start": "#FF000000",
 *   "gradient_center": "#FF101010",
 *   "gradient_end": "#FFFFFFFF",
 *   "gradient_orientation": "left_right" | "top_bottom" | "tl_br" | "tr_bl" | "bl_tr" | "br_tl",
 *   "fade_start": "#FF000000",
 *   "fade_end": "#FFFFFFFF",
 *   "fade_orientation": "left_right",
 *   "border_radius": "14",
 *   "border_radius_top_left": "0",
 *   "border_radius_top_right": "100",
 *   "border_radius_bottom_right": "0",
 *   "border_radius_bottom_left": "100",
 *   "border_width": "1",
 *   "border_color": "#FFB9B9B9",
 *   "shadow_radius": "14",
 *   "shadow_color": "#66000000",
 *   "shadow_dx": "0",
 *   "shadow_dy": "4",
 *   "translation_z": "8",
 *   "elevation": "8",
 *   "blur_radius": "12"
 * }
 */

public final class ThemeEffects {
    private ThemeEffects() {}

    /**
     * Each step is wrapped on its own, so a bad value or a platform error in one effect still lets
     * the later ones run; a null view or map does nothing.
     */
    public static void apply(View view, JSONObject js) {
        if (view == null || js == null) {
            return;
        }

        try { applyGradient(view, js); } catch (Throwable ignored) {}
        try { applyBorder(view, js); } catch (Throwable ignored) {}
        try { applyShadow(view, js); } catch (Throwable ignored) {}
        try { applyElevation(view, js); } catch (Throwable ignored) {}
        try { applyTranslationZ(view, js); } catch (Throwable ignored) {}
        try { applyBlur(view, js); } catch (Throwable ignored) {}
    }

    private static void applyGradient(View view, JSONObject js) {


        String start = string(js, "gradient_start");
        String end = string(js, "gradient_end");
        String center = string(js, "gradient_center");
        String orientation = string(js, "gradient_orientation");

        // The gradient_* keys win; a fade_* key is read only when the matching gradient key is
        // missing or empty, and there is no fade_center.
        if (start.isEmpty()) start = string(js, "fade_start");
        if (end.isEmpty()) end = string(js, "fade_end");
        if (orientation.isEmpty()) orientation = string(js, "fade_orientation");

        // With no color key at all the existing background is left untouched; if only one end is
        // given, the other end becomes transparent.
        if (start.isEmpty() && end.isEmpty() && center.isEmpty()) {
            return;
        }

        int startColor = parseColor(start, Color.TRANSPARENT);
        int endColor = parseColor(end, Color.TRANSPARENT);
        GradientDrawable.Orientation o = parseOrientation(orientation);

        GradientDrawable drawable;
        if (!center.isEmpty()) {
            // A center color that fails to parse falls back to the start color, giving stops like
            // {start, start, end}.
            int centerColor = parseColor(center, startColor);
            drawable = new GradientDrawable(o, new int[]{startColor, centerColor, endColor});
        } else {
            drawable = new GradientDrawable(o, new int[]{startColor, endColor});
        }

        // Per-corner radii default to border_radius, and negatives clamp to 0. Example:
        // border_radius 14 and border_radius_top_right 100 give {14,14,100,100,14,14,14,14}, an x
        // and y radius per corner in the order top-left, top-right, bottom-right, bottom-left.
        float radius = Math.max(0f, parseFloat(js, "border_radius", 0f));
        float tl = Math.max(0f, parseFloat(js, "border_radius_top_left", radius));
        float tr = Math.max(0f, parseFloat(js, "border_radius_top_right", radius));
        float br = Math.max(0f, parseFloat(js, "border_radius_bottom_right", radius));
        float bl = Math.max(0f, parseFloat(js, "border_radius_bottom_left", radius));
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});

        view.setBackground(drawable);
    }

    private static void applyBorder(View view, JSONObject js) {
        String width = string(js, "border_width");
        String color = string(js, "border_color");
        // Runs only when a width or a color key is present.
        if (width.isEmpty() && color.isEmpty()) return;

        Drawable background = view.getBackground();
        // When the gradient step has already set a GradientDrawable, the stroke is added to it;
        // mutate keeps the change from reaching other users of a shared drawable state.
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background.mutate();
            // Here a color with no width gives a zero-width stroke, and a width such as "1.5"
            // fails parseInt and becomes 0.
            int w = parseInt(js, "border_width", 0);
            int c = parseColor(color, Color.TRANSPARENT);
            drawable.setStroke(Math.max(0, w), c);
            return;
        }

        // Otherwise, and only for a positive width, a new transparent drawable holding just the
        // stroke replaces the current background; it uses the uniform border_radius, not the
        // per-corner keys.
        int w = parseInt(js, "border_width", 0);
        if (w <= 0) return;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(w, parseColor(color, Color.TRANSPARENT));
        float radius = Math.max(0f, parseFloat(js, "border_radius", 0f));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    private static void applyShadow(View view, JSONObject js) {
        String radiusValue = string(js, "shadow_radius");
        String colorValue = string(js, "shadow_color");
        String dxValue = string(js, "shadow_dx");
        String dyValue = string(js, "shadow_dy");

        if (radiusValue.isEmpty() && colorValue.isEmpty() && dxValue.isEmpty() && dyValue.isEmpty()) {
            return;
        }

        // Missing shadow values fall back to radius 12, dy 4 and dx 0.
        float radius = parseFloat(js, "shadow_radius", 12f);
        float dy = parseFloat(js, "shadow_dy", 4f);
        float dx = parseFloat(js, "shadow_dx", 0f);

        // Android سایه CSS را مستقیم ندارد؛ یک تقریب سبک می‌دهیم.
        float elevation = Math.max(1f, Math.abs(dx) + radius + Math.abs(dy));
        // The elevation is the sum |dx| + radius + |dy|, at least 1: the sample values 0, 14 and 4
        // give 18. A later elevation key overrides this, since applyElevation runs afterwards.
        view.setElevation(elevation);

        // Shadow colors need API 28; older devices keep the default shadow color and get only the
        // elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !colorValue.isEmpty()) {
            int color = parseColor(colorValue, 0x66000000);
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
    }

    private static void applyElevation(View view, JSONObject js) {
        String value = string(js, "elevation");
        if (value.isEmpty()) return;
        // Negative values clamp to 0, and an unparsable value gives 0.
        view.setElevation(Math.max(0f, parseFloat(js, "elevation", 0f)));
    }

    private static void applyTranslationZ(View view, JSONObject js) {
        String value = string(js, "translation_z");
        if (value.isEmpty()) return;
        // Unlike elevation, translationZ is not clamped, so a negative value lowers the view's Z.
        view.setTranslationZ(parseFloat(js, "translation_z", 0f));
    }

    private static void applyBlur(View view, JSONObject js) {
        String value = string(js, "blur_radius");
        if (value.isEmpty()) return;

        float radius = Math.max(0f, parseFloat(js, "blur_radius", 0f));
        // RenderEffect exists from API 31, so below that the key is ignored. A radius of 0 or less
        // removes any blur set earlier, and CLAMP extends edge pixels instead of blurring in
        // transparency.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (radius <= 0f) {
                view.setRenderEffect(null);
            } else {
                view.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
            }
        }
    }

    private static GradientDrawable.Orientation parseOrientation(String value) {
        if (value == null) return GradientDrawable.Orientation.LEFT_RIGHT;
        // Matching ignores case and surrounding spaces; unknown or empty values, like a missing
        // key, give LEFT_RIGHT.
        switch (value.trim().toLowerCase()) {
            case "top_bottom":
            case "vertical":
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case "bottom_top":
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case "right_left":
            case "rtl":
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case "tl_br":
                return GradientDrawable.Orientation.TL_BR;
            case "tr_bl":
                return GradientDrawable.Orientation.TR_BL;
            case "bl_tr":
                return GradientDrawable.Orientation.BL_TR;
            case "br_tl":
                return GradientDrawable.Orientation.BR_TL;
            case "left_right":
            case "horizontal":
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    private static String string(JSONObject js, String key) {
        // Never returns null: missing keys, JSON null and a null map all give an empty string, so
        // callers can test isEmpty. Non-string values are turned into strings, so a JSON number 4
        // reads as "4".
        if (js == null || key == null || !js.has(key)) return "";
        Object v = js.opt(key);
        if (v == null || v == JSONObject.NULL) return "";
        return String.valueOf(v).trim();
    }

    private static float parseFloat(JSONObject js, String key, float fallback) {
        try {
            String s = string(js, key);
            if (s.isEmpty()) return fallback;
            float v = Float.parseFloat(s);
            // Float.parseFloat accepts "NaN" and "Infinity", so those are turned into the fallback
            // here as well.
            return Float.isNaN(v) || Float.isInfinite(v) ? fallback : v;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static int parseInt(JSONObject js, String key, int fallback) {
        try {
            String s = string(js, key);
            if (s.isEmpty()) return fallback;
            if (s.startsWith("0x") || s.startsWith("0X")) {
                // Hex is parsed as a long and then cast, so "0xFF" gives 255 and "0xFFFFFFFF"
                // wraps to -1.
                return (int) Long.parseLong(s.substring(2), 16);
            }
            return Integer.parseInt(s);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public static void set_tag( View v , String tag_id , String tag_value) {
            if (v == null || tag_id == null) {
                return ;
            }

            // The string id becomes an int tag key through hashCode, so get_tag with the same id
            // reads back the same slot.
            final int key = tag_id.hashCode();
            v.setTag(key, tag_value);

    }

    public static String  get_tag(View v , String tag_id) {

        if (v == null || tag_id == null) {
            return null;
        }
        final int key = tag_id.hashCode();
        Object value = v.getTag(key);

        // Returns null only for a null view or id; a missing or non-string tag gives an empty
        // string, which lets callers call equals on the result.
        return value instanceof String ? (String) value : "";

    }

    private static int parseColor(String value, int fallback) {
        try {
            if (value == null || value.trim().isEmpty()) return fallback;
            String s = value.trim();

            // HEX کلاسیک مثل "#ff281899"
            if (s.startsWith("#")) {
                s = s.substring(1);
            } else if (s.startsWith("0x") || s.startsWith("0X")) {
                s = s.substring(2);
            }

            // Without a # or 0x prefix, the text is still read as hex.
            long n = Long.parseLong(s, 16);

            // اگر آلفا نداده بود، درج می‌کنیم
            if (s.length() <= 6) {
                n |= 0xFF000000L;
            }

            // The cast keeps the low 32 bits as ARGB: "#281899" becomes 0xFF281899, while
            // "#66000000" keeps its 0x66 alpha. Text that is not hex gives the fallback.
            return (int) n;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public  static void setImageSrc( ImageView img , String src )
    {
        // Same as the three-argument form with force set to false.
        setImageSrc( img , src , false);
    }


    public  static void setImageSrc( ImageView img , String src , boolean force  )
    {

        setImageSrc( img , src , force  , true );
    }


    public  static void setImageSrc( ImageView img , String src , boolean force , boolean memory_cache  )
    {
        if (img == null || src == null) {
            return;
        }


        String src_trim = src.trim();

        // The trimmed copy is used only for this emptiness test; the tag, the mipmap lookup and
        // the URL all use src as given.
        if ( src_trim.isEmpty() ) return;


        String tagKey = "image_src_tag";
        String currentTag = get_tag(img, tagKey);

        // Compares against the untrimmed src. The tag is stored before loading, and nothing here
        // clears it, so a failed load is retried for the same src only with force.
        if (!force && currentTag.equals(src)) {
            return;
        }





        // The tag is written before either load starts, so a second call with the same src while a
        // download is still running returns early.
        set_tag( img , tagKey , src);


        if ( src.contains("@mipmap/")  ) {

            try {
                Resources resources  = img.getResources();
                // Only the @mipmap/ part is removed from the name, so "@mipmap/ic_launcher" looks
                // up ic_launcher in the app's own package.
                img.setImageResource(  resources.getIdentifier(src.replace("@mipmap/",""), "mipmap", img.getContext().getPackageName()) );

                return;
            }catch (Exception e){}



        }

        try {

            // This is checked only by prefix, so http and https URLs, and anything else starting
            // with http, go to Picasso.
            if ( ! src.startsWith("http") ) {
                return;
            }

            Picasso picasso = Picasso.get();

            picasso.load(src).into(img);


        }catch (Exception e) {
        }


    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;

                // Unchanged margins return early, so no new layout pass is requested; views whose
                // params carry no margins are left alone.
                if (p.leftMargin == left &&
                        p.topMargin == top &&
                        p.rightMargin == right &&
                        p.bottomMargin == bottom) {
                    return;
                }

                p.setMargins(left, top, right, bottom);
                view.setLayoutParams(p);
            }
        } catch (Exception ignored) {}
    }

    public static void setImageRadius( View view , final int radius) {
        if ( view == null ) return;

        try {
            view.setClipToOutline(true);
            view.setOutlineProvider(
                    new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View outlineView, Outline outline) {
                            // Width and height are read each time the outline is computed, so the
                            // rounding follows later resizes; a negative radius is treated as 0.
                            int viewRadius = Math.max(0, radius);
                            outline.setRoundRect(
                                    0,
                                    0,
                                    outlineView.getWidth(),
                                    outlineView.getHeight(),
                                    viewRadius
                            );
                        }
                    }
            );
            // Forces the outline to be rebuilt now rather than on the next size change.
            view.invalidateOutline();
        } catch (Exception ignored) {
        }


    }

    public static void setBackground( View view , String src)
    {

        setBackground( view , src , true);

    }

    public static void setBackground( View view , String src ,  boolean memory_cache)
    {
        if ( view == null || src == null ) return;

        String tagKey = "image_bg_tag";
        String currentTag = get_tag(view, tagKey);

        if (currentTag.equals(src)) {
            return;
        }

        set_tag( view , tagKey , src);

        try {
            if ( src.startsWith("@") ){

                String cleanSrc = src.substring(1);
                // Splitting "@drawable/card_bg" gives type drawable and name card_bg. Any other
                // number of slash parts, or a name that is not found (id 0), returns without
                // changing the background, and the tag stays set.
                String[] resName = cleanSrc.split("/");
                if (resName.length == 2) {
                    int resId = view.getResources().getIdentifier(
                            resName[1],
                            resName[0], // "mipmap" یا "drawable"
                            view.getContext().getPackageName()
                    );

                    if (resId != 0) {
                        Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
                        view.setBackground(drawable);
                        return;
                    }

                }

                return ;
            }
        }catch (Throwable e){}

        try {

            if ( ! src.startsWith("http") ) {
                return ;
            }

            Picasso picasso = Picasso.get();

            Target target = new Target() {


                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    // A load that a newer call on this view replaced must not cover its image.
                    if (view != null && bitmap != null && src.equals(get_tag(view, tagKey))) {
                        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                    }

                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    // Clearing the tag lets a later call with the same URL try again.
                    set_tag( view , tagKey , "");


                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // Picasso holds a target only weakly: the view keeps it until the load ends.
            view.setTag("image_bg_target".hashCode(), target);
            picasso.load(src).into(target);

        }catch (Throwable e) {

        }
    }

    /**
     * Replaces any background with a square-cornered solid fill in colorbg and a stroke of
     * bordersize pixels; negative sizes clamp to 0, which draws no visible stroke.
     */
    public static void setBorder( View view , int colorbg , int colorborder , int bordersize) {

        if (view == null) return;
        try {
            GradientDrawable border = new GradientDrawable();
            border.setColor(colorbg);
            border.setStroke(Math.max(0, bordersize), colorborder);
            view.setBackground(border);

        } catch (Exception ignored) {}



    }


}
