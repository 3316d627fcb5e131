/*
 * Chooses which user-request delegator handles a provisioning request, an existing network
 * connection or a reroute, by testing request flags, the connection rate and the endpoint ports.
 * The public identify methods run ordered predicate chains where the first match wins. For
 * provisioning requests the no-op delegator is the fallback, while the connection-based variants
 * can return null. The photonic PCE checks resolve each endpoint to a physical port through the TP
 * utility, fetch its card capability through the CCS wrapper, and classify it as a transponder,
 * high-speed or supported low-speed port. Several checks write back into their inputs by clearing
 * integrated provisioning, replacing the connection rate or overwriting endpoint PTP ids, so later
 * steps see the changed values.
 */
package com.nokia.nfmt.provisioning.delegator.helper;

import com.belvevan.oms.nwc.nwp.connection.NetworkConnectionDelegateForMOtnShared;
import com.belvevan.oms1350.common.util.PreferencesUtil;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOpticalImpairmentRouting;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.LayerTerminationCapability;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.delegator.interfaces.UserRequestDelegator;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.OtnRouteResponse;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.nfmt.provisioning.delegator.service.OtnConnMgrDelegatorService;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms1350.otn.ason.nml.entities.OtnRoutingData;
import com.nokia.oms1350.otn.common.GenericOtnNcGroupUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnBaseLcComponent;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNcgroup;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnBoundaryLinkType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.NcGroupClass;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 
 * A helper class for most of the logic in determining which logic to execute
 * based on the different parameters to the user request.
 *
 */
@Component("delegatorHelper")
public class DelegatorHelper {
	/**
	 * The five delegator targets are injected through the qualified setters further down, and
	 * every identify method returns one of these references or null.
	 */
	private UserRequestDelegator genericDelegator;
	private UserRequestDelegator noOpDelegator;
	private UserRequestDelegator multiLayerDelegator;
	private UserRequestDelegator otnConnmgrDelegator;
	private UserRequestDelegator previewRouteDelegator;
	
	/**
	 * These control-file paths are set only through plain setters with no injection annotation;
	 * controlFileExists can test any such path.
	 */
	private String gpcControlFile;
	private String sstepControlFile;
	private String pceControlFile;
	private static final Logger LOG = LoggerFactory.getLogger(DelegatorHelper.class);
	
	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;
    
    @Autowired
    @Qualifier("genericOtnNcUtil")
	GenericOtnNcUtil otnNcUtil;
    
    @Autowired
    @Qualifier("genericOtnNodeUtil")
	GenericOtnNodeUtil otnNodeUtil;
    
    @Autowired
    @Qualifier("genericOtnNcGroupUtil")
	GenericOtnNcGroupUtil otnNcGroupUtil;
    
    /**
     * Supplies the PCE-enabled preference read by isPceRoutedProvisioning, which gates the
     * photonic PCE branches in both the request and the reroute paths.
     */
    @Autowired
    @Qualifier("asonPreferencesUtil")
	private PreferencesUtil preferencesUtil;
    
    /**
     * Used only in the reroute path, where an alien-lambda connection cancels connection
     * transformation.
     */
    @Autowired
    @Qualifier("networkConnectionDelegateForMOtnShared")
    NetworkConnectionDelegateForMOtnShared mOtnHelper;
	/**
	 * Converts rates for over-clocked ports and builds endpoint pairs and path data when reroute
	 * routing data has to be created.
	 */
	@Autowired
	private RequestAdapter adapter;
    
    
	/**
	 * Identifies the delegator to use based on the parameters passed in the
	 * request.
	 * 
	 * @param conn
	 *            The Provisionable object send from the user.
	 * @return The delegator that will handle the request.
	 */
	public UserRequestDelegator identifyUserRequestDelegator(Provisionable conn) {
		
		// Order matters: preview, multi-layer, connection manager, no-op, generic, then PCE
		// photonic, and a request matching several tests goes to the first. For example, a
		// multi-layer request with preview routes set goes to the preview delegator, not the
		// multi-layer one.
		LOG.debug("isTrail: {}, connRate: {}, isPreviewRoutes: {}", conn.isTrail(), conn.getConnectionrate(), conn.isPreviewRoutes());
		
		//singleLayer preview Routes
		if (isPreviewRouteDelegatorRequest(conn)){
			LOG.debug("Returning previewRouteDelegator");
			return previewRouteDelegator;
		}
		
		// MultiLayer always uses the multi-layer delegator
		if (isMultiLayerDelegatorRequest(conn)) {
			return multiLayerDelegator;
		}
		
		// Tested before the no-op case, so an explicit connection-manager flag or a qualifying
		// optical single-layer request wins over the split-bi no-op case.
		if (isOtnConnMgrDelegatorRequest(conn)){
			return otnConnmgrDelegator;
		}

		if (isNoOpDelegatorRequest(conn)) {
			return noOpDelegator;
		}


		// ODUk trails only use genericDelegator in integrated provisioning
		// Trail. Also with CP
		if (useGpc(conn) && conn.isControlledPlane() && conn.isIntegratedProvisioning() && conn.isTrail()) {
			// All four conditions must hold: impairment routing set to best effort or enforced,
			// control plane, integrated provisioning, and trail.
			return genericDelegator;
		}

		// PCE routed photonic layer
		if (isPceRoutedProvisioning() && isPhotonicLayerAndCCSEnabled(conn)){
			// Reached only when PCE is enabled. The photonic check may clear the request's
			// integrated-provisioning flag or replace its rate as a side effect, even when it then
			// returns false.
			return otnConnmgrDelegator;
		}
		
		// Otherwise, let the no-op delegator handle it
		return noOpDelegator;
	}
	
	/**
	 * True only for a shape value of 9 on a non-integrated trail at one of the two half-rate OTU4
	 * rates, with all four endpoints present and cross-matched by TP id. For example, A1=A, A2=B,
	 * Z1=B, Z2=A matches, while Z2=C does not.
	 */
	private boolean  isNoOpDelegatorRequest(Provisionable conn){
		
		// Single fiber non-integrated 2-ended split bi connection (A1 == Z2, A2 == Z1)
		if (conn.getConnectionshape().value()==9
				&& conn.getTP_A1()!=null
				&& conn.getTP_A2()!=null
				&& conn.getTP_Z1()!=null
				&& conn.getTP_Z2()!=null
				&& (conn.getTP_A1().getTpId() == conn.getTP_Z2().getTpId()
				&& conn.getTP_A2().getTpId() == conn.getTP_Z1().getTpId())
				&& conn.isTrail()
				&& !conn.isIntegratedProvisioning()
				&& (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTU4Halfx5
				    ||	conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTU4Half) ){
			LOG.debug("For SingleFiber non-Integarted 2-Ended Split Bi connection using jvm1 flow");
			return true;
		}

		return false;

	}
	
