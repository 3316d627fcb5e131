/*
 * Answers termination point questions for the generic OTN code. Most answers come from
 * named-parameter SQL; the rest are delegated to the OTN TP and node utilities, the card utilities
 * and the card capability provider. Most TP queries pass a condition to tps, which appends it to
 * SELECT_TP, binds the names built by params and maps rows with the shared TP_MAPPER. tp and first
 * cut a list down to its first element or null. TP types are bound as TPType ordinals and rates as
 * their stored numbers. Besides reading, the class locks TP rows with FOR UPDATE and rewrites TP
 * classifications one row at a time. It keeps no state of its own beyond the injected beans.
 */
package com.nokia.oms1350.otn.common;

import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.model.CardContext;
import com.nokia.nfmt.capability.model.CardContextBuilder;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.util.CardUtils;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnBaseTpcomponent;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnPotentialctpid;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import com.nokia.oms1350.otn.entities.OtnTppool;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Termination point look-ups of the generic OTN code, on the TP table and the tables around it
 * (TP_HIERARCHY, TOPOLOGICALLINK, TPPARAMETERS, SNA_TPPARAMETERS, BASETPCOMPONENT, POTENTIALCTPIDS).
 */
@Component("genericOtnTpUtil")
public class GenericOtnTpUtilImpl implements GenericOtnTpUtil {

	private static final Logger log = LoggerFactory.getLogger(GenericOtnTpUtilImpl.class);

	/**
	 * Callers' conditions refer to the TP table as t; the subqueries inside them use their own
	 * aliases.
	 */
	private static final String SELECT_TP = "SELECT t.* FROM TP t WHERE ";
	/**
	 * Exposes LINEMODEPROFILEID a second time under the label ID, so the row mapper also finds it
	 * under that name.
	 */
	private static final String SELECT_PROFILE = "SELECT p.*, p.LINEMODEPROFILEID ID FROM LINE_MODE_PROFILES p WHERE ";
	/**
	 * Compared case-insensitively in isBBoxPort and with SQL <> in the node query below.
	 */
	private static final String BBOX_NE = "BBOX_NE";
	private static final String ODU_POOL = "ODUPOOL-";
	/** The ODU pool pack sits in slot 71. */
	private static final String POOL_PACK_SLOT = "-71";

	/**
	 * Mappers are built once and reused by every query of this class.
	 */
	private static final RowMapper<OtnTp> TP_MAPPER = new OtnFieldRowMapper<>(OtnTp.class);
	private static final RowMapper<OtnNode> NODE_MAPPER = new OtnFieldRowMapper<>(OtnNode.class);
	private static final RowMapper<LineModeProfile> PROFILE_MAPPER = new OtnFieldRowMapper<>(LineModeProfile.class);

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Autowired
	@Qualifier("otnTpUtil")
	private OtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;

	/**
	 * Card name checks for filter packs and line-side protection packs.
	 */
	@Autowired
	@Qualifier("pssCardUtils")
	private CardUtils cardUtils;

	/**
	 * Card capability service used for port classification, client-to-line port mapping and NNI
	 * client checks.
	 */
	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	private CardCapabilityProvider capabilityProvider;

	/** The legs of an inverse multiplexed TP: the TPs whose root in TP_HIERARCHY it is. */
	@Override
	public List<OtnTp> getAllInverseLegTpsByOtnTp(OtnTp otnTp) {
		// The subquery collects every TPID whose ROOTTPID is the given TP. Hierarchy rows (101,
		// root 100) and (102, root 100) give TPs 101 and 102 for TP 100.
		return tps("t.TPID IN (SELECT h.TPID FROM TP_HIERARCHY h WHERE h.ROOTTPID = :tpId)", params("tpId", otnTp.getTpid()));
	}

	@Override
	public List<OtnTp> getAllLineCtpsByLinePtpId(Long value) {
		// TPID <> PTPID leaves out the PTP's own row, whose TPID equals its PTPID. Only rows of
		// the CTP type, matched by TPType ordinal, remain.
		return tps("t.PTPID = :ptpId AND t.TPID <> t.PTPID AND t.TPTYPE = :ctp",
				params("ptpId", value, "ctp", TPType.TptCtp.ordinal()));
	}

