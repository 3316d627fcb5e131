package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizRoutingMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnRoutingConstraints;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.nokia.oms1350.otn.ason.nml.entities.enums.DiscoveredSncType;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OtnConnectionTransformerToProvisionable
{
    static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);

    Provisionable conn;
    WdmOperation wdmOperation;
    boolean deployRequest;

    /**
     * Method used to set the Routing Constraints on the allocated Gsnc Connection.
     * Here is where validation is done on the RouteConstraints that are being set.
     */
    public void setRouteConstraints(OtnConnectionRequest req){

        conn.setRouting(req.getRouting());
        conn.setProtectiontype(req.getProtection());

        String protectionType = conn.getProtectiontype().toString();

        //get ASONRouting
        String asonRouted = req.getASONRouted();

        req.getSysAssignFreq();

        boolean isTrailConstraintAllowed = false;
        //get the system parameter that tells whether Trails are allowed in routing constraints
        String allowTrailConstraintForReroute = getOtnSysParamProperties().getProperty("NWC.ALLOWTRAILSINMDFYCP");

        log.info("asonRouted is: {}", asonRouted);
        log.info("allowTrailConstraintForReroute is: {}", allowTrailConstraintForReroute);
        // Trail constraints are allowed only if both (1) asonRouted is true and
        // (2) the system parameter is set for allowing trail constraints.
        if (asonRouted != null && allowTrailConstraintForReroute != null) {
            // Trail constraints are allowed only when the ASON value is yes or true, ignoring
            // case, and the system parameter is YES. If either is missing, they stay disallowed.
            if ( (asonRouted.equalsIgnoreCase("yes") || asonRouted.equalsIgnoreCase("true")) &&
                 (allowTrailConstraintForReroute.equalsIgnoreCase("YES")) ) {
                isTrailConstraintAllowed = true;
            }
        }

        boolean isOCH = com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate.Wdm_LayerRate_OCH == conn.getControls().get("layerRate");
        boolean isOTSigTunnel = com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel == conn.getControls().get("layerRate");

        // Manual routing is switched to automatic for an OTSiG tunnel or a legacy L0 SNC. This has
        // to happen before the constraint checks further down, which depend on
        // conn.isManualRouting().
        if (conn.isManualRouting() && (isOTSigTunnel || req.getDiscoveredSncType() == DiscoveredSncType.DiscoveredSncType_L0LegacySnc)) {
            conn.setRouting(Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Automatic);
            log.info("setRouteConstraints: setting automatic routing for OTSIG Tunnel provisioning");
        }

        log.info("setRouteConstraints: setting automatic non add4 provisioning");
        RoutingConstraintConfigurationImpl constraint = new RoutingConstraintConfigurationImpl();
        String value = req.getPhysicalLinkDiversity();

        log.info("physical link diversity value: {}", value);

        if (null != value) {
            constraint.setPhysicalLinkDiversity(value);
        }
        value = req.getDiversityRule();
        conn.getConnectionshape();
        String operation = req.getOperation();
        String DGname = req.getDiversitygroup();
        boolean hasService = false;
        List<OtnRoutingConstraints> list1;

        list1 = req.getotnRoutingConstraints();
        // hasService looks only at object types; a constraint whose object type is Service counts,
        // whatever its role.
        if(list1!=null) {
           for (int i = 0; i < list1.size(); i++) {
                OtnRoutingConstraints rc1 = list1.get(i);
                if (rc1.getObjectType().equalsIgnoreCase("Service")) {
                   hasService = true;
                   break;
                }
             }
        }

        log.info("hasService value is: {}",hasService);

        // On create, a diversity rule is applied only when a Service constraint is present or the
        // connection shape code is "99". On a route modify, it needs a non-empty diversity group
        // instead.
        if (operation != null && operation.equals("create") ){
           if (hasService || (req.getConnshape() != null && req.getConnshape().equals("99"))) {
               log.info("diversity rule value: {}", value);
               if ( (value!= null)) {
                    constraint.setDiversityRule(value);
               }
           }
        }
        else if (operation!=null && (operation.equals("modifyroutetrail") || operation.equals("modifyroutepath")) && (DGname != null) && (DGname.length() >0)) {
           if ( (value!=null)) {
              constraint.setDiversityRule(value);
           }
        }

        value = req.getRoutefrequency();
	    req.getlBandFreq();
        
        if (value != null) {
            float freq = 0;
            String name = "Frequency";
            String params = "";
            // For an ASON-routed OCH create, missing fields from both validators are gathered
            // first. They are then reported in a single MissingData exception instead of failing
            // on the first one.
            if ((asonRouted.equalsIgnoreCase("true") || asonRouted.equalsIgnoreCase("yes")) && isOCH && (req.getOperation() != null && req.getOperation().equalsIgnoreCase("create"))) {
               try {
                     validate_sysAssignFreq(req);
                } catch (OtnConnectionMissingDataException ex) {
                   params = params + ex.fieldname + " ";
                }
                try {
                    validate_protectionType(protectionType);
                } catch (OtnConnectionMissingDataException ex) {
                   params = params + ex.fieldname + " ";
                }
                // This is a reference comparison, but params only changes through concatenation.
                // Any appended name therefore makes it a new object, so the test still detects
                // additions.
                if (params != "") {
                   throw new OtnConnectionMissingDataException(missingParam(params), params, wdmOperation, true);
                }
                if (req.getSpectrumWidth() != null && req.getSpectrumWidth().equals("spectrumwidth_375")) {
                     throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_7", wdmOperation);
                }
            }

           // A blank frequency string is ignored and adds no constraint. A non-numeric string is
           // rejected as an invalid value.
           if (value.trim().length() > 0) {
                try {
                    freq = Float.parseFloat(value);
                    constraint.setFrequencyConstraint(value);
                } catch (Exception ee) {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, wdmOperation);
                }
                log.info("frequency= {}", freq);
                //allows the following frequency ranges:
                //9127.5 to 9610 step of 0.625
                //8610 to 9085 step of 0.625
                //1471 to 1611 step of 20
                //192.1 to 196.1 step of 0.05

                // Because floats are never exact
                double toler = .000001;
                // Each band is checked by the offset from its lower edge modulo the step. 9127.5
                // and 9610 pass, since 9610 - 9127.5 = 482.5 = 772 * 0.625; 9128 fails, with a
                // remainder of 0.5. A float parse can leave a tiny residue, so the remainder is
                // compared against toler rather than zero.
                if (!((((freq >= (float) 9127.5) && (freq <= (float) 9610.0)) && (Math.abs((freq - 9127.5) % .625) < toler))
                        || (((freq >= (float) 8610.0) && (freq <= (float) 9085.0)) && (Math.abs((freq - (float) 8610.0) % .625) < toler))
                        || (((freq >= (float) 1471.0) && (freq <= (float) 1611.0)) && (Math.abs((freq - (float) 1471.0) %  20) < toler))
                        || (((freq >= (float)  192.1) && (freq <= (float)  196.1)) && (Math.abs(1000.0F * freq - 192100.0F) % 50.0F < toler)))) {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, wdmOperation);
                }
            }
        }

        value = null;
        value = req.getRoutefrequency2();
        if (value != null) {
            float freq = 0;
            String name = "Frequency/Wavelenth";
            if (value.trim().length() > 0) {
                try {
                    freq = Float.parseFloat(value);
                    constraint.setFrequencyConstraint2(value);
                } catch (Exception ee) {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, wdmOperation);
                }
                log.info("frequency= {}", freq);
                //allows the following frequency ranges:
                //9127.5 to 9605 step of 0.625
                //8610 to 9085 step of 0.625
                //1471 to 1611 step of 20
                //192.1 to 196.05 step of 0.05

                // Because floats are never exact
                double tolr = .000001;

                // The second frequency has upper bounds of 9605 and 196.05 instead of 9610 and
                // 196.1. Unlike the first frequency, it has no ASON, OCH or spectrum-width
                // precondition. Here Math.abs wraps only the difference in the 1471 band; for
                // in-range values that difference is never negative, so the result is the same.
                if (!((((freq >= (float) 9127.5) && (freq <= (float) 9605.0)) && (Math.abs((freq - 9127.5) % .625) < tolr))
                        || (((freq >= (float) 8610.0) && (freq <= (float) 9085.0)) && (Math.abs((freq - (float) 8610.0) % .625) < tolr))
                        || (((freq >= (float) 1471.0) && (freq <= (float) 1611.0)) && (Math.abs(freq - (float) 1471.0) % 20 < tolr))
                        || (((freq >= (float) 192.1) && (freq <= (float) 196.05)) && (Math.abs(1000.0F * freq - 192100.0F) % 50.0F < tolr)))) {

                    throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, wdmOperation);
                }
            }
        }

		// Subsea gridless handling runs only when the connection is not ASON routed and the system
		// does not assign the frequency. asonRouted is dereferenced here without a null check, so
		// a request without an ASON value fails with a NullPointerException.
		if((asonRouted.equalsIgnoreCase("no") || asonRouted.equalsIgnoreCase("false")) && (req.getSysAssignFreq() != null && req.getSysAssignFreq().equalsIgnoreCase("false") ))
		{
			if(req.getSubsea() != null && req.getSubsea().equalsIgnoreCase("true"))
			{
				String frequency ="";
				if(req != null && req.getRoutefrequencyforsubsea() != null)
				{
                                   frequency = req.getRoutefrequencyforsubsea().trim();
                                   log.info("Gridless Frequency : {}" , frequency);
				}
				if (frequency.length() >0)
				{
					// This parse happens outside any try, so a non-numeric subsea frequency
					// escapes as a NumberFormatException instead of an OtnConnection exception.
					Double freq = Double.parseDouble(frequency);
					Double linkfrequency = calculateLinkFrequency(freq);
					Double frequencyOffset = calculateFrequencyOffset(freq);
					Double frequencyfineOffset = calculateFrequencyFineOffset(freq);
					Double tolerance= 0.001;
					log.info("Trail based::Frequency: {}, LinkFrequency={}, OffsetFrequency={}, FineOffsetFrequency={}", frequency, linkfrequency, frequencyOffset, frequencyfineOffset);
					log.info(" ");
					// validates the gridless frequency together with its offset and fine offset
					if (Double.compare(freq,9605.625) < 0 || Double.compare(freq,9610.0) > 0 || Double.compare(frequencyOffset,0.0) !=0 || Double.compare(frequencyfineOffset,0.0) !=0 )
					{
						if (Double.compare(Math.abs(freq-9127.5), tolerance) > 0 || Double.compare(frequencyOffset, 0.0)!=0 || Double.compare(frequencyfineOffset, 6.0) > 0 || Double.compare(frequencyfineOffset, 0.0) <0 )
						{
							if(Double.compare(freq,9610.0) !=0 || Double.compare(frequencyOffset, 0.0)!=0 || Double.compare(frequencyfineOffset, 0.0)>0 || Double.compare(frequencyfineOffset, -6.0) <0 )
							{
								if (!(Double.compare(freq,9127.5) > 0 && Double.compare(freq,9610.0) < 0) || !isEffectivelyInteger(frequencyOffset) || !isEffectivelyInteger(frequencyfineOffset)  )
                                           				{
                                           					throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_FREQUENCY", wdmOperation);
                                           				}
							}
						}
					}
					if(linkfrequency!=null)
					constraint.setFrequencyConstraint(String.format("%.3f", linkfrequency));
					if(frequencyOffset!=null)
					constraint.setFrequencyOffset(String.valueOf(frequencyOffset));
					if(frequency !=null)
					constraint.setEffectiveFrequency(frequency);
				}
			}
		}

        // Logic for handling the SNC Protection.
        boolean isAutomaticRouting = false;
        boolean isProtectedMissing = true;
        boolean isServiceMissing = true; 
        boolean isSNCenabled = false;
        boolean hasOMSPConstraint = false;
        boolean isProtectionRequest = false; 

        // Determine if protection selected
        if (req.getProtection() != null && req.getProtection().equalsIgnoreCase("true")) {
            isProtectionRequest = true;  
        } else if (req.getProtection() == null && req.getProtectiontype() != null && !req.getProtectiontype().equalsIgnoreCase("9")) {
            isProtectionRequest = true;
        } 

        // Determine if this is DSR modify. If it is the case then SNC protection is not considered enabled.
        boolean isDSR = com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate.Wdm_LayerRate_DSR == conn.getControls().get("layerRate");
        
        // A DSR modify never enables SNC protection. Otherwise it is enabled by any network
        // protection type other than "0".
        if(isDSR && (req.getOperation() != null && req.getOperation().contains("modify"))) {
            isSNCenabled = false;
        } else if (req.getNwkprotectiontype() != null && !req.getNwkprotectiontype().equalsIgnoreCase("0")) {
        // otherwise SNC Protection is enabled when a network protection type is set
            isSNCenabled = true;
        }  

        if("1".equalsIgnoreCase(req.routing)) {
            isAutomaticRouting = true;
        }

        String serverId = null;
        String serverName = null;
        String nptFrequency = null;

        List<OtnRoutingConstraints> list;

        list = req.getotnRoutingConstraints();

        // Check for errors
        String errMessage = validateRoutingConstraints(list);
        if (errMessage!=null) {
            throw new OtnConnectionInvalidValueException(errMessage, "", "", wdmOperation);
        }

        if (list != null) {
            // A manual-routing deploy that is not a parameter modify needs at least one Trail or
            // Link constraint.
            if(conn.isManualRouting() && deployRequest && !conn.isModifyParam()) {
               boolean notAValidConstaints = true;
               for (int i = 0; i < list.size(); i++) {
                  OtnRoutingConstraints rc_validate = list.get(i);
                    if (rc_validate.getObjectType().equalsIgnoreCase("Trail") || rc_validate.getObjectType().equalsIgnoreCase("Link")) {
                       notAValidConstaints = false;
                    }
               }
               if (notAValidConstaints) {
                 throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCS", wdmOperation);
               }
            }
            // A route change on an optical-service-rate OCH connection cannot carry Trail
            // constraints.
            if(!conn.isCreateOperation() && !conn.isModifyParam() && !conn.isModifyPM() && isOCH && conn.isOpticalServiceRateType() ) {
               boolean notAValidConstaints = false;
               for (int i = 0; i < list.size(); i++) {
                  OtnRoutingConstraints rc_validate = list.get(i);
                  if (rc_validate.getObjectType().equalsIgnoreCase("Trail")) {
                     notAValidConstaints = true;
                  }
               }
               if (notAValidConstaints) {
                     throw new OtnConnectionRuntimeException("I18N_OCH_AUTO_UNSUPPORTED_MODIFYROUTE", wdmOperation);
               }
            }
            for (int i = 0; i < list.size(); i++) {
                OtnRoutingConstraints creq = list.get(i);
                RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();

                if (creq.getRole().equalsIgnoreCase("Protection")) {
                    isProtectedMissing = false;
                } else if (creq.getRole().equalsIgnoreCase("Service")) {
                    isServiceMissing = false;
                }

                if (creq.getLcprotection() != null && creq.getLcprotection().equalsIgnoreCase("OMSP")) {
                    hasOMSPConstraint = true;
                }                    
                
                serverName = creq.getServername();
                serverId = creq.getServerId();
                // A blank server name falls back to the constraint's own name. That name is used
                // for the reuse key and the duplicate checks.
                if (serverName == null || serverName.trim().length() == 0) {
                    serverName = creq.getName();
                }

                rc.setConnectionName(serverName);
                rc.setConnectionId(creq.getConnid());
                rc.setA1NE(creq.getAendName());
                rc.setA1NEId(String.valueOf(creq.getAneid()));
                rc.setZ1NE(creq.getZendName());
                rc.setZ1NEId(String.valueOf(creq.getZneid()));
                rc.setLayerRate(creq.layerrate);
                rc.setServerId(creq.serverId);
                rc.setLogicalLinkId(creq.logicalLinkConnId);
                rc.setObjectType(creq.getObjectType());
                rc.setConstraintType(creq.getCol4());
                // Exclude constraints are refused under manual routing for every object type. The
                // 3R branch gives a separate message that is reached only when routing is not
                // manual.
                if (conn.isManualRouting() && rc.isExcludeConstraint()) {
                    throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_1", wdmOperation);
                }
                rc.setRole(creq.getRole());

                if (creq.isObjectType3R())
                {
                    if (isOCH && (asonRouted.equalsIgnoreCase("true") || asonRouted.equalsIgnoreCase("yes"))){
                       throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_4", wdmOperation);
                    }
                    else if (rc.isExcludeConstraint()) {
                       throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_3R_EXCLUDE", wdmOperation);
                    }
                    rc.setPort1Name(creq.getPortname1());
                    rc.setPort1Id(creq.getPortid1());
                    rc.setPort2Name(creq.getPortname2());
                    rc.setPort2Id(creq.getPortid2());
                    constraint.addRegen(rc);
                }
                else if (creq.isObjectTypeNode()) {

                    // A Silver-protected connection accepts Protection-role node or link
                    // constraints only when it is a double-simple CD_BID connection.
                    if ((conn.getConnectionshape() != Wdm_ConnectionShape.CS_DOUBLE_SIMPLE
                            || !"CD_BID".equalsIgnoreCase(conn.getXhrConnectionType()))
                            && conn.getProtectiontype() == Wdm_ProtectionType.PT_SILVER
                            && (creq.getRole().equals("Protection"))) {
                        throw new OtnConnectionInvalidValueException("I18N_INPUT_INVALID_RC_ROLE", "AsonRouted", "false", wdmOperation);
                    }
                    
                    rc.setNodeId(creq.getNodeId());
                    rc.setNodeName(creq.getNodeName());

                    constraint.addConstraint(rc);
                }
                else if (creq.isObjectTypeLink()) {

                    if ((conn.getConnectionshape() != Wdm_ConnectionShape.CS_DOUBLE_SIMPLE
                            || !"CD_BID".equalsIgnoreCase(conn.getXhrConnectionType()))
                            && conn.getProtectiontype() == Wdm_ProtectionType.PT_SILVER
                            && (creq.getRole().equals("Protection"))) {
                        throw new OtnConnectionInvalidValueException("I18N_INPUT_INVALID_RC_ROLE", "AsonRouted", "false", wdmOperation);
                    }
                    constraint.addConstraint(rc);
                }
                else {

                    rc.setDCT(creq.getDct());
                    rc.setTimeslot(creq.getTimeslot());
                    rc.setFrequency(creq.getFrequency());
                    rc.setfrequencyWithOffset(creq.getFrequencyWithOffset());
                    // nptFrequency keeps the frequency of the last NPT-named constraint seen. The
                    // wavelength check after the loop validates only that one value.
                    if (serverName != null && serverName.startsWith("NPT")) {
                        nptFrequency = creq.getFrequency();
                    }
                    rc.setLcId(creq.getLcnumber());
                    rc.setLcProtection(creq.getLcprotection());
                    rc.setLccid(creq.getLccid());
                    rc.setRouteid(creq.getRouteid());
                    rc.setFrequency(creq.getFrequency());

                    // The reuse key has the form objectType/Reuse/lccid/connectionName, for
                    // example "Trail/Reuse/12/T1".
                    StringBuilder dud = new StringBuilder(100);
                    dud.append(rc.getObjectType());
                    dud.append("/");
                    dud.append("Reuse");
                    dud.append("/");
                    dud.append(rc.getLccid());
                    dud.append("/");
                    dud.append(rc.getConnectionName());
                    rc.setKey(dud.toString());

                    // A connection marked Used-In-IE-IMP can be used only when its key contains
                    // "Reuse".
                    if(creq.getConnectionAvailability()!=null && creq.getConnectionAvailability().equals("Used-In-IE-IMP") && (creq.getPk()==null || !creq.getPk().contains("Reuse")))
                        throw new OtnConnectionInvalidValueException("I18N_INPUT_INVALID_RCLINK_0", "link Connection", "", wdmOperation);

                    // During auto routing outside a route modify, each new constraint is compared
                    // with those already added that share its name and role. Opposite
                    // include/exclude on the same connection is always rejected, and a repeated
                    // identical Trail include or exclude is rejected too. Entries with a null name
                    // or role are never compared.
                    if (conn.isAutoRouting() && !conn.isModifyRoute()) {
                        ArrayList<RoutingConstraintConnectionInfo> arr = constraint.getConnectionConstraints();

                        if ((arr != null) && arr.size() > 0) {
                            for (RoutingConstraintConnectionInfo a : arr) {
                                if (a.getConnectionName() != null && rc.getConnectionName() != null && a.getConnectionName().equals(rc.getConnectionName()) && a.getRole() != null && rc.getRole() != null && a.getRole().equalsIgnoreCase(rc.getRole())) {
                                    if ((a.isIncludeConstraint() && rc.isExcludeConstraint()) || (a.isExcludeConstraint() && rc.isIncludeConstraint())) {
                                        throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_3", wdmOperation);
                                    } else if (rc.getObjectType().equals("Trail") && a.getObjectType().equals("Trail")) { // For Duplicate ObjectType
                                        if ( (a.isIncludeConstraint() && rc.isIncludeConstraint()) || (a.isExcludeConstraint() && rc.isExcludeConstraint()) ) {
                                            throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_2", wdmOperation);
                                        }
                                    }
                                }
                            }
                        }

                    }

                    constraint.addConstraint(rc);
                }
            }
            // Throw the error message for missing Protection or Service in Routing Constraints
            if ((req.getOperation() == null || !req.getOperation().contains("removeprotection")) && req.getOperation() != null && req.getOperation().contains("modifyroute") && isSNCenabled && (isProtectedMissing || isServiceMissing) && !isAutomaticRouting && deployRequest) {
                throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING_MODIFY " + (isProtectedMissing ? "Protection" : "Service"), wdmOperation);
            } if ((req.getOperation() == null || !req.getOperation().contains("removeprotection")) && isSNCenabled && (isProtectedMissing || isServiceMissing) && !isAutomaticRouting && deployRequest) {
                throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING " + (isProtectedMissing ? "Protection" : "Service"), wdmOperation);
            }
            else if ((hasOPSB(req) || hasYCABLE(req) || hasOPSA(req))){
                if ((req.getOperation() == null || (!req.getOperation().contains("removeprotection") && !req.getOperation().contains("modifyparam"))) && isProtectedMissing && !isAutomaticRouting && deployRequest) {
                    throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING_OPSBYCABLE Protection", wdmOperation);
                }
            }
            
            // Once any constraint uses OMSP line protection, a deploy needs both roles, and
            // Protection is reported first.
            if (hasOMSPConstraint && deployRequest) {
                if (isProtectedMissing) {
                    throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING_OMSP Protection", wdmOperation);
                } else if (isServiceMissing) {
                    throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING_OMSP Service", wdmOperation);
                }
            }            
        }

        // Wavelength Check
        if (serverName != null && serverName.startsWith("NPT")) {
            int freq = 0;
            String name = "Frequency/Wavelenth";
            if (nptFrequency != null && nptFrequency.trim().length() > 0) {
                try {
                    freq = Integer.parseInt(nptFrequency);
                    constraint.setFrequencyConstraint(freq);
                } catch (Exception ee) {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, nptFrequency), name, nptFrequency, wdmOperation);
                }
                //allows the following ranges:
                //9170 to 9605 step of 5
                //1471 to 1611 step of 20
                if ((freq >= 9170) && (freq <= 9605) && ((freq % 5) == 0)) {
                } else if ((freq >= 1471) && (freq <= 1611) && (((freq - 1471) % 20) == 0)) {
                } else {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, nptFrequency), name, nptFrequency, wdmOperation);
                }
            }
        }

        // Every earlier check throws before this point, so routing constraints are written to conn
        // only when all of them pass.
        conn.setRoutingConstraints(constraint.getRoutingConstraintDataMap());
    }

    private void validate_protectionType(String protectionType)
    {
        String name = "protectiontype";
        // A Platinum protection type is reported as a missing protectiontype field so that the
        // caller can gather it with the other missing fields.
        if (protectionType != null && protectionType.equalsIgnoreCase("PT_PLATINUM")) {
           throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
       }
    }
}
