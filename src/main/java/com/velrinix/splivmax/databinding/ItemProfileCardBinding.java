/*
 * Binds a profile card holding an emoji, a name and a badge. The inflate methods create the layout
 * and call bind, which resolves the three text views by ID and reuses the root card as
 * profileCard. Construction succeeds only when all three children are present.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velrinix.splivmax.R;

public final class ItemProfileCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView profileBadge;

  /**
   * profileCard refers to the same object as rootView, so changes made through either one affect
   * the same card.
   */
  @NonNull
  public final MaterialCardView profileCard;

  @NonNull
  public final TextView profileEmoji;

  @NonNull
  public final TextView profileName;

  private ItemProfileCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView profileBadge, @NonNull MaterialCardView profileCard,
      @NonNull TextView profileEmoji, @NonNull TextView profileName) {
    this.rootView = rootView;
    this.profileBadge = profileBadge;
    this.profileCard = profileCard;
    this.profileEmoji = profileEmoji;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, and attaching happens only through addView when
    // attachToParent is true, which in turn requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its ID.
    int id;
    // The lookups go in order: profileBadge, then profileEmoji, then profileName. Assigning the
    // card in between needs no lookup and cannot fail, so a missing profileEmoji still exits with
    // id equal to R.id.profileEmoji.
    missingId: {
      id = R.id.profileBadge;
      TextView profileBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileBadge == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a MaterialCardView, which happens
      // only after profileBadge has been found.
      MaterialCardView profileCard = (MaterialCardView) rootView;

      id = R.id.profileEmoji;
      TextView profileEmoji = ViewBindings.findChildViewById(rootView, id);
      if (profileEmoji == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      return new ItemProfileCardBinding((MaterialCardView) rootView, profileBadge, profileCard,
          profileEmoji, profileName);
    }
    // The failed ID is turned into its resource name so the exception identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
