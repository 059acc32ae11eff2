/*
 * Wraps the activity_onboarding layout, made of a root LinearLayout, one button, four text views
 * and a progress bar, in one object. Both inflate methods hand their inflated root to bind, and
 * bind can also take a root inflated elsewhere. Each child is looked up by id before the private
 * constructor runs, so the fields are set once and none is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velrinix.splivmax.R;

/**
 * Binds activity_onboarding. All six views are required; if one is absent, bind throws and the
 * exception names that view's id.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by a cast, so a root of another type fails with
   * ClassCastException rather than the missing-id exception.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnGoLogin;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final TextView welcomeBody;

  @NonNull
  public final TextView welcomeTitle;

  private ActivityOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnGoLogin, @NonNull TextView footerText, @NonNull ProgressBar loader,
      @NonNull TextView logoText, @NonNull TextView welcomeBody, @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.footerText = footerText;
    this.loader = loader;
    this.logoText = logoText;
    this.welcomeBody = welcomeBody;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies layout params, and the
    // manual addView below does the attaching. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a failed lookup leaves the root already attached to parent.
    return bind(root);
  }

  /**
   * Checks each required id in turn; the first one that is not found ends the block and leads to
   * the exception below.
   */
  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it knows which id failed.
    int id;
    missingId: {
      // Checked first: if several views are missing, btnGoLogin is the one named in the message.
      id = R.id.btnGoLogin;
      MaterialButton btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logoText;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.welcomeBody;
      TextView welcomeBody = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBody == null) {
        break missingId;
      }

      id = R.id.welcomeTitle;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityOnboardingBinding((LinearLayout) rootView, btnGoLogin, footerText, loader,
          logoText, welcomeBody, welcomeTitle);
    }
    // For a missing loader, the message ends with the full resource name in the form
    // package:id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
