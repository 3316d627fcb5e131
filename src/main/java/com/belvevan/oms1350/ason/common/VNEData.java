package com.belvevan.oms1350.ason.common;

import java.util.List;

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
}
