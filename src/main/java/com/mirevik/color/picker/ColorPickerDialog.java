/*
 * Builds a colour-picker dialog from the settings the Builder stores in the fragment's arguments:
 * a swatch grid of presets, an optional row of shades of the current colour, and an optional hex
 * field checked by parse. Tapping a swatch or accepting a valid hex value goes through choose,
 * which tells the listener and dismisses; every close then reaches onDismiss, which reports the
 * dismissal. The listener is a plain field set through the setter, so it is null in a dialog the
 * framework recreates from its arguments, and each call to it is guarded.
 */
package com.mirevik.color.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A plain colour picker: a grid of preset swatches (the current colour ringed), shades of the
 * current colour where asked, and a field for a colour typed as #RRGGBB (or #AARRGGBB with the
 * alpha slider) where custom colours are allowed. A tapped swatch or a typed colour goes to the
 * listener, and the dialog closes.
 */
public class ColorPickerDialog extends DialogFragment {

    /**
     * The dialog type forces its own part on, presets for TYPE_PRESETS and the hex field for
     * TYPE_CUSTOM; the allow flags can add the other part.
     */
    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_PRESETS = 1;

    /**
     * Read by swatches to draw each swatch as a rectangle or an oval.
     */
    public static final int SQUARE = 0;
    public static final int CIRCLE = 1;