	// connection category 15 with a pool port on either end
	private boolean isResetForMRNTermNeededALT(TPData aTp, TPData zTp, NetworkConnection conn) {
    	// Returns true only when the connection category is 15 and either endpoint name contains
    	// "-71-" or starts with "ODUPOOL". A null name counts as no match, and the rate is read
    	// only for logging.
    	LOG.debug("Enter isResetForMRNTermNeededALT for reRoute: {}", conn);
    	boolean ret = false;
    	
    	int connRate = conn.getConnRate();
    	
    	int cat = conn.getConnectionCategory();
    	
    	LOG.debug("connRate is {}, connectionCategory is {}", connRate, cat);
      	String aTpName = aTp.getTpName();
      	String zTpName = zTp.getTpName();
    	LOG.debug("aTP is {},  aTpName is {}", aTp, aTpName);
    	LOG.debug("zTP is {},  zTpName is {}", zTp, zTpName);
    	if (cat == 15){
      		try{
      			boolean aIsPoolPort = (aTpName != null && (aTpName.contains("-71-") || aTpName.startsWith("ODUPOOL"))) ? true:false;
      			boolean zIsPoolPort = (zTpName != null && (zTpName.contains("-71-") || zTpName.startsWith("ODUPOOL"))) ? true:false;
      			LOG.debug("aIsPoolPort is: {}, zIsPoolPort is: {} ", aIsPoolPort, zIsPoolPort);
      			if (aIsPoolPort || zIsPoolPort){
      				ret = true;
      			}
       		}catch (Exception ex){
      			// An exception in the name test is logged and swallowed, which leaves the result
      			// false.
      			LOG.info("IGNORE: isResetForMRNTermNeededALT catch Exception: {}", ex.getMessage(), ex);
      		}
    	}
    	LOG.debug("Exit isResetForMRNTermNeededALT with return: {}", ret);
    	return ret;
     }
	
	
	private boolean isPreviewRouteDelegatorRequest(Provisionable conn){
		
		// Preview must be requested first. After that, multi-layer requests, non-trail OCH
		// requests and trails qualify, except trails with ODU-named rates that lack integrated
		// provisioning.
		if (!conn.isPreviewRoutes()){
			return false;
		}

		//multiple-layer
		if (conn.isMultiLayerProvisioning()){
			return true;
		}

		//single layer och
		if (!conn.isTrail() && conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH){
			return true;
		}
		
		//trail with PreviewRoutes;
		if (conn.isTrail()){
			// The rate enum name is matched by substring, so every name containing ODU, including
			// ODUC names, is subject to this exclusion.
			String connRate = conn.getConnectionrate().toString().toUpperCase();			
			//odu without integrated provisioning is not previewed here
			if (connRate.contains("ODU") && !conn.isIntegratedProvisioning()){
				return false;
			}
				return true;
		}
		
		// A non-trail request at any rate other than OCH falls through to false.
		return false;
	}
	
