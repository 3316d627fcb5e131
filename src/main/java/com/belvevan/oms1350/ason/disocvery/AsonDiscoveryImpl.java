/*
 * Fills path finder route objects for a discovered ASON service from ASON and OTN data. All three
 * end point methods run each port through mapEndPoint, which finds the OTN node for the port's
 * ASON NE and then the OTN TP for the port, and stops early when either is missing.
 * populatePortGroupDescFromEndPorts works from the TP ids already written into the end points, so
 * it must run after they are mapped. populateRegen reads a 3R and its port ids through JDBC and
 * resolves them to one OTN node and its ports in the same way.
 */
package com.belvevan.oms1350.ason.disocvery;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.util.AsonDiscoveryUtil;
import com.nokia.nfmt.gre.model.BaseRouteElement;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.Regen;
import com.nokia.nfmt.gre.model.RegenConstraintEntity;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmTrailLayer;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Builds the route description of a discovered ASON service for the path finder: the end points
 * (OTN node and TP of the ASON end ports), the 3R regenerators and the server trail elements.
 */
@Component("asonDiscoveryImpl")
public class AsonDiscoveryImpl implements AsonDiscovery {

	private static final Logger LOG = LoggerFactory.getLogger(AsonDiscoveryImpl.class);

	/**
	 * Reads the A and Z port ids of one 3R by id; queryForMap below needs exactly one row.
	 */
	private static final String THREER_PORTS = "SELECT APORTID, ZPORTID FROM ASON_THREER WHERE THREERID = ?";

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	@Qualifier("otnAsonDiscoveryUtil")
	private AsonDiscoveryUtil asonDiscoveryUtil;

	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;

