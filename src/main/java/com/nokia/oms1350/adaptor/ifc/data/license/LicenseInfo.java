/*
 * License data of one NE: its id, its group id, and one map per card holding that card's values by
 * String key. The setters store the given list itself, not a copy.
 */
package com.nokia.oms1350.adaptor.ifc.data.license;

import java.util.List;
import java.util.Map;

public class LicenseInfo {

	private List<Map<String, String>> cardInfo;
	private Integer neGroupId;
	private Long neId;

	public List<Map<String, String>> getCardInfo() {
		return cardInfo;
	}

	public Integer getNeGroupId() {
		return neGroupId;
	}

	public Long getNeId() {
		return neId;
	}

	public void setCardInfo(List<Map<String, String>> cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setNeGroupId(Integer neGroupId) {
		this.neGroupId = neGroupId;
	}

	public void setNeId(Long neId) {
		this.neId = neId;
	}
}
