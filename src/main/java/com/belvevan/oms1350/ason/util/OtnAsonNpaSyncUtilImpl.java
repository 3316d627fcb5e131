package com.belvevan.oms1350.ason.util;

import com.belvevan.oms1350.ason.service.GenericService;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Finds the ASON ports of OTN TPs: the port of the ASON NE on the OTN NE (ASON_NE.WDMNODEHANDLE)
 * with the TP's native name.
 */
@Component("OtnAsonNpaSyncUtil")
public class OtnAsonNpaSyncUtilImpl implements OtnAsonNpaSyncUtil {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonNpaSyncUtilImpl.class);

	/**
	 * The join to the NE lets a TP be matched by its OTN NE (WDMNODEHANDLE) and its native name
	 * together.
	 */
	private static final String PORT_OF_TP = "SELECT p.PORTID FROM ASON_PRT p JOIN ASON_NE ne ON ne.NEID = p.NEID"
			+ " WHERE ne.WDMNODEHANDLE = ? AND p.NATIVENAME = ?";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	/** The ASON port of each TP that has one, in the TPs' order. */
	@Override
	public ArrayList<Port> getAsonPortListFromOtnTp(ArrayList<OtnTp> otnTps) {
		ArrayList<Port> ports = new ArrayList<>();
		for (OtnTp tp : otnTps) {
			// A null entry is skipped, so it does not stop the lookup of the other TPs.
			if (tp == null) {
				continue;
			}
			List<Long> portIds = jdbcTemplate.queryForList(PORT_OF_TP, Long.class, tp.getNeid(), tp.getTpnativename());
			if (portIds.isEmpty()) {
				LOG.debug("no ASON port for TP {} ({}) of NE {}", tp.getTpid(), tp.getTpnativename(), tp.getNeid());
				continue;
			}
			// When several ports match, only the first id returned is used.
			Port port = otnAsonGenericService.get(Port.class, portIds.get(0));
			// When the generic service returns null for the id, the TP is left out, so the result
			// can be shorter than the TP list.
			if (port != null) {
				ports.add(port);
			}
		}
		return ports;
	}
}
