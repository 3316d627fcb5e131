package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.adaptor.eqm.OtnEqmAdaptor;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapper;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapperEnh;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeInfo;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPort;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPortEnh;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTLRepeaterData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopoLinkPort;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopoLinkPortFourEndA;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopoLinkPortFourEndZ;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLink;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.npt.CapacityObject;
import com.belvevan.oms1350.wdm.common.model.npt.LLDPParametersHolder;
import com.belvevan.oms1350.wdm.common.model.npt.NPTAsonNPAs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTCepEligibleLayers;
import com.belvevan.oms1350.wdm.common.model.npt.NPTChannel;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnectionWithRoute;
import com.belvevan.oms1350.wdm.common.model.npt.NPTDiversityGrp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTFtp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaAsonlinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaTeLinkSrgs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaTelinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfds;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsDBMap;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsDBMapLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsEnhImpairmentEntry;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsEnhImpairmentEntryLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsImpairmentEntry;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsImpairmentEntryLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsWaveLengthSet;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsWaveLengthSetLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalConnFiberDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPotentialCtps;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProtectionGroup;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRepeaterNEData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRoute;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncProtectionGroup;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncRestorationConstraintsData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncRouteData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgTelinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrglinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLinkOTDRFiberDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTUuid;
import com.belvevan.oms1350.wdm.common.model.npt.NPTXCData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTXCPort;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.nokia.nfmt.npt.model.AsonNeIDMap;
import com.nokia.nfmt.npt.model.ConnectionPortInfo;
import com.nokia.nfmt.npt.model.FlexGridParams;
import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.nfmt.npt.model.OpticalConnectivityMtx;
import com.nokia.nfmt.npt.model.OtsLineCardConnectivity;
import com.nokia.nfmt.npt.model.OtsOppositePortPair;
import com.nokia.nfmt.npt.model.WdmConnectionCurrentRouteInfo;
import com.nokia.nfmt.npt.model.WdmConnectionRouteInfo;
import com.nokia.nfmt.npt.model.WdmInfraConnServerPhysicalPortInfo;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConfigurationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConnecTechnology;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TrailUsage;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TunnelType;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.json.JSONArray;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.transaction.annotation.Transactional;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {
	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

	@Autowired
	OtnEqmAdaptor eqmAdaptor;

	OmsAppSystemParameters systemParams;
	private static final String SNC_PRTROLE_WORKING = "Working";
	private static final String SNC_PRTROLE_PROTECTION = "Protection";
	protected static final String NL = "\n";

	/**
	 * Row cap for queries, adjustable through the setter; defaults to 300000.
	 */
	private int maxRows = 300000;

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	@Autowired
	@Qualifier("otnSysParamProperties")
	public void setSystemParams(OmsAppSystemParameters params) {
		this.systemParams = params;
	}

	public OmsAppSystemParameters getSystemParams() {
		return systemParams;
	}

	/**
	 * Copies the route and server-link columns directly into the fields; unlike the other mappers,
	 * a read error here propagates to the caller.
	 */
	private RowMapper<RouteServerLinkInfoDO> routeLinkRowMapper = new RowMapper<RouteServerLinkInfoDO>() {
		@Override
		public RouteServerLinkInfoDO mapRow(ResultSet rs, int rownum) throws SQLException {
			RouteServerLinkInfoDO rtServerLink = new RouteServerLinkInfoDO();
			rtServerLink.connectionId = rs.getLong("connectionid");
			rtServerLink.connectionName = rs.getString("connectionname");
			rtServerLink.lccomponentId = rs.getLong("lccomponentid");
			rtServerLink.routecomponentId = rs.getLong("routecomponentid");
			rtServerLink.routeComponentType = rs.getShort("routecomponenttype");
			rtServerLink.routeProtectionType = rs.getShort("routeprotectiontype");
			rtServerLink.serverLinkId = rs.getLong("hoserverid");
			rtServerLink.serverLinkName = rs.getString("serverlinkname");
			return rtServerLink;
		}
	};

	private RowMapper<NPTPortEnh> nptPortRowMapper = new RowMapper<NPTPortEnh>() {
		@Override
		public NPTPortEnh mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTPortEnh port = new NPTPortEnh();
			// Any failure while reading a column is logged and swallowed, so the row is still
			// returned with the fields read so far and the rest left at their defaults.
			try {
				port.setOtnNeid(rs.getString("neid"));
				port.setNeName(rs.getString("nename"));
				port.setPortName(rs.getString("portName"));
				port.setPortRate(rs.getString("portrate"));
				port.setSignalType(rs.getString("signalType"));
				port.setPortNumber(rs.getString("portNum"));
				port.setCardMode(rs.getString("cardMode"));
				port.setPrimaryState(rs.getString("primaryState"));
				port.setSecondaryState(rs.getString("secondaryState"));
				port.setCardName(rs.getString("cardname"));

				port.setFrequency(rs.getString("frequency"));
				port.setFectype(rs.getString("fecType"));
				port.setTransmissionMode(rs.getString("transmissionMode"));
				port.setPhaseEncoding(rs.getString("phaseEncoding"));
				port.setEncoding(rs.getString("encoding"));
				port.setWaveShape(rs.getString("waveShape"));
				port.setUserLabel(rs.getString("userLabel"));

				port.setPortIndex(rs.getString("portindex"));

				port.setBaseLineReasonOpt(rs.getString("baseLineReasonOpt"));
				port.setBaseLineReasonOpr(rs.getString("baseLineReasonOpr"));
				port.setBaseLineValueOpt(rs.getString("baseLineValueOpt"));
				port.setBaseLineValueOpr(rs.getString("baseLineValueOpr"));
				port.setBaseLineTimeOpt(rs.getString("baseLineTimeOpt"));
				port.setBaseLineTimeOpr(rs.getString("baseLineTimeOpr"));

				port.setTransmitPower(rs.getString("transmitPower"));
				port.setReceivePower(rs.getString("receivePower"));

				port.setTpId(rs.getString("tpId"));

			}
			catch (Exception e) {
				log.error("Exception caught in physicalports : ", e);
			}
			return port;
		}
	};

	private RowMapper<NPTNeInfo> neInfoRowMapper = new RowMapper<NPTNeInfo>() {
		@Override
		public NPTNeInfo mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTNeInfo neInfo = new NPTNeInfo();
			try {

				neInfo.setNeName(rs.getString("name"));
				// A null handle is read as 0 by getLong, so a missing id shows up as 0 rather than
				// null.
				neInfo.setNeId(rs.getLong("handle"));
			}
			catch (Exception e) {
				log.error("Exception caught mapping neInfo", e);
			}
			return neInfo;
		}
	};

	private RowMapper<NPTNeIdMapper> neIdRowMapper = new RowMapper<NPTNeIdMapper>() {
		@Override
		public NPTNeIdMapper mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTNeIdMapper neInfo = new NPTNeIdMapper();
			try {

				neInfo.setNeName(rs.getString("userlabel"));
				neInfo.setOtnNeId(rs.getLong("otnneid"));
				neInfo.setNprNodeId(rs.getLong("nprnodeid"));
				neInfo.setNprNeId(rs.getLong("nprneid"));
				neInfo.setEmlNeId(rs.getLong("emlneid"));
				neInfo.setEmlNeGroupId(rs.getLong("emlnegroupid"));
				neInfo.setCtrlPlaneDomainId(rs.getLong("controlplanedomid"));
				neInfo.setAsonCtrlPlaneType(rs.getLong("ctrlplanetype"));
				neInfo.setNeVersion(rs.getString("nativeversion"));

			}
			catch (Exception e) {
				log.error("Exception caught mapping neInfo", e);
			}
			return neInfo;
		}
	};

	/**
	 * Same columns as the plain NE id mapper plus the logical node fields, so the query feeding it
	 * must also select logicalnodeid, layertype and logicalnodename.
	 */
	private RowMapper<NPTNeIdMapper> logicalNeIdRowMapper = new RowMapper<NPTNeIdMapper>() {
		@Override
		public NPTNeIdMapper mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTNeIdMapper neInfo = new NPTNeIdMapper();
			try {

				neInfo.setNeName(rs.getString("userlabel"));
				neInfo.setOtnNeId(rs.getLong("otnneid"));
				neInfo.setNprNodeId(rs.getLong("nprnodeid"));
				neInfo.setNprNeId(rs.getLong("nprneid"));
				neInfo.setEmlNeId(rs.getLong("emlneid"));
				neInfo.setEmlNeGroupId(rs.getLong("emlnegroupid"));
				neInfo.setCtrlPlaneDomainId(rs.getLong("controlplanedomid"));
				neInfo.setAsonCtrlPlaneType(rs.getLong("ctrlplanetype"));
				neInfo.setNeVersion(rs.getString("nativeversion"));
				neInfo.setLogicalNodeId(rs.getLong("logicalnodeid"));
				neInfo.setLayerType(rs.getInt("layertype"));
				neInfo.setLogicalNodeName(rs.getString("logicalnodename"));

			}
			catch (Exception e) {
				log.error("Exception caught mapping neInfo", e);
			}
			return neInfo;
		}
	};

	/**
	 * Reads only the id columns; control plane fields and version are not set for this variant.
	 */
	private RowMapper<NPTNeIdMapperEnh> neIdRowMapperEpt = new RowMapper<NPTNeIdMapperEnh>() {
		@Override
		public NPTNeIdMapperEnh mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTNeIdMapperEnh neInfo = new NPTNeIdMapperEnh();
			try {

				neInfo.setNeName(rs.getString("userlabel"));
				neInfo.setOtnNeId(rs.getLong("otnneid"));
				neInfo.setNprNodeId(rs.getLong("nprnodeid"));
				neInfo.setNprNeId(rs.getLong("nprneid"));
				neInfo.setEmlNeId(rs.getLong("emlneid"));
				neInfo.setEmlNeGroupId(rs.getLong("emlnegroupid"));

			}
			catch (Exception e) {
				log.error("Exception caught neInfo Enh", e);
			}
			return neInfo;
		}
	};

	/**
	 * Builds a two-ended connection: the second A and Z ends are always blank, state is fixed to
	 * Commissioned and null text columns become empty strings so callers need not check for null.
	 */
	private RowMapper<NPTConnection> connRowMapper = new RowMapper<NPTConnection>() {
		@Override
		public NPTConnection mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTConnection nptConn = new NPTConnection();
			try {
				// aEnd
				NPTPort aEnd = new NPTPort();
				aEnd.setNEName(rs.getString("anename"));
				aEnd.setPortName(rs.getString("atpname"));
				// The single channel column is copied to both ends, since the row carries one
				// channel for the whole connection.
				if (rs.getString("channel") != null) {
					aEnd.setChannel(rs.getString("channel"));
				}
				else {
					aEnd.setChannel("");
				}

				// Both ends share the one portrate column of the row.
				aEnd.setPortRate(rs.getString("portrate"));
				nptConn.setA1End(aEnd);

				// zend
				NPTPort zEnd = new NPTPort();
				zEnd.setNEName(rs.getString("znename"));
				zEnd.setPortName(rs.getString("ztpname"));
				if (rs.getString("channel") != null) {
					zEnd.setChannel(rs.getString("channel"));
				}
				else {
					zEnd.setChannel("");
				}
				zEnd.setPortRate(rs.getString("portrate"));
				nptConn.setZ1End(zEnd);

				// a2End and z2End are left empty
				NPTPort a2End = new NPTPort();
				a2End.setNEName("");
				a2End.setPortName("");
				a2End.setChannel("");
				a2End.setPortRate("");
				nptConn.setA2End(a2End);

				NPTPort z2End = new NPTPort();
				z2End.setNEName("");
				z2End.setPortName("");
				z2End.setChannel("");
				z2End.setPortRate("");
				nptConn.setZ2End(z2End);

				if (rs.getString("connname") != null) {
					nptConn.setConnectionName(rs.getString("connname"));
				}
				else {
					nptConn.setConnectionName("");
				}

				nptConn.setComment("");

				if (rs.getString("demandname") != null) {
					nptConn.setDemandName(rs.getString("demandname"));
				}
				else {
					nptConn.setDemandName("");
				}

				if (rs.getString("oduname") != null) {
					nptConn.setOduName(rs.getString("oduname"));
				}
				else {
					nptConn.setOduName("");
				}

				if (rs.getString("odurate") != null) {
					nptConn.setOduRate(rs.getString("odurate"));
				}
				else {
					nptConn.setOduRate("");
				}

				if (rs.getString("servername") != null) {
					nptConn.setServerName(rs.getString("servername"));
				}
				else {
					nptConn.setServerName("");
				}

				if (rs.getString("demandrate") != null) {
					nptConn.setDemandRate(rs.getString("demandrate"));
				}
				else {
					nptConn.setDemandRate("");
				}

				nptConn.setConnectionState("Commissioned");
				nptConn.setRouteId("");

			}
			catch (Exception e) {
				log.error("Exception caught in getTopologicaLinksOnDemand", e);
			}
			return nptConn;
		}
	};

	private RowMapper<NPTTLRepeaterData> tlRepeaterDataRowMapper = new RowMapper<NPTTLRepeaterData>() {
		@Override
		public NPTTLRepeaterData mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTTLRepeaterData repeaterData = new NPTTLRepeaterData();
			try {
				repeaterData.setConnectId(rs.getString("CONNECTID"));
				repeaterData.setPrtUserLabel(rs.getString("PRTUSERLABEL"));
				repeaterData.setDirection(rs.getString("DIRECTION"));
				repeaterData.setSlteUserLabel(rs.getString("SLTEUSERLABEL"));
			}
			catch (Exception e) {
				log.error("Exception caught while getting repeaterData ", e);
			}
			return repeaterData;
		}
	};

	/**
	 * Maps one topological link row; when given a map, it also collects the TP ids of OTS links
	 * into it as a side effect of mapping, so the caller must pass a mutable map.
	 */
	private class TopologicalLinkRowMapper implements RowMapper<NPTTopologicalLink> {

		private Map<String, Set<String>> phyConnTpidMap;
		
		TopologicalLinkRowMapper(Map<String, Set<String>> phyconnTpidMap) {
			this.phyConnTpidMap = phyconnTpidMap;
		}
		
		TopologicalLinkRowMapper() {
		}

		@Override
		public NPTTopologicalLink mapRow(ResultSet rs, int rowNum) throws SQLException {
			NPTTopologicalLink nptConn = new NPTTopologicalLink();
			try {
				// aEnd
				NPTTopoLinkPort aEnd = new NPTTopoLinkPort();
				aEnd.setNEName(rs.getString("anename"));
				aEnd.setPortName(rs.getString("atpname"));
				aEnd.setPortRate(rs.getString("portrate"));
				nptConn.setA1End(aEnd);

				// zend
				NPTTopoLinkPort zEnd = new NPTTopoLinkPort();
				zEnd.setNEName(rs.getString("znename"));
				zEnd.setPortName(rs.getString("ztpname"));
				zEnd.setPortRate(rs.getString("portrate"));
				nptConn.setZ1End(zEnd);

				NPTTopoLinkPortFourEndA a2End = new NPTTopoLinkPortFourEndA();

				// Only "1" and "0" are turned into Yes and No; null and any other value are passed
				// to the link unchanged.
				String dcmPresent = rs.getString("dcmPresent");
				if (dcmPresent != null) {
					if (dcmPresent.equals("1")) {
						dcmPresent = "Yes";
					}
					else if (dcmPresent.equals("0")) {
						dcmPresent = "No";
					}
				}
				nptConn.setDcmPresent(dcmPresent);

				if (rs.getString("ane2name") != null) {
					a2End.setNeName(rs.getString("ane2name"));
				}
				else {
					a2End.setNeName("");
				}
				if (rs.getString("atp2name") != null) {
					a2End.setPortName(rs.getString("atp2name"));
				}
				else {
					a2End.setPortName("");
				}

				// The second-end rate reuses the shared portrate column, but only when the second
				// TP exists, so a link with no second A end gets an empty rate instead of the main
				// one.
				if ((rs.getString("atp2name") != null) && (rs.getString("portrate") != null)) {
					a2End.setPortRate(rs.getString("portrate"));
				}
				else {
					a2End.setPortRate("");
				}

				nptConn.setA2End(a2End);

				NPTTopoLinkPortFourEndZ z2End = new NPTTopoLinkPortFourEndZ();
				if (rs.getString("zne2name") != null) {
					z2End.setNeName(rs.getString("zne2name"));
				}
				else {
					z2End.setNeName("");
				}
				if (rs.getString("ztp2name") != null) {
					z2End.setPortName(rs.getString("ztp2name"));
				}
				else {
					z2End.setPortName("");
				}

				// Same rule as the A side: the Z second end carries portrate only when ztp2name is
				// present.
				if ((rs.getString("ztp2name") != null) && (rs.getString("portrate") != null)) {
					z2End.setPortRate(rs.getString("portrate"));
				}
				else {
					z2End.setPortRate("");
				}

				nptConn.setZ2End(z2End);

				if (rs.getString("connname") != null) {
					nptConn.setConnectionName(rs.getString("connname"));
				}
				else {
					nptConn.setConnectionName("");
				}

				nptConn.setComment("");

				// Latency, service state and operational state are copied as-is and may be null,
				// unlike the neighbouring text fields.
				nptConn.setOtnLatency(rs.getString("otnLatency"));

				if (rs.getString("allpathcost") != null) {
					nptConn.setAllocationCost(rs.getString("allpathcost"));
				}
				else {
					nptConn.setAllocationCost("");
				}

				if (rs.getString("connectionrate") != null) {
					nptConn.setConnectionRate(rs.getString("connectionrate"));
				}
				else {
					nptConn.setConnectionRate("");
				}

				if (rs.getString("direction") != null) {
					if (rs.getString("direction").equalsIgnoreCase("2")) {
						nptConn.setDirection("bidirectional");
					}
					else {
						// A raw direction of "1" is still reported as bidirectional when the link
						// is OTS and its two ends sit on different NEs; "2" is always
						// bidirectional and any other non-null value passes through unchanged.
						if (rs.getString("direction").equalsIgnoreCase("1") && !rs.getString("anename").equalsIgnoreCase(rs.getString("znename")) && "OTS".equalsIgnoreCase(rs.getString("connectionrate"))) {
							nptConn.setDirection("bidirectional");
						}
						else {
							if (rs.getString("direction").equalsIgnoreCase("1")) {
								nptConn.setDirection("unidirectional");
							}
							else {
								nptConn.setDirection(rs.getString("direction"));
							}
						}
					}
				}
				else {
					nptConn.setDirection("");
				}

				if (rs.getString("connectionstate") != null) {
					// Only connection states "2" and "9" count as Commissioned; every other value,
					// and null, maps to UnCommissioned.
					if (!rs.getString("connectionstate").equalsIgnoreCase("2") && !rs.getString("connectionstate").equalsIgnoreCase("9")) {
						nptConn.setConnectionState("UnCommissioned");
					}
					else {
						nptConn.setConnectionState("Commissioned");
					}
				}
				else {
					nptConn.setConnectionState("UnCommissioned");
				}

				nptConn.setServiceState(rs.getString("servicestate"));
				nptConn.setOperationalState(rs.getString("operationalstate"));
				nptConn.setNPRTLID(rs.getString("NPRTLID"));

				nptConn.setNcId(rs.getString("ncid"));

				// Set all TP ID to fill in Phy<->Conn link lookup table
				String ncid = rs.getString("ncid");
				
				// The map is filled only when this mapper was built with the one-argument
				// constructor; the no-argument form leaves it null and skips this step entirely.
				if (this.phyConnTpidMap != null) {
					// Only OTS rows with a non-null ncid are recorded, keyed by ncid; a later row
					// with the same ncid replaces the earlier set rather than merging with it.
					if ("OTS".equalsIgnoreCase(rs.getString("connectionrate")) && ncid != null) {
	
						// Null TP ids are left out of both the set and the link, so the set may
						// hold fewer than four entries or be empty while still being stored.
						Set<String> tpids = new HashSet<String>();
						String atpid = rs.getString("atpid");
						String ztpid = rs.getString("ztpid");
						String a2tpid = rs.getString("a2tpid");
						String z2tpid = rs.getString("z2tpid");
	
						if (atpid != null) {
							nptConn.setAtpid(atpid);
							tpids.add(atpid);
						}
						if (ztpid != null) {
							nptConn.setZtpid(ztpid);
							tpids.add(ztpid);
						}
						if (a2tpid != null) {
							nptConn.setA2tpid(a2tpid);
							tpids.add(a2tpid);
						}
						if (z2tpid != null) {
							nptConn.setZ2tpid(z2tpid);
							tpids.add(z2tpid);
						}
	
						phyConnTpidMap.put(ncid, tpids);
					}
				}

			}
			catch (Exception e) {
				log.error("Exception caught in alltopologicallinks ", e);
			}
			return nptConn;
		}
	}


/**
 * Builds one cross-connection per row. Any exception thrown while reading or converting a column
 * is logged and swallowed, so the caller still gets an object, filled only up to the failing
 * column. Columns after that point stay at their defaults.
 */
private RowMapper<NPTXCData> xcconnRowMapper = new RowMapper<NPTXCData>()
    {
        // The mapping order matters because of the catch-all handler. A failure in shape,
        // direction or rate parsing leaves every later field unset, while the ends assigned above
        // it are kept.
        public NPTXCData mapRow(ResultSet rs, int rownum) throws SQLException
        {
            NPTXCData nptConn = new NPTXCData();
            try
            {

                NPTXCPort aEnd = new NPTXCPort();
                NPTXCPort zEnd = new NPTXCPort();
                NPTXCPort a2End = new NPTXCPort();
                NPTXCPort z2End = new NPTXCPort();

                 //set working and protection roles when both shape components are present.

                String shpcmpnttype1 = rs.getString("shapecomponenttype1");
                String shpcmpnttype2 = rs.getString("shapecomponenttype2");

                // Roles are set only when component type 1 is exactly 1 and type 2 is exactly 2.
                // Otherwise all four ends keep their default role. A non-numeric value throws
                // NumberFormatException, and the catch below stops the mapping of this row at that
                // point.
                if(shpcmpnttype1 != null && Integer.parseInt(shpcmpnttype1) == 1 &&
                        shpcmpnttype2 != null && Integer.parseInt(shpcmpnttype2) == 2 )
                {
                    aEnd.setPortRole("Working");
                    zEnd.setPortRole("Working");
                    a2End.setPortRole("Protection");
                    z2End.setPortRole("Protection");
                }

                // Assign the first A and Z ends.
                aEnd.setNEName(rs.getString("anename"));
                aEnd.setPortName(rs.getString("atpname"));
                aEnd.setParentPortName(rs.getString("aptpname"));
                nptConn.setA1End(aEnd);

                zEnd.setNEName(rs.getString("znename"));
                zEnd.setPortName(rs.getString("ztpname"));
                zEnd.setParentPortName(rs.getString("zptpname"));
                nptConn.setZ1End(zEnd);

                // Second A and Z ends default to empty values when absent.
                if(rs.getString("a2nename") != null)
                    a2End.setNEName(rs.getString("a2nename"));
                else
                    a2End.setNEName("");


                if(rs.getString("a2tpname") != null)
                    a2End.setPortName(rs.getString("a2tpname"));
                else
                    a2End.setPortName("");


                if(rs.getString("a2ptpname") != null)
                    a2End.setParentPortName(rs.getString("a2ptpname"));
                else
                    a2End.setParentPortName("");

                nptConn.setA2End(a2End);

				if(rs.getString("z2nename") != null)
                    z2End.setNEName(rs.getString("z2nename"));
                else
                    z2End.setNEName("");


                if(rs.getString("z2tpname") != null)
                    z2End.setPortName(rs.getString("z2tpname"));
                else
                    z2End.setPortName("");


                if(rs.getString("z2ptpname") != null)
                    z2End.setParentPortName(rs.getString("z2ptpname"));
                else
                    z2End.setParentPortName("");

                nptConn.setZ2End(z2End);


                nptConn.setUserLabel(rs.getString("userlabel"));

                // Codes "2" and "1" become readable words. Any other non-null value is stored
                // as-is, and a null column leaves the direction unset.
                if( rs.getString("directionality")!= null)
                {

                    if( rs.getString("directionality").equalsIgnoreCase("2"))
                    {
                        nptConn.setDirection("bidirectional");
                    }
                    else if( rs.getString("directionality").equalsIgnoreCase("1"))
                    {
                        nptConn.setDirection("unidirectional");
                    }
                    else
                    {
                        nptConn.setDirection(rs.getString("directionality"));
                    }
                }

                if(rs.getString("rate") != null)
                {
                    int rate = Integer.parseInt(rs.getString("rate"));
                    // The numeric rate goes through Wdm_LayerRate and is stored in upper case. A
                    // non-numeric rate throws here, so none of the later columns (snc type,
                    // frequency, ids, wave keys) are set for this row.
                    nptConn.setRate(Wdm_LayerRate.from_int(rate).toInternalLayerRate().toUpperCase());
                }

                // Codes 0 to 19 map to CS_* names. Anything else, including a negative or larger
                // number, is passed through unchanged. The comparison is on the string, so "07" is
                // not matched and passes through as "07". A null column leaves the snc type unset.
                if( rs.getString("snctype")!= null)
                {

                    if( rs.getString("snctype").equalsIgnoreCase("0"))
                    {
                        nptConn.setSncType("CS_NA");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("1"))
                    {
                        nptConn.setSncType("CS_ADD_DROP_A");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("2"))
                    {
                        nptConn.setSncType("CS_ADD_DROP_Z");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("3"))
                    {
                        nptConn.setSncType("CS_INTERCONNECT");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("4"))
                    {
                        nptConn.setSncType("CS_DOUBLE_INTERCONNECT");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("5"))
                    {
                        nptConn.setSncType("CS_DOUBLE_ADD_DROP");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("6"))
                    {
                        nptConn.setSncType("CS_OPEN_ADD_DROP");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("7"))
                    {
                        nptConn.setSncType("CS_EXPLICIT");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("8"))
                    {
                        nptConn.setSncType("CS_SIMPLE");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("9"))
                    {
                        nptConn.setSncType("CS_DOUBLE_SIMPLE");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("10"))
                    {
                        nptConn.setSncType("CS_SAME_ENDED");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("11"))
                    {
                        nptConn.setSncType("CS_INTERCONNECT_W");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("12"))
                    {
                        nptConn.setSncType("CS_INTERCONNECT_P");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("13"))
                    {
                        nptConn.setSncType("CS_SAME_ENDED_SRC");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("14"))
                    {
                        nptConn.setSncType("CS_SAME_ENDED_SINK");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("15"))
                    {
                        nptConn.setSncType("CS_ADD_DROP_S");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("16"))
                    {
                        nptConn.setSncType("CS_DOUBLE_ADD_DROP_D");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("17"))
                    {
                        nptConn.setSncType("CS_DOUBLE_ADD_DROP_S_FOR_ROUTE_ONLY");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("18"))
                    {
                        nptConn.setSncType("CS_SIMPLE_DRI");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("19"))
                    {
                        nptConn.setSncType("CS_DROP_AND_CONTINUE");
                    }
                    else
                    {
                        nptConn.setSncType(rs.getString("snctype"));
                    }
                }

                nptConn.setFrequency(rs.getString("frequency"));
                nptConn.setFixedXC(rs.getString("fixedXC"));
                nptConn.setWidth(rs.getString("spectrumwidth"));
                nptConn.setGuardband(rs.getString("guardband"));
                nptConn.setUsagelabel(rs.getString("usagelabel"));
                nptConn.setConnectionName(rs.getString("inusencname"));
                nptConn.setXcId(rs.getString("xcId"));
                nptConn.setSncid(rs.getString("sncid"));
                nptConn.setZaXcId(rs.getString("zaXcId"));
                nptConn.setSncState(rs.getString("sncState"));
                // The snc id is stored twice, once as the snc id and once as the object
                // identifier, so both getters return the same value.
                nptConn.setObjectIdentifier(rs.getString("sncid"));

                // Codes 0 to 5 become display labels. Unknown codes are kept verbatim and null
                // leaves the field unset. The A-to-Z and Z-to-A configurations use the same table,
                // so a change to one should be made to both.
                if(rs.getString("waveKeyConfiguration") != null)
                {
                    if(rs.getString("waveKeyConfiguration").equalsIgnoreCase("0"))
                        nptConn.setWaveKeyConfiguration("NA");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("1"))
                        nptConn.setWaveKeyConfiguration("Auto");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("2"))
                        nptConn.setWaveKeyConfiguration("Manual");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("3"))
                        nptConn.setWaveKeyConfiguration("Unkeyed");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("4"))
                        nptConn.setWaveKeyConfiguration("Unkey Auto");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("5"))
                        nptConn.setWaveKeyConfiguration("Unkey Manual");
                    else
                        nptConn.setWaveKeyConfiguration(rs.getString("waveKeyConfiguration"));
                }

                if(rs.getString("zaWaveKeyConfiguration") != null)
                {
                    if(rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("0"))
                        nptConn.setZaWaveKeyConfiguration("NA");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("1"))
                        nptConn.setZaWaveKeyConfiguration("Auto");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("2"))
                        nptConn.setZaWaveKeyConfiguration("Manual");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("3"))
                        nptConn.setZaWaveKeyConfiguration("Unkeyed");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("4"))
                        nptConn.setZaWaveKeyConfiguration("Unkey Auto");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("5"))
                        nptConn.setZaWaveKeyConfiguration("Unkey Manual");
                    else
                        nptConn.setZaWaveKeyConfiguration(rs.getString("zaWaveKeyConfiguration"));
                }

                nptConn.setAzWaveKey1(rs.getString("azWaveKey1"));
                nptConn.setAzWaveKey2(rs.getString("azWaveKey2"));
                nptConn.setZaWaveKey1(rs.getString("zaWaveKey1"));
                nptConn.setZaWaveKey2(rs.getString("zaWaveKey2"));
                nptConn.setWaveKeyingPref(rs.getString("waveKeyingPref"));
                nptConn.setZawaveKeyingPref(rs.getString("zawaveKeyingPref"));
                nptConn.setAzDupsUnlocked(rs.getString("azDupsUnlocked"));
                nptConn.setZaDupsUnlocked(rs.getString("zaDupsUnlocked"));
            }
            catch(Exception e)
            {
                log.error("Exception in xcs ", e);
            }

            return nptConn;
        }
    };



    /**
     * Produces one ordered pair of order and port name per row. The LinkedHashMap keeps "order"
     * before "PortName" when iterated. No exception is caught here, so an SQLException reaches the
     * caller.
     */
    private RowMapper<LinkedHashMap<String, String>> photonicxcmapper = new RowMapper<LinkedHashMap<String, String>>()
    {
        public LinkedHashMap<String, String> mapRow(ResultSet rs, int rownum) throws SQLException
        {
            LinkedHashMap<String, String> attributeNameValue = new LinkedHashMap<String, String>();
            // The column is read as "ordr" but stored under the key "order".
            attributeNameValue.put("order", rs.getString("ordr"));
            attributeNameValue.put("PortName",rs.getString("portname"));

            return attributeNameValue;
        }
    };


    /**
     * Each row becomes a plain HashMap whose keys equal the column names, so key iteration order
     * is not defined. Null columns are stored as null values under their keys rather than being
     * left out.
     */
    private RowMapper<HashMap<String, String>> xcDetSyncmapper = new RowMapper<HashMap<String, String>>()
    {
        public HashMap<String, String> mapRow(ResultSet rs, int rownum) throws SQLException
        {
            HashMap<String, String> attributeNameValue = new HashMap<String, String>();

            attributeNameValue.put("aptpname", rs.getString("aptpname"));
            attributeNameValue.put("zptpname", rs.getString("zptpname"));
            attributeNameValue.put("actpname", rs.getString("actpname"));
            attributeNameValue.put("zctpname", rs.getString("zctpname"));
            attributeNameValue.put("shape", rs.getString("shape"));
            attributeNameValue.put("dir", rs.getString("dir"));
            attributeNameValue.put("ancname", rs.getString("ancname"));
            attributeNameValue.put("zncname", rs.getString("zncname"));
            attributeNameValue.put("anename",rs.getString("anename"));
            attributeNameValue.put("znename",rs.getString("znename"));

            return attributeNameValue;
        }
    };


    /**
     * Like the cross-connection mapper, this swallows any exception and returns a partly filled
     * object. Fields after the failing column are left unset.
     */
    private RowMapper<NPTPhysicalPorts> physicalPortRowMapper = new RowMapper<NPTPhysicalPorts>()
    {
        public NPTPhysicalPorts mapRow(ResultSet rs, int rownum) throws SQLException
        {
            NPTPhysicalPorts phyPorts = new NPTPhysicalPorts();
            try
            {
                phyPorts.setNeName(rs.getString("nename"));
                phyPorts.setNeId(rs.getString("neId"));
                phyPorts.setCardName(rs.getString("cardName"));
                phyPorts.setPortName(rs.getString("PortName"));
                phyPorts.setPortRate(rs.getString("PortRate"));
                phyPorts.setFectype(rs.getString("fecType"));
                phyPorts.setTransmissionMode(rs.getString("transmissionMode"));
                phyPorts.setRefSysProfileId(rs.getString("RefSysProfileId"));
                phyPorts.setBaudrate(rs.getString("Baudrate"));
                phyPorts.setPortDirection(rs.getString("portDirection"));
                phyPorts.setOtsigIdentifier(rs.getString("otsigIdentifier"));
                phyPorts.setOtsigProfile(rs.getString("otsigProfile"));
                phyPorts.setOtsigOtuStruct(rs.getString("otsigOtuStruct"));
                phyPorts.setCdPreComp(rs.getString("cdPreComp"));
                // The object identifier comes from the "tpid" column, not from the port name.
                phyPorts.setObjectIdentifier(rs.getString("tpid"));
            }catch(Exception e){
                log.error("Exception caught mapping physPorts",e);
            }
            return phyPorts;
        }
    };


	/**
	 * Unlike the other mappers, this one has no try block. A missing or misnamed column throws
	 * SQLException and fails the whole query, so the select list must supply every column read
	 * here.
	 */
	private RowMapper<NPTPhysicalPorts> physicalPortRowMapperAdapter = new RowMapper<NPTPhysicalPorts>() {
		@Override
		public NPTPhysicalPorts mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTPhysicalPorts phyPorts = new NPTPhysicalPorts();
			phyPorts.setNeName(rs.getString("nename"));
			phyPorts.setNeId(rs.getString("neId"));
			phyPorts.setCardName(rs.getString("cardName"));
			phyPorts.setPortName(rs.getString("PortName"));
			phyPorts.setPortRate(rs.getString("PortRate"));
			phyPorts.setSignalType(rs.getString("signalType"));
			phyPorts.setOppositeDirectionPort(rs.getString("oppositeDirectionPort"));
			phyPorts.setPluggableModuleType(rs.getString("pluggableModuleType"));
			phyPorts.setInstalledPartNumber(rs.getString("installedPartNumber"));
			phyPorts.setEptDemandName(rs.getString("eptDemandName"));
			phyPorts.setOprMode(rs.getString("oprMode"));
			phyPorts.setFrequency(rs.getString("Frequency"));
			phyPorts.setReceiveFrequency(rs.getString("receiveFrequency"));
			phyPorts.setFectype(rs.getString("fecType"));
			// The query aliases this column as "encoding1", not "encoding".
			phyPorts.setEncoding(rs.getString("encoding1"));
			phyPorts.setWaveShape(rs.getString("waveShape"));
			phyPorts.setMonitoredPort(rs.getString("monitoredPort"));
			phyPorts.setConnectedLDOTDRPort(rs.getString("connectedLDOTDRPort"));
			phyPorts.setPtpioSigPortConnFrom(rs.getString("PtpioSigPortConnFrom"));
			phyPorts.setPtpioSigPortConnTo(rs.getString("PtpioSigPortConnTo"));
			phyPorts.setConnectedLineDCM(rs.getString("connectedLineDCM"));
			phyPorts.setConnectedLinePort(rs.getString("connectedLinePort"));
			phyPorts.setMinPlannedLossIn(rs.getString("minPlannedLossIn"));
			phyPorts.setMaxPlannedLossIn(rs.getString("maxPlannedLossIn"));
			phyPorts.setTypicalPlannedLossIn(rs.getString("typicalPlannedLossIn"));
			phyPorts.setMinPlannedLossOut(rs.getString("minPlannedLossOut"));
			phyPorts.setMaxPlannedLossOut(rs.getString("maxPlannedLossOut"));
			phyPorts.setTypicalPlannedLossOut(rs.getString("typicalPlannedLossOut"));
			phyPorts.setActualTilt(rs.getString("actualTilt"));

			phyPorts.setAllowedGainDelta(rs.getString("allowedGainDelta"));
			phyPorts.setAttenuation(rs.getString("attenuation"));
			phyPorts.setAutoEgressAdjustment(rs.getString("autoEgressAdjustment"));
			phyPorts.setEgressOAPpcOut(rs.getString("egressOAPpcOut"));
			phyPorts.setEgressRipple(rs.getString("egressRipple"));
			phyPorts.setFiberLength(rs.getString("fiberLength"));
			phyPorts.setFiberType(rs.getString("fiberType"));
			phyPorts.setForcedPerChannelOutputPower(rs.getString("forcedPerChannelOutputPower"));
			phyPorts.setGain(rs.getString("gain"));
			phyPorts.setGainMode(rs.getString("gainMode"));
			phyPorts.setGainTilt(rs.getString("gainTilt"));
			phyPorts.setIngressRippleAllowance(rs.getString("ingressRippleAllowance"));
			phyPorts.setInitialLoss(rs.getString("initialLoss"));
			phyPorts.setInitialTargetGain(rs.getString("initialTargetGain"));
			phyPorts.setInputToOutputGain(rs.getString("inputToOutputGain"));
			phyPorts.setMaxAttenuation(rs.getString("maxAttenuation"));
			phyPorts.setMaxGain(rs.getString("maxGain"));
			phyPorts.setMaximumChannelsPerDegree(rs.getString("maximumChannelsPerDegree"));
			phyPorts.setMinAddChannelPower(rs.getString("minAddChannelPower"));
			phyPorts.setMinAttenuation(rs.getString("minAttenuation"));
			phyPorts.setMinExpressChannelPower(rs.getString("minExpressChannelPower"));
			phyPorts.setMinGain(rs.getString("minGain"));
			phyPorts.setPerChannelInputPowerDeviation(rs.getString("perChannelInputPowerDeviation"));
			phyPorts.setPerChannelOutputPower(rs.getString("perChannelOutputPower"));
			// The column name is truncated to "perChannelOutputPowerAdjustm" and must match the
			// query alias.
			phyPorts.setPerChannelOutputPowerAdjustment(rs.getString("perChannelOutputPowerAdjustm"));
			phyPorts.setPerChannelOutputPowerDeviation(rs.getString("perChannelOutputPowerDeviation"));
			phyPorts.setPortPowerIn(rs.getString("portPowerIn"));
			phyPorts.setPowerManagementType(rs.getString("powerManagementType"));
			phyPorts.setRamanSignalOutputPower(rs.getString("ramanSignalOutputPower"));
			phyPorts.setRamanTotalInputPower(rs.getString("ramanTotalInputPower"));
			phyPorts.setSignalOutputPower(rs.getString("signalOutputPower"));
			phyPorts.setSpanLossDefault(rs.getString("spanLossDefault"));
			phyPorts.setSpliceMargin(rs.getString("spliceMargin"));
			phyPorts.setTargetGain(rs.getString("targetGain"));
			phyPorts.setTargetTilt(rs.getString("targetTilt"));
			phyPorts.setTotalInputPower(rs.getString("totalInputPower"));

			phyPorts.setTotalOutputPower(rs.getString("totalOutputPower"));
			phyPorts.setVoaSet(rs.getString("voaSet"));
			phyPorts.setUserLabel(rs.getString("userLabel"));
			phyPorts.setPrimaryState(rs.getString("primaryState"));
			phyPorts.setSecondaryState(rs.getString("secondaryState"));
			phyPorts.setPortIndex(rs.getString("portindex"));
			phyPorts.setBaseLineReasonOpt(rs.getString("baseLineReasonOpt"));
			phyPorts.setBaseLineReasonOpr(rs.getString("baseLineReasonOpr"));
			phyPorts.setBaseLineValueOpt(rs.getString("baseLineValueOpt"));
			phyPorts.setBaseLineValueOpr(rs.getString("baseLineValueOpr"));
			phyPorts.setBaseLineTimeOpt(rs.getString("baseLineTimeOpt"));   
			phyPorts.setBaseLineTimeOpr(rs.getString("baseLineTimeOpr"));
			
			phyPorts.setTransmitPower(rs.getString("transmitPower"));
			phyPorts.setReceivePower(rs.getString("receivePower"));
			
			phyPorts.setTotalOutputPowerL(rs.getString("totalOutputPowerL"));
			phyPorts.setSignalOutputPowerL(rs.getString("signalOutputPowerL"));
			phyPorts.setPerChannelOutputPowerL(rs.getString("perChannelOutputPowerL"));
			// The "L" variant uses the shortened alias "perChannelOutputPwrDeviationL", which
			// differs from the setter name.
			phyPorts.setPerChannelOutputPowerDeviationL(rs.getString("perChannelOutputPwrDeviationL"));
			phyPorts.setGainModeL(rs.getString("gainModeL"));
			phyPorts.setGainL(rs.getString("gainL"));
			phyPorts.setMinGainL(rs.getString("minGainL"));
			phyPorts.setMaxGainL(rs.getString("maxGainL"));
			
			phyPorts.setAllowedGainDeltaL(rs.getString("allowedGainDeltaL"));

			
		
			phyPorts.setTargetTiltL(rs.getString("targetTiltL"));
			
			phyPorts.setGainTiltL(rs.getString("gainTiltL"));
			phyPorts.setActualTiltL(rs.getString("actualTiltL"));
			phyPorts.setInputToOutputGainL(rs.getString("inputToOutputGainL"));
			phyPorts.setPerChannelInputPowerDeviationL(rs.getString("perChannelInputPowerDeviationL"));
			
			
			
			phyPorts.setTotalInputPowerL(rs.getString("totalInputPowerL"));

			phyPorts.setVoaSetL(rs.getString("voaSetL"));
			
			
				
		
				// Power management columns hold pipe-separated lists, one entry per bit rate
				List<HashMap<String, String>> powerMgmtPowerOffsetIn = new ArrayList<>();
				// Per-bit-rate entries are built only when the bit-rate column is non-null. A null
				// encoding or offset column still yields maps holding just the bit rate.
				if(rs.getString("powerMgmtBitRate") != null)
				{
					String powerMgmtBitRateList = rs.getString("powerMgmtBitRate");
					String powerMgmtEncodingList = rs.getString("powerMgmtEncoding");
					String powerMgmtOffsetInPowerOffsetList = rs.getString("powerMgmtOffsetInPowerOffset");

					String[] powerMgmtBitRate = null;
					if(powerMgmtBitRateList != null)
						powerMgmtBitRate = powerMgmtBitRateList.split("\\|");

					// Starting from an empty array rather than null lets the length checks in the
					// loop skip a missing list.
					String[] powerMgmtEncoding = new String[0];
					if(powerMgmtEncodingList != null)
						powerMgmtEncoding = powerMgmtEncodingList.split("\\|");

					String[] powerMgmtOffsetInPowerOffset = new String[0];
					if(powerMgmtOffsetInPowerOffsetList != null)
						powerMgmtOffsetInPowerOffset = powerMgmtOffsetInPowerOffsetList.split("\\|");
					
					int impairmentSize = 0;
					if(powerMgmtBitRate != null)
						impairmentSize = powerMgmtBitRate.length;
					log.trace("impairmentSize : {}",impairmentSize);
					// The bit-rate list alone sets how many entries are built. Encoding and offset
					// lists that are shorter leave their keys out of the later maps, and any extra
					// entries in them are ignored. For example, bit rates "10G|100G" with encoding
					// "OTU2" give two maps, and the second has no "powerMgmtEncoding" key.
					for(int i = 0; i < impairmentSize; i++)
					{
						HashMap<String, String> nb = new HashMap<String, String>();
						if(powerMgmtBitRate != null && powerMgmtBitRate.length > i )
							if(powerMgmtBitRate[i] != null)
								nb.put("powerMgmtBitRate",powerMgmtBitRate[i]);

						if(powerMgmtEncoding != null && powerMgmtEncoding.length > i )
							nb.put("powerMgmtEncoding", powerMgmtEncoding[i]);

						if(powerMgmtOffsetInPowerOffset != null && powerMgmtOffsetInPowerOffset.length > i)
							nb.put("powerMgmtOffsetInPowerOffset",powerMgmtOffsetInPowerOffset[i]);

						powerMgmtPowerOffsetIn.add(nb);
					}
				}
			phyPorts.setPowerMgmtPowerOffsetIn(null);
			
			List<HashMap<String, String>> lldpRemotePeers = new ArrayList<HashMap<String, String>>();
			// Nearest Bridge
			if (rs.getString("nb_lldpPortID") != null) {

				HashMap<String, String> nb = new HashMap<String, String>();
				// The key is spelled "DestinatioMAC". Readers of these maps must use the same
				// spelling.
				nb.put("DestinatioMAC", "Nearest Bridge");
				nb.put("ChassisID", rs.getString("nb_lldpChassisID"));
				nb.put("PortID", rs.getString("nb_lldpPortID"));
				nb.put("SysName", rs.getString("nb_lldpSysName"));
				nb.put("ChassisIDSubType", rs.getString("nb_lldpChassisIDSub"));
				nb.put("PortIDSubType", rs.getString("nb_lldpPortIDSub"));
				nb.put("PortDesc", rs.getString("nb_lldpPortDesc"));
				nb.put("SysDesc", rs.getString("nb_lldpSysDesc"));
				nb.put("SysCap", rs.getString("nb_lldpSysCap"));
				nb.put("EnabledCap", rs.getString("nb_lldpEnabledCap"));

				lldpRemotePeers.add(nb);
			}
			// Nearest Customer
			if (rs.getString("nc_lldpPortID") != null) {

				HashMap<String, String> nc = new HashMap<String, String>();
				nc.put("DestinatioMAC", "Nearest Customer");
				nc.put("ChassisID", rs.getString("nc_lldpChassisID"));
				nc.put("PortID", rs.getString("nc_lldpPortID"));
				nc.put("SysName", rs.getString("nc_lldpSysName"));
				nc.put("ChassisIDSubType", rs.getString("nc_lldpChassisIDSub"));
				nc.put("PortIDSubType", rs.getString("nc_lldpPortIDSub"));
				nc.put("PortDesc", rs.getString("nc_lldpPortDesc"));
				nc.put("SysDesc", rs.getString("nc_lldpSysDesc"));
				nc.put("SysCap", rs.getString("nc_lldpSysCap"));
				nc.put("EnabledCap", rs.getString("nc_lldpEnabledCap"));
				lldpRemotePeers.add(nc);
			}
			// Nearest Non-TPMR
			if (rs.getString("nntpmr_lldpPortID") != null) {

				HashMap<String, String> nntpmr = new HashMap<String, String>();
				nntpmr.put("DestinatioMAC", "Nearest Non-TPMR");
				nntpmr.put("ChassisID", rs.getString("nntpmr_lldpChassisID"));
				nntpmr.put("PortID", rs.getString("nntpmr_lldpPortID"));
				nntpmr.put("SysName", rs.getString("nntpmr_lldpSysName"));
				nntpmr.put("ChassisIDSubType", rs.getString("nntpmr_lldpChassisIDSub"));
				nntpmr.put("PortIDSubType", rs.getString("nntpmr_lldpPortIDSub"));
				nntpmr.put("PortDesc", rs.getString("nntpmr_lldpPortDesc"));
				nntpmr.put("SysDesc", rs.getString("nntpmr_lldpSysDesc"));
				nntpmr.put("SysCap", rs.getString("nntpmr_lldpSysCap"));
				nntpmr.put("EnabledCap", rs.getString("nntpmr_lldpEnabledCap"));
				lldpRemotePeers.add(nntpmr);
			}
			// An empty list, not null, is set when no peer has a PortID.
			phyPorts.setRemotePeers(lldpRemotePeers);
			return phyPorts;

		}
	};


	private RowMapper<NPTSrgs> srgRowMapper = new RowMapper<NPTSrgs>() {
		@Override
		public NPTSrgs mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTSrgs srgs = new NPTSrgs();
			// Any exception, including SQLException from a missing column, is logged here and a
			// partly filled object is still returned. One bad row therefore does not abort the
			// whole query. Callers may receive objects with unset fields.
			try {
				
				// getLong returns 0 for SQL NULL, so a null srgid cannot be told apart from id 0.
				srgs.setSrgId(rs.getLong("srgid"));
				srgs.setSrgName(rs.getString("srgname"));
				srgs.setRiskType(rs.getString("risktype"));
				srgs.setProbability(rs.getString("probability"));
				
			} catch (Exception e) {
				log.error("Exception caught in SRGs ",e);
			}
			return srgs;
		}
	};


	
	
	
	private RowMapper<NPTDiversityGrp> divGrpRowMapper = new RowMapper<NPTDiversityGrp>() {
		@Override
		public NPTDiversityGrp mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTDiversityGrp diversityGrp = new NPTDiversityGrp();
			// Exceptions are caught the same way as in the other mappers, so a failing row still
			// produces a group.
			try {
				
				diversityGrp.setDiversityGrpName(rs.getString("diversityGrpName"));
				diversityGrp.setDiversityRule(rs.getString("diversityRule"));
				
				
				NPTConnDetails connDetails = new NPTConnDetails();
				connDetails.setConnectionName(rs.getString("connectionName"));
				
				// Each row yields its own group holding a single connection. Rows for the same
				// group name are not merged here. If getConnDetails returns null, the exception is
				// caught and the group comes back without the connection.
				diversityGrp.getConnDetails().add(connDetails);
				
			} catch (Exception e) {
				log.error("Exception caught in diversityGrp ",e);
			}
			return diversityGrp;
		}
	};

	
	private RowMapper<NPTSrglinks> srgConnsMapper = new RowMapper<NPTSrglinks>() {
		@Override
		public NPTSrglinks mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTSrglinks srgconn = new NPTSrglinks();
			try {
				
				// The column alias is spelled "connectioname" and must match the query exactly, or
				// the read fails and the row is returned mostly empty.
				srgconn.setConnectionName(rs.getString("connectioname"));
				
				// The guard skips the extra column read when trace logging is off.
				if(log.isTraceEnabled()){
					log.trace(" rs.getString(connectioname) : {}",rs.getString("connectioname"));
				}
				srgconn.setConnectionRate(rs.getString("connectionrate"));
				srgconn.setAne1Name(rs.getString("ane1name"));
				srgconn.setZne1Name(rs.getString("zne1name"));
				srgconn.setAtp1Name(rs.getString("atp1name"));
				srgconn.setZtp1Name(rs.getString("ztp1name"));
				srgconn.setAne2Name(rs.getString("ane2name"));
				srgconn.setZne2Name(rs.getString("zne2name"));
				srgconn.setAtp2Name(rs.getString("atp2name"));
				srgconn.setZtp2Name(rs.getString("ztp2name"));
				
				
			} catch (Exception e) {
				log.error("Exception caught in SRGs ",e);
			}
			return srgconn;
		}
	};

	
	
	private RowMapper<NPTSrglinks> srgAsonPhyRowMapper = new RowMapper<NPTSrglinks>() {
		@Override
		public NPTSrglinks mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTSrglinks srgAsonPhyconn = new NPTSrglinks();
			try {
				
				srgAsonPhyconn.setConnectionName(rs.getString("connectioname"));
				srgAsonPhyconn.setConnectionRate(rs.getString("connectionrate"));
				srgAsonPhyconn.setAne1Name(rs.getString("ane1name"));
				srgAsonPhyconn.setZne1Name(rs.getString("zne1name"));
				srgAsonPhyconn.setAtp1Name(rs.getString("atp1name"));
				srgAsonPhyconn.setZtp1Name(rs.getString("ztp1name"));
				srgAsonPhyconn.setAne2Name(rs.getString("ane2name"));
				srgAsonPhyconn.setZne2Name(rs.getString("zne2name"));
				srgAsonPhyconn.setAtp2Name(rs.getString("atp2name"));
				srgAsonPhyconn.setZtp2Name(rs.getString("ztp2name"));
				// This mapper reads SRG and connection-type columns in addition to those read by
				// srgConnsMapper. Its query must supply all of them, or the fields after the first
				// missing column stay unset.
				srgAsonPhyconn.setSrgId(rs.getLong("srgId"));
				srgAsonPhyconn.setSrgName(rs.getString("srgName"));
				srgAsonPhyconn.setRiskType(rs.getString("riskType"));
				srgAsonPhyconn.setProbability(rs.getString("probability"));
				srgAsonPhyconn.setConnectionType(rs.getString("connectionType"));
				
				
			} catch (Exception e) {
				log.error("Exception caught in SRGs ",e);
			}
			return srgAsonPhyconn;
		}
	};

	
	
	
	
    private RowMapper<NPTSrgTelinks> srgTeLinksRowMapper = new RowMapper<NPTSrgTelinks>() {
        @Override
        public NPTSrgTelinks mapRow(ResultSet rs, int rownum) throws SQLException {
            NPTSrgTelinks srgTeLinks = new NPTSrgTelinks();

            try {

            	// A null telinkid or srgid maps to 0 because getLong is used.
            	srgTeLinks.setTeLinkId(rs.getLong("telinkid"));
            	srgTeLinks.setSrgId(rs.getLong("srgid"));
            	srgTeLinks.setSrgName(rs.getString("srgname"));
            	srgTeLinks.setRiskType(rs.getString("risktype"));
            	srgTeLinks.setProbability(rs.getString("probability"));
            	srgTeLinks.setTeLinkName(rs.getString("telinkname"));
            	srgTeLinks.setLinkMetric(rs.getString("linkmetric"));
            	srgTeLinks.setLatency(rs.getString("latency"));
            	srgTeLinks.setColorProfileName(rs.getString("colorprofilename"));
            	srgTeLinks.setColorProfileId(rs.getString("colorprofileid"));
            	srgTeLinks.setColorBits(rs.getString("colorbits"));
            	srgTeLinks.setLinkType(rs.getString("linktype"));
            	srgTeLinks.setLinkProtectionType(rs.getString("linkprotectiontype"));
            	srgTeLinks.setBundlingRule(rs.getString("bundlingrule"));
            	String ospfAdjacency= rs.getString("ospfAdjacency");
            	// Only "0" and "1" are translated into labels. Any other value, including null,
            	// leaves ospfAdjacency unset on the result.
            	if("0".equals(ospfAdjacency)) {
            		srgTeLinks.setOspfAdjacency("Disabled");
            	}else if("1".equals(ospfAdjacency)) {
            		srgTeLinks.setOspfAdjacency("Use Default");
            	}
            	srgTeLinks.setMrnTunnelType(rs.getString("mrnTunnelType"));
            } catch (Exception e) {
            	log.error("Exception caught in SRGs ",e);
            }

            return srgTeLinks;
        }
    };

    
    
    

	private RowMapper<NPTAsonNPAs> npaListMapper = new RowMapper<NPTAsonNPAs>() {
		@Override
		public NPTAsonNPAs mapRow(ResultSet rs, int rownum) throws SQLException {
			NPTAsonNPAs npas = new NPTAsonNPAs();
			try {

				npas.setNpaId(rs.getLong("npaid"));
				npas.setNpaName(rs.getString("npaname"));
				npas.setNpaWrkState(rs.getString("npawrkstate"));
				npas.setNpaOprState(rs.getString("npaoprstate"));

			} catch (Exception e) {
				// As in the other mappers, the row is kept with whatever fields were read before
				// the failure.
				log.error("Exception caught in npas : ", e);
			}
			return npas;
		}
	};

private RowMapper<NPTSncs> sncListMapper = new RowMapper<NPTSncs>() {

		@Override
		public NPTSncs mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTSncs sncs = new NPTSncs();

			try {

				sncs.setAsonSncName(rs.getString("asonsncname"));
				// getLong returns 0 for a NULL trail id, so 0 cannot be told apart from a missing
				// value.
				sncs.setTrialId(rs.getLong("trailid"));
				sncs.setConnectionName(rs.getString("connectionname"));
				sncs.setSncRole(rs.getString("sncrole"));
				sncs.setOperationalState(rs.getString("operationalstate"));
				sncs.setWdmLayer(rs.getString("wdmlayer"));
				sncs.setConfigurationState(rs.getString("configurationstate"));
				sncs.setSncpLegDiversity(rs.getString("sncpDiversityMode"));

				String optimizationMo = rs.getString("optimizationMode");
				// Codes 0 to 3 become display words. Any other value, including NULL, is passed
				// through unchanged, so "7" stays "7".
				if ("0".equals(optimizationMo))
					sncs.setOptimizationMode("Disabled");
				else if ("1".equals(optimizationMo))
					sncs.setOptimizationMode("Violations");
				else if ("2".equals(optimizationMo))
					sncs.setOptimizationMode("Regeneration");
				else if ("3".equals(optimizationMo))
					sncs.setOptimizationMode("All");
				else
					sncs.setOptimizationMode(optimizationMo);

				sncs.setOptimizeTimer(rs.getString("optimizeTimer"));

				String disjointedSt = rs.getString("DISJOINTEDST");
				// Same code to word mapping as optimization mode. Unknown values and NULL are kept
				// as read.
				if ("0".equals(disjointedSt))
					disjointedSt = "normal";
				else if ("1".equals(disjointedSt))
					disjointedSt = "notDisjointed";
				else if ("2".equals(disjointedSt))
					disjointedSt = "teLink";
				else if ("3".equals(disjointedSt))
					disjointedSt = "sncAndTeLink";

				String autoReversionWithSRGViolation = rs.getString("autoReversionWithSRGViolation");

				// Only "0" and "1" are translated. Any other value or NULL is stored as read.
				if ("0".equals(autoReversionWithSRGViolation))
					autoReversionWithSRGViolation = "Disable";
				else if ("1".equals(autoReversionWithSRGViolation))
					autoReversionWithSRGViolation = "Enable";

				sncs.setAutoReversionWithSrgViolation(autoReversionWithSRGViolation);

				sncs.setDisjointedState(disjointedSt);
				sncs.setHeadNode("ane1name");
				sncs.setPathAlarmMovements(rs.getString("PATHALARMMOVEMAXATTEMPTS"));
				sncs.setMaxRestorationAttempts(rs.getString("MAXRESTORATIONATTEMPTS"));
				sncs.setMaxRestorationAttemptsSpare(rs.getString("MAXSPARERESTORATIONATTEMPTS"));

				String opticalFeasibityRouting = rs.getString("DISABLEGMREOPTICALFEASIBILITY");

				// The column holds a "disable" flag, so the meaning is inverted: "0" is stored as
				// "Enable" and "1" as "Disable". Any other value, including NULL, leaves the field
				// unset rather than passing it through.
				if ("0".equals(opticalFeasibityRouting))
					sncs.setOpticalFeasibityRouting("Enable");
				else if ("1".equals(opticalFeasibityRouting))
					sncs.setOpticalFeasibityRouting("Disable");

				sncs.setTransportNetwork(rs.getString("transportnetwork"));
				sncs.setRestorationMode(rs.getString("restorationmode"));
				sncs.setProtection(rs.getString("protection"));
				sncs.setTcmLevel(rs.getString("tcmlevel"));
				sncs.setMaxLatency(rs.getString("maxlatency"));
				sncs.setPriority(rs.getString("priority"));
				sncs.setSetupPriority(rs.getString("setuppriority"));
				sncs.setReversionMode(rs.getString("reversionmode"));
				sncs.setWaitForServerRestoration(rs.getString("waitforserverrestoration"));
				sncs.setIncludeColors(rs.getString("includecolors"));
				sncs.setExcludeColors(rs.getString("excludecolors"));
				sncs.setAsapName(rs.getString("asapname"));
				sncs.setMrnTunnelType(rs.getString("mrntunneltype"));

				sncs.setAne1Name(rs.getString("ane1name"));
				sncs.setZne1Name(rs.getString("zne1name"));
				sncs.setAtp1Name(rs.getString("atp1name"));
				sncs.setZtp1Name(rs.getString("ztp1name"));
				sncs.setAne2Name(rs.getString("ane2name"));
				sncs.setZne2Name(rs.getString("zne2name"));
				sncs.setAtp2Name(rs.getString("atp2name"));
				sncs.setZtp2Name(rs.getString("ztp2name"));

				// Protection groups come as one JSON array text. A NULL column leaves the
				// protection group list unset, not empty. An empty array "[]" gives an empty list.
				String protectiongroupsjson = rs.getString("protectiongroupsjson");
				if (protectiongroupsjson != null) {
					List<NPTSncProtectionGroup> protectionGroup = new ArrayList<NPTSncProtectionGroup>();
					JSONArray jsonArray = new JSONArray(protectiongroupsjson);
					
					// A new ObjectMapper is built for every row that has protection groups.
					ObjectMapper mapper = new ObjectMapper();

					for (Object object : jsonArray) {

						// Each array element is turned back into JSON text and bound on its own.
						// One element that does not bind aborts the loop, so the list is never set
						// and none of the groups are kept.
						protectionGroup.add(mapper.readValue(object.toString(), NPTSncProtectionGroup.class));

					}
					sncs.setProtectionGroup(protectionGroup);
				}

			} catch (Exception e) {
				// Any exception while reading the row is logged and swallowed, so the mapper still
				// returns the object with whatever fields were set before the failure. The row is
				// never dropped from the result list, and fields after the failing column keep
				// their defaults.
				log.error("Exception caught in sncs : ", e);
			}

			return sncs;
		}

	};


	/**
	 * This maps one NE row to its label, product, type, position and the three comment fields.
	 */
	private RowMapper<NPTNeDetails> neDetailsRowMapper = new RowMapper<NPTNeDetails>() {

		@Override
		public NPTNeDetails mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTNeDetails neDetails = new NPTNeDetails();

			try {

				neDetails.setUserLabel(rs.getString("userLabel"));
				neDetails.setProductName(rs.getString("productName"));
				neDetails.setNodeType(rs.getString("nodeType"));
				neDetails.setNodeName(rs.getString("nodeName"));
				neDetails.setSubType(rs.getString("subType"));
				// getInt returns 0 for NULL, so a missing coordinate or map position reads as 0.
				neDetails.setLatitude(rs.getInt("latitude"));
				neDetails.setLongitude(rs.getInt("longitude"));
				neDetails.setMapXposition(rs.getInt("mapXposition"));
				neDetails.setMapYposition(rs.getInt("mapYposition"));
				neDetails.setComment1(rs.getString("comment1"));
				neDetails.setComment2(rs.getString("comment2"));
				neDetails.setComment3(rs.getString("comment3"));

			} catch (Exception e) {
				log.error("Exception caught in neDetailsRowMapper : ", e);
			}
			return neDetails;
		}

	};


	/**
	 * This maps one termination point row with its card, NE label and eligible layer rates.
	 */
	private RowMapper<NPTCepEligibleLayers> cepEligibleLayersRowMapper = new RowMapper<NPTCepEligibleLayers>() {

		@Override
		public NPTCepEligibleLayers mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTCepEligibleLayers cepEligibleLayers = new NPTCepEligibleLayers();

			try {

				cepEligibleLayers.setCardType(rs.getString("cardType"));
				// The NE name is taken from the userLabel column.
				cepEligibleLayers.setNeName(rs.getString("userLabel"));
				cepEligibleLayers.setTpName(rs.getString("tpName"));
				cepEligibleLayers.setNprNeId(rs.getString("nprNeId"));
				cepEligibleLayers.setTpId(rs.getString("tpId"));
				cepEligibleLayers.setLayerRates(rs.getString("layerRates"));
				cepEligibleLayers.setTpType(rs.getString("tpType"));

			} catch (Exception e) {
				log.error("Exception caught in CepEligibleLayersRowMapper : ", e);
			}

			return cepEligibleLayers;
		}

	};


	/**
	 * This maps one potential CTP row with its card, native name and layer rates.
	 */
	private RowMapper<NPTPotentialCtps> potentialCtpsRowMapper = new RowMapper<NPTPotentialCtps>() {

		@Override
		public NPTPotentialCtps mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTPotentialCtps potentialCtp = new NPTPotentialCtps();

			try {

				potentialCtp.setCardName(rs.getString("cardName"));
				potentialCtp.setTpId(rs.getString("tpId"));
				potentialCtp.setTpNativeName(rs.getString("tpNativeName"));
				potentialCtp.setUserLabel(rs.getString("userLabel"));
				potentialCtp.setLayerRates(rs.getString("layerRates"));
				// The component NE id is read from the neid column.
				potentialCtp.setNprComponentNeId(rs.getString("neid"));
				potentialCtp.setTpType(rs.getString("tpType"));

			} catch (Exception e) {
				log.error("Exception caught in PotentialCtpsRowMapper : ", e);
			}
			return potentialCtp;
		}

	};


	/**
	 * This maps one FTP row with its port state and the actual and expected trail trace values.
	 */
	private RowMapper<NPTFtp> ftpsRowMapper = new RowMapper<NPTFtp>() {
		@Override
		public NPTFtp mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTFtp ftp = new NPTFtp();

			try {

				ftp.setNeName(rs.getString("neName"));
				ftp.setOtnNeid(rs.getString("otnNeid"));
				ftp.setCardName(rs.getString("cardName"));
				ftp.setPortName(rs.getString("portName"));
				ftp.setPortRate(rs.getString("portRate"));
				ftp.setPortDirection(rs.getString("portDirection"));
				ftp.setPrimaryState(rs.getString("primaryState"));
				ftp.setSecondaryState(rs.getString("secondaryState"));
				ftp.setTrailTraceActualTx(rs.getString("trailTraceActualTx"));
				ftp.setTrailTraceActualDestTx(rs.getString("trailTraceActualDestTx"));
				ftp.setTrailTraceActualOsTx(rs.getString("trailTraceActualOsTx"));
				ftp.setTrailTraceExpectedRx(rs.getString("trailTraceExpectedRx"));
				ftp.setTrailTraceExpectedDestRx(rs.getString("trailTraceExpectedDestRx"));
				ftp.setTrailTraceActualOsRx(rs.getString("trailTraceActualOsRx"));
				ftp.setTimeslotActualTx(rs.getString("timeslotActualTx"));
				// The object identifier is read from the TPID column.
				ftp.setObjectIdentifier(rs.getString("TPID"));

			} catch (Exception e) {
				log.error("Exception caught in FtpsRowMapper : ", e);
			}
			return ftp;

		}

	};


	private RowMapper<NPTUuid> uUidRowMapper = new RowMapper<NPTUuid>() {

		@Override
		public NPTUuid mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTUuid uuid = new NPTUuid();

			try {

				uuid.setObjectIdentifier(rs.getString("UUIDIDENTIFIER"));
				// UUIDS is one comma-separated text. "a,b,c" gives three entries. Trailing empty
				// parts are removed, so "a,b," gives two. A NULL column leaves the array null
				// rather than empty.
				String uuidList = rs.getString("UUIDS");
				String[] uuids = null;
				if (uuidList != null)
					uuids = uuidList.split("\\,");

				uuid.setUuids(uuids);

			} catch (Exception e) {
				// This shares its log text with the FTP mapper, so a log line alone does not tell
				// the two apart.
				log.error("Exception caught in FtpsRowMapper : ", e);
			}
			return uuid;

		}
	};


	private RowMapper<NPTNpaTelinks> npaTeLinksMapper = new RowMapper<NPTNpaTelinks>() {
		@Override
		public NPTNpaTelinks mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTNpaTelinks npaTeLinks = new NPTNpaTelinks();

			try {
				npaTeLinks.setTeLinkId(rs.getString("telinkid"));
				npaTeLinks.setTeLinkName(rs.getString("telinkname"));
				npaTeLinks.setLinkMetric(rs.getString("linkmetric"));
				npaTeLinks.setLatency(rs.getString("latency"));
				npaTeLinks.setColorProfileName(rs.getString("colorprofilename"));
				npaTeLinks.setColorProfileId(rs.getString("colorprofileid"));
				npaTeLinks.setColorBits(rs.getString("colorbits"));
				npaTeLinks.setLinkType(rs.getString("linktype"));
				npaTeLinks.setLinkProtectionType(rs.getString("linkprotectiontype"));
				npaTeLinks.setBundlingRule(rs.getString("bundlingrule"));

				String gmplsospfadjacency = rs.getString("gmplsospfadjacency");
				// Only "0" and "1" are translated. Any other value or NULL leaves the adjacency
				// field unset.
				if ("0".equals(gmplsospfadjacency))
					npaTeLinks.setGmplsOspfAdjacency("Disabled");
				else if ("1".equals(gmplsospfadjacency))
					npaTeLinks.setGmplsOspfAdjacency("Use Default");

			} catch (Exception e) {
				log.error("Exception in npaTeLinks ", e);
			}
			return npaTeLinks;
		}

	};


	/**
	 * Only the SRG name is read from each row.
	 */
	private RowMapper<NPTNpaTeLinkSrgs> npaTeLinksSrgMapper = new RowMapper<NPTNpaTeLinkSrgs>() {

		@Override
		public NPTNpaTeLinkSrgs mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTNpaTeLinkSrgs npaTeLinksSrg = new NPTNpaTeLinkSrgs();

			try {

				npaTeLinksSrg.setSrgName(rs.getString("srgname"));

			} catch (Exception e) {
				log.error("Exception in npaTeLinksSrg : ", e);
			}
			return npaTeLinksSrg;
		}

	};


	private RowMapper<NPTNpaAsonlinks> npaAsonLinksMapper = new RowMapper<NPTNpaAsonlinks>() {

		@Override
		public NPTNpaAsonlinks mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTNpaAsonlinks npaAsonLinks = new NPTNpaAsonlinks();

			try {

				npaAsonLinks.setConnectionName(rs.getString("connectionname"));
				npaAsonLinks.setConnectionRate(rs.getString("connectionrate"));
				npaAsonLinks.setTeLinkName(rs.getString("telinkname"));

				// Port labels have the form "<ne>/<tp>"
				String aportlabel = rs.getString("aportlabel");

				if (aportlabel != null) {
					String[] portlabel = aportlabel.split("/");

					// split always returns at least one element, so this test does not guard
					// against anything. An empty label gives an empty NE name and a null TP.
					if (portlabel.length > 0) {
						npaAsonLinks.setAne1Name(portlabel[0]);
						npaAsonLinks.setAtp1Name(portlabel.length > 1 ? portlabel[1] : null);
					}
				} else {
					// A NULL label sets both the NE and TP names to null.
					npaAsonLinks.setAne1Name(aportlabel);
					npaAsonLinks.setAtp1Name(aportlabel);
				}

				// Same "<ne>/<tp>" split as the A end, applied to the Z end.
				String zportlabel = rs.getString("zportlabel");

				if (zportlabel != null) {
					String[] portlabel = zportlabel.split("/");

					if (portlabel.length > 0) {
						npaAsonLinks.setZne1Name(portlabel[0]);
						npaAsonLinks.setZtp1Name(portlabel.length > 1 ? portlabel[1] : null);
					}
				} else {
					npaAsonLinks.setZne1Name(zportlabel);
					npaAsonLinks.setZtp1Name(zportlabel);
				}

				// Same split for the second A end.
				String a2portlabel = rs.getString("a2portlabel");

				if (a2portlabel != null) {
					String[] portlabel = a2portlabel.split("/");

					if (portlabel.length > 0) {
						npaAsonLinks.setAne2Name(portlabel[0]);
						npaAsonLinks.setAtp2Name(portlabel.length > 1 ? portlabel[1] : null);
					}
				} else {
					npaAsonLinks.setAne2Name(a2portlabel);
					npaAsonLinks.setAtp2Name(a2portlabel);
				}

				// Same split for the second Z end.
				String z2portlabel = rs.getString("z2portlabel");

				if (z2portlabel != null) {
					String[] portlabel = z2portlabel.split("/");

					if (portlabel.length > 0) {
						npaAsonLinks.setZne2Name(portlabel[0]);
						npaAsonLinks.setZtp2Name(portlabel.length > 1 ? portlabel[1] : null);
					}
				} else {
					npaAsonLinks.setZne2Name(z2portlabel);
					npaAsonLinks.setZtp2Name(z2portlabel);
				}

				npaAsonLinks.setLinkType(rs.getString("linktype"));

			} catch (Exception e) {
				log.error("Exception in npaAsonLinks : ", e);
			}
			return npaAsonLinks;
		}

	};


	private RowMapper<NPTNpa3rList> npa3RLinksMapper = new RowMapper<NPTNpa3rList>() {

		@Override
		public NPTNpa3rList mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTNpa3rList npa3RLinks = new NPTNpa3rList();

			try {

				npa3RLinks.setThreeRName(rs.getString("threername"));
				npa3RLinks.setAsonName(rs.getString("asonname"));
				npa3RLinks.setAsonSncName(rs.getString("asonsncname"));
				npa3RLinks.setConnectionName(rs.getString("connectionname"));
				// The node name is read from the userlabel column.
				npa3RLinks.setNodeName(rs.getString("userlabel"));
				npa3RLinks.setaEndOtPort(rs.getString("aendotport"));
				npa3RLinks.setzEndOtPort(rs.getString("zendotport"));
				npa3RLinks.setaEndMuxPort(rs.getString("aendmuxport"));
				npa3RLinks.setzEndMuxPort(rs.getString("zendmuxport"));
				npa3RLinks.setConfigurationState(rs.getString("configurationstate"));
				// A NULL or non-numeric neid throws NumberFormatException here. That skips all
				// later fields of the row, which leaves the ifindex and mux label fields unset.
				npa3RLinks.setNeId(Integer.valueOf(rs.getString("neid")));
				npa3RLinks.setaIfindex(rs.getString("aifindex"));
				npa3RLinks.setzIfindex(rs.getString("zifindex"));
				npa3RLinks.setaMuxNeLabel(rs.getString("aMuxNeLabel"));

			} catch (Exception e) {
				log.error("Exception in npa3RLinks : ", e);
			}
			return npa3RLinks;
		}

	};


	/**
	 * This maps one OFD link row to its fiber, dispersion, OSNR and power parameters. All values
	 * are kept as text, including the numeric ones.
	 */
	private RowMapper<NPTOfdsDBMap> ofdLinkMapper = new RowMapper<NPTOfdsDBMap>() {

		@Override
		public NPTOfdsDBMap mapRow(ResultSet rs, int rownum) throws SQLException {

			NPTOfdsDBMap ofdLinks = new NPTOfdsDBMap();

			try {

				ofdLinks.setNeName(rs.getString("nename"));
				ofdLinks.setPortName(rs.getString("PortName"));
				ofdLinks.setMaxallowedChannels(rs.getString("maxAllowedChannels"));
				ofdLinks.setPmd(rs.getString("pmd"));
				// Column names differ from setter names here. For example, gmreLinePDL feeds
				// setPml and allowedWavelengthSet feeds setChannelMask, so renaming either side
				// needs both kept in step.
				ofdLinks.setPml(rs.getString("gmreLinePDL"));
				ofdLinks.setDcuFree(rs.getString("DCUFree"));
				ofdLinks.setFiberType(rs.getString("gmreLineFiberType"));
				ofdLinks.setDispersion(rs.getString("gmreLineDispersion"));
				ofdLinks.setDispersion1546(rs.getString("dispersion1546"));
				ofdLinks.setGmreBitRate(rs.getString("gmreLineBitRate"));
				ofdLinks.setGmreCompModule(rs.getString("gmreLineCompModule"));
				ofdLinks.setEncoding(rs.getString("gmreLineEncoding"));
				ofdLinks.setFecType(rs.getString("gmreLinefectype"));
				ofdLinks.setPhaseEncoding(rs.getString("phaseEncoding"));

				ofdLinks.setOsnr(rs.getString("OSNR"));
				ofdLinks.setOsnr1(rs.getString("OSNR1"));
				ofdLinks.setNlp(rs.getString("NLP"));
				ofdLinks.setOsnrnp(rs.getString("OSNRNP"));
				ofdLinks.setOsnrnp1(rs.getString("OSNRNP1"));
				ofdLinks.setNlpnp(rs.getString("NLPNP"));

				ofdLinks.setPerChannelPower(rs.getString("perChannelPower"));
				ofdLinks.setChannelMask(rs.getString("allowedWavelengthSet"));

				ofdLinks.setProfile(rs.getString("Profile"));
				ofdLinks.setWidth(rs.getString("Width"));

				// The _E columns fill a second set of optical values that parallels the plain
				// OSNR, NLP and power columns above.
				ofdLinks.setOsnrE(rs.getString("OSNR_E"));
				ofdLinks.setOsnrE1(rs.getString("OSNR1_E"));
				ofdLinks.setNlpE(rs.getString("NLP_E"));

				ofdLinks.setOsnrnpE(rs.getString("OSNRNP_E"));
				ofdLinks.setOsnrnpE1(rs.getString("OSNRNP1_E"));
				ofdLinks.setNlpnpE(rs.getString("NLPNP_E"));

				ofdLinks.setPerChannelPowerE(rs.getString("perChannelPower_E"));
				// gmreCompModule, without "Line", feeds the _E compensation module.
				// gmreLineCompModule above feeds the plain one.
				ofdLinks.setGmreCompModuleE(rs.getString("gmreCompModule"));
				ofdLinks.setCd1830LX(rs.getString("cd1830LX"));

			} catch (Exception e) {
				log.error("Exception in OFDs", e);
			}
			return ofdLinks;
		}

	};


    /**
     * An inner (non-static) class, so instances carry a reference to the enclosing DAO.
     */
    class NeIdsChunk {
        Long neId;
        Long tpCount;
        public Long getNeId() {
            return neId;
        }
        public void setNeId(Long neId) {
            this.neId = neId;
        }
        public Long getTpCount() {
            return tpCount;
        }
        public void setTpCount(Long tpCount) {
            this.tpCount = tpCount;
        }
    }

    
    /**
     * Every column is read as a string and passed on unconverted. Any exception is logged and
     * swallowed, so a missing column yields a partly filled object rather than aborting the whole
     * result set.
     */
    private RowMapper<NPTOfdsDBMapLband> ofdLinkMapperLband = new RowMapper<NPTOfdsDBMapLband>() {
        @Override
        public NPTOfdsDBMapLband mapRow(ResultSet rs, int rownum) throws SQLException {
            NPTOfdsDBMapLband ofdLinksLband = new NPTOfdsDBMapLband();
            try {
                ofdLinksLband.setNeName(rs.getString("nename"));
                ofdLinksLband.setPortName(rs.getString("PortName"));
                ofdLinksLband.setMaxallowedChannelsL(rs.getString("maxAllowedLChannels"));
                ofdLinksLband.setPmdL(rs.getString("LPMD"));
                ofdLinksLband.setPmlL(rs.getString("gmreLineLPDL"));
                ofdLinksLband.setDcuFreeL(rs.getString("LDCUFree"));
                ofdLinksLband.setFiberTypeL(rs.getString("gmreLineLFiberType"));
                ofdLinksLband.setDispersionL(rs.getString("gmreLineLDispersion"));
                ofdLinksLband.setGmreBitRateL(rs.getString("bitRate_L"));
                ofdLinksLband.setGmreCompModuleL(rs.getString("compModule_L"));
                ofdLinksLband.setEncodingL(rs.getString("encoding_L"));
                ofdLinksLband.setFecTypeL(rs.getString("fectype_L"));
                ofdLinksLband.setPhaseEncodingL(rs.getString("phaseEncoding_L"));
                ofdLinksLband.setOsnrL(rs.getString("OSNR_L"));
                ofdLinksLband.setOsnrL1(rs.getString("OSNR_L1"));
                ofdLinksLband.setNlpL(rs.getString("NLP_L"));
                ofdLinksLband.setOsnrnpL(rs.getString("OSNRNP_L"));
                ofdLinksLband.setOsnrnpL1(rs.getString("OSNRNP_L1"));
                ofdLinksLband.setNlpnpL(rs.getString("NLPNP_L"));
                ofdLinksLband.setPerChannelPowerL(rs.getString("perChannelPower_L"));
                ofdLinksLband.setChannelMaskL(rs.getString("allowedWavelengthLSet"));
                ofdLinksLband.setProfileEL(rs.getString("Profile_L"));
                ofdLinksLband.setWidthEL(rs.getString("Width_L"));
                ofdLinksLband.setGmreCompModuleEL(rs.getString("gmreCompModule_L"));
                ofdLinksLband.setOsnrEL(rs.getString("OSNR_L_E"));
                ofdLinksLband.setOsnrEL1(rs.getString("OSNR_L1_E"));
                ofdLinksLband.setNlpEL(rs.getString("NLP_L_E"));
                ofdLinksLband.setOsnrnpEL(rs.getString("OSNRNP_L_E"));
                ofdLinksLband.setOsnrnpEL1(rs.getString("OSNRNP_L1_E"));
                ofdLinksLband.setNlpnpEL(rs.getString("NLPNP_L_E"));
                ofdLinksLband.setPerChannelPowerEL(rs.getString("perChannelPower_L_E"));

            } catch (Exception e) {
                log.error("Exception in OFDLband : ", e);
            }
            return ofdLinksLband;
        }
    };


    /**
     * As with the L-band mapper, a failing column is logged and the row is still returned with the
     * fields set up to that point.
     */
    private RowMapper<NPTSncRouteData> sncRouteMapper = new RowMapper<NPTSncRouteData>() {

        @Override
        public NPTSncRouteData mapRow(ResultSet rs, int rownum) throws SQLException {
            NPTSncRouteData sncs = new NPTSncRouteData();

            try {
                sncs.setServerId(rs.getString("serverid"));
                sncs.setNcgroupId(rs.getString("ncgroupid"));
                sncs.setServerLinkName(rs.getString("serverlinkname"));
                sncs.setContainerType(rs.getString("containertype"));
                sncs.setConnectionType(rs.getString("connectiontype"));
                sncs.setConnectionRate(rs.getString("connectionrate"));
                sncs.setProtectionType(rs.getString("protectiontype"));
                sncs.setImmediateServer(rs.getString("immediateserver"));
                sncs.setFrequency(rs.getString("frequency"));
                sncs.setRouteProtectionType(rs.getString("routeprotectiontype"));

            } catch (Exception e) {
                log.error("Exception in sncs ", e);
            }
            return sncs;
        }
    };


    private RowMapper<String> diversityModeListMapper = new RowMapper<String>() {

        @Override
        public String mapRow(ResultSet rs, int rownum) throws SQLException {
            log.debug("Inside diversityModeListMapper : ");
            // NULL comes back as null.
            return rs.getString("diversityMode");
        }
    };


    /**
     * Each row becomes a one-entry map keyed "asonSncName". The LinkedHashMap keeps insertion
     * order for callers that iterate the keys.
     */
    private RowMapper<LinkedHashMap<String, String>> disjointedSncsmapper = new RowMapper<LinkedHashMap<String, String>>() {

        @Override
        public LinkedHashMap<String, String> mapRow(ResultSet rs, int rownum) throws SQLException {
            log.debug("Inside disjointedSncsmapper : ");
            LinkedHashMap<String, String> attributeNameValue = new LinkedHashMap<String, String>();
            attributeNameValue.put("asonSncName", rs.getString("userlabel"));
            return attributeNameValue;
        }
    };


    /**
     * Each row becomes a map with teLinkId first, then teLinkName, in insertion order.
     */
    private RowMapper<LinkedHashMap<String, String>> disjointedTeLinksmapper = new RowMapper<LinkedHashMap<String, String>>() {

        @Override
        public LinkedHashMap<String, String> mapRow(ResultSet rs, int rownum) throws SQLException {
            log.debug("Inside disjointedTeLinksmapper : ");
            LinkedHashMap<String, String> attributeNameValue = new LinkedHashMap<String, String>();
            attributeNameValue.put("teLinkId", rs.getString("telinkid"));
            attributeNameValue.put("teLinkName", rs.getString("userlabel"));
            return attributeNameValue;
        }
    };


    /**
     * Shared by both route queries, so every alias read here must exist in both column lists.
     * rcid, srcmodel and sinkmodel are selected but not read. For SQL NULL, getInt and getLong
     * return 0; segmenttype, routesequence and routeprotectiontype have no nvl and arrive as 0
     * when no route component matched.
     */
    static private RowMapper<NptRouteDataDO> routeDataMapper = new RowMapper<NptRouteDataDO>() {
        public NptRouteDataDO mapRow(ResultSet rs, int rowNum) throws SQLException {
            NptRouteDataDO data = new NptRouteDataDO();

            // NETWORKCONNECTION
            data.depth = rs.getInt("depth");
            data.connectionId = rs.getLong("connectionid");
            data.connectionName = rs.getString("connectionname");
            data.connectionRate = rs.getInt("connectionrate");
            data.effectiveRate = rs.getString("effectiverate");
            data.connectionState = rs.getInt("connectionState");
            data.connectionShape = rs.getInt("connectionshape");

            // NCCOMPONENT
            data.nccomponentId = rs.getLong("nccomponentid");
            data.ANeId = rs.getLong("aneid");
            data.ZNEid = rs.getLong("zneid");
            data.nccomponenttype = rs.getInt("nccomponenttype");
            data.nccDirection = rs.getInt("nccdirection");

            // ROUTECOMPONENT
            data.routeid = rs.getLong("routeid");
            data.segmentid = rs.getLong("segmentid");
            data.segmentType = rs.getInt("segmenttype");
            data.routeSequence = rs.getInt("routesequence");
            data.routeProtectionType = rs.getInt("routeprotectiontype");
            data.rcType = rs.getInt("routecomponenttype");

            data.snccid = rs.getLong("snccid");
            data.sncid = rs.getLong("sncid");
            data.lccid = rs.getLong("lccid");
            data.serverId = rs.getLong("serverid");
            data.serverName = rs.getString("servername");
            data.serverCategory = rs.getInt("servercategory");
            data.serverConnectionType = rs.getInt("serverconntype");
            data.serverConnectionRate = rs.getInt("serverconnrate");

            data.unitNum = rs.getInt("unitnum");
            data.frequency = rs.getString("frequency");
            data.lcRate = rs.getInt("lcrate");
            data.asontccid = rs.getLong("asontccid");
            data.asonTcName = rs.getString("asontcname");

            data.srcNeid = rs.getLong("srcneid");
            data.srcNeName = rs.getString("srcnename");
            data.srcNodeId = rs.getLong("srcnodeid");
            data.srcNodeName =  rs.getString("srcnodename");
            data.sinkNeid = rs.getLong("sinkneid");
            data.sinkNeName =  rs.getString("sinknename");
            data.sinkNodeId = rs.getLong("sinknodeid");
            data.sinkNodeName =  rs.getString("sinknodename");

            data.srcTpid = rs.getLong("srctpid");
            data.srcTpName =  rs.getString("srctpname");
            data.srcTpDisplayLabel = rs.getString("srctpdisplaylabel");
            data.srcTpRate = rs.getString("srctprate");
            data.sinkTpid = rs.getLong("sinktpid");
            data.sinkTpName =  rs.getString("sinktpname");
            data.sinkTpDisplayLabel = rs.getString("sinktpdisplaylabel");
            data.sinkTpRate = rs.getString("sinktprate");

            return data;
        }
    };


    private RowMapper<OtsOppositePortPair> oppositePortMapper  = new RowMapper<OtsOppositePortPair>() {
        @Override
        public OtsOppositePortPair mapRow(ResultSet rs, int rownum) throws SQLException {
            OtsOppositePortPair opp = new OtsOppositePortPair();
            opp.setPortId(rs.getLong("portid"));
            // Both the port and the opposite port are prefixed with the same nename, so the query
            // must return a pair on a single NE. A NULL name part is concatenated as the text
            // "null".
            opp.setPortName(rs.getString("nename")+"/"+rs.getString("portname"));
            opp.setOppositePortId(rs.getLong("oppositeportid"));
            opp.setOppositePortName(rs.getString("nename")+"/"+rs.getString("oppositeportname"));
            return opp;
        }
    };


    private RowMapper<OlcStateObject> olctateObjectMapper = new RowMapper<OlcStateObject>() {
        @Override
        public OlcStateObject mapRow(ResultSet rs, int rownum) throws SQLException {
            OlcStateObject olcStateObject = new OlcStateObject();
            try {
                String olcState = "";
                olcStateObject.setClassName("olcState");
                olcStateObject.setId(rs.getString("olcstateid"));
                // The key is the class name followed by the id, e.g. id 42 gives "olcState/42".
                olcStateObject.setKey("olcState/"+rs.getString("olcstateid"));
                olcStateObject.setGuiLabel(rs.getString("userlabel"));
                olcStateObject.setObjectType(rs.getString("objecttype"));
                olcStateObject.setObjectId(rs.getString("objectid"));
                olcStateObject.setFdn(rs.getString("fdn"));

                // getShort returns 0 for SQL NULL, so only a stored 1 means maintenance. NULL and
                // every other value map to in-service.
                if (1 == (rs.getShort("olcstate"))) {
                    olcState = "OlcState_Maintenance";
                } else {
                    olcState = "OlcState_Inservice";
                }
                olcStateObject.setOlcState(olcState);
                olcStateObject.setDateAdded(rs.getString("dateadded"));
            } catch (Exception e) {
                log.error("Exception in olcStateObject : ", e);
            }
            return olcStateObject;
        }
    };

    
    private RowMapper<CapacityObject> capacityObjectMapper = new RowMapper<CapacityObject>() {
        @Override
        public CapacityObject mapRow(ResultSet rs, int rownum) throws SQLException {
            CapacityObject capacityObject = new CapacityObject();
            try {
                capacityObject.setServerId(rs.getLong("serverid"));
                capacityObject.setServerUserLabel(rs.getString("serverUserLabel"));
                capacityObject.setServerBitRateCapacity(rs.getString("serverBitRateCapacity"));
                capacityObject.setLcRate(rs.getString("layerrateName"));
                // getInt gives 0 for NULL counts, so a missing count cannot be told apart from a
                // real zero.
                capacityObject.setTotalNum(rs.getInt("totalNum"));
                capacityObject.setAvailable(rs.getInt("available"));
                capacityObject.setUsedOrUnavailable(rs.getInt("used"));
                capacityObject.setOtuPosition(rs.getInt("otuPosition"));
                
            } catch (Exception e) {
                log.error("Exception in CapacityObject : ", e);
            }
            return capacityObject;
        }
    };


  /**
   * neid and tpids are read as strings and parsed. A NULL or non-numeric value throws inside the
   * try, is logged, and leaves that field null in the returned chunk instead of failing the query.
   */
  private RowMapper<NeIdsChunk> neIdsChunkRowMapper = new RowMapper<NeIdsChunk>() {
        @Override
        public NeIdsChunk mapRow(ResultSet rs, int rowNum) throws SQLException {
            NeIdsChunk test = new NeIdsChunk();
            try {
              test.setNeId(Long.valueOf(rs.getString("neid")));
              test.setTpCount(Long.valueOf(rs.getString("tpids")));
            } catch (Exception e) {
                log.error("Exception caught mapping testRowMapper", e);
            }
            return test;
        }
    };


    /**
     * Route columns for a single connection, shaped like MAIN_ROUTE_COLUMNS so routeDataMapper can
     * read both. Depth is fixed at 0 because no server hierarchy is expanded here. The TP names
     * come from srctp/sinktp themselves, since the single-connection table list has no
     * srcptp/sinkptp joins.
     */
    private static final String ONE_NC_ROUTE_COLUMNS = "\n 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n" +
            " nc.connectionstate, nc. connectionshape, \n"+
            " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
            " ncc.direction nccdirection, \n"+
            " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, \n" +
            " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n" +
            " nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, nvl(blcc.lccomponentid,0) lccid, \n" +
            " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
            " nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n" +
            " nvl(server.connectionrate, 0) serverconnrate, \n" +
            " nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate, \n"+
            " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"+
            " srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n" +
            " srcne.name srcnename, srcne.model srcmodel, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n" +
            " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n" +
            " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, upper(lrm.layerratename) srctprate, \n" +
            " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, upper(lrm.layerratename) sinktprate \n"+
            " ";



    /**
     * Expands the connection bound to :connectionid into itself and its servers, one row per
     * level. distinct removes repeated client/server pairs, and lvl becomes the depth used for
     * breadth-first ordering.
     */
    private static final String ROUTE_LIST_INCL_SERVER_TABLES =
            " (select distinct clientid connid, serverid, clienterate crate, serverrate srate, lvl depth \n" +
            "        from table(get_servers_of_client_enh(:connectionid))\n"+
            " ) cs \n"+
            " inner join networkconnection nc on (cs.connid=nc.connectionid) \n" +
            " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n" +
            " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n" +
            " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n" +
            " left outer join lc on (blcc.lcid = lc.lcid) \n" +
            " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"+
            " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n" +
            " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n" +
            " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n" +
            " left join tp srcptp on (srctp.ptpid = srcptp.tpid) \n" +
            " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n" +
            " left join ason_ne srcne on (srctp.neid = srcne.handle) \n" +
            " left join ason_ne sinkne on (sinktp.NEID = sinkne.handle) \n" +
            " left join layerratemap lrm on (lrm.layerratevalue = srctp.tpprimaryrate) \n" +
            " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n" +
            " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"+
            " ";


    private static final String ONE_NC_ROUTE_LIST_INCL_SERVER_TABLES =
            "  networkconnection nc \n" +
            " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n" +
            " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n" +
            " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n" +
            " left outer join lc on (blcc.lcid = lc.lcid) \n" +
            " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"+
            " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n" +
            " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n" +
            " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n" +
            " left join ason_ne srcne on (srctp.neid = srcne.handle) \n" +
            " left join ason_ne sinkne on (sinktp.NEID = sinkne.handle) \n" +
            " left join layerratemap lrm on (lrm.layerratevalue = srctp.tpprimaryrate) \n" +
            " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n" +
            " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"+
            " ";


    // keeps only OTUODU or line-port route components whose server connection has type 0
    private static final String ROUTE_LIST_INCL_SERVER_WHERE =
            "  case \n"+
            " when cs.serverid = -1 then 1 \n" +
            " when rc.routecomponenttype = 14 then 1\n" +
            " when (nvl(rc.lccomponentid,0) + nvl(rc.snccomponentid,0) +nvl(rc.ASONTCCOMPONENTID,0)> 0) then 1 \n" +
            " end=1 \n"+
            " and \n" +
            " ( srctp.tpnativename like 'OTUODU%%' or sinktp.tpnativename like 'OTUODU%%' or \n"+
            "   srctp.tpnativename like '%%-L_-1' or sinktp.tpnativename like '%%-L_-1' ) and \n" +
            " server.connectiontype = 0 \n" +
            " ";

    /**
     * Testing rc.routecomponenttype in the WHERE clause drops ncc rows that have no route
     * component, despite the left outer join.
     */
    private static final String ONE_NC_ROUTE_LIST_INCL_WHERE =
            "  nc.connectionid = :connectionid and\n" +
            " rc.routecomponenttype = 2 \n"+
            " ";

    /**
     * depth comes first so all rows of one hierarchy level precede the next. Within a connection,
     * rows group by component, route and segment, and routesequence gives the final order.
     */
    private static final String ROUTE_LIST_INCL_SERVER_BREADTH_FIRST_ORDER_BY  =
            "  depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n" +
            " ";


    /**
     * Columns for the server-hierarchy query; depth comes from the cs subquery. The TP names are
     * taken from the parent TPs (srcptp/sinkptp) and the display labels from interfacename, which
     * differs from ONE_NC_ROUTE_COLUMNS. Both srctprate and sinktprate read the same lrm row,
     * which is joined on srctp's primary rate, so the two values are always equal.
     */
    private static final String MAIN_ROUTE_COLUMNS =
            "\n depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n" +
            " nc.connectionstate, nc. connectionshape, \n"+
            " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
            " ncc.direction nccdirection, \n"+
            " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, \n" +
            " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n" +
            " nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, nvl(blcc.lccomponentid,0) lccid, \n" +
            " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
            " nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n" +
            " nvl(server.connectionrate, 0) serverconnrate, \n" +
            " nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate, \n"+
            " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"+
            " srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n" +
            " srcne.name srcnename, srcne.model srcmodel, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n" +
            " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n" +
            " srcptp.tpnativename srctpname, srctp.interfacename srctpdisplaylabel, upper(lrm.layerratename) srctprate, \n" +
            " sinkptp.tpnativename sinktpname, sinktp.interfacename sinktpdisplaylabel, upper(lrm.layerratename) sinktprate \n"+
            " ";


    private static final String STR_OCSID_CLIENTID = "OCSID.CLIENTID";


	/**
	 * Returns active connections (state 9) at an odu% layer rate whose end tps match the listed
	 * high-order ODU name patterns. Each one is paired with the route from getRouteDetail, which
	 * runs queries for every row.
	 */
	public List<NPTConnectionWithRoute> getAllHoOduks() {
		//@formatter:off
		String odukQuery = "select connectiontype, connectionlevel, connectionname oduname, connectionname connname, \n" + "'' demandname, '' servername, upper(lrm.layerratename) odurate, '' demandrate, upper(lrm.layerratename) portrate, atp.interfacename channel, \n" + "connectionstate, containertype containerrate, aptp.tpnativename atpname, \n" + "zptp.tpnativename ztpname, anode.name anename, znode.name znename \n" + "from networkconnection nc, nccomponent ncc, node anode, tp atp, node znode, tp ztp, tp aptp, tp zptp, layerratemap lrm \n"
				+ "where ncc.connectionid = nc.connectionid and \n" + "ncc.srcneid=anode.handle and ncc.sinkneid = znode.handle and \n" + "ncc.srctpid=atp.tpid and ncc.sinktpid = ztp.tpid and \n" + "ncc.nccomponenttype = 1 and \n" + "atp.ptpid = aptp.tpid and ztp.ptpid = zptp.tpid and \n"
				+ "nc.connectionrate = lrm.layerratevalue and lrm.layerratename like 'odu%' and \n" + "nc.connectionstate = 9 and \n"
				+ "(atp.tpnativename like 'OTUODU%' or ztp.tpnativename like 'OTUODU%' or \n" + "atp.tpnativename like 'ODU4-%-71-%' or ztp.tpnativename like 'ODU4-%-71-%' or \n"
				+ "atp.tpnativename like 'ODU3-%-71-%' or ztp.tpnativename like 'ODU3-%-71-%' or  \n" + "atp.tpnativename like 'ODU2-%-71-%' or ztp.tpnativename like 'ODU2-%-71-%' or \n"
				+ "atp.tpnativename like 'ODU2E' or ztp.tpnativename like 'ODU2E' or \n" + "atp.tpnativename like 'ODU3E2' or ztp.tpnativename like 'ODU3E2' or \n"
				+ " atp.tpnativename like '%-L_-1' or ztp.tpnativename like '%-L_-1') ";
		//@formatter:on
		Map<String, String> input = new HashMap<String, String>();
		// The query has no named parameters, so the map stays empty.
		List<NPTConnection> hooduksList = getNamedJdbcTemplate().query(odukQuery, input, connRowMapper);
		List<NPTConnectionWithRoute> hooduksRoute = new ArrayList<NPTConnectionWithRoute>();
		for (NPTConnection hooduk : hooduksList) {
			NPTConnectionWithRoute odukWithRoute = new NPTConnectionWithRoute();
			odukWithRoute.setNptConnection(hooduk);
			// The route is looked up by name, so connections that share a name all resolve to the
			// same first id.
			NPTRoute nptRoute = getRouteDetail(hooduk.getConnectionName());
			odukWithRoute.setNptRoute(nptRoute);
			hooduksRoute.add(odukWithRoute);
		}
		return hooduksRoute;
	}


	/**
	 * Builds the route of a connection by name. If the connection is carried by server
	 * connections, the route of the first returned server is used instead. A name with no match
	 * leaves the id at -1 and returns an NPTRoute whose channel, regen point and multiplexing
	 * lists are all unset.
	 */
	NPTRoute getRouteDetail(String connectionName) {
		NPTRoute routeDetail = new NPTRoute();

		long connectionId = getConnectionIdByName(connectionName);
		List<Long> serverIds = getServerConnectionIds(connectionId);
		// When several server ids come back, only the first one is used, in whatever order the
		// database returns them.
		if (!serverIds.isEmpty()) {
			connectionId = serverIds.get(0);
		}
		List<NptRouteDataDO> dataList = new ArrayList<>();
		// This check has to follow the server lookup: a server id of 0 or less also returns the
		// empty route.
		if (connectionId <= 0) {
			return routeDetail;
		}

		//@formatter:off
		String query = "select distinct \n" + 
				" 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n" + 
				" nc.connectionstate, nc. connectionshape, \n" + 
				" ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" + 
				" ncc.direction nccdirection, \n" +
				" nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, \n" + 
				" nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n" + 
				" nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, nvl(blcc.lccomponentid,0) lccid, \n" + 
				" nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" + 
				" nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n" +
				" nvl(server.connectionrate, 0) serverconnrate, \n" + 
				" nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate, \n" + 
				" nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n" + 
				" srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n" + 
				" srcne.name srcnename, srcne.model srcmodel, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n" + 
				" sinkne.name sinknename, sinkne.model sinkmodel, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n" + 
				" srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, upper(lrm.layerratename) srctprate, \n" + 
				" sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, upper(lrm.layerratename) sinktprate \n" + 
				"  from   networkconnection nc \n" + 
				" inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n" + 
				" left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n" + 
				" left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n" + 
				" left outer join lc on (blcc.lcid = lc.lcid) \n" + 
				" left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n" + 
                " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n" + 
				" left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n" + 
				" left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n" + 
				" left join ason_ne srcne on (srctp.neid = srcne.handle) \n" + 
				" left join ason_ne sinkne on (sinktp.NEID = sinkne.handle) \n" +
				" left join layerratemap lrm on (lrm.layerratevalue = srctp.tpprimaryrate) \n" +
				" left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n" + 
				" left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n" + 
				"  where   nc.connectionid = :connectionid and\n" + 
				" rc.routecomponenttype = 2 \n" + 
				"  order by   depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n" + 
				" ";
		//@formatter:on
		Map<String, Object> pmap = new HashMap<>();
		pmap.put("connectionid", connectionId);
		dataList = getNamedJdbcTemplate().query(query, pmap, routeDataMapper);
		List<NPTChannel> channels = new ArrayList<>();
		List<NptRouteDataDO> routesIn2ndNCC = new ArrayList<>();
		// Rows with nccomponenttype 1 become channels. Type 2 rows are collected separately, and
		// any other type is dropped.
		for (NptRouteDataDO routeData : dataList) {
			if (routeData.nccomponenttype == 1) {
				channels.add(getNptChannel(routeData));
			} else if (routeData.nccomponenttype == 2) {
				routesIn2ndNCC.add(routeData);
			}
		}

		if (routesIn2ndNCC.size() > 0) {
			for (NptRouteDataDO nrddo : routesIn2ndNCC) {
			}
		}
		// Regen points and multiplexing clients are always set to empty lists here.
		routeDetail.setChannels(channels);
		List<NPTRegenPoint> regenPoints = new ArrayList<NPTRegenPoint>();
		routeDetail.setRegenPoints(regenPoints);
		List<NPTMultiplexingClient> multiPlexing = new ArrayList<>();
		routeDetail.setMultiplexingClients(multiPlexing);

		return routeDetail;
	}


	/**
	 * Returns the distinct lc.ncid values of the lc rows whose lccomponent is in use by this
	 * connection. The list is empty when there are none.
	 */
	List<Long> getServerConnectionIds(long connectionId) {
		//@formatter:off
		String query = 
"select unique lc.ncid \n" +
" from lc, lccomponent lcc\n" +
"where lc.lcid = lcc.lcid and\n" +
"lcc.inuseconnectionid = :connectionId";
		//@formatter:on
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("connectionId", connectionId);
		return getNamedJdbcTemplate().queryForList(query, input, Long.class);
	}


	/**
	 * Returns -1 when no connection has this name. When several ids match, the first in database
	 * order wins, because the query has no order by.
	 */
	long getConnectionIdByName(String connectionName) {
		long connId = -1;
		//@formatter:off
		String query =
"select distinct connectionid from networkconnection\n" +
"where connectionname = :connectionName";
		//@formatter:on
		Map<String, String> input = new HashMap<String, String>();
		input.put("connectionName", connectionName);
		List<Long> connIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		if (!connIds.isEmpty()) {
			connId = connIds.get(0);
		}

		return connId;
	}


	/**
	 * A server connection rate of 40 or 20 marks the channel as riding an OTS or OS server. In
	 * that case both ends carry that rate and an empty channel label, and the server link name is
	 * taken from the server connection. Any other rate uses the tp rates and display labels and
	 * the connection's own name.
	 */
	NPTChannel getNptChannel(NptRouteDataDO routeData) {
		NPTChannel aChannel = new NPTChannel();
		NPTPort a1End = new NPTPort();
		String serverRate = "";
		if (routeData.serverConnectionRate == 40) {
			serverRate = "OTS";
		} else if (routeData.serverConnectionRate == 20) {
			serverRate = "OS";
		}

		a1End.setNEName(routeData.srcNeName);
		a1End.setPortName(routeData.srcTpName);
		a1End.setPortRate(serverRate);
		if (serverRate.length() == 0) {
			a1End.setPortRate(routeData.srcTpRate);
		}
		if (serverRate.length() > 0) {
			a1End.setChannel("");
		} else {
			a1End.setChannel(routeData.srcTpDisplayLabel);
		}
		aChannel.setA1End(a1End);

		NPTPort z1End = new NPTPort();
		z1End.setNEName(routeData.sinkNeName);
		z1End.setPortName(routeData.sinkTpName);
		z1End.setPortRate(serverRate);
		if (serverRate.length() == 0) {
			z1End.setPortRate(routeData.sinkTpRate);
		}
		if (serverRate.length() > 0) {
			z1End.setChannel("");
		} else {
			z1End.setChannel(routeData.sinkTpDisplayLabel);
		}
		aChannel.setZ1End(z1End);

		// Route protection type 3 maps to spare and 2 to main; every other value, including 0,
		// counts as unprotected.
		if (routeData.routeProtectionType == 3) {
			aChannel.setProtRole("spare");
		} else if (routeData.routeProtectionType == 2) {
			aChannel.setProtRole("main");
		} else {
			aChannel.setProtRole("unprotected");
		}

		if (serverRate.length() == 0) {
			aChannel.setServerLinkName(routeData.connectionName);
		} else {
			aChannel.setServerLinkName(routeData.serverName);
		}

		aChannel.setFrequency(routeData.frequency);
		return aChannel;
	}


	/**
	 * Keeps only the given demands whose name resolves to a positive connection id, in input
	 * order. Nothing is written to top_temp_num.
	 */
	public List<NPTConnectionWithRoute> getAllDemandsDelta(List<NPTConnectionWithRoute> currDemands) {
		List<NPTConnectionWithRoute> currDemandsInDB = new ArrayList<>();

		for (NPTConnectionWithRoute aDemand : currDemands) {
			String connName = aDemand.getNptConnection().getConnectionName();
			long connId = getConnectionIdByName(connName);
			if (connId > 0) {
				currDemandsInDB.add(aDemand);
			}
		}
		return currDemandsInDB;
	}


	/**
	 * intValue() truncates each id to int before it is widened back to long, so ids beyond the int
	 * range change value.
	 */
	public List<Top_Temp_Num> convertToTopTempNum(Collection<? extends Number> ids) {
	    //@formatter:off
	    List<Top_Temp_Num> result = ids.stream()
 							          .map(id -> new Top_Temp_Num(id.intValue()))
 							          .collect(Collectors.toList());
	    
 	   return result;
        //@formatter:on

	}


	/**
	 * Empties the whole top_temp_num table, not only the rows this instance inserted.
	 */
	public void cleanupIdsFromTempTable() {
		final String sql = "delete from top_temp_num";
		String[] updateQuery = { sql };

		getJdbcTemplate().batchUpdate(updateQuery);
	}


	class Top_Temp_Num {
		long id;

		Top_Temp_Num(long connId) {
			id = connId;
		}

		public long getId() {
			return id;
		}

		public void setId(long connId) {
			id = connId;
		}
	}


	/**
	 * Adds ids to top_temp_num without clearing it first; duplicates are inserted as separate
	 * rows.
	 */
	public void insertDemandIds(List<Top_Temp_Num> connIds) {
		insertIdsIntoTempTable(connIds);
	}


	private void insertIdsIntoTempTable(List<Top_Temp_Num> ids) {
		final String sql = "insert into top_temp_num( id ) VALUES( :id )";
		// createBatch reads each Top_Temp_Num as a bean, so the :id placeholder is bound through
		// getId().
		SqlParameterSource[] parameterSource = SqlParameterSourceUtils.createBatch(ids.toArray());
		getNamedJdbcTemplate().batchUpdate(sql, parameterSource);
	}


	/**
	 * Lists deployed demands from the database, excluding those already in currDemands. The ids of
	 * currDemands that exist in the database are written to top_temp_num, and both branches of the
	 * union filter with "not in (select id from top_temp_num)". This method never empties that
	 * table, so a caller must run cleanupIdsFromTempTable between passes or ids from earlier calls
	 * keep being excluded.
	 */
	public List<NPTConnectionWithRoute> getAllDemands(List<NPTConnectionWithRoute> currDemands) {
		//@formatter:off
		String demandQuery = "(select nc.connectionname demandname, connectionname connname, cp.connectionparametervalue demandrate, \n" 
				+ "containertype odurate, '' servername, atp.tpprimaryrate portrate, \n"
				+ "case when atp.tptype = 2 then atp.interfacename else ' ' end as channel, \n"
				+ "connectionstate, ''  oduname, aptp.tpnativename atpname, \n"
				+ "zptp.tpnativename ztpname, anode.name anename, znode.name znename \n" + "from networkconnection nc, nccomponent ncc, node anode, tp atp, node znode, tp ztp, tp zptp, tp aptp, connectionparameters cp \n"
				+ "where ncc.connectionid = nc.connectionid and \n" + "cp.connectionid = nc.connectionid and \n" 
				+ "ncc.srcneid=anode.handle and ncc.sinkneid = znode.handle and \n"
				+ "ncc.srctpid=atp.tpid and ncc.sinktpid = ztp.tpid and \n" 
				+ "(atp.ptpid > 0 and atp.ptpid = aptp.tpid and ztp.ptpid > 0 and ztp.ptpid = zptp.tpid) and \n"
				+ "nc.connectionstate = 9 and \n" 
				+ "nc.servicerate != 2 and \n" 
				+ "cp.connectionparametername like 'signalType' and\n"
				+ "nc.connectionid not in (select id from top_temp_num) ) \n" 
				+ " union \n" 
				+ "(select nc.connectionname demandname, connectionname connname, cp.connectionparametervalue demandrate, \n"
				+ "containertype odurate, '' servername, atp.tpprimaryrate portrate, \n"
				+ "case when atp.tptype = 2 then atp.interfacename else ' ' end as channel, \n"
				+ "connectionstate, ''  oduname, atp.tpnativename atpname, \n"
				+ "ztp.tpnativename ztpname, anode.name anename, znode.name znename \n" + "from networkconnection nc, nccomponent ncc, node anode, tp atp, node znode, tp ztp, connectionparameters cp \n"
				+ "where ncc.connectionid = nc.connectionid and \n" + "cp.connectionid = nc.connectionid and \n" 
				+ "ncc.srcneid=anode.handle and ncc.sinkneid = znode.handle and \n"
				+ "ncc.srctpid=atp.tpid and ncc.sinktpid = ztp.tpid and \n" 
				+ "((atp.ptpid <=0 or atp.ptpid is null) and (ztp.ptpid <=0 or ztp.ptpid is null)) and \n"
				+ "nc.connectionstate = 9 and \n"
				+ "nc.servicerate != 2 and \n" 
				+ "cp.connectionparametername like 'signalType' and\n"
				+ "nc.connectionid not in (select id from top_temp_num) ) ";
		//@formatter:on
		log.trace("demandQuery {}", demandQuery);
		List<NPTConnectionWithRoute> currDemandsInDB = new ArrayList<>();
		List<Top_Temp_Num> demandIds = new ArrayList<>();

		// A demand whose name has no networkconnection row gets id -1 and is left out of the temp
		// table, so it cannot exclude anything.
		for (NPTConnectionWithRoute aDemand : currDemands) {
			String connName = aDemand.getNptConnection().getConnectionName();
			long connId = getConnectionIdByName(connName);
			if (connId > 0) {
				currDemandsInDB.add(aDemand);
				demandIds.add(new Top_Temp_Num(connId));
			}
		}

		// Skips the batch insert when no demand matched, so the query then returns every deployed
		// demand not already listed in top_temp_num.
		if (!demandIds.isEmpty()) {
			insertDemandIds(demandIds);

		}

		Map<String, String> input = new HashMap<String, String>();
		List<NPTConnection> demandsList = getNamedJdbcTemplate().query(demandQuery, input, connRowMapper);
		List<NPTConnectionWithRoute> demandsRoute = new ArrayList<NPTConnectionWithRoute>();
		for (NPTConnection demand : demandsList) {
			NPTConnectionWithRoute demandWithRoute = new NPTConnectionWithRoute();
			if (log.isTraceEnabled()) {
				log.trace("demand name {}", demand.getDemandName());
			}
			demandWithRoute.setNptConnection(demand);
			NPTRoute nptRoute = getRouteDetailForDemand(demand.getConnectionName());
			demandWithRoute.setNptRoute(nptRoute);
			demandsRoute.add(demandWithRoute);
		}
		return demandsRoute;
    }


    /*
     * This method returns the RouteData for the given connections and their servers.
     */
    public List<NptRouteDataDO> getRoutesOfConnectionAndServers(Set<Long> connectionIds) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.debug("getRoutesOfConnectionAndServers() entered with: {}", connectionIds);
        List<NptRouteDataDO> dataList = new ArrayList<NptRouteDataDO>();
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

        // A null or empty id set skips all database work and returns an empty, modifiable list.
        if ((connectionIds != null) && (!connectionIds.isEmpty())) {
            String startingString = "in (select id from top_temp_num) ";
            // A single id is bound directly as :connectionid. Larger sets are first written to the
            // temp id table, which must be cleared again further down.
            if (connectionIds.size() == 1) {
                startingString = " = :connectionid ";
            } else {
                insertInListData(connectionIds);
            }
            // Each "%%" in this text becomes a single "%" after String.format, so the LIKE
            // patterns reach the database as 'OTUODU%' and '%-L_-1'. Any new literal percent sign
            // must also be doubled, or format will reject or misread it.
            String query = String.format("select distinct \n"
                    + " depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n"
                    + " nc.connectionstate, nc. connectionshape, \n"
                    + " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n"
                    + " ncc.direction nccdirection, \n"
                    + " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, \n"
                    + " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n"
                    + " nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, nvl(blcc.lccomponentid,0) lccid, \n"
                    + " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"
                    + " nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n"
                    + " nvl(server.connectionrate, 0) serverconnrate, \n"
                    + " nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate, \n"
                    + " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"
                    + " srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n"
                    + " srcne.name srcnename, srcne.model srcmodel, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n"
                    + " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n"
                    + " srcptp.tpnativename srctpname, srctp.interfacename srctpdisplaylabel, upper(lrm.layerratename) srctprate, \n"
                    + " sinkptp.tpnativename sinktpname, sinktp.interfacename sinktpdisplaylabel, upper(lrm.layerratename) sinktprate \n"
                    + "  from  (select distinct clientid connid, serverid, clienterate crate, serverrate srate, lvl depth \n"
                    + "        from table(get_servers_of_client_enh(:connectionid))\n"
                    + " ) cs \n"
                    + " inner join networkconnection nc on (cs.connid=nc.connectionid) \n"
                    + " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n"
                    + " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n"
                    + " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n"
                    + " left outer join lc on (blcc.lcid = lc.lcid) \n"
                    + " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"
                    + " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n"
                    + " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n"
                    + " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n"
                    + " left join tp srcptp on (srctp.ptpid = srcptp.tpid) \n"
                    + " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n"
                    + " left join ason_ne srcne on (srctp.neid = srcne.handle) \n"
                    + " left join ason_ne sinkne on (sinktp.NEID = sinkne.handle) \n"
                    + " left join layerratemap lrm on (lrm.layerratevalue = srctp.tpprimaryrate) \n"
                    + " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n"
                    + " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"
                    + "  where   case \n"
                    + " when cs.serverid = -1 then 1 \n"
                    + " when rc.routecomponenttype = 14 then 1\n"
                    + " when (nvl(rc.lccomponentid,0) + nvl(rc.snccomponentid,0) +nvl(rc.ASONTCCOMPONENTID,0)> 0) then 1 \n"
                    + " end=1 \n"
                    + " and \n"
                    + " ( srctp.tpnativename like 'OTUODU%%' or sinktp.tpnativename like 'OTUODU%%' or \n"
                    + "   srctp.tpnativename like '%%-L_-1' or sinktp.tpnativename like '%%-L_-1' ) and \n"
                    + " server.connectiontype = 0 \n"
                    + "  order by   depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n"
                    + " ", startingString);
            if (connectionIds.size() == 1) {
                Map<String, Object> pmap = new HashMap<String, Object>();
                // toArray()[0] takes whichever id the set yields first. With one id this is the
                // only id.
                pmap.put("connectionid", connectionIds.toArray()[0]);
                dataList = namedTemplate.query(query, pmap, routeDataMapper);
            } else {
                Map<String, Object> pmap = new HashMap<String, Object>();
                // Only the first id from the set is bound here, as in the single-id branch.
                pmap.put("connectionid", connectionIds.toArray()[0]);
                dataList = namedTemplate.query(query, pmap, routeDataMapper);
            }

            // This runs only when insertInListData ran, so the temp id table holds no rows after
            // this call. It sits outside any try/finally, so the rows stay if the query above
            // throws.
            if (connectionIds.size() > 1) {
                clearInListData();
            }

            lg.debug("getRoutesOfConnectionAndServers() returns: {}", dataList);
            // Each row's protection type is replaced by the one found on the route-to-server link,
            // when such a link exists. Rows with no link keep the routeProtectionType read by the
            // query.
            for (NptRouteDataDO routeData : dataList) {
                // The Long cast relies on the set holding Long values. The lookup pairs each row's
                // connection with the first id taken from the set.
                RouteServerLinkInfoDO routeServerLink = getRouteServerLinkInfo(routeData.connectionId, (Long)connectionIds.toArray()[0]);
                if (null != routeServerLink) {
                    routeData.routeProtectionType = routeServerLink.routeProtectionType;
                }
            }
            lg.debug("getRoutesOfConnectionAndServers() returns: {}", dataList);
            return dataList;
        }

        return dataList;
    }


    /*
     * Builds the route of the named demand from the routes of its server connections.
     */
    NPTRoute getRouteDetailForDemand(String connectionName) {
        NPTRoute routeDetail = new NPTRoute();
        // The demand name is resolved to an id, and its server connection ids are collected. Only
        // those server ids are passed on, not the demand itself.
        long connectionId = getConnectionIdByName(connectionName);
        List<Long> serverIds = getServerConnectionIds(connectionId);
        Set<Long> serverIdsSet = new HashSet<Long>(serverIds);
        List<NptRouteDataDO> dataList = getRoutesOfConnectionAndServers(serverIdsSet);
        List<NPTChannel> channels = new ArrayList<NPTChannel>();
        // Only components of type 1 become channels. Type 2 rows and every other type add nothing
        // to the route.
        for (NptRouteDataDO routeData : dataList) {
            if (routeData.nccomponenttype == 1) {
                channels.add(getNptChannel(routeData));
                continue;
            }
            if (routeData.nccomponenttype == 2) {}
        }
        routeDetail.setChannels(channels);
        // Regen points and multiplexing clients are always set to empty lists, never null, so
        // callers can iterate them without a null check.
        List<NPTRegenPoint> regenPoints = new ArrayList<NPTRegenPoint>();
        routeDetail.setRegenPoints(regenPoints);
        List<NPTMultiplexingClient> multiPlexing = new ArrayList<NPTMultiplexingClient>();
        routeDetail.setMultiplexingClients(multiPlexing);
        return routeDetail;
    }


    /*
     * This method provides all NEs in Json (NPT Format) status to the caller.
     */

    public boolean getAllNodeInformation(String imagePathTeiids) {
        boolean status = false;
        Date geneStartDateTime = new Date();

        log.trace(" getAllNodeInformation Entered:making SimpleJdbcCall ");
        // The database function NODE_INFORMATION writes its output under the directory passed as
        // "dirname". The Java side gets back only an integer status.
        SimpleJdbcCall jdbcCall = new SimpleJdbcCall(getJdbcTemplate()).withFunctionName("NODE_INFORMATION").declareParameters(
                new SqlParameter("dirname", Types.VARCHAR), new SqlOutParameter("RETURN", Types.INTEGER));

        SqlParameterSource in = new MapSqlParameterSource().addValue("dirname", imagePathTeiids);

        log.trace("Performance ***** Current time before is : {}", geneStartDateTime);
        // executeFunction returns Integer. A null result would throw on the unboxing comparison
        // below.
        Integer result = jdbcCall.executeFunction(Integer.class, in);
        Date geneStopDateTime = new Date();

        log.trace("Performance ***** Current time after is {}", geneStopDateTime);
        // The elapsed wall-clock time in milliseconds is used only in the log line. For example, a
        // start at 1000 ms and a stop at 1450 ms logs 450.
        long timeDiff = geneStopDateTime.getTime() - geneStartDateTime.getTime();

        // Only a return value of exactly 1 counts as success. Every other value makes the method
        // return false.
        if (result == 1) {
            status = true;
        }
        log.debug("getAllNodeInformation Finished with status : {} : {} & Perf ** Time taken is (ms) : {}", result, status, timeDiff);
        return status;
    }


    /*
     * This method provides all connections of interest status to the caller.
     */
    public boolean getAllConnections(String imagePathTeiids, List<Long> demandOfInterestList) {

        SimpleJdbcCall jdbcCall = null;
        // A non-empty interest list switches to the partial generator. The deduplicated ids must
        // be in the temp table before that function runs, because the function is given only the
        // directory.
        if ((demandOfInterestList != null) && (!demandOfInterestList.isEmpty())) {
            Set<Long> demandIds = new HashSet<Long>(demandOfInterestList);
            // The list goes through a Set first, so duplicate demand ids are inserted only once.
            List<Top_Temp_Num> ids = convertToTopTempNum(demandIds);
            insertIdsIntoTempTable(ids);
            log.debug("getAllConnections Entered:making SimpleJdbcCall for PArtial Set : {}", demandOfInterestList);
            jdbcCall = new SimpleJdbcCall(getJdbcTemplate()).withFunctionName("GENERATE_PARTIAL_CONNS_NPT_JSON").declareParameters(
                    new SqlParameter("dirname", Types.VARCHAR), new SqlOutParameter("RETURN", Types.INTEGER));
        } else {
            // A null or empty interest list means "generate for all connections", never "generate
            // nothing".
            log.debug("getAllConnections Entered:making SimpleJdbcCall for ALL ");
            jdbcCall = new SimpleJdbcCall(getJdbcTemplate()).withFunctionName("GENERATE_ALL_CONNS_NPT_JSON").declareParameters(
                    new SqlParameter("dirname", Types.VARCHAR), new SqlOutParameter("RETURN", Types.INTEGER));
        }

        boolean status = false;

        Date geneStartDateTime = new Date();

        log.trace(" getAllConnections Entered:making SimpleJdbcCall ");
        SqlParameterSource in = new MapSqlParameterSource().addValue("dirname", imagePathTeiids);

        log.trace("Performance ***** Current time before is : {}", geneStartDateTime);
        Integer result = jdbcCall.executeFunction(Integer.class, in);
        Date geneStopDateTime = new Date();

        log.trace("Performance ***** Current time after is {}", geneStopDateTime);
        long timeDiff = geneStopDateTime.getTime() - geneStartDateTime.getTime();

        // As in getAllNodeInformation, only 1 means success, and a null result fails on unboxing.
        if (result == 1) {
            status = true;
        }
        log.debug("getAllConnections Finished with status : {} : {} & Perf ** Time taken is (ms) : {}", result, status, timeDiff);
        return status;
    }


    public List<NPTConnection> getRouteForOduk() {
        return null;
    }


    public List<NPTNeIdMapper> getOtnNprEmlIDs() {
        // Each NE is joined to its node row through nprcomponentneid. An NE with no matching node
        // row is left out.
        String query = "SELECT npr.userlabel,node.handle otnneid,node.nprneid nprnodeid,  \n"
                + "node.nprcomponentneid nprneid,npr.emlneid,npr.emldomid emlnegroupid,  \n"
                + "npr.controlplanedomid controlplanedomid, npr.asonctrplanetype ctrlplanetype, node.nativeversion nativeversion \n"
                + "FROM snml.ne npr, node_nad_view node WHERE npr.neid = node.nprcomponentneid";
        Map<String, String> input = new HashMap<String, String>();
        List<NPTNeIdMapper> neIdList = getNamedJdbcTemplate().query(query, input, neIdRowMapper);
        log.trace("no of Nes : {}", neIdList.size());
        return neIdList;
    }


    public List<NPTNeIdMapper> getOtnNprEmlSubNodeIDs() {
        // These lines end with \r\n rather than \n. The database treats both as whitespace, so the
        // query behaves the same.
        String query = "SELECT npr.userlabel,node.handle otnneid,node.nprneid nprnodeid, \r\n"
                + "node.nprcomponentneid nprneid, lnode.logicalnodeid logicalnodeid, npr.emlneid,npr.emldomid emlnegroupid,\r\n"
                + "npr.controlplanedomid controlplanedomid, npr.asonctrplanetype ctrlplanetype, \r\n"
                + "lnode.layertype layertype, lnode.nenativename logicalnodename, node.nativeversion nativeversion\r\n"
                + "FROM snml.ne npr\r\n"
                + "inner join node_nad_view node on npr.neid = node.nprcomponentneid\r\n"
                + "inner join  ason_logicalnode lnode on lnode.controlplanedomid = npr.controlplanedomid";
        Map<String, String> input = new HashMap<String, String>();
        List<NPTNeIdMapper> neIdList = getNamedJdbcTemplate().query(query, input, logicalNeIdRowMapper);
        log.trace("no of logical subnodes: {}", neIdList.size());
        return neIdList;
    }


    public List<NPTNeIdMapperEnh> getOtnNprEmlIDsEpt() {
        String query = "SELECT npr.userlabel,node.handle otnneid,node.nprneid nprnodeid,  \n"
                + "node.nprcomponentneid nprneid,npr.emlneid,npr.emldomid emlnegroupid  \n"
                + "FROM snml.ne npr,node_nad_view node WHERE npr.neid = node.nprcomponentneid";
        Map<String, String> input = new HashMap<String, String>();
        return getNamedJdbcTemplate().query(query, input, neIdRowMapperEpt);
    }


    public List<NPTNeInfo> getAllNeInfo() {
        // distinct drops duplicate name/handle pairs that the view may return.
        String query = "select distinct name, handle from node_nad_view";
        Map<String, String> input = new HashMap<String, String>();
        return getNamedJdbcTemplate().query(query, input, neInfoRowMapper);
    }


    @Transactional("OtnTxManager")
    public List<NPTPortEnh> getPhysicalPorts(String neUserLable) {
        List<NPTPortEnh> nPTPortsList = new ArrayList<NPTPortEnh>();
        NamedParameterJdbcTemplate namedJdbcTemplate = getNamedJdbcTemplate();

        // The parameter rows of each port are pivoted into columns. For example,
        // decode(parametername,421,value,ctpfecType) takes the port's own 421 value, or else the
        // FEC type of a child CTP. max() then keeps one value per group.
        String query = "select neid,nename,PortName,PortRate, cardname,frequency,tpId, \n"
                + "max(decode(parametername,421,networkparametervalue,ctpfecType)) fecType , \n"
                + "max(decode(parametername,690,networkparametervalue)) signalType ,  \n"
                + "max(decode(parametername,1396,networkparametervalue)) portNum , \n"
                + "max(decode(parametername,797,networkparametervalue)) cardMode , \n"
                + "max(decode(parametername,426,networkparametervalue)) primaryState , \n"
                + "max(decode(parametername,444,networkparametervalue)) secondaryState, \n"
                + "max(decode(parametername,775,networkparametervalue)) transmissionMode, \n"
                + "max(decode(parametername,1343,networkparametervalue)) phaseEncoding, \n"
                + "max(decode(parametername,1336,networkparametervalue)) encoding, \n"
                + "max(decode(parametername,1337,networkparametervalue)) waveShape, \n"
                + "max(decode(parametername,429,networkparametervalue)) userLabel, \n"
                + " max(decode(parametername,1437,networkparametervalue)) portindex , \n"
                + "max(decode(parametername,1498,networkparametervalue)) baseLineReasonOpt, \n"
                + "max(decode(parametername,1499,networkparametervalue)) baseLineReasonOpr, \n"
                + "max(decode(parametername,1500,networkparametervalue)) baseLineValueOpt, \n"
                + "max(decode(parametername,1501,networkparametervalue)) baseLineValueOpr, \n"
                + "max(decode(parametername,1502,networkparametervalue)) baseLineTimeOpt, \n"
                + "max(decode(parametername,1503,networkparametervalue)) baseLineTimeOpr, \n"
                + "max(decode(parametername,1504,networkparametervalue)) transmitPower, \n"
                + "max(decode(parametername,1505,networkparametervalue)) receivePower \n"
                + "from  \n"
                + "(select asne.userlabel nename ,tp.neid, tp.tpnativename portname, upper(lrm.layerratename) portrate ,  \n"
                + "tp.tpcardname cardname , tp.frequency,ctp.fecType ctpfecType,tpp.parametername ,tpp.networkparametervalue,tp.tpId tpId from tp  \n"
                + "join ason_ne asne on tp.neid = asne.wdmnodehandle and tp.tptype=0 and tp.tpstate = 1 and asne.userlabel = :neName  \n"
                + "join layerratemap lrm on lrm.layerratevalue = tp.tpprimaryrate   \n"
                + "left join tpparameters tpp on tpp.tpid =tp.tpid  and tpp.parametername in (690,1396,421,426,444, \n"
                + " 797,775,1343,1336,1337,429,1437,1438,1439,1440,1441,1442,1443,1444,1445,1446,1474,1475,1476,1477, \n"
                + " 1478,1479,1480,1481,1482,1484,1485,1486,1487,1488,1489,1490,1491,1492,1498,1499,1500,1501,1502,1503,1504,1505)   \n"
                + " left join (select tp1.ptpid, tpp.networkparametervalue fecType from tpparameters tpp   \n"
                + " join tp tp1 on tp1.tpid=tpp.tpid and parametername= 421 and tp1.tptype = 1   \n"
                + " join tp ptp on tp1.ptpid=ptp.tpid) ctp on ctp.ptpid = tp.tpid   \n"
                + " ) group by neid,nename,PortName,PortRate,cardname,frequency,tpId order by PortName";

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("neName", neUserLable);
        nPTPortsList = namedJdbcTemplate.query(query, paramMap, nptPortRowMapper);

        // LLDP enrichment is best effort. Any failure is logged, and the ports already read are
        // still returned.
        try {
            Map<Long, ArrayList<LLDPParametersHolder>> allTpIdLLDPParms = getAllTpLLDPParameters(null, nPTPortsList);
            integrateLldpParams(allTpIdLLDPParms, nPTPortsList);
        } catch (Exception e) {
            log.error("Excepition in physicalport api={}", e);
        }

        return nPTPortsList;
    }


    public List<NPTConnection> getInternalTopoloy(String neName) {
        // aendne = zendne keeps only links whose two ends are on the same NE. The empty-string
        // columns exist so the shared connRowMapper finds every column it reads.
        String query = "select tlname connname, '' oduname, '' demandname, '' odurate, '' demandrate, '' servername, tlid, ncid, atp.tpnativename aTpName,ztp.tpnativename ztpname, ane.name anename, zne.name znename, upper (lrm.layerratename) portrate, '' channel\n"
                + "from topologicallink tl, tp atp, tp ztp,  node ane, node zne, layerratemap lrm\n"
                + "where atp.tpid=aendtp and ztp.tpid = zendtp and\n"
                + "ane.handle = aendne and zne.handle=zendne and\n"
                + "aendne=zendne and \n"
                + "lrm.layerratevalue = tl.layerrate and\n"
                + "ane.name = :neName";
        Map<String, String> input = new HashMap<String, String>();
        input.put("neName", neName);
        return getNamedJdbcTemplate().query(query, input, connRowMapper);
    }


    public RouteServerLinkInfoDO getRouteServerLinkInfo(long serverId, long connId) {
        // rctemp limits route components to the given connection. The union then matches the
        // server either directly through lc.ncid or through a virtual server association.
        String query = "with rctemp as (select rc.routecomponentid, rc.routecomponenttype, rc.routeprotectiontype, rc.lccomponentid, nc.connectionid, nc.connectionname \n"
                + "from routecomponent rc, nccomponent ncc, networkconnection nc \n"
                + "where rc.nccomponentid = ncc.nccomponentid and \n"
                + "nc.connectionid = ncc.connectionid and \n"
                + "nc.connectionid = :connectionId ) \n"
                + "select rct.routecomponentid, rct.lccomponentid, rct.connectionid, rct.connectionname, rct.routecomponenttype, lc.ncid hoserverid, ' ' serverlinkname, rct.routeprotectiontype \n"
                + "from rctemp rct,lccomponent lcc , lc \n"
                + "where rct.lccomponentid = lcc.lccomponentid and lc.lcid = lcc.lcid \n"
                + "and lc.ncid = :serverId \n"
                + "union  \n"
                + "select rct.routecomponentid, rct.lccomponentid, rct.connectionid, rct.connectionname, rct.routecomponenttype, vsa.serverconnectionid hoserverid, ' ' serverlinkname, rct.routeprotectiontype \n"
                + "from rctemp rct, lccomponent lcc, lc, virtualserverassoc vsa \n"
                + "where rct.lccomponentid = lcc.lccomponentid and lc.lcid = lcc.lcid \n"
                + "and lc.ncid = vsa.associatedconnectionid and \n"
                + "vsa.serverconnectionid = :serverId ";
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionId", connId);
        input.put("serverId", serverId);
        List<RouteServerLinkInfoDO> routeServerLink = getNamedJdbcTemplate().query(query, input, routeLinkRowMapper);
        // If several rows match, only the first is used, and the query has no ORDER BY to decide
        // which. No match returns null, and callers check for that.
        if (!routeServerLink.isEmpty()) {
            return routeServerLink.get(0);
        }
        return null;
    }


    public List<NPTConnection> getInterCompoundTopology() {
        // Only links between two different NEs are kept, and at least one end must have the model
        // '1830PSS'.
        String query = "select tlname connname, '' oduname, '' demandname, '' odurate, '' demandrate, '' servername, tlid, ncid, atp.tpnativename aTpName,ztp.tpnativename ztpname, ane.name anename, zne.name znename, upper (lrm.layerratename) portrate, '' channel\n"
                + "from topologicallink tl, tp atp, tp ztp,  node ane, node zne, layerratemap lrm\n"
                + "where atp.tpid=aendtp and ztp.tpid = zendtp and\n"
                + "ane.handle = aendne and zne.handle=zendne and\n"
                + "(ane.model = '1830PSS' or zne.model = '1830PSS') and \n"
                + "lrm.layerratevalue = tl.layerrate and\n"
                + "ane.handle !=zne.handle";
        Map<String, String> input = new HashMap<String, String>();
        return getNamedJdbcTemplate().query(query, input, connRowMapper);
    }

    
    /**
     * Populate ncDetails with related OTDR fiber details.
     * Populate tlDetails with related OTDR fiber details.
     *
     * @param topologicalLinks - List of Network connections Or Top tlLinks
     * @param physConnTpidMap - Map of ncId vs tpIds.
     */
    private void populateOTDRFiberDetails (List<NPTTopologicalLink> topologicalLinks, Map<String, Set<String>> physConnTpidMap) {
        log.debug("populateOTDRFiberDetails - start () ");

        Map<String, NPTTopologicalLinkOTDRFiberDetails> otdrFiberDetailsMap = new HashMap<String, NPTTopologicalLinkOTDRFiberDetails>();

        String query = " SELECT objectId, associatedObjectId FROM  NOTES WHERE OBJECTID in (:tpIds)";

        for (NPTTopologicalLink topoLink : topologicalLinks) {
            String ncid = topoLink.getNcId();
            Set<String> tpIds = physConnTpidMap.get(ncid);
            log.debug("tpIds : {}", tpIds);
            MapSqlParameterSource parameters = new MapSqlParameterSource("tpIds", tpIds);
            List<NPTPhysicalConnFiberDetails> fiberDetailsList = new ArrayList<NPTPhysicalConnFiberDetails>();
            // A link with no tpIds in the map skips the query and keeps an empty fiber list, so it
            // gets an empty OTDR list instead of no list at all.
            if (tpIds != null) {
                fiberDetailsList = getNamedJdbcTemplate().query(query, parameters, new RowMapper<NPTPhysicalConnFiberDetails>() {
                    @Override
                    public NPTPhysicalConnFiberDetails mapRow(ResultSet rs, int rowNum) throws SQLException {
                        NPTPhysicalConnFiberDetails fiberDetails = new NPTPhysicalConnFiberDetails();
                        fiberDetails.setTpId(rs.getString("objectId"));
                        fiberDetails.setAssoicatedObjectId(rs.getString("associatedObjectId"));
                        return fiberDetails;
                    }
                });
                log.debug("associatedObjectIds : {}", fiberDetailsList);
            }

            //Iterate the list of fiberDetails of the link and build the OTDR fiber details per tp
            for (NPTPhysicalConnFiberDetails fiberDetails : fiberDetailsList) {

                String tpId = fiberDetails.getTpId();
                String associatedObjectId = fiberDetails.getAssoicatedObjectId();

                if (associatedObjectId != null) {
                    // A note is used only when it has exactly three colon-separated parts, read as
                    // direction, distance and fiber type; for example "X:12.5:SSMF" gives
                    // direction "X", distance "12.5" and type "SSMF", and any other shape is
                    // skipped.
                    String[] fiberDistanceDetails = associatedObjectId.split(":");
                    if (fiberDistanceDetails.length != 3) {
                        continue;
                    }
                    String direction = fiberDistanceDetails[0];
                    String distance = fiberDistanceDetails[1];
                    String fiberType = fiberDistanceDetails[2];

                    // A second note on the same tp only adds another distance and type entry, so
                    // the direction, NE name and port name always come from the first note seen
                    // for that tp.
                    if (otdrFiberDetailsMap.containsKey(tpId)) {
                        NPTTopologicalLinkOTDRFiberDetails otdrFiberDetails = otdrFiberDetailsMap.get(tpId);
                        List<Map<String, String>> fiberDistanceList = otdrFiberDetails.getFibers();
                        Map<String, String> fiberDistance = new HashMap<String, String>();
                        fiberDistance.put("distance", distance);
                        fiberDistance.put("type", fiberType);
                        fiberDistanceList.add(fiberDistance);
                        continue;
                    }

                    NPTTopologicalLinkOTDRFiberDetails otdrFiberDetails = new NPTTopologicalLinkOTDRFiberDetails();
                    otdrFiberDetails.setDirection(direction);

                    String neName = "";
                    String portName = "";

                    // The tp is matched against the A1, Z1, A2 and Z2 ends in that order; a tp
                    // that matches none of them keeps an empty NE name and port name.
                    if (tpId.equals(topoLink.getAtpid())) {
                        neName = topoLink.getA1End().getNEName();
                        portName = topoLink.getA1End().getPortName();

                    } else if (tpId.equals(topoLink.getZtpid())) {
                        neName = topoLink.getZ1End().getNEName();
                        portName = topoLink.getZ1End().getPortName();

                    } else if (tpId.equals(topoLink.getA2tpid())) { //for upper tp
                        neName = topoLink.getA2End().getNeName();
                        portName = topoLink.getA2End().getPortName();

                    } else if (tpId.equals(topoLink.getZ2tpid())) {//for upper tp
                        neName = topoLink.getZ2End().getNeName();
                        portName = topoLink.getZ2End().getPortName();

                    }

                    otdrFiberDetails.setNeName(neName);
                    otdrFiberDetails.setPortName(portName);
                    Map<String, String> fiberDistanceInfo = new HashMap<String, String>();
                    fiberDistanceInfo.put("distance", distance);
                    fiberDistanceInfo.put("type", fiberType);
                    List<Map<String, String>> fiberList = new ArrayList<Map<String, String>>();
                    fiberList.add(fiberDistanceInfo);
                    otdrFiberDetails.setFibers(fiberList);
                    otdrFiberDetailsMap.put(tpId, otdrFiberDetails);
                }
            }

            log.debug("otdrFiberDetailsMap : {}", otdrFiberDetailsMap);
            // The map is cleared after each link, so every link gets only the OTDR entries for its
            // own tps, and a tp shared by two links is reported separately on each.
            topoLink.setOtdrFiberDetails(new ArrayList<NPTTopologicalLinkOTDRFiberDetails>(otdrFiberDetailsMap.values()));
            otdrFiberDetailsMap.clear();
        }
        log.debug("populateOTDRFiberDetails - end ()");
    }

    
    /**
     * This returns untracked OTN connections together with topological links, enriched with OTDR
     * notes, port labels, fiber data and repeater data, in that order.
     */
    public List<NPTTopologicalLink> getAllTopologicallinks(final List<Long> tlIdList)
    {
        log.debug("In getAllTopologicallinks !");

        String filterCond = " ";
        // When an id list is given, duplicates are removed and the ids are written to
        // TOP_TEMP_NUM, and the join below limits tlQuery to those ids. A null list leaves the
        // filter blank, so every topological link is returned.
        if (tlIdList != null) {
            Set<Long> uniqueIdSet = new HashSet<Long> (tlIdList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            filterCond = " join TOP_TEMP_NUM ttn on (ttn.id=tl.TLID) ";
        }

        // Links that no topological link references yet come from here, limited to connection
        // rates 20 and 30, so a connection appears here or in the tlQuery results but never in
        // both.
        String connQuery = " select distinct nc.connectionname connname,"
                           + "upper (lrm.layerratename) connectionrate,ncc1.direction,nc.connectionid, null ncid, null allpathcost, null dcmpresent, connectionstate, \n "
                           + "ATP1.TPNATIVENAME atpname,ZTP1.TPNATIVENAME ztpname, ANODE1.userlabel anename, ZNODE1.userlabel znename,"
                           + "ATP2.TPNATIVENAME atp2name,   \n"
                           + " ZTP2.TPNATIVENAME ztp2name, ANODE2.userlabel ane2name, ZNODE2.userlabel zne2name,upper (lrm.layerratename) portrate,nvl(NC.SERVICESTATE ,0) servicestate,\n"
                           + " nvl(CAI.OPERATIONALSTATE ,-1) operationalstate, NC.OTNLATENCY otnLatency, tl.NPRTLID\n"
                           + " from  NETWORKCONNECTION NC  JOIN NCCOMPONENT NCC1 ON (NC.CONNECTIONID=NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1 and "
                           + " nc.connectionid not in\n (select ncid from topologicallink where ncid is not null) and (nc.connectionrate=20 or nc.connectionrate =30)  )\n"
                           + " LEFT JOIN ASON_NE ANODE1 ON (NCC1.SRCNEID=ANODE1.WDMNODEHANDLE) \n"
                           + " LEFT JOIN ASON_NE ZNODE1 ON (NCC1.SINKNEID=ZNODE1.WDMNODEHANDLE) \n"
                           + " LEFT JOIN TP ATP1 ON (NCC1.SRCTPID=ATP1.TPID) \n"
                           + " LEFT JOIN TP ZTP1 ON (NCC1.SINKTPID=ZTP1.TPID) \n"
                           + " LEFT JOIN NCCOMPONENT NCC2 ON (NC.CONNECTIONID=NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE != 1) \n"
                           + " LEFT JOIN ASON_NE ANODE2 ON (NCC2.SRCNEID=ANODE2.WDMNODEHANDLE) \n"
                           + " LEFT JOIN ASON_NE ZNODE2 ON (NCC2.SINKNEID=ZNODE2.WDMNODEHANDLE) \n"
                           + " LEFT JOIN TP ATP2 ON (NCC2.SRCTPID=ATP2.TPID) \n"
                           + " LEFT JOIN TP ZTP2 ON (NCC2.SINKTPID=ZTP2.TPID) \n"
                           + " left JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID=CAI.CONNECTIONID) \n"
                           + " left join TOPOLOGICALLINK tl on (tl.ncid = nc.connectionid)\n"
                           + " join layerratemap lrm on (lrm.layerratevalue = connectionrate)"
                           + " group by nc.connectionname ,upper (lrm.layerratename) ,ncc1.direction,nc.connectionid,"
                           + "connectionstate,  \n "
                           + "ATP1.TPNATIVENAME ,ZTP1.TPNATIVENAME , ANODE1.userlabel , ZNODE1.userlabel ,"
                           + "ATP2.TPNATIVENAME ,     \n"
                           + " ZTP2.TPNATIVENAME , ANODE2.userlabel , ZNODE2.userlabel ,lrm.layerratename,"
                           + "NC.SERVICESTATE ,CAI.OPERATIONALSTATE, NC.OTNLATENCY,tl.NPRTLID \n";

        String tlQuery = " select distinct tlname connname, "
                           + "upper (lrm.layerratename) connectionrate,directionality direction,  "
                           + "ncid, con.allpathcost, con.dcmpresent dcmPresent, state connectionstate, \n"
                           + " atp.tpnativename atpname,ztp.tpnativename ztpname,ane.userlabel anename,"
                           + " zne.userlabel znename,a2tp.tpnativename atp2name, \n"
                           + " z2tp.tpnativename ztp2name,a2ne.userlabel ane2name,"
                           + " z2ne.userlabel zne2name ,upper (lrm.layerratename) portrate,"
                           + "nvl(NC.SERVICESTATE ,0) servicestate,\n"
                           + " nvl(CAI.OPERATIONALSTATE ,-1) operationalstate, nc.OTNLATENCY otnLatency, tl.NPRTLID, atp.tpid atpid, ztp.tpid ztpid,  a2tp.tpid a2tpid, z2tp.tpid  z2tpid\n"
                           + " from topologicallink_nad_view tl "
                           + " left join tp atp on atp.tpid=aendtp and aendtp > 0\n"
                           + " left join tp ztp on ztp.tpid = zendtp and zendtp > 0 \n"
                           + " left join ason_ne ane on ane.wdmnodehandle = aendne and aendne > 0\n"
                           + " left join ason_ne zne on zne.wdmnodehandle=zendne and zendne > 0 \n"
                           + " left join tp a2tp on a2tp.tpid=a2endtp and a2endtp > 0 \n"
                           + " left join tp z2tp on z2tp.tpid = z2endtp and z2endtp > 0 \n"
                           + " left join ason_ne a2ne on a2ne.wdmnodehandle = a2endne and a2endne > 0 \n"
                           + " left join ason_ne z2ne on z2ne.wdmnodehandle=z2endne and z2endne > 0 \n"
                           + " left join ASON_CONNEC con on (con.connectid=nprtlid) \n"
                           + " left join NETWORKCONNECTION nc on (nc.connectionid = tl.ncid) \n"
                           + " left JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID = CAI.CONNECTIONID) \n"
                           + " join layerratemap lrm on lrm.layerratevalue = layerrate" + filterCond
                           + " group by tlname ,layerratename,directionality ,  ncid, con.allpathcost, state ,atp.tpnativename ,"
                           + "ztp.tpnativename ,ane.userlabel , "
                           + "zne.userlabel ,a2tp.tpnativename , \n"
                           + " z2tp.tpnativename ,a2ne.userlabel , "
                           + "z2ne.userlabel,  lrm.layerratename ,"
                           + "NC.SERVICESTATE ,CAI.OPERATIONALSTATE, NC.OTNLATENCY, tl.NPRTLID, con.dcmpresent, atp.tpid , ztp.tpid ,  a2tp.tpid , z2tp.tpid\n";

        // The row limit is set on the shared template and stays in place after this method
        // returns.
        getJdbcTemplate().setMaxRows(maxRows);
        log.debug("getJdbcTemplate maxRows in otnjdbctemplete after reset : {}", getJdbcTemplate().getMaxRows());
        Map<String, String> input = new HashMap<String, String>();
        Map<String, Set<String>> physConnTpidMap = new HashMap<String, Set<String>>();
        List<NPTTopologicalLink> lstNPTTopologicalLink = getNamedJdbcTemplate().query(connQuery, input, new TopologicalLinkRowMapper());
        // The connection rows go in first, then the topological link rows are appended, and only
        // the second mapper receives physConnTpidMap, so OTDR tpIds are collected for topological
        // links alone.
        lstNPTTopologicalLink.addAll(getNamedJdbcTemplate().query(tlQuery, input, new TopologicalLinkRowMapper(physConnTpidMap)));
        // This must run before the temp table is cleaned up and after both queries, because the
        // tpId map is filled while the tlQuery rows are mapped.
        populateOTDRFiberDetails(lstNPTTopologicalLink, physConnTpidMap);
        // The temp table rows are removed only when they were inserted, which happens only when an
        // id list was given.
        if (tlIdList != null) {
            cleanupIdsFromTempTable();
        }
        integratePortLabelAndFiberDetails(lstNPTTopologicalLink);
        // The cast assumes getTlProcessedRepeaterData returns a LinkedHashMap keyed by connect id,
        // and any other map type causes a ClassCastException.
        LinkedHashMap<String, HashMap <String, NPTRepeaterNEData> > repeaterData = (LinkedHashMap<String, HashMap <String, NPTRepeaterNEData> > ) getTlProcessedRepeaterData();
        lstNPTTopologicalLink = processTopoLinksForRepeater(lstNPTTopologicalLink, repeaterData);

        return lstNPTTopologicalLink;

    }


    public void integratePortLabelAndFiberDetails(List<NPTTopologicalLink> lstNPTTopologicalLink) {

        // A null list is left alone; an empty list still runs the view query and simply matches
        // nothing.
        if(lstNPTTopologicalLink == null){
            return;
        }

        log.debug(" integratePortLabelAndFiberDetails");

        String query = "select wcv.ATOZFIBERLENGTH ATOZFIBERLENGTH, wcv.ZTOAFIBERLENGTH ZTOAFIBERLENGTH, wcv.ATOZFIBERTYPE ATOZFIBERTYPE, wcv.ZTOAFIBERTYPE ZTOAFIBERTYPE, wcv.CONNECTID connectId, wcv.APORTLABEL a1PortLabel, wcv.ZPORTLABEL z1PortLabel, wcv.A2PORTLABEL a2PortLabel ,wcv.Z2PORTLABEL z2PortLabel from wdm_connec_view wcv";
        Map<String, String> fibertype=Stream.of(new String[][] {
            { "0", "NOTCONFIGURED" }, { "1", "DSF" }, { "2", "ELEAF" },{ "3", "LS" }, { "4", "SSMF" }, { "5", "TWC" },{ "6", "TWP" }, { "7", "TWRS" }, { "8", "SMFP" },{ "9", "Mixed" }, { "10", "LX1830SSMF" }, { "11", "LX1830G654" },{ "12", "G.652B" }, { "13", "G.654E" },
        }).collect(Collectors.toMap(data -> data[0], data -> data[1]));

        Map<String, NPTTopologicalLink> portLabelFiberDetails = new HashMap<String, NPTTopologicalLink>();
        Map<String, String> input = new HashMap<String, String>();
        // The per-row map that the mapper returns is thrown away; the real result is built by side
        // effect in portLabelFiberDetails, where a later row with the same connectId replaces an
        // earlier one.
        getNamedJdbcTemplate().query(query, input, new RowMapper<Map<String, NPTTopologicalLink>>() {
            @Override
            public Map<String, NPTTopologicalLink> mapRow(ResultSet rs, int rownum) throws SQLException {
                NPTTopologicalLink nptConn = new NPTTopologicalLink();
                nptConn.setConnectId(rs.getString("connectId"));
                nptConn.setA1PortLabel(rs.getString("a1PortLabel"));
                nptConn.setZ1PortLabel(rs.getString("z1PortLabel"));
                nptConn.setA2PortLabel(rs.getString("a2PortLabel"));
                nptConn.setZ2PortLabel(rs.getString("z2PortLabel"));
                nptConn.setA2zFiberLength(rs.getString("ATOZFIBERLENGTH"));
                nptConn.setZ2aFiberLength(rs.getString("ZTOAFIBERLENGTH"));
                String atozfibertype = rs.getString("ATOZFIBERTYPE");
                String ztoafibertype = rs.getString("ZTOAFIBERTYPE");
                // Fiber type codes are turned into names through the table above; a code that is
                // missing from the table or null becomes a null type.
                nptConn.setA2zFiberType(fibertype.get(atozfibertype));
                nptConn.setZ2aFiberType(fibertype.get(ztoafibertype));

               Map<String, NPTTopologicalLink> res = new HashMap<String, NPTTopologicalLink>();
               res.put(rs.getString("connectId"), nptConn);
               portLabelFiberDetails.put(rs.getString("connectId"), nptConn);
               return res;
            }
        });

        lstNPTTopologicalLink.forEach((nptConn) -> {
            // Port labels and fiber details are matched on the link's NPRTLID against the view's
            // connectId, and the matched link's connect id is then replaced with that value. Links
            // with no match keep their current values.
            NPTTopologicalLink nptTl = portLabelFiberDetails.get(nptConn.getNPRTLID());

            if(nptTl != null) {
                nptConn.setConnectId(nptTl.getConnectId());
                nptConn.setA1PortLabel(nptTl.getA1PortLabel());
                nptConn.setZ1PortLabel(nptTl.getZ1PortLabel());
                nptConn.setA2PortLabel(nptTl.getA2PortLabel());
                nptConn.setZ2PortLabel(nptTl.getZ2PortLabel());
                nptConn.setA2zFiberLength(nptTl.getA2zFiberLength());
                nptConn.setZ2aFiberLength(nptTl.getZ2aFiberLength());
                nptConn.setA2zFiberType(nptTl.getA2zFiberType());
                nptConn.setZ2aFiberType(nptTl.getZ2aFiberType());
            }
        });
    }



    // Copies repeater data of OTS links directly onto the matching link ends, looked up by port label
    List<NPTTopologicalLink> processTopoLinksForRepeater2(List<NPTTopologicalLink> lstNPTTopologicalLink, LinkedHashMap<String, HashMap <String, NPTRepeaterNEData> > repeaterData)
    {

        String connectId = "";
        String connectRate = "";
        String a1PortLabel = "";
        String z1PortLabel = "";
        String a2PortLabel = "";
        String z2PortLabel = "";

        for (NPTTopologicalLink topoLink : lstNPTTopologicalLink)
        {
            connectId = topoLink.getConnectId();
            connectRate = topoLink.getConnectionRate();
            a1PortLabel = topoLink.getA1PortLabel();
            z1PortLabel = topoLink.getZ1PortLabel();
            a2PortLabel = topoLink.getA2PortLabel();
            z2PortLabel = topoLink.getZ2PortLabel();
            // A link with no connect id, or a null repeater map, is skipped before the connection
            // rate is read. A null rate on any other link causes a NullPointerException.
            if (connectId == null || repeaterData == null) continue;

            if (connectRate.equals("OTS") && repeaterData.containsKey(connectId))
            {
                HashMap<String, NPTRepeaterNEData> repeaterNEMap = repeaterData.get(connectId);
                NPTRepeaterNEData repeaterNEData = null;

                if (repeaterNEMap.containsKey(a1PortLabel))
                {
                    repeaterNEData = repeaterNEMap.get(a1PortLabel);
                    topoLink.getA1End().setTxRepeater(repeaterNEData.getTxRepeater());
                    topoLink.getA1End().setRxRepeater(repeaterNEData.getRxRepeater());
                    topoLink.getA1End().setOscWC(repeaterNEData.getOscWC());
                }
                if (repeaterNEMap.containsKey(z1PortLabel))
                {
                    repeaterNEData = repeaterNEMap.get(z1PortLabel);
                    topoLink.getZ1End().setTxRepeater(repeaterNEData.getTxRepeater());
                    topoLink.getZ1End().setRxRepeater(repeaterNEData.getRxRepeater());
                    topoLink.getZ1End().setOscWC(repeaterNEData.getOscWC());
                }
                if (repeaterNEMap.containsKey(a2PortLabel))
                {
                    repeaterNEData = repeaterNEMap.get(a2PortLabel);
                    // On the upper ends only one direction is copied: A2 gets the transmit
                    // repeater and Z2 gets the receive repeater.
                    topoLink.getA2End().setTxRepeater(repeaterNEData.getTxRepeater());
                }
                if (repeaterNEMap.containsKey(z2PortLabel))
                {
                    repeaterNEData = repeaterNEMap.get(z2PortLabel);
                    topoLink.getZ2End().setRxRepeater(repeaterNEData.getRxRepeater());
                }
            }
        }
        return lstNPTTopologicalLink;
    }


    // Applies repeater data to every OTS link that has an entry in the repeater map
    List<NPTTopologicalLink> processTopoLinksForRepeater(List<NPTTopologicalLink> lstNPTTopologicalLink, LinkedHashMap<String, HashMap <String, NPTRepeaterNEData> > repeaterData)
    {

        String connectId = "";
        String connectRate = "";

        for (NPTTopologicalLink topoLink : lstNPTTopologicalLink)
        {
            connectId = topoLink.getConnectId();
            connectRate = topoLink.getConnectionRate();
            // The same null checks as the variant above apply, and the rate must not be null once
            // the connect id is present.
            if (connectId == null || repeaterData == null) continue;

            // Only links whose rate is exactly "OTS" and whose connect id is a key in the repeater
            // map are changed. All other links are passed through as they are.
            if (connectRate.equals("OTS") && repeaterData.containsKey(connectId))
            {
                processTopoLinkDataForRepeater(topoLink, repeaterData, connectId);
            }
        }
        return lstNPTTopologicalLink;
    }

    
    /**
     * Copies repeater labels onto the link ends whose port label has an entry for this connect id.
     * A1 and Z1 take transmit, receive and OSC values; A2 takes only transmit and Z2 only receive.
     * The link is changed in place and returned.
     */
    NPTTopologicalLink processTopoLinkDataForRepeater(NPTTopologicalLink topoLink
    		, LinkedHashMap<String, HashMap<String, NPTRepeaterNEData>> repeaterData
    		, String connectId) {

        String a1PortLabel = topoLink.getA1PortLabel();
        String z1PortLabel = topoLink.getZ1PortLabel();
        String a2PortLabel = topoLink.getA2PortLabel();
        String z2PortLabel = topoLink.getZ2PortLabel();
        // Assumes the connect id is present in the map; a missing id gives null here and the
        // containsKey calls below throw.
        HashMap<String, NPTRepeaterNEData> repeaterNEMap = repeaterData.get(connectId);
        NPTRepeaterNEData repeaterNEData = null;

        if (repeaterNEMap.containsKey(a1PortLabel)) {
            repeaterNEData = repeaterNEMap.get(a1PortLabel);

            topoLink.getA1End().setTxRepeater(repeaterNEData.getTxRepeater());
            topoLink.getA1End().setRxRepeater(repeaterNEData.getRxRepeater());
            topoLink.getA1End().setOscWC(repeaterNEData.getOscWC());
        }
        if (repeaterNEMap.containsKey(z1PortLabel)) {
            repeaterNEData = repeaterNEMap.get(z1PortLabel);
            topoLink.getZ1End().setTxRepeater(repeaterNEData.getTxRepeater());
            topoLink.getZ1End().setRxRepeater(repeaterNEData.getRxRepeater());
            topoLink.getZ1End().setOscWC(repeaterNEData.getOscWC());
        }

        if (repeaterNEMap.containsKey(a2PortLabel)) {
            repeaterNEData = repeaterNEMap.get(a2PortLabel);
            topoLink.getA2End().setTxRepeater(repeaterNEData.getTxRepeater());
        }
        if (repeaterNEMap.containsKey(z2PortLabel)) {
            repeaterNEData = repeaterNEMap.get(z2PortLabel);
            topoLink.getZ2End().setRxRepeater(repeaterNEData.getRxRepeater());
        }

        return topoLink;
    }


    /**
     * Reads repeater rows ordered by connect id and port label, which getProcessedRepeaterData
     * needs for its grouping.
     */
    public Map<String, HashMap<String, NPTRepeaterNEData>> getTlProcessedRepeaterData() {
        //getting Repeater Data from NPT Adaptor
        String query = "select CONNECTID,PRTUSERLABEL,DIRECTION,SLTEUSERLABEL from ASSOCIATESLTE_VIEW"
                + " order by connectid,PRTUSERLABEL";

        Map<String, String> input = new HashMap<>();
        List<NPTTLRepeaterData> lstNPTRepeaterNEData = getNamedJdbcTemplate().query(query, input, tlRepeaterDataRowMapper);
        return getProcessedRepeaterData(lstNPTRepeaterNEData);
    }


    @SuppressWarnings("unlikely-arg-type")
	LinkedHashMap<String, HashMap<String, NPTRepeaterNEData>> getProcessedRepeaterData(List<NPTTLRepeaterData> lstNPTRepeaterNEData) {

        String connectIdKey = "";
        String prtUserLabelKey = "";
        String newConnectIdKey = "";
        String newPrtUserLabelKey = "";
        String direction = "";
        String slteUsrLabel = "";
        int cnt = 0;

        NPTRepeaterNEData rNeData = new NPTRepeaterNEData();
        LinkedHashMap<String, HashMap<String, NPTRepeaterNEData>> tLrepeaterDataMap = new LinkedHashMap<String, HashMap<String, NPTRepeaterNEData>>();
        LinkedHashMap<String, NPTRepeaterNEData> prtUserMap = new LinkedHashMap<String, NPTRepeaterNEData>();

        for (NPTTLRepeaterData p : lstNPTRepeaterNEData) {
            cnt++;
            newConnectIdKey = p.getConnectId();
            newPrtUserLabelKey = p.getPrtUserLabel();

            // The first row seeds the current keys so it is not mistaken for a key change.
            if (cnt == 1) {
                connectIdKey = newConnectIdKey;
                prtUserLabelKey = newPrtUserLabelKey;
            }
            direction = p.getDirection();
            slteUsrLabel = p.getSlteUserLabel();

            // Rows must arrive ordered by connect id then port label, as the query sorts them; a
            // key change flushes the finished group before the current row is applied, so unsorted
            // input would split one port across several entries, and a later one would overwrite
            // the earlier.
            if (!connectIdKey.equals(newConnectIdKey)) {
                prtUserMap.put(prtUserLabelKey, rNeData);
                // The same map object is stored before it is replaced, so later puts into the new
                // map do not touch the stored group.
                tLrepeaterDataMap.put(connectIdKey, prtUserMap);
                connectIdKey = newConnectIdKey;
                prtUserLabelKey = newPrtUserLabelKey;
                prtUserMap = new LinkedHashMap<String, NPTRepeaterNEData>();
                rNeData = new NPTRepeaterNEData();
            } else if (!prtUserLabelKey.equals(newPrtUserLabelKey)) {
                prtUserMap.put(prtUserLabelKey, rNeData);
                rNeData = new NPTRepeaterNEData();
                prtUserLabelKey = newPrtUserLabelKey;
            }

            // Direction "1" fills the receive repeater, "2" the transmit one and "0" the OSC
            // value; any other direction is ignored, and a repeated direction for the same port
            // keeps the last label.
            if (direction.equals("1")) {
                rNeData.setRxRepeater(slteUsrLabel);
            } else if (direction.equals("2")) {
                rNeData.setTxRepeater(slteUsrLabel);
            } else if (direction.equals("0")) {
                rNeData.setOscWC(slteUsrLabel);
            }

            // The last row flushes the group under the row's own keys, since no later key change
            // will; an empty list returns an empty map.
            if (cnt == lstNPTRepeaterNEData.size()) {
                prtUserMap.put(newPrtUserLabelKey, rNeData);
                tLrepeaterDataMap.put(newConnectIdKey, prtUserMap);
            }

        }
        return tLrepeaterDataMap;
    }


    public List<NPTXCData> getAllXCs(boolean xcTopSync) {
        String query = "select sncid, userlabel, rate, directionality,snctype,spectrumwidth,guardband,usagelabel,inusencname,xcId, anename, atpname,  znename, ztpname, a2nename, a2tpname, z2nename, z2tpname , frequency, fixedXC, \n"
                + "max(decode(ATTRIBUTETYPE,23,NETWORKVALUE)) zaXcId , \n"
                + "max(decode(PARAMETERNAME,7,PARAMETERVALUE)) waveKeyConfiguration ,\n"
                + "max(decode(PARAMETERNAME,21,PARAMETERVALUE)) zaWaveKeyConfiguration , \n"
                + "max(decode(ATTRIBUTETYPE,8,NETWORKVALUE)) azWaveKey1 ,  \n"
                + "max(decode(ATTRIBUTETYPE,9,NETWORKVALUE)) azWaveKey2 , \n"
                + "max(decode(ATTRIBUTETYPE,10,NETWORKVALUE)) zaWaveKey1 ,\n"
                + "max(decode(ATTRIBUTETYPE,11,NETWORKVALUE)) zaWaveKey2 ,  \n"
                + "max(decode(ATTRIBUTETYPE,35,NETWORKVALUE)) waveKeyingPref , \n"
                + "max(decode(ATTRIBUTETYPE,36,NETWORKVALUE)) zawaveKeyingPref , \n"
                + "max(decode(ATTRIBUTETYPE,39,NETWORKVALUE)) azDupsUnlocked , \n"
                + "max(decode(ATTRIBUTETYPE,40,NETWORKVALUE)) zaDupsUnlocked \n"
                + "from( select distinct snc.sncid,snc.sncname, snc.userlabel,snc.nexcid xcId,upper (lrm.layerratename) rate, snc.directionality,snc.snctype,snc.spectrumwidth,snc.guardband,snc.usagelabel,nc.connectionname inusencname,\n"
                + "srcne.userlabel anename,srctp.tpnativename atpname, sinkne.userlabel znename,sinktp.tpnativename ztpname,srcne2.userlabel a2nename, srctp2.tpnativename a2tpname,sinkne2.userlabel z2nename,\n"
                + "sinktp2.tpnativename z2tpname,sncp.parametername,sncp.parametervalue,snca.attributetype,snca.networkvalue,  \n"
                + "(case when srctp.frequency = 'wxyz' then sinktp.frequency \n"
                + "when srctp.frequency is null then sinktp.frequency \n"
                + "else srctp.frequency \n"
                + "end) frequency, snc.isfixed fixedXC  \n"
                + "from snc left join snccomponent sncc on snc.sncid=sncc.sncid and sncc.shapecomponenttype != 3 and sncc.shapecomponenttype != 4 and sncc.shapecomponenttype in (0,1,5) \n"
                + "left join snccomponent sncc2 on snc.sncid=sncc2.sncid and sncc.snccomponentid != sncc2.snccomponentid and sncc2.shapecomponenttype in (2,6) \n"
                + "and sncc.sncid=sncc2.sncid and sncc2.shapecomponenttype != 3 and sncc2.shapecomponenttype != 4 \n"
                + "left join networkconnection nc on sncc.inuseconnectionid=nc.connectionid  \n"
                + "left join ason_ne srcne on sncc.srcneid=srcne.wdnodehandle \n"
                + "left join ason_ne sinkne on sncc.sinkneid=sinkne.wdmnodehandle  \n"
                + "left join tp srctp on sncc.srctp=srctp.tpid  \n"
                + "left join tp sinktp on sncc.sinktp=sinktp.tpid \n"
                + "left join ason_ne srcne2 on sncc2.srcneid=srcne2.wdmnodehandle  \n"
                + "left join ason_ne sinkne2 on sncc2.sinkneid=sinkne2.wdmnodehandle\n"
                + "left join tp srctp2 on sncc2.srctp=srctp2.tpid \n"
                + "left join tp sinktp2 on sncc2.sinktp=sinktp2.tpid  \n"
                + "left join sncparameters sncp on sncp.sncid =snc.sncid and sncp.parametername in (7,21,23) \n"
                + "left join sncattributes snca on snca.snccid =sncc.snccomponentid and snca.attributetype in (8,9,10,11,35,36,39,40) \n"
                + "join layerratemap lrm on lrm.layerratevalue = snc.layerrate \n"
                + "where snc.sncstate!=0 and snc.snccategory=0) \n"
                + "group by sncid, userlabel,rate,directionality,snctype,spectrumwidth,guardband,usagelabel,inusencname,xcId,anename,atpname,znename,ztpname,a2nename,a2tpname,z2nename,z2tpname,frequency,fixedXC  order by sncid";

        Map<String, String> input = new HashMap<>();
        List<NPTXCData> allXCList = getNamedJdbcTemplate().query(query, input, xcconnRowMapper);
        List<Long> snccIds;
        for (NPTXCData xc : allXCList) {
            snccIds = getSncCompIdfromSncId(xc.getSncid());
            log.debug("xcTopSync before PXC sync : {}",xcTopSync);
            // Photonic XC sync runs only when requested, and only for OCH components that have no
            // photonic XC ids yet.
            if(xcTopSync){
            log.debug("xcTopSync after PXC sync : {}",xcTopSync);	
            for(Long sncCId : snccIds){
            	try {
            	List<Long> pxcIds = getPXCIdfromSncCId(sncCId.toString());
            	if(xc.getRate().equalsIgnoreCase("OCH") && pxcIds.isEmpty()) {
            		log.debug("initializing PXC Sync for SNCCID = {}",sncCId);
            		// Only the first detail row of the component is used; an empty result list
            		// throws here and is caught below, skipping this component.
            		HashMap<String, String> sncCDetList = getXCDetForPXCSync(sncCId).get(0);
            		HashMap<String,String> aEndMap = new HashMap<String,String>();
            		HashMap<String,String> zEndMap = new HashMap<String,String>();
            		if(!sncCDetList.isEmpty()) {
            			aEndMap.put("aPtpName", sncCDetList.get("aptpname"));
            			aEndMap.put("aNeName", sncCDetList.get("anename"));
            			aEndMap.put("aFtpName", "");
            			aEndMap.put("aCtpName", sncCDetList.get("actpname"));
            			aEndMap.put("aNcName", sncCDetList.get("ancname"));
            			log.debug("initializing PXC Sync for aEndMap = {}",aEndMap);
            			
            			zEndMap.put("zPtpName", sncCDetList.get("zptpname"));
            			zEndMap.put("zNeName", sncCDetList.get("znename"));
            			zEndMap.put("zFtpName", "");
            			zEndMap.put("zCtpName", sncCDetList.get("zctpname"));
            			zEndMap.put("zNcName", sncCDetList.get("zncname"));
            			log.debug("initializing PXC Sync for zEndMap = {}",zEndMap);
            		}
            		// If the detail row was empty, the end maps stay empty and parsing "dir" and
            		// "shape" fails; the NumberFormatException is logged and the loop goes on to
            		// the next component.
            		NameAndValueString_T[] additionalInfo = new NameAndValueString_T[0];
                	eqmAdaptor.getPhotonicData(Integer.parseInt(sncCDetList.get("dir")),Integer.parseInt(sncCDetList.get("shape")),aEndMap,zEndMap, additionalInfo);
            	}       			
            	
            	}
            	catch(NumberFormatException e) {
            		log.error("PXC Sync NumberFormatException", e);
            		
            	}
            	catch(Exception e) {
            		log.error("PXC Sync Exception", e);
            		
            	}
            }
            }

            // a single component with several photonic XCs takes both directions from the PXC sequence
            if (snccIds.size() == 1) {
            	List<Long> pxcIds = getPXCIdfromSncCId(snccIds.get(0).toString());
            	if (pxcIds.size() > 1) {
                    List<LinkedHashMap<String, String>> aztopology = getPhotonicXCSeqFromPXCCId(pxcIds,"0");
                    xc.setAzTopology(aztopology);
                    List<LinkedHashMap<String, String>> zatopology = getPhotonicXCSeqFromPXCCId(pxcIds,"1");
                    xc.setZaTopology(zatopology);
                    continue;
            	}
            }

            // Otherwise the first component gives the A-Z topology and a second one, if present,
            // the Z-A topology; further components are not used.
            if (!snccIds.isEmpty()) {
                List<LinkedHashMap<String, String>> aztopology = getPhotonicXCSeqFromSncCId(snccIds.get(0).toString());
                xc.setAzTopology(aztopology);
            }

            if (snccIds.size() > 1) {
                List<LinkedHashMap<String, String>> zatopology = getPhotonicXCSeqFromSncCId(snccIds.get(1).toString());
                xc.setZaTopology(zatopology);
            }
        }

        return allXCList;

    }


    /**
     * Splits the filtered node ids into chunks of chunkSize and concatenates the results. Example:
     * 250 nodes with chunkSize 100 run getXCs on 0-99, 100-199 and 200-249. chunkSize must be
     * positive, or the loop never advances.
     */
    public List<NPTXCData> getXCsChunked(boolean xcTopSync,List<Long> neIdList, int chunkSize) {
        List<NPTXCData> allXCList = new ArrayList<>(); 
        List<Long> nodes = null;
        nodes = getNADFilteredNodeIds(neIdList);
        // No nodes left after filtering means nothing to query, so an empty immutable list is
        // returned.
        if (nodes.isEmpty()) {
        	return Collections.emptyList();
        }

        int size = nodes.size(); 
        if(size > chunkSize){
            log.debug("Need chunking, more NEs than chunkSize={}",chunkSize);
            for (int i = 0; i < size; i=i+chunkSize) {
                allXCList.addAll(getXCs(xcTopSync,nodes.subList(i, i+chunkSize > size ? size : i + chunkSize)));
            }
        } else {
            // The list returned by getXCs is used directly, so the caller receives that same list.
            allXCList = getXCs(xcTopSync,nodes);
        }
        log.debug("Final xcs count: {}",allXCList.size());

        return allXCList;
    }


    /**
     * Loads the XCs whose first component starts on one of the given nodes. The ids go through a
     * temp table that the query joins on, so the insert must happen before the query runs.
     */
    public List<NPTXCData> getXCs(boolean xcTopSync,List<Long> neIdList) {
    	log.debug("@inside getXCs");

        String filterCond = "where snc.sncstate!=0 and snc.snccategory=0) \n"
                + "group by sncid, userlabel,rate,directionality,snctype,spectrumwidth,guardband,usagelabel,inusencname,xcId,anename,atpname,aptpname,znename,ztpname,zptpname,a2nename,a2tpname,a2ptpname, \n"
                + "z2nename,z2tpname,z2ptpname,frequency,fixedXC,\n"
                + "shapecomponenttype1, shapecomponenttype2, sncstate order by sncid";

        // The set drops duplicate ids, so each node is inserted into the temp table once.
        Set<Long> uniqueIdSet= new HashSet<>(neIdList);
    	List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
    	insertIdsIntoTempTable(tempList);
    	
    	// The join must precede the where clause, since filterCond begins with the where and group
    	// by that close the inner select.
    	filterCond = "join TOP_TEMP_NUM ttn on (ttn.id=srcne.wdmnodehandle) \n" + filterCond;

        String query = "select sncid, userlabel, rate, directionality,snctype,spectrumwidth,guardband,usagelabel,inusencname,xcId, anename, atpname, aptpname, znename, ztpname, zptpname, a2nename, a2tpname, a2ptpname,\n"
                + "z2nename, z2tpname , z2ptpname, frequency, fixedXC,\n"
                + "max(decode(ATTRIBUTETYPE,23,NETWORKVALUE)) zaXcId , \n"
                + "max(decode(PARAMETERNAME,7,PARAMETERVALUE)) waveKeyConfiguration ,\n"
                + "max(decode(PARAMETERNAME,21,PARAMETERVALUE)) zaWaveKeyConfiguration , \n"
                + "max(decode(ATTRIBUTETYPE,8,NETWORKVALUE)) azWaveKey1 ,  \n"
                + "max(decode(ATTRIBUTETYPE,9,NETWORKVALUE)) azWaveKey2 , \n"
                + "max(decode(ATTRIBUTETYPE,10,NETWORKVALUE)) zaWaveKey1 ,\n"
                + "max(decode(ATTRIBUTETYPE,11,NETWORKVALUE)) zaWaveKey2 ,  \n"
                + "max(decode(ATTRIBUTETYPE,35,NETWORKVALUE)) waveKeyingPref , \n"
                + "max(decode(ATTRIBUTETYPE,36,NETWORKVALUE)) zawaveKeyingPref , \n"
                + "max(decode(ATTRIBUTETYPE,39,NETWORKVALUE)) azDupsUnlocked , \n"
                + "max(decode(ATTRIBUTETYPE,40,NETWORKVALUE)) zaDupsUnlocked , \n" 
                + "shapecomponenttype1, \n" 
                + "shapecomponenttype2, \n" 
                + "decode(sncstate,0,'LOCAL',1,'PENDING',2,'PARTIAL',3,'ACTIVE',4,'NMLUSED',sncstate) sncstate \n" 
                + "from( select distinct snc.sncid,snc.sncname, snc.userlabel,snc.nexcid xcId,snc.layerrate rate, snc.directionality,snc.snctype,snc.spectrumwidth,snc.guardband,snc.usagelabel,nc.connectionname inusencname,\n"
                + "srcne.userlabel anename,srctp.tpnativename atpname, srcptp.tpnativename aptpname, sinkne.userlabel znename,sinktp.tpnativename ztpname, sinkptp.tpnativename zptpname, \n"
                + "srcne2.userlabel a2nename, srctp2.tpnativename a2tpname, srcptp2.tpnativename a2ptpname, sinkne2.userlabel z2nename,\n"
                + "sinktp2.tpnativename z2tpname, sinkptp2.tpnativename z2ptpname, sncp.parametername,sncp.parametervalue,snca.attributetype,snca.networkvalue,  \n"
                + "(case when srctp.frequency = 'WXYZ' then sinktp.frequency \n"
                + "when srctp.frequency is null then sinktp.frequency \n"
                + "else srctp.frequency \n"
                + "end) frequency, snc.isfixed fixedXC, sncc.shapecomponenttype shapecomponenttype1, sncc2.shapecomponenttype shapecomponenttype2, snc.sncstate \n" 
                + "from snc left join snccomponent sncc on snc.sncid=sncc.sncid and sncc.shapecomponenttype != 3 and sncc.shapecomponenttype != 4 and sncc.shapecomponenttype in (0,1,5) \n"
                + "left join snccomponent sncc2 on snc.sncid=sncc2.sncid and sncc.snccomponentid != sncc2.snccomponentid and sncc2.shapecomponenttype in (2,6) \n"
                + "and sncc.sncid=sncc2.sncid and sncc2.shapecomponenttype != 3 and sncc2.shapecomponenttype != 4 \n"
                + "left join base_networkconnection nc on sncc.inuseconnectionid=nc.connectionid  \n"
                + "left join ason_ne srcne on sncc.srcneid=srcne.wdmnodehandle \n"
                + "left join ason_ne sinkne on sncc.sinkneid=sinkne.wdmnodehandle  \n"
                + "left join tp srctp on sncc.srctp=srctp.tpid  \n"
                + "left join tp srcptp on srctp.ptpid=srcptp.tpid  \n"
                + "left join tp sinktp on sncc.sinktp=sinktp.tpid \n"
                + "left join tp sinkptp on sinktp.ptpid=sinkptp.tpid \n"
                + "left join ason_ne srcne2 on sncc2.srcneid=srcne2.wdmnodehandle  \n"
                + "left join ason_ne sinkne2 on sncc2.sinkneid=sinkne2.wdmnodehandle\n"
                + "left join tp srctp2 on sncc2.srctp=srctp2.tpid \n"
                + "left join tp srcptp2 on srctp2.ptpid=srcptp2.tpid \n"
                + "left join tp sinktp2 on sncc2.sinktp=sinktp2.tpid  \n"
                + "left join tp sinkptp2 on sinktp2.ptpid=sinkptp2.tpid \n"
                + "left join sncparameters sncp on sncp.sncid =snc.sncid \n"
                + "left join sncattributes snca on snca.snccid =sncc.snccomponentid \n"
                + filterCond;


        log.debug("crossconnections query : {}",query);
        Map<String, String> input = new HashMap<>();
        List<NPTXCData> allXCList = getNamedJdbcTemplate().query(query, input, xcconnRowMapper);
        log.debug("No Of XCs  : {}",allXCList.size());

        
        // Clean up the temp table once done.

        if(neIdList != null && !neIdList.isEmpty() ) 
        {
        	cleanupIdsFromTempTable();
        }

        // The topology is filled in after the temp table is cleared, so the topology lookups must
        // not rely on those ids.
        populateXcTopology(xcTopSync,allXCList);

        log.debug("@inside getXCs End");

        return allXCList;

    }

	/**
	 * Fills the AZ and ZA topology of each XC from route data loaded in bulk up front, so the loop
	 * issues no per-XC route queries. Every sncid must parse as a long, or a NumberFormatException
	 * ends the whole call.
	 */
	private void populateXcTopology(boolean xcTopSync, List<NPTXCData> allXCList) {
		List<String>  sncIdsStr = allXCList.stream().map(NPTXCData::getSncid).collect(Collectors.toList());
		List<Long> sncIds = sncIdsStr.stream().map(Long::parseLong).collect(Collectors.toList());
		
		// Load all SNC components, PXC ids and route sequences in bulk before iterating the XCs
		Map<String, List<Long>> allSncCompIds = getAllSncCompIds(sncIds);
		Map<String, List<Long>> allpxcIds = getAllPxcIdsFromSncCompId(allSncCompIds);
		int pxcMaxRowCount = getPxcMaxRowCount();
		Map<Long, Map<String, List<LinkedHashMap<String, String>>>> allPhotonicXCSeqsPxc =getAllPhotonicXCSeqFromPXCCId(allpxcIds,pxcMaxRowCount);
		Map<Long, List<LinkedHashMap<String, String>>> allPhotonicXCSeqsSnccId = getAllPhotonicXCSeqsFromSncCompId(allSncCompIds, pxcMaxRowCount);
		
		for(NPTXCData xc : allXCList) {
			// Every XC's sncid is assumed to be a key here; a missing entry gives null, and the
			// size checks below then throw.
			List<Long> snccIds = allSncCompIds.get(xc.getSncid());
			
			log.debug("xcTopSync before PXC sync : {}", xcTopSync);
			// For OCH XCs whose component has a PXC list that is present but empty, asks the EQM
			// adaptor for photonic data. A failure is logged for that component only, and the loop
			// goes on.
			if(xcTopSync) {
				log.debug("xcTopSync after PXC sync : {}", xcTopSync);
				for(Long sncCId: snccIds) {
					try {
						List<Long> pxcIds = allpxcIds.get(sncCId.toString());
						if (xc.getRate().equalsIgnoreCase("OCH") && pxcIds != null && pxcIds.isEmpty()) {
							log.debug("initializing PXC Sync for SNCCID = {}", sncCId);
							// Takes only the first detail row. If the query returns nothing,
							// get(0) throws and the catch below logs it.
							HashMap<String,String> sncCDetList = getXCDetForPXCSync(sncCId).get(0);
							HashMap<String,String> aEndMap = new HashMap<>();
							HashMap<String,String> zEndMap = new HashMap<>();
							// With no detail columns the end maps stay empty, and parsing "dir"
							// and "shape" then fails and is logged as a NumberFormatException.
							if (!sncCDetList.isEmpty()) {
								aEndMap.put("aPtpName", sncCDetList.get("aptpname"));
								aEndMap.put("aNeName", sncCDetList.get("anename"));
								aEndMap.put("aFtpName", "");
								aEndMap.put("aCtpName", sncCDetList.get("actpname"));
								aEndMap.put("aNcName", sncCDetList.get("ancname"));
								log.debug("initializing PXC Sync for aEndMap = {}", aEndMap);
								zEndMap.put("zPtpName", sncCDetList.get("zptpname"));
								zEndMap.put("zNeName", sncCDetList.get("znename"));
								zEndMap.put("zFtpName", "");
								zEndMap.put("zCtpName", sncCDetList.get("zctpname"));
								zEndMap.put("zNcName", sncCDetList.get("zncname"));
								log.debug("initializing PXC Sync for zEndMap = {}", zEndMap);
							}
							NameAndValueString_T[] additionalInfo = new NameAndValueString_T[0];
							eqmAdaptor.getPhotonicData(Integer.parseInt(sncCDetList.get("dir")),
									Integer.parseInt(sncCDetList.get("shape")), aEndMap, zEndMap, additionalInfo);
						}
					} catch (NumberFormatException e) {
						log.error("PXC Sync NumberFormatException", e);
					} catch (Exception e) {
						log.error("PXC Sync Exception", e);
					}
				}
			}
            
			// A single SNC component spread over several PXCs: the direction "0" routes of all its
			// PXCs make the AZ topology and the "1" routes make the ZA topology, in PXC list
			// order. The continue skips the per-component fallback below.
			if (snccIds.size() == 1) {
				log.debug("@inside snccIds.size() == 1");
				List<Long> pxcIds = allpxcIds.get(snccIds.get(0).toString());
				if(pxcIds != null && pxcIds.size() > 1) {
					List<LinkedHashMap<String, String>> aztopology = new ArrayList<>();
					List<LinkedHashMap<String, String>> zatopology = new ArrayList<>();
					for(Long pxcId : pxcIds) {
						if(allPhotonicXCSeqsPxc.get(pxcId)!=null && allPhotonicXCSeqsPxc.get(pxcId).get("0")!=null)
							aztopology.addAll(allPhotonicXCSeqsPxc.get(pxcId).get("0"));
						if(allPhotonicXCSeqsPxc.get(pxcId)!=null && allPhotonicXCSeqsPxc.get(pxcId).get("1")!=null)
							zatopology.addAll(allPhotonicXCSeqsPxc.get(pxcId).get("1"));
					}
					xc.setAzTopology(aztopology);
					xc.setZaTopology(zatopology);
					continue;
				}
			}
			// Fallback: the first component id, in ascending order, supplies the AZ route and the
			// second supplies the ZA route. Without route data the topology is set to an empty
			// list, not null.
			if(! snccIds.isEmpty()) {
				log.debug("@inside snccIds.isEmpty()");
				List<LinkedHashMap<String, String>> aztopology = new ArrayList<>();
					if(allPhotonicXCSeqsSnccId.get(snccIds.get(0))!=null)
						aztopology=allPhotonicXCSeqsSnccId.get(snccIds.get(0));
				xc.setAzTopology(aztopology);
			}
			if (snccIds.size() > 1) {
				log.debug("@inside snccIds.size() > 1");
				List<LinkedHashMap<String, String>> zatopology = new  ArrayList<>();
					if(allPhotonicXCSeqsSnccId.get(snccIds.get(1))!=null)
						zatopology=allPhotonicXCSeqsSnccId.get(snccIds.get(1));
				xc.setZaTopology(zatopology);
			}
		}
	}



	/**
	 * Route ports of all PXCs under one SNC component, ordered by route sequence number; the
	 * distinct collapses repeated port and sequence pairs.
	 */
	public List<LinkedHashMap<String,String>> getPhotonicXCSeqFromSncCId(String snccid) {
		String query =  "select distinct tp.tpnativename portname,pxcr.rteseqnum ordr from photonicxc pxc \n" +
				"join photonicxcroute pxcr on pxcr.pxcid = pxc.pxcid and pxc.snccid = :snccid \n" +
				"left join tp on pxcr.ptpid=tp.tpid order by rteseqnum";
		Map<String,String> input = new HashMap<>();
		input.put("snccid", snccid);
		return getNamedJdbcTemplate().query(query,input,photonicxcmapper);
	}



	public List<Long> getSncCompIdfromSncId(String sncid) {
		String query =  "select snccomponentid from snccomponent where sncid= :sncid order by snccomponentid asc";
		Map<String,String> input = new HashMap<>();
		input.put("sncid", sncid);
		return getNamedJdbcTemplate().queryForList(query,input,Long.class);
	}


	public List<Long> getPXCIdfromSncCId(String snccid) {
		String query = "select pxcid from photonicxc where snccid = :snccid";
		Map<String,String> input = new HashMap<>();
		input.put("snccid", snccid);
		return getNamedJdbcTemplate().queryForList(query,input,Long.class);
	}


	/**
	 * Needs at least two PXC ids and reads only the first two; extra ids are ignored, and fewer
	 * than two throws IndexOutOfBoundsException.
	 */
	public List<LinkedHashMap<String, String>> getPhotonicXCSeqFromPXCCId(List<Long> pxcids, String direction) {
		String query = "select distinct tp.tpnativename portname, rteseqnum ordr from photonicxcroute left join tp on (photonicxcroute.ptpid =tp.tpid) " +
				" \nwhere pxcid in ( :pxcid1 , :pxcid2 ) and directionality = :direction order by rteseqnum ";
		Map<String,String> input = new HashMap<>();
		input.put("pxcid1", pxcids.get(0).toString());
		input.put("pxcid2", pxcids.get(1).toString());
		input.put("direction", direction);
		return getNamedJdbcTemplate().query(query,input,photonicxcmapper);
	}



	/**
	 * Both ends of one SNC component: NE labels, CTP interface names, parent PTP names and NC
	 * names, plus the shape and direction used for PXC sync. Inner joins mean a component with an
	 * unresolved TP or NE returns no row.
	 */
	public List<HashMap<String, String>> getXCDetForPXCSync(Long snccid) {
		String query = "select distinct sncc.shapecomponenttype shape,sncc.directionality dir,ane.userlabel anename,zne.userlabel znename,atp.interfacename actpname, " + 
				" \nztp.interfacename zctpname,aptp.tpnativename aptpname, zptp.tpnativename zptpname ,ame.ncname ancname ,zme.ncname zncname " + 
				" \nfrom snccomponent sncc  " + 
				" \njoin tp atp on (atp.tpid=sncc.srctp and sncc.snccomponentid= :snccid) " + 
				" \njoin tp ztp on (ztp.tpid=sncc.sinktp) " + 
				" \njoin tp aptp on (atp.ptpid=aptp.tpid) " + 
				" \njoin tp zptp on (ztp.ptpid=zptp.tpid) " + 
				" \njoin ason_ne ane on(ane.wdmnodehandle=atp.neid) " + 
				" \njoin ason_ne zne on(zne.wdmnodehandle=ztp.neid) " + 
				" \nleft join managedentities ame on (ame.handle= ane.handle) " + 
				" \nleft join managedentities zme on (zme.handle= zne.handle)";
		Map<String,String> input = new HashMap<>();
		input.put("snccid", snccid.toString());
		return getNamedJdbcTemplate().query(query,input,xcDetSyncmapper);
	}


	/**
	 * A non-null NE list is queried in one pass with no chunking. Null means all NEs, which are
	 * grouped by TP count so that each getPTPs call stays near the configured limit.
	 */
	public List<NPTPhysicalPorts> getPTPsChunked(List<Long> neIdList, int chunkSize) throws Exception { //neList is considered as NULL for ALL Devices
		log.debug("Inside  : getPTPsChunked method  ");
		List<NPTPhysicalPorts> allPTPList = new ArrayList<>();
		if(neIdList != null){
			return getPTPs(neIdList);
		}

		// Orders NEs by TP count, largest first, so the biggest NEs land early in the chunks.
		String query = "select tp.neid neid, count(tp.tpid) tpids from tp \n"+
				" join snml.ne_view nav on ( nav.wdmnodehandle  = tp.neid ) \n"+
				" where tp.tptype != 1 \n"+
				" group by tp.neid order by tpids desc";

		log.debug("getPTPsChunked : query - {} ",query);

		List<List<Long>> chuckedNeList = null;
		try {
			List<NeIdsChunk> testList = getNamedJdbcTemplate().query(query, new HashMap(), neIdsChunkRowMapper);
			chuckedNeList = getTheChunkedNeList(testList,"PTPFlow");
		}catch(Exception e) {
			log.error("Exception while getting the chuncked NE list",e);
			throw new Exception("Exception while getting the chuncked NE list");
		}

		log.debug("getPTPsChunked : chuckedNeList {}",chuckedNeList);
		Long start = System.currentTimeMillis();
		// An empty result still gives one empty chunk, and getPTPs treats an empty list as a
		// filter that matches no NE.
		for(List<Long> neList : chuckedNeList){
			allPTPList.addAll(getPTPs(neList));
		}

		log.debug("Total Elapsed time taken to execute the getPTPs : {}",( System.currentTimeMillis() -start));
		log.debug("allPTPList size : {}",allPTPList.size());
		return allPTPList;
	}


	// Groups NE ids so that each group holds about "chunk" TPs; an NE above the limit is added to the current group
	private List<List<Long>> getTheChunkedNeList(List<NeIdsChunk> neIdsChunkList,String chunkFlow){
		Long chunk = null;
		if (chunkFlow.equals("PTPFlow")) {
		chunk = systemParams.getPropertyAsLong("NDF_PTP_CHUNK_NE_LIMIT", 250000L);
		} else if (chunkFlow.equals("FTPFlow")) {
			chunk = systemParams.getPropertyAsLong("NDF_FTP_CHUNK_NE_LIMIT", 100000L);
		} else if (chunkFlow.equals("CTPFlow")) {
			chunk = systemParams.getPropertyAsLong("NDF_PTP_CHUNK_NE_LIMIT", 250000L);
		} 
		Long sum = 0L;
		
		List<List<Long>> chunkedNeList = new ArrayList<>();
		List<Long> subList = new ArrayList<>();
		if(neIdsChunkList == null){
			return chunkedNeList;
		}
        log.debug("getTheChunkedNeList : chunk size = {}", chunk);
		for(NeIdsChunk test : neIdsChunkList){
			Long neId = test.getNeId();
			Long tpCount = test.getTpCount();
			if(tpCount > chunk){
				subList.add(neId);
				continue;
			}
			if(sum < chunk){
				sum = sum + tpCount;
				subList.add(neId);
			}else{
				chunkedNeList.add(subList);
				sum=0L;
				subList = new ArrayList<>();
				sum = sum + tpCount;
				subList.add(neId);
			}
		}
		chunkedNeList.add(subList);
		return chunkedNeList;
	}


	
	public List<NPTPhysicalPorts> getPTPs(List<Long> neIdList) throws Exception {
		
		String   filterCond = " group by nename,neId, cardname,PortName,PortRate,tpdirection,\n otsigIdentifier, cdPreComp, tpid ";
		// Duplicate ids are removed before they go into the temp table. A non-null list swaps the
		// group-by clause for the temp table join.
		if(neIdList != null){
			Set<Long> uniqueIdSet = new HashSet<>(neIdList);
			List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
			insertIdsIntoTempTable(tempList);
			filterCond = " join TOP_TEMP_NUM TTN on (TTN.id= NEID)";
		}
		log.debug("getPTPs Entered : filterCond : {}",filterCond);
		
		String  query = "select DISTINCT nename,neId, cardname,PortName,PortRate, \r\n" + 
				"otsigIdentifier, tpid, tpdirection, ctpfecType, otsigftptpid\t\t\r\n" + 
				"from (select node.name nename ,node.handle neId, tp.tpcardname cardname,tp.tpnativename portname, upper(lrm.layerratename) portrate , \r\n" + 
				"ctp.fecType ctpfecType, tp.tpdirection, \r\n" + 
				"tp.otsigid otsigIdentifier, tp.tpid tpid, otsigftp.tpid otsigftptpid \r\n" + 
				"from tp \r\n" + 
				"join node_nad_view node on tp.neid = node.handle and tp.tptype=0 and tp.tpstate = 1 \r\n" + 
				"join layerratemap lrm on lrm.layerratevalue = tp.tpprimaryrate  \r\n" + 
				"left join (select tp1.ptpid, tpp.networkparametervalue fecType from tpparameters tpp \r\n" + 
				"join tp tp1 on tp1.tpid=tpp.tpid and parametername= 421 and tp1.tptype = 1 \r\n" + 
				"join tp ptp on tp1.ptpid=ptp.tpid) ctp on ctp.ptpid = tp.tpid \r\n" + 
				"left join tp otsigftp on otsigftp.neid = tp.neid and otsigftp.tpprimaryrate=100 and otsigftp.slotinfo = tp.slotinfo and otsigftp.tptype =2 and otsigftp.tpstate != 0 \r\n" +
				"and otsigftp.portdesignator=cast(tp.otsigid as VARCHAR(10))) "+filterCond ;

		// Counts active PTPs of the listed models across the whole network, not just the requested
		// NEs. It is used only to raise the row cap.
		String rowCountQuery = "select count (*)  from tp  " + 
				" \n join node_nad_view node on tp.neid = node.handle and tp.tptype=0 and tp.tpstate = 1 " + 
				" \n and node.model in ('1830PSD','1830PSI_2T','1830PSI_M','1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH', 'NetconfNE') ";
		Map<String,String> input1 = new HashMap<>();
		
		List<Long> rowCount = getNamedJdbcTemplate().queryForList(rowCountQuery, input1, Long.class);
		long ptpCount = rowCount.get(0);
		log.debug("ptpCount in in bench : {}", ptpCount);
		log.debug("maxRows in otnjdbc : {}", maxRows);
		// Changes the shared template's row cap for every later query that uses it, not only for
		// this one. The cast to int assumes the count fits in an int.
		getJdbcTemplate().setMaxRows(maxRows);
		log.debug("maxRows before setting in otnjdbctemplete : {}", getJdbcTemplate().getMaxRows());
		
		if (ptpCount > maxRows) {
			log.debug("maxRows in otnjdbctemplete resetting to ptpcount : : {}", ptpCount);
			getJdbcTemplate().setMaxRows((int) ptpCount);
		}
		log.debug("maxRows after setting in otnjdbctemplete : {}", getJdbcTemplate().getMaxRows());
		
		log.debug("chunked query running : {}", query);
				
		final Map<String,String>  otsigFtpTpidMap = new HashMap<>();
		
		Map<String, NPTPhysicalPorts> allPTPMap = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<String, NPTPhysicalPorts>>() {
				@Override
				public Map<String, NPTPhysicalPorts> extractData(ResultSet rs) throws SQLException, DataAccessException {
					Map<String, NPTPhysicalPorts> allPtpMap = new HashMap<>();
					while (rs.next()) {
					NPTPhysicalPorts phyPorts = new NPTPhysicalPorts();
					String tpId = null;
					try {
						
						tpId = rs.getString("tpid");

						// For repeated TP rows keep the lower of the CTP FEC types
						if (allPtpMap.containsKey(tpId)) {
							String ctpfecType = rs.getString("ctpfecType");
							NPTPhysicalPorts ctpfecTypePhyPort = allPtpMap.get(tpId);
							String existingCtpfecType = ctpfecTypePhyPort.getFectype();
							if (ctpfecType != null && existingCtpfecType != null) {
								phyPorts.setFectype(
										existingCtpfecType.compareTo(ctpfecType) > 0 ? ctpfecType : existingCtpfecType);
							} else if (ctpfecType != null) {
								phyPorts.setFectype(ctpfecType);
							} else if (existingCtpfecType != null) {
								phyPorts.setFectype(existingCtpfecType);
							}
						} else {
							phyPorts.setFectype(rs.getString("ctpfecType"));
						}
						
						String tpDirection = rs.getString("tpdirection");
						// Codes 0 to 3 map to direction names here, but the raw tpdirection is set
						// again below and overwrites this mapping.
						if (tpDirection != null) {
							if (tpDirection.equals("0")) {
								phyPorts.setPortDirection("NA");
							} else if (tpDirection.equals("1")) {
								phyPorts.setPortDirection("Bidirectional");
							} else if (tpDirection.equals("2")) {
								phyPorts.setPortDirection("Source");
							} else if (tpDirection.equals("3")) {
								phyPorts.setPortDirection("Sink");
							} else {
								phyPorts.setPortDirection("NA");
							}
						}
						phyPorts.setNeName(rs.getString("nename"));
						phyPorts.setNeId(rs.getString("neId"));
						phyPorts.setCardName(rs.getString("cardName"));

						phyPorts.setPortName(rs.getString("PortName"));
						phyPorts.setPortRate(rs.getString("PortRate"));
						phyPorts.setOtsigIdentifier(rs.getString("otsigIdentifier"));
						phyPorts.setObjectIdentifier(rs.getString("tpid"));
						phyPorts.setPortDirection(rs.getString("tpdirection"));
						
						if(rs.getString("tpid")!=null)
						otsigFtpTpidMap.put(rs.getString("tpid"), rs.getString("otsigftptpid"));

					} catch (Exception e) {
						log.error("Exception caught mapping physPorts", e);
					}
					// Runs even when mapping failed, so a failing row is stored under a null or
					// partly filled key.
					allPtpMap.put(tpId, phyPorts);
				}
				return allPtpMap;

			}

		});

		List<NPTPhysicalPorts> allPTPList = new ArrayList<>((allPTPMap != null && !allPTPMap.isEmpty()) ? allPTPMap.values() : new ArrayList<NPTPhysicalPorts>());
		// The temp table is cleared and TP parameters are loaded only for a non-empty NE list. A
		// null list skips both steps.
		if(neIdList != null && !neIdList.isEmpty())
		{
			cleanupIdsFromTempTable();
			getAllTpParameters(allPTPList, otsigFtpTpidMap);
		}
		log.debug("no of ptps : {}",allPTPList.size());
		return allPTPList;
	}


    public List<NPTSrgs> getSRGs_old(final List<Long> constraintList) throws Exception {

        // With no constraint list the filter is a single space and every SRG row is read.
        String filterCond = " ";
        if (constraintList != null) {
            // removing duplicates if any
            final Set<Long> uniqueIdSet = new HashSet<>(constraintList);
            final List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            // The ids must be in the temp table before querySrg runs, because the join on
            // TOP_TEMP_NUM limits SRGs to those ids. An empty non-null list inserts nothing, so
            // the join returns no SRGs.
            insertIdsIntoTempTable(tempList);
            // The leading and trailing spaces keep the join clause apart from the table name in
            // the concatenated SQL.
            filterCond = " join TOP_TEMP_NUM ttn on (ttn.id=ason_srg.srgid) ";
        }
        final String querySrg = "SELECT srgid, userlabel srgname, srgtype risktype,srgprobability probability FROM  "
                + "ason_srg " + filterCond;

        // Each port label is split at its first '/': the part before is the node name and the part
        // after is the port name. Example: "NE1/1-2-3" gives ane1name "NE1" and atp1name "1-2-3".
        final String phyConnForSRGquery = "SELECT con.userlabel connectioname,nc.connectionrate connectionrate, \n"
                + "substr(con.aportlabel, 1, instr(con.aportlabel, '/')-1) ane1name, substr(con.zportlabel, 1, instr(con.zportlabel, '/')-1) zne1name,"
                + "\nsubstr(con.aportlabel, instr(con.aportlabel, '/')+1) atp1name, substr(con.zportlabel, instr(con.zportlabel, '/')+1) ztp1name,\n"
                + "substr(con.a2portlabel, 1, instr(con.a2portlabel, '/')-1) ane2name, substr(con.z2portlabel, 1, instr(con.z2portlabel, '/')-1) zne2name,"
                + "\nsubstr(con.a2portlabel, instr(con.a2portlabel, '/')+1) atp2name, substr(con.z2portlabel, instr(con.z2portlabel, '/')+1) ztp2name\n"
                + "FROM ason_pcsrg  srg, ason_wdm_connec_view con\n" + "LEFT JOIN networkconnection nc "
                + "ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel)\n"
                + "WHERE srg.connectid = con.connectid AND  srg.srgid = :srgId ";

        // Unlike the physical query, names here come from network connection components: component
        // type 1 supplies the first node and port pair, type 2 the second. Left joins keep a link
        // whose components or names are absent, with nulls in those columns.
        final String asonLinkForSRGquery = "SELECT con.userlabel connectioname,nc.connectionrate connectionrate , \n"
                + "ane.userlabel ane1name ,zne.userlabel zne1name,atp.tpnativename atp1name,ztp.tpnativename ztp1name, \n"
                + "a2ne.userlabel ane2name ,z2ne.userlabel zne2name,a2tp.tpnativename atp2name,z2tp.tpnativename ztp2name \n"
                + "FROM ason_pcsrg  srg, ason_connec con \n" + "LEFT JOIN networkconnection nc "
                + "ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel) \n"
                + "LEFT JOIN nccomponent ncc1 ON (ncc1.connectionid=nc.connectionid AND ncc1.nccomponenttype=1) \n"
                + "LEFT join ason_ne ane ON ane.wdmnodehandle = ncc1.srcneid \n"
                + "LEFT join ason_ne zne ON zne.wdmnodehandle=ncc1.sinkneid \n" + "LEFT JOIN tp atp ON atp.tpid=ncc1.srctpid \n"
                + "LEFT JOIN tp ztp ON ztp.tpid = ncc1.sinktpid \n"
                + "LEFT JOIN nccomponent ncc2 ON (ncc2.connectionid=nc.connectionid AND ncc2.nccomponenttype=2) \n"
                + "LEFT join ason_ne a2ne ON a2ne.wdmnodehandle = ncc2.srcneid \n"
                + "LEFT join ason_ne z2ne ON z2ne.wdmnodehandle=ncc2.sinkneid \n" + "LEFT JOIN tp a2tp ON a2tp.tpid=ncc2.srctpid \n"
                + "LEFT JOIN tp z2tp ON z2tp.tpid = ncc2.sinktpid \n" + "WHERE srg.connectid = con.connectid AND  srg.srgid = :srgId ";

        final Map<String, String> input = new HashMap<>();

        // An empty parameter map is passed because querySrg has no named parameters.
        final List<NPTSrgs> allSRGsList = getNamedJdbcTemplate().query(querySrg, input, srgRowMapper);
        if (allSRGsList != null) {
            log.debug("allSRGsList size : {}", allSRGsList.size());
        }

        // Each SRG costs two more queries, one for physical connections and one for ASON links.
        for (final NPTSrgs srg : allSRGsList) {

            final Long srgId = srg.getSrgId();
            try {
                log.debug("setting started for Phy Conns and ASON Links for SRGID : {}", srgId);

                final Map<String, Long> input1 = new HashMap<>();
                input1.put("srgId", srgId);
                log.debug("input1 : {}", input1.get("srgId"));
                log.debug("phyConnForSRGquery : {}", phyConnForSRGquery);
                final List<NPTSrglinks> phyConnInSrg = getNamedJdbcTemplate().query(phyConnForSRGquery, input1, srgConnsMapper);
                srg.setPhysicalConnections(phyConnInSrg);
                log.debug("phy query result {}", phyConnInSrg);
                log.debug("asonLinkForSRGquery : {}", asonLinkForSRGquery);
                final List<NPTSrglinks> asonLinksInSrg = getNamedJdbcTemplate().query(asonLinkForSRGquery, input1, srgConnsMapper);
                srg.setAsonLinks(asonLinksInSrg);
                log.debug("ason query result {}", asonLinksInSrg);
                log.debug("setting complete for Phy Conns and ASON Links for SRGID : {}", srgId);
            } catch (final Exception e) {
                log.error("SRG List Exception for SRGID : {}", srgId, e);
            }

        }

        // Cleanup only runs for a non-empty list, so a null or empty list never touches the temp
        // table. It runs after all per-SRG queries, and it is skipped if querySrg throws, leaving
        // the ids in place.
        if ((constraintList != null) && !constraintList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return allSRGsList;
    }


    /**
     * Query to fetch physical ports belong to NTP Adaptor
     *
     * @param Neid ne id
     * @return list of physical ports
     */
    public List<NPTPhysicalPorts> getPTPsforAdapter(final int Neid) {
        // Paging works through rownum assigned over the already sorted, grouped rows, so rn gives
        // a stable order by node name and port name. The filter rn > fromrow and rn <= torow then
        // takes one window of at most maxRows ports. The node model list here and in the count
        // query must match, or the chunk count will not fit the rows.
        final String query = "select * from (select rownum rn, ptp.* from ( \n" +

                "select nename,neId,cardname,PortName,PortRate, max(decode(parametername,421,networkparametervalue,ctpfecType)) fecType , \n"
                + "max(decode(parametername,690,networkparametervalue)) signalType , \n"
                + "max(decode(parametername,1056,networkparametervalue)) oppositeDirectionPort , \n"
                + "max(decode(parametername,1055,networkparametervalue)) pluggableModuleType , \n"
                + "max(decode(parametername,1395,networkparametervalue)) installedPartNumber ,  \n"
                + "max(decode(parametername,1353,networkparametervalue)) eptDemandName  , \n"
                + "max(decode(parametername,776,networkparametervalue)) oprMode  , \n"
                + "max(decode(parametername,19,networkparametervalue)) Frequency   , \n"
                + "max(decode(parametername,774,networkparametervalue)) receiveFrequency  , \n"
                + "max(decode(parametername,1336,networkparametervalue)) encoding1  , \n"
                + "max(decode(parametername,1337,networkparametervalue)) waveShape  , \n"
                + "max(decode(parametername,1325,networkparametervalue)) monitoredPort  , \n"
                + "max(decode(parametername,1354,networkparametervalue)) connectedLDOTDRPort  , \n"
                + "max(decode(parametername,1355,networkparametervalue)) PtpioSigPortConnFrom  , \n"
                + "max(decode(parametername,1356,networkparametervalue)) PtpioSigPortConnTo  , \n"
                + "max(decode(parametername,1357,networkparametervalue)) connectedLineDCM  , \n"
                + "max(decode(parametername,1358,networkparametervalue)) connectedLinePort  , \n"
                + "max(decode(parametername,1359,networkparametervalue)) minPlannedLossIn  , \n"
                + "max(decode(parametername,1360,networkparametervalue))  maxPlannedLossIn   , \n"
                + "max(decode(parametername,1361,networkparametervalue)) typicalPlannedLossIn   , \n"
                + "max(decode(parametername,1362,networkparametervalue)) minPlannedLossOut  , \n"
                + "max(decode(parametername,1363,networkparametervalue)) maxPlannedLossOut  , \n"
                + "max(decode(parametername,1364,networkparametervalue)) typicalPlannedLossOut  , \n"
                + "max(decode(parametername,1365,networkparametervalue)) actualTilt   , \n"
                + "max(decode(parametername,1366,networkparametervalue)) allowedGainDelta  , \n"
                + "max(decode(parametername,415,networkparametervalue)) attenuation  , \n"
                + "max(decode(parametername,1367,networkparametervalue)) autoEgressAdjustment  , \n"
                + "max(decode(parametername,1368,networkparametervalue)) egressOAPpcOut   , \n"
                + "max(decode(parametername,1369,networkparametervalue)) egressRipple , \n"
                + "max(decode(parametername,1370,networkparametervalue)) fiberLength  , \n"
                + "max(decode(parametername,1371,networkparametervalue)) fiberType  , \n"
                + "max(decode(parametername,1372,networkparametervalue)) forcedPerChannelOutputPower   , \n"
                + "max(decode(parametername,476,networkparametervalue)) gain  , \n"
                + "max(decode(parametername,1373,networkparametervalue)) gainMode  , \n"
                + "max(decode(parametername,1374,networkparametervalue)) gainTilt  , \n"
                + "max(decode(parametername,1375,networkparametervalue)) ingressRippleAllowance   , \n"
                + "max(decode(parametername,1322,networkparametervalue)) initialLoss  , \n"
                + "max(decode(parametername,1321,networkparametervalue)) initialTargetGain , \n"
                + "max(decode(parametername,1376,networkparametervalue)) inputToOutputGain , \n"
                + "max(decode(parametername,1324,networkparametervalue)) maxAttenuation , \n"
                + "max(decode(parametername,801,networkparametervalue)) maxGain , \n"
                + "max(decode(parametername,1377,networkparametervalue)) maximumChannelsPerDegree , \n"
                + "max(decode(parametername,1378,networkparametervalue)) minAddChannelPower , \n"
                + "max(decode(parametername,1323,networkparametervalue)) minAttenuation , \n"
                + "max(decode(parametername,1379,networkparametervalue)) minExpressChannelPower , \n"
                + "max(decode(parametername,800,networkparametervalue)) minGain , \n"
                + "max(decode(parametername,1380,networkparametervalue)) perChannelInputPowerDeviation  , \n"
                + "max(decode(parametername,1381,networkparametervalue)) perChannelOutputPower , \n"
                + "max(decode(parametername,1382,networkparametervalue)) perChannelOutputPowerAdjustm , \n"
                + "max(decode(parametername,1383,networkparametervalue)) perChannelOutputPowerDeviation , \n"
                + "max(decode(parametername,1384,networkparametervalue)) portPowerIn , \n"
                + "max(decode(parametername,769,networkparametervalue)) powerManagementType , \n"
                + "max(decode(parametername,1385,networkparametervalue)) ramanSignalOutputPower , \n"
                + "max(decode(parametername,1386,networkparametervalue)) ramanTotalInputPower , \n"
                + "max(decode(parametername,1387,networkparametervalue)) signalOutputPower , \n"
                + "max(decode(parametername,1388,networkparametervalue)) spanLossDefault , \n"
                + "max(decode(parametername,1389,networkparametervalue)) spliceMargin , \n"
                + "max(decode(parametername,1390,networkparametervalue)) targetGain , \n"
                + "max(decode(parametername,1391,networkparametervalue)) targetTilt , \n"
                + "max(decode(parametername,1392,networkparametervalue)) totalInputPower , \n"
                + "max(decode(parametername,1393,networkparametervalue)) totalOutputPower , \n"
                + "max(decode(parametername,1394,networkparametervalue)) voaSet, \n"
                + "max(decode(parametername,429,networkparametervalue)) userLabel, \n"
                + "max(decode(parametername,426,networkparametervalue)) primarystate, \n"
                + "max(decode(parametername,444,networkparametervalue)) secondarystate, \n"
                + "max(decode(parametername,1437,networkparametervalue)) portindex , \n"
                + "max(decode(parametername,1451,networkparametervalue)) inputToOutputGainL, \n"
                + "max(decode(parametername,1537,networkparametervalue)) perChannelInputPowerDeviationL, \n"
                + "max(decode(parametername,1538,networkparametervalue)) totalInputPowerL, \n"
                + "max(decode(parametername,1464,networkparametervalue)) voaSetL , \n"
                + "max(decode(parametername,1498,networkparametervalue)) baseLineReasonOpt, \n"
                + "max(decode(parametername,1499,networkparametervalue)) baseLineReasonOpr, \n"
                + "max(decode(parametername,1500,networkparametervalue)) baseLineValueOpt, \n"
                + "max(decode(parametername,1501,networkparametervalue)) baseLineValueOpr, \n"
                + "max(decode(parametername,1502,networkparametervalue)) baseLineTimeOpt, \n"
                + "max(decode(parametername,1503,networkparametervalue)) baseLineTimeOpr, \n"
                + "max(decode(parametername,1504,networkparametervalue)) transmitPower, \n"
                + "max(decode(parametername,1505,networkparametervalue)) receivePower, \n"
                + "max(decode(parametername,1438,networkparametervalue)) nb_lldpChassisID , \n"
                + "max(decode(parametername,1439,networkparametervalue)) nb_lldpPortID , \n"
                + "max(decode(parametername,1440,networkparametervalue)) nb_lldpSysName , \n"
                + "max(decode(parametername,1441,networkparametervalue)) nb_lldpChassisIDSub , \n"
                + "max(decode(parametername,1442,networkparametervalue)) nb_lldpPortIDSub , \n"
                + "max(decode(parametername,1443,networkparametervalue)) nb_lldpPortDesc, \n"
                + "max(decode(parametername,1444,networkparametervalue)) nb_lldpSysDesc, \n"
                + "max(decode(parametername,1445,networkparametervalue)) nb_lldpSysCap, \n"
                + "max(decode(parametername,1446,networkparametervalue)) nb_lldpEnabledCap, \n"
                + "max(decode(parametername,1474,networkparametervalue)) nc_lldpChassisID , \n"
                + "max(decode(parametername,1475,networkparametervalue)) nc_lldpPortID , \n"
                + "max(decode(parametername,1476,networkparametervalue)) nc_lldpSysName , \n"
                + "max(decode(parametername,1477,networkparametervalue)) nc_lldpChassisIDSub , \n"
                + "max(decode(parametername,1478,networkparametervalue)) nc_lldpPortIDSub , \n"
                + "max(decode(parametername,1479,networkparametervalue)) nc_lldpPortDesc, \n"
                + "max(decode(parametername,1480,networkparametervalue)) nc_lldpSysDesc, \n"
                + "max(decode(parametername,1481,networkparametervalue)) nc_lldpSysCap, \n"
                + "max(decode(parametername,1482,networkparametervalue)) nc_lldpEnabledCap, \n"
                + "max(decode(parametername,1484,networkparametervalue)) nntpmr_lldpChassisID , \n"
                + "max(decode(parametername,1485,networkparametervalue)) nntpmr_lldpPortID , \n"
                + "max(decode(parametername,1486,networkparametervalue)) nntpmr_lldpSysName , \n"
                + "max(decode(parametername,1487,networkparametervalue)) nntpmr_lldpChassisIDSub , \n"
                + "max(decode(parametername,1488,networkparametervalue)) nntpmr_lldpPortIDSub , \n"
                + "max(decode(parametername,1489,networkparametervalue)) nntpmr_lldpPortDesc, \n"
                + "max(decode(parametername,1490,networkparametervalue)) nntpmr_lldpSysDesc, \n"
                + "max(decode(parametername,1491,networkparametervalue)) nntpmr_lldpSysCap, \n"
                + "max(decode(parametername,1492,networkparametervalue)) nntpmr_lldpEnabledCap, \n"
                + "max(decode(parametername,1471,networkparametervalue)) totalOutputPowerL, \n"
                + "max(decode(parametername,1470,networkparametervalue)) signalOutputPowerL, \n"
                + "max(decode(parametername,1465,networkparametervalue)) perChannelOutputPowerL, \n"
                + "max(decode(parametername,1450,networkparametervalue)) perChannelOutputPwrDeviationL, \n"
                + "max(decode(parametername,1463,networkparametervalue)) gainModeL, \n"
                + "max(decode(parametername,1462,networkparametervalue)) gainL, \n"
                + "max(decode(parametername,1461,networkparametervalue)) minGainL, \n"
                + "max(decode(parametername,1460,networkparametervalue)) maxGainL, \n"
                + "max(decode(parametername,1459,networkparametervalue)) allowedGainDeltaL, \n"
                + "max(decode(parametername,1458,networkparametervalue)) targetTiltL,  \n"
                + "max(decode(parametername,1506,networkparametervalue)) gainTiltL, \n"
                + "max(decode(parametername,1507,networkparametervalue)) actualTiltL, \n"
                + "max(decode(parametername,1508,networkparametervalue)) powerMgmtBitRate, \n"
                + "max(decode(parametername,1510,networkparametervalue)) powerMgmtEncoding, \n"
                + "max(decode(parametername,1509,networkparametervalue)) powerMgmtOffsetInPowerOffset \n"
                + "from (select node.name nename ,node.handle neId,tp.tpcardname cardname,tp.tpnativename portname, "
                + "upper(lrm.layerratename) portrate , \n"
                + "ctp.fecType ctpfecType, tpp.parametername ,tpp.networkparametervalue  from tp  \n"
                + "join ason_ne asne on tp.neid = :NeidOtn and asne.wdmnodehandle = tp.neid and  tp.tptype=0 and tp.tpstate = 1 \n"
                + "and asne.model in \n"
                + "('1830PSD','1830PSI_2T','1830PSI_M','1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH', 'NetconfNE') \n"
                + "join layerratemap lrm on lrm.layerratevalue = tp.tpprimaryrate \n"
                + "left join tpparameters tpp on tpp.tpid =tp.tpid  and tpp.parametername in \n"
                + "(1,690,1056,1055,769,776,19,774,1336,1337,1325,415,476,1321,1322,1323,1324,800,801,1353,  \n"
                + "1354,1355,1356,1357,1358,1359,1360,1361,1362,1363,1364,1365,1366,1367,1368,1369,1370,1371, \n"
                + "1372,1373,1374,1375,1376,1377,1378,1379,1380,1381,1382,1383,1384,1385,1386,1387, \n"
                + "1388,1389,1390,1391,1392,1393,1394,1395,429,426,444,1437,1438,1439,1440,1441,1442, \n"
                + "1443,1444,1445,1446,1474,1475,1476,1477,1478,1479,1480,1481,1482,1484,1485,1486,1487,1488,1489,1490,1491,1492,"
                + "421,1498,1499,1500,1501,1502,1503,1504,1505, \n"
                + "1471,1470,1465,1450,1463,1462,1461,1460,1459,1458,1506,1507,1508,1510,1509,1451,1537,1538,1464) \n"
                + "left join (select tp1.ptpid, tpp.networkparametervalue fecType from tpparameters tpp \n"
                + "join tp tp1 on tp1.tpid=tpp.tpid and parametername= 421 and tp1.tptype = 1 \n"
                + "join tp ptp on tp1.ptpid=ptp.tpid) ctp on ctp.ptpid = tp.tpid \n"
                + "group by nename,neId,cardname,PortName,PortRate order by nename,PortName) ptp ) "
                + "where rn > :fromrow and rn <= :torow ";

        final String rowCountQuery = "select count (*)  from tp   \n"
                + " join ason_ne asne on tp.neid = asne.wdmnodehandle and tp.tptype=0 and tp.tpstate = 1  \n"
                + " and asne.model in ('1830PSD','1830PSI_2T','1830PSI_M','1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH', 'NetconfNE') ";

        final Map<String, String> input1 = new HashMap<>();
        // API call for row count
        final List<Long> rowCount = getNamedJdbcTemplate().queryForList(rowCountQuery, input1, Long.class);

        // The count query has no filter on Neid, so this counts ports across every listed node
        // model, not only the requested one. The number of chunks follows from it, which can mean
        // more windows than this node needs; surplus windows return empty lists.
        final long ptpCount = rowCount.get(0);
        log.debug("ptpCount in in bench : {}", ptpCount);

        log.debug("maxRows in otnjdbc : {}", maxRows);
        // Caps rows per statement on the plain template at maxRows, the same size as each window,
        // so one window is never cut short by this limit. This changes the shared template for
        // every later query that uses it.
        getJdbcTemplate().setMaxRows(maxRows);
        log.debug("maxRows in otnjdbctemplete after reset : {}", getJdbcTemplate().getMaxRows());

        // torow is the exclusive upper bound of the last window and becomes the next window's
        // lower bound, so windows meet without gaps or overlap.
        long torow, fromrow;
        torow = 0;
        fromrow = 0;
        // Number of full chunks beyond the first; the loop runs chunkno + 1 times. Example: 650000
        // ports with maxRows 300000 gives chunkno 2, so three windows: rows 1 to 300000, 300001 to
        // 600000 and 600001 to 900000.
        final long chunkno = ptpCount / maxRows;
        log.debug("chunkno ptpCount/maxRows : {}", chunkno);
        final List<NPTPhysicalPorts> allPTPList = new ArrayList<>();

        // API call for getting data by chunks
        for (int i = 0; i <= chunkno; i++) {
            fromrow = torow;
            torow += maxRows;

            // When the count is an exact multiple of maxRows the last window would start at the
            // count and hold nothing. Example: 600000 ports gives chunkno 2, and the third pass
            // has fromrow 600000, so it stops there. On the first pass this never stops, so a zero
            // count still runs one query.
            if ((i > 0) && (ptpCount <= fromrow)) {
                log.debug("break as no of ptps is <= max row multiple");
                break;
            }

            final Map<String, String> input = new HashMap<>();
            input.put("fromrow", String.valueOf(fromrow));
            input.put("torow", String.valueOf(torow));
            // All named values are passed as strings; the database converts them for the
            // comparisons with rn and tp.neid.
            input.put("NeidOtn", String.valueOf(Neid));
            // Each window's rows are appended in order, so the result keeps the query's node and
            // port ordering across chunks.
            final List<NPTPhysicalPorts> chunkPTPList = getNamedJdbcTemplate().query(query, input, physicalPortRowMapperAdapter);
            allPTPList.addAll(chunkPTPList);
        }

        log.debug("no of ptps : {}", allPTPList.size());

        return allPTPList;
    }


    public List<NPTSrgs> getSRGs(final List<Long> constraintList) throws Exception {

        String querySrg = null;
        String querySrgTeLink = null;

        String filter = "JOIN TOP_TEMP_NUM ttn on ttn.id = ason_srg.srgid ";
        String physQuery = "SELECT con.userlabel connectioname,nc.connectionrate connectionrate, \n"
            + "substr(con.aportlabel, 1, instr(con.aportlabel, '/')-1) ane1name, substr(con.zportlabel, 1, instr(con.zportlabel, '/')-1) zne1name, \n"
            + "substr(con.aportlabel, instr(con.aportlabel, '/')+1) atp1name, substr(con.zportlabel, instr(con.zportlabel, '/')+1) ztp1name, \n"
            + "substr(con.a2portlabel, 1, instr(con.a2portlabel, '/')-1) ane2name, substr(con.z2portlabel, 1, instr(con.z2portlabel, '/')-1) zne2name, \n"
            + "substr(con.a2portlabel, instr(con.a2portlabel, '/')+1) atp2name, substr(con.z2portlabel, instr(con.z2portlabel, '/')+1) ztp2name, \n"
            + "ason_srg.Srgid srgid, ason_srg.userlabel srgname, ason_srg.srgtype risktype, ason_srg.srgprobability probability, 'PHYSICAL' connectionType \n"
            + "FROM ason_pcsrg  srg \n"
            + "JOIN ason_wdm_connec_view con on srg.connectid = con.connectid \n"
            + "LEFT JOIN networkconnection nc ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel) \n"
            + "JOIN ASON_SRG on Srg.Srgid = Ason_Srg.Srgid ";
        String asonQuery = "SELECT con.userlabel connectioname,nc.connectionrate connectionrate , \n"
            + "ane.userlabel ane1name ,zne.userlabel zne1name,atp.tpnativename atp1name,ztp.tpnativename ztp1name, \n"
            + "a2ne.userlabel ane2name ,z2ne.userlabel zne2name,a2tp.tpnativename atp2name,z2tp.tpnativename ztp2name, \n"
            + "ason_srg.Srgid srgid, ason_srg.userlabel srgname, ason_srg.srgtype risktype, ason_srg.srgprobability probability, 'ASON' connectionType \n"
            + "FROM ason_pcsrg  srg \n"
            + "JOIN ason_connec con on srg.connectid = con.connectid \n"
            + "JOIN ASON_SRG on Srg.Srgid = Ason_Srg.Srgid \n"
            + "LEFT JOIN networkconnection nc ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel) \n"
            + "LEFT JOIN nccomponent ncc1 ON (ncc1.connectionid=nc.connectionid AND ncc1.nccomponenttype=1) \n"
            + "LEFT JOIN ason_ne ane ON ane.wdmnodehandle = ncc1.srcneid \n"
            + "LEFT JOIN ason_ne zne ON zne.wdmnodehandle=ncc1.sinkneid \n"
            + "LEFT JOIN tp atp ON atp.tpid=ncc1.srctpid \n"
            + "LEFT JOIN tp ztp ON ztp.tpid = ncc1.sinktpid \n"
            + "LEFT JOIN nccomponent ncc2 ON (ncc2.connectionid=nc.connectionid AND ncc2.nccomponenttype=2) \n"
            + "LEFT JOIN ason_ne a2ne ON a2ne.wdmnodehandle = ncc2.srcneid \n"
            + "LEFT JOIN ason_ne z2ne ON z2ne.wdmnodehandle=ncc2.sinkneid \n"
            + "LEFT JOIN tp a2tp ON a2tp.tpid=ncc2.srctpid \n"
            + "LEFT JOIN tp z2tp ON z2tp.tpid = ncc2.sinktpid";

        String teLinkQuery = "SELECT distinct ason_srg.srgid srgid,ason_srg.userlabel srgname,ason_srg.srgtype risktype, \n"
            + "ason_srg.srgprobability probability,av.telinkid telinkid,av.userlabel telinkname, \n"
            + "av.linkmetric linkmetric,av.latency latency,av.colorprofilename colorprofilename, \n"
            + "av.colorprofileid colorprofileid,av.colorstring colorbits,av.linktype linktype, \n"
            + "av.linkprotectiontype linkprotectiontype,av.bundlingrule bundlingrule, \n"
            + "av.gmplsospfadjacency ospfAdjacency,av.tunnelType mrnTunnelType FROM ason_telink_view av  \n"
            + "LEFT JOIN ason_objsrg_view aov ON (av.telinkid = aov.telinkid) \n"
            + "JOIN ason_srg  ON (ason_srg.srgid = aov.srgid) ";

        if (constraintList != null) {
            // Duplicate ids are dropped before the insert so each id appears once in TOP_TEMP_NUM
            // and the join does not repeat rows.
            Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // The join filter is added to both halves of the UNION, because it binds only to the
            // SELECT it follows; leaving it off the ASON half would return every ASON SRG row.
            querySrg = physQuery + "\n" + filter + "\n" + "UNION" + "\n" + asonQuery + "\n" + filter;
            querySrgTeLink = teLinkQuery + "\n" + filter;
        } else {
            // A null list means no filter, so every SRG with a physical or ASON connection is
            // returned and no temp table rows are written.
            querySrg = physQuery + "\n" + "UNION" + "\n" + asonQuery;
            querySrgTeLink = teLinkQuery;
        }


        log.debug("PhyAndAsonConnForSRGquery : {}", querySrg);
        Map<String, String> input = new HashMap<String, String>();
        List<NPTSrglinks> allSRGsLinks =
            getNamedJdbcTemplate().query(querySrg, input, srgAsonPhyRowMapper);
        Map<String, String> inputTeLinks = new HashMap<String, String>();
        List<NPTSrgTelinks> allSRGsTeLinks = getNamedJdbcTemplate().query(querySrgTeLink, inputTeLinks,
            srgTeLinksRowMapper);

        HashMap<Long, NPTSrgs> srgsMap = new HashMap<Long, NPTSrgs>();

        // SRG rows are grouped by id: the first row for an id creates the NPTSrgs entry with its
        // name, type and probability, and later rows only add links. For example, three rows for
        // SRG 7 (two PHYSICAL, one ASON) give one entry with two physical connections and one ASON
        // link.
        for (NPTSrglinks srgsLink : allSRGsLinks) {
            if (srgsMap.containsKey(srgsLink.getSrgId())) {
                NPTSrgs srg = srgsMap.get(srgsLink.getSrgId());
                // Any connection type other than PHYSICAL, including ASON, is filed as an ASON
                // link. A null type would throw here.
                if (srgsLink.getConnectionType().equals("PHYSICAL")) {
                    srg.getPhysicalConnections().add(srgsLink);
                } else {
                    srg.getAsonLinks().add(srgsLink);
                }
            } else {
                // All three lists are set on a new entry, even empty ones, so the later add calls
                // on any list never hit an unset list.
                NPTSrgs srg = new NPTSrgs();
                srg.setSrgId(srgsLink.getSrgId());
                srg.setSrgName(srgsLink.getSrgName());
                srg.setRiskType(srgsLink.getRiskType());
                srg.setProbability(srgsLink.getProbability());
                List<NPTSrglinks> physSrgLinks = new ArrayList<NPTSrglinks>();
                List<NPTSrglinks> asonSrgLinks = new ArrayList<NPTSrglinks>();
                List<NPTSrgTelinks> teLinks = new ArrayList<NPTSrgTelinks>();
                if (srgsLink.getConnectionType().equals("PHYSICAL")) {
                    physSrgLinks.add(srgsLink);
                } else {
                    asonSrgLinks.add(srgsLink);
                }
                srg.setPhysicalConnections(physSrgLinks);
                srg.setAsonLinks(asonSrgLinks);
                srg.setTeLinks(teLinks);
                srgsMap.put(srgsLink.getSrgId(), srg);
            }
        }

        // TE link rows go through a second pass so an SRG that has TE links but no connections
        // still appears, with empty physical and ASON lists.
        for (NPTSrgTelinks srgsTeLink : allSRGsTeLinks) {
            if (srgsMap.containsKey(srgsTeLink.getSrgId())) {
                NPTSrgs srg = srgsMap.get(srgsTeLink.getSrgId());
                srg.getTeLinks().add(srgsTeLink);
            } else {
                NPTSrgs srg = new NPTSrgs();
                srg.setSrgId(srgsTeLink.getSrgId());
                srg.setSrgName(srgsTeLink.getSrgName());
                srg.setRiskType(srgsTeLink.getRiskType());
                srg.setProbability(srgsTeLink.getProbability());
                List<NPTSrglinks> physSrgLinks = new ArrayList<NPTSrglinks>();
                List<NPTSrglinks> asonSrgLinks = new ArrayList<NPTSrglinks>();
                List<NPTSrgTelinks> teLinks = new ArrayList<NPTSrgTelinks>();
                teLinks.add(srgsTeLink);
                srg.setPhysicalConnections(physSrgLinks);
                srg.setAsonLinks(asonSrgLinks);
                srg.setTeLinks(teLinks);
                srgsMap.put(srgsTeLink.getSrgId(), srg);
            }
        }

        // Clean up TOP_TEMP_NUM only when constraintList has values

        if (constraintList != null && !constraintList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        // Order of the result follows the HashMap and is not sorted by SRG id.
        return new ArrayList<NPTSrgs>(srgsMap.values());
    }


    /**
     * Builds each NPA with its TE links and their SRG names, its ASON links and its 3R list. A
     * null list returns all NPAs; otherwise only the ids placed in TOP_TEMP_NUM are returned.
     */
    public List<NPTAsonNPAs> getAsonNPAs(final List<Long> npaList) {

        String filterCond = " ";
        if (npaList != null) {
            Set<Long> uniqueIdSet = new HashSet<Long>(npaList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            // The temp table rows inserted here are not cleared in this method.
            insertIdsIntoTempTable(tempList);
            filterCond = " join TOP_TEMP_NUM ttn on (ttn.id=Ason_Npa.npaid) ";
        }
        String npalistquery =
            "SELECT npaid, userlabel npaName, npawrkst npaWrkState, operationalstate npaoprstate FROM Ason_Npa "
                + filterCond;
        String teLinksNPAquery =
            "SELECT telinkid,userlabel telinkname,linkmetric,latency,colorprofilename,colorprofileid,colorstring colorbits,linktype,linkprotectiontype,bundlingrule,gmplsospfadjacency \n"
                + "FROM ason_telink_view \n" + "WHERE npaid = :npaid";
        String teLinksSrgNPAquery =
            " SELECT asr.userlabel srgname FROM ason_telink_view av \n" +
                "LEFT JOIN ason_objsrg_view aov ON (av.telinkid = aov.telinkid)\n" +
                "JOIN ason_srg asr ON (asr.srgid = aov.srgid)\n" +
                "WHERE av.telinkid = :telinkid";
        String asonLinksNPAquery =
            "SELECT wav.userlabel connectionname,nc.connectionrate,wav.telinkname, \n"
                + "wav.aportlabel aportlabel, wav.zportlabel zportlabel, \n"
                + "wav.a2portlabel a2portlabel, wav.z2portlabel z2portlabel, \n"
                + "wav.linktype \n" + "FROM wdm_asonconnec_view wav \n"
                + "LEFT JOIN networkconnection nc ON ( nc.connectionid=wav.otnmapper) WHERE npaid = :npaid ";
        String threeRLinksNPAquery = " SELECT R3.systemlabel threername, R3.npalabel asonname,R3.asonsnclabel asonsncname,R3.endtoendotntraillabel connectionname,asnd.userlabel, \n "
            +
            "R3.atrprtlabel aendotport,R3.ztrprtlabel zendotport, R3.amuxprtlabel aendmuxport,R3.zmuxprtlabel zendmuxport,R3.confst configurationstate, \n "
            +
            "R3.aMuxNeLabel, asnd.nodeid neid, \n " +
            "REPLACE(PTRA.nativename,'PTP:') aifindex,  \n " +
            "REPLACE(PTRZ.nativename,'PTP:') zifindex  \n " +
            "FROM ason_r3_view R3 \n " +
            "inner join ASON_PRT PTRA on (R3.alocalPortId=PTRA.portId ) \n " +
            "inner join ASON_PRT PTRZ on (R3.zlocalPortId=PTRZ.portId ) \n " +
            "inner join ason_node asnd on (R3.nodeid=asnd.nodeid)  \n " +
            "WHERE npaid = :npaid ";


        Map<String, String> input = new HashMap<String, String>();
        List<NPTAsonNPAs> allNPAsList =
            getNamedJdbcTemplate().query(npalistquery, input, npaListMapper);

        // Each NPA runs three or more further queries, one per NPA and one per TE link for its
        // SRGs, so the cost grows with the number of NPAs and links.
        for (NPTAsonNPAs npa : allNPAsList) {
            Long npaid = npa.getNpaId();
            // A failure for one NPA is logged and the loop goes on with the next. That NPA keeps
            // whatever was set before the failure, and is still returned.
            try {
                log.debug("setting started for NPA Links for NPAID : {}", npaid);
                // The same npaid map is reused for the TE link, ASON link and 3R queries.
                Map<String, Long> input1 = new HashMap<String, Long>();
                input1.put("npaid", npaid);
                log.debug("input1 : {}", input1.get("npaid"));
                log.debug("teLinksNPAquery : {}", teLinksNPAquery);
                List<NPTNpaTelinks> telinkConnInNpa =
                    getNamedJdbcTemplate().query(teLinksNPAquery, input1, npaTeLinksMapper);
                for (NPTNpaTelinks teLink : telinkConnInNpa) {
                    String telinkid = teLink.getTeLinkId();
                    // A failure loading one TE link's SRGs is logged, and that link is left
                    // without shared risk groups while the rest go on.
                    try {
                        log.debug("setting started for SRGs of NPA Links for teLinkId : {}", telinkid);
                        Map<String, String> input2 = new HashMap<String, String>();
                        // The TE link id is bound as a string, and a null id becomes the text
                        // "null".
                        input2.put("telinkid", String.valueOf(telinkid));
                        log.debug("input2 : {}", input2.get("telinkid"));
                        log.debug("teLinksSrgNPAquery : {}", teLinksSrgNPAquery);
                        List<NPTNpaTeLinkSrgs> telinkSrgConnInNpa =
                            getNamedJdbcTemplate().query(teLinksSrgNPAquery, input2, npaTeLinksSrgMapper);
                        teLink.setSharedRiskGroups(telinkSrgConnInNpa);
                    } catch (Exception e) {
                        log.error("NPA List Exception for teLinkId : {}", telinkid, e);
                    }
                }
                npa.setTeLinks(telinkConnInNpa);
                log.debug("ASON links for NPA query result {}", asonLinksNPAquery);
                List<NPTNpaAsonlinks> asonLinksInNpa =
                    getNamedJdbcTemplate().query(asonLinksNPAquery, input1, npaAsonLinksMapper);
                npa.setAsonLinks(asonLinksInNpa);
                log.debug("3R list for NPA query result {}", threeRLinksNPAquery);
                List<NPTNpa3rList> threeRLinksInNpa =
                    getNamedJdbcTemplate().query(threeRLinksNPAquery, input1, npa3RLinksMapper);
                npa.setThreeRList(threeRLinksInNpa);
            } catch (Exception e) {
                log.error("NPA List Exception for NPAID : {}", npaid, e);
            }
        }

        return allNPAsList;
    }


	/**
	 * Returns the ASON SNCs, each filled with its server route data and its restoration
	 * constraints; a non-null constraintList restricts the result to those trail ids.
	 */
	public List<NPTSncs> getAsonSNCs(List<Long> constraintList) {
		String filterCond = " ";
		if (constraintList != null) {
			// Filter to remove duplicates:
			Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
			// Convert the list of IDs into a list of TOP_TEMP_NUM:

			List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

			// Inserts the IDs into TOP_TEMP_NUM:
			insertIdsIntoTempTable(tempList);
			// The join keeps only SNCs whose endtoendotntrailid appears in TOP_TEMP_NUM and is
			// positive, so a null constraint list leaves the query unfiltered and returns every
			// SNC in the view.
			filterCond = " JOIN TOP_TEMP_NUM ttn on (ttn.id=av.endtoendotntrailid and av.endtoendotntrailid>0)";
		}

		String snclistquery = "SELECT userlabel asonsncname,endtoendotntrailid trailid,autoReversionWithSRGViolation,endtoendotntraillabel connectionname,'['||nvl(Atcc1.Asontccrole,-1)||','|| nvl(Atcc2.Asontccrole,-1) ||']' sncrole,\n"
				+ "operationalstate operationalstate,wdmtraillayer wdmlayer,confst configurationstate,transportntw transportnetwork,defaultrerouting restorationmode,\n"
				+ "prottype protection ,tcmlevel tcmlevel,maxlatency maxlatency,priority priority,setuppriority setuppriority,reversionmode reversionmode,waitforserverrestoration waitforserverrestoration,sncpDiversityMode, \n"
				+ "includeanycolorstring includecolors, excludeanycolorstring excludecolors, asapname asapname,tunneltype mrntunneltype,\n"
				+ "optimizeMode optimizationMode, optimizeTimer optimizeTimer,\n"
				+ "substr(aendportlabel, 1, instr(aendportlabel, '/')-1) ane1name, substr(zendportlabel, 1, instr(zendportlabel, '/')-1) zne1name, \n"
				+ "substr(aendportlabel, instr(aendportlabel, '/')+1) atp1name, substr(zendportlabel, instr(zendportlabel, '/')+1) ztp1name, \n"
				+ "substr(a2endportlabel, 1, instr(a2endportlabel, '/')-1) ane2name, substr(z2endportlabel, 1, instr(z2endportlabel, '/')-1) zne2name ,\n"
				+ "substr(a2endportlabel, instr(a2endportlabel, '/')+1) atp2name, substr(z2endportlabel, instr(z2endportlabel, '/')+1) ztp2name, \n"
				+ "usedsoftrevsncptimeout waittorestoretime,DISJOINTEDST, PATHALARMMOVEMAXATTEMPTS, prtgrps.protectiongroupsjson protectiongroupsjson,"
				+ "MAXRESTORATIONATTEMPTS,MAXSPARERESTORATIONATTEMPTS,DISABLEGMREOPTICALFEASIBILITY\n"
				+ "FROM ason_asontrail_view av\n"
				+ "LEFT JOIN \n"
				+ "(select '['||\n"
				+ "(listagg(json_object\n"
				+ "('neName' value nodeuserlabel,\n"
				+ "'reliablePort' value reliabletp,\n"
				+ "'workingPort' value maintp,\n"
				+ "'protectionPort' value sparetp,\n"
				+ "'switchCommand' value decode(activecmd,0,'Clear',1,'Lockout of Protection',2,'Forced Switch to Working'\n"
				+ ",3,'Forced Switch to Protection',4,'Manual Switch to Working',5,'Manual Switch to Protection'\n"
				+ ",6,'No Command','Unknown')\n"
				+ "),',') within group(order by connintopid)\n"
				+ ") || ']' protectiongroupsjson, belongtrailid\n"
				+ "from switch_view group by belongtrailid) prtgrps ON prtgrps.belongtrailid=av.trailid\n"
				+ "LEFT JOIN asontc atc ON (atc.asonid=av.trailid) \n"
				+ "LEFT JOIN asontcc atcc1 ON atc.asontcid=atcc1.asontcid AND atcc1.asontccrole=0 \n"
				+ "LEFT JOIN asontcc atcc2 ON atc.asontcid=atcc2.asontcid AND atcc2.asontccrole=1 "
				+ filterCond;

		String sncroutequery = "SELECT DISTINCT csr.SERVERCONNID serverid,servernc.ncgroupid , servernc.CONNECTIONNAME serverlinkname,servernc.containertype,servernc.connectiontype, \n"
				+ "servernc.connectionrate, servernc.displayprotectiontype protectiontype,'YES' AS immediateserver, \n"
				+ "'['||nvl(freqlist1.frequency,0)||','|| nvl(freqlist2.frequency,0) ||']' frequency, \n"
				+ "'['|| CASE \n"
				+ "WHEN nvl(ason1.asonrterole,-1) = 0 THEN 2 \n"
				+ "WHEN nvl(ason1.asonrterole,-1) = 1 THEN 3 \n"
				+ "ELSE 1 END \n"
				+ "||','|| \n"
				+ "CASE \n"
				+ "WHEN nvl(ason2.asonrterole,-1) = 0 THEN 2 \n"
				+ "WHEN nvl(ason2.asonrterole,-1) = 1 THEN 3 \n"
				+ "ELSE 1 END \n"
				+ "||']' routeprotectiontype \n"
				+ "FROM CONNSERVERRELATION csr \n"
				+ "JOIN networkconnection servernc ON (csr.connectionid = :trailid AND csr.SERVERRELATIONSHIP=0 AND csr.SERVERCONNID= servernc.connectionid) \n"
				+ "JOIN nccomponent ncc1 ON (servernc.connectionid = ncc1.connectionid AND ncc1.nccomponenttype=1) \n"
				+ "LEFT JOIN nccomponent ncc11 ON (csr.connectionid = ncc11.connectionid AND ncc11.nccomponenttype=1) \n"
				+ "LEFT JOIN routecomponent rc1 ON ( rc1.serverid = csr.SERVERCONNID AND rc1.nccomponentid IN (ncc11.nccomponentid)) \n"
				+ "LEFT JOIN routecomponent rc11 ON (rc11.nccomponentid IN (ncc11.nccomponentid)) \n"
				+ "LEFT JOIN asontccrte ason1 ON (ason1.asonserverid = csr.SERVERCONNID AND ason1.asontccid IN (rc11.asontccomponentid)) \n"
				+ "LEFT JOIN ( \n"
				+ "SELECT DISTINCT nccomponentid,  frequency FROM  routecomponent rc \n"
				+ "JOIN baselccomponent blcc ON (rc.lccomponentid = blcc.lccomponentid) \n"
				+ "JOIN lc ON (blcc.lcid = lc.lcid AND frequency IS NOT NULL) \n"
				+ "WHERE rc.routecomponenttype IN (2,12,14)) \n"
				+ "freqlist1 ON ( freqlist1.nccomponentid = ncc1.nccomponentid) \n"
				+ "LEFT JOIN nccomponent ncc2 ON (servernc.connectionid = ncc2.connectionid AND ncc2.nccomponenttype !=1) \n"
				+ "LEFT JOIN nccomponent ncc21 ON (csr.connectionid = ncc21.connectionid AND ncc21.nccomponenttype!=1) \n"
				+ "LEFT JOIN routecomponent rc2 ON ( rc2.serverid = csr.SERVERCONNID AND rc2.nccomponentid IN (ncc21.nccomponentid)) \n"
				+ "LEFT JOIN routecomponent rc21 ON (rc21.nccomponentid IN (ncc11.nccomponentid)) \n"
				+ "LEFT JOIN asontccrte ason2 ON  (ason2.asonserverid = csr.SERVERCONNID AND ason2.asontccid IN (rc21.asontccomponentid)) \n"
				+ "LEFT JOIN ( \n"
				+ "SELECT DISTINCT nccomponentid,  frequency FROM  routecomponent rc \n"
				+ "JOIN baselccomponent blcc ON (rc.lccomponentid = blcc.lccomponentid) \n"
				+ "JOIN lc ON (blcc.lcid = lc.lcid AND frequency IS NOT NULL) \n"
				+ "WHERE rc.routecomponenttype IN (2,12,14)) freqlist2 ON ( freqlist2.nccomponentid = ncc2.nccomponentid) ";
		Map<String, String> input = new HashMap<String, String>();
   
		// SQL Call to get the list of SNCs:
		List<NPTSncs> allNPTSncsList = getNamedJdbcTemplate().query(snclistquery, input, sncListMapper);

		// variables for getting restoration data
		String sncIdQuery = null;
		String diversityModeQuery = null;
		String sncId = null;
		String diversityMode = null;
		// Disjoint class 134 selects disjoint ASON SNCs and 135 selects disjoint TE links in
		// ason_DISJOINTSNC, as the block comment inside the loop states.
		String sncDisjclass = "134";
		String teLinkDisjclass = "135";
		String asonSncName = null;

		//All the Sncs are traversed to get the associated snc route along with the node connections:
		for (NPTSncs snc : allNPTSncsList) {
			// The route query, the sncId lookup and the label below are all keyed by this trail
			// id, so every later step for this SNC depends on it.
			Long trailid = snc.getTrialId();

			asonSncName = snc.getAsonSncName();
			/* To get associated server list info */
			Map<String, Long> input1 = new HashMap<String, Long>();
			input1.put("trailid", trailid);
			/*
			 * From the DB, snc route for an SNC is queried to get the server list associated with an SNC
			 */
			List<NPTSncRouteData> trailOfSncs = getNamedJdbcTemplate().query(sncroutequery, input1, sncRouteMapper);
			//An SNC is populated with its routes:
			snc.setRouteData(trailOfSncs);

			/*
			 * Logic to find the Restoration Data and populate it in the SNC level Disjoint Class 134 : ASON Snc 135 :
			 * ASON tElink
			 */
			List<NPTSncRestorationConstraintsData> restorationConstraints = new ArrayList<NPTSncRestorationConstraintsData>();
			NPTSncRestorationConstraintsData nPTSncRestorationConstraintsData = new NPTSncRestorationConstraintsData();
			if (asonSncName != null) {
				// Single quotes are doubled because the label is pasted into the SQL text of the
				// next query; a label such as O'Neil becomes O''Neil and stays one string literal.
				asonSncName = asonSncName.replace("'", "''");
			}
			sncIdQuery = "select sncId from ason_asontrail_view"
					+ " where endtoendotntrailid =" + trailid + " and userlabel='" + asonSncName
					+ "' and rownum < 2";
			log.debug("sncIdQuery check {}", sncIdQuery);
			try {
				// queryForObject fails when no row matches; the catch turns that into a null
				// sncId, which then makes the diversity mode query below compare against the
				// literal null.
				sncId = getJdbcTemplate().queryForObject(sncIdQuery, String.class);
			} catch (Exception exp) {
				log.error("Exception is thrown while getting sncId : {}", exp);
				sncId = null;
			}
			log.debug("sncId : {}", sncId);
			diversityModeQuery = "select distinct diversityMode from ason_SNC SNC, ason_DISJOINTSNC DISJOINTSNC "
					+ " where SNC.sncid = DISJOINTSNC.sncid and DISJOINTSNC.sncid=" + sncId;
			log.debug("diversityModeQuery : {}", diversityModeQuery);
			List<String> strLst = getJdbcTemplate().query(diversityModeQuery, diversityModeListMapper);
			// With no diversity mode the SNC still gets an empty, non-null restoration constraint
			// list before moving on, so callers can iterate it without a null check.
			if (strLst.isEmpty()) {
				log.debug("No diversityMode for sncId : {}", sncId);
				snc.setRestorationConstraints(restorationConstraints);
				continue;
			} else if (!strLst.isEmpty()) {
				// Only the first distinct diversity mode is used; if the SNC has several, which
				// one wins depends on the database's row order.
				diversityMode = strLst.get(0);
			}
			log.debug("diversityMode : {}", diversityMode);
			// The diversity mode comes from a result row and can still be null; in that case the
			// constraint is added with no diversity mode, SNCs or TE links set.
			if (diversityMode != null) {
				nPTSncRestorationConstraintsData.setDiversityMode(diversityMode);
				Map<String, Long> inputForSncQuery = new HashMap<String, Long>();
				Map<String, Long> inputForTeLinkQuery = new HashMap<String, Long>();
				/*
				 * Populate ASON Sncs in the Restoration Data
				 */
				inputForSncQuery.put("disJclass", Long.valueOf(sncDisjclass));
				// Long.valueOf throws NumberFormatException when sncId is not numeric, and this
				// call is outside the try block, so such an id ends the whole method.
				inputForSncQuery.put("sncId", Long.valueOf(sncId));
				String disjointedSncsQuery = "select userlabel from ason_asontrail_view where SNCID in (select DISJOINTEDSNCID from ason_DISJOINTSNC where disjclass=:disJclass and sncid=:sncId)";
				List<LinkedHashMap<String, String>> asonSncs = getNamedJdbcTemplate().query(disjointedSncsQuery,
						inputForSncQuery, disjointedSncsmapper);
				nPTSncRestorationConstraintsData.setAsonSncs(asonSncs);
				/*
				 * Populate TeLinks in the Restoration Data
				 */
				inputForTeLinkQuery.put("disJclass", Long.valueOf(teLinkDisjclass));
				inputForTeLinkQuery.put("sncId", Long.valueOf(sncId));
				String disjointedTeLinksQuery = "select userlabel,telinkid from ason_TELINK where TELINKID in (select DISJOINTEDSNCID from ason_DISJOINTSNC where disjclass=:disJclass and sncid=:sncId)";
				List<LinkedHashMap<String, String>> asonTeLinks = getNamedJdbcTemplate().query(disjointedTeLinksQuery,
						inputForTeLinkQuery, disjointedTeLinksmapper);
				nPTSncRestorationConstraintsData.setTeLinks(asonTeLinks);
			}
			restorationConstraints.add(nPTSncRestorationConstraintsData);
			snc.setRestorationConstraints(restorationConstraints);
		}
		// Delete the ids from TOP_TEMP_NUM:
		if ((constraintList != null) && !(constraintList.isEmpty())) {
			cleanupIdsFromTempTable();
		}
		return allNPTSncsList;
	}


    /**
     * A null constraintList reads every matching port. A non-null list restricts the result to
     * ports on topological links whose ncid is in the list, by joining through TOP_TEMP_NUM.
     * Duplicate ids are dropped before they reach the temporary table.
     */
    public List<NPTOfdsLband> getLbandOFDs(List<Long> constraintList) throws Exception {
        String filterCond = " ";
        if (constraintList != null) {
            // The ids are de-duplicated so each ncid is inserted into TOP_TEMP_NUM once. A
            // repeated id would otherwise multiply the joined rows.
            Set<Long> uniqueIdSet = new HashSet<>(constraintList);
            List<Top_Temp_Num> tempList = this.convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // A port matches if it is any of the four link endpoints (aendtp, zendtp, a2endtp,
            // z2endtp). The temporary table then keeps only links whose ncid was inserted above.
            filterCond = " join TOPOLOGICALLINK tl on (tp.tpid = tl.aendtp or tp.tpid = tl.zendtp or tp.tpid = tl.a2endtp or tp.tpid = tl.z2endtp) \n join "
                    + " TOP_TEMP_NUM ttn on (ttn.id=tl.ncid)\n";
        }
        // The inner query yields one row per port and parameter. The outer max(decode(...)) pivots
        // those rows into one column per parameter code, grouped by nename and PortName. A
        // parameter a port lacks comes back as null, which the null checks below rely on. Any code
        // added here must also be added to the IN list, or its column is always null.
        String ofdsquery = "select nename,PortName, \n max(decode(parametername,1511,networkparametervalue)) maxAllowedLChannels , \n max(decode(parametername,1513,networkparametervalue)) gmreLineLPDL , \n max(decode(parametername,1514,networkparametervalue)) LDCUFree , \n max(decode(parametername,1515,networkparametervalue)) gmreLineLFiberType , \n max(decode(parametername,1516,networkparametervalue)) gmreLineLDispersion  , \n max(decode(parametername,1521,networkparametervalue)) fectype_L , \n max(decode(parametername,1534,networkparametervalue)) phaseEncoding_L, \n max(decode(parametername,1512,networkparametervalue)) LPMD , \n max(decode(parametername,1517,networkparametervalue)) allowedWavelengthLSet , \n max(decode(parametername,1518,networkparametervalue)) encoding_L , \n max(decode(parametername,1519,networkparametervalue)) bitRate_L , \n max(decode(parametername,1520,networkparametervalue)) compModule_L , \n max(decode(parametername,1522,networkparametervalue)) OSNR_L , \n max(decode(parametername,1794,networkparametervalue)) OSNR_L1  , \n max(decode(parametername,1523,networkparametervalue)) NLP_L , \n max(decode(parametername,1524,networkparametervalue)) OSNRNP_L , \n max(decode(parametername,1795,networkparametervalue)) OSNRNP_L1 , \n max(decode(parametername,1525,networkparametervalue)) NLPNP_L , \n max(decode(parametername,1744,networkparametervalue)) Profile_L , \n max(decode(parametername,1745,networkparametervalue)) Width_L , \n max(decode(parametername,1746,networkparametervalue)) gmreCompModule_L , \n max(decode(parametername,1747,networkparametervalue)) OSNR_L_E , \n max(decode(parametername,1796,networkparametervalue)) OSNR_L1_E , \n max(decode(parametername,1748,networkparametervalue)) NLP_L_E , \n max(decode(parametername,1749,networkparametervalue)) OSNRNP_L_E , \n max(decode(parametername,1797,networkparametervalue)) OSNRNP_L1_E , \n max(decode(parametername,1750,networkparametervalue)) NLPNP_L_E , \n max(decode(parametername,1751,networkparametervalue)) perChannelPower_L_E , \n max(decode(parametername,1526,networkparametervalue)) perChannelPower_L  \n from (select node.name nename , tp.tpnativename portname, tpp.parametername ,tpp.networkparametervalue  from tpparameters tpp   \n join tp on tpp.tpid =tp.tpid  and tpp.parametername in  (1511,1512,1513,1514,1515,1516,1517,1518,1519,1520,1521,1534,1522,1523,1524,1525,1526,1744,1745,1746,1747,1748,1749,1750,1751,1794,1795,1796,1797) \n and tp.tptype=0 and tp.tpstate = 1  and (TPNATIVENAME like 'A%LINE%' or TPNATIVENAME like 'IROADM%LINE%' or TPNATIVENAME like 'RA%LINE%' \n or TPNATIVENAME like 'IPREAMP%LINE%' or TPNATIVENAME like 'IRDM32L%LINEIN%' or TPNATIVENAME like 'PORT%LINE1IN' or TPNATIVENAME like 'PORT%LINE2IN' or TPNATIVENAME like 'PORT%LINEIN') \n join node_nad_view node on tp.neid = node.handle \n" + filterCond + "\n )group by nename,PortName";

        // The row limit is raised only for this query and then put back, because the template is
        // shared with other queries of this DAO.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(this.maxRows);

        Map<String, String> input = new HashMap<>();
        List<NPTOfdsDBMapLband> allLbandOfdsList = getNamedJdbcTemplate().query(ofdsquery, input, ofdLinkMapperLband);

        // The limit is restored only when the query returns normally. If the query throws, the
        // raised limit stays on the template.
        getJdbcTemplate().setMaxRows(existingMaxRow);

        if (allLbandOfdsList != null) {
            log.debug("allOfdsList size : {}", allLbandOfdsList.size());
        }

        // Cleanup runs only for a non-empty list. When an empty but non-null list was passed,
        // nothing was inserted, yet the join above still ran against TOP_TEMP_NUM.
        if (constraintList != null && !constraintList.isEmpty()) {
            this.cleanupIdsFromTempTable();
        }
        List<NPTOfdsLband> ofdLinksList = new ArrayList<NPTOfdsLband>();

        // A failure while building one port's entry is logged at debug level and that port is
        // skipped, so the other ports are still returned.
        for (NPTOfdsDBMapLband perPortLbandOfd : allLbandOfdsList) {
            try {
                NPTOfdsLband ofdLinks = new NPTOfdsLband();
                ofdLinks.setNeName(perPortLbandOfd.getNeName());
                ofdLinks.setPortName(perPortLbandOfd.getPortName());
                ofdLinks.setMaxallowedChannelsL(perPortLbandOfd.getMaxallowedChannelsL());
                ofdLinks.setPmdL(perPortLbandOfd.getPmdL());
                ofdLinks.setPmlL(perPortLbandOfd.getPmlL());
                ofdLinks.setDcuFreeL(perPortLbandOfd.getDcuFreeL());
                ofdLinks.setFiberTypeL(perPortLbandOfd.getFiberTypeL());
                ofdLinks.setDispersionL(perPortLbandOfd.getDispersionL());
                String bitRateL = perPortLbandOfd.getGmreBitRateL();
                String compModuleL = perPortLbandOfd.getGmreCompModuleL();
                String encodingL = perPortLbandOfd.getEncodingL();
                String fectypeL = perPortLbandOfd.getFecTypeL();
                String phaseEncodingL = perPortLbandOfd.getPhaseEncodingL();
                String osnrL = perPortLbandOfd.getOsnrL();
                String osnrL1 = perPortLbandOfd.getOsnrL1();
                String nlpL = perPortLbandOfd.getNlpL();
                String osnrnpL = perPortLbandOfd.getOsnrnpL();
                String osnrnpL1 = perPortLbandOfd.getOsnrnpL1();
                String nlpnpL = perPortLbandOfd.getNlpnpL();
                String perChannelPowerL = perPortLbandOfd.getPerChannelPowerL();
                String profileEL = perPortLbandOfd.getProfileEL();
                String widthEL = perPortLbandOfd.getWidthEL();
                String osnrEL = perPortLbandOfd.getOsnrEL();
                String osnrEL1 = perPortLbandOfd.getOsnrEL1();
                String nlpEL = perPortLbandOfd.getNlpEL();
                String osnrnpEL = perPortLbandOfd.getOsnrnpEL();
                String osnrnpEL1 = perPortLbandOfd.getOsnrnpEL1();
                String nlpnpEL = perPortLbandOfd.getNlpnpEL();
                String perChannelPowerEL = perPortLbandOfd.getPerChannelPowerEL();
                String gmreCompModuleEL = perPortLbandOfd.getGmreCompModuleEL();

                // Multi-valued parameters are stored as pipe-separated strings, and position i in
                // each string belongs to the same impairment entry. For example, a bitRate of
                // "10G|40G" with an OSNR of "12" gives two entries: the first has both values set
                // and the second has only its bit rate.
                String[] bitRates = null;
                if (bitRateL != null) {
                    bitRates = bitRateL.split("\\|");
                }
                String[] compModules = null;
                if (compModuleL != null) {
                    compModules = compModuleL.split("\\|");
                }
                String[] encodings = null;
                if (encodingL != null) {
                    encodings = encodingL.split("\\|");
                }
                String[] fectypes = null;
                if (fectypeL != null) {
                    fectypes = fectypeL.split("\\|");
                }
                String[] phaseEncodings = null;
                if (phaseEncodingL != null) {
                    phaseEncodings = phaseEncodingL.split("\\|");
                }
                String[] osnrs = null;
                if (osnrL != null) {
                    osnrs = osnrL.split("\\|");
                }
                String[] osnr1s = null;
                if (osnrL1 != null) {
                    osnr1s = osnrL1.split("\\|");
                }
                String[] nlps = null;
                if (nlpL != null) {
                    nlps = nlpL.split("\\|");
                }
                String[] osnrnps = null;
                if (osnrnpL != null) {
                    osnrnps = osnrnpL.split("\\|");
                }
                String[] osnrnp1s = null;
                if (osnrnpL1 != null) {
                    osnrnp1s = osnrnpL1.split("\\|");
                }
                String[] nlpnps = null;
                if (nlpnpL != null) {
                    nlpnps = nlpnpL.split("\\|");
                }
                String[] perChannelPowers = null;
                if (perChannelPowerL != null) {
                    perChannelPowers = perChannelPowerL.split("\\|");
                }

                String[] profileELs = null;
                if (profileEL != null) {
                    profileELs = profileEL.split("\\|");
                }
                String[] widthELs = null;
                if (widthEL != null) {
                    widthELs = widthEL.split("\\|");
                }
                String[] osnrELs = null;
                if (osnrEL != null) {
                    osnrELs = osnrEL.split("\\|");
                }
                String[] osnrEL1s = null;
                if (osnrEL1 != null) {
                    osnrEL1s = osnrEL1.split("\\|");
                }
                String[] nlpELs = null;
                if (nlpEL != null) {
                    nlpELs = nlpEL.split("\\|");
                }
                String[] osnrnpELs = null;
                if (osnrnpEL != null) {
                    osnrnpELs = osnrnpEL.split("\\|");
                }
                String[] osnrnpEL1s = null;
                if (osnrnpEL1 != null) {
                    osnrnpEL1s = osnrnpEL1.split("\\|");
                }
                String[] nlpnpELs = null;
                if (nlpnpEL != null) {
                    nlpnpELs = nlpnpEL.split("\\|");
                }
                String[] perChannelPowerELs = null;
                if (perChannelPowerEL != null) {
                    perChannelPowerELs = perChannelPowerEL.split("\\|");
                }
                String[] gmreCompModuleELs = null;
                if (gmreCompModuleEL != null) {
                    gmreCompModuleELs = gmreCompModuleEL.split("\\|");
                }

                // The number of basic impairment entries is taken from the bit rate list alone.
                // Values in other lists beyond its length are ignored, and a null bit rate gives
                // an empty list.
                int impairmentSize = 0;
                if (bitRates != null) {
                    impairmentSize = bitRates.length;
                }

                List<NPTOfdsImpairmentEntryLband> impairmentEntryList = new ArrayList<NPTOfdsImpairmentEntryLband>();

                // Indexes are 1-based. The length checks leave a field unset when its list is
                // shorter than the bit rate list.
                for (int i = 0; i < impairmentSize; i++) {
                    NPTOfdsImpairmentEntryLband impairmentEntry = new NPTOfdsImpairmentEntryLband();
                    impairmentEntry.setIndexL(i + 1);
                    if (bitRates != null && bitRates.length > i && bitRates[i] != null) {
                        impairmentEntry.setGmreBitRateL(bitRates[i]);
                    }
                    if (compModules != null && compModules.length > i && compModules[i] != null) {
                        impairmentEntry.setGmreCompModuleL(compModules[i]);
                    }
                    if (encodings != null && encodings.length > i && encodings[i] != null) {
                        impairmentEntry.setEncodingL(encodings[i]);
                    }
                    if (fectypes != null && fectypes.length > i && fectypes[i] != null) {
                        impairmentEntry.setFecTypeL(fectypes[i]);
                    }
                    if (phaseEncodings != null && phaseEncodings.length > i && phaseEncodings[i] != null) {
                        impairmentEntry.setPhaseEncodingL(phaseEncodings[i]);
                    }
                    if (nlps != null && nlps.length > i && nlps[i] != null) {
                        impairmentEntry.setNlpL(nlps[i]);
                    }
                    if (osnrs != null && osnrs.length > i && osnrs[i] != null) {
                        impairmentEntry.setOsnrL(osnrs[i]);
                    }
                    if (osnr1s != null && osnr1s.length > i && osnr1s[i] != null) {
                        impairmentEntry.setOsnrL1(osnr1s[i]);
                    }
                    if (nlpnps != null && nlpnps.length > i && nlpnps[i] != null) {
                        impairmentEntry.setNlpnpL(nlpnps[i]);
                    }
                    if (osnrnps != null && osnrnps.length > i && osnrnps[i] != null) {
                        impairmentEntry.setOsnrnpL(osnrnps[i]);
                    }
                    if (osnrnp1s != null && osnrnp1s.length > i && osnrnp1s[i] != null) {
                        impairmentEntry.setOsnrnpL1(osnrnp1s[i]);
                    }
                    if (perChannelPowers != null && perChannelPowers.length > i && perChannelPowers[i] != null) {
                        impairmentEntry.setPerChannelPowerL(perChannelPowers[i]);
                    }
                    impairmentEntryList.add(impairmentEntry);
                }
                ofdLinks.setImpairmentEntryL(impairmentEntryList);

                // The number of enhanced entries is driven only by the NLP_L_E list. Profile,
                // width and the other _E values past its length are dropped.
                int impairmentSizeE = 0;
                if (nlpELs != null) {
                    impairmentSizeE = nlpELs.length;
                }
                List<NPTOfdsEnhImpairmentEntryLband> impairmentEntryListE = new ArrayList<NPTOfdsEnhImpairmentEntryLband>();

                for (int i = 0; i < impairmentSizeE; i++) {
                    NPTOfdsEnhImpairmentEntryLband impairmentEntryE = new NPTOfdsEnhImpairmentEntryLband();
                    impairmentEntryE.setIndexEL(i + 1);
                    if (profileELs != null && profileELs.length > i && profileELs[i] != null) {
                        impairmentEntryE.setProfileEL(profileELs[i]);
                    }
                    if (widthELs != null && widthELs.length > i && widthELs[i] != null) {
                        impairmentEntryE.setWidthEL(widthELs[i]);
                    }
                    if (gmreCompModuleELs != null && gmreCompModuleELs.length > i && gmreCompModuleELs[i] != null) {
                        impairmentEntryE.setGmreCompModuleEL(gmreCompModuleELs[i]);
                    }
                    if (osnrELs != null && osnrELs.length > i && osnrELs[i] != null) {
                        impairmentEntryE.setOsnrEL(osnrELs[i]);
                    }
                    if (osnrEL1s != null && osnrEL1s.length > i && osnrEL1s[i] != null) {
                        impairmentEntryE.setOsnrEL1(osnrEL1s[i]);
                    }
                    if (nlpELs != null && nlpELs.length > i && nlpELs[i] != null) {
                        impairmentEntryE.setNlpEL(nlpELs[i]);
                    }
                    if (osnrnpELs != null && osnrnpELs.length > i && osnrnpELs[i] != null) {
                        impairmentEntryE.setOsnrnpEL(osnrnpELs[i]);
                    }
                    if (osnrnpEL1s != null && osnrnpEL1s.length > i && osnrnpEL1s[i] != null) {
                        impairmentEntryE.setOsnrnpEL1(osnrnpEL1s[i]);
                    }
                    if (nlpnpELs != null && nlpnpELs.length > i && nlpnpELs[i] != null) {
                        impairmentEntryE.setNlpnpEL(nlpnpELs[i]);
                    }
                    if (perChannelPowerELs != null && perChannelPowerELs.length > i && perChannelPowerELs[i] != null) {
                        impairmentEntryE.setPerChannelPowerEL(perChannelPowerELs[i]);
                    }
                    impairmentEntryListE.add(impairmentEntryE);
                }
                ofdLinks.setEnhImpairmentEntryL(impairmentEntryListE);

                // No column of the query above is named channelMask, so this value depends
                // entirely on how ofdLinkMapperLband fills it from the row.
                String channelMaskL = perPortLbandOfd.getChannelMaskL();

                String[] channelMasks = null;
                if (channelMaskL != null) {
                    channelMasks = channelMaskL.split("\\|");
                }

                int waveLengthSetSize = 0;
                if (channelMasks != null) {
                    waveLengthSetSize = channelMasks.length;
                }

                List<NPTOfdsWaveLengthSetLband> waveLengthSetL = new ArrayList<NPTOfdsWaveLengthSetLband>();

                // Each pipe-separated mask gets one wavelength-set entry, and the entry's position
                // decides its encoding type.
                for (int i = 0; i < waveLengthSetSize; i++) {
                    NPTOfdsWaveLengthSetLband waveLengthEntry = new NPTOfdsWaveLengthSetLband();

                    if (channelMasks != null && channelMasks.length > i && channelMasks[i] != null) {
                        waveLengthEntry.setChannelMaskL(channelMasks[i]);
                    }

                    // the position in the wavelength set selects the encoding type
                    String encodingType = "";
                    // Positions 1 to 14 map to fixed labels. Any later position falls back to its
                    // own number as text; for example, the 15th mask gets the type "15".
                    // Reordering this chain changes the type reported for stored masks.
                    int enums = i + 1;

                    if (enums == 1) {
                        encodingType = "NRZ";
                    } else if (enums == 2) {
                        encodingType = "PDPSK";
                    } else if (enums == 3) {
                        encodingType = "COHERENT";
                    } else if (enums == 4) {
                        encodingType = "50GHz";
                    } else if (enums == 5) {
                        encodingType = "62p5GHz";
                    } else if (enums == 6) {
                        encodingType = "16qam";
                    } else if (enums == 7) {
                        encodingType = "75GHz";
                    } else if (enums == 8) {
                        encodingType = "87.5GHz";
                    } else if (enums == 9) {
                        encodingType = "100GHz";
                    } else if (enums == 10) {
                        encodingType = "112.5GHz";
                    } else if (enums == 11) {
                        encodingType = "125GHz";
                    } else if (enums == 12) {
                        encodingType = "137.5GHz";
                    } else if (enums == 13) {
                        encodingType = "150GHz";
                    } else if (enums == 14) {
                        encodingType = "162.5GHz";
                    } else {
                        encodingType = String.valueOf(enums);
                    }
                    waveLengthEntry.setEncodingTypeL(encodingType);
                    waveLengthSetL.add(waveLengthEntry);
                }

                ofdLinks.setWavelengthSetEntryL(waveLengthSetL);
                ofdLinksList.add(ofdLinks);
            } catch (Exception e) {
                log.debug("Execption caught in opticalFeasibilityLband : ", e);
            }
        }
        return ofdLinksList;
    }


    /**
     * Groups the flat query rows by diversity group name. The grouping only works because the
     * query sorts by DIVERSITYGROUPNAME, so all rows of a group arrive one after another. Removing
     * the order by would split one group into several entries.
     */
    public List<NPTDiversityGrp> getDiversityGrps(List<Long> constraintList)
    {
        log.debug("Entering getDiversityGrps");
        List<NPTDiversityGrp> diversityGrps = new ArrayList<NPTDiversityGrp>();
        String filterStr = "";
        if(constraintList != null)
        {
            // insert unique ids into top_temp_num table
            Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // The join keeps only connections whose DIVERSITYGROUPID is among the inserted ids.
            // When constraintList is null, no join is added and all groups are read.
            filterStr = " join top_temp_num ttn on ttn.id = nc.DIVERSITYGROUPID \n ";
        }

        //Get the diversity group rows, one per connection
        String query = "select distinct dg.DIVERSITYGROUPNAME diversityGrpName,cp.CONNECTIONPARAMETERVALUE diversityRule ,nc.CONNECTIONNAME connectionName from networkconnection nc \n" + filterStr + "join DIVERSITYGROUP dg on dg.DIVERSITYGROUPID = nc.DIVERSITYGROUPID and nc.serviceconnection = 1 \n"
                + "left join CONNECTIONPARAMETERS cp on cp.connectionid = nc.connectionid and CONNECTIONPARAMETERNAME ='diversityRule' order by dg.DIVERSITYGROUPNAME";


        Map<String, String> input = new HashMap<String, String>();
        List<NPTDiversityGrp> allDiversityGrpsList = getNamedJdbcTemplate().query(query, input, divGrpRowMapper );
        // The cleanup runs only for a non-empty list. A non-null empty list still takes the insert
        // branch above, but it writes no ids, so there is nothing to remove.
        if(constraintList != null && !constraintList.isEmpty())
		{
			// cleanup the top_temp_num table
			cleanupIdsFromTempTable();
		}

        //Create the data
        NPTDiversityGrp diversityGrp = new NPTDiversityGrp();
        List<NPTConnDetails> connDetailsList = new ArrayList<NPTConnDetails>();
        NPTConnDetails connDetails = new NPTConnDetails();

        boolean isDivGrpDataPresent = false;
        // No rows gives an empty list, not null, so callers can iterate without a check.
        if(allDiversityGrpsList == null|| allDiversityGrpsList.isEmpty())
        {
            return diversityGrps;
        }
        else
        {
            isDivGrpDataPresent = true;
            String divGrpName = "";
            String divRule ="";
            String connName ="";

            int cnt=0;
            for (NPTDiversityGrp divGrp: allDiversityGrpsList)
            {
                divGrpName = divGrp.getDiversityGrpName();
                divRule = divGrp.getDiversityRule();
                // The row mapper is expected to give each row a single NPTConnDetails at index 0.
                // One row stands for one connection of the group.
                connName = divGrp.getConnDetails().get(0).getConnectionName();
                log.debug("divRule = {}",divRule);
                log.debug("connName = {}",connName);
                log.debug("divGrpName = {}",divGrpName);
                log.debug("diversityGrp.getDiversityGrpName() = {}",diversityGrp.getDiversityGrpName());
                // getDiversityGrpName() on the fresh first object must not be null, or equals
                // throws on the first row. The comparison is what tells a continuing group from a
                // new one.
                if(diversityGrp.getDiversityGrpName().equals(divGrpName))
                {
                    log.debug("INSIDE same grp");
                    // A row in the same group only adds its connection name. The diversity rule is
                    // taken from the first row of the group.
                    connDetails = new NPTConnDetails();
                    connDetails.setConnectionName(connName);
                    diversityGrp.getConnDetails().add(connDetails);
                }
                else
                {
                    // cnt is zero only on the first group. At that point the pre-built object is
                    // filled in rather than flushed, so no empty group is added to the result.
                    if(cnt>0)
                    {
                        log.debug("INSIDE new grp");
                        diversityGrps.add(diversityGrp);
                        diversityGrp = new NPTDiversityGrp();
                        // A new list per group keeps the groups from sharing one connection list.
                        // Reusing it would give every group the connections of all groups.
                        connDetailsList = new ArrayList<NPTConnDetails>();
                    }
                    log.debug("INSIDE no new grp");
                        diversityGrp.setDiversityGrpName(divGrpName);
                        // Returns one NPTDiversityGrp per diversity group name, each with its
                        // service connections, in the order of the query's group name sort. When
                        // constraintList is null every group is read; otherwise only the ids in
                        // that list are kept.
                        diversityGrp.setDiversityRule(divRule);
                        connDetails = new NPTConnDetails();
                        connDetails.setConnectionName(connName);
                        connDetailsList.add(connDetails);
                        diversityGrp.setConnDetails(connDetailsList);
                    cnt=cnt+1;
                }
            }
        }
        // The loop only adds a group when the next one starts, so the last group is added here.
        // For example, rows from groups A, A and B add A inside the loop and B here.
        if(isDivGrpDataPresent)
        {
            diversityGrps.add(diversityGrp);
        }
        return diversityGrps;
    }


    /**
     * Loads the OFD parameters of the line ports, with their impairment,
     * enhanced impairment and wavelength set entries.
     *
     * @param constraintList ids of the links to restrict the ports to, or null for all
     */
    public List<NPTOfds> getOFD(List<Long> constraintList)
    {
        log.debug("getOFD Entered with constraintList : {}", constraintList);
        String filterCond = " ";
        // Any ids left in top_temp_num are removed before inserting, so they cannot widen the
        // filter. Unlike getDiversityGrps, this method clears the table both before and after.
        if (constraintList != null)
        {
            // clean up the top_temp_num table before inserting the ids
            cleanupIdsFromTempTable();
            // insert unique ids
            Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // A port matches when it is any of the four ends of a topological link whose ncid is
            // among the inserted ids. The ids are therefore link ncids, not port ids.
            filterCond = " join TOPOLOGICALLINK tl on (tp.tpid = tl.aendtp or tp.tpid = tl.zendtp or tp.tpid = tl.a2endtp or tp.tpid = tl.z2endtp) \n join  TOP_TEMP_NUM ttn on (ttn.id=tl.ncid)\n";
        }
        // The inner query gives one row per parameter of each line port. The outer
        // max(decode(...)) with group by turns those rows into one row per node and port, with one
        // column per parameter id. Each parameter id must appear both in the in-list and in a
        // decode column, or its value is lost.
        String ofdsquery = "select nename,PortName,\n" +
         " max(decode(parametername,1418,networkparametervalue)) maxAllowedChannels ,  \n"+
         " max(decode(parametername,1420,networkparametervalue)) gmreLinePDL ,  \n"+
         " max(decode(parametername,1421,networkparametervalue)) DCUFree ,  \n"+
         " max(decode(parametername,1422,networkparametervalue)) gmreLineFiberType , \n" +
         " max(decode(parametername,1423,networkparametervalue)) gmreLineDispersion  ,\n"+
         " max(decode(parametername,1535,networkparametervalue)) dispersion1546  ,\n"+
         " max(decode(parametername,1419,networkparametervalue)) gmreLinefectype  ,\n" +
         " max(decode(parametername,1343,networkparametervalue)) phaseEncoding  ,\n" +
         " max(decode(parametername,656,networkparametervalue)) pmd  , \n" +
         " max(decode(parametername,1424,networkparametervalue)) allowedWavelengthSet  ,  \n"+
         " max(decode(parametername,1425,networkparametervalue)) gmreLineEncoding   ,  \n"+
         " max(decode(parametername,1426,networkparametervalue)) gmreLineBitRate  ,  \n"+
         " max(decode(parametername,1427,networkparametervalue)) gmreLineCompModule  ,  \n"+
         " max(decode(parametername,1428,networkparametervalue)) OSNR  ,  \n"+
         " max(decode(parametername,1790,networkparametervalue)) OSNR1  , \n" +
         " max(decode(parametername,1429,networkparametervalue)) NLP  ,  \n"+
         " max(decode(parametername,1430,networkparametervalue)) OSNRNP  ,  \n"+
         " max(decode(parametername,1791,networkparametervalue)) OSNRNP1  , \n"+
         " max(decode(parametername,1431,networkparametervalue)) NLPNP  ,  \n"+
         " max(decode(parametername,1432,networkparametervalue)) perChannelPower,  \n"+
         " max(decode(parametername,1736,networkparametervalue)) Profile   ,  \n"+
         " max(decode(parametername,1737,networkparametervalue)) Width  ,  \n"+
         " max(decode(parametername,1738,networkparametervalue)) gmreCompModule  ,  \n"+
         " max(decode(parametername,1739,networkparametervalue)) OSNR_E  ,  \n"+
         " max(decode(parametername,1792,networkparametervalue)) OSNR1_E  , \n"+
         " max(decode(parametername,1740,networkparametervalue)) NLP_E  ,  \n"+
         " max(decode(parametername,1741,networkparametervalue)) OSNRNP_E  ,  \n"+
         " max(decode(parametername,1793,networkparametervalue)) OSNRNP1_E  ,\n"+
         " max(decode(parametername,1742,networkparametervalue)) NLPNP_E  ,  \n"+
         " max(decode(parametername,1743,networkparametervalue)) perChannelPower_E,  \n"+
         " max(decode(parametername,1605,networkparametervalue)) cd1830LX  \n" +
         " from (select node.name nename , tp.tpnativename portname, tpp.parametername ,tpp.networkparametervalue  from tpparameters tpp   \n" +
         " join tp  on tpp.tpid =tp.tpid  and tpp.parametername in " +
         " (656,1418,1419,1420,1421,1535,1343,1422,1423,1424,1425,1426,1427,1428,1429,1430,1431,1432,1605,1736,1737,1738,1739,1740,1741,1742,1743,1790,1791,1792,1793)  \n" +
         " and tp.tptype=0 and tp.tpstate = 1  and (TPNATIVENAME like 'A%LINE'  or TPNATIVENAME like 'A%LINEIN' or TPNATIVENAME like 'PORT%LINE'  or TPNATIVENAME like 'PORT%LINEIN' or TPNATIVENAME like 'IRDM%LINEIN' or TPNATIVENAME like 'IROADM%LINE%' or TPNATIVENAME like 'RA%LINE%' or TPNATIVENAME like 'IPREAMP%LINE%' or TPNATIVENAME like 'PORT%LINE1IN' or TPNATIVENAME like 'PORT%LINE2IN')  \n" + " join node_nad_view node on tp.neid = node.handle \n" + filterCond + "\n )group by nename,PortName";

        // The row limit of the shared JdbcTemplate is raised to maxRows for this query only, and
        // the previous limit is restored after it. If the query throws, the restore is skipped and
        // the raised limit stays on the template.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        Map<String, String> input = new HashMap<String, String>();
        log.debug("allOfdsList query : {}", ofdsquery);
        List<NPTOfdsDBMap> allOfdsList = getNamedJdbcTemplate().query(ofdsquery, input, ofdLinkMapper );
        getJdbcTemplate().setMaxRows(existingMaxRow);
        if (allOfdsList != null)
        {
            log.debug("allOfdsList size : {}", allOfdsList.size());
        }
        if (constraintList != null && !constraintList.isEmpty())
        {
            // cleanup the top_temp_num table
            cleanupIdsFromTempTable();
        }
        List<NPTOfds> ofdLinksList = new ArrayList<NPTOfds>();

        // If allOfdsList were null this loop would throw. The null check above only guards the
        // logging.
        for (NPTOfdsDBMap perPortOfd : allOfdsList)
        {
            // Each port is built inside its own try block. A failing port is logged and left out,
            // and the other ports are still returned.
            try
            {
                NPTOfds ofdLinks = new NPTOfds();

                ofdLinks.setNeName(perPortOfd.getNeName());
                ofdLinks.setPortName(perPortOfd.getPortName());
                ofdLinks.setMaxallowedChannels(perPortOfd.getMaxallowedChannels());
                ofdLinks.setPmd(perPortOfd.getPmd());
                ofdLinks.setPml(perPortOfd.getPml());
                ofdLinks.setDcuFree(perPortOfd.getDcuFree());
                ofdLinks.setFiberType(perPortOfd.getFiberType());
                ofdLinks.setDispersion(perPortOfd.getDispersion());
                ofdLinks.setDispersion1546(perPortOfd.getDispersion1546());
                ofdLinks.setCd1830LX(perPortOfd.getCd1830LX());

                String bitRateL = perPortOfd.getGmreBitRate();
                String compModuleL = perPortOfd.getGmreCompModule();
                String encodingL = perPortOfd.getEncoding();
                String fectypeL = perPortOfd.getFecType();
                String phaseEncodingL = perPortOfd.getPhaseEncoding();
                String osnrL = perPortOfd.getOsnr();
                String osnr1 = perPortOfd.getOsnr1();
                String nlpL =  perPortOfd.getNlp();
                String osnrnpL =  perPortOfd.getOsnrnp();
                String osnrnp1 = perPortOfd.getOsnrnp1();
                String nlpnpL =  perPortOfd.getNlpnp();
                String perChannelPowerL = perPortOfd.getPerChannelPower();
                String profileE =  perPortOfd.getProfile();
                String widthE = perPortOfd.getWidth();
                String osnrE =  perPortOfd.getOsnrE();
                String osnrE1 =  perPortOfd.getOsnrE1();
                String nlpE =  perPortOfd.getNlpE();
                String osnrnpE =  perPortOfd.getOsnrnpE();
                String osnrnpE1 =  perPortOfd.getOsnrnpE1();
                String nlpnpE =  perPortOfd.getNlpnpE();
                String perChannelPowerE = perPortOfd.getPerChannelPowerE();
                String gmreCompModuleE = perPortOfd.getGmreCompModuleE();

                // Multi-valued parameters are stored as '|'-separated lists. Entry i of each list
                // belongs to entry i+1 of the same impairment. For example, a bit rate of "a|b"
                // and an OSNR of "x" give two entries, and the second one has no OSNR.
                String[] bitRates = null;
                if (bitRateL != null)
                {
                    bitRates = bitRateL.split("\\|");
                }
                String[] compModules = null;
                if (compModuleL != null)
                {
                    compModules = compModuleL.split("\\|");
                }
                String[] encodings = null;
                if (encodingL != null)
                {
                    encodings = encodingL.split("\\|");
                }
                String[] fectypes = null;
                if (fectypeL != null)
                {
                    fectypes = fectypeL.split("\\|");
                }
                String []phaseEncodings = null;
                if(phaseEncodingL != null)
                {
                    phaseEncodings = phaseEncodingL.split("\\|");
                }
                String []osnrs = null;
                if(osnrL != null)
                {
                    osnrs = osnrL.split("\\|");
                }
                String []osnr1s = null;
                if(osnr1 != null)
                {
                    osnr1s = osnr1.split("\\|");
                }
                String []nlps = null;
                if(nlpL != null)
                {
                    nlps = nlpL.split("\\|");
                }
                String []osnrnps = null;
                if(osnrnpL != null)
                {
                    osnrnps = osnrnpL.split("\\|");
                }
                String []osnrnp1s = null;
                if(osnrnp1 != null)
                {
                    osnrnp1s = osnrnp1.split("\\|");
                }
                String []nlpnps = null;
                if(nlpnpL != null)
                {
                    nlpnps= nlpnpL.split("\\|");
                }
                String []perChannelPowers = null;
                if(perChannelPowerL != null)
                {
                    perChannelPowers = perChannelPowerL.split("\\|");
                }

                String []profileEs = null;
                if(profileE != null)
                {
                    profileEs = profileE.split("\\|");
                }

                String []widthEs = null;
                if(widthE != null)
                {
                    widthEs = widthE.split("\\|");
                }

                String []osnrEs = null;
                if(osnrE != null)
                {
                    osnrEs = osnrE.split("\\|");
                }

                String []osnrE1s = null;
                if(osnrE1 != null)
                {
                    osnrE1s = osnrE1.split("\\|");
                }

                String []nlpEs = null;
                if(nlpE!= null)
                {
                    nlpEs = nlpE.split("\\|");
                }

                String []osnrnpEs = null;
                if(osnrnpE != null)
                {
                    osnrnpEs = osnrnpE.split("\\|");
                }

                String []osnrnpE1s = null;
                if(osnrnpE1 != null)
                {
                    osnrnpE1s = osnrnpE1.split("\\|");
                }

                String []nlpnpEs = null;
                if(nlpnpE != null)
                {
                    nlpnpEs = nlpnpE.split("\\|");
                }

                String []perChannelPowerEs = null;
                if(perChannelPowerE != null)
                {
                    perChannelPowerEs = perChannelPowerE.split("\\|");
                }

                String []gmreCompModuleEs = null;
                if(gmreCompModuleE != null)
                {
                    gmreCompModuleEs = gmreCompModuleE.split("\\|");
                }


                // The number of impairment entries comes from the bit rate list alone. Values in
                // the other lists beyond its length are dropped, and a port with no bit rate gets
                // an empty list.
                int impairmentSize=0;
                if(bitRates != null)
                {
                    impairmentSize = bitRates.length;
                }

                List<NPTOfdsImpairmentEntry> impairmentEntryList = new ArrayList<NPTOfdsImpairmentEntry>();
                for(int i=0;i<impairmentSize;i++)
                {
                    NPTOfdsImpairmentEntry impairmentEntry = new NPTOfdsImpairmentEntry();
                    // Indexes are 1-based.
                    impairmentEntry.setIndex(i+1);
                    if(bitRates != null && bitRates.length > i && bitRates[i] != null)
                    {
                        impairmentEntry.setGmreBitRate(bitRates[i]);
                    }
                    if(compModules != null && compModules.length > i && compModules[i] != null)
                    {
                        impairmentEntry.setGmreCompModule(compModules[i]);
                    }
                    if(encodings != null && encodings.length > i && encodings[i] != null)
                    {
                        impairmentEntry.setEncoding(encodings[i]);
                    }
                    if(fectypes != null && fectypes.length > i && fectypes[i] != null)
                    {
                        impairmentEntry.setFecType(fectypes[i]);
                    }
                    if(phaseEncodings != null && phaseEncodings.length > i && phaseEncodings[i] != null)
                    {
                        impairmentEntry.setPhaseEncoding(phaseEncodings[i]);
                    }
                    if(nlps != null && nlps.length > i && nlps[i] != null)
                    {
                        impairmentEntry.setNlp(nlps[i]);
                    }
                    if(osnrs != null && osnrs.length > i && osnrs[i] != null)
                    {
                        impairmentEntry.setOsnr(osnrs[i]);
                    }
                    if(osnr1s != null && osnr1s.length > i && osnr1s[i] != null)
                    {
                        impairmentEntry.setOsnr1(osnr1s[i]);
                    }
                    if(nlpnps != null && nlpnps.length > i && nlpnps[i] != null)
                    {
                        impairmentEntry.setNlpnp(nlpnps[i]);
                    }
                    if(osnrnps != null && osnrnps.length > i && osnrnps[i] != null)
                    {
                        impairmentEntry.setOsnrnp(osnrnps[i]);
                    }
                    if(osnrnp1s != null && osnrnp1s.length > i && osnrnp1s[i] != null)
                    {
                        impairmentEntry.setOsnrnp1(osnrnp1s[i]);
                    }
                    if(perChannelPowers != null && perChannelPowers.length > i && perChannelPowers[i] != null)
                    {
                        impairmentEntry.setPerChannelPower(perChannelPowers[i]);
                    }
                    impairmentEntryList.add(impairmentEntry);
                }
                ofdLinks.setImpairmentEntry(impairmentEntryList);


                // The number of enhanced entries is set by the NLP_E list. If it is missing, no
                // enhanced entries are built, even when other _E values exist.
                int impairmentSizeE=0;
                if(nlpEs != null)
                {
                    impairmentSizeE = nlpEs.length;
                }
                List<NPTOfdsEnhImpairmentEntry> impairmentEntryListE = new ArrayList<NPTOfdsEnhImpairmentEntry>();
                for(int i=0;i<impairmentSizeE;i++)
                {
                    NPTOfdsEnhImpairmentEntry impairmentEntryE = new NPTOfdsEnhImpairmentEntry();
                    impairmentEntryE.setIndex(i+1);
                    if(profileEs != null && profileEs.length > i && profileEs[i] != null)
                    {
                        impairmentEntryE.setProfile(profileEs[i]);
                    }
                    if(widthEs != null && widthEs.length > i && widthEs[i] != null)
                    {
                        impairmentEntryE.setWidth(widthEs[i]);
                    }
                    if(gmreCompModuleEs != null && gmreCompModuleEs.length > i && gmreCompModuleEs[i] != null)
                    {
                        impairmentEntryE.setGmreCompModule(gmreCompModuleEs[i]);
                    }
                    if(osnrEs != null && osnrEs.length > i && osnrEs[i] != null)
                    {
                        impairmentEntryE.setOsnr(osnrEs[i]);
                    }
                    if(osnrE1s != null && osnrE1s.length > i && osnrE1s[i] != null)
                    {
                        impairmentEntryE.setOsnr1(osnrE1s[i]);
                    }
                    if(nlpEs != null && nlpEs.length > i && nlpEs[i] != null)
                    {
                        impairmentEntryE.setNlp(nlpEs[i]);
                    }
                    if(osnrnpEs != null && osnrnpEs.length > i && osnrnpEs[i] != null)
                    {
                        impairmentEntryE.setOsnrnp(osnrnpEs[i]);
                    }
                    if(osnrnpE1s != null && osnrnpE1s.length > i && osnrnpE1s[i] != null)
                    {
                        impairmentEntryE.setOsnrnp1(osnrnpE1s[i]);
                    }
                    if(nlpnpEs != null && nlpnpEs.length > i && nlpnpEs[i] != null)
                    {
                        impairmentEntryE.setNlpnp(nlpnpEs[i]);
                    }
                    if(perChannelPowerEs != null && perChannelPowerEs.length > i && perChannelPowerEs[i] != null)
                    {
                        impairmentEntryE.setPerChannelPower(perChannelPowerEs[i]);
                    }
                    impairmentEntryListE.add(impairmentEntryE);
                }
                ofdLinks.setEnhancedImpairmentEntry(impairmentEntryListE);

                String channelMaskL = perPortOfd.getChannelMask();
                String[] channelMasks = null;
                if (channelMaskL != null)
                {
                    channelMasks = channelMaskL.split("\\|");
                }

                // One wavelength set entry is built per '|'-separated channel mask.
                int waveLengthSetSize = 0;
                if (channelMasks != null)
                {
                    waveLengthSetSize = channelMasks.length;
                }
                List<NPTOfdsWaveLengthSet> waveLengthSetL = new ArrayList<NPTOfdsWaveLengthSet>();
                for (int i = 0; i < waveLengthSetSize; i++)
                {
                    NPTOfdsWaveLengthSet waveLengthEntry = new NPTOfdsWaveLengthSet();
                    if (channelMasks != null && channelMasks.length > i && channelMasks[i] != null)
                    {
                        waveLengthEntry.setChannelMask(channelMasks[i]);
                    }
                    // Convert the Encoding type to String
                    String encodingType = "";
                    // The encoding type comes from the entry's 1-based position, not from the
                    // stored value. The first mask is always labelled NRZ, and so on. Positions
                    // past 14 are labelled with their number, for example "15".
                    int enums = i + 1;
                    if (enums == 1)
                    {
                        encodingType = "NRZ";
                    }
                    else if (enums == 2)
                    {
                        encodingType = "PDPSK";
                    }
                    else if (enums == 3)
                    {
                        encodingType = "COHERENT";
                    }
                    else if (enums == 4)
                    {
                        encodingType = "50GHz";
                    }
                    else if (enums == 5)
                    {
                        encodingType = "62p5GHz";
                    }
                    else if (enums == 6)
                    {
                        encodingType = "16qam";
                    }
                    else if (enums == 7)
                    {
                        encodingType = "75GHz";
                    }
                    else if (enums == 8)
                    {
                        encodingType = "87.5GHz";
                    }
                    else if (enums == 9)
                    {
                        encodingType = "100GHz";
                    }
                    else if (enums == 10)
                    {
                        encodingType = "112.5GHz";
                    }
                    else if (enums == 11)
                    {
                        encodingType = "125GHz";
                    }
                    else if (enums == 12)
                    {
                        encodingType = "137.5GHz";
                    }
                    else if (enums == 13)
                    {
                        encodingType = "150GHz";
                    }
                    else if (enums == 14)
                    {
                        encodingType = "162.5GHz";
                    }
                    else
                    {
                        encodingType = String.valueOf(enums);
                    }
                    waveLengthEntry.setEncodingType(encodingType);
                    waveLengthSetL.add(waveLengthEntry);
                }
                ofdLinks.setWavelengthSetEntry(waveLengthSetL);
                ofdLinksList.add(ofdLinks);
            }
            catch (Exception e)
            {
                log.error("Exception :", e);
            }
        }
        return ofdLinksList;
    }


    /**
     * Returns the NE details, restricted to the given ids when the list is non-null and otherwise
     * covering all NEs. MASTERSHELFTYPE is mapped to a product code, with null EMLNETYPE treated
     * as 'ENE'.
     */
    public List<NPTNeDetails> getNeDetails(List<Long> asonNeIdList) {
        // With no id list this is only the closing parenthesis of the inline view, and every NE
        // row is returned.
        String filterCond = ")";
        if (asonNeIdList != null) {
            // Duplicates are dropped before insertion, so each id lands in the temp table once and
            // the joins do not multiply rows.
            Set<Long> uniqueIdSet = new HashSet<Long>(asonNeIdList);
            log.debug("getNeDetails set {}", uniqueIdSet);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            // The ids must be in the temp table before the query runs, because the query joins
            // against it. A non-null empty list inserts nothing, and the join then yields no rows.
            insertIdsIntoTempTable(tempList);
            // The join ends with ")" because it sits inside the inline view and has to close it.
            filterCond = "JOIN TOP_TEMP_NUM TTN ON NE.NEID = TTN.ID )";
        }
        log.debug("getNeDetails Entered : filterCond : {}", filterCond);
        Map<String, String> input = new HashMap<String, String>();
        // The string is built in two parts: the inner SELECT opens an inline view with "(", and
        // filterCond must supply its closing ")". Longitude is the text of MAP_NODE.LOCALIZATION
        // before the first comma, and latitude is the text between the first and second commas.
        // For example, "2,48,0" gives longitude 2 and latitude 48. The value 'NaN' is turned into
        // null before the INTEGER cast. mapXposition and mapYposition are the second and third
        // digit runs in POSITION, so "p1,120,340" gives 120 and 340.
        String query = " SELECT userLabel, productName, nodeType, subtype, nodeName, \n" + " CAST(DECODE(latitude,'NaN',null,latitude) AS INTEGER) latitude, \n"
                + " CAST(DECODE(longitude,'NaN',null,longitude) AS INTEGER) longitude, \n" + " mapXposition, mapYposition,comment1,comment2,comment3 from \n" + " ( \n"
                + " SELECT NE.USERLABEL userLabel, \n"
                + " DECODE(NE.MASTERSHELFTYPE, '1830 PSS-64','PSS64', '1830 PSS-4','UNV4', '1830 PSS-8','UNV8', \n"
                + "  '1830 PSS-8x','UNV8X', '1830 PSS-12x','UNV12X', '1830 PSS-16','UNV16', '1830 PSS-16II','UNV16II', \n"
                + "  '1830 PSS-24x','UNV24X','1830 PSS-32','UNV32','1830 PSI-2T','PSISHELF','1830 PSI-M','PSIMSHELF', \n"
                + "  '1830PSD','PSDSHELF', 'WaveLite Metro 200','WLM200', 'WaveLite Metro 200 B','WLM200B', \n"
                + "  'WaveLite Metro 200 with OPS','WLM200OP', 'WaveLite Metro 200 B with OPS','WLM200OPB', \n"
                + "  'WaveLite Access 200','WLA200', 'WaveLite Access 200 B','WLA200B', 'WaveLite Metro 20','WLM20', \n"
                + "  'WaveLite MUX 16','WLMUX16', 'WaveLite MUX 16 OPS','WLMUX16OP', 'WaveLite Amplifier','WLAMP', \n"
                + "'1830 PSI-8L', 'UNVPSI8L', '1830 PSS-36', 'PSS36','1830 PSI-4L', 'UNVPSI4L', \n"
                + " CASE WHEN NE.EMLNETYPE IS NULL THEN 'ENE' WHEN NE.EMLNETYPE = 'vROADM External NE' THEN 'VROADM' ELSE NE.MASTERSHELFTYPE END) productName, \n"
                + " DECODE(NE.EMLNETYPE,'1830PSS-PHN','1830PSS-32','vROADM External NE','VROADM', NVL(NE.EMLNETYPE,'ENE')) nodeType, \n"
                + " CASE WHEN NE.EMLNETYPE = 'vROADM External NE' THEN DECODE(NE.NESUBTYPE,'0','REPEATER','5','BRANCH_UNIT', 'Not Meaningful') ELSE '' END subType, \n"
                + " NODE.USERLABEL nodeName, \n" + " SUBSTR(MP.LOCALIZATION, 1, INSTR(MP.LOCALIZATION,',')-1 ) longitude, \n"
                + " SUBSTR(MP.LOCALIZATION, INSTR(MP.LOCALIZATION,',')+1, INSTR(MP.LOCALIZATION,',',1,2)-INSTR(MP.LOCALIZATION,',',1,1)-1 ) latitude, \n"
                + " CAST(REGEXP_SUBSTR( MP.POSITION, '[[:digit:]]+',1,2) AS INTEGER) mapXposition, \n"
                + " CAST(REGEXP_SUBSTR(MP.POSITION,'[[:digit:]]+',1,3) AS INTEGER) mapYposition, \n"
                + " NODE.COMMENT1 comment1,NODE.COMMENT2 comment2, NODE.COMMENT3 comment3\n" + " FROM ASON_NE_VIEW NE \n"
                + " LEFT JOIN ASON_NODE NODE ON NODE.NODEID = NE.ASSOCIATEDNODEID \n" + " LEFT JOIN MAP_NODE MP ON MP.NODEID = NODE.NODEID \n" + filterCond;

        // The input map is empty because the query has no named parameters; filtering happens only
        // through the temp-table join.
        List<NPTNeDetails> allNeDetailsList = getNamedJdbcTemplate().query(query, input, neDetailsRowMapper);

        // Cleanup runs only for a non-empty list. After a null or empty list the temp table is
        // left as it was.
        if (asonNeIdList != null && !asonNeIdList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        log.debug("no of NeDetail records : {}", allNeDetailsList.size());
        return allNeDetailsList;
    }


    /**
     * Returns potential CTPs for the ports of the NEs in the temp table, one row per port with its
     * layer rates joined by commas.
     */
    public List<NPTPotentialCtps> getPotentialCtps(List<Long> neIdList) {
        // A null list skips insertion, but the query below still filters by whatever TOP_TEMP_NUM
        // already holds.
        if (neIdList != null) {
            Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
            log.debug("getPotentialCtps set {}", uniqueIdSet);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
        }
        Map<String, String> input = new HashMap<String, String>();

        // Every branch of this query inner-joins TOP_TEMP_NUM, so it returns only rows for ids
        // already in that table, even when neIdList is null and nothing was inserted here. The
        // WITH block builds the set of edge points: path PTPs (tptype 0) on eligible cards, PTPs
        // carrying a network connection of rate 20 or 30, and trail ports (tptype 2) whose native
        // name has no underscore. The outer SELECT then LISTAGGs the per-row layer-rate names into
        // one comma-separated list per port.
        String query = " with owned_node_edge_points as (select distinct ptp.tpid as tpid \n" + " from  \n" + " cep_eligible_ports cep  \n"
                + " inner join tp ptp on (cep.cardtype=ptp.tpcardname) and (ptp.tptype=0) \n" + " inner join TOP_TEMP_NUM TTN on TTN.ID = ptp.neid  \n" + " where  \n"
                + " cep.condition='Path' and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',')>-1  \n"
                + " and ptp.tpnativename not like '%-L%' and ptp.tpnativename not like '%-BP%' and ptp.tpnativename not like '%-VA%' and ptp.tpnativename not like '%-DCM%'  \n" + " union  \n"
                + " select tp.tpid  \n" + " from tp  \n" + " inner join TOP_TEMP_NUM TTN on TTN.ID = tp.neid \n" + " inner join tp_connection tpc on (tp.tpid=tpc.tpid)  \n"
                + " inner join networkconnection nc on (tpc.ncid=nc.connectionid)  \n" + " where tp.tptype=0   \n" + " and nc.connectionrate in (20,30)  \n" + " union  \n"
                + " select distinct ptp.tpid  \n" + " from  \n" + " cep_eligible_ports cep  \n" + " inner join tp ptp on (cep.cardtype=ptp.tpcardname) and (ptp.tptype=2)  \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ptp.neid \n" + " where  \n" + " cep.condition='Trail'  \n" + " and INSTR(','||UPPER(CEP.PTPERATE)||',',  \n"
                + " ','||UPPER(PTP.EFFECTIVERATE)||',')>-1  \n" + " and PTP.TPNATIVENAME not like '%/_%' ESCAPE '/') \n"

                + " SELECT cardname, tpid, TPNATIVENAME, userlabel,  \n" + " LISTAGG(CEPLAYERRATENAME,',') WITHIN GROUP (ORDER BY CEPLAYERRATENAME) layerrates, \n"
                + " neid,tptype from  \n" + " (  \n"
                + " SELECT distinct t.tpcardname cardname, t.tpid,t.tptype,  \n"+ " case when  \n"
                + " (upper(leyrmap.layerratename) like '%_OC%' or upper(leyrmap.layerratename)  like '%STM%' or upper(leyrmap.layerratename)  like '%GBE%'  \n"
                + " or upper(leyrmap.layerratename)  like '%FC%' or upper(leyrmap.layerratename)  like '%DSR%') and upper(leyrmap.layerratename) not like '%OCH%' then  \n"
                + " LISTAGG( cep_port.INPUTCONNERATE, ',') WITHIN GROUP (ORDER BY cep_port.INPUTCONNERATE)  \n"
                + " when (leyrmap.layerratename like 'odu2%') then 'odu2,odu2e'  \n" + " when (leyrmap.layerratename like 'odu3%') then 'odu3,odu3e2'  \n"
                + " when leyrmap.LAYERRATENAME like 'otu%x%' then 'OTSiA'  \n" + " else leyrmap.LAYERRATENAME end as CEPLAYERRATENAME,  \n"
                + " t.tpnativename, n.userlabel,  \n" + " n.neid \n" + " from tp t  \n" + " left join ason_ne n on (n.wdmnodehandle = t.neid )  \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = n.wdmnodehandle \n" + " join POTENTIALCTPIDS pots on (t.tpid = pots.servertpid)  \n"
                + " left join CEP_ELIGIBLE_PORTS cep_port on  t.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and condition = 'Path'  \n"
                + " left join layerrateMap leyrmap on pots.CTPRATE=leyrmap.LAYERRATEVALUE \n" + " join owned_node_edge_points onep on onep.tpid = t.tpid  \n"
                + " where upper(leyrmap.LAYERRATENAME) != 'OTS' and upper(leyrmap.LAYERRATENAME) != case when t.tpcardname in ('SVAC','MVAC') then 'null'  \n"
                + " else 'OCH'end and leyrmap.LAYERRATENAME not in ('odu3e2','odu2e') and  \n"
                + " t.tpnativename not like '%-VA%' and t.tpnativename not like '%-BP%' and t.tpnativename not like '%-DCM%'  \n"
                + " group by t.tpcardname,t.tpid,t.tptype, t.tpnativename,n.userlabel, n.neid, leyrmap.LAYERRATENAME \n" + " UNION \n"
                + " SELECT distinct t.tpcardname,t.tpid, t.tptype, \n"
                + " case when (upper(leyrmap.layerratename) like '%_OC%' or upper(leyrmap.layerratename)  like '%STM%' or upper(leyrmap.layerratename)  like '%GBE%'  \n"
                + " or upper(leyrmap.layerratename)  like '%FC%' or upper(leyrmap.layerratename)  like '%DSR%') and upper(leyrmap.layerratename) not like '%OCH%' then  \n"
                + " LISTAGG( cep_port.INPUTCONNERATE, ',') WITHIN GROUP (ORDER BY cep_port.INPUTCONNERATE)  \n"
                + " when (leyrmap.layerratename like 'odu2%') then 'odu2,odu2e'  \n" + " when (leyrmap.layerratename like 'odu3%') then 'odu3,odu3e2'  \n"
                + " else leyrmap.LAYERRATENAME end as CEPLAYERRATENAME, t.tpnativename,n.userlabel, n.neid \n" + " from tp t  \n"
                + " left join ason_ne n on (n.wdmnodehandle = t.neid )  \n" + " inner join TOP_TEMP_NUM TTN on TTN.ID = n.wdmnodehandle \n"
                + " left join CEP_ELIGIBLE_PORTS cep_port on  t.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and condition = 'Path'  \n"
                + " left join layerrateMap leyrmap on t.tpprimaryrate=leyrmap.LAYERRATEVALUE  \n" + " join owned_node_edge_points onep on onep.tpid = t.tpid  \n"
                + " where upper(leyrmap.LAYERRATENAME) != 'OTS' and upper(leyrmap.LAYERRATENAME) != case when t.tpcardname in ('SVAC','MVAC') then 'null' else 'OCH'end  \n"
                + " and upper(leyrmap.LAYERRATENAME) != 'OS' and  \n"
                + " leyrmap.LAYERRATENAME not in (  \n" + " case when t.tptype = 0 then 'odu3e2'||','||'odu2e'  \n"
                + " when (t.tptype = 2  and t.tpprimaryrate = 238 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = t.tpid) is null) then  \n"
                + " 'null'  \n"
                + " when (t.tptype = 2  and  t.tpprimaryrate = 243 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = t.tpid) is null) then  \n"
                + " 'null'  \n"
                + " when (t.tptype = 2  and t.tpprimaryrate = 238 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = t.tpid) is not null) then  \n"
                + " 'odu3e2'  \n"
                + " when (t.tptype = 2  and  t.tpprimaryrate = 243 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = t.tpid) is not null) then  \n"
                + " 'odu2' else 'null'  \n" + " end)  \n" + " and leyrmap.LAYERRATENAME != 'not_applicable' and  \n"
                + " t.tpnativename not like '%-VA%' and t.tpnativename not like '%-BP%' and t.tpnativename not like '%-DCM%'  \n"
                + " group by t.tpcardname,  t.tpid, t.tptype, t.TPNATIVENAME, n.userlabel, n.neid, leyrmap.LAYERRATENAME \n" + " UNION \n"
                + " SELECT distinct t.tpcardname,t.tpid,t.tptype,  \n"
                + " LISTAGG( cep_port.INPUTCONNERATE, ',') WITHIN GROUP (ORDER BY cep_port.INPUTCONNERATE) as CEPLAYERRATENAME,  \n"
                + " t.tpnativename,n.userlabel, n.neid \n" + " from tp t  \n"
                + " join CEP_ELIGIBLE_PORTS  cep_port on  t.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and condition = 'Path'   \n"
                + " left join ason_ne n on (n.wdmnodehandle = t.neid )  \n" + " inner join TOP_TEMP_NUM TTN on TTN.ID = n.wdmnodehandle \n"
                + " left join layerrateMap leyrmap on t.tpprimaryrate=leyrmap.LAYERRATEVALUE  \n" + " join owned_node_edge_points onep on onep.tpid = t.tpid  \n"
                + " where t.tpnativename not like '%-L%' and  \n" + " t.tptype = 0  \n"
                + " and upper(leyrmap.LAYERRATENAME) != 'OTS' and upper(leyrmap.LAYERRATENAME) != case when t.tpcardname in ('SVAC','MVAC') then 'null' else 'OCH' end  \n"
                + " and t.tpid not in (select servertpid from POTENTIALCTPIDS  where  \n"
                + " ctprate in  (select layerratevalue from layerratemap where layerratename like 'dsr%'))  \n"
                + " and leyrmap.LAYERRATENAME != 'not_applicable' and  \n"
                + " t.tpnativename not like '%-VA%' and t.tpnativename not like '%-BP%' and t.tpnativename not like '%-DCM%'  \n"
                + " group by t.tpcardname, t.tpid,t.TPNATIVENAME,t.tptype, \n"
                + " n.neid, t.tpnativename,n.userlabel,t.tpid \n" + " ) \n" + " group by cardname, tpid, TPNATIVENAME, userlabel,neid,tptype";
        log.debug("final query : {}", query);
        List<NPTPotentialCtps> potentialCtpsList = getNamedJdbcTemplate().query(query, input, potentialCtpsRowMapper);

        // Cleared only for a non-empty list, matching the other loaders. Rows inserted for an
        // empty list would be none anyway.
        if (neIdList != null && !neIdList.isEmpty()) {
            cleanupIdsFromTempTable();

        }
        log.debug("no of potentialCtps records : {}", potentialCtpsList.size());
        return potentialCtpsList;

    }


    /**
     * Returns the FTPs (tptype 2 ports) with their state and trail-trace parameters, restricted to
     * the given NE ids when the list is non-null.
     */
    public List<NPTFtp> getFtps(List<Long> neIdList) {
        // The GROUP BY has to come last in the statement, so it lives in filterCond rather than in
        // the main query text.
        String filterCond = " group by asne.userlabel,wdmnodehandle,cardname,Tpnativename,layerratename, tpdirection, tp.tpid ";
        if (neIdList != null) {
            Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
            log.debug("getFtps set {}", uniqueIdSet);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // The temp-table join must precede the GROUP BY. That is why it is prepended to the
            // same clause instead of being appended after it.
            filterCond = " join TOP_TEMP_NUM TTN on (TTN.id= asne.wdmnodehandle) \n group by asne.userlabel,wdmnodehandle,cardname,Tpnativename,layerratename, tpdirection, tp.tpid ";
        }
        log.debug("getFtps Entered : filterCond : {}", filterCond);
        Map<String, String> input = new HashMap<String, String>();

        // max(decode(parametername, N, value)) pivots the tpparameters rows into one column per
        // parameter for each port. That is why every non-aggregated column must appear in the
        // GROUP BY carried by filterCond. The left join keeps ports that have no such parameters,
        // with those columns null. Only tptype 2 ports whose primary rate is found in layerratemap
        // are listed.
        String query = " select asne.userlabel neName, asne.wdmnodehandle otnNeId, tp.TpCardname cardName, tp.Tpnativename portName, \n"
                + " upper(lrm.layerratename) portRate, \n"
                + " decode(tp.tpdirection,0,'NA',1,'Bidirectional',2,'Source',3,'Sink','NA') portDirection, tp.TPID TPID ,\n" + " max(decode(parametername,426,networkparametervalue)) primaryState, \n"
                + " max(decode(parametername,444,networkparametervalue)) secondaryState, \n"
                + " max(decode(parametername,3,networkparametervalue))trailTraceActualTx, \n"
                + " max(decode(parametername,802,networkparametervalue))trailTraceActualDestTx, \n"
                + " max(decode(parametername,1287,networkparametervalue))trailTraceActualOsTx, \n"
                + " max(decode(parametername,2,networkparametervalue))trailTraceExpectedRx, \n"
                + " max(decode(parametername,803,networkparametervalue))trailTraceExpectedDestRx, \n"
                + " max(decode(parametername,1618,networkparametervalue))trailTraceActualOsRx, \n"
                + " max(decode(parametername,1068,networkparametervalue)) timeslotActualTx \n" + " from tp  \n"
                + " join ason_ne asne on tp.neid = asne.wdmnodehandle and tp.tptype=2 \n" + " join layerratemap lrm on lrm.layerratevalue = tp.tpprimaryrate \n"
                + " left join tpparameters tpp on tpp.tpid =tp.tpid  and tpp.parametername in (2, 3, 426, 444, 802, 803, 1068, 1287, 1618) \n" + filterCond;
        log.debug("final query : {}", query);
        List<NPTFtp> ftpsList = getNamedJdbcTemplate().query(query, input, ftpsRowMapper);

        // As in the other loaders, the temp table is cleared only when a non-empty list was given.
        if (neIdList != null && !neIdList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        log.debug("no of ftps records : {}", ftpsList.size());
        return ftpsList;
    }


    /** Get all the CEP eligible layers */
    public List<NPTCepEligibleLayers> getCepEligibleLayers(List<Long> neIdList) {        
        /* filter the query output for the given NE ids, if provided */
        if(neIdList != null) {
            // Duplicate NE ids are removed before insertion, so each id is inserted only once.
            Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
            log.debug("getCepEligibleLayers set {}",uniqueIdSet);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
        }      
        
        Map<String, String> input = new HashMap<String, String>();
       
        String sip = "WITH SERVICE_INTERFACE_POINTS AS(  ";
        // The INSTR test wraps both sides in commas so that only a whole entry of the
        // comma-separated CEP.PTPERATE list matches. For example, with PTPERATE 'OTU2,OTU2E' and
        // EFFECTIVERATE 'OTU2', ',OTU2,OTU2E,' contains ',OTU2,', but an effective rate of 'OTU'
        // does not match. UPPER on both sides makes the match case-insensitive.
        String part1 =" SELECT distinct ptp.tpcardname as cardtype,ne.neid as nprneid, ptp.TPID, \n"
                + " ptp.tpnativename as TPNAME, cep.inputconnerate INPUTRATE ,ptp.tptype  , ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from  \n"
                + " TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n"
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPCARDNAME=CEP.CARDTYPE) \n"
                + " inner join CEP_ELIGIBLE_PORTS  CEP on (PTP.TPPRIMARYRATE=CEP.PTPRATE) \n"
                + " where \n"
                + " PTP.TPTYPE = 0 \n"
                + " and CEP.CTPRATE=POTS.CTPRATE \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',') >0 ";

        String part1_filtrd =" SELECT distinct ptp.tpcardname as cardtype,ne.neid as nprneid, ptp.TPID, \n"
                + " ptp.tpnativename as TPNAME, cep.inputconnerate INPUTRATE ,ptp.tptype  , ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from  \n"
                + " TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ne.wdmnodehandle \n"
                + " inner join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n"
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPCARDNAME=CEP.CARDTYPE) \n"
                + " inner join CEP_ELIGIBLE_PORTS  CEP on (PTP.TPPRIMARYRATE=CEP.PTPRATE) \n"
                + " where \n"
                + " PTP.TPTYPE = 0 \n"
                + " and CEP.CTPRATE=POTS.CTPRATE \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',') >0 ";
      
        // This branch keeps only ports that have no POTENTIALCTPIDS row, because of the left join
        // combined with SERVERTPID is null. For those rows POTS.CTPRATE is null, so the NVL makes
        // the CTPRATE condition always true. Only CEP rows with Condition 'Path' count here.
        String part2= " SELECT distinct  \n"
                + " ptp.tpcardname as cardtype, ne.neid as nprneid, ptp.TPID, ptp.tpnativename as TPNAME, cep.inputconnerate INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel  \n"
                + " from \n"
                + " TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " left join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n" 
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPCARDNAME=CEP.CARDTYPE) \n"
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPPRIMARYRATE=CEP.PTPRATE) \n"
                + " where \n"
                + " PTP.TPTYPE=0 \n"
                + " and CEP.Condition='Path' \n"
                + " and POTS.SERVERTPID is null \n"
                + " and (CEP.CTPRATE=NVL(POTS.CTPRATE,CEP.CTPRATE)) \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',')>0 ";

        String part2_filtrd= " SELECT distinct  \n"
                + " ptp.tpcardname as cardtype, ne.neid as nprneid, ptp.TPID, ptp.tpnativename as TPNAME, cep.inputconnerate INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel  \n"
                + " from \n"
                + " TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ne.wdmnodehandle \n"
                + " left join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n" 
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPCARDNAME=CEP.CARDTYPE) \n"
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPPRIMARYRATE=CEP.PTPRATE) \n"
                + " where \n"
                + " PTP.TPTYPE=0 \n"
                + " and CEP.Condition='Path' \n"
                + " and POTS.SERVERTPID is null \n"
                + " and (CEP.CTPRATE=NVL(POTS.CTPRATE,CEP.CTPRATE)) \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',')>0 ";

        // This branch drops any port that has a potential CTP whose rate name starts with 'dsr'.
        // The CASE keeps a port unless its effective rate looks like an OC/STM/GBE/FC client rate
        // (and not OCH) and its primary rate is also in that family. CASE ... = 1 is used because
        // Oracle SQL has no boolean column type.
        String part3 =
                " SELECT distinct ptp.tpcardname as cardtype,ne.neid as nprneid, ptp.TPID, \n"
                +  " ptp.tpnativename as TPNAME, cep_port.inputconnerate INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n"
                + " join CEP_ELIGIBLE_PORTS cep_port on  ptp.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and cep_port.condition = 'Path' \n"
                + " WHERE \n"
                + " PTP.TPTYPE = 0 AND \n"
                + " ptp.tpid not in (select servertpid from POTENTIALCTPIDS  where ctprate in \n"
                + " (select layerratevalue from layerratemap where layerratename like 'dsr%')) \n"
                + " and \n"
                + " case \n"
                + " when (upper(ptp.effectiverate)  like '%_OC%' or upper(ptp.effectiverate) like '%STM%' or upper(ptp.effectiverate)  like '%GBE%' or upper(ptp.effectiverate)  like '%FC%' ) and upper(ptp.effectiverate) not like '%OCH%' \n"
                + " then \n"
                + " case \n"
                + " when ptp.tpprimaryrate in (select layerratevalue from layerratemap where (upper(layerratename)  like '%_OC%' or upper(layerratename)  like '%STM%' or upper(layerratename)  like '%GBE%' or upper(layerratename)  like '%FC%') and upper(layerratename) not  like '%OCH%') \n"
                + " then 0 \n"
                + " else 1 \n"
                + " end \n"
                + " else 1 \n"
                + " end =1 ";

                String part3_filtrd =
                " SELECT distinct ptp.tpcardname as cardtype,ne.neid as nprneid, ptp.TPID, \n"
                + " ptp.tpnativename as TPNAME, cep_port.inputconnerate INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ne.wdmnodehandle \n"  
                + " inner join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n"
                + " join CEP_ELIGIBLE_PORTS cep_port on  ptp.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and cep_port.condition = 'Path' \n"
                + " WHERE \n"
                + " PTP.TPTYPE = 0 AND \n"
                + " ptp.tpid not in (select servertpid from POTENTIALCTPIDS  where ctprate in \n"
                + " (select layerratevalue from layerratemap where layerratename like 'dsr%')) \n"
                + " and \n"
                + " case \n"
                + " when (upper(ptp.effectiverate)  like '%_OC%' or upper(ptp.effectiverate) like '%STM%' or upper(ptp.effectiverate)  like '%GBE%' or upper(ptp.effectiverate)  like '%FC%' ) and upper(ptp.effectiverate) not like '%OCH%' \n"
                + " then \n"
                + " case \n"
                + " when ptp.tpprimaryrate in (select layerratevalue from layerratemap where (upper(layerratename) like '%_OC%' or upper(layerratename)  like '%STM%' or upper(layerratename) like '%GBE%' or upper(layerratename) like '%FC%') and upper(layerratename) not like '%OCH%') \n"
                + " then 0 \n"
                + " else 1 \n"
                + " end \n"
                + " else 1 \n"
                + " end =1 ";

        // Trail branch: tptype 2 ports, matched on card type alone. ESCAPE '/' makes the
        // underscore literal, so any native name containing '_' is excluded. The inner join on
        // ason_ne also drops ports with no NE row, unlike the left joins in the path branches.
        String part4=" select distinct ptp.tpcardname as cardtype, ne.neid as nprneid, ptp.tpid, \n"
                + " ptp.tpnativename as TPNAME,Cep.Inputconnerate as INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from \n"
                + " tp ptp \n"
                + " inner join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join cep_eligible_ports cep on cep.cardtype=ptp.tpcardname \n"
                + " where ptp.tptype=2 and \n"
                + " cep.condition='Trail' \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',', \n"
                + " ','||UPPER(PTP.EFFECTIVERATE)||',' )>0 \n"
                + " and PTP.TPNATIVENAME not like '%/_%' ESCAPE '/' ";

        String part4_filtrd=" select distinct ptp.tpcardname as cardtype, ne.neid as nprneid, ptp.tpid, \n"
                + " ptp.tpnativename as TPNAME,Cep.Inputconnerate as INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from \n"
                + " tp ptp \n"
                + " inner join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ne.wdmnodehandle \n"    
                + " inner join cep_eligible_ports cep on cep.cardtype=ptp.tpcardname \n"
                + " where ptp.tptype=2 and \n"
                + " cep.condition='Trail' \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',', \n"
                + " ','||UPPER(PTP.EFFECTIVERATE)||',' )>0 \n"
                + " and PTP.TPNATIVENAME not like '%/_%' ESCAPE '/' ";

        // LAYERPROTOCOL is taken from the first WHEN whose token appears in INPUTRATE. OTU, OCH,
        // OTS and OMS map to PHOTONIC_MEDIA, ODU maps to ODU, and anything else maps to DSR.
        // Moving a WHEN changes the result only for rates that contain more than one of these
        // tokens. Names containing '-VA' or '-BP' are removed at this stage.
        String sip1 ="), \n" 
                + "SERVICE_INTERFACE_POINT1 AS ( \n"
                + "SELECT DISTINCT CARDTYPE, NPRNEID, TPID, TPNAME, INPUTRATE , TPTYPE ,TPPRIMARYRATE, USERLABEL, \n"
                + "CASE WHEN (REGEXP_INSTR(INPUTRATE,'OTU')!=0) then 'PHOTONIC_MEDIA' \n"
                + " when (REGEXP_INSTR(INPUTRATE,'ODU')!=0) then 'ODU' \n"
                + " when (REGEXP_INSTR(INPUTRATE,'OCH')!=0) then 'PHOTONIC_MEDIA' \n"
                + " when (REGEXP_INSTR(INPUTRATE,'OTS')!=0) then 'PHOTONIC_MEDIA' \n"
                + " when (REGEXP_INSTR(INPUTRATE,'OMS')!=0) then 'PHOTONIC_MEDIA' \n"
                + " else 'DSR' \n"
                + " END LAYERPROTOCOL \n"
                + " FROM SERVICE_INTERFACE_POINTS \n"
                + " where \n"
                + " case when TPNAME like '%-VA%' then 0 \n"
                + " when TPNAME like '%-BP%' then 0 \n"
                + " else 1 \n"
                + " end =1 \n"
                + " ) ";
        
        // Each port yields one row, and layerrates joins 'rate|protocol' pairs with commas, sorted
        // by rate. For example, 'ODU2|ODU,OTU2|PHOTONIC_MEDIA'. The inner filter removes at most
        // one INPUTRATE per row. The CASE chooses which one depending on the tptype, primary rate
        // and potential CTP rates present for the port. The branches yielding the string 'null'
        // remove nothing unless a rate is literally named that.
        String mainquery = " select cardtype, nprneid, tpid, tpname, userlabel, tptype, listagg(inputrate||'|'||layerprotocol,',') within group (order by inputrate) layerrates \n"
                + "from \n"
                + "( \n"
                + "select \n"
                + "sip3.cardtype, sip3.nprneid, sip3.tpid, sip3.tpname, sip3.inputrate, sip3.tptype, sip3.TPPRIMARYRATE, sip3.LAYERPROTOCOL, sip3.USERLABEL \n"
                + "from SERVICE_INTERFACE_POINT1 sip3 \n"
                + "where \n"
                + "sip3.INPUTRATE not in ( \n"
                + "case \n"
                + "when sip3.tptype = 0  and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 240) is not null) and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 238) is not null) \n"
                + "then 'null' \n"
                + "when sip3.tptype = 0  and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 240) is null) or ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 240) is  null) \n"
                + "then 'ODU3E2' \n"
                + "when sip3.tptype = 0  and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 245) is not null) and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 243) is not null) \n"
                + "then 'null' \n"
                + "when sip3.tptype = 0  and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 245) is null) or ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 245) is  null) \n"
                + "then 'ODU2E' \n"
                + "when (sip3.tptype = 2  and sip3.tpprimaryrate = 238 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = sip3.tpid) is null) \n"
                + "then 'null' \n"
                + "when (sip3.tptype = 2  and sip3.tpprimaryrate = 238 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = sip3.tpid) is not null) \n"
                + "then 'ODU3E2' \n"
                + "when (sip3.tptype = 2  and  sip3.tpprimaryrate = 243 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = sip3.tpid) is null) \n"
                + "then 'null' \n"
                + "when (sip3.tptype = 2  and  sip3.tpprimaryrate = 243 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = sip3.tpid) is not null) \n"
                + "then 'ODU2E' \n"
                + "else 'null' \n"
                + "end) \n"
                + ") \n"
                + "group by cardtype, nprneid, tpid, tpname, userlabel, tptype ";
        
        // The order of the pieces is fixed: sip opens the WITH clause and the first CTE, the four
        // branches form its body, sip1 closes it and defines SERVICE_INTERFACE_POINT1 over it, and
        // mainquery is the final SELECT. All four branches must list the same eight columns in the
        // same order for UNION ALL to line up. UNION ALL keeps duplicates across branches, and
        // sip1 then drops them with DISTINCT.
        String query = sip + part1 +"\n UNION ALL \n"+ part2 + "\n UNION ALL \n" + part3 +"\n UNION ALL \n"+ part4 + sip1 + mainquery;
        if (neIdList != null) {
            // The filtered branches inner-join TOP_TEMP_NUM on the NE handle, so they return rows
            // only for NEs whose ids were inserted above. The structure must stay the same as the
            // unfiltered text so that both variants yield the same columns.
            query = sip + part1_filtrd +"\n UNION ALL \n"+ part2_filtrd + "\n UNION ALL \n" + part3_filtrd +"\n UNION ALL \n"+ part4_filtrd + sip1 + mainquery;
        }
        log.debug("final query : {}",query);
        // No named parameters are used, so the parameter map stays empty. All filtering comes from
        // TOP_TEMP_NUM or from the literals in the SQL.
        List<NPTCepEligibleLayers> cepEligibleLayersList = getNamedJdbcTemplate().query(query, input, cepEligibleLayersRowMapper);

        // Cleanup runs only for a non-empty list. A null list never touched the temp table, and an
        // empty list inserts nothing.
        if(neIdList != null && !neIdList.isEmpty())
            cleanupIdsFromTempTable();

        log.debug("no of cepEligibleLayers records : {}", cepEligibleLayersList.size());
        return cepEligibleLayersList;
    }

    
    /**
     * Maps trail or path connection ids to their server connections of rate 30. A null list throws
     * NullPointerException in the HashSet constructor.
     */
    public List<Long> getPhyListfromTrailOrPathIds(List<Long> constraintList) throws Exception {
        log.debug("getPhyListfromTrailOrPathIds constraintList: {}", constraintList);
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        // The temp table is cleared before inserting, so rows left by an earlier call do not widen
        // the join. It is cleared again after the query.
        cleanupIdsFromTempTable();
        insertIdsIntoTempTable(tempList);
       
        String query = "select distinct nc.connectionid from TOP_TEMP_NUM ttn \n"
                + "join CONNSERVERRELATION  csr on (csr.CONNECTIONID=ttn.id) \n"
                + "join NETWORKCONNECTION nc on (nc.connectionid=csr.SERVERCONNID ) \n"
                + "where  nc.CONNECTIONRATE=30";

        Map<String, String> input = new HashMap<String, String>();

        List<Long> phyIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        log.debug("getPhyListfromTrailOrPathIds query: {}",query);
        log.debug("getPhyListfromTrailOrPathIds phyIds: {}",phyIds);
        cleanupIdsFromTempTable();
        
        // The ids are deduplicated in place through a HashSet, so the returned order is not
        // defined.
        if(phyIds != null && !phyIds.isEmpty()) {
            Set<Long> uniqueIPSet = new HashSet<Long>(phyIds);
            phyIds.clear();
            phyIds.addAll(uniqueIPSet);
        }
        
        return phyIds; 
    }


    /**
     * Returns the given connections that have a topological link, plus every layerrate-20 link
     * sharing either endpoint NE with one of them (nprtlid above -1). Unlike the neighbouring
     * methods, it does not clear the temp table before inserting.
     */
    public List<Long> getPhysicalConnsList(List<Long> phyIds) throws Exception {
        log.debug("getPhysicalConnsList phyIds: {}", phyIds);
        
        Set<Long> uniqueIdSet = new HashSet<Long>(phyIds);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);
        String query = "select distinct TL.NCID from TOP_TEMP_NUM TTN\n"
                + "join TOPOLOGICALLINK TL on TL.NCID =TTN.id and TL.NCID is not null\n"
                + "union\n"
                + "select distinct TL1.NCID from TOP_TEMP_NUM TTN\n"
                + "join TOPOLOGICALLINK TL on TL.NCID =TTN.id and TL.NCID is not null\n"
                + "join TOPOLOGICALLINK TL1 on (TL1.AENDNE =TL.AENDNE OR TL1.AENDNE =TL.ZENDNE OR TL1.ZENDNE =TL.ZENDNE OR TL1.ZENDNE =TL.AENDNE) and TL1.layerrate =20 and TL1.nprtlid > -1 and TL1.NCID is not null";

        Map<String, String> input = new HashMap<String, String>();

        phyIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        log.debug("getPhysicalConnsList query: {}",query);
        log.debug("getPhysicalConnsList phyIds updated: {}",phyIds);
        cleanupIdsFromTempTable();

        // UNION already removes duplicates. This pass leaves the ids in HashSet order.
        if(!phyIds.isEmpty()) {
            Set<Long> uniqueIDSet = new HashSet<Long>(phyIds);
            phyIds.clear();
            phyIds.addAll(uniqueIDSet);
        }
        return phyIds;
    }

    
    /**
     * Like getPhysicalConnsList, but the input ids are matched against NPRTLID in
     * TOPOLOGICALLINK_NAD_VIEW rather than against NCID.
     */
    public List<Long> getOTNPhyListfromNPRids(List<Long> constraintList) throws Exception {
        log.debug("getOTNPhyListfromNPRids constraintList: {}", constraintList);
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        cleanupIdsFromTempTable();
        insertIdsIntoTempTable(tempList);
        String query = "select distinct TL.NCID from TOP_TEMP_NUM TTN\n"
                + "join TOPOLOGICALLINK_NAD_VIEW TL on TL.NPRTLID =TTN.id and TL.NCID is not null\n"
                + "union\n"
                + "select distinct TL1.NCID from TOP_TEMP_NUM TTN\n"
                + "join TOPOLOGICALLINK_NAD_VIEW TL on TL.NPRTLID =TTN.id and TL.NCID is not null\n"
                + "join TOPOLOGICALLINK TL1 on (TL1.AENDNE =TL.AENDNE OR TL1.AENDNE =TL.ZENDNE OR TL1.ZENDNE =TL.ZENDNE OR TL1.ZENDNE =TL.AENDNE) and TL1.layerrate =20 and TL1.nprtlid > -1 and TL1.NCID is not null";
        Map<String, String> input = new HashMap<String, String>();
        List<Long> phyIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        log.debug("getOTNPhyListfromNPRids OTN phyIds: {}",phyIds);
        cleanupIdsFromTempTable();

        if(phyIds != null && !phyIds.isEmpty()) {
            Set<Long> uniqueIPSet = new HashSet<Long>(phyIds);
            phyIds.clear();
            phyIds.addAll(uniqueIPSet);
        }

        return phyIds;
    }


    /**
     * Maps SRG ids to rate-30 connections, matched either by the OTNMAPPER id or by a connection
     * name equal to the user label. The SQL has no DISTINCT, so the same id can come back more
     * than once when both conditions match or several SRGs share a connection. The set pass below
     * removes those duplicates.
     */
    public List<Long> getPhyListfromSRGids(List<Long> constraintList)  throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        // The temp table is not cleared first here, so any ids still present from earlier calls
        // also take part in the join.
        insertIdsIntoTempTable(tempList);
       
        String query = "select NC.CONNECTIONID from TOP_TEMP_NUM TTN \n"
                + "join ASON_PCSRG  SRG on ( SRG.SRGID =TTN.id) \n"
                + "join ASON_CONNEC con  on (SRG.CONNECTID = con.CONNECTID ) \n"
                + "join NETWORKCONNECTION NC on ((NC.CONNECTIONID=con.OTNMAPPER or NC.CONNECTIONNAME=con.USERLABEL )and NC.CONNECTIONRATE=30)";

        Map<String, String> input = new HashMap<String, String>();
        List<Long> phyIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        cleanupIdsFromTempTable();
        
        if(phyIds != null && !phyIds.isEmpty()) {
            Set<Long> uniqueIPSet = new HashSet<Long>(phyIds);
            phyIds.clear();
            phyIds.addAll(uniqueIPSet);
        }
        
        return phyIds; 
    }


    /**
     * Each lookup below follows the same pattern: deduplicate the input, load it into
     * TOP_TEMP_NUM, join against it, then empty the table. If a query throws, the cleanup step is
     * skipped and the ids stay in the table for the next call.
     */
    public List<Long> getNesListfromPhyids(List<Long> constraintList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList) ;
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        // An NE can match through any of the four link ends, and every NODE sharing its NPR NE id
        // is returned.
        String query = "select distinct NODE.HANDLE from TOP_TEMP_NUM TTN \n" +
                        " join TOPOLOGICALLINK_NAD_VIEW TL on (TL.NCID=TTN.id) \n" +
                        " join NODE NE on (NE.HANDLE=TL.AENDNE or NE.HANDLE=TL.ZENDNE or NE.HANDLE=TL.A2ENDNE or NE.HANDLE=TL.Z2ENDNE) \n" +
                        " join NODE NODE on (NODE.NPRNEID=NE.NPRNEID)";

        Map<String, String> input = new HashMap<>();

        List<Long> neIds = getNamedJdbcTemplate().queryForList(query,input, Long.class);
        cleanupIdsFromTempTable();

        // The SQL already uses distinct, so this pass only normalises the list; the order comes
        // from a HashSet and carries no meaning.
        if(neIds != null && !neIds.isEmpty() ) {
            Set<Long> uniqueIPSet = new HashSet<Long>(neIds);
            neIds.clear();
            neIds.addAll(uniqueIPSet);
        }

        return neIds;
    }


    /**
     * Only connections that have a diversity group contribute; several connections in one group
     * yield that group once.
     */
    public List<Long> getDiversityGrpsList(List<Long> constraintList) throws Exception  {

        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        String query = "select nc.DIVERSITYGROUPID from networkconnection nc, \n" +
        "top_temp_num ttn where ttn.id = nc.connectionid and nc.DIVERSITYGROUPID is not null";


        Map<String, String> input = new HashMap<>();

        List<Long> divGrpId = getNamedJdbcTemplate().queryForList(query,input, Long.class);
        cleanupIdsFromTempTable();

        if(divGrpId != null && !divGrpId.isEmpty() ) {
            Set<Long> uniqueIPSet = new HashSet<Long>(divGrpId);
            divGrpId.clear();
            divGrpId.addAll(uniqueIPSet);
        }

        return divGrpId;
    }


    /**
     * Maps WDM node handles to ASON NE ids through ason_ne.wdmnodehandle; handles with no ASON NE
     * are dropped.
     */
    public List<Long> getAsonNeIdListfromNeids(List<Long> neIdList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        String query = " SELECT asne.neid FROM TOP_TEMP_NUM TTN\n" +
        "join ason_ne asne ON asne.wdmnodehandle = TTN.ID";

        Map<String, String> input = new HashMap<>();
        List<Long> asonNeIds = getNamedJdbcTemplate().queryForList(query,input,Long.class);
        cleanupIdsFromTempTable();

        if(asonNeIds != null && !asonNeIds.isEmpty() ) {
            Set<Long> uniqueAsonNeIds = new HashSet<Long>(asonNeIds);
            asonNeIds.clear();
            asonNeIds.addAll(uniqueAsonNeIds);
        }

        return asonNeIds;
    }


    /**
     * Two-step expansion: the given ids are treated as server connections, their clients are
     * found, then all servers of those clients are added. The result holds the clients and their
     * servers, not the original ids unless a client reaches them back.
     */
    public List<Long> getAllConnsListfromPhyids(List<Long> constraintList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

       List<Long> ncIds = new ArrayList<Long>();
       /*
        * CONNSERVERRELATION maps a client connection (CONNECTIONID)
        * to its server connections (SERVERCONNID).
        */

        String clientsquery = "select distinct CLIENTS.CONNECTIONID from TOP_TEMP_NUM TTN \n" +
        "join CONNSERVERRELATION CLIENTS on (CLIENTS.SERVERCONNID = TTN.id) ";

        Map<String, String> input1 = new HashMap<>();
        List<Long> clientIds = getNamedJdbcTemplate().queryForList(clientsquery,input1,Long.class);
        log.debug("get clientIds for OTS returns: {}" , clientIds);

        // The temp table must be emptied before reloading it with client ids, otherwise the second
        // query would also match the original server ids.
        cleanupIdsFromTempTable();

         Set<Long> ncIdSet = new HashSet<Long>(clientIds);
         List<Top_Temp_Num> clienttempList = convertToTopTempNum(ncIdSet);
         insertIdsIntoTempTable(clienttempList);
        String serversofclientquery = "select distinct SERVERSOFCLIENTS.SERVERCONNID from TOP_TEMP_NUM TTN \n" +
        "join CONNSERVERRELATION SERVERSOFCLIENTS on (SERVERSOFCLIENTS.CONNECTIONID=TTN.id)";
        Map<String, String> input2 = new HashMap<>();
        List<Long> serversofclientIds = getNamedJdbcTemplate().queryForList(serversofclientquery,input2,Long.class);
        log.debug("get serverIds of client returns: {}" ,serversofclientIds);
        // ncIdSet already holds the client ids, so the set merges clients and servers without
        // duplicates. List order follows HashSet iteration and is not stable.
        ncIdSet.addAll(serversofclientIds);
        cleanupIdsFromTempTable();

        if(ncIdSet != null && !ncIdSet.isEmpty()) {
            ncIds.addAll(ncIdSet);
        }
        log.debug("get final connectionids for the ots returns : {}" , ncIds);
        return ncIds;
    }


    /**
     * Collects NPA ids from two sources, nodes through their NPR NE and connections through the
     * OTN mapper, then merges them without duplicates. The temp table is reloaded between the two
     * queries, so neither query sees the other's ids.
     */
    public List<Long> getNPAListfromNeIdsAndConnIds(List<Long> neIdList, List<Long> connIdList) throws Exception {

        List<Long> npaIds = new ArrayList<Long>();

        Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);

        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        String queryFrom3R = "select  NPAID from TOP_TEMP_NUM TTN \n" +
        "join NODE_NAD_VIEW NODE on NODE.HANDLE =TTN.id \n" +
        "join ASON_R3_VIEW R3 on (R3.NODEID=NODE.NPRNEID) \n" +
        "where NPAID is not null";

        Map<String, String> input = new HashMap<>();
        List<Long> npaIds1= getNamedJdbcTemplate().queryForList(queryFrom3R,input,Long.class);
        npaIds.addAll(npaIds1);

        cleanupIdsFromTempTable();

        Set<Long> uniqueConnIdSet = new HashSet<Long>(connIdList);
        List<Top_Temp_Num> temp2List = convertToTopTempNum(uniqueConnIdSet);
        insertIdsIntoTempTable(temp2List);

        String queryFromASONsnc = "select NPAID  from TOP_TEMP_NUM  \n" +
        "join WDM_ASONCONNEC_VIEW  on (OTNMAPPER = id) \n" +
        "where NPAID is not null ";
        // The same empty parameter map is reused because neither query has named parameters.
        List<Long> npaIds2= getNamedJdbcTemplate().queryForList(queryFromASONsnc,input,Long.class);

        cleanupIdsFromTempTable();

        npaIds.addAll(npaIds2);

        if(!npaIds.isEmpty()) {
            Set<Long> uniqueNPAIdSet = new HashSet<Long>(npaIds);
            npaIds.clear();
            npaIds.addAll(uniqueNPAIdSet);
        }

        return npaIds;
    }


    public List<Long> getTLListfromNeids(List<Long> neIdList) throws Exception {

        Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        // Links whose two ends are on the same NE match on the A end alone. Links between
        // different NEs need both ends in the input and layer rate 20.
        String query = "select TLID from TOPOLOGICALLINK TL \n" +
        "join TOP_TEMP_NUM TTN on (TL.AENDNE = TTN.id) \n" +
        "where AENDNE = ZENDNE \n" +
        "union \n" +
        "select TLID from TOPOLOGICALLINK TL \n" +
        "where AENDNE != ZENDNE and  AENDNE in (select id from TOP_TEMP_NUM) \n" +
        "and ZENDNE in (select id from TOP_TEMP_NUM)  and TL.LAYERRATE = 20 ";

        Map<String, String> input = new HashMap<>();
        List<Long> tlIds = getNamedJdbcTemplate().queryForList(query,input,Long.class);
        cleanupIdsFromTempTable();

        if(tlIds != null && !tlIds.isEmpty()) {
            Set<Long> uniqueTLIdSet = new HashSet<Long>(tlIds);
            tlIds.clear();
            tlIds.addAll(uniqueTLIdSet);
        }

        return tlIds;
    }


    /**
     * Returns the topological links whose NCID is among the given physical connection ids.
     */
    public List<Long> getTLListfromPhysIdList(List<Long> physIdList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(physIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        log.debug("physIdList :{}" , physIdList);
        log.debug("tempList :{}" , tempList);
        insertIdsIntoTempTable(tempList);

        String query = "select tlid from topologicallink where ncid in (select id from TOP_TEMP_NUM)";


        Map<String, String> input = new HashMap<>();
        List<Long> tlIds = getNamedJdbcTemplate().queryForList(query,input,Long.class);

        cleanupIdsFromTempTable();

        if(tlIds != null && !tlIds.isEmpty()) {
            Set<Long> uniqueTLIdSet = new HashSet<Long>(tlIds);
            tlIds.clear();
            tlIds.addAll(uniqueTLIdSet);
        }

        return tlIds;
    }


    /**
     * IP addresses are deduplicated as strings, so the same address spelled differently would
     * survive as two entries.
     */
    public List<String> getNeIPListfromNeids(List<Long> neIdList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);

        String query =
        "select NE.IPADDRESS from ASON_NE_VIEW NE \n" +
        "join ason_ne asne on (asne.NEID=NE.NEID) \n" +
        "join TOP_TEMP_NUM TTN on (asne.wdmnodehandle = TTN.ID) ";

        Map<String, String> input = new HashMap<>();
        List<String> neIPList = getNamedJdbcTemplate().queryForList(query,input,String.class);
        cleanupIdsFromTempTable();

        if(neIPList != null && !neIPList.isEmpty() ) {
            Set<String> uniqueIPSet = new HashSet<String>(neIPList);
            neIPList.clear();
            neIPList.addAll(uniqueIPSet);
        }

        return neIPList;
    }


    public int getNeTypeFromAsonNeView(Long neId)throws Exception {
        if(log.isDebugEnabled()) {
            log.debug("Entering OtnNptInventoryJdbcDaoImpl::getEMLNeTypeFromAsonNeView() method");
        }

        // Non-positive handles short-circuit to -1 without a query. A null neId throws on unboxing
        // here.
        if(neId <= 0)
            return -1;

        Map<String, Object> params =  new HashMap<>();
        params.put("handle", neId);

        String query ="SELECT NETYPE FROM ASON_NE_VIEW ason\n"+
        "join NODE on (NODE.NPRCOMPONENTNEID=ason.NEID)\n" +
        "WHERE NODE.HANDLE = :handle";

        if(log.isDebugEnabled()) {
            log.debug("received neId = {}",params.get("handle"));
            log.debug("Query = {}",query );
        }

        // queryForObject expects exactly one row, so a handle with no matching ASON NE, or with
        // several, throws instead of returning a default.
        int neType = getNamedJdbcTemplate().queryForObject(query,  params, Integer.class);

        if(log.isDebugEnabled()) {
            log.debug("NeType = {}",neType);
            log.debug("Leaving OtnNptInventoryJdbcDaoImpl::getEMLNeTypeFromAsonNeView() method");
        }

        return neType;
    }


    public List<Long> getSrgListfromPhyIds(List<Long> constraintList) throws Exception {
        log.debug("getSrgListfromPhyIds constraintList: {}", constraintList);
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);

        List<Long> srgIdList = new ArrayList<Long>();

        // A connection can match either through the OTN mapper id or through its name equal to the
        // user label, so one SRG may appear several times here.
        String srgQuery = "select srgid from ason_pcsrg srg join ASON_CONNEC con on srg.connectid = con.connectid \n"+
        "JOIN networkconnection nc ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel) \n"+
        "join top_temp_num on (id= nc.connectionid ) ";
        Map<String, String> input = new HashMap<>();
        List<Long> srgIds = getNamedJdbcTemplate().queryForList(srgQuery,input, Long.class);
        cleanupIdsFromTempTable();
        // keep only the SRGs whose physical connections are all in constraintList
        for(Long srgId : srgIds){
            String phyQuery = "select nc.connectionid from ason_pcsrg srg \n"+
            "join ASON_CONNEC con on srg.connectid = con.connectid \n"+
            "JOIN networkconnection nc ON (nc.connectionrate =30 and  \n"+
            "(nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel)) where srgid = :srgid";
            Map<String, Long> input2= new HashMap<>();
            input2.put("srgid",srgId);
            List<Long> phyIds = getNamedJdbcTemplate().queryForList(phyQuery,input2, Long.class);
            boolean inList = true;
            for(Long phyId : phyIds){
                if(!constraintList.contains(phyId)){
                    log.debug("getSrgListfromPhyIds constraintList doesnt contain : {} for SRG id : {}",phyId,srgId);
                    inList = false;
                    break;
                }
            }
            if(inList){
                srgIdList.add(srgId);
            }
        }
        log.debug("getSrgListfromPhyIds returning with srgIdList : {}",srgIdList);

        if(!srgIdList.isEmpty()) {
            Set<Long> uniqueIPSet = new HashSet<Long>(srgIdList);
            srgIdList.clear();
            srgIdList.addAll(uniqueIPSet);
        }
        log.debug("getSrgListfromPhyIds after dups removal : {}",srgIdList);
        return srgIdList;
    }


    public List<NPTOfds> getOFDs(Set<Integer> otnOtsPortIds) {

        // The port ids are staged in top_temp_num so the query can join on them instead of
        // building an IN list. They are removed again only after every row has been turned into an
        // NPTOfds.
        List<Top_Temp_Num> tempList = convertToTopTempNum(otnOtsPortIds);
        insertIdsIntoTempTable(tempList);

        // One row comes back per NE name and port name: each max(decode(...)) picks the value of a
        // single parameter id out of the tpparameters rows, and the alias sets the result column
        // that ofdLinkMapper reads. A port that lacks a parameter gets null in that column.
        String ofdsquery="select " +
                "nename,PortName,\n" +
                " max(decode(parametername,1418,networkparametervalue))" +
                " maxAllowedChannels ,  \n" +
                " max(decode(parametername,1420,networkparametervalue))" +
                " gmreLinePDL ,  \n" +
                " max(decode(parametername,1421,networkparametervalue))" +
                " DCUFree ,  \n" +
                " max(decode(parametername,1422,networkparametervalue))" +
                " gmreLineFiberType , \n" +
                " max(decode(parametername,1423,networkparametervalue))" +
                " gmreLineDispersion  ,\n" +
                " max(decode(parametername,1535,networkparametervalue))" +
                " dispersion1546  ,\n" +
                " max(decode(parametername,1419,networkparametervalue))" +
                " gmreLinefectype  ,\n" +
                " max(decode(parametername,1343,networkparametervalue))" +
                " phaseEncoding  ,\n" +
                " max(decode(parametername,656,networkparametervalue))" +
                " pmd  , \n" +
                " max(decode(parametername,1424,networkparametervalue))" +
                " allowedWavelengthSet  ,  \n" +
                " max(decode(parametername,1425,networkparametervalue))" +
                " gmreLineEncoding   ,  \n" +
                " max(decode(parametername,1426,networkparametervalue))" +
                " gmreLineBitRate  ,  \n" +
                " max(decode(parametername,1427,networkparametervalue))" +
                " gmreLineCompModule  ,  \n" +
                " max(decode(parametername,1428,networkparametervalue))" +
                " OSNR  ,  \n" +
                " max(decode(parametername,1429,networkparametervalue))" +
                " NLP  ,  \n" +
                " max(decode(parametername,1430,networkparametervalue))" +
                " OSNRNP  ,  \n" +
                " max(decode(parametername,1431,networkparametervalue))" +
                " NLPNP  ,  \n" +
                " max(decode(parametername,1432,networkparametervalue))" +
                " perChannelPower  \n" +
                " from (select asne.userlabel nename,tp.tpnativename portname,tpp.parametername,      tpp.networkparametervalue         from top_temp_num ttn \n" +
                "      inner join tp on (ttn.id=tp.tpid) \n" +
                "      inner join tpparameters tpp on ((tp.tpid=tpp.tpid) and       (tpp.parametername in  (656,1418,1419,1420,1421,1535,1343,1422,1423,1424,1425,1426,1427,1428,1429,1430,1431,1432))) \n" +
                "       inner join ason_ne asne on (tp.neid = asne.wdmnodehandle)) \n" +
                " group by nename,PortName";


        // The row cap is shared JdbcTemplate state. It is raised for this query and put back
        // afterwards, so other queries on the same template keep their own limit. The cap is read
        // and reset through getJdbcTemplate while the query runs through getNamedJdbcTemplate.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        Map<String, String> input = new HashMap<String, String>();
        List<NPTOfdsDBMap> allOfdsList = getNamedJdbcTemplate().query(ofdsquery, input, ofdLinkMapper);

        // The previous cap is restored only when the query returns normally.
        getJdbcTemplate().setMaxRows(existingMaxRow);

        List<NPTOfds> ofdLinksList = new ArrayList<NPTOfds>();
        NPTOfds ofdLinks;
        for(NPTOfdsDBMap perPortOfd : allOfdsList){
            ofdLinks = new NPTOfds();
             ofdLinks.setNeName(perPortOfd.getNeName());
             ofdLinks.setPortName(perPortOfd.getPortName());
             ofdLinks.setMaxallowedChannels(perPortOfd.getMaxallowedChannels());
             ofdLinks.setPmd(perPortOfd.getPmd());
             ofdLinks.setPml(perPortOfd.getPml());
             ofdLinks.setDcuFree(perPortOfd.getDcuFree());
             ofdLinks.setFiberType(perPortOfd.getFiberType());
             ofdLinks.setDispersion(perPortOfd.getDispersion());

            String bitRateL = perPortOfd.getGmreBitRate();
            log.debug("bitRateL :{}", bitRateL);
            String compModuleL = perPortOfd.getGmreCompModule();
            String encodingL = perPortOfd.getEncoding();
            String fectypeL = perPortOfd.getFecType();
            String osnrL = perPortOfd.getOsnr();
            String nlpL = perPortOfd.getNlp();
            String osnrnpL = perPortOfd.getOsnrnp();
            String nlpnpL = perPortOfd.getNlpnp();
            String perChannelPowerL = perPortOfd.getPerChannelPower();



            // Each impairment field holds values separated by '|'. Position i in every list
            // describes the same impairment entry. The pipe is escaped because split takes a
            // regex. Trailing empty values are dropped by split, so the lists can end up with
            // different lengths.
            String [] bitRates = null;
            if(bitRateL != null) {
                bitRates = bitRateL.split("\\|");
            }
            String [] compModules = null;
            if(compModuleL != null) {
                compModules = compModuleL.split("\\|");
            }

            String [] encodings = null;
            if(encodingL != null) {
                encodings = encodingL.split("\\|");
            }

            String [] fectypes = null;
            if(fectypeL != null) {
                fectypes = fectypeL.split("\\|");
            }

            String [] osnrs = null;
            if(osnrL != null) {
                osnrs = osnrL.split("\\|");
            }

            String [] nlps = null;
            if(nlpL != null) {
                nlps = nlpL.split("\\|");
            }

            String [] osnrnps = null;
            if(osnrnpL != null) {
                osnrnps = osnrnpL.split("\\|");
            }

            String [] nlpnps = null;
            if(nlpnpL != null) {
                nlpnps = nlpnpL.split("\\|");
            }

            String [] perChannelPowers = null;
            if(perChannelPowerL != null) {
                perChannelPowers = perChannelPowerL.split("\\|");
            }

            // The bit rate list alone sets how many impairment entries are built. With bit rate
            // "a|b|c" and OSNR "x|y", three entries come out, and the third has no OSNR value.
            // Values beyond the bit rate count are dropped, and a null bit rate yields an empty
            // list even when the other fields are set.
            int impairmentSize = 0;
            if(bitRates != null) {
                impairmentSize = bitRates.length;
            }
            log.debug("impairmentSize :{}",  impairmentSize);

            List<NPTOfdsImpairmentEntry> impairmentEntryList = new ArrayList<NPTOfdsImpairmentEntry>();
            NPTOfdsImpairmentEntry impairmentEntry;
            for(int i=0; i<impairmentSize; i++) {
                impairmentEntry = new NPTOfdsImpairmentEntry();
                log.debug("index : {}", i+1);
                // Entry indexes are 1-based. For example, the entry built from the third '|' value
                // gets index 3.
                impairmentEntry.setIndex(i+1);
                // The length check covers lists that are shorter than the bit rate list. The null
                // check is kept, although split never puts null into its result.
                if(bitRates!= null && bitRates.length > i && bitRates[i] != null) {
                    impairmentEntry.setGmreBitRate(bitRates[i]);
                }

                if(compModules!= null && compModules.length > i && compModules[i] != null) {
                    impairmentEntry.setGmreCompModule(compModules[i]);
                }

                if(encodings!= null && encodings.length > i && encodings[i] != null) {
                    impairmentEntry.setEncoding(encodings[i]);
                }

                if(fectypes!= null && fectypes.length > i && fectypes[i] != null) {
                    impairmentEntry.setFecType(fectypes[i]);
                }

                if(nlps!= null && nlps.length > i && nlps[i] != null) {
                    impairmentEntry.setNlp(nlps[i]);
                }

                if(osnrs!= null && osnrs.length > i && osnrs[i] != null) {
                    impairmentEntry.setOsnr(osnrs[i]);
                }

                if(nlpnps!= null && nlpnps.length > i && nlpnps[i] != null) {
                    impairmentEntry.setNlpnp(nlpnps[i]);
                }

                if(osnrnps!= null && osnrnps.length > i && osnrnps[i] != null) {
                    impairmentEntry.setOsnrnp(osnrnps[i]);
                }

                if(perChannelPowers!= null && perChannelPowers.length > i && perChannelPowers[i] != null) {
                    impairmentEntry.setPerChannelPower(perChannelPowers[i]);
                }

                impairmentEntryList.add(impairmentEntry);
            }

            ofdLinks.setImpairmentEntry(impairmentEntryList);

            String channelMaskL = perPortOfd.getChannelMask();
            log.debug("channelMaskL :{}", channelMaskL);
            String [] channelMasks = null;
            if(channelMaskL != null) {
                channelMasks = channelMaskL.split("\\|");
            }

            int waveLengthSetSize = 0;
            if(channelMasks != null) {
                waveLengthSetSize = channelMasks.length;
            }
            log.debug("waveLengthSetSize :{}", waveLengthSetSize);

            List<NPTOfdsWaveLengthSet> waveLengthSetL = new ArrayList<NPTOfdsWaveLengthSet>();
            NPTOfdsWaveLengthSet waveLengthEntry;
            for(int i=0; i<waveLengthSetSize; i++) {
                waveLengthEntry = new NPTOfdsWaveLengthSet();
                if(channelMasks != null && channelMasks.length > i && channelMasks[i] != null) {
                    waveLengthEntry.setChannelMask(channelMasks[i]);
                }
                String encodingType= "";
                // Slot position maps to a fixed encoding label: 1 is NRZ, 2 is PDPSK, 3 is
                // COHERENT, 4 is 50GHz, 5 is 62p5GHz and 6 is 16qam. Any later slot is labelled
                // with its own 1-based number, for example "7". The order of the mask list
                // therefore carries meaning and must not be sorted.
                int enums = i+1;
                if(enums == 1) encodingType = "NRZ";
                else if(enums == 2) encodingType = "PDPSK";
                else if(enums == 3) encodingType = "COHERENT";
                else if(enums == 4) encodingType = "50GHz";
                else if(enums == 5) encodingType = "62p5GHz";
                else if(i+1 == 6) encodingType = "16qam";
                else encodingType = String.valueOf(enums);
                waveLengthEntry.setEncodingType(encodingType);
                waveLengthSetL.add(waveLengthEntry);
            }
            ofdLinks.setWavelengthSetEntry(waveLengthSetL);

            ofdLinksList.add(ofdLinks);
        }
        // This empties the staging table filled at the start of the method. Another call made
        // before this one finishes would see those ids as well.
        cleanupIdsFromTempTable();
        return ofdLinksList;
    }


    /**
     * Returns the opposite port pairs for the given port ids, keyed by local port name. The map is
     * empty when nothing matches.
     */
    public Map<String, OtsOppositePortPair> getOppositePorts(Set<Integer> otnOtsPortIds) {
        List<Top_Temp_Num> tempList = convertToTopTempNum(otnOtsPortIds);
        insertIdsIntoTempTable(tempList);
        // The opposite port is found through the value of parameter 1056 on the port. That value
        // is matched against tpnativename of another port on the same NE. Only ports with tptype 0
        // and tpstate 1 are used, and only line port names that fit the listed LIKE patterns. The
        // NE must be one of the listed models.
        String oppositePortsquery = "select nename,portid,portname,oppositeportid,oppositeportname \n" +
                " from (select asne.userlabel nename, tp.tpid portid, tp.tpnativename portname, opptp.tpid oppositeportid, tpp.networkparametervalue oppositeportname   \n" +
                " from top_temp_num ttn   \n" +
                " inner join tp on (ttn.id = tp.tpid) \n" +
                " inner join tpparameters tpp  on (tpp.tpid =tp.tpid  and tpp.parametername in  (1056)) " +
                "  inner join tp opptp on (opptp.neid = tp.neid and opptp.tpnativename = tpp.networkparametervalue) \n" +
                " and tp.tptype=0 and tp.tpstate = 1  and (tp.TPNATIVENAME like 'A%LINE%'  or tp.TPNATIVENAME like 'IROADM%LINE%' or tp.TPNATIVENAME like 'RA%LINE%'" +
                " or tp.TPNATIVENAME like 'PORT%LINE%' or tp.TPNATIVENAME like 'IPREAMP%LINE%') \n" +
                " and opptp.tptype=0 and opptp.tpstate = 1 \n" +
                " join ason_ne asne on tp.neid = asne.wdmnodehandle and " +
                "asne.model in ('1830PSD','1830PSI_2T','1830PSI_M','1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH', 'NetconfNE')) \n" +
                " group by nename,portid,portname,oppositeportid,oppositeportname ";

        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        Map<String, String> input = new HashMap<String, String>();
        List<OtsOppositePortPair> oppList = getNamedJdbcTemplate().query(oppositePortsquery, input, oppositePortMapper);

        getJdbcTemplate().setMaxRows(existingMaxRow);

        Map<String, OtsOppositePortPair> oppositePortsMap = new HashMap<String, OtsOppositePortPair>();

        // The map is keyed by port name only. If two NEs have a port with the same name, the row
        // read later replaces the earlier one.
        for(OtsOppositePortPair opp : oppList) {
            oppositePortsMap.put(opp.getPortName(), opp);
        }


        cleanupIdsFromTempTable();
        return oppositePortsMap;
    }



    RowMapper<GpcOtsLineTp> otsLineTpMapper = new GpcToOtsLineTpRowMapper();


    /**
     * Returns OTS line ports across all NEs, with no id filter. Each port is joined from its TP to
     * the ASON port whose userlabel is "<NE userlabel>/<tpnativename>", then through that port's
     * clone and the port connection to the far-end port. Both ends must belong to a logical node
     * of layertype 1, and the clone must have a positive snpplinkindex. A null snpplinkindex
     * counts as 0, which removes the row.
     */
    public List<GpcOtsLineTp> getOtsLineTpBasicAttributes() {
        String query ="select   n.neid localnodeidx, \r\n" +
                "         nearlnode.logicalnodeid locallogicalnodeidx,\r\n" +
                "         n.userlabel nename, \r\n" +
                "         tp.tpid, \r\n" +
                "         tp.tpnativename otsportname, \r\n" +
                "         prt.userlabel, \r\n" +
                "         --prt.fdnmapper, \r\n" +
                "         prt.portid otsportid, \r\n" +
                "         -- prt.cloneportpresent, \r\n" +
                "         clone.portid omsPortId, \r\n" +
                "         -- clone.USERLABEL omsuserlabel,  \r\n" +
                "         replace(clone.nativename,'PTP:','') localifindex, \r\n" +
                "         -- clone.fdnmapper omsfdnmapper,  \r\n" +
                "         clone.snpplinkindex, \r\n" +
                "         farend.portid remoteportid, \r\n" +
                "         farend.userlabel remotelabel, \r\n" +
                "         farend.neid remotenodeidx,  \r\n" +
                "         farlnode.logicalnodeid remotelogicalnodeidx,\r\n" +
                "         replace(farend.nativename,'PTP:','') remoteifindex  \r\n" +
                "         from \r\n" +
                "         tp \r\n" +
                "         inner join ason_ne n on (tp.neid=n.wdmnodehandle) \r\n" +
                "         inner join ason_prt prt on ((n.userlabel||'/'||tp.tpnativename) = prt.userlabel) \r\n" +
                "         inner join ason_prt clone on (prt.cloneid=clone.portid) \r\n" +
                "         inner join ason_prtcon prtcon on (clone.portconnid=prtcon.portconnid) \r\n" +
                "         inner join ason_prt farend on ((prtcon.portconnid=farend.portconnid) and (farend.portid !=  clone.portid)) \r\n" +
                "         inner join ason_ne farne on farne.neid = farend.neid\r\n" +
                "         inner join  ason_logicalnode nearlnode on nearlnode.controlplanedomid = n.controlplanedomid\r\n" +
                "         inner join  ason_logicalnode farlnode on farlnode.controlplanedomid = farne.controlplanedomid\r\n" +
                "        where \r\n" +
                "         nearlnode.layertype = 1\r\n" +
                "         and farlnode.layertype = 1\r\n" +
                "         and tp.tptype= :tpType \r\n" +
                "         and tp.tpprimaryrate= :tpRate  \r\n" +
                "         and nvl(clone.snpplinkindex,0) > 0";

        // The fixed tp type and primary rate values limit the result to the OTS line ports read by
        // otsLineTpMapper.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tpType", 0);
        params.put("tpRate", 30);

        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        List<GpcOtsLineTp> result = getNamedJdbcTemplate().query(query, params, otsLineTpMapper);

        getJdbcTemplate().setMaxRows(existingMaxRow);

        return result;
    }


    /**
     * This query contains some hardcoding related to l-band OTS port names and clone name patterns
     */
    public List<GpcOtsLineTp> getLBandOtsLineTpBasicAttributes() {
        // This is the same as the query above, except that the clone is matched by name as "<port
        // userlabel>/CLONE-L" instead of by cloneid.
        String query =
                "select \r\n" +
                        "n.neid localnodeidx,\r\n" +
                        "nearlnode.logicalnodeid locallogicalnodeidx,\r\n" +
                        "n.userlabel nename,\r\n" +
                        "tp.tpid,\r\n" +
                        "tp.tpnativename otsportname,\r\n" +
                        "prt.userlabel,\r\n" +
                        "prt.portid otsportid,\r\n" +
                        "clone.portid omsPortId,\r\n" +
                        "replace(clone.nativename,'PTP:','') localifindex,\r\n" +
                        "clone.snpplinkindex,\r\n" +
                        "farend.portid remoteportid,\r\n" +
                        "farend.userlabel remotelabel,\r\n" +
                        "farend.neid remotenodeidx, \r\n" +
                        "farlnode.logicalnodeid remotelogicalnodeidx, \r\n" +
                        "replace(farend.nativename,'PTP:','') remoteifindex \r\n" +
                        "from\r\n" +
                        "tp\r\n" +
                        "inner join ason_ne n on (tp.neid=n.wdmnodehandle)\r\n" +
                        "inner join ason_prt prt on ((n.userlabel||'/'||tp.tpnativename) = prt.userlabel)\r\n" +
                        "inner join ason_prt clone on ((prt.userlabel||'/CLONE-L') = clone.userlabel)\r\n" +
                        "inner join ason_prtcon prtcon on (clone.portconnid=prtcon.portconnid)\r\n" +
                        "inner join ason_prt farend on ((prtcon.portconnid=farend.portconnid) and (farend.portid !=  clone.portid))\r\n" +
                        "inner join ason_ne farne on farne.neid = farend.neid\r\n" +
                        "inner join  ason_logicalnode nearlnode on nearlnode.controlplanedomid = n.controlplanedomid\r\n" +
                        "inner join  ason_logicalnode farlnode on farlnode.controlplanedomid = farne.controlplanedomid\r\n" +
                        "where \r\n" +
                        "nearlnode.layertype = 1\r\n" +
                        "and farlnode.layertype = 1\r\n" +
                        "and tp.tptype= :tpType\r\n" +
                        "and tp.tpprimaryrate= :tpRate\r\n" +
                        "and nvl(clone.snpplinkindex,0) > 0";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tpType", 0);
        params.put("tpRate", 30);

        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        List<GpcOtsLineTp> result = getNamedJdbcTemplate().query(query, params, otsLineTpMapper);

        getJdbcTemplate().setMaxRows(existingMaxRow);

        return result;
    }


    /**
     * The lookup starts from the given ASON port ids instead of from TPs. The owning OTS port is
     * optional because of the left join. The TP is found by taking '/CLONE' out of the port
     * userlabel and then keeping the part after the first '/'. For example, "NE1/PORT-X/CLONE"
     * becomes "NE1/PORT-X", which gives "PORT-X". Unlike the other queries, this one neither
     * raises the row cap nor checks snpplinkindex or the logical node layertype.
     */
    public List<GpcOtsLineTp> getOtsLineTpBasicAttributes(Set<Integer> asonOmsportIds) {

        List<Top_Temp_Num> tempList = convertToTopTempNum(asonOmsportIds);
        insertIdsIntoTempTable(tempList);
        String query = "select  \r\n" +
                " n.neid localnodeidx, \r\n" +
                " nearlnode.logicalnodeid locallogicalnodeidx,\r\n" +
                " n.userlabel nename, \r\n" +
                " tp.tpid tpid, \r \n" +
                " tp.tpnativename otsportname, \r\n" +
                " otsport.userlabel userlabel, \r\n" +
                " otsport.portid otsportid, \r\n" +
                " prt.portid omsPortId, \r\n" +
                " replace(prt.nativename,'PTP:','') localifindex, \r\n" +
                " prt.snpplinkindex, \r\n" +
                " farend.portid remoteportid, \r\n" +
                " farend.userlabel remotelabel, \r\n" +
                " farend.neid remotenodeidx,  \r\n" +
                " farlnode.logicalnodeid remotelogicalnodeidx,  \r\n" +
                " replace(farend.nativename,'PTP:','') remoteifindex \r\n" +
                " from \r\n" +
                " top_temp_num ttn  \r\n" +
                " inner join ason_prt prt on (ttn.id=prt.portid)  \r\n" +
                " left join ason_prt otsport on (prt.portid=otsport.cloneid)  \r\n" +
                " inner join ason_ne n on (prt.neid=n.neid)  \r\n" +
                " inner join tp on ((n.wdmnodehandle=tp.neid) and \r\n" +
                "  (regexp_replace(replace(prt.userlabel,'/CLONE'),'([^/]*)/([^/]*)','\\\\2')=tp.tpnativename))  \r\n" +
                " inner join ason_prtcon prtcon on (prt.portconnid=prtcon.portconnid) \r\n" +
                " inner join ason_prt farend on ((prtcon.portconnid=farend.portconnid) and (farend.portid !=  prt.portid)) \r\n" +
                "  inner join ason_ne farne on farne.neid = farend.neid\r\n" +
                "  inner join  ason_logicalnode nearlnode on nearlnode.controlplanedomid = n.controlplanedomid \r\n" +
                "  inner join  ason_logicalnode farlnode on farlnode.controlplanedomid = farne.controlplanedomid \r\n" +
                "where \r\n" +
                " tp.tptype= :tpType \r\n" +
                " and tp.tpprimaryrate= :tpRate";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tpType", 0);
        params.put("tpRate", 30);

        List<GpcOtsLineTp> result = getNamedJdbcTemplate().query(query, params, otsLineTpMapper);

        // This empties the top_temp_num rows filled at the start of the method.
        cleanupIdsFromTempTable();
        return result;
    }


    RowMapper<OpticalConnectivityMtx> optConnMapper = new OpticalConnectivityRowMapper();


    /**
     * Returns the optical connectivity matrix rows for all NEs. Only rows whose first port has a
     * '/CLONE' companion with a nativename are kept. The second port and its clone may be missing,
     * and their columns are then null.
     */
    public List<OpticalConnectivityMtx> getOpticalConnectivityOfAllNes() {
        String query = "select m.neid,m.prt1id,\n" +
                " p1.userlabel fromlabel,  regexp_replace(p1.displaylabel,:portToCardPattern,:replacePattern) fromcard,\n" +
                " regexp_replace(p1oms.nativename,'PTP:') fromportifindex, \n" +
                " m.prt2id toportid,\n" +
                " p2.userlabel tolabel, regexp_replace(p2oms.nativename,'PTP:') toportifindex, \n" +
                " regexp_replace(p2.displaylabel,:portToCardPattern,:replacePattern) tocard,\n" +
                " m.ifgroup1,m.ifgroup2\n" +
                " from\n" +
                " snml.opticalmtx m\n" +
                " inner join ason_prt p1 on (m.prt1id=p1.portid)\n" +
                " left join ason_prt p1oms on (p1.userlabel || '/CLONE' = p1oms.userlabel) \n" +
                " left join ason_prt p2 on (m.prt2id=p2.portid)\n" +
                " left join ason_prt p2oms on (p2.userlabel || '/CLONE' = p2oms.userlabel) where\n" +
                " p1oms.nativename is not null";
        Map<String, Object> params = new HashMap<>();
        // The card name is cut out of the display label by keeping the middle part between the
        // leading "[A-Z0-9]+-" and the trailing "-<letter>..." part. For example, "X1-CARD-3-L1"
        // gives "CARD-3". If the pattern does not match, regexp_replace returns the label
        // unchanged.
        params.put("portToCardPattern", "[A-Z0-9]+-(.*)-[A-Z].*$");

        // \1 refers to the first capture group, so the whole label is replaced by the middle part.
        params.put("replacePattern", "\\1");

        return getNamedJdbcTemplate().query(query, params, optConnMapper);
    }



    RowMapper<OtsLineCardConnectivity> lineCardMapper = new OtsLineCardConnectivityMapper();


    public List<OtsLineCardConnectivity> getLineLevelCardConnectivityOfAllNes()
    {
        // The self left join chains a second hop: the card reached from one.zcard is looked up as
        // an A card on the same NE. When no such link exists, the "twoover" columns are null.
        // Several matches give several rows for the same first link.
        final String query = "with cardtl as (\n"
                + "select tl.tlid, n.neid nprneid,n.userlabel nename,\n"
                + "atp.tpnativename atpname,ztp.tpnativename ztpname,\n"
                + "regexp_replace(atp.tpnativename,:portToCardPattern,:replacePattern) acard,\n"
                + "regexp_replace(ztp.tpnativename,:portToCardPattern,:replacePattern) zcard,\n"
                + "aeq.CARDNAME acardtype, zeq.CARDNAME zcardtype\n" + "from \n" + "topologicallink tl\n"
                + "inner join ason_ne n on (tl.aendne=n.wdmnodehandle)\n"
                + "inner join tp atp on (tl.aendtp=atp.tpid)\n" + "inner join tp ztp on (tl.zendtp=ztp.tpid)\n"
                + "where\n" + "aendne=zendne\n" + "and (regexp_like(atp.tpnativename , :lineAmpPattern)\n"
                + " or regexp_like(ztp.tpnativename , :lineAmpPattern))\n" + ")\n" + "select \n"
                + "one.tlid,one.nprneid,one.nename,one.atpname,\n" + "one.nename || '/' || one.atpname portlabel,\n"
                + "one.ztpname oneoverportlabel, two.ztpname twooverportlabel, \n"
                + "one.acard, one.zcard oneovercard, two.zcard twoovercard,\n"
                + "one.acardtype cardtype,one.zcardtype oneovercardtype,two.zcardtype twoovercardtype\n"
                + "from cardtl one\n" + "left join cardtl two on ((one.nprneid=two.nprneid) and (one.zcard=two.acard))\n"
                + "order by nprneid,one.acard"

        ;
        Map<String, Object> params = new HashMap<>();
        // This captures what lies between the first dash-separated token and the last
        // "-<letter>..." suffix, so it maps a port name to its card. The match is greedy, so
        // "AMP-1-2-LINE" becomes "1-2". Names that do not match pass through unchanged.
        params.put("portToCardPattern", "[A-Z0-9]+-(.*)-[A-Z].*$");
        // In Java source this is the backreference \1, which regexp_replace needs to keep the
        // captured group.
        params.put("replacePattern", "\\1");
        // A link qualifies when either end's port name matches one of these line or amplifier
        // prefixes. With aendne=zendne in the query, only links inside a single NE are taken.
        params.put("lineAmpPattern", "^[AR].*LINE|^A.*SIG|^IROADM.*LINE|^PORT.*LINE|^IPREAMP.*LINE" );
        return getNamedJdbcTemplate().query(query, params, lineCardMapper);
    }

    
    FlexGridParamsRowMapper flexGridParamsRowMapper = new FlexGridParamsRowMapper();

    
    public List<FlexGridParams> getFlexGridParams()
    {
        // This pivots the parameter rows with max(decode(...)), so each port gives one row and
        // each parameter code gives one column. A port that lacks a parameter gets null in that
        // column. Only TPs with tptype 0 and tpstate 1, on the listed NE models, are included.
        final String flexQuery = "select nprneid,nename,tpid, portname,\n" + 
                " max(decode(parametername,1411,networkparametervalue)) chnmonallowsoffgridout , \n" + 
                " max(decode(parametername,1412,networkparametervalue)) chnmonallowsoffgridin  ,\n" + 
                " max(decode(parametername,1413,networkparametervalue)) linewssisflexgrid  ,\n" + 
                " max(decode(parametername,1351,networkparametervalue)) linegranularitymhz  ,\n" + 
                " max(decode(parametername,1414,networkparametervalue)) linemin12500mhzslicesperxc  ,\n" + 
                " max(decode(parametername,1415,networkparametervalue)) linemax12500mhzslicesperxc  ,\n" + 
                " max(decode(parametername,1405,networkparametervalue)) bandlowestfrequencyghzin  ,\n" + 
                " max(decode(parametername,1406,networkparametervalue)) bandhighestfrequencyghzin  \n" + 
                " from (select asne.neid nprneid, asne.userlabel nename , tp.tpid tpid, tp.tpnativename \n" + 
                " portname, tpp.parametername ,tpp.networkparametervalue  from tpparameters tpp   \n" + 
                " join tp  on tpp.tpid =tp.tpid  and tpp.parametername in  (1351,1405,1406,1411,1412,1413,1414,1415)  \n" + 
                " and tp.tptype=0 and tp.tpstate = 1  and (TPNATIVENAME like 'A%LINE%'  or TPNATIVENAME like 'IROADM%LINE%' or TPNATIVENAME like 'RA%LINE%' or TPNATIVENAME like 'PORT%LINE%' or TPNATIVENAME like 'IPREAMP%LINE%')  \n" + 
                " join ason_ne asne on tp.neid = asne.wdmnodehandle and asne.model in ('1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH')) group by nprneid,nename,tpid,portname";
        // The row limit is raised for this query and then set back to the previous value. Other
        // queries on the same template keep their own limit.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);
        Map<String, Object> params = new HashMap<>();
        List<FlexGridParams> flexGridParams = getNamedJdbcTemplate().query(flexQuery, params, flexGridParamsRowMapper);
        getJdbcTemplate().setMaxRows(existingMaxRow);
        return flexGridParams;
    }

    
    public List<FlexGridParams> getLBandFlexGridParams()
    {
        // This uses the same pivot with the L-band parameter codes, aliased to the same column
        // names as the C-band query. That lets the same row mapper read both results.
        final String flexQuery = "select nprneid,nename,tpid, portname,\n" + 
                " max(decode(parametername,1456,networkparametervalue)) chnmonallowsoffgridout , \n" + 
                " max(decode(parametername,1455,networkparametervalue)) chnmonallowsoffgridin  ,\n" + 
                " max(decode(parametername,1454,networkparametervalue)) linewssisflexgrid  ,\n" + 
                " max(decode(parametername,1448,networkparametervalue)) linegranularitymhz  ,\n" + 
                " max(decode(parametername,1453,networkparametervalue)) linemin12500mhzslicesperxc  ,\n" + 
                " max(decode(parametername,1452,networkparametervalue)) linemax12500mhzslicesperxc  ,\n" + 
                " max(decode(parametername,1409,networkparametervalue)) bandlowestfrequencyghzin  ,\n" + 
                " max(decode(parametername,1410,networkparametervalue)) bandhighestfrequencyghzin  \n" + 
                " from (select asne.neid nprneid, asne.userlabel nename , tp.tpid tpid, tp.tpnativename \n" + 
                " portname, tpp.parametername ,tpp.networkparametervalue  from tpparameters tpp   \n" + 
                " join tp  on tpp.tpid =tp.tpid  and tpp.parametername in  (1448,1409,1410,1455,1456,1454,1453,1452)  \n" + 
                " and tp.tptype=0 and tp.tpstate = 1  and (TPNATIVENAME like 'A%LINE%'  or TPNATIVENAME like 'IROADM%LINE%' or TPNATIVENAME like 'RA%LINE%' or TPNATIVENAME like 'PORT%LINE%' or TPNATIVENAME like 'IPREAMP%LINE%')  \n" + 
                " join ason_ne asne on tp.neid = asne.wdmnodehandle and asne.model in ('1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH')) group by nprneid,nename,tpid,portname";
        // The row limit is raised and set back in the same way as in getFlexGridParams.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);
        Map<String, Object> params = new HashMap<>();
        List<FlexGridParams> flexGridParams = getNamedJdbcTemplate().query(flexQuery, params, flexGridParamsRowMapper);
        getJdbcTemplate().setMaxRows(existingMaxRow);
        return flexGridParams;
    }

    
    public List<NPTNpa3rList> getExtendedAll3RList()
    {

        // Each mux port is the other port sharing the transponder port's portConnId. A port with
        // no peer drops the 3R because the join is inner, and several peers repeat it. The trail,
        // NPA and end-to-end connection are left joins, so their columns may be null.
        final String r3Query = "SELECT R3.threerId, R3.systemLabel threername, R3.aPortId alocalportid, \n"
                + " R3.zPortId zlocalportid, \n" + " PMUXA.portId aremoteportid, PMUXZ.portId zremoteportid,\n"
                + " R3.belongTrailId, R3.nodeId, R3.confSt configurationstate,\n" + " PTRA.NEID neid,\n"
                + " asne.userlabel userlabel,\n" + " regexp_replace(PTRA.userLabel, '.*/(.*)','\\1') aendotport,\n"
                + " regexp_replace(PTRZ.userLabel, '.*/(.*)','\\1') zendotport,\n"
                + " regexp_replace(PMUXA.userLabel, '.*/(.*)','\\1') aendmuxport,\n"
                + " regexp_replace(PMUXZ.userLabel, '.*/(.*)','\\1') zendmuxport,\n"
                + " REPLACE(PTRA.nativename,'PTP:') aifindex,\n" + " REPLACE(PTRZ.nativename,'PTP:') zifindex,\n"
                + " ASONTRAIL.userLabel asonsncname, \n" + " E2ETRAIL.connectionId endtoendotntrailid, \n"
                + " E2ETRAIL.connectionName connectionname,\n" + " NPA.npaId npaid,\n" + " NPA.userLabel asonname\n"
                + " FROM ASON_THREER R3\n" + " inner join ason_ne asne on (R3.nodeid=asne.associatednodeid) \n"
                + " inner join ASON_PRT PTRA on (R3.aPortId=PTRA.portId)\n"
                + " inner join ASON_PRT PTRZ on (R3.zPortId=PTRZ.portId) \n"
                + " inner join ASON_PRT PMUXA on (PTRA.portConnId=PMUXA.portConnId AND PMUXA.portId != PTRA.portId)\n"
                + " inner join ASON_PRT PMUXZ on (PTRZ.portConnId=PMUXZ.portConnId AND PMUXZ.portId != PTRZ.portId)\n"
                + " left join ASON_TRAIL ASONTRAIL on (R3.belongTrailId=ASONTRAIL.trailId) \n"
                + " left join ASON_CTRPLANE CTRPLANE on (PTRA.controlPlaneDomId=CTRPLANE.controlPlaneDomId)\n"
                + " left join ASON_NPA NPA on (CTRPLANE.npaId=NPA.npaId) \n"
                + " left join NETWORKCONNECTION E2ETRAIL on (ASONTRAIL.endToEndOtnTrailId=E2ETRAIL.connectionid)\n"

        ;
        
        // This keeps only 3Rs where both end ports have a native name. The select strips the
        // 'PTP:' prefix from that name to form the ifindex.
        final String implementedFilter = " PTRA.NATIVENAME IS NOT NULL AND PTRZ.NATIVENAME IS NOT NULL\n";

        // The filter is appended as the only WHERE clause after all joins.
        String query = String.format("%s WHERE %s ", r3Query, implementedFilter);
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        // The row limit is raised and then set back to the previous value, as in the flex-grid
        // queries.
        getJdbcTemplate().setMaxRows(maxRows);
        Map<String, Object> params = new HashMap<>();
        List<NPTNpa3rList> all3RList = getNamedJdbcTemplate().query(query, params, npa3RLinksMapper);
        getJdbcTemplate().setMaxRows(existingMaxRow);
        return all3RList;
    }

    
    public List<NPTNpa3rList> get3RListForPorts(List<Long> portIds)
    {
        // This is the same query as getExtendedAll3RList, but both the A and Z transponder ports
        // must be in the given list. A 3R with only one end listed is not returned.
        final String r3Query = "SELECT R3.threerId, R3.systemLabel threername, R3.aPortId alocalportid, \n"
                + " R3.zPortId zlocalportid, \n" + " PMUXA.portId aremoteportid, PMUXZ.portId zremoteportid,\n"
                + " R3.belongTrailId, R3.nodeId, R3.confSt configurationstate,\n" + " PTRA.NEID neid,\n"
                + " asne.userlabel userlabel,\n" + " regexp_replace(PTRA.userLabel, '.*/(.*)','\\1') aendotport,\n"
                + " regexp_replace(PTRZ.userLabel, '.*/(.*)','\\1') zendotport,\n"
                + " regexp_replace(PMUXA.userLabel, '.*/(.*)','\\1') aendmuxport,\n"
                + " regexp_replace(PMUXZ.userLabel, '.*/(.*)','\\1') zendmuxport,\n"
                + " REPLACE(PTRA.nativename,'PTP:') aifindex,\n" + " REPLACE(PTRZ.nativename,'PTP:') zifindex,\n"
                + " ASONTRAIL.userLabel asonsncname, \n" + " E2ETRAIL.connectionId endtoendotntrailid, \n"
                + " E2ETRAIL.connectionName connectionname,\n" + " NPA.npaId npaid,\n" + " NPA.userLabel asonname\n"
                + " FROM ASON_THREER R3\n" + " inner join ason_ne asne on (R3.nodeid=asne.associatednodeid) \n"
                + " inner join ASON_PRT PTRA on (R3.aPortId=PTRA.portId AND  PTRA.portId in (:portIdValues))\n"
                + " inner join ASON_PRT PTRZ on (R3.zPortId=PTRZ.portId AND  PTRZ.portId in (:portIdValues))\n"
                + " inner join ASON_PRT PMUXA on (PTRA.portConnId=PMUXA.portConnId AND PMUXA.portId != PTRA.portId)\n"
                + " inner join ASON_PRT PMUXZ on (PTRZ.portConnId=PMUXZ.portConnId AND PMUXZ.portId != PTRZ.portId)\n"
                + " left join ASON_TRAIL ASONTRAIL on (R3.belongTrailId=ASONTRAIL.trailId) \n"
                + " left join ASON_CTRPLANE CTRPLANE on (PTRA.controlPlaneDomId=CTRPLANE.controlPlaneDomId)\n"
                + " left join ASON_NPA NPA on (CTRPLANE.npaId=NPA.npaId) \n"
                + " left join NETWORKCONNECTION E2ETRAIL on (ASONTRAIL.endToEndOtnTrailId=E2ETRAIL.connectionid)\n"

        ;
        
        final String implementedFilter = " PTRA.NATIVENAME IS NOT NULL AND PTRZ.NATIVENAME IS NOT NULL\n";

        String query = String.format("%s WHERE %s ", r3Query, implementedFilter);
        // The list is expanded into the IN clause for both ends. This query does not raise the row
        // limit, so the template's current limit applies.
        Map<String, Object> params = Collections.singletonMap("portIdValues", portIds);
        return getNamedJdbcTemplate().query(query,params, npa3RLinksMapper);

    }

    
    private RowMapper<WdmConnectionRouteInfo> wdmConnectionRouteInfoMapper = new RowMapper<WdmConnectionRouteInfo>()
    {
      
        @Override
        public WdmConnectionRouteInfo mapRow(ResultSet rs, int rownum) throws SQLException
        {
            
            WdmConnectionRouteInfo wdmConnectionRouteInfo = new WdmConnectionRouteInfo();
            try {
                wdmConnectionRouteInfo.setConnectionId(rs.getLong("odukid"));
                wdmConnectionRouteInfo.setUniqueReqId(rs.getString("uniqueid"));
                // The tunnel type is always 0 for rows from this mapper. It is not read from the
                // result set.
                wdmConnectionRouteInfo.setTunnelType(0);
                wdmConnectionRouteInfo.setConnectionname(rs.getString("oduklabel"));
                wdmConnectionRouteInfo.setProttype(rs.getLong("prottype"));
                wdmConnectionRouteInfo.setRestorationMode(rs.getInt("restorationMode"));
                wdmConnectionRouteInfo.setDefaultPriority(rs.getLong("defaultpriority"));
                wdmConnectionRouteInfo.setChannel(rs.getString("channel"));
                wdmConnectionRouteInfo.setFecType(rs.getString("fectype"));
                wdmConnectionRouteInfo.setChannelSpacing(rs.getInt("channelspacing"));
                wdmConnectionRouteInfo.setOchId(rs.getLong("ochid"));
                wdmConnectionRouteInfo.setOchUserLabel(rs.getString("ochlabel"));
                wdmConnectionRouteInfo.setaOchNeId(rs.getLong("aochneid"));
                wdmConnectionRouteInfo.setaOchport(rs.getString("aochportlabel"));
                wdmConnectionRouteInfo.setaEmlaid(rs.getString("aemlaid"));
                wdmConnectionRouteInfo.setA3r(rs.getInt("a3r"));
                // The computed value is used only when the column is null and aEmlaid splits into
                // exactly three parts. Otherwise aOchportifindex is left unset. A non-null column
                // value is copied as is.
                if(rs.getString("aochportifindex") == null) {
                    if (wdmConnectionRouteInfo.getaEmlaid() != null && !wdmConnectionRouteInfo.getaEmlaid().isEmpty()) {
                        String[] toks = wdmConnectionRouteInfo.getaEmlaid().split("/");
                        if (toks.length == 3) {
                            log.error("aochportifindex is null,  aEmlaid: {}" , wdmConnectionRouteInfo.getaEmlaid());
                            // Builds a fallback ifindex from the three numeric fields of aEmlaid:
                            // a leading 1, then each field and the 3R flag as two digits. For
                            // example aEmlaid "1/5/3" with a3r 0 gives "1"+"01"+"05"+"03"+"02" =
                            // "101050302", and with a nonzero a3r the last pair is "04". A field
                            // above 99 widens the result, because %02d only pads. A non-numeric
                            // field throws NumberFormatException, which the outer catch absorbs.
                            String ifindex = String.format("%d%02d%02d%02d%02d", 1, Integer.parseInt(toks[0]), Integer.parseInt(toks[1]),
                                    Integer.parseInt(toks[2]), wdmConnectionRouteInfo.getA3r() == 0 ? 2 : 4);
                            log.error("ODUk connId: {} setting computed value to aochportifindex : {} ", wdmConnectionRouteInfo.getConnectionId() , ifindex);
                            wdmConnectionRouteInfo.setaOchportifindex(ifindex);
                        }
                    }
                } else
                    wdmConnectionRouteInfo.setaOchportifindex(rs.getString("aochportifindex"));
                wdmConnectionRouteInfo.setzOchNeId(rs.getLong("zochneid"));
                wdmConnectionRouteInfo.setzOchport(rs.getString("zochportlabel"));
                wdmConnectionRouteInfo.setzEmlaid(rs.getString("zemlaid"));
                wdmConnectionRouteInfo.setZ3r(rs.getInt("z3r"));
                // This follows the same rule as the A end, using zEmlaid and the z3r flag for the
                // last two digits.
                if (rs.getString("zochportifindex") == null) {
                    if (wdmConnectionRouteInfo.getzEmlaid() != null && !wdmConnectionRouteInfo.getzEmlaid().isEmpty()) {
                        String[] toks = wdmConnectionRouteInfo.getzEmlaid().split("/");
                        if (toks.length == 3) {
                            log.error("zochportifindex is null,  zEmlaid: {}" , wdmConnectionRouteInfo.getzEmlaid());
                            String ifindex = String.format("%d%02d%02d%02d%02d", 1, Integer.parseInt(toks[0]), Integer.parseInt(toks[1]),
                                    Integer.parseInt(toks[2]), wdmConnectionRouteInfo.getZ3r() == 0 ? 2 : 4);
                            log.error("setting computed value to zochportifindex : {}" , ifindex);
                            wdmConnectionRouteInfo.setzOchportifindex(ifindex);
                        }
                    }
                } else
                    wdmConnectionRouteInfo.setzOchportifindex(rs.getString("zochportifindex"));
                wdmConnectionRouteInfo.setConnectid(rs.getLong("connectid"));
                wdmConnectionRouteInfo.setBand(rs.getInt("band"));
                wdmConnectionRouteInfo.setTeLinkId(rs.getLong("telinkid"));
                wdmConnectionRouteInfo.setTelinkLabel(rs.getString("telinklabel"));
                wdmConnectionRouteInfo.setaNeId(rs.getLong("aneid"));
                wdmConnectionRouteInfo.setaDatalinkId(rs.getLong("adatalinkid"));
                wdmConnectionRouteInfo.setaDatalinkport(rs.getString("aportlabel"));
                wdmConnectionRouteInfo.setzNeId(rs.getLong("zneid"));
                wdmConnectionRouteInfo.setzDatalinkId(rs.getLong("zdatalinkid"));
                wdmConnectionRouteInfo.setzDatalinkport(rs.getString("zportlabel"));
                wdmConnectionRouteInfo.setIncludeColor(rs.getLong("includecolornumeric"));
                wdmConnectionRouteInfo.setExcludeColor(rs.getLong("excludecolornumeric"));
                // get the value of ODUK owner neid
                wdmConnectionRouteInfo.setAodukneid(rs.getLong("aodukneid"));
            }
            catch(Exception e){
                // Any failure while mapping is logged, and the partly filled object is still
                // returned, so the caller gets a row whose fields after the failing one are unset.
                // The getLong here can itself throw SQLException, which then leaves mapRow.
                log.error("unable to create wdmConnectionRouteInfo for the connection : {}" , rs.getLong("odukid"));
                log.error("Getting Exception while fetching the connection " , e);
            }
            return wdmConnectionRouteInfo;
        }
        
     };

	
	
	
	private RowMapper<WdmConnectionRouteInfo> wdmAllConnectionRouteInfoMapper = new RowMapper<WdmConnectionRouteInfo>() {
		@Override
		public WdmConnectionRouteInfo mapRow(ResultSet rs, int rownum) throws SQLException {
			WdmConnectionRouteInfo wdmConnectionRouteInfo = new WdmConnectionRouteInfo();
			try {
				wdmConnectionRouteInfo.setConnectionId(rs.getLong("odukid"));
				wdmConnectionRouteInfo.setTunnelType(rs.getInt("tunneltype"));
				wdmConnectionRouteInfo.setUniqueReqId(rs.getString("uniqueid"));
				wdmConnectionRouteInfo.setConnectionname(rs.getString("oduklabel"));
				wdmConnectionRouteInfo.setProttype(rs.getLong("prottype"));
				wdmConnectionRouteInfo.setRestorationMode(rs.getInt("restorationMode"));
				wdmConnectionRouteInfo.setDefaultPriority(rs.getLong("defaultpriority"));
				wdmConnectionRouteInfo.setChannel(rs.getString("channel"));
				wdmConnectionRouteInfo.setFecType(rs.getString("fectype"));
				wdmConnectionRouteInfo.setProfileId(rs.getInt("profileid"));
				wdmConnectionRouteInfo.setChannelSpacing(rs.getInt("channelspacing"));
				wdmConnectionRouteInfo.setOchId(rs.getLong("ochid"));
				wdmConnectionRouteInfo.setOchUserLabel(rs.getString("ochlabel"));
				wdmConnectionRouteInfo.setaOchNeId(rs.getLong("aochneid"));
				wdmConnectionRouteInfo.setaOchport(rs.getString("aochportlabel"));
				wdmConnectionRouteInfo.setaEmlaid(rs.getString("aemlaid"));
				wdmConnectionRouteInfo.setA3r(rs.getInt("a3r"));
				// getLong returns 0 for SQL NULL, so the column is read as a string first to tell
				// "no cluster NE" apart from id 0 and leave the field unset.
				if (rs.getString("clusterAneid") != null ) {
					wdmConnectionRouteInfo.setClusterAneID(rs.getLong("clusterAneid"));
				}
				if (rs.getString("clusterZneid") != null ) {
					wdmConnectionRouteInfo.setClusterZneID(rs.getLong("clusterZneid"));
				}
				// Without an ifindex from the query, derive it from the three-part EML address
				if (rs.getString("aochportifindex") == null) {
					if (wdmConnectionRouteInfo.getaEmlaid() != null && !wdmConnectionRouteInfo.getaEmlaid().isEmpty()) {
						String[] toks = wdmConnectionRouteInfo.getaEmlaid().split("/");
						if (toks.length == 3) {
							log.error("aochportifindex is null,  aEmlaid: {}", wdmConnectionRouteInfo.getaEmlaid());
							// Fallback ifindex is a leading 1 followed by the three address parts
							// and a suffix, each padded to two digits. The suffix is 2 when the
							// port is not in 3R and 4 otherwise. For example, "3/14/5" with a3r 0
							// gives "103140502". A part above 99 widens its field and shifts the
							// layout, and a non-numeric part throws into the catch below.
							String ifindex = String.format("%d%02d%02d%02d%02d",1,
									Integer.parseInt(toks[0]),
									Integer.parseInt(toks[1]),
									Integer.parseInt(toks[2]),
									(wdmConnectionRouteInfo.getA3r() == 0) ? 2 : 4);
							log.error("ODUk connId: {} setting computed value to aochportifindex : {} ", wdmConnectionRouteInfo.getConnectionId(), ifindex);
							wdmConnectionRouteInfo.setaOchportifindex(ifindex);
						}
					}
				} else {
					wdmConnectionRouteInfo.setaOchportifindex(rs.getString("aochportifindex"));
				}
				wdmConnectionRouteInfo.setzOchNeId(rs.getLong("zochneid"));
				wdmConnectionRouteInfo.setzOchport(rs.getString("zochportlabel"));
				wdmConnectionRouteInfo.setzEmlaid(rs.getString("zemlaid"));
				wdmConnectionRouteInfo.setZ3r(rs.getInt("z3r"));
				if (rs.getString("zochportifindex") == null) {
					if (wdmConnectionRouteInfo.getzEmlaid() != null && !wdmConnectionRouteInfo.getzEmlaid().isEmpty()) {
						String[] toks = wdmConnectionRouteInfo.getzEmlaid().split("/");
						if (toks.length == 3) {
							log.error("zochportifindex is null,  zEmlaid: {}", wdmConnectionRouteInfo.getzEmlaid());
							String ifindex = String.format("%d%02d%02d%02d%02d",1,
									Integer.parseInt(toks[0]),
									Integer.parseInt(toks[1]),
									Integer.parseInt(toks[2]),
									(wdmConnectionRouteInfo.getZ3r() == 0) ? 2 : 4);
							log.error("setting computed value to zochportifindex : {}", ifindex);
							wdmConnectionRouteInfo.setzOchportifindex(ifindex);
						}
					}
				} else {
					wdmConnectionRouteInfo.setzOchportifindex(rs.getString("zochportifindex"));
				}
				wdmConnectionRouteInfo.setConnectid(rs.getLong("connectid"));
				wdmConnectionRouteInfo.setTeLinkId(rs.getLong("telinkid"));
				wdmConnectionRouteInfo.setTelinkLabel(rs.getString("telinklabel"));
				wdmConnectionRouteInfo.setBand(rs.getInt("band"));
				wdmConnectionRouteInfo.setaNeId(rs.getLong("aneid"));
				wdmConnectionRouteInfo.setaDatalinkId(rs.getLong("adatalinkid"));
				wdmConnectionRouteInfo.setaDatalinkport(rs.getString("aportlabel"));
				wdmConnectionRouteInfo.setzNeId(rs.getLong("zneid"));
				wdmConnectionRouteInfo.setzDatalinkId(rs.getLong("zdatalinkid"));
				wdmConnectionRouteInfo.setzDatalinkport(rs.getString("zportlabel"));
				wdmConnectionRouteInfo.setIncludeColor(rs.getLong("includecolornumeric"));
				wdmConnectionRouteInfo.setExcludeColor(rs.getLong("excludecolornumeric"));
				wdmConnectionRouteInfo.setAodukneid(rs.getLong("aodukneid"));
			} catch (Exception e) {
				log.error("unable to create wdmConnectionRouteInfo for the connection : {}" , rs.getLong("odukid"));
				log.error("Getting Exception while fetching the connection ", e);
			}
			return wdmConnectionRouteInfo;
		}
	};

	/**
	 * Loads the flex-grid tp parameters for the given port ids through the top_temp_num temp
	 * table. The ids must be inserted before the query runs, because the query's inner join on
	 * ttn.id is the only filter on tpid.
	 */
	public List<FlexGridParams> getFlexGridParams(Set<Integer> otnOtsPortIds) {
		List<Top_Temp_Num> tempList = convertToTopTempNum(otnOtsPortIds);
		insertIdsIntoTempTable(tempList);
		// Pivots one row per tp parameter into one row per port. Each max(decode(...)) picks the
		// value for one parameter code, and a code absent for a port yields NULL in that column.
		// The IN list must keep every code used in the select list, or that column is always NULL.
		final String flexQuery ="select nprneid,nename,tpid, portname,\n"
				+" max(decode(parametername,1411,networkparametervalue)) chnmonallowsoffgridout , \n"
				+" max(decode(parametername,1412,networkparametervalue)) chnmonallowsoffgridin  ,\n"
                +" max(decode(parametername,1413,networkparametervalue)) linewssisflexgrid  ,\n"
                +" max(decode(parametername,1351,networkparametervalue)) linegranularitymhz  ,\n"
                +" max(decode(parametername,1414,networkparametervalue)) linemin12500mhzslicesperxc  ,\n"
                +" max(decode(parametername,1415,networkparametervalue)) linemax12500mhzslicesperxc  ,\n"
                +" max(decode(parametername,1405,networkparametervalue)) cbandlowestfrequencyghzin  ,\n"
                +" max(decode(parametername,1406,networkparametervalue)) cbandhighestfrequencyghzin  \n"
                +" from (select asne.neid nprneid, asne.userlabel nename , tp.tpid tpid, \n"
                +"         tp.tpnativename portname, tpp.parametername ,tpp.networkparametervalue"
		  +"           from"
		  +"          top_temp_num ttn \n"
		  +"         inner join tpparameters tpp " 
		  + " on (ttn.id=tpp.tpid) \n"
		  + "         inner join tp on ((tpp.tpid =tp.tpid) and (tpp.parametername in "
		  + " (1351,1405,1406,1411,1412,"
			+ "          1413,1414,1415))) "
			+" \n          inner join ason_ne asne on (tp.neid = asne.wdmnodehandle)"
			+"          ) \n"
			+" group by nprneid,nename,tpid,portname";

		Map<String, Object> params = new HashMap<String, Object>();
		List<FlexGridParams> result = getNamedJdbcTemplate().query(flexQuery, params,
				flexGridParamsRowMapper);
		// Not reached if the query throws, so ids inserted above stay in the temp table.
		cleanupIdsFromTempTable();
		return result;
	}


	/**
	 * Builds the route query for terminated WDM tunnels. protType true selects unprotected tunnels
	 * and joins peer ports only through the OTSi ports. protType false selects end-to-end 1+1
	 * protected tunnels and adds the Z-side ODUk joins and the reliable-port lookups. A
	 * non-positive otnConnId returns every matching tunnel rather than one.
	 */
	public List<WdmConnectionRouteInfo> getWdmConnectionRouteInfoForTunnel(long otnConnId, boolean protType) {
		String connIdClause = "";
		// The id is concatenated into the SQL rather than bound. It is a long, so the text can
		// only hold digits and a sign.
		if (otnConnId > 0) {
			connIdClause = "AND oduk.endtoendotntrailid = " + otnConnId;
		}
		String joinForProtectionClause = "";
		String aochIfIndexClause = "";
		String zochIfIndexClause = "";
		// Each branch defines the aliases aprt and zprt that the shared select list needs in its
		// CASE and NVL expressions. Any branch added here must define both aliases.
		if (!protType) {
			joinForProtectionClause = 
				"inner join ASON_TPTRAN otsigOduktranZ on ((oduk.trailid=otsigOduktranZ.tranconnid)"
				+ " and (otsigOduktranZ.endtype=1)) " + "\r\n"
				+ "inner join ASON_TP otsigOdukTpZ on (otsigOduktranZ.tpid=otsigOdukTpZ.tpid)" + "\r\n"
				+ "inner join ASON_PRT otsigOdukPortZ on (otsigOdukTpZ.prtid=otsigOdukPortZ.invmuxprtid)" + "\r\n"
				+ "left join ason_prt relportA on relportA.portid = aochport.reliableprt" + "\r\n"
				+ "left join ason_prt aochprt on aochprt.portconnid = relportA.portconnid and aochprt.neid != relportA.neid"
				+ "\r\n"
				+ "left join ason_prt aSigPort on aSigPort.portid = otsigPortA.reliableprt" + "\r\n"
				+ "inner join ASON_PRT zochport on (ochTpz.prtid=zochport.portid)" + "\r\n"
				+ "left join ason_prt relportz on relportz.portid = zochport.reliableprt" + "\r\n"
				+ "left join ason_prt zochprt on zochprt.portconnid = relportz.portconnid and zochprt.neid != relportz.neid"
				+ "\r\n"
				+ "left join ason_prt zSigPort on zSigPort.portid = otsigPortZ.reliableprt" + "\r\n"
				+ "left join ason_prt aprt on aprt.portconnid = aSigPort.portconnid and aprt.neid !=aSigPort.neid"
				+ "\r\n"
				+ "left join ason_prt zprt on zprt.portconnid = zSigPort.portconnid and zprt.neid != zSigPort.neid " + "\n" 
				;
				// The Oracle decode yields aSigPort.neid only when aprt.neid is non-null, and NULL
				// otherwise. So a cluster NE is reported only when a peer port exists on another
				// NE.
				aochIfIndexClause = "decode(aprt.neid, null, aprt.neid, aSigPort.neid) clusterAneid,"
				+"NVL(aochprt.neid, aochport.neid) aochneid,"
				+"\r\n"
				+ "case when (aochport.involvedin3r = 1) then replace(aochport.nativename,'PTP:') else concat(replace(NVL2(aprt.neid, aSigPort.nativename, NVL( otsigPortA.nativename, otsigOdukPortA.nativename)), 'PTP:OCH-'), '02') end as aochportifindex, "
				+ "\n";
				zochIfIndexClause=" decode(zprt.neid, null, zprt.neid, zSigPort.neid) clusterZneid,NVL(zochprt.neid, zochport.neid) zochneid, \r\n"
				+ " case when (zochport.involvedin3r = 1) then replace(zochport.nativename,'PTP:') else concat(replace(NVL2(zprt.neid, zSigPort.nativename, NVL(otsigPortZ.nativename, otsigOdukPortZ.nativename)), 'PTP:OCH-'), '02') end as zochportifindex, "
				+ "\n";
		} else {
			joinForProtectionClause = 
				"left join ason_prt aprt on aprt.portconnid = otsigPortA.portconnid and aprt.neid !=otsigPortA.neid"
				+ "\r\n" 
				+ "left join ason_prt zprt on zprt.portconnid = otsigPortZ.portconnid and zprt.neid != otsigPortZ.neid "
				+ "\r\n";
			aochIfIndexClause = " aprt.neid clusterAneid, aochport.neid aochneid, "
				+ "case when (aochport.involvedin3r = 1) then replace(aochport.nativename,'PTP:') else concat(replace(NVL2(aprt.neid, aprt.nativename, otsigPortA.nativename), 'PTP:OCH-'), '02') end as aochportifindex, "
				+ "\n";
			zochIfIndexClause = " zprt.neid clusterZneid, zochport.neid zochneid, "
				+ "case when (zochport.involvedin3r = 1) then replace(zochport.nativename,'PTP:') else concat(replace(NVL2(zprt.neid, zprt.nativename, otsigPortZ.nativename), 'PTP:OCH-'), '02') end as zochportifindex, "
				+ "\n";
		}
		// DISTINCT plus the ORDER BY keep one row per combination in tunnel-then-OCh order. The
		// inner joins drop tunnels lacking a ProfileId parameter, a matching line-mode profile, or
		// either colour profile. The left join on connReqId leaves uniqueid NULL when that
		// parameter is absent.
		String unprotConnectionsQuery = "SELECT distinct oduk.trailid odukid, oduk.tunneltype tunneltype, CONNPARAM.connectionparametervalue uniqueid, oduk.userlabel oduklabel, oduk.defaultrerouting restorationMode, oduk.prottype, oduk.defaultpriority, och.trailid ochid , och.userlabel ochlabel, "
			+ "\n case when (aprt.neid is null ) then aochport.userlabel else aprt.userlabel "
			+ " end as aochportlabel, aochport.internalemlaid aemlaid, \n "
			+ aochIfIndexClause
			+ " aochport.involvedin3r a3r, \n"
			+ " case when (zprt.neid is null) then zochport.userlabel else zprt.userlabel end as zochportlabel, zochport.internalemlaid zemlaid,  \n"
			+ zochIfIndexClause
			+ " zochport.involvedin3r z3r, "
			+ "\n omslink.connectid, omslink.telinkid telinkid, omslink.userlabel telinklabel,"
			+ " omslink.portconnid, omslink.wdmbandident band, "
			+ "\n aport.neid aneid, aport.userlabel aportlabel, replace(aport.nativename,'PTP:') adatalinkid,"
			+ " \n zport.neid zneid, zport.userlabel zportlabel, replace(zport.nativename,'PTP:') zdatalinkid, "
			+ "\n prfl.fectype  as fectype, prfl.linemodeprofileid as profileid,"
			+ " \n omsochlc.wdmfrequency channel, "
			+ "\n case when aochport.width is null then 50 else aochport.width END channelspacing,"
			+ " \n asnclrInclude.COLORS AS includecolornumeric, " 
			+ "\n oduk.includeanycolorname AS includecolorlabel,"
			+ " \n asnclrExclude.COLORS AS excludecolornumeric, " 
			+ "\n oduk.excludeanycolorname AS excludecolorlabel, "
			+ "\n NVL(aprt.neid,otsigOdukPortA.neid) aodukneid \n"
			+ " FROM ASON_TRAIL oduk"
			+ " \n inner join ASON_LC otuoduklc on (oduk.trailid=otuoduklc.belongtrailid)"
			+ " \n inner join ASON_TRAIL och on (otuoduklc.trailid=och.trailid)"
			+ " \n inner join ASON_LC omsochlc on (och.trailid=omsochlc.belongtrailid)"
			+ " \n inner join ASON_CONNEC omslink on (omsochlc.trailid=omslink.associatedtrailid)"
			+ " \n inner join ASON_PRTCON prtconn on (omslink.portconnid=prtconn.portconnid)"
			+ " \n inner join ASON_PRT aport on (prtconn.aportid=aport.portid)"
			+ " \n inner join ASON_PRT zport on (prtconn.zportid=zport.portid)"
			+ " \n inner join ASON_TPTRAN ochtranA on ((och.trailid=ochtranA.tranconnid) and (ochtranA.endtype=0))"
			+ " \n inner join ASON_TPTRAN ochtranZ on ((och.trailid=ochtranZ.tranconnid) and (ochtranZ.endtype=1))"
			+ " \n inner join ASON_TPTRAN otsigtranA on ((och.trailid=otsigtranA.tranconnid) and (otsigtranA.endtype=0))"
			+ " \n inner join ASON_TPTRAN otsigtranZ on ((och.trailid=otsigtranZ.tranconnid) and (otsigtranZ.endtype=1))"
			+ " \n inner join ASON_TP otsigTpA on (otsigtranA.tpid=otsigTpA.tpid)"
			+ " \n inner join ASON_TP otsigTpZ on (otsigtranZ.tpid=otsigTpZ.tpid)"
			+ " \n inner join ASON_PRT otsigPortA on (otsigTpA.prtid=otsigPortA.invmuxprtid)"
			+ " \n inner join ASON_PRT otsigPortZ on (otsigTpZ.prtid=otsigPortZ.invmuxprtid)" 
			+ " \n inner join ASON_TP ochTpA on (ochtranA.tpid=ochTpA.tpid)"
			+ " \n inner join ASON_TP ochTpZ on (ochtranZ.tpid=ochTpZ.tpid)"
			+ " \n inner join ASON_PRT aochport on (ochTpA.prtid=aochport.portid)"
			+ " \n inner join ASON_PRT zochport on (ochTpz.prtid=zochport.portid)" + 
			" \n inner join ASON_TPTRAN otsigOduktranA on ((oduk.trailid=otsigOduktranA.tranconnid) and (otsigOduktranA.endtype=0))" + 
			" \n inner join ASON_TP otsigOdukTpA on (otsigOduktranA.tpid=otsigOdukTpA.tpid)" + 
			" \n inner join ASON_PRT otsigOdukPortA on (otsigOdukTpA.prtid=otsigOdukPortA.invmuxprtid)" 	
			+ " \n" +joinForProtectionClause 
			+" left join CONNECTIONPARAMETERS CONNPARAM on (oduk.endToEndOtnTrailId = CONNPARAM.connectionid and CONNPARAM.connectionparametername='connReqId') " 
			+"\n inner join CONNECTIONPARAMETERS cp on cp.connectionid = oduk.endToEndOtnTrailId and cp.connectionparametername = 'ProfileId' "
			+ "\n inner join line_mode_profiles prfl on prfl.linemodeprofileid = cp.connectionparametervalue"
			+ " \n inner join ason_colorprofile asnclrInclude on asnclrInclude.colorstring = oduk.includeanycolorstring"
			+ " \n inner join ason_colorprofile asnclrExclude on asnclrExclude.colorstring = oduk.excludeanycolorstring " 
			+ "\n WHERE  " 
			+" \n oduk.trailusage= :trailusage " 
			+" \n AND oduk.transportntw= :transportntw "
			+" \n AND oduk.transptechnology= :transptechnology  " 
			+" \n AND oduk.tunneltype = :tunneltype"	
			+" \n AND oduk.confst - 1 != :confst"
			+" \n AND oduk.prottype = :prottype \n" 
			+ connIdClause
			+ " ORDER BY oduk.trailid,och.trailid ";

		Map<String, Object> params = new HashMap<String, Object>();
		// The enum ordinals are bound, so the column encoding must match the declaration order of
		// these enums.
		params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
		params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
		params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
		params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal());
		params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());				
		// Despite the name, protType true filters for not-protected tunnels and false filters for
		// 1+1 end-to-end protection.
		if (protType)
			params.put("prottype", ProtectionPathType.ProtectionPathType_notProtected.ordinal());
		else
			params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
		
		// The row cap is applied to the shared JdbcTemplate and restored afterwards. If the query
		// throws, the restore is skipped and the 300000 cap stays on the template. Other callers
		// sharing the template can also observe the raised cap while the query runs.
		int existingMaxRow = getJdbcTemplate().getMaxRows();
		getJdbcTemplate().setMaxRows(maxRows);
		List<WdmConnectionRouteInfo> wdmConnectionRouteInfo = getNamedJdbcTemplate().query(unprotConnectionsQuery,
			params, wdmAllConnectionRouteInfoMapper);
		getJdbcTemplate().setMaxRows(existingMaxRow);
		return wdmConnectionRouteInfo;

	}

	   
    /**
     * Returns the route rows for non-tunnel trails followed by the rows from
     * getWdmConnectionRouteInfoForTunnel, in one list. A true protType selects trails stored as
     * not protected; false selects end-to-end 1+1 protected trails.
     */
    public List<WdmConnectionRouteInfo> getWdmConnectionRouteInfo(long otnConnId, boolean protType)
	{
    	// An otnConnId of zero or less leaves this clause empty, so the query covers every
    	// matching connection rather than a single one.
    	String connIdClause = "";
        if(otnConnId > 0) {
        	connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
        }
        // The result aliases (odukid, ochid, aochportifindex, fectype, channelspacing and so on)
        // must match the column names read by wdmConnectionRouteInfoMapper. The ORDER BY keeps the
        // rows of one ODUk trail and its OCH trail next to each other. Each inner join drops any
        // trail that lacks that link, port, termination point or color profile, so a partly
        // modelled trail returns no rows at all.
        String unprotConnectionsQuery =
        						"SELECT distinct oduk.trailid odukid, oduk.tunneltype tunneltype, NVL(CONNPARAM.connectionparametervalue, CONNREQASSOC.connreqid) uniqueid, oduk.userlabel oduklabel, \n" +
						         " oduk.defaultrerouting restorationMode, oduk.prottype, oduk.defaultpriority, och.trailid ochid , och.userlabel ochlabel, \n"	+
						         " aochport.neid aochneid,aochport.userlabel aochportlabel, aochport.internalemlaid aemlaid, \n " + 
						         " case when (oduk.tunneltype = 0) then replace(nvl(aochport.nativename, aodukport.nativename),'PTP:') else concat(replace(nvl(aochport.nativename, aodukport.nativename), 'PTP:OCH-'), '02') end as aochportifindex, aochport.involvedin3r a3r, \n"	+ 
						         " zochport.neid zochneid,zochport.userlabel zochportlabel, zochport.internalemlaid zemlaid,  \n" +
						         " case when (oduk.tunneltype = 0) then replace(nvl(zochport.nativename,zodukport.nativename),'PTP:') else concat(replace(nvl(zochport.nativename,zodukport.nativename), 'PTP:OCH-'), '02') end as zochportifindex, zochport.involvedin3r z3r, \n"	+  
						         " omslink.connectid, omslink.telinkid telinkid, omslink.userlabel telinklabel, omslink.portconnid, \t" +
						         "omslink.wdmbandident band, \n"+
						         " aport.neid aneid, aport.userlabel aportlabel, replace(aport.nativename,'PTP:') adatalinkid, \n" +
						         " zport.neid zneid, zport.userlabel zportlabel, replace(zport.nativename,'PTP:') zdatalinkid, \n" + 
						         " NVL(tpp1.NETWORKPARAMETERVALUE, tpp2.NETWORKPARAMETERVALUE) as fectype,  \n" +
						         " aochport.nominalfrequency channel, \n"+
						         " SUBSTR(BASE_NETWORKCONNECTION.SPECTRUMWIDTH,1,2) AS channelspacing, \n"+
						         " asnclrInclude.COLORS AS includecolornumeric, \n"+
						         " oduk.includeanycolorname AS includecolorlabel, \n"+
						         " asnclrExclude.COLORS AS excludecolornumeric, \n"+
						         " oduk.excludeanycolorname AS excludecolorlabel, \n"+
						         " aodukport.neid aodukneid \n"+
						         " FROM ASON_TRAIL oduk \n"+
						         " inner join ASON_LC otuoduklc on (oduk.trailid=otuoduklc.belongtrailid) \n"+  
	         						" inner join ASON_LC ochotulc on (otuoduklc.trailid=ochotulc.belongtrailid) \n"+
	         						" inner join ASON_TRAIL och on (ochotulc.trailid=och.trailid) \n"+  
	                                 " inner join ASON_LC omsochlc on (och.trailid=omsochlc.belongtrailid) \n"+
	                                 " inner join ASON_CONNEC omslink on (omsochlc.trailid=omslink.associatedtrailid) \n"+  
	                                 " inner join ASON_PRTCON prtconn on (omslink.portconnid=prtconn.portconnid) \n"+  
	                                 " inner join ASON_PRT aport on (prtconn.aportid=aport.portid) \n"+  
	                                 " inner join ASON_PRT zport on (prtconn.zportid=zport.portid) \n"+  
	                                 " inner join ASON_TPTRAN ochtranA on ((och.trailid=ochtranA.tranconnid) and (ochtranA.endtype=0)) \n"+  
	                                 " inner join ASON_TPTRAN ochtranZ on ((och.trailid=ochtranZ.tranconnid) and (ochtranZ.endtype=1)) \n"+  
	                                 " inner join ASON_TPTRAN oduktranA on ((oduk.trailid=oduktranA.tranconnid) and (oduktranA.endtype=0)) \n"+  
	                                 " inner join ASON_TPTRAN oduktranZ on ((oduk.trailid=oduktranZ.tranconnid) and (oduktranZ.endtype=1)) \n"+  
	                                 " inner join ASON_TP ochTpA on (ochtranA.tpid=ochTpA.tpid) \n"+  
	                                 " inner join ASON_TP ochTpZ on (ochtranZ.tpid=ochTpZ.tpid) \n"+  
	                                 " inner join ASON_TP odukTpA on (oduktranA.tpid=odukTpA.tpid) \n"+  
	                                 " inner join ASON_TP odukTpZ on (oduktranZ.tpid=odukTpZ.tpid) \n"+  
	                                 " inner join ASON_PRT aochport on (ochTpA.prtid=aochport.portid) \n"+  
	                                 " inner join ASON_PRT zochport on (ochTpz.prtid=zochport.portid) \n"+  
	                                 " inner join ASON_PRT aodukport on (odukTpA.prtid=aodukport.portid) \n"+  
	                                 " inner join ASON_PRT zodukport on (odukTpz.prtid=zodukport.portid) \n"+  
	                                 " left join OTNCONNREQASSOC CONNREQASSOC on (oduk.endToEndOtnTrailId=CONNREQASSOC.otnconnid) \n"+
	                                 " inner join BASE_NETWORKCONNECTION bnc on bnc.CONNECTIONID = oduk.ENDTOENDOTNTRAILID \n"+
	                                 " inner join BASE_NETWORKCONNECTION on bnc.NCGROUPID=BASE_NETWORKCONNECTION.NCGROUPID AND BASE_NETWORKCONNECTION.CONNECTIONCATEGORY=10 \n"+
	                                 " inner join NCCOMPONENT ncc on ncc.CONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID AND ncc.NCCOMPONENTTYPE=1 \n"+
	                                 " inner join TP tp on tp.tpid = ncc.SRCTPID \n" +
			         " left join TPPARAMETERS tpp1 on tpp1.tpid = tp.ptpid and tpp1.PARAMETERNAME = 421 \n" +
			         " inner  join TP tp1 on (nvl(tp1.ptpid,tp1.tpid) = nvl(tp.ptpid,tp.tpid) and tp1.tpprimaryrate = decode(tp.tpprimaryrate, 232, 234, tp1.tpprimaryrate)) \n" +
			         " left join TPPARAMETERS tpp2 on (tpp2.TPID = tp1.TPID AND tpp2.PARAMETERNAME=421) \n" +     
			         " left join CONNECTIONPARAMETERS CONNPARAM on (oduk.endToEndOtnTrailId = CONNPARAM.connectionid and CONNPARAM.connectionparametername='connReqId') \n"+
			         " inner join ason_colorprofile asnclrInclude on asnclrInclude.colorstring = oduk.includeanycolorstring \n"+
			         " inner join ason_colorprofile asnclrExclude on asnclrExclude.colorstring = oduk.excludeanycolorstring \n"+	         
						         " WHERE   \n"+
						         " oduk.trailusage= :trailusage \n"+
						         " AND oduk.transportntw= :transportntw \n"+
						         " AND oduk.transptechnology= :transptechnology  \n"+
				         		 " AND oduk.confst - 1 != :confst \n"+
				         		 " AND oduk.prottype = :prottype \n"
								  + connIdClause
								 + " ORDER BY oduk.trailid,och.trailid ";
        // Logged in full because connIdClause is built into the text rather than bound as a
        // parameter.
        log.debug("unprotConnectionsQuery: {}", unprotConnectionsQuery);
		
        Map<String, Object> params = new HashMap<String, Object>();
        // Each filter binds the enum's ordinal, so the stored column values depend on the declared
        // order of these enum constants.
        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
        // The SQL compares confst - 1 with this ordinal, so the stored state is one higher than
        // the ordinal, and trails in the allocated state are excluded.
        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
        // The two branches bind different protection types to the same :prottype parameter.
        // Nothing else in the query changes between them.
        if (protType) {
        	params.put("prottype", ProtectionPathType.ProtectionPathType_notProtected.ordinal());
        }
        else {
        	params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
        }
        
 // The row limit is set on the shared JdbcTemplate, so the previous value is saved here and put
 // back once both queries have run.
 int existingMaxRow = getJdbcTemplate().getMaxRows();
        
 // Set maxRows limit
        getJdbcTemplate().setMaxRows(maxRows);
        
 // This assumes the named template uses the same JdbcTemplate, since that is the only way the
 // limit set above reaches this query.
 List<WdmConnectionRouteInfo> wdmConnectionRouteInfoL = getNamedJdbcTemplate().query(unprotConnectionsQuery, params,  wdmConnectionRouteInfoMapper); 
 // The tunnel query runs before the limit is restored, so it is also capped at maxRows.
 List<WdmConnectionRouteInfo> wdmConnectionRouteInfoLTunnel = getWdmConnectionRouteInfoForTunnel(otnConnId, protType);    
        // The tunnel rows are added to the list returned by the first query, so that list must be
        // modifiable.
        wdmConnectionRouteInfoL.addAll(wdmConnectionRouteInfoLTunnel);
        
 getJdbcTemplate().setMaxRows(existingMaxRow);
        
 return wdmConnectionRouteInfoL;		
    }

    
    /**
     * Reads only the trailid and portid aliases, which both port queries must select under exactly
     * those names.
     */
    private RowMapper <ConnectionPortInfo> connectionPortsMapper 
    = new RowMapper<ConnectionPortInfo> () {
    	@Override
        public ConnectionPortInfo mapRow(ResultSet rs, int rownum) throws SQLException {
            ConnectionPortInfo connectionPortinfo = new ConnectionPortInfo();
            connectionPortinfo.setConnId(rs.getLong("trailid"));
            connectionPortinfo.setPortId(rs.getLong("portid"));
            return connectionPortinfo;
    	}
    };


	/**
	 * Walks the termination points of terminated-tunnel 1+1 protected trails through an Oracle
	 * hierarchical query. It starts from each trail's A-end termination point (endtype 0) and
	 * returns each distinct pair of trail and port.
	 */
	public List<ConnectionPortInfo> getProtConnectionPortInfoForTunnel(long otnConnId, boolean workingSeg)
	{
    	// Inside one cross-connect or link connection, the walk follows only TPs whose role is 7
    	// or the segment's own role: 5 for working and 10 for protecting. A null role counts as
    	// the segment's own role because of the nvl default.
    	String tpRoleClause;
    	String connIdClause = "";
    	if(workingSeg) {
    	    tpRoleClause = "((prior tranconnid=tranconnid) and (nvl(tprole,5) in (7,5)))";	
    	}	
    	else {
    		tpRoleClause = "((prior tranconnid=tranconnid) and (nvl(tprole,10) in (7,10)))";
    	}    
			    	
        if(otnConnId > 0) {
        	connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
        }
      
        // The second CONNECT BY branch jumps between rows that share a TP but have different end
        // types, which moves the walk from one connection to the next one. NOCYCLE stops the walk
        // from looping when the chain leads back to a TP it has already visited. The trail filter
        // appears twice, in the candidate rows and in START WITH, so connIdClause must be added to
        // both places.
        String trailPhysicalPrtsQuery = 
				 "select distinct odukprts.trailid , odukprts.portid \n" +
				 " from \n (select level, tpt.*, prt.portid, prt.userlabel, Sys_Connect_By_Path(tpt.tpid, '/') \n" +
				 " from \n ( \n" +
				 " select trailid, trailuserlabel, tpid, tranconnid, endtype, tprole \n" +
				 " from \n ( \n" +
				 " select oduk.trailid, oduk.userlabel trailuserlabel \n" +
				 " from \n" +
				 " ason_trail oduk \n" +
				 " where \n"+
				 " oduk.trailusage= :trailusage \n"+
				 " AND oduk.transportntw= :transportntw \n"+
				 " AND oduk.transptechnology= :transptechnology  \n"+
				 " AND oduk.tunneltype = :tunneltype \n" +
				 " AND oduk.confst - 1 != :confst \n"+
				 " AND oduk.prottype = :prottype \n"
				 + connIdClause + " ) protectedOduks, \n"+
				 " ason_tptran tptran \n" +
				 " where  \n" +
				 " tranconnid in  \n"+
				 " ((select connintopid from ason_cointo cointo where (nvl(neid,0)>0) and belongtrailid=protectedOduks.trailid) \n" +
				 " UNION \n" +
				 "  (select lcid from ason_lc lc where belongtrailid=protectedOduks.trailid) \n" +
				 " ) \n" +
				 " )tpt \n" +
				 " inner join ason_tp tp on (tpt.tpid=tp.tpid) \n" +
				 " inner join ason_prt prt on (tp.Prtid = prt.portid) \n" +
				 " start with tpt.tpid in ( \n" +
				 " select oduktran.tpid \n" +
				 " from \n" +
				 " ason_trail oduk \n" +
				 " inner join ason_tptran oduktran on ((oduk.trailid=oduktran.tranconnid) and (oduktran.endtype=0)) \n" +
				 " where \n"+
				 " oduk.trailusage= :trailusage \n"+
				 " AND oduk.transportntw= :transportntw \n"+
				 " AND oduk.transptechnology= :transptechnology  \n"+
				 " AND oduk.tunneltype = :tunneltype \n" +
				 " AND oduk.confst - 1 != :confst \n"+
				 " AND oduk.prottype = :prottype \n"
				 + connIdClause + " ) \n" +
				 " connect by Nocycle ( \n"+
				 tpRoleClause+
				 " or ( \n" +
				 " (prior tpt.tpid=tpt.tpid)  \n" +
				 " and ( prior nvl(endtype,-1) != nvl(endtype,-1)) \n" +
				 " ) \n" +
				 " ) \n" +
				 " ) odukprts  ";
		
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
        // The walk covers only terminated tunnels. getProtConnectionPortInfo covers trails whose
        // tunnel type is not applicable.
        params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal());
        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
        params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
       
        return getNamedJdbcTemplate().query(trailPhysicalPrtsQuery, params,  connectionPortsMapper);	
	}


     
	 /**
	  * Returns the ports of either the working or the protecting segment. It combines the
	  * non-tunnel rows found through int-to connections with the tunnel rows from
	  * getProtConnectionPortInfoForTunnel.
	  */
	 public List<ConnectionPortInfo> getProtConnectionPortInfo(long otnConnId, boolean workingSeg)
	 {
		 String connIdClause = "";
		 
		 String tpRoleClause;
		 if(workingSeg) {
			    // A working port is either role 5 on spare 0 or role 10 on spare 1. The protecting
			    // clause swaps the spare numbers.
			    tpRoleClause = "and ((tptran.tprole=5 and cointo.sparenum=0) or (tptran.tprole=10 and cointo.sparenum=1))";	
		 }	
		 else {
			    tpRoleClause = "and ((tptran.tprole=5 and cointo.sparenum=1) or (tptran.tprole=10 and cointo.sparenum=0))";
		 }		 
		
/*      For an OCH-10 connection, working segment can be of two types:
 *      1. One end TPs had int-to TPs with TPRole=5 and the other end TPs had int-to TPs with TPRole=10
 *          In this case, spareNum zero int-to-TP of one end will be inter connected with spareNum one int-to-TP.
 *          In this case, connection port of working segment of the connection
 *          can be identified by having either TPRole 5 -SpareNum zero or TPRole 10 - spareNum one int-to-TPs. 
 *      2. One end TPs had int-to TPs with TPRole=5 and the other end TPs had int-to TPs with TPRole=5
 *          In this case, spareNum zero int-to-TP of one end will interconnected with spareNum one int-to-TP.
 *          Similarly spareNum one int-to-TP of one end will be interconnected with spareNum zero int-to-TP.
 *          In this case the working segment connectivity port can be found by having either of the two int-to-TPs.
 *      Above both the cases have been taken care of in the condition at the end of the where clause. 
 */	
		 if(otnConnId > 0) {
			 connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
	        }
		 
		 // No DISTINCT is used, so a port reached through several int-to TPs appears once for each
		 // of them. The nvl(neid,0) > 0 test drops int-to connections that have no network
		 // element.
		 String trailPhysicalPrtsQuery = 
		        "select oduk.trailid, prt.portid \n"+
			    " from ason_trail oduk \n"+
			    " inner join ason_cointo cointo on ((nvl(cointo.neid,0)>0) and cointo.belongtrailid = oduk.trailid) \n"+
			    " inner join ason_tptran tptran on (tptran.tranconnid = cointo.connintopid) \n"+
			    " inner join ason_tp tp on tp.tpid=tptran.tpid \n"+
			    " inner join ason_prt prt on prt.portid = tp.prtid \n"+
			    " where \n"+
			    " oduk.trailusage= :trailusage \n"+
			    " and oduk.transportntw= :transportntw \n"+
			    " and oduk.transptechnology= :transptechnology \n"+
			    " and oduk.tunneltype = :tunneltype \n" +
			    " and oduk.confst-1 != :confst \n"+
			    " and oduk.prottype= :prottype \n"+
			    tpRoleClause+  
			    connIdClause;
         
		 Map<String, Object> params = new HashMap<String, Object>();
	        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
	        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
	        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
	        params.put("tunneltype", TunnelType.TunnelType_notApplicable.ordinal());
	        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
	        params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
	       
         // This query runs under whatever row limit the shared JdbcTemplate already has, because
         // maxRows is not applied here.
         List<ConnectionPortInfo> ConnectionPortsL = getNamedJdbcTemplate().query(trailPhysicalPrtsQuery, params,  connectionPortsMapper);
         List<ConnectionPortInfo> ConnectionPortsTunnelL = getProtConnectionPortInfoForTunnel(otnConnId, workingSeg);
         // The tunnel rows are appended to the list returned by the query, so that list must be
         // modifiable.
         ConnectionPortsL.addAll(ConnectionPortsTunnelL);
         
         return ConnectionPortsL;
	 }

    
	 
	    /**
	     * Reads the odukid, ochid, aportid and zportid aliases, which both server-port queries
	     * must select.
	     */
	    private RowMapper <WdmInfraConnServerPhysicalPortInfo> connServerPhysicalPortsMapper 
		    = new RowMapper<WdmInfraConnServerPhysicalPortInfo> () {
		    	@Override
		        public WdmInfraConnServerPhysicalPortInfo mapRow(ResultSet rs, int rownum) throws SQLException {
		    		WdmInfraConnServerPhysicalPortInfo connServerPortinfo = new WdmInfraConnServerPhysicalPortInfo();
		    		connServerPortinfo.setConnectionId(rs.getLong("odukid"));
		    		connServerPortinfo.setServerConnId(rs.getLong("ochid"));
		    		connServerPortinfo.setaPortId(rs.getLong("aportid"));
		    		connServerPortinfo.setzPortId(rs.getLong("zportid"));
		            return connServerPortinfo;
		    	}
		    };

	 
	
    /**
     * For terminated tunnels, the OCH trail is found with a single LC hop below the ODUk trail.
     * The non-tunnel query needs two hops, going through the OTU level.
     */
    public List<WdmInfraConnServerPhysicalPortInfo> getConnServerPortsInfoForTunnel(long otnConnId)
	{    
    	String connIdClause = "";
        if(otnConnId > 0) {
        	connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
        }
		
        // The ORDER BY sits inside the derived table, so the outer select does not promise any row
        // order.
        String connServerPrtsQuery = 
        "select odukid, ochid, aportid, zportid \n"+		
		" from \n (select oduk.trailid odukid, oduk.prottype, och.trailid ochid , och.userlabel ochlabel, \n" + 
		" aport.neid, aport.portid aportid, aport.userlabel aportlabel, \n" +
		" zport.neid,zport.portid zportid, zport.userlabel zportlabel \n" + 
		
        " from \n" +
        " ason_trail oduk \n" +      
        " inner join ason_lc otuoduklc on (oduk.trailid=otuoduklc.belongtrailid) \n" + 
        " inner join ason_trail och on (otuoduklc.trailid=och.trailid) \n" +   
        " inner join ason_tptran ochtranA on ((och.trailid=ochtranA.tranconnid) and (ochtranA.endtype=0)) \n" + 
        " inner join ason_tptran ochtranZ on ((och.trailid=ochtranZ.tranconnid) and (ochtranZ.endtype=1)) \n" +
        " inner join ason_tp ochTpA on (ochtranA.tpid=ochTpA.tpid) \n" +        
        " inner join ason_tp ochTpZ on (ochtranZ.tpid=ochTpZ.tpid) \n" +         
        " inner join ason_prt aport on (ochTpA.prtid=aport.portid) \n" +         
        " inner join ason_prt zport on (ochTpZ.prtid=zport.portid) \n" +
        " where \n"+
        " oduk.trailusage= :trailusage  \n"+
        " and oduk.transportntw= :transportntw  \n"+
        " and oduk.transptechnology= :transptechnology \n"+
        " and oduk.tunneltype = :tunneltype  \n" +
        " and oduk.confst-1 != :confst \n"+
        " and oduk.prottype= :prottype \n"+
        connIdClause +
        " order by \n"+
        " oduk.trailid,och.trailid ) ";
        
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
        params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal());
        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
        params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
       
        return getNamedJdbcTemplate().query(connServerPrtsQuery, params, connServerPhysicalPortsMapper);	
	}

   
	 /**
	  * Returns the A and Z OCH ports of each non-tunnel 1+1 protected ODUk trail, followed by the
	  * terminated-tunnel rows.
	  */
	 public List<WdmInfraConnServerPhysicalPortInfo> getConnServerPortsInfo(long otnConnId)
	 {  
		 
		 String connIdClause = "";
	        if(otnConnId > 0) {
	        	connIdClause = "AND oduk.endtoendotntrailid = "+otnConnId;
	        }
			
	        String connServerPrtsQuery = 
	        "select odukid, ochid, aportid, zportid \n"+		
			" from \n (select oduk.trailid odukid, oduk.prottype, och.trailid ochid , och.userlabel ochlabel, \n" + 
			" aport.neid, aport.portid aportid, aport.userlabel aportlabel, \n" +
			" zport.neid,zport.portid zportid, zport.userlabel zportlabel \n" + 
			
	        " from \n" +
	        " ason_trail oduk \n" +      
	        " inner join ason_lc otuoduklc on (oduk.trailid=otuoduklc.belongtrailid) \n" + 
	        " inner join ason_lc ochotulc on (otuoduklc.trailid=ochotulc.belongtrailid) \n" +
	        " inner join ason_trail och on (ochotulc.trailid=och.trailid) \n" +   
	        " inner join ason_tptran ochtranA on ((och.trailid=ochtranA.tranconnid) and (ochtranA.endtype=0)) \n" + 
	        " inner join ason_tptran ochtranZ on ((och.trailid=ochtranZ.tranconnid) and (ochtranZ.endtype=1)) \n" +
	        " inner join ason_tp ochTpA on (ochtranA.tpid=ochTpA.tpid) \n" +        
	        " inner join ason_tp ochTpZ on (ochtranZ.tpid=ochTpZ.tpid) \n" +         
	        " inner join ason_prt aport on (ochTpA.prtid=aport.portid) \n" +         
	        " inner join ason_prt zport on (ochTpZ.prtid=zport.portid) \n" +
	        " where \n"+
	        " oduk.trailusage= :trailusage  \n"+
	        " and oduk.transportntw= :transportntw  \n"+
	        " and oduk.transptechnology= :transptechnology \n"+
	        " and oduk.tunneltype = :tunneltype  \n" +
	        " and oduk.confst-1 != :confst \n"+
	        " and oduk.prottype= :prottype \n"+
	        connIdClause +
	        " order by \n"+
	        " oduk.trailid,och.trailid ) ";
	        
	        
	        Map<String, Object> params = new HashMap<String, Object>();
	        params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
	        params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
	        params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
	        params.put("tunneltype", TunnelType.TunnelType_notApplicable.ordinal());
	        params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());	
	        params.put("prottype", ProtectionPathType.ProtectionPathType_sh1Plus1EToEProt.ordinal());
	        
 // The limit is saved and set around both queries, so the tunnel query is also capped at maxRows.
 // The previous value is restored before the tunnel rows are appended.
 int existingMaxRow = getJdbcTemplate().getMaxRows();
        
 // Set maxRows limit
        getJdbcTemplate().setMaxRows(maxRows);
        
 List<WdmInfraConnServerPhysicalPortInfo> connServerPortsL = getNamedJdbcTemplate().query(connServerPrtsQuery, params, connServerPhysicalPortsMapper);
	        List<WdmInfraConnServerPhysicalPortInfo> connServerPortsLTunnel = getConnServerPortsInfoForTunnel(otnConnId);
	        
 getJdbcTemplate().setMaxRows(existingMaxRow);
	        
 // The tunnel rows are appended to the list returned by the query, so that list must be
 // modifiable.
 connServerPortsL.addAll(connServerPortsLTunnel);
	        
 return connServerPortsL;	
	 }


    /** get list of unused ctps available for eg ne, ptp & layerrate */
    public Set<String> getUnusedCtpsForEnebyPtpandLayerRate(String eneName, String ptpName, String layerRateName) {
        // The result is CTPs of the PTP at the given rate minus those used by any NC component as
        // source or sink, plus every ODUPOOL CTP of that PTP, which stays listed even when in use.
        // MINUS and UNION share one precedence level and run left to right, so reordering the
        // three blocks changes the result.
        String query = " select ctp.nbinterfacename \n"
                + " from tp ctp \n join ason_ne n on n.userlabel = :eneName and ctp.tptype=1 and ctp.Neid=n.wdmnodehandle \n"
                + " join tp ptp on ctp.ptpid = ptp.tpid and ptp.tpnativename=:ptpName and ptp.tptype=0 and upper(ctp.effectiverate)=:layerRateName \n"
                + " MINUS \n"
                + " select ctp.nbinterfacename \n"
                + " from tp ctp \n join ason_ne n on n.userlabel = :eneName and ctp.tptype=1 and ctp.Neid=n.wdmnodehandle \n"
                + " join tp ptp on ctp.ptpid = ptp.tpid and ptp.tpnativename=:ptpName and ptp.tptype=0 and upper(ctp.effectiverate)=:layerRateName \n"
                + " join nccomponent nc on nc.srctpid = ctp.tpid or nc.sinktpid = ctp.tpid \n"
                + " UNION \n"
                + " select ctp.nbinterfacename \n from tp ctp \n join ason_ne n on n.userlabel = :eneName and ctp.tptype=1 and ctp.Neid=n.wdmnodehandle and ctp.tpnativename like 'ODUPOOL%' \n"
                + " join tp ptp on ctp.ptpid = ptp.tpid and ptp.tpnativename=:ptpName and ptp.tptype=0 and upper(ctp.effectiverate)=:layerRateName ";
        Map<String, String> input = new HashMap<>();
        input.put("eneName", eneName);
        input.put("ptpName", ptpName);
        // The query compares against upper(ctp.effectiverate), so the rate must be upper-cased
        // here to match; a null layerRateName throws here.
        input.put("layerRateName", layerRateName.toUpperCase());
        List<String> ctpNamesList = getNamedJdbcTemplate().queryForList(query, input, String.class);
        // MINUS and UNION already remove duplicates; the set only changes the return type, and its
        // iteration order is not the query order.
        return new HashSet<>(ctpNamesList);
    }


    //------------------ UUIDS -------------------------------------------

    public List<NPTUuid> getAggrNodeEndpointUUIDs() throws Exception {
        log.debug("getAggrNodeEndpointUUIDs Entered : ");
        // The map is empty; the query has no parameters and the named template needs a parameter
        // source.
        Map<String, List<String>> input = new HashMap<>();
        // Each row is one UUIDIDENTIFIER with all its UUIDs joined by commas. Ordering the LISTAGG
        // by the grouping column leaves the UUID order within a group unspecified; a long list can
        // exceed the LISTAGG length limit and fail the query.
        String query = " SELECT UUIDIDENTIFIER,  (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_AGGR_NODE_EDGE_POINT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of aggrNode endpoint uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getServiceInterfacePointsUUIDs() throws Exception {
        log.debug("getServiceInterfacePointsUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_SERVICE_INTERFACE_POINT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of service interface point uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getConnectionEndPointsUUIDs() {
        log.debug("getConnectionEndPointsUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( \n ORDER BY UUIDIDENTIFIER)) UUIDS " +
                        " FROM TAPI_CONNECTION_ENDPOINT_UUID_FDN_MAPPER \n WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of connection endpoint uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getNodeEdgePointsUUIDs() {
        log.debug("getNodeEdgePointsUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_NODE_EDGE_POINT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of node edge point uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getLowerConnectionUUIDs() {
        log.debug("getLowerConnectionUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( \n ORDER BY UUIDIDENTIFIER)) UUIDS" +
                        " FROM TAPI_LOWERCONNECTION_UUID_FDN_MAPPER \n WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of lower connection uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getConnectionUUIDs() {
        log.debug("getConnectionUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_CONNECTION_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of connection uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getConnectivityServiceUUIDs() {
        log.debug("getConnectivityServiceUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_CONNECTIVITY_SERVICE_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of connectivity service uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getLinkUUIDs() {
        log.debug("getLinkUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_LINK_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of link uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getNodeUUIDs() {
        log.debug("getNodeUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_NODE_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of node uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getTopologyUUIDs() {
        log.debug("getTopologyUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_TOPOLOGY_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of topology uuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getDeviceUUIDs() {
        log.debug("getDeviceUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_DEVICE_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of DeviceUUID records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getEquipmentUUIDs() {
        log.debug("getEquipmentUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_EQUIPMENT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of equipmentUuid records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getEquipmentHolderUUIDs() {
        log.debug("getEquipmentHolderUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_EQUIPMENT_HOLDER_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of equipment holder records : {}", uuidList.size());
        return uuidList;
    }


    public List<NPTUuid> getAccessPortUUIDs() {
        log.debug("getAccessPortUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_ACCESS_PORT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of Access Ports records : {}", uuidList.size());
        return uuidList;
    }


    public List<Long> getAsonNEIdListfromNodeIds(List<Long> nodeIdList) throws Exception {

        log.debug("nodeIdList={}", nodeIdList);
        List<Long> neIdList = null;

        // A null or empty list means no node filter: every NEID in ASON_NE_VIEW is returned.
        if (CollectionUtils.isEmpty(nodeIdList)) {
            String query = "select NE.NEID from ASON_NE_VIEW NE";
            neIdList = getNamedJdbcTemplate().queryForList(query, new HashMap<>(), Long.class);
        } else {
            Set<Long> uniqueIdSet = new HashSet<>(nodeIdList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            // The join below reads TOP_TEMP_NUM, so the ids must be inserted before the query and
            // cleaned up after it, on the same connection and transaction for the temporary table
            // to be visible.
            insertIdsIntoTempTable(tempList);

            // The outer distinct removes duplicates when several ason_ne rows share one NEID.
            String query = "select distinct NEID from (select NE.NEID from ASON_NE_VIEW NE "
                    + "join ason_ne node on (NODE.NEID=NE.NEID) "
                    +"join TOP_TEMP_NUM TTN on (NODE.WDMNODEHANDLE = TTN.ID)) ";

            neIdList = getNamedJdbcTemplate().queryForList(query, new HashMap<>(), Long.class);

            // If the query throws, this cleanup is skipped and the exception propagates to the
            // caller.
            cleanupIdsFromTempTable();
        }

        log.debug("neIdList={}", neIdList);
        return neIdList;
    }


    public List<Long> getNADFilteredNodeIds(List<Long> nodeIdList) {
        log.debug("nodeIdList={}", nodeIdList);
        List<Long> neIdList = null;
        try {
            // Unlike getAsonNEIdListfromNodeIds, only null means unfiltered; an empty list goes
            // through the temp table and yields no ids.
            if (nodeIdList == null) {
                String query = "select HANDLE from NODE_NAD_VIEW";
                neIdList = getNamedJdbcTemplate().queryForList(query, new HashMap<>(), Long.class);
            } else {
                // Deduplicating first keeps repeated ids from being inserted into the temp table
                // twice.
                Set<Long> uniqueIdSet = new HashSet<>(nodeIdList);
                List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
                insertIdsIntoTempTable(tempList);
                String query = "select NNV.HANDLE from NODE_NAD_VIEW NNV "
                        + "join TOP_TEMP_NUM TTN on (NNV.HANDLE = TTN.ID)";
                neIdList = getNamedJdbcTemplate().queryForList(query, new HashMap<>(), Long.class);

                cleanupIdsFromTempTable();
            }
        } catch (Exception e) {
            log.error("unable to get nad scoped Node ids", e);
        }

        log.debug("filtered nodeIdList={}", neIdList);
        return neIdList == null ? Collections.emptyList() : neIdList;
    }


    public void setNADContext(final String userId) {

        jdbcTemplate.execute(new ConnectionCallback<Boolean>() {
            @Override
            public Boolean doInConnection(Connection connection) throws SQLException, DataAccessException {
                // Only set the client id when the connection does not already carry this user
                String existingClientInfo = connection.getClientInfo("OCSID.CLIENTID");
                log.trace("existing jdbc Template clientinfo ::{}", existingClientInfo);
                if (existingClientInfo == null || !existingClientInfo.equals(userId)) {

                    // OCSID.CLIENTID is the Oracle client identifier property; the NAD views used
                    // above may depend on it being set for the current user.
                    connection.setClientInfo("OCSID.CLIENTID", userId);
                    log.trace("now set jdbc Template clientinfo ::{}", userId);
                }
                return true;
            }
        });
    }


    public List<OlcStateObject> getOLCStateOfObjects(String objectType) {
        log.debug("getOLCStateOfObjects objectType : {}", objectType);
        String filterCond = "";
        Map<String, String> input = new HashMap<>();
        // A null or blank objectType means no type filter; otherwise the type is compared
        // case-insensitively, so upper-casing here must match UPPER in the SQL.
        if (objectType != null && !objectType.trim().isEmpty()) {
            filterCond = "AND UPPER(OLC.OBJECTTYPE) = :objectType"; // Filter Condition
            input.put("objectType", objectType.toUpperCase());
        }

        String query = "SELECT OLCSTATEID,OBJECTTYPE,OBJECTID,OLCSTATE,USERLABEL,TARGETPAGEURL,TARGETDATAURL,ADDITIONALINFO,FDN,DATEADDED " +
                        "FROM OLCSTATE OLC WHERE OBJECTTYPE not like 'physicalLink' " + filterCond;
        log.debug("olctateObjects query : {}", query);
        List<OlcStateObject> olctateObjects = getNamedJdbcTemplate().query(query, input, olctateObjectMapper);
        log.debug("olctateObjects size : {}", olctateObjects.size());
        return olctateObjects;
    }


    public List<Long> getVirtualserverAssociatedConnectrionids(List<Long> connIds) {
        // The named parameter is expanded into one bind placeholder per list element, so an empty
        // or null list gives an invalid IN clause and large lists may exceed the database limit on
        // IN-list size.
        String sql = " select distinct v.associatedconnectionid from virtualserverassoc v \n where v.serverconnectionid in (:connIds )";
        Map<String, Object> input = new HashMap<>();
        input.put("connIds", connIds);
        return getNamedJdbcTemplate().queryForList(sql, input, Long.class);
    }


    public List<Long> getConnectionIds() {
        // Becomes the LIKE pattern "dsr%", excluding layer rate names starting with lower-case
        // "dsr".
        String unSupportLayerRatePatterns = "dsr";
        // This is a regular expression, not a glob: "ODU*" matches "OD" followed by zero or more
        // "U", unanchored, so any rate containing "OD" or "OTSIGTunnel" passes.
        String supportServerRateListPatterns = "OTSIGTunnel|ODU*";
        String sql = "select distinct nc.connectionid \n"
                + "from networkconnection nc \n"
                + "inner join lcavailsum l on (nc.connectionid=l.serverid) \n"
                + "inner join layerratemap m on (l.lcrate=m.layerratevalue) \n"
                + "left join virtualserverassoc vs on (nc.connectionid = vs.associatedconnectionid) \n"
                + "left join networkconnection ncServer on (ncServer.connectionid = vs.serverconnectionid) \n"
                + "where regexp_like(nc.effectiverate,:supportServerRateListPatterns) \n"
                + "and (regexp_like(ncServer.effectiverate,:supportServerRateListPatterns) OR ncServer.effectiverate is null) \n"
                + "and m.layerratename not like :unSupportLayerRatePatterns and nc.connectiontype in (0,3,4)";
        Map<String, Object> input = new HashMap<>();
        input.put("unSupportLayerRatePatterns", unSupportLayerRatePatterns + "%");
        input.put("supportServerRateListPatterns", supportServerRateListPatterns);
        log.debug("getConnectionIds query: {}", sql);
        return getNamedJdbcTemplate().queryForList(sql, input, Long.class);
    }

	
	
    /**
     * Runs the capacity query over the ids currently in TOP_TEMP_NUM, so the temp table must be
     * filled first. A null serverRate adds no filter and returns every matching server.
     */
    public List<CapacityObject> getCapacityOfThenetwork(String serverRate) {
    	String filterCondition = "";
    	Map<String, Object> params = new HashMap<>();
		if (serverRate != null) {
			// Commas become regex alternation and the text is uppercased to match
			// upper(effectiverate). For example "odu4,otsigtunnel" becomes "ODU4|OTSIGTUNNEL".
			serverRate = serverRate.replace(",", "|").toUpperCase();
			log.debug("serverRate: {} ", serverRate);
			params.put("serverRate", serverRate);
			// ODU4 is tested before OTSIGTUNNEL, so a filter naming both takes this branch. That
			// branch drops rows whose virtual server rate is OTSIGTUNNEL.
			if (serverRate.contains("ODU4")) {
				filterCondition = " where (regexp_like(upper(nc.effectiverate),:serverRate"
						+ ") AND (ncServer.effectiverate is null OR NOT regexp_like(upper(ncServer.effectiverate),'OTSIGTUNNEL')))";
			} else if (serverRate.contains("OTSIGTUNNEL")) {
				// For tunnels, a row also matches when its virtual server connection carries the
				// rate.
				filterCondition = " where (regexp_like(upper(nc.effectiverate),:serverRate"
						+ ") OR regexp_like(upper(ncServer.effectiverate),:serverRate))";
			} else {
				filterCondition = " where regexp_like(upper(nc.effectiverate),:serverRate)";
			}
		}
		// The ids to evaluate are read from TOP_TEMP_NUM, filled by the caller
		String query = 
        		"with preflist as ( "
        		+ "\nselect 'odu0' as layer, 1 as preference from dual UNION \n select 'odu5g',2 from dual UNION \n select 'odu2',3 from dual UNION \n select 'odu2e',4 from dual UNION \n select 'odu3',5 from dual UNION \n select 'odu3e2',6 from dual UNION \n select 'odutc',7 from dual UNION \n select 'odu4',8 from dual  \n), "
        		+ "\npreflist_payLoadType22 as ( "
        		+ "\nselect 'odu0' as layer, 2 as preference from dual UNION \n select 'odu5g',1 from dual UNION \n select 'odu2',3 from dual UNION \n select 'odu2e',4 from dual UNION \n select 'odu3',5 from dual UNION \n select 'odu3e2',6 from dual UNION \n select 'odutc',7 from dual UNION \n select 'odu4',8 from dual  \n), "
        		+ "\nserverlcs as ( "
        		+ "\nselect l.serverid, 'S' type, l.lcrate, "
        		+ "\n(case when m.layerratename like 'oduc%' then 'otuc' \n when m.layerratename like 'oduc1%' then 'otuc1' \n when m.layerratename like 'oduc2%' then 'otuc2' \n when m.layerratename like 'oduc3%' then 'otuc3' \n when m.layerratename like 'oduc4%' then 'otuc4' \n when m.layerratename like 'oduc5%' then 'otuc5' \n when m.layerratename like 'oduc6%' then 'otuc6' \n when m.layerratename like 'oduc7%' then 'otuc7' \n when m.layerratename like 'oduc8%' then 'otuc8' \n when m.layerratename like 'odutc1%' then 'otutc1' \n when m.layerratename like 'odutc4%' then 'otutc4' \n when m.layerratename like 'odutc8%' then 'otutc8' \n else 'otu4' end ) otutype "
        		+ "\n from \n lcavailsum l \n join layerratemap m on ( l.lcrate = m.layerratevalue) \n UNION "
        		+ "\n select l.serverid,'VS' type,vsl.lcrate, \n 'na' otutype "
        		+ "\n from \n lcavailsum l "
        		+ "\n inner join virtualserverassoc vs on (l.serverid=vs.serverconnectionid) "
        		+ "\n inner join lcavailsum vsl on (vs.associatedconnectionid=vsl.serverid) "
        		+ "\n ), "
        		+ "\n lcresult as ( "
        		+ "\n select l.serverid,l.type, "
        		+ "\n min(\n case when nc.payloadtype =22 then nvl(p1.preference, 10)"
        		+ "\n else nvl(p.preference, 10) end"
        		+ "\n) minpref, "
        		+ "\n min(\n case when nc.payloadtype =22 then nvl(p1.preference ||  p1.layer, m.layerratename)"
        		+ "\n else nvl(p.preference ||  p.layer, m.layerratename) end"
        		+ "\n) minlayer, \n l.otutype otutype "
        		+ "\n from \n serverlcs l "
        		+ "\n inner join TOP_TEMP_NUM ttn on (ttn.id = l.serverid) "
        		+ "\n inner join layerratemap m on (l.lcrate=m.layerratevalue) "
        		+ "\n left join Networkconnection  nc on (ttn.id = nc.connectionid) and  nc.payloadtype =22 "
        		+ "\n left join preflist p on (m.layerratename=p.layer) "
        		+ "\n left join preflist_payLoadType22 p1 on (m.layerratename=p1.layer) "
        		+ "\n group by l.serverid,l.type,l.otutype \n having min(nvl(p.preference, 10))>0 "
        		+ "\n ), "
        		+ "\n capacityDescription as ( "
        		+ "\n select 'ODU0' as layername,'1.25' as capacityrate from dual UNION "
        		+ "\n select 'ODU1','2.5' from dual UNION "
        		+ "\n select 'ODU2','10' from dual UNION "
        		+ "\n select 'ODU2E','10' from dual UNION \n select 'ODU3','40' from dual UNION "
        		+ "\n select 'ODU4','100' from dual  UNION "
        		+ "\n select 'ODUC1','100' from dual UNION "
        		+ "\n select 'ODUC2','200' from dual UNION "
        		+ "\n select 'ODUC3','300' from dual UNION "
        		+ "\n select 'ODUC4','400' from dual UNION "
        		+ "\n select 'ODUC5','500' from dual UNION "
        		+ "\n select 'ODUC6','600' from dual UNION "
        		+ "\n select 'ODUC7','700' from dual UNION "
        		+ "\n select 'ODUC8','800' from dual UNION "
        		+ "\n select 'ODUTC1','100' from dual UNION "
        		+ "\n select 'ODUTC4','400' from dual UNION "
        		+ "\n select 'ODUTC8','800' from dual  "
        		+ "\n ) "
        		+ "\n select DISTINCT \n (case when r.serverid = v.associatedconnectionid then v.serverconnectionid "
        		+ "\n else r.serverid end ) serverid, "
        		+ "\n (case when r.serverid = v.associatedconnectionid then  ncServer.connectionname "
        		+ "\n else  nc.connectionname end ) serverUserLabel, "
        		+ "\n (nvl(lmp.payloadrate,cd.capacityrate)*nvl(cv.noofcarrier,1)) serverBitRateCapacity, "
        		+ "\n lc.lcrate lcRate, "
        		+ "\n m.layerratename layerrateName, \n lc.numavailable available, "
        		+ "\n lc.endunit totalNum, "
        		+ "\n (lc.endunit-lc.numavailable) used, "
        		+ "\n v.serverlcunit OTUPosition "
        		+ "\n from networkconnection nc \n join lcavailsum lc on lc.serverid=nc.connectionid and lc.lcrate <> 111  "
        		+ "\n join lcresult r on r.serverid=lc.serverid "
        		+ "\n join layerratemap m on m.layerratename=substr(minlayer,INSTR(minlayer, 'o', 1),(length(minlayer)+1)-INSTR(minlayer, 'o', 1)) and lc.lcrate=m.layerratevalue "
        		+ "\n join CPARAMS_VIEW cv on cv.connectionid = nc.connectionid "
        		+ "\n left join capacityDescription cd on (nc.effectiverate=cd.layername) "
        		+ "\n left join connectionparameters cp on cp.connectionid = nc.connectionid and cp.connectionparametername = 'iProfileId' "
        		+ "\n left join LINE_MODE_PROFILES lmp on lmp.iprofileid = cp.connectionparametervalue "
        		+ "\n left join virtualserverassoc v on (r.serverid = v.associatedconnectionid) "
        		+ "\n left join networkconnection ncServer on (ncServer.connectionid = v.serverconnectionid) \n"
        		+filterCondition;
        // lcresult keeps, per server, the lowest preference layer. Connections with payload type
        // 22 use the second list, where odu5g ranks ahead of odu0. Layers missing from both lists
        // get preference 10. minlayer glues the preference digit to the layer name, for example
        // "3odu2". The final join cuts from the first 'o' to get "odu2" back. Unlisted layers keep
        // their bare name, which sorts after any digit-prefixed name. Capacity is the line-mode
        // payload rate, or else the description rate, times the carrier count (default 1); for
        // example ODUC4 gives 400*1 = 400. used = endunit - numavailable, for example 10 - 4 = 6.
        // Rows reached through a virtual server association are reported under the server
        // connection's id and name.
        log.debug("getCapacityOfThenetwork query: = {} ", query);
        return getNamedJdbcTemplate().query(query, params, capacityObjectMapper);
    }

	
	/**
	 * A null connIds evaluates every connection from getConnectionIds(). Otherwise the given ids
	 * plus their virtual server associated ids are used.
	 */
	public List<CapacityObject> generateCapacityOfTheNetwork(String serverRate, List<Long> connIds) {

		List<Long> connectionIds = null ;
		if(connIds != null) {
			List<Long> vsIds = getVirtualserverAssociatedConnectrionids(connIds);
			log.debug("vsIds : {}",vsIds);
			// This appends to the caller's list, so the caller sees the added ids afterwards.
			connIds.addAll(vsIds);
			connectionIds = connIds;
		}  else {
			connectionIds = getConnectionIds();
		}

		// Duplicates are removed before the insert, because an id can come back both directly and
		// through a virtual server association.
		Set<Long> uniqueIdSet = new HashSet<Long>(connectionIds);

		List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

		// Order matters: fill the temp table, run the query that joins it, then clear it, so later
		// runs start from an empty table.
		insertIdsIntoTempTable(tempList);
		
		List<CapacityObject> capacityObjectList = getCapacityOfThenetwork(serverRate);

		cleanupIdsFromTempTable();

		return capacityObjectList;
	}



	/**
	 * A non-null list is fetched in one call without chunking. A null list means all NEs that have
	 * FTPs, fetched chunk by chunk.
	 */
	public List<NPTFtp> getFTPsChunked(List<Long> neIdList) throws Exception {
		log.debug("neIdList in getFTPsChunked: {}", neIdList);
		List<NPTFtp> allFTPList = new ArrayList<>();

		if (neIdList != null) {
			// An empty list still goes to getFtps as given.
			return getFtps(neIdList);
		} 
		// Get all NEs with their FTP count, largest first
		String query=  "select tp.neid neid, count(tp.tpid) tpids from tp \n" + 
				"join ason_ne asne on ( asne.wdmnodehandle = tp.neid ) \n" + 
				"where tp.tptype = 2 \n" + 
				"group by tp.neid order by tpids desc";
		log.debug("getFTPsChunked : query - {} ",query);

		List<NeIdsChunk> testList = null;
		List<List<Long>> chuckedNeList = null;
		try {
			testList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), neIdsChunkRowMapper);

			// Chunks are built from the per-NE FTP counts, so that no single getFtps call covers
			// too many FTPs.
			chuckedNeList = getTheChunkedNeList(testList, "FTPFlow");
		} catch (Exception e) {
			log.error("Exception while getting the chuncked NE list", e);
			// Any failure here is rethrown, so chuckedNeList is never null past this block.
			throw new Exception("Exception while getting the chuncked NE list");
		}

		log.debug("getFTPsChunked : chuckedNeList {}", chuckedNeList);
		log.debug("getFTPsChunked : chuckedNeList size: {}", chuckedNeList.size());

		Long start = System.currentTimeMillis();

		for (List<Long> neList : chuckedNeList) {
			allFTPList.addAll(getFtps(neList));
		}

		log.debug("Total Elapsed time taken to execute the getFTPs : {}", System.currentTimeMillis() - start);
		log.debug("allFTPList size : {}", allFTPList.size());

		return allFTPList;
	}

	
	
	/**
	 * otnConnId must not be null, because the comparison unboxes it. A value of 0 or less adds no
	 * trail filter and returns all trails.
	 */
	public List<WdmConnectionCurrentRouteInfo> getWdmConnectionCurrentRouteInfo(Long otnConnId) {
		String connIdClause = "";
		if (otnConnId > 0)
			connIdClause = "AND oduk.endtoendotntrailid = " + otnConnId;

		String currRouteInfoQuery = 
				"select distinct oduk.trailid odukid, oduk.userlabel oduklabel , CONNREQASSOC.connreqid uniqueid, \n" + 
						"oduk.tunneltype tunneltype, snc.routingst routingst, cr.sequenceno sequenceno, cr.legtype legtype, \n" + 
						"asonconnec.portconnid portconnid, aport.neid aneid,  replace(nvl(prt.nativename, aodukport.nativename), 'PTP:') AochIfindex, \n" + 
						"aport.userlabel aportlabel, replace(aport.nativename, 'PTP:') adatalinkid, \n" + 
						"asonconnec.telinkid telinkid, asonconnec.userlabel telinklabel, asonconnec.phyconntype phyconntype,\n" + 
						"zport.neid zneid, replace(nvl(prt.nativename, zodukport.nativename), 'PTP:') ZochIfindex, \n" + 
						"zport.userlabel zportlabel, replace(zport.nativename, 'PTP:') zdatalinkid, \n" + 
						"cr.wdmfrequency wdmfrequency, \n" + 
						"NVL(tpp1.NETWORKPARAMETERVALUE, tpp2.NETWORKPARAMETERVALUE) as  fectype, \n" + 
						"SUBSTR(BASE_NETWORKCONNECTION.SPECTRUMWIDTH,1,2) AS channelspacing \n"+
						"from ason_trail oduk \n" + 
						"inner join ason_snc snc on snc.belongtrailid = oduk.trailid \n" + 
						"inner join ason_current_route cr on cr.trailid = oduk.trailid \n" + 
						"inner join ason_connec asonconnec on asonconnec.connectid = cr.connectid \n" + 
						"left join ason_prt prt on (prt.portconnid = asonconnec.portconnid and cr.slotwidth is null ) \n" +
						"inner join ASON_PRTCON prtconn on (asonconnec.portconnid=prtconn.portconnid)\n" +
						"inner join ASON_PRT aport on (prtconn.aportid=aport.portid) \n"+
						"inner join ASON_PRT zport on (prtconn.zportid=zport.portid) \n" +
						"inner join ASON_TPTRAN oduktranA on ((oduk.trailid=oduktranA.tranconnid) and (oduktranA.endtype=0)) \n" + 
						"inner join ASON_TPTRAN oduktranZ on ((oduk.trailid=oduktranZ.tranconnid) and (oduktranZ.endtype=1)) \n" + 
						"inner join ASON_TP odukTpA on (oduktranA.tpid=odukTpA.tpid) \n" + 
						"inner join ASON_TP odukTpZ on (oduktranZ.tpid=odukTpZ.tpid) \n" + 
						"inner join ASON_PRT aodukport on (odukTpA.prtid=aodukport.portid) \n" + 
						"inner join ASON_PRT zodukport on (odukTpz.prtid=zodukport.portid) \n" + 
						"left join OTNCONNREQASSOC CONNREQASSOC on (oduk.endToEndOtnTrailId=CONNREQASSOC.otnconnid) \n"+
						"inner join BASE_NETWORKCONNECTION bnc on bnc.CONNECTIONID = oduk.ENDTOENDOTNTRAILID \n" +
						"inner join BASE_NETWORKCONNECTION on bnc.NCGROUPID=BASE_NETWORKCONNECTION.NCGROUPID AND BASE_NETWORKCONNECTION.CONNECTIONCATEGORY=10 \n" +
						"inner join NCCOMPONENT ncc on ncc.CONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID AND ncc.NCCOMPONENTTYPE=1 \n" +
						"inner join TP tp on tp.tpid = ncc.SRCTPID \n"+
						"left join TPPARAMETERS tpp1 on tpp1.tpid = tp.ptpid and tpp1.PARAMETERNAME = 421 \n"+
						"inner  join TP tp1 on (nvl(tp1.ptpid,tp1.tpid) = nvl(tp.ptpid,tp.tpid) and tp1.tpprimaryrate = decode(tp.tpprimaryrate, 232, 234, tp1.tpprimaryrate)) \n"+
						"left join TPPARAMETERS tpp2 on (tpp2.TPID = tp1.TPID AND tpp2.PARAMETERNAME=421) \n"+
						"where \n" + 
						"oduk.trailusage= :trailusage \n" + 
						"AND oduk.transportntw= :transportntw \n" + 
						"AND oduk.transptechnology= :transptechnology \n" + 
						"AND oduk.tunneltype = :tunneltype \n" + 
						"AND oduk.confst - 1 != :confst \n" + 
						"AND prt.ifgroup is null \n"
						+ connIdClause
						+ "ORDER BY oduk.trailid, cr.sequenceno"
						;

		// Parameters are bound as enum ordinals, so reordering those enum constants changes what
		// the queries match.
		Map<String, Object> params = new HashMap<>();
		params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
		params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
		params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
		params.put("tunneltype", TunnelType.TunnelType_notApplicable.ordinal());
		// The query compares confst - 1 with this ordinal, so the stored confst runs one above the
		// ordinal.
		params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());
		// routingst is not referenced in the query text.
		params.put("routingst", RoutingSt.RoutingSt_rerouted.ordinal());

		// Raise the row limit for these queries and restore it afterwards
		final int existingMaxRow = getJdbcTemplate().getMaxRows();
		// This is the shared JdbcTemplate's limit. The tunnel query below raises and restores it
		// on its own, so both queries run with up to maxRows rows.
		getJdbcTemplate().setMaxRows(maxRows);
		List<WdmConnectionCurrentRouteInfo> wdmConnectionCurrentRouteInfo = getNamedJdbcTemplate().query(currRouteInfoQuery, params, wdmConnectionCurrentRouteInfoMapper);
		// Always passes 0L, so tunnel routes are not narrowed to otnConnId.
		List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfoForTunnel = getWdmConnectionCurrentRouteInfoForTunnel(0L);
		// The limit is restored before the merge, leaving the template as it was found when both
		// queries return.
		getJdbcTemplate().setMaxRows(existingMaxRow);
		wdmConnectionCurrentRouteInfo.addAll(wdmCurrentRouteInfoForTunnel);
		return wdmConnectionCurrentRouteInfo;
	}

	
	
	/**
	 * Same shape of result as the non-tunnel route query, but for trails with tunnel type
	 * terminated. The OCh indices come from the OTSiG ports. Channel spacing defaults to 50 when
	 * the port has no width.
	 */
	private List<WdmConnectionCurrentRouteInfo> getWdmConnectionCurrentRouteInfoForTunnel(Long otnConnId) {
		String connIdClause = "";
		if (otnConnId > 0)
			connIdClause = "AND oduk.endtoendotntrailid = " + otnConnId;
		
		String currRouteInfoQuery =
				"select distinct oduk.trailid odukid, oduk.userlabel oduklabel, CONNPARAM.connectionparametervalue uniqueid, \n" + 
				"oduk.tunneltype tunneltype, snc.routingst routingst, cr.sequenceno sequenceno, cr.legtype legtype, " + 
				" asonconnec.portconnid portconnid, \n" + 
				"aport.neid aneid, case when (aprt.neid is not null ) then concat(replace(aprt.nativename, 'PTP:OCH-'), '02') \n" + 
				"else nvl(replace(prt.nativename, 'PTP:'), concat(replace(otsigPortA.nativename, 'PTP:OCH-'), '02')) end as AochIfindex, \n" + 
						"aport.userlabel aportlabel,  case when asonconnec.telinkid is null then null "
						+ "else replace(aport.nativename, 'PTP:') end as adatalinkid, \n" + 
						"asonconnec.telinkid telinkid, asonconnec.userlabel telinklabel, asonconnec.phyconntype phyconntype,\n" + 
						"zport.neid zneid, case when (zprt.neid is not null ) then  concat(replace(zprt.nativename, 'PTP:OCH-'), '02') \n" + 
						"else nvl(replace(prt.nativename, 'PTP:') , concat(replace(otsigPortZ.nativename, 'PTP:OCH-'), '02')) end as ZochIfindex, \n" + 
						"zport.userlabel zportlabel,  case when asonconnec.telinkid is null then null "
						+ "else replace(zport.nativename, 'PTP:') end as zdatalinkid, \n" + 
						"cr.wdmfrequency wdmfrequency, prfl.fectype as fectype, "
						+ "\ncase when otsigPortA.width is null then 50 else otsigPortA.width END as channelspacing \n" 
						+ "from ason_trail oduk \n" + 
						"inner join ason_snc snc on snc.belongtrailid = oduk.trailid \n" + 
						"inner join ason_current_route cr on cr.trailid = oduk.trailid \n" + 
						"inner join ason_connec asonconnec on asonconnec.connectid = cr.connectid \n" + 
						"left join ason_prt prt on (prt.portconnid = asonconnec.portconnid and cr.slotwidth is null ) \n" +
						"inner join ASON_PRTCON prtconn on (asonconnec.portconnid=prtconn.portconnid) \n" +
						"inner join ASON_TPTRAN otsigtranA on ((oduk.trailid=otsigtranA.tranconnid) and (otsigtranA.endtype=0)) \n" + 
						"inner join ASON_TP otsigTpA on (otsigtranA.tpid=otsigTpA.tpid) \n" + 
						"inner join ASON_PRT otsigPortA on (otsigTpA.prtid=otsigPortA.invmuxprtid) \n" + 
						"inner join ASON_TPTRAN otsigtranZ on ((oduk.trailid=otsigtranZ.tranconnid) and (otsigtranZ.endtype=1)) \n" + 
						"inner join ASON_TP otsigTpZ on (otsigtranZ.tpid=otsigTpZ.tpid) \n" + 
						"inner join ASON_PRT otsigPortZ on (otsigTpZ.prtid=otsigPortZ.invmuxprtid) \n" + 
						"inner join ASON_PRT aport on (prtconn.aportid=aport.portid)  \n" +
						"inner join ASON_PRT zport on (prtconn.zportid=zport.portid) \n" + 
						"left join ason_prt aprt on aprt.portconnid = otsigPortA.portconnid and aprt.neid !=otsigPortA.neid \n" + 
						"left join ason_prt zprt on zprt.portconnid = otsigPortZ.portconnid and zprt.neid != otsigPortZ.neid \n" +
						"left join CONNECTIONPARAMETERS CONNPARAM on (oduk.endToEndOtnTrailId = CONNPARAM.connectionid and CONNPARAM.connectionparametername='connReqId') \n" + 
						"inner join CONNECTIONPARAMETERS cp on cp.connectionid = oduk.endToEndOtnTrailId and cp.connectionparametername = 'ProfileId' \n" +
						"inner join line_mode_profiles prfl on prfl.linemodeprofileid = cp.connectionparametervalue \n" +
						"where \n" + 
						"oduk.trailusage= :trailusage \n" + 
						"AND oduk.transportntw= :transportntw \n" + 
						"AND oduk.transptechnology= :transptechnology \n" + 
						"AND oduk.tunneltype = :tunneltype \n" + 
						"AND oduk.confst - 1 != :confst \n" + 
						"AND prt.ifgroup is null \n"
						+ connIdClause
						+ "ORDER BY oduk.trailid, cr.sequenceno"
						;

		Map<String, Object> params = new HashMap<>();
		params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
		params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal());
		params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
		// This is the only binding that differs from the non-tunnel query: terminated instead of
		// notApplicable.
		params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal());
		params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());
		params.put("routingst", RoutingSt.RoutingSt_rerouted.ordinal());

		final int existingMaxRow = getJdbcTemplate().getMaxRows();
		// Raised again here so the limit also holds when this method runs within the caller's
		// raised window.
		getJdbcTemplate().setMaxRows(maxRows);
		List<WdmConnectionCurrentRouteInfo> wdmConnectionCurrentRouteInfo = getNamedJdbcTemplate().query(currRouteInfoQuery, params, wdmConnectionCurrentRouteInfoMapper);
		
		getJdbcTemplate().setMaxRows(existingMaxRow);
		return wdmConnectionCurrentRouteInfo;
	}

	
	/**
	 * Builds one WdmConnectionCurrentRouteInfo per result row. Every column below is read by
	 * label, so the query feeding this mapper must return columns with these names. JDBC label
	 * lookup ignores case, so "AochIfindex" also matches an upper-case alias.
	 */
	private RowMapper<WdmConnectionCurrentRouteInfo> wdmConnectionCurrentRouteInfoMapper = new RowMapper<WdmConnectionCurrentRouteInfo>() {

		@Override
		public WdmConnectionCurrentRouteInfo mapRow(ResultSet rs, int rownum) throws SQLException {
			// The object is created before any read, so it is returned even when the first read
			// fails.
			WdmConnectionCurrentRouteInfo wdmConnectionCurrentRouteInfo = new WdmConnectionCurrentRouteInfo();
			// Fields are set in the order listed. If one read throws, the fields already set keep
			// their values and all later fields keep their defaults. For example, if "aneid" is
			// absent, the connection ID through the A-side OCh ifIndex are filled, and everything
			// from the A-side port label onward stays unset.
			try{
				// getLong and getInt return 0 for SQL NULL. A 0 ID here cannot be told apart from
				// a missing value.
				wdmConnectionCurrentRouteInfo.setConnectionId(rs.getLong("odukid"));
				// getString returns null for SQL NULL, so string fields may be null where the
				// numeric fields would be 0.
				wdmConnectionCurrentRouteInfo.setUniqueReqId(rs.getString("uniqueid"));
				wdmConnectionCurrentRouteInfo.setConnectionName(rs.getString("oduklabel"));
				// The numeric codes for tunnel type, routing state, leg type and the other int
				// columns are copied as stored, with no range check.
				wdmConnectionCurrentRouteInfo.setTunneltype(rs.getInt("tunneltype"));
				wdmConnectionCurrentRouteInfo.setRoutingst(rs.getInt("routingst"));
				// The sequence number comes from "sequenceno" and is not renumbered. Ordering of
				// legs depends on the query, not on this mapper.
				wdmConnectionCurrentRouteInfo.setSeq(rs.getInt("sequenceno"));
				wdmConnectionCurrentRouteInfo.setLegtype(rs.getInt("legtype"));
				wdmConnectionCurrentRouteInfo.setConnectid(rs.getLong("portconnid"));
				// The A-side and Z-side OCh ifIndex values are read as strings, unlike the numeric
				// NE and datalink IDs.
				wdmConnectionCurrentRouteInfo.setaOchportifindex(rs.getString("AochIfindex"));
				wdmConnectionCurrentRouteInfo.setaNeId(rs.getLong("aneid"));
				wdmConnectionCurrentRouteInfo.setaPortLabel(rs.getString("aportlabel"));
				wdmConnectionCurrentRouteInfo.setTeLinkId(rs.getLong("telinkid"));
				wdmConnectionCurrentRouteInfo.setTelinkLabel(rs.getString("telinklabel"));
				wdmConnectionCurrentRouteInfo.setzOchportifindex(rs.getString("ZochIfindex"));
				wdmConnectionCurrentRouteInfo.setzNeId(rs.getLong("zneid"));
				wdmConnectionCurrentRouteInfo.setzPortLabel(rs.getString("zportlabel"));
				// The channel is taken from the "wdmfrequency" column as text, with no numeric
				// parsing. Any format rules for the frequency are applied only in SQL, not here.
				wdmConnectionCurrentRouteInfo.setChannel(rs.getString("wdmfrequency"));
				wdmConnectionCurrentRouteInfo.setFecType(rs.getString("fectype"));
				// The channel spacing is an int, so a NULL spacing becomes 0.
				wdmConnectionCurrentRouteInfo.setChannelSpacing(rs.getInt("channelspacing"));
				wdmConnectionCurrentRouteInfo.setPhyConnType(rs.getInt("phyconntype"));
				// The A-side and Z-side datalink IDs are the last reads. They are the first fields
				// lost if any earlier read throws.
				wdmConnectionCurrentRouteInfo.setaDatalinkId(rs.getLong("adatalinkid"));
				wdmConnectionCurrentRouteInfo.setzDatalinkId(rs.getLong("zdatalinkid"));
			} catch (Exception e) {
				// Passing the exception as the only argument lets SLF4J log it. Processing then
				// continues with the next row instead of failing the whole result set.
				log.error("Exception wdmConnectionCurrentRouteInfoMapper: : {}", e);
			}
			// This always returns a non-null object, even when mapping failed, so callers cannot
			// rely on null to detect a bad row.
			return wdmConnectionCurrentRouteInfo;
		}
	};

	/**
	 * Maps one row to an AsonNeIDMap pairing an NE ID with its logical NE ID. The query must
	 * return the columns "neid" and "logicalneid".
	 */
	private RowMapper<AsonNeIDMap> neLogicalIdMapper = new RowMapper<AsonNeIDMap>() {

		@Override
		public AsonNeIDMap mapRow(ResultSet rs, int rownum) throws SQLException {
			// Created before the reads so that a failed row still yields an object.
			AsonNeIDMap logicalNeid = new AsonNeIDMap();
			try{
				// If "neid" fails, neither field is set. If only "logicalneid" fails, the NE ID is
				// kept and the logical ID stays at its default.
				logicalNeid.setNeid(rs.getLong("neid"));
				// A NULL logical NE ID is read as 0.
				logicalNeid.setLogcialNeid(rs.getLong("logicalneid"));
			} catch (Exception e) {
				// Errors are swallowed as in the route mapper. A bad row is logged and still
				// returned to the caller.
				log.error("Exception neLogicalIdMapper: : {}", e);
			}
			// This never returns null, so a row whose reads failed looks the same to callers as a
			// row of real zero IDs.
			return logicalNeid;
		}
	};

	// Server route data for the connection ids held in TOP_TEMP_NUM
	private final static String ROUTE_DATA_BULK_UPLOAD = "WITH \n"
			+"freqlist \n"
			+"AS ( \n"
			+"SELECT DISTINCT NCCOMPONENTID, \n"
			+"CASE WHEN FREQUENCY like '%#%' THEN NULL \n"
			+"WHEN FREQUENCY like 'F1%0.00' THEN CONCAT(substr(FREQUENCY,3,4),'.00') \n"
			+"WHEN FREQUENCY='F0' THEN NULL \n"
			+"ELSE FREQUENCY \n"
			+"END as FREQUENCY FROM  ROUTECOMPONENT RC \n"
			+"JOIN BASELCCOMPONENT BLCC ON (RC.LCCOMPONENTID = BLCC.LCCOMPONENTID) \n"
			+"JOIN LC ON (BLCC.LCID = LC.LCID AND FREQUENCY IS NOT NULL) \n"
			+"WHERE RC.ROUTECOMPONENTTYPE IN (2,12,14)) \n"
			+", \n"
			+" relTimeSlot \n"
			+" AS \n"
			+" ( \n"
			+"select  distinct LC.ncid ncid,LC.RELATIVETIMESLOT from LC \n"
			+ "JOIN NETWORKCONNECTION NC  on (NC.connectionid = LC.ncId and NC.effectiverate= 'OTSIGTunnel') \n"
			+ "join virtualserverassoc vsa on (NC.connectionid = vsa.serverconnectionid and LC.RELATIVETIMESLOT = vsa.SERVERLCUNIT) \n"
			+") \n"
			+", \n"
			+"omsfreqlist AS \n"
			+"  ( SELECT DISTINCT NCCOMPONENTID, \n"
			+"    CASE \n"
			+"      WHEN FREQUENCY LIKE '%#%' \n"
			+"      THEN NULL \n"
			+"      WHEN FREQUENCY LIKE 'F1%0.00' \n"
			+"      THEN CONCAT(SUBSTR(FREQUENCY,3,4),'.00') \n"
			+"      WHEN FREQUENCY='F0' \n"
			+"      THEN NULL \n"
			+"      ELSE FREQUENCY \n"
			+"    END AS FREQUENCY \n"
			+"  FROM ROUTECOMPONENT RC \n"
			+"  JOIN BASELCCOMPONENT BLCC \n"
			+"  ON (RC.LCCOMPONENTID = BLCC.LCCOMPONENTID) \n"
			+"  JOIN LC \n"
			+"  ON (BLCC.LCID                = LC.LCID \n"
			+"  AND FREQUENCY               IS NOT NULL and lc.serverrate = 40) \n"
			+"  WHERE RC.ROUTECOMPONENTTYPE IN (2,12,14) \n"+
			"  )  \n"
			+"SELECT  DISTINCT  \n"
			+"      CSR.CONNECTIONID,    \n"
			+"      CSR.SERVERCONNID SERVERID,  \n"
			+"      NVL(SERVERNC.NCGROUPID,0) NCGROUPID, \n"
			+"     CASE \n"
			+"        WHEN instr(SERVERNC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(SERVERNC.CONNECTIONNAME,'\\','\\\\') \n"
			+"        ELSE SERVERNC.CONNECTIONNAME \n"
			+"\tEND SERVERLINKNAME,  \n"
			+"    SERVERNC.CONTAINERTYPE CONTAINERTYPE, \n"
			+"    SERVERNC.CONNECTIONTYPE CONNECTIONTYPE,  \n"
			+"    SERVERNC.CONNECTIONRATE CONNECTIONRATE, \n"
			+"\tLRATEMAP.LAYERRATENAME CONNECTIONRATESTRING, \n"
			+"    SERVERNC.DISPLAYPROTECTIONTYPE PROTECTIONTYPE, \n"
			+"    CASE \n"
			+"    WHEN CSR.SERVERRELATIONSHIP = 0 THEN 'YES' \n"
			+"    ELSE 'NO' END IMMEDIATESERVER, \n"
			+"    CASE \n"
			+"      WHEN regexp_like(freqlist1.FREQUENCY, '[a-zA-Z]') \n"
			+"      THEN '-1' \n"
			+"      WHEN  NVL(OMSfreqlist1.FREQUENCY,'0') != '0' \n"
			+"      THEN OMSfreqlist1.FREQUENCY \n"
			+"      ELSE NVL(freqlist1.FREQUENCY,0) \n"
			+"    END FREQUENCY1, \n"
			+"    CASE \n"
			+"      WHEN regexp_like(freqlist2.FREQUENCY, '[a-zA-Z]') \n"
			+"      THEN '-1' \n"
			+"      WHEN NVL(OMSfreqlist2.FREQUENCY,'0') != '0' \n"
			+"      THEN OMSfreqlist2.FREQUENCY \n"
			+"      ELSE NVL(freqlist2.FREQUENCY,0) \n"
			+"    END FREQUENCY2, \n"
			+"    CASE \n"
			+"    WHEN ASON1.ASONTCCID IS NOT NULL THEN \n"
			+"    CASE \n"
			+"    WHEN NVL(ASON1.ASONRTEROLE,-1) = 0 THEN 2 \n"
			+"    WHEN NVL(ASON1.ASONRTEROLE,-1) = 1 THEN 3 \n"
			+"    ELSE -1 END \n"
			+"    WHEN RC1.ROUTEPROTECTIONTYPE IS NOT NULL THEN \n"
			+"        RC1.ROUTEPROTECTIONTYPE \n"
			+"    WHEN SERVERNC.PROTECTIONROLE IS NOT NULL THEN \n"
			+"        CASE \n"
			+"            WHEN NVL(SERVERNC.PROTECTIONROLE,-1) = 1 THEN 2 \n"
			+"            WHEN NVL(SERVERNC.PROTECTIONROLE,-1) = 2 THEN 3 \n"
			+"        ELSE 0 END \n"
			+"    ELSE 0 END ROUTEPROTECTIONTYPE1, \n"
			+"    CASE \n"
			+"    WHEN ASON2.ASONTCCID IS NOT NULL THEN \n"
			+"    CASE \n"
			+"    WHEN NVL(ASON2.ASONRTEROLE,-1) = 0 THEN 2 \n"
			+"    WHEN NVL(ASON2.ASONRTEROLE,-1) = 1 THEN 3 \n"
			+"    ELSE -1 END \n"
			+"    ELSE NVL(RC2.ROUTEPROTECTIONTYPE,0) END ROUTEPROTECTIONTYPE2, \n"
			+"    NVL(RC1.ROUTESEQUENCE,0) ROUTESEQUENCE1, \n"
			+"    NVL(RC2.ROUTESEQUENCE,0) ROUTESEQUENCE2, \n"
			+"\t   relTimeSlot.RELATIVETIMESLOT \n"
			+"  FROM \n"
			+"TOP_TEMP_NUM TTN \n"
			+"LEFT JOIN CONNSERVERRELATION CSR ON (TTN.ID = CSR.CONNECTIONID) \n"
			+"JOIN BASE_NETWORKCONNECTION SERVERNC ON (SERVERNC.CONNECTIONID = CSR.SERVERCONNID) \n"
			+"JOIN NCCOMPONENT NCC1 ON (SERVERNC.CONNECTIONID = NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1) \n"
			+"LEFT JOIN relTimeSlot  ON (SERVERNC.CONNECTIONID = relTimeSlot.ncid ) \n"
			+"LEFT JOIN LAYERRATEMAP LRATEMAP ON (SERVERNC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE) \n"
			+"LEFT JOIN NCCOMPONENT NCC11 ON (CSR.CONNECTIONID = NCC11.CONNECTIONID AND NCC11.NCCOMPONENTTYPE=1) \n"
			+"LEFT JOIN ROUTECOMPONENT RC1 ON ( RC1.SERVERID = CSR.SERVERCONNID AND RC1.NCCOMPONENTID IN (NCC11.NCCOMPONENTID)) \n"
			+"LEFT JOIN ROUTECOMPONENT RC11 ON (RC11.NCCOMPONENTID IN (NCC11.NCCOMPONENTID)) \n"
			+"LEFT JOIN ASONTCCRTE ASON1 ON (ASON1.ASONSERVERID = CSR.SERVERCONNID AND ASON1.ASONTCCID IN (RC11.ASONTCCOMPONENTID)) \n"
			+"LEFT JOIN freqlist freqlist1 ON ( freqlist1.NCCOMPONENTID = NCC1.NCCOMPONENTID) \n"
			+"LEFT JOIN omsfreqlist omsfreqlist1 ON ( omsfreqlist1.NCCOMPONENTID = NCC1.NCCOMPONENTID) \n"
			+"LEFT JOIN NCCOMPONENT NCC2 ON (SERVERNC.CONNECTIONID = NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE !=1) \n"
			+"LEFT JOIN NCCOMPONENT NCC21 ON (CSR.CONNECTIONID = NCC21.CONNECTIONID AND NCC21.NCCOMPONENTTYPE!=1) \n"
			+"LEFT JOIN ROUTECOMPONENT RC2 ON ( RC2.SERVERID = CSR.SERVERCONNID AND RC2.NCCOMPONENTID IN (NCC21.NCCOMPONENTID)) \n"
			+"LEFT JOIN ROUTECOMPONENT RC21 ON (RC21.NCCOMPONENTID IN (NCC11.NCCOMPONENTID)) \n"
			+"LEFT JOIN ASONTCCRTE ASON2 ON  (ASON2.ASONSERVERID = CSR.SERVERCONNID AND ASON2.ASONTCCID IN (RC21.ASONTCCOMPONENTID)) \n"
			+"LEFT JOIN freqlist freqlist2 ON ( freqlist2.NCCOMPONENTID = NCC2.NCCOMPONENTID) \n"
			+"LEFT JOIN omsfreqlist omsfreqlist2 ON ( omsfreqlist2.NCCOMPONENTID = NCC2.NCCOMPONENTID) ";

	// As above, but leaves out rows whose client or server connection has connection type 5
	private final static String ROUTE_DATA_PARTIAL_UPLOAD="WITH  \n"
			+"freqlist  \n"
			+"AS (  \n"
			+"SELECT DISTINCT NCCOMPONENTID,  \n"
			+"CASE WHEN FREQUENCY like '%#%' THEN NULL  \n"
			+"WHEN FREQUENCY like 'F1%0.00' THEN CONCAT(substr(FREQUENCY,3,4),'.00')  \n"
			+"WHEN FREQUENCY='F0' THEN NULL  \n"
			+"ELSE FREQUENCY  \n"
			+"END as FREQUENCY FROM  ROUTECOMPONENT RC  \n"
			+"JOIN BASELCCOMPONENT BLCC ON (RC.LCCOMPONENTID = BLCC.LCCOMPONENTID)  \n"
			+"JOIN LC ON (BLCC.LCID = LC.LCID AND FREQUENCY IS NOT NULL)  \n"
			+"WHERE RC.ROUTECOMPONENTTYPE IN (2,12,14))  \n"
			+",  \n"
			+" relTimeSlot \n"
			+"AS \n"
			+"( \n"
			+"select  distinct LC.ncid ncid,LC.RELATIVETIMESLOT from LC  \n"
			+ "JOIN NETWORKCONNECTION NC  on (NC.connectionid = LC.ncId and NC.effectiverate= 'OTSIGTunnel') \n"
			+ "join virtualserverassoc vsa on (NC.connectionid = vsa.serverconnectionid and LC.RELATIVETIMESLOT = vsa.SERVERLCUNIT) \n"
			+")  \n"
			+", \n"
			+"omsfreqlist AS  \n"
			+"  ( SELECT DISTINCT NCCOMPONENTID,  \n"
			+"    CASE  \n"
			+"      WHEN FREQUENCY LIKE '%#%'  \n"
			+"      THEN NULL  \n"
			+"      WHEN FREQUENCY LIKE 'F1%0.00'  \n"
			+"      THEN CONCAT(SUBSTR(FREQUENCY,3,4),'.00')  \n"
			+"      WHEN FREQUENCY='F0'  \n"
			+"      THEN NULL  \n"
			+"      ELSE FREQUENCY  \n"
			+"    END AS FREQUENCY  \n"
			+"  FROM ROUTECOMPONENT RC  \n"
			+"  JOIN BASELCCOMPONENT BLCC  \n"
			+"  ON (RC.LCCOMPONENTID = BLCC.LCCOMPONENTID)  \n"
			+"  JOIN LC  \n"
			+"  ON (BLCC.LCID                = LC.LCID  \n"
			+"  AND FREQUENCY               IS NOT NULL and lc.serverrate = 40)  \n"
			+"  WHERE RC.ROUTECOMPONENTTYPE IN (2,12,14)  \n"+
			"  )   \n"
			+"SELECT  DISTINCT   \n"
			+"      CSR.CONNECTIONID,     \n"
			+"      CSR.SERVERCONNID SERVERID,   \n"
			+"      NVL(SERVERNC.NCGROUPID,0) NCGROUPID,  \n"
			+"     CASE  \n"
			+"        WHEN instr(SERVERNC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(SERVERNC.CONNECTIONNAME,'\\','\\\\')  \n"
			+"        ELSE SERVERNC.CONNECTIONNAME  \n"
			+"\tEND SERVERLINKNAME,   \n"
			+"    SERVERNC.CONTAINERTYPE CONTAINERTYPE,  \n"
			+"    SERVERNC.CONNECTIONTYPE CONNECTIONTYPE,   \n"
			+"    SERVERNC.CONNECTIONRATE CONNECTIONRATE,  \n"
			+"\tLRATEMAP.LAYERRATENAME CONNECTIONRATESTRING,  \n"
			+"    SERVERNC.DISPLAYPROTECTIONTYPE PROTECTIONTYPE,  \n"
			+"    CASE  \n"
			+"    WHEN CSR.SERVERRELATIONSHIP = 0 THEN 'YES'  \n"
			+"    ELSE 'NO' END IMMEDIATESERVER,  \n"
			+"    CASE  \n"
			+"      WHEN regexp_like(freqlist1.FREQUENCY, '[a-zA-Z]')  \n"
			+"      THEN '-1'  \n"
			+"      WHEN  NVL(OMSfreqlist1.FREQUENCY,'0') != '0'  \n"
			+"      THEN OMSfreqlist1.FREQUENCY  \n"
			+"      ELSE NVL(freqlist1.FREQUENCY,0)  \n"
			+"    END FREQUENCY1,  \n"
			+"    CASE  \n"
			+"      WHEN regexp_like(freqlist2.FREQUENCY, '[a-zA-Z]')  \n"
			+"      THEN '-1'  \n"
			+"      WHEN NVL(OMSfreqlist2.FREQUENCY,'0') != '0'  \n"
			+"      THEN OMSfreqlist2.FREQUENCY  \n"
			+"      ELSE NVL(freqlist2.FREQUENCY,0)  \n"
			+"    END FREQUENCY2,  \n"
			+"    CASE  \n"
			+"    WHEN ASON1.ASONTCCID IS NOT NULL THEN  \n"
			+"    CASE  \n"
			+"    WHEN NVL(ASON1.ASONRTEROLE,-1) = 0 THEN 2  \n"
			+"    WHEN NVL(ASON1.ASONRTEROLE,-1) = 1 THEN 3  \n"
			+"    ELSE -1 END  \n"
			+"    WHEN RC1.ROUTEPROTECTIONTYPE IS NOT NULL THEN  \n"
			+"        RC1.ROUTEPROTECTIONTYPE  \n"
			+"    WHEN SERVERNC.PROTECTIONROLE IS NOT NULL THEN  \n"
			+"        CASE  \n"
			+"            WHEN NVL(SERVERNC.PROTECTIONROLE,-1) = 1 THEN 2  \n"
			+"            WHEN NVL(SERVERNC.PROTECTIONROLE,-1) = 2 THEN 3  \n"
			+"        ELSE 0 END  \n"
			+"    ELSE 0 END ROUTEPROTECTIONTYPE1,  \n"
			+"    CASE  \n"
			+"    WHEN ASON2.ASONTCCID IS NOT NULL THEN  \n"
			+"    CASE  \n"
			+"    WHEN NVL(ASON2.ASONRTEROLE,-1) = 0 THEN 2  \n"
			+"    WHEN NVL(ASON2.ASONRTEROLE,-1) = 1 THEN 3  \n"
			+"    ELSE -1 END  \n"
			+"    ELSE NVL(RC2.ROUTEPROTECTIONTYPE,0) END ROUTEPROTECTIONTYPE2,  \n"
			+"    NVL(RC1.ROUTESEQUENCE,0) ROUTESEQUENCE1,  \n"
			+"    NVL(RC2.ROUTESEQUENCE,0) ROUTESEQUENCE2, \n"
			+"\t   relTimeSlot.RELATIVETIMESLOT \n"
			+"  FROM  \n"
			+"TOP_TEMP_NUM TTN  \n"
			+"LEFT JOIN CONNSERVERRELATION CSR ON (TTN.ID = CSR.CONNECTIONID)  \n"
			+"JOIN NETWORKCONNECTION CLIENTNC ON (CLIENTNC.CONNECTIONID = CSR.CONNECTIONID)  \n"
			+"JOIN BASE_NETWORKCONNECTION SERVERNC ON (SERVERNC.CONNECTIONID = CSR.SERVERCONNID)  \n"
			+"LEFT JOIN relTimeSlot  ON (SERVERNC.CONNECTIONID = relTimeSlot.ncid ) \n"
			+"LEFT JOIN LAYERRATEMAP LRATEMAP ON (SERVERNC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE)  \n"
			+"JOIN NCCOMPONENT NCC1 ON (SERVERNC.CONNECTIONID = NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1)  \n"
			+"LEFT JOIN NCCOMPONENT NCC11 ON (CSR.CONNECTIONID = NCC11.CONNECTIONID AND NCC11.NCCOMPONENTTYPE=1)  \n"
			+"LEFT JOIN ROUTECOMPONENT RC1 ON ( RC1.SERVERID = CSR.SERVERCONNID AND RC1.NCCOMPONENTID IN (NCC11.NCCOMPONENTID))  \n"
			+"LEFT JOIN ROUTECOMPONENT RC11 ON (RC11.NCCOMPONENTID IN (NCC11.NCCOMPONENTID))  \n"
			+"LEFT JOIN ASONTCCRTE ASON1 ON (ASON1.ASONSERVERID = CSR.SERVERCONNID AND ASON1.ASONTCCID IN (RC11.ASONTCCOMPONENTID))  \n"
			+"LEFT JOIN freqlist freqlist1 ON ( freqlist1.NCCOMPONENTID = NCC1.NCCOMPONENTID)  \n"
			+"LEFT JOIN omsfreqlist omsfreqlist1 ON ( omsfreqlist1.NCCOMPONENTID = NCC1.NCCOMPONENTID)  \n"
			+"LEFT JOIN NCCOMPONENT NCC2 ON (SERVERNC.CONNECTIONID = NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE !=1)  \n"
			+"LEFT JOIN NCCOMPONENT NCC21 ON (CSR.CONNECTIONID = NCC21.CONNECTIONID AND NCC21.NCCOMPONENTTYPE!=1)  \n"
			+"LEFT JOIN ROUTECOMPONENT RC2 ON ( RC2.SERVERID = CSR.SERVERCONNID AND RC2.NCCOMPONENTID IN (NCC21.NCCOMPONENTID))  \n"
			+"LEFT JOIN ROUTECOMPONENT RC21 ON (RC21.NCCOMPONENTID IN (NCC11.NCCOMPONENTID))  \n"
			+"LEFT JOIN ASONTCCRTE ASON2 ON  (ASON2.ASONSERVERID = CSR.SERVERCONNID AND ASON2.ASONTCCID IN (RC21.ASONTCCOMPONENTID))  \n"
			+"LEFT JOIN freqlist freqlist2 ON ( freqlist2.NCCOMPONENTID = NCC2.NCCOMPONENTID)  \n"
			+"LEFT JOIN omsfreqlist omsfreqlist2 ON ( omsfreqlist2.NCCOMPONENTID = NCC2.NCCOMPONENTID)  \n"
			+"WHERE CLIENTNC.CONNECTIONTYPE-5!=0 AND SERVERNC.CONNECTIONTYPE-5!=0";

	
	/**
	 * Connection data for every id in TOP_TEMP_NUM, with the end nodes and
	 * termination points of the connection's components.
	 */
	private static final String CONNECTION_DATA_BULK_UPLOAD=
			"WITH \n"
			+"alienFreq \n"
			+"AS \n"
			+"( \n"
			+"select distinct TTN.id connid, nominalfrequency \n"
			+"from ason_prt aPrt \n"
			+"join ason_tp aTp on (aTp.prtid=aPrt.portid and aPrt.nominalfrequency is not null ) \n"
			+"join ason_tptran aTpTran on (aTpTran.tpid = aTp.tpid) \n"
			+"join ason_trail aTrail on (aTrail.trailid = aTpTran.TRANCONNID) \n"
			+"join Networkconnection NC   on (NC.connectionid  = aTrail.ENDTOENDOTNTRAILID and aTrail.ENDTOENDOTNTRAILID is not null and NC.connectionrate=230) \n"
			+"join TOP_TEMP_NUM TTN  on (TTN.id = NC.connectionid) \n"
			+"), \n"
			+"tpidofnccomponent as ( \n"
			+"select NCC.SINKTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID \n"
			+"UNION \n"
			+"select NCC.SRCTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID \n"
			+"), \n"
			+"tpdetails as \n"
			+"( \n"
			+"	SELECT TP.TPID, TP.TPNATIVENAME, PARENTTP.TPNATIVENAME PARENTTPNATIVENAME, TP.RELATIVETIMESLOT \n"
			+"	FROM tpidofnccomponent TPNCC LEFT JOIN TP ON TPNCC.ID = TP.TPID \n"
			+"	LEFT JOIN TP PARENTTP ON TP.PTPID = PARENTTP.TPID \n"
			+") \n"
			+"SELECT  \n"
			+"       NC.CONNECTIONID CONNECTIONID, \n"
			+"	  CASE \n"
			+"		  WHEN instr(NC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(NC.CONNECTIONNAME,'\\','\\\\') \n"
			+" 	  ELSE NC.CONNECTIONNAME   \n"
			+"	  END CONNECTIONNAME, \n"
			+"	  NC.CONTAINERTYPE CONTAINERTYPE, \n"
			+"	  NVL(NC.NCGROUPID,0) NCGROUPID, \n"
			+"      NVL(NG.GROUPCLASS,0) GROUPCLASS, \n"
			+"	  NC.CONNECTIONQUALIFIER CONNECTIONQUALIFIER, \n"
			+"      CASE \n"
			+"		  WHEN instr(NC.CONNECTIONALIAS,'\\',1)>0 THEN REPLACE(NC.CONNECTIONALIAS,'\\','\\\\') \n"
			+"		  ELSE NC.CONNECTIONALIAS \n"
			+"	  END CONNECTIONALIAS, \n"
			+"       NVL(NC.CONNECTIONRATE,0) CONNECTIONRATE, \n"
			+"	   LRATEMAP.LAYERRATENAME CONNECTIONRATESTRING, \n"
			+"	   NVL(NC.SERVICERATE,0) SERVICERATE,  \n"
			+"	   NVL(NC.MSPAPSSWITCHTYPE,0) MSPAPSSWITCHTYPE, \n"
			+"	  NVL(NC.CONNECTIONDIRECTION,0) CONNECTIONDIRECTION, \n"
			+"	  NVL(NC.CONNECTIONCATEGORY,0) CONNECTIONCATEGORY, \n"
			+"	  NVL(NC.CONNECTIONSHAPE,0) CONNECTIONSHAPE, \n"
			+"	  NVL(NC.CONNECTIONSTATE,0) CONNECTIONSTATE, \n"
			+"	  NVL(NC.ADAPTED,0) ADAPTED,  \n"
			+"	  NVL(NC.SERVICECONNECTION,-1) SERVICECONNECTION, \n"
			+"	  NVL(NC.ROUTESELECTIONMODE,0) ROUTESELECTIONMODE, \n"
			+"      NVL(NC.IGNOREALARM,0) IGNOREALARM, \n"
			+"	  CASE \n"
			+"		  WHEN instr(NC.CUSTOMERNAME,'\\',1)>0 THEN REPLACE(NC.CUSTOMERNAME,'\\','\\\\') \n"
			+"		  ELSE NC.CUSTOMERNAME \n"
			+"	  END CUSTOMERNAME, \n"
			+"	  NC.CUSTOMERPRIORITY CUSTOMERPRIORITY, \n"
			+"	  NC.VPNID VPNID, \n"
			+"	  aFreq.nominalfrequency ALIENFREQ, \n"
			+"	  NC.QUALITY QUALITY, \n"
			+"	  NVL(NC.DISCREPANCY,0) DISCREPANCY, \n"
			+"	  NVL(NC.CREATIONTIME,0) CREATIONTIME, \n"
			+"      NVL(NC.CREATEDBY,0) CREATEDBY, \n"
			+"	  NVL(NC.SERVERGROUPID,0) SERVERGROUPID,  \n"
			+"	  NVL(NC.CAPACITY,0) CAPACITY, \n"
			+"	  NC.EFFECTIVERATE EFFECTIVERATE, \n"
			+"	  NVL(NC.PROTECTIONROLE,0) PROTECTIONROLE, \n"
			+"	  NVL(NC.DISPLAYPROTECTIONTYPE,0) PROTECTIONTYPE, \n"
			+"	  NVL(NC.REVERTIVEMODE,0) REVERTIVEMODE,  \n"
			+"	  NVL(NC.SERVERLAYERRATE,0) SERVERLAYERRATE, \n"
			+"	  NVL(NC.CONNECTIONTYPE,-1) CONNECTIONTYPE, \n"
			+"      NVL(NC.TANDEMASSOCIATIONTAG,0) TANDEMASSOCIATIONTAG, \n"
			+"      NVL(NC.CONNECTIONNAMEFORMAT,0) CONNECTIONNAMEFORMAT, \n"
			+"	  NVL(NC.DISPLAYSERVICERATE,0) DISPLAYSERVICERATE, \n"
			+"	  NVL(NC.MANUALFAULTMARKINGSTATUS,0) MANUALFAULTMARKINGSTATUS, \n"
			+"	  NVL(NC.LOCKEDCAPACITY,0) LOCKEDCAPACITY,  \n"
			+"	  NVL(NC.RESTORATIONTRIGGER,0) RESTORATIONTRIGGER, \n"
			+"	  NC.INDIRECTSNCNAME INDIRECTSNCNAME, \n"
			+"	  NC.SDHCONNECTIONID SDHCONNECTIONID, \n"
			+"	  NC.SDHCLIENTID SDHCLIENTID, \n"
			+"	  NC.SDHROUTEMODTIME SDHROUTEMODTIME, \n"
			+"	  NVL(NC.OMSPTRAILID,0) OMSPTRAILID, \n"
			+"	  NC.SYSTEMLABEL SYSTEMLABEL, \n"
			+"	  NVL(NC.TCMSTATUS,0) TCMSTATUS, \n"
			+"	  NVL(NC.SERVICESTATE,0) SERVICESTATE,  \n"
			+"      NVL(CAI.OPERATIONALSTATE,0) OPERATIONALSTATE, \n"
			+"	  NVL(NC.INVARIANTCONNID,0) INVARIANTCONNID, \n"
			+"	  NVL(NC.INVARIANTCONNID,0) ObjectIdentifier, \n"
			+"	  NVL(NC.CONNECTIONLEVEL,0) CONNECTIONLEVEL, \n"
			+"      NVL(NC.NCGIDFORMDFY,0) NCGIDFORMDFY, \n"
			+"	  NVL(NC.ASSOCIATEDNPRTLID,-0) ASSOCIATEDNPRTLID, \n"
			+"	  NC.BAND BAND, \n"
			+"      NC.SPECTRUMWIDTH SPECTRUMWIDTH, \n"
			+"      NC.FREQOFFSET OFFSET, \n"
			+"	  NVL(NC.ASAPID,0) ASAPID, \n"
			+"	  SAO.SLICEID NETWORKSLICEID, \n"
			+"    ANODE1.USERLABEL  ANE1NAME, \n"
			+"    ZNODE1.USERLABEL ZNE1NAME, \n"
			+"      ATP1.TPNATIVENAME ATP1NAME, \n"
			+"	  ATP1.PARENTTPNATIVENAME A1PARENTTP, \n"
			+"	  ATP1.RELATIVETIMESLOT A1CTPTIMESLOT, \n"
			+"      ZTP1.TPNATIVENAME ZTP1NAME, \n"
			+"	  ZTP1.PARENTTPNATIVENAME Z1PARENTTP, \n"
			+"	  ZTP1.RELATIVETIMESLOT Z1CTPTIMESLOT, \n"
			+"   ANODE2.USERLABEL ANE2NAME, \n"
			+"   ZNODE2.USERLABEL ZNE2NAME, \n"
			+"	  ATP2.TPNATIVENAME ATP2NAME,  \n"
			+"	  ATP2.PARENTTPNATIVENAME A2PARENTTP,  \n"
			+"      ATP2.RELATIVETIMESLOT A2CTPTIMESLOT, \n"
			+"	   ZTP2.TPNATIVENAME ZTP2NAME,  \n"
			+"	   ZTP2.PARENTTPNATIVENAME Z2PARENTTP,  \n"
			+"	  ZTP2.RELATIVETIMESLOT Z2CTPTIMESLOT \n"
			+"  FROM \n"
			+"TOP_TEMP_NUM TTN \n"
			+"LEFT JOIN NETWORKCONNECTION NC ON (TTN.ID = NC.CONNECTIONID) \n"
			+"LEFT JOIN LAYERRATEMAP LRATEMAP ON (NC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE) \n"
			+"LEFT JOIN alienFreq aFreq ON (TTN.ID = aFreq.connId) \n"
			+"LEFT JOIN NCCOMPONENT NCC1 ON (NC.CONNECTIONID=NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1) \n"
			+"LEFT JOIN ASON_NE ANODE1 ON (NCC1.SRCNEID=ANODE1.WDMNODEHANDLE) \n"
			+"LEFT JOIN ASON_NE ZNODE1 ON (NCC1.SINKNEID=ZNODE1.WDMNODEHANDLE) \n"
			+"LEFT JOIN tpdetails ATP1 ON (NCC1.SRCTPID=ATP1.TPID) \n"
			+"LEFT JOIN tpdetails ZTP1 ON (NCC1.SINKTPID=ZTP1.TPID) \n"
			+"LEFT JOIN NCCOMPONENT NCC2 ON (NC.CONNECTIONID=NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE != 1) \n"
			+"LEFT JOIN ASON_NE ANODE2 ON (NCC2.SRCNEID=ANODE2.WDMNODEHANDLE) \n"
			+"LEFT JOIN ASON_NE ZNODE2 ON (NCC2.SINKNEID=ZNODE2.WDMNODEHANDLE) \n"
			+"LEFT JOIN tpdetails ATP2 ON (NCC2.SRCTPID=ATP2.TPID) \n"
			+"LEFT JOIN tpdetails ZTP2 ON (NCC2.SINKTPID=ZTP2.TPID) \n"
			+"LEFT JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID=cai.connectionid) \n"
			+"LEFT JOIN NCGROUP NG on (NG.NCGROUPID = NC.NCGROUPID) \n"
			+"LEFT JOIN SLICEIDASSIGNEDOBJECTS SAO ON (SAO.ENTITYID=NC.CONNECTIONID AND SAO.ENTITYTYPE=1)";

	
	/**
	 * Stores Partial Sql query.
	 * Same data as the bulk query, for existing connections in TOP_TEMP_NUM
	 * other than those of connection type 5.
	 */
	private static final String CONNECTION_DATA_PARTIAL_UPLOAD =
			"WITH   \n"
			+"	alienFreq   \n"
			+"	AS   \n"
			+"	(   \n"
			+"	select distinct TTN.id connid, nominalfrequency   \n"
			+"	from ason_prt aPrt   \n"
			+"	join ason_tp aTp on (aTp.prtid=aPrt.portid and aPrt.nominalfrequency is not null )   \n"
			+"	join ason_tptran aTpTran on (aTpTran.tpid = aTp.tpid)   \n"
			+"	join ason_trail aTrail on (aTrail.trailid = aTpTran.TRANCONNID)   \n"
			+"	join Networkconnection NC   on (NC.connectionid  = aTrail.ENDTOENDOTNTRAILID and aTrail.ENDTOENDOTNTRAILID is not null and NC.connectionrate=230)   \n"
			+"	join TOP_TEMP_NUM TTN  on (TTN.id = NC.connectionid)   \n"
			+"	 ),   \n"
			+"	tpidofnccomponent as (   \n"
			+"	select NCC.SINKTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID   \n"
			+"	UNION   \n"
			+"	select NCC.SRCTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID   \n"
			+" ),   \n"
			+" tpdetails as   \n"
			+" (   \n"
			+" 	SELECT TP.TPID, TP.TPNATIVENAME, PARENTTP.TPNATIVENAME PARENTTPNATIVENAME, TP.RELATIVETIMESLOT   \n"
			+" 	FROM tpidofnccomponent TPNCC LEFT JOIN TP ON TPNCC.ID = TP.TPID   \n"
			+" 	LEFT JOIN TP PARENTTP ON TP.PTPID = PARENTTP.TPID   \n"
			+" )   \n"
			+" SELECT    \n"
			+"        NC.CONNECTIONID CONNECTIONID,   \n"
			+" 	  CASE   \n"
			+" 		  WHEN instr(NC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(NC.CONNECTIONNAME,'\\','\\\\')   \n"
			+" 		  ELSE NC.CONNECTIONNAME   \n"
			+" 	  END CONNECTIONNAME,   \n"
			+" 	  NC.CONTAINERTYPE CONTAINERTYPE,   \n"
			+" 	  NVL(NC.NCGROUPID,0) NCGROUPID,   \n"
			+"       NVL(NG.GROUPCLASS,0) GROUPCLASS,   \n"
			+" 	  NC.CONNECTIONQUALIFIER CONNECTIONQUALIFIER,   \n"
			+"       CASE   \n"
			+" 		  WHEN instr(NC.CONNECTIONALIAS,'\\',1)>0 THEN REPLACE(NC.CONNECTIONALIAS,'\\','\\\\')   \n"
			+" 		  ELSE NC.CONNECTIONALIAS   \n"
			+" 	  END CONNECTIONALIAS,   \n"
			+"        NVL(NC.CONNECTIONRATE,0) CONNECTIONRATE,   \n"
			+" 	   LRATEMAP.LAYERRATENAME CONNECTIONRATESTRING,   \n"
			+" 	   NVL(NC.SERVICERATE,0) SERVICERATE,    \n"
			+" 	   NVL(NC.MSPAPSSWITCHTYPE,0) MSPAPSSWITCHTYPE,   \n"
			+" 	  NVL(NC.CONNECTIONDIRECTION,0) CONNECTIONDIRECTION,   \n"
			+" 	  NVL(NC.CONNECTIONCATEGORY,0) CONNECTIONCATEGORY,   \n"
			+" 	  NVL(NC.CONNECTIONSHAPE,0) CONNECTIONSHAPE,   \n"
			+" 	  NVL(NC.CONNECTIONSTATE,0) CONNECTIONSTATE,   \n"
			+" 	  NVL(NC.ADAPTED,0) ADAPTED,    \n"
			+" 	  NVL(NC.SERVICECONNECTION,-1) SERVICECONNECTION,   \n"
			+" 	  NVL(NC.ROUTESELECTIONMODE,0) ROUTESELECTIONMODE,   \n"
			+"       NVL(NC.IGNOREALARM,0) IGNOREALARM,   \n"
			+" 	  CASE   \n"
			+" 		  WHEN instr(NC.CUSTOMERNAME,'\\',1)>0 THEN REPLACE(NC.CUSTOMERNAME,'\\','\\\\')   \n"
			+" 		  ELSE NC.CUSTOMERNAME   \n"
			+" 	  END CUSTOMERNAME,   \n"
			+" 	  NC.CUSTOMERPRIORITY CUSTOMERPRIORITY,   \n"
			+" 	  NC.VPNID VPNID,   \n"
			+" 	  aFreq.nominalfrequency ALIENFREQ,   \n"
			+" 	  NC.QUALITY QUALITY,   \n"
			+" 	  NVL(NC.DISCREPANCY,0) DISCREPANCY,   \n"
			+" 	  NVL(NC.CREATIONTIME,0) CREATIONTIME,   \n"
			+"       NVL(NC.CREATEDBY,0) CREATEDBY,   \n"
			+" 	  NVL(NC.SERVERGROUPID,0) SERVERGROUPID,    \n"
			+" 	  NVL(NC.CAPACITY,0) CAPACITY,   \n"
			+" 	  NC.EFFECTIVERATE EFFECTIVERATE,   \n"
			+" 	  NVL(NC.PROTECTIONROLE,0) PROTECTIONROLE,   \n"
			+" 	  NVL(NC.DISPLAYPROTECTIONTYPE,0) PROTECTIONTYPE,   \n"
			+" 	  NVL(NC.REVERTIVEMODE,0) REVERTIVEMODE,    \n"
			+" 	  NVL(NC.SERVERLAYERRATE,0) SERVERLAYERRATE,   \n"
			+" 	  NVL(NC.CONNECTIONTYPE,-1) CONNECTIONTYPE,   \n"
			+"       NVL(NC.TANDEMASSOCIATIONTAG,0) TANDEMASSOCIATIONTAG,   \n"
			+"       NVL(NC.CONNECTIONNAMEFORMAT,0) CONNECTIONNAMEFORMAT,   \n"
			+" 	  NVL(NC.DISPLAYSERVICERATE,0) DISPLAYSERVICERATE,   \n"
			+" 	  NVL(NC.MANUALFAULTMARKINGSTATUS,0) MANUALFAULTMARKINGSTATUS,   \n"
			+" 	  NVL(NC.LOCKEDCAPACITY,0) LOCKEDCAPACITY,    \n"
			+" 	  NVL(NC.RESTORATIONTRIGGER,0) RESTORATIONTRIGGER,   \n"
			+" 	  NC.INDIRECTSNCNAME INDIRECTSNCNAME,   \n"
			+" 	  NC.SDHCONNECTIONID SDHCONNECTIONID,   \n"
			+" 	  NC.SDHCLIENTID SDHCLIENTID,   \n"
			+" 	  NC.SDHROUTEMODTIME SDHROUTEMODTIME,   \n"
			+" 	  NVL(NC.OMSPTRAILID,0) OMSPTRAILID,   \n"
			+" 	  NC.SYSTEMLABEL SYSTEMLABEL,   \n"
			+" 	  NVL(NC.TCMSTATUS,0) TCMSTATUS,   \n"
			+" 	  NVL(NC.SERVICESTATE,0) SERVICESTATE,    \n"
			+"       NVL(CAI.OPERATIONALSTATE,0) OPERATIONALSTATE,   \n"
			+" 	  NVL(NC.INVARIANTCONNID,0) INVARIANTCONNID,   \n"
			+" 	  NVL(NC.INVARIANTCONNID,0) ObjectIdentifier,   \n"
			+" 	  NVL(NC.CONNECTIONLEVEL,0) CONNECTIONLEVEL,   \n"
			+"       NVL(NC.NCGIDFORMDFY,0) NCGIDFORMDFY,   \n"
			+" 	  NVL(NC.ASSOCIATEDNPRTLID,-0) ASSOCIATEDNPRTLID,   \n"
			+" 	  NC.BAND BAND,   \n"
			+"       NC.SPECTRUMWIDTH SPECTRUMWIDTH,   \n"
			+"       NC.FREQOFFSET OFFSET,   \n"
			+" 	  NVL(NC.ASAPID,0) ASAPID,   \n"
			+" 	  SAO.SLICEID NETWORKSLICEID,   \n"
			+"   ANODE1.USERLABEL ANE1NAME, \n"
			+"  ZNODE1.USERLABEL ZNE1NAME, \n"
			+"       ATP1.TPNATIVENAME ATP1NAME,   \n"
			+" 	  ATP1.PARENTTPNATIVENAME A1PARENTTP,   \n"
			+" 	  ATP1.RELATIVETIMESLOT A1CTPTIMESLOT,   \n"
			+"       ZTP1.TPNATIVENAME ZTP1NAME,   \n"
			+" 	  ZTP1.PARENTTPNATIVENAME Z1PARENTTP,   \n"
			+" 	  ZTP1.RELATIVETIMESLOT Z1CTPTIMESLOT,   \n"
			+" 	ANODE2.USERLABEL ANE2NAME, \n"
			+" 	ZNODE2.USERLABEL ZNE2NAME, \n"
			+" 	  ATP2.TPNATIVENAME ATP2NAME,    \n"
			+" 	  ATP2.PARENTTPNATIVENAME A2PARENTTP,    \n"
			+"       ATP2.RELATIVETIMESLOT A2CTPTIMESLOT,   \n"
			+" 	   ZTP2.TPNATIVENAME ZTP2NAME,    \n"
			+" 	   ZTP2.PARENTTPNATIVENAME Z2PARENTTP,    \n"
			+" 	  ZTP2.RELATIVETIMESLOT Z2CTPTIMESLOT   \n"
			+"  FROM TOP_TEMP_NUM TTN  \n"
			+"  INNER JOIN NETWORKCONNECTION NC ON (TTN.ID=NC.CONNECTIONID)  \n"
			+"  LEFT JOIN LAYERRATEMAP LRATEMAP ON (NC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE)  \n"
			+"  LEFT JOIN alienFreq aFreq ON (TTN.ID = aFreq.connId)  \n"
			+"  LEFT JOIN NCCOMPONENT NCC1 ON (NC.CONNECTIONID=NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1 AND NC.CONNECTIONTYPE!=5)  \n"
			+"  LEFT JOIN ASON_NE ANODE1 ON (NCC1.SRCNEID=ANODE1.WDMNODEHANDLE)  \n"
			+"  LEFT JOIN ASON_NE ZNODE1 ON (NCC1.SINKNEID=ZNODE1.WDMNODEHANDLE)  \n"
			+"  LEFT JOIN tpdetails ATP1 ON (NCC1.SRCTPID=ATP1.TPID)  \n"
			+"  LEFT JOIN tpdetails ZTP1 ON (NCC1.SINKTPID=ZTP1.TPID)  \n"
			+"  LEFT JOIN NCCOMPONENT NCC2 ON (NC.CONNECTIONID=NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE != 1 AND NC.CONNECTIONTYPE!=5)  \n"
			+"  LEFT JOIN ASON_NE ANODE2 ON (NCC2.SRCNEID=ANODE2.WDMNODEHANDLE)  \n"
			+"  LEFT JOIN ASON_NE ZNODE2 ON (NCC2.SINKNEID=ZNODE2.WDMNODEHANDLE)  \n"
			+"  LEFT JOIN tpdetails ATP2 ON (NCC2.SRCTPID=ATP2.TPID)  \n"
			+"  LEFT JOIN tpdetails ZTP2 ON (NCC2.SINKTPID=ZTP2.TPID)  \n"
			+"  LEFT JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID=cai.connectionid)  \n"
			+"  LEFT JOIN NCGROUP NG on (NG.NCGROUPID = NC.NCGROUPID)  \n"
			+"  LEFT JOIN SLICEIDASSIGNEDOBJECTS SAO ON (SAO.ENTITYID=NC.CONNECTIONID AND SAO.ENTITYTYPE=1)  \n"
			+"  WHERE NC.CONNECTIONTYPE-5!=0";


    /**
     * Like the other queries that join TOP_TEMP_NUM, this one only returns rows for ids inserted
     * into that table beforehand and not yet cleaned up.
     */
    private static final String GET_CONNECTION_PARAMS = "select cp.connectionid, cp.connectionparametername, cp.connectionparametervalue \n   from top_temp_num TTN LEFT JOIN CONNECTIONPARAMETERS cp ON (TTN.ID = cp.connectionid)\n   where CONNECTIONPARAMETERNAME in ('secTX_Encoding','Encoding','secTX_fectype','fectype','secTX_phaseEncoding','phaseEncoding',\n         'wavekeyConfiguration','secTX_waveShape','waveShape','sbnConnParam_preferredRestorationMode','wavekeyType','networkHoldOffTime',\n\t\t 'wtrTime','networkWtrTime','sbnConnParam_defaultpriority','SwitchMode','networkSwitchMode', 'allowAsonResources','CONNECTIONALIAS2',\n\t\t 'hasAsonResources','ProfileId','opsawaittorestore','otutype','dmValue','dmValueProtection','dmTimestamp','dmStatus','dmScheme', \n\t\t 'A1_Timeslot_Map', 'A2_Timeslot_Map','Z1_Timeslot_Map', 'Z2_Timeslot_Map', 'oldProfileId', 'noOfCarrier', 'demandId', 'designInfoId')";


    private static final String GET_PROTECTION_GROUP = "select distinct \n\t node.userlabel NENAME,\n     pse.reliabletpnativename RELIABLEPORT,\n\t pse.workingtpnativename WORKINGPORT,\n\t pse.protectiontpnativename PROTECTIONPORT,\n     null SWITCHCOMMAND,\n\t pse.switchreason SWITCHREASON, \n     pse.otnncid, \n     pse.otnreliabletpid\n\t from\n\t otnpsedata pse \n     JOIN TOP_TEMP_NUM TTN ON pse.otnncid = TTN.id\n\t inner join ason_node node on node.neid = pse.NPRCOMPONENTNEID ";


    /**
     * Connections of type 4 and 5 are left out here and in the count query below, so both must
     * keep the same filter for the count to match the list.
     */
    private static final String GET_ALL_CONNECTION_IDs = "SELECT CONNECTIONID FROM "
            + "NETWORKCONNECTION NC where NC.CONNECTIONTYPE NOT IN (4, 5)";


    private static final String GET_TOTAL_CONNECTIONS_COUNT = "SELECT COUNT(CONNECTIONID) FROM "
            + "NETWORKCONNECTION NC where NC.CONNECTIONTYPE NOT IN (4, 5)";


    private static final String GET_PLANNED_DESIGN_INFO = "select designinfoid, designid, version"
            + " from planneddesigninfo";

    private static final String GET_PROFILE_INFO = "select linemodeprofileid profileId,"
            +" phaseencoding from line_mode_profiles lmp join top_temp_num ttn on lmp.linemodeprofileid = ttn.id";


    /**
     * Loads the tp parameters of the given physical ports (and their OTSiG FTP tps) from the database
     * and merges them, together with the LLDP parameters, into the ports.
     *
     * @param allPTPList the physical ports
     * @param otsigFtpTpidMap port object identifier to OTSiG FTP tp id, may be null
     * @throws Exception if the parameters could not be loaded
     */
    private void getAllTpParameters(final List<NPTPhysicalPorts> allPTPList,
            final Map<String, String> otsigFtpTpidMap) throws Exception {

        // May hold duplicates, since several ports can map to the same tp id; the duplicates still
        // count toward the row estimate below.
        List<Long> tpIdList = new ArrayList<Long>();
        for (NPTPhysicalPorts nptPhysicalPort : allPTPList) {
            if (nptPhysicalPort.getObjectIdentifier() != null) {
                // A non-numeric object identifier throws NumberFormatException here, before the
                // try block, so it reaches the caller unwrapped.
                tpIdList.add(Long.parseLong(nptPhysicalPort.getObjectIdentifier()));
            }

            // Also add the OTSiG FTP tp of the physical port.
            if (nptPhysicalPort.getObjectIdentifier() != null) {
                // The OTSiG FTP tp is looked up by the port's own identifier; a null or empty map
                // simply adds no extra ids.
                String otsigFtpTpId = (otsigFtpTpidMap != null && !otsigFtpTpidMap.isEmpty()) ?
                        otsigFtpTpidMap.get(nptPhysicalPort.getObjectIdentifier()) : null;
                if (otsigFtpTpId != null) {
                    tpIdList.add(Long.parseLong(otsigFtpTpId));
                }
            }
        }

        // The temp table gets each id only once, so the join yields one set of rows per tp even if
        // ports share it.
        Set<Long> uniqueIdSet = new HashSet<Long>(tpIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);

        String tpParamNames =
                "1,54,55,117,690,1672,1056,1055,769,1527,1528,776,19,774,1336,1337,1325,415,476,1321,1322,"
                        +
                        "1323,1324,800,1642,801,1643,1353,1354,1355,1356,1357,1358,1359,1360,1361,1362,1363,1364," +
                        "1365,1366,1367,1368,1369,1370,1371,1372,1373,1374,1375,1376,1377,1378,1379,1380,1381,1382," +
                        "1383,1384,1385,1386,1387,1388,1389,1390,1391,1392,1393,1394,1395,429,426,444,1437,1438,1439," +
                        "1440,1441,1442,1443,1444,1445,1446,1474,1475,1476,1477,1478,1479,1480,1481,1482,1484,1485,1486," +
                        "1487,1488,1489,1490,1491,1492,421,1498,1499,1500,1501,1502,1503,1504,1505,1471,1470,1465,1450,1463," +
                        "1462,1461,1460,1459,1458,1506,1507,1508,1510,1509,1451,1537,1343,1538,1464,1547,1533,1546,1548,1549," +
                        "1550,1551,1552,1553,1554,1555,1556,1557,1558,1559,1560,1561,1562,1563,1564,1565,1580,1586,1587, 1588," +
                        "1589,1590,1591,1592,1593,1594,1595,1596,1597,1598,1599,1604,1606,1607,1608,1609,1610,1611,1612,1627,1630,"
                        +
                        "1633,1634,1635,1636,1637,1639,1628,1629,1644,1645,1648,1352,1659,1658,1657,1661,1662,1663,1664," +
                        "1669,1670,1679,1680,1681,1682,1683,1051,1673,1699,1700,1704,1695,1696,1697,1698,1715,1716,1720,1721," +
                        "1730,1731,1732,1733,1734,1735,1752,1344,1602,1603,775,1694,1623,423,1767,1779,1780";

        // Upper bound on rows per tp: one per listed parameter id plus one. For example, 3
        // parameter ids and 2 tp ids give (3 + 1) * 2 = 8 rows.
        long length = tpParamNames.split(",").length + 1L;
        log.debug("tpIdList size: {}", tpIdList.size());

        final long tppMaxRowCount = length * tpIdList.size();

        log.debug("tppMaxRowCount: {}", tppMaxRowCount);
        log.debug("Performance *****TPP*****DB Query  time before is :{}", new Date());

        String query =
                "select tpid, parametername, networkparametervalue from tpparameters tpp join TOP_TEMP_NUM TTN on"
                        + " (TTN.id= tpp.tpid) where parametername in (" + tpParamNames + ")";

        try {
            // Raise the template's max rows if the expected row count exceeds it
            long maxRowsCount = 0L;
            // The template's max rows is raised but never restored in this method, so later
            // queries on the same template keep the higher limit.
            if (tppMaxRowCount > maxRows) {
                log.debug("maxRows in otnjdbctemplete resetting to tppCount : : {}", tppMaxRowCount);
                maxRowsCount = tppMaxRowCount;
                getJdbcTemplate().setMaxRows((int) maxRowsCount);
            }

            NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

            final Map<Long, Map<String, String>> tpParamMapFinal =
                    namedTemplate.query(query,
                            new ResultSetExtractor<Map<Long, Map<String, String>>>() {

                                @Override
                                public Map<Long, Map<String, String>> extractData(ResultSet rs)
                                        throws SQLException, DataAccessException {

                                    Map<Long, Map<String, String>> finalTpParamMap =
                                            new HashMap<Long, Map<String, String>>();
                                    while (rs.next()) {

                                        Long tpId = rs.getLong("tpid");
                                        Map<String, String> existingMap = finalTpParamMap.get(tpId);
                                        String paramName = rs.getString("parametername");
                                        String paramValue = rs.getString("networkparametervalue");

                                        // An existing but empty map is treated like a new tp and
                                        // replaced, so the first row of a tp always creates its
                                        // map.
                                        if (existingMap == null || existingMap.isEmpty()) {
                                            Map<String, String> paramNameValueMap = new HashMap<String, String>();
                                            paramNameValueMap.put(paramName, paramValue);
                                            finalTpParamMap.put(tpId, paramNameValueMap);
                                            continue;
                                        }
                                        // When a tp returns the same parameter more than once, the
                                        // rules below pick one value, so the result does not
                                        // depend on row order.
                                        String existingParamValue = existingMap.get(paramName);

                                        // For a repeated parameter keep the smaller text, otherwise the larger
                                        // number, or the smaller one when both numbers are negative.
                                        if (existingMap.containsKey(paramName) && existingParamValue != null
                                                && paramValue != null) {
                                            // Both values non-numeric: the lexicographically
                                            // smaller string wins. If only one value is numeric,
                                            // the numeric branches below are taken, the parse
                                            // fails and the new value is stored.
                                            if (!NumberUtils.isNumber(paramValue) && !NumberUtils.isNumber(existingParamValue)) {
                                                existingMap.put(paramName,
                                                        existingParamValue.compareTo(paramValue) > 0 ?
                                                                paramValue : existingParamValue);
                                            } else if (!paramValue.contains(".")
                                                    && !existingParamValue.contains(".")) {
                                                try {
                                                    Integer intParamValue = Integer.parseInt(paramValue);
                                                    Integer intExistingParamValue = Integer
                                                            .parseInt(existingParamValue);
                                                    // Both negative: the more negative value is kept,
                                                    // e.g. -3 and -5 keep -5. Otherwise the larger value
                                                    // wins, e.g. 2 and -5 keep 2, and 4 and 7 keep 7.
                                                    if ((intParamValue < 0) && intExistingParamValue < 0) {
                                                        existingMap
                                                                .put(paramName, (intExistingParamValue > intParamValue) ?
                                                                        paramValue : existingParamValue);
                                                    } else {
                                                        existingMap
                                                                .put(paramName, (intExistingParamValue > intParamValue) ?
                                                                        existingParamValue : paramValue);
                                                    }
                                                } catch (Exception e) {
                                                    // On a parse failure the latest row's value replaces
                                                    // the stored one instead of aborting the whole
                                                    // query.
                                                    log.error(
                                                            "Parsing Exception while parsing Integer param value: {}",
                                                            e);
                                                    log.error("Parsing Exception for tpId: {} & paramValue: {}", tpId,
                                                            paramValue);
                                                    existingMap.put(paramName, paramValue);

                                                }
                                            } else {
                                                try {
                                                    // Values with a dot are compared as Float, so digits
                                                    // beyond float precision are ignored in the
                                                    // comparison; the stored string itself is left
                                                    // unchanged.
                                                    Float doubleParamValue = Float.parseFloat(paramValue);
                                                    Float doubleExistingParamValue = Float
                                                            .parseFloat(existingParamValue);

                                                    // Same rule as the integer case: both negative keeps
                                                    // the smaller value, otherwise the larger one is
                                                    // kept.
                                                    if ((doubleParamValue < 0) && doubleExistingParamValue < 0) {
                                                        existingMap.put(paramName,
                                                                (doubleExistingParamValue > doubleParamValue) ?
                                                                        paramValue :
                                                                        existingParamValue);
                                                    } else {
                                                        existingMap.put(paramName,
                                                                (doubleExistingParamValue > doubleParamValue) ?
                                                                        existingParamValue
                                                                        : paramValue);
                                                    }
                                                } catch (Exception e) {
                                                    log.error("Parsing Exception while parsing Float param value: {}",
                                                            e);
                                                    log.error("Parsing Exception for tpId: {} & paramValue: {}", tpId,
                                                            paramValue);
                                                    existingMap.put(paramName, paramValue);

                                                }
                                            }

                                        } else if (existingParamValue != null && paramValue == null) {
                                            existingMap.put(paramName, existingParamValue);
                                        } else {
                                            existingMap.put(paramName, paramValue);
                                        }

                                    }
                                    return finalTpParamMap;
                                }
                            });

            // This call clears and refills TOP_TEMP_NUM with the port ids only, without the OTSiG
            // FTP ids, and cleans it up again before returning.
            Map<Long, ArrayList<LLDPParametersHolder>> lldpParamMapFinal = getAllTpLLDPParameters(allPTPList, null);
            integrateQueryResults(tpParamMapFinal, lldpParamMapFinal, allPTPList, otsigFtpTpidMap);

            // The table was already emptied by the LLDP load above; this cleanup is reached only
            // when the query, the LLDP load and the merge all succeeded.
            cleanupIdsFromTempTable();

        } catch (Exception e) {
            log.error("Exception while getting TpParameters list", e);
            // Only the message is passed on to the caller; the underlying cause is available only
            // through the error log above.
            throw new Exception("Exception while getting TpParameters list");
        }
    }



    /**
     * Loads the LLDP parameters of the given ports from the database, grouped by tp id.
     *
     * @param allPTPList the physical ports, used when not null
     * @param physicalPortsList the ports used when allPTPList is null
     * @return the LLDP parameters per tp id
     * @throws Exception if the parameters could not be loaded
     */
    private Map<Long, ArrayList<LLDPParametersHolder>>
            getAllTpLLDPParameters(final List<NPTPhysicalPorts> allPTPList, final List<NPTPortEnh> physicalPortsList)
                    throws Exception {
        List<Long> tpIdList = new ArrayList<Long>();
        // allPTPList takes precedence; physicalPortsList is used only when allPTPList is null. If
        // both are null, the temp table ends up empty and the result map has no entries.
        if (allPTPList != null) {
            for (NPTPhysicalPorts nptPhysicalPort : allPTPList) {
                if (nptPhysicalPort.getObjectIdentifier() != null) {
                    tpIdList.add(Long.parseLong(nptPhysicalPort.getObjectIdentifier()));
                }
            }
        } else if (physicalPortsList != null) {
            for (NPTPortEnh nptPhysicalPort : physicalPortsList) {
                if (nptPhysicalPort.getTpId() != null) {
                    tpIdList.add(Long.parseLong(nptPhysicalPort.getTpId()));
                }
            }
        }

        Set<Long> uniqueIdSet = new HashSet<Long>(tpIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        // Clears any ids the caller left in the temp table, such as the OTSiG FTP ids from
        // getAllTpParameters, so that only the ports given here are joined.
        cleanupIdsFromTempTable();
        insertIdsIntoTempTable(tempList);

        Map<Long, ArrayList<LLDPParametersHolder>> lldpTpParamMapFinal = null;

        String query =
                "select tp.tpid,destinationMac,lldpChasisId,lldpPortId,lldpSysName,lldpChasisIdSub,lldpPortIDSub,"
                        +
                        "lldpPortDesc,lldpSysDesc,lldpSysCap,LldpEnabledCap from tp "
                        +
                        " join TOP_TEMP_NUM TTN on tp.tpid= TTN.ID "
                        +
                        " join node on tp.NEID = node.handle "
                        +
                        " join LLDP_PARAMETERS lp on lp.NEID = node.NPRCOMPONENTNEID and lp.AID = tp.TPNATIVENAME and tp.tptype in (0,2) ";

        try {

            NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
            lldpTpParamMapFinal =
                    namedTemplate.query(query,
                            new ResultSetExtractor<Map<Long, ArrayList<LLDPParametersHolder>>>() {
                                @Override
                                public Map<Long, ArrayList<LLDPParametersHolder>> extractData(ResultSet rs)
                                        throws SQLException, DataAccessException {

                                    Map<Long, ArrayList<LLDPParametersHolder>> lldpTpParamMap =
                                            new HashMap<Long, ArrayList<LLDPParametersHolder>>();

                                    while (rs.next()) {

                                        Long tpId = rs.getLong("tpId");
                                        ArrayList<LLDPParametersHolder> existingLLDPHolderObj =
                                                lldpTpParamMap.get(tpId);

                                        // Creates the list on the first row of a tp, so every tp
                                        // in the result has at least one holder, and one holder is
                                        // added per matching LLDP row.
                                        if (existingLLDPHolderObj == null) {
                                            ArrayList<LLDPParametersHolder> LLDPParametersHolderList =
                                                    new ArrayList<LLDPParametersHolder>();
                                            lldpTpParamMap.put(tpId, LLDPParametersHolderList);
                                        }

                                        existingLLDPHolderObj = lldpTpParamMap.get(tpId);

                                        LLDPParametersHolder lldpParamsHolder = new LLDPParametersHolder();
                                        if (existingLLDPHolderObj != null) {
                                            lldpParamsHolder.setLldpChasisID(rs.getString("lldpChasisId"));
                                            lldpParamsHolder.setLldpPortID(rs.getString("lldpPortId"));
                                            lldpParamsHolder.setLldpPortIDSub(rs.getString("lldpPortIDSub"));
                                            lldpParamsHolder.setLldpSysName(rs.getString("lldpSysName"));
                                            lldpParamsHolder
                                                    .setLldpChasisIDSub(rs.getString("lldpChasisIdSub"));
                                            lldpParamsHolder.setLldpPortDesc(rs.getString("lldpPortDesc"));
                                            lldpParamsHolder.setLldpSysDesc(rs.getString("lldpSysDesc"));
                                            lldpParamsHolder.setLldpSysCap(rs.getString("lldpSysCap"));
                                            lldpParamsHolder.setDestinationMac(rs.getString("destinationMac"));
                                            lldpParamsHolder
                                                    .setLldpEnabledCap(rs.getString("LldpEnabledCap"));
                                            existingLLDPHolderObj.add(lldpParamsHolder);
                                            lldpTpParamMap.put(tpId, existingLLDPHolderObj);
                                        }

                                    }
                                    return lldpTpParamMap;
                                }
                            });

            // Not reached when the query throws, so in that case the ids stay in the temp table
            // until the next cleanup.
            cleanupIdsFromTempTable();

        } catch (

        Exception e) {
            log.error("Exception while getting LLDPTpParameters list", e);
            throw new Exception("Exception while getting LLDPTpParameters list");
        }
        return lldpTpParamMapFinal;
    }


    /**
     * Copies each physical port's stored parameter values, keyed by numeric parameter id strings,
     * into the port model. A port with no entry or an empty entry in tpParamMap is left untouched.
     * otsigFtpTpidMap maps a port's object identifier to the tp id of its OTSIG port and may be
     * null or empty, in which case every port takes the no-OTSIG branch. Parsing an identifier
     * that is not a long throws NumberFormatException out of the method and stops the whole loop.
     */
    private void integrateQueryResults(Map<Long, Map<String, String>> tpParamMap,
            Map<Long, ArrayList<LLDPParametersHolder>> lldpParamMap, List<NPTPhysicalPorts> allPTPList,
            Map<String, String> otsigFtpTpidMap) throws Exception {

        // find physical ports from physical port list
        for (NPTPhysicalPorts physicalPort : allPTPList) {
            // get the parameters matching the particular physical port
            Long tpId = Long.parseLong(physicalPort.getObjectIdentifier());
            // Lookup by Long key: the identifier string is parsed first, so keys in tpParamMap
            // must be Long values, not strings.
            Map<String, String> tpParams = tpParamMap.get(tpId);
            // The OTSIG lookup uses the raw identifier string as key, unlike tpParamMap, which
            // uses the parsed Long.
            String otsigFtpTpid = (otsigFtpTpidMap != null && !otsigFtpTpidMap.isEmpty()) ? otsigFtpTpidMap.get(physicalPort
                    .getObjectIdentifier()) : null;
            if ((tpParams != null) && (!tpParams.isEmpty())) {
                List<String> maxArrayList = null;
                physicalPort.setSignalType(tpParams.get("690"));
                physicalPort.setTnVwmMsIfDescr(tpParams.get("1672"));
                physicalPort.setOppositeDirectionPort(tpParams.get("1056"));
                physicalPort.setPluggableModuleType(tpParams.get("1055"));
                physicalPort.setInstalledPartNumber(tpParams.get("1395"));
                physicalPort.setEptDemandName(tpParams.get("1353"));
                maxArrayList = new ArrayList<>();
                if (tpParams.get("776") != null) {
                    maxArrayList.add(tpParams.get("776"));
                }
                if (tpParams.get("1635") != null) {
                    maxArrayList.add(tpParams.get("1635"));
                }

                // Where two stored parameters may hold the same value, the greatest by String
                // order wins, not by number. For example, "9" beats "10", and a null entry is
                // never added, so one present value is taken as is.
                Collections.sort(maxArrayList, Collections.reverseOrder());
                // An empty list, meaning neither parameter is stored, sets null rather than
                // keeping any earlier value on the port.
                physicalPort.setOprMode(maxArrayList.isEmpty() ? null : maxArrayList.get(0));
                String res = null;
                String s = null;
                maxArrayList = new ArrayList<>();
                if (tpParams.get("19") != null) {
                    maxArrayList.add(tpParams.get("19"));
                }
                if (tpParams.get("1644") != null) {
                    maxArrayList.add(tpParams.get("1644"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                // Candidates for the transmit frequency are sorted the same way. The lexically
                // greatest present value is then normalised below.
                s = maxArrayList.isEmpty() ? null : maxArrayList.get(0);
                // "UNDEFINED" is turned into null so the port shows no frequency.
                if ((s != null) && (s.equals("UNDEFINED"))) {
                    res = null;
                } else if ((s != null) && (s.startsWith("F1")) && (s.endsWith("0.00"))) {
                    // replace() acts on every occurrence, not just on the prefix and the suffix.
                    // For example, "F1193100.00" becomes "193.00" because the first "0.00" found
                    // is at "00.00". Changing this to strip only the ends changes the stored
                    // result.
                    res = s.replace("F1", "").replace("0.00", ".00");
                } else {
                    res = s;
                }
                physicalPort.setFrequency(res);

                String s1 = null;
                String res1 = null;
                if (tpParams.get("774") != null) {
                    s1 = tpParams.get("774");
                }
                if ((s1 != null) && (s1.equals("UNDEFINED"))) {
                    res1 = null;
                } else if ((s1 != null) && (s1.startsWith("F1")) && (s1.endsWith("0.00"))) {
                    // The receive frequency follows the same normalisation as the transmit
                    // frequency above, but it has a single source parameter.
                    res1 = s1.replace("F1", "").replace("0.00", ".00");
                } else {
                    res1 = s1;
                }
                physicalPort.setReceiveFrequency(res1);

                physicalPort.setEncoding(tpParams.get("1336"));
                physicalPort.setWaveShape(tpParams.get("1337"));
                physicalPort.setMonitoredPort(tpParams.get("1325"));
                physicalPort.setConnectedLDOTDRPort(tpParams.get("1354"));
                physicalPort.setPtpioSigPortConnFrom(tpParams.get("1355"));
                physicalPort.setPtpioSigPortConnTo(tpParams.get("1356"));
                physicalPort.setConnectedLineDCM(tpParams.get("1357"));
                physicalPort.setConnectedLinePort(tpParams.get("1358"));
                physicalPort.setMinPlannedLossIn(tpParams.get("1359"));
                physicalPort.setMaxPlannedLossIn(tpParams.get("1360"));
                physicalPort.setTypicalPlannedLossIn(tpParams.get("1361"));
                physicalPort.setMinPlannedLossOut(tpParams.get("1362"));
                physicalPort.setMaxPlannedLossOut(tpParams.get("1363"));
                physicalPort.setTypicalPlannedLossOut(tpParams.get("1364"));
                physicalPort.setActualTilt(tpParams.get("1365"));
                physicalPort.setAllowedGainDelta(tpParams.get("1366"));
                physicalPort.setAttenuation(tpParams.get("415"));
                physicalPort.setAutoEgressAdjustment(tpParams.get("1367"));
                physicalPort.setEgressOAPpcOut(tpParams.get("1368"));
                physicalPort.setEgressRipple(tpParams.get("1369"));
                physicalPort.setFiberLength(tpParams.get("1370"));
                physicalPort.setFiberType(tpParams.get("1371"));
                physicalPort.setForcedPerChannelOutputPower(tpParams.get("1372"));
                physicalPort.setGain(tpParams.get("476"));
                maxArrayList = new ArrayList<>();
                if (tpParams.get("1373") != null) {
                    maxArrayList.add(tpParams.get("1373"));
                }
                if (tpParams.get("1548") != null) {
                    maxArrayList.add(tpParams.get("1548"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                physicalPort.setGainMode(maxArrayList.isEmpty() ? null : maxArrayList.get(0));
                physicalPort.setGainTilt(tpParams.get("1374"));
                physicalPort.setIngressRippleAllowance(tpParams.get("1375"));
                physicalPort.setInitialLoss(tpParams.get("1322"));
                physicalPort.setInitialTargetGain(tpParams.get("1321"));
                physicalPort.setInputToOutputGain(tpParams.get("1376"));
                physicalPort.setMaxAttenuation(tpParams.get("1324"));
                maxArrayList = new ArrayList<>();
                if (tpParams.get("801") != null) {
                    maxArrayList.add(tpParams.get("801"));
                }
                if (tpParams.get("1643") != null) {
                    maxArrayList.add(tpParams.get("1643"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                physicalPort.setMaxGain(maxArrayList.isEmpty() ? null : maxArrayList.get(0));
                physicalPort.setMaximumChannelsPerDegree(tpParams.get("1377"));
                physicalPort.setMinAddChannelPower(tpParams.get("1378"));
                physicalPort.setMinAttenuation(tpParams.get("1323"));
                physicalPort.setMinExpressChannelPower(tpParams.get("1379"));
                maxArrayList = new ArrayList<>();
                if (tpParams.get("800") != null) {
                    maxArrayList.add(tpParams.get("800"));
                }
                if (tpParams.get("1642") != null) {
                    maxArrayList.add(tpParams.get("1642"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                physicalPort.setMinGain(maxArrayList.isEmpty() ? null : maxArrayList.get(0));
                physicalPort.setPerChannelInputPowerDeviation(tpParams.get("1380"));
                physicalPort.setPerChannelOutputPowerAdjustment(tpParams.get("1382"));
                physicalPort.setPerChannelOutputPowerDeviation(tpParams.get("1383"));
                physicalPort.setPortPowerIn(tpParams.get("1384"));

                maxArrayList = new ArrayList<>();
                if (tpParams.get("769") != null) {
                    maxArrayList.add(tpParams.get("769"));
                }
                if (tpParams.get("1527") != null) {
                    maxArrayList.add(tpParams.get("1527"));
                }
                if (tpParams.get("1528") != null) {
                    maxArrayList.add(tpParams.get("1528"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                // Three stored parameters compete here. The one that is greatest as a String is
                // kept.
                physicalPort.setPowerManagementType(maxArrayList.isEmpty() ? null : maxArrayList.get(0));

                physicalPort.setRamanSignalOutputPower(tpParams.get("1385"));
                physicalPort.setRamanTotalInputPower(tpParams.get("1386"));
                physicalPort.setSignalOutputPower(tpParams.get("1387"));
                physicalPort.setSpanLossDefault(tpParams.get("1388"));
                physicalPort.setSpliceMargin(tpParams.get("1389"));
                physicalPort.setTargetGain(tpParams.get("1390"));
                physicalPort.setTargetTilt(tpParams.get("1391"));
                physicalPort.setTotalInputPower(tpParams.get("1392"));
                physicalPort.setTotalOutputPower(tpParams.get("1393"));
                maxArrayList = new ArrayList<>();
                if (tpParams.get("1394") != null) {
                    maxArrayList.add(tpParams.get("1394"));
                }
                if (tpParams.get("1549") != null) {
                    maxArrayList.add(tpParams.get("1549"));
                }
                if (tpParams.get("1550") != null) {
                    maxArrayList.add(tpParams.get("1550"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                physicalPort.setVoaSet(maxArrayList.isEmpty() ? null : maxArrayList.get(0));

                physicalPort.setUserLabel(tpParams.get("429"));
                physicalPort.setPrimaryState(tpParams.get("426"));
                physicalPort.setSecondaryState(tpParams.get("444"));
                physicalPort.setPortIndex(tpParams.get("1437"));
                physicalPort.setInputToOutputGainL(tpParams.get("1451"));
                physicalPort.setPerChannelInputPowerDeviationL(tpParams.get("1537"));
                physicalPort.setTotalInputPowerL(tpParams.get("1538"));
                physicalPort.setVoaSetL(tpParams.get("1464"));

                physicalPort.setBaseLineReasonOpt(tpParams.get("1498"));
                physicalPort.setBaseLineReasonOpr(tpParams.get("1499"));
                physicalPort.setBaseLineValueOpt(tpParams.get("1500"));
                physicalPort.setBaseLineValueOpr(tpParams.get("1501"));
                physicalPort.setBaseLineTimeOpt(tpParams.get("1502"));
                physicalPort.setBaseLineTimeOpr(tpParams.get("1503"));
                physicalPort.setTransmitPower(tpParams.get("1504"));
                physicalPort.setReceivePower(tpParams.get("1505"));

                // Remote peers come from the LLDP map keyed by the same parsed tp id.
                List<HashMap<String, String>> lldpRemotePeers = setLldpparamsForPort(tpId, lldpParamMap);
                physicalPort.setRemotePeers(lldpRemotePeers);

                physicalPort.setTotalOutputPowerL(tpParams.get("1471"));
                physicalPort.setSignalOutputPowerL(tpParams.get("1470"));

                physicalPort.setModuleVariant(tpParams.get("1779"));
                physicalPort.setOscInExternal(tpParams.get("1780"));
                physicalPort.setCalcSpanNetLoss(tpParams.get("1787"));
                physicalPort.setCommisSpanNetLoss(tpParams.get("1786"));
                physicalPort.setCommisSpanLoss(tpParams.get("1785"));

                // The per-channel output power falls back to the target output power when its own
                // parameter is absent.
                String perChannelOutputPower = tpParams.get("1381");
                String perChannelOutputPowerL = tpParams.get("1465");
                String targetOutputPower = tpParams.get("1609");
                if (perChannelOutputPower == null) {
                    perChannelOutputPower = targetOutputPower;
                }

                physicalPort.setPerChannelOutputPower(perChannelOutputPower);
                physicalPort.setPerChannelOutputPowerL(perChannelOutputPowerL);

                // This resets the same value that the fallback above has already set. When both
                // powers are null, the target output power is used in either case, so the final
                // value is the same.
                if (perChannelOutputPowerL == null && perChannelOutputPower == null && targetOutputPower != null) {
                    physicalPort.setPerChannelOutputPower(targetOutputPower);
                }

                physicalPort.setPerChannelOutputPowerDeviationL(tpParams.get("1450"));
                physicalPort.setGainModeL(tpParams.get("1463"));
                physicalPort.setGainL(tpParams.get("1462"));
                physicalPort.setMinGainL(tpParams.get("1461"));
                physicalPort.setMaxGainL(tpParams.get("1460"));
                physicalPort.setAllowedGainDeltaL(tpParams.get("1459"));
                physicalPort.setTargetTiltL(tpParams.get("1458"));
                physicalPort.setGainTiltL(tpParams.get("1506"));
                physicalPort.setActualTiltL(tpParams.get("1507"));

                physicalPort.setSingleFiberBidi(tpParams.get("1547"));
                physicalPort.setSingleFiberChannelPlan(tpParams.get("1533"));
                physicalPort.setConnectedToPort(tpParams.get("1546"));
                physicalPort.setGridType(tpParams.get("1551"));
                physicalPort.setPerChannelInputPower(tpParams.get("1552"));
                physicalPort.setGridStepSize(tpParams.get("1553"));
                physicalPort.setTxFreqOffset(tpParams.get("1554"));
                physicalPort.setRxFreqOffset(tpParams.get("1555"));

                maxArrayList = new ArrayList<>();
                if (tpParams.get("1608") != null) {
                    maxArrayList.add(tpParams.get("1608"));
                }
                if (tpParams.get("1556") != null) {
                    maxArrayList.add(tpParams.get("1556"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                physicalPort.setOscRxPowerIn(maxArrayList.isEmpty() ? null : maxArrayList.get(0));

                maxArrayList = new ArrayList<>();
                if (tpParams.get("1557") != null) {
                    maxArrayList.add(tpParams.get("1557"));
                }
                if (tpParams.get("1611") != null) {
                    maxArrayList.add(tpParams.get("1611"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                physicalPort.setOscTxPowerOut(maxArrayList.isEmpty() ? null : maxArrayList.get(0));

                physicalPort.setOscTxPowerIn(tpParams.get("1558"));
                physicalPort.setConnectedOTDRport(tpParams.get("1559"));
                physicalPort.setOscSfpTxPowerOut(tpParams.get("1560"));
                physicalPort.setOscSfpRxPowerIn(tpParams.get("1561"));
                physicalPort.setSpanLossTilt(tpParams.get("1562"));
                physicalPort.setSpanLossTiltL(tpParams.get("1563"));
                physicalPort.setAutoGainAdjustment(tpParams.get("1564"));
                physicalPort.setAutoTiltAdjustment(tpParams.get("1565"));
                physicalPort.setExternalAmp(tpParams.get("1580"));

                physicalPort.setMeasuredLossIn(tpParams.get("1586"));
                physicalPort.setCommissionedLossIn(tpParams.get("1587"));
                physicalPort.setMeasuredLossOut(tpParams.get("1588"));
                physicalPort.setCommissionedLossOut(tpParams.get("1589"));
                physicalPort.setMeasuredLossInL(tpParams.get("1590"));
                physicalPort.setCommissionedLossInL(tpParams.get("1591"));
                physicalPort.setMeasuredLossOutL(tpParams.get("1592"));
                physicalPort.setCommissionedLossOutL(tpParams.get("1593"));
                physicalPort.setTypicalPlannedLossInL(tpParams.get("1594"));
                physicalPort.setMinPlannedLossInL(tpParams.get("1595"));
                physicalPort.setMaxPlannedLossInL(tpParams.get("1596"));
                physicalPort.setTypicalPlannedLossOutL(tpParams.get("1597"));
                physicalPort.setMinPlannedLossOutL(tpParams.get("1598"));
                physicalPort.setMaxPlannedLossOutL(tpParams.get("1599"));
                physicalPort.setEncapsulationMode(tpParams.get("117"));
                physicalPort.setSubGridModeType(tpParams.get("1604"));
                physicalPort.setDcmPresentIn(tpParams.get("1606"));
                physicalPort.setCurrentGain(tpParams.get("1607"));
                physicalPort.setAttenuationL(tpParams.get("1610"));
                physicalPort.setEgressOAPowerGainL(tpParams.get("1612"));
                physicalPort.setInLoop(tpParams.get("54"));
                physicalPort.setOutLoop(tpParams.get("55"));
                physicalPort.setLinkSpan(tpParams.get("1627"));
                physicalPort.setPortInfoInsertionLoss(tpParams.get("1630"));

                maxArrayList = new ArrayList<>();
                if (tpParams.get("1633") != null) {
                    maxArrayList.add(tpParams.get("1633"));
                }
                if (tpParams.get("1636") != null) {
                    maxArrayList.add(tpParams.get("1636"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                physicalPort.setAprEnabled(maxArrayList.isEmpty() ? null : maxArrayList.get(0));

                physicalPort.setEgressConnectorLossToSpan(tpParams.get("1634"));
                physicalPort.setAseNoiseMode(tpParams.get("1637"));

                physicalPort.setDesignatedPortMode(tpParams.get("1628"));
                physicalPort.setDesignatedRegenPair(tpParams.get("1629"));
                physicalPort.setExtraInputLoss(tpParams.get("1645"));
                maxArrayList = new ArrayList<>();
                if (tpParams.get("1352") != null) {
                    maxArrayList.add(tpParams.get("1352"));
                }
                if (tpParams.get("1639") != null) {
                    maxArrayList.add(tpParams.get("1639"));
                }
                Collections.sort(maxArrayList, Collections.reverseOrder());
                physicalPort.setPortRole(maxArrayList.isEmpty() ? null : maxArrayList.get(0));

                physicalPort.setEgressServiceLaunchAttenuationOffset(tpParams.get("1659"));
                physicalPort.setAlienWaveBank(tpParams.get("1658"));
                physicalPort.setAseLLc(tpParams.get("1657"));
                physicalPort.setAseLLl(tpParams.get("1669"));
                physicalPort.setAseLLlink(tpParams.get("1670"));
                physicalPort.setAseLLlinkL(tpParams.get("1679"));
                physicalPort.setTargetPowerWidth(tpParams.get("1661"));
                physicalPort.setTargetPowerWidthL(tpParams.get("1662"));
                physicalPort.setPortManagementMode(tpParams.get("1648"));
                physicalPort.setPlannedFrequencyIn(tpParams.get("1663"));
                physicalPort.setPlannedFrequencyOut(tpParams.get("1664"));
                physicalPort.setAddTargetPower(tpParams.get("1680"));
                physicalPort.setConfigDropExpressTargetPower(tpParams.get("1681"));
                physicalPort.setExpressChannelTargetPower(tpParams.get("1682"));
                physicalPort.setExpressTargetPower(tpParams.get("1683"));
                physicalPort.setOffsetsReferenceWidthMhzOut(tpParams.get("1731"));
                physicalPort.setOffsetsPolicyOut(tpParams.get("1732"));
                physicalPort.setOffsetsReferenceWidthMhzIn(tpParams.get("1733"));
                physicalPort.setOffsetsPolicyIn(tpParams.get("1734"));
                physicalPort.setSsmfAseMon(tpParams.get("1735"));
                physicalPort.setVoaCurrentL(tpParams.get("1752"));

                // Both lists are always set on the port, even when they are empty, so a port
                // without parameter "1508" gets empty lists, not null.
                List<LinkedHashMap<String, String>> powerMgmtPowerOffsetIn = new ArrayList<>();
                List<LinkedHashMap<String, String>> powerMgmtPowerOffsetOut = new ArrayList<>();
                // Parameter "1508" holds '|'-separated bit rates. Its entry count fixes how many
                // rows are built, and the encoding and offset lists are matched to it by index.
                // For example, "10G|100G" with offsets "1.0|2.0" gives two rows. Extra offset
                // entries beyond the bit-rate count are ignored, and missing ones leave that key
                // out of the row.
                if (tpParams.get("1508") != null) {
                    String powerMgmtBitRateList = tpParams.get("1508");
                    String powerMgmtEncodingList = tpParams.get("1510");
                    String powerMgmtOffsetInPowerOffsetList = tpParams.get("1509");
                    String powerMgmtOffsetOutPowerOffsetList = tpParams.get("1730");
                    String[] powerMgmtBitRate = null;
                    if (powerMgmtBitRateList != null) {
                        // The bar is escaped because split takes a regular expression. An
                        // unescaped "|" would split between every character. Trailing empty fields
                        // are dropped by split, so "a|b|" yields two entries.
                        powerMgmtBitRate = powerMgmtBitRateList.split("\\|");
                    }
                    String[] powerMgmtEncoding = null;
                    if (powerMgmtEncodingList != null) {
                        powerMgmtEncoding = powerMgmtEncodingList.split("\\|");
                    }
                    String[] powerMgmtOffsetInPowerOffset = null;
                    if (powerMgmtOffsetInPowerOffsetList != null) {
                        powerMgmtOffsetInPowerOffset = powerMgmtOffsetInPowerOffsetList.split("\\|");
                    }
                    String[] powerMgmtOffsetOutPowerOffset = null;
                    if (powerMgmtOffsetOutPowerOffsetList != null) {
                        powerMgmtOffsetOutPowerOffset = powerMgmtOffsetOutPowerOffsetList.split("\\|");
                    }
                    int impairmentSize = 0;
                    if (powerMgmtBitRate != null) {
                        impairmentSize = powerMgmtBitRate.length;
                    }
                    log.trace("impairmentSize : {}", impairmentSize);
                    // The offset-in rows are built only when "1509" is present. Otherwise the list
                    // stays empty even though bit rates exist.
                    if (powerMgmtOffsetInPowerOffset != null) {
                        for (int i = 0; i < impairmentSize; i++) {
                            try {
                                LinkedHashMap<String, String> nbp = new LinkedHashMap<>();
                                // These checks keep shorter parallel lists from throwing. A row
                                // may therefore lack encoding or offset keys.
                                if ((powerMgmtBitRate != null) && (powerMgmtBitRate.length > i) && (powerMgmtBitRate[i] != null)) {
                                    nbp.put("powerMgmtBitRate", powerMgmtBitRate[i]);
                                }
                                if ((powerMgmtEncoding != null) && (powerMgmtEncoding.length > i) && (powerMgmtEncoding[i] != null)) {
                                    nbp.put("powerMgmtEncoding", powerMgmtEncoding[i]);
                                }
                                if ((powerMgmtOffsetInPowerOffset != null) && (powerMgmtOffsetInPowerOffset.length > i)
                                        && (powerMgmtOffsetInPowerOffset[i] != null)) {
                                    nbp.put("powerMgmtOffsetInPowerOffset", powerMgmtOffsetInPowerOffset[i]);
                                }

                                powerMgmtPowerOffsetIn.add(nbp);
                            } catch (Exception e) {
                                // The row index is logged as is; the message text reads it as the
                                // i+1-th entry.
                                log.error("Exception adding powerMgmtPowerOffsetIn for {}+1 th entry", i, e);
                            }
                        }
                    }

                    // The offset-out rows are built the same way from "1730", sharing bit rate and
                    // encoding by index with the offset-in rows.
                    if (powerMgmtOffsetOutPowerOffset != null) {
                        for (int i = 0; i < impairmentSize; i++) {
                            try {
                                LinkedHashMap<String, String> nbp = new LinkedHashMap<>();
                                if ((powerMgmtBitRate != null) && (powerMgmtBitRate.length > i) && (powerMgmtBitRate[i] != null)) {
                                    nbp.put("powerMgmtBitRate", powerMgmtBitRate[i]);
                                }
                                if ((powerMgmtEncoding != null) && (powerMgmtEncoding.length > i) && (powerMgmtEncoding[i] != null)) {
                                    nbp.put("powerMgmtEncoding", powerMgmtEncoding[i]);
                                }
                                if ((powerMgmtOffsetOutPowerOffset != null) && (powerMgmtOffsetOutPowerOffset.length > i)
                                        && (powerMgmtOffsetOutPowerOffset[i] != null)) {
                                    nbp.put("powerMgmtOffsetOutPowerOffset", powerMgmtOffsetOutPowerOffset[i]);
                                }

                                powerMgmtPowerOffsetOut.add(nbp);
                            } catch (Exception e) {
                                log.error("Exception adding powerMgmtPowerOffsetIn for {}+1 th entry", i, e);
                            }
                        }
                    }
                }
                physicalPort.setPowerMgmtPowerOffsetIn(powerMgmtPowerOffsetIn);
                physicalPort.setPowerMgmtPowerOffsetOut(powerMgmtPowerOffsetOut);

                // a phase encoding holding several '|'-separated entries is not taken over
                physicalPort.setPhaseEncoding(tpParams.get("1343"));
                // The value was set just above, so this null overwrite must stay after that call
                // to take effect.
                if ((tpParams.get("1343") != null) && (tpParams.get("1343").contains("|"))) {
                    physicalPort.setPhaseEncoding(null);
                }
                physicalPort.setCommissionedStatus(tpParams.get("1051"));
                physicalPort.setSdiRate(tpParams.get("1673"));

                physicalPort.setPowerManagerSmoothing(tpParams.get("1699"));
                physicalPort.setVoaCurrent(tpParams.get("1700"));
                physicalPort.setMonOcmConnAddress(tpParams.get("1704"));
                physicalPort.setAssociatedFirstRoadmTx(tpParams.get("1695"));
                physicalPort.setAssociatedFirstRoadmRx(tpParams.get("1696"));
                physicalPort.setAssociatedSecondRoadmTx(tpParams.get("1697"));
                physicalPort.setAssociatedSecondRoadmRx(tpParams.get("1698"));
                physicalPort.setTxfineoffset(tpParams.get("1715"));
                physicalPort.setRxfineoffset(tpParams.get("1716"));
                physicalPort.setAseOutputPower(tpParams.get("1720"));
                physicalPort.setCalcSpanLoss(tpParams.get("1721"));
                physicalPort.setMappingMode(tpParams.get("423"));
                // The FEC type is only set when it is present, so a value the port already holds
                // is kept when "421" is missing. The other setters here overwrite with null.
                if (tpParams.get("421") != null) {
                    physicalPort.setFectype(tpParams.get("421"));
                }

                if (otsigFtpTpid != null) {
                    // The OTSIG tp id must parse as a long. Its parameters are kept in the same
                    // tpParamMap as the physical ports.
                    Long otsigFtpTpidLong = Long.parseLong(otsigFtpTpid);
                    Map<String, String> otsigTpParams = tpParamMap.get(otsigFtpTpidLong);

                    // The CD precompensation comes from the OTSIG port only. Without an OTSIG
                    // entry it is left unchanged rather than cleared.
                    if (otsigTpParams != null && !otsigTpParams.isEmpty()) {
                        physicalPort.setCdPreComp(otsigTpParams.get("1344"));
                    }
                    // The OTSIG identifier is parsed as an int, so a non-numeric value throws
                    // here. Only a positive value selects the OTSIG port's map. When that map is
                    // missing, these six fields stay as they were.
                    if (physicalPort.getOtsigIdentifier() != null
                            && Integer.valueOf(physicalPort.getOtsigIdentifier()).compareTo(Integer.valueOf(0)) > 0) {
                        if (otsigTpParams != null && !otsigTpParams.isEmpty()) {
                            // the Otsig parameters are taken from the OTSIG port's parameter map
                            physicalPort.setTransmissionMode(otsigTpParams.get("775"));
                            physicalPort.setRefSysProfileId(otsigTpParams.get("1694"));
                            physicalPort.setBaudrate(otsigTpParams.get("1623"));
                            physicalPort.setOtsigOtuStruct(otsigTpParams.get("1602"));
                            physicalPort.setOtsigProfile(otsigTpParams.get("1603"));
                            physicalPort.setOtsigAsonRegenDynamic(otsigTpParams.get("1767"));
                        }
                    } else {
                        // without a positive otsig identifier, take the values from the physical
                        // port map instead of looking up in the otsig map
                        physicalPort.setTransmissionMode(tpParams.get("775"));
                        physicalPort.setRefSysProfileId(tpParams.get("1694"));
                        physicalPort.setBaudrate(tpParams.get("1623"));
                        physicalPort.setOtsigOtuStruct(tpParams.get("1602"));
                        physicalPort.setOtsigProfile(tpParams.get("1603"));
                        physicalPort.setOtsigAsonRegenDynamic(tpParams.get("1767"));
                    }

                } else {
                    // Without an OTSIG port, the CD precompensation is cleared. Unlike the
                    // branches above, setOtsigAsonRegenDynamic is not called here, so that field
                    // keeps any earlier value.
                    physicalPort.setCdPreComp(null);
                    physicalPort.setTransmissionMode(tpParams.get("775"));
                    physicalPort.setRefSysProfileId(tpParams.get("1694"));
                    physicalPort.setBaudrate(tpParams.get("1623"));
                    physicalPort.setOtsigOtuStruct(tpParams.get("1602"));
                    physicalPort.setOtsigProfile(tpParams.get("1603"));
                }

            }
        }

    }

    
    private List<HashMap<String, String>> setLldpparamsForPort(final long tpId, Map<Long, ArrayList<LLDPParametersHolder>> lldpParamMap) {
        final List<HashMap<String, String>> lldpRemotePeers = new ArrayList<>();
        ArrayList<LLDPParametersHolder> lldpParametersHolderList = lldpParamMap.get(tpId);
        if (lldpParametersHolderList != null) {
            for (int i = 0; i < lldpParametersHolderList.size(); i++) {
                final LLDPParametersHolder lldpParametersHolder = lldpParametersHolderList.get(i);
                final String destinationMac = lldpParametersHolder.getDestinationMac();
                final HashMap<String, String> paramMap = new HashMap<String, String>();
                // A destination MAC that matches none of the three names leaves DestinatioMAC
                // unset, and a null value throws NullPointerException from contentEquals.
                if ("Nearest_Bridge".contentEquals(destinationMac)) {
                    paramMap.put("DestinatioMAC", "Nearest Bridge");
                } else if ("Nearest_Customer".contentEquals(destinationMac)) {
                    paramMap.put("DestinatioMAC", "Nearest Customer");
                } else if ("Nearest_Non-TPMR".contentEquals(destinationMac)) {
                    paramMap.put("DestinatioMAC", "Nearest Non-TPMR");
                }
                paramMap.put("ChassisID", lldpParametersHolder.getLldpChasisID());
                paramMap.put("PortID", lldpParametersHolder.getLldpPortID());
                paramMap.put("SysName", lldpParametersHolder.getLldpSysName());
                paramMap.put("ChassisIDSubType", lldpParametersHolder.getLldpChasisIDSub());
                paramMap.put("PortIDSubType", lldpParametersHolder.getLldpPortIDSub());
                paramMap.put("PortDesc", lldpParametersHolder.getLldpPortDesc());
                paramMap.put("SysDesc", lldpParametersHolder.getLldpSysDesc());
                paramMap.put("SysCap", lldpParametersHolder.getLldpSysCap());
                paramMap.put("EnabledCap", lldpParametersHolder.getLldpEnabledCap());
                lldpRemotePeers.add(paramMap);
            }
        }
        
        return lldpRemotePeers;
    }


    private void integrateLldpParams(Map<Long, ArrayList<LLDPParametersHolder>> lldpParamMapList, List<NPTPortEnh> allPTPList) throws Exception {
        log.debug("Entered integrateLldpParams {}", allPTPList.size());
        // Each port's tpId must parse as a long; otherwise NumberFormatException stops the whole
        // loop. Every port gets its list replaced, including an empty list when it has no LLDP
        // data.
        for (final NPTPortEnh physicalPort : allPTPList) {
            final Long tpId = Long.parseLong(physicalPort.getTpId());
            final List<HashMap<String, String>> lldpRemotePeers = setLldpparamsForPort(tpId, lldpParamMapList);
            physicalPort.setLldpRemotePeers(lldpRemotePeers);
        }
    }

    
    /**
     * Returns component ids keyed by SNC id in string form. On a query failure the error is logged
     * and an empty map is returned, so a caller cannot tell a failure from having no components.
     */
    private Map<String, List<Long>> getAllSncCompIds(List<Long> allSncIds) {
        List<Top_Temp_Num> tempList;
        // Duplicates are removed before the ids go into TOP_TEMP_NUM, so the join yields each
        // SNC's components once and the row cap counts distinct SNCs.
        Set<Long> uniqueIdSet = new HashSet<>(allSncIds);
        tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);
        Map<String, List<Long>> sncCompFinal = new HashMap<>();
        try {
            // Rows are ordered by component id, so each SNC's list comes out in ascending
            // component id order.
            String query = "select sncid, snccomponentid from snccomponent sncc "
                    + "join TOP_TEMP_NUM ttn on (sncc.sncid=ttn.id) order by snccomponentid asc";
            // The cap is set on getJdbcTemplate(), while the query runs through
            // getNamedJdbcTemplate(). The cap only affects this query if the named template wraps
            // the same JdbcTemplate.
            int existingMaxRow = getJdbcTemplate().getMaxRows();
            log.debug("existingMaxRow for snccomp: {}", existingMaxRow);
            // The row cap is ten times the number of distinct SNC ids, so any SNC with more than
            // ten components can lose rows. For example, 50 ids allow only 500 rows in total.
            getJdbcTemplate().setMaxRows(tempList.size() * 10);
            log.debug("new MaxRow for snccomp: {}", tempList.size() * 10);
            sncCompFinal = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<String, List<Long>>>() {

                @Override
                public Map<String, List<Long>> extractData(ResultSet rs) throws SQLException,
                        DataAccessException {
                    Map<String, List<Long>> allSncComp = new HashMap<>();
                    while (rs.next()) {
                        final String sncId = rs.getString("sncid");
                        final Long sncCompId = rs.getLong("snccomponentid");
                        List<Long> sncompIdsList = null;
                        if (allSncComp.get(sncId) == null) {
                            sncompIdsList = new ArrayList<>();
                            sncompIdsList.add(sncCompId);
                            allSncComp.put(sncId, sncompIdsList);
                        } else {
                            sncompIdsList = allSncComp.get(sncId);
                            sncompIdsList.add(sncCompId);
                            allSncComp.put(sncId, sncompIdsList);
                        }
                    }
                    return allSncComp;
                }

            });
            // The saved row cap is restored only when the query succeeds. If the query throws, the
            // raised cap stays set on the shared JdbcTemplate for later queries.
            getJdbcTemplate().setMaxRows(existingMaxRow);
        } catch (Exception e) {
            log.error("Exception while getting all snc comp ids {}", e);
        }
        // The temp table is cleaned only when the input list is non-empty. An empty or null list
        // therefore leaves TOP_TEMP_NUM as it is, and a null list would already have failed when
        // the HashSet was built.
        if (allSncIds != null && !allSncIds.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return (sncCompFinal != null ? sncCompFinal : new HashMap<String, List<Long>>());
    }


    /**
     * Returns PXC ids keyed by SNC component id in string form. It takes its input from
     * getAllSncCompIds and uses the same temp-table load, query and cleanup cycle.
     */
    private Map<String, List<Long>> getAllPxcIdsFromSncCompId(Map<String, List<Long>> allSncCompIds) {
        List<Top_Temp_Num> tempList;
        List<Long> sncCompIdsList = allSncCompIds.values().stream().flatMap(l -> l.stream()).collect(Collectors.toList());
        Set<Long> uniqueIdSet = new HashSet<>(sncCompIdsList);
        tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);
        Map<String, List<Long>> pxcIdsFinal = new HashMap<>();
        try {
            // Unlike the SNC query, no row cap is set here, so whatever cap the shared template
            // currently holds applies.
            final String query = "select pxcid, snccid from photonicxc "
                    + "join TOP_TEMP_NUM ttn on (snccid=ttn.id)";
            pxcIdsFinal = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<String, List<Long>>>() {

                @Override
                public Map<String, List<Long>> extractData(ResultSet rs) throws SQLException,
                        DataAccessException {
                    Map<String, List<Long>> allpxcIds = new HashMap<>();
                    while (rs.next()) {
                        final String sncCompId = rs.getString("snccid");
                        final Long pxcId = rs.getLong("pxcid");
                        List<Long> pxcIdsList = null;
                        if (allpxcIds.get(sncCompId) == null) {
                            pxcIdsList = new ArrayList<>();
                            pxcIdsList.add(pxcId);
                            allpxcIds.put(sncCompId, pxcIdsList);
                        } else {
                            pxcIdsList = allpxcIds.get(sncCompId);
                            pxcIdsList.add(pxcId);
                            allpxcIds.put(sncCompId, pxcIdsList);
                        }
                    }
                    return allpxcIds;
                }
            });
        } catch (Exception e) {
            log.error("Exception while getting all pxc ids {}", e);
        }
        if (sncCompIdsList != null && !sncCompIdsList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return (pxcIdsFinal != null ? pxcIdsFinal : new HashMap<String, List<Long>>());
    }


    /**
     * newMaxRowCount is meant to come from getPxcMaxRowCount, so the cap covers every row in
     * photonicxcroute. A count of 0 from a failed count means no limit under JDBC setMaxRows.
     */
    private Map<Long, Map<String, List<LinkedHashMap<String, String>>>> getAllPhotonicXCSeqFromPXCCId(Map<String, List<Long>> allPxcIds, int newMaxRowCount) {
        List<Top_Temp_Num> tempList;
        List<Long> pxcIdsList = allPxcIds.values().stream().flatMap(l -> l.stream()).collect(Collectors.toList());
        
        Set<Long> uniqueIdSet = new HashSet<>(pxcIdsList);
        tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);

        Map<Long, Map<String, List<LinkedHashMap<String, String>>>> photonicXCSeqFinal = new HashMap<>();
        try {
            // Only directionality 0 and 1 are read. Ordering by rteseqnum keeps each port list in
            // route sequence, because the rows are appended in the order they arrive.
            final String query = "select distinct  tp.tpnativename portname,pxcid pxcid,directionality directionality, rteseqnum ordr "
                    + "from photonicxcroute left join tp on (photonicxcroute.ptpid =tp.tpid) \n"
                    + "join TOP_TEMP_NUM ttn on (pxcid=ttn.id) where directionality in ( 0,1 ) order by rteseqnum";
            int existingMaxRow = getJdbcTemplate().getMaxRows(); 
            getJdbcTemplate().setMaxRows(newMaxRowCount);
            photonicXCSeqFinal = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<Long, Map<String, List<LinkedHashMap<String, String>>>>>() {

                        @Override
                        public Map<Long, Map<String, List<LinkedHashMap<String, String>>>> extractData(ResultSet rs) throws SQLException, DataAccessException {
                            Map<Long, Map<String, List<LinkedHashMap<String, String>>>> allPhotonicXCSeqs = new HashMap<>();
                            while (rs.next()) {
                                final Long pxcId = rs.getLong("pxcid");
                                // Directionality is read as a string, so the inner map keys are
                                // "0" and "1", not numbers.
                                final String direction = rs.getString("directionality");
                                final String portname = rs.getString("portname");
                                final String ordr = rs.getString("ordr");
                                Map<String, List<LinkedHashMap<String, String>>> directionalityMap = null;
                                List<LinkedHashMap<String, String>> attributeNameValueMapList = new ArrayList<>();
                                LinkedHashMap<String, String> attributeNameValueMap = new LinkedHashMap<>();
                                // The result is grouped as pxcId, then direction, then an ordered
                                // list of {order, PortName} entries. The left join on tp can leave
                                // PortName null.
                                if (allPhotonicXCSeqs.get(pxcId) != null) {
                                    directionalityMap = allPhotonicXCSeqs.get(pxcId);
                                    if (directionalityMap.get(direction) != null) {
                                        attributeNameValueMapList = directionalityMap.get(direction);
                                        attributeNameValueMap.put("order", ordr);
                                        attributeNameValueMap.put("PortName", portname);
                                        // Only this branch creates the list; the branches above
                                        // reuse the list stored for this direction, so the map is
                                        // never replaced, only appended to.
                                        attributeNameValueMapList.add(attributeNameValueMap);
                                    } else {
                                        attributeNameValueMap.put("order", ordr);
                                        attributeNameValueMap.put("PortName", portname);
                                        attributeNameValueMapList.add(attributeNameValueMap);
                                        directionalityMap.put(direction, attributeNameValueMapList);
                                    }
                                } else {
                                    directionalityMap = new HashMap<>();
                                    attributeNameValueMap.put("order", ordr);
                                    attributeNameValueMap.put("PortName", portname);
                                    attributeNameValueMapList.add(attributeNameValueMap);
                                    directionalityMap.put(direction, attributeNameValueMapList);
                                    allPhotonicXCSeqs.put(pxcId, directionalityMap);
                                }
                            }
                            return allPhotonicXCSeqs;
                        }
                    });
            
            getJdbcTemplate().setMaxRows(existingMaxRow); 
        } catch (Exception e) {
            log.error("Exception while getting all PhotonicXCSeqs from pxcIds{}", e);
        }
        if (pxcIdsList != null && !pxcIdsList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return (photonicXCSeqFinal != null ? photonicXCSeqFinal : new HashMap<Long, Map<String, List<LinkedHashMap<String, String>>>>());
    }


    /**
     * The result is grouped by SNC component id into one route list across all of its PXCs,
     * ordered by rteseqnum. Here directionality is neither filtered nor kept.
     */
    private Map<Long, List<LinkedHashMap<String, String>>> getAllPhotonicXCSeqsFromSncCompId(Map<String, List<Long>> allSncCompIds, int newMaxRowCount) {
        List<Top_Temp_Num> tempList;
        List<Long> sncCompIdsList = allSncCompIds.values().stream().flatMap(l -> l.stream()).collect(Collectors.toList());
        Set<Long> uniqueIdSet = new HashSet<>(sncCompIdsList);
        tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);
        Map<Long, List<LinkedHashMap<String, String>>> photonicXCSeqsFinal = new HashMap<>();
        try {
            final String query = "select distinct tp.tpnativename portname,pxcr.rteseqnum ordr, pxc.snccid snccompid from photonicxc pxc \n"
            + "join photonicxcroute pxcr on pxcr.pxcid = pxc.pxcid join TOP_TEMP_NUM ttn on (pxc.snccid=ttn.id) \n"
            + "left join tp on pxcr.ptpid=tp.tpid order by rteseqnum";
	    // This logs the current cap at error level before it is replaced. It runs on every call.
	    log.error("max row count before: {}", getJdbcTemplate().getMaxRows());
            int existingMaxRow = getJdbcTemplate().getMaxRows();
	    getJdbcTemplate().setMaxRows(newMaxRowCount);
            photonicXCSeqsFinal = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<Long, List<LinkedHashMap<String, String>>>>() {

                        @Override
                        public Map<Long, List<LinkedHashMap<String, String>>> extractData(ResultSet rs) throws SQLException, DataAccessException {
                            Map<Long, List<LinkedHashMap<String, String>>> allPhotonicXCSeqMap = new HashMap<>();
                            while (rs.next()) {
                                final Long sncCompId = rs.getLong("snccompid");
                                List<LinkedHashMap<String, String>> photonicXCSeqList = null;
                               if (allPhotonicXCSeqMap.get(sncCompId) != null) {
                                    photonicXCSeqList = allPhotonicXCSeqMap.get(sncCompId);
                                    LinkedHashMap<String, String> attributeNameValueMap = new LinkedHashMap<>();
                                    attributeNameValueMap.put("order", rs.getString("ordr"));
                                    attributeNameValueMap.put("PortName", rs.getString("portname"));
                                    photonicXCSeqList.add(attributeNameValueMap);
                                } else {
                                    photonicXCSeqList = new ArrayList<>();
                                    LinkedHashMap<String, String> attributeNameValueMap = new LinkedHashMap<>();
                                    attributeNameValueMap.put("order", rs.getString("ordr"));
                                    attributeNameValueMap.put("PortName", rs.getString("portname"));
                                    photonicXCSeqList.add(attributeNameValueMap);
                                    allPhotonicXCSeqMap.put(sncCompId, photonicXCSeqList); 
                                }    
                            }
                            return allPhotonicXCSeqMap;
                        }
                    });

	    getJdbcTemplate().setMaxRows(existingMaxRow);
        } catch (Exception e) {
            log.error("Exception while getting all photonicXCSeqs from sncCompIds ids {}", e);
        }
        if (sncCompIdsList != null && !sncCompIdsList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return (photonicXCSeqsFinal != null ? photonicXCSeqsFinal : new HashMap<Long, List<LinkedHashMap<String, String>>>());
    }


    /**
     * A non-null neIdList is queried directly in one pass. Only a null list triggers chunking over
     * every NE that has non-type-1 TPs, and an empty list goes the direct path too.
     */
    public List<NPTPotentialCtps> getPotentialCTPsChunked(List<Long> neIdList) throws Exception {
        log.debug("neIdList in getPotentialCTPsChunked: {}", neIdList);
        List<NPTPotentialCtps> allPotentialCTPList = new ArrayList<>();
        if (neIdList != null) {
            return getPotentialCtps(neIdList);
        }
        final String query = "select tp.neid neid, count(tp.tpid) tpids from tp \n"
                + "join ason_ne an on ( an.wdmnodehandle = tp.neid ) \n"
                + "where tp.tptype !=1 \n"
                + "group by tp.neid order by tpids desc";
        log.debug("getPotentialCTPsChunked : query - {} ", query);

        List<List<Long>> chuckedNeList = null;
        try {
            List<NeIdsChunk> testList = getNamedJdbcTemplate().query(query, new HashMap<String, String>(), neIdsChunkRowMapper);
            chuckedNeList = getTheChunkedNeList(testList, "CTPFlow");
        } catch (Exception e) {
            log.error("Exception while getting the chuncked NE list", e);
            // The cause is logged here but not attached to the rethrown exception, so callers only
            // see the message.
            throw new Exception("Exception while getting the chuncked NE list");
        }
        log.debug("getPotentialCTPsChunked : chuckedNeList {}", chuckedNeList);
        log.debug("getPotentialCTPsChunked : chuckedNeList size: {}", chuckedNeList.size());
        Long start = System.currentTimeMillis();
        // The chunks are queried one after another, and the results are added in chunk order.
        for (final List<Long> neList : chuckedNeList) {
            allPotentialCTPList.addAll(getPotentialCtps(neList));
        }
        log.debug("Total Elapsed time taken to execute the getPotentialCTPs : {}", (System.currentTimeMillis() - start.longValue()));
        log.debug("allPotentialCTPList size : {}", allPotentialCTPList.size());
        return allPotentialCTPList;
    }


    // Returns the number of rows in photonicxcroute, or 0 if the count fails
    private int getPxcMaxRowCount() {
        int pxcRowCount = 0;
        try {
            String pxcRowCountQuery = "select count(*) from photonicxcroute";
            Map<String, String> input1 = new HashMap<>();
            List<Long> pxcMaxRowList = getNamedJdbcTemplate().queryForList(pxcRowCountQuery, input1, Long.class);
            long pxcRowCountValue = pxcMaxRowList.get(0);
            pxcRowCount = (int) pxcRowCountValue;
        } catch (Exception e) {
            log.error("Exception while getting all snc comp ids {}", e);
        }
        log.debug("pxcRowCount: {}", pxcRowCount);
        return pxcRowCount;
    }


	/**
	 * Loads OTN NPT connection data: fills the temporary table with the given ids,
	 * runs the inventory query and maps each row to an NPTConnectionData object.
	 * Outside bulk upload, connections of type 5 are left out.
	 */
	@Transactional("OtnTxManager")
	public List<List<NPTConnectionData>> populateConnectionData(boolean isBulkUpload, List<Long> ids) {
		// The temporary table has to be filled before the query runs, because every CTE and the
		// main FROM clause read TOP_TEMP_NUM. Both steps share the transaction given by the
		// annotation, so the rows inserted here are visible to the query that follows. The shown
		// code does no null or empty check on ids; with no ids in the table the query returns no
		// rows and the result is an empty list.
		insertIntoTopTempNum(ids);
		log.debug("populateConnectionData");
		// In the bulk branch NETWORKCONNECTION is LEFT JOINed, so an id with no matching
		// connection still yields a row whose NC columns are all null. The NVL defaults then turn
		// those into 0 (or -1 for SERVICECONNECTION and CONNECTIONTYPE), and CONNECTIONID reads
		// back as 0 through getLong. The other branch uses an INNER JOIN, so unmatched ids drop
		// out there. Its final WHERE NC.CONNECTIONTYPE-5!=0 also drops rows whose type is 5 and
		// rows whose type is null, since null minus 5 is null and the comparison is not true. The
		// extra CONNECTIONTYPE!=5 conditions on the component joins of that branch have no further
		// effect once the WHERE has removed those rows.
		List<List<NPTConnectionData>> connDataList =  getNamedJdbcTemplate().query(
				isBulkUpload
				?
				"WITH \n"+
				"alienFreq \n"+
				"AS \n"+
				"( \n"+
				"select distinct TTN.id connid, nominalfrequency \n"+
				"from ason_prt aPrt \n" + 
				"join ason_tp aTp on (aTp.prtid=aPrt.portid and aPrt.nominalfrequency is not null ) \n" + 
				"join ason_tptran aTpTran on (aTpTran.tpid = aTp.tpid) \n"+
				"join ason_trail aTrail on (aTrail.trailid = aTpTran.TRANCONNID) \n"+
				"join Networkconnection NC   on (NC.connectionid  = aTrail.ENDTOENDOTNTRAILID and aTrail.ENDTOENDOTNTRAILID is not null and NC.connectionrate=230) \n"+
				"join TOP_TEMP_NUM TTN  on (TTN.id = NC.connectionid) \n"+
				"), \n"+
				"tpidofnccomponent as ( \n"+
				"select NCC.SINKTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID \n"+
				"UNION \n"+
				"select NCC.SRCTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID \n"+
				"), \n"+
				"tpdetails as \n"+
				"( \n"+
				"\tSELECT TP.TPID, TP.TPNATIVENAME, PARENTTP.TPNATIVENAME PARENTTPNATIVENAME, TP.RELATIVETIMESLOT \n"+ 
				"\tFROM tpidofnccomponent TPNCC LEFT JOIN TP ON TPNCC.ID = TP.TPID \n"+ 
				"\tLEFT JOIN TP PARENTTP ON TP.PTPID = PARENTTP.TPID \n"+ 
				") \n"+
				"SELECT  \n"+
				"       NC.CONNECTIONID CONNECTIONID, \n"+
				"\t  CASE \n"+ 
				"\t\t  WHEN instr(NC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(NC.CONNECTIONNAME,'\\','\\\\') \n"+  
				" \t  ELSE NC.CONNECTIONNAME   \n"+
				"\t  END CONNECTIONNAME, \n"+
				"\t  NC.CONTAINERTYPE CONTAINERTYPE, \n"+
				"\t  NVL(NC.NCGROUPID,0) NCGROUPID, \n"+
				"      NVL(NG.GROUPCLASS,0) GROUPCLASS, \n"+
				"\t  NC.CONNECTIONQUALIFIER CONNECTIONQUALIFIER, \n"+	
				"      CASE \n"+ 
				"\t\t  WHEN instr(NC.CONNECTIONALIAS,'\\',1)>0 THEN REPLACE(NC.CONNECTIONALIAS,'\\','\\\\') \n" + 
				"\t\t  ELSE NC.CONNECTIONALIAS \n"+
				"\t  END CONNECTIONALIAS, \n"+
				"       NVL(NC.CONNECTIONRATE,0) CONNECTIONRATE, \n"+
				"\t   LRATEMAP.LAYERRATENAME CONNECTIONRATESTRING, \n"+
				"\t   NVL(NC.SERVICERATE,0) SERVICERATE,  \n"+
				"\t   NVL(NC.MSPAPSSWITCHTYPE,0) MSPAPSSWITCHTYPE, \n"+
				"\t  NVL(NC.CONNECTIONDIRECTION,0) CONNECTIONDIRECTION, \n"+	
				"\t  NVL(NC.CONNECTIONCATEGORY,0) CONNECTIONCATEGORY, \n"+
				"\t  NVL(NC.CONNECTIONSHAPE,0) CONNECTIONSHAPE, \n"+
				"\t  NVL(NC.CONNECTIONSTATE,0) CONNECTIONSTATE, \n"+
				"\t  NVL(NC.ADAPTED,0) ADAPTED,  \n"+
				"\t  NVL(NC.SERVICECONNECTION,-1) SERVICECONNECTION, \n"+
				"\t  NVL(NC.ROUTESELECTIONMODE,0) ROUTESELECTIONMODE, \n" + 
				"      NVL(NC.IGNOREALARM,0) IGNOREALARM, \n"+
				"\t  CASE \n"+ 
				"\t\t  WHEN instr(NC.CUSTOMERNAME,'\\',1)>0 THEN REPLACE(NC.CUSTOMERNAME,'\\','\\\\') \n"+  
				"\t\t  ELSE NC.CUSTOMERNAME \n"+
				"\t  END CUSTOMERNAME, \n"+
				"\t  NC.CUSTOMERPRIORITY CUSTOMERPRIORITY, \n"+
				"\t  NC.VPNID VPNID, \n"+
				"\t  aFreq.nominalfrequency ALIENFREQ, \n"+ 
				"\t  NC.QUALITY QUALITY, \n"+
				"\t  NVL(NC.DISCREPANCY,0) DISCREPANCY, \n"+
				"\t  NVL(NC.CREATIONTIME,0) CREATIONTIME, \n"+
				"      NVL(NC.CREATEDBY,0) CREATEDBY, \n"+
				"\t  NVL(NC.SERVERGROUPID,0) SERVERGROUPID,  \n"+
				"\t  NVL(NC.CAPACITY,0) CAPACITY, \n"+
				"\t  NC.EFFECTIVERATE EFFECTIVERATE, \n"+
				"\t  NVL(NC.PROTECTIONROLE,0) PROTECTIONROLE, \n"+
				"\t  NVL(NC.DISPLAYPROTECTIONTYPE,0) PROTECTIONTYPE, \n"+
				"\t  NVL(NC.REVERTIVEMODE,0) REVERTIVEMODE,  \n"+
				"\t  NVL(NC.SERVERLAYERRATE,0) SERVERLAYERRATE, \n"+
				"\t  NVL(NC.CONNECTIONTYPE,-1) CONNECTIONTYPE, \n"+
				"      NVL(NC.TANDEMASSOCIATIONTAG,0) TANDEMASSOCIATIONTAG, \n"+
				"      NVL(NC.CONNECTIONNAMEFORMAT,0) CONNECTIONNAMEFORMAT, \n"+
				"\t  NVL(NC.DISPLAYSERVICERATE,0) DISPLAYSERVICERATE, \n"+
				"\t  NVL(NC.MANUALFAULTMARKINGSTATUS,0) MANUALFAULTMARKINGSTATUS, \n"+
				"\t  NVL(NC.LOCKEDCAPACITY,0) LOCKEDCAPACITY,  \n"+	
				"\t  NVL(NC.RESTORATIONTRIGGER,0) RESTORATIONTRIGGER, \n"+
				"\t  NC.INDIRECTSNCNAME INDIRECTSNCNAME, \n"+
				"\t  NC.SDHCONNECTIONID SDHCONNECTIONID, \n"+
				"\t  NC.SDHCLIENTID SDHCLIENTID, \n"+
				"\t  NC.SDHROUTEMODTIME SDHROUTEMODTIME, \n"+
				"\t  NVL(NC.OMSPTRAILID,0) OMSPTRAILID, \n"+
				"\t  NC.SYSTEMLABEL SYSTEMLABEL, \n"+
				"\t  NVL(NC.TCMSTATUS,0) TCMSTATUS, \n"+
				"\t  NVL(NC.SERVICESTATE,0) SERVICESTATE,  \n"+
				"      NVL(CAI.OPERATIONALSTATE,0) OPERATIONALSTATE, \n"+
				"\t  NVL(NC.INVARIANTCONNID,0) INVARIANTCONNID, \n"+
				"\t  NVL(NC.INVARIANTCONNID,0) ObjectIdentifier, \n"+
				"\t  NVL(NC.CONNECTIONLEVEL,0) CONNECTIONLEVEL, \n"+
				"      NVL(NC.NCGIDFORMDFY,0) NCGIDFORMDFY, \n"+
				"\t  NVL(NC.ASSOCIATEDNPRTLID,-0) ASSOCIATEDNPRTLID, \n"+
				"\t  NC.BAND BAND, \n"+
				"      NC.SPECTRUMWIDTH SPECTRUMWIDTH, \n"+
				"      NC.FREQOFFSET OFFSET, \n"+
				"\t  NVL(NC.ASAPID,0) ASAPID, \n"+
				"\t  SAO.SLICEID NETWORKSLICEID, \n"+
		        "    ANODE1.USERLABEL  ANE1NAME, \n"+
		        "    ZNODE1.USERLABEL ZNE1NAME, \n"+
				"      ATP1.TPNATIVENAME ATP1NAME, \n"+
				"\t  ATP1.PARENTTPNATIVENAME A1PARENTTP, \n"+
				"\t  ATP1.RELATIVETIMESLOT A1CTPTIMESLOT, \n"+
				"      ZTP1.TPNATIVENAME ZTP1NAME, \n"+
				"\t  ZTP1.PARENTTPNATIVENAME Z1PARENTTP, \n"+
				"\t  ZTP1.RELATIVETIMESLOT Z1CTPTIMESLOT, \n"+
				"   ANODE2.USERLABEL ANE2NAME, \n"+
				"   ZNODE2.USERLABEL ZNE2NAME, \n"+
				"\t  ATP2.TPNATIVENAME ATP2NAME,  \n"+
				"\t  ATP2.PARENTTPNATIVENAME A2PARENTTP,  \n"+
		        "      ATP2.RELATIVETIMESLOT A2CTPTIMESLOT, \n"+
				"\t   ZTP2.TPNATIVENAME ZTP2NAME,  \n"+
				"\t   ZTP2.PARENTTPNATIVENAME Z2PARENTTP,  \n"+
				"\t  ZTP2.RELATIVETIMESLOT Z2CTPTIMESLOT \n"+
				 "  FROM \n" +
					"TOP_TEMP_NUM TTN \n"+
					"LEFT JOIN NETWORKCONNECTION NC ON (TTN.ID = NC.CONNECTIONID) \n"+
					"LEFT JOIN LAYERRATEMAP LRATEMAP ON (NC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE) \n"+
					"LEFT JOIN alienFreq aFreq ON (TTN.ID = aFreq.connId) \n"+
				    "LEFT JOIN NCCOMPONENT NCC1 ON (NC.CONNECTIONID=NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1) \n"+
				    "LEFT JOIN ASON_NE ANODE1 ON (NCC1.SRCNEID=ANODE1.WDMNODEHANDLE) \n"+
				    "LEFT JOIN ASON_NE ZNODE1 ON (NCC1.SINKNEID=ZNODE1.WDMNODEHANDLE) \n"+
				    "LEFT JOIN tpdetails ATP1 ON (NCC1.SRCTPID=ATP1.TPID) \n"+
				    "LEFT JOIN tpdetails ZTP1 ON (NCC1.SINKTPID=ZTP1.TPID) \n"+
				    "LEFT JOIN NCCOMPONENT NCC2 ON (NC.CONNECTIONID=NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE != 1) \n"+
				    "LEFT JOIN ASON_NE ANODE2 ON (NCC2.SRCNEID=ANODE2.WDMNODEHANDLE) \n"+
				    "LEFT JOIN ASON_NE ZNODE2 ON (NCC2.SINKNEID=ZNODE2.WDMNODEHANDLE) \n"+
				    "LEFT JOIN tpdetails ATP2 ON (NCC2.SRCTPID=ATP2.TPID) \n"+
				    "LEFT JOIN tpdetails ZTP2 ON (NCC2.SINKTPID=ZTP2.TPID) \n"+	
					"LEFT JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID=cai.connectionid) \n" +
					"LEFT JOIN NCGROUP NG on (NG.NCGROUPID = NC.NCGROUPID) \n" +
				    "LEFT JOIN SLICEIDASSIGNEDOBJECTS SAO ON (SAO.ENTITYID=NC.CONNECTIONID AND SAO.ENTITYTYPE=1)"
				:
				"WITH   \n"+
						"\talienFreq   \n"+
						"\tAS   \n"+
						"\t(   \n"+
						"\tselect distinct TTN.id connid, nominalfrequency   \n"+
						"\tfrom ason_prt aPrt   \n"+ 
						"\tjoin ason_tp aTp on (aTp.prtid=aPrt.portid and aPrt.nominalfrequency is not null )   \n"+ 
						"\tjoin ason_tptran aTpTran on (aTpTran.tpid = aTp.tpid)   \n"+
						"\tjoin ason_trail aTrail on (aTrail.trailid = aTpTran.TRANCONNID)   \n"+
						"\tjoin Networkconnection NC   on (NC.connectionid  = aTrail.ENDTOENDOTNTRAILID and aTrail.ENDTOENDOTNTRAILID is not null and NC.connectionrate=230)   \n"+
						"\tjoin TOP_TEMP_NUM TTN  on (TTN.id = NC.connectionid)   \n"+
						"\t ),   \n"+
						"\ttpidofnccomponent as (   \n"+
						"\tselect NCC.SINKTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID   \n"+
						"\tUNION   \n"+
						"\tselect NCC.SRCTPID ID from TOP_TEMP_NUM TTN LEFT JOIN NCCOMPONENT NCC ON TTN.ID = NCC.CONNECTIONID   \n"+
						" ),   \n"+
						" tpdetails as   \n"+
						" (   \n"+
						" \tSELECT TP.TPID, TP.TPNATIVENAME, PARENTTP.TPNATIVENAME PARENTTPNATIVENAME, TP.RELATIVETIMESLOT   \n"+
						" \tFROM tpidofnccomponent TPNCC LEFT JOIN TP ON TPNCC.ID = TP.TPID   \n"+
						" \tLEFT JOIN TP PARENTTP ON TP.PTPID = PARENTTP.TPID   \n"+
						" )   \n"+
						" SELECT    \n"+
						"        NC.CONNECTIONID CONNECTIONID,   \n"+
						" \t  CASE   \n"+
						" \t\t  WHEN instr(NC.CONNECTIONNAME,'\\',1)>0 THEN REPLACE(NC.CONNECTIONNAME,'\\','\\\\')   \n"+
						" \t\t  ELSE NC.CONNECTIONNAME   \n"+
						" \t  END CONNECTIONNAME,   \n"+
						" \t  NC.CONTAINERTYPE CONTAINERTYPE,   \n"+
						" \t  NVL(NC.NCGROUPID,0) NCGROUPID,   \n"+
						"       NVL(NG.GROUPCLASS,0) GROUPCLASS,   \n"+
						" \t  NC.CONNECTIONQUALIFIER CONNECTIONQUALIFIER,   \n"+	
						"       CASE   \n"+
						" \t\t  WHEN instr(NC.CONNECTIONALIAS,'\\',1)>0 THEN REPLACE(NC.CONNECTIONALIAS,'\\','\\\\')   \n"+
						" \t\t  ELSE NC.CONNECTIONALIAS   \n"+
						" \t  END CONNECTIONALIAS,   \n"+
						"        NVL(NC.CONNECTIONRATE,0) CONNECTIONRATE,   \n"+
						" \t   LRATEMAP.LAYERRATENAME CONNECTIONRATESTRING,   \n"+
						" \t   NVL(NC.SERVICERATE,0) SERVICERATE,    \n"+
						" \t   NVL(NC.MSPAPSSWITCHTYPE,0) MSPAPSSWITCHTYPE,   \n"+
						" \t  NVL(NC.CONNECTIONDIRECTION,0) CONNECTIONDIRECTION,   \n"+	
						" \t  NVL(NC.CONNECTIONCATEGORY,0) CONNECTIONCATEGORY,   \n"+
						" \t  NVL(NC.CONNECTIONSHAPE,0) CONNECTIONSHAPE,   \n"+
						" \t  NVL(NC.CONNECTIONSTATE,0) CONNECTIONSTATE,   \n"+
						" \t  NVL(NC.ADAPTED,0) ADAPTED,    \n"+
						" \t  NVL(NC.SERVICECONNECTION,-1) SERVICECONNECTION,   \n"+
						" \t  NVL(NC.ROUTESELECTIONMODE,0) ROUTESELECTIONMODE,   \n"+
						"       NVL(NC.IGNOREALARM,0) IGNOREALARM,   \n"+
						" \t  CASE   \n"+
						" \t\t  WHEN instr(NC.CUSTOMERNAME,'\\',1)>0 THEN REPLACE(NC.CUSTOMERNAME,'\\','\\\\')   \n"+
						" \t\t  ELSE NC.CUSTOMERNAME   \n"+
						" \t  END CUSTOMERNAME,   \n"+
						" \t  NC.CUSTOMERPRIORITY CUSTOMERPRIORITY,   \n"+
						" \t  NC.VPNID VPNID,   \n"+
						" \t  aFreq.nominalfrequency ALIENFREQ,   \n"+ 
						" \t  NC.QUALITY QUALITY,   \n"+
						" \t  NVL(NC.DISCREPANCY,0) DISCREPANCY,   \n"+
						" \t  NVL(NC.CREATIONTIME,0) CREATIONTIME,   \n"+
						"       NVL(NC.CREATEDBY,0) CREATEDBY,   \n"+
						" \t  NVL(NC.SERVERGROUPID,0) SERVERGROUPID,    \n"+
						" \t  NVL(NC.CAPACITY,0) CAPACITY,   \n"+
						" \t  NC.EFFECTIVERATE EFFECTIVERATE,   \n"+
						" \t  NVL(NC.PROTECTIONROLE,0) PROTECTIONROLE,   \n"+
						" \t  NVL(NC.DISPLAYPROTECTIONTYPE,0) PROTECTIONTYPE,   \n"+
						" \t  NVL(NC.REVERTIVEMODE,0) REVERTIVEMODE,    \n"+
						" \t  NVL(NC.SERVERLAYERRATE,0) SERVERLAYERRATE,   \n"+
						" \t  NVL(NC.CONNECTIONTYPE,-1) CONNECTIONTYPE,   \n"+
						"       NVL(NC.TANDEMASSOCIATIONTAG,0) TANDEMASSOCIATIONTAG,   \n"+
						"       NVL(NC.CONNECTIONNAMEFORMAT,0) CONNECTIONNAMEFORMAT,   \n"+
						" \t  NVL(NC.DISPLAYSERVICERATE,0) DISPLAYSERVICERATE,   \n"+
						" \t  NVL(NC.MANUALFAULTMARKINGSTATUS,0) MANUALFAULTMARKINGSTATUS,   \n"+
						" \t  NVL(NC.LOCKEDCAPACITY,0) LOCKEDCAPACITY,    \n"+	
						" \t  NVL(NC.RESTORATIONTRIGGER,0) RESTORATIONTRIGGER,   \n"+
						" \t  NC.INDIRECTSNCNAME INDIRECTSNCNAME,   \n"+
						" \t  NC.SDHCONNECTIONID SDHCONNECTIONID,   \n"+
						" \t  NC.SDHCLIENTID SDHCLIENTID,   \n"+
						" \t  NC.SDHROUTEMODTIME SDHROUTEMODTIME,   \n"+
						" \t  NVL(NC.OMSPTRAILID,0) OMSPTRAILID,   \n"+
						" \t  NC.SYSTEMLABEL SYSTEMLABEL,   \n"+
						" \t  NVL(NC.TCMSTATUS,0) TCMSTATUS,   \n"+
						" \t  NVL(NC.SERVICESTATE,0) SERVICESTATE,    \n"+
						"       NVL(CAI.OPERATIONALSTATE,0) OPERATIONALSTATE,   \n"+
						" \t  NVL(NC.INVARIANTCONNID,0) INVARIANTCONNID,   \n"+
						" \t  NVL(NC.INVARIANTCONNID,0) ObjectIdentifier,   \n"+
						" \t  NVL(NC.CONNECTIONLEVEL,0) CONNECTIONLEVEL,   \n"+
						"       NVL(NC.NCGIDFORMDFY,0) NCGIDFORMDFY,   \n"+
						" \t  NVL(NC.ASSOCIATEDNPRTLID,-0) ASSOCIATEDNPRTLID,   \n"+
						" \t  NC.BAND BAND,   \n"+
						"       NC.SPECTRUMWIDTH SPECTRUMWIDTH,   \n"+
						"       NC.FREQOFFSET OFFSET,   \n"+
						" \t  NVL(NC.ASAPID,0) ASAPID,   \n"+
						" \t  SAO.SLICEID NETWORKSLICEID,   \n"+
				        "   ANODE1.USERLABEL ANE1NAME, \n"+
				        "  ZNODE1.USERLABEL ZNE1NAME, \n"+
						"       ATP1.TPNATIVENAME ATP1NAME,   \n"+
						" \t  ATP1.PARENTTPNATIVENAME A1PARENTTP,   \n"+
						" \t  ATP1.RELATIVETIMESLOT A1CTPTIMESLOT,   \n"+
						"       ZTP1.TPNATIVENAME ZTP1NAME,   \n"+
						" \t  ZTP1.PARENTTPNATIVENAME Z1PARENTTP,   \n"+
						" \t  ZTP1.RELATIVETIMESLOT Z1CTPTIMESLOT,   \n"+
						" \tANODE2.USERLABEL ANE2NAME, \n"+
						" \tZNODE2.USERLABEL ZNE2NAME, \n"+
						" \t  ATP2.TPNATIVENAME ATP2NAME,    \n"+
						" \t  ATP2.PARENTTPNATIVENAME A2PARENTTP,    \n"+
						"       ATP2.RELATIVETIMESLOT A2CTPTIMESLOT,   \n"+
						" \t   ZTP2.TPNATIVENAME ZTP2NAME,    \n"+
						" \t   ZTP2.PARENTTPNATIVENAME Z2PARENTTP,    \n"+
						" \t  ZTP2.RELATIVETIMESLOT Z2CTPTIMESLOT   \n"+
						"  FROM TOP_TEMP_NUM TTN  \n"+
						"  INNER JOIN NETWORKCONNECTION NC ON (TTN.ID=NC.CONNECTIONID)  \n"+
						"  LEFT JOIN LAYERRATEMAP LRATEMAP ON (NC.CONNECTIONRATE = LRATEMAP.LAYERRATEVALUE)  \n"+
						"  LEFT JOIN alienFreq aFreq ON (TTN.ID = aFreq.connId)  \n"+
						"  LEFT JOIN NCCOMPONENT NCC1 ON (NC.CONNECTIONID=NCC1.CONNECTIONID AND NCC1.NCCOMPONENTTYPE=1 AND NC.CONNECTIONTYPE!=5)  \n"+
						"  LEFT JOIN ASON_NE ANODE1 ON (NCC1.SRCNEID=ANODE1.WDMNODEHANDLE)  \n"+
						"  LEFT JOIN ASON_NE ZNODE1 ON (NCC1.SINKNEID=ZNODE1.WDMNODEHANDLE)  \n"+
						"  LEFT JOIN tpdetails ATP1 ON (NCC1.SRCTPID=ATP1.TPID)  \n"+
						"  LEFT JOIN tpdetails ZTP1 ON (NCC1.SINKTPID=ZTP1.TPID)  \n"+
						"  LEFT JOIN NCCOMPONENT NCC2 ON (NC.CONNECTIONID=NCC2.CONNECTIONID AND NCC2.NCCOMPONENTTYPE != 1 AND NC.CONNECTIONTYPE!=5)  \n"+
						"  LEFT JOIN ASON_NE ANODE2 ON (NCC2.SRCNEID=ANODE2.WDMNODEHANDLE)  \n"+
						"  LEFT JOIN ASON_NE ZNODE2 ON (NCC2.SINKNEID=ZNODE2.WDMNODEHANDLE)  \n"+
						"  LEFT JOIN tpdetails ATP2 ON (NCC2.SRCTPID=ATP2.TPID)  \n"+
						"  LEFT JOIN tpdetails ZTP2 ON (NCC2.SINKTPID=ZTP2.TPID)  \n"+	
						"  LEFT JOIN CONNECTIONALARMINFO CAI on (NC.CONNECTIONID=cai.connectionid)  \n" +
						"  LEFT JOIN NCGROUP NG on (NG.NCGROUPID = NC.NCGROUPID)  \n" +
						"  LEFT JOIN SLICEIDASSIGNEDOBJECTS SAO ON (SAO.ENTITYID=NC.CONNECTIONID AND SAO.ENTITYTYPE=1)  \n" +
						"  WHERE NC.CONNECTIONTYPE-5!=0",
						new ResultSetExtractor<List<List<NPTConnectionData>>>() {
				     // Column names read here must match the SQL aliases in both branches, for
				     // example OFFSET is aliased from FREQOFFSET, PROTECTIONTYPE from
				     // DISPLAYPROTECTIONTYPE, and ObjectIdentifier repeats INVARIANTCONNID.
				     // Renaming an alias in only one query string makes the lookup throw
				     // SQLException for that branch alone.
				     public List<List<NPTConnectionData>> extractData(ResultSet rs) throws SQLException, DataAccessException {
					        List<List<NPTConnectionData>> connDataList = new ArrayList<List<NPTConnectionData>>();
					        while (rs.next()) {
					            NPTConnectionData connData = new NPTConnectionData();
					            // Numeric getters return 0 for SQL NULL, so columns without an NVL
					            // still map to 0 rather than null. The string getters keep null,
					            // so name, label and timeslot fields stay null when their LEFT
					            // JOIN finds nothing.
					            connData.setCONNECTIONID(rs.getLong("CONNECTIONID"));
					            // The CASE in the query doubles every backslash in the connection
					            // name before it arrives here, for example a\b becomes a\\b. The
					            // alias and customer name are read with the same doubling. Values
					            // without a backslash are returned unchanged.
					            connData.setCONNECTIONNAME(rs.getString("CONNECTIONNAME"));
					            connData.setCONTAINERTYPE(rs.getString("CONTAINERTYPE"));
					            connData.setNCGROUPID(rs.getLong("NCGROUPID"));
					            connData.setGROUPCLASS(rs.getInt("GROUPCLASS"));
					            connData.setCONNECTIONQUALIFIER(rs.getString("CONNECTIONQUALIFIER"));
					            connData.setCONNECTIONALIAS(rs.getString("CONNECTIONALIAS"));
					            connData.setCONNECTIONRATE(rs.getInt("CONNECTIONRATE"));
					            connData.setCONNECTIONRATESTRING(rs.getString("CONNECTIONRATESTRING"));
					            connData.setSERVICERATE(rs.getInt("SERVICERATE"));
					            connData.setMSPAPSSWITCHTYPE(rs.getInt("MSPAPSSWITCHTYPE"));
					            connData.setCONNECTIONDIRECTION(rs.getInt("CONNECTIONDIRECTION"));
					            connData.setCONNECTIONCATEGORY(rs.getInt("CONNECTIONCATEGORY"));
					            connData.setCONNECTIONSHAPE(rs.getInt("CONNECTIONSHAPE"));
					            connData.setCONNECTIONSTATE(rs.getInt("CONNECTIONSTATE"));
					            connData.setADAPTED(rs.getInt("ADAPTED"));
					            connData.setSERVICECONNECTION(rs.getInt("SERVICECONNECTION"));
					            connData.setROUTESELECTIONMODE(rs.getInt("ROUTESELECTIONMODE"));
					            connData.setIGNOREALARM(rs.getInt("IGNOREALARM"));
					            connData.setCUSTOMERNAME(rs.getString("CUSTOMERNAME"));
					            connData.setCUSTOMERPRIORITY(rs.getString("CUSTOMERPRIORITY"));
					            connData.setVPNID(rs.getString("VPNID"));
					            // ALIENFREQ is only filled for connections whose CONNECTIONRATE is
					            // 230 and that have an end-to-end trail reaching a port with a
					            // non-null nominal frequency; every other connection gets null.
					            // Because the alienFreq CTE uses SELECT DISTINCT on id and
					            // frequency, one connection with two distinct frequencies produces
					            // two rows.
					            connData.setALIENFREQ(rs.getString("ALIENFREQ"));
					            connData.setQUALITY(rs.getString("QUALITY"));
					            connData.setDISCREPANCY(rs.getInt("DISCREPANCY"));
					            connData.setCREATIONTIME(rs.getLong("CREATIONTIME"));
					            connData.setCREATEDBY(rs.getInt("CREATEDBY"));
					            connData.setSERVERGROUPID(rs.getInt("SERVERGROUPID"));
					            connData.setCAPACITY(rs.getInt("CAPACITY"));
					            connData.setEFFECTIVERATE(rs.getString("EFFECTIVERATE"));
					            connData.setPROTECTIONROLE(rs.getInt("PROTECTIONROLE"));
					            connData.setPROTECTIONTYPE(rs.getInt("PROTECTIONTYPE"));
					            connData.setREVERTIVEMODE(rs.getInt("REVERTIVEMODE"));
					            connData.setSERVERLAYERRATE(rs.getInt("SERVERLAYERRATE"));
					            connData.setCONNECTIONTYPE(rs.getInt("CONNECTIONTYPE"));
					            connData.setTANDEMASSOCIATIONTAG(rs.getInt("TANDEMASSOCIATIONTAG"));
					            connData.setCONNECTIONNAMEFORMAT(rs.getInt("CONNECTIONNAMEFORMAT"));
					            connData.setDISPLAYSERVICERATE(rs.getInt("DISPLAYSERVICERATE"));
					            connData.setMANUALFAULTMARKINGSTATUS(rs.getInt("MANUALFAULTMARKINGSTATUS"));
					            connData.setLOCKEDCAPACITY(rs.getInt("LOCKEDCAPACITY"));
					            connData.setRESTORATIONTRIGGER(rs.getInt("RESTORATIONTRIGGER"));
					            connData.setINDIRECTSNCNAME(rs.getString("INDIRECTSNCNAME"));
					            connData.setSDHCONNECTIONID(rs.getString("SDHCONNECTIONID"));
					            connData.setSDHCLIENTID(rs.getString("SDHCLIENTID"));
					            connData.setSDHROUTEMODTIME(rs.getString("SDHROUTEMODTIME"));
					            connData.setOMSPTRAILID(rs.getInt("OMSPTRAILID"));
					            connData.setSYSTEMLABEL(rs.getString("SYSTEMLABEL"));
					            connData.setTCMSTATUS(rs.getInt("TCMSTATUS"));
					            connData.setSERVICESTATE(rs.getInt("SERVICESTATE"));
					            connData.setOPERATIONALSTATE(rs.getInt("OPERATIONALSTATE"));
					            connData.setINVARIANTCONNID(rs.getLong("INVARIANTCONNID"));
					            connData.setObjectIdentifier(rs.getLong("ObjectIdentifier"));
					            connData.setCONNECTIONLEVEL(rs.getInt("CONNECTIONLEVEL"));
					            connData.setNCGIDFORMDFY(rs.getInt("NCGIDFORMDFY"));
					            // The query default of -0 is the same as 0, so a missing
					            // associated id reads as 0.
					            connData.setASSOCIATEDNPRTLID(rs.getInt("ASSOCIATEDNPRTLID"));
					            connData.setBAND(rs.getString("BAND"));
					            connData.setSPECTRUMWIDTH(rs.getString("SPECTRUMWIDTH"));
					            connData.setOFFSET(rs.getString("OFFSET"));
					            connData.setASAPID(rs.getInt("ASAPID"));
					            connData.setNETWORKSLICEID(rs.getString("NETWORKSLICEID"));
					            connData.setANE1NAME(rs.getString("ANE1NAME"));
					            connData.setZNE1NAME(rs.getString("ZNE1NAME"));
					            // The tpdetails CTE only holds termination points taken from the
					            // components of the requested connections, with each point's
					            // parent native name. The ATP, ZTP and parent fields are null when
					            // the component has no matching TP row, and the parent field is
					            // also null when the TP has no parent.
					            connData.setATP1NAME(rs.getString("ATP1NAME"));
					            connData.setA1PARENTTP(rs.getString("A1PARENTTP"));
					            connData.setA1CTPTIMESLOT(rs.getString("A1CTPTIMESLOT"));
					            connData.setZTP1NAME(rs.getString("ZTP1NAME"));
					            connData.setZ1PARENTTP(rs.getString("Z1PARENTTP"));
					            connData.setZ1CTPTIMESLOT(rs.getString("Z1CTPTIMESLOT"));
					            connData.setANE2NAME(rs.getString("ANE2NAME"));
					            connData.setZNE2NAME(rs.getString("ZNE2NAME"));
					            connData.setATP2NAME(rs.getString("ATP2NAME"));
					            connData.setA2PARENTTP(rs.getString("A2PARENTTP"));
					            connData.setA2CTPTIMESLOT(rs.getString("A2CTPTIMESLOT"));
					            connData.setZTP2NAME(rs.getString("ZTP2NAME"));
					            connData.setZ2PARENTTP(rs.getString("Z2PARENTTP"));
					            connData.setZ2CTPTIMESLOT(rs.getString("Z2CTPTIMESLOT"));
					            // Each row becomes its own one-element list, so the outer list has
					            // one entry per result row and every inner list has size one. A
					            // connection id can show up in several rows. The NCCOMPONENT joins
					            // (type 1 and type not 1) and the alienFreq join are all LEFT
					            // JOINs, so one connection with several matching components or
					            // frequencies fans out into their cross product. Callers must not
					            // treat the outer list as keyed by connection.
					            connDataList.add(Arrays.asList(connData));
					        }
					        return connDataList;
							}
						});
		// Returns the list built by the extractor, one single-element list per row in database
		// order. The query has no ORDER BY, so that order is not fixed.
		return connDataList;
	}


	@Transactional(value = "OtnTxManager")
	public Map<Long, Map<String, String>> populateConnectionParams(
			final List<Long> id) {
		log.debug("populateConnectionParams");
		// The ids are staged in TOP_TEMP_NUM so the query can join on them rather than build a
		// long IN list.
		insertIntoTopTempNum(id);

		final Map<Long, List<Long>> profileIds = new HashMap<Long, List<Long>>();

		// The LEFT JOIN acts as an inner join, because the WHERE filter on the parameter name
		// drops rows with no matching parameter.
		String sql = "select cp.connectionid, cp.connectionparametername, cp.connectionparametervalue \n"
				+ "   from top_temp_num TTN LEFT JOIN CONNECTIONPARAMETERS cp ON (TTN.ID = cp.connectionid)\n"
				+ "   where CONNECTIONPARAMETERNAME in ('secTX_Encoding','Encoding','secTX_fectype','fectype','secTX_phaseEncoding','phaseEncoding',\n"
				+ "         'wavekeyConfiguration','secTX_waveShape','waveShape','sbnConnParam_preferredRestorationMode','wavekeyType','networkHoldOffTime',\n"
				+ "\t\t 'wtrTime','networkWtrTime','sbnConnParam_defaultpriority','SwitchMode','networkSwitchMode', 'allowAsonResources','CONNECTIONALIAS2',\n"
				+ "\t\t 'hasAsonResources','ProfileId','opsawaittorestore','otutype','dmValue','dmValueProtection','dmTimestamp','dmStatus','dmScheme', \n"
				+ "\t\t 'A1_Timeslot_Map', 'A2_Timeslot_Map','Z1_Timeslot_Map', 'Z2_Timeslot_Map', 'oldProfileId', 'noOfCarrier', 'demandId', 'designInfoId')";

		Map<Long, Map<String, String>> connParams = getNamedJdbcTemplate()
				.query(sql,
						new ResultSetExtractor<Map<Long, Map<String, String>>>() {
							@Override
							public Map<Long, Map<String, String>> extractData(
									ResultSet rs) throws SQLException,
									DataAccessException {
								Map<Long, Map<String, String>> connParamMap = new HashMap<Long, Map<String, String>>();

								while (rs.next()) {
									long connId = rs.getLong("connectionid");
									String connParamName = rs
											.getString("connectionparametername");
									String connParamValue = rs
											.getString("connectionparametervalue");
									// Rows arrive one parameter at a time, so the per-connection
									// map is created on the first row and extended on later ones.
									if (connParamMap.containsKey(connId)) {
										connParamMap.get(connId).put(
												connParamName, connParamValue);
									} else {
										Map<String, String> attributes = new HashMap<String, String>();
										attributes.put(connParamName,
												connParamValue);
										connParamMap.put(connId, attributes);
									}
									// Only numeric ProfileId values are collected; a non-numeric
									// one stays in the parameter map but gets no phase encoding
									// from the profile table.
									if (connParamName != null
											&& "ProfileId"
													.equals(connParamName)
											&& NumberUtils
													.isNumber(connParamValue)) {
										Long connParamVal = Long
												.parseLong(connParamValue);
										if (profileIds
												.containsKey(connParamVal)) {
											// Several connections may share one profile, so each
											// profile id keeps a list of connection ids.
											profileIds.get(connParamVal).add(
													connId);
										} else {
											profileIds
													.put(connParamVal,
															new ArrayList<Long>(
																	Arrays.asList(connId)));
										}
									}

								}

								return connParamMap;
							}
						});

		// so far connParams is collecting data from CONNECTIONPARAMETERS table,
		// next step is getting phaseEncoding from LINE_MODE_PROFILES table
		cleanupIdsFromTempTable();

		// The temp table was just emptied, so it now holds only the profile ids; the second query
		// joins on them to fetch phase encoding per profile.
		insertIntoTopTempNum(new ArrayList<Long>(profileIds.keySet()));


		log.debug("profileIds : {}", profileIds);
		sql = "select linemodeprofileid profileId, phaseencoding from line_mode_profiles lmp join top_temp_num ttn on lmp.linemodeprofileid = ttn.id";
		getNamedJdbcTemplate().query(sql, new ResultSetExtractor<Object>() {
			@Override
			public Object extractData(ResultSet rs) throws SQLException,
					DataAccessException {

				while (rs.next()) {
					long profileId = rs.getLong("profileId");
					String phaseEncoding = rs.getString("phaseencoding");
					// Every profile id inserted came from this map, so the lookup finds a list;
					// each connection sharing the profile gets the same value.
					List<Long> connIds = profileIds.get(profileId);
					for (Long connId : connIds) {
						Map<String, String> params = connParams.get(connId);
						// This overwrites any phaseEncoding read from CONNECTIONPARAMETERS with
						// the value from the line mode profile, because the profile query runs
						// second.
						params.put("phaseEncoding", phaseEncoding);
					}
				}

				return null;
			}
		});

		return connParams;
	}


	/**
	 * Loads the route of each given connection: one entry per route component in route order,
	 * with its protection type, the NE and port at each end and the server connection it uses.
	 * Outside bulk upload, connections of type 5 are left out, as in populateConnectionData.
	 */
	@Transactional(value = "OtnTxManager")
	public Map<Long, List<NPTRouteData>> populateRouteData(boolean isBulkUpload, final List<Long> ids) {
		log.debug("populateRouteData");
		insertIntoTopTempNum(ids);

		String sql = "select ncc.connectionid, rc.routeid, rc.segmentid, rc.routesequence, \n"
				+ "     nvl(rc.routeprotectiontype,0) routeprotectiontype, \n"
				+ "     srcne.name srcnename, srcptp.tpnativename srcport, \n"
				+ "     sinkne.name sinknename, sinkptp.tpnativename sinkport, \n"
				+ "     server.connectionname servername, lc.frequency \n"
				+ "  from TOP_TEMP_NUM TTN \n"
				+ "  join networkconnection nc on (nc.connectionid = TTN.id) \n"
				+ "  join nccomponent ncc on (ncc.connectionid = nc.connectionid) \n"
				+ "  join routecomponent rc on (rc.nccomponentid = ncc.nccomponentid) \n"
				+ "  left join baselccomponent blcc on (rc.lccomponentid = blcc.lccomponentid) \n"
				+ "  left join lc on (blcc.lcid = lc.lcid) \n"
				+ "  left join networkconnection server on (lc.ncid = server.connectionid) \n"
				+ "  left join tp srctp on (rc.srctpid = srctp.tpid) \n"
				+ "  left join tp sinktp on (rc.sinktpid = sinktp.tpid) \n"
				+ "  left join tp srcptp on (srctp.ptpid = srcptp.tpid) \n"
				+ "  left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n"
				+ "  left join ason_ne srcne on (srctp.neid = srcne.handle) \n"
				+ "  left join ason_ne sinkne on (sinktp.neid = sinkne.handle) \n"
				+ (isBulkUpload ? "" : " where nc.connectiontype != 5 \n")
				+ " order by ncc.connectionid, rc.routeid, rc.segmentid, routeprotectiontype, rc.routesequence";

		return getNamedJdbcTemplate().query(sql, new ResultSetExtractor<Map<Long, List<NPTRouteData>>>() {
			@Override
			public Map<Long, List<NPTRouteData>> extractData(ResultSet rs) throws SQLException, DataAccessException {
				Map<Long, List<NPTRouteData>> routeDataMap = new HashMap<Long, List<NPTRouteData>>();
				while (rs.next()) {
					NPTRouteData rd = new NPTRouteData();
					rd.setROUTESEQUENCE(rs.getInt("ROUTESEQUENCE"));
					rd.setPROTECTIONTYPE(rs.getInt("ROUTEPROTECTIONTYPE"));
					rd.setSRCNENAME(rs.getString("SRCNENAME"));
					rd.setSRCPORT(rs.getString("SRCPORT"));
					rd.setSINKNENAME(rs.getString("SINKNENAME"));
					rd.setSINKPORT(rs.getString("SINKPORT"));
					rd.setSERVERNAME(rs.getString("SERVERNAME"));
					rd.setFREQUENCY(rs.getString("FREQUENCY"));
					routeDataMap.computeIfAbsent(rs.getLong("CONNECTIONID"), k -> new ArrayList<NPTRouteData>()).add(rd);
				}
				return routeDataMap;
			}
		});
	}


	@Transactional(value = "OtnTxManager")
	public Map<Long, List<NPTProtectionGroup>> populateProtectionGroup(
			final List<Long> id) {
		log.debug("populateProtectionGroup");
		insertIntoTopTempNum(id);

		String sql = "select distinct \n"
				+ "\t node.userlabel NENAME,\n"
				+ "     pse.reliabletpnativename RELIABLEPORT,\n"
				+ "\t pse.workingtpnativename WORKINGPORT,\n"
				+ "\t pse.protectiontpnativename PROTECTIONPORT,\n"
				+ "     null SWITCHCOMMAND,\n"
				+ "\t pse.switchreason SWITCHREASON, \n"
				+ "     pse.otnncid, \n" + "     pse.otnreliabletpid\n"
				+ "\t from\n" + "\t otnpsedata pse \n"
				+ "     JOIN TOP_TEMP_NUM TTN ON pse.otnncid = TTN.id\n"
				+ "\t inner join ason_node node on node.neid = pse.NPRCOMPONENTNEID ";

		// A connection may have several protection groups, one per distinct NE and port set, so
		// the values are lists keyed by connection id.
		return getNamedJdbcTemplate()
				.query(sql,
						new ResultSetExtractor<Map<Long, List<NPTProtectionGroup>>>() {
							@Override
							public Map<Long, List<NPTProtectionGroup>> extractData(
									ResultSet rs) throws SQLException,
									DataAccessException {
								Map<Long, List<NPTProtectionGroup>> protectionGroupMap = new HashMap<Long, List<NPTProtectionGroup>>();

								while (rs.next()) {
									NPTProtectionGroup ptg = new NPTProtectionGroup();
									long connId = rs.getLong("OTNNCID");
									ptg.setNENAME(rs.getString("NENAME"));
									ptg.setRELIABLEPORT(rs
											.getString("RELIABLEPORT"));
									ptg.setWORKINGPORT(rs
											.getString("WORKINGPORT"));
									ptg.setPROTECTIONPORT(rs
											.getString("PROTECTIONPORT"));
									ptg.setSWITCHCOMMAND(rs
											.getString("SWITCHCOMMAND"));
									ptg.setSWITCHREASON(rs
											.getString("SWITCHREASON"));
									if (protectionGroupMap.containsKey(connId)) {
										protectionGroupMap.get(connId)
												.add(ptg);
									} else {
										protectionGroupMap.put(
												connId,
												new ArrayList<NPTProtectionGroup>(
														Arrays.asList(ptg)));
									}
								}

								return protectionGroupMap;
							}
						});
	}


	private Map<Long, Map<String, String>> getPlannedDesignInfo() {

		String sql = "select designinfoid, designid, version from planneddesigninfo";

		return getNamedJdbcTemplate()
				.query(sql,
						new ResultSetExtractor<Map<Long, Map<String, String>>>() {
							@Override
							public Map<Long, Map<String, String>> extractData(
									ResultSet rs) throws SQLException,
									DataAccessException {
								Map<Long, Map<String, String>> designInfoMap = new HashMap<Long, Map<String, String>>();

								while (rs.next()) {
									// Map.of rejects null values, so a row with a null DESIGNID or
									// VERSION makes the extraction throw.
									designInfoMap
											.put(rs.getLong("DESIGNINFOID"), Map.of(
													"DESIGNID",
													rs.getString("DESIGNID"),
													"VERSION",
													rs.getString("VERSION")));

								}

								return designInfoMap;
							}
						});
	}


	/**
	 * Returns the greatest non-null value by string order, or "" when all are null. For example
	 * "10" sorts before "9", so a mix of those yields "9".
	 */
	private String findMax(List<String> params) {
		String max = "";
		for (int i = 0; i < params.size(); i++) {
			if (params.get(i) != null && max.compareTo(params.get(i)) < 0)
				max = params.get(i);
		}
		return max;
	}


	public void aggregateConnDataAndConnParams(List<NPTConnectionData> connDataList,
							Map<Long, Map<String, String>> connParams) {
		String allowAsonResources;
		String allowAsonResourcesJsonValue;
		boolean isDesignInfoLoaded = false;
		Map<Long, Map<String, String>> designInfoMap = new HashMap<Long, Map<String, String>>();
		long designInfoId;

		// Connections with no collected parameters are skipped and their fields stay unchanged.
		for (NPTConnectionData connData : connDataList) {
			List<String> params = new ArrayList<String>();
			final long connId = connData.getCONNECTIONID();
			if (!connParams.containsKey(connId)) {
				continue;
			}
			final Map<String, String> connectionParam = connParams.get(connId);

			params.add(connectionParam.get("secTX_Encoding"));
			params.add(connectionParam.get("Encoding"));
			// The secondary transmitter value and the plain value are merged by taking the larger
			// string, so either source may supply the result.
			connData.setENCODING(findMax(params));

			params.clear();
			params.add(connectionParam.get("secTX_fectype"));
			params.add(connectionParam.get("fectype"));
			connData.setFECTYPE(findMax(params));

			params.clear();
			params.add(connectionParam.get("secTX_phaseEncoding"));
			params.add(connectionParam.get("phaseEncoding"));
			connData.setPHASEENCODING(findMax(params));

			params.clear();
			connData.setPROVISIONABLEWAVEKEY(connectionParam
					.get("wavekeyConfiguration"));
			connData.setWAVEKEYTYPE(connectionParam.get("wavekeyType"));

			params.add(connectionParam.get("secTX_waveShape"));
			params.add(connectionParam.get("waveShape"));
			connData.setWAVESHAPE(findMax(params));

			params.clear();
			connData.setPREFERREDRESTORATIONMODE(connectionParam
					.get("sbnConnParam_preferredRestorationMode"));

			connData.setHOLDOFFTIME(connectionParam.get("networkHoldOffTime"));
			
			params.add(connectionParam.get("wtrTime"));
			params.add(connectionParam.get("networkWtrTime"));
			params.add(connectionParam.get("opsawaittorestore"));
			// Three restore timing parameters are merged into one value, again by string order
			// rather than number.
			connData.setWAITTORESTORETIME(findMax(params));
			
			params.clear();
			connData.setRESTOREPRIORITY(connectionParam
					.get("sbnConnParam_defaultpriority"));

			params.add(connectionParam.get("SwitchMode"));
			params.add(connectionParam.get("networkSwitchMode"));
			connData.setSWITCHDIRECTION(findMax(params));
			
			params.clear();
			// map the timeslots
			connData.setA1TIMESLOTMAP(connectionParam.get("A1_Timeslot_Map"));
			connData.setA2TIMESLOTMAP(connectionParam.get("A2_Timeslot_Map"));
			connData.setZ1TIMESLOTMAP(connectionParam.get("Z1_Timeslot_Map"));
			connData.setZ2TIMESLOTMAP(connectionParam.get("Z2_Timeslot_Map"));

			allowAsonResources = connectionParam.get("allowAsonResources");
			// Any value other than a case-insensitive "false", even after trimming, counts as
			// "Yes"; a missing value counts as "No".
			allowAsonResourcesJsonValue = (allowAsonResources != null && !allowAsonResources.trim().equalsIgnoreCase("false")) ? "Yes" : "No";
			connData.setALLOWASONRESOURCES(allowAsonResourcesJsonValue);
			connData.setCONNECTIONALIAS2(connectionParam
					.get("CONNECTIONALIAS2"));
			connData.setHasAsonResources(connectionParam.get("hasAsonResources"));

			connData.setOTUTYPE(connectionParam.get("otutype"));

			connData.setDmValue(connectionParam.get("dmValue"));
			connData.setDmValueProtection(connectionParam.get("dmValueProtection"));
			connData.setDmTimestamp(connectionParam.get("dmTimestamp"));
			connData.setDmStatus(connectionParam.get("dmStatus"));
			connData.setDmScheme(connectionParam.get("dmScheme"));

			connData.setProfile(connectionParam.get("ProfileId"));
			// A stored oldProfileId, whatever its value, marks the profile as modified.
			connData.setIsProfileModified(connectionParam.get("oldProfileId") != null);

			connData.setNumberCarriers(connectionParam.get("noOfCarrier"));
			connData.setWspDemandId(connectionParam.get("demandId"));

			// Planned design info is read only once per call, and only when some connection
			// carries a designInfoId, which avoids a full table read otherwise.
			if (connectionParam.containsKey("designInfoId")) {
				if (!isDesignInfoLoaded) {
					designInfoMap = getPlannedDesignInfo();
					isDesignInfoLoaded = true;
				}
				// The designInfoId value must parse as a long, and a design info row must exist
				// for it, or the call throws.
				designInfoId = Long
						.parseLong(connectionParam.get("designInfoId"));
				if (designInfoMap != null) {
					Map<String, String> designInfo = designInfoMap.get(designInfoId);
					connData.setWspDesignId(designInfo.get("DESIGNID"));
					connData.setWspCommitId(designInfo.get("VERSION"));
				}
			}
		}

	}


	@Transactional(value = "OtnTxManager")
	public List<Long> getBulkUploadConnectionIds(String userId) {
		// Set NAD context
		setNADContext(userId);
		// Exclude connection types 4 and 5
		List<Long> ids = jdbcTemplate.queryForList("SELECT CONNECTIONID FROM NETWORKCONNECTION "
				   + "NC where NC.CONNECTIONTYPE NOT IN (4, 5)", Long.class);
		// Remove NAD context
		setNADContext("");
		return ids;
	}


	public List<Integer> getBulkUploadConnectionsCount() {
		return getNamedJdbcTemplate().queryForList(
				"SELECT COUNT(CONNECTIONID) FROM NETWORKCONNECTION "
						+ "NC where NC.CONNECTIONTYPE NOT IN (4, 5)",
				new HashMap(), Integer.class);
	}


	/**
	 * The limit only ever grows: a request below the current template maximum leaves it as it is.
	 * With a current limit of 300000, a request for 100000 keeps 300000.
	 */
	public void setJDBCTemplateMaxRows(int maxRows) {
		int currMaxRows = getJdbcTemplate().getMaxRows();
		getJdbcTemplate().setMaxRows(
				maxRows > currMaxRows ? maxRows : currMaxRows);
		this.maxRows = maxRows > currMaxRows ? maxRows : currMaxRows;
	}


	/**
	 * Splits the ids in order into lists of chunkSize; the last list holds the rest. For example 7
	 * ids with chunkSize 3 give [3, 3, 1]. With chunkSize 0 or less, the first comparison never
	 * matches again, so every id ends up in one list.
	 */
	public Queue<List<Long>> populateChunk(List<Long> ids, int chunkSize) {
		Queue<List<Long>> chunks = new LinkedList<List<Long>>();
		// A null or empty input gives an empty queue rather than a single empty chunk.
		if (ids == null || ids.isEmpty()) {
			return chunks;
		}
		int size = 0;
		List<Long> chunk = new ArrayList<Long>();
		for (long id : ids) {
			if (chunkSize == size) {
				chunks.add(chunk);
				chunk = new ArrayList<Long>();
				size = 0;
			}
			chunk.add(id);
			size += 1;
		}
		chunks.add(chunk);
		return chunks;
	}


	/**
	 * All ids go into one JDBC batch. Duplicates are inserted as separate rows, and the join then
	 * returns matching rows more than once.
	 */
	private void insertIntoTopTempNum(final List<Long> id) {
		String sql = "insert into TOP_TEMP_NUM (id) values (?) ";
		getJdbcTemplate().batchUpdate(sql, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i)
					throws SQLException {
				ps.setLong(1, id.get(i));
			}

			public int getBatchSize() {
				return id.size();
			}
		});
	}


	/**
	 * Maps each NE id to the logical node id of its control plane domain
	 * (layer type 1).
	 */
	public Map<Long, Long> getLogicalNeidMap() {

		Map<Long, Long> neIdMap = new HashMap<Long, Long>();

		String query = "select ne.neid neid , lnode.logicalnodeid logicalneid\r\n"
				+ "     from ason_ne ne\r\n"
				+ "     inner join ason_logicalnode lnode on lnode.controlplanedomid = ne.controlplanedomid\r\n"
				+ "     where lnode.layertype =1";

		List<AsonNeIDMap> neId = getNamedJdbcTemplate().query(query, neLogicalIdMapper);
		// Collectors.toMap throws when an NE id maps to more than one logical node, and also when
		// a value is null.
		neIdMap = neId.stream().collect(Collectors.toMap(AsonNeIDMap::getNeid, AsonNeIDMap::getLogcialNeid));

		return neIdMap;
	}
}
