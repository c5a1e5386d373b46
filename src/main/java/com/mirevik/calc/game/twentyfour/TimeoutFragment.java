/*
 * Shows a full-screen result dialog that cannot be cancelled. The dialog holds an image built from
 * name/value pairs and has three buttons: back, new game and share. newInstance stores two
 * parallel arrays in the arguments, and onCreate pairs them into a list of maps. onCreateView
 * renders that list into a bitmap and wires the buttons and the Back key to the IListener.
 * setListener must be called before any button or Back is pressed, because every handler calls
 * listener directly.
 */
package com.mirevik.calc.game.twentyfour;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeoutFragment extends DialogFragment {

    private static final String TAG = "TimeoutFragment";
    /**
     * Built in onCreate with one map per index, keyed "name" and "value", and passed as is to
     * genShareImage.
     */
    private List<Map<String, String>> list;


    public interface IListener {
        void back();
        void newGame();
    }

    private IListener listener;

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * names and values are parallel arrays: onCreate reads values[i] for every index of names, so
     * values needs at least names.length entries.
     */
    public static TimeoutFragment newInstance(String[] names, String[] values) {
        TimeoutFragment f = new TimeoutFragment();
        Bundle args = new Bundle();
        args.putStringArray("names", names);
        args.putStringArray("values", values);
        f.setArguments(args);
        return f;
    }

    /**
     * Public, so the framework can re-create the fragment; it gets back the arguments that
     * newInstance set and onCreate reads.
     */
    public TimeoutFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);

        String[] names = getArguments().getStringArray("names");
        String[] values = getArguments().getStringArray("values");

        list = new ArrayList<>();

        // Pairs entry i of names with entry i of values. For example, names {"a","b"} and values
        // {"1","2"} give [{name=a,value=1},{name=b,value=2}].
        for (int i = 0; i < names.length; i++) {

            Map<String, String> map = new HashMap<>();
            map.put("name", names[i]);
            map.put("value", values[i]);
            list.add(map);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_complete, container);

        TextView tvBack = view.findViewById(R.id.tv_back);
        TextView tvNewGame = view.findViewById(R.id.tv_new_game);
        TextView tvPrint = view.findViewById(R.id.tv_print);
        ImageView iv_score = view.findViewById(R.id.score);
        ImageView iv_intro = view.findViewById(R.id.intro);

        // The score and intro images are hidden, so only the generated image and the three buttons
        // are visible.
        iv_score.setVisibility(View.INVISIBLE);
        iv_intro.setVisibility(View.INVISIBLE);
        ImageView iv = view.findViewById(R.id.iv);


        String info = getString(R.string.make24);
        // The tip text and the make24 string are joined into the caption. The resulting bitmap is
        // also captured by the share button's handler.
        Bitmap bitmap = new ShareUtils().genShareImage(getContext(), list, getString(R.string.complete_dialog_tip2) + info);

        iv.setImageBitmap(bitmap);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back dismisses before calling back(), while New game calls newGame() first and
                // dismisses afterwards.
                dismiss();
                listener.back();
            }
        });

        tvNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.newGame();
                dismiss();
            }
        });

        tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils().share(getActivity(), bitmap);
            }
        });

        // Outside touches and Back cannot close the dialog, so it only goes away through the
        // buttons. The key listener below reports Back separately.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Returning false leaves the key unconsumed; the handler runs on key up as well as key
        // down, so back() is called only on key up, once per press.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                listener.back();
            }
            return false;
        });

        return view;
    }
}
