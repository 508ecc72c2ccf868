/*
 * Wraps one inflated my_poll_item layout and exposes its child views as final fields, so callers
 * reach them without their own id lookups. Both inflate overloads end in bind. bind resolves every
 * required id under the root and hands the views to the private constructor. A layout missing any
 * of them fails at once with a NullPointerException naming that id. The instance only holds
 * references into the inflated hierarchy, and getRoot returns that hierarchy's RelativeLayout root
 * for the caller to display.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Instances come only from bind, since the constructor is private; every field is set once there
 * and never reassigned.
 */
public final class MyPollItemBinding implements ViewBinding {
  /**
   * Reached through getRoot. bind casts the root to RelativeLayout, so the layout's top element
   * must be one or binding fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createBy;

  @NonNull
  public final ImageView deletePoll;

  @NonNull
  public final ImageView editPoll;

  /**
   * The option and percent text views come in four numbered pairs, option1 with option1Percent up
   * to option4 with option4Percent. Each is looked up by its own id, so another pair would need
   * its own field, constructor parameter and lookup.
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
   * pollFirst to pollFourth use ordinal words while pollNumberOne to pollNumberFour use number
   * words. Fields are listed alphabetically, not first to fourth, so match them by name, never by
   * position.
   */
  @NonNull
  public final ConstraintLayout pollFirst;

  @NonNull
  public final ConstraintLayout pollFourth;

  @NonNull
  public final LinearLayout pollLd;

  @NonNull
  public final AppCompatTextView pollNumberFour;

  @NonNull
  public final AppCompatTextView pollNumberOne;

  @NonNull
  public final AppCompatTextView pollNumberThree;

  @NonNull
  public final AppCompatTextView pollNumberTwo;

  @NonNull
  public final ConstraintLayout pollSecond;

  @NonNull
  public final ConstraintLayout pollThird;

  @NonNull
  public final TextView pollTime;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNo;

  /**
   * findChildViewById hands back its result unchecked, so a view of another type at these ids
   * makes the assignment in bind throw ClassCastException rather than the missing-view error.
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
  public final TextView totalUsers;

  /**
   * Takes the root and the child views in the same alphabetical order as the fields. Many
   * arguments share a type, so swapping two of them in bind would still compile but bind the wrong
   * views.
   */
  private MyPollItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView createBy,
      @NonNull ImageView deletePoll, @NonNull ImageView editPoll,
      @NonNull AppCompatTextView option1, @NonNull AppCompatTextView option1Percent,
      @NonNull AppCompatTextView option2, @NonNull AppCompatTextView option2Percent,
      @NonNull AppCompatTextView option3, @NonNull AppCompatTextView option3Percent,
      @NonNull AppCompatTextView option4, @NonNull AppCompatTextView option4Percent,
      @NonNull ConstraintLayout pollFirst, @NonNull ConstraintLayout pollFourth,
      @NonNull LinearLayout pollLd, @NonNull AppCompatTextView pollNumberFour,
      @NonNull AppCompatTextView pollNumberOne, @NonNull AppCompatTextView pollNumberThree,
      @NonNull AppCompatTextView pollNumberTwo, @NonNull ConstraintLayout pollSecond,
      @NonNull ConstraintLayout pollThird, @NonNull TextView pollTime, @NonNull TextView question,
      @NonNull TextView questionNo, @NonNull RoundedProgressBar roundProgressBar1,
      @NonNull RoundedProgressBar roundProgressBar2, @NonNull RoundedProgressBar roundProgressBar3,
      @NonNull RoundedProgressBar roundProgressBar4, @NonNull ImageView sharePoll,
      @NonNull TextView totalUsers) {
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
    this.pollFirst = pollFirst;
    this.pollFourth = pollFourth;
    this.pollLd = pollLd;
    this.pollNumberFour = pollNumberFour;
    this.pollNumberOne = pollNumberOne;
    this.pollNumberThree = pollNumberThree;
    this.pollNumberTwo = pollNumberTwo;
    this.pollSecond = pollSecond;
    this.pollThird = pollThird;
    this.pollTime = pollTime;
    this.question = question;
    this.questionNo = questionNo;
    this.roundProgressBar1 = roundProgressBar1;
    this.roundProgressBar2 = roundProgressBar2;
    this.roundProgressBar3 = roundProgressBar3;
    this.roundProgressBar4 = roundProgressBar4;
    this.sharePoll = sharePoll;
    this.totalUsers = totalUsers;
  }

  /**
   * Returns the same RelativeLayout that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params;
   * use the three-argument form when the container is known.
   */
  @NonNull
  public static MyPollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView.
   */
  @NonNull
  public static MyPollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit that
    // parent without attaching. Attaching, if asked for, happens on the next line, so bind always
    // receives the item's own root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.my_poll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids; it does no inflation of its own.
   */
  @NonNull
  public static MyPollItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing id is
    // reported even if several are absent. id is assigned before each lookup so that it holds the
    // failing id when the block is left.
    missingId: {
      id = R.id.createBy;
      TextView createBy = ViewBindings.findChildViewById(rootView, id);
      if (createBy == null) {
        break missingId;
      }

      // Ids here are snake_case, like delete_poll, while fields are camelCase, so a field name
      // does not always spell its id; check these lines when renaming either.
      id = R.id.delete_poll;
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

      // pollLd is looked up as a LinearLayout, unlike the ConstraintLayout containers around it;
      // the declared type must match the layout.
      id = R.id.poll_ld;
      LinearLayout pollLd = ViewBindings.findChildViewById(rootView, id);
      if (pollLd == null) {
        break missingId;
      }

      id = R.id.poll_number_four;
      AppCompatTextView pollNumberFour = ViewBindings.findChildViewById(rootView, id);
      if (pollNumberFour == null) {
        break missingId;
      }

      id = R.id.poll_number_one;
      AppCompatTextView pollNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (pollNumberOne == null) {
        break missingId;
      }

      id = R.id.poll_number_three;
      AppCompatTextView pollNumberThree = ViewBindings.findChildViewById(rootView, id);
      if (pollNumberThree == null) {
        break missingId;
      }

      id = R.id.poll_number_two;
      AppCompatTextView pollNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (pollNumberTwo == null) {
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

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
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

      id = R.id.share_poll;
      ImageView sharePoll = ViewBindings.findChildViewById(rootView, id);
      if (sharePoll == null) {
        break missingId;
      }

      id = R.id.total_users;
      TextView totalUsers = ViewBindings.findChildViewById(rootView, id);
      if (totalUsers == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; this cast is the only check on the
      // root's own type.
      return new MyPollItemBinding((RelativeLayout) rootView, createBy, deletePoll, editPoll,
          option1, option1Percent, option2, option2Percent, option3, option3Percent, option4,
          option4Percent, pollFirst, pollFourth, pollLd, pollNumberFour, pollNumberOne,
          pollNumberThree, pollNumberTwo, pollSecond, pollThird, pollTime, question, questionNo,
          roundProgressBar1, roundProgressBar2, roundProgressBar3, roundProgressBar4, sharePoll,
          totalUsers);
    }
    // Example: if poll_ld is absent, the lookups from createBy through poll_fourth succeed and id
    // equals R.id.poll_ld at the break, so the message ends with a name of the form
    // package:id/poll_ld.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the method's NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
