package com.belvevan.oms1350.ason.sna;

import com.nokia.nfmt.model.MOtnRequest;
import com.belvevan.oms1350.ason.sna.model.ApiResponse;
import com.belvevan.oms1350.ason.sna.model.TandemConnectionModel;

/**
 * The overlay service (SNA) side of the ASON: tandem connections of the multi-layer OTN (mOTN)
 * controller and the NE and node operations it is told about.
 */
public interface SNABussinessService {

	Boolean createTandemConnection(MOtnRequest request);

	Boolean modifyAlienLambda(MOtnRequest request);

	Boolean modifyTCLabel(MOtnRequest request);

	TandemConnectionModel getTandemConnection(Integer number, boolean flag);
	void modifyTCOpState(int number, String value);
	ApiResponse neOperation(String value, Integer number);
	ApiResponse nodeOperation(String value, Integer number);
	void syncEml(String value, Integer number);
}
