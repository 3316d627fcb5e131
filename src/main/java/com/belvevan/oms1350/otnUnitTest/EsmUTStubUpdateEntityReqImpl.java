/*
 * Answers ESM update and validation requests with canned results. Connection deletion checks
 * against SOAM always fail, packet switch status is always valid, and the other requests return
 * null.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms.esm.cmd.defs.State_T;
import com.belvevan.oms.esm.otn.ifc.I_OTN_ESM_UpdateEntityReq;
import com.belvevan.oms.esm.otn.reqResp.ESM_OTN_ODUFlex_Resize_Info_Req;
import com.belvevan.oms.esm.otn.reqResp.ESM_OTN_Response;
import com.belvevan.oms.esm.otn.reqResp.ESM_Packetswitch_Info_Resp;

import java.util.Set;

public class EsmUTStubUpdateEntityReqImpl implements I_OTN_ESM_UpdateEntityReq {
	@Override
	public ESM_OTN_Response handleNodeDeletion(Integer connId) {
		return null;
	}

	@Override
	public ESM_OTN_Response handleNprNeidUpdation(long neId, long fdn) {
		return null;
	}

	/**
	 * Always builds a new response with S_FAILED, so callers see the deletion rejected for any
	 * connId, including null.
	 */
	@Override
	public ESM_OTN_Response validateConnectionDeletionAgainstSOAM(Integer connId) {
		ESM_OTN_Response res = new ESM_OTN_Response();
		res.setStatus(State_T.S_FAILED);
		return res;
	}

	@Override
	public ESM_Packetswitch_Info_Resp getPacketSwitchId(Integer connectionId, String apList) {
		return null;
	}

	/**
	 * Marks the switch valid without looking at the ids in the set, even when the set is empty.
	 */
	@Override
	public ESM_Packetswitch_Info_Resp getPacketSwitchStatus(Set<Long> arg0) {
		ESM_Packetswitch_Info_Resp espir = new ESM_Packetswitch_Info_Resp();
		espir.setPacketSwitchValid(true);
		return espir;
	}

	@Override
	public ESM_OTN_Response validateConnectionForBandwidthDecreaseOperation(ESM_OTN_ODUFlex_Resize_Info_Req arg0) {
		return null;
	}
}
