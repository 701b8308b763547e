package model;

import java.io.Serializable;

/**
 * One video as GetFileList1 reads it from MediaStore. viewType 1 is a video row, the only kind
 * VideoListAdapter shows.
 */
public class VideoItem implements Serializable {
    public String path;
    public String displayName;
    public int duration;
    public String bucketId;
    public String thumbnail;
    public String id;
    public String size;
    public String mimeType;
    public String bucketName;
    public String date;
    public String title;
    public int width;
    public int height;
    public int viewType = 1;
    public String details;
}
