/*
 * Holds typed references to the root and four child views of the pythagoras intro layout, filled
 * once by bind. Both inflate methods end in bind, and bind either finds every required child or
 * throws, so a returned instance never has a missing field. The constraintLayout field and the
 * root are the same object.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;

public final class FragmentPythagorasIntroBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The constructor is private, so instances come only from bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatSeekBar skbPercent;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  private FragmentPythagorasIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatSeekBar skbPercent,
      @NonNull ScrollView svContent, @NonNull TextView tvContent, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.skbPercent = skbPercent;
    this.svContent = svContent;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPythagorasIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so layout params are built for it. Attaching is done
   * afterwards by addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentPythagorasIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pythagoras_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPythagorasIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed, and the
    // code below the block can name it.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.skb_percent;
      // Searches the root's descendants by id; a null result means the layout lacks the view.
      AppCompatSeekBar skbPercent = ViewBindings.findChildViewById(rootView, id);
      if (skbPercent == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentPythagorasIntroBinding((ConstraintLayout) rootView, constraintLayout,
          skbPercent, svContent, tvContent, tvTip);
    }
    // A missing tv_tip, for example, yields a message ending in a name of the form
    // package:id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
