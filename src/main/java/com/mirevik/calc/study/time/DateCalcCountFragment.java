/*
 * Measures the span between two picked dates, optionally with times. The date and time pickers and
 * the preset buttons write "yyyy/MM/dd" and "HH:mm" text into views. The calculate handler parses
 * that text into two Calendars, takes the absolute millisecond difference, and splits it into
 * whole days, the remaining hours and minutes, and total seconds, minutes and hours. These are
 * formatted through a string resource. The add-time checkbox shows the time rows and decides
 * whether the times take part. All handlers are registered in onViewCreated, and the default
 * values are set last.
 */
package com.mirevik.calc.study.time;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentDateCalcCountBinding;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 计算两个日期之间有多久
 * 相差天数
 * 时分秒
 */
public class DateCalcCountFragment extends Fragment {

    /**
     * Set in onCreateView and read by every handler registered in onViewCreated.
     */
    FragmentDateCalcCountBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDateCalcCountBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvStartDate.setOnClickListener(v -> {
            final Calendar today = Calendar.getInstance();
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The month is shifted from 0-based to 1-based and zero-padded. The year is
                    // made a String so that MessageFormat does not group its digits.
                    binding.tvStartDate.setText(MessageFormat.format("{0}/{1}/{2}",
                            year + "",
                            month + 1 < 10 ? "0" + (month + 1) : month + 1,
                            dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth
                    ));
                }
            },
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DATE)
            ).show();
        });

        binding.tvEndDate.setOnClickListener(v -> {
            final Calendar today = Calendar.getInstance();
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    binding.tvEndDate.setText(MessageFormat.format("{0}/{1}/{2}",
                            year + "",
                            month + 1 < 10 ? "0" + (month + 1) : month + 1,
                            dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth
                    ));
                }
            },
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DATE)
            ).show();
        });

        binding.tvStartTime.setOnClickListener(v -> {
            final Calendar today = Calendar.getInstance();
            new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // The 24-hour picker result is written as zero-padded "HH:mm" for the
                    // calculate handler to split.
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

        // Shows or hides the time rows. Enabling them resets both times to the current clock.
        binding.cbAddTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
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

        // Builds start and end Calendars from the text fields and shows their difference broken
        // into units.
        binding.btnCalc.setOnClickListener(v -> {
            // get the start date
            String startDateText = binding.tvStartDate.getText().toString();
            String endDateText = binding.tvEndDate.getText().toString();
            // 年/yyyy  月/MM  日/dd
            String[] startDate = startDateText.split("/");
            String[] endDate = endDateText.split("/");

            final String startTimeText = binding.tvStartTime.getText().toString();
            final String[] startTime = startTimeText.split(":");
            final String endTimeText = binding.tvEndTime.getText().toString();
            final String[] endTime = endTimeText.split(":");

            Calendar calendarForStart = Calendar.getInstance();
            // The end calendar is cloned from the start, so both begin at the same instant.
            // Without times they differ only in the date fields that are set below.
            Calendar calendarForEnd = (Calendar) calendarForStart.clone();

            calendarForStart.set(Calendar.YEAR, Integer.parseInt(startDate[0]));
            // the text month is 1-based, Calendar.MONTH is 0-based
            calendarForStart.set(Calendar.MONTH, Integer.parseInt(startDate[1]) - 1);
            calendarForStart.set(Calendar.DATE, Integer.parseInt(startDate[2]));
            if (binding.cbAddTime.isChecked()) {
                calendarForStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime[0]));
                calendarForStart.set(Calendar.MINUTE, Integer.parseInt(startTime[1]));
                // Second is zeroed; milliseconds stay equal in both calendars because of the
                // clone, so they cancel out.
                calendarForStart.set(Calendar.SECOND, 0);
            }
            calendarForEnd.set(Calendar.YEAR, Integer.parseInt(endDate[0]));
            calendarForEnd.set(Calendar.MONTH, Integer.parseInt(endDate[1]) - 1);
            calendarForEnd.set(Calendar.DATE, Integer.parseInt(endDate[2]));
            if (binding.cbAddTime.isChecked()) {
                calendarForEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime[0]));
                calendarForEnd.set(Calendar.MINUTE, Integer.parseInt(endTime[1]));
                calendarForEnd.set(Calendar.SECOND, 0);
            }

            // The absolute value makes the order irrelevant: an end date before the start gives
            // the same result.
            long diffInMillSec = Math.abs(calendarForStart.getTimeInMillis() - calendarForEnd.getTimeInMillis());

            // 86,400,000 ms per day fits in an int. Division truncates, so 1 day 5 hours counts as
            // 1 day. The include-end-day box adds one, so the same date twice gives 1 instead of
            // 0.
            long days = diffInMillSec / (24 * 60 * 60 * 1000);
            if (binding.cbIncludeEndDay.isChecked()) {
                days += 1;
            }
            // Worked example with 93,780,000 ms: that is 93,780 s, or 1,563 min, so minutes = 3,
            // hours = 26 % 24 = 2 and days = 1.
            long hours = (diffInMillSec / 1000) / 60 / 60 % 24;
            long minutes = (diffInMillSec / 1000 / 60 % 60);
            // This is the total number of seconds, not a remainder; for the example above it is
            // 93,780. The two totals below give 1,563 and 26.
            long seconds = (diffInMillSec / 1000);
            long totalMinutes = diffInMillSec / (60 * 1000);
            long totalHours = diffInMillSec / (60 * 60 * 1000);


            // The six values fill placeholders {0} to {5} in this order. MessageFormat formats
            // them as locale numbers, so large totals get grouping separators.
            binding.tvResult.setText(MessageFormat.format(
                    getString(R.string.date_calc_count_result),
                    days, hours, minutes, seconds, totalMinutes, totalHours
            ));
        });

        binding.btnEndTimeNow.setOnClickListener(v -> {
            final Calendar time = Calendar.getInstance();
            final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Sets the end time to the current clock time as "HH:mm".
            binding.tvEndTime.setText(simpleDateFormat1.format(time.getTime()));
        });

        // These presets write fixed "HH:mm" strings that parse the same way as picker output.
        binding.btnEndTimeDawn.setOnClickListener(v -> binding.tvEndTime.setText("06:00"));

        binding.btnEndTimeNoon.setOnClickListener(v -> binding.tvEndTime.setText("12:00"));

        binding.btnEndTimeDusk.setOnClickListener(v -> binding.tvEndTime.setText("18:00"));

        binding.btnEndTimeMidnight.setOnClickListener(v -> binding.tvEndTime.setText("00:00"));

        binding.btnStartTimeNow.setOnClickListener(v -> {
            final Calendar time = Calendar.getInstance();
            final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Sets the start time to the current clock time.
            binding.tvStartTime.setText(simpleDateFormat1.format(time.getTime()));
        });

        binding.btnStartTimeDawn.setOnClickListener(v -> binding.tvStartTime.setText("06:00"));

        binding.btnStartTimeNoon.setOnClickListener(v -> binding.tvStartTime.setText("12:00"));

        binding.btnStartTimeDusk.setOnClickListener(v -> binding.tvStartTime.setText("18:00"));

        binding.btnStartTimeMidnight.setOnClickListener(v -> binding.tvStartTime.setText("00:00"));

        // default settings
        binding.ll1.setVisibility(View.GONE);
        binding.ll3.setVisibility(View.GONE);

        binding.llControls0.setVisibility(View.GONE);
        binding.llControls1.setVisibility(View.GONE);

        // Both dates default to today, so an immediate calculation yields 0 days, or 1 with the
        // include-end-day box checked.
        final SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        binding.tvStartDate.setText(simpleDateFormat0.format(new Date()));
        binding.tvEndDate.setText(simpleDateFormat0.format(new Date()));

        final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        binding.tvStartTime.setText(simpleDateFormat1.format(new Date()));
        binding.tvEndTime.setText(simpleDateFormat1.format(new Date()));

    }
}
