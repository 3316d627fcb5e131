package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractNamedJdbcQuery;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.LatencyGroupDefinition;

/**
 * Named queries of the connection browsers; the physical link, path and trail browsers add theirs.
 */
public class ConnectionNamedQueries extends AbstractNamedJdbcQuery {

	/**
	 * WITH clause defining nc_latency(connectionid, latencygroup, dmstatus): the measured latency
	 * (cparams_view.dmvalue, ms) of each connection, put in its LatencyGroupDefinition group.
	 */
	public static final String NC_LATENCY_VIEW = latencyView();

	private static String latencyView() {
		StringBuilder s = new StringBuilder("with nc_latency as (select connectionid, case \n");
		for (LatencyGroupDefinition g : LatencyGroupDefinition.latencyGroups) {
			s.append(" when to_number(dmvalue) >= ").append(g.latencyLow).append(" and to_number(dmvalue) < ")
					.append(g.latencyHigh).append(" then '").append(g.groupName).append("'\n");
		}
		s.append(" end latencygroup, dmstatus from cparams_view \n");
		s.append(" where dmvalue is not null and regexp_like(dmvalue, '^[0-9]+(\\.[0-9]+)?$')) \n");
		return s.toString();
	}
}
