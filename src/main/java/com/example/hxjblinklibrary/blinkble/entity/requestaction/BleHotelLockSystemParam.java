/*
 * Mutable holder for sixteen int system settings of a lock, each with its own getter and setter.
 * Setters store the value unchanged with no range or consistency check. A field that was never set
 * reads back as 0, so a reader cannot tell an unset setting from an explicit 0. Nothing in the
 * type reads or combines the fields itself; it only carries them between the code that fills it
 * and the code that consumes it.
 */
package com.example.hxjblinklibrary.blinkble.entity.requestaction;

public class BleHotelLockSystemParam {
	/**
	 * These first seven settings and the nine below are independent of each other; no setter
	 * touches any field but its own.
	 */
	private int bleConnectInterval;
	private int replaceSet;
	private int setKeyFunction;
	private int tongueDetection;
	private int normallyOpenMode;
	private int volumeEnable;
	private int motorDirection;

	private int motorDriveTime;
	private int lockOpenTime;
	private int expirationAlarmTime;
	private int lowpowerMotorDriverTimeAdd;
	private int tongueChoose;
	private int backLockChoose;
	/**
	 * The field name is spelled as it stands, and its getter and setter repeat that spelling, so
	 * renaming it means renaming both accessors and every caller.
	 */
	private int cardDetectiongSensitivity;
	private int passwordEnable;
	private int passwordSensitivity;


	public int getBackLockChoose() {
		return backLockChoose;
	}
	public int getBleConnectInterval() {
		return bleConnectInterval;
	}
	public int getCardDetectiongSensitivity() {
		return cardDetectiongSensitivity;
	}
	public int getExpirationAlarmTime() {
		return expirationAlarmTime;
	}
	public int getLockOpenTime() {
		return lockOpenTime;
	}
	public int getLowpowerMotorDriverTimeAdd() {
		return lowpowerMotorDriverTimeAdd;
	}
	public int getMotorDirection() {
		return motorDirection;
	}
	public int getMotorDriveTime() {
		return motorDriveTime;
	}
	public int getNormallyOpenMode() {
		return normallyOpenMode;
	}
	public int getPasswordEnable() {
		return passwordEnable;
	}
	public int getPasswordSensitivity() {
		return passwordSensitivity;
	}
	public int getReplaceSet() {
		return replaceSet;
	}
	public int getSetKeyFunction() {
		return setKeyFunction;
	}
	public int getTongueChoose() {
		return tongueChoose;
	}
	public int getTongueDetection() {
		return tongueDetection;
	}
	public int getVolumeEnable() {
		return volumeEnable;
	}
	/**
	 * Getters above and setters below are each in alphabetical order, not field order; keeping a
	 * new setting's pair in that order makes a missing accessor easy to spot.
	 */
	public void setBackLockChoose(int backLockChoose) {
		this.backLockChoose = backLockChoose;
	}
	public void setBleConnectInterval(int bleConnectInterval) {
		this.bleConnectInterval = bleConnectInterval;
	}
	public void setCardDetectiongSensitivity(int cardDetectiongSensitivity) {
		this.cardDetectiongSensitivity = cardDetectiongSensitivity;
	}
	public void setExpirationAlarmTime(int expirationAlarmTime) {
		this.expirationAlarmTime = expirationAlarmTime;
	}
	public void setLockOpenTime(int lockOpenTime) {
		this.lockOpenTime = lockOpenTime;
	}
	public void setLowpowerMotorDriverTimeAdd(int lowpowerMotorDriverTimeAdd) {
		this.lowpowerMotorDriverTimeAdd = lowpowerMotorDriverTimeAdd;
	}
	public void setMotorDirection(int motorDirection) {
		this.motorDirection = motorDirection;
	}
	public void setMotorDriveTime(int motorDriveTime) {
		this.motorDriveTime = motorDriveTime;
	}
	public void setNormallyOpenMode(int normallyOpenMode) {
		this.normallyOpenMode = normallyOpenMode;
	}
	public void setPasswordEnable(int passwordEnable) {
		this.passwordEnable = passwordEnable;
	}
	public void setPasswordSensitivity(int passwordSensitivity) {
		this.passwordSensitivity = passwordSensitivity;
	}
	public void setReplaceSet(int replaceSet) {
		this.replaceSet = replaceSet;
	}
	public void setSetKeyFunction(int setKeyFunction) {
		this.setKeyFunction = setKeyFunction;
	}
	public void setTongueChoose(int tongueChoose) {
		this.tongueChoose = tongueChoose;
	}
	public void setTongueDetection(int tongueDetection) {
		this.tongueDetection = tongueDetection;
	}
	public void setVolumeEnable(int volumeEnable) {
		this.volumeEnable = volumeEnable;
	}
}
