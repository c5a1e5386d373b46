/*
 * Shows an image passed in by URI through the launching intent and lets the user share or print
 * it. onCreate reads an optional toolbar title and the URI from the intent, wires the two floating
 * buttons, then loads the image with Glide. Both click handlers read the imageUri field only when
 * clicked, so they see the value stored later in onCreate. Back navigation closes the screen with
 * a slide-to-the-right animation.
 */
package com.mirevik.calc.games;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.print.PrintHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.io.FileNotFoundException;

public class PrintTemplateActivity extends AdActivity {
    private static final String TAG = PrintTemplateActivity.class.getSimpleName();
    ImageView iv;
    FloatingActionButton btnShare, btnPrint;
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_template);
        String toolbarTitle = getIntent().getStringExtra("name");
        if (toolbarTitle != null) {
            setToolbarTitle(toolbarTitle);
        }
        iv = findViewById(R.id.iv);
        btnShare = findViewById(R.id.fab_share);
        btnPrint = findViewById(R.id.fab_print);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.share(PrintTemplateActivity.this, imageUri);
            }
        });
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintHelper printHelper = new PrintHelper(PrintTemplateActivity.this);
                // Fit scaling keeps the whole image on the printed page without cropping, printed
                // in portrait orientation.
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
                try {
                    printHelper.printBitmap("print page", imageUri);
                } catch (FileNotFoundException e) {
                    Snackbar.make(btnPrint, "image file is not existed!", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        imageUri = getIntent().getParcelableExtra("imageUri");
        // A signature built from the current time gives each load a new cache key. With disk
        // caching off, the image is decoded again from the URI each time the screen is created, so
        // a file replaced at the same URI appears as it is now.
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(imageUri)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(iv);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish, this selects the slide-right animation used while this screen
        // closes.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