	/** The physical ports that carry an OTSiG TP. */
	@Override
	public List<OtnTp> getAssociatedPhysicalPorts(OtnTp otnTp) {
		// The OTSiG TP's id is matched against the OTSIGID column of the PTP rows.
		return tps("t.OTSIGID = :otsigId AND t.TPTYPE = :ptp", params("otsigId", otnTp.getTpid(), "ptp", TPType.TptPtp.ordinal()));
	}

	@Override
	public String getBaudRateByProfileId(String value) {
		LineModeProfile profile = getLineModeProfileByProfileId(value);
		// Null when the profile id has no row; the profile id must parse as an integer.
		return profile == null ? null : profile.getBaudrate();
	}

	/** The line PTP that the card capability service maps a client port to on its card; 0 when it maps none. */
	@Override
	public long getClientLineMapFromCCS(long value) {
		// The TP id must name a TP that getOtnTpByTpId finds, because client is dereferenced
		// without a check.
		OtnTp client = getOtnTpByTpId(value);
		OtnNode node = client.getNode();
		// A client TP without a node still gets a card context, with a null model and version. A
		// null answer from the provider means no mapping.
		String linePort = capabilityProvider.getLinePortOfClientPort(cardContext(node == null ? null : node.getModel(),
				node == null ? null : node.getSoftwareversion(), client.getTpcardname()), client.getTpnativename());
		// The provider's answer is taken as a native port name and looked up as a PTP on the
		// client's own NE.
		OtnTp line = linePort == null ? null : getPtpByNameAndNeId(linePort, client.getNeid());
		// 0 means no mapping, whether the provider named no port or no PTP has that name.
		return line == null ? 0 : line.getTpid();
	}

	/** The OS PTPs at the far end of the topological links of the given PTPs. */
	@Override
	public List<OtnTp> getConnectedOSPtpByPtpIds(List<Long> list) {
		// Spring expands a collection parameter into a comma list, and an empty list would leave
		// IN () in the SQL. An empty input therefore returns an empty list without querying.
		if (list.isEmpty()) {
			return new ArrayList<>();
		}
		// A link may hold the PTP at either end, so both directions are read. For PTP 5, a link
		// A=5, Z=9 gives 9 and a link A=3, Z=5 gives 3; UNION drops repeats.
		return tps("t.TPID IN (SELECT l.ZENDTP FROM TOPOLOGICALLINK l WHERE l.AENDTP IN (:ptpIds)"
				+ " UNION SELECT l.AENDTP FROM TOPOLOGICALLINK l WHERE l.ZENDTP IN (:ptpIds))", params("ptpIds", list));
	}

	@Override
	public String getConnectionParameterValue(int connId, String name) {
		// First value of the named parameter, or null when the connection has none.
		return first(jdbcTemplate.queryForList("SELECT CONNECTIONPARAMETERVALUE FROM CONNECTIONPARAMETERS"
				+ " WHERE CONNECTIONID = :connId AND CONNECTIONPARAMETERNAME = :name", params("connId", connId, "name", name), String.class));
	}

	/** The OS rate CTP of a PTP. */
	@Override
	public OtnTp getCtpByPtpIdAndOsLc(Long value) {
		// The rate enum is turned into its stored number with getOtnDbValue, and only the first
		// matching CTP, or null, is kept.
		return first(getCtpsByPtpIdAndRate(value, ConnectionRate.LR_OS.getOtnDbValue()));
	}

	@Override
	public OtnTp getCtpByPtpIdRateAndName(long ptpId, int rate, String name) {
		return tp("t.PTPID = :ptpId AND t.TPPRIMARYRATE = :rate AND t.TPNATIVENAME = :name",
				params("ptpId", ptpId, "rate", rate, "name", name));
	}

