/*
 * Declares three slice operations, assigning a slice to a connection id, removing it, and deleting
 * a slice by id, each answered with a NetworkSliceReqResp.
 */
package com.belvevan.oms1350.wdm.appserver.services.networkslice;

import com.belvevan.oms1350.wdm.common.model.NetworkSliceReqResp;

public interface NetworkSliceServices {


 public NetworkSliceReqResp assignNetworkSliceToConnection(NetworkSliceReqResp request, Long connectionId);
 
 public NetworkSliceReqResp unAssignNetworkSliceFromConnection(NetworkSliceReqResp request,Long connectionId);
 
 public NetworkSliceReqResp deleteNetworkSlice(String sliceId);
 
}
