/*
 * Shows the finished-puzzle dialog. The caller's parallel name and value arrays travel through the
 * fragment arguments, onCreate pairs them into a list of maps, and onCreateView turns that list
 * into a share image with ShareUtils, shows it, and lets the user share or close it. The dialog
 * cannot be cancelled by the back button or an outside touch, so the back text is the only way to
 * close it, and the image is recycled when the view is destroyed.
 */
package com.mirevik.calc.game.slidingpuzzle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteDialogFragment extends DialogFragment {

    private static final String TAG = "CompleteDialogFragment";
    private List<Map<String, String>> list;
    private  Bitmap bitmap;

    /**
     * The arrays are kept in the arguments Bundle rather than in fields, so they survive the
     * fragment being recreated. They are read back by index, so values needs at least as many
     * entries as names.
     */
    public static CompleteDialogFragment newInstance(String[] names, String[] values) {
        CompleteDialogFragment completeDialogFragment = new CompleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("names", names);
        bundle.putStringArray("values", values);
        completeDialogFragment.setArguments(bundle);
        return completeDialogFragment;
    }

    public CompleteDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);
        String[] names = getArguments().getStringArray("names");
        String[] values = getArguments().getStringArray("values");
        list = new ArrayList<>();
        // Each entry becomes one map with the keys name and value, in the order of the names
        // array, which is the list genShareImage receives.
        for (int i = 0; i < names.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", names[i]);
            map.put("value", values[i]);
            list.add(map);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_complete_slidingpuzzle, container);
        ImageView ivScore = view.findViewById(R.id.score);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tvBack = view.findViewById(R.id.tv_back);
        TextView tvPrint=view.findViewById(R.id.tv_print);
        ivScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The score image stays in the layout but is hidden, and its click listener does nothing.
        ivScore.setVisibility(View.INVISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareUtils().share(getActivity(),bitmap);
            }
        });
        String title = getString(R.string.sliding_puzzle_activity_title);
        // The bitmap is kept in a field so that the print listener shares the same image that is
        // shown and onDestroyView can recycle it.
        bitmap= new ShareUtils().genShareImage(getContext(), list, getString(R.string.complete_dialog_tip, title));
        iv.setImageBitmap(bitmap);
        // setCancelable(false) blocks dismissal by the back button, and the next line blocks
        // dismissal by a touch outside the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView()");
        if(bitmap!=null){
            bitmap.recycle();
        }

    }
}
