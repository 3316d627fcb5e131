package com.nokia.gpcint.tpce.service;

import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.nokia.gpcint.tpce.core.model.api.ConnectionL0;
import com.nokia.gpcint.tpce.core.model.api.GpcCallback;
import com.nokia.gpcint.tpce.core.model.api.PathImpairments;
import com.nokia.gpcint.tpce.core.model.impl.ConnectionL0Impl;
import com.nokia.nfmt.npt.model.GpcConnectionInfo;
import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.nfmt.npt.model.GpcRestorationRequest;
import com.nokia.nfmt.npt.model.GpcRestorationResponse;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import com.nokia.nfmt.npt.snmp.XponderPort;
import com.nokia.oms.ason.proxy.NeData;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the path computation element (GPC) client, which is not part of this build: every call fails.
 */
public class TpceServiceStandIn implements TpceService {

	private static final String NOT_AVAILABLE = "path computation element (GPC) client not available";

	@Override
	public ConnectionL0 computePath(ConnectionL0 request) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public ConnectionL0 computePath(ConnectionL0Impl request, boolean withImpairments) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public PathImpairments getServiceImpairmentData(PathImpairments pathImpairments) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public GpcRestorationResponse triggerNetworkRestoration(GpcRestorationRequest restorationRequest) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void configTopology(GpcCallback callback) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void reportServiceStates(GpcCallback callback) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void resetTpce(GpcCallback callback) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void configure3Rport(Set<NPTNpa3rList> ports) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void delete3RPort(Set<NPTNpa3rList> ports) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void configureOtLineTp(Set<XponderPort> ports) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void deleteOtsLineTp(Set<GpcOtsLineTp> tps) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void configureTeLinkAndOtsTp(List<GpcTeLinkInfo> teLinks, Map<Integer, NeData<GpcOtsLineTp>> otsData) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void deleteTeLink(Set<GpcTeLinkInfo> teLinks) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void configureWdmServiceStates(GpcConnectionInfo connection) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void deleteService(GpcConnectionInfo connection) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void getsnapshot(String fileName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public void reConnectToGpc() {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
