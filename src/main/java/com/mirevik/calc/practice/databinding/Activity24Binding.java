/*
 * Binds the child views of the activity_24 layout to typed final fields, so an activity can reach
 * them without its own findViewById calls. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each required child by resource id under the root and passes them all
 * to the private constructor. Lookups run in a fixed order, and the first one that comes back null
 * stops the chain and throws a NullPointerException naming that id, so a returned binding never
 * holds a null view. The root must be a ConstraintLayout, because bind casts it without checking.
 */
package com.mirevik.calc.practice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.SquareButton;

/**
 * Final with a private constructor, so bind is the one place an instance is made and each field is
 * set once.
 */
public final class Activity24Binding implements ViewBinding {
    /**
     * Root of the layout, kept private and handed out only through getRoot, as the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every child field is public and final, so callers read views directly but cannot replace
     * them; this one is the FrameLayout under ad_banner.
     */
    @NonNull
    public final FrameLayout adBanner;

    /**
     * The SquareButton fields are typed to the project's SquareButton class, so the layout must
     * use that class under each of their ids or bind fails with a ClassCastException.
     */
    @NonNull
    public final SquareButton add;

    @NonNull
    public final SquareButton clear;

    @NonNull
    public final SquareButton div;

    @NonNull
    public final FrameLayout flView;

    /**
     * A Guideline only positions its siblings and draws nothing, yet it is still a required field,
     * so removing it from the layout breaks bind.
     */
    @NonNull
    public final Guideline guideline11;

    @NonNull
    public final SquareButton help;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView ivClock;

    @NonNull
    public final LinearLayout layoutQuestion;

    @NonNull
    public final SquareButton leftParenthesis;

    @NonNull
    public final LinearLayout llNums;

    @NonNull
    public final LinearLayout llTime;

    @NonNull
    public final SquareButton mul;

    @NonNull
    public final SquareButton next;

    /**
     * Fields run in alphabetical order of their names, which is why num0 to num3 sit between next
     * and progressBar1 rather than beside add or sub.
     */
    @NonNull
    public final SquareButton num0;

    @NonNull
    public final SquareButton num1;

    @NonNull
    public final SquareButton num2;

    @NonNull
    public final SquareButton num3;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final SquareButton rightParenthesis;

    @NonNull
    public final SquareButton sub;

    @NonNull
    public final SquareButton submit;

    /**
     * Field names come from ids by camel casing, so tl_nums becomes tlNums, while ids already in
     * camel case such as tableRow1 keep their spelling.
     */
    @NonNull
    public final TableRow tableRow1;

    @NonNull
    public final TableRow tableRow2;

    @NonNull
    public final TableRow tableRow3;

    @NonNull
    public final TableRow tableRow4;

    @NonNull
    public final TableLayout tlNums;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvLast;

    /**
     * tvLeft0 to tvLeft2 map to tv_left_0 to tv_left_2 and number from zero, like tvRight0 to
     * tvRight2 below.
     */
    @NonNull
    public final TextView tvLeft0;

    @NonNull
    public final TextView tvLeft1;

    @NonNull
    public final TextView tvLeft2;

    /**
     * tvNum1 to tvNum4 number from one, so there are four of them against three each of the tvOp,
     * tvLeft and tvRight fields.
     */
    @NonNull
    public final TextView tvNum1;

    @NonNull
    public final TextView tvNum2;

    @NonNull
    public final TextView tvNum3;

    @NonNull
    public final TextView tvNum4;

    @NonNull
    public final TextView tvOp1;

    @NonNull
    public final TextView tvOp2;

    @NonNull
    public final TextView tvOp3;

    @NonNull
    public final TextView tvRight0;

    @NonNull
    public final TextView tvRight1;

    @NonNull
    public final TextView tvRight2;

