// Stand-in for media3's ExoPlayer, with only the members this app calls.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;

public interface ExoPlayer extends Player {

    final class Builder {

        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ClockPlayer();
        }
    }
}
