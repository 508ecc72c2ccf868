/*
 * Wraps the group profile layout in an object whose fields are typed references to its 38 child
 * views plus the RelativeLayout root. Construction runs through bind. The two inflate overloads
 * inflate the layout and hand its root to bind. Bind looks each child up by id in a fixed order,
 * stops at the first one not found and throws naming that id. Otherwise it passes all references
 * to the private constructor in one call. The fields are final, so a binding stays tied to the
 * view tree it was built from, and another tree needs a fresh inflate or bind.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityGroupProfileBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind casts the view it was given to
   * RelativeLayout before it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View members are reachable without a cast; the same holds for
   * requestView and sharedMediaView.
   */
  @NonNull
  public final View addUserView;

  @NonNull
  public final LinearLayout addUsersLd;

  @NonNull
  public final RecyclerView attachmentRecyclerView;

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
  public final ImageView backIconGroupProfile;

  @NonNull
  public final AppCompatImageView backVideoViewer;

  @NonNull
  public final AppCompatButton btnDeleteChat;

  @NonNull
  public final AppCompatButton btnExit;

  @NonNull
  public final ImageView closeIconGroupProfile;

  @NonNull
  public final ImageView editGroupName;

  @NonNull
  public final TextView groupMemberCount;

  @NonNull
  public final TextView groupName;

  /**
   * Declared as AppCompatEditText while searchGroupProfileEdittext is a plain EditText; each
   * field's type is what bind's typed local checks the found view against.
   */
  @NonNull
  public final AppCompatEditText groupNameEd;

  @NonNull
  public final ImageView groupProfileImage;

  @NonNull
  public final RecyclerView groupProfileRecycler;

  @NonNull
  public final RelativeLayout groupType;

  /**
   * A ConstraintLayout Guideline held under a RelativeLayout root; bind only requires that some
   * view below the root carries this id and is a Guideline.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView imageViewer;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView mediaCounterTV;

  @NonNull
  public final TextView participantsCount;

  @NonNull
  public final AppCompatTextView playAudioDuration;

  @NonNull
  public final View requestView;

  @NonNull
  public final RelativeLayout rlRequest;

  @NonNull
  public final EditText searchGroupProfileEdittext;

  @NonNull
  public final ImageView searchIconGroupProfile;

  @NonNull
  public final RelativeLayout sharedMediaLd;

  @NonNull
  public final View sharedMediaView;

  /**
   * Same id name as in the other bindings but typed RelativeLayout here, since the type follows
   * this layout; reading it as a LinearLayout from this binding would not compile.
   */
  @NonNull
  public final RelativeLayout topLinear;

  @NonNull
  public final AppCompatTextView totalAudioDuration;

  @NonNull
  public final LinearLayout videoToolsLd;

  @NonNull
  public final VideoView videoViewer;

  @NonNull
  public final RelativeLayout videoViewerLd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument order in bind's return, since many neighbouring
   * parameters share a type and a swapped pair would still compile.
   */
  private ActivityGroupProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull View addUserView, @NonNull LinearLayout addUsersLd,
      @NonNull RecyclerView attachmentRecyclerView, @NonNull LinearLayout audioContainer,
      @NonNull AppCompatImageView audioDot, @NonNull RelativeLayout audioImageLd,
      @NonNull AppCompatTextView audioName, @NonNull AppCompatImageView audioPlayIcon,
      @NonNull SeekBar audioSeekbar, @NonNull ImageView backIconGroupProfile,
      @NonNull AppCompatImageView backVideoViewer, @NonNull AppCompatButton btnDeleteChat,
      @NonNull AppCompatButton btnExit, @NonNull ImageView closeIconGroupProfile,
      @NonNull ImageView editGroupName, @NonNull TextView groupMemberCount,
      @NonNull TextView groupName, @NonNull AppCompatEditText groupNameEd,
      @NonNull ImageView groupProfileImage, @NonNull RecyclerView groupProfileRecycler,
      @NonNull RelativeLayout groupType, @NonNull Guideline guideLine,
      @NonNull AppCompatImageView imageViewer, @NonNull LinearLayout llMain,
      @NonNull TextView mediaCounterTV, @NonNull TextView participantsCount,
      @NonNull AppCompatTextView playAudioDuration, @NonNull View requestView,
      @NonNull RelativeLayout rlRequest, @NonNull EditText searchGroupProfileEdittext,
      @NonNull ImageView searchIconGroupProfile, @NonNull RelativeLayout sharedMediaLd,
      @NonNull View sharedMediaView, @NonNull RelativeLayout topLinear,
      @NonNull AppCompatTextView totalAudioDuration, @NonNull LinearLayout videoToolsLd,
      @NonNull VideoView videoViewer, @NonNull RelativeLayout videoViewerLd) {
    this.rootView = rootView;
    this.addUserView = addUserView;
    this.addUsersLd = addUsersLd;
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.audioContainer = audioContainer;
    this.audioDot = audioDot;
    this.audioImageLd = audioImageLd;
    this.audioName = audioName;
    this.audioPlayIcon = audioPlayIcon;
    this.audioSeekbar = audioSeekbar;
    this.backIconGroupProfile = backIconGroupProfile;
    this.backVideoViewer = backVideoViewer;
    this.btnDeleteChat = btnDeleteChat;
    this.btnExit = btnExit;
    this.closeIconGroupProfile = closeIconGroupProfile;
    this.editGroupName = editGroupName;
    this.groupMemberCount = groupMemberCount;
    this.groupName = groupName;
    this.groupNameEd = groupNameEd;
    this.groupProfileImage = groupProfileImage;
    this.groupProfileRecycler = groupProfileRecycler;
    this.groupType = groupType;
    this.guideLine = guideLine;
    this.imageViewer = imageViewer;
    this.llMain = llMain;
    this.mediaCounterTV = mediaCounterTV;
    this.participantsCount = participantsCount;
    this.playAudioDuration = playAudioDuration;
    this.requestView = requestView;
    this.rlRequest = rlRequest;
    this.searchGroupProfileEdittext = searchGroupProfileEdittext;
    this.searchIconGroupProfile = searchIconGroupProfile;
    this.sharedMediaLd = sharedMediaLd;
    this.sharedMediaView = sharedMediaView;
    this.topLinear = topLinear;
    this.totalAudioDuration = totalAudioDuration;
    this.videoToolsLd = videoToolsLd;
    this.videoViewer = videoViewer;
    this.videoViewerLd = videoViewerLd;
  }

  /**
   * Returns RelativeLayout rather than the interface's View, so the concrete root type is
   * available without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root has no layout params from a
    // parent and is not part of any view tree yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout root instead of parent, which is
    // what bind needs; parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_group_profile, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGroupProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A labelled block, not a loop: each break skips the return and jumps to the error path below.
    // The label shares its name with the String local declared after the block, which Java allows
    // because labels have their own namespace.
    missingId: {
      id = R.id.add_user_view;
      // findChildViewById searches the views below rootView, not rootView itself, so the root's
      // own id never satisfies a lookup. If rootView is not a ViewGroup, every lookup returns null
      // and this first id is the one reported.
      View addUserView = ViewBindings.findChildViewById(rootView, id);
      if (addUserView == null) {
        break missingId;
      }

      id = R.id.addUsersLd;
      LinearLayout addUsersLd = ViewBindings.findChildViewById(rootView, id);
      if (addUsersLd == null) {
        break missingId;
      }

      id = R.id.attachmentRecyclerView;
      // The generic result is assigned to a typed local, so a view with this id but of another
      // class throws ClassCastException here rather than returning null; the missing-view path
      // covers absence only.
      RecyclerView attachmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRecyclerView == null) {
        break missingId;
      }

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

      id = R.id.audioImageLd;
      RelativeLayout audioImageLd = ViewBindings.findChildViewById(rootView, id);
      if (audioImageLd == null) {
        break missingId;
      }

      id = R.id.audioName;
      AppCompatTextView audioName = ViewBindings.findChildViewById(rootView, id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.audio_play_icon;
      AppCompatImageView audioPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayIcon == null) {
        break missingId;
      }

      id = R.id.audioSeekbar;
      SeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.backIconGroupProfile;
      ImageView backIconGroupProfile = ViewBindings.findChildViewById(rootView, id);
      if (backIconGroupProfile == null) {
        break missingId;
      }

      id = R.id.backVideoViewer;
      AppCompatImageView backVideoViewer = ViewBindings.findChildViewById(rootView, id);
      if (backVideoViewer == null) {
        break missingId;
      }

      id = R.id.btnDeleteChat;
      AppCompatButton btnDeleteChat = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteChat == null) {
        break missingId;
      }

      id = R.id.btnExit;
      AppCompatButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.closeIconGroupProfile;
      ImageView closeIconGroupProfile = ViewBindings.findChildViewById(rootView, id);
      if (closeIconGroupProfile == null) {
        break missingId;
      }

      id = R.id.editGroupName;
      ImageView editGroupName = ViewBindings.findChildViewById(rootView, id);
      if (editGroupName == null) {
        break missingId;
      }

      id = R.id.groupMemberCount;
      // The order of lookups decides which id is reported: with both groupMemberCount and
      // topLinear absent, the break here fires first and the message names groupMemberCount.
      TextView groupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberCount == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupNameEd;
      AppCompatEditText groupNameEd = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEd == null) {
        break missingId;
      }

      id = R.id.groupProfileImage;
      ImageView groupProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (groupProfileImage == null) {
        break missingId;
      }

      id = R.id.groupProfileRecycler;
      RecyclerView groupProfileRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupProfileRecycler == null) {
        break missingId;
      }

      id = R.id.groupType;
      RelativeLayout groupType = ViewBindings.findChildViewById(rootView, id);
      if (groupType == null) {
        break missingId;
      }

      // The resource id is guide_line while the field is guideLine; the error message uses the
      // resource name, so that is the name to search for in the layout.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      AppCompatImageView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.mediaCounterTV;
      TextView mediaCounterTV = ViewBindings.findChildViewById(rootView, id);
      if (mediaCounterTV == null) {
        break missingId;
      }

      id = R.id.participantsCount;
      TextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.play_audio_duration;
      AppCompatTextView playAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (playAudioDuration == null) {
        break missingId;
      }

      id = R.id.requestView;
      View requestView = ViewBindings.findChildViewById(rootView, id);
      if (requestView == null) {
        break missingId;
      }

      id = R.id.rl_request;
      RelativeLayout rlRequest = ViewBindings.findChildViewById(rootView, id);
      if (rlRequest == null) {
        break missingId;
      }

      id = R.id.searchGroupProfileEdittext;
      EditText searchGroupProfileEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchGroupProfileEdittext == null) {
        break missingId;
      }

      id = R.id.searchIconGroupProfile;
      ImageView searchIconGroupProfile = ViewBindings.findChildViewById(rootView, id);
      if (searchIconGroupProfile == null) {
        break missingId;
      }

      id = R.id.sharedMediaLd;
      RelativeLayout sharedMediaLd = ViewBindings.findChildViewById(rootView, id);
      if (sharedMediaLd == null) {
        break missingId;
      }

      id = R.id.sharedMediaView;
      View sharedMediaView = ViewBindings.findChildViewById(rootView, id);
      if (sharedMediaView == null) {
        break missingId;
      }

      // When two views below the root share an id, the search takes the first match in child
      // order, so a duplicate topLinear deeper in a later child is never bound.
      id = R.id.topLinear;
      RelativeLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.totalAudioDuration;
      AppCompatTextView totalAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalAudioDuration == null) {
        break missingId;
      }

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

      // Last check; getting past it means all 38 lookups found a view.
      id = R.id.videoViewerLd;
      RelativeLayout videoViewerLd = ViewBindings.findChildViewById(rootView, id);
      if (videoViewerLd == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast throws ClassCastException if
      // the layout root is not a RelativeLayout, and it only runs once every lookup has passed.
      return new ActivityGroupProfileBinding((RelativeLayout) rootView, addUserView, addUsersLd,
          attachmentRecyclerView, audioContainer, audioDot, audioImageLd, audioName,
          audioPlayIcon, audioSeekbar, backIconGroupProfile, backVideoViewer, btnDeleteChat, btnExit,
          closeIconGroupProfile, editGroupName, groupMemberCount, groupName, groupNameEd,
          groupProfileImage, groupProfileRecycler, groupType, guideLine, imageViewer, llMain,
          mediaCounterTV, participantsCount, playAudioDuration, requestView, rlRequest,
          searchGroupProfileEdittext, searchIconGroupProfile, sharedMediaLd, sharedMediaView,
          topLinear, totalAudioDuration, videoToolsLd, videoViewer, videoViewerLd);
    }
    // Reached only by a break, with id holding the first lookup that returned null. For btnExit
    // the message would end in a name such as com.telreno:id/btnExit.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no try block; inflate
    // passes it straight through to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
