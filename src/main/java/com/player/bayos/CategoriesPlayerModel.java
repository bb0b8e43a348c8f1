/*
 * Holds one category row for CategoriesPlayerAdapter: its title, id, type and icon, and the
 * PlayerActivity whose state and theming the adapter reads.
 */
package com.player.bayos;

import android.view.View;

public class CategoriesPlayerModel {
	public String title;
	public String category_id;
	public String category_icon;
	public String category_type;
	public Boolean image_loaded=false;
	/**
	 * Set by the adapter on each bind, so it holds the last row view used for this item, which may
	 * since have been recycled.
	 */
	public View item_view;
	public PlayerActivity player;
	public int real_position;

	public CategoriesPlayerModel(PlayerActivity player, String title, String category_id, String category_type, String category_icon) {
		this.player=player;
		this.title = title;
		this.category_id = category_id;
		this.category_type = category_type;
		this.category_icon = category_icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategoryId() {
		return category_id;
	}

	public void setCategoryId(String category_id) {
		this.category_id = category_id;
	}
}
