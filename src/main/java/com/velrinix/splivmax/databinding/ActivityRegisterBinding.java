/*
 * Wraps the activity_register layout in a binding whose seven fields point at its list, button,
 * three text inputs, link and progress bar. Inflation goes through inflate into bind, which
 * resolves every ID and either returns a complete binding or throws naming the first missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.velrinix.splivmax.R;

/** Build ViewBinding para activity_register.xml. */
public final class ActivityRegisterBinding implements ViewBinding {

    /**
     * bind casts the supplied root to ScrollView, so this layout's top element must be a
     * ScrollView or binding fails.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * All seven views are required: none is nullable, and each is set once from bind's lookups.
     */
    @NonNull public final RecyclerView       avatarList;
    @NonNull public final MaterialButton     btnRegister;
    @NonNull public final TextInputEditText  inputEmail;
    @NonNull public final TextInputEditText  inputNombre;
    @NonNull public final TextInputEditText  inputPassword;
    @NonNull public final TextView           linkLogin;
    @NonNull public final ProgressBar        progress;

    private ActivityRegisterBinding(
            @NonNull ScrollView rootView,
            @NonNull RecyclerView avatarList, @NonNull MaterialButton btnRegister,
            @NonNull TextInputEditText inputEmail,
            @NonNull TextInputEditText inputNombre,
            @NonNull TextInputEditText inputPassword,
            @NonNull TextView linkLogin, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.avatarList = avatarList;
        this.btnRegister = btnRegister;
        this.inputEmail = inputEmail;
        this.inputNombre = inputNombre;
        this.inputPassword = inputPassword;
        this.linkLogin = linkLogin;
        this.progress = progress;
    }

    /**
     * Returns the root as ScrollView rather than plain View, matching the cast made in bind.
     */
    @Override @NonNull
    public ScrollView getRoot() { return rootView; }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater. The root is added to it by addView only
     * when attachToParent is true, and parent must then be non-null.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        int id;
        // On each null result the block is left with id still set to the failing ID. Falling
        // through to the return means all seven were found, checked in order from avatarList to
        // progress.
        missing: {
            id = R.id.avatarList;
            RecyclerView avatarList = ViewBindings.findChildViewById(rootView, id);
            if (avatarList == null) break missing;
            id = R.id.btnRegister;
            MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) break missing;
            id = R.id.inputEmail;
            TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputEmail == null) break missing;
            id = R.id.inputNombre;
            TextInputEditText inputNombre = ViewBindings.findChildViewById(rootView, id);
            if (inputNombre == null) break missing;
            id = R.id.inputPassword;
            TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputPassword == null) break missing;
            id = R.id.linkLogin;
            TextView linkLogin = ViewBindings.findChildViewById(rootView, id);
            if (linkLogin == null) break missing;
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missing;
            // The ScrollView cast comes after the lookups, so a wrong root type shows up as
            // ClassCastException rather than as a missing-view error.
            return new ActivityRegisterBinding((ScrollView) rootView,
                    avatarList, btnRegister, inputEmail, inputNombre, inputPassword, linkLogin,
                    progress);
        }
        // For example, a layout lacking inputPassword breaks at that lookup, and the message names
        // R.id.inputPassword through getResourceName.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
