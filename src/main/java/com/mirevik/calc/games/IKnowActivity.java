/*
 * Runs a six-card binary mind-reading trick and can render a printable sheet of the same cards.
 * Each string in nums lists the numbers from 1 to 63 whose bit at that card's index is set. The
 * start, yes and no buttons step current through the cards, and each yes adds the matching power
 * of two from numbers to num. After all six answers, end() shows the total. The print menu item
 * draws each card with createCard, lays the six out on one large bitmap in genPrintPage, saves it
 * as a PNG and opens PrintTemplateActivity with its Uri.
 */
package com.mirevik.calc.games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.Locale;

public class IKnowActivity extends AdActivity {

    private static final String TAG = "IKnowActivity";

    Button btnStart;
    Button btnYes;
    Button btnNo;
    TextView tvNums;
    TextView tvAnswer;
    Button btnRestart;
    CardView cardView;
    String title;

    /**
     * Card i holds exactly the numbers 1 to 63 with bit i set, so the set of yes answers spells
     * out the hidden number in binary; 13 (1 + 4 + 8) appears only on cards 1, 3 and 4. The array
     * length drives both the quiz end test and the print loop, so colors and numbers need at least
     * as many entries.
     */
    String[] nums = {"1 3 5 7 9 11 13 15\n17 19 21 23 25 27 29 31\n33 35 37 39 41 43 45 47\n49 51 53 55 57 59 61 63",
            "2 3 6 7 10 11 14 15\n18 19 22 23 26 27 30 31\n34 35 38 39 42 43 46 47\n50 51 54 55 58 59 62 63",
            "4 5 6 7 12 13 14 15\n20 21 22 23 28 29 30 31\n36 37 38 39 44 45 46 47\n52 53 54 55 60 61 62 63",
            "8 9 10 11 12 13 14 15\n24 25 26 27 28 29 30 31\n40 41 42 43 44 45 46 47\n56 57 58 59 60 61 62 63",
            "16 17 18 19 20 21 22 23\n24 25 26 27 28 29 30 31\n48 49 50 51 52 53 54 55\n56 57 58 59 60 61 62 63",
            "32 33 34 35 36 37 38 39\n40 41 42 43 44 45 46 47\n48 49 50 51 52 53 54 55\n56 57 58 59 60 61 62 63"
    };

