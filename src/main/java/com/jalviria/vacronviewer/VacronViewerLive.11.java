package com.jalviria.vacronviewer;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live view with four video slots, numbered 1, 2, 5 and 6. Each slot has its own thread fields,
 * timer and visibility flag.
 */
public class VacronViewerLive extends Activity implements  Orientation.IRequestedOrientation {
	
	/**
	 * Static and shared by every instance of this activity. It starts at slot 1.
	 */
	static int 	currImageViewIdx = 1;
	

	RelativeLayout	rl_mMonitor1;
	RelativeLayout	rl_mMonitor2;
	RelativeLayout	rl_mMonitor5;
	RelativeLayout	rl_mMonitor6;
	
	private Monitor 		mMonitor1 = null;
	private Monitor 		mMonitor2 = null;
	private Monitor 		mMonitor5 = null;
	private Monitor 		mMonitor6 = null;
    boolean isReconnectForDR = true;
    boolean isShowVideoView1 = true;
    boolean isShowVideoView2 = true;
    boolean isShowVideoView5 = true;
    boolean isShowVideoView6= true;
  private GetVideoThread m_videoThread1 = null;
  private GetVideoThread m_videoThread2 = null;
  private GetVideoThread m_videoThread5 = null;
  private GetVideoThread m_videoThread6 = null;
  private GetVideoThread_DKP2P m_videoThread1_DK = null;
  private GetVideoThread_DKP2P m_videoThread2_DK = null;
  private GetVideoThread_DKP2P m_videoThread5_DK = null;
  private GetVideoThread_DKP2P m_videoThread6_DK = null;
  private GetVideoThread currVideoThread = null;
  private Timer m_videoTimer1 = null;
  private Timer m_videoTimer2 = null;
  private Timer m_videoTimer5 = null;
  private Timer m_videoTimer6 = null;
  /**
   * This value is parsed with Integer.valueOf and passed as the channel type for DK P2P threads.
   */
  String m_strChannelType = "901";
  private Timer mAutoReconnectTimer = null;
	private TimerTask mAutoReconnectTask;
  boolean iReconnectForThread = false;
	private Handler Msg01Handler = null;

