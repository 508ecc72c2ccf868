/*
 * Holds direct references to the views of the chat_right_item layout, whose root is a
 * LinearLayout, so callers can reach them without their own findViewById calls. Control always
 * runs the same way: either inflate overload leads to bind, bind looks up every child view by its
 * resource id, and only bind calls the private constructor, which stores the results. The first
 * required view that cannot be found stops the lookup, and bind throws a NullPointerException
 * naming that id's resource. Every field is final and set once in the constructor, so an instance
 * is fixed to the one view tree it was bound to.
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

public final class ChatRightItemBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, returned by getRoot. It is private because callers
     * reach it through the ViewBinding contract. bind casts its argument to LinearLayout before
     * storing it here, so a root of any other class fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * These audio views, like every public field below, are non-null only because bind refuses to
     * build an instance when any lookup returns null. Each declared type must match the class used
     * in the layout, or a subclass of it; otherwise the typed assignment in bind fails with a
     * ClassCastException.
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
     * Its type is CardView from the androidx cardview library, so the layout must declare that
     * class or a subclass for the lookup in bind to succeed.
     */
    @NonNull
    public final CardView cardView2;

    /**
     * Its type is CircleImageView from the de.hdodenhof library rather than a platform ImageView.
     * Code that sets images on it works through that library's view class.
     */
    @NonNull
    public final CircleImageView civAvatar;

    @NonNull
    public final AppCompatTextView createBy;

    @NonNull
    public final ImageView deleteEventIcon;

    /**
     * The docx views, along with the event, file and pdf groups below, are separate containers and
     * their children. All of them are bound on every instance, whichever of them a given row
     * actually shows.
     */
    @NonNull
    public final LinearLayout docxContainer;

    @NonNull
    public final ImageView docxIcon;

    @NonNull
    public final TextView docxNameTV;

    @NonNull
    public final TextView docxSizeTV;

    /**
     * This event group mixes plain TextView and ImageView fields with one AppCompatImageView,
     * eventImage. Each field's type must match what the layout declares for that id.
     */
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

    /**
     * The file group is looked up by ids that match the field names exactly (file_container
     * aside), for example R.id.fileNameTV for fileNameTV.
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

    /**
     * imageView6 and imageView7 are bound by the ids R.id.imageView6 and R.id.imageView7, and
     * their declared type is ImageView.
     */
    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView ivAttachImagePreview;

    /**
     * Looked up under R.id.iv_message_status. Like every other child here, bind requires it, so a
     * layout without this id cannot be bound.
     */
    @NonNull
    public final ImageView ivMessageStatus;

    @NonNull
    public final ImageView ivVideoPreview;

    /**
     * These four LinearLayout containers are bound like their children, so code can show or hide a
     * whole block through one reference.
     */
    @NonNull
    public final LinearLayout llAudioAttachContainer;

    @NonNull
    public final LinearLayout llMessageBodyContainer;

    @NonNull
    public final LinearLayout llMessageContainer;

    @NonNull
    public final LinearLayout llStarMessage;

    /**
     * Its type is EmojiconTextView from the supernova emoji library, so the layout must use that
     * class or a subclass for id message_t_v.
     */
    @NonNull
    public final EmojiconTextView messageTV;

    @NonNull
    public final TextView messageTimeTv;

    /**
     * Two separate ProgressBar references, found under R.id.pb_attach_image and
     * R.id.pb_attach_video.
     */
    @NonNull
    public final ProgressBar pbAttachImage;

    @NonNull
    public final ProgressBar pbAttachVideo;

    /**
     * Unlike docx and file, this container's id is camel case, R.id.pdfContainer, as are the ids
     * of its related pdf views.
     */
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

    /**
     * Poll views, bound under snake-case ids such as R.id.poll_container, apart from questionNo,
     * which uses R.id.questionNo.
     */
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
     * This is the only RelativeLayout among the fields. The two fields after it are declared as
     * LinearLayout, and bind casts to exactly these declared types.
     */
    @NonNull
    public final RelativeLayout rlAvatarContainer;

    /**
     * The declared type, LinearLayout, is what the lookup in bind casts to. The layout must
     * therefore use LinearLayout or a subclass for R.id.rl_image_attach_container.
     */
    @NonNull
    public final LinearLayout rlImageAttachContainer;

    @NonNull
    public final LinearLayout rlVideoAttachContainer;

    @NonNull
    public final AppCompatTextView totalAudioDuration;

    @NonNull
    public final ImageView videoPlayIcon;

    /**
     * Private so that bind, which checks every view first, is the only way to create an instance.
     * The arguments are positional, and many share a type, such as TextView or ImageView. Swapping
     * two in the call from bind would still compile but would wire the fields to the wrong views,
     * so the parameter order must match that call exactly.
     */
    private ChatRightItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView audioDot, @NonNull AppCompatTextView audioName,
            @NonNull AppCompatImageView audioPlayIcon, @NonNull SeekBar audioSeekbar,
            @NonNull CardView cardView2, @NonNull CircleImageView civAvatar,
            @NonNull AppCompatTextView createBy, @NonNull ImageView deleteEventIcon,
            @NonNull LinearLayout docxContainer, @NonNull ImageView docxIcon,
            @NonNull TextView docxNameTV, @NonNull TextView docxSizeTV,
            @NonNull LinearLayout eventContainer, @NonNull TextView eventDate,
            @NonNull TextView eventDescription, @NonNull AppCompatImageView eventImage,
            @NonNull ImageView eventNotificationIcon, @NonNull ImageView eventShareIcon,
            @NonNull TextView eventTime, @NonNull TextView eventTitle,
            @NonNull LinearLayout fileContainer, @NonNull ImageView fileIcon,
            @NonNull TextView fileNameTV, @NonNull TextView fileSizeTV,
            @NonNull TextView fileTypeTV, @NonNull ImageView imageDownloadBtn,
            @NonNull ImageView imageView6, @NonNull ImageView imageView7,
            @NonNull ImageView ivAttachImagePreview, @NonNull ImageView ivMessageStatus,
            @NonNull ImageView ivVideoPreview, @NonNull LinearLayout llAudioAttachContainer,
            @NonNull LinearLayout llMessageBodyContainer,
            @NonNull LinearLayout llMessageContainer, @NonNull LinearLayout llStarMessage,
            @NonNull EmojiconTextView messageTV, @NonNull TextView messageTimeTv,
            @NonNull ProgressBar pbAttachImage, @NonNull ProgressBar pbAttachVideo,
            @NonNull LinearLayout pdfContainer, @NonNull ImageView pdfIcon,
            @NonNull TextView pdfNameTV, @NonNull TextView pdfPageCountTv,
            @NonNull ImageView pdfPreviewImage, @NonNull TextView pdfSizeTV,
            @NonNull AppCompatTextView playAudioDuration, @NonNull LinearLayout pollContainer,
            @NonNull TextView pollQuestion, @NonNull TextView pollTime,
            @NonNull LinearLayout pollTopLd, @NonNull TextView questionNo,
            @NonNull RelativeLayout rlAvatarContainer,
            @NonNull LinearLayout rlImageAttachContainer,
            @NonNull LinearLayout rlVideoAttachContainer,
            @NonNull AppCompatTextView totalAudioDuration, @NonNull ImageView videoPlayIcon) {
        // Assignments only: the constructor does no lookups and no null checks of its own, relying
        // on bind having found every view.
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
        this.totalAudioDuration = totalAudioDuration;
        this.videoPlayIcon = videoPlayIcon;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout. Callers therefore get
     * the concrete root class without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With no parent, LayoutInflater cannot create
     * layout params for the root, so any layout_ attributes on the layout's root element are not
     * applied until the view is added somewhere.
     */
    @NonNull
    public static ChatRightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds it. When attachToParent is
     * true, parent must be non-null, because addView is called on it directly. When it is false,
     * parent may be null or may only supply layout params.
     */
    @NonNull
    public static ChatRightItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // parent. bind needs that root, and attaching is then done by hand on the next lines.
        View root = inflater.inflate(R.layout.chat_right_item, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so the view is already in parent when binding
            // starts.
            parent.addView(root);
        }
        // Both inflate overloads finish here, so the same missing-view check applies however the
        // binding is created.
        return bind(root);
    }

    /**
     * Binds an existing view tree, such as a freshly inflated or reused chat_right_item row,
     * without inflating anything. It succeeds only if every child id is found below rootView and
     * rootView is a LinearLayout.
     */
    @NonNull
    public static ChatRightItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labelled block stands in for a chain of nested ifs. Any failed lookup breaks out
        // with id still holding that lookup's resource id, skipping the return and reaching the
        // throw below. For example, if audio_dot is found but audio_name is not, id is
        // R.id.audio_name when the block is left.
        missingId: {
            // id is assigned before every lookup, never after, so that at a break it always names
            // the view that just failed.
            id = R.id.audio_dot;
            // ViewBindings.findChildViewById searches the views below rootView, and its generic
            // return is assigned to the declared type here. A view found under this id but of an
            // incompatible class fails with a ClassCastException instead of returning null.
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

            // The lookups follow a fixed order, mostly alphabetical by field name. When several
            // views are missing, only the first in this order is reported, so fixing that one can
            // reveal the next on the following run.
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

            id = R.id.deleteEventIcon;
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
            LinearLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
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

            // Ids here mix naming styles, such as snake case for image_download_btn and camel case
            // for imageView6. Each lookup must use the id exactly as the layout declares it.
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

            // The field messageTV is looked up under R.id.message_t_v, so the field name and the
            // id differ in form.
            id = R.id.message_t_v;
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

            // The one lookup typed as RelativeLayout, matching the rlAvatarContainer field.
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

            // The last lookup. Getting past this check means every required child exists, and only
            // then is the constructor reached.
            id = R.id.videoPlayIcon;
            ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayIcon == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout happens only after all lookups succeed. A root
            // of another class therefore fails here with a ClassCastException rather than the
            // missing-view exception below.
            return new ChatRightItemBinding((LinearLayout) rootView, audioDot, audioName,
                    audioPlayIcon, audioSeekbar, cardView2, civAvatar, createBy, deleteEventIcon,
                    docxContainer, docxIcon, docxNameTV, docxSizeTV, eventContainer, eventDate,
                    eventDescription, eventImage, eventNotificationIcon, eventShareIcon, eventTime,
                    eventTitle, fileContainer, fileIcon, fileNameTV, fileSizeTV, fileTypeTV,
                    imageDownloadBtn, imageView6, imageView7, ivAttachImagePreview, ivMessageStatus,
                    ivVideoPreview, llAudioAttachContainer, llMessageBodyContainer,
                    llMessageContainer, llStarMessage, messageTV, messageTimeTv, pbAttachImage,
                    pbAttachVideo, pdfContainer, pdfIcon, pdfNameTV, pdfPageCountTv, pdfPreviewImage,
                    pdfSizeTV, playAudioDuration, pollContainer, pollQuestion, pollTime, pollTopLd,
                    questionNo, rlAvatarContainer, rlImageAttachContainer, rlVideoAttachContainer,
                    totalAudioDuration, videoPlayIcon);
        }
        // Reached only through a break out of missingId, with id holding the failed lookup.
        // getResourceName turns it into a package:type/entry string, for example
        // com.telreno:id/audio_name in the audio_name case traced above.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a required view that could not be found. The message ends
        // with the resource name just resolved, so the failing id can be read directly from the
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
