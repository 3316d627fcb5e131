/*
 * Gathers everything the endpoint panel needs for one Provisionable, and looks up a port's
 * pluggable module type. getEndPointInfo resolves the four termination points and builds fresh
 * OPSB, Y-cable and transmission-parameter helpers wired to the injected browsers. It writes the
 * protection results back onto the Provisionable, then fills a WdmEndPointResponse with capability
 * flags and, when needed, a generated connection name. getPluggableModule reads NE attributes
 * through the CPB helper's DAO and asks the port-details service for the module type. The
 * browsers, CPB helper and port-details service must be set through the setters before these
 * calls.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.endPoint;

import com.belvevan.oms1350.cpb.service.CPBNetworkElementServiceHelper;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.OtnTxParamsServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.helpers.opsb.OpsbServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.ycable.YcableServiceHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.endPoint.PluggableModuleResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.endPoint.WdmEndPointResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.opsb.OPSAResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.opsb.OPSBResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.ycable.YCABLEResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.PluggableModuleRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.nokia.eqm.eqmws.ports.PortDetailsInterface;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndPointServiceHelper extends WdmCorbaBeanPropertiesImpl {
	/** Logger */
	static final Logger log = LoggerFactory.getLogger(EndPointServiceHelper.class);

	/**
	 * Reassigned with a new instance on every getEndPointInfo call, so it holds the helper from
	 * the most recent call.
	 */
	OtnTxParamsServiceHelper txHelper;	

	CPBNetworkElementServiceHelper cpbHelper;

	/**
	 * Replaced on each getEndPointInfo call and given the TP and SNC browsers held by this object.
	 */
	OpsbServiceHelper opsbHelper;
	
	/**
	 * Replaced on each getEndPointInfo call and given the TP, connection and SNC browsers held by
	 * this object.
	 */
	YcableServiceHelper ycableHelper;
	
	private SncBrowser sncBrowser;

	/** Member variables */
	private NEBrowser neBrowser = null;
	private TPBrowserService tpBrowser = null;
	private NetworkConnectionBrowser otnConnBrowser = null;
	
	private PortDetailsInterface portDetails = null;
	
	public void setOtnNEBrowser(NEBrowser browser) {
		neBrowser = browser;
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

	public void setSncBrowser(SncBrowser sncBrowser) {
		this.sncBrowser = sncBrowser;
	}

	public SncBrowser getSncBrowser() {
		return sncBrowser;
	}

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}
	
	public CPBNetworkElementServiceHelper getCpbHelper() {
		return cpbHelper;
	}

	public void setCpbHelper(CPBNetworkElementServiceHelper cpbHelper) {
		this.cpbHelper = cpbHelper;
	}
	
	public PortDetailsInterface getPortDetails() {
		return portDetails;
	}

	public void setPortDetails(PortDetailsInterface portDetails) {
		this.portDetails = portDetails;
	}


	public WdmResponse getEndPointInfo(WdmRequest req, Provisionable p,
			TPBrowserService tpBrowser) {

		 // This local logger comes from the request and hides the class-level logger for the rest
		 // of this method; getPluggableModule uses the class-level one.
		 Logger log = req.getLogger();

		if (log.isInfoEnabled()) {
			log.info(toStringService(req, p));
		}

		// The resolver is built from this object's NE and TP browsers, not from the tpBrowser
		// argument, and is updated with p before any TP is examined.
		TPResolver tpResolver = new TPResolver();
        tpResolver.setOtnNEBrowser(getOtnNEBrowser());
        tpResolver.setTpBrowser(getTpBrowser());
        tpResolver.update(p);

		WdmEndPointResponse rsp = new WdmEndPointResponse(req);
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Get End Point Info:");

		txHelper = new OtnTxParamsServiceHelper ();
		opsbHelper = new OpsbServiceHelper ();
		opsbHelper.setTpBrowser(getTpBrowser());
		opsbHelper.setSncBrowser(getSncBrowser());
		
		ycableHelper = new YcableServiceHelper ();
		ycableHelper.setTpBrowser(getTpBrowser());
		ycableHelper.setOtnConnBrowser(getOtnConnBrowser());
		ycableHelper.setSncBrowser(getSncBrowser());
		
		TPData tp1 = new TPDetailedData();
		tp1 = p.getTP_A1();
		TPData tp2 = new TPDetailedData();
		tp2 = p.getTP_Z1();
		TPData tp3 = new TPDetailedData();
		tp3 = p.getTP_A2();
		TPData tp4 = new TPDetailedData();
		tp4 = p.getTP_Z2();

		// For trails only, an A1 or Z1 end whose card supports several signal rates is replaced by
		// a copy enriched with TP parameters. This happens before port1 and port2 are taken from
		// tp1 and tp2, so the ports reflect the enriched data.
		if (p.isTrail()) {

            if (tpResolver.isCardSupportsMultipleSignalRates(tp1)) {
                tp1= tpResolver.updateTpDataWithTPParams(tp1);
            }
            if (tpResolver.isCardSupportsMultipleSignalRates(tp2)) {
                tp2= tpResolver.updateTpDataWithTPParams(tp2);
            }
         }
		
		TPDetailedData port1 = null, port2 = null;
		Wdm_LayerRate connRate = p.getConnectionrate();
		Wdm_ConnectionShape connShape = p.getConnectionshape();

		/* TP_A1 mandatory for SimpleBi or Add_drop_z */
		if ((isSimpleBi(connShape) || isAddDropZ(connShape))
				&& p.containsTP_A1()) {
			// The cast assumes the A1 point is a TPDetailedData and throws ClassCastException
			// otherwise. port1 stays null unless the shape test and the presence check both pass.
			port1 = (TPDetailedData) tp1;
			dbg.append("ne1(");
			dbg.append(port1.neName);
			dbg.append("/");
			dbg.append(port1.neId);
			dbg.append(") ");
			dbg.append("port1(");
			dbg.append(port1.tpName);
			dbg.append("/");
			dbg.append(port1.tpId);
			dbg.append("/");
			dbg.append(port1.cardName);
			dbg.append(") ");
		}

		/* TP_Z1 mandatory for SimpleBi or Add_drop_a */
		if ((isSimpleBi(connShape) || isAddDropA(connShape))
				&& p.containsTP_Z1()) {
			// Same rule for Z1: port2 stays null when the shape does not match or p holds no Z1
			// point, and the helpers below receive that null.
			port2 = (TPDetailedData) tp2;
			dbg.append("ne2(");
			dbg.append(port2.neName);
			dbg.append("/");
			dbg.append(port2.neId);
			dbg.append(") ");
			dbg.append("port2(");
			dbg.append(port2.tpName);
			dbg.append("/");
			dbg.append(port2.tpId);
			dbg.append("/");
			dbg.append(port2.cardName);
			dbg.append(") ");
		}

		/* Discover OPSB companion port */
		OPSBResponse opsbResponse = opsbHelper.getOPSBCompanionPorts(req, port1, port2, connRate, connShape);
		rsp.setOpsbResponse(opsbResponse);
		// The OPSB and OPSA flags are written onto p here, before transmission parameters are
		// fetched from the same p further down.
		p.setOPSBProtected(opsbResponse.isEnableOPSB());
		OPSAResponse opsaResponse = opsbHelper.isOPSAPanelShow(req, tp1, tp2, tp3, tp4, connShape, p);
		rsp.setOpsaResponse(opsaResponse);
		p.setOPSAProtected(opsaResponse.isEnableOPSA());

		/* Discover YCABLE */
		YCABLEResponse ycableResponse = ycableHelper.getYCABLEInfo(req, port1, port2, connRate, connShape);
		rsp.setYcableResponse(ycableResponse);
		// The Y-cable flag is copied onto p from the discovery result.
		p.setYCABLEProtected(ycableResponse.isEnableYCABLE());



		String connId = p.getConnectionid();
		// A connection id that is non-blank after trimming marks p as a modify operation before p
		// is handed to getTransmissionParams. An id of "  " leaves the operation unchanged.
		if (connId != null && connId.trim().length() > 0) {
			p.setOperation("modify");
		}

		txHelper.setConnBrowser(getOtnConnBrowser());
		WdmResponse txResponse = txHelper.getTransmissionParams(req, p);
		rsp.setTxResponse(txResponse);

		if (log.isInfoEnabled()) {
			log.info(dbg.toString());
		}
		
		// Both ends must pass. isODU4PortOn112SDX11 returns false for a null port, so a one-ended
		// shape always yields false.
		if(this.isODU4PortOn112SDX11(port1) && this.isODU4PortOn112SDX11(port2)){
			rsp.setIs112SDX11(true);
		}else{
			rsp.setIs112SDX11(false);
		}
		
		rsp.setIntegratedProvRequired(true);
		
		IntegProvisioningHelper tpprovhelper = new IntegProvisioningHelper();
		tpprovhelper.setYcableServiceHelper(ycableHelper);
		rsp.setSNCIValueRequired(tpprovhelper.supportSncPanelParameter(p));
		rsp.setPortRateOTU4HalfType(tpprovhelper.isPtpSignalTypeOtu4HalfType(tp1, tp2));
		rsp.setAtleastOneEndDFC(tpprovhelper.isAtleastOneEndDFC(tp1, tp2));
		rsp.setDual(tpprovhelper.isDualCarrierType(tp1, tp2));
		String valueForSwitchMode = tpprovhelper.setSwitchModeValueInYcablePanel(p);
		rsp.setValueForSwitchMode(valueForSwitchMode);
		
		// Hold-off time is filled in only when Y-cable is enabled and at least one of the four
		// Y-cable TPs on p is set.
		if(rsp.getYcableResponse() !=null && rsp.getYcableResponse().isEnableYCABLE()  && (p.getTP_YCABLEFromwk()!=null 
				|| p.getTP_YCABLEFromprot() !=null 
				|| p.getTP_YCABLETowk() !=null 
				|| p.getTP_YCABLEToprot() !=null )) {
			tpprovhelper.setHoldOffTimeValueInYcablePanel(p,rsp );
		}
		
		rsp.setSupportSncSwitchMode(tpprovhelper.supportSncSwitchMode(p));
		rsp.setPathAlarmMaxAttemptRequired(tpprovhelper.isOpticalLegacyCard(p));
		rsp.setIfNEVersionGreaterThanR140(tpprovhelper.isNEVersionGreaterThanR140(p));
		// Each call passes a fixed version number to compareNeVersion, and the result is stored in
		// the flag named beside it.
		rsp.setIfNEVersionGreaterThanR2306(tpprovhelper.compareNeVersion(p, 23.3));
		rsp.setIfNEVersionGreaterThanR2312(tpprovhelper.compareNeVersion(p, 23.6));
		rsp.setIfNEVersionGreaterThanR2406(tpprovhelper.compareNeVersion(p, 23.12));
		 
		
		// A unique name is generated only when p carries no name or an empty one; a
		// caller-supplied name is kept as is.
		if (p.getConnectionname() == null || p.getConnectionname().isEmpty()) {
			NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
            util.setConnBrowser(getOtnConnBrowser());
			rsp.setGeneratedConnName(util.createUniqueConnectionName(p, log));
		}

		return rsp;
	}
	
	
	/**
	 * Builds the one-line request summary logged at the start of getEndPointInfo. For example,
	 * with a shape whose value is 8 it yields "EndPointServiceHelper: <service> id(<id>)
	 * connectionShape(<shape>) simpleBi(true) ". p must carry a non-null shape, or toString
	 * throws.
	 */
	public String toStringService(WdmRequest req, Provisionable p) {
		StringBuilder dud = new StringBuilder(500);

		Wdm_ConnectionShape connShape = p.getConnectionshape();
		dud.append(getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(") ");
		dud.append("connectionShape(");
		dud.append(connShape.toString());
		dud.append(") ");
		if (isSimpleBi(connShape)) {
			dud.append("simpleBi(true) ");
		}
		if (isAddDropA(connShape)) {
			dud.append("add/drop_a(true) ");
		}
		if (isAddDropZ(connShape)) {
			dud.append("add/drop_z(true) ");
		}
		return dud.toString();
	}

	/* Helper methods */
	public boolean isSimpleBi(Wdm_ConnectionShape connectionShape) {
		// Compares only the numeric value of the shape; 8 is the single value that returns true.
		if (connectionShape.value() == 8) {
			return true;
		}
		return false;
	}

	public boolean isAddDropA(Wdm_ConnectionShape connectionShape) {
		// True only for shape value 1.
		if (connectionShape.value() == 1) {
			return true;
		}
		return false;
	}

	public boolean isAddDropZ(Wdm_ConnectionShape connectionShape) {
		// True only for shape value 2.
		if (connectionShape.value() == 2) {
			return true;
		}
		return false;
	}
	/**
	 * matches() requires the whole tpName to fit the pattern, so "ODU4-1-2-L1" passes but
	 * "ODU4-1-L12" fails. The card name must then equal "112SDX11" exactly, case included. A null
	 * port, tpName or cardName gives false.
	 */
	public boolean isODU4PortOn112SDX11(TPDetailedData port){
		if (port != null && port.tpName != null){
			String regex = "ODU4-.*-L1";
			Pattern pattern = Pattern.compile(regex);
			Matcher m = pattern.matcher(port.tpName);
			if(!m.matches()){
				return false;
			}else{
				if(port.cardName != null && port.cardName.equals("112SDX11"))
					return true;
				else
					return false;
			}
		}else
			return false;
	}
	/**
	 * This is the entry point for the method that will get the Pluggable Module
	 * type from EQM and set it in the Response for the getPluggableModule
	 * method.
	 * 
	 * @param request WdmRequest
	 * @param plugModReq is a PluggableModuleRequest
	 * @return is a PluggableModuleResponse
	 */
	public WdmResponse getPluggableModule(WdmRequest request, PluggableModuleRequest plugModReq) {

		PluggableModuleResponse resp = new PluggableModuleResponse(request);
		Map<String, String> neAttributes = null;
		
		// The numeric NE id is turned into a string key for the DAO. The returned map is
		// dereferenced without a null check, and cpbHelper must already be set.
		neAttributes = getCpbHelper().getNeDao().getNEAttributes(String.valueOf(plugModReq.getPortData().getNeId()));
		
		String emlGroupID = neAttributes.get("emlDomId");
		String emlNeID = neAttributes.get("numericNeName");
		log.debug("numericNeName from neparam table is {}", emlNeID);
		// Falls back to the capitalised key when the lower-case key is absent. If neither key is
		// present, emlNeID stays null and is passed on as null.
		if (emlNeID == null) {
			emlNeID = neAttributes.get("NumericNeName");
			log.debug("NumericNeName from neparam table is {}", emlNeID);
		}

		String value = null;

		StringBuilder buf = new StringBuilder(500);
		buf.append("Sending Request to EQM to get pluggable module for ");
		buf.append("Port ").append(plugModReq.getPortData().getTpName());
		buf.append(" EML NE ID=").append(emlNeID);
		buf.append(" EML Group ID = ").append(emlGroupID);
		if (log.isDebugEnabled()) {
			log.debug(buf.toString());
		}
		// portDetails must already be injected. The EQM answer is stored in the response
		// unchanged, including null.
		value = getPortDetails().getPluggableModuleType(emlGroupID, emlNeID, plugModReq.getPortData().getTpName());
		log.debug("Response from EQM for getPluggableModuleRequest is {}", value);
		resp.setPlugModule(value);		
		return resp;
	}

}
