/*
 * Lets an activity set its screen orientation from the stored display setting. It locks to
 * portrait when auto-detect is off, and otherwise leaves the orientation unspecified so the system
 * chooses.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class Orientation {
    /**
     * A single-method contract, so callers can apply the orientation rule without depending on the
     * implementing class.
     */
    public interface IRequestedOrientation{
        void setRequestedOrientation();
    }


    public static class RequestedOrientation implements IRequestedOrientation{
        Activity mActivity = null;
        public RequestedOrientation(Activity activity){
            mActivity = activity;
        };
        public void setRequestedOrientation(){
            // The setting is read on each call, so calling this again after the setting changes
            // applies the new value.
            if(!SettingsInfo.getIsAutoDetectDisplay()) {
                //set orientation portrait.
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //set orientation auto-detect.
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }

        }
    }


}
