/*
 * Groups one batch of records as raw text, a more-data flag, a count and three lists holding
 * entries in different record formats.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

import com.example.hxjblinklibrary.blinkble.entity.reslut.lockrecord1.HXRecordBaseModel;
import com.example.hxjblinklibrary.blinkble.entity.reslut.lockrecord2.HXRecord2BaseModel;

import java.util.List;

/**
 * One batch of operation records (command 9), filled by LockRecordParser.parseRecordData.
 */
public class LockRecordDataResult {
	private String logContentStr;
	/**
	 * Defaults to false, so a batch that is never marked reads as the last.
	 */
	private boolean moreData;
	/**
	 * Set independently; no code here checks it against the size of any list.
	 */
	private int logNum;
	/**
	 * All three lists start as null, and each setter stores the caller's list itself, so the
	 * getter hands back that same list and later changes to it show through.
	 */
	private List<HXRecordBaseModel> log1Array;
	private List<HXRecord2BaseModel> log2Array;
	private List<LockLogV2> lockLogV2List;

	public String getLogContentStr() {
		return logContentStr;
	}
	public void setLogContentStr(String logContentStr) {
		this.logContentStr = logContentStr;
	}
	public boolean isMoreData() {
		return moreData;
	}
	public void setMoreData(boolean moreData) {
		this.moreData = moreData;
	}
	public int getLogNum() {
		return logNum;
	}
	public void setLogNum(int logNum) {
		this.logNum = logNum;
	}
	public List<HXRecordBaseModel> getLog1Array() {
		return log1Array;
	}
	public void setLog1Array(List<HXRecordBaseModel> log1Array) {
		this.log1Array = log1Array;
	}
	public List<HXRecord2BaseModel> getLog2Array() {
		return log2Array;
	}
	public void setLog2Array(List<HXRecord2BaseModel> log2Array) {
		this.log2Array = log2Array;
	}
	public List<LockLogV2> getLockLogV2List() {
		return lockLogV2List;
	}
	public void setLockLogV2List(List<LockLogV2> lockLogV2List) {
		this.lockLogV2List = lockLogV2List;
	}
}
