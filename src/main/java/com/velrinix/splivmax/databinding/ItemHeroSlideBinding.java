/*
 * Wraps the item_hero_slide layout, a FrameLayout root carrying two MaterialButtons, a badge, an
 * image, a subtitle and a title. inflate creates the tree, optionally attaches it, and forwards
 * the root to bind, which resolves the six children by ID in order. Binding is all or nothing: the
 * first missing child stops the sequence, and a NullPointerException names its resource.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velrinix.splivmax.R;

public final class ItemHeroSlideBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, whereas the child views are public final
   * fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAddList;

  @NonNull
  public final MaterialButton btnWatchNow;

  @NonNull
  public final TextView heroBadge;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final TextView heroSubtitle;

  @NonNull
  public final TextView heroTitle;

  private ItemHeroSlideBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnAddList,
      @NonNull MaterialButton btnWatchNow, @NonNull TextView heroBadge,
      @NonNull ImageView heroImage, @NonNull TextView heroSubtitle, @NonNull TextView heroTitle) {
    this.rootView = rootView;
    this.btnAddList = btnAddList;
    this.btnWatchNow = btnWatchNow;
    this.heroBadge = heroBadge;
    this.heroImage = heroImage;
    this.heroSubtitle = heroSubtitle;
    this.heroTitle = heroTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeroSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so a caller that later places the view in a container
    // must add it there itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeroSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the FrameLayout itself because attachToRoot is false; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hero_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeroSlideBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnAddList;
      // Assigning the result casts the found view to MaterialButton, so a view of another class
      // under this ID throws ClassCastException instead of the missing-ID error.
      MaterialButton btnAddList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddList == null) {
        break missingId;
      }

      id = R.id.btnWatchNow;
      MaterialButton btnWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchNow == null) {
        break missingId;
      }

      id = R.id.heroBadge;
      TextView heroBadge = ViewBindings.findChildViewById(rootView, id);
      if (heroBadge == null) {
        break missingId;
      }

      id = R.id.heroImage;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.heroSubtitle;
      TextView heroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (heroSubtitle == null) {
        break missingId;
      }

      id = R.id.heroTitle;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      return new ItemHeroSlideBinding((FrameLayout) rootView, btnAddList, btnWatchNow, heroBadge,
          heroImage, heroSubtitle, heroTitle);
    }
    // For example, with heroBadge absent, id still holds R.id.heroBadge when the block exits, so
    // its resource name appears in the message even though later views such as heroImage were
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
