/*
 * Routes connection life-cycle requests to per-request helpers. The constructor fills a map from
 * service name to handler; handle looks the name up, casts element 0 of the list message to the
 * WdmRequest and passes the whole message on, and each handler reads its further arguments from
 * the message by position. Handlers and the direct ConnectionLCService methods build a new helper
 * per call through helper(), which lets the Spring bean factory create and autowire it and copies
 * this bean's CORBA interface and message factory into it; small factory methods then set the
 * browsers, DAOs and publishers each helper needs. The handlers read the injected fields only when
 * called, so requests must arrive after injection and setCorbaProperties are done.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.scheduler.JobScheduleWrapper;
import com.belvevan.oms1350.cpb.service.CPBNetworkElementServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.EndPointServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.PmMonitoringServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.scheduler.PathSyncSchedulerService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.DiversityGroupParam;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.PluggableModuleRequest;
import com.nokia.eqm.eqmws.ports.PortDetailsInterface;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupServiceHelper;
import com.nokia.oms1350.wdm.appserver.helpers.pse.SwitchStatusServiceHelper;
import com.belvevan.oms1350.wdm.appserver.adaptor.eqm.OtnEqmServiceHelper;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanProperties;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WavekeyManagement_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.templates.TemplateBrowserDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.events.TemplateEventPublisher;
import com.belvevan.oms1350.wdm.appserver.events.TemplateFolderEventPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionModifyHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.SncBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.*;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.transformSvc.TransformServiceHelper;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ComputeLatencyServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.MDLTpProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.OtnTpProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TpProvisioning103SCECHelper;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.nokia.nfmt.provisioning.delegator.component.EndPointValidator;
import com.nokia.nfmt.provisioning.delegator.helper.RequestAdapter;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NbiFixedXcDataResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiPortBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiTPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurmentResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifyParamReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifySNCReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiProvisionableResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeserviceTestingMeasurementResponse;
import com.belvevan.oms1350.wdm.common.model.tranform.TransformNetworkReq;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.lucent.oms.idl.dsConnData.TopologyData_T;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NVSList_THolder;
import com.lucent.oms.nwc.pm.OtnPMServices;
import com.nokia.nfmt.model.NCWatchableEntity;
import com.nokia.nfmt.model.PackSwapReqInfo;
import com.nokia.oms1350.otn.reqMgr.model.PackSwapOperationIntf;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Service;

/**
 * The connection life-cycle provider: serves the connection service names that arrive on the
 * action channel (messages built by ConnectionLCServiceMessage) and the direct calls of
 * ConnectionLCService. Each request gets a fresh service helper, wired by the bean factory and
 * given the CORBA interface, the message factory and the browsers.
 */
@Service("WdmConnectionServices")
public class ConnectionLCServiceImpl extends WdmCorbaBeanPropertiesImpl implements WdmServiceProvider, ConnectionLCService {

	/**
	 * Used by handle for unknown names and by getWavekey for failures.
	 */
	static final Logger log = LoggerFactory.getLogger(ConnectionLCServiceImpl.class);

	/**
	 * One shared helper set by setLineModeProfileList, unlike most helpers here, which are created
	 * per request; only GetLineModeProfile and GetBaudRateList use it, and it stays null until
	 * that setter runs.
	 */
	private LineModeProfileListServiceHelper lineModeProfileList;

	/**
	 * helper() calls createBean on it, so each request gets a new, fully autowired helper instance
	 * that is not shared with other requests.
	 */
	@Autowired
	private AutowireCapableBeanFactory beanFactory;

	/**
	 * Handed to almost every helper; also used directly by CheckJobStatus and given to the PM
	 * monitoring service in setBrowsers.
	 */
	@Autowired
	private NetworkConnectionBrowser connBrowser;

	@Autowired
	private TPBrowserService tpBrowser;

	@Autowired
	private NEBrowser neBrowser;

	@Autowired
	private ComputeLatencyServiceHelper computeLatencyServiceHelper;

	@Autowired
	private CPBNetworkElementServiceHelper cpbHelper;

	@Autowired
	@Qualifier("portDetails")
	private PortDetailsInterface portDetails;

	@Autowired
	@Qualifier("otnConnBrowserJdbcDao")
	private GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao;

	@Autowired
	@Qualifier("otnTemplateBrowserDao")
	private TemplateBrowserDao templBrowserDao;

	@Autowired
	private TemplateEventPublisher templateEventPublisher;

	@Autowired
	private TemplateFolderEventPublisher templateFolderEventPublisher;

	@Autowired
	@Qualifier("connectionEventPublisher")
	private ConnEventSubscriberPublisher connEventPublisher;

	@Autowired
	private PackSwapOperationIntf packSwapService;

	@Autowired
	@Qualifier("otnPMServices")
	private OtnPMServices otnPMServices;

	@Autowired
	private ConnectionModifyService connModifyService;

	@Autowired
	private EndPointValidator endPointValidator;

	@Autowired
	private RequestAdapter requestAdapter;

	@Autowired
	private OtnNodeUtil otnNodeUtil;

	@Autowired
	private OtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("otnApp")
	private Properties otnApplProperties;

	@Autowired
	@Qualifier("OmsAppProperties")
	private OmsAppProperties omsAppProperties;

	@Autowired
	@Qualifier("diversitygrouphelper")
	private DiversityGroupServiceHelper diversityGroupHelper;

	@Autowired
	@Qualifier("switchStatusServiceHelper")
	private SwitchStatusServiceHelper switchStatusHelper;

	@Autowired
	@Qualifier("pmMonitoringService")
	private PmMonitoringServiceHelper pmMonitoringService;

	@Autowired
	@Qualifier("pathSyncSchedulerService")
	private PathSyncSchedulerService pathSyncSchedulerService;

	/** service name -> handler of the list message (index 0 is the WdmRequest) */
	private final Map<String, BiFunction<WdmRequest, OtnChannelListMessage, WdmResponse>> services = new HashMap<>();

