/*
 * Records the details of a key deletion as five plain integer fields with getters and setters.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Delete-key event, filled by EventPostDataParser.parseDel.
 */
public class KeyEventDelKey {
	/**
	 * Two separate user ids are kept here, operAPPUserID and deleteKeyAPPUserID; the class never
	 * compares them, and both read 0 until set.
	 */
	private int operAPPUserID;
	/**
	 * deleteMode, deleteKeyType and deleteKeyID are stored as given, with no range check and no
	 * link between them.
	 */
	private int deleteMode;
	private int deleteKeyType;
	private int deleteKeyID;
	private int deleteKeyAPPUserID;

	public int getOperAPPUserID() {
		return operAPPUserID;
	}
	public void setOperAPPUserID(int operAPPUserID) {
		this.operAPPUserID = operAPPUserID;
	}
	public int getDeleteMode() {
		return deleteMode;
	}
	public void setDeleteMode(int deleteMode) {
		this.deleteMode = deleteMode;
	}
	public int getDeleteKeyType() {
		return deleteKeyType;
	}
	public void setDeleteKeyType(int deleteKeyType) {
		this.deleteKeyType = deleteKeyType;
	}
	public int getDeleteKeyID() {
		return deleteKeyID;
	}
	public void setDeleteKeyID(int deleteKeyID) {
		this.deleteKeyID = deleteKeyID;
	}
	public int getDeleteKeyAPPUserID() {
		return deleteKeyAPPUserID;
	}
	public void setDeleteKeyAPPUserID(int deleteKeyAPPUserID) {
		this.deleteKeyAPPUserID = deleteKeyAPPUserID;
	}
}
