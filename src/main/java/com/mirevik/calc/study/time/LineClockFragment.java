/*
 * Adds a ClockLineView built in code to the binding's ConstraintLayout and constrains it as a
 * full-width square between the tip text and the "now" button. The buttons call its now and
 * stopTime methods. Initialisation is posted to run after the view is attached, and onPause calls
 * stopTime again.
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

public class LineClockFragment extends Fragment {

    private FragmentCircle24ClockBinding binding;

    /**
     * Created in onViewCreated; onPause uses it afterwards.
     */
    private ClockLineView clockView;

    public LineClockFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as taking part in the options menu.
        this.setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCircle24ClockBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clockView = new ClockLineView(getContext());
        // ConstraintSet addresses views by id, so the view created in code needs one before it is
        // constrained.
        clockView.setId(R.id.game_view);
        binding.constraintLayout.addView(clockView);

        // set the padding of the clock
        final int padding16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        final int padding8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        clockView.setPadding(padding16, padding16, padding16, padding16);

        final ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the existing constraints of every child, so applyTo keeps them and only
        // changes the connections made here.
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(clockView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, padding16);
        constraintSet.connect(clockView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(clockView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // With both dimensions set to MATCH_CONSTRAINT and a ratio of "1", the width spans the
        // parent from start to end and the height is made equal to it.
        constraintSet.constrainHeight(clockView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(clockView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.setDimensionRatio(clockView.getId(), "1");
        // Moves the "now" button to sit below the clock instead of its layout position.
        constraintSet.connect(binding.btnNow.getId(), ConstraintSet.TOP, clockView.getId(), ConstraintSet.BOTTOM, padding16);
        constraintSet.applyTo(binding.constraintLayout);

        binding.btnNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clockView.now();
            }
        });

        binding.btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clockView.stopTime();
            }
        });

        // Queues init on the UI thread so it runs after this method returns and the view has been
        // added to the layout.
        clockView.post(() -> {
            clockView.init(0, 30, 8, 8);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the same stopTime call as the pause button whenever the fragment pauses.
        clockView.stopTime();
    }
}
