/*
 * Runs a pixel-art editor whose picture is a square grid of ARGB colour ints, held in
 * GameView.drawCells. GameView shows a zoomable, scrollable window onto that grid, PaletteView
 * supplies the current colour, and ThumbnailView mirrors the whole grid one bitmap pixel per cell,
 * with a draggable frame marking the visible window. A touch on the grid writes colours into
 * drawCells, repaints a cached bitmap of the visible cells and pushes the same pixels into the
 * thumbnail. Drawings are stored in the app's "pixel" folder as a comma-separated text grid plus a
 * 1024 x 1024 PNG under one base name, and reopened from a grid of those PNGs. Every view measures
 * itself from getWidth()/getHeight(), so setup waits for layout, and the thumbnail must be set up
 * after GameView.prepare because it reads GameView's window fields.
 */
package com.mirevik.calc.study;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityPixelDrawingBinding;
import com.mirevik.color.picker.ColorPickerDialog;
import com.mirevik.color.picker.ColorPickerDialogListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Builds the three drawing views in code, lays them out with a ConstraintSet around the inflated
 * app bar and controls, and routes menu, dialog and button actions into them.
 */
public class PixelDrawingActivity extends AdActivity {
    private final static String TAG = PixelDrawingActivity.class.getSimpleName();
    ActivityPixelDrawingBinding binding;
    private GameView gameView;
    // 调色板
    private PaletteView paletteView;
    // 左下角缩略视图
    private ThumbnailView thumbnailView;
    // 从小到大排列
    private int[] sizes = new int[]{16, 32, 64, 128, 256, 512, 1024};
    /**
     * Dialog labels built in onCreate, one per entry of sizes, such as "16 x 16". Because sizes
     * runs 16, 32, 64 and so on, index i always holds 16 * 2^i, which open relies on when it maps
     * a row count back to an index.
     */
    private String[] sizeNames = new String[sizes.length];
    /**
     * Index into sizes for the current canvas. The size dialogs and open change it, and it is
     * passed back to the size dialog as the checked item.
     */
    private int currentSizePos = 0;
    /**
     * PNG files found by loadFiles, read by the open-file adapter by position; it stays null if
     * listFiles fails, which getItemCount treats as an empty list.
     */
    File[] imageFiles;
    File saveDir;
    /**
     * Base name, without extension, that the Save menu writes to. newFile sets it to a fresh
     * number, and picking a drawing in the open dialog sets it to that drawing's name, so a later
     * save overwrites the same pair of files.
     */
    private String currentFileName;
    /**
     * Base name used by onPause for the automatic save, so each pause overwrites the same temp.txt
     * and temp.png.
     */
    private String tempFileName;
    // 单位 1 dp 的对应像素值
    int dp1, dp2, dp4;
    int dp8;
    int dp16, dp32;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPixelDrawingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        paletteView = new PaletteView(this);
        paletteView.setId(R.id.game_view3);
        binding.constraintLayout.addView(paletteView);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        thumbnailView = new ThumbnailView(this);
        thumbnailView.setId(R.id.game_view2);
        binding.constraintLayout.addView(thumbnailView);

        // init data
        {
            // Dimension resources are read as pixel offsets, which rounds each size down to a
            // whole number of pixels.
            dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
            dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
            dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
            dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
            dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
            dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
            // Builds one label per canvas size, for example 64 becomes "64 x 64".
            for (int i = 0; i < sizes.length; i++) {
                sizeNames[i] = MessageFormat.format("{0} x {1}", sizes[i], sizes[i]);
            }
        }

        // 设置约束
        ConstraintSet cs = new ConstraintSet();
        // Cloning first keeps the constraints of the inflated views, such as the app bar and
        // controls, so only the added views are changed.
        cs.clone(binding.constraintLayout);
        {
            // The palette spans the full width below the app bar. With both sides at 0 and a ratio
            // of 5.5, its height is width / 5.5, which equals the two rows of cells PaletteView
            // draws (2 * width / 11).
            cs.connect(paletteView.getId(), TOP, binding.appBar.getId(), BOTTOM, 0);
            cs.connect(paletteView.getId(), START, ConstraintLayout.LayoutParams.PARENT_ID, START, 0);
            cs.connect(paletteView.getId(), END, ConstraintLayout.LayoutParams.PARENT_ID, END, 0);
            cs.constrainHeight(paletteView.getId(), 0);
            cs.constrainWidth(paletteView.getId(), 0);
            cs.setDimensionRatio(paletteView.getId(), "5.5");
        }
        {
            // The drawing grid fills the space between the palette and the controls; its padding
            // is subtracted when GameView computes its usable area.
            cs.connect(gameView.getId(), TOP, paletteView.getId(), BOTTOM, 0);
            cs.connect(gameView.getId(), START, ConstraintLayout.LayoutParams.PARENT_ID, START, 0);
            cs.connect(gameView.getId(), END, ConstraintLayout.LayoutParams.PARENT_ID, END, 0);
            cs.connect(gameView.getId(), BOTTOM, binding.controls.getId(), TOP, 0);
            cs.constrainHeight(gameView.getId(), 0);
            cs.constrainWidth(gameView.getId(), 0);
            gameView.setPadding(dp8, dp8, dp8, dp8);
        }
        {
            // The thumbnail is a square at the bottom-left, from the parent's start edge to the
            // controls' start edge, so its side follows the width left over beside the controls.
            cs.connect(thumbnailView.getId(), START, ConstraintLayout.LayoutParams.PARENT_ID, START, 0);
            cs.connect(thumbnailView.getId(), END, binding.controls.getId(), START, 0);
            cs.connect(thumbnailView.getId(), BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, BOTTOM, 0);

            cs.constrainHeight(thumbnailView.getId(), 0);
            cs.constrainWidth(thumbnailView.getId(), 0);
            cs.setDimensionRatio(thumbnailView.getId(), "1");
            thumbnailView.setPadding(dp8, dp8, dp8, dp8);
        }
        // The controls are pinned to the thumbnail's top and bottom with a dp4 inset, so the two
        // share a row.
        cs.connect(binding.controls.getId(), TOP, thumbnailView.getId(), TOP, dp4);
        cs.connect(binding.controls.getId(), BOTTOM, thumbnailView.getId(), BOTTOM, dp4);
        cs.applyTo(binding.constraintLayout);

