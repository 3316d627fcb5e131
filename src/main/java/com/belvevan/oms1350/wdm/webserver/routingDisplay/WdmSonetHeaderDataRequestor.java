/*
 * Turns one layout record into a flat map of display header attributes, keyed by name with string
 * values, for a routing view. The public entry points store layoutData and its helper, then
 * dispatch on the header type to the connection, order, group or cross-connect handlers. Each
 * attribute goes through processAttribute, which writes it into headerMap and returns a name/value
 * pair that is collected in updatesVector. For eligible connections a service state is worked out
 * by walking the link tree recursively, checking port alarms and folding child results into OK,
 * DEGRADED or FAILED. Performance parameters are reordered into interleaved pairs before they are
 * emitted.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.xml.LayoutData.ConnectionData;
import com.lucent.oms.xml.LayoutData.ConnectionGroupData;
import com.lucent.oms.xml.LayoutData.ConnectionOrderData;
import com.lucent.oms.xml.LayoutData.GroupOrderData;
import com.lucent.oms.xml.LayoutData.HeaderData;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.ManagedElement;
import com.lucent.oms.xml.LayoutData.ParentAlarms;
import com.lucent.oms.xml.LayoutData.PmParams;
import com.lucent.oms.xml.LayoutData.SncHeaderData;
import com.lucent.oms.xml.LayoutData.Tp;
import com.lucent.oms.xml.LayoutData.types.OmsAlarmSeverity_T;
import com.lucent.oms.xml.LayoutData.types.OmsAsapStatusForAllPorts_T;
import com.lucent.oms.xml.LayoutData.types.OmsCommonLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionCategory_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionShape_T;
import com.lucent.oms.xml.LayoutData.types.OmsCreatedBy_T;
import com.lucent.oms.xml.LayoutData.types.OmsGroupType_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsOrderType_T;
import com.lucent.oms.xml.LayoutData.types.OmsProtectionRole_T;
import com.lucent.oms.xml.LayoutData.types.OmsProtectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsRouteSelectionMode_T;
import com.lucent.oms.xml.LayoutData.types.OmsRsProtectionClass_T;
import com.lucent.oms.xml.LayoutData.types.OmsTrailStateType_T;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

public class WdmSonetHeaderDataRequestor extends WdmSonetBaseAdaptor
{
	/**
	 * Collects the NameAndValueString_T pairs returned by processAttribute. processData replaces
	 * it with a fresh Vector on each run, while processGroupHeaderData and processGroupHeader
	 * append to whatever it already holds.
	 */
	protected Vector updatesVector = new Vector();
	/**
	 * The map handed back to callers. processAttribute fills it, keyed by attribute name, so a
	 * later attribute with the same name overwrites an earlier one. No method here clears it, so
	 * keys from an earlier call on the same instance stay in it.
	 */
	public HashMap<String,String> headerMap = new HashMap<String,String>();
	/**
	 * Set from the connection in processConnectionData and read by getServiceStateForLinks at the
	 * top NCC level. processConnectionData must therefore run before getServiceState, which
	 * processConnectionOrderData ensures by its call order.
	 */
	protected OmsConnectionShape_T _connectionShape = OmsConnectionShape_T.CS_NA;
	/**
	 * A null here means no ServiceState attribute is emitted at the end of processData; any
	 * non-null value is emitted as is.
	 */
	protected String _serviceState = null;

	/**
	 * String values written under the ServiceState key; getServiceState maps the integer codes
	 * below onto these.
	 */
	static final String      SERVSTATE_WORKING = "servState_working";
	static final String    SERVSTATE_DEGRADED = "servState_degraded";
	static final String       SERVSTATE_FAILED = "servState_failed";
	static final String           SERVSTATE_NA = " "; //placeholder value when no service state applies
	/**
	 * Integer codes used only inside the service-state evaluation. getMostSevereServiceState ranks
	 * FAILED above DEGRADED above OK explicitly, so the ranking does not depend on the numeric
	 * values.
	 */
	static final int OK       = 0;
	static final int FAILED   = 1;
	static final int DEGRADED = 2;
	
	protected String getMyName() { return "GLHeaderDR"; }

    /**
     * Entry point for a full header. layoutData must be assigned before getLayoutDataHelper and
     * processData run, because processData, the helper calls and processAttribute all read
     * this.layoutData. Returns the shared headerMap, not a copy.
     */
    public HashMap processHeaderData(LayoutData_T layoutData) {
        initializeRAUtils();
        this.layoutData = layoutData;
        _layoutDataHelper = getLayoutDataHelper();
        processData();
        return headerMap;
    }

    /**
     * Entry point that emits only the group part of the header. _serviceState is reset to null
     * afterwards so a later processData run does not start with a value left over from this call.
     * updatesVector is not renewed here, so pairs append to the previous run's vector.
     */
    public HashMap processGroupHeaderData(LayoutData_T layoutData) {
        initializeRAUtils();
        this.layoutData = layoutData;
        _layoutDataHelper = getLayoutDataHelper();
        processGroupData(layoutData.getHeaderData());
        _serviceState=null;
        return headerMap;
    }

    /**
     * Chooses the handlers by header type and emits ServiceState last, after processOrderData has
     * had the chance to set or clear it.
     */
    private void processData()
    {
    	// Defaulting to SERVSTATE_NA means a header type that matches neither branch below still
    	// emits ServiceState with the single-space placeholder.
    	updatesVector = new Vector();
    	_serviceState = SERVSTATE_NA;
        HeaderData headerData = layoutData.getHeaderData();
        // The header type is compared as a string against each enum constant's value(), so any
        // type that is not listed falls through both branches.
        String glType = layoutData.getHeaderData().getHeaderType().toString();
        if( glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_ORDER.value()) ||
            glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_NETWORK_CONNECTION.value()) ||
            glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_MIXEDPLANE.value()) ||
            glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_ENNI.value()) ||
            glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_NEXT_ORDER.value()) ||
            glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_PREV_ORDER.value()) ||
            glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_NETWORK_CONNECTION_GROUP.value()))
        {

            // Only the entry at index 0 is examined, even when the header holds several connection
            // orders.
            ConnectionOrderData cod = headerData.getConnectionOrderData(0);
            // Connection and order attributes come first; this is also where _serviceState is
            // decided. Group attributes follow.
            processConnectionOrderData(cod);
            processGroupData(headerData);
        }
        else
            if( glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_CROSSCONNECT.value()) )
            {
            	// Cross-connect headers carry no service state, so the trailing ServiceState
            	// attribute is suppressed.
            	_serviceState=null;
                processCrossConnectHeader(headerData.getSncHeaderData());
            }
        
        // Null comes from a cross-connect header, a controlled-plane connection or a disabled
        // service-state feature; in each of those cases the key is left out.
        if (_serviceState != null){
        	updatesVector.add(processAttribute("ServiceState", _serviceState));
        }
    }


    /**
         * Processes the header of a connection group, listing the service connection first.
         * @param headerData
         */
        public void processGroupHeader(HeaderData headerData)
        {
        	// processGroupHeader requires at least one connection order: the rate step below reads
        	// codArray[0] even when there is only one entry, and an empty array makes that index
        	// throw ArrayIndexOutOfBoundsException.
        	ConnectionOrderData[] codArray = headerData.getConnectionOrderData();
        	if(codArray.length>1){
        		// ConnectionComparator moves a connection with role PR_SERVICE ahead of the
        		// others, so index 0 is treated as the working connection and index 1 as the
        		// protection connection. Arrays.sort reorders this array in place.
        		Arrays.sort(codArray, new ConnectionComparator());
        		
        		String workingConnName = codArray[0].getConnectionData().getConnectionName();
        		String protectionConnName = codArray[1].getConnectionData().getConnectionName();
        		updatesVector.add(processAttribute("glWorkConn", workingConnName));
        		updatesVector.add(processAttribute("glProtConn", protectionConnName));
        		
        		// Aliases are emitted only when the inherited connectionAlias flag is set; the
        		// names above are emitted regardless.
        		if (connectionAlias){
        			String workingConnAlias = codArray[0].getConnectionData().getConnectionAlias();
        			String protectionConnAlias = codArray[1].getConnectionData().getConnectionAlias();
        			updatesVector.add(processAttribute("glWorkAlias", workingConnAlias));
        			updatesVector.add(processAttribute("glProtAlias", protectionConnAlias));
        		}
        	}
        	
        	// Rate, service type and protection attributes come from the first sorted entry, which
        	// is the service connection when one is present.
        	processRatesAndProtectionType(codArray[0].getConnectionData());
            updatesVector.add(processAttribute("canReloadFromNE", canReloadFromNE(),false));
            processGroupData(headerData);
        }
        
        /**
         * Yields 0 for a PR_SERVICE role and 1 for any other role.
         */
        private int getServiceConnectionIndex(ConnectionData connectionData){
        	if (connectionData.getProtectionRole() == OmsProtectionRole_T.PR_SERVICE) {
    			return 0;
    		}
        	return 1;
        }
        
        /**
         * Compares with ==, so a null role or any role other than service or protection yields
         * "NA".
         */
        private String getProtectionRole(ConnectionData connectionData){
        	if (connectionData.getProtectionRole() == OmsProtectionRole_T.PR_SERVICE){
        		return "SERVICE";
        	}else if (connectionData.getProtectionRole() == OmsProtectionRole_T.PR_PROTECTION){
        		return "PROTECTION";
        	}
        	return "NA";
        }
        
        /**
         * Same mapping scheme as getProtectionRole: RSPC_WRK gives "WRK", RSPC_PRT gives "PRT",
         * and anything else, null included, gives "NA".
         */
        private String getProtectionClass(ConnectionData connectionData){
        	if (connectionData.getProtectionClass() == OmsRsProtectionClass_T.RSPC_WRK){
        		return "WRK";
        	}else if (connectionData.getProtectionClass() == OmsRsProtectionClass_T.RSPC_PRT){
        		return "PRT";
        	}
        	return "NA";
        }
        
        /**
         * Reads the model of the helper's first node. Returns an empty string when the helper has
         * no first node, so the attribute is never built from a null value.
         */
        private String getNeAModel() {
        	String neAModel = "";
        	ManagedElement firstNode = _layoutDataHelper.getFirstNode();
        	if (null != firstNode) {
        		neAModel = firstNode.getMeModel();
        	}
		
        	return neAModel;
        }
        
        /**
         * Same as getNeAModel, but for the helper's last node.
         */
        private String getNeZModel() {
        	String neZModel = "";
        	ManagedElement lastNode = _layoutDataHelper.getLastNode();
        	if (null != lastNode) {
        		neZModel = lastNode.getMeModel();
        	}
		
        	return neZModel;
        }
        
        /**
         * Same as getNeAModel, but for the helper's A2 node; the empty string covers layouts that
         * have none.
         */
        private String getNeA2Model() {
        	String neA2Model = "";
        	ManagedElement a2Node = _layoutDataHelper.getA2Node();
        	if (null != a2Node) {
        		neA2Model = a2Node.getMeModel();
        	}
		
        	return neA2Model;
        }
        
        /**
         * Same as getNeAModel, but for the helper's Z2 node.
         */
        private String getNeZ2Model() {
        	String neZ2Model = "";
        	ManagedElement z2Node = _layoutDataHelper.getZ2Node();
        	if (null != z2Node) {
        		neZ2Model = z2Node.getMeModel();
        	}
		
        	return neZ2Model;
        }


        /**
         * Connection attributes must come before order attributes. processOrderData calls
         * getServiceState, and the link walk behind it reads _connectionShape, which
         * processConnectionData sets.
         */
        private void processConnectionOrderData(ConnectionOrderData connectionOrderData)
        {
            ConnectionData connectionData = connectionOrderData.getConnectionData();
            processConnectionData(connectionData, connectionOrderData);
            processOrderData(connectionOrderData);
        }

        private void processOrderData(ConnectionOrderData connectionOrderData)
        {
            ConnectionData connectionData = connectionOrderData.getConnectionData();
            // The three-argument form passes a null domain; the last argument is the visibility
            // flag.
            updatesVector.add(processAttribute("orderId", connectionOrderData.getObjectId(), false));
            updatesVector.add(processAttribute("orderNumber", connectionOrderData.getOrderNumber()));
            if (isOrderVersioningEnabled()){
        		updatesVector.add(processAttribute("glVerNumber", connectionOrderData.getOrderVersion()));
        	}
            updatesVector.add(processAttribute("orderType", connectionOrderData.getOrderType().getType()));
            // orderStep and stepState are both taken from the connection state type, so they
            // always carry the same value.
            updatesVector.add(processAttribute("orderStep", connectionData.getConnectionState().getType()));
            updatesVector.add(processAttribute("nextOrderId", connectionOrderData.getNextOrderId(),false));
            updatesVector.add(processAttribute("previousOrderId", connectionOrderData.getPreviousOrderId(),false));
            updatesVector.add(processAttribute("scheduledDate", connectionOrderData.getScheduledDate(),false));
            updatesVector.add(processAttribute("stepState", connectionData.getConnectionState().getType()));
            // The date is scaled by 1000 in long arithmetic because of the 1000L literal; for
            // example, 1700 becomes 1700000. A zero date is emitted as an empty string rather than
            // "0", and the visibility flag is false only for a negative scaled date.
            Long implDate = connectionOrderData.getImplementationDate() * 1000L;
            if(implDate == 0L){
            	updatesVector.add(processAttribute("glImplDateTime", "", implDate > -1L));
            } else {
            	updatesVector.add(processAttribute("glImplDateTime", implDate, implDate > -1L));
            }
            updatesVector.add(processAttribute("canReloadFromNE", canReloadFromNE(),false));
            // Controlled-plane connections get no ServiceState at all. Every other category gets
            // getServiceState, which can still return null when the feature is off.
            if(connectionData.getCategory()==OmsConnectionCategory_T.CC_CONTROLLED_PLANE){
            	_serviceState=null;
            }
            else {
            	    _serviceState=getServiceState(connectionData);		
                }
        }

        /**
         * Emits one attribute per connection field. Many fields are null-checked and replaced by
         * placeholders such as "NA", "-1", "" or Boolean.FALSE, because processAttribute calls
         * toString on each value and a null would throw NullPointerException.
         */
        public void processConnectionData(ConnectionData connectionData, ConnectionOrderData connectionOrderData)
        {
            updatesVector.add(processAttribute("connectionId", connectionData.getObjectId(), false));
	        // The four-argument form is used directly with a null domain and visibility set to
	        // true.
	        updatesVector.add(processAttribute("glConnName", connectionData.getConnectionName(),null, true));
	        updatesVector.add(processAttribute("glConnAlias", connectionData.getConnectionAlias(),isConnectionAlias()));

            processRatesAndProtectionType(connectionData);
            
            // The switch mode is meaningful only for 1+1 MSP APS protection, so the key is absent
            // for every other protection type.
            if(connectionData.getProtection()==OmsProtectionType_T.PT_1_PLUS_1_MSP_APS)
            {
                updatesVector.add(processAttribute("glMspMode", connectionData.getSwitchMode().toString()));
            }

            // Kept for the service-state walk, where CS_DOUBLE_SIMPLE turns a mixed top-level
            // result into FAILED instead of DEGRADED.
            _connectionShape = connectionData.getConnectionShape();
            // The shape attribute joins the two enum strings with no separator, shape first and
            // then directionality. It is left out for the RSM_FS_XC route selection mode, while
            // glTransType below is always emitted.
            if(connectionData.getRouteSelectionMode() != OmsRouteSelectionMode_T.RSM_FS_XC){
            	updatesVector.add(processAttribute("shape", connectionData.getConnectionShape().toString()+connectionData.getDirectionality().toString()));
            }
            updatesVector.add(processAttribute("glTransType", connectionData.getDirectionality().toString()));
            
            updatesVector.add(processAttribute("operationalState", connectionData.getOperationalState()));
            updatesVector.add(processAttribute("fromPortId1", connectionData.getATp(),false));
            updatesVector.add(processAttribute("toPortId1", connectionData.getZTp(),false));
            updatesVector.add(processAttribute("fromPortId2", connectionData.getATp2(),false));
            updatesVector.add(processAttribute("toPortId2", connectionData.getZTp2(),false));
            updatesVector.add(processAttribute("isSlteSupported", Boolean.toString(connectionData.isSltePresent()), false));
            updatesVector.add(processAttribute("isOtdrSupported", Boolean.toString(connectionData.isOtdrSupported()), false));
            
            // "-1" stands for a connection with no third-party application; the description below
            // uses the same placeholder.
            if(connectionData.getThirdPartyName()!=null){
            	updatesVector.add(processAttribute("thirdPartyName", connectionData.getThirdPartyName()));
            }else{
            	updatesVector.add(processAttribute("thirdPartyName", "-1"));//if no 3rd party appl connected
            }
            if(connectionData.getThirdPartyDescription()!=null){
            	updatesVector.add(processAttribute("thirdPartyDesc", connectionData.getThirdPartyDescription()));
            }else{
            	updatesVector.add(processAttribute("thirdPartyDesc", "-1"));//if no 3rd party appl connected
            }

            OmsConnectionCategory_T connCategory = connectionData.getCategory();
            // The category is sent as its numeric type, with its visibility tied to isOnnsEnabled.
            updatesVector.add(processAttribute("layoutCategory", connCategory.getType(), "CM_DOMAIN", isOnnsEnabled()));
            updatesVector.add(processAttribute("hasRouteComponent", Boolean.toString(connectionData.getHasRouteComponent()), false));
            updatesVector.add(processAttribute("opticalRouteAvailable", Boolean.toString(isOpticalRouteAvailable(connectionData.getLayerRate())), false));
            updatesVector.add(processAttribute("isFragmented", Boolean.toString(getLayoutDataHelper().isFragmented()), false));

            // Manual fault and restoration trigger apply only to managed-plane connections, so
            // these keys are absent for other categories. The fault is reported as the text "Yes"
            // or "No".
            if(connCategory == OmsConnectionCategory_T.CC_MANAGED_PLANE){
                String manualFault = "No";
                if (connectionData.getManualFault()) {
                    manualFault = "Yes";
                }else if(connectionOrderData.getOrderType() != OmsOrderType_T.OT_PRE_PLAN) {
                }
                updatesVector.add(processAttribute("hasManualFault", manualFault, true));

                if(null != connectionData.getRsTrigger()){
                    String restorationTrigger = connectionData.getRsTrigger().toString();
                    updatesVector.add(processAttribute("restorationTrigger", restorationTrigger, "CM_DOMAIN", true));
                }
            }
            
            updatesVector.add(processAttribute("isAlarmTriggeredPreplanRestoration", Boolean.toString(isAlarmTriggeredPreplanRestoration()), false));
            updatesVector.add(processAttribute("isConnSchedulingEnabled", Boolean.toString(isConnSchedulingEnabled()), false));
            updatesVector.add(processAttribute("neAModel", getNeAModel(), false));
            updatesVector.add(processAttribute("neZModel", getNeZModel(), false));
            updatesVector.add(processAttribute("neA2Model", getNeA2Model(), false));
            updatesVector.add(processAttribute("neZ2Model", getNeZ2Model(), false));

            // The numbers sent are 5 for a fragmented layout and 0 otherwise; no other values are
            // produced here.
            if (getLayoutDataHelper().isFragmented()) {
            	updatesVector.add(processAttribute("routeSelectionMode", 5, false));
            } else {
            	updatesVector.add(processAttribute("routeSelectionMode", 0, false));
            }
            // The helper is fetched again through getLayoutDataHelper rather than
            // _layoutDataHelper; both come from the same accessor.
            updatesVector.add(processAttribute("mixedPlaneIndicator",getLayoutDataHelper().mixedPlaneIndicator(),false));
            
            updatesVector.add(processAttribute("layerRateString", connectionData.getLayerRateString(), false)); 
            // A Node
            updatesVector.add(processAttribute("aNodeName", connectionData.getANodeName(),false));
            
            // Z Node
            updatesVector.add(processAttribute("zNodeName", connectionData.getZNodeName(),false));  
            
            // Connection Shape
            updatesVector.add(processAttribute("connectionShape", connectionData.getConnectionShape().toString(), false));            
            
            updatesVector.add(processAttribute("band", connectionData.getBand(), false));            
            
            // OMSP Connection
            updatesVector.add(processAttribute("omspConnectionName", connectionData.getOmspConnectionName(), false));   
            
            //  A2 NodeName
            String a2NodeName = connectionData.getA2NodeName();
            // A missing A2 node name is sent as an empty string so that the key is always present;
            // the Z2 name below follows the same rule.
            if(a2NodeName != null){
            	updatesVector.add(processAttribute("a2NodeName", a2NodeName, false));  
            }else{
            	updatesVector.add(processAttribute("a2NodeName", "", false)); 
            }
           
            
            //  Z2 NodeName
            String z2NodeName = connectionData.getZ2NodeName();
            if(z2NodeName != null){
            	 updatesVector.add(processAttribute("z2NodeName", z2NodeName,false));
            }else{
            	 updatesVector.add(processAttribute("z2NodeName", "",false));
            }  
            
            // SDH client Id
            String sdhClientId = connectionData.getSdhClientId();
            // A null or an empty client id both become "-1", so the display cannot tell the two
            // apart; the connection id below is handled the same way.
            if(sdhClientId == null ){
            	updatesVector.add(processAttribute("sdhClientId", "-1",false));
            }else if(sdhClientId.length() == 0){
            	updatesVector.add(processAttribute("sdhClientId", "-1",false));
            }else{
            	updatesVector.add(processAttribute("sdhClientId", sdhClientId,false));
            }
           
            // SDH Connection Id
            String sdhConnectionId = connectionData.getSdhConnectionId();

            if(sdhConnectionId == null ){
            	updatesVector.add(processAttribute("sdhConnectionId", "-1", false));
            }else if(sdhConnectionId.length() == 0){
            	updatesVector.add(processAttribute("sdhConnectionId", "-1", false));
            }else{
            	updatesVector.add(processAttribute("sdhConnectionId", sdhConnectionId, false));
            }
            //Is Used In SDH
            
            Boolean isUsedInSdh = connectionData.getIsUsedInSdh();
            
            // The Boolean is passed as an object and processAttribute turns it into "true" or
            // "false"; a null becomes "false".
            if(isUsedInSdh != null ){
            	updatesVector.add(processAttribute("isUsedInSdh", isUsedInSdh , false));
            }else{
            	updatesVector.add(processAttribute("isUsedInSdh", Boolean.FALSE , false));
            } 
            //ODU Trail State
                        
            OmsTrailStateType_T oduTrailState = connectionData.getOduTrailState();
            
            // A missing ODU trail state is sent as the literal "TST_NA" rather than being left
            // out.
            if(oduTrailState== null){
            	updatesVector.add(processAttribute("oduTrailState","TST_NA",false));
            }else{ 
            	String oduTrailStateVal = oduTrailState.toString(); 
            	updatesVector.add(processAttribute("oduTrailState",oduTrailStateVal,false));
            }    
            
            //wavekey status
            String waveKeyStatus = connectionData.getWavekeyStatus();
            // From here on, optional string fields default to "NA" when null, so each of these
            // keys is always present in headerMap.
            if(waveKeyStatus != null ){
            	updatesVector.add(processAttribute("waveKeyStatus", waveKeyStatus , false));
            }else{
            	updatesVector.add(processAttribute("waveKeyStatus", "NA", false));
            } 
            
            // Wavekey Configuration
            String wavekeyConfiguration = connectionData.getWavekeyConfiguration();
            if(wavekeyConfiguration != null ){
            	updatesVector.add(processAttribute("wavekeyConfiguration", wavekeyConfiguration, false));
            }else{
            	updatesVector.add(processAttribute("wavekeyConfiguration", "NA", false));
            } 
            
            // AZ Wavekey1
            String azWavekey1 = connectionData.getAzWavekey1();
            if(azWavekey1 != null ){
            	updatesVector.add(processAttribute("azWavekey1", azWavekey1, false));
            }else{
            	updatesVector.add(processAttribute("azWavekey1", "NA", false));
            } 
            
            // AZ Wavekey2
            String azWavekey2 = connectionData.getAzWavekey2();
            if(azWavekey2 != null ){
            	updatesVector.add(processAttribute("azWavekey2", azWavekey2, false));
            }else{
            	updatesVector.add(processAttribute("azWavekey2", "NA", false));
            } 
            
            // ZA Wavekey1
            String zaWavekey1 = connectionData.getZaWavekey1();
            if(zaWavekey1 != null ){
            	updatesVector.add(processAttribute("zaWavekey1", zaWavekey1, false));
            }else{
            	updatesVector.add(processAttribute("zaWavekey1", "NA", false));
            } 
            
            // ZA Wavekey2
            String zaWavekey2 = connectionData.getZaWavekey2();
            if(zaWavekey2 != null ){
            	updatesVector.add(processAttribute("zaWavekey2", zaWavekey2, false));
            }else{
            	updatesVector.add(processAttribute("zaWavekey2", "NA", false));
            } 
            
            // Ingress Vlan Id
            String ingressVlanId = connectionData.getIngressVlanId();
            if(ingressVlanId != null ){
            	updatesVector.add(processAttribute("ingressVlanId", ingressVlanId, false));
            }else{
            	updatesVector.add(processAttribute("ingressVlanId", "NA", false));
            } 
            
            // Egress Vlan Id
            String egressVlanId = connectionData.getEgressVlanId();
            if(egressVlanId != null ){
            	updatesVector.add(processAttribute("egressVlanId", egressVlanId, false));
            }else{
            	updatesVector.add(processAttribute("egressVlanId", "NA", false));
            } 
            
            // Ingress SVlan Id
            String ingressSVlanId = connectionData.getIngressSVlanId();
            if(ingressSVlanId != null ){
            	updatesVector.add(processAttribute("ingressSVlanId", ingressSVlanId, false));
            }else{
            	updatesVector.add(processAttribute("ingressSVlanId", "NA", false));
            } 
            
            // Egress SVlan Id
            String egressSVlanId = connectionData.getEgressSVlanId();
            if(egressSVlanId != null ){
            	updatesVector.add(processAttribute("egressSVlanId", egressSVlanId, false));
            }else{
            	updatesVector.add(processAttribute("egressSVlanId", "NA", false));
            } 
            
            //commissioning status
            String commissioningStatus = connectionData.getCommissioningStatus();
            if(commissioningStatus != null ){
            	updatesVector.add(processAttribute("commissioningStatus", commissioningStatus , false));
            }else{
            	updatesVector.add(processAttribute("commissioningStatus", "NA", false));
            } 
            
            // Ycable Protection and OPSB Protection values 
            Boolean ycableProtection = connectionData.getYcableProtection();
            // A null for either protection flag is reported as false, never left out.
            if(ycableProtection != null ){
            	updatesVector.add(processAttribute("ycableProtection", ycableProtection , false));
            }else{
            	updatesVector.add(processAttribute("ycableProtection", Boolean.FALSE , false));
            }
             
            Boolean OPSBProtection = connectionData.getOpsbProtection();
            if(OPSBProtection != null ){
            	updatesVector.add(processAttribute("OPSBProtection", OPSBProtection, false));
            }else{
            	updatesVector.add(processAttribute("OPSBProtection", Boolean.FALSE , false));
            }             
  
            // passing the ethernet operational mode value
            String ethernetOperationalMode = connectionData.getEthernetOperationalMode();
            if(ethernetOperationalMode != null ){
            	updatesVector.add(processAttribute("ethernetOperationalMode", ethernetOperationalMode, false));
            }else{
            	updatesVector.add(processAttribute("ethernetOperationalMode", "NA" , false));
            } 
            
            // passing the WTOCM    
            String WTOCM = connectionData.getWTOCM();
            if(WTOCM != null ){
            	updatesVector.add(processAttribute("WTOCM", WTOCM, false));
            }else{
            	updatesVector.add(processAttribute("WTOCM", "NA" , false));
            } 
            // passing the Single Fiber Channel Plan
            String singleFiberChannelPlan;
	    		singleFiberChannelPlan = connectionData.getSingleFiberChannelPlan();
	    		// Unlike the neighbouring fields, this one has no placeholder, so the key is
	    		// absent when the value is null.
	    		if(singleFiberChannelPlan != null ){
	                	updatesVector.add(processAttribute("singleFiberChannelPlan", singleFiberChannelPlan, false));
	                }
	        
            //frequency at which the connection passes 
            String frequency = connectionData.getFrequency();
            if(frequency != null ){
                  updatesVector.add(processAttribute("frequency", frequency, false));
               }else{
                  updatesVector.add(processAttribute("frequency", "NA", false));
         } 
            
            //effective rate of the connection
            String effectiveRate = connectionData.getEffectiveRate();
            if(effectiveRate != null ){
                  updatesVector.add(processAttribute("effectiveRate", effectiveRate, false));
               }else{
                  updatesVector.add(processAttribute("effectiveRate", "NA", false));
         } 
            
            //passing orderStackId   
            String orderStackId = connectionData.getOrderStackId();
            if(orderStackId != null ){
            	updatesVector.add(processAttribute("orderStackId", orderStackId, false));
            }else{
            	updatesVector.add(processAttribute("orderStackId", "NA" , false));
            } 

            // Alarm severity, TCM status and service state are sent as the decimal form of their
            // numeric codes, not their enum names.
            updatesVector.add(processAttribute("alarmSeverity",Integer.toString(connectionData.getAlarmSeverity().getType()),false));
            updatesVector.add(processAttribute("tcmStatus", Integer.toString(connectionData.getTcmStatus()),false));
            updatesVector.add(processAttribute("serviceState", Integer.toString(connectionData.getServiceState().getType()),false));
            // Path info is sent only for controlled or mixed plane connections.
            if(connCategory == OmsConnectionCategory_T.CC_CONTROLLED_PLANE || connCategory == OmsConnectionCategory_T.CC_MIXED_PLANE){
            	updatesVector.add(processAttribute("layoutRouteInfo", connectionData.getControlPlanePathInfo(), "CM_DOMAIN", isOnnsEnabled()));
            }
            updatesVector.add(processAttribute("AssociateTag", (connectionData.hasTandemAssociationTag()?"yes":"no"), false));
            // Only a discrepancy value of exactly 1 reads as "tandem"; every other value reads as
            // "regular".
            String isInConsistent = (connectionData.getDiscrepancy() == 1)?"tandem":"regular";
            updatesVector.add(processAttribute("isInConsistent", isInConsistent, false));
            String connType = "NA";
            // Type codes map 1 to "regular", 2 to "tandem" and 3 to "lopc"; any other code leaves
            // "NA".
            int connTypeConverter = connectionData.getConnectionType().getType();
            if(connTypeConverter == 1)
                connType = "regular";
            else if(connTypeConverter == 2)
                connType = "tandem";
            else if (connTypeConverter == 3)
				connType = "lopc";
            updatesVector.add(processAttribute("connectionType", connType, false));
            
            String customerName = connectionData.getCustomerName();
            updatesVector.add(processAttribute("customerName", customerName, false));
            OmsCreatedBy_T createdBy = connectionData.getCreatedBy();
            // A null creator is sent as an empty string; otherwise the enum's string form is sent.
            if(createdBy != null){
            	String createdByStr = createdBy.toString();
            	updatesVector.add(processAttribute("createdBy", createdByStr, false));
            }else{
            	updatesVector.add(processAttribute("createdBy", "", false));
            }
            if(connectionData.getConnectionNameFormat()!=null){
            	String connFormat = connectionData.getConnectionNameFormat().toString();
            	updatesVector.add(processAttribute("connectionNameFormat", connFormat));
            }
            
            String controlPlaneType = connectionData.getControlPlaneType();
            // The null check comes first so equals is never called on null; only the exact text
            // "ENNI" produces the key.
            if ((null != controlPlaneType) && (controlPlaneType.equals("ENNI"))) {
            	updatesVector.add(processAttribute("ControlledPlaneConnectionType", controlPlaneType, true));
            }
            
            String callIDStr = connectionData.getCallID();
            // Both null and empty call IDs leave the key out.
            if ((null != callIDStr) && (callIDStr.length() != 0)) {
            	updatesVector.add(processAttribute("callID", connectionData.getCallID(), true));
            }
        
            updatesVector.add(processAttribute("needsFiberCutMgmt", Boolean.toString(requiresFiberCutMgmt(connectionData)), false ));
            
            // AU3_TU3conversion parameters are emitted here for every order type, including
            // pre-plan; processPmParams skips that prefix so they are not added twice.
            PmParams[] pmParams = connectionData.getPmParams();
            for(int i=0;i<pmParams.length;i++){
                String name = pmParams[i].getName();
                String value = pmParams[i].getValue();
                if(name.startsWith("AU3_TU3conversion")){
                	updatesVector.add(processAttribute(name,value));
                }
            }
            // All other PM parameters are emitted only when the order is not a pre-plan order.
            if(connectionOrderData.getOrderType() != OmsOrderType_T.OT_PRE_PLAN){
                processPmParams(connectionData);
            }
            
            
            // Each layoutdata is associated with vcg's vcg name
            if (connectionData.getVcgName() != null)
            	updatesVector.add(processAttribute("vcgName", connectionData.getVcgName(), connectionData.getVcgName().length() > 0));
            
            // "-1" marks a connection without an NPR topological link id, so the key is always
            // present.
            if(connectionData.hasNprTlId()){
            	updatesVector.add(processAttribute("NPRTopologicalLinkID", connectionData.getNprTlId(), false));
            }else{
            	updatesVector.add(processAttribute("NPRTopologicalLinkID", "-1", false));
            }
            
            // Passing locked capacity value on to GUI
            if(connectionData.hasLockedCapacity())
            	updatesVector.add(processAttribute("lockedCapacity", connectionData.getLockedCapacity()));
            
            updatesVector.add(processAttribute("isPermanent", connectionData.getPermanent(), false));
            updatesVector.add(processAttribute("indirectSncName", connectionData.getIndirectSncName(), false));
            updatesVector.add(processAttribute("clientTechnology", connectionData.getClientTechnology(), false));
            updatesVector.add(processAttribute("serverTechnology", connectionData.getServerTechnology(), false));
            
            // A null port alarm-profile status is sent as the NA constant.
            OmsAsapStatusForAllPorts_T asapStatusForAllPorts = connectionData.getAsapStatusForAllPorts();
            if(null != asapStatusForAllPorts)
            	updatesVector.add(processAttribute("isAlarmProfileEnabledForPorts", asapStatusForAllPorts, false));
			else
            {
				updatesVector.add(processAttribute("isAlarmProfileEnabledForPorts", OmsAsapStatusForAllPorts_T.NA, false));
            }
        }

		/**
		 * Prefixes a non-empty direction with a dash, so "AZ" becomes "-AZ"; null and empty
		 * strings come back unchanged.
		 */
		private String getConnDirectionStr(String connDir) {
			if( connDir == null || connDir.length()==0)
				return connDir;
			else
				return "-"+connDir;
		}
		/**
		 * Running worst state of the open-Y common segments met during the link walk. Only
		 * setServiceStateForCommonSegments changes it, and only toward a worse state, so it keeps
		 * whatever worst value an earlier walk on this instance left in it.
		 */
		int _servStateForCommonSegments=OK;
		/**
		 * All four exclusion checks must pass for a service state to be computed; the first one
		 * that fails returns false.
		 */
		private boolean isServiceStateApplicable(ConnectionData connectionData){
			String connectionIdString="";			
			if(isServiceStateTracingEnabled())
				connectionIdString="(connName="+connectionData.getConnectionName()+")";
			
			// Fragmented layouts are not evaluated
			if (getLayoutDataHelper().isFragmented()) {				
				return false;
			}
			// Only connections in state 9 are evaluated
			if (connectionData.getConnectionState().getType()!=9) {				
				return false;
			}
			// Connection Category is MANAGED_PLANE or NA
			if (connectionData.getCategory() !=  OmsConnectionCategory_T.CC_MANAGED_PLANE && 
					connectionData.getCategory() != OmsConnectionCategory_T.CC_NA) {
				return false;
			}
			// Double add/drop connections are not evaluated
			if (connectionData.getConnectionShape() ==  OmsConnectionShape_T.CS_DOUBLE_ADD_DROP) {				
				return false;
			}			
			return true;
		}
        /**
         * Returns null when the feature is off, which suppresses the attribute, and SERVSTATE_NA
         * when the connection is not eligible. Otherwise the state comes from the top-level link
         * list. A layout with no links at all is reported as failed.
         */
        private String getServiceState(ConnectionData connectionData) {
        	// Check if Service State feature is enabled
        	if(!isServiceStateEnabled())
        		return null;
        	
        	// Check if Service State can be calculated or not
        	if (!isServiceStateApplicable(connectionData))
        	{
        		return SERVSTATE_NA;
        	}
        	
            // Retrieve the NCC layer data list
            Link[] nccList = layoutData.getLink();
            if(null != nccList && nccList.length > 0)
            {
            	// The top-level links are walked with a null parent, which marks them as NCCs. The
            	// walk also updates the common-segment state, so reading it on the next line sees
            	// this walk's results. For example, NCCs that come out OK next to a failed open-Y
            	// segment give FAILED.
            	int servStateForNccs = getServiceStateForLinks(nccList, null);
            	int linkState = getMostSevereServiceState( servStateForNccs, getServiceStateForCommonSegments());
            	if(linkState == OK)
            	{
                    return SERVSTATE_WORKING; 
            	} else
            	if(linkState == FAILED)
            	{
                    return SERVSTATE_FAILED;
            	} else
                {
                    return SERVSTATE_DEGRADED;
            	}
            }
            return SERVSTATE_FAILED;
        }
        /**
         * A link with children is composite: for an NCC its own ports are checked first, and an
         * alarm there returns FAILED without visiting the children; otherwise the result is the
         * aggregate of the children, with this link passed as their parent. A link without
         * children is a leaf, and its state comes only from its ports, as OK or FAILED.
         */
        private int getServiceStateForLink(Link link) {
			int rtnValue = FAILED;
			if(link.getLinkCount() > 0)
			{
				// Check the ports on both sides for NCC
				if (link.getLinkType().equals(OmsLinkType_T.NCC))
				
				{
					if(getServiceStateForPorts(link) == FAILED)
					{
						return FAILED;
					}
				}
				rtnValue = getServiceStateForLinks(link.getLink(), link);

			} else if (getServiceStateForPorts(link) == OK)
			{
				return OK;
			} else
			{
				return FAILED;
			}
			return rtnValue;
		}
        /**
         * Aggregates the children's states by counting them. Examples: three OK children give OK;
         * all failed give FAILED; all degraded give DEGRADED; no failed child but at least one not
         * OK gives DEGRADED. An empty array gives OK, because numOK equals numChildren when both
         * are zero.
         */
        private int getServiceStateForLinks(Link[] links,Link parentLink)
        {
        	int numChildren = links.length;
			if(numChildren < 0)
				// we should never get here..
				return FAILED;	
			
			boolean allLinksAreNccs = false;
			if(parentLink == null)
        		allLinksAreNccs = true;

			int numFailed = 0, numDegraded = 0, numOK = 0;
			for(int i = 0; i < numChildren; i++)
			{
				Link childLink = links[i];
				int childState = getServiceStateForLink(childLink);
				if(childState == FAILED)
				{
					numFailed++;
				} else if(childState == DEGRADED)
				{
					numDegraded++;
				} else
				{
					numOK++;
				}
				// Common segments are recorded at every depth of the recursion, not only at the
				// top level.
				if(isCommonSegment(childLink))
					setServiceStateForCommonSegments(childState);
			}
			// numOK==numChildren is True if no problems were found
			if(numOK == numChildren)
			{
				return OK;
			}
			
			// These defaults apply at the top level, where there is no parent link.
			OmsLinkType_T parentLinkType =OmsLinkType_T.SNCC;
			long         parentSrcPortId = 0L;
			long         parentSnkPortId = 0L;
			if(!allLinksAreNccs){
				parentLinkType  = parentLink.getLinkType();
				parentSrcPortId = parentLink.getSrc();
				parentSnkPortId = parentLink.getSink();
			}
			
			// The remaining cases are mixes that contain at least one failed child. At the top
			// level such a mix is FAILED only for CS_DOUBLE_SIMPLE and DEGRADED otherwise. Below
			// the top level it is DEGRADED under an RS or ONNRS parent and FAILED under any other
			// parent.
			if(numFailed == numChildren)
			{
				// we have completely failed. Return FAILED
				return FAILED;
			} else if(numDegraded == numChildren)
			{
				// we are degraded
				return DEGRADED;
			} else if(numFailed == 0) 
			{
				// nothing has technically failed but we are not 'up' so return DEGRADED
				return DEGRADED;
			} else if(allLinksAreNccs)
			{
				// top most node. Return FAILED or DEGRADED as appropriate.
				if(_connectionShape.equals(OmsConnectionShape_T.CS_DOUBLE_SIMPLE)) {
					return FAILED;
				} else
				{
					return DEGRADED;
				}
			}
			// a mix of failed and working children under an RS parent counts as DEGRADED
			if(parentLinkType.equals(OmsLinkType_T.RS)||parentLinkType.equals(OmsLinkType_T.ONNRS)){
        		return DEGRADED;
        	}
			return FAILED;
        }
        
        /**
         * Only one port is judged: the source port when it resolves, and the sink port only when
         * the source does not. When neither id resolves to a port, the result is OK.
         */
        private int getServiceStateForPorts(Link link)
		{
			Tp srcPort = getLayoutDataHelper().getPortById(link.getSrc());
			Tp snkPort = getLayoutDataHelper().getPortById(link.getSink());					
			int rtnValue = OK;
			boolean srcPortAlarms = false;
			boolean snkPortAlarms = false;


			// Check the src port for alarms, or the snk port if there is no src port
			if(srcPort != null)//either srcPort or sinkPort can be null for SNCC
			{
				if (hasAlarm(srcPort))
				{
					srcPortAlarms = true;
				}
			} else
				if(snkPort != null)
				{
					if (hasAlarm(snkPort))
					{
						snkPortAlarms = true;
					}
				}
			// Check if there are alarms then return FAILED, else OK
			if( srcPortAlarms || snkPortAlarms )
				rtnValue =  FAILED ;
			return rtnValue;
		}
        /**
         * Only the CLT_OPEN_Y common link type counts as a common segment.
         */
        private boolean isCommonSegment(Link link)
		{
			boolean rtnVal = false;
			if (link.getCommonLinkType().equals(OmsCommonLinkType_T.CLT_OPEN_Y))
			{
				rtnVal =  true;
			}
			return  rtnVal;
		}
        /**
         * Folds a new state into the running common-segment state; for example, OK then DEGRADED
         * then OK leaves DEGRADED.
         */
        private void setServiceStateForCommonSegments(int newServiceState)
		{
			int currentServiceState = _servStateForCommonSegments;
			_servStateForCommonSegments = getMostSevereServiceState(currentServiceState,newServiceState);
		}
        private int getServiceStateForCommonSegments()
		{
			return _servStateForCommonSegments;
		}
        /**
         * Picks the worse of two states, with FAILED ahead of DEGRADED ahead of OK; any code
         * outside these three is treated as OK.
         */
        private int getMostSevereServiceState(int state1,int state2)
		{
			if(state1==FAILED || state2==FAILED)
			{
				return FAILED;
			}else if(state1==DEGRADED || state2==DEGRADED)
			{
				return DEGRADED;
			}else{
				return OK;
			}
		}
        
       
        private boolean isServiceStateTracingEnabled(){
        	return log.isTraceEnabled();
        }
        
        /**
         * A port counts as alarm-free only when both its own severity and the parent severity
         * found by getHighestParentAlarmSeverity are cleared or none.
         */
        private boolean hasAlarm(Tp port) {
        	boolean rtnValue = true;
			
			// Check the current alarm severity on that port
			if(checkAlarmSeverity(port.getAlarmSeverity()) == OK && 
				checkAlarmSeverity(getHighestParentAlarmSeverity(port)) == OK)
			{
				rtnValue= false;
			}
			return rtnValue;
		}
        
        /**
         * Scans the parent alarms in order and returns the first one whose severity is neither
         * cleared nor none; it does not compare severities with one another. Returns AS_NONE when
         * there are no parent alarms or all of them are clear.
         */
        private OmsAlarmSeverity_T getHighestParentAlarmSeverity(Tp port) {
        	OmsAlarmSeverity_T highestAlarmSeverity = OmsAlarmSeverity_T.AS_NONE;
			
			int numParentAlarms = port.getParentAlarmsCount();
			for(int cnt=0; cnt < numParentAlarms; cnt++)
			{
				ParentAlarms curAlarm = port.getParentAlarms(cnt);
				OmsAlarmSeverity_T curAlarmSeverity = curAlarm.getSeverity();
				if(checkAlarmSeverity(curAlarmSeverity ) != OK )
				{
					highestAlarmSeverity = curAlarmSeverity ;
					break;
				}
			}
			return highestAlarmSeverity;
		}
        
        /**
         * Cleared and none map to OK; any other severity maps to FAILED. The equals call requires
         * a non-null severity.
         */
        private int checkAlarmSeverity(OmsAlarmSeverity_T alarmSeverity){
        	int rtnValue = FAILED;
        	if (alarmSeverity.equals(OmsAlarmSeverity_T.AS_ALARM_SEVERITY_CLEARED)) {
                rtnValue = OK;
            } else if (alarmSeverity.equals(OmsAlarmSeverity_T.AS_NONE)) {
                rtnValue = OK;//we assume OK instead of null
            }        	
        	return rtnValue;
        }
        
        

        
        /**
         * Reorders the PM parameters in place in the array returned by getPmParams, then emits
         * them with some values rewritten and some names skipped.
         */
        private void processPmParams(ConnectionData connectionData)
        {
        	
        	PmParams[] pmParams = connectionData.getPmParams();
    		// Counts the names that start with pm15 and with pm24; the interleaving below runs
    		// only when each count is exactly 3.
    		int flag_pm15=0;
    		int flag_pm24=0;
    		for (int w =0; w<pmParams.length; w++){
    			if(pmParams[w].getName().startsWith("pm15")){
    				flag_pm15++;
    			}
    			if(pmParams[w].getName().startsWith("pm24")){
    				flag_pm24++;
    			}
    		}
    		
    		// interleave the pm15 and pm24 parameters
    		if((flag_pm15 ==3) && (flag_pm24 ==3)){
    			int flag=0;
    			java.util.Vector vec1=new java.util.Vector();
    			java.util.Vector vec2=new java.util.Vector();
    			for(int j=0;j<pmParams.length; j++){
    				vec1.add(pmParams[j]);
    			}
    			
    			int m=vec1.size(); 
    			// After every move the scan restarts at index 0. The flag alternates between
    			// wanting a pm15 entry and wanting a pm24 entry, and non-PM entries are moved
    			// whenever the scan reaches them. For example, pm15A, pm15B, pm15C, pm24A, pm24B,
    			// pm24C, X becomes pm15A, pm24A, pm15B, pm24B, pm15C, pm24C, X.
    			for(int k=0;k<m;){
       			 	if(((PmParams)vec1.get(k)).getName().startsWith("pm15") && (flag==0)){
    				vec2.add(vec1.get(k));
    				flag=1;
    				vec1.remove(k);
    				k=0;
    				m=m-1;
    				continue;
    			}
    			if(((PmParams)vec1.get(k)).getName().startsWith("pm24") && (flag==1)){
    				vec2.add(vec1.get(k));
    				flag=0;
    				vec1.remove(k);
    				k=0;
    				m=m-1;
    				continue;
    			}
    			// The empty branch leaves an unwanted pm15 or pm24 entry in place so the scan can
    			// step past it and look for the entry the flag asks for.
    			if (((PmParams)vec1.get(k)).getName().startsWith("pm24") || ((PmParams)vec1.get(k)).getName().startsWith("pm15")){
    			}
    			else{
    				vec2.add(vec1.get(k));
    				vec1.remove(k);
    				k=0;
    				m=m-1;
    				continue;
    			}
    			k++;
    		}
    			
    			// With three of each prefix, every entry is moved to vec2, so writing vec2 back
    			// fills the whole array.
    			for(int l=0;l< vec2.size(); l++)
    				pmParams[l]=(PmParams)vec2.get(l);
    		}
    		
    		// Second pass: counts the names starting with pmBiDir and the names containing Alarm
    		// anywhere; it runs only with exactly three pmBiDir entries and at least three Alarm
    		// entries.
    		int flag_pmBiDir=0;
    		int flag_Alarm=0;
    		for (int _w =0; _w<pmParams.length; _w++){
    			if(pmParams[_w].getName().startsWith("pmBiDir")){
    				flag_pmBiDir++;
    			}
    			if(pmParams[_w].getName().indexOf("Alarm")>=0){
    				flag_Alarm++;
    			}
    		}
    		
    		// interleave the pmBiDir and Alarm parameters
    		if((flag_pmBiDir ==3) && (flag_Alarm >=3)){
    			int _flag=0;
    			java.util.Vector _vec1=new java.util.Vector();
    			java.util.Vector _vec2=new java.util.Vector();
    			for(int _j=0;_j<pmParams.length; _j++){
    				_vec1.add(pmParams[_j]);
    			}
    			
    			int _m=_vec1.size();
    			// Uses the same restart-at-zero scheme as the first pass, pairing each pmBiDir
    			// entry with the next Alarm entry.
    			for(int _k=0;_k<_m;){
   			 		if(((PmParams)_vec1.get(_k)).getName().startsWith("pmBiDir") && 
   			 				(_flag==0)){
   			 			_vec2.add(_vec1.get(_k));
   			 			_flag=1;
   			 			_vec1.remove(_k);
   			 			_k=0;
   			 			_m=_m-1;
   			 			continue;
   			 		}
    			
    			if(((PmParams)_vec1.get(_k)).getName().indexOf("Alarm")>=0 && 
    							(_flag==1)){
    				_vec2.add(_vec1.get(_k));
    				_flag=0;
    				_vec1.remove(_k);
    				_k=0;
    				_m=_m-1;
    				continue;
    			}
    			
    			if (((PmParams)_vec1.get(_k)).getName().startsWith("pmBiDir") || 
    					((PmParams)_vec1.get(_k)).getName().indexOf("Alarm")>=0){
    			}
    			else{
    				_vec2.add(_vec1.get(_k));
    				_vec1.remove(_k);
    				_k=0;
    				_m=_m-1;
    				continue;
    			}
    			_k++;
    		}
   		
    			// Alarm entries left over after the three pairs are appended in their remaining
    			// order, so the rewritten array keeps its original length.
    			for(int _q=0;_q<_vec1.size(); _q++)
    				_vec2.add(_vec1.get(_q));
    			
    			for(int _l=0;_l< _vec2.size(); _l++)
    				pmParams[_l]=(PmParams)_vec2.get(_l);
    		} 
    		
    		if ( null == pmParams) return;
    		boolean hide24HrBiParams = isBestEffortPMEnabled();
    		
    		for( int i = 0; i < pmParams.length; i++ ) {
                String name = pmParams[i].getName();
                String value = pmParams[i].getValue();
                if (isEpmLicensed() && 
                		(null != name) && 
                		(name.startsWith("pm15Minute")|| name.startsWith("pm24Hour"))) continue;
                // AU3_TU3conversion entries were already emitted in processConnectionData, and
                // OldConnectionState entries are not shown.
                if (null != name && (name.startsWith("OldConnectionState") 
                		|| name.startsWith("AU3_TU3conversion")))
                	continue;
                if (null != name && null != value) {
                    // Interval values get a prefix: pm24HourInterval "5" becomes "pm24HInt5", and
                    // pmBiDir24HourInterval gets "pmBiDir24HInt" in the same way. The 15-minute
                    // interval goes through format15MinPMValue instead.
                    if(name.equals("pm24HourInterval")){
                        value = "pm24HInt" + value;
                    }
                    else if(name.equals("pm15MinuteInterval")){
                        value = format15MinPMValue(value);
                   }else if(name.equals("pmBiDir24HourInterval")){
                    	value = "pmBiDir24HInt" + value;
                    }
                }
                // RearrangeType codes are turned into text: "1" gives "Hard", "2" gives "Soft",
                // and any other value gives "Unknown".
                if (null != name && null != value && name.equalsIgnoreCase("RearrangeType")) {
                	if (value.equals("1")) {
                		value = "Hard";
                	}else if (value.equals("2")) {
						value = "Soft";
					}else {
						value = "Unknown";
					}
                }
                
                boolean showASAPFields = false;
                if ( (null != name) &&
                		(name.equalsIgnoreCase("AlarmProfileName") || name.equalsIgnoreCase("isAlarmProfileEnabled")) &&
                		isASAPEnabled())
                	showASAPFields = true;
                
                
                if (null != name && null != value && 
                		!name.equals("updateAssuranceParameters") &&
                		!name.equalsIgnoreCase("RearrangeType") &&
                		!name.equalsIgnoreCase("provisionedCapacity") &&
                		!name.equalsIgnoreCase("lockedCapacity") &&
                		!name.equalsIgnoreCase("isAlarmProfileModified") &&
                		!name.equalsIgnoreCase("isAlarmReportingModified") &&
                		!name.equalsIgnoreCase("AlarmProfileName") &&
                		!name.equalsIgnoreCase("isAlarmProfileEnabled") &&
                		!name.startsWith("pmBiDir24"))
                	updatesVector.add(processAttribute(name, value));
                
                if ((null != name) && (null !=value))
                	updatesVector.add(processAttribute(name,value));

                if (null != name && null != value && name.startsWith("pmBiDir24") && !hide24HrBiParams){
                	updatesVector.add(processAttribute(name,value));
                }
            }
        }
        
        /**
         * Formats the string value of 15MinPM as hours:mins
         */
        private String format15MinPMValue(String value){
            //if value is "NONE", don't format just pass it ..
            if(value.equals("NONE")){
                return value;
            }else{
            	//If (0) we have to show pm15MInt0
            	if (value.equals("0")) {
            		// Zero gets a prefix instead of a time, giving "pm15MInt0" rather than
            		// "00:00".
            		return "pm15MInt" + value;
            	}
                int intValue = 0;
                try{
                    // Any text that does not parse as an integer is reported as "NONE".
                    intValue = Integer.parseInt(value);
                } 
                catch(NumberFormatException ex){
                    //value is not a number
                    return "NONE";
                }
                NumberFormat nf = NumberFormat.getIntegerInstance();
                nf.setMinimumIntegerDigits(2);
                // intValue/60 is already integer division, so floor has no further effect on
                // positive values; the minutes are whatever remains after the whole hours.
                int hours= (int) Math.floor(intValue/60);
                int mins = intValue - (hours*60);
                return nf.format(hours)+":"+ nf.format(mins);
            }
        }

        private String getPathTraceId(String format, long tpId,String pti)
		{
			WdmSonetLayoutDataHelper lhelper = new WdmSonetLayoutDataHelper(layoutData);
			String nodeModel = "";
			
			ManagedElement parentNode = lhelper.getParentNode(tpId);
			if (null != parentNode)
				nodeModel = parentNode.getMeModel();
			
			return "";
		}
        
        
      private boolean isEpmLicensed(){
          
          
          String EPMLicense = null;
          boolean rtnVal;
          
          if (EPMLicense != null && EPMLicense.length() > 0)
              rtnVal = true;
          else 
              rtnVal = false;
          
          return rtnVal;
      }
      
      private boolean isAlarmTriggeredPreplanRestoration() {
			
    	  String isAlarmTriggeredPreplanRestoration = null;
			try {
				isAlarmTriggeredPreplanRestoration = "OFF";
			} catch (Exception e) {
				isAlarmTriggeredPreplanRestoration = null;
			}		
			
			boolean rtnVal;
			if(null != isAlarmTriggeredPreplanRestoration && isAlarmTriggeredPreplanRestoration.equalsIgnoreCase("ON"))
				rtnVal = true;
			else
				rtnVal = false;
			
			return rtnVal;
		}
		
		private boolean isConnSchedulingEnabled() {
			String isConnSchedulingEnabled = null;			
			
			boolean rtnVal;
			if(null != isConnSchedulingEnabled && isConnSchedulingEnabled.equalsIgnoreCase("ONE_TIME_SCHEDULING"))
				rtnVal = true;
			else
				rtnVal = false;
						
			return rtnVal;
		}
		private boolean isOrderVersioningEnabled() {
			String isEnabled = null;

			boolean rtnVal;
			if(null != isEnabled && isEnabled.equalsIgnoreCase("ON"))
				rtnVal = true;
			else
				rtnVal = false;
			
			return rtnVal;
		}
		private boolean isASAPEnabled() {
			String ASAPProv = null;
			try {
				ASAPProv = "DISABLED";
			} catch (Exception e) {
				ASAPProv = null;
			}

			boolean rtnVal;
			if (null != ASAPProv && ASAPProv.equalsIgnoreCase("ENABLED"))
				rtnVal = true;
			else
				rtnVal = false;

			return rtnVal;
		}
		
		private boolean isBestEffortPMEnabled() {
			
			String pmBestEffort = null;
 			try {
			 pmBestEffort = "DISABLED";
			} catch (Exception e) {
				pmBestEffort = null;
			}		
			
			boolean rtnVal;
			if(null != pmBestEffort && pmBestEffort.equalsIgnoreCase("ENABLED"))
				rtnVal = true;
			else
				rtnVal = false;
			
			return rtnVal;
		}
		private boolean isServiceStateEnabled(){
			
			String ServiceStateParam = null;			
 			try {
				ServiceStateParam = "NO";
			} catch (Exception e) {
				ServiceStateParam = null;
			}		
			
			if(null != ServiceStateParam && ServiceStateParam.equalsIgnoreCase("YES")){
					return true;
			}
			return false;			
		}

	/**
	 * Shared by processGroupHeader and processConnectionData. The layer rate is sent both raw and
	 * translated through getInternalRate, and the service type is sent as its decimal string under
	 * two keys.
	 */
	private void processRatesAndProtectionType(ConnectionData connectionData) {
		updatesVector.add(processAttribute("intRate", connectionData.getLayerRate(), false));
		updatesVector.add(processAttribute("internalRate", getInternalRate(connectionData.getLayerRate()), false));
		updatesVector.add(processAttribute("glConnRate", getInternalRate(connectionData.getLayerRate()), "RA_NAMES",true));
		if(connectionData.hasVcgServerLayerRate()){
				updatesVector.add(processAttribute("glVcgServerConnRate", getInternalRate(connectionData.getVcgServerLayerRate()), "RA_NAMES",true));
		}
		updatesVector.add(processAttribute("glServiceType", getServiceType(connectionData.getServiceType()), "RA_NAMES",true));
         updatesVector.add(processAttribute("intServiceType", getServiceType(connectionData.getServiceType()), false));
	updatesVector.add(processAttribute("protectionType", connectionData.getProtection().toString() ));
	updatesVector.add(processAttribute("displayProtectionType", connectionData.getDisplayProtection().toString() ));
	updatesVector.add(processAttribute("glProtClass",getProtectionClass(connectionData),false));
        updatesVector.add(processAttribute("glProtRole",getProtectionRole(connectionData),false));
	}
       
       
    /**
     * The rate counts as available when getInternalRate returns without throwing. An exception is
     * logged and gives false. The cast keeps only the low 32 bits of the long.
     */
    private boolean isOpticalRouteAvailable( long layerRate )
    {
        boolean rtnVal = false;
        try
        { 
            getInternalRate((int)layerRate );
            
            rtnVal =true;
        } catch(Exception ex){
            log.error("GLHeaderDataRequestor: isOpticalRouteAvailable: caught exception getting isOpticalRouteAvailable translated",ex);
        }
        return rtnVal; 
    }

    private boolean requiresFiberCutMgmt( ConnectionData connectionData ){
       
		boolean rtnVal = false;

		try {
			getInternalRate((int) connectionData.getLayerRate());
			ManagedElement neA = _layoutDataHelper.getFirstNode();
			ManagedElement neZ = _layoutDataHelper.getLastNode();
			String neAModel = "";
			String neZModel = "";
			String neAVersion = "";
			String neZVersion = "";
			if(null != neA && null != neZ){
                		neAModel = neA.getMeModel();
                		neZModel = neZ.getMeModel();
                		neAVersion = neA.getMeVersion();
                		neZVersion = neZ.getMeVersion();
			}
		} catch (Exception ex) {
			log.error("GLHeaderDataRequestor: isOpticalRouteAvailable: caught exception getting isOpticalRouteAvailable translated", ex);
			rtnVal = false;
		}
		return rtnVal;

    }

    /**
     * Converts the numeric service type to its decimal text; for example, 42 becomes "42".
     */
    private String getServiceType(long serviceType)
   {
        String serviceTypeString;
        serviceTypeString = Long.toString(serviceType);
        return serviceTypeString;
    }

    /**
     * Requires non-null group order and connection group data, since their getters are chained
     * without checks.
     */
    private void processGroupData(HeaderData headerData)
    {
        GroupOrderData groupOrderData = headerData.getGroupOrderData();
        ConnectionGroupData connectionGroupData = groupOrderData.getConnectionGroupData();
        OmsGroupType_T groupType = connectionGroupData.getGroupType();
		// Capacity and LCAS mode attributes are added only for VCG layouts.
		if(isVCG())
		{
			updatesVector.add(processAttribute("maxCapacity", connectionGroupData.getMaximumCapacity()));
			updatesVector.add(processAttribute("provCapacity", connectionGroupData.getProvisionedCapacity()));
			updatesVector.add(processAttribute("layoutALCASmode", connectionGroupData.getALCASMode()));
			updatesVector.add(processAttribute("layoutZLCASmode", connectionGroupData.getZLCASMode()));		
		}
        // For 1:1 and 1+1 groups, groupType is first emitted as the enum object; the string put a
        // few lines below replaces that value in headerMap under the same key.
        if(groupType == OmsGroupType_T.OMGT_1BY1 || groupType == OmsGroupType_T.OMGT_1PLUS1)
        {
            updatesVector.add(processAttribute("groupId", connectionGroupData.getObjectId(), false));
            updatesVector.add(processAttribute("glProtAss", connectionGroupData.getGroupName()));
            // flag that the group display is a protection
            updatesVector.add(processAttribute("groupType",groupType,false));
        }
		String grpType = groupType.toString();
		// An empty string form is replaced by "OMGT_NA" so that the key never holds an empty
		// value.
		if(grpType==null || grpType.length()==0)
			grpType="OMGT_NA";
		updatesVector.add(processAttribute("groupType", grpType));
		// The group name is sent under a different key for each of these group types; other types
		// do not send it.
		if(groupType==OmsGroupType_T.OMGT_MIXEDPLANE)
			updatesVector.add(processAttribute("connAggrName", connectionGroupData.getGroupName()));
		if(groupType==OmsGroupType_T.OMGT_BROADCAST)
			updatesVector.add(processAttribute("BroadcastGrp", connectionGroupData.getGroupName()));
		if(groupType==OmsGroupType_T.OMGT_GTYPE_VCNBUNDLE)
			updatesVector.add(processAttribute("serverBundleName", connectionGroupData.getGroupName()));			
		
		long grpOrderId = connectionGroupData.getObjectId();
		// Only a positive object id counts as a group order; zero and negative ids give "NO".
		if(grpOrderId>0)
			updatesVector.add(processAttribute("GroupOrder", "YES", false));
		else
			updatesVector.add(processAttribute("GroupOrder", "NO", false));


    }

    /**
     * Returns the connection's stale reason as its enum string.
     */
    private String processRouteData(ConnectionData connectionData){
        return connectionData.getStaleReason().toString();
    }

    private void processCrossConnectHeader(SncHeaderData sncHeaderData)
    {
        // Because the translated rate is checked for null first, no glXcRate key is added when the
        // translation yields null. The translation is run again on the next line to build the
        // value.
        String rate = getInternalRate(sncHeaderData.getSncRate());
        // prevent a null rate being sent on the updates vector
        if(rate!=null){
        	 updatesVector.add(processAttribute("glXcRate", getInternalRate(sncHeaderData.getSncRate()), "RA_NAMES", true));	
        }
       

        updatesVector.add(processAttribute("glXcShape", sncHeaderData.getSncShape().toString()+sncHeaderData.getSncDirectionality().toString()));
        
        updatesVector.add(processAttribute("glConnName", sncHeaderData.getInUseConnName(), null, true));
        updatesVector.add(processAttribute("glConnAlias", sncHeaderData.getInUseConnAlias(), isConnectionAlias()));

		// Visibility follows whether the string is non-empty; the length() calls expect these
		// header strings to be non-null.
		updatesVector.add(processAttribute("glCircuitId", sncHeaderData.getCircuitIdentifier(), (sncHeaderData.getCircuitIdentifier()).length() > 0));
              
        updatesVector.add(processAttribute("orderNumber", sncHeaderData.getInUseOrderNumber(), (sncHeaderData.getInUseOrderNumber()).length() > 0));
        updatesVector.add(processAttribute("glConnClass", sncHeaderData.getConnectionClass(), (sncHeaderData.getConnectionClass()).length() > 0));

    }
    
    /**
     * Shorthand that uses the CM_DOMAIN domain with visibility set to true.
     */
    private NameAndValueString_T processAttribute(String attributeName, Object attributeValue)
    {
    	return processAttribute(attributeName, attributeValue, "CM_DOMAIN",true);
    }

    /**
     * Shorthand that uses a null domain with the given visibility.
     */
    private NameAndValueString_T processAttribute(String attributeName, Object attributeValue, boolean visible)
    {
    	return processAttribute(attributeName, attributeValue, null,visible);
    }

    
    /**
     * Converts the value with toString, so a null value throws NullPointerException. Each call
     * also rewrites glType in headerMap from the current header type before storing the attribute
     * itself.
     */
    private NameAndValueString_T processAttribute(String attributeName, Object attributeValue,String domain,boolean visible)
    {
        NameAndValueString_T nameValue = new NameAndValueString_T(attributeName, attributeValue.toString());
        headerMap.put("glType", layoutData.getHeaderData().getHeaderType().toString());
        headerMap.put(attributeName, attributeValue.toString());
        return nameValue;
    }

    /**
     * Always answers false, so no dynamic polling is requested.
     */
    public boolean pollForDynamicUpdates()
    {
        return false;
    }

	public static void main(String[] args)
	{
	}
	
        /**
         * Builds a new helper from the current layoutData on each call instead of using
         * _layoutDataHelper.
         */
        private Boolean canReloadFromNE() {
            WdmSonetLayoutDataHelper lhelper = new WdmSonetLayoutDataHelper(layoutData);
            return lhelper.canReloadFromNE();
        }
		
        /**
         * Returns -1 whenever the first argument has role PR_SERVICE and 1 otherwise; the second
         * argument's role is never compared. Sorting therefore puts a service connection ahead of
         * the others.
         */
        class ConnectionComparator implements Comparator
        {
            //orders the service connection first
            public int compare(Object o1, Object o2){
            	ConnectionOrderData connOrder1 = (ConnectionOrderData)o1;			
            	ConnectionData con1 = connOrder1.getConnectionData();
            	((ConnectionOrderData)o2).getConnectionData();
            	if (con1.getProtectionRole() == OmsProtectionRole_T.PR_SERVICE) {
    				return -1;
    			}
    			return 1;
            }
        }
}
