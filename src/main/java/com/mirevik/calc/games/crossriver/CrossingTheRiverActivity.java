/*
 * Runs the farmer, wolf, sheep and cabbage river-crossing puzzle on a custom view added to the
 * activity's layout. onCreate places a square GameView under the app bar and posts init, so item
 * rectangles are computed from the laid-out size. Each tap on GameView goes to the boat or to one
 * item. An item boards only from the bank where the boat is moored, and lands on its own home spot
 * on that bank. The boat sails only with the farmer aboard and only when no wolf-sheep or
 * sheep-cabbage pair is left without him; GameView stays disabled while the boat sails and after a
 * win.
 */
package com.mirevik.calc.games.crossriver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityCrossingRiverBinding;

/**
 * Hosts the puzzle screen; the inner view and item classes are non-static, so they can read this
 * activity's gameView and dp fields.
 */
public class CrossingTheRiverActivity extends AdActivity {
    private static final String TAG = "CrossingTheRiverActivity";
    ActivityCrossingRiverBinding binding;
    GameView gameView;

    /**
     * Pixel sizes read in onCreate: dp8 sets the passenger gap in Boat.aboard, dp16 shifts the win
     * mark down in onDraw, and dp32 sizes the win mark as it grows.
     */
    int dp8;
    int dp16;
    int dp32;

    public CrossingTheRiverActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCrossingRiverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title falls back to a fixed string when the launching intent carries no name extra.
        String objName = getIntent().getStringExtra("name");
        setToolbarTitle(objName != null ? objName : "Crossing The River");

