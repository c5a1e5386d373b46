/*
 * Builds a temperature converter page. Once the page's unit list arrives from PageViewModel, one
 * input row per unit is inflated into a vertical container, and each row's calculate button runs a
 * CalcClick bound to that row's position. CalcClick parses the row's text and rejects values below
 * absolute zero with an error on that row's TextInputLayout. Otherwise it writes the converted
 * value into the other four rows, working through Celsius and Kelvin. The editTexts and
 * textInputLayouts arrays are filled while rows are built and are then read by the click handler
 * and clearErrors, so rows must exist before any conversion runs and the list order must match the
 * index constants.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.calc.practice.R;

import java.util.Objects;

public class MeasureAnglesFragment extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProvider(this), so each page instance gets its own model
     * with its own index and unit list.
     */
    private PageViewModel pageViewModel;
    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private int scale =18;
    /**
     * Parallel arrays indexed by row position: slot i holds the input of units.get(i) and its
     * wrapping layout, which the index constants below address directly.
     */
    private EditText[] editTexts;
    private TextInputLayout[] textInputLayouts;
    /**
     * Passes the index through the arguments Bundle rather than a constructor, because the
     * framework recreates fragments with the no-argument constructor and restores their arguments.
     */
    public static MeasureAnglesFragment newInstance(int index) {
        MeasureAnglesFragment fragment = new MeasureAnglesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Defaults to 1 when the fragment was created without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        // Set in onCreate, which the lifecycle runs before onCreateView starts observing the
        // model.
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated layout supplies the container with id root that the unit rows are added to.
        View root = inflater.inflate(R.layout.fragment_measure_temperature, container, false);
        // Observed with the view lifecycle owner, so the callback stops once the view is
        // destroyed; each emission reallocates both arrays to the new list size and appends a row
        // for every unit.
        pageViewModel.getUnits().observe(getViewLifecycleOwner(), units -> {
            LinearLayout linearLayout = root.findViewById(R.id.root);
            int count = units.size();
            editTexts = new EditText[count];
            textInputLayouts = new TextInputLayout[count];
            // Spacing in pixels, used for the row margins below.
            int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
            for (int i = 0; i < count; i++) {
                MeasureUnit measureUnit = units.get(i);
                // Inflated with attachToRoot false so that addView below can attach it with
                // explicit LayoutParams.
                ConstraintLayout layout1 = (ConstraintLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.measure_line_item, linearLayout, false);
                TextInputLayout inpute =  layout1.findViewById(R.id.inpute);
                textInputLayouts[i] = inpute;
                editTexts[i] = layout1.findViewById(R.id.edit);
                Button btnCalc = layout1.findViewById(R.id.btn_calc);
                // Each button carries its own row position, which CalcClick uses both to pick the
                // source field and to choose the conversion case.
                btnCalc.setOnClickListener(new CalcClick(i));
                inpute.setHint(measureUnit.getName());
                TextView tvDW = layout1.findViewById(R.id.tv_dw);
                tvDW.setText(measureUnit.getDw());
                TextView tvInfo = layout1.findViewById(R.id.tv_info);
                // Rows without info text hide the info view with GONE, so it takes no space.
                if(measureUnit.getInfo() == null){
                    tvInfo.setVisibility(View.GONE);
                }else {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(measureUnit.getInfo());
                }

                // Copied into an effectively final local because the lambda cannot capture the
                // changing loop variable.
                int finalI = i;
                layout1.findViewById(R.id.btn_clear).setOnClickListener( v -> {
                    // Clearing empties only this row; the other rows and any error message stay as
                    // they are.
                    editTexts[finalI].setText("");
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the first row gets a top margin; later rows rely on the previous row's
                // bottom margin, so every gap is a single dp8.
                if (i == 0){
                    params.setMargins(dp8,dp8,dp8,dp8);
                }else {
                    params.setMargins(dp8,0,dp8,dp8);
                }
                linearLayout.addView(layout1,params);
            }
        });
        return root;
    }

    /**
     * 转换点击事件
     */
    class CalcClick implements View.OnClickListener{
        /**
         * Position of the row this listener belongs to; for the first five rows it equals one of
         * the index_ constants.
         */
        int editTextIndex;

        public CalcClick(int i) {
            editTextIndex = i;
        }

        @Override
        public void onClick(View v) {
            //开摄氏度：℃， 华氏度：℉， 开氏度：K，兰氏度：°R，列氏度：°Ré，
            //摄氏度（℃）= K – 273.15，华氏度（℉）= 9 / 5（K – 273.15）+ 32，开氏度K = 273.15 + 摄氏度，兰氏度（°R）= K×1.8， 列氏度（°Ré）= 摄氏度÷1.25
            String str = editTexts[editTextIndex].getText().toString();
            // Empty input does nothing at all, not even hiding the keyboard.
            if(!TextUtils.isEmpty(str)){
                try {
                // Rows at position five or later match no case, so a click on them only hides the
                // keyboard.
                switch (editTextIndex){
                    case index_celsius_equals:
                        double celsius = Double.parseDouble(str);
                        // A parsed value that is non-negative while the text holds a minus sign is
                        // negated; for example "-0" parses to -0.0, which compares >= 0, and
                        // becomes 0.0. Every case below applies the same rule.
                        if(celsius >= 0 && str.contains("-")){
                            celsius = -celsius;
                        }
                        // A value below absolute zero shows the error only on this row's layout
                        // and leaves every other field unchanged.
                        if (celsius < -273.15){
                            textInputLayouts[index_celsius_equals].setError(getString(R.string.temperature_input_error0));
                            textInputLayouts[index_celsius_equals].setErrorEnabled(true);
                        }else {
                            // Example: 100 ℃ gives kelvin 373.15, then about 212 ℉, 671.67 °R and
                            // 80 °Ré; results are written with String.valueOf, so binary rounding
                            // can show long decimals.
                            double kelvin = 273.15+celsius;
                            editTexts[index_fahenheit_equals].setText((String.valueOf((9*celsius)/5+32)));
                            editTexts[index_kelvin_equals].setText(String.valueOf(kelvin));
                            editTexts[index_rankine_equals].setText(String.valueOf(1.8*kelvin));
                            editTexts[index_reaumur_equals].setText(String.valueOf(celsius/1.25));
                            // Runs only after a successful conversion and removes errors left on
                            // any row, this one included.
                            clearErrors();
                        }
                        break;
                    case index_fahenheit_equals:
                        double fahenheit = Double.parseDouble(str);
                        if(fahenheit >= 0 && str.contains("-")){
                            fahenheit = -fahenheit;
                        }
                        // -459.67 ℉ is absolute zero in Fahrenheit, so only values below it are
                        // rejected.
                        if(fahenheit < -459.67){
                            textInputLayouts[index_fahenheit_equals].setError(getString(R.string.temperature_input_error1));
                            textInputLayouts[index_fahenheit_equals].setErrorEnabled(true);
                        }else {
                            // Example: 212 ℉ gives celsiusValue 100, then 373.15 K.
                            double celsiusValue = (fahenheit-32)*5/9;
                            double kelvin = 273.15+celsiusValue;
                            editTexts[index_celsius_equals].setText((String.valueOf(celsiusValue)));
                            editTexts[index_kelvin_equals].setText(String.valueOf(kelvin));
                            editTexts[index_rankine_equals].setText(String.valueOf(1.8*kelvin));
                            editTexts[index_reaumur_equals].setText(String.valueOf(celsiusValue/1.25));
                            clearErrors();
                        }
                        break;
                    case index_kelvin_equals:
                        double kelvin = Double.parseDouble(str);
                        if(kelvin >= 0 && str.contains("-")){
                            kelvin = -kelvin;
                        }
                        // Kelvin is an absolute scale, so any negative value lies below absolute
                        // zero.
                        if(kelvin <0){
                            textInputLayouts[index_kelvin_equals].setError(getString(R.string.temperature_input_error2));
                            textInputLayouts[index_kelvin_equals].setErrorEnabled(true);
                        }else {
                            // Example: 0 K gives -273.15 ℃, -459.67 ℉ and -218.52 °Ré, while
                            // Rankine is computed straight from kelvin.
                            double cels = kelvin-273.15;
                            editTexts[index_celsius_equals].setText((String.valueOf(cels)));
                            editTexts[index_fahenheit_equals].setText(String.valueOf((9*cels)/5+32));
                            editTexts[index_rankine_equals].setText(String.valueOf(1.8*kelvin));
                            editTexts[index_reaumur_equals].setText(String.valueOf(cels/1.25));
                            clearErrors();
                        }
                        break;
                    case index_rankine_equals:
                        double rankine = Double.parseDouble(str);
                        if(rankine >= 0 && str.contains("-")){
                            rankine = -rankine;
                        }
                        // Rankine is absolute as well, so the limit is zero, as with Kelvin.
                        if(rankine <0){
                            textInputLayouts[index_rankine_equals].setError(getString(R.string.temperature_input_error3));
                            textInputLayouts[index_rankine_equals].setErrorEnabled(true);
                        }else {
                            // Dividing by 1.8 turns Rankine into Kelvin; for example 491.67 °R
                            // gives about 273.15 K and 0 ℃.
                            double kelv = rankine/1.8;
                            double cel = kelv-273.15;
                            editTexts[index_celsius_equals].setText((String.valueOf(cel)));
                            editTexts[index_fahenheit_equals].setText(String.valueOf((9*cel)/5+32));
                            editTexts[index_kelvin_equals].setText(String.valueOf(kelv));
                            editTexts[index_reaumur_equals].setText(String.valueOf(cel/1.25));
                            clearErrors();
                        }
                        break;
                    case index_reaumur_equals:
                        double reaumur = Double.parseDouble(str);
                        if(reaumur >= 0 && str.contains("-")){
                            reaumur = -reaumur;
                        }
                        // -273.15 / 1.25 = -218.52 °Ré is absolute zero, so only values below it
                        // are rejected.
                        if(reaumur <-218.52){
                            textInputLayouts[index_reaumur_equals].setError(getString(R.string.temperature_input_error4));
                            textInputLayouts[index_reaumur_equals].setErrorEnabled(true);
                        }else {
                            // Example: 80 °Ré gives 100 ℃ and 373.15 K.
                            double c = reaumur*1.25;
                            double k = 273.15+c;
                            editTexts[index_celsius_equals].setText(String.valueOf(c));
                            editTexts[index_fahenheit_equals].setText((String.valueOf((9*c)/5+32)));
                            editTexts[index_kelvin_equals].setText(String.valueOf(k));
                            editTexts[index_rankine_equals].setText(String.valueOf(1.8*k));
                            clearErrors();
                        }
                        break;
                }
                } catch (NumberFormatException e) {
                    return;
                }
                // requireNonNull throws if the fragment is no longer attached to a context.
                hideInput(Objects.requireNonNull(getContext()),v);
            }
        }
    }

    /**
     * Row positions of each scale in the unit list; conversions line up only when the list gives
     * Celsius, Fahrenheit, Kelvin, Rankine and Réaumur in this order.
     */
    private static final int index_celsius_equals = 0;
    private static final int index_fahenheit_equals = 1;
    private static final int index_kelvin_equals = 2;
    private static final int index_rankine_equals = 3;
    private static final int index_reaumur_equals = 4;

    /**
     * 隐藏输入法
     * @param context context
     * @param view view
     */
    private void hideInput(Context context, View view){
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard of the window that holds the given view, passing no extra flags.
        manager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    private void clearErrors(){
        // Indexes all five slots, so at least five rows must have been built before this runs.
        textInputLayouts[index_celsius_equals].setErrorEnabled(false);
        textInputLayouts[index_fahenheit_equals].setErrorEnabled(false);
        textInputLayouts[index_kelvin_equals].setErrorEnabled(false);
        textInputLayouts[index_rankine_equals].setErrorEnabled(false);
        textInputLayouts[index_reaumur_equals].setErrorEnabled(false);
    }

}
