/*
 * Shows the about screen: onCreate sets the layout and toolbar title, then renders the text from
 * readAbout into a TextView through Markwon with the core and HTML plugins, so the raw about
 * resource may mix Markdown with inline HTML. The resource is read on the UI thread before
 * rendering, and back navigation closes the screen with a slide-right transition.
 */
package com.mirevik.calc.practice;

import android.os.Bundle;
import android.widget.TextView;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.html.HtmlPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AboutActivity extends AdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);


        setToolbarTitle(getString(R.string.activity_about_title));


        TextView tvAbout = findViewById(R.id.tv_about);
        Markwon markwon = Markwon.builder(this)
                .usePlugin(CorePlugin.create())
                .usePlugin(HtmlPlugin.create())
                .build();
        markwon.setMarkdown(tvAbout, readAbout());
    }

    /**
     * Reads the whole raw about resource as UTF-8 and re-adds the platform line separator that
     * readLine strips. On an IOException it returns whatever was read so far, and an empty
     * resource gives an empty string.
     */
    private String readAbout() {
        StringBuilder aboutText = new StringBuilder();

        BufferedReader reader = null;
        try {
            // 构建 BufferedReader 时，设置一下编码
            reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.about), "utf-8"));

            // 循环读取
            String line;
            while ((line = reader.readLine()) != null) {
                aboutText.append(line).append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return aboutText.toString();
    }

    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);

        super.onBackPressed();
    }
}
