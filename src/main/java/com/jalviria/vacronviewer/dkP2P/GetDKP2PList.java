/*
 * Queries the P2P server on its own thread for one channel's recordings and reports to a Handler.
 * The date-and-day-count constructor selects a recording summary, sent as what=1. The date-range
 * constructor asks for a file list, sent as what=2. m_running starts true and getList clears it
 * only after reaching its end without an exception; otherwise run sends what=20. stopSearch also
 * clears the flag, so a stopped query is reported with whatever the maps hold.
 */
package com.jalviria.vacronviewer.dkP2P;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/*
    透過 P2P 取得錄影檔案資料
*/
public class GetDKP2PList extends Thread {
    String userAccount;
    String userPassword;
    String userIP;
    int mCH = 0;
    private volatile boolean m_running = false;
    HashMap<String, Object> aryDataList = new HashMap<String, Object>();
    private Handler handler = null;
    String searchSDate;
    String startDate;
    String endDate;
    ArrayList days;
    String  searchDay = "0" ; /* 搜尋小時 0-23 ,  0 = 全時間*/
    String searchyyyymm;
    public GetDKP2PList(String  mUserIP, int CH , String mUserAccount, String mUserPassword, Handler handler, String searchyyyymm,ArrayList days){
        this.handler = handler;
        userIP = mUserIP;
        mCH = CH;
        m_running = true ;
        userAccount = mUserAccount ;
        userPassword = mUserPassword ;
        this.searchyyyymm = searchyyyymm ;
        this.days = days ;
    }
    public GetDKP2PList(String  mUserIP, int CH , String mUserAccount,String mUserPassword ,Handler handler
            ,String startDate,String endDate, String searchhour ) {

        this.handler = handler;
        userIP =mUserIP;
        mCH = CH;
        m_running = true ;
        userAccount = mUserAccount ;
        userPassword = mUserPassword ;
        this.startDate = startDate; //引數是yyyyMMddHHmmss方式;
        this.endDate = endDate ;
        isRecoedSummary = false ;
        searchDay = searchhour ;
        searchSDate =   Util.getSrarchDate(startDate , 1800) ; //定義查詢時間 ，找 1800 秒內有沒有影片 ;
    }


    int dayCount = 0 ;
    /**
     * Chooses both the query in getList and the message code in run.
     */
    boolean isRecoedSummary = false ;
    public GetDKP2PList(String mUserIP, int CH , String mUserAccount,String mUserPassword ,Handler mHandler
            ,String sDate , int dayCount ) {

        handler = mHandler;
        userIP = mUserIP;
        mCH = CH;
        m_running = true ;
        userAccount = mUserAccount ;
        userPassword = mUserPassword ;
        this.startDate = sDate; //引數是yyyyMMddHHmmss方式;
        this.dayCount =  dayCount ;
        isRecoedSummary = true ;
    }

    @Override
    public void run() {
        super.run();
        getList();
        // False here means getList finished, or stopSearch was called.
        if (m_running == false) {
            // 查詢完成, 分送結果
            Message mm = new Message();
            if(isRecoedSummary){
                mm.what = 1;
                mm.obj = aryRecoedSummary;
            }else{
                mm.what = 2;
                mm.obj = aryDataList;
            }
            handler.sendMessage(mm);
        } else {
            // 查詢失敗
            Message mm = new Message();
            mm.what = 20;
            handler.sendMessage(mm);
        }
    }

    public void stopSearch(){
        m_running =false ;
    }

    public boolean isRunning() {
        return this.m_running;
    };
    HashMap<String, Object> aryRecoedSummary = new HashMap<String, Object>();

    private void getList() {
        try {
            //主連場DK 伺服器
            fuho_p2p_fleetSrv_dk LoginServer = new fuho_p2p_fleetSrv_dk(Util.serverHost("p2p-server.example"),"24680",
                    "guest","guest", userAccount ,userPassword ,this );

            if(m_running == true) {
                if (isRecoedSummary) {
                    aryRecoedSummary.clear();
                    //取得錄影汗與天的 數量, 如果沒成功再跑一次, 最多三次
                    for (int i =0; i < 3 ; i++) {
                        if(m_running == false){
                            break;
                        }
                        if( aryRecoedSummary.size() > 0 ){
                            break;
                        }
                        aryRecoedSummary = LoginServer.runVDVR_GetP2P_Recoed_Summary(userIP, mCH, startDate, dayCount);
                        Thread.sleep(500);
                    }
                } else { //根據日期回傳錄影檔案列表
                    aryDataList = LoginServer.runVDVR_GetP2PPBList(userIP, mCH, startDate, endDate, searchDay, searchSDate);
                }
            }
            // Reached only without an exception, so a failed query leaves m_running true and run
            // sends what=20.
            m_running =false ;
        } catch (Exception ex) {
            String tsetss =  String.valueOf(ex.getMessage());
            Log.i("TAG" , tsetss);
        }

    }
}
