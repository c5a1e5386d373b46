/*
 * Full-screen dialog that shows a finished puzzle as a 1024×1024 bitmap and lets the player close
 * it or open PrintActivity with the same GameData. getInstance keeps one shared instance and
 * replaces its arguments on each call; onCreate reads the GameData back from them, and
 * onCreateView draws it with genImage. Drawing goes in layers on one canvas: fills for found
 * cells, then the search lines, then cell borders and digits on top.
 */
package com.mirevik.calc.game.searchpuzzle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.mirevik.calc.practice.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AnswerDialogFragment extends DialogFragment {
    private static final String TAG = "AnswerDialogFragment";

    /**
     * Shared across getInstance calls; volatile so the double-checked locking below sees a fully
     * built instance.
     */
    private static volatile AnswerDialogFragment dialog;
    private GameData gameData;
    private IListener listener;
    private File imgFile;

    public AnswerDialogFragment() {
    }

    /**
     * Every call, including one that reuses the instance, replaces the arguments, so the dialog
     * shows the GameData from the latest call once onCreate runs.
     */
    public static AnswerDialogFragment getInstance(GameData gameData) {
        if (dialog == null) {
            synchronized (AnswerDialogFragment.class) {
                if (dialog == null) {
                    dialog = new AnswerDialogFragment();
                }
            }
        }

        Bundle arguments = new Bundle();
        arguments.putSerializable(GameData.INTENT_NAME, gameData);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);
        // GameData is Serializable, so it comes back from the Bundle under the same INTENT_NAME
        // key that getInstance used.
        gameData = (GameData) getArguments().getSerializable(GameData.INTENT_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_puzzle_dialog_answer, container);

        TextView backView = view.findViewById(R.id.tv_back);
        TextView printView = view.findViewById(R.id.tv_print);
        ImageView imageView = view.findViewById(R.id.iv);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        printView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrintActivity.class);
                // Passes the same GameData on, so the print screen works from identical cells and
                // lines.
                intent.putExtra(GameData.INTENT_NAME, gameData);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
        // The back view is the only way out: neither the back key nor a touch outside closes the
        // dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        imageView.setImageBitmap(genImage(gameData));
        return view;
    }

    private Bitmap genImage(GameData gameData) {
        // 1024 px canvas minus a 16 px margin on each side
        int cellWidth = (1024 - 16 * 2) / gameData.getOrders();
        // Both sides use the same formula because the grid is square. With 8 orders each cell is
        // 992 / 8 = 124 px; with 7 it is 141 px and integer division leaves 5 px blank at the
        // right and bottom.
        int cellHeight = (1024 - 16 * 2) / gameData.getOrders();

        Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);//数字
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Digits are half a cell wide in size, 62 px for a 124 px cell.
        textPaint.setTextSize(cellWidth * 0.5f);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//边框
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        Paint cellFillPink = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellFillPink.setColor(ContextCompat.getColor(getContext(), R.color.yellow));
        cellFillPink.setStyle(Paint.Style.FILL);

        Paint lineSearchNum = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineSearchNum.setColor(ContextCompat.getColor(getContext(), R.color.green));
        lineSearchNum.setStyle(Paint.Style.FILL_AND_STROKE);
        lineSearchNum.setStrokeWidth(getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp2));
        lineSearchNum.setStrokeCap(Paint.Cap.ROUND);

        Paint cellFillSign = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellFillSign.setColor(ContextCompat.getColor(getContext(), R.color.white_green));
        cellFillSign.setStyle(Paint.Style.FILL_AND_STROKE);

        // Runs before any drawing and gets the same cell size that the rectangles below use.
        GameUtils.fillPixelInCells(gameData, cellWidth, cellHeight);

        canvas.drawColor(Color.WHITE);
        canvas.save();
        // Moves the origin into the margin so cell (0,0) starts at 16,16 in the bitmap; restore()
        // at the end undoes it.
        canvas.translate(16, 16);

        //填充标志
        for (int i = 0; i < gameData.getCells().length; i++) {
            // Both loops use the row count because GameData always builds an orders × orders grid.
            for (int j = 0; j < gameData.getCells().length; j++) {
                Rect rect = new Rect(j * cellWidth, i * cellHeight, (j + 1) * cellWidth, (i + 1) * cellHeight);
                if (gameData.getCells()[i][j].isFound()) {
                    canvas.drawRect(rect, cellFillSign);//找到后，
                }
            }
        }

        //划线
        for (SearchLineNum s : gameData.getNumSearchList()) {
            // Lines go after the fills and before the digits, so the digits stay readable on top
            // of them.
            canvas.drawLine(s.getDeleteLine().getStartPoint().x, s.getDeleteLine().getStartPoint().y,
                    s.getDeleteLine().getEndPoint().x, s.getDeleteLine().getEndPoint().y, lineSearchNum);
        }

        //边框 数字
        for (int i = 0; i < gameData.getCells().length; i++) {
            for (int j = 0; j < gameData.getCells().length; j++) {
                Rect rect = new Rect(j * cellWidth, i * cellHeight, (j + 1) * cellWidth, (i + 1) * cellHeight);

                canvas.drawRect(rect, borderPaint);

                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Centres the text vertically, since font metrics are relative to the baseline
                // with top negative and bottom positive. For a cell from 0 to 124 with top −60 and
                // bottom 15, baseline = (124 − (−45)) / 2 = 84.5.
                float baseline = (rect.top + rect.bottom - (fontMetrics.bottom + fontMetrics.top)) / 2.0f;
                canvas.drawText(String.valueOf(gameData.getCells()[i][j].getNum()), rect.centerX(), baseline, textPaint);
            }
        }
        canvas.restore();
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView()");
    }

    public interface IListener {
        void back();
    }

    public void setListener(IListener listener){
        this.listener = listener;
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to imgFile; the stream is flushed and closed only
     * when compress returns true, and I/O errors are printed, not rethrown.
     */
    public void saveBitmap(Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(imgFile);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
