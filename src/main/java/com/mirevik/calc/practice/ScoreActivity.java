/*
 * Shows a line chart of correct, wrong and total answer counts for one score type, with a seek bar
 * that chooses how far back to look. onCreate styles the chart and axes, reads the score type from
 * the intent and starts a ReadData task, and each release of the seek bar starts another one.
 * ReadData queries the database off the main thread for a date window and, for most ranges,
 * reduces the records to the best one per day, week or month through mergeScoreData. It then
 * builds three data sets and x-axis labels, and on the main thread swaps in a label formatter,
 * rescales the y axes and redraws. The static colors and lineNames arrays are filled in onCreate
 * and read by the task, so they must be set before any task runs.
 */
package com.mirevik.calc.practice;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mirevik.calc.practice.data.AppDatabase;
import com.mirevik.calc.practice.data.ScoreData;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScoreActivity extends AdActivity {
    static final private String TAG = ScoreActivity.class.getSimpleName();

    /**
     * Bucket sizes for mergeScoreData: DAY, WEEK and MONTH keep one record per bucket, while
     * ReadData uses ALL only to label points by their index.
     */
    static final private String MERGE_DATE_TYPE_DAY = "DAY";
    static final private String MERGE_DATE_TYPE_WEEK = "WEEK";
    static final private String MERGE_DATE_TYPE_MONTH = "MONTH";
    static final private String MERGE_DATE_TYPE_ALL = "ALL";

    /**
     * Range keys passed to ReadData; each one also fixes the bucket size and the label style for
     * that load.
     */
    static final private String DATE_TODAY = "DATE_TODAY";
    static final private String DATE_RECENT_7 = "DATE_RECENT_7";
    static final private String DATE_RECENT_30 = "DATE_RECENT_30";
    static final private String DATE_RECENT_HALF_YEAR = "DATE_RECENT_HALF_YEAR";
    static final private String DATE_ALL = "DATE_ALL";

    /**
     * Indexed by seek-bar progress, so the bar's positions must run 0 to 4 in this order; the
     * data_time_names array is indexed the same way for logging.
     */
    static final private String[] dateTypes = {DATE_TODAY, DATE_RECENT_7, DATE_RECENT_30, DATE_RECENT_HALF_YEAR, DATE_ALL};

    /**
     * Static so that the static ReadData task can read them; indexes 0, 1 and 2 are the correct,
     * wrong and total lines, in that order.
     */
    private static int[] colors;
    private static String[] lineNames;
    private String name;
    private String scoreName;
    /**
     * Chart and axis handles are kept as fields so that ReadData can relabel and rescale them
     * after each load.
     */
    private LineChart lineChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    /**
     * Collapses records into one per calendar bucket, keyed by the formatted date, and keeps the
     * record with the highest getScore(). Because the test is strict, a tie keeps the record seen
     * first: scores 70, 90, 90 on one day keep the first 90 record. The result is sorted by date
     * ascending because HashMap iteration order is unspecified, and chart x positions follow list
     * order.
     */
    private static List<ScoreData> mergeScoreData(List<ScoreData> dataList, String mergeDateType) {
        List<ScoreData> data = new ArrayList<>();
        Map<String, ScoreData> map = new HashMap<>();
        switch (mergeDateType) {
            case MERGE_DATE_TYPE_DAY:
                SimpleDateFormat simpleDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                for (ScoreData d : dataList) {
                    String format = simpleDayFormat.format(d.getDate());
                    if (map.containsKey(format)) {
                        if (d.getScore() > map.get(format).getScore()) {
                            map.put(format, d);
                        }
                    } else {
                        map.put(format, d);
                    }
                }
                break;
            case MERGE_DATE_TYPE_WEEK:
                // The key is the year followed by the week-of-year, with week numbering taken from
                // the default locale.
                SimpleDateFormat simpleWeekFormat = new SimpleDateFormat("yyyyw", Locale.getDefault());
                for (ScoreData d : dataList) {
                    String format = simpleWeekFormat.format(d.getDate());
                    if (map.containsKey(format)) {
                        if (d.getScore() > map.get(format).getScore()) {
                            map.put(format, d);
                        }
                    } else {
                        map.put(format, d);
                    }
                }
                break;
            case MERGE_DATE_TYPE_MONTH:
                SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                for (ScoreData d : dataList) {
                    String format = simpleMonthFormat.format(d.getDate());
                    if (map.containsKey(format)) {
                        if (d.getScore() > map.get(format).getScore()) {
                            map.put(format, d);
                        }
                    } else {
                        map.put(format, d);
                    }
                }
                break;
            // ALL adds nothing to the map, so the result would be empty; the DATE_TODAY path skips
            // merging instead of passing this type.
            case MERGE_DATE_TYPE_ALL:
                break;
        }
        for (String k : map.keySet()) {
            data.add(map.get(k));
        }
        // List.sort needs API level N; older devices use Collections.sort with the same date
        // comparator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data.sort(new Comparator<ScoreData>() {
                @Override
                public int compare(ScoreData o1, ScoreData o2) {
                    return o1.getDate().compareTo(o2.getDate());
                }
            });
        } else {
            Collections.sort(data, new Comparator<ScoreData>() {
                @Override
                public int compare(ScoreData o1, ScoreData o2) {
                    return o1.getDate().compareTo(o2.getDate());
                }
            });
        }

        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        setToolbarTitle(R.string.title_score_activity);

        // Filled here before any ReadData runs, since doInBackground reads them to color and name
        // the three lines.
        colors = new int[]{ContextCompat.getColor(this, R.color.green), ContextCompat.getColor(this, R.color.red), ContextCompat.getColor(this, R.color.blue)};
        lineNames = new String[]{getString(R.string.right), getString(R.string.wrong), getString(R.string.total)};
        // Used only to log the range name under the thumb while dragging.
        final String[] names = getResources().getStringArray(R.array.data_time_names);
        lineChart = findViewById(R.id.line_chart);
        IndicatorSeekBar skbTime = findViewById(R.id.skb_time);
        skbTime.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                Log.d(TAG, names[seekParams.progress]);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // don't care
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Reloads only when the thumb is released, not at every step while seeking. Each
                // release starts a fresh task, so highScore restarts from zero.
                new ReadData(ScoreActivity.this).execute(scoreName, dateTypes[seekBar.getProgress()]);
            }
        });

        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getDescription().setEnabled(true);
        lineChart.getDescription().setText(getString(R.string.app_name));
        lineChart.getDescription().setTextSize(getResources().getDimension(R.dimen.sp6));
        lineChart.getDescription().setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        lineChart.getDescription().setYOffset(-12);
        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(2);
        lineChart.setBorderColor(Color.BLACK);

        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        // Y scaling is off so the y range stays as ReadData sets it; only the x direction can be
        // zoomed.
        lineChart.setScaleYEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(true);

        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        // Shown until the first ReadData sets data on the chart.
        lineChart.setNoDataText(getString(R.string.no_data));
        lineChart.setNoDataTextColor(Color.BLACK);
        lineChart.setScaleXEnabled(true);

        // pinch zoom, limited to the axes enabled for scaling
        lineChart.setPinchZoom(true);

        lineChart.setTouchEnabled(true);
        // Both selection callbacks are empty, so taps on points trigger no extra action.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });

        lineChart.setDrawGridBackground(false);
        MyMarkerView mv = new MyMarkerView(this, R.layout.chart_line_custom_marker_view);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(getResources().getDimension(R.dimen.sp6));
        legend.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        xAxis = lineChart.getXAxis();
        xAxis.setTextSize(getResources().getDimension(R.dimen.sp6));
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        xAxis.setGridLineWidth(2f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);

        // Placeholder labels for use before data arrives. ReadData replaces this formatter with
        // one built from the loaded dates.
        final String[] xLabels = new String[]{"1", "2", "3", "4",};
        IndexAxisValueFormatter xAxisFormatter = new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return xLabels[(int) value];
            }
        };
        // Granularity 1 keeps labels on whole positions, so each value cast to int matches one
        // entry index.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        // Initial range of 0 to 40. ReadData resets the maximum to 1.3 times the largest total.
        leftAxis.setAxisMaximum(40f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(getResources().getDimension(R.dimen.sp6));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(false);

        rightAxis = lineChart.getAxisRight();
        // The right axis is hidden, though ReadData still sets its maximum along with the left
        // one.
        rightAxis.setEnabled(false);

        // scoreName selects which records are loaded; name is only shown as the heading text.
        scoreName = getIntent().getStringExtra("scoreName");
        name = getIntent().getStringExtra("name");

        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(name);

        // The first load uses the seek bar's initial position and runs after colors and lineNames
        // are set.
        new ReadData(this).execute(scoreName, dateTypes[skbTime.getProgress()]);
    }

    @Override
    public void onBackPressed() {
        // After finish(), the slide animation replaces the default transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Loads and shapes the chart data off the main thread. It holds the activity weakly so that a
     * pending task does not keep a closed screen alive, and both phases stop if the activity is
     * gone or finishing. xLabels and highScore are written in doInBackground and read in
     * onPostExecute; each load makes a new instance, so neither carries over between loads.
     */
    private static class ReadData extends AsyncTask<String, Void, ArrayList<ILineDataSet>> {
        private WeakReference<ScoreActivity> scoreActivityWeakReference;
        private String[] xLabels;
        /**
         * Largest correct-plus-incorrect total seen in this load. It starts at 0 and sets the
         * y-axis maximum.
         */
        private float highScore = 0f;

        /**
         * Shows point values as whole numbers, so 7.0 is drawn as 7.
         */
        ValueFormatter integerValueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format(Locale.getDefault(), "%.0f", value);
            }
        };

        ReadData(ScoreActivity context) {
            scoreActivityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPostExecute(ArrayList<ILineDataSet> list) {
            ScoreActivity activity = scoreActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // With no records, or only zero totals, the maximum would collapse to 0, so a default
            // of 30 gives a 0 to 39 axis.
            if (highScore == 0f) {
                highScore = 30f;
            }
            // Maps an x position to the label built for that entry. Positions outside 0 to length
            // minus 1, which can come up at the axis edges or with an empty list, get empty text
            // instead of an index error.
            IndexAxisValueFormatter xAxisFormatter = new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    Log.d(TAG, "getFormattedValue " + value);
                    if (value < 0 || value >= xLabels.length) return "";
                    return xLabels[(int) value];
                }
            };
            activity.xAxis.setGranularity(1f);
            activity.xAxis.setValueFormatter(xAxisFormatter);
            // Leaves 30 percent headroom over the largest total; for example, a total of 20 gives
            // a maximum of 26.
            activity.leftAxis.setAxisMaximum(highScore * 1.3f);
            activity.rightAxis.setAxisMaximum(highScore * 1.3f);

            LineData lineData = new LineData(list);
            activity.lineChart.setData(lineData);

            // Notifying the data and then the chart recomputes the min, max and offsets before
            // invalidate redraws.
            activity.lineChart.getData().notifyDataChanged();
            activity.lineChart.notifyDataSetChanged();
            activity.lineChart.invalidate();
        }

        @Override
        protected ArrayList<ILineDataSet> doInBackground(String... params) {
            String scoreName = params[0];
            String dateType = params[1];
            ScoreActivity activity = scoreActivityWeakReference.get();

            if (activity == null || activity.isFinishing()) {
                return null;
            }
            // The window ends today at 23:59:59, with milliseconds left as they are. Each range
            // then steps back N days from that point to get its start.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.HOUR_OF_DAY, 23);
            long endDate = cal.getTimeInMillis();

            List<ScoreData> scoreDataList = new ArrayList<>();
            String mergeDateType = MERGE_DATE_TYPE_ALL;
            switch (dateType) {
                case DATE_TODAY:
                    mergeDateType = MERGE_DATE_TYPE_ALL;
                    // The start is 23:59:59 yesterday, so the window holds today's records, shown
                    // one by one with index labels and no merging.
                    cal.add(Calendar.DATE, -1);
                    long startDate = cal.getTimeInMillis();
                    scoreDataList = AppDatabase.getInstance(activity).scoreDataDao().getAllByTypeAndDate(scoreName, startDate, endDate);
                    Log.d("TAG", "DATE_TODAY");
                    break;
                case DATE_RECENT_7:
                    // The 7-day and 30-day windows keep the best record per day.
                    mergeDateType = MERGE_DATE_TYPE_DAY;
                    cal.add(Calendar.DATE, -7);
                    startDate = cal.getTimeInMillis();
                    scoreDataList = AppDatabase.getInstance(activity).scoreDataDao().getAllByTypeAndDate(scoreName, startDate, endDate);
                    scoreDataList = mergeScoreData(scoreDataList, mergeDateType);
                    Log.d("TAG", "DATE_RECENT_7");
                    break;
                case DATE_RECENT_30:
                    mergeDateType = MERGE_DATE_TYPE_DAY;
                    cal.add(Calendar.DATE, -30);
                    startDate = cal.getTimeInMillis();
                    scoreDataList = AppDatabase.getInstance(activity).scoreDataDao().getAllByTypeAndDate(scoreName, startDate, endDate);
                    scoreDataList = mergeScoreData(scoreDataList, mergeDateType);
                    break;
                case DATE_RECENT_HALF_YEAR:
                    mergeDateType = MERGE_DATE_TYPE_WEEK;
                    // Half a year is taken as 180 days, merged to the best record per week.
                    cal.add(Calendar.DATE, -180);
                    startDate = cal.getTimeInMillis();
                    scoreDataList = AppDatabase.getInstance(activity).scoreDataDao().getAllByTypeAndDate(scoreName, startDate, endDate);
                    scoreDataList = mergeScoreData(scoreDataList, mergeDateType);
                    break;
                case DATE_ALL:
                    mergeDateType = MERGE_DATE_TYPE_MONTH;
                    // DATE_ALL reaches back 365 days, merged to the best record per month.
                    cal.add(Calendar.DATE, -365);
                    startDate = cal.getTimeInMillis();
                    scoreDataList = AppDatabase.getInstance(activity).scoreDataDao().getAllByTypeAndDate(scoreName, startDate, endDate);
                    scoreDataList = mergeScoreData(scoreDataList, mergeDateType);
                    break;
            }

            Log.d(TAG, "scoreDataList : " + scoreDataList.size());
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            ArrayList<Entry> yValsCorrect = new ArrayList<>();
            ArrayList<Entry> yValsWrong = new ArrayList<>();
            ArrayList<Entry> yValsTotal = new ArrayList<>();
            // One label per point, indexed the same way as the entries' x values.
            xLabels = new String[scoreDataList.size()];

            for (int i = 0; i < scoreDataList.size(); i++) {
                int correct = scoreDataList.get(i).getCorrect();
                int incorrect = scoreDataList.get(i).getIncorrect();
                // Total is correct plus incorrect, and highScore tracks its maximum; points of
                // 12+3 and 9+8 give 17.
                int total = scoreDataList.get(i).getIncorrect() + scoreDataList.get(i).getCorrect();
                yValsCorrect.add(new Entry(i, correct));
                yValsWrong.add(new Entry(i, incorrect));
                yValsTotal.add(new Entry(i, total));

                highScore = Math.max(highScore, total);

                // The label style follows the bucket size: index counted from 1, month/day, week
                // number plus the localized word for week, or year/month.
                switch (mergeDateType) {
                    case MERGE_DATE_TYPE_ALL:
                        xLabels[i] = String.valueOf(i + 1);
                        break;
                    case MERGE_DATE_TYPE_DAY:
                        SimpleDateFormat simpleDayFormat = new SimpleDateFormat("MM/d", Locale.getDefault());
                        xLabels[i] = simpleDayFormat.format(scoreDataList.get(i).getDate());
                        break;
                    case MERGE_DATE_TYPE_WEEK:
                        SimpleDateFormat simpleWeekFormat = new SimpleDateFormat("w", Locale.getDefault());
                        xLabels[i] = simpleWeekFormat.format(scoreDataList.get(i).getDate()) + " " + activity.getString(R.string.week);
                        break;
                    case MERGE_DATE_TYPE_MONTH:
                        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
                        xLabels[i] = simpleMonthFormat.format(scoreDataList.get(i).getDate());
                        break;
                }
            }

            // The three sets share the same styling apart from color and name (correct, wrong,
            // total), and highlighting is off for each.
            LineDataSet set1 = new LineDataSet(yValsCorrect, lineNames[0]);
            set1.setLineWidth(2.5f);
            set1.setCircleRadius(5f);
            set1.setColor(colors[0]);
            set1.setCircleColor(colors[0]);
            set1.setValueTextSize(activity.getResources().getDimension(R.dimen.sp6));
            set1.setHighlightEnabled(false);
            set1.setHighLightColor(colors[0]);
            // Cubic Bezier mode draws smooth curves between points, and values are labeled with
            // the whole-number formatter.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setValueFormatter(integerValueFormatter);
            dataSets.add(set1);

            LineDataSet set2 = new LineDataSet(yValsWrong, lineNames[1]);
            set2.setLineWidth(2.5f);
            set2.setCircleRadius(5f);
            set2.setColor(colors[1]);
            set2.setCircleColor(colors[1]);
            set2.setValueTextSize(activity.getResources().getDimension(R.dimen.sp6));
            set2.setHighlightEnabled(false);
            set2.setHighLightColor(colors[1]);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setValueFormatter(integerValueFormatter);
            dataSets.add(set2);

            LineDataSet set3 = new LineDataSet(yValsTotal, lineNames[2]);
            set3.setLineWidth(2.5f);
            set3.setCircleRadius(5f);
            set3.setColor(colors[2]);
            set3.setCircleColor(colors[2]);
            set3.setValueTextSize(activity.getResources().getDimension(R.dimen.sp6));
            set3.setHighlightEnabled(false);
            set3.setHighLightColor(colors[2]);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setValueFormatter(integerValueFormatter);
            dataSets.add(set3);

            return dataSets;
        }
    }

}
