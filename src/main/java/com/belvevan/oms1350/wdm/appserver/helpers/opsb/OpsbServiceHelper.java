/*
 * Decides whether protection-switch panels should be enabled for a connection being provisioned,
 * and fills in the ports the OPSB panel shows. getOPSBCompanionPorts picks the ends that matter
 * for the connection shape and adds the far-end port of any end on a BBOX network element. It
 * tests these ports with isSIGPortOnOPSB. When the panel is enabled, each SIG port is resolved
 * into its A and B sibling ports, the SNC browser reports which one is working, and the TP browser
 * finds what each sibling connects to. isOPSAPanelShow screens the provisionable and then compares
 * NE software versions against 10.0. Both browsers must be set before any lookup, since the
 * getters' results are used without null checks.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.opsb;

import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.opsb.OPSAResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.opsb.OPSBResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OPSB SERVICE HELPER CLASS
 *
 */
public class OpsbServiceHelper {

    /**
     * Used by getSncComponentShapeType; getOPSBCompanionPorts and getFarEndProtectionPort write to
     * the request's logger instead.
     */
    static final Logger log = LoggerFactory
            .getLogger(OpsbServiceHelper.class);
    /**
     * Injected TP lookup service; every port and far-end resolution in this class goes through it.
     */
    private TPBrowserService tpBrowser = null;
    /**
     * Consulted only by getSncComponentShapeType, to tell whether the A or the B sibling is the
     * working side.
     */
    private SncBrowser sncBrowser;

    // --------------------------------- getters/setters---------------------------------
    public TPBrowserService getTpBrowser() {
        return tpBrowser;
    }

    public void setTpBrowser(TPBrowserService tpBrowser) {
        this.tpBrowser = tpBrowser;
    }

    public void setSncBrowser(SncBrowser sncBrowser) {
        this.sncBrowser = sncBrowser;
    }

    public SncBrowser getSncBrowser() {
        return sncBrowser;
    }

    // -----------------------------------method---------------------------------------

