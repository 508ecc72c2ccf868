/*
 * Binds the activity_group_chat_screen layout: it finds the layout's child views by ID once and
 * exposes them as typed, final fields for the chat screen code to use. Either inflate call builds
 * a new view tree and passes its root to bind, or a caller passes an existing root to bind
 * directly. bind looks up each child in a fixed order, stops at the first one that is absent, and
 * reports that one's resource name in a NullPointerException. The root is stored twice: once as
 * the value getRoot returns and once as the relativeLayout field.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * Fields are public and final and the only constructor is private, so every instance comes from
 * bind after all its lookups have succeeded.
 */
public final class ActivityGroupChatScreenBinding implements ViewBinding {
  /**
   * The root of the inflated or supplied tree; the same object is also held in relativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the live view instance found in the tree under its ID, so reading it
   * does no lookup. The field cannot be reassigned, but the view it points to stays mutable.
   */
  @NonNull
  public final HorizontalScrollView attachHorizontalLayout;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final ConstraintLayout attachmentLayout;

  @NonNull
  public final LinearLayout audio;

  @NonNull
  public final ImageView audioImageview;

  @NonNull
  public final ImageView backIconChatScreen;

  @NonNull
  public final AppCompatImageView backImageViewer;

  @NonNull
  public final AppCompatImageView backVideoViewer;

  /**
   * Declared as plain View, so any view class under this ID satisfies the lookup; only the null
   * test can fail.
   */
  @NonNull
  public final View bottomLine1;

  @NonNull
  public final ConstraintLayout chatBottom;

  @NonNull
  public final CoordinatorLayout chatCoordinator;

  @NonNull
  public final RecyclerView chattingRecycler;

  @NonNull
  public final ImageView closeChatScreen;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button deleteDialog;

  @NonNull
  public final LinearLayout document;

  @NonNull
  public final ImageView documentImageview;

  @NonNull
  public final EmojiconEditText editText;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final ImageView fileImageview;

  @NonNull
  public final LinearLayout flWrapper;

  @NonNull
  public final LinearLayout folder;

  @NonNull
  public final ImageView folderImageview;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final ImageView galleryImageview;

  @NonNull
  public final ImageView greenDotChatScreen;

  @NonNull
  public final LinearLayout imageToolsLd;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final AppCompatImageView imageViewer;

  @NonNull
  public final RelativeLayout imageViewerLd;

  @NonNull
  public final ImageView ivDownSearch;

  @NonNull
  public final ImageView ivUpSearch;

  @NonNull
  public final ImageView locationImageview;

  @NonNull
  public final LinearLayout map;

  @NonNull
  public final ProgressBar pbChatScreen;

  @NonNull
  public final ImageView phoneIconChatScreen;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RelativeLayout recordLd;

  @NonNull
  public final RecordView recordView;

