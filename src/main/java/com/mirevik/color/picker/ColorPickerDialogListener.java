package com.mirevik.color.picker;

/** Receives the colour chosen in a {@link ColorPickerDialog}, and its closing. */
public interface ColorPickerDialogListener {

    /** A colour was chosen in the dialog with the given id. */
    void onColorSelected(int dialogId, int color);

    /** The dialog with the given id was closed, whether a colour was chosen or not. */
    void onDialogDismissed(int dialogId);
}
