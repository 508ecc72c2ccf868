/*
 * Gives typed access to the views of the fragment_chat layout. Either inflate overload builds the
 * tree from R.layout.fragment_chat and passes its root to bind, and callers that already hold a
 * tree can call bind directly. bind looks up 29 required children by ID in a fixed order. It stops
 * at the first one it cannot find and throws; otherwise it hands the root and every child to the
 * private constructor. The fields are final and set once there, so each instance stays tied to the
 * one tree it was bound to, and getRoot returns that tree's top ConstraintLayout.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

/**
 * An instance holds a reference to the layout root and to each required child. None of the fields
 * can be null, because the only way to build an instance is through bind, which does not go on
 * when a lookup fails.
 */
public final class FragmentChatBinding implements ViewBinding {
    /**
     * Kept private and typed as ConstraintLayout because bind casts the root to that type; callers
     * reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView addButtonEvent;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final ConstraintLayout chatMainLayout;

    @NonNull
    public final RecyclerView chatRecycler;

    @NonNull
    public final ImageView closeSearch;

    /**
     * Like every view field, this one is filled from findChildViewById, whose generic result is
     * cast to the declared type at the assignment in bind. If the layout gives R.id.cv_audio to a
     * different view type, bind fails with a ClassCastException rather than the missing-view
     * exception.
     */
    @NonNull
    public final CardView cvAudio;

    @NonNull
    public final CardView cvChat;

    @NonNull
    public final CardView cvFile;

    @NonNull
    public final CardView cvGroup;

    @NonNull
    public final CardView cvMedia;

    /**
     * A Guideline is a ConstraintLayout helper used only for positioning, but it still carries an
     * ID, so bind requires it just like the visible views.
     */
    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final AppCompatImageView ivMessage;

    @NonNull
    public final TextView messageHeadingTV;

    @NonNull
    public final RelativeLayout noContactLd;

    @NonNull
    public final AppCompatTextView noContactsTv;

    @NonNull
    public final LinearLayout optionLayout;

    @NonNull
    public final ProgressBar pbChatlist;

    @NonNull
    public final AppCompatTextView refreshTv;

    @NonNull
    public final RecyclerView rvSharedMedia;

    @NonNull
    public final EditText searchChatBox;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final ConstraintLayout topLinearHome;

    @NonNull
    public final TextView tvAudio;

    @NonNull
    public final TextView tvChat;

    @NonNull
    public final TextView tvFile;

    @NonNull
    public final TextView tvGroup;

    @NonNull
    public final TextView tvMedia;

    @NonNull
    public final ImageView videoCallIcon;

