package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.LLDPParametersHolder;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// This file shows part of the class OtnNptInventoryJdbcDaoImpl. This part copies the stored
// parameter values of each physical port, and its optional OTSIG port, into the port model.
// Members used here but declared in other parts of the class:
//   private List<HashMap<String, String>> setLldpparamsForPort(long tpId, Map<Long, ArrayList<LLDPParametersHolder>> lldpParamMap)
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {
    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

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

}