	private boolean isMultiLayerDelegatorRequest(Provisionable conn){
		// Only the multi-layer flag decides here, and preview requests were already taken by the
		// earlier preview test.
		return conn.isMultiLayerProvisioning();		
		
	}
		
	
	private boolean isPhotonicLayerAndCCSEnabled(Provisionable conn){
		LOG.debug("Entering isPhotonicLayerAndCCSEnabled");
		boolean ret = false;
		
		// Rate tests are substring matches on the enum name, so ODUC has to be rejected before the
		// broader ODU test would accept it.
		String connRate= conn.getConnectionrate().toString().toUpperCase();
		
		LOG.debug("connRate is {}", connRate);
		
		if (connRate.contains("ODUC")){
			LOG.debug("no pce support for oduc");
			return false;
		}
		
		// Only rate names containing ODU, OCH or OTU go on to the port checks.
		if (!connRate.contains("ODU") && !connRate.contains("OCH") && !connRate.contains("OTU")){
			LOG.debug("not oduk connection");
			return false;
		}
		// A1 and Z1 must both be non-null at this point. A PSD NE model on either end rules out
		// PCE routing.
		TPData aTp = conn.getTP_A1();
		TPData zTp = conn.getTP_Z1();
		if ( (aTp.getNeModel()!=null && aTp.getNeModel().contains("PSD")) || (zTp.getNeModel()!=null && zTp.getNeModel().contains("PSD"))){
			return false;
		}
		
		LOG.debug(" autoserver checked = {} isLOPC() ={} conn.getTP_A1() = {}", 
				conn.isIntegratedProvisioning(), conn.isLOPC(), conn.getTP_A1());
		
		// tunnel prov, check if the positioned ports are OTU type for ODUTunnel creation
		if (connRate.contains("ODU") && conn.isIntegratedProvisioning() 
				&& conn.isLOPC()
				&& conn.getTP_A1()!=null && conn.getTP_A1().tpDisplayLabel!= null && conn.getTP_A1().tpDisplayLabel.contains("OTUODU")
				&& conn.getTP_Z1()!=null && conn.getTP_Z1().tpDisplayLabel!=null && conn.getTP_Z1().tpDisplayLabel.contains("OTUODU")) {
			
			// In this tunnel case both labels contain OTUODU. The starting port's first
			// cross-connect, taken as a source or else as a sink, gives the port on the other
			// side. If neither list has entries, the integrated flag is left unchanged.
			long tpid = conn.getTP_A1().tpId;
			OtnTp startingTp = genericOtnTpUtil.getOtnTpByTpId(tpid);
			List<OtnBaseLcComponent> srcLccs = startingTp != null ? startingTp.getLccomponentsAsSrcTp() : null;
			List<OtnBaseLcComponent> sinkLccs = startingTp != null ? startingTp.getLccomponentsAsSinkTp() : null;
			LOG.debug(" startingTp = {} srcLccs = {} sinkLccs = {}", startingTp, srcLccs, sinkLccs);
			OtnTp connectedTp = null;
			if (srcLccs != null && !srcLccs.isEmpty()) {
				connectedTp = srcLccs.get(0).getSinkTp();
			} else if (sinkLccs != null && !sinkLccs.isEmpty()) {
				connectedTp = sinkLccs.get(0).getSrcTp();
			}
			if (startingTp != null && connectedTp != null) {
				// A CTP is lifted to its PTP because card capability is looked up per physical
				// port.
				if (startingTp.getTptype() == TPType.TptCtp) {
					startingTp = startingTp.getPtp();
				}
				CardStaticCapability startingCardCap = null;
				try {
					// A lookup failure is logged and leaves that capability null, which makes both
					// card tests false for that side and so clears integrated provisioning below.
					startingCardCap = this.ccsWrapper.getCardStaticCapabilityWithoutTpChain(startingTp);
				}catch (Exception e) {
					LOG.error("Exception getting card capability", e);
				}
				
				if (connectedTp.getTptype() == TPType.TptCtp) {
					connectedTp = connectedTp.getPtp();
				}
				CardStaticCapability connectedCardCap = null;
				try {
					connectedCardCap = this.ccsWrapper.getCardStaticCapabilityWithoutTpChain(connectedTp);
				}catch (Exception e) {
					LOG.error("Exception getting card capability", e);
				}
				boolean isStartingTpOnXponder = false, isStartingTpOnTransponder = false;
				if (startingCardCap != null) {
					isStartingTpOnXponder = CardClass.isXponderCard(startingCardCap.getCardClass());
					// A port counts as a transponder if its card class is Transponder or the card
					// has a fixed switch at the request's layer rate, mapped from the Wdm rate
					// value.
					isStartingTpOnTransponder = (startingCardCap.getCardClass() == CardClass.Transponder || 
							startingCardCap.isFixedSwitchAtLayer(LayerRate.fromValue(conn.getConnectionrate().value())));
				}
				boolean isConnectedTpOnXonder = false, isConnectedTpOnTransponder = false;
				if (connectedCardCap != null) {
					isConnectedTpOnXonder = CardClass.isXponderCard(connectedCardCap.getCardClass());
					isConnectedTpOnTransponder = (connectedCardCap.getCardClass() == CardClass.Transponder || 
							connectedCardCap.isFixedSwitchAtLayer(LayerRate.fromValue(conn.getConnectionrate().value())));
				}
				// Integrated provisioning is kept only when one side is on an Xponder and the
				// other is on a transponder. Every other combination clears it, which makes ODU
				// rates return false at the next check.
				if ( (isStartingTpOnXponder && isConnectedTpOnTransponder) || (isStartingTpOnTransponder && isConnectedTpOnXonder) ) //CascadingIPS case!!!
					LOG.debug("NNI cascade config with fixed transponder");
				else {
					// This mutates the caller's request, so the flag stays false for whichever
					// delegator finally handles it.
					conn.setIntegratedProvisioning(false);	
					LOG.debug("after modify autoserver checked = {}", conn.isIntegratedProvisioning());
				}
			}
		}		
		
		// ODU-named rates without integrated provisioning are not PCE routed, whether the flag
		// arrived unset or was cleared above.
		if (connRate.contains("ODU") && !conn.isIntegratedProvisioning()){
			LOG.debug("odu connection without autoserver checked"); 	    
			return false;
		}
		
		// The request is passed along so that an over-clock rate change can be written back to it.
		ret = isAZHighSpeedPortForPhotonicLayer(aTp, zTp, conn.getConnectionrate().value(), conn);
		
		LOG.debug("Exiting isPhotonicLayerAndCCSEnabled, ret is {}", ret);
		
		return ret;
	}
	
	private boolean isOtnConnMgrDelegatorRequest(Provisionable conn){
		// An explicit connection-manager flag wins before any endpoint is examined. Past this
		// point A1 and Z1 must be non-null.
		if (conn.useOtnConnMgr()){
			return true;
		}
		LOG.debug("isTrail: {}, connRate: {}, isCP: {}", conn.isTrail(), conn.getConnectionrate(), conn.isControlledPlane());
		LOG.debug("isOPSAProtected: {}, isMP: {}", conn.isOPSAProtected(), conn.isManagedPlane());
		TPData aTp = conn.getTP_A1();
		TPData zTp = conn.getTP_Z1();
		if ( (aTp.getNeModel()!=null && aTp.getNeModel().contains("PSD")) || (zTp.getNeModel()!=null && zTp.getNeModel().contains("PSD"))){
			return false;
		}
		//single layer using transformed connection;
		//Only handle photonic layer, for CP and OPSA protected MP
		if (!conn.isTrail() && conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH ){
			// A non-trail OCH request qualifies under control plane alone. Under managed plane it
			// must also be OPSA protected and pass the photonic CCS check, which is evaluated last
			// and so runs only in that case.
			if ( conn.isControlledPlane() || 
					(conn.isManagedPlane() && conn.isOPSAProtected() && isPhotonicLayerAndCCSEnabled(conn) ) ){
				return true;
			}
		}
		
		return false;
	}
	
	public UserRequestDelegator  identifyUserRequestDelegator(NetworkConnection conn){
		
		// Returns the connection-manager delegator for rate value 230 created by the new flow, for
		// OTSiG tunnels regardless of flow, or, with PCE enabled, for any new-flow connection.
		// Otherwise it returns null, so callers must handle a missing delegator.
		if (conn.getConnRate() == 230 
				&& isConnectionCreatedByNewFlow(conn)){
			return otnConnmgrDelegator;
    	}
		if (conn.getConnRate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() ||
				(isPceRoutedProvisioning() && isConnectionCreatedByNewFlow(conn)) ){
			return otnConnmgrDelegator;
		}
		
		return null;	
		
	}
	
