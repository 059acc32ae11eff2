/*
 * Holds typed references to the views of the item_avatar layout, so callers reach the card, the
 * emoji text, the label text and the selection view without repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds each child by ID and wraps
 * them all in one instance, or throws when any child is absent.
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

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both, so this card is the
   * layout root itself and not a child of it.
   */
  @NonNull
  public final MaterialCardView avatarCard;

  @NonNull
  public final TextView avatarEmoji;

  @NonNull
  public final TextView avatarLabel;

  @NonNull
  public final View selectedIndicator;

  private ItemAvatarBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView avatarCard,
      @NonNull TextView avatarEmoji, @NonNull TextView avatarLabel,
      @NonNull View selectedIndicator) {
    this.rootView = rootView;
    this.avatarCard = avatarCard;
    this.avatarEmoji = avatarEmoji;
    this.avatarLabel = avatarLabel;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of parent, which is what
    // bind needs, while parent still supplies the layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException instead of the missing-ID error.
      MaterialCardView avatarCard = (MaterialCardView) rootView;

      id = R.id.avatarEmoji;
      TextView avatarEmoji = ViewBindings.findChildViewById(rootView, id);
      if (avatarEmoji == null) {
        break missingId;
      }

      id = R.id.avatarLabel;
      TextView avatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (avatarLabel == null) {
        break missingId;
      }

      id = R.id.selectedIndicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      return new ItemAvatarBinding((MaterialCardView) rootView, avatarCard, avatarEmoji,
          avatarLabel, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
