package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.videobar.TimeScaleView;

/**
 * Playback screen holding up to 16 video tiles. Tile n is the group of fields ending in n
 * (layoutImageView, scrollView, imageView, rl_mMonitor, tvRec, mMonitor), and n is the id that
 * setCurrImageView takes.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {

	RelativeLayout layoutImageView1;
	ScrollView scrollView1;
	ImageView imageView1;
	RelativeLayout rl_mMonitor1;
	TextView tvRec1;
	private Monitor mMonitor1;
	
	RelativeLayout layoutImageView2;
	ScrollView scrollView2;
	ImageView imageView2;
	RelativeLayout rl_mMonitor2;
	TextView tvRec2;
	private Monitor mMonitor2;
	
	RelativeLayout layoutImageView3;
	ScrollView scrollView3;
	ImageView imageView3;
	RelativeLayout rl_mMonitor3;
	TextView tvRec3;
	private Monitor mMonitor3;
	
	RelativeLayout layoutImageView4;
	ScrollView scrollView4;
	ImageView imageView4;
	RelativeLayout rl_mMonitor4;
	TextView tvRec4;
	private Monitor mMonitor4;
	
	RelativeLayout layoutImageView5;
	ScrollView scrollView5;
	ImageView imageView5;
	RelativeLayout rl_mMonitor5;
	TextView tvRec5;
	private Monitor mMonitor5;
	
	RelativeLayout layoutImageView6;
	ScrollView scrollView6;
	ImageView imageView6;
	RelativeLayout rl_mMonitor6;
	TextView tvRec6;
	private Monitor mMonitor6;
	
	RelativeLayout layoutImageView7;
	ScrollView scrollView7;
	ImageView imageView7;
	RelativeLayout rl_mMonitor7;
	TextView tvRec7;
	private Monitor mMonitor7;
	
	RelativeLayout layoutImageView8;
	ScrollView scrollView8;
	ImageView imageView8;
	RelativeLayout rl_mMonitor8;
	TextView tvRec8;
	private Monitor mMonitor8;
	
	RelativeLayout layoutImageView9;
	ScrollView scrollView9;
	ImageView imageView9;
	RelativeLayout rl_mMonitor9;
	TextView tvRec9;
	private Monitor mMonitor9;
	
	RelativeLayout layoutImageView10;
	ScrollView scrollView10;
	ImageView imageView10;
	RelativeLayout rl_mMonitor10;
	TextView tvRec10;
	private Monitor mMonitor10;
	
	RelativeLayout layoutImageView11;
	ScrollView scrollView11;
	ImageView imageView11;
	RelativeLayout rl_mMonitor11;
	TextView tvRec11;
	private Monitor mMonitor11;
	
	RelativeLayout layoutImageView12;
	ScrollView scrollView12;
	ImageView imageView12;
	RelativeLayout rl_mMonitor12;
	TextView tvRec12;
	private Monitor mMonitor12;
	
	RelativeLayout layoutImageView13;
	ScrollView scrollView13;
	ImageView imageView13;
	RelativeLayout rl_mMonitor13;
	TextView tvRec13;
	private Monitor mMonitor13;
	
	RelativeLayout layoutImageView14;
	ScrollView scrollView14;
	ImageView imageView14;
	RelativeLayout rl_mMonitor14;
	TextView tvRec14;
	private Monitor mMonitor14;
	
	RelativeLayout layoutImageView15;
	ScrollView scrollView15;
	ImageView imageView15;
	RelativeLayout rl_mMonitor15;
	TextView tvRec15;
	private Monitor mMonitor15;
	
	RelativeLayout layoutImageView16;
	ScrollView scrollView16;
	ImageView imageView16;
	RelativeLayout rl_mMonitor16;
	TextView tvRec16;
	private Monitor mMonitor16;
	
	RelativeLayout layoutRowViews1;
	RelativeLayout layoutRowViews2;
	RelativeLayout layoutRowViews3;
	RelativeLayout layoutRowViews4;
	
	int mScreenWidth;
	
	TextView textViewHost;
	RelativeLayout rlControl;
	

	/**
	 * Only exact strings "92".."99" and "401".."416" pick a multi-tile grid in resetWH; this
	 * default "1", like any other value, gives the single-tile layout.
	 */
	String m_strChannelType = "1";

	Display display;
	ImageButton ibtnRecorde;
	
	/**
	 * Starts true, so when the first call comes in landscape, setConfigurationChanged still takes
	 * its landscape branch.
	 */
	private boolean isPort = true;  //表示当前是否为竖屏。
	
	/**
	 * Static, so it is shared by every instance of this activity and keeps its value when the
	 * activity is recreated. Only setConfigurationChanged sets it, and only to true.
	 */
	private static boolean oriChanged = false;
	
	
	
	/**
	 * Collapses every tile: all 16 containers and the four row layouts go GONE, and each scroll
	 * view, image view and monitor container gets a 0x0 size. Any tile not resized after this call
	 * stays invisible. The views must already be bound and have layout params, or
	 * getLayoutParams() throws a NullPointerException.
	 */
	void resetLiveViewLayout(){
		
		layoutImageView1.setVisibility(View.GONE);
		layoutImageView2.setVisibility(View.GONE);
		layoutImageView3.setVisibility(View.GONE);
		layoutImageView4.setVisibility(View.GONE);
		layoutImageView5.setVisibility(View.GONE);
		layoutImageView6.setVisibility(View.GONE);
		layoutImageView7.setVisibility(View.GONE);
		layoutImageView8.setVisibility(View.GONE);
		layoutImageView9.setVisibility(View.GONE);
		layoutImageView10.setVisibility(View.GONE);
		layoutImageView11.setVisibility(View.GONE);
		layoutImageView12.setVisibility(View.GONE);
		layoutImageView13.setVisibility(View.GONE);
		layoutImageView14.setVisibility(View.GONE);
		layoutImageView15.setVisibility(View.GONE);
		layoutImageView16.setVisibility(View.GONE);
		
		
		// The layout params objects are changed in place and no requestLayout is issued here. The
		// new sizes take effect on the next layout pass.
		scrollView1.getLayoutParams().width = 0;
		scrollView1.getLayoutParams().height = 0;
		scrollView2.getLayoutParams().width = 0;
		scrollView2.getLayoutParams().height = 0;
		scrollView3.getLayoutParams().width = 0;
		scrollView3.getLayoutParams().height = 0;
		scrollView4.getLayoutParams().width = 0;
		scrollView4.getLayoutParams().height = 0;
		scrollView5.getLayoutParams().width = 0;
		scrollView5.getLayoutParams().height = 0;
		scrollView6.getLayoutParams().width = 0;
		scrollView6.getLayoutParams().height = 0;
		scrollView7.getLayoutParams().width = 0;
		scrollView7.getLayoutParams().height = 0;
		scrollView8.getLayoutParams().width = 0;
		scrollView8.getLayoutParams().height = 0;
		scrollView9.getLayoutParams().width = 0;
		scrollView9.getLayoutParams().height = 0;
		scrollView10.getLayoutParams().width = 0;
		scrollView10.getLayoutParams().height = 0;
		scrollView11.getLayoutParams().width = 0;
		scrollView11.getLayoutParams().height = 0;
		scrollView12.getLayoutParams().width = 0;
		scrollView12.getLayoutParams().height = 0;
		scrollView13.getLayoutParams().width = 0;
		scrollView13.getLayoutParams().height = 0;
		scrollView14.getLayoutParams().width = 0;
		scrollView14.getLayoutParams().height = 0;
		scrollView15.getLayoutParams().width = 0;
		scrollView15.getLayoutParams().height = 0;
		scrollView16.getLayoutParams().width = 0;
		scrollView16.getLayoutParams().height = 0;

		
		imageView1.getLayoutParams().width = 0;
		imageView1.getLayoutParams().height = 0;
		imageView2.getLayoutParams().width = 0;
		imageView2.getLayoutParams().height = 0;
		imageView3.getLayoutParams().width = 0;
		imageView3.getLayoutParams().height = 0;
		imageView4.getLayoutParams().width = 0;
		imageView4.getLayoutParams().height = 0;
		imageView5.getLayoutParams().width = 0;
		imageView5.getLayoutParams().height = 0;
		imageView6.getLayoutParams().width = 0;
		imageView6.getLayoutParams().height = 0;
		imageView7.getLayoutParams().width = 0;
		imageView7.getLayoutParams().height = 0;
		imageView8.getLayoutParams().width = 0;
		imageView8.getLayoutParams().height = 0;
		imageView9.getLayoutParams().width = 0;
		imageView9.getLayoutParams().height = 0;
		imageView10.getLayoutParams().width = 0;
		imageView10.getLayoutParams().height = 0;
		imageView11.getLayoutParams().width = 0;
		imageView11.getLayoutParams().height = 0;
		imageView12.getLayoutParams().width = 0;
		imageView12.getLayoutParams().height = 0;
		imageView13.getLayoutParams().width = 0;
		imageView13.getLayoutParams().height = 0;
		imageView14.getLayoutParams().width = 0;
		imageView14.getLayoutParams().height = 0;
		imageView15.getLayoutParams().width = 0;
		imageView15.getLayoutParams().height = 0;
		imageView16.getLayoutParams().width = 0;
		imageView16.getLayoutParams().height = 0;
		
		
		rl_mMonitor1.getLayoutParams().width = 0;
		rl_mMonitor1.getLayoutParams().height = 0;
		rl_mMonitor2.getLayoutParams().width = 0;
		rl_mMonitor2.getLayoutParams().height = 0;
		rl_mMonitor3.getLayoutParams().width = 0;
		rl_mMonitor3.getLayoutParams().height = 0;
		rl_mMonitor4.getLayoutParams().width = 0;
		rl_mMonitor4.getLayoutParams().height = 0;
		rl_mMonitor5.getLayoutParams().width = 0;
		rl_mMonitor5.getLayoutParams().height = 0;
		rl_mMonitor6.getLayoutParams().width = 0;
		rl_mMonitor6.getLayoutParams().height = 0;
		rl_mMonitor7.getLayoutParams().width = 0;
		rl_mMonitor7.getLayoutParams().height = 0;
		rl_mMonitor8.getLayoutParams().width = 0;
		rl_mMonitor8.getLayoutParams().height = 0;
		rl_mMonitor9.getLayoutParams().width = 0;
		rl_mMonitor9.getLayoutParams().height = 0;
		rl_mMonitor10.getLayoutParams().width = 0;
		rl_mMonitor10.getLayoutParams().height = 0;
		rl_mMonitor11.getLayoutParams().width = 0;
		rl_mMonitor11.getLayoutParams().height = 0;
		rl_mMonitor12.getLayoutParams().width = 0;
		rl_mMonitor12.getLayoutParams().height = 0;
		rl_mMonitor13.getLayoutParams().width = 0;
		rl_mMonitor13.getLayoutParams().height = 0;
		rl_mMonitor14.getLayoutParams().width = 0;
		rl_mMonitor14.getLayoutParams().height = 0;
		rl_mMonitor15.getLayoutParams().width = 0;
		rl_mMonitor15.getLayoutParams().height = 0;
		rl_mMonitor16.getLayoutParams().width = 0;
		rl_mMonitor16.getLayoutParams().height = 0;
		
		

		// The label is shrunk to almost nothing, so it takes no visible room inside a collapsed
		// tile even if the view itself stays visible.
		tvRec1.setTextSize(0.01f);
		tvRec2.setTextSize(0.01f);
		tvRec3.setTextSize(0.01f);
		tvRec4.setTextSize(0.01f);
		tvRec5.setTextSize(0.01f);
		tvRec6.setTextSize(0.01f);
		tvRec7.setTextSize(0.01f);
		tvRec8.setTextSize(0.01f);
		tvRec9.setTextSize(0.01f);
		tvRec10.setTextSize(0.01f);
		tvRec11.setTextSize(0.01f);
		tvRec12.setTextSize(0.01f);
		tvRec13.setTextSize(0.01f);
		tvRec14.setTextSize(0.01f);
		tvRec15.setTextSize(0.01f);
		tvRec16.setTextSize(0.01f);
		
		layoutRowViews1.setVisibility(View.GONE);
		layoutRowViews2.setVisibility(View.GONE);
		layoutRowViews3.setVisibility(View.GONE);
		layoutRowViews4.setVisibility(View.GONE);
		
		
		
	}

	/**
	 * Android only delivers this callback when the manifest declares the handled config changes;
	 * otherwise the activity is recreated and this method is never reached.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setConfigurationChanged();
	}
	
	boolean isLandscapeMode = false;
	boolean isInitUI = true;
	/**
	 * Relayouts only on a real orientation change. A repeated portrait notification is ignored
	 * unless isInitUI is set, and a repeated landscape one is ignored because isPort is already
	 * false. Orientations other than portrait and landscape do nothing except log.
	 */
	public void setConfigurationChanged() {
		
		
		// Fetched again on every call, so that getWidth reads the display after the rotation.
		this.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			// isInitUI forces this branch even when isPort is already true, as it is at startup,
			// so the first portrait call still lays out the tiles.
			if(!isPort||isInitUI)
			{
				// 如果竖屏
				isPort = true;
				oriChanged = true;
				this.isLandscapeMode = false;

				// The width is updated before resetWH runs, so the new layout sees the width after
				// rotation.
				mScreenWidth = getWidth(display);
				resetWH();
				
				textViewHost.setVisibility(View.VISIBLE);
				rlControl.setVisibility(View.VISIBLE);
				// The static tab host must already exist; the tab bar is shown again in portrait
				// and hidden in landscape.
				VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			}
			
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isPort) {
			
			// 如果横屏
			isPort = false;
			oriChanged = true;
			this.isLandscapeMode = true;

			mScreenWidth = getWidth(display);
			resetWH();
			
			// Landscape hides the host title, the control strip and the tab bar, giving the tiles
			// the whole screen.
			textViewHost.setVisibility(View.GONE);
			rlControl.setVisibility(View.GONE);
			VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.GONE);
			
		}
		Log.i("!!", "??更改屏幕方向");
	}

	/**
	 * Picks the grid by exact string match. For example "95" gives 3x3, "410" gives 2x2, and "91",
	 * "417" or "095" give 1x1. A null channel type throws a NullPointerException.
	 */
	void resetWH(){
		if(m_strChannelType.equals("99")||m_strChannelType.equals("92")||m_strChannelType.equals("93")||m_strChannelType.equals("94")||m_strChannelType.equals("95")||m_strChannelType.equals("96")||m_strChannelType.equals("97")||m_strChannelType.equals("98"))
			resetLiveViewLayout_3x3();
		else if(m_strChannelType.equals("401")||m_strChannelType.equals("402")||m_strChannelType.equals("403")||m_strChannelType.equals("404")||m_strChannelType.equals("405")||m_strChannelType.equals("406")||m_strChannelType.equals("407")
				||m_strChannelType.equals("408")||m_strChannelType.equals("409")||m_strChannelType.equals("410")||m_strChannelType.equals("411")||m_strChannelType.equals("412")||m_strChannelType.equals("413")||m_strChannelType.equals("414")
				||m_strChannelType.equals("415")||m_strChannelType.equals("416"))
			resetLiveViewLayout_2x2();
		else
			resetLiveViewLayout_1x1(false);
	}
	
	
	
	/**
	 * The return value is always true.
	 */
	private boolean showRecodeBtn(boolean b) {
		if(b)
		{
			ibtnRecorde.setVisibility(View.VISIBLE);
		}
		else
		{
			ibtnRecorde.setVisibility(View.GONE);
		}
		return true;
	}



	
	
	
	
	/**
	 * These selection fields are static, so they outlive this instance and are shared by all
	 * instances. currImageViewIdx starts at 1 before any selection.
	 */
	private TextView currRecTextView = null;
	static ImageView currImageView;
	static RelativeLayout currrl_mMonitor;
	static Monitor currMonitor;
	static int currImageViewIdx = 1;
	/**
	 * Selects tile id (1..16): clears every highlight, then highlights the chosen tile. For an id
	 * outside 1..16, the curr* fields keep their previous tile, yet currImageViewIdx still becomes
	 * id. If no tile was ever chosen, the highlight step throws a NullPointerException.
	 */
	void setCurrImageView(int id){
		
		// This runs before the null check below, so ibtnRecorde must already be set when this
		// method is called.
		showRecodeBtn(true);
		// Recording stops while the curr* fields still point at the previously selected tile,
		// before they are reassigned below.
		this.stopRecord();
		
		if(ibtnRecorde!=null)
		{
			ibtnRecorde.setSelected(false);
		}
		
		Util.clear_p2pDynamic_UID();
		
		
		// Each view gets its own getDrawable result; one Drawable object should not be the
		// background of several views at once.
		imageView1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView4.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView5.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView6.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView7.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView8.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView9.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView10.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView11.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView12.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView13.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView14.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView15.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView16.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		
		
		rl_mMonitor1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor4.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor5.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor6.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor7.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor8.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor9.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor10.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor11.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor12.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor13.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor14.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor15.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor16.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		
		switch (id) {
		case 1:{
			currImageView = imageView1;
			currRecTextView = tvRec1;
			currMonitor = mMonitor1;
			currrl_mMonitor = rl_mMonitor1;
			break;
		}
		case 2:{
			currImageView = imageView2;
			currRecTextView = tvRec2;
			currMonitor = mMonitor2;
			currrl_mMonitor = rl_mMonitor2;
			break;
		}
		case 3:{
			currImageView = imageView3;
			currRecTextView = tvRec3;
			currMonitor = mMonitor3;
			currrl_mMonitor = rl_mMonitor3;
			break;
		}
		case 4:{
			currImageView = imageView4;
			currRecTextView = tvRec4;
			currMonitor = mMonitor4;
			currrl_mMonitor = rl_mMonitor4;
			break;
		}
		case 5:{
			currImageView = imageView5;
			currRecTextView = tvRec5;
			currMonitor = mMonitor5;
			currrl_mMonitor = rl_mMonitor5;
			break;
		}
		case 6:{
			currImageView = imageView6;
			currRecTextView = tvRec6;
			currMonitor = mMonitor6;
			currrl_mMonitor = rl_mMonitor6;
			break;
		}
		case 7:{
			currImageView = imageView7;
			currRecTextView = tvRec7;
			currMonitor = mMonitor7;
			currrl_mMonitor = rl_mMonitor7;
			break;
		}
		case 8:{
			currImageView = imageView8;
			currRecTextView = tvRec8;
			currMonitor = mMonitor8;
			currrl_mMonitor = rl_mMonitor8;
			break;
		}
		case 9:{
			currImageView = imageView9;
			currRecTextView = tvRec9;
			currMonitor = mMonitor9;
			currrl_mMonitor = rl_mMonitor9;
			break;
		}
		case 10:{
			currImageView = imageView10;
			currRecTextView = tvRec10;
			currMonitor = mMonitor10;
			currrl_mMonitor = rl_mMonitor10;
			break;
		}
		case 11:{
			currImageView = imageView11;
			currRecTextView = tvRec11;
			currMonitor = mMonitor11;
			currrl_mMonitor = rl_mMonitor11;
			break;
		}
		case 12:{
			currImageView = imageView12;
			currRecTextView = tvRec12;
			currMonitor = mMonitor12;
			currrl_mMonitor = rl_mMonitor12;
			break;
		}
		case 13:{
			currImageView = imageView13;
			currRecTextView = tvRec13;
			currMonitor = mMonitor13;
			currrl_mMonitor = rl_mMonitor13;
			break;
		}
		case 14:{
			currImageView = imageView14;
			currRecTextView = tvRec14;
			currMonitor = mMonitor14;
			currrl_mMonitor = rl_mMonitor14;
			break;
		}
		case 15:{
			currImageView = imageView15;
			currRecTextView = tvRec15;
			currMonitor = mMonitor15;
			currrl_mMonitor = rl_mMonitor15;
			break;
		}
		case 16:{
			currImageView = imageView16;
			currRecTextView = tvRec16;
			currMonitor = mMonitor16;
			currrl_mMonitor = rl_mMonitor16;
			break;
		}
		default:
			break;
		}
		
		// Result unused; still throws NumberFormatException for a non-numeric channel type
		Integer.valueOf(m_strChannelType);
		
		
		// The highlight is applied only after all 16 tiles are reset, so exactly one tile ends up
		// highlighted.
		currrl_mMonitor.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background_highlight));
		currImageView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background_highlight));
		
		currImageViewIdx = id;
		// Keeps reSingleVireID equal to the selected index; it stays 0 until the first selection.
		reSingleVireID = currImageViewIdx;
		
		this.setTitle();
	}
	
	int reSingleVireID = 0;
	
	
}
