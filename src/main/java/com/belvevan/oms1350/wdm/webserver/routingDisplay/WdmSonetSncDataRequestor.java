/*
 * Converts every SNC of a layout into flat string maps for a routing display: one map per SNC,
 * followed by one map per nested child SNC. preProcessListData must run before processListData.
 * The pre-process step rewrites port refs on simple and double simple SNCs so that a port used as
 * both ends, or shared by two one-way SNCs, is replaced by a cloned Tp record with its links moved
 * to the clone. processListData then walks the SNCs, chooses the port order (swaps driven by
 * protection, sink role and NCC membership), looks up port names, fills defaults for absent
 * attributes and computes a position. Both entry points store the layout and its helper in fields
 * that every private method reads.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.Snc;
import com.lucent.oms.xml.LayoutData.Tp;
import com.lucent.oms.xml.LayoutData.types.GLHeaderType_T;
import com.lucent.oms.xml.LayoutData.types.OmsChannelProtectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionShape_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsSncProperty_T;
import com.lucent.oms.xml.LayoutData.types.OmsTpDirectionality_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// ----------------------------------------------------------------------
/**
 * This class extends the WdmSonetBaseAdaptor.  It has code to extract SNC data from a LayoutData_T
 * object, and to store them in a ArrayList<HashMap>.
 * 
 * This class also does adjustPortsToAvoidLoopbackConditionOnSnc on the SNC
 */

// ----------------------------------------------------------------------
public class WdmSonetSncDataRequestor extends WdmSonetBaseAdaptor {

    /**
     * Reloaded from layoutData at the start of both preProcessSncList and processSncList.
     */
    private Snc[] sncList = null;
    /**
     * Maps are appended and never removed, so each call to processSncList adds to whatever earlier
     * calls left.
     */
    ArrayList<HashMap> sncData = new ArrayList<HashMap>();

    protected String getMyName() {
        return "SncListDR";
    }

    // ----------------------------------------------------------------------

    /**
     * Grab the SNC data from layoutData and store it in ArrayList<HashMap> sncData
     */
    public ArrayList<HashMap> processListData(LayoutData_T layoutData) {
        //layoutData is stored inside class so that it can be accessed by the private functions
        this.layoutData = layoutData;
        _layoutDataHelper = getLayoutDataHelper();

        // processSncList fills sncData, so the list returned below is the same list it built.
        processSncList();

        return sncData;
    }

    /*
     * Before calling processListData(), preProcessListData() has to be called to adjust the PortRefs
     * and create duplicated Tp records for Links and SNCs. 
     */

    public void preProcessListData(LayoutData_T layoutData) {
        //layoutData is stored inside class so that it can be accessed by the private functions
        this.layoutData = layoutData;
        _layoutDataHelper = getLayoutDataHelper();

        preProcessSncList();

    }

    public void preProcessSncList() {
        sncList = layoutData.getSnc();
        // Every SNC goes through the loopback adjustment, because the flag below is always true.
        for (int i = 0; i < sncList.length; i++) {
            Snc snc = sncList[i];
            boolean avoidLoopbackSnc = true;
            if (avoidLoopbackSnc) {
                adjustPortsToAvoidLoopbackConditionOnSnc(snc);
            }
        }
        // Only when the first connection order's shape is double simple are one-way simple SNCs
        // sharing a bidirectional port split onto separate ports.
        if (layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getConnectionShape().equals(
                OmsConnectionShape_T.CS_DOUBLE_SIMPLE)) {
            adjustPortsToHandleSeparateUnidirectionalSNCsOnTheSamePort(sncList);
        }
    }

    /**
     * Grab the Snc data from layoutData and store it in ArrayList<HashMap> sncData
     */
    public ArrayList<HashMap> processSncList() {
        sncList = layoutData.getSnc();
        // Each top-level SNC contributes its own map plus the maps of all its descendants, parent
        // before children, depth first.
        for (int i = 0; i < sncList.length; i++) {
            sncData.addAll(processSnc(sncList[i]));
        }
        return sncData;
    }

