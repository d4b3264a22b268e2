/*
 * Holds one chunk as set: totalLength is a primitive long that starts at 0, while endIndex is a
 * boxed Long, so callers must check it for null before unboxing.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * NFC file chunk, filled by NfcFileDownLoadParser; endIndex may be null.
 */
public class NfcFileDownLoadResult {
	private long totalLength;
	private Long endIndex;
	private String data;

	public long getTotalLength() {
		return totalLength;
	}
	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}
	public Long getEndIndex() {
		return endIndex;
	}
	public void setEndIndex(Long endIndex) {
		this.endIndex = endIndex;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
