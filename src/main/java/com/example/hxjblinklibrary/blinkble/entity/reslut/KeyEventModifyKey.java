/*
 * Describes a key modification as user ids, a mode, a validity window, a weekly and daily schedule
 * and a use count, all as plain mutable fields.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Modify-key event, filled by EventPostDataParser.parsModifyKeyTime.
 */
public class KeyEventModifyKey {
	private int operAPPUserID;
	private int modifyMode;
	private int keyID;
	/**
	 * appuserid is all lowercase, unlike operAPPUserID, and its accessors are getAppuserid and
	 * setAppuserid.
	 */
	private int appuserid;
	private int authMode;
	/**
	 * validStartTime and validEndTime are the only long fields here, while LockKeyResult keeps its
	 * start and end times as int, so copying a value across needs an explicit narrowing cast that
	 * keeps only the low 32 bits.
	 */
	private long validStartTime;
	private long validEndTime;
	/**
	 * weeks, dayStartTimes and dayEndTimes are independent ints; nothing here checks that a start
	 * comes before its end or limits weeks to a range.
	 */
	private int weeks;
	private int dayStartTimes;
	private int dayEndTimes;
	/**
	 * Spelled vaildNumber, as are getVaildNumber and setVaildNumber; LockKeyResult uses the same
	 * spelling.
	 */
	private int vaildNumber;

	public int getOperAPPUserID() {
		return operAPPUserID;
	}
	public void setOperAPPUserID(int operAPPUserID) {
		this.operAPPUserID = operAPPUserID;
	}
	public int getModifyMode() {
		return modifyMode;
	}
	public void setModifyMode(int modifyMode) {
		this.modifyMode = modifyMode;
	}
	public int getKeyID() {
		return keyID;
	}
	public void setKeyID(int keyID) {
		this.keyID = keyID;
	}
	public int getAppuserid() {
		return appuserid;
	}
	public void setAppuserid(int appuserid) {
		this.appuserid = appuserid;
	}
	public int getAuthMode() {
		return authMode;
	}
	public void setAuthMode(int authMode) {
		this.authMode = authMode;
	}
	public long getValidStartTime() {
		return validStartTime;
	}
	public void setValidStartTime(long validStartTime) {
		this.validStartTime = validStartTime;
	}
	public long getValidEndTime() {
		return validEndTime;
	}
	public void setValidEndTime(long validEndTime) {
		this.validEndTime = validEndTime;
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
	public int getVaildNumber() {
		return vaildNumber;
	}
	public void setVaildNumber(int vaildNumber) {
		this.vaildNumber = vaildNumber;
	}
}
