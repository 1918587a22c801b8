package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jalviria.vacronviewer.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Playback screen for several recorder types, with one-, four- and nine-window layouts, plus a
 * one-minute clip download. Worker threads report through the two handlers below, so all view
 * updates run on the main thread.
 */
public class VacronViewerPlayBack extends Activity
{
	// Player Control 變數宣告
	private GetDXDVRPlayBackThread m_videoThread = null;
	private GetNVRPlayBackThread m_NVRvideoThread = null;
	/**
	 * One slot per window, indexed 0 to 3 in the four-window layout.
	 */
	private GetNVRPlayBackThread m_NVRvideoThreadFourWindow[] = new GetNVRPlayBackThread[4];
	/**
	 * One slot per window, indexed 0 to 8 in the nine-window layout.
	 */
	private GetNVRPlayBackThread m_NVRvideoThreadNineWindow[] = new GetNVRPlayBackThread[9];
	private Get3GPlayBackThread m_3GvideoThread = null;
	private GetWINNVRPlayBackThread mWINNVRvideoThread = null;
	private SurfaceView mSurfaceView = null; // 1 window
	private SurfaceView mSurfaceView2 = null; // 4 window
	private SurfaceView mSurfaceView3 = null;
	private SurfaceView mSurfaceView4 = null;
	private SurfaceView mSurfaceView5 = null;

	private SurfaceView mSurfaceView21 = null; // 9 window
	private SurfaceView mSurfaceView22 = null;
	private SurfaceView mSurfaceView23 = null;
	private SurfaceView mSurfaceView24 = null;
	private SurfaceView mSurfaceView25 = null;
	private SurfaceView mSurfaceView26 = null;
	private SurfaceView mSurfaceView27 = null;
	private SurfaceView mSurfaceView28 = null;
	private SurfaceView mSurfaceView29 = null;

	
	private ImageButton ibtnAction = null; // Play , pause 圖示鈕
	private SeekBar seekbar = null; // 影像時戳控制器
	private ProgressBar probar = null;
	private String playBack_StartTime = ""; // 播放開始時間
	private String playBack_EndTime = ""; // 播放結束時間
	private TextView tvTotalTime; // 顯示播放時間
	private String deviceType = "";
	/**
	 * Set to "S" whenever playback stops or finishes.
	 */
	private String btnStatus = "P";
	private String currPlayTime = ""; // 影片播放時間
	private boolean canHWDecode = false; // 是否支援硬體解碼
	private MediaDecoder mDecoder = null;
	private MediaDecoder mDecoder1 = null;
	private MediaDecoder mDecoder2 = null;
	private MediaDecoder mDecoder3 = null;
	private MediaDecoder mDecoder4 = null;
	private MediaDecoder mDecoder5 = null;
	private MediaDecoder mDecoder6 = null;
	private MediaDecoder mDecoder7 = null;
	private MediaDecoder mDecoder8 = null;
	private MediaDecoder mDecoder9 = null;
	private String VehicleType = "";
	/**
	 * The window flags hold "Y" or "N" and are compared ignoring case.
	 */
	private String IsFourWindow = "N";
	private String IsNineWindow = "N";
	/**
	 * Offset in minutes from the first camera in the list. It is added to UTC times for display.
	 */
	private  String TZ = "";
	private  String ID = "";
	private GetDKDownloadThread downloadDKThread;
	boolean isRelay = false;

	String downloadsTime = "00:00:00"; // 開始時間
	String downloadeTime = "00:00:00"; // 結束時間
	String downloadeDate = "1970-01-01"; // 要下載的日期
	private String downloade_StartTime = ""; // 開始日期時間
	private String downloade_EndTime = ""; // 結束日期時間
	private PowerManager.WakeLock mWakeLock; // 常駐

	GetVideoThread_DKP2P videoThread_DKP2P;
	ProgressDialog progressDialog = null;
	final int iProgressMax = 100;
	private ProgressDialog progdialog = null;
	private String Stream_Port2 = "0";
	
