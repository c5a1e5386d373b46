/*
 * Generates a printable worksheet of 40 fraction exercises at the level chosen in a spinner, draws
 * it into a 1050x1500 bitmap and shows it in iv. Choosing a level calls genPage. genPage asks
 * genSubject for 40 string arrays from FractionUtils, then draws a title band, an intro line, a 10
 * by 4 grid of items and a footer. The bitmap is kept in a field that the share and print buttons
 * read, so both act on the last page drawn. It is recycled when the activity is destroyed.
 */
package com.mirevik.calc.practice.fraction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.view.custom.HandScaleImageView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintActivity extends AdActivity {

	private HandScaleImageView iv;
	/**
	 * Last page rendered by genPage. It is replaced on each level selection and read by both
	 * buttons, so it stays null until the spinner reports a selection.
	 */
	private Bitmap bitmap;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_fraction_calc);
		setToolbarTitle(R.string.title_activity_fraction_print);

		iv = findViewById(R.id.iv);

		Spinner spn_level = findViewById(R.id.spn_level);
		String[] levels = getResources().getStringArray(R.array.fraction_calc);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, levels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_level.setAdapter(adapter);
		spn_level.setSelection(0);
		// The page is built only from this listener. The spinner position passed to genPage is the
		// index that genSubject maps to a FractionUtils level.
		spn_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				genPage(position);

			}

			@Override public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {

				ShareUtils utils = new ShareUtils();
				utils.share(PrintActivity.this, bitmap, Bitmap.CompressFormat.PNG);

			}

		});

		findViewById(R.id.fab_print).setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {

				ShareUtils utils = new ShareUtils();

				// The bitmap is written out first because this printBitmap overload prints from a
				// Uri, not from the bitmap itself. Fit scaling with portrait orientation places
				// the whole 1050x1500 page inside the printable area.
				Uri uri = utils.saveImage(PrintActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100);
				PrintHelper printHelper = new PrintHelper(PrintActivity.this);
				printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
				printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
				try {
					printHelper.printBitmap("print page", uri);
				} catch (FileNotFoundException e) {
					Snackbar.make(iv, "image file is not existed!", Snackbar.LENGTH_SHORT).show();
				}

			}

		});

	}

	private int[][] genData(int count) {

		List<Integer> list = new ArrayList<Integer>();
		for (int i = 1; i <= count * count; i++) {
			list.add(i);

		}

		Collections.shuffle(list);

		int[][] array2D = new int[count][count];

		for (int i = 0; i < count * count; i++) {
			array2D[i / count][i % count] = list.get(i);

		}
		return array2D;

	}

	/**
	 * Redraws the whole sheet from scratch into a new bitmap. Each block uses save, translate and
	 * restore so it can draw in its own local coordinates, and the footer draws after the last
	 * restore in page coordinates. Paint size and alignment carry over between blocks, so the next
	 * block uses whatever the previous one left unless it resets them.
	 */
	private void genPage(int difficult) {

		List<String[]> list = genSubject(difficult);

		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(30);

		Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setAntiAlias(true);
		rectPaint.setColor(Color.BLACK);
		rectPaint.setStrokeWidth(3);
		rectPaint.setStyle(Paint.Style.STROKE);
		rectPaint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));

		Paint line_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		line_Paint.setColor(Color.BLACK);
		line_Paint.setStyle(Paint.Style.STROKE);
		line_Paint.setStrokeWidth(3);

		Paint lineShadow_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lineShadow_Paint.setColor(Color.LTGRAY);
		lineShadow_Paint.setStyle(Paint.Style.STROKE);
		lineShadow_Paint.setStrokeWidth(2);

		// RGB_565 has no alpha channel, so the page is filled white before drawing. The 1050x1500
		// size gives a 7:10 ratio.
		bitmap = Bitmap.createBitmap(1050, 1500, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Rect rect = null;
		String content;
		int pading = 60;
		canvas.save();
		canvas.translate(0, pading);
		{
			//# 画标题栏
			rect = new Rect(0, 0, 1050, 90);
			paint.setTextSize(45);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Centers text vertically in rect. fm.top is negative and fm.bottom is positive, so
			// subtracting their sum from top plus bottom and halving places the glyph box midway.
			// For rect 0..90 this gives 45 minus half of (fm.bottom + fm.top).
			float baseline = (rect.top + rect.bottom - (fm.bottom + fm.top)) / 2;
			content = getString(R.string.title_activity_fraction_print);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(content, 90, baseline, paint);

			// Draws two 3px rules 5px apart under the title band, spanning x 60 to 990, which is
			// page y 150 and 155.
			canvas.drawLine(pading, rect.bottom, 1050 - pading, rect.bottom, line_Paint);
			canvas.drawLine(pading, rect.bottom + 5, 1050 - pading, rect.bottom + 5, line_Paint);

			String subTitle = getString(R.string.print_page_sub_title);
			rect = new Rect(0, 0, 1050, 90);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(18);
			// The subtitle reuses the title's baseline, computed at size 45, so both sit on one
			// line. It is right-aligned to the end of the rule at x 990.
			canvas.drawText(subTitle, 1050 - pading, baseline, paint);
		}
		canvas.restore();

		canvas.save();
		// 150 is the 90px title band plus the 60px top padding. Text size is still 18, left over
		// from the subtitle.
		canvas.translate(90, 90 + pading);

		int bottom = 0;
		{
			//# 题目介绍
			rect = new Rect(0, 0, 1050, 60);
			paint.setTextAlign(Paint.Align.LEFT);
			Paint.FontMetrics fm = paint.getFontMetrics();
			float baseline = (rect.top + rect.bottom - (fm.bottom + fm.top)) / 2;

			// Positions 5 to 7 map to level10 to level12 in genSubject and get a different intro
			// string from positions 0 to 4.
			if (difficult > 4) {
				content = getString(R.string.fraction_intro_operator);

			} else {
				content = getString(R.string.fraction_intro_num);

			}
			canvas.drawText(content, 30, baseline, paint);

			bottom = rect.bottom;
		}

		canvas.restore();

		canvas.save();
		// The grid starts at page y 240 (90 + 60 + 90). The last row ends at local y (9*4+2)*30 =
		// 1140, which is page y 1380, above the footer line at 1410. The last column ends at local
		// x 29*30 = 870, which is page x 960, inside the 1050 width.
		canvas.translate(90, 90 + bottom + 90);
		int shadow = 3;
		int size_dim = 30;
		int space = 3;
		{
			paint.setTextSize(30 * 0.8f);

			paint.setTextAlign(Paint.Align.CENTER);

			// The grid is 10 rows by 4 columns, indexed row * 4 + column, so all 40
			// entries are read. Coordinates are in units of size_dim: each column is 8 units wide
			// and each row is 4 units high. With size_dim 30, column 2 starts at x = 480 and row 3
			// starts at y = 360, relative to the current translation.
			for (int row = 0; row < 10; row++) {
				for (int column = 0; column < 4; column++) {
					int number = row * 4 + column;
					// Each item must hold at least five strings. Indexes 0 and 1 go above and
					// below the left bar, 2 and 3 above and below the right bar, and 4 in the slot
					// between them.
					String[] item = list.get(number);

					//# 编号
					rect = new Rect((column * 7 + column) * size_dim, (row * 3 + row) * size_dim, (column * 7 + column + 2) * size_dim, (row * 3 + row + 2) * size_dim);

					content = String.valueOf(number + 1);

					paint.setTextSize(30 * 0.5f);
					line_Paint.setStrokeWidth(1);
					Paint.FontMetrics fm = paint.getFontMetrics();
					float baseline = (rect.top + rect.bottom - (fm.bottom + fm.top)) / 2;
					//# 内容
					canvas.drawText(content, rect.centerX(), baseline, paint);

					canvas.drawCircle(rect.centerX(), rect.centerY(), 30 / 2f, line_Paint);

					paint.setTextSize(30 * 0.8f);
					// Position 7 draws the item strings at the label size of 15 instead of 24.
					if (difficult == 7)
						paint.setTextSize(30 * 0.5f);

					// The circle uses stroke 1 while the bars and slot box use stroke 2, so the
					// width is reset in every cell.
					line_Paint.setStrokeWidth(2);

					//#结果
					{
						RectF rectF = null;

						rect = new Rect((column * 7 + column + 2) * size_dim, (row * 3 + row + 1) * size_dim, (column * 7 + column + 3) * size_dim, (row * 3 + row + 1) * size_dim);
						// The slot spans units 3 to 4, inset by space horizontally and by shadow
						// vertically, centered on the bar line. For column 1, row 2 it is x
						// 333..357 and y 258..282. An empty item[4] draws an outlined square;
						// otherwise item[4] is centered in it.
						rectF = new RectF((column * 7 + column + 3) * size_dim + space, (row * 3 + row + 0.5f) * size_dim + shadow,
								(column * 7 + column + 4) * size_dim - space, (row * 3 + row + 1.5f) * size_dim - shadow);

						if (TextUtils.isEmpty(item[4])) {
							canvas.drawRect(rectF, line_Paint);
						} else {
							fm = paint.getFontMetrics();
							baseline = (rectF.top + rectF.bottom - (fm.bottom + fm.top)) / 2;
							//# 内容
							canvas.drawText(item[4], rectF.centerX(), baseline, paint);
						}

					}

					// The left fraction fills unit 2 to 3, with the top and bottom halves split by
					// a bar at row unit +1. For column 1, row 2 this is x 300..330 with the bar at
					// y 270. Empty strings are skipped, but the bar is always drawn.
					if (!TextUtils.isEmpty(item[0])) {
						rect = new Rect((column * 7 + column + 2) * size_dim, (row * 3 + row) * size_dim, (column * 7 + column + 3) * size_dim, (row * 3 + row + 1) * size_dim);
						fm = paint.getFontMetrics();
						baseline = (rect.top + rect.bottom - (fm.bottom + fm.top)) / 2;
						//# 内容
						canvas.drawText(item[0], rect.centerX(), baseline, paint);
					}

					if (!TextUtils.isEmpty(item[1])) {
						rect = new Rect((column * 7 + column + 2) * size_dim, (row * 3 + row + 1) * size_dim, (column * 7 + column + 3) * size_dim, (row * 3 + row + 2) * size_dim);
						fm = paint.getFontMetrics();
						baseline = (rect.top + rect.bottom - (fm.bottom + fm.top)) / 2;
						//# 内容
						canvas.drawText(item[1], rect.centerX(), baseline, paint);
					}

					canvas.drawLine((column * 7 + column + 2) * size_dim, (row * 3 + row + 1) * size_dim, (column * 7 + column + 3) * size_dim, (row * 3 + row + 1) * size_dim, line_Paint);

					// The right fraction uses the same layout at units 4 to 5, for example x
					// 360..390 in column 1.
					if (!TextUtils.isEmpty(item[2])) {
						rect = new Rect((column * 7 + column + 4) * size_dim, (row * 3 + row) * size_dim, (column * 7 + column + 5) * size_dim, (row * 3 + row + 1) * size_dim);
						fm = paint.getFontMetrics();
						baseline = (rect.top + rect.bottom - (fm.bottom + fm.top)) / 2;
						//# 内容
						canvas.drawText(item[2], rect.centerX(), baseline, paint);
					}

					if (!TextUtils.isEmpty(item[3])) {
						rect = new Rect((column * 7 + column + 4) * size_dim, (row * 3 + row + 1) * size_dim, (column * 7 + column + 5) * size_dim, (row * 3 + row + 2) * size_dim);
						fm = paint.getFontMetrics();
						baseline = (rect.top + rect.bottom - (fm.bottom + fm.top)) / 2;
						//# 内容
						canvas.drawText(item[3], rect.centerX(), baseline, paint);
					}

					canvas.drawLine((column * 7 + column + 4) * size_dim, (row * 3 + row + 1) * size_dim, (column * 7 + column + 5) * size_dim, (row * 3 + row + 1) * size_dim, line_Paint);

				}
			}
		}

		canvas.restore();
		{
			//# 页脚

			Drawable icon = ContextCompat.getDrawable(this, R.drawable.print_logo);
			// Footer coordinates are page coordinates. The 60x60 logo fills y 1410..1470, just
			// below the full-width dashed line at y 1410.
			icon.setBounds(90, 1410, 90 + 60, 1410 + 60);
			icon.draw(canvas);

			canvas.drawLine(0, 1410, 1050, 1410, rectPaint);

			paint.setTextSize(30 * 0.6f);
			// Alignment is still CENTER from the grid and size is 18, so the app name is centered
			// on x 930 with its baseline 15px below the line.
			canvas.drawText(getString(R.string.app_name), 1050 - 90 - 30, 1410 + 30 / 2f, paint);

		}

		// The same bitmap object shown here is the one the share and print buttons read through
		// the field.
		iv.setImageBitmap(bitmap);

	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// bitmap is null if no level was ever drawn, hence the check before recycle.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Calling overridePendingTransition right after finish applies the slide animation to this
		// exit.
		overridePendingTransition(R.anim.view_move_right_show/*in*/, R.anim.view_move_right_hide/*out*/);
	}

	/**
	 * Fills 40 items from one FractionUtils generator. Positions 0 to 4 call level0 to level4, and
	 * 5 to 7 call level10 to level12. Any other value leaves the list empty, and list.get in
	 * genPage then throws IndexOutOfBoundsException.
	 */
	private List<String[]> genSubject(int difficult) {

		List<String[]> list = new ArrayList<String[]>(40);

		switch (difficult) {
			case 0:
				for (int i = 0; i < 40; i++) {
					list.add(FractionUtils.level0());
				}
				break;
			case 1:
				for (int i = 0; i < 40; i++) {
					list.add(FractionUtils.level1());
				}
				break;
			case 2:
				for (int i = 0; i < 40; i++) {
					list.add(FractionUtils.level2());
				}
				break;
			case 3:
				for (int i = 0; i < 40; i++) {
					list.add(FractionUtils.level3());
				}
				break;
			case 4:
				for (int i = 0; i < 40; i++) {
					list.add(FractionUtils.level4());
				}
				break;
			case 5:
				for (int i = 0; i < 40; i++) {
					list.add(FractionUtils.level10());
				}
				break;
			case 6:
				for (int i = 0; i < 40; i++) {
					list.add(FractionUtils.level11());
				}
				break;
			case 7:
				for (int i = 0; i < 40; i++) {
					list.add(FractionUtils.level12());
				}
				break;
		}

		return list;
	}

}
