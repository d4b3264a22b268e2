/*
 * Carries network-configuration state as three integer fields plus a string, each set on its own
 * with no check between them.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Network-configuration state, filled by AtConfigParser; param is the remaining bytes as hex.
 */
public class AtConfigResult {
	private int type;
	private int numParam;
	private int totalParam;
	/**
	 * Stays null until setParam is called; numParam and totalParam are not derived from it, so
	 * nothing keeps them in step with its content.
	 */
	private String param;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getNumParam() {
		return numParam;
	}
	public void setNumParam(int numParam) {
		this.numParam = numParam;
	}
	public int getTotalParam() {
		return totalParam;
	}
	public void setTotalParam(int totalParam) {
		this.totalParam = totalParam;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
}