	/** The CTP of a PTP at a rate in the given time slot unit. */
	@Override
	public OtnTp getCtpByPtpRateAndUnit(int ptpId, int unit, int rate) {
		// Arguments go PTP id, time slot unit, then rate; the PTP's own row is left out.
		return tp("t.PTPID = :ptpId AND t.RELATIVETIMESLOT = :unit AND t.TPPRIMARYRATE = :rate AND t.TPID <> t.PTPID",
				params("ptpId", ptpId, "unit", unit, "rate", rate));
	}

	@Override
	public List<OtnTp> getCtpsByPtpIdAndRate(Long ptpId, int rate) {
		return tps("t.PTPID = :ptpId AND t.TPPRIMARYRATE = :rate AND t.TPID <> t.PTPID", params("ptpId", ptpId, "rate", rate));
	}

	/** The FTP with the same port designator on the same pack as an OTSiG TP. */
	@Override
	public OtnTp getFtpIdByPortDesignatorandOTSIGList(OtnTp otnTp) {
		// NE, slot and port designator all come from the given TP, so the FTP must sit on the same
		// pack.
		return tp("t.NEID = :neId AND t.SLOTINFO = :slot AND t.PORTDESIGNATOR = :designator AND t.TPTYPE = :ftp",
				params("neId", otnTp.getNeid(), "slot", otnTp.getSlotinfo(), "designator", otnTp.getPortdesignator(), "ftp",
						TPType.TptFtp.ordinal()));
	}

	@Override
	public List<OtnTp> getFtpsByPortNamePrefixAndNeIdAndPortRate(int neId, String prefix, short rate) {
		// The prefix becomes a LIKE pattern by appending %; any % or _ already inside it also acts
		// as a wildcard.
		return tps("t.NEID = :neId AND t.TPNATIVENAME LIKE :prefix AND t.TPPRIMARYRATE = :rate AND t.TPTYPE = :ftp",
				params("neId", neId, "prefix", prefix + "%", "rate", rate, "ftp", TPType.TptFtp.ordinal()));
	}

	/** The focal (root) TP of the inverse structure that a leg TP belongs to. */
	@Override
	public OtnTp getInverseFocalTpByOtnTp(OtnTp otnTp) {
		// Reverse of getAllInverseLegTpsByOtnTp: the TP's hierarchy row gives its ROOTTPID, and
		// that TP is loaded.
		return tp("t.TPID IN (SELECT h.ROOTTPID FROM TP_HIERARCHY h WHERE h.TPID = :tpId)", params("tpId", otnTp.getTpid()));
	}

	@Override
	public Integer getLayerRateByTpId(Long value) {
		return first(jdbcTemplate.queryForList("SELECT TPPRIMARYRATE FROM TP WHERE TPID = :tpId", params("tpId", value), Integer.class));
	}

	@Override
	public LineModeProfile getLineModeProfileByProfileId(String value) {
		// value must be a decimal integer string, or Integer.valueOf throws NumberFormatException;
		// a null value is rejected the same way.
		return first(jdbcTemplate.query(SELECT_PROFILE + "p.LINEMODEPROFILEID = :id", params("id", Integer.valueOf(value)), PROFILE_MAPPER));
	}

	/** The profile, or its custom copy, at the given baud rate. */
	@Override
	public LineModeProfile getLineModeProfileByProfileId(String profileId, String baudRate) {
		// The null check runs before Integer.valueOf, which would throw on a null id.
		if (profileId == null) {
			return null;
		}
		// The CASE sorts the exact profile before the copies based on it. For id 12 with rows 12
		// and 40 (base 12) at that baud rate, 12 is returned; if only 40 matches, 40 is returned.
		return first(jdbcTemplate.query(SELECT_PROFILE + "(p.LINEMODEPROFILEID = :id OR p.BASEPROFILEID = :id) AND p.BAUDRATE = :baudrate"
				+ " ORDER BY CASE WHEN p.LINEMODEPROFILEID = :id THEN 0 ELSE 1 END", params("id", Integer.valueOf(profileId), "baudrate", baudRate),
				PROFILE_MAPPER));
	}

