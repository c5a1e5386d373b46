/*
 * Hosts the triangular nine-times table view and can export it to a print page. onCreate reads the
 * "name" extra as the print title and posts the view's init so that it runs once the view has a
 * size. The print menu item runs genPrintPage, which builds an 1800×2750 page with the title, the
 * table scaled to 1400×700 and a footer. It saves that page as a PNG through ShareUtils and opens
 * PrintTemplateActivity with the resulting Uri.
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

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;

public class MulTableNineActivity extends AdActivity {
    MulTableNineView mulTableView;
    String title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_prime, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only action_print is handled; every other item goes to the superclass.
        if (id != R.id.action_print)
            return super.onOptionsItemSelected(item);
        this.genPrintPage();
        return true;
    }

    private void genPrintPage() {
        // The table is printed half as tall as it is wide: 1400 × 0.5 gives a drawn height of 700
        // px.
        final float perHeightScale = 0.5f;
        int printDrawHeight = (int)(1400 *perHeightScale);
        int defaultWidth = 1800;
        int defaultHeight = 2750;
        // RGB_565 has no alpha channel, so the page is filled white first.
        Bitmap bitmap = Bitmap.createBitmap(defaultWidth, defaultHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2.0f, new float[]{8,8,8},8);
        TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 1.6f * 50);
        RectF textRect = new RectF(0, 0, 1400, 150);
        // Centers the title's baseline in the 150 px band, using the negative font-metrics top and
        // the positive bottom.
        float firstY = (textRect.top + textRect.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2;
        Drawable drawable;
        canvas.save();
        canvas.translate(200, 200);
        canvas.drawText(title, textRect.centerX(), firstY, textPaint);
        canvas.restore();
        // The table starts at y = 700, which is a 200 px margin, the 150 px title band and a 350
        // px gap.
        int offsetY = 200 + 150 + 350;
        canvas.save();
        canvas.translate(200, offsetY);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),mulTableView.bitmap);
        // The view's bitmap is stretched to 1400×700 whatever its own size.
        bitmapDrawable.setBounds(0,0,1400,printDrawHeight);
        bitmapDrawable.draw(canvas);
        canvas.restore();
        drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
        drawable.setBounds(150,2650,250,2750);
        drawable.draw(canvas);
        canvas.drawLine(0,2650,1800,2650,paint);
        textPaint.setTextScaleX(1f);
        textPaint.setTextSize(0.5f*50);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The {0} in sudoku_print_intro receives the app name.
        String strIntro = MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name));
        canvas.drawText(strIntro,350,2650+50/2.0f,textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String strShare = MessageFormat.format("{0}  {1}", getString(R.string.copyright), getString(R.string.app_name));
        canvas.drawText(strShare,1600,2650+50/2.0f,textPaint);
        ShareUtils shareUtils = new ShareUtils();
        // The saved image's Uri reaches PrintTemplateActivity as the "imageUri" extra.
        Uri uri = shareUtils.saveImage(this, bitmap, Bitmap.CompressFormat.PNG, 100);
        Intent intent = new Intent(this, PrintTemplateActivity.class);
        intent.putExtra("imageUri",uri);
        startActivity(intent);
        overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mul_nine_table);
        {
            // The title is used only as the print heading; the toolbar shows mul_table.
            title = getIntent().getStringExtra("name");
            if (title == null)
                title = "Mulitpul Table";
        }

        setToolbarTitle(R.string.mul_table);
        mulTableView = findViewById(R.id.mulTableNineView);
        // init sizes cells from getWidth and getHeight, so it is posted to run after layout.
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
