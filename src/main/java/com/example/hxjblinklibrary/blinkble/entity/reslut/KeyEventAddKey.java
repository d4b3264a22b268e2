/*
 * Mutable result object for an add-key event; EventPostDataParser.parseAddKey creates it and fills
 * it from fixed byte offsets of the event packet. Every field starts at its Java default, 0 or
 * null. A field keeps that default when the packet is too short for it to be read, so a zero or
 * null value may mean the data was absent.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

public class KeyEventAddKey {
	private int operKeyGroupId;
	private int addLockKeyId;
	private int keyType;
	private int authorMode;
	/**
	 * Held as long because the parser reads both validity bounds through getLongValue as 32-bit
	 * values.
	 */
	private long validStartTime;
	private long validEndTime;
	private int weeks;
	private int dayStartTimes;
	private int dayEndTimes;
	private int vaildNumber;
	private int addKeyGroupId;
	/**
	 * Holds either upper-case hex of a reversed byte run (key type 0x04) or ASCII text, depending
	 * on keyType; it stays null when the packet lacks the 12-byte key field.
	 */
	private String key;
	/**
	 * Filled from byte 8, the same byte the common header reads as battery.
	 */
	private int power;
	private long eventTimestamp;

	public int getAddKeyGroupId() {
		return addKeyGroupId;
	}
	public int getAddLockKeyId() {
		return addLockKeyId;
	}
	public int getAuthorMode() {
		return authorMode;
	}
	public int getDayEndTimes() {
		return dayEndTimes;
	}
	public int getDayStartTimes() {
		return dayStartTimes;
	}

	public long getEventTimestamp() {
		return eventTimestamp;
	}

	public String getKey() {
		return key;
	}
	public int getKeyType() {
		return keyType;
	}
	public int getOperKeyGroupId() {
		return operKeyGroupId;
	}
	public int getPower() {
		return power;
	}
	public int getVaildNumber() {
		return vaildNumber;
	}
	public long getValidEndTime() {
		return validEndTime;
	}
	public long getValidStartTime() {
		return validStartTime;
	}
	public int getWeeks() {
		return weeks;
	}
	public void setAddKeyGroupId(int addKeyGroupId) {
		this.addKeyGroupId = addKeyGroupId;
	}
	public void setAddLockKeyId(int addLockKeyId) {
		this.addLockKeyId = addLockKeyId;
	}
	public void setAuthorMode(int authorMode) {
		this.authorMode = authorMode;
	}
	public void setDayEndTimes(int dayEndTimes) {
		this.dayEndTimes = dayEndTimes;
	}
	public void setDayStartTimes(int dayStartTimes) {
		this.dayStartTimes = dayStartTimes;
	}

	public void setEventTimestamp(long eventTimestamp) {
		this.eventTimestamp = eventTimestamp;
	}

	public void setKey(String key) {
		this.key = key;
	}
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}
	public void setOperKeyGroupId(int operKeyGroupId) {
		this.operKeyGroupId = operKeyGroupId;
	}
	public void setPower(int power) {
		this.power = power;
	}
	public void setVaildNumber(int vaildNumber) {
		this.vaildNumber = vaildNumber;
	}
	public void setValidEndTime(long validEndTime) {
		this.validEndTime = validEndTime;
	}
	public void setValidStartTime(long validStartTime) {
		this.validStartTime = validStartTime;
	}
	public void setWeeks(int weeks) {
		this.weeks = weeks;
	}

	/**
	 * Prints only the three identifying fields; validity times, key text and counters are left
	 * out.
	 */
	@Override
    public String toString() {
        return "KeyEventAddKey{" +
                "operKeyGroupId=" + operKeyGroupId +
                ", addLockKeyId=" + addLockKeyId +
                ", keyType=" + keyType +
                '}';
    }
}