	/**
	 * Starts streaming for one grid position on the slot it maps to, then ensures one automatic
	 * reconnect is pending. Every exception is caught and only printed.
	 */
	void playVideo4(final SettingsInfo _info, final int _currImageViewIdx)
	{
		Log.i("TAG", "currImageViewIdx:"+currImageViewIdx+",_currImageViewIdx:"+_currImageViewIdx);
		try
		{
			// Name, IP and port are required when no NVR UID selection is set or it is "1". Any
			// empty one shows a warning instead of starting a slot.
			if((_info.getNVRUIDSelect()==null&&(_info.getName().length()==0||_info.getIP().length()==0||_info.getPort().length()==0))
				||(_info.getNVRUIDSelect()!=null&&_info.getNVRUIDSelect().equals("1")&&(_info.getName().length()==0||_info.getIP().length()==0||_info.getPort().length()==0)))
			{

				Toast.makeText(VacronViewerLive.this,
						getResources().getString(R.string.warning_device_info_not_complete),
						Toast.LENGTH_SHORT).show();
			}
			else{
			// Grid positions 1 to 128 map onto the four slots by position modulo 4: remainder 1
			// goes to slot 1, 2 to slot 2, 3 to slot 5 and 0 to slot 6. For example, 10 goes to
			// slot 2 and 128 to slot 6. Any other value matches no case and starts nothing.
			switch(_currImageViewIdx)
			{

				case 1 :
				case 5 :
				case 9 :
				case 13:
				case 17:
				case 21:
				case 25:
				case 29:
				case 33:
				case 37:
				case 41:
				case 45:
				case 49:
				case 53:
				case 57:
				case 61:
				case 65:
				case 69:
				case 73:
				case 77:
				case 81:
				case 85:
				case 89:
				case 93:
				case 97:
				case 101:
				case 105:
				case 109:
				case 113:
				case 117:
				case 121:
				case 125:
					// A slot starts only when it is shown and has no thread or timer yet, so
					// repeated calls never stack a second stream on it. The timer is assigned even
					// for DR devices, which never get a task, so that slot stays claimed
					// afterwards.
					if(isShowVideoView1 && m_videoThread1_DK == null && m_videoThread1 == null && m_videoTimer1 == null)
					{
						// The channel string is parsed with Integer.valueOf. A non-numeric or null
						// value throws, the exception is caught at the bottom of the method, and
						// the rest of the call is skipped, including arming the reconnect timer. A
						// negative channel starts nothing.
						if(Integer.valueOf(_info.getShowChannel()) >= 0)
						{
							switch (Integer.valueOf(_info.getType()).intValue()) {
								case 1:
									if (_info.getIsDR_DVR()!=null&&_info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
										DRP2PDevice mRPDev	=	new DRP2PDevice();
										mRPDev.did 					= _info.getUID();
										mRPDev.username 			= _info.getUserAccount();
										mRPDev.password 			= _info.getUserPassword();
										mRPDev.channel 				= Integer.valueOf(_info.getShowChannel());
										mRPDev.deviceName			= _info.Name;
										mRPDev.status 				= 0;
										mRPDev.textStatus			= getStatusText(1);
										mRPDev.mRLMonitor			= rl_mMonitor1;
										mRPDev.mMonitor				= mMonitor1;
										if (_info.getMainStream().equals("Y"))
											mRPDev.isMainSteam		=	true;
										
										// A DR device gets no video thread here. It is registered
										// under its slot number in the shared map and captures the
										// current monitor and layout references for the slot.
										VacronViewerActivity.HP_aryDRDeviceWin.put(1, mRPDev);
									}
									else {
										// The last int passed is the slot's order among the four
										// slots: 1, 2, 3 and 4 for slots 1, 2, 5 and 6.
										m_videoThread1 = new GetVideoThread(VacronViewerLive.this,1,Integer.valueOf(_info.getShowChannel()),_info,Msg01Handler,1,false);
									}
									break;
								case 8:
									m_videoThread1 = new GetVideoThread(VacronViewerLive.this,1,Integer.valueOf(_info.getShowChannel()),_info,8);
									break;
								case 2:
								case 7:
								case 11:
									m_videoThread1 = new GetVideoThread(VacronViewerLive.this,1,Integer.valueOf(_info.getShowChannel()),_info,_info.getVehicleID(),Msg01Handler);
									break;
								default:
									// This DK P2P condition must match the one used when
									// scheduling below. Otherwise the timer would be handed the
									// field that was not assigned.
									if(Integer.valueOf(_info.getType()) == 13&&_info.getIsDK_P2P().equals("Y")||Integer.valueOf(_info.getType()) == 3&&_info.getNVRUIDSelect().equals("0"))
										m_videoThread1_DK =	new GetVideoThread_DKP2P(VacronViewerLive.this, 1, Integer.valueOf(_info.getShowChannel()), _info, Msg01Handler, Integer.valueOf(m_strChannelType), 4, true, "", "", true,null);
									else
										m_videoThread1 = new GetVideoThread(VacronViewerLive.this,1,Integer.valueOf(_info.getShowChannel()),_info,Msg01Handler,1,false);
									break;
							}
							
							m_videoTimer1 = new Timer("VideoTimer1");
							// DR devices are never scheduled on the slot timer.
							if(_info.getIsDR_DVR()==null || !_info.getIsDR_DVR().equals("Y")) {
								// Type 8 repeats every 100 ms, starting immediately. Every other
								// type runs once after a 100 ms delay.
								if (Integer.valueOf(_info.getType()) == 8)
									m_videoTimer1.schedule(m_videoThread1, 0, 100);
								else
								if (Integer.valueOf(_info.getType()) == 13 && _info.getIsDK_P2P().equals("Y") || Integer.valueOf(_info.getType()) == 3 && _info.getNVRUIDSelect().equals("0"))
									m_videoTimer1.schedule(m_videoThread1_DK,100);
								else
										m_videoTimer1.schedule(m_videoThread1,100);
							}
							// The connection status text is set only on a first connect, not
							// during an automatic reconnect.
							if (!iReconnectForThread)
								getStatusText(1).setText(getResources().getString(R.string.Status_creat_connection));
							// The static current index is compared with the slot number (1, 2, 5
							// or 6), not with the grid position. currVideoThread therefore follows
							// only the slot that index names.
							if (currImageViewIdx == 1)
								currVideoThread = m_videoThread1;
						}
					}
				break;
				case 2 :
				case 6 :
				case 10:
				case 14:
				case 18:
				case 22:
				case 26:
				case 30:
				case 34:
				case 38:
				case 42:
				case 46:
				case 50:
				case 54:
				case 58:
				case 62:
				case 66:
				case 70:
				case 74:
				case 78:
				case 82:
				case 86:
				case 90:
				case 94:
				case 98:
				case 102:
				case 106:
				case 110:
				case 114:
				case 118:
				case 122:
				case 126:
					if(isShowVideoView2 && m_videoThread2_DK == null && m_videoThread2 == null && m_videoTimer2 == null)
					{
						if(Integer.valueOf(_info.getShowChannel()) >= 0)
						{
							switch (Integer.valueOf(_info.getType()).intValue()) {
								case 1:
									if (_info.getIsDR_DVR()!=null&&_info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
										DRP2PDevice mRPDev	=	new DRP2PDevice();
										mRPDev.did 					= _info.getUID();
										mRPDev.username 			= _info.getUserAccount();
										mRPDev.password 			= _info.getUserPassword();
										mRPDev.channel 				= Integer.valueOf(_info.getShowChannel());
										mRPDev.deviceName			= _info.Name;
										mRPDev.status 				= 0;
										mRPDev.textStatus			= getStatusText(2);
										mRPDev.mRLMonitor			= rl_mMonitor2;
										mRPDev.mMonitor				= mMonitor2;
										if (_info.getMainStream().equals("Y"))
											mRPDev.isMainSteam		=	true;
										
										VacronViewerActivity.HP_aryDRDeviceWin.put(2, mRPDev);
									}
									else {
										m_videoThread2 = new GetVideoThread(VacronViewerLive.this,2,Integer.valueOf(_info.getShowChannel()),_info,Msg01Handler,2,false);
									}
									break;
								case 8:
									m_videoThread2 = new GetVideoThread(VacronViewerLive.this,2,Integer.valueOf(_info.getShowChannel()),_info,8);
									break;
								case 2:
								case 7:
								case 11:
									m_videoThread2 = new GetVideoThread(VacronViewerLive.this,2,Integer.valueOf(_info.getShowChannel()),_info,_info.getVehicleID(),Msg01Handler);
									break;
								default:
									if(Integer.valueOf(_info.getType()) == 13&&_info.getIsDK_P2P().equals("Y")||Integer.valueOf(_info.getType()) == 3&&_info.getNVRUIDSelect().equals("0"))
										m_videoThread2_DK =	new GetVideoThread_DKP2P(VacronViewerLive.this, 2, Integer.valueOf(_info.getShowChannel()), _info, Msg01Handler, Integer.valueOf(m_strChannelType), 4, true, "", "", true,null);
									else
										m_videoThread2 = new GetVideoThread(VacronViewerLive.this,2,Integer.valueOf(_info.getShowChannel()),_info,Msg01Handler,2,false);
									break;
							}
							
							m_videoTimer2 = new Timer("VideoTimer2");
							if(_info.getIsDR_DVR()==null || !_info.getIsDR_DVR().equals("Y")) {
								if (Integer.valueOf(_info.getType()) == 8)
									m_videoTimer2.schedule(m_videoThread2, 0, 100);
								else
								if (Integer.valueOf(_info.getType()) == 13 && _info.getIsDK_P2P().equals("Y") || Integer.valueOf(_info.getType()) == 3 && _info.getNVRUIDSelect().equals("0"))
									m_videoTimer2.schedule(m_videoThread2_DK,100);
								else
									m_videoTimer2.schedule(m_videoThread2,100);
							}
							if (!iReconnectForThread)
								getStatusText(2).setText(getResources().getString(R.string.Status_creat_connection));
							if (currImageViewIdx == 2)
								currVideoThread = m_videoThread2;
						}
					}
				break;
				case 3 :
				case 7 :
				case 11:
				case 15:
				case 19:
				case 23:
				case 27:
				case 31:
				case 35:
				case 39:
				case 43:
				case 47:
				case 51:
				case 55:
				case 59:
				case 63:
				case 67:
				case 71:
				case 75:
				case 79:
				case 83:
				case 87:
				case 91:
				case 95:
				case 99:
				case 103:
				case 107:
				case 111:
				case 115:
				case 119:
				case 123:
				case 127:
					if(isShowVideoView5 && m_videoThread5 == null && m_videoTimer5 == null)
					{
						if(Integer.valueOf(_info.getShowChannel()) >= 0)
						{
							switch (Integer.valueOf(_info.getType()).intValue()) {
								case 1:
									if (m_videoThread1_DK == null&&_info.getIsDR_DVR()!=null&&_info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
										DRP2PDevice mRPDev	=	new DRP2PDevice();
										mRPDev.did 					= _info.getUID();
										mRPDev.username 			= _info.getUserAccount();
										mRPDev.password 			= _info.getUserPassword();
										mRPDev.channel 				= Integer.valueOf(_info.getShowChannel());
										mRPDev.deviceName			= _info.Name;
										mRPDev.status 				= 0;
										mRPDev.textStatus			= getStatusText(5);
										mRPDev.mRLMonitor			= rl_mMonitor5;
										mRPDev.mMonitor				= mMonitor5;
										if (_info.getMainStream().equals("Y"))
											mRPDev.isMainSteam		=	true;
										
										VacronViewerActivity.HP_aryDRDeviceWin.put(5, mRPDev);
									}
									else {
										m_videoThread5 = new GetVideoThread(VacronViewerLive.this,5,Integer.valueOf(_info.getShowChannel()),_info,Msg01Handler,3,false);
									}
									break;
								case 8:
									m_videoThread5 = new GetVideoThread(VacronViewerLive.this,5,Integer.valueOf(_info.getShowChannel()),_info,8);
									break;
								case 2:
								case 7:
								case 11:
									m_videoThread5 = new GetVideoThread(VacronViewerLive.this,5,Integer.valueOf(_info.getShowChannel()),_info,_info.getVehicleID(),Msg01Handler);
									break;
								default:
									if(Integer.valueOf(_info.getType()) == 13&&_info.getIsDK_P2P().equals("Y")||Integer.valueOf(_info.getType()) == 3&&_info.getNVRUIDSelect().equals("0"))
										m_videoThread5_DK =	new GetVideoThread_DKP2P(VacronViewerLive.this, 5, Integer.valueOf(_info.getShowChannel()), _info, Msg01Handler, Integer.valueOf(m_strChannelType), 4, true, "", "", true,null);
									else
										m_videoThread5 = new GetVideoThread(VacronViewerLive.this,5,Integer.valueOf(_info.getShowChannel()),_info,Msg01Handler,3,false);
									break;
							}
							
							m_videoTimer5 = new Timer("m_videoTimer5");
							if(_info.getIsDR_DVR()==null || !_info.getIsDR_DVR().equals("Y")) {
								if (Integer.valueOf(_info.getType()) == 8)
									m_videoTimer5.schedule(m_videoThread5, 0, 100);
								else
								if (Integer.valueOf(_info.getType()) == 13 && _info.getIsDK_P2P().equals("Y") || Integer.valueOf(_info.getType()) == 3 && _info.getNVRUIDSelect().equals("0"))
									m_videoTimer5.schedule(m_videoThread5_DK,100);
								else
									m_videoTimer5.schedule(m_videoThread5,100);
							}
							if (!iReconnectForThread)
								getStatusText(5).setText(getResources().getString(R.string.Status_creat_connection));
							if (currImageViewIdx == 5)
								currVideoThread = m_videoThread5;
						}
					}
				break;
				case 4 :
				case 8 :
				case 12:
				case 16:
				case 20:
				case 24:
				case 28:
				case 32:
				case 36:
				case 40:
				case 44:
				case 48:
				case 52:
				case 56:
				case 60:
				case 64:
				case 68:
				case 72:
				case 76:
				case 80:
				case 84:
				case 88:
				case 92:
				case 96:
				case 100:
				case 104:
				case 108:
				case 112:
				case 116:
				case 120:
				case 124:
				case 128:
					if(isShowVideoView6 && m_videoThread6 == null && m_videoTimer6 == null)
					{
						if(Integer.valueOf(_info.getShowChannel()) >= 0)
						{
							switch (Integer.valueOf(_info.getType()).intValue()) {
								case 1:
									if (_info.getIsDR_DVR()!=null&&_info.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
										DRP2PDevice mRPDev	=	new DRP2PDevice();
										mRPDev.did 					= _info.getUID();
										mRPDev.username 			= _info.getUserAccount();
										mRPDev.password 			= _info.getUserPassword();
										mRPDev.channel 				= Integer.valueOf(_info.getShowChannel());
										mRPDev.deviceName			= _info.Name;
										mRPDev.status 				= 0;
										mRPDev.textStatus			= getStatusText(6);
										mRPDev.mRLMonitor			= rl_mMonitor6;
										mRPDev.mMonitor				= mMonitor6;
										if (_info.getMainStream().equals("Y"))
											mRPDev.isMainSteam		=	true;
										
										VacronViewerActivity.HP_aryDRDeviceWin.put(6, mRPDev);
									}
									else {
										m_videoThread6 = new GetVideoThread(VacronViewerLive.this,6,Integer.valueOf(_info.getShowChannel()),_info,Msg01Handler,4,false);
									}
									break;
								case 8:
									m_videoThread6 = new GetVideoThread(VacronViewerLive.this,6,Integer.valueOf(_info.getShowChannel()),_info,8);
									break;
								case 2:
								case 7:
								case 11:
									m_videoThread6 = new GetVideoThread(VacronViewerLive.this,6,Integer.valueOf(_info.getShowChannel()),_info,_info.getVehicleID(),Msg01Handler);
									break;
								default:
									if(Integer.valueOf(_info.getType()) == 13&&_info.getIsDK_P2P().equals("Y")||Integer.valueOf(_info.getType()) == 3&&_info.getNVRUIDSelect().equals("0"))
										m_videoThread6_DK =	new GetVideoThread_DKP2P(VacronViewerLive.this, 6, Integer.valueOf(_info.getShowChannel()), _info, Msg01Handler, Integer.valueOf(m_strChannelType), 4, true, "", "", true,null);
									else
										m_videoThread6 = new GetVideoThread(VacronViewerLive.this,6,Integer.valueOf(_info.getShowChannel()),_info,Msg01Handler,4,false);
									break;
							}
							
							m_videoTimer6 = new Timer("m_videoTimer6");
							if(_info.getIsDR_DVR()==null || !_info.getIsDR_DVR().equals("Y")) {
								if (Integer.valueOf(_info.getType()) == 8)
									m_videoTimer6.schedule(m_videoThread6, 0, 100);
								else
								if (Integer.valueOf(_info.getType()) == 13 && _info.getIsDK_P2P().equals("Y") || Integer.valueOf(_info.getType()) == 3 && _info.getNVRUIDSelect().equals("0"))
									m_videoTimer6.schedule(m_videoThread6_DK,100);
								else
									m_videoTimer6.schedule(m_videoThread6,100);
							}
							if (!iReconnectForThread)
								getStatusText(6).setText(getResources().getString(R.string.Status_creat_connection));
							if (currImageViewIdx == 6)
								currVideoThread = m_videoThread6;
						}
					}
				break;
			}
			}
			
			// This block sits outside the validation branch, so the reconnect timer is armed even
			// after the incomplete-device warning or an unmatched position. It is created only
			// once, while the field is null.
			if(mAutoReconnectTimer==null)
			{
				mAutoReconnectTask	=	new TimerTask() {
					@Override
					public void run() {
						final boolean	individual_reconnect	=	false;
						isReconnectForDR = false;
						// The flag is raised while reconnect runs so that the play calls made
						// during it skip DR device registration and the connection status text. It
						// is cleared when reconnect returns. This code runs on the timer thread,
						// not the UI thread.
						iReconnectForThread = true;
						reconnect(individual_reconnect);
						iReconnectForThread = false;
					}
				};
				mAutoReconnectTimer	=	new Timer("AutoReconnectTimer");
				// This is a single run 60000 ms (60 s) later, not a repeating schedule.
				mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000L);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
