/*
 * Binds each CategoriesPlayerModel to a row inflated from categories_player_items, shows its title
 * through the player's utf8 and picks one of three theme keys. The row at the player's
 * last_categories_player_position is themed selected or selected-off, and every other row gets the
 * default key. Each bind also stores the row view back into its model.
 */
package com.player.bayos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoriesPlayerAdapter extends ArrayAdapter<CategoriesPlayerModel> {
	private Context context;
	private ArrayList<CategoriesPlayerModel> items;

	public CategoriesPlayerAdapter(Context context, ArrayList<CategoriesPlayerModel> CategoriesPlayerModelArrayList) {
		super(context, 0, CategoriesPlayerModelArrayList);

		this.context = context;
		items = CategoriesPlayerModelArrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Check if an existing view is being reused, otherwise inflate the view
		View listitemView = convertView;
		if (listitemView == null) {
			listitemView = LayoutInflater.from(getContext()).inflate(R.layout.categories_player_items, parent, false);
		}

		// Get the data item from the position
		CategoriesPlayerModel grModel = getItem(position);

		// Overwritten on every bind, since a recycled row can now show a different model.
		grModel.item_view = listitemView;

		TextView gridtext = listitemView.findViewById(R.id.categories_player_items_grid_text);

		gridtext.setText(grModel.player.utf8(grModel.getTitle()));

		// The full selected look needs both the categories_player context and an empty
		// current_selected_view_name; if either fails, the remembered row is still marked but with
		// the off theme.
		if (grModel.player.last_categories_player_position == position) {
			if (grModel.player.are_same(PlayerActivity.current_context,"categories_player") && grModel.player.current_selected_view_name.isEmpty())
			{
				grModel.player.apply_theme(listitemView, "categories_player_item_selected");
			} else {
				grModel.player.apply_theme(listitemView, "categories_player_item_selected_off");
			}
		}
		else {
			grModel.player.apply_theme(listitemView, "categories_player_item_default");
		}

		// Return the completed view
		return listitemView;
	}
}
