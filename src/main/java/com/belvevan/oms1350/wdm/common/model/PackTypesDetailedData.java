/*
 * Describes one pack type on an NE: card name, NE id and name, input connection rate and model,
 * all plain properties with a getter and setter each.
 */
package com.belvevan.oms1350.wdm.common.model;

public class PackTypesDetailedData {
	private String cardName;
	/**
	 * The NE id is a long, and the NE name is kept separately as text.
	 */
	private long neId;
	private String neName;
	private String inputConneRate;
	private String model;

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getInputConneRate() {
		return inputConneRate;
	}

	public void setInputConneRate(String inputConneRate) {
		this.inputConneRate = inputConneRate;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
