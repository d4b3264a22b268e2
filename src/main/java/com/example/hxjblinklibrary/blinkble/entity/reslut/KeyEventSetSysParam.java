/*
 * Records a system-parameter change as a key type and key id followed by nine integer settings,
 * each set and read on its own.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Set-system-parameter event, filled by EventPostDataParser.parseSetSys.
 */
public class KeyEventSetSysParam {
	/**
	 * keyType and keyId sit apart from the nine setting fields below them, and all eleven ints
	 * start at 0.
	 */
	private int keyType;
	private int keyId;
	private int openMode;
	private int normallyOpenMode;
	/**
	 * volumeEnable and systemVolume are separate ints, so a volume level can be stored while the
	 * enable field reads 0; the class applies no rule between them.
	 */
	private int volumeEnable;
	private int systemVolume;
	/**
	 * The three alarm-enable fields and antilockEnable are plain ints, not booleans, so any value
	 * set is kept as it is rather than being limited to 0 or 1.
	 */
	private int shackleAlarmEnable;
	private int lockCylinderAlarmEnable;
	private int antilockEnable;
	private int lockCoverAlarmEnable;
	/**
	 * Held as a numeric code, the same type as the int sysLanguage field in DnaInfo.
	 */
	private int systemLanguage;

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
	public int getOpenMode() {
		return openMode;
	}
	public void setOpenMode(int openMode) {
		this.openMode = openMode;
	}
	public int getNormallyOpenMode() {
		return normallyOpenMode;
	}
	public void setNormallyOpenMode(int normallyOpenMode) {
		this.normallyOpenMode = normallyOpenMode;
	}
	public int getVolumeEnable() {
		return volumeEnable;
	}
	public void setVolumeEnable(int volumeEnable) {
		this.volumeEnable = volumeEnable;
	}
	public int getSystemVolume() {
		return systemVolume;
	}
	public void setSystemVolume(int systemVolume) {
		this.systemVolume = systemVolume;
	}
	public int getShackleAlarmEnable() {
		return shackleAlarmEnable;
	}
	public void setShackleAlarmEnable(int shackleAlarmEnable) {
		this.shackleAlarmEnable = shackleAlarmEnable;
	}
	public int getLockCylinderAlarmEnable() {
		return lockCylinderAlarmEnable;
	}
	public void setLockCylinderAlarmEnable(int lockCylinderAlarmEnable) {
		this.lockCylinderAlarmEnable = lockCylinderAlarmEnable;
	}
	public int getAntilockEnable() {
		return antilockEnable;
	}
	public void setAntilockEnable(int antilockEnable) {
		this.antilockEnable = antilockEnable;
	}
	public int getLockCoverAlarmEnable() {
		return lockCoverAlarmEnable;
	}
	public void setLockCoverAlarmEnable(int lockCoverAlarmEnable) {
		this.lockCoverAlarmEnable = lockCoverAlarmEnable;
	}
	public int getSystemLanguage() {
		return systemLanguage;
	}
	public void setSystemLanguage(int systemLanguage) {
		this.systemLanguage = systemLanguage;
	}
}