    /**
     * determines if the OPSB panel must be shown for the selected ports
     *
     * @param req          the current user request
     * @param port1        A end at NE side
     * @param port2        Z end at NE side
     */
    public OPSBResponse getOPSBCompanionPorts(WdmRequest req,
            TPDetailedData port1, TPDetailedData port2,
            Wdm_LayerRate connRate, Wdm_ConnectionShape connShape) {

        // This local hides the static field, so the summary at the end goes to the request's own
        // logger.
        Logger log = req.getLogger();

        OPSBResponse rsp = new OPSBResponse(req);

        StringBuilder dbg = new StringBuilder(100);
        dbg.append("Enable OPSB Panel: ");
        // Only the three shapes tested below can set this to true; any other shape leaves the
        // panel disabled and the response without types or lists.
        Boolean hasOPSBPanel = false;

        // If A/Z end is BBOX then find its far end port
        TPDetailedData farEndProtectionPort1 = null;
        TPDetailedData farEndProtectionPort2 = null;
        
        // The A end (port1) matters for bidirectional and add-drop-Z shapes. A BBOX end is
        // recognised by a substring match on its NE model. port1 must be non-null, and an end with
        // no network element gets no far-end lookup.
        if( ( isSimpleBi(connShape) || isAddDropZ(connShape) ) && (port1.getNetworkElement() != null) && (port1.getNetworkElement().getNeModel().indexOf("BBOX") > -1) ){
           farEndProtectionPort1 = getFarEndProtectionPort(req, port1, connRate);
        }
        // Mirror of the A-end test for the Z end. port2 is dereferenced here, so it must be
        // non-null whenever this condition is evaluated.
        if ( ( isSimpleBi(connShape) || isAddDropA(connShape) ) && (port2.getNetworkElement() != null) && port2.getNetworkElement().getNeModel().indexOf("BBOX") > -1) {
            farEndProtectionPort2 = getFarEndProtectionPort(req, port2, connRate);
        }

        // isSIGPortOnOPSB returns false for null, so a far end that was never looked up or not
        // found simply does not count. For example, an add-drop-A connection is judged only by
        // port2 and its far end.
        if (isSimpleBi(connShape)) {
            // Far end ports are checked too
            if ((isSIGPortOnOPSB(port1) || isSIGPortOnOPSB(farEndProtectionPort1) || isSIGPortOnOPSB(port2) || isSIGPortOnOPSB(farEndProtectionPort2))) {
                hasOPSBPanel = true;
            }
        } else if (isAddDropA(connShape)) {
            // Far end ports are checked too
            if (isSIGPortOnOPSB(port2) || isSIGPortOnOPSB(farEndProtectionPort2)) {
                hasOPSBPanel = true;
            }
        } else if (isAddDropZ(connShape)) {
            // Far end ports are checked too
            if (isSIGPortOnOPSB(port1) || isSIGPortOnOPSB(farEndProtectionPort1)) {
                hasOPSBPanel = true;
            }
        }
        
        // When enabled, each side that applies records "A" or "B" as its working type and a list
        // of the ports its siblings connect to. port1 feeds the from fields and port2 the to
        // fields.
        if (hasOPSBPanel) {
        	// the bidi is handled like add-drop-Z and add-drop-A
            List<TPData> tpList = null;
            if (isSimpleBi(connShape) || isAddDropZ(connShape)) {
                if (port1.getNetworkElement() != null && port1.getNetworkElement().getNeModel().indexOf("BBOX") > -1 && farEndProtectionPort1 != null) {                    
                    // resolveAB dereferences its argument, so a BBOX port whose far end was not
                    // found by getFarEndProtectionPort is resolved through port1 itself in the
                    // else branch instead.
                    tpList = resolveAB(farEndProtectionPort1);
                    // resolveAB always returns two entries, A then B, so these indexes exist.
                    // Either entry may be null when the lookup fails, and both methods called next
                    // accept a null sibling.
                    TPData tpA = tpList.get(0);
                    TPData tpB = tpList.get(1);
                    
                    // Compare the far end port with the A port
                    int wkFlag = getSncComponentShapeType(farEndProtectionPort1, tpA);
                    // A result of 1 marks A as working and 2 marks B. Any other value, such as -1
                    // when there is no protection group, leaves the from type unset.
                    if (wkFlag == 1) {
                        rsp.setFromType("A");
                        dbg.append("Working side is A");
                    } else if (wkFlag == 2) {
                        rsp.setFromType("B");
                        dbg.append("Working side is B");
                    }

                    // The A/B pair is replaced by what each sibling connects to. An empty result
                    // leaves the from list unset rather than setting an empty list.
                    tpList = getTheOtherEndTpDataListOfNc(tpA, tpB);
                    if (tpList != null && tpList.size() > 0) {
                        rsp.setFromtpList(tpList); // From Type
                    }
                } else {
                    // Used for a port not on a BBOX, or a BBOX port whose far end was not found.
                    // The port itself is then taken as the SIG port.
                    tpList = resolveAB(port1);
                    TPData tpA = tpList.get(0);
                    TPData tpB = tpList.get(1);

                    int wkFlag = getSncComponentShapeType(port1, tpA);
                    if (wkFlag == 1) {
                        rsp.setFromType("A");
                        dbg.append("Working side is A");
                    } else if (wkFlag == 2) {
                    	rsp.setFromType("B");
                        dbg.append("Working side is B");
                    }

                    tpList = getTheOtherEndTpDataListOfNc(tpA, tpB);
                    if (tpList != null && tpList.size() > 0)
                    	rsp.setFromtpList(tpList); // From Type
                }
            }
            // Same resolution for the Z end, writing the to type and to list instead of the from
            // fields.
            if (isSimpleBi(connShape) || isAddDropA(connShape)) {
                if (port2.getNetworkElement() != null && port2.getNetworkElement().getNeModel().indexOf("BBOX") > -1 && farEndProtectionPort2 != null) {
                    tpList = resolveAB(farEndProtectionPort2);
                    TPData tpA = tpList.get(0);
                    TPData tpB = tpList.get(1);
                    
                    // Compare the far end port with the A port
                    int wkFlag = getSncComponentShapeType(farEndProtectionPort2, tpA);
                    if (wkFlag == 1) {
                        rsp.setToType("A");
                        dbg.append("Working side is A");
                    } else if (wkFlag == 2) {
                        rsp.setToType("B");
                        dbg.append("Working side is B");
                    }

                    tpList = getTheOtherEndTpDataListOfNc(tpA, tpB);
                    if (tpList != null && tpList.size() > 0) {
                    	rsp.setTotpList(tpList); // To Type
                    }
                } else if (port2 != null) {
                    tpList = resolveAB(port2);
                    TPData tpA = tpList.get(0);
                    TPData tpB = tpList.get(1);

                    int wkFlag = getSncComponentShapeType(port2, tpA);
                    if (wkFlag == 1) {
                        rsp.setToType("A");
                        dbg.append("Working side is A");
                    } else if (wkFlag == 2) {
                        rsp.setToType("B");
                        dbg.append("Working side is B");
                    }

                    tpList = getTheOtherEndTpDataListOfNc(tpA, tpB);
                    if (tpList != null && tpList.size() > 0) {
                        rsp.setTotpList(tpList); // To Type
                    }
                }
            }
        }

        dbg.append("hasOPSBPanel(");
        dbg.append(hasOPSBPanel);
        dbg.append(") ");

        // The flag is always set. The types and lists are filled only on the enabled path above.
        rsp.setEnableOPSB(hasOPSBPanel);
        if (log.isInfoEnabled()) {
            log.info(dbg.toString());
        }
        return rsp;
    }