	/**
	 * Runs before Spring injects the fields, so the lambdas must not read fields here; they
	 * capture this and read tpBrowser, connBrowser and the rest only when a request is handled.
	 */
	public ConnectionLCServiceImpl() {
		// All three names share one handler, and element 1 of the message must be a Provisionable
		// or the cast fails with ClassCastException inside handle.
		for (String s : new String[] { "CreateConnection", "CreateInternalConnection", "PreviewRoutes" }) {
			services.put(s, (r, m) -> createHelper(m).createConnection(r, (Provisionable) m.get(1), tpBrowser));
		}
		// All six names go to modify, which accepts either a filter or a Provisionable in element
		// 1.
		for (String s : new String[] { "ModifyConnection", "ModifyConnectionAddProtection", "AutoAddProtection", "ConvertCurrentToNominalRoute",
				"MoveServiceManualProtection", "MoveServiceManualWorking" }) {
			services.put(s, this::modify);
		}
		// The map handlers reuse the public ConnectionLCService methods, so the channel path and
		// direct calls share one implementation.
		services.put("RetrieveConnection", (r, m) -> retrieveConnection(r, (ConnFilterParams) m.get(1)));
		// Four names share the delete handler; each expects a ConnFilterParams in element 1.
		for (String s : new String[] { "DeleteConnection", "DeleteConnectionWithClients", "DBRemove", "DBRemoveWithClients" }) {
			services.put(s, (r, m) -> deleteConnection(r, (ConnFilterParams) m.get(1)));
		}
		// Five names share one remove-protection handler built by removeProtectionHelper.
		for (String s : new String[] { "RemoveProtection", "ModifyConnectionRemoveProtection", "AutoRemoveProtection",
				"AutoRemoveProtectionRetainProtection", "AutoRemoveProtectionRetainWorking" }) {
			services.put(s, (r, m) -> removeProtectionHelper().removeProtection(r, (ConnFilterParams) m.get(1)));
		}
		// dropPortHelper gives either drop-port helper type its connection browser before the
		// call.
		services.put("DeleteDropPort", (r, m) -> dropPortHelper(RemoveDropPortServiceHelper.class).deleteDropPort(r, (ConnFilterParams) m.get(1)));
		services.put("implementDropPort", (r, m) -> dropPortHelper(ImplementDropPortServiceHelper.class).implementDropPort(r, (ConnFilterParams) m.get(1)));
		// Reads only the request; any further elements of the message are ignored.
		services.put("AddLegDropPort", (r, m) -> helper(AddLegDropPortServiceHelper.class).addLegDropPort(r));
		services.put("CreateCrossConnection", (r, m) -> helper(CreateCrossConnectionServiceHelper.class).createCrossConnection(r, (ConnFilterParams) m.get(1)));
		services.put("DeleteCrossConnection", (r, m) -> helper(DeleteCrossConnectionServiceHelper.class).deleteCrossConnection(r, (ConnFilterParams) m.get(1)));
		// Some helpers need a browser set by hand after creation, as here, because helper() only
		// injects the CORBA interface and message factory.
		services.put("ActionConnection", (r, m) -> {
			ActionConnectionServiceHelper h = helper(ActionConnectionServiceHelper.class);
			h.setConnBrowser(connBrowser);
			return h.actionConnection(r, (ConnFilterParams) m.get(1));
		});
		for (String s : new String[] { "CancelConnection", "CancelConnectionForced" }) {
			services.put(s, (r, m) -> {
				CancelConnectionServiceHelper h = helper(CancelConnectionServiceHelper.class);
				h.setConnBrowser(connBrowser);
				return h.cancelConnection(r, (ConnFilterParams) m.get(1));
			});
		}
		services.put("MoveConnection", (r, m) -> helper(MoveConnectionServiceHelper.class).moveConnection(r, (ConnFilterParams) m.get(1)));
		services.put("AbortConnection", (r, m) -> helper(AbortConnectionServiceHelper.class).abortConnection(r, (ConnFilterParams) m.get(1)));
		for (String s : new String[] { "NIMConnection", "NIMConnectionEnable", "NIMConnectionDisable" }) {
			services.put(s, (r, m) -> helper(NIMConnectionServiceHelper.class).nimConnection(r, (ConnFilterParams) m.get(1)));
		}
		// This helper needs the NE browser, not the connection browser.
		services.put("ReleaseLoopback", (r, m) -> {
			ReleaseLoopbackServiceHelper h = helper(ReleaseLoopbackServiceHelper.class);
			h.setNeBrowser(neBrowser);
			return h.releaseLoopback(r, (ConnFilterParams) m.get(1));
		});
		services.put("RestoreInconsistentConnection", (r, m) -> {
			RestoreInconsistentConnectionServiceHelper h = helper(RestoreInconsistentConnectionServiceHelper.class);
			h.setConnBrowser(connBrowser);
			return h.restoreInconsistentConnection(r, (ConnFilterParams) m.get(1));
		});
		services.put("AcknowledgeInconsistentConnection", (r, m) -> helper(AcknowledgeInconsistentConnectionServiceHelper.class)
				.acknowledgeInconsistentConnection(r, (ConnFilterParams) m.get(1)));
		// Element 1 is passed as a plain Object, so this handler accepts whatever type the
		// loopback helper takes.
		for (String s : new String[] { "PerformLoopback", "PerformLoopbackFacility", "PerformLoopbackRelease",
				"PerformLoopbackSynchronize", "PerformLoopbackTerminal" }) {
			services.put(s, (r, m) -> {
				RDLoopbackServiceHelper h = helper(RDLoopbackServiceHelper.class);
				h.setNeBrowser(neBrowser);
				return h.performLoopback(r, m.get(1));
			});
		}
		// Element 1 must be a PGObject here rather than a filter.
		services.put("PerformPGSwitch", (r, m) -> helper(RDProtectionSwitchServiceHelper.class).performProtectionSwitch(r, (PGObject) m.get(1)));
		for (String s : new String[] { "ServiceConnection", "ServiceConnectionAins", "ServiceConnectionDisable",
				"ServiceConnectionEnable", "ServiceConnectionMaintenance", "UpdateServiceConnectionAinsTimer" }) {
			services.put(s, (r, m) -> {
				ServiceStateConnectionServiceHelper h = helper(ServiceStateConnectionServiceHelper.class);
				h.setConnBrowser(connBrowser);
				return h.serviceConnection(r, (ConnFilterParams) m.get(1));
			});
		}
		for (String s : new String[] { "ManageConnection", "ManageConnectionExercise", "ManageConnectionSNCPForceMain",
				"ManageConnectionSNCPForceSpare", "ManageConnectionSNCPLockout", "ManageConnectionSNCPManualMain",
				"ManageConnectionSNCPManualSpare", "ManageConnectionSNCPRelease" }) {
			services.put(s, (r, m) -> {
				ProtectionSwitchServiceHelper h = helper(ProtectionSwitchServiceHelper.class);
				h.setConnBrowser(connBrowser);
				return h.manageConnection(r, (ConnFilterParams) m.get(1));
			});
		}
		for (String s : new String[] { "AsapConnection", "AsapConnectionEnable", "AsapConnectionDisable" }) {
			services.put(s, (r, m) -> {
				ASAPConnectionServiceHelper h = helper(ASAPConnectionServiceHelper.class);
				h.setConnBrowser(connBrowser);
				return h.asapConnection(r, (ConnFilterParams) m.get(1));
			});
		}
		services.put("RearrangeConnectionGhost", (r, m) -> {
			RearrangeGhostServiceHelper h = helper(RearrangeGhostServiceHelper.class);
			h.setConnectionBrowser(connBrowser);
			return h.rearrangeGhost(r);
		});
		// Lookups in the map are exact and case-sensitive, so the key must match the sender's
		// string character for character, as in "ReinsateConnection" here or "MODIFYPROFILE" and
		// "Deleterctemplate" below.
		services.put("ReinsateConnection", (r, m) -> helper(ReinstateConnectionServiceHelper.class).reinstateConnection(r, (ConnFilterParams) m.get(1)));
		// The only handler that sets all three browsers on its helper.
		services.put("BandwidthAdjustment", (r, m) -> {
			BandwidthAdjustmentServiceHelper h = helper(BandwidthAdjustmentServiceHelper.class);
			h.setConnectionBrowser(connBrowser);
			h.setNeBrowser(neBrowser);
			h.setTpBrowser(tpBrowser);
			return h.adjustmentBandwidth(r, (ConnFilterParams) m.get(1));
		});
		// These messages carry three elements: the request, a Provisionable at index 1 and a
		// ConnFilterParams at index 2.
		for (String s : new String[] { "MODIFYPROFILE", "MODIFYOTUSTRUCTURE" }) {
			services.put(s, (r, m) -> {
				ModifyProfileServiceHelper h = helper(ModifyProfileServiceHelper.class);
				h.setConnBrowser(connBrowser);
				return h.modifyProfile(r, (Provisionable) m.get(1), (ConnFilterParams) m.get(2));
			});
		}
		// The routing-constraint template handlers take only the request, except delete, details
		// and notes, which also read a filter from element 1.
		services.put("SaveAsRCTemplate", (r, m) -> rcTemplateHelper().addRCtemplate(r));
		services.put("ModifyRCTemplate", (r, m) -> rcTemplateHelper().modifyRCtemplate(r));
		services.put("Deleterctemplate", (r, m) -> rcTemplateHelper().deleterctemplate(r, (ConnFilterParams) m.get(1)));
		services.put("GetRCTemplateInfo", (r, m) -> rcTemplateHelper().retrieveTemplateInfoList(r));
		services.put("GetRCTemplateDetails", (r, m) -> rcTemplateHelper().retrieveRCTemplateDetailsList(r, (ConnFilterParams) m.get(1)));
		services.put("GetNote", (r, m) -> rcTemplateHelper().retrieveNoteList(r, (ConnFilterParams) m.get(1)));
		services.put("SaveAsTxTemplate", (r, m) -> txTemplateHelper().addTXTemplate(r, (ConnFilterParams) m.get(1)));
		services.put("ModifyTXTemplate", (r, m) -> txTemplateHelper().modifyTXTemplate(r, (ConnFilterParams) m.get(1)));
		services.put("Deletetxtemplate", (r, m) -> txTemplateHelper().deleteTXTemplate(r, (ConnFilterParams) m.get(1)));
		services.put("SaveAsStTemplate", (r, m) -> stTemplateHelper().addSTTemplate(r, (ConnFilterParams) m.get(1)));
		services.put("ModifyStTemplate", (r, m) -> stTemplateHelper().modifySTTemplate(r, (ConnFilterParams) m.get(1)));
		services.put("DeleteSttemplate", (r, m) -> stTemplateHelper().deleteSTTemplate(r, (ConnFilterParams) m.get(1)));
		services.put("AddNote", (r, m) -> noteHelper().addNote(r));
		services.put("EditNote", (r, m) -> noteHelper().editNote(r));
		services.put("DeleteNote", (r, m) -> noteHelper().deleteNote(r));
		// Elements 1 and 2 must both be Strings, passed in that order.
		services.put("deleteAllNotesByIdandType", (r, m) -> noteHelper().deleteAllNotesByIdandType(r, (String) m.get(1), (String) m.get(2)));
		// Uses the shared injected helper, not a new instance.
		services.put("GetLineModeProfile", (r, m) -> lineModeProfileList.retrieveLineModeProfileList(r, (ConnFilterParams) m.get(1)));
		services.put("GetBaudRateList", (r, m) -> lineModeProfileList.retrieveBaudRatesByProfileId(r, (ConnFilterParams) m.get(1)));
		services.put("PathSyncOnEntity", (r, m) -> {
			PathSyncHelper h = helper(PathSyncHelper.class);
			h.setConnBrowser(connBrowser);
			return h.triggerPathSync(r);
		});
		// Element 1 is a String, element 2 the modify parameters and element 3 the
		// NetworkConnection, so the message needs four elements.
		services.put("NbiModifyConnection", (r, m) -> nbiHelper().nbiModifyConnection(r, (String) m.get(1), (NbiModifyParamReq) m.get(2), tpBrowser, (NetworkConnection) m.get(3)));
		// Registers the same handler object under a second name; it must come after the line
		// above, because services.get would return null earlier, and a null value would make
		// isSupportedServiceName answer true while handle throws as for an unknown name.
		services.put("ModifyConnectionParameters", services.get("NbiModifyConnection"));
		// castMap only silences the generic check; wrong key or value types show up later, where
		// the helper reads the map.
		services.put("NbiModifyAsapConnection", (r, m) -> nbiHelper().nbiModifyAsapConnection(r, (String) m.get(1), castMap(m.get(2)), (NetworkConnection) m.get(3)));
		services.put("NbiModifySnc", (r, m) -> nbiHelper().nbiModifySnc(r, (String) m.get(1), (NbiModifySNCReq) m.get(2), tpBrowser, (NetworkConnection) m.get(3)));
		services.put("UpdateASAPConnection", this::updateAsap);
		services.put("UpdateLinkUtilThreshold", this::updateLinkUtilThreshold);
		services.put("ModifyConnectionParam", (r, m) -> modifyHelper().updateNetworkConnectionParam(((ConnectionModifyRequest) m.get(1)).getNetworkConnection()));
		// Uses the injected modify service directly instead of a per-request helper.
		services.put("RenameConnNameOrAlias", (r, m) -> connModifyService.modifyNetworkConnectionNameAndAlias((ConnectionModifyRequest) m.get(1)));
		services.put("updateLockState", (r, m) -> modifyHelper().updateNetworkConnectionLockState((ConnectionModifyRequest) m.get(1)));
		// Element 1 is taken as a List and element 2 as a Map, both unchecked.
		services.put("previewRoutesForMultiServices", (r, m) -> helper(PreviewRoutesForMultiServiceHelper.class)
				.createConnectionGroupOrder(r, castList(m.get(1)), castMap(m.get(2))));
		// The card helpers get the injected pack swap service set by hand.
		services.put("SendConfigurePackData", (r, m) -> {
			ConfigureCardServiceHelper h = helper(ConfigureCardServiceHelper.class);
			h.setPackSwapService(packSwapService);
			return h.setConfigurePackData(r, (PackSwapReqInfo) m.get(1));
		});
		services.put("SendActivationPackData", (r, m) -> {
			ActivateCardServiceHelper h = helper(ActivateCardServiceHelper.class);
			h.setPackSwapService(packSwapService);
			// Element 1 must be a Long, so a boxed Integer from the sender fails the cast.
			return h.sendActivationPackData(r, (Long) m.get(1), (PackSwapReqInfo) m.get(2));
		});
		// The diversity group handlers call the shared injected helper and unpack the
		// DiversityGroupParam fields it needs.
		services.put("DiversityGroupbind", (r, m) -> {
			DiversityGroupParam p = (DiversityGroupParam) m.get(1);
			return diversityGroupHelper.bindDiversityGroup(r, p.getDiversityGroupname(), p.getNM_CONNID(), p.getDIVERSITY_RULE(),
					p.getOPERATOR(), p.getWdmOperation());
		});
		services.put("DiversityGroupunbind", (r, m) -> {
			DiversityGroupParam p = (DiversityGroupParam) m.get(1);
			return diversityGroupHelper.unbindDiversityGroup(r, p.getDiversityGroupname(), p.getOPERATOR());
		});
		services.put("DiversityGrouprename", (r, m) -> diversityGroupHelper.diversityGroupHelperRename(r, (DiversityGroupParam) m.get(1)));
		services.put("DiversityGroupDiversityCheck", (r, m) -> diversityGroupHelper.compareIfServicesAreDiverseOrNot(r,
				((DiversityGroupParam) m.get(1)).getDiversityGroupname()));
		services.put("DiversityGroup", (r, m) -> diversityGroupHelper.listServiceInDiversityGroup(r,
				((DiversityGroupParam) m.get(1)).getDiversityGroupname()));
		// Reads only the request; no further elements are used.
		services.put("GetSwitchStatus", (r, m) -> switchStatusHelper.getSwitchStatus(r));
		services.put("GetPSEData", (r, m) -> {
			RtrvProtectionSwitchListServiceHelper h = helper(RtrvProtectionSwitchListServiceHelper.class);
			h.setConnectionBrowser(connBrowser);
			return h.retrieveProtectionSwitchList(r);
		});
		services.put("GetEndPointParams", (r, m) -> endPointHelper().getEndPointInfo(r, (Provisionable) m.get(1), tpBrowser));
		services.put("GetPluggableModuleType", (r, m) -> endPointHelper().getPluggableModule(r, (PluggableModuleRequest) m.get(1)));
		// Only the action type "stop" stops current PM; any other value, including null, lists the
		// PM TPs of the port, and "stop".equals keeps a null action type from throwing.
		services.put("GetPmTps", (r, m) -> "stop".equals(((ConnFilterParams) m.get(1)).getActiontype())
				? pmMonitoringService.stopCurrentPm(r, (ConnFilterParams) m.get(1))
				: pmMonitoringService.getPmTpsForPort(r, (ConnFilterParams) m.get(1)));
		// Element 1 must be a ConnectionBrowserRequest, not a filter.
		services.put("CheckJobStatus", (r, m) -> connBrowser.checkJobStatusData(r, (ConnectionBrowserRequest) m.get(1)));
		// The path sync scheduler calls pass a job wrapper; reschedule and abort also take a
		// String id in element 1 and move the wrapper to element 2.
		services.put("PathSyncScheduler", (r, m) -> pathSyncSchedulerService.scheduleJob(r, (JobScheduleWrapper) m.get(1)));
		services.put("ModifyPathSyncScheduler", (r, m) -> pathSyncSchedulerService.reschedule(r, (String) m.get(1), (JobScheduleWrapper) m.get(2)));
		services.put("AbortPathSyncSchedulerJob", (r, m) -> pathSyncSchedulerService.abortPathSyncJob(r, (String) m.get(1), (JobScheduleWrapper) m.get(2)));
		// Takes nothing from the message, not even the request.
		services.put("GetCSVData", (r, m) -> helper(CSVConnectionInventoryHelper.class).getCSVFiles());
		services.put("GetWavekey", (r, m) -> getWavekey(r, (ConnFilterParams) m.get(1)));
		services.put("CancelPackSwap", (r, m) -> {
			DeleteCardServiceHelper h = helper(DeleteCardServiceHelper.class);
			h.setPackSwapService(packSwapService);
			return h.deletePackSwapInfo(r, (PackSwapReqInfo) m.get(1));
		});
	}

