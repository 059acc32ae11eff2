/*
 * Binds activity_subscription to a ConstraintLayout root and seven required views: three
 * MaterialButtons, a WebView and three TextViews. inflate always routes into bind, which resolves
 * each ID in turn. It returns the binding only when every view exists and otherwise throws with
 * the missing ID's name.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velrinix.splivmax.R;

/** Build ViewBinding para activity_subscription.xml. */
public final class ActivitySubscriptionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull public final MaterialButton btnChoosePlan;
    @NonNull public final MaterialButton btnLogout;
    @NonNull public final MaterialButton btnReceipts;
    /**
     * Only the reference is stored; the binding neither loads content into this WebView nor
     * configures it.
     */
    @NonNull public final WebView        ribbonsBg;
    @NonNull public final TextView       subMessage;
    @NonNull public final TextView       subTitle;
    @NonNull public final TextView       trialInfo;

    /**
     * Reachable only from bind, so every argument has already been checked against null.
     */
    private ActivitySubscriptionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnChoosePlan, @NonNull MaterialButton btnLogout,
            @NonNull MaterialButton btnReceipts, @NonNull WebView ribbonsBg,
            @NonNull TextView subMessage, @NonNull TextView subTitle,
            @NonNull TextView trialInfo) {
        this.rootView = rootView;
        this.btnChoosePlan = btnChoosePlan;
        this.btnLogout = btnLogout;
        this.btnReceipts = btnReceipts;
        this.ribbonsBg = ribbonsBg;
        this.subMessage = subMessage;
        this.subTitle = subTitle;
        this.trialInfo = trialInfo;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Layout params come from parent when one is given. The root is added to it only if
     * attachToParent is true, and parent must then be non-null.
     */
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_subscription, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the exception can name whichever ID came back null.
        int id;
        // Each failed lookup breaks out at once and later views are not searched, so only the
        // first gap in the order btnChoosePlan through trialInfo is reported.
        missing: {
            id = R.id.btnChoosePlan;
            MaterialButton btnChoosePlan = ViewBindings.findChildViewById(rootView, id);
            if (btnChoosePlan == null) break missing;
            id = R.id.btnLogout;
            MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) break missing;
            id = R.id.btnReceipts;
            MaterialButton btnReceipts = ViewBindings.findChildViewById(rootView, id);
            if (btnReceipts == null) break missing;
            id = R.id.ribbonsBg;
            // A view with this ID that is not a WebView fails at the typed assignment with
            // ClassCastException, not through the null check.
            WebView ribbonsBg = ViewBindings.findChildViewById(rootView, id);
            if (ribbonsBg == null) break missing;
            id = R.id.subMessage;
            TextView subMessage = ViewBindings.findChildViewById(rootView, id);
            if (subMessage == null) break missing;
            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) break missing;
            id = R.id.trialInfo;
            TextView trialInfo = ViewBindings.findChildViewById(rootView, id);
            if (trialInfo == null) break missing;
            return new ActivitySubscriptionBinding((ConstraintLayout) rootView,
                    btnChoosePlan, btnLogout, btnReceipts, ribbonsBg, subMessage, subTitle, trialInfo);
        }
        // Only reached by a break. A layout without subTitle, for example, stops at that lookup,
        // and the message carries R.id.subTitle's resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
