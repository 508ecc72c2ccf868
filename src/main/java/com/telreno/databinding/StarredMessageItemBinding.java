/*
 * Holds a direct reference to each view of the starred_message_item layout, so callers reach them
 * without repeated lookups. Instances come only from bind, which both inflate overloads call once
 * the layout is inflated. bind looks up each child id in a fixed order and stops at the first
 * absent one, throwing with that id's resource name. When every id resolves, the private
 * constructor stores the root RelativeLayout and each child in a final field, and getRoot hands
 * the root back. The layout holds containers whose ids name text, audio, docx, file, pdf, image,
 * video, event and poll content, and bind requires every one of them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the ViewBinding contract through getRoot. It has no setters and every field is final,
 * so a binding stays tied to the single view tree it was built from. To reach a different inflated
 * item you need a new bind call on that tree.
 */
public final class StarredMessageItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the view it receives to RelativeLayout
   * before storing it here, so the layout's top element must be a RelativeLayout or construction
   * fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.audio_container. Like every public field here, it is assigned only after bind
   * has checked it for null, so callers can use it without a null check for the binding's whole
   * life.
   */
  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final AppCompatImageView audioDot;

  @NonNull
  public final AppCompatTextView audioName;

  @NonNull
  public final AppCompatImageView audioPlayIcon;

  @NonNull
  public final SeekBar audioSeekbar;

  /**
   * The name cardView2 is used as it stands; bind finds it under R.id.cardView2 and requires it to
   * be a CardView.
   */
  @NonNull
  public final CardView cardView2;

  /**
   * CircleImageView comes from the de.hdodenhof library. The element with id civ_avatar must be
   * that class, or the typed lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final TextView createBy;

  @NonNull
  public final ImageView deleteEventIcon;

  @NonNull
  public final ImageView deletePoll;

  /**
   * The docx, file and pdf groups each pair a container LinearLayout with an icon and name and
   * size TextViews. Each view in them is required, even if a caller shows only one group.
   */
  @NonNull
  public final LinearLayout docxContainer;

  @NonNull
  public final ImageView docxIcon;

  @NonNull
  public final TextView docxNameTV;

  @NonNull
  public final TextView docxSizeTV;

  @NonNull
  public final ImageView editPoll;

  /**
   * Declared as CardView while its sibling docx, file and pdf containers are LinearLayouts, so the
   * id eventContainer in the XML must be on a CardView element.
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
  public final CardView imageContainer;

  @NonNull
  public final ImageView imageDownloadBtn;

  /**
   * imageView3, imageView6 and imageView7 are plain ImageViews found under ids of the same names.
   * They are kept with those names because bind and the constructor refer to them that way.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivAttachImage;

  @NonNull
  public final ImageView ivMessageStatus;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final ImageView ivVideoPreview;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final TextView messageTimeTv;

  /**
   * The four option and optionNPercent TextViews come in matched pairs, one pair per poll row from
   * pollFirst to pollFourth. bind looks them up as option1, option1_percent, option2 and so on.
   */
  @NonNull
  public final AppCompatTextView option1;

  @NonNull
  public final AppCompatTextView option1Percent;

  @NonNull
  public final AppCompatTextView option2;

  @NonNull
  public final AppCompatTextView option2Percent;

  @NonNull
  public final AppCompatTextView option3;

  @NonNull
  public final AppCompatTextView option3Percent;

  @NonNull
  public final AppCompatTextView option4;

  @NonNull
  public final AppCompatTextView option4Percent;

  /**
   * Both progress bars are the platform ProgressBar. The four RoundedProgressBar fields further
   * down come from a different library class and cannot be swapped with these.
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

  /**
   * The four poll row ConstraintLayouts are declared in alphabetical order (first, fourth, second,
   * third), not numeric order. Keep that order in mind when matching constructor arguments.
   */
  @NonNull
  public final ConstraintLayout pollFirst;

  @NonNull
  public final ConstraintLayout pollFourth;

  @NonNull
  public final TextView pollQuestion;

  @NonNull
  public final ConstraintLayout pollSecond;

  @NonNull
  public final ConstraintLayout pollThird;

  @NonNull
  public final TextView pollTime;

  @NonNull
  public final TextView questionNo;

  @NonNull
  public final RelativeLayout rlAvatarContainer;

  /**
   * The four RoundedProgressBar fields come from the mackhartley library and are looked up under
   * ids spelled roundProgress_bar1 to roundProgress_bar4.
   */
  @NonNull
  public final RoundedProgressBar roundProgressBar1;

  @NonNull
  public final RoundedProgressBar roundProgressBar2;

  @NonNull
  public final RoundedProgressBar roundProgressBar3;

  @NonNull
  public final RoundedProgressBar roundProgressBar4;

  @NonNull
  public final TextView senderNameTv;

  @NonNull
  public final ImageView sharePoll;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final AppCompatTextView totalAudioDuration;

  @NonNull
  public final ImageView updateEventIcon;

  @NonNull
  public final CardView videoContainer;

  @NonNull
  public final ImageView videoPlayIcon;

  /**
   * Private, so bind is the only way to build a binding. The 76 parameters follow the field order,
   * and many neighbours share a type: ImageView, TextView and AppCompatTextView appear in long
   * runs. Swapping two of the same type in the call from bind would still compile but wire the
   * wrong views.
   */
  private StarredMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioContainer, @NonNull AppCompatImageView audioDot,
      @NonNull AppCompatTextView audioName, @NonNull AppCompatImageView audioPlayIcon,
      @NonNull SeekBar audioSeekbar, @NonNull CardView cardView2, @NonNull CircleImageView civAvatar,
      @NonNull TextView createBy, @NonNull ImageView deleteEventIcon, @NonNull ImageView deletePoll,
      @NonNull LinearLayout docxContainer, @NonNull ImageView docxIcon, @NonNull TextView docxNameTV,
      @NonNull TextView docxSizeTV, @NonNull ImageView editPoll, @NonNull CardView eventContainer,
      @NonNull TextView eventDate, @NonNull TextView eventDescription,
      @NonNull AppCompatImageView eventImage, @NonNull ImageView eventShareIcon,
      @NonNull TextView eventTime, @NonNull TextView eventTitle,
      @NonNull LinearLayout fileContainer, @NonNull ImageView fileIcon, @NonNull TextView fileNameTV,
      @NonNull TextView fileSizeTV, @NonNull TextView fileTypeTV, @NonNull CardView imageContainer,
      @NonNull ImageView imageDownloadBtn, @NonNull ImageView imageView3,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView ivAttachImage,
      @NonNull ImageView ivMessageStatus, @NonNull AppCompatImageView ivShare,
      @NonNull ImageView ivVideoPreview, @NonNull LinearLayout llMessageContainer,
      @NonNull TextView messageTV, @NonNull TextView messageTimeTv,
      @NonNull AppCompatTextView option1, @NonNull AppCompatTextView option1Percent,
      @NonNull AppCompatTextView option2, @NonNull AppCompatTextView option2Percent,
      @NonNull AppCompatTextView option3, @NonNull AppCompatTextView option3Percent,
      @NonNull AppCompatTextView option4, @NonNull AppCompatTextView option4Percent,
      @NonNull ProgressBar pbAttachImage, @NonNull ProgressBar pbAttachVideo,
      @NonNull LinearLayout pdfContainer, @NonNull ImageView pdfIcon, @NonNull TextView pdfNameTV,
      @NonNull TextView pdfPageCountTv, @NonNull ImageView pdfPreviewImage,
      @NonNull TextView pdfSizeTV, @NonNull AppCompatTextView playAudioDuration,
      @NonNull LinearLayout pollContainer, @NonNull ConstraintLayout pollFirst,
      @NonNull ConstraintLayout pollFourth, @NonNull TextView pollQuestion,
      @NonNull ConstraintLayout pollSecond, @NonNull ConstraintLayout pollThird,
      @NonNull TextView pollTime, @NonNull TextView questionNo,
      @NonNull RelativeLayout rlAvatarContainer, @NonNull RoundedProgressBar roundProgressBar1,
      @NonNull RoundedProgressBar roundProgressBar2, @NonNull RoundedProgressBar roundProgressBar3,
      @NonNull RoundedProgressBar roundProgressBar4, @NonNull TextView senderNameTv,
      @NonNull ImageView sharePoll, @NonNull LinearLayout textContainer,
      @NonNull AppCompatTextView totalAudioDuration, @NonNull ImageView updateEventIcon,
      @NonNull CardView videoContainer, @NonNull ImageView videoPlayIcon) {
    // Plain reference copies. The views are not cloned, so changes made through a field show in
    // the live hierarchy under rootView.
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.audioDot = audioDot;
    this.audioName = audioName;
    this.audioPlayIcon = audioPlayIcon;
    this.audioSeekbar = audioSeekbar;
    this.cardView2 = cardView2;
    this.civAvatar = civAvatar;
    this.createBy = createBy;
    this.deleteEventIcon = deleteEventIcon;
    this.deletePoll = deletePoll;
    this.docxContainer = docxContainer;
    this.docxIcon = docxIcon;
    this.docxNameTV = docxNameTV;
    this.docxSizeTV = docxSizeTV;
    this.editPoll = editPoll;
    this.eventContainer = eventContainer;
    this.eventDate = eventDate;
    this.eventDescription = eventDescription;
    this.eventImage = eventImage;
    this.eventShareIcon = eventShareIcon;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.fileContainer = fileContainer;
    this.fileIcon = fileIcon;
    this.fileNameTV = fileNameTV;
    this.fileSizeTV = fileSizeTV;
    this.fileTypeTV = fileTypeTV;
    this.imageContainer = imageContainer;
    this.imageDownloadBtn = imageDownloadBtn;
    this.imageView3 = imageView3;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.ivAttachImage = ivAttachImage;
    this.ivMessageStatus = ivMessageStatus;
    this.ivShare = ivShare;
    this.ivVideoPreview = ivVideoPreview;
    this.llMessageContainer = llMessageContainer;
    this.messageTV = messageTV;
    this.messageTimeTv = messageTimeTv;
    this.option1 = option1;
    this.option1Percent = option1Percent;
    this.option2 = option2;
    this.option2Percent = option2Percent;
    this.option3 = option3;
    this.option3Percent = option3Percent;
    this.option4 = option4;
    this.option4Percent = option4Percent;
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
    this.pollFirst = pollFirst;
    this.pollFourth = pollFourth;
    this.pollQuestion = pollQuestion;
    this.pollSecond = pollSecond;
    this.pollThird = pollThird;
    this.pollTime = pollTime;
    this.questionNo = questionNo;
    this.rlAvatarContainer = rlAvatarContainer;
    this.roundProgressBar1 = roundProgressBar1;
    this.roundProgressBar2 = roundProgressBar2;
    this.roundProgressBar3 = roundProgressBar3;
    this.roundProgressBar4 = roundProgressBar4;
    this.senderNameTv = senderNameTv;
    this.sharePoll = sharePoll;
    this.textContainer = textContainer;
    this.totalAudioDuration = totalAudioDuration;
    this.updateEventIcon = updateEventIcon;
    this.videoContainer = videoContainer;
    this.videoPlayIcon = videoPlayIcon;
  }

  /**
   * Returns the same RelativeLayout instance passed to bind. An adapter or parent can add it to
   * the screen or check it against the tree it inflated.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's own layout_ attributes have no parent to resolve
   * LayoutParams against, as LayoutInflater does. The result is detached, so the caller must add
   * it somewhere.
   */
  @NonNull
  public static StarredMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarredMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent. That root is what bind needs. A parent, if given, still supplies the
    // LayoutParams type.
    View root = inflater.inflate(R.layout.starred_message_item, parent, false);
    // The layout is attached by hand only after inflation. When attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup happens after any attach, so a missing child throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Takes any View, but the view must be the layout's root RelativeLayout or one with the same
   * child ids and types. The ids are searched among its descendants, so binding a different layout
   * fails at the first id it lacks.
   */
  @NonNull
  public static StarredMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // The labelled block replaces 76 nested ifs. Each lookup writes its id into id before testing,
    // so a break exits with exactly the id that failed. For example, if audio_container is found
    // but audio_dot is not, id holds R.id.audio_dot when control reaches the error lines.
    missingId: {
      id = R.id.audio_container;
      // findChildViewById is generic, and the assignment casts to the declared type. A view with
      // this id but another class therefore throws a ClassCastException here rather than returning
      // null.
      LinearLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.audio_dot;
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

      // Each remaining step repeats this pattern: set id, look up, break on null. A new view in
      // the layout needs a step here, a field, a constructor parameter and an argument in the
      // final call, all in the same position.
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
      TextView createBy = ViewBindings.findChildViewById(rootView, id);
      if (createBy == null) {
        break missingId;
      }

      id = R.id.deleteEventIcon;
      ImageView deleteEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteEventIcon == null) {
        break missingId;
      }

      id = R.id.delete_poll;
      ImageView deletePoll = ViewBindings.findChildViewById(rootView, id);
      if (deletePoll == null) {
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

      id = R.id.edit_poll;
      ImageView editPoll = ViewBindings.findChildViewById(rootView, id);
      if (editPoll == null) {
        break missingId;
      }

      id = R.id.eventContainer;
      CardView eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.eventDate;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.eventDescription;
      TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.eventImage;
      AppCompatImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_share_icon;
      ImageView eventShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventShareIcon == null) {
        break missingId;
      }

      id = R.id.eventTime;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.eventTitle;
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

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_download_btn;
      ImageView imageDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadBtn == null) {
        break missingId;
      }

      // The three numbered image views are checked one by one. Any of them missing stops the walk
      // just as a missing container would, with no partial binding returned.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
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

      id = R.id.ivAttachImage;
      ImageView ivAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachImage == null) {
        break missingId;
      }

      id = R.id.ivMessageStatus;
      ImageView ivMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStatus == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivVideoPreview;
      ImageView ivVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.messageTimeTv;
      TextView messageTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      // The options are checked before their percent views in alternating order, so a missing
      // option2 is reported before a missing option1_percent could ever be reached if
      // option1_percent were present.
      id = R.id.option1;
      AppCompatTextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option1_percent;
      AppCompatTextView option1Percent = ViewBindings.findChildViewById(rootView, id);
      if (option1Percent == null) {
        break missingId;
      }

      id = R.id.option2;
      AppCompatTextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option2_percent;
      AppCompatTextView option2Percent = ViewBindings.findChildViewById(rootView, id);
      if (option2Percent == null) {
        break missingId;
      }

      id = R.id.option3;
      AppCompatTextView option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option3_percent;
      AppCompatTextView option3Percent = ViewBindings.findChildViewById(rootView, id);
      if (option3Percent == null) {
        break missingId;
      }

      id = R.id.option4;
      AppCompatTextView option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option4_percent;
      AppCompatTextView option4Percent = ViewBindings.findChildViewById(rootView, id);
      if (option4Percent == null) {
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

      id = R.id.pollContainer;
      LinearLayout pollContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollContainer == null) {
        break missingId;
      }

      // The poll rows are checked in the same first, fourth, second, third order the fields and
      // constructor use. That order decides which absent row is reported first when several are
      // missing.
      id = R.id.poll_first;
      ConstraintLayout pollFirst = ViewBindings.findChildViewById(rootView, id);
      if (pollFirst == null) {
        break missingId;
      }

      id = R.id.poll_fourth;
      ConstraintLayout pollFourth = ViewBindings.findChildViewById(rootView, id);
      if (pollFourth == null) {
        break missingId;
      }

      id = R.id.pollQuestion;
      TextView pollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pollQuestion == null) {
        break missingId;
      }

      id = R.id.poll_second;
      ConstraintLayout pollSecond = ViewBindings.findChildViewById(rootView, id);
      if (pollSecond == null) {
        break missingId;
      }

      id = R.id.poll_third;
      ConstraintLayout pollThird = ViewBindings.findChildViewById(rootView, id);
      if (pollThird == null) {
        break missingId;
      }

      id = R.id.pollTime;
      TextView pollTime = ViewBindings.findChildViewById(rootView, id);
      if (pollTime == null) {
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

      // The id strings mix camel case and an underscore (roundProgress_bar1), so they must be
      // copied exactly when renaming anything in the XML.
      id = R.id.roundProgress_bar1;
      RoundedProgressBar roundProgressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar1 == null) {
        break missingId;
      }

      id = R.id.roundProgress_bar2;
      RoundedProgressBar roundProgressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar2 == null) {
        break missingId;
      }

      id = R.id.roundProgress_bar3;
      RoundedProgressBar roundProgressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar3 == null) {
        break missingId;
      }

      id = R.id.roundProgress_bar4;
      RoundedProgressBar roundProgressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar4 == null) {
        break missingId;
      }

      id = R.id.senderNameTv;
      TextView senderNameTv = ViewBindings.findChildViewById(rootView, id);
      if (senderNameTv == null) {
        break missingId;
      }

      id = R.id.share_poll;
      ImageView sharePoll = ViewBindings.findChildViewById(rootView, id);
      if (sharePoll == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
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

      id = R.id.video_container;
      CardView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all 76 children were found and had the
      // declared types.
      id = R.id.video_play_icon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. The explicit RelativeLayout
      // cast is the only check on the root's type, and it runs only after every child has been
      // found.
      return new StarredMessageItemBinding((RelativeLayout) rootView, audioContainer, audioDot,
          audioName, audioPlayIcon, audioSeekbar, cardView2, civAvatar, createBy, deleteEventIcon,
          deletePoll, docxContainer, docxIcon, docxNameTV, docxSizeTV, editPoll, eventContainer,
          eventDate, eventDescription, eventImage, eventShareIcon, eventTime, eventTitle,
          fileContainer, fileIcon, fileNameTV, fileSizeTV, fileTypeTV, imageContainer,
          imageDownloadBtn, imageView3, imageView6, imageView7, ivAttachImage, ivMessageStatus,
          ivShare, ivVideoPreview, llMessageContainer, messageTV, messageTimeTv, option1,
          option1Percent, option2, option2Percent, option3, option3Percent, option4, option4Percent,
          pbAttachImage, pbAttachVideo, pdfContainer, pdfIcon, pdfNameTV, pdfPageCountTv,
          pdfPreviewImage, pdfSizeTV, playAudioDuration, pollContainer, pollFirst, pollFourth,
          pollQuestion, pollSecond, pollThird, pollTime, questionNo, rlAvatarContainer,
          roundProgressBar1, roundProgressBar2, roundProgressBar3, roundProgressBar4, senderNameTv,
          sharePoll, textContainer, totalAudioDuration, updateEventIcon, videoContainer,
          videoPlayIcon);
    }
    // Reached only by a break, so id always holds the first failing resource id. getResourceName
    // turns it into the "package:type/entry" form, such as a name ending in id/audio_dot, so the
    // message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException because the missing view would otherwise have had to be
    // stored as null in a @NonNull field. Callers see the failure at bind time, not at a later
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
