/*
 * Wraps one record as an untyped event object, a type code and a timestamp, all fixed at creation.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * One decoded sync-log event (an EventSyncLogParser class, or null), built by LockRecordParser.parseRecordEvent.
 */
public class LockRecordResult {
	private final Object event;
	private final int type;
	private final long timestamp;

	private LockRecordResult(Object event, int type, long timestamp) {
		this.event = event;
		this.type = type;
		this.timestamp = timestamp;
	}

	/**
	 * The only way to build an instance, since the constructor is private; it passes all three
	 * values through unchanged, and event may be null.
	 */
	public static LockRecordResult result(Object event, int type, long timestamp) {
		return new LockRecordResult(event, type, timestamp);
	}

	/**
	 * Returns Object, so callers must check and cast the event before using it.
	 */
	public Object getEvent() {
		return event;
	}
	public int getType() {
		return type;
	}
	public long getTimestamp() {
		return timestamp;
	}
}
