package com.jalviria.vacronviewer;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;
import android.view.Display;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import java.util.Map;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
	protected Object _image;
	ImageButton btnMAP;
	ImageButton buttonGotoPTZ;
	ImageButton buttonSnapshot;
	Button buttonPtzUp;
	Button buttonPtzLeft;
	Button buttonPtzRight;
	Button buttonPtzDown;
	ImageButton buttonchangchannel;
	Button buttonStopConnecting;
	Button buttonExitPTZ;
	ImageButton buttonplaystop;
	ImageButton buttonReconnect;
	ImageButton btnViewFullScreen;
	ImageButton btnView1;
	ImageButton btnView4;
	ImageButton btnView9;
	ImageButton btnView16;
	ImageView pressedImageView;
	/**
	 * Static, so the current view and talk view belong to the class rather than to one activity
	 * instance and stay set after that instance is gone.
	 */
	static ImageView currImageView, currIVTalk;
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
	ImageView rl_iv1;
	ImageView rl_iv2;
	ImageView rl_iv3;
	ImageView rl_iv4;
	ImageView rl_iv5;
	ImageView rl_iv6;
	ImageView rl_iv7;
	ImageView rl_iv8;
	ImageView rl_iv9;
	ImageView rl_iv10;
	ImageView rl_iv11;
	ImageView rl_iv12;
	ImageView rl_iv13;
	ImageView rl_iv14;
	ImageView rl_iv15;
	ImageView rl_iv16;
	ImageView ivTalk1;
	ImageView ivTalk2;
	ImageView ivTalk3;
	ImageView ivTalk4;
	ImageView ivTalk5;
	ImageView ivTalk6;
	ImageView ivTalk7;
	ImageView ivTalk8;
	ImageView ivTalk9;
	ImageView ivTalk10;
	ImageView ivTalk11;
	ImageView ivTalk12;
	ImageView ivTalk13;
	ImageView ivTalk14;
	ImageView ivTalk15;
	ImageView ivTalk16, addImage1;
	static final int IIMAGE91 = 901;
	static final int IIMAGE92 = 902;
	static final int IIMAGE93 = 903;
	static final int IIMAGE94 = 904;
	static final int IIMAGE95 = 905;
	static final int IIMAGE96 = 906;
	static final int IIMAGE97 = 907;
	static final int IIMAGE98 = 908;
	static final int IIMAGE9_09 = 909;
	static final int IIMAGE9_10 = 910;
	static final int IIMAGE9_11 = 911;
	static final int IIMAGE9_12 = 912;
	static final int IIMAGE9_13 = 913;
	static final int IIMAGE9_14 = 914;
	static final int IIMAGE9_15 = 915;
	static final int IIMAGE99 = 901;

	static final int IIMAGE401 = 401;
	static final int IIMAGE402 = 402;
	static final int IIMAGE403 = 403;
	static final int IIMAGE404 = 404;
	static final int IIMAGE405 = 405;
	static final int IIMAGE406 = 406;
	static final int IIMAGE407 = 407;
	static final int IIMAGE408 = 408;
	static final int IIMAGE409 = 409;
	static final int IIMAGE410 = 410;
	static final int IIMAGE411 = 411;
	static final int IIMAGE412 = 412;
	static final int IIMAGE413 = 413;
	static final int IIMAGE414 = 414;
	static final int IIMAGE415 = 415;
	static final int IIMAGE416 = 416;
	static final int IIMAGE417 = 417;
	static final int IIMAGE418 = 418;
	static final int IIMAGE419 = 419;
	static final int IIMAGE420 = 420;
	static final int IIMAGE421 = 421;
	static final int IIMAGE422 = 422;
	static final int IIMAGE423 = 423;
	static final int IIMAGE424 = 424;
	static final int IIMAGE425 = 425;
	static final int IIMAGE426 = 426;
	static final int IIMAGE427 = 427;
	static final int IIMAGE428 = 428;
	static final int IIMAGE429 = 429;
	static final int IIMAGE430 = 430;
	static final int IIMAGE431 = 431;
	static final int IIMAGE432 = 432;
	static final int IIMAGE161 = 1601;
	static final int IIMAGE162 = 1602;
	static final int IIMAGE163 = 1603;
	static final int IIMAGE164 = 1604;
	static final int IIMAGE165 = 1605;
	static final int IIMAGE166 = 1606;
	static final int IIMAGE167 = 1607;
	static final int IIMAGE168 = 1608;
	/**
	 * Every SIMAGE string is the decimal text of the IIMAGE int with the same suffix. Nothing
	 * derives one from the other, so change both together.
	 */
	static final String SIMAGE91 = "901";
	static final String SIMAGE92 = "902";
	static final String SIMAGE93 = "903";
	static final String SIMAGE94 = "904";
	static final String SIMAGE95 = "905";
	static final String SIMAGE96 = "906";
	static final String SIMAGE97 = "907";
	static final String SIMAGE98 = "908";
	static final String SIMAGE9_09 = "909";
	static final String SIMAGE9_10 = "910";
	static final String SIMAGE9_11 = "911";
	static final String SIMAGE9_12 = "912";
	static final String SIMAGE9_13 = "913";
	static final String SIMAGE9_14 = "914";
	static final String SIMAGE9_15 = "915";
	static final String SIMAGE99 = "901";

	static final String SIMAGE401 = "401";
	static final String SIMAGE402 = "402";
	static final String SIMAGE403 = "403";
	static final String SIMAGE404 = "404";
	static final String SIMAGE405 = "405";
	static final String SIMAGE406 = "406";
	static final String SIMAGE407 = "407";
	static final String SIMAGE408 = "408";
	static final String SIMAGE409 = "409";
	static final String SIMAGE410 = "410";
	static final String SIMAGE411 = "411";
	static final String SIMAGE412 = "412";
	static final String SIMAGE413 = "413";
	static final String SIMAGE414 = "414";
	static final String SIMAGE415 = "415";
	static final String SIMAGE416 = "416";
	static final String SIMAGE417 = "417";
	static final String SIMAGE418 = "418";
	static final String SIMAGE419 = "419";
	static final String SIMAGE420 = "420";
	static final String SIMAGE421 = "421";
	static final String SIMAGE422 = "422";
	static final String SIMAGE423 = "423";
	static final String SIMAGE424 = "424";
	static final String SIMAGE425 = "425";
	static final String SIMAGE426 = "426";
	static final String SIMAGE427 = "427";
	static final String SIMAGE428 = "428";
	static final String SIMAGE429 = "429";
	static final String SIMAGE430 = "430";
	static final String SIMAGE431 = "431";
	static final String SIMAGE432 = "432";
	static final String SIMAGE161 = "1601";
	static final String SIMAGE162 = "1602";
	static final String SIMAGE163 = "1603";
	static final String SIMAGE164 = "1604";
	static final String SIMAGE165 = "1605";
	static final String SIMAGE166 = "1606";
	static final String SIMAGE167 = "1607";
	static final String SIMAGE168 = "1608";
	private int mRecBuffSize, mPlayBufSize;

	/**
	 * Upper bound of the channel range IMINCHANNEL to IMAXCHANNEL. SMAXCHANNEL and SMINCHANNEL
	 * hold the same numbers as text and must be kept equal to them by hand.
	 */
	static final int IMAXCHANNEL = 128;
	static final String SMAXCHANNEL = "128";
	static final int IMINCHANNEL = 1;
	static final String SMINCHANNEL = "1";
	/**
	 * Each IMAGEVIEWn equals n, so the set spans exactly 1 to IMAXCHANNEL (128). Only IMAGEVIEW64
	 * and IMAGEVIEW128 are public.
	 */
	static final int IMAGEVIEW1 = 1;
	static final int IMAGEVIEW2 = 2;
	static final int IMAGEVIEW3 = 3;
	static final int IMAGEVIEW4 = 4;
	static final int IMAGEVIEW5 = 5;
	static final int IMAGEVIEW6 = 6;
	static final int IMAGEVIEW7 = 7;
	static final int IMAGEVIEW8 = 8;
	static final int IMAGEVIEW9 = 9;
	static final int IMAGEVIEW10 = 10;
	static final int IMAGEVIEW11 = 11;
	static final int IMAGEVIEW12 = 12;
	static final int IMAGEVIEW13 = 13;
	static final int IMAGEVIEW14 = 14;
	static final int IMAGEVIEW15 = 15;
	static final int IMAGEVIEW16 = 16;
	static final int IMAGEVIEW17 = 17;
	static final int IMAGEVIEW18 = 18;
	static final int IMAGEVIEW19 = 19;

	static final int IMAGEVIEW20 = 20;
	static final int IMAGEVIEW21 = 21;
	static final int IMAGEVIEW22 = 22;
	static final int IMAGEVIEW23 = 23;
	static final int IMAGEVIEW24 = 24;
	static final int IMAGEVIEW25 = 25;
	static final int IMAGEVIEW26 = 26;
	static final int IMAGEVIEW27 = 27;
	static final int IMAGEVIEW28 = 28;
	static final int IMAGEVIEW29 = 29;

	static final int IMAGEVIEW30 = 30;
	static final int IMAGEVIEW31 = 31;
	static final int IMAGEVIEW32 = 32;
	static final int IMAGEVIEW33 = 33;
	static final int IMAGEVIEW34 = 34;
	static final int IMAGEVIEW35 = 35;
	static final int IMAGEVIEW36 = 36;
	static final int IMAGEVIEW37 = 37;
	static final int IMAGEVIEW38 = 38;
	static final int IMAGEVIEW39 = 39;

	static final int IMAGEVIEW40 = 40;
	static final int IMAGEVIEW41 = 41;
	static final int IMAGEVIEW42 = 42;
	static final int IMAGEVIEW43 = 43;
	static final int IMAGEVIEW44 = 44;
	static final int IMAGEVIEW45 = 45;
	static final int IMAGEVIEW46 = 46;
	static final int IMAGEVIEW47 = 47;
	static final int IMAGEVIEW48 = 48;
	static final int IMAGEVIEW49 = 49;

	static final int IMAGEVIEW50 = 50;
	static final int IMAGEVIEW51 = 51;
	static final int IMAGEVIEW52 = 52;
	static final int IMAGEVIEW53 = 53;
	static final int IMAGEVIEW54 = 54;
	static final int IMAGEVIEW55 = 55;
	static final int IMAGEVIEW56 = 56;
	static final int IMAGEVIEW57 = 57;
	static final int IMAGEVIEW58 = 58;
	static final int IMAGEVIEW59 = 59;

	static final int IMAGEVIEW60 = 60;
	static final int IMAGEVIEW61 = 61;
	static final int IMAGEVIEW62 = 62;
	static final int IMAGEVIEW63 = 63;
	public static final int IMAGEVIEW64 = 64;
	static final int IMAGEVIEW65 = 65;
	static final int IMAGEVIEW66 = 66;
	static final int IMAGEVIEW67 = 67;
	static final int IMAGEVIEW68 = 68;
	static final int IMAGEVIEW69 = 69;

	static final int IMAGEVIEW70 = 70;
	static final int IMAGEVIEW71 = 71;
	static final int IMAGEVIEW72 = 72;
	static final int IMAGEVIEW73 = 73;
	static final int IMAGEVIEW74 = 74;
	static final int IMAGEVIEW75 = 75;
	static final int IMAGEVIEW76 = 76;
	static final int IMAGEVIEW77 = 77;
	static final int IMAGEVIEW78 = 78;
	static final int IMAGEVIEW79 = 79;

	static final int IMAGEVIEW80 = 80;
	static final int IMAGEVIEW81 = 81;
	static final int IMAGEVIEW82 = 82;
	static final int IMAGEVIEW83 = 83;
	static final int IMAGEVIEW84 = 84;
	static final int IMAGEVIEW85 = 85;
	static final int IMAGEVIEW86 = 86;
	static final int IMAGEVIEW87 = 87;
	static final int IMAGEVIEW88 = 88;
	static final int IMAGEVIEW89 = 89;

	static final int IMAGEVIEW90 = 90;
	static final int IMAGEVIEW91 = 91;
	static final int IMAGEVIEW92 = 92;
	static final int IMAGEVIEW93 = 93;
	static final int IMAGEVIEW94 = 94;
	static final int IMAGEVIEW95 = 95;
	static final int IMAGEVIEW96 = 96;
	static final int IMAGEVIEW97 = 97;
	static final int IMAGEVIEW98 = 98;
	static final int IMAGEVIEW99 = 99;

	static final int IMAGEVIEW100 = 100;
	static final int IMAGEVIEW101 = 101;
	static final int IMAGEVIEW102 = 102;
	static final int IMAGEVIEW103 = 103;
	static final int IMAGEVIEW104 = 104;
	static final int IMAGEVIEW105 = 105;
	static final int IMAGEVIEW106 = 106;
	static final int IMAGEVIEW107 = 107;
	static final int IMAGEVIEW108 = 108;
	static final int IMAGEVIEW109 = 109;

	static final int IMAGEVIEW110 = 110;
	static final int IMAGEVIEW111 = 111;
	static final int IMAGEVIEW112 = 112;
	static final int IMAGEVIEW113 = 113;
	static final int IMAGEVIEW114 = 114;
	static final int IMAGEVIEW115 = 115;
	static final int IMAGEVIEW116 = 116;
	static final int IMAGEVIEW117 = 117;
	static final int IMAGEVIEW118 = 118;
	static final int IMAGEVIEW119 = 119;

	static final int IMAGEVIEW120 = 120;
	static final int IMAGEVIEW121 = 121;
	static final int IMAGEVIEW122 = 122;
	static final int IMAGEVIEW123 = 123;
	static final int IMAGEVIEW124 = 124;
	static final int IMAGEVIEW125 = 125;
	static final int IMAGEVIEW126 = 126;
	static final int IMAGEVIEW127 = 127;
	public static final int IMAGEVIEW128 = 128;

	/**
	 * Starts at 1, the value of IMAGEVIEW1 and IMINCHANNEL. It is static, so the selection is
	 * shared by all instances and kept when the activity is recreated.
	 */
	static int currImageViewIdx = 1;
	Display display;
	private Map<Integer, ImageView> mapImageView;
	private Monitor mMonitor1, mMonitor2, mMonitor3, mMonitor4;
	private Monitor mMonitor5, mMonitor6, mMonitor7, mMonitor8;
	private Monitor mMonitor9, mMonitor10, mMonitor11, mMonitor12;
	private Monitor mMonitor13, mMonitor14, mMonitor15, mMonitor16;
	/**
	 * Static like currImageView, so the current monitor is shared by every instance of this
	 * activity.
	 */
	static Monitor currMonitor;
	RelativeLayout layoutPlayControlRow6;
	RelativeLayout layoutImageView1, layoutImageView2, layoutImageView3, layoutImageView4;
	RelativeLayout layoutImageView5, layoutImageView6, layoutImageView7, layoutImageView8;
	RelativeLayout layoutImageView9, layoutImageView10, layoutImageView11, layoutImageView12;
	static RelativeLayout currrl_mMonitor;
	RelativeLayout layoutImageView13, layoutImageView14, layoutImageView15, layoutImageView16;
	RelativeLayout rl_mMonitor1;

	private RelativeLayout relativeLayoutStatus1, relativeLayoutStatus2, relativeLayoutStatus3, relativeLayoutStatus4;
	private RelativeLayout relativeLayoutStatus5, relativeLayoutStatus6, relativeLayoutStatus7, relativeLayoutStatus8;
	private RelativeLayout relativeLayoutStatus9, relativeLayoutStatus10, relativeLayoutStatus11, relativeLayoutStatus12;
	private RelativeLayout relativeLayoutStatus13, relativeLayoutStatus14, relativeLayoutStatus15, relativeLayoutStatus16;
	RelativeLayout layoutRowViews1, layoutRowViews2, layoutRowViews3, layoutRowViews4, layoutADRow;
	static boolean bLongClick = false;
	private static boolean oriChanged = false;
	ImageButton channelBtn1, channelBtn2, channelBtn3, channelBtn4;
	ImageButton channelBtn5, channelBtn6, channelBtn7, channelBtn8;
	ImageButton channelBtn9, channelBtn10, channelBtn11, channelBtn12;
	ImageButton channelBtn13, channelBtn14, channelBtn15, channelBtn16;
	ImageButton playbackBtn1, playbackBtn2, playbackBtn3, playbackBtn4;
	ImageButton playbackBtn5, playbackBtn6, playbackBtn7, playbackBtn8;
	ImageButton playbackBtn9, playbackBtn10, playbackBtn11, playbackBtn12;
	ImageButton playbackBtn13, playbackBtn14, playbackBtn15, playbackBtn16;
	ImageButton restoreScreenBtn1, restoreScreenBtn2, restoreScreenBtn3, restoreScreenBtn4;
	ImageButton GPSBtn1;
	ImageButton ib_GMSTalk;
	HorizontalScrollView hScrollView1, hScrollView2, hScrollView3, hScrollView4;
	HorizontalScrollView hScrollView5, hScrollView6, hScrollView7, hScrollView8;
	HorizontalScrollView hScrollView9, hScrollView10, hScrollView11, hScrollView12;
	HorizontalScrollView hScrollView13, hScrollView14, hScrollView15, hScrollView16;
	GetVideoThread_DKP2P currAudioThreadRelayDK;
	private ImageButton ib_Talk, ib_Control, ib_Control_up, ib_Control_back, ib_Control_down, ib_Control_stop;
	private LinearLayout llayoutControl;
	LinearLayout layoutPlayControl;
	RelativeLayout layoutPTZControlTop, layoutPTZControl;
	SettingsInfo currSettingsInfo;
	private ArrayAdapter<String> mAdapterChannel;
	private ArrayAdapter<String> mAdapterPtzGoto;
	private AudioTrack mAudioTrack;
	private AudioRecord mAudioRecord;
	int mScreenHeight, mScreenWidth;
	String PTZIP;
	String PTZPort;
	String PTZAccount;
	String PTZPassword;
	int  PTZChannel;
	boolean isReseumetShowBtn;

	// ========================== drive record start //===================
	private static final String LOG_TAG = "AD";
	public ImageHandler handler;
	DRContactsStateThread dr_ContactsStateThrea;
	/**
	 * Static and mutable, so one array is shared across all instances and any change is seen by
	 * all of them. It starts from five fixed initial entries.
	 */
	static String[] XYGPSPosition = { "0000.0000", "0000.0000", "", "000.0", "0" };
	// ========================== drive record end //=====================

	static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Audio is 8000 Hz, mono, 16-bit PCM: 8000 samples × 1 channel × 2 bytes = 16,000 bytes per
	 * second, so 20 ms of audio is 320 bytes.
	 */
	static final int frequency = 8000;

	/**
	 * Background thread that connects each drive-record device once the DR SDK reports it is
	 * initialised. It makes a single pass over the device keys and then ends; a device whose
	 * connection throws is not retried.
	 */
	private class DRContactsStateThread extends Thread
	{
		boolean isRun;

		public DRContactsStateThread()
		{
			isRun = true;
		}

		@Override
		public void run()
		{
			super.run();
			// Set at the start so the loop can proceed even if the flag was cleared earlier;
			// clearing it from elsewhere while this thread runs makes it stop at its next check.
			isExitDRThread = true;
			// Devices are connected one at a time in key-set order, and each key is passed to
			// devConn in its String.valueOf form.
			for (Object deviceKey : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet())
			{
				try
				{
					// wait until the DR SDK is initialised or the thread is stopped
					while (isExitDRThread && (!VacronViewerActivity.ISINIT_DRSDK && isRun))
					{
						// Polls every 500 ms, so a stop request or the SDK becoming ready is
						// noticed up to half a second late.
						Thread.sleep(500);
					}
					// Checked again because the wait loop also ends when the thread is stopped. In
					// that case every remaining device is skipped, not just this one.
					if (isExitDRThread && isRun)
					{
						devConn(String.valueOf(deviceKey));
					}
					else
					{
						break;
					}
				}
				catch (Exception e)
				{
					// Any failure, including an InterruptedException from the sleep, is only
					// logged and the loop moves on to the next device. Calling interrupt() alone
					// therefore does not end the thread.
					Log.d("TAG", "DRContactsStateThread err" + e.getLocalizedMessage());
				}
			}
		}

		/**
		 * Only clears the flag. The thread ends at its next check, after any devConn call already
		 * in progress returns.
		 */
		public void closeThread()
		{
			this.isRun = false;
		}
	}
}