	private String IsSixteenWindow = "N";
	private String SixteenWindowStart = "";
	private String SixteenWindowEnd = "";


	private String SixteenWindowBaseChannel = "";

	private LinearLayout ll11 = null;
	private LinearLayout ll12 = null;
	private LinearLayout ll13 = null;
	int viewLayoutHeight = 0;
	int viewLayoutWidth = 0;

	/**
	 * handler for sub thread messages
	 */
	private Handler Msg01Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// msg.what selects the event. setProcessStatus gets "1" while playing, "3" on a
			// progress update and "4" when stopped.
			switch (msg.what)
			{
				case 1:
				{
					String stateNow = (String) msg.obj;
					setProcessStatus(stateNow);
					// Status "4" means the worker stopped, so the button returns to play and
					// btnStatus to "S" before the thread is stopped.
					if (stateNow.equals("4"))
					{
						ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
						btnStatus = "S";
						stopVideo("");
					}
					break;
				}
				case 2:
				{

					String[] data = (String[]) msg.obj;

					String local_start = (String) tvTotalTime.getText();

					String local_start_time = "0";

					String success_time = "0";

					if (local_start == null || local_start.equals(""))
					{

						local_start_time = "0";
						success_time = "0";

					}
					else
					{

						// This expects the display text to start with "HH:mm:ss", and data[0] to
						// hold its time at characters 11 to 18. Shorter text throws
						// StringIndexOutOfBoundsException, which is not caught here.
						local_start_time = local_start.substring(0, 8).replace(":", "");
						success_time = data[0].substring(11, 19).replace(":", "");

					}
					// Only the time of day is compared, as HHmmss integers. A progress message
					// moves the display only when it is later than what is shown: "12:00:05" gives
					// 120005, which beats a shown "12:00:03" (120003). An empty display counts as
					// 0.
					if (Integer.valueOf(success_time) > Integer.valueOf(local_start_time))
					{

						setTotalTime(data[0], data[1]);
						seekbar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, data[0]));
						probar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, data[0]));

						setcurrPlayTime(data[0]);
						setProcessStatus("3");

					}

					break;
				}

				case 3:
				{
					try
					{
						new AlertDialog.Builder(VacronViewerPlayBack.this).setCancelable(false).setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleError)).setMessage(getResources().getString(R.string.PlayBackError01)).setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
								setProcessStatus("4");
								// Only the DVR and NVR threads are stopped from this dialog.
								if (m_videoThread != null || m_NVRvideoThread != null)
								{
									stopVideo("");
								}
							}
						}).show();
					}
					catch (Exception ex)
					{
					}
					break;
				}
				case 4:
				{
					try
					{
						new AlertDialog.Builder(VacronViewerPlayBack.this).setCancelable(false).setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleError)).setMessage(getResources().getString(R.string.PlayBackError02)).setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
								setProcessStatus("4");
								if (m_videoThread != null || m_NVRvideoThread != null)
								{
									stopVideo("");
									try
									{
										// Waits one second on the main thread so the stopped
										// thread can wind down before playback restarts.
										Thread.sleep(1000);
									}
									catch (Exception ex)
									{

									}
									playBack();
								}
							}

						}).setNegativeButton(getResources().getString(R.string.cancel), new AlertDialog.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
								setProcessStatus("4");
								if (m_videoThread != null || m_NVRvideoThread != null)
								{
									stopVideo("");
								}
							}
						}).show();
					}
					catch (Exception ex)
					{
					}
					break;
				}

				case 5:
				{
					seekbar.setProgress(100);
					probar.setProgress(100);
					setProcessStatus("4");

					// Only device type 9 shows the end time shifted by TZ; other types show it as
					// stored.
					if (deviceType.equals("9"))
					{
						SimpleDateFormat sdf = new SimpleDateFormat();
						sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
						// Parsing and formatting both use UTC, so the device's own zone never
						// shifts the value. The only change is the TZ offset added below.
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						try
						{
							Calendar calendar3 = Calendar.getInstance();
							// Rebuilding from substring(0, 10) and substring(11, 19) puts a space
							// at index 10 whatever was there, and drops anything after the
							// seconds, so the text fits the pattern above.
							calendar3.setTimeInMillis(sdf.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							// TZ is a count of minutes, so "480" turns "10:00:00" into "18:00:00".
							// A non-numeric TZ throws, and the empty catch leaves the shown total
							// time as it was.
							calendar3.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String endTime = sdf.format(calendar3.getTime());
							setTotalTime(endTime, endTime);
						}
						catch (Exception ex)
						{
						}
					}
					else
					{
						setTotalTime(playBack_EndTime, playBack_EndTime);
					}

					btnStatus = "S";
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					stopVideo("");
					// Rewinds, so the next play starts from the beginning of the range.
					currPlayTime = playBack_StartTime;
					break;
				}
				case 6:
					// Decoders are built only when hardware decoding is on; otherwise this message
					// does nothing.
					if (canHWDecode == true)
					{
					
						if (IsFourWindow.equalsIgnoreCase("N") && IsNineWindow.equalsIgnoreCase("N")&& IsSixteenWindow.equalsIgnoreCase("N"))
						{
						
							// Each surface gets one decoder, created on first use and then reused.
							// createDecoder still runs again on every message.
							if (mDecoder == null)
								mDecoder = new MediaDecoder(mSurfaceView.getHolder(),VacronViewerPlayBack.this, mSurfaceView.getWidth(), mSurfaceView.getHeight());
						    // data[0] and data[1] go straight to createDecoder. In the
						    // multi-window branches, data[2] is the zero-based window index.
						    int[] data = (int[]) msg.obj;
							if (data != null)
							{
								
								try
								{						
									if (deviceType.equals(String.valueOf(5)))
									{
										if (m_videoThread != null)
										{
											// H.265 is chosen only for device type 5 with
											// m_videoThread set. Every other case uses
											// createDecoder, which is also the fallback when the
											// H.265 setup throws.
											if (m_videoThread.isH265())
											{
												mDecoder.createDecoderH265(data[0], data[1]);
												
											}
											else
											{
												mDecoder.createDecoder(data[0], data[1]);
											}
										}
										else
										{
											mDecoder.createDecoder(data[0], data[1]);
										}
									}
									else
										mDecoder.createDecoder(data[0], data[1]);
								}							
								catch (Exception e)
								{
									mDecoder.createDecoder(data[0], data[1]);
								}	
							
							
								// Only types 4 and 6 hand the decoder to their thread here.
								if (deviceType.equals("4"))
									m_NVRvideoThread.setMediaDecoder(mDecoder);
								if (deviceType.equals("6"))
								{
									// Vehicle type "1" feeds mWINNVRvideoThread; any other value
									// feeds the 3G thread.
									if (VehicleType.equals("1"))
									{
										
										mWINNVRvideoThread.setMediaDecoder(mDecoder);
										
										
									}
									else
									
										m_3GvideoThread.setMediaDecoder(mDecoder);
									
								}
								
							}
							
						}
						else
						{
							// Multi-window decoders are wired only for device type 4. With any
							// other type, or with only the sixteen-window flag set, nothing is
							// built.
							if (deviceType.equals("4"))
							{
								if(IsFourWindow.equalsIgnoreCase("Y"))
								{
									int[] data = (int[]) msg.obj;
									// Four-window indices 0 to 3 use mDecoder2 to mDecoder5.
									// Nine-window index 0 uses mDecoder1, and 1 to 8 use mDecoder2
									// to mDecoder9. The two modes share fields, so a decoder stays
									// bound to the surface it was first built on.
									if (data[2] == 0)
									{
										if (mDecoder2 == null)
											mDecoder2 = new MediaDecoder(mSurfaceView2.getHolder(), VacronViewerPlayBack.this, mSurfaceView2.getWidth(),
													mSurfaceView2.getHeight());

										mDecoder2.createDecoder(data[0], data[1]);

										m_NVRvideoThreadFourWindow[0].setMediaDecoder(mDecoder2);

									}
									if (data[2] == 1)
									{
										if (mDecoder3 == null)
											mDecoder3 = new MediaDecoder(mSurfaceView3.getHolder(), VacronViewerPlayBack.this, mSurfaceView3.getWidth(),
													mSurfaceView3.getHeight());

										mDecoder3.createDecoder(data[0], data[1]);

										m_NVRvideoThreadFourWindow[1].setMediaDecoder(mDecoder3);

									}
									if (data[2] == 2)
									{
										if (mDecoder4 == null)
											mDecoder4 = new MediaDecoder(mSurfaceView4.getHolder(), VacronViewerPlayBack.this, mSurfaceView4.getWidth(),
													mSurfaceView4.getHeight());

										mDecoder4.createDecoder(data[0], data[1]);

										m_NVRvideoThreadFourWindow[2].setMediaDecoder(mDecoder4);

									}
									if (data[2] == 3)
									{
										if (mDecoder5 == null)
											mDecoder5 = new MediaDecoder(mSurfaceView5.getHolder(), VacronViewerPlayBack.this, mSurfaceView5.getWidth(),
													mSurfaceView5.getHeight());

										mDecoder5.createDecoder(data[0], data[1]);

										m_NVRvideoThreadFourWindow[3].setMediaDecoder(mDecoder5);

									}
								}
								if(IsNineWindow.equalsIgnoreCase("Y"))
								{
									int[] data = (int[]) msg.obj;
									if (data[2] == 0)
									{
										if (mDecoder1 == null)
											mDecoder1 = new MediaDecoder(mSurfaceView21.getHolder(), VacronViewerPlayBack.this, mSurfaceView21.getWidth(),
													mSurfaceView21.getHeight());

										mDecoder1.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[0].setMediaDecoder(mDecoder1);

									}
									if (data[2] == 1)
									{
										if (mDecoder2 == null)
											mDecoder2 = new MediaDecoder(mSurfaceView22.getHolder(), VacronViewerPlayBack.this, mSurfaceView22.getWidth(),
													mSurfaceView22.getHeight());

										mDecoder2.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[1].setMediaDecoder(mDecoder2);

									}
									if (data[2] == 2)
									{
										if (mDecoder3 == null)
											mDecoder3 = new MediaDecoder(mSurfaceView23.getHolder(), VacronViewerPlayBack.this, mSurfaceView23.getWidth(),
													mSurfaceView23.getHeight());

										mDecoder3.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[2].setMediaDecoder(mDecoder3);

									}
									if (data[2] == 3)
									{
										if (mDecoder4 == null)
											mDecoder4 = new MediaDecoder(mSurfaceView24.getHolder(), VacronViewerPlayBack.this, mSurfaceView24.getWidth(),
													mSurfaceView24.getHeight());

										mDecoder4.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[3].setMediaDecoder(mDecoder4);

									}
									if (data[2] == 4)
									{
										if (mDecoder5 == null)
											mDecoder5 = new MediaDecoder(mSurfaceView25.getHolder(), VacronViewerPlayBack.this, mSurfaceView25.getWidth(),
													mSurfaceView25.getHeight());

										mDecoder5.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[4].setMediaDecoder(mDecoder5);

									}
									if (data[2] == 5)
									{
										if (mDecoder6 == null)
											mDecoder6 = new MediaDecoder(mSurfaceView26.getHolder(), VacronViewerPlayBack.this, mSurfaceView26.getWidth(),
													mSurfaceView26.getHeight());

										mDecoder6.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[5].setMediaDecoder(mDecoder6);

									}
									if (data[2] == 6)
									{
										if (mDecoder7 == null)
											mDecoder7 = new MediaDecoder(mSurfaceView27.getHolder(), VacronViewerPlayBack.this, mSurfaceView27.getWidth(),
													mSurfaceView27.getHeight());

										mDecoder7.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[6].setMediaDecoder(mDecoder7);

									}
									if (data[2] == 7)
									{
										if (mDecoder8 == null)
											mDecoder8 = new MediaDecoder(mSurfaceView28.getHolder(), VacronViewerPlayBack.this, mSurfaceView28.getWidth(),
													mSurfaceView28.getHeight());

										mDecoder8.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[7].setMediaDecoder(mDecoder8);

									}
									if (data[2] == 8)
									{
										if (mDecoder9 == null)
											mDecoder9 = new MediaDecoder(mSurfaceView29.getHolder(), VacronViewerPlayBack.this, mSurfaceView29.getWidth(),
													mSurfaceView29.getHeight());

										mDecoder9.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[8].setMediaDecoder(mDecoder9);

									}
								
									
								}
								
							}
						}
					
					}
					break;
				case 7:
					setProcessStatus("1"); // 播放中

					break;
				case 8:
				{
					String[] data = (String[]) msg.obj;
					String local_start = (String) tvTotalTime.getText();
					String startTime = "";
					SimpleDateFormat sdf = new SimpleDateFormat();
					sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
					sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					// With an empty display, startTime stays "" and setTotalTime gets an empty
					// start.
					if (local_start != null && !local_start.equals(""))
					{
						try
						{
							Calendar calendar1 = Calendar.getInstance();
							calendar1.setTimeInMillis(sdf.parse(data[0].substring(0, 10) + " " + data[0].substring(11, 19)).getTime());
							calendar1.add(Calendar.MINUTE, Integer.valueOf(TZ));
							startTime = sdf.format(calendar1.getTime());
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							startTime = "";
						}
						local_start.substring(0, 8).replace(":", "");
						startTime.substring(11, 19).replace(":", "");
					}
					try
					{
						Calendar calendar2 = Calendar.getInstance();
						calendar2.setTimeInMillis(sdf.parse(data[1].substring(0, 10) + " " + data[1].substring(11, 19)).getTime());
						calendar2.add(Calendar.MINUTE, Integer.valueOf(TZ));
						String endTime = sdf.format(calendar2.getTime());
						setTotalTime(startTime, endTime);

						// Progress compares data[0] against the stored range, with its index-10
						// separator rebuilt as a space.
						seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10)
								+ " " + playBack_EndTime.substring(11, 19), data[0]));
						probar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10)
								+ " " + playBack_EndTime.substring(11, 19), data[0]));
						setcurrPlayTime(data[0]);
						setProcessStatus("3");
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					break;
				}
				case 9: // 取得攝影機清單
				{
					ArrayList<HashMap<String,String>> ipCamList = (ArrayList<HashMap<String,String>>) msg.obj;
					Log.i("TAG", "ipcamlist size:" + ipCamList.size());
					if (ipCamList != null && ipCamList.size() > 0)
					{


						// Only the first camera in the list supplies TIMEZONE and ID. The stored
						// start and end are rewritten through Util.dateMinUTCDate. The display
						// below adds the TZ minutes back, but the fields keep the rewritten
						// values.
						HashMap<String, String> ipcamMap = ipCamList.get(0);
						TZ = ipcamMap.get("TIMEZONE");
						ID = ipcamMap.get("ID");
						playBack_StartTime = Util.dateMinUTCDate(playBack_StartTime, TZ);
						playBack_EndTime = Util.dateMinUTCDate(playBack_EndTime, TZ);
						Log.i("TAG","playBack_StartTime:" + playBack_StartTime + ",playBack_EndTime:" + playBack_EndTime + ",TZ:" + TZ + ",ID:" + ID);
						SimpleDateFormat sdf = new SimpleDateFormat();
						sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						try
						{
							Calendar calendar3 = Calendar.getInstance();
							calendar3.setTimeInMillis(sdf.parse(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19)).getTime());
							calendar3.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String startTime = sdf.format(calendar3.getTime());
							Calendar calendar4 = Calendar.getInstance();
							calendar4.setTimeInMillis(sdf.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							calendar4.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String endTime = sdf.format(calendar4.getTime());
							setTotalTime(startTime, endTime);
						}
						catch (Exception ex)
						{

						}
						// Playback starts only after the camera list arrives and the times are
						// rewritten. An empty list starts nothing.
						playBack();
					}

					break;
				}
				case 10:
				{
					try
					{
						String[] data = (String[]) msg.obj;
						String[] times = new String[3];
						times[0] = data[0];
						times[1] = data[1];
						times[2] = data[2];

						setTotalTime(times[0], times[1]);
						seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19),
								playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), (times[0].substring(0, 10) + " " + times[0].substring(11, 19))));
						setcurrPlayTime(times[0]);
						setProcessStatus("3");
					}
					catch (Exception ex)
					{

					}
					break;
				}
				case 11: // 播放完畢
				{
					try
					{

						seekbar.setProgress(100);
						probar.setProgress(100);
						setTotalTime(playBack_EndTime, playBack_EndTime);
						btnStatus = "S";
						ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
						stopVideo("");
						currPlayTime = playBack_StartTime;
						setProcessStatus("4");
					}
					catch (Exception ex)
					{

					}
					break;
				}
				case 200: // 重新連線
				{
					// Stopping first keeps two playback threads from running at once. isRelay
					// marks the restart as a reconnect.
					stopVideo("");
					isRelay = true;
					playBack();
				}
			}
		}
	};

	/**
	 * Handler for download-thread messages: progress, spinner, stop and error.
	 */
	private Handler Msg01HandlerDownload = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{

				case 3:
				{
					if (progressDialog != null)
					{
						String str = (String) msg.obj; // 获得消息
						// msg.obj is a decimal string, and each unit advances the bar by one.
						// Non-numeric text throws NumberFormatException.
						int n = Integer.parseInt(str); // 转换成整型参数
						for (int i = 0; i < n; i++)
						{
							progressDialog.incrementProgressBy(1);
						}
					}
					break;
				}
				case 4:
				{
					if (progressDialog != null)
					{
						progressDialog.dismiss();
						progressDialog = null;
					}
					if (progdialog != null)
					{
						progdialog.dismiss();
						progdialog = null;
					}
					// Both earlier dialogs are dismissed first so only one stays on screen. This
					// spinner cannot be cancelled, so a later message has to close it.
					progdialog = new ProgressDialog(VacronViewerPlayBack.this);
					progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progdialog.setCancelable(false);
					progdialog.setMessage(getResources().getText(R.string.Download02).toString());
					progdialog.show();
					break;
				}
				case 5:
				{
					if (downloadDKThread != null)
					{
						// The thread is asked to stop, given 300 ms, then interrupted. The
						// reference is cleared even if this throws.
						downloadDKThread.setRunning(false);
						try
						{
							Thread.sleep(300);
							downloadDKThread.interrupt();
							downloadDKThread = null;
						}
						catch (Exception ex)
						{
							downloadDKThread = null;
						}
					}
					if (videoThread_DKP2P != null)
					{
						// The P2P thread gets 50 ms after its running flag drops before cancel is
						// called.
						videoThread_DKP2P.SetRunning(false);
						try
						{
							Thread.sleep(50);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						videoThread_DKP2P.cancel();
						videoThread_DKP2P = null;
					}
					if (progressDialog != null)
					{
						progressDialog.dismiss();
						progressDialog = null;
					}
					Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					// Releasing a WakeLock that is not held throws, hence the check.
					if (mWakeLock.isHeld())
					{
						mWakeLock.release();
					}
					break;
				}
				case 6: // 進度歸零
				{
					if (progressDialog != null)
					{
						progressDialog.setProgress(0);
					}
					break;
				}
				case 7:
				{
					String str1 = (String) msg.obj; // 获得消息
					if (progressDialog != null)
					{
						progressDialog.dismiss();
						progressDialog = null;
					}
					if (progdialog != null)
					{
						progdialog.dismiss();
						progdialog = null;
					}
					if (downloadDKThread != null)
					{
						downloadDKThread.setRunning(false);
						try
						{
							Thread.sleep(300);
							downloadDKThread.interrupt();
							downloadDKThread = null;
						}
						catch (Exception ex)
						{
							downloadDKThread = null;
						}
					}
					if (videoThread_DKP2P != null)
					{
						videoThread_DKP2P.SetRunning(false);
						try
						{
							Thread.sleep(50);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						videoThread_DKP2P.cancel();
						videoThread_DKP2P = null;
					}
					new AlertDialog.Builder(VacronViewerPlayBack.this).setCancelable(false).setTitle(getResources().getString(R.string.Alert_Title_Msg)).setMessage(str1).setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// isRelay clears only once the user confirms the message.
							isRelay = false;

						}
					}).show();
					if (mWakeLock.isHeld())
					{
						mWakeLock.release();
					}
					break;
				}
				case 200: // 重新連線
				{
					// A download reconnect goes back through setDown with isRelay set.
					stopVideo("");
					isRelay = true;
					setDown();
					break;
				}
			}
		}
	};

	// Operation Time Listener Set
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd = new TimePickerDialog.OnTimeSetListener()
	{
		// Turns a picked hour and minute into a one-minute download window inside the playback
		// range, from second 00 to second 59. Picking 9:05 gives "09:05:00" to "09:05:59".
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{

			boolean isNowDate = false;
			boolean isRightTime = false;

			String startDate = "";
			String endDate = "";
			String startTime = "";
			String endTime = "";

			String hour = String.valueOf(hourOfDay);
			String min = String.valueOf(minute);

			// A stored start or end shorter than 19 characters throws here, and the whole pick is
			// dropped without a message.
			try
			{
				startDate = playBack_StartTime.substring(0, 10);
				endDate = playBack_EndTime.substring(0, 10);
				startTime = playBack_StartTime.substring(11, 19);
				endTime = playBack_EndTime.substring(11, 19);

				// The download date defaults to the start date. Only the end-date branch below
				// changes it.
				downloadeDate = playBack_StartTime.substring(0, 10);

				// Padding to two digits (9 becomes "09") lets these strings match the "HH:mm"
				// slices of the stored times.
				if (hour.length() == 1)
					hour = "0" + hour;
				if (min.length() == 1)
					min = "0" + min;

				// 修正秒數 => 00 to 59
				int sec = 59;

				// 比較時間取秒數為 00, 下載將結束時刻歸為 59 秒
				String nowTime_end = hour + ":" + min + ":00";
				String nowTime_end_final = hour + ":" + min + ":" + String.valueOf(sec);

				String nowDateTime_start = startDate + " " + nowTime_end;
				String nowDateTime_end = startDate + " " + nowTime_end_final;

				String newNowDateTime_start = endDate + " " + nowTime_end;

				// A range over two days is tried on the start date first, then on the end date,
				// then against the start's exact minute.
				if (!startDate.equals(endDate))
				{
					String str1 = playBack_StartTime.substring(0, 19);
					String str2 = startDate + " " + "23:59:59";
					String str3 = endDate + " " + "00:00:00";
					String str4 = playBack_EndTime.substring(0, 19);

					// 此時間要在開始結束時間之內 ,Start
					if (Util.compareDate(nowDateTime_start, str1) && Util.compareDate(str2, nowDateTime_end))
					{
						downloadsTime = nowTime_end;
						isNowDate = true;
						isRightTime = true;

						// 此時間要在開始結束時間之內,End
					}
					else
					{
						// 此時間要在開始結束時間之內,End
						if (Util.compareDate(newNowDateTime_start, str3) && Util.compareDate(str4, newNowDateTime_start))
						{
							downloadsTime = nowTime_end;
							downloadeDate = endDate;
							isNowDate = false;
							isRightTime = true;
							// 此時間同起始時間的結束日期,要在開始結束時間之內
						}
						else
						{
							// A picked minute equal to the start's minute is accepted even when
							// its second 00 falls before the start; the window then begins at the
							// real start. Start 10:15:30 with 10:15 picked gives 10:15:30 to
							// 10:15:59.
							if (playBack_StartTime.substring(11, 16).equals(hour + ":" + min) && Util.compareDate(str2, nowDateTime_end))
							{
								downloadsTime = startTime;
								isNowDate = true;
								isRightTime = true;
							}
							else
								Log.d("TAG", "");
						}
					}
				}
				else
				{
					if (Util.compareTime(nowTime_end, startTime))
					{
						if (Util.compareTime(endTime, nowTime_end))
						{
							downloadsTime = nowTime_end;
							isRightTime = true;
						}
						else
						{
							if (playBack_StartTime.substring(11, 16).equals(hour + ":" + min))
							{
								downloadsTime = startTime;
								isRightTime = true;
							}
							else
							{
								Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.outTime), Toast.LENGTH_LONG).show();
							}

						}
					}
					else
					{
						if (playBack_StartTime.substring(11, 16).equals(hour + ":" + min))
						{
							downloadsTime = startTime;
							isRightTime = true;
						}
						else
						{
							Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.outTime), Toast.LENGTH_LONG).show();
						}
					}

				}

				// Nothing downloads unless a rule above accepted the minute. A same-day miss shows
				// the outTime toast; a two-day miss shows nothing.
				if (isRightTime)
				{
					// 比較是否為同一天
					if (!startDate.equals(endDate))
					{
						if (isNowDate)
						{
							// 使用者選取的時間在當日結束前(結束時間從使用者選取時間開始)
							if (Util.compareTime("23:59:59", nowTime_end_final))
							{
								downloadeTime = nowTime_end_final;

							}
							else
							{
								// 使用者選取的時間要等於結束時間
								if (playBack_EndTime.substring(11, 16).equals(hour + ":" + min))
									downloadeTime = endTime;
							}
						}
						else
						{
							// 如果使用者選取的時間在結束時間內
							if (Util.compareTime(endTime, nowTime_end_final) || Util.compareTime(endTime, nowTime_end_final))
							{
								downloadeTime = nowTime_end_final;
							}
							else
							{
								// 使用者選取的時間要等於結束時間
								if (playBack_EndTime.substring(11, 16).equals(hour + ":" + min))
									downloadeTime = endTime;
							}
						}
					}
					else
					{
						// 如果結束時間大於使用者選取的時間(結束時間從使用者選取時間開始)
						if (Util.compareTime(endTime, nowTime_end_final))
						{
							downloadeTime = nowTime_end_final;

							// 如果結束時間小於使用者選取的時間(結束時間以實際結束時間為主)
						}
						else
						{
							// 使用者選取的時間要等於結束時間
							if (playBack_EndTime.substring(11, 16).equals(hour + ":" + min))
								downloadeTime = endTime;
						}
					}

					downloade_StartTime = downloadeDate + " " + downloadsTime;
					downloade_EndTime = downloadeDate + " " + downloadeTime;

					if (downloade_StartTime != null && downloade_EndTime != null)
					{
						// A download the user asks for clears isRelay. The reconnect path sets it
						// instead.
						isRelay = false;
						setDown();
					}
				}
			}
			catch (Exception ex)
			{

			}

		}
	};

	// end Operation Time Listener Set

}
