package com.player.bayos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class PlayerActivity extends Activity {
    public ArrayList<GridPlaylistModel> array_playlist_model;
    public static int selected_position_gridview_playlist = 0;
    public WebView webViewHome = null;
    public String default_contact_url = "";
    private ImageButton exoPlayPause;
    private ProgressBar loadingProgressBar;
    public String last_title_player = "";
    public String last_stream_id = "";
    public String last_stream_icon = "";
    public String current_category_type = "";
    public String last_media_url = "";
    public String last_category_json_result = "";
    public String last_playlist_live_result = "";
    public String playlist_sort = "";
    public String current_selected_view_name = "";
    public ArrayList<HomeMenuModel>[] home_menu_model = null;
    public static ArrayList<PlaylistPlayerModel> array_playlist_player_model = null;
    public static boolean controllerVisible = false;
    public JSONObject layout_config = null;
    private ThemeEngine themeEngine = null;
    public boolean long_press_player=false;
    public boolean home_menu_first_clicked = false;
    public int[] home_menu_line=new int[21];
    String last_vod_info_id = "";
    String last_vod_info_title = "";
    String last_vod_info_cover = "";
    String last_series_info_id = "";
    String last_series_info_title = "";
    String last_series_info_cover = "";
    public String last_season_id = "";

    void apply_theme_layout(View view, JSONObject themeJsonObject, String attribute_name, int incl) {
        if (view == null || themeJsonObject == null || attribute_name == null || attribute_name.trim().isEmpty()) return;
        try {
            if (themeEngine == null || themeEngine.getConfig() != themeJsonObject) {
                themeEngine = new ThemeEngine(this, themeJsonObject);
            }
            themeEngine.apply(view, attribute_name, incl);
        } catch (Exception ignored) {}
    }

    public boolean apply_theme(View view, String attribute_name) {
        try {
            apply_theme_layout(view, layout_config, attribute_name, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean layout_config_exist(String key_layout_action) {
        try {
            return layout_config.getJSONObject(key_layout_action).getString("type").equals("layout");
        } catch (Exception e) {
            return false;
        }
    }
    public boolean attribute_exist(String key_layout_action, String value_attribute) {
        try {
            return layout_config.getJSONObject(key_layout_action).getString(value_attribute) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public String get_attribute(String key_layout_action, String value_attribute) {
        if (key_layout_action.isEmpty()) return "";
        try {
            String re = layout_config.getJSONObject(key_layout_action).getString(value_attribute);
            return re != null ? re : "";
        } catch (Exception e) {
            return "";
        }
    }

    public TextView create_text_view(String layout_id, String literal_layout) {
        TextView textv;
        textv = new TextView(this);
        get_layout_by_name(literal_layout).addView(textv);
        save_id(textv, layout_id);
        return textv;
    }

    public EditText create_edit_text(String layout_id, String literal_layout) {
        EditText textv;
        textv = new EditText(this);
        get_layout_by_name(literal_layout).addView(textv);
        save_id(textv, layout_id);
        return textv;
    }

    public View copy_view(String layout_id,String copy_view_id, String literal_parent) {
        View util_view = (LayoutInflater.from(getApplicationContext())).inflate((XmlPullParser) get_view_by_name(copy_view_id), (ViewGroup) get_view_by_name(literal_parent), false);
        save_id(util_view, layout_id);
        return util_view;
    }

    public HorizontalScrollView create_layout(String layout_id, String literal_layout) {
        HorizontalScrollView layout = new HorizontalScrollView(this);
        get_layout_by_name(literal_layout).addView(layout);
        save_id(layout, layout_id);
        return layout;
    }

    public ImageButton create_image_button(String layout_id, String literal_layout) {
        final String l = layout_id;
        ImageButton btnTag;
        btnTag = new ImageButton(this);
        get_layout_by_name(literal_layout).addView(btnTag);
        save_id(btnTag, layout_id);
        btnTag.setOnClickListener(view -> {
            try {
                webViewHome.evaluateJavascript("get_action(" + "'click'" + ",'" + l + "')", new ValueCallback<String>() {@Override public void onReceiveValue(String result) {

                }});
            } catch (Exception e) {

            }
        });
        return btnTag;
    }
    public Button create_button(String layout_id, String literal_layout) {
        final String l = layout_id;
        Button btnTag;
        btnTag = new Button(this);
        get_layout_by_name(literal_layout).addView(btnTag);
        save_id(btnTag, layout_id);
        btnTag.setOnClickListener(view -> {
            try {
                webViewHome.evaluateJavascript("get_action(" + "'click'" + ",'" + l + "')", new ValueCallback<String>() {@Override public void onReceiveValue(String result) {

                }});
            } catch (Exception e) {

            }
        });
        return btnTag;
    }

    // Shows the bundled error page when the main frame fails to load, then hands it the failure details.
    private WebViewClient createErrorHandlingWebViewClient(final WebView targetWebView) {
        return new WebViewClient() {
            private boolean showingLocalErrorPage = false;
            private String pendingFailedUrl = "";
            private int pendingErrorCode = 0;
            private String pendingErrorDescription = "";

            private void showLocalErrorPage(WebView view, String failedUrl, int errorCode, String errorDescription) {
                if (view != targetWebView || showingLocalErrorPage) return;
                showingLocalErrorPage = true;
                pendingFailedUrl = failedUrl != null ? failedUrl : "";
                pendingErrorCode = errorCode;
                pendingErrorDescription = errorDescription != null ? errorDescription : "";
                view.stopLoading();
                view.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && view == targetWebView) {
                    showLocalErrorPage(view, failingUrl, errorCode, description);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (view != targetWebView || request == null || !request.isForMainFrame()) return;
                int errorCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getErrorCode() : -1;
                CharSequence description = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? error.getDescription()
                        : "Web page load failed";
                showLocalErrorPage(view, request.getUrl() == null ? "" : request.getUrl().toString(), errorCode, description == null ? "" : description.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (view != targetWebView || request == null || !request.isForMainFrame() || errorResponse == null) return;
                int statusCode = errorResponse.getStatusCode();
                if (statusCode >= 400) {
                    showLocalErrorPage(view, request.getUrl() == null ? "" : request.getUrl().toString(), statusCode, "HTTP " + statusCode + " " + errorResponse.getReasonPhrase());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view != targetWebView) return;
                if ("file:///android_asset/error.html".equals(url) && showingLocalErrorPage) {
                    view.evaluateJavascript(
                            "if (typeof window.handleWebViewError === 'function') { window.handleWebViewError("
                                    + JSONObject.quote(pendingFailedUrl) + "," + pendingErrorCode + "," + JSONObject.quote(pendingErrorDescription) + "); }",
                            null);
                } else if (!"file:///android_asset/error.html".equals(url)) {
                    showingLocalErrorPage = false;
                }
            }
        };
    }
    public WebView create_iframe(String url, String id_frame,String literal_parent) {
        try {
        View parent = get_view_by_name(literal_parent);
        if (parent == null || !(parent instanceof ViewGroup)) return null;
        View modelView = get_view_by_name("model_webview");
        if (modelView == null) return null;
        WebView webView = (WebView) getLayoutInflater().inflate((XmlPullParser) modelView, (ViewGroup) parent);
        initWebSetting(webView);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        save_id(webView, id_frame);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                try {
                    if (isSameOrigin(request.getOrigin(), Uri.parse(url)))
                        request.grant(request.getResources());
                    else
                        request.deny();
                } catch (Exception e) {}
            }
        });
        webView.setWebViewClient(createErrorHandlingWebViewClient(webView));
        webView.addJavascriptInterface(new WebAppInterface(this, webView,this), "Android_" + id_frame);
        webView.post(() -> {
            try {
                webView.loadUrl(url);
            } catch (Exception e) {

            }
        });
        return webView;
    } catch (Exception e) {
        return null;
    }
    }

    private static boolean isSameOrigin(Uri origin, Uri expected) {
        if (origin == null || expected == null || origin.getScheme() == null || expected.getScheme() == null) return false;
        if (!origin.getScheme().equalsIgnoreCase(expected.getScheme())) return false;
        String originHost = origin.getHost();
        String expectedHost = expected.getHost();
        if (originHost == null ? expectedHost != null : !originHost.equalsIgnoreCase(expectedHost)) return false;
        return origin.getPort() == expected.getPort();
    }

    public void search_in_categorie(String search) {
        list_categories(last_category_json_result,no_line(search));
    }
    public void search_in_categories_player(String search) {
        list_categories_player(last_category_json_result,no_line(search));
    }
    public void search_in_playlist_player(String search) {
        if (!is_visible_playlist_player()) return;
        try {
            if (current_category_type.contains("series")) {
                if(!last_season_id.isEmpty()) show_season_episodes(last_season_id,search,true);
            }
            else {
                parseJsonData_playlist_player(last_playlist_live_result,no_line(search));
            }
        } catch (Exception e) {
        }
    }
    public void search_in_playlist_live(String search) {
        parseJsonData_live_playlist(last_playlist_live_result,no_line(search));
    }
    public String actionToString(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "Down";
            case MotionEvent.ACTION_MOVE:
                return "Move";
            case MotionEvent.ACTION_POINTER_DOWN:
                return "Pointer Down";
            case MotionEvent.ACTION_UP:
                return "Up";
            case MotionEvent.ACTION_POINTER_UP:
                return "Pointer Up";
            case MotionEvent.ACTION_OUTSIDE:
                return "Outside";
            case MotionEvent.ACTION_CANCEL:
                return "Cancel";
            default:
                return "";
        }
    }

    public void setup_click_events() {
        (findViewById(R.id.home_webview)).setFocusable(false);
        (findViewById(R.id.layout_login)).setFocusable(false);
        (findViewById(R.id.layout_login)).setOnClickListener(v -> {});
        (findViewById(R.id.login_button_back)).setFocusable(false);
        (findViewById(R.id.login_button_back)).setOnClickListener(v -> show_first_context());
        (findViewById(R.id.playlist_live_top)).setOnClickListener(v -> {});
        (findViewById(R.id.categories_live_icon_back)).setOnClickListener(v -> {show_first_context();});
        (findViewById(R.id.categories_player_icon_back)).setFocusable(false);
        (findViewById(R.id.categories_player_icon_back)).setOnClickListener(v -> {
            if (!is_visible_categories_player()) return;
            if (current_category_type.contains("series"))
                show_series_info();
            else
                show_live(false,"playlist");
        });
        (findViewById(R.id.playlist_player_icon_back)).setFocusable(false);
        (findViewById(R.id.playlist_player_icon_back)).setOnClickListener(v -> {player_to_back(false);});
        (findViewById(R.id.playlist_player_fake_focus)).setOnClickListener(v -> {});
        (findViewById(R.id.playlist_wide_icon)).setOnClickListener(v -> {
            if (is_visible_categories_live())
                hide_live_categories();
            else
                show_live_categories();
        });
        (findViewById(R.id.playlist_wide_icon2)).setOnClickListener(v -> {
            if (is_visible_categories_live())
                hide_live_categories();
            else
                show_live_categories();
        });
        (findViewById(R.id.categories_live_icon_back2)).setOnClickListener(v -> {unselect("categories_live_icon_back2");show_first_context();});
        (findViewById(R.id.exo_playlist)).setOnClickListener(v -> {
            if (array_playlist_player_model!=null && array_playlist_player_model.size()>0)
                show_player_category_and_playlist(true);
            else
                show_live(false,"playlist");
        });
        (findViewById(R.id.exo_cast)).setOnClickListener(v -> {start_end_cast();});
        (findViewById(R.id.layout_series_info_bottom_icon_play)).setFocusable(false);
        (findViewById(R.id.layout_series_info_bottom_icon_play)).setOnClickListener(v -> {show_player(true);});
        (findViewById(R.id.layout_live_sort)).setFocusable(false);
        (findViewById(R.id.layout_live_sort)).setOnClickListener(v -> {
            if (playlist_sort.isEmpty()) {
                playlist_sort = "up";
                show_view("playlist_sort_up");
                hide_view("playlist_sort_down");
                hide_view("playlist_sort");
                sort_playlist();
            }
            else if (playlist_sort=="up") {
                playlist_sort = "down";
                show_view("playlist_sort_down");
                hide_view("playlist_sort_up");
                hide_view("playlist_sort");
                sort_playlist();
            }
            else {
                playlist_sort = "";
                show_view("playlist_sort");
                hide_view("playlist_sort_down");
                hide_view("playlist_sort_up");
                sort_playlist();
            }
        });
        (findViewById(R.id.layout_home_top)).setFocusable(false);
        (findViewById(R.id.layout_home_top)).setOnClickListener(v -> {});
        (findViewById(R.id.layout_control_epg)).setFocusable(false);
        (findViewById(R.id.layout_control_epg)).setOnClickListener(v -> {});
        (findViewById(R.id.home_icon_menu)).setFocusable(false);
        (findViewById(R.id.home_icon_menu)).setOnClickListener(v -> {
            current_selected_view_name="";
            unselect("home_icon_menu");
            if (home_menu_first_clicked)
                show_live(false,"playlist");
            else {
                try {
                    click_home_item(0,home_menu_line[0],home_menu_model[0].get(home_menu_line[0]).get_home_id());
                } catch (Exception ignored) {}
            }
        });
        (findViewById(R.id.layout_login_icon_whatsapp)).setFocusable(false);
        (findViewById(R.id.layout_login_icon_whatsapp)).setOnClickListener(v -> {
            if (default_contact_url.isEmpty())return;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(default_contact_url));
            startActivity(browserIntent);
        });
        (findViewById(R.id.home_icon_whatsapp)).setFocusable(false);
        (findViewById(R.id.home_icon_whatsapp)).setOnClickListener(v -> {
            if (default_contact_url.isEmpty())return;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(default_contact_url));
            startActivity(browserIntent);
        });
        (findViewById(R.id.home_icon_account)).setFocusable(false);
        (findViewById(R.id.home_icon_account)).setOnClickListener(v -> {show_login();});
        (findViewById(R.id.home_icon_grid_list)).setFocusable(false);
        (findViewById(R.id.home_icon_grid_list)).setOnClickListener(v -> {player_to_back(false);});
        (findViewById(R.id.layout_vod_info_buton_back)).setFocusable(false);
        (findViewById(R.id.layout_vod_info_buton_back)).setOnClickListener(v -> {if (array_playlist_model.size()>0) {show_live(true,"playlist");select_playlist_item(selected_position_gridview_playlist);}else{show_first_context();}});
        (findViewById(R.id.series_info_back_button)).setFocusable(false);
        (findViewById(R.id.series_info_back_button)).setOnClickListener(v -> {if (array_playlist_model.size()>0) {show_live(true,"playlist");select_playlist_item(selected_position_gridview_playlist);}else{show_first_context();}});
        (findViewById(R.id.home_icon_player_layout)).setFocusable(false);
        (findViewById(R.id.home_icon_player_layout)).setOnClickListener(v -> {if (last_media_url.isEmpty())return;show_player(true);replay_media();});
        (findViewById(R.id.home_icon_exit)).setFocusable(false);
        (findViewById(R.id.home_icon_exit)).setOnClickListener(v -> {ask_exit();});
        (findViewById(R.id.home_icon_setting)).setFocusable(false);
        (findViewById(R.id.home_icon_setting)).setOnClickListener(v -> {unselect("home_icon_setting");show_webview("","");});
        (findViewById(R.id.layout_login_bottom_icon_exit)).setFocusable(false);
        (findViewById(R.id.layout_login_bottom_icon_exit)).setOnClickListener(v -> {ask_exit();});
        (findViewById(R.id.vod_info_watch_now)).setFocusable(false);
        (findViewById(R.id.vod_info_watch_now)).setOnClickListener(v -> {wdOnUserNewContent();play_vod("");});
        (findViewById(R.id.vod_info_add_favorite)).setFocusable(false);
        (findViewById(R.id.vod_info_add_favorite)).setOnClickListener(v -> {
            try {
                if (!last_vod_info_title.isEmpty())
                    add_favorite("movies", last_vod_info_id, last_vod_info_title, last_vod_info_cover);
                else
                    add_favorite("movies", array_playlist_model.get(selected_position_gridview_playlist).stream_id, array_playlist_model.get(selected_position_gridview_playlist).grid_name, array_playlist_model.get(selected_position_gridview_playlist).get_icon());
            } catch (Exception ignored) {}
        });
        (findViewById(R.id.series_del_favorite)).setFocusable(false);
        (findViewById(R.id.series_del_favorite)).setOnClickListener(v -> {
            try {
                del_favorite("series", last_series_info_id,true);
            } catch (Exception ignored) {}
        });
        (findViewById(R.id.vod_info_del_favorite)).setFocusable(false);
        (findViewById(R.id.vod_info_del_favorite)).setOnClickListener(v -> {
            try {
                del_favorite("movies", last_vod_info_id, true);
            } catch (Exception ignored) {}
        });
        (findViewById(R.id.series_add_favorite)).setFocusable(false);
        (findViewById(R.id.series_add_favorite)).setOnClickListener(v -> {
            try {
                if (!last_series_info_title.isEmpty())
                    add_favorite("series", last_series_info_id, last_series_info_title, last_series_info_cover);
                else
                    add_favorite("series", last_series_info_id, array_playlist_model.get(selected_position_gridview_playlist).grid_name, array_playlist_model.get(selected_position_gridview_playlist).get_icon());
            }catch (Exception ignored) {}
        });
        (findViewById(R.id.epg_day_prev)).setOnClickListener(v -> {((TextView)findViewById(R.id.epg_day)).setText(get_day_previous());load_epg("","");});
        (findViewById(R.id.epg_day_next)).setOnClickListener(v -> {((TextView)findViewById(R.id.epg_day)).setText(get_day_next());load_epg("","");});
        (findViewById(R.id.epg_refresh)).setFocusable(false);
        (findViewById(R.id.epg_refresh)).setOnClickListener(v -> {load_epg("","");});
        (findViewById(R.id.epg_fullscreen)).setOnClickListener(v -> {full_epg(false);});
        (findViewById(R.id.epg_icon)).setOnClickListener(v -> {load_epg("","");});
        (findViewById(R.id.exo_minimise)).setOnClickListener(v -> {current_selected_view_name="";new android.os.Handler().postDelayed(new Runnable() {@Override public void run() {hide_controls();unselect("exo_minimise");set_context("player", false);}}, 100);});
        (findViewById(R.id.exo_favorite)).setOnClickListener(v -> {new android.os.Handler().postDelayed(new Runnable() {@Override public void run() {try {add_favorite(current_category_type, last_stream_id, last_title_player, last_stream_icon);} catch (Exception ignored) {}}}, 100);});
        (findViewById(R.id.exo_unfavorite)).setOnClickListener(v -> {new android.os.Handler().postDelayed(new Runnable() {@Override public void run() {try {del_favorite(current_category_type, last_stream_id, true);} catch (Exception ignored) {}}}, 100);});
        (findViewById(R.id.exo_back)).setOnClickListener(v -> {player_to_back(false);});
        (findViewById(R.id.exo_overlay)).setFocusable(false);
        (findViewById(R.id.exo_overlay)).setFocusableInTouchMode(false);
        (findViewById(R.id.exo_overlay)).setOnClickListener(v -> {
            if (controllerVisible)
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide_controls();
                    }
                }, 50);
            else {click_player();}
        });
        (findViewById(R.id.exo_overlay)).setOnLongClickListener(v -> {
            long_press_player = true;
            if (!controllerVisible) {show_controls(false);exoPlayPause.setVisibility(View.GONE);loadingProgressBar.setVisibility(View.GONE); }
            return true;
        });
    }
    boolean control_player_focus_item_exist(){
        return
        get_view_by_id("layout_control_epg").hasFocus() ||
        get_view_by_id("exo_bottom_bar").hasFocus() ||
        get_view_by_id("exo_minimal_controls").hasFocus() ||
        get_view_by_id("exo_center_controls").hasFocus();
    }
    public int get_height_view(View view) {
        return view.getHeight();
    }
    public int get_width_view(View view) {
        return view.getWidth();
    }
    public void clear_live_playlist() {
        try {
            if (array_playlist_model != null) array_playlist_model.clear();
            array_playlist_model = new ArrayList<>();
        } catch (Exception ignored) {}

    }
    public void clear_playlist_player() {
        try {
            array_playlist_player_model = new ArrayList<>();
        } catch (Exception ignored) {}

    }
}
