/*
 * A date-arithmetic screen. The user picks a start date and, optionally, a start time, and enters
 * year, month, week and day amounts. A radio group chooses add or subtract, and an optional repeat
 * count sets how many times the offset is applied. The calculate handler applies that offset to
 * one Calendar once per repeat and lists each intermediate result. State passes between handlers
 * only through view text: the pickers and preset buttons write "yyyy/MM/dd" and "HH:mm" strings,
 * and the calculate handler splits them back apart, so those formats must stay in step. The
 * add-time checkbox shows the time rows and decides whether any time values are used. Every
 * handler is registered in onViewCreated, and the default field values are written at its end.
 */
package com.mirevik.calc.study.time;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentDateCalcAddBinding;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateCalcAddFragment extends Fragment {

    private final static String TAG = "DateCalcAddFragment";
    /**
     * View binding set in onCreateView and cleared in onDestroyView; the click handlers read it,
     * so they rely on the view still existing.
     */
    private FragmentDateCalcAddBinding binding;

    /**
     * Public no-argument constructor that the fragment framework uses to re-create the fragment.
     */
    public DateCalcAddFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDateCalcAddBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone, since the fragment instance can outlive
        // its view.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used only for the initial start date; it uses the same slash pattern that the date
        // picker writes and the calculate handler splits on "/".
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        binding.tvStartDate.setOnClickListener(v -> {
            final Calendar today = Calendar.getInstance();
            // The picker opens on today's date, not the date currently shown. Its month is
            // 0-based, hence the +1. Values below ten get a leading zero, so month index 2 and day
            // 5 become "03" and "05". The year is turned into a String so that MessageFormat does
            // not insert a grouping separator into it.
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    binding.tvStartDate.setText(MessageFormat.format("{0}/{1}/{2}",
                            year + "",
                            month + 1 < 10 ? "0" + (month + 1) : month + 1,
                            dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth
                    ));
                }
            }, today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DATE)
            ).show();

        });

        binding.tvStartTime.setOnClickListener(v -> {
            final Calendar today = Calendar.getInstance();
            // Opens in 24-hour mode (the final true) and writes zero-padded "HH:mm", so hour 9 and
            // minute 5 become "09:05".
            new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    binding.tvStartTime.setText(MessageFormat.format("{0}:{1}",
                            hourOfDay < 10 ? "0" + hourOfDay : hourOfDay,
                            minute < 10 ? "0" + minute : minute
                    ));
                }
            }, today.get(Calendar.HOUR_OF_DAY),
                    today.get(Calendar.MINUTE),
                    true
            ).show();
        });

        binding.tvEndTime.setOnClickListener(v -> {
            final Calendar today = Calendar.getInstance();
            new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    binding.tvEndTime.setText(MessageFormat.format("{0}:{1}",
                            hourOfDay < 10 ? "0" + hourOfDay : hourOfDay,
                            minute < 10 ? "0" + minute : minute
                    ));
                }
            }, today.get(Calendar.HOUR_OF_DAY),
                    today.get(Calendar.MINUTE),
                    true
            ).show();
        });

        // Shows or hides the time rows together. Turning the box on also resets both time fields
        // to the current clock time.
        binding.cbAddTime.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // 设置对应 时间控件

            if (isChecked) {
                binding.ll1.setVisibility(View.VISIBLE);
                binding.ll3.setVisibility(View.VISIBLE);

                binding.llControls0.setVisibility(View.VISIBLE);
                binding.llControls1.setVisibility(View.VISIBLE);
                final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                binding.tvStartTime.setText(simpleDateFormat1.format(new Date()));
                binding.tvEndTime.setText(simpleDateFormat1.format(new Date()));
            } else {
                binding.ll1.setVisibility(View.GONE);
                binding.ll3.setVisibility(View.GONE);

                binding.llControls0.setVisibility(View.GONE);
                binding.llControls1.setVisibility(View.GONE);
            }
        });

        binding.btnEndTimeNow.setOnClickListener(v -> {
            final Calendar time = Calendar.getInstance();
            final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            binding.tvEndTime.setText(simpleDateFormat1.format(time.getTime()));
        });

        // Presets write fixed strings in the same "HH:mm" form that the calculate handler splits
        // on ":".
        binding.btnEndTimeDawn.setOnClickListener(v -> binding.tvEndTime.setText("06:00"));

        binding.btnEndTimeNoon.setOnClickListener(v -> binding.tvEndTime.setText("12:00"));

        binding.btnEndTimeDusk.setOnClickListener(v -> binding.tvEndTime.setText("18:00"));

        binding.btnEndTimeMidnight.setOnClickListener(v -> binding.tvEndTime.setText("00:00"));

        binding.btnStartTimeNow.setOnClickListener(v -> {
            final Calendar time = Calendar.getInstance();
            final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            binding.tvStartTime.setText(simpleDateFormat1.format(time.getTime()));
        });

        binding.btnStartTimeDawn.setOnClickListener(v -> binding.tvStartTime.setText("06:00"));

        binding.btnStartTimeNoon.setOnClickListener(v -> binding.tvStartTime.setText("12:00"));

        binding.btnStartTimeDusk.setOnClickListener(v -> binding.tvStartTime.setText("18:00"));

        binding.btnStartTimeMidnight.setOnClickListener(v -> binding.tvStartTime.setText("00:00"));

        // INVISIBLE keeps the space the views take up, so the layout does not shift when the box
        // is toggled.
        binding.cbRepeat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.etRepeat.setVisibility(View.VISIBLE);
                binding.tvTimesTip.setVisibility(View.VISIBLE);
            } else {
                binding.etRepeat.setVisibility(View.INVISIBLE);
                binding.tvTimesTip.setVisibility(View.INVISIBLE);
            }
        });

        // Parses the text fields, applies the offset repeat times to one Calendar, and prints
        // every step.
        binding.btnCalc.setOnClickListener(v -> {
            // 获取开始日期
            final String startDateText = binding.tvStartDate.getText().toString();
            // 年/yyyy  月/MM  日/dd
            String[] startDate = startDateText.split("/");

            final String startTimeText = binding.tvStartTime.getText().toString();
            String[] startTime = startTimeText.split(":");

            final String endTimeText = binding.tvEndTime.getText().toString();
            final String[] endTime = endTimeText.split(":");

            // getInstance carries the current moment. When add-time is off, the hour, minute,
            // second and millisecond stay at "now" and appear in the result.
            Calendar calendar = Calendar.getInstance();
            // Expects three numeric parts from "yyyy/MM/dd"; parseInt throws on anything else.
            calendar.set(Calendar.YEAR, Integer.parseInt(startDate[0]));
            // the text month is 1-based, Calendar.MONTH is 0-based
            calendar.set(Calendar.MONTH, Integer.parseInt(startDate[1]) - 1);
            calendar.set(Calendar.DATE, Integer.parseInt(startDate[2]));
            if (binding.cbAddTime.isChecked()) {
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(startTime[1]));
                // Second is zeroed so the start falls on a whole minute; milliseconds are left
                // untouched.
                calendar.set(Calendar.SECOND, 0);
            }

            // An empty field counts as zero. Any non-empty text goes to parseInt, which throws if
            // it is not an integer.
            int untilYear = 0;
            if (!TextUtils.isEmpty(binding.etYear.getText().toString())) {
                untilYear = Integer.parseInt(binding.etYear.getText().toString());
            }

            int untilMonth = 0;
            if (!TextUtils.isEmpty(binding.etMonth.getText().toString())) {
                untilMonth = Integer.parseInt(binding.etMonth.getText().toString());
            }

            int untilWeek = 0;
            if (!TextUtils.isEmpty(binding.etWeek.getText().toString())) {
                untilWeek = Integer.parseInt(binding.etWeek.getText().toString());
            }

            int untilDay = 0;
            if (!TextUtils.isEmpty(binding.etDay.getText().toString())) {
                untilDay = Integer.parseInt(binding.etDay.getText().toString());
            }

            // Defaults to one pass. If repeat is checked but empty, the field is filled with "1"
            // first, so the value used is visible. A value of zero or less skips the loop and
            // leaves only the header.
            int repeat = 1;
            if (binding.cbRepeat.isChecked()) {
                if (TextUtils.isEmpty(binding.etRepeat.getText().toString())) {
                    binding.etRepeat.setText("1");
                }
                repeat = Integer.parseInt(binding.etRepeat.getText().toString());
            }

            List<String> resultList = new ArrayList<>();
            // check if addition or subtraction
            if (binding.rgOperator.getCheckedRadioButtonId() == R.id.rb_add) {
                // Each pass adds onto the same calendar, so results accumulate: one month with
                // repeat 3 yields start plus one, two and three months. Calendar.add pins the day
                // to the month end, so day 31 plus one month lands on the last day of a shorter
                // month, and later passes start from that clamped day.
                while (repeat > 0) {
                    calendar.add(Calendar.YEAR, untilYear);
                    calendar.add(Calendar.MONTH, untilMonth);
                    calendar.add(Calendar.WEEK_OF_YEAR, untilWeek);
                    calendar.add(Calendar.DAY_OF_YEAR, untilDay);
                    if (binding.cbAddTime.isChecked()) {
                        // The end-time field is added as a duration, so "01:30" adds 1 hour 30
                        // minutes each pass, with overflow rolling into the next day.
                        calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime[0]));
                        calendar.add(Calendar.MINUTE, Integer.parseInt(endTime[1]));
                    }
                    // Uses the default locale. EEEE is the full weekday name and W is the week of
                    // the month.
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd EEEE W HH:mm");
                    resultList.add(simpleDateFormat1.format(calendar.getTime()));
                    Log.d(TAG, "" + calendar.getTimeInMillis());
                    repeat--;
                }
            } else {
                while (repeat > 0) {
                    // Mirrors the add loop with negated amounts in the same order; its output
                    // format has no week-of-month field.
                    calendar.add(Calendar.YEAR, -untilYear);
                    calendar.add(Calendar.MONTH, -untilMonth);
                    calendar.add(Calendar.WEEK_OF_YEAR, -untilWeek);
                    calendar.add(Calendar.DAY_OF_YEAR, -untilDay);
                    if (binding.cbAddTime.isChecked()) {
                        calendar.add(Calendar.HOUR_OF_DAY, -Integer.parseInt(endTime[0]));
                        calendar.add(Calendar.MINUTE, -Integer.parseInt(endTime[1]));
                    }
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd EEEE HH:mm");
                    resultList.add(simpleDateFormat1.format(calendar.getTime()));
                    repeat--;
                }
            }

            // The header comes from a string resource; each result is then appended on its own
            // line.
            binding.tvResult.setText(getString(R.string.result) + ":\n");

            for (String s : resultList) {
                binding.tvResult.append(s + "\n");
            }
        });

        // The time rows start hidden and only appear when the add-time box reports a checked
        // change.
        binding.ll1.setVisibility(View.GONE);
        binding.ll3.setVisibility(View.GONE);

        binding.llControls0.setVisibility(View.GONE);
        binding.llControls1.setVisibility(View.GONE);

        // The start date defaults to today and both times default to now, in the formats the
        // calculate handler parses.
        binding.tvStartDate.setText(simpleDateFormat.format(new Date()));

        final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        binding.tvStartTime.setText(simpleDateFormat1.format(new Date()));
        binding.tvEndTime.setText(simpleDateFormat1.format(new Date()));
    }
}
