/*
 * Shows a 13-by-13 multiplication grid, puts the product of the touched cell into a tip text, and
 * can render the grid onto a print page. onCreate reads the "name" extra into title, wires the
 * view's listener and defers the view's init with post, because init sizes everything from the
 * view's width and height. The print menu item runs genPrintPage, which draws the title, the
 * view's bitmap and a footer onto an 1800×2750 bitmap. It then saves the page as a PNG through
 * ShareUtils and opens PrintTemplateActivity with the resulting Uri.
 */
package com.mirevik.calc.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;

public class MulTableNationalActivity extends AdActivity {
    MulTableNationalView mulTableView;
    TextView tvTip;
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_prime, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only action_print is handled here; every other item goes to the superclass.
        if (id != R.id.action_print)
            return super.onOptionsItemSelected(item);
        this.genPrintPage();
        return true;
    }

    private void genPrintPage() {
        int defaultWidth = 1800;
        int defaultHeight = 2750;
        // RGB_565 has no alpha channel, so the page is filled white before anything is drawn on
        // it.
        Bitmap bitmap = Bitmap.createBitmap(defaultWidth, defaultHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // This dashed stroke is used only for the footer separator line.
        Paint paint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[]{8,8,8},8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * 50);
        RectF textRect = new RectF(0, 0, 1400, 150);
        // Centers the text vertically in the 150 px band: font-metrics top is negative and bottom
        // positive, so (0 + 150 - (bottom + top)) / 2 places the baseline so the span from top to
        // bottom sits in the middle.
        float firstY = (textRect.top + textRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        Drawable drawable;
        canvas.save();
        // After the translate the title band covers x 200–1600 and y 200–350; save and restore
        // keep this offset from reaching later draws.
        canvas.translate(200, 200);
        canvas.drawText(title, textRect.centerX(), firstY, textPaint);
        canvas.restore();
        // The grid starts at y = 700, which is the 200 px top margin, the 150 px title band and a
        // 350 px gap.
        int offsetY = 200 + 150 + 350;
        canvas.save();
        canvas.translate(200, offsetY);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),mulTableView.bitmap);
        int printDrawHeight = 1400;
        // The view's bitmap is stretched to 1400×1400 whatever its own aspect ratio.
        bitmapDrawable.setBounds(0,0,1400, printDrawHeight);
        bitmapDrawable.draw(canvas);
        canvas.restore();
        drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        // Footer: a 100 px logo in the bottom strip below a dashed line at y = 2650, with both
        // footer texts on a baseline at 2675.
        drawable.setBounds(150,2650,250,2750);
        drawable.draw(canvas);
        canvas.drawLine(0,2650,1800,2650,paint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(0.5f*50);
        textPaint.setTextAlign(Paint.Align.LEFT);
        String strIntro = MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name));
        canvas.drawText(strIntro,350,2650+50/2.0f,textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String strShare = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(strShare,1600,2650+50/2.0f,textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The saved image's Uri is the only data PrintTemplateActivity receives, under the
        // "imageUri" extra.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri",uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mul_national_table);
        {
            // The title from the launching intent serves as the print heading.
            title = getIntent().getStringExtra("name");
            if (title == null)
                title = "Mulitpul Table";
            setToolbarTitle(title);
        }
        // This call replaces the toolbar title that was just set from the extra with the fixed
        // mul_table string.
        setToolbarTitle(R.string.mul_table);

        tvTip = findViewById(R.id.tv_tip);
        mulTableView = findViewById(R.id.mulTableNationalView);
        // The listener gets the column and then the row, each from 1 to 12, so touching column 3
        // in row 4 shows "3 × 4 = 12".
        mulTableView.setListener((x,y) -> tvTip.setText(MessageFormat.format("{0} \u00d7\ufe0f {1} = {2}",x,y,x*y)));
        // init reads getWidth and getHeight, so it is posted to run after the view has been laid
        // out.
        mulTableView.post(() -> {
            mulTableView.init();
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.finish();
        // The right-slide exit mirrors the left-slide used when the print page is opened.
        this.overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
    }
}
