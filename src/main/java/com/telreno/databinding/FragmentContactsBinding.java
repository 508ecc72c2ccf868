/*
 * Gives typed access to the fragment_contacts layout, whose root is a ConstraintLayout. Both
 * inflate overloads produce the tree and end in bind, which looks up 16 required children in a
 * fixed order. bind throws on the first child it cannot find and otherwise passes the root and all
 * children to the private constructor. Several ID constants here, such as addButtonEvent,
 * searchChatBox and pb_chatlist, are the same R.id values the chat layout's binding uses. Each
 * bind searches only under the root it is given, so a shared ID resolves to the view in this tree.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

/**
 * No instance exists with a null field: instances are built only by bind after every lookup has
 * succeeded.
 */
public final class FragmentContactsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView addButtonEvent;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final ImageView closeSearch;

    @NonNull
    public final ConstraintLayout contactsMainLayout;

    @NonNull
    public final RecyclerView contactsRecycler;

    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final TextView messageHeadingTV;

    @NonNull
    public final RelativeLayout noContactLd;

    @NonNull
    public final AppCompatTextView noContactsTv;

    @NonNull
    public final ProgressBar pbChatlist;

    @NonNull
    public final AppCompatTextView refreshTv;

    @NonNull
    public final EditText searchChatBox;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final ConstraintLayout topLinearHome;

    @NonNull
    public final ImageView videoCallIcon;

    /**
     * Parameters are positional, and several share a type: four ImageViews, three
     * ConstraintLayouts counting the root, and two AppCompatTextViews. The order must stay in step
     * with the call at the end of bind, since a swap between same-typed arguments still compiles.
     */
    private FragmentContactsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButtonEvent,
            @NonNull TextView appTitle, @NonNull ImageView closeSearch,
            @NonNull ConstraintLayout contactsMainLayout, @NonNull RecyclerView contactsRecycler,
            @NonNull Guideline guideLine, @NonNull TextView messageHeadingTV, @NonNull RelativeLayout noContactLd,
            @NonNull AppCompatTextView noContactsTv, @NonNull ProgressBar pbChatlist,
            @NonNull AppCompatTextView refreshTv, @NonNull EditText searchChatBox, @NonNull ImageView searchIcon,
            @NonNull SwipeRefreshLayout swipeLayout, @NonNull ConstraintLayout topLinearHome,
            @NonNull ImageView videoCallIcon) {
        this.rootView = rootView;
        this.addButtonEvent = addButtonEvent;
        this.appTitle = appTitle;
        this.closeSearch = closeSearch;
        this.contactsMainLayout = contactsMainLayout;
        this.contactsRecycler = contactsRecycler;
        this.guideLine = guideLine;
        this.messageHeadingTV = messageHeadingTV;
        this.noContactLd = noContactLd;
        this.noContactsTv = noContactsTv;
        this.pbChatlist = pbChatlist;
        this.refreshTv = refreshTv;
        this.searchChatBox = searchChatBox;
        this.searchIcon = searchIcon;
        this.swipeLayout = swipeLayout;
        this.topLinearHome = topLinearHome;
        this.videoCallIcon = videoCallIcon;
    }

    /**
     * Returns the same root that bind cast, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root tag's layout_ attributes are not resolved against one, and the
     * returned root is left detached.
     */
    @NonNull
    public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so root is the inflated layout that bind expects; a true
        // attachToParent with a null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree whose root is a ConstraintLayout and that contains all 16 IDs; it returns a
     * complete binding or throws, never a partial one.
     */
    @NonNull
    public static FragmentContactsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id first, so breaking out of this block leaves id on the ID that
        // failed, which the code after the block turns into the error message.
        missingId: {
            id = R.id.addButtonEvent;
            // The generic result is cast to ImageView on assignment; a view of another type under
            // this ID raises ClassCastException here instead of the missing-view error.
            ImageView addButtonEvent = ViewBindings.findChildViewById(rootView, id);
            if (addButtonEvent == null) {
                break missingId;
            }

            id = R.id.appTitle;
            TextView appTitle = ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.closeSearch;
            ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
            if (closeSearch == null) {
                break missingId;
            }

            id = R.id.contactsMainLayout;
            ConstraintLayout contactsMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsMainLayout == null) {
                break missingId;
            }

            // The ID contacts_recycler maps to the camelCase name contactsRecycler used for the
            // local, the parameter and the field.
            id = R.id.contacts_recycler;
            RecyclerView contactsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (contactsRecycler == null) {
                break missingId;
            }

            id = R.id.guide_line;
            Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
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

            // This is the last of the 16 lookups; reaching the return means every required child
            // was found.
            id = R.id.videoCallIcon;
            ImageView videoCallIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoCallIcon == null) {
                break missingId;
            }

            // The root cast assumes a ConstraintLayout at the top of the tree; other root types
            // throw ClassCastException here.
            return new FragmentContactsBinding((ConstraintLayout) rootView, addButtonEvent, appTitle, closeSearch,
                    contactsMainLayout, contactsRecycler, guideLine, messageHeadingTV, noContactLd, noContactsTv,
                    pbChatlist, refreshTv, searchChatBox, searchIcon, swipeLayout, topLinearHome, videoCallIcon);
        }
        // Example: with searchIcon absent but all earlier views present, id holds R.id.searchIcon
        // and the message ends with a name of the form package:id/searchIcon. swipeLayout,
        // topLinearHome and videoCallIcon are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