    /**
     * This method should return the top level Snc information as well as a list of contained Snc's if they exist
     * 
     * @param snc
     * @return the map of the given Snc followed by the maps of its contained Snc's
     */
    private ArrayList<HashMap<String, String>> processSnc(Snc snc) {
        HashMap<String, String> map = new HashMap<String, String>();
        // This key string also becomes the parentSncKey of the maps returned for the children.
        String sncKey = Long.valueOf(snc.getSncRef()).toString();
        map.put("sncKey", sncKey);
        // The node ref is narrowed to int before it is turned into text.
        map.put("nodeKey", Integer.toString((int) snc.getPA1MERef()));

        // Must run before setSncPortNames, which parses the a1, z1, a2 and z2 PortKey entries
        // written here; without them Integer.parseInt receives null and throws.
        setSncPorts(snc, map);

        setSncPortNames(snc, map);
        map.put("sncShape", getSncShape(snc));
        map.put("sncState", getSncState(snc));
        map.put("position", Integer.toString(getPosition(snc)));
        map.put("rearrangeState", Integer.toString(snc.getRearrangeState().getType()));
        String eventDateTime = Long.toString(snc.getEventDateTime());
        if (eventDateTime == null) {
            map.put("eventDateTime", "");
        } else {
            map.put("eventDateTime", eventDateTime);
        }

        String userLabel = snc.getUserLabel();
        if (userLabel == null) {
            map.put("userLabel", "");
        } else {
            map.put("userLabel", userLabel);
        }

        // Absent wavekeys and rate values (CIR, CBS, EIR, EBS and their az and za forms) are
        // written as "NA", so every map carries the same set of keys.
        String azWavekey1 = snc.getAzWavekey1();
        if (azWavekey1 == null) {
            map.put("azWavekey1", "NA");
        } else {
            map.put("azWavekey1", azWavekey1);
        }

        String azWavekey2 = snc.getAzWavekey2();
        if (azWavekey2 == null) {
            map.put("azWavekey2", "NA");
        } else {
            map.put("azWavekey2", azWavekey2);
        }

        String zaWavekey1 = snc.getZaWavekey1();
        if (zaWavekey1 == null) {
            map.put("zaWavekey1", "NA");
        } else {
            map.put("zaWavekey1", zaWavekey1);
        }

        String zaWavekey2 = snc.getZaWavekey2();
        if (zaWavekey2 == null) {
            map.put("zaWavekey2", "NA");
        } else {
            map.put("zaWavekey2", zaWavekey2);
        }

        String CIR = snc.getCIR();
        if (CIR == null) {
            map.put("CIR", "NA");
        } else {
            map.put("CIR", CIR);
        }

        String CBS = snc.getCBS();
        if (CBS == null) {
            map.put("CBS", "NA");
        } else {
            map.put("CBS", CBS);
        }

        String EIR = snc.getEIR();
        if (EIR == null) {
            map.put("EIR", "NA");
        } else {
            map.put("EIR", EIR);

        }

        String EBS = snc.getEBS();
        if (EBS == null) {
            map.put("EBS", "NA");
        } else {
            map.put("EBS", EBS);
        }

        String azCBS = snc.getAzCBS();
        if (azCBS == null) {
            map.put("azCBS", "NA");
        } else {
            map.put("azCBS", azCBS);
        }

        String zaCBS = snc.getZaCBS();
        if (zaCBS == null) {
            map.put("zaCBS", "NA");
        } else {
            map.put("zaCBS", zaCBS);
        }

        String azCIR = snc.getAzCIR();
        if (azCIR == null) {
            map.put("azCIR", "NA");
        } else {
            map.put("azCIR", azCIR);
        }

        String zaCIR = snc.getZaCIR();
        if (zaCIR == null) {
            map.put("zaCIR", "NA");
        } else {
            map.put("zaCIR", zaCIR);
        }

        String azEBS = snc.getAzEBS();
        if (azEBS == null) {
            map.put("azEBS", "NA");
        } else {
            map.put("azEBS", azEBS);
        }

        String zaEBS = snc.getZaEBS();
        if (zaEBS == null) {
            map.put("zaEBS", "NA");
        } else {
            map.put("zaEBS", zaEBS);
        }

        String azEIR = snc.getAzEIR();
        if (azEIR == null) {
            map.put("azEIR", "NA");
        } else {
            map.put("azEIR", azEIR);
        }

        String zaEIR = snc.getZaEIR();
        if (zaEIR == null) {
            map.put("zaEIR", "NA");
        } else {
            map.put("zaEIR", zaEIR);
        }

        // Absent switch mode, reversion mode and wait-to-restore time default to "0" rather than
        // "NA".
        String sncSwitchMode = snc.getSncSwitchMode();
        if (sncSwitchMode == null) {
            map.put("sncSwitchMode", "0");
        } else {
            map.put("sncSwitchMode", sncSwitchMode);
        }

        String sncReversionMode = snc.getSncReversionMode();
        if (sncReversionMode == null) {
            map.put("sncReversionMode", "0");
        } else {
            map.put("sncReversionMode", sncReversionMode);
        }

        String sncWtrTime = snc.getSncWtrTime();
        if (sncWtrTime == null) {
            map.put("sncWtrTime", "0");
        } else {
            map.put("sncWtrTime", sncWtrTime);
        }

        // isFixedSnc becomes the numeric type of the property, or an empty string when the SNC has
        // none.
        OmsSncProperty_T sncProp = snc.getIsFixedSnc();
        String isFixedSnc = null;
        if (sncProp != null) {
            isFixedSnc = Integer.toString(snc.getIsFixedSnc().getType());
        }

        if (isFixedSnc == null) {
            map.put("isFixedSnc", "");
        } else {
            map.put("isFixedSnc", isFixedSnc);
        }

        String sncRate = Long.valueOf(snc.getSncRate()).toString();
        if (sncRate == null) {
            map.put("sncRate", "");
        } else {
            map.put("sncRate", sncRate);
        }

        // The parent map goes in first, so each returned list reads parent, then children.
        ArrayList sncMaps = new ArrayList();
        sncMaps.add(map);

        // now add the information whether there are sub sncs
        boolean hasChildXcs = false;
        // For example, three children give childSncCount "3" and hasChildXcs "true"; zero children
        // give "0" and "false".
        int sncCount = snc.getSncCount();
        if (sncCount > 0) {
            hasChildXcs = true;
        }
        map.put("hasChildXcs", Boolean.toString(hasChildXcs));
        map.put("childSncCount", Integer.toString(sncCount));
        //and fill in the parent ref to -1 as there is no parent
        map.put("parentSncKey", "-1");

        // Every map returned for a child, grandchildren included, gets this SNC's key, replacing
        // the key set one level down; after the top-level call, every descendant map therefore
        // carries the top-level SNC's key.
        for (int childSncIdx = 0; childSncIdx < sncCount; childSncIdx++) {
            Snc childSnc = snc.getSnc(childSncIdx);
            ArrayList<HashMap<String, String>> childMaps = processSnc(childSnc);
            Iterator childIter = childMaps.iterator();
            while (childIter.hasNext()) {
                HashMap<String, String> cMap = (HashMap) childIter.next();
                cMap.put("parentSncKey", sncKey);
            }
            sncMaps.addAll(childMaps);
        }

        // Always "true"; it tells the display that ports were duplicated rather than looped back.
        map.put("duplicatePortsInsteadOfLoopingBack", "true");
        return sncMaps;
    }

