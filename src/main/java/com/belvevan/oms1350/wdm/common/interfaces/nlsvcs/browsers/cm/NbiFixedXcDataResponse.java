/*
 * Carries a list of NbiFixedXcData inside a Response; the class annotation lets Jackson read the
 * private field directly, so the list is serialized although the class offers only a setter.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiFixedXcData;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NbiFixedXcDataResponse extends Response {

	private List<NbiFixedXcData> nbiFixedXcDataList;

	public void setNbiFixedXcDataList(List<NbiFixedXcData> nbiFixedXcDataList) {
		this.nbiFixedXcDataList = nbiFixedXcDataList;
	}
}
