/*
 * Maps the views of the activity_player layout onto typed, non-null fields so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated tree straight to bind. bind looks up each required view by ID, stops at the
 * first one it cannot find and throws, so a binding only ever exists with all twenty views
 * present. It holds no state beyond these final references and the root.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrinix.splivmax.R;

/** Build ViewBinding para activity_player.xml. */
public final class ActivityPlayerBinding implements ViewBinding {

    /**
     * Root of the inflated tree, kept private and exposed only through getRoot. bind casts the
     * given view to FrameLayout, so the layout's top element has to be one.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Each public field is a descendant of the root, found by its ID in bind and assigned once in
     * the constructor, so it is never null and never replaced afterwards.
     */
    @NonNull public final ProgressBar   brightnessBar;
    @NonNull public final LinearLayout  brightnessIndicator;
    @NonNull public final ImageButton   btnCast;
    @NonNull public final ImageButton   btnClose;
    @NonNull public final ImageButton   btnLock;
    @NonNull public final ImageButton   btnSettings;
    @NonNull public final ImageButton   btnUnlock;
    @NonNull public final TextView      gestureHint;
    @NonNull public final View          gestureZoneLeft;
    @NonNull public final View          gestureZoneRight;
    @NonNull public final TextView      introLogo;
    @NonNull public final FrameLayout   introOverlay;
    @NonNull public final View          lockTapOverlay;
    @NonNull public final TextView      playerTitle;
    @NonNull public final PlayerView    playerView;
    @NonNull public final TextView      seekHintLeft;
    @NonNull public final TextView      seekHintRight;
    @NonNull public final LinearLayout  topBar;
    @NonNull public final ProgressBar   volumeBar;
    @NonNull public final LinearLayout  volumeIndicator;

    /**
     * Private, so the only way to get an instance is bind, which has already checked every
     * argument.
     */
    private ActivityPlayerBinding(
            @NonNull FrameLayout rootView,
            @NonNull ProgressBar brightnessBar, @NonNull LinearLayout brightnessIndicator,
            @NonNull ImageButton btnCast, @NonNull ImageButton btnClose, @NonNull ImageButton btnLock,
            @NonNull ImageButton btnSettings, @NonNull ImageButton btnUnlock,
            @NonNull TextView gestureHint,
            @NonNull View gestureZoneLeft, @NonNull View gestureZoneRight,
            @NonNull TextView introLogo, @NonNull FrameLayout introOverlay,
            @NonNull View lockTapOverlay,
            @NonNull TextView playerTitle, @NonNull PlayerView playerView,
            @NonNull TextView seekHintLeft, @NonNull TextView seekHintRight,
            @NonNull LinearLayout topBar,
            @NonNull ProgressBar volumeBar, @NonNull LinearLayout volumeIndicator) {
        this.rootView = rootView;
        this.brightnessBar = brightnessBar;
        this.brightnessIndicator = brightnessIndicator;
        this.btnCast = btnCast;
        this.btnClose = btnClose;
        this.btnLock = btnLock;
        this.btnSettings = btnSettings;
        this.btnUnlock = btnUnlock;
        this.gestureHint = gestureHint;
        this.gestureZoneLeft = gestureZoneLeft;
        this.gestureZoneRight = gestureZoneRight;
        this.introLogo = introLogo;
        this.introOverlay = introOverlay;
        this.lockTapOverlay = lockTapOverlay;
        this.playerTitle = playerTitle;
        this.playerView = playerView;
        this.seekHintLeft = seekHintLeft;
        this.seekHintRight = seekHintRight;
        this.topBar = topBar;
        this.volumeBar = volumeBar;
        this.volumeIndicator = volumeIndicator;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers can use the root as a
     * FrameLayout without casting.
     */
    @Override @NonNull
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Passing parent still lets it build layout
        // params for the root from the parent's type, and attaching is done by hand on the next
        // line.
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains the required IDs and inflates nothing itself, so it
     * also works on a tree inflated elsewhere.
     */
    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View rootView) {
        // Declared outside the block so that after a break it still holds the ID whose lookup
        // failed, which the exception message then names.
        int id;
        // Each lookup sets id first, then breaks out of this labelled block on null. Reaching the
        // end means every view was found. Lookups run in field order, so if both brightnessBar and
        // volumeBar are missing, only brightnessBar is reported.
        missing: {
            id = R.id.brightnessBar;
            // findChildViewById returns null when no descendant has this ID. A view of another
            // class with this ID fails at the typed assignment with ClassCastException instead.
            ProgressBar brightnessBar = ViewBindings.findChildViewById(rootView, id);
            if (brightnessBar == null) break missing;
            id = R.id.brightnessIndicator;
            LinearLayout brightnessIndicator = ViewBindings.findChildViewById(rootView, id);
            if (brightnessIndicator == null) break missing;
            id = R.id.btnCast;
            ImageButton btnCast = ViewBindings.findChildViewById(rootView, id);
            if (btnCast == null) break missing;
            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) break missing;
            id = R.id.btnLock;
            ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
            if (btnLock == null) break missing;
            id = R.id.btnSettings;
            ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) break missing;
            id = R.id.btnUnlock;
            ImageButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) break missing;
            id = R.id.gestureHint;
            TextView gestureHint = ViewBindings.findChildViewById(rootView, id);
            if (gestureHint == null) break missing;
            id = R.id.gestureZoneLeft;
            View gestureZoneLeft = ViewBindings.findChildViewById(rootView, id);
            if (gestureZoneLeft == null) break missing;
            id = R.id.gestureZoneRight;
            View gestureZoneRight = ViewBindings.findChildViewById(rootView, id);
            if (gestureZoneRight == null) break missing;
            id = R.id.introLogo;
            TextView introLogo = ViewBindings.findChildViewById(rootView, id);
            if (introLogo == null) break missing;
            id = R.id.introOverlay;
            FrameLayout introOverlay = ViewBindings.findChildViewById(rootView, id);
            if (introOverlay == null) break missing;
            id = R.id.lockTapOverlay;
            View lockTapOverlay = ViewBindings.findChildViewById(rootView, id);
            if (lockTapOverlay == null) break missing;
            id = R.id.playerTitle;
            TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
            if (playerTitle == null) break missing;
            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) break missing;
            id = R.id.seekHintLeft;
            TextView seekHintLeft = ViewBindings.findChildViewById(rootView, id);
            if (seekHintLeft == null) break missing;
            id = R.id.seekHintRight;
            TextView seekHintRight = ViewBindings.findChildViewById(rootView, id);
            if (seekHintRight == null) break missing;
            id = R.id.topBar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) break missing;
            id = R.id.volumeBar;
            ProgressBar volumeBar = ViewBindings.findChildViewById(rootView, id);
            if (volumeBar == null) break missing;
            id = R.id.volumeIndicator;
            LinearLayout volumeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (volumeIndicator == null) break missing;
            // The FrameLayout cast runs only after all lookups succeed, so a root of another type
            // passes every check and then throws ClassCastException here.
            return new ActivityPlayerBinding((FrameLayout) rootView,
                    brightnessBar, brightnessIndicator, btnCast, btnClose, btnLock, btnSettings,
                    btnUnlock, gestureHint, gestureZoneLeft, gestureZoneRight, introLogo,
                    introOverlay, lockTapOverlay, playerTitle, playerView, seekHintLeft,
                    seekHintRight, topBar, volumeBar, volumeIndicator);
        }
        // Reached only through a break. For example, a layout without btnLock leaves id at
        // R.id.btnLock, and the message ends with that ID's name as given by getResourceName.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
