/*
 * Hosts a drawing screen built around a DrawPathView and wires the toolbar buttons to it. Two
 * buttons switch between drawing mode and selection mode. Drawing mode shows undo and the stroke
 * color, fill color and width controls, while selection mode shows only remove. The color and
 * width dialogs write straight into the view's stroke and fill Paint objects. The drawing is saved
 * on pause and reopened on resume. Share and print first capture the view's pixels into a PNG
 * through ShareUtils, then pass the resulting Uri to a share chooser or to PrintTemplateActivity.
 */
package com.mirevik.calc.study.draft;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.PixelCopy;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.color.picker.ColorPickerDialog;
import com.mirevik.color.picker.ColorPickerDialogListener;

public class SketchActivity extends AdActivity {
    private static final String TAG = "SketchActivity";
    /**
     * Key in this activity's own preferences file; an absent key or a value of 0 means the
     * first-run tip has not been dismissed yet.
     */
    private static final String SKETCH_FIRST_RUN = "SKETCH_FIRST_RUN";

    DrawPathView drawPathView;
    Button btnModeSel, btnUndo, btnBig, btnSmall, btnRemove, btnAngle, btnClear, btnColorPencil, btnStrokeWidth;
    MaterialButton btnStrokeColor, btnFillColor;

    ImageView ivFirstTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sketch);

        // The caller may pass a title in the "name" extra; without it the toolbar reads "Draft".
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Draft";
        }

        setToolbarTitle(title);

        drawPathView = findViewById(R.id.path_view);

        ivFirstTip = findViewById(R.id.iv_first_tip);
        // Tapping the tip stores 1 under the key, so the tip stays hidden on later launches; apply
        // writes the change asynchronously.
        ivFirstTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(SKETCH_FIRST_RUN, 1);
                editor.apply();
                ivFirstTip.setVisibility(View.GONE);
            }
        });

        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // getInt returns the default 0 when the key was never written, which is the first-run
        // case.
        int first = preferences.getInt(SKETCH_FIRST_RUN, 0);

        if (first == 0) {
            ivFirstTip.setVisibility(View.VISIBLE);
        } else {
            ivFirstTip.setVisibility(View.GONE);
        }

        btnModeSel = findViewById(R.id.btn_mode_sel);
        btnUndo = findViewById(R.id.btn_undo);
        btnBig = findViewById(R.id.btn_big);
        btnSmall = findViewById(R.id.btn_small);
        btnStrokeColor = findViewById(R.id.btn_stroke_color);
        btnFillColor = findViewById(R.id.btn_fill_color);
        btnRemove = findViewById(R.id.btn_remove);
        btnClear = findViewById(R.id.btn_clear);
        btnStrokeWidth = findViewById(R.id.btn_stroke_width);
        btnAngle = findViewById(R.id.btn_angle);
        btnAngle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawPathView.setModeAngle();
                drawPathView.setRandomColor(false);
                drawPathView.setModeDraw();
                btnUndo.setVisibility(View.VISIBLE);
                btnStrokeColor.setVisibility(View.VISIBLE);
                btnStrokeWidth.setVisibility(View.VISIBLE);
                btnFillColor.setVisibility(View.VISIBLE);
                btnUndo.setVisibility(View.VISIBLE);
                btnRemove.setVisibility(View.GONE);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset runs only from the confirmation's positive button; cancel just closes
                // the dialog.
                new AlertDialog.Builder(SketchActivity.this)
                        .setTitle(R.string.sketch_clear)
                        .setMessage(R.string.sketch_clear_msg)
                        .setPositiveButton(R.string.sketch_clear, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                drawPathView.reset();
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
            }
        });

        // The angle button is hidden right after its listener is attached, so onCreate leaves it
        // out of the visible toolbar.
        btnAngle.setVisibility(View.GONE);
        btnColorPencil = findViewById(R.id.btn_color_pencil);

        // Selection mode hides the drawing controls and offers remove in their place.
        btnModeSel.setOnClickListener((v) -> {
            drawPathView.setModeSel();
            btnStrokeColor.setVisibility(View.GONE);
            btnFillColor.setVisibility(View.GONE);
            btnStrokeWidth.setVisibility(View.GONE);
            btnUndo.setVisibility(View.GONE);
            btnRemove.setVisibility(View.VISIBLE);
        });

        // Pencil mode reverses what selection mode changed: the drawing controls come back and
        // remove is hidden. Random color is also switched off.
        btnColorPencil.setOnClickListener((v) -> {
            drawPathView.setModeDraw();
            drawPathView.setRandomColor(false);
            drawPathView.setModeDraw();
            btnUndo.setVisibility(View.VISIBLE);
            btnStrokeColor.setVisibility(View.VISIBLE);
            btnFillColor.setVisibility(View.VISIBLE);
            btnStrokeWidth.setVisibility(View.VISIBLE);
            btnUndo.setVisibility(View.VISIBLE);
            btnRemove.setVisibility(View.GONE);
        });

        btnUndo.setOnClickListener((v) -> drawPathView.undo());
        btnRemove.setOnClickListener((v) -> drawPathView.removeSelHistory());
        btnBig.setOnClickListener((v) -> drawPathView.scaleBig());
        btnSmall.setOnClickListener((v) -> drawPathView.scaleSmall());
        btnStrokeColor.setOnClickListener((v) -> {
            openStrokeColorPickerDialog();
        });
        btnFillColor.setOnClickListener((v) -> {
            openFillColorPickerDialog();
        });

        btnStrokeWidth.setOnClickListener((v) -> {
            openStrokePickerDialog();
        });

        // The start-up state matches pencil mode: undo and both color buttons are shown and remove
        // is hidden.
        btnUndo.setVisibility(View.VISIBLE);
        btnRemove.setVisibility(View.GONE);
        btnBig.setVisibility(View.VISIBLE);
        btnSmall.setVisibility(View.VISIBLE);
        btnStrokeColor.setVisibility(View.VISIBLE);
        btnFillColor.setVisibility(View.VISIBLE);

        // The zoom buttons were made visible just above and are hidden again here, so they end up
        // gone.
        btnBig.setVisibility(View.GONE);
        btnSmall.setVisibility(View.GONE);

        // init runs 500 ms later from the view's message queue rather than directly inside
        // onCreate.
        drawPathView.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawPathView.init();
            }
        }, 500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_draft, menu);
        return true;
    }

    private void copyScreenThenShare() {
        // From API 26, PixelCopy reads the pixels actually on screen in the window area the view
        // covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The bitmap is RGB_565, so the capture has no alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(drawPathView.getWidth(), drawPathView.getHeight(), Bitmap.Config.RGB_565);

            int[] loc = {0, 0};
            drawPathView.getLocationInWindow(loc);
            // The rect is the view's bounds offset by its position in the window; for example, a
            // 1080x1500 view at (0, 168) gives the rect (0, 168, 1080, 1668).
            Rect rect = new Rect(loc[0], loc[1], loc[0] + drawPathView.getWidth(), loc[1] + drawPathView.getHeight());

            // The result arrives asynchronously on the main looper; for any copy result other than
            // SUCCESS, nothing is saved or shared.
            PixelCopy.request(getWindow(), rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (copyResult == PixelCopy.SUCCESS) {
                        ShareUtils shareUtils = new ShareUtils();
                        Uri uri = shareUtils.saveImage(SketchActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
                        share(uri);
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        } else {
            // Below API 26 the view supplies its own bitmap instead of a screen capture.
            Bitmap bitmap = drawPathView.getBitmap();
            ShareUtils shareUtils = new ShareUtils();
            Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

            share(uri);
        }
    }

    private void share(Uri uri) {
        // A null Uri starts nothing.
        if (uri != null) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setDataAndType(uri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read-permission flag lets the receiving app open the content Uri sent with this
            // intent.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Wrapping the intent in a chooser makes the system show the app picker each time.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_and_print)));
        }

    }


    /**
     * Captures exactly as copyScreenThenShare does, but sends the saved image to the print
     * template screen instead of a chooser.
     */
    private void copyScreenThenPrint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap bitmap = Bitmap.createBitmap(drawPathView.getWidth(), drawPathView.getHeight(), Bitmap.Config.RGB_565);

            int[] loc = {0, 0};
            drawPathView.getLocationInWindow(loc);
            Rect rect = new Rect(loc[0], loc[1], loc[0] + drawPathView.getWidth(), loc[1] + drawPathView.getHeight());

            PixelCopy.request(getWindow(), rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (copyResult == PixelCopy.SUCCESS) {
                        ShareUtils shareUtils = new ShareUtils();
                        Uri uri = shareUtils.saveImage(SketchActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
                        toPrintActivity(uri);
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        } else {
            Bitmap bitmap = drawPathView.getBitmap();
            ShareUtils shareUtils = new ShareUtils();
            Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);

            toPrintActivity(uri);
        }
    }

    private void toPrintActivity(Uri uri) {
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        // The Uri travels as the "imageUri" Parcelable extra.
        intent.putExtra("imageUri", uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share consumes the event. Print starts its capture and then falls through, so its return
        // value comes from super.
        if (id == R.id.action_share) {
            copyScreenThenShare();
            return true;
        } else if (id == R.id.action_print) {
            copyScreenThenPrint();
        }

        return super.onOptionsItemSelected(item);
    }

    //改变画盘上笔刷粗细对话框
    private void openStrokePickerDialog() {
        // The dialog opens at the view's current stroke width; the chosen width only arrives
        // through the listener when OK is pressed.
        final StrokePickerDialog strokePickerDialog = new StrokePickerDialog(this, drawPathView.getStrokePaint().getStrokeWidth());

        strokePickerDialog.setOnStrokeChangedListener(new StrokePickerDialog.OnStrokeChangedListener() {
            @Override
            public void setOnStrokeChangedListener(float stroke) {
                // The width is set on the Paint the view returns, and that Paint is then handed
                // back through setStrokePaint.
                Paint paint = drawPathView.getStrokePaint();
                paint.setStrokeWidth(stroke);
                drawPathView.setStrokePaint(paint);
            }
        });

        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The dialog window is widened to the full display width in pixels before it is shown.
        int width = dm.widthPixels;

        WindowManager.LayoutParams params = strokePickerDialog.getWindow().getAttributes();
        params.width = width;
        strokePickerDialog.getWindow().setAttributes(params);
        strokePickerDialog.show();
    }

    //改变画盘上图形填充颜色的对话框
    private void openFillColorPickerDialog() {
        // Opens a preset grid of material colors, with custom colors and alpha allowed, starting
        // from the current fill color.
        ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder().
                setDialogType(ColorPickerDialog.TYPE_PRESETS)
                .setColorShape(ColorPickerDialog.CIRCLE)
                .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                .setAllowPresets(true)
                .setAllowCustom(true)
                .setShowAlphaSlider(true)
                .setShowColorShades(false)
                .setColor(drawPathView.getFillPaint().getColor())
                .create();

        colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // The color goes directly into the view's fill Paint, and the button icon is
                // tinted so it shows the current fill.
                drawPathView.getFillPaint().setColor(color);
                btnFillColor.setIconTint(PaintUtils.createColorStateList(color, color, color, Color.GRAY));
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once the
        // activity state is saved; both color pickers use the same "colorPicker" tag.
        getSupportFragmentManager().beginTransaction().add(colorPickerDialog, "colorPicker").commitAllowingStateLoss();
    }

    //改变画盘上笔刷颜色的对话框
    private void openStrokeColorPickerDialog() {
        // Uses the same picker setup as the fill picker, but starts from the stroke Paint's color
        // and writes the choice back to it.
        ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder().
                setDialogType(ColorPickerDialog.TYPE_PRESETS)
                .setColorShape(ColorPickerDialog.CIRCLE)
                .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                .setAllowPresets(true)
                .setAllowCustom(true)
                .setShowAlphaSlider(true)
                .setShowColorShades(false)
                .setColor(drawPathView.getStrokePaint().getColor())
                .create();

        colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                drawPathView.getStrokePaint().setColor(color);
                btnStrokeColor.setIconTint(PaintUtils.createColorStateList(color, color, color, Color.GRAY));
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        getSupportFragmentManager().beginTransaction().add(colorPickerDialog, "colorPicker").commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause and reloaded in onResume (unless the save failed), so the drawing
        // lasts across leaving and coming back to the screen.
        drawPathView.save();
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawPathView.open();
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly without calling super, and the right-slide exit animation is
        // applied after finish.
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Builds a 24x24 drawable with a black fill and a 2-pixel white outline.
     */
    protected GradientDrawable createStrokeGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setBounds(0, 0, 24, 24);
        drawable.setStroke(2, Color.WHITE);
        drawable.setColor(Color.BLACK);
        return drawable;
    }
}
