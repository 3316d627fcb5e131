/*
 * Validates and sends TCM create or modify requests for a network connection through the CORBA
 * request manager. tcmConnCreate drives every step: it rejects some connection categories and
 * trails whose operational state is not enabled, then runs validateTCMCreateRequest. Next it
 * builds the IDL payload (TCM_data_T, assurance and transmission name/value arrays, connection
 * data and the TP list) from lookup tables that initializeConstants fills on each call. A support
 * test over NE models, card names and card capability gates the send, and isTCMEnabled picks
 * createTCMParams or modifyTCMParams; both fill the shared TCMResponse and may block on a
 * TCMServiceListener. Instance fields carry connection and order values, the listener and one
 * TCMEvent between these steps, so createTCMDataObject must run before the connection data is
 * built or a request is sent.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.services.tcm.TCMBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.TCMStatus;
import com.belvevan.oms1350.wdm.common.model.enums.WdmTCMProfileName;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TCMStatus;
import com.lucent.oms.idl.dsTPdata.TerminationMode_T;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.tcmDefs.TCMConn_Data_T;
import com.lucent.oms.idl.tcmDefs.TCMLevel_T;
import com.lucent.oms.idl.tcmDefs.TCMPositionSequence_T;
import com.lucent.oms.idl.tcmDefs.TCMPosition_T;
import com.lucent.oms.idl.tcmDefs.TCMTPInfo_T;
import com.lucent.oms.idl.tcmDefs.TCM_data_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Relies on the inherited getWdmCorbaInterface and getI18nMessageFactory for the CORBA connection
 * and for the localized response messages used throughout.
 */
public class WdmTCMConnectionCreate extends WdmCorbaBeanPropertiesImpl {

	StringBuilder idlInterfaceName = new StringBuilder("");
	StringBuilder idlModuleName = new StringBuilder("");
	static Logger log = LoggerFactory.getLogger(WdmTCMConnectionCreate.class);
	StringBuilder buffStr = new StringBuilder();

	static final String USE_NE_VALUES = "USE_NE_VALUES";
	static final String fragment = "fragment";
	
	/**
	 * Order and connection values that createTCMDataObject copies from the connection;
	 * getTCMConnectionObject, modifyTCMParams and the log text read them afterwards, so they hold
	 * the values of the last request built on this instance.
	 */
	private long orderId;
	private long connectionId;
	private String orderNumber;
	private String endPoint;
	private String connName = "";
	/**
	 * Recomputed on every tcmConnCreate call; true sends the request down the modify path instead
	 * of create.
	 */
	private boolean isTCMEnabled = false;
	private boolean CMD_Successful = false;
	/**
	 * Starts false and only createTCMParams sets it, to true, so on one instance modifyTCMParams
	 * waits for an asynchronous reply only after a create has run.
	 */
	private boolean waitForResponse = false;
	boolean performJobUpdates  = true ;
	Object originalOrderData   = null;
	String profileName   		= "Field_ProfileName";
	
	WdmActivityLogProxy logProxy = null;

	/**
	 * Listener for asynchronous job replies, matched by the request reference number; each send
	 * method closes it before returning.
	 */
	private TCMServiceListener juListener = null;
	/**
	 * One event per instance: early rejections in tcmConnCreate and the outcome in createTCMParams
	 * set its status, and createTCMParams publishes it.
	 */
	private TCMEvent tcmEvent = new TCMEvent();
	private TCMEventService tcmEventPublisher = null;
	
	private NEBrowser neBrowser = null;
	private TPBrowserService tpBrowser = null;
	private ConnEventSubscriberPublisher subscriber;
	
	/**
	 * Lookup tables that translate request strings into IDL enums and monitoring values; they stay
	 * empty until initializeConstants runs, and a lookup of any unknown key yields null.
	 */
	HashMap<String, TCMPositionSequence_T> TcmPositionSeqMap = new HashMap<String, TCMPositionSequence_T>();
	HashMap<String, TCMLevel_T> TcmLevelMap = new HashMap<String, TCMLevel_T>();
	HashMap<String, TerminationMode_T> TcmTerminationMap = new HashMap<String, TerminationMode_T>();
	HashMap<String, String> TcmPmMonitoring = new HashMap<String, String>();
	HashMap<String, TCMPosition_T> TcmPosition = new HashMap<String, TCMPosition_T>();
	HashMap<String, WdmTCMProfileName> TcmLayerRate = new HashMap<String, WdmTCMProfileName>();
	/**
	 * Used only to load the AsonTrail whose operational state gates requests on connection
	 * categories 5 and 6.
	 */
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	TCMBrowser tcmBrowser;
	/**
	 * Factory for card capability services, reached through getCardCapabilityServices.
	 */
	@Autowired
	@Qualifier("guiCtxCardCapabilityFactory")
	CardCapabilityGuiServicesFactoryImpl ccs;
	
	public GenericService getOtnAsonGenericService() {
		return otnAsonGenericService;
	}

