/*
 * Resolves the activity_personal_info layout into one object: a root LinearLayout, a save button,
 * six text inputs, a progress bar and a toolbar. Both inflate methods inflate the layout and hand
 * the root to bind, which can also be given a root inflated elsewhere. bind checks the nine ids in
 * a fixed order and calls the private constructor only after all are found, so every field is
 * non-null.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.velrinix.splivmax.R;

/**
 * Binds activity_personal_info. All nine views are required; if one is absent, bind throws and
 * the exception names that view's id.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * Handed out by getRoot. bind casts the given view to LinearLayout, so another root type throws
   * ClassCastException once all nine ids have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * One of six TextInputEditText fields, each bound to its own id and each required.
   */
  @NonNull
  public final TextInputEditText inputApellidos;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputFecha;

  @NonNull
  public final TextInputEditText inputId;

  @NonNull
  public final TextInputEditText inputNombre;

  @NonNull
  public final TextInputEditText inputTelefono;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText inputApellidos,
      @NonNull TextInputEditText inputEmail, @NonNull TextInputEditText inputFecha,
      @NonNull TextInputEditText inputId, @NonNull TextInputEditText inputNombre,
      @NonNull TextInputEditText inputTelefono, @NonNull ProgressBar progress,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.inputApellidos = inputApellidos;
    this.inputEmail = inputEmail;
    this.inputFecha = inputFecha;
    this.inputId = inputId;
    this.inputNombre = inputNombre;
    this.inputTelefono = inputTelefono;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's XML layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent only supplies layout params, and the
    // manual addView below does the attach; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows addView, so a missing view throws after the root has been added to parent.
    return bind(root);
  }

  /**
   * Checks each required id in turn; the first one that is not found ends the block and leads to
   * the exception below.
   */
  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the exception path can read the id of the failed
    // lookup.
    int id;
    missingId: {
      // btnSave is looked up first. If all nine views are missing, it is the one named in the
      // message.
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.inputApellidos;
      TextInputEditText inputApellidos = ViewBindings.findChildViewById(rootView, id);
      if (inputApellidos == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputFecha;
      TextInputEditText inputFecha = ViewBindings.findChildViewById(rootView, id);
      if (inputFecha == null) {
        break missingId;
      }

      // findChildViewById takes its type from this variable. A view of another class under the
      // inputId id fails with ClassCastException, not the missing-id exception.
      id = R.id.inputId;
      TextInputEditText inputId = ViewBindings.findChildViewById(rootView, id);
      if (inputId == null) {
        break missingId;
      }

      id = R.id.inputNombre;
      TextInputEditText inputNombre = ViewBindings.findChildViewById(rootView, id);
      if (inputNombre == null) {
        break missingId;
      }

      id = R.id.inputTelefono;
      TextInputEditText inputTelefono = ViewBindings.findChildViewById(rootView, id);
      if (inputTelefono == null) {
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

      // Arguments are passed in lookup order, which is the same as the field order.
      return new ActivityPersonalInfoBinding((LinearLayout) rootView, btnSave, inputApellidos,
          inputEmail, inputFecha, inputId, inputNombre, inputTelefono, progress, toolbar);
    }
    // A missing inputTelefono, for example, gives a message ending in ":id/inputTelefono", built
    // from the package, type and entry that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
