package com.example.hxjblinklibrary.blinkble.entity.reslut.lockrecord2;

/**
 * One operation record of the 32-byte layout: time, record and event types and its 26 content bytes as hex.
 */
public class HXRecord2BaseModel {
	private final long timestamp;
	private final int recordType;
	private final int eventType;
	private final String content;

	/**
	 * Immutable once built. eventType is kept beside recordType, and content is upper-case hex, so
	 * 26 bytes give 52 characters.
	 */
	public HXRecord2BaseModel(long timestamp, int recordType, int eventType, String content) {
		this.timestamp = timestamp;
		this.recordType = recordType;
		this.eventType = eventType;
		this.content = content;
	}

	public long getTimestamp() {
		return timestamp;
	}
	public int getRecordType() {
		return recordType;
	}
	public int getEventType() {
		return eventType;
	}
	public String getContent() {
		return content;
	}
}
