/*
 * Reacts to a channel spinner choice on a VacronViewerLive activity by turning the spinner
 * position into a channel type string. The current m_strChannelType picks a family (401 to 432,
 * 901 to 915, 1601 to 1608, or anything else), and the position indexes within that family. Video
 * is stopped before the change and the live view's channels are reset after it. A short toast then
 * shows the chosen item's label. The isDisconnectedP2P and channelSpinner flags bracket the whole
 * change.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class MyChannelOnItemSelectedListener implements AdapterView.OnItemSelectedListener{
	
	/**
	 * Must be a VacronViewerLive; every use casts it, so any other Activity throws
	 * ClassCastException when an item is selected.
	 */
	Activity mActivity;
	public MyChannelOnItemSelectedListener (Activity activity) {
		mActivity = activity;
	}

	/**
	 * Order matters here: isDisconnectedP2P is cleared and the video stopped before the channel
	 * type changes, and the flags are restored only after resetChannels has run.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long arg3) {
		((VacronViewerLive)mActivity).isDisconnectedP2P = false;
		((VacronViewerLive)mActivity).stopVideo(true);
		
		// m_strChannelType must hold a decimal integer; otherwise Integer.valueOf throws
		// NumberFormatException, which nothing here catches.
		int ChannelType = Integer.valueOf(((VacronViewerLive)mActivity).m_strChannelType);
		switch (ChannelType)
		{
			// In this family the channel type is 401 plus the position: position 0 gives "401" and
			// position 5 gives "406". A position past 31 matches no inner case and leaves the type
			// as it was.
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
			case 408:
			case 409:
			case 410:
			case 411:
			case 412:
			case 413:
			case 414:
			case 415:
			case 416:
			case 417:
			case 418:
			case 419:
			case 420:
			case 421:
			case 422:
			case 423:
			case 424:
			case 425:
			case 426:
			case 427:
			case 428:
			case 429:
			case 430:
			case 431:
			case 432:
				
				switch (pos){
					case 0:  {((VacronViewerLive)mActivity).m_strChannelType="401";break;}
					case 1:  {((VacronViewerLive)mActivity).m_strChannelType="402";break;}
					case 2:  {((VacronViewerLive)mActivity).m_strChannelType="403";break;}
					case 3:  {((VacronViewerLive)mActivity).m_strChannelType="404";break;}
					case 4:  {((VacronViewerLive)mActivity).m_strChannelType="405";break;}
					case 5:  {((VacronViewerLive)mActivity).m_strChannelType="406";break;}
					case 6:  {((VacronViewerLive)mActivity).m_strChannelType="407";break;}
					case 7:  {((VacronViewerLive)mActivity).m_strChannelType="408";break;}
					case 8:  {((VacronViewerLive)mActivity).m_strChannelType="409";break;}
					case 9: {((VacronViewerLive)mActivity).m_strChannelType="410";break;}
					case 10: {((VacronViewerLive)mActivity).m_strChannelType="411";break;}
					case 11: {((VacronViewerLive)mActivity).m_strChannelType="412";break;}
					case 12: {((VacronViewerLive)mActivity).m_strChannelType="413";break;}
					case 13: {((VacronViewerLive)mActivity).m_strChannelType="414";break;}
					case 14: {((VacronViewerLive)mActivity).m_strChannelType="415";break;}
					case 15: {((VacronViewerLive)mActivity).m_strChannelType="416";break;}
					
					case 16: {((VacronViewerLive)mActivity).m_strChannelType="417";break;}
					case 17: {((VacronViewerLive)mActivity).m_strChannelType="418";break;}
					case 18: {((VacronViewerLive)mActivity).m_strChannelType="419";break;}
					case 19: {((VacronViewerLive)mActivity).m_strChannelType="420";break;}
					case 20: {((VacronViewerLive)mActivity).m_strChannelType="421";break;}
					case 21: {((VacronViewerLive)mActivity).m_strChannelType="422";break;}
					case 22: {((VacronViewerLive)mActivity).m_strChannelType="423";break;}
					case 23: {((VacronViewerLive)mActivity).m_strChannelType="424";break;}
					case 24: {((VacronViewerLive)mActivity).m_strChannelType="425";break;}
					case 25: {((VacronViewerLive)mActivity).m_strChannelType="426";break;}
					case 26: {((VacronViewerLive)mActivity).m_strChannelType="427";break;}
					case 27: {((VacronViewerLive)mActivity).m_strChannelType="428";break;}
					case 28: {((VacronViewerLive)mActivity).m_strChannelType="429";break;}
					case 29: {((VacronViewerLive)mActivity).m_strChannelType="430";break;}
					case 30: {((VacronViewerLive)mActivity).m_strChannelType="431";break;}
					case 31: {((VacronViewerLive)mActivity).m_strChannelType="432";break;}
					}
				break;
			// Same rule with base 901 over positions 0 to 14; for example, position 3 gives "904".
			case 901:
			case 902:
			case 903:
			case 904:
			case 905:
			case 906:
			case 907:
			case 908:
			case 909:
			case 910:
			case 911:
			case 912:
			case 913:
			case 914:
			case 915:
				switch (pos){
					case 0:  {((VacronViewerLive)mActivity).m_strChannelType="901";break;}
					case 1:  {((VacronViewerLive)mActivity).m_strChannelType="902";break;}
					case 2:  {((VacronViewerLive)mActivity).m_strChannelType="903";break;}
					case 3:  {((VacronViewerLive)mActivity).m_strChannelType="904";break;}
					case 4:  {((VacronViewerLive)mActivity).m_strChannelType="905";break;}
					case 5:  {((VacronViewerLive)mActivity).m_strChannelType="906";break;}
					case 6:  {((VacronViewerLive)mActivity).m_strChannelType="907";break;}
					case 7:  {((VacronViewerLive)mActivity).m_strChannelType="908";break;}
					case 8:  {((VacronViewerLive)mActivity).m_strChannelType="909";break;}
					case 9: {((VacronViewerLive)mActivity).m_strChannelType="910";break;}
					case 10: {((VacronViewerLive)mActivity).m_strChannelType="911";break;}
					case 11: {((VacronViewerLive)mActivity).m_strChannelType="912";break;}
					case 12: {((VacronViewerLive)mActivity).m_strChannelType="913";break;}
					case 13: {((VacronViewerLive)mActivity).m_strChannelType="914";break;}
					
					// Choosing "915" also resets currImageViewIdx to 1 whenever it is above 2, so
					// 4 becomes 1 while 2 stays 2.
					case 14: {((VacronViewerLive)mActivity).m_strChannelType="915";
						if (VacronViewerLive.currImageViewIdx > 2)
							VacronViewerLive.currImageViewIdx = 1;
						break;}
					}
				break;
			// Base 1601 over positions 0 to 7; a later position leaves the type unchanged.
			case 1601:
			case 1602:
			case 1603:
			case 1604:
			case 1605:
			case 1606:
			case 1607:
			case 1608:
				switch (pos){
				
					case 0:  {((VacronViewerLive)mActivity).m_strChannelType="1601";break;}
					case 1:  {((VacronViewerLive)mActivity).m_strChannelType="1602";break;}
					case 2:  {((VacronViewerLive)mActivity).m_strChannelType="1603";break;}
					case 3:  {((VacronViewerLive)mActivity).m_strChannelType="1604";break;}
					case 4:  {((VacronViewerLive)mActivity).m_strChannelType="1605";break;}
					case 5:  {((VacronViewerLive)mActivity).m_strChannelType="1606";break;}
					case 6:  {((VacronViewerLive)mActivity).m_strChannelType="1607";break;}
					case 7:  {((VacronViewerLive)mActivity).m_strChannelType="1608";break;}
					}
				break;
			// Any other family uses a one-based plain number, so position 0 gives "1" and position
			// 7 gives "8". It also sets channelSpinner, so only in this case does resetChannels
			// run with channelSpinner true; the flag is set back to false afterward.
			default:
				((VacronViewerLive)mActivity).m_strChannelType = new Integer(pos+1).toString();
				((VacronViewerLive)mActivity).channelSpinner = true;
				break;
		}
		
		// resetChannels is called with true after the new type is set. The toast then reads the
		// selected item from the adapter, which must be non-null at pos.
		Log.i("resetChannels\u91cd\u7f6e", "MyChannelOnItemSelectedListener");
		((VacronViewerLive)mActivity).resetChannels(true);
		
		Toast.makeText(parent.getContext(), parent.getItemAtPosition(pos).toString(), Toast.LENGTH_SHORT).show(); 
		
		((VacronViewerLive)mActivity).channelSpinner = false;
		((VacronViewerLive)mActivity).setIsDisconnectedP2P(true);
		((VacronViewerLive)mActivity).isDisconnectedP2P = true;
	} 

	/**
	 * When nothing is selected, the channel and the video stay untouched; the event is only
	 * logged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		Log.i("onNothingSelected", "onNothingSelected");
	}  
}
