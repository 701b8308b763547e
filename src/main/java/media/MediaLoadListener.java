/*
 * Callback that receives the finished MediaData on the main thread.
 */
package media;

public interface MediaLoadListener {
    void onDataLoaded(MediaData data);
}
