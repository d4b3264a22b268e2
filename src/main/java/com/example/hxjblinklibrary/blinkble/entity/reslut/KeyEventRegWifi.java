/*
 * Reports a Wi-Fi registration status code together with a current and an original Wi-Fi MAC
 * string.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Wi-Fi registration event, filled by EventPostDataParser.parseWifiReg.
 */
public class KeyEventRegWifi {
	private int wifiStatues;
	private String wifiMac;
	/**
	 * Either MAC string is null until set, and nothing here compares wifiMac with originalWifiMac.
	 */
	private String originalWifiMac;

	public int getWifiStatues() {
		return wifiStatues;
	}
	public void setWifiStatues(int wifiStatues) {
		this.wifiStatues = wifiStatues;
	}
	public String getWifiMac() {
		return wifiMac;
	}
	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}
	public String getOriginalWifiMac() {
		return originalWifiMac;
	}
	public void setOriginalWifiMac(String originalWifiMac) {
		this.originalWifiMac = originalWifiMac;
	}
}
