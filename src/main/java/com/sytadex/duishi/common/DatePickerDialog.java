/*
 * Year, month and day picker shown as three wheels. onCreate inflates the layout, fills the wheels
 * from the date passed to setDate or else today, then attaches listeners. The wheels and the
 * confirm result share state: year, month and day hold numbers, the selected strings are what the
 * listener receives, and maxMonth and maxDay are set as side effects of getYearPosition,
 * getMonthPosition and updateDays before the month and day lists are rebuilt. Picking a year
 * rebuilds the month and day wheels, and picking a month rebuilds the day wheel. setDate only
 * shapes the wheels when it is called before the dialog is first shown.
 */
package com.sytadex.duishi.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.wheel.adapters.ArrayWheelAdapter;
import com.sytadex.duishi.common.wheel.views.OnWheelChangedListener;
import com.sytadex.duishi.common.wheel.views.OnWheelScrollListener;
import com.sytadex.duishi.common.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerDialog extends Dialog {
	private ArrayList<String> yearList = new ArrayList<String>();
	private ArrayList<String> monthList = new ArrayList<String>();
	private ArrayList<String> dayList = new ArrayList<String>();
	private Context context;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;

	private TextView btnSure;
	private TextView btnCancel;

	private DateSelectListener listener;

	private int year;
	private int month;
	private int day;

	private ArrayWheelAdapter yearAdapter;
	private ArrayWheelAdapter monthAdapter;
	private ArrayWheelAdapter dayAdapter;

	/**
	 * Set by setDate so that setupWheels keeps a preset date instead of filling in today.
	 */
	private Boolean defaultDateSet = false;

	/**
	 * These strings are what confirm reports; the change listeners keep them in step with the
	 * wheels, so the year can be 至今 and the month or day can be empty.
	 */
	private String selectedYear;
	private String selectedMonth;
	private String selectedDay;

	/** 当前所选月份的天数 */
	private int maxDay;
	/** 当前所选年份可选的月数 */
	private int maxMonth;

	/**
	 * Type 2 puts an extra 至今 entry at the top of the year wheel.
	 */
	private int pickerType;
	private int selectedTextSize = 24;
	private int normalTextSize = 14;

	private boolean yearSelected = false;

	public DatePickerDialog(Context context, int pickerType) {
		super(context, R.style.ShareDialog);
		this.context = context;
		this.pickerType = pickerType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_date_picker);
		initViews();
		setupWheels();
		bindListeners();
	}

	private void initViews() {
		wv_year = (WheelView) findViewById(R.id.wv_year);
		wv_month = (WheelView) findViewById(R.id.wv_month);
		wv_day = (WheelView) findViewById(R.id.wv_day);

		btnSure = (TextView) findViewById(R.id.btn_sure);
		btnCancel = (TextView) findViewById(R.id.btn_cancel);
	}

	/**
	 * Order matters: getYearPosition sets maxMonth before initMonths reads it, and
	 * getMonthPosition calls updateDays to set maxDay before initDays reads it. The day wheel can
	 * use day - 1 because its list always starts at 1.
	 */
	private void setupWheels() {
		if (!defaultDateSet) {
			initDefaultDate();
		}
		initYears();

		yearAdapter = new ArrayWheelAdapter(context, yearList,
				getYearPosition(year), selectedTextSize, normalTextSize);
		wv_year.setVisibleItems(5);
		wv_year.setViewAdapter(yearAdapter);
		wv_year.setCurrentItem(getYearPosition(year));

		initMonths(maxMonth);
		this.monthAdapter = new ArrayWheelAdapter(context, monthList,
				getMonthPosition(month), selectedTextSize, normalTextSize);
		wv_month.setVisibleItems(5);
		wv_month.setViewAdapter(monthAdapter);
		wv_month.setCurrentItem(getMonthPosition(month));

		initDays(maxDay);
		this.dayAdapter = new ArrayWheelAdapter(context, dayList, day - 1,
				selectedTextSize, normalTextSize);
		wv_day.setVisibleItems(5);
		wv_day.setViewAdapter(dayAdapter);
		wv_day.setCurrentItem(day - 1);
	}

	private void bindListeners() {
		wv_year.addChangingListener(new YearChangedListener());
		wv_month.addChangingListener(new MonthChangedListener());
		wv_day.addChangingListener(new DayChangedListener());
		
		wv_year.addScrollingListener(new YearScrollListener());
		wv_month.addScrollingListener(new MonthScrollListener());
		wv_day.addScrollingListener(new DayScrollListener());

		btnSure.setOnClickListener(new ConfirmClickListener());
		btnCancel.setOnClickListener(new CancelClickListener());

	}

	public void setDateSelectListener(DateSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 滚动时高亮选中项
	 * 
	 * @param selectedValue
	 *            滚动选中后的值
	 * @param adapter
	 *            选项对应的adapter
	 */
	public void highlightSelected(String selectedValue,
			ArrayWheelAdapter adapter) {
		// Each item view is read as a TextView and compared by its text, so every item equal to
		// selectedValue is enlarged and all others go back to the normal size.
		ArrayList<View> arrayList = adapter.getItemViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (selectedValue.equals(currentText)) {
				textvew.setTextSize(selectedTextSize);
			} else {
				textvew.setTextSize(normalTextSize);
			}
		}
	}

	private void initDefaultDate() {
		setDate(getCurrentYear(), getCurrentMonth(), getCurrentDay());
	}

	/**
	 * Years run from the current year down to 1950, newest first. With type 2 the list starts with
	 * 至今, which moves every year one position down.
	 */
	private void initYears() {
		int tempYear = getCurrentYear();
		if (pickerType == 2) {
			yearList.add("至今");
		}
		while (tempYear > 1949) {
			yearList.add("" + tempYear);
			tempYear--;
		}
	}

	/**
	 * 根据传入的月数来初始化月份数据
	 * 
	 * @param month
	 *            月份数量
	 * */
	public void initMonths(int month) {
		monthList.clear();
		// A count of 0, which follows the choice of 至今, leaves one blank item instead of an empty
		// list.
		if (month == 0) {
			monthList.add("");
			return;
		}

		for (int i = 1; i <= month; i++) {
			monthList.add("" + i);
		}
	}

	/**
	 * 根据传入的值来初始化天数
	 * 
	 * @param day
	 *            天数
	 * */
	public void initDays(int day) {
		dayList.clear();
		if (day == 0) {
			dayList.add("");
			return;
		}

		for (int i = 1; i <= day; i++) {
			dayList.add("" + i);
		}
	}

	public void setDate(int year, int month, int day) {
		selectedYear = "" + year;
		selectedMonth = "" + month;
		selectedDay = "" + day;
		defaultDateSet = true;

		this.year = year;
		this.month = month;
		this.day = day;

		int realMonth;
		// Months on offer for the year are 12 for other years and up to the current month for this
		// year. updateDays sets maxDay for that month, and setupWheels later recomputes it for the
		// chosen month through getMonthPosition.
		if (year != this.getCurrentYear()) {

			realMonth = 12;
		} else {

			realMonth = this.getCurrentMonth();
		}
		updateDays(year, realMonth);

	}

	/**
	 * 根据年返回对应的位置
	 * */
	public int getYearPosition(int year) {
		// Besides returning the index, this sets maxMonth for the year, and callers rely on that
		// before initMonths.
		if (year != getCurrentYear()) {
			maxMonth = 12;
		} else {
			maxMonth = getCurrentMonth();
		}

		int tempYear;
		// With type 2, counting starts one above the current year so that position 0 lines up with
		// 至今. Example: for current year Y, Y+1 is position 0 and Y matches at 1, its index in the
		// list 至今, Y, Y-1 and so on. A year outside the range returns the number of entries
		// scanned.
		if (pickerType == 2) {
			tempYear = getCurrentYear() + 1;
		} else {
			tempYear = getCurrentYear();
		}

		int position = 0;
		while (tempYear > 1949) {
			if (tempYear == year) {
				return position;
			}
			tempYear--;
			position++;
		}

		return position;
	}

	/**
	 * 根据月返回对应的位置
	 * */
	public int getMonthPosition(int month) {
		int position = 0;
		// This sets maxDay for the month as a side effect. The loop returns month - 1 for months
		// below maxMonth, and any other month gets maxMonth - 1; with maxMonth 12 and month 12 the
		// loop ends at position 11, the index of 12.
		updateDays(year, month);
		for (int i = 1; i < maxMonth; i++) {
			if (month == i) {
				return position;
			}
			position++;
		}
		return position;
	}

	/**
	 * 更新某年的月份下的天数
	 * */
	public void updateDays(int year, int month) {
		/* 判断此年是否为闰年 */
		boolean leapYear = false;
		// Leap rule: a year divisible by 4 but not by 100, or one divisible by 400. A year
		// divisible by 100 but not by 400 gets 28 days in February.
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			leapYear = true;
		}

		/* 设置该月的天数 */
		for (int i = 1; i <= 12; i++) {
			// A month outside 1 to 12 falls to default and leaves maxDay unchanged.
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				maxDay = 31;
				break;
			case 2:
				if (leapYear) {
					maxDay = 29;
				} else {
					maxDay = 28;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				maxDay = 30;
				break;
			default:
				break;
			}
		}
		// In the current month, only days up to today are offered.
		if (year == this.getCurrentYear() && month == this.getCurrentMonth()) {
			maxDay = this.getCurrentDay();
		}
	}

	public int getCurrentYear() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}

	public int getCurrentMonth() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so 1 is added to give 1 to 12.
		return c.get(Calendar.MONTH) + 1;
	}

	public int getCurrentDay() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH);
	}

	private class ConfirmClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Without a listener, the confirm button neither reports nor dismisses.
			if (listener != null) {
				listener.onDateSelected(selectedYear, selectedMonth, selectedDay);
				dismiss();
			}
		}
	}

	private class CancelClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}

	private class YearChangedListener implements OnWheelChangedListener {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			String currentText = (String) yearAdapter.getItemText(wheel.getCurrentItem());
			selectedYear = currentText;
			highlightSelected(currentText, yearAdapter);

			// 至今 gives no months, so the month wheel gets one blank entry and the day wheel is
			// blanked the same way; the year field keeps its last number.
			if (currentText.equals("至今")) {
				maxMonth = 0;
				yearSelected = false;
			} else {
				year = Integer.parseInt(currentText);
				// Called only for its side effect of setting maxMonth for the picked year.
				getYearPosition(year);
				yearSelected = true;
			}
			initMonths(maxMonth);

			monthAdapter = new ArrayWheelAdapter(context,
					monthList, 0, selectedTextSize,
					normalTextSize);

			wv_month.setVisibleItems(5);
			wv_month.setViewAdapter(monthAdapter);
			wv_month.setCurrentItem(0);
			if (maxMonth == 0) {
				maxDay = 0;
				initDays(maxDay);
				dayAdapter = new ArrayWheelAdapter(
						context, dayList, 0, selectedTextSize,
						normalTextSize);
				wv_day.setVisibleItems(5);
				wv_day.setViewAdapter(dayAdapter);
				wv_day.setCurrentItem(0);
			}

			// For a numeric year, the day wheel restarts with 31 days, and the selected month and
			// day reset to 1 to match the first item of each wheel.
			if (yearSelected) {
				initDays(31);
				dayAdapter = new ArrayWheelAdapter(
						context, dayList, 0, selectedTextSize,
						normalTextSize);
				wv_day.setVisibleItems(5);
				wv_day.setViewAdapter(dayAdapter);
				wv_day.setCurrentItem(0);
				selectedMonth = "" + 1;
				selectedDay = "" + 1;
			}
		}
	}

	private class MonthChangedListener implements OnWheelChangedListener {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			String currentText = (String) monthAdapter.getItemText(wheel.getCurrentItem());
			selectedMonth = currentText;
			highlightSelected(currentText, monthAdapter);

			// A blank month clears the day list. Otherwise getMonthPosition runs for its
			// updateDays side effect, which uses the stored year to set maxDay.
			if (!currentText.equals("")) {
				getMonthPosition(Integer.parseInt(currentText));
			} else {
				maxDay = 0;
			}
			initDays(maxDay);
			dayAdapter = new ArrayWheelAdapter(context, dayList, 0,
					selectedTextSize, normalTextSize);
			wv_day.setVisibleItems(5);
			wv_day.setViewAdapter(dayAdapter);
			wv_day.setCurrentItem(0);
		}
	}

	private class DayChangedListener implements OnWheelChangedListener {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			String currentText = (String) dayAdapter.getItemText(wheel.getCurrentItem());
			highlightSelected(currentText, dayAdapter);
			selectedDay = currentText;
		}
	}
	
	private class YearScrollListener implements OnWheelScrollListener{
		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Once the wheel stops, the highlight is applied again to the item it settled on; the
			// month and day scroll listeners do the same.
			String currentText = (String) yearAdapter.getItemText(wheel.getCurrentItem());
			highlightSelected(currentText, yearAdapter);
		}
	}
	
	private class MonthScrollListener implements OnWheelScrollListener{
		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			String currentText = (String) monthAdapter.getItemText(wheel.getCurrentItem());
			highlightSelected(currentText, monthAdapter);
		}
	}
	
	private class DayScrollListener implements OnWheelScrollListener{
		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			String currentText = (String) dayAdapter.getItemText(wheel.getCurrentItem());
			highlightSelected(currentText, dayAdapter);
			
		}
	}
	
	/**
	 * Receives the wheel texts as strings, so callers must handle 至今 and empty values.
	 */
	public interface DateSelectListener{
		public void onDateSelected(String year, String month, String day);
	}
}
