/*
 * Stand-in for the service manager (ESM) product's I_OTN_ESM_UpdateEntityReq, which this program only declares as a bean type in its UI test profile.
 */
package com.belvevan.oms.esm.otn.ifc;

import com.belvevan.oms.esm.otn.reqResp.ESM_OTN_ODUFlex_Resize_Info_Req;
import com.belvevan.oms.esm.otn.reqResp.ESM_OTN_Response;
import com.belvevan.oms.esm.otn.reqResp.ESM_Packetswitch_Info_Resp;
import java.util.Set;

public interface I_OTN_ESM_UpdateEntityReq {

	ESM_OTN_Response handleNodeDeletion(Integer connId);
	ESM_OTN_Response handleNprNeidUpdation(long neId, long fdn);
	ESM_OTN_Response validateConnectionDeletionAgainstSOAM(Integer connId);
	ESM_Packetswitch_Info_Resp getPacketSwitchId(Integer connectionId, String apList);
	ESM_Packetswitch_Info_Resp getPacketSwitchStatus(Set<Long> arg0);
	ESM_OTN_Response validateConnectionForBandwidthDecreaseOperation(ESM_OTN_ODUFlex_Resize_Info_Req arg0);
}
