package media;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.VideoItem;

/**
 * The device's videos grouped by folder. MediaLoader fills the loaded* fields; the listener copies
 * them into the others.
 */
public class MediaData {
    public ArrayList<String> folderPaths = new ArrayList<>();
    public ArrayList<String> loadedFolderPaths = new ArrayList<>();
    public LinkedHashMap<String, ArrayList<VideoItem>> folderVideos = new LinkedHashMap<>();
    public LinkedHashMap<String, ArrayList<VideoItem>> loadedFolderVideos = new LinkedHashMap<>();
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public ArrayList<VideoItem> loadedVideos = new ArrayList<>();
}