    /**
     * Private, so instances come only from bind. Arguments are matched by position, and many share
     * a type (seven TextViews, five CardViews, four ImageViews). Swapping two same-typed
     * parameters here or in bind's call would still compile but would wire fields to the wrong
     * views.
     */
    private FragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButtonEvent,
            @NonNull TextView appTitle, @NonNull ConstraintLayout chatMainLayout, @NonNull RecyclerView chatRecycler,
            @NonNull ImageView closeSearch, @NonNull CardView cvAudio, @NonNull CardView cvChat,
            @NonNull CardView cvFile, @NonNull CardView cvGroup, @NonNull CardView cvMedia,
            @NonNull Guideline guideLine, @NonNull AppCompatImageView ivMessage, @NonNull TextView messageHeadingTV,
            @NonNull RelativeLayout noContactLd, @NonNull AppCompatTextView noContactsTv,
            @NonNull LinearLayout optionLayout, @NonNull ProgressBar pbChatlist,
            @NonNull AppCompatTextView refreshTv, @NonNull RecyclerView rvSharedMedia, @NonNull EditText searchChatBox,
            @NonNull ImageView searchIcon, @NonNull SwipeRefreshLayout swipeLayout,
            @NonNull ConstraintLayout topLinearHome, @NonNull TextView tvAudio, @NonNull TextView tvChat,
            @NonNull TextView tvFile, @NonNull TextView tvGroup, @NonNull TextView tvMedia,
            @NonNull ImageView videoCallIcon) {
        this.rootView = rootView;
        this.addButtonEvent = addButtonEvent;
        this.appTitle = appTitle;
        this.chatMainLayout = chatMainLayout;
        this.chatRecycler = chatRecycler;
        this.closeSearch = closeSearch;
        this.cvAudio = cvAudio;
        this.cvChat = cvChat;
        this.cvFile = cvFile;
        this.cvGroup = cvGroup;
        this.cvMedia = cvMedia;
        this.guideLine = guideLine;
        this.ivMessage = ivMessage;
        this.messageHeadingTV = messageHeadingTV;
        this.noContactLd = noContactLd;
        this.noContactsTv = noContactsTv;
        this.optionLayout = optionLayout;
        this.pbChatlist = pbChatlist;
        this.refreshTv = refreshTv;
        this.rvSharedMedia = rvSharedMedia;
        this.searchChatBox = searchChatBox;
        this.searchIcon = searchIcon;
        this.swipeLayout = swipeLayout;
        this.topLinearHome = topLinearHome;
        this.tvAudio = tvAudio;
        this.tvChat = tvChat;
        this.tvFile = tvFile;
        this.tvGroup = tvGroup;
        this.tvMedia = tvMedia;
        this.videoCallIcon = videoCallIcon;
    }

    /**
     * Satisfies ViewBinding with a narrowed return type, so callers get the ConstraintLayout
     * without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the inflater has no parent to resolve the root
     * tag's layout_ attributes against, and the caller must attach the returned root itself.
     */
    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater returns the parent instead
        // of the inflated layout, and bind's cast and lookups would then run on the wrong view. A
        // given parent still supplies layout parameters for the root.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        // Attaching is done by hand after inflation; a true flag with a null parent makes addView
        // throw a NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any existing tree whose root is a ConstraintLayout holding every required ID, not
     * only on one from inflate. It returns a fully populated binding or throws; it never returns a
     * partial one.
     */
    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup break straight to the throw below. Because id
        // is assigned before each lookup, it still holds the ID that came back null when control
        // leaves the block.
        missingId: {
            id = R.id.addButtonEvent;
            // findChildViewById searches beneath rootView rather than checking the root itself,
            // and returns null when no child carries the ID.
            ImageView addButtonEvent = ViewBindings.findChildViewById(rootView, id);
            if (addButtonEvent == null) {
                break missingId;
            }

            id = R.id.appTitle;
            TextView appTitle = ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.chatMainLayout;
            ConstraintLayout chatMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatMainLayout == null) {
                break missingId;
            }

            // IDs written with underscores, such as chat_recycler, map to camelCase names like
            // chatRecycler; renaming an ID in the layout changes the R constant used here.
            id = R.id.chat_recycler;
            RecyclerView chatRecycler = ViewBindings.findChildViewById(rootView, id);
            if (chatRecycler == null) {
                break missingId;
            }

            id = R.id.closeSearch;
            ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
            if (closeSearch == null) {
                break missingId;
            }

            id = R.id.cv_audio;
            CardView cvAudio = ViewBindings.findChildViewById(rootView, id);
            if (cvAudio == null) {
                break missingId;
            }

            id = R.id.cv_chat;
            CardView cvChat = ViewBindings.findChildViewById(rootView, id);
            if (cvChat == null) {
                break missingId;
            }

            id = R.id.cv_file;
            CardView cvFile = ViewBindings.findChildViewById(rootView, id);
            if (cvFile == null) {
                break missingId;
            }

            id = R.id.cv_group;
            CardView cvGroup = ViewBindings.findChildViewById(rootView, id);
            if (cvGroup == null) {
                break missingId;
            }

            id = R.id.cv_media;
            CardView cvMedia = ViewBindings.findChildViewById(rootView, id);
            if (cvMedia == null) {
                break missingId;
            }

            id = R.id.guide_line;
            Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.ivMessage;
            AppCompatImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessage == null) {
                break missingId;
            }

            id = R.id.messageHeadingTV;
            TextView messageHeadingTV = ViewBindings.findChildViewById(rootView, id);
            if (messageHeadingTV == null) {
                break missingId;
            }

            id = R.id.noContactLd;
            RelativeLayout noContactLd = ViewBindings.findChildViewById(rootView, id);
            if (noContactLd == null) {
                break missingId;
            }

            id = R.id.noContactsTv;
            AppCompatTextView noContactsTv = ViewBindings.findChildViewById(rootView, id);
            if (noContactsTv == null) {
                break missingId;
            }

            id = R.id.optionLayout;
            LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionLayout == null) {
                break missingId;
            }

            id = R.id.pb_chatlist;
            ProgressBar pbChatlist = ViewBindings.findChildViewById(rootView, id);
            if (pbChatlist == null) {
                break missingId;
            }

            id = R.id.refreshTv;
            AppCompatTextView refreshTv = ViewBindings.findChildViewById(rootView, id);
            if (refreshTv == null) {
                break missingId;
            }

            id = R.id.rv_sharedMedia;
            RecyclerView rvSharedMedia = ViewBindings.findChildViewById(rootView, id);
            if (rvSharedMedia == null) {
                break missingId;
            }

            id = R.id.searchChatBox;
            EditText searchChatBox = ViewBindings.findChildViewById(rootView, id);
            if (searchChatBox == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.topLinearHome;
            ConstraintLayout topLinearHome = ViewBindings.findChildViewById(rootView, id);
            if (topLinearHome == null) {
                break missingId;
            }

            id = R.id.tv_audio;
            TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvAudio == null) {
                break missingId;
            }

            id = R.id.tv_chat;
            TextView tvChat = ViewBindings.findChildViewById(rootView, id);
            if (tvChat == null) {
                break missingId;
            }

            id = R.id.tv_file;
            TextView tvFile = ViewBindings.findChildViewById(rootView, id);
            if (tvFile == null) {
                break missingId;
            }

            id = R.id.tv_group;
            TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvGroup == null) {
                break missingId;
            }

            id = R.id.tv_media;
            TextView tvMedia = ViewBindings.findChildViewById(rootView, id);
            if (tvMedia == null) {
                break missingId;
            }

            // This is the last of the 29 lookups; reaching the return below means every one of
            // them found a view.
            id = R.id.videoCallIcon;
            ImageView videoCallIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoCallIcon == null) {
                break missingId;
            }

            // The cast assumes the root tag is a ConstraintLayout; any other root type fails here
            // with a ClassCastException after all lookups have passed.
            return new FragmentChatBinding((ConstraintLayout) rootView, addButtonEvent, appTitle, chatMainLayout,
                    chatRecycler, closeSearch, cvAudio, cvChat, cvFile, cvGroup, cvMedia, guideLine, ivMessage,
                    messageHeadingTV, noContactLd, noContactsTv, optionLayout, pbChatlist, refreshTv, rvSharedMedia,
                    searchChatBox, searchIcon, swipeLayout, topLinearHome, tvAudio, tvChat, tvFile, tvGroup, tvMedia,
                    videoCallIcon);
        }
        // Example: if the tree lacks R.id.cv_file, the block breaks with id set to that constant,
        // and getResourceName turns it into a name of the form package:id/cv_file for the message.
        // Lookups after the first missing one never run, so only one ID is reported even when
        // several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers need no catch clause; the message is the
        // fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
