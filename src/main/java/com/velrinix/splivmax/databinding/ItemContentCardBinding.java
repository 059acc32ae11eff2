/*
 * Binds the item_content_card layout, a MaterialCardView root with meta, newTag, poster and title
 * children. bind resolves the four children in declaration order and stops at the first missing
 * one, raising a NullPointerException that carries its resource name. Otherwise it returns an
 * instance whose final fields keep the same views for its lifetime.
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

public final class ItemContentCardBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView title;

  private ItemContentCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView meta,
      @NonNull TextView newTag, @NonNull ImageView poster, @NonNull TextView title) {
    this.rootView = rootView;
    this.meta = meta;
    this.newTag = newTag;
    this.poster = poster;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built without attaching, so the returned View is the card itself; calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_content_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentCardBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.meta;
      // findChildViewById searches only the descendants of rootView, so an ID that matches the
      // root itself does not satisfy this lookup.
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.newTag;
      TextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a MaterialCardView, and here it runs
      // after all four lookups have passed.
      return new ItemContentCardBinding((MaterialCardView) rootView, meta, newTag, poster, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