	@Override
	public String getLinePayloadRateByProfileId(String value) {
		LineModeProfile profile = getLineModeProfileByProfileId(value);
		return profile == null ? null : profile.getPayloadRate();
	}

	@Override
	public String getNeModel(long value) {
		OtnNode node = otnNodeUtil.getOtnNodeByHandle(value);
		return node == null ? null : node.getModel();
	}

	@Override
	public List<OtnNode> getNonBboxAndNon1830PssNodes() {
		// MODEL IS NULL is kept explicitly because <> and NOT LIKE yield unknown for a null model,
		// which would drop those nodes.
		return jdbcTemplate.query("SELECT * FROM NODE WHERE MODEL IS NULL OR (MODEL <> :bbox AND MODEL NOT LIKE :pss)",
				params("bbox", BBOX_NE, "pss", "1830PSS%"), NODE_MAPPER);
	}

	@Override
	public List<OtnNode> getOcs1830PssNodes() {
		return jdbcTemplate.query("SELECT * FROM NODE WHERE MODEL = :ocs", params("ocs", "1830PSS-OCS"), NODE_MAPPER);
	}

	/** The other PTPs of the pack of a PTP whose port designators are among the given ones. */
	@Override
	public List<OtnTp> getOtherPTPsByPortDesignator(Object portDesignators, OtnTp ptp) {
		// portDesignators must be a Collection, or the cast throws ClassCastException. Each
		// element is compared as its String.valueOf text.
		List<String> designators = ((Collection<?>) portDesignators).stream().map(String::valueOf).collect(Collectors.toList());
		// Keeps the IN list from being empty, as in getConnectedOSPtpByPtpIds.
		if (designators.isEmpty()) {
			return new ArrayList<>();
		}
		// TPID <> :tpId leaves the given PTP itself out of its pack's ports.
		return tps("t.NEID = :neId AND t.SLOTINFO = :slot AND t.PORTDESIGNATOR IN (:designators) AND t.TPTYPE = :ptp AND t.TPID <> :tpId",
				params("neId", ptp.getNeid(), "slot", ptp.getSlotinfo(), "designators", designators, "ptp", TPType.TptPtp.ordinal(),
						"tpId", ptp.getTpid()));
	}

	@Override
	public List<OtnPotentialctpid> getOtnPotentialCtps(int value) {
		return jdbcTemplate.query("SELECT * FROM POTENTIALCTPIDS WHERE SERVERTPID = :ptpId", params("ptpId", value),
				new OtnFieldRowMapper<>(OtnPotentialctpid.class));
	}

	@Override
	public List<OtnTp> getOtnTPsByNameNeIdAndEffectiveRateList(List<String> names, int neId, List<String> rates) {
		return tps("t.TPNATIVENAME IN (:names) AND t.NEID = :neId AND t.EFFECTIVERATE IN (:rates)",
				params("names", names, "neId", neId, "rates", rates));
	}

	@Override
	public OtnTp getOtnTpByNameNeIdAndEffectiveRate(String name, int neId, String rate) {
		return tp("t.TPNATIVENAME = :name AND t.NEID = :neId AND t.EFFECTIVERATE = :rate", params("name", name, "neId", neId, "rate", rate));
	}

	@Override
	public OtnTp getOtnTpByNameNeIdAndPrimaryRate(String name, Long neId, int rate) {
		return tp("t.TPNATIVENAME = :name AND t.NEID = :neId AND t.TPPRIMARYRATE = :rate", params("name", name, "neId", neId, "rate", rate));
	}

	/** The TPs of a pack (NE and slot) whose names start with the prefix. */
	@Override
	public List<OtnTp> getOtnTpByPortNamePrefixAndNeId(String prefix, int neId, String slot) {
		// The slot is matched exactly; only the name uses the prefix pattern.
		return tps("t.TPNATIVENAME LIKE :prefix AND t.NEID = :neId AND t.SLOTINFO = :slot",
				params("prefix", prefix + "%", "neId", neId, "slot", slot));
	}

	@Override
	public OtnTp getOtnTpByTpId(long value) {
		return otnTpUtil.getOtnTpByTpId(value);
	}