    private void setSncPortNames(Snc snc, HashMap map) {
        setSncPortName("a1", snc, map);
        setSncPortName("z1", snc, map);
        setSncPortName("a2", snc, map);
        setSncPortName("z2", snc, map);
    }

    /**
     * Reads the port ref stored under the given id plus "PortKey", finds which of the SNC's
     * original four TP refs equals it, and stores that TP's name. Because ports may have been
     * swapped, a1PortName can hold the Z1 name. Matches are tried in the order A1, Z1, A2, Z2, so
     * when refs repeat (for example two -1 values) the first match wins. If nothing matches, null
     * is stored.
     */
    private void setSncPortName(String portIdIn, Snc snc, HashMap map) {
        String portIdKey = portIdIn + "PortKey";
        String portNameKey = portIdIn + "PortName";
        String portIdFromMap = (String) map.get(portIdKey);
        int thisPortValue;
        thisPortValue = Integer.parseInt(portIdFromMap);
        String thisPortName = null;
        int a1Value = (int) snc.getPA1TPRef();
        int z1Value = (int) snc.getPZ1TPRef();
        int a2Value = (int) snc.getPA2TPRef();
        int z2Value = (int) snc.getPZ2TPRef();
        if (thisPortValue == a1Value) {
            thisPortName = snc.getPA1TPName();
        } else if (thisPortValue == z1Value) {
            thisPortName = snc.getPZ1TPName();
        } else if (thisPortValue == a2Value) {
            thisPortName = snc.getPA2TPName();
        } else if (thisPortValue == z2Value) {
            thisPortName = snc.getPZ2TPName();
        }
        map.put(portNameKey, thisPortName);
    }

