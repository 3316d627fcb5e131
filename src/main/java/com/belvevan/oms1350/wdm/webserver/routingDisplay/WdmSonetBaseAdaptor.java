/*
 * Holds one routing-display layout data tree and answers questions about it: a trace-only
 * consistency check of its cross-references, a repair pass that looks for the sub-connections of
 * add/drop SNCs, and classification of the connection's layer rate. The layout data is read
 * through a helper that is built on first use from the current layoutData field and then cached,
 * so layoutData must be set before that first call. Rate lookups go through the RAGUIInfo
 * singleton, which initializeRAUtils must install first. Without it, each lookup fails inside a
 * try block and yields an empty or false result.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.lucent.oms.xml.LayoutData.ConnectionData_T;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.ManagedElement;
import com.lucent.oms.xml.LayoutData.ProtectionGroup;
import com.lucent.oms.xml.LayoutData.Snc;
import com.lucent.oms.xml.LayoutData.Tp;
import com.lucent.oms.xml.LayoutData.types.GLHeaderType_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionShape_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsProtectionType_T;

import guira.data.RAGUIInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetBaseAdaptor {
    /**
     * Severity levels in rising order; setStatus keeps the highest one seen, so a later GOOD or
     * WARN never lowers an ERROR.
     */
    static final int LAYOUTDATA_GOOD = 0;
    static final int LAYOUTDATA_WARN = 1;
    static final int LAYOUTDATA_ERROR = 2;
    /**
     * Source tree for every query here; getLayoutDataHelper copies this reference once, so
     * replacing it afterwards does not reach an already-built helper.
     */
    protected LayoutData_T layoutData = null;
    protected WdmSonetLayoutDataHelper _layoutDataHelper = null;
    protected boolean connectionAlias;
    protected ConnectionData_T connectionData = null;
    /**
     * Stays null until initializeRAUtils runs; the rate methods depend on it.
     */
    protected RAGUIInfo raUtils = null;
    protected String alarmTerminology;
    protected boolean onnsEnabled;
    /**
     * Shared by all instances and set once by whichever instance is constructed first, so the
     * logger is named after that instance's runtime class, which may be a subclass.
     */
    static Logger log = null;

    public WdmSonetBaseAdaptor(){
        if(log == null)
            log = LoggerFactory.getLogger(getClass().getName());
    }

    public boolean isConnectionAlias() {return connectionAlias;}
    public String getAlarmTerminology() {return alarmTerminology;}
    public boolean isOnnsEnabled() {return onnsEnabled;}

    /**
     * Lazily builds the helper from layoutData and reuses it on later calls; calling it while
     * layoutData is still null caches a helper built over null.
     */
    public WdmSonetLayoutDataHelper getLayoutDataHelper() 
    {
        if (_layoutDataHelper == null) {
            _layoutDataHelper = new WdmSonetLayoutDataHelper(layoutData);
        }
        return _layoutDataHelper;
    }

    public void initializeRAUtils()
    {
    	raUtils = RAGUIInfo.getInstance();
    }

    /**
     * Cross-checks ids between links, ports, managed elements, SNCs and protection groups,
     * collecting one text line per problem. Passes the text to debugXML and returns false only
     * when some check reached ERROR. Warnings such as an unused port leave the result true.
     */
    protected boolean validateLayoutData() 
    {
        String LF = "\n"; // line separator
        // The whole check runs only under trace logging; otherwise the layout data is reported
        // valid without inspection.
        if(!log.isTraceEnabled()) return true;  // always valid, if trace is off


        WdmSonetLayoutDataHelper layoutDataHelper = getLayoutDataHelper();

        StringBuilder errMsg = new StringBuilder();
        String layoutId = "TODO_GetOrderNumber.  For now, see XML above.";
        int status = LAYOUTDATA_GOOD;
        String methodName = "ValidateLayoutData";

        if (layoutData == null) {
            errMsg.append(methodName + ": No layout data!  Done.");
            status = LAYOUTDATA_ERROR;
            debugXML(errMsg.toString(), status);
            return false;
        }

        // Each lookup map is keyed by id, so the checks below are single map lookups; missing
        // arrays give empty maps.
        HashMap sncMap = getSncMap(layoutData.getSnc());
        HashMap portMap = getPortMap(layoutData.getTp());
        HashMap meMap = getMeMap(layoutData.getManagedElement());
        Object[] linkList = layoutDataHelper.getLinks().toArray();
        HashMap usedMes = new HashMap();
        HashMap usedPorts = new HashMap();
        HashMap usedSncs = new HashMap();
        // loop thru all linkelements, looking for possible errors
        for (int i=0; i<linkList.length; i++) {
            Link link = (Link)linkList[i];
            // Only links with no child links are checked; links that contain other links are
            // skipped entirely.
            if (link.getLinkCount() == 0) {  // determines if CK or SNC
                Long srcId = link.getSrc();
                Long snkId = link.getSink();
                Tp srcPort = (Tp) portMap.get(srcId);
                Tp snkPort = (Tp) portMap.get(snkId);

                // See if source and sink exist
                if (srcPort == null) {
                    errMsg.append(LF + "CkLink: srcPort missing, id=").append(srcId);
                    status = setStatus(status, LAYOUTDATA_ERROR);
                } else {
                    // Recording the ports seen on links lets the port loop below flag ports no
                    // link refers to.
                    usedPorts.put(srcId, srcPort);
                }
                if (snkPort == null) {
                    errMsg.append(LF + "CkLink: snkPort missing, id=").append(snkId);
                    status = setStatus(status, LAYOUTDATA_ERROR);
                } else {
                    usedPorts.put(snkId, snkPort);
                }

                // See if snc exists (if links used by snc)
                if (link.getLinkType() == OmsLinkType_T.SNCC) {
                    Long sncId = link.getSncId();
                    Snc snc = (Snc) sncMap.get(sncId);
                    if (snc == null) {
                        errMsg.append(LF + "CkSncc: snc missing, sncId=").append(sncId);
                        status = setStatus(status, LAYOUTDATA_ERROR);
                    } else {
                        usedSncs.put(sncId, snc);
                    }
                }
            }
        }

        // loop thru all ports checking for ME and warn if not used by any link
        Tp[] portList = layoutData.getTp();
        for (int i=0; i<portList.length; i++) {
            Tp port = portList[i];
            Long portId = port.getObjectId();
            Long meId = port.getMeId();
            ManagedElement me = (ManagedElement) meMap.get(meId);
            if (me == null) { // error if port does not have a ME
                errMsg.append(LF + "CkPort(").append(portId).append("): managedElement missing, meId=").append(meId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            } else {
                usedMes.put(meId, me);
            }
            // An unused port only adds a message line and does not raise status, so it cannot make
            // the method return false.
            if (usedPorts.containsKey(portId) == false) {  // warn if port not used by any links
                errMsg.append(LF + "CkPort(").append(portId).append("): port not used in any links!");
            }
        }

        // loop thru all sncs checking for error conditions
        Snc[] sncList = layoutData.getSnc();
        for (int i=0; i<sncList.length; i++) {
            Snc snc = sncList[i];
            Long A1_meId = snc.getPA1MERef();
            Long A2_meId = snc.getPA2MERef();
            Long Z1_meId = snc.getPZ1MERef();
            Long Z2_meId = snc.getPZ2MERef();
            ManagedElement A1_me = (ManagedElement) meMap.get(A1_meId);
            ManagedElement A2_me = (ManagedElement) meMap.get(A2_meId);
            ManagedElement Z1_me = (ManagedElement) meMap.get(Z1_meId);
            ManagedElement Z2_me = (ManagedElement) meMap.get(Z2_meId);

            // Do we have needed MEs ?
            if (A1_me == null && A1_meId.intValue() > 0) {
                errMsg.append(LF + "CkSnc(").append(snc.getSncRef()).append("): managedElement missing, A1_meId=").append(A1_meId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }
            if (A2_me == null && A2_meId.intValue() > 0) {
                errMsg.append(LF + "CkSnc(").append(snc.getSncRef()).append("): managedElement missing, A2_meId=").append(A2_meId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }
            if (Z1_me == null && Z1_meId.intValue() > 0) {
                errMsg.append(LF + "CkSnc(").append(snc.getSncRef()).append("): managedElement missing, Z1_meId=").append(Z1_meId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }
            if (Z2_me == null && Z2_meId.intValue() > 0) {
                errMsg.append(LF + "CkSnc(").append(snc.getSncRef()).append("): managedElement missing, Z2_meId=").append(Z2_meId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }

            // Do we have needed Ports ?
            Long A1_portId = snc.getPA1TPRef();
            Long A2_portId = snc.getPA2TPRef();
            Long Z1_portId = snc.getPZ1TPRef();
            Long Z2_portId = snc.getPZ2TPRef();
            if (portMap.containsKey(A1_portId) == false && A1_portId.intValue() > 0) {
                errMsg.append(LF + "CkSnc(").append(snc.getSncRef()).append("): port missing, A1_portId=").append(A1_portId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }
            if (portMap.containsKey(A2_portId) == false && A2_portId.intValue() > 0) {
                errMsg.append(LF + "CkSnc(").append(snc.getSncRef()).append("): port missing, A2_portId=").append(A2_portId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }
            if (portMap.containsKey(Z1_portId) == false && Z1_portId.intValue() > 0) {
                errMsg.append(LF + "CkSnc(").append(snc.getSncRef()).append("): port missing, Z1_portId=").append(Z1_portId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }
            if (portMap.containsKey(Z2_portId) == false && Z2_portId.intValue() > 0) {
                errMsg.append(LF + "CkSnc(").append(snc.getSncRef()).append("): port missing, Z2_portId=").append(Z2_portId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }
        }

        // loop thru all protection groups
        ProtectionGroup[] pgList = layoutData.getProtectionGroup();
        for (int i=0; i<pgList.length; i++) {
            ProtectionGroup protGrp = pgList[i];
            Long protGrpId = protGrp.getPProtectionGroupRef().getObjectId();
            Long workPortId = protGrp.getWorkingPortRef();
            Long protPortId = protGrp.getProtectionPortRef();
            Long meId = protGrp.getMeRef();
            ManagedElement me = (ManagedElement) meMap.get(meId);

            // Do we have needed Ports ?
            if (portMap.containsKey(workPortId) == false && workPortId.intValue() > 0) {
                errMsg.append(LF + "CkProtGrp(").append(protGrpId).append("): workingPort missing, portId=").append(workPortId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }
            if (portMap.containsKey(protPortId) == false && protPortId.intValue() > 0) {
                errMsg.append(LF + "CkProtGrp(").append(protGrpId).append("): protectionPort missing, portId=").append(protPortId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            }

            // Unlike the SNC checks, this has no positive-id exemption: the element id must be
            // present in the map or an error is recorded.
            if (meMap.containsKey(meId) == false) {  // did not find expected me
                errMsg.append(LF + "CkProtGrp(").append(protGrpId).append("): managedElement missing, meId=").append(meId);
                status = setStatus(status, LAYOUTDATA_ERROR);
            } else {
                usedMes.put(meId, me);
            }
        }

        String prependString;
        // With no problems the message is just the ok line; otherwise a header line and layoutId
        // come before the collected detail lines.
        if (errMsg.length() == 0) {
            prependString = methodName + ": layout data is ok.";
        } else {
            prependString = methodName + ": possible error in layout data. (details follow)" + LF + "layoutId=" + layoutId;
        }
        debugXML(prependString + errMsg.toString(), status);
        if (status == LAYOUTDATA_ERROR) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the larger of the two levels, e.g. (ERROR, WARN) gives ERROR, so status only ever
     * rises.
     */
    int setStatus(int oldStatus, int newStatus) 
    {
        if (oldStatus < newStatus) {
            return newStatus;
        }
        return oldStatus;
    }

    /**
     * Indexes elements by object id; a duplicate id keeps the last element in array order.
     */
    protected HashMap getMeMap(ManagedElement[] list) 
    {
        HashMap map;
        ManagedElement item;

        map = new HashMap();
        if (list == null) {
            return map;
        }
        for (int i=0; i<list.length; i++) {
            item = list[i];
            map.put(item.getObjectId(), item);
        }
        return map;
    }

    protected HashMap getLinkMap(Link[] list) 
    {
        return null;
    }

    /**
     * Indexes ports by object id; later duplicates replace earlier ones.
     */
    protected HashMap getPortMap(Tp[] list) 
    {
        HashMap map;
        Tp item;

        map = new HashMap();
        if (list == null) {
            return map;
        }
        for (int i=0; i<list.length; i++) {
            item = list[i];
            map.put(item.getObjectId(), item);
        }
        return map;
    }

    /**
     * Keyed by sncRef rather than object id, matching what links hold in getSncId.
     */
    protected HashMap getSncMap(Snc[] list) 
    {
        HashMap map;
        Snc item;

        map = new HashMap();
        if (list == null) {
            return map;
        }
        for (int i=0; i<list.length; i++) {
            item = list[i];
            map.put(item.getSncRef(), item);
        }
        return map;
    }


    /**
     * Receives the finished validation report and its severity.
     */
    protected void debugXML(String s, int status)
    {
    }

    /*
     * Looks for SNCCs missing from ADD_DROP_Z SNCs and logs an error when both are missing.
     */
    protected void updateLayoutData() 
    {
        // For each CS_ADD_DROP_Z SNC, looks up two SNCCs inside it, A1 to Z1 and A1 to Z2, through
        // the helper, and logs an error when neither is found.
        WdmSonetLayoutDataHelper layoutDataHelper = getLayoutDataHelper();
        Snc[] sncList = null;

        if(layoutData != null) 
            sncList = layoutData.getSnc();

        // With no layout data or no SNC array there is nothing to scan.
        if (sncList == null) return;

        for (int i = 0; i < sncList.length; i++) {
            Snc snc = sncList[i];

            if(snc.getSncShape() == OmsConnectionShape_T.CS_ADD_DROP_Z) {
                long aTp_sncc1 = 0, aTp_sncc2 = 0, zTp_sncc1 = 0, zTp_sncc2 = 0;

                if(snc.getSncShape() == OmsConnectionShape_T.CS_ADD_DROP_Z) {
                    aTp_sncc1 = snc.getPA1TPRef();
                    zTp_sncc1 = snc.getPZ1TPRef();
                    // Both pairs start at the A1 port; only the Z end differs between them.
                    aTp_sncc2 = snc.getPA1TPRef();
                    zTp_sncc2 = snc.getPZ2TPRef();
                }
                Link sncc1 = layoutDataHelper.findSnccInSncWithPorts(aTp_sncc1, zTp_sncc1, snc.getSncRef());
                Link sncc2 = layoutDataHelper.findSnccInSncWithPorts(aTp_sncc2, zTp_sncc2, snc.getSncRef());
                long missingPort = 0;
                long existingPort = 0;
                Link missingSncc = null;

                // When exactly one lookup fails, the ports of that pair are noted as missing (Z
                // side) and existing (A side).
                if(sncc1 == null || sncc2 == null) {
                    if(sncc1 == null && sncc2 == null) {
                        log.error("GLBaseListRequestor: updateLayoutData: SNC {} is missing both SNCCs!", snc.getSncRef());
                    }
                    if(sncc1 == null) {
                        if(snc.getSncShape() == OmsConnectionShape_T.CS_ADD_DROP_Z) {
                            missingPort = zTp_sncc1;
                            existingPort = aTp_sncc1;
                        } 
                    } else if(sncc2 == null) {
                        if(snc.getSncShape() == OmsConnectionShape_T.CS_ADD_DROP_Z) {
                            missingPort = zTp_sncc2;
                            existingPort = aTp_sncc2;
                        }
                    }
                }
            }
        }
    } 

    /**
     * Translates a numeric layer rate to its internal name via raUtils; the value is narrowed to
     * int first. Any exception, including raUtils not yet initialized, is logged and gives "".
     */
    protected String getInternalRate(long i)
    {
        String intLayerRateString="";
        try  {
            intLayerRateString = raUtils.getInternalLayerRate((int) i);
        } catch (Exception ex) {
            log.error("WdmSonetBaseAdaptor: getInternalRate: caught exception getting rate translated", ex);
            intLayerRateString = "";
        }
        return intLayerRateString;

    }
    /**
     * Picks the rate from the first connection order for every header type except GL_CROSSCONNECT,
     * which uses the SNC header rate instead.
     */
    protected String getInternalRate()
    {
        long intRate = 0;

        if (layoutData.getHeaderData().getHeaderType() != GLHeaderType_T.GL_CROSSCONNECT) {
            intRate = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getLayerRate();
        } else {
            intRate = layoutData.getHeaderData().getSncHeaderData().getSncRate();
        }

        return getInternalRate(intRate);
    }


    /**
     * Walks the rate's group names in order and returns the first containing "physical". At the
     * first containing "service", it returns that group unless another group follows and the first
     * order's service type is 2. In that case it returns the service group only when connCategory
     * is 2, else the next group. With no match it returns the last name examined, or "" for an
     * empty list or an exception. Example: groups ["service","physical"], service type 2,
     * connCategory -1 gives "physical".
     */
    protected String getRateCategory(long layerRate, int connCategory)
    {
        String category = "";
        try  {
            ArrayList cateList = raUtils.getLayerRateGroups(getInternalRate((int) layerRate));
            Iterator iter = cateList.iterator();
            while(iter.hasNext()) {
                category = (String)iter.next();
                if(category.indexOf("physical") > -1) {
                    return category;
                } else if(category.indexOf("service") > -1) {
                    // The next group is read only when one exists, so advancing cannot run past
                    // the end of the list.
                    if(iter.hasNext() &&
                            layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getServiceType() == 2) {
                        if(connCategory == 2) {
                            return category;
                        } else {
                            category = (String)iter.next();
                        }
                    }
                    return category;
                }
            }
            return category;
        } catch (Exception ex) {
            log.error("WdmSonetBaseAdaptor: getRateCategory: caught exception getting rate category translated", ex);
            return category;
        }
    }

    /**
     * True only for an exact, case-sensitive match of the first connection order's layer rate
     * string.
     */
    protected boolean isVCG()
    {

        String layerRateString = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getLayerRateString();
        if(layerRateString.equals("fragment")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Classifies the first connection order's layer rate.
     */
    protected boolean isPhysical()
    {
        long layerRate = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getLayerRate();
        return isPhysical(layerRate);	
    }
    /**
     * Delegates entirely to the cached helper, so it reflects the layoutData the helper was built
     * from.
     */
    protected boolean isFragmented()
    {
        return getLayoutDataHelper().isFragmented();

    }

    /**
     * Only order and network-connection headers are consulted; any other header type counts as not
     * segment protected, whatever its data holds.
     */
    protected boolean isSegmentProtected()
    {
        // Check protectionType in ConnectionOrderData
        if (layoutData.getHeaderData().getHeaderType() == GLHeaderType_T.GL_ORDER ||
            layoutData.getHeaderData().getHeaderType() == GLHeaderType_T.GL_NETWORK_CONNECTION  ) {
          OmsProtectionType_T protectionType = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getProtection();
          if (protectionType == OmsProtectionType_T.PT_GOLD) {
            return true;
          }
        }
        return false;
      }
    /**
     * Calls getRateCategory with connCategory -1, so a service group followed by another group
     * under service type 2 yields that next group, which may be physical.
     */
    protected boolean isPhysical(long layerRate)
    {
        boolean isPhysical = false;

        if(getRateCategory(layerRate, -1).indexOf("physical") > -1) {
            isPhysical = true;
        } else {
            isPhysical = false;
        }
        return isPhysical;
    }

    public static void glPrint(String text)
    {

    }

    /**
     * True as soon as any group name contains "service" while the first order's service type is
     * not 2; with service type 2 it is always false. Errors, including missing raUtils, are logged
     * and give false.
     */
    protected boolean isService(long layerRate)
    {
        String category = "";
        try  {
            ArrayList cateList = raUtils.getLayerRateGroups(getInternalRate((int)layerRate));
            Iterator iter = cateList.iterator();
            while(iter.hasNext()) {
                category = (String)iter.next();
                if(category.indexOf("service") > -1 &&
                        layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getServiceType() != 2) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            log.error("WdmSonetBaseAdaptor: isService: caught exception getting rate category translated", ex);
            return false;
        }
    }


}
