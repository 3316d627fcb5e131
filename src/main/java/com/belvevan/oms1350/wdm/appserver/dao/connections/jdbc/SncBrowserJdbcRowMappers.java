package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncAttributeDO;
import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncParameterDO;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiFixedXcData;
import com.belvevan.oms1350.wdm.rest.model.XCObject;
import com.belvevan.oms1350.wdm.rest.model.YcableNCDetails;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

/**
 * Row mappers of the SNC (cross-connection) browser queries. The SNC list mappers read the
 * columns of the SNC list queries (the SNC, its in-use connection, and the A/Z end points of its
 * first and second components under the aliases a*, z*, a2*, z2*); a column a query does not
 * select is left at its default. The other mappers map the selected columns to the properties of
 * the same name (case and underscores ignored) or to the aliases of their query.
 */
public final class SncBrowserJdbcRowMappers {

	/**
	 * Holds only static factories; the private constructor keeps it from being instantiated.
	 */
	private SncBrowserJdbcRowMappers() {
	}

	/** For the SNC list queries, main and opsa columns alike. */
	public static RowMapper<OtnSnc> getOtnSncMapper() {
		return (rs, rowNum) -> otnSnc(rs);
	}

	/** For the SNC list of the uncommissioned SNCs (table ucsnc). */
	public static RowMapper<OtnSnc> getOtnSncMapperUC() {
		// Same mapping as getOtnSncMapper; columns the ucsnc query lacks stay at their defaults.
		return (rs, rowNum) -> otnSnc(rs);
	}

	/** The SNC list with the OPSA revertive mode and wait-to-restore time as SNC parameters. */
	public static RowMapper<OtnSnc> getOtnSncOpsaMapper() {
		return (rs, rowNum) -> {
			OtnSnc snc = otnSnc(rs);
			Set<String> cols = columns(rs);
			String revertive = string(rs, cols, "OPSAREVERTIVEMODEVALUE");
			String wtr = string(rs, cols, "OPSAWAITTORESTOREVALUE");
			// A parameter is put only when its column is selected and non-null, so an absent
			// column leaves any existing entry untouched.
			if (revertive != null) {
				snc.getSncParameters().put("reversionMode", revertive);
			}
			if (wtr != null) {
				snc.getSncParameters().put("wtrTime", wtr);
			}
			return snc;
		};
	}

	public static RowMapper<OtnSncAttributeDO> getOtnSncAttributeMapper() {
		return BeanPropertyRowMapper.newInstance(OtnSncAttributeDO.class);
	}

	/** Columns sncid, parametername (the parameter's number) and parametervalue. */
	public static RowMapper<OtnSncParameterDO> getOtnSncParamMapper() {
		return (rs, rowNum) -> {
			OtnSncParameterDO param = new OtnSncParameterDO();
			param.setSncId(rs.getLong("SNCID"));
			param.setParamNameNum(rs.getInt("PARAMETERNAME"));
			param.setParamValueStr(rs.getString("PARAMETERVALUE"));
			return param;
		};
	}

	public static RowMapper<NbiFixedXcData> getOtnFixedXcDataMapper() {
		return BeanPropertyRowMapper.newInstance(NbiFixedXcData.class);
	}

	public static RowMapper<XCObject> getXcObjectMapper() {
		return BeanPropertyRowMapper.newInstance(XCObject.class);
	}

	/** The NC component (nc*) and SNC component (snc*) columns of the Y-cable port query. */
	public static RowMapper<YcableNCDetails> getYcableNcMapper() {
		return (rs, rowNum) -> {
			YcableNCDetails d = new YcableNCDetails();
			d.setNccid(rs.getInt("NCCID"));
			d.setNcid(rs.getInt("NCID"));
			d.setSrcTpId(rs.getInt("NCSRCTPID"));
			d.setSrcTpName(rs.getString("NCSRCTPNAME"));
			d.setSinkTpId(rs.getInt("NCSINKTPID"));
			d.setSinkTpName(rs.getString("NCSINKTPNAME"));
			d.setSncPtpId(rs.getInt("SNCPTPID"));
			d.setSncSrcTpId(rs.getInt("SNCSRCTPID"));
			d.setSncSinkTpId(rs.getInt("SNCSINKTPID"));
			d.setSncShape(rs.getInt("SNCSHAPE"));
			return d;
		};
	}

