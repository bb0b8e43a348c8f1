/*
 * Holds one playlist card for GridPlaylistAdapter: display name, image URL, stream id and type,
 * the owning PlayerActivity and the last bound view.
 */
package com.player.bayos;

import android.view.View;

public class GridPlaylistModel {
	public String grid_name = "";
	/**
	 * Returned by both getImgid and get_icon; the adapter loads it only when it begins with http.
	 */
	public String imgid = "";
	public String stream_id = "";
	public String stream_type = "";
	public Boolean image_loaded=false;
	public View item_view;
	public PlayerActivity player;

	public GridPlaylistModel(PlayerActivity player, String grid_name, String stream_id, String imgid, String stream_type) {
		this.player=player;
		this.stream_type = stream_type;
		this.grid_name = grid_name;
		this.imgid = imgid;
		this.stream_id = stream_id;
	}

	public String getgrid_name() {
		return grid_name;
	}

	public void setgrid_name(String grid_name) {
		this.grid_name = grid_name;
	}

	public String getImgid() {
		return imgid;
	}

	public String get_icon() {
		return imgid;
	}

	public String get_stream_id() {
		return stream_id;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}
}
