/*
 * Hosts a Sudoku-style board view built in code, wired to nine digit buttons plus clear, mark and
 * check buttons that forward each tap to the view. onCreate inflates the layout, adds the board as
 * a square between the app bar and the button row, then posts its setup so a first board is
 * generated. A win callback from the view locks the buttons and opens a dialog; play again, a new
 * level or a confirmed reset unlock them. The options menu offers difficulty, reset and print.
 * Print runs a PrintTask that renders a page bitmap off the UI thread, saves it through ShareUtils
 * and opens PrintTemplateActivity with the saved Uri while a wait overlay is shown.
 */
package com.mirevik.calc.practice.shudu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

/**
 * 数独练习
 *
 */
public class ShuduKillLessGreateActivity extends AdActivity{
    private static final String TAG = "ShuduKillLessGreateActivity";

    /**
     * Index i holds the button that enters digit i+1; filled in onCreate, so setBtnsEnable must
     * not run before then.
     */
    Button[] btns=new Button[9];
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;
    GameViewKillLessGreate gameView;
    /**
     * Latest started print task, kept so onDestroy and onBackPressed can cancel it while it is
     * still running.
     */
    private PrintTask printTask;
    /**
     * Wait overlay shown while a print page is being built; hidden at start and raised above the
     * board in onCreate.
     */
    private ViewGroup viewWait;

    /**
     * Toolbar title from the "name" extra, also drawn as the heading of the printed page.
     */
    String title;

    /**
     * 拼合数组
     */
    private static String toPuzzleString(int[] puz) {
        // Appends each value's decimal text, e.g. {5,0,3} gives "503"; it maps one character per
        // cell only when every value is a single digit 0 to 9.
        StringBuilder buf = new StringBuilder();
        for (int element : puz) {
            buf.append(element);
        }
        return buf.toString();
    }

    /**
     * 解析码码
     */
    protected static int[] fromPuzzleString(String string) {
        // Subtracts '0' from each character, so "503" gives {5,0,3}; an empty string gives an
        // empty array, a non-digit such as '.' gives -2, and null throws from length().
        int len = string.length();
        int[] puz = new int[len];

        for (int i = 0; i < len; ++i) {
            puz[i] = string.charAt(i) - '0';
        }
        return puz;
    }