  /**
   * This is the same object as rootView, because bind fills it from the root itself and not from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView scheduleMessageSend;

  @NonNull
  public final EditText searchChatScreenEdittext;

  @NonNull
  public final ImageView searchIconChatScreen;

  @NonNull
  public final ImageView sendMessageBtn;

  @NonNull
  public final ConstraintLayout topLinear;

  @NonNull
  public final TextView totalParticipants;

  @NonNull
  public final TextView userNameChatScreen;

  @NonNull
  public final CircleImageView userProfileImageChatScreen;

  @NonNull
  public final LinearLayout videoToolsLd;

  @NonNull
  public final VideoView videoViewer;

  @NonNull
  public final RelativeLayout videoViewerLd;

  /**
   * Several parameters share a type, such as ImageView, so two swapped arguments in bind would
   * still compile and would bind the wrong views; the argument order must match this parameter
   * list exactly.
   */
  private ActivityGroupChatScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView attachHorizontalLayout, @NonNull ImageView attachmentIcon,
      @NonNull ConstraintLayout attachmentLayout, @NonNull LinearLayout audio,
      @NonNull ImageView audioImageview, @NonNull ImageView backIconChatScreen,
      @NonNull AppCompatImageView backImageViewer, @NonNull AppCompatImageView backVideoViewer,
      @NonNull View bottomLine1, @NonNull ConstraintLayout chatBottom,
      @NonNull CoordinatorLayout chatCoordinator, @NonNull RecyclerView chattingRecycler,
      @NonNull ImageView closeChatScreen, @NonNull FrameLayout container,
      @NonNull Button deleteDialog, @NonNull LinearLayout document,
      @NonNull ImageView documentImageview, @NonNull EmojiconEditText editText,
      @NonNull ImageView emojiIcon, @NonNull LinearLayout file, @NonNull ImageView fileImageview,
      @NonNull LinearLayout flWrapper, @NonNull LinearLayout folder,
      @NonNull ImageView folderImageview, @NonNull LinearLayout gallery,
      @NonNull ImageView galleryImageview, @NonNull ImageView greenDotChatScreen,
      @NonNull LinearLayout imageToolsLd, @NonNull ImageView imageView9,
      @NonNull AppCompatImageView imageViewer, @NonNull RelativeLayout imageViewerLd,
      @NonNull ImageView ivDownSearch, @NonNull ImageView ivUpSearch,
      @NonNull ImageView locationImageview, @NonNull LinearLayout map,
      @NonNull ProgressBar pbChatScreen, @NonNull ImageView phoneIconChatScreen,
      @NonNull RecordButton recordButton, @NonNull RelativeLayout recordLd,
      @NonNull RecordView recordView, @NonNull RelativeLayout relativeLayout,
      @NonNull ImageView scheduleMessageSend, @NonNull EditText searchChatScreenEdittext,
      @NonNull ImageView searchIconChatScreen, @NonNull ImageView sendMessageBtn,
      @NonNull ConstraintLayout topLinear, @NonNull TextView totalParticipants,
      @NonNull TextView userNameChatScreen, @NonNull CircleImageView userProfileImageChatScreen,
      @NonNull LinearLayout videoToolsLd, @NonNull VideoView videoViewer,
      @NonNull RelativeLayout videoViewerLd) {
    // These are plain reference assignments, with no copying or reconfiguring, so each field is
    // the exact instance inside the tree and changes made through it show on screen.
    this.rootView = rootView;
    this.attachHorizontalLayout = attachHorizontalLayout;
    this.attachmentIcon = attachmentIcon;
    this.attachmentLayout = attachmentLayout;
    this.audio = audio;
    this.audioImageview = audioImageview;
    this.backIconChatScreen = backIconChatScreen;
    this.backImageViewer = backImageViewer;
    this.backVideoViewer = backVideoViewer;
    this.bottomLine1 = bottomLine1;
    this.chatBottom = chatBottom;
    this.chatCoordinator = chatCoordinator;
    this.chattingRecycler = chattingRecycler;
    this.closeChatScreen = closeChatScreen;
    this.container = container;
    this.deleteDialog = deleteDialog;
    this.document = document;
    this.documentImageview = documentImageview;
    this.editText = editText;
    this.emojiIcon = emojiIcon;
    this.file = file;
    this.fileImageview = fileImageview;
    this.flWrapper = flWrapper;
    this.folder = folder;
    this.folderImageview = folderImageview;
    this.gallery = gallery;
    this.galleryImageview = galleryImageview;
    this.greenDotChatScreen = greenDotChatScreen;
    this.imageToolsLd = imageToolsLd;
    this.imageView9 = imageView9;
    this.imageViewer = imageViewer;
    this.imageViewerLd = imageViewerLd;
    this.ivDownSearch = ivDownSearch;
    this.ivUpSearch = ivUpSearch;
    this.locationImageview = locationImageview;
    this.map = map;
    this.pbChatScreen = pbChatScreen;
    this.phoneIconChatScreen = phoneIconChatScreen;
    this.recordButton = recordButton;
    this.recordLd = recordLd;
    this.recordView = recordView;
    this.relativeLayout = relativeLayout;
    this.scheduleMessageSend = scheduleMessageSend;
    this.searchChatScreenEdittext = searchChatScreenEdittext;
    this.searchIconChatScreen = searchIconChatScreen;
    this.sendMessageBtn = sendMessageBtn;
    this.topLinear = topLinear;
    this.totalParticipants = totalParticipants;
    this.userNameChatScreen = userNameChatScreen;
    this.userProfileImageChatScreen = userProfileImageChatScreen;
    this.videoToolsLd = videoToolsLd;
    this.videoViewer = videoViewer;
    this.videoViewerLd = videoViewerLd;
  }

  /**
   * Returns the root narrowed to RelativeLayout, a covariant override of the View that ViewBinding
   * declares. It does no lookup and gives back the same object on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is the three-argument form with a null parent and no attaching. With no parent, the
   * inflater has nothing to resolve the root's layout parameters against, and the view is left
   * detached.
   */
  @NonNull
  public static ActivityGroupChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each call builds a fresh tree from the layout resource and binds it; nothing is cached between
   * calls.
   */
  @NonNull
  public static ActivityGroupChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // parent's type while still returning the layout's own root, which bind requires. With true,
    // it would return parent instead.
    View root = inflater.inflate(R.layout.activity_group_chat_screen, parent, false);
    // Attaching is done here by hand, so a null parent with attachToParent true fails at this
    // addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing and bind throws, the new root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a RelativeLayout and every ID
   * looked up below exists beneath it.
   */
  @NonNull
  public static ActivityGroupChatScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Every failed null test uses break missingId to jump past the return to the error code, with
    // id still set to the ID that failed. The labeled block means the throw is written once, not
    // after every lookup.
    missingId: {
      // Lookups run in field order, and that order decides the report: if both attachmentIcon and
      // map are absent, attachmentIcon is named because it is tried first.
      id = R.id.attachHorizontalLayout;
      // findChildViewById takes its return type from this variable. A view that exists under this
      // ID but is not a HorizontalScrollView throws ClassCastException at this assignment, not the
      // missing-view error; the same holds for every lookup below.
      HorizontalScrollView attachHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.attachmentIcon;
      ImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.attachmentLayout;
      ConstraintLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.audio;
      LinearLayout audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.audio_imageview;
      ImageView audioImageview = ViewBindings.findChildViewById(rootView, id);
      if (audioImageview == null) {
        break missingId;
      }

      id = R.id.backIconChatScreen;
      ImageView backIconChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (backIconChatScreen == null) {
        break missingId;
      }

      id = R.id.backImageViewer;
      AppCompatImageView backImageViewer = ViewBindings.findChildViewById(rootView, id);
      if (backImageViewer == null) {
        break missingId;
      }

      id = R.id.backVideoViewer;
      AppCompatImageView backVideoViewer = ViewBindings.findChildViewById(rootView, id);
      if (backVideoViewer == null) {
        break missingId;
      }

      id = R.id.bottomLine1;
      View bottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine1 == null) {
        break missingId;
      }

      id = R.id.chatBottom;
      ConstraintLayout chatBottom = ViewBindings.findChildViewById(rootView, id);
      if (chatBottom == null) {
        break missingId;
      }

      id = R.id.chatCoordinator;
      CoordinatorLayout chatCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (chatCoordinator == null) {
        break missingId;
      }

      id = R.id.chattingRecycler;
      RecyclerView chattingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chattingRecycler == null) {
        break missingId;
      }

      id = R.id.closeChatScreen;
      ImageView closeChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (closeChatScreen == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deleteDialog;
      Button deleteDialog = ViewBindings.findChildViewById(rootView, id);
      if (deleteDialog == null) {
        break missingId;
      }

      id = R.id.document;
      LinearLayout document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.document_imageview;
      ImageView documentImageview = ViewBindings.findChildViewById(rootView, id);
      if (documentImageview == null) {
        break missingId;
      }

      id = R.id.editText;
      // The view under this ID must be an EmojiconEditText. A plain EditText there would be found
      // but would fail the cast on assignment.
      EmojiconEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.emojiIcon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.file;
      LinearLayout file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.file_imageview;
      ImageView fileImageview = ViewBindings.findChildViewById(rootView, id);
      if (fileImageview == null) {
        break missingId;
      }

      id = R.id.fl_wrapper;
      LinearLayout flWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flWrapper == null) {
        break missingId;
      }

      id = R.id.folder;
      LinearLayout folder = ViewBindings.findChildViewById(rootView, id);
      if (folder == null) {
        break missingId;
      }

      id = R.id.folder_imageview;
      ImageView folderImageview = ViewBindings.findChildViewById(rootView, id);
      if (folderImageview == null) {
        break missingId;
      }

      id = R.id.gallery;
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gallery_imageview;
      ImageView galleryImageview = ViewBindings.findChildViewById(rootView, id);
      if (galleryImageview == null) {
        break missingId;
      }

      id = R.id.greenDotChatScreen;
      ImageView greenDotChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (greenDotChatScreen == null) {
        break missingId;
      }

      id = R.id.imageTools_ld;
      LinearLayout imageToolsLd = ViewBindings.findChildViewById(rootView, id);
      if (imageToolsLd == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      AppCompatImageView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.imageViewer_ld;
      RelativeLayout imageViewerLd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerLd == null) {
        break missingId;
      }

      id = R.id.ivDownSearch;
      ImageView ivDownSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivDownSearch == null) {
        break missingId;
      }

      id = R.id.ivUpSearch;
      ImageView ivUpSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivUpSearch == null) {
        break missingId;
      }

      id = R.id.location_imageview;
      ImageView locationImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationImageview == null) {
        break missingId;
      }

      id = R.id.map;
      LinearLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.pb_chatScreen;
      ProgressBar pbChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (pbChatScreen == null) {
        break missingId;
      }

      id = R.id.phoneIconChatScreen;
      ImageView phoneIconChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (phoneIconChatScreen == null) {
        break missingId;
      }

      id = R.id.recordButton;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recordLd;
      RelativeLayout recordLd = ViewBindings.findChildViewById(rootView, id);
      if (recordLd == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      // No lookup here: the root itself fills relativeLayout, since a child lookup searches only
      // below the given view. id keeps the previous ID, and a root that is not a RelativeLayout
      // throws ClassCastException at this cast, before the remaining lookups run.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // From here on, id is updated again before each lookup, so later failures are reported by
      // name as above.
      id = R.id.scheduleMessageSend;
      ImageView scheduleMessageSend = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMessageSend == null) {
        break missingId;
      }

      id = R.id.searchChatScreenEdittext;
      EditText searchChatScreenEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchChatScreenEdittext == null) {
        break missingId;
      }

      id = R.id.searchIconChatScreen;
      ImageView searchIconChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (searchIconChatScreen == null) {
        break missingId;
      }

      id = R.id.sendMessageBtn;
      ImageView sendMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBtn == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.totalParticipants;
      TextView totalParticipants = ViewBindings.findChildViewById(rootView, id);
      if (totalParticipants == null) {
        break missingId;
      }

      id = R.id.userNameChatScreen;
      TextView userNameChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (userNameChatScreen == null) {
        break missingId;
      }

      id = R.id.userProfileImageChatScreen;
      CircleImageView userProfileImageChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageChatScreen == null) {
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

      // This is the last check. Passing it means every required view was found and no null reaches
      // the constructor.
      id = R.id.videoViewer_ld;
      RelativeLayout videoViewerLd = ViewBindings.findChildViewById(rootView, id);
      if (videoViewerLd == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. rootView is cast again for the first
      // argument, so it and relativeLayout end up as the same object.
      return new ActivityGroupChatScreenBinding((RelativeLayout) rootView,
          attachHorizontalLayout, attachmentIcon, attachmentLayout, audio, audioImageview,
          backIconChatScreen, backImageViewer, backVideoViewer, bottomLine1, chatBottom,
          chatCoordinator, chattingRecycler, closeChatScreen, container, deleteDialog, document,
          documentImageview, editText, emojiIcon, file, fileImageview, flWrapper, folder,
          folderImageview, gallery, galleryImageview, greenDotChatScreen, imageToolsLd, imageView9,
          imageViewer, imageViewerLd, ivDownSearch, ivUpSearch, locationImageview, map,
          pbChatScreen, phoneIconChatScreen, recordButton, recordLd, recordView, relativeLayout,
          scheduleMessageSend, searchChatScreenEdittext, searchIconChatScreen, sendMessageBtn,
          topLinear, totalParticipants, userNameChatScreen, userProfileImageChatScreen,
          videoToolsLd, videoViewer, videoViewerLd);
    }
    // getResourceName turns the ID into its package:type/entry form: if map was absent, id is
    // R.id.map and the message ends with com.telreno:id/map.
    String missingId = rootView.getResources().getResourceName(id);
    // bind has no path that returns null. It either returns a fully filled binding or throws, so
    // callers never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
