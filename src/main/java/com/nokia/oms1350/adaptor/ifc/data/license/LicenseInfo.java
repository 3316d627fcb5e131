package com.nokia.oms1350.adaptor.ifc.data.license;

import java.util.ArrayList;

public class LicenseInfo {

	private ArrayList<Object> cardInfo;
	private Integer neGroupId;
	private Long neId;

	public ArrayList<Object> getCardInfo() {
		return cardInfo;
	}

	public Integer getNeGroupId() {
		return neGroupId;
	}

	public Long getNeId() {
		return neId;
	}

	public void setCardInfo(ArrayList<Object> cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setNeGroupId(Integer neGroupId) {
		this.neGroupId = neGroupId;
	}

	public void setNeId(Long neId) {
		this.neId = neId;
	}
}
