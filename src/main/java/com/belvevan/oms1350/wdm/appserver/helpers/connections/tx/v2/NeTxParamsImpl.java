/*
 * Builds the list of transmission parameters a network element supports for one port of a
 * provisionable connection. The constructor finds which endpoint of the connection the port is, by
 * object identity, and records the opposite port and an endpoint label. getParameterList reads the
 * connection's layer rate and setLayerRate routes it to one populate hook. Every hook here returns
 * an empty list, so derived classes supply the parameters. The result then passes through
 * postParameterProcessing, loses null entries and gets the endpoint label stamped on each
 * parameter. Card capability lookups build a fresh services object from the port on every call.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class NeTxParamsImpl {
	
	/**
	 * Shared by every derived class, so log lines carry this class's name whatever the concrete
	 * type is.
	 */
	static final Logger log = LoggerFactory.getLogger(NeTxParamsImpl.class);

	/**
	 * The connection being provisioned; getParameterList returns an empty list when it is null,
	 * but most other helpers dereference it and need it non-null.
	 */
	private Provisionable conn;

	/**
	 * Label of the endpoint the port was matched to, such as "A2" or "Z1/YCABLE"; it stays "" when
	 * the port is null or matches no endpoint, and setLayerRate copies it onto every returned
	 * parameter.
	 */
	protected String endPointId = "";
	
	public TPData tp=null;
	
	/**
	 * Port at the opposite end of the same leg as tp; null when tp is null or matched no endpoint.
	 */
	public TPData farTP=null;
	
	public NeTxParamsImpl(Provisionable provisionable, TPData port) 
	{
		this.conn = provisionable;
		this.tp = port;
		/* save far port */
		if( this.tp!=null ){
			// Ports are matched with ==, so the port must be the same object the connection
			// returns, not just an equal one. The first match wins: working A/Z ends, then
			// protection ends, then the working and protection ports with a YCABLE label, then the
			// YCABLE ports with an OPSB label.
			if( this.tp==this.conn.getTP_A1() ){
				this.farTP = this.conn.getTP_Z1();
				endPointId="A1";
			}else if( this.tp==this.conn.getTP_Z1() ){
				this.farTP = this.conn.getTP_A1();
				endPointId="Z1";
			}else if( this.tp==this.conn.getTP_A2() ){
				this.farTP = this.conn.getTP_Z2();
				endPointId="A2";
			}else if( this.tp==this.conn.getTP_Z2() ){
				this.farTP = this.conn.getTP_A2();
				endPointId="Z2";
			}else if( this.tp==this.conn.getTP_Fromwk() ){
				this.farTP = this.conn.getTP_Towk();
				endPointId="A1/YCABLE";
			}else if( this.tp==this.conn.getTP_Towk() ){
				this.farTP = this.conn.getTP_Fromwk();
				endPointId="Z1/YCABLE";
			}else if( this.tp==this.conn.getTP_Fromprot() ){
				this.farTP = this.conn.getTP_Toprot();
				endPointId="A2/YCABLE";
			}else if( this.tp==this.conn.getTP_Toprot() ){
				this.farTP = this.conn.getTP_Fromprot();
				endPointId="Z2/YCABLE";
			}else if( this.tp==this.conn.getTP_YCABLEFromwk() ){
				this.farTP = this.conn.getTP_YCABLETowk();
				endPointId="A1/OPSB";
			}else if( this.tp==this.conn.getTP_YCABLETowk() ){
				this.farTP = this.conn.getTP_YCABLEFromwk();
				endPointId="Z1/OPSB";
			}else if( this.tp==this.conn.getTP_YCABLEFromprot() ){
				this.farTP = this.conn.getTP_YCABLEToprot();
				endPointId="A2/OPSB";
			}else if( this.tp==this.conn.getTP_YCABLEToprot() ){
				this.farTP = this.conn.getTP_YCABLEFromprot();
				endPointId="Z2/OPSB";
			}
		}
	}
	
	
	/**
	 * This is the client API to get a list of transmission parameters for this port.
	 * @return list of transmission parameters that can be supported for the upper layer rate against this port
	 */
	public List<NeTxParameter> getParameterList()
	{
		List<NeTxParameter> result = new ArrayList<NeTxParameter>();
		
		if( conn != null ){
			Wdm_LayerRate lr = conn.getConnectionrate();
			result = setLayerRate( lr.value() );
		}
		return result;
	}
	

	public Provisionable getProvisionable()
	{
		return conn;
	}
	
	public TPData getTP() {
		return tp;
	}
	

	public TPData getFarTP()
	{
		return farTP;
	}


	/**
	 * Returns null unless the port is a TPDetailedData, because only that type carries its node.
	 */
	protected NetworkElement  getNetworkElement()
	{
		NetworkElement node = null;
		if( tp instanceof TPDetailedData ){
			TPDetailedData tpx = (TPDetailedData)tp;
			node = tpx.getNetworkElement();
		}
		return node;
	}

	
	/** check if the current operation for this connection is modify
	 * @return TRUE if operation is modify
	 */
	protected boolean  isModifyOperation()
	{
		String op = conn.getOperation();
		if( op != null && op.toLowerCase().contains("mod") ){
			return true;
		}
		return false;
	}
	
	/**
	 * Basic check if this connection is YCABLE protected  
	 * @return TRUE if this connection has YCABLE protection
	 */
	protected boolean isYCable()
	{
		return conn.isYCABLEProtected();
	}
	
	
	protected boolean isIntegratedProvisioning() {
		return conn.isIntegratedProvisioning();
	}
	
	/**
	 * Null-safe, unlike isIntegratedProvisioning, so it returns false rather than failing when
	 * there is no connection.
	 */
	public boolean isOdukOtujProvisioningRequired()
	{
		// In case of integrated provisioning, we need to create ODUk and OTUj as well.
		// So, irrespective of card type we should provision ODUk and OTUj transmission parameters as well.
		if (conn != null && conn.isIntegratedProvisioning())
			return true;
		else
			return false;
	}
	
	/**
	 * Null when the port is null, is not a TPDetailedData, or has no node.
	 */
	protected String getNEModel()
	{
		 if(getTP() instanceof TPDetailedData) {
			 TPDetailedData tpx = ( TPDetailedData) getTP();
			 if (tpx != null && tpx.getNetworkElement() != null)
				 return tpx.getNetworkElement().getNeModel();
		 }
		 return null;
	}
	
	/**
	 * Same lookup as getNEModel, but for the far port, so it is null whenever the constructor
	 * found no far end.
	 */
	protected String getInterworkingNEModel()
	{
		 if(getFarTP() instanceof TPDetailedData) {
			 TPDetailedData tpx = ( TPDetailedData) getFarTP();
			 if (tpx != null && tpx.getNetworkElement() != null)
				 return tpx.getNetworkElement().getNeModel();
		 }
		 return null;
	}
	
	/** get the service type for which we do tx params for (ie : ETH or SDH or Undetermined etc) */
	
	protected boolean isServiceType_NotApplicable()
	{
		return conn.isTrail();
	}
	
	/**
	 * Only the Ethernet rate type is checked, so any non-trail connection whose rate type is not
	 * Ethernet reports undetermined, whatever the SDH, SONET or data flags say.
	 */
	protected boolean isServiceType_Undetermined()
	{
		if(!conn.isTrail() && !conn.isEthernetServiceRateType())
			return true;
		else
			return false;
	}
	
	protected boolean isServiceType_Ethernet()
	{
		if(!conn.isTrail() && conn.isEthernetServiceRateType())
			return true;
		else
			return false;
	}
	
	protected boolean isServiceType_SDH()
	{
		if(!conn.isTrail() && conn.isSDHServiceRateType())
			return true;
		else
			return false;
	}
	
	protected boolean isServiceType_SONET()
	{
		if(!conn.isTrail() && conn.isSONETServiceRateType())
			return true;
		else
			return false;
	}
	
	protected boolean isServiceType_DATA()
	{
		if(!conn.isTrail() && conn.isDataServiceRateType())
			return true;
		else
			return false;
	}
	
	
	protected boolean isSdi_Supported()
	{
		if(!conn.isTrail() && conn.isDataServiceSupportsSdirate())
			return true;
		else
			return false;
	}
	
	
	/**
	 * Needs an exact, case-sensitive match of the far-end model; a null far end gives false.
	 */
	protected boolean isInterworkingNE(String neType){
		String  model = getInterworkingNEModel();
		if(model !=null && model.equals(neType))
			return true;
		return false;
	}
	
	/**
	 * Both checks look for the substring "BBOX", case-sensitive, in the near-end and far-end
	 * models.
	 */
	protected boolean areBothNEs_BBOX()
	{
		if(isNE_BBOX() && IsInterworkingNE_BBOX())
			return true;
		else
			return false;
	}

	
	protected boolean atleastOneBBOX(){
		return (isNE_BBOX() || IsInterworkingNE_BBOX());
	}

	
	protected boolean isNE_BBOX()
	{
		if(getNEModel() != null && ( getNEModel().indexOf("BBOX") != -1))
			return true;
		else
			return false;
	}
	
	public boolean IsInterworkingNE_BBOX()
	{
		 String model = getInterworkingNEModel();
		 if(model !=null && model.indexOf("BBOX") != -1)
			 return true;
		 else
			 return false;
		
	}
		

	/**
	 * Easy access to card capability datatable
	 * @return object that can be used to select data regarding transmission parameter support by different NE types
	 */
	public  CardCapabilityGuiServices getCardCapabilityGuiServices() {
		// When there is a port, the factory builds the services from it directly and the strings
		// below are not used.
		CardCapabilityGuiServicesFactory factory = CardCapabilityGuiServicesFactoryImpl.getInstance();
		String neModel="";
		String cardName="";
		String neVersion="";
		if (tp!=null) {
			return factory.create(tp);
		}else{
			if (this.getNetworkElement()!=null) {
			neModel = this.getNetworkElement().getNeModel();
			neVersion = this.getNetworkElement().getNeSoftwareVersion();
			// When the software version is blank, the other version field is used with every "R"
			// character removed.
			if (StringUtils.isBlank(neVersion)){
				neVersion = this.getNetworkElement().getSwVersion().replace("R", "");
			}
			}
			if (tp!=null) {
			cardName = tp.cardName;
			}
			return factory.create(neModel,neVersion,cardName);
		}
	}


	/**
	 * This and the query methods below each build a new capability services object first, so
	 * repeated calls repeat the factory lookup.
	 */
	public List<Integer> getProfileIds(){
		return getCardCapabilityGuiServices().getProfileIds();
	}


	public List<String> getOtsiPayloadType(Integer profileId){
		// Passes the connection's carrier count together with the profile, so it needs a non-null
		// connection.
		return getCardCapabilityGuiServices().getOtuType(profileId, conn.getNoOfCarrier());
	}


	public List<String> getOtsiPayloadType(String payloadRate, String carrier, String clOtuType){
		log.debug("payloadRate: {}, carrier: {}, clOtuType: {}",payloadRate, carrier, clOtuType);
		return getCardCapabilityGuiServices().getOtuType(payloadRate, carrier, clOtuType);
	}

	public List<Short> getNumberOfCarriers(){
		return getCardCapabilityGuiServices().getNumberOfCarriers();
	}


	public List<Integer> getSupportedProfilesByNumberOfCarriers(List<Short> numberOfCarriers){
		return getCardCapabilityGuiServices().getSupportedProfilesByNumberOfCarriers(numberOfCarriers);
	}
	
	public List<Short> getAlienProfiles(){
		return getCardCapabilityGuiServices().getAlienProfiles();
	}

	public List<Integer> getPreferredGmreProfileIds(){
		return getCardCapabilityGuiServices().getPreferredGmreProfileIds();
	}

	public String getFrequencyRange(){
		return  getCardCapabilityGuiServices().getFrequencyRange();
	}

	/**
	 * The parameter named conn is the filter passed in and hides the connection field inside this
	 * method.
	 */
	public List<LineModeProfileData> getProfilesDetailsFromDB(ConnFilterParams conn){
		return getCardCapabilityGuiServices().getProfilesDetailsFromDB(conn);
	}


	/**
	 * Check the parameter for the given layer rate against the card capability table
	 * 
	 */
	public boolean hasTxParameterSupportInCardCapability(String parameterName, String layerRateName) {
		CardCapabilityGuiServices ccs =  getCardCapabilityGuiServices();		
		if(ccs.isTxParameterSupported(parameterName,layerRateName)){
			return true;
		}
		return false;
	}

	/**
	 * Stops at the first layer rate that supports the parameter; an empty list gives false, and
	 * each item checked builds its own capability services.
	 */
	public boolean hasTxParameterSupportInCardCapability(String parameterName, List<String> listLayerRateName) {
		for(String item : listLayerRateName){
			boolean found = hasTxParameterSupportInCardCapability(parameterName, item);
			if(found)
				return true;
		}
		return false;
	}


	/**
	 * Call the appropriate internal call to map the transmission parameters from layer rate supported by the given TP
	 * @param layerRateId is the input layer rate
	 * @return a list of transmission parameters
	 */
	List<NeTxParameter> setLayerRate( int layerRateId )
	{
		// Stays empty for any id that no case handles; in that case layerRateName keeps the number
		// as text for the log line.
		List<NeTxParameter> result = new ArrayList<NeTxParameter>();
		
		String layerRateName = String.valueOf(layerRateId);
		log.info("got layer rate {}", layerRateName);

		// Several ids share one hook: for example 715 gives "RegenSection" and 1165 gives "STSn",
		// and both go to the same populate method as the first id of their group.
		switch( layerRateId ) 
		{
		case 20: // OS
			layerRateName = "OS";
			result = populateOS();
			break;
		case 100: // OTSI Group				
			layerRateName = "OTSIG";
			result = populateOTSIG();
			break;
		case 101: // OTSI Tunnel
			layerRateName = "OTSIGTunnel";
			result = populateOTSIGTunnel();
			break;
		case 111: // ODUC					
			layerRateName = "ODUC";
			result = populateODUC();
			break;
		case 127: // OTUC2
			layerRateName = "OTUC2";
			result = populateOTUC2();
			break;
		case 128: // ODUC2
			layerRateName = "ODUC2";
			result = populateODUC2();
			break;
		case 136: // ODUTC8
			layerRateName = "ODUTC8";
			result = populateODUTC8();
			break;
		case 138: // ODUTC4
			layerRateName = "ODUTC4";
			result = populateODUTC4();
			break;
		case 140: // ODUTC1
			layerRateName = "ODUTC1";
			result = populateODUTC1();
			break;
		case 200 : //  DSR
			layerRateName = "DSR";
			result = populateDSR();
			break;
		case 230 : // OCH
			layerRateName = "OCH";
			result = populateOCH();
			break;
		case 231 : // OTU4 Half X5
			layerRateName = "OTU4HalfX5()";
			result = populateOTU4HalfX5();
			break;
		case 232 : // OTU4x2
			layerRateName = "OTU4x2";
			result = populateOTU4x2();
			break;
		case 233 : // OTU3e2
			layerRateName = "OTU3e2";
			result = populateOTU3e2();
			break;
		case 234 : // OTU4
			layerRateName = "OTU4";
			result = populateOTU4();
			break;
		case 236 : // ODU4
			layerRateName = "ODU4";
			result = populateODU4();
			break;
		case 238 : // ODU3e2
			layerRateName = "ODU3e2";
			result = populateODU3e2();
			break;
		case 239 : // OTU3
			layerRateName = "OTU3";
			result = populateOTU3();
			break;
		case 240 : // ODU3
			layerRateName = "ODU3";
			result = populateODU3();
			break;
		case 242 : // OTU2e
			layerRateName = "OTU2e";
			result = populateOTU2e();
			break;
		case 243 : // ODU2e
			layerRateName = "ODU2e";
			result = populateODU2e();
			break;
		case 244: // OTU2
			layerRateName = "OTU2";
			result = populateOTU2();
			break;
		case 245: // ODU2
			layerRateName = "ODU2";
			result = populateODU2();
			break;
		case 247 : // ODU1F
			layerRateName = "ODU1F";
			result = populateODU1F();
			break;
		case 248 : // ODUflex
			layerRateName = "ODUflex";
			result = populateODUflex();
			break;
		case 249: // OTU1
			layerRateName = "OTU1";
			result = populateOTU1();
			break;
		case 250: // ODU1
			layerRateName = "ODU1";
			result = populateODU1();
			break;
		case 251: // OTU4 Half
			layerRateName = "OTU4Half";
			result = populateOTU4Half();
			break;
		case 252: // ODU0
			layerRateName = "ODU0";
			result = populateODU0();
			break;			
		case 299: // OTU4 in OCH
			layerRateName = "OTU4_OCH";
			result = populateOTU4_OCH();
			break;			
		case 400 : // DSR Gbe
			layerRateName = "DSR Gbe";
			result = populateDSRGBE();
			break;

		case 700:  // RegenSection
		case 705:
		case 710:
		case 715:
		case 720:
		case 725:
			layerRateName = "RegenSection";
			result = populateRegenSection();
			break;
		case 1100: // STSn
		case 1105:
		case 1110:
		case 1115:
		case 1120:
		case 1125:
		case 1165:
		case 1170:
			layerRateName = "STSn";
			result = populateSTSn();
			break;

		case 2236: // ODU4i
			layerRateName = "ODU4i";
			result = populateODU4i();
			break;
		case 2248: // ODUFlexi
			layerRateName = "ODUFlexi";
			result = populateODUFlexi();
			break;
		case 2249: // ODUFlexg
			layerRateName = "ODUFlexg";
			result = populateODUFlexg();
			break;
		}
		
		// The hook may filter, add to or replace the list, and may return null; null is replaced
		// by an empty list just below.
		result = postParameterProcessing(result);
		
		//  update the incoming list of transmission parameters with the correct A and Z end identification
		if( result == null ){ 
			result = new ArrayList<NeTxParameter>(); 
		}
		// Null entries are dropped. The others are the same objects the hooks returned, so setting
		// the endpoint label changes those objects too.
		ArrayList <NeTxParameter> arr = new ArrayList <NeTxParameter> ();
		for( NeTxParameter p : result ){
			if( p != null ){
				p.setEndPointId(this.endPointId);
				arr.add( p );
			}
		}
		result = arr;
			
		
		// The summary is built only when info logging is on. It dereferences conn; a null port
		// is logged with an empty name.
		if( log.isInfoEnabled() )
		{
			String model="?";
			String tid="";
			NetworkElement node = this.getNetworkElement();
			if( node != null ){
				model = node.getNeModel();
				tid = node.getNeName();
			}
			// The "/details" suffix appears only when a derived class returns non-null from
			// getPortDetails.
			String portDebug = this.getPortDetails( this.getTP() );
			final StringBuilder dbg = new StringBuilder(200);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(": operation(");
			dbg.append( this.conn.getOperation() );
			dbg.append(") ne(");
			dbg.append(tid);
			dbg.append("/");
			dbg.append(model);
			dbg.append(") port(");
			dbg.append(this.getTP() != null ? this.getTP().getTpName() : "");
			if( portDebug != null ){
				dbg.append("/");
				dbg.append(portDebug);				
			}
			dbg.append(") - found ");
			dbg.append(result.size());			
			dbg.append(" transmission parameters supported for ");
			dbg.append("layer rate ").append(layerRateName);
			log.info("{}",dbg.toString());
		}
		
		return result;
	}

	
	/**
	 * Always null here, which leaves the log line without port details; a derived class can return
	 * extra text about the port.
	 */
	public String getPortDetails(TPData tp) 
	{
		return null;
	}
	

	/**
	 * Utility function to check the upper layer rate of the client that we are creating a data service on
	 * has a certain text token within it.
	 */
	protected boolean containsValue(String value, String list)
	{
		if( value == null || list == null )
			return false;
		String lowerCaseList = list.toLowerCase();
		String lowerCaseValue = value.toLowerCase();
		return lowerCaseList.contains( lowerCaseValue );
	}
	
	//***********************************************************
	// REGION: derived classes populate the different layer rates
	//***********************************************************

	public List<NeTxParameter> populateOS() 
	{
		return new ArrayList<NeTxParameter>();
	}
	
	
	public List<NeTxParameter> populateOTU1()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	
	public List<NeTxParameter> populateOTU2()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateOTU3()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateOTU4()
	{
		return new ArrayList<NeTxParameter>();
	}

	public List<NeTxParameter> populateOTU4x2()
	{
		return new ArrayList<NeTxParameter>();
	}

	public List<NeTxParameter> populateOTUC2()
	{
		return new ArrayList<NeTxParameter>();
	}

	public List<NeTxParameter> populateODU1()
	{
		return new ArrayList<NeTxParameter>();
	}
	

	public List<NeTxParameter> populateODU1F()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	
	public List<NeTxParameter> populateODU2()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	
	public List<NeTxParameter> populateODU2e()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	
	public List<NeTxParameter> populateODU3()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	
	public List<NeTxParameter> populateODU3e2()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	
	public List<NeTxParameter> populateODU4()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODUC()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODUC2()
	{
		return new ArrayList<NeTxParameter>();
	}

	
	public List<NeTxParameter> populateDSR()
	{
		return new ArrayList<NeTxParameter>();
	}
	

	public List<NeTxParameter> populateDSRGBE()
	{
		return new ArrayList<NeTxParameter>();
	}

	
	/**
	 * No case in setLayerRate calls this hook, so it runs only if a derived class calls it.
	 */
	public List<NeTxParameter> populateVCG()
	{
		return new ArrayList<NeTxParameter>();
	}
	

	public List<NeTxParameter> populateRegenSection()
	{
		return new ArrayList<NeTxParameter>();
	}
	

	public List<NeTxParameter> populateSTSn()
	{
		return new ArrayList<NeTxParameter>();
	}

	public List<NeTxParameter> populateOTU3e2()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateOTU2e()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODUflex()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODU0()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateOTU4Half()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateOTU4HalfX5()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateOTU4_OCH()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODU4i()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODUFlexi()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODUFlexg()
	{
		return new ArrayList<NeTxParameter>();
	}

	public List<NeTxParameter> populateOTSIG()
	{
		return new ArrayList<NeTxParameter>();
	}
	public List<NeTxParameter> populateOTSIGTunnel()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateOCH()
	{
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODUTC1() {
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODUTC4() {
		return new ArrayList<NeTxParameter>();
	}
	
	public List<NeTxParameter> populateODUTC8() {
		return new ArrayList<NeTxParameter>();
	}

	
	/** 
	 * allow a sub class to process the list of parameters populated by this basic class
	 * @param l list that has been populated in this basic class
	 * @return list that may or may not have been further modified
	 */
	public List<NeTxParameter> postParameterProcessing(List<NeTxParameter> l)
	{
		return l;
	}

}
