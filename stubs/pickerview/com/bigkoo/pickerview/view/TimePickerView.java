/*
 * Stand-in for Android-PickerView's TimePickerView: year / month / day / hour / minute / second
 * wheels (those setType asks for) kept within the range given, opening on the date given.
 * returnData() hands the chosen date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Gregorian dates only; the library's lunar-calendar mode (setLunarCalendar on its builder) has no
 * counterpart here.
 */
public class TimePickerView extends BasePickerView {

    /** The id names of the wheels in the library's time layout. */
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private final WheelView[] wheels = new WheelView[6];
    private final List<List<Integer>> values = new ArrayList<>();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        start = options.startDate != null ? (Calendar) options.startDate.clone() : defaultCalendar(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : defaultCalendar(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            values.add(new ArrayList<Integer>());
            wheels[i] = addWheel(WHEEL_IDS[i]);
            wheels[i].setLabel(options.labels != null && i < options.labels.length ? options.labels[i] : null);
            wheels[i].setTextXOffset(options.textXOffsets != null && i < options.textXOffsets.length ? options.textXOffsets[i] : 0);
            boolean shown = options.type == null || (i < options.type.length && options.type[i]);
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        wheels[0].setOnItemSelectedListener(index -> refill(1));
        wheels[1].setOnItemSelectedListener(index -> refill(2));
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start)) date = (Calendar) start.clone();
        if (date.after(end)) date = (Calendar) end.clone();
        setTime(date);
    }

    private static Calendar defaultCalendar(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d, 0, 0, 0);
        return c;
    }

    private void setTime(Calendar date) {
        int[] fields = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        fill(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), fields[0]);
        fillMonth(fields[1]);
        fillDay(fields[2]);
        fill(3, 0, 23, fields[3]);
        fill(4, 0, 59, fields[4]);
        fill(5, 0, 59, fields[5]);
    }

    private void fill(int wheel, int from, int to, int selected) {
        List<Integer> list = values.get(wheel);
        list.clear();
        for (int v = from; v <= to; v++) {
            list.add(v);
        }
        wheels[wheel].setAdapter(new ArrayWheelAdapter<>(list));
        wheels[wheel].setCurrentItem(Math.max(0, Math.min(selected, to) - from));
    }

    private int selected(int wheel) {
        List<Integer> list = values.get(wheel);
        int i = wheels[wheel].getCurrentItem();
        return list.isEmpty() ? 0 : list.get(Math.max(0, Math.min(i, list.size() - 1)));
    }

    private void fillMonth(int month) {
        int year = selected(0);
        int from = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int to = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        fill(1, from, to, Math.max(from, Math.min(month, to)));
    }

    private void fillDay(int day) {
        int year = selected(0);
        int month = selected(1);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int from = 1;
        int to = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) {
            from = start.get(Calendar.DAY_OF_MONTH);
        }
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            to = Math.min(to, end.get(Calendar.DAY_OF_MONTH));
        }
        fill(2, from, to, Math.max(from, Math.min(day, to)));
    }

    /** After the year (1) or month (2) wheel turned, keeps the later wheels within range. */
    private void refill(int fromWheel) {
        if (fromWheel <= 1) {
            fillMonth(selected(1));
        }
        fillDay(selected(2));
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selected(0), selected(1) - 1, selected(2), selected(3), selected(4), selected(5));
        mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), customView);
    }
}
