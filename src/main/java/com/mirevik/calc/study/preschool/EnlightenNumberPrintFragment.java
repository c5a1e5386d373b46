/*
 * Draws a printable page of number cards into a bitmap, saves it through ShareUtils, and shows the
 * result in the layout's image view via Glide. The grid size comes from one "columns×rows" entry
 * picked by levelSelIndex. onViewCreated and the settings dialog both parse that entry into wSize
 * and hSize and then call genPrintPage, which rebuilds the whole page. genPrintPage also replaces
 * imageUri, the one piece of state that the print and share buttons read. The buttons therefore
 * always act on the most recently generated page.
 */
package com.mirevik.calc.study.preschool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.print.PrintHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentEnlightenNumberPrintBinding;

import java.io.FileNotFoundException;
import java.text.MessageFormat;

public class EnlightenNumberPrintFragment extends Fragment {

    private static final String TAG = "EnlightenNumberPrintFragment";

    private FragmentEnlightenNumberPrintBinding binding;

    /**
     * Each entry reads columns×rows of digit cards; index 1, "5×8", is the default layout.
     */
    private final String[] names = new String[]{"4×5","5×8","6×10","8×10"};

    /**
     * Placeholders only: onViewCreated overwrites both from names[levelSelIndex], and hSize then
     * also counts the operator row.
     */
    int wSize = 5;
    int hSize = 8;

    /**
     * Used as an index into both names and the dialog's own copy of the same strings, so the two
     * arrays must keep the same order.
     */
    int levelSelIndex = 1;

    // share
    private Uri imageUri;

    public EnlightenNumberPrintFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the settings item that opens
        // the layout dialog never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_setting, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_setting){

