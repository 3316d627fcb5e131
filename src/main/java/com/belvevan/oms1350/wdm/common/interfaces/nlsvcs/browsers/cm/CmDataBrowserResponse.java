package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import java.util.List;
import org.apache.commons.collections.map.MultiValueMap;

public class CmDataBrowserResponse extends Response {
	private List<Long> loList;
	private List<Object> oList;


	private int count;
	private Object multiValueMap;

	public int getCount() {
		return count;
	}

	public Object getMultiValueMap() {
		return multiValueMap;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMultiValueMap(List<OtnPSEData> multiValueMap) {
		this.multiValueMap = multiValueMap;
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
