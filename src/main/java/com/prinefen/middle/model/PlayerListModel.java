package com.prinefen.middle.model;

import java.io.Serializable;

/**
 * One entry of a device playlist, as parsed from the device's playlist JSON and shown in the
 * playlist rows. Written from its users (BasePlayListFragment, PlayerListAdapter(2),
 * PlayerListItemBinding2, the rename and order helpers, the WLDY PlayerListHandler).
 */
public class PlayerListModel implements Serializable {
    // position in the device's list, as sent back in play/delete/count commands
    public int index;
    // index of the entry the device is playing
    public int currentIndex;
    public int position;
    public int playingPosition;
    public int order;
    // 1 for a video entry (shown with a thumbnail), 0 for a picture
    public int type;
    // loop count, at least 1
    public int count;
    // the entry's status on the device ("status" in the playlist JSON); 1 hides it
    public int hidden;
    public boolean playing;
    public boolean manualPlaying;
    // the current entry while paused
    public boolean active;
    public boolean checked;
    public String name;
    // play time as text, e.g. "02:05"
    public String info;
    public String fileName;
    public String displayName;

    public PlayerListModel() {
    }

    /** A WLDY list entry: its file name and its one-based position. */
    public PlayerListModel(String fileName, int position) {
        this.fileName = fileName;
        this.name = fileName;
        this.position = position;
    }
}
