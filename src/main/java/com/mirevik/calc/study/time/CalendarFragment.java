/*
 * Shows a whole year as a 3 by 4 grid of month blocks, drawn by an inner custom view, with a
 * footer row in each month that marks moon phases. Three year buttons keep the shown year as their
 * label text. Each click reads that label, rewrites all three labels and the title, and runs the
 * view's init again for the new year. init recomputes every size from the view's laid-out width,
 * fetches the year's moon-phase dates, precomputes day cells and text baselines, then requests a
 * layout so onMeasure can report the height derived there.
 */
package com.mirevik.calc.study.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.databinding.FragmentDateCalendarBinding;
import com.mirevik.calc.study.time.moon.MoonPhaseFinder;
import com.mirevik.calc.study.time.moon.PhaseDate;
import com.mirevik.protocal.R;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFragment extends Fragment {
    private FragmentDateCalendarBinding binding;
    private VVCalendar vvCalendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDateCalendarBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        binding.btnCurrentYear.setOnClickListener(v->{
            int year = Calendar.getInstance().get(Calendar.YEAR);
            binding.btnCurrentYear.setText(String.valueOf(year));
            binding.btnPreviousYear.setText(String.valueOf(year - 1));
            binding.btnNextYear.setText(String.valueOf(year + 1));
            vvCalendar.init(Calendar.MONDAY, year);
            binding.tvYear.setText(String.valueOf(year));
        });
        binding.btnPreviousYear.setOnClickListener(v->{
            // The middle button's label is the only record of the shown year, so the new year is
            // parsed from it. For example, label 2024 gives 2023 here, and the labels become 2023,
            // 2022 and 2024.
            int year = Integer.parseInt(binding.btnCurrentYear.getText().toString()) - 1;
            binding.btnCurrentYear.setText(String.valueOf(year));
            binding.btnPreviousYear.setText(String.valueOf(year - 1));
            binding.btnNextYear.setText(String.valueOf(year + 1));
            vvCalendar.init(Calendar.MONDAY, year);
            binding.tvYear.setText(String.valueOf(year));
        });
        binding.btnNextYear.setOnClickListener(v->{
            int year = Integer.parseInt(binding.btnCurrentYear.getText().toString()) + 1;
            binding.btnCurrentYear.setText(String.valueOf(year));
            binding.btnPreviousYear.setText(String.valueOf(year - 1));
            binding.btnNextYear.setText(String.valueOf(year + 1));
            vvCalendar.init(Calendar.MONDAY, year);
            binding.tvYear.setText(String.valueOf(year));
        });

        // Initial state is the device's current year, shown in the title and as the middle label
        // that the click handlers read back.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        binding.btnCurrentYear.setText(String.valueOf(year));
        binding.btnPreviousYear.setText(String.valueOf(year - 1));
        binding.btnNextYear.setText(String.valueOf(year + 1));
        binding.tvYear.setText(String.valueOf(year));
        // The view is built in code and appended to the root with match_parent width (-1) and
        // wrap_content height (-2), so its height comes from onMeasure.
        vvCalendar = new VVCalendar(getContext());
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp16);
        vvCalendar.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
       binding.llRoot.addView(vvCalendar, layoutParams);
       // The first init is posted because drawWidth comes from getWidth(), which is 0 until the
       // view has been laid out.
       vvCalendar.post(()-> vvCalendar.init(Calendar.MONDAY, year));
    }

    /**
     * Builds phase lists keyed 1 to 12, each holding the four phase dates found after midnight on
     * the first of that month in the device's time zone. The PhaseDate index 0 to 3 follows the
     * finder called: new, first quarter, full, three-quarter.
     */
    private Map<Integer, List<PhaseDate>> getPhaseDates(final int year){
        ZonedDateTime zonedDateTime = ZonedDateTime.of(year, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault());
        Map<Integer, List<PhaseDate>> map = new HashMap<>();
        for (int i = 1; i <= 12; i++){
            List<PhaseDate> dates = new ArrayList<>();
            dates.add(new PhaseDate(0, MoonPhaseFinder.findNewMoonFollowing(zonedDateTime)));
            dates.add(new PhaseDate(1, MoonPhaseFinder.findFirstQuarterMoonFollowing(zonedDateTime)));
            dates.add(new PhaseDate(2, MoonPhaseFinder.findFullMoonFollowing(zonedDateTime)));
            dates.add(new PhaseDate(3, MoonPhaseFinder.findThreeQuarterMoonFollowing(zonedDateTime)));
            dates.sort((o1, o2) -> (o1.getZonedDateTime().isAfter(o2.getZonedDateTime()) ? 0 : -1));

            map.put(i, dates);
            // Moves the search start to the first of the next month.
            zonedDateTime = zonedDateTime.plusMonths(1);
        }

        return map;
    }

    /**
     * Draws the year from state computed in init, so nothing is drawn until init has run with a
     * non-zero width.
     */
    class VVCalendar extends View{
        float drawWidth, drawHeight, space;
        float dayHeight, dayWidth, monthHeight, monthWidth, monthHeadHeight, monthWeekNamesHeight, monthFootHeight;
        /**
         * Gates onDraw, because paints, rectangles and the phase map are null until init.
         */
        boolean initialized = false;
        /**
         * The year grid is 3 columns by 4 rows of months, and each month grid is 7 columns by 6
         * rows, giving 42 day cells.
         */
        int columnSize = 3, rowSize = 4;
        int monthContentColumnSize = 7, monthContentRowSize = 6;
        /**
         * Per month, the first and last cell index that holds a day; cells outside this range stay
         * blank.
         */
        int[] startIndexInMonth = new int[12], endIndexInMonth = new int[12];
        /**
         * Day-cell rectangles per month, in month-local coordinates below the week-name row;
         * baselineDays is filled only for cells that hold a day.
         */
        RectF[][] rectDays = new RectF[12][monthContentColumnSize * monthContentRowSize];
        float[][] baselineDays = new float[12][monthContentColumnSize * monthContentRowSize];
        String[] weekNames = new String[7];
        String[] monthNames = new String[12];
        float baselineWeek, baselineFoot, baselineMonth;
        /**
         * Shared by all months: each month is drawn after the canvas is translated to that month's
         * top-left corner.
         */
        RectF rectHead, rectWeekName, rectFoot, rectMonth;
        Map<Integer, List<PhaseDate>> map;

        private boolean showDayGridLine = false;
        private boolean showMonthBigView = false;
        /**
         * clickMonth is true from a press until the finger moves; clickMonthIndex is the month
         * under the press.
         */
        private boolean clickMonth = false;
        private int clickMonthIndex = 0;

        Paint linePaint;
        Paint fillPaint;
        TextPaint textPaintDay, textPaintWeek, textPaintMonth;

        public VVCalendar(Context context) {
            super(context);
        }

        /**
         * Must run after layout. Example of the size chain: with drawWidth 1000 px and space 40
         * px, monthWidth = (1000 - 80) / 3 ≈ 306.7, dayWidth ≈ 43.8 and dayHeight ≈ 32.9. A month
         * is head 1.5 + week names 1 + six rows + foot 1 = 9.5 day heights ≈ 312.1, and drawHeight
         * covers 4 months plus 3 gaps.
         */
        public void init(final int firstDayOfWeek, final int year){
            map = getPhaseDates(year);
            drawWidth = getWidth() - getPaddingEnd() - getPaddingStart();
            space = getResources().getDimensionPixelOffset(R.dimen.dp16);
            monthWidth = (drawWidth - (columnSize - 1) * space) / columnSize;
            dayWidth = monthWidth / monthContentColumnSize;
            dayHeight = dayWidth * 0.75f;
            monthFootHeight = monthWeekNamesHeight = dayHeight;
            monthHeadHeight = dayHeight * 1.5f;
            monthHeight = dayHeight + monthWeekNamesHeight + monthContentRowSize * dayHeight + monthHeadHeight;
            drawHeight = monthHeight * rowSize + (rowSize - 1) * space;

            // Month labels are indexed by 0-based month, and drawMonth reads entries 0 to 11.
            monthNames = getResources().getStringArray(com.mirevik.calc.practice.R.array.month_full);
            linePaint = PaintUtils.createStrokePaint(Color.BLACK, 1f);
            fillPaint = PaintUtils.createFillPaint(Color.BLACK);
            textPaintDay = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, dayHeight * 0.6f);
            textPaintWeek = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, monthWeekNamesHeight * 0.6f);
            textPaintMonth = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, monthHeadHeight * 0.6f);

            // Column 0 is the chosen first weekday. Only SUNDAY switches the order; any other
            // value gives a Monday-first header.
            if (firstDayOfWeek == Calendar.SUNDAY){
                weekNames[0] = "SU";
                weekNames[1] = "MO";
                weekNames[2] = "TU";
                weekNames[3] = "WE";
                weekNames[4] = "TH";
                weekNames[5] = "FR";
                weekNames[6] = "SA";
            }else {
                weekNames[0] = "MO";
                weekNames[1] = "TU";
                weekNames[2] = "WE";
                weekNames[3] = "TH";
                weekNames[4] = "FR";
                weekNames[5] = "SA";
                weekNames[6] = "SU";
            }

            // The head sits at the top, the week names below it and the foot at the bottom; the
            // six day rows fill the space between week names and foot.
            rectMonth = new RectF(0, 0, monthWidth, monthHeight);
            rectHead = new RectF(0, 0, monthWidth, monthHeadHeight);
            rectWeekName = new RectF(0, monthHeadHeight, monthWidth, monthHeadHeight + monthWeekNamesHeight);
            rectFoot = new RectF(0, monthHeight - monthFootHeight, monthWidth, monthHeight);
            baselineMonth = PaintUtils.getBaselineY(rectHead, textPaintMonth);
            baselineWeek = PaintUtils.getBaselineY(rectWeekName, textPaintWeek);
            baselineFoot = PaintUtils.getBaselineY(rectFoot, textPaintWeek);

            //generate date rectangle in month grid
            for (int month = 0; month < 12; month++){
                // A fresh Calendar per month; setting the day to 1 makes DAY_OF_WEEK give the
                // weekday of the 1st.
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(firstDayOfWeek);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, 1);

                // Offset of the 1st from the week start, kept in 0..6 by adding 7 before the
                // modulo. With Monday (2) first, a month starting on Wednesday (4) gives 2, and
                // one starting on Sunday (1) gives (1 - 2 + 7) % 7 = 6.
                startIndexInMonth[month] = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
                // Index of the month's last day, at most 6 + 31 - 1 = 36, which fits in the 42
                // cells.
                endIndexInMonth[month] = startIndexInMonth[month] + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;

                for (int i = 0; i < monthContentRowSize; i++){
                    for (int j = 0; j < monthContentColumnSize; j++){
                        int index = i * monthContentColumnSize + j;
                        // Every cell gets a rectangle, blanks included, so the optional grid lines
                        // can outline all 42.
                        rectDays[month][index] = new RectF(j * dayWidth, i * dayHeight + rectWeekName.bottom, (j + 1) * dayWidth, (i + 1) * dayHeight + rectWeekName.bottom);
                        if (index >= startIndexInMonth[month] && index <= endIndexInMonth[month]){
                            baselineDays[month][index] = PaintUtils.getBaselineY(rectDays[month][index], textPaintDay);
                        }
                    }
                }
            }
            // requestLayout makes onMeasure report the new drawHeight, and invalidate redraws the
            // new year.
            initialized = true;
            requestLayout();
            invalidate();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    clickMonthIndex = getMonthIndex(event.getX(), event.getY());
                    clickMonth = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    clickMonth = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // A release clears the flag if it was set. Otherwise the flag is set only for
                    // an unmoved press on an index from 0 to 11.
                    if (showMonthBigView){
                        showMonthBigView = false;
                    }else{
                        if (clickMonth && clickMonthIndex >= 0 && clickMonthIndex <= 11){
                            Log.d("", "index " + clickMonthIndex);
                            showMonthBigView = true;
                        }
                    }
                    invalidate();
                    // Calling performClick on release lets standard click and accessibility
                    // handling see the tap.
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Example: width 1080 and height 1600 give integer cells of 360 by 400, so a touch at
         * (500, 900) maps to column 1, row 2 and index 7.
         */
        private int getMonthIndex(final float x, final float y){
            // The cells are computed from the full view width and height, padding and gaps
            // included, so a cell only roughly matches the drawn block.
            int col = (int)(x / (getWidth() / columnSize));
            int row = (int)(y / (getHeight() / rowSize));
            return row * columnSize + col;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized){
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                for (int i = 0; i < rowSize; i++){
                    for (int j = 0; j < columnSize; j++){
                        // The month index runs across rows, so the top row holds months 0 to 2;
                        // each block is offset by its size plus the gap.
                        drawMonth(canvas, i * columnSize + j, j * (monthWidth + space), i * (monthHeight + space), 1);
                    }
                }
                canvas.restore();
            }
        }

        private void drawMonth(Canvas canvas, final int month, final float x, final float y, final float scale){
            canvas.save();
            canvas.translate(x, y);

            canvas.drawRect(rectHead, linePaint);
            canvas.drawRect(rectWeekName, linePaint);
            canvas.drawRect(rectFoot, linePaint);
            canvas.drawRect(rectMonth, linePaint);
            canvas.drawText(monthNames[month], monthWidth / 2, baselineMonth, textPaintMonth);

            for (int i = 0; i < 7; i++){
                // Centers each name in one seventh of the month width, which matches the day
                // columns.
                canvas.drawText(weekNames[i], monthWidth / 7  / 2 + monthWidth / 7 * i, baselineWeek, textPaintWeek);
            }
            // Day numbers count up only over cells in the start-to-end range, so the first filled
            // cell shows 1.
            int count = 1;
            for(int i = 0; i < monthContentRowSize; i++){
                for (int j = 0; j < monthContentColumnSize; j++){
                    final int index = i * monthContentColumnSize + j;
                    if (showDayGridLine){
                        canvas.drawRect(rectDays[month][index] , linePaint);
                    }
                    if (index >= startIndexInMonth[month] && index <= endIndexInMonth[month]){
                        canvas.drawText(String.valueOf(count++), rectDays[month][index].centerX(), baselineDays[month][index], textPaintDay);
                    }
                }
            }
            // The map is keyed 1 to 12, hence month + 1. The footer is split into equal slots, one
            // per phase date.
            int span = map.get(month + 1).size();
            float spanWidth = monthWidth / span;
            // Each phase icon is a circle with a radius of a quarter of the foot height, centered
            // at spanWidth / 2 - radius in its slot. Its date number is drawn to the right, at
            // spanWidth / 2 + 2 * radius.
            float radius = monthFootHeight / 4;
            for (int i = 0; i < span; i++){
                PhaseDate phaseDate = map.get(month + 1).get(i);
                if (phaseDate.getIndex() == 0){
                    canvas.drawCircle(spanWidth / 2 - radius + spanWidth * i, rectFoot.centerY(), radius, fillPaint);
                }else if (phaseDate.getIndex() == 1){
                    // The arc's bounds match the icon circle; starting at 90 degrees (bottom) and
                    // sweeping 180 clockwise fills the left half.
                    canvas.drawArc(spanWidth / 2 - radius * 2 + spanWidth * i, rectFoot.centerY() - radius, spanWidth / 2 + spanWidth * i, rectFoot.centerY() + radius, 90, 180, true, fillPaint);
                }else if (phaseDate.getIndex() == 2){
                    // full moon: outline only
                }else {
                    // Starting at 270 degrees (top) and sweeping 180 clockwise fills the right
                    // half.
                    canvas.drawArc(spanWidth / 2 - radius * 2 + spanWidth * i, rectFoot.centerY() - radius, spanWidth / 2 + spanWidth * i, rectFoot.centerY() + radius, 270, 180, true, fillPaint);
                }
                // Drawn after the fill for every phase, so each icon gets the same border.
                canvas.drawCircle(spanWidth / 2 - radius  + spanWidth * i, rectFoot.centerY(), radius, linePaint);
                canvas.drawText(String.valueOf(phaseDate.getZonedDateTime().getDayOfMonth()), spanWidth / 2 + radius * 2 + spanWidth * i, baselineFoot, textPaintWeek);
            }
            canvas.restore();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(widthSize, (int)drawHeight + getPaddingTop() + getPaddingBottom());
        }
    }
}