	@Override
	public OtnTp getOtnTpByTpId(Long value) {
		return otnTpUtil.getOtnTpByTpId(value);
	}

	/** A TP parameter by the name of its TpParameterNameNumEnum constant. */
	@Override
	public String getOtnTpParamByTpIdParamNameStr(long tpId, String paramName) {
		// valueOf needs the exact constant name and throws IllegalArgumentException otherwise. The
		// constant's number is then used as the parameter name.
		return otnTpUtil.getOtnTpParamByTpIdParamName(tpId, TpParameterNameNumEnum.valueOf(paramName).getParamNumValue());
	}

	@Override
	public String getOtnTpParamByTpIdParamName(Long tpId, int paramName) {
		return otnTpUtil.getOtnTpParamByTpIdParamName(tpId, paramName);
	}

	/** The pool of a pack at a rate: the number of its TPs at that rate, null when it has none. */
	@Override
	public OtnTppool getOtnTpPoolBySlotIdAndNeId(String slot, Integer neId, LayerRate rate) {
		// COUNT without GROUP BY yields one row even when nothing matches, and HAVING drops that
		// row on zero, so first returns null. For example, 3 matching TPs give a pool with
		// NUMTPPOOLMEMBER 3. rate must not be null.
		return first(jdbcTemplate.query("SELECT COUNT(*) NUMTPPOOLMEMBER FROM TP WHERE SLOTINFO = :slot AND NEID = :neId"
				+ " AND TPPRIMARYRATE = :rate HAVING COUNT(*) > 0", params("slot", slot, "neId", neId, "rate", rate.getOtnDbValue()),
				new OtnFieldRowMapper<>(OtnTppool.class)));
	}

	@Override
	public List<OtnTp> getOtnTpsByOtsigIdAndRate(Integer neId, String slot, long otsigId, int rate) {
		return tps("t.NEID = :neId AND t.SLOTINFO = :slot AND t.OTSIGID = :otsigId AND t.TPPRIMARYRATE = :rate",
				params("neId", neId, "slot", slot, "otsigId", otsigId, "rate", rate));
	}

	@Override
	public List<OtnTp> getOtnTpsByTpGroupIds(List<Long> list) {
		return tps("t.TPGROUPID IN (:ids)", params("ids", list));
	}

	@Override
	public List<OtnTp> getOtnTpsByTpIds(List<Long> list) {
		return tps("t.TPID IN (:ids)", params("ids", list));
	}

	@Override
	public OtnTp getPTPBasedOnAggregatingTpid(OtnTp otnTp) {
		// A null or non-numeric aggregating TP id gives null.
		if (!(otnTp.getAggregatingtpid() instanceof Number)) {
			return null;
		}
		// Loads the aggregating TP, then asks the OTN TP utility for that TP's PTP.
		OtnTp aggregating = getOtnTpByTpId(((Number) otnTp.getAggregatingtpid()).longValue());
		return aggregating == null ? null : getPtpByOtnTp(aggregating);
	}

	/** The client PTP of an ODUk FTP: the PTP of the node named like the FTP without its rate prefix. */
	@Override
	public OtnTp getPTPForODUkFTPOnClientPort(OtnTp ftp, OtnNode node) {
		String name = ftp.getTpnativename();
		// Without a '-' there is no suffix to match, and without a node there is no NE to search.
		if (name == null || name.indexOf('-') < 0 || node == null) {
			return null;
		}
		// The suffix from the first '-' on, including it, becomes a LIKE pattern. FTP name
		// ODU2-1-2-3 gives %-1-2-3, which is matched against the PTPs on the node's handle.
		return tp("t.NEID = :neId AND t.TPTYPE = :ptp AND t.TPNATIVENAME LIKE :port",
				params("neId", node.getHandle(), "ptp", TPType.TptPtp.ordinal(), "port", "%" + name.substring(name.indexOf('-'))));
	}

