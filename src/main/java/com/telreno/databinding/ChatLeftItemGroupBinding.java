/*
 * Holds typed references to the views of the chat_left_item_group layout, so callers can reach
 * each child without repeated id lookups. inflate builds the view tree from that layout and passes
 * its root to bind. bind looks up every required child by id and only then calls the private
 * constructor, which stores each reference in a final field. A binding is therefore
 * all-or-nothing: either every field holds a found view, or bind throws and names the first id it
 * could not find.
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
 * Instances come only from bind, because the constructor is private. Each public field is final
 * and set once, so a binding keeps pointing at the same view objects for its whole life. Code that
 * rebinds a recycled row gets new views only by calling bind again on a different root.
 */
public final class ChatLeftItemGroupBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to LinearLayout, and returned by getRoot. Every other
   * field is a view found below it by id. findChildViewById searches the root's descendants rather
   * than the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type must match the class the layout creates for that id.
   * findChildViewById is generic and the cast happens at the assignment in bind, so a mismatch
   * fails there with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final AppCompatImageView audioDot;

  @NonNull
  public final AppCompatTextView audioName;

  @NonNull
  public final AppCompatImageView audioPlayIcon;

  @NonNull
  public final SeekBar audioSeekbar;

  /**
   * cardView2 and eventContainer are bound as CardView. Code that needs CardView-specific setters
   * can call them on these fields directly.
   */
  @NonNull
  public final CardView cardView2;

  /**
   * Typed as CircleImageView from the third-party image library. The layout must declare that
   * class for this id, or the assignment in bind fails.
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

  /**
   * The event fields from here on are located the same way as every other view. Being bound does
   * not mean being visible; toggling visibility is left to code that holds the binding.
   */
  @NonNull
  public final CardView eventContainer;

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

  /**
   * fileContainer, docxContainer and pdfContainer are each a LinearLayout with their own icon and
   * text fields. Each is a separate id, and all three must exist in the layout even if a given row
   * shows only one.
   */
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
  public final LinearLayout llMessageContainer;

  @NonNull
  public final LinearLayout llStarMessage;

  /**
   * Declared as EmojiconTextView from the emoji library instead of a plain TextView, so callers
   * get that subclass without casting.
   */
  @NonNull
  public final EmojiconTextView messageTV;

  @NonNull
  public final TextView messageTimeTv;

  /**
   * Both progress bars are plain ProgressBar references. Any progress values or visibility states
   * are set by code outside this class.
   */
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
   * Only rlAvatarContainer is a RelativeLayout. rlImageAttachContainer and rlVideoAttachContainer
   * are CardViews despite sharing the prefix, so go by the field types, not the prefix, for the
   * classes bind expects.
   */
  @NonNull
  public final RelativeLayout rlAvatarContainer;

  @NonNull
  public final CardView rlImageAttachContainer;

  @NonNull
  public final CardView rlVideoAttachContainer;

  @NonNull
  public final TextView senderNameTv;

  @NonNull
  public final AppCompatTextView totalAudioDuration;

  /**
   * Like every other field, this is required. A layout variant without tv_systemMessage would make
   * bind throw, even for rows that never show it.
   */
  @NonNull
  public final TextView tvSystemMessage;

  @NonNull
  public final ImageView updateEventIcon;

  @NonNull
  public final ImageView videoPlayIcon;

  /**
   * Parameters arrive in the same order as the fields, and bind passes them positionally. Adding
   * or removing a view means changing the field, this parameter list, the assignments and the call
   * in bind together. Swapping two arguments of the same type would still compile but wire the
   * wrong views.
   */
  private ChatLeftItemGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView audioDot, @NonNull AppCompatTextView audioName,
      @NonNull AppCompatImageView audioPlayIcon, @NonNull SeekBar audioSeekbar,
      @NonNull CardView cardView2, @NonNull CircleImageView civAvatar,
      @NonNull AppCompatTextView createBy, @NonNull ImageView deleteEventIcon,
      @NonNull LinearLayout docxContainer, @NonNull ImageView docxIcon, @NonNull TextView docxNameTV,
      @NonNull TextView docxSizeTV, @NonNull CardView eventContainer, @NonNull TextView eventDate,
      @NonNull TextView eventDescription, @NonNull AppCompatImageView eventImage,
      @NonNull ImageView eventNotificationIcon, @NonNull ImageView eventShareIcon,
      @NonNull TextView eventTime, @NonNull TextView eventTitle,
      @NonNull LinearLayout fileContainer, @NonNull ImageView fileIcon, @NonNull TextView fileNameTV,
      @NonNull TextView fileSizeTV, @NonNull TextView fileTypeTV,
      @NonNull ImageView imageDownloadBtn, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView ivAttachImagePreview,
      @NonNull ImageView ivMessageStatus, @NonNull ImageView ivVideoPreview,
      @NonNull LinearLayout llAudioAttachContainer, @NonNull LinearLayout llMessageBodyContainer,
      @NonNull LinearLayout llMessageContainer, @NonNull LinearLayout llStarMessage,
      @NonNull EmojiconTextView messageTV, @NonNull TextView messageTimeTv,
      @NonNull ProgressBar pbAttachImage, @NonNull ProgressBar pbAttachVideo,
      @NonNull LinearLayout pdfContainer, @NonNull ImageView pdfIcon, @NonNull TextView pdfNameTV,
      @NonNull TextView pdfPageCountTv, @NonNull ImageView pdfPreviewImage,
      @NonNull TextView pdfSizeTV, @NonNull AppCompatTextView playAudioDuration,
      @NonNull LinearLayout pollContainer, @NonNull TextView pollQuestion,
      @NonNull TextView pollTime, @NonNull LinearLayout pollTopLd, @NonNull TextView questionNo,
      @NonNull RelativeLayout rlAvatarContainer, @NonNull CardView rlImageAttachContainer,
      @NonNull CardView rlVideoAttachContainer, @NonNull TextView senderNameTv,
      @NonNull AppCompatTextView totalAudioDuration, @NonNull TextView tvSystemMessage,
      @NonNull ImageView updateEventIcon, @NonNull ImageView videoPlayIcon) {
    // Each assignment stores the reference bind found. No view is copied or re-looked-up, so the
    // fields and the live view tree stay the same objects.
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
    this.llMessageContainer = llMessageContainer;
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
    this.senderNameTv = senderNameTv;
    this.totalAudioDuration = totalAudioDuration;
    this.tvSystemMessage = tvSystemMessage;
    this.updateEventIcon = updateEventIcon;
    this.videoPlayIcon = videoPlayIcon;
  }

  /**
   * The covariant return type narrows ViewBinding's View to LinearLayout. Callers can then use
   * LinearLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object passed to bind. For a binding made by inflate, it is the freshly
    // inflated root, not any parent.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater cannot resolve
   * the root element's layout_ attributes against a container, so callers that need those params
   * should use the three-argument form.
   */
  @NonNull
  public static ChatLeftItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. The false also avoids the
    // parent.addView branch, which would dereference the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches manually afterwards. With attachToRoot
   * true, LayoutInflater would return the parent instead of the inflated root, and bind would then
   * search and cast the wrong view. The parent is still passed so the root gets layout params
   * suited to it.
   */
  @NonNull
  public static ChatLeftItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when attachToParent is false, a non-null parent is used here for layout params, and the
    // view is left detached, for example for an adapter to attach later.
    View root = inflater.inflate(R.layout.chat_left_item_group, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException. The view is added before bind runs, so a bind failure still leaves it
    // attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups as an external call to bind would, so inflate fails the same way if
    // the layout lacks a required id.
    return bind(root);
  }

  /**
   * Works on any already-built tree, not only one made by inflate. The precondition is that the
   * root is a LinearLayout and contains every required id. The cast happens only in the final
   * constructor call, so a root of another class passes all lookups and then throws
   * ClassCastException.
   */
  @NonNull
  public static ChatLeftItemGroupBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Nothing after the lookups can fall off the end of this labeled block, because it ends in a
    // return. The only way out to the throw below is a break. The label and the later String
    // variable share the name missingId, but Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which id is
      // reported. For example, if both civ_avatar and videoPlayIcon are absent, the civ_avatar
      // check comes first and breaks out, so only civ_avatar appears in the message.
      id = R.id.audio_dot;
      // findChildViewById returns null when no descendant carries this id. Every check that
      // follows has the same shape: assign id first, then look up, so that id always holds the
      // value being checked when the break happens.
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

      id = R.id.create_by;
      AppCompatTextView createBy = ViewBindings.findChildViewById(rootView, id);
      if (createBy == null) {
        break missingId;
      }

      id = R.id.deleteEventIcon;
      ImageView deleteEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteEventIcon == null) {
        break missingId;
      }

      id = R.id.docxContainer;
      LinearLayout docxContainer = ViewBindings.findChildViewById(rootView, id);
      if (docxContainer == null) {
        break missingId;
      }

      id = R.id.docxIcon;
      ImageView docxIcon = ViewBindings.findChildViewById(rootView, id);
      if (docxIcon == null) {
        break missingId;
      }

      id = R.id.docxNameTV;
      TextView docxNameTV = ViewBindings.findChildViewById(rootView, id);
      if (docxNameTV == null) {
        break missingId;
      }

      id = R.id.docxSizeTV;
      TextView docxSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (docxSizeTV == null) {
        break missingId;
      }

      id = R.id.event_container;
      CardView eventContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.file_name_TV;
      TextView fileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTV == null) {
        break missingId;
      }

      id = R.id.file_size_TV;
      TextView fileSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTV == null) {
        break missingId;
      }

      id = R.id.file_type_TV;
      TextView fileTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTV == null) {
        break missingId;
      }

      id = R.id.image_download_btn;
      ImageView imageDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadBtn == null) {
        break missingId;
      }

      // R.id constants are fields checked when the app is built. Renaming or deleting an id in the
      // layout breaks compilation at these lines, while a view present in one layout variant but
      // absent in another fails only here at run time.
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

      id = R.id.iv_message_status;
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

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.ll_starMessage;
      LinearLayout llStarMessage = ViewBindings.findChildViewById(rootView, id);
      if (llStarMessage == null) {
        break missingId;
      }

      // If messageTV were declared in the layout as a plain TextView, this lookup would still find
      // it. The inferred EmojiconTextView cast would then throw ClassCastException instead of
      // taking the missing-id path.
      id = R.id.messageTV;
      EmojiconTextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.message_time_TV;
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

      id = R.id.pdfNameTV;
      TextView pdfNameTV = ViewBindings.findChildViewById(rootView, id);
      if (pdfNameTV == null) {
        break missingId;
      }

      id = R.id.pdfPageCountTv;
      TextView pdfPageCountTv = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageCountTv == null) {
        break missingId;
      }

      id = R.id.pdfPreviewImage;
      ImageView pdfPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfPreviewImage == null) {
        break missingId;
      }

      id = R.id.pdfSizeTV;
      TextView pdfSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (pdfSizeTV == null) {
        break missingId;
      }

      id = R.id.play_audio_duration;
      AppCompatTextView playAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (playAudioDuration == null) {
        break missingId;
      }

      // The poll fields follow the same rule as the rest: pollContainer, pollQuestion, pollTime,
      // pollTopLd and questionNo must all be present, or bind stops at the first one missing.
      id = R.id.poll_container;
      LinearLayout pollContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollContainer == null) {
        break missingId;
      }

      id = R.id.poll_question;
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
      CardView rlImageAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageAttachContainer == null) {
        break missingId;
      }

      id = R.id.rl_video_attach_container;
      CardView rlVideoAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoAttachContainer == null) {
        break missingId;
      }

      id = R.id.sender_name_tv;
      TextView senderNameTv = ViewBindings.findChildViewById(rootView, id);
      if (senderNameTv == null) {
        break missingId;
      }

      id = R.id.total_audio_duration;
      AppCompatTextView totalAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalAudioDuration == null) {
        break missingId;
      }

      id = R.id.tv_systemMessage;
      TextView tvSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemMessage == null) {
        break missingId;
      }

      id = R.id.updateEventIcon;
      ImageView updateEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateEventIcon == null) {
        break missingId;
      }

      // This is the last of the 59 child lookups. Reaching the line after this check means every
      // local is non-null, which is what lets the constructor's @NonNull parameters hold.
      id = R.id.videoPlayIcon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast to LinearLayout here, after the
      // lookups, and the arguments are passed in the constructor's exact parameter order.
      return new ChatLeftItemGroupBinding((LinearLayout) rootView, audioDot, audioName,
          audioPlayIcon, audioSeekbar, cardView2, civAvatar, createBy, deleteEventIcon, docxContainer,
          docxIcon, docxNameTV, docxSizeTV, eventContainer, eventDate, eventDescription, eventImage,
          eventNotificationIcon, eventShareIcon, eventTime, eventTitle, fileContainer, fileIcon,
          fileNameTV, fileSizeTV, fileTypeTV, imageDownloadBtn, imageView6, imageView7,
          ivAttachImagePreview, ivMessageStatus, ivVideoPreview, llAudioAttachContainer,
          llMessageBodyContainer, llMessageContainer, llStarMessage, messageTV, messageTimeTv,
          pbAttachImage, pbAttachVideo, pdfContainer, pdfIcon, pdfNameTV, pdfPageCountTv,
          pdfPreviewImage, pdfSizeTV, playAudioDuration, pollContainer, pollQuestion, pollTime,
          pollTopLd, questionNo, rlAvatarContainer, rlImageAttachContainer, rlVideoAttachContainer,
          senderNameTv, totalAudioDuration, tvSystemMessage, updateEventIcon, videoPlayIcon);
    }
    // Reached only through a break, with id holding the first absent view's id. getResourceName
    // turns that int into a readable "package:id/name" form; for a missing civ_avatar, the text
    // ends in id/civ_avatar. Because id is always one of the R.id constants above, the lookup
    // resolves to a name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares no exception. A layout that lacks any
    // required id makes every bind or inflate call on it throw unless the caller catches the
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
