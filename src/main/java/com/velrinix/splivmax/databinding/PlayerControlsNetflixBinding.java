/*
 * Binds a video control overlay in a FrameLayout: rewind, forward and fullscreen buttons, a
 * play/pause button, position and duration text, and a time bar. The inflate overloads inflate the
 * layout and pass it to bind. bind resolves the three app-defined buttons first and then the four
 * views with IDs from androidx.media3.ui, throwing on the first one missing.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrinix.splivmax.R;

public final class PlayerControlsNetflixBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnRewind;

  /**
   * This field and the other exo fields hold views whose IDs belong to the media3 UI library
   * rather than to the app.
   */
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  private PlayerControlsNetflixBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnForward, @NonNull ImageButton btnFullscreen,
      @NonNull ImageButton btnRewind, @NonNull TextView exoDuration,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.btnForward = btnForward;
    this.btnFullscreen = btnFullscreen;
    this.btnRewind = btnRewind;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsNetflixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsNetflixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching happens only through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.player_controls_netflix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsNetflixBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its ID.
    int id;
    // id is set before each lookup, so a break always carries the ID of the view that could not be
    // found. For example, if the three buttons are found but the duration text is not, id holds
    // androidx.media3.ui.R.id.exo_duration when the block exits.
    missingId: {
      id = R.id.btnForward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnFullscreen;
      ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      ImageButton btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      // From this point on, the IDs are read from androidx.media3.ui.R, so the layout must reuse
      // the library's IDs for these four views.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress;
      // The result is returned as a DefaultTimeBar, so the view with this ID must be that class or
      // a subclass, or a ClassCastException is thrown here.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws even though all seven children were
      // found.
      return new PlayerControlsNetflixBinding((FrameLayout) rootView, btnForward, btnFullscreen,
          btnRewind, exoDuration, exoPlayPause, exoPosition, exoProgress);
    }
    // getResourceName resolves library IDs as well as app IDs, so the message names a missing exo
    // view just as it would an app view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
