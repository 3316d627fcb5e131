package com.nokia.nfmt.dao.tp.jdbc;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import com.nokia.nfmt.dao.tp.model.PortBandDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.model.CardContextBuilder;
import com.nokia.nfmt.dao.tp.model.PhotonicBoundary;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnBoundaryLinkType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.Map;

/**
 * TP queries of the OTN database.
 */
public class OtnTpJdbcDaoImpl {

	private static final String SIGNAL_TYPE_BY_PTP_NAME = "select EFFECTIVERATE from TP where TPNATIVENAME = ? and NEID = ?";

	/**
	 * The transitional link on a port: an OS connection of the L0-L1 boundary link type (as the
	 * provisioning helpers and the given port preview SQL read it), with the ports at its two ends.
	 */
	private static final String TRANSITIONAL_LINK_OF_PORT = "select s.TPID SRCTPID, s.TPNATIVENAME SRCNAME, s.TPCARDNAME SRCCARD,"
			+ " k.TPID SINKTPID, k.TPNATIVENAME SINKNAME, k.TPCARDNAME SINKCARD from NETWORKCONNECTION nc"
			+ " join NCCOMPONENT c on c.CONNECTIONID = nc.CONNECTIONID join TP s on s.TPID = c.SRCTPID join TP k on k.TPID = c.SINKTPID"
			+ " where nc.CONNECTIONRATE = ? and nc.LINKTYPE = ? and (c.SRCTPID = ? or c.SINKTPID = ?) order by c.NCCOMPONENTID";

	/**
	 * The line ports of the card of a port: the other physical ports (TP type 0, as the given SQL
	 * reads it) of its equipment whose names hold "-L" or "-X" (the line port rule of the NE
	 * transmission parameters).
	 */
	private static final String LINE_PORTS_OF_CARD = "select l.TPID from TP c join TP l on l.NEID = c.NEID and l.EQUIPID = c.EQUIPID"
			+ " where c.TPID = ? and l.TPID <> c.TPID and l.TPTYPE = ? and (l.TPNATIVENAME like '%-L%' or l.TPNATIVENAME like '%-X%')"
			+ " order by l.TPNATIVENAME";

	private static final String NAME_AND_CARD_OF_TP = "select TPNATIVENAME, TPCARDNAME from TP where TPID = ?";

	/** The physical ports of an NE with their cards and the NE's model and release. */
	private static final String PORTS_OF_NE = "select t.TPNATIVENAME, t.TPCARDNAME, n.MODEL, n.SOFTWAREVERSION from TP t"
			+ " join NODE n on n.HANDLE = t.NEID where t.NEID = ? and t.TPTYPE = ?";

	private static final int PHYSICAL_PORT = 0;

	/**
	 * Unused by the methods shown.
	 */
	private JdbcTemplate jdbcTemplate;

	/**
	 * Field injection: an instance not made by Spring has no provider, and every band lookup
	 * throws NullPointerException.
	 */
	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	private CardCapabilityProvider capabilityProvider;

	@Autowired
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/** The signal type (effective rate) of the named port of an NE; null when there is no such port. */
	public String getLineSignalTypeByPTPNameAndNeId(String ptpName, long neId) {
		List<String> types = jdbcTemplate.queryForList(SIGNAL_TYPE_BY_PTP_NAME, String.class, ptpName, neId);
		// With several rows for the name and NE, the first one read is returned.
		return types.isEmpty() ? null : types.get(0);
	}

	/** The photonic boundary of an add/drop port: the transitional link that lands on it; null when there is none. */
	public PhotonicBoundary getPhotonicBoundaryAD(long tpId) {
		// The same lookup as getPhotonicBoundary, since a link is matched on either of its ends.
		return transitionalLink(tpId);
	}

	/**
	 * The band of each port (ports) on its card, as the card capability service gives it: the first
	 * port is on the source end (NE model srcModel, release srcVersion), the others on the sink end (NE model
	 * sinkModel, release sinkVersion); each port's name and its own card are read from the TP table (the packs of
	 * the two ends, srcPackName and sinkPackName, are not needed for that). Ports whose band the service does not
	 * give are left out.
	 */
	public List<PortBandDetails> getBandOfTps(List<Long> ports, String srcModel, String srcVersion, String srcPackName, String sinkPackName, String sinkModel, String sinkVersion) {
		List<PortBandDetails> bands = new ArrayList<>();
		// Index 0 takes the source model and release, and every later index the sink ones. An
		// empty list gives an empty result.
		for (int i = 0; i < ports.size(); i++) {
			// model and version are declared fresh on each pass, because the lambda below can only
			// capture effectively final variables.
			String model = i == 0 ? srcModel : sinkModel;
			String version = i == 0 ? srcVersion : sinkVersion;
			// One query per port. A TP id with no row adds nothing.
			jdbcTemplate.query(NAME_AND_CARD_OF_TP, rs -> {
				String band = portBand(model, version, rs.getString("TPCARDNAME"), rs.getString("TPNATIVENAME"));
				// Ports without a band are skipped, so the result can be shorter than ports and
				// its indexes need not line up with them.
				if (band != null) {
					PortBandDetails details = new PortBandDetails();
					details.setBand(band);
					details.setCardName(rs.getString("TPCARDNAME"));
					details.setPortName(rs.getString("TPNATIVENAME"));
					bands.add(details);
				}
			}, ports.get(i));
		}
		return bands;
	}