    /**
     * Index of the card on screen; start and restart set it to 0, and it is compared against
     * nums.length to detect the end.
     */
    int current = 0;
    /**
     * Background colour per card index, filled in onCreate and read by nextCard as
     * colors[current].
     */
    int colors[] = new int[6];
    /**
     * Running total of yes answers, zeroed only by this initialiser and by restart; start leaves
     * it as is, which works because start is shown only before the first round and after restart.
     */
    int num = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_iknow, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_print) {
            genPrintPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders one 680x600 card: a "Card no" header strip above the card's numbers, inside a
     * rounded border. Newlines are flattened to spaces so StaticLayout rewraps the numbers to its
     * own 600px width instead of keeping the four fixed rows.
     */
    private Bitmap createCard(String text, int no) {
       text = text.replace("\n", " ");

        TextPaint p = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, 58);
        Paint pTitle = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 64);

        Rect r1 = new Rect(0, 0, 640, 80);

        // Centres the title vertically in r1: font-metric top is negative, so for the 0..80 strip
        // baseline = (80 - top - bottom) / 2 puts the glyph box midway.
        float baseline1 = (r1.bottom + r1.top - pTitle.getFontMetrics().top - pTitle.getFontMetrics().bottom) / 2;

        Paint pBorder = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
        Bitmap b = Bitmap.createBitmap(680, 600, Bitmap.Config.RGB_565);

        Canvas c = new Canvas(b);

        // bg
        c.drawColor(Color.WHITE);
        c.save();

        c.translate(40, 20);
        c.drawText("Card " + no, r1.centerX(), baseline1, pTitle);

        // Undoes the (40, 20) shift so the next translate starts again from the bitmap origin.
        c.restore();

        c.save();

        // Body text starts at y 140, below the header divider, which lands at y 100 in bitmap
        // coordinates (80 plus the later 20px inset).
        c.translate(40, 140);

        StaticLayout staticLayout;
        // StaticLayout.Builder exists from API 23; older devices fall back to the deprecated
        // constructor with the same width and centring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), p, 600).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        } else {
            staticLayout = new StaticLayout(text, p, 600, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        }
        staticLayout.draw(c);
        c.restore();

        // Border and divider are drawn last, over the text, with a 20px inset: the 640x560 box
        // spans 20..660 by 20..580 of the 680x600 bitmap.
        c.translate(20, 20);
        c.drawRoundRect(new RectF(0, 0, 640, 560), 40, 40, pBorder);
        c.drawLine(0, 80, 640, 80, pBorder);

        return b;
    }


    private void genPrintPage() {

        Bitmap b = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);

        Canvas c = new Canvas(b);

        // bg
        c.drawColor(Color.WHITE);

        Paint pAction = PaintUtils.createStrokePaint(Color.BLACK, 2);

        Paint pDash = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        Paint p = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50 * 1.6f);
        RectF r = new RectF(0, 0, 1400, 150);
        float baseline = (r.top + r.bottom - (p.getFontMetrics().bottom + p.getFontMetrics().top)) / 2;

        c.save();

        c.translate(200, 200);
        c.drawRoundRect(r, 50 * 0.3f, 50 * 0.3f, pAction);
        c.drawText(title, r.centerX(), baseline, p);

        c.restore();

        c.save();

        c.translate(200, 500);

        // Cards fill a two-column grid with x = i % 2 and y = i / 2, each cell 700px apart. Card 6
        // (i = 5) lands at column 1, row 2, which is (900, 1900) on the sheet, and it ends at y
        // 2500.
        for (int i = 0; i < nums.length; i++) {
            int x = i % 2;
            int y = i / 2;
            Log.d(TAG, MessageFormat.format("{0} {1} ", x, y));
            Bitmap bb = createCard(nums[i], i+1);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bb);
            // Bounds of 700x600 stretch the 680px-wide card bitmap slightly to fill the 700px
            // column step.
            drawable.setBounds(0, 0, 700, 600);
            c.save();
            c.translate(x * 50 * 14, y * 50 * 14);
            drawable.draw(c);
            c.restore();
        }
        c.restore();

        // logo
        int logoSize = 100;
        Drawable logo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo occupies the square 150..250 by 2650..2750, inside the footer strip below the
        // dashed line.
        logo.setBounds(150, 2750 - logoSize, 150 + logoSize, 2750);
        logo.draw(c);

        c.drawLine(0, 2750 - 100, 1800, 2750 - 100, pDash);

        // copyright
        p.setTextScaleX(1.0f);
        // The title paint is reused for the footer and shrunk to 25px. The text stays centred, at
        // x 1400 with baseline 2650 + 25 = 2675.
        p.setTextSize(50 * 0.5f);
        c.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), 1400, 2750 - 100 + 50 / 2f, p);

        // The sheet is reachable only through this Uri, which is passed to PrintTemplateActivity
        // as the imageUri extra.
        Uri uri = new ShareUtils().saveImage(this, b, Bitmap.CompressFormat.PNG, 100);

        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iknow);

        // The title comes from the launching intent's name extra and is used both in the toolbar
        // and on the printed sheet; the fallback gives genPrintPage a title to draw when the extra
        // is absent.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "I Know";
        }
        setToolbarTitle(title);

        cardView = findViewById(R.id.card);
        btnStart = findViewById(R.id.btn_start);
        btnYes = findViewById(R.id.btn_yes);
        btnNo = findViewById(R.id.btn_no);
        tvNums = findViewById(R.id.tv_nums);
        tvAnswer = findViewById(R.id.tv_answer);
        btnRestart = findViewById(R.id.btn_restart);

        colors[0] = ContextCompat.getColor(this, R.color.light_yellow);
        colors[1] = ContextCompat.getColor(this, R.color.light_red);
        colors[2] = ContextCompat.getColor(this, R.color.light_purple);
        colors[3] = ContextCompat.getColor(this, R.color.light_blue);
        colors[4] = ContextCompat.getColor(this, R.color.light_green);
        colors[5] = ContextCompat.getColor(this, R.color.light_orange);

        // Start shows the answer controls and begins at card 0; nextCard then replaces the white
        // background with colors[0].
        btnStart.setOnClickListener(v -> {
            current = 0;

            btnYes.setVisibility(View.VISIBLE);
            btnNo.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);

            btnStart.setVisibility(View.INVISIBLE);
            btnRestart.setVisibility(View.INVISIBLE);

            tvNums.setText(nums[current]);
            cardView.setCardBackgroundColor(0xffffffff);
            nextCard();
        });

        // Restart returns to the tip screen and zeroes num and current so the next round starts
        // from nothing.
        btnRestart.setOnClickListener(v -> {
            btnStart.setVisibility(View.VISIBLE);
            btnRestart.setVisibility(View.INVISIBLE);

            tvNums.setText(R.string.iknow_tip);

            num = 0;
            current = 0;
        });

        btnYes.setOnClickListener(v -> {
            // Adds this card's power of two before advancing; swapping these lines would credit
            // the next card's value. Answering yes on cards 1, 3 and 4 gives 1 + 4 + 8 = 13.
            num += numbers[current];
            current++;
            if (current >= nums.length) {
                end();
            } else {
                nextCard();
            }
        });

        // No only advances; after the sixth answer current is 6, and end() shows the total instead
        // of indexing past the arrays.
        btnNo.setOnClickListener(v -> {
            current++;
            if (current >= nums.length) {
                end();
            } else {
                nextCard();
            }
        });

        btnYes.setVisibility(View.INVISIBLE);
        btnNo.setVisibility(View.INVISIBLE);
        tvAnswer.setVisibility(View.INVISIBLE);

        btnStart.setVisibility(View.VISIBLE);
        btnRestart.setVisibility(View.INVISIBLE);

        tvNums.setText(R.string.iknow_tip);
    }

    /**
     * Needs current below nums.length, which every caller checks or sets first.
     */
    private void nextCard() {
        tvNums.setText(nums[current]);
        cardView.setCardBackgroundColor(colors[current]);
    }

    /**
     * Shows the result label followed by num on a new line, and leaves restart as the only visible
     * button.
     */
    private void end() {
        tvNums.setText(String.format(Locale.getDefault(), "%s\n%d", getString(R.string.iknow_result), num));

        btnYes.setVisibility(View.INVISIBLE);
        btnNo.setVisibility(View.INVISIBLE);
        tvAnswer.setVisibility(View.INVISIBLE);

        btnStart.setVisibility(View.INVISIBLE);
        btnRestart.setVisibility(View.VISIBLE);
    }

    /**
     * numbers[i] is 2 to the power i, matching the bit that card i tests.
     */
    int[] numbers = {1, 2, 4, 8, 16, 32};

    @Override
    public void onBackPressed() {
        // Finishes the activity and plays the slide-right transition in place of the default back
        // animation.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
