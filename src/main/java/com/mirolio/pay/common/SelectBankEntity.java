/*
 * Immutable value: the constructor sets every field once, and the fields are only read through
 * getters.
 */
package com.mirolio.pay.common;

/**
 * One of the member's bank cards as the gateway lists it: the card number to pay with (bankNo),
 * the number shown to the user (cardNo) and the holder's name, ID card and phone.
 */
public class SelectBankEntity {

	private String name;
	private String bankNo;
	private String idCard;
	private String phone;
	private String cardNo;

	/**
	 * Parameter order is name, bankNo, idCard, phone, cardNo; all are Strings, so swapping bankNo
	 * and cardNo compiles without complaint.
	 */
	public SelectBankEntity(String name, String bankNo, String idCard, String phone, String cardNo) {
		this.name = name;
		this.bankNo = bankNo;
		this.idCard = idCard;
		this.phone = phone;
		this.cardNo = cardNo;
	}

	public String getName() {
		return name;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getPhone() {
		return phone;
	}

	public String getCardNo() {
		return cardNo;
	}
}
