/*
 * Shows a square, draggable sheet of graph paper and turns it into a printable page. The sheet is
 * either a Cartesian grid or polar rings and spokes. The fragment builds the view and lays it out
 * under the button row. It wires the buttons to the view's zoom, cell-count, reset and grid-type
 * calls, and posts init so that sizes are known first. Every state change in the view goes through
 * refresh, which repaints an offscreen bitmap with drawCoordinate and invalidates, and onDraw only
 * copies that bitmap. Printing renders a separate fixed-size page from the current cell count and
 * grid type, saves it, and hands its Uri to PrintTemplateActivity.
 */
package com.mirevik.calc.study.equations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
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
import com.mirevik.calc.practice.databinding.FragmentEquationsPrintBinding;

import java.math.BigDecimal;
import java.text.MessageFormat;

/**
 * The graph view is created in code rather than inflated, so its constraints are also set here.
 */
public class GraphPaperMakerFragment extends Fragment {

    /**
     * Log tag that the nested view also uses for its polar-grid debug output.
     */
    private static final String TAG = "EquationsParabolasStandardFragment";
    /**
     * Set in onCreateView; holds the constraint layout that receives the graph view and the
     * buttons wired in onViewCreated.
     */
    FragmentEquationsPrintBinding binding;

    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;
    private GameView gameView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEquationsPrintBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print_intro, menu);
        // The shared print menu is inflated, but both of its items are hidden, so printing is
        // reached only through the print button.
        menu.findItem(R.id.action_intro).setVisible(false);
        menu.findItem(R.id.action_print).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_print) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);
        gameView = new GameView(requireContext());
        gameView.setPadding(0, 0, 0, 0);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        // Cloning copies the layout's current constraints, so only the new view's rules are added
        // before applyTo writes them back.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.llBtns.getId(), ConstraintSet.BOTTOM, dp16);
        // A target id of 0 is ConstraintSet.PARENT_ID, so the view spans the parent's width.
        set.connect(gameView.getId(), ConstraintSet.START, 0, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, 0, ConstraintSet.END, 0);
        // A size of 0 means match-constraint, and the ratio "1" then makes the height equal the
        // width. The view takes its cell length from the width alone and uses it on both axes, so
        // a square board keeps the grid filling both directions evenly.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(binding.constraintLayout);

        binding.btnPrint.setOnClickListener(v -> {
            // Renders a separate print page, not the on-screen bitmap. The saved image's Uri is
            // passed to the print activity under the "imageUri" key.
            Uri bitmapUri = gameView.getPrintDraw(requireContext());
            Intent intent = new Intent(requireActivity(), PrintTemplateActivity.class);
            intent.putExtra("imageUri", bitmapUri);

            requireActivity().startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        });

        // big and small change only the label value per cell and how each cell is split into light
        // lines. The major line spacing on screen stays the same.
        binding.btnBig.setOnClickListener(v -> {
            gameView.big();
        });
        binding.btnSmall.setOnClickListener(v -> {
            gameView.small();
        });
        binding.btnReset.setOnClickListener(v -> {
            gameView.reset();
        });
        // The cell count moves in steps of two between 4 and 20. From 6 the minus button gives 4
        // and then stops; from 18 the plus button gives 20 and then stops. The count stays even,
        // so each half of the board holds exactly standardLen / 2 cells.
        binding.btnNeg.setOnClickListener(v -> {
            if (gameView.getStandardLen() < 6)
                return;
            gameView.setStandardLen(gameView.getStandardLen() - 2);
        });
        binding.btnPlus.setOnClickListener(v -> {
            if (gameView.getStandardLen() > 18)
                return;
            gameView.setStandardLen(gameView.getStandardLen() + 2);
        });
        binding.btnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.showPolarLine();
            }
        });
        // init reads the view's width and height, which are only set after layout. Posting defers
        // the call until the view has been laid out.
        gameView.post(() -> {
            gameView.init();
        });
    }

    /**
     * 坐标系基础图
     */
    static class GameView extends View {


        /**
         * Values of type. showPolarLine toggles between the two, and both drawCoordinate and
         * getPrintDraw branch on the value.
         */
        private static final int TYPE_COORDINATE = 0;// 直角坐标系
        private static final int TYPE_POLAR_COORDINATE = 1;// 极坐标系
        /**
         * Offscreen target that refresh paints into and onDraw copies to the screen. Both the
         * canvas and the bitmap are created in init and sized to the board.
         */
        Canvas canvas;
        Bitmap bitmap;
        /**
         * Last touch position, so each move event adds only the distance since the previous event
         * to the pan offset.
         */
        float lastX;
        float lastY;
        /**
         * Drawing area in view pixels, with its origin at the top-left. drawCoordinate translates
         * to its centre, so grid coordinates are measured from the middle of the view.
         */
        RectF board;
        /**
         * Buttons keep this value even, between 4 and 20. The whole board width holds this many
         * cells, so 6 gives three cells on each side of the centre.
         */
        int standardLen = 6;//标准长度 6就是在X轴负半区或正半区有六个单位长度
        int centerNumberX; //当前中心点在X轴的数字
        int centerNumberY; //当前中心点在Y轴的数字
        float offsetX;//中心点距离当前界面中心的X坐标
        float offsetY;//中心点距离当前界面中心的Y坐标
        float oneScaleOffsetX; //X方向偏移量对一个刻度长度取余
        float oneScaleOffsetY;//Y方向偏移量对一个刻度长度取余
        /**
         * getScale turns this step into scale. scale is the value one cell stands for in the
         * labels and is 1 at step 0.
         */
        int scaleStep = 0;//缩放等级，初始是0
        float scale = 1;
        Path path;
        int type = TYPE_COORDINATE;
        /**
         * Guards onDraw, which can run before the posted init has created the bitmap.
         */
        private boolean initialized = false;
        private Paint linePaint;//线条画笔
        private Paint lineLight1Paint;//线画笔
        private Paint lineLight2Paint;//线画笔
        private TextPaint scaleXTextPaint;//坐标系标尺文本画笔
        private TextPaint scaleYLeftTextPaint;//坐标系标尺文本画笔
        private TextPaint scaleYRightTextPaint;//坐标系标尺文本画笔
        private float scaleTextBaseline;//坐标系数字文本基线
        /**
         * Pixel length of one major cell: the board width divided by standardLen. It is recomputed
         * in setStandardLen.
         */
        private float perScaleLen;
        int dp1, dp2, dp4, dp8, dp16;
        public GameView(Context context) {
            super(context);
            dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
            dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
            dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
            dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        }

        /**
         * Flips between the two grid types and redraws; the pan, zoom and cell count are kept.
         */
        public void showPolarLine(){
            if(type == TYPE_COORDINATE)
                type = TYPE_POLAR_COORDINATE;
            else
                type = TYPE_COORDINATE;
            refresh();
        }
        /**
         * Must run once the view has its size and before any call that draws, because board,
         * bitmap, canvas and the line paints are first created here. RGB_565 has no alpha channel,
         * which is enough because every redraw starts by filling the bitmap white.
         */
        public void init() {
            //画布区域，默认零轴中心在画布中心
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
            bitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);
            lineLight1Paint = PaintUtils.createStrokePaint(Color.rgb(0x68, 0x68, 0x68), 1f);
            lineLight2Paint = PaintUtils.createStrokePaint(Color.rgb(0xc0, 0xc0, 0xc0), 1f);
            initialized = true;
            // Derives the cell length and text paints from the current count and paints the first
            // frame.
            setStandardLen(standardLen);
        }

        public int getStandardLen() {
            return standardLen;
        }

        /**
         * Rebuilds the cell length and the three label paints for the new count, then redraws. For
         * example, a board 1080 px wide with 6 cells gives perScaleLen 180 and a text size of 1080
         * / 12 × 0.4 = 36 px. This needs board, so it must not run before init.
         */
        public void setStandardLen(int standardLen) {
            this.standardLen = standardLen;
            perScaleLen = board.width() / (float) standardLen;
            float scaleTextSize = (board.width() / (float) (standardLen * 2)) * 0.4f;
            scaleXTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, scaleTextSize);
            scaleYLeftTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.LEFT, scaleTextSize);
            scaleYRightTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.RIGHT, scaleTextSize);
            scaleTextBaseline = PaintUtils.getBaselineY(-dp8, dp8, scaleXTextPaint);


            refresh();
        }

        private void refresh() {
            oneScaleOffsetX = offsetX % perScaleLen;
            centerNumberX = -(int) (offsetX / perScaleLen);
            oneScaleOffsetY = offsetY % perScaleLen;
            centerNumberY = -(int) (offsetY / perScaleLen);
            drawCoordinate(canvas, standardLen, board, offsetX, offsetY, oneScaleOffsetX, oneScaleOffsetY);
            invalidate();
        }

        /**
         * Only copies the bitmap that refresh painted; nothing is computed here.
         */
        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.restore();
            }
        }

        /**
         * Paints the whole board into the given canvas in three passes. First come the polar rings
         * and spokes when that type is set. Then the Cartesian lines and all axis labels are drawn
         * around the board centre. Last, the two black axes are drawn in untranslated board
         * coordinates. Scale, scaleStep, type, the centre numbers and the label paints come from
         * fields, so refresh must update centerNumberX and centerNumberY before calling this.
         */
        private void drawCoordinate(Canvas canvas, int standardLen, RectF board, float offsetX, float offsetY, float oneScaleOffsetX, float oneScaleOffsetY) {
            float perScaleLen = board.width() / (float) standardLen;
            // At levels whose step mod 3 is 1 a major cell is split in four light lines apart,
            // otherwise in five. The remainder is taken as non-negative, so steps -5, -2, 1, 4, 7
            // use quarters.
            float lightScaleLen = ((scaleStep % 3) + 3) % 3 == 1 ? perScaleLen / 4f : perScaleLen / 5f;
            // Half a cell; the labels are offset from the axes by fractions of this length.
            float halfScaleLen = board.width() / (float) (standardLen * 2);
            // X-axis labels sit 0.3 half-cells below the x-axis and follow it as offsetY changes.
            // textVCenter places the right-aligned Y labels 0.2 half-cells left of the y-axis,
            // following offsetX.
            float textBaseline = scaleTextBaseline + halfScaleLen * 0.3f + offsetY;//字符基线转换为相对画布的位置
            float textVCenter = -halfScaleLen * 0.2f + offsetX;
            canvas.drawColor(Color.WHITE);
            canvas.save();
            // From here on (0, 0) is the board centre, so the pan offsets are applied as
            // translations or added to positions.
            canvas.translate(board.centerX(), board.centerY());
            if (type == TYPE_POLAR_COORDINATE) {
                // Takes the largest of the centre numbers plus or minus standardLen, multiplies it
                // by 1.5 and truncates it back to an int. With the origin centred and 6 cells this
                // gives 9 rings.
                int maxNumber = Math.max(centerNumberX + standardLen, Math.abs(centerNumberX - standardLen));
                maxNumber = Math.max(maxNumber, centerNumberY + standardLen);
                maxNumber = Math.max(maxNumber, Math.abs(centerNumberY - standardLen));
                maxNumber *= 1.5f;
                // When the origin is far away, rings smaller than this are not drawn. Near the
                // origin the value is negative, for example -3 for 6 cells, so the loop starts
                // below zero.
                int minNumber = Math.max(Math.abs(centerNumberX) - standardLen / 2, Math.abs(centerNumberY) - standardLen / 2);
                Log.d(TAG, MessageFormat.format("{0} {1} {2} {3}", centerNumberX, centerNumberY, minNumber, maxNumber));
                canvas.save();
                canvas.translate(offsetX, offsetY);
                // 24 spokes, 15 degrees apart, make one full turn around the origin.
                for (int i = 0; i < 24; i++) {
                    canvas.drawLine(0, 0, 0, maxNumber * perScaleLen, lineLight2Paint);
                    canvas.rotate(15, 0, 0);
                }
                canvas.restore();
                canvas.save();
                // Each unit ring is drawn darker, with four light rings outward from it, one light
                // step apart.
                for (int i = minNumber; i <= maxNumber; i++) {
                    float radius = i * perScaleLen;
                    for (int j = 1; j < 5; j++) {
                        canvas.drawCircle(offsetX, offsetY, radius + j * lightScaleLen, lineLight2Paint);
                    }
                    canvas.drawCircle(offsetX, offsetY, radius, lineLight1Paint);
                }
                canvas.restore();
            }
            // Runs standardLen / 2 + 1 times, for example 0 to 3 for 6 cells. Each pass draws the
            // major lines i cells from the centre on all four sides, shifted by the pan remainder,
            // plus four light lines stepping outward. On the last pass the outward light lines
            // fill the strip that the shift leaves at the far edge; anything past the board falls
            // outside the bitmap.
            for (int i = 0; i <= standardLen / 2; i++) {
                if (type == TYPE_COORDINATE) {
                    canvas.save();
                    canvas.translate(i * perScaleLen + oneScaleOffsetX, 0);
                    canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(lightScaleLen, 0);
                        canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight2Paint);
                    }
                    canvas.restore();
                    canvas.save();
                    canvas.translate(-i * perScaleLen + oneScaleOffsetX, 0);
                    canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(-lightScaleLen, 0);
                        canvas.drawLine(0, -board.height() / 2, 0, board.height() / 2, lineLight2Paint);
                    }
                    canvas.restore();

                    canvas.save();
                    canvas.translate(0, i * perScaleLen + oneScaleOffsetY);
                    canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(0, lightScaleLen);
                        canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight2Paint);
                    }
                    canvas.restore();
                    canvas.save();
                    canvas.translate(0, -i * perScaleLen + oneScaleOffsetY);
                    canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight1Paint);
                    for (int j = 1; j < 5; j++) {
                        canvas.translate(0, -lightScaleLen);
                        canvas.drawLine(-board.width() / 2, 0, board.width() / 2, 0, lineLight2Paint);
                    }
                    canvas.restore();
                }

                // Label values are cell numbers times the zoom value. The Y values are negated
                // because screen y grows downward, so with no pan the label i cells above the
                // centre reads i × scale.
                String positiveNumber = convertDoubleToString((centerNumberX + i) * scale);
                String negativeNumber = convertDoubleToString((centerNumberX - i) * scale);
                String positiveYNumber = convertDoubleToString(-(centerNumberY - i) * scale);
                String negativeYNumber = convertDoubleToString(-(centerNumberY + i) * scale);
                //X轴数字
                if (textBaseline > board.height() / 2) {
                    // The x-axis lies below the board, so its labels are pinned to the bottom edge
                    // in grey. The clamped baseline carries over to later passes and gives the
                    // same result there.
                    textBaseline = board.height() / 2;
                    scaleXTextPaint.setColor(Color.GRAY);
                    canvas.drawText(positiveNumber, i * perScaleLen + oneScaleOffsetX, textBaseline, scaleXTextPaint);
                    canvas.drawText(negativeNumber, -i * perScaleLen + oneScaleOffsetX, textBaseline, scaleXTextPaint);
                } else if (textBaseline < -board.height() / 2 + lightScaleLen) {
                    // The x-axis lies above one light step below the top, so its labels are pinned
                    // at that height in grey.
                    textBaseline = -board.height() / 2 + lightScaleLen;
                    scaleXTextPaint.setColor(Color.GRAY);
                    canvas.drawText(positiveNumber, i * perScaleLen + oneScaleOffsetX, textBaseline, scaleXTextPaint);
                    canvas.drawText(negativeNumber, -i * perScaleLen + oneScaleOffsetX, textBaseline, scaleXTextPaint);
                } else {
                    scaleXTextPaint.setColor(Color.BLACK);
                    canvas.drawText(positiveNumber, i * perScaleLen + oneScaleOffsetX, textBaseline, scaleXTextPaint);
                    canvas.drawText(negativeNumber, -i * perScaleLen + oneScaleOffsetX, textBaseline, scaleXTextPaint);
                }

                //Y轴数字
                if (textVCenter > board.width() / 2) {
                    //右半区
                    textVCenter = board.width() / 2;
                    // The y-axis lies past the right edge, so the Y labels are right-aligned at
                    // that edge in grey.
                    scaleYRightTextPaint.setColor(Color.GRAY);


                    canvas.drawText(negativeYNumber, textVCenter, scaleTextBaseline + i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                    canvas.drawText(positiveYNumber, textVCenter, scaleTextBaseline - i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                } else if (textVCenter < -board.width() / 2 + lightScaleLen) {
                    //左半区
                    textVCenter = -board.width() / 2 + lightScaleLen;
                    // The y-axis lies near or past the left edge, so the labels switch to the
                    // left-aligned paint, half a light step in from the edge.
                    scaleYLeftTextPaint.setColor(Color.GRAY);
                    canvas.drawText(negativeYNumber, textVCenter - lightScaleLen / 2, scaleTextBaseline + i * perScaleLen + oneScaleOffsetY, scaleYLeftTextPaint);
                    canvas.drawText(positiveYNumber, textVCenter - lightScaleLen / 2, scaleTextBaseline - i * perScaleLen + oneScaleOffsetY, scaleYLeftTextPaint);
                } else {
                    scaleYRightTextPaint.setColor(Color.BLACK);
                    // The "0" label is skipped on the Y side because the X labels already mark the
                    // origin. BigDecimal has no negative zero, so the -0.0 produced by the
                    // negation loses its sign.
                    if (!"0".equals(negativeYNumber))
                        canvas.drawText(negativeYNumber, textVCenter, scaleTextBaseline + i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                    if (!"0".equals(positiveYNumber))
                        canvas.drawText(positiveYNumber, textVCenter, scaleTextBaseline - i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                }

            }
            // After the restore the axes use board coordinates again, so the pan offsets are added
            // to the board centre.
            canvas.restore();
            //坐标系x轴
            canvas.drawLine(0, board.centerY() + offsetY, board.right, board.centerY() + offsetY, linePaint);
            //坐标系y轴
            canvas.drawLine(board.centerX() + offsetX, 0, board.centerX() + offsetX, board.bottom, linePaint);
        }


        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // getX and getY read the first pointer. Other action codes, such as a second pointer
            // going down, match no case and are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // Dragging moves the origin with the finger, and refresh turns the new offsets
                    // into a line shift and label numbers.
                    offsetX += currentX - lastX;
                    offsetY += currentY - lastY;
                    lastX = currentX;
                    lastY = currentY;
                    refresh();
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    performClick();
                    break;
            }
            // Returning true for ACTION_DOWN is what makes the view receive the move and up events
            // that follow.
            return true;
        }

        /**
         * Restores the start state: origin centred, 6 cells and zoom step 0. setStandardLen then
         * rebuilds the paints and redraws. The grid type is left unchanged.
         */
        public void reset() {
            standardLen = 6;
            offsetX = 0f;
            offsetY = 0f;
            scaleStep = 0;
            scale = 1f;
            setStandardLen(6);
        }

        /**
         * Zooms in: the step goes down by one, to -7 at most, and the label value per cell
         * shrinks, for example 1 → 0.5 → 0.2 → 0.1.
         */
        public void big() {
            if (scaleStep < -6)
                return;
            scaleStep--;
            scale = (float) getScale(scaleStep);
            refresh();
        }

        /**
         * Zooms out: the step goes up by one, to 7 at most, for example 1 → 2 → 5 → 10.
         */
        public void small() {
            if (scaleStep > 6)
                return;
            scaleStep++;
            scale = (float) getScale(scaleStep);
            refresh();
        }

        /**
         * Rounds to six decimals half-up and drops trailing zeros, which removes float noise. For
         * example, 0.4f widened to double is 0.4000000059604645, which becomes 0.400000 and then
         * prints as "0.4". toPlainString keeps 100 as "100" rather than the "1E+2" that stripping
         * zeros produces.
         */
        private String convertDoubleToString(double d) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(d));
            bigDecimal = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
            bigDecimal = bigDecimal.stripTrailingZeros();
            return bigDecimal.toPlainString();
        }

        /**
         * 获取缩放等级对应的刻度值倍数，其中部分等级按2.5倍缩放，其余按2倍缩放
         *
         * @param step 缩放等级
         * @return double
         */
        private double getScale(int step) {
            // Produces a 1, 2, 5 sequence. The step is shifted away from zero and divided by 3,
            // truncating toward zero, to give a, the number of 2.5 factors; the other step - a
            // factors are 2. Step 2: shifted 3, a 1, 2.5 × 2 = 5. Step -2: shifted -3, a -1, 0.4 ×
            // 0.5 = 0.2. Steps 0 to 6 give 1, 2, 5, 10, 20, 50, 100, and steps -1 to -6 give 0.5,
            // 0.2, 0.1, 0.05, 0.02, 0.01.
            int shiftedStep;
            if (step > 0) {
                shiftedStep = step + 1;
            } else {
                shiftedStep = step - 1;
            }
            int a = shiftedStep / 3;
            return Math.pow(2.5d, a) * Math.pow(2, step - a);
        }

        /**
         * Draws a fixed 1800 × 2750 page. At the top are a dashed rule and a title; the grid fills
         * a 1400 px square framed 50 px out; a logo and two footer lines sit below a dashed rule
         * at y 2650. The grid is always centred on the origin with unit labels and takes only
         * standardLen and type from the view, so pan and zoom do not carry over. The page is saved
         * as a PNG and its Uri returned.
         */
        public Uri getPrintDraw(Context context) {
            Bitmap printBitmap = Bitmap.createBitmap(1800, 2750, Bitmap.Config.RGB_565);
            Canvas printCanvas = new Canvas(printBitmap);
            printCanvas.drawColor(Color.WHITE);
            Paint dashedLinePaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8);
            float printBaseTextSize = 50;
            TextPaint printTitleTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, printBaseTextSize * 1.2f);

            // Title band 1400 px wide (the page width less a 200 px margin on each side) and 150
            // px tall, placed at (200, 200).
            RectF titleRect = new RectF(0, 0, 1800 - 200 * 2, 150);

            float printTitleBaseline = PaintUtils.getBaselineY(titleRect, printTitleTextPaint);

            printCanvas.save();
            {
                printCanvas.translate(200f, 200f);
                printCanvas.drawLine(0, 0, titleRect.width(), 0, dashedLinePaint);
                printCanvas.drawText(getResources().getString(R.string.title_coordinate_print),
                        titleRect.centerX(), printTitleBaseline, printTitleTextPaint);
            }
            printCanvas.restore();

            printCanvas.save();
            // The grid starts at (200, 650) on the page; the frame around it spans 150 to 1650
            // across and 600 to 2100 down.
            printCanvas.translate(200, 650);
            RectF gridRect = new RectF(0, 0, 1800 - 200 * 2, 1800 - 200 * 2);
            RectF frameRect = new RectF(gridRect);
            frameRect.inset(-50, -50);

            Paint linePaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);//线条画笔
            Paint lineLight1Paint = PaintUtils.createStrokePaint(Color.rgb(0x68, 0x68, 0x68), 1f);//线画笔
            Paint lineLight2Paint = PaintUtils.createStrokePaint(Color.rgb(0xc0, 0xc0, 0xc0), 0.5f);//线画笔
            // Same sizing rules as setStandardLen, applied to 1400 px: 6 cells give about 233 px
            // each and a text size of about 46.7 px.
            float perScaleLen = gridRect.width() / (float) standardLen;
            float scaleTextSize = (gridRect.width() / (float) (standardLen * 2)) * 0.4f;
            TextPaint scaleXTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, scaleTextSize);
            TextPaint scaleYRightTextPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.RIGHT, scaleTextSize);
            float scaleTextBaseline = PaintUtils.getBaselineY(-dp8, dp8, scaleXTextPaint);

            // The pan values are fixed at zero, so the remainders and the centre number are all 0
            // and the grid sits on the origin.
            float oneScaleOffsetX = 0 % perScaleLen;
            int centerNumberX = -(int) (0 / perScaleLen);
            float oneScaleOffsetY = 0 % perScaleLen;


            // Always fifths, whatever zoom step is used on screen.
            float lightScaleLen = perScaleLen / 5f;
            float halfScaleLen = gridRect.width() / (float) (standardLen * 2);
            float textBaseline = scaleTextBaseline + halfScaleLen * 0.3f + 0;//字符基线转换为相对画布的位置
            float textVCenter = -halfScaleLen * 0.2f + 0;
            // The clip keeps the spokes and rings, which reach past the grid, inside the frame.
            printCanvas.clipRect(frameRect);
            printCanvas.save();
            {
                printCanvas.translate(gridRect.centerX(), gridRect.centerY());
                // region 添加极坐标系统
                if (this.type == GameView.TYPE_POLAR_COORDINATE) {
                    // With centerNumberX at 0 every term equals standardLen. That gives 1.5 ×
                    // standardLen rings, starting from -standardLen / 2.
                    int maxNumber = Math.max(centerNumberX + standardLen, Math.abs(centerNumberX - standardLen));
                    maxNumber = Math.max(maxNumber, centerNumberX + standardLen);
                    maxNumber = Math.max(maxNumber, Math.abs(centerNumberX - standardLen));
                    maxNumber *= 1.5f;
                    int minNumber = Math.max(Math.abs(centerNumberX) - standardLen / 2, Math.abs(centerNumberX) - standardLen / 2);
                    Log.d(TAG, MessageFormat.format("{0} {1} {2} {3}", centerNumberX, centerNumberX, minNumber, maxNumber));
                    printCanvas.save();
                    printCanvas.translate(0, 0);
                    for (int i = 0; i < 24; i++) {
                        printCanvas.drawLine(0, 0, 0, maxNumber * perScaleLen, lineLight2Paint);
                        printCanvas.rotate(15, 0, 0);
                    }
                    printCanvas.restore();
                    printCanvas.save();
                    for (int i = minNumber; i <= maxNumber; i++) {
                        float radius = i * perScaleLen;
                        for (int j = 1; j < 5; j++) {
                            printCanvas.drawCircle(0, 0, radius + j * lightScaleLen, lineLight2Paint);
                        }
                        printCanvas.drawCircle(0, 0, radius, lineLight1Paint);
                    }
                    printCanvas.restore();
                }
                // endregion
                for (int i = 0; i <= standardLen / 2; i++) {
                    // Same lines as on screen but without the pan shift. The light lines are left
                    // out on the last pass, so nothing is drawn beyond the grid's outer major
                    // lines. Horizontal lines reuse drawXLen because the offsets are zero and the
                    // grid is square.
                    if (this.type == GameView.TYPE_COORDINATE) {
                        printCanvas.save();
                        float drawXLen = i * perScaleLen + oneScaleOffsetX;
                        printCanvas.translate(drawXLen, 0);
                        printCanvas.drawLine(0, -gridRect.height() / 2, 0, gridRect.height() / 2, lineLight1Paint);
                        if(i < standardLen / 2){
                            for (int j = 1; j < 5; j++) {
                                printCanvas.translate(lightScaleLen, 0);
                                printCanvas.drawLine(0, -gridRect.height() / 2, 0, gridRect.height() / 2, lineLight2Paint);
                            }
                        }
                        printCanvas.restore();
                        printCanvas.save();
                        float drawXLen2 = -i * perScaleLen + oneScaleOffsetX;
                        printCanvas.translate(drawXLen2, 0);
                        printCanvas.drawLine(0, -gridRect.height() / 2, 0, gridRect.height() / 2, lineLight1Paint);
                        if(i < standardLen / 2){
                            for (int j = 1; j < 5; j++) {
                                printCanvas.translate(-lightScaleLen, 0);
                                printCanvas.drawLine(0, -gridRect.height() / 2, 0, gridRect.height() / 2, lineLight2Paint);
                            }
                        }
                        printCanvas.restore();

                        printCanvas.save();
                        printCanvas.translate(0, drawXLen);
                        printCanvas.drawLine(-gridRect.width() / 2, 0, gridRect.width() / 2, 0, lineLight1Paint);
                        if(i < standardLen / 2){
                            for (int j = 1; j < 5; j++) {
                                printCanvas.translate(0, lightScaleLen);
                                printCanvas.drawLine(-gridRect.width() / 2, 0, gridRect.width() / 2, 0, lineLight2Paint);
                            }
                        }
                        printCanvas.restore();
                        printCanvas.save();
                        printCanvas.translate(0, drawXLen2);
                        printCanvas.drawLine(-gridRect.width() / 2, 0, gridRect.width() / 2, 0, lineLight1Paint);
                        if(i < standardLen / 2){
                            for (int j = 1; j < 5; j++) {
                                printCanvas.translate(0, -lightScaleLen);
                                printCanvas.drawLine(-gridRect.width() / 2, 0, gridRect.width() / 2, 0, lineLight2Paint);
                            }
                        }
                        printCanvas.restore();
                    }

                    // Unit labels: scale is not applied. With no pan the Y values need no
                    // negation, because negativeYNumber is drawn below the centre.
                    String positiveNumber = convertDoubleToString((centerNumberX + i) * 1);
                    String negativeNumber = convertDoubleToString((centerNumberX - i) * 1);
                    String negativeYNumber = convertDoubleToString((centerNumberX - i) * 1);
                    String positiveYNumber = convertDoubleToString((centerNumberX + i) * 1);

                    //X轴数字
                    scaleXTextPaint.setColor(Color.BLACK);
                    printCanvas.drawText(positiveNumber, i * perScaleLen + oneScaleOffsetX, textBaseline, scaleXTextPaint);
                    printCanvas.drawText(negativeNumber, -i * perScaleLen + oneScaleOffsetX, textBaseline, scaleXTextPaint);
                        //Y轴数字
                        scaleYRightTextPaint.setColor(Color.BLACK);
                        if (!"0".equals(positiveYNumber))
                            printCanvas.drawText(positiveYNumber, textVCenter, scaleTextBaseline - i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                        if (!"0".equals(negativeYNumber))
                            printCanvas.drawText(negativeYNumber, textVCenter, scaleTextBaseline + i * perScaleLen + oneScaleOffsetY, scaleYRightTextPaint);
                }
            }
            // Back in grid coordinates: the axes run through the frame's centre, which is also the
            // grid's centre, and then the frame border is stroked.
            printCanvas.restore();
            printCanvas.drawLine(frameRect.left, frameRect.centerY(), frameRect.right, frameRect.centerY(), linePaint);
            printCanvas.drawLine(frameRect.centerX(), frameRect.top, frameRect.centerX(), frameRect.bottom, linePaint);
            printCanvas.drawRect(frameRect, linePaint);

            // Ends the save made before the grid was translated and clipped, so the footer draws
            // in page coordinates.
            printCanvas.restore();

            // 100 px logo at the bottom-left of the page, below the dashed rule.
            Drawable logo = ContextCompat.getDrawable(context, R.drawable.print_logo);
            logo.setBounds(150, 2650, 250, 2750);
            logo.draw(printCanvas);

            float bottomLineY = 2650;
            printCanvas.drawLine(0, bottomLineY, 1800, bottomLineY, dashedLinePaint);

            // The footer reuses the title paint, shrunk to 25 px and right-aligned at x 1650; its
            // two lines sit at y 2675 and 2725.
            float copyRightTextSize = printBaseTextSize * 0.5f;
            printTitleTextPaint.setTextScaleX(1);
            printTitleTextPaint.setTextSize(copyRightTextSize);
            printTitleTextPaint.setTextAlign(Paint.Align.RIGHT);

            String introLabel = MessageFormat.format(context.getString(R.string.sudoku_print_intro), context.getString(R.string.app_name));
            float copyRightY = bottomLineY + printBaseTextSize / 2;
            printCanvas.drawText(introLabel, 1800 - 150, copyRightY, printTitleTextPaint);
            printTitleTextPaint.setTextAlign(Paint.Align.RIGHT);
            copyRightY = bottomLineY + printBaseTextSize * 1.5f;
            introLabel = MessageFormat.format("{0}  {1}", context.getString(R.string.copyright), context.getString(R.string.app_name));
            printCanvas.drawText(introLabel, 1800 - 150, copyRightY, printTitleTextPaint);

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            return new ShareUtils().saveImage(context, printBitmap, Bitmap.CompressFormat.PNG, 100);
        }
    }
}