	/** The PM monitoring service reads the connection of a TP through the connection browser. */
	@PostConstruct
	public void setBrowsers() {
		// Runs after injection, so connBrowser is set; the shared monitoring service keeps this
		// browser for every GetPmTps call.
		pmMonitoringService.setConnBrowser(connBrowser);
	}

	@Autowired
	public void setLineModeProfileList(@Qualifier("LineModeProfileListHelper") LineModeProfileListServiceHelper lineModeProfileList) {
		this.lineModeProfileList = lineModeProfileList;
	}

	@Autowired
	public void setCorbaProperties(WdmCorbaInterface corba, @Qualifier("WdmI18nMessageFactory") WdmI18nMessageFactory i18n) {
		// Stored through the superclass setters; helper() reads them back through the getters each
		// time it creates a helper.
		setWdmCorbaInterface(corba);
		setI18nMessageFactory(i18n);
	}

	@Override
	public boolean isSupportedServiceName(String serviceName) {
		// True for every registered name, including the alias that shares its handler.
		return services.containsKey(serviceName);
	}

	@Override
	public WdmResponse handle(String serviceName, OtnChannelListMessage msg) {
		// The map is only read after the constructor, so concurrent requests share it without
		// changing it.
		BiFunction<WdmRequest, OtnChannelListMessage, WdmResponse> service = services.get(serviceName);
		if (service == null) {
			log.error("{}: serviceName({}) not implemented", getClass().getSimpleName(), serviceName);
			// The caller gets an unchecked exception instead of a failed response, so senders
			// should check isSupportedServiceName first.
			throw new RuntimeException("service(" + serviceName + ") not implemented");
		}
		// Element 0 must be a WdmRequest; otherwise the cast throws before any helper is created.
		return service.apply((WdmRequest) msg.get(0), msg);
	}