	//check if the connection is created by the new route flow, i.e. routing request data
	//is stored for its requesting connection
	private boolean isConnectionCreatedByNewFlow(NetworkConnection conn){
		// Routing data is looked up on the requesting connection, not on this one: the reroute
		// input JSON first, then the original connection request JSON. A missing stored
		// connection, requesting id or record gives false.
		LOG.debug("Entering isConnectionCreatedByNewFlow");
		
		boolean ret = false;
		long connectionId = conn.getId();
		OtnNetworkconnection otnNetConn = otnNcUtil.getNcByNcId(connectionId);
		if (otnNetConn != null && otnNetConn.getRequestingConnectionId()!=null) {
			OtnRoutingData otnRoutingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(otnNetConn.getRequestingConnectionId().longValue(), RoutingDataEntity.ReRouteConnectionRequestInputJson);
			if (otnRoutingData == null) {
				otnRoutingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(otnNetConn.getRequestingConnectionId().longValue(), RoutingDataEntity.ConnectionRequestInputJson);
			}
			if (otnRoutingData != null){
				ret = true;
			}
			LOG.debug("Exiting isConnectionCreatedByNewFlow, ret is {} ", ret);
			return ret;
		}
		
		return ret;
	}
	
	
	private boolean isPhotonicLayerAndCCSEnabled(NetworkConnection conn){
		LOG.debug("Entering isPhotonicLayerAndCCSEnabled");
		boolean ret = false;
		
		// This works from the numeric rate of an existing connection rather than the request's
		// enum name, so only the exact ODUC rate is rejected here.
		LayerRate connRate = LayerRate.fromValue(conn.getConnRate());
		
		LOG.debug("connRate is {}", connRate);
		
		if (connRate == LayerRate.oduc){
			LOG.debug("no pce support for oduc");
			return false;
		}
		
		// A1 and Z1 TP data must be present. A PSD model on either end rules out PCE routing.
		TPData aTp = conn.getA1TPData();
		TPData zTp = conn.getZ1TPData();
		if ( (aTp.getNeModel()!=null && aTp.getNeModel().contains("PSD")) || (zTp.getNeModel()!=null && zTp.getNeModel().contains("PSD"))){
			return false;
		}
		// The port check runs when the connection is LOPC or when no pool-port reset applies;
		// otherwise the result stays false.
		if (conn.isLOPC() || !isResetForMRNTermNeededALT(aTp, zTp, conn)){
			// Half-rate OTU4 connections never pass this check. Cross-matched split-bi endpoints
			// set false explicitly, and any other endpoint layout leaves the initial false.
			if (connRate != LayerRate.otu4half && connRate != LayerRate.otu4halfx5){
				// No request is passed here, so any over-clock rate conversion is not written
				// anywhere on this path.
				ret = isAZHighSpeedPortForPhotonicLayer(aTp, zTp, conn.getConnRate(), null);
			}else if (conn.getA1TPData()!=null
					&& conn.getA2TPData() != null
					&& conn.getZ1TPData()!=null
					&& conn.getZ2TPData() != null
					&& conn.getA1TPData().getTpId()==conn.getZ2TPData().getTpId()
					&& conn.getA2TPData().getTpId() == conn.getZ1TPData().getTpId()){
				LOG.debug("isPhotonicLayerAndCCSEnabled: for reRoouting non-Integarted 2-Ended Split Bi SingleFiber return false");
				ret = false;
			}
		}
		
		LOG.debug("Exiting isPhotonicLayerAndCCSEnabled, ret is {}", ret);
		
		return ret;
	}
	
	private boolean is1830ONE(String model){
		// Matches on the model prefix only, so the model must be non-null.
		if (model.startsWith("1830ONE") || model.startsWith("LM1")){
			return true;
		}
		
		return false;
	}

	private String getNeModel(long neId){
		// Returns an empty string when the id is not positive or no node has that handle, and
		// otherwise the node's model as stored.
		String model = "";
		LOG.debug("getNeModel neId = {}", neId);
		if (neId > 0 ){
			OtnNode node = otnNodeUtil.getOtnNodeByHandle(neId);
			if (node != null){
				model = node.getModel();
			}			
		}
		LOG.debug("ne model = {}", model);
		return model;
	}
	
	//two cases: 1, port positioned
	// 2. typed in, port might not exist, hence need com from client
	private boolean isAZHighSpeedPortForPhotonicLayer(TPData aTp, TPData zTp, int connRate, Provisionable conn) {
		// Resolves each end to a physical port and then to a card capability. Returns true for
		// transponder ends or for high-speed or supported low-speed photonic ports. Any exception
		// in the capability part is logged and gives false.
		LOG.debug("Entering isAZHighSpeedPortForPhotonicLayer");
		boolean ret = false;		
		LOG.debug("aTP is {} ", aTp);
		LOG.debug("zTP is {} ", zTp);
		
		
		//AZ tps from client are ptpId
		OtnTp aOtnPtp = genericOtnTpUtil.getOtnTpByTpId(aTp.getPtpId()>0?aTp.getPtpId():aTp.getTpId());
		OtnTp zOtnPtp = genericOtnTpUtil.getOtnTpByTpId(zTp.getPtpId()>0?zTp.getPtpId():zTp.getTpId());

		// A CTP is lifted to its PTP, and the new id is written back into the caller's TPData, so
		// later users of the request see the physical port.
		if (aOtnPtp!=null && aOtnPtp.getTptype() == TPType.TptCtp) {
			aOtnPtp = aOtnPtp.getPtp();
			if(aOtnPtp!=null){
				aTp.setPtpId(aOtnPtp.getTpid());
			}
		}else if (aOtnPtp!=null && aOtnPtp.getTptype() == TPType.TptFtp){
			// For an FTP, the physical port of the first inverse-mux leg is used for the
			// capability lookup. With no legs, the FTP itself is kept.
			LOG.debug("ptpId passed is FTP, checking whether it is inversemux related, if so, get the physical port to retrieve card capability");
			List<OtnTp> inverseMuxServerTps = genericOtnTpUtil.getAllInverseLegTpsByOtnTp(aOtnPtp); //only server tp for isIverseMux
			if (inverseMuxServerTps != null && !inverseMuxServerTps.isEmpty()) {
				aOtnPtp =  inverseMuxServerTps.get(0).getPtp();
				if(aOtnPtp!=null){
					aTp.setPtpId(aOtnPtp.getTpid());
				}
			}
		}
		
		// The Z end gets the same CTP and FTP resolution as the A end.
		if (zOtnPtp!=null && zOtnPtp.getTptype() == TPType.TptCtp) {
			zOtnPtp = zOtnPtp.getPtp();
			if (zOtnPtp != null ){
				zTp.setPtpId(zOtnPtp.getTpid());
			}
			
		}else if (zOtnPtp!=null && zOtnPtp.getTptype() == TPType.TptFtp) {
			LOG.debug("ptpId passed is FTP, checking whether it is inversemux related, if so, get the physical port to retrieve card capability");
			List<OtnTp> inverseMuxServerTps = genericOtnTpUtil.getAllInverseLegTpsByOtnTp(zOtnPtp); //only server tp for isIverseMux
			if (inverseMuxServerTps != null && !inverseMuxServerTps.isEmpty()) {
				zOtnPtp =  inverseMuxServerTps.get(0).getPtp();
				if(zOtnPtp!=null){
					zTp.setPtpId(zOtnPtp.getTpid());
				}
			}
		}

		// For a BBOX end, an OTS-rate port that the TP utility confirms as a BBOX port ends the
		// check with true at once. Otherwise the first optical port connected to it, if any,
		// replaces it.
		if (aTp.cardName != null && aTp.cardName.equalsIgnoreCase("BBOX")) {
			List<Long> inputPtpIds = new ArrayList<Long>();
			// BBOX OTS port itself is enough, don't look up the other side
			if (aOtnPtp != null && aOtnPtp.getTpprimaryrate() == ConnectionRate.LR_OTS && genericOtnTpUtil.isBBoxPort(aOtnPtp)) {
				// Returning here skips the Z-end resolution and all card checks.
				return true;
			}
			if (aOtnPtp != null) {
				inputPtpIds.add(aOtnPtp.getTpid());
			}
			// When the A end did not resolve, the id list is empty and the result decides whether
			// the end is replaced.
			List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
			if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
				aOtnPtp =  otherEndPtpConnectToBbox.get(0);
			}
		}
		
