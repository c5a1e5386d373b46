/*
 * Lets the user pick a stroke width with two seek bars, one for whole units and one for tenths.
 * The width is previewed as a round-capped black line across a 200x100 bitmap. Moving either bar
 * recomputes the shared stroke value from both bars and redraws the preview. Pressing OK passes
 * the current value to the registered listener, releases the preview bitmap and closes the dialog,
 * so a listener must be set before OK is pressed.
 */
package com.mirevik.calc.study.draft;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mirevik.calc.practice.R;

import java.util.Locale;

public class StrokePickerDialog extends Dialog {
    SeekBar sbStrokeWidth;
    SeekBar sbStrokeWidthFloat;
    TextView tvStrokeWidth;

    ImageView ivStrokeWidth;
    Button btnOK;
    /**
     * Holds the current width; it is replaced from the two bars on every change and shown in the
     * text view.
     */
    private float stroke;
    Paint paint;

    /**
     * The preview canvas draws into the bitmap; both are created once in setUp and reused for
     * every redraw.
     */
    Canvas canvas;
    Bitmap bitmap;

    public float getStroke() {
        return stroke;
    }

    /**
     * Only updates the field; the bars, the label and the preview stay as they are.
     */
    public void setStroke(float stroke) {
        this.stroke = stroke;
    }

    public StrokePickerDialog(Context context, float stroke) {
        super(context);
        init(stroke);
    }

    private void init(float stroke) {
        // The window format is set before setUp inflates the content.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        this.stroke = stroke;
        setUp();
    }

    private void setUp() {
        this.setContentView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_stroke_picker, null));
        setTitle(R.string.dialog_stroke_picker);

        sbStrokeWidth = findViewById(R.id.sb_stroke_width);
        sbStrokeWidthFloat = findViewById(R.id.sb_stroke_width_float);
        tvStrokeWidth = findViewById(R.id.tv_stroke_width);
        ivStrokeWidth = findViewById(R.id.iv_stroke_width);
        btnOK = findViewById(R.id.btn_ok);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.setOnStrokeChangedListener(stroke);
                // The preview bitmap is released here because the dialog is closing.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                    System.gc(); // 提醒系统及时回收
                }
                dismiss();
            }
        });

        sbStrokeWidthFloat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is whole + tenths/10 + 0.1. For example, bars at 3 and 7 give 3.8, and
                // both bars at 0 give the smallest width, 0.1.
                stroke = sbStrokeWidth.getProgress() + progress / 10f + 0.1f;
                tvStrokeWidth.setText(String.format(Locale.getDefault(), "%.1f", stroke));
                canvas.drawColor(Color.WHITE);
                paint.setStrokeWidth(stroke);
                // The preview line runs the full 200-pixel width at mid-height 50, drawn over a
                // fresh white fill.
                canvas.drawLine(0, 50, 200, 50, paint);
                ivStrokeWidth.setImageBitmap(bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbStrokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same formula as the tenths bar, with this bar supplying the whole part.
                stroke = progress + sbStrokeWidthFloat.getProgress() / 10f + 0.1f;
                tvStrokeWidth.setText(String.format(Locale.getDefault(), "%.1f", stroke));
                canvas.drawColor(Color.WHITE);
                paint.setStrokeWidth(stroke);
                canvas.drawLine(0, 50, 200, 50, paint);
                ivStrokeWidth.setImageBitmap(bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The listeners above draw with paint, canvas and bitmap, so these must exist before the
        // bars are first set further down.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);//空心
        // Round caps make the ends of the preview line show the stroke's thickness.
        paint.setStrokeCap(Paint.Cap.ROUND);

        int width = 200;
        int height = 100;

        // RGB_565 has no alpha, which is enough for an opaque white preview.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // Both bars are set so that whole + tenths/10 + 0.1 gives back the initial width. This can
        // fire the listeners, which recalculate stroke from the bars.
        int tenths = Math.round(stroke * 10f) - 1;
        // For example, an initial width of 2.5 gives tenths 24, so the bars go to 2 and 4, and 2 +
        // 0.4 + 0.1 rebuilds 2.5.
        sbStrokeWidth.setProgress(tenths / 10);
        sbStrokeWidthFloat.setProgress(tenths % 10);
        // Unlike the listeners, this line shows the value through String.valueOf rather than with
        // one decimal place.
        tvStrokeWidth.setText(String.valueOf(stroke));
        canvas.drawLine(0, 50, 200, 50, paint);
        ivStrokeWidth.setImageBitmap(bitmap);
    }


    private OnStrokeChangedListener mListener;

    /**
     * Callback that receives the width chosen when OK is pressed.
     */
    public interface OnStrokeChangedListener {
        void setOnStrokeChangedListener(float stroke);
    }

    public void setOnStrokeChangedListener(OnStrokeChangedListener listener) {
        mListener = listener;
    }
}
