/*
 * Plays one of seven area-calculation vector animations in an ImageView and lets the user pick
 * another from a two-column bottom-sheet grid. currentId indexes resIds and is shared by the reset
 * button and the grid taps. loadResource builds a new AnimatedVectorDrawableCompat each time, so
 * both reset and selection show the animation from its start. The bottom sheet is built once in
 * onCreate, before the first animation loads, and is dismissed in onDestroy.
 */
package com.mirevik.calc.study;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityAreaCalcAnimatorBinding;
import com.mirevik.calc.practice.databinding.GridImageItemBinding;
import com.mirevik.calc.practice.databinding.GridImageViewBinding;

public class AreaCalcAnimatorActivity extends AdActivity {

    ActivityAreaCalcAnimatorBinding binding;
    String title;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Index into resIds of the animation on screen; only grid taps change it.
     */
    private int currentId = 0;
    private int[] resIds = {R.drawable.ani_area_1, R.drawable.ani_area_2, R.drawable.ani_area_3, R.drawable.ani_area_4,
            R.drawable.ani_area_5, R.drawable.ani_area_6, R.drawable.ani_area_7};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAreaCalcAnimatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Calculate area";
        }
        setToolbarTitle(title);
        binding.btnPlay.setOnClickListener(
                view -> {
                    // A press while the animation is already running is ignored.
                    AnimatedVectorDrawableCompat drawable = ((AnimatedVectorDrawableCompat) binding.iv.getDrawable());
                    if (drawable != null && !drawable.isRunning()) {
                        drawable.start();
                    }
                }
        );
        binding.btnReset.setOnClickListener(
                view -> {
                    // Reset creates a fresh drawable for the same id, which shows it unstarted.
                    loadResource(resIds[currentId]);
                }
        );
        binding.btnOthers.setOnClickListener(
                view -> {
                    bottomSheetDialog.show();
                }
        );
        // The dialog must exist before the others button can be pressed, since that listener calls
        // show on it directly.
        initContentDialog();
        loadResource(resIds[0]);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    private void loadResource(int resId) {
        // If create returns null, the previous image stays in place.
        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(this, resId);
        if (drawable != null) {
            binding.iv.setImageDrawable(drawable);
            binding.btnPlay.setEnabled(true);
        }
    }

    private void initContentDialog() {
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        GridImageViewBinding dialogBinding = GridImageViewBinding.inflate(getLayoutInflater(),
                null, false);
        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        ((ViewGroup) dialogBinding.getRoot().getParent()).setBackgroundResource(R.drawable.dialog_content_background);
        dialogBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        dialogBinding.recyclerView.setAdapter(new ImageAdapter());
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.VH> {

        public class VH extends RecyclerView.ViewHolder {
            GridImageItemBinding binding;

            public VH(GridImageItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public ImageAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            GridImageItemBinding binding = GridImageItemBinding.inflate(getLayoutInflater());
            return new ImageAdapter.VH(binding);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Each grid cell gets its own drawable instance, shown unstarted as a preview.
            AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(AreaCalcAnimatorActivity.this, resIds[holder.getAdapterPosition()]);
            if (drawable != null) {
                holder.binding.iv.setImageDrawable(drawable);
                holder.binding.iv.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is read from the holder at tap time, so a rebound
                                // holder loads the item it currently shows.
                                currentId = holder.getAdapterPosition();
                                loadResource(resIds[currentId]);
                                // hide keeps the sheet and its grid for the next show.
                                bottomSheetDialog.hide();
                            }
                        }
                );

            }
        }

        @Override
        public int getItemCount() {
            return resIds.length;
        }
    }
}