	/** A new helper, wired by the bean factory, with the CORBA interface and the message factory. */
	private <T> T helper(Class<T> type) {
		// A new instance on every call, so no state carries over between requests.
		T h = beanFactory.createBean(type);
		// Helpers that don't implement WdmCorbaBeanProperties rely only on autowiring and the
		// setters their callers invoke.
		if (h instanceof WdmCorbaBeanProperties) {
			((WdmCorbaBeanProperties) h).setWdmCorbaInterface(getWdmCorbaInterface());
			((WdmCorbaBeanProperties) h).setI18nMessageFactory(getI18nMessageFactory());
		}
		return h;
	}

	@SuppressWarnings("unchecked")
	private static <K, V> Map<K, V> castMap(Object o) {
		// Unchecked: the cast always succeeds at runtime, and a wrong element type fails only
		// where the map is used.
		return (Map<K, V>) o;
	}

	@SuppressWarnings("unchecked")
	private static <E> List<E> castList(Object o) {
		// Same as castMap: element types are checked only when the list is read.
		return (List<E>) o;
	}

	/**
	 * The create helper gets three TP provisioning helpers, each a new instance from helper(), so
	 * each has the CORBA interface and message factory too.
	 */
	private CreateConnectionServiceHelper createHelper(OtnChannelListMessage m) {
		CreateConnectionServiceHelper h = helper(CreateConnectionServiceHelper.class);
		h.setConnBrowser(connBrowser);
		h.setMdlProvHelper(helper(MDLTpProvisioningHelper.class));
		h.setOtnProvHelper(helper(OtnTpProvisioningHelper.class));
		h.setPort103SCECProvHelper(helper(TpProvisioning103SCECHelper.class));
		h.setEndPointValidator(endPointValidator);
		h.setAdapter(requestAdapter);
		h.setOtnNodeUtil(otnNodeUtil);
		h.setOtnTpUtil(otnTpUtil);
		h.setOtnApplProperties(otnApplProperties);
		h.setOmsAppProperties(omsAppProperties);
		h.setOtnNEBrowser(neBrowser);
		h.setTpBrowser(tpBrowser);
		return h;
	}