	public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
		this.otnAsonGenericService = otnAsonGenericService;
	}
    
    
	public void setOtnNEBrowser(NEBrowser neBrowser) {
		this.neBrowser = neBrowser;
	}

	public NEBrowser getOtnNEBrowser() {
		return neBrowser;
	}
	
	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}
	public TCMBrowser getTcmBrowser() {
		return tcmBrowser;
	}

	public void setTcmBrowser(TCMBrowser tcmBrowser) {
		this.tcmBrowser = tcmBrowser;
	}

	public CardCapabilityGuiServicesFactoryImpl getCcs() {
		return ccs;
	}

	public void setCcs(CardCapabilityGuiServicesFactoryImpl ccs) {
		this.ccs = ccs;
	}

	/**
	 * Fills a blank (null or whitespace) card or TP name on the given object in place from the
	 * arguments, creating an empty TPData when none is given, then asks the factory for services
	 * for that TP. A caller passing null names leaves blank names blank.
	 */
	public CardCapabilityGuiServices getCardCapabilityServices(TPData tp, String cdName, String tpName){
		if( tp== null)
			tp= new TPData();
		if(tp.cardName == null || tp.cardName.trim().length() ==0 )
			tp.cardName = cdName;
		if(tp.tpName == null || tp.tpName.trim().length() == 0  )
			tp.tpName = tpName;
		return ccs.create(tp);
	}

	
	/**
	 * True only when a capability service exists, reports capability data for the card, the TP has
	 * a positive layer rate, and supportsTCM accepts the TP with its effective and layer rates;
	 * every other case gives false.
	 */
	public boolean isCCSCardSupportsTCM(TPData tpData) {
		CardCapabilityGuiServices ccs = getCardCapabilityServices(tpData, null, null);
		boolean isTCMSupportedPort = false;
		if(ccs != null && ccs.isCardCapabilitySupported()){
			if(tpData.getLayerRate()>0){
				isTCMSupportedPort = ccs.supportsTCM(tpData, tpData.getEffectiveRate(), tpData.getLayerRate());
			}else{
				isTCMSupportedPort = false;
			}
		}
		return isTCMSupportedPort;
	}
	/**
	 * Returns a localized error for the first rule that fails, or null when the request may
	 * proceed. Rules run in order: a duplicate TCM trail on the connection, ports that are not on
	 * the connection, then a given end lacking its matrix selection or position.
	 */
	public OtnI18nMessage validateTCMCreateRequest(final TCMFilterParams params,final NetworkConnection conn){
		log.trace("entering validateTCMCreateRequest");
		String aTcmCtpPortId = params.getTcmTransformedInfo().getFromTcmPortId();
		String zTcmCtpPortId = params.getTcmTransformedInfo().getToTcmPortId();
		String tcmLevel   = params.getTcmTransformedInfo().getLevel();
		// An absent level becomes -1, which matches no stored trail level; a non-numeric level
		// throws NumberFormatException.
		int tcmLevelInt = (tcmLevel != null && !tcmLevel.isEmpty())?Integer.valueOf(tcmLevel.trim()):-1;
		if(null != conn){
			List<TCMTrail> tcmTrails = getTcmBrowser().retrieveTcmTrailList(conn.getId().toString());
			// Absent port ids become -1; these are parsed before the membership check below, so a
			// non-numeric id throws here first.
			Long aCtp = (aTcmCtpPortId !=null && !aTcmCtpPortId.isEmpty())?Long.valueOf(aTcmCtpPortId):-1;
			Long zCtp = (zTcmCtpPortId !=null && !zTcmCtpPortId.isEmpty())?Long.valueOf(zTcmCtpPortId):-1;
			for(TCMTrail t:tcmTrails){
				boolean isACtpUsed = true;
				// A trail counts as a duplicate only when both ports are given, the trail's A end
				// equals the given A or its Z end equals the given Z, and the levels match.
				// Example: request A=100, Z=200, level 2 against a stored trail A=100, Z=300,
				// level 2 gives true, true and a level match, so ALREADY_EXISTS is returned; with
				// only A given, isZCtpUsed stays false and no trail matches.
				if(aCtp == -1 || (t.getaEndCtpId()!= aCtp && t.getzEndCtpId() != zCtp)){
					isACtpUsed = false;
				}
				boolean isZCtpUsed = true;
				if(zCtp == -1 || (t.getaEndCtpId()!= aCtp && t.getzEndCtpId() != zCtp)){
					isZCtpUsed = false;
				}
				log.trace("isACtpUsed = {} , isZCtpUsed = {}, level = {}",isACtpUsed,isZCtpUsed,tcmLevelInt);
				if(isACtpUsed&&isZCtpUsed&&t.getLevel()==tcmLevelInt){
					return getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_TCM_ALREADY_EXISTS");
				}
			}
		}
		if(conn != null){
			log.debug("identify which is null {} and {}",this.getTcmBrowser(),conn.getId());
			// portIds holds the TCM browser's ports for this connection id; the A and Z ids are
			// looked up in it as Long values.
			List<Long> portIds = this.getTcmBrowser().retrievePortsOfConn(conn.getId().toString());
			Boolean isATpValid = true;
			Boolean isZTpValid = true;
			String aPortId = params.getTcmTransformedInfo().getFromTcmPortId();
			// Each given port must belong to the connection. A null or empty end counts as valid,
			// but a non-numeric id throws.
			if(aPortId !=null && !aPortId.isEmpty()){
				isATpValid = portIds.contains(Long.valueOf(aPortId));
			}
			String zPortId = params.getTcmTransformedInfo().getToTcmPortId();
			if(zPortId !=null && !zPortId.isEmpty()){
				isZTpValid = portIds.contains(Long.valueOf(zPortId));
			}
			if(!isATpValid||!isZTpValid){
				return getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_CONN_TCM_PORTS");
			}
		}
		// A given A end needs both aEndMatrixSelection and aEndPosition non-empty, and the Z end
		// below follows the same rule; an end with no port needs neither.
		if(aTcmCtpPortId !=null && !aTcmCtpPortId.isEmpty()  ){
			String aEndMatrixSelection = params.getTcmTransformedInfo().getaEndMatrixSelection();
			String aEndPosition = params.getTcmTransformedInfo().getaEndPosition();
			if((aEndMatrixSelection==null || aEndMatrixSelection.isEmpty())||(aEndPosition==null || aEndPosition.isEmpty())){
				return getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_MISSING_ENTRIES_MATRIX_POSITION");			
			}
		}
		if(zTcmCtpPortId !=null && !zTcmCtpPortId.isEmpty()  ){
			String zEndMatrixSelection = params.getTcmTransformedInfo().getzEndMatrixSelection();
			String zEndPosition = params.getTcmTransformedInfo().getzEndPosition();
			if((zEndMatrixSelection==null || zEndMatrixSelection.isEmpty())||(zEndPosition==null || zEndPosition.isEmpty())){
				return getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_MISSING_ENTRIES_MATRIX_POSITION");			
			}
		}
		return null;
	}

	/**
	 * Entry point for both create and modify. Returns the TCMResponse it builds from req: the
	 * checks below or the send methods set any failure on it, and nothing is sent unless every
	 * check passes.
	 */
	public TCMResponse tcmConnCreate(WdmRequest req, TCMFilterParams params,NetworkConnection conn,TCMEventService tcmEventPublisher){

		// Stored so createTCMParams can publish the TCMEvent after the send; a null publisher
		// skips publishing.
		this.tcmEventPublisher = tcmEventPublisher;
		TCMResponse tcmRsp = new TCMResponse(req);
		TCMConnectionParamInfo tcmReqInfo = params.getTcmTransformedInfo();
		StringBuilder dbg = new StringBuilder(500);
		logProxy = params.getActivityLogProxy();
		dbg.append("Create/Modify TCM: ");
		log.debug("in WdmTCMconnectioncreate  ");

		// Must come before createTCMDataObject and the assurance builder, which read the lookup
		// tables; repeated calls put the same keys again, so the tables do not grow.
		initializeConstants();
		// A null connection returns the new response without setting a failure message or sending
		// anything.
		if(conn == null) {
			String err = "softwareFailureUserMessage_0";
			dbg.append(", returning error - ");
			dbg.append(err);

			return tcmRsp;
		} else {
			dbg.append("conn(");
			dbg.append(params.getConnectionName());
			dbg.append("/");
			dbg.append(params.getConnectionId());
			dbg.append(") rate(");
			dbg.append(params.getLayerRate());
			dbg.append(") ");

			// check for TCM Status
			if(TCMStatus.from_int(conn.getTcmStatus()) == TCMStatus.TCM_STATUS_ENABLED) {
				dbg.append("isModify(true) ");
			} else {
				dbg.append("isCreate(true)");
			}
			// check for TCM Status 
			isTCMEnabled = false;
			// Modify needs both an enabled TCM status on the connection and the service name
			// TCMModify, compared without case; an enabled connection under any other service name
			// still takes the create path.
			if(Wdm_TCMStatus.from_int(conn.getTcmStatus()).equals(Wdm_TCMStatus.TCM_STATUS_ENABLED)&& req.getServiceName().equalsIgnoreCase("TCMModify")  ) {
				isTCMEnabled = true;
			}
			log.debug(" check model name : {}   Category {}",tcmReqInfo.a1NodeName ,conn.getConnectionCategory());
			// Check for operational state of trail
			if((conn.getConnectionCategory() == 6 || conn.getConnectionCategory() == 5)) {
				log.debug("connectionid :{}",conn.getId());
				log.info("LOG: for trailid - {}", conn.getSdhConnectionId());
				AsonTrail trail = otnAsonGenericService.get(AsonTrail.class, (int)conn.getSdhConnectionId());
				
				if(null != trail) {
					if(!trail.getSncs().isEmpty()) {
						log.debug(" operational state: {}", trail.getOperationalState() );
						if(!trail.getOperationalState().equals(OperationalState.OperationalState_enabled)) {
						
							tcmRsp.setResponseFailed(getI18nMessageFactory().otnI18nMessage("I18N_TCM_LSP_DOWN"));
							tcmEvent.setStatus("FAILURE");
							String err = "TCM creation not supported on trail with disabled/degraded operational state. Please check GMRE configuration";
							dbg.append(", returning error - ");
							dbg.append(err);

							return tcmRsp;

						}
					}
				}
			}	// to get operational state of trail
			
			// TCM BM LEVEL 6 is set by GMRE only; GUI provisioning not supported
			if((conn.getConnectionCategory() == 11)) {
				// Category 11 is always rejected, and it skips the trail check, which applies only
				// to categories 5 and 6.
				tcmRsp.setResponseFailed(getI18nMessageFactory().otnI18nMessage("I18N_TCM_BM_TCM6_GMRE"));
				tcmEvent.setStatus("FAILURE");
				String err = "TCM creation not supported as TCM BM LEVEL 6 is set by GMRE only as default value";
				dbg.append(", returning error - ");
				dbg.append(err);

				return tcmRsp;

			}
			
			// Control plane category: L0 control plane and terminated TPs not supported
			if((conn.getConnectionCategory() == 5)) {
				// Category 5 is always rejected here, with one of two messages chosen by
				// connection type; it reaches this point only when the trail check passed, so a
				// down trail reports I18N_TCM_LSP_DOWN instead.
				if(conn.getConnectionType() == 3) {
					tcmRsp.setResponseFailed(getI18nMessageFactory().otnI18nMessage("I18N_TCM_NOT_SUPPORTED_L0CP"));
					tcmEvent.setStatus("FAILURE");
					String err = "TCM creation not supported for L0 control Plane";

					dbg.append(", returning error - ");
					dbg.append(err);

					return tcmRsp;

				} else {
					tcmRsp.setResponseFailed(getI18nMessageFactory().otnI18nMessage("I18N_TCM_NOT_SUPPORTED_TERM"));
					tcmEvent.setStatus("FAILURE");
					String err = "TCM creation not supported on terminated end for control plane category";

					dbg.append(", returning error - ");
					dbg.append(err);

					return tcmRsp;
				}	
			}	
			log.debug(" in WdmTCMconnectioncreate  tcmReq {}",tcmReqInfo);
			// Validation runs only after the category checks; its message, if any, becomes the
			// response failure without touching tcmEvent.
			OtnI18nMessage msg = validateTCMCreateRequest(params, conn);
			if(msg != null){

				tcmRsp.setResponseFailed(msg);

				return tcmRsp;
			}
			TPResolver tpResolver = new TPResolver();
			tpResolver.setOtnNEBrowser(this.getOtnNEBrowser());
			tpResolver.setTpBrowser(this.getTpBrowser());
			// Besides building the TCM data, this copies the connection and order values into the
			// fields that getTCMConnectionObject reads below, so it must stay first among the
			// builders.
			TCM_data_T TcmDataObject = createTCMDataObject(params,conn,tcmReqInfo);
			TPDetailedData fromTcmTp = null;
			TPDetailedData toTcmTp = null;
			if(tcmReqInfo.getFromTcmPortId()!=null && !tcmReqInfo.getFromTcmPortId().isEmpty()){
				fromTcmTp = tpResolver.retrieveTP(Long.valueOf(tcmReqInfo.getFromTcmPortId()));
			}
			if(tcmReqInfo.getToTcmPortId()!=null && !tcmReqInfo.getToTcmPortId().isEmpty()){
				toTcmTp = tpResolver.retrieveTP(Long.valueOf(tcmReqInfo.getToTcmPortId()));
			}
			// Merged 15-minute and 24-hour PM settings; the result is an array, possibly empty,
			// never null.
			NameAndValueString_T TCMAssuranceParameters[] = createTCMAssuranceObject(params,conn,tcmReqInfo);
			if (log.isDebugEnabled()) {
				log.debug(Arrays.toString(TCMAssuranceParameters));
			}
			createAdditionalInfoObj(tcmReqInfo);
			// Only transmission parameters whose value is not "Default" are included, so this
			// array may be empty.
			NameAndValueString_T[] TCMTransmissionParameters = createTCMTpTxObject(tcmReqInfo);
			if (log.isDebugEnabled()) {
				log.debug(Arrays.toString(TCMTransmissionParameters));
			}
			TCMConn_Data_T tcmConnData = getTCMConnectionObject(TcmDataObject,
					TCMAssuranceParameters, TCMTransmissionParameters,conn);
			TCMTPInfo_T tcmTpInfo = getTCMTPObject(TCMTransmissionParameters,
					TcmDataObject);
			// Holds one entry per requested TCM end, or the single generic TP when no end is
			// given.
			TCMTPInfo_T[]  tcmTpList = getTcmTpList(TCMTransmissionParameters,
					TcmDataObject,tcmReqInfo,tcmTpInfo );
			log.debug("{}  {} {} {}",tcmTpInfo , TcmDataObject,TCMTransmissionParameters,isTCMEnabled);
			
			
			// Detailed data for the connection's A1 and Z1 TPs at the connection rate; either may
			// be null, which checkANeModel and checkZNeModel guard before getNeModel is used in
			// the support test that follows.
			TPDetailedData a1TPDetailedData = tpResolver.getTP(conn.getA1TPData(), conn.getConnRate());
			TPDetailedData z1TPDetailedData = tpResolver.getTP(conn.getZ1TPData(), conn.getConnRate());
			boolean checkANeModel = a1TPDetailedData!=null && a1TPDetailedData.getNeModel()!=null;
			boolean checkZNeModel = z1TPDetailedData!=null && z1TPDetailedData.getNeModel()!=null;
			log.debug("a1TPDetailedData.getNeModel : {}", checkANeModel ? a1TPDetailedData.getNeModel() : null);
			log.debug("z1TPDetailedData.getNeModel : {}", checkZNeModel ? z1TPDetailedData.getNeModel() : null);
			log.debug("chekc model name : {}", conn.getA1TPData().getCardMode());
			log.debug("WdmTCMconnectioncreate  category and id  {}   ID {}",conn.getConnectionCategory() ,conn.getId());
			// TCM is allowed only on supported NE models, cards or connection categories
			if	((checkANeModel && a1TPDetailedData.getNeModel().equalsIgnoreCase("1830PSS")	&& (TcmDataObject.tcmPositionSeq ==TCMPositionSequence_T.TCM_POSITION_SEQUENCE_1 
					|| TcmDataObject.tcmPositionSeq == TCMPositionSequence_T.TCM_POSITION_SEQUENCE_NA)) 
					||	(checkZNeModel && z1TPDetailedData.getNeModel().equalsIgnoreCase("1830PSS") && req.getServiceName().equalsIgnoreCase("TCMModify")) 
					|| isCreateTCMSupportedCards(a1TPDetailedData) 
					|| isCCSCardSupportsTCM(a1TPDetailedData)
					|| conn.getConnectionCategory() == 6
					|| (checkANeModel && a1TPDetailedData.getNeModel().contains("BBOX"))
					|| (checkANeModel && a1TPDetailedData.getNeModel().equalsIgnoreCase("1830PSS")	&& (TcmDataObject.tcmPositionSeq == TCMPositionSequence_T.TCM_POSITION_SEQUENCE_1 || TcmDataObject.tcmPositionSeq == TCMPositionSequence_T.TCM_POSITION_SEQUENCE_NA))||
					(checkZNeModel && z1TPDetailedData.getNeModel().equalsIgnoreCase("1830PSS") && req.getServiceName().equalsIgnoreCase("TCMModify")) || isCreateTCMSupportedCards(z1TPDetailedData)
					|| isCCSCardSupportsTCM(z1TPDetailedData) || (checkZNeModel && z1TPDetailedData.getNeModel().contains("BBOX"))){

				// Reached when any clause of the support test holds: a fixed NE model at the A end
				// with position sequence 1 or not applicable, that model at the Z end for
				// TCMModify, a listed card name or card capability support at either end,
				// connection category 6, or an NE model containing a fixed marker at either end.
				if (TCMAssuranceParameters != null) {

					// With the shown builders tcmTpInfo, TcmDataObject and the transmission array
					// are never null, so the choice comes down to isTCMEnabled: false creates,
					// true modifies.
					if(tcmTpInfo != null && TcmDataObject != null && TCMTransmissionParameters != null && !isTCMEnabled){
						CMD_Successful = createTCMParams(req, tcmConnData, tcmTpList,tcmRsp,params);
					}
					else if(isTCMEnabled && (TCMTransmissionParameters != null)){
						
						// The request carries the connectionId field set by createTCMDataObject,
						// with the assurance and transmission arrays built above.
						CMD_Successful = modifyTCMParams(req,TCMAssuranceParameters,connectionId,TCMTransmissionParameters,tcmRsp,params);
					}else{
						
						log.error("One or more Object is missing");

						return tcmRsp;

					}
				}  
				// The send outcome, including a timeout or an exception, is already recorded on
				// tcmRsp.
				return tcmRsp;
			}
			else{

				// No support clause matched, so nothing is sent.
				tcmRsp.setResponseFailed(getI18nMessageFactory().otnI18nMessage("I18N_TCM_NOT_SUPPORTED"));
				tcmEvent.setStatus("FAILURE");

				String err = "TCM creation not supported on the selected packs";
				dbg.append(", returning error - ");
				dbg.append(err);

				return tcmRsp;
			}

		}

	}
	
	/**
	 * Sends a modify of TCM transmission and assurance parameters for the connectionId field.
	 * Returns true once the CORBA call returns without throwing, even if the wait then times out;
	 * failures and timeouts are reported on tcmRsp.
	 */
	private boolean modifyTCMParams(WdmRequest req,NameAndValueString_T[] TCMAsap, long connId,NameAndValueString_T[]  TCMTxParams,TCMResponse tcmRsp,TCMFilterParams  params ) {
		boolean cmdSuccessful = false;
		StringBuilder buf = new StringBuilder();
		boolean performJobUpdates = true;
		try {

			
        	String hostip = getWdmCorbaInterface().getLocalHostname();
        	Wdm_RequestManager_I wfm          = new Wdm_RequestManager_I(getWdmCorbaInterface());
    		// The header's refNum is set to the request id so the listener can match asynchronous
    		// replies to this request.
    		MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,wfm.getModuleName(),req.getClientName(),"Modify TCMTps");
    		hdr.refNum = req.getRequestId();
            // Depends on the waitForResponse field, which only createTCMParams sets; the listener
            // completes on any of the listed message keys.
            if(waitForResponse) {
    			juListener = new TCMServiceListener(tcmRsp, tcmEvent,hdr.refNum, log);
    			juListener.allowCompletionForMessageKey("OH1157E");
    			juListener.allowCompletionForMessageKey("OH1157I");
    			juListener.allowCompletionForMessageKey("OH1159E");
    			juListener.allowCompletionForMessageKey("OH1165I");
    			juListener.allowCompletionForMessageKey("OH1550E");
    		}
    		// The service takes an array of TCM trail ids; here it has one element, parsed from
    		// the params or -1 when none is given. A non-numeric id throws and is caught below as
    		// a failure.
    		long tcmtrailids[] = new long[1];
    		if(null != params.getTcmTrailId() && !params.getTcmTrailId().isEmpty())
    			tcmtrailids[0] = Long.valueOf(params.getTcmTrailId());
    		else
    			tcmtrailids[0] = -1;
    		
			// performJobUpdates here is the local true, not the field.
			wfm.getRequestManager_I().modifyTCMParameters(hdr, connectionId, TCMTxParams, TCMAsap, tcmtrailids, performJobUpdates);
			
			log.debug("Sending Modify TCM PM request {}", connectionId );
			cmdSuccessful = true;


			// The timeout is logged divided by 1000 as seconds, so 120000 appears as 120 secs.
			long tmout = req.getTimeout();
			if(waitForResponse) {
				if (log.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder(500);
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ");
					dud.append(tmout / 1000L);
					dud.append(" secs");
					log.debug(dud.toString());
				}
				// On timeout the response is marked failed, but cmdSuccessful stays true because
				// the request itself was sent.
				if(!juListener.waitForResponse(tmout)) {
            		OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
            		tcmRsp.setResponseFailed(err);

            		StringBuilder dbg = new StringBuilder(500);
            		dbg.append("- job event timeout(");
            		dbg.append(tmout / 1000L);
            		dbg.append("s)  returning: ");
            		dbg.append(err.getMessageUnformatted());

            		if(log.isErrorEnabled())
            			log.error(dbg.toString());
            	}
			} else {
				// Without waiting, the request is reported as accepted with status 11 as soon as
				// the call returns.
				OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
				tcmRsp.add(ok);				
				tcmRsp.setResponseStatus(11);
				buf.append("Create TCM successfully sent on ");
				buf.append("Connection Id:").append(connectionId);
				if(log.isDebugEnabled())
					log.debug(buf.toString()) ;
			}

		}catch(Throwable t) { 
			// Any Throwable, including parse errors and CORBA failures, becomes a localized
			// failure on the response; cmdSuccessful is false only when the throw came before the
			// CORBA call returned.
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t); 
            tcmRsp.setResponseFailed(err); 
			buf.append("Error Creating TCM on  ");
			buf.append(connectionId);
			log.error("{}{}",buf.toString(), t.getMessage(), t); 
		}
		// Closes the listener on both the success and the failure path; unlike createTCMParams,
		// this method neither sets the event status nor publishes it.
		if(juListener != null)
			juListener.close();

		return cmdSuccessful;
	}



	/**
	 * True when a non-null card name matches the fixed list, and false for null card data or a
	 * null name. Matching differs by entry: the first is a prefix test on the upper-cased name,
	 * most entries compare whole names ignoring case, and the contains entries are case-sensitive
	 * substring tests anywhere in the name.
	 */
	private boolean isCreateTCMSupportedCards(TPDetailedData cardData){
		boolean isSuppported = false;
		if(cardData!=null){
			String cardName = cardData.cardName;
			if(null != cardName &&(cardName.toUpperCase().startsWith("2UC400")  
					|| cardName.equalsIgnoreCase("4UC400")
					|| cardName.equalsIgnoreCase("4AN400")
					|| cardName.equalsIgnoreCase("30AN300")
					|| cardName.equalsIgnoreCase("1UX100")
					|| cardName.equalsIgnoreCase("20AX200")
					|| cardName.equalsIgnoreCase("20UC200")
					|| cardName.equalsIgnoreCase("20MX80")
					|| cardName.equalsIgnoreCase("20AN80")
					|| cardName.equalsIgnoreCase("10AN400")
					|| cardName.equalsIgnoreCase("10AN1T")
					|| cardName.equalsIgnoreCase("SC16")
					|| cardName.equalsIgnoreCase("SC96")
					|| cardName.equalsIgnoreCase("SC48")
					|| cardName.equalsIgnoreCase("260SCX2")
					|| cardName.equalsIgnoreCase("PSDXA")
					|| cardName.equalsIgnoreCase("PSDXD")
					|| cardName.equalsIgnoreCase("2UX200")
					|| cardName.equalsIgnoreCase("4MX200")
					|| cardName.contains("SE300")
					|| cardName.contains("SC24T")
					|| cardName.contains("10AN1T")
					|| cardName.equalsIgnoreCase("8UC1T")
					|| cardName.equalsIgnoreCase("4UC1T")
					|| cardName.equalsIgnoreCase("5MX500")
					|| cardName.equalsIgnoreCase("2UX500")
					|| cardName.contains("XST4T")
					|| cardName.equalsIgnoreCase("XST12T")
					|| cardName.equalsIgnoreCase("OC4S10MS")
					|| cardName.equalsIgnoreCase("CC4S10MS")
					|| cardName.equalsIgnoreCase("OC2O10MS")
					|| cardName.equalsIgnoreCase("OC2E10PK")
					|| cardName.equalsIgnoreCase("SCI48T"))){
				isSuppported = true;
			}
		}
		return isSuppported;
	}
	
	/**
	 * Sends the create request for the TCM TPs and then publishes the TCMEvent. Returns true once
	 * the CORBA call returns without throwing; a later timeout marks the response failed but
	 * leaves the result true.
	 */
	private boolean createTCMParams(WdmRequest req, TCMConn_Data_T tcmConnData,TCMTPInfo_T[]  tcmTpList,TCMResponse tcmRsp,TCMFilterParams  params) {
		boolean cmdSuccessful = false;
		// Connection id and action are set before the try so the published event carries them on
		// every path.
		tcmEvent.setConnId(params.getConnectionId());
		tcmEvent.setTcmAction("TCMCREATE");
		boolean performJobUpdates = true;
		StringBuilder buf = new StringBuilder();
		try {

			log.debug("Sending create TCM request {}", connectionId );

			String hostip = getWdmCorbaInterface().getLocalHostname();
			Wdm_RequestManager_I wfm          = new Wdm_RequestManager_I(getWdmCorbaInterface());
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,wfm.getModuleName(),req.getClientName(),"Create TCMTps");
			hdr.refNum = req.getRequestId();
			// Set to true here and not reset anywhere in this class, so this method always builds
			// a listener and waits; the field also makes later modifyTCMParams calls on this
			// instance wait.
			waitForResponse = true;
			if(waitForResponse) {
				juListener = new TCMServiceListener(tcmRsp, tcmEvent,hdr.refNum, log);
				juListener.allowCompletionForMessageKey("OH1157E");
				juListener.allowCompletionForMessageKey("OH1157I");
				 juListener.allowCompletionForMessageKey("OH1159E");
				 juListener.allowCompletionForMessageKey("OH1165I");
				 juListener.allowCompletionForMessageKey("OH1550E");  
			}
			long tmout = req.getTimeout();
			// Blocks only for the CORBA call itself; the job result arrives asynchronously through
			// the listener.
			wfm.getRequestManager_I().createTCMTPs(hdr, tcmConnData, tcmTpList, performJobUpdates);



			cmdSuccessful = true;
			if(waitForResponse) {
				if (log.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder(500);
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ");
					dud.append(tmout / 1000L);
					dud.append(" secs");
					log.debug(dud.toString());
				}
				// A false result means no completing message arrived in time; the event is marked
				// FAILURE so subscribers see the timeout.
				if(!juListener.waitForResponse(tmout)) {
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
					tcmRsp.setResponseFailed(err);
					tcmEvent.setStatus("FAILURE");


					StringBuilder dbg = new StringBuilder(500);
					dbg.append("- job event timeout(");
					dbg.append(tmout / 1000L);
					dbg.append("s)  returning: ");
					dbg.append(err.getMessageUnformatted());

					if(log.isErrorEnabled())
						log.error(dbg.toString());
				}
			} else {
				// Reached only when waitForResponse is false; it records the request as sent with
				// status 0 and SUCCESS on the event.
				OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_REQ_SENT");
				tcmRsp.add(ok);				
				tcmRsp.setResponseStatus(0);
				tcmEvent.setStatus("SUCCESS");
				buf.append("TCM request successfully sent on Connection Id: ");
				buf.append(connectionId);
				if(log.isDebugEnabled())
					log.debug(buf.toString()) ;
			}

		}catch(Throwable t) { 
			// Any Throwable from building the header or sending becomes a localized failure and a
			// FAILURE event.
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t); 
			tcmRsp.setResponseFailed(err); 
			tcmEvent.setStatus("FAILURE");           
			buf.append("Error Creating TCM on  ");
			buf.append(connectionId);
			log.error("{}{}",buf.toString(), t.getMessage(), t); 
		}
		if(juListener != null)
			juListener.close();
		// Publishing comes after the listener is closed and any failure status is set. On SUCCESS,
		// the connectionEventPublisher bean is fetched from Spring on each call and notified with
		// the connection id parsed as a Long.
		if(tcmEventPublisher!=null){
			tcmEventPublisher.publish(tcmEvent);
			if(tcmEvent.getStatus().equalsIgnoreCase("SUCCESS")){
				subscriber = OTNSpringWrapper.getBean("connectionEventPublisher",ConnEventSubscriberPublisher.class);
				subscriber.handleEvent(Long.valueOf(tcmEvent.getConnId()));
			}
		}

		return cmdSuccessful;
	}
	/**
	 * Builds a TCM TP entry with fixed values: ctpId 0, tcmTpId -1 and fixed NE, interface and
	 * native names, holding references to the given transmission parameters and TCM data.
	 * getTcmTpList overwrites neName and ctpId for each requested end.
	 */
	private TCMTPInfo_T getTCMTPObject(NameAndValueString_T[] tCMTransmissionParameters, TCM_data_T tcmDataObject) {
		StringBuilder buf = new StringBuilder();
		buf.append("TCMTP's : ");

		buf.append("For Future Development ");
		buf.append("Sending Dummy Attr's");

		TCMTPInfo_T TpObj = new TCMTPInfo_T();

		TpObj.ctpId=0;

		TpObj.neName =  "TestNE";

		TpObj.tcmTpId = -1;
		TpObj.tcmTpInterfaceName = "TestInterface";
		TpObj.tcmTpNativeName = "TestNativeName";
		TpObj.tcmTpTxParams = tCMTransmissionParameters;
		TpObj.tcmData = tcmDataObject;
		if (log.isDebugEnabled()) { 
			log.debug(buf.toString());
		}
		return TpObj;
	}

	/**
	 * With both ends the order is [from, to]. With one end it is just that end. With neither, the
	 * placeholder tpInfo is sent. An empty port counts as not requested, as in processAdditionalInfo.
	 * A set port with a non-numeric port id throws in Long.valueOf.
	 */
	private TCMTPInfo_T[] getTcmTpList(NameAndValueString_T[] tCMTransmissionParameters, TCM_data_T tcmDataObject,TCMConnectionParamInfo tcmReqInfo,TCMTPInfo_T tpInfo) {
		TCMTPInfo_T tp1 = null;
		TCMTPInfo_T tp2 = null;
		log.info("entering getTcmTpList");
		// Presence is judged by the port name, but ctpId comes from the port id, so a set name
		// with a null or empty id throws NumberFormatException.
		if(tcmReqInfo.getFromTcmPort()!=null && !tcmReqInfo.getFromTcmPort().isEmpty()){
			tp1 = getTCMTPObject(tCMTransmissionParameters,tcmDataObject);
			tp1.neName = tcmReqInfo.getFromTcmNode();
			tp1.ctpId = Long.valueOf(tcmReqInfo.getFromTcmPortId());
		}
		if(tcmReqInfo.getToTcmPort()!=null && !tcmReqInfo.getToTcmPort().isEmpty()){
			tp2 = getTCMTPObject(tCMTransmissionParameters,tcmDataObject);
			tp2.neName = tcmReqInfo.getToTcmNode();
			tp2.ctpId = Long.valueOf(tcmReqInfo.getToTcmPortId());
		}
		TCMTPInfo_T[] tpObjs = null;
		// Both TPs share the same tcmData and transmission arrays; only neName and ctpId differ.
		if(tp1 !=null && tp2!=null){
			tpObjs = new TCMTPInfo_T[2];
			tpObjs[0] = tp1;
			tpObjs[1] = tp2;
		}else if(tp1!=null){
			tpObjs = new TCMTPInfo_T[1];
			tpObjs[0] = tp1;
		}else if(tp2!=null){
			tpObjs = new TCMTPInfo_T[1];
			tpObjs[0] = tp2;
		}else{
			tpObjs = new TCMTPInfo_T[1];
			tpObjs[0] = tpInfo;
		}

		if (log.isInfoEnabled()) { 
			log.info("exiting getTcmTpList with {}",Arrays.toString(tpObjs));
		}
		return tpObjs;
	}
	/**
	 * Copies the connection and order fields set by createTCMDataObject, so that method must have
	 * run for this request.
	 */
	private TCMConn_Data_T getTCMConnectionObject(TCM_data_T tcmDataObject, NameAndValueString_T[] tCMAssuranceParameters,NameAndValueString_T[] tCMTransmissionParameters,NetworkConnection cmdParams) {
		TCMConn_Data_T connData = new TCMConn_Data_T();

		connData.connectionId 			= connectionId;
		connData.connectionName 		= connName;
		connData.orderId 				= orderId;
		connData.orderNumber 			= orderNumber;

		if (tcmDataObject != null)
			connData.tcmData  = tcmDataObject; 
		else {
			log.error("TCM ConnectionData is empty");
		}

		// Assurance parameters are attached only when non-empty, and transmission parameters only
		// when the assurance array is non-null; otherwise those fields are left as constructed.
		if(tCMAssuranceParameters != null) {
			// Set Asap and transmission parameters
			if(tCMAssuranceParameters.length > 0) {
				connData.tcmAssuranceParameters = tCMAssuranceParameters;
			} else {
				log.error("TCM Asap Data not set");
			}

			if(tCMTransmissionParameters != null) {
				connData.tcmTxParams = tCMTransmissionParameters;
			}
		}
		log.debug("TCM ConnectionData Created");
		return connData;
	}

	/**
	 * Turns the additional-info map into IDL name/value pairs. With the shown getAdditionalInfo
	 * the map is never null. Pair order follows HashMap iteration, so it is unspecified.
	 */
	private NameAndValueString_T[] createAdditionalInfoObj(TCMConnectionParamInfo tcmReqInfo) {
		String EndPoints;
		EndPoints = tcmReqInfo.getTcmEndPoints();
		StringBuilder buf = new StringBuilder(500);
		buf.append("Additional Parameters: ");
		if(EndPoints != null) {
			buf.append("End Points").append(EndPoints);                   

		}
		else  {
			buf.append("missing");
		}

		HashMap<String, String> outObj = null;
		outObj = getAdditionalInfo(tcmReqInfo);

		if(null != outObj){

			NameAndValueString_T[] additionalInfo = new NameAndValueString_T[outObj.size()];
			int index=0;
			for (Map.Entry<String, String> addinfo_values : outObj.entrySet()) {
				String addinfo_key = addinfo_values.getKey();
				String addinfo_value = addinfo_values.getValue();
				additionalInfo[index++] = new NameAndValueString_T(addinfo_key, addinfo_value);
			}

			StringBuilder tr = new StringBuilder(500);

			tr.append("Set/Modify TCM additional parameters ");
			// EndPoints is appended after each pair, so it repeats in the debug line once per
			// pair.
			if (additionalInfo.length == 0) {
				tr.append(" <none>");
				log.error("**AdditionalInfo is Empty**");
			} else{

				for (int q=0; q < additionalInfo.length; q++) {

					tr.append(additionalInfo[q].name);
					tr.append("=");
					tr.append(additionalInfo[q].value);
					tr.append(" ");
					tr.append("End Points").append(EndPoints); 

				}

			}
			if (log.isDebugEnabled()) {
				log.debug(tr.toString());
			}
			return additionalInfo;
		}
		else {
			log.error("Cannot create additional Parameters");
			NameAndValueString_T[] additionalInfo = new NameAndValueString_T[0];

			return additionalInfo;
		}

	}

	/**
	 * Builds the assurance array from the merged 15-minute and 24-hour PM maps; the null check on
	 * the collection types only changes the log prefix. Pair order follows HashMap iteration.
	 */
	private NameAndValueString_T[] createTCMAssuranceObject(TCMFilterParams  params,NetworkConnection conn ,TCMConnectionParamInfo tcmReqInfo) {
		String pm24HrCollectionType, pm15MinCollectionType;
		pm24HrCollectionType = tcmReqInfo.getPm24HourCollectionType();
		pm15MinCollectionType = tcmReqInfo.getPm15MinuteCollectionType();
		StringBuilder buf = new StringBuilder(500);
		buf.append("Assurance Parameters: ");
		if(pm24HrCollectionType != null && pm15MinCollectionType != null ) {
			buf.append("PM24HourCollectionType= ").append(pm24HrCollectionType);                   
			buf.append(", PM15MinuteCollectionType= ").append(pm15MinCollectionType);
		} else 
			buf.append("Field Data Missing");
		HashMap<String, String> outObj = null;
		outObj = getPmFmParams(tcmReqInfo, pm15MinCollectionType, pm24HrCollectionType);
		if(null != outObj){

			// Map keys are unique, so the array holds one entry per key; with both period maps
			// that makes ten entries.
			NameAndValueString_T[] assuranceParameters = new NameAndValueString_T[outObj.size()];
			int index=0;
			for (Map.Entry<String, String> pmfm_values : outObj.entrySet()) {
				String pmfm_key = pmfm_values.getKey();
				String pmfm_value = pmfm_values.getValue();
				assuranceParameters[index++] = new NameAndValueString_T(pmfm_key, pmfm_value);
			}

			StringBuilder tr = new StringBuilder(1000);

			tr.append("Set/Modify TCM AssuranceParameters parameters: ");
			if (assuranceParameters.length == 0) {
				tr.append(" <none>");
				log.error("**AssuranceParameters:Empty**");
			} else {

				for (int q=0; q < assuranceParameters.length; q++) {

					tr.append(assuranceParameters[q].name);
					tr.append("=");
					tr.append(assuranceParameters[q].value);
					tr.append(" ");

				}

			}
			if (log.isDebugEnabled()) {
				log.debug(tr.toString());
			}
			return assuranceParameters;
		}
		else {
			log.error("Cannot create PM Parameters");
			return new NameAndValueString_T[0];
		}

	}

	/**
	 * The 15-minute map is added before the 24-hour one; their keys do not overlap, so the merge
	 * keeps every entry.
	 */
	private HashMap<String, String> getPmFmParams(TCMConnectionParamInfo tcmReqInfo,String pm15MinCollectionType, String pm24HrCollectionType) {
		ArrayList<HashMap<String, String>> res =  new ArrayList<HashMap<String, String>>();
		HashMap<String,String> ma = process15MinAsapData(tcmReqInfo);
		HashMap<String,String> mb = process24HourAsapData(tcmReqInfo);
		res.add(ma);
		res.add(mb);
		return createNameValuePair(res);
	}

	/**
	 * Wraps the single additional-info map in a list so it goes through the same merge as the PM
	 * maps.
	 */
	private HashMap<String, String> getAdditionalInfo(TCMConnectionParamInfo tcmInfo) {
		ArrayList<HashMap<String, String>> res =  new ArrayList<HashMap<String, String>>();
		HashMap<String,String> ma = processAdditionalInfo(tcmInfo);
		res.add(ma);

		return createNameValuePair(res);
	}

	/**
	 * This merges all maps into one, and a later map overwrites an equal key from an earlier one.
	 * A collection type of "Disabled" replaces the matching TPMonitoring value "" with "None".
	 * Only the first matching key in the if/else chain is examined per map. A null value (a missing
	 * or unmapped collection type) is not taken as "Disabled".
	 */
	private HashMap<String, String> createNameValuePair(ArrayList<HashMap<String, String>> res) {
		HashMap<String, String> addVal = new HashMap<String, String>();

		// Example: a 24-hour collection type of "No" maps to "Disabled" in process24HourAsapData,
		// so pm24HourTPMonitoring becomes "None"; "Yes" maps to "Enabled" and the value stays "".
		// The input maps are changed in place.
		for (int i=0;i<res.size();i++) {
			HashMap<String,String> temp = res.get(i);
			if (temp.containsKey("pm24HourCollectionType")) {
				if ("Disabled".equalsIgnoreCase(temp.get("pm24HourCollectionType"))) {
					temp.remove("pm24HourTPMonitoring");
					temp.put("pm24HourTPMonitoring", "None");
				}
			}
			else if(temp.containsKey("pm15MinuteCollectionType")) {
				if ("Disabled".equalsIgnoreCase(temp.get("pm15MinuteCollectionType"))) {
					temp.remove("pm15MinuteTPMonitoring");
					temp.put("pm15MinuteTPMonitoring", "None");
				}
			}
			else if(temp.containsKey("EndPoints")) {
				temp.put("EndPoints", temp.get("EndPoints"));
			}

			@SuppressWarnings("rawtypes")
			Iterator iter = temp.entrySet().iterator();

			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry map = (Map.Entry)iter.next();
				String name = (String)map.getKey();
				String value = (String)map.getValue();
				addVal.put(name, value);
			}
		}

		return addVal;

	}

	/**
	 * Collection type, report info and purge policy are translated through TcmPmMonitoring and
	 * become null when the request value is not a key there; direction is copied as given.
	 * Example: report info "Wdm_NtwConnProvWizPmReportInfo_CSV2Hr" becomes "CSV2Hr".
	 */
	private HashMap<String, String> process24HourAsapData(TCMConnectionParamInfo tcmReqInfo) {
		HashMap<String, String> res = new HashMap<String, String>();
		res.put("pm24HourCollectionType", TcmPmMonitoring.get(tcmReqInfo.getPm24HourCollectionType()));
		// Starts empty; createNameValuePair replaces it with "None" when the collection type is
		// Disabled.
		res.put("pm24HourTPMonitoring", "");
		res.put("pm24HourDirection", tcmReqInfo.getPm24HourDirection());
		res.put("pm24HourReportInfo", TcmPmMonitoring.get(tcmReqInfo.getPm24HourReportInfo()));
		res.put("pm24HourDataPurgePolicy", TcmPmMonitoring.get(tcmReqInfo.getPm24HourDataPurgePolicy()));

		return res;

	}

	/**
	 * Same rules as the 24-hour map, with pm15Minute keys.
	 */
	private HashMap<String, String> process15MinAsapData(TCMConnectionParamInfo tcmReqInfo) {
		HashMap<String, String> res = new HashMap<String, String>();
		res.put("pm15MinuteCollectionType", TcmPmMonitoring.get(tcmReqInfo.getPm15MinuteCollectionType()));
		res.put("pm15MinuteTPMonitoring", "");
		res.put("pm15MinuteDirection", tcmReqInfo.getPm15MinuteDirection());
		res.put("pm15MinuteReportInfo", TcmPmMonitoring.get(tcmReqInfo.getPm15MinuteReportInfo()));
		res.put("pm15MinuteDataPurgePolicy", TcmPmMonitoring.get(tcmReqInfo.getPm15MinuteDataPurgePolicy()));
		return res;

	}

	/**
	 * Collects end-point, node, port, matrix, position and latency values. EndPoint defaults to
	 * the request's TCM end points and is overridden by which TCM ports are set: from only gives
	 * the A-end value, to only the Z-end value, both the All value.
	 */
	private HashMap<String,String> processAdditionalInfo(TCMConnectionParamInfo addInfo) {
		HashMap<String, String> res = new HashMap<String, String>();
		boolean isFromtcm= false,isTotcm = false;
		String endpointValue = addInfo.getTcmEndPoints();
		if(addInfo.getFromTcmPort()!=null && !addInfo.getFromTcmPort().isEmpty()){
			isFromtcm = true;
			endpointValue = "NtwConnProvWizaEnd";
		}
		if(addInfo.getToTcmPort()!=null && !addInfo.getToTcmPort().isEmpty()){
			isTotcm = true;
			endpointValue = "NtwConnProvWizzEnd";
		}
		// Example: from port "p1" and to port "p2" both set give NtwConnProvWizAll; only "p2" set
		// gives NtwConnProvWizzEnd.
		if(isFromtcm&&isTotcm){
			endpointValue = "NtwConnProvWizAll";
		}
		res.put("EndPoint", endpointValue);
		// Node and port names are stored even when null, which HashMap allows.
		res.put("a1NodeName", addInfo.getA1NodeName());
		log.debug("addInfo.getA1NodeName() {}",addInfo.getA1NodeName());
		res.put("z1NodeName", addInfo.getZ1NodeName());
		log.debug("addInfo.getZ1NodeName() {}",addInfo.getZ1NodeName());
		res.put("a1PortName", addInfo.getA1PortName());
		log.debug("addInfo.getA1PortName() {}",addInfo.getA1PortName());
		res.put("z1PortName", addInfo.getZ1PortName());
		log.debug("addInfo.getZ1PortName() {}",addInfo.getZ1PortName());
		if(addInfo.getMatrixSelection() != null) {
			res.put("matrixSelection", addInfo.getMatrixSelection());
			log.debug("addInfo.matrixSelection() = {}",addInfo.getMatrixSelection());
		}
		if(addInfo.getaEndMatrixSelection() != null) {
			res.put("aEndMatrixSelection", addInfo.getaEndMatrixSelection());
		}
		if(addInfo.getzEndMatrixSelection() != null) {
			res.put("zEndMatrixSelection", addInfo.getzEndMatrixSelection());
		}
		// The general position fills both ends first, and a specific end position then overrides
		// its end. Example: position "2" and aEndPosition "1" give aEndPosition "1", zEndPosition
		// "2".
		if(addInfo.getPosition() != null) {
			res.put("aEndPosition", addInfo.getPosition());
			res.put("zEndPosition", addInfo.getPosition());

		}
		if(addInfo.getaEndPosition() != null) {
			res.put("aEndPosition", addInfo.getaEndPosition());
		}
		if(addInfo.getzEndPosition() != null) {
			res.put("zEndPosition", addInfo.getzEndPosition());
		}
		// Stored as the text "true" or "false".
		res.put("latencyRequired", String.valueOf(addInfo.isComputeLatency()));
		return res;

	}

	/**
	 * Fills the lookup tables used by the builders. Keys are exact and case-sensitive: "Yes" and
	 * "yes" map to Enabled, but "YES" is absent and looks up as null.
	 */
	private void initializeConstants() {
		TcmPmMonitoring.put("Wdm_NtwConnProvWizPmMonitoring_TCMTermination", "TCMEndPoints");
		TcmPmMonitoring.put("Yes","Enabled");
		TcmPmMonitoring.put("No","Disabled");
		TcmPmMonitoring.put("Wdm_NtwConnProvWizPmDirection_Unidirectional", "Unidirectional");
		TcmPmMonitoring.put("Wdm_NtwConnProvWizPmReportInfo_CSV24Hr", "CSV24Hr");
		TcmPmMonitoring.put("Wdm_NtwConnProvWizPmReportInfo_CSV2Hr", "CSV2Hr");
		TcmPmMonitoring.put("Wdm_NtwConnProvWizPmReportInfo_NoReport", "NoReport");
		TcmPmMonitoring.put("Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel", "KeepPMDataOnConnDel");
		TcmPmMonitoring.put("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnPMStop", "DelPMDataOnPMStop");
		TcmPmMonitoring.put("Wdm_NtwConnProvWizPmDataPurgePolicy_DelPMDataOnConnDel", "DelPMDataOnConnDel");
		TcmPmMonitoring.put("no", "Disabled");
		TcmPmMonitoring.put("disable", "Disabled");
		TcmPmMonitoring.put("disabled", "Disabled");
		TcmPmMonitoring.put("yes","Enabled");
		TcmPmMonitoring.put("enable","Enabled");
		TcmPmMonitoring.put("enabled","Enabled");
		// Positions "1" to "3" map to the matching sequence and "0" to not applicable;
		// createTCMDataObject sends any other value as not applicable.
		TcmPositionSeqMap.put("1",TCMPositionSequence_T.TCM_POSITION_SEQUENCE_1);
		TcmPositionSeqMap.put("2",TCMPositionSequence_T.TCM_POSITION_SEQUENCE_2);
		TcmPositionSeqMap.put("3",TCMPositionSequence_T.TCM_POSITION_SEQUENCE_3);
		TcmPositionSeqMap.put("0",TCMPositionSequence_T.TCM_POSITION_SEQUENCE_NA);

		// Levels "0" to "6"; "0" is the not-applicable level, which createTCMDataObject also uses
		// for unknown levels.
		TcmLevelMap.put("0", TCMLevel_T.TCM_LEVEL_NA);
		TcmLevelMap.put("1", TCMLevel_T.TCM_LEVEL_TCM1);
		TcmLevelMap.put("2", TCMLevel_T.TCM_LEVEL_TCM2);
		TcmLevelMap.put("3", TCMLevel_T.TCM_LEVEL_TCM3);
		TcmLevelMap.put("4", TCMLevel_T.TCM_LEVEL_TCM4);
		TcmLevelMap.put("5", TCMLevel_T.TCM_LEVEL_TCM5);
		TcmLevelMap.put("6", TCMLevel_T.TCM_LEVEL_TCM6);


		// Only the key "termMode" exists, and createTCMDataObject always reads it, so the
		// termination mode is always TM_NA.
		TcmTerminationMap.put("termMode", TerminationMode_T.TM_NA);
		TcmPosition.put("AM", TCMPosition_T.TCM_POSITION_AM);
		TcmPosition.put("BM", TCMPosition_T.TCM_POSITION_BM);
		TcmPosition.put("NA", TCMPosition_T.TCM_POSITION_UNKNOWN);
		// ODUTCM is listed so createTCMDataObject can recognise it and send the ODU2TCM layer in
		// its place.
		TcmLayerRate.put("ODU0TCM", WdmTCMProfileName.ODU0TCM);
		TcmLayerRate.put("ODU1TCM", WdmTCMProfileName.ODU1TCM);
		TcmLayerRate.put("ODU2TCM", WdmTCMProfileName.ODU2TCM);
		TcmLayerRate.put("ODU3TCM", WdmTCMProfileName.ODU3TCM);
		TcmLayerRate.put("ODU2ETCM", WdmTCMProfileName.ODU2ETCM);
		TcmLayerRate.put("ODU3E2TCM", WdmTCMProfileName.ODU3E2TCM);
		TcmLayerRate.put("ODU4TCM", WdmTCMProfileName.ODU4TCM);		
		TcmLayerRate.put("ODUFTCM", WdmTCMProfileName.ODUFTCM);
		TcmLayerRate.put("ODUTCM", WdmTCMProfileName.ODUTCM);

	}

	/**
	 * Builds the TCM_data_T from the request and, as a side effect, copies the connection id,
	 * name, order number and order id into fields. Unknown layer, level or position values fall
	 * back to defaults rather than failing.
	 */
	private TCM_data_T createTCMDataObject(TCMFilterParams params,NetworkConnection conn,TCMConnectionParamInfo wdmenableInfo) {
		StringBuilder buf = new StringBuilder(500); 
		buf.append("Create TCMDataObject : ");
		TCM_data_T tcmData = new TCM_data_T();

		connectionId 		= conn.getId();
		connName 			= conn.getName();
		orderNumber 		= conn.getOrderNumber();
		orderId 			= conn.getOrderId();
		buf.append("OrderId: ");
		buf.append(orderId);   
		buf.append(" ConnectionName: ");
		buf.append(connName);
		buf.append(" ");
		buf.append("additionalInfo: ");


		// Example: profile "ODU4TCM" sends ODU4TCM's value, while "ODUTCM" or an unmapped profile
		// such as null sends ODU2TCM's value. This dereference needs initializeConstants to have
		// filled TcmLayerRate.
		if(TcmLayerRate.get(wdmenableInfo.getProfileName()) ==null)
			tcmData.tcmLayer = (short)TcmLayerRate.get("ODU2TCM").value();
		else if(TcmLayerRate.get(wdmenableInfo.getProfileName()) ==TcmLayerRate.get("ODUTCM"))
			tcmData.tcmLayer = (short)TcmLayerRate.get("ODU2TCM").value();
		else
			tcmData.tcmLayer = (short)TcmLayerRate.get(wdmenableInfo.getProfileName()).value();


		// Example: level "3" gives TCM_LEVEL_TCM3, and null, "" or "7" gives TCM_LEVEL_NA.
		if (TcmLevelMap.get(wdmenableInfo.getLevel()) == null)
			tcmData.tcmLevel = TcmLevelMap.get("0");
		else
			tcmData.tcmLevel = TcmLevelMap.get(wdmenableInfo.getLevel());


		// The request's position string keys the sequence table: "2" gives sequence 2, and
		// anything unmapped gives not applicable. The same string also fills aEndPosition and
		// zEndPosition in processAdditionalInfo.
		if (TcmPositionSeqMap.get(wdmenableInfo.getPosition()) == null)
			tcmData.tcmPositionSeq = TcmPositionSeqMap.get("0");
		else
			tcmData.tcmPositionSeq = TcmPositionSeqMap.get(wdmenableInfo.getPosition());

		tcmData.tcmTermMode = TcmTerminationMap.get("termMode");

		// Always sent as the unknown position, since "NA" maps to TCM_POSITION_UNKNOWN.
		tcmData.tcmPosition = TcmPosition.get("NA");
		tcmData.additionalInfo = createAdditionalInfoObj(wdmenableInfo);

		// Only logs; the object is returned and used even when this check fails.
		if(tcmData.tcmLayer == 0 || tcmData.tcmLevel == null || tcmData.tcmPositionSeq == null || tcmData.tcmTermMode == null)  {

			buf.append("** Rest of the attributes Empty**");
			log.error("Problem Creating TCM Data ");
			log.error("Internal Error: Cannot send Objects to host {}", this.getClass());

		} else {

			buf.append("Object Created");
		}

		if (log.isDebugEnabled()) {
			log.debug(buf.toString());
		}

		return tcmData;
	}
	
	/**
	 * Adds each of nine transmission parameters whose getter value is not exactly "Default"
	 * (case-sensitive), taking the value from the matching field, in a fixed order. A null txparam
	 * or a null getter value throws NullPointerException. Example: TCMTrailTraceMonitor "Enabled"
	 * with all others "Default" gives a one-element array.
	 */
	NameAndValueString_T[] createTCMTpTxObject(TCMConnectionParamInfo tcmReqInfo) {
		ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();
		StringBuilder paramNameValueList = new StringBuilder(500);

		TCMTxParams txparam = tcmReqInfo.getTcmTxparam();


			if(!txparam.getCAonTCMTIM().equals("Default")) {
				String name = "CAonTCMTIM";
				String value = txparam.CAonTCMTIM;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}

			if(!txparam.getCAonLTCDef().equals("Default")) {
				String name = "CAonLTCDef";
				String value = txparam.CAonLTCDef;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}

			if(!txparam.getTCMTrailTraceActualDestTx().equals("Default")) {
				String name = "TCMTrailTraceActualDestTx";
				String value = txparam.TCMTrailTraceActualDestTx;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}

			if(!txparam.getTCMTrailTraceActualTx().equals("Default")) {
				String name = "TCMTrailTraceActualTx";
				String value = txparam.TCMTrailTraceActualTx;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}

			if(!txparam.getTCMTrailTraceExpectedDestRx().equals("Default")) {
				String name = "TCMTrailTraceExpectedDestRx";
				String value = txparam.TCMTrailTraceExpectedDestRx;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}
			
			if(!txparam.getTCMTrailTraceExpectedRx().equals("Default")) {
				String name = "TCMTrailTraceExpectedRx";
				String value = txparam.TCMTrailTraceExpectedRx;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}

			if(!txparam.getTCMTrailTraceMonitor().equals("Default")) {
				String name = "TCMTrailTraceMonitor";
				String value = txparam.TCMTrailTraceMonitor ;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}

			if(!txparam.getTCMTrailTraceActualOsTx().equals("Default")) {
				String name = "TCMTrailTraceActualOsTx";
				String value = txparam.TCMTrailTraceActualOsTx ;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}

			if(!txparam.getCAonTCMDef().equals("Default")) {
				String name = "CAonTCMDef";
				String value = txparam.CAonTCMDef ;
				arr.add(new NameAndValueString_T(name,value));
				paramNameValueList.append(name+"(").append(value).append(") ");
			}

		StringBuilder tr = new StringBuilder(1000);

		tr.append("Set/Modify TCM transmission parameters: ");
		if (paramNameValueList.length() == 0) {
			tr.append(" <none>");
		} else  {
			tr.append(paramNameValueList.toString());
		}

		if (log.isDebugEnabled()) {
			log.debug(tr.toString());
		}

		// An empty list gives a zero-length array, never null.
		return arr.toArray(new NameAndValueString_T[arr.size()]);

	}

}
