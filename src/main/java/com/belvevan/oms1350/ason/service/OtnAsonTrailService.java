/*
 * Declares the ASON trail operations; most answer with an NprResponse, while getConnectablePorts
 * returns port ids, getAsonTrails returns an HTTP entity, and the remaining two fill a caller's
 * list or run a scheduled job.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.AsonSbnIdentifier;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import java.util.List;
import java.util.Map;
import org.springframework.http.HttpEntity;

/** ASON trails: their routes and route switching. */
public interface OtnAsonTrailService {

	/**
	 * Returns nothing; the SBNs found are added to asonSbnIdentifierHolder, so the caller supplies
	 * a mutable list and reads it afterwards.
	 */
	void getActiveAsonSbnFromAsonLogicalLink(long asonLogicalLinkId, List<AsonSbnIdentifier> asonSbnIdentifierHolder, String requestId);
	NprResponse getAsonTrailFailureInfo(AsonTrail asonTrail, String reqId, boolean flag);
	NprResponse getAsonTrailRoutingConstraints(AsonTrail asonTrail, String reqId);
	HttpEntity<String> getAsonTrails(List<Number> currentPaginatedList);
	NprResponse getBackupRoute(AsonTrail asonTrail, String invTag, String reqId);
	NprResponse getBlockingReversion(AsonTrail asonTrail, String reqId);
	NprResponse getConfiguredBackupRoute(AsonTrail asonTrail, String invTag, String reqId);
	/**
	 * Returns the ids of the other free ports on the same NE that have the port's OTU signal type.
	 */
	List<Number> getConnectablePorts(int portId);
	NprResponse getCurrentRoute(AsonTrail asonTrail, String invTag, String reqId);
	/**
	 * Shortcut for the six-argument form with carrierNumber 0, which keeps the hops of every
	 * carrier.
	 */
	NprResponse getCurrentRouteL0(Integer trailId, String commandName, String reqId, boolean bGrouping, boolean routePersistence);
	NprResponse getCurrentRouteL0(int trailId, String invTag, String reqId, boolean bGrouping, boolean routePersistence, int carrierNumber);
	NprResponse getForeignConnections(Integer linkId, String reqId);
	NprResponse getInheritedPriorities(AsonTrail asonTrail, String reqId, String jobUserName);
	NprResponse getNominalRouteProblems(AsonTrail asonTrail, String invTag, String reqId);
	NprResponse getTrafficPaymap(Integer linkId, String reqId);
	NprResponse getTrailsFromAsonLink(Integer linkId, String reqId);
	/**
	 * The map supplies reqId, connIds and jobId; each connection that is found is switched back to
	 * its nominal route.
	 */
	void scheduledSwitchRouteImpl(Map<String,Object> schedulerDataMap, String jobUserName);
	NprResponse setPreConfiguredBackup(AsonTrail asonTrail, JsonNode orderNode, String command, String reqId, String jobUserName);
	NprResponse switchRoute(AsonTrail asonTrail, String invTag, String reqId, String jobUserName);
}