	/**
	 * The column set is read from the metadata on every row. SNCID alone is read unchecked: a
	 * query without it throws SQLException, and a null gives 0.
	 */
	private static OtnSnc otnSnc(ResultSet rs) throws SQLException {
		Set<String> cols = columns(rs);
		OtnSnc snc = new OtnSnc();
		// (int) of the parsed double truncates toward zero: "12.9" gives 12. Values beyond the int
		// range clamp to Integer.MAX_VALUE or MIN_VALUE.
		snc.setTotalRecordCount((int) number(rs, cols, "CNT"));
		snc.setId(rs.getLong("SNCID"));
		snc.setUserLabel(string(rs, cols, "USERLABEL"));
		snc.setIsFixed((int) number(rs, cols, "ISFIXED"));
		snc.setAccessControlDomain(string(rs, cols, "NADSTRING"));
		snc.setConnRate((int) number(rs, cols, "LAYERRATE"));
		snc.setDir(string(rs, cols, "DIRECTIONALITY"));
		snc.setSncType((int) number(rs, cols, "SNCTYPE"));
		// A double narrows to short through int, so it wraps: 40000 gives -25536.
		snc.setSncState((short) number(rs, cols, "SNCSTATE"));
		snc.setSpectrumWidth(number(rs, cols, "SPECTRUMWIDTH"));
		snc.setFrequency(string(rs, cols, "FREQUENCY"));
		snc.setGuardBand((int) number(rs, cols, "GUARDBAND"));
		snc.setUsageLabel(string(rs, cols, "USAGELABEL"));
		snc.setSncDomain((short) number(rs, cols, "SNCDOMAIN"));
		snc.setPayloadTreatment(string(rs, cols, "PAYLOADTREATMENT"));
		snc.setUsedResources(string(rs, cols, "USEDRESOURCES"));
		snc.setCrossConnectionType(string(rs, cols, "XCTYPE"));
		// Long values pass through a double and stay exact only up to 2^53.
		snc.setUcSncCreationTime((long) number(rs, cols, "UCSNCCREATIONTIME"));
		snc.setInUseNcId((int) number(rs, cols, "INUSENCID"));
		snc.setInUseNcName(string(rs, cols, "INUSENCNAME"));
		snc.setInUseNcCreationTime((long) number(rs, cols, "INUSENCCREATIONTIME"));
		snc.setNcObjectType(string(rs, cols, "NCOBJECTTYPE"));
		snc.setSncGroupId((long) number(rs, cols, "SNCGROUPID1"));
		snc.setClientSignalType(string(rs, cols, "APTPSIGTYPE"));
		// APTPSIGTYPE is both the client signal type and the A1 end's signal type; A2 and Z2 get
		// no signal type.
		snc.setA1TPData(tpData(rs, cols, "A", string(rs, cols, "APTPSIGTYPE")));
		snc.setZ1TPData(tpData(rs, cols, "Z", string(rs, cols, "ZPTPSIGTYPE")));
		snc.setA2TPData(tpData(rs, cols, "A2", null));
		snc.setZ2TPData(tpData(rs, cols, "Z2", null));
		return snc;
	}

	/** The end point of the columns with the prefix (A, Z, A2, Z2): neid, nename, nodeid, nodename, tpid, tpname, tpdisplaylabel, tprate. */
	private static TPData tpData(ResultSet rs, Set<String> cols, String prefix, String signalType) throws SQLException {
		TPData tp = new TPData();
		tp.setNeId((long) number(rs, cols, prefix + "NEID"));
		tp.setNeName(string(rs, cols, prefix + "NENAME"));
		tp.setNodeId((long) number(rs, cols, prefix + "NODEID"));
		tp.setNodeName(string(rs, cols, prefix + "NODENAME"));
		tp.setTpId((long) number(rs, cols, prefix + "TPID"));
		tp.setTpName(string(rs, cols, prefix + "TPNAME"));
		tp.setTpDisplayLabel(string(rs, cols, prefix + "TPDISPLAYLABEL"));
		tp.setLayerRate((int) number(rs, cols, prefix + "TPRATE"));
		tp.setSignalType(signalType);
		return tp;
	}

	/**
	 * Labels, not column names, so query aliases count. They are upper-cased so that the
	 * upper-case lookups below match whatever case the driver reports. Metadata indices start at
	 * 1.
	 */
	private static Set<String> columns(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		Set<String> cols = new HashSet<String>();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			cols.add(md.getColumnLabel(i).toUpperCase());
		}
		return cols;
	}

	private static String string(ResultSet rs, Set<String> cols, String col) throws SQLException {
		return cols.contains(col) ? rs.getString(col) : null;
	}

	/** The column's number; 0 when the query has no such column, its value is null or not a number. */
	private static double number(ResultSet rs, Set<String> cols, String col) throws SQLException {
		String value = string(rs, cols, col);
		if (value == null) {
			return 0;
		}
		// Leading and trailing blanks are trimmed; any other unparsable text, such as "n/a",
		// yields 0 rather than an exception.
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