	@Override
	public String getPackName(long value) {
		// LEFT JOIN keeps TPs that have no equipment. COALESCE prefers the equipment's card name
		// and falls back to the TP's own; the result is null when the TP is absent.
		return first(jdbcTemplate.queryForList("SELECT COALESCE(e.CARDNAME, t.TPCARDNAME) FROM TP t LEFT JOIN EQUIPMENT e"
				+ " ON e.EQUIPID = t.EQUIPID WHERE t.TPID = :tpId", params("tpId", value), String.class));
	}

	@Override
	public String getPackName(Long value) {
		return value == null ? null : getPackName(value.longValue());
	}

	/** The classification of a port (name, NE version, NE model, card) by the card capability service. */
	@Override
	public String getPortClassifier(String tpName, String neVersion, String neModel, String cardName) {
		// The arguments are reordered into model, version and card for the context; the TP name
		// goes to the provider separately.
		return capabilityProvider.getPortClassification(cardContext(neModel, neVersion, cardName), tpName);
	}

	@Override
	public OtnTp getPtpByNameAndNeId(String name, int neId) {
		return tp("t.TPNATIVENAME = :name AND t.NEID = :neId AND t.TPTYPE = :ptp", params("name", name, "neId", neId, "ptp",
				TPType.TptPtp.ordinal()));
	}

	@Override
	public OtnTp getPtpByOtnTp(OtnTp otnTp) {
		return otnTpUtil.getPtpByOtnTp(otnTp);
	}

	/** A parameter of the equipment behind a PTP, as the SNA inventory holds it. */
	@Override
	public String getSnaEquipmentAttributeValueForTP(long ptpId, String ptpName, String attributeName) {
		// ptpName appears only in this log; the query below uses just the TP id and the attribute
		// name.
		log.debug("getSnaEquipmentAttributeValueForTP ptp {} ({}) attribute {}", ptpId, ptpName, attributeName);
		return first(jdbcTemplate.queryForList("SELECT PARAMETERVALUE FROM SNA_TPPARAMETERS WHERE TPID = :tpId AND PARAMETERNAME = :name",
				params("tpId", ptpId, "name", attributeName), String.class));
	}

	/** The connections on the TP group of a TP. */
	@Override
	public int getSncCountOnTpGroupByTpId(Long value) {
		// Counts the distinct connections that have a component whose source or sink TP shares the
		// given TP's group. A TP with no group compares = NULL and counts 0. COUNT always returns
		// one row, so queryForObject gets exactly one.
		Integer count = jdbcTemplate.queryForObject("SELECT COUNT(DISTINCT c.CONNECTIONID) FROM NCCOMPONENT c JOIN TP t"
				+ " ON t.TPID = c.SRCTPID OR t.TPID = c.SINKTPID WHERE t.TPGROUPID = (SELECT g.TPGROUPID FROM TP g WHERE g.TPID = :tpId)",
				params("tpId", value), Integer.class);
		// Guards the unboxing to int.
		return count == null ? 0 : count;
	}

	@Override
	public OtnBaseTpcomponent getTpComponent(long tpId, int rate) {
		return first(jdbcTemplate.query("SELECT * FROM BASETPCOMPONENT WHERE TPID = :tpId AND COMPONENTRATE = :rate",
				params("tpId", tpId, "rate", rate), new OtnFieldRowMapper<>(OtnBaseTpcomponent.class)));
	}

	@Override
	public OtnTpParameter getTpParameterByTpIdConnIdParamName(long tpId, int connId, int paramName) {
		return first(jdbcTemplate.query("SELECT NETWORKPARAMETERVALUE, PARAMETERNAME FROM TPPARAMETERS WHERE TPID = :tpId"
				+ " AND CONNECTIONID = :connId AND PARAMETERNAME = :name", params("tpId", tpId, "connId", connId, "name", paramName),
				new OtnFieldRowMapper<>(OtnTpParameter.class)));
	}

