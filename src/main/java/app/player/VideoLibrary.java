/*
 * Holds a process-wide list of album items and a ready flag as static fields.
 */
package app.player;

import java.util.ArrayList;

import model.AlbumItem;

public class VideoLibrary {
    public static ArrayList<AlbumItem> items = new ArrayList<AlbumItem>();
    public static boolean ready = false;
}
