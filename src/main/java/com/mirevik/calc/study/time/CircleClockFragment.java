/*
 * Hosts a ClockView built in code inside the fragment's ConstraintLayout, kept square between the
 * tip text and the now button, with init(0) posted so it runs after layout. The buttons call now
 * and stopTime on the view, switch its numeral style, or open a print-type list. The chosen print
 * type is turned into an image by CircleClockPrint and handed to PrintTemplateActivity as a Uri
 * extra. Time is stopped in onPause.
 */
package com.mirevik.calc.study.time;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentCircleClockBinding;

public class CircleClockFragment extends Fragment {
    private FragmentCircleClockBinding binding;
    private ClockView clockView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCircleClockBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        clockView = new ClockView(getContext());
        // ConstraintSet works through view ids, so the view needs one before constraints are set
        // on it.
        clockView.setId(R.id.game_view);

        binding.constraintLayout.addView(clockView);
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int textHeight = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        clockView.setPadding(padding, padding, padding, padding);

        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the layout's existing constraints first, so applyTo keeps them and only
        // adds these.
        constraintSet.clone(binding.constraintLayout);

        constraintSet.connect(clockView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, padding);
        constraintSet.connect(clockView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(clockView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Both dimensions are MATCH_CONSTRAINT with ratio 1, so the width spans the parent and the
        // height is made equal to it.
        constraintSet.constrainHeight(clockView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(clockView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(clockView.getId(), "1");


        constraintSet.connect(binding.btnNow.getId(), ConstraintSet.TOP, clockView.getId(), ConstraintSet.BOTTOM, padding);

        constraintSet.applyTo(binding.constraintLayout);
        binding.btnNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clockView.now();
            }
        });

        binding.btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clockView.stopTime();
            }
        });
        binding.btnRoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // numberType toggles between 0 and 1. The button label then names the style that
                // another click would switch to: after switching to 1 it shows the arabic string,
                // and after switching to 0 the roman one.
                if (clockView.getNumberType() == 0){
                    clockView.setNumberType(1);
                    binding.btnRoman.setText(R.string.arabic);
                }else{
                    clockView.setNumberType(0);
                    binding.btnRoman.setText(R.string.roman);
                }
            }
        });
        binding.btnPrint.setOnClickListener(v->{
            String[] printTypes = getResources().getStringArray(R.array.time_date_print_types);
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.type_dialog_title)
                    .setItems(printTypes, (dialog, which) -> {
                        // List positions 5 and above are printed with a challenge; lower positions
                        // are printed without one.
                        boolean hasChallenge = which >= 5 ? true: false;

                        // The drawing is built from the chosen list position and returned as a
                        // Uri, which is passed under the extra key imageUri.
                        Uri imageUri = new CircleClockPrint().getPrintDraw(getContext(), which, hasChallenge);
                        Intent intent = new Intent(getContext(), PrintTemplateActivity.class);
                        intent.putExtra("imageUri", imageUri);
                        startActivity(intent);
                        // Slide transition for the print screen, applied right after
                        // startActivity.
                        getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
                        dialog.dismiss();
                    }).create().show();
        });
        clockView.post(()->{
            clockView.init(0);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the clock whenever the fragment leaves the foreground.
        clockView.stopTime();
    }

}
