/*
 * Groups a virtual NE's user label with two lists of VNeEquipmentDetails, one of ports and one of
 * shelves. Both lists have the same element type, and the setters and getters store and return
 * them as given, without copying.
 */
package com.belvevan.oms1350.ason.common;

import java.util.List;

/** The equipment and ports of a virtual NE (VNE), by its user label. */
public class VNEData {

	private List<VNeEquipmentDetails> vnePortDetailsList;
	private List<VNeEquipmentDetails> vneShelfDetailsList;
	private String vneUserLabel;

	public void setVnePortDetailsList(List<VNeEquipmentDetails> vnePortDetailsList) {
		this.vnePortDetailsList = vnePortDetailsList;
	}

	public void setVneShelfDetailsList(List<VNeEquipmentDetails> vneShelfDetailsList) {
		this.vneShelfDetailsList = vneShelfDetailsList;
	}

	public void setVneUserLabel(String vneUserLabel) {
		this.vneUserLabel = vneUserLabel;
	}

	public String getVneUserLabel() {
		return vneUserLabel;
	}

	public List<VNeEquipmentDetails> getVnePortDetailsList() {
		return vnePortDetailsList;
	}

	public List<VNeEquipmentDetails> getVneShelfDetailsList() {
		return vneShelfDetailsList;
	}
}