		if (zTp.cardName != null && zTp.cardName.equalsIgnoreCase("BBOX")) {
			List<Long> inputPtpIds = new ArrayList<Long>();
			// BBOX OTS port itself is enough, don't look up the other side
			if (zOtnPtp != null && zOtnPtp.getTpprimaryrate() == ConnectionRate.LR_OTS && genericOtnTpUtil.isBBoxPort(zOtnPtp)) {
				return true;
			}
			if (zOtnPtp != null) {
				inputPtpIds.add(zOtnPtp.getTpid());
			}
			List<OtnTp> otherEndPtpConnectToBbox = genericOtnTpUtil.getConnectedOSPtpByPtpIds(inputPtpIds);
			if (otherEndPtpConnectToBbox != null && !otherEndPtpConnectToBbox.isEmpty()) {
				zOtnPtp =  otherEndPtpConnectToBbox.get(0);
			}
		}
		
		
		LOG.debug("aOtnPtp is {}", aOtnPtp == null? null: aOtnPtp);
		LOG.debug("zOtnPtp is {}", zOtnPtp == null? null: zOtnPtp);
		
		
		
		// A port typed in by the user has neither a PTP nor a TP id, so it is searched by name, NE
		// and rate, with the NE id resolved from the NE name when it is not given. A CTP match is
		// replaced by its PTP, and no match leaves the end null.
		if (aOtnPtp==null 
				&& aTp!=null && aTp.getPtpId() <= 0 && aTp.getTpId() <= 0 ){
			LOG.debug("port is typed in, see if the port in db already");
			String neName = aTp.getNeName();
			long neId = aTp.getNeId();
			LOG.debug("neName is {}, neId is {}", neName, neId);
			if (neId <= 0 && neName != null &&!neName.isEmpty()){
				OtnNode node = otnNodeUtil.getOtnNodeByName(neName);
				if (node != null) {
					neId = node.getHandle();
				}	
			}
			
			
			OtnTp aOtnTp = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(aTp.getTpName(), neId, connRate);	
			if (aOtnTp != null && aOtnTp.getTptype() == TPType.TptCtp) {
				aOtnPtp = genericOtnTpUtil.getOtnTpByTpId(aOtnTp.getPtpid());
			}else{
				aOtnPtp = aOtnTp;
			}
			
		}
		
		
		// The Z end gets the same typed-in lookup, so an unresolved end stays null and the checks
		// below judge from the other end.
		if (zOtnPtp==null 
				&& zTp!=null && zTp.getPtpId() <= 0 && zTp.getTpId() <= 0 ){  //typed in, check if the port exists
			LOG.debug("port is typed in, see if the port in db already");
			String neName = zTp.getNeName();
			long neId = zTp.getNeId();
			LOG.debug("neName is {}, neId is {}", neName, neId);
			if (neId <= 0 && neName != null &&!neName.isEmpty()){
				OtnNode node = otnNodeUtil.getOtnNodeByName(neName);
				if (node != null) {
					neId = node.getHandle();
				}	
			}
			
			
			OtnTp zOtnTp = genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(zTp.getTpName(), neId, connRate);
			if (zOtnTp != null && zOtnTp.getTptype() == TPType.TptCtp) {
				zOtnPtp = genericOtnTpUtil.getOtnTpByTpId(zOtnTp.getPtpid());
			}else{
				zOtnPtp = zOtnTp;
			}
			
		}

		LOG.debug("aOtnPtp is {}", aOtnPtp == null? null: aOtnPtp);
		LOG.debug("zOtnPtp is {}", zOtnPtp == null? null: zOtnPtp);

		String aModel = aOtnPtp!=null?getNeModel(aOtnPtp.getNeid().intValue()):null;
		String zModel = zOtnPtp!=null?getNeModel(zOtnPtp.getNeid().intValue()):null;
		
