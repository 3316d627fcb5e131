/*
 * Response carrying a list of wavelength usage entries, held in one field with a getter and a
 * setter.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.LCWavelengthUsageInfo;
import java.util.List;

public class LCWavelengthUsageResponse extends Response {

	private List<LCWavelengthUsageInfo> otsInfo;

	public List<LCWavelengthUsageInfo> getOtsInfo() {
		return otsInfo;
	}

	public void setOtsInfo(List<LCWavelengthUsageInfo> otsInfo) {
		this.otsInfo = otsInfo;
	}
}
