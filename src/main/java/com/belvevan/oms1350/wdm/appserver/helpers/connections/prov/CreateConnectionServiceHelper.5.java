package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Mapper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Pss32;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.MDLTpProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.OtnTpProvisioningHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.common.capability.CcsWrapper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class CreateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl
{
	//-------------------------------------------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------------------------------------------
	static final Logger DEFAULT_LOG = LoggerFactory
			.getLogger(CreateConnectionServiceHelper.class);

	//-------------------------------------------------------------------------------------------------------------
	// Variables
	//-------------------------------------------------------------------------------------------------------------

	private MDLTpProvisioningHelper mdlProvHelper;
	private OtnTpProvisioningHelper otnProvHelper;
	@Autowired
	@Qualifier("ccsWrapper")
	private CcsWrapper ccsWrapper;

	/**
	 * Returns false only when a trail has an 8P20 card at either end and its connection rate is
	 * ODUflex, ODU1 or ODU0 with a signal type outside that rate's set. Any other rate, or a
	 * missing rate or signal type, is accepted.
	 */
	private boolean isTrailValidSignaTypeForConnectionRate(Provisionable conn, TransmissionData_T txData) {
		String signalType = null;
		String connectionRate = null;
		boolean isAend8P20cardpresent = false;
		boolean isZend8P20cardpresent = false;
		TPData aEndTP = conn.getTP_A1();
		TPData zEndTP = conn.getTP_Z1();
		
		if (null != aEndTP && null != aEndTP.getCardName()) {
			if(aEndTP.getCardName().contains("8P20")) {
				isAend8P20cardpresent = true;
			}
		}
		if (null != zEndTP && null != zEndTP.getCardName()) {
			if(zEndTP.getCardName().contains("8P20")) {
				isZend8P20cardpresent = true;
			}
		}
		if (conn.isTrail()) {
			if(isAend8P20cardpresent || isZend8P20cardpresent) {
				HashMap<String, Set> conAndSingnalTypeMap = new HashMap<String, Set>(); 
				// The rates are matched by exact, case-sensitive external string. "1GbE" is
				// allowed for both ODUflex and ODU0.
				conAndSingnalTypeMap.put("ODUflex",new HashSet<String>(Arrays.asList("FC400", "1GbE", "3GSDI")));
	        	conAndSingnalTypeMap.put("ODU1",new HashSet<String>(Arrays.asList("FC200", "OC-48", "STM-16", "HDSDI")));
	        	conAndSingnalTypeMap.put("ODU0",new HashSet<String>(Arrays.asList("FC100","1GbE","FE","OC-3","OC-12","STM-1","STM-4","SDSDI")));
	        	
	        	if (conn.getConnectionrate() != null) {
	        		connectionRate = conn.getConnectionrate().toExternalString();
	        		DEFAULT_LOG.debug("connectionRate =>: {}", connectionRate);
	        	}
	        	
	        	// The first parameter named signalType (any case) wins. The loop stops at it.
	        	for(int i=0; i < txData.miscTransmissionParameters.length; i++){
	        		String paramName = txData.miscTransmissionParameters[i].name;
	        		String paramValue = txData.miscTransmissionParameters[i].value;
		
	        		if(paramName.equalsIgnoreCase("signalType")){
	        			signalType=paramValue;
	        			break;
	        		}
	        	}
	        	DEFAULT_LOG.debug("connectionRate =>: {} and signalRate =>:{}", connectionRate, signalType);
	        	if(connectionRate != null && signalType != null) {
	        		if (conAndSingnalTypeMap.containsKey(connectionRate)) {
	        			if(!conAndSingnalTypeMap.get(connectionRate).contains(signalType)) {
	        				DEFAULT_LOG.debug("connectionRate : {} and signalType :{} is not supported, hence it is invalid", connectionRate, signalType);
	        				return false;
	        			}
	        		}
	        	}
	        }
	    }
		return true;
	}

	/**
	 * Returns true, meaning invalid, only for non-trail connections whose rate does not start with
	 * "ODU" and where either end fails the card capability check for the container. Any exception,
	 * including a null rate or end point, is logged and treated as valid.
	 */
	private boolean isEndPointValidForADD4Card(Provisionable conn, TransmissionData_T txData) {
		String containerType = " ";
		@SuppressWarnings("unused")
		CardCapabilityGuiServices ccs = null;
		boolean invalid = false;
		try {
			// The last parameter named container wins. If there is none, " " is passed on.
			for(int i=0; i < txData.miscTransmissionParameters.length; i++){
				String paramName = txData.miscTransmissionParameters[i].name;
				String paramValue = txData.miscTransmissionParameters[i].value;
				if(paramName.equalsIgnoreCase("container")){
					containerType=paramValue;
				}
			}
			TPData aEndTP = conn.getTP_A1();
			TPData zEndTP = conn.getTP_Z1();
			if (!conn.isTrail() ) {
				if (!conn.getConnectionrate().toExternalString().startsWith("ODU")) {
					// Short-circuits, so Z is checked only when A passes.
					if (validateContainer(aEndTP,containerType) || validateContainer(zEndTP,containerType)) {
						invalid = true;
					}
				}
			}
		} catch (Exception e) {
			DEFAULT_LOG.debug("Exception ADD4 {} ", e);
		}
		return invalid;		
	}

	/**
	 * Requires endTP to be a TPDetailedData. Otherwise the cast throws, and the exception is
	 * caught by the caller.
	 */
	private boolean validateContainer(TPData endTP, String containerType) {
		CardCapabilityGuiServices ccs = null;
		boolean invalid = false;
		String packName = endTP.getCardName();
		TPDetailedData tpdata = (TPDetailedData)endTP;
		String model = tpdata.getNetworkElement().getNeModel();
		String version = endTP.getNeSoftwareVersion();
		ccs = this.getCardCapabilityServices(model,version, packName);
		invalid = ccs.isInvalidEndPoints(endTP,containerType);
		return invalid;
	}

	/**
	 * Returns true, meaning invalid, only when the container name contains "TC" and the A1 card's
	 * static capability says transcode mapping is unsupported. A null capability or any exception
	 * leaves it valid.
	 */
	private boolean isTranscodeMappingValid(Provisionable conn, TransmissionData_T txData) {
		String containerType = " ";
		CardStaticCapability cardCap = null;
		boolean invalid = false;
		try {
			
			for(int i=0; i < txData.miscTransmissionParameters.length; i++){
				String paramName = txData.miscTransmissionParameters[i].name;
				String paramValue = txData.miscTransmissionParameters[i].value;
				if(paramName.equalsIgnoreCase("container")){
					containerType=paramValue;
				}
			}
			
			DEFAULT_LOG.debug("isTranscodeMappingValid :: containerType : {}", containerType);
			TPData aEndTP = conn.getTP_A1();			
			String packName = aEndTP.getCardName();
			TPDetailedData tpdata = (TPDetailedData)aEndTP;
			String model = tpdata.getNetworkElement().getNeModel();
			String version = aEndTP.getNeSoftwareVersion();
			
			cardCap = ccsWrapper.getCardStaticCapability(model, version, packName);
			
			if(cardCap != null){
				boolean trancodeValue = cardCap.transcodeMappingSupported();
				DEFAULT_LOG.debug("isTranscodeMappingValid :: transcode Value : {}", trancodeValue);
				// The supported branch only confirms the default false value, so a TC container on
				// a capable card stays valid.
				if(trancodeValue) {						
					if(containerType.contains("TC")) {
						invalid = false;
					}
				}else if(containerType.contains("TC")) {					  
					invalid = true;
				}
			}			
		}catch (Exception e) {
			DEFAULT_LOG.debug("Exception ADD4 {} ", e);
		}
		return invalid;
	}

	/**
	 * Y-cable protected connections skip all port checks. Otherwise A1 and Z1 must not be the same
	 * TP on the same NE.
	 */
	private boolean isPortsValid(Provisionable conn) {
		TPData a1tp = conn.getTP_A1();
		TPData z1tp = conn.getTP_Z1();
		TPData a2tp = conn.getTP_A2();
		TPData z2tp = conn.getTP_Z2();

		if (conn.isYCABLEProtected()) { return true; }

		if (a1tp != null && z1tp != null) {
			if (a1tp.tpName.equals(z1tp.tpName) == true &&
					a1tp.neName.equals(z1tp.neName) == true) { return false; }
		}
		Wdm_ConnectionShape connShape = conn.getConnectionshape();

		if (connShape != null) {
			// For these shape codes, A1 must differ from A2 and Z1 from Z2. A service reservation
			// skips this check entirely.
			if (connShape.value() == 5 || connShape.value() == 9 ||
					connShape.value() == 20) {
				if (a1tp != null && z1tp != null && a2tp != null && z2tp != null && conn.getServiceReservation() != true) {
					if ((a1tp.tpName.equals(a2tp.tpName) == true &&
							a1tp.neName.equals(a2tp.neName) == true) ||
							(z1tp.tpName.equals(z2tp.tpName) == true &&
							z1tp.neName.equals(z2tp.neName) == true)) { return false; }
				}
			}
			else if (connShape.value() == 1) { //A SIDE ports should not be the same
				if (a1tp != null && a2tp != null) {
					// With a service reservation, two "System Assigned" A-side ports may coincide.
					// Any other equal TP and NE pair is rejected.
					if ((conn.getServiceReservation() != true || !a1tp.tpName.equalsIgnoreCase("System Assigned")
							|| !a2tp.tpName.equalsIgnoreCase("System Assigned")) && a1tp.tpName.equals(a2tp.tpName) == true &&
							a1tp.neName.equals(a2tp.neName) == true) { return false; }
				}
			}
			else if (connShape.value() == 2) { //Z side ports should not be the same
				if (z1tp != null && z2tp != null) {
					// Mirrors the A-side rule for the Z side: under a service reservation,
					// identical "System Assigned" ports are allowed.
					if ((conn.getServiceReservation() != true || !z1tp.tpName.equalsIgnoreCase("System Assigned") || !z2tp.tpName.equalsIgnoreCase("System Assigned"))
							&& z1tp.tpName.equals(z2tp.tpName) == true && z1tp.neName.equals(z2tp.neName) == true) { return false; }
				}
			}
		}

		return true;
	}

	/**
	 * Builds a one-line log summary. Absent end points are omitted, and a null rate is printed as
	 * "null".
	 */
	public String toStringService(WdmRequest req, Provisionable p)
	{
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(") ");

		TPData tp = p.getTP_A1();
		if (tp != null) {
			dud.append("portA1[");
			if (tp instanceof TPDetailedData ) {
				dud.append(((TPDetailedData) tp).toSimpleString());
			} else {
				dud.append(tp.toString());
			}
			dud.append("] "); }
		tp = p.getTP_A2();
		if (tp != null) {
			dud.append("portA2[");
			if (tp instanceof TPDetailedData ) {
				dud.append(((TPDetailedData) tp).toSimpleString());
			} else {
				dud.append(tp.toString());
			}
			dud.append("] ");
		}
		tp = p.getTP_Z1();
		if (tp != null) {
			dud.append("portZ1[");
			if (tp instanceof TPDetailedData ) {
				dud.append(((TPDetailedData) tp).toSimpleString());
			} else {
				dud.append(tp.toString());
			}
			dud.append("] ");
		}
		tp = p.getTP_Z2();
		if (tp != null) {
			// The Z2 label is printed without the "port" prefix that A1, A2 and Z1 use.
			dud.append("Z2[");
			if (tp instanceof TPDetailedData ) {
				dud.append(((TPDetailedData) tp).toSimpleString());
			} else {
				dud.append(tp.toString());
			}
			dud.append("] "); }
		dud.append("rate(");
		Wdm_LayerRate lr = p.getConnectionrate();
		if (lr == null) {
			dud.append("null");
		} else {
			dud.append(lr.toExternalString());
		}
		dud.append(") ");
		return dud.toString();
	}

	public MDLTpProvisioningHelper getMdlProvHelper() {
		return mdlProvHelper;
	}

	public void setMdlProvHelper(MDLTpProvisioningHelper mdlProvHelper) {
		this.mdlProvHelper = mdlProvHelper;
	}

	public OtnTpProvisioningHelper getOtnProvHelper() {
		return otnProvHelper;
	}

	public void setOtnProvHelper(OtnTpProvisioningHelper otnProvHelper) {
		this.otnProvHelper = otnProvHelper;
	}

	/**
	 * Decides whether p is LOPC. If p already requests LOPC, the flag is cleared only when both A1
	 * and Z1 map to PSS32 parameters whose packs do not support LOPC, and the method returns.
	 * Otherwise it applies only to trails: uplink end points set the flag, and later checks may
	 * clear it again.
	 */
	public void checkWhetherLOPC(Provisionable p)
	{
		// Matches names that start with OTUODU, then 2, 3 or 4, then optional e/E characters and
		// anything after. For example, "OTUODU4-1-2-3" matches. portPattern excludes names of the
		// same form that end in "C1".
		String uplinkPattern = "OTUODU[234][eE]*.*";
		boolean isUplinkConnection = false;
		String portPattern = "OTUODU[234][eE]*.*C1";

		StringBuilder dud = new StringBuilder(200);
		dud.append("checkWetherLOPC(): ");

		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		if (p.isLOPC())
		{
			if (a1 != null && z1 != null) {
				//check if the optical pack does not support LOPC
				NeTxParamsImpl a1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, a1);
				NeTxParamsImpl z1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, z1);
				if (a1NeTxParam instanceof NeTxParamsImpl_Pss32 && z1NeTxParam instanceof NeTxParamsImpl_Pss32) {
					NeTxParamsImpl_Pss32 a1Tx = (NeTxParamsImpl_Pss32) a1NeTxParam;
					NeTxParamsImpl_Pss32 z1Tx = (NeTxParamsImpl_Pss32) z1NeTxParam;
					if (a1Tx.doesPackNotSupportLopc() && z1Tx.doesPackNotSupportLopc()) {
						p.setLOPC(false);
					}
				}
			}
			return;
		}

		// Non-trail connections keep the LOPC flag they arrived with, so none of the uplink or
		// pairing rules below apply to them.
		if (p.isTrail() == false)
		{
			return;
		}

		// An end point counts as uplink only if it has a TP name, its card is not one of the
		// listed cards (compared case-insensitively), and its name matches uplinkPattern but not
		// portPattern. A null card name passes every exclusion.
		if (a1 != null && a1.getTpName() != null && !"WLM20".equalsIgnoreCase(a1.getCardName()) && !"WLA200".equalsIgnoreCase(a1.getCardName())
				&& !"WLA200B".equalsIgnoreCase(a1.getCardName()) && !"WLM200".equalsIgnoreCase(a1.getCardName())
				&& !"WLM200B".equalsIgnoreCase(a1.getCardName()) && !"WLM200OP".equalsIgnoreCase(a1.getCardName())
				&& !"WLM200OPB".equalsIgnoreCase(a1.getCardName()) && !"11QPA4B".equalsIgnoreCase(a1.getCardName()) &&
				a1.getTpName().matches(uplinkPattern) && !a1.getTpName().matches(portPattern))
		{
			dud.append("a1(");
			dud.append(a1.getTpName());
			dud.append(") ");

			isUplinkConnection = true;
		}
		TPData a2 = p.getTP_A2();
		if (a2 != null && a2.getTpName() != null && !"WLM20".equalsIgnoreCase(a2.getCardName()) && !"WLA200".equalsIgnoreCase(a2.getCardName())
				&& !"WLA200B".equalsIgnoreCase(a2.getCardName()) && !"WLM200".equalsIgnoreCase(a2.getCardName())
				&& !"WLM200B".equalsIgnoreCase(a2.getCardName()) && !"WLM200OP".equalsIgnoreCase(a2.getCardName())
				&& !"WLM200OPB".equalsIgnoreCase(a2.getCardName()) && !"11QPA4B".equalsIgnoreCase(a2.getCardName()) &&
				a2.getTpName().matches(uplinkPattern) && !a2.getTpName().matches(portPattern))
		{
			dud.append("a2(");
			dud.append(a2.getTpName());
			dud.append(") ");

			isUplinkConnection = true;
		}
		if (z1 != null && z1.getTpName() != null && !"WLM20".equalsIgnoreCase(z1.getCardName()) && !"WLA200".equalsIgnoreCase(z1.getCardName())
				&& !"WLA200B".equalsIgnoreCase(z1.getCardName()) && !"WLM200".equalsIgnoreCase(z1.getCardName())
				&& !"WLM200B".equalsIgnoreCase(z1.getCardName()) && !"WLM200OP".equalsIgnoreCase(z1.getCardName())
				&& !"WLM200OPB".equalsIgnoreCase(z1.getCardName()) && !"11QPA4B".equalsIgnoreCase(z1.getCardName()) &&
				z1.getTpName().matches(uplinkPattern) && !z1.getTpName().matches(portPattern))
		{
			dud.append("z1(");
			dud.append(z1.getTpName());
			dud.append(") ");

			isUplinkConnection = true;
		}
		TPData z2 = p.getTP_Z2();
		// Unlike the other three checks, this one takes the card exclusions from z1's card, except
		// for 11QPA4B, which is tested on z2. It also requires z1 to be non-null.
		if (z1 != null && z2 != null && z2.getTpName() != null && !"WLM20".equalsIgnoreCase(z1.getCardName()) 
				&& !"WLA200".equalsIgnoreCase(z1.getCardName()) && !"WLA200B".equalsIgnoreCase(z1.getCardName()) 
				&& !"WLM200".equalsIgnoreCase(z1.getCardName()) && !"WLM200B".equalsIgnoreCase(z1.getCardName()) 
				&& !"WLM200OP".equalsIgnoreCase(z1.getCardName()) && !"WLM200OPB".equalsIgnoreCase(z1.getCardName()) 
				&& !"11QPA4B".equalsIgnoreCase(z2.getCardName()) 
				&& z2.getTpName().matches(uplinkPattern) && !z2.getTpName().matches(portPattern)) 
		{
			dud.append("z2(");
			dud.append(z2.getTpName());
			dud.append(") ");

			isUplinkConnection = true;
		}


		// Any single qualifying end point is enough to mark the whole connection LOPC.
		if (isUplinkConnection)
		{

			dud.append("- updating connection as LOPC for uplink connection");

			DEFAULT_LOG.info("{}", dud);

			p.setLOPC(true);
		}

		//now double-check based on rest of connection info
		if (p.isLOPC()) {

			AsonConfigurationImpl ason = new AsonConfigurationImpl(p.getAsonParameters());
			if (ason.isTerminatedTunnel()) {
				DEFAULT_LOG.info("- MRN Terminated tunnel with OCS uplink end point => not LOPC");
				p.setLOPC(false);
			}
		}
		
		//A PHN OT line port is a line port of a PSS32 pack that is neither a 32SIO pack nor an OCS port modelling pack
		boolean isA1_PHN_OT_Line_Port = false;
		boolean isA2_PHN_OT_Line_Port = false;
		boolean isZ1_PHN_OT_Line_Port = false;
		boolean isZ2_PHN_OT_Line_Port = false;

		// Each end is classed as a PHN OT line port only when the mapper returns PSS32 parameters
		// for a line port that is neither a 32SIO pack nor an OCS port modelling pack.
		if (p.isLOPC()){
			//Check if A1 is on a PHN OT line port

			NeTxParamsImpl a1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, a1);
			if (a1NeTxParam instanceof NeTxParamsImpl_Pss32){
				NeTxParamsImpl_Pss32 a1Tx = (NeTxParamsImpl_Pss32) a1NeTxParam;

				if (a1Tx.isPack_32SIOPack() == false && a1Tx.isOCSPortModellingPack() == false
						&& a1Tx.isLinePort() ) {
					DEFAULT_LOG.debug("A1 Port is on PHN OT Line Side");
					isA1_PHN_OT_Line_Port = true;
				}
			}
			//Check if A2 is on a PHN OT line port

			NeTxParamsImpl a2NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, a2);
			if (a2NeTxParam instanceof NeTxParamsImpl_Pss32){
				NeTxParamsImpl_Pss32 a2Tx = (NeTxParamsImpl_Pss32) a2NeTxParam;

				if (a2Tx.isPack_32SIOPack() == false && a2Tx.isOCSPortModellingPack() == false
						&& a2Tx.isLinePort() ) {
					DEFAULT_LOG.debug("A2 Port is on PHN OT Line Side");
					isA2_PHN_OT_Line_Port = true;
				}
			}
			// Check if Z1 is on a PHN OT line port

			NeTxParamsImpl z1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, z1);
			if (z1NeTxParam instanceof NeTxParamsImpl_Pss32){
				NeTxParamsImpl_Pss32 z1Tx = (NeTxParamsImpl_Pss32) z1NeTxParam;

				if (z1Tx.isPack_32SIOPack() == false && z1Tx.isOCSPortModellingPack() == false
						&& z1Tx.isLinePort() ) {
					DEFAULT_LOG.debug("Z1 Port is on PHN OT Line Side");
					isZ1_PHN_OT_Line_Port = true;
				}
			}
			// Check if Z2 is on a PHN OT line port

			NeTxParamsImpl z2NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, z2);
			if (z2NeTxParam instanceof NeTxParamsImpl_Pss32){
				NeTxParamsImpl_Pss32 z2Tx = (NeTxParamsImpl_Pss32) z2NeTxParam;

				if (z2Tx.isPack_32SIOPack() == false && z2Tx.isOCSPortModellingPack() == false
						&& z2Tx.isLinePort() ) {
					DEFAULT_LOG.debug("Z2 Port is on PHN OT Line Side");
					isZ2_PHN_OT_Line_Port = true;
				}
			}
			// Now check if there is any pair of ODUPOOL and OTUODU
			if (isPSSOCS(a1) && a1.tpName.startsWith("OTUODU")
					&& ( z1.tpName.contains("ODUPOOL") || isZ1_PHN_OT_Line_Port )) {
				DEFAULT_LOG.debug("- one side is ODUPOO and other side OTUODU, this is not LL");
				p.setLOPC(false);
			} else if (isPSSOCS(z1) && z1.tpName.startsWith("OTUODU")
					&& (a1.tpName.startsWith("ODUPOOL") ||isA1_PHN_OT_Line_Port) ) {
				DEFAULT_LOG.debug("- one side is ODUPOO and other side OTUODU, this is not LL");
				p.setLOPC(false);
			} else if (z2 != null && a2 != null && isPSSOCS(z2) && z2.tpName.startsWith("OTUODU")
					&& (a2.tpName.startsWith("ODUPOOL") || isA2_PHN_OT_Line_Port) ) {
				DEFAULT_LOG.debug("- one side is ODUPOO and other side OTUODU, this is not LL");
				p.setLOPC(false);
			} else if (z2 != null && a2 != null && isPSSOCS(a2) && a2.tpName.startsWith("OTUODU")
					&& ( z2.tpName.startsWith("ODUPOOL") || isZ2_PHN_OT_Line_Port) ) {
				DEFAULT_LOG.debug("- one side is ODUPOO and other side OTUODU, this is not LL");
				p.setLOPC(false);
			}

		}// End of ODUPool : OTUODU pair

	}

	/**
	 * Returns false for null or non-detailed ports. The NE model match is case-insensitive on its
	 * prefix.
	 */
	public boolean is1830ONE(TPData port) {

		boolean is1830ONE = false;

		if (port == null) { return is1830ONE; }

		if (port instanceof TPDetailedData) {
			TPDetailedData tp = (TPDetailedData) port;
			is1830ONE = tp.getNetworkElement().getNeModel().toLowerCase().startsWith("1830one") ||
					tp.getNetworkElement().getNeModel().toLowerCase().startsWith("lm1"); }

		DEFAULT_LOG.debug("- is1830ONE = {}", is1830ONE);
		return is1830ONE;
	}

}