		try {
			CardStaticCapability aPortCardCapability = aOtnPtp!=null?ccsWrapper.getCardStaticCapability(aOtnPtp):null;
			CardStaticCapability zPortCardCapability = zOtnPtp!=null?ccsWrapper.getCardStaticCapability(zOtnPtp):null;
			// An end that resolved to a port but has no card capability makes the whole check
			// false. An end that did not resolve is allowed, and the result is judged from the
			// other end alone.
			if ((aOtnPtp != null && aPortCardCapability==null) || (zOtnPtp != null && zPortCardCapability == null)){
				LOG.debug("pack is not supported in CCS");
				return false;
			}
			
			LOG.debug("aPortCardCapability is {}, zPortCardCapability is {}", aPortCardCapability, zPortCardCapability);
			// Rate value 230 passes as soon as every resolved end has a capability, without any
			// port-type test.
			if (connRate == 230 ){
				LOG.debug("och connection with pack defined in CCS");
				return true;
				
			}else{
				int connectionRateAfterCheckingOverClock = connRate;
				// The over-clock conversion is computed before the decision, but it is written to
				// the request only when a branch below returns true and a request was passed in.
				connectionRateAfterCheckingOverClock = adapter.convertConnRateForOverClockRate(connRate, aOtnPtp, zOtnPtp, aPortCardCapability, zPortCardCapability);
				
				//one of the end are on transponders
				if ( (aPortCardCapability!=null && aPortCardCapability.getCardClass()==CardClass.Transponder && zPortCardCapability!=null && zPortCardCapability.getCardClass()==CardClass.Transponder)
						|| (aOtnPtp == null && zPortCardCapability!=null && zPortCardCapability.getCardClass()==CardClass.Transponder)
						|| (zOtnPtp == null  && aPortCardCapability!=null &&aPortCardCapability.getCardClass()==CardClass.Transponder)
						) {
					// Transponder case: both ends are on transponder cards, or the only resolved
					// end is on one.
					LOG.debug("odu on transponder");

					if (connectionRateAfterCheckingOverClock != connRate && conn != null){
						conn.setConnectionrate(connectionRateAfterCheckingOverClock);
					}	
					
					return true;
				}				
				
				// both ends (or the only known end) on high speed or supported low speed photonic ports
				if (   
						( ((aOtnPtp!=null && (isHighSpeedPort(aOtnPtp, aPortCardCapability)||isSupportedLowSpeedPhotonicPort(aOtnPtp, aPortCardCapability))) && 
						  (zOtnPtp!=null && (isHighSpeedPort(zOtnPtp, zPortCardCapability)||isSupportedLowSpeedPhotonicPort(zOtnPtp, zPortCardCapability))) ))  ||
						(aOtnPtp==null && zOtnPtp!=null  && (isHighSpeedPort(zOtnPtp, zPortCardCapability)|| isSupportedLowSpeedPhotonicPort(zOtnPtp, zPortCardCapability))) ||
						(zOtnPtp==null && aOtnPtp!=null && (isHighSpeedPort(aOtnPtp, aPortCardCapability)||isSupportedLowSpeedPhotonicPort(aOtnPtp, aPortCardCapability)) )
						) {
					// Port case: each resolved end is a high-speed port or a supported low-speed
					// photonic port, and with one end unresolved the other end decides. For
					// example, A unresolved and Z a high-speed port on a non-IO card gives true.
					LOG.debug("odu between highspped ports");

					if (connectionRateAfterCheckingOverClock != connRate && conn != null){
						conn.setConnectionrate(connectionRateAfterCheckingOverClock);
					}	
					
					return true;
				}
				
		
			}
		}catch (Exception ex){
			// Exceptions from capability lookups or port tests are logged at debug level and fall
			// through to the false result.
			LOG.debug("isAZHighSpeedPortForPhotonicLayer caught exeception, ex is ", ex);
		}
		 
		
		LOG.debug("Exiting isAZHighSpeedPortForPhotonicLayer, ret is {}", ret);
		
