/*
 * Every field is a plain value that its setter stores as received and its getter returns
 * unchanged; no setter validates, converts or updates another field. The ints start at 0 and the
 * two Strings at null, so a field the parser never set reads the same as a reported 0 or as
 * missing text. The object is mutable and unsynchronized, so it should be completely filled before
 * another thread reads it.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Lock status (command 13), filled by SysParamParser.parseSysParam.
 */
public class SysParamResult {
	/**
	 * Set on its own; nothing keeps this text in step with the int fields below.
	 */
	private String deviceStatusStr;
	private int lockOpen;
	private int normallyOpen;
	private int isSound;
	private int sysVolume;
	private int isTamperWarn;
	private int isLockCoreWarn;
	private int isLock;
	private int isLockCap;
	private int initStatus;
	/**
	 * sysTime and sysTimestamp are separate fields: setting one leaves the other as it was, so
	 * whoever fills the object must set both to keep them matching.
	 */
	private String sysTime;
	/**
	 * A signed int, so it holds at most 2147483647; the setter keeps whatever int it is given.
	 */
	private int sysTimestamp;
	/**
	 * Stored as given; this class fixes neither its unit nor its sign.
	 */
	private int timezoneOffset;
	/**
	 * No clamping here: any int, including a negative one, is kept as set.
	 */
	private int electricNum;
	private int noPowerOpenNo;
	private int noOpenKey;
	/**
	 * The *Flag fields are separate from isLock and normallyOpen above; setting one leaves the
	 * matching field untouched.
	 */
	private int normallyOpenFlag;
	private int isLockFlag;
	private int bigBoltFlag;
	private int boltFlag;
	private int isNoOpenFlag;
	private int isCover;
	private int isClose;
	private int coreFlag;
	private int systemLanguage;
	/**
	 * This field and lockNetSystemFunction2 are kept as whole ints; nothing here splits them into
	 * bits or options.
	 */
	private int lockSystemFunction;
	private int lockNetSystemFunction2;

	/**
	 * Returns null if setDeviceStatusStr was never called.
	 */
	public String getDeviceStatusStr() {
		return deviceStatusStr;
	}
	public void setDeviceStatusStr(String deviceStatusStr) {
		this.deviceStatusStr = deviceStatusStr;
	}
	public int getLockOpen() {
		return lockOpen;
	}
	public void setLockOpen(int lockOpen) {
		this.lockOpen = lockOpen;
	}
	public int getNormallyOpen() {
		return normallyOpen;
	}
	public void setNormallyOpen(int normallyOpen) {
		this.normallyOpen = normallyOpen;
	}
	public int getIsSound() {
		return isSound;
	}
	public void setIsSound(int isSound) {
		this.isSound = isSound;
	}
	public int getSysVolume() {
		return sysVolume;
	}
	public void setSysVolume(int sysVolume) {
		this.sysVolume = sysVolume;
	}
	public int getIsTamperWarn() {
		return isTamperWarn;
	}
	public void setIsTamperWarn(int isTamperWarn) {
		this.isTamperWarn = isTamperWarn;
	}
	public int getIsLockCoreWarn() {
		return isLockCoreWarn;
	}
	public void setIsLockCoreWarn(int isLockCoreWarn) {
		this.isLockCoreWarn = isLockCoreWarn;
	}
	public int getIsLock() {
		return isLock;
	}
	public void setIsLock(int isLock) {
		this.isLock = isLock;
	}
	public int getIsLockCap() {
		return isLockCap;
	}
	public void setIsLockCap(int isLockCap) {
		this.isLockCap = isLockCap;
	}
	public int getInitStatus() {
		return initStatus;
	}
	public void setInitStatus(int initStatus) {
		this.initStatus = initStatus;
	}
	/**
	 * Returns null until set; no formatting is applied to the stored text.
	 */
	public String getSysTime() {
		return sysTime;
	}
	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}
	public int getSysTimestamp() {
		return sysTimestamp;
	}
	public void setSysTimestamp(int sysTimestamp) {
		this.sysTimestamp = sysTimestamp;
	}
	public int getTimezoneOffset() {
		return timezoneOffset;
	}
	public void setTimezoneOffset(int timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}
	public int getElectricNum() {
		return electricNum;
	}
	public void setElectricNum(int electricNum) {
		this.electricNum = electricNum;
	}
	public int getNoPowerOpenNo() {
		return noPowerOpenNo;
	}
	public void setNoPowerOpenNo(int noPowerOpenNo) {
		this.noPowerOpenNo = noPowerOpenNo;
	}
	public int getNoOpenKey() {
		return noOpenKey;
	}
	public void setNoOpenKey(int noOpenKey) {
		this.noOpenKey = noOpenKey;
	}
	public int getNormallyOpenFlag() {
		return normallyOpenFlag;
	}
	public void setNormallyOpenFlag(int normallyOpenFlag) {
		this.normallyOpenFlag = normallyOpenFlag;
	}
	public int getIsLockFlag() {
		return isLockFlag;
	}
	public void setIsLockFlag(int isLockFlag) {
		this.isLockFlag = isLockFlag;
	}
	public int getBigBoltFlag() {
		return bigBoltFlag;
	}
	public void setBigBoltFlag(int bigBoltFlag) {
		this.bigBoltFlag = bigBoltFlag;
	}
	public int getBoltFlag() {
		return boltFlag;
	}
	public void setBoltFlag(int boltFlag) {
		this.boltFlag = boltFlag;
	}
	public int getIsNoOpenFlag() {
		return isNoOpenFlag;
	}
	public void setIsNoOpenFlag(int isNoOpenFlag) {
		this.isNoOpenFlag = isNoOpenFlag;
	}
	public int getIsCover() {
		return isCover;
	}
	public void setIsCover(int isCover) {
		this.isCover = isCover;
	}
	public int getIsClose() {
		return isClose;
	}
	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}
	public int getCoreFlag() {
		return coreFlag;
	}
	public void setCoreFlag(int coreFlag) {
		this.coreFlag = coreFlag;
	}
	public int getSystemLanguage() {
		return systemLanguage;
	}
	public void setSystemLanguage(int systemLanguage) {
		this.systemLanguage = systemLanguage;
	}
	public int getLockSystemFunction() {
		return lockSystemFunction;
	}
	public void setLockSystemFunction(int lockSystemFunction) {
		this.lockSystemFunction = lockSystemFunction;
	}
	public int getLockNetSystemFunction2() {
		return lockNetSystemFunction2;
	}
	public void setLockNetSystemFunction2(int lockNetSystemFunction2) {
		this.lockNetSystemFunction2 = lockNetSystemFunction2;
	}
}
