package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.calendar.MyCalendarBean;
import com.jalviria.vacronviewer.calendar.SimpleCalendarView;
import com.jalviria.vacronviewer.util.ButtonDownUpUtil;
import com.jalviria.vacronviewer.videobar.TimeScaleView;
import java.util.HashMap;
import java.util.Map;

/**
 * Playback screen for one device. It holds a grid of up to 16 cells, a time scale for seeking, and
 * a calendar and time picker for choosing the playback moment. It receives scroll events from the
 * time scale and AV callbacks from the P2P layer.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener  , IAVListener
{
	RelativeLayout layoutImageView1, layoutImageView2, layoutImageView3, layoutImageView4;
	RelativeLayout layoutImageView5, layoutImageView6, layoutImageView7, layoutImageView8;
	RelativeLayout layoutImageView9, layoutImageView10, layoutImageView11, layoutImageView12;
	RelativeLayout layoutImageView13, layoutImageView14, layoutImageView15, layoutImageView16;
	RelativeLayout layoutRowViews1, layoutRowViews2, layoutRowViews3, layoutRowViews4;
	ImageView imageView1,imageView2,imageView3,imageView4;
	ImageView imageView5,imageView6,imageView7,imageView8;
	ImageView imageView9,imageView10,imageView11,imageView12;
	ImageView imageView13,imageView14,imageView15,imageView16;
	HorizontalScrollView hScrollView1,hScrollView2,hScrollView3,hScrollView4;
	HorizontalScrollView hScrollView5,hScrollView6,hScrollView7,hScrollView8;
	HorizontalScrollView hScrollView9,hScrollView10,hScrollView11,hScrollView12;
	HorizontalScrollView hScrollView13,hScrollView14,hScrollView15,hScrollView16;
	/**
	 * Keys are cell numbers 1 to 16, not view ids. The layout ids differ in naming (ivRight, iv02
	 * to iv04, imageView5 and on), so look cells up here by number.
	 */
	private Map<Integer, ImageView> mapImageView;

	private Monitor mMonitor1, mMonitor2, mMonitor3, mMonitor4;
	private Monitor mMonitor5, mMonitor6, mMonitor7, mMonitor8;
	private Monitor mMonitor9, mMonitor10, mMonitor11, mMonitor12;
	private Monitor mMonitor13, mMonitor14, mMonitor15, mMonitor16;
	RelativeLayout rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4;
	RelativeLayout rl_mMonitor5, rl_mMonitor6, rl_mMonitor7, rl_mMonitor8;
	RelativeLayout rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12;
	RelativeLayout rl_mMonitor13, rl_mMonitor14, rl_mMonitor15, rl_mMonitor16;
	ImageView rl_iv1, rl_iv2, rl_iv3, rl_iv4;
	ImageView rl_iv5, rl_iv6, rl_iv7, rl_iv8;
	ImageView rl_iv9, rl_iv10, rl_iv11, rl_iv12;
	ImageView rl_iv13, rl_iv14, rl_iv15, rl_iv16;

	ImageButton ibtnWind1,ibtnWind4,ibtnWind9,ibtnWind16;
	private ImageButton ibBack;
	int mScreenWidth;
	Display display;

	ImageButton ibtnSnapshot,ibtnRecorde,ibtnPlay,ibtnL_HQ;
	RelativeLayout rlControl;

	/**
	 * Day of month from the last calendar pick, without zero padding, so day 7 is stored as "7".
	 */
	private String searchdd;
	android.widget.ScrollView 	scrollView1,scrollView2,scrollView3,scrollView4,
			scrollView10,scrollView11,scrollView12,
			scrollView13,scrollView14,scrollView15,scrollView16;
	private Bundle bundle;

	private SimpleCalendarView calendarView;
	private Button btnSearch;
	String[] aryDate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// requestWindowFeature must run before setContentView, or the platform throws. Keep these
		// three calls in this order.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plyback_dr);

		// The caller must supply all of these extras. Without them, getExtras() or
		// selectDateTV.split() fails and the screen never opens.
		bundle = getIntent().getExtras();
		DName = bundle.getString("DEVICE_NAME");
		DAcc	= bundle.getString("ACC");
		DPwd	= bundle.getString("PWD");
		Ddid 	= bundle.getString("UID");
		DChannel = bundle.getInt("CHANNEL");
		selectDateTV = bundle.getString("SELECT_DATE");//yyyy-MM-dd
		selectTime = bundle.getString("SELECT_TIME");//HH:mm:ss
		DAudio = bundle.getString("ISAUDIO");
		// SELECT_DATE must be yyyy-MM-dd. aryDate[0] is then the year and aryDate[1] the month,
		// which the date label click passes to the calendar.
		aryDate = selectDateTV.split("-");

		// Two forms of the date are kept: selectDateTV with dashes for labels, and selectDate
		// without dashes for device requests such as playbackSeek.
		selectDate = selectDateTV.replace("-", "");//yyyyMMdd
		playDateTime = selectDate + " " + selectTime;//yyyyMMdd HH:mm:ss


		tvNewDate = (TextView)findViewById(R.id.tvNewDate);
		ibtnSnapshot = (ImageButton) findViewById(R.id.ibtnSnapshot);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnSnapshot);
		ibtnRecorde = (ImageButton) findViewById(R.id.ibtnReacorder);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnRecorde);
		ibtnPlay = (ImageButton)findViewById(R.id.ibtnPlay);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnPlay);
		ibtnL_HQ = (ImageButton)findViewById(R.id.ibtnChangeLQHQ);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnL_HQ);
		ibtnL_HQ.setVisibility(View.VISIBLE);

		textViewHost = (TextView)findViewById(R.id.textViewHost);
		rlControl = (RelativeLayout)findViewById(R.id.rlControl);
		timeScaleView = (TimeScaleView) findViewById(R.id.timeScaleView);
		layoutRowViews1 = (RelativeLayout)findViewById(R.id.layoutRowViews1);
		layoutRowViews2 = (RelativeLayout)findViewById(R.id.layoutRowViews2);
		layoutRowViews3 = (RelativeLayout)findViewById(R.id.layoutRowViews3);
		layoutRowViews4 = (RelativeLayout)findViewById(R.id.layoutRowViews4);
		layoutImageView1 = (RelativeLayout)findViewById(R.id.layoutImageView1);
		layoutImageView2 = (RelativeLayout)findViewById(R.id.layoutImageView2);
		layoutImageView3 = (RelativeLayout)findViewById(R.id.layoutImageView3);
		layoutImageView4 = (RelativeLayout)findViewById(R.id.layoutImageView4);
		layoutImageView5 = (RelativeLayout)findViewById(R.id.layoutImageView5);
		layoutImageView6 = (RelativeLayout)findViewById(R.id.layoutImageView6);
		layoutImageView7 = (RelativeLayout)findViewById(R.id.layoutImageView7);
		layoutImageView8 = (RelativeLayout)findViewById(R.id.layoutImageView8);
		layoutImageView9 = (RelativeLayout)findViewById(R.id.layoutImageView9);
		layoutImageView10 = (RelativeLayout)findViewById(R.id.layoutImageView10);
		layoutImageView11 = (RelativeLayout)findViewById(R.id.layoutImageView11);
		layoutImageView12 = (RelativeLayout)findViewById(R.id.layoutImageView12);
		layoutImageView13 = (RelativeLayout)findViewById(R.id.layoutImageView13);
		layoutImageView14 = (RelativeLayout)findViewById(R.id.layoutImageView14);
		layoutImageView15 = (RelativeLayout)findViewById(R.id.layoutImageView15);
		layoutImageView16 = (RelativeLayout)findViewById(R.id.layoutImageView16);
		scrollView1 = (android.widget.ScrollView)findViewById(R.id.scrollView1);
		scrollView2 = (android.widget.ScrollView)findViewById(R.id.scrollView2);
		scrollView3 = (android.widget.ScrollView)findViewById(R.id.scrollView3);
		scrollView4 = (android.widget.ScrollView)findViewById(R.id.scrollView4);
		scrollView5 = (android.widget.ScrollView)findViewById(R.id.scrollView5);
		scrollView6 = (android.widget.ScrollView)findViewById(R.id.scrollView6);
		scrollView7 = (android.widget.ScrollView)findViewById(R.id.scrollView7);
		scrollView8 = (android.widget.ScrollView)findViewById(R.id.scrollView8);
		scrollView9 = (android.widget.ScrollView)findViewById(R.id.scrollView9);
		scrollView10 = (android.widget.ScrollView)findViewById(R.id.scrollView10);
		scrollView11 = (android.widget.ScrollView)findViewById(R.id.scrollView11);
		scrollView12 = (android.widget.ScrollView)findViewById(R.id.scrollView12);
		scrollView13 = (android.widget.ScrollView)findViewById(R.id.scrollView13);
		scrollView14 = (android.widget.ScrollView)findViewById(R.id.scrollView14);
		scrollView15 = (android.widget.ScrollView)findViewById(R.id.scrollView15);
		scrollView16 = (android.widget.ScrollView)findViewById(R.id.scrollView16);

		hScrollView1 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView1);
		hScrollView2 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView2);
		hScrollView3 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView3);
		hScrollView4 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView4);
		hScrollView5 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView5);
		hScrollView6 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView6);
		hScrollView7 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView7);
		hScrollView8 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView8);
		hScrollView9 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView9);
		hScrollView10 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView10);
		hScrollView11 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView11);
		hScrollView12 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView12);
		hScrollView13 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView13);
		hScrollView14 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView14);
		hScrollView15 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView15);
		hScrollView16 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView16);

		mMonitor1=(Monitor)this.findViewById(R.id.live_monitor1);
		mMonitor2=(Monitor)this.findViewById(R.id.live_monitor2);
		mMonitor3=(Monitor)this.findViewById(R.id.live_monitor3);
		mMonitor4=(Monitor)this.findViewById(R.id.live_monitor4);
		mMonitor5=(Monitor)this.findViewById(R.id.live_monitor5);
		mMonitor6=(Monitor)this.findViewById(R.id.live_monitor6);
		mMonitor7=(Monitor)this.findViewById(R.id.live_monitor7);
		mMonitor8=(Monitor)this.findViewById(R.id.live_monitor8);
		mMonitor9=(Monitor)this.findViewById(R.id.live_monitor9);
		mMonitor10=(Monitor)this.findViewById(R.id.live_monitor10);
		mMonitor11=(Monitor)this.findViewById(R.id.live_monitor11);
		mMonitor12=(Monitor)this.findViewById(R.id.live_monitor12);
		mMonitor13=(Monitor)this.findViewById(R.id.live_monitor13);
		mMonitor14=(Monitor)this.findViewById(R.id.live_monitor14);
		mMonitor15=(Monitor)this.findViewById(R.id.live_monitor15);
		mMonitor16=(Monitor)this.findViewById(R.id.live_monitor16);

		rl_mMonitor1=(RelativeLayout)this.findViewById(R.id.rl_monitor1);
		rl_mMonitor2=(RelativeLayout)this.findViewById(R.id.rl_monitor2);
		rl_mMonitor3=(RelativeLayout)this.findViewById(R.id.rl_monitor3);
		rl_mMonitor4=(RelativeLayout)this.findViewById(R.id.rl_monitor4);
		rl_mMonitor5=(RelativeLayout)this.findViewById(R.id.rl_monitor5);
		rl_mMonitor6=(RelativeLayout)this.findViewById(R.id.rl_monitor6);
		rl_mMonitor7=(RelativeLayout)this.findViewById(R.id.rl_monitor7);
		rl_mMonitor8=(RelativeLayout)this.findViewById(R.id.rl_monitor8);
		rl_mMonitor9=(RelativeLayout)this.findViewById(R.id.rl_monitor9);
		rl_mMonitor10=(RelativeLayout)this.findViewById(R.id.rl_monitor10);
		rl_mMonitor11=(RelativeLayout)this.findViewById(R.id.rl_monitor11);
		rl_mMonitor12=(RelativeLayout)this.findViewById(R.id.rl_monitor12);
		rl_mMonitor13=(RelativeLayout)this.findViewById(R.id.rl_monitor13);
		rl_mMonitor14=(RelativeLayout)this.findViewById(R.id.rl_monitor14);
		rl_mMonitor15=(RelativeLayout)this.findViewById(R.id.rl_monitor15);
		rl_mMonitor16=(RelativeLayout)this.findViewById(R.id.rl_monitor16);

		// All 16 cell containers start visible, whatever the grid size chosen later.
		rl_mMonitor1.setVisibility(View.VISIBLE);
		rl_mMonitor2.setVisibility(View.VISIBLE);
		rl_mMonitor3.setVisibility(View.VISIBLE);
		rl_mMonitor4.setVisibility(View.VISIBLE);
		rl_mMonitor5.setVisibility(View.VISIBLE);
		rl_mMonitor6.setVisibility(View.VISIBLE);
		rl_mMonitor7.setVisibility(View.VISIBLE);
		rl_mMonitor8.setVisibility(View.VISIBLE);
		rl_mMonitor9.setVisibility(View.VISIBLE);
		rl_mMonitor10.setVisibility(View.VISIBLE);
		rl_mMonitor11.setVisibility(View.VISIBLE);
		rl_mMonitor12.setVisibility(View.VISIBLE);
		rl_mMonitor13.setVisibility(View.VISIBLE);
		rl_mMonitor14.setVisibility(View.VISIBLE);
		rl_mMonitor15.setVisibility(View.VISIBLE);
		rl_mMonitor16.setVisibility(View.VISIBLE);
		rl_iv1=(ImageView)this.findViewById(R.id.rl_iv1);
		rl_iv2=(ImageView)this.findViewById(R.id.rl_iv2);
		rl_iv3=(ImageView)this.findViewById(R.id.rl_iv3);
		rl_iv4=(ImageView)this.findViewById(R.id.rl_iv4);
		rl_iv5=(ImageView)this.findViewById(R.id.rl_iv5);
		rl_iv6=(ImageView)this.findViewById(R.id.rl_iv6);
		rl_iv7=(ImageView)this.findViewById(R.id.rl_iv7);
		rl_iv8=(ImageView)this.findViewById(R.id.rl_iv8);
		rl_iv9=(ImageView)this.findViewById(R.id.rl_iv9);
		rl_iv10=(ImageView)this.findViewById(R.id.rl_iv10);
		rl_iv11=(ImageView)this.findViewById(R.id.rl_iv11);
		rl_iv12=(ImageView)this.findViewById(R.id.rl_iv12);
		rl_iv13=(ImageView)this.findViewById(R.id.rl_iv13);
		rl_iv14=(ImageView)this.findViewById(R.id.rl_iv14);
		rl_iv15=(ImageView)this.findViewById(R.id.rl_iv15);
		rl_iv16=(ImageView)this.findViewById(R.id.rl_iv16);
		// The number given here is the cell index, matching the keys of mapImageView.
		setIVWindClickClickListener(rl_iv1, 1);
		setIVWindClickClickListener(rl_iv2, 2);
		setIVWindClickClickListener(rl_iv3, 3);
		setIVWindClickClickListener(rl_iv4, 4);
		setIVWindClickClickListener(rl_iv5, 5);
		setIVWindClickClickListener(rl_iv6, 6);
		setIVWindClickClickListener(rl_iv7, 7);
		setIVWindClickClickListener(rl_iv8, 8);
		setIVWindClickClickListener(rl_iv9, 9);
		setIVWindClickClickListener(rl_iv10, 10);
		setIVWindClickClickListener(rl_iv11, 11);
		setIVWindClickClickListener(rl_iv12, 12);
		setIVWindClickClickListener(rl_iv13, 13);
		setIVWindClickClickListener(rl_iv14, 14);
		setIVWindClickClickListener(rl_iv15, 15);
		setIVWindClickClickListener(rl_iv16, 16);
		this.setIVWindTouchClickListener();
		tvRec1 = (TextView)this.findViewById(R.id.textRec1);
		tvRec2 = (TextView)this.findViewById(R.id.textRec2);
		tvRec3 = (TextView)this.findViewById(R.id.textRec3);
		tvRec4 = (TextView)this.findViewById(R.id.textRec4);
		tvRec5 = (TextView)this.findViewById(R.id.textRec5);
		tvRec6 = (TextView)this.findViewById(R.id.textRec6);
		tvRec7 = (TextView)this.findViewById(R.id.textRec7);
		tvRec8 = (TextView)this.findViewById(R.id.textRec8);
		tvRec9 = (TextView)this.findViewById(R.id.textRec9);
		tvRec10 = (TextView)this.findViewById(R.id.textRec10);
		tvRec11 = (TextView)this.findViewById(R.id.textRec11);
		tvRec12 = (TextView)this.findViewById(R.id.textRec12);
		tvRec13 = (TextView)this.findViewById(R.id.textRec13);
		tvRec14 = (TextView)this.findViewById(R.id.textRec14);
		tvRec15 = (TextView)this.findViewById(R.id.textRec15);
		tvRec16 = (TextView)this.findViewById(R.id.textRec16);
		rlQuery3 = (RelativeLayout) findViewById(R.id.rlPlayBackQuery3);
		calendarView = (SimpleCalendarView) findViewById(R.id.calendarView);
		// A pick only updates selectDateTV and searchdd. selectDate, aryDate and playDateTime keep
		// the last searched date until btnSearch is pressed.
		calendarView.setOnDatePickListener(new SimpleCalendarView.OnDatePickListener() {
			@Override
			public void onDatePick(MyCalendarBean bean) {
				searchdd = String.valueOf(bean.getDay());
				// Month and day are zero padded so that btnSearch's split gives three parts and
				// the dash removal gives eight digits.
				selectDateTV = String.format("%d-%02d-%02d", bean.getYear(), bean.getMonth(),  bean.getDay());
			}
		});
		// Called when the calendar changes month. It queries the device for that month's
		// recordings.
		calendarView.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
			@Override
			public void onDateChang(String YYMM) {
				try{
					isExitDRThread_MONTH = false;
					// month first, then year, separated by a comma
					String[] ar = YYMM.split(",");
					searchYYYY = ar[1];
					searchmm = ar[0];

					// The dialog is built and shown only while progdialog is null. Once created,
					// later month changes reuse it without calling show() here.
					if (progdialog == null) {
						progdialog = new ProgressDialog(PlayBackDRActivity.this);
						progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
						progdialog.setCanceledOnTouchOutside(false);
						progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								// Back clears the month flag. Returning false leaves the key to
								// the dialog's own handling.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									isExitDRThread_MONTH = false;
								}
								return false;
							}
						});
						progdialog.show();
					}

					// The flag is set just before the request. It was cleared at the top, so a
					// failure before this point leaves it false.
					isExitDRThread_MONTH = true;
					DevicesManage.getInstance().getRecordinfoByMonth(Ddid, "all","all", searchYYYY, searchmm);

				}catch (Exception e){}
			}
		});
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		this.setTimePickerDividerColor(timePicker);
		this.getNumberPicker(timePicker);
		btnSearch = (Button)findViewById(R.id.btnSearch);

		ibBack = (ImageButton)findViewById(R.id.ibtnBack);
		ibBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving the query panel without searching restarts the channels with the date
				// and time already in effect.
				isExitDRThread_MONTH = false;
				rlQuery3.setVisibility(View.GONE);
				resetChannels(true);
			}
		});
		btnSearch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Any exception here is dropped. If it happens before the panel is hidden, the
				// query panel stays open and playback is not restarted.
				try{
					// Seconds are always 00, since the picker only gives hour and minute.
					// getCurrentHour is 0 to 23, so 9:05 becomes "09:05:00".
					selectTime = String.format("%02d:%02d:00",
							timePicker.getCurrentHour(), timePicker.getCurrentMinute());
					// Same derivation as in onCreate, now from the calendar's last pick. Keep both
					// in step if the format changes.
					aryDate = selectDateTV.split("-");
					selectDate = selectDateTV.replace("-", "");//yyyyMMdd
					playDateTime = selectDate + " " + selectTime;//yyyyMMdd HH:mm:ss
					tvNewDate.setText(selectDateTV + " " + selectTime);

					rlQuery3.setVisibility(View.GONE);
					resetChannels(true);
					// Cleared after the restart so the scale is no longer treated as being
					// dragged.
					isMoveTimeScaleView = false;
				}catch (Exception e){}
			}
		});

		ibtnRecorde = (ImageButton)findViewById(R.id.ibtnReacorder);
		ibtnWind1 = (ImageButton)findViewById(R.id.ibtnWind1);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind1);
		ibtnWind4 = (ImageButton)findViewById(R.id.ibtnWind4);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind4);
		ibtnWind9 = (ImageButton)findViewById(R.id.ibtnWind9);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind9);
		ibtnWind16 = (ImageButton)findViewById(R.id.ibtnWind16);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind16);
		setBtnWindClickListener();
		this.mScreenWidth = getWidth(this.display);
		mapImageView = new HashMap<Integer, ImageView>();

		// Cells are scaled with FIT_XY, so frames fill the cell and the image aspect ratio is not
		// kept.
		imageView1 = (ImageView)findViewById(R.id.ivRight);
		imageView1.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(1, imageView1);

		imageView2 = (ImageView)findViewById(R.id.iv02);
		imageView2.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(2, imageView2);

		imageView3 = (ImageView)findViewById(R.id.iv03);
		imageView3.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(3, imageView3);

		imageView4 = (ImageView)findViewById(R.id.iv04);
		imageView4.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(4, imageView4);

		imageView5 = (ImageView)findViewById(R.id.imageView5);
		imageView5.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(5, imageView5);

		imageView6 = (ImageView)findViewById(R.id.imageView6);
		imageView6.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(6, imageView6);

		imageView7 = (ImageView)findViewById(R.id.imageView7);
		imageView7.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(7, imageView7);

		imageView8 = (ImageView)findViewById(R.id.imageView8);
		imageView8.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(8, imageView8);

		imageView9 = (ImageView)findViewById(R.id.imageView9);
		imageView9.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(9, imageView9);

		imageView10 = (ImageView)findViewById(R.id.imageView10);
		imageView10.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(10, imageView10);

		imageView11 = (ImageView)findViewById(R.id.imageView11);
		imageView11.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(11, imageView11);

		imageView12 = (ImageView)findViewById(R.id.imageView12);
		imageView12.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(12, imageView12);

		imageView13 = (ImageView)findViewById(R.id.imageView13);
		imageView13.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(13, imageView13);

		imageView14 = (ImageView)findViewById(R.id.imageView14);
		imageView14.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(14, imageView14);

		imageView15 = (ImageView)findViewById(R.id.imageView15);
		imageView15.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(15, imageView15);

		imageView16 = (ImageView)findViewById(R.id.imageView16);
		imageView16.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(16, imageView16);

		// Tapping the date opens the query panel and stops playback first.
		tvNewDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					rlQuery3.setVisibility(View.VISIBLE);
					PlayBackDRActivity.this.stopVideo();
					if(progdialog==null){
						progdialog = new ProgressDialog(PlayBackDRActivity.this);
						progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
						progdialog.setCanceledOnTouchOutside(false);
						progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									isExitDRThread_MONTH = false;
								}
								return false;
							}
						});
						progdialog.show();
					}

					// The calendar opens on the year and month of the last search (aryDate), not
					// of an unconfirmed calendar pick.
					calendarView.reYYYY_MM(aryDate[0], aryDate[1]);
				}catch (Exception e){}
			}
		});

		ibtnPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current isPause state is passed in. setIsPause decides the new state from
				// it.
				PlayBackDRActivity.this.setIsPause(Ddid, isPause);
			}
		});
		ibtnL_HQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current isHQ state is passed in. setL_HQ decides the new quality from it.
				PlayBackDRActivity.this.setL_HQ(Ddid, isHQ);
			}
		});

		timeScaleView.setScrollListener(this);
		// Fires while the scale is being dragged. It only marks the drag and updates the label; no
		// seek is sent until release.
		timeScaleView.setOnChangDateListener(new TimeScaleView.OnChangDateListener() {
			@Override
			public void setDateChang(String newDate) {
				if(isMoveTimeScaleView==false){
					isMoveTimeScaleView = true;
				}
				// This uses the dashed selectDateTV, which may already hold a calendar pick that
				// has not been searched.
				String newR = selectDateTV +" " +newDate;
				tvNewDate.setText(newR);
			}
		});

		// Fires on release. It seeks the device and then updates the label.
		timeScaleView.setOnChangUPDateListener(new TimeScaleView.OnChangDateUPListener(){
			@Override
			public void setDateChangUP(String newDate) {
				// The seek string uses selectDate (yyyyMMdd) followed by the scale's time, the
				// same shape as playDateTime.
				String newR = selectDate +" " +newDate;
				DevicesManage.getInstance().playbackSeek(Ddid, newR);
				tvNewDate.setText(selectDateTV +" "+newDate);
				// isMoveTimeScaleView stays true for about 500 ms after the seek request, then a
				// background thread clears it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							Thread.sleep(500);
							isMoveTimeScaleView = false;
						}catch (Exception e){}
					}
				}).start();
			}
		});

		ButtonDownUpUtil.setButtonStateChangeListener(ibtnSnapshot);
		ibtnSnapshot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayBackDRActivity.this.snapshot();
			}
		});

		// The button's selected state doubles as the recording state. The first press starts
		// recording and the next press stops it.
		ibtnRecorde.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					PlayBackDRActivity.this.startRecord();
					ibtnRecorde.setSelected(true);
				} else {
					PlayBackDRActivity.this.stopRecord();
					ibtnRecorde.setSelected(false);
				}
			}
		});
		// The label and the time scale start at the time passed in. selectTime must be HH:mm:ss so
		// the split yields hour, minute and second.
		tvNewDate.setText(selectDateTV + " " + selectTime);
		this.moveInitToTime(selectTime.split(":"));
	}


}
