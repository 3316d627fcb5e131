package com.belvevan.oms1350.ason.util;

import com.nokia.nfmt.gre.model.BaseRouteElement;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Maps ASON ports and NEs to their OTN counterparts: the ASON NE to the OTN node it is held on
 * (SNML.NE.WDMNODEHANDLE), the ASON port to the OTN TP of that node mapped to it (NPRPORT), and the
 * ends of a route to the internal OS connections of their OTN ports.
 */
@Component("otnAsonDiscoveryUtil")
public class AsonDiscoveryUtilImpl implements AsonDiscoveryUtil {

	private static final Logger LOG = LoggerFactory.getLogger(AsonDiscoveryUtilImpl.class);

	static final String OS_LAYER = "OS";

	private static final String OTN_NE_OF_ASON_NE = "SELECT WDMNODEHANDLE FROM SNML.NE WHERE NEID = ?";

	private static final String OTN_TP_OF_ASON_PORT = "SELECT np.TPID FROM NPRPORT np JOIN TP t ON t.TPID = np.TPID"
			+ " WHERE np.NPRPORTID = ? AND t.NEID = ?";

	private static final String OS_CONNECTION_OF_TP = "SELECT nc.CONNECTIONID FROM NETWORKCONNECTION nc"
			+ " JOIN TP_CONNECTION tc ON tc.NCID = nc.CONNECTIONID WHERE tc.TPID = ? AND nc.CONNECTIONRATE = ?";

	@Autowired
	@Qualifier("otnJdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	/**
	 * Adds the element of the internal OS connection on the OTN port of the ASON port: at the end of
	 * the route for a Z end or a 3R port, else at its start. Fails when the port has no internal OS.
	 */
	@Override
	public void addBaseRouteForEndpointsInternalOS(Port port, List<BaseRouteElement> routeElements, boolean zEnd,
			boolean spare, boolean threeR, boolean threeRzEnd) {
		BigDecimal otnNeId = getOtnNeIdFromNprNeId(port.getNeId());
		// String.valueOf turns a null NE id into "null", which getOtnPortIdFromAsonPrt reads as no
		// OTN node.
		Long tpId = getOtnPortIdFromAsonPrt(port, String.valueOf(otnNeId), false);
		// With no TP there is no query with a null id; the empty list leads to the exception
		// below.
		List<Long> osIds = tpId == null ? List.of()
				: jdbcTemplate.queryForList(OS_CONNECTION_OF_TP, Long.class, tpId, ConnectionRate.LR_OS.getOtnDbValue());
		if (osIds.isEmpty()) {
			throw new IllegalStateException("No internal OS on the OTN port " + tpId + " of ASON port " + port.getId());
		}
		BaseRouteElement element = new BaseRouteElement();
		// Only the first OS connection found is used, and its id is narrowed to int.
		element.setTrailId(osIds.get(0).intValue());
		element.setLayer(OS_LAYER);
		if (zEnd || threeR || threeRzEnd) {
			routeElements.add(element);
		} else {
			// Inserting at 0 shifts the elements already there; the list must be modifiable for
			// both branches.
			routeElements.add(0, element);
		}
		LOG.debug("internal OS {} of ASON port {} added (zEnd {}, spare {})", element, port.getId(), zEnd, spare);
	}

	/** The OTN node handle of the ASON NE, or null. */
	@Override
	public BigDecimal getOtnNeIdFromNprNeId(Object nprNeId) {
		// queryForList instead of queryForObject, so no row gives null rather than an exception;
		// rows after the first are ignored.
		List<BigDecimal> ids = jdbcTemplate.queryForList(OTN_NE_OF_ASON_NE, BigDecimal.class, nprNeId);
		return ids.isEmpty() ? null : ids.get(0);
	}

	/** The OTN TP of the OTN NE mapped to the ASON port, or null. */
	@Override
	public Long getOtnPortIdFromAsonPrt(Port port, String otnNeId, boolean protection) {
		if (protection) {
			// Thrown before any query, whatever the other arguments.
			throw new UnsupportedOperationException("The OTN port of the protection side of an ASON port is not known here");
		}
		// the callers pass String.valueOf of the NE id, "null" when the ASON NE has no OTN node
		if (otnNeId == null || "null".equals(otnNeId)) {
			return null;
		}
		// new BigDecimal throws NumberFormatException on text that is not a number.
		List<Long> ids = jdbcTemplate.queryForList(OTN_TP_OF_ASON_PORT, Long.class, port.getId(), new BigDecimal(otnNeId));
		return ids.isEmpty() ? null : ids.get(0);
	}
}