    public boolean isSimpleBi(Wdm_ConnectionShape connectionShape) {
        // The shape codes 8, 1 and 2 are matched by numeric value; isOPSAPanelShow tests the same
        // codes inline.
        if (connectionShape.value() == 8) { // Bi connectivity
            return true;
        }
        return false;
    }

    public boolean isAddDropA(Wdm_ConnectionShape connectionShape) {
        if (connectionShape.value() == 1) { // Add-Drop-A connectivity
            return true;
        }
        return false;
    }

    public boolean isAddDropZ(Wdm_ConnectionShape connectionShape) {
        if (connectionShape.value() == 2) { // Add-Drop-Z connectivity
            return true;
        }
        return false;
    }

    /**
     * Both tests must pass. The TP name must match the whole pattern OPS-…-SIG…, and the card name
     * must contain OPSB. So "OPS-1-2-SIG" on a card whose name lacks OPSB gives false, and a null
     * port, name or card name also gives false.
     */
    public boolean isSIGPortOnOPSB(TPDetailedData port) {

        if (port == null || port.tpName == null) {
            return false;
        }

        // matches() needs the entire name to fit the pattern, not just a prefix.
        Pattern pattern = Pattern.compile("OPS-.*-SIG.*");
        Matcher m = pattern.matcher(port.tpName);

        // Checking tp name
        if (!m.matches()) {
            return false;
        }

        // Checking card name
        if (port.cardName != null && port.cardName.contains("OPSB")) {
            return true;
        }
        return false;
    }

    /**
     * Builds the sibling names by replacing every "SIG" in the name. For example, "OPS-1-3-SIG"
     * becomes "OPS-1-3-A" and "OPS-1-3-B". The result always holds two entries, A first, and each
     * is null if the lookup found nothing.
     */
    public List<TPData> resolveAB(TPDetailedData tp) {
    	List<TPData> tpDataList = new ArrayList<>();
        String tpName = tp.getTpName();
        long neId = tp.getNeId();

        // A negative NE id on the TP means it is unset, so the id is taken from the attached
        // network element if there is one.
        if (neId < 0 && tp != null && tp.getNetworkElement() != null) {
            neId = tp.getNetworkElement().getNeId();
        }

        String tpNameA = tpName.replace("SIG", "A");
        // Both siblings are looked up on the same NE at the fixed rate 20, which is also used by
        // getTheOtherEndTpDataListOfNc and the far-end lookup.
        TPData tpA = getTpBrowser().getTpByNeIdTpNameAndTpRate(neId, tpNameA, (short) 20);
        tpDataList.add(tpA);
        
        String tpNameB = tpName.replace("SIG", "B");
        TPData tpB = getTpBrowser().getTpByNeIdTpNameAndTpRate(neId, tpNameB, (short) 20);
        tpDataList.add(tpB);
        return tpDataList;
    }

    /**
     * Returns the SNC browser's value for the pair (this port, A sibling). It returns -1 without a
     * lookup when the A sibling is null.
     */
    public int getSncComponentShapeType(TPDetailedData port, TPData tpA) {
        StringBuilder dbg = new StringBuilder(100);
        dbg.append("Get SNC Component Shape Type between SIG and A: ");
        dbg.append(port.tpName);
        dbg.append("/");
        dbg.append(port.tpId);

        int wkFlag = -1;
        dbg.append(" ");

        if (tpA != null) {
        	dbg.append(tpA.tpName);
        	dbg.append("/");
        	dbg.append(tpA.tpId);
        	wkFlag = getSncBrowser().getSncComponentShapeTypeByTpIds(port.getTpId(), tpA.getTpId());
        	dbg.append("SNC Component Shape Type is ");
        	dbg.append(wkFlag);
        } else {
            dbg.append("TpA(null) ** missing port value ** ");
        }

        // -1 is logged as meaning that no protection group links the SIG port and its A sibling.
        if (wkFlag == -1) {
            dbg.append(" No Protection Group...");
        }

        if (log.isInfoEnabled()) {
            log.info(dbg.toString());
        }
        return wkFlag;
    }