    private void setSncPorts(Snc snc, HashMap map) {
        // Ports in a double simple SNC are ordered by a separate rule and skip all the swap flags
        // below.
        if (snc.getSncShape() == OmsConnectionShape_T.CS_DOUBLE_SIMPLE) {
            setPortsInDoubleSimple(snc, map); // in the double simple case, ports may be interchanged
            return;
        }
        boolean swapTopAndBottom = false;

        // For add-drop, double add-drop and double interconnect shapes, a protected (CPT_P) SNCC
        // on the A1/Z1 pair means top and bottom are exchanged.
        if ((snc.getSncShape() == OmsConnectionShape_T.CS_ADD_DROP_A)
                || (snc.getSncShape() == OmsConnectionShape_T.CS_ADD_DROP_Z)
                || (snc.getSncShape() == OmsConnectionShape_T.CS_DOUBLE_ADD_DROP)
                || (snc.getSncShape() == OmsConnectionShape_T.CS_DOUBLE_ADD_DROP_D)
                || (snc.getSncShape() == OmsConnectionShape_T.CS_DOUBLE_INTERCONNECT)) {

            Link link = _layoutDataHelper.findSnccInSncWithPorts(snc.getPA1TPRef(), snc.getPZ1TPRef(), snc
                    .getSncRef());
            if (link != null) {
                if (link.getProtection() == OmsChannelProtectionType_T.CPT_P) {
                    swapTopAndBottom = true;
                }
            }
        }

        boolean swapTop = false;
        boolean swapBottom = false;

        // Interconnect, open add-drop, drop-and-continue and double interconnect shapes never
        // reverse a pair. Other shapes reverse the top pair when A1 is a sink in an SNCC, and the
        // bottom pair when A2 is; either pair is also reversed when the SNC's first SNCC is a
        // one-way child of a bottom NCC.
        if ((snc.getSncShape() != OmsConnectionShape_T.CS_INTERCONNECT)
                && (snc.getSncShape() != OmsConnectionShape_T.CS_INTERCONNECT_P)
                && (snc.getSncShape() != OmsConnectionShape_T.CS_INTERCONNECT_W)
                && (snc.getSncShape() != OmsConnectionShape_T.CS_OPEN_ADD_DROP)
                && (snc.getSncShape() != OmsConnectionShape_T.CS_DROP_AND_CONTINUE)
                && (snc.getSncShape() != OmsConnectionShape_T.CS_DOUBLE_INTERCONNECT)) {
            swapTop = _layoutDataHelper.checkIfPortIsASinkInSNCC(snc.getPA1TPRef(), snc.getSncRef())
                    || areLinksInSNCPartOfBottomNCC(snc);

            swapBottom = _layoutDataHelper.checkIfPortIsASinkInSNCC(snc.getPA2TPRef(), snc.getSncRef())
                    || areLinksInSNCPartOfBottomNCC(snc);

        }
        setPorts(snc, swapTop, swapBottom, swapTopAndBottom, map);
    }

