/*
 * Binds a card for an upcoming title, with a poster, a title, a type label, a premiere date, a
 * countdown, and buttons to add the title to a list or share it. The inflate methods create the
 * layout and pass its root to bind. bind checks the seven children in order and throws on the
 * first one missing. Callers then reach every part through a non-null public field, while getRoot
 * returns the card itself.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.velrinix.splivmax.R;

public final class ItemUpcomingContentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAddList;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final TextView upcomingCountdown;

  @NonNull
  public final ImageView upcomingPoster;

  @NonNull
  public final TextView upcomingPremiereDate;

  @NonNull
  public final TextView upcomingTitle;

  @NonNull
  public final TextView upcomingTypeLabel;

  /**
   * Only bind calls this constructor, and only after all seven lookups have succeeded, so none of
   * the fields is ever null.
   */
  private ItemUpcomingContentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnAddList, @NonNull MaterialButton btnShare,
      @NonNull TextView upcomingCountdown, @NonNull ImageView upcomingPoster,
      @NonNull TextView upcomingPremiereDate, @NonNull TextView upcomingTitle,
      @NonNull TextView upcomingTypeLabel) {
    this.rootView = rootView;
    this.btnAddList = btnAddList;
    this.btnShare = btnShare;
    this.upcomingCountdown = upcomingCountdown;
    this.upcomingPoster = upcomingPoster;
    this.upcomingPremiereDate = upcomingPremiereDate;
    this.upcomingTitle = upcomingTitle;
    this.upcomingTypeLabel = upcomingTypeLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpcomingContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until some container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpcomingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and the explicit addView below attaches the view,
    // so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_upcoming_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpcomingContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its ID.
    int id;
    // There are seven lookups, from btnAddList to upcomingTypeLabel, and each sets id first. For
    // example, if the first four views are found but upcomingPremiereDate is not, the fifth lookup
    // breaks with id equal to R.id.upcomingPremiereDate, and the last two views are never
    // searched.
    missingId: {
      id = R.id.btnAddList;
      MaterialButton btnAddList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddList == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.upcomingCountdown;
      TextView upcomingCountdown = ViewBindings.findChildViewById(rootView, id);
      if (upcomingCountdown == null) {
        break missingId;
      }

      id = R.id.upcomingPoster;
      // The result is returned as an ImageView, so a view with this ID but an unrelated class
      // throws ClassCastException rather than breaking out.
      ImageView upcomingPoster = ViewBindings.findChildViewById(rootView, id);
      if (upcomingPoster == null) {
        break missingId;
      }

      id = R.id.upcomingPremiereDate;
      TextView upcomingPremiereDate = ViewBindings.findChildViewById(rootView, id);
      if (upcomingPremiereDate == null) {
        break missingId;
      }

      id = R.id.upcomingTitle;
      TextView upcomingTitle = ViewBindings.findChildViewById(rootView, id);
      if (upcomingTitle == null) {
        break missingId;
      }

      id = R.id.upcomingTypeLabel;
      TextView upcomingTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (upcomingTypeLabel == null) {
        break missingId;
      }

      // This is reached only when every child was found. The cast still requires the root to be a
      // MaterialCardView.
      return new ItemUpcomingContentBinding((MaterialCardView) rootView, btnAddList, btnShare,
          upcomingCountdown, upcomingPoster, upcomingPremiereDate, upcomingTitle,
          upcomingTypeLabel);
    }
    // getResourceName turns the failed ID into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
