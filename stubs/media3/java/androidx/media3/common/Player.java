// Stand-in for media3's Player, with only the members this app calls.
package androidx.media3.common;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * This Listener has only onPlaybackStateChanged, unlike media3's Player.Listener, which has
     * many more default callbacks.
     */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }
    }

    void addListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void seekTo(long positionMs);

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    void pause();

    void setPlaybackSpeed(float speed);

    long getDuration();

    long getCurrentPosition();

    void stop();

    void clearMediaItems();

    void release();
}
