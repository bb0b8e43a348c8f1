/*
 * Holds one home menu entry built from sixteen constructor arguments: its type, name, id, icon and
 * background images, filter, line number, server login values, m3u_plus, category and stream ids,
 * and the owning PlayerActivity. The image views, item view and is_inited flag are not set by the
 * constructor and start null or false, so code that fills them must run before they are read.
 */
package com.player.bayos;

import android.view.View;
import android.widget.ImageView;

public class HomeMenuModel {
	public String type = "";
	public String category_id;
	public String background_icon;
	public String grid_name;
	public String icon;
	public String background;
	public String background_playlist;
	public String filter;
	public int home_menu_line_number=0;
	public PlayerActivity player;
	public ImageView image_icon;
	public ImageView image_background;
	/**
	 * Boxed Boolean starting at false; the constructor never changes it.
	 */
	public Boolean is_inited=false;
	public View item_view;
	public String server;
	public String username;
	public String password;
	public String m3u_plus;
	/**
	 * The empty default is replaced by the constructor, so a null argument leaves stream_id null.
	 */
	public String stream_id = "";
	public String home_id;

	public HomeMenuModel(PlayerActivity player, String type, String grid_name, String home_id, String icon, String background_icon,
						 String filter, String background, String background_playlist, String server, String username,
						 String password, String category_id, String stream_id, String m3u_plus, int home_menu_line_number) {
		this.player=player;
		this.type = type;
		this.grid_name = grid_name;
		this.icon = icon;
		this.home_menu_line_number = home_menu_line_number;
		this.background_icon = background_icon;
		this.home_id = home_id;
		this.category_id = category_id;
		this.background = background;
		this.background_playlist = background_playlist;
		this.filter = filter;
		this.server = server;
		this.username = username;
		this.password = password;
		this.m3u_plus = m3u_plus;
		this.stream_id = stream_id;
	}

	public String getgrid_name() {
		return grid_name;
	}

	public void setgrid_name(String grid_name) {
		this.grid_name = grid_name;
	}

	public String get_icon() {
		return icon;
	}

	public String get_background_icon() {
		return background_icon;
	}

	public String get_background_playlist() {
		return background_playlist;
	}

	public String get_home_id() {
		return home_id;
	}

	public void set_icon(String icon) {
		this.icon = icon;
	}
}
