/*
 * Runs a memory game in which a grid of face-down cards is turned over two at a time to find
 * matching values, and can also render the grid as a printable sheet. onCreate adds a GameView
 * below the score area and posts selectLevel, which parses the chosen level's size and calls
 * GameView.init to build shuffled card pairs from the selected theme in datas. Taps go through
 * GameView.onTouchEvent, which starts flips made by createAnimator; an AnimatorSet resolves each
 * pair and marks matches as found until win() brings up a bouncing banner. Menu items change the
 * level or theme through closeCardsAnimator, which rebuilds the board once matched cards have
 * turned back, or start a PrintTask that draws the page in the background and opens
 * PrintTemplateActivity with its Uri.
 */
package com.mirevik.calc.game.turncard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.QuitDialogFragment;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FlipCardsActivity extends AdActivity {

    private static final String TAG = "FlipCardsActivity";
    /**
     * Holds the most recent print job so onDestroy and onBackPressed can cancel it while it is
     * still running.
     */
    private PrintTask printTask;
    /**
     * Waiting overlay shown while the print page is rendered; hidden in onCreate and toggled by
     * PrintTask.
     */
    private ViewGroup viewWait;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption makes AsyncTask call onCancelled instead of onPostExecute,
        // so a running job does not go on to start PrintTemplateActivity once this screen is gone.
        if (printTask != null && printTask.getStatus() != null
                && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
        }
    }

    private GameView gameView;

    private void showExitDialog() {
        // Asks for confirmation through QuitDialogFragment; the activity finishes only when the
        // listener fires, using the same slide-right transition as the back key.
        QuitDialogFragment dialogFragment = QuitDialogFragment.getInstance();
        dialogFragment.setListener(() -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        dialogFragment.show(getSupportFragmentManager(), "quit");
    }

    long firstTime = System.currentTimeMillis();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A running print job is stopped and its overlay hidden before leaving, so backing out
        // does not lead on to the print preview.
        if (printTask != null && printTask.getStatus() != null
                && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Renders the printable sheet off the UI thread: onPreExecute shows the overlay,
     * doInBackground calls genPrintPage, which draws and saves the bitmap, and onPostExecute hides
     * the overlay and passes the saved image's Uri to PrintTemplateActivity under the extra key
     * imageUri.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        /**
         * Weak reference, so the pending task does not by itself keep the activity reachable after
         * it has been destroyed.
         */
        private WeakReference<FlipCardsActivity> activityWeakReference;

        PrintTask(FlipCardsActivity context) {
            this.activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Runs on the UI thread after cancel, in place of onPostExecute, so the overlay is
            // cleared on both paths.
            FlipCardsActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Uri uriImage) {
            FlipCardsActivity activity = activityWeakReference.get();
            activity.viewWait.setVisibility(View.GONE);
            Intent intent = new Intent(activity, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uriImage);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            FlipCardsActivity activity = activityWeakReference.get();
            // Drawing and saving happen on the background thread, using gameView.showCount,
            // gameView.splitData and the board's grid size as they are at this moment.
            return activity.genPrintPage();
        }
    }

    private Uri genPrintPage() {
        String[] values = new String[gameView.showCount];

        // Values go in pair order, not in the shuffled on-screen order: slots 0 and 1 get
        // splitData[0], and slots 2 and 3 get splitData[1], so both copies of a value sit next to
        // each other.
        for (int i = 0; i < gameView.showCount; i++) {
            values[i] = gameView.splitData[i / 2];
        }

        // The grid is the board's, whose cards filled values, even while a newly picked level
        // waits for the cards to close. For 5x6, verticalCount is its 5 columns and is used as
        // the column count in the x loop, while horizontalCount is its 6 rows and drives the y
        // loop.
        int horizontalCount = gameView.verticalCount;
        int verticalCount = gameView.horizontalCount;

        int borderLeft = 50;
        int paddingBottom = 50;

        // The 1400 x 2100 grid area loses one 50 px gap between each pair of neighbours. For 5x6
        // the width is 1400 - 4*50 = 1200, giving 240 px cells, and the height is 2100 - 5*50 =
        // 1850, giving cells about 308 px tall.
        int rectWidth = (1400 - (verticalCount - 1) * borderLeft);
        int rectHeight = (2100 - (horizontalCount - 1) * paddingBottom);

        float cellWidth = rectWidth * 1f / verticalCount;
        float cellHeight = rectHeight * 1f / horizontalCount;

        // RGB_565 has no alpha channel, so the whole page is painted white before anything is
        // drawn on it.
        Bitmap bitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = PaintUtils.createStrokePaint(Color.BLACK, 2);
        Paint paintRectBorder = PaintUtils.createStrokePaint(Color.BLACK, 4);

        // Card text size is half a cell's width, which is 120 px for 240 px cells.
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cellWidth * 0.5f);
        Paint paintDOT = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        Paint.FontMetrics fontMetrics;

        TextPaint textPaintTitle = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1f * borderLeft * 1.6f);
        fontMetrics = textPaintTitle.getFontMetrics();
        int titleHeight = 150;
        int borderTop = 200;
        int tableWidth = 1400;
        RectF rectTitle = new RectF(0, 0, tableWidth, titleHeight);

        // Vertically centred baseline. Font metric top is negative and bottom is positive relative
        // to the baseline, so subtracting their sum from top plus bottom and halving places the
        // middle of the glyphs at the middle of the box.
        float textTitleY = (rectTitle.top + rectTitle.bottom - (fontMetrics.bottom + fontMetrics.top)) / 2;
        // Vertical position of the scissors marks: 200 + 150 = 350.
        float topSpace = borderTop + rectTitle.height();

        RectF rectF = new RectF(0, 0, cellWidth, cellHeight);

        canvas.save();
        // The title box lands at x 200..1600 and y 150..300, which leaves 200 px margins on the
        // 1800 px wide page.
        canvas.translate(borderTop, titleHeight);
        int charRoundRadius = (int) (1f * borderLeft * 0.3f);
        canvas.drawRoundRect(rectTitle, charRoundRadius, charRoundRadius, paint);
        canvas.drawText(title, rectTitle.centerX(), textTitleY, textPaintTitle);
        canvas.restore();

        canvas.save();
        // The grid starts at x 200, y 450. Each cell is offset by its size plus the 50 px gap, so
        // a full grid ends at x 1600 and y 2550.
        canvas.translate(borderTop, 450);
        int roundRadius = (int) (1f * borderLeft * 0.5f);
        int count = 0;

        for (int y = 0; y < horizontalCount; y++) {
            for (int x = 0; x < verticalCount; x++) {
                canvas.save();
                canvas.translate(x * (cellWidth + paddingBottom), y * (cellHeight + paddingBottom));
                canvas.drawRoundRect(rectF, roundRadius, roundRadius, paintRectBorder);
                fontMetrics = textPaint.getFontMetrics();
                float textY = (rectF.top + rectF.bottom - (fontMetrics.bottom + fontMetrics.top)) / 2;
                // count walks through values row by row, left to right.
                canvas.drawText(values[count++], rectF.centerX(), textY, textPaint);
                canvas.restore();
            }
        }
        canvas.restore();

        // A 50 px scissors icon is placed on each side at height 350. Each is turned a quarter
        // turn about its own centre (25, 25), the left one clockwise and the right one
        // counter-clockwise.
        Drawable cutDrawable = ContextCompat.getDrawable(this, R.drawable.ic_scissors);
        int iWidth = 50;
        cutDrawable.setBounds(0, 0, iWidth, iWidth);

        int halfBorderLeft = (int) (1f * borderLeft / 2);
        canvas.save();
        canvas.translate(5 * borderLeft, topSpace);
        canvas.rotate(90f, halfBorderLeft, halfBorderLeft);
        cutDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        // canvas.getWidth() is 1800, so this mark sits at x 1550, mirroring the left mark at x
        // 250.
        canvas.translate(canvas.getWidth() - 5 * borderLeft, topSpace);
        canvas.rotate(-90f, halfBorderLeft, halfBorderLeft);
        cutDrawable.draw(canvas);
        canvas.restore();

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The logo fills the bottom strip, x 150..250 and y 2650..2750, below the dashed cut line.
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);


        int viewWidth = tableWidth;

        int textBottomY = 2650;
        // The dashed line spans the full width at y 2650, and the footer baseline is placed 25 px
        // below it.
        canvas.drawLine(0, textBottomY, canvas.getWidth(), textBottomY, paintDOT);
        int cutLineHeight = 25;
        textBottomY += cutLineHeight;

        textPaintTitle.setTextScaleX(1f);
        // textPaintTitle is reused at 25 px with centre alignment, so the footer text is centred
        // on x 1400 (viewWidth).
        textPaintTitle.setTextSize(cutLineHeight);

        String text = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));

        canvas.drawText(text, viewWidth, textBottomY, textPaintTitle);

        // The Uri returned here is the value onPostExecute passes on to PrintTemplateActivity.
        return new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Shown in the toolbar and in the print header; set from the launching intent's name extra, or
     * a fixed fallback if that extra is missing.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flip_cards);

        title = getIntent().getStringExtra("name");

        if (title == null) {
            title = "Flip Cards";
        }

        setToolbarTitle(title);

        // The board is created in code rather than inflated, and is then constrained further down.
        gameView = new GameView(this);
        ConstraintLayout rootView = findViewById(R.id.constraintLayout);

        gameView.setId(R.id.game_view);
        rootView.addView(gameView);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        gameView.setPadding(dp8, dp8, dp8, dp8);

        viewWait = findViewById(R.id.view_wait);
        tvFlipCount = findViewById(R.id.tv_flip_count);
        viewWait.setVisibility(View.GONE);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootView);

        // The board fits between the bottom of score_layout and the top of the guideline, with dp8
        // margins on all sides; MATCH_CONSTRAINT makes both its width and height come from those
        // constraints.
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.score_layout, ConstraintSet.BOTTOM, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp8);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, dp8);
        constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.applyTo(rootView);

        // gameView was added after inflation, which puts it on top of the waiting overlay unless
        // the overlay is brought back to the front.
        rootView.bringChildToFront(viewWait);

        // Posting delays the first init until the view has gone through layout, because init sizes
        // cells, paints and the win banner from getWidth() and getHeight().
        gameView.post(this::selectLevel);
    }

    /**
     * Starts a round for the current level and theme: parses the level string, resets the flip
     * label to 0, and rebuilds the board through GameView.init. It runs at start-up, on a tap
     * after a win, and when closeCardsAnimator finishes.
     */
    private void selectLevel() {
        String level = levels[currentLevelIndex];

        String[] s = level.split("x");

        // s[0] is the column count and s[1] the row count; init takes them in that order, as
        // horizontalCount then verticalCount.
        int horizontalCount = Integer.parseInt(s[0]);
        int verticalCount = Integer.parseInt(s[1]);
        tvFlipCount.setText(MessageFormat.format(getString(R.string.flip_count), 0));
        gameView.init(horizontalCount, verticalCount, contentIndex);
    }

    private int dp16;
    private int dp8;

    /**
     * One comma-separated string per theme. contentIndex picks the entry, and the position of each
     * entry lines up with the names in R.array.turn_over_names.
     */
    private ArrayList<String> datas = new ArrayList<>();

    /**
     * Every level has an even cell count (16, 20, 30, 42, 48, 56, 72), which the i / 2 pairing in
     * init depends on so that each card has a partner.
     */
    private String[] levels = new String[]{"4x4", "4x5", "5x6", "6x7", "6x8", "7x8", "8x9"};
    private int currentLevelIndex = 0;

    /**
     * Filled in the constructor, so datas is complete before onCreate and before any menu handler
     * reads it.
     */
    public FlipCardsActivity() {
        // Card contents of each theme, comma separated
        datas.add("0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30");
        datas.add("\uff0b,\uff0d,\u00d7,\u00f7,\uff1c,\u224c,\uff1d,\u2248,\u2264,\u2265,\u2260,\u2211,\u2220,\u221a,\u221e,\u2234,\u00b1,\u25b3,(,\u03c0,\u2286,],{,\uff05,!,\u2208,\u2205,\u2282,\u03b1,\u03b2,\u03b3,\u03b4,\u03b8,\u00bd,\u2299,\u22a5,\u222b");
        datas.add("a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,A,B,C,D,E,F,G,H,I,J,K,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z");
        datas.add("\ud83c\udf47,\ud83c\udf48,\ud83c\udf49,\ud83c\udf4a,\ud83c\udf4b,\ud83c\udf4c,\ud83c\udf4d,\ud83c\udf4e,\ud83c\udf4f,\ud83c\udf50,\ud83c\udf51,\ud83c\udf52,\ud83c\udf53,\ud83d\udc90,\ud83c\udf38,\ud83d\udcae,\ud83c\udf39,\ud83c\udf3a,\ud83c\udf3b,\ud83c\udf3c,\ud83c\udf37,\ud83c\udf31,\ud83c\udf3f,\ud83c\udf40");
        datas.add("\u267b,\ud83c\udfe7,\ud83d\udeae,\ud83d\udeb0,\u267f,\ud83d\udeb9,\ud83d\udeba,\ud83d\udebb,\ud83d\udebc,\ud83d\udebe,\u26a0,\ud83d\udeb8,\u26d4,\ud83d\udeab,\ud83d\udeb3,\ud83d\udead,\ud83d\udeaf,\ud83d\udeb1,\ud83d\udeb7");
        datas.add("\ud83d\udc12,\ud83d\udc15,\ud83d\udc3a,\ud83d\udc08,\ud83d\udc2f,\ud83d\udc05,\ud83d\udc34,\ud83d\udc0e,\ud83d\udc2e,\ud83d\udc02,\ud83d\udc04,\ud83d\udc37,\ud83d\udc17,\ud83d\udc0f,\ud83d\udc10,\ud83d\udc2a,\ud83d\udc18,\ud83d\udc2d,\ud83d\udc30,\ud83d\udc07,\ud83d\udc3b,\ud83d\udc28,\ud83d\udc3c,\ud83d\udc3e,\ud83d\udc14,\ud83d\udc13,\ud83d\udc23,\ud83d\udc24,\ud83d\udc25,\ud83d\udc26,\ud83d\udc27,\ud83d\udc38,\ud83d\udc0a,\ud83d\udc22,\ud83d\udc0d,\ud83d\udc32,\ud83d\udc09,\ud83d\udc33,\ud83d\udc0b,\ud83d\udc2c,\ud83d\udc1f,\ud83d\udc20,\ud83d\udc21,\ud83d\udc19,\ud83d\udc1a,\ud83d\udc0c,\ud83d\udc1b,\ud83d\udc1c,\ud83d\udc1d,\ud83d\udc1e,\ud83e\udd8b");
        datas.add("\ud83d\udc90,\ud83c\udf38,\ud83d\udcae,\ud83c\udf39,\ud83c\udf3a,\ud83c\udf3b,\ud83c\udf3c,\ud83c\udf37,\ud83c\udf31,\ud83c\udf32,\ud83c\udf33,\ud83c\udf34,\ud83c\udf35,\ud83c\udf3e,\ud83c\udf3f,\ud83c\udf40,\ud83c\udf41,\ud83c\udf42,\ud83c\udf43");
        datas.add("\ud83c\udf5e,\ud83c\udf56,\ud83c\udf57,\ud83c\udf54,\ud83c\udf5f,\ud83c\udf55,\ud83c\udf73,\ud83c\udf72,\ud83c\udf71,\ud83c\udf58,\ud83c\udf59,\ud83c\udf5a,\ud83c\udf5b,\ud83c\udf5c,\ud83c\udf5d,\ud83c\udf60,\ud83c\udf62,\ud83c\udf63,\ud83c\udf64,\ud83c\udf65,\ud83c\udf61,\ud83c\udf66,\ud83c\udf67,\ud83c\udf68,\ud83c\udf69,\ud83c\udf6a,\ud83c\udf82,\ud83c\udf70,\ud83c\udf6b,\ud83c\udf6c,\ud83c\udf6d,\ud83c\udf6e,\ud83c\udf6f,\ud83c\udf7c,\u2615,\ud83c\udf75,\ud83c\udf76,\ud83c\udf77,\ud83c\udf78,\ud83c\udf79,\ud83c\udf7a,\ud83c\udf7b,\ud83c\udf74");
        datas.add("\ud83c\udfaa,\ud83c\udfad,\ud83c\udfa8,\ud83c\udfb0,\ud83d\udea3,\ud83d\udec0,\ud83c\udfab,\ud83c\udfc6,\u26bd,\u26be,\ud83c\udfc0,\ud83c\udfc8,\ud83c\udfc9,\ud83c\udfbe,\ud83c\udfb1,\ud83c\udfb3,\u26f3,\ud83c\udfa3,\ud83c\udfbd,\ud83c\udfbf,\ud83c\udfc2,\ud83c\udfc4,\ud83c\udfc7,\ud83c\udfca,\ud83d\udeb4,\ud83d\udeb5,\ud83c\udfaf,\ud83c\udfae,\ud83c\udfb2,\ud83c\udfb7,\ud83c\udfb8,\ud83c\udfba,\ud83c\udfbb,\ud83c\udfac");
        datas.add("\ud83d\udc01,\ud83d\udc02,\ud83d\udc05,\ud83d\udc07,\ud83d\udc09,\ud83d\udc0d,\ud83d\udc0e,\ud83d\udc10,\ud83d\udc12,\ud83d\udc13,\ud83d\udc15,\ud83d\udc16");
        datas.add("\u2648,\u2649,\u264a,\u264b,\u264c,\u264d,\u264e,\u264f,\u2650,\u2651,\u2652,\u2653,\u26ce");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_flip_card, menu);

        return true;
    }

    /**
     * Theme index into datas; it starts at 0 and is changed from the content dialog.
     */
    private int contentIndex;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_level) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.difficulty_dialog_title)
                    .setItems(levels, (dialog, which) -> {
                        // The new index is stored first, then closeCardsAnimator turns back the
                        // matched cards and calls selectLevel, which reads it.
                        currentLevelIndex = which;
                        gameView.closeCardsAnimator();
                    })
                    .create()
                    .show();
            return true;
        } else if (id == R.id.action_reset) {
            // Each entry shows the theme name followed by the theme's first six values as a
            // preview. This requires every theme to have at least six values and datas to have at
            // least as many entries as the name array.
            String[] items = getResources().getStringArray(R.array.turn_over_names);
            String[] mItems = new String[items.length];

            for (int i = 0; i < items.length; i++) {
                StringBuilder sb = new StringBuilder();
                sb.append(items[i]).append("\t\t");
                String[] sData = datas.get(i).split(",");
                for (int j = 0; j < 6; j++) {
                    sb.append(sData[j]);
                }
                mItems[i] = sb.toString();
            }

            new AlertDialog.Builder(this)
                    .setTitle(R.string.turncard_content)
                    .setItems(mItems, (dialog, which) -> {
                        // The new theme takes effect when closeCardsAnimator ends and selectLevel
                        // calls init with it.
                        contentIndex = which;
                        gameView.closeCardsAnimator();
                    })
                    .create()
                    .show();
            return true;
        } else if (id == R.id.action_print) {
            // A new task is created for every request because an AsyncTask instance can be
            // executed only once.
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One cell of the board. touchCellRect is the whole cell and is used for hit testing;
     * viewCellRect is that cell inset by space on every side and is used for drawing; drawable
     * points at the face currently visible, either background or foreground.
     */
    class Card {
        private int id;
        private String text;
        private int indexX;
        private int indexY;
        private RectF touchCellRect;
        private RectF viewCellRect;
        /**
         * Set once the card belongs to a matched pair; findTouchCard then skips it, and win()
         * needs it on every card.
         */
        private boolean found = false;
        /**
         * Y-axis angle in degrees, written by createAnimator. rotateX is never changed in this
         * class, so cards only turn about the vertical axis.
         */
        private float rotateY = 0f;
        private float rotateX = 0f;
        private RoundedBitmapDrawable foreground;
        private RoundedBitmapDrawable background;
        private RoundedBitmapDrawable drawable;
        /**
         * Per-card camera whose save and restore bracket the rotation inside draw.
         */
        private Camera camera = new Camera();

        public void setRotateY(float rotateY) {
            this.rotateY = rotateY;
        }

        /**
         * Rotates the visible face about the card's centre: the origin moves to the centre, the
         * camera's 3D rotation is applied there, the origin moves back, and then the drawable is
         * drawn with bounds already set to viewCellRect.
         */
        public void draw(Canvas canvas) {
            canvas.save();
            canvas.translate(viewCellRect.centerX(), viewCellRect.centerY());
            camera.save();
            camera.rotate(rotateX, rotateY, 0f);
            camera.applyToCanvas(canvas);
            camera.restore();
            canvas.translate(-viewCellRect.centerX(), -viewCellRect.centerY());
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The board view. init builds shuffled cards for a grid, onTouchEvent handles highlighting and
     * flipping, animators turn cards and record matches, and onDraw paints the board, the cards
     * and the win banner. cards is the drawing order.
     */
    private class GameView extends View {

        /**
         * horizontalCount is the number of columns (x) and verticalCount the number of rows (y).
         */
        private int verticalCount;
        private int horizontalCount;

        /**
         * Face-up, not yet matched cards in the order they were turned. It is emptied when a pair
         * matches or after a mismatched pair has been turned back.
         */
        List<Card> selectCards = new ArrayList<>();
        /**
         * The last pair-resolving animation; while it is running, touches are ignored.
         */
        private AnimatorSet animatorSet;
        private List<Card> cards = new ArrayList<>();
        private float space;
        private float cellXSize;
        private float cellYSize;
        private boolean initialized = false;
        private Paint linePaint;
        private RectF boardRect;
        private Paint boardPaint;
        private float corner;
        private boolean isWin = false;
        private Bitmap bitmapWin;
        private ObjectAnimator winMoveAnimator;
        private int winTop;
        /**
         * Number of cards, columns times rows; genPrintPage reads it as well.
         */
        private int showCount;
        /**
         * Theme values repeated until there are more of them than cards; card slot i takes
         * splitData[i / 2].
         */
        private String[] splitData;
        private Paint cardBackPaint;
        private Paint selectCardPaint;
        /**
         * Card under the finger during a press, drawn with a dark overlay; null when nothing is
         * highlighted.
         */
        private Card selectCard;

        public GameView(Context context) {
            super(context);
            Log.d(TAG, "GameView()");
        }

        public void init(int horizontalCount, int verticalCount, int contentIndex) {

            this.verticalCount = verticalCount;
            this.horizontalCount = horizontalCount;
            // All per-round state is reset here, so init can be called again for a new level or
            // theme.
            flipCount = 0;
            selectCards.clear();
            cards.clear();
            selectCard = null;
            setEnabled(false);
            // The gap and corner radius shrink as the row count grows: with dp8 at 16 px and 8
            // rows, space is 16*4/8 = 8 px, and with 4 rows it is 16 px.
            space = dp8 * 4 / (1f * verticalCount);
            corner = dp16 * 4 / (1f * verticalCount);

            // Cells divide the padded area exactly; a 1000 px wide content area with 5 columns
            // gives 200 px cells.
            cellXSize = ((getWidth() - getPaddingStart() - getPaddingEnd()) * 1f / horizontalCount);
            cellYSize = ((getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / verticalCount);

            linePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));

            boardRect = new RectF(0, 0, getWidth(), getHeight());
            boardPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.white_blue));

            TextPaint textFrontHollowPaint = PaintUtils.createTextHollowPaint(
                    ContextCompat.getColor(getContext(), R.color.white),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2),
                    Paint.Align.CENTER,
                    cellXSize * 0.6f);

            TextPaint textPaint = PaintUtils.createTextPaint(
                    ContextCompat.getColor(getContext(), R.color.black),
                    Paint.Align.CENTER,
                    cellXSize * 0.6f);


            cardBackPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.light_blue));

            selectCardPaint = PaintUtils.createFillPaint(
                    ContextCompat.getColor(getContext(), R.color.black_transparent));


            // 创建GOOD！图
            createWinBitmap();

            // ObjectAnimator reaches setWinTop by its name through reflection, so the property
            // name and that setter must stay in step. The banner goes from -200 to 200 and back to
            // -200 px around the centre over 2 s, and this cycle repeats. The last board's bounce
            // is stopped first, as the new one replaces it.
            if (winMoveAnimator != null) {
                winMoveAnimator.cancel();
            }
            winMoveAnimator =
                    ObjectAnimator.ofInt(this, "winTop", -200, 200, -200);

            winMoveAnimator.setDuration(2000);

            winMoveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            winMoveAnimator.setRepeatMode(ValueAnimator.REVERSE);
            winMoveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            winMoveAnimator.addUpdateListener(animation -> postInvalidate());

            showCount = horizontalCount * verticalCount;

            // Appends the whole theme again until there are more values than cards. With 12 values
            // and 72 cards the list grows 12, 24, 36, 48, 60, 72, 84 and stops at 84; the first 36
            // values then contain each theme value three times, so each such value appears on six
            // cards, and any two of them still match by text.
            StringBuilder showText = new StringBuilder(datas.get(contentIndex));

            while (showCount >= showText.toString().split(",").length) {
                showText.append(",");
                showText.append(datas.get(contentIndex));
            }

            splitData = showText.toString().split(",");

            String[] cardTexts = new String[(showCount)];

            // Each value fills two consecutive slots before shuffling, so with an even showCount
            // every card has a partner.
            for (int i = 0; i < showCount; i++) {
                cardTexts[i] = splitData[i / 2];
            }

            // cardTexts is read after this call in row-major order to give each card its text.
            MathUtils.shuffle(cardTexts);

            Rect textBounds = new Rect(0, 0, (int) cellXSize, (int) cellYSize);

            for (int y = 0; y < verticalCount; y++) {
                // The baseline is the same for every cell because textBounds is cell-sized and
                // starts at 0,0.
                float textY = PaintUtils.getBaselineY(textBounds, textPaint);
                float textY2 = PaintUtils.getBaselineY(textBounds, textFrontHollowPaint);

                for (int x = 0; x < horizontalCount; x++) {
                    // Row-major index, also used as the card id: in a 5-column grid, x 2 and y 1
                    // give position 7.
                    int position = y * horizontalCount + x;
                    Card card = new Card();
                    card.id = position;
                    card.text = cardTexts[position];
                    card.found = false;
                    card.indexX = x;
                    card.indexY = y;
                    card.touchCellRect = new RectF(
                            x * cellXSize,
                            y * cellYSize,
                            (x + 1) * cellXSize,
                            (y + 1) * cellYSize);

                    card.viewCellRect = new RectF(
                            x * cellXSize + space,
                            y * cellYSize + space,
                            (x + 1) * cellXSize - space,
                            (y + 1) * cellYSize - space);

                    // Each face is drawn into a cell-sized bitmap, but the drawable's bounds are
                    // viewCellRect, so the face is fitted into the inset rectangle with rounded
                    // corners.
                    Bitmap cardFrontBitmap = Bitmap.createBitmap((int) cellXSize, (int) cellYSize, Bitmap.Config.RGB_565);
                    Canvas canvasF = new Canvas(cardFrontBitmap);
                    canvasF.drawColor(Color.WHITE);
                    canvasF.drawText(cardTexts[position], cellXSize / 2, textY, textPaint);
                    card.foreground = RoundedBitmapDrawableFactory.create(getResources(), cardFrontBitmap);
                    card.foreground.setBounds((int) card.viewCellRect.left, (int) card.viewCellRect.top,
                            (int) card.viewCellRect.right, (int) card.viewCellRect.bottom);
                    card.foreground.setCornerRadius(corner);

                    Bitmap cardBackgroundBitmap = Bitmap.createBitmap((int) cellXSize, (int) cellYSize, Bitmap.Config.RGB_565);
                    Canvas canvasB = new Canvas(cardBackgroundBitmap);
                    canvasB.drawColor(ContextCompat.getColor(getContext(), R.color.dark_orange));
                    canvasB.drawText("?", cellXSize / 2, textY2, textFrontHollowPaint);
                    card.background = RoundedBitmapDrawableFactory.create(getResources(), cardBackgroundBitmap);
                    card.background.setBounds((int) card.viewCellRect.left, (int) card.viewCellRect.top,
                            (int) card.viewCellRect.right, (int) card.viewCellRect.bottom);
                    card.background.setCornerRadius(corner);
                    // Cards start face down; startAnimator then shows each face briefly.
                    card.drawable = card.background;

                    cards.add(card);
                }
            }
            // initialized lets onDraw skip drawing until the first init has run; startAnimator
            // plays the opening preview and re-enables the view when it ends.
            initialized = true;
            isWin = false;
            startAnimator();
        }

        /**
         * Renders the banner into a transparent ARGB bitmap. The text size is a fifth of the view
         * width, and the text bounds are enlarged by a quarter of their size on each side, making
         * the bitmap 1.5 times the text size, which leaves room for the shadow offset by dp8.
         */
        private void createWinBitmap() {
            TextPaint paintGoodWin = PaintUtils.
                    createTextPaint(
                            ContextCompat.getColor(getContext(), R.color.light_red),
                            Paint.Align.CENTER,
                            1f * getWidth() / 5);

            paintGoodWin.setShadowLayer(dp8, dp8, dp8,
                    ContextCompat.getColor(getContext(), R.color.black_transparent));

            Rect rectTemp = new Rect();
            paintGoodWin.getTextBounds("Good!", 0, 5, rectTemp);
            rectTemp.inset(-rectTemp.width() / 4, -rectTemp.height() / 4);
            bitmapWin = Bitmap.createBitmap(rectTemp.width(), rectTemp.height(), Bitmap.Config.ARGB_8888);
            Canvas canvasTemp = new Canvas(bitmapWin);
            Paint.FontMetrics fontMetrics = paintGoodWin.getFontMetrics();
            float textY = (bitmapWin.getHeight() - (fontMetrics.bottom + fontMetrics.top)) / 2;
            canvasTemp.drawText("Good!", bitmapWin.getWidth() / 2f, textY, paintGoodWin);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * True only when at least two cards are selected and each has the same text as the next
         * one; a single selected card never counts as a match.
         */
        private boolean isSame() {
            if (selectCards.size() < 2) {
                return false;
            }

            for (int i = 0; i < selectCards.size() - 1; i++) {
                if (!selectCards.get(i).text.equals(selectCards.get(i + 1).text)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // While the view is disabled (the opening preview, a win, cards closing for a
                    // new board) or a pair animation is running the highlight is left unchanged.
                    if (!isEnabled() || animatorSet != null && animatorSet.isRunning()) {
                        return true;
                    }
                    // Coordinates are made relative to the content area, the same origin
                    // touchCellRect uses.
                    float x = event.getX() - getPaddingStart();
                    float y = event.getY() - getPaddingTop();
                    int sx = (int) (x / cellXSize);
                    int sy = (int) (y / cellYSize);

                    if (sx < horizontalCount && sy < verticalCount) {
                        // A new lookup and redraw happen only when the finger enters a different
                        // cell; findTouchCard returns null over a matched card, which clears the
                        // highlight.
                        if (selectCard == null || (sx != selectCard.indexX || sy != selectCard.indexY)) {
                            selectCard = findTouchCard(x, y);
                            Log.d(TAG, MessageFormat.format("{0},{1}", sx, sy));
                            postInvalidate();
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // After a win, any tap starts a new round with the same level and theme.
                    if (isWin) {
                        selectLevel();
                        return true;
                    }
                    selectCard = null;
                    // 动画正在执行
                    if (!isEnabled() || animatorSet != null && animatorSet.isRunning()) {
                        return true;
                    }
                    Card touchTarget = findTouchCard(event.getX() - getPaddingStart(), event.getY() - getPaddingTop());

                    if (touchTarget == null) {
                        return true;
                    }

                    // Moving the card to the end of cards makes onDraw paint it last, on top of
                    // its neighbours while it rotates.
                    cards.remove(touchTarget);
                    cards.add(touchTarget);
                    flipCount++;
                    tvFlipCount.setText(MessageFormat.format(getString(R.string.flip_count), flipCount));

                    Log.d(TAG, "flip count " + flipCount);

                    // 第一张翻牌动画
                    if (selectCards.size() == 0) {
                        createAnimator(touchTarget, true).start();
                        selectCards.add(touchTarget);
                    } else {
                        // Tapping a face-up card that is still selected turns it back down and
                        // removes it from the selection without any comparison.
                        if (selectCards.contains(touchTarget)) {
                            // 正反转
                            createAnimator(touchTarget, false).start();
                            selectCards.remove(touchTarget);
                            return true;
                        }

                        selectCards.add(touchTarget);

                        // With two cards selected this compares them. On a match the new card
                        // turns up, and when that animation ends both are marked found, the
                        // selection is cleared, and win() is checked.
                        if (isSame()) {
                            animatorSet = new AnimatorSet();
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    for (Card card : selectCards) {
                                        card.found = true;
                                    }
                                    selectCards.clear();
                                    if (win()) {
                                        setEnabled(false);
                                        showWinInfo();
                                    }
                                }
                            });

                            animatorSet.play(createAnimator(touchTarget, true));
                            animatorSet.start();
                        } else {
                            // On a mismatch the new card turns up first. Then selectCards.get(0)
                            // and get(1), the latter being the new card, turn back together, and
                            // only after that is the selection cleared, so touches stay blocked
                            // until both cards are face down.
                            animatorSet = new AnimatorSet();
                            animatorSet.
                                    play(createAnimator(selectCards.get(0), false)).
                                    with(createAnimator(selectCards.get(1), false)).
                                    after(createAnimator(touchTarget, true));
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    selectCards.clear();
                                }
                            });
                            animatorSet.start();
                        }
                    }
                    performClick();
                    return true;
            }
            return true;
        }

        /**
         * Starts the endless bounce; each of its updates invalidates the view, and onDraw shows
         * the banner while isWin is set.
         */
        private void showWinInfo() {
            isWin = true;
            winMoveAnimator.start();
            Log.d(TAG, "flip count " + flipCount);
            postInvalidate();
        }

        @Override
        protected void onDetachedFromWindow() {
            if (winMoveAnimator != null) {
                winMoveAnimator.cancel();
            }
            super.onDetachedFromWindow();
        }

        /**
         * Returns the first unmatched card whose full cell contains the point, or null for a point
         * outside the grid or over a matched card.
         */
        private Card findTouchCard(float x, float y) {
            for (Card card : cards) {
                if (card.touchCellRect.contains(x, y)) {
                    if (!card.found) {
                        return card;
                    }
                }
            }
            return null;
        }

        /**
         * Called by winMoveAnimator through reflection; onDraw adds winTop to the centred banner
         * position.
         */
        public void setWinTop(int winTop) {
            this.winTop = winTop;
        }

        /**
         * Paints the board background, then the cards in list order inside the padding, then the
         * highlight over the selected card, and last the win banner. The banner is drawn after the
         * padding translation is undone, so it centres on the whole view.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.drawRect(boardRect, boardPaint);
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                for (Card card : cards) {
                    card.draw(canvas);
                }
                // 当前选择的卡片
                if (selectCard != null) {
                    canvas.drawRoundRect(selectCard.viewCellRect, corner, corner, selectCardPaint);
                }

                canvas.restore();

                if (isWin) {
                    canvas.drawBitmap(bitmapWin,
                            (boardRect.width() - bitmapWin.getWidth()) / 2,
                            (boardRect.height() - bitmapWin.getHeight()) / 2 + winTop,
                            null);
                }
            }
        }

        @Override
        public void onDrawForeground(Canvas canvas) {
            super.onDrawForeground(canvas);
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
            Log.d(TAG, "onWindowFocusChanged() " + hasWindowFocus + " width : " + getWidth());
        }

        /**
         * True only when every card is found; callers use it after each match to decide whether
         * the round is won.
         */
        private boolean win() {
            for (Card card : cards) {
                if (!card.found) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Turns every matched card face down at the same time, then calls selectLevel to rebuild
         * the board, so a new level or theme starts only after the cards have closed. Face-down
         * cards are not animated.
         */
        private void closeCardsAnimator() {
            setEnabled(false);
            AnimatorSet closeAnimatorSet = new AnimatorSet();
            closeAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    FlipCardsActivity.this.selectLevel();
                }
            });
            for (Card card : cards) {
                if (card.found) {
                    // Each playTogether call adds this card's animator so that it runs in parallel
                    // with the others already in the set.
                    closeAnimatorSet.playTogether(createAnimator(card, false));
                }
            }
            closeAnimatorSet.start();
        }

        /**
         * Opening preview: every card turns up and then back down, each card starting 50 ms after
         * the previous one, so with 16 cards the last starts at 750 ms. The view is re-enabled
         * when the whole set has ended.
         */
        private void startAnimator() {
            AnimatorSet set = new AnimatorSet();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setEnabled(true);
                }
            });

            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                ValueAnimator a = createAnimator(card, true);
                ValueAnimator b = createAnimator(card, false);
                a.setStartDelay(i * 50);
                b.setStartDelay(i * 50);
                // b starts only after a has ended, and b carries the same delay, so card i closes
                // i*50 ms after its open animation finishes.
                set.play(b).after(a);
            }

            set.start();
        }

        /**
         * Builds one 600 ms flip for a card. Showing animates 0 to 180 and hiding animates 360 to
         * 180; the face swaps at the midpoint.
         */
        private ValueAnimator createAnimator(Card card, boolean show) {
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(animation -> {
                // The animated value is an Integer and is unboxed here.
                card.rotateY = (int) (animation.getAnimatedValue());
                // Past the midpoint the card is edge-on, so the face is swapped there and the
                // angle is shifted by 180 so the new face is not drawn mirrored. Showing at value
                // 135 draws -45 with the front; hiding at 225 draws 45 with the back.
                if (animation.getAnimatedFraction() > 0.5f) {
                    card.rotateY -= 180f;
                    if (show) {
                        // The face check keeps the later updates past the midpoint from swapping
                        // the face more than once.
                        if (card.drawable == card.background) {
                            card.drawable = card.foreground;
                        }
                    } else {
                        if (card.drawable == card.foreground) {
                            card.drawable = card.background;
                        }
                    }
                }
                postInvalidate();
            });

            if (show) {
                valueAnimator.setIntValues(0, 180);
            } else {
                valueAnimator.setIntValues(360, 180);
            }
            return valueAnimator;
        }
    }

    /**
     * Label showing the number of flips in the current round; selectLevel resets it to 0, and each
     * flip updates it.
     */
    private TextView tvFlipCount;
    /**
     * Counts the taps that turned a card in the current round; init resets it to 0.
     */
    private int flipCount = 0;
}
