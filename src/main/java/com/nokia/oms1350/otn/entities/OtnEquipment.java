/*
 * Holds an equipment's card name and id; OtnTp carries one as eqpt.
 */
package com.nokia.oms1350.otn.entities;

public class OtnEquipment {

	private String cardName;
	private Long equipid;

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setEquipid(Long equipid) {
		this.equipid = equipid;
	}
}
