package com.nokia.eqm.eqmws.otdr;

import java.util.List;

public class OtdrEntity {

	private List<OtdrParameter> paramList;

	public List<OtdrParameter> getParamList() {
		return paramList;
	}

	public void setParamList(List<OtdrParameter> paramList) {
		this.paramList = paramList;
	}
}
