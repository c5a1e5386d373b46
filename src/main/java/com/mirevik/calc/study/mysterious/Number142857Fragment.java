/*
 * Shows a fixed article rendered from a Markdown raw resource, with support for HTML, LaTeX
 * formulas, tables, and SVG or asset images. onViewCreated builds a Markwon instance with those
 * plugins, reads the resource into a string through readMD, and renders it into the scrollable
 * result view. Nothing is computed from user input.
 */
package com.mirevik.calc.study.mysterious;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentMysteriousNumber142857Binding;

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
import java.nio.charset.StandardCharsets;

public class Number142857Fragment extends Fragment {

    private static final String TAG = "Number142857Fragment";
    private FragmentMysteriousNumber142857Binding binding;

    private boolean isNumeric(String strNum) {
        return strNum != null && strNum.matches("[0-9]+");
    }

    public Number142857Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMysteriousNumber142857Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets the rendered article scroll inside the TextView when it is taller than the view.
        binding.tvResult.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Core rendering comes first, then HTML and the inline parser that inline LaTeX relies on.
        // The file scheme handler lets file image links load from the app's assets.
        final Markwon markwon = Markwon.builder(requireContext())
                .usePlugin(CorePlugin.create())
                .usePlugin(HtmlPlugin.create())
                .usePlugin(MarkwonInlineParserPlugin.create())

                .usePlugin(JLatexMathPlugin.create(getResources().getDimensionPixelSize(R.dimen.sp18), getResources().getDimensionPixelSize(R.dimen.sp18),
                        builder -> {
                            // Formulas get padding of 8 on every side and blue text. Inline
                            // formulas are turned on as well as block ones, both sized from the
                            // sp18 dimension in pixels.
                            builder.theme().blockHorizontalAlignment(0);
                            builder.theme().padding(JLatexMathTheme.Padding.all(8));
                            builder.theme().textColor(Color.BLUE);
                            builder.inlinesEnabled(true);
                        }
                ))

                .usePlugin(TablePlugin.create(builder -> builder
                        .tableBorderColor(Color.DKGRAY)
                        .tableBorderWidth(1)
                        .tableCellPadding(1)
                        .tableHeaderRowBackgroundColor(Color.LTGRAY)
                        .tableEvenRowBackgroundColor(Color.WHITE)
                        .tableOddRowBackgroundColor(Color.LTGRAY)
                ))

                .usePlugin(ImagesPlugin.create(plugin -> {
                    // Two SVG decoders are registered, one built with the app's Resources and one
                    // without.
                    plugin.addMediaDecoder(SvgMediaDecoder.create(getResources()));
                    plugin.addMediaDecoder(SvgMediaDecoder.create());
                })
                        .addSchemeHandler(FileSchemeHandler.createWithAssets(requireContext()))
                ).build();

        // Loads the whole resource before rendering; if reading fails, readMD returns whatever
        // text it had gathered.
        String markdown = readMD(R.raw.number_172857);
        markwon.setMarkdown(binding.tvResult, markdown);
    }

    /**
     * Reads a raw resource as UTF-8 line by line, ending each line with the platform line
     * separator, so any non-empty file yields text ending in a separator. On IOException it prints
     * the stack trace and returns what was read so far, which may be empty. The try-with-resources
     * block closes the reader in both cases.
     */
    private String readMD(int rawId) {
        StringBuilder stringBuilder = new StringBuilder();
        // 通过流加载文件
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(rawId), StandardCharsets.UTF_8))) {
            String line;
            stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
