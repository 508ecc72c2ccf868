/*
 * Binds the activity_file_viewer layout, a RelativeLayout root holding audio, image and video
 * widgets, to thirteen typed fields. inflate creates the view tree and passes its root to bind.
 * bind finds each child in a fixed order and returns a binding only if all thirteen exist. Because
 * every field is required, a layout variant missing any of them, such as one without the video
 * views, cannot be bound and makes bind throw.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityFileViewerBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to RelativeLayout to fill this, and getRoot hands
   * it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioContainer;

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
  public final AppCompatImageView backVideoViewer;

  @NonNull
  public final AppCompatImageView imageViewer;

  @NonNull
  public final AppCompatTextView playAudioDuration;

  @NonNull
  public final AppCompatTextView totalAudioDuration;

  @NonNull
  public final LinearLayout videoToolsLd;

  @NonNull
  public final VideoView videoViewer;

  @NonNull
  public final RelativeLayout videoViewerLd;

  /**
   * Parameter order must match the argument order in bind's constructor call. Several neighbouring
   * parameters share a type, such as the three AppCompatImageView ones in a row, so a swap would
   * still compile.
   */
  private ActivityFileViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioContainer, @NonNull AppCompatImageView audioDot,
      @NonNull RelativeLayout audioImageLd, @NonNull AppCompatTextView audioName,
      @NonNull AppCompatImageView audioPlayIcon, @NonNull SeekBar audioSeekbar,
      @NonNull AppCompatImageView backVideoViewer, @NonNull AppCompatImageView imageViewer,
      @NonNull AppCompatTextView playAudioDuration, @NonNull AppCompatTextView totalAudioDuration,
      @NonNull LinearLayout videoToolsLd, @NonNull VideoView videoViewer,
      @NonNull RelativeLayout videoViewerLd) {
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.audioDot = audioDot;
    this.audioImageLd = audioImageLd;
    this.audioName = audioName;
    this.audioPlayIcon = audioPlayIcon;
    this.audioSeekbar = audioSeekbar;
    this.backVideoViewer = backVideoViewer;
    this.imageViewer = imageViewer;
    this.playAudioDuration = playAudioDuration;
    this.totalAudioDuration = totalAudioDuration;
    this.videoToolsLd = videoToolsLd;
    this.videoViewer = videoViewer;
    this.videoViewerLd = videoViewerLd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller attaches getRoot() where needed.
   */
  @NonNull
  public static ActivityFileViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to LayoutInflater on purpose: with true it would return parent, not the
    // layout root, and bind must receive the root to find the children and cast it.
    View root = inflater.inflate(R.layout.activity_file_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileViewerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Every lookup follows the same three steps: record the id, look it up, and break on null. A
    // new view in the layout therefore needs all three steps plus a field, a constructor parameter
    // and an argument in the call below.
    missingId: {
      id = R.id.audio_container;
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

      id = R.id.audio_seekbar;
      SeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.back_video_viewer;
      AppCompatImageView backVideoViewer = ViewBindings.findChildViewById(rootView, id);
      if (backVideoViewer == null) {
        break missingId;
      }

      id = R.id.image_viewer;
      AppCompatImageView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.play_audio_duration;
      AppCompatTextView playAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (playAudioDuration == null) {
        break missingId;
      }

      id = R.id.total_audio_duration;
      AppCompatTextView totalAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalAudioDuration == null) {
        break missingId;
      }

      id = R.id.videoTools_ld;
      LinearLayout videoToolsLd = ViewBindings.findChildViewById(rootView, id);
      if (videoToolsLd == null) {
        break missingId;
      }

      // If video_viewer is missing, the audio and image views found earlier are discarded with the
      // block's locals and the exception names video_viewer.
      id = R.id.video_viewer;
      VideoView videoViewer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewer == null) {
        break missingId;
      }

      id = R.id.video_viewer_ld;
      RelativeLayout videoViewerLd = ViewBindings.findChildViewById(rootView, id);
      if (videoViewerLd == null) {
        break missingId;
      }

      // Reached with all thirteen views non-null; the cast throws ClassCastException when rootView
      // is not a RelativeLayout.
      return new ActivityFileViewerBinding((RelativeLayout) rootView, audioContainer, audioDot,
          audioImageLd, audioName, audioPlayIcon, audioSeekbar, backVideoViewer, imageViewer,
          playAudioDuration, totalAudioDuration, videoToolsLd, videoViewer, videoViewerLd);
    }
    // getResourceName gives the id's full package:type/name, which the exception message appends
    // to its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