		return ret;
	}
	
	   /*
	   * check if a low speed port of a supported card has a transitional link.
	   * 
	   * */
	   private boolean isSupportedLowSpeedPhotonicPort(OtnTp ptp, CardStaticCapability portCardCapability) {
		   // True only when capability marks the port low speed, the card name passes the prefix
		   // filter, the card defines a termination chain for the port at its effective rate, and
		   // some connection on the port has the LR_OS rate with an L0L1 boundary link.
		   LOG.debug("Entering isSupportedLowSpeedPhotonicPort,  ptp is {}", ptp);
			
		   boolean ret = false;
		   
		   if (portCardCapability.isLowSpeedPort(ptp.getTpnativename()) == false) {
			   LOG.debug("not low speed port based on portcapability, leaving isSupportedLowSpeedPhotonicPort");
			   return ret;
		   }
		   
		   String cardName = portCardCapability.getCardDescription().getCardName() ;
		   if (cardName != null){
			   cardName = cardName.toUpperCase();
		   }
		   
		   LOG.debug("cardName is {}", cardName);
		   // A null card name skips this filter. Only a non-null name outside the three prefixes
		   // returns false here.
		   if (cardName!= null && !(cardName.startsWith("S13X100") || cardName.startsWith("130SCX10") || cardName.startsWith("11QPA4"))) {
			   LOG.debug("limit client port photonic support for S13X100, 130SCX10 and 11QPA4");
			   return ret;
		   }
		   
		   List<LayerTerminationCapability> layers = portCardCapability.getPortTerminationCapability(ptp.getTpnativename(), ptp.getEffectiverate());
		   
		   if (layers == null || layers.isEmpty()) {
			   LOG.debug("tp chain for {} at signalRate{} is not defined", ptp, ptp.getEffectiverate());
			   return ret;
		   }
		   
		   // The returned list is iterated directly, so the utility must return a non-null list.
		   // The first matching connection ends the scan.
		   List<OtnNetworkconnection> ncs = otnNcUtil.getOtnNcByTpId(ptp.getTpid());

		   for (OtnNetworkconnection nc : ncs) {
				   if (nc.getConnectionrate() == ConnectionRate.LR_OS && nc.getLinkType() == ConnBoundaryLinkType.L0L1){
					   LOG.debug("low speed port with transitional link");
					   ret = true;
					   break;
				   }
		   }
		   
		   LOG.debug("Leaving isSupportedLowSpeedPhotonicPort, ret: {}", ret);
		   return ret;
			
	   }

   
	   //High speed port: any non io card, or an io card port with a transitional link
	   private boolean isHighSpeedPort(OtnTp ptp, CardStaticCapability portCardCapability) {
		   // A port that capability marks as high speed passes at once on any card class except
		   // IOCard. On an IO card it also needs an attached connection with the LR_OS rate and an
		   // L0L1 link type.
		   LOG.debug("Entering isHignSpeedPort, ptp is {}", ptp);
			
		   boolean ret = false;
		   
		   if (portCardCapability.isHighSpeedPort(ptp.getTpnativename()) == false) {
			   LOG.debug("not highspeed port based on portcapability, leaving isHighSpeedPort: return false");
			   return ret;
		   }
		   
		   if (portCardCapability.getCardClass()!= CardClass.IOCard) {
			   LOG.debug("not io card and has high speed port, leaving isHighSpeedPort: return true");
			   return true;
		   }
		   
		   // The returned list is iterated directly, so it must be non-null. An IO card port with
		   // no such connection returns false.
		   List<OtnNetworkconnection> ncs = otnNcUtil.getOtnNcByTpId(ptp.getTpid());
		   for (OtnNetworkconnection nc : ncs) {
			   if (nc.getConnectionrate() == ConnectionRate.LR_OS && nc.getLinkType() == ConnBoundaryLinkType.L0L1){
				   LOG.debug("io card high speed port with transitional link");
				   ret = true;
				   break;
			   }
		   }
		   LOG.debug("Leaving isHighSpeedPort, ret: {}", ret);
		   return ret;
	   }
	   



	
	public boolean controlFileExists(String fileName) {
		// Any exception while building or checking the file, such as one from a null name, is
		// swallowed and reported as false.
		boolean fileExists = false;

		try {
			File ctlFile = new File(fileName);
			fileExists = ctlFile.exists();
		} catch (Exception ignore) {
		}
		return fileExists;
	}

	/**
	 * check if user choose to use GPC.
	 * 
	 * @param conn
	 *            The provisionable (populated from the user request).
	 * @return True if user has IR set, false otherwise.
	 */
	public boolean useGpc(Provisionable conn) {
		// True when impairment routing is best effort or enforced. Every other value, including
		// null, gives false.
		return (conn.getOpticalImpairmentRouting() == Wdm_NtwConnProvWizOpticalImpairmentRouting.Wdm_NtwConnProvWizOpticalImpairmentRouting_BestEffort
				|| conn.getOpticalImpairmentRouting() == Wdm_NtwConnProvWizOpticalImpairmentRouting.Wdm_NtwConnProvWizOpticalImpairmentRouting_Enforced);
	}

	public ProvisioningRequestResponse constructProvisingingRequestResponse(
			WdmRequest req, Provisionable conn, Integer clientReqId) {
		// Wraps the request, the provisionable and the client id into a new response object with
		// no event listener, unlike the overload below.
		ProvisioningRequestResponse userRequestResponse = new ProvisioningRequestResponse();

		userRequestResponse.setProvisionableRequest(conn);
		userRequestResponse.setRequestId(clientReqId);
		userRequestResponse.setUserRequestResponse(new ProvisionableRsp(req));

		return userRequestResponse;
	}
	
	 
	public ProvisioningRequestResponse constructProvisioningRequestResponse(
			WdmRequest req, Provisionable conn, Integer clientReqId,
			ProvisionableOperationListener provisionableOperationListener) {
		// Same as the listener-free variant, but it also attaches the listener that receives
		// operation events for this request.
		ProvisioningRequestResponse userRequestResponse = new ProvisioningRequestResponse();

		userRequestResponse.setProvisionableRequest(conn);
		userRequestResponse.setRequestId(clientReqId);
		userRequestResponse.setUserRequestResponse(new ProvisionableRsp(req));
		userRequestResponse.setEventListener(provisionableOperationListener);

		return userRequestResponse;
	}

	public UserRequestDelegator getGenericDelegator() {
		return genericDelegator;
	}

	/**
	 * Each delegator setter is injected by qualifier, so these bean names decide which
	 * implementation each routing branch returns.
	 */
	@Autowired
	@Qualifier("genericDelegator")
	public void setGenericDelegator(UserRequestDelegator genericDelegator) {
		this.genericDelegator = genericDelegator;
	}

	public UserRequestDelegator getNoOpDelegator() {
		return noOpDelegator;
	}

	@Autowired
	@Qualifier("noOpDelegator")
	public void setNoOpDelegator(UserRequestDelegator noOpDelegator) {
		this.noOpDelegator = noOpDelegator;
	}

	public UserRequestDelegator getMultiLayerDelegator() {
		return multiLayerDelegator;
	}

	@Autowired
	@Qualifier("multiLayerDelegator")
	public void setMultiLayerDelegator(UserRequestDelegator multiLayerDelegator) {
		this.multiLayerDelegator = multiLayerDelegator;
	}
	
	public UserRequestDelegator getOtnConnmgrDelegator() {
		return otnConnmgrDelegator;
	}

	@Autowired
	@Qualifier("otnConnmgrDelegator")
	public void setOtnConnmgrDelegator(UserRequestDelegator otnConnmgrDelegator) {
		this.otnConnmgrDelegator = otnConnmgrDelegator;
	}

	public UserRequestDelegator getPreviewRouteDelegator() {
		return previewRouteDelegator;
	}

	@Autowired
	@Qualifier("previewRouteDelegator")
	public void setPreviewRouteDelegator(UserRequestDelegator previewRouteDelegator) {
		this.previewRouteDelegator = previewRouteDelegator;
	}

	public boolean isPceRoutedProvisioning(){
		// Delegates to the preferences utility on every call rather than caching the value here.
		return preferencesUtil.isPceEnabled();
	}

	public String getGpcControlFile() {
		return gpcControlFile;
	}

	public void setGpcControlFile(String gpcControlFile) {
		this.gpcControlFile = gpcControlFile;
	}

	public String getSstepControlFile() {
		return sstepControlFile;
	}

	public void setSstepControlFile(String sstepControlFile) {
		this.sstepControlFile = sstepControlFile;
	}

	public String getPceControlFile() {
		return pceControlFile;
	}

	public void setPceControlFile(String pceControlFile) {
		this.pceControlFile = pceControlFile;
	}
	
	public UserRequestDelegator identifyUserRequestDelegatorForReroute(NetworkConnection theOriginalNetworkConnection, Provisionable conn){
		// Starts from the connection-based choice and keeps it if it is already the
		// connection-manager service. Otherwise, with PCE enabled and the photonic check passing,
		// it decides whether the stored connection should be transformed and routed by the
		// connection manager.
		LOG.debug("Entering identifyUserRequestDelegatorForReroute");
		UserRequestDelegator retDelegator = identifyUserRequestDelegator(theOriginalNetworkConnection);
		
		if (retDelegator instanceof OtnConnMgrDelegatorService) {
			return retDelegator;
		}
		
		if (isPceRoutedProvisioning() && isPhotonicLayerAndCCSEnabled(theOriginalNetworkConnection)) {
			OtnNetworkconnection otnNc = otnNcUtil.getNcByNcId(theOriginalNetworkConnection.getId());
			// With no stored connection, the earlier result, possibly null, is returned.
			if(otnNc==null){
				return retDelegator;
			}
			
			boolean transformConn = false;
			
			// A grouped connection is transformed only in the two integrated photonic group
			// classes and when the highest-level member, first in the descending sort, has an OTU
			// rate. An ungrouped connection is transformed only at OCH rate.
			if(otnNc.getNcgroupid()!=null){
				OtnNcgroup otnNcGroup = otnNcGroupUtil.getNcGroupByNcGroupId(otnNc.getNcgroupid().intValue());
				if (otnNcGroup != null) {
					LOG.debug("Not  null otnNcGroup");

					if (otnNcGroup.getGroupclass() == NcGroupClass.GClassOduOtuPhotonicCPInteg
							|| otnNcGroup.getGroupclass() == NcGroupClass.GClassOduOtuPhotonicMpInteg) {
						List<OtnNetworkconnection> ncs = otnNcUtil.getSortedConnsByNcGroupIdDescByConnLevel(otnNc.getNcgroupid().intValue());
						if (!ncs.isEmpty() && (ConnectionRate.isOTURate(ncs.get(0).getConnectionrate()))) {
							transformConn = true;
						}
					}
				}

			}else if (otnNc.getConnectionrate() == ConnectionRate.OCH){
				transformConn = true;
			}
			
			// mOTN alien-lambda case
			if (mOtnHelper.isMotnAlienLambda(otnNc.getConnectionid().intValue())) {
				LOG.debug("mOTN alien-lambda case");
				transformConn = false;
			}
			LOG.debug("transformConn: {}", transformConn);
			if (transformConn) {
				//Handle GMRE
				try{
					// A GMRE connection with a positive numeric SDH connection id goes to the
					// connection manager if routing input is already stored. Otherwise it first
					// builds and stores a route request and response from the path data for that
					// id. A non-numeric id throws and is handled by the catch below.
					if (otnNcUtil.isGmreConnection(otnNc) && otnNc.getSdhconnectionid()!=null && !otnNc.getSdhconnectionid().isEmpty()) {
						LOG.debug("original gmre connection created by gre flow");
						int sdhConnectionId = Integer.parseInt(otnNc.getSdhconnectionid());
						if (sdhConnectionId > 0) {
							if (otnNcUtil.getRoutingDataByNcIdAndEntityType(otnNc.getConnectionid(), RoutingDataEntity.ConnectionRequestInputJson) == null) {
								List<PathData> pathDatas = new ArrayList<PathData>();
								pathDatas = adapter.prepareRouteResponseForNonPCERerouting(sdhConnectionId);
								
								// With no path data, nothing is stored and the earlier delegator
								// is kept.
								if (pathDatas != null && !pathDatas.isEmpty()) {
									ConnectionCreationRequest creq = new ConnectionCreationRequest();
									OtnRouteRequestResponse otnRouteReqResp = new OtnRouteRequestResponse();

									OtnRouteRequest otnReq = new OtnRouteRequest();
									// The stored connection must have a spectrum width, since
									// toString is called on it.
									otnReq.setSpectrumWidth(otnNc.getSpectrumwidth().toString());

									OtnRouteResponse otnResponse = new OtnRouteResponse();
									// A1, Z1
									EndPointPair pair1 = null;
									List<OtnNccomponent> nccomponents = otnNc.getNccomponents();
									// Endpoint pair 1 comes from the request's A1 and Z1 when both
									// exist, and otherwise from the first connection component's
									// source and sink.
									if (conn.getTP_A1() != null && conn.getTP_Z1() != null) {
										pair1 = adapter.mapEndPointPairFromTP(conn.getTP_A1(), conn.getTP_Z1(),
												conn.getServicerate(), false);
									}else{
										LOG.debug("cc2N with migrated connection, nothing populated");
										//nothing populated from connection, use the nc components
										if (nccomponents != null && !nccomponents.isEmpty()) {
											pair1 = adapter.mapEndPointPairFromTP(
												nccomponents.get(0).getSrcTp(), nccomponents.get(0).getSinkTp());
										}
									} 
									if (pair1 != null) {
										otnReq.setEndPtPair1(pair1);
										otnResponse.setEndPointPair1(pair1);
									}

									EndPointPair pair2 = null;
									// Pair 2 comes from the second component only when the request
									// has neither A2 nor Z2. If just one of them is given, both
									// are passed to the mapper as they are.
									if (conn.getTP_A2() == null && conn.getTP_Z2() == null) {
										//no A2/Z2 given, use the second nc component
										if (nccomponents != null && nccomponents.size() > 1) {
											pair2 = adapter.mapEndPointPairFromTP(nccomponents.get(1).getSrcTp(),
													nccomponents.get(1).getSinkTp());
										}
									} else {
										pair2 = adapter.mapEndPointPairFromTP(conn.getTP_A2(), conn.getTP_Z2(),
												conn.getServicerate(), false);
									}  
									if (pair2 != null) {
										otnReq.setEndPtPair2(pair2);
										otnResponse.setEndPointPair2(pair2);
									}

									otnResponse.setAllPaths(pathDatas);
									otnRouteReqResp.setRouteRequest(otnReq);
									otnRouteReqResp.setRouteResponse(otnResponse);
									creq.setOtnRouteRequestResponse(otnRouteReqResp);

									// Routing data is stored under this connection's id, which is
									// the record the lookup above checks on a later reroute.
									otnNcUtil.mapAndStoreRoutingData(otnNc.getConnectionid(), creq);
									retDelegator = otnConnmgrDelegator;
								}
							}else{
								retDelegator = otnConnmgrDelegator;
							}
						}
					} else if (otnNcUtil.getRoutingDataByNcIdAndEntityType(otnNc.getConnectionid(),
							RoutingDataEntity.TransformedConnectionRequestInputJson) != null) {
						// A non-GMRE connection, or a GMRE one without an SDH id, goes to the
						// connection manager only when transformed-connection routing input has
						// been stored.
						LOG.debug("TransformedConnectionRequestInputJson case");
						retDelegator = otnConnmgrDelegator;
					}
				}catch (Exception ex){
					// Any failure in this block keeps the delegator chosen so far.
					LOG.debug("catch exception for find delegator of reroute, ex is ", ex);
				}
			}
			LOG.debug("retDelegator is null: {}", retDelegator==null);
			LOG.debug("Exiting identifyUserRequestDelegatorForReroute");
			return retDelegator;
		}
		
		
		// With PCE disabled or the photonic check failing, no delegator is returned.
		return null;
	}
	
	
}
