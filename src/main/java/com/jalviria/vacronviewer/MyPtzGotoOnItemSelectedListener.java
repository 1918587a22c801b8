/*
 * Sends a PTZ preset move when a preset spinner item is chosen, routed by the live activity's
 * PTZDeviceType. Device types other than 1, 3, 4, 5, 11 and 13 do nothing. Any exception, such as
 * a non-numeric type, is only logged.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class MyPtzGotoOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	Activity mActivity;
	
	public MyPtzGotoOnItemSelectedListener (Activity activity) {
		mActivity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long arg3) {
		try{
			int DeviceType = Integer.valueOf(((VacronViewerLive)mActivity).PTZDeviceType);
			switch (DeviceType){
			case 1:
				((VacronViewerLive)mActivity).currPtzPoint = pos;
				((VacronViewerLive)mActivity).ptzGoto();
				break;
			// The DX preset field is set only for the duration of the call and reset to 0 after
			// it.
			case 5:
				((VacronViewerLive)mActivity).currPtzPreset_DX = pos;
				((VacronViewerLive)mActivity).ptzGotoForDX();
				((VacronViewerLive)mActivity).currPtzPreset_DX = 0;
				break;
			// These device calls take pos+1, so spinner position 0 becomes preset 1.
			case 3:
				Log.i("TAG", "pos:"+pos+"");
				((VacronViewerLive)mActivity).ptzLocateToPresetForIPCAM(pos+1);
				break;
			case 13:
				((VacronViewerLive)mActivity).ptzLocateToPresetForDK(pos+1);
				break;
			case 4:
				((VacronViewerLive)mActivity).ptzLocateToPresetForNVR(pos+1);
				break;
			case 11:
				Log.i("TAG", "pos:"+pos+"");
				((VacronViewerLive)mActivity).ptzLocateToPresetForwinnvr(pos+1);
				break;
			}
		}catch(Exception e){
			Log.i("MyPtzGoto", String.valueOf(e.getMessage()));
		}
	}
	@Override
	public void onNothingSelected(AdapterView arg0) {
	} 
}