    /**
     * For each sibling on a card whose name starts with OPSB, asks the TP browser for the port at
     * the other end. If that port is itself an OPS- port, the sibling is kept instead; if there is
     * none, a blank TPData carrying only the NE name is added. The result has zero to two entries,
     * A's first, and null or non-OPSB siblings add nothing.
     */
    public List<TPData> getTheOtherEndTpDataListOfNc(TPData tpA, TPData tpB) {
        List<TPData> tpDataList = new ArrayList<>();

        // Once A qualifies, its NE id is reused for B's lookup. B's own NE id is used only when A
        // was skipped.
        long neId = -1;
        if(tpA != null && tpA.getCardName() != null && tpA.getCardName().startsWith("OPSB")){
             neId = tpA.getNeId();
             String tpNameA = tpA.getTpName();
            // Passes -1 as the first argument, whereas getFarEndProtectionPort passes the port's
            // PTP id in that position.
            TPData tpA1 = getTpBrowser().getTheOtherEndTpDataOfNc(-1L, neId, tpNameA, (short) 20);
            if (tpA1 != null) {
                if(tpA1.getTpName().contains("OPS-")){
                    tpDataList.add(tpA);
                }else {
                    tpDataList.add(tpA1);
                }
            } else {
            	//there is no dst Tpdata, set up an empty TPData.
            	TPData tmp = new TPData();
            	tmp.setNeName(tpA.getNeName());
            	tpDataList.add(tmp);
            }
        }
        if(tpB != null && tpB.getCardName() != null && tpB.getCardName().startsWith("OPSB")){
            if(neId < 0) {
	            neId = tpB.getNeId();
            }
            String tpNameB = tpB.getTpName();
            TPData tpB1 = getTpBrowser().getTheOtherEndTpDataOfNc(-1L, neId, tpNameB, (short) 20);
            if (tpB1 != null) {
                if (tpB1.getTpName().contains("OPS-")) {
                    tpDataList.add(tpB);
                } else {
                    tpDataList.add(tpB1);
                }
            } else {
            	//there is no dst Tpdata, set up an empty TPData.
            	TPData tmp = new TPData();
            	tmp.setNeName(tpB.getNeName());
            	tpDataList.add(tmp);
            }
        }

        return tpDataList;
    }

