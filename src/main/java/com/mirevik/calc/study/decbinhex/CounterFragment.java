/*
 * Runs a base-conversion counter: a spinner picks base 2, 8, 10 or 16, and an inner custom view
 * draws one column per digit with the lower blocks filled up to that digit's value, the digit
 * itself in the top block, and a line below that converts the decimal count to the chosen base.
 * The fragment inflates its binding and inserts the view below the spinner in the constraint
 * layout. It wires the spinner to init, the play button to a repeating timer, and touches to a
 * single step. Each change goes through stepCounter: it is incremented and wrapped, calcCounterStr
 * rebuilds the text layout and digit array, and invalidate redraws.
 */
package com.mirevik.calc.study.decbinhex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentDbhCounterBinding;

import io.noties.markwon.html.span.SubScriptSpan;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CounterFragment extends Fragment {
    private static final String TAG = CounterFragment.class.getSimpleName();
    private FragmentDbhCounterBinding binding;

    /**
     * Read by GameView.init for the vertical offsets and the base-16 column width, so they are set
     * in onViewCreated before the posted init runs.
     */
    int dp32;
    int dp64;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu( true );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDbhCounterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private GameView gameView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // 初始化游戏视图
        gameView = new GameView(getContext());
        // ConstraintSet connects views by id, so the view needs one before the constraints below
        // can refer to it.
        gameView.setId( R.id.game_view );
        // Inserted at child index 1 of the constraint layout rather than appended.
        binding.constraintLayout.addView( gameView,  1 );

        int dp16 = getResources().getDimensionPixelOffset( com.mirevik.protocal.R.dimen.dp16 );
         dp32 = getResources().getDimensionPixelOffset( com.mirevik.protocal.R.dimen.dp32 );
         dp64 = getResources().getDimensionPixelOffset(R.dimen.dp64);
        getResources().getDimensionPixelOffset( com.mirevik.protocal.R.dimen.dp8 );
        gameView.setPadding( dp16, dp16, dp16, dp16 );

        // Cloning keeps the existing constraints of the other children, then pins the view under
        // spinner_type, inset dp16 on both sides and down to the parent bottom; MATCH_CONSTRAINT
        // on both sizes makes it fill the space between those anchors.
        ConstraintSet set = new ConstraintSet();
        set.clone( binding.constraintLayout );
        set.connect( gameView.getId(), ConstraintSet.TOP, R.id.spinner_type, ConstraintSet.BOTTOM, 0 );
        set.connect( gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp16 );
        set.connect( gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp16 );
        set.connect( gameView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0 );
        set.constrainHeight( gameView.getId(), ConstraintSet.MATCH_CONSTRAINT );
        set.constrainWidth( gameView.getId(), ConstraintSet.MATCH_CONSTRAINT );
        set.applyTo( binding.constraintLayout );

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>( getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray( R.array.dbh_items ) );
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        binding.spinnerType.setAdapter( dataAdapter );
        binding.spinnerType.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 map to bases 2, 8, 10 and 16; any other position keeps 2. Every
                // selection calls init, which also resets the counter to 0.
                int base = 2;
                if(position == 0){
                    base = 2;
                }else if(position == 1){
                    base = 8;
                }else if(position == 2){
                    base = 10;
                }else if(position == 3){
                    base = 16;
                }
                gameView.init( base );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        } );

        // The checked state drives both the button look and the timer: checking starts a new
        // timer, unchecking cancels it.
        binding.btnPlay.addOnCheckedChangeListener( new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                Log.d( TAG, " " + isChecked );
                if (isChecked) {
                    binding.btnPlay.setIconResource( R.drawable.ic_pause );
                    binding.btnPlay.setText( R.string.pause );
                    gameView.play();
                } else {
                    binding.btnPlay.setIconResource( R.drawable.ic_play );
                    binding.btnPlay.setText( R.string.play );
                    gameView.pause();
                }
            }
        } );


        // Posted so init runs after the view has been laid out, because init derives every size
        // from getWidth(), which is 0 before layout.
        gameView.post( new Runnable() {
            @Override
            public void run() {
                gameView.init( 2 );
            }
        } );
    }

    class GameView extends View {
        /**
         * Guards onDraw so nothing is drawn until init has built the rects, paints, digit array
         * and text layout.
         */
        private boolean initialized = false;
        /**
         * count is the number of digit columns; format is the base and also the number of blocks
         * stacked in each column.
         */
        int count = 8;
        int format = 2;

        RectF cellRect;
        RectF blockRect;
        Paint rectStrokePaint;
        Paint rectCellStrokePaint;
        Paint fillPaint;
        TextPaint rectNumberPaint;
        float numberBaseline;
        StaticLayout staticLayout;
        RectF stepNumberRect;
        TextPaint stepNumberPaint;
        int stepCounter;
        float stepNumberBaseline;
        int[] numbers;
        /**
         * Indexed by digit value, 0 to 15, which covers every base the spinner offers.
         */
        String[] numberCharacters = {
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"
        };

        float rectWidth;
        float rectHeight;
        float spaceWidth;
        float offsetX;
        float offsetY;
        float perHeight;

        public GameView(Context context) {
            super( context );
            rectStrokePaint = PaintUtils.createStrokePaint( ContextCompat.getColor( getContext(), R.color.black ), getResources().getDimensionPixelOffset( R.dimen.dp1 ) );
            rectCellStrokePaint = PaintUtils.createStrokePaint( ContextCompat.getColor( getContext(), R.color.black ), getResources().getDimensionPixelOffset( R.dimen.dp3 ) );
            fillPaint = PaintUtils.createFillPaint( ContextCompat.getColor( getContext(), R.color.yellow ) );
        }

        /**
         * Sizes come from the content width. Base 2 has 8 columns of width w and 7 gaps of w/2, so
         * 11.5w fills the width and offsetX is 0. Bases 8 and 10 have 4 columns and 5 gaps of w,
         * so 9w, with offsetX one gap. Base 16 uses fixed dp64 columns and splits the rest into 3
         * equal gaps.
         */
        public void init(int format) {
            stepCounter = 0;
            this.format = format;
            if (format == 10) {
                // 十进制
                count = 4;
                rectWidth = (getWidth() - getPaddingStart() - getPaddingEnd()) / 9f;
                spaceWidth = rectWidth;
                rectHeight = rectWidth * 5;
                offsetX = spaceWidth;
                offsetY = dp64;
                // Base 10 columns are 5w tall, so each of the 10 blocks is w/2 tall.
                perHeight = rectHeight / (float) format;
            } else if (format == 8) {
                // 八进制
                count = 4;
                rectWidth = (getWidth() - getPaddingStart() - getPaddingEnd()) / 9f;
                spaceWidth = rectWidth;
                rectHeight = rectWidth * 5;
                offsetX = spaceWidth;
                offsetY = dp64;
                perHeight = rectHeight / (float) format;
            } else if (format == 2) {
                // 二进制
                count = 8;
                rectWidth = (getWidth() - getPaddingStart() - getPaddingEnd()) / 11.5f;
                spaceWidth = rectWidth / 2f;
                rectHeight = rectWidth * 2;
                offsetX = 0;
                offsetY = dp64;
                // Binary columns are 2w tall with two blocks, each w tall.
                perHeight = rectHeight / format;
            } else if (format == 16) {
                // 十六进制
                count = 2;
                rectWidth = dp64;
                spaceWidth = (getWidth() - getPaddingEnd() - getPaddingStart() - rectWidth * count) / (count + 1f);
                rectHeight = rectWidth * 4;
                offsetX = spaceWidth;
                offsetY = dp64;
                // Base 16 gives 4 × dp64 / 16, so each block is dp64/4 tall.
                perHeight = rectHeight / (float) format;
            }
            // Both rects sit at the origin; onDraw translates the canvas to each column and block
            // instead of moving the rects.
            cellRect = new RectF( 0, 0, rectWidth, rectHeight );
            blockRect = new RectF( 0, 0, rectWidth, perHeight );
            numbers = new int[count];

            // Text is 60% of the block height with its baseline centred in blockRect, so the digit
            // label fits inside the top block.
            rectNumberPaint = PaintUtils.createTextPaint( ContextCompat.getColor( getContext(), R.color.black ), Paint.Align.CENTER, 0.6f * perHeight );
            rectNumberPaint.setFakeBoldText( true );
            numberBaseline = PaintUtils.getBaselineY( blockRect, rectNumberPaint );

            // The columns are drawn from offsetY = dp64 and end at dp64 + rectHeight, so this rect
            // starts dp32 below them and is dp64 tall across the full view width.
            stepNumberRect = new RectF( 0, cellRect.height() + dp32 + dp64, getWidth(), cellRect.height() + dp32 + dp64 + dp64 );
            stepNumberPaint = PaintUtils.createTextPaint( ContextCompat.getColor( getContext(), R.color.black ), Paint.Align.LEFT, stepNumberRect.height() * 0.5f );
            stepNumberBaseline = PaintUtils.getBaselineY( stepNumberRect, stepNumberPaint );
            // calcCounterStr needs stepNumberPaint and the numbers array, so it must come after
            // both are created.
            calcCounterStr();
            initialized = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw( canvas );
            if (initialized) {
                canvas.save();
                // Row j = 0 is the label row and is never filled. A digit d fills the blocks where
                // d > format − j − 1; for base 8 and d = 3, that holds for j = 5, 6 and 7, the
                // bottom three blocks.
                canvas.translate( getPaddingStart() + offsetX, getPaddingTop() + offsetY );
                for (int j = 0; j < format; j++) {
                    for (int i = 0; i < count; i++) {
                        canvas.save();
                        // Column i shows numbers[count − i − 1], so the leftmost column holds the
                        // most significant digit.
                        canvas.translate( i * (rectWidth + spaceWidth), j * perHeight );
                        if (j > 0) {
                            if (numbers[count - i - 1] > format - j - 1) {
                                canvas.drawRect( blockRect, fillPaint );
                            }
                        }
                        canvas.drawRect( blockRect, rectStrokePaint );
                        canvas.restore();
                    }
                }

                // Second pass draws the thick column outline over the thin block lines, plus the
                // digit label in the top block.
                for (int i = 0; i < count; i++) {
                    canvas.save();
                    canvas.translate( i * (rectWidth + spaceWidth), 0 );
                    canvas.drawRect( cellRect, rectCellStrokePaint );
                    canvas.drawText( numberCharacters[numbers[count - i - 1]], blockRect.centerX(), numberBaseline, rectNumberPaint );
                    canvas.restore();
                }
                canvas.restore();

                canvas.save();
                // The canvas was restored to the view origin, so padding is added again;
                // stepNumberRect.top already includes the dp64 offset.
                canvas.translate( getPaddingStart() + stepNumberRect.left, getPaddingTop() + stepNumberRect.top );
                staticLayout.draw( canvas );
                canvas.restore();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN steps the counter, so each touch advances it once however the
            // gesture continues.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startCounter();
            }
            return super.onTouchEvent( event );
        }

        Timer timer;
        TimerTask timerTask;

        /**
         * The null check covers a pause before any play. A cancelled Timer cannot schedule again,
         * which is why play always builds a new one.
         */
        private void pause() {
            if (timer != null && timerTask != null) {
                timer.cancel();
                timerTask.cancel();
            }
        }

        private void play() {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread, not the UI thread, so the step is done on the
                    // UI thread, the same thread that switches base and handles touches.
                    getActivity().runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            stepCounter++;
                            // There are format^count values in total: 256 for base 2 (0 to 255),
                            // 4096 for base 8, 10000 for base 10 and 256 for base 16. After the
                            // largest value the counter goes back to 0.
                            if (stepCounter > Math.pow( format, count ) - 1) {
                                stepCounter = 0;
                            }
                            calcCounterStr();
                            Log.d( TAG, "count++" );
                            invalidate();
                        }
                    } );
                }
            };
            // The first tick runs with no delay, then one every 500 ms.
            timer.schedule( timerTask, 0, 500 );
        }

        /**
         * Same step as a timer tick, but called directly on the UI thread from onTouchEvent.
         */
        private void startCounter() {
            stepCounter++;
            if (stepCounter > Math.pow( format, count ) - 1) {
                stepCounter = 0;
            }
            calcCounterStr();
            invalidate();
        }

        private void calcCounterStr() {
            String str = "";
            // spans of the two base subscripts in the text
            int sourceBaseStart = 0, sourceBaseEnd = 0, targetBaseStart = 0, targetBaseEnd = 0;
            if (format == 2) {
                // The width field pads on the left with spaces to count characters, then the
                // spaces become zeros; for 5 this gives "101", then "     101", then "00000101".
                // The wrap keeps the value within count digits.
                String binaryStr = String.format( Locale.getDefault(), "%" + count + "s", Integer.toBinaryString( stepCounter ) ).replaceAll( " ", "0" );
                str = MessageFormat.format( "{0}10  ->  {1}2", String.valueOf( stepCounter ), binaryStr );
                // The source subscript "10" directly follows the decimal digits, so it starts at
                // their length and spans 2 characters.
                sourceBaseStart = String.valueOf( stepCounter ).length();
                sourceBaseEnd = sourceBaseStart + 2;
                // The base suffix is the last character; for 5 the text is "510  ->  000001012",
                // 18 characters long, so the suffix "2" is at 17.
                targetBaseStart = str.length() - 1;
                targetBaseEnd = targetBaseStart + 1;
            } else if (format == 8) {
                String octalStr = String.format( "%" + count + "s", Integer.toOctalString( stepCounter ) ).replaceAll( " ", "0" );
                str = MessageFormat.format( "{0}10  ->  {1}8", String.valueOf( stepCounter ), octalStr );
                sourceBaseStart = String.valueOf( stepCounter ).length();
                sourceBaseEnd = sourceBaseStart + 2;
                targetBaseStart = str.length() - 1;
                targetBaseEnd = targetBaseStart + 1;
            } else if (format == 10) {
                str = MessageFormat.format( "{0}10  ->  {1}10", String.valueOf( stepCounter ), String.valueOf( stepCounter ) );
                sourceBaseStart = String.valueOf( stepCounter ).length();
                sourceBaseEnd = sourceBaseStart + 2;
                // The base 10 suffix is "10", so it spans the last two characters; base 16 does
                // the same for "16".
                targetBaseStart = str.length() - 2;
                targetBaseEnd = targetBaseStart + 2;
            } else if (format == 16) {
                String hexStr = String.format( "%" + count + "s", Integer.toHexString( stepCounter ) ).replaceAll( " ", "0" ).toUpperCase();
                str = MessageFormat.format( "{0}10  ->  {1}16", String.valueOf( stepCounter ), hexStr );
                sourceBaseStart = String.valueOf( stepCounter ).length();
                sourceBaseEnd = sourceBaseStart + 2;
                targetBaseStart = str.length() - 2;
                targetBaseEnd = targetBaseStart + 2;
            }
            // Each subscript gets two spans, one that lowers it and one that shrinks it to 60%
            // size.
            SpannableString spannableString = new SpannableString( str );
            spannableString.setSpan( new SubScriptSpan(), sourceBaseStart, sourceBaseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannableString.setSpan( new RelativeSizeSpan(0.6f), sourceBaseStart, sourceBaseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannableString.setSpan( new SubScriptSpan(), targetBaseStart, targetBaseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannableString.setSpan( new RelativeSizeSpan(0.6f), targetBaseStart, targetBaseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

            int width = getWidth();
            // StaticLayout.Builder exists only from API 23 (M), so older devices use the
            // constructor. Both wrap to the view width and centre the text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                staticLayout = StaticLayout.Builder.obtain( spannableString, 0, spannableString.length(), stepNumberPaint, width ).setAlignment( Layout.Alignment.ALIGN_CENTER ).build();
            } else {
                staticLayout = new StaticLayout( spannableString, stepNumberPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 1f, false );
            }


            // split the counter into digits of the current base, least significant first
            int index = 0;
            // For base 16 and a counter of 200, the loop gives numbers[0] = 8 and numbers[1] = 12
            // (200 = 12 × 16 + 8), so the columns read "C8".
            int s = stepCounter;
            while (index < count) {
                numbers[index] = s % format;
                s = s / format;
                index++;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's timer is stopped with the view, since a recreated view gets a new GameView.
        // onDestroyView also runs before onDestroy, so ticks do not keep calling getActivity()
        // after the fragment is gone.
        gameView.pause();
    }
}
