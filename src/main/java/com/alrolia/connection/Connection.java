package com.alrolia.connection;

import android.app.Activity;
import android.content.Context;

import com.alrolia.R;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the app's server: form posts of name/value pairs, multipart uploads and file
 * downloads. Every post answers with the response body as text.
 */
public class Connection {

	/** Kept for the static job application upload, which needs baseUrl. */
	private static Context appContext;

	public Connection(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Posts the pairs to url as a form and returns the response body. */
	public String postValueOnServerByParameters(Activity activity, List<NameValuePair> pairs,
			String url) throws IOException {
		return post(url, new UrlEncodedFormEntity(pairs, "UTF-8"), 0);
	}

	/** Posts the passport scan (images and fields) as multipart and returns the response body. */
	public String postOnPassportData(Activity activity, MultipartEntity entity, String url)
			throws IOException {
		return post(url, entity, 0);
	}

	/** The country list download; gives "" when the request fails. */
	public String postMessageCountParams(String url, List<NameValuePair> pairs)
			throws JSONException {
		try {
			return post(url, new UrlEncodedFormEntity(pairs, "UTF-8"), 0);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The sign-up terms and conditions ({"status", "result"} with the HTML text). */
	public String getTermsAndConditions(Context context) throws IOException {
		return post(context.getString(R.string.baseUrl)
				+ context.getString(R.string.getTermsAndConditions),
				new UrlEncodedFormEntity(new ArrayList<NameValuePair>(), "UTF-8"), 0);
	}

	/**
	 * Sends a job application with the CV at filePath as multipart, waiting at most a minute for
	 * the connection and for the answer.
	 */
	public static String getJsonObjectTimeOut(String sessionId, String platformId, String jobId,
			String custId, String filePath) throws IOException {
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("session_id", new StringBody(sessionId));
		entity.addPart("platform_id", new StringBody(platformId));
		entity.addPart("jobId", new StringBody(jobId));
		entity.addPart("custId", new StringBody(custId != null ? custId : ""));
		entity.addPart("cv", new FileBody(new File(filePath)));
		return post(appContext.getString(R.string.baseUrl)
				+ appContext.getString(R.string.applyJob), entity, 60000);
	}

	/** Saves the file at url into saveDir under the last part of its path. */
	public static void downloadFile(String url, String saveDir) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			File dir = new File(saveDir);
			dir.mkdirs();
			String name = url.substring(url.lastIndexOf('/') + 1);
			OutputStream out = new FileOutputStream(new File(dir, name));
			try {
				copy(conn.getInputStream(), out);
			} finally {
				out.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** Posts entity to url; timeout 0 leaves the system's default. */
	private static String post(String url, HttpEntity entity, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn
					.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null)
				copy(in, body);
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
	}
}
