package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.Request;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

public class SncBrowserRequest extends Request {

	private NamedFilter namedFilter;
	private Integer chunkSize;
	private int startNum;

	public NamedFilter getNamedFilter() {
		return namedFilter;
	}

	public void setChunkSize(Integer chunkSize) {
		this.chunkSize = chunkSize;
	}

	public void setNamedFilter(NamedFilter namedFilter) {
		this.namedFilter = namedFilter;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}
}
