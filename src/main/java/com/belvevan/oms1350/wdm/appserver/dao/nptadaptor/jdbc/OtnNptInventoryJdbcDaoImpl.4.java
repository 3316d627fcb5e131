package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTCepEligibleLayers;
import com.belvevan.oms1350.wdm.common.model.npt.NPTFtp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaAsonlinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaTeLinkSrgs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpaTelinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsDBMap;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPotentialCtps;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncProtectionGroup;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncs;
import com.belvevan.oms1350.wdm.common.model.npt.NPTUuid;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

/*
 * Row mappers that turn database result rows into OTN NPT inventory model objects
 * (SNCs, NE details, CEP eligible layers, potential CTPs, FTPs, UUIDs, NPA TE links,
 * NPA ASON links, NPA 3R links and OFD link maps).
 */
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

	private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);private RowMapper<NPTSncs> sncListMapper = new RowMapper<NPTSncs>() {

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

}
