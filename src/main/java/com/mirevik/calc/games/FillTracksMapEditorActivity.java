/*
 * Hosts a square grid editor where the user picks a cell type with the toolbar buttons and taps
 * cells on a 13 by 13 board to paint them. onCreate inflates the layout, fills the dp pixel
 * fields, adds a GameView kept square below the app bar, and posts GameView.init so the cells are
 * built only after the view has a measured size. Each ACTION_DOWN maps the touch to a cell and
 * stores currentType in it, and onDraw paints every cell by its type. getData flattens all
 * non-brick cells into four-int records, which the log button prints and the test button hands to
 * FillTracksActivity.
 */
package com.mirevik.calc.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityFillTracksMapEditorBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FillTracksMapEditorActivity extends AdActivity {
    /**
     * Tag used by outData when writing the board array to the debug log.
     */
    private static final String TAG = "StretchSumActivity";

    ActivityFillTracksMapEditorBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFillTracksMapEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // These pixel sizes must be read before GameView is constructed below, because its paint
        // field initializers read dp2 and dp4 when the object is created.
        dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
        dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
        dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // The title comes from the launching intent's "name" extra; without one the fixed default
        // is used.
        String name = getIntent().getStringExtra("name");
        if (name == null) {
            name = "Sum Link";
        }
        setToolbarTitle(name);

        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // Width and height set to 0 mean match-constraint, so the width spans parent start to end
        // and the "1" ratio makes the height equal to it, giving a square board.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);
        set.setDimensionRatio(gameView.getId(), "1");


        // The controls are anchored under the board with a dp16 gap, so they move with the board's
        // height.
        set.connect(binding.controls.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp16);
        gameView.setPadding(dp8, dp8, dp8, dp8);

        set.applyTo(binding.constraintLayout);

        // Posting defers init until after layout; calling it directly here would see getWidth and
        // getHeight as 0 and give every cell zero size.
        gameView.post(() -> {
            gameView.init();
        });

        binding.btnBomb.setOnClickListener(v -> {
            gameView.setCurrentType(Cell.TYPE_BOMB);
        });

        binding.btnBrick.setOnClickListener(v -> {
            gameView.setCurrentType(Cell.TYPE_BRICK);
        });

        binding.btnEmpty.setOnClickListener(v -> {
            gameView.setCurrentType(Cell.TYPE_EMPTY);
        });

        binding.btnPassageWay.setOnClickListener(v -> {
            gameView.setCurrentType(Cell.TYPE_PASSAGEWAY);
        });

        // Repeated taps cycle the arrow direction 4, 5, 6, 7 and back to 4 (up, right, down,
        // left); from any non-direction type the first tap selects up.
        binding.btnDirection.setOnClickListener(v -> {
            if (gameView.getCurrentType() >= Cell.TYPE_DIRECTION_UP && gameView.getCurrentType() <= Cell.TYPE_DIRECTION_LEFT) {
                gameView.setCurrentType(gameView.getCurrentType() + 1);
                if (gameView.getCurrentType() > Cell.TYPE_DIRECTION_LEFT) {
                    gameView.setCurrentType(Cell.TYPE_DIRECTION_UP);
                }
            } else {
                gameView.setCurrentType(Cell.TYPE_DIRECTION_UP);
            }
        });

        binding.btnStartPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameView.setCurrentType(Cell.TYPE_START);
            }
        });

        binding.btnLog.setOnClickListener(v -> {
            gameView.outData();
        });

        binding.btnTest.setOnClickListener(v -> {
            Intent intent = new Intent(this, FillTracksActivity.class);
            // The flattened cell array from getData is passed as the "infos" extra so the play
            // screen can load the layout just edited.
            intent.putExtra("infos", gameView.getData());
            startActivity(intent);
        });

    }


    GameView gameView;

    /**
     * One board square; x is its column and y its row, matching the cells[row][column] layout that
     * init builds.
     */
    class Cell {
        public static final int TYPE_BRICK = -1;
        public static final int TYPE_PASSAGEWAY = 0;
        public static final int TYPE_START = 1;
        public static final int TYPE_PASS_BY = 10;
        public static final int TYPE_BOMB = 2;
        public static final int TYPE_EMPTY = 3;
        public static final int TYPE_DIRECTION_UP = 4;
        public static final int TYPE_DIRECTION_RIGHT = 5;
        public static final int TYPE_DIRECTION_DOWN = 6;
        public static final int TYPE_DIRECTION_LEFT = 7;
        /**
         * Full cell bounds in board coordinates, before the padding shift that onDraw applies.
         */
        RectF rect;
        /**
         * Cell bounds shrunk by 5% of the cell size on each side, so a gap shows between
         * neighbouring filled squares.
         */
        RectF drawRect;
        /**
         * Integer bounds shrunk by 10% per side, used as the arrow drawable's bounds, since
         * Drawable.setBounds takes a Rect.
         */
        Rect typeRect;
        /**
         * Cell bounds shrunk by 30% per side; only its centre is used, as the centre of the start
         * marker circle.
         */
        RectF pointRect;
        int type = TYPE_BRICK;

        public Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public RectF getPointRect() {
            return pointRect;
        }

        public void setPointRect(RectF pointRect) {
            this.pointRect = pointRect;
        }

        public RectF getDrawRect() {
            return drawRect;
        }

        public void setDrawRect(RectF drawRect) {
            this.drawRect = drawRect;
        }

        public Rect getTypeRect() {
            return typeRect;
        }

        public void setTypeRect(Rect typeRect) {
            this.typeRect = typeRect;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        int x;
        int y;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }
    }

    int dp32;
    int dp16;
    int dp1;
    int dp2;
    int dp4;
    int dp8;

    /**
     * Draws and edits the grid; cells, perLength and cellSizeInLine stay unset until init runs,
     * and onDraw draws nothing while initialized is false.
     */
    class GameView extends View {

        public GameView(Context context) {
            super(context);
        }
        RectF board;
        int cellSizeInLine;
        float perLength;

        Cell[][] cells;
        boolean initialized = false;

        /**
         * The type that the next tap writes into a cell; the buttons in onCreate change it.
         */
        int currentType = Cell.TYPE_BRICK;
        Paint boardFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        Paint boardStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray), dp2);
        Paint cellStrokePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white_gray), 1.0f);
        Paint cellTypeBrick = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_gray));
        Paint cellTypePassageWay = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        Paint cellTypeStart = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
        Paint cellTypeBomb = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_red));
        Paint cellTypeEmpty = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_green));
        Paint cellTypeDirectionTop = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_orange));
        Paint cellTypePassBy = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.blue));
        Paint currentLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), dp4);
        Paint lineFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
        public void init() {
            cellSizeInLine = 13;
            board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            // Cell size comes from the width alone; the square constraint keeps width and height
            // equal. For example, a 650 px board gives perLength 50, so drawRect is inset 2.5,
            // typeRect 5 and pointRect 15 on each side.
            perLength = board.width() / cellSizeInLine;
            cells = new Cell[cellSizeInLine][cellSizeInLine];

            // The stroke width is scaled to the cell here because perLength is unknown when the
            // paint is created.
            currentLinePaint.setStrokeWidth(perLength * 0.1f);

            for (int i = 0; i < cellSizeInLine; i++) {
                for (int j = 0; j < cellSizeInLine; j++) {
                    // The constructor takes (column, row), so j goes in as x and i as y.
                    cells[i][j] = new Cell(j, i);
                    RectF cellRect = new RectF(j * perLength, i * perLength,
                            (j + 1) * perLength, (i + 1) * perLength);
                    cells[i][j].setRect(cellRect);
                    RectF drawRect = new RectF(cellRect);
                    drawRect.inset(0.05f * perLength, 0.05f * perLength);
                    cells[i][j].setDrawRect(drawRect);
                    Rect typeRect = new Rect((int) cellRect.left, (int) cellRect.top,
                            (int) cellRect.right, (int) cellRect.bottom);
                    typeRect.inset((int)(0.1f * perLength), (int)( 0.1f * perLength));
                    cells[i][j].setTypeRect(typeRect);
                    RectF pointRect = new RectF(cellRect);
                    pointRect.inset(0.3f * perLength, 0.3f * perLength);
                    cells[i][j].setPointRect(pointRect);
                    // Every cell starts as a brick; the loop below then opens the interior.
                    cells[i][j].setType(Cell.TYPE_BRICK);
                }
            }

            // Rows and columns 3 through 9 become passageway, leaving a 7 by 7 open area (49
            // cells) inside a brick rim three cells wide.
            for (int i = 3; i < cellSizeInLine - 3; ++i) {
                for (int j = 3; j < cellSizeInLine - 3; ++j) {
                    cells[i][j].setType(Cell.TYPE_PASSAGEWAY);
                }
            }

            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.drawPaint(boardFillPaint);

            canvas.save();
            // Cell rectangles are in board coordinates, so the canvas is shifted by the padding
            // instead of offsetting every rectangle.
            canvas.translate(getPaddingStart(), getPaddingTop());

            for (int i = 0; i < cellSizeInLine; i ++) {
                for (int j = 0; j < cellSizeInLine; j ++) {
                    if (cells[i][j].getType() == Cell.TYPE_BRICK) {
                        canvas.drawRect(cells[i][j].getDrawRect(), cellTypeBrick);
                    } else if (cells[i][j].getType() == Cell.TYPE_PASSAGEWAY) {
                        canvas.drawRect(cells[i][j].getDrawRect(), cellTypePassageWay);
                    } else if (cells[i][j].getType() == Cell.TYPE_START) {
                        canvas.drawRect(cells[i][j].getDrawRect(), cellTypePassBy);
                        // A start cell is a blue square with a white circle of radius 0.2 ×
                        // perLength centred on pointRect, e.g. 10 px when perLength is 50.
                        canvas.drawCircle(cells[i][j].getPointRect().centerX(),
                                cells[i][j].getPointRect().centerY(), 0.2f * perLength,
                                cellTypeStart);
                    } else if (cells[i][j].getType() == Cell.TYPE_PASS_BY) {
                        canvas.drawRect(cells[i][j].getDrawRect(), cellTypePassBy);
                    } else if (cells[i][j].getType() == Cell.TYPE_BOMB) {
                        canvas.drawRect(cells[i][j].getDrawRect(), cellTypeBomb);
                    } else if (cells[i][j].getType() == Cell.TYPE_EMPTY) {
                        canvas.drawRect(cells[i][j].getDrawRect(), cellTypeEmpty);
                    } else if (cells[i][j].getType() == Cell.TYPE_DIRECTION_LEFT) {
                        // The arrow drawable points left, so a left cell draws it unrotated and
                        // the other directions rotate it about the cell centre.
                        arrowDrawable.setBounds(cells[i][j].typeRect);
                        arrowDrawable.draw(canvas);
                    } else if (cells[i][j].getType() == Cell.TYPE_DIRECTION_UP) {
                        arrowDrawable.setBounds(cells[i][j].typeRect);
                        // save and restore keep the rotation confined to this one cell; without
                        // them it would carry over and misplace every cell drawn later.
                        canvas.save();
                        // Clockwise rotations of the left-pointing arrow: 90 gives up, 180 gives
                        // right and 270 gives down.
                        canvas.rotate(90, cells[i][j].typeRect.centerX(),
                                cells[i][j].typeRect.centerY());
                        arrowDrawable.draw(canvas);
                        canvas.restore();
                    } else if (cells[i][j].getType() == Cell.TYPE_DIRECTION_RIGHT) {
                        arrowDrawable.setBounds(cells[i][j].typeRect);
                        canvas.save();
                        canvas.rotate(180, cells[i][j].typeRect.centerX(),
                                cells[i][j].typeRect.centerY());
                        arrowDrawable.draw(canvas);
                        canvas.restore();
                    } else if (cells[i][j].getType() == Cell.TYPE_DIRECTION_DOWN) {
                        arrowDrawable.setBounds(cells[i][j].typeRect);
                        canvas.save();
                        canvas.rotate(270, cells[i][j].typeRect.centerX(),
                                cells[i][j].typeRect.centerY());
                        arrowDrawable.draw(canvas);
                        canvas.restore();
                    }
                }
            }

            canvas.restore();

        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown(event);
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchMove(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUp(event);
                invalidate();
                // Calling performClick on release lets accessibility services treat the tap as a
                // click.
                performClick();
            }
            return true;
        }

        /**
         * A single drawable instance is shared by all direction cells; onDraw resets its bounds
         * before each draw.
         */
        Drawable arrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_left_24);
        private void touchDown(MotionEvent event) {
            // The padding is subtracted and the result divided by perLength, then truncated. For
            // example, with 16 px padding and perLength 50, a touch at x = 141 gives (141 - 16) /
            // 50 = 2.5, which becomes column 2.
            int x = (int)((event.getX() - getPaddingStart()) / perLength);
            int y = (int)((event.getY() - getPaddingTop()) / perLength);
            // The indices go through MathUtils.constrain with bounds 0 and cellSizeInLine - 1
            // before they are used to index cells.
            x = MathUtils.constrain(x, 0, cellSizeInLine - 1);
            y = MathUtils.constrain(y, 0, cellSizeInLine - 1);
            // Only one start point is allowed on the map
            if (currentType == Cell.TYPE_START) {
                for (int i = 0; i < cellSizeInLine; ++i) {
                    for (int j = 0; j < cellSizeInLine; ++j) {
                        if (cells[i][j].getType() == Cell.TYPE_START) {
                            // Any earlier start cell becomes passageway before the new one is
                            // placed, so placing a start moves it.
                            cells[i][j].setType(Cell.TYPE_PASSAGEWAY);
                        }
                    }
                }
            }
            // The row index comes first, so the touch's y selects the array row and x the column.
            cells[y][x].setType(currentType);
        }

        public int getCurrentType() {
            return currentType;
        }

        public void setCurrentType(int currentType) {
            this.currentType = currentType;
        }

        // Four ints per non-brick cell: x, y, type and extra value (direction cells: 4, direction)
        private int[] getData() {
            int[] data;
            List<Integer> arrays = new ArrayList<>();
            for (int i = 0; i < cellSizeInLine; ++i) {
                for (int j = 0; j < cellSizeInLine; ++j) {
                    // Only bricks have a negative type, so every other cell, including empty, bomb
                    // and start, produces a record.
                    if (cells[i][j].type < 0) {
                        continue;
                    }
                    if (cells[i][j].type >= Cell.TYPE_DIRECTION_UP && cells[i][j].type <= Cell.TYPE_DIRECTION_LEFT) {
                        // A direction cell is written with type 4 and its actual direction last;
                        // for example, a down arrow at column 3, row 5 gives 3, 5, 4, 6.
                        arrays.add(cells[i][j].x);
                        arrays.add(cells[i][j].y);
                        arrays.add(Cell.TYPE_DIRECTION_UP);
                        arrays.add(cells[i][j].type);
                    } else {
                        // Other cells carry 0 as the extra value; for example, the default
                        // passageway at column 3, row 3 gives 3, 3, 0, 0, and the untouched board
                        // yields 49 × 4 = 196 ints.
                        arrays.add(cells[i][j].x);
                        arrays.add(cells[i][j].y);
                        arrays.add(cells[i][j].type);
                        arrays.add(0);
                    }
                }
            }
            // The boxed list is copied into a primitive array, because that is the form passed to
            // Intent.putExtra and to Arrays.toString.
            data = new int[arrays.size()];
            for (int i = 0, size = arrays.size(); i < size; ++i) {
                data[i] = arrays.get(i);
            }
            return data;
        }

        public void outData() {
            int[] data = getData();
            // Prints the same array the test button sends, so a layout can be copied from the log.
            Log.d(TAG, Arrays.toString(data));
        }

        private void touchMove(MotionEvent event) {
        }

        private void touchUp(MotionEvent event) {

        }

    }

}
