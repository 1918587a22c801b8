package com.jalviria.vacronviewer;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.jalviria.vacronviewer.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class VacronViewerPlayBack extends Activity
{
	ImageButton			iBtndownload;


	private GetDXDVRPlayBackThread m_videoThread = null;
	private GetNVRPlayBackThread m_NVRvideoThread = null;
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
	private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
	private GetNVRPlayBackThread[] m_NVRvideoThreadSixteenWindow = new GetNVRPlayBackThread[16];
	private GetWINNVRPlayBackThread mWINNVRvideoThread = null;
	private ImageButton ibtnAction = null;
	private SeekBar seekbar = null;
	private ProgressBar probar = null;
	private String playBack_StartTime = "";
	private String playBack_EndTime = "";
	private String deviceType = "";
	private String btnStatus = "P";
	private String currPlayTime = "";
	private String VehicleType = "";
	private boolean isTouchSeekBar = false;

	private String IsFourWindow = "N";
	private String IsNineWindow = "N";
	private String TZ = "";
	private String IsSixteenWindow;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd;


    private void buttonSetting()
	{

		iBtndownload.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View strartBtn)
			{
				// A download first stops active playback ("P") and switches the button to its
				// stopped ("S") look.
				if(btnStatus.equals("P")) {
					btnStatus = "S";
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					setProcessStatus("4");
					stopVideo("");
				}
				boolean bSaveSucc = false;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
					// A result of 0 is PackageManager.PERMISSION_GRANTED. From API 33 the
					// video-media read permission is checked instead of external-storage write.
					if (ContextCompat.checkSelfPermission(VacronViewerPlayBack.this, Manifest.permission.READ_MEDIA_VIDEO) == 0){
						bSaveSucc = true;
					}
				}
				else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(VacronViewerPlayBack.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0){
					bSaveSucc = true;
				}

				// When the permission is missing nothing happens: no request and no message.
				if(bSaveSucc)
				{
					showSelectTime();
				}

			}
		});

		iBtndownload.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						iBtndownload.setImageDrawable(getResources().getDrawable(R.drawable.download_push));
						break;
					case MotionEvent.ACTION_UP:
						iBtndownload.setImageDrawable(getResources().getDrawable(R.drawable.download_push_up));
						break;
				}
				// Returning false leaves the event unconsumed, so the click listener above still
				// fires.
				return false;
			}
		});

		ibtnAction.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View startBtn)
			{
				if(btnStatus.equals("P"))
				{
					btnStatus = "S";
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					setProcessStatus("4");
					// NVR and vehicle WIN-NVR threads are only paused, so a later setReplay can
					// resume them. Every other device type is stopped outright.
					if(deviceType.equals("4"))
					{
						if(IsFourWindow.equalsIgnoreCase("Y")){
							for(int i=0; i<4; i++) {
								if(m_NVRvideoThreadFourWindow[i] != null)
									m_NVRvideoThreadFourWindow[i].setPause();
							}
						}
						else if(IsNineWindow.equalsIgnoreCase("Y")){
							for(int i=0; i<9; i++) {
								if(m_NVRvideoThreadNineWindow[i] != null)
									m_NVRvideoThreadNineWindow[i].setPause();
							}
						}
						else if(IsSixteenWindow.equalsIgnoreCase("Y")){
							for(int i=0; i<16; i++) {
								if(m_NVRvideoThreadSixteenWindow[i] != null)
									m_NVRvideoThreadSixteenWindow[i].setPause();
							}
						}
						else
							m_NVRvideoThread.setPause();
					}else if(deviceType.equals("6") && VehicleType.equals("1")){
							mWINNVRvideoThread.setPause();
					}
					else
					{
						stopVideo("");
					}
				}
				else
				{
					btnStatus = "P";

					String currentTim = "";
					if(deviceType.equals("9"))
					{
						SimpleDateFormat dformat = new SimpleDateFormat();
						dformat.applyPattern("yyyy-MM-dd HH:mm:ss");
						dformat.setTimeZone(TimeZone.getTimeZone("UTC"));
						try
						{
							// shown times are shifted by the time zone offset in minutes
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(dformat.parse(currPlayTime.substring(0, 10) + " " + currPlayTime.substring(11, 19)).getTime());
							// A TZ that is not an integer throws here. The empty catch then skips
							// the label and both progress updates.
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							currentTim = dformat.format(cal.getTime());

							Calendar cal1 = Calendar.getInstance();
							cal1.setTimeInMillis(dformat.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							cal1.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String EndtTime = dformat.format(cal1.getTime());
							setTotalTime(currentTim	, EndtTime);
							// Progress is computed from unshifted times, since the offset does not
							// change the position inside the range.
							seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), currPlayTime));
							probar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), currPlayTime));
						}
						catch (Exception e) { }
					}
					else if(deviceType.equals("13")){
						// Before anything has played, currPlayTime is empty, so the label starts
						// at the playback start.
						currentTim = (currPlayTime.equals("")) ? playBack_StartTime : currPlayTime;
						setTotalTime(currentTim	, playBack_EndTime);
						seekbar.setProgress(timeToProgress(playBack_StartTime	, playBack_EndTime, Util.DateToDateDK(currPlayTime) ));
						probar.setProgress(timeToProgress(playBack_StartTime	, playBack_EndTime, Util.DateToDateDK(currPlayTime) ));
					}
					else {
						currentTim = (currPlayTime.equals("")) ? playBack_StartTime : currPlayTime;
						setTotalTime(currentTim	, playBack_EndTime);
						seekbar.setProgress(timeToProgress(playBack_StartTime	, playBack_EndTime, currPlayTime));
						probar.setProgress(timeToProgress(playBack_StartTime	, playBack_EndTime, currPlayTime));
					}



					if(deviceType.equals("4"))
					{
						// Multi-window modes always rebuild their threads through playBack(). The
						// single NVR view reuses an existing thread.
						if(IsFourWindow.equalsIgnoreCase("Y"))
						{
							playBack();
						}
						else if(IsNineWindow.equalsIgnoreCase("Y"))
						{
							playBack();
						}
						else if(IsSixteenWindow.equalsIgnoreCase("Y"))
						{
							playBack();
						}else {
							if (m_NVRvideoThread == null)
								playBack();
							else
								m_NVRvideoThread.setReplay();
						}
					}
					else if(deviceType.equals("6"))
					{
						if (VehicleType.equals("1"))
						{
							if(mWINNVRvideoThread != null)
								mWINNVRvideoThread.setReplay();
							else
								playBack();
						}else
							playBack();

					}else{
						if(m_videoThread == null)
							playBack();
						else
						{
							// This runs on the UI thread and blocks it for 100 ms between stopping
							// and restarting.
							stopVideo("");
							try
							{
								Thread.sleep(100);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							playBack();
						}
					}
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_stop));
				}
			}
		});

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{

			@Override
			public void onProgressChanged(SeekBar seekBarQuit, int progress,
					boolean fromUser)
			{
				// Only a finger drag updates currPlayTime. Programmatic setProgress calls
				// elsewhere pass through untouched.
				if(isTouchSeekBar)
				{
					if(deviceType.equals("9")) {
						SimpleDateFormat dformat = new SimpleDateFormat();
						dformat.applyPattern("yyyy-MM-dd HH:mm:ss");
						dformat.setTimeZone(TimeZone.getTimeZone("UTC"));
						try
						{
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(dformat.parse(currPlayTime.substring(0, 10) + " " + currPlayTime.substring(11, 19)).getTime());
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String currentTime = dformat.format(cal.getTime());

							Calendar cal1 = Calendar.getInstance();
							cal1.setTimeInMillis(dformat.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							cal1.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String EndtTime = dformat.format(cal1.getTime());
							setTotalTime(currentTime	, EndtTime);
							// currPlayTime is kept in the unshifted form. Only the label text gets
							// the TZ offset.
							currPlayTime = progressToTime(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), progress);
						}
						catch (Exception e) { }

					}
					else
					{
						currPlayTime = progressToTime(playBack_StartTime, playBack_EndTime, progress);
						setTotalTime(currPlayTime, playBack_EndTime);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBarQuit)
			{
				isTouchSeekBar = true;
				try
				{
					if(deviceType.equals("6") && VehicleType.equals("1"))
					{
						if(mWINNVRvideoThread != null )mWINNVRvideoThread.setPause();
					}else{
						stopVideo("Y");
					}
				}
				catch (Exception e){}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBarQuit)
			{
				isTouchSeekBar = false;
				// The WIN-NVR thread is moved to the dragged time even while stopped, so a later
				// replay starts there.
				if(deviceType.equals("6") && VehicleType.equals("1"))
				{
					if (mWINNVRvideoThread != null)
						mWINNVRvideoThread.resetTime(currPlayTime);
				}

				// Playback resumes only if it was running before the drag. In the stopped state a
				// drag just moves the position.
				if(btnStatus.equals("P"))
				{
					try
					{
						if(deviceType.equals("6") && VehicleType.equals("1"))
						{
							mWINNVRvideoThread.setReplay();
						}else
						{
							// Blocks the UI thread for 300 ms before the stream restarts at the
							// new position.
							Thread.sleep(300);
							playBack();
						}
					}
					catch (Exception e) {}
				}
			}
		});
	}


	private void showSelectTime()
	{
		try
		{
			// Hour and minute come from characters 11-12 and 14-15 of the start time, shown in
			// 24-hour mode. A shorter or non-numeric value throws, and no dialog appears.
			TimePickerDialog dialog = new TimePickerDialog( VacronViewerPlayBack.this, mTimeSetListenerEnd, Integer.valueOf(playBack_StartTime.substring(11, 13)), Integer.valueOf(playBack_StartTime.substring(14, 16)), true);
			dialog.setTitle ( playBack_StartTime.substring(11, 16) + " ~ " + playBack_EndTime.substring(11, 16));
			dialog.setMessage(null);


			dialog.setIcon(android.R.drawable.ic_dialog_info);
			// The dialog cannot be dismissed by back or an outside touch. It closes through its
			// own buttons, with mTimeSetListenerEnd receiving a chosen time.
			dialog.setCancelable(false);
			dialog.show();
		}
		catch ( Exception e)
		{
		}
	}



}
