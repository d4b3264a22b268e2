/*
 * Holds a key type, a key id and keyTypeEN as three integers that start at 0 and are set one by
 * one.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Enable-key event, filled by EventPostDataParser.parseEnable.
 */
public class KeyEventEnableKey {
	private int keyType;
	private int keyId;
	/**
	 * Stored apart from keyType, so setting one never changes the other.
	 */
	private int keyTypeEN;

	public int getKeyType() {
		return keyType;
	}
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}
	public int getKeyId() {
		return keyId;
	}
	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}
	public int getKeyTypeEN() {
		return keyTypeEN;
	}
	public void setKeyTypeEN(int keyTypeEN) {
		this.keyTypeEN = keyTypeEN;
	}
}
