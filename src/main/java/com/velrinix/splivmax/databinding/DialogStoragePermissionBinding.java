/*
 * Binds dialog_storage_permission to its LinearLayout root and two required buttons. Callers
 * inflate through either overload or pass a ready view to bind, which throws if either button is
 * absent.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velrinix.splivmax.R;

/** Build ViewBinding para dialog_storage_permission.xml. */
public final class DialogStoragePermissionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * Both buttons are final and non-null once a binding exists.
     */
    @NonNull public final MaterialButton btnAllow;
    @NonNull public final MaterialButton btnDeny;

    private DialogStoragePermissionBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton btnAllow, @NonNull MaterialButton btnDeny) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.btnDeny = btnDeny;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static DialogStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attaching happens on the next line only when
        // requested, and parent must then not be null.
        View root = inflater.inflate(R.layout.dialog_storage_permission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogStoragePermissionBinding bind(@NonNull View rootView) {
        int id;
        // btnAllow is looked up before btnDeny, so if both are missing the exception names
        // btnAllow.
        missing: {
            id = R.id.btnAllow;
            MaterialButton btnAllow = ViewBindings.findChildViewById(rootView, id);
            if (btnAllow == null) break missing;
            id = R.id.btnDeny;
            MaterialButton btnDeny = ViewBindings.findChildViewById(rootView, id);
            if (btnDeny == null) break missing;
            // The LinearLayout cast follows the lookups and throws ClassCastException for any
            // other root type.
            return new DialogStoragePermissionBinding((LinearLayout) rootView,
                    btnAllow, btnDeny);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
