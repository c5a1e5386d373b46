package com.mirevik.calc.study;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityDominoPageCreateBinding;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Random;

public class DominoPageCreateActivity extends AdActivity {
    private static final String TAG = DominoPageCreateActivity.class.getSimpleName();
    ActivityDominoPageCreateBinding binding;
    Paint diceBoundStrokePaint;
    Paint splitLinePaint;
    Drawable[] digitDrawables;
    RectF boardRect;
    RectF diceRect;
    TextPaint digitTextPaint;
    float cornerRadius;
    int dp1;
    int dp2;
    int dp4;
    int dp8;
    int dp16;
    int dp32;
    /**
     * Gap in bitmap pixels between tiles and around the board edge; it is also the inset used for
     * text and for the split line inside each tile.
     */
    int space = 20;
    /**
     * Last generated board; stays null until Generate succeeds, and the print button does nothing
     * while it is null.
     */
    private Bitmap boardBitmap;
    /**
     * True while the controls are collapsed; Generate sets it and switchTip flips it.
     */
    private boolean hideTip = false;
    /**
     * Mode index shared by the type dialog and createImage's branches: 0 pip images, 1 '+', 2 '-',
     * 3 '÷'.
     */
    private int selectType = 0;
    private String title;
    String[] types;
    /**
     * applyConstraintSet is edited by apply() to collapse the controls, while resetConstraintSet
     * keeps the untouched layout that reset() restores.
     */
    private final ConstraintSet applyConstraintSet = new ConstraintSet();
    private final ConstraintSet resetConstraintSet = new ConstraintSet();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDominoPageCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        // Falls back to a fixed title when the launching intent carries no name extra.
        if (title == null) {
            title = "Math Domino Sheet Print";
        }
        setToolbarTitle(title);

        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Index k holds the image for value k+1, so callers subtract 1 from a tile value; value 0
        // has no image.
        digitDrawables = new Drawable[9];
        digitDrawables[0] = ContextCompat.getDrawable(this, R.drawable.ic_p_one);
        digitDrawables[1] = ContextCompat.getDrawable(this, R.drawable.ic_p_two);
        digitDrawables[2] = ContextCompat.getDrawable(this, R.drawable.ic_p_three);
        digitDrawables[3] = ContextCompat.getDrawable(this, R.drawable.ic_p_four);
        digitDrawables[4] = ContextCompat.getDrawable(this, R.drawable.ic_p_five);
        digitDrawables[5] = ContextCompat.getDrawable(this, R.drawable.ic_p_six);
        digitDrawables[6] = ContextCompat.getDrawable(this, R.drawable.ic_p_seven);
        digitDrawables[7] = ContextCompat.getDrawable(this, R.drawable.ic_p_eight);
        digitDrawables[8] = ContextCompat.getDrawable(this, R.drawable.ic_p_nine);

        // Set constraint set
        applyConstraintSet.clone(binding.constraintLayout);
        // Both snapshots are taken from the inflated layout before any edit, so resetConstraintSet
        // can later bring back the original arrangement.
        resetConstraintSet.clone(binding.constraintLayout);

