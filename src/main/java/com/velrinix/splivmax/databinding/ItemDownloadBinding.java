/*
 * Holds references to the seven children of the item_download layout under a MaterialCardView
 * root: two image buttons, a poster, a progress bar, and three text views for progress text,
 * status and title. Either inflate overload produces the tree and passes its root to bind, which
 * checks the seven IDs one by one. The first null result breaks out of the labeled block, the ID
 * is turned into a resource name, and a NullPointerException is thrown. An instance is built only
 * when all seven children are found.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velrinix.splivmax.R;

public final class ItemDownloadBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * btnAction and btnDelete are separate ImageButtons, and this class sets no listeners on either.
   */
  @NonNull
  public final ImageButton btnAction;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView downloadPoster;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadProgressText;

  @NonNull
  public final TextView downloadStatus;

  @NonNull
  public final TextView downloadTitle;

  private ItemDownloadBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnAction, @NonNull ImageButton btnDelete,
      @NonNull ImageView downloadPoster, @NonNull ProgressBar downloadProgress,
      @NonNull TextView downloadProgressText, @NonNull TextView downloadStatus,
      @NonNull TextView downloadTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnDelete = btnDelete;
    this.downloadPoster = downloadPoster;
    this.downloadProgress = downloadProgress;
    this.downloadProgressText = downloadProgressText;
    this.downloadStatus = downloadStatus;
    this.downloadTitle = downloadTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the returned root is detached and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated root rather than parent, and
    // that root is what bind expects to receive.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    // Needs a non-null parent here; with null, the call fails at addView after inflation has
    // already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The order of checks decides which ID is reported when several are missing. With both
      // downloadPoster and downloadTitle absent, the block stops at downloadPoster, which is
      // checked third, before reaching downloadTitle, which is checked seventh.
      id = R.id.btnAction;
      ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.downloadPoster;
      ImageView downloadPoster = ViewBindings.findChildViewById(rootView, id);
      if (downloadPoster == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloadProgressText;
      TextView downloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.downloadStatus;
      TextView downloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatus == null) {
        break missingId;
      }

      id = R.id.downloadTitle;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      // The cast relies on the layout root being a MaterialCardView; any other root type throws
      // ClassCastException here, after every child has been found.
      return new ItemDownloadBinding((MaterialCardView) rootView, btnAction, btnDelete,
          downloadPoster, downloadProgress, downloadProgressText, downloadStatus, downloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
