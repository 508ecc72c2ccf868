/*
 * Holds final references to the root and 56 child views of the chat_left_item layout, so callers
 * read views as fields instead of searching the view tree each time. Control runs one way. Either
 * inflate overload builds the tree from R.layout.chat_left_item and passes its root to bind. Bind
 * looks up every child by resource ID and, only when all are found, calls the private constructor,
 * which stores them. The fields are assigned once and never changed, so one binding always points
 * at one view tree, and a layout lacking any of the IDs makes bind throw instead of returning a
 * partly filled binding.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

/**
 * Implements ViewBinding, whose only requirement here is getRoot. All other access goes through
 * the public final fields, which need no null checks because bind returns nothing until every
 * lookup has succeeded.
 */
public final class ChatLeftItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete LinearLayout type; it is the same
   * View object that was given to bind, cast only after all child lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field's declared class must match, or be a superclass of, the class the layout
   * uses for that ID. The typed local in bind performs a cast, so a mismatch fails with
   * ClassCastException during bind, not later when the field is used.
   */
  @NonNull
  public final AppCompatImageView audioDot;

  @NonNull
  public final AppCompatTextView audioName;

  @NonNull
  public final AppCompatImageView audioPlayIcon;

  @NonNull
  public final SeekBar audioSeekbar;

  @NonNull
  public final CardView cardView2;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, so the layout must
   * declare that class, or a subclass of it, for the civ_avatar ID.
   */
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final AppCompatTextView createBy;

  @NonNull
  public final ImageView deleteEventIcon;

  @NonNull
  public final LinearLayout docxContainer;

  @NonNull
  public final ImageView docxIcon;

  @NonNull
  public final TextView docxNameTV;

  @NonNull
  public final TextView docxSizeTV;

  @NonNull
  public final LinearLayout eventContainer;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final AppCompatImageView eventImage;

  @NonNull
  public final ImageView eventNotificationIcon;

  @NonNull
  public final ImageView eventShareIcon;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final LinearLayout fileContainer;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileNameTV;

  @NonNull
  public final TextView fileSizeTV;

  @NonNull
  public final TextView fileTypeTV;

  @NonNull
  public final ImageView imageDownloadBtn;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivAttachImagePreview;

  @NonNull
  public final ImageView ivMessageStatus;

  @NonNull
  public final ImageView ivVideoPreview;

  @NonNull
  public final LinearLayout llAudioAttachContainer;

  @NonNull
  public final LinearLayout llMessageBodyContainer;

  @NonNull
  public final LinearLayout llStarMessage;

  /**
   * Typed as the emoji library's EmojiconTextView rather than TextView, so code using this field
   * can call that library's methods; the layout must declare that class, or a subclass of it, for
   * the messageTV ID.
   */
  @NonNull
  public final EmojiconTextView messageTV;

  @NonNull
  public final TextView messageTimeTv;

  @NonNull
  public final ProgressBar pbAttachImage;

  @NonNull
  public final ProgressBar pbAttachVideo;

  @NonNull
  public final LinearLayout pdfContainer;

  @NonNull
  public final ImageView pdfIcon;

  @NonNull
  public final TextView pdfNameTV;

  @NonNull
  public final TextView pdfPageCountTv;

  @NonNull
  public final ImageView pdfPreviewImage;

  @NonNull
  public final TextView pdfSizeTV;

  @NonNull
  public final AppCompatTextView playAudioDuration;

  @NonNull
  public final LinearLayout pollContainer;

  @NonNull
  public final TextView pollQuestion;

  @NonNull
  public final TextView pollTime;

  @NonNull
  public final LinearLayout pollTopLd;

  @NonNull
  public final TextView questionNo;

  /**
   * The only RelativeLayout field, while the other containers are LinearLayout; changing the
   * element type in the layout for any of these IDs requires changing the matching field type here
   * too.
   */
  @NonNull
  public final RelativeLayout rlAvatarContainer;

  @NonNull
  public final LinearLayout rlImageAttachContainer;

  @NonNull
  public final LinearLayout rlVideoAttachContainer;

  @NonNull
  public final AppCompatTextView totalAudioDuration;

  @NonNull
  public final ImageView updateEventIcon;

  @NonNull
  public final ImageView videoPlayIcon;

  /**
   * Private, so bind is the only way to obtain an instance, and it stores each argument unchanged
   * with no checks. Many parameters share a type, for example the TextView ones, so swapping two
   * arguments in the call from bind would still compile but wire one field to the other's view;
   * the call in bind and this parameter list must keep the same order.
   */
  private ChatLeftItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView audioDot, @NonNull AppCompatTextView audioName,
      @NonNull AppCompatImageView audioPlayIcon, @NonNull SeekBar audioSeekbar,
      @NonNull CardView cardView2, @NonNull CircleImageView civAvatar,
      @NonNull AppCompatTextView createBy, @NonNull ImageView deleteEventIcon,
      @NonNull LinearLayout docxContainer, @NonNull ImageView docxIcon, @NonNull TextView docxNameTV,
      @NonNull TextView docxSizeTV, @NonNull LinearLayout eventContainer,
      @NonNull TextView eventDate, @NonNull TextView eventDescription,
      @NonNull AppCompatImageView eventImage, @NonNull ImageView eventNotificationIcon,
      @NonNull ImageView eventShareIcon, @NonNull TextView eventTime, @NonNull TextView eventTitle,
      @NonNull LinearLayout fileContainer, @NonNull ImageView fileIcon,
      @NonNull TextView fileNameTV, @NonNull TextView fileSizeTV, @NonNull TextView fileTypeTV,
      @NonNull ImageView imageDownloadBtn, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView ivAttachImagePreview,
      @NonNull ImageView ivMessageStatus, @NonNull ImageView ivVideoPreview,
      @NonNull LinearLayout llAudioAttachContainer, @NonNull LinearLayout llMessageBodyContainer,
      @NonNull LinearLayout llStarMessage, @NonNull EmojiconTextView messageTV,
      @NonNull TextView messageTimeTv, @NonNull ProgressBar pbAttachImage,
      @NonNull ProgressBar pbAttachVideo, @NonNull LinearLayout pdfContainer,
      @NonNull ImageView pdfIcon, @NonNull TextView pdfNameTV, @NonNull TextView pdfPageCountTv,
      @NonNull ImageView pdfPreviewImage, @NonNull TextView pdfSizeTV,
      @NonNull AppCompatTextView playAudioDuration, @NonNull LinearLayout pollContainer,
      @NonNull TextView pollQuestion, @NonNull TextView pollTime, @NonNull LinearLayout pollTopLd,
      @NonNull TextView questionNo, @NonNull RelativeLayout rlAvatarContainer,
      @NonNull LinearLayout rlImageAttachContainer, @NonNull LinearLayout rlVideoAttachContainer,
      @NonNull AppCompatTextView totalAudioDuration, @NonNull ImageView updateEventIcon,
      @NonNull ImageView videoPlayIcon) {
    // The root is stored like the children but is never searched itself, since the lookups in bind
    // start below it.
    this.rootView = rootView;
    this.audioDot = audioDot;
    this.audioName = audioName;
    this.audioPlayIcon = audioPlayIcon;
    this.audioSeekbar = audioSeekbar;
    this.cardView2 = cardView2;
    this.civAvatar = civAvatar;
    this.createBy = createBy;
    this.deleteEventIcon = deleteEventIcon;
    this.docxContainer = docxContainer;
    this.docxIcon = docxIcon;
    this.docxNameTV = docxNameTV;
    this.docxSizeTV = docxSizeTV;
    this.eventContainer = eventContainer;
    this.eventDate = eventDate;
    this.eventDescription = eventDescription;
    this.eventImage = eventImage;
    this.eventNotificationIcon = eventNotificationIcon;
    this.eventShareIcon = eventShareIcon;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.fileContainer = fileContainer;
    this.fileIcon = fileIcon;
    this.fileNameTV = fileNameTV;
    this.fileSizeTV = fileSizeTV;
    this.fileTypeTV = fileTypeTV;
    this.imageDownloadBtn = imageDownloadBtn;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.ivAttachImagePreview = ivAttachImagePreview;
    this.ivMessageStatus = ivMessageStatus;
    this.ivVideoPreview = ivVideoPreview;
    this.llAudioAttachContainer = llAudioAttachContainer;
    this.llMessageBodyContainer = llMessageBodyContainer;
    this.llStarMessage = llStarMessage;
    this.messageTV = messageTV;
    this.messageTimeTv = messageTimeTv;
    this.pbAttachImage = pbAttachImage;
    this.pbAttachVideo = pbAttachVideo;
    this.pdfContainer = pdfContainer;
    this.pdfIcon = pdfIcon;
    this.pdfNameTV = pdfNameTV;
    this.pdfPageCountTv = pdfPageCountTv;
    this.pdfPreviewImage = pdfPreviewImage;
    this.pdfSizeTV = pdfSizeTV;
    this.playAudioDuration = playAudioDuration;
    this.pollContainer = pollContainer;
    this.pollQuestion = pollQuestion;
    this.pollTime = pollTime;
    this.pollTopLd = pollTopLd;
    this.questionNo = questionNo;
    this.rlAvatarContainer = rlAvatarContainer;
    this.rlImageAttachContainer = rlImageAttachContainer;
    this.rlVideoAttachContainer = rlVideoAttachContainer;
    this.totalAudioDuration = totalAudioDuration;
    this.updateEventIcon = updateEventIcon;
    this.videoPlayIcon = videoPlayIcon;
  }

  /**
   * Returns the exact LinearLayout passed to bind, so a caller that attaches or removes the item
   * view works on the same object the fields live under.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false. With no
   * parent, LayoutInflater cannot build layout params from the layout_width, layout_height and
   * other layout_ attributes on the layout's root element, so the root has no params until a
   * container it is added to supplies default ones.
   */
  @NonNull
  public static ChatLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, inflation uses it only to build the root's layout params. Attaching is
   * done separately below, so the returned binding is always built on the inflated layout root
   * rather than on parent.
   */
  @NonNull
  public static ChatLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, because with true
    // LayoutInflater.inflate returns parent instead of the layout root; bind would then cast
    // parent and search it for the child IDs.
    View root = inflater.inflate(R.layout.chat_left_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true; a null parent combined with true
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws for a missing ID, the root has already been
    // added to parent and stays there.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds all 56 IDs, for example a view inflated elsewhere from
   * this layout. Lookups run in the fixed order below, which is sorted by field name, not by
   * position in the layout. If audio_name and videoPlayIcon were both missing, the error names
   * audio_name because its check runs first. The cast of rootView to LinearLayout happens only
   * after every lookup passes, so a root of another type that holds all the IDs fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static ChatLeftItemBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found ends the lookup and its ID is reported.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return, and execution falls
    // through to the error code after the block. The variable id is declared outside the block so
    // that it is still in scope there, holding the ID of the lookup that failed.
    missingId: {
      // Assigned before the lookup so that a break right after leaves id naming this view; every
      // step below repeats the same pattern.
      id = R.id.audio_dot;
      // findChildViewById walks the root's descendants and returns null when none of them carries
      // the ID. When several views share an ID, the first one met while walking the children in
      // order is returned.
      AppCompatImageView audioDot = ViewBindings.findChildViewById(rootView, id);
      if (audioDot == null) {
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

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.civ_avatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.createBy;
      AppCompatTextView createBy = ViewBindings.findChildViewById(rootView, id);
      if (createBy == null) {
        break missingId;
      }

      id = R.id.delete_event_icon;
      ImageView deleteEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteEventIcon == null) {
        break missingId;
      }

      id = R.id.docx_container;
      LinearLayout docxContainer = ViewBindings.findChildViewById(rootView, id);
      if (docxContainer == null) {
        break missingId;
      }

      id = R.id.docxIcon;
      ImageView docxIcon = ViewBindings.findChildViewById(rootView, id);
      if (docxIcon == null) {
        break missingId;
      }

      id = R.id.docx_name_tv;
      TextView docxNameTV = ViewBindings.findChildViewById(rootView, id);
      if (docxNameTV == null) {
        break missingId;
      }

      id = R.id.docx_size_tv;
      TextView docxSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (docxSizeTV == null) {
        break missingId;
      }

      id = R.id.event_container;
      LinearLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.event_date;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_image;
      AppCompatImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventNotificationIcon;
      ImageView eventNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventNotificationIcon == null) {
        break missingId;
      }

      id = R.id.eventShareIcon;
      ImageView eventShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventShareIcon == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.file_container;
      LinearLayout fileContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileContainer == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTV == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTV == null) {
        break missingId;
      }

      id = R.id.file_type_tv;
      TextView fileTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTV == null) {
        break missingId;
      }

      id = R.id.image_download_btn;
      ImageView imageDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadBtn == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.iv_attach_image_preview;
      ImageView ivAttachImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachImagePreview == null) {
        break missingId;
      }

      id = R.id.ivMessageStatus;
      ImageView ivMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStatus == null) {
        break missingId;
      }

      id = R.id.iv_video_preview;
      ImageView ivVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      id = R.id.ll_audio_attach_container;
      LinearLayout llAudioAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAudioAttachContainer == null) {
        break missingId;
      }

      id = R.id.ll_message_body_container;
      LinearLayout llMessageBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBodyContainer == null) {
        break missingId;
      }

      id = R.id.ll_starMessage;
      LinearLayout llStarMessage = ViewBindings.findChildViewById(rootView, id);
      if (llStarMessage == null) {
        break missingId;
      }

      id = R.id.messageTV;
      EmojiconTextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.message_time_tv;
      TextView messageTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      id = R.id.pb_attach_image;
      ProgressBar pbAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (pbAttachImage == null) {
        break missingId;
      }

      id = R.id.pb_attach_video;
      ProgressBar pbAttachVideo = ViewBindings.findChildViewById(rootView, id);
      if (pbAttachVideo == null) {
        break missingId;
      }

      id = R.id.pdf_container;
      LinearLayout pdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.pdfIcon;
      ImageView pdfIcon = ViewBindings.findChildViewById(rootView, id);
      if (pdfIcon == null) {
        break missingId;
      }

      id = R.id.pdf_name_tv;
      TextView pdfNameTV = ViewBindings.findChildViewById(rootView, id);
      if (pdfNameTV == null) {
        break missingId;
      }

      id = R.id.pdf_pageCount_tv;
      TextView pdfPageCountTv = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageCountTv == null) {
        break missingId;
      }

      id = R.id.pdf_previewImage;
      ImageView pdfPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfPreviewImage == null) {
        break missingId;
      }

      id = R.id.pdf_size_tv;
      TextView pdfSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (pdfSizeTV == null) {
        break missingId;
      }

      id = R.id.play_audio_duration;
      AppCompatTextView playAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (playAudioDuration == null) {
        break missingId;
      }

      id = R.id.poll_container;
      LinearLayout pollContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollContainer == null) {
        break missingId;
      }

      id = R.id.pollQuestion;
      TextView pollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pollQuestion == null) {
        break missingId;
      }

      id = R.id.poll_time;
      TextView pollTime = ViewBindings.findChildViewById(rootView, id);
      if (pollTime == null) {
        break missingId;
      }

      id = R.id.poll_top_ld;
      LinearLayout pollTopLd = ViewBindings.findChildViewById(rootView, id);
      if (pollTopLd == null) {
        break missingId;
      }

      id = R.id.question_no;
      TextView questionNo = ViewBindings.findChildViewById(rootView, id);
      if (questionNo == null) {
        break missingId;
      }

      id = R.id.rl_avatar_container;
      RelativeLayout rlAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarContainer == null) {
        break missingId;
      }

      id = R.id.rl_image_attach_container;
      LinearLayout rlImageAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageAttachContainer == null) {
        break missingId;
      }

      id = R.id.rl_video_attach_container;
      LinearLayout rlVideoAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoAttachContainer == null) {
        break missingId;
      }

      id = R.id.total_audio_duration;
      AppCompatTextView totalAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalAudioDuration == null) {
        break missingId;
      }

      id = R.id.updateEventIcon;
      ImageView updateEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateEventIcon == null) {
        break missingId;
      }

      // Last lookup. Reaching the statement after this check means every required view exists, so
      // the constructor receives no null argument.
      id = R.id.videoPlayIcon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // The returned binding holds the same View objects that live under rootView. Calling bind
      // again on the same root builds a second binding pointing at those same objects, so changes
      // through either binding show on one shared view tree.
      return new ChatLeftItemBinding((LinearLayout) rootView, audioDot, audioName, audioPlayIcon,
          audioSeekbar, cardView2, civAvatar, createBy, deleteEventIcon, docxContainer, docxIcon,
          docxNameTV, docxSizeTV, eventContainer, eventDate, eventDescription, eventImage,
          eventNotificationIcon, eventShareIcon, eventTime, eventTitle, fileContainer, fileIcon,
          fileNameTV, fileSizeTV, fileTypeTV, imageDownloadBtn, imageView6, imageView7,
          ivAttachImagePreview, ivMessageStatus, ivVideoPreview, llAudioAttachContainer,
          llMessageBodyContainer, llStarMessage, messageTV, messageTimeTv, pbAttachImage,
          pbAttachVideo, pdfContainer, pdfIcon, pdfNameTV, pdfPageCountTv, pdfPreviewImage,
          pdfSizeTV, playAudioDuration, pollContainer, pollQuestion, pollTime, pollTopLd,
          questionNo, rlAvatarContainer, rlImageAttachContainer, rlVideoAttachContainer,
          totalAudioDuration, updateEventIcon, videoPlayIcon);
    }
    // Turns the numeric ID into its full resource name for the message, for example
    // "com.telreno:id/audio_dot".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the @NonNull return of bind and of both inflate
    // overloads holds. Callers see the failure as a NullPointerException whose message ends with
    // the resource name of the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
