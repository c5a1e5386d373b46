/*
 * Builds a temperature converter screen: the unit list observed from PageViewModel becomes one
 * input row per unit. Each row has a hint, a unit label, an optional info line, a clear button and
 * a calculate button. Pressing a row's calculate button reads that row's number and checks it
 * against the lowest value its scale allows. It then converts the value through Celsius or Kelvin
 * and writes the results into the four other rows. The arrays editTexts and textInputLayouts are
 * shared by the row builder and the click handler, so conversion only works after the list has
 * arrived and the rows are built.
 */
package com.mirevik.calc.study.measure;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.calc.practice.R;

import java.util.List;
import java.util.Objects;

/**
 * temperature frgment
 */
public class MeasureTemperatureFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the section index that onCreate reads back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * 输入摄氏度
     */
    private static final int index_celsius_equals = 0;
    /**
     * 输入华氏度
     */
    private static final int index_fahenheit_equals = 1;
    /**
     *输入 开氏度
     */
    private static final int index_kelvin_equals = 2;
    /**
     * 输入 兰氏度
     */
    private static final int index_rankine_equals = 3;

    /**
     * 输入 列氏度
     */
    private static final int index_reaumur_equals = 4;
    /**
     * Per-fragment view model: onCreate gives it the section index, and onCreateView observes its
     * unit list.
     */
    private PageViewModel pageViewModel;
    /**
     * 5个输入框
     */
    private EditText[] editTexts;
    /**
     * Parallel to editTexts: element i belongs to the unit at list position i. The index constants
     * above assume positions 0 to 4 hold Celsius, Fahrenheit, Kelvin, Rankine and Réaumur in that
     * order.
     */
    private TextInputLayout[] textInputLayouts;
    private int scale = 18;

    /**
     * Factory that passes the section index through the arguments bundle, so the framework keeps
     * it when it recreates the fragment.
     */
    public static MeasureTemperatureFragment newInstance(int index) {
        MeasureTemperatureFragment fragment = new MeasureTemperatureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }
    

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewModelProvider scoped to this fragment returns the same PageViewModel across
        // configuration changes. Without arguments, the index falls back to 1.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_measure_temperature, container, false);
        // Observed with the view lifecycle owner, so callbacks stop when the view is destroyed.
        // Each delivered list rebuilds both arrays and appends one row per unit to the root
        // LinearLayout.
        pageViewModel.getUnits().observe(getViewLifecycleOwner(), new Observer<List<MeasureUnit>>() {
            @Override
            public void onChanged(@Nullable List<MeasureUnit> s) {
                LinearLayout linearLayout = root.findViewById(R.id.root);
                editTexts = new EditText[s.size()];
                textInputLayouts = new TextInputLayout[s.size()];
                int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
                for (int i = 0;i< s.size();i++) {
                    MeasureUnit unit = s.get(i);
                    // The LinearLayout is passed only to supply layout parameters. attachToRoot is
                    // false because addView below attaches the row with explicit margins.
                    ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.measure_line_item,linearLayout,false);
                    TextInputLayout textInputLayout = layout.findViewById(R.id.inpute);
                    textInputLayouts[i] = (textInputLayout);
                    EditText editText = layout.findViewById(R.id.edit);
                    editTexts[i] = (editText);
                    Button btnClear = layout.findViewById(R.id.btn_calc);
                    // The listener remembers its row position, and CalcClick uses that position to
                    // choose the conversion branch.
                    btnClear.setOnClickListener(new CalcClick(i));
                    textInputLayout.setHint(unit.getName());
                    //单位
                    TextView dw = layout.findViewById(R.id.tv_dw);
                    dw.setText(unit.getDw());
                    TextView info = layout.findViewById(R.id.tv_info);
                    // A unit without info text hides the info view entirely, so it takes no space.
                    if (unit.getInfo() == null) {
                        info.setVisibility(View.GONE);
                    } else {
                        info.setVisibility(View.VISIBLE);
                        info.setText(unit.getInfo());
                    }
                    // Copy of the loop counter, because the lambda needs an effectively final
                    // value. Clearing empties only this row's field.
                    final int index = i;
                    layout.findViewById(R.id.btn_clear).setOnClickListener(v -> {
                        editTexts[index].setText("");
                    });
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only the first row gets a top margin. Later rows rely on the previous row's
                    // bottom margin, so every gap is 8dp.
                    if (i == 0) {
                        lp.setMargins(dp8, dp8, dp8, dp8);
                    } else {
                        lp.setMargins(dp8, 0, dp8, dp8);
                    }

                    linearLayout.addView(layout, lp);
                }

            }
        });
        return root;
    }

    private void hideInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * Turns off the error state on all five rows after a successful conversion, so an earlier
     * out-of-range message disappears. It needs at least five rows to be built.
     */
    private void clearErrors() {

        textInputLayouts[index_celsius_equals].setErrorEnabled(false);
        textInputLayouts[index_fahenheit_equals].setErrorEnabled(false);
        textInputLayouts[index_kelvin_equals].setErrorEnabled(false);
        textInputLayouts[index_rankine_equals].setErrorEnabled(false);
        textInputLayouts[index_reaumur_equals].setErrorEnabled(false);
    }
    /**
     * Click handler for one row's calculate button; i is the row position and selects the source
     * scale.
     */
    class CalcClick implements View.OnClickListener {
        int i;
        public CalcClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            // Empty text does nothing at all, not even hiding the keyboard. Text that
            // Double.parseDouble rejects returns early in the same way.
            String string = editTexts[i].getText().toString();
            if (!TextUtils.isEmpty(string)) {
                try {
                    Double.parseDouble(string);
                } catch (NumberFormatException e) {
                    return;
                }

                // Each branch parses the text again and rejects values below absolute zero for its
                // scale by setting an error on the source row. A rejected value only breaks out of
                // the switch, so the keyboard is still hidden.
                switch (i) {
                    case index_celsius_equals:
                        double value0 = Double.parseDouble(string);
                        // A non-negative result whose text still contains a minus sign is negated.
                        // For example, "-0" parses to -0.0, which passes the >= 0 test and becomes
                        // 0.0.
                        if (value0 >= 0 && string.contains("-")){//如果是负数号需要在前面
                            value0 = -value0;
                        }
                        //判断输入合法性
                        if (value0 < -273.15){
                            textInputLayouts[index_celsius_equals].setError(getString(R.string.temperature_input_error0));
                            textInputLayouts[index_celsius_equals].setErrorEnabled(true);
                            break;
                        }
                        double c1 =value0;
                        double c2 =c1+273.15;
                        //result
                        editTexts[index_fahenheit_equals].setText(String.valueOf(9*c1/5+32));
                        // Worked example: 100 °C gives 212 °F, 373.15 K, 373.15 × 1.8 = 671.67 °R
                        // and 100 / 1.25 = 80 °Ré.
                        editTexts[index_kelvin_equals].setText(String.valueOf(c2));
                        editTexts[index_rankine_equals].setText(String.valueOf(c2*1.8));
                        editTexts[index_reaumur_equals].setText(String.valueOf(c1/1.25));
                        clearErrors();
                        break;
                    case index_fahenheit_equals:
                        //输入华氏度
                        double value1 = Double.parseDouble(string);
                        // The floor of -459.67 °F is absolute zero: (-459.67 - 32) × 5 / 9 =
                        // -273.15 °C.
                        if (value1 >= 0 && string.contains("-")){//如果是负数号需要在前面
                            value1 = -value1;
                        }
                        //判断输入合法性
                        if (value1 < -459.67){
                            textInputLayouts[index_fahenheit_equals].setError(getString(R.string.temperature_input_error1));
                            textInputLayouts[index_fahenheit_equals].setErrorEnabled(true);
                            break;
                        }
                        //然后转化为摄氏度等
                        double v1 = (value1 -32) *5/9;
                        // Fahrenheit is converted to Celsius first, and Kelvin is Celsius plus
                        // 273.15, so 212 °F gives 100 °C and 373.15 K. Rankine and Réaumur then
                        // follow as in the Celsius branch.
                        double v2 = v1+273.15;
                        //result 
                        editTexts[index_celsius_equals].setText(String.valueOf(v1));
                        editTexts[index_kelvin_equals].setText(String.valueOf(v2));
                        editTexts[index_rankine_equals].setText(String.valueOf(v2*1.8));
                        editTexts[index_reaumur_equals].setText(String.valueOf(v1/1.25));
                        clearErrors();
                        break;
                    case index_kelvin_equals:
                        //输入开尔文,最小0开尔文
                        double value2 = Double.parseDouble(string);
                        if (value2 >= 0 && string.contains("-")){//如果是负数号需要在前面
                            value2 = -value2;
                        }
                        //判断输入合法性
                        if (value2 < 0){
                            textInputLayouts[index_kelvin_equals].setError(getString(R.string.temperature_input_error2));
                            textInputLayouts[index_kelvin_equals].setErrorEnabled(true);
                            break;
                        }
                        // Kelvin minus 273.15 gives Celsius. Rankine comes straight from Kelvin
                        // times 1.8, so 0 K gives 0 °R and -459.67 °F.
                        double k1=value2-273.15;
                        //result
                        editTexts[index_celsius_equals].setText(String.valueOf(k1));
                        editTexts[index_fahenheit_equals].setText(String.valueOf(9*k1/5+32));
                        editTexts[index_rankine_equals].setText(String.valueOf(value2*1.8));
                        editTexts[index_reaumur_equals].setText(String.valueOf(k1/1.25));
                        clearErrors();
                        break;
                    case index_rankine_equals:
                        //输入兰氏度,最小0
                        double value3 = Double.parseDouble(string);
                        if (value3 >= 0 && string.contains("-")){//如果是负数号需要在前面
                            value3 = -value3;
                        }
                        //判断输入合法性
                        if (value3 < 0){
                            textInputLayouts[index_rankine_equals].setError(getString(R.string.temperature_input_error3));
                            textInputLayouts[index_rankine_equals].setErrorEnabled(true);
                            break;
                        }
                        // Rankine divided by 1.8 gives Kelvin, and Kelvin minus 273.15 gives
                        // Celsius. So 491.67 °R gives 273.15 K and about 0 °C, up to
                        // floating-point rounding.
                        double r1 = value3/1.8;
                        double r2 = r1-273.15;
                        //result
                        editTexts[index_celsius_equals].setText(String.valueOf(r2));
                        editTexts[index_fahenheit_equals].setText(String.valueOf(9*r2/5+32));
                        editTexts[index_kelvin_equals].setText(String.valueOf(r1));
                        editTexts[index_reaumur_equals].setText(String.valueOf(r2/1.25));
                        clearErrors();
                        break;
                    case index_reaumur_equals:
                        //输入列氏度,最小约-218.52度
                        double c5 = Double.parseDouble(string);
                        // The -218.52 °Ré floor times 1.25 is about -273.15 °C, the same absolute
                        // zero the Celsius branch uses.
                        if (c5 >= 0 && string.contains("-")){//如果是负数号需要在前面
                            c5 = -c5;
                        }
                        //判断输入合法性
                        if (c5 < -218.52){
                            textInputLayouts[index_reaumur_equals].setError(getString(R.string.temperature_input_error4));
                            textInputLayouts[index_reaumur_equals].setErrorEnabled(true);
                            break;
                        }
                        // c5 is reused: after this line it holds Celsius, so 80 °Ré becomes 100 °C
                        // and 373.15 K.
                        c5 *=1.25;
                        double c6 = c5 + 273.15;
                        //result
                        editTexts[index_celsius_equals].setText(String.valueOf(c5));
                        editTexts[index_fahenheit_equals].setText(String.valueOf(9*c5/5+32));
                        editTexts[index_kelvin_equals].setText(String.valueOf(c6));
                        editTexts[index_rankine_equals].setText(String.valueOf(c6*1.8));
                        clearErrors();
                        break;
                }

                // requireNonNull throws if getContext returns null, which happens when the
                // fragment is no longer attached.
                hideInput(Objects.requireNonNull(getContext()), v);
            }
        }
    }
}
