/*
 * Starts CropActivity with the intent that CropImageResultContract builds, then reads the result
 * code and the written file. The native graphics mode makes bitmaps real, so a PNG written to the
 * cache directory can be decoded and cropped. Each case checks one path: a source that cannot be
 * opened, a good crop, and a destination that cannot be opened.
 */
package com.mirevik.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Crop screen started the way CropImageResultContract starts it (as the sliding puzzle asks). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private CropActivity open(Uri src, Uri dest) {
        // Built here, the parameter carries the source and destination URIs; the good-crop case
        // expects an output width of 500.
        CropImageParameter p = new CropImageParameter(src, dest, 100, 100, 500, 500, false, false);
        CropActivity a = Robolectric.buildActivity(CropActivity.class,
                new CropImageResultContract().createIntent(RuntimeEnvironment.getApplication(), p)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** A source that can't be opened closes the screen with no result instead of crashing. */
    @Test
    public void unopenableSourceFinishesWithoutResult() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        CropActivity a = open(Uri.fromFile(new File(dir, "missing.png")), Uri.fromFile(new File(dir, "out.png")));
        // A missing source ends the screen during setup, with RESULT_CANCELED as its result code.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    /** A real picture is cropped to a 500x500 PNG; a destination that can't be opened cancels. */
    @Test
    public void cropWritesThePngOrCancelsWhenTheDestinationCannotBeOpened() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "src.png");
        // A 300 x 200 bitmap filled red, written as PNG, gives the activity a real image to load.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(src)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File dest = new File(dir, "out.png");
        CropActivity a = open(Uri.fromFile(src), Uri.fromFile(dest));
        a.findViewById(R.id.btn_crop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // decodeFile returns null if nothing was written or the file is not a picture, which
        // assertNotNull catches.
        Bitmap cropped = BitmapFactory.decodeFile(dest.getPath());
        assertNotNull(cropped);
        assertEquals(500, cropped.getWidth());

        // The nested directories do not exist, so the destination cannot be opened for writing and
        // the crop must cancel.
        CropActivity b = open(Uri.fromFile(src), Uri.fromFile(new File(dir, "no/such/dir/out.png")));
        b.findViewById(R.id.btn_crop).performClick();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }
}
