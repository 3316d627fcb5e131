package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTAsonNPAs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTDiversityGrp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgTelinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrglinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgs;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

/**
 * Row mappers that turn NPT inventory query rows into model objects. Each mapper reads columns by
 * name, so the queries using them must return those aliases.
 */
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

	
	private static Logger log= LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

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

	
}
