/*
 * Gives typed access to the fragment_contact layout. inflate builds the tree, and bind finds its
 * two required children, contact_recycler and topLinear, in that order before passing them with
 * the root to the private constructor. A missing child ends binding with an exception naming its
 * ID.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentContactBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView contactRecycler;

    @NonNull
    public final LinearLayout topLinear;

    private FragmentContactBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView contactRecycler,
            @NonNull LinearLayout topLinear) {
        this.rootView = rootView;
        this.contactRecycler = contactRecycler;
        this.topLinear = topLinear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the inflated layout rather than the
        // parent; attaching, if asked for, is the addView call below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If contact_recycler is missing, id still holds R.id.contact_recycler when the block
        // breaks, so topLinear is never looked up and the message names contact_recycler.
        missingId: {
            id = R.id.contact_recycler;
            RecyclerView contactRecycler = ViewBindings.findChildViewById(rootView, id);
            if (contactRecycler == null) {
                break missingId;
            }

            id = R.id.topLinear;
            LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
            if (topLinear == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new FragmentContactBinding((RelativeLayout) rootView, contactRecycler, topLinear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
