/*
 * Binds each CategoryModel to a row inflated from categories_item, shows its utf8-converted title
 * and applies one of three theme keys. The row at the player's last_category_position is themed
 * selected only when no view name is selected and current_context is categories. Otherwise that
 * row is selected-off, and all other rows use the default key.
 */
package com.player.bayos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<CategoryModel> {
	private Context context;
	private ArrayList<CategoryModel> items;

	public CategoryAdapter(Context context, ArrayList<CategoryModel> CategoryModelArrayList) {
		super(context, 0, CategoryModelArrayList);

		this.context = context;
		items = CategoryModelArrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Check if an existing view is being reused, otherwise inflate the view
		View listitemView = convertView;
		if (listitemView == null) {
			listitemView = LayoutInflater.from(getContext()).inflate(R.layout.categories_item, parent, false);
		}

		// Get the data item from the position
		CategoryModel grModel = getItem(position);

		// Overwritten on every bind, since list views recycle rows across positions.
		grModel.item_view = listitemView;

		TextView gridtext = listitemView.findViewById(R.id.categories_items_grid_text);

		gridtext.setText(grModel.player.utf8(grModel.getTitle()));

		if (grModel.player.last_category_position == position) {
			// A non-empty current_selected_view_name overrides the context check and dims the
			// remembered category.
			if (!grModel.player.current_selected_view_name.isEmpty())
			{
				grModel.player.apply_theme(listitemView, "categories_item_selected_off");
			} else {
				if (PlayerActivity.current_context == "categories")
				{
					grModel.player.apply_theme(listitemView, "categories_item_selected");
				} else {
					grModel.player.apply_theme(listitemView, "categories_item_selected_off");
				}
			}
		}
		else {
			grModel.player.apply_theme(listitemView, "categories_item_default");
		}

		// Return the completed view
		return listitemView;
	}
}
