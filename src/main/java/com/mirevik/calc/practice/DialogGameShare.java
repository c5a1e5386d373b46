/*
 * Shows a generated result image for a practice round and shares it on request. getInstance stores
 * the round's score name, score text, minutes, total, right count and wrong count in the shared
 * instance's arguments, and onCreate copies them into fields. onCreateView has ShareUtils build
 * the bitmap from these values and shows it, and the share button passes that same bitmap back to
 * ShareUtils. onDestroyView recycles the bitmap.
 */
package com.mirevik.calc.practice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.game.ShareUtils;

public class DialogGameShare extends DialogFragment {

    private final static String TAG = DialogGameShare.class.getSimpleName();

    private static volatile DialogGameShare dialog;
    private String scoreName;
    private String scoreText;
    private Button btnShare;
    private TextView tvTip;
    private int minute;
    private int total;
    private int rightCount;
    private int wrongCount;
    /**
     * A new bitmap is built in each onCreateView and recycled in onDestroyView, so it lives only
     * as long as the view.
     */
    private Bitmap bitmap;
    private ImageView iv;

    public static DialogGameShare getInstance(String scoreName, String scoreText, int minute, int total, int rightCount, int wrongCount) {
        if (dialog == null) {
            synchronized (DialogGameShare.class) {
                if (dialog == null) {
                    dialog = new DialogGameShare();
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("scoreName", scoreName);
        bundle.putString("scoreText", scoreText);
        bundle.putInt("minute", minute);
        bundle.putInt("total", total);
        bundle.putInt("rightCount", rightCount);
        bundle.putInt("wrongCount", wrongCount);
        dialog.setArguments(bundle);
        return dialog;
    }

    public DialogGameShare() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);
        scoreName = getArguments().getString("scoreName");
        scoreText = getArguments().getString("scoreText");
        minute = getArguments().getInt("minute");
        total = getArguments().getInt("total");
        rightCount = getArguments().getInt("rightCount");
        wrongCount = getArguments().getInt("wrongCount");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_share, container);
        btnShare = view.findViewById(R.id.btn_share);
        tvTip = view.findViewById(R.id.tv_tip);
        iv = view.findViewById(R.id.iv);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the bitmap that is currently on screen, not a newly built one.
                new ShareUtils().share(getActivity(), bitmap);
            }
        });
        // The caption is the fixed prefix 我挑战了 followed by scoreText. The numbers go in the order
        // total, minute, right count, wrong count.
        bitmap = new ShareUtils().genShareImageOnPractise(getActivity(), "", "我挑战了" + scoreText, total, minute, rightCount, wrongCount);
        iv.setImageBitmap(bitmap);
        setCancelable(true);
        // Unlike the other game dialogs, this one closes on both the back key and outside taps.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView()");
        if (bitmap != null) {
            // The image view goes away with this view, so the bitmap's pixel memory is released
            // here.
            bitmap.recycle();
        }

    }

    /**
     * Drops the shared instance when its host screen is destroyed, so it no longer keeps that
     * screen's views and bitmap; the next getInstance creates a fresh one.
     */
    public static void release() {
        // Uses the same lock as getInstance, so a clear cannot interleave with a creation.
        synchronized (DialogGameShare.class) {
            dialog = null;
        }
    }
}
