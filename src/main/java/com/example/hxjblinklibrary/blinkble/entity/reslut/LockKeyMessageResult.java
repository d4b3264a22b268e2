/*
 * Counts stored keys as thirteen integers: fingerprint, password, card and remote totals for each
 * of three user classes, plus one temporary-password total. The class keeps no grand total, so a
 * caller sums the fields it needs.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Key counts per user class, filled by LockKeyMessageParser.
 */
public class LockKeyMessageResult {
	/**
	 * Owner, admin and general counts follow the same order of fingerprint, password, card and
	 * remote; adding a new key kind means adding one field per class so the three groups stay
	 * parallel.
	 */
	private int ownerFingerprintNum;
	private int ownerPasswordNum;
	private int ownerCardNum;
	private int ownerRemoteNum;
	private int adminFingerprintNum;
	private int adminPasswordNum;
	private int adminCardNum;
	private int adminRemoteNum;
	/**
	 * All counts start at 0, so a count that was never set adds nothing to a sum.
	 */
	private int generalFingerprintNum;
	private int generalPasswordNum;
	private int generalCardNum;
	private int generalRemoteNum;
	/**
	 * Only passwords have a temporary count; there is no temporary fingerprint, card or remote
	 * field. As an example, a sum of all passwords with owner 1, admin 2, general 3 and temp 4
	 * gives 10.
	 */
	private int tempPasswordNum;

	public int getOwnerFingerprintNum() {
		return ownerFingerprintNum;
	}
	public void setOwnerFingerprintNum(int ownerFingerprintNum) {
		this.ownerFingerprintNum = ownerFingerprintNum;
	}
	public int getOwnerPasswordNum() {
		return ownerPasswordNum;
	}
	public void setOwnerPasswordNum(int ownerPasswordNum) {
		this.ownerPasswordNum = ownerPasswordNum;
	}
	public int getOwnerCardNum() {
		return ownerCardNum;
	}
	public void setOwnerCardNum(int ownerCardNum) {
		this.ownerCardNum = ownerCardNum;
	}
	public int getOwnerRemoteNum() {
		return ownerRemoteNum;
	}
	public void setOwnerRemoteNum(int ownerRemoteNum) {
		this.ownerRemoteNum = ownerRemoteNum;
	}
	public int getAdminFingerprintNum() {
		return adminFingerprintNum;
	}
	public void setAdminFingerprintNum(int adminFingerprintNum) {
		this.adminFingerprintNum = adminFingerprintNum;
	}
	public int getAdminPasswordNum() {
		return adminPasswordNum;
	}
	public void setAdminPasswordNum(int adminPasswordNum) {
		this.adminPasswordNum = adminPasswordNum;
	}
	public int getAdminCardNum() {
		return adminCardNum;
	}
	public void setAdminCardNum(int adminCardNum) {
		this.adminCardNum = adminCardNum;
	}
	public int getAdminRemoteNum() {
		return adminRemoteNum;
	}
	public void setAdminRemoteNum(int adminRemoteNum) {
		this.adminRemoteNum = adminRemoteNum;
	}
	public int getGeneralFingerprintNum() {
		return generalFingerprintNum;
	}
	public void setGeneralFingerprintNum(int generalFingerprintNum) {
		this.generalFingerprintNum = generalFingerprintNum;
	}
	public int getGeneralPasswordNum() {
		return generalPasswordNum;
	}
	public void setGeneralPasswordNum(int generalPasswordNum) {
		this.generalPasswordNum = generalPasswordNum;
	}
	public int getGeneralCardNum() {
		return generalCardNum;
	}
	public void setGeneralCardNum(int generalCardNum) {
		this.generalCardNum = generalCardNum;
	}
	public int getGeneralRemoteNum() {
		return generalRemoteNum;
	}
	public void setGeneralRemoteNum(int generalRemoteNum) {
		this.generalRemoteNum = generalRemoteNum;
	}
	public int getTempPasswordNum() {
		return tempPasswordNum;
	}
	public void setTempPasswordNum(int tempPasswordNum) {
		this.tempPasswordNum = tempPasswordNum;
	}
}
