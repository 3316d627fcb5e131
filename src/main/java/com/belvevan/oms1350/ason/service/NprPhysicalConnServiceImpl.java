package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprPhysicalConnService;
import com.belvevan.oms1350.ason.tab.SncInLink;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmPortType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Commands on the ASON physical connections, carried out by the ASON server, their reading, and
 * helpers on the SNCs that use a physical connection.
 */
@Service("nprPhysicalConnService")
public class NprPhysicalConnServiceImpl implements NprPhysicalConnService {

	private static final String PHYSICAL_CONNS = "physicalConns";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public NprResponse command(Object physicalConn, String tagValue, String reqId, JsonNode orderNode) {
		return nprServerAdapter.send("PUT", NprRequests.path(PHYSICAL_CONNS, physicalConn), physicalConn, tagValue, reqId);
	}

	/** A command with a list of objects (the SRGs to correlate); the flag marks a request of the NBI. */
	@Override
	public NprResponse commandList(PhysicalConn physicalConn, String tagValue, String reqId, List<Object> srgList, boolean nbiRequest) {
		// The body is the SRG list and the connection only names the path; "?nbi=true" is added
		// for NBI requests only.
		return nprServerAdapter.send("PUT", NprRequests.path(PHYSICAL_CONNS, physicalConn) + (nbiRequest ? "?nbi=true" : ""), srgList, tagValue, reqId);
	}

	@Override
	public List<Object> getConnList(Set<Long> connecIds) {
		return new ArrayList<>(otnAsonGenericService.get(PhysicalConn.class, connecIds));
	}

	/** True for an OTS whose OMS (the trail it maps to) carries an ASON link of a TE link: its latency can't be changed. */
	@Override
	public boolean isModifyLatencyOnOts(PhysicalConn physicalConn) {
		// Only an OTS with an OTN mapper needs the query; any other connection gives false at
		// once.
		if (physicalConn.getWdmConnectionType() != WdmPortType.WdmPortType_ots || physicalConn.getOtnMapper() == null) {
			return false;
		}
		// Counts the other connections (this one excluded) with the same OTNMAPPER that carry a TE
		// link.
		Integer teLinked = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ASON_CONNEC WHERE OTNMAPPER = ? AND CONNECTID <> ? AND TELINKID IS NOT NULL",
				Integer.class, physicalConn.getOtnMapper(), physicalConn.getId());
		return teLinked != null && teLinked > 0;
	}

	/**
	 * An SNC whose nominal and current routes use the link on the same frequency is no L0 overlap:
	 * it just uses the link on both routes.
	 */
	public static void ConvertNCOverlapToNCOnly(List<SncInLink> sncs) {
		for (SncInLink snc : sncs) {
			// Both ends must match. Objects.equals counts two nulls as equal, so an overlap
			// without frequencies at either end is cleared too.
			if (snc.isL0OverlapCase() && Objects.equals(snc.getStartWdmNominalFrequency(), snc.getStartWdmCurrentFrequency())
					&& Objects.equals(snc.getEndWdmNominalFrequency(), snc.getEndWdmCurrentFrequency())) {
				snc.setL0OverlapCase(false);
			}
		}
	}

	/** Records, by SNC id, whether each SNC uses the link on its current route, its nominal route or both. */
	public static void SetCurrAndNomForSNC(List<SncInLink> sncs, Map<Integer, String> roleBySnc) {
		for (SncInLink snc : sncs) {
			RouteRole role = snc.getRouteRole();
			// nominal_backup gives both routes and backup gives "Current"; any other role, null
			// included, gives "Nominal". A repeated SNC id replaces the earlier entry.
			roleBySnc.put(snc.getId(), role == RouteRole.RouteRole_nominal_backup ? "Current&Nominal"
					: role == RouteRole.RouteRole_backup ? "Current" : "Nominal");
		}
	}
}
