package com.nokia.gpcint.tpce.service;

import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.nokia.gpcint.tpce.core.model.api.ConnectionL0;
import com.nokia.gpcint.tpce.core.model.api.GpcCallback;
import com.nokia.gpcint.tpce.core.model.api.PathImpairments;
import com.nokia.gpcint.tpce.core.model.enums.ConnectionStatus;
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
 * Stand-in for the path computation element (GPC) client, whose server is not part of this build.
 * It answers as a GPC that holds no topology and no services: configuration and deletion requests
 * are acknowledged and not kept, asynchronous requests are accepted and never completed, no
 * path can be computed, no service has impairment data and a restoration restores nothing.
 */
public class TpceServiceStandIn implements TpceService {

	private static final String NO_TOPOLOGY = "path computation element has no topology";

	@Override
	public ConnectionL0 computePath(ConnectionL0 request) {
		ConnectionL0Impl response = new ConnectionL0Impl();
		response.setServiceId(request.getServiceId());
		return computePath(response, false);
	}

	@Override
	public ConnectionL0 computePath(ConnectionL0Impl request, boolean withImpairments) {
		request.setConnectionStatus(ConnectionStatus.CT_PATH_COMPUTE_FAILED);
		request.setErrorMessage(NO_TOPOLOGY);
		return request;
	}

	@Override
	public PathImpairments getServiceImpairmentData(PathImpairments pathImpairments) {
		return null;
	}

	@Override
	public GpcRestorationResponse triggerNetworkRestoration(GpcRestorationRequest restorationRequest) {
		return new GpcRestorationResponse();
	}

	@Override
	public void configTopology(GpcCallback callback) {
	}

	@Override
	public void reportServiceStates(GpcCallback callback) {
	}

	@Override
	public void resetTpce(GpcCallback callback) {
	}

	@Override
	public void configure3Rport(Set<NPTNpa3rList> ports) {
	}

	@Override
	public void delete3RPort(Set<NPTNpa3rList> ports) {
	}

	@Override
	public void configureOtLineTp(Set<XponderPort> ports) {
	}

	@Override
	public void deleteOtsLineTp(Set<GpcOtsLineTp> tps) {
	}

	@Override
	public void configureTeLinkAndOtsTp(List<GpcTeLinkInfo> teLinks, Map<Integer, NeData<GpcOtsLineTp>> otsData) {
	}

	@Override
	public void deleteTeLink(Set<GpcTeLinkInfo> teLinks) {
	}

	@Override
	public void configureWdmServiceStates(GpcConnectionInfo connection) {
	}

	@Override
	public void deleteService(GpcConnectionInfo connection) {
	}

	@Override
	public void getsnapshot(String fileName) {
	}

	@Override
	public void reConnectToGpc() {
	}
}
