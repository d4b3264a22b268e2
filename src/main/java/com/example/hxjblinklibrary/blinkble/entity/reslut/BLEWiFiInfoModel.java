/*
 * Describes one scanned Wi-Fi network as a signal strength, an encryption code, a channel and a
 * name, and prints them as text through toString.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * One Wi-Fi network the lock sees, filled by LockScanWiFiParser.
 */
public class BLEWiFiInfoModel {
	private int rssi;
	private int encInt;
	private int channel;
	/**
	 * Null until set, and the getter then returns null rather than an empty name.
	 */
	private String ssid;

	public int getRssi() {
		return rssi;
	}
	public void setRssi(int rssi) {
		this.rssi = rssi;
	}
	public int getEncInt() {
		return encInt;
	}
	public void setEncInt(int encInt) {
		this.encInt = encInt;
	}
	public int getChannel() {
		return channel;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	/**
	 * Lists ssid first, then rssi, encInt and channel; an unset ssid prints as the word null,
	 * because string concatenation renders a null reference that way.
	 */
	@Override
	public String toString() {
		return "BLEWiFiInfoModel{ssid=" + ssid + ", rssi=" + rssi + ", encInt=" + encInt + ", channel=" + channel + '}';
	}
}