    private void setBtnsEnable(boolean isEnable) {
        // Called with false when the board is won and with true on play again, a new level or a
        // reset, so the digit, clear, mark and check buttons change together.
        for (Button btn : btns) {
            btn.setEnabled(isEnable);
            btnClear.setEnabled(isEnable);
            btnMark.setEnabled(isEnable);
            btnCheck.setEnabled(isEnable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 选择菜单时
        int id = item.getItemId();

        if (id == R.id.action_level) {
            // 更改难度
            showLevelDialog();
            return true;
        } else if (id == R.id.action_reset) {
            // 重置题目
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sudoku_reset_dlg_title)
                    .setMessage(R.string.sudoku_reset_dlg_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirmed reset clears every entered number, not only the
                            // selected cell as the Clear button does.
                            gameView.resetCellNumbers();
                            setBtnsEnable(true);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            return true;
        } else if (id == R.id.action_print) {
            // 打印
            printTask = new PrintTask(this);
            printTask.execute();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds one digit (1 to 9) to a button and passes it to the board's selected cell.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            gameView.setCellNumber(number);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shudu_kill);

        // Falls back to a fixed title when the launching intent carries no "name" extra.
        title = getIntent().getStringExtra("name");
        if(title==null)
            title="Sudoku Kill";
        setToolbarTitle(title);


        btns[0]=findViewById(R.id.btn1);
        btns[1]=findViewById(R.id.btn2);
        btns[2]=findViewById(R.id.btn3);
        btns[3]=findViewById(R.id.btn4);
        btns[4]=findViewById(R.id.btn5);
        btns[5]=findViewById(R.id.btn6);
        btns[6]=findViewById(R.id.btn7);
        btns[7]=findViewById(R.id.btn8);
        btns[8]=findViewById(R.id.btn9);


        // Offsets the index by one, e.g. btns[4] (R.id.btn5) enters 5.
        for(int i=0;i<9;i++){
            btns[i].setOnClickListener(new NumberClick(i+1));
        }

        btnClear =findViewById(R.id.btnClear);
        btnMark =findViewById(R.id.btnMark);
        btnCheck=findViewById(R.id.btnCheck);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.clearCellNumber();
            }
        });

        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setMark();
            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.checkDuplicates();
            }
        });


        ConstraintLayout constraintLayout=findViewById(R.id.constraintLayout);

        // The view gets R.id.game_view before the ConstraintSet calls, which address it by that
        // id.
        gameView=new GameViewKillLessGreate(this);
        gameView.setId(R.id.game_view);
        // On a win, input is locked until a new game starts, either from the win dialog or from a
        // new level, or the board is reset.
        gameView.setListener(() -> {
            // 当赢时
            setBtnsEnable(false);
            showWinDialog();
        });
        // Added at child index 1; the wait overlay is brought to front later so it covers the
        // board.
        constraintLayout.addView(gameView,1);


        int padding=getResources().getDimensionPixelOffset(R.dimen.dp16);
        getResources().getDimensionPixelOffset(R.dimen.dp8);

        gameView.setPadding(padding,padding,padding,padding);

        // Cloning copies the constraints the layout already has, so applyTo keeps the other
        // children where they were.
        ConstraintSet constraintSet=new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.app_bar, ConstraintSet.BOTTOM,0);

        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP,0);
        // Zero width and height mean match constraints; with the ratio "1" the board becomes a
        // square sized to fit between the app bar, the button row and the parent edges.
        constraintSet.constrainHeight(gameView.getId(),0);
        constraintSet.constrainWidth(gameView.getId(),0);

        constraintSet.setDimensionRatio(gameView.getId(),"1");
        constraintSet.applyTo(constraintLayout);

        viewWait=findViewById(R.id.view_wait);
        viewWait.setVisibility(View.GONE);
        // Without this the board, added after inflation, could draw over the overlay.
        constraintLayout.bringChildToFront(viewWait);
        // Queued on the UI thread so it runs after onCreate returns and the view is attached; sets
        // up a 9 by 9 board and generates one at level 0.
        gameView.post(()->{
            gameView.init(9,false);
            gameView.genNewBoardData(0);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker and makes onCancelled run instead of onPostExecute,
        // so no activity is started from a destroyed one.
        if(printTask!=null&&printTask.getStatus()!=null&&printTask.getStatus()==AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
    }

    /**
     * 获取新级别
     */
    private void showLevelDialog() {
        // The picked index into this array is passed to setDifficult, then startNew builds a board
        // at that level and input is unlocked.
        String[] difficulties = getResources().getStringArray(R.array.difficulty);
        LevelDialogFragment fragment = new LevelDialogFragment(difficulties, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel(int index) {
                gameView.setDifficult(index);
                gameView.startNew();
                setBtnsEnable(true);
            }
        });
        fragment.show(getSupportFragmentManager(), "missiles");
    }

    /**
     * 弹出赢窗
     */
    private void showWinDialog() {
        // Play again starts a new board and unlocks input; Difficulty opens the level dialog,
        // leaving input locked until a level is chosen; Cancel keeps it locked until a reset or
        // new game.
        new AlertDialog.Builder(this)
                .setTitle(R.string.sudoku_reset_dlg_title)
                .setMessage(R.string.shudu_win)
                .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameView.startNew();
                        setBtnsEnable(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * 生成打印页面
     */
    private Uri genPrintPage() {
        // Pixel layout: a 1800 by 2750 page with a 1400-wide column from x=200, leaving 200 each
        // side; title box 150 high at y=200, two 900-high board slots at y=500 and y=1600, footer
        // from y=2650.
        int printWidth=1800;
        int printHeight=2750;
        int boarderWidth=1400;
        int boarderHeight=150;
        // RGB_565 has no alpha and takes two bytes per pixel, so this page uses 1800 × 2750 × 2 =
        // 9,900,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(printWidth, printHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint borderPaint=PaintUtils.createStrokePaint(Color.BLACK,2f);
        Paint dashPaint=PaintUtils.createStrokeDashPaint(Color.BLACK,2f,new float[]{8,8,8},8);
        TextPaint textPaint=PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,80f);
        RectF rectF=new RectF(0,0,boarderWidth,boarderHeight);

        // Baseline that centres the text vertically in the box: with metrics top -85 and bottom 20
        // it is (0 + 150 - (20 - 85)) / 2 = 107.5.
        float lineHeight=(rectF.top+rectF.bottom-(textPaint.getFontMetrics().bottom+textPaint.getFontMetrics().top))/2;
        canvas.save();
        canvas.translate(200,200);
        canvas.drawRoundRect(rectF,15f,15f,borderPaint);
        canvas.drawText(title,rectF.centerX(),lineHeight,textPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(200,500);
        // The same board bitmap is taken for both slots, so the page shows the current board
        // twice.
        Bitmap bitmap1=gameView.getBitmap();
        BitmapDrawable drawable1=new BitmapDrawable(getResources(),bitmap1);
        // Given the bitmap's own size and the 1400 by 900 slot the drawable is drawn into.
        PaintUtils.scaleDrawable(drawable1,bitmap1.getWidth(),bitmap1.getHeight(),boarderWidth,900);
        drawable1.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(200,1600);
        Bitmap bitmap2=gameView.getBitmap();
        BitmapDrawable drawable2=new BitmapDrawable(getResources(),bitmap2);
        PaintUtils.scaleDrawable(drawable2,bitmap2.getWidth(),bitmap2.getHeight(),boarderWidth,900);
        drawable2.draw(canvas);
        canvas.restore();
        // logo
        Drawable logo=ContextCompat.getDrawable(this,R.drawable.print_logo);
        // A 100-pixel square in the footer band, from x=150 and from y=2650 down to the page's
        // bottom edge.
        logo.setBounds(150,2650,250,2750);
        logo.draw(canvas);

        // Dashed line across the full width marks the top of the footer.
        canvas.drawLine(0, 2650, printWidth, 2650, dashPaint);
        textPaint.setTextScaleX(1);
        textPaint.setTextSize(25f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at x=1600, the right edge of the content column (200 + 1400); the two
        // footer lines sit 25 and 65 pixels below the dashed line.
        canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name)), 1600, 2650+25f, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name)), 1600, 2650+65f, textPaint);

        ShareUtils shareUtils1=new ShareUtils();
        // Runs inside doInBackground, so this save happens off the UI thread; PNG is lossless, so
        // the quality value 100 has no effect on it. The returned Uri goes to onPostExecute.
        return shareUtils1.saveImage(this,bitmap,Bitmap.CompressFormat.PNG,100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops a running print so its result does not open the print screen after leaving, then
        // closes with a slide-right transition.
        if(printTask!=null&&printTask.getStatus()!=null&&printTask.getStatus()==AsyncTask.Status.RUNNING){
            printTask.cancel(true);
            viewWait.setVisibility(View.GONE);
        }
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Static and holding the activity only weakly, so the task does not keep it alive;
     * onPreExecute, onPostExecute and onCancelled run on the UI thread, doInBackground on a
     * worker.
     */
    static class PrintTask extends AsyncTask<Void,Void,Uri>{
        private WeakReference<ShuduKillLessGreateActivity> activityWeakReference;

        PrintTask(ShuduKillLessGreateActivity activity){
            activityWeakReference=new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().viewWait.setVisibility(View.GONE);
            // The saved page's Uri is handed to PrintTemplateActivity under the "imageUri" extra.
            Intent intent=new Intent(activityWeakReference.get(), PrintTemplateActivity.class);
            // 设置参数
            intent.putExtra("imageUri",uri);
            activityWeakReference.get().startActivity(intent);
            activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            // Hides the overlay only if the activity can still be reached through the weak
            // reference.
            super.onCancelled();
            ShuduKillLessGreateActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility(View.GONE);
            }
        }
    }
}
