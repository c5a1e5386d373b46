/*
 * Hosts a Clock24View built in code inside the fragment's ConstraintLayout, sized as a square
 * between the tip text and the now button. The two buttons call the view's now and stopTime.
 * init(0) is posted so it runs once the view has been laid out, and time is stopped in onPause.
 */
package com.mirevik.calc.study.time;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentCircle24ClockBinding;

public class Circle24ClockFragment extends Fragment {
    private FragmentCircle24ClockBinding binding;
    private Clock24View clockView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCircle24ClockBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        clockView = new Clock24View(getContext());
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


        // Puts the now button under the clock, whose bottom depends on the square's size.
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
