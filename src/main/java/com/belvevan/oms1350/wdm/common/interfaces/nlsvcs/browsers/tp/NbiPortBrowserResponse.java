/*
 * Returns a list of NbiPortData records. The list has only a setter, so it reaches the output
 * because Jackson serialises private fields.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.NbiPortData;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NbiPortBrowserResponse extends Response {

	private List<NbiPortData> tpList;

	public void setTpList(List<NbiPortData> tpList) {
		this.tpList = tpList;
	}
}
