/*
 * Shows an interactive Pythagoras diagram and turns it into a printable page. In onViewCreated the
 * fragment builds a GameView, pins it as a square between the tip text and the button row, and
 * posts its init so real sizes exist. After that, the buttons and touches move the foot point D
 * along BC through calc, which recomputes every derived point, angle and the info text before each
 * redraw. The print menu item starts PrintTask. The task shows a wait overlay and runs
 * genPrintPage off the main thread, which draws the title, the formula, a snapshot from
 * GameView.getBitmap and a footer. The page is saved as a PNG and PrintTemplateActivity is opened
 * with the returned Uri.
 */
package com.mirevik.calc.study.pythagoras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentPythagorasIntro4Binding;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Hosts the diagram view and the print flow; gameView is created in onViewCreated, so the button
 * listeners and genPrintPage rely on it existing by the time they run.
 */
public class PythagorasToolsIntro4Fragment extends Fragment {
    private static final String TAG = PythagorasToolsIntro4Fragment.class.getSimpleName();

    /**
     * Kept so onOptionsItemSelected can refuse a second print while one is running and onDetach
     * can cancel the running one.
     */
    @SuppressLint("StaticFieldLeak")
    private PrintTask printTask;

    private FragmentPythagorasIntro4Binding binding;
    /**
     * Heading text drawn centred at the top of the printed page.
     */
    private String title = "Pythagoras theorem";
    /**
     * Package-private and assigned only in onViewCreated; the click listeners read it when tapped,
     * not when registered.
     */
    GameView gameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu items, including print, are not added to the host's
        // options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_pythagoras, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_print) {
            // onDetach cancels only printTask, so a tap while a page is still being rendered
            // starts no second task that would outlive the fragment.
            if (printTask != null && printTask.getStatus() == AsyncTask.Status.RUNNING) return true;
            printTask = new PrintTask(this);
            printTask.execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPythagorasIntro4Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Draws the whole printable page onto an 1800×2750 bitmap in fixed page pixels and saves it,
     * returning the Uri from ShareUtils. It reads gameView's current geometry through getBitmap
     * and also calls requireContext and requireActivity, so the fragment must still be attached
     * while this runs.
     */
    private Uri genPrintPage() {
        int pageWidth = 1800;
        int pageHeight = 2750;

        float fontUnit = 50;
        int gameSize = 1400;
        int leftPadding = 200;
        int rightPadding = 200;
        int topPadding = 200;

        // RGB_565 has no alpha channel, so the white fill below is what gives the page its
        // background.
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);

