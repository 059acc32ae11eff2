/*
 * Binds the help center layout, rooted in a CoordinatorLayout, to six typed views: a send button,
 * two LinearLayout containers, a progress bar, a text input and a toolbar. inflate builds the tree
 * from R.layout.activity_help_center and passes it to bind. bind resolves the ids in order and
 * throws on the first missing one, so a returned instance never holds a null field.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.velrinix.splivmax.R;

public final class ActivityHelpCenterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSendRequest;

  /**
   * categoriesContainer and chatContainer are both LinearLayouts under different ids. Each is
   * checked on its own, and a view of another type under either id surfaces as ClassCastException
   * in bind.
   */
  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityHelpCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSendRequest, @NonNull LinearLayout categoriesContainer,
      @NonNull LinearLayout chatContainer, @NonNull ProgressBar progress,
      @NonNull TextInputEditText searchInput, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnSendRequest = btnSendRequest;
    this.categoriesContainer = categoriesContainer;
    this.chatContainer = chatContainer;
    this.progress = progress;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params and addView does the
    // attaching. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSendRequest;
      MaterialButton btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.categoriesContainer;
      LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.chatContainer;
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      // This id name is also used by the progress bars in the other bindings, but the search stays
      // inside this rootView.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CoordinatorLayout.
      return new ActivityHelpCenterBinding((CoordinatorLayout) rootView, btnSendRequest,
          categoriesContainer, chatContainer, progress, searchInput, toolbar);
    }
    // Example: when only searchInput is absent, the first four lookups succeed and id holds
    // R.id.searchInput at the break, so the message names searchInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
