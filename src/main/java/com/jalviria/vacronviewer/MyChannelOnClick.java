/*
 * Click handler for a channel image view: it switches the shared main activity to tab 1, then
 * stores the clicked view, cast to ImageView, as VacronViewerLive's current image.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

class MyChannelOnClick implements View.OnClickListener {
	
	Activity mActivity;
	public MyChannelOnClick (Activity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//点击切换标签页
        ((VacronViewerActivity) VacronViewerActivity.mainActivity).switchTab(1);
        //点击哪个窗口就读取哪个参数
		ImageView NewImageView = (ImageView)v;
		VacronViewerLive.currImageView = NewImageView;

		return;
	}
}
