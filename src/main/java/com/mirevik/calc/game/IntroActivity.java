/*
 * Shows a markdown document from a raw resource as formatted text, with HTML, LaTeX math, tables
 * and SVG or asset images supported. onCreate sets the layout, builds a Markwon renderer with
 * those plugins, reads the raw resource chosen by the launching intent through readMD and renders
 * it into the tv_content view. Leaving the screen finishes the activity with a slide-right
 * animation.
 */
package com.mirevik.calc.game;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.image.file.FileSchemeHandler;
import io.noties.markwon.image.svg.SvgMediaDecoder;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class IntroActivity extends AdActivity {

    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        setToolbarTitle(R.string.title_activity_intro);

        tvContent = findViewById(R.id.tv_content);


        final Markwon markwon = Markwon
                .builder(this)
                .usePlugin(CorePlugin.create())
                .usePlugin(HtmlPlugin.create())
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(
                        getResources().getDimensionPixelSize(R.dimen.sp18),
                        getResources().getDimensionPixelSize(R.dimen.sp18),
                        builder -> {
                            // Block formulas use horizontal alignment 0, padding 8 on every side
                            // and blue text; inline formulas are enabled, which depends on the
                            // inline parser plugin registered just before this one.
                            builder.theme().blockHorizontalAlignment(0);
                            builder.theme().padding(JLatexMathTheme.Padding.all(8));
                            builder.theme().textColor(Color.BLUE);
                            builder.inlinesEnabled(true);
                        }))
                .usePlugin(TablePlugin.create(builder -> {
                    // The header row and odd rows are light gray and even rows are white, so body
                    // rows alternate under a dark gray border of width 1.
                    builder.tableBorderColor(Color.DKGRAY)
                            .tableBorderWidth(1)
                            .tableCellPadding(1)
                            .tableHeaderRowBackgroundColor(Color.LTGRAY)
                            .tableEvenRowBackgroundColor(Color.WHITE)
                            .tableOddRowBackgroundColor(Color.LTGRAY);
                }))
                .usePlugin(ImagesPlugin.create(new ImagesPlugin.ImagesConfigure() {
                    @Override
                    public void configureImages(ImagesPlugin plugin) {
                        // Registers SVG decoding for the image loader; the file scheme handler
                        // added after create lets file references, including bundled assets, load.
                        plugin.addMediaDecoder(SvgMediaDecoder.create(getResources()));
                        plugin.addMediaDecoder(SvgMediaDecoder.create());
                    }
                }).addSchemeHandler(FileSchemeHandler.createWithAssets(this)))
                .build();
        // Falls back to R.raw.about when the intent has no introRawId extra. An id with no
        // resource makes openRawResource throw NotFoundException, which readMD does not catch.
        String content = readMD(getIntent().getIntExtra("introRawId", R.raw.about));
        markwon.setMarkdown(tvContent, content);

    }

    /**
     * Reads a raw markdown resource as UTF-8 text.
     */
    private String readMD(int rawId) {
        StringBuilder result = new StringBuilder();
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(rawId), "utf-8"))) {
                // read line by line until end of file
                String mLine;
                result = new StringBuilder();
                while ((mLine = reader.readLine()) != null) {
                    // readLine strips line endings, so each line gets the platform separator back,
                    // and the text always ends with one separator.
                    result.append(mLine).append(System.getProperty("line.separator"));
                }
            }
        } catch (IOException ex){
            // On IOException the stack trace is printed and the lines read before the failure are
            // returned, possibly an empty string.
            ex.printStackTrace();
        }

        return result.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the exit uses the slide-right animation pair instead of the
        // default transition.
        overridePendingTransition( R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
