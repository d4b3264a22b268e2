/*
 * Holds two integers, a remaining time and a prompt day count, set and read on their own with no
 * check that one bounds the other.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Module expiration, filled by ExpirationTimeParser.
 */
public class ExpirationTimeResult {
	private int remainingTime;
	private int promptDays;

	public int getRemainingTime() {
		return remainingTime;
	}
	public void setRemainingTime(int remainingTime) {
		this.remainingTime = remainingTime;
	}
	public int getPromptDays() {
		return promptDays;
	}
	public void setPromptDays(int promptDays) {
		this.promptDays = promptDays;
	}
}
