package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AssuranceConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.OpsaProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BulkPMRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnRoutingConstraints;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OtnConnectionTransformerToProvisionable 
{ 
	private void validate_lBandFrequency(OtnConnectionRequest req)
	{
		String lBandFrequency = req.getlBandFreq();
		String name = "lBandFreq";
		// A truthy lBandFreq, meaning "true" or "yes" in any case, is rejected here as missing
		// data.
		if (lBandFrequency != null && (lBandFrequency.equalsIgnoreCase("true") || lBandFrequency.equalsIgnoreCase("yes")))
		{
			throw new OtnConnectionMissingDataException(this.missingParam(name), name, this.wdmOperation);
		}
	}
	private void validate_sysAssignFreq(OtnConnectionRequest req)
	{
		String sysAssignFreq = req.getSysAssignFreq();
		String name = "sysAssignFreq";
		// Turning off system-assigned frequency ("false" or "no") requires a non-blank route
		// frequency.
		if (sysAssignFreq != null && (sysAssignFreq.equalsIgnoreCase("false") || sysAssignFreq.equalsIgnoreCase("no")) && (req.getRoutefrequency() == null || req.getRoutefrequency().trim().isEmpty()))
		{
			throw new OtnConnectionMissingDataException(this.missingParam(name), name, this.wdmOperation);
		}
	}
	
	private void setGpcRoutingParameters(OtnConnectionRequest req)
	{
		// Optical impairment routing only applies to ASON-routed trails or optical service rate connections
		String gpc = req.getASONRouted();
		// The impairment setting is copied only when the ASON flag is "true" or "yes". Otherwise
		// conn keeps whatever it already holds.
		if (gpc != null && (this.conn.isTrail() || this.conn.isOpticalServiceRateType()) && (gpc.equalsIgnoreCase("true") || gpc.equalsIgnoreCase("yes")))
		{
			this.conn.setOpticalImpairmentRouting(req.getOpticalImpairmentRouting());
		}
	}

	private String validateRoutingConstraints(List<OtnRoutingConstraints> rcList)
	{
		if (rcList == null)
			rcList = new ArrayList<OtnRoutingConstraints>();
		List<OtnRoutingConstraints> nodeRCList = new ArrayList<OtnRoutingConstraints>();
		List<OtnRoutingConstraints> trailRCList = new ArrayList<OtnRoutingConstraints>();
		List<OtnRoutingConstraints> threeRRCList = new ArrayList<OtnRoutingConstraints>();
		List<OtnRoutingConstraints> physicalLinkList = new ArrayList<OtnRoutingConstraints>();
		Map<String, String> duplicateRCMap = new HashMap<String, String>();
		// Only "Node" and "PhysLink" are seeded with "", and addToDuplicateRCMap ignores any other
		// type. formDuplicateRCMessage relies on both keys being present, because it calls equals
		// on them without a null check.
		duplicateRCMap.put("Node", "");
		duplicateRCMap.put("PhysLink", "");

		for(OtnRoutingConstraints rc : rcList)
		{
			if (rc.getType() != null && rc.getType().equalsIgnoreCase("Trail"))
			{
				trailRCList.add(rc);
			}
			else if(rc.isObjectType3R())
			{
				threeRRCList.add(rc);
			}
			else if(rc.isObjectTypeNode())
			{
				// Detecting duplicates depends on how OtnRoutingConstraints defines equals. The
				// first occurrence is kept and each later one is recorded by name.
				if(nodeRCList.contains(rc))addToDuplicateRCMap(duplicateRCMap,rc);
				else nodeRCList.add(rc);
			}
			else if(rc.isObjectTypeLink())
			{
				if(physicalLinkList.contains(rc))addToDuplicateRCMap(duplicateRCMap,rc);
				else physicalLinkList.add(rc);
			}
		}
		// Duplicate node and link constraints are reported before any combination check runs, so
		// only the duplicate message is returned when both problems exist.
		String msg = formDuplicateRCMessage(duplicateRCMap);
		if(msg != null) return msg;

		for (OtnRoutingConstraints nodeRc : nodeRCList)
		{
			String col4 = nodeRc.getCol4();
			String nodeName = nodeRc.getNodeName();
			String role = nodeRc.getRole();

			for(OtnRoutingConstraints trailRc : trailRCList)
			{
				// A node exclude constraint conflicts with a trail constraint of the same role
				// whose col4 differs and whose A or Z end is that node. Role and col4 of node
				// constraints must be non-null.
				if(role.equals(trailRc.getRole()))
					if(col4.equalsIgnoreCase("exclude"))
						if(!col4.equals(trailRc.getCol4()))
							if((nodeName.equals(trailRc.getAendName()) || nodeName.equals(trailRc.getZendName())))
							{
								return "I18N_INPUT_INVALID_RC_COMBINATION";
							}
			}
			for (OtnRoutingConstraints threeRRC : threeRRCList)
			{
				if(role.equals(threeRRC.getRole())) if(col4.equalsIgnoreCase("exclude")) if(!col4.equals(threeRRC.getCol4()))
					if(nodeName.equals(threeRRC.getNodeName()))
					{
						return "I18N_INPUT_INVALID_RC_COMBINATION";
					}
			}
			// The node id must be a numeric string, or parseInt throws. The Integer is compared
			// with the link's A/Z ids through equals, so those ids must also be Integer values.
			Integer nodeId = Integer.parseInt(nodeRc.getNodeId());
			for (OtnRoutingConstraints linkRc : physicalLinkList)
			{
				if(role.equals(linkRc.getRole()))
					if(col4.equalsIgnoreCase("exclude"))
						if(!col4.equals(linkRc.getCol4()))
							if((nodeId.equals(linkRc.getAneid()) || nodeId.equals(linkRc.getZneid())))
							{
								return "I18N_INPUT_INVALID_RC_COMBINATION";
							}
			}
		}
		return null;
	}
	private void addToDuplicateRCMap(Map<String, String> duplicateRCMap, OtnRoutingConstraints rc)
	{
		// Names are joined with commas. For example, the first duplicate gives "n1" and the second
		// gives "n1,n2".
		if(duplicateRCMap.get(rc.getType()) != null)
		{
			String value = duplicateRCMap.get(rc.getType());
			if (!value.equals("")) value += ",";

			value += rc.getName();

			duplicateRCMap.put(rc.getType(), value);
		}
	}
	private String formDuplicateRCMessage(Map<String, String> duplicateRCMap)
	{
		boolean node = false;
		boolean link = false;
		String msg1 = duplicateRCMap.get("Node");
		String msg2 = duplicateRCMap.get("PhysLink");
		if(!msg1.equals("")) node = true;
		if(!msg2.equals("")) link = true;
		// The message is the key followed by the space-separated name lists, with the node names
		// first and then the link names.
		if(node && link) return "I18N_INPUT_DUPLICATE_RC_NODE_PHYSLINK" + " " + msg1 + " " + msg2;
		else if(node) return "I18N_INPUT_DUPLICATE_RC_NODE" + " " + msg1;
		else if(link) return "I18N_INPUT_DUPLICATE_PHYSLINK" + " " + msg2;
		return null;
	}
	
	static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);

	WdmOperation wdmOperation;
	Provisionable conn;
	boolean deployRequest = false;
	/* Creates a provisionable holding the connection/order ids and the bulk PM assurance settings.
	 */
	public Provisionable createPMDataProvisionable (BulkPMRequest req, WdmOperation op, boolean deployReq) {
			// Each create method replaces conn and wdmOperation, so one instance holds the state
			// of a single request at a time and must not be shared between concurrent calls.
			this.conn = new Provisionable();
			this.wdmOperation = op;
			this.deployRequest = deployReq;
			
			setConnectionOrderIds(req);
			setBulkAssuranceInformation(req);

		return this.conn;
	}
	
	/*
	 * Creates a provisionable for modifying the line mode profile of a connection
	 */
	public Provisionable createModifyProfileDataToProvisionable (OtnConnectionRequest req, WdmOperation op, boolean deployReq) {
			this.conn = new Provisionable();
			this.wdmOperation= op;
			this.deployRequest = deployReq;

			this.conn.setConnectionid(req.getConnectionid());
			this.conn.setProfileIds(req.getLineModeProfile());
			this.conn.setOperation(req.getOperation());
			if ( req.getJobId() > 0) {
				this.conn.setJobId(req.getJobId()); 
			}
			
			setOrderStep (req);
			setPayloadtype1 (req);
			
		return this.conn;
	}
	
	/**
	 * Set BULK connection and order ids
	 * @param req Validated connection request details
	 */
	public void setConnectionOrderIds(BulkPMRequest req)
	{
		this.conn.setConnectionname(req.getConnectionName());
		this.conn.setConnectionid(req.getConnectionid());
		this.conn.setOrderid(req.getOrderid());
		this.conn.setOrdernumber(req.getOrdernumber());
		this.conn.setOperation(req.getOperation());
	}
	
	/**
	 * Set the OTN connection assurance information
	 * @param req Validated connection request details
	 */
	public void setBulkAssuranceInformation(BulkPMRequest req)
	{
		AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl();
		// isLOPC is read from the new conn, so it returns whatever a fresh Provisionable holds by
		// default.
		assurance.setLOPC(this.conn.isLOPC());

		/* 15 minute PM */ 
		String s15MinEnable = req.getPm15min();
		if(s15MinEnable!=null){
			assurance.set15MinutePMEnabled(s15MinEnable);
		}

		String s15MinPurgePolicy = req.getPmdata15();
		if(s15MinPurgePolicy!=null){
			assurance.set15MinutePurgePolicy(s15MinPurgePolicy);
		}
		String s15MinDirection = req.getDirection15();
		if(s15MinDirection!=null){
			assurance.set15MinuteDirection(s15MinDirection);
		}
		String s15MinReportInfo = req.getReportinfo15();
		if(s15MinReportInfo!=null){
			assurance.set15MinuteReportInfo(s15MinReportInfo);
		}

		String PMtpmonitoringFlag = req.getTpmonitor15();
		if(PMtpmonitoringFlag!=null){
			assurance.set15MinuteTPMonitoring(PMtpmonitoringFlag);
		}

		/* 24 hour PM */
		String s24HourEnable = req.getPm24hr();
		if(s24HourEnable!=null){
			assurance.set24HourPMEnabled(s24HourEnable);
		}
		String s24HourPurgePolicy = req.getPmdata24();
		if(s24HourPurgePolicy!=null){
			assurance.set24HourPurgePolicy(s24HourPurgePolicy);
		}
		String s24HourDirection = req.getDirection24();
		if(s24HourDirection!=null){
			assurance.set24HourDirection(s24HourDirection);
		}
		String s24HourReportInfo = req.getReportinfo24();
		if(s24HourReportInfo!=null){
			assurance.set24HourReportInfo(s24HourReportInfo);
		}

		String PMtpmonitoringFlag24 = req.getTpmonitor24();
		if(PMtpmonitoringFlag24!=null){
			assurance.set24HourTPMonitoring(PMtpmonitoringFlag24);
		}

		/* Alarms */
		String alarmProfile = req.getAlarmEnable();
		if(alarmProfile!=null){
			assurance.setAlarmProfile(alarmProfile);
		}

		String autoInService = req.getAutoInService();
		if(autoInService!=null){
			this.conn.setAutoInService(autoInService);
		}

		/* Set alarmreporting to true during create, if AutoInService enabled */
		String operation = req.getOperation();
		// Alarm reporting is forced on only on "create", and only when auto-in-service was just
		// enabled from this request.
		if(operation != null && operation.equals("create") && this.conn.isAutoInService()){
			assurance.setAlarmReportingEnabled(true);
		}

		if(this.conn.isAutoInService()){
			autoInService = req.getAutoInServiceTimer();
			// The timer is copied only when it equals "", so a non-empty timer value is never set
			// here.
			if(autoInService != null && autoInService.equalsIgnoreCase("")){
				this.conn.setAutoInServiceTimer(autoInService);
			}
		}
		
		String val = req.getA1osnr();
		if(!this.isInvalidValue(val)){
			assurance.setA1MeasureOSNR(val);
		}
		val = req.getZ1osnr();
		if(!this.isInvalidValue(val)){
			assurance.setZ1MeasureOSNR(val);
		}
		val = req.getA1sigosnr();
		if(!this.isInvalidValue(val)){
			assurance.setA1SigMeasureOSNR(val);
		}
		val = req.getZ1sigosnr();
		if(!this.isInvalidValue(val)){
			assurance.setZ1SigMeasureOSNR(val);
		}
		
		{
			final String EMPTY = "";
			if (assurance != null && assurance.getAssuranceDataMap() != null) {
				// A blank PM enable field clears the matching collection type in the map after the
				// setters above have run.
				if (StringUtils.isBlank(req.getPm15min())) {
					assurance.getAssuranceDataMap().put("pm15MinuteCollectionType", EMPTY);
				}
				if (StringUtils.isBlank(req.getPm24hr())) {
					assurance.getAssuranceDataMap().put("pm24HourCollectionType", EMPTY);
				}
			}
		}
		

		this.conn.setAssuranceParameters(assurance.getAssuranceDataMap());
	}	
	


	private void setOpsaConstraints(OtnConnectionRequest req)
	{
		OpsaProtectionConfigurationImpl opsa = new OpsaProtectionConfigurationImpl();
		String value = req.getOpsaRevertiveMode();
		
		String value_wtr = req.getOpsaWaitToRestore();
		String value_holdofftime=req.getOpsaHoldoffTime();
		log.trace ("value_holdofftime: {}", value_holdofftime);

		// getConnectionrate must already be set on conn before this call, otherwise this
		// dereference fails.
		String rate = this.conn.getConnectionrate().toExternalString();

		String value_electricalLayerContribution=req.getElectricalLayerContribution();
		
		 // For OMS rate trails the revertive, wait to restore and hold off values come from the
		 // OMSP or OLP fields instead of the OPSA ones. getOmsProtectionMode must be non-null in
		 // that case.
		 if(isTrailServiceRateType(req)&& rate.startsWith("OMS"))
		{
			if(req.getOmsProtectionMode().equalsIgnoreCase("OMSP")){
				value = req.getOmspRevertiveMode();
				value_wtr = req.getOmspWaitToRestorerestoretime();
				value_holdofftime=req.getOmspHoldoffTime();
				log.trace ("OMSP - value_holdofftime: {}", value_holdofftime);
			}else if(req.getOmsProtectionMode().equalsIgnoreCase("OLP")){
				value = req.getOlpRevertiveMode();
				value_wtr = req.getOlpWaitToRestorerestoretime();
				value_holdofftime=req.getOlpHoldoffTime();
				log.trace ("OLP - value_holdofftime: {}", value_holdofftime);
			}
		}

		{
			if(value!=null && !value.isEmpty()){
				if(!value.contains("usenevalue")){
					opsa.setOpsaRevertiveMode(value);
				}
			}
			// Wait to restore is only applied when revertive mode is "enable". For any other mode
			// it is ignored even if it was supplied.
			if(value!=null && !value.isEmpty() && value.equalsIgnoreCase("enable")){
				if(value_wtr!=null){
					opsa.setOpsaWaitToRestoreTime(value_wtr);
				}
			}
			
			
			
			log.trace ("value_holdofftime before check: {}", value_holdofftime);
			// Hold off time is only checked and set when it is present. A blank value or one
			// containing "null" skips both steps.
			if(value_holdofftime!=null && value_holdofftime.trim().length()!=0 && !value_holdofftime.contains("null")){
				  int int_holdofftime =-1;	 		
				  // isDigits rejects a sign, a decimal point and whitespace, so a negative or
				  // fractional value ends up here. Digit strings beyond int range pass this test,
				  // but parseInt then throws NumberFormatException.
				  if(!NumberUtils.isDigits(value_holdofftime)) {	 				   
					  //non-numeric or negative value entered as hold off time
					 throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);
				  }else{
					 int_holdofftime=Integer.parseInt(value_holdofftime); 			   
				  }
				 log.trace ("int_holdofftime: {}",int_holdofftime);
		
			  // The allowed granularity depends on the range: even numbers up to 200, multiples of
			  // 10 up to 1000, and multiples of 100 up to 10000. Anything above 10000 is rejected.
			  // For example, 250 and 2000 pass, while 205 and 2050 fail.
			  if(int_holdofftime>=0&&int_holdofftime<=200){
				  log.trace ("int_holdofftime mod 2 {}",int_holdofftime%2); 
				  if(int_holdofftime%2!=0){
					  throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);
			   }
			  }
			  else if (int_holdofftime>200&&int_holdofftime<=1000){
		      log.trace ("int_holdofftime mod 10 {}",int_holdofftime%10);
		      if(int_holdofftime%10!=0){
		    	  throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);
			   }
			  }	  
			  else if (int_holdofftime>1000&&int_holdofftime<=10000){
				  log.trace ("int_holdofftime mod 100 {}",int_holdofftime%100);
				  if(int_holdofftime%100!=0){
				  throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);
				  }
			  }
			  else{
				  throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);  
			  }  
			}
			
			log.trace("pass holdoff time validation");
			
				if(value_holdofftime!=null && value_holdofftime.trim().length()!=0 && !value_holdofftime.contains("null")){
				opsa.setOpsaHoldoffTime(value_holdofftime);
			}
			
			if(value_electricalLayerContribution!=null && !value_electricalLayerContribution.isEmpty()){
				if(!value_electricalLayerContribution.contains("usenevalue")){
					opsa.setElectricalLayerContribution(value_electricalLayerContribution);
				}
			}
			
			
		}

		conn.setOpsaConstraints(opsa.getOpsaProtectionDataMap());

	}
	/**
     * Round a value to the nearest multiple of the given frequency spacing
     * 
     * @param value
     * @param frequencySpacing
     * @return
     */
    public static double mRound(double value, double frequencySpacing) {

		// Math.round rounds halves upward, so a value exactly halfway between two multiples goes
		// to the higher one. A frequencySpacing of zero gives NaN or infinity, not an exception.
		return Math.round(value / frequencySpacing) * frequencySpacing;
    }
    
    /**
     * Round a frequency to the 0.125 grid, then to the 0.625 link grid
     * @param gridFrequency
     * @return
     */
    public static double calculateLinkFrequency(double gridFrequency){
		// Rounds to the 0.125 grid first, then to the 0.625 grid, so a value is snapped in two
		// steps rather than straight to 0.625. For example, 193.40 becomes 193.375 and then
		// 193.75, since 193.375 / 0.625 = 309.4, which rounds to 310.
		double frequency = mRound(mRound(gridFrequency,0.125),0.625);
		return frequency;
    }
    /**
     * Offset, in 125 steps, of the frequency rounded to the 125 grid from its link frequency
     */
    public static double calculateFrequencyOffset(double destFrequency){
		// Works in units a thousand times smaller so the 125 step is whole. For example, 193.40
		// becomes 193400, which rounds to 193375; the link frequency is 193750, so the offset is
		// (193375 - 193750) / 125 = -3.
		double destFrequencyKHz = destFrequency*1000;
		double destFrequencyRounded = mRound(destFrequencyKHz,125);
		double linkFrequency = calculateLinkFrequency(destFrequency)*1000;
		double offset = (destFrequencyRounded-linkFrequency)/125.0;
		
		return offset;
    }
    public static double calculateFrequencyFineOffset(double destFrequency){
		double destFrequencyKHz = destFrequency*1000;
		double destFrequencyRounded = mRound(destFrequencyKHz,125);
		// The remainder left after snapping to the 125 grid, in steps of 10. For example, 193.40
		// gives (193400 - 193375) / 10 = 2.5. Because of floating point error the result may not
		// be a whole number; isEffectivelyInteger can test for that.
		double fineOffset = (destFrequencyKHz-destFrequencyRounded) / 10.0;

		return fineOffset;
    }
    public static boolean isEffectivelyInteger(double value)
    {
    	// The tolerance of 1e-6 absorbs the floating point error from the products and divisions
    	// above, which exact equality would reject.
    	if (Math.abs(value - (double)Math.round(value)) < 0.000001)
    	{
    		return true;
    	}
    	return false;
    }
}