        // Choosing a size starts an empty canvas of that size. gameView.prepare runs before
        // thumbnailView.init because init reads the new window fields, and newFile picks a fresh
        // name so the next save does not overwrite the previous drawing.
        binding.btnLevel.setOnClickListener(v -> {
            AlertDialog levelDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.levels_dialog_title)
                    .setSingleChoiceItems(sizeNames, currentSizePos, (dialog, which) -> {
                        currentSizePos = which;
                        gameView.prepare(sizes[currentSizePos], null);
                        thumbnailView.init(sizes[currentSizePos]);
                        newFile();
                        dialog.dismiss();
                    }).create();
            levelDialog.show();
        });

        // Each move shifts the visible window by one cell, and the scale buttons halve or double
        // how many cells are shown; GameView clamps both to the canvas.
        binding.btnMoveLeft.setOnClickListener(v -> gameView.moveLeft());
        binding.btnMoveUp.setOnClickListener(v -> gameView.moveTop());
        binding.btnMoveRight.setOnClickListener(v -> gameView.moveRight());
        binding.btnMoveDown.setOnClickListener(v -> gameView.moveDown());
        binding.btnMoveCenter.setOnClickListener(v -> gameView.moveCenter());
        binding.btnScaleUp.setOnClickListener(v -> gameView.scaleUp());
        binding.btnScaleDown.setOnClickListener(v -> gameView.scaleDown());
        // These only switch the tool; the stroke, line, rectangle or fill happens in
        // GameView.onTouchEvent according to drawType.
        binding.btnPoint.setOnClickListener(v -> gameView.setDrawType(GameView.DRAW_TYPE_DOT));
        binding.btnLine.setOnClickListener(v -> gameView.setDrawType(GameView.DRAW_TYPE_LINE));
        binding.btnRect.setOnClickListener(v -> gameView.setDrawType(GameView.DRAW_TYPE_RECT));
        binding.btnColorize.setOnClickListener(v -> gameView.setDrawType(GameView.DRAW_COLORIZE));
        // Clearing asks for confirmation, then whitens both the grid and the thumbnail bitmap; the
        // canvas size and window position are kept.
        binding.btnReset.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle(R.string.clear)
                .setPositiveButton(R.string.clear, (dialog, which) -> {
                    gameView.reset();
                    thumbnailView.reset();
                    dialog.dismiss();
                }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show());

        gameView.setNestedScrollingEnabled(false);
        thumbnailView.setNestedScrollingEnabled(false);

        // Runs after layout because init and prepare size everything from the views' widths and
        // heights, which are zero before then. gameView.init must come first since prepare paints
        // with its paints, and thumbnailView.init comes last because it reads GameView's offsets
        // and grid sizes.
        gameView.post(() -> {
            gameView.init();
            paletteView.init();
            gameView.prepare(sizes[currentSizePos], null);
            thumbnailView.init(sizes[currentSizePos]);
        });

        // Every drawing's .txt and .png files live in this folder under the app's private files
        // directory.
        saveDir = new File(getFilesDir(), "pixel");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // The name is set before the first pause; newFile counts whatever is already in the
        // folder, temp files included.
        tempFileName = "temp";
        newFile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pixel_drawing, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the current drawing under the temp name each time the activity leaves the
        // foreground, so it does not overwrite the drawing named by currentFileName.
        save(tempFileName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            save(currentFileName);
            return true;
        } else if (id == R.id.action_open) {
            openDialog();
            return true;
        } else if (id == R.id.action_send) {
            sendImageIcon();
            return true;
        } else if (id == R.id.action_new) {
            // A new drawing takes two steps: confirm clearing, then pick a size. The canvas is
            // replaced only when a size is chosen, so cancelling either dialog leaves the drawing
            // as it is.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.clear)
                    .setPositiveButton(R.string.clear, (dialog, which) -> {
                        dialog.dismiss();
                        //选择新尺寸
                        AlertDialog levelDialog = new AlertDialog.Builder(this)
                                .setTitle(R.string.levels_dialog_title)
                                .setSingleChoiceItems(sizeNames, currentSizePos, (dialog2, which2) -> {
                                    currentSizePos = which2;
                                    newFile();
                                    gameView.prepare(sizes[currentSizePos], null);
                                    thumbnailView.init(sizes[currentSizePos]);
                                    dialog2.dismiss();
                                }).create();
                        levelDialog.show();
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The new name is the number of entries already in the folder, which counts both .txt and .png
     * files. For example, with temp.txt and temp.png present the next name is "2". If listFiles()
     * returns null, "1" is used. If a drawing already uses that name, the number is raised until
     * it is free.
     */
    private void newFile() {
        File[] files = saveDir.listFiles();
        int count = files == null ? 1 : files.length;
        while (new File(saveDir, count + ".txt").exists() || new File(saveDir, count + ".png").exists()) {
            count++;
        }
        currentFileName = count + "";
        Log.d(TAG, currentFileName);
    }

    private void loadFiles() {
        // Only PNG files are listed; each one's .txt grid is found by swapping the extension when
        // it is opened or deleted.
        imageFiles = saveDir.listFiles((dir, name) -> name.endsWith(".png"));
    }

    /**
     * Shows saved drawings as a three-column grid of their PNGs. Tapping one loads it, and a long
     * press deletes both of its files and refreshes the list inside the open dialog.
     */
    private void openDialog() {
        loadFiles();
        AlertDialog openFileDialog = new AlertDialog.Builder(this).setTitle(R.string.open).setPositiveButton(R.string.back, (dialog, which) -> dialog.dismiss()).create();
        RecyclerView rv_content = new RecyclerView(this);
        rv_content.setId(View.generateViewId());
        rv_content.setBackgroundColor(ContextCompat.getColor(this, R.color.white_gray));
        rv_content.setLayoutManager(new GridLayoutManager(this, 3));
        rv_content.addItemDecoration(new SpacesItemDecoration(dp16));
        rv_content.setAdapter(new RecyclerView.Adapter<VH>() {

            @NonNull
            @Override
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hamiltonian_block_item, parent, false);
                return new VH(itemView);
            }

            // The position comes from getBindingAdapterPosition at bind time, and the click
            // handlers capture the File itself, so they act on the file shown in this cell.
            @Override
            public void onBindViewHolder(@NonNull VH holder, int position) {
                File imageFile = imageFiles[holder.getBindingAdapterPosition()];
                holder.iv.setBackgroundColor(Color.BLUE);
                holder.iv.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
                holder.itemView.setOnClickListener(v -> {
                    openFileDialog.dismiss();
                    // Strips the extension at the last dot, for example "3.png" becomes "3", so a
                    // later save writes back to 3.txt and 3.png.
                    currentFileName = imageFile.getName().substring(0, imageFile.getName().lastIndexOf("."));
                    open(currentFileName);
                });
                holder.itemView.setOnLongClickListener(v -> {
                    String fileName = imageFile.getName().substring(0, imageFile.getName().lastIndexOf("."));
                    File dataFile = new File(saveDir, fileName + ".txt");
                    if (dataFile.exists()) {
                        dataFile.delete();
                    }
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    // The array is reloaded before notifyDataSetChanged so that item count and
                    // positions match the files that remain.
                    loadFiles();
                    holder.getBindingAdapter().notifyDataSetChanged();
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return imageFiles == null ? 0 : imageFiles.length;
            }
        });
        openFileDialog.setView(rv_content);
        openFileDialog.show();
    }

    /**
     * Reads the text grid for a base name and shows it. The first line's column count sets both
     * dimensions of a square array, and each field is parsed as a decimal ARGB int, so white is
     * stored as -1.
     */
    public void open(String fileName) {
        File dataFile = new File(saveDir, fileName + ".txt");
        if (!dataFile.exists()) {
            Snackbar.make(gameView, "data file is not exist", Snackbar.LENGTH_SHORT).show();
            return;
        }
        int[][] drawCells = null;
        try (BufferedReader buf = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8))) {
            String line;
            int lineIndex = 0;
            while ((line = buf.readLine()) != null) {
                String[] arr = line.split(",");
                if (drawCells == null) {
                    drawCells = new int[arr.length][arr.length];
                }
                for (int i = 0; i < arr.length; i++) {
                    drawCells[lineIndex][i] = Integer.parseInt(arr[i]);
                }
                lineIndex++;
            }
        } catch (IOException e) {
            Snackbar.make(gameView, "data file can not be read", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Converts the row count back to an index into sizes using its binary length. 16 is
        // "10000", length 5, giving 4 - 4 = 0 (16 x 16), and 64 is "1000000", giving 6 - 4 = 2.
        // This only maps row counts that are powers of two from 16 up.
        int binarySize = Integer.toBinaryString(drawCells.length).length() - 1;
        currentSizePos = binarySize - 4;
        // prepare adopts the loaded array as the drawing itself, then the thumbnail is rebuilt at
        // the new size and filled from that array.
        gameView.prepare(sizes[currentSizePos], drawCells);
        thumbnailView.init(sizes[currentSizePos]);
        thumbnailView.redrawAllPixels(drawCells);
    }

    /**
     * Writes the grid as text, one row per line, with no newline after the last row, and then, if
     * that succeeded, writes the PNG under the same base name. I/O errors are only logged, so a
     * failed write leaves no sign in the UI.
     */
    public void save(String fileName) {
        File dataFile = new File(saveDir, fileName + ".txt");
        try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile), StandardCharsets.UTF_8))) {
            // Each row becomes one line of comma-separated ints, for example "-1,-1,-16777216" for
            // white, white, black; open reads this same layout.
            for (int i = 0; i < gameView.drawCells.length; i++) {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < gameView.drawCells[i].length; j++) {
                    sb.append(gameView.drawCells[i][j]);
                    if (j < gameView.drawCells[i].length - 1) {
                        sb.append(",");
                    }
                }
                bw.write(sb.toString());
                if (i < gameView.drawCells.length - 1) {
                    bw.write("\n");
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "data file write failed", e);
            return;
        }
        File imageFile = new File(saveDir, fileName + ".png");
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            gameView.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendImageIcon() {
        // Shares the full-size export: the URI returned by ShareUtils.saveImage for the 1024-pixel
        // bitmap is handed to ShareUtils.share.
        Uri uri = new ShareUtils().saveImage(this, gameView.toBitmap(), Bitmap.CompressFormat.PNG, 100);
        new ShareUtils().share(this, uri);
    }

    /**
     * Holds the image view of one open-dialog cell from hamiltonian_block_item.
     */
    class VH extends RecyclerView.ViewHolder {
        ImageView iv;

        public VH(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Shows 20 preset colours in two rows of ten plus an eleventh column holding black on top and
     * a colour-picker button below. The selected cell's colour is what GameView paints with, read
     * through getPaletteSelCell.
     */
    class PaletteView extends View {
        final int[] defaultColors = new int[20];
        Picture palettePicture;
        Paint paletteCellFillPaint;
        Paint paletteCellLinePaint;
        Paint paletteSelPaint;
        Paint paletteLinePaint;
        PaletteCell[][] paletteCells;
        RectF topPaletteRect;
        Drawable colorPickerDrawable;
        /**
         * The working colours copied from defaultColors in init; preparePalette reads cell colours
         * from here, while picker choices are stored on the selected PaletteCell instead.
         */
        int[] paletteColors = new int[20];
        boolean initialized = false;
        PaletteCell paletteSelCell;//当前选中颜色

        public PaletteView(Context context) {
            super(context);
        }

        public PixelDrawingActivity.PaletteCell getPaletteSelCell() {
            return paletteSelCell;
        }

        public void setPaletteSelCell(PaletteCell paletteSelCell) {
            this.paletteSelCell = paletteSelCell;
        }

        public void init() {
            defaultColors[0] = Color.rgb(0, 0, 0);
            defaultColors[1] = Color.rgb(127, 127, 127);
            defaultColors[2] = Color.rgb(126, 0, 21);
            defaultColors[3] = Color.rgb(237, 28, 36);
            defaultColors[4] = Color.rgb(255, 127, 39);
            defaultColors[5] = Color.rgb(255, 242, 0);
            defaultColors[6] = Color.rgb(34, 177, 76);
            defaultColors[7] = Color.rgb(0, 162, 232);
            defaultColors[8] = Color.rgb(63, 72, 204);
            defaultColors[9] = Color.rgb(163, 73, 164);
            defaultColors[10] = Color.rgb(255, 255, 255);
            defaultColors[11] = Color.rgb(192, 192, 192);
            defaultColors[12] = Color.rgb(185, 122, 87);
            defaultColors[13] = Color.rgb(255, 174, 201);
            defaultColors[14] = Color.rgb(255, 201, 14);
            defaultColors[15] = Color.rgb(239, 228, 176);
            defaultColors[16] = Color.rgb(181, 220, 29);
            defaultColors[17] = Color.rgb(153, 217, 234);
            defaultColors[18] = Color.rgb(112, 146, 190);
            defaultColors[19] = Color.rgb(200, 191, 231);
            // The copy must come before preparePalette, which reads paletteColors rather than
            // defaultColors.
            System.arraycopy(defaultColors, 0, paletteColors, 0, paletteColors.length);
            paletteLinePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            paletteCellFillPaint = PaintUtils.createFillPaint(defaultColors[0]);
            paletteCellLinePaint = PaintUtils.createStrokePaint(Color.BLACK, dp1);
            paletteSelPaint = PaintUtils.createStrokePaint(Color.YELLOW, dp4);
            preparePalette();
            drawPalettePicture();
            initialized = true;
            invalidate();
        }

        private void preparePalette() {
            // The width is split into eleven equal cells: ten colour columns plus the black/picker
            // column. For example, a 1100-pixel-wide view gives 100-pixel cells and a 200-pixel
            // palette.
            final float cellWidth = (getWidth() - getPaddingStart() - getPaddingEnd()) / (defaultColors.length / 2f + 1);
            final float cellHeight = cellWidth * 2;
            topPaletteRect = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), cellHeight);
            paletteCells = new PaletteCell[2][defaultColors.length / 2 + 1];
            for (int i = 0; i < paletteCells.length; i++) {
                // Fills the first ten columns. Row i, column j takes colour 10 * i + j, so row 0
                // shows colours 0 to 9 and row 1 shows 10 to 19.
                for (int j = 0; j < paletteCells[i].length - 1; j++) {
                    paletteCells[i][j] = new PaletteCell();
                    paletteCells[i][j].setColor(paletteColors[defaultColors.length * i / 2 + j]);
                    paletteCells[i][j].setRect(new RectF(j * cellWidth, i * cellWidth, (j + 1) * cellWidth, (i + 1) * cellWidth));
                }
            }
            paletteCells[0][defaultColors.length / 2] = new PaletteCell();
            paletteCells[0][defaultColors.length / 2].setColor(Color.BLACK);
            paletteCells[0][defaultColors.length / 2].setRect(new RectF(defaultColors.length / 2f * cellWidth, 0, (defaultColors.length / 2f + 1) * cellWidth, cellWidth));
            paletteCells[1][defaultColors.length / 2] = new PaletteCell();
            paletteCells[1][defaultColors.length / 2].setColor(Color.WHITE);
            paletteCells[1][defaultColors.length / 2].setRect(new RectF(defaultColors.length / 2f * cellWidth, cellWidth, (defaultColors.length / 2f + 1) * cellWidth, cellHeight));

            //绘制颜色选择按钮
            Rect dst = new Rect((int) (defaultColors.length / 2f * cellWidth), (int) cellWidth, (int) ((defaultColors.length / 2f + 1) * cellWidth), (int) cellHeight);
            // The picker icon sits in the bottom-right cell, inset by 20% of a cell on every side,
            // so a 100-pixel cell shows an 60-pixel icon.
            int margin = (int) (cellWidth * 0.2f);
            dst.inset(margin, margin);
            colorPickerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_color_lens_24);
            colorPickerDrawable.setBounds(dst);
            // Each call rebuilds the cells, so the selection starts on the top-left colour again.
            paletteSelCell = paletteCells[0][0];
        }

        /**
         * Records every cell fill and outline, plus the picker icon over the bottom-right cell,
         * into a Picture. A Picture is a fixed recording, so a changed colour only shows after
         * this runs again.
         */
        private void drawPalettePicture() {
            palettePicture = new Picture();
            Canvas cacheCanvas = palettePicture.beginRecording((int) topPaletteRect.width(), (int) topPaletteRect.height());
            for (int i = 0; i < paletteCells.length; i++) {
                for (int j = 0; j < paletteCells[i].length; j++) {
                    paletteCellFillPaint.setColor(paletteCells[i][j].getColor());
                    cacheCanvas.drawRect(paletteCells[i][j].getRect(), paletteCellFillPaint);
                    cacheCanvas.drawRect(paletteCells[i][j].getRect(), paletteCellLinePaint);
                    if (i == 1 && j == paletteCells[1].length - 1) {
                        colorPickerDrawable.draw(cacheCanvas);
                    }
                }
            }
            palettePicture.endRecording();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The selection outline is drawn on every frame rather than recorded, so changing the
            // selection only needs invalidate().
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawPicture(palettePicture);
                canvas.drawRect(topPaletteRect, paletteLinePaint);
                if (paletteSelCell != null) {
                    canvas.drawRect(paletteSelCell.getRect(), paletteSelPaint);
                }
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float touchX = event.getX() - getPaddingStart();
                float touchY = event.getY() - getPaddingTop();
                if (topPaletteRect.contains(touchX, touchY)) {
                    findPaletteCell(touchX, touchY);
                }
            }
            // Returning true for every action keeps the rest of the gesture coming to this view,
            // but only ACTION_DOWN picks a cell.
            return true;
        }

        private void findPaletteCell(float touchX, float touchY) {
            for (int i = 0; i < paletteCells.length; i++) {
                for (int j = 0; j < paletteCells[i].length; j++) {
                    if (paletteCells[i][j].getRect().contains(touchX, touchY)) {
                        // Tapping the picker button opens the colour dialog and selects the
                        // top-right cell, so the colour chosen in the dialog replaces that cell's
                        // colour and becomes the paint colour.
                        if (i == 1 && j == paletteCells[i].length - 1) {
                            showColorDialog();
                            paletteSelCell = paletteCells[0][j];
                        } else {
                            paletteSelCell = paletteCells[i][j];
                        }
                        invalidate();
                        return;
                    }
                }
            }

        }

        private void showColorDialog() {
            ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                    .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                    .setColorShape(ColorPickerDialog.CIRCLE)
                    .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                    .setAllowPresets(true).setAllowCustom(true).setShowAlphaSlider(true).setShowColorShades(true)
                    .create();
            // When a colour is chosen it is written into whichever cell is selected at that
            // moment, and the recording is redone so the new colour shows.
            colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, int color) {
                    paletteSelCell.setColor(color);
                    drawPalettePicture();
                    invalidate();
                }

                @Override
                public void onDialogDismissed(int dialogId) {
                }
            });
            // The dialog is shown by adding it as a fragment through the activity's fragment
            // manager; the state-loss variant lets the commit go ahead even after the activity's
            // state has been saved.
            getSupportFragmentManager().beginTransaction().add(colorPickerDialog, "colorPicker").commitAllowingStateLoss();
        }
    }

    /**
     * Draws the whole canvas scaled into a square, one bitmap pixel per cell, with the area
     * outside the visible window dimmed. Dragging the frame moves GameView's window.
     */
    class ThumbnailView extends View {// 缩略视图
        Paint areaStrokePaint;
        Paint boardFillPaint;// 画板背景画笔
        Paint boardStrokePaint;// 画板边线画笔
        RectF boardRect;// 画板范围
        RectF areaRect;// 预览框
        /**
         * The board inset by dp4. The bitmap is stretched into it, and areaRect coordinates are
         * measured from its top-left corner, which is why drawing and touch handling shift by dp4.
         */
        Rect showRect;
        TextPaint cellSizeNumberTextPaint;

        Bitmap bitmap;
        Canvas canvas;
        Rect bitmapRect;
        boolean selectAreaRect = false;// 预览框选中
        float touchOffsetX, touchOffsetY;
        private boolean initialized = false;

        public ThumbnailView(Context context) {
            super(context);
        }

        /**
         * Replaces the bitmap with a white one of cellSize x cellSize pixels and sizes the board
         * from the view's width. It must run after GameView.prepare for the same size, because the
         * frame is computed from GameView's offsets and grid sizes.
         */
        public void init(int cellSize) {
            boardFillPaint = PaintUtils.createFillPaint(Color.WHITE);
            boardStrokePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            areaStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp2);
            int size = getWidth() - getPaddingStart() - getPaddingEnd();
            boardRect = new RectF(0, 0, size, size);
            areaRect = new RectF(0, 0, size, size);
            bitmap = Bitmap.createBitmap(cellSize, cellSize, Bitmap.Config.RGB_565);
            bitmapRect = new Rect(0, 0, cellSize, cellSize);
            showRect = new Rect(0, 0, size, size);
            showRect.inset(dp4, dp4);
            cellSizeNumberTextPaint = PaintUtils.createTextPaint(Color.GRAY, Paint.Align.CENTER, showRect.width() * 0.08f);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);//背景色
            initialized = true;
            updateAreaRect(gameView.offsetX, gameView.offsetY, gameView.drawCellSize, gameView.currentGridSizeX, gameView.currentGridSizeY);
        }

        public void reset() {
            canvas.drawColor(Color.WHITE);//背景色
            invalidate();
        }

        /**
         * Copies the block of rows startY..startY+h-1 and columns startX..startX+w-1 one row at a
         * time; GameView passes its visible window after a line or rectangle fill.
         */
        public void redrawAreaPixels(int[][] pixels, int startX, int startY, int w, int h) {
            for (int i = startY; i < startY + h; i++) {
                bitmap.setPixels(pixels[i], startX, w, startX, i, w, 1);
            }
            invalidate();
        }

        public void redrawAllPixels(int[][] pixels) {
            for (int i = 0; i < pixels.length; i++) {
                bitmap.setPixels(pixels[i], 0, pixels[i].length, 0, i, pixels[i].length, 1);
            }
            invalidate();
        }

        /**
         * Produces the same result as redrawAllPixels by flattening all rows into one array for a
         * single setPixels call; this assumes every row has the length of row 0.
         */
        public void redrawAllPixels2(int[][] pixels) {
            final int[] data = new int[pixels.length * pixels[0].length];
            for (int i = 0; i < pixels.length; i++) {
                System.arraycopy(pixels[i], 0, data, pixels[i].length * i, pixels[i].length);
            }
            bitmap.setPixels(data, 0, pixels[0].length, 0, 0, pixels[0].length, pixels.length);
            invalidate();
        }

        public void drawPixelBitmap(int posX, int posY, int color) {
            bitmap.setPixel(posX, posY, color);
            invalidate();
        }

        /**
         * Scales the window from cells to board pixels. For example, a 200-pixel board, a 64-cell
         * canvas, offsetX 24 and 16 visible columns give a left edge of 75 and a width of 50.
         */
        public void updateAreaRect(int left, int top, int drawCellSize, int currentGridSizeX, int currentGridSizeY) {
            float width1 = showRect.width() * currentGridSizeX * 1f;
            float height1 = showRect.height() * currentGridSizeY * 1f;
            float left1 = showRect.width() * left * 1f / drawCellSize;
            float top1 = showRect.height() * top * 1f / drawCellSize;
            areaRect.set(left1, top1, left1 + width1 / drawCellSize, top1 + height1 / drawCellSize);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.drawRect(boardRect, boardFillPaint);
                canvas.drawBitmap(bitmap, bitmapRect, showRect, null);
                canvas.save();
                canvas.clipRect(showRect);
                canvas.translate(dp4, dp4);
                // Inside the board, everything outside the window frame is clipped in and tinted
                // with translucent black, leaving the visible area undimmed.
                canvas.clipRect(areaRect, Region.Op.DIFFERENCE);
                canvas.drawColor(Color.argb(30, 0, 0, 0));
                canvas.restore();
                canvas.save();
                canvas.translate(dp4, dp4);
                canvas.drawRect(areaRect, areaStrokePaint);
                canvas.restore();
                canvas.drawRect(boardRect, boardStrokePaint);
                // The label shows the canvas size, such as "64 x 64", near the bottom of the
                // board.
                canvas.drawText(MessageFormat.format("{0} x {0}", gameView.drawCellSize), boardRect.centerX(), boardRect.height() * 0.95f, cellSizeNumberTextPaint);
                canvas.restore();
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float touchX = event.getX() - getPaddingStart() - dp4;
                float touchY = event.getY() - getPaddingTop() - dp4;
                // A drag starts only if the press lands inside the frame; the grab offset keeps
                // the frame from jumping so its corner sits under the finger.
                if (areaRect.contains(touchX, touchY)) {
                    selectAreaRect = true;
                    touchOffsetX = touchX - areaRect.left;
                    touchOffsetY = touchY - areaRect.top;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && selectAreaRect) {
                float touchX = event.getX() - getPaddingStart() - dp4;
                float touchY = event.getY() - getPaddingTop() - dp4;
                // Keeps the frame inside the board, then converts its position back to whole
                // cells. This reverses updateAreaRect: with the example above, 75 * 64 / 200 gives
                // offsetX 24.
                float left = Math.max(Math.min(touchX - touchOffsetX, showRect.width() - areaRect.width()), 0);
                float top = Math.max(Math.min(touchY - touchOffsetY, showRect.height() - areaRect.height()), 0);
                areaRect.offsetTo(left, top);
                gameView.updatePosition((int) (areaRect.left * gameView.drawCellSize * 1f / showRect.width()), (int) (areaRect.top * gameView.drawCellSize * 1f / showRect.height()));
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                selectAreaRect = false;
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

    }

    /**
     * Holds the drawing (drawCells, indexed [y][x]) and shows a window of currentGridSizeX by
     * currentGridSizeY cells starting at offsetX, offsetY. Visible cells are painted into
     * prepareBitmap, which is wrapped in the cellPicture recording, so after any change to
     * offsets, grid size or many cells the bitmap and recording must be rebuilt before
     * invalidate().
     */
    class GameView extends View {
        static final int DRAW_TYPE_DOT = 1, DRAW_TYPE_LINE = 2, DRAW_TYPE_RECT = 3, DRAW_COLORIZE = 4;

        Picture cellPicture;
        Picture gridLinePicture;
        Paint drawBoardLinePaint;
        Paint cellLinePaint;
        Paint cellFillPaint;
        Paint drawPointPaint;
        Paint drawLinePaint;
        RectF gridRect;
        RectF drawGridRect;
        /**
         * Screen rectangles of the visible cells, indexed [row][column] relative to the window,
         * not the canvas; they are rebuilt whenever the grid size changes.
         */
        GridCell[][] gridCells;
        int[][] drawCells;
        int lastIndexX, lastIndexY;
        float gridOffsetY;
        int offsetX, offsetY;
        int drawCellSize;//绘制尺寸
        RectF coordinateTopRect;
        RectF coordinateLeftRect;
        TextPaint coordinateTextPaint;
        Bitmap prepareBitmap;
        Canvas prepareCanvas;
        float gridCellLength;
        int drawType = DRAW_TYPE_DOT;
        boolean initialized = false;
        int stepOffset = 1;// 视窗移动步长
        float useWidth, useHeight;
        int minGridSize = 16;// 可视范围的最小格数
        int maxGridSize = 64;// 可视范围的最大格数
        int scaleStep = 2;// 缩放倍数
        int currentGridSizeX = minGridSize, currentGridSizeY = minGridSize;// 当前可视范围
        /**
         * Both points are window-relative cell indices; -1 means unset, and the preview and commit
         * check only element 0.
         */
        int[] lineStartPointIndex = {-1, -1};// 指定线或矩形的起始点 0: x, 1: y
        int[] lineEndPointIndex = {-1, -1};// 指定线或矩形的终止点

        public GameView(Context context) {
            super(context);
        }

        public void setDrawType(int drawType) {
            this.drawType = drawType;
        }

        public void init() {
            drawBoardLinePaint = PaintUtils.createStrokePaint(Color.BLACK, dp2);
            cellFillPaint = PaintUtils.createFillPaint(paletteView.defaultColors[0]);
            cellLinePaint = PaintUtils.createStrokePaint(Color.LTGRAY, 1f);
            drawPointPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.black_transparent));
            drawLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.black_transparent), 2f);
        }

        /**
         * Sets up a canvas of the given size, starting at the minimum zoom of 16 columns with the
         * window centred. prepareGridData must come first because the centring uses the row count
         * it derives, and the cell data must be in place before redrawCellPicture reads it.
         */
        private void prepare(int drawCellSize, int[][] drawCells) {
            this.drawCellSize = drawCellSize;
            this.currentGridSizeX = minGridSize;
            prepareGridData();
            offsetX = (drawCellSize - currentGridSizeX) / 2;
            if (offsetX < 0) {
                offsetX = 0;
            }
            offsetY = (drawCellSize - currentGridSizeY) / 2;
            drawGridLinePicture();
            prepareDrawCellData(drawCells);
            redrawCellPicture();
            initialized = true;
            invalidate();
        }

        /**
         * Derives the cell side from the usable width and the column count, then fits as many
         * whole rows as the height allows, capped at the canvas size. For example, a usable 1000 x
         * 1500 area with 16 columns gives 62.5-pixel cells and 24 rows, centred vertically with
         * the leftover height as gridOffsetY. It also creates a fresh prepareBitmap, so the cells
         * must be repainted afterwards.
         */
        public void prepareGridData() {
            useWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            useHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            gridCellLength = useWidth / currentGridSizeX;
            currentGridSizeY = (int) (useHeight / gridCellLength);
            if (currentGridSizeY > drawCellSize) {
                currentGridSizeY = drawCellSize;
            }
            gridCells = new GridCell[currentGridSizeY][currentGridSizeX];
            gridRect = new RectF(0, 0, useWidth, useHeight);
            drawGridRect = new RectF(0, 0, useWidth, currentGridSizeY * gridCellLength);
            gridOffsetY = (gridRect.height() - drawGridRect.height()) / 2;
            for (int y = 0; y < currentGridSizeY; y++) {
                for (int x = 0; x < currentGridSizeX; x++) {
                    gridCells[y][x] = new GridCell();
                    gridCells[y][x].setRect(new RectF(x * gridCellLength, y * gridCellLength, (x + 1) * gridCellLength, (y + 1) * gridCellLength));
                }
            }
            // Square label areas, each 1/16 of the width, at the grid's top-right and bottom-left
            // corners, where onDraw prints the coordinates.
            coordinateTopRect = new RectF(drawGridRect.width() - useWidth / 16f, 0, drawGridRect.width(), useWidth / 16f);
            coordinateLeftRect = new RectF(0, drawGridRect.height() - useWidth / 16f, useWidth / 16f, drawGridRect.height());
            coordinateTextPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, coordinateLeftRect.width() * 0.4f);

            prepareBitmap = Bitmap.createBitmap((int) drawGridRect.width(), (int) drawGridRect.height(), Bitmap.Config.RGB_565);
            prepareCanvas = new Canvas(prepareBitmap);
        }

        private void drawGridLinePicture() {
            gridLinePicture = new Picture();
            Canvas cacheCanvas = gridLinePicture.beginRecording((int) drawGridRect.width(), (int) drawGridRect.height());
            // Draws one more line than there are rows and columns so the outer border is closed.
            for (int i = 0; i <= currentGridSizeY; i++) {
                cacheCanvas.drawLine(0, i * gridCellLength, drawGridRect.width(), i * gridCellLength, cellLinePaint);
            }
            for (int i = 0; i <= currentGridSizeX; i++) {
                cacheCanvas.drawLine(i * gridCellLength, 0, i * gridCellLength, drawGridRect.height(), cellLinePaint);
            }
            gridLinePicture.endRecording();
        }

        /**
         * With null, starts a white canvas of drawCellSize squared; otherwise adopts the given
         * array as the drawing itself, so later edits write into that same array.
         */
        private void prepareDrawCellData(int[][] drawCells) {
            if (drawCells == null) {
                this.drawCells = new int[drawCellSize][drawCellSize];
                for (int[] row : this.drawCells) {
                    Arrays.fill(row, Color.WHITE);
                }
            } else {
                this.drawCells = drawCells;
            }
        }

        /**
         * Repaints every visible cell from drawCells, offset by the window position, and then
         * records the bitmap. This is needed after any scroll, zoom or bulk change.
         */
        private void redrawCellPicture() {
            cellPicture = new Picture();
            for (int i = 0; i < gridCells.length; i++) {
                for (int j = 0; j < gridCells[i].length; j++) {
                    cellFillPaint.setColor(drawCells[i + offsetY][j + offsetX]);
                    prepareCanvas.drawRect(gridCells[i][j].getRect(), cellFillPaint);
                }
            }
            Canvas cacheCanvas = cellPicture.beginRecording((int) gridRect.width(), (int) gridRect.height());
            cacheCanvas.drawBitmap(prepareBitmap, 0, 0, null);
            cellPicture.endRecording();
        }

        /**
         * Updates just one visible cell in the bitmap and the thumbnail, instead of repainting the
         * whole window, for dot strokes.
         */
        private void drawCellPicture(int indexX, int indexY) {
            cellFillPaint.setColor(drawCells[indexY + offsetY][indexX + offsetX]);
            prepareCanvas.drawRect(gridCells[indexY][indexX].getRect(), cellFillPaint);
            Canvas cacheCanvas = cellPicture.beginRecording((int) gridRect.width(), (int) gridRect.height());
            cacheCanvas.drawBitmap(prepareBitmap, 0, 0, null);
            cellPicture.endRecording();
            thumbnailView.drawPixelBitmap(indexX + offsetX, indexY + offsetY, drawCells[indexY + offsetY][indexX + offsetX]);
        }

        /**
         * Takes absolute canvas indices as {x, y} pairs and subtracts the window offset to find
         * the screen cell, so every pair must lie inside the visible window.
         */
        private void drawMultiCellPicture(int[][] indexArr, int color) {
            cellFillPaint.setColor(color);
            for (int[] ints : indexArr) {
                prepareCanvas.drawRect(gridCells[ints[1] - offsetY][ints[0] - offsetX].getRect(), cellFillPaint);
            }
            Canvas cacheCanvas = cellPicture.beginRecording((int) gridRect.width(), (int) gridRect.height());
            cacheCanvas.drawBitmap(prepareBitmap, 0, 0, null);
            cellPicture.endRecording();
        }

        /**
         * List form of the same partial repaint, used by the line and flood fills, which collect
         * their cells into lists.
         */
        private void drawMultiCellPicture(List<int[]> indexArr, int color) {
            cellFillPaint.setColor(color);
            for (int[] ints : indexArr) {
                prepareCanvas.drawRect(gridCells[ints[1] - offsetY][ints[0] - offsetX].getRect(), cellFillPaint);
            }
            Canvas cacheCanvas = cellPicture.beginRecording((int) gridRect.width(), (int) gridRect.height());
            cacheCanvas.drawBitmap(prepareBitmap, 0, 0, null);
            cellPicture.endRecording();
        }

        /**
         * Paint order matters: cells first, then grid lines over them, then the coordinate labels
         * and any line or rectangle preview, all shifted down by gridOffsetY. The board outline is
         * drawn last without that shift, around the full usable area.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                canvas.drawColor(Color.WHITE);//背景色
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());
                canvas.save();
                canvas.translate(0, gridOffsetY);
                canvas.drawPicture(cellPicture);
                canvas.drawPicture(gridLinePicture);

                float topTextBaseline = PaintUtils.getBaselineY(coordinateTopRect, coordinateTextPaint);
                float leftTextBaseline = PaintUtils.getBaselineY(coordinateLeftRect, coordinateTextPaint);
                // The labels show the index just past the last visible column and row; for
                // example, offsetX 24 with 16 columns prints 40.
                canvas.drawText(String.valueOf(offsetX + currentGridSizeX), coordinateTopRect.centerX(), topTextBaseline, coordinateTextPaint);
                canvas.drawText(String.valueOf(offsetY + currentGridSizeY), coordinateLeftRect.centerX(), leftTextBaseline, coordinateTextPaint);
                if (drawType == DRAW_TYPE_LINE) {
                    if (lineEndPointIndex[0] > -1) {
                        canvas.drawLine(gridCells[lineStartPointIndex[1]][lineStartPointIndex[0]].getRect().centerX(), gridCells[lineStartPointIndex[1]][lineStartPointIndex[0]].getRect().centerY(), gridCells[lineEndPointIndex[1]][lineEndPointIndex[0]].getRect().centerX(), gridCells[lineEndPointIndex[1]][lineEndPointIndex[0]].getRect().centerY(), drawLinePaint);
                        canvas.drawRect(gridCells[lineStartPointIndex[1]][lineStartPointIndex[0]].getRect(), drawPointPaint);
                        canvas.drawRect(gridCells[lineEndPointIndex[1]][lineEndPointIndex[0]].getRect(), drawPointPaint);
                    }
                } else if (drawType == DRAW_TYPE_RECT) {
                    if (lineEndPointIndex[0] > -1) {
                        // The rectangle preview joins the centres of the two corner cells, and the
                        // corner cells are highlighted.
                        canvas.drawRect(gridCells[lineStartPointIndex[1]][lineStartPointIndex[0]].getRect().centerX(), gridCells[lineStartPointIndex[1]][lineStartPointIndex[0]].getRect().centerY(), gridCells[lineEndPointIndex[1]][lineEndPointIndex[0]].getRect().centerX(), gridCells[lineEndPointIndex[1]][lineEndPointIndex[0]].getRect().centerY(), drawLinePaint);
                        canvas.drawRect(gridCells[lineStartPointIndex[1]][lineStartPointIndex[0]].getRect(), drawPointPaint);
                        canvas.drawRect(gridCells[lineEndPointIndex[1]][lineEndPointIndex[0]].getRect(), drawPointPaint);
                    }
                }
                canvas.restore();
                canvas.drawRect(gridRect, drawBoardLinePaint);
                canvas.restore();
            }
        }

        /**
         * DOWN and MOVE turn the touch into a window cell, clamped to the canvas's last index. In
         * dot mode each newly entered cell is painted, so dragging draws a stroke; line and
         * rectangle modes track start and end points for a preview; UP commits them. A flood fill
         * starts on UP from the last cell recorded by DOWN or MOVE, not from where the finger
         * lifts.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float touchX = event.getX() - getPaddingStart();
                float touchY = event.getY() - getPaddingTop() - gridOffsetY;
                if (drawGridRect.contains(touchX, touchY)) {
                    int indexX = (int) (touchX / gridCellLength) < drawCells[0].length ? (int) (touchX / gridCellLength) : drawCells[0].length - 1;
                    int indexY = (int) (touchY / gridCellLength) < drawCells.length ? (int) (touchY / gridCellLength) : drawCells.length - 1;
                    lastIndexX = indexX;
                    lastIndexY = indexY;
                    if (drawType == DRAW_TYPE_DOT) {
                        touchDrawCell(indexX, indexY);
                    } else {
                        if (drawType == DRAW_TYPE_LINE) {
                            lineStartPointIndex[0] = indexX;
                            lineStartPointIndex[1] = indexY;
                            invalidate();
                        } else if (drawType == DRAW_TYPE_RECT) {
                            lineStartPointIndex[0] = indexX;
                            lineStartPointIndex[1] = indexY;
                            invalidate();
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float touchX = event.getX() - getPaddingStart();
                float touchY = event.getY() - getPaddingTop() - gridOffsetY;
                if (drawGridRect.contains(touchX, touchY)) {
                    int indexX = (int) (touchX / gridCellLength) < drawCells[0].length ? (int) (touchX / gridCellLength) : drawCells[0].length - 1;
                    int indexY = (int) (touchY / gridCellLength) < drawCells.length ? (int) (touchY / gridCellLength) : drawCells.length - 1;
                    // Repeated MOVE events inside the same cell are ignored, so a stroke paints
                    // each cell once and the preview only redraws when the end cell changes.
                    if (indexX == lastIndexX && indexY == lastIndexY) {
                        return true;
                    }
                    lastIndexX = indexX;
                    lastIndexY = indexY;
                    if (drawType == DRAW_TYPE_DOT) {
                        touchDrawCell(indexX, indexY);
                    } else {
                        if (drawType == DRAW_TYPE_LINE) {
                            lineEndPointIndex[0] = indexX;
                            lineEndPointIndex[1] = indexY;
                            invalidate();
                        } else if (drawType == DRAW_TYPE_RECT) {
                            lineEndPointIndex[0] = indexX;
                            lineEndPointIndex[1] = indexY;
                            invalidate();
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float touchX = event.getX() - getPaddingStart();
                float touchY = event.getY() - getPaddingTop() - gridOffsetY;
                if (drawGridRect.contains(touchX, touchY)) {
                    if (drawType != DRAW_TYPE_DOT) {
                        if (drawType == DRAW_TYPE_LINE) {
                            // A tap without movement never sets an end point, so nothing is
                            // committed; the start point is simply overwritten by the next press.
                            if (lineEndPointIndex[0] >= 0) {
                                fillColorInLine();
                                clearTipPoint();
                                invalidate();
                            }
                        } else if (drawType == DRAW_TYPE_RECT) {
                            if (lineEndPointIndex[0] >= 0) {
                                fillCellsInRectArea();
                                clearTipPoint();
                                invalidate();
                            }
                        } else if (drawType == DRAW_COLORIZE) {
                            colorize();
                            invalidate();
                        }
                    }
                } else {
                    clearTipPoint();
                    invalidate();
                }
                performClick();
            }
            return true;
        }

        /**
         * Depth-first flood fill from the last touched cell, built on the recursive floodFill; the
         * early return matters because if the colours matched, recoloured cells would still equal
         * targetColor and the recursion would never end.
         */
        private void colorize2() {
            int targetColor = drawCells[lastIndexY + offsetY][lastIndexX + offsetX];
            List<int[]> allColorizePoints = new ArrayList<>();
            List<int[]> visibleColorizePoints = new ArrayList<>();
            if (targetColor == paletteView.getPaletteSelCell().getColor()) {
                return;
            }
            floodFill(allColorizePoints, visibleColorizePoints, lastIndexX + offsetX, lastIndexY + offsetY, targetColor);
            drawMultiCellPicture(visibleColorizePoints, paletteView.getPaletteSelCell().getColor());
            thumbnailView.redrawAllPixels(drawCells);
        }

        /**
         * Bounds check used by both fills; x is compared with the row count and y with the column
         * count, which agree on the square arrays this class builds.
         */
        boolean inArea(int[][] b, int x, int y) {
            return x >= 0 && x < b.length && y >= 0 && y < b[0].length;
        }

        private void floodFill(List<int[]> allColorizePoints, List<int[]> visibleColorizePoints, int x, int y, int targetColor) {
            if (!inArea(drawCells, x, y)) {
                return;
            }
            if (!(drawCells[y][x] == targetColor)) {
                return;
            }
            // The cell is recoloured before recursing, so it no longer matches targetColor and is
            // never visited twice.
            drawCells[y][x] = paletteView.getPaletteSelCell().getColor();
            int[] position = new int[]{x, y};
            allColorizePoints.add(position);
            if (position[0] >= offsetX && position[0] < offsetX + currentGridSizeX && position[1] >= offsetY && position[1] < offsetY + currentGridSizeY) {
                visibleColorizePoints.add(position);
            }
            floodFill(allColorizePoints, visibleColorizePoints, x, y - 1, targetColor);
            floodFill(allColorizePoints, visibleColorizePoints, x, y + 1, targetColor);
            floodFill(allColorizePoints, visibleColorizePoints, x - 1, y, targetColor);
            floodFill(allColorizePoints, visibleColorizePoints, x + 1, y, targetColor);
        }

        /**
         * Breadth-first flood fill over the four direct neighbours of the last touched cell,
         * replacing every connected cell of the same colour. Returning when that cell already has
         * the paint colour is required: otherwise recoloured cells would still match oldColor and
         * the queue would never empty.
         */
        private void colorize() {
            if (drawCells[lastIndexY + offsetY][lastIndexX + offsetX] == paletteView.getPaletteSelCell().getColor()) {
                return;
            }
            List<int[]> visibleColorizePoints = new ArrayList<>();
            int oldColor = drawCells[lastIndexY + offsetY][lastIndexX + offsetX];
            int[] dx = new int[]{1, -1, 0, 0}, dy = new int[]{0, 0, 1, -1};
            Queue<int[]> queue = new LinkedList<>();
            queue.offer(new int[]{lastIndexX + offsetX, lastIndexY + offsetY});
            // Each cell is recoloured as soon as it is queued, so no cell can be queued twice.
            drawCells[lastIndexY + offsetY][lastIndexX + offsetX] = paletteView.getPaletteSelCell().getColor();
            while (!queue.isEmpty()) {
                int sz = queue.size();
                for (int i = 0; i < sz; i++) {
                    int[] q = queue.poll();
                    // Only cells inside the window are collected for the partial repaint; the
                    // thumbnail is redrawn in full because the fill can reach beyond the window.
                    if (q[0] >= offsetX && q[0] < offsetX + currentGridSizeX && q[1] >= offsetY && q[1] < offsetY + currentGridSizeY) {
                        visibleColorizePoints.add(q);
                    }
                    for (int direct = 0; direct < 4; direct++) {
                        int nx = dx[direct] + q[0];
                        int ny = dy[direct] + q[1];
                        if (!inArea(drawCells, nx, ny)) {
                            continue;
                        }
                        if (drawCells[ny][nx] != oldColor) {
                            continue;
                        }
                        drawCells[ny][nx] = paletteView.getPaletteSelCell().getColor();
                        queue.offer(new int[]{nx, ny});
                    }
                }
            }
            drawMultiCellPicture(visibleColorizePoints, paletteView.getPaletteSelCell().getColor());
            thumbnailView.redrawAllPixels(drawCells);
        }

        /**
         * Returns every absolute cell in the box between the start and end points, row by row. For
         * example, start (2,5) and end (4,3) with offsets (10,20) cover x 12..14 and y 23..25,
         * which is 9 cells.
         */
        private int[][] getAllCellIndexInRectArea() {
            int startIndexX = Math.min(lineStartPointIndex[0], lineEndPointIndex[0]) + offsetX;
            int startIndexY = Math.min(lineStartPointIndex[1], lineEndPointIndex[1]) + offsetY;
            int endIndexX = Math.max(lineStartPointIndex[0], lineEndPointIndex[0]) + offsetX;
            int endIndexY = Math.max(lineStartPointIndex[1], lineEndPointIndex[1]) + offsetY;
            int cnt = (endIndexY - startIndexY + 1) * (endIndexX - startIndexX + 1);
            int[][] allCellIndexInRectArr = new int[cnt][2];
            int cellIndex = 0;
            for (int i = startIndexY; i <= endIndexY; i++) {
                for (int j = startIndexX; j <= endIndexX; j++) {
                    allCellIndexInRectArr[cellIndex][0] = j;
                    allCellIndexInRectArr[cellIndex][1] = i;
                    cellIndex++;
                }
            }
            return allCellIndexInRectArr;
        }

        /**
         * Tests each cell in the box spanned by the two points against the segment joining their
         * centres, using MathUtils.isLineIntersectRectangle. Cells where it returns true are
         * recoloured and repainted, and then the thumbnail copies the whole visible window.
         */
        private void fillColorInLine() {
            int[][] allCellIndexInRectArea = getAllCellIndexInRectArea();
            List<int[]> targetIndexArr = new ArrayList<>();
            for (int[] ints : allCellIndexInRectArea) {
                RectF dst = gridCells[ints[1] - offsetY][ints[0] - offsetX].getRect();
                RectF rectF1 = gridCells[lineStartPointIndex[1]][lineStartPointIndex[0]].getRect();
                RectF rectF2 = gridCells[lineEndPointIndex[1]][lineEndPointIndex[0]].getRect();
                if (MathUtils.isLineIntersectRectangle(rectF1.centerX(), rectF1.centerY(), rectF2.centerX(), rectF2.centerY(), dst.left, dst.top, dst.right, dst.bottom)) {
                    drawCells[ints[1]][ints[0]] = paletteView.getPaletteSelCell().getColor();
                    targetIndexArr.add(new int[]{ints[0], ints[1]});
                }
            }
            drawMultiCellPicture(targetIndexArr, paletteView.getPaletteSelCell().getColor());
            thumbnailView.redrawAreaPixels(drawCells, offsetX, offsetY, currentGridSizeX, currentGridSizeY);
        }

        /**
         * Fills every cell of the box between the two points, corners included, with the selected
         * colour.
         */
        private void fillCellsInRectArea() {
            int[][] allCellIndexInRectArea = getAllCellIndexInRectArea();
            for (int[] ints : allCellIndexInRectArea) {
                drawCells[ints[1]][ints[0]] = paletteView.getPaletteSelCell().getColor();
            }
            drawMultiCellPicture(allCellIndexInRectArea, paletteView.getPaletteSelCell().getColor());
            thumbnailView.redrawAreaPixels(drawCells, offsetX, offsetY, currentGridSizeX, currentGridSizeY);
        }

        private void clearTipPoint() {
            lineStartPointIndex[0] = -1;
            lineStartPointIndex[1] = -1;
            lineEndPointIndex[0] = -1;
            lineEndPointIndex[1] = -1;
        }

        private void touchDrawCell(int indexX, int indexY) {
            // drawCells is updated first because drawCellPicture reads the colour back from it.
            drawCells[offsetY + indexY][offsetX + indexX] = paletteView.getPaletteSelCell().getColor();
            drawCellPicture(indexX, indexY);
            invalidate();
        }

        private void updateThumbnailAreaRect() {
            thumbnailView.updateAreaRect(offsetX, offsetY, drawCellSize, currentGridSizeX, currentGridSizeY);
        }

        /**
         * Each move shifts by stepOffset cells and clamps at the canvas edge; the cells must be
         * repainted and the thumbnail frame moved to match.
         */
        private void moveLeft() {// x方向区域左移
            if (offsetX > 0) {
                Log.d(TAG, "moveLeft");
                offsetX = offsetX - stepOffset > 0 ? offsetX - stepOffset : 0;
                redrawCellPicture();
                invalidate();
                updateThumbnailAreaRect();
            }
        }

        private void moveTop() {// y方向区域上移
            if (offsetY > 0) {
                Log.d(TAG, "moveTop");
                offsetY = offsetY - stepOffset > 0 ? offsetY - stepOffset : 0;
                redrawCellPicture();
                invalidate();
                updateThumbnailAreaRect();
            }

        }

        private void moveRight() {// x方向区域右移
            // Moves only while more than a full window of columns lies beyond offsetX. For a
            // 64-cell canvas showing 16 columns, offsetX stops at 48.
            if (drawCellSize - offsetX > currentGridSizeX) {
                Log.d(TAG, "moveRight");
                offsetX = offsetX + stepOffset < drawCellSize - currentGridSizeX ? offsetX + stepOffset : drawCellSize - currentGridSizeX;
                redrawCellPicture();
                invalidate();
                updateThumbnailAreaRect();
            }
        }

        private void moveDown() {// y方向区域下移
            if (drawCellSize - offsetY > currentGridSizeY) {
                Log.d(TAG, "moveDown");
                offsetY = offsetY + stepOffset < drawCellSize - currentGridSizeY ? offsetY + stepOffset : drawCellSize - currentGridSizeY;
                redrawCellPicture();
                invalidate();
                updateThumbnailAreaRect();
            }
        }

        /**
         * Centres the window; for example, 64 cells and 16 columns give offsetX 24.
         */
        private void moveCenter() {// 区域居中
            offsetX = (drawCellSize - currentGridSizeX) / 2;
            offsetY = (drawCellSize - currentGridSizeY) / 2;
            redrawCellPicture();
            invalidate();
            updateThumbnailAreaRect();
        }

        /**
         * Halves the visible columns, making each cell larger, as long as at least minGridSize
         * remain. Adding a quarter of the old count to the offset keeps the centre: a window
         * starting at o with G columns is centred at o + G/2, and so is the new window starting at
         * o + G/4 with G/2 columns.
         */
        private void scaleUp() {// 缩小一级
            if (currentGridSizeX / scaleStep >= minGridSize) {
                Log.d(TAG, "scale down");
                offsetX = offsetX + currentGridSizeX / 4;
                offsetY = offsetY + currentGridSizeY / 4;
                currentGridSizeX = currentGridSizeX / scaleStep;
                currentGridSizeY = currentGridSizeY / scaleStep;
                // prepareGridData recomputes the row count, so the offsets set above are clamped
                // to the canvas afterwards.
                prepareGridData();
                offsetX = Math.max(0, Math.min(offsetX, drawCellSize - currentGridSizeX));
                offsetY = Math.max(0, Math.min(offsetY, drawCellSize - currentGridSizeY));
                drawGridLinePicture();
                redrawCellPicture();
                invalidate();
                updateThumbnailAreaRect();

            }
        }

        /**
         * Doubles the visible columns, up to maxGridSize and no more than the canvas holds.
         * Subtracting half the old count keeps the centre: a window of 2G starting at o - G/2 is
         * still centred at o + G/2. It is clamped before and after prepareGridData, which works
         * out the row count afresh.
         */
        private void scaleDown() {// 放大一级
            if (currentGridSizeX * scaleStep <= maxGridSize && currentGridSizeX * scaleStep <= drawCellSize) {
                Log.d(TAG, "scale up");
                offsetX = offsetX - currentGridSizeX / 2;
                offsetY = offsetY - currentGridSizeY / 2;
                currentGridSizeX = currentGridSizeX * scaleStep;
                currentGridSizeY = currentGridSizeY * scaleStep;
                if (offsetX < 0) {
                    offsetX = 0;
                } else if (offsetX > drawCellSize - currentGridSizeX) {
                    offsetX = drawCellSize - currentGridSizeX;
                }
                if (offsetY < 0) {
                    offsetY = 0;
                } else if (offsetY > drawCellSize - currentGridSizeY) {
                    offsetY = drawCellSize - currentGridSizeY;
                }
                prepareGridData();
                offsetX = Math.max(0, Math.min(offsetX, drawCellSize - currentGridSizeX));
                offsetY = Math.max(0, Math.min(offsetY, drawCellSize - currentGridSizeY));
                drawGridLinePicture();
                redrawCellPicture();
                invalidate();
                updateThumbnailAreaRect();

            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Replaces the drawing with a white one of the same size and keeps the window where it is;
         * the activity clears the thumbnail separately.
         */
        public void reset() {
            prepareDrawCellData(null);
            redrawCellPicture();
            invalidate();
        }

        /**
         * Called while the thumbnail frame is being dragged, so the frame is not updated back from
         * here.
         */
        public void updatePosition(int gridX, int gridY) {
            this.offsetX = gridX;
            this.offsetY = gridY;
            redrawCellPicture();
            invalidate();
        }

        /**
         * Enlarges the drawing into a 1024 x 1024 image, painting each cell as a square block of
         * 1024 / drawCellSize pixels; for example, a 64-cell canvas gives 16 x 16 blocks.
         */
        public Bitmap toBitmap() {// 按最大尺寸输出位图
            int filSize = sizes[sizes.length - 1] / drawCellSize;
            if (filSize < 0) {
                filSize = 0;
            }
            Bitmap bitmap = Bitmap.createBitmap(sizes[sizes.length - 1], sizes[sizes.length - 1], Bitmap.Config.RGB_565);
            for (int j = 0; j < drawCells.length; j++) {
                for (int i = 0; i < drawCells[j].length; i++) {
                    for (int l = 0; l < filSize; l++) {
                        for (int m = 0; m < filSize; m++) {
                            int x = i * filSize + l;
                            int y = j * filSize + m;
                            bitmap.setPixel(x, y, drawCells[j][i] == Color.WHITE ? Color.WHITE : drawCells[j][i]);
                        }
                    }
                }
            }
            return bitmap;
        }

        /**
         * Returns the first row holding any non-white cell, or the row count when the canvas is
         * all white.
         */
        private int findTopLine() {
            for (int j=0;j<drawCells.length;j++){
                for (int i=0;i<drawCells[0].length;i++){
                    if (drawCells[j][i]!=Color.WHITE){
                        return j;
                    }
                }
            }
            return drawCells.length;
        }

        /**
         * Returns the first column holding any non-white cell, or the canvas size when it is all
         * white.
         */
        private int findLeftLine() {
            for (int i=0;i<drawCells[0].length;i++){
                for (int j=0;j<drawCells.length;j++){
                    if (drawCells[j][i]!=Color.WHITE){
                        return i;
                    }
                }
            }
            return drawCells.length;
        }

        /**
         * Scans columns from the right down to column 1 and returns the last one holding a
         * non-white cell, or 0 when none is found.
         */
        private int findRightLine() {
            for (int i=drawCells[0].length-1;i>0;i--){
                for (int j=0;j<drawCells.length;j++){
                    if (drawCells[j][i]!=Color.WHITE){
                        return i;
                    }
                }
            }
            return 0;
        }

        /**
         * Scans rows from the bottom up to row 1 and returns the last one holding a non-white
         * cell, or 0 when none is found.
         */
        private int findBottomLine() {
            for (int j=drawCells.length-1;j>0;j--){
                for (int i=0;i<drawCells[0].length;i++){
                    if (drawCells[j][i]!=Color.WHITE){
                        return j;
                    }
                }
            }
            return 0;
        }

        /**
         * Crops the drawing to the box of its non-white cells, centres that box on a smaller
         * square canvas and enlarges it to 1024 pixels. An all-white canvas returns null, because
         * left is then past right.
         */
        public Bitmap cutBlankToBitmap() {//切掉空白至位图
            int leftLine = findLeftLine();
            int topLine = findTopLine();
            int rightLine  = findRightLine();
            int bottomLine = findBottomLine();
            if (leftLine>rightLine || topLine>bottomLine){
                return null;
            }
            int dx = rightLine-leftLine;
            int dy = bottomLine-topLine;
            int max = Math.max(dx+1, dy+1);

            //选择最优尺寸
            int toSize = 16;
            // Picks the first size above the drawing's largest extent: below 32 gives 32, below 64
            // gives 64, and so on up to 1024. For example, content spanning columns 10..29 and
            // rows 5..14 has extents 20 and 10, so the size is 32.
            if (max < 32) {
                toSize = 32;
            } else if (max < 64) {
                toSize = 64;
            } else if (max < 128) {
                toSize = 128;
            } else if (max < 256) {
                toSize = 256;
            } else if (max < 512) {
                toSize = 512;
            } else if (max < 1024) {
                toSize = 1024;
            }
            //计算原尺寸放大的倍数
            int filSize = sizes[sizes.length - 1] / toSize;//16*16的像素扩大到基础尺寸，每个像素扩大的尺寸
            // Pixels per cell in the 1024-pixel output; the 32-cell example gives 32.
            if (filSize < 0) {
                filSize = 0;
            }
            Log.d(TAG, " pixelSize " + filSize);


            int[][] cutDrawCells = new int[toSize][toSize];
            for (int[] drawCell : cutDrawCells) {
                Arrays.fill(drawCell, Color.WHITE);
            }
            // Centres the content using the index span. In the example, dx 19 and dy 9 give
            // offsets 6 and 11, so the content lands in columns 6..25 and rows 11..20.
            int offsetX = (toSize - dx)/2;
            int offsetY = (toSize - dy)/2;
            // 边界行列均包含在内
            for (int j = 0; j <= dy; j++) {
                for (int i = 0; i <= dx; i++) {
                    cutDrawCells[j+offsetY][i+offsetX] = drawCells[j + topLine][i + leftLine];
                }
            }
            // Uses the same block enlargement as toBitmap, applied to the cropped grid.
            Bitmap bitmap = Bitmap.createBitmap(sizes[sizes.length - 1], sizes[sizes.length - 1], Bitmap.Config.RGB_565);
            for (int j = 0; j < cutDrawCells.length; j++) {
                for (int i = 0; i < cutDrawCells[j].length; i++) {
                    for (int l = 0; l < filSize; l++) {
                        for (int m = 0; m < filSize; m++) {
                            int x = i * filSize + l;
                            int y = j * filSize + m;
                            bitmap.setPixel(x, y, cutDrawCells[j][i] == Color.WHITE ? Color.WHITE : cutDrawCells[j][i]);
                        }
                    }
                }
            }
            return bitmap;

        }

    }

    /**
     * One palette swatch: its colour and its rectangle in the palette's padded coordinates.
     */
    class PaletteCell {//调色板格子
        private int color;
        private RectF rect;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    /**
     * Screen rectangle of one visible grid cell, measured from the grid's top-left.
     */
    class GridCell {
        private RectF rect;

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Every item gets spacing on the left, right and bottom; only the item at adapter position
         * 0 also gets top spacing.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

}
