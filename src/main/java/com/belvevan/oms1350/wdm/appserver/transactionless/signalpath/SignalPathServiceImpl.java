/*
 * Answers signal-path requests by handing them to helper objects. Port-level views go to a
 * SignalPathHelper, topology views go to a SignalPathTopologyHelper, and each power-data variant
 * goes to the injected SignalPathPowerDataHelper together with the command request factory and the
 * WLT TP helper. Spring fills the collaborators, some on the field and some through annotated
 * setters. The two helper getters copy these collaborators into a new helper object on every call,
 * so no helper instance is reused across calls. The topology entry points take the starting
 * connection, protection role and power direction either from the request's connection id or from
 * its first signal-path object.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.signalpath;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionParameterBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.RouteBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.signalpath.SignalPathHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.signalpath.SignalPathPowerDataHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.signalpath.SignalPathTopologyHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathService;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathOCHInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.WltOtuObject;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.xos.GetWLTDTpsHelper;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnSncUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import com.nokia.oms1350.otn.entities.enums.wltDefs.OpticalPowerDirection;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name otnSignalPathService.
 */
@Service("otnSignalPathService")
public class SignalPathServiceImpl implements SignalPathService {

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Carries no injection annotation on the field or its setter. It holds whatever
     * setTpDataHelper last stored and is passed unchanged to the power data helper in all three
     * power-data methods.
     */
    GetWLTDTpsHelper tpDataHelper;

    private CommandRequestFactory commandRequestFactory;

    public RouteBrowserServiceHelper routeBrowserHelper;
    private NetworkConnectionBrowser otnConnBrowser;
    private TPBrowserHelper otnTpBrowserHelper;
    private ConnectionParameterBrowser cpBrowser;
    private RouteBrowserDao routeBrowserDao;
    private NEBrowserHelper neBrowserHelper;

    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil otnTpUtil;

    @Autowired
    @Qualifier("genericOtnSncUtil")
    private GenericOtnSncUtil otnSncUtil;
    
    @Autowired
    @Qualifier("genericOtnNcUtil")
    private GenericOtnNcUtil otnNcUtil;
    
    @Autowired
    private SignalPathPowerDataHelper signalPathPowerDataHelper;

	public GenericService getOtnAsonGenericService() {
		return otnAsonGenericService;
	}

