/*
 * Shows a line chart of recorded times for one game and board level, in seconds, over a chosen
 * period. onCreate styles the chart, reads the game name and level from the launching intent and
 * starts ReadLevels. ReadLevels fills the level spinner from the database and, when the requested
 * level is present, selects it and starts ReadData. Picking a spinner item or releasing the period
 * seek bar also starts a new ReadData, using the selected level and the period at the seek bar's
 * position. ReadData loads the records in that window, keeps the lowest time per day, week or
 * month through mergeScoreData, and gives the chart one data set with matching x labels.
 */
package com.mirevik.calc.game.attention;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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
import com.mirevik.calc.game.GameScoreData;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.MyMarkerView;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.data.AppDatabase;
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

public class ScoreChartActivity extends AdActivity
{
    /**
     * Period keys; the switch in ReadData.doInBackground picks the time window and the grouping
     * from them.
     */
    private static final String DATE_ALL = "DATE_ALL";
    private static final String DATE_RECENT_30 = "DATE_RECENT_30";
    private static final String DATE_RECENT_7 = "DATE_RECENT_7";
    private static final String DATE_RECENT_HALF_YEAR = "DATE_RECENT_HALF_YEAR";
    private static final String DATE_TODAY = "DATE_TODAY";

    private final static String                  TAG                  = "ScoreChartActivity";
    /**
     * Ordered by seek bar position, from progress 0 for today up to 4 for all. Both listeners and
     * ReadLevels index this array with the seek bar's progress, so that progress must stay within
     * 0 to 4.
     */
    private static       String[]                dateTypes            = new String[]{
            DATE_TODAY,
            DATE_RECENT_7,
            DATE_RECENT_30,
            DATE_RECENT_HALF_YEAR,
            DATE_ALL
    };
    /**
     * Set in onCreate and read by ReadData on its background thread; only the first name is used.
     */
    private static       String[]                lineNames;
    /**
     * Only the first color is used, for both the line and its circles.
     */
    private static       int[]                   colors;
    private              LineChart               lineChart;
    private              XAxis                   xAxis;
    private              YAxis                   leftAxis;
    private              YAxis                   rightAxis;
    private              Spinner                 spinner;
    private              IndicatorSeekBar        isb;
    /**
     * Game name from the intent extra; it is the first argument of both background tasks.
     */
    private              String                  scoreName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_chart_attention);
        setToolbarTitle(R.string.title_score_activity);
        TextView textView = findViewById(R.id.tv_name);
        textView.setText(R.string.title_activity_attention);
        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Spinner items look like "4x4", so the text before the first x is the level, e.g.
                // "4x4" gives 4. A new ReadData is made for each load because an AsyncTask
                // instance can run only once.
                int level = Integer.parseInt(parent.getItemAtPosition(position).toString().split("x")[0]);
                ReadData readData = new ReadData(ScoreChartActivity.this);
                readData.execute(scoreName, dateTypes[isb.getProgress()], level + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
        colors = new int[]{
                ContextCompat.getColor(this, R.color.green),
                ContextCompat.getColor(this, R.color.red),
                ContextCompat.getColor(this, R.color.blue)
        };
        lineNames = new String[]{
                getString(R.string.time),
        };

        String[] names = getResources().getStringArray(R.array.data_time_names);

        lineChart = findViewById(R.id.line_chart);
        isb = findViewById(R.id.skb_time);
        isb.setOnSeekChangeListener(new OnSeekChangeListener()
        {
            @Override
            public void onSeeking(SeekParams seekParams)
            {
                // While dragging, the period name is only logged; data is reloaded when the touch
                // is released.
                Log.d(TAG, names[seekParams.progress]);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar)
            {
                // Until ReadLevels has filled the spinner there is no selected item, so no reload
                // is started.
                if (spinner.getItemAtPosition(spinner.getSelectedItemPosition()) == null)
                    return;

                int level = Integer.parseInt(
                        spinner.getItemAtPosition(spinner.getSelectedItemPosition())
                                .toString().split("x")[0]
                );
                ReadData readData = new ReadData(ScoreChartActivity.this);
                readData.execute(scoreName, dateTypes[seekBar.getProgress()], level + "");

            }
        });

        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.getDescription().setEnabled(true);
        lineChart.getDescription().setText(getString(R.string.app_name));
        lineChart.getDescription().setTextSize(12f);
        lineChart.getDescription().setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        lineChart.getDescription().setYOffset(-14f);

        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(2f);
        lineChart.setBorderColor(Color.BLACK);
        // enable touch gestures
        lineChart.setDragEnabled(true);
        // Only horizontal zoom is allowed; the Y range comes from the data in ReadData.
        lineChart.setScaleYEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setNoDataText(getString(R.string.no_data));
        lineChart.setNoDataTextColor(Color.BLACK);

        lineChart.setScaleXEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setTouchEnabled(true);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
        {
            @Override
            public void onValueSelected(Entry e, Highlight h)
            {

            }

            @Override
            public void onNothingSelected()
            {

            }
        });

        lineChart.setDrawGridBackground(false);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(this, R.layout.chart_line_custom_marker_view);
        // set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12f);
        l.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        xAxis = lineChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(true);

        xAxis.setDrawAxisLine(true);
        // Placeholder labels 1 to 4 for the first x positions, used until a ReadData result
        // installs its own formatter.
        String[] quartersX = new String[]{"1", "2", "3", "4"};
        ValueFormatter xAxisFormatter = new IndexAxisValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                return quartersX[(int) value];
            }
        };

        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        // Starting range of 0 to 40; ReadData later replaces the maximum on both axes.
        leftAxis.setAxisMaximum(40f);
        leftAxis.setAxisMinimum(0f);


        leftAxis.setTextSize(12f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter(new ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                // Left axis labels are whole numbers, e.g. 12.5 is shown as 13.
                return String.format("%.0f", value);
            }
        });


        rightAxis = lineChart.getAxisRight();
        rightAxis.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        rightAxis.setAxisMaximum(40f);
        rightAxis.setAxisMinimum(0f);

        rightAxis.setTextSize(12f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGranularityEnabled(true);

        Intent intent = getIntent();
        scoreName = intent.getStringExtra("scoreName");
        // The level defaults to 3 when the extra is absent. It is sent as text and matched against
        // spinner items such as "3x3".
        int level = intent.getIntExtra("level", 3);
        ReadLevels readLevels = new ReadLevels(this);
        readLevels.execute(scoreName, String.valueOf(level));

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();

        // Called after finish so that the screen slides out to the right.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Takes the game name, a period key and a level, all as text, and builds one line data set.
     * The weak reference lets the activity be collected if it closes while the query runs.
     */
    private static class ReadData extends AsyncTask<String, Void, ArrayList<ILineDataSet>>
    {
        private WeakReference<ScoreChartActivity> scoreActivityWeakReference;
        /**
         * Largest time seen, in seconds. doInBackground writes it and onPostExecute reads it, and
         * AsyncTask runs onPostExecute after doInBackground on the main thread.
         */
        private float   highScore  = 0f;
        /**
         * One x label per entry, built in doInBackground.
         */
        private String[] quartersX;

        ReadData(ScoreChartActivity activity)
        {

            scoreActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPostExecute(ArrayList<ILineDataSet> lineDataSets)
        {
            ScoreChartActivity activity = scoreActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) return;
            // With no records, or only zero times, the axis falls back to 30 s, which gives a top
            // of 39.
            if (highScore == 0f) {
                highScore = 30f;
            }

            ValueFormatter xAxisFormatter = new IndexAxisValueFormatter()
            {
                @Override
                public String getFormattedValue(float value)
                {
                    Log.d(TAG, "getFormattedValue " + value);
                    // The chart can ask for positions outside the entries, for instance when the
                    // list is empty or after zooming, and those get an empty label.
                    if (value < 0f || value >= quartersX.length)
                    {
                        return "";
                    }
                    return quartersX[(int) value];
                }
            };
            activity.xAxis.setGranularity(1f);
            activity.xAxis.setValueFormatter(xAxisFormatter);

            // Leaves 30% headroom above the highest point: a best time of 20 s gives an axis top
            // of 26.
            activity.leftAxis.setAxisMaximum(highScore * 1.3f);
            activity.rightAxis.setAxisMaximum(highScore * 1.3f);

            LineData lineData = new LineData(lineDataSets);
            activity.lineChart.setData(lineData);
            // The data and then the chart are told of the change so the chart recalculates its
            // ranges before the redraw.
            activity.lineChart.getData().notifyDataChanged();
            activity.lineChart.notifyDataSetChanged();
            activity.lineChart.invalidate();

        }

        ValueFormatter integerValueFormatter = new ValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                // Point values are shown with three decimals, e.g. 12.5 is shown as 12.500.
                return String.format("%.3f", value);
            }
        };

        @Override
        protected ArrayList<ILineDataSet> doInBackground(String... strings)
        {
            String scoreName = strings[0];
            String dateType = strings[1];
            int level = Integer.parseInt(strings[2]);
            ScoreChartActivity activity = scoreActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) return null;
            Calendar calender = Calendar.getInstance(Locale.getDefault());

            // The window ends at 23:59:59 today in the default time zone; the milliseconds keep
            // their current value.
            calender.set(Calendar.MINUTE, 59);
            calender.set(Calendar.SECOND, 59);
            calender.set(Calendar.HOUR_OF_DAY, 23);
            long endMillis = calender.getTimeInMillis();
            long startMillis;
            List<GameScoreData> scoreDataList = new ArrayList<>();
            // DAY is the starting grouping, and the 7- and 30-day cases pass it to mergeScoreData.
            String mergeDateType = MERGE_DATE_TYPE_DAY;

            switch (dateType)
            {
                case DATE_TODAY:
                    // One day back from today's end gives yesterday at 23:59:59, so only today's
                    // records are read. They are not merged and are labelled by their order: 1, 2,
                    // 3 and so on.
                    calender.add(Calendar.DATE, -1);
                    startMillis = calender.getTimeInMillis();
                    scoreDataList =
                            AppDatabase.getInstance(activity).gameScoreDao().getAllByScoreNameAndDate(scoreName, level, startMillis, endMillis);
                    mergeDateType = MERGE_DATE_TYPE_ALL;
                    Log.d("TAG", "DATE_TODAY");
                    break;

                case DATE_RECENT_7:
                    // Starts seven days before today's end; one best time per day.
                    calender.add(Calendar.DATE, -7);
                    startMillis = calender.getTimeInMillis();
                    scoreDataList =
                            AppDatabase.getInstance(activity).gameScoreDao().getAllByScoreNameAndDate(scoreName, level, startMillis, endMillis);
                    scoreDataList = mergeScoreData(scoreDataList, mergeDateType);

                    mergeDateType = MERGE_DATE_TYPE_DAY;
                    Log.d("TAG", "DATE_RECENT_7");
                    break;

                case DATE_RECENT_30:
                    calender.add(Calendar.DATE, -30);
                    startMillis = calender.getTimeInMillis();
                    scoreDataList =
                            AppDatabase.getInstance(activity).gameScoreDao().getAllByScoreNameAndDate(scoreName, level, startMillis, endMillis);
                    scoreDataList = mergeScoreData(scoreDataList, mergeDateType);
                    mergeDateType = MERGE_DATE_TYPE_DAY;
                    break;

                // 180 days back, with one best time per week.
                case DATE_RECENT_HALF_YEAR:
                    calender.add(Calendar.DATE, -180);
                    startMillis = calender.getTimeInMillis();
                    scoreDataList =
                            AppDatabase.getInstance(activity).gameScoreDao().getAllByScoreNameAndDate(scoreName, level, startMillis, endMillis);
                    scoreDataList = mergeScoreData(scoreDataList, MERGE_DATE_TYPE_WEEK);
                    mergeDateType = MERGE_DATE_TYPE_WEEK;
                    break;

                case DATE_ALL:
                    // 365 days back, with one best time per calendar month.
                    calender.add(Calendar.DATE, -365);
                    startMillis = calender.getTimeInMillis();
                    scoreDataList =
                            AppDatabase.getInstance(activity).gameScoreDao().getAllByScoreNameAndDate(scoreName, level, startMillis, endMillis);
                    scoreDataList = mergeScoreData(scoreDataList, MERGE_DATE_TYPE_MONTH);
                    mergeDateType = MERGE_DATE_TYPE_MONTH;
                    break;

                default:
                    // Any other key reads nothing, which gives an empty chart.
                    mergeDateType = MERGE_DATE_TYPE_ALL;
                    break;
            }

            Log.d(TAG, "scoreDataList : " + scoreDataList.size());
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            ArrayList<Entry> yValues = new ArrayList<>();

            // Each entry's x value is its list index, so points are evenly spaced whatever the
            // gaps between their dates, and quartersX[i] labels point i.
            quartersX = new String[scoreDataList.size()];
            for (int i = 0; i < scoreDataList.size(); i++)
            {
                // Divides the stored use time by 1000, e.g. 12500 becomes 12.5.
                float score = scoreDataList.get(i).getUseTime() / 1000f;
                yValues.add(new Entry(i, score));
                highScore = Math.max(highScore, score);
                switch (mergeDateType)
                {
                    case MERGE_DATE_TYPE_ALL:
                        quartersX[i] = String.valueOf(i+1);
                        break;
                    case MERGE_DATE_TYPE_DAY:
                        // The pattern d/MM turns the fifth day of the third month into 5/03.
                        SimpleDateFormat sdf = new SimpleDateFormat("d/MM", Locale.getDefault());
                        quartersX[i] = sdf.format(scoreDataList.get(i).getDate());
                        break;
                    case MERGE_DATE_TYPE_WEEK:
                        // Week-of-year number followed by the localized week text from resources.
                        SimpleDateFormat sdf_2 = new SimpleDateFormat("w" + activity.getString(R.string.week), Locale.getDefault());
                        quartersX[i] = sdf_2.format(scoreDataList.get(i).getDate());
                        break;
                    case MERGE_DATE_TYPE_MONTH:
                        SimpleDateFormat sdf_3 = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
                        quartersX[i] = sdf_3.format(scoreDataList.get(i).getDate());
                        break;
                }

            }

            // create a dataset and give it a type
            LineDataSet lineDataSet = new LineDataSet(yValues, lineNames[0]);
            lineDataSet.setLineWidth(2.5f);
            lineDataSet.setCircleRadius(5f);
            lineDataSet.setColor(colors[0]);
            lineDataSet.setCircleColor(colors[0]);
            lineDataSet.setValueTextSize(12f);
            lineDataSet.setHighlightEnabled(false);
            lineDataSet.setHighLightColor(colors[0]);
            lineDataSet.setValueFormatter(integerValueFormatter);
            // Points are joined by a smoothed cubic curve instead of straight segments.
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSets.add(lineDataSet);

            return dataSets;
        }
    }

    /**
     * Loads the levels recorded for a game and fills the spinner with their names. If the level
     * from the intent is among them, it selects that level and starts ReadData for it.
     */
    private static class ReadLevels extends AsyncTask<String, Void, List<String>>
    {
        private WeakReference<ScoreChartActivity> scoreChartActivityWeakReference;
        private String scoreName;
        private String level;

        ReadLevels(ScoreChartActivity activity)
        {
            scoreChartActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected List<String> doInBackground(String... strings)
        {
            // Stored in fields so onPostExecute can find the requested level and pass the game
            // name on to ReadData.
            scoreName = strings[0];
            level = strings[1];
            ScoreChartActivity activity = scoreChartActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) return null;
            List<GameScoreData> getLevelsData = AppDatabase.getInstance(activity).gameScoreDao().getLevels(scoreName);
            List<String> stringList = new ArrayList<>();
            for (GameScoreData data : getLevelsData)
            {
                // Each record's level indexes levelNames, so levels must lie between 0 and 10. One
                // spinner item is added per returned record, in the order the query returns them.
                stringList.add(levelNames[data.getLevel()]);
            }
            return stringList;
        }

        /**
         * Levels 3 to 10 are named as square boards such as 3x3; entries 0 to 2 are plain numbers
         * with no x.
         */
        String[] levelNames = new String[]{"0", "1", "2", "3x3", "4x4", "5x5", "6x6", "7x7", "8x8", "9x9", "10x10"};

        @Override
        protected void onPostExecute(List<String> strings)
        {
            ScoreChartActivity activity = scoreChartActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) return;
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, strings);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.spinner.setAdapter(adapter);
            // The requested level is looked up as text such as "5x5". If it is not in the list,
            // nothing is selected or loaded here.
            int n = strings.indexOf(level + "x" + level);
            if (adapter.getCount() > 0 && n != -1)
            {
                activity.spinner.setSelection(n);
                // Parses the number back out of the chosen item, e.g. "5x5" gives 5.
                int levelChoose = Integer.parseInt(strings.get(n).split("x")[0]);
                ReadData readData = new ReadData(activity);
                readData.execute(scoreName, dateTypes[activity.isb.getProgress()], levelChoose + "");
            }
        }
    }

    // Keeps the record with the lowest use time per day, week or month, sorted by date.
    private static List<GameScoreData> mergeScoreData(List<GameScoreData> scoreDataList, String mergeDateType)
    {
        List<GameScoreData> scoreCombineList = new ArrayList<>();
        // Keyed by the period as text. A later record replaces the stored one only when its time
        // is strictly lower, so on a tie the first record seen is kept.
        Map <String, GameScoreData> scoreDataHashMap = new HashMap<>();
        // Types other than MONTH, WEEK and DAY match no case, which leaves the map, and so the
        // result, empty.
        switch (mergeDateType)
        {
            case MERGE_DATE_TYPE_MONTH:
                // Year and month digits, so all records in one calendar month share a key.
                SimpleDateFormat simpleDateFormat_1 = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                for (GameScoreData data : scoreDataList)
                {
                    String yearMonth = simpleDateFormat_1.format(data.getDate());
                    if (scoreDataHashMap.containsKey(yearMonth))
                    {
                        GameScoreData tmpData = scoreDataHashMap.get(yearMonth);
                        if (data.getUseTime() < tmpData.getUseTime())
                        {
                            scoreDataHashMap.put(yearMonth, data);
                        }
                    } else {
                        scoreDataHashMap.put(yearMonth, data);
                    }
                }
                break;

            case MERGE_DATE_TYPE_WEEK:
                // Four-digit year followed by the week-of-year number, so records in the same week
                // share a key.
                SimpleDateFormat simpleDateFormat_2 = new SimpleDateFormat("yyyyw", Locale.getDefault());
                for (GameScoreData data : scoreDataList)
                {
                    String yearWeek = simpleDateFormat_2.format(data.getDate());
                    if (scoreDataHashMap.containsKey(yearWeek))
                    {
                        GameScoreData tmpData = scoreDataHashMap.get(yearWeek);
                        if (data.getUseTime() < tmpData.getUseTime())
                        {
                            scoreDataHashMap.put(yearWeek, data);
                        }
                    } else {
                        scoreDataHashMap.put(yearWeek, data);
                    }
                }
                break;

            case MERGE_DATE_TYPE_DAY:
                // Full year, month and day, so one key is made per calendar day.
                SimpleDateFormat simpleDateFormat_3 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                for (GameScoreData data : scoreDataList)
                {
                    String yearDay = simpleDateFormat_3.format(data.getDate());
                    if (scoreDataHashMap.containsKey(yearDay))
                    {
                        GameScoreData tmpData = scoreDataHashMap.get(yearDay);
                        if (data.getUseTime() < tmpData.getUseTime())
                        {
                            scoreDataHashMap.put(yearDay, data);
                        }
                    } else {
                        scoreDataHashMap.put(yearDay, data);
                    }
                }
                break;
        }

        // HashMap iteration order is arbitrary, so the merged records are copied out here and then
        // sorted by date.
        for (String key : scoreDataHashMap.keySet())
        {
            scoreCombineList.add(scoreDataHashMap.get(key));
        }

        // List.sort exists only from API 24; older devices use Collections.sort with the same date
        // comparator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scoreCombineList.sort(new Comparator<GameScoreData>()
            {
                @Override
                public int compare(GameScoreData o1, GameScoreData o2)
                {
                    return o1.getDate().compareTo(o2.getDate());
                }
            });
        } else {
            Collections.sort(scoreCombineList, new Comparator<GameScoreData>()
            {
                @Override
                public int compare(GameScoreData o1, GameScoreData o2)
                {
                    return o1.getDate().compareTo(o2.getDate());
                }
            });
        }


        return scoreCombineList;
    }

    /**
     * Grouping keys shared by mergeScoreData and by the x-label switch in ReadData; ALL means no
     * grouping, with points labelled by their order.
     */
    private static final String MERGE_DATE_TYPE_DAY = "DAY";
    private static final String MERGE_DATE_TYPE_WEEK = "WEEK";
    private static final String MERGE_DATE_TYPE_MONTH = "MONTH";
    private static final String MERGE_DATE_TYPE_ALL = "ALL";

}
