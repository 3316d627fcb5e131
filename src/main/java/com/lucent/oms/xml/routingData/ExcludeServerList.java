/*
 * Pairs a ServerExclusionType_T value with an NcReferenceInfo reference; both start null, and the
 * setters store the given objects without copying.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.ServerExclusionType_T;

public class ExcludeServerList {

	private ServerExclusionType_T _serverExclusionType;
	private NcReferenceInfo _ncReferenceInfo;

	public ServerExclusionType_T getServerExclusionType() {
		return _serverExclusionType;
	}

	public void setServerExclusionType(ServerExclusionType_T serverExclusionType) {
		_serverExclusionType = serverExclusionType;
	}

	public NcReferenceInfo getNcReferenceInfo() {
		return _ncReferenceInfo;
	}

	public void setNcReferenceInfo(NcReferenceInfo ncReferenceInfo) {
		_ncReferenceInfo = ncReferenceInfo;
	}
}