    /**
     * get the far end protection port of one port which is in a BBOX pack
     *
     * @param req   client request
     * @param tp    port information
     * @param rate  port rate
     *
     * @return far end protection port
     */
    public TPDetailedData getFarEndProtectionPort(WdmRequest req, TPDetailedData tp, Wdm_LayerRate rate) {
        // Log activity
        StringBuilder dbg = new StringBuilder(100);

        // Records the BBOX port's NE name and id, TP name and id, and card name, so an info log of
        // the lookup identifies the port.
        dbg.append("Get Far End Protection Port for Port on BBOX Pack: ");
        dbg.append("Port on BBOX Pack(");
        dbg.append(tp.neName);
        dbg.append("/");
        dbg.append(tp.neId);
        dbg.append(" ");
        dbg.append(tp.tpName);
        dbg.append("/");
        dbg.append(tp.tpId);
        dbg.append("/");
        dbg.append(tp.cardName);
        dbg.append(") ");

        // Resolve the NE id, falling back to the network element
        long neId = tp.neId;
        // A negative id means unset. The fallback dereferences the network element, so a port with
        // neither id nor network element fails here.
        if (neId < 0) {
            neId = tp.getNetworkElement().getNeId();
        }

        // Get TP instance to fetch the PTP id
        TPData tpDetail = getTpBrowser().getTpByNeIdTpNameAndTpRate(neId, tp.tpName, (short)rate.value());
        // Couldn't find TP for the mentioned rate try to fetch only using NE and TP name
        if (tpDetail == null) {
            // Retried without a rate so a port provisioned at another rate is still found.
            tpDetail = getTpBrowser().getTPByNeIdAndTpName(neId, tp.tpName);
        }

        // In that case too if we don't get anything, return null
        if (tpDetail == null) {
            return null;
        }

        // The other-end lookup uses the PTP id of the resolved TP and the fixed rate 20. A null
        // result means no far-end port, and the caller then treats this end as a plain port.
        TPData port = getTpBrowser().getTheOtherEndTpDataOfNc(tpDetail.getPtpId(), neId, tp.tpName, (short) 20);
        if (port == null) {
            // Log the inactivity
            dbg.append("No Far End Protection Port Found");

            if (req.getLogger().isInfoEnabled()) {
                req.getLogger().info(dbg.toString());
            }
            return null;
        }

        dbg.append("Far End Protection Port (");
        dbg.append(port.getTpName());
        dbg.append(") ");

        String farEndProtectionPortName = port.getTpName();
        long farEndProtectionNEId = port.getNeId();

        dbg.append("Resolve Far End Protection Port (");
        dbg.append(farEndProtectionNEId);
        dbg.append("/");
        dbg.append(farEndProtectionPortName);

        TPBrowserRequest filter = new TPBrowserRequest();
        // A request by TP id is used to get the far-end port back as a TPDetailedData, which
        // isSIGPortOnOPSB and resolveAB need.
        filter.requestType = 8;
        filter.setTpId(port.getTpId());

        // Fetch TP Details
        TPBrowserResponse rsp = getTpBrowser().getAllPorts(req, filter);
        // Takes the first match; the TP id just found is expected to return at least one entry.
        TPDetailedData portDetail = rsp.getTPList().get(0);

        if (req.getLogger().isInfoEnabled()) {
            req.getLogger().info(dbg.toString());
        }

        return portDetail;
    }

    /**
     * determines if the OPSA panel must be shown for the selected ports
     */
    public OPSAResponse isOPSAPanelShow(WdmRequest req, TPData tp1,
            TPData tp2, TPData tp3, TPData tp4,
            Wdm_ConnectionShape connectionShape, Provisionable p) {
        boolean hasOPSAPanel = false;
        OPSAResponse rsp = new OPSAResponse(req);
        TPDetailedData port1 = null;
        TPDetailedData port2 = null;
        TPDetailedData port3 = null;
        TPDetailedData port4 = null;

        // The panel is disabled without looking at any port when the provisionable is neither a
        // trail nor an optical service rate type, has silver protection, or is already OPSB
        // protected.
        if ((!p.isTrail() && !p.isOpticalServiceRateType()) || p.getProtectiontype() == Wdm_ProtectionType.PT_SILVER || p.isOPSBProtected()) {
            // No OPSA panel in these cases
            rsp.setEnableOPSA(hasOPSAPanel);
            return rsp;
        }

        // The shape decides which of the four arguments count. An unlisted shape leaves all four
        // null, which makes showOpsaPanel return true because no version is known. Each argument
        // used must actually be a TPDetailedData, or the cast throws.
        if (connectionShape.value() == 8) { // bi
            port1 = (TPDetailedData) tp1;
            port2 = (TPDetailedData) tp2;
        } else if (connectionShape.value() == 1) { // add-drop-A
            port1 = (TPDetailedData) tp1;
            port2 = (TPDetailedData) tp2;
            port3 = (TPDetailedData) tp3;
        } else if (connectionShape.value() == 2) { // add-drop-Z
            port1 = (TPDetailedData) tp1;
            port2 = (TPDetailedData) tp2;
            port4 = (TPDetailedData) tp4;
        } else if ((connectionShape.value() == 9 || connectionShape.value() == 5 || connectionShape.value() == 20)) {
            port1 = (TPDetailedData) tp1;
            port2 = (TPDetailedData) tp2;
            port3 = (TPDetailedData) tp3;
            port4 = (TPDetailedData) tp4;
        }

        // check NE version
        hasOPSAPanel = showOpsaPanel(port1, port2, port3, port4);
        rsp.setEnableOPSA(hasOPSAPanel);
        return rsp;
    }

