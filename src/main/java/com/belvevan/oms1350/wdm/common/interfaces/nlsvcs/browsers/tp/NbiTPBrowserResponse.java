/*
 * Returns a list of NbiTPData records. The list has only a setter, so it reaches the output
 * because Jackson serialises private fields.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.NbiTPData;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NbiTPBrowserResponse extends Response {

	private List<NbiTPData> tpList;

	public void setTpList(List<NbiTPData> tpList) {
		this.tpList = tpList;
	}
}
