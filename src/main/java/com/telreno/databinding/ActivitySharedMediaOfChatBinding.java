/*
 * Binds the activity_shared_media_of_chat layout to typed, final references: thirty public view
 * fields plus the private root. Both inflate overloads end in bind. bind looks up 29 children by
 * R.id in a fixed order and builds the binding only after every lookup has succeeded. The root
 * must be a RelativeLayout, because it is cast for both rootView and relativeLayout, so those two
 * fields name the same object. The first child that cannot be found stops binding with a
 * NullPointerException naming its resource, so a layout edit that drops or renames an id fails at
 * bind time rather than at first use.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivitySharedMediaOfChatBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is set once in the constructor and exposed only through getRoot.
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
  public final ImageView backIconChatScreen;

  @NonNull
  public final AppCompatImageView backVideoViewer;

  @NonNull
  public final ImageView closeChatScreen;

  @NonNull
  public final CardView docsCard;

  @NonNull
  public final AppCompatTextView docsTV;

  @NonNull
  public final LinearLayout flWrapper;

  @NonNull
  public final AppCompatImageView imageViewer;

  @NonNull
  public final CardView linksCard;

  @NonNull
  public final AppCompatTextView linksTV;

  @NonNull
  public final CardView mediaCard;

  @NonNull
  public final AppCompatTextView mediaTV;

  @NonNull
  public final AppCompatTextView playAudioDuration;

  /**
   * Holds the very same object as rootView, because bind fills it by casting the root rather than
   * by an id lookup; a change made through either field affects one view.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final EditText searchChatScreenEdittext;

  @NonNull
  public final ImageView searchIconChatScreen;

  @NonNull
  public final RecyclerView sharedMediaRecyclerView;

  @NonNull
  public final ConstraintLayout topLinear;

  @NonNull
  public final AppCompatTextView totalAudioDuration;

  @NonNull
  public final TextView totalFiles;

  @NonNull
  public final TextView userName;

  @NonNull
  public final CircleImageView userProfileImageChatScreen;

  @NonNull
  public final LinearLayout videoToolsLd;

  @NonNull
  public final VideoView videoViewer;

  @NonNull
  public final RelativeLayout videoViewerLd;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor only stores references and does no lookups of its own.
   */
  private ActivitySharedMediaOfChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioContainer, @NonNull AppCompatImageView audioDot,
      @NonNull RelativeLayout audioImageLd, @NonNull AppCompatTextView audioName,
      @NonNull AppCompatImageView audioPlayIcon, @NonNull SeekBar audioSeekbar,
      @NonNull ImageView backIconChatScreen, @NonNull AppCompatImageView backVideoViewer,
      @NonNull ImageView closeChatScreen, @NonNull CardView docsCard,
      @NonNull AppCompatTextView docsTV, @NonNull LinearLayout flWrapper,
      @NonNull AppCompatImageView imageViewer, @NonNull CardView linksCard,
      @NonNull AppCompatTextView linksTV, @NonNull CardView mediaCard,
      @NonNull AppCompatTextView mediaTV, @NonNull AppCompatTextView playAudioDuration,
      @NonNull RelativeLayout relativeLayout, @NonNull EditText searchChatScreenEdittext,
      @NonNull ImageView searchIconChatScreen, @NonNull RecyclerView sharedMediaRecyclerView,
      @NonNull ConstraintLayout topLinear, @NonNull AppCompatTextView totalAudioDuration,
      @NonNull TextView totalFiles, @NonNull TextView userName,
      @NonNull CircleImageView userProfileImageChatScreen, @NonNull LinearLayout videoToolsLd,
      @NonNull VideoView videoViewer, @NonNull RelativeLayout videoViewerLd) {
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.audioDot = audioDot;
    this.audioImageLd = audioImageLd;
    this.audioName = audioName;
    this.audioPlayIcon = audioPlayIcon;
    this.audioSeekbar = audioSeekbar;
    this.backIconChatScreen = backIconChatScreen;
    this.backVideoViewer = backVideoViewer;
    this.closeChatScreen = closeChatScreen;
    this.docsCard = docsCard;
    this.docsTV = docsTV;
    this.flWrapper = flWrapper;
    this.imageViewer = imageViewer;
    this.linksCard = linksCard;
    this.linksTV = linksTV;
    this.mediaCard = mediaCard;
    this.mediaTV = mediaTV;
    this.playAudioDuration = playAudioDuration;
    this.relativeLayout = relativeLayout;
    this.searchChatScreenEdittext = searchChatScreenEdittext;
    this.searchIconChatScreen = searchIconChatScreen;
    this.sharedMediaRecyclerView = sharedMediaRecyclerView;
    this.topLinear = topLinear;
    this.totalAudioDuration = totalAudioDuration;
    this.totalFiles = totalFiles;
    this.userName = userName;
    this.userProfileImageChatScreen = userProfileImageChatScreen;
    this.videoToolsLd = videoToolsLd;
    this.videoViewer = videoViewer;
    this.videoViewerLd = videoViewerLd;
  }

  /**
   * Returns the narrower RelativeLayout type through a covariant override of the ViewBinding
   * method, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without layout params derived from any
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivitySharedMediaOfChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedMediaOfChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. The parent, if given, is used only
    // to build the root's layout params. Attaching is done by hand afterwards, because inflating
    // with true would return the parent instead of the layout root, and bind needs the layout
    // root.
    View root = inflater.inflate(R.layout.activity_shared_media_of_chat, parent, false);
    // A caller that sets attachToParent to true must also supply a parent, otherwise the addView
    // call fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so the returned binding refers to views that are already in
    // the parent's hierarchy.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one built by inflate. rootView must be this
   * layout's RelativeLayout root, or the cast partway through throws ClassCastException.
   */
  @NonNull
  public static ActivitySharedMediaOfChatBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call with id still
    // holding the failing resource. Example: if audio_dot is absent, the break leaves id equal to
    // R.id.audio_dot, and the message names that id even if later views are also missing.
    missingId: {
      id = R.id.audio_container;
      // findChildViewById searches the root's children and their descendants, and its generic
      // result is cast to the declared type. A view with the right id but the wrong class
      // therefore fails here with ClassCastException, not with the missing-view message.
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

      id = R.id.back_icon_chat_screen;
      ImageView backIconChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (backIconChatScreen == null) {
        break missingId;
      }

      id = R.id.back_video_viewer;
      AppCompatImageView backVideoViewer = ViewBindings.findChildViewById(rootView, id);
      if (backVideoViewer == null) {
        break missingId;
      }

      id = R.id.close_chat_screen;
      ImageView closeChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (closeChatScreen == null) {
        break missingId;
      }

      id = R.id.docs_card;
      CardView docsCard = ViewBindings.findChildViewById(rootView, id);
      if (docsCard == null) {
        break missingId;
      }

      id = R.id.docs_tv;
      AppCompatTextView docsTV = ViewBindings.findChildViewById(rootView, id);
      if (docsTV == null) {
        break missingId;
      }

      id = R.id.fl_wrapper;
      LinearLayout flWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flWrapper == null) {
        break missingId;
      }

      id = R.id.image_viewer;
      AppCompatImageView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.links_card;
      CardView linksCard = ViewBindings.findChildViewById(rootView, id);
      if (linksCard == null) {
        break missingId;
      }

      id = R.id.links_tv;
      AppCompatTextView linksTV = ViewBindings.findChildViewById(rootView, id);
      if (linksTV == null) {
        break missingId;
      }

      id = R.id.media_card;
      CardView mediaCard = ViewBindings.findChildViewById(rootView, id);
      if (mediaCard == null) {
        break missingId;
      }

      id = R.id.media_tv;
      AppCompatTextView mediaTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaTV == null) {
        break missingId;
      }

      id = R.id.play_audio_duration;
      AppCompatTextView playAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (playAudioDuration == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. A root of another type throws
      // ClassCastException at this point, after the eighteen earlier lookups have already passed.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.search_chat_screen_edittext;
      EditText searchChatScreenEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchChatScreenEdittext == null) {
        break missingId;
      }

      id = R.id.search_icon_chat_screen;
      ImageView searchIconChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (searchIconChatScreen == null) {
        break missingId;
      }

      id = R.id.shared_media_recycler_view;
      RecyclerView sharedMediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sharedMediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.total_audio_duration;
      AppCompatTextView totalAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalAudioDuration == null) {
        break missingId;
      }

      id = R.id.total_files;
      TextView totalFiles = ViewBindings.findChildViewById(rootView, id);
      if (totalFiles == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_profile_image_chat_screen;
      // The declared type is the CircleImageView library class, so the layout must declare that
      // widget under this id for the assignment to succeed.
      CircleImageView userProfileImageChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageChatScreen == null) {
        break missingId;
      }

      id = R.id.videoTools_ld;
      LinearLayout videoToolsLd = ViewBindings.findChildViewById(rootView, id);
      if (videoToolsLd == null) {
        break missingId;
      }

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

      // Reached only when all 29 lookups returned non-null, so every constructor argument honours
      // its @NonNull annotation.
      return new ActivitySharedMediaOfChatBinding((RelativeLayout) rootView, audioContainer,
          audioDot, audioImageLd, audioName, audioPlayIcon, audioSeekbar, backIconChatScreen,
          backVideoViewer, closeChatScreen, docsCard, docsTV, flWrapper, imageViewer, linksCard,
          linksTV, mediaCard, mediaTV, playAudioDuration, relativeLayout, searchChatScreenEdittext,
          searchIconChatScreen, sharedMediaRecyclerView, topLinear, totalAudioDuration, totalFiles,
          userName, userProfileImageChatScreen, videoToolsLd, videoViewer, videoViewerLd);
    }
    // Reached only through a break, so id is the first missing view in lookup order.
    // getResourceName turns that id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists yet, so a failure leaves nothing half-bound; the caller gets a
    // NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
