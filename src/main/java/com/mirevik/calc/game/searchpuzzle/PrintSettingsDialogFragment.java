/*
 * A full-screen dialog where the user picks a grid size of 8, 10, 12 or 15, which is reported
 * through IListener.ok when OK is tapped. getInstance reuses one shared instance and stores the
 * requested size in its arguments. onCreate reads that size back, and onCreateView checks the
 * matching radio button and keeps the field in step with the user's presses. setListener must be
 * called before OK is tapped, since the click handler calls the listener directly; release clears
 * the shared instance.
 */
package com.mirevik.calc.game.searchpuzzle;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

public class PrintSettingsDialogFragment extends DialogFragment {
    private static final String TAG = PrintSettingsDialogFragment.class.getSimpleName();
    /**
     * Shared instance behind the double-checked creation in getInstance; only release sets it back
     * to null.
     */
    private static volatile PrintSettingsDialogFragment dialog;
    /**
     * Selected grid size; it starts from the arguments, and the radio handler can only set it to
     * 8, 10, 12 or 15.
     */
    private int orders;
    private IListener listener;

    public PrintSettingsDialogFragment() {
    }

    /**
     * The instance is created once, but each call replaces its arguments with a fresh bundle, so
     * the last caller's size is the one onCreate reads.
     */
    public static PrintSettingsDialogFragment getInstance(int orders) {
        if (dialog == null) {
            synchronized (AnswerDialogFragment.class) {
                if (dialog == null) {
                    dialog = new PrintSettingsDialogFragment();
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("orders", orders);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);
        // Falls back to 10 when the bundle has no "orders" entry.
        orders = getArguments().getInt("orders", 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_puzzle_print_settings_dialog, container);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ok(orders);
                PrintSettingsDialogFragment.this.getDialog().dismiss();
            }
        });
        final RadioGroup rgOrders = view.findViewById(R.id.rg_orders);
        rgOrders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The check() calls below also fire this listener; the isPressed test ignores
                // those programmatic changes, so only a real touch updates orders.
                if (!rgOrders.findViewById(checkedId).isPressed()) {
                    return;
                }
                switch (checkedId) {
                    case R.id.rb0:
                        orders = 8;
                        break;
                    case R.id.rb1:
                        orders = 10;
                        break;
                    case R.id.rb2:
                        orders = 12;
                        break;
                    case R.id.rb3:
                        orders = 15;
                        break;
                }
            }
        });
        // Pre-selects the button matching orders, e.g. 12 checks rb2; any other value leaves no
        // button checked and orders unchanged.
        switch (orders) {
            case 8:
                rgOrders.check(R.id.rb0);
                break;
            case 10:
                rgOrders.check(R.id.rb1);
                break;
            case 12:
                rgOrders.check(R.id.rb2);
                break;
            case 15:
                rgOrders.check(R.id.rb3);
                break;
        }
        // Touching outside does not close the dialog, so the OK handler is the only dismissal path
        // here.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    public interface IListener {
        void ok(int orders);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView()");
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the shared instance when its host screen is destroyed, so it no longer keeps that
     * screen's listener and views; the next getInstance creates a fresh one.
     */
    public static void release() {
        synchronized (AnswerDialogFragment.class) {
            dialog = null;
        }
    }
}