    /** The Material Design 500 colours, then black and white. */
    public static final int[] MATERIAL_COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
            0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000, 0xFFFFFFFF
    };

    /**
     * Keys of the arguments bundle, written by Builder.create and read back in onCreateDialog and
     * swatches.
     */
    private static final String ARG_TYPE = "dialogType";
    private static final String ARG_SHAPE = "colorShape";
    private static final String ARG_PRESETS = "presets";
    private static final String ARG_ALLOW_PRESETS = "allowPresets";
    private static final String ARG_ALLOW_CUSTOM = "allowCustom";
    private static final String ARG_ALPHA = "showAlphaSlider";
    private static final String ARG_SHADES = "showColorShades";
    private static final String ARG_COLOR = "color";

    /** The callers show one picker at a time and set no id. */
    private static final int DIALOG_ID = 0;

    private static final int COLUMNS = 7;

    private ColorPickerDialogListener colorPickerDialogListener;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener listener) {
        colorPickerDialogListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // requireArguments throws for a dialog made without the Builder; a missing type or colour
        // falls back to presets and black.
        int type = args.getInt(ARG_TYPE, TYPE_PRESETS);
        final boolean showAlpha = args.getBoolean(ARG_ALPHA);
        int color = args.getInt(ARG_COLOR, Color.BLACK);
        // Seven 32 dp swatches a row, with their margins, fit the dialog on a phone 360 dp wide.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        // A quarter of the swatch size doubles as spacing: at density 2 a swatch is 64 px and pad
        // is 16, so each swatch gets 8 px margins and the content 32 px side padding.
        int pad = size / 4;

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad * 2, pad * 2, pad * 2, 0);
        if (args.getBoolean(ARG_ALLOW_PRESETS) || type == TYPE_PRESETS) {
            content.addView(swatches(args.getIntArray(ARG_PRESETS), color, size, pad));
            // The shades row sits inside the presets branch, so a dialog without presets shows no
            // shades even when they are asked for.
            if (args.getBoolean(ARG_SHADES)) {
                content.addView(swatches(shades(color), color, size, pad));
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null);
        if (args.getBoolean(ARG_ALLOW_CUSTOM) || type == TYPE_CUSTOM) {
            final EditText hex = new EditText(requireContext());
            hex.setInputType(InputType.TYPE_CLASS_TEXT);
            hex.setHint(showAlpha ? "#AARRGGBB" : "#RRGGBB");
            // Without alpha the mask drops the alpha byte so that six digits show, e.g. 0xFF2196F3
            // becomes #2196F3.
            hex.setText(String.format(showAlpha ? "#%08X" : "#%06X",
                    showAlpha ? color : color & 0xFFFFFF));
            content.addView(hex);
            // The OK button gets no handler here; its click listener is set after show, once the
            // button exists, and replaces the default dismiss, so a bad value leaves the dialog
            // open.
            builder.setPositiveButton(android.R.string.ok, null);
            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(v -> {
                        Integer typed = parse(hex.getText().toString(), showAlpha);
                        if (typed == null) {
                            // The hint doubles as the message naming the expected format.
                            Toast.makeText(requireContext(), hex.getHint(), Toast.LENGTH_SHORT).show();
                        } else {
                            choose(typed);
                        }
                    }));
            return dialog;
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs after every close, including cancel and the dismiss in choose, so
        // onDialogDismissed follows onColorSelected when a colour was chosen.
        if (colorPickerDialogListener != null) {
            colorPickerDialogListener.onDialogDismissed(DIALOG_ID);
        }
    }

    /** Gives the colour to the listener and closes the dialog. */
    void choose(int color) {
        if (colorPickerDialogListener != null) {
            colorPickerDialogListener.onColorSelected(DIALOG_ID, color);
        }
        dismiss();
    }

    /** A typed colour, #RRGGBB or (with alpha) #AARRGGBB, the # optional; null if it is not one. */
    static Integer parse(String text, boolean withAlpha) {
        String s = text.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        // Eight digits pass only when alpha is shown; every other length, or any non-hex
        // character, gives null.
        if (!s.matches("[0-9a-fA-F]{6}") && !(withAlpha && s.matches("[0-9a-fA-F]{8}"))) {
            return null;
        }
        // Long.parseLong takes eight digits above 0x7FFFFFFF, which Integer.parseInt would reject;
        // the cast keeps the low 32 bits, e.g. 80FF0000 gives 0x80FF0000.
        int color = (int) Long.parseLong(s, 16);
        // Six digits carry no alpha, so the colour is made fully opaque.
        return s.length() == 6 ? color | 0xFF000000 : color;
    }

    /** Five shades of a colour, from dark to light, the colour itself in the middle. */
    static int[] shades(int color) {
        float[] factors = {-0.6f, -0.3f, 0f, 0.3f, 0.6f};
        int[] shades = new int[factors.length];
        for (int i = 0; i < factors.length; i++) {
            float f = factors[i];
            int[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
            for (int c = 0; c < 3; c++) {
                // Negative factors scale a channel toward 0 and positive ones move it toward 255,
                // e.g. red 200 gives 140 at -0.3 and 217 at 0.3; alpha is kept as it is.
                rgb[c] = f < 0 ? Math.round(rgb[c] * (1 + f)) : Math.round(rgb[c] + (255 - rgb[c]) * f);
            }
            shades[i] = Color.argb(Color.alpha(color), rgb[0], rgb[1], rgb[2]);
        }
        return shades;
    }

    private GridLayout swatches(int[] colors, int current, int size, int pad) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(COLUMNS);
        boolean circle = requireArguments().getInt(ARG_SHAPE) == CIRCLE;
        for (final int c : colors) {
            View swatch = new View(requireContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(circle ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(c);
            // A grey rim shows white; the current colour gets a thick dark ring.
            shape.setStroke(c == current ? pad / 2 : 1, c == current ? Color.DKGRAY : Color.LTGRAY);
            swatch.setBackground(shape);
            // The tag and the content description both carry the colour, the latter as #AARRGGBB
            // for accessibility services.
            swatch.setTag(c);
            swatch.setContentDescription(String.format("#%08X", c));
            swatch.setOnClickListener(v -> choose(c));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            grid.addView(swatch, lp);
        }
        return grid;
    }

    /** Collects the settings of a picker; {@link #create()} makes the dialog. */
    public static class Builder {
        /**
         * The defaults are a presets dialog of circles over the Material colours, with presets,
         * custom entry and shades allowed, no alpha, and black as the current colour.
         */
        private int dialogType = TYPE_PRESETS;
        private int colorShape = CIRCLE;
        private int[] presets = MATERIAL_COLORS;
        private boolean allowPresets = true;
        private boolean allowCustom = true;
        private boolean showAlphaSlider;
        private boolean showColorShades = true;
        private int color = Color.BLACK;

        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setColorShape(int colorShape) {
            this.colorShape = colorShape;
            return this;
        }

        public Builder setPresets(int[] presets) {
            this.presets = presets;
            return this;
        }

        public Builder setAllowPresets(boolean allowPresets) {
            this.allowPresets = allowPresets;
            return this;
        }

        public Builder setAllowCustom(boolean allowCustom) {
            this.allowCustom = allowCustom;
            return this;
        }

        public Builder setShowAlphaSlider(boolean showAlphaSlider) {
            this.showAlphaSlider = showAlphaSlider;
            return this;
        }

        public Builder setShowColorShades(boolean showColorShades) {
            this.showColorShades = showColorShades;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public ColorPickerDialog create() {
            Bundle args = new Bundle();
            args.putInt(ARG_TYPE, dialogType);
            args.putInt(ARG_SHAPE, colorShape);
            args.putIntArray(ARG_PRESETS, presets);
            args.putBoolean(ARG_ALLOW_PRESETS, allowPresets);
            args.putBoolean(ARG_ALLOW_CUSTOM, allowCustom);
            args.putBoolean(ARG_ALPHA, showAlphaSlider);
            args.putBoolean(ARG_SHADES, showColorShades);
            args.putInt(ARG_COLOR, color);
            // The settings travel only in the arguments, so they survive recreation of the dialog;
            // the listener must be set separately with setColorPickerDialogListener.
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
