/*
 * Fetches recording data for one device channel from a P2P server on a background thread and
 * reports the collected playback list to a Handler. Depending on the constructor, getList either
 * polls for a recording summary or pages through a playback list. In four-window mode, run retries
 * over a range of channels until one returns items. stopSearch clears m_running, which getList
 * checks between server calls, and run posts message 10 carrying dkP2PList when done.
 */
package com.jalviria.vacronviewer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class GetDKP2PList extends Thread{
	
	ArrayList<HashMap<String, Object>> dkP2PList = new ArrayList<HashMap<String, Object>>();
	
	int mCH = 0;
	
	String searchDay = "0";
	int dayCount;
    HashMap<String, Object> aryDataList = new HashMap<String, Object>();
    private volatile boolean m_running = false;
    private Handler handler = null;
    String startDate;
    String endDate;
    String userIP;
    String searchyyyymm;
    String searchSDate;
    ArrayList days;
    boolean isRecoedSummary = false;
    HashMap<String, Object> aryRecoedSummary = new HashMap<String, Object>();
    
    /**
     * Find From Recomed Summary
     * @param userIP
     * @param mCH
     * @param startDate				xxxxxxxxxxxxxx[xx] or xxxxxxxx
     * @param dayCount
     * @param userAccount
     * @param userPassword
     * @param handler
     */
    public GetDKP2PList(String userIP, int mCH, String userAccount, String userPassword, Handler handler,
    		String startDate, int dayCount)
    {
    	// Summary mode: getList fills aryRecoedSummary and adds nothing to dkP2PList.
    	this.handler = handler;
    	this.userIP = userIP;
		this.mCH = mCH;
		m_running = true;
		this.userAccount = userAccount;
		this.userPassword = userPassword;
		this.startDate = startDate;
		this.dayCount = dayCount;
		isRecoedSummary = true;
    }
    
    boolean isFourWindws = false;
    int FourWindwsStart = 1;
    int FourWindwsEnd = 4;
    /**
     * Four Windws
     * @param userIP
     * @param mCH
     * @param userAccount
     * @param userPassword
     * @param handler
     * @param startDate
     * @param endDate
     * @param searchDay
     * @param isFourWindws
     * @param FourWindwsStart
     * @param FourWindwsEnd
     */
    public GetDKP2PList(String userIP, int mCH, String userAccount, String userPassword, Handler handler,
    		String startDate, String endDate, String searchDay, boolean isFourWindws, int FourWindwsStart, int FourWindwsEnd) {
    	
    	this.handler = handler;
    	this.userIP = userIP;
		this.mCH = mCH;
		m_running = true;
		this.userAccount = userAccount;
		this.userPassword = userPassword;
		this.startDate = startDate;
		this.endDate = endDate;
		isRecoedSummary = false;
		
		this.searchDay = searchDay;
		
        searchSDate = Util.getSrarchDate(startDate, 30 * 60);
        try {
        	this.isFourWindws = isFourWindws;
        	this.FourWindwsStart = FourWindwsStart;
        	this.FourWindwsEnd = FourWindwsEnd;
        	// The first lookup uses the channel just before the range. For FourWindwsStart 1 it
        	// queries channel 0, and run moves on to channel 1 onward only if that lookup comes
        	// back empty.
        	if(isFourWindws)this.mCH = FourWindwsStart - 1;
		} catch (Exception e) {
		}
	}
    
    public GetDKP2PList(String userIP, int mCH, String userAccount, String userPassword, Handler handler,
    		String searchyyyymm, ArrayList days) {
    	
    	// isRecoedSummary stays false here, so getList takes the playback-list path.
    	this.handler = handler;
    	this.userIP = userIP;
		this.mCH = mCH;
		m_running = true;
		this.userAccount = userAccount;
		this.userPassword = userPassword;
		this.searchyyyymm = searchyyyymm;
		this.days = days;
	}

	public void run() {
		super.run();
		
		getList();
		
		if(isFourWindws && dkP2PList.size() == 0)
		{
			// Tries channels FourWindwsStart up to FourWindwsEnd - 1 in order and stops at the
			// first one with items; for 1 and 4 that is channels 1, 2 and 3. dkP2PList is only
			// ever appended to, and this loop runs only while it is still empty.
			for (int i = FourWindwsStart, windws = 0; windws < FourWindwsEnd - FourWindwsStart; windws++, i++) {
				mCH = i;
				getList();
				if(dkP2PList.size() > 0)
				{
					break;
				}
			}
			
		}
		// Cleared before posting, so isRunning already reports false when the handler gets the
		// list.
		m_running = false;
		Message m = new Message();
		m.what = 10;   
		m.obj = dkP2PList;
		handler.sendMessage(m);
    }

	public void stopSearch(){
		m_running = false;
	}	
	
	public boolean isRunning()
	{
		return m_running;
	}
	String userAccount;
	String userPassword;
	private void getList()
	{
		try {
			
			fuho_p2p_fleetSrv fuho_p2p_fleetsrv = new fuho_p2p_fleetSrv(Util.serverHost("p2p.server.example"),"24680","guest","guest",userAccount,userPassword,this);
			
			if(m_running)
			{
				if(isRecoedSummary)
				{
					aryRecoedSummary.clear();
					int i = 0;
					// Makes at most three summary requests, 500 ms apart, and stops early once one
					// returns entries or stopSearch is called. If the first comes back empty and
					// the second has data, the third pass breaks before calling again.
					while (true) 
					{
						i++;
						if(i > 3)break;
						if(!m_running)break;
						if(aryRecoedSummary.size() > 0)break;//if no data then try get data
						
						aryRecoedSummary = fuho_p2p_fleetsrv.runVDVR_GetP2P_Recoed_Summary(userIP, mCH, startDate, dayCount);
						Thread.sleep(500);
					}
					
				}
				else 
				{
					ArrayList<HashMap<String, Object>> perSongList = fuho_p2p_fleetsrv.runVDVR_GetP2PPBList(userIP, mCH, startDate, endDate, searchDay, searchSDate);
			        
			        // Becomes the END of the last item on each page, which serves as both the
			        // start and the search date of the next request.
			        String searchMaxEnd = startDate;
			        
			        
			        while(true)
			        {
			        	if(!m_running)break;
			        	try {
					        for (int i = 0; i < perSongList.size(); i++) 
					        {
					        	dkP2PList.add(perSongList.get(i));
					        	searchMaxEnd = (String) perSongList.get(i).get("END");
							}
					        if(perSongList.size()<60)break;
					        
					        // a full page of 60 items means more may follow: continue from the last END
					        perSongList = fuho_p2p_fleetsrv.runVDVR_GetP2PPBList(userIP, mCH, searchMaxEnd, endDate, searchDay, searchMaxEnd);
				       
				        }
				        catch (Exception ex)
				        {
				        	// Any failure while paging stops the paging and keeps the items
				        	// already added.
				        	break;
				        }
			        }
				}
			}
		} catch (Exception ex) {
			
			// Failures while creating the client or making the first request are only logged;
			// dkP2PList keeps whatever it already holds.
			Log.i("TAG", String.valueOf(ex.getMessage()));
		}
	}
}
