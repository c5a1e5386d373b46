/*
 * Renders a grid page into an off-screen bitmap and lets the user print or share it. onCreate
 * binds the views and runs init(), which creates the bitmap, canvas and line paint. It then draws
 * a default 20 by 40 grid, saves it to a PNG URI and shows it in the ImageView through Glide. The
 * drawer's generate button reads either cell counts or cell sizes, clamps them, and repaints the
 * same shared bitmap with genWHCell or genSquareCell. It then saves and displays the bitmap again.
 * The print button saves the current bitmap once more before printing; the share button sends the
 * URI from the last generation.
 */
package com.mirevik.calc.study;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.print.PrintHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.color.picker.ColorPickerDialog;
import com.mirevik.color.picker.ColorPickerDialogListener;

import java.io.FileNotFoundException;
import java.text.MessageFormat;

/**
 * The bitmap, canvas and paintCellLine are shared by every draw call and are only valid after
 * init() has run, so any new drawing path must run after init() in onCreate.
 */
public class CellPrintActivity extends AdActivity {

  private static final String TAG = "CellPrintActivity";

  DrawerLayout drawerLayout;
  ViewGroup navigationView;
  ViewGroup contentView;
  CheckBox cbShowLineNumber;
  TextInputLayout tilHeight;
  TextInputLayout tilWidth;
  TextInputLayout tilSquareW;
  TextInputLayout tilSquareH;
  EditText etWidthCellCount, etHeightCellCount, etSquareW, etSquareH;
  RadioGroup rgMode;
  RadioButton rbWh, rbSquare;
  Button btnGen;
  ViewGroup llCells, llSquare;
  ImageView ivLineNumberColor, ivLineColor;

  ImageView iv;

  /**
   * Draw target wrapping bitmap; each generation paints it white first, so the same bitmap is
   * reused rather than reallocated.
   */
  Canvas canvas;
  Bitmap bitmap;
  /**
   * Fixed pixel size of the page bitmap; both grid modes lay out inside it minus the paddings
   * below.
   */
  int pageWidth = 2100;
  int pageHeight = 2970;
  /**
   * Margins in pixels set by init(); with 127 on each side the usable area is 2100 - 254 = 1846
   * wide by 2970 - 254 = 2716 high.
   */
  float paddingTop;
  float paddingBottom;
  float paddingStart;
  float paddingEnd;
  /**
   * Stroke paint for grid lines; the line colour picker changes its colour in place, which takes
   * effect on the next generation.
   */
  Paint paintCellLine;
  /**
   * URI of the PNG saved by the last generation; the share button uses it, while printing saves a
   * fresh copy.
   */
  Uri imageUri;

