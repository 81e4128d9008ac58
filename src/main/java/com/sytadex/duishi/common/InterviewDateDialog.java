/*
 * Lets the user pick a date and time from four wheels and reports the choice to an
 * OnDateSelectListener when confirmed. The wheels are a day within the coming year, morning or
 * afternoon, hour and minute. onCreate binds the views, fills the wheels from the clock and only
 * then registers listeners. Each change listener updates the shared selected fields and the date
 * and time labels, and refills the wheels that depend on it: a new day or half-day rebuilds hours
 * and minutes, and a new hour rebuilds minutes. When today, the first day, is chosen, the lists
 * start from the present hour and minute.
 */
package com.sytadex.duishi.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.wheel.adapters.ArrayWheelAdapter;
import com.sytadex.duishi.common.wheel.views.OnWheelChangedListener;
import com.sytadex.duishi.common.wheel.views.OnWheelScrollListener;
import com.sytadex.duishi.common.wheel.views.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class InterviewDateDialog extends Dialog {
	
	/**
	 * Label of the first date item; the refresh methods and listeners compare wheel text with it
	 * to decide whether hours and minutes are cut to those still ahead.
	 */
	private static final String TODAY = "今天";
	private Context context;
	private OnDateSelectListener dateSelectListener;
	private ImageView closeButton;
	private TextView dateText;
	private TextView timeText;
	private TextView confirmButton;
	private WheelView dateWheel;
	private WheelView periodWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private ArrayWheelAdapter dateAdapter;
	private ArrayWheelAdapter periodAdapter;
	private ArrayWheelAdapter hourAdapter;
	private ArrayWheelAdapter minuteAdapter;
	private ArrayList<String> dateItems=new ArrayList<String>();//时间选择item
	/**
	 * Parallel to dateItems: the same index holds the yyyy-MM-dd value for that day, which is what
	 * the listener receives.
	 */
	private ArrayList<String> dateValues=new ArrayList<String>();//真实日期
	private ArrayList<String> periodItems=new ArrayList<String>();//上下午
	private ArrayList<String> hourItems=new ArrayList<String>();//小时
	private ArrayList<String> minuteItems=new ArrayList<String>();//分钟
	private Boolean initialized=false;
	private String selectedDate;//选中的日期
	private int periodIndex=0;//选中的时间段0上午1下午
	/**
	 * Hour label text, "12" or "1" to "12" without padding; selectedMinute is always two digits,
	 * "00" to "59".
	 */
	private String selectedHour;//选中的时间
	private String selectedMinute;//选中的分钟
	/**
	 * Passed to every adapter, and used by updateTextSizes for the current item against all other
	 * items.
	 */
	private int selectedTextSize = 18;
	private int normalTextSize = 14;
	
	
	public InterviewDateDialog(Context context) {
		super(context, R.style.ShareDialog);
		this.context = context;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_interview_date);
		// bindViews must run first, since setupWheels writes into the labels and wheels it looks
		// up and bindListeners attaches to them.
		bindViews();
		setupWheels();
		// Runs after setupWheels has set each wheel's starting item, so those setCurrentItem calls
		// reach no handler.
		bindListeners();
	}
	
	/***
	 * 绑定view
	 */
	private void bindViews(){
		closeButton = (ImageView) this.findViewById(R.id.dialog_close);
		dateText=(TextView)this.findViewById(R.id.date);
		timeText=(TextView)this.findViewById(R.id.time);
		confirmButton=(TextView) this.findViewById(R.id.dialog_ok);
		dateWheel=(WheelView) this.findViewById(R.id.wv_date);
		periodWheel=(WheelView) this.findViewById(R.id.wv_time_frame);
		hourWheel=(WheelView) this.findViewById(R.id.wv_hour);
		minuteWheel=(WheelView) this.findViewById(R.id.wv_minute);
	}
	
	
	
	/***
	 * 初始化轮子
	 */
	private void setupWheels(){
		// Shows the present date as yyyy-MM-dd and the time as 12-hour hh:mm, for example 03:07 at
		// 3:07 PM.
		if(!initialized){//初始化时显示当前的时间
			fillDefaultText();
		}
		//添加一年的日期
		fillDateItems();
		dateAdapter=new ArrayWheelAdapter(context, dateItems,0,selectedTextSize, normalTextSize);
		dateWheel.setVisibleItems(5);
		dateWheel.setViewAdapter(dateAdapter);
		dateWheel.setCurrentItem(0);
		//添加上下午时间段
		fillPeriodItems();
		// Calendar.AM_PM is 0 before noon and 1 after, which is also the index of the morning and
		// afternoon items, so the wheel opens on the current half of the day.
		periodAdapter=new ArrayWheelAdapter(context, periodItems,Calendar.getInstance().get(Calendar.AM_PM)==0?0:1,selectedTextSize, normalTextSize);
		periodWheel.setVisibleItems(5);
		periodWheel.setViewAdapter(periodAdapter);
		periodWheel.setCurrentItem(Calendar.getInstance().get(Calendar.AM_PM)==0?0:1);
		//添加小时
		fillHourItems();
		hourAdapter=new ArrayWheelAdapter(context, hourItems,0,selectedTextSize, normalTextSize);
		hourWheel.setVisibleItems(5);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(0);
		//添加分钟
		fillMinuteItems();
		minuteAdapter=new ArrayWheelAdapter(context, minuteItems,0,selectedTextSize, normalTextSize);
		minuteWheel.setVisibleItems(5);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCurrentItem(0);
		//默认为第0项
		selectedDate=dateValues.get(0);
		selectedHour=hourItems.get(0);
		selectedMinute=minuteItems.get(0);
		periodIndex=Calendar.getInstance().get(Calendar.AM_PM)!=0?1:0;
	}
	
	/****
	 * 添加初始信息文本
	 */
	private void fillDefaultText(){
		this.dateText.setText(currentDateText());
		this.timeText.setText(currentTimeText());
	}
	
	/***
	 * 绑定监听
	 */
	private void bindListeners(){
		//关闭监听
		closeButton.setOnClickListener(new CloseClickListener());
		//日期变化监听
		dateWheel.addChangingListener(new DateChangedListener());
		//日期滚动监听
		dateWheel.addScrollingListener(new DateScrollListener());
		//上下午变化监听
		periodWheel.addChangingListener(new PeriodChangedListener());
		//上下午滚动监听
		periodWheel.addScrollingListener(new PeriodScrollListener());
		//小时变化监听
		hourWheel.addChangingListener(new HourChangedListener());
		//小时滚动监听
		hourWheel.addScrollingListener(new HourScrollListener());
		//分钟变化监听
		minuteWheel.addChangingListener(new MinuteChangedListener());
		//分钟滚动监听
		minuteWheel.addScrollingListener(new MinuteScrollListener());
		//确定监听
		confirmButton.setOnClickListener(new ConfirmClickListener());
	}
	
	
	/***
	 * 添加相关接口
	 * @param listener
	 */
	public void setOnDateSelectListener(OnDateSelectListener listener){
		// The confirm button reports and dismisses only when a listener has been set here.
		this.dateSelectListener=listener;
	}
	
	/****
	 * 添加从今天开始的一年时间
	 */
	public void fillDateItems(){
		
		// c is advanced one day per pass, while mainDate keeps the starting moment to recognise
		// today. Each call appends another full year to dateItems and dateValues without clearing
		// them.
		Calendar c=Calendar.getInstance();
		Date mainDate=c.getTime();
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH)+1;
		int day=c.get(Calendar.DAY_OF_MONTH);
		//拼接今年以后的某一天字符串
		String lastDayString=(year+1)+"年"+month+"月"+day+"日";
		//将上个拼接的字符串转换成日期格式
		Date lastDate=null;
		try {
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日");
			lastDate=dateFormat.parse(lastDayString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		//当前时间与最后的时间做比较，小于最大时间就循环
		SimpleDateFormat format=new SimpleDateFormat("MM月dd日");
		String text="";
		SimpleDateFormat posSdf=new SimpleDateFormat("yyyy-MM-dd");
		while(c.getTime().before(lastDate)){
			
			String text2=format.format(c.getTime());
			
			// Only the first pass matches, because the loop ends before the same month and day
			// come round again. Every other label is the MM月dd日 date followed by the weekday name.
			if(format.format(mainDate).equals(text2)){//当前时间,若是那么用"今天"不用默认格式给出
				text=TODAY;
			}else{//不为当前时间
				text=text2+" "+weekdayName(c.get(Calendar.DAY_OF_WEEK));
			}
			
			dateItems.add(text);
			// Added at the same index as its label, so a wheel position maps straight to its date
			// value.
			dateValues.add(posSdf.format(c.getTime()));//添加真实的日期
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
	
	
	/***
	 * 添加上下午时间段
	 */
	private void fillPeriodItems(){
		periodItems.add("上午");
		periodItems.add("下午");
	}
	
	
	/***
	 * 添加小时信息
	 */
	private void fillHourItems(){
		// Calendar.HOUR runs from 0 to 11, and 0 is shown as 12. At 3 in the afternoon the list is
		// 3 to 11. Just after midnight or noon it holds "12" and then 1 to 11.
		int cur=currentHour();//当前的小时
		if(cur==0){
			hourItems.add("12");
			cur=1;
		}
		for(int i=cur;i<=11;i++){
			hourItems.add(String.valueOf(i));
		}
	}
	
	/**
	 * 重新设置小时
	 * @param day
	 */
	private void refreshHourItems(String day){
		hourItems.clear();
		// Called with a date label, a period label or TODAY. Only TODAY limits the hours; at 3:40
		// PM that gives 3 to 11, and anything else gives 1 to 12.
		if(day.equals(TODAY)){//选择的是当前时间
			int cur=currentHour();//当前的小时
			if(cur==0){
				hourItems.add("12");
				cur=1;
			}
			for(int i=cur;i<=11;i++){
				hourItems.add(String.valueOf(i));
			}
		}else{
			for(int i=1;i<=12;i++){
				hourItems.add(String.valueOf(i));
			}
		}
	}
	
	
	/***
	 * 添加分钟信息
	 */
	private void fillMinuteItems(){
		// Starts at the present minute, so at 3:40 the list runs "40" to "59".
		int cur=currentMinute();
		for(int i=cur;i<=59;i++){
			minuteItems.add(String.format("%02d", i));
		}
	}
	
	
	/***
	 * 重新设置分钟
	 * @param day
	 */
	private void refreshMinuteItems(String day){
		
		minuteItems.clear();
		// Only TODAY cuts the list to the minutes still ahead; an hour or date label gives "00" to
		// "59".
		if(day.equals(TODAY)){//选择的是当前时间
			int cur=currentMinute();
			for(int i=cur;i<=59;i++){
				minuteItems.add(String.format("%02d", i));
			}
		}else{
			for(int i=0;i<=59;i++){
				minuteItems.add(String.format("%02d", i));
			}
		}
	}
	
	/*****
	 * 工具方法 
	 * 通过星期号转换星期名称 传入Calendar.DAY_OF_WEEK
	 * @param weekday
	 * @return
	 */
	public String weekdayName(int weekday){
		String[] weekdays={"周日","周一","周二","周三","周四","周五","周六"};
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the array begins with Sunday,
		// so weekday-1 indexes it. Values outside 1 to 7 throw ArrayIndexOutOfBoundsException.
		return weekdays[weekday-1];
	}
	
	/****
	 * 工具方法 更新当前项目字体大小
	 * @param currentText
	 * @param adapter
	 */
	public void updateTextSizes(String currentText,ArrayWheelAdapter adapter){
		
		// Every item view the adapter holds whose text equals currentText gets the selected size,
		// and all others get the normal size. Matching is by text, not by position.
		ArrayList<View> arrayList=adapter.getItemViews();
		int size=arrayList.size();
		for(int i=0;i<size;i++){
			TextView textView=(TextView)arrayList.get(i);
			if(currentText.equals(textView.getText().toString())){//当前项
				textView.setTextSize(selectedTextSize);
			}else{
				textView.setTextSize(normalTextSize);
			}
		}
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public String  currentTimeText(){
		// hh gives hours 01 to 12, while the wheels use Calendar.HOUR, which runs 0 to 11 with 0
		// shown as "12".
		SimpleDateFormat dateFormat=new SimpleDateFormat("hh:mm");
		Calendar c=Calendar.getInstance();
		return dateFormat.format(c.getTime());
	}
	
	@SuppressLint("SimpleDateFormat")
	public String currentDateText(){
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(Calendar.getInstance().getTime());
	}
	
	
	public int currentYear(){
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	
	public int currentMonth(){
		return Calendar.getInstance().get(Calendar.MONTH)+1;
	}
	
	public int currentDay(){
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
	
	public int currentWeekday(){
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}
	
	public int currentHour(){
		return Calendar.getInstance().get(Calendar.HOUR);
	}
	
	public int currentMinute(){
		return Calendar.getInstance().get(Calendar.MINUTE);
	}
	
	/**
	 *以下为监听内部类
	 */
	
	//关闭监听
	private class CloseClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			InterviewDateDialog.this.dismiss();
		}
	}
	
	//日期变化监听
	private class DateChangedListener implements OnWheelChangedListener{

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			//日期改变
			String currentText=(String) dateAdapter.getItemText(wheel.getCurrentItem());
			updateTextSizes(currentText,dateAdapter);
			selectedDate=dateValues.get((wheel.getCurrentItem()));
			//如果改变的是当天，上下午肯定需要改变。
			if(currentText.equals(TODAY)){
				// When the user returns to today, the half-day wheel restarts at the present half,
				// even if the other half was picked on another day. For other days the period
				// wheel and periodIndex keep the user's choice.
				periodAdapter=new ArrayWheelAdapter(context, periodItems,Calendar.getInstance().get(Calendar.AM_PM)==0?0:1,selectedTextSize, normalTextSize);
				periodWheel.setVisibleItems(5);
				periodWheel.setViewAdapter(periodAdapter);
				periodWheel.setCurrentItem(Calendar.getInstance().get(Calendar.AM_PM)==0?0:1);
				periodIndex=Calendar.getInstance().get(Calendar.AM_PM)==0?0:1;
			}
			
			dateText.setText(selectedDate);
			// A label of any other day fails the TODAY test inside, so the hours become 1 to 12
			// and the minutes "00" to "59", each reset to its first item.
			resetTimeWheels(currentText);
		}
		
	}
	
	// Refills the hour and minute wheels for the given day (TODAY limits them to what is still
	// ahead) and selects the first item of each.
	private void resetTimeWheels(String day){
		refreshHourItems(day);
		hourAdapter=new ArrayWheelAdapter(context, hourItems,0,selectedTextSize, normalTextSize);
		hourWheel.setVisibleItems(5);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(0);
		selectedHour=hourItems.get(0);
		
		refreshMinuteItems(day);
		minuteAdapter=new ArrayWheelAdapter(context, minuteItems,0,selectedTextSize, normalTextSize);
		minuteWheel.setVisibleItems(5);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCurrentItem(0);
		
		selectedMinute=minuteItems.get(0);
		// The hour is shown unpadded, for example 3:05.
		timeText.setText(selectedHour+":"+selectedMinute);
	}
	
	
	//上下午变化监听
	private class PeriodChangedListener implements OnWheelChangedListener{
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			//上下午改变
			String currentText=(String) periodAdapter.getItemText(wheel.getCurrentItem());
			updateTextSizes(currentText,periodAdapter);
			
			if(currentText.equals("上午")){
				periodIndex=0;
			}else{
				periodIndex=1;
			}
			int nowPeriod=Calendar.getInstance().get(Calendar.AM_PM)==0?0:1;
			// Today's half-day that has already passed is refused. At 3 PM nowPeriod is 1, so
			// picking morning puts periodIndex and the wheel back to afternoon.
			if(dateWheel.getCurrentItem()==0&&periodIndex<nowPeriod){
				periodIndex=nowPeriod;
				periodWheel.setCurrentItem(nowPeriod);
			}
			// Hours and minutes are cut to the present only for today in the present half. Picking
			// afternoon on today while it is still morning passes the period label instead, giving
			// 1 to 12 and "00" to "59".
			resetTimeWheels(dateWheel.getCurrentItem()==0&&periodIndex==nowPeriod?TODAY:currentText);
			
		}
		
	}
	
	//小时变化监听
	private class HourChangedListener implements OnWheelChangedListener{
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			String currentText=(String) hourAdapter.getItemText(wheel.getCurrentItem());
			updateTextSizes(currentText,hourAdapter);
			selectedHour=currentText;
			// On today the first hour in the list is the current hour, so its minutes start from
			// now. Any other hour offers all 60 minutes.
			String minutesDayString=dateWheel.getCurrentItem()==0&&currentText.equals(hourItems.get(0))?TODAY:currentText;
			refreshMinuteItems(minutesDayString);
			minuteAdapter=new ArrayWheelAdapter(context, minuteItems,0,selectedTextSize, normalTextSize);
			minuteWheel.setVisibleItems(5);
			minuteWheel.setViewAdapter(minuteAdapter);
			minuteWheel.setCurrentItem(0);
			selectedMinute=minuteItems.get(0);
			timeText.setText(selectedHour+":"+selectedMinute);
		}
	}
	
	//分钟变化监听
	private class MinuteChangedListener implements OnWheelChangedListener{
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			String currentText=(String) minuteAdapter.getItemText(wheel.getCurrentItem());
			updateTextSizes(currentText,minuteAdapter);
			selectedMinute=currentText;
			timeText.setText(selectedHour+":"+selectedMinute);
		}
	}

	
 	//日期滚动监听
	private class DateScrollListener implements OnWheelScrollListener{

		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			String currentText=(String) dateAdapter.getItemText(wheel.getCurrentItem());
			updateTextSizes(currentText,dateAdapter);
		}
	}
	
	//小时滚动监听
	private class HourScrollListener implements OnWheelScrollListener{

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		@Override
		public void onScrollingFinished(WheelView wheel) {
			String currentText=(String) hourAdapter.getItemText(wheel.getCurrentItem());
			updateTextSizes(currentText,hourAdapter);
		}
		
	}
	
	//分钟滚动监听
	private class MinuteScrollListener implements OnWheelScrollListener{

		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			String currentText=(String) minuteAdapter.getItemText(wheel.getCurrentItem());
			updateTextSizes(currentText,minuteAdapter);
		}
	}
	
	//上下午滚动监听
	private class PeriodScrollListener implements OnWheelScrollListener{

		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			String currentText=(String) periodAdapter.getItemText(wheel.getCurrentItem());
			updateTextSizes(currentText,periodAdapter);
		}
	}
	
	
	private class ConfirmClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// With no listener set, the click is ignored and the dialog stays open.
			if(dateSelectListener!=null){
				// Reports the date as yyyy-MM-dd, the period as 0 for morning or 1 for afternoon,
				// the hour label and the two-digit minute.
				dateSelectListener.onDateSelected(selectedDate, periodIndex,selectedHour,selectedMinute);
				InterviewDateDialog.this.dismiss();
			}
		}
		
	}

	
	/*****
	 * 选择面试时间的回调接口
	 */
	public interface OnDateSelectListener{
		public void onDateSelected(String date,int period,String hour,String minute);
	}
}
