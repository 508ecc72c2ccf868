/*
 * Binds the views of the activity_chat_screen layout to typed, non-null fields, so callers reach
 * each view without repeated lookups. A caller gets an instance from inflate, which inflates the
 * layout and passes its root to bind, or calls bind directly on a tree that is already inflated.
 * bind looks up every required ID in a fixed order and builds the binding only if all of them are
 * found. Otherwise it throws a NullPointerException that names the first ID that was not found.
 * The root must be a RelativeLayout, and the public relativeLayout field holds that same root
 * object.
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

public final class ActivityChatScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind sets it and relativeLayout to the same
   * object, so the two fields are interchangeable.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field from here on holds the view found under its matching layout ID. bind only
   * builds a binding after every lookup has returned a view, so none of these fields is null on a
   * constructed instance.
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
   * Declared as plain View, so whatever widget the layout uses for bottom_line1 is accepted
   * without a type check beyond View.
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

  /**
   * Typed as the emoji library's EmojiconEditText rather than EditText. The view under
   * R.id.editText must be that class or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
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
  public final TextView onlineStatusChatScreen;

  @NonNull
  public final ProgressBar pbChatScreen;

  @NonNull
  public final ImageView phoneIconChatScreen;

  /**
   * RecordButton and RecordView come from the record_view library. Both are bound independently
   * here, so any wiring between them is left to the caller.
   */
  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RelativeLayout recordLd;

  @NonNull
  public final RecordView recordView;

  /**
   * Same object as rootView, exposed publicly under the layout's own name for the root.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView scheduleMessageSend;

  /**
   * A plain EditText, unlike editText above, so it has no emoji support from the library type.
   */
  @NonNull
  public final EditText searchChatScreenEdittext;

  @NonNull
  public final ImageView searchIconChatScreen;

  @NonNull
  public final ImageView sendMessageBtn;

  @NonNull
  public final ConstraintLayout topLinear;

  @NonNull
  public final TextView userNameChatScreen;

  /**
   * CircleImageView is an ImageView subclass from the circleimageview library, so ordinary
   * ImageView calls work on it.
   */
  @NonNull
  public final CircleImageView userProfileImageChatScreen;

  @NonNull
  public final LinearLayout videoToolsLd;

  @NonNull
  public final VideoView videoViewer;

  @NonNull
  public final RelativeLayout videoViewerLd;

  /**
   * Only stores the references and does no checks of its own. It is private, so bind, which has
   * already null-checked each view, is the only caller. Many parameters share a type (for example,
   * many are ImageView or LinearLayout), so two swapped arguments would still compile and silently
   * bind the wrong views. The argument order in bind's call must track this parameter list
   * exactly.
   */
  private ActivityChatScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView attachHorizontalLayout, @NonNull ImageView attachmentIcon,
      @NonNull ConstraintLayout attachmentLayout, @NonNull LinearLayout audio,
      @NonNull ImageView audioImageview, @NonNull ImageView backIconChatScreen,
      @NonNull AppCompatImageView backImageViewer, @NonNull AppCompatImageView backVideoViewer,
      @NonNull View bottomLine1, @NonNull ConstraintLayout chatBottom,
      @NonNull CoordinatorLayout chatCoordinator, @NonNull RecyclerView chattingRecycler,
      @NonNull ImageView closeChatScreen, @NonNull FrameLayout container, @NonNull Button deleteDialog,
      @NonNull LinearLayout document, @NonNull ImageView documentImageview,
      @NonNull EmojiconEditText editText, @NonNull ImageView emojiIcon, @NonNull LinearLayout file,
      @NonNull ImageView fileImageview, @NonNull LinearLayout flWrapper, @NonNull LinearLayout folder,
      @NonNull ImageView folderImageview, @NonNull LinearLayout gallery,
      @NonNull ImageView galleryImageview, @NonNull ImageView greenDotChatScreen,
      @NonNull LinearLayout imageToolsLd, @NonNull ImageView imageView9,
      @NonNull AppCompatImageView imageViewer, @NonNull RelativeLayout imageViewerLd,
      @NonNull ImageView ivDownSearch, @NonNull ImageView ivUpSearch,
      @NonNull ImageView locationImageview, @NonNull LinearLayout map,
      @NonNull TextView onlineStatusChatScreen, @NonNull ProgressBar pbChatScreen,
      @NonNull ImageView phoneIconChatScreen, @NonNull RecordButton recordButton,
      @NonNull RelativeLayout recordLd, @NonNull RecordView recordView,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView scheduleMessageSend,
      @NonNull EditText searchChatScreenEdittext, @NonNull ImageView searchIconChatScreen,
      @NonNull ImageView sendMessageBtn, @NonNull ConstraintLayout topLinear,
      @NonNull TextView userNameChatScreen, @NonNull CircleImageView userProfileImageChatScreen,
      @NonNull LinearLayout videoToolsLd, @NonNull VideoView videoViewer,
      @NonNull RelativeLayout videoViewerLd) {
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
    this.onlineStatusChatScreen = onlineStatusChatScreen;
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
    this.userNameChatScreen = userNameChatScreen;
    this.userProfileImageChatScreen = userProfileImageChatScreen;
    this.videoToolsLd = videoToolsLd;
    this.videoViewer = videoViewer;
    this.videoViewerLd = videoViewerLd;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower RelativeLayout return type. This is the view a
   * caller passes to setContentView or adds to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. With no parent, layout_ attributes on
   * the root have no parent to resolve against; the result suits setContentView.
   */
  @NonNull
  public static ActivityChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because the root is added to it directly.
   */
  @NonNull
  public static ActivityChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent, not the
    // inflated root, when it attaches. bind needs the layout's own root. Passing parent still lets
    // the inflater build layout params from the root's layout_ attributes when a parent is given.
    View root = inflater.inflate(R.layout.activity_chat_screen, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's RelativeLayout and
    // still gives the caller the attach behaviour.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups on the fresh tree. If the layout lacks any required ID, the exception
    // surfaces from this call.
    return bind(root);
  }

  /**
   * Builds a binding for a view tree that is already inflated, for example a root obtained
   * elsewhere. It looks up each required ID beneath rootView in declaration order and stops at the
   * first one that is absent.
   */
  @NonNull
  public static ActivityChatScreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns id before searching, so once the
    // block is left by break, id names exactly the view that was not found.
    int id;
    // The labeled block gives a single exit for every failed lookup. Each break jumps straight to
    // the error path after the block, and only the final return leaves bind with a binding.
    missingId: {
      id = R.id.attachHorizontalLayout;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // nothing carries the ID. The result is cast to the declared type on assignment, so a view
      // of the wrong class raises ClassCastException here instead of the missing-ID exception.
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

      id = R.id.audioImageview;
      ImageView audioImageview = ViewBindings.findChildViewById(rootView, id);
      if (audioImageview == null) {
        break missingId;
      }

      // Resource IDs use the layout's snake_case names (back_icon_chatScreen) while the fields use
      // camelCase. A rename in the layout changes the R.id constant, not these field names.
      id = R.id.back_icon_chatScreen;
      ImageView backIconChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (backIconChatScreen == null) {
        break missingId;
      }

      id = R.id.back_image_viewer;
      AppCompatImageView backImageViewer = ViewBindings.findChildViewById(rootView, id);
      if (backImageViewer == null) {
        break missingId;
      }

      id = R.id.back_video_viewer;
      AppCompatImageView backVideoViewer = ViewBindings.findChildViewById(rootView, id);
      if (backVideoViewer == null) {
        break missingId;
      }

      id = R.id.bottom_line1;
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

      id = R.id.delete_dialog;
      Button deleteDialog = ViewBindings.findChildViewById(rootView, id);
      if (deleteDialog == null) {
        break missingId;
      }

      id = R.id.document;
      LinearLayout document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.documentImageview;
      ImageView documentImageview = ViewBindings.findChildViewById(rootView, id);
      if (documentImageview == null) {
        break missingId;
      }

      id = R.id.editText;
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

      id = R.id.fileImageview;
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

      id = R.id.galleryImageview;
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

      id = R.id.image_viewer;
      AppCompatImageView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.image_viewer_ld;
      RelativeLayout imageViewerLd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerLd == null) {
        break missingId;
      }

      id = R.id.iv_down_search;
      ImageView ivDownSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivDownSearch == null) {
        break missingId;
      }

      id = R.id.iv_up_search;
      ImageView ivUpSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivUpSearch == null) {
        break missingId;
      }

      id = R.id.locationImageview;
      ImageView locationImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationImageview == null) {
        break missingId;
      }

      id = R.id.map;
      LinearLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.onlineStatusChatScreen;
      TextView onlineStatusChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusChatScreen == null) {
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

      id = R.id.record_button;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_ld;
      RelativeLayout recordLd = ViewBindings.findChildViewById(rootView, id);
      if (recordLd == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      // The root itself is never looked up by ID, so no null check applies. The cast requires a
      // RelativeLayout root; any other root type throws ClassCastException here, after all the
      // earlier lookups have succeeded.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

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

      // Reached only when every lookup above returned non-null. The root is cast again for the
      // rootView parameter, and the same object is also passed as relativeLayout. Arguments must
      // follow the constructor's parameter order.
      return new ActivityChatScreenBinding((RelativeLayout) rootView, attachHorizontalLayout,
          attachmentIcon, attachmentLayout, audio, audioImageview, backIconChatScreen,
          backImageViewer, backVideoViewer, bottomLine1, chatBottom, chatCoordinator,
          chattingRecycler, closeChatScreen, container, deleteDialog, document, documentImageview,
          editText, emojiIcon, file, fileImageview, flWrapper, folder, folderImageview, gallery,
          galleryImageview, greenDotChatScreen, imageToolsLd, imageView9, imageViewer, imageViewerLd,
          ivDownSearch, ivUpSearch, locationImageview, map, onlineStatusChatScreen, pbChatScreen,
          phoneIconChatScreen, recordButton, recordLd, recordView, relativeLayout, scheduleMessageSend,
          searchChatScreenEdittext, searchIconChatScreen, sendMessageBtn, topLinear,
          userNameChatScreen, userProfileImageChatScreen, videoToolsLd, videoViewer, videoViewerLd);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns the
    // integer into the full name of the form package:id/entry, so the message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly bound object. The message carries the resource name, for example ending in
    // id/record_view if that view were absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
