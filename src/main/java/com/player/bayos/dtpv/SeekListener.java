package com.player.bayos.dtpv;

/**
 * Has two abstract methods, so a lambda cannot implement it.
 */
public interface SeekListener {

    /**
     *  Called when video reaches start point.
     */
    void onVideoStartReached();

    /**
     * Called when video reaches end point.
     */
    void onVideoEndReached();
}
