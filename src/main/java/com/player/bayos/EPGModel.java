package com.player.bayos;

import android.view.View;

/**
 * One EPG listing. The start time is kept as the server sent it and shown as is.
 */
public class EPGModel {
	public String start;
	public String title;
	public String url;
	public String cover;
	public View item_view;
	public PlayerActivity player;

	public EPGModel(PlayerActivity player, String start, String title, String url, String cover) {
		this.player=player;
		this.start = start;
		this.title = title;
		this.url = url;
		this.cover = cover;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return start;
	}
}
