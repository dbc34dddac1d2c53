package com.prinefen.middle.model;

import java.io.Serializable;

/** One entry of a device's file list: its name and its one-based position. */
public class PlayerListModel implements Serializable {
    public String fileName;
    // the name shown and compared when a new file is named; the file name at first
    public String name;
    public int position;
    // position of the entry the device is playing (set on the current-play message 2011)
    public int playingPosition;
    public boolean playing;
    public boolean manualPlaying;
    public boolean checked;

    public PlayerListModel(String fileName, int position) {
        this.fileName = fileName;
        this.name = fileName;
        this.position = position;
    }
}
