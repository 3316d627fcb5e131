/*
 * Response of getCmData: a count, a multi-value map of protection data and id lists, filled
 * through setters and the chaining addLoList.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import java.util.List;
import org.apache.commons.collections.map.MultiValueMap;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class CmDataBrowserResponse extends Response {
	private List<Long> loList;
	private List<Object> oList;


	private int count;
	private MultiValueMap multiValueMap;

	public int getCount() {
		return count;
	}

	public MultiValueMap getMultiValueMap() {
		return multiValueMap;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** Keeps the protection data keyed by the id of their connection. */
	public void setMultiValueMap(List<OtnPSEData> multiValueMap) {
		// Builds a fresh map, so earlier entries are dropped; the list must not be null, as the
		// loop reads it directly.
		this.multiValueMap = new MultiValueMap();
		for (OtnPSEData psed : multiValueMap) {
			// MultiValueMap.put appends under the key, so two OtnPSEData with the same NC id both
			// stay in that key's collection.
			this.multiValueMap.put(psed.getOtnNcId(), psed);
		}
	}

	public void setMultiValueMap(MultiValueMap multiValueMap) {
		this.multiValueMap = multiValueMap;
	}

	public CmDataBrowserResponse addLoList(List<Long> loList) {
		this.loList = loList;
		return this;
	}

	public List<Object> getoList() {
		return oList;
	}
}
