package com.nokia.oms1350.otn.reqMgr.model;

import com.nokia.nfmt.model.PackSwapData;
import com.nokia.nfmt.model.PackSwapReqInfo;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the pack (card) swap operations of the OTN request manager server (they act on the
 * NEs), which is not available here. It manages no NE: it knows no pack swap request and no
 * supported or compatible pack (empty lists), and a request to set, activate or cancel a card swap
 * is answered without a SUCCESS status, with a message saying that no NE is managed.
 */
@Component
public class PackSwapOperationIntfStandIn implements PackSwapOperationIntf {

	@Override
	public OtnPackSwapResponse activateCardSwap(Long neId, PackSwapReqInfo packSwapReqInfo, String userName) {
		return notManaged();
	}

	@Override
	public OtnPackSwapResponse cancelCardSwap(PackSwapReqInfo packSwapReqInfo, String userName) {
		return notManaged();
	}

	@Override
	public List<PackSwapData> getAllOtnPackSwapData() {
		return new ArrayList<>();
	}

	@Override
	public List<String> getCompatiblePack(Long neId, String packName) {
		return new ArrayList<>();
	}

	@Override
	public List<PackSwapData> getOtnPackSwapReqInfo(Long neId, List<String> packsAndLocation) {
		return new ArrayList<>();
	}

	@Override
	public List<PackSwapData> getOtnPackSwapReqInfo(Long neId, String packName, String replacementPackName) {
		return new ArrayList<>();
	}

	@Override
	public List<String> getSupportedPack(Long value) {
		return new ArrayList<>();
	}

	@Override
	public OtnPackSwapResponse setCardSwap(PackSwapReqInfo packSwapReqInfo, String userName) {
		return notManaged();
	}

	private static OtnPackSwapResponse notManaged() {
		OtnPackSwapResponse response = new OtnPackSwapResponse();
		response.respData = "No card swap: the request manager manages no NE";
		return response;
	}
}