            showLevelDialog();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Fragment里使用ViewBinding时, 用 getLayoutInflater() 而不是 inflater
        binding = FragmentEnlightenNumberPrintBinding.inflate(getLayoutInflater()); //注意inflate的参数
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // printBitmap decodes the saved image from imageUri and reports a missing file through
        // FileNotFoundException, which is shown as a snackbar instead of crashing.
        binding.fabPrint.setOnClickListener(view1 -> {
            // Create a PrintHelper.
            PrintHelper printHelper = new PrintHelper(getContext());
            // Set orientation to portrait.
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
            try {
                printHelper.printBitmap("print page", imageUri);
            } catch (FileNotFoundException e) {
                Snackbar.make(binding.fabPrint,"image file is not existed!", BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        });

        binding.fabShare.setOnClickListener(view12 -> {
            new ShareUtils().share(getContext(), imageUri);
        });

        // For "5×8" the split gives wSize 5 and hSize 8, and the increment makes hSize 9: eight
        // rows of digits plus one row of operator cards.
        String[] ns = names[levelSelIndex].split("×");
        wSize = Integer.parseInt(ns[0]);
        hSize = Integer.parseInt(ns[1]);
        hSize++;

        genPrintPage();
    }

    private void showLevelDialog() {
        final String[] arrays = new String[]{"4×5","5×8","6×10","8×10"};
        // The dialog can't be cancelled by back or an outside touch, so it closes only when an
        // item is picked.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.levels_dialog_title)
                .setSingleChoiceItems(arrays, levelSelIndex, (d,i) -> {
                    // Same parsing as onViewCreated, followed by a full rebuild, so the preview
                    // and imageUri follow the new layout.
                    levelSelIndex = i;
                    String[] ns = arrays[i].split("×");
                    wSize = Integer.parseInt(ns[0]);
                    hSize = Integer.parseInt(ns[1]);
                    hSize++;
                    genPrintPage();
                    d.dismiss();
                }).setCancelable(false)
                .create();
        dialog.show();
    }

    private void genPrintPage(){
        int width = 1800;
        int height = 2750;
        // The page is a fixed 1800×2750 px canvas; RGB_565 has no alpha, so the white fill below
        // is the page background.
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);

        Paint p = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8,8,8},8);

        // draw title First
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 60f);
        RectF headerRect = new RectF(0,0,width-400, 150);
        // Subtracting (fontMetrics.bottom + fontMetrics.top) from top + bottom and halving gives
        // the baseline that centres the text vertically in the 150 px header.
        float y = (headerRect.top + headerRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        canvas.save();
        // The header is 1400 px wide and shifted 200 px right, so its centre lands at x = 900, the
        // middle of the 1800 px page.
        canvas.translate(200, 50);
        canvas.drawText("Number Cards Print", headerRect.centerX(), y , textPaint);
        canvas.restore();

        Paint rectPaint = PaintUtils.createStrokePaint(Color.BLACK, 2f);

        // The row's gaps share 200 px, so cards plus gaps always span 1400 px (x 200 to 1600). For
        // 5 columns this gives an interval of 50 and a card width of 240.
        float interval = 200f / (wSize-1);
        float cardWidth = 1200 *
                1.0f  / wSize;
        // Rows share 2200 px after the gaps. For 5×8, hSize is 9, so (2200 − 8·50) / 9 = 200 px
        // per card, and the grid ends at y = 250 + 2200 = 2450.
        float cardHeight = (2200 * 1.0f - interval*(hSize-1)) / hSize;

        textPaint.setTextSize(0.6f * cardWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // the gap baseLine Y from center px.
        RectF numberBoxRect = new RectF(0f,0f, cardWidth, cardHeight);
        // The baseline is computed once for a card-sized box. Operator boxes have the same height,
        // so the same value is reused for them.
        float baseLineY = PaintUtils.getBaselineY(numberBoxRect, textPaint);
        float cornerRadius =  0.1f * cardWidth;

        // draw number pad
        canvas.save();
        canvas.translate(200, 250);

        String[] symbols = new String[]{"＋","－","×","÷","="};
        for(int i=0; i<hSize-1; i++){
            for(int j=0; j<wSize; j++){

                // Cards are numbered row by row, and digit cycles 0–9. For example, 5×8 gives 40
                // cards, which is 0–9 four times.
                int idx = i*wSize+j;
                int digit = idx % 10;
                canvas.save();
                canvas.translate((cardWidth+interval)*j, (cardHeight+interval)*i);
                canvas.drawRoundRect(numberBoxRect, cornerRadius, cornerRadius, rectPaint);
                canvas.drawText(String.valueOf(digit), numberBoxRect.centerX(), baseLineY, textPaint);

                canvas.restore();
            }
        }
        // draw last line as +,-,*,/,=
        // Operator cards narrow when the grid has fewer than five columns so the row stays in the 1400 px span.
        float symbolWidth = Math.min(cardWidth, (1200f + 200f - interval*(symbols.length-1)) / symbols.length);
        RectF symbolBoxRect = new RectF(0f,0f, symbolWidth, cardHeight);
        for(int i=0; i<5; i++){
            canvas.save();
            // The operator row sits at row index hSize − 1, directly below the last row of digits.
            canvas.translate((symbolWidth+interval)*i, (cardHeight+interval)*(hSize-1));
            canvas.drawRoundRect(symbolBoxRect, cornerRadius, cornerRadius, rectPaint);
            canvas.drawText(symbols[i], symbolBoxRect.centerX(), baseLineY, textPaint);
            canvas.restore();
        }

        // Removes the grid offset, so the logo, cut line and footer text below use page
        // coordinates.
        canvas.restore();

        //draw a Print logo here
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.print_logo);
        // A 100×100 px logo fills the footer strip between the cut line at y = 2650 and the bottom
        // edge at 2750.
        drawable.setBounds(150, 2650, 250, 2750);
        drawable.draw(canvas);

        //draw the dash line
        float dash_y = 2650;
        canvas.drawLine(0, dash_y, width, dash_y, p);

        //按比例缩放
        textPaint.setTextScaleX(1.0f);
        float fontSize =  50f;
        // Footer text is 25 px and right-aligned at x = 1650. The two lines sit on baselines 2675
        // and 2725.
        textPaint.setTextSize(fontSize*0.5f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // MessageFormat fills the intro string's {0} with the app name.
        String desc = MessageFormat.format(getString(R.string.sudoku_print_intro), getString(R.string.app_name));
        canvas.drawText(desc, width-150, dash_y + fontSize*0.5f , textPaint);

        //draw copyright
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name)), width-150, dash_y +  fontSize*1.5f , textPaint);

        // save bitmap
        imageUri = new ShareUtils().saveImage(requireActivity(), bm, Bitmap.CompressFormat.PNG, 100);

        // A time-based signature gives every load a new cache key. Together with no disk cache,
        // this makes the preview show the regenerated page even when the same Uri comes back.
        RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
        Glide.with(this).applyDefaultRequestOptions(options)
                .load(imageUri)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                .into(binding.iv);
    }
}
