/*
 * Stores the total length and the URL text exactly as set; totalLength starts at 0 and is never
 * checked against the text's length.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * NFC issuer URL as hex, filled by NfcIssuerUrlParser.
 */
public class NfcIssuerUrlResult {
	private long totalLength;
	private String uRL;

	public long getTotalLength() {
		return totalLength;
	}
	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}
	public String getuRL() {
		return uRL;
	}
	public void setuRL(String uRL) {
		this.uRL = uRL;
	}
}
