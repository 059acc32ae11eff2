/*
 * Binds the fragment_home layout, whose root is a SwipeRefreshLayout, to typed fields for nine
 * child views plus the root itself. Both inflate methods inflate the layout and pass the root to
 * bind, which also accepts a root inflated elsewhere. bind looks up the nine children by id and
 * then takes swipeRefresh from the root by a cast. The private constructor runs only when every
 * lookup has succeeded, so all fields are non-null.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velrinix.splivmax.R;

/**
 * Binds fragment_home. All ten views are required; if one is absent, bind throws and the
 * exception names that view's id. The root itself is swipeRefresh, so the root has to be a
 * SwipeRefreshLayout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot, and it is the very object also stored in swipeRefresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageButton btnSearchGo;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView headerAvatar;

  @NonNull
  public final LinearLayout heroDots;

  @NonNull
  public final ViewPager2 heroPager;

  @NonNull
  public final TabLayout homeTabs;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rowsContainer;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * The same instance as rootView, exposed under the name of its layout id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageButton btnSearchGo, @NonNull TextView errorText, @NonNull TextView headerAvatar,
      @NonNull LinearLayout heroDots, @NonNull ViewPager2 heroPager, @NonNull TabLayout homeTabs,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rowsContainer,
      @NonNull LinearLayout searchBar, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnSearchGo = btnSearchGo;
    this.errorText = errorText;
    this.headerAvatar = headerAvatar;
    this.heroDots = heroDots;
    this.heroPager = heroPager;
    this.homeTabs = homeTabs;
    this.progressBar = progressBar;
    this.rowsContainer = rowsContainer;
    this.searchBar = searchBar;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params for the root, and
    // the attach is done by hand below. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Comes after addView, so if a view is missing the root is already in parent when bind throws.
    return bind(root);
  }

  /**
   * Checks each required id in turn; the first one that is not found ends the block and leads to
   * the exception below.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw can name the id whose lookup failed.
    int id;
    missingId: {
      // Checked first. If several views are missing, btnSearchGo is the one reported.
      id = R.id.btnSearchGo;
      ImageButton btnSearchGo = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchGo == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.headerAvatar;
      TextView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.heroDots;
      LinearLayout heroDots = ViewBindings.findChildViewById(rootView, id);
      if (heroDots == null) {
        break missingId;
      }

      id = R.id.heroPager;
      ViewPager2 heroPager = ViewBindings.findChildViewById(rootView, id);
      if (heroPager == null) {
        break missingId;
      }

      id = R.id.homeTabs;
      TabLayout homeTabs = ViewBindings.findChildViewById(rootView, id);
      if (homeTabs == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rowsContainer;
      LinearLayout rowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowsContainer == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById only searches the root's children, so the root is taken by
      // a cast instead. It gets no missing-id check, and a root that is not a SwipeRefreshLayout
      // fails here with ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // rootView and swipeRefresh are both given the same root object.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, btnSearchGo, errorText,
          headerAvatar, heroDots, heroPager, homeTabs, progressBar, rowsContainer, searchBar,
          swipeRefresh);
    }
    // Only the nine looked-up children can reach this point, since the root is never checked by
    // id. A missing heroPager gives a message ending in ":id/heroPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