    // If swapTop is true, the A and Z ports of the top pair are interchanged
    // Ditto for swapBottom with the bottom pair
    // If swapTopAndBottom is true, the top and bottom ports are swapped as a whole
    private void setPorts(Snc snc, boolean swapTop, boolean swapBottom, boolean swapTopBottom, HashMap map) {

        // Starts from the original refs. Each branch reads only values not yet reassigned, or the
        // getters, so one swap does not feed into another.
        int a1Value = (int) snc.getPA1TPRef();
        int z1Value = (int) snc.getPZ1TPRef();
        int a2Value = (int) snc.getPA2TPRef();
        int z2Value = (int) snc.getPZ2TPRef();

        // Example with a1=10, z1=20, a2=30, z2=40: swapTop plus swapTopBottom gives a1=40 and
        // z1=30. Adding swapBottom gives a2=20 and z2=10, a full reversal. With no bottom pair (a2
        // and z2 both -1), the top simply reverses to a1=20, z1=10.
        if (swapTop) {
            if (swapTopBottom) {
                a1Value = (z2Value == -1) ? z1Value : z2Value;
                z1Value = (a2Value == -1) ? (int) snc.getPA1TPRef() : (int) snc.getPA2TPRef();
            } else {
                a1Value = (int) snc.getPZ1TPRef();
                z1Value = (int) snc.getPA1TPRef();
            }
        }

        if (swapBottom) {

            // Where the bottom pair is absent (-1), it stays -1 instead of taking top refs.
            if (swapTopBottom) {
                a2Value = (z2Value == -1) ? -1 : (int) snc.getPZ1TPRef();
                z2Value = ((int) snc.getPA2TPRef() == -1) ? -1 : (int) snc.getPA1TPRef();
            } else {
                a2Value = (int) snc.getPZ2TPRef();
                z2Value = (int) snc.getPA2TPRef();
            }
        }

        // Exchanging top and bottom without reversal is done per side, and only where that side's
        // bottom ref is not -1. With the example refs this gives a1=30, a2=10, z1=40 and z2=20.
        if (!swapTop && !swapBottom) {
            if (swapTopBottom) {

                if (!(snc.getPA2TPRef() == -1)) {
                    a1Value = (int) snc.getPA2TPRef();
                    a2Value = (int) snc.getPA1TPRef();
                }

                if (!(snc.getPZ2TPRef() == -1)) {
                    z1Value = (int) snc.getPZ2TPRef();
                    z2Value = (int) snc.getPZ1TPRef();
                }
            }
        }

        map.put("a1PortKey", Integer.toString(a1Value));
        map.put("z1PortKey", Integer.toString(z1Value));
        map.put("a2PortKey", Integer.toString(a2Value));
        map.put("z2PortKey", Integer.toString(z2Value));
    }

