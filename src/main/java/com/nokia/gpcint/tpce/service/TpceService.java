/*
 * Declares the path computation client's operations and implements none of them. The two
 * computePath variants, the impairment lookup and network restoration each return a result object.
 * The topology, service-state and reset calls report through the GpcCallback they are given. The
 * configure and delete calls for 3R ports, OT and OTS line TPs, TE links and WDM services return
 * nothing, so their outcome is not visible to the caller through this interface.
 */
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
 * Client of the path computation element (GPC): topology configuration, path computation,
 * service states and restoration.
 */
public interface TpceService {

	ConnectionL0 computePath(ConnectionL0 request);

	/**
	 * This variant takes the concrete ConnectionL0Impl rather than the ConnectionL0 interface, so
	 * a caller must hold that type to use the impairment flag.
	 */
	ConnectionL0 computePath(ConnectionL0Impl request, boolean withImpairments);

	PathImpairments getServiceImpairmentData(PathImpairments pathImpairments);

	GpcRestorationResponse triggerNetworkRestoration(GpcRestorationRequest restorationRequest);

	void configTopology(GpcCallback callback);

	void reportServiceStates(GpcCallback callback);

	void resetTpce(GpcCallback callback);

	void configure3Rport(Set<NPTNpa3rList> ports);

	void delete3RPort(Set<NPTNpa3rList> ports);

	void configureOtLineTp(Set<XponderPort> ports);

	void deleteOtsLineTp(Set<GpcOtsLineTp> tps);

	/**
	 * TE links come as a list, while the OTS data come as a map keyed by Integer, each value an
	 * NeData of GpcOtsLineTp.
	 */
	void configureTeLinkAndOtsTp(List<GpcTeLinkInfo> teLinks, Map<Integer, NeData<GpcOtsLineTp>> otsData);

	void deleteTeLink(Set<GpcTeLinkInfo> teLinks);

	void configureWdmServiceStates(GpcConnectionInfo connection);

	void deleteService(GpcConnectionInfo connection);

	void getsnapshot(String fileName);

	void reConnectToGpc();
}