	@Override
	public List<OtnTp> getUnclassifiedPtpAndFtpByNeId(Long neId, List<TPType> tpTypes) {
		// TP types are stored as their TPType ordinals.
		List<Integer> types = tpTypes.stream().map(TPType::ordinal).collect(Collectors.toList());
		// CLASSIFICATION IS NULL selects the TPs that have not been classified yet.
		return tps("t.NEID = :neId AND t.CLASSIFICATION IS NULL AND t.TPTYPE IN (:types)", params("neId", neId, "types", types));
	}

	/**
	 * The single fiber flex grid value (Blue, Red or NA) of each of the two ports, from its TP parameter, under
	 * "networkparametervalue", with its "status": 1 when the port holds the parameter, 0 when it does not.
	 */
	@Override
	public Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(long firstTpId, long secondTpId) {
		Map<Long, Map<String, Object>> values = new HashMap<>();
		// Both TPs run the same query. Equal ids write the same key twice, so the map then holds
		// one entry.
		for (long tpId : new long[] { firstTpId, secondTpId }) {
			List<String> rows = jdbcTemplate.queryForList("SELECT NETWORKPARAMETERVALUE FROM TPPARAMETERS WHERE TPID = :tpId AND PARAMETERNAME = :name",
					params("tpId", tpId, "name", TPBrowserHelper.SINGLE_FIBER_FLEXGRID_RECEIVE), String.class);
			Map<String, Object> tx = new HashMap<>();
			tx.put("status", rows.isEmpty() ? 0 : 1);
			// Null when the port has no row. TP 7 holding Blue and TP 8 holding nothing give {7:
			// status 1, Blue} and {8: status 0, null}.
			tx.put("networkparametervalue", first(rows));
			values.put(tpId, tx);
		}
		return values;
	}

	@Override
	public Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(long firstTpId, Long secondTpId) {
		// secondTpId must not be null, because it is unboxed.
		return getValidateTxValuesForSFFlexGrid(firstTpId, secondTpId.longValue());
	}

	@Override
	public Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(Long firstTpId, long secondTpId) {
		// firstTpId must not be null, because it is unboxed.
		return getValidateTxValuesForSFFlexGrid(firstTpId.longValue(), secondTpId);
	}

	@Override
	public Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(Long firstTpId, Long secondTpId) {
		// Both ids must be non-null; unboxing a null throws NullPointerException.
		return getValidateTxValuesForSFFlexGrid(firstTpId.longValue(), secondTpId.longValue());
	}

	@Override
	public String getVersion(long value) {
		OtnNode node = otnNodeUtil.getOtnNodeByHandle(value);
		return node == null ? null : node.getSoftwareversion();
	}

