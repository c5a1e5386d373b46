/*
 * An Android screen for freehand drawing where each stroke is repeated under a chosen mirror or
 * rotational symmetry on a square canvas. It also offers color, stroke width, reset and a
 * printable page. The activity places a square GameView under the type button and maps each dialog
 * choice to a symmetry mode and sector count. Color and width go straight to the view's shared
 * paint. The view keeps the stroke in progress in a Path and draws it live with all its copies in
 * onDraw. On finger-up it bakes those copies into an off-screen bitmap and empties the path. init
 * must run after layout because the bitmap takes the view's size, and until then onDraw draws
 * nothing.
 */
package com.mirevik.calc.study;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivitySymmetryBinding;
import com.mirevik.calc.study.draft.StrokePickerDialog;
import com.mirevik.color.picker.ColorPickerDialog;
import com.mirevik.color.picker.ColorPickerDialogListener;

import java.text.MessageFormat;

public class SymmetryActivity extends AdActivity {
    private static final String TAG = "SymmetryActivity";

    ActivitySymmetryBinding binding;
    private GameView gameView;
    /**
     * Index of the checked item in the type dialog. The starting value 7 matches the view's
     * starting state, rotation with areaSize 7 - 5 + 2 = 4.
     */
    private int currentType = 7;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySymmetryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The screen title comes from the "name" extra and falls back to a fixed English string.
        // It is also printed at the top of the exported page.
        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Symmetry Painting";
        }
        setToolbarTitle(title);

        // The view is created in code and given a resource id, because ConstraintSet can only
        // connect views that have ids.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        int margin = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        int margin_8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        // The view hangs 16dp below the type button and spans the parent's full width. Both
        // dimensions are MATCH_CONSTRAINT with ratio "1", so the height follows the width and the
        // canvas is square. The diagonal symmetry modes depend on that shape.
        set.connect(gameView.getId(), ConstraintSet.TOP, R.id.btn_type, ConstraintSet.BOTTOM, margin);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        set.setDimensionRatio(gameView.getId(), "1");
        set.applyTo(binding.constraintLayout);

        binding.btnType.setOnClickListener(v -> {
            String[] types = getResources().getStringArray(R.array.symmetry);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setSingleChoiceItems(types, currentType, (dlg, which) -> {
                        currentType = which;
                        // Indices 20 to 28 select the rotate-and-mirror mode with even sector
                        // counts from 4 to 20 in steps of 2. For example, 23 gives 10.
                        if (which >= 20) {
                            if (which == 20) {
                                gameView.setAreaSize(4);
                            } else if (which == 21) {
                                gameView.setAreaSize(6);
                            } else if (which == 22) {
                                gameView.setAreaSize(8);
                            } else if (which == 23) {
                                gameView.setAreaSize(10);
                            } else if (which == 24) {
                                gameView.setAreaSize(12);
                            } else if (which == 25) {
                                gameView.setAreaSize(14);
                            } else if (which == 26) {
                                gameView.setAreaSize(16);
                            } else if (which == 27) {
                                gameView.setAreaSize(18);
                            } else if (which == 28) {
                                gameView.setAreaSize(20);
                            }
                            gameView.setSymmetry(GameView.TYPE_SYMMETRY_SYMMETRY);
                        } else if (which >= 5) {
                            // Indices 5 to 19 select plain rotation with which - 5 + 2 copies, so
                            // 5 gives 2 and 19 gives 16.
                            gameView.setAreaSize(which - GameView.TYPE_SYMMETRY_ROTATION + 2);
                            gameView.setSymmetry(GameView.TYPE_SYMMETRY_ROTATION);
                        } else {
                            // Indices 0 to 4 map directly onto the GameView constants 0 to 4.
                            // areaSize keeps its previous value and is not read in those modes.
                            gameView.setSymmetry(which);
                        }
                        dlg.dismiss();
                    }).create();
            dialog.show();
        });

        binding.btnColor.setOnClickListener(v -> {
            // The picker opens on the brush's current color, and only a confirmed selection
            // changes the paint. Dismissing the picker does nothing.
            ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                    .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                    .setColorShape(ColorPickerDialog.CIRCLE)
                    .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                    .setAllowPresets(true)
                    .setAllowCustom(true)
                    .setShowAlphaSlider(true)
                    .setShowColorShades(false)
                    .setColor(gameView.getPaintColor())
                    .create();
            colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, int color) {
                    gameView.setPaintColor(color);
                }

                @Override
                public void onDialogDismissed(int dialogId) {

                }
            });
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved, which a plain commit would reject.
            getSupportFragmentManager().beginTransaction().add(colorPickerDialog, "colorPicker").commitAllowingStateLoss();
        });

        binding.btnStrokeWidth.setOnClickListener(v -> {
            // The width dialog opens on the brush's current width and pushes every change straight
            // into the view's paint.
            StrokePickerDialog strokeDialog = new StrokePickerDialog(SymmetryActivity.this, gameView.getStrokeWidth());
            strokeDialog.setOnStrokeChangedListener(width -> gameView.setStrokeWidth(width));
            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int widthPixels = dm.widthPixels;
            // The dialog window is widened to the full screen width in pixels before it is shown.
            WindowManager.LayoutParams wmLp = strokeDialog.getWindow().getAttributes();
            wmLp.width = widthPixels;
            strokeDialog.getWindow().setAttributes(wmLp);
            strokeDialog.show();
        });

        // post defers init until after the first layout pass, so getWidth and getHeight are
        // non-zero when the bitmap is created.
        gameView.post(() -> gameView.init());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_refresh_level, menu);

        // The shared menu has a level item that this screen hides. Its id is still consumed below,
        // so it never reaches the superclass.
        menu.findItem(R.id.action_level).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // Reset asks for confirmation first. Only OK clears the bitmap and any unfinished
            // stroke, while brush and symmetry settings are kept.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.reset)
                    .setPositiveButton(R.string.ok, (dlg, which) -> {
                        gameView.reset();
                        dlg.dismiss();
                    })
                    .setNeutralButton(R.string.cancel, (dlg, which) -> {
                        dlg.dismiss();
                    }).create();
            dialog.show();

            return true;
        } else if (id == R.id.action_print) {
            // The page is rendered and saved first, and the resulting URI is handed to the print
            // screen as the "imageUri" extra.
            Uri uri = genPrintPage();

            Intent intent = new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri", uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);

            return true;
        } else if (id == R.id.action_level) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The slide-right transition is set after finish so that it replaces the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Renders a 1800 by 2750 white page with 200px side margins, which leaves a 1400px content
     * width. The title sits at the top, the drawing below it and a footer at the bottom.
     */
    private Uri genPrintPage() {
        int width = 1800;
        int height = 2750;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        Paint paint = PaintUtils.createStrokeDashPaint(0xFF000000, 2.0f, new float[]{8.0f, 8.0f, 8.0f}, 8.0f);

        TextPaint textPaint = PaintUtils.createTextPaint(0xFF000000, Paint.Align.CENTER, 50 * 1.6f);
        RectF textRect = new RectF(0.0f, 0.0f, width - 200 * 2, 150);
        // Vertically centers the text in the 150px band. The baseline is (0 + 150 - (fm.bottom +
        // fm.top)) / 2, and because fm.top is negative the glyph box ends up straddling y = 75.
        float textYOffset = (textRect.top + textRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawText(title, textRect.centerX(), textYOffset, textPaint);
        canvas.restore();

        canvas.save();
        // The drawing is scaled into a 1400 by 1400 square at y = 700, so it ends at 2100, well
        // above the footer line at 2650.
        canvas.translate(200, 700);
        Bitmap gameBm = gameView.getBitmap();
        BitmapDrawable bd = new BitmapDrawable(getResources(), gameBm);
        bd.setBounds(0, 0, width - 200 * 2, width - 200 * 2);
        bd.draw(canvas);
        canvas.restore();

        Drawable drawableLogo = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // The footer logo is 100 by 100 at x 150, between the footer line at y 2650 and the page
        // bottom at 2750.
        drawableLogo.setBounds(150, height - 100, 150 + 100, height - 100 + 100);
        drawableLogo.draw(canvas);
        canvas.drawLine(0.0f, height - 100, width, height - 100, paint);
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSize(50 * 0.5f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String message = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        // The intro text starts 50px right of the logo, at x 300, with its baseline 25px below the
        // footer line and a size of 25.
        canvas.drawText(message, 150 + 100 + 50, height - 100 + 50 / 2.0f, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), width - 200, height - 100 + 50 / 2.0f, textPaint);

        ShareUtils shareUtils = new ShareUtils();
        // Encodes the page as PNG at quality 100 and returns whatever URI ShareUtils produces.
        return shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    }


    /**
     * Modes 1 to 4 are single mirrors across an axis or a diagonal. Mode 5 repeats the stroke by
     * rotation, and mode 6 pairs each rotated copy with its horizontal mirror.
     */
    static class GameView extends View {
        public static final int TYPE_SYMMETRY_NONE = 0;
        public static final int TYPE_SYMMETRY_X_AXIS = 1;
        public static final int TYPE_SYMMETRY_Y_AXIS = 2;
        public static final int TYPE_SYMMETRY_X_Y = 3;
        public static final int TYPE_SYMMETRY_X_Y_R = 4;
        public static final int TYPE_SYMMETRY_ROTATION = 5;
        public static final int TYPE_SYMMETRY_SYMMETRY = 6;

        /**
         * The brush is shared by the live preview and the bitmap baking. A color or width change
         * therefore also restyles a stroke still being drawn.
         */
        private Paint paint;
        private Paint framePaint;
        /**
         * A thin gray guide paint that is only used on the screen canvas. Guides never reach the
         * bitmap, so they are absent from the printed page.
         */
        private Paint linePaint;
        private Matrix matrix;
        /**
         * Number of sectors for the rotation and rotate-and-mirror modes.
         */
        private int areaSize = 4;
        private int symmetry = TYPE_SYMMETRY_ROTATION;
        private boolean initialized = false;
        /**
         * The stroke currently being drawn, in view coordinates. It is emptied after each
         * finger-up and replaced on reset.
         */
        private Path path;
        /**
         * The previous touch point, used as the control point of the next quadratic segment.
         */
        float lastX = 0;
        float lastY = 0;

        /**
         * Accumulates every finished stroke. bitmapCanvas keeps its transform state across
         * strokes, so each bake must leave it untransformed.
         */
        Bitmap bitmap;
        Canvas bitmapCanvas;

        static class SPath {
            private Path path;
            private Paint paint;

            public SPath(Path path, Paint paint) {
                this.path = path;
                this.paint = paint;
            }

            public Path getPath() {
                return path;
            }

            public void setPath(Path path) {
                this.path = path;
            }

            public Paint getPaint() {
                return paint;
            }

            public void setPaint(Paint paint) {
                this.paint = paint;
            }
        }

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            framePaint = PaintUtils.createStrokePaint(0xFF000000, getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            paint = PaintUtils.createStrokePaint(0xFF000000, 5.0f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            linePaint = PaintUtils.createStrokePaint(Color.GRAY, 1.0f);
            matrix = new Matrix();
            matrix.setValues(new float[]{0.0f, -1.0f, 0.0f,
                    -1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f});

            // The bitmap is sized from the view's current size, so it would be zero-sized if init
            // ran before layout.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            bitmapCanvas = new Canvas(bitmap);

            bitmapCanvas.drawColor(0xFFFFFFFF);
            // The frame is drawn into the bitmap rather than in onDraw, so it appears in the
            // printed page and is redrawn on reset.
            bitmapCanvas.drawRect(new RectF(0.0f, 0.0f, getWidth(), getHeight()), framePaint);

            path = new Path();

            // onDraw returns early until this flag is set, because the bitmap and paints do not
            // exist before init.
            initialized = true;
            invalidate();
        }

        public void reset() {
            bitmapCanvas.drawColor(0xFFFFFFFF);
            bitmapCanvas.drawRect(new RectF(0.0f, 0.0f, getWidth(), getHeight()), framePaint);
            // A fresh Path drops any stroke still in progress along with its on-screen copies.
            path = new Path();
            invalidate();
        }

        public float getStrokeWidth() {
            return paint.getStrokeWidth();
        }

        public void setStrokeWidth(float strokeWidth) {
            paint.setStrokeWidth(strokeWidth);
        }

        public int getPaintColor() {
            return paint.getColor();
        }

        public void setPaintColor(int color) {
            paint.setColor(color);
        }

        public int getSymmetry() {
            return symmetry;
        }

        public void setSymmetry(int type) {
            symmetry = type;
            invalidate();
        }

        public void setAreaSize(int areaSize) {
            this.areaSize = areaSize;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!initialized) {
                return;
            }

            // Finished strokes come first, and the unfinished stroke's copies and the guides are
            // drawn over them.
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            if (path == null) {
                return;
            }

            if (symmetry == TYPE_SYMMETRY_NONE) {
                canvas.drawPath(path, paint);
            } else if (symmetry == TYPE_SYMMETRY_SYMMETRY) {
                canvas.save();
                for (int i = 0; i < areaSize; i++) {
                    // Draws areaSize guide rays from the center, one per sector. Each ray runs
                    // from the center up to y = -height, which is long enough to reach the view's
                    // edge at any angle.
                    canvas.rotate(360.0f / areaSize, getWidth() / 2.0f, getHeight() / 2.0f);
                    canvas.drawLine(getWidth() / 2.0f, -getHeight(), getWidth() / 2.0f, getHeight() / 2.0f, linePaint);
                }
                canvas.restore();
                canvas.save();
                // The mode draws areaSize / 2 pairs. Each step rotates by twice the sector angle
                // and draws the path plus its mirror across the vertical center line. With
                // areaSize 8 that is 4 rotations of 90°, giving 8 copies.
                int count = areaSize / 2;
                for (int i = 0; i < count; i++) {
                    canvas.rotate(360.0f / areaSize * 2, getWidth() / 2.0f, getHeight() / 2.0f);
                    canvas.drawPath(path, paint);

                    canvas.save();
                    canvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                    canvas.drawPath(path, paint);
                    canvas.restore();
                }
                canvas.restore();
            } else if (symmetry == TYPE_SYMMETRY_ROTATION) {
                // There is no save/restore here. The areaSize rotations of 360/areaSize add up to
                // a full turn, so the canvas ends where it began. With 4 sectors the copies sit at
                // 90°, 180°, 270° and 360°, the last being the original.
                for (int i = 0; i < areaSize; i++) {
                    canvas.rotate(360.0f / areaSize, getWidth() / 2.0f, getHeight() / 2.0f);
                    canvas.drawPath(path, paint);
                    canvas.drawLine(getWidth() / 2.0f, -getHeight(), getWidth() / 2.0f, getHeight() / 2.0f, linePaint);
                }
            } else if (symmetry == TYPE_SYMMETRY_X_AXIS) {
                canvas.save();
                canvas.drawPath(path, paint);
                // scale(1, -1) about the center flips the copy top to bottom. The guide marks the
                // horizontal midline.
                canvas.scale(1.0f, -1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                canvas.drawPath(path, paint);
                canvas.restore();
                canvas.drawLine(0, getHeight() / 2.0f, getWidth(), getHeight() / 2.0f, linePaint);
            } else if (symmetry == TYPE_SYMMETRY_Y_AXIS) {
                canvas.save();
                canvas.drawPath(path, paint);
                // scale(-1, 1) about the center flips the copy left to right. The guide marks the
                // vertical midline.
                canvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                canvas.drawPath(path, paint);
                canvas.restore();
                canvas.drawLine(getWidth() / 2.0f, 0, getWidth() / 2.0f, getHeight(), linePaint);
            } else if (symmetry == TYPE_SYMMETRY_X_Y) {
                canvas.save();
                canvas.drawPath(path, paint);
                // Rotating by -90° and then mirroring maps a centered point (x, y) to (-y, -x).
                // That is a reflection across the top-right to bottom-left diagonal, which is the
                // line the guide draws.
                canvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                canvas.rotate(-90.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                canvas.drawPath(path, paint);
                canvas.restore();
                canvas.drawLine(getWidth(), 0, 0, getHeight(), linePaint);
            } else if (symmetry == TYPE_SYMMETRY_X_Y_R) {
                canvas.save();
                canvas.drawPath(path, paint);
                canvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                // Rotating by 90° and then mirroring maps (x, y) to (y, x), a reflection across
                // the top-left to bottom-right diagonal that matches the guide.
                canvas.rotate(90.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                canvas.drawPath(path, paint);
                canvas.restore();
                canvas.drawLine(0, 0, getWidth(), getHeight(), linePaint);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float touchx = event.getX();
                float touchy = event.getY();
                lastX = touchx;
                lastY = touchy;
                // Each stroke starts a new subpath at the touch point.
                path.moveTo(touchx, touchy);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float touchx = event.getX();
                float touchy = event.getY();

                // The previous point becomes the control point and the midpoint becomes the end,
                // which gives a smoothed curve. For example, last (10, 10) and new (20, 30) give
                // control (10, 10) and end (15, 20).
                path.quadTo(lastX, lastY, (lastX + touchx) / 2.0f, (lastY + touchy) / 2.0f);
                lastX = touchx;
                lastY = touchy;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // On lift, the same copies as the live preview are painted permanently into the
                // bitmap, without the guides.
                if (symmetry == TYPE_SYMMETRY_NONE) {
                    bitmapCanvas.drawPath(path, paint);
                } else if (symmetry == TYPE_SYMMETRY_SYMMETRY) {
                    bitmapCanvas.save();
                    // Uses the same pairing as the preview: areaSize / 2 rotations of twice the
                    // sector angle, each with its mirror. save/restore keeps the persistent bitmap
                    // canvas untransformed.
                    int count = areaSize / 2;
                    for (int i = 0; i < count; i++) {
                        bitmapCanvas.rotate(360.0f / areaSize * 2, getWidth() / 2.0f, getHeight() / 2.0f);
                        bitmapCanvas.drawPath(path, paint);

                        bitmapCanvas.save();
                        bitmapCanvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                        bitmapCanvas.drawPath(path, paint);
                        bitmapCanvas.restore();
                    }
                    bitmapCanvas.restore();
                } else if (symmetry == TYPE_SYMMETRY_ROTATION) {
                    // This loop relies on the rotations summing to a full turn to bring the
                    // persistent bitmap canvas back to its starting orientation.
                    for (int i = 0; i < areaSize; i++) {
                        bitmapCanvas.rotate(360.0f / areaSize, getWidth() / 2.0f, getHeight() / 2.0f);
                        bitmapCanvas.drawPath(path, paint);
                    }
                } else if (symmetry == TYPE_SYMMETRY_X_AXIS) {
                    bitmapCanvas.save();
                    bitmapCanvas.drawPath(path, paint);
                    bitmapCanvas.scale(1.0f, -1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                    bitmapCanvas.drawPath(path, paint);
                    bitmapCanvas.restore();
                } else if (symmetry == TYPE_SYMMETRY_Y_AXIS) {
                    bitmapCanvas.save();
                    bitmapCanvas.drawPath(path, paint);
                    bitmapCanvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                    bitmapCanvas.drawPath(path, paint);
                    bitmapCanvas.restore();
                } else if (symmetry == TYPE_SYMMETRY_X_Y) {
                    bitmapCanvas.save();
                    bitmapCanvas.drawPath(path, paint);
                    bitmapCanvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                    bitmapCanvas.rotate(-90.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                    bitmapCanvas.drawPath(path, paint);
                    bitmapCanvas.restore();
                } else if (symmetry == TYPE_SYMMETRY_X_Y_R) {
                    bitmapCanvas.save();
                    bitmapCanvas.drawPath(path, paint);
                    bitmapCanvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                    bitmapCanvas.rotate(90.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                    bitmapCanvas.drawPath(path, paint);
                    bitmapCanvas.restore();

                }
                // rewind empties the path so the next redraw shows only the bitmap. The next
                // touch-down starts from an empty path.
                path.rewind();

                // Each completed stroke is reported as a click so accessibility services see an
                // action for the gesture.
                performClick();
            }
            // Every event, including actions other than down, move and up, triggers a redraw so
            // the live stroke follows the finger.
            invalidate();
            // Returning true claims the gesture, so the later move and up events are delivered to
            // this view.
            return true;
        }

        public Bitmap getBitmap() {
            // Returns the view's own bitmap, so the printed page shows every stroke finished up to
            // the moment of printing.
            return bitmap;
        }
    }
}
