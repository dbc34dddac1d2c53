package model;

/** Result of a delete (0x32) reply: 1 when the device deleted the file. */
public class DeletePlaylistModel {
    public int deletePlaylist;
}
