/*
 * Turns the activity_notifications layout into one typed object that holds its root LinearLayout
 * and five child views. Callers can use either inflate method, both of which end in bind, or pass
 * a root they inflated elsewhere straight to bind. bind finds every child by id before the private
 * constructor runs, so an instance exists only once all of them are found and cast.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.velrinix.splivmax.R;

/**
 * Binds activity_notifications. All five views are required; if one is absent, bind throws and
 * the exception names that view's id.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  /**
   * The layout's top view, handed out by getRoot. bind gets it by casting the view it receives, so
   * a root that is not a LinearLayout throws ClassCastException, and only after every id has been
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final TabLayout notificationTabs;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityNotificationsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
      @NonNull RecyclerView notificationsList, @NonNull TabLayout notificationTabs,
      @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.notificationsList = notificationsList;
    this.notificationTabs = notificationTabs;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the XML layout_ attributes on the root are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view; parent only supplies layout params here, and
    // the attach is done by hand below. If attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a view is missing the root is already a child of parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Checks each required id in turn; the first one that is not found ends the block and leads to
   * the exception below.
   */
  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the last id
    // tried.
    int id;
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.notificationsList;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.notificationTabs;
      TabLayout notificationTabs = ViewBindings.findChildViewById(rootView, id);
      if (notificationTabs == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNotificationsBinding((LinearLayout) rootView, emptyText, notificationsList,
          notificationTabs, progress, toolbar);
    }
    // getResourceName yields the full name in the form package:id/entry, so a missing emptyText
    // gives a message ending in ":id/emptyText". If progress and toolbar are both absent, only
    // progress is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
