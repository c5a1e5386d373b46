/*
 * Shows one animated vector drawable chosen by the imgId extra and starts or stops its animation
 * on each tap. The toolbar's back arrow closes the screen through the activity transition.
 */
package com.mirevik.calc.study;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

public class ImageShowActivity extends AdActivity {

    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);

        title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "Image View";
        }
        setToolbarTitle(title);
		// finishAfterTransition plays the return transition, where one is set, before finishing.
		toolbar.setNavigationOnClickListener(view -> ActivityCompat.finishAfterTransition(this));
        ImageView imageView = findViewById(R.id.iv);
        AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(this, getIntent().getIntExtra("imgId", R.drawable.ruler_compass_1));
        // create returns null when the resource can't be loaded as an animated vector; the image
        // then stays empty and gets no tap handler.
        if (avd != null) {
            imageView.setImageDrawable(avd);
            imageView.setOnClickListener(view -> {
                if (avd.isRunning()) {
                    avd.stop();
                } else {
                    avd.start();
                }
            });
        }
    }
}
