/*
 * Aspect-ratio calculator. The user enters an original width and height plus a new width, a new
 * height or a target ratio, and button handlers fill in the missing side by proportion, reduce the
 * size by its greatest common divisor, or list every smaller integer size with the same ratio. An
 * inner GameView draws the original size as a blue rectangle centred in a square grey area.
 * onCreate builds a Markwon renderer for the table output, wires the handlers, then inserts
 * GameView into the constraint layout in code. The handlers share state only through the edit-text
 * contents and the two preset indices.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.databinding.ActivityRatioToolsBinding;
import com.mirevik.protocal.R;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.math.BigDecimal;
import java.util.concurrent.Executors;

public class RatioToolsActivity extends AdActivity {

    private static final String TAG = "RatioToolsActivity";
    String title;
    ActivityRatioToolsBinding binding;
    Markwon markwon;
    /**
     * Ratio presets for the new-size fields; each entry is split on ":" into width and height.
     */
    String [] preSetValues = new String[]{"16:9","16:10","4:3","2:1","1618:1000"};
    int currentPreSetValueIndex = 0;
    int currentPreSetSizeValueIndex = 0;
    /**
     * preSetSizeNames and preSetSizeValues are parallel arrays: the dialog shows a name, and the
     * chosen index reads the value at the same position, so both must keep the same length and
     * order.
     */
    String [] preSetSizeNames = new String[]{"(1K HDTV) 1920:1080","(1K HDTV) 1080:1920","1600:1200","2560:1600","(4K) 3840:2160","(5K) 5120:2880","(8K) 7680:4320","(A4) 297:210","(A4) 210:297","(A3) 297:420","(A5) 148:210","1024:768","1366:768","1280:800","(NTSC) 720:486","(PAL) 720:576"};
    String [] preSetSizeValues = new String[]{"1920:1080","1080:1920","1600:1200","2560:1600","3840:2160","5120:2880","7680:4320","297:210","210:297","297:420","148:210","1024:768","1366:768","1280:800","720:486","720:576"};
    int dp8;
    GameView gameView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRatioToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Ratio Tools";
        }
        setToolbarTitle(title);
        dp8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        // Markwon with table and LaTeX plugins renders the markdown table that getAllLessRatio
        // returns into tvAllSize.
        markwon = Markwon.builder(this)
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelOffset(com.mirevik.calc.practice.R.dimen.sp16), builder -> {
                    builder.inlinesEnabled(true);
                    builder.blocksEnabled(true);
                    builder.executorService(Executors.newCachedThreadPool());
                    builder.theme().blockHorizontalAlignment(0);
                    builder.theme().blockPadding(new JLatexMathTheme.Padding(dp8, dp8, dp8, dp8));
                }))
                .usePlugin(TablePlugin.create(builder -> {
                    builder.tableBorderColor(Color.DKGRAY)
                            .tableBorderWidth(1)
                            .tableCellPadding(1)
                            .tableHeaderRowBackgroundColor(Color.LTGRAY)
                            .tableEvenRowBackgroundColor(Color.WHITE)
                            .tableOddRowBackgroundColor(Color.LTGRAY);
                }))
                .build();

        binding.btnAllSize.setOnClickListener(view->{
            if (!TextUtils.isEmpty(binding.etW.getText().toString()) && !TextUtils.isEmpty(binding.etH.getText().toString())) {
                // Both inputs are parsed as floats and then truncated to int, so 16.9 becomes 16;
                // text that is not a number makes parseFloat throw NumberFormatException.
                String result = getAllLessRatio((int)Float.parseFloat(binding.etW.getText().toString()), (int)Float.parseFloat(binding.etH.getText().toString()));
                markwon.setMarkdown(binding.tvAllSize,
                        result);
            }
        });
        binding.btnPresetValueSize.setOnClickListener(view->{
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(com.mirevik.calc.practice.R.string.option)
                    .setSingleChoiceItems(preSetSizeNames, currentPreSetSizeValueIndex, (dialogInterface, which) -> {
                        currentPreSetSizeValueIndex = which;
                        // A preset size fills the original width and height fields and redraws the
                        // preview at once; the ratio preset below fills only the new-size fields
                        // and leaves the preview unchanged.
                        String [] ratio_set = preSetSizeValues[currentPreSetSizeValueIndex].split(":");
                        binding.etW.setText(ratio_set[0]);
                        binding.etH.setText(ratio_set[1]);
                        gameView.set(Float.parseFloat(ratio_set[0]),
                                Float.parseFloat(ratio_set[1]));
                        dialogInterface.dismiss();
                    })
                    .create();
            alertDialog.show();});
        binding.btnPresetValue.setOnClickListener(view->{
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(com.mirevik.calc.practice.R.string.option)
                    .setSingleChoiceItems(preSetValues, currentPreSetValueIndex, (dialogInterface, which) -> {
                        currentPreSetValueIndex = which;
                        String [] ratio_set = preSetValues[currentPreSetValueIndex].split(":");
                        binding.etNewW.setText(ratio_set[0]);
                        binding.etNewH.setText(ratio_set[1]);
                        dialogInterface.dismiss();
                    })
                    .create();
            alertDialog.show();
        });
        // Branch priority is: a new width yields new_h = new_w*h/w; otherwise a new height yields
        // the width; otherwise the size is reduced. For example, 1920 by 1080 with new width 1280
        // gives 720.0. With both new fields empty, the GCD of 120 gives 16.0 and 9.0; a GCD of 1
        // leaves the fields empty.
        binding.btnCalcRatio.setOnClickListener(view->{
            if (!TextUtils.isEmpty(binding.etW.getText().toString()) && !TextUtils.isEmpty(binding.etH.getText().toString())) {
                float w = Float.parseFloat(binding.etW.getText().toString());
                float h = Float.parseFloat(binding.etH.getText().toString());

                if (!TextUtils.isEmpty(binding.etNewW.getText().toString())) {
                    float new_w = Float.parseFloat(binding.etNewW.getText().toString());
                    float new_h = new_w * h / w;
                    binding.etNewH.setText(String.valueOf(new_h));
                } else if  (!TextUtils.isEmpty(binding.etNewH.getText().toString())) {
                    float new_h = Float.parseFloat(binding.etNewH.getText().toString());
                    float new_w =  new_h * w / h;
                    binding.etNewW.setText(String.valueOf(new_w));
                } else if (TextUtils.isEmpty(binding.etNewW.getText().toString())&&TextUtils.isEmpty(binding.etNewH.getText().toString())) {
                    // The GCD is taken on the int-truncated sides, but the division below uses the
                    // original float values.
                    int gcd = MathUtils.getGCD((int)w,(int)h);
                    if (gcd!=1) {
                        binding.etNewW.setText(String.valueOf(w/gcd));
                        binding.etNewH.setText(String.valueOf(h/gcd));
                    }
                }
            }
        });
        // Both new fields must hold a ratio, and at least one original side must be filled. A
        // filled original width wins, and the height is recomputed over any existing value;
        // otherwise the width is computed from the height. For example, ratio 4:3 with width 800
        // gives 3*800/4 = 600.
        binding.btnCalcWh.setOnClickListener(view->{
            if (!TextUtils.isEmpty(binding.etNewH.getText().toString()) && !TextUtils.isEmpty(binding.etNewW.getText().toString())) {
                if (!(TextUtils.isEmpty(binding.etW.getText().toString())&&TextUtils.isEmpty(binding.etH.getText().toString()))) {
                    if (!TextUtils.isEmpty(binding.etW.getText().toString())) {
                        float new_w = Float.parseFloat(binding.etNewW.getText().toString());
                        if (new_w == 0) return;
                        float new_h = Float.parseFloat(binding.etNewH.getText().toString());
                        float w = Float.parseFloat(binding.etW.getText().toString());
                        float h = new_h * w / new_w;
                        // Going through BigDecimal strips trailing zeros, so 600.0 displays as
                        // 600, unlike the raw float text that btnCalcRatio writes.
                        binding.etH.setText(new BigDecimal(String.valueOf(h)).stripTrailingZeros().toPlainString());
                        gameView.set(w,h);
                    } else if (!TextUtils.isEmpty(binding.etH.getText().toString())) {
                        float new_w = Float.parseFloat(binding.etNewW.getText().toString());
                        float new_h =  Float.parseFloat(binding.etNewH.getText().toString());
                        if (new_h == 0) return;
                        float h = Float.parseFloat(binding.etH.getText().toString());
                        float w = new_w * h / new_h;
                        binding.etW.setText(new BigDecimal(String.valueOf(w)).stripTrailingZeros().toPlainString());
                        gameView.set(w,h);
                    }
                }
            }
        });
        // Clearing both new fields lets btnCalcRatio reach its GCD branch on the next tap.
        binding.tvNewSize.setOnClickListener(view->{
            binding.etNewH.setText("");
            binding.etNewW.setText("");
        });
        // The view is created in code and given a resource id because ConstraintSet addresses
        // views only by id.
        gameView = new GameView(this);
        gameView.setId(com.mirevik.calc.practice.R.id.game_view);
        binding.innerLayout.addView(gameView);
        int dp16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        // 包装对象
        ConstraintSet set = new ConstraintSet();
        // 克隆当前布局的约束，就是整个根布局
        set.clone(binding.innerLayout);
        // Places the preview below et_new_h with 16dp margins on each side. MATCH_CONSTRAINT with
        // dimension ratio "1" makes it a square as wide as the space allows. btnAllSize is then
        // re-anchored below it so the view sits in the vertical flow.
        set.connect(gameView.getId(),ConstraintSet.TOP,com.mirevik.calc.practice.R.id.et_new_h,ConstraintSet.BOTTOM,dp16);
        // 左
        set.connect(gameView.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,dp16);
        // 右
        set.connect(gameView.getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,dp16);
        set.constrainHeight(gameView.getId(),ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(gameView.getId(),ConstraintSet.MATCH_CONSTRAINT);
        set.setDimensionRatio(gameView.getId(),"1");
        set.connect(binding.btnAllSize.getId(),ConstraintSet.TOP,gameView.getId(),ConstraintSet.BOTTOM,dp16);
        // 设置
        set.applyTo(binding.innerLayout);
        // post defers init until after layout, so getWidth and getHeight are already set when set
        // computes the rectangle.
        gameView.post(()->{
            if(!TextUtils.isEmpty(binding.etW.getText().toString())&&!(TextUtils.isEmpty(binding.etH.getText().toString()))){
                float w = Float.parseFloat(binding.etW.getText().toString());
                float h = Float.parseFloat(binding.etH.getText().toString());
                gameView.init(w,h);
            } else {
                gameView.init(0,0);
            }
        });
    }

    /**
     * Preview of the entered aspect ratio; rect is in this view's pixel coordinates.
     */
    class GameView extends View {
        boolean initialized = false;
        RectF rect;
        Paint fillPaint;

        public GameView(Context context) {
            super(context);
            fillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),com.mirevik.calc.practice.R.color.blue));
        }

        /**
         * Fits w:h inside the view. A wider shape takes the full width and is centred vertically;
         * otherwise it takes the full height and is centred horizontally. For example, a 600-pixel
         * view with 16:9 gives vh = 9*600/16 = 337.5 and top = 131.25. Non-positive sizes keep the
         * previous rect but still invalidate.
         */
        public void set(float w, float h) {
            if (w > 0 && h > 0) {
                float vw = getWidth();
                float vh = getHeight();
                float left = 0F;
                float top = 0F;
                if (w>h) {
                    vh = h * vw / w;
                    top = (getHeight()-vh) / 2.0F;
                } else {
                    vw = w * vh / h;
                    left = (getWidth()-vw) / 2.0F;
                }
                rect = new RectF(left,top,left+vw,top+vh);
            }
            invalidate();
        }

        /**
         * initialized gates onDraw, so nothing is painted until the first post-layout call.
         */
        public void init(float w,float h) {
            set(w,h);
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.drawColor(Color.LTGRAY);
                if (rect != null) {
                    canvas.drawRect(rect,fillPaint);
                }
            }
        }
    }

    /**
     * For each ww from 1 to w-1, it keeps the pair (w-ww):(w-ww)*h/w when that height is a whole
     * number, which lists smaller integer sizes with the ratio w:h from largest down. The pairs go
     * into a markdown table with four per row after a row-number column. For example, w=4 and h=2
     * checks 6, 4 and 2 against 4, so only 2:1 passes, giving the row "1 | 2:1 | ".
     */
    private String getAllLessRatio(int w, int h) {
        StringBuilder sb = new StringBuilder();
        sb.append("L | 1 | 2 | 3 | 4 \n:---: | :---: | :---: | :---: | :---:");
        int index = 0;
        int num = 1;
        for (int i = 0; i < w-1; i++) {
            int ww = i+1;
            int hh = (w-ww)*h;
            if(hh%w==0) {
                hh = hh/w;
                // A new row number is started before every fourth kept pair.
                if (index%4==0){
                    sb.append("\n");
                    sb.append(num);
                    sb.append(" | ");
                    num ++;
                }
                sb.append(w-ww);
                sb.append(":");
                sb.append(hh);
                // The separator is omitted after the fourth cell so a full row ends cleanly; a
                // shorter last row keeps its trailing separator.
                if (index%4 != 3) {
                    sb.append(" | ");
                }
                ++index;
            }
        }
        return sb.toString();
    }
}
