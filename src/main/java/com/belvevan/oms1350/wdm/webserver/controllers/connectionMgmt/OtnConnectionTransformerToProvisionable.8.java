package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OtnConnectionTransformerToProvisionable {
    static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);
    /**
     * Card names listed here are exempt from the rule that working and protect port numbers must
     * match.
     */
    private static Set<String> packsForPss24 = new HashSet<String>();
    Provisionable conn;
    WdmOperation wdmOperation;
    boolean deployRequest;

    /**
     * This maps a normalised signal type to the module names allowed for it. It is read without a
     * null check, so it must be filled before any deploy request reaches the module check.
     */
    static Map<String, List<String>> ocsSignalToPluggableModuleMap;

    /**
     * This method sets the YCABLE information for the connection based on the information provided in the request
     * The information includes the NE names, the port id for the YCABLE wk and protect ports and the YCABLE settings
     * such as switch mode etc
     * @param req
     */
    public void setYCABLEInfo(OtnConnectionRequest req) {
        //Inorder to check for NE type either 1830ONE to apply port name validations for PSS24 port names at end-end nodes(YCABLE)
        HashMap<String, String> obj = new HashMap<String, String>();
        HashMap<String, String> obj1 = new HashMap<String, String>();

        if (req.getFromne1_AdditionalInfo() != null) {
            obj = req.getFromne1_AdditionalInfo();
        }

        String neType1="";
        if(obj.get("productName")!=null){
            neType1 = obj.get("productName");
        }

        if (req.getTone1_AdditionalInfo() != null) {
            obj1 = req.getTone1_AdditionalInfo();
        }

        String neType2="";
        if(obj1.get("productName")!=null){
            neType2 = obj1.get("productName");
        }

        String value=req.getHasycable();
        if(value!=null){
            conn.setYCABLEProtected(value);
        }

        value=req.getYcableswitchmode();
        if(value!=null)
            conn.setYCABLESwitchmode(value);

        value=req.getYcableprotectionmode();
        if(value!=null)
            conn.setYCABLEProtectionmode(value);

        value=req.getYcableholdofftime();
        if(value!=null)
            conn.setYCABLEHoldOffTime(value);

        value=req.getYcablesignaldegrade();
        if(value!=null)
            conn.setYCABLESignaldegrade(value);

        // Revertive mode is only taken for bidirectional or unidirectional APS switch modes, and
        // it is read back from conn after the switch mode was set above, so these steps must stay
        // in this order.
        if(conn.isSwitchmodeBi() || conn.isSwitchmodeUniAps()) {
            value=req.getYcablerevertivemode();
            if(value!=null)
                conn.setYCABLERevertivemode(value);
        }
        // Restore time depends on the revertive mode just stored in conn, so it must come after
        // it.
        if(conn.isRevertivemodeEnabled()){
            value=req.getYcablerestoretime();
            if(value!=null)
                conn.setYCABLERestoretime(value);
        }

        //Names
        String nodeName=req.getYcablefromne();
        if(nodeName!=null && nodeName.trim().length() > 0)
            conn.setYCABLEFromNE(nodeName);

        nodeName=req.getYcabletone();
        if(nodeName!=null && nodeName.trim().length() > 0)
            conn.setYCABLEToNE(nodeName);


        //Others
        Wdm_ConnectionShape shape = conn.getConnectionshape();
        String params = "";
        // Shape value 1 means YCABLE on the to side, 2 on the from side and 8 on both ends; any
        // other shape sets no YCABLE ports.
        switch (shape.value())  {
            case 1 :
                // YCABLE on the to side only
                // check if mandatory ycable  towk is present
                {
                    // Each lookup is tried on its own so that all missing fields are collected
                    // into one error instead of stopping at the first.
                    try  {
                        setTP_YCABLETowk(req);
                    }
                    catch (OtnConnectionMissingDataException ex) {
                        params +=ex.fieldname +" ";
                    }
                    // check if mandatory ycable  to is present
                    try  {
                        setTP_YCABLEToprot(req);
                    }
                    catch (OtnConnectionMissingDataException ex) {
                        params +=ex.fieldname;
                    }

                    // params starts as the "" literal and is only ever changed by concatenation,
                    // so a reference inequality here means at least one missing field name was
                    // appended.
                    if (params != "") {
                        throw new OtnConnectionMissingDataException(missingParam(params), params, this.wdmOperation, true);
                    }
                    // Port numbers must match between working and protect unless both cards are in
                    // packsForPss24; this runs after the missing-data check, so both TPs are
                    // expected to be set here.
                    if (!((packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLETowk()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEToprot())))) &&
                            !getYCABLEPortNumber(conn.getTP_YCABLETowk()).equalsIgnoreCase(getYCABLEPortNumber(conn.getTP_YCABLEToprot()))) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTNUMBER", this.wdmOperation);
                    }
                }
                break;
            case 2 :
                // YCABLE on the from side only
                // check if mandatory ycable fromwk is present
            {
                try  {
                    setTP_YCABLEFromwk(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname+" ";
                }
                // check if mandatory ycable fromprot is present
                try  {
                    setTP_YCABLEFromprot(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname;
                }

                if(params != "") {
                    throw new OtnConnectionMissingDataException(missingParam(params), params, this.wdmOperation, true);
                }
                if (!((packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEFromwk()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEFromprot())))) &&
                        !getYCABLEPortNumber(conn.getTP_YCABLEFromwk()).equalsIgnoreCase(getYCABLEPortNumber(conn.getTP_YCABLEFromprot()))) {
                    throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTNUMBER", this.wdmOperation);
                }
            }
            break;

            case 8 :
                // YCABLE on both ends
                // check if mandatory ycable fromwk is present
            {
                try  {
                    setTP_YCABLEFromwk(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname+" ";
                }
                // check if mandatory ycable fromprot is present
                try  {
                    setTP_YCABLEFromprot(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname+ " ";
                }
                // check if mandatory ycable towk is present
                try  {
                    setTP_YCABLETowk(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname+ " ";
                }
                // check if mandatory ycable to is present
                try  {
                    setTP_YCABLEToprot(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname;
                }

                if(params != "") {
                    throw new OtnConnectionMissingDataException(missingParam(params), params, this.wdmOperation, true);
                }
                // The port-number check applies only when neither end is 1830ONE; 1830ONE ends are
                // checked by port prefix and shelf instead, further down.
                if(!is1830ONE(neType1) && !is1830ONE(neType2)) {
                    try {

                        //port names are only validated on a create operation
                        if(!conn.isCreateOperation()) {
                            // This break leaves the whole switch, not just the try, so on a
                            // non-create operation the 1830ONE type and shelf checks below are
                            // also skipped, and so is nothing after the switch except the
                            // timeslot.
                            break;
                        }
                        //if all Wrk and Prot cards are PSS24 cards we do not check for port number
                        if(!((packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEFromwk()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEFromprot()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLETowk()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEToprot()))))) {
                            String ycablefromWkPortNumber = getYCABLEPortNumber(conn.getTP_YCABLEFromwk());
                            //all four ports must have the same port number, unless both ends are wavelite
                            if(!(neType1.equalsIgnoreCase("wavelite") && neType2.equalsIgnoreCase("wavelite")) && (!getYCABLEPortNumber(conn.getTP_YCABLEFromprot()).equalsIgnoreCase(ycablefromWkPortNumber) || !getYCABLEPortNumber(conn.getTP_YCABLETowk()).equalsIgnoreCase(ycablefromWkPortNumber) || !getYCABLEPortNumber((conn.getTP_YCABLEToprot())).equalsIgnoreCase(ycablefromWkPortNumber))) {
                                throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTNUMBER", this.wdmOperation);
                            }
                        }
                    } catch(OtnConnectionRuntimeException ee) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTNUMBER", this.wdmOperation);
                    } catch (Exception ee) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_OT_OBJECT", this.wdmOperation);
                    }
                }

                // On a 1830ONE from side, working and protect must share both the port prefix and
                // the shelf number; the prefix is compared first, so a type mismatch is reported
                // before a shelf mismatch.
                if (is1830ONE(neType1)) {
                    // port type should be same
                    String portTypeFromWrk = getYCABLEPortPrefix(conn.getTP_YCABLEFromwk());
                    String portTypeFromProt = getYCABLEPortPrefix(conn.getTP_YCABLEFromprot());
                    log.debug("1830ONE/LM1 port TYPE check : FromWrk {}, FromProt {}", portTypeFromWrk, portTypeFromProt);
                    if (!portTypeFromProt.equalsIgnoreCase(portTypeFromWrk)) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTTYPE", this.wdmOperation);
                    }

                    String portShelfFromWrk = getYCABLEPortShelfNum(conn.getTP_YCABLEFromwk());
                    String portShelfFromProt = getYCABLEPortShelfNum(conn.getTP_YCABLEFromprot());
                    log.debug("1830ONE/LM1 port SHELF check : FromWrk {}, FromProt {}", portShelfFromWrk, portShelfFromProt);
                    if (!portShelfFromProt.equalsIgnoreCase(portShelfFromWrk)) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_SHELF", this.wdmOperation);
                    }
                }

                if (is1830ONE(neType2)) {
                    // port type should be same
                    String portTypeToWrk = getYCABLEPortPrefix(conn.getTP_YCABLETowk());
                    String portTypeToProt = getYCABLEPortPrefix(conn.getTP_YCABLEToprot());
                    log.debug("1830ONE/LM1 port TYPE check : ToWrk {} ToProt {}", portTypeToWrk, portTypeToProt);
                    if (!portTypeToWrk.equalsIgnoreCase(portTypeToProt)) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTTYPE", this.wdmOperation);
                    }

                    String portShelfToWrk = getYCABLEPortShelfNum(conn.getTP_YCABLETowk());
                    String portShelfToProt = getYCABLEPortShelfNum(conn.getTP_YCABLEToprot());
                    log.debug("1830ONE/LM1 port SHELF check : ToWrk {} ToProt {}", portShelfToWrk, portShelfToProt);
                    if (!portShelfToProt.equalsIgnoreCase(portShelfToWrk)) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_SHELF", this.wdmOperation);
                    }
                }
            }
            break;
            default:
                break;
        }

        // The timeslot is set last, and only when none of the checks above has thrown.
        value=req.getYcabletimeslot();
        if(value!=null)
            conn.setYCABLETimeslot(value);
    }

    public void setTP_YCABLEFromwk(OtnConnectionRequest req) {
        String ycablefromNE = req.getYcablefromne();
        if(ycablefromNE == null || ycablefromNE.trim().length() == 0) {
            String name = "ycablefromne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        String ycablefromwkPort = req.getYcablefromwkport();
        if(ycablefromwkPort == null || ycablefromwkPort.trim().length() == 0) {
            String name = "ycablefromwkport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }


        // A TP built from the request's additional info replaces this lookup, but only when that
        // info names the same port string.
        final TPData tp = getTP(ycablefromNE, ycablefromwkPort);
        if (tp != null)  {
            conn.setTP_YCABLEFromwk(tp);
        }

        OtnConnectionPortTP connectionPort = req.getYcablefromwkport_AdditionalInfo();
        if(connectionPort != null && connectionPort.getPortName() !=null && connectionPort.getPortName().equals(req.getYcablefromwkport())){
            conn.setTP_YCABLEFromwk(this.getTP(connectionPort));
        }

        // A pluggable module is required only on deploy, and only for ports whose name or ODUk
        // port contains "MDL".
        if(deployRequest && (ycablefromwkPort.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))){
            String fieldName = "fromwkPort1XFP";
            String xfp = req.getYcablefromwkPort1XFP();

            // "EMPTY" counts as no module, the same as null or blank.
            if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
            }
            String signalType = req.getSignalType();
            // clientSel, when present, takes the place of the request's signal type for the module
            // check.
            if(req.getClientSel() != null) {
                signalType = req.getClientSel();
            }
            // Example: "10GBE" with trail rate "odu2" becomes "GBE10ODU2". The bare "GBE" prefix
            // is tested last because it also matches GBE100, GBE40 and GBE10.
            if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100")) {
                signalType = "GBE100ODU4";
            }
            else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40")) {
                signalType = "GBE40ODU3";
            }
            else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10")) {
                signalType = "GBE10"+req.getTrailrate().toUpperCase();
            }
            else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE")) {
                signalType = "GBEODU0";
            }

            // Modules are checked against the map only for trail service and only for signal types
            // that have an entry; an unlisted signal type accepts any module.
            if(req.getServiceratetype().equalsIgnoreCase("trail") && ocsSignalToPluggableModuleMap.get(signalType)!= null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp)){
                throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()),"XFP", xfp,  this.wdmOperation);
            }

            // "other" passes the map check only if the map lists it; the real module name is then
            // taken from the free-text field, which must not be blank either.
            if(xfp.equalsIgnoreCase("other")) {
                xfp = req.getOtherFromwkPort1XFP();
                if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                    throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
                }
            }
            // This writes to whichever TP is now set on conn, which may be the one built from the
            // additional info.
            conn.getTP_YCABLEFromwk().setXfpName(xfp);
            conn.getTP_YCABLEFromwk().setClientSel(req.getClientSel());
        }
    }

    public void setTP_YCABLEFromprot(OtnConnectionRequest req) {
        OtnConnectionPortTP connectionPort = null;
        String name = null;
        String portName = null;

        //Inorder to check for NE type either 1830ONE to apply port name validations for PSS24 port names at end-end nodes(YCABLE)
        HashMap<String, String> obj = new HashMap<String, String>();
        HashMap<String, String> obj1 = new HashMap<String, String>();

        if (req.getFromne1_AdditionalInfo() != null) {
            obj = req.getFromne1_AdditionalInfo();
        }

        // These types start as null, not "", so the wavelite test below has to guard against null.
        String neType1=null;
        if(obj.get("productName")!=null){
            neType1 = obj.get("productName");
        }

        if (req.getTone1_AdditionalInfo() != null) {
            obj1 = req.getTone1_AdditionalInfo();
        }

        String neType2=null;
        if(obj1.get("productName")!=null){
            neType2 = obj1.get("productName");
        }

        String ycablefromNE = null;

        String ycablefromprotPort = null;

        log.debug("fromne and tone is {} tone is {}",neType1,neType2);

        // When both ends are wavelite, the protect side uses its own NE and the port1 additional
        // info; otherwise it shares the from NE of the working side.
        if((neType1 != null && neType2 != null) && (neType1.equalsIgnoreCase("wavelite") && neType2.equalsIgnoreCase("wavelite"))) {
            ycablefromNE = req.getYcablefromprotne();

            connectionPort = req.getYcablefromprotPort1_AdditionalInfo();
            log.debug("connectionPort is {}",connectionPort);

            ycablefromprotPort = req.getycablefromprotport1();

            name = "ycablefromprotne";
            portName = "ycablefromprotport1";
            log.debug("inside if ycablefromNE and ycablefromprotPort is {} ycablefromprotPort is {} connectionPort is {}",ycablefromNE,ycablefromprotPort,connectionPort);
        } else {
            ycablefromNE = req.getYcablefromne();

            connectionPort = req.getYcablefromprotPort_AdditionalInfo();
            log.debug("connectionPort is {}",connectionPort);

            ycablefromprotPort = req.getycablefromprotport();

            name = "ycablefromne";
            portName = "ycablefromprotport";

        }

        // The field reported is always ycablefromne, even when the value came from
        // ycablefromprotne.
        if(ycablefromNE == null || ycablefromNE.trim().length() == 0) {
            name = "ycablefromne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        // The port is read from ycablefromprotport in both branches, and the additional info must
        // name this same port before it replaces the lookup.
        ycablefromprotPort = req.getycablefromprotport();
        if(ycablefromprotPort == null || ycablefromprotPort.trim().length() == 0) {
            name = "ycablefromprotport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        final TPData tp = getTP(ycablefromNE, ycablefromprotPort);
        if (tp != null)  {
            conn.setTP_YCABLEFromprot(tp);
        }

        if(connectionPort != null && connectionPort.getPortName() !=null && connectionPort.getPortName().equals(req.getycablefromprotport())){
            conn.setTP_YCABLEFromprot(this.getTP(connectionPort));
        }

        // Same pluggable-module rules as for the working port, using the protect-side fields.
        if(deployRequest && (ycablefromprotPort.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))){
            String fieldName = "fromprotPort1XFP";
            String xfp = req.getycablefromprotPort1XFP();

            if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
            }

            String signalType = req.getSignalType();
            if(req.getClientSel() != null) {
                signalType = req.getClientSel();
            }
            if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100")) {
                signalType = "GBE100ODU4";
            }
            else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40")) {
                signalType = "GBE40ODU3";
            }
            else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10")) {
                signalType = "GBE10"+req.getTrailrate().toUpperCase();
            }
            else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE")) {
                signalType = "GBEODU0";
            }

            if(req.getServiceratetype().equalsIgnoreCase("trail") && ocsSignalToPluggableModuleMap.get(signalType)!= null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp)){
                throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()),"XFP", xfp, this.wdmOperation);
            }

            if(xfp.equalsIgnoreCase("other")) {
                xfp = req.getOtherFromProtPort1XFP();
                if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                    throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
                }
            }
            conn.getTP_YCABLEFromprot().setXfpName(xfp);
            conn.getTP_YCABLEFromprot().setClientSel(req.getClientSel());
        }
    }

    public void setTP_YCABLETowk(OtnConnectionRequest req) {
        String ycabletoNE = req.getYcabletone();
        if(ycabletoNE == null || ycabletoNE.trim().length() == 0) {
            String name = "ycabletone";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        String ycabletowkPort = req.getYcabletowkport();
        if(ycabletowkPort == null || ycabletowkPort.trim().length() == 0) {
            String name = "ycabletowkport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        // A null lookup leaves any TP already on conn in place.
        final TPData tp = getTP(ycabletoNE, ycabletowkPort);
        if (tp != null)  {
            conn.setTP_YCABLETowk(tp);
        }

        OtnConnectionPortTP connectionPort = req.getYcabletowkport_AdditionalInfo();
        if(connectionPort != null && connectionPort.getPortName() !=null && connectionPort.getPortName().equals(req.getYcabletowkport())){
            conn.setTP_YCABLETowk(this.getTP(connectionPort));
        }

        // Same pluggable-module rules as the from-side ports, using the to-side working fields.
        if(deployRequest && (ycabletowkPort.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))){
            String fieldName = "towkPort1XFP";
            String xfp = req.getYcabletowkPort1XFP();
            if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
            }
            String signalType = req.getSignalType();
            if(req.getClientSel() != null) {
                signalType = req.getClientSel();
            }
            if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100")) {
                signalType = "GBE100ODU4";
            }
            else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40")) {
                signalType = "GBE40ODU3";
            }
            else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10")) {
                signalType = "GBE10"+req.getTrailrate().toUpperCase();
            }
            else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE")) {
                signalType = "GBEODU0";
            }

            if(req.getServiceratetype().equalsIgnoreCase("trail") && ocsSignalToPluggableModuleMap.get(signalType) != null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp)){
                throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()),"XFP", xfp, this.wdmOperation);
            }

            if(xfp.equalsIgnoreCase("other")) {
                xfp = req.getOtherTowkPort1XFP();
                if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                    throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
                }
            }
            conn.getTP_YCABLETowk().setXfpName(xfp);
            conn.getTP_YCABLETowk().setClientSel(req.getClientSel());
        }
    }
}
