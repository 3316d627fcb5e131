/*
 * Changes an existing connection's name and alias, or its lock state, from a
 * ConnectionModifyRequest, and answers with a WdmResponseImpl.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;

public interface ConnectionModifyService {

	WdmResponseImpl modifyNetworkConnectionNameAndAlias(ConnectionModifyRequest req);

	WdmResponseImpl modifyNetworkConnectionLockState(ConnectionModifyRequest req);
}