	/** ModifyConnection comes either as (request, filter) or as (request, provisionable, servlet request). */
	private WdmResponse modify(WdmRequest req, OtnChannelListMessage m) {
		// Fresh helper and MDL provisioning helper for each modify request.
		ModifyConnectionServiceHelper h = helper(ModifyConnectionServiceHelper.class);
		h.setConnBrowser(connBrowser);
		h.setMdlProvHelper(helper(MDLTpProvisioningHelper.class));
		h.setOtnNEBrowser(neBrowser);
		h.setTpBrowser(tpBrowser);
		// instanceof is false for null, so a null element 1 takes the filter branch with a null
		// filter.
		if (m.get(1) instanceof Provisionable) {
			// The servlet request is optional and set only when the message has a third element.
			if (m.size() > 2) {
				h.setServletReq((HttpServletRequest) m.get(2));
			}
			// Exactly one of the Provisionable and the filter is non-null on each path.
			return h.modifyConnection(req, (Provisionable) m.get(1), null);
		}
		return h.modifyConnection(req, null, (ConnFilterParams) m.get(1));
	}

	/** Gives the connections of the "ncidlist" filter the new ASAP id and NML ASAP name. */
	private WdmResponse updateAsap(WdmRequest req, OtnChannelListMessage m) {
		ConnectionModifyRequest modReq = (ConnectionModifyRequest) m.get(1);
		// The same id list string goes to both updates unchanged.
		String ncIds = modReq.getNamedFilter().getFilterValueString("ncidlist");
		NetworkConnection nc = modReq.getNetworkConnection();
		ConnectionModifyHelper h = modifyHelper();
		// The two updates run in order; if the first throws, the second does not run and the
		// exception leaves handle.
		h.modifyNcAsapIdByNcIds(ncIds, nc.getAsapId());
		h.modifyNmlAsapNameByNcIds(ncIds, nc.getTcmASAP());
		// The answer is built without reading anything the updates return, so it is sent only when
		// neither throws.
		return modified(req);
	}

