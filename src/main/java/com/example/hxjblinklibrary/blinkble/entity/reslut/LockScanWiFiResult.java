/*
 * Collects one packet of scanned Wi-Fi networks together with paging data: a more-data flag, a
 * total count and the index of the packet's first network.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

import java.util.ArrayList;
import java.util.List;

/**
 * One packet of a lock's Wi-Fi scan, filled by LockScanWiFiParser; moreData is true while packets follow.
 */
public class LockScanWiFiResult {
	private boolean moreData;
	/**
	 * totalNum and firstWiFiIndex are stored as given and never compared with the size of
	 * wifiArray.
	 */
	private int totalNum;
	private int firstWiFiIndex;
	/**
	 * Final and created empty, so it is never null and cannot be replaced; getWifiArray returns
	 * this live list, and addWiFiObj appends to it with no null or duplicate check.
	 */
	private final List<BLEWiFiInfoModel> wifiArray = new ArrayList<>();

	public boolean isMoreData() {
		return moreData;
	}
	public void setMoreData(boolean moreData) {
		this.moreData = moreData;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public int getFirstWiFiIndex() {
		return firstWiFiIndex;
	}
	public void setFirstWiFiIndex(int firstWiFiIndex) {
		this.firstWiFiIndex = firstWiFiIndex;
	}
	public List<BLEWiFiInfoModel> getWifiArray() {
		return wifiArray;
	}
	public void addWiFiObj(BLEWiFiInfoModel wifi) {
		wifiArray.add(wifi);
	}
}
