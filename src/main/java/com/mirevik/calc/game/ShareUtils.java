/*
 * Renders 1080×1620 share images and hands image Uris to the system share chooser. Each gen method
 * draws a randomly chosen background drawable, a template drawable and its own scene text, then a
 * random saying from the geyan string array, split on '——' into body and source and wrapped to 920
 * px. saveImage compresses a bitmap into a fixed file in the cache directory and turns it into a
 * FileProvider Uri from API 24 or a file Uri before that. The share overloads and goShare send
 * such a Uri with ACTION_SEND and a read grant. sharePrepare copies a source Uri into MediaStore
 * on Android 10+ through exportFileFromUri before sharing, or shares directly or asks for a
 * destination on older versions.
 */
package com.mirevik.calc.game;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.mirevik.calc.practice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds no instance state, so one instance can be reused; each call creates its own paints,
 * Random, bitmap and file stream.
 */
public class ShareUtils {
    private final static String TAG = "ShareUtils";
    // 常量
    public static final int REQUEST_CODE_FOR_CREATE_FILE = 100;

    /**
     * Writes the bitmap as PNG to the shared cache file and offers it through a chooser titled
     * with share_and_print. PNG is lossless, so the quality of 100 has no effect. The chooser
     * starts only when a Uri comes back.
     */
    public void share(Context activity, Bitmap bitmap) {
        Uri uri = saveImage(activity, bitmap, Bitmap.CompressFormat.PNG, 100);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_and_print)));
        }
    }

    /**
     * Works like the PNG overload but uses the caller's format at quality 85, which matters for
     * lossy formats such as JPEG or WEBP. The file extension follows the format name, so JPEG
     * gives shareImage.jpeg.
     */
    public void share(Context activity, Bitmap bitmap, Bitmap.CompressFormat format) {
        Uri uri = saveImage(activity, bitmap, format, 85);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_and_print)));
        }
    }

    /**
     * Shares an existing Uri without saving anything. FLAG_GRANT_READ_URI_PERMISSION lets the
     * receiving app read a content Uri such as the FileProvider one from saveImage.
     */
    public void share(Context activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_and_print)));
    }

    /**
     * 生成带随机格言的分享图片
     * @param context 上下文
     * @return Bitmap
     */
    public Bitmap genShareImage(Context context) {

        final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 背景画笔
        backPaint.setColor(ContextCompat.getColor(context, R.color.white));

        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 文字画笔
        textPaint.setTextSize(44); // px
        textPaint.setColor(ContextCompat.getColor(context, R.color.black));

        final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 时间画笔
        timePaint.setTextSize(40);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setColor(ContextCompat.getColor(context, R.color.black));

        final TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 数字画笔
        numberPaint.setTextSize(60);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(ContextCompat.getColor(context, R.color.black));

        // 获取随机格言
        String[] geyanArray = context.getResources().getStringArray(R.array.geyan);
        // The index is drawn from 0 to length-1, and an empty geyan array makes nextInt throw
        // IllegalArgumentException.
        String geyanALL = geyanArray[new Random().nextInt(geyanArray.length)];
        // 从格言中取出内容和来源
        String geyanStr[] = geyanALL.split("——"); // 分割
        // Every saying must contain '——': split puts the body in [0] and the source in [1], and
        // without the separator index 1 is out of bounds. The body gets two full-width spaces as a
        // first-line indent. It is wrapped at 920 px, which with the 80 px left offset leaves 80
        // px on each side of the 1080 px bitmap; 1.5f is the line-spacing multiplier.
        StaticLayout staticLayout1 = new StaticLayout("　　" + geyanStr[0], textPaint, 920, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0, true);
        // The '——' that split removed is put back in front of the source, and ALIGN_OPPOSITE
        // pushes it to the right edge of the 920 px width.
        StaticLayout staticLayout2 = new StaticLayout("——" + geyanStr[1], textPaint, 920, Layout.Alignment.ALIGN_OPPOSITE, 1.5f, 0, true);

        // 获取背景图片
        Drawable background = ContextCompat.getDrawable(context, context.getResources().getIdentifier("share_bg" + new Random().nextInt(3), "drawable", context.getPackageName()));
        // nextInt(3) builds the name share_bg0, share_bg1 or share_bg2. getIdentifier returns 0
        // for a name with no drawable, so all three must exist. The bounds equal the bitmap size,
        // so the drawable is stretched to fill it.
        background.setBounds(0, 0, 1080, 1620);
        // 获取模板图片
        Drawable template = ContextCompat.getDrawable(context, R.drawable.share_template);
        // The template is drawn over the background with the same full-size bounds, so its slots
        // line up with the hard-coded text coordinates.
        template.setBounds(0, 0, 1080, 1620);

        // RGB_565 has no alpha channel and uses 2 bytes per pixel: 1080*1620*2 = 3,499,200 bytes
        // per image.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        background.draw(canvas);
        template.draw(canvas);
        // save and restore bracket the translations so the canvas origin is back at 0,0
        // afterwards.
        canvas.save();
        canvas.translate(80, 120); // 坐标初始原点
        staticLayout1.draw(canvas); // 画出一段静态布局的文本
        // The source block starts below the body by the body's height plus the text size plus 20
        // px; with a 200 px tall body and the 44 px paint it is drawn 200+44+20 = 264 px below the
        // body's top.
        canvas.translate(0, staticLayout1.getHeight() + textPaint.getTextSize() + 20); // 移动“画布”到下一次要画文字的位置
        staticLayout2.draw(canvas); // 画出一段静态布局的文本
        canvas.restore();
        return bitmap;
    }

    /**
     * 结束练习分享图片
     * @param context 上下文
     * @param desc 成绩等级描述
     * @param total 总练习题目数
     * @param minute 练习时间（分钟）
     * @param rightCount 答对题目数
     * @param wrongCount 答错题目数
     * @return Bitmap
     */
    public Bitmap genShareImageOnPractise(Context context, String title, String desc, int total, int minute, int rightCount, int wrongCount) {

        final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 背景画笔
        backPaint.setColor(ContextCompat.getColor(context, R.color.white));

        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 文字画笔
        textPaint.setTextSize(44); // px
        textPaint.setColor(ContextCompat.getColor(context, R.color.black));

        final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 时间画笔
        timePaint.setTextSize(40);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setColor(ContextCompat.getColor(context, R.color.black));

        final TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 数字画笔
        numberPaint.setTextSize(60);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(ContextCompat.getColor(context, R.color.black));

        // 获取随机格言
        String[] geyanArray = context.getResources().getStringArray(R.array.geyan);
        String geyanALL = geyanArray[new Random().nextInt(geyanArray.length)];
        // 从格言中取出内容和来源
        String geyanStr[] = geyanALL.split("——"); // 分割
        // Saying selection and layout match the quote-only image, with the same '——' requirement
        // and 920 px wrap.
        StaticLayout staticLayout1 = new StaticLayout("　　" + geyanStr[0], textPaint, 920, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0, true);
        StaticLayout staticLayout2 = new StaticLayout("——" + geyanStr[1], textPaint, 920, Layout.Alignment.ALIGN_OPPOSITE, 1.5f, 0, true);

        // 获取背景图片
        Drawable background = ContextCompat.getDrawable(context, context.getResources().getIdentifier("share_bg" + new Random().nextInt(3), "drawable", context.getPackageName()));
        background.setBounds(0, 0, 1080, 1620);
        // 不同场景使用不同的模板
        Drawable template = ContextCompat.getDrawable(context, R.drawable.share_front);
        // share_front is the practice template. desc is centred at x 540, the bitmap's horizontal
        // middle, on baseline 988 by the centre-aligned 40 px paint.
        template.setBounds(0, 0, 1080, 1620);

        Bitmap bitmap = Bitmap.createBitmap(1080, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        background.draw(canvas);
        template.draw(canvas);
        // 描述文字
        canvas.drawText(desc, 540, 988, timePaint);
        // 四个数字
        canvas.drawText(String.valueOf(minute), 244, 1175, numberPaint);
        // The four counts share baseline 1175 and are centred at x 244, 458, 666 and 878, in the
        // order minute, total, right, wrong. These positions must match the slots drawn by
        // share_front.
        canvas.drawText(String.valueOf(total), 458, 1175, numberPaint);
        canvas.drawText(String.valueOf(rightCount), 666, 1175, numberPaint);
        canvas.drawText(String.valueOf(wrongCount), 878, 1175, numberPaint);

        // The saying is drawn last, after the numbers, so it lies on top of anything already at
        // the top of the template.
        canvas.save();
        canvas.translate(80, 120); // 坐标初始原点
        staticLayout1.draw(canvas); // 画出一段静态布局的文本
        canvas.translate(0, staticLayout1.getHeight() + textPaint.getTextSize() + 20); // 移动“画布”到下一次要画文字的位置
        staticLayout2.draw(canvas); // 画出一段静态布局的文本
        canvas.restore();

        return bitmap;
    }

    /**
     * 舒尔特游戏生成分享的图片
     * @param context 上下文
     * @param level 舒尔特游戏等级
     * @param time 舒尔特游戏分享的成绩
     * @return Bitmap
     */
    public Bitmap genSchulteShareImage(Context context, int level, String time) {

        final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 背景画笔
        backPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // 两行格言画笔
        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 文字画笔
        textPaint.setTextSize(44); // px
        textPaint.setColor(ContextCompat.getColor(context, R.color.black));
        // 两个数字画笔
        final TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 数字画笔
        numberPaint.setTextSize(80);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(ContextCompat.getColor(context, R.color.black));

        // 获取随机格言
        String[] geyanArray = context.getResources().getStringArray(R.array.geyan);
        String geyanALL = geyanArray[new Random().nextInt(geyanArray.length)];
        // 从格言中取出内容和来源
        String geyanStr[] = geyanALL.split("——"); // 分割
        StaticLayout staticLayout1 = new StaticLayout("　　" + geyanStr[0], textPaint, 920, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0, true);
        StaticLayout staticLayout2 = new StaticLayout("——" + geyanStr[1], textPaint, 920, Layout.Alignment.ALIGN_OPPOSITE, 1.5f, 0, true);

        // 获取背景图片
        Drawable background = ContextCompat.getDrawable(context, context.getResources().getIdentifier("share_bg" + new Random().nextInt(3), "drawable", context.getPackageName()));
        background.setBounds(0, 0, 1080, 1620);
        // 获取模板图片
        Drawable template = ContextCompat.getDrawable(context, R.drawable.share_template_schulte);
        // The Schulte template supplies the slots for the level and the time drawn below.
        template.setBounds(0, 0, 1080, 1620);

        Bitmap bitmap = Bitmap.createBitmap(1080, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        background.draw(canvas);
        template.draw(canvas);
        // level and time are centred at x 346 and 760 on baseline 1150 with the 80 px number
        // paint. time is drawn exactly as given, so its format is up to the caller.
        canvas.drawText(String.valueOf(level), 346, 1150, numberPaint); // 等级
        canvas.drawText(time, 760, 1150, numberPaint); // 成绩
        canvas.save();
        canvas.translate(80, 120); // 坐标初始原点
        staticLayout1.draw(canvas); // 画出一段静态布局的文本
        canvas.translate(0, staticLayout1.getHeight() + textPaint.getTextSize() + 20); // 移动“画布”到下一次要画文字的位置
        staticLayout2.draw(canvas); // 画出一段静态布局的文本
        canvas.restore();
        return bitmap;
    }

    /**
     *
     * @param context 上下文
     * @param data 提供的实体数据，包含两个键值，name 和 value.
     * @param title 位于数据上方的标题
     * @return 生成后的Bitmap图片.
     */
    public Bitmap genShareImage(Context context, List<Map<String, String>> data, String title) {
        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 背景画笔
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // 两行格言画笔
        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 文字画笔
        // This variant sets the saying to 40 px instead of 44, so more text fits per 920 px line
        // and the gap before the source line becomes 40 + 20 px.
        textPaint.setTextSize(40); // px
        textPaint.setColor(ContextCompat.getColor(context, R.color.black));

        final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 时间画笔
        timePaint.setTextSize(40);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setColor(ContextCompat.getColor(context, R.color.black));
        // 两个数字画笔
        final TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); // 数字画笔
        numberPaint.setTextSize(80);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(ContextCompat.getColor(context, R.color.black));

        // 获取随机格言
        String[] geyanArray = context.getResources().getStringArray(R.array.geyan);
        String geyanALL = geyanArray[new Random().nextInt(geyanArray.length)];
        // 从格言中取出内容和来源
        String geyanStr[] = geyanALL.split("——"); // 分割
        StaticLayout staticLayout1 = new StaticLayout("　　" + geyanStr[0], textPaint, 920, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0, true);
        StaticLayout staticLayout2 = new StaticLayout("——" + geyanStr[1], textPaint, 920, Layout.Alignment.ALIGN_OPPOSITE, 1.5f, 0, true);

        // 获取背景图片
        Drawable background = ContextCompat.getDrawable(context, context.getResources().getIdentifier("share_bg" + new Random().nextInt(3), "drawable", context.getPackageName()));
        background.setBounds(0, 0, 1080, 1620);
        // 获取模板图片
        Drawable template = ContextCompat.getDrawable(context, R.drawable.share_template);
        template.setBounds(0, 0, 1080, 1620);

        Bitmap bitmap = Bitmap.createBitmap(1080, 1620, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        background.draw(canvas);
        template.draw(canvas);
        // Splits the 920 px box width into size+1 equal segments and centres each entry on a
        // segment boundary, leaving a segment of margin on either side. For 3 entries, 920/4 = 230
        // gives centres at 310, 540 and 770. An empty list gives one 920 px segment and draws no
        // entries, and integer division drops any remainder.
        int segmentLen = 920 / (data.size() + 1);
        RectF rect = new RectF();
        // 封装矩形
        rect.top = 794;
        // The white rounded box spans x 80 to 1000 and y 794 to 1226 with 32 px corner radii, the
        // same 920 px width as the saying layouts.
        rect.left = 80;
        rect.bottom = 1226;
        rect.right = 1000;
        // 画矩形
        canvas.drawRoundRect(rect, 32, 32, backPaint);

        // The title is left-aligned at x 160 with the 40 px text paint, on baseline 916 inside the
        // box.
        canvas.drawText(title, 160, 916, textPaint);
        int startPoint = 80;
        // 遍历画数据和标题
        for (Map<String, String> map : data) {
            startPoint += segmentLen;
            // Only the 'name' and 'value' keys are read, and any other keys in the map are
            // ignored.
            String name = map.get("name");
            String value = map.get("value");
            // The label (40 px) and value (80 px) are both centred on startPoint, with the label
            // on baseline 1030 above the value on baseline 1150.
            canvas.drawText(name, startPoint, 1030, timePaint);
            canvas.drawText(value, startPoint, 1150, numberPaint);
        }
        canvas.save();
        canvas.translate(80, 120); // 坐标初始原点
        staticLayout1.draw(canvas); // 画出一段静态布局的文本
        canvas.translate(0, staticLayout1.getHeight() + textPaint.getTextSize() + 20); // 移动“画布”到下一次要画文字的位置
        staticLayout2.draw(canvas); // 画出一段静态布局的文本
        canvas.restore();
        return bitmap;
    }

    /**
     * Each format always writes to the same cache file name, so each call overwrites the previous
     * image of that format. A Uri handed out earlier then shows the new content.
     */
    public Uri saveImage(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // The lowercased format name gives the extension, so PNG gives shareImage.png.
        File saveFile = new File(context.getCacheDir(), "shareImage." + format.name().toLowerCase());
        // If the write fails, the exception is printed and the partial file is deleted, so no
        // empty or stale image is shared; opening the returned Uri then throws
        // FileNotFoundException, which the print screens report.
        try (FileOutputStream fos = new FileOutputStream(saveFile)) {
            bitmap.compress(format, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            saveFile.delete();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果构建版本大于等于7.0，通过 FileProvider 获取 Uri
            Uri uri = FileProvider.getUriForFile(context, "com.mirevik.calc.practice.fileprovider", saveFile);
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return uri;
        } else {
            //如果构建版本小于7.0，直接取出图片放在URI中
            return Uri.fromFile(saveFile);
        }
    }

    /**
     * Fixed PNG, quality 100 form of the four-argument overload. It writes the same shareImage.png
     * file as that overload's PNG output, so the two replace each other's image.
     */
    public Uri saveImage(Context context, Bitmap bitmap) {
        File saveFile = new File(context.getCacheDir(), "shareImage.png");
        try (FileOutputStream fos = new FileOutputStream(saveFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            saveFile.delete();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果构建版本大于等于7.0，通过 FileProvider 获取 Uri
            Uri uri = FileProvider.getUriForFile(context, "com.mirevik.calc.practice.fileprovider", saveFile);
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return uri;
        } else {
            //如果构建版本小于7.0，直接取出图片放在URI中
            return Uri.fromFile(saveFile);
        }
    }

    // 准备导出图片
    public void sharePrepare(Activity activity, Uri sourceUri, String fileName, String contentType
    ) {
        // 如果是Android 10.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 利用 ContentResolver来保存文件
            ContentResolver resolver = activity.getContentResolver();
            // Describes the new MediaStore row: display name and title from fileName, the caller's
            // MIME type, and the Pictures/CalcPractice relative path, a column MediaStore honours
            // from API 29.
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, "share");
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, contentType);
            contentValues.put(MediaStore.MediaColumns.TITLE, fileName);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/CalcPractice");
            // insert may return null, for example when storage is unavailable, and then
            // nothing is copied or shared.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                return;
            }
            Log.d(TAG, uri.toString());
            // The bytes are copied before sharing, so the chooser gets a MediaStore Uri that
            // already holds the image. exportFileFromUri only prints IO errors, so the row is
            // shared even after a failed copy.
            exportFileFromUri(activity, sourceUri, uri);
            goShare(activity, uri);
            return;
        }
        // On API 23 to 28 the source Uri is shared as it is, so it must already be readable by
        // other apps, like the FileProvider Uri from saveImage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 直接使用文件的Uri实现分享图片
            goShare(activity, sourceUri);
        } else {
            // Below API 23 the user picks a destination instead. ACTION_CREATE_DOCUMENT exists
            // from API 19, and older versions fall back to ACTION_GET_CONTENT. The chosen Uri
            // comes back to the activity's onActivityResult under REQUEST_CODE_FOR_CREATE_FILE;
            // nothing is copied or shared here.
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            activity.startActivityForResult(intent, REQUEST_CODE_FOR_CREATE_FILE);
        }
    }

    /**
     * Builds the same ACTION_SEND chooser as share(Context, Uri), but titles it with the share
     * string rather than share_and_print.
     */
    public void goShare(Context context, Uri uri) {
        // 分享图片
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setDataAndType(uri, "image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
    }

    /**
     * 将内容URI中的文件保存到 目标URI中
     *
     * @param srcUri  原始文件的Uri 或者被保存文件的Uri
     * @param destUri 目标文件的Uri
     */
    public void exportFileFromUri(Context context, Uri srcUri, Uri destUri) {
        // 用于输入输出流的缓冲区
        byte[] buffer = new byte[4096];
        // 获取存储文件的位置
        try (InputStream is = context.getContentResolver().openInputStream(srcUri);
             OutputStream os = context.getContentResolver().openOutputStream(destUri)) {
            // The ContentResolver can return a null stream. The copy is then skipped without
            // notice, and try-with-resources still closes whichever stream did open.
            if (is == null || os == null) {
                return;
            }
            int length;
            // 复制文件
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // IO errors are only printed, so the caller cannot tell a partial copy from a full
            // one.
            e.printStackTrace();
        }
    }
}
