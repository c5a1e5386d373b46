/*
 * Shows a small addition quiz in a dialog and calls IListener.correct only when the typed sum is
 * right, so a caller can put an action behind it. onCreateDialog builds the question and keeps its
 * answer in result. The submit button compares the input against that answer. onResume later
 * focuses the input field and raises the keyboard.
 */
package com.mirevik.calc.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

import java.util.Objects;
import java.util.Random;

public class ShowAnswerBeforeDialog extends DialogFragment {

    private static final String TAG = "ShowAnswerBeforeDialog";

    private EditText etResult;

    private IListener listener;

    /**
     * Sum of the two operands chosen in onCreateDialog, read by the submit click handler to judge
     * the typed answer.
     */
    int result = 0;

    public static ShowAnswerBeforeDialog newInstance() {
        return new ShowAnswerBeforeDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_answer_before, null, false);
        etResult = view.findViewById(R.id.et_result);

        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setVisibility(View.INVISIBLE);

        TextView tvNum = view.findViewById(R.id.tv_num);

        // nextInt(100) gives 0..99, so each operand is 10..109 and result is 20..218; for example
        // 37 and 52 show "37 + 52 = " with answer 89.
        int num1 = new Random().nextInt(100) + 10;
        int num2 = new Random().nextInt(100) + 10;
        result = num1 + num2;

        tvNum.setText(num1 + " + " + num2 + " = ");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dialog_show_answer_before_title);

        builder.setView(view);

        Button btnOk = view.findViewById(R.id.btn_submit);

        btnOk.setOnClickListener(v -> {
            // An empty field is ignored without showing the tip.
            if (TextUtils.isEmpty(etResult.getText().toString())) {
                return;
            }

            try {

                // Text that is not an int, such as "-" or a value beyond int range, throws
                // NumberFormatException and is ignored; a wrong integer makes the tip visible
                // instead.
                if (Integer.parseInt(etResult.getText().toString()) == result) {
                    // The dialog is dismissed before the callback runs; setListener must have been
                    // called beforehand, because correct() is invoked with no null check.
                    Objects.requireNonNull(getDialog()).dismiss();
                    listener.correct();
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException ignore) {

            }
        });

        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(v -> Objects.requireNonNull(getDialog()).dismiss());

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 500 ms after resume, by which time onCreateDialog has assigned etResult, then gives
        // it focus and shows the soft keyboard for it.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        etResult.setFocusable(true);
                        etResult.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) etResult.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);

                    }
                },
                500);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public interface IListener {
        void correct();
    }
}
