/*
 * Plain mutable bean with a getter and a setter for each of four String fields; nothing is
 * validated and every field starts as null.
 */
package com.sollaro.kt56info.comm.model;

/**
 * The user's bank card (bankAccountApi): bank, account number, owner and branch.
 */
public class BankCard {
	private String bankName;
	/**
	 * Kept as a String, so an account number keeps any leading zeros and its digits are never
	 * rounded.
	 */
	private String bankAccount;
	private String bankAccountOwner;
	private String bankSiteName;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankAccountOwner() {
		return bankAccountOwner;
	}

	public void setBankAccountOwner(String bankAccountOwner) {
		this.bankAccountOwner = bankAccountOwner;
	}

	public String getBankSiteName() {
		return bankSiteName;
	}

	public void setBankSiteName(String bankSiteName) {
		this.bankSiteName = bankSiteName;
	}
}
