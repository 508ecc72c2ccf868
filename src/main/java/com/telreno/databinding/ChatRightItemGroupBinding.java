/*
 * Gives typed, non-null references to the views of the chat_right_item_group layout, so a caller
 * can fill them in without repeated lookups. The inflate overloads build the view tree from that
 * layout resource and pass its root to bind. bind finds each required child by id in a fixed
 * order. It then either hands all of them to the private constructor or throws, naming the first
 * id it could not find. The constructor only stores what bind found, and every field is final, so
 * one instance stays tied to one inflated tree for its whole life.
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
 * Implements ViewBinding, whose one method here is getRoot. The 59 public fields give direct
 * access to the children, while the root stays private behind getRoot. Keeping an instance
 * alongside its view avoids repeating bind's 59 lookups each time the views are needed.
 */
public final class ChatRightItemGroupBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts whatever root it is given to LinearLayout, so this
   * field's type is also the requirement that the layout's top element is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * CircleImageView comes from the hdodenhof circleimageview library. The XML element with id
   * civ_avatar must be that class or a subclass, or bind fails with ClassCastException.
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
   * The XML element with id messageTV must be an EmojiconTextView from the emoji library rather
   * than a plain TextView, or bind's assignment of it fails at runtime.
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

  @NonNull
  public final RelativeLayout rlAvatarContainer;

  /**
   * Typed CardView despite the rl prefix in its name, so code that casts this field, or the view
   * with id rl_image_attach_container, to RelativeLayout fails at runtime. The same holds for
   * rlVideoAttachContainer below.
   */
  @NonNull
  public final CardView rlImageAttachContainer;

  @NonNull
  public final CardView rlVideoAttachContainer;

  @NonNull
  public final TextView senderNameTv;

  @NonNull
  public final AppCompatTextView totalAudioDuration;

  @NonNull
  public final TextView tvSystemMessage;

  @NonNull
  public final ImageView updateEventIcon;

  @NonNull
  public final ImageView videoPlayIcon;

  /**
   * Private, so the only way to get an instance is bind, which ensures every argument is non-null.
   * Many parameters share a type, such as the fifteen ImageView ones. A swapped pair in the call
   * inside bind would therefore still compile and wire the wrong view to a field, so keep both
   * lists in the same order when adding a view.
   */
  private ChatRightItemGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView audioDot, @NonNull AppCompatTextView audioName,
      @NonNull AppCompatImageView audioPlayIcon, @NonNull SeekBar audioSeekbar,
      @NonNull CardView cardView2, @NonNull CircleImageView civAvatar,
      @NonNull AppCompatTextView createBy, @NonNull ImageView deleteEventIcon,
      @NonNull LinearLayout docxContainer, @NonNull ImageView docxIcon,
      @NonNull TextView docxNameTV, @NonNull TextView docxSizeTV, @NonNull CardView eventContainer,
      @NonNull TextView eventDate, @NonNull TextView eventDescription,
      @NonNull AppCompatImageView eventImage, @NonNull ImageView eventNotificationIcon,
      @NonNull ImageView eventShareIcon, @NonNull TextView eventTime,
      @NonNull TextView eventTitle, @NonNull LinearLayout fileContainer,
      @NonNull ImageView fileIcon, @NonNull TextView fileNameTV, @NonNull TextView fileSizeTV,
      @NonNull TextView fileTypeTV, @NonNull ImageView imageDownloadBtn,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView ivAttachImagePreview, @NonNull ImageView ivMessageStatus,
      @NonNull ImageView ivVideoPreview, @NonNull LinearLayout llAudioAttachContainer,
      @NonNull LinearLayout llMessageBodyContainer, @NonNull LinearLayout llMessageContainer,
      @NonNull LinearLayout llStarMessage, @NonNull EmojiconTextView messageTV,
      @NonNull TextView messageTimeTv, @NonNull ProgressBar pbAttachImage,
      @NonNull ProgressBar pbAttachVideo, @NonNull LinearLayout pdfContainer,
      @NonNull ImageView pdfIcon, @NonNull TextView pdfNameTV, @NonNull TextView pdfPageCountTv,
      @NonNull ImageView pdfPreviewImage, @NonNull TextView pdfSizeTV,
      @NonNull AppCompatTextView playAudioDuration, @NonNull LinearLayout pollContainer,
      @NonNull TextView pollQuestion, @NonNull TextView pollTime, @NonNull LinearLayout pollTopLd,
      @NonNull TextView questionNo, @NonNull RelativeLayout rlAvatarContainer,
      @NonNull CardView rlImageAttachContainer, @NonNull CardView rlVideoAttachContainer,
      @NonNull TextView senderNameTv, @NonNull AppCompatTextView totalAudioDuration,
      @NonNull TextView tvSystemMessage, @NonNull ImageView updateEventIcon,
      @NonNull ImageView videoPlayIcon) {
    // Plain stores with no checks; the non-null guarantee comes entirely from bind.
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
   * Satisfies ViewBinding with a covariant LinearLayout return type, so callers that need
   * LinearLayout methods on the root skip a cast. It is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For when no parent is known. With a null parent, LayoutInflater has nothing to build
   * LayoutParams from, so the layout_width and layout_height of the XML root take no effect until
   * the view is added to a parent with params of its own.
   */
  @NonNull
  public static ChatRightItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets LayoutInflater turn the XML root's layout attributes into LayoutParams
   * suited to that parent's type, even when the view is not attached here.
   */
  @NonNull
  public static ChatRightItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose. With true, LayoutInflater.inflate returns the
    // parent rather than the layout root, and bind would then search the parent and cast it to
    // LinearLayout. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.chat_right_item_group, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes the addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is a LinearLayout whose descendants
   * carry all 59 ids. ViewBindings.findChildViewById searches the children of rootView and their
   * subtrees, and returns null when rootView is not a ViewGroup.
   */
  @NonNull
  public static ChatRightItemGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labeled block gives one exit for every failed lookup. Lookups run top to bottom, so only
    // the first missing id is reported. For example, if audio_dot is found and audio_name is not,
    // id holds R.id.audio_name at the break, and none of the later views are searched.
    missingId: {
      // id is assigned before each lookup, never after, so at a break it still names the view that
      // was just not found.
      id = R.id.audio_dot;
      // findChildViewById is generic, and its result type comes from this local's declared type. A
      // view found with this id but of an unrelated class throws ClassCastException here instead
      // of producing null and reaching the error below.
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

      id = R.id.delete_event_icon;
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

      id = R.id.event_share_icon;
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

      id = R.id.fileContainer;
      LinearLayout fileContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileContainer == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileNameTV;
      TextView fileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTV == null) {
        break missingId;
      }

      id = R.id.fileSizeTV;
      TextView fileSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTV == null) {
        break missingId;
      }

      id = R.id.fileTypeTV;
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

      id = R.id.messageTV;
      EmojiconTextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.messageTimeTv;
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

      id = R.id.pdfContainer;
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

      id = R.id.questionNo;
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

      // Last of the 59 lookups; passing this check means every constructor argument has a view.
      id = R.id.video_play_icon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // The cast is checked only at runtime: a root of another class throws ClassCastException
      // here even though every child was found. Arguments follow the constructor's parameter order
      // one for one.
      return new ChatRightItemGroupBinding((LinearLayout) rootView, audioDot, audioName,
          audioPlayIcon, audioSeekbar, cardView2, civAvatar, createBy, deleteEventIcon,
          docxContainer, docxIcon, docxNameTV, docxSizeTV, eventContainer, eventDate,
          eventDescription, eventImage, eventNotificationIcon, eventShareIcon, eventTime,
          eventTitle, fileContainer, fileIcon, fileNameTV, fileSizeTV, fileTypeTV, imageDownloadBtn,
          imageView6, imageView7, ivAttachImagePreview, ivMessageStatus, ivVideoPreview,
          llAudioAttachContainer, llMessageBodyContainer, llMessageContainer, llStarMessage,
          messageTV, messageTimeTv, pbAttachImage, pbAttachVideo, pdfContainer, pdfIcon, pdfNameTV,
          pdfPageCountTv, pdfPreviewImage, pdfSizeTV, playAudioDuration, pollContainer, pollQuestion,
          pollTime, pollTopLd, questionNo, rlAvatarContainer, rlImageAttachContainer,
          rlVideoAttachContainer, senderNameTv, totalAudioDuration, tvSystemMessage,
          updateEventIcon, videoPlayIcon);
    }
    // This is reached only through a break, because the success path returns from inside the
    // block. getResourceName turns the numeric id into its full name, for example
    // "com.telreno:id/audio_dot", so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached after the first missing id, for example one ending in id/audio_name in the case
    // traced above. Nothing in this class catches the exception, so it propagates to whoever
    // called bind or either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
