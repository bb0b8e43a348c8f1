/*
 * Binds each GridPlaylistModel to a card inflated from card_item, setting its name, image, theme
 * and favorite icon. Name and image are reset only when the card's text differs from the model's
 * converted name. The card at the shared selected_position_gridview_playlist is themed selected
 * and requests focus only in playlist context with no view name selected. Tapping the favorite
 * icon sets the player's click_icon_favorite for 50 ms while it adds or removes a favorite.
 */
package com.player.bayos;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridPlaylistAdapter extends ArrayAdapter<GridPlaylistModel> {
	private Context context;
	private ArrayList<GridPlaylistModel> items;

	public GridPlaylistAdapter(Context context, ArrayList<GridPlaylistModel> GridPlaylistModelArrayList) {
		super(context, 0, GridPlaylistModelArrayList);

		this.context = context;
		items = GridPlaylistModelArrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Check if an existing view is being reused, otherwise inflate the view
		View listitemView = convertView;
		if (listitemView == null) {
			listitemView = LayoutInflater.from(getContext()).inflate(R.layout.card_item, parent, false);
		}

		// Get the data item from the position
		GridPlaylistModel grModel = getItem(position);

		grModel.item_view = listitemView;

		TextView gridtext = listitemView.findViewById(R.id.card_items_text);

		// A recycled card already showing the same name leaves both the text and the image
		// untouched, so the image is not reloaded.
		boolean item_changed = !grModel.player.are_same(gridtext.getText().toString(), grModel.player.utf8(grModel.getgrid_name()));

		if (item_changed) gridtext.setText(grModel.player.utf8(grModel.getgrid_name()));

		 if (PlayerActivity.selected_position_gridview_playlist == position) {
			 if (!grModel.player.current_selected_view_name.isEmpty())
			 {
				 grModel.player.apply_theme(listitemView, "card_items_unselected");
			 } else {
				 if (grModel.player.are_same(PlayerActivity.current_context,"playlist")) {
					 grModel.player.apply_theme(listitemView, "card_items_selected");
					 // Runs on every bind of the selected card while the playlist context is
					 // active.
					 listitemView.requestFocus();
				 } else grModel.player.apply_theme(listitemView, "card_items_unselected");
			 }
		 }
		else grModel.player.apply_theme(listitemView, "card_items_unselected");

		try
		{
			// The favorite listener is attached on every bind, since a recycled view may show a
			// model another view showed before.
			grModel.image_loaded = true;
			((ImageView) listitemView.findViewById(R.id.card_items_grid_favorite)).setFocusable(false);
			((ImageView) listitemView.findViewById(R.id.card_items_grid_favorite)).setOnClickListener(view -> {
				grModel.player.click_icon_favorite = true;
				// With last_category_id equal to -1 the icon deletes the stream from favorites;
				// any other id, including null, adds it.
				if ("-1".equals(grModel.player.last_category_id))
				{
					grModel.player.del_favorite(grModel.stream_type, grModel.stream_id, true);
				} else grModel.player.add_favorite(grModel.stream_type, grModel.stream_id, grModel.grid_name, grModel.getImgid());
				// new Handler() binds to the current thread's Looper, here the UI thread running
				// the click, and clears the flag 50 ms later.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						grModel.player.click_icon_favorite = false;
					}
				}, 50L);
			});
		}catch(Exception e)
		{}

		try
		{
			if (item_changed) {
				if (grModel.getImgid().indexOf("http") == 0)
					ThemeEffects.setImageSrc(listitemView.findViewById(R.id.card_items_grid_image), grModel.getImgid());
			}
		}catch(Exception e)
		{}

		// Return the completed view
		return listitemView;
	}
}
