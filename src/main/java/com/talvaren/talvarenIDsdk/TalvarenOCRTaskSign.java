/*
 * Same shape as the other image tasks, but the target is under the app's files directory: the
 * background step reads the image size and drives the progress animation, and onPostExecute writes
 * the image as IMG_PassportSign.jpg in an Alrolia folder there. The save happens on the UI thread
 * whenever a handler is set, regardless of the background result, and each run overwrites the
 * previous file.
 */
package com.talvaren.talvarenIDsdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public final class TalvarenOCRTaskSign extends AsyncTask<Void, Void, Boolean> {

    public static final int OCR_SUCCEEDED = 1111;
    public static final int OCR_FAILED = 2222;
    static {
        // The library has to be loaded before any of the native methods below can be called.
        System.loadLibrary("talvarenIDreadersdk");
    }
    private Handler handler;
    private Bitmap image;
    private OcrResult ocrResult;
    private long timeRequired;
    private ProgressDialog progressDialog;
    private String licensekey;
    private Context androidAppContext;
    public static native int verifyLicenseKey(Context androidAppContext, String licences);
    protected static native String doOCR(Bitmap bitmap, int[] conf, int[] perCharacterConfidence, Context androidAppContext, String licenseKey);
    protected static native void converttogray(Bitmap bitmapSource, Bitmap bitmapDest, Context androidAppContext, String licenseKey);
    protected static native String getUniqueDeviceID(Context androidAppContext, int[] errCode);
    
    public TalvarenOCRTaskSign(Context androidAppContext, Handler handler, ProgressDialog progressDialog, Bitmap bitmap, String licenseKey) {
        this.androidAppContext = androidAppContext;
    	this.handler = handler;
    	this.progressDialog = progressDialog;
        this.image = bitmap;
        this.licensekey = licenseKey;
    };

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void... arg0) {
    	
        boolean success;
        ocrResult = new OcrResult();
        
        try {
        	// Throws on a null image, which the catch below turns into false.
        	image.getWidth();
        	image.getHeight();
	        if (progressDialog != null) {
	            progressDialog.setProgress(25);
	            final int timeDelay = 300, progressIncrement = 15;
	            // advance the progress bar in slowing steps
	            Thread t1 = new Thread(new Runnable() {
	                public void run() {
	                    while (progressDialog != null 
	                    		&& progressDialog.isShowing() 
	                    		&& progressDialog.getProgress() < 100) {
	                        try {
	                            Thread.sleep(timeDelay);
	                            if (progressDialog.getProgress() >= 60) {
	                                Thread.sleep(timeDelay);
	                                if (progressDialog.getProgress() >= 75) {
	                                    Thread.sleep(timeDelay);
	                                }
	                                if (progressDialog.getProgress() >= 90) {
	                                    Thread.sleep(timeDelay);
	                                }
	                            }
	                        } catch (InterruptedException e) {}
	                        progressDialog.setProgress(progressDialog.getProgress() + progressIncrement);
	                    }
	                }
	            });
	            t1.start();

	        }
	        // Reached only when nothing above threw.
	        success = true;

        } catch (Throwable e) {
            success = false;
        }

        return success;
    }

    
    /**
     * The passport and photo tasks use shared Pictures storage, but here the folder is under
     * getFilesDir(). Returns null for a type other than 0 or when the folder can't be made;
     * otherwise it removes any existing IMG_PassportSign.jpg and returns that path.
     */
    private File getOutputMediaFile(int type) {
    	// The signature is kept in the app's own storage, which other apps can't read.
    	File mediaStorageDir = new File(androidAppContext.getFilesDir(), "/Alrolia");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
            	Log.e("", "Failed to create storage directory.");
                return null;
            }
        }

        File mediaFile = null;
        if (type == 0) {
        	File mediaFile1 = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_PassportSign" + ".jpg");
        	if (mediaFile1.exists())
        	{
        		mediaFile1.delete();
        	}
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_PassportSign" + ".jpg");
        } 
        return mediaFile;
    }
    
    
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The handler is never messaged; its presence alone decides whether the image is saved and
        // the dialog dismissed.
        if (handler != null) {
        	saveImage("id_", image);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Writes bmp as a full-quality JPEG and logs any exception under an empty tag.
     */
    void saveImage(String name, Bitmap bmp) {
        FileOutputStream out = null;
        try {
        	String filename = getOutputMediaFile(0).getAbsolutePath();
            out = new FileOutputStream(filename);
        	bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        	out.flush();
        	out.close();
        
        } catch (Exception e) {
        	Log.e("", "Failed to save image.", e);
        } finally {
           try{
              // Runs after a successful write too; closing an already closed FileOutputStream does
              // nothing, and any throw here is ignored.
              out.close();
           } catch(Throwable ignore) {}
        }   
     }
}