	/** Whether a port of an NE is an end of a 3R (regenerator) of the ASON view. */
	@Override
	public boolean in3RViewRate(long neId, String portName, String rate) {
		log.debug("in3RViewRate ne {} port {} rate {}", neId, portName, rate);
		// Joins each 3R row to the TP at its A or Z port; rate is only logged, never filtered on.
		Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ASON_THREER r JOIN TP t ON t.TPID = r.APORTID OR t.TPID = r.ZPORTID"
				+ " WHERE t.NEID = :neId AND t.TPNATIVENAME = :name", params("neId", neId, "name", portName), Integer.class);
		return count != null && count > 0;
	}

	@Override
	public boolean isBBoxPort(OtnTp otnTp) {
		// The null check on the NE id comes before unboxing into getNeModel; a node without a
		// model gives false.
		return otnTp.getNeid() != null && BBOX_NE.equalsIgnoreCase(getNeModel(otnTp.getNeid()));
	}

	@Override
	public boolean isClientPort(String value) {
		return otnTpUtil.isClientPort(value);
	}

	@Override
	public boolean isNNIClientPort(String value) {
		return capabilityProvider.isNNIClientPort(value);
	}

	@Override
	public boolean isPortOnFilterPack(OtnTp otnTp) {
		return cardUtils.isAWdmFilterCard(otnTp.getTpcardname());
	}

	@Override
	public boolean isPortOnProtectionPack(OtnTp otnTp) {
		return cardUtils.isLineSideProtectionPack(otnTp.getTpcardname());
	}

	/** Whether the TP is on the ODU pool pack (slot 71). */
	@Override
	public boolean isTpPartOfOduPoolPack(String value) {
		// Looks for -71- anywhere in the name: 1-71-2 matches, 1-710-2 does not. value must not be
		// null.
		return value.contains(POOL_PACK_SLOT + "-");
	}

	/** Whether the TP is on the ODU virtual plane: an ODUPOOL port or a port of slot 71. */
	@Override
	public boolean isTpPartOfOduPool(String value) {
		// ODUPOOL-3 matches by its prefix; 1-71-2 matches by the slot text.
		return value.startsWith(ODU_POOL) || value.contains(POOL_PACK_SLOT);
	}

	/** The end point for a TP: a copy of the given one that names the TP and its PTP. */
	@Override
	public EndPoint mapOtnTpToGreEndPoint(OtnTp otnTp, EndPoint template) {
		// Builds a new end point and leaves the template unchanged; only the NE label, the NPR NE
		// id and the port rate come from the template.
		EndPoint endPoint = new EndPoint();
		endPoint.setNeLabel(template.getNeLabel());
		endPoint.setNprNeId(template.getNprNeId());
		endPoint.setOtnNodeHandle(otnTp.getNeid());
		endPoint.setPortId(otnTp.getTpid());
		endPoint.setPtpId(otnTp.getPtpid());
		endPoint.setCtpLabel(otnTp.getTpnativename());
		OtnTp ptp = getPtpByOtnTp(otnTp);
		// Falls back to the TP's own name when no PTP is found.
		endPoint.setPhysPortLabel(ptp == null ? otnTp.getTpnativename() : ptp.getTpnativename());
		endPoint.setCardType(otnTp.getTpcardname());
		endPoint.setEquipId(otnTp.getEquipid());
		endPoint.setFrequency(otnTp.getFrequency());
		endPoint.setPortRate(template.getPortRate());
		return endPoint;
	}

	/** Locks the rows of the TPs and of the TPs under the given PTPs. */
	@Override
	public void selectForUpdateByTpIdsOrPtpIds(List<Long> list) {
		// The returned ids are thrown away; the statement only takes row locks. FOR UPDATE holds
		// them until the current transaction ends, so the call must run inside the transaction
		// that later updates those rows.
		jdbcTemplate.queryForList("SELECT TPID FROM TP WHERE TPID IN (:ids) OR PTPID IN (:ids) FOR UPDATE", params("ids", list), Long.class);
	}

	@Override
	public int updateTpClassificationByTpList(List<OtnTp> list) {
		int updated = 0;
		for (OtnTp tp : list) {
			// Runs one UPDATE per TP and adds up the affected-row counts: 3 TPs, one of which has
			// no row, give 2.
			updated += jdbcTemplate.update("UPDATE TP SET CLASSIFICATION = :classification WHERE TPID = :tpId",
					params("classification", tp.getClassification(), "tpId", tp.getTpid()));
		}
		return updated;
	}

	/**
	 * Context for the card capability provider, built from NE model, software version and card
	 * name.
	 */
	private static CardContext cardContext(String model, String version, String card) {
		return new CardContextBuilder().setModel(model).setVersion(version).setCard(card).createCardContext();
	}

	private OtnTp tp(String where, Map<String, Object> params) {
		// With no ORDER BY, the database decides which row comes first when several match.
		return first(tps(where, params));
	}

	private List<OtnTp> tps(String where, Map<String, Object> params) {
		return jdbcTemplate.query(SELECT_TP + where, params, TP_MAPPER);
	}

	/**
	 * Pairs alternating names and values: params("a", 1, "b", 2) gives {a=1, b=2}. An odd count
	 * throws ArrayIndexOutOfBoundsException and a later duplicate name wins. Null values are
	 * allowed, unlike with Map.of.
	 */
	private static Map<String, Object> params(Object... namesAndValues) {
		Map<String, Object> params = new HashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return params;
	}

	private static <T> T first(List<T> rows) {
		// Rows after the first are ignored.
		return rows.isEmpty() ? null : rows.get(0);
	}
}
