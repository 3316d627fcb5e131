package com.belvevan.oms1350.ason.sna;

import com.nokia.nfmt.model.MOtnRequest;
import com.belvevan.oms1350.ason.sna.model.ApiResponse;
import com.belvevan.oms1350.ason.sna.model.TandemConnectionModel;

/**
 * The overlay service (SNA) side of the ASON: tandem connections of the multi-layer OTN (mOTN)
 * controller and the NE and node operations it is told about.
 */
public interface SNABussinessService {

	/**
	 * The Boolean results of these operations may be null as well as true or false, so callers
	 * must check before unboxing.
	 */
	Boolean createTandemConnection(MOtnRequest request);

	Boolean modifyAlienLambda(MOtnRequest request);

	Boolean modifyTCLabel(MOtnRequest request);

	TandemConnectionModel getTandemConnection(Integer i, boolean id);
	void modifyTCOpState(int connectionId, String mOtnOperState);
	ApiResponse neOperation(String tag, Integer neId);
	ApiResponse nodeOperation(String tag, Integer nodeId);
	void syncEml(String tagValue, Integer emlDomId);
}
