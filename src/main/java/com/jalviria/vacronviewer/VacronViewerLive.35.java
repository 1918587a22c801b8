package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import java.util.List;

public class VacronViewerLive extends Activity implements
		Orientation.IRequestedOrientation {

	Spinner spinnerChannel; // [<下拉菜单>]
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
	/**
	 * Page code. The default "901" selects page 0 in the 16- and 9-window layouts and falls back
	 * to page 0 in the 4-window one.
	 */
	String m_strChannelType = "901";
	/**
	 * The page labels are fixed to 128 channels, and this value is only tested for being above
	 * zero.
	 */
	int m_channelAmt = 128; // 雲台數量
	private final List<String> mChannelList;// 雲台列表
	private ArrayAdapter<String> mAdapterChannel;
	boolean isDisconnectedP2P;

	/**
	 * Rebuilds the spinner as eight 16-window pages covering channels 1..128 and selects the page
	 * named by m_strChannelType. The work is posted to the UI thread, so this may be called from
	 * any thread. Unlike the 9- and 4-window versions, it leaves isDisconnectedP2P unchanged.
	 */
	void initSpinnerSelection16() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no channels, the list, adapter and selection are left untouched.
				if (m_channelAmt > 0) {
					mChannelList.clear();
					mChannelList.add(getResources().getString(R.string.window)
							+ " 01 ~ " + "16");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 17 ~ " + "32");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 33 ~ " + "48");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 49 ~ " + "64");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 65 ~ " + "80");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 81 ~ " + "96");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 97 ~ " + "112");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 113 ~ " + "128");
	
					updateAdapter(mAdapterChannel, mChannelList);
					int position = 0;
					// Page code to spinner index: 901 is page 0 and 1602..1608 are pages 1..7. Any
					// other code falls back to page 0. Integer.valueOf throws
					// NumberFormatException if the code is not numeric.
					switch (Integer.valueOf(m_strChannelType)) {
					case 901:// 901
						position = 0;
						break;
	
					case 1602:// 1602
						position = 1;
						break;
	
					case 1603:// 1603
						position = 2;
						break;
	
					case 1604:// 1604
						position = 3;
						break;
	
					case 1605:// 1605
						position = 4;
						break;
	
					case 1606:// 1606
						position = 5;
						break;
	
					case 1607:// 1607
						position = 6;
						break;
	
					case 1608:// 1608
						position = 7;
						break;
	
					default:
						position = 0;
						break;
					}
	
					Log.i("按下16btn", "resetChannels");
					// Spinner does not notify its listener when the position is unchanged. So if
					// the target page is already selected, the channels are reset here directly;
					// otherwise setSelection below triggers the reset.
					if (spinnerChannel.getSelectedItemPosition() == position)
						resetChannels(true);
					// 自動設定視窗模組項目
					spinnerChannel.setSelection(position, true);
				}
			}
		});
	}
	
	void clearImageBitmap() {
		try {
			// Blocks the calling thread for 10 seconds before clearing. If interrupted during the
			// wait, none of the sixteen views is cleared.
			Thread.sleep(10000);
			imageView1.setImageBitmap(null);
			imageView2.setImageBitmap(null);
			imageView3.setImageBitmap(null);
			imageView4.setImageBitmap(null);
			imageView5.setImageBitmap(null);
			imageView6.setImageBitmap(null);
			imageView7.setImageBitmap(null);
			imageView8.setImageBitmap(null);
			imageView9.setImageBitmap(null);
			imageView10.setImageBitmap(null);
			imageView11.setImageBitmap(null);
			imageView12.setImageBitmap(null);
			imageView13.setImageBitmap(null);
			imageView14.setImageBitmap(null);
			imageView15.setImageBitmap(null);
			imageView16.setImageBitmap(null);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the spinner as fifteen 9-window pages covering channels 1..128 and selects the page
	 * named by m_strChannelType. The work runs on the UI thread.
	 */
	void initSpinnerSelection9() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_channelAmt > 0) {
					mChannelList.clear();
					mChannelList.add(getResources().getString(R.string.window)
							+ " 01 ~ " + "09");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 10 ~ " + "18");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 19 ~ " + "27");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 28 ~ " + "36");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 37 ~ " + "45");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 46 ~ " + "54");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 55 ~ " + "63");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 64 ~ " + "72");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 73 ~ " + "81");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 82 ~ " + "90");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 91 ~ " + "99");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 100 ~ " + "108");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 109 ~ " + "117");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 118 ~ " + "126");
					// The last page holds only channels 127 and 128, because 14 full pages of nine
					// cover 126.
					mChannelList.add(getResources().getString(R.string.window)
							+ " 127 ~ " + "128");
					updateAdapter(mAdapterChannel, mChannelList);
					int position = 0;
					// Codes 901..915 map to pages 0..14, and any other code falls back to page 0.
					switch (Integer.valueOf(m_strChannelType)) {
					case 901:// 901
						position = 0;
						break;
	
					case 902:// 902
						position = 1;
						break;
	
					case 903:// 903
						position = 2;
						break;
	
					case 904:// 904
						position = 3;
						break;
					case 905:// 905
						position = 4;
						break;
					case 906:// 906
						position = 5;
						break;
	
					case 907:// 907
						position = 6;
						break;
					case 908:// 908
						position = 7;
						break;
	
					case 909:// 909
						position = 8;
						break;
					case 910:// 910
						position = 9;
						break;
					case 911:// 911
						position = 10;
						break;
					case 912:// 912
						position = 11;
						break;
	
					case 913:// 913
						position = 12;
						break;
					case 914:// 914
						position = 13;
						break;
					case 915:// 915
						position = 14;
						break;
					default:
						position = 0;
						break;
					}
	
					Log.i("按下9btn", "resetChannels");
					// Reset directly when the page is already selected, because setSelection to
					// the same position does not notify the listener.
					if (spinnerChannel.getSelectedItemPosition() == position)
						resetChannels(true);
					// 自動設定視窗模組項目
					spinnerChannel.setSelection(position, true);
				}
	
				// This is set even when m_channelAmt is zero or less.
				isDisconnectedP2P = true;
			}
		});
	}
	/**
	 * Tears down every window showing a channel of any device whose ISLINK value is "Y". The work
	 * is posted to the UI thread because it hides views.
	 */
	void closeDR() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any exception ends the whole pass silently, including a device with no ISLINK
				// entry or a window key that is not an Integer. Windows not yet reached stay open.
				try {
					for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()) {
						if (VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y")) {
							int windowPos;
							// close every window that shows a channel of this linked device
							for (Object w : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
								// Window keys must be Integer; any other type throws
								// ClassCastException here.
								windowPos = (int) w;
								DRP2PDevice pDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(windowPos);
								if (key.equals(pDevice.did)) {
									Monitor mMonitor = pDevice.mMonitor;
									RelativeLayout mRLMonitor = pDevice.mRLMonitor;
									// Windows that lack a monitor or a layout are skipped and stay
									// as they are.
									if (mMonitor != null && mRLMonitor != null) {
										int mchannel = pDevice.channel;
										// Order: unregister the monitor, close the stream and
										// clear the monitor, then hide the layout and the monitor
										// last.
										unRegMonitor(pDevice.did, pDevice.channel, mMonitor);
										closeStream(pDevice.did, String.valueOf(pDevice.channel));
										clearMonitor(mMonitor);
										mRLMonitor.setVisibility(View.GONE);
										mMonitor.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}
	/**
	 * Rebuilds the spinner as thirty-two 4-window pages covering channels 1..128 and selects the
	 * page named by m_strChannelType. The work runs on the UI thread.
	 */
	void initSpinnerSelection4() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_channelAmt > 0) {

					mChannelList.clear();
					mChannelList.add(getResources().getString(R.string.window)
							+ " 01 ~ " + "04");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 05 ~ " + "08");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 09 ~ " + "12");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 13 ~ " + "16");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 17 ~ " + "20");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 21 ~ " + "24");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 25 ~ " + "28");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 29 ~ " + "32");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 33 ~ " + "36");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 37 ~ " + "40");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 41 ~ " + "44");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 45 ~ " + "48");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 49 ~ " + "52");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 53 ~ " + "56");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 57 ~ " + "60");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 61 ~ " + "64");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 65 ~ " + "68");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 69 ~ " + "72");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 73 ~ " + "76");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 77 ~ " + "80");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 81 ~ " + "84");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 85 ~ " + "88");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 89 ~ " + "92");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 93 ~ " + "96");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 97 ~ " + "100");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 101 ~ " + "104");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 105 ~ " + "108");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 109 ~ " + "112");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 113 ~ " + "116");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 117 ~ " + "120");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 121 ~ " + "124");
					mChannelList.add(getResources().getString(R.string.window)
							+ " 125 ~ " + "128");
					updateAdapter(mAdapterChannel, mChannelList);

					int position = 0;
					// Codes 401..432 map to pages 0..31. Codes from the other layouts, such as
					// 901, fall back to page 0.
					switch (Integer.valueOf(m_strChannelType)) {
					case 401:// 401
						position = 0;
						break;

					case 402:// 402
						position = 1;
						break;

					case 403:// 403
						position = 2;
						break;

					case 404:// 404
						position = 3;
						break;
					case 405:// 405
						position = 4;
						break;
					case 406:// 406
						position = 5;
						break;

					case 407:// 407
						position = 6;
						break;
					case 408:// 408
						position = 7;
						break;

					case 409:// 409
						position = 8;
						break;
					case 410:// 410
						position = 9;
						break;
					case 411:// 411
						position = 10;
						break;
					case 412:// 412
						position = 11;
						break;

					case 413:// 413
						position = 12;
						break;
					case 414:// 414
						position = 13;
						break;
					case 415:// 415
						position = 14;
						break;
					case 416:// 416
						position = 15;
						break;

					case 417:// 417
						position = 16;
						break;
					case 418:// 418
						position = 17;
						break;
					case 419:// 419
						position = 18;
						break;
					case 420:// 420
						position = 19;
						break;

					case 421:// 421
						position = 20;
						break;
					case 422:// 422
						position = 21;
						break;
					case 423:// 423
						position = 22;
						break;
					case 424:// 424
						position = 23;
						break;

					case 425:// 425
						position = 24;
						break;
					case 426:// 426
						position = 25;
						break;
					case 427:// 427
						position = 26;
						break;
					case 428:// 428
						position = 27;
						break;

					case 429:// 429
						position = 28;
						break;
					case 430:// 430
						position = 29;
						break;
					case 431:// 431
						position = 30;
						break;
					case 432:// 432
						position = 31;
						break;
					default:
						position = 0;
						break;
					}

					Log.i("按下4btn", "resetChannels");
					// Reset directly when the page is already selected, because setSelection to
					// the same position does not notify the listener.
					if (spinnerChannel.getSelectedItemPosition() == position)
						resetChannels(true);
					// 自動設定視窗模組項目
					spinnerChannel.setSelection(position, true);
				}
				// This is set even when m_channelAmt is zero or less.
				isDisconnectedP2P = true;
			}
		});
	}
}