	/** Gives the connections of the "ncidlist" filter the link utilisation profile named in the request. */
	private WdmResponse updateLinkUtilThreshold(WdmRequest req, OtnChannelListMessage m) {
		// Element 1 must be a ConnectionModifyRequest whose named filter carries "ncidlist".
		ConnectionModifyRequest modReq = (ConnectionModifyRequest) m.get(1);
		String ncIds = modReq.getNamedFilter().getFilterValueString("ncidlist");
		ConnectionModifyHelper h = modifyHelper();
		// The profile name is turned into its id first, through the same helper, and that id is
		// written to every listed connection.
		h.modifyLinkUtilThresholdByNcIds(ncIds, h.getLinkUtilProfileIdByProfileName(modReq.getNetworkConnection().getLinkUtilProfile()));
		return modified(req);
	}

	/** The answer to a modification of the connections of a filter, as the browser gives it: completed, for the request. */
	private static NetworkConnectionBrowserResponse modified(WdmRequest req) {
		NetworkConnectionBrowserResponse rsp = new NetworkConnectionBrowserResponse();
		// Copying the request id lets the client match the answer to its request.
		rsp.requestId = req.getRequestId();
		rsp.setCompletionStatus_successful();
		return rsp;
	}

	/** The wave key pairs of a frequency, as the wavekey management server gives them. */
	private WdmResponse getWavekey(WdmRequest req, ConnFilterParams filter) {
		// Built before the try so that both the success and the failure path return it.
		WavekeyAssignmentListRsp rsp = new WavekeyAssignmentListRsp(req);
		try {
			Wdm_WavekeyManagement_I wkm = new Wdm_WavekeyManagement_I(getWdmCorbaInterface());
			// The header carries this host's name, the module name, the client name and the
			// operation name.
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(getWdmCorbaInterface().getLocalHostname(), wkm.getModuleName(),
					req.getClientName(), "getWavekeyAssignmentList");
			// Arguments come from the filter: its frequency, its field id and its "id" entry.
			wkm.getWavekeyManagement_I().getWavekeyAssignmentList(hdr, filter.getFrequency(), filter.getFieldId(), filter.get("id"),
					new NVSList_THolder());
			rsp.setCompletionStatus_successful();
		} catch (Throwable t) {
			// Only the message is logged, not the stack trace.
			log.error("GetWavekey failed: {}", t.getMessage());
			rsp.addMessage(getI18nMessageFactory().otnI18nMessage(t));
			rsp.setCompletionStatus_failed();
		}
		return rsp;
	}

	/**
	 * Used by GetEndPointParams and GetPluggableModuleType; the only helper given the CPB helper
	 * and the port details.
	 */
	private EndPointServiceHelper endPointHelper() {
		EndPointServiceHelper h = helper(EndPointServiceHelper.class);
		h.setOtnConnBrowser(connBrowser);
		h.setOtnNEBrowser(neBrowser);
		h.setTpBrowser(tpBrowser);
		h.setCpbHelper(cpbHelper);
		h.setPortDetails(portDetails);
		return h;
	}

	private RemoveProtectionServiceHelper removeProtectionHelper() {
		RemoveProtectionServiceHelper h = helper(RemoveProtectionServiceHelper.class);
		h.setConnectionBrowser(connBrowser);
		h.setNeBrowser(neBrowser);
		h.setTpBrowser(tpBrowser);
		return h;
	}

	/**
	 * Called with one of the two drop-port helper types; any type other than
	 * RemoveDropPortServiceHelper is cast to ImplementDropPortServiceHelper, so a third type would
	 * throw ClassCastException.
	 */
	private <T> T dropPortHelper(Class<T> type) {
		T h = helper(type);
		if (h instanceof RemoveDropPortServiceHelper) {
			((RemoveDropPortServiceHelper) h).setConnBrowser(connBrowser);
		} else {
			((ImplementDropPortServiceHelper) h).setConnBrowser(connBrowser);
		}
		return h;
	}

	/**
	 * Unlike the transmission and service testing template helpers, this one gets no template
	 * browser DAO.
	 */
	private RoutingConstraintTemplateServiceHelper rcTemplateHelper() {
		RoutingConstraintTemplateServiceHelper h = helper(RoutingConstraintTemplateServiceHelper.class);
		h.setConnectionBrowser(connBrowser);
		h.setTemplateEventPublisher(templateEventPublisher);
		h.setTemplateFolderEventPublisher(templateFolderEventPublisher);
		return h;
	}

	private TransmissionParameterTemplateServiceHelper txTemplateHelper() {
		TransmissionParameterTemplateServiceHelper h = helper(TransmissionParameterTemplateServiceHelper.class);
		h.setConnectionBrowser(connBrowser);
		h.setTemplBrowserDao(templBrowserDao);
		h.setTemplateEventPublisher(templateEventPublisher);
		h.setTemplateFolderEventPublisher(templateFolderEventPublisher);
		return h;
	}

	private ServiceTestingTemplateServiceHelper stTemplateHelper() {
		ServiceTestingTemplateServiceHelper h = helper(ServiceTestingTemplateServiceHelper.class);
		h.setConnectionBrowser(connBrowser);
		h.setTemplBrowserDao(templBrowserDao);
		h.setTemplateEventPublisher(templateEventPublisher);
		h.setTemplateFolderEventPublisher(templateFolderEventPublisher);
		return h;
	}