	/**
	 * Field injection already fills this field. The plain setter can overwrite it, and later
	 * topology helper builds read it through the getter, so they pick up the new value.
	 */
	public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
		this.otnAsonGenericService = otnAsonGenericService;
	}

	public GetWLTDTpsHelper getTpDataHelper() {
		return tpDataHelper;
	}

	public void setTpDataHelper(GetWLTDTpsHelper tpDataHelper) {
		this.tpDataHelper = tpDataHelper;
	}

	public CommandRequestFactory getCommandRequestFactory() {
		return commandRequestFactory;
	}

	@Autowired
	public void setCommandRequestFactory(CommandRequestFactory commandRequestFactory) {
		this.commandRequestFactory = commandRequestFactory;
	}

	public RouteBrowserServiceHelper getRouteBrowserHelper() {
		return routeBrowserHelper;
	}

	@Autowired
	public void setRouteBrowserHelper(@Qualifier("otnRouteBrowserHelper") RouteBrowserServiceHelper routeBrowserHelper) {
		this.routeBrowserHelper = routeBrowserHelper;
	}

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	@Autowired
	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}

	public TPBrowserHelper getOtnTpBrowserHelper() {
		return otnTpBrowserHelper;
	}

	@Autowired
	public void setOtnTpBrowserHelper(TPBrowserHelper otnTpBrowserHelper) {
		this.otnTpBrowserHelper = otnTpBrowserHelper;
	}

	public ConnectionParameterBrowser getCpBrowser() {
		return cpBrowser;
	}

	@Autowired
	public void setCpBrowser(ConnectionParameterBrowser cpBrowser) {
		this.cpBrowser = cpBrowser;
	}

	public RouteBrowserDao getRouteBrowserDao() {
		return routeBrowserDao;
	}

	@Autowired
	public void setRouteBrowserDao(@Qualifier("otnRouteBrowserDao") RouteBrowserDao routeBrowserDao) {
		this.routeBrowserDao = routeBrowserDao;
	}
	
	@Autowired
	public void setNeBrowserHelper(NEBrowserHelper neBrowserHelper) {
		this.neBrowserHelper = neBrowserHelper;
	}

	public NEBrowserHelper getNeBrowserHelper() {
		return neBrowserHelper;
	}

	public GenericOtnTpUtil getOtnTpUtil() {
		return otnTpUtil;
	}

	public void setOtnTpUtil(GenericOtnTpUtil otnTpUtil) {
		this.otnTpUtil = otnTpUtil;
	}

	public GenericOtnSncUtil getOtnSncUtil() {
		return otnSncUtil;
	}

	public void setOtnSncUtil(GenericOtnSncUtil otnSncUtil) {
		this.otnSncUtil = otnSncUtil;
	}

	public GenericOtnNcUtil getOtnNcUtil() {
		return otnNcUtil;
	}

	public void setOtnNcUtil(GenericOtnNcUtil otnNcUtil) {
		this.otnNcUtil = otnNcUtil;
	}

	/**
	 * Builds a new SignalPathHelper on each call with five collaborators: route browser,
	 * connection browser, TP browser, TP util and NE browser. The connection-parameter browser,
	 * route DAO and SNC/NC utils are not passed to it.
	 */
	public SignalPathHelper getSignalPathHelper() {
		SignalPathHelper signalPathHelper = new SignalPathHelper();
		signalPathHelper.setRouteBrowserHelper(this.getRouteBrowserHelper());
		signalPathHelper.setOtnConnBrowser(this.getOtnConnBrowser());
		signalPathHelper.setOtnTpBrowserHelper(this.getOtnTpBrowserHelper());
		signalPathHelper.setOtnTpUtil(this.getOtnTpUtil());
		signalPathHelper.setNEBrowserHelper(this.getNeBrowserHelper());
		return signalPathHelper;
	}

	/**
	 * Builds a new SignalPathTopologyHelper on each call with nine collaborators. The
	 * connection-parameter browser and route DAO are read from the fields directly, which gives
	 * the same values as their getters.
	 */
	public SignalPathTopologyHelper getSignalPathTopologyHelper() {
		SignalPathTopologyHelper signalPathTopologyHelper = new SignalPathTopologyHelper();
		signalPathTopologyHelper.setCpBrowser(this.cpBrowser);
		signalPathTopologyHelper.setRouteBrowserDao(this.routeBrowserDao);
		signalPathTopologyHelper.setOtnTpBrowserHelper(this.getOtnTpBrowserHelper());
		signalPathTopologyHelper.setOtnAsonGenericService(this.getOtnAsonGenericService());
		signalPathTopologyHelper.setOtnConnBrowser(this.getOtnConnBrowser());		
		signalPathTopologyHelper.setRouteBrowserHelper(this.getRouteBrowserHelper());
		signalPathTopologyHelper.setOtnSncUtil(this.getOtnSncUtil());
		signalPathTopologyHelper.setOtnTpUtil(this.getOtnTpUtil());
		signalPathTopologyHelper.setOtnNcUtil(this.getOtnNcUtil());
		return signalPathTopologyHelper;
	}

	/**
	 * This field is injected by type without a qualifier. Every power-data entry point reaches the
	 * helper through this getter.
	 */
	public SignalPathPowerDataHelper getSignalPathPowerDataHelper() {
		return signalPathPowerDataHelper;
	}
	
	public void setSignalPathPowerDataHelper(SignalPathPowerDataHelper signalPathPowerDataHelper) {
		this.signalPathPowerDataHelper = signalPathPowerDataHelper;
	}

	@Override
	public SignalPathResponse getSignalPathHighLevelPortsOnly(SignalPathRequest ctx) {
		long connectionId = ctx.getConnectionId();
		long nccId = ctx.getNccId();
		int displayProtectionType = ctx.getDisplayProtectionType();
		
		return this.getSignalPathHelper().getSignalPathHighLevelPortsOnly(connectionId, nccId, displayProtectionType);
	}

	@Override
	public SignalPathResponse getSignalPathHighLevelWithPowerData(SignalPathRequest ctx) {
		SignalPathResponse spResponse = null;
		
		spResponse = this.getSignalPathPowerDataHelper().getSignalPathPowerData(ctx,this.commandRequestFactory,this.tpDataHelper);

		return spResponse;
	}

	@Override
	public SignalPathResponse getSignalPathPowerData(SignalPathRequest ctx) {
		SignalPathResponse spResponse = null;
		
		spResponse = this.getSignalPathPowerDataHelper().getSignalPathPowerData(ctx,this.commandRequestFactory,this.tpDataHelper);

		return spResponse;
	}

	@Override
	public SignalPathResponse getSignalPathWithTopolgy(SignalPathRequest ctx) {
		SignalPathResponse spResponse = null;
		List<Object> ochObjs = ctx.getSignalPathObjects();
		// A positive connection id takes precedence. The path is traced in the service role and
		// A-to-Z direction, with the request's ODU NC id, current route list and frequency. For
		// example, connectionId 42 takes this branch even when signal-path objects are present.
		if(ctx.getConnectionId() > 0){
			// connection id given: service role, A-Z direction
			ProtectionRole pr = ProtectionRole.PrService;
	        OpticalPowerDirection opd = OpticalPowerDirection.OpdAz;
			spResponse = this.getSignalPathTopologyHelper().getSignalPathTopology(ctx.getConnectionId(), ctx.getStartingNE(), pr, opd, ctx.getOduNcId(), ctx.getCurrentRouteList(), ctx.getFrequency());
		}else if(ochObjs.get(0) instanceof SignalPathOCHInfo){
			SignalPathOCHInfo spOchInfo = (SignalPathOCHInfo)ochObjs.get(0);
			long connectionId = spOchInfo.getNcId();
			ProtectionRole pr = spOchInfo.getProtectionRole();
			OpticalPowerDirection opd = spOchInfo.getOpticalPowerDirection();
			// Passes -1 and null where the other branch passes the request's ODU NC id and current
			// route list.
			spResponse = this.getSignalPathTopologyHelper().getSignalPathTopology(connectionId, ctx.getStartingNE(), pr, opd, -1, null, ctx.getFrequency());
		}
		

		return spResponse;
	}

	@Override
	public SignalPathResponse getSignalPathWithChannelPower(SignalPathRequest ctx) {
		SignalPathResponse spResponse = null;
		spResponse = this.getSignalPathPowerDataHelper().getSignalPathPowerData(ctx,this.commandRequestFactory,this.tpDataHelper);
		return spResponse;
	}

	@Override
	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	public SignalPathResponse getSignalPathWithTopolgy_currentRoute(SignalPathRequest ctx) {
		SignalPathResponse spResponse = null;
		// Only the first signal-path object is examined. An empty list makes get(0) throw
		// IndexOutOfBoundsException.
		List<Object> otuObjs = ctx.getSignalPathObjects();

		if(otuObjs.get(0) instanceof String){
			
			SignalPathOCHInfo spOchInfo = (SignalPathOCHInfo)otuObjs.get(0);
			long connectionId = spOchInfo.getNcId();
			ProtectionRole pr = spOchInfo.getProtectionRole();
			OpticalPowerDirection opd = spOchInfo.getOpticalPowerDirection();
			spResponse = this.getSignalPathTopologyHelper().getSignalPathTopology(connectionId, ctx.getStartingNE(), pr, opd, -1, null, ctx.getFrequency());
			
			WltOtuObject otuObj = new WltOtuObject();
			spResponse = this.getSignalPathTopologyHelper().getSignalPathTopology_currentRoute(otuObj, ctx.getStartingNE(), pr, opd);
		}

		// Stays null when the first object fails the type check.
		return spResponse;
	}

}