	@Autowired
	@Qualifier("asonJdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	@Override
	public void mapEndPointForAlienCpService(Port aPort, Port zPort, EndPoint aEndPoint, EndPoint zEndPoint) {
		mapEndPoint(aPort, aEndPoint);
		mapEndPoint(zPort, zEndPoint);
	}

	@Override
	public void mapEndPointForCpService(Port aPort, Port zPort, EndPoint aEndPoint, EndPoint zEndPoint, WdmTrailLayer layer) {
		LOG.debug("end points of {} service: {}, {}", layer, aPort.getId(), zPort.getId());
		// The layer is used only in the log line; the mapping is the same as for the other two
		// service kinds.
		mapEndPoint(aPort, aEndPoint);
		mapEndPoint(zPort, zEndPoint);
	}

	/** The ports are the OT ports whose inverse mux ports are the tunnel's ends. */
	@Override
	public void mapEndPointForOTSIG(Port aPort, Port zPort, EndPoint aEndPoint, EndPoint zEndPoint) {
		mapEndPoint(aPort, aEndPoint);
		mapEndPoint(zPort, zEndPoint);
	}

	/** The OTN node, TP and labels of the ASON port. */
	private void mapEndPoint(Port port, EndPoint endPoint) {
		// The ASON NE id, label and card type are set before any lookup, so an end point keeps
		// them even when the OTN lookups below fail.
		endPoint.setNprNeId(port.getNeId());
		endPoint.setPhysPortLabel(port.getGuiLabel());
		endPoint.setCardType(port.getCardType());
		BigDecimal otnNeId = asonDiscoveryUtil.getOtnNeIdFromNprNeId(port.getNeId());
		// With no OTN node, the end point gets no node handle, port or frequency; callers see no
		// error, only the warning.
		if (otnNeId == null) {
			LOG.warn("ASON NE {} of port {} has no OTN node", port.getNeId(), port.getId());
			return;
		}
		endPoint.setOtnNodeHandle(otnNeId.intValue());
		OtnNode node = otnNodeUtil.getOtnNodeByHandle(otnNeId.longValue());
		if (node != null) {
			endPoint.setNeLabel(node.getUserlabel());
		}
		// The port lookup takes the OTN NE id as a string and protection false. A null TP id skips
		// the TP fetch and ends the mapping with a warning.
		Long tpId = asonDiscoveryUtil.getOtnPortIdFromAsonPrt(port, String.valueOf(otnNeId), false);
		OtnTp tp = tpId == null ? null : otnTpUtil.getOtnTpByTpId(tpId);
		if (tp == null) {
			LOG.warn("ASON port {} has no OTN TP on node {}", port.getId(), otnNeId);
			return;
		}
		// The physical TP id falls back to the TP's own id when ptpid is null or not positive. For
		// example, tpid 501 with ptpid 0 gives 501 for both fields, while ptpid 77 gives 77.
		Long ptpId = tp.getPtpid() != null && tp.getPtpid() > 0 ? tp.getPtpid() : tp.getTpid();
		endPoint.setPortId(tp.getTpid());
		endPoint.setPtpId(ptpId);
		endPoint.setAssociatedPhysicalPortId(ptpId);
		endPoint.setFrequency(tp.getFrequency());
	}

	/**
	 * For each end on an inverse mux, maps its focal TP to the ids of its legs, joined in the order
	 * of their native names (as the regen constraints describe port groups).
	 */
	@Override
	public void populatePortGroupDescFromEndPorts(Map<Long, String> portGroupDesc, EndPoint aEndPoint, EndPoint zEndPoint) {
		// Both ends go through the same steps, and an end without a port id, TP or inverse focal
		// TP adds nothing.
		for (EndPoint endPoint : List.of(aEndPoint, zEndPoint)) {
			OtnTp tp = endPoint.getPortId() == null ? null : otnTpUtil.getOtnTpByTpId(endPoint.getPortId());
			OtnTp focal = tp == null ? null : otnTpUtil.getInverseFocalTpByOtnTp(tp);
			if (focal == null) {
				continue;
			}
			List<OtnTp> legs = otnTpUtil.getAllInverseLegTpsByOtnTp(focal);
			if (legs != null && !legs.isEmpty()) {
				// Keyed by the focal TP id. Legs named B (tpid 12) and A (tpid 11) sort to A then
				// B, giving 11, the separator, then 12. If both ends share a focal TP, the second
				// put writes the same key again.
				portGroupDesc.put(focal.getTpid(), legs.stream().sorted(Comparator.comparing(OtnTp::getTpnativename))
						.map(leg -> leg.getTpid().toString()).collect(Collectors.joining(RegenConstraintEntity.DATA_SEPERATOR)));
			}
		}
	}

	@Override
	public Regen populateRegen(Integer threeRId) {
		return populateRegen(threeRId, false);
	}

	/** The 3R's OTN node and the OTN ports of its A and Z ports. */
	@Override
	public Regen populateRegen(Integer threeRId, boolean protection) {
		// The id is set first, so callers get a Regen that carries at least its id even when the
		// 3R or its node is missing.
		Regen regen = new Regen();
		regen.setId(threeRId);
		ThreeR threeR = otnAsonGenericService.get(ThreeR.class, threeRId);
		if (threeR == null) {
			LOG.warn("3R {} not found", threeRId);
			return regen;
		}
		// Spring's queryForMap throws when the query returns no row or more than one, so
		// ASON_THREER must hold exactly one row for this id.
		Map<String, Object> ports = jdbcTemplate.queryForMap(THREER_PORTS, threeRId);
		Port aPort = portOf(ports.get("APORTID"));
		Port zPort = portOf(ports.get("ZPORTID"));
		// The OTN node comes from whichever port exists, trying A first, and both the A and Z
		// ports are then resolved on that one node.
		Port anyPort = aPort != null ? aPort : zPort;
		BigDecimal otnNeId = anyPort == null ? null : asonDiscoveryUtil.getOtnNeIdFromNprNeId(anyPort.getNeId());
		if (otnNeId == null) {
			LOG.warn("3R {} has no OTN node", threeRId);
			return regen;
		}
		regen.setOtnNodeId(otnNeId.longValue());
		if (aPort != null) {
			regen.setaPortId(asonDiscoveryUtil.getOtnPortIdFromAsonPrt(aPort, String.valueOf(otnNeId), protection));
		}
		if (zPort != null) {
			regen.setzPortId(asonDiscoveryUtil.getOtnPortIdFromAsonPrt(zPort, String.valueOf(otnNeId), protection));
		}
		LOG.debug("3R {} ({}): {}", threeRId, threeR.getSystemLabel(), regen);
		return regen;
	}

	private Port portOf(Object portId) {
		// JDBC returns the column value as some Number type, which is narrowed to int for the
		// entity lookup.
		return portId == null ? null : otnAsonGenericService.get(Port.class, ((Number) portId).intValue());
	}

	@Override
	public void setBaseRouteElement(BaseRouteElement element, int trailId, Set<Double> frequencies, List<Long> associatedTrailIds) {
		element.setTrailId(trailId);
		element.setFrequencies(frequencies);
		element.setAssociatedTrailIds(associatedTrailIds);
	}

	@Override
	public void setBaseRouteElement(BaseRouteElement element, int trailId, Set<Double> frequencies, String layer) {
		// Same as the other overload, except that it sets a layer name instead of associated trail
		// ids.
		element.setTrailId(trailId);
		element.setFrequencies(frequencies);
		element.setLayer(layer);
	}
}
