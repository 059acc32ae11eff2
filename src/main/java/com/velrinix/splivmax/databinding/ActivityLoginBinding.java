/*
 * Binds the login layout, rooted in a ScrollView, to a login button, two text inputs, three
 * TextView links and a progress bar. inflate builds the tree from R.layout.activity_login and
 * always hands it to bind. bind resolves the seven ids in order and throws on the first miss, so
 * only a full match produces an instance.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.velrinix.splivmax.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText inputEmail;

  /**
   * inputEmail and inputPassword share a type, so the constructor and bind rely on argument
   * position, not type, to keep them apart.
   */
  @NonNull
  public final TextInputEditText inputPassword;

  /**
   * linkForgot, linkGuest and linkRegister are typed only as TextView, so any TextView subclass
   * under these ids is accepted.
   */
  @NonNull
  public final TextView linkForgot;

  @NonNull
  public final TextView linkGuest;

  @NonNull
  public final TextView linkRegister;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only bind calls this, and only once all seven views are found.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
      @NonNull TextInputEditText inputEmail, @NonNull TextInputEditText inputPassword,
      @NonNull TextView linkForgot, @NonNull TextView linkGuest, @NonNull TextView linkRegister,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.linkForgot = linkForgot;
    this.linkGuest = linkGuest;
    this.linkRegister = linkRegister;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so parent only supplies layout params and addView attaches
    // the root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order. If both btnLogin and inputEmail are missing, only btnLogin is
      // reported, because the break leaves before the second lookup.
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.linkForgot;
      TextView linkForgot = ViewBindings.findChildViewById(rootView, id);
      if (linkForgot == null) {
        break missingId;
      }

      id = R.id.linkGuest;
      TextView linkGuest = ViewBindings.findChildViewById(rootView, id);
      if (linkGuest == null) {
        break missingId;
      }

      id = R.id.linkRegister;
      TextView linkRegister = ViewBindings.findChildViewById(rootView, id);
      if (linkRegister == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new ActivityLoginBinding((ScrollView) rootView, btnLogin, inputEmail, inputPassword,
          linkForgot, linkGuest, linkRegister, progress);
    }
    // Reached only by a break. getResourceName converts the last id assigned into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