    private void setPortsInDoubleSimple(Snc snc, HashMap map) {
        long A1 = snc.getPA1TPRef();
        long A2 = snc.getPA2TPRef();
        long Z1 = snc.getPZ1TPRef();
        long Z2 = snc.getPZ2TPRef();
        // Top and bottom are exchanged and reversed only when all of these hold: the layout is not
        // fragmented, its header is not a cross-connect, it has exactly two links, neither A1=Z2
        // nor A2=Z1, and the bottom SNCC is a child of the first link. For example, A1=1, Z1=2,
        // A2=3, Z2=4 becomes a1=3, z1=4, a2=2, z2=1.
        if (!_layoutDataHelper.isFragmented()
                && (!(layoutData.getHeaderData().getHeaderType() == GLHeaderType_T.GL_CROSSCONNECT))) {
            if (layoutData.getLinkCount() == 2) {
                if ((A1 != Z2) && (A2 != Z1)) {
                    if (isBottomSnccPartOfFirstNCC(snc)) {
                        map.put("a1PortKey", Long.toString(A2));
                        map.put("z1PortKey", Long.toString(Z2));
                        map.put("a2PortKey", Long.toString(Z1));
                        map.put("z2PortKey", Long.toString(A1));
                        return;
                    }

                }

            }
        }
        // In every other case the ports keep their stored order.
        map.put("a1PortKey", Long.toString(A1));
        map.put("z1PortKey", Long.toString(Z1));
        map.put("a2PortKey", Long.toString(A2));
        map.put("z2PortKey", Long.toString(Z2));

    }

    /**
     * When a pair's A and Z refs are equal and nonzero, the Z ref is moved to a cloned Tp, so the
     * SNC no longer loops back on one port. The ref changes only if the clone was made, so a
     * failed copy leaves the loop as it was.
     */
    private void adjustPortsToAvoidLoopbackConditionOnSnc(Snc snc) {
        // avoid adjusting ports for snc shapes other than simple and double simple

        if (!snc.getSncShape().equals(OmsConnectionShape_T.CS_SIMPLE)
                && !snc.getSncShape().equals(OmsConnectionShape_T.CS_DOUBLE_SIMPLE)) {
            return;
        }
        if (snc.getPA1TPRef() == snc.getPZ1TPRef() && snc.getPZ1TPRef() != 0) {
            long oldTpId = snc.getPZ1TPRef();
            long newTpId = getIdForFakeTpRecord(oldTpId);

            if (duplicateTpRecordAndUpdateLinks(oldTpId, newTpId)) {
                snc.setPZ1TPRef(newTpId);
            }
        }
        if (snc.getPA2TPRef() == snc.getPZ2TPRef() && snc.getPZ2TPRef() != 0) {
            long oldTpId = snc.getPZ2TPRef();
            long newTpId = getIdForFakeTpRecord(oldTpId);
            if (duplicateTpRecordAndUpdateLinks(oldTpId, newTpId)) {
                snc.setPZ2TPRef(newTpId);
            }
        }
    }

