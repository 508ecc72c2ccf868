/*
 * Wraps the activity_chat_profile layout: a RelativeLayout root and 32 required child views. These
 * cover profile text, contact-type radio buttons, a notification switch, two RecyclerViews, image
 * and video viewers and an audio player row. inflate builds the views and hands the root to bind,
 * which looks every ID up in a fixed order. Only when all 32 are found does it call the
 * constructor, which stores each one in a public final field. A missing view stops the lookups at
 * that point and throws, so callers never receive a partly filled holder.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityChatProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView attachmentRecyclerView;

  @NonNull
  public final LinearLayout audioContainer;

  /**
   * The view found under audio_dot must be an AppCompatImageView or a subclass, or its assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView audioDot;

  @NonNull
  public final RelativeLayout audioImageLd;

  @NonNull
  public final AppCompatTextView audioName;

  @NonNull
  public final AppCompatImageView audioPlayIcon;

  @NonNull
  public final SeekBar audioSeekbar;

  @NonNull
  public final ImageView backIconChatProfile;

  @NonNull
  public final AppCompatImageView backVideoViewer;

  /**
   * Declared as LinearLayout, so code using this field gets only LinearLayout methods. The radio
   * buttons inside it each have their own field.
   */
  @NonNull
  public final LinearLayout chatProfileRadioGroup;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final RadioButton familyRadio;

  @NonNull
  public final RadioButton friendRadio;

  /**
   * Required like every other field: a missing guide_line throws in bind, even though a Guideline
   * only serves to position other views.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView imageViewer;

  @NonNull
  public final TextView mediaCounterTV;

  @NonNull
  public final RadioButton nonStoredRadio;

  /**
   * The view under notificationSwitch must be a SwitchCompat or a subclass for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final AppCompatTextView playAudioDuration;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final RelativeLayout rlNotification;

  /**
   * The second RecyclerView of this layout, separate from attachmentRecyclerView; each has its own
   * ID and field.
   */
  @NonNull
  public final RecyclerView rvCommonGroup;

  @NonNull
  public final LinearLayout sharedMediaLd;

  @NonNull
  public final ImageView threeDot;

  /**
   * The type is fixed by this field, not by the ID name, so here the view with ID topLinear must
   * be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout topLinear;

  @NonNull
  public final AppCompatTextView totalAudioDuration;

  @NonNull
  public final TextView usernameTv;

  @NonNull
  public final LinearLayout videoToolsLd;

  /**
   * The holder only keeps a reference to this VideoView; starting or stopping playback is left to
   * the code that uses it.
   */
  @NonNull
  public final VideoView videoViewer;

  @NonNull
  public final RelativeLayout videoViewerLd;

  @NonNull
  public final RadioButton workRadio;

  /**
   * Takes 33 views, root first, in the same order bind passes them. Four RadioButtons and four
   * AppCompatImageViews share types, so a positional mix-up would still compile.
   */
  private ActivityChatProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView attachmentRecyclerView, @NonNull LinearLayout audioContainer,
      @NonNull AppCompatImageView audioDot, @NonNull RelativeLayout audioImageLd,
      @NonNull AppCompatTextView audioName, @NonNull AppCompatImageView audioPlayIcon,
      @NonNull SeekBar audioSeekbar, @NonNull ImageView backIconChatProfile,
      @NonNull AppCompatImageView backVideoViewer, @NonNull LinearLayout chatProfileRadioGroup,
      @NonNull TextView emailTv, @NonNull RadioButton familyRadio,
      @NonNull RadioButton friendRadio, @NonNull Guideline guideLine,
      @NonNull AppCompatImageView imageViewer, @NonNull TextView mediaCounterTV,
      @NonNull RadioButton nonStoredRadio, @NonNull SwitchCompat notificationSwitch,
      @NonNull TextView phoneTv, @NonNull AppCompatTextView playAudioDuration,
      @NonNull ImageView profilePic, @NonNull RelativeLayout rlNotification,
      @NonNull RecyclerView rvCommonGroup, @NonNull LinearLayout sharedMediaLd,
      @NonNull ImageView threeDot, @NonNull RelativeLayout topLinear,
      @NonNull AppCompatTextView totalAudioDuration, @NonNull TextView usernameTv,
      @NonNull LinearLayout videoToolsLd, @NonNull VideoView videoViewer,
      @NonNull RelativeLayout videoViewerLd, @NonNull RadioButton workRadio) {
    this.rootView = rootView;
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.audioContainer = audioContainer;
    this.audioDot = audioDot;
    this.audioImageLd = audioImageLd;
    this.audioName = audioName;
    this.audioPlayIcon = audioPlayIcon;
    this.audioSeekbar = audioSeekbar;
    this.backIconChatProfile = backIconChatProfile;
    this.backVideoViewer = backVideoViewer;
    this.chatProfileRadioGroup = chatProfileRadioGroup;
    this.emailTv = emailTv;
    this.familyRadio = familyRadio;
    this.friendRadio = friendRadio;
    this.guideLine = guideLine;
    this.imageViewer = imageViewer;
    this.mediaCounterTV = mediaCounterTV;
    this.nonStoredRadio = nonStoredRadio;
    this.notificationSwitch = notificationSwitch;
    this.phoneTv = phoneTv;
    this.playAudioDuration = playAudioDuration;
    this.profilePic = profilePic;
    this.rlNotification = rlNotification;
    this.rvCommonGroup = rvCommonGroup;
    this.sharedMediaLd = sharedMediaLd;
    this.threeDot = threeDot;
    this.topLinear = topLinear;
    this.totalAudioDuration = totalAudioDuration;
    this.usernameTv = usernameTv;
    this.videoToolsLd = videoToolsLd;
    this.videoViewer = videoViewer;
    this.videoViewerLd = videoViewerLd;
    this.workRadio = workRadio;
  }

  /**
   * Returns the exact view that bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the root is neither
    // attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, so the cast in bind applies to
    // it rather than to parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the same order as the constructor parameters. The first absent ID ends the
    // block, so with both profilePic and workRadio absent, only profilePic is named.
    missingId: {
      id = R.id.attachmentRecyclerView;
      RecyclerView attachmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.audioContainer;
      LinearLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.audio_dot;
      AppCompatImageView audioDot = ViewBindings.findChildViewById(rootView, id);
      if (audioDot == null) {
        break missingId;
      }

      id = R.id.audio_image_ld;
      RelativeLayout audioImageLd = ViewBindings.findChildViewById(rootView, id);
      if (audioImageLd == null) {
        break missingId;
      }

      id = R.id.audio_name;
      AppCompatTextView audioName = ViewBindings.findChildViewById(rootView, id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.audio_play_icon;
      AppCompatImageView audioPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayIcon == null) {
        break missingId;
      }

      // Each found view is held in a local for the constructor call; the locals of lookups after a
      // break are never assigned or used.
      id = R.id.audio_seekbar;
      SeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.backIconChatProfile;
      ImageView backIconChatProfile = ViewBindings.findChildViewById(rootView, id);
      if (backIconChatProfile == null) {
        break missingId;
      }

      id = R.id.back_video_viewer;
      AppCompatImageView backVideoViewer = ViewBindings.findChildViewById(rootView, id);
      if (backVideoViewer == null) {
        break missingId;
      }

      id = R.id.chatProfileRadioGroup;
      LinearLayout chatProfileRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatProfileRadioGroup == null) {
        break missingId;
      }

      id = R.id.emailTv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.familyRadio;
      RadioButton familyRadio = ViewBindings.findChildViewById(rootView, id);
      if (familyRadio == null) {
        break missingId;
      }

      id = R.id.friendRadio;
      RadioButton friendRadio = ViewBindings.findChildViewById(rootView, id);
      if (friendRadio == null) {
        break missingId;
      }

      // A lookup that returns a view of another class throws ClassCastException on this
      // assignment, before any null check.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.image_viewer;
      AppCompatImageView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      // The ID keeps its underscores and mixed case, while the field is mediaCounterTV, so the
      // exception text differs from the field name.
      id = R.id.media_counter_TV;
      TextView mediaCounterTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaCounterTV == null) {
        break missingId;
      }

      id = R.id.nonStoredRadio;
      RadioButton nonStoredRadio = ViewBindings.findChildViewById(rootView, id);
      if (nonStoredRadio == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.play_audio_duration;
      AppCompatTextView playAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (playAudioDuration == null) {
        break missingId;
      }

      id = R.id.profilePic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.rlNotification;
      RelativeLayout rlNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.rvCommonGroup;
      RecyclerView rvCommonGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonGroup == null) {
        break missingId;
      }

      id = R.id.sharedMediaLd;
      LinearLayout sharedMediaLd = ViewBindings.findChildViewById(rootView, id);
      if (sharedMediaLd == null) {
        break missingId;
      }

      id = R.id.threeDot;
      ImageView threeDot = ViewBindings.findChildViewById(rootView, id);
      if (threeDot == null) {
        break missingId;
      }

      id = R.id.topLinear;
      RelativeLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.total_audio_duration;
      AppCompatTextView totalAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalAudioDuration == null) {
        break missingId;
      }

      id = R.id.usernameTv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      // Here too the ID videoTools_ld differs from the field videoToolsLd; searching the layout
      // for the field name finds nothing.
      id = R.id.videoTools_ld;
      LinearLayout videoToolsLd = ViewBindings.findChildViewById(rootView, id);
      if (videoToolsLd == null) {
        break missingId;
      }

      id = R.id.videoViewer;
      VideoView videoViewer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewer == null) {
        break missingId;
      }

      id = R.id.video_viewer_ld;
      RelativeLayout videoViewerLd = ViewBindings.findChildViewById(rootView, id);
      if (videoViewerLd == null) {
        break missingId;
      }

      // Last lookup, so the block only completes when all 32 IDs resolved.
      id = R.id.workRadio;
      RadioButton workRadio = ViewBindings.findChildViewById(rootView, id);
      if (workRadio == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast then requires the given root to be a
      // RelativeLayout, or ClassCastException is thrown instead of the missing-view error.
      return new ActivityChatProfileBinding((RelativeLayout) rootView, attachmentRecyclerView,
          audioContainer, audioDot, audioImageLd, audioName, audioPlayIcon, audioSeekbar,
          backIconChatProfile, backVideoViewer, chatProfileRadioGroup, emailTv, familyRadio,
          friendRadio, guideLine, imageViewer, mediaCounterTV, nonStoredRadio, notificationSwitch,
          phoneTv, playAudioDuration, profilePic, rlNotification, rvCommonGroup, sharedMediaLd,
          threeDot, topLinear, totalAudioDuration, usernameTv, videoToolsLd, videoViewer,
          videoViewerLd, workRadio);
    }
    // getResourceName yields the full name, e.g. "com.telreno:id/audio_dot" when audio_dot is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
