/*
 * Wraps the poll_show_dialog layout as one object that holds typed references to its root
 * LinearLayout and 29 named child views, so callers reach each child through a final field instead
 * of searching by id. Both inflate overloads inflate the layout, optionally attach it to a parent,
 * and then hand the root to bind. bind looks up every required child in a fixed order and builds
 * the object only once all of them are found. The first lookup that comes back null ends the
 * search and becomes a NullPointerException naming that id, so a partly matching layout never
 * yields a half-filled holder.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.telreno.R;

/**
 * Meets the ViewBinding contract by returning the stored root from getRoot. Every view field is
 * public and final, so callers read the fields directly and cannot reassign them.
 */
public final class PollShowDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with a ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createBy;

  @NonNull
  public final ImageView deletePoll;

  @NonNull
  public final ImageView editPoll;

  /**
   * The option fields come in pairs, from option1 with option1Percent up to option4 with
   * option4Percent. The four numbered sets line up by name with pollFirst to pollFourth,
   * pollNumberOne to pollNumberFour and roundProgressBar1 to roundProgressBar4, but nothing in
   * this class links them beyond their names.
   */
  @NonNull
  public final AppCompatTextView option1;

  /**
   * Bound from the resource id option1_percent. Field names are the camel-case form of the id
   * names, so searching the layout for the field name alone will not find this view.
   */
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

  @NonNull
  public final LinearLayout pollContainer;

  @NonNull
  public final ConstraintLayout pollFirst;

  @NonNull
  public final ConstraintLayout pollFourth;

  @NonNull
  public final AppCompatTextView pollNumberFour;

  @NonNull
  public final AppCompatTextView pollNumberOne;

  @NonNull
  public final AppCompatTextView pollNumberThree;

  @NonNull
  public final AppCompatTextView pollNumberTwo;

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

  /**
   * Typed as RoundedProgressBar from an external library. The assignment in bind casts to that
   * class, so the layout child with this id must be a RoundedProgressBar or a subclass.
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
  public final ImageView sharePoll;

  @NonNull
  public final Button submitPollResponse;

  /**
   * Private, so bind is the only way to create an instance. Because bind passes only values it has
   * already null-checked, every field holds a real view.
   */
  private PollShowDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView createBy,
      @NonNull ImageView deletePoll, @NonNull ImageView editPoll,
      @NonNull AppCompatTextView option1, @NonNull AppCompatTextView option1Percent,
      @NonNull AppCompatTextView option2, @NonNull AppCompatTextView option2Percent,
      @NonNull AppCompatTextView option3, @NonNull AppCompatTextView option3Percent,
      @NonNull AppCompatTextView option4, @NonNull AppCompatTextView option4Percent,
      @NonNull LinearLayout pollContainer, @NonNull ConstraintLayout pollFirst,
      @NonNull ConstraintLayout pollFourth, @NonNull AppCompatTextView pollNumberFour,
      @NonNull AppCompatTextView pollNumberOne, @NonNull AppCompatTextView pollNumberThree,
      @NonNull AppCompatTextView pollNumberTwo, @NonNull TextView pollQuestion,
      @NonNull ConstraintLayout pollSecond, @NonNull ConstraintLayout pollThird,
      @NonNull TextView pollTime, @NonNull TextView questionNo,
      @NonNull RoundedProgressBar roundProgressBar1, @NonNull RoundedProgressBar roundProgressBar2,
      @NonNull RoundedProgressBar roundProgressBar3, @NonNull RoundedProgressBar roundProgressBar4,
      @NonNull ImageView sharePoll, @NonNull Button submitPollResponse) {
    this.rootView = rootView;
    this.createBy = createBy;
    this.deletePoll = deletePoll;
    this.editPoll = editPoll;
    this.option1 = option1;
    this.option1Percent = option1Percent;
    this.option2 = option2;
    this.option2Percent = option2Percent;
    this.option3 = option3;
    this.option3Percent = option3Percent;
    this.option4 = option4;
    this.option4Percent = option4Percent;
    this.pollContainer = pollContainer;
    this.pollFirst = pollFirst;
    this.pollFourth = pollFourth;
    this.pollNumberFour = pollNumberFour;
    this.pollNumberOne = pollNumberOne;
    this.pollNumberThree = pollNumberThree;
    this.pollNumberTwo = pollNumberTwo;
    this.pollQuestion = pollQuestion;
    this.pollSecond = pollSecond;
    this.pollThird = pollThird;
    this.pollTime = pollTime;
    this.questionNo = questionNo;
    this.roundProgressBar1 = roundProgressBar1;
    this.roundProgressBar2 = roundProgressBar2;
    this.roundProgressBar3 = roundProgressBar3;
    this.roundProgressBar4 = roundProgressBar4;
    this.sharePoll = sharePoll;
    this.submitPollResponse = submitPollResponse;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. With a null parent,
   * LayoutInflater builds no parent layout params for the root, so its layout_ attributes have no
   * effect until it is added somewhere.
   */
  @NonNull
  public static PollShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets LayoutInflater build layout params for
    // the root from the parent. The call still returns the inflated root itself rather than
    // parent, and bind needs that root.
    View root = inflater.inflate(R.layout.poll_show_dialog, parent, false);
    // Attaching happens by hand after inflation. When attachToParent is true the caller must pass
    // a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated anywhere, not only through inflate, as long as all 29 child ids exist
   * below it.
   */
  @NonNull
  public static PollShowDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, so if several views are absent only the first
      // in this order is reported. For example, with both deletePoll and option3 missing, the
      // message names deletePoll.
      id = R.id.createBy;
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment. A view with the right id but an incompatible class throws a ClassCastException
      // here instead of being reported as missing.
      TextView createBy = ViewBindings.findChildViewById(rootView, id);
      if (createBy == null) {
        break missingId;
      }

      id = R.id.deletePoll;
      ImageView deletePoll = ViewBindings.findChildViewById(rootView, id);
      if (deletePoll == null) {
        break missingId;
      }

      id = R.id.editPoll;
      ImageView editPoll = ViewBindings.findChildViewById(rootView, id);
      if (editPoll == null) {
        break missingId;
      }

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

      id = R.id.pollContainer;
      LinearLayout pollContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollContainer == null) {
        break missingId;
      }

      id = R.id.pollFirst;
      ConstraintLayout pollFirst = ViewBindings.findChildViewById(rootView, id);
      if (pollFirst == null) {
        break missingId;
      }

      id = R.id.pollFourth;
      ConstraintLayout pollFourth = ViewBindings.findChildViewById(rootView, id);
      if (pollFourth == null) {
        break missingId;
      }

      id = R.id.pollNumberFour;
      AppCompatTextView pollNumberFour = ViewBindings.findChildViewById(rootView, id);
      if (pollNumberFour == null) {
        break missingId;
      }

      id = R.id.pollNumberOne;
      AppCompatTextView pollNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (pollNumberOne == null) {
        break missingId;
      }

      id = R.id.pollNumberThree;
      AppCompatTextView pollNumberThree = ViewBindings.findChildViewById(rootView, id);
      if (pollNumberThree == null) {
        break missingId;
      }

      id = R.id.pollNumberTwo;
      AppCompatTextView pollNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (pollNumberTwo == null) {
        break missingId;
      }

      id = R.id.pollQuestion;
      TextView pollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pollQuestion == null) {
        break missingId;
      }

      id = R.id.pollSecond;
      ConstraintLayout pollSecond = ViewBindings.findChildViewById(rootView, id);
      if (pollSecond == null) {
        break missingId;
      }

      id = R.id.pollThird;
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

      id = R.id.roundProgressBar1;
      RoundedProgressBar roundProgressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar1 == null) {
        break missingId;
      }

      id = R.id.roundProgressBar2;
      RoundedProgressBar roundProgressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar2 == null) {
        break missingId;
      }

      id = R.id.roundProgressBar3;
      RoundedProgressBar roundProgressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar3 == null) {
        break missingId;
      }

      id = R.id.roundProgressBar4;
      RoundedProgressBar roundProgressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar4 == null) {
        break missingId;
      }

      id = R.id.sharePoll;
      ImageView sharePoll = ViewBindings.findChildViewById(rootView, id);
      if (sharePoll == null) {
        break missingId;
      }

      id = R.id.submitPollResponse;
      Button submitPollResponse = ViewBindings.findChildViewById(rootView, id);
      if (submitPollResponse == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The cast of the root is the last check, so a
      // wrongly typed root fails only after every child was found.
      return new PollShowDialogBinding((LinearLayout) rootView, createBy, deletePoll, editPoll,
          option1, option1Percent, option2, option2Percent, option3, option3Percent, option4,
          option4Percent, pollContainer, pollFirst, pollFourth, pollNumberFour, pollNumberOne,
          pollNumberThree, pollNumberTwo, pollQuestion, pollSecond, pollThird, pollTime, questionNo,
          roundProgressBar1, roundProgressBar2, roundProgressBar3, roundProgressBar4, sharePoll,
          submitPollResponse);
    }
    // id still holds the value assigned just before the break, which is the missing view's id.
    // getResourceName turns it into the package:type/name form, for example
    // com.telreno:id/createBy.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, so code that
    // catches it gets the message prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
