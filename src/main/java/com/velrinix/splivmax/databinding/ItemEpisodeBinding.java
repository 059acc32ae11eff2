/*
 * Connects the item_episode layout to code: a MaterialCardView root containing download and play
 * ImageButtons and four TextViews for countdown, number, premiere date and title. Callers get an
 * instance from either inflate overload, or from bind when they already have a root. bind is the
 * only method here that resolves children. It checks six IDs in a set order and throws a
 * NullPointerException naming the first absent one, so every field of a returned instance is
 * non-null.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velrinix.splivmax.R;

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnEpisodeDownload;

  @NonNull
  public final ImageButton btnEpisodePlay;

  /**
   * Held as a plain TextView; this class only looks up these views and never updates their
   * content.
   */
  @NonNull
  public final TextView episodeCountdown;

  @NonNull
  public final TextView episodeNumber;

  @NonNull
  public final TextView episodePremiereDate;

  @NonNull
  public final TextView episodeTitle;

  private ItemEpisodeBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnEpisodeDownload, @NonNull ImageButton btnEpisodePlay,
      @NonNull TextView episodeCountdown, @NonNull TextView episodeNumber,
      @NonNull TextView episodePremiereDate, @NonNull TextView episodeTitle) {
    this.rootView = rootView;
    this.btnEpisodeDownload = btnEpisodeDownload;
    this.btnEpisodePlay = btnEpisodePlay;
    this.episodeCountdown = episodeCountdown;
    this.episodeNumber = episodeNumber;
    this.episodePremiereDate = episodePremiereDate;
    this.episodeTitle = episodeTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is created detached and takes no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the episode card root; the optional attach comes
    // next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The search covers only the descendants of rootView, not rootView itself, so these IDs must
      // belong to children of the card.
      id = R.id.btnEpisodeDownload;
      ImageButton btnEpisodeDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodeDownload == null) {
        break missingId;
      }

      id = R.id.btnEpisodePlay;
      ImageButton btnEpisodePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodePlay == null) {
        break missingId;
      }

      id = R.id.episodeCountdown;
      TextView episodeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (episodeCountdown == null) {
        break missingId;
      }

      id = R.id.episodeNumber;
      TextView episodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (episodeNumber == null) {
        break missingId;
      }

      id = R.id.episodePremiereDate;
      TextView episodePremiereDate = ViewBindings.findChildViewById(rootView, id);
      if (episodePremiereDate == null) {
        break missingId;
      }

      id = R.id.episodeTitle;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      return new ItemEpisodeBinding((MaterialCardView) rootView, btnEpisodeDownload, btnEpisodePlay,
          episodeCountdown, episodeNumber, episodePremiereDate, episodeTitle);
    }
    // Control reaches this line only through a break, with id holding the first child that
    // findChildViewById could not locate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
