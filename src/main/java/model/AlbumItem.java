package model;

import java.util.ArrayList;

/**
 * One folder (MediaStore bucket) and its videos.
 */
public class AlbumItem {
    public String bucketId;
    public String bucketName;
    public ArrayList<VideoItem> videos = new ArrayList<>();
}
