/*
 * A year/month/day picker made of three WheelView wheels inflated from common_dateview. The
 * constructors run findView and then init, which fill the adapters with the last five years,
 * months 1–12 and the days of the current month. setListener must be called afterwards: it
 * attaches the change and click listeners and moves the wheels to today. Year and month changes
 * call updateDays to rebuild the day list. Clicks on the month and day wheels turn those parts on
 * or off, and getDate builds a yyyy, yyyyMM or yyyyMMdd string from the wheel positions and those
 * flags.
 */
package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.AbstractWheelTextAdapter;
import com.syretro.androidphone.adapter.TimeWheelAdapter;
import com.syretro.androidphone.inerface.OnWheelChangedListener;
import com.syretro.androidphone.inerface.OnWheelClickedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateView extends LinearLayout {
    /**
     * The three wheels are assigned by findView, and init relies on them being non-null.
     */
    WheelView year = null;
    WheelView month = null;
    WheelView day = null;

    LinearLayout ll_year;
    LinearLayout ll_month;

    LinearLayout ll_day;

    boolean yearIsShow = true;

    boolean monthIsShow = true;

    boolean dayIsShow = true;

    /**
     * The click listeners toggle these flags. The change listeners use them to pick the text
     * colour (temp when set, common_grayColor when not), and getDate uses them to decide how many
     * parts to append.
     */
    boolean yearisSelect = true;

    boolean monthisSelect = true;

    boolean dayisSelect = true;

    Calendar calendar;

    AbstractWheelTextAdapter baseadapter;
    private TimeWheelAdapter yearadapter;
    private TimeWheelAdapter monthadapter;

    private TimeWheelAdapter dayadapter;
    String currentDate = null;

    SimpleDateFormat ymd_format = new SimpleDateFormat("yyyyMMdd ");

    SimpleDateFormat ym_format = new SimpleDateFormat("yyyyMM ");

    SimpleDateFormat y_format = new SimpleDateFormat("yyyy ");

    /**
     * Wheel index 0 is "1", so a month index matches Calendar.MONTH directly.
     */
    String[] months = new String[]{"1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12"};

    /**
     * Newest year first: if the current year is Y, the array is Y, Y-1, ..., Y-4.
     */
    String[] years;

    /**
     * Rebuilt by updateDays whenever the year or month changes, with one label per day of the
     * selected month.
     */
    String[] days;

    Context context;

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        calendar = Calendar.getInstance();
        findView();
        init();
    }

    public DateView(Context context) {
        super(context);
        this.context = context;
        calendar = Calendar.getInstance();
        findView();
        init();
    }

    private void findView() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.common_dateview, this,
                true);
        year = (WheelView) view.findViewById(R.id.year);
        month = (WheelView) view.findViewById(R.id.month);
        day = (WheelView) view.findViewById(R.id.day);

        ll_year = (LinearLayout) view.findViewById(R.id.ll_year);
        ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
        ll_day = (LinearLayout) view.findViewById(R.id.ll_day);
    }


    /**
     * Click listeners on month and day are removed first, so those parts can no longer be toggled.
     * Then 1 hides the year row, 2 the month row and 3 the day row, and any other value hides
     * nothing. setListener adds the click listeners again, so this must run after it.
     */
    public void setGone(int position) {

        month.removeClickListener();
        day.removeClickListener();

        switch (position) {
            case 1:
                ll_year.setVisibility(View.GONE);
                break;
            case 2:
                ll_month.setVisibility(View.GONE);
                break;
            case 3:
                ll_day.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    public void init() {

        // Year labels are built from the current calendar year, counting back four years.
        int curYear = calendar.get(Calendar.YEAR);
        years = new String[5];
        for (int i = 0; i < 5; i++)
            years[i] = String.valueOf(curYear - i);

        yearadapter = new TimeWheelAdapter(context, years);
        year.setViewAdapter(yearadapter);
        year.setCenterResources(R.color.transparent);// 设置为透明
        year.setposition(5);
        year.setCurrentItem(years.length - 1);
        year.setCyclic(true);

        int curMonth = calendar.get(Calendar.MONTH);

        monthadapter = new TimeWheelAdapter(context, months);
        month.setViewAdapter(monthadapter);
        month.setCenterResources(R.color.transparent);// 设置为透明
        month.setposition(5);
        // Starts on item 1 in January and on item 0 otherwise. This never equals Calendar.MONTH,
        // so the later setCurrentItem in setListener always moves the wheel.
        month.setCurrentItem(curMonth == 0 ? 1 : 0);
        month.setCyclic(true);

        // The length of the current month, for example 30 for a 30-day month. This sets the first
        // day list.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        days = new String[maxDays];
        for (int i = 0; i < maxDays; i++)
            days[i] = String.valueOf(i + 1);
        dayadapter = new TimeWheelAdapter(context, days);
        day.setViewAdapter(dayadapter);
        day.setCenterResources(R.color.transparent);// 设置为透明
        day.setposition(5);
        // Starts one item past today's index (index 15, label "16", on the 15th), or on index 2 on
        // the 1st. setListener's move to DAY_OF_MONTH - 1 is therefore always a real change.
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) == 1 ? 2
                : calendar.get(Calendar.DAY_OF_MONTH));
        day.setCyclic(true);

    }

    private OnWheelChangedListener yearchanged;

    private OnWheelChangedListener monthchanged;

    private OnWheelChangedListener daychanged;

    /**
     * Builds the listeners and then attaches them. Each change listener recolours its adapter by
     * its select flag, sets the text size to 22, marks the new position and reassigns the adapter
     * so the wheel redraws. Year and month changes then rebuild the day list.
     */
    public void setListener() {
        yearchanged = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (yearisSelect) {
                    yearadapter.setTextColor(context.getResources().getColor(
                            R.color.temp));
                } else {
                    yearadapter.setTextColor(context.getResources().getColor(
                            R.color.common_grayColor));

                }
                yearadapter.setTextSize(22);
                yearadapter.setPosition(newValue);
                year.setViewAdapter(yearadapter);
                updateDays(year, month, day);

            }
        };

        monthchanged = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (monthisSelect) {
                    monthadapter.setTextColor(context.getResources().getColor(
                            R.color.temp));
                } else {
                    monthadapter.setTextColor(context.getResources().getColor(
                            R.color.common_grayColor));
                }
                monthadapter.setTextSize(22);
                monthadapter.setPosition(newValue);
                month.setViewAdapter(monthadapter);
                updateDays(year, month, day);
            }
        };

        daychanged = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (dayisSelect) {
                    dayadapter.setTextColor(context.getResources().getColor(
                            R.color.temp));
                } else {
                    dayadapter.setTextColor(context.getResources().getColor(
                            R.color.common_grayColor));
                }
                dayadapter.setTextSize(22);
                dayadapter.setPosition(newValue);
                day.setViewAdapter(dayadapter);
            }
        };

        // When the month is selected, a click deselects both month and day: backgrounds switch to
        // unselect, text turns gray and dayisSelect becomes false. Otherwise the click selects the
        // month again without touching the day. The flag flips at the end, so after one click
        // getDate returns the year only.
        monthclick = new OnWheelClickedListener() {

            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {

                if (monthisSelect) {
                    ll_month
                            .setBackgroundResource(R.drawable.common_date_wheelview_month_unselect);
                    ll_day
                            .setBackgroundResource(R.drawable.common_date_wheelview_day_unselect);
                    dayisSelect = false;
                    monthadapter.setTextColor(context.getResources().getColor(
                            R.color.common_grayColor));
                    monthadapter.setTextSize(22);
                    monthadapter.setPosition(monthadapter.getPosition());
                    month.setViewAdapter(monthadapter);

                    dayadapter.setTextColor(context.getResources().getColor(
                            R.color.common_grayColor));
                    dayadapter.setTextSize(22);
                    dayadapter.setPosition(dayadapter.getPosition());
                    day.setViewAdapter(dayadapter);
                } else {
                    ll_month
                            .setBackgroundResource(R.drawable.common_date_wheelview_month_select);
                    monthadapter.setTextColor(context.getResources().getColor(
                            R.color.temp));
                    monthadapter.setTextSize(22);
                    monthadapter.setPosition(monthadapter.getPosition());
                    month.setViewAdapter(monthadapter);

                }
                monthisSelect = monthisSelect ? false : true;

            }
        };

        // When the day is selected, a click deselects just the day. Otherwise it selects the day,
        // month and year backgrounds, forces monthisSelect to true and colours both month and day
        // adapters as selected, so getDate returns the full date again.
        dayclick = new OnWheelClickedListener() {

            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {

                if (dayisSelect) {
                    ll_day
                            .setBackgroundResource(R.drawable.common_date_wheelview_day_unselect);
                    dayadapter.setTextColor(context.getResources().getColor(
                            R.color.common_grayColor));
                    dayadapter.setTextSize(22);
                    dayadapter.setPosition(dayadapter.getPosition());
                    day.setViewAdapter(dayadapter);
                } else {
                    ll_day
                            .setBackgroundResource(R.drawable.common_date_wheelview_day_select);
                    ll_month
                            .setBackgroundResource(R.drawable.common_date_wheelview_month_select);
                    ll_year
                            .setBackgroundResource(R.drawable.common_date_wheelview_year_select);

                    monthisSelect = true;
                    monthadapter.setTextColor(context.getResources().getColor(
                            R.color.temp));
                    monthadapter.setTextSize(22);
                    monthadapter.setPosition(monthadapter.getPosition());
                    month.setViewAdapter(monthadapter);
                    dayadapter.setTextColor(context.getResources().getColor(
                            R.color.temp));
                    dayadapter.setTextSize(22);
                    dayadapter.setPosition(dayadapter.getPosition());
                    day.setViewAdapter(dayadapter);
                }
                dayisSelect = dayisSelect ? false : true;
            }
        };
        // Listeners are attached before the wheels move to today's month, year and day. Because
        // init left each wheel on a different item, each move made here is a real change.
        month.removeChangingListener();
        month.addChangingListener(monthchanged);
        month.removeClickListener();
        month.addClickingListener(monthclick);
        month.setCurrentItem(calendar.get(Calendar.MONTH), true);

        year.removeChangingListener();
        year.addChangingListener(yearchanged);
        year.setCurrentItem(years.length, true);

        day.removeChangingListener();
        day.removeClickListener();
        day.addClickingListener(dayclick);
        day.addChangingListener(daychanged);
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1, true);

    }

    /**
     * Rebuilds the day labels for the selected year and month, carries the colour and position
     * over to a new adapter, and then sets the day wheel back to today's day of the month.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // The day is set to 1 before the year and month are changed, so that a day such as 31
        // cannot roll the calendar into the next month when February is chosen.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, Integer.valueOf(years[year
                .getCurrentItem()]));

        // The month wheel index is used as Calendar.MONTH directly, because index 0 is January.
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        days = new String[maxDays];
        for (int i = 0; i < maxDays; i++)
            days[i] = String.valueOf(i + 1);
        dayadapter = new TimeWheelAdapter(context, days);
        if (dayisSelect) {
            dayadapter.setTextColor(context.getResources().getColor(
                    R.color.temp));
        } else {
            dayadapter.setTextColor(context.getResources().getColor(
                    R.color.common_grayColor));
        }
        dayadapter.setTextSize(22);

        // A day index past the new month length wraps around. For example, index 30 with maxDays
        // 28 becomes 2.
        dayadapter
                .setPosition(day.getCurrentItem() > maxDays ? day
                        .getCurrentItem() - maxDays : day.getCurrentItem());

        day.setViewAdapter(dayadapter);
        // The chosen day is not kept across year and month changes. It becomes today's day, capped
        // at the month length: on the 31st with a 30-day month it becomes index 29, labelled "30".
        day.setCurrentItem(Math.min(today, maxDays) - 1);
    }

    /**
     * Expects at least eight characters in the form yyyyMMdd, and a shorter string throws
     * StringIndexOutOfBoundsException. A year not in the list falls back to index 0, the current
     * year. "03" selects month index 2. The day is set last, after the year and month moves that
     * may rebuild the day list.
     */
    public void setCurrentDate(String curDate) {
        String str_year = curDate.substring(0, 4);
        String str_month = curDate.substring(4, 6);
        String str_day = curDate.substring(6, 8);
        int curYearindex = 0;
        for (int i = 0; i < years.length; i++) {
            if (str_year.equals(years[i]))
                curYearindex = i;
        }
        year.setCurrentItem(curYearindex);
        month.setCurrentItem(Integer.parseInt(str_month) - 1);
        day.setCurrentItem(Integer.parseInt(str_day) - 1);
    }

    /**
     * With the current year Y, month index 2 and day index 4, the result is "Y0305". If the day is
     * deselected but the month is selected, it is "Y03". If both are deselected, it is just "Y".
     */
    public String getDate() {
        String date = "";

        date = years[year.getCurrentItem()];

        if (dayIsShow && dayisSelect) {
            date += complementString(2, month.getCurrentItem() + 1)
                    + complementString(2, day.getCurrentItem() + 1);
        } else if (monthIsShow && monthisSelect) {
            date += complementString(2, month.getCurrentItem() + 1);
        } else if (yearIsShow && yearisSelect) {
            // 只取年份
        } else {
            date = "";
        }
        return date;
    }

    /**
     * Adds a leading zero only when the number is exactly one digit short of bit: (2, 3) gives
     * "03" and (2, 12) gives "12". A number two or more digits short is returned unchanged.
     */
    public static String complementString(int bit, int i_string) {
        String str_string = String.valueOf(i_string);
        int lenth = str_string.length();
        int differ = bit - lenth;
        switch (differ) {
            case 1:
                str_string = "0" + str_string;
                break;
            default:
                break;
        }
        return str_string;
    }

    /**
     * Created in setListener and null before it runs.
     */
    private OnWheelClickedListener monthclick;
    private OnWheelClickedListener dayclick;
}
