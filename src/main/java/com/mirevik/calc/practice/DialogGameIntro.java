/*
 * Shows a full-screen markdown intro for a game, read from a raw resource named by descFileName,
 * with a back button and a "show next time" checkbox. Callers take the shared instance, set the
 * file name and the listener, then show it. onCreateView restores the checkbox from preferences,
 * wires both controls and starts ReadDescFileTask. That task reads the file in the background,
 * then renders it with Markwon into the dialog's tv_intro view, with HTML, LaTeX, tables and SVG
 * images enabled.
 */
package com.mirevik.calc.practice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.ext.tables.TableTheme;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.image.file.FileSchemeHandler;
import io.noties.markwon.image.svg.SvgMediaDecoder;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class DialogGameIntro extends DialogFragment {

    /**
     * The instance is shared until its host screen is destroyed, so the file name and listener set
     * by the last caller apply to every show.
     */
    private static volatile DialogGameIntro dialog;
    /**
     * Names the raw resource that holds the intro text. It is also the preferences key for the
     * checkbox, so each intro keeps its own setting.
     */
    private String descFileName;

    /**
     * Double-checked creation: the volatile field makes the unsynchronized first read see a fully
     * built instance.
     */
    public static DialogGameIntro getInstance() {
        if (dialog == null) {
            synchronized (DialogGameIntro.class) {
                if (dialog == null) {
                    dialog = new DialogGameIntro();
                }
            }
        }
        return dialog;
    }

    /**
     * Public only so the framework can re-create the dialog with its screen; that copy has lost
     * its file name and listener, and the screen shows the shared one again, so it closes itself.
     */
    public DialogGameIntro() {

    }

    private IListener listener;

    /**
     * Must be called before the dialog is shown; without a listener, onCreateView dismisses the
     * dialog at once.
     */
    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void setDescFileName(String descFileName) {
        this.descFileName = descFileName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog window is created, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a listener the back button would have no one to report to, so the dialog closes
        // instead of building its view.
        if (listener == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_game_intro, container);
        View tvBack = view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then tells the host, so the host acts while the dialog is
                // already closing.
                dismiss();
                listener.back();
            }
        });
        CheckBox cb = view.findViewById(R.id.cb_next_show);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out changes made by code, such as the setChecked below, so
                // only a user tap writes the preference.
                if (buttonView.isPressed()) {
                    SharedPreferences.Editor editor = getContext().getSharedPreferences("intro_show", Context.MODE_PRIVATE).edit();
                    editor.putBoolean(descFileName, isChecked);
                    editor.apply();
                }
            }
        });
        // The "intro_show" preferences map each intro file name to the checkbox state; a name with
        // no entry reads as false, so the box starts unchecked.
        boolean skipIntro = getContext().getSharedPreferences("intro_show", Context.MODE_PRIVATE).getBoolean(descFileName, false);
        cb.setChecked(skipIntro);
        // The task holds only a weak reference, so a closed dialog can be collected while its file
        // is still being read.
        ReadDescFileTask task = new ReadDescFileTask(this);
        task.execute(descFileName);

        // The back key and outside taps are ignored, leaving the back button as the way out.
        setCancelable(false);
        return view;
    }

    public interface IListener {
        void back();
    }

    /**
     * Reads the named raw file on a background thread and renders the result on the main thread;
     * each step stops if the dialog is already gone.
     */
    private static class ReadDescFileTask extends AsyncTask<String, Void, String> {

        private WeakReference<DialogGameIntro> dialogGameIntroWeakReference;

        ReadDescFileTask(DialogGameIntro context) {
            dialogGameIntroWeakReference = new WeakReference<DialogGameIntro>(context);
        }

        @Override
        protected String doInBackground(String... strings) {
            DialogGameIntro dialogGameIntro = dialogGameIntroWeakReference.get();
            if (dialogGameIntro == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            BufferedReader br = null;
            try {
                // Looks up a raw resource by name in the hosting activity's package; getIdentifier
                // returns 0 for an unknown name.
                int resId = dialogGameIntro.getResources().getIdentifier(strings[0], "raw", dialogGameIntro.getActivity().getPackageName());
                br = new BufferedReader(new InputStreamReader(dialogGameIntro.getResources().openRawResource(resId)));
                String temp;
                while ((temp = br.readLine()) != null) {
                    // readLine strips line endings, so each one is added back because markdown
                    // needs them to separate paragraphs and table rows.
                    sb.append(temp);
                    sb.append("\n");
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If reading fails partway, the text read so far is still returned and rendered.
            return sb.toString();
        }


        @Override
        protected void onPostExecute(String desc) {
            DialogGameIntro dialog = dialogGameIntroWeakReference.get();
            // getDialog becomes null once the dialog is dismissed, so a result that arrives late
            // is dropped.
            if (dialog == null || dialog.getDialog() == null) {
                return;
            }
            TextView tvIntro = dialog.getDialog().findViewById(R.id.tv_intro);


            // A new Markwon is built for each render. Both LaTeX text sizes use the sp18 dimension
            // in pixels.
            Markwon markwon = Markwon.builder(dialog.getContext())
                    .usePlugin(CorePlugin.create())
                    .usePlugin(HtmlPlugin.create())
                    .usePlugin(MarkwonInlineParserPlugin.create())
                    .usePlugin(JLatexMathPlugin.create(dialog.getContext().getResources().getDimensionPixelSize(R.dimen.sp18), dialog.getContext().getResources().getDimensionPixelSize(R.dimen.sp18), new JLatexMathPlugin.BuilderConfigure() {
                        @Override
                        public void configureBuilder(@NonNull JLatexMathPlugin.Builder builder) {
                            builder.theme().blockHorizontalAlignment(Gravity.NO_GRAVITY);
                            builder.theme().padding(JLatexMathTheme.Padding.all(8));
                            builder.theme().textColor(Color.BLUE);
                            // Inline formulas depend on the inline parser plugin added above.
                            builder.inlinesEnabled(true);
                        }
                    }))
                    .usePlugin(TablePlugin.create(new TablePlugin.ThemeConfigure() {
                        @Override
                        public void configureTheme(@NonNull TableTheme.Builder builder) {
                            builder.tableBorderColor(Color.DKGRAY)
                                    .tableBorderWidth(1)
                                    .tableCellPadding(1)
                                    .tableHeaderRowBackgroundColor(Color.LTGRAY)
                                    .tableEvenRowBackgroundColor(Color.WHITE)
                                    .tableOddRowBackgroundColor(Color.LTGRAY);
                        }
                    }))
                    .usePlugin(ImagesPlugin.create(new ImagesPlugin.ImagesConfigure() {
                        @Override
                        public void configureImages(@NonNull ImagesPlugin plugin) {
                            // Adds SVG decoding for images, and the file scheme handler below lets
                            // images point into the app's assets.
                            plugin.addMediaDecoder(SvgMediaDecoder.create(dialog.getContext().getResources()));
                            plugin.addMediaDecoder(SvgMediaDecoder.create());
                        }
                    }).addSchemeHandler(FileSchemeHandler.createWithAssets(dialog.getContext())))
                    .build();
            // Parses desc as markdown and sets the styled result on tvIntro.
            markwon.setMarkdown(tvIntro, desc);

        }
    }

    /**
     * Drops the shared instance when its host screen is destroyed, so it no longer keeps that
     * screen's listener and views; the next getInstance creates a fresh one.
     */
    public static void release() {
        // Uses the same lock as getInstance, so a clear cannot interleave with a creation.
        synchronized (DialogGameIntro.class) {
            dialog = null;
        }
    }
}
