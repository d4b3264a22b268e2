/*
 * Describes an unlock event that can carry two keys, each given by an app user id, key type, key
 * id and key user type, plus a key length, key text and one more integer.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Unlock event, filled by EventPostDataParser.parseUnLock; key is the 15-byte key block as hex.
 */
public class KeyEventUnLock {
	/**
	 * The fields ending in 1 and in 2 form two parallel sets of four ints; either set stays at 0
	 * unless its own setters are called.
	 */
	private int appUserId1;
	private int keyType1;
	private int keyId1;
	private int keyUserType1;
	private int appUserId2;
	private int keyType2;
	private int keyId2;
	private int keyUserType2;
	/**
	 * keyLen is stored apart from key and is not checked against it; a 15-byte block written as
	 * hex takes 30 characters, two per byte, while keyLen keeps whatever value was set.
	 */
	private int keyLen;
	private String key;
	/**
	 * The accessors keep the underscore: getKeylist_p1 and setKeylist_p1.
	 */
	private int keylist_p1;

	public int getAppUserId1() {
		return appUserId1;
	}
	public void setAppUserId1(int appUserId1) {
		this.appUserId1 = appUserId1;
	}
	public int getKeyType1() {
		return keyType1;
	}
	public void setKeyType1(int keyType1) {
		this.keyType1 = keyType1;
	}
	public int getKeyId1() {
		return keyId1;
	}
	public void setKeyId1(int keyId1) {
		this.keyId1 = keyId1;
	}
	public int getKeyUserType1() {
		return keyUserType1;
	}
	public void setKeyUserType1(int keyUserType1) {
		this.keyUserType1 = keyUserType1;
	}
	public int getAppUserId2() {
		return appUserId2;
	}
	public void setAppUserId2(int appUserId2) {
		this.appUserId2 = appUserId2;
	}
	public int getKeyType2() {
		return keyType2;
	}
	public void setKeyType2(int keyType2) {
		this.keyType2 = keyType2;
	}
	public int getKeyId2() {
		return keyId2;
	}
	public void setKeyId2(int keyId2) {
		this.keyId2 = keyId2;
	}
	public int getKeyUserType2() {
		return keyUserType2;
	}
	public void setKeyUserType2(int keyUserType2) {
		this.keyUserType2 = keyUserType2;
	}
	public int getKeyLen() {
		return keyLen;
	}
	public void setKeyLen(int keyLen) {
		this.keyLen = keyLen;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public int getKeylist_p1() {
		return keylist_p1;
	}
	public void setKeylist_p1(int keylist_p1) {
		this.keylist_p1 = keylist_p1;
	}
}
