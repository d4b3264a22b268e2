/*
 * Describes one key by its number, type, user and key ids, validity mode, time window, daily
 * schedule, use count, delete mode and key text, with a flag used for paging through keys.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * One key of the lock, filled by LockKeyParser; more is true while further keys follow.
 */
public class LockKeyResult {
	/**
	 * Defaults to false, so a result that was never given setMore(true) reads as the last one.
	 */
	private boolean more;
	/**
	 * keyNum and keyID are separate ints, and nothing here relates one to the other.
	 */
	private int keyNum;
	/**
	 * modifyTimestamp, vaildStartTime and vaildEndTime are ints, unlike the long times in
	 * KeyEventModifyKey and LockLogV2, so the largest value they can hold is 2147483647.
	 */
	private int modifyTimestamp;
	private int vaildMode;
	private int weeks;
	/**
	 * dayStartTimes and dayEndTimes carry no ordering check, so an end below the start is stored
	 * as given.
	 */
	private int dayStartTimes;
	private int dayEndTimes;
	private int keyType;
	private int appUserID;
	private int keyID;
	private int vaildNumber;
	private int vaildStartTime;
	private int vaildEndTime;
	private int deleteMode;
	/**
	 * Null until set, and the bean enforces no length or format on it.
	 */
	private String key;

	public boolean isMore() {
		return more;
	}
	public void setMore(boolean more) {
		this.more = more;
	}
	public int getKeyNum() {
		return keyNum;
	}
	public void setKeyNum(int keyNum) {
		this.keyNum = keyNum;
	}
	public int getModifyTimestamp() {
		return modifyTimestamp;
	}
	public void setModifyTimestamp(int modifyTimestamp) {
		this.modifyTimestamp = modifyTimestamp;
	}
	public int getVaildMode() {
		return vaildMode;
	}
	public void setVaildMode(int vaildMode) {
		this.vaildMode = vaildMode;
	}
	public int getWeeks() {
		return weeks;
	}
	public void setWeeks(int weeks) {
		this.weeks = weeks;
	}
	public int getDayStartTimes() {
		return dayStartTimes;
	}
	public void setDayStartTimes(int dayStartTimes) {
		this.dayStartTimes = dayStartTimes;
	}
	public int getDayEndTimes() {
		return dayEndTimes;
	}
	public void setDayEndTimes(int dayEndTimes) {
		this.dayEndTimes = dayEndTimes;
	}
	public int getKeyType() {
		return keyType;
	}
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}
	public int getAppUserID() {
		return appUserID;
	}
	public void setAppUserID(int appUserID) {
		this.appUserID = appUserID;
	}
	public int getKeyID() {
		return keyID;
	}
	public void setKeyID(int keyID) {
		this.keyID = keyID;
	}
	public int getVaildNumber() {
		return vaildNumber;
	}
	public void setVaildNumber(int vaildNumber) {
		this.vaildNumber = vaildNumber;
	}
	public int getVaildStartTime() {
		return vaildStartTime;
	}
	public void setVaildStartTime(int vaildStartTime) {
		this.vaildStartTime = vaildStartTime;
	}
	public int getVaildEndTime() {
		return vaildEndTime;
	}
	public void setVaildEndTime(int vaildEndTime) {
		this.vaildEndTime = vaildEndTime;
	}
	public int getDeleteMode() {
		return deleteMode;
	}
	public void setDeleteMode(int deleteMode) {
		this.deleteMode = deleteMode;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
