package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Live-view screen holding sixteen camera tiles in four row layouts. Each tile index n uses
 * layoutImageViewN, imageViewN, scrollViewN, rl_mMonitorN, mSurfaceViewN and tvRecN, so changes to
 * one tile must be repeated for all sixteen.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	RelativeLayout layoutRowViews1;
	RelativeLayout layoutRowViews2;
	RelativeLayout layoutRowViews3;
	RelativeLayout layoutRowViews4;

	RelativeLayout layoutImageView1;
	RelativeLayout layoutImageView2;
	RelativeLayout layoutImageView3;
	RelativeLayout layoutImageView4;
	RelativeLayout layoutImageView5;
	RelativeLayout layoutImageView6;
	RelativeLayout layoutImageView7;
	RelativeLayout layoutImageView8;
	RelativeLayout layoutImageView9;
	RelativeLayout layoutImageView10;
	RelativeLayout layoutImageView11;
	RelativeLayout layoutImageView12;
	RelativeLayout layoutImageView13;
	RelativeLayout layoutImageView14;
	RelativeLayout layoutImageView15;
	RelativeLayout layoutImageView16;

	TextView tvRec1;
	TextView tvRec2;
	TextView tvRec3;
	TextView tvRec4;
	TextView tvRec5;
	TextView tvRec6;
	TextView tvRec7;
	TextView tvRec8;
	TextView tvRec9;
	TextView tvRec10;
	TextView tvRec11;
	TextView tvRec12;
	TextView tvRec13;
	TextView tvRec14;
	TextView tvRec15;
	TextView tvRec16;


	ScrollView scrollView1;
	ScrollView scrollView2;
	ScrollView scrollView3;
	ScrollView scrollView4;
	ScrollView scrollView5;
	ScrollView scrollView6;
	ScrollView scrollView7;
	ScrollView scrollView8;
	ScrollView scrollView9;
	ScrollView scrollView10;
	ScrollView scrollView11;
	ScrollView scrollView12;
	ScrollView scrollView13;
	ScrollView scrollView14;
	ScrollView scrollView15;
	ScrollView scrollView16;


	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView8;
	ImageView imageView9;
	ImageView imageView10;
	ImageView imageView11;
	ImageView imageView12;
	ImageView imageView13;
	ImageView imageView14;
	ImageView imageView15;
	ImageView imageView16;


	RelativeLayout rl_mMonitor1;
	RelativeLayout rl_mMonitor2;
	RelativeLayout rl_mMonitor3;
	RelativeLayout rl_mMonitor4;
	RelativeLayout rl_mMonitor5;
	RelativeLayout rl_mMonitor6;
	RelativeLayout rl_mMonitor7;
	RelativeLayout rl_mMonitor8;
	RelativeLayout rl_mMonitor9;
	RelativeLayout rl_mMonitor10;
	RelativeLayout rl_mMonitor11;
	RelativeLayout rl_mMonitor12;
	RelativeLayout rl_mMonitor13;
	RelativeLayout rl_mMonitor14;
	RelativeLayout rl_mMonitor15;
	RelativeLayout rl_mMonitor16;


	ImageButton buttonSnapshot;

	/**
	 * One-shot request to paint every tile with the blackicon drawable on the next 4x4 reset. The
	 * reset clears it, so setting it once blanks the tiles once.
	 */
	boolean isSetImageDrawableBlackicon = false;

	/**
	 * Cell size from the last layout reset, kept so later code can size content to match the
	 * tiles. Both stay 0 until a reset runs.
	 */
	int viewLayoutHeight = 0;
	int viewLayoutWidth = 0;

	Display display;

	private SurfaceView mSurfaceView1,mSurfaceView2,mSurfaceView3,mSurfaceView4,mSurfaceView5,mSurfaceView6,mSurfaceView7,mSurfaceView8,
			mSurfaceView9,mSurfaceView10,mSurfaceView11,mSurfaceView12,mSurfaceView13,mSurfaceView14,mSurfaceView15,mSurfaceView16;

	/**
	 * Set to 4 by the 4x4 layout.
	 */
	private int currFilpScreenNum;

	/**
	 * Switches the screen to the 4x4 grid. It may be called from any thread, because all view work
	 * is posted to the UI thread. Every tile field and display must already be bound, or the
	 * runnable throws on the UI thread.
	 */
	void resetLiveViewLayout_4x4() {

		// Android only allows view changes on the UI thread, so the whole reset runs there. The
		// caller returns before it has happened.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				buttonSnapshot.setVisibility(View.VISIBLE);

				currFilpScreenNum = 4;

				int w = 0;
				int h = 0;
				// Integer division drops the remainder. A 1080 px wide display gives w = 270, and
				// 1081 also gives 270, leaving one pixel unused.
				w = getWidth(display) / 4;
				h = getHeigth(w);
				viewLayoutHeight = h;
				viewLayoutWidth = w;

				// All sixteen tile containers are shown, including any hidden by an earlier layout
				// with fewer tiles.
				layoutImageView1.setVisibility(View.VISIBLE);
				layoutImageView2.setVisibility(View.VISIBLE);
				layoutImageView3.setVisibility(View.VISIBLE);
				layoutImageView4.setVisibility(View.VISIBLE);
				layoutImageView5.setVisibility(View.VISIBLE);
				layoutImageView6.setVisibility(View.VISIBLE);
				layoutImageView7.setVisibility(View.VISIBLE);
				layoutImageView8.setVisibility(View.VISIBLE);
				layoutImageView9.setVisibility(View.VISIBLE);
				layoutImageView10.setVisibility(View.VISIBLE);
				layoutImageView11.setVisibility(View.VISIBLE);
				layoutImageView12.setVisibility(View.VISIBLE);
				layoutImageView13.setVisibility(View.VISIBLE);
				layoutImageView14.setVisibility(View.VISIBLE);
				layoutImageView15.setVisibility(View.VISIBLE);
				layoutImageView16.setVisibility(View.VISIBLE);


				// These writes change the existing LayoutParams in place. Nothing is measured
				// again until requestLayout runs further down, so that call must stay after every
				// size change.
				imageView1.getLayoutParams().width = w;
				imageView1.getLayoutParams().height = h;
				imageView2.getLayoutParams().width = w;
				imageView2.getLayoutParams().height = h;
				imageView3.getLayoutParams().width = w;
				imageView3.getLayoutParams().height = h;
				imageView4.getLayoutParams().width = w;
				imageView4.getLayoutParams().height = h;
				imageView5.getLayoutParams().width = w;
				imageView5.getLayoutParams().height = h;
				imageView6.getLayoutParams().width = w;
				imageView6.getLayoutParams().height = h;
				imageView7.getLayoutParams().width = w;
				imageView7.getLayoutParams().height = h;
				imageView8.getLayoutParams().width = w;
				imageView8.getLayoutParams().height = h;
				imageView9.getLayoutParams().width = w;
				imageView9.getLayoutParams().height = h;
				imageView10.getLayoutParams().width = w;
				imageView10.getLayoutParams().height = h;
				imageView11.getLayoutParams().width = w;
				imageView11.getLayoutParams().height = h;
				imageView12.getLayoutParams().width = w;
				imageView12.getLayoutParams().height = h;
				imageView13.getLayoutParams().width = w;
				imageView13.getLayoutParams().height = h;
				imageView14.getLayoutParams().width = w;
				imageView14.getLayoutParams().height = h;
				imageView15.getLayoutParams().width = w;
				imageView15.getLayoutParams().height = h;
				imageView16.getLayoutParams().width = w;
				imageView16.getLayoutParams().height = h;


				// The scroll views and monitor layouts get the same w by h as the image views so
				// that every layer of a tile lines up.
				scrollView1.getLayoutParams().width = w;
				scrollView1.getLayoutParams().height = h;
				scrollView2.getLayoutParams().width = w;
				scrollView2.getLayoutParams().height = h;
				scrollView3.getLayoutParams().width = w;
				scrollView3.getLayoutParams().height = h;
				scrollView4.getLayoutParams().width = w;
				scrollView4.getLayoutParams().height = h;
				scrollView5.getLayoutParams().width = w;
				scrollView5.getLayoutParams().height = h;
				scrollView6.getLayoutParams().width = w;
				scrollView6.getLayoutParams().height = h;
				scrollView7.getLayoutParams().width = w;
				scrollView7.getLayoutParams().height = h;
				scrollView8.getLayoutParams().width = w;
				scrollView8.getLayoutParams().height = h;
				scrollView9.getLayoutParams().width = w;
				scrollView9.getLayoutParams().height = h;
				scrollView10.getLayoutParams().width = w;
				scrollView10.getLayoutParams().height = h;
				scrollView11.getLayoutParams().width = w;
				scrollView11.getLayoutParams().height = h;
				scrollView12.getLayoutParams().width = w;
				scrollView12.getLayoutParams().height = h;
				scrollView13.getLayoutParams().width = w;
				scrollView13.getLayoutParams().height = h;
				scrollView14.getLayoutParams().width = w;
				scrollView14.getLayoutParams().height = h;
				scrollView15.getLayoutParams().width = w;
				scrollView15.getLayoutParams().height = h;
				scrollView16.getLayoutParams().width = w;
				scrollView16.getLayoutParams().height = h;



				rl_mMonitor1.getLayoutParams().width = w;
				rl_mMonitor1.getLayoutParams().height = h;
				rl_mMonitor2.getLayoutParams().width = w;
				rl_mMonitor2.getLayoutParams().height = h;
				rl_mMonitor3.getLayoutParams().width = w;
				rl_mMonitor3.getLayoutParams().height = h;
				rl_mMonitor4.getLayoutParams().width = w;
				rl_mMonitor4.getLayoutParams().height = h;
				rl_mMonitor5.getLayoutParams().width = w;
				rl_mMonitor5.getLayoutParams().height = h;
				rl_mMonitor6.getLayoutParams().width = w;
				rl_mMonitor6.getLayoutParams().height = h;
				rl_mMonitor7.getLayoutParams().width = w;
				rl_mMonitor7.getLayoutParams().height = h;
				rl_mMonitor8.getLayoutParams().width = w;
				rl_mMonitor8.getLayoutParams().height = h;
				rl_mMonitor9.getLayoutParams().width = w;
				rl_mMonitor9.getLayoutParams().height = h;
				rl_mMonitor10.getLayoutParams().width = w;
				rl_mMonitor10.getLayoutParams().height = h;
				rl_mMonitor11.getLayoutParams().width = w;
				rl_mMonitor11.getLayoutParams().height = h;
				rl_mMonitor12.getLayoutParams().width = w;
				rl_mMonitor12.getLayoutParams().height = h;
				rl_mMonitor13.getLayoutParams().width = w;
				rl_mMonitor13.getLayoutParams().height = h;
				rl_mMonitor14.getLayoutParams().width = w;
				rl_mMonitor14.getLayoutParams().height = h;
				rl_mMonitor15.getLayoutParams().width = w;
				rl_mMonitor15.getLayoutParams().height = h;
				rl_mMonitor16.getLayoutParams().width = w;
				rl_mMonitor16.getLayoutParams().height = h;



				// Blanking happens only when requested, so the last frame of each tile stays
				// visible otherwise.
				if (isSetImageDrawableBlackicon) {
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView3.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView4.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView7.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView8.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView9.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView10.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView11.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView12.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView13.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView14.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView15.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView16.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
				}

				// Cleared whether or not the branch ran, so a request never carries over to a
				// second reset.
				isSetImageDrawableBlackicon = false;


				// The surface views are removed from layout (GONE), not just hidden, so only the
				// image views fill the tiles in this grid.
				mSurfaceView1.setVisibility(View.GONE);
				mSurfaceView2.setVisibility(View.GONE);
				mSurfaceView3.setVisibility(View.GONE);
				mSurfaceView4.setVisibility(View.GONE);
				mSurfaceView5.setVisibility(View.GONE);
				mSurfaceView6.setVisibility(View.GONE);
				mSurfaceView7.setVisibility(View.GONE);
				mSurfaceView8.setVisibility(View.GONE);
				mSurfaceView9.setVisibility(View.GONE);
				mSurfaceView10.setVisibility(View.GONE);
				mSurfaceView11.setVisibility(View.GONE);
				mSurfaceView12.setVisibility(View.GONE);
				mSurfaceView13.setVisibility(View.GONE);
				mSurfaceView14.setVisibility(View.GONE);
				mSurfaceView15.setVisibility(View.GONE);
				mSurfaceView16.setVisibility(View.GONE);

				// The text size is set while the labels are still hidden, so a label that is shown
				// later already fits a quarter-width tile. This setTextSize overload takes scaled
				// pixels.
				tvRec1.setTextSize(10);
				tvRec2.setTextSize(10);
				tvRec3.setTextSize(10);
				tvRec4.setTextSize(10);
				tvRec5.setTextSize(10);
				tvRec6.setTextSize(10);
				tvRec7.setTextSize(10);
				tvRec8.setTextSize(10);
				tvRec9.setTextSize(10);
				tvRec10.setTextSize(10);
				tvRec11.setTextSize(10);
				tvRec12.setTextSize(10);
				tvRec13.setTextSize(10);
				tvRec14.setTextSize(10);
				tvRec15.setTextSize(10);
				tvRec16.setTextSize(10);

				tvRec1.setVisibility(View.GONE);
				tvRec2.setVisibility(View.GONE);
				tvRec3.setVisibility(View.GONE);
				tvRec4.setVisibility(View.GONE);
				tvRec5.setVisibility(View.GONE);
				tvRec6.setVisibility(View.GONE);
				tvRec7.setVisibility(View.GONE);
				tvRec8.setVisibility(View.GONE);
				tvRec9.setVisibility(View.GONE);
				tvRec10.setVisibility(View.GONE);
				tvRec11.setVisibility(View.GONE);
				tvRec12.setVisibility(View.GONE);
				tvRec13.setVisibility(View.GONE);
				tvRec14.setVisibility(View.GONE);
				tvRec15.setVisibility(View.GONE);
				tvRec16.setVisibility(View.GONE);




				// Triggers measuring of the LayoutParams changed above. Without it the tiles keep
				// their old sizes until some other layout pass.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();


				// The rows are made visible only after their children have been resized, so the
				// old sizes are not drawn first.
				layoutRowViews1.setVisibility(View.VISIBLE);
				layoutRowViews2.setVisibility(View.VISIBLE);
				layoutRowViews3.setVisibility(View.VISIBLE);
				layoutRowViews4.setVisibility(View.VISIBLE);

				// Runs last on the UI thread, after the grid sizes and visibility are final.
				restStatusLayout_4x4();

			}

		});
	}
}
