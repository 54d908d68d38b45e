/*
 * Reads a document image on an AsyncTask worker thread: a 32-character license key is checked
 * natively, the bitmap is copied into an ALPHA_8 bitmap by converttogray, and doOCR reads text and
 * confidences from that copy. The outcome is packed into the ocrResult field, which onPostExecute,
 * on the UI thread, sends to the handler under OCR_SUCCEEDED or OCR_FAILED before dismissing the
 * progress dialog. Meanwhile a separate thread animates the dialog on a timer rather than on real
 * progress.
 */
package com.talvaren.talvarenIDsdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public final class TalvarenOCRTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Message what codes; in both cases the message obj is the ocrResult instance.
     */
    public static final int OCR_SUCCEEDED = 1111;
    public static final int OCR_FAILED = 2222;

    static {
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
    
    public TalvarenOCRTask(Context androidAppContext, Handler handler, ProgressDialog progressDialog, Bitmap bitmap, String licenseKey) {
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

        ocrResult = new OcrResult();

        // Only a 32-character key is sent for verification; a status below 1 nulls it so the check
        // below rejects it. A null or 31-character key never reaches the native call and fails
        // straight away.
        if (licensekey != null && licensekey.length() == 32) {
        	int status = verifyLicenseKey(androidAppContext, licensekey);
        	if (status < 1) {
        		licensekey = null;
        	}
        }
        
        if (licensekey == null || licensekey.length() != 32) {
        	return false;
        }
        
        // One-element out parameter: doOCR writes the mean confidence into res[0].
        int[] res = new int[1];
        res[0] = 0;

        int[] perCharacterConf = new int[195];

        String text = "";
        try {
        	int w, h;    
        	w = image.getWidth();
        	h = image.getHeight();
        	// OCR runs on this same-size ALPHA_8 copy, while the original color bitmap goes into
        	// the result.
        	Bitmap image2 = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        	converttogray(image, image2, androidAppContext, licensekey);
	        if (progressDialog != null) {
	            progressDialog.setProgress(25);
	            final int timeDelay = 300, progressIncrement = 15;
	            // advance the progress bar in slowing steps while OCR runs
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

	        text = doOCR(image2, res, perCharacterConf, androidAppContext, licensekey);

        } catch (Throwable e) {
            // Any exception or error above, native ones included, returns false, and the handler
            // then gets the empty OcrResult made at the start.
            return false;
        }
        ocrResult.setBitmap(image);
        ocrResult.setText(text);
        ocrResult.setMeanConfidence(res[0]);
        // Must follow setText, since it splits the text now stored.
        ocrResult.extractIDdata(perCharacterConf);

        return true;
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // With no handler nothing is sent and the dialog stays up.
        if (handler != null) {
            if (result) {
                Message message = Message.obtain(handler, OCR_SUCCEEDED, ocrResult);
                message.sendToTarget();
            } else {
                Message message = Message.obtain(handler, OCR_FAILED, ocrResult);
                message.sendToTarget();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
