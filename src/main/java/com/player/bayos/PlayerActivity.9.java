package com.player.bayos;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends Activity {
    public static String current_context = "login";

	public WebView webViewHome = null;

	public String app_version = "18.6";


	public String config_server = "https://player.example/app/";
	public String default_server = "";
	public String default_username = "";
	public String default_password = "";

	public String last_title_player = "";
	public String last_stream_id = "";
	public String current_category_type = "";



	public  String last_media_url = "";
	public String current_selected_view_name = "";

	//HOME
	public ArrayList<HomeMenuModel>[] home_menu_model = null;
	public HomeMenuView[] gridview_home_menu = null; // link to the grid
	public JSONArray home_menu = null;
	public JSONObject layout_config = null;
	public boolean home_menu_inited = false;
	public boolean home_menu_first_clicked = false;

	public int home_menu_line_number = 0;
	public int clicked_home_menu_line_number = 0;
	public int nb_max_home_menu_lines = 21;
	public int home_menu_line[] = new int[nb_max_home_menu_lines]; // last selected position for each line
	public int last_home_column_number = 0;
	public String default_bg_home = "";
	public String last_video_home_src = "";
	public String current_home_video = "";
	public boolean video_intro_is_ended = false;
	public boolean first_access = true;
	public boolean show_home_after_login = false;
	public boolean logged_success = false;
	public boolean webview_home_inited = false;
	public boolean protected_show_home = false;
	public boolean protected_click_home_item = true;
	boolean theme_menu_vertical_home_inited = false;
	String last_item_vertical_menu_selected = "";
	public int last_home_position_selected = -1;
	public String bg_home = "";
	public void show_home()
	{
		// Ignores repeated calls within 500 ms. The flag is taken before the login checks, so a
		// redirect to login also starts the window.
		if(protected_show_home) return;
		protected_show_home = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				protected_show_home = false;
			}
		}, 500);

		if(!logged_success )
		{
			show_login();
			return;
		}

		if(!home_menu_inited)
		{
			show_login();
			return;
		}
		show_home_video();
		// Restarts the background video only when arriving from another context, not when home is
		// already current.
		if(!are_same(current_context,"home")) play_home_video_background(current_home_video,false,5,false);

		// Nothing more to do when home is already current and visible.
		if(are_same(current_context,"home") && is_visible_home()) return;
		first_access = false;


		current_selected_view_name = "";

		set_context("home",true);
		hide_bg();
		findViewById(R.id.layout_home).setVisibility(View.VISIBLE);
		hide_all(true,false,false);
		unselect_any_previous();
		select_last_item_in_context();

		end_exo_played_items();

		select_home_item(0,true);


		// Runs once after a login: the flag is cleared so later calls skip the welcome, the first
		// video and the web view load.
		if(!show_home_after_login) return;
		show_home_after_login = false;

		toast("Welcome to Nova Player");
		try {
			current_home_video = home_menu.getJSONArray(0).getJSONObject(0).getString("menu_video");
			play_home_video_background(current_home_video,false,5,false);
		}catch (Exception e){}

		// The web view loads after a 1000 ms delay. Clicks are ignored until then, because
		// click_home_item needs webview_home_inited.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(webViewHome == null) return;

				webview_home_inited = true;
				try{
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					float density  = getResources().getDisplayMetrics().density;
					// The dp sizes are pixels divided by density. For example, 1920 px at density
					// 2.0 gives 960.0. The cache is cleared so the page is fetched again.
					String url =  config_server + "home2.php?version=" + Uri.encode(app_version) + "&uid=" + Uri.encode(String.valueOf(getUniqueDeviceId())) + "&macuser=" + Uri.encode(get_mac_user()) + "&ExtraSystemWidth=" + getExtraSystemWidth() +  "&density=" + density + "&screenWidth=" + getResources().getDisplayMetrics().widthPixels + "&screenHeight=" + getResources().getDisplayMetrics().heightPixels + "&dpHeight=" + displayMetrics.heightPixels / density + "&dpWidth=" + displayMetrics.widthPixels / density + "&userkey=" + Uri.encode(filegetcontents("userkey")) + getDeviceInfoQueryParams();
					webViewHome.clearCache(true);
					webViewHome.loadUrl(url);
				} catch (Exception ex) {
				}
			}
		}, 1000);

	}
	public void hide_home()
	{
		last_video_home_src = "";
		hide_home_video();
		findViewById(R.id.layout_home).setVisibility(View.GONE);
	}
	public void show_home_video()
	{

		findViewById(R.id.layout_video_vod).setVisibility(View.VISIBLE);
		findViewById(R.id.myvideoview_intro).setVisibility(View.VISIBLE);

	}

	public void hide_home_video() {

		findViewById(R.id.layout_video_vod).setVisibility(View.GONE);
		findViewById(R.id.myvideoview_intro).setVisibility(View.GONE);
	}
	// setup click mouse or touch
	public void setup_click_icon_home(int i)
	{
		// Touch or mouse click on a line selects that line's first item.
		get_view_by_name("scrollview_item_" +  String.valueOf(i)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					home_menu_line_number = i;
					select_home_item(0);
				}
				catch (Exception e){}
			}
		});
	}

	public void init_home_menu_item(JSONArray home_menu_, int menu_num,int layout_num,boolean updating) {
		try {
			init_home_menu_item_final(home_menu_,menu_num, layout_num,updating);
		} catch (Exception ex) {
		}
	}


	public void init_home_menu_item_final(JSONArray home_menu_,int menu_num,int layout_num,boolean updating) throws JSONException
	{
		// Lines past the fixed capacity of nb_max_home_menu_lines are ignored.
		if(menu_num>=nb_max_home_menu_lines) return;
		if(home_menu_!=null)
		{
			try
			{
				JSONArray home_menu =  home_menu_.getJSONArray(menu_num).getJSONObject(0).getJSONArray("items");
				// The value is discarded, but a line without "title" throws here and is skipped
				// entirely.
				home_menu_.getJSONArray(menu_num).getJSONObject(0).getString("title");
				String home_menu_type = home_menu_.getJSONArray(menu_num).getJSONObject(0).getString("type");



				// The type is matched case-insensitively by substring. A type may match several
				// checks, and the last match decides which local list replaces the server items.
				if(home_menu_type.toLowerCase().indexOf("live history")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_history_live_home("live"));
					home_menu =  js_menu.getJSONArray("items");
				}

				if(home_menu_type.toLowerCase().indexOf("live favorite")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_favorite_live_home("live"));
					home_menu =  js_menu.getJSONArray("items");

				}

				if(home_menu_type.toLowerCase().indexOf("movies history")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_history_live_home("movies"));
					home_menu =  js_menu.getJSONArray("items");
				}

				if(home_menu_type.toLowerCase().indexOf("movies favorite")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_favorite_live_home("movies"));
					home_menu =  js_menu.getJSONArray("items");

				}

				if(home_menu_type.toLowerCase().indexOf("series history")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_history_live_home("series"));
					home_menu =  js_menu.getJSONArray("items");
				}

				if(home_menu_type.toLowerCase().indexOf("series favorite")>=0)
				{
					JSONObject js_menu = new  JSONObject(get_favorite_live_home("series"));
					home_menu =  js_menu.getJSONArray("items");

				}


				// Rebuilding a line resets its remembered position to the first item.
				home_menu_line[layout_num] = 0;


				if(home_menu_model==null) home_menu_model =  new ArrayList[nb_max_home_menu_lines];
				// When updating, the existing list object is cleared and reused rather than
				// replaced.
				if(!updating) home_menu_model[layout_num] = new ArrayList<HomeMenuModel>();
				else    home_menu_model[layout_num].clear();

				for (int i = 0; i < home_menu.length(); i++) {
					home_menu_model[layout_num].add(i, new HomeMenuModel(this,home_menu_type,
							home_menu.getJSONObject(i).getString("title"),
							home_menu.getJSONObject(i).getString("type_item"),
							home_menu.getJSONObject(i).getString("icon_mipmap"),
							home_menu.getJSONObject(i).getString("background_icon"),
							home_menu.getJSONObject(i).getString("filter"),
							home_menu.getJSONObject(i).getString("background"),
							home_menu.getJSONObject(i).getString("background_playlist"),
							home_menu.getJSONObject(i).getString("server"),
							home_menu.getJSONObject(i).getString("username"),
							home_menu.getJSONObject(i).getString("password"),
							home_menu.getJSONObject(i).getString("category_id"),
							home_menu.getJSONObject(i).getString("stream_id"),
							home_menu.getJSONObject(i).getString("m3u_plus"), menu_num));

				}
			}
			catch (Exception e){
				// A missing field in any item stops the build here. Items added before it stay in
				// the model, and the grid below is not refreshed.
				return;
			}
		}

		try
		{
			if(gridview_home_menu==null) gridview_home_menu = new HomeMenuView[nb_max_home_menu_lines];

			if(gridview_home_menu[layout_num]==null)
			{
				gridview_home_menu[layout_num] = (HomeMenuView) get_view_by_name("gridview_home_menu_" +  layout_num);
				if(gridview_home_menu[layout_num]!=null)
				{
					gridview_home_menu[layout_num].setPlayer(this);
					gridview_home_menu[layout_num].setFocusable(false);
					gridview_home_menu[layout_num].setFocusableInTouchMode(false);
				}

			}

			if(gridview_home_menu[layout_num]!=null) gridview_home_menu[layout_num].setItems((ArrayList<HomeMenuModel>) home_menu_model[layout_num]);

		}
		catch (Exception e){}
	}

    public void click_home_item(final int menu_home_num, int position, String group_type) {


        // Debounce: the flag is cleared before any other check, so even a call rejected below
        // blocks further clicks for 1000 ms.
        if(!protected_click_home_item) return;
        protected_click_home_item = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                protected_click_home_item = true;
            }
        }, 1000);

		if(!webview_home_inited) return;
		wdOnUserNewContent();
		if(!is_visible_home()) return;


		if(home_menu_model==null) return;
		if(home_menu_line_number<0) return;
		if(home_menu_line_number>=home_menu_model.length) return;
		if(home_menu_model[home_menu_line_number]==null) return;
			if(home_menu_line_number>= home_menu_line.length) return;


			try {
				unselect(current_selected_view_name);
			} catch (Exception e) {}

		if(home_menu_model==null) return;
		if(menu_home_num<0) return;
		if(menu_home_num>=home_menu_model.length) return;
		if(home_menu_model[menu_home_num]==null) return;
		if(position<0) return;
		if(position>=home_menu_model[menu_home_num].size()) return;
		if(home_menu_model[menu_home_num].get(position)==null) return;

				clicked_home_menu_line_number = position;
					home_menu_line_number = menu_home_num;

				// A numeric category id hides the live categories panel, and any other value shows
				// it.
				if(isNumeric(home_menu_model[menu_home_num].get(position).category_id)){
                    hide_live_categories();
                }else{
                    show_live_categories();
                }

			findViewById(R.id.playlist_wide_icon2).setVisibility(View.VISIBLE);

			home_menu_first_clicked = true;

				try
				{
				if(menu_home_num>=0)
				{
					// A numeric stream id plays the item directly, and a numeric category id opens
					// that category's playlist. Any other item loads categories by its filter.
					if(isNumeric(home_menu_model[menu_home_num].get(position).stream_id))
					{
						// direct play
						select_home_item(position);
						String server_ = default_server;
						// Reads through home_menu_line_number and clicked_home_menu_line_number,
						// so these must be assigned first, as the lines just above do.
						if(home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server.length()>1) server_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).server;
						String username_ = default_username;
						if(home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username.length()>1) username_ = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).username;
						String password_ = default_password;

						// Builds the live stream address as server, "live/", user, password, then
						// stream id plus ".ts". For example stream id 123 gives
						// ".../live/<user>/<pass>/123.ts". The server and user come from the item
						// only when longer than one character; the password always comes from
						// default_password.
						last_media_url = format_url(server_) + "live/" + username_ + "/" + password_ + "/" + home_menu_model[home_menu_line_number].get(position).stream_id + ".ts";
						last_stream_id = home_menu_model[home_menu_line_number].get(position).stream_id;
						last_title_player = home_menu_model[menu_home_num].get(position).getgrid_name();

						play_url(last_media_url);
						return ;
					}

					if(isNumeric(home_menu_model[menu_home_num].get(position).category_id))
					{
						if(!group_type.isEmpty()) current_category_type = group_type;
						empty_categories();
						load_categories("",false);
						select_home_item(position);
						show_live(true,"playlist");
						findViewById(R.id.playlist_wide_icon2).setVisibility(View.GONE);
						load_live_playlist(home_menu_model[home_menu_line_number].get(position).category_id,0,home_menu_model[home_menu_line_number].get(position).getgrid_name());


						return ;
					}

				}

				if(position>=0)
				{
					current_category_type = home_menu_model[home_menu_line_number].get(position).get_home_id();
					load_categories(home_menu_model[home_menu_line_number].get(position).filter,true);
					return ;
				}

				if(!group_type.isEmpty())
				{
					current_category_type = group_type;
					load_categories("",true);
					return ;
				}


				}
				catch (Exception e){}


	}

    	public static void scrollToView(View view) {
		if (view == null) return;

		// Find the first ScrollView ancestor
		View parent = (View) view.getParent();
		ScrollView scrollView = null;
		while (parent != null) {
			if (parent instanceof ScrollView) {
				scrollView = (ScrollView) parent;
				break;
			}
			parent = (View) parent.getParent();
		}

		if (scrollView == null) return;

		// Top and bottom are taken relative to the view's parent. For example, with top 900,
		// bottom 1000, scrollY 200 and height 600, the visible band is 200..800, so it scrolls to
		// 1000 - 600 = 400.
		int viewTop = view.getTop();
		int viewBottom = view.getBottom();
		int scrollY = scrollView.getScrollY();
		int scrollHeight = scrollView.getHeight();
		int visibleTop = scrollY;
		int visibleBottom = scrollY + scrollHeight;

		// Already fully visible → do nothing
		if (viewTop >= visibleTop && viewBottom <= visibleBottom) {
			return;
		}

		// If top is above visible area → scroll to top
		if (viewTop < visibleTop) {
			scrollView.smoothScrollTo(0, viewTop);
		}

		// If bottom is below visible area → scroll so that bottom becomes visible
		else {
			scrollView.smoothScrollTo(0, viewBottom - scrollHeight);
		}
	}


	public static void set_tag(View v, String tag_id, String tag_value)
	{
		if(v==null || tag_id==null) return;
		// The key is the name's hashCode, so two names with equal hashes share one tag slot.
		int key = tag_id.hashCode();
		v.setTag(key,tag_value);
	}



	/**
	 * Returns null only for null arguments, and "" when the stored tag is missing or not a String.
	 */
	public static String get_tag(View v, String tag_id)
	{
		if(v==null || tag_id==null) return null;
		int key = tag_id.hashCode();
		Object value = v.getTag(key);
		if (value instanceof String) {
			return (String) value ;
		} else {
			return "";
		}
	}

	public void setup_theme_default_home_item(View item_view,int pos, int home_menu_line_number)
	{
		try
		{
			apply_theme_layout(item_view,layout_config,"home_default_container_item");
		}
		catch (Exception e){toast("Error Theme");}

	}

	public void home_unlight_menu()
	{
		for(int i=0;i<nb_max_home_menu_lines;i++)
		{
			if(is_visible("scrollview_item_" + String.valueOf(i)))
			apply_theme_layout(get_view_by_id("scrollview_item_" + String.valueOf(i)), layout_config,"scrollview_home_vertical_item");
		}
		last_item_vertical_menu_selected = "";
	}

	public void home_light_vertical_menu()
	{

		if(!are_same(current_context,"home")) return;


		// The first call resets the theme of every visible line once. After that, only the
		// previous and the new line are restyled.
		if(!theme_menu_vertical_home_inited)
		{
			theme_menu_vertical_home_inited = true;
			for (int i = 0; i < nb_max_home_menu_lines; i++) {
				if (is_visible("scrollview_item_" + String.valueOf(i)))
					apply_theme_layout(get_view_by_id("scrollview_item_" + String.valueOf(i)), layout_config, "scrollview_home_vertical_item");
			}

		}

		View im = get_view_by_id("scrollview_item_" + String.valueOf(home_menu_line_number));
		if(!last_item_vertical_menu_selected.isEmpty())
		{

			// Already highlighted, so no restyle and no scroll.
			if(are_same("scrollview_item_" +  String.valueOf(home_menu_line_number) ,last_item_vertical_menu_selected) ) return;


			apply_theme_layout(get_view_by_id(last_item_vertical_menu_selected), layout_config,"scrollview_home_vertical_item");

		}

		apply_theme_layout(im, layout_config,"scrollview_home_vertical_item_selected");
		last_item_vertical_menu_selected = "scrollview_item_" + String.valueOf(home_menu_line_number);
		scrollToView(im);
	}