  /**
   * Current colours for grid lines and numbers; both start as black in onCreate before init()
   * builds the paint from lineColor.
   */
  int lineColor, lineNumberColor;
  FloatingActionButton btnPrint;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.activity_cell_print, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_setting) {
      // The settings panel is the END-side drawer; the menu item only opens it and never toggles
      // it closed.
      if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
        drawerLayout.openDrawer(GravityCompat.END);
      }
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cell_print_main);
    String name = getIntent().getStringExtra("name");
    if(name != null){
      setToolbarTitle(name);
    }
    iv = findViewById(R.id.iv);
    btnPrint = findViewById(R.id.fab_print);
    btnPrint.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Saves the bitmap as it is now so the printed page matches the latest drawing, even
            // if imageUri is stale.
            Uri uri =
                new ShareUtils()
                    .saveImage(
                        CellPrintActivity.this,
                        bitmap,
                        Bitmap.CompressFormat.PNG,
                        100);

            // Fit scaling in portrait orientation makes the whole page appear on one sheet
            // whatever the paper size.
            PrintHelper printHelper = new PrintHelper(CellPrintActivity.this);
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
            try {
              printHelper.printBitmap("print page", uri);
            } catch (FileNotFoundException e) {
              // printBitmap opens the URI as a file, so a failed save surfaces here as
              // FileNotFoundException and is reported in a snackbar instead of crashing.
              Snackbar.make(iv, "image file is not existed!", BaseTransientBottomBar.LENGTH_SHORT)
                  .show();

            }
          }
        });
    // Shares whatever imageUri holds, which is the image from the last generation or the startup
    // grid.
    findViewById(R.id.fab_share)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                new ShareUtils().share(CellPrintActivity.this, imageUri);
              }
            });

    drawerLayout = findViewById(R.id.drawer_layout);
    navigationView = findViewById(R.id.navigationView);
    contentView = findViewById(R.id.contentView);
    cbShowLineNumber = findViewById(R.id.cb_number_line);
    tilHeight = findViewById(R.id.til_height);
    tilWidth = findViewById(R.id.til_width);
    tilSquareW = findViewById(R.id.til_square_w);
    tilSquareH = findViewById(R.id.til_square_h);
    etWidthCellCount = findViewById(R.id.et_width_cells);
    etHeightCellCount = findViewById(R.id.et_height_cells);
    etSquareW = findViewById(R.id.et_square_w);
    etSquareH = findViewById(R.id.et_square_h);
    rgMode = findViewById(R.id.rg_mode);
    rbWh = findViewById(R.id.rb_wh);
    rbSquare = findViewById(R.id.rb_square);
    btnGen = findViewById(R.id.btn_gen);
    llCells = findViewById(R.id.ll_cells);
    llSquare = findViewById(R.id.ll_square);
    // Cell-count mode is the starting state, matching the rb_wh branch of the mode listener below.
    llSquare.setVisibility(View.GONE);
    llCells.setVisibility(View.VISIBLE);
    ivLineNumberColor = findViewById(R.id.iv_line_number_color);
    ivLineColor = findViewById(R.id.iv_line_color);
    lineColor = Color.BLACK;
    lineNumberColor = Color.BLACK;

    // The chosen line colour updates the swatch and the shared paint immediately but does not
    // redraw; the user must generate again to see it.
    ivLineColor.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ColorPickerDialog colorPickerDialog =
                ColorPickerDialog.newBuilder()
                    .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                    .setColorShape(ColorPickerDialog.CIRCLE)
                    .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                    .setAllowPresets(true)
                    .setAllowCustom(true)
                    .setShowAlphaSlider(true)
                    .setShowColorShades(false)
                    .setColor(lineColor)
                    .create();
            colorPickerDialog.setColorPickerDialogListener(
                new ColorPickerDialogListener() {
                  @Override
                  public void onColorSelected(int dialogId, @ColorInt int color) {
                    lineColor = color;
                    ivLineColor.setBackgroundColor(lineColor);
                    paintCellLine.setColor(color);
                  }

                  @Override
                  public void onDialogDismissed(int dialogId) {}
                });
            // commitAllowingStateLoss lets the dialog be added even if the activity state has
            // already been saved, at the cost of the dialog not being restored.
            getSupportFragmentManager()
                .beginTransaction()
                .add(colorPickerDialog, "colorPicker")
                .commitAllowingStateLoss();
          }
        });
    ivLineNumberColor.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ColorPickerDialog colorPickerDialog =
                ColorPickerDialog.newBuilder()
                    .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                    .setColorShape(ColorPickerDialog.CIRCLE)
                    .setPresets(ColorPickerDialog.MATERIAL_COLORS)
                    .setAllowPresets(true)
                    .setAllowCustom(true)
                    .setShowAlphaSlider(true)
                    .setShowColorShades(false)
                    .setColor(lineNumberColor)
                    .create();
            colorPickerDialog.setColorPickerDialogListener(
                new ColorPickerDialogListener() {
                  @Override
                  public void onColorSelected(int dialogId, @ColorInt int color) {
                    // Only stored here; genWHCell and genSquareCell read lineNumberColor when they
                    // build their text paint on the next generation.
                    lineNumberColor = color;
                    ivLineNumberColor.setBackgroundColor(lineNumberColor);
                  }

                  @Override
                  public void onDialogDismissed(int dialogId) {}
                });
            getSupportFragmentManager()
                .beginTransaction()
                .add(colorPickerDialog, "colorPicker")
                .commitAllowingStateLoss();
          }
        });

    // Switches which input panel is visible; the generate handler reads the checked button again,
    // so visibility alone does not pick the mode.
    rgMode.setOnCheckedChangeListener(
        (group, i) -> {
          if (i == R.id.rb_wh) {
            llSquare.setVisibility(View.GONE);
            llCells.setVisibility(View.VISIBLE);
          } else {
            llSquare.setVisibility(View.VISIBLE);
            llCells.setVisibility(View.GONE);
          }
        });
    btnGen.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (rgMode.getCheckedRadioButtonId() == R.id.rb_wh) {
              // Empty fields abort silently, leaving the previous image and imageUri unchanged.
              if (TextUtils.isEmpty(etWidthCellCount.getText().toString())
                  || TextUtils.isEmpty(etHeightCellCount.getText().toString())) {
                return;
              }
              int hCellCount;
              int vCellCount;
              try {
                hCellCount = Integer.parseInt(etWidthCellCount.getText().toString());
                vCellCount = Integer.parseInt(etHeightCellCount.getText().toString());
              } catch (NumberFormatException e) {
                return;
              }
              // Counts are clamped to 5..99 and written back to the field so the user sees the
              // value actually used; for example 150 becomes 99 and 2 becomes 5.
              if (hCellCount > 99) {
                etWidthCellCount.setText("99");
                hCellCount = 99;
              } else if (hCellCount < 5) {
                etWidthCellCount.setText("5");
                hCellCount = 5;
              }
              if (vCellCount > 99) {
                etHeightCellCount.setText("99");
                vCellCount = 99;
              } else if (vCellCount < 5) {
                etHeightCellCount.setText("5");
                vCellCount = 5;
              }
              genWHCell(hCellCount, vCellCount, cbShowLineNumber.isChecked());

            } else {
              if (TextUtils.isEmpty(etSquareW.getText().toString())
                  || TextUtils.isEmpty(etSquareH.getText().toString())) {
                return;
              }
              int cellW;
              int cellH;
              try {
                // Entered sizes are multiplied by ten to get pixels, so an input of 10 gives
                // 100-pixel cells.
                cellW = Integer.parseInt(etSquareW.getText().toString()) * 10;
                cellH = Integer.parseInt(etSquareH.getText().toString()) * 10;
              } catch (NumberFormatException e) {
                return;
              }
              // Pixel sizes are clamped to 20..400 and the field is reset to the matching entry of
              // 2 or 40.
              if (cellW < 20) {
                etSquareW.setText("2");
                cellW = 20;
              } else if (cellW > 400) {
                etSquareW.setText("40");
                cellW = 400;
              }
              if (cellH < 20) {
                etSquareH.setText("2");
                cellH = 20;
              } else if (cellH > 400) {
                etSquareH.setText("40");
                cellH = 400;
              }
              genSquareCell(cellW, cellH, cbShowLineNumber.isChecked());
            }
            // Each generation saves a new PNG and replaces imageUri, so share always follows the
            // latest grid.
            imageUri =
                new ShareUtils()
                    .saveImage(
                        CellPrintActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
            Log.d(TAG, imageUri.toString());
            // A timestamp signature gives each load a new cache key, and disk caching is off, so
            // Glide does not show an older image for the same URI.
            RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
            Glide.with(CellPrintActivity.this)
                .applyDefaultRequestOptions(options)
                .load(imageUri)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL)
                .into(iv);

            // Any view in this window supplies a valid token, so etSquareH's token hides the
            // keyboard whichever field had focus.
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
              if(imm.isActive()){
                imm.hideSoftInputFromWindow(etSquareH.getWindowToken(), 0);
              }
            }
            if(drawerLayout.isDrawerOpen(GravityCompat.END)){
              drawerLayout.closeDrawer(GravityCompat.END);
            }
          }
        });
    drawerLayout.addDrawerListener(
        new DrawerLayout.DrawerListener() {
          @Override
          public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            // Moves the content by half of how far the drawer has slid in; when contentView spans
            // the layout, a 600-pixel drawer fully open on a 1080-wide screen puts the drawer at x
            // 480, giving (480 - 1080) * 0.5 = -300.
            contentView.setX((navigationView.getX() - contentView.getWidth()) * 0.5f);
          }

          @Override
          public void onDrawerOpened(@NonNull View drawerView) {}

          @Override
          public void onDrawerClosed(@NonNull View drawerView) {
            // Resets the parallax offset, since onDrawerSlide may not report an exact final
            // position.
            contentView.setX(0);
          }

          @Override
          public void onDrawerStateChanged(int newState) {}
        });

    // init() must come before the first genWHCell call because it creates the canvas and paint
    // that the call draws with.
    init();
    genWHCell(20, 40, false);
    imageUri = new ShareUtils().saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
    RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
    Glide.with(this).applyDefaultRequestOptions(options)
            .load(imageUri)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .override(Target.SIZE_ORIGINAL)
            .into(iv);



  }

  /**
   * Sets paddings, creates the line paint from the current lineColor and allocates the single page
   * bitmap that later draws reuse.
   */
  private void init() {
    paddingTop = 127f;
    paddingBottom = 127f;
    paddingStart = 127f;
    paddingEnd = 127f;
    paintCellLine = PaintUtils.createStrokePaint(lineColor, 1f);
    // RGB_565 has no alpha channel, so colours picked with the alpha slider are drawn without
    // transparency.
    bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
    canvas = new Canvas(bitmap);
    // A draw filter that clears ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG turns antialiasing off for
    // every draw on this canvas, so one-pixel lines stay sharp.
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
  }

  /**
   * 方格画布
   *
   * @param squareCellLenW
   * @param squareCellLenH
   * @param showLineNumber
   */
  private void genSquareCell(int squareCellLenW, int squareCellLenH, boolean showLineNumber) {
    // With numbers on, each side length grows by one pixel; for example 100 by 100 cells become
    // 101 by 101.
    if (showLineNumber) {
      // 1 更多格
      squareCellLenW++;
      squareCellLenH++;
    }
    canvas.drawColor(Color.WHITE);

    float drawAreaWidth = pageWidth - paddingStart - paddingEnd;
    float drawAreaHeight = pageHeight - paddingTop - paddingBottom;
    // Only whole cells are drawn; with 100-pixel cells, 1846 / 100 gives 18 columns and 2716 / 100
    // gives 27 rows.
    int horizonalCount = (int) (drawAreaWidth / squareCellLenW);
    int verticalCount = (int) (drawAreaHeight / squareCellLenH);
    // The grid's real extent, for example 18 * 100 = 1800 by 27 * 100 = 2700, which is less than
    // or equal to the usable area.
    float realW = horizonalCount * squareCellLenW;
    float realH = verticalCount * squareCellLenH;
    // Number text starts at half the cell height; the block below shrinks it when "99", the widest
    // two-digit label, is wider than 60 percent of the cell width.
    TextPaint textPaint =
        PaintUtils.createTextPaint(
            lineNumberColor, Paint.Align.CENTER, squareCellLenH * 0.5f);
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float maxTxtWidth = textPaint.measureText("99");
    float tWidth = squareCellLenW * 0.6f;
    if (maxTxtWidth > tWidth) {
      textPaint.setTextSize(tWidth);
    }
    // top is negative and bottom positive, so their sum is twice the offset of the text centre
    // from the baseline; it is used to centre labels vertically.
    float txtHeight = fontMetrics.bottom + fontMetrics.top;

    canvas.save();
    // Centres the grid on the page instead of using the paddings; for an 1800 by 2700 grid the
    // origin moves to (150, 135).
    canvas.translate((pageWidth - realW) / 2f, (pageHeight - realH) / 2f);
    // Baseline that centres a label in the first row: half the cell height minus half of top plus
    // bottom.
    float txtBaseLineY = (squareCellLenH - txtHeight) / 2f;
    for (int xi = 0; xi <= horizonalCount; xi++) {
      if (showLineNumber) {
        // draw
        if(xi < horizonalCount){
          // Column numbers run along the first row, starting at 0; the label for column 0 and row
          // 0 fall in the same corner cell.
          canvas.drawText(String.valueOf(xi), squareCellLenW * xi + squareCellLenW / 2,
              txtBaseLineY, textPaint);
        }
      }
      canvas.drawLine(squareCellLenW * xi, 0, squareCellLenW * xi, realH, paintCellLine);
    }
    for (int yi = 0; yi <= verticalCount; yi++) {
      if (showLineNumber) {
        // draw
        if(yi < verticalCount){
          // Row numbers are centred in the first column; the y value is the midpoint of row yi
          // minus half of txtHeight.
          canvas.drawText(String.valueOf(yi), squareCellLenW / 2,
              (yi * squareCellLenH + (yi + 1) * squareCellLenH - txtHeight) / 2, textPaint);
        }
      }
      canvas.drawLine(0, squareCellLenH * yi, realW, squareCellLenH * yi, paintCellLine);
    }
    canvas.restore();
  }

  /**
   * 画格子画布
   *
   * @param horizonalCount
   * @param verticalCount
   * @param showLineNumber
   */
  private void genWHCell(int horizonalCount, int verticalCount, boolean showLineNumber) {
    // Adds one extra column and row, which carry the numbers, so 20 by 40 becomes 21 by 41 equal
    // cells.
    if (showLineNumber) {
      // 1 更多格
      horizonalCount++;
      verticalCount++;
    }
    canvas.drawColor(Color.WHITE);

    float drawAreaWidth = pageWidth - paddingStart - paddingEnd;
    float drawAreaHeight = pageHeight - paddingTop - paddingBottom;
    // Cells stretch to fill the usable area exactly; the default 20 by 40 gives 1846 / 20 = 92.3
    // by 2716 / 40 = 67.9 pixels.
    float cellWidth = drawAreaWidth / horizonalCount;
    float cellHeight = drawAreaHeight / verticalCount;
    Log.d(TAG, MessageFormat.format("cellWidth: {0}, cellHeight: {1}", cellWidth, cellHeight));
    TextPaint textPaint =
        PaintUtils.createTextPaint(
            lineNumberColor, Paint.Align.CENTER, cellHeight * 0.5f);
    // Same sizing rule as genSquareCell: if "99" is wider than 60 percent of cellWidth, the text
    // size is set to that width value.
    float maxTxtWidth = textPaint.measureText("99");
    float tWidth = cellWidth * 0.6f;
    if (maxTxtWidth > tWidth) {
      textPaint.setTextSize(tWidth);
    }
    // Metrics are read after any size change so the vertical centring matches the final text size.
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float txtHeight = fontMetrics.bottom + fontMetrics.top;

    canvas.save();
    // The grid starts at the top-left padding, since it fills the usable area and needs no
    // centring.
    canvas.translate(paddingStart, paddingTop);
    float txtBaseLineY = (cellHeight - txtHeight) / 2f;
    for (int xi = 0; xi <= horizonalCount; xi++) {
      if (showLineNumber) {
        // draw
        if(xi < horizonalCount){
          // Labels for columns 0 to count minus one sit at each cell's horizontal centre in the
          // first row.
          canvas.drawText(String.valueOf(xi), cellWidth * xi + cellWidth / 2f, txtBaseLineY,
              textPaint);
        }
      }
      canvas.drawLine(cellWidth * xi, 0, cellWidth * xi, drawAreaHeight, paintCellLine);
    }
    for (int yi = 0; yi <= verticalCount; yi++) {
      if (showLineNumber) {
        // draw
        if(yi < verticalCount){
          // Row labels sit in the first column, vertically centred between line yi and line yi +
          // 1.
          canvas.drawText(String.valueOf(yi), cellWidth / 2f,
              (yi * cellHeight + (yi + 1) * cellHeight - txtHeight) / 2f, textPaint);
        }
      }
      canvas.drawLine(0, cellHeight * yi, drawAreaWidth, cellHeight * yi, paintCellLine);
    }
    canvas.restore();
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open settings drawer; only a second press leaves the activity.
    if(drawerLayout.isDrawerOpen(GravityCompat.END)){
      drawerLayout.closeDrawer(GravityCompat.END);
    }else{
      finish();
      // Custom exit animation replaces the default one; it must follow finish() to apply to this
      // transition.
      overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
  }
}