	/**
	 * Serves add, edit, delete and delete-all of notes.
	 */
	private NoteListServiceHelper noteHelper() {
		NoteListServiceHelper h = helper(NoteListServiceHelper.class);
		h.setConnectionBrowser(connBrowser);
		return h;
	}

	/**
	 * Shared by the ASAP, link utilisation, lock state, parameter, rename-event and MOtn paths;
	 * each call gets its own instance with the JDBC DAO, the event publisher and the PM services.
	 */
	private ConnectionModifyHelper modifyHelper() {
		ConnectionModifyHelper h = helper(ConnectionModifyHelper.class);
		h.setConnBrowser(connBrowser);
		h.setConnBrowserDao(otnConnBrowserJdbcDao);
		h.setSubscriber(connEventPublisher);
		h.setOtnPMServices(otnPMServices);
		return h;
	}

	/**
	 * Receives the connection browser through two setters, setConnectionBrowser and
	 * setOtnConnBrowser.
	 */
	private NbiModifyConnParamServiceHelper nbiHelper() {
		NbiModifyConnParamServiceHelper h = helper(NbiModifyConnParamServiceHelper.class);
		h.setOtnConnBrowserJdbcDao(otnConnBrowserJdbcDao);
		h.setConnectionBrowser(connBrowser);
		h.setMdlProvHelper(helper(MDLTpProvisioningHelper.class));
		h.setOtnConnBrowser(connBrowser);
		h.setOtnNEBrowser(neBrowser);
		h.setTpBrowser(tpBrowser);
		return h;
	}

	/**
	 * Wired exactly as nbiHelper, with its own new MDL provisioning helper per call.
	 */
	private NbiRetrieveSwitchDataServiceHelper switchDataHelper() {
		NbiRetrieveSwitchDataServiceHelper h = helper(NbiRetrieveSwitchDataServiceHelper.class);
		h.setOtnConnBrowserJdbcDao(otnConnBrowserJdbcDao);
		h.setConnectionBrowser(connBrowser);
		h.setMdlProvHelper(helper(MDLTpProvisioningHelper.class));
		h.setOtnConnBrowser(connBrowser);
		h.setOtnNEBrowser(neBrowser);
		h.setTpBrowser(tpBrowser);
		return h;
	}

	/**
	 * Used by retrieveConnection, getOpsaDetails and getProvisionStatusFromJson.
	 */
	private RtrvProvisionableConnectionServiceHelper rtrvHelper() {
		RtrvProvisionableConnectionServiceHelper h = helper(RtrvProvisionableConnectionServiceHelper.class);
		h.setConnectionBrowser(connBrowser);
		h.setOtnConnBrowserJdbcDao(otnConnBrowserJdbcDao);
		h.setOtnNEBrowser(neBrowser);
		h.setTpBrowser(tpBrowser);
		return h;
	}

	/**
	 * Backs the job details and measurement value queries.
	 */
	private LatencyMeasurementHelper latencyHelper() {
		LatencyMeasurementHelper h = helper(LatencyMeasurementHelper.class);
		h.setConnectionBrowser(connBrowser);
		h.setOtnConnBrowserJdbcDao(otnConnBrowserJdbcDao);
		h.setOtnNEBrowser(neBrowser);
		h.setTpBrowser(tpBrowser);
		return h;
	}

	private RoutingDisplayServiceHelper routingDisplayHelper() {
		RoutingDisplayServiceHelper h = helper(RoutingDisplayServiceHelper.class);
		h.setConnBrowser(connBrowser);
		return h;
	}

	@Override
	public WdmResponse retrieveConnection(WdmRequest req, ConnFilterParams filter) {
		// Also reached through the RetrieveConnection service name.
		return rtrvHelper().retrieveConnection(req, filter);
	}

	@Override
	public WdmResponse deleteConnection(WdmRequest req, ConnFilterParams filter) {
		// Also reached through the four delete service names in the map.
		DeleteConnectionServiceHelper h = helper(DeleteConnectionServiceHelper.class);
		h.setConnBrowser(connBrowser);
		return h.deleteConnection(req, filter);
	}

	/** Announces a renamed connection to the server, as the rename service does. */
	@Override
	public void sendRenameConnectionToServer(String connId, String connName) {
		modifyHelper().sendRequestForCorbaEvent(connId, connName);
	}

	@Override
	public ComputeserviceTestingMeasurementResponse ComputeCustomServiceTesting(WdmRequest req, HttpServletRequest httpReq) {
		// No setters beyond what helper() supplies.
		return helper(ComputeServiceTestingHelper.class).computeCustomServiceTesting(req, httpReq);
	}

	@Override
	public ComputeLatencyMeasurementResponse ComputeLatencyValue(WdmRequest req, HttpServletRequest httpReq) {
		// Uses the injected shared helper, not a per-request one.
		return computeLatencyServiceHelper.computeLatencyMeasurement(req, httpReq);
	}

	@Override
	public ComputeserviceTestingMeasurementResponse ComputePRBSandLatencyValue(WdmRequest req, HttpServletRequest httpReq) {
		return helper(ComputeServiceTestingHelper.class).computePRBSandLatencyMeasurement(req, httpReq);
	}

	@Override
	public ComputeLatencyMeasurementResponse JobTaskDetails(WdmRequest req) {
		return latencyHelper().getComputeLatencyJobInfo(req);
	}

	@Override
	public LatencyMeasurmentResponse LatencyMeasurementValues(WdmRequest req) {
		return latencyHelper().getLatencyMeasurementData(req);
	}

	@Override
	public NbiTPBrowserResponse getAllPtps(String nprNeId) {
		return switchDataHelper().getAllPtps(nprNeId);
	}

