/*
 * Shows every level from the asset hamiltonian/blocks.txt as a thumbnail in a three-column grid
 * inside an AlertDialog. It reports the tapped level's string and position to the IListener, then
 * dismisses. Each asset line is one level: brackets are stripped, leaving comma-separated
 * integers. The first value n is the grid side, and the rest are indices of blocked cells, with
 * row = index / n and column = index % n. drawBlock rebuilds a Cell grid from that string and
 * renders nodes and edges onto a 300-pixel bitmap shown through Glide.
 */
package com.mirevik.calc.game.hamiltonian;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LevelDialog extends DialogFragment {

    private static final String TAG = "LevelDialog";

    /**
     * Shared by every thumbnail; created in onCreateDialog before the adapter is attached, so they
     * exist when the first row binds.
     */
    private Paint cellFillPaint, cellImpassableFillPaint, cellStrokePaint, linePaint, nodePaint;
    private RecyclerView recyclerView;
    private List<String> list;
    private MyAdapter adapter;
    private IListener listener;

    /**
     * The arguments bundle is empty; the listener is supplied separately through setListener and
     * is called when a thumbnail is tapped.
     */
    public static LevelDialog newInstance() {
        Bundle args = new Bundle();
        LevelDialog dialog = new LevelDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.type_dialog_title);
        @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout.hamiltonian_dialog_level, null);
        builder.setView(view);

        recyclerView = view.findViewById(R.id.recyclerView);
        cellStrokePaint = PaintUtils.createStrokePaint(Color.LTGRAY, getResources().getDimensionPixelOffset(R.dimen.dp1));
        cellFillPaint = PaintUtils.createFillPaint(Color.WHITE);
        cellImpassableFillPaint = PaintUtils.createFillPaint(Color.GRAY);
        linePaint = PaintUtils.createStrokePaint(Color.GRAY, getResources().getDimensionPixelOffset(R.dimen.dp1));
        nodePaint = PaintUtils.createFillPaint(Color.BLACK);


        // Three thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16)));

        // The level list is read synchronously from assets each time the dialog is created.
        list = read();
        Log.d(TAG, " " + list.size());
        adapter = new MyAdapter(list);
        recyclerView.setAdapter(adapter);

        return builder.create();
    }


    /**
     * Reads the asset line by line, removing every '[' and ']', so "[3, 4]" becomes "3, 4". On an
     * IOException the stack trace is printed and the lines read so far, possibly none, are
     * returned.
     */
    private List<String> read() {
        List<String> blockInfoList = new ArrayList<>();
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(getContext().getAssets().open("hamiltonian/blocks.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                blockInfoList.add(line.replace("[", "").replace("]", ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return blockInfoList;
    }


    /**
     * Each field is trimmed before parsing, so "3, 4" gives n = 3 and blocked index 4 at row 1,
     * column 1. A non-numeric field throws NumberFormatException.
     */
    private void drawBlock(final ImageView iv, String item) {
        Log.d(TAG, "drawBlock() == > " + item);
        String[] blockInfoArrayString = item.split(",");
        int[] blockInfoArrayInt = new int[blockInfoArrayString.length];
        for (int i = 0; i < blockInfoArrayString.length; i++) {
            blockInfoArrayInt[i] = Integer.parseInt(blockInfoArrayString[i].trim());
        }
        int imageSize = 300;
        // Integer division happens before the float conversion. For n = 7 each cell is 42 px, so
        // the grid covers 294 of the 300 px and the rest stays white.
        float cellSize = imageSize / blockInfoArrayInt[0];

        Cell[][] cells = new Cell[blockInfoArrayInt[0]][blockInfoArrayInt[0]];// 二维数组 n*n 个格子
        //创建所有的格子
        for (int i = 0; i < blockInfoArrayInt[0]; i++) {
            for (int j = 0; j < blockInfoArrayInt[0]; j++) {
                // createCell takes the column first, so cells[i][j] is row i, column j.
                cells[i][j] = createCell(j, i, cellSize, cellFillPaint, cellStrokePaint, false);
            }
        }
        // Values after the first mark cells as blocked. An index of n × n or more throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 1; i < blockInfoArrayInt.length; i++) {
            cells[blockInfoArrayInt[i] / blockInfoArrayInt[0]]
                    [blockInfoArrayInt[i] % blockInfoArrayInt[0]].setImpassable(true);
            cells[blockInfoArrayInt[i] / blockInfoArrayInt[0]]
                    [blockInfoArrayInt[i] % blockInfoArrayInt[0]].setRectFillPaint(cellImpassableFillPaint);
        }

        Bitmap bitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // Each open cell gets a dot of radius cellSize / 4 and a line to its right and lower open
        // neighbours only. Every edge between two open cells is therefore drawn exactly once, and
        // blocked cells stay empty.
        for (int i = 0; i < blockInfoArrayInt[0]; i++) {
            for (int j = 0; j < blockInfoArrayInt[0]; j++) {
                if (cells[i][j].isImpassable()) {
                    continue;
                }
                canvas.drawCircle(cells[i][j].getRect().centerX(), cells[i][j].getRect().centerY(), cellSize / 4, nodePaint);
                if (j < blockInfoArrayInt[0] - 1 && !cells[i][j + 1].isImpassable()) {
                    canvas.drawLine(cells[i][j].getRect().centerX(), cells[i][j].getRect().centerY(),
                            cells[i][j + 1].getRect().centerX(), cells[i][j + 1].getRect().centerY(), linePaint
                    );
                }

                if (i < blockInfoArrayInt[0] - 1 && !cells[i + 1][j].isImpassable()) {
                    canvas.drawLine(cells[i][j].getRect().centerX(), cells[i][j].getRect().centerY(),
                            cells[i + 1][j].getRect().centerX(), cells[i + 1][j].getRect().centerY(), linePaint
                    );
                }
            }
        }
        // Glide shows the finished bitmap in the item's ImageView, centre-cropped.
        Glide.with(this)
                .load(bitmap)
                .centerCrop()
                .into(iv);
    }

    /**
     * The rectangle spans x·size to (x+1)·size horizontally and y·size to (y+1)·size vertically;
     * for example, x 2, y 0 and size 100 give (200, 0, 300, 100).
     */
    private Cell createCell(int x, int y, float cellSize, Paint rectFillPaint, Paint rectStrokePaint, boolean impassable) {
        Cell cell = new Cell(x, y, impassable);
        cell.setRectFillPaint(rectFillPaint);
        cell.setRectStrokePaint(rectStrokePaint);
        RectF rect = new RectF(x * cellSize, y * cellSize, (x + 1) * cellSize, (y + 1) * cellSize);
        cell.setRect(rect);
        return cell;
    }


    /**
     * Adapter over the raw level strings, in file order.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {

        private List<String> blockInfoList;

        public class VH extends RecyclerView.ViewHolder {

            ImageView iv;

            public VH(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv);
            }
        }

        public MyAdapter(List<String> blockInfoList) {
            this.blockInfoList = blockInfoList;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hamiltonian_block_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            // The thumbnail is regenerated on every bind, including when a recycled holder is
            // reused.
            drawBlock(holder.iv, blockInfoList.get(position));
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the level string and the position captured at bind time to the
                    // listener, then closes the dialog.
                    if (listener != null) {
                        listener.selectLevel(blockInfoList.get(position), position);
                    }
                    getDialog().dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return blockInfoList.size();
        }
    }

    /**
     * Callback through which the chosen level leaves the dialog.
     */
    interface IListener {
        void selectLevel(String blockInfo, int position);
    }
}
