/*
 * Holds one OCR read: the source bitmap, the recognized text and a mean confidence, plus the text
 * split into lines (ids) with a matching list of per-character confidences (confs). extractIDdata
 * fills ids and confs from text, and getText then rebuilds text from ids, so once lines are filled
 * they take precedence over the stored text. The bitmap can be swapped for a PNG byte buffer with
 * compressBitmap and is restored on demand by getBitmap.
 */
package com.talvaren.talvarenIDsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class OcrResult {

	private Bitmap bitmap;
    private String text;
    public Vector<String> ids;
    public Vector<Vector<Integer>> confs;
    private int meanConfidence = 0;
    private byte[] bitmapPNGbuffer = null;
    
    public OcrResult() {
        this.text = "";
        this.ids = new Vector<String>();
        this.confs = new Vector<Vector<Integer>>();
    }

    public OcrResult(Bitmap bitmap, String text, int meanConfidence) {

        this.bitmap = bitmap;
        this.text = text;
        this.meanConfidence = meanConfidence;
        this.ids = new Vector<String>();
        this.confs = new Vector<Vector<Integer>>();
    }

    /**
     * Splits text at each newline into ids, then hands out perCharacterConf entries in order, one
     * per character of each line; newlines take no entry. For "AB\nC", ids is ["AB","C"], nline is
     * 1 and confs is [[c0,c1],[c2]]. Empty text leaves ids and confs as they were.
     */
    public void extractIDdata(int[] perCharacterConf) {
        if(text.length() > 0) {
            ids.clear();
            confs.clear();
            int nline = 0;
            // split the text into lines
            String ids_temp = "";
            for(int i = 0; i < text.length(); i++) {
                if(text.charAt(i) == '\n' || i == text.length() - 1) {
                    if(i < text.length() - 1) {
                        ++nline;
                    } else {
                        ids_temp += text.charAt(i);
                    }
                    // store the temp string into the vector
                    ids.add(ids_temp);
                    ids_temp = "";
                } else {
                    ids_temp += text.charAt(i);
                }
            }

            int count = 0;
            // Relies on the split above having added exactly nline + 1 entries to ids.
            for(int k = 0; k <= nline; k++) {
                int num = ids.elementAt(k).length();
                Vector<Integer> conf_temp = new Vector<Integer>();
                for(int j = 0; j < num; j++) {
                    conf_temp.add(perCharacterConf[count++]);
                }
                confs.add(conf_temp);
            }
        }
    }
    
    
    
    public void compressBitmap() {

    	if (this.bitmap != null)
        {
	    	try {
		        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		        // The bitmap is dropped only after the PNG bytes are stored, so a compress that
		        // throws leaves it in place.
		        this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
		        this.bitmapPNGbuffer = byteArrayBitmapStream.toByteArray();
		        this.bitmap = null;
	    	}
	    	catch (Throwable e) {}
        }
    }

    public void decompressBitmap() {

    	try {
	        if (this.bitmapPNGbuffer != null) {
	            bitmap = BitmapFactory.decodeByteArray(this.bitmapPNGbuffer, 0, this.bitmapPNGbuffer.length);
	            this.bitmapPNGbuffer = null;
	        }
    	}
    	catch (Throwable e) {}
    }
    
    
    public Bitmap getBitmap() {
    	// Decodes the PNG buffer lazily the first time the bitmap is needed after compressBitmap.
    	if (this.bitmap == null && this.bitmapPNGbuffer != null)
    	{
    		this.decompressBitmap();
    	}
        return this.bitmap;
    }

    public String getText() {
        // Once ids is filled, text is rebuilt as the lines joined by \n, replacing any value set
        // through setText.
        if (ids.isEmpty()) return this.text;
        this.text = "";

        int i = 0;
        for(String ity : ids) {

        	if (i>0) this.text = this.text + "\n";
            this.text = this.text + ity;
            i++;
        }
        return this.text;
    }

    public int getMeanConfidence() {
        return meanConfidence;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMeanConfidence(int meanConfidence) {
        this.meanConfidence = meanConfidence;
    }

    public void recycleBitmap() {
    	if (this.bitmap != null)
    	{
    		this.bitmap.recycle();
            this.bitmap = null;
    	}
    }
    
    
    @Override
    public String toString() {
        return getText();
    }

}
