package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Reply to an unlock (command 1), filled by UnlockResultParser.
 */
public class HxBLEUnlockResult {
	/**
	 * These are public mutable fields with no accessors. Any code holding the object can change
	 * them.
	 */
	public int power;
	public int unlockingDuration;
}
