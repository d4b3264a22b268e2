/*
 * Holds eight motor settings as plain integers: an unlock direction, tongue lock and unlock times,
 * three square-tongue values, a key trigger time and a lock wait time.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Motor settings (command 27), filled by SysParamParser.parseMotorSysParam.
 */
public class MotorSysParamResult {
	private int unLockDirection;
	/**
	 * tongueLockTime and tongueUlockTime are separate fields; the second keeps the spelling Ulock
	 * in getTongueUlockTime and setTongueUlockTime.
	 */
	private int tongueLockTime;
	/**
	 * The three squareTongue fields are independent ints; no unit or range is enforced here, so
	 * any value set is kept.
	 */
	private int squareTongueBlockingCurrentLevel;
	private int squareTongueExcerciseTime;
	private int squareTongueHold;
	/**
	 * The field name itself begins with set, so its accessors read getSetKeyTriggerTime and
	 * setSetKeyTriggerTime.
	 */
	private int setKeyTriggerTime;
	private int tongueUlockTime;
	/**
	 * All eight fields start at 0, so an unset setting cannot be told apart from one reported as
	 * 0.
	 */
	private int lockWaitTime;

	public int getUnLockDirection() {
		return unLockDirection;
	}
	public void setUnLockDirection(int unLockDirection) {
		this.unLockDirection = unLockDirection;
	}
	public int getTongueLockTime() {
		return tongueLockTime;
	}
	public void setTongueLockTime(int tongueLockTime) {
		this.tongueLockTime = tongueLockTime;
	}
	public int getSquareTongueBlockingCurrentLevel() {
		return squareTongueBlockingCurrentLevel;
	}
	public void setSquareTongueBlockingCurrentLevel(int squareTongueBlockingCurrentLevel) {
		this.squareTongueBlockingCurrentLevel = squareTongueBlockingCurrentLevel;
	}
	public int getSquareTongueExcerciseTime() {
		return squareTongueExcerciseTime;
	}
	public void setSquareTongueExcerciseTime(int squareTongueExcerciseTime) {
		this.squareTongueExcerciseTime = squareTongueExcerciseTime;
	}
	public int getSquareTongueHold() {
		return squareTongueHold;
	}
	public void setSquareTongueHold(int squareTongueHold) {
		this.squareTongueHold = squareTongueHold;
	}
	public int getSetKeyTriggerTime() {
		return setKeyTriggerTime;
	}
	public void setSetKeyTriggerTime(int setKeyTriggerTime) {
		this.setKeyTriggerTime = setKeyTriggerTime;
	}
	public int getTongueUlockTime() {
		return tongueUlockTime;
	}
	public void setTongueUlockTime(int tongueUlockTime) {
		this.tongueUlockTime = tongueUlockTime;
	}
	public int getLockWaitTime() {
		return lockWaitTime;
	}
	public void setLockWaitTime(int lockWaitTime) {
		this.lockWaitTime = lockWaitTime;
	}
}
