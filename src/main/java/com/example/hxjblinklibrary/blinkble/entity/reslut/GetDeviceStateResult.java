package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Device state (command 59), the reply's first byte.
 */
public class GetDeviceStateResult {
	/**
	 * This value is immutable: it is set once in the constructor and has no setter.
	 */
	private final int state;

	public GetDeviceStateResult(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
