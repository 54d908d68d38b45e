/*
 * Holds one security log entry decoded by Gson. It carries the time, IP, ISO code, coordinates, a
 * colour code string and a nested list of IP_Info. The isMap flag sits outside the mapped keys and
 * serves as local state toggled through setMap.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecurityLogData {
	@SerializedName("full_time")
	private String full_time;
	/**
	 * A primitive int, so it is 0 when the key is absent and indistinguishable from an explicit 0.
	 */
	@SerializedName("checkLog")
	private int checkLog;
	@SerializedName("ip")
	private String ip;
	@SerializedName("deviceImg")
	private String deviceImg;
	@SerializedName("colorcode")
	private String colorcode;
	@SerializedName("iso")
	private String iso;
	/**
	 * The JSON key is "long", a Java keyword, so the field takes a different name and the
	 * annotation keeps the mapping.
	 */
	@SerializedName("long")
	private String longi;
	/**
	 * Latitude and longitude stay strings. Anything plotting them must parse both and handle null.
	 */
	@SerializedName("lat")
	private String lat;
	/**
	 * Has no annotation, so Gson would still read and write it under the key "isMap". It starts
	 * false unless set.
	 */
	private boolean isMap;

	/**
	 * Package-private list. Null when the JSON omits ipInfo.
	 */
	@SerializedName("ipInfo")
	ArrayList<IP_Info> ipInfo;

	public boolean isMap() {
		return isMap;
	}

	public void setMap(boolean isMap) {
		this.isMap = isMap;
	}

	public int getCheckLog() {
		return checkLog;
	}

	public void setCheckLog(int checkLog) {
		this.checkLog = checkLog;
	}

	public String getIso() {
		return iso;
	}

	public void setIso(String iso) {
		this.iso = iso;
	}

	public String getFull_time() {
		return full_time;
	}

	public void setFull_time(String full_time) {
		this.full_time = full_time;
	}

	public String getLongi() {
		return longi;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getColorcode() {
		return colorcode;
	}

	public void setColorcode(String colorcode) {
		this.colorcode = colorcode;
	}

	public String getDeviceImg() {
		return deviceImg;
	}

	public void setDeviceImg(String deviceImg) {
		this.deviceImg = deviceImg;
	}

	public ArrayList<IP_Info> getIpInfo() {
		return ipInfo;
	}

	public void setIpInfo(ArrayList<IP_Info> ipInfo) {
		this.ipInfo = ipInfo;
	}

}
