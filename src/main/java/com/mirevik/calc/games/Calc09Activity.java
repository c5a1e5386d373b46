/*
 * Runs a puzzle screen where the player fills the nine operator slots between the digits 0 through
 * 9 so the whole expression equals a target number. initData loads every puzzle into list, and
 * currentResultIndex picks the active one shown in tvResult; only next and the level dialog change
 * it. Tapping a slot makes it the single selected TextView, and the four operator buttons write
 * their symbol into the slot that findSelTextView returns. The equals button joins digits and
 * slots into one string, has ReversePolishMultiCalc2 evaluate it, and opens the correct or
 * incorrect dialog; the incorrect one can lead on to the stored answer.
 */
package com.mirevik.calc.games;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirevik.calc.game.ReversePolishMultiCalc2;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityCalc09Binding;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the puzzle list, the nine slot views and the active puzzle index that all click handlers
 * and dialogs share.
 */
public class Calc09Activity extends AdActivity {
    private static final String TAG = "Calc09Activity";
    ActivityCalc09Binding binding ;
    String title;
    /**
     * Slot i sits between digit i and digit i+1, so the expression always reads 0, slot 0, 1, slot
     * 1, up to slot 8, 9.
     */
    TextView[] tvOperators = new TextView[9];
    int currentResultIndex = 0;
    /**
     * Filled once by initData, and read by index in the result view, the equals check, the level
     * dialog and the answer dialog.
     */
    List<Subject> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalc09Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        // The intent extra "name" can be missing when the activity is started without it, so a
        // fixed title is used instead.
        if(title == null){
            title = "51";
        }
        setToolbarTitle(title);
        // The list must be filled before any handler reads list.get(currentResultIndex);
        // currentResultIndex starts at 0, the first puzzle.
        initData();
        // The int is concatenated into a String because TextView.setText(int) would treat the
        // number as a string resource id.
        binding.tvResult.setText(""+list.get(currentResultIndex).getResult());
        tvOperators[0] = binding.tvOp0;
        tvOperators[1] = binding.tvOp1;
        tvOperators[2] = binding.tvOp2;
        tvOperators[3] = binding.tvOp3;
        tvOperators[4] = binding.tvOp4;
        tvOperators[5] = binding.tvOp5;
        tvOperators[6] = binding.tvOp6;
        tvOperators[7] = binding.tvOp7;
        tvOperators[8] = binding.tvOp8;
        // Each listener gets its own TextClick holding the slot index, because a lambda cannot
        // capture the changing loop variable i.
        for (int i = 0 ; i < tvOperators.length; i++){
            tvOperators[i].setOnClickListener(new TextClick(i));
        }
        binding.btnEqual.setOnClickListener(view -> {
            // 先验证运算符是否都填有了
            for(int i = 0 ; i < 9; i++){
                if(TextUtils.isEmpty(tvOperators[i].getText().toString())){
                    // Clearing every slot before marking the empty one keeps at most one slot
                    // selected, which findSelTextView relies on, and leaves the player pointed at
                    // the gap.
                    clearSel();
                    tvOperators[i].setSelected(true);
                    return;
                }
            }
            // With every slot set to "+", sbCalc becomes "0+1+2+3+4+5+6+7+8+9".
            StringBuilder sbCalc = new StringBuilder();
            sbCalc.append(0);
            for(int i = 0; i < 9 ; i++){
                sbCalc.append(tvOperators[i].getText().toString());
                sbCalc.append(i + 1);
            }
            // The display symbols are swapped for * and / only in calcStr; sbCalc keeps × and ÷ so
            // the dialog shows what the player typed.
            String calcStr = sbCalc.toString().replaceAll("×", "*").replaceAll("÷", "/");
            double dResult = ReversePolishMultiCalc2.calc(calcStr);
            // The cast truncates toward zero, so 3.75 becomes 3 and fails the equality check; a
            // fractional value never counts as correct, and a value beyond int range saturates and
            // fails too.
            int iResult = (int)dResult;
            if(iResult == dResult && iResult == list.get(currentResultIndex).getResult()){
                showCorrectDialog(sbCalc.toString() + "=" + iResult);
            }else{
                showInCorrectDialog();
            }
        });

        // Reset clears both the selection and the symbols, so after it the operator buttons do
        // nothing until a slot is tapped again.
        binding.btnReset.setOnClickListener(view -> {
            clearSel();
            clearText();
        });
        binding.btnLevel.setOnClickListener(view -> {
            showLevelDialog();
        });

