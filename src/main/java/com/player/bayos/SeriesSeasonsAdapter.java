/*
 * Shows one button per season in a RecyclerView and styles each through the PlayerActivity held by
 * that season's model. Selection state is not kept in the adapter; it is read from and written to
 * that player object. Binding marks the button selected or unselected, and a click stores the
 * position on the player before asking it to select that row and show that season's episodes.
 */
package com.player.bayos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SeriesSeasonsAdapter extends RecyclerView.Adapter<SeriesSeasonsAdapter.MyViewHolder> {

    private ArrayList<SeriesSeasonsModel> items;
    private Context context;
    private PlayerActivity player;

    public SeriesSeasonsAdapter(Context context, ArrayList<SeriesSeasonsModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.series_seasons_item, viewGroup, false);
        MyViewHolder mvh = new MyViewHolder(view);
        return mvh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        // Keeps the bound row's view on the model; because holders are recycled, it refers to
        // whichever row most recently bound this item.
        items.get(i).item_view = myViewHolder.container;
        myViewHolder.button_season.setText(items.get(i).grid_name);
        // A row is highlighted only when the player's current_selected_view_name is empty and this
        // is the player's last chosen season; for example, with last_series_info_position 2, only
        // row 2 is styled selected and the series info image is re-themed.
        if ("".equals(items.get(i).player.current_selected_view_name) && items.get(i).player.last_series_info_position == i) {
            items.get(i).player.apply_theme(myViewHolder.button_season, "select");
            items.get(i).player.apply_theme(myViewHolder.button_season, "select_season");
            items.get(i).player.apply_theme(items.get(i).player.get_view_by_id("series_info_image"), "series_info_image");
        } else {
            items.get(i).player.apply_theme(myViewHolder.button_season, "unselect");
            items.get(i).player.apply_theme(myViewHolder.button_season, "unselect_season");
        }
        // The click listener is attached on every bind, since a recycled or new holder may show an
        // item another holder showed before.
        items.get(i).is_inited = true;
        myViewHolder.button_season.setOnClickListener(v -> {
            // The position is stored before the next two calls, so it is already updated when they
            // run.
            items.get(i).player.last_series_info_position = i;
            items.get(i).player.select_series_info_item(i);
            items.get(i).player.show_season_episodes(items.get(i).season_id, "",false);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        Button button_season;
        View container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView;
            button_season = itemView.findViewById(R.id.series_seasons_button);
        }

    }
}
