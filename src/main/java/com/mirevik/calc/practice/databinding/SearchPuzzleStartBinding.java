/*
 * Binds the search_puzzle_start layout, whose ConstraintLayout root holds the back, play and print
 * text views, an intro image and a tip text view. inflate creates the view tree and always ends in
 * bind, which finds each child by id in field order. bind throws NullPointerException naming the
 * first id it cannot find. The layoutStart field is taken from the root itself rather than looked
 * up.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class SearchPuzzleStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView btnPrint;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final ConstraintLayout layoutStart;

  @NonNull
  public final TextView tvTip;

  private SearchPuzzleStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnPlay, @NonNull TextView btnPrint, @NonNull ImageView ivIntro,
      @NonNull ConstraintLayout layoutStart, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnPrint = btnPrint;
    this.ivIntro = ivIntro;
    this.layoutStart = layoutStart;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPuzzleStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPuzzleStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, when requested, added by hand, so that the root view
    // itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.search_puzzle_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPuzzleStartBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the code after this block; id always holds the most recent id
    // tried, which becomes the error message.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_print;
      TextView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.iv_intro;
      ImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the children of rootView and never matches
      // the root itself, so the root is cast directly. layoutStart and rootView are therefore the
      // same object.
      ConstraintLayout layoutStart = (ConstraintLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Both root arguments are the same ConstraintLayout; a root of another type would already
      // have failed at the earlier cast.
      return new SearchPuzzleStartBinding((ConstraintLayout) rootView, btnBack, btnPlay, btnPrint,
          ivIntro, layoutStart, tvTip);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
