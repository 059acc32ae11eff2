/*
 * Binds the activity_splash layout to a ConstraintLayout root and three required views: two text
 * views and a progress bar. Callers go through inflate or straight to bind, which throws unless
 * all three IDs resolve.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrinix.splivmax.R;

/** Build ViewBinding para activity_splash.xml. */
public final class ActivitySplashBinding implements ViewBinding {

    /**
     * Held privately; getRoot returns it already typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull public final TextView     creatorText;
    @NonNull public final TextView     logoText;
    @NonNull public final ProgressBar  splashLoader;

    private ActivitySplashBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView creatorText,
            @NonNull TextView logoText,
            @NonNull ProgressBar splashLoader) {
        this.rootView = rootView;
        this.creatorText = creatorText;
        this.logoText = logoText;
        this.splashLoader = splashLoader;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching, then added to parent by hand only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Keeps the last ID looked up, so after a break it is the one that was missing.
        int id;
        // Lookups run creatorText, logoText, then splashLoader, and the first null exits the
        // block. If both text views are missing, only creatorText is reported.
        missing: {
            id = R.id.creatorText;
            TextView creatorText = ViewBindings.findChildViewById(rootView, id);
            if (creatorText == null) break missing;
            id = R.id.logoText;
            TextView logoText = ViewBindings.findChildViewById(rootView, id);
            if (logoText == null) break missing;
            id = R.id.splashLoader;
            ProgressBar splashLoader = ViewBindings.findChildViewById(rootView, id);
            if (splashLoader == null) break missing;
            // Reached only when all three lookups succeed. The root cast throws ClassCastException
            // if the top element is not a ConstraintLayout.
            return new ActivitySplashBinding((ConstraintLayout) rootView,
                    creatorText, logoText, splashLoader);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