	/** The bands of the two ports of a photonic boundary (the request's port, then the far one), as getBandOfTps. */
	public List<PortBandDetails> getBandOfPorts(List<Long> ports, String srcModel, String srcVersion, String srcPackName, String sinkPackName, String sinkModel, String sinkVersion) {
		return getBandOfTps(ports, srcModel, srcVersion, srcPackName, sinkPackName, sinkModel, sinkVersion);
	}

	/** The line port of the transponder card of a client port (the first by name); null when the card has none. */
	public Long getTransponderLineOfClient(long clientTpId) {
		// The lowest name in the database's ordering wins. The like patterns match "-L" or "-X"
		// anywhere in the name, not only at its end.
		List<Long> lines = jdbcTemplate.queryForList(LINE_PORTS_OF_CARD, Long.class, clientTpId, PHYSICAL_PORT);
		return lines.isEmpty() ? null : lines.get(0);
	}

	/**
	 * The photonic boundary of a transponder line port: the transitional link from it to the
	 * photonic port, its source and sink ports and their cards; null when the port has none.
	 */
	public PhotonicBoundary getPhotonicBoundary(long lineTpId) {
		return transitionalLink(lineTpId);
	}

	/**
	 * The port is bound twice because it may be the source or the sink of a component. Ordering by
	 * component id makes the lowest id win when several match.
	 */
	private PhotonicBoundary transitionalLink(long tpId) {
		List<PhotonicBoundary> links = jdbcTemplate.query(TRANSITIONAL_LINK_OF_PORT, (rs, n) -> {
			PhotonicBoundary pb = new PhotonicBoundary();
			pb.setSourceTpId(rs.getLong("SRCTPID"));
			pb.setSourceTpName(rs.getString("SRCNAME"));
			pb.setSourceCard(rs.getString("SRCCARD"));
			pb.setSinkTpId(rs.getLong("SINKTPID"));
			pb.setSinkTpName(rs.getString("SINKNAME"));
			pb.setSinkCard(rs.getString("SINKCARD"));
			return pb;
		}, ConnectionRate.LR_OS.getOtnDbValue(), ConnBoundaryLinkType.L0L1.ordinal(), tpId, tpId);
		return links.isEmpty() ? null : links.get(0);
	}

	/**
	 * For each NE (node handle) that has any, the number of its physical ports whose band on their
	 * card, as the card capability service gives it, is one of bands.
	 */
	public Map<String, Integer> getBandCountOfNEs(Set<String> neIds, List<String> bands) {
		// A port counts when bands contains its band. Strings compare with equals, so case
		// matters.
		return portCountOfNEs(neIds, bands::contains);
	}

	/** For each NE that has any, the number of its physical ports whose card gives no band (the default band). */
	public Map<String, Integer> getDefaultBandCountOfNEs(Set<String> neIds) {
		return portCountOfNEs(neIds, Objects::isNull);
	}

	/**
	 * An NE with no counted port gets no entry rather than 0. An NE id that is not a number throws
	 * NumberFormatException before its query runs.
	 */
	private Map<String, Integer> portCountOfNEs(Set<String> neIds, Predicate<String> counted) {
		Map<String, Integer> counts = new HashMap<>();
		for (String neId : neIds) {
			// One query per NE and one capability lookup per port row.
			jdbcTemplate.query(PORTS_OF_NE, rs -> {
				if (counted.test(portBand(rs.getString("MODEL"), rs.getString("SOFTWAREVERSION"), rs.getString("TPCARDNAME"), rs.getString("TPNATIVENAME")))) {
					// merge puts 1 for the NE's first counted port and adds 1 for each later one.
					counts.merge(neId, 1, Integer::sum);
				}
			}, Long.parseLong(neId), PHYSICAL_PORT);
		}
		return counts;
	}

	private String portBand(String model, String version, String card, String port) {
		// A new context per port, without additional parameters. Model and version come straight
		// from the caller or the NODE row and may be null.
		return capabilityProvider.getPortBand(new CardContextBuilder().setModel(model).setVersion(version).setCard(card).createCardContext(), port);
	}
}
