package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Lock inside state (command 62), the reply's first byte.
 */
public class LockInsideStateResult {
	private final int state;

	public LockInsideStateResult(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