    /**
     * check if it is possible to display the OPSA panel by comparing the NE 
     * software version associated to each port in input against version 10.0
     * 
     * the software version associated to each port in input could assume the
     * following formats:
     * - X.y   (e.g., 10.0 or 09.2)
     * - RX.y  (e.g., R10.0 or R09.2)
     * - R9.2SP2p021  (first char R then the format is X.y)
     * 
     * @return   true if any NE version is at least 10.0 or no NE version is known
     */
    private Boolean showOpsaPanel(TPDetailedData port1, TPDetailedData port2,
            TPDetailedData port3, TPDetailedData port4) {
        
        boolean isOpsa = false;
        float fromNe1 = 0.0f;
        float toNe1 = 0.0f;
        float fromNe2 = 0.0f;
        float toNe2 = 0.0f;
        
        // Threshold compared against each port's parsed version.
        float currentVersion = 10f;

        // computing NE sw version for each port in input       
        if ( isValidPort(port1) ) {
            String fromNeVersion1 = port1.getNeSoftwareVersion();

            // A leading R is stripped and the version is cut to its first two number groups. For
            // example, "R9.2SP2p021" becomes "9.2SP2p021", the group then gives "9.2", and this
            // parses to 9.2, which is below 10. The dot in the pattern matches any single
            // character.
            if (fromNeVersion1.charAt(0) == 'R') {
                fromNeVersion1 = fromNeVersion1.substring(1);
                java.util.regex.Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(fromNeVersion1);
                if (matcher.find())
                    fromNeVersion1 = matcher.group(1);
            }
            // A version without a leading R is parsed whole, so "10.0" gives 10.0. Any text Float
            // cannot read throws NumberFormatException out of this method.
            fromNe1 = Float.parseFloat(fromNeVersion1);
        }
        // Same parsing for the Z-end port of the first pair.
        if ( isValidPort(port2) ) {
            String toNeVersion1 = port2.getNeSoftwareVersion();

            if (toNeVersion1.charAt(0) == 'R') {
                toNeVersion1 = toNeVersion1.substring(1);
                java.util.regex.Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(toNeVersion1);
                if (matcher.find())
                    toNeVersion1 = matcher.group(1);
            }
            toNe1 = Float.parseFloat(toNeVersion1);
        }
        // Same parsing for the third port, which is set only for add-drop-A and the shapes 9, 5
        // and 20.
        if ( isValidPort(port3) ) {
            String fromNeVersion2 = port3.getNeSoftwareVersion();

            if (fromNeVersion2.charAt(0) == 'R') {
                fromNeVersion2 = fromNeVersion2.substring(1);
                java.util.regex.Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(fromNeVersion2);
                if (matcher.find())
                    fromNeVersion2 = matcher.group(1);
            }
            fromNe2 = Float.parseFloat(fromNeVersion2);
        }
        // Same parsing for the fourth port, which is set only for add-drop-Z and the shapes 9, 5
        // and 20.
        if (isValidPort(port4)) {
            String toNeVersion2 = port4.getNeSoftwareVersion();

            if (toNeVersion2.charAt(0) == 'R') {
                toNeVersion2 = toNeVersion2.substring(1);
                java.util.regex.Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(toNeVersion2);
                if (matcher.find())
                    toNeVersion2 = matcher.group(1);
            }
            toNe2 = Float.parseFloat(toNeVersion2);
        }

        // True when any parsed version is at least 10, or when all four are exactly 0. For
        // example, 9.2 with three unknown ports gives false, while 9.2 with 10.0 gives true. A
        // version that parses to 0 counts the same as an unknown port.
        if (currentVersion <= fromNe1 || currentVersion <= toNe1 || currentVersion <= fromNe2 || currentVersion <= toNe2
                || (Float.compare(fromNe1, 0.0f) == 0 && Float.compare(toNe1, 0.0f) == 0 && Float.compare(fromNe2, 0.0f) == 0 && Float.compare(toNe2, 0.0f) == 0))
            isOpsa = true;
        
        return isOpsa;
    }  
    
    /**
     * check if the passed port is valid or not
     * 
     * the port is not valid when it is null or its NE software version is null
     * 
     * @param port   the port to be validated
     */    
    private boolean isValidPort(TPDetailedData port) {
        // A port is valid only when it is non-null and its NE software version is non-null. The
        // null case is caught as a NullPointerException from the charAt call.
        boolean isPortValid = true;

        if (port == null)
            isPortValid = false;
        else {
            try {
                port.getNeSoftwareVersion();
                port.getNeSoftwareVersion().charAt(0);
            } catch (NullPointerException npe) {
                isPortValid = false;
            }            
        }  

        return isPortValid;
    }  
}