    /**
     * Parameters follow the same alphabetical order as the fields. Many share a type, so two
     * TextView or SquareButton arguments swapped in the call from bind would still compile and
     * bind the wrong views. Keep the field list, this list, the lookups and that call in step when
     * adding or removing a view.
     */
    private Activity24Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adBanner,
            @NonNull SquareButton add, @NonNull SquareButton clear, @NonNull SquareButton div,
            @NonNull FrameLayout flView, @NonNull Guideline guideline11, @NonNull SquareButton help,
            @NonNull ImageView imageView1, @NonNull ImageView ivClock,
            @NonNull LinearLayout layoutQuestion, @NonNull SquareButton leftParenthesis,
            @NonNull LinearLayout llNums, @NonNull LinearLayout llTime, @NonNull SquareButton mul,
            @NonNull SquareButton next, @NonNull SquareButton num0, @NonNull SquareButton num1,
            @NonNull SquareButton num2, @NonNull SquareButton num3, @NonNull ProgressBar progressBar1,
            @NonNull SquareButton rightParenthesis, @NonNull SquareButton sub,
            @NonNull SquareButton submit, @NonNull TableRow tableRow1, @NonNull TableRow tableRow2,
            @NonNull TableRow tableRow3, @NonNull TableRow tableRow4, @NonNull TableLayout tlNums,
            @NonNull TextView tvInfo, @NonNull TextView tvLast, @NonNull TextView tvLeft0,
            @NonNull TextView tvLeft1, @NonNull TextView tvLeft2, @NonNull TextView tvNum1,
            @NonNull TextView tvNum2, @NonNull TextView tvNum3, @NonNull TextView tvNum4,
            @NonNull TextView tvOp1, @NonNull TextView tvOp2, @NonNull TextView tvOp3,
            @NonNull TextView tvRight0, @NonNull TextView tvRight1, @NonNull TextView tvRight2) {
        // No null checks here: bind has already confirmed every view, and the constructor is
        // private, so no other caller can pass null.
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.add = add;
        this.clear = clear;
        this.div = div;
        this.flView = flView;
        this.guideline11 = guideline11;
        this.help = help;
        this.imageView1 = imageView1;
        this.ivClock = ivClock;
        this.layoutQuestion = layoutQuestion;
        this.leftParenthesis = leftParenthesis;
        this.llNums = llNums;
        this.llTime = llTime;
        this.mul = mul;
        this.next = next;
        this.num0 = num0;
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
        this.progressBar1 = progressBar1;
        this.rightParenthesis = rightParenthesis;
        this.sub = sub;
        this.submit = submit;
        this.tableRow1 = tableRow1;
        this.tableRow2 = tableRow2;
        this.tableRow3 = tableRow3;
        this.tableRow4 = tableRow4;
        this.tlNums = tlNums;
        this.tvInfo = tvInfo;
        this.tvLast = tvLast;
        this.tvLeft0 = tvLeft0;
        this.tvLeft1 = tvLeft1;
        this.tvLeft2 = tvLeft2;
        this.tvNum1 = tvNum1;
        this.tvNum2 = tvNum2;
        this.tvNum3 = tvNum3;
        this.tvNum4 = tvNum4;
        this.tvOp1 = tvOp1;
        this.tvOp2 = tvOp2;
        this.tvOp3 = tvOp3;
        this.tvRight0 = tvRight0;
        this.tvRight1 = tvRight1;
        this.tvRight2 = tvRight2;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
     * root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to build layout
     * params from, and the view stays detached.
     */
    @NonNull
    public static Activity24Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false; a null parent with true reaches
     * addView and throws a NullPointerException.
     */
    @NonNull
    public static Activity24Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout root itself; a non-null
        // parent is still used to give that root matching layout params.
        View root = inflater.inflate(R.layout.activity_24, parent, false);
        // Attaching is done here instead of through inflate, because inflate with attachToRoot
        // true would return the parent, not the root that bind needs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks every required id under rootView and returns a binding only if all are found. Each
     * lookup result is cast on assignment to the declared local type, so a view of another class
     * under a right id ends in a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static Activity24Binding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was not found.
        int id;
        // Labeled block used as a forward jump: any break skips the return and lands on the error
        // code below, so the throw runs only when a lookup failed.
        missingId: {
            // Lookups run in field order and stop at the first miss, so when several ids are
            // absent only the earliest in this order is reported.
            id = R.id.ad_banner;
            // findChildViewById searches the children of rootView and their descendants but not
            // rootView itself. It returns null when rootView is not a ViewGroup, in which case
            // this first lookup fails and the error names ad_banner.
            FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.add;
            SquareButton add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.clear;
            SquareButton clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.div;
            SquareButton div = ViewBindings.findChildViewById(rootView, id);
            if (div == null) {
                break missingId;
            }

            id = R.id.fl_view;
            FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
            if (flView == null) {
                break missingId;
            }

            id = R.id.guideline11;
            Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
            if (guideline11 == null) {
                break missingId;
            }

            id = R.id.help;
            SquareButton help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.iv_clock;
            ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
            if (ivClock == null) {
                break missingId;
            }

            id = R.id.layout_question;
            LinearLayout layoutQuestion = ViewBindings.findChildViewById(rootView, id);
            if (layoutQuestion == null) {
                break missingId;
            }

            id = R.id.left_parenthesis;
            SquareButton leftParenthesis = ViewBindings.findChildViewById(rootView, id);
            if (leftParenthesis == null) {
                break missingId;
            }

            id = R.id.ll_nums;
            LinearLayout llNums = ViewBindings.findChildViewById(rootView, id);
            if (llNums == null) {
                break missingId;
            }

            id = R.id.ll_time;
            LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.mul;
            SquareButton mul = ViewBindings.findChildViewById(rootView, id);
            if (mul == null) {
                break missingId;
            }

            id = R.id.next;
            SquareButton next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            // Ids num0 to num3 match their field names exactly, so no renaming applies to these
            // four lookups.
            id = R.id.num0;
            SquareButton num0 = ViewBindings.findChildViewById(rootView, id);
            if (num0 == null) {
                break missingId;
            }

            id = R.id.num1;
            SquareButton num1 = ViewBindings.findChildViewById(rootView, id);
            if (num1 == null) {
                break missingId;
            }

            id = R.id.num2;
            SquareButton num2 = ViewBindings.findChildViewById(rootView, id);
            if (num2 == null) {
                break missingId;
            }

            id = R.id.num3;
            SquareButton num3 = ViewBindings.findChildViewById(rootView, id);
            if (num3 == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.right_parenthesis;
            SquareButton rightParenthesis = ViewBindings.findChildViewById(rootView, id);
            if (rightParenthesis == null) {
                break missingId;
            }

            id = R.id.sub;
            SquareButton sub = ViewBindings.findChildViewById(rootView, id);
            if (sub == null) {
                break missingId;
            }

            id = R.id.submit;
            SquareButton submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            // Because the search reaches any depth, these rows are found from rootView even when
            // nested inside other layouts; if an id occurs twice, the first match in child order
            // wins.
            id = R.id.tableRow1;
            TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow1 == null) {
                break missingId;
            }

            id = R.id.tableRow2;
            TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow2 == null) {
                break missingId;
            }

            id = R.id.tableRow3;
            TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow3 == null) {
                break missingId;
            }

            id = R.id.tableRow4;
            TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
            if (tableRow4 == null) {
                break missingId;
            }

            id = R.id.tl_nums;
            TableLayout tlNums = ViewBindings.findChildViewById(rootView, id);
            if (tlNums == null) {
                break missingId;
            }

            // The TextView lookups from here on follow the same stop-at-first-miss rule, so a
            // renamed text id in the layout reports that one id and none after it.
            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_last;
            TextView tvLast = ViewBindings.findChildViewById(rootView, id);
            if (tvLast == null) {
                break missingId;
            }

            id = R.id.tv_left_0;
            TextView tvLeft0 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft0 == null) {
                break missingId;
            }

            id = R.id.tv_left_1;
            TextView tvLeft1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft1 == null) {
                break missingId;
            }

            id = R.id.tv_left_2;
            TextView tvLeft2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft2 == null) {
                break missingId;
            }

            id = R.id.tv_num_1;
            TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNum1 == null) {
                break missingId;
            }

            id = R.id.tv_num_2;
            TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNum2 == null) {
                break missingId;
            }

            id = R.id.tv_num_3;
            TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
            if (tvNum3 == null) {
                break missingId;
            }

            id = R.id.tv_num_4;
            TextView tvNum4 = ViewBindings.findChildViewById(rootView, id);
            if (tvNum4 == null) {
                break missingId;
            }

            id = R.id.tv_op_1;
            TextView tvOp1 = ViewBindings.findChildViewById(rootView, id);
            if (tvOp1 == null) {
                break missingId;
            }

            id = R.id.tv_op_2;
            TextView tvOp2 = ViewBindings.findChildViewById(rootView, id);
            if (tvOp2 == null) {
                break missingId;
            }

            id = R.id.tv_op_3;
            TextView tvOp3 = ViewBindings.findChildViewById(rootView, id);
            if (tvOp3 == null) {
                break missingId;
            }

            id = R.id.tv_right_0;
            TextView tvRight0 = ViewBindings.findChildViewById(rootView, id);
            if (tvRight0 == null) {
                break missingId;
            }

            id = R.id.tv_right_1;
            TextView tvRight1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRight1 == null) {
                break missingId;
            }

            id = R.id.tv_right_2;
            TextView tvRight2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRight2 == null) {
                break missingId;
            }

            // The root cast is unchecked: a rootView that is some other ViewGroup can pass every
            // lookup and still fail here with a ClassCastException. Arguments must follow the
            // constructor's order.
            return new Activity24Binding((ConstraintLayout) rootView, adBanner, add, clear, div,
                    flView, guideline11, help, imageView1, ivClock, layoutQuestion,
                    leftParenthesis, llNums, llTime, mul, next, num0, num1, num2, num3, progressBar1,
                    rightParenthesis, sub, submit, tableRow1, tableRow2, tableRow3, tableRow4,
                    tlNums, tvInfo, tvLast, tvLeft0, tvLeft1, tvLeft2, tvNum1, tvNum2, tvNum3,
                    tvNum4, tvOp1, tvOp2, tvOp3, tvRight0, tvRight1, tvRight2);
        }
        // Reached only by a break, so id is the failed lookup; getResourceName gives the
        // package:type/entry form, which for a missing tv_info ends in :id/tv_info.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers need no throws clause; nothing is partly
        // bound, because no instance exists yet.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
