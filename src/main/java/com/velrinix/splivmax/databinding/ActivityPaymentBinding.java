/*
 * Builds a typed holder for the activity_payment layout: a root LinearLayout plus ten children,
 * including two buttons, a text input, a radio group, a spinner, an image view and a toolbar. Both
 * inflate methods inflate the layout and pass the root to bind, which can also be called directly
 * on a root inflated elsewhere. bind resolves the ten ids one after another and only then calls
 * the private constructor, so every field is set and non-null once an instance exists.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.velrinix.splivmax.R;

/**
 * Binds activity_payment. All ten views are required; if one is absent, bind throws and the
 * exception names that view's id.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Handed out by getRoot. It comes from a cast in bind, so a root that is not a LinearLayout
   * throws ClassCastException after all ten ids are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPickProof;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText inputNota;

  @NonNull
  public final RadioGroup methodGroup;

  @NonNull
  public final TextView methodInstructions;

  @NonNull
  public final TextView methodsHint;

  @NonNull
  public final Spinner planSpinner;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView proofPreview;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPickProof, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputEditText inputNota, @NonNull RadioGroup methodGroup,
      @NonNull TextView methodInstructions, @NonNull TextView methodsHint,
      @NonNull Spinner planSpinner, @NonNull ProgressBar progress, @NonNull ImageView proofPreview,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnPickProof = btnPickProof;
    this.btnSubmit = btnSubmit;
    this.inputNota = inputNota;
    this.methodGroup = methodGroup;
    this.methodInstructions = methodInstructions;
    this.methodsHint = methodsHint;
    this.planSpinner = planSpinner;
    this.progress = progress;
    this.proofPreview = proofPreview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching; parent only shapes layout params, and
    // attaching is done below when asked. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind comes after addView, so the root stays in parent even if bind then throws.
    return bind(root);
  }

  /**
   * Checks each required id in turn; the first one that is not found ends the block and leads to
   * the exception below.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the throw after the block can read whichever id failed
    // last.
    int id;
    missingId: {
      id = R.id.btnPickProof;
      // findChildViewById is generic and takes its type from this variable, so an id that belongs
      // to a view of another class throws ClassCastException here instead of reaching the
      // missing-id path.
      MaterialButton btnPickProof = ViewBindings.findChildViewById(rootView, id);
      if (btnPickProof == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.inputNota;
      TextInputEditText inputNota = ViewBindings.findChildViewById(rootView, id);
      if (inputNota == null) {
        break missingId;
      }

      id = R.id.methodGroup;
      RadioGroup methodGroup = ViewBindings.findChildViewById(rootView, id);
      if (methodGroup == null) {
        break missingId;
      }

      id = R.id.methodInstructions;
      TextView methodInstructions = ViewBindings.findChildViewById(rootView, id);
      if (methodInstructions == null) {
        break missingId;
      }

      id = R.id.methodsHint;
      TextView methodsHint = ViewBindings.findChildViewById(rootView, id);
      if (methodsHint == null) {
        break missingId;
      }

      // The spinner is found by id like every other child. No adapter or selection is set in this
      // class.
      id = R.id.planSpinner;
      Spinner planSpinner = ViewBindings.findChildViewById(rootView, id);
      if (planSpinner == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.proofPreview;
      ImageView proofPreview = ViewBindings.findChildViewById(rootView, id);
      if (proofPreview == null) {
        break missingId;
      }

      // Last check: toolbar is reported only when the nine earlier views were all found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, which matches the field order.
      return new ActivityPaymentBinding((LinearLayout) rootView, btnPickProof, btnSubmit, inputNota,
          methodGroup, methodInstructions, methodsHint, planSpinner, progress, proofPreview,
          toolbar);
    }
    // A missing proofPreview, for example, yields a message ending in ":id/proofPreview", because
    // getResourceName gives package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
