package com.lucent.oms.idl.pgpBrowser;

import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.protectionGroupDefs.ProtSwitchInfoList_THolder;
import com.lucent.oms.idl.protectionGroupDefs.ProtectionGroupData_THolder;

/**
 * Operations of the protection group browser server, reached through the gateway proxy.
 */
public interface ProtGroupBrowserOperations {

	/**
	 * Unlike the other operations this one takes no MessageHeader_T. Results come back in both
	 * holders.
	 */
	void getProtectionGroupDetail(int protectionGroupId, long requestId, boolean withSwitchInfo,
			ProtectionGroupData_THolder protectionGroup,
			ProtSwitchInfoList_THolder switchInfo) throws GenericCorbaException;
}