        // Nothing happens when no slot is selected; the slot stays selected after writing, so a
        // second operator tap overwrites the first.
        binding.btnAdd.setOnClickListener(view -> {
            TextView tv = findSelTextView();
            if(tv != null){
                tv.setText("+");
            }
        });
        binding.btnSub.setOnClickListener(view -> {
            TextView tv = findSelTextView();
            if(tv != null){
                tv.setText("-");
            }
        });
        binding.btnMul.setOnClickListener(view -> {
            TextView tv = findSelTextView();
            if(tv != null){
                tv.setText("×");
            }
        });
        binding.btnDiv.setOnClickListener(view -> {
            TextView tv = findSelTextView();
            if(tv != null){
                tv.setText("÷");
            }
        });
    }

    /**
     * Returns the first selected slot, or null when none is selected, for example at start, after
     * reset or after moving to another puzzle.
     */
    private TextView findSelTextView(){
        for(TextView tv: tvOperators){
            if(tv.isSelected()){
                return tv;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Runs after finish so the closing activity slides out to the right.
        overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
    }
    /**
     * msg is the player's expression with × and ÷ plus "=" and the integer result.
     */
    private void showCorrectDialog(String msg){
        new AlertDialog.Builder(this)
                .setTitle(R.string.operator_correct)
                .setMessage(msg)
                .setPositiveButton(R.string.next, (dialog, which) -> {
                    // next clears the slots and moves to the following puzzle before the dialog
                    // closes.
                    next();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.back, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }
    private void showInCorrectDialog(){
        // The expression is rebuilt from the slots rather than passed in; every slot is filled
        // here because the equals handler only calls this after its empty check.
        StringBuilder sbCalc = new StringBuilder();
        sbCalc.append(0);
        for(int i = 0; i < 9 ; i++){
            sbCalc.append(tvOperators[i].getText().toString());
            sbCalc.append(i + 1);
        }
        String calcStr = sbCalc.toString().replaceAll("×", "*").replaceAll("÷", "/");
        double dResult = ReversePolishMultiCalc2.calc(calcStr);
        // The pattern shows no grouping and up to eleven fraction digits, so 0.75 prints as "0.75"
        // and one third as "0.33333333333".
        DecimalFormat df = new DecimalFormat("###################.###########");
        String szResult = "" ;

        int iResult = (int)dResult;
        // A whole value such as 54.0 is printed through String.valueOf(int) as "54".
        if(iResult == dResult){
            szResult = String.valueOf(iResult);
        }else{
            szResult = df.format(dResult);
        }

        // Not cancelable, so the player must pick back or answers instead of dismissing the dialog
        // with the back key or an outside tap.
        new AlertDialog.Builder(this)
                .setTitle(R.string.operator_incorrect)
                .setMessage(sbCalc.toString() + "=" + szResult)
                .setPositiveButton(R.string.back, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.answers, (dialog, which) -> {
                    dialog.dismiss();
                    showAnswerDialog();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void showLevelDialog(){
        // The local array shadows the field of the same name, which is why the field is reached
        // through this.list.
        String[] list = new String[this.list.size()];
        for(int i = 0 ; i < this.list.size(); i++){
            list[i] = String.valueOf(this.list.get(i).getResult());
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.level)
                .setItems(list, (dialog, which) -> {
                    currentResultIndex = which;
                    clearSel();
                    clearText();
                    binding.tvResult.setText(""+this.list.get(currentResultIndex).getResult());
                })
                .create()
                .show();
    }

    private void showAnswerDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.answers)
                .setMessage(MessageFormat.format("{0}={1}", list.get(currentResultIndex).getAnswer(), list.get(currentResultIndex).getResult()))
                .setPositiveButton(R.string.ok, (dialog, which)->{
                    dialog.dismiss();
                })
                .create()
                .show();
    }
    private void next(){
        clearSel();
        clearText();
        currentResultIndex++;
        // Keeps currentResultIndex within 0..list.size()-1 so list.get below never goes out of range.
        if(currentResultIndex > list.size() - 1 ){
            currentResultIndex = 0;
        }
        binding.tvResult.setText(""+list.get(currentResultIndex).getResult());
    }
    private void clearText(){
        for(TextView tv : tvOperators){
            tv.setText("");
        }
    }
    private void clearSel(){
        for(TextView tv : tvOperators){
            tv.setSelected(false);
        }
    }
    private void initData(){
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
        list.clear();
        // Each entry is a solved expression with the display symbols, then "=", then its target;
        // the targets run 0 to 100 and then -1 to -100, 201 entries in all.
        String[] strings = new String[]  {
                "0+1+2+3-4×5+6+7-8+9=0",
                "0+1+2+3+4+5-6-7+8-9=1",
                "0+1+2+3×4+5+6-7-8-9=2",
                "0+1+2+3+4+5-6-7-8+9=3",
                "0+1+2+3+4-5×6+7+8+9=4",
                "0+1+2+3+4-5+6-7-8+9=5",
                "0+1+2+3×4+5-6-7+8-9=6",
                "0+1+2+3+4-5-6+7-8+9=7",
                "0+1+2+3+4×5+6-7-8-9=8",
                "0+1+2+3+4-5-6-7+8+9=9",
                "0+1+2+3+4×5-6+7-8-9=10",
                "0+1+2+3+4+5+6+7-8-9=11",
                "0+1+2+3+4×5-6-7+8-9=12",
                "0+1+2+3+4+5+6-7+8-9=13",
                "0+1+2+3+4×5-6-7-8+9=14",
                "0+1+2+3+4+5+6-7-8+9=15",
                "0+1+2+3+4+5×6-7-8-9=16",
                "0+1+2+3+4+5-6+7-8+9=17",
                "0+1+2+3×4+5+6-7+8-9=18",
                "0+1+2+3+4+5-6-7+8+9=19",
                "0+1+2+3×4+5+6-7-8+9=20",
                "0+1+2+3+4-5+6-7+8+9=21",
                "0+1+2+3+4×5+6+7-8-9=22",
                "0+1+2+3+4-5-6+7+8+9=23",
                "0+1+2+3+4×5+6-7+8-9=24",
                "0+1+2+3-4+5-6+7+8+9=25",
                "0+1+2+3+4×5+6-7-8+9=26",
                "0+1+2+3+4+5+6+7+8-9=27",
                "0+1+2+3+4×5-6+7-8+9=28",
                "0+1+2+3+4+5+6+7-8+9=29",
                "0+1+2+3+4+5×6+7-8-9=30",
                "0+1+2+3+4+5+6-7+8+9=31",
                "0+1+2+3+4+5×6-7+8-9=32",
                "0+1+2+3+4+5-6+7+8+9=33",
                "0+1+2+3+4+5×6-7-8+9=34",
                "0+1+2+3+4-5+6+7+8+9=35",
                "0+1+2+3×4+5+6-7+8+9=36",
                "0+1+2+3×4+5×6-7+8-9=37",
                "0+1+2+3+4×5+6+7+8-9=38",
                "0+1+2+3×4+5×6-7-8+9=39",
                "0+1+2+3+4+5+6×7-8-9=40",
                "0+1+2×3+4+5+6×7-8-9=41",
                "0+1+2+3+4×5+6-7+8+9=42",
                "0+1+2×3+4×5+6-7+8+9=43",
                "0+1+2+3+4×5-6+7+8+9=44",
                "0+1+2+3+4+5+6+7+8+9=45",
                "0+1+2+3+4+5×6+7+8-9=46",
                "0+1+2+3+4×5×6-7-8×9=47",
                "0+1+2+3+4+5×6+7-8+9=48",
                "0+1+2+3×4×5-6-7+8-9=49",
                "0+1+2+3+4+5×6-7+8+9=50",
                "0+1+2+3+4×5+6×7-8-9=51",
                "0+1+2×3+4×5+6×7-8-9=52",
                "0+1+2+3×4+5×6+7-8+9=53",
                "0+1+2+3÷4×5+6×7÷8×9=54",
                "0+1+2+3×4+5×6-7+8+9=55",
                "0+1+2+3+4+5+6×7+8-9=56",
                "0+1+2+3-4×5+6+7×8+9=57",
                "0+1+2+3+4+5+6×7-8+9=58",
                "0+1+2+3+4-5×6+7+8×9=59",
                "0+1+2+3×4×5÷6+7×8-9=60",
                "0+1+2+3+4×5×6+7-8×9=61",
                "0+1+2×3+4×5×6+7-8×9=62",
                "0+1+2+3×4+5+6×7-8+9=63",
                "0+1+2+3+4+5×6+7+8+9=64",
                "0+1+2+3×4×5-6+7-8+9=65",
                "0+1+2+3-4+5+6×7+8+9=66",
                "0+1+2+3+4×5+6×7+8-9=67",
                "0+1+2+3+4+5+6+7×8-9=68",
                "0+1+2+3+4×5+6×7-8+9=69",
                "0+1+2+3-4-5-6+7+8×9=70",
                "0+1+2+3-4×5+6+7+8×9=71",
                "0+1+2+3×4×5÷6×7+8-9=72",
                "0+1+2+3×4+5+6+7×8-9=73",
                "0+1+2+3+4+5+6×7+8+9=74",
                "0+1+2+3×4×5+6+7+8-9=75",
                "0+1+2+3+4-5+6+7×8+9=76",
                "0+1+2+3×4×5+6+7-8+9=77",
                "0+1+2+3+4-5-6+7+8×9=78",
                "0+1+2+3+4×5+6+7×8-9=79",
                "0+1+2+3-4+5-6+7+8×9=80",
                "0+1+2+3×4×5-6+7+8+9=81",
                "0+1+2+3-4-5+6+7+8×9=82",
                "0+1+2+3×4-5-6+7+8×9=83",
                "0+1+2-3+4-5+6+7+8×9=84",
                "0+1+2+3+4×5+6×7+8+9=85",
                "0+1+2+3+4+5+6+7×8+9=86",
                "0+1+2+3+4+5×6+7×8-9=87",
                "0+1+2+3+4+5-6+7+8×9=88",
                "0+1+2×3+4+5-6+7+8×9=89",
                "0+1+2+3+4-5+6+7+8×9=90",
                "0+1+2+3×4+5+6+7×8+9=91",
                "0+1+2+3×4+5×6+7×8-9=92",
                "0+1+2+3×4+5-6+7+8×9=93",
                "0+1+2-3+4+5+6+7+8×9=94",
                "0+1+2+3×4-5+6+7+8×9=95",
                "0+1+2×3×4×5-6×7+8+9=96",
                "0+1+2+3+4×5+6+7×8+9=97",
                "0+1+2×3+4×5+6+7×8+9=98",
                "0+1+2+3+4×5-6+7+8×9=99",
                "0+1+2+3+4+5+6+7+8×9=100",
                "0+1+2+3+4+5-6+7-8-9=-1",
                "0+1+2+3×4+5×6-7×8+9=-2",
                "0+1+2+3+4+5+6-7-8-9=-3",
                "0+1+2+3+4×5+6×7-8×9=-4",
                "0+1+2+3×4+5-6×7+8+9=-5",
                "0+1+2+3×4-5-6+7-8-9=-6",
                "0+1+2+3+4+5×6-7×8+9=-7",
                "0+1+2+3×4×5-6+7-8×9=-8",
                "0+1+2+3+4-5-6-7+8-9=-9",
                "0+1+2+3+4+5-6×7+8+9=-10",
                "0+1+2+3+4-5-6+7-8-9=-11",
                "0+1+2+3+4-5×6+7-8+9=-12",
                "0+1+2+3+4-5+6-7-8-9=-13",
                "0+1+2+3+4-5×6+7+8-9=-14",
                "0+1+2+3+4+5+6×7-8×9=-15",
                "0+1+2+3-4×5+6-7+8-9=-16",
                "0+1+2+3+4×5-6×7+8-9=-17",
                "0+1+2+3-4+5-6×7+8+9=-18",
                "0+1+2+3-4-5-6+7-8-9=-19",
                "0+1+2+3+4-5-6×7+8+9=-20",
                "0+1+2+3×4+5+6-7×8+9=-21",
                "0+1+2+3×4×5-6-7-8×9=-22",
                "0+1+2+3×4+5-6×7+8-9=-23",
                "0+1+2×3+4+5×6+7-8×9=-24",
                "0+1+2+3+4+5×6+7-8×9=-25",
                "0+1+2+3+4+5+6-7×8+9=-26",
                "0+1+2+3+4×5-6-7×8+9=-27",
                "0+1+2+3+4+5-6×7+8-9=-28",
                "0+1+2×3+4-5×6+7-8-9=-29",
                "0+1+2+3+4-5×6+7-8-9=-30",
                "0+1+2+3×4-5+6-7×8+9=-31",
                "0+1+2+3-4×5+6-7-8-9=-32",
                "0+1+2+3+4×5+6+7-8×9=-33",
                "0+1+2+3×4+5×6-7-8×9=-34",
                "0+1+2+3-4×5×6+7+8×9=-35",
                "0+1+2+3+4-5+6-7×8+9=-36",
                "0+1+2×3+4+5-6-7×8+9=-37",
                "0+1+2+3+4+5-6-7×8+9=-38",
                "0+1+2+3+4+5×6-7-8×9=-39",
                "0+1+2-3-4+5+6-7×8+9=-40",
                "0+1+2×3×4+5-6+7-8×9=-41",
                "0+1+2-3+4-5+6-7×8+9=-42",
                "0+1+2+3×4-5-6-7×8+9=-43",
                "0+1+2+3+4+5+6+7-8×9=-44",
                "0+1+2+3+4×5-6+7-8×9=-45",
                "0+1+2+3-4+5-6-7×8+9=-46",
                "0+1+2+3+4×5+6-7-8×9=-47",
                "0+1+2+3+4-5-6-7×8+9=-48",
                "0+1+2+3×4-5+6+7-8×9=-49",
                "0+1+2-3+4+5+6+7-8×9=-50",
                "0+1+2+3×4+5-6+7-8×9=-51",
                "0+1+2+3×4×5÷6+7-8×9=-52",
                "0+1+2+3×4+5+6-7-8×9=-53",
                "0+1+2+3+4-5+6+7-8×9=-54",
                "0+1+2+3-4×5+6-7×8+9=-55",
                "0+1+2+3+4+5-6+7-8×9=-56",
                "0+1+2+3-4×5-6×7+8-9=-57",
                "0+1+2+3+4+5+6-7-8×9=-58",
                "0+1+2+3+4×5-6-7-8×9=-59",
                "0+1+2-3+4-5+6+7-8×9=-60",
                "0+1+2+3×4-5-6+7-8×9=-61",
                "0+1+2+3×4-5×6-7×8+9=-62",
                "0+1+2+3×4-5+6-7-8×9=-63",
                "0+1+2+3-4+5-6+7-8×9=-64",
                "0+1+2+3×4+5-6-7-8×9=-65",
                "0+1+2+3+4-5-6+7-8×9=-66",
                "0+1+2+3+4-5×6-7×8+9=-67",
                "0+1+2+3+4-5+6-7-8×9=-68",
                "0+1+2×3+4+5-6-7-8×9=-69",
                "0+1+2+3+4+5-6-7-8×9=-70",
                "0+1+2-3×4×5-6-7+8-9=-71",
                "0+1+2×3-4×5+6+7-8×9=-72",
                "0+1+2+3-4×5+6+7-8×9=-73",
                "0+1+2+3-4-5-6+7-8×9=-74",
                "0+1+2+3×4-5-6-7-8×9=-75",
                "0+1+2+3-4-5+6-7-8×9=-76",
                "0+1+2×3-4+5-6-7-8×9=-77",
                "0+1+2+3-4+5-6-7-8×9=-78",
                "0+1+2×3+4-5-6-7-8×9=-79",
                "0+1+2+3+4-5-6-7-8×9=-80",
                "0+1+2-3-4-5×6-7×8+9=-81",
                "0+1+2-3×4×5-6×7+8+9=-82",
                "0+1×2-3×4×5-6×7+8+9=-83",
                "0+1+2×3+4-5×6+7-8×9=-84",
                "0+1+2+3+4-5×6+7-8×9=-85",
                "0+1+2×3-4×5+6-7-8×9=-86",
                "0+1+2+3-4×5+6-7-8×9=-87",
                "0+1+2+3+4×5-6×7-8×9=-88",
                "0+1+2×3-4×5×6+7+8+9=-89",
                "0+1+2+3-4×5×6+7+8+9=-90",
                "0+1+2-3+4-5×6+7-8×9=-91",
                "0+1+2×3-4-5×6+7-8×9=-92",
                "0+1+2+3-4-5×6+7-8×9=-93",
                "0+1+2+3×4+5-6×7-8×9=-94",
                "0+1×2+3×4+5-6×7-8×9=-95",
                "0+1+2-3-4×5×6+7+8+9=-96",
                "0+1×2-3-4×5×6+7+8+9=-97",
                "0+1+2×3+4+5-6×7-8×9=-98",
                "0+1+2+3+4+5-6×7-8×9=-99",
                "0+1+2-3×4×5-6×7+8-9=-100"
        };

        // The bound is fixed and must match the array length; a shorter array would throw
        // ArrayIndexOutOfBoundsException here.
        for(int i = 0; i < 201; i++)
        {
            // Each entry has one "=", giving two parts; a minus sign stays with the number, so
            // "...=-1" yields "-1" and parseInt gives -1.
            String[] split = strings[i].split("=");
            list.add(new Subject(split[0], Integer.parseInt(split[1])));
        }

    }
    /**
     * Pairs the stored solution expression, shown by the answer dialog, with the target that the
     * equals check and the level labels use.
     */
    class Subject{
        private String answer;
        private int result;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public Subject(String answer, int result) {
            this.answer = answer;
            this.result = result;
        }
    }
    /**
     * Carries a fixed slot index because the onCreate loop counter cannot be captured by a lambda.
     */
    class TextClick implements View.OnClickListener{
        private int index;

        public TextClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Deselecting every slot before selecting this one keeps exactly one slot selected
            // after a tap.
            clearSel();
            tvOperators[index].setSelected(true);
        }
    }
}
