/*
 * Attaches long-press handlers to a set of channel ImageViews kept in a map keyed from 1. A long
 * press acts only on the view currently selected in VacronViewerLive: it switches to tab 1,
 * records that view and sets the shared bLongClick flag. An inner SurfaceView subclass with empty
 * surface callbacks is also defined here.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

class MyImageOnLongClickListener {
	Map<Integer, ImageView> mapImageView;
	Activity mActivity;
	int index = 0;
	
	public MyImageOnLongClickListener(Map<Integer, ImageView> _mapImageView, Activity activity) {
		mapImageView = _mapImageView;
		mActivity = activity ;
	}
	
	public void longClickListent() {
		// Keys must run from 1 to size with no gaps; a missing key makes get return null, and the
		// call then throws.
		for (int i = 1; i <= mapImageView.size(); i++) {	
			index = i;
			mapImageView.get(i).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// For any other view, the listener returns false, so the long press is not
					// consumed, and it clears bLongClick.
					if (mapImageView.get(VacronViewerLive.currImageViewIdx).getId() == v.getId()) {
										((VacronViewerActivity) VacronViewerActivity.mainActivity).switchTab(1);
										
										VacronViewerLive.currImageView = (ImageView)v;
										
										VacronViewerLive.bLongClick = true;
										Log.i("@\u9577\u6309\u76e3\u807d\u4e8b\u4ef6@", VacronViewerLive.bLongClick + "");
										return true;
									} 
						else
						{
							VacronViewerLive.bLongClick = false;
							return false;
						}
				} 
			});			
		}
	}
	public class mySelfSurfaceView extends SurfaceView implements SurfaceHolder.Callback { 
		public mySelfSurfaceView(Context context, AttributeSet attrs) {
			super(context, attrs); 
			setWillNotDraw(false); // 允許繪製，會呼叫onDraw( )
			getHolder().addCallback(this); // 取得SurfaceHolder,把自己加入CallBack來處理事件
		} 
		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) { 
		} 
		@Override
		public void surfaceCreated(SurfaceHolder arg0) { 
		} 
		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) { 
		} 
		@Override
		public void draw(Canvas canvas) {  //android內建繪圖函數
			Log.i("TAG", "M001");
 
			super.draw(canvas);
		} 
	} 
}
