/*
 * Binds a profile management row: a card with a name, a line of metadata, and edit and delete
 * buttons. A view from either inflate overload, or one passed in directly, goes through bind. bind
 * looks up the two buttons first and then the two text views, and builds the object only if all
 * four exist.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.velrinix.splivmax.R;

public final class ItemProfileManageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final TextView profileMeta;

  @NonNull
  public final TextView profileName;

  private ItemProfileManageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnEdit,
      @NonNull TextView profileMeta, @NonNull TextView profileName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.profileMeta = profileMeta;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params. The view joins the parent only through the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its ID.
    int id;
    // Each lookup sets id before searching, so whichever search fails first leaves its own ID for
    // the error message. For example, a layout missing btnEdit exits on the second lookup, and
    // profileMeta and profileName are never checked.
    missingId: {
      id = R.id.btnDelete;
      // The lookup returns the requested MaterialButton type, so a view with this ID but another
      // class throws ClassCastException instead of reaching the break.
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.profileMeta;
      TextView profileMeta = ViewBindings.findChildViewById(rootView, id);
      if (profileMeta == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws.
      return new ItemProfileManageBinding((MaterialCardView) rootView, btnDelete, btnEdit,
          profileMeta, profileName);
    }
    // Only a break leads here, and the resource name of the failed ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
