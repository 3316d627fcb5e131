package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc.TemplateBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.WdmSimpleDaoFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_StepState;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.mnc.notes.model.NotesDataDO;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class NetworkConnectionBrowser implements ConnectionBrowser {

	private ConnectionBrowserDAO connBrowserDao;

	private TemplateBrowserJdbcDao templateBrowserJdbcDao;

	@Autowired
	private WdmSimpleDaoFactory wdmDaoFactory;

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public boolean editNote(NotesDataDO note) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		Set<String> id = new HashSet<String>();
		id.add(note.getObjectId());

		if (note.getObjectType().equalsIgnoreCase("physical")) {
			lg.debug("nprid is {}", note.getObjectId());

			// map the NPR TL id to the OTN NC id
			lg.info("EditNote {}", note.getObjectId());
			Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(id.stream().map(Long::valueOf).collect(Collectors.toSet()));
			Long tempId = Long.valueOf(note.getObjectId());
			if (idList.containsKey(tempId)) {
				Long retrievedId = idList.get(tempId);
				if (retrievedId != null) {
					note.setObjectId(String.valueOf(retrievedId));
				}
				lg.debug("otn id from nprid is {}", note.getObjectId());
			}

			lg.debug("otn id from nprid is {}", note.getObjectId());
		}
		// physicalLink notes are stored as "physical"
		if (note.getObjectType().equalsIgnoreCase("physicalLink")) {
			note.setObjectType("physical");
		}
		rtnVal = getNotesDao().editNote(note);

		return rtnVal;
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public boolean deleteNote(NotesDataDO note) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();

		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		Set<String> id = new HashSet<String>();
		id.add(note.getObjectId());

		if (note.getObjectType().equalsIgnoreCase("physical")) {
			lg.debug("nprid is {}", note.getObjectId());

			// map the NPR TL id to the OTN NC id
			Set<Long> longIdSet = id.stream().map(Long::valueOf).collect(Collectors.toSet());
			Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(longIdSet);
			Long tempId = Long.valueOf(note.getObjectId());
			if (idList.containsKey(tempId)) {
				Long retrievedId = idList.get(tempId);
				if (retrievedId != null) {
					note.setObjectId(String.valueOf(retrievedId));
					lg.debug("otn id from nprid is {}", note.getObjectId());
				}
				lg.debug("otn id from nprid is {}", note.getObjectId());
			}
		}
		// physicalLink notes are stored as "physical"
		if (note.getObjectType().equalsIgnoreCase("physicalLink")) {
			note.setObjectType("physical");
		}
		rtnVal = getNotesDao().deleteNote(note);

		return rtnVal;
	}

	// This method adds the template
	public boolean addtemplate(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;
		Logger lg = getGenericServiceLogger();
		rtnVal = templateBrowserJdbcDao.setTemplateInfo(ti);
		long tempId = 0;

		String templName = ti.templateName;
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getTemplateIdFromName_rc(templName);
		tempId = result.templateId;

		ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
		ctd.setData(ct.dataStr);
		try {
			templateBrowserJdbcDao.setTemplate(tempId, ctd);
		} catch (Exception e) {
			lg.error("Exception caught :", e);
		}
		return rtnVal;
	}
	public boolean modifytemplate(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;
		Logger lg = getGenericServiceLogger();
		long getExistingtempId = ti.getTemplateId();
		String newTemplateName = ti.getTemplateName();
		String newDescription = ti.getDescription();
		// quotes are doubled so the values stay inside their SQL literals
		String modifier = "templatename = '"+String.valueOf(newTemplateName).replace("'", "''")+"',description = '"+String.valueOf(newDescription).replace("'", "''")+"'";
		rtnVal = templateBrowserJdbcDao.updateTemplateInfo(getExistingtempId, modifier);
		return rtnVal;
}
			public boolean updateTemplateData(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;

		Logger lg = LogHolder.getTracer();
		if (lg == null) {
		// for some reason, tracing is not set in threadlocal yet. Just use something.
		lg = LoggerFactory.getLogger("Service");
		}
		long getExistingtempId= ti.getTemplateId();
		String newTemplateName = ti.getTemplateName();
		String newDescription = ti.getDescription();
		String modifier = "templatename = '"+newTemplateName+"',description = '"+newDescription+"'";		
		rtnVal = templateBrowserJdbcDao.updateTemplate(ti.getTemplateId(),ct);
		return rtnVal;



	}



	public long addTXTemplate(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("inside NetworkConnBrowser");
		rtnVal = templateBrowserJdbcDao.setTemplateInfo(ti);
		long tempId = 0;

		String templName = ti.templateName;
		lg.info("template name is: {}", templName);
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getTXTemplatIdFromName(templName);
		if (result != null) {
			tempId = result.templateId;
		}
		ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
		ctd.setData(ct.dataStr);
		if (result != null) {
			try {
				templateBrowserJdbcDao.setTemplate(tempId, ctd);
			} catch (Exception e) {
				lg.error("Exception caught :", e);
			}
		}
		return tempId;
	}
	

	// add service template
	public long addSTtemplate(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("inside NetworkConnBrowser");
		rtnVal = templateBrowserJdbcDao.setTemplateInfo(ti);
		long tempId = 0;

		String templName = ti.templateName;
		lg.info("template name is: {}", templName);
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getSTTemplatIdFromName(templName);
		if (result != null) {
			tempId = result.templateId;
		}
		ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
		ctd.setData(ct.dataStr);
		if (result != null) {
			try {
				templateBrowserJdbcDao.setTemplate(tempId, ctd);
			} catch (Exception e) {
				lg.error("Exception caught :", e);
			}
		}
		return tempId;
	}

	// Deletes the template
	public boolean deletetemplate(String templateName) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getTemplateIdFromName_rc(templateName);
		if (result != null) {

			long templateId = result.templateId;
			try {
				rtnVal = templateBrowserJdbcDao.deleteTemplate(templateId);
			} 
			catch (Exception e) {
			lg.error("{}.deletetemplate({}) ** exception", this.getClass().getSimpleName(), templateName);
			}
		} else {
			lg.error("{}.deletetemplate({}) ** invalid template name", this.getClass().getSimpleName(), templateName);
		}
		return rtnVal;
	}

	// To pass template names
	public List<TemplateInfo> getTemplateNamebytype(String type) {
		List<TemplateInfo> rtnVal = new ArrayList<TemplateInfo>();
		Logger lg = getGenericServiceLogger();
		try {
			rtnVal = templateBrowserJdbcDao.getTemplateNameofType(type);
		} catch (Exception e) {
			lg.error("Exception caught :", e);
		}
		return rtnVal;
	}

	// To pass template data
	public ConnectionTemplateDataStr getTemplateDatabyName(String templateName) {
		long templateId = -1;
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getTemplateIdFromName_rc(templateName);
		if (result != null) {
			templateId = (templateName != null) ? result.getTemplateId() : -1;
		}
		ConnectionTemplateDataStr rtnVal = new ConnectionTemplateDataStr();
		Logger lg = getGenericServiceLogger();
		try {
			rtnVal = templateBrowserJdbcDao.getTemplateDataFrom(templateId);
		} catch (Exception e) {
			lg.error("Exception caught :", e);
		}
		return rtnVal;
	}

	public NetworkConnectionBrowserResponse getEndPointsDetails(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		Long id = (req.getConnectionId() != null) ? req.getConnectionId().longValue() : -1L;
		String name = (id == -1) ? req.getConnectionName() : "";

		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		if ((id == -1) && (("").equals(name) || name == null)) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}

		resp = getNetworkConnectionWithTransaction(req);

		if (resp.getConnections() != null && resp.getConnections().size() > 0) {
			NetworkConnection nc = (NetworkConnection) resp.getConnections().get(0);

			List<TPData> tpList = new ArrayList<TPData>();
			tpList.add(nc.getA1TPData());
			tpList.add(nc.getA2TPData());
			tpList.add(nc.getZ1TPData());
			tpList.add(nc.getZ2TPData());
			Map<Long, TPDetailedData> tpDetailsMap = new HashMap<Long, TPDetailedData>();

			List<TPData> additionalPtps = new ArrayList<TPData>();
			for (TPData tp : tpList) {
				if (isTpDecoupledFromPhysicalTp(tp)) {
					// one decoupled TP is enough to fetch the PTPs of the whole connection
					additionalPtps = getOtnTpBrowserHelper().getPtpsForDecoupledTpsByNcId(nc.getId());
					break;
				}
			}
			if (additionalPtps != null) {
				tpList.addAll(additionalPtps);
			}

			for (TPData tp : tpList) {
				TPRequestHolder hldr = new TPRequestHolder();
				if (tp.getPtpId() != 0L) {
					hldr.tpId = tp.getPtpId();
					List<TPDetailedData> tpDetails = getOtnTpBrowserHelper().getAllPortsByTpId(hldr);
					for (TPDetailedData tpDetail : tpDetails) {
						tpDetail.setNeModel(tp.neModel);
						tpDetailsMap.put(tpDetail.getTpId(), tpDetail);
					}
				}
				if (tp.getTpId() != 0L) {
					hldr.tpId = tp.getTpId();
					List<TPDetailedData> tpDetails = getOtnTpBrowserHelper().getAllPortsByTpId(hldr);

					for (TPDetailedData tpDetail : tpDetails) {
						tpDetail.setNeModel(tp.neModel);
						tpDetailsMap.put(tpDetail.getTpId(), tpDetail);
					}
				}
			}
			List tpDetailsList = new ArrayList<TPDetailedData>(tpDetailsMap.values());
			resp.addTpDetails(tpDetailsList);
		}

		return resp;
	}

	// signal types have no port and not mapped to a physical port
	private boolean isTpDecoupledFromPhysicalTp(TPData tp) {

		boolean missingPtp, ccs_isSignalTypeDecoupledFromPhysicalPort;

		missingPtp = (tp.getPtpId() == 0L);
		boolean tpChainHasFtpInsteadOfPtp = (tp.getLayerRate() == ConnectionRate.LR_OTSIG_TUNNEL.getId().intValue());
		missingPtp = missingPtp || tpChainHasFtpInsteadOfPtp;

		ccs_isSignalTypeDecoupledFromPhysicalPort = (tp.getLayerRate() == ConnectionRate.LR_OTSIG.getId().intValue())
				|| (tp.getLayerRate() == ConnectionRate.LR_OTSIG_TUNNEL.getId().intValue());

		return (missingPtp && ccs_isSignalTypeDecoupledFromPhysicalPort);
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public NetworkConnectionBrowserResponse getNetworkConnection(ConnectionBrowserRequest req) {

		req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());

		return getNetworkConnectionWithTransaction(req);
	}

	private NetworkConnectionBrowserResponse getNetworkConnectionWithTransaction(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		Long id = (req.getConnectionId() != null) ? req.getConnectionId().longValue() : -1L;
		String name = (id == -1) ? req.getConnectionName() : "";

		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		NamedFilter namedFilter = new NamedFilter();
		Set<String> groupList = new HashSet<>();

		List<Long> ncIdList = new ArrayList<Long>();
		if (id > 0) {
			ncIdList.add(id);
		} else if (name != null && name.length() > 0) {
			ncIdList = connBrowserDao.getNcIdListFromNcNames(namedFilter.getFilterValueString(name));
		}
		if (ncIdList != null && ncIdList.size() > 0) {
			id = ncIdList.get(0);
			String ncId = id.toString();
			req.getNamedFilter().addFilter("ncidlist", ncId);
			return getNCs(req);
		}
		resp.errcde = "CM_INVALID_INPUT";
		resp.reqCompletionStatus = 12;
		return resp;
	}
	

	public boolean filterClientAndServerConnectionList(NetworkConnection nc, NamedFilter filter) {
		return
				isFilterConditionSatisfied(nc.getId().toString(), filter.getFilterValueString("id")) &&
				isFilterConditionSatisfied(nc.getName(), filter.getFilterValueString("ncname")) &&
				isFilterConditionSatisfied(nc.getObjectType().toUpperCase(), filter.getFilterValueString("connectiontype").toUpperCase()) &&
				isFilterConditionSatisfied(nc.getAlias(), filter.getFilterValueString("connectionAlias")) &&
				isFilterConditionSatisfied(nc.getConnectionAlias2(), filter.getFilterValueString("connectionAlias2")) &&
				isFilterConditionSatisfied(Wdm_OrderType.from_int(nc.getOrderType()).toString(), filter.getFilterValueString("orderType")) &&
				isFilterConditionSatisfied(Wdm_LayerRate.from_int(nc.getConnRate()).toExternalString().toUpperCase(), filter.getFilterValueString("layerRate").toUpperCase()) &&
				isFilterConditionSatisfied(Wdm_LayerRate.from_int(nc.getConnRate()).toExternalString().toUpperCase(), filter.getFilterValueString("nceffectivenamelist").toUpperCase()) &&
				isFilterConditionSatisfied(Wdm_StepState.from_int(nc.getServiceRate()).toString(), filter.getFilterValueString("stepState")) &&
				isFilterConditionSatisfied(Wdm_DisplayProtectionType.from_int(nc.getDisplayProtectionType()).toString(), filter.getFilterValueString("displayProtectionType")) &&
				isFilterConditionSatisfied(Wdm_ServiceState.from_int(nc.getSvcState()).toString(), filter.getFilterValueString("serviceState")) && 
				isFilterConditionSatisfied(Wdm_ProtectionRole.from_int(nc.getProtectionRole()).toString(), filter.getFilterValueString("protectionRole")) &&
				isFilterConditionSatisfied(mapOlcState(nc.getOlcState()), filter.getFilterValueString("olcState")) &&
				isFilterConditionSatisfied(Wdm_ConnectionState.from_int(nc.getConnectionState()).toString(), filter.getFilterValueString("state")) &&
				isFilterConditionSatisfied(Wdm_ConnectionCategory.from_int(nc.getConnectionCategory()).toString(), filter.getFilterValueString("category")) &&
				isFilterConditionSatisfied(nc.getAlmState(), filter.getFilterValueString("alarmState")) &&
				isFilterConditionSatisfied(nc.getOperState(), filter.getFilterValueString("operationalstate")) &&
				isFilterConditionSatisfied(nc.getCapacity(), filter.getFilterValueString("capacity")) &&
				isFilterConditionSatisfied(Wdm_ConnectionDirection.from_int(nc.getDir()).toString(), filter.getFilterValueString("connectionDirection"));
	}

}