public void unselect_last_home_item(int num)
	{
		// A negative index, such as the initial -1, means there is nothing to restore.
		if(num<0) return;
		try
		{
			apply_theme_layout(home_menu_model[num].get(home_menu_line[num]).item_view,layout_config,"home_default_container_item");
		}
		catch (Exception e){}

	}
	public void select_last_home_item()
	{
		try
		{
			if(!home_menu_inited) return;
			// Resets a negative stored position to the first item before selecting it.
			if(home_menu_line[home_menu_line_number]<0) home_menu_line[home_menu_line_number] = 0;
			select_home_item(home_menu_line[home_menu_line_number]);

		} catch (Exception ex)
		{
		}
	}
	public void select_home_item(int position)
	{
		select_home_item(position,false);
	}
	public boolean first_select_home = true;
	public boolean initial_home_view = true;
	public boolean protected_select_home_item = true;

	public void select_home_item(int position, final boolean first)
	{

		if(!home_menu_inited) return;

		// Debounce of 200 ms on Amazon devices and 50 ms elsewhere. It is taken before the context
		// check, so a call outside "home" still blocks the next one for that window.
		if(!protected_select_home_item) return;
		protected_select_home_item = false;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				protected_select_home_item = true;
			}
		}, isAmazon() ?  200: 50);


		if(!are_same(current_context,"home")) return;

		if(home_menu_model==null) return;

			if(home_menu_line_number<0) return;
			if(home_menu_line_number>=home_menu_model.length) return;
			if(home_menu_model[home_menu_line_number]==null) return;


        if(home_menu_line_number>= home_menu_line.length) return;
				int lineSize  = home_menu_model[home_menu_line_number].size();
				if (lineSize == 0) return;

				// Clamps the position into the line. For example, with 5 items a request for 9
				// selects 4, and -1 selects 0. select_up_grid_home depends on this, because it can
				// pass the full size.
				if (position<0) position = 0;
				if (position >= lineSize) position = lineSize - 1;



			if(home_menu_model[home_menu_line_number].get(position)==null) return;
			home_menu_line[home_menu_line_number] = position; // selected pos



			try
			{
				home_light_vertical_menu();
			}catch (Exception e){}


		if(home_menu_inited)
		{
			try
			{


				// A background longer than two characters that contains "mp4" or "/raw/" becomes
				// the home video; any other such background is shown as the image. Otherwise the
				// line's "menu_video" is played if set.
				if(home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background.length()>2)
				{
					if(home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background.contains("mp4") || home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background.contains("/raw/"))
					{
						current_home_video = home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background;
					}
					else
					{
						if(bg_home!=home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background)
						{
							bg_home = home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background;
							ThemeEffects.setImageSrc((ImageView) findViewById(R.id.bgapp_image_home), home_menu_model[home_menu_line_number].get(home_menu_line[home_menu_line_number]).background,false,true);

						}


					}

				}
				else
				{
					if(!home_menu.getJSONArray(home_menu_line_number).getJSONObject(0).getString("menu_video").isEmpty())
					{

						if(are_same(current_context,"home"))
						{
							current_home_video = home_menu.getJSONArray(home_menu_line_number).getJSONObject(0).getString("menu_video");
							play_home_video_background(current_home_video,false,5,false);
						}
					}
					else
					{
						if(bg_home!=default_bg_home)
						{
							bg_home = default_bg_home;

						}
					}
				}
			}
			catch (Exception e){}
		}



		if(home_menu_inited)
		{
			if(video_intro_is_ended)
			{
				// Only after the intro video has ended are the other lines' containers hidden, so
				// before that every line stays visible.
				for(int i=0;i<nb_max_home_menu_lines;i++)
				{
					if(i!=home_menu_line_number)
					{
						try
						{
							View container = get_view_by_id("container_home_menu_" + String.valueOf(i));
							if(container!=null) container.setVisibility(View.GONE);
						}
						catch (Exception e){}
					}
				}
			}
		}

		try
		{
			if(home_menu_inited && video_intro_is_ended){
				// Restores the theme of the previously selected item only after the intro has
				// ended and only when the position changed.
				if(last_home_position_selected!=position) unselect_last_home_item(last_home_position_selected);
			}
			last_home_position_selected = position;
			if(home_menu_inited)
			{
				if(video_intro_is_ended && !is_visible("container_home_menu_" + String.valueOf(home_menu_line_number)))
				{
					// Marks the first second after a line's container becomes visible again.
					initial_home_view = true;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							initial_home_view = false;
						}
					}, 1000);
				}
			}

			View container = get_view_by_id("container_home_menu_" + String.valueOf(home_menu_line_number));
			if(container!=null)
			{
				container.setVisibility(View.VISIBLE);
			}
			if(gridview_home_menu!=null) if(home_menu_line_number<gridview_home_menu.length) if(gridview_home_menu[home_menu_line_number]!=null) gridview_home_menu[home_menu_line_number].scrollToItem(home_menu_line[home_menu_line_number]);
		}catch (Exception e){}





		first_select_home = false;

	}
	public int n_inform = 0;
	public void inform()
	{
		n_inform ++;
	}

	public void home_next()
	{
		select_right_grid_home();
	}
	public void home_previous()
	{
		select_left_grid_home();
	}
	public void select_up_grid_home()
	{
		// From the top line, focus moves to the first visible icon in this fixed order, and the
		// home line loses its highlight.
		if(home_menu_line_number==0)
		{
			unselect_last_home_item(last_home_position_selected);
			home_unlight_menu();
			if(is_visible("home_icon_player_layout"))
			{
				select("home_icon_player_layout",true);
			}
			else if(is_visible("home_icon_grid_list"))
			{
				select("home_icon_grid_list",true);
			}
			else if(is_visible("home_icon_account"))
			{
				select("home_icon_account",true);
			}
			else if(is_visible("home_icon_whatsapp"))
			{
				select("home_icon_whatsapp",true);
			}
			else if(is_visible("home_icon_setting"))
			{
				select("home_icon_setting",true);
			}
			else if(is_visible("home_icon_exit"))
			{
				select("home_icon_exit",true);
			}

			return;
		}

		int n = home_menu_line_number-1;
		if(n>=0)
		{
				home_menu_line_number = n;
				// select the last if the position doesn't exist
				last_home_column_number = Math.min(home_menu_model[n].size(),home_menu_line[home_menu_line_number]);
				select_home_item(last_home_column_number);
				return ;
		}
	}

}
