// Stand-in for media3's ExoPlayer implementation: a clock-driven player that reads the MP4 duration and decodes nothing.
package androidx.media3.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.MediaItem;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ClockPlayer implements ExoPlayer {

    private static final long TIME_UNSET = -9223372036854775807L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private final Runnable endCheck = this::checkEnded;
    private MediaItem mediaItem;
    private boolean playWhenReady;
    private float speed = 1f;
    private long basePosition;
    private long baseTime;
    private long duration = TIME_UNSET;
    private int state = STATE_IDLE;
    private int generation;

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaItem(MediaItem item) {
        clearMediaItems();
        mediaItem = item;
    }

    @Override
    public void prepare() {
        // A duration that can't be read sends the player back to STATE_IDLE without any error
        // callback, whereas media3's ExoPlayer reports a playback error to its listeners.
        if (mediaItem == null || state != STATE_IDLE) return;
        int gen = generation;
        String uri = mediaItem.uri;
        setState(STATE_BUFFERING);
        Thread reader = new Thread(() -> {
            long ms = readDurationMs(uri);
            handler.post(() -> {
                if (gen == generation) prepared(ms);
            });
        });
        reader.setDaemon(true);
        reader.start();
    }

    private void prepared(long ms) {
        if (ms <= 0) {
            setState(STATE_IDLE);
            return;
        }
        duration = ms;
        basePosition = Math.min(basePosition, ms);
        setState(STATE_READY);
    }

    @Override
    public void seekTo(long positionMs) {
        basePosition = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        baseTime = SystemClock.uptimeMillis();
        if (state == STATE_ENDED && basePosition < duration) setState(STATE_READY);
        else schedule();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        anchor();
        this.playWhenReady = playWhenReady;
        schedule();
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        anchor();
        this.speed = speed;
        schedule();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long p = basePosition;
        if (playWhenReady && state == STATE_READY) {
            p += (long) ((SystemClock.uptimeMillis() - baseTime) * speed);
        }
        return duration > 0 ? Math.min(p, duration) : p;
    }

    @Override
    public void stop() {
        anchor();
        generation++;
        handler.removeCallbacks(endCheck);
        // Sets STATE_IDLE without telling listeners, whereas media3's stop() reports the change to
        // STATE_IDLE through onPlaybackStateChanged.
        state = STATE_IDLE;
    }

    @Override
    public void clearMediaItems() {
        stop();
        mediaItem = null;
        duration = TIME_UNSET;
        basePosition = 0;
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    private void anchor() {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.uptimeMillis();
    }

    private void setState(int newState) {
        anchor();
        state = newState;
        schedule();
        int gen = generation;
        handler.post(() -> {
            if (gen != generation) return;
            for (Listener l : new ArrayList<>(listeners)) l.onPlaybackStateChanged(newState);
        });
    }

    private void schedule() {
        handler.removeCallbacks(endCheck);
        if (playWhenReady && state == STATE_READY && duration > 0) {
            long left = (long) Math.ceil((duration - getCurrentPosition()) / speed);
            handler.postDelayed(endCheck, Math.max(0, left));
        }
    }

    private void checkEnded() {
        if (playWhenReady && state == STATE_READY && getCurrentPosition() >= duration) {
            setState(STATE_ENDED);
        } else {
            schedule();
        }
    }

    /**
     * Only the duration in an MP4 movie header is read, so other container formats get no duration
     * here, whereas media3's ExoPlayer extracts durations from many formats.
     */
    static long readDurationMs(String uri) {
        try (DataInputStream in = new DataInputStream(new URL(uri).openStream())) {
            byte[] type = new byte[4];
            while (true) {
                long size = in.readInt() & 0xFFFFFFFFL;
                in.readFully(type);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                String box = new String(type, StandardCharsets.US_ASCII);
                if (box.equals("moov")) continue;
                if (box.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    skip(in, 3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long units = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return units * 1000 / timescale;
                }
                if (size == 0) return TIME_UNSET;
                skip(in, size - header);
            }
        } catch (IOException | RuntimeException e) {
            return TIME_UNSET;
        }
    }

    private static void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            long k = in.skip(n);
            if (k <= 0) {
                if (in.read() < 0) throw new EOFException();
                k = 1;
            }
            n -= k;
        }
    }
}