    private void adjustPortsToHandleSeparateUnidirectionalSNCsOnTheSamePort(Snc[] sncList) {

        // count indexes tpCount in step with the TP iteration. It is also advanced for skipped
        // TPs, so each TP keeps its own slot.
        int count = 0;
        int reqSncIndex = -1;
        // first get a list of all TPs 
        ArrayList tpList = _layoutDataHelper.getTps();
        Iterator tpIter = tpList.iterator();
        ArrayList linkList = _layoutDataHelper.getLinks();
        int tpCount[] = new int[tpList.size()];
        // we have to determine if any port has two SNCs which are unidirectional
        while (tpIter.hasNext()) {
            Tp tp = (Tp) tpIter.next();
            // Only bidirectional TPs can be shared by two one-way SNCs.
            if ((tp.getDirectionality() != OmsTpDirectionality_T.TD_BID)) {
                count++;
                continue;
            }
            int sncNum = 0;
            int sncCount[] = new int[sncList.length];
            for (int i = 0; i < sncList.length; i++) {
                // A candidate is a simple SNC that has no bidirectional SNCC and whose A1 is this
                // TP.
                if ((sncList[i].getSncShape() == OmsConnectionShape_T.CS_SIMPLE)
                        && (!isSNCCWithThisSncIdBidirectional(sncList[i].getSncRef(), linkList))
                        && (_layoutDataHelper.isPortInSnc(sncList[i], tp.getObjectId()))
                        && (tp.getObjectId() == sncList[i].getPA1TPRef())) {
                    // sncNum advances in step with i, so the slot marked here is the current SNC's
                    // index.
                    sncCount[sncNum] = 1;
                    // the port is only duplicated once two internal unidirectional LCCs use it
                    boolean bothLccsFound = false;
                    Iterator linkIter = linkList.iterator();
                    while (linkIter.hasNext()) {
                        Link link = (Link) linkIter.next();
                        // Internal one-way LCCs that start or end at this TP are counted; a single
                        // LCC whose source and sink are both this TP counts twice.
                        if ((link.getLinkType() == OmsLinkType_T.LCC)
                                && (link.getDirectionality() == OmsConnectionDirection_T.CD_UNI)
                                && (link.getInternal() == true)) {
                            if (tp.getObjectId() == link.getSrc()) {
                                tpCount[count]++;
                            }
                            if (tp.getObjectId() == link.getSink()) {
                                tpCount[count]++;
                            }
                        }

                        // tpCount is not reset between candidate SNCs for the same TP, so counts
                        // from earlier candidates carry over.
                        if ((tpCount[count] == 2)) {
                            bothLccsFound = true;
                            break;
                        }
                    }

                    // The highest marked slot is the current SNC. For example, for a bidirectional
                    // TP 7 with SNC 2 as a candidate and internal LCCs x to 7 and 7 to y, the
                    // count reaches 2, TP 7 is cloned and SNC 2's A1 moves to the new id.
                    if (bothLccsFound) {
                        for (int index = 0; index < sncCount.length; index++) {
                            if (sncCount[index] == 1) {
                                reqSncIndex = index;
                            }
                        }

                        long oldTpId = tp.getObjectId();
                        long newTpId = getIdForFakeTpRecord(oldTpId);

                        if (duplicateTpRecordAndUpdateLinks(oldTpId, newTpId)) {
                            sncList[reqSncIndex].setPA1TPRef(newTpId);
                        }
                        // Once one SNC has been moved, no further SNCs are examined for this TP.
                        break;
                    }
                }
                sncNum = sncNum + 1;
            }
            count++;
        }
    }

    /**
     * Checks whether a bidirectional SNCC belongs to the SNC with the given id
     */
    private boolean isSNCCWithThisSncIdBidirectional(long sncId, ArrayList linkList) {

        // A linear scan that returns on the first SNCC carrying this SNC id and marked
        // bidirectional.
        Iterator linkIter = linkList.iterator();
        while (linkIter.hasNext()) {
            Link link = (Link) linkIter.next();
            if ((link.getSncId() == sncId) && (link.getLinkType() == OmsLinkType_T.SNCC)
                    && (link.getDirectionality() == OmsConnectionDirection_T.CD_BID)) {
                return true;
            }
        }

        return false;
    }

    // get a suitable id for cloning a Tp record with id oldPortKey
    private long getIdForFakeTpRecord(long oldTpId) {
        long oldPortKey = oldTpId;
        long newPortKey = _layoutDataHelper.getIdForDuplicatingATp(oldTpId);

        return newPortKey;
    }

    /**
     * Links are touched only when the helper actually made the copy. The helper is then asked to
     * move LCC sink ports and SNCC source ports from the old id to the new one.
     */
    private boolean duplicateTpRecordAndUpdateLinks(long oldTpId, long newTpId) {
        boolean duplicated = false;
        // now duplicate tpRecord and update links
        if (_layoutDataHelper.duplicateTpRecord(oldTpId, newTpId) == true) {
            // if a copy was made, update the links
            duplicated = true;
            _layoutDataHelper.updateSnkPortOfLcc(oldTpId, newTpId);
            _layoutDataHelper.updateSrcPortOfSncc(oldTpId, newTpId);
        }

        return duplicated;
    }

