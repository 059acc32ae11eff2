/*
 * Holds direct references to the notification item's card root and its six child views, so a
 * caller can fill one notification row without repeated ID lookups. A caller either uses an
 * inflate overload, which inflates the layout and then calls bind, or passes an already inflated
 * view straight to bind. bind looks up each child by ID in a fixed order and builds the object
 * only when every child is found. Otherwise it throws, naming the first ID that is missing.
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

import com.google.android.material.card.MaterialCardView;
import com.velrinix.splivmax.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView notificationBody;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final ImageView notificationPoster;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView notificationType;

  @NonNull
  public final View unreadDot;

  /**
   * The constructor is private, so bind is the only caller, and it passes only views it has
   * confirmed are non-null.
   */
  private ItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView notificationBody, @NonNull TextView notificationDate,
      @NonNull ImageView notificationPoster, @NonNull TextView notificationTitle,
      @NonNull TextView notificationType, @NonNull View unreadDot) {
    this.rootView = rootView;
    this.notificationBody = notificationBody;
    this.notificationDate = notificationDate;
    this.notificationPoster = notificationPoster;
    this.notificationTitle = notificationTitle;
    this.notificationType = notificationType;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the root's layout
    // attributes take effect only once some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without attaching the view. The code below attaches it instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its ID.
    int id;
    // id always holds the ID of the most recent lookup, so after a break it names the view that
    // was not found. For example, if notificationBody and notificationDate are found but
    // notificationPoster is not, the block exits with id equal to R.id.notificationPoster.
    missingId: {
      id = R.id.notificationBody;
      TextView notificationBody = ViewBindings.findChildViewById(rootView, id);
      if (notificationBody == null) {
        break missingId;
      }

      id = R.id.notificationDate;
      TextView notificationDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationDate == null) {
        break missingId;
      }

      id = R.id.notificationPoster;
      ImageView notificationPoster = ViewBindings.findChildViewById(rootView, id);
      if (notificationPoster == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notificationType;
      TextView notificationType = ViewBindings.findChildViewById(rootView, id);
      if (notificationType == null) {
        break missingId;
      }

      id = R.id.unreadDot;
      View unreadDot = ViewBindings.findChildViewById(rootView, id);
      if (unreadDot == null) {
        break missingId;
      }

      // If rootView is not a MaterialCardView, this cast throws ClassCastException even though
      // every child was found.
      return new ItemNotificationBinding((MaterialCardView) rootView, notificationBody,
          notificationDate, notificationPoster, notificationTitle, notificationType, unreadDot);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
