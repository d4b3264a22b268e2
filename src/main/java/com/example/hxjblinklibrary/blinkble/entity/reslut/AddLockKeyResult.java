/*
 * Holds the three integer values of an add-key reply as a mutable bean that is filled through
 * setters and read through getters.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Reply to an add-key command, filled by AddLockKeyParser.
 */
public class AddLockKeyResult {
	/**
	 * All three fields start at 0, so a reader cannot tell a value that was never set from one
	 * reported as 0.
	 */
	private int lockKeyId;
	private int authorTimes;
	private int authorNum;

	public int getLockKeyId() {
		return lockKeyId;
	}
	public void setLockKeyId(int lockKeyId) {
		this.lockKeyId = lockKeyId;
	}
	public int getAuthorTimes() {
		return authorTimes;
	}
	public void setAuthorTimes(int authorTimes) {
		this.authorTimes = authorTimes;
	}
	public int getAuthorNum() {
		return authorNum;
	}
	public void setAuthorNum(int authorNum) {
		this.authorNum = authorNum;
	}
}
