/*
 * Maps the detail layout, rooted in a NestedScrollView, onto twenty-nine public view fields of
 * several widget types. inflate builds the tree from R.layout.activity_detail and always ends in
 * bind. bind resolves each id in a fixed order and throws on the first one absent, so a returned
 * instance has every field set. The root itself is reached through getRoot.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.velrinix.splivmax.R;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDislike;

  @NonNull
  public final ImageButton btnDownload;

  /**
   * A separate id from btnDownload above, and bind requires both to be present before it builds an
   * instance.
   */
  @NonNull
  public final ImageButton btnDownloadAction;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final MaterialButton btnPlay;

  /**
   * Typed as MaterialSwitch rather than a button class, so the view found under R.id.btnReminder
   * must be a MaterialSwitch or bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialSwitch btnReminder;

  @NonNull
  public final MaterialButton btnSendComment;

  @NonNull
  public final ImageButton btnShare;

  /**
   * commentInput and commentsList are looked up independently, so either one missing stops binding
   * even if the other exists.
   */
  @NonNull
  public final TextInputEditText commentInput;

  @NonNull
  public final RecyclerView commentsList;

  /**
   * Distinct from the progress field below: the two ProgressBars live under different ids and bind
   * needs both.
   */
  @NonNull
  public final ProgressBar detailDownloadProgress;

  @NonNull
  public final TextView detailMeta;

  @NonNull
  public final ImageView detailPoster;

  @NonNull
  public final TextView detailSynopsis;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView dislikeCount;

  @NonNull
  public final MaterialCardView downloadStatusCard;

  @NonNull
  public final TextView downloadStatusLabel;

  @NonNull
  public final RecyclerView episodesList;

  /**
   * episodesSection and episodesList are bound independently; bind does not check that one sits
   * inside the other.
   */
  @NonNull
  public final LinearLayout episodesSection;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final MaterialCardView premiereCard;

  @NonNull
  public final TextView premiereCountdown;

  @NonNull
  public final TextView premiereDateTime;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout similarContainer;

  /**
   * similarSection and similarContainer share the LinearLayout type, so only their ids keep them
   * apart during lookup and in the constructor call.
   */
  @NonNull
  public final LinearLayout similarSection;

  /**
   * Takes every view already resolved. Only bind calls it, so no argument is ever null here.
   */
  private ActivityDetailBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnDislike, @NonNull ImageButton btnDownload,
      @NonNull ImageButton btnDownloadAction, @NonNull ImageButton btnFavorite,
      @NonNull ImageButton btnLike, @NonNull MaterialButton btnPlay,
      @NonNull MaterialSwitch btnReminder, @NonNull MaterialButton btnSendComment,
      @NonNull ImageButton btnShare, @NonNull TextInputEditText commentInput,
      @NonNull RecyclerView commentsList, @NonNull ProgressBar detailDownloadProgress,
      @NonNull TextView detailMeta, @NonNull ImageView detailPoster,
      @NonNull TextView detailSynopsis, @NonNull TextView detailTitle,
      @NonNull TextView dislikeCount, @NonNull MaterialCardView downloadStatusCard,
      @NonNull TextView downloadStatusLabel, @NonNull RecyclerView episodesList,
      @NonNull LinearLayout episodesSection, @NonNull TextView likeCount,
      @NonNull MaterialCardView premiereCard, @NonNull TextView premiereCountdown,
      @NonNull TextView premiereDateTime, @NonNull ProgressBar progress,
      @NonNull LinearLayout similarContainer, @NonNull LinearLayout similarSection) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDislike = btnDislike;
    this.btnDownload = btnDownload;
    this.btnDownloadAction = btnDownloadAction;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.btnPlay = btnPlay;
    this.btnReminder = btnReminder;
    this.btnSendComment = btnSendComment;
    this.btnShare = btnShare;
    this.commentInput = commentInput;
    this.commentsList = commentsList;
    this.detailDownloadProgress = detailDownloadProgress;
    this.detailMeta = detailMeta;
    this.detailPoster = detailPoster;
    this.detailSynopsis = detailSynopsis;
    this.detailTitle = detailTitle;
    this.dislikeCount = dislikeCount;
    this.downloadStatusCard = downloadStatusCard;
    this.downloadStatusLabel = downloadStatusLabel;
    this.episodesList = episodesList;
    this.episodesSection = episodesSection;
    this.likeCount = likeCount;
    this.premiereCard = premiereCard;
    this.premiereCountdown = premiereCountdown;
    this.premiereDateTime = premiereDateTime;
    this.progress = progress;
    this.similarContainer = similarContainer;
    this.similarSection = similarSection;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so parent only supplies layout params and addView does the
    // attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views in the order below and stops at the first miss. Each findChildViewById result
   * is cast to the declared local type at assignment, so a view of another class under a listed id
   * throws ClassCastException instead of reaching the break.
   */
  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if btnBack is found but btnDislike is not, id still holds R.id.btnDislike when
      // the break runs. None of the later lookups happen, even ones that would also fail.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDislike;
      ImageButton btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnDownloadAction;
      ImageButton btnDownloadAction = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAction == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnReminder;
      MaterialSwitch btnReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnReminder == null) {
        break missingId;
      }

      id = R.id.btnSendComment;
      MaterialButton btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.commentInput;
      TextInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.commentsList;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.detailDownloadProgress;
      ProgressBar detailDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailDownloadProgress == null) {
        break missingId;
      }

      id = R.id.detailMeta;
      TextView detailMeta = ViewBindings.findChildViewById(rootView, id);
      if (detailMeta == null) {
        break missingId;
      }

      id = R.id.detailPoster;
      ImageView detailPoster = ViewBindings.findChildViewById(rootView, id);
      if (detailPoster == null) {
        break missingId;
      }

      id = R.id.detailSynopsis;
      TextView detailSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (detailSynopsis == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.dislikeCount;
      TextView dislikeCount = ViewBindings.findChildViewById(rootView, id);
      if (dislikeCount == null) {
        break missingId;
      }

      id = R.id.downloadStatusCard;
      MaterialCardView downloadStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusCard == null) {
        break missingId;
      }

      id = R.id.downloadStatusLabel;
      TextView downloadStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusLabel == null) {
        break missingId;
      }

      id = R.id.episodesList;
      RecyclerView episodesList = ViewBindings.findChildViewById(rootView, id);
      if (episodesList == null) {
        break missingId;
      }

      id = R.id.episodesSection;
      LinearLayout episodesSection = ViewBindings.findChildViewById(rootView, id);
      if (episodesSection == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.premiereCard;
      MaterialCardView premiereCard = ViewBindings.findChildViewById(rootView, id);
      if (premiereCard == null) {
        break missingId;
      }

      id = R.id.premiereCountdown;
      TextView premiereCountdown = ViewBindings.findChildViewById(rootView, id);
      if (premiereCountdown == null) {
        break missingId;
      }

      id = R.id.premiereDateTime;
      TextView premiereDateTime = ViewBindings.findChildViewById(rootView, id);
      if (premiereDateTime == null) {
        break missingId;
      }

      // The same id name appears in the other bindings here, but the lookup is scoped to this
      // rootView, so only this tree's view is bound.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.similarContainer;
      LinearLayout similarContainer = ViewBindings.findChildViewById(rootView, id);
      if (similarContainer == null) {
        break missingId;
      }

      id = R.id.similarSection;
      LinearLayout similarSection = ViewBindings.findChildViewById(rootView, id);
      if (similarSection == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a NestedScrollView. Argument
      // order must match the constructor exactly, because many arguments share a type, such as
      // TextView or ImageButton, and a swap would still compile.
      return new ActivityDetailBinding((NestedScrollView) rootView, btnBack, btnDislike,
          btnDownload, btnDownloadAction, btnFavorite, btnLike, btnPlay, btnReminder,
          btnSendComment, btnShare, commentInput, commentsList, detailDownloadProgress, detailMeta,
          detailPoster, detailSynopsis, detailTitle, dislikeCount, downloadStatusCard,
          downloadStatusLabel, episodesList, episodesSection, likeCount, premiereCard,
          premiereCountdown, premiereDateTime, progress, similarContainer, similarSection);
    }
    // Only reached by a break. getResourceName turns the stored numeric id into its full resource
    // name, so the NullPointerException message identifies the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
