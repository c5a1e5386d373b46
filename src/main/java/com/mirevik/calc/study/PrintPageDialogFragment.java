package com.mirevik.calc.study;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.DialogPrintPageSettingsBinding;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * Settings of the printed arithmetic sheet: which operations, how many of each (one slider per
 * operation), the number range of addition and subtraction and the level of multiplication and
 * division. Submit hands every setting to the listener; a sheet with no question is refused.
 */
public class PrintPageDialogFragment extends DialogFragment {

    /** Receives the chosen settings when the dialog is submitted. */
    public interface OnSettingsListener {
        void onSettings(int addCount, int subCount, int mulCount, int divCount,
                        boolean isAdd, boolean isSub, boolean isMul, boolean isDiv,
                        int addMin, int addMax, int subMin, int subMax, int mulDivLevel,
                        int spnAddSubIndex, int spnMulDivIndex);
    }

    /** Upper bounds of addition and subtraction, one per entry of print_page_add_sub_range. */
    static final int[] ADD_SUB_MAX = {10, 20, 50, 100, 1000};

    private final OnSettingsListener listener;
    private final int spnAddSubIndex;
    private final int spnMulDivIndex;
    private DialogPrintPageSettingsBinding binding;

    /**
     * The listener and the spinner positions live in fields, like the other dialogs of the app,
     * so a dialog the framework recreates through the empty constructor does not keep them and
     * closes itself.
     */
    public PrintPageDialogFragment(OnSettingsListener listener, int spnAddSubIndex, int spnMulDivIndex) {
        this.listener = listener;
        this.spnAddSubIndex = spnAddSubIndex;
        this.spnMulDivIndex = spnMulDivIndex;
    }

    public PrintPageDialogFragment() {
        this(null, 0, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (listener == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        binding = DialogPrintPageSettingsBinding.inflate(requireActivity().getLayoutInflater());
        binding.spinnerAddSub.setAdapter(adapter(R.array.print_page_add_sub_range));
        binding.spinnerAddSub.setSelection(spnAddSubIndex);
        binding.spinnerMulDiv.setAdapter(adapter(R.array.print_page_mul_div_level));
        binding.spinnerMulDiv.setSelection(spnMulDivIndex);
        binding.seekBarAddArea.setProgress(20);
        binding.seekBarSubArea.setProgress(20);
        binding.seekBarMulArea.setProgress(0);
        binding.seekBarDivArea.setProgress(0);
        binding.cbAdd.setChecked(true);
        binding.cbSub.setChecked(true);

        OnSeekChangeListener seekListener = new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                showCount();
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        };
        binding.seekBarAddArea.setOnSeekChangeListener(seekListener);
        binding.seekBarSubArea.setOnSeekChangeListener(seekListener);
        binding.seekBarMulArea.setOnSeekChangeListener(seekListener);
        binding.seekBarDivArea.setOnSeekChangeListener(seekListener);
        binding.cbAdd.setOnCheckedChangeListener((b, checked) -> showCount());
        binding.cbSub.setOnCheckedChangeListener((b, checked) -> showCount());
        binding.cbMul.setOnCheckedChangeListener((b, checked) -> showCount());
        binding.cbDiv.setOnCheckedChangeListener((b, checked) -> showCount());
        showCount();

        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvSubmit.setOnClickListener(v -> {
            if (total() == 0) {
                binding.tvIncorrectTip.setVisibility(View.VISIBLE);
                return;
            }
            int addSubIndex = binding.spinnerAddSub.getSelectedItemPosition();
            int max = ADD_SUB_MAX[addSubIndex];
            listener.onSettings(binding.seekBarAddArea.getProgress(), binding.seekBarSubArea.getProgress(),
                    binding.seekBarMulArea.getProgress(), binding.seekBarDivArea.getProgress(),
                    binding.cbAdd.isChecked(), binding.cbSub.isChecked(),
                    binding.cbMul.isChecked(), binding.cbDiv.isChecked(),
                    0, max, 0, max, binding.spinnerMulDiv.getSelectedItemPosition(),
                    addSubIndex, binding.spinnerMulDiv.getSelectedItemPosition());
            dismiss();
        });
        return new AlertDialog.Builder(requireActivity()).setView(binding.getRoot()).create();
    }

    /** The number of questions the sheet will hold: the counts of the checked operations. */
    private int total() {
        return (binding.cbAdd.isChecked() ? binding.seekBarAddArea.getProgress() : 0)
                + (binding.cbSub.isChecked() ? binding.seekBarSubArea.getProgress() : 0)
                + (binding.cbMul.isChecked() ? binding.seekBarMulArea.getProgress() : 0)
                + (binding.cbDiv.isChecked() ? binding.seekBarDivArea.getProgress() : 0);
    }

    private void showCount() {
        binding.tvCount.setText(String.valueOf(total()));
        binding.tvIncorrectTip.setVisibility(total() == 0 ? View.VISIBLE : View.GONE);
    }

    private ArrayAdapter<CharSequence> adapter(int arrayId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(), arrayId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
