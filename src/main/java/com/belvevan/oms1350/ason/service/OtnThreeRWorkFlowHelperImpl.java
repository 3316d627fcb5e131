package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.ThreeRData;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The NPAs of the links at the ports of a 3R: a link (ASON_CONNEC) is at a port whose PORTCONNID
 * is its own, and belongs to an NPA through ASON_TRANSOBJNPA (type 0, links).
 */
@Service("otnThreeRWorkFlowHelper")
public class OtnThreeRWorkFlowHelperImpl implements OtnThreeRWorkFlowHelper {

	private static final Logger LOG = LoggerFactory.getLogger(OtnThreeRWorkFlowHelperImpl.class);

	/** NPA id and link id of the NPA links at the given port of the 3R. */
	private static final String NPA_LINKS_AT_PORT = "SELECT t.NPAID, c.CONNECTID FROM ASON_THREER r"
			+ " JOIN ASON_PRT p ON p.PORTID = r.%s JOIN ASON_CONNEC c ON c.PORTCONNID = p.PORTCONNID"
			+ " JOIN ASON_TRANSOBJNPA t ON t.TRANSOBJID = c.CONNECTID AND t.TRANSOBJTYPE = 0 WHERE r.THREERID = ?";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Override
	public void is3rNodeAssociatedToNpa(ThreeR threeR, ThreeRData threeRData) {
		// Only the first row's NPA is kept. It is null when no link at that port is in an NPA.
		threeRData.setLocalAssociatedNpa(npaAtPort(threeR.getId(), "APORTID"));
		threeRData.setRemoteAssociatedNpa(npaAtPort(threeR.getId(), "ZPORTID"));
	}

	/** The link ids (comma separated) of the 3R's links in each NPA, by NPA id. */
	@Override
	public Map<Object, Object> isThreeRPartOfNpa(Integer threeRId) {
		Map<Object, Object> npaLinks = new LinkedHashMap<>();
		// The A port is read before the Z port, so the NPAs of the A port come first in the map.
		for (String port : new String[] { "APORTID", "ZPORTID" }) {
			for (Map<String, Object> row : npaLinksAtPort(threeRId, port)) {
				// The keys are Integer, so lookups must use Integer.
				Integer npaId = ((Number) row.get("NPAID")).intValue();
				String linkId = String.valueOf(((Number) row.get("CONNECTID")).longValue());
				// The ids are split and whole ids compared, so "1" never matches "12". For
				// example, link 12 at both ports of NPA 3 gives "12", while 12 then 15 gives
				// "12,15".
				npaLinks.merge(npaId, linkId,
						(ids, id) -> Arrays.asList(((String) ids).split(",")).contains(id) ? ids : ids + "," + id);
			}
		}
		LOG.debug("isThreeRPartOfNpa {}: {}", threeRId, npaLinks);
		return npaLinks;
	}

	private Ason_Npa npaAtPort(Integer threeRId, String port) {
		List<Map<String, Object>> rows = npaLinksAtPort(threeRId, port);
		return rows.isEmpty() ? null : otnAsonGenericService.get(Ason_Npa.class, (Number) rows.get(0).get("NPAID"));
	}

	private List<Map<String, Object>> npaLinksAtPort(Integer threeRId, String port) {
		// port is only ever one of the two column names above. The 3R id is bound as a parameter.
		return jdbcTemplate.queryForList(String.format(NPA_LINKS_AT_PORT, port), threeRId);
	}
}