        // Dashed separator paint for the footer line drawn near the page bottom.
        Paint footLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8, 8, 8}, 8);

        TextPaint paint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * fontUnit);
        // The title box spans the 1400 px between the side paddings (1800 − 200 − 200) and is 150
        // px tall.
        RectF titleRect = new RectF(0, 0, pageWidth - leftPadding - rightPadding, 150);
        // Picks the baseline so the midpoint between the font's top and bottom metrics lands on
        // the box's vertical centre, which centres the title vertically in the 150 px box.
        float startY = (titleRect.top + titleRect.bottom - (paint.getFontMetrics().bottom + paint.getFontMetrics().top)) / 2f;

        canvas.save();
        // Shifts the origin to the page margin so titleRect, which starts at 0,0, lands at x 200,
        // y 200.
        canvas.translate(leftPadding, topPadding);
        canvas.drawText(title, titleRect.centerX(), startY, paint);
        canvas.restore();


        canvas.save();
        // The formula and tip block starts at y 450, below the title box that ends at 200 + 150 =
        // 350.
        canvas.translate(leftPadding, 450);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(0.8f * fontUnit);
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Character indices: in "AB2 + AC2 = BC2" the three '2' digits sit at 2, 8 and 14, so each
        // span covers exactly one digit to make it an exponent.
        SpannableString ss0 = new SpannableString("AB2 + AC2 = BC2");
        superscript(ss0, 2, 3);
        superscript(ss0, 8, 9);
        superscript(ss0, 14, 15);
        ssb.append(ss0);
        ssb.append("\n");
        ssb.append(getString(R.string.pythagoras_tip));

        StaticLayout staticLayout;
        // StaticLayout.Builder exists only from API 23; older devices use the deprecated
        // constructor with equivalent settings, and both wrap the text at 1400 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder.obtain(ssb, 0, ssb.length(), paint, pageWidth - leftPadding - rightPadding).build();
        } else {
            staticLayout = new StaticLayout(ssb, paint, pageWidth - leftPadding - rightPadding,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }

        // Draws at the translated origin, so the multi-line block grows downward from y 450 and
        // must stay above the diagram placed at y 900.
        staticLayout.draw(canvas);
        canvas.restore();


        canvas.save();
        canvas.translate(leftPadding, 900);
        // Snapshot of the live diagram at the view's own pixel size, padding included.
        Bitmap gameBitmap = gameView.getBitmap();

        BitmapDrawable gameBitmapDrawable = new BitmapDrawable(getResources(), gameBitmap);
        // The bounds scale the view-sized snapshot to a 1400×1400 square, which fills the width
        // between the margins; this assumes the view is square, as its dimension ratio of 1 makes
        // it.
        gameBitmapDrawable.setBounds(0, 0, gameSize, gameSize);
        gameBitmapDrawable.draw(canvas);
        canvas.restore();

        Drawable checkDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.print_logo);
        // The logo occupies the last 100 px of the page at x 150–250, left of the footer text that
        // starts at x 350.
        checkDrawable.setBounds(150, pageHeight - 100, 250, pageHeight);
        checkDrawable.draw(canvas);

        // y 2650: the dashed line runs across the full page width at the top edge of the logo.
        float footLineHeight = pageHeight - 100;
        canvas.drawLine(0, footLineHeight, pageWidth, footLineHeight, footLinePaint);

        //设置页脚版权
        paint.setTextScaleX(1);
        paint.setTextSize(0.5f * fontUnit);
        paint.setTextAlign(Paint.Align.LEFT);
        String intro = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));

        // Baseline 25 px below the footer line (2650 + 50/2 = 2675), inside the 100 px footer
        // band.
        float baseY = footLineHeight + fontUnit / 2f;
        canvas.drawText(intro, 350, baseY, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned text ends at x 1600, mirroring the 200 px right margin.
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), pageWidth - 200, baseY, paint);

        ShareUtils shareUtils = new ShareUtils();
        // The Uri returned here is what onPostExecute hands to PrintTemplateActivity as the
        // "imageUri" extra.
        return shareUtils.saveImage(requireActivity(), bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same superscript formula as on the printed page, shown above the diagram in tv_tip.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss0 = new SpannableString("AB2 + AC2 = BC2");
        superscript(ss0, 2, 3);
        superscript(ss0, 8, 9);
        superscript(ss0, 14, 15);
        ssb.append(ss0);
        binding.tvTip.setText(ssb);

        // Each of the four line buttons places D a whole number of cells from B: index 0 to 3
        // gives BD = 1 to 4 cells.
        binding.btnLine0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.moveXToSpecialPosition(0);
            }
        });

        binding.btnLine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.moveXToSpecialPosition(1);
            }
        });

        binding.btnLine2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.moveXToSpecialPosition(2);
            }
        });

        binding.btnLine3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.moveXToSpecialPosition(3);
            }
        });

        // Places D where the angle at C comes out at 30 degrees; see degree30 for the numbers.
        binding.btnDegree30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.degree30();
            }
        });

        // Places D so the triangle's sides come out as 3, 4 and 5 cells; see standard345.
        binding.btnStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.standard345();
            }
        });

        // The view is created in code and needs an id, because ConstraintSet.connect works on view
        // ids.
        gameView = new GameView(getContext());
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // Equal padding on all sides keeps the drawable area square when the view itself is
        // square, so drawHeight matches drawWidth.
        int padding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int vertiPadding = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(padding, padding, padding, padding);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.btns, ConstraintSet.TOP, 0);
        // A size of 0 means match constraints, so the view stretches between tv_tip and btns;
        // combined with ratio "1" it becomes the largest square that fits.
        constraintSet.constrainHeight(gameView.getId(), 0);
        constraintSet.constrainWidth(gameView.getId(), 0);
        constraintSet.setDimensionRatio(gameView.getId(), "1");
        constraintSet.applyTo(binding.constraintLayout);

        // gameView was added after inflation and so is drawn above the overlay; bringing viewWait
        // to the front keeps it on top whenever PrintTask shows it.
        binding.viewWait.setVisibility(View.GONE);
        binding.constraintLayout.bringChildToFront(binding.viewWait);

        // init reads getWidth and getHeight, which are 0 until the view has been laid out; posting
        // runs it from the message queue after layout, and onDraw skips drawing until then.
        gameView.post(() -> gameView.init());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //如果printTask没结束（说明没完成），取消。
        if (printTask != null && printTask.getStatus() != null
                && printTask.getStatus() == AsyncTask.Status.RUNNING) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the overlay
            // is hidden there and no activity is started.
            printTask.cancel(true);
        }
    }

    /**
     * Raises the range and shrinks it to 75% size; INCLUSIVE_EXCLUSIVE means text typed at the
     * start of the range would take on the style. Returns the same instance for chaining.
     */
    private SpannableString superscript(SpannableString s, int start, int end) {
        s.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Lowering counterpart of superscript, with the same 75% size and span flags.
     */
    private SpannableString subscript(SpannableString s, int start, int end) {
        s.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Static, so it holds no implicit reference to the fragment; it reaches the fragment only
     * through the weak reference.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {

        /**
         * Lets the fragment be collected while a long render is running; the callbacks other than
         * onCancelled read it without a null check.
         */
        private WeakReference<PythagorasToolsIntro4Fragment> activityWeakReference;

        PrintTask(PythagorasToolsIntro4Fragment context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the overlay is up before rendering
            // starts.
            activityWeakReference.get().binding.viewWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Runs on the main thread with the Uri from genPrintPage; the wait overlay is hidden
            // before the print activity is started.
            activityWeakReference.get().binding.viewWait.setVisibility(View.GONE);

            Intent intent = new Intent(activityWeakReference.get().getActivity(), PrintTemplateActivity.class);
            // Uri is Parcelable, so it can travel as an extra under the key "imageUri".
            intent.putExtra("imageUri", uri);
            activityWeakReference.get().startActivity(intent);
            // Applies the slide-left animation pair to this activity switch; it must follow
            // startActivity to take effect.
            activityWeakReference.get().getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs on a worker thread; all bitmap drawing and the save happen here.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            PythagorasToolsIntro4Fragment fragment = activityWeakReference.get();
            if (fragment != null) {
                fragment.binding.viewWait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner class, so it can call the fragment's getString and use TAG. Geometry is in drawing
     * coordinates measured from the padding corner, on a 15-cell grid. BC is the top edge of
     * square0, and the triangle's right angle A sits above it at x = moveX.
     */
    class GameView extends View {
        /**
         * The board is 15×15 cells; every position below is a multiple of perLength.
         */
        private static final int CELL_COUNT = 15;

        /**
         * Cell size in pixels, which is the drawable width divided by CELL_COUNT.
         */
        private float perLength;
        private int drawWidth;
        private int drawHeight;
        private RectF boardRect;
        /**
         * Height of A above BC, in pixels.
         */
        private float h;
        /**
         * G is the corner of the square on AB that lies next to B, away from the triangle.
         */
        private float xG;
        private float yG;
        /**
         * y of A; it is above BC because y grows downward.
         */
        private float hy;
        private Paint outStrokePaint;
        private Paint square0FillPaint;
        private Paint square1FillPaint;
        private Paint square2FillPaint;
        private Paint cellLinePaint;
        private Paint DashLinePaint;
        private Paint linePaint;
        private Paint checkFillPaint;

        /**
         * square0 is the fixed 5×5 square on BC. square1 and square2 are the squares on AB and AC,
         * stored unrotated, with their bottom edge on BC's line starting at B or at C.
         */
        private RectF square0;
        private RectF square1;
        private RectF square2;
        /**
         * Angles at B and C in degrees; they are also the rotations used to tilt square1 and
         * square2 into place.
         */
        private float cABC;
        private float cACB;
        /**
         * x of D, the foot of the altitude from A; it is clamped to square0's horizontal span.
         */
        private float moveX;
        private TextPaint charPaint;
        /**
         * BC/√2, the radius used for the arc drawn with a 45° rotation.
         */
        private float sameALen;
        private RectF rectCharD;
        private RectF rectCharK;
        private RectF rectCharA;
        private RectF rectCharB;
        private RectF rectCharC;
        private RectF rectCharG;
        private float xJ;
        private float yJ;
        private RectF rectCharJ;
        private float xH;
        private float yH;
        private RectF rectCharH;
        private RectF rectCharI;
        private float xI;
        private float yI;
        private RectF rectCharE;
        private RectF rectCharF;
        private float xK;
        private float yK;
        private Path rightCornerPath;
        private StaticLayout staticInfoLayout;
        private RectF rectInfo;
        Drawable checkDrawable;
        /**
         * Visible checkbox squares, each half a cell wide, stacked in the lower right of the
         * board.
         */
        Rect[] cbRects = new Rect[3];
        /**
         * Touch areas that extend each checkbox to the right over its label, up to x = 14.5 cells.
         */
        Rect[] cbTouchRects = new Rect[3];
        private TextPaint smallPaint;
        private Paint infoFillPaint;

        /**
         * Pixel sizes read once when the view is constructed, used for stroke widths, dashes,
         * shadow and corner radii.
         */
        int dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        int dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);

        /**
         * Guards onDraw, which would otherwise dereference paints and rects that init has not
         * built yet.
         */
        private boolean initialized = false;
        /**
         * The three display toggles start on and are flipped by taps on the checkboxes; both
         * onDraw and getBitmap read them.
         */
        private boolean showLongLine = true;
        private boolean showCircle = true;
        private boolean seperateArea = true;

        public GameView(Context context) {
            super(context);
        }

        /**
         * Must run after layout: it sizes everything from the measured width and height, builds
         * paints and fixed rects, then places D through moveXToSpecialPosition(1), which also
         * creates staticInfoLayout and rightCornerPath before onDraw needs them.
         */
        public void init() {
            drawHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            drawWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            // On a 750 px drawable width, for example, each cell is 50 px.
            perLength = drawWidth * 1.0f / CELL_COUNT;

            outStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp2);
            linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black), dp1);
            cellLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), 1);
            DashLinePaint = PaintUtils.createStrokeDashPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp1, new float[]{dp4, dp4}, 0);
            square0FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_blue));
            square1FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_orange));
            square2FillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
            checkFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black));

            charPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.CENTER, perLength * 0.5f);
            charPaint.setShadowLayer(dp4, 0, 0, ContextCompat.getColor(getContext(), R.color.white));

            smallPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.black), Paint.Align.LEFT, perLength * 0.3f);
            smallPaint.setTypeface(Typeface.MONOSPACE);
            infoFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            float realPerLength = perLength;
            // The square on BC spans cells 5 to 10 across and 8 to 13 down, so BC is 5 cells long
            // with B at the top-left and C at the top-right.
            square0 = new RectF(5 * realPerLength, 8 * realPerLength, 10 * realPerLength, 13 * realPerLength);
            square1 = new RectF();
            square2 = new RectF();

            // Drawable area outline, drawn last as the board border.
            boardRect = new RectF(0, 0, drawWidth, drawHeight);

            // Starting value only; moveXToSpecialPosition(1) below sets moveX to 7 cells through
            // calc.
            moveX = 9 * perLength;

            // For a 5-cell BC this is about 3.54 cells.
            sameALen = (float)(square0.width() / Math.sqrt(2));

            // B, C, E and F labels are fixed beside square0's corners; the other label boxes are
            // sized here and moved by calc.
            rectCharA = new RectF(0, 0, perLength, perLength);
            rectCharB = new RectF(4 * perLength, 8 * perLength, 5 * perLength, 9 * perLength);
            rectCharC = new RectF(10 * perLength, 8 * perLength, 11 * perLength, 9 * perLength);
            rectCharE = new RectF(4 * perLength, 12.5f * perLength, 5 * perLength, 13.5f * perLength);
            rectCharF = new RectF(10 * perLength, 12.5f * perLength, 11 * perLength, 13.5f * perLength);
            rectCharD = new RectF(0, 0, perLength, perLength);
            rectCharG = new RectF(0, 0, perLength, perLength);
            rectCharH = new RectF(0, 0, perLength, perLength);
            rectCharI = new RectF(0, 0, perLength, perLength);
            rectCharJ = new RectF(0, 0, perLength, perLength);
            rectCharK = new RectF(0, 0, perLength, perLength);
            rectInfo = new RectF(0, 0, 3 * perLength, 5 * perLength);

            // Checkbox squares sit at x = 12 cells, on rows 12, 13 and 14.
            cbRects[0] = new Rect((int) (12 * perLength), (int) (12 * perLength), (int) (12.5f * perLength), (int) (12.5f * perLength));
            cbRects[1] = new Rect((int) (12 * perLength), (int) (13 * perLength), (int) (12.5f * perLength), (int) (13.5f * perLength));
            cbRects[2] = new Rect((int) (12 * perLength), (int) (14 * perLength), (int) (12.5f * perLength), (int) (14.5f * perLength));

            // The touch rows share the checkbox rows exactly, so a touch matches at most one of
            // them.
            cbTouchRects[0] = new Rect((int) (12 * perLength), (int) (12 * perLength), (int) (14.5f * perLength), (int) (12.5f * perLength));
            cbTouchRects[1] = new Rect((int) (12 * perLength), (int) (13 * perLength), (int) (14.5f * perLength), (int) (13.5f * perLength));
            cbTouchRects[2] = new Rect((int) (12 * perLength), (int) (14 * perLength), (int) (14.5f * perLength), (int) (14.5f * perLength));

            checkDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_check_black_24dp);
            // Initial bounds only; onDraw moves this shared drawable onto each checked box before
            // drawing it.
            checkDrawable.setBounds((int)(12 * perLength), (int)(12 * perLength),  (int)(12.5f * perLength),  (int)(12.5f * perLength));

            // Places D 2 cells from B, giving BD = 2, DC = 3 and h = √6 ≈ 2.45 cells.
            moveXToSpecialPosition(1);

            // Set only after calc has run, so the first onDraw already has every derived value.
            initialized = true;

            postInvalidate();
        }

        /**
         * Renders the diagram for printing: only outlines, grid, optional circles and lines, and
         * labels. It leaves out the fills, info box and checkboxes that onDraw adds.
         */
        private Bitmap getBitmap() {
            // Full view size including padding; the content is shifted by the padding below, as in
            // onDraw.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(Color.WHITE);

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            // The three squares are outlined but not filled here, unlike in onDraw.
            canvas.drawRect(square0, outStrokePaint);

            canvas.save();
            // Rotating by −∠ABC about B turns square1's bottom edge from along BC onto BA, so the
            // square stands outward on the triangle's side AB.
            canvas.rotate(-cABC, square0.left, square0.top);
            canvas.drawRect(square1, outStrokePaint);
            canvas.restore();

            canvas.save();
            canvas.rotate(cACB, square0.right, square0.top);
            canvas.drawRect(square2, outStrokePaint);
            canvas.restore();


            //draw cell line
            for (int x = 0; x < CELL_COUNT + 1 ; x++) {
                // CELL_COUNT + 1 lines in each direction, so both outer edges of the grid are
                // drawn.
                canvas.drawLine(0, x * perLength, drawWidth, x * perLength, cellLinePaint);
                canvas.drawLine(x * perLength, 0, x * perLength, drawHeight, cellLinePaint);
            }

            // The first circle is centred on BC's midpoint with radius BC/2, and A always lies on
            // it. With BD = 1.8 and DC = 3.2 the centre is at 2.5, and (1.8 − 2.5)² + 2.4² = 6.25
            // = 2.5².
            if (showCircle) {
                canvas.drawCircle(square0.centerX(), square0.top, square0.width() / 2, linePaint);
                canvas.drawArc(square0.left - square0.width() / 2, square0.top - square0.width(), square0.centerX(), square0.top,
                        90, 180, false, linePaint);
                canvas.drawArc(square0.centerX(), square0.top - square0.width(), square0.right + square0.width() / 2, square0.top,
                        270, 180, false, linePaint);

                canvas.save();
                canvas.rotate(-45f, square0.left, square0.top);
                // After the −45° rotation about B, this oval's centre sits half a side above BC's
                // midpoint with radius BC/√2, so the arc passes through both B and C.
                canvas.drawArc(square0.left, square0.top - sameALen, square0.left + 2 * sameALen, square0.top + sameALen,
                        180, 270, false, linePaint);
                canvas.restore();
            }

            // Dashed lines C–G, E–A and the vertical through D and K, together with the D and K
            // labels.
            if (showLongLine) {

                canvas.drawLine(square0.right, square0.top, xG, yG, DashLinePaint);
                canvas.drawLine(square0.left, square0.bottom, moveX, hy, DashLinePaint);
                canvas.drawLine(moveX, 0, moveX, drawHeight, DashLinePaint);

                canvas.drawText("D", rectCharD.centerX(), PaintUtils.getBaselineY(rectCharD, charPaint), charPaint);
                canvas.drawText("K", rectCharK.centerX(), PaintUtils.getBaselineY(rectCharK, charPaint), charPaint);

            }

            canvas.drawText("A", rectCharA.centerX(), PaintUtils.getBaselineY(rectCharA, charPaint), charPaint);
            canvas.drawText("B", rectCharB.centerX(), PaintUtils.getBaselineY(rectCharB, charPaint), charPaint);
            canvas.drawText("C", rectCharC.centerX(), PaintUtils.getBaselineY(rectCharC, charPaint), charPaint);
            canvas.drawText("E", rectCharE.centerX(), PaintUtils.getBaselineY(rectCharE, charPaint), charPaint);
            canvas.drawText("F", rectCharF.centerX(), PaintUtils.getBaselineY(rectCharF, charPaint), charPaint);

            canvas.drawText("G", rectCharG.centerX(), PaintUtils.getBaselineY(rectCharG, charPaint), charPaint);
            canvas.drawText("J", rectCharJ.centerX(), PaintUtils.getBaselineY(rectCharJ, charPaint), charPaint);
            canvas.drawText("H", rectCharH.centerX(), PaintUtils.getBaselineY(rectCharH, charPaint), charPaint);
            canvas.drawText("I", rectCharI.centerX(), PaintUtils.getBaselineY(rectCharI, charPaint), charPaint);

            canvas.save();
            canvas.drawPath(rightCornerPath, outStrokePaint);
            canvas.restore();

            // Border drawn last so it sits over the grid lines at the edges.
            canvas.drawRect(boardRect, outStrokePaint);

            canvas.restore();

            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized)
                return;

            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());

            // When on, square0 is split at D: BDKE takes square1's colour and DCFK takes
            // square2's, matching each piece with the square of equal area. At 3-4-5, BDKE is 1.8
            // × 5 = 9 = AB².
            if (seperateArea) {
                canvas.drawRect(square0.left, square0.top, moveX, square0.bottom, square1FillPaint);
                canvas.drawRect(moveX, square0.top, square0.right, square0.bottom, square2FillPaint);
            } else {
                canvas.drawRect(square0, square0FillPaint);
            }

            canvas.drawRect(square0, outStrokePaint);

            canvas.save();
            // Fill and outline share one rotation, so both land on side AB.
            canvas.rotate(-cABC, square0.left, square0.top);
            canvas.drawRect(square1, square1FillPaint);
            canvas.drawRect(square1, outStrokePaint);
            canvas.restore();

            canvas.save();
            canvas.rotate(cACB, square0.right, square0.top);
            canvas.drawRect(square2, square2FillPaint);
            canvas.drawRect(square2, outStrokePaint);
            canvas.restore();

            Log.d(TAG, "square1.left = " + square1.left);

            //draw cell line
            for (int x = 0; x < CELL_COUNT + 1 ; x++) {
                // Grid drawn after the fills, so the cell lines stay visible over the coloured
                // areas.
                canvas.drawLine(0, x * perLength, drawWidth, x * perLength, cellLinePaint);
                canvas.drawLine(x * perLength, 0, x * perLength, drawHeight, cellLinePaint);
            }

            canvas.save();
            // The info panel is 3×5 cells and starts at row 10 on the left edge.
            canvas.translate(0, 10 * perLength);
            canvas.drawRoundRect(rectInfo, dp2, dp2, infoFillPaint);
            canvas.drawRoundRect(rectInfo, dp2, dp2, linePaint);
            // Quarter-cell inset; the text layout is 2.5 cells wide, which leaves the same margin
            // on the right.
            canvas.translate(0.25f * perLength, 0.25f * perLength);
            staticInfoLayout.draw(canvas);
            canvas.restore();

            if (showCircle) {
                canvas.drawCircle(square0.centerX(), square0.top, square0.width() / 2, linePaint);
                canvas.drawArc(square0.left - square0.width() / 2, square0.top - square0.width(), square0.centerX(), square0.top,
                        90, 180, false, linePaint);
                canvas.drawArc(square0.centerX(), square0.top - square0.width(), square0.right + square0.width() / 2, square0.top,
                        270, 180, false, linePaint);

                canvas.save();
                canvas.rotate(-45f, square0.left, square0.top);
                canvas.drawArc(square0.left, square0.top - sameALen, square0.left + 2 * sameALen, square0.top + sameALen,
                        180, 270, false, linePaint);
                canvas.restore();
            }

            if (showLongLine) {
                // These lines use xG, yG and hy from the latest calc, so they move together with
                // D.
                canvas.drawLine(square0.right, square0.top, xG, yG, DashLinePaint);
                canvas.drawLine(square0.left, square0.bottom, moveX, hy, DashLinePaint);
                canvas.drawLine(moveX, 0, moveX, drawHeight, DashLinePaint);

                canvas.drawText("D", rectCharD.centerX(), PaintUtils.getBaselineY(rectCharD, charPaint), charPaint);
                canvas.drawText("K", rectCharK.centerX(), PaintUtils.getBaselineY(rectCharK, charPaint), charPaint);
            }

            canvas.drawText("A", rectCharA.centerX(), PaintUtils.getBaselineY(rectCharA, charPaint), charPaint);
            canvas.drawText("B", rectCharB.centerX(), PaintUtils.getBaselineY(rectCharB, charPaint), charPaint);
            canvas.drawText("C", rectCharC.centerX(), PaintUtils.getBaselineY(rectCharC, charPaint), charPaint);
            canvas.drawText("E", rectCharE.centerX(), PaintUtils.getBaselineY(rectCharE, charPaint), charPaint);
            canvas.drawText("F", rectCharF.centerX(), PaintUtils.getBaselineY(rectCharF, charPaint), charPaint);

            canvas.drawText("G", rectCharG.centerX(), PaintUtils.getBaselineY(rectCharG, charPaint), charPaint);
            canvas.drawText("J", rectCharJ.centerX(), PaintUtils.getBaselineY(rectCharJ, charPaint), charPaint);
            canvas.drawText("H", rectCharH.centerX(), PaintUtils.getBaselineY(rectCharH, charPaint), charPaint);
            canvas.drawText("I", rectCharI.centerX(), PaintUtils.getBaselineY(rectCharI, charPaint), charPaint);

            canvas.save();
            canvas.drawPath(rightCornerPath, outStrokePaint);
            canvas.restore();

            // A tick is drawn only for options that are on; the box outline and label are drawn
            // either way.
            if (showCircle) {
                checkDrawable.setBounds(cbRects[0]);
                checkDrawable.draw(canvas);
            }
            canvas.drawRect(cbRects[0], outStrokePaint);
            canvas.drawText(getString(R.string.pythagonras_show_circle), cbRects[0].right + 0.25f * perLength, PaintUtils.getBaselineY(cbRects[0], smallPaint), smallPaint);

            if (showLongLine) {
                checkDrawable.setBounds(cbRects[1]);
                checkDrawable.draw(canvas);
            }
            canvas.drawRect(cbRects[1], outStrokePaint);
            canvas.drawText(getString(R.string.pythagonras_show_line), cbRects[1].right + 0.25f * perLength, PaintUtils.getBaselineY(cbRects[1], smallPaint), smallPaint);

            if (seperateArea) {
                checkDrawable.setBounds(cbRects[2]);
                checkDrawable.draw(canvas);
            }
            canvas.drawRect(cbRects[2], outStrokePaint);
            canvas.drawText(getString(R.string.pythagonras_seperate_area), cbRects[2].right + 0.25f * perLength, PaintUtils.getBaselineY(cbRects[2], smallPaint), smallPaint);

            canvas.drawRect(boardRect, outStrokePaint);

            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Removes the padding so the touch can be compared with the rects, which are in
            // drawing coordinates.
            float x = event.getX() - getPaddingStart();
            float y = event.getY() - getPaddingTop();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The first matching row flips its flag and ends handling of the event.
                    for (int j = 0; j < cbTouchRects.length; j++) {
                        if (cbTouchRects[j].contains((int) x, (int) y)) {
                            if (j == 0) {
                                showCircle = !showCircle;
                            } else if (j == 1) {
                                showLongLine = !showLongLine;
                            } else {
                                seperateArea = !seperateArea;
                            }
                            postInvalidate();
                            return true;
                        }
                    }
                    performClick();
                    // a press outside the checkboxes also moves the line
                case MotionEvent.ACTION_MOVE:
                    // Touches more than one cell beyond B or C are ignored, so drags on the
                    // checkbox column at x ≥ 12 cells never move D.
                    if (x < square0.left - perLength || x > square0.right + perLength)
                        return true;

                    // Within that one-cell margin D is clamped onto B or C, so BD and DC are never
                    // negative.
                    if (x < square0.left) {
                        moveX = square0.left;
                    } else if (x > square0.right) {
                        moveX = square0.right;
                    } else {
                        moveX = x;
                    }
                    calc(moveX);
                    postInvalidate();

                    break;
            }
            return true;
        }

        /**
         * Altitude onto the hypotenuse as the geometric mean of its two segments: BD = 1.8 and DC
         * = 3.2 give √5.76 = 2.4.
         */
        private float getH(float bcLen, float cdLen) {
            return (float)Math.sqrt(bcLen * cdLen);
        }

        public void moveXToSpecialPosition(int pos) {
            // pos 0 to 3 sets BD to 1 to 4 cells, so D always stays inside BC.
            calc(square0.left + perLength * (pos + 1));
            postInvalidate();
        }

        public void degree30() {
            // BD = 1.25 and DC = 3.75 give h ≈ 2.165, so ∠ABC = atan(1.732) = 60° and ∠ACB = 30°.
            calc(square0.left + perLength * 5f / 4f);
            postInvalidate();
        }

        public void standard345() {
            // BD = 1.8 and DC = 3.2 give h = 2.4, AB = √(3.24 + 5.76) = 3 and AC = √(10.24 + 5.76)
            // = 4, a 3-4-5 triangle with areas 9, 16 and 25.
            calc(square0.left + perLength * 1.8f);
            postInvalidate();
        }

        /**
         * Single place where D's position becomes geometry. It sets moveX, h and A, both angles,
         * the two side squares, G, H, I, J, K, their label boxes and the info text. Callers must
         * invalidate afterwards.
         */
        private void calc(float movex) {
            Log.d(TAG, "moveX = " + movex);

            moveX = movex;
            // Segment lengths BD and DC, which the clamping in onTouchEvent keeps non-negative.
            h = getH(movex - square0.left, square0.right - movex);
            hy = square0.top - h;
            rectCharA.offsetTo(movex - perLength / 2, hy - perLength);
            rectCharD.offsetTo(movex - perLength / 2, square0.top);

            // With D at B, both h and BD are 0, so 0/0 gives NaN and the angle is forced to 90;
            // the same happens for C when D is at C.
            float a2 = h / (movex - square0.left);
            cABC = (float)Math.toDegrees(Math.atan(a2));
            if (Float.isNaN(cABC)) {
                cABC = 90;
            }

            float a1 = h / (square0.right - movex);
            cACB = (float)Math.toDegrees(Math.atan(a1));
            if (Float.isNaN(cACB)) {
                cACB = 90;
            }

            // Squared lengths of AB and AC by Pythagoras on the two small right triangles ABD and
            // ACD.
            float t1 = (movex - square0.left) * (movex - square0.left) + h * h;
            float t2 = (square0.right - movex) * (square0.right - movex) + h * h;

            float side1Len = (float)Math.sqrt(t1);
            float side2Len = (float)Math.sqrt(t2);

            // Axis-aligned square with its bottom-left corner on B; the draw code rotates it about
            // B by −cABC.
            square1.set(0, 0, side1Len, side1Len);
            square1.offsetTo(square0.left, square0.top - side1Len);

            square2.set(0, 0, side2Len, side2Len);
            // Its bottom-right corner is on C; the draw code rotates it about C by +cACB.
            square2.offsetTo(square0.right - side2Len, square0.top - side2Len);

            // Turning vector BA = (BD, −h) a quarter turn gives (−h, −BD), so G is B plus that
            // vector.
            xG = square0.left - h;
            yG = square0.top - (movex - square0.left);
            rectCharG.set(xG - perLength, yG - perLength / 2, xG, yG + perLength / 2);

            // Turning vector CA = (−DC, −h) the other way gives (h, −DC), so J is C plus that
            // vector.
            xJ = square0.right + h;
            yJ = square0.top - (square0.right - movex);
            rectCharJ.set(xJ, yJ - perLength / 2, xJ + perLength, yJ + perLength / 2);

            // H = G + BA completes the square on AB.
            xH = xG + (movex - square0.left);
            yH = yG - h;
            rectCharH.set(xH - perLength / 2, yH - perLength, xH + perLength / 2, yH);

            // I = J + CA completes the square on AC.
            xI = xJ - (square0.right - movex);
            yI = yJ - h;
            rectCharI.set(xI - perLength / 2, yI - perLength, xI + perLength / 2, yI);


            // K is straight below D on the bottom edge of square0.
            xK = movex;
            yK = square0.bottom;
            rectCharK.set(xK - perLength / 2, yK, xK + perLength / 2, yK + perLength);

            rightCornerPath = new Path();


            StringBuilder s = new StringBuilder();
            s.append("∠ABC = ").append(String.format(Locale.getDefault(), "%.2f", cABC)).append("\n");
            s.append("∠ACB = ").append(String.format(Locale.getDefault(), "%.2f", cACB)).append("\n");
            s.append("\n");
            // Areas are divided by perLength² so they read in grid cells; at 3-4-5 they show 9.00,
            // 16.00 and 25.00.
            s.append("SABGH = ").append(String.format(Locale.getDefault(), "%.2f", (side1Len * side1Len / perLength / perLength))).append("\n");
            s.append("SACIJ = ").append(String.format(Locale.getDefault(), "%.2f", (side2Len * side2Len / perLength / perLength))).append("\n");
            s.append("SBCEF = ").append(String.format(Locale.getDefault(), "%.2f", (square0.width() * square0.height() / perLength / perLength))).append("\n");
            s.append("\n");

            // Fixed lines that do not depend on D; only the numbers above them change.
            s.append("ABGH = BDKE").append("\n");
            s.append("ACIJ = DCFK").append("\n");
            s.append("\n");
            s.append("BDKE = 2△ABE").append("\n");
            s.append("     = 2△BCG").append("\n");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 2.5 cells wide, which fits inside the 3-cell panel after the quarter-cell inset.
                staticInfoLayout = StaticLayout.Builder.obtain(s, 0, s.length(), smallPaint, (int)(2.5 * perLength)).build();
            } else {
                staticInfoLayout = new StaticLayout(s, smallPaint, (int) (2.5 * perLength),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            }

        }

    }
}
