/*
 * Fills in power-adjustment results on the ports of a signal path. updateWithAdjustmentResults
 * merges the service and protection layouts in both directions and, for each NE entry, takes only
 * its first and last ports. Each of those whose name or pack name marks it as a line driver is
 * queried on the NE, through the termination-point browser, for the adjustment status and result
 * of its direction, and the chosen string is stored with setAdjResult. A per-call map keyed by NE,
 * port and direction stops a port that appears in several paths from being queried twice.
 * setWdmCorbaInterface must run first because it builds the browser.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_TerminationPointBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.tpDefs.PortParamData_THolder;
import com.lucent.oms.idl.tpDefs.TPNameInfo_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmWlt2AdjustmentResults extends WdmCorbaBeanPropertiesImpl {
    
    static Logger logger = LoggerFactory.getLogger( WdmWlt2AdjustmentResults.class );

    /**
     * Null until setWdmCorbaInterface runs. A query made before then throws inside the try block
     * of getAdjustmentResult, is logged, and gives an empty result.
     */
    Wdm_TerminationPointBrowser tpBrowser;
    
    @Override
    public void setWdmCorbaInterface(WdmCorbaInterface corbaInterface) {
        super.setWdmCorbaInterface(corbaInterface);
        
        // Rebuilt on every call, so the browser always wraps the interface that was just set.
        this.tpBrowser = new Wdm_TerminationPointBrowser( this.getWdmCorbaInterface() );
    }
    
    
    /**
     * Updates the line driver ports of the signal path with their power adjustment results.
     * @param data
     */
    public void updateWithAdjustmentResults(Wlt2Data data) {

        long startTime = System.currentTimeMillis();
        
        StringBuilder dbg = new StringBuilder(1000);
        dbg.append( this.getClass().getSimpleName() );
        dbg.append( ".updateWithAdjustmentResults() " );
        
        // A null input or a missing signal path returns without logging anything.
        if (    ( data == null ) ||
                ( data.getSignalPath() == null ) ) {
            return;
        }
     
        dbg.append( "conn(" );
        dbg.append( data.getConnectionName() );
        dbg.append( ") " );

        // Collects one line per queried port from the helpers. It is filled even when debug
        // logging is off but is printed only when it is on.
        StringBuilder idbg = new StringBuilder(1000);

        this.updateSignalPathTPsWithAdjustmentStatus(data, idbg);


        if ( logger.isDebugEnabled() ) {
           dbg.append( "elapsedTime(" );
           dbg.append( System.currentTimeMillis() - startTime);
           dbg.append( ") " );
           logger.debug( "updateWithAdjustmentResults : {} {}", dbg.toString(), idbg.toString() );
        }
    }
    
    private boolean isLineDriver(String tpName) {
        if (tpName == null) {
            return false;
        }
        
        // These are case-sensitive whole-string checks: a name that starts with A, RA or IR, or
        // contains PREAMP anywhere, counts. For example, RA-1-3 and X-PREAMP-2 match, but ra-1-3
        // does not. The patterns are recompiled on every call.
        Pattern regex = Pattern.compile("^A.*");
        Matcher matcher = regex.matcher(tpName);

        if (matcher.matches()) {
            return true;
        }

        regex = Pattern.compile("^RA.*");
        matcher = regex.matcher(tpName);

        if (matcher.matches()) {
            return true;
        }

        regex = Pattern.compile("^IR.*");
        matcher = regex.matcher(tpName);

        if (matcher.matches()) {
            return true;
        }        
        
        regex = Pattern.compile(".*PREAMP.*");
        matcher = regex.matcher(tpName);

        if (matcher.matches()) {
            return true;
        }    
        return false;
    }
    
    private boolean isLineDriverWithPackName(String packName) {
        boolean isPackNameFound = false;
        
        if (packName == null) {
            return isPackNameFound;
        }
        
        // The four listed pack names are compared without case, but the ASG test is
        // case-sensitive, so irdm32 and XASG2 qualify while asg1 does not.
        if (packName.equalsIgnoreCase("IRDM32") ||
            packName.equalsIgnoreCase("IRDM32LP") ||
            packName.equalsIgnoreCase("RA5PB") ||
            packName.equalsIgnoreCase("OMDCL") || 
            packName.contains("ASG")
           ) {
            isPackNameFound = true;
        }
        return isPackNameFound;
    }

    private void updateSignalPathTPsWithAdjustmentStatus(Wlt2Data data, StringBuilder idbg) {
        // first gather all the layout objects of every path
        List<Object> items = new ArrayList<Object>();
        SignalPathLayoutInfo layoutInfo = data.getSignalPath();
        
        // Service and protection paths in both directions are merged, so a port shared by several
        // paths shows up more than once; the cache in setAdjustmentResult queries it once per direction.
        addLayoutInfo(layoutInfo.getServiceAZObjects(),items);
        addLayoutInfo(layoutInfo.getServiceZAObjects(),items);
        addLayoutInfo(layoutInfo.getProtectionAZObjects(),items);
        addLayoutInfo(layoutInfo.getProtectionZAObjects(),items);
        
        // With no layout lists, or only empty ones, there is nothing to query.
        if (items.isEmpty()) {
            return;
        }
        
        // This map lives for one call only, so each update queries the NEs again.
        Map<String, String> adjustmentResultMap = new HashMap<String, String>();
        SignalPathNEInfo neInfo = null;
        SignalPathTPInfo last = null;
        SignalPathTPInfo first = null;
        int countTPs = -1;
        String []params = null;
        
        // Only NE entries carry port lists; other layout objects are skipped.
        for (Object item: items) {
            if (item instanceof SignalPathNEInfo) {
                neInfo = (SignalPathNEInfo) item;
            } else {
                continue;
            }
            
            if (neInfo.getSpTpList() == null) {
                if (logger.isErrorEnabled()) {
                    logger.error( "{}.updateSignalPathTPsWithAdjustmentStatus(1) - null port list for ne({})", 
                                  this.getClass().getSimpleName(), neInfo.neName );
                }
                continue;
            }
            
            countTPs = neInfo.getSpTpList().size();

            // Empty port lists are logged and skipped, just like null ones.
            if (countTPs < 1) {
                logger.error( "{}.updateSignalPathTPsWithAdjustmentStatus(2) - no ports found for ne({})", 
                              this.getClass().getSimpleName(), neInfo.neName );
                continue;
            }
            
            // With a single port, first and last are the same object, and it is queried once
            // below.
            if (countTPs == 1) {
                first = neInfo.getSpTpList().get(countTPs - 1);
                last = neInfo.getSpTpList().get(countTPs - 1);
            } else {
                first = neInfo.getSpTpList().get(0);
                last = neInfo.getSpTpList().get(countTPs - 1);
            }

            if (countTPs == 1) {
                params = new String[2];
                
                // A direction of "in", in any case, selects the Ingress parameter names. A null or
                // any other direction selects Egress, so "out" and a missing direction behave the
                // same way.
                if ( (first != null) && (first.direction != null) && ( first.direction.equalsIgnoreCase("in") == true ) ) {
                    params[0] = new String("IngressPowerAdjustStatus");
                    params[1] = new String("IngressPowerAdjustResult");
                 }
                 else {
                    params[0] = new String("EgressPowerAdjustStatus");
                    params[1] = new String("EgressPowerAdjustResult");
                 }
                
                if (first != null) {
                    setAdjustmentResult(idbg, adjustmentResultMap, neInfo, first, params);
                }
            } else {
                // first
                params = new String[2];
                
                if ( (first != null) && (first.direction != null) && ( first.direction.equalsIgnoreCase("in") == true ) ) {
                    params[0] = new String("IngressPowerAdjustStatus");
                    params[1] = new String("IngressPowerAdjustResult");
                 }
                 else {
                    params[0] = new String("EgressPowerAdjustStatus");
                    params[1] = new String("EgressPowerAdjustResult");
                 }
                
                if (first != null) {
                    setAdjustmentResult(idbg, adjustmentResultMap, neInfo, first, params);
                }
                
                // last
                
                if ( (last != null) && (last.direction != null) && ( last.direction.equalsIgnoreCase("in") == true ) ) {
                    // The same params array is overwritten here. That does no harm, because
                    // setAdjustmentResult has already finished using it for the first port.
                    params[0] = new String("IngressPowerAdjustStatus");
                    params[1] = new String("IngressPowerAdjustResult");
                 }
                 else {
                    params[0] = new String("EgressPowerAdjustStatus");
                    params[1] = new String("EgressPowerAdjustResult");
                 }
                                 
                if (last != null) {
                    setAdjustmentResult(idbg, adjustmentResultMap, neInfo, last, params);
                }
            }
        }
    }
    
    private void addLayoutInfo(List<Object>layoutInfo, List<Object> items) {
        // Null lists are skipped. Entries are appended in order, so a port that appears in several
        // paths shows up more than once.
        if (layoutInfo != null) {
            items.addAll(layoutInfo);
        }
    }
    
    private void setAdjustmentResult(StringBuilder idbg, Map<String, String> adjustmentResultMap,
            SignalPathNEInfo neInfo, SignalPathTPInfo tpInfo, String[] params) {
        // The status parameter name is part of the key, so ingress and egress queries for the same
        // port are cached separately.
        String key = String.valueOf(neInfo.neId)+String.valueOf(tpInfo.ptpId)+neInfo.neName+tpInfo.ptpName+params[0];

        if (adjustmentResultMap.containsKey(key)) {
            tpInfo.setAdjResult(adjustmentResultMap.get(key));
        } 
        else {
            // On a miss, the port is processed and its resulting value is cached. A port that is
            // not a line driver is cached with whatever result it already held, and later
            // duplicates of it receive that value.
            this.updateSignalPathTPWithAdjustmentStatus(tpInfo, neInfo, idbg, params);
            adjustmentResultMap.put(key, tpInfo.getAdjResult());
        }
    }
    
    private void updateSignalPathTPWithAdjustmentStatus(SignalPathTPInfo tpinfo, SignalPathNEInfo neinfo, 
                                                        StringBuilder dbg, String[] params) {
        if (tpinfo == null) {
            return;    
        }
        
        // Only ports that match by name or by pack name are queried; all others return with their
        // result unchanged.
        if (this.isLineDriver(tpinfo.ptpName) == false && this.isLineDriverWithPackName(tpinfo.packName) == false) 
             return;
        dbg.append( "\n" );
        dbg.append( neinfo.neName );
        dbg.append( "/" );
        dbg.append( tpinfo.ptpName );
        dbg.append( "/" );
        dbg.append( tpinfo.direction );
        dbg.append( "/" );
        dbg.append( tpinfo.ptpId );
        dbg.append( " " );
        
        MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader("127.0.0.1", "TerminationPointBrowser", "adminusr", "getPortParamDataFromNe");

        // Each requested name becomes a retrieveParams pair, so the NE is asked for both the
        // status and the result of one direction.
        NameAndValueString_T[] additionalInfo = new NameAndValueString_T[params.length];
        
        for (int i = 0; i < params.length; i++) {
            additionalInfo[i] = new NameAndValueString_T("retrieveParams", params[i]);
        }
        
        TPNameInfo_T tpNameInfo = new TPNameInfo_T(
                neinfo.neId, tpinfo.ptpId, neinfo.neName, tpinfo.ptpName, (short) 30, additionalInfo);        

        // getAdjustmentResult never returns null, so the port always ends up with a string, which
        // is empty when nothing usable came back.
        String result = this.getAdjustmentResult( hdr, tpNameInfo, dbg );
        dbg.append( " adjResult=" );
        dbg.append( result );
        tpinfo.setAdjResult( result );
    }   
    
    private String getAdjustmentResult(MessageHeader_T hdr, TPNameInfo_T tpNameInfo, StringBuilder dbg) {
        
        String result = null;
        String status = null;
        boolean isParameterFound = false; 

        try {
            PortParamData_THolder portParamDataHolder = new PortParamData_THolder();
            
            // A GenericCorbaException or any other throwable from this call is caught below and
            // becomes an empty result.
            this.tpBrowser.geTerminationPointBrowser().getPortParamDataFromNe(hdr, tpNameInfo, portParamDataHolder);
            
            if ( portParamDataHolder.value != null ) {
               NameAndValueString_T[] portParams = portParamDataHolder.value.portParams; 
            
               // Both ingress and egress names are accepted, whichever ones were requested; if a
               // name appears more than once, the later value wins.
               for (int i = 0; i < portParams.length; i++) {
                NameAndValueString_T portParam = portParams[i];
                
                if ((portParam.name != null)
                        && ((portParam.name.equalsIgnoreCase("EgressPowerAdjustStatus") == true) || (portParam.name
                                .equalsIgnoreCase("IngressPowerAdjustStatus") == true))) {
                    status = portParam.value;
                    dbg.append( portParam.name );
                    dbg.append( "(" );
                    dbg.append( status );
                    dbg.append( ") " );
                    isParameterFound = true;
                }
                
                if ((portParam.name != null)
                        && ((portParam.name.equalsIgnoreCase("EgressPowerAdjustResult") == true) || (portParam.name
                                .equalsIgnoreCase("IngressPowerAdjustResult") == true))) {
                    result = portParam.value;
                    dbg.append( portParam.name );
                    dbg.append( "(" );
                    dbg.append( result );
                    dbg.append( ") " );
                    isParameterFound = true;
                }
               }
            } 
            
            // When no matching parameter is found, including when the reply is null, each
            // requested name is recorded as notFound in the debug text and an empty string is
            // returned.
            if (isParameterFound == false) {           
                for(int x=0; x < tpNameInfo.additionalInfo.length; x++) {
                    dbg.append( "notFound(" );
                    dbg.append( tpNameInfo.additionalInfo[x].value );
                    dbg.append( ") ");
                }
                return "";
            }
            
            // When only one of the two values is present, that value is returned.
            if ( status == null )
            {
                if (result == null) { return ""; }
                return result;
            }
            
            if ( result == null )
            {
                return status;
            }
            
            
            // When both are present, any non-blank result wins; for a status of Running and a
            // result of spaces, Running is returned.
            if ((status.toLowerCase().contains("fail"))  || (result.trim().length() > 0)) {
                return result;
            } else {
                return status;
            }
            
        } catch (GenericCorbaException gce) {

        	// A CORBA error carries its own errorString, which is logged in place of a stack
        	// trace.
        	logger.error("{}.getAdjustmentResult({}/{}) ** failed: {}", 
        		     new Object[] { this.getClass().getSimpleName(), 
        		                    tpNameInfo.neNativeName, tpNameInfo.tpNativeName, gce.errorString } );

        	
        } catch (Throwable t) {

        	// The throwable is passed as the last argument with no placeholder of its own, so
        	// SLF4J logs it with its stack trace.
        	logger.error( "{}.getAdjustmentResult({}/{}) ** exception",
       			      new Object[] { this.getClass().getSimpleName(), 
       			                     tpNameInfo.neNativeName, tpNameInfo.tpNativeName, t } );
            
        }
        // This line is reached only after a caught exception, and it gives the port an empty
        // result.
        return "";
    }
}
