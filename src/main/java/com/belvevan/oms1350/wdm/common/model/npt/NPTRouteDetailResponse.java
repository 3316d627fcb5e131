package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTRouteDetailResponse {
	private String response;

	public String getResponse() {
		return response;
	}
}