	@Override
	public NbiTPBrowserResponse getContainedPotentialTPs(String nprNeId, String ptpName) {
		// The NE id string is parsed with Long.valueOf, so "42" becomes 42 and a non-numeric value
		// such as "4x" throws NumberFormatException.
		return switchDataHelper().getContainedPotentialTPs(Long.valueOf(nprNeId), ptpName);
	}

	@Override
	public NbiTPBrowserResponse getContainingTps(String nprNeId, String ctpNativeName) {
		return switchDataHelper().getContainingTps(Long.valueOf(nprNeId), ctpNativeName);
	}

	@Override
	public NbiPortBrowserResponse retrieveAllPortsPerNode(String nprNodeId, boolean isCTP) {
		return switchDataHelper().getAllPortsPerNode(nprNodeId, isCTP);
	}

	@Override
	public NbiFixedXcDataResponse retrieveAllFixedXcData(String neId) {
		try {
			// The helper call can throw checked exceptions; they reach the caller wrapped in a
			// RuntimeException.
			return helper(SncBrowserServiceHelper.class).getAllFixedXcDataByNeid(neId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public NbiProvisionableResponse getNetConnByConnId(long connId) {
		return nbiHelper().getNetConnByConnId(connId);
	}

	@Override
	public NbiProvisionableResponse getNetConnByConnName(String connName) {
		return nbiHelper().getNetConnByConnName(connName);
	}

	@Override
	public NbiProvisionableResponse getNetConnByInvariantConnId(long invariantConnId) {
		return nbiHelper().getNetConnByInvariantConnId(invariantConnId);
	}

	@Override
	public NbiProvisionableResponse getAssociatedNetConnByInvariantConn(long invariantConnId) {
		return nbiHelper().getAssociatedNetConnByInvariantConn(invariantConnId);
	}

	@Override
	public NbiProvisionableResponse getAvailableTimeSlotsOfConnection(WdmRequest req, String invariantConnId) {
		return nbiHelper().nbiRetrieveAvailableTimeSlotsOfConnection(req, invariantConnId);
	}

	@Override
	public NbiProvisionableResponse nbiRetrieveConnection(WdmRequest req, String invariantConnId) {
		return nbiHelper().nbiRetrieveConnection(req, invariantConnId);
	}

	@Override
	public NbiSwitchDataResponse retrieveSwitchData(WdmRequest req, String invariantConnId) {
		// Looks up by invariant connection id, whereas the next method looks up by connection id.
		return switchDataHelper().nbiRetrieveSwitchData(req, invariantConnId);
	}

	@Override
	public NbiSwitchDataResponse retrieveConnectionSwitchData(WdmRequest req, String connId) {
		return switchDataHelper().nbiRetrieveConnSwitchData(req, connId);
	}

	/** The route of the connection as one row per connection or link: its id and name. */
	@Override
	public NbiTopoResponse retrieveRouteTopoLinkData(WdmRequest req, String connId) {
		NbiTopoResponse response = new NbiTopoResponse();
		List<Map<String, String>> topoData = new ArrayList<>();
		// connId must be numeric; null entries in the route are skipped.
		for (NetworkConnection nc : nbiHelper().nbiRetrieveRouteTopoLinkData(req, Long.valueOf(connId))) {
			if (nc == null) {
				continue;
			}
			Map<String, String> row = new HashMap<>();
			// Each row has two keys; a connection with id 17 and name "A" becomes the row
			// connectionId "17", connectionName "A".
			row.put("connectionId", String.valueOf(nc.getId()));
			row.put("connectionName", nc.getName());
			topoData.add(row);
		}
		response.setTopoData(topoData);
		// Set whenever no exception occurs, so an empty route gives an empty list with status
		// SUCCESS.
		response.setStatus("SUCCESS");
		return response;
	}

	@Override
	public HashMap<String, Object> retrieveConnDataForMOtn(String connId) {
		return modifyHelper().getConnInfoForMOtn(connId);
	}

	@Override
	public List<LLDPParamInfo> getLLDPParameter(String connId) {
		// Long.parseLong throws NumberFormatException for a non-numeric id.
		return helper(LLDPServiceHelper.class).getLLDPParamDetails(Long.parseLong(connId));
	}

	@Override
	public Map<String, String> getOpsaDetails(String connId) {
		return rtrvHelper().getOpsaDetails(Long.parseLong(connId));
	}

	@Override
	public Map<String, List<NCWatchableEntity>> getProvisionStatusFromJson(String requestId) {
		return rtrvHelper().getProvisionStatusFromJsonFile(requestId);
	}

	@Override
	public Provisionable getRerouteViaTempNEProvisionable(long connId, TransformNetworkReq req, WdmResponse rsp) {
		// rsp must be a ProvisionableRsp; any other response type fails the cast.
		return helper(TransformServiceHelper.class).getRerouteViaTempNEProvisionable(connId, req, (ProvisionableRsp) rsp);
	}

	@Override
	public WdmResponse getCommandDeployer(WdmRequest req, NetworkConnection conn) {
		return helper(CommandDeployerServiceHelper.class).getCmdDeployer(req, conn);
	}

	@Override
	public String getRoutingDisplay(WdmRequest req, NetworkConnection conn) {
		try {
			// Checked exceptions from the helper are wrapped in a RuntimeException.
			return routingDisplayHelper().getRoutingDisplay(req, conn);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public WdmResponse getPGDetails(WdmRequest req, NetworkConnection conn) {
		return routingDisplayHelper().getPGDetails(req, conn);
	}

	@Override
	public WdmResponse getTimeslotDetails(WdmRequest req) {
		return helper(SncBrowserServiceHelper.class).getTimeslotDetails(req);
	}

	@Override
	public TopologyData_T[] getPhotonicXcData(WdmRequest req, NetworkConnection filter) {
		return helper(OtnEqmServiceHelper.class).getPhotonicXcData(req, filter);
	}

	@Override
	public int getServiceConnectionCountForEqm(WdmRequest req, NetworkConnection filter) {
		// Counts through the switch data helper, with the same wiring as the NBI helper.
		return switchDataHelper().getServiceConnectionCountForEqm(req, filter);
	}
}
