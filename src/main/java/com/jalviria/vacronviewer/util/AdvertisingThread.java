/*
 * Downloads one ad image on a background thread and returns it to a Handler as an {ImageView,
 * Bitmap} pair. The constructor runs on the caller's thread. It picks the per-language folder,
 * creates it and names the file from the URL or the row index. When isSave is set, it also appends
 * a comma-joined record of name, link, play time and count through Util.WriteToFile_AD. run
 * fetches the bitmap over HTTP and, when isSave is set, saves it there as PNG. It then posts the
 * pair with what 0 on success, or 1 when no bitmap came back.
 */
package com.jalviria.vacronviewer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdvertisingThread extends Thread {
	private String sURL;
	private String sPageLink;
	private String sPlayTime;
	private String sPlayCount;
	Handler Hand = null;
	/**
	 * Sent as message.obj: [0] is the target ImageView, [1] the downloaded Bitmap or null.
	 */
	Object[] rtnValue = new Object[2];
	
	String fileName = "banner";
    Bitmap urlBitmap = null;
    String file_path;
    private String sADdata;
    File dir;
    String sLanguagesFileName;
    boolean isSave;


	public AdvertisingThread(String[] sAD,ImageView view,Handler hand,int i,String sLanguages,boolean isSave) {
		Log.i("Advertising","AdvertisingThread");
		sURL = sAD[0];
		sPageLink = sAD[1];
		sPlayTime = sAD[2];
		sPlayCount = sAD[3];
		Hand = hand;
		rtnValue[0] = view;
		rtnValue[1] = null;
		// Default name from the row index; for example, i = 2 gives banner2.png.
		fileName += i + ".png";
		this.sLanguagesFileName = sLanguages;
		this.isSave = isSave;

        file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/advertising/" + this.sLanguagesFileName;
        // Above Android 10 (Q) the folder moves under the public DCIM directory; in both cases the
        // language name is the last path segment.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/advertising/" + this.sLanguagesFileName;
        }

		// Takes the part after "/advertising/", whose length is 13; e.g. "x/advertising/a.png"
		// gives "a.png". The passed default is kept if the segment is missing or substring throws.
		fileName = getImageName(sURL, fileName);
		sADdata = String.format("%s,%s,%s,%s", fileName,sPageLink,sPlayTime,sPlayCount);

        dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if(isSave)
        	Util.WriteToFile_AD(file_path, sADdata);
	}
	
	public void run() {
		Util.getURLFlag_AD(sLanguagesFileName);
		urlBitmap = getBitmapFromURL(sURL);
		if(isSave)
			setADImage(urlBitmap, fileName);

		rtnValue[1] = urlBitmap;

	    
	    Message message = new Message();

	    // what 0 means a bitmap arrived; 1 means the fetch or decode gave null.
	    if(rtnValue[1] != null)
	        message.what = 0;
	    else
	    	message.what = 1;
	    
	    message.obj = rtnValue;
	    Hand.sendMessage(message);
	}
	
	/**
	 * Returns null on any IOException, and BitmapFactory also yields null when the response is not
	 * a decodable image; the connection is disconnected in every case.
	 */
	private Bitmap getBitmapFromURL(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return myBitmap;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
	
	void setADImage(Bitmap bm,String fileName){
        FileOutputStream fOut = null;
        // Nothing is written unless external storage is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            File directory = new File(dir, fileName);
            // The canonical-path check keeps the file inside dir, so a URL-derived name whose ..
            // or separators resolve elsewhere is not written.
            if (!directory.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return;
            }
            fOut = new FileOutputStream(directory);
            // A null bitmap throws here and the exception is only printed, so no file is written.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);

            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (Exception ex) {

            }
        }
    }

    private String getImageName(String sURL,String name){
		String imageName = name;
		try{
			int iPos = sURL.indexOf("/advertising/");
			if (iPos >= 0)
				imageName = sURL.substring(iPos + 13);
		}catch(Exception ex){
		}

		return imageName;
	}

}
