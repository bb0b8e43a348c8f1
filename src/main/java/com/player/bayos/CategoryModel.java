package com.player.bayos;

import android.view.View;

/**
 * Row data for the categories list. The category id is kept as given: the fixed entries use "-1"
 * to "-4", server entries their category_id.
 */
public class CategoryModel {
	public String title;
	public String category_id;
	public View item_view;
	public PlayerActivity player;

	public CategoryModel(PlayerActivity player, String title, String category_id) {
		this.player=player;
		this.title = title;
		this.category_id = category_id;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category_id;
	}
}
