/*
 * Holds one record as a long timestamp, an integer record type and its decoded content as text.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * One 9-byte record of a record batch, filled by LockRecordParser.
 */
public class LockLogV2 {
	private long timestamp;
	private int recordType;
	/**
	 * Null until set; setting recordType does not fill it.
	 */
	private String parsingContent;

	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public int getRecordType() {
		return recordType;
	}
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	public String getParsingContent() {
		return parsingContent;
	}
	public void setParsingContent(String parsingContent) {
		this.parsingContent = parsingContent;
	}
}
