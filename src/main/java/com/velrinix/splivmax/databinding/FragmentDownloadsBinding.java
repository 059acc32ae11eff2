/*
 * Binds fragment_downloads to a LinearLayout root holding a TabLayout, a LinearLayout, two
 * TextViews and two ProgressBars, all required. inflate feeds the inflated tree into bind, which
 * searches for each ID and either builds the binding or throws naming the first missing one.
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

import com.google.android.material.tabs.TabLayout;
import com.velrinix.splivmax.R;

/** Build ViewBinding para fragment_downloads.xml. */
public final class FragmentDownloadsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull public final TabLayout      downloadTabs;
    @NonNull public final LinearLayout   downloadsList;
    @NonNull public final TextView       emptyTitle;
    /**
     * progress and storageBar are both ProgressBar fields; they are told apart only by their IDs.
     */
    @NonNull public final ProgressBar    progress;
    @NonNull public final ProgressBar    storageBar;
    @NonNull public final TextView       storageLabel;

    private FragmentDownloadsBinding(
            @NonNull LinearLayout rootView,
            @NonNull TabLayout downloadTabs,
            @NonNull LinearLayout downloadsList,
            @NonNull TextView emptyTitle,
            @NonNull ProgressBar progress, @NonNull ProgressBar storageBar,
            @NonNull TextView storageLabel) {
        this.rootView = rootView;
        this.downloadTabs = downloadTabs;
        this.downloadsList = downloadsList;
        this.emptyTitle = emptyTitle;
        this.progress = progress;
        this.storageBar = storageBar;
        this.storageLabel = storageLabel;
    }

    /**
     * Typed as LinearLayout to match the cast in bind.
     */
    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only shapes the root's layout params unless attachToParent is true. In that case the
     * root is also added to parent, which must then be non-null.
     */
    @NonNull
    public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadsBinding bind(@NonNull View rootView) {
        // Holds the ID being searched, so after a break it names the view that was not found.
        int id;
        // Searches run from downloadTabs to storageLabel and stop at the first null. A layout
        // missing both emptyTitle and storageBar, for instance, reports only emptyTitle.
        missing: {
            id = R.id.downloadTabs;
            TabLayout downloadTabs = ViewBindings.findChildViewById(rootView, id);
            if (downloadTabs == null) break missing;
            id = R.id.downloadsList;
            LinearLayout downloadsList = ViewBindings.findChildViewById(rootView, id);
            if (downloadsList == null) break missing;
            id = R.id.emptyTitle;
            TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) break missing;
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missing;
            id = R.id.storageBar;
            ProgressBar storageBar = ViewBindings.findChildViewById(rootView, id);
            if (storageBar == null) break missing;
            id = R.id.storageLabel;
            TextView storageLabel = ViewBindings.findChildViewById(rootView, id);
            if (storageLabel == null) break missing;
            // Only reached with all six views found. The root cast throws ClassCastException if
            // the top element is not a LinearLayout.
            return new FragmentDownloadsBinding((LinearLayout) rootView,
                    downloadTabs, downloadsList, emptyTitle, progress, storageBar, storageLabel);
        }
        // The message appends the failing ID's resource name from getResourceName to the fixed
        // prefix.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
