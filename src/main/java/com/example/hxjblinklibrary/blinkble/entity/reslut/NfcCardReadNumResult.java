/*
 * Holds an NFC card's type code, serial length and serial text.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * NFC card serial, filled by NfcCardReadNumParser.
 */
public class NfcCardReadNumResult {
	private int cardType;
	/**
	 * Stored apart from cardSnr and never checked against its length; cardSnr stays null until
	 * set.
	 */
	private int cardSnrLength;
	private String cardSnr;

	public int getCardType() {
		return cardType;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public int getCardSnrLength() {
		return cardSnrLength;
	}
	public void setCardSnrLength(int cardSnrLength) {
		this.cardSnrLength = cardSnrLength;
	}
	public String getCardSnr() {
		return cardSnr;
	}
	public void setCardSnr(String cardSnr) {
		this.cardSnr = cardSnr;
	}
}
