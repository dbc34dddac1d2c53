package com.prinefen.middle.model;

import java.io.Serializable;

/** One entry of a device's file list: its name and its one-based position. */
public class PlayerListModel implements Serializable {
    public String fileName;
    public int position;

    public PlayerListModel(String fileName, int position) {
        this.fileName = fileName;
        this.position = position;
    }
}
