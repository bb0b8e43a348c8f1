/*
 * Holds one playlist entry's stream fields together with the PlayerActivity and bound row view
 * that PlaylistPlayerAdapter reads and writes when drawing it.
 */
package com.player.bayos;

import android.view.View;

public class PlaylistPlayerModel {
    public PlayerActivity player;

    public  String          title;
    public  String          stream_id;
    public  String          stream_type;
    public  String          stream_icon;
    public  String          stream_extension;
    /**
     * This field is not set by the constructor, so it stays 0 until assigned.
     */
    public  int             real_position;
    /**
     * This field is a boxed Boolean that starts as false.
     */
    public  Boolean         image_loaded = false;
    /**
     * PlaylistPlayerAdapter.getView assigns this field each time the row is bound, and it is null
     * before the first bind.
     */
    public  View            item_view;


    public PlaylistPlayerModel(PlayerActivity player, String title, String stream_id, String stream_type, String stream_extension, String stream_icon) {
        this.player             = player;
        this.title              = title;
        this.stream_id          = stream_id;
        this.stream_type        = stream_type;
        this.stream_icon        = stream_icon;
        this.stream_extension   = stream_extension;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStreamId() {
        return stream_id;
    }

    public void setStreamId(String stream_id) {
        this.stream_id = stream_id;
    }
}