        // The view is created in code, so it needs an id before ConstraintSet can refer to it.
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);

        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

        // Cloning the current layout keeps the app bar and tip text constraints and only adds
        // those for the new game view.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);

        set.connect(gameView.getId(), ConstraintSet.TOP, binding.appBar.appBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        // Zero width and height mean match-constraint, so with the ratio of 1 the view becomes a
        // square as wide as the parent, directly below the app bar.
        set.constrainHeight(gameView.getId(), 0);
        set.constrainWidth(gameView.getId(), 0);

        set.setDimensionRatio(gameView.getId(), "1");
        // All drawing and touch handling shift by this padding, so board coordinates start inside
        // it.
        gameView.setPadding(dp8, dp8, dp8, dp8);

        // Puts the tip text dp8 below the board instead of leaving it at its layout position.
        set.connect(binding.tvTip.getId(), ConstraintSet.TOP, gameView.getId(), ConstraintSet.BOTTOM, dp8);

        set.applyTo(binding.constraintLayout);

        // init reads getWidth and getHeight, which are zero until the view is laid out, so it is
        // posted to run after layout.
        gameView.post(() -> gameView.init());

        showInfoDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu also holds print and level actions; only the intro action stays visible,
        // and selecting it reopens the same dialog.
        getMenuInflater().inflate(R.menu.menu_print_intro_level, menu);
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_level).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_intro) {
            showInfoDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showInfoDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.intro)
                .setMessage(R.string.cross_river_tip)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Draws the board and turns each tap into boarding, landing or crossing; its enabled state
     * doubles as the input lock while the boat sails and after a win.
     */
    class GameView extends View {
        /**
         * Guards onDraw, which can run before the posted init has created the pieces.
         */
        boolean initialized = false;
        Boat boat;
        Farmer farmer;
        Sheep sheep;
        Wolf wolf;
        Cabbage cabbage;
        Drawable river;
        Rect boardRect;
        /**
         * Set once all four pieces reach the right bank; while true, onDraw also paints
         * goodDrawable.
         */
        private boolean isWin = false;
        private float scaleGood = 1.0f;
        private Drawable goodDrawable;

        public GameView(Context context) {
            super(context);
        }

        public void init() {
            boat = new Boat();
            farmer = new Farmer();
            sheep = new Sheep();
            wolf = new Wolf();
            cabbage = new Cabbage();
            // Board size in content coordinates, with the origin at the top-left inside the
            // padding; e.g. a 1000 px wide view with 20 px padding gives a board 960 px wide.
            boardRect = new Rect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());

            int dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);
            int dp48 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
            int dp40 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp40);
            int dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
            int dp24 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp24);

            goodDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);

            // Bounds centred on the origin, so drawing after a translate centres the mark on that
            // point; the win animation later replaces these bounds.
            goodDrawable.setBounds(-dp48, -dp48, dp48, dp48);
            boat.drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_boat);
            farmer.drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_farmer);
            sheep.drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_sheep);
            wolf.drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_wolf);
            cabbage.drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_cabbage);
            river = ContextCompat.getDrawable(getContext(), R.drawable.ic_cr_river);

            // Every piece gets a fixed home rect on each bank, and its drawable starts at a copy
            // of the left one, so moving the bounds later leaves leftRect intact. The boat is
            // 5*dp24 wide and dp24 tall, dp24 above the bottom edge, dp48 from the left edge on
            // one side and dp24 from the right edge on the other.
            boat.leftRect = new Rect(dp48, boardRect.bottom - dp48, dp48 + dp24 * 5, boardRect.bottom - dp24);
            boat.rightRect = new Rect(boardRect.right - dp24 * 5 - dp24, boardRect.bottom - dp48, boardRect.right - dp24, boardRect.bottom - dp24);
            boat.drawable.setBounds(new Rect(boat.leftRect));
            // Passenger x offsets from the boat's left edge: cabin 0 starts at it, cabin 1 starts
            // dp32 further right.
            boat.cabinX0 = 0;
            boat.cabinX1 = dp32;
            cabbage.leftRect = new Rect(0, boardRect.bottom - dp48, dp48, boardRect.bottom);
            cabbage.rightRect = new Rect(boardRect.right - dp48, boardRect.bottom - dp48, boardRect.right, boardRect.bottom);
            cabbage.drawable.setBounds(new Rect(cabbage.leftRect));
            // The farmer is a dp64 square sitting dp64 above the bottom, the sheep is stacked on
            // top of the farmer, and the wolf on top of the sheep; the right-bank copies are inset
            // from the right edge.
            farmer.leftRect = new Rect(dp24, boardRect.bottom - dp64 - dp64, dp24 + dp64, boardRect.bottom - dp64);
            farmer.rightRect = new Rect(boardRect.right - dp64, boardRect.bottom - dp64 - dp64, boardRect.right, boardRect.bottom - dp64);
            farmer.drawable.setBounds(new Rect(farmer.leftRect));
            sheep.leftRect = new Rect(0, farmer.leftRect.top - dp48, dp48, farmer.leftRect.top);
            sheep.rightRect = new Rect(boardRect.right - dp24 - dp48, farmer.leftRect.top - dp48, boardRect.right - dp24, farmer.leftRect.top);
            sheep.drawable.setBounds(new Rect(sheep.leftRect));
            wolf.leftRect = new Rect(0, sheep.leftRect.top - dp48, dp48, sheep.leftRect.top);
            wolf.rightRect = new Rect(boardRect.right - dp24 - dp48, sheep.leftRect.top - dp48, boardRect.right - dp24, sheep.leftRect.top);
            wolf.drawable.setBounds(new Rect(wolf.leftRect));
            river.setBounds(boardRect);
            // Resets the touch lock and the win flag along with the positions.
            setEnabled(true);
            isWin = false;
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                return;
            }
            canvas.save();
            // Pieces are placed in board coordinates, so the canvas is shifted by the padding,
            // just as the touch handler subtracts it.
            canvas.translate(getPaddingStart(), getPaddingTop());
            river.draw(canvas);
            // The boat is drawn last, so it covers the lower part of seated passengers.
            wolf.drawable.draw(canvas);
            sheep.drawable.draw(canvas);
            farmer.drawable.draw(canvas);
            cabbage.drawable.draw(canvas);
            boat.drawable.draw(canvas);
            canvas.restore();
            if (isWin) {
                canvas.save();
                // The win mark is drawn in full view coordinates: the view's centre moved down by
                // 4*dp16.
                canvas.translate(getWidth() / 2f, getHeight() / 2f + dp16 * 4);
                goodDrawable.draw(canvas);
                canvas.restore();
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true while disabled still consumes the gesture, so taps during a crossing
            // or after a win are swallowed.
            if (!isEnabled()) {
                return true;
            }
            int x = (int) event.getX() - getPaddingStart();
            int y = (int) event.getY() - getPaddingTop();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Hit tests use the live drawable bounds in this order, so where a seated
                // passenger overlaps the boat, the tap goes to the boat.
                if (boat.drawable.getBounds().contains(x, y)) {
                    // The danger check runs before the farmer check, so a tap on the boat makes a
                    // threatened piece blink even when the farmer is not aboard.
                    if (isDangerous()) {
                        return true;
                    }
                    // The boat leaves only with the farmer in a cabin; during the ride its
                    // positionType still names the departure bank.
                    if (boat.positionType == Item.TYPE_LEFT_BANK && boat.isFarmerIn()) {
                        boat.moveToRightBank();
                    } else if (boat.positionType == Item.TYPE_RIGHT_BANK && boat.isFarmerIn()) {
                        boat.moveToLeftBank();
                    }
                } else if (sheep.drawable.getBounds().contains(x, y)) {
                    // A tap toggles a piece: in the boat it lands on the bank where the boat is,
                    // and on a bank it boards only if the boat is moored there; a full boat
                    // ignores it.
                    if (sheep.positionType == Item.TYPE_IN_BOAT) {
                        boat.disembark(sheep);
                    } else if (boat.positionType == sheep.positionType) {
                        boat.aboard(sheep);
                    }
                } else if (wolf.drawable.getBounds().contains(x, y)) {
                    if (wolf.positionType == Item.TYPE_IN_BOAT) {
                        boat.disembark(wolf);
                    } else if (boat.positionType == wolf.positionType) {
                        boat.aboard(wolf);
                    }
                } else if (cabbage.drawable.getBounds().contains(x, y)) {
                    if (cabbage.positionType == Item.TYPE_IN_BOAT) {
                        boat.disembark(cabbage);
                    } else if (boat.positionType == cabbage.positionType) {
                        boat.aboard(cabbage);
                    }
                } else if (farmer.drawable.getBounds().contains(x, y)) {
                    if (farmer.positionType == Item.TYPE_IN_BOAT) {
                        boat.disembark(farmer);
                    } else if (boat.positionType == farmer.positionType) {
                        boat.aboard(farmer);
                    }
                }
                // Redraws after every tap, even one that changed nothing.
                invalidate();
                // Pieces reach TYPE_RIGHT_BANK only by landing on a tap, so the win is detected on
                // the tap that lands the last one.
                if (isWin()) {
                    isWin = true;
                    setEnabled(false);
                    // Grows the mark from ±dp32 to ±3*dp32 around its centre over one second; e.g.
                    // with dp32 = 64 px the square goes from 128 px to 384 px wide, and the view
                    // stays disabled.
                    ValueAnimator animator = ValueAnimator.ofFloat(1f, 3f);
                    animator.addUpdateListener(animation -> {
                        float value = (float) animator.getAnimatedValue();
                        goodDrawable.setBounds(
                                (int) (-dp32 * value),
                                (int) (-dp32 * value),
                                (int) (dp32 * value),
                                (int) (dp32 * value)
                        );
                        invalidate();
                    });
                    animator.setDuration(1000);
                    animator.start();
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Reports the tap as a click when the finger lifts, as Android expects from views
                // that override onTouchEvent.
                performClick();
            }

            return true;
        }

        /**
         * A place here means left bank, boat or right bank, so a farmer sitting in the boat does
         * not guard a pair on the bank. The wolf-sheep case is checked first, so if both pairs are
         * exposed only the sheep blinks.
         */
        private boolean isDangerous() {
            if (wolf.positionType == sheep.positionType && wolf.positionType != farmer.positionType) {
                // Alpha goes 255 to 0 three times and ends at 255 over 500 ms, so the piece
                // flashes and finishes fully opaque.
                ValueAnimator animator = ValueAnimator.ofInt(255 ,0, 255,0, 255,0, 255);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    sheep.drawable.setAlpha(value);
                    invalidate();
                });
                animator.setDuration(500);
                animator.start();
                return true;
            }
            if (sheep.positionType == cabbage.positionType && sheep.positionType != farmer.positionType) {
                ValueAnimator animator = ValueAnimator.ofInt(255 ,0, 255,0, 255,0, 255);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    cabbage.drawable.setAlpha(value);
                    invalidate();
                });
                animator.setDuration(500);
                animator.start();
                return true;
            }
            return false;
        }

        /**
         * Only the four pieces count; where the boat sits is not checked.
         */
        private boolean isWin() {
            return (wolf.positionType == Item.TYPE_RIGHT_BANK
                    && farmer.positionType == Item.TYPE_RIGHT_BANK
                    && cabbage.positionType == Item.TYPE_RIGHT_BANK
                    && sheep.positionType == Item.TYPE_RIGHT_BANK);
        }
    }

    /**
     * Shared state of each piece: positionType says where it is, leftRect and rightRect are its
     * fixed home spots, and the drawable's bounds are its live position in board coordinates.
     */
    abstract class Item {
        public static final int TYPE_LEFT_BANK = 0;

        public static final int TYPE_IN_BOAT = 1;

        public static final int TYPE_RIGHT_BANK = 2;

        public Drawable drawable;
        public int positionType = TYPE_LEFT_BANK;
        public Rect leftRect;

        public Rect rightRect;
    }

    /**
     * Two-seat boat that carries passengers by moving their drawables along with its own.
     */
    class Boat extends Item {

        /**
         * The slot index picks the x offset (cabinX0 or cabinX1); null means the seat is empty.
         */
        public Item[] cabins = new Item[2];
        public int cabinX0;

        public int cabinX1;

        /**
         * Seats the item in the first free cabin at the boat's current position: x is the boat's
         * left plus that cabin's offset, and the item's bottom sits dp8 above the boat's bottom.
         * E.g. with the boat's left at 100 and dp32 = 64, cabin 1 puts the item's left at 164.
         */
        public void aboard(Item item) {
            if (cabins[0] == null) {
                cabins[0] = item;
                Rect itemRect = new Rect(item.drawable.getBounds());
                item.drawable.getBounds().offsetTo(drawable.getBounds().left + cabinX0, drawable.getBounds().bottom - itemRect.height() - dp8);
                item.positionType = TYPE_IN_BOAT;
            } else if (cabins[1] == null) {
                cabins[1] = item;
                Rect itemRect = new Rect(item.drawable.getBounds());
                item.drawable.getBounds().offsetTo(drawable.getBounds().left + cabinX1, drawable.getBounds().bottom - itemRect.height() - dp8);
                item.positionType = TYPE_IN_BOAT;
            }
        }

        /**
         * Moves the item to its home spot on the bank where the boat is moored and frees its
         * cabin; an item in neither cabin is left as it is.
         */
        public void disembark(Item item) {
            if (cabins[0] != null && cabins[0] == item) {
                if (positionType == TYPE_LEFT_BANK) {
                    item.drawable.getBounds().offsetTo(item.leftRect.left, item.leftRect.top);
                    item.positionType = TYPE_LEFT_BANK;
                } else if (positionType == TYPE_RIGHT_BANK) {
                    item.drawable.getBounds().offsetTo(item.rightRect.left, item.rightRect.top);
                    item.positionType = TYPE_RIGHT_BANK;
                }
                cabins[0] = null;
            }
            if (cabins[1] != null && cabins[1] == item) {
                if (positionType == TYPE_LEFT_BANK) {
                    item.drawable.getBounds().offsetTo(item.leftRect.left, item.leftRect.top);
                    item.positionType = TYPE_LEFT_BANK;
                } else if (positionType == TYPE_RIGHT_BANK) {
                    item.drawable.getBounds().offsetTo(item.rightRect.left, item.rightRect.top);
                    item.positionType = TYPE_RIGHT_BANK;
                }
                cabins[1] = null;
            }
        }

        /**
         * The boat's own position, used by the touch handler, aboard, disembark and the crossing
         * animations; it changes only when a crossing ends.
         */
        public int positionType = TYPE_LEFT_BANK;

        /**
         * Slides the boat's left edge from where it is to rightRect.left over one second, keeping
         * cabin 0 at the boat's x and cabin 1 cabinX1 to its right, with each passenger's top
         * unchanged.
         */
        public void moveToRightBank() {
            ValueAnimator animator = ValueAnimator.ofInt(drawable.getBounds().left, rightRect.left);
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                drawable.getBounds().offsetTo(value, drawable.getBounds().top);
                if (cabins[0] != null) {
                    cabins[0].drawable.getBounds().offsetTo(value, cabins[0].drawable.getBounds().top);
                }
                if (cabins[1] != null) {
                    cabins[1].drawable.getBounds().offsetTo(value + cabinX1, cabins[1].drawable.getBounds().top);
                }
                gameView.invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The bank switches only at the end, and the view is disabled from start to
                    // end, so no tap can land or board a piece mid-river.
                    positionType = TYPE_RIGHT_BANK;
                    gameView.setEnabled(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    gameView.setEnabled(false);
                }
            });
            animator.setDuration(1000);
            animator.start();
        }

        public void moveToLeftBank() {
            // Same as moveToRightBank, but toward leftRect.left, with the position set to the left
            // bank at the end.
            ValueAnimator animator = ValueAnimator.ofInt(drawable.getBounds().left, leftRect.left);
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                drawable.getBounds().offsetTo(value, drawable.getBounds().top);
                if (cabins[0] != null) {
                    cabins[0].drawable.getBounds().offsetTo(value, cabins[0].drawable.getBounds().top);
                }
                if (cabins[1] != null) {
                    cabins[1].drawable.getBounds().offsetTo(value + cabinX1, cabins[1].drawable.getBounds().top);
                }
                gameView.invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    positionType = TYPE_LEFT_BANK;
                    gameView.setEnabled(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    gameView.setEnabled(false);
                }
            });
            animator.setDuration(1000);
            animator.start();
        }

        /**
         * Only the farmer can row; either cabin may hold him.
         */
        public boolean isFarmerIn() {
            if (cabins[0] != null && cabins[0] instanceof Farmer) {
                return true;
            } else if (cabins[1] != null && cabins[1] instanceof Farmer) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Separate types for the pieces; only Farmer is tested by type, in isFarmerIn.
     */
    class Farmer extends Item {
    }

    class Sheep extends Item {
    }

    class Wolf extends Item {
    }

    class Cabbage extends Item {
    }

}
