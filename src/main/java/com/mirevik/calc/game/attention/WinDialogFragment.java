/*
 * Full-screen result dialog for a finished Schulte-style game, built from a listener, an elapsed
 * time in milliseconds and a level passed to the constructor. onCreateView formats the time as
 * text, asks ShareUtils for a share image of level and time, and shows it. Its buttons either
 * report back through WinDialogListener (intro, score list, new game), close the dialog, or share
 * the same bitmap. The dialog cannot be cancelled from outside, so it closes only through its
 * buttons.
 */
package com.mirevik.calc.game.attention;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.R;

public class WinDialogFragment extends DialogFragment {

    private static final String TAG = "WinDialogFragment";
    private WinDialogListener winDialogListener;
    private long time;
    private int level;

    /**
     * State is held only in fields set by this constructor, not in fragment arguments; a fragment
     * the framework recreates through the empty constructor has none, so it closes itself.
     */
    public WinDialogFragment(WinDialogListener listener, long t, int l){
        winDialogListener = listener;
        time = t;
        level = l;
    }

    public WinDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, com.mirevik.calc.practice.R.style.Dialog_FullScreenWithTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment rebuilt by the framework has no listener, so it closes at once and shows no
        // view.
        if (winDialogListener == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_attention_win, container);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvNewGame = view.findViewById(R.id.tv_new_game);
        TextView tvPrint = view.findViewById(R.id.tv_print);
        ImageView intro = view.findViewById(R.id.intro);
        ImageView score = view.findViewById(R.id.score);
        ImageView iv = view.findViewById(R.id.iv);
        intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialogListener.intro();
            }
        });
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialogListener.go2ScoreActivity(level);
            }
        });
        // The remainder keeps milliseconds for the sub-minute display, while the division drops
        // them into whole seconds.
        int millisS = (int) (time % 1000);
        int sec = (int) (time / 1000);
        String str;
        // Strictly above 60 s switches to minutes and drops milliseconds: 125000 gives 2 minutes 5
        // seconds, 120000 gives just 2 minutes, and exactly 60000 stays "60" seconds.
        if (sec > 60){
            int min = sec/60;
            sec %= 60;
            if (sec == 0){
                str = min + getString(com.mirevik.calc.practice.R.string.minute);
            }else{
                str = min + getString(com.mirevik.calc.practice.R.string.minute) + sec + getString(com.mirevik.calc.practice.R.string.second);
            }
        }else {
            if (millisS == 0)
                str = sec + getString(com.mirevik.calc.practice.R.string.second);
            else{
                // Pads to three digits, e.g. 5050 gives "5.050" and 5005 gives "5.005".
                String s = millisS<10 ? "00"+millisS : millisS<100 ? "0"+millisS:""+millisS;
                str = sec + "." + s + getString(com.mirevik.calc.practice.R.string.second);
            }
        }
        // Built once here and reused by the share button, so the shared picture matches the one
        // shown.
        Bitmap bitmap = new ShareUtils().genSchulteShareImage(getContext(), level, str);
        iv.setImageBitmap(bitmap);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        tvNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before dismissal, while the fragment is still attached.
                winDialogListener.newGame();
                getDialog().dismiss();
            }
        });
        tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtils().share(getActivity(), bitmap);
            }
        });
        // Together with setCancelable(false) this blocks both outside taps and the back key.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return view;
    }

    /**
     * Callbacks the hosting screen implements; go2ScoreActivity gets the level this dialog was
     * created with.
     */
    public interface WinDialogListener {
        void back();
        void newGame();
        void intro();
        void go2ScoreActivity(int level);
    }
}
