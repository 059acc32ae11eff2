// Stand-in for media3's PlayerView, with only the members this app calls.
package androidx.media3.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import java.util.Locale;

public class PlayerView extends FrameLayout {

    private final Runnable updater = this::update;
    private View controller;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerView, defStyleAttr, 0);
        int layout = a.getResourceId(R.styleable.PlayerView_controller_layout_id, 0);
        a.recycle();
        // Without controller_layout_id no controller is built, whereas media3's PlayerView
        // inflates its default control layout.
        if (layout == 0) return;
        controller = LayoutInflater.from(context).inflate(layout, this, false);
        addView(controller);
        View playPause = controller.findViewById(R.id.exo_play_pause);
        if (playPause != null) {
            playPause.setOnClickListener(v -> {
                // Only toggles playWhenReady, whereas media3's PlayerView also prepares an idle
                // player and restarts an ended one from its default position.
                if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
                update();
            });
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
        update();
    }

    public void showController() {
        if (controller != null) controller.setVisibility(VISIBLE);
    }

    public void hideController() {
        if (controller != null) controller.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updater);
        super.onDetachedFromWindow();
    }

    private void update() {
        removeCallbacks(updater);
        if (controller == null) return;
        showTime(R.id.exo_position, player == null ? 0 : player.getCurrentPosition());
        showTime(R.id.exo_duration, player == null ? 0 : player.getDuration());
        if (player != null && isAttachedToWindow()) postDelayed(updater, 500);
    }

    private void showTime(int id, long ms) {
        TextView view = controller.findViewById(id);
        if (view == null) return;
        long s = Math.max(0, ms) / 1000;
        view.setText(String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60));
    }
}
