package com.nokia.oms1350.otn.common;

import com.nokia.nfmt.capability.utils.OtuTypeComponent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * The OTU structure of an OTSiG port against the client connections on its OTUs and against a
 * target OTU type. The structure (the otustruct of the port) lists the OTUs in their order as
 * rate#otuId entries joined by '&', e.g. "OTU4#1&OTU4#2&OTU2#3".
 */
@Component("otuStructApplicationHelper")
public class OtuStructApplicationHelperImpl implements OtuStructApplicationHelper {

	private static final Logger log = LoggerFactory.getLogger(OtuStructApplicationHelperImpl.class);

	/**
	 * Connections other than the given one that end on the OTU (the TP of the card with the OTU's
	 * id as port designator and its rate) or on a TP under it.
	 */
	private static final String CLIENTS_ON_OTU = "SELECT COUNT(DISTINCT ncc.CONNECTIONID) FROM NCCOMPONENT ncc"
			+ " JOIN TP t ON (t.TPID = ncc.SRCTPID OR t.TPID = ncc.SINKTPID)"
			+ " JOIN TP otu ON (otu.TPID = t.TPID OR otu.TPID = t.PTPID)"
			+ " WHERE ncc.CONNECTIONID <> :ncId AND otu.NEID = :neId AND otu.SLOTINFO = :slot"
			+ " AND otu.PORTDESIGNATOR = :otuId AND UPPER(otu.EFFECTIVERATE) = UPPER(:rate)";

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * For each OTU of the structure, in its order, whether a client connection (a connection other
	 * than ncId) uses it on the card (neId, slotInfo). A blank structure has no OTU.
	 */
	@Override
	public List<Boolean> getClientConnBasedOnOtuStruct(Integer neId, String slotInfo, String otuStruct, Long ncId) {
		List<Boolean> clients = new ArrayList<>();
		// A blank structure gives an empty list and runs no query.
		if (StringUtils.isBlank(otuStruct)) {
			return clients;
		}
		// An entry without '#' still adds false, so the list stays aligned with the structure's
		// positions.
		for (String entry : otuStruct.split("&")) {
			String[] parts = entry.split("#");
			boolean client = false;
			if (parts.length > 1) {
				// Rate and otuId are trimmed; the query compares the rate case-insensitively.
				MapSqlParameterSource params = new MapSqlParameterSource("ncId", ncId).addValue("neId", neId)
						.addValue("slot", slotInfo).addValue("otuId", parts[1].trim()).addValue("rate", parts[0].trim());
				Integer n = jdbcTemplate.queryForObject(CLIENTS_ON_OTU, params, Integer.class);
				client = n != null && n > 0;
			}
			clients.add(client);
		}
		log.debug("getClientConnBasedOnOtuStruct({}, {}, {}, {}) returns {}", neId, slotInfo, otuStruct, ncId, clients);
		return clients;
	}

	/**
	 * Fills the target's OTU structure map: the number of OTUs of each rate of the target OTU type
	 * (its ordered components), in the order the rates first come. Returns the target.
	 */
	@Override
	public Object getTargetOtuTypeDetails(ArrayList<OtuTypeComponent> otuTypeList, TargetOtuStructConfig target) {
		Map<String, Integer> otuStructMap = new LinkedHashMap<>();
		for (OtuTypeComponent component : otuTypeList) {
			// Repeated rates are summed, e.g. OTU4 x2, OTU2 x1, OTU4 x1 gives {OTU4=3, OTU2=1}.
			// Keys keep the component's case, and a null count makes merge throw.
			otuStructMap.merge(component.getotutype(), component.getnoofTps(), Integer::sum);
		}
		target.setOtuStructMap(otuStructMap);
		return target;
	}

	/**
	 * Fills the target's list of the OTUs that the target structure deletes while a client uses
	 * them: of each rate, the OTUs past the target's number of that rate are deleted, the last ones
	 * of the structure first (OTUs are added and removed at the end of the structure). An entry is
	 * the OTU as the structure names it (rate#otuId); connectionList holds the clients of the OTUs
	 * in their order (getClientConnBasedOnOtuStruct). fromPosition is the first OTU compared
	 * (-1 or 0: all).
	 */
	@Override
	public void findDiffOf(String otuStruct, List<Boolean> connectionList, TargetOtuStructConfig target, String packCategory,
			int fromPosition) {
		List<Object> deleteOtuWithClients = new ArrayList<>();
		String[] entries = StringUtils.isBlank(otuStruct) ? new String[0] : otuStruct.split("&");
		Map<String, Integer> kept = new LinkedHashMap<>();
		// Needs otuStructMap set first (getTargetOtuTypeDetails), or this throws. Keys are
		// uppercased to match the rates read below; rates differing only in case are summed.
		target.getOtuStructMap().forEach((rate, count) -> kept.merge(rate.toUpperCase(), count, Integer::sum));
		// A negative fromPosition counts as 0. OTUs before fromPosition are not counted, so they
		// use none of the target's allowance.
		for (int i = Math.max(fromPosition, 0); i < entries.length; i++) {
			String rate = entries[i].split("#")[0].trim().toUpperCase();
			// A rate missing from the target starts at -1, so all its OTUs count as deleted.
			// Example: target {OTU4=1} and "OTU4#1&OTU4#2&OTU2#3" with clients [true, true, false]
			// lists only OTU4#2.
			int left = kept.merge(rate, -1, Integer::sum);
			// Positions past the end of connectionList count as having no client.
			boolean client = i < connectionList.size() && Boolean.TRUE.equals(connectionList.get(i));
			if (left < 0 && client) {
				deleteOtuWithClients.add(entries[i]);
			}
		}
		// Replaces any earlier list, also with an empty one.
		target.setDeleteOtuWithClients(deleteOtuWithClients);
		log.debug("findDiffOf({}, {}, {}, {}) deletes OTUs with clients {}", otuStruct, connectionList, target.getOtuStructMap(),
				packCategory, deleteOtuWithClients);
	}
}
