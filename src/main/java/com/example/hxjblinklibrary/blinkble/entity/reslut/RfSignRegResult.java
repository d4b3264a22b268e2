/*
 * A mutable holder for one registration reply, storing operMode and the two MAC strings as set.
 * Both MACs start null and are independent; nothing here compares them or checks their format.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * RF module registration, filled by RfSignRegParser.
 */
public class RfSignRegResult {
	private int operMode;
	private String originalModuleMac;
	private String moduleMac;

	public int getOperMode() {
		return operMode;
	}
	public void setOperMode(int operMode) {
		this.operMode = operMode;
	}
	public String getOriginalModuleMac() {
		return originalModuleMac;
	}
	public void setOriginalModuleMac(String originalModuleMac) {
		this.originalModuleMac = originalModuleMac;
	}
	public String getModuleMac() {
		return moduleMac;
	}
	public void setModuleMac(String moduleMac) {
		this.moduleMac = moduleMac;
	}
}
