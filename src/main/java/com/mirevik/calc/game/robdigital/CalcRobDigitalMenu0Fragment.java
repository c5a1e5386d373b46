/*
 * Shows the first-level menu. Three buttons each open the difficulty fragment for the
 * LEVEL_SIZE_3, LEVEL_SIZE_4 or LEVEL_SIZE_5 constant, and two more open the about screen or close
 * the activity. The difficulty fragment replaces this one in the activity's container with slide
 * animations and is added to the back stack, so the activity's back-key handling returns here.
 */
package com.mirevik.calc.game.robdigital;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mirevik.calc.practice.R;

/**
 * 抢凑菜单第一级
 */
public class CalcRobDigitalMenu0Fragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_calc_rob_digital_menu0, container, false);

        //三种难度 3X3 4X4 5X5
        TextView button0 = view.findViewById(R.id.btn_game0);
        TextView button1 = view.findViewById(R.id.btn_game1);
        TextView button2 = view.findViewById(R.id.btn_game2);
        TextView buttonAbout = view.findViewById(R.id.btn_about);
        TextView buttonExit = view.findViewById(R.id.btn_exit);

        button0.setOnClickListener(v -> {
            // newInstance receives the size constant; the three grid buttons differ only in this
            // argument.
            CalcRobDigitalMenu1Fragment fragment = CalcRobDigitalMenu1Fragment.newInstance(StarUtils.LEVEL_SIZE_3);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            //设置Fragment切换时的进入和退出动画
            ft.setCustomAnimations(R.anim.view_move_left_show, R.anim.view_move_left_hide, R.anim.view_move_right_show, R.anim.view_move_right_hide);
            ft.replace(com.mirevik.protocal.R.id.layout, fragment);
            // The back-stack entry lets the back key pop to this menu instead of closing the
            // activity.
            ft.addToBackStack(getString(R.string.calc_rob_digital_alert_difficult_title));
            ft.commit();
        });

        button1.setOnClickListener(v -> {
            CalcRobDigitalMenu1Fragment fragment = CalcRobDigitalMenu1Fragment.newInstance(StarUtils.LEVEL_SIZE_4);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            //设置Fragment切换时的进入和退出动画
            ft.setCustomAnimations(R.anim.view_move_left_show, R.anim.view_move_left_hide, R.anim.view_move_right_show, R.anim.view_move_right_hide);
            ft.replace(com.mirevik.protocal.R.id.layout, fragment);
            ft.addToBackStack(getString(R.string.calc_rob_digital_alert_difficult_title));
            ft.commit();
        });

        button2.setOnClickListener(v -> {
            CalcRobDigitalMenu1Fragment fragment = CalcRobDigitalMenu1Fragment.newInstance(StarUtils.LEVEL_SIZE_5);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            //设置Fragment切换时的进入和退出动画
            ft.setCustomAnimations(R.anim.view_move_left_show, R.anim.view_move_left_hide, R.anim.view_move_right_show, R.anim.view_move_right_hide);
            ft.replace(com.mirevik.protocal.R.id.layout, fragment);
            ft.addToBackStack(getString(R.string.calc_rob_digital_alert_difficult_title));
            ft.commit();
        });

        buttonAbout.setOnClickListener(v -> {
            // The about screen is a separate activity, not a fragment, so it stays outside the
            // fragment back stack.
            Intent intent = new Intent(getActivity(), CalcRobDigitalAboutActivity.class);
            startActivity(intent);
            // Uses the same slide-in animations as the fragment transitions.
            getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        buttonExit.setOnClickListener(v -> {
            // Ends the whole activity, not just this fragment.
            getActivity().finish();
        });

        return view;
    }
}
