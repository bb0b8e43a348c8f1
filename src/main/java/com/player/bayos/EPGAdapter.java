/*
 * Binds each EPGModel to a row inflated from epg_item, showing its title and time through the
 * player's utf8 and loading an http cover into the epg_play view. The row at last_epg_position
 * gets the selected theme keys only while the player's epg_focused flag is set. Other rows get
 * unselected keys plus an alternating background. The selected row's height is stored in the
 * player.
 */
package com.player.bayos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EPGAdapter extends ArrayAdapter<EPGModel> {
	private Context context;
	private ArrayList<EPGModel> items;

	public EPGAdapter(Context context, ArrayList<EPGModel> EPGModelArrayList) {
		super(context, 0, EPGModelArrayList);

		this.context = context;
		items = EPGModelArrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Check if an existing view is being reused, otherwise inflate the view
		View listitemView = convertView;
		if (listitemView == null) {
			listitemView = LayoutInflater.from(getContext()).inflate(R.layout.epg_item, parent, false);
		}

		// Get the data item from the position
		EPGModel grModel = getItem(position);

		grModel.item_view = listitemView;

		TextView gridtext = listitemView.findViewById(R.id.epg_title);
		TextView time_start = listitemView.findViewById(R.id.epg_time);

		gridtext.setText(grModel.player.utf8(grModel.getTitle()));
		time_start.setText(grModel.player.utf8(grModel.getTime()));

		try
		{
			// indexOf("http")==0 works as a starts-with check; a null cover throws and is
			// swallowed, so the row keeps whatever image it held before.
			if (grModel.cover.indexOf("http")==0) ThemeEffects.setImageSrc(listitemView.findViewById(R.id.epg_play), grModel.cover);
		}catch (Exception e){}

		try {
			// The last position stays recorded when epg_focused is false, and that row is then
			// drawn with the unselected keys like the others.
			if (grModel.player.last_epg_position == position && grModel.player.epg_focused) {
				grModel.player.apply_theme(listitemView, "select");
				grModel.player.apply_theme(listitemView, "epg_selected");
				grModel.player.apply_theme(listitemView.findViewById(R.id.epg_play), "epg_selected_icon");
				grModel.player.apply_theme(listitemView.findViewById(R.id.epg_title), "epg_selected_text");
				grModel.player.apply_theme(listitemView.findViewById(R.id.epg_time), "epg_selected_text_time");
				// Only a positive height is stored, so a row measured before layout, reporting 0,
				// keeps the earlier value in height_cur_epg_item.
				if (grModel.player.get_height_view(listitemView) > 0) {
					grModel.player.height_cur_epg_item = grModel.player.get_height_view(listitemView);
				}
			} else {
				grModel.player.apply_theme(listitemView, "unselect");
				grModel.player.apply_theme(listitemView, "epg_unselected");

				// Even positions get pair and odd get unpair, e.g. rows 0, 2, 4 pair and rows 1, 3
				// unpair.
				if (position % 2 == 0) {
					grModel.player.apply_theme(listitemView, "epg_item_pair");
				} else {
					grModel.player.apply_theme(listitemView, "epg_item_unpair");
				}

				grModel.player.apply_theme(listitemView.findViewById(R.id.epg_play), "epg_unselected_icon");
				grModel.player.apply_theme(listitemView.findViewById(R.id.epg_title), "epg_unselected_text");
				grModel.player.apply_theme(listitemView.findViewById(R.id.epg_time), "epg_unselected_text_time");
			}
		}catch (Exception E){};

		// Return the completed view
		return listitemView;
	}
}
