package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import java.util.Timer;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.Frame;

/**
 * Live view screen with sixteen fixed channel slots. Slot n pairs imageViewN with
 * m_videoThreadN_DK and m_videoTimerN, for n from 1 to 16.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{

	/**
	 * Channel views 1 to 16. Both refreshImage methods and getCrrImageView pick a view from the
	 * channel number through this numbering.
	 */
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView8;
	ImageView imageView9;
	ImageView imageView10;
	ImageView imageView11;
	ImageView imageView12;
	ImageView imageView13;
	ImageView imageView14;
	ImageView imageView15;
	ImageView imageView16;
	
	/**
	 * Static, so the selected view and its index are shared by every instance of this activity.
	 */
	static ImageView currImageView;
	/**
	 * Only the channel equal to this index is passed to the recorder by refreshImage. It starts at
	 * 1.
	 */
	static int currImageViewIdx = 1;
	
	boolean isRecording = false;
	
	/**
	 * Thread slot n is stopped together with m_videoTimerN, so the two numberings must stay
	 * aligned.
	 */
	private GetVideoThread_DKP2P m_videoThread1_DK;
	private GetVideoThread_DKP2P m_videoThread2_DK;
	private GetVideoThread_DKP2P m_videoThread3_DK;
	private GetVideoThread_DKP2P m_videoThread4_DK;
	private GetVideoThread_DKP2P m_videoThread5_DK;
	private GetVideoThread_DKP2P m_videoThread6_DK;
	private GetVideoThread_DKP2P m_videoThread7_DK;
	private GetVideoThread_DKP2P m_videoThread8_DK;
	private GetVideoThread_DKP2P m_videoThread9_DK;
	private GetVideoThread_DKP2P m_videoThread10_DK;
	private GetVideoThread_DKP2P m_videoThread11_DK;
	private GetVideoThread_DKP2P m_videoThread12_DK;
	private GetVideoThread_DKP2P m_videoThread13_DK;
	private GetVideoThread_DKP2P m_videoThread14_DK;
	private GetVideoThread_DKP2P m_videoThread15_DK;
	private GetVideoThread_DKP2P m_videoThread16_DK;
	private Timer m_videoTimer1;
	private Timer m_videoTimer2;
	private Timer m_videoTimer3;
	private Timer m_videoTimer4;
	private Timer m_videoTimer5;
	private Timer m_videoTimer6;
	private Timer m_videoTimer7;
	private Timer m_videoTimer8;
	private Timer m_videoTimer9;
	private Timer m_videoTimer10;
	private Timer m_videoTimer11;
	private Timer m_videoTimer12;
	private Timer m_videoTimer13;
	private Timer m_videoTimer14;
	private Timer m_videoTimer15;
	private Timer m_videoTimer16;
	
	/**
	 * While this is null, refreshImage records nothing and only updates the display.
	 */
	private GetVideoThread currVideoThread = null;
	
	/**
	***************************************************************************************************************
	* This method stops the DK P2P video threads and timers whose device name matches
	* 
	* @param name device name
	***************************************************************************************************************
	*/
	public void stopRelayDK(String name)
	{			
		// DK P2P
		if (m_videoThread1_DK != null) {			
			// Every slot is checked and none returns early, so all slots streaming the same device
			// name are stopped. A null name never equals a device name, so nothing is stopped.
			if (m_videoThread1_DK.getInfoDeviceName().equals(name)) {
				m_videoThread1_DK.SetRunning(false);
				try {
					// The stop flag is cleared 50 ms before cancel(). The caller blocks 50 ms for
					// each matching slot, up to 16 × 50 = 800 ms when all slots match.
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread1_DK.cancel();
				m_videoThread1_DK = null;
					// The timer is cancelled only when its thread slot matched. A timer whose
					// thread slot is already null is left running.
					if (m_videoTimer1 != null) {
						m_videoTimer1.cancel();
						m_videoTimer1 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 1 name ="+name);
			}
		}
		if (m_videoThread2_DK != null) {			
			if (m_videoThread2_DK.getInfoDeviceName().equals(name)) {
				m_videoThread2_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread2_DK.cancel();
				m_videoThread2_DK = null;
					if (m_videoTimer2 != null) {						
						m_videoTimer2.cancel();
						m_videoTimer2 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 2 name ="+name);
			}
		}		
		if (m_videoThread3_DK != null) {			
			if (m_videoThread3_DK.getInfoDeviceName().equals(name)) {
				m_videoThread3_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread3_DK.cancel();
				m_videoThread3_DK = null;
					if (m_videoTimer3 != null) {						
						m_videoTimer3.cancel();
						m_videoTimer3 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 3 name ="+name);
			}
		}
		if (m_videoThread4_DK != null) {			
			if (m_videoThread4_DK.getInfoDeviceName().equals(name)) {
				m_videoThread4_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread4_DK.cancel();
				m_videoThread4_DK = null;
					if (m_videoTimer4 != null) {						
						m_videoTimer4.cancel();
						m_videoTimer4 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 4 name ="+name);
			}
		}		
		if (m_videoThread5_DK != null) {			
			if (m_videoThread5_DK.getInfoDeviceName().equals(name)) {
				m_videoThread5_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread5_DK.cancel();
				m_videoThread5_DK = null;
					if (m_videoTimer5 != null) {						
						m_videoTimer5.cancel();
						m_videoTimer5 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 5 name ="+name);
			}
		}
		if (m_videoThread6_DK != null) {			
			if (m_videoThread6_DK.getInfoDeviceName().equals(name)) {
				m_videoThread6_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread6_DK.cancel();
				m_videoThread6_DK = null;
					if (m_videoTimer6 != null) {						
						m_videoTimer6.cancel();
						m_videoTimer6 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 6 name ="+name);
			}
		}		
		if (m_videoThread7_DK != null) {			
			if (m_videoThread7_DK.getInfoDeviceName().equals(name)) {
				m_videoThread7_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread7_DK.cancel();
				m_videoThread7_DK = null;
					if (m_videoTimer7 != null) {						
						m_videoTimer7.cancel();
						m_videoTimer7 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 7 name ="+name);
			}
		}
		if (m_videoThread8_DK != null) {			
			if (m_videoThread8_DK.getInfoDeviceName().equals(name)) {
				m_videoThread8_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread8_DK.cancel();
				m_videoThread8_DK = null;
					if (m_videoTimer8 != null) {						
						m_videoTimer8.cancel();
						m_videoTimer8 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 8 name ="+name);
			}
		}		
		if (m_videoThread9_DK != null) {			
			if (m_videoThread9_DK.getInfoDeviceName().equals(name)) {
				m_videoThread9_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread9_DK.cancel();
				m_videoThread9_DK = null;
					if (m_videoTimer9 != null) {						
						m_videoTimer9.cancel();
						m_videoTimer9 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 9 name ="+name);
			}
		}
		if (m_videoThread10_DK != null) {			
			if (m_videoThread10_DK.getInfoDeviceName().equals(name)) {
				m_videoThread10_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread10_DK.cancel();
				m_videoThread10_DK = null;
					if (m_videoTimer10 != null) {						
						m_videoTimer10.cancel();
						m_videoTimer10 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 10 name ="+name);
			}
		}		
		if (m_videoThread11_DK != null) {			
			if (m_videoThread11_DK.getInfoDeviceName().equals(name)) {
				m_videoThread11_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread11_DK.cancel();
				m_videoThread11_DK = null;
					if (m_videoTimer11 != null) {						
						m_videoTimer11.cancel();
						m_videoTimer11 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 11 name ="+name);
			}
		}
		if (m_videoThread12_DK != null) {			
			if (m_videoThread12_DK.getInfoDeviceName().equals(name)) {
				m_videoThread12_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread12_DK.cancel();
				m_videoThread12_DK = null;
					if (m_videoTimer12 != null) {						
						m_videoTimer12.cancel();
						m_videoTimer12 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 12 name ="+name);
			}
		}		
		if (m_videoThread13_DK != null) {			
			if (m_videoThread13_DK.getInfoDeviceName().equals(name)) {
				m_videoThread13_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread13_DK.cancel();
				m_videoThread13_DK = null;
					if (m_videoTimer13 != null) {						
						m_videoTimer13.cancel();
						m_videoTimer13 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 13 name ="+name);
			}
		}
		if (m_videoThread14_DK != null) {			
			if (m_videoThread14_DK.getInfoDeviceName().equals(name)) {
				m_videoThread14_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread14_DK.cancel();
				m_videoThread14_DK = null;
					if (m_videoTimer14 != null) {						
						m_videoTimer14.cancel();
						m_videoTimer14 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 14 name ="+name);
			}
		}		
		if (m_videoThread15_DK != null) {			
			if (m_videoThread15_DK.getInfoDeviceName().equals(name)) {
				m_videoThread15_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread15_DK.cancel();
				m_videoThread15_DK = null;
					if (m_videoTimer15 != null) {						
						m_videoTimer15.cancel();
						m_videoTimer15 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 15 name ="+name);
			}
		}
		if (m_videoThread16_DK != null) {			
			if (m_videoThread16_DK.getInfoDeviceName().equals(name)) {
				m_videoThread16_DK.SetRunning(false);
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread16_DK.cancel();
				m_videoThread16_DK = null;
					if (m_videoTimer16 != null) {						
						m_videoTimer16.cancel();
						m_videoTimer16 = null;
					}
				Log.d("TAG1.32.1", "stopRelayDK 16 name ="+name);
			}
		}
	}
	
	/**
	***************************************************************************************************************
	* This method gets current imageview
	* 
	* @param currCH
	* @return ImageView
	***************************************************************************************************************
	*/
	public ImageView getCrrImageView(int currCH)
	{		
		// Channels 1 to 16 map to their own view. Any other value, including 0 and -1, falls back
		// to the shared currImageView. The result is null while the chosen field is unset.
		ImageView rtnImageView = null;
		switch (currCH) {
			case 1: rtnImageView = imageView1; break;
			case 2: rtnImageView = imageView2; break;
			case 3: rtnImageView = imageView3; break;
			case 4: rtnImageView = imageView4; break;
			case 5: rtnImageView = imageView5; break;
			case 6: rtnImageView = imageView6; break;
			case 7: rtnImageView = imageView7; break;
			case 8: rtnImageView = imageView8; break;
			case 9: rtnImageView = imageView9; break;
			case 10: rtnImageView = imageView10; break;
			case 11: rtnImageView = imageView11; break;
			case 12: rtnImageView = imageView12; break;
			case 13: rtnImageView = imageView13; break;
			case 14: rtnImageView = imageView14; break;
			case 15: rtnImageView = imageView15; break;
			case 16: rtnImageView = imageView16; break;
			default: rtnImageView = currImageView; break;
		}
		
		return rtnImageView;
	}
	
	// Runnable that shows a bitmap in an image view
	class BitmapDisplayer implements Runnable
	{
	    Bitmap bitmap;
	    ImageView imageView;
	 
	    public BitmapDisplayer(Bitmap b, ImageView iv)
	    {
	        bitmap = b;
	        imageView = iv;
	    }
	    
	    public void run()
	    {
	        // The isSetBitmap flag is read when the runnable runs on the UI thread, not when it
	        // was posted. Turning it off after posting still suppresses the frame.
	        if (bitmap != null)
	        	if (imageView != null)
	        		if (isSetBitmap)
	        		{
	        			try {
	        				imageView.setImageBitmap(bitmap);
	        				// Drops this runnable's reference to the frame once the view holds it.
	        				bitmap = null;
	        			}
	        			catch (Exception e) {
	        				// A failed setImageBitmap is only logged. The next frame tries again.
	        				e.printStackTrace();
	        				System.gc();
	        			}			
	        		}
	    }
	}
	
	/**
	***************************************************************************************************************
	* This method refreshes the image view and records a frame while recording
	* 
	* @param CH channel index
	* @param source bitmap to show
	* @param imgView target image view
	* @param compressed compressed bitmap
	***************************************************************************************************************
	*/
	
	public synchronized void 
	refreshImage(int CH, final Bitmap source, ImageView imgView, Bitmap compressed)
	{
		// With isSetBitmap off, nothing is posted to the UI thread, but the recording step below
		// still runs.
		if (isSetBitmap)
		{
			runOnUiThread(new BitmapDisplayer(source, imgView));
		}
		
		// save video
		try {
			// Recording needs all three conditions: a current video thread, an active recording,
			// and a frame from the selected channel.
			if ((currVideoThread != null) &&
				(currVideoThread.isRecording())&&
				(CH == currImageViewIdx))
			{	
				// A new converter is created for each recorded frame.
				AndroidFrameConverter converterToBitmap = new AndroidFrameConverter();
				Frame frame = converterToBitmap.convert((Bitmap) null);			
				currVideoThread.getRecorder().record(frame);
			}
		}
		catch (Exception e)
		{
			// Recorder failures are logged and swallowed, so display keeps working when recording
			// fails.
			e.printStackTrace();
		}
	}
	
	public void
	refreshImage(final int CH, final Bitmap source)
	{
		// The view is chosen on the UI thread at run time. For CH -1, a change of currImageView
		// before the runnable runs sends the frame to the newer view.
		runOnUiThread(
			new Runnable()
			{
				ImageView imageView;
				
				public void run()
				{
			    	// Unlike getCrrImageView, an unknown channel here leaves imageView null, so
			    	// the frame is not shown at all.
			    	switch (CH) {
					case -1: imageView = currImageView; break;
					case 1: imageView = imageView1; break;
					case 2: imageView = imageView2; break;
					case 3: imageView = imageView3; break;
					case 4: imageView = imageView4; break;
					case 5: imageView = imageView5; break;
					case 6: imageView = imageView6; break;
					case 7: imageView = imageView7; break;
					case 8: imageView = imageView8; break;
					case 9: imageView = imageView9; break;
					case 10: imageView = imageView10; break;
					case 11: imageView = imageView11; break;
					case 12: imageView = imageView12; break;
					case 13: imageView = imageView13; break;
					case 14: imageView = imageView14; break;
					case 15: imageView = imageView15; break;
					case 16: imageView = imageView16; break;
				
			    	}
			    	
			    	if (imageView != null)
			    		if (isSetBitmap)
			    			imageView.setImageBitmap(source);
				}
			}	
		);
		
		// save video
		try {
			// This runs on the caller's thread right after posting, so a frame can be recorded
			// before it appears on screen. Unlike the four-argument overload, this method is not
			// synchronized.
			if ((currVideoThread != null) &&
				(currVideoThread.isRecording())&&
				(CH == currImageViewIdx))
			{	
				AndroidFrameConverter converterToBitmap = new AndroidFrameConverter();
				Frame frame = converterToBitmap.convert(source);			
				currVideoThread.getRecorder().record(frame);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Gates display only. The UI-thread runnables and both refreshImage overloads read it, and
	 * recording ignores it.
	 */
	boolean isSetBitmap = true;	
	
}