    /**
     * True only when an SNCC exists on the A2/Z2 pair of this SNC and it is a child of the first
     * link's enumeration.
     */
    private boolean isBottomSnccPartOfFirstNCC(Snc snc) {
        // is the snc in the NCC?
        Link link = _layoutDataHelper.findSnccInSncWithPorts(snc.getPA2TPRef(), snc.getPZ2TPRef(), snc.getSncRef());
        if ((link != null) && (_layoutDataHelper.isLinkAChild(layoutData.getLink(0).enumerateLink(), link) == true)) {
            // it is part of the first NCC
            return true;
        }
        return false;
    }

    private String getSncState(Snc snc) {
        // Writes the numeric type as text; the catch below logs and leaves an empty string.
        int sncState = snc.getSncState().getType();
        String sncStateEnum = "";

        try {
            sncStateEnum = Integer.toString(sncState);
        } catch (Exception ex) {
            // we didn't find a matching state for some reason
            //     so return an empty string
            log.error("SncListDataRequestor: getSncState: no matching snc state found {}", ex);
        }
        return sncStateEnum;
    }

    private String getSncShape(Snc snc) {
        // Writes the numeric shape type as text; the catch below logs and leaves an empty string.
        int sncShape = snc.getSncShape().getType();
        String sncShapeEnum = "";
        try {
            sncShapeEnum = Integer.toString(sncShape);
        } catch (Exception ex) {
            // we didn't find a matching shape for some reason
            //     so return an empty string
            log.error("SncListDataRequestor: getSncShape: no matching snc shape found {}", ex);
        }
        return sncShapeEnum;
    }

    /**
     * Returns -1 when the SNC has no SNCCs. In a two-link layout it returns 0 when the first SNCC
     * is null or a child of link 0, and 1 otherwise. In any other layout exactly one SNCC is
     * needed: protection type 1 gives 0 and any other type gives 1. Any exception yields -1.
     */
    private int getPosition(Snc snc) {
        try {
            HashMap sncMap = _layoutDataHelper.getSnccsBySncMap();
            // The cast makes the lookup key a boxed Integer, so the map has to be keyed by Integer
            // for this lookup to match.
            ArrayList snccs = (ArrayList) sncMap.get((int) snc.getSncRef());
            if ((snccs == null) || (snccs.size() == 0)) {
                return -1;
            }
            if (layoutData.getLinkCount() == 2) {
                Link link = (Link) snccs.get(0);
                if (link == null) {
                    return 0;
                }
                if (_layoutDataHelper.isLinkAChild(layoutData.getLink(0).enumerateLink(), link)) {
                    return 0;
                } else {
                    return 1;
                }
            }
            if (snccs.size() != 1) {
                return -1;
            }
            Iterator iter = snccs.iterator();
            while (iter.hasNext()) {
                Link link = (Link) iter.next();
                if (1 != link.getProtection().getType()) {
                    return 1;
                }
                return 0;
            }
        } catch (Exception e) {
            // position unknown, fall through to -1
        }
        return -1;
    }

    private boolean areLinksInSNCPartOfBottomNCC(Snc snc) {
        // True only in a two-link layout whose second link is an NCC, when the SNC's first SNCC is
        // a unidirectional child of that NCC.
        if (layoutData.getLinkCount() != 2) {
            return false;
        }
        if (layoutData.getLink(1).getLinkType() != OmsLinkType_T.NCC) {
            return false;
        }
        HashMap sncMap = _layoutDataHelper.getSnccsBySncMap();
        ArrayList snccs = (ArrayList) sncMap.get((int) snc.getSncRef());
        if ((snccs == null) || (snccs.size() == 0)) {
            return false;
        }

        Link link = (Link) snccs.get(0);
        if (link == null) {
            return false;
        }
        if ((_layoutDataHelper.isLinkAChild(layoutData.getLink(1).enumerateLink(), link) == true)
                && (link.getDirectionality() == OmsConnectionDirection_T.CD_UNI)) {
            return true;
        } else {
            return false;
        }
    }
}
