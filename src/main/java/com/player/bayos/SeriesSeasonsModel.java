/*
 * Holds one season's display name, id and owning player, plus the row view and init flag the
 * adapter fills in on each bind.
 */
package com.player.bayos;

import android.view.View;

public class SeriesSeasonsModel {
    public String season_id;
    public Boolean is_inited = false;
    public String grid_name;
    public View item_view;
    public PlayerActivity player;

    public SeriesSeasonsModel(PlayerActivity player, String grid_name, String season_id) {
        this.player = player;
        this.grid_name = grid_name;
        this.season_id = season_id;
    }

    public String getgrid_name() {
        return grid_name;
    }

    public void setgrid_name(String grid_name) {
        this.grid_name = grid_name;
    }
}
