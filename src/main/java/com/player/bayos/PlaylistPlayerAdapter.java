/*
 * Binds PlaylistPlayerModel rows to recycled list views, setting the title, a theme that depends
 * on whether the row is the player's last selected position and which view has focus, and an
 * optional icon.
 */
package com.player.bayos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PlaylistPlayerAdapter extends ArrayAdapter<PlaylistPlayerModel> {
    private Context                     context;
    private ArrayList<PlaylistPlayerModel> items;

    public PlaylistPlayerAdapter(Context context, ArrayList<PlaylistPlayerModel> items) {
       super(context, 0, items);
       this.context = context;
       this.items  = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
          // A view is inflated only when the list has none to recycle.
          if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.playlist_player_item, parent, false);
          PlaylistPlayerModel model = getItem(position);
          // The model keeps the view it was last bound to, and a recycled view may later be bound
          // to a different model.
          model.item_view = convertView;

          TextView textView = convertView.findViewById(R.id.playlist_player_items_grid_text);
          textView.setText( model.player.utf8(model.getTitle()) );

          // The row at the player's last playlist position gets a selected theme, while all other
          // rows get the default theme.
          if (model.player.last_playlist_player_position == position){

              // MUTED
              if (!model.player.current_selected_view_name.isEmpty()){
                  model.player.apply_theme(convertView , "playlist_player_item_selected_off");
              }else{
                  // Focused
                  if (PlayerActivity.current_context == "playlist_player"){
                      model.player.apply_theme(convertView , "playlist_player_item_selected");
                  }else{
                      // Unfocused
                      model.player.apply_theme(convertView , "playlist_player_item_selected_off");
                  }
              }

          }else{
              model.player.apply_theme(convertView, "playlist_player_item_default");
          }

          // The icon is set only when the player enables playlist icons.
          if (model.player.show_playlist_player_icons) {
              ThemeEffects.setImageSrc(convertView.findViewById(R.id.playlist_player_items_grid_image), model.stream_icon);
          }

          return convertView;
    }
}
