package com.belvevan.oms1350.ason.sna;

import com.belvevan.oms1350.ason.sna.model.ApiResponse;
import com.belvevan.oms1350.ason.sna.model.TandemConnectionModel;
import com.nokia.nfmt.model.MOtnRequest;

import org.springframework.stereotype.Component;

/**
 * Stands in for the overlay service (SNA) of the multi-layer OTN (mOTN) controller, another
 * product that cannot be reached from here: it holds no tandem connection, so it creates or
 * modifies none, and it acknowledges the NE, node and EML notifications without doing anything.
 */
@Component("snaBussinessService")
public class SNABussinessServiceStandIn implements SNABussinessService {

	@Override
	public Boolean createTandemConnection(MOtnRequest request) {
		return Boolean.FALSE;
	}

	@Override
	public Boolean modifyAlienLambda(MOtnRequest request) {
		return Boolean.FALSE;
	}

	@Override
	public Boolean modifyTCLabel(MOtnRequest request) {
		return Boolean.FALSE;
	}

	@Override
	public TandemConnectionModel getTandemConnection(Integer i, boolean id) {
		return null;
	}

	@Override
	public void modifyTCOpState(int connectionId, String mOtnOperState) {
	}

	@Override
	public ApiResponse neOperation(String tag, Integer neId) {
		return acknowledged();
	}

	@Override
	public ApiResponse nodeOperation(String tag, Integer nodeId) {
		return acknowledged();
	}

	@Override
	public void syncEml(String tagValue, Integer emlDomId) {
	}

	private static ApiResponse acknowledged() {
		ApiResponse response = new ApiResponse();
		response.setSuccess(true);
		return response;
	}
}
