package com.example.hxjblinklibrary.blinkble.entity.reslut.lockrecord1;

/**
 * One operation record of the 9-byte layout: time, record type and its 4 content bytes as hex.
 */
public class HXRecordBaseModel {
	private final long timestamp;
	private final int recordType;
	private final String content;

	/**
	 * Immutable once built. content is the content bytes as upper-case hex, so 4 bytes give 8
	 * characters.
	 */
	public HXRecordBaseModel(long timestamp, int recordType, String content) {
		this.timestamp = timestamp;
		this.recordType = recordType;
		this.content = content;
	}

	public long getTimestamp() {
		return timestamp;
	}
	public int getRecordType() {
		return recordType;
	}
	public String getContent() {
		return content;
	}
}
