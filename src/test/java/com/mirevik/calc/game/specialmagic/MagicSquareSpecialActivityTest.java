/*
 * Opens the level dialog, takes the figure in the first row of its list and waits for an image to
 * land there. Image loading happens off the main thread, so the test sleeps and idles the main
 * looper in turns, for up to 100 × 50 ms = 5 s. It then requires a PictureDrawable, either shown
 * directly or as the second layer of a crossfade.
 */
package com.mirevik.calc.game.specialmagic;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Magic figures: the level dialog shows each level's SVG figure. */
@RunWith(RobolectricTestRunner.class)
public class MagicSquareSpecialActivityTest {

    @Test
    public void levelDialogShowsTheLevelsFigure() throws Exception {
        // visible() attaches the window so layout runs and the RecyclerView has a holder at
        // position 0.
        MagicSquareSpecialActivity activity = Robolectric.buildActivity(MagicSquareSpecialActivity.class).setup().visible().get();
        activity.findViewById(R.id.btn_level).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        ImageView figure = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv);
        // Glide decodes on its own threads and hands the picture to the main looper.
        for (int i = 0; i < 100 && figure.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Drawable shown = figure.getDrawable();
        // A TransitionDrawable's layer 1 is the incoming image, so that layer is checked; any
        // other drawable is checked as it is, and the message prints what was found.
        assertTrue(String.valueOf(shown), (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown) instanceof PictureDrawable);
    }
}
