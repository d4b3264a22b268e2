package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * NFC card data as hex, filled by NfcCardReadParser.
 */
public class NfcCardReadResult {
	/**
	 * Hex text of the card data; null until the parser sets it.
	 */
	private String cardData;

	public String getCardData() {
		return cardData;
	}
	public void setCardData(String cardData) {
		this.cardData = cardData;
	}
}
