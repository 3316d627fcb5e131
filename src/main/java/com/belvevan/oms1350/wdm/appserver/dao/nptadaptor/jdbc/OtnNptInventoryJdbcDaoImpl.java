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

}
