/*
 * Gives typed access to the fragment_profile layout: a NestedScrollView root and eighteen child
 * views, among them two lists, three buttons, two progress bars, three panels and several text
 * views. Both inflate methods inflate the layout and pass the root to bind, which can also take a
 * root inflated elsewhere. bind resolves the eighteen ids one by one and reaches the private
 * constructor only when all are found, so no field is ever null.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velrinix.splivmax.R;

/**
 * Binds fragment_profile. All eighteen views are required; if one is absent, bind throws and the
 * exception names that view's id.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to NestedScrollView, so any other root type
   * throws ClassCastException, and only after all eighteen ids are found.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView accountMenuList;

  @NonNull
  public final MaterialButton btnEditProfile;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final TextView daysRemaining;

  /**
   * guestPanel and profilePanel are both required, so the layout must contain both even though a
   * screen may show only one.
   */
  @NonNull
  public final LinearLayout guestPanel;

  @NonNull
  public final TextView planBadge;

  @NonNull
  public final TextView planName;

  /**
   * A separate ProgressBar from progress, with its own id. Each is looked up on its own.
   */
  @NonNull
  public final ProgressBar planProgress;

  @NonNull
  public final TextView planProgressHint;

  @NonNull
  public final LinearLayout planStatsPanel;

  @NonNull
  public final TextView profileAvatar;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final LinearLayout profilePanel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView renewalDate;

  @NonNull
  public final RecyclerView supportMenuList;

  /**
   * Takes the root plus eighteen children in lookup order. It is private, so bind is the only way
   * to create an instance.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView accountMenuList, @NonNull MaterialButton btnEditProfile,
      @NonNull MaterialButton btnLogin, @NonNull MaterialButton btnLogout,
      @NonNull TextView daysRemaining, @NonNull LinearLayout guestPanel,
      @NonNull TextView planBadge, @NonNull TextView planName, @NonNull ProgressBar planProgress,
      @NonNull TextView planProgressHint, @NonNull LinearLayout planStatsPanel,
      @NonNull TextView profileAvatar, @NonNull TextView profileEmail,
      @NonNull TextView profileName, @NonNull LinearLayout profilePanel,
      @NonNull ProgressBar progress, @NonNull TextView renewalDate,
      @NonNull RecyclerView supportMenuList) {
    this.rootView = rootView;
    this.accountMenuList = accountMenuList;
    this.btnEditProfile = btnEditProfile;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.daysRemaining = daysRemaining;
    this.guestPanel = guestPanel;
    this.planBadge = planBadge;
    this.planName = planName;
    this.planProgress = planProgress;
    this.planProgressHint = planProgressHint;
    this.planStatsPanel = planStatsPanel;
    this.profileAvatar = profileAvatar;
    this.profileEmail = profileEmail;
    this.profileName = profileName;
    this.profilePanel = profilePanel;
    this.progress = progress;
    this.renewalDate = renewalDate;
    this.supportMenuList = supportMenuList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only shapes layout params, and addView below
    // attaches the view on request. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws while the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Checks each required id in turn; the first one that is not found ends the block and leads to
   * the exception below.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can read the last id tried.
    int id;
    missingId: {
      // Checked first. With several views missing, accountMenuList is the one reported.
      id = R.id.accountMenuList;
      RecyclerView accountMenuList = ViewBindings.findChildViewById(rootView, id);
      if (accountMenuList == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      MaterialButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.daysRemaining;
      TextView daysRemaining = ViewBindings.findChildViewById(rootView, id);
      if (daysRemaining == null) {
        break missingId;
      }

      // findChildViewById takes LinearLayout from this variable, so a view of another type under
      // this id throws ClassCastException instead of the missing-id exception.
      id = R.id.guestPanel;
      LinearLayout guestPanel = ViewBindings.findChildViewById(rootView, id);
      if (guestPanel == null) {
        break missingId;
      }

      id = R.id.planBadge;
      TextView planBadge = ViewBindings.findChildViewById(rootView, id);
      if (planBadge == null) {
        break missingId;
      }

      id = R.id.planName;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      // planProgress is checked before progress. If both are missing, the message names
      // planProgress.
      id = R.id.planProgress;
      ProgressBar planProgress = ViewBindings.findChildViewById(rootView, id);
      if (planProgress == null) {
        break missingId;
      }

      id = R.id.planProgressHint;
      TextView planProgressHint = ViewBindings.findChildViewById(rootView, id);
      if (planProgressHint == null) {
        break missingId;
      }

      id = R.id.planStatsPanel;
      LinearLayout planStatsPanel = ViewBindings.findChildViewById(rootView, id);
      if (planStatsPanel == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      TextView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profileEmail;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePanel;
      LinearLayout profilePanel = ViewBindings.findChildViewById(rootView, id);
      if (profilePanel == null) {
        break missingId;
      }

      // The general progress bar comes late in the lookup order, so it is reported only when every
      // earlier view was found.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.renewalDate;
      TextView renewalDate = ViewBindings.findChildViewById(rootView, id);
      if (renewalDate == null) {
        break missingId;
      }

      // Last check: supportMenuList is named only when the other seventeen views were all present.
      id = R.id.supportMenuList;
      RecyclerView supportMenuList = ViewBindings.findChildViewById(rootView, id);
      if (supportMenuList == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups have returned a view.
      return new FragmentProfileBinding((NestedScrollView) rootView, accountMenuList,
          btnEditProfile, btnLogin, btnLogout, daysRemaining, guestPanel, planBadge, planName,
          planProgress, planProgressHint, planStatsPanel, profileAvatar, profileEmail, profileName,
          profilePanel, progress, renewalDate, supportMenuList);
    }
    // getResourceName gives package, type and entry, so a missing renewalDate yields a message
    // ending in ":id/renewalDate". If the id has no resource entry, that call throws a
    // Resources.NotFoundException instead of this one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
