/*
 * Values are stored exactly as set; the ints start at 0 and simulationData at null, and nothing
 * checks that dataLength matches the length of simulationData.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * NFC card simulation data, filled by NfcCardSetParser.
 */
public class NfcCardSetResult {
	private int dataLength;
	private String simulationData;
	private int cmdVersion;

	public int getDataLength() {
		return dataLength;
	}
	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}
	public String getSimulationData() {
		return simulationData;
	}
	public void setSimulationData(String simulationData) {
		this.simulationData = simulationData;
	}
	public int getCmdVersion() {
		return cmdVersion;
	}
	public void setCmdVersion(int cmdVersion) {
		this.cmdVersion = cmdVersion;
	}
}