        // Validates the range, builds a board and collapses the controls; each failed check
        // returns early and leaves any earlier board on screen.
        binding.btnGen.setOnClickListener(view -> {
            String minVal = binding.tieMin.getText().toString();
            String maxVal = binding.tieMax.getText().toString();
            binding.tilMin.setError("");
            binding.tilMax.setError("");
            if (TextUtils.isEmpty(minVal)) {
                showError(binding.tilMin, getString(R.string.err_not_empty));
                return;
            }
            if (TextUtils.isEmpty(maxVal)) {
                showError(binding.tilMax, getString(R.string.err_not_empty));
                return;
            }
            int min;
            int max;
            try {
                min = Integer.parseInt(minVal);
                max = Integer.parseInt(maxVal);
            } catch (NumberFormatException e) {
                // Text that is not an integer is dropped without showing an error.
                return;
            }
            // Modes 1 and 3 refuse a zero minimum, since their tile values feed getRandomAdding,
            // which needs at least 1, and serve as the divisor in getRandomDividing.
            if (min == 0 && (selectType == 1 || selectType == 3)) {
                showError(binding.tilMin, getString(R.string.err_not_zero));
                return;
            }
            // Requires max to be at least 6 above min: min 3 with max 9 passes, while max 8 is
            // ignored with no message.
            if (min < max && ((max - min) >= 6)) {
                boardBitmap = createImage(selectType, min, max);
                binding.iv.setImageBitmap(boardBitmap);
                apply();
                // Marks the controls as collapsed so the next tap on ivClose runs reset().
                hideTip = true;
                binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_downward_black_24dp));
            }
        });
        // Composes the print page at fixed pixel positions on an 1800 x 2750 canvas and hands it
        // on as a saved PNG.
        binding.btnPrint.setOnClickListener(view -> {
            if (boardBitmap == null) return;
            // draw a new bitmap
            final Bitmap newBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(newBitmap);
            // RGB_565 stores no alpha, so the white fill supplies the page background.
            c.drawColor(Color.WHITE);

            // draw title text in the top
            Paint rectPaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
            Paint dashPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8f, 8f, 8f}, 8f);

            float textUnit = 50;
            float textTitleSize = 1.6f * textUnit;
            TextPaint titlePaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, textTitleSize);
            RectF titleRect = new RectF(0, 0, 1400, 150);
            float baselineY = PaintUtils.getBaselineY(0f, textUnit, titlePaint);
            c.save();
            // The title is centred in a 1400-wide box shifted 200 right, so it spans x 200 to
            // 1600, the same span as the rule and the tip text.
            c.translate(200, 150);
            c.drawText(title, titleRect.centerX(), baselineY, titlePaint);
            c.restore();
            // draw line below the title
            c.save();
            c.translate(200, 250);
            c.drawLine(0, 0, 1400, 0, rectPaint);
            c.restore();

            // draw tips
            float textSize = 0.7f * textUnit;
            titlePaint.setTextSize(textSize);
            titlePaint.setTextAlign(Paint.Align.LEFT);
            c.save();
            c.translate(200, 300);
            // StaticLayout wraps the tip at 1400 pixels; titlePaint was shrunk and left-aligned
            // just above for this text.
            StaticLayout layout = new StaticLayout(getString(R.string.domino_page_create_print_tip), titlePaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
            layout.draw(c);
            c.restore();

            c.save();
            c.translate(100, 500);
            // draw board image
            binding.iv.getDrawable();
            BitmapDrawable drawable = new BitmapDrawable(getResources(), boardBitmap);
            // Width is scaled to 1600 (32 * 50) and height by the same ratio: the 1300 x 1210
            // board becomes 1600 x 1489 after integer division, covering y 500 to 1989.
            drawable.setBounds(0, 0, 1600, boardBitmap.getHeight() * 32 * 50 / boardBitmap.getWidth());
            drawable.draw(c);
            c.restore();

            // draw logo in the bottom
            Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
            // The logo fills the 100 x 100 strip below the dashed line at y 2650, which is the
            // bottom of the page.
            logo.setBounds(150, 2650, 250, 2750);
            logo.draw(c);

            // draw dashed line and copyright in the bottom
            float lineY = 2650;
            c.drawLine(0, lineY, 1800, lineY, dashPaint);
            titlePaint.setTextScaleX(1);
            titlePaint.setTextSize(0.5f * textUnit);
            titlePaint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned at x 1600, half a text unit (25 px) below the dashed line.
            c.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1600, lineY + textUnit / 2f, titlePaint);

            if (newBitmap != null) {
                // saveImage writes the page as a PNG; its URI is passed to PrintTemplateActivity
                // under the key imageUri.
                Uri uri = new ShareUtils().saveImage(this, newBitmap, Bitmap.CompressFormat.PNG, 100);
                Intent action = new Intent(this, PrintTemplateActivity.class);
                action.putExtra("imageUri", uri);
                startActivity(action);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
        binding.ivClose.setOnClickListener(view -> switchTip());
        // Mode picker; the chosen index replaces selectType and relabels the button, and it takes
        // effect on the next Generate.
        binding.btnType.setOnClickListener(view -> {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.type_dialog_title)
                    .setSingleChoiceItems(types, selectType, (dialogInterface, i) -> {
                        selectType = i;
                        binding.btnType.setText(types[selectType]);
                        dialogInterface.dismiss();
                    })
                    .create();
            dialog.show();
        });
        // types is filled after the listener above is registered, but that listener only reads it
        // on a click, which comes after onCreate has returned.
        types = getResources().getStringArray(R.array.domino_page_create_type);
        binding.btnType.setText(types[selectType]);

        digitTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.gray), Paint.Align.CENTER, getResources().getDimensionPixelOffset(R.dimen.sp14));
        diceBoundStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), getResources().getDimensionPixelOffset(R.dimen.dp3));
        splitLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(this, R.color.black), getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));

        // dice size: 300 x 150, margin = space
        diceRect = new RectF(0, 0, 300, 150);
        // Corner radius is 20% of the tile height, which is 30 px.
        cornerRadius = diceRect.height() * 0.2f;
        // The board holds 4 columns and 7 rows with a gap on every side: 4*300+5*20 = 1300 wide
        // and 7*150+8*20 = 1210 tall.
        boardRect = new RectF(0, 0, diceRect.width() * 4 + space * 5, diceRect.height() * 7 + space * 8);
        for (Drawable digitDrawable : digitDrawables) {
            // Default bounds cover the left 150 x 150 half; createImage sets left or right half
            // bounds again before each draw.
            digitDrawable.setBounds(0, 0, (int) diceRect.width() / 2, (int) diceRect.height());
        }

    }

    /**
     * Renders 28 tiles for the given mode into a new bitmap the size of boardRect. min and max
     * matter only for modes 1 to 3, and max also picks the multiplier range in mode 3; any other
     * mode returns a blank white board.
     */
    private Bitmap createImage(int selectType, int min, int max) {
        Bitmap bitmap = Bitmap.createBitmap((int) boardRect.width(), (int) boardRect.height(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        if (selectType == 0) {
            // dot dominoes
            int[][] dominoData = new int[28][2]; // 28组数据
            int n = 0;
            // Lists every pair i <= j from 0 to 6, the 28-tile double-six set (7+6+...+1), left in
            // generation order without shuffling.
            for (int i = 0; i < 7; i++) {
                for (int j = i; j < 7; j++) {
                    dominoData[n][0] = i;
                    dominoData[n][1] = j;

                    n++;
                }
            }
            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < 4; j++) {
                    // The tile at row i, column j is entry i*4+j, so each of the 28 entries is
                    // drawn exactly once.
                    int[] data = dominoData[i * 4 + j];
                    c.save();
                    // x = space * (j + 1) + diceRect.width() * j
                    // y = space * (i + 1) + diceRect.height() * i
                    c.translate(space * (j + 1) + diceRect.width() * j, space * (i + 1) + diceRect.height() * i);
                    // Example: column 1, row 2 is translated to (20*2+300, 20*3+150*2) = (340,
                    // 360).
                    c.drawRoundRect(diceRect, cornerRadius, cornerRadius, diceBoundStrokePaint);
                    // A 0 half stays blank; values 1 to 6 use image value-1, drawn in the left
                    // (0..150) or right (150..300) half.
                    if (data[0] > 0) {
                        digitDrawables[data[0] - 1].setBounds(0, 0, (int) diceRect.width() / 2, (int) diceRect.height());
                        digitDrawables[data[0] - 1].draw(c);
                    }
                    if (data[1] > 0) {
                        digitDrawables[data[1] - 1].setBounds((int) diceRect.width() / 2, 0, (int) diceRect.width(), (int) diceRect.height());
                        digitDrawables[data[1] - 1].draw(c);
                    }
                    // draw split line
                    c.drawLine(diceRect.centerX(), diceRect.top + space, diceRect.centerX(), diceRect.bottom - space, splitLinePaint);
                    c.restore();
                }
            }
        } else if (selectType == 1) {
            // Seven values from MathUtils.randomNumber over min..max+1, sorted ascending before
            // pairing.
            int[] numbers = MathUtils.randomNumber(min, max + 1, 7);
            Arrays.sort(numbers);
            int[][] dominoData = new int[28][2];
            int n = 0;
            // Row i pairs numbers[i] with numbers[i]+j for j from 0 to 6-i, which gives 28 pairs
            // from seven numbers. The right value is numbers[i] plus an offset, not another drawn
            // number: a sorted list starting with 2 yields (2,2), (2,3) ... (2,8).
            for (int i = 0, v = 0; i < numbers.length; i++, v++) {
                for (int j = 0; j < 7 - v; j++) {
                    dominoData[n][0] = numbers[i];
                    dominoData[n][1] = numbers[i] + j;
                    n++;
                }
            }
            // Shuffled so the tiles are not laid out in generation order.
            MathUtils.shuffle(dominoData);

            // draw text
            RectF digitRect = new RectF(0, 0, diceRect.height() / 4f, diceRect.height() / 4f);
            TextPaint leftAlignPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.LEFT, 1.3f * digitRect.height());
            TextPaint rightAlignPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.RIGHT, 1.3f * digitRect.height());
            TextPaint splitPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.CENTER, 1.4f * digitRect.height());
            float leftTextY = PaintUtils.getBaselineY(digitRect, leftAlignPaint);
            float centerTextY = PaintUtils.getBaselineY(diceRect, leftAlignPaint);
            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < 4; j++) {
                    int[] data = dominoData[i * 4 + j];
                    c.save();
                    c.translate(space * (j + 1) + diceRect.width() * j, space * (i + 1) + diceRect.height() * i);
                    c.drawRoundRect(diceRect, cornerRadius, cornerRadius, diceBoundStrokePaint);

                    // Each half's value becomes two random addends that sum to it.
                    int[] leftDigits = getRandomAdding(data[0]);
                    int[] rightDigits = getRandomAdding(data[1]);
                    // draw left digit text
                    c.drawText(String.valueOf(leftDigits[0]), space, space + leftTextY, leftAlignPaint);
                    c.drawText(String.valueOf(leftDigits[1]), diceRect.width() / 2f - space, 3f * diceRect.height() / 4f + leftTextY - space, rightAlignPaint);
                    // draw right digit text
                    c.drawText(String.valueOf(rightDigits[0]), diceRect.width() / 2f + space, space + leftTextY, leftAlignPaint);
                    c.drawText(String.valueOf(rightDigits[1]), diceRect.width() - space, 3f * diceRect.height() / 4f + leftTextY - space, rightAlignPaint);
                    // draw split text
                    c.drawText("+", diceRect.centerX() / 2f, centerTextY, splitPaint);
                    c.drawText("+", diceRect.centerX() / 2f + diceRect.height(), centerTextY, splitPaint);

                    // draw split line
                    c.drawLine(diceRect.centerX(), diceRect.top + space, diceRect.centerX(), diceRect.bottom - space, splitLinePaint);
                    c.restore();
                }
            }
        } else if (selectType == 2) {
            // Same pairing and shuffle as mode 1; only the expressions drawn on the tiles differ.
            int[] numbers = MathUtils.randomNumber(min, max + 1, 7);
            Arrays.sort(numbers);
            int[][] dominoData = new int[28][2];
            int n = 0;
            for (int i = 0, v = 0; i < numbers.length; i++, v++) {
                for (int j = 0; j < 7 - v; j++) {
                    dominoData[n][0] = numbers[i];
                    dominoData[n][1] = numbers[i] + j;
                    n++;
                }
            }
            MathUtils.shuffle(dominoData);
            // draw text
            RectF digitRect = new RectF(0, 0, diceRect.height() / 4f, diceRect.height() / 4f);
            TextPaint leftAlignPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.LEFT, 1.3f * digitRect.height());
            TextPaint rightAlignPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.RIGHT, 1.3f * digitRect.height());
            TextPaint splitPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.CENTER, 1.4f * digitRect.height());
            float leftTextY = PaintUtils.getBaselineY(digitRect, leftAlignPaint);
            float centerTextY = PaintUtils.getBaselineY(diceRect, leftAlignPaint);

            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < 4; j++) {
                    int[] data = dominoData[i * 4 + j];
                    c.save();
                    c.translate(space * (j + 1) + diceRect.width() * j, space * (i + 1) + diceRect.height() * i);
                    c.drawRoundRect(diceRect, cornerRadius, cornerRadius, diceBoundStrokePaint);

                    // Each half shows its value minus a random smaller number.
                    int[] leftDigits = getRandomSubtract(data[0]);
                    int[] rightDigits = getRandomSubtract(data[1]);
                    // draw left digit text
                    c.drawText(String.valueOf(leftDigits[0]), space, space + leftTextY, leftAlignPaint);
                    c.drawText(String.valueOf(leftDigits[1]), diceRect.width() / 2f - space, 3f * diceRect.height() / 4f + leftTextY - space, rightAlignPaint);
                    // draw right digit text
                    c.drawText(String.valueOf(rightDigits[0]), diceRect.width() / 2f + space, space + leftTextY, leftAlignPaint);
                    c.drawText(String.valueOf(rightDigits[1]), diceRect.width() - space, 3f * diceRect.height() / 4f + leftTextY - space, rightAlignPaint);
                    // draw split text
                    c.drawText("-", diceRect.centerX() / 2f, centerTextY, splitPaint);
                    c.drawText("-", diceRect.centerX() / 2f + diceRect.height(), centerTextY, splitPaint);

                    // draw split line
                    c.drawLine(diceRect.centerX(), diceRect.top + space, diceRect.centerX(), diceRect.bottom - space, splitLinePaint);
                    c.restore();
                }
            }
        } else if (selectType == 3) {
            // Same pairing and shuffle as modes 1 and 2.
            int[] numbers = MathUtils.randomNumber(min, max + 1, 7);
            Arrays.sort(numbers);
            int[][] dominoData = new int[28][2];
            int n = 0;
            for (int i = 0, v = 0; i < numbers.length; i++, v++) {
                for (int j = 0; j < 7 - v; j++) {
                    dominoData[n][0] = numbers[i];
                    dominoData[n][1] = numbers[i] + j;
                    n++;
                }
            }
            MathUtils.shuffle(dominoData);

            // draw text
            RectF digitRect = new RectF(0, 0, diceRect.height() / 4f, diceRect.height() / 4f);
            TextPaint leftAlignPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.LEFT, 1.3f * digitRect.height());
            TextPaint rightAlignPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.RIGHT, 1.3f * digitRect.height());
            TextPaint splitPaint = PaintUtils.createTextPaint(ContextCompat.getColor(this, R.color.black), Paint.Align.CENTER, 1.4f * digitRect.height());
            float leftTextY = PaintUtils.getBaselineY(digitRect, leftAlignPaint);
            float centerTextY = PaintUtils.getBaselineY(diceRect, leftAlignPaint);

            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < 4; j++) {
                    int[] data = dominoData[i * 4 + j];
                    c.save();
                    c.translate(space * (j + 1) + diceRect.width() * j, space * (i + 1) + diceRect.height() * i);
                    c.drawRoundRect(diceRect, cornerRadius, cornerRadius, diceBoundStrokePaint);

                    // Each half shows a multiple of its value divided by that value, with max
                    // choosing the multiplier range.
                    int[] leftDigits = getRandomDividing(data[0], max);
                    int[] rightDigits = getRandomDividing(data[1], max);
                    // draw left digit text
                    c.drawText(String.valueOf(leftDigits[0]), space, space + leftTextY, leftAlignPaint);
                    c.drawText(String.valueOf(leftDigits[1]), diceRect.width() / 2f - space, 3f * diceRect.height() / 4f + leftTextY - space, rightAlignPaint);
                    // draw right digit text
                    c.drawText(String.valueOf(rightDigits[0]), diceRect.width() / 2f + space, space + leftTextY, leftAlignPaint);
                    c.drawText(String.valueOf(rightDigits[1]), diceRect.width() - space, 3f * diceRect.height() / 4f + leftTextY - space, rightAlignPaint);
                    // draw split text
                    c.drawText("÷", diceRect.centerX() / 2f, centerTextY, splitPaint);
                    c.drawText("÷", diceRect.centerX() / 2f + diceRect.height(), centerTextY, splitPaint);

                    // draw split line
                    c.drawLine(diceRect.centerX(), diceRect.top + space, diceRect.centerX(), diceRect.bottom - space, splitLinePaint);
                    c.restore();
                }
            }
        }

        return bitmap;
    }

    /**
     * Splits number into {n, number-n} with n in 1..number-1; for example, 5 with nextInt(4)
     * returning 2 gives {3, 2}. The value 1 is handled separately because Random.nextInt throws
     * for a bound below 1, so number must be at least 1.
     */
    private int[] getRandomAdding(int number) {
        if (number == 1) {
            return new int[]{1, 0};
        }
        int n = new Random().nextInt(number - 1) + 1;
        return new int[]{n, number - n};
    }

    /**
     * Returns {number, k}. k is 1..number-1 when number is above 1 (6 gives a k from 1 to 5),
     * always 0 when number is 1 because nextInt(1) only yields 0, and 0 for zero or negative
     * numbers.
     */
    private int[] getRandomSubtract(int number) {
        if (number > 1) {
            return new int[]{number, new Random().nextInt(number - 1) + 1};
        } else if (number == 1) {
            return new int[]{number, new Random().nextInt(number)};
        } else {
            return new int[]{number, 0};
        }
    }

    /**
     * Returns the dividend and the divisor, where the dividend is a whole multiple of number. When
     * max <= 9 the multiplier is 2..8; otherwise it is 2..number-1, or 2 when number is below 3.
     * For example, number 4 with multiplier 3 gives 12 ÷ 4.
     */
    private int[] getRandomDividing(int number, int max) {
        if (max <= 9) {
            return new int[]{(new Random().nextInt(7) + 2) * number, number};
        } else {
            // Example with max above 9: number 12 gives a bound of 10, so the multiplier is 2..11
            // and the dividend is 24..132.
            return new int[]{(new Random().nextInt(Math.max(number - 2, 1)) + 2) * number, number};
        }
    }

    /**
     * When hideTip is true the controls are collapsed, so this restores the original layout and
     * shows the close icon; otherwise it collapses them and shows the down arrow. The flag flips
     * after either branch.
     */
    private void switchTip(){
        if (hideTip) {
            reset();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_close_24));
        } else {
            apply();
            binding.ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_downward_black_24dp));
        }
        hideTip = !hideTip;
    }

    /**
     * Pins the controls panel's bottom to the app bar's bottom and frees its top, moving the panel
     * up to the app bar; repeating the call produces the same constraints.
     */
    private void apply() {
        // ConstraintSet 是隐藏 tip 的 ConstraintSet
        Log.d(TAG, "constrainHeight ==> 0");
        // beginDelayedTransition must run before applyTo so the constraint change animates instead
        // of jumping.
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        applyConstraintSet.connect(binding.controls.getId(), ConstraintSet.BOTTOM, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        applyConstraintSet.clear(binding.controls.getId(), ConstraintSet.TOP);
        applyConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Reapplies the layout snapshot taken in onCreate, animated the same way as apply().
     */
    private void reset() {
        TransitionManager.beginDelayedTransition(binding.constraintLayout);
        resetConstraintSet.applyTo(binding.constraintLayout);
    }

    /**
     * Shows the message under the field and moves focus to its text box, so the user lands on the
     * rejected input.
     */
    private void showError(TextInputLayout textInputLayout, String message) {
        textInputLayout.setError(message);
        textInputLayout.getEditText().setFocusable(true);
        textInputLayout.getEditText().setFocusableInTouchMode(true);
        textInputLayout.getEditText().requestFocus();
    }
}
