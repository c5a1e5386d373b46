/*
 * Difficulty menu for the rob-digital game: it takes a board size from its arguments, shows three
 * level buttons and a back button, and starts CalcRobDigitalGameActivity with the chosen size and
 * level. The size travels from newInstance through the argument Bundle into the field during
 * onCreate, then into each Intent as the "size" extra. The hosting activity must implement
 * ICallback, because onAttach casts the context to it to set the action bar title.
 */
package com.mirevik.calc.game.robdigital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;

/**
 * 难度选择界面
 */
public class CalcRobDigitalMenu1Fragment extends Fragment {
    /**
     * Default only; onCreate overwrites it from the arguments before any view exists.
     */
    private int size = 3;

    /**
     * Public no-arg constructor lets the framework recreate the fragment after process death;
     * callers should use newInstance so the "size" argument is always present.
     */
    public CalcRobDigitalMenu1Fragment() {
    }

    /**
     * Stores size under the key "size" that onCreate reads back; the arguments survive fragment
     * recreation, unlike the field.
     */
    public static CalcRobDigitalMenu1Fragment newInstance(int size) {//入参是时要调用该方法
        CalcRobDigitalMenu1Fragment fragment = new CalcRobDigitalMenu1Fragment();
        Bundle args = new Bundle();
        args.putInt("size", size);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs arguments set by newInstance, since getArguments() returns null otherwise; a
        // Bundle without "size" yields 0.
        size = getArguments().getInt("size");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calc_rob_digital_menu1, container, false);
        TextView btn_level0 = view.findViewById(R.id.btn_level0);
        TextView btn_level1 = view.findViewById(R.id.btn_level1);
        TextView btn_level2 = view.findViewById(R.id.btn_level2);
        TextView back = view.findViewById(R.id.btn_back);
        // Each level button sends the same size with a different level: DIFFICULT_EASY is 3,
        // DIFFICULT_NORMAL 5, DIFFICULT_HARD 7.
        btn_level0.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CalcRobDigitalGameActivity.class);
            intent.putExtra("size", size);
            intent.putExtra("level", StarUtils.DIFFICULT_EASY);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        btn_level1.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CalcRobDigitalGameActivity.class);
            intent.putExtra("size", size);
            intent.putExtra("level", StarUtils.DIFFICULT_NORMAL);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        btn_level2.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CalcRobDigitalGameActivity.class);
            intent.putExtra("size", size);
            intent.putExtra("level", StarUtils.DIFFICULT_HARD);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });
        //返回
        back.setOnClickListener((v) -> {
            //pop menu
            getActivity().getSupportFragmentManager().popBackStack();
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast below throws ClassCastException if the host activity does not implement
        // ICallback.
        String top = getString(R.string.calc_rob_digital_alert_difficult_title);
        ((ICallback) context).setActionBarTitle(top);
    }

    public interface ICallback {
        void setActionBarTitle(String title);
    }
}
