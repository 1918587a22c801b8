package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Playback screen with four windows, each fed by a GetNVRPlayBackThread. A double tap switches
 * between the grid and one enlarged window. The thread of the shown window gets setPass(false) and
 * the threads of the other windows get setPass(true).
 */
public class VacronViewerPlayBack extends Activity {

	LinearLayout llscrollView4_1;
	LinearLayout llscrollView4_2;
	LinearLayout llscrollView4_3;
	LinearLayout llscrollView4_4;

	/**
	 * One slot per window. A slot stays null until its thread is created, and every loop below
	 * skips null slots. A thread's window is matched by getDispNum(), not by its index in this
	 * array.
	 */
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];  
	
	
	private LinearLayout llWFour01 = null;
	private LinearLayout llWFour02 = null;
	
	private LinearLayout llW01 = null;
	private LinearLayout llW02 = null;
	private LinearLayout llW03 = null;
	private LinearLayout llW04 = null;
	
	private ImageView iv01 = null;
	private ImageView iv02 = null;
	private ImageView iv03 = null;
	private ImageView iv04 = null;
	
	private ImageView currImageView = null;
	
	
	/**
	 * Time of the last tap on any of the four views. Because it starts at 0, the first tap can
	 * never count as a double tap.
	 */
	private long pressedImageViewTime = 0;
	
	/**
	 * One flag covers both orientations. A view enlarged in landscape is restored with the
	 * portrait weights if the device is upright at the next double tap, and the other way round.
	 */
	private boolean isSingle = false;
	/**
	 * Holds "1" to "4" for the enlarged view, one more than the matching getDispNum() value. It
	 * stays empty until the first enlargement and is not cleared when the grid comes back.
	 */
	private String singleIV = "";
	
	/*
	 * Sets up the click handling for the four image views of the four-window layout:
	 * a double tap on the selected view toggles between the full grid and a single
	 * enlarged view, any other tap selects the view.
	 */
	private void setFourImageViewOnClick( ) {
		iv01.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap is a double tap only if it lands on the already selected view no more than
				// 500 ms after the previous tap on any view. With the previous tap at 10000, a tap
				// at 10400 passes (10000 >= 9900) and a tap at 10600 fails (10000 < 10100). A tap
				// on an unselected view only selects it, so a quick second tap is needed to
				// toggle.
				long pressedTimeTemp = System.currentTimeMillis( );
				// 0.5 초 안에 같은 녀석을 다시 클릭했다면 이는 더블클릭에 걸리는 확률이 높다.
				if(  pressedImageViewTime >= pressedTimeTemp-500 && currImageView == (ImageView)v ) {

					// 가로 모드 
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							// The 0x0 constructor leaves the weight at 0, so views given these
							// params take no space. In landscape that holds for llW01 to llW04 in
							// grid mode too.
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							// One params object goes to all four views, so editing it later would
							// change all of them at once.
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );								
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							singleTofourWindowNormal( );
							
							// Every running thread has its pass flag cleared for the grid. Null or
							// stopped slots are skipped and keep whatever flag they already have.
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );
								
							// This branch keeps llWFour01 and gives llWFour02 no space. iv03 does
							// the same, while iv02 and iv04 keep llWFour02 instead.
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll0Pm );
							
							// ll1001Pm is now shared by llWFour01 and the scroll view.
							setScrollView( ll1001Pm, true, llscrollView4_1, iv01, 2  );
							
							isSingle = true;
							singleIV = "1";
							
							// Only the running thread whose getDispNum() is 0, the one matching
							// iv01, keeps its pass flag false. Every other running thread gets
							// true.
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 0 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================


					}else { // 세로 모드

						
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							// If a view of weight 1.0 and a view of weight 1.4 share one parent,
							// they get 1/2.4 ≈ 42% and 1.4/2.4 ≈ 58% of the space. That is the 4 :
							// 6 split noted below.
							LinearLayout.LayoutParams ll14Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f; // 반반갈라진다.
							ll14Pm.weight = 1.4f; // 4 : 6 의 비율로
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							// One params object with weight 1.4 is shared by all four views.
							llW01.setLayoutParams( ll14Pm );
							llW02.setLayoutParams( ll14Pm );								
							llW03.setLayoutParams( ll14Pm );
							llW04.setLayoutParams( ll14Pm );
							
							singleTofourWindowNormal( );
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll2Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f;
							// This is set explicitly, although the 0x0 constructor already leaves
							// the weight at 0.
							ll0Pm.weight = 0.0f;
							ll2Pm.weight = 2.0f;
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll0Pm );
								
							// Only llW01 and llW02 are raised to weight 2. llW03 and llW04 keep
							// the params they had in the grid.
							llW01.setLayoutParams( ll2Pm );
							llW02.setLayoutParams( ll2Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_1, iv01, 2  );
							isSingle = true;
							singleIV = "1";
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 0 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================
					} // end of if ================

				}else {  // 더블클릭이 아닌 경우에는 지금 클릭된 녀석을 선택한다.
					// This only selects the view. Layout and threads are left untouched until a
					// double tap.
					currImageView = (ImageView)v;
					// Window numbers passed here run from 1 to 4, while getDispNum() runs from 0
					// to 3.
					setCurrImageView( 1 );
				}// end of if =========================


				// This is stamped after every tap, toggles included, so a third quick tap on the
				// same view toggles straight back.
				pressedImageViewTime = pressedTimeTemp;

			} // end of onClick ======================
		});// end of setOnClick ======================
		
		// This works as for iv01, except llWFour02 is kept, singleIV becomes "2" and only the
		// thread with getDispNum() 1 keeps its pass flag false.
		iv02.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				long pressedTimeTemp = System.currentTimeMillis( );
				// 0.5 초 안에 같은 녀석을 다시 클릭했다면 이는 더블클릭에 걸리는 확률이 높다.
				if(  pressedImageViewTime >= pressedTimeTemp-500 && currImageView == (ImageView)v ) {

					// 가로 모드 
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );								
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							singleTofourWindowNormal( );
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );
								
							llWFour01.setLayoutParams( ll0Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							// ll1001Pm is now shared by llWFour02 and the scroll view.
							setScrollView( ll1001Pm, true, llscrollView4_2, iv02, 2  );
							singleIV = "2";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										// iv02 matches getDispNum() 1.
										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 1 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================


					}else { // 세로 모드

						
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll14Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f; // 반반갈라진다.
							ll14Pm.weight = 1.4f; // 4 : 6 의 비율로
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							llW01.setLayoutParams( ll14Pm );
							llW02.setLayoutParams( ll14Pm );								
							llW03.setLayoutParams( ll14Pm );
							llW04.setLayoutParams( ll14Pm );
							
							singleTofourWindowNormal( );
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll2Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f;
							ll0Pm.weight = 0.0f;
							ll2Pm.weight = 2.0f;
							
							llWFour01.setLayoutParams( ll0Pm );
							llWFour02.setLayoutParams( ll1001Pm );
								
							llW01.setLayoutParams( ll2Pm );
							// llW03 and llW04 keep the params they had in the grid.
							llW02.setLayoutParams( ll2Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_2, iv02, 2  );
							
							singleIV = "2";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 1 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================
					} // end of if ================

				}else {  // 더블클릭이 아닌 경우에는 지금 클릭된 녀석을 선택한다.
					currImageView = (ImageView)v;
					setCurrImageView( 2 );
				}// end of if =========================


				pressedImageViewTime = pressedTimeTemp;

			} // end of onClick ======================
		});// end of setOnClick ======================
		
		// This works as for iv01, except llW03 and llW04 are the pair changed. llWFour01 is kept,
		// singleIV becomes "3" and only the thread with getDispNum() 2 keeps its pass flag false.
		iv03.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				long pressedTimeTemp = System.currentTimeMillis( );
				// 0.5 초 안에 같은 녀석을 다시 클릭했다면 이는 더블클릭에 걸리는 확률이 높다.
				if(  pressedImageViewTime >= pressedTimeTemp-500 && currImageView == (ImageView)v ) {

					// 가로 모드 
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );								
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							singleTofourWindowNormal( );
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							// In landscape llW03 and llW04 already have no space in the grid, so
							// this zeroing leaves their size unchanged.
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
								
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll0Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_3, iv03, 2  );
							
							singleIV = "3";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										// iv03 matches getDispNum() 2.
										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 2 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================

					}else { // 세로 모드

						
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll14Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f; // 반반갈라진다.
							ll14Pm.weight = 1.4f; // 4 : 6 의 비율로
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							llW01.setLayoutParams( ll14Pm );
							llW02.setLayoutParams( ll14Pm );								
							llW03.setLayoutParams( ll14Pm );
							llW04.setLayoutParams( ll14Pm );
							
							singleTofourWindowNormal( );
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll2Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f;
							ll0Pm.weight = 0.0f;
							ll2Pm.weight = 2.0f;
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll0Pm );
								
							// Only llW03 and llW04 are raised to weight 2. llW01 and llW02 keep
							// the params they had in the grid.
							llW03.setLayoutParams( ll2Pm );
							llW04.setLayoutParams( ll2Pm );

							setScrollView( ll1001Pm, true, llscrollView4_3, iv03, 2  );
							
							singleIV = "3";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 2 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================
					} // end of if ================

				}else {  // 더블클릭이 아닌 경우에는 지금 클릭된 녀석을 선택한다.
					currImageView = (ImageView)v;
					setCurrImageView( 3 );
				}// end of if =========================


				pressedImageViewTime = pressedTimeTemp;

			} // end of onClick ======================
		});
		
		// This works as for iv01, except llW03 and llW04 change. llWFour02 is kept, singleIV
		// becomes "4" and only the thread with getDispNum() 3 keeps its pass flag false.
		iv04.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				long pressedTimeTemp = System.currentTimeMillis( );
				// 0.5 초 안에 같은 녀석을 다시 클릭했다면 이는 더블클릭에 걸리는 확률이 높다.
				if(  pressedImageViewTime >= pressedTimeTemp-500 && currImageView == (ImageView)v ) {

					// 가로 모드 
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );								
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							singleTofourWindowNormal( );
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
								
							llWFour01.setLayoutParams( ll0Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_4, iv04, 2  );
							singleIV = "4";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										// iv04 matches getDispNum() 3.
										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 3 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================


					}else { // 세로 모드

						
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll14Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f; // 반반갈라진다.
							ll14Pm.weight = 1.4f; // 4 : 6 의 비율로
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							llW01.setLayoutParams( ll14Pm );
							llW02.setLayoutParams( ll14Pm );								
							llW03.setLayoutParams( ll14Pm );
							llW04.setLayoutParams( ll14Pm );
							
							singleTofourWindowNormal( );
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll2Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f;
							ll0Pm.weight = 0.0f;
							ll2Pm.weight = 2.0f;
							
							llWFour01.setLayoutParams( ll0Pm );
							llWFour02.setLayoutParams( ll1001Pm );
								
							// llW01 and llW02 keep the params they had in the grid.
							llW03.setLayoutParams( ll2Pm );
							llW04.setLayoutParams( ll2Pm );

							setScrollView( ll1001Pm, true, llscrollView4_4, iv04, 2  );
							singleIV = "4";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 3 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================
					} // end of if ================

				}else {  // 더블클릭이 아닌 경우에는 지금 클릭된 녀석을 선택한다.
					currImageView = (ImageView)v;
					setCurrImageView( 4 );
				}// end of if =========================


				pressedImageViewTime = pressedTimeTemp;

			} // end of onClick ======================
		});
	} // end of setFourImageViewOnClick ==========================
	
}
