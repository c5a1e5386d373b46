package com.mirevik.calc.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mirevik.calc.games.FillTracksMapEditorActivity.Cell.*;

/**
 * Plays a map made in FillTracksMapEditorActivity. The "infos" extra holds four ints per cell on
 * the map: x, y, type and, for arrow cells, the arrow's direction; cells not in it are bricks.
 * The track starts on the start cell and grows one cell at a time, by a tap or a drag, onto a
 * neighbouring cell that is no brick or bomb and not yet on the track; it leaves an arrow cell
 * only the way the arrow points. A tap on a cell of the track cuts the track back to it. The map
 * is done when the track covers every passageway and arrow cell (empty cells may stay free).
 */
public class FillTracksActivity extends AdActivity {
    // Steps for the arrow types up, right, down and left, in the editor's order.
    private static final int[] DX = {0, 1, 0, -1};
    private static final int[] DY = {-1, 0, 1, 0};

    int columns;
    int rows;
    int[][] types;
    final List<Point> track = new ArrayList<>();

    GameView gameView;
    TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_tracks);
        setToolbarTitle(R.string.fill_tracks_title);
        tvTip = findViewById(R.id.tv_tip);

        int[] infos = getIntent().getIntArrayExtra("infos");
        loadMap(infos == null ? new int[0] : infos);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        int dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        gameView.setPadding(dp8, dp8, dp8, dp8);
        ((LinearLayout) findViewById(R.id.fill_tracks_layout)).addView(gameView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        showTip();
    }

    /** Crops the map to the cells it holds; the track begins on the start cell. */
    void loadMap(int[] infos) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
        for (int i = 0; i + 3 < infos.length; i += 4) {
            minX = Math.min(minX, infos[i]);
            minY = Math.min(minY, infos[i + 1]);
            maxX = Math.max(maxX, infos[i]);
            maxY = Math.max(maxY, infos[i + 1]);
        }
        columns = maxX < 0 ? 0 : maxX - minX + 1;
        rows = maxY < 0 ? 0 : maxY - minY + 1;
        types = new int[rows][columns];
        for (int[] row : types) {
            Arrays.fill(row, TYPE_BRICK);
        }
        track.clear();
        for (int i = 0; i + 3 < infos.length; i += 4) {
            int x = infos[i] - minX, y = infos[i + 1] - minY;
            types[y][x] = infos[i + 2] == TYPE_DIRECTION_UP ? infos[i + 3] : infos[i + 2];
            if (types[y][x] == TYPE_START) {
                track.add(new Point(x, y));
            }
        }
    }

    static boolean isArrow(int type) {
        return type >= TYPE_DIRECTION_UP && type <= TYPE_DIRECTION_LEFT;
    }

    /** Extends the track to (x, y), or cuts it back there; false when the step is not allowed. */
    boolean step(int x, int y) {
        if (track.isEmpty() || x < 0 || y < 0 || x >= columns || y >= rows) {
            return false;
        }
        int index = track.indexOf(new Point(x, y));
        if (index >= 0) {
            track.subList(index + 1, track.size()).clear();
            return true;
        }
        Point last = track.get(track.size() - 1);
        int dx = x - last.x, dy = y - last.y;
        if (Math.abs(dx) + Math.abs(dy) != 1 || types[y][x] == TYPE_BRICK || types[y][x] == TYPE_BOMB) {
            return false;
        }
        int from = types[last.y][last.x];
        if (isArrow(from) && (dx != DX[from - TYPE_DIRECTION_UP] || dy != DY[from - TYPE_DIRECTION_UP])) {
            return false;
        }
        track.add(new Point(x, y));
        return true;
    }

    /** True when the track covers every passageway and arrow cell. */
    boolean isDone() {
        if (track.isEmpty()) {
            return false;
        }
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                if ((types[y][x] == TYPE_PASSAGEWAY || isArrow(types[y][x])) && !track.contains(new Point(x, y))) {
                    return false;
                }
            }
        }
        return true;
    }

    void showTip() {
        tvTip.setText(isDone() ? R.string.fill_tracks_done : R.string.fill_tracks_tip);
    }

    class GameView extends View {
        float perLength;
        float left;
        float top;
        int lastX = -1;
        int lastY = -1;
        Paint brickPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
        Paint wayPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        Paint wayStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), 2);
        Paint bombPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
        Paint emptyPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_green));
        Paint trackPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
        Paint linePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white), 4);
        Drawable arrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_left_24);

        public GameView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float width = w - getPaddingStart() - getPaddingEnd();
            float height = h - getPaddingTop() - getPaddingBottom();
            perLength = Math.min(width / Math.max(columns, 1), height / Math.max(rows, 1));
            // The square cells are centred across the view, below its top padding.
            left = getPaddingStart() + (width - perLength * columns) / 2;
            top = getPaddingTop();
            linePaint.setStrokeWidth(perLength * 0.1f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.translate(left, top);
            float inset = 0.05f * perLength;
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < columns; x++) {
                    RectF rect = new RectF(x * perLength, y * perLength, (x + 1) * perLength, (y + 1) * perLength);
                    rect.inset(inset, inset);
                    int type = types[y][x];
                    boolean onTrack = track.contains(new Point(x, y));
                    Paint paint = onTrack ? trackPaint : type == TYPE_BRICK ? brickPaint
                            : type == TYPE_BOMB ? bombPaint : type == TYPE_EMPTY ? emptyPaint : wayPaint;
                    canvas.drawRect(rect, paint);
                    if (paint == wayPaint) {
                        canvas.drawRect(rect, wayStrokePaint);
                    }
                    if (isArrow(type)) {
                        // The icon points left; up, right, down and left turn it by 90, 180, 270 and 360.
                        Rect typeRect = new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                        typeRect.inset((int) inset, (int) inset);
                        arrowDrawable.setBounds(typeRect);
                        canvas.save();
                        canvas.rotate(90 * (type - TYPE_DIRECTION_UP + 1), typeRect.centerX(), typeRect.centerY());
                        arrowDrawable.draw(canvas);
                        canvas.restore();
                    }
                }
            }
            for (int i = 1; i < track.size(); i++) {
                Point a = track.get(i - 1), b = track.get(i);
                canvas.drawLine((a.x + 0.5f) * perLength, (a.y + 0.5f) * perLength,
                        (b.x + 0.5f) * perLength, (b.y + 0.5f) * perLength, linePaint);
            }
            if (!track.isEmpty()) {
                Point start = track.get(0);
                canvas.drawCircle((start.x + 0.5f) * perLength, (start.y + 0.5f) * perLength, 0.2f * perLength, wayPaint);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int x = (int) Math.floor((event.getX() - left) / perLength);
                int y = (int) Math.floor((event.getY() - top) / perLength);
                // A drag acts once per cell it enters.
                if (action == MotionEvent.ACTION_DOWN || x != lastX || y != lastY) {
                    lastX = x;
                    lastY = y;
                    if (step(x, y)) {
                        showTip();
                        invalidate();
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
    }
}
