/*
 * Manages diversity groups that tie network connections together so their routes can be kept
 * apart, and records each bind, unbind and rename as a job task through CommandJobUtil. Binding
 * checks the requested rule against SRG and node data read by two native SQL queries. It then
 * checks protection, state and rate, creates the group through the DAO, and stamps the group id on
 * each connection with textual update statements. Connections at the secondary level inside a
 * member's NC group get a companion ODUj group of their own, which unbind and rename follow
 * alongside the main group. The same query results also answer whether a stored group is diverse,
 * and a connection event can dissolve a group. The query methods read the current session of the
 * surrounding otnAsonTransactionManager transaction.
 */
package com.nokia.nfmt.wdm.diversitygroup.helper;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.dao.GenericWritableDAO;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.DiversityGroupParam;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.nfmt.wdm.diversitygroup.dao.DiversityGroupDaoImpl;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnDiversitygroup;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component("diversitygrouphelper")
public class DiversityGroupServiceHelper extends WdmCorbaBeanPropertiesImpl {
	/**
	 * Returns one row per requested service that reaches a link: the service id and a comma-joined
	 * list of the SRG ids on the links under it. The hierarchical query starts at each service's
	 * route components with a positive LCCOMPONENTID and follows SERVERID down through server
	 * connections, keeping only leaf rows. Each leaf connection is matched through TOPOLOGICALLINK
	 * to an ASON_CONNEC link and left-joined to ASON_PCSRG, so a link with no SRG adds -1 to the
	 * list. For example, leaves on links carrying SRGs 5 and 7, plus one link without any, give a
	 * list holding 5, 7 and -1.
	 */
	public static final String GET_NCIDS_WITH_ASONSRGS = "WITH PHYCONNS AS (\n"
			+ "    SELECT DISTINCT\n" 
            + "    CONNECT_BY_ROOT(SVC.CONNECTIONID) SERVICEID,\n"
			+ "    SYS_CONNECT_BY_PATH(SVC.CONNECTIONID, '/') CONNHIER,\n"
            + "    SYS_CONNECT_BY_PATH(SVCRC.SERVERID,'/') SERVERPATH,\n" 
            + "    SYS_CONNECT_BY_PATH(SVCRC.ROUTEPROTECTIONTYPE,'/') PROTHIER,\n"
			+ "    PHYCONN.CONNECTIONID PHYCONNID\n" 
            + "    FROM\n" 
            + "    NETWORKCONNECTION SVC\n"
			+ "    INNER JOIN NCCOMPONENT SVCNCC ON (SVC.CONNECTIONID=SVCNCC.CONNECTIONID)\n"
			+ "    INNER JOIN ROUTECOMPONENT SVCRC ON (SVCNCC.NCCOMPONENTID=SVCRC.NCCOMPONENTID)\n"
			+ "    INNER JOIN NETWORKCONNECTION PHYCONN ON (SVCRC.SERVERID=PHYCONN.CONNECTIONID)\n"
			+ "    WHERE \n" 
            + "    CONNECT_BY_ISLEAF=1\n"
			+ "    START WITH SVC.CONNECTIONID IN (:ncIds) AND NVL(SVCRC.LCCOMPONENTID,0) >0\n"
			+ "    CONNECT BY NOCYCLE PRIOR SVCRC.SERVERID=SVC.CONNECTIONID\n" 
            + ")\n"
			+ "SELECT DISTINCT PHYCONNS.SERVICEID, LISTAGG(NVL(PCSRG.SRGID, '-1'),',')  WITHIN GROUP (ORDER BY PCSRG.SRGID) OVER  (PARTITION BY PHYCONNS.SERVICEID) SRGLIST\n"
			+ "FROM\n" 
			+ "PHYCONNS\n" 
			+ "INNER JOIN TOPOLOGICALLINK TL ON (PHYCONNS.PHYCONNID=TL.NCID)\n"
			+ "INNER JOIN ASON_CONNEC LINK ON (TL.NPRTLID=LINK.CONNECTID)\n"
			+ "LEFT JOIN ASON_PCSRG PCSRG ON (LINK.CONNECTID=PCSRG.CONNECTID)";

	/**
	 * Reads the SRG and NEIDSET columns of ROUTESRG for the given connections; callers split both
	 * as comma-separated id lists, and either column may be null.
	 */
	public static final String GET_SRGANDNEIDUSED_BYNCID = "SELECT CONNECTIONID,SRG,NEIDSET FROM ROUTESRG WHERE CONNECTIONID IN (:ncIds)";

	private static final Logger log = LoggerFactory.getLogger(DiversityGroupServiceHelper.class);

	/**
	 * DAO used to create, find by name or id, update and delete diversity group entities.
	 */
	@Autowired
	@Qualifier("diversitygroupdaoimpl")
	DiversityGroupDaoImpl diversityGroupDaoImpl;

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	SessionFactory sessionFactory;

	/**
	 * Builds localized messages from keys: the already-exists error, validation errors and the
	 * node-sharing warning.
	 */
	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;
	
	/**
	 * Creates the job and task that record each bind, unbind and rename, and closes them with a
	 * success or failure status.
	 */
	@Autowired
	CommandJobUtil commandJobUtil;

	/**
	 * Reads the locale of the HTTP request bound to the current thread.
	 * RequestContextHolder.currentRequestAttributes throws IllegalStateException when no request
	 * is bound, so this works only on a request thread.
	 */
	public static Locale getLocale() {
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		return attr.getRequest().getLocale();
	}
	
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public DiversityGroupDaoImpl getDiversityGroupDaoImpl() {
		return diversityGroupDaoImpl;
	}

	public void setDiversityGroupDaoImpl(DiversityGroupDaoImpl diversityGroupDaoImpl) {
		this.diversityGroupDaoImpl = diversityGroupDaoImpl;
	}

	/**
	 * Loads connection entities by id; bind and the diversity checks use it for each connection
	 * they inspect.
	 */
	@Autowired
	private GenericOtnNcUtil otnNcUtil;

	/**
	 * Handed to each ConnectionUtils created here, and used directly to turn group members into
	 * NetworkConnection objects for listing.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	/**
	 * Runs the textual set/where updates of DIVERSITYGROUPID and stores the per-connection
	 * diversityRule parameter.
	 */
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	/**
	 * Used only by removeDiversityGroup, to update unlinked connections and to delete the group
	 * entity.
	 */
	@Autowired
	@Qualifier("otnAsonGenericWritableDao")
	protected GenericWritableDAO genericWritableDAO;
	
	@Autowired
	JobEventSubscriberPublisher eventPublisher;

	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	/**
	 * Derives the name from the first connection only; the second argument is not read. For a
	 * first connection named SvcA the result is SvcA-DG.
	 */
	public String populateDiversityGroupName(OtnNetworkconnection nc1, OtnNetworkconnection nc2) {
		return populateDiversityGroupName(nc1.getConnectionname());
	}
	
	public String populateDiversityGroupName(String connectionName) {
		return connectionName+"-DG";
	}
	
	public WdmI18nMessageFactory getI18nMsgFactory() {
		return i18nMsgFactory;
	}

	public void setI18nMsgFactory(WdmI18nMessageFactory i18nMsgFactory) {
		this.i18nMsgFactory = i18nMsgFactory;
	}

	/**
	 * Binds the given connections into a named group after checking the rule and the connections.
	 * Returns SUCCESS with code 11, or FAILURE with code 12. The group row is created first, then
	 * each connection's DIVERSITYGROUPID is set. Secondary-level connections found through the
	 * members' NC groups go into a second group named from the main name. A failure in either
	 * connection-update loop marks the transaction rollback-only, so the new groups are undone as
	 * well.
	 */
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public DiversityGroupServiceResponse bindDiversityGroup(WdmRequest wdmRequest, String diversityGroupName,
			List<String> networkConnectionIDs, String diversityrule, String operator, WdmOperation wdmOperation) {

		log.info("Enter bindDiversityGroup: {}", diversityGroupName);
		// Job handles start as sentinels; if addJob throws, the failure is only logged and the
		// later completion updates run with these values.
		JobTaskDAO jobTaskDaoInfo = null;
		long jobhandle =0;
		// Example: group A-DG gives the task name DIVERSITYGROUP-A-DG-BIND through getTaskName.
		String taskName = diversityGroupName + "-BIND";
		long jobTaskHandle=-1;		
		try {
			jobTaskDaoInfo = commandJobUtil.addJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, 
					JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, getTaskName(taskName), operator);
			jobhandle = jobTaskDaoInfo.getJobHandle();
			jobTaskHandle = jobTaskDaoInfo.getObjectHandle();
		} catch (Exception ex) {
			log.error("addJob, failed to create a Job : ", ex);
		}
		
		// if no diversity group name is specified, derive it from the first connection name as <name>-DG
		if (Objects.isNull(diversityGroupName) && networkConnectionIDs != null && networkConnectionIDs.size() ==2) {
			OtnNetworkconnection otnnetworkconn = otnNcUtil.getNcByNcId(Long.parseLong(networkConnectionIDs.get(0)));
			diversityGroupName = populateDiversityGroupName(otnnetworkconn.getConnectionname());
		}
        // An empty name is replaced in the same way, here without checking how many ids were
        // passed.
        if (diversityGroupName.isEmpty()) {
        	OtnNetworkconnection otnnetworkconn = otnNcUtil.getNcByNcId(Long.parseLong(networkConnectionIDs.get(0)));
			diversityGroupName = populateDiversityGroupName(otnnetworkconn.getConnectionname());
        }
		
		DiversityGroupServiceResponse diversityGroupServiceResponse = new DiversityGroupServiceResponse();
		List<OtnNetworkconnection> otnconnectionList = new ArrayList<OtnNetworkconnection>();
		List<OtnNetworkconnection> ODUjotnNetworkconnection = new ArrayList<OtnNetworkconnection>();
		// A ConnectionUtils is built per call and needs the browser set before
		// getNetworkConnectionsByNcGroupIds is used.
		ConnectionUtils connectionUtils = new ConnectionUtils();
		connectionUtils.setOtnConnBrowser(otnConnBrowser);
		// Default name of the companion ODUj group; it is replaced by the main name, a colon and
		// the effective rate whenever a secondary-level connection is found below.
		String ODUjdiversityGroupName = diversityGroupName + "-ODUJ";
		// Group names must be unique: an existing group with this name ends the call before any
		// validation or write.
		OtnDiversitygroup existingDG = diversityGroupDaoImpl.getDiversityGroupByName(diversityGroupName);
		if (existingDG != null) {
			String status = "FAILURE";
			log.error("Error during creation of the diversity group: {}", diversityGroupName);
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
			diversityGroupServiceResponse.setStatus("FAILURE");
			diversityGroupServiceResponse.setResponseStatus(12);
			String[] params = new String[1];
			params[0] = diversityGroupName;
			OtnI18nMessage err = i18nMsgFactory.otnI18nMessage("I18N_DIVERSITY_GROUP_ALREADY_EXIST", params);
			diversityGroupServiceResponse.add(err);
			diversityGroupServiceResponse.setStatusMessage(err.getMessage());
			// Both the task and the job are closed on this early exit, and each later return does
			// the same.
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			return diversityGroupServiceResponse;
		}

		// Validating diversity rule if failure respond to user with error
		try {
			// Rule validation runs before the connections are loaded and checked below. It signals
			// failure only by throwing GenericException, and the catch uses the exception message
			// as the message key.
			validateDiversityRule(diversityrule, networkConnectionIDs, wdmRequest, diversityGroupServiceResponse,wdmOperation);
		} catch (GenericException e) {
			log.error("Validation of the diversity rule failed: {}", diversityrule);
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
			diversityGroupServiceResponse.setStatus("FAILURE");
			diversityGroupServiceResponse.setResponseStatus(12);
			String[] params = new String[1];
			// The message key is the exception text, passed with a one-element params array whose
			// entry is null.
			OtnI18nMessage err = i18nMsgFactory.otnI18nMessage(e.getMessage(), params);
			log.error("Validation of the diversity rule failed: {}", e.getMessage(),e);
			log.error("Validation of the diversity rule failed: {}", err.getMessage());
			log.error("Validation of the diversity rule failed updating DR: {}" , jobTaskHandle);
			log.error("Validation of the diversity rule failed updating DR: {}" , jobhandle);
			diversityGroupServiceResponse.setStatusMessage(err.getMessage());
			diversityGroupServiceResponse.add(err);
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			return diversityGroupServiceResponse;
		}

		// Loads each connection, and a missing id ends the call with FAILURE. The loop also
		// gathers, from each connection's NC group, every member at the ClSecondary level for the
		// ODUj group.
		for (String networkConnectionID : networkConnectionIDs) {
			com.nokia.oms1350.otn.entities.OtnNetworkconnection otnNetworkconnection = otnNcUtil
					.getNcByNcId(Long.parseLong(networkConnectionID));
			if (otnNetworkconnection == null) {
				String status = "FAILURE";
				log.error("error while fetching the connection for ncid: {}", networkConnectionID);
				diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
				diversityGroupServiceResponse.setStatus("FAILURE");
				diversityGroupServiceResponse.setResponseStatus(12);
				diversityGroupServiceResponse
						.setStatusMessage("Error during creation of diversity group" + Long.parseLong(networkConnectionID));
				commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
				commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				return diversityGroupServiceResponse;
			}
			// Get the NCGRoupID for the connection

			Integer ncgroupid = otnNetworkconnection.getNcgroupid();
			log.debug("Checking the NCGroupID");
			// if ncgroupID is present,
			if (Optional.ofNullable(ncgroupid).isPresent()) {
				List<NetworkConnection> networkConnections = connectionUtils.getNetworkConnectionsByNcGroupIds(ncgroupid);
				for (NetworkConnection networkConnection : networkConnections) {
					// The level is compared as a number with the enum's ordinal.
					if (networkConnection.getConnectionLevel() == ConnectionLevel.ClSecondary.ordinal()) {
						com.nokia.oms1350.otn.entities.OtnNetworkconnection otnNetworkconnection1 = otnNcUtil
								.getNcByNcId(networkConnection.getId());
						ODUjotnNetworkconnection.add(otnNetworkconnection1);
						// The last secondary connection seen sets the name; for A-DG and an
						// effective rate value X it becomes A-DG:X.
						ODUjdiversityGroupName = diversityGroupName + ":" + otnNetworkconnection1.getEffectiverate();
					}
				}
			}
			otnconnectionList.add(otnNetworkconnection);
		}
		// A count other than two is only logged; validation and binding go on with the list as
		// given.
		if (otnconnectionList.size() != 2)
			log.error("More than 2 connections to bind {}", otnconnectionList.size());
		// No group or connection row has been written yet, so this failure only closes the job and
		// returns.
		boolean isValidConnection = validateConnection(otnconnectionList);
		if (!isValidConnection) {
			log.error("Error validating the connection");
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
			diversityGroupServiceResponse.setStatus("FAILURE");
			diversityGroupServiceResponse.setResponseStatus(12);
			diversityGroupServiceResponse.setStatusMessage("Validation of connection failed.");
			return diversityGroupServiceResponse;
		}

		// create the diversity group
		diversityGroupDaoImpl.createDiversityGroup(diversityGroupName, otnconnectionList);
		String status = "SUCCESS";
		log.debug("updating the network connection for diversity group: {}", diversityGroupName);

		// for each networkconnection, update the diversity group id for the diversity group
		com.nokia.oms1350.otn.entities.OtnDiversitygroup otnDiversitygroup = diversityGroupDaoImpl
				.getDiversityGroupByName(diversityGroupName);
		long diversityGroupID = otnDiversitygroup.getDiversitygroupid();
		// Each connection is reloaded by id and updated through textual clauses. With connection
		// 101 and group id 7 the clauses are "set nc.DIVERSITYGROUPID = '7'" and " where
		// nc.connectionid = 101".
		for (String ncID : networkConnectionIDs) {
			com.nokia.oms1350.otn.entities.OtnNetworkconnection otnNetworkconnection = otnNcUtil
					.getNcByNcId(Long.parseLong(ncID));
			Long id = otnNetworkconnection.getConnectionid();
			String wherer = " where nc.connectionid = " + id;
			String modifier = "set nc.DIVERSITYGROUPID = '" + diversityGroupID + "'";
			try {
				connBrowserDao.updateNetworkConnection(modifier, wherer);
				// Validation has already limited the rule to SRG, SRGNode or Link; it is stored
				// per connection under the parameter name diversityRule.
				if (diversityrule != null) {
					log.debug("updating the connection param of {} with connection param: {}", ncID, diversityrule);
					Map<String, Object> input = new HashMap<String, Object>();
					input.put("connectionid", ncID);
					input.put("paramName", "diversityRule");
					input.put("paramValue", diversityrule);
					connBrowserDao.insertOrUpdateConnectionParamOfNC(input);
				}
			} catch (Exception e) {
				// The exception is caught and the method returns normally, so the surrounding
				// transaction is marked rollback-only to undo the group and earlier updates.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				status = "FAILURE";
				log.error("Exception while updating the networkconnection {}", ncID);
				diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
				diversityGroupServiceResponse.setStatus("FAILURE");
				diversityGroupServiceResponse.setResponseStatus(12);
				diversityGroupServiceResponse.setStatusMessage("Error during update of network connection:" + ncID);
				commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
				commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				return diversityGroupServiceResponse;
				
			}
		}

		// If the list is not empty
		if (!ODUjotnNetworkconnection.isEmpty()) {
			try {
				log.debug("Creating diversity group for ODUj");
				diversityGroupDaoImpl.createDiversityGroup(ODUjdiversityGroupName, ODUjotnNetworkconnection);
				status = "SUCCESS";
			} catch (Exception e) {
				log.error("error while updating ODUJ diversity group");
				commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
				commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				status = "FAILURE";
				diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
				diversityGroupServiceResponse.setStatus("FAILURE");
				diversityGroupServiceResponse.setStatusMessage("Error during creation of ODUj diversity group");
				diversityGroupServiceResponse.setResponseStatus(12);
				return diversityGroupServiceResponse;
			}

		// for each networkconnection, update the diversity group id for the diversity group
			if (status.equals("SUCCESS")) {
				// The ODUj group is read back by name for its id, which is then applied, together
				// with the rule, to each secondary connection exactly as for the main members.
				otnDiversitygroup = diversityGroupDaoImpl.getDiversityGroupByName(ODUjdiversityGroupName);
				diversityGroupID = otnDiversitygroup.getDiversitygroupid();
				for (OtnNetworkconnection otnNetworkconnection : ODUjotnNetworkconnection) {
					Long id = otnNetworkconnection.getConnectionid();
					String wherer = " where nc.connectionid = " + id;
					String modifier = "set nc.DIVERSITYGROUPID = '" + diversityGroupID + "'";
					try {
						connBrowserDao.updateNetworkConnection(modifier, wherer);
						if (diversityrule != null) {
							log.debug("updating the connection param of {} with connection param: {}", id,
									diversityrule);
							Map<String, Object> input = new HashMap<String, Object>();
							input.put("connectionid", id);
							input.put("paramName", "diversityRule");
							input.put("paramValue", diversityrule);
							connBrowserDao.insertOrUpdateConnectionParamOfNC(input);
						}
					} catch (Exception e) {
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						log.error("Error while updating network connection for ODUj {}",
								otnNetworkconnection.getConnectionname());
						commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
						commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
						status = "FAILURE";
							diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
							diversityGroupServiceResponse.setStatus("FAILURE");
							diversityGroupServiceResponse.setResponseStatus(12);
						diversityGroupServiceResponse
								.setStatusMessage("Error during update of oduj network connection");
						return diversityGroupServiceResponse;
					}
				}
			}
		}
		// Reaching this point means every write succeeded; the message names only the main group.
		diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
		diversityGroupServiceResponse.setStatusMessage("Success in creation of DG:" + diversityGroupName);
		diversityGroupServiceResponse.setStatus(status);
		diversityGroupServiceResponse.setResponseStatus(11);
		commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS);
		commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
		log.info("Exit bindDiversityGroup:");
		return diversityGroupServiceResponse;
	}

	/**
	 * Prefixes task names, so A-DG-UNBIND becomes DIVERSITYGROUP-A-DG-UNBIND.
	 */
	private static String getTaskName(String taskName) {
		return "DIVERSITYGROUP-" + taskName;
	}
	
	/**
	 * Returns true only when every connection has protection type SILVER, state CstInEffect and
	 * the same rate as the first non-null rate seen. The first failing check stops the loop, and
	 * an empty list returns true.
	 */
	private boolean validateConnection(List<OtnNetworkconnection> networkconnections) {

		boolean isConnectionValid = true;
		ConnectionRate rate = null;
		for (OtnNetworkconnection networkconnection : networkconnections) {
			if (networkconnection.getProtectiontype() != ProtectionType.SILVER) {
				log.error("validation of protection type failed. Only unprotected connections are allowed.");
				isConnectionValid = false;
				break;
			}
			if(networkconnection.getConnectionstate() != ConnectionState.CstInEffect) {
				log.error("validation connection state failed. Only commisioned connections are allowed.");
				isConnectionValid = false;
				break;				
			}
			
			if (rate == null) {
				rate = networkconnection.getConnectionrate();
			}
			if (rate != networkconnection.getConnectionrate()) {
				log.error("Validation of connection rate failed. both the connection rate needs same.");
				isConnectionValid = false;
				break;
			}
		}
		return isConnectionValid;
	}
	
	/**
	 * Checks the chosen rule against the connections' SRG and node data and throws
	 * GenericException carrying an i18n key when the rule is not met. SRG needs disjoint ASON and
	 * route SRGs, SRGNode adds the node test, and Link needs only disjoint route SRGs. The String
	 * and set locals start empty and are passed into the checks, which fill the sets they are
	 * given.
	 */
	private void validateDiversityRule(String diversityrule, List<String> networkConnectionIDs, WdmRequest wdmRequest,
			DiversityGroupServiceResponse diversityGroupServiceResponse, WdmOperation wdmpOperation) throws GenericException {
		log.info("Enter validate diversity rule: {}", diversityrule);

		// -1 marks a side not yet filled; with a single id ncId2 stays -1.
		long ncId1 = -1, ncId2 = -1;
		String asonSrg1 = "", asonSrg2 = "";
		String srg1 = "", srg2 = "";
		String neId1 = "", neId2 = "";
		HashSet<Long> neIdSet1 = new HashSet<Long>();
		HashSet<Long> neIdSet2 = new HashSet<Long>();
		HashSet<Long> asonSrgSet1 = new HashSet<Long>();
		HashSet<Long> asonSrgSet2 = new HashSet<Long>();
		HashSet<Long> srgSet1 = new HashSet<Long>();
		HashSet<Long> srgSet2 = new HashSet<Long>();
		List<Long> ncIds = new ArrayList<>();
		List<OtnNetworkconnection> ncs = new ArrayList<>();
		List<String> diversityRulelist = Arrays.asList("SRG", "SRGNode", "Link");

		// List.contains is case-sensitive, so the rule must match SRG, SRGNode or Link exactly
		// even though the branches below compare ignoring case. A null rule also fails here.
		if (!diversityRulelist.contains(diversityrule)) {
			throw new GenericException("I18N_DIVERSITY_GROUP_INVALIDDIVERSITYRULE");			
		}
		long ncidconverted = 0 ;
		// Every id must parse and resolve to a connection; otherwise GenericException is thrown
		// with plain text rather than a key.
		for (String ncids : networkConnectionIDs) {
			ncidconverted = convertStringToLong(ncids);
			OtnNetworkconnection OtnNetworkconnection1 =otnNcUtil.getNcByNcId(ncidconverted);
			if (OtnNetworkconnection1!=null)
			ncs.add(OtnNetworkconnection1);
			else {
				log.error("Error while getting the connection for ncid {}",ncidconverted);
				throw new GenericException("Error while getting the connection for ncid" + ncidconverted);
			}
		}

		int connectioncount = 0;
		// The first connection becomes ncId1 and each later one overwrites ncId2, so with two ids
		// ncId2 is the second. ncIds keeps all ids for the IN clause.
		for (OtnNetworkconnection nc : ncs) {
			if (connectioncount == 0)
				ncId1 = nc.getConnectionid();
			else
				ncId2 = nc.getConnectionid();
            	connectioncount = connectioncount + 1;
			ncIds.add(nc.getConnectionid());
		}
		log.debug("diversity group connection retrieved for ncid: {}", ncIds);

		getSessionFactory().getCurrentSession();

		if (diversityrule.equalsIgnoreCase("SRG")) {
			if (!(checkSRGDiversity(ncIds, ncId1, ncId2, asonSrg1, asonSrg2, asonSrgSet1, asonSrgSet2))
					|| !(checkLinkDiversity(ncIds, ncId1, srg1, neId1, ncId2, srg2, neId2, srgSet1, srgSet2))) {
				throw new GenericException("I18N_DIVERSITY_GROUP_NOSRGDIVERSEPATH");
			} 
		} else if (diversityrule.equalsIgnoreCase("SRGNode")) {
			// Negated checks joined by || stop at the first failure. SRGNode and SRG get the same
			// set objects, so the SRG check re-adds ids the node check already placed, which
			// leaves the sets unchanged.
			if (!(checkSRGNodeDiversity(ncIds, ncId1, srg1, neId1, ncId2, srg2, neId2, asonSrg1, asonSrg2,
					asonSrgSet1, asonSrgSet2, neIdSet1, neIdSet2, wdmRequest, diversityGroupServiceResponse,wdmpOperation))
					|| !(checkSRGDiversity(ncIds, ncId1, ncId2, asonSrg1, asonSrg2, asonSrgSet1, asonSrgSet2))
					|| !(checkLinkDiversity(ncIds, ncId1, srg1, neId1, ncId2, srg2, neId2, srgSet1, srgSet2))) {
				throw new GenericException("I18N_DIVERSITY_GROUP_NOSRGNODEDIVERSEPATH");
			} 
		} else if (diversityrule.equalsIgnoreCase("Link")) {
			if (!(checkLinkDiversity(ncIds, ncId1, srg1, neId1, ncId2, srg2, neId2, srgSet1, srgSet2))) {
				throw new GenericException("I18N_DIVERSITY_GROUP_NOLINKDIVERSEPATH");
			} 
		}
		log.info("Exit validate diversity rule:");		
	}

	/**
	 * Wraps Long.parseLong so that null, empty or non-numeric text becomes GenericException
	 * instead of NumberFormatException.
	 */
	private static long convertStringToLong(String idStr) throws GenericException {
		long id;
		try {
			id = Long.parseLong(idStr);
		} catch (Exception e) {
			log.error("Error while parsing the ncid's");
			throw new GenericException("Error while parsing the service id");
		}
		return id;
	}

	/**
	 * True when the route SRG sets from ROUTESRG are disjoint. Rows for ids other than ncId1 and
	 * ncId2 are ignored, and a null or empty SRG column leaves that side empty, which counts as
	 * disjoint. For example, lists "3,8" and "5" give {3,8} and {5}, so the result is true, while
	 * "3,8" and "8" give false. Assignments to the String parameters stay inside this method; only
	 * the two sets are filled for the caller.
	 */
	private boolean checkLinkDiversity(List<Long> ncIds, long ncId1, String srg1, String neId1, long ncId2, String srg2,
			String neId2, HashSet<Long> srgSet1, HashSet<Long> srgSet2) {
		boolean isLinkDiverse = false;
		// Fetch the SRG and NE id lists from the ROUTESRG table for ncid1 and ncid2
		log.debug("link diversity neid {}", ncIds);
		// The session is the one bound to the surrounding transaction, so these queries see rows
		// written earlier in the same transaction.
		Session session = getSessionFactory().getCurrentSession();
		NativeQuery query1 = session.createNativeQuery(GET_SRGANDNEIDUSED_BYNCID);
		query1.setParameter("ncIds", ncIds);
		List<Object> ID = query1.list();
		for (Object row : ID) {
			Object[] rowData = (Object[]) row;
			long ncId = ((Number) rowData[0]).longValue();
			String srg = null;
			if (rowData[1] != null) {
				srg = rowData[1].toString();

			}
			String neIdSet = null;
			if (rowData[2] != null) {
				neIdSet = rowData[2].toString();

			}
			if (ncId1 == ncId) {
				srg1 = srg;
				neId1 = neIdSet;
			} else if (ncId2 == ncId) {
				srg2 = srg;
				neId2 = neIdSet;
			}
		}
		// forming the SRG Sets
		if (srg1 != null && !srg1.isEmpty()) {
			String[] srg = srg1.split(",");
			for (String s : srg) {
				srgSet1.add(Long.valueOf(s));
			}
		}
		if (srg2 != null && !srg2.isEmpty()) {
			String[] srg = srg2.split(",");
			for (String s : srg) {
				srgSet2.add(Long.valueOf(s));
			}
		}
		if(log.isDebugEnabled()) {
		log.debug("linkdiversityrule srgset1 {}", srgSet1);
		log.debug("linkdiversityrule srgset2 {}", srgSet2);
		}
		if (Collections.disjoint(srgSet1, srgSet2)) {
			isLinkDiverse = true;
		}
		return isLinkDiverse;
	}

	/**
	 * Loads the ASON SRG list of each service's underlying links, drops the -1 entries for links
	 * without SRG, and returns true when the two sets share no id. A service with no row, or with
	 * only -1 entries, gives an empty set and so counts as diverse. Example: "-1,5,7" and "9" give
	 * {5,7} and {9}, so the result is true.
	 */
	private boolean checkSRGDiversity(List<Long> ncIds, long ncId1, long ncId2, String asonSrg1, String asonSrg2,
			HashSet<Long> asonSrgSet1, HashSet<Long> asonSrgSet2) {
		boolean isSRGDiverse = false;
		log.debug("Entered SRG diversity rule {}", ncIds);
		Session session = getSessionFactory().getCurrentSession();
		// fetch the NCID and the ASONSRG list
		Map<Long, String> ncIdsWithASONSRGMap = new HashMap<>();
		NativeQuery query1 = session.createNativeQuery(GET_NCIDS_WITH_ASONSRGS);
		query1.setParameter("ncIds", ncIds);
		List<Object> asonServiceGroup = query1.list();
		for (Object row : asonServiceGroup) {
			Object[] rowData = (Object[]) row;
			long ncId = ((Number) rowData[0]).longValue();
			String SRGList = rowData[1].toString();
			ncIdsWithASONSRGMap.put(ncId, SRGList);
		}

		// forming the ASON diversity rules list
		if (ncIdsWithASONSRGMap.containsKey(ncId1)) {
			asonSrg1 = ncIdsWithASONSRGMap.get(ncId1);
		}
		if (ncIdsWithASONSRGMap.containsKey(ncId2)) {
			asonSrg2 = ncIdsWithASONSRGMap.get(ncId2);
		}

		// forming the ASON SRG Sets, skipping the -1 placeholder
		if (asonSrg1 != null && !asonSrg1.isEmpty()) {
			String[] asonSrg = asonSrg1.split(",");
			for (String s : asonSrg) {
				if (Long.parseLong(s) != -1)
					asonSrgSet1.add(Long.valueOf(s));
			}
		}
		if (asonSrg2 != null && !asonSrg2.isEmpty()) {
			String[] asonSrg = asonSrg2.split(",");
			for (String s : asonSrg) {
				if (Long.parseLong(s) != -1)
					asonSrgSet2.add(Long.valueOf(s));
			}
		}
		
		if(log.isDebugEnabled()) {
			log.debug("List of ason SRG formed asonSrg1 {}", asonSrgSet1);
			log.debug("List of ason SRG formed asonSrg2 {}", asonSrgSet2);
		}

		// check the SRG Diversity rule
		if (Collections.disjoint(asonSrgSet1, asonSrgSet2)) {
			isSRGDiverse = true;
		}
		return isSRGDiverse;
	}

	/**
	 * Repeats the ASON SRG set building of checkSRGDiversity and builds node sets from the NEIDSET
	 * column of ROUTESRG. Returns true only when both pairs of sets are disjoint and neither
	 * connection's route nodes contain the other's end nodes. End nodes shared between the two
	 * connections do not fail the check by themselves; they add a warning to the operation log.
	 */
	private boolean checkSRGNodeDiversity(List<Long> ncIds, long ncId1, String srg1, String neId1, long ncId2,
			String srg2, String neId2, String asonSrg1, String asonSrg2, HashSet<Long> asonSrgSet1,
			HashSet<Long> asonSrgSet2, HashSet<Long> neIdSet1, HashSet<Long> neIdSet2, WdmRequest wdmRequest,
			DiversityGroupServiceResponse diversityGroupServiceResponse, WdmOperation wdmOperation) {

		boolean isSRGNodeDiverse = false;
		// Message key of the warning sent when the two connections share an end node.
		String message = "I18N_W_WARNING_NODE_DIVERSITY_RULE1";
		log.debug("entered SRGNode diversityrule with ncid {}", ncIds);
		Session session = getSessionFactory().getCurrentSession();

		log.debug("Entered SRG diversity rule {}", ncIds);
		Map<Long, String> ncIdsWithASONSRGMap = new HashMap<>();
		NativeQuery query1 = session.createNativeQuery(GET_NCIDS_WITH_ASONSRGS);
		query1.setParameter("ncIds", ncIds);
		List<Object> asonServiceGroup = query1.list();
		for (Object row : asonServiceGroup) {
			Object[] rowData = (Object[]) row;
			long ncId = ((Number) rowData[0]).longValue();
			String SRGList = rowData[1].toString();
			ncIdsWithASONSRGMap.put(ncId, SRGList);
		}

		// forming the ASON diversity rules list
		if (ncIdsWithASONSRGMap.containsKey(ncId1)) {
			asonSrg1 = ncIdsWithASONSRGMap.get(ncId1);
		}
		if (ncIdsWithASONSRGMap.containsKey(ncId2)) {
			asonSrg2 = ncIdsWithASONSRGMap.get(ncId2);
		}

		// forming the ASON SRG Sets, skipping the -1 placeholder
		if (asonSrg1 != null && !asonSrg1.isEmpty()) {
			String[] asonSrg = asonSrg1.split(",");
			for (String s : asonSrg) {
				if (Long.parseLong(s) != -1)
					asonSrgSet1.add(Long.valueOf(s));
			}
		}
		if (asonSrg2 != null && !asonSrg2.isEmpty()) {
			String[] asonSrg = asonSrg2.split(",");
			for (String s : asonSrg) {
				if (Long.parseLong(s) != -1)
					asonSrgSet2.add(Long.valueOf(s));
			}
		}
		
		if(log.isDebugEnabled()) {
		log.debug("List of ason SRG formed asonSrg1 {}", asonSrgSet1);
		log.debug("List of ason SRG formed asonSrg2 {}", asonSrgSet2);
		}
		// fetch the SRG and NE id lists used by each connection
		NativeQuery query2 = session.createNativeQuery(GET_SRGANDNEIDUSED_BYNCID);
		query2.setParameter("ncIds", ncIds);
		List<Object> ID = query2.list();
		for (Object row : ID) {
			Object[] rowData = (Object[]) row;
			long ncId = ((Number) rowData[0]).longValue();
			String srg = null;
			if (rowData[1] != null) {
				srg = rowData[1].toString();

			}
			String neIdSet = null;
			if (rowData[2] != null) {
				neIdSet = rowData[2].toString();

			}
			if (ncId1 == ncId) {
				srg1 = srg;
				neId1 = neIdSet;
			} else if (ncId2 == ncId) {
				srg2 = srg;
				neId2 = neIdSet;
			}
		}

		// forming the nodeId Sets
		if (neId1 != null && !neId1.isEmpty()) {
			String[] nodeId = neId1.split(",");
			for (String s : nodeId) {
				neIdSet1.add(Long.valueOf(s));
			}
		}
		if (neId2 != null && !neId2.isEmpty()) {
			String[] nodeId = neId2.split(",");
			for (String s : nodeId) {
				neIdSet2.add(Long.valueOf(s));
			}
		}

		// check for endnode shared in different connect
		HashSet<Integer> neIdSet = new HashSet<Integer>();
		com.nokia.oms1350.otn.entities.OtnNetworkconnection networkconnection1 = otnNcUtil
				.getOtnNetworkconnectionById(ncId1);
		com.nokia.oms1350.otn.entities.OtnNetworkconnection networkconnection2 = otnNcUtil
				.getOtnNetworkconnectionById(ncId2);
		Integer srcneid1 = networkconnection1.getNccomponents().get(0).getSrcneid();
		Integer sinkneid1 = networkconnection1.getNccomponents().get(0).getSinkneid();
		neIdSet.add(srcneid1);
		neIdSet.add(sinkneid1);
		Integer srcneid2 = networkconnection2.getNccomponents().get(0).getSrcneid();
		Integer sinkneid2 = networkconnection2.getNccomponents().get(0).getSinkneid();
		if (!neIdSet.add(srcneid2) || !neIdSet.add(sinkneid2)) {
			sendJobUpdateEvent(wdmRequest, networkconnection1, getI18nMessageFactory(), message,wdmOperation);
		}
		if (log.isDebugEnabled()) {
		log.debug("node list formed set2 {}", neIdSet2);
		log.debug("node list formed set1 {}", neIdSet1);
		log.debug("srcneid1 {} sinkneid1 {}",srcneid1 , sinkneid1);
		log.debug("srcneid2 {} sinkneid2 {}",srcneid2, sinkneid2 );
		}
		// End nodes are not placed in the node sets, so the next test checks each connection's end
		// nodes against the other's route nodes. For example, route nodes {3,4} for the first
		// connection and ends 4 and 9 for the second force false even when the sets are disjoint.
		if (Collections.disjoint(neIdSet1, neIdSet2) && Collections.disjoint(asonSrgSet1, asonSrgSet2)) {
			isSRGNodeDiverse = true;
		}
		if (neIdSet1.contains(Long.valueOf(srcneid2)) || neIdSet1.contains(Long.valueOf(sinkneid2)) || neIdSet2.contains(Long.valueOf(srcneid1)) || neIdSet2.contains(Long.valueOf(sinkneid1))) {
			isSRGNodeDiverse = false;
		}
		return isSRGNodeDiverse;
	}

	/**
	 * Builds the message from the injected i18nMsgFactory field by key, marks it as a warning and
	 * appends it to the operation log, so it reaches the caller without failing validation. The
	 * method is synchronized on this helper.
	 */
	private synchronized void sendJobUpdateEvent(WdmRequest req, OtnNetworkconnection networkconnection,
			WdmI18nMessageFactory wdmI18nMessageFactory, String message, WdmOperation wdmOperation) {
		OtnI18nMessage msg = i18nMsgFactory.otnI18nMessage(message);
		msg.setMessageType(RequestType.Warning);
		wdmOperation.addOperationLogMessage(msg);
	}
	
	
	/**
	 * Read-only listing of a group's members. Each member entity is turned into a
	 * NetworkConnection through the browser by its id and returned in member-list order with code
	 * 11. An unknown name or a null member list gives FAILURE with code 12; an empty list succeeds
	 * with no connections.
	 */
	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	public DiversityGroupServiceResponse listServiceInDiversityGroup(WdmRequest wdmRequest,
			String diversityGroupName) {
		log.debug("Enter listServicesInDiversityGroup:");
		DiversityGroupServiceResponse diversityGroupServiceResponse = new DiversityGroupServiceResponse();
		OtnDiversitygroup otnDiversitygroup = diversityGroupDaoImpl.getDiversityGroupByName(diversityGroupName);
		if (otnDiversitygroup == null) {
			String status = "FAILURE";
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
			diversityGroupServiceResponse.setStatus(status);
			diversityGroupServiceResponse.setResponseStatus(12);
			diversityGroupServiceResponse.setStatusMessage("Error during retrieve of diversity group:"+ diversityGroupName);
			return diversityGroupServiceResponse;
		}
		List<OtnNetworkconnection> otnconnection = otnDiversitygroup.getNetworkconnections1();
		if (otnconnection == null) {
			String status = "FAILURE";
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
			diversityGroupServiceResponse.setStatus(status);
			diversityGroupServiceResponse.setResponseStatus(12);
			diversityGroupServiceResponse.setStatusMessage("Error during list service for diversity group");
			return diversityGroupServiceResponse;
		}
        List<NetworkConnection> networkConnection = new ArrayList<NetworkConnection>();
        for (OtnNetworkconnection otnNetworkconnection : otnconnection) {
        	NetworkConnection serverConn= otnConnBrowser.getNetworkConnectionById(otnNetworkconnection.getConnectionid());
        	networkConnection.add(serverConn);
        	log.debug("testlistdebug {}", serverConn);
        }
		log.debug("Retrieved connection {} for diversity group {}", otnconnection.size(), diversityGroupName);	
		diversityGroupServiceResponse.setConnections(networkConnection);
		diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
		diversityGroupServiceResponse.setStatus("SUCCESS");
		diversityGroupServiceResponse.setResponseStatus(11);

		log.info("Exit listServicesInDiversityGroup:");
		return diversityGroupServiceResponse;
	}

	/**
	 * Dissolves a group: clears DIVERSITYGROUPID on each member, does the same for the
	 * secondary-level connections in the members' NC groups and deletes their ODUj group, then
	 * deletes the main group. Failures close the job and return FAILURE with code 12. The one
	 * exception is a failed member update, which throws RuntimeException so that the transaction
	 * rolls back. An unknown name gives FAILURE without any write.
	 */
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public DiversityGroupServiceResponse unbindDiversityGroup(WdmRequest wdmRequest, String diversityGroupName, String operator) {
		DiversityGroupServiceResponse diversityGroupServiceResponse = new DiversityGroupServiceResponse();
		// The group is looked up before the job is created, but the job is recorded in every case,
		// including an unknown name.
		OtnDiversitygroup otnDiversitygroup = diversityGroupDaoImpl.getDiversityGroupByName(diversityGroupName);
		JobTaskDAO jobTaskDaoInfo = null;
		String taskName = diversityGroupName + "-UNBIND";
		long jobTaskHandle=-1;
		long jobhandle = 0;
		try {
			jobTaskDaoInfo = commandJobUtil.addJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, 
					JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, getTaskName(taskName), operator);
			jobhandle = jobTaskDaoInfo.getJobHandle();
			jobTaskHandle = jobTaskDaoInfo.getObjectHandle();
		} catch (Exception ex) {
			log.error("addJob, failed to create a Job : ", ex);
		}
		
		String status = "SUCCESS";
		if (otnDiversitygroup != null) {
			List<OtnNetworkconnection> otnNetworkconnections = otnDiversitygroup.getNetworkconnections1();

            List<OtnNetworkconnection> ODUjotnNetworkconnections = new ArrayList<OtnNetworkconnection>();

            ConnectionUtils connectionUtils = new ConnectionUtils();
            connectionUtils.setOtnConnBrowser(otnConnBrowser);
            // if the connection list could not be retrieved
			if (otnNetworkconnections == null) {
				status = "FAILURE";
				log.error("Could not retrieve connection for diversity group: {}", diversityGroupName);
				diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
				diversityGroupServiceResponse.setStatus(status);
				diversityGroupServiceResponse.setResponseStatus(12);
				diversityGroupServiceResponse.setStatusMessage("Error during unbind of diversity group");
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				return diversityGroupServiceResponse;
			}

			// The member list is walked twice: first to clear each member's group id, then to
			// collect secondary connections.
			for (OtnNetworkconnection otnNetworkconnection : otnNetworkconnections) {
				String wherer = " where nc.connectionid = " + otnNetworkconnection.getConnectionid();
				String modifier = "set nc.DIVERSITYGROUPID = null ";
				try {
					connBrowserDao.updateNetworkConnection(modifier, wherer);
				} catch (Exception e) {
					log.error("Could not update networkconnection for diversitygroup: {}", diversityGroupName);
					commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
					commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
					throw new RuntimeException("Error during update of connection"+ otnNetworkconnection.getConnectionname());
				}
			}

			// Start of ODUj connections.
			for (OtnNetworkconnection otnnetworkConnection : otnNetworkconnections) {
				// Get the NCGRoupID for the connection
				Integer ncgroupid = otnnetworkConnection.getNcgroupid();
				log.debug("Checking the NCgroupID");

				// if ncgroupID is present,
				if (Optional.ofNullable(ncgroupid).isPresent()) {
					List<NetworkConnection> networkConnections = connectionUtils.getNetworkConnectionsByNcGroupIds(ncgroupid);
					for (NetworkConnection networkConnection : networkConnections) {
						if (networkConnection.getConnectionLevel() == ConnectionLevel.ClSecondary.ordinal()) {
							com.nokia.oms1350.otn.entities.OtnNetworkconnection otnNetworkconnection1 = otnNcUtil.getNcByNcId(networkConnection.getId());
							ODUjotnNetworkconnections.add(otnNetworkconnection1);
						}
					}

				}
			}

			// Secondary connections are cleared before their group is looked up and deleted.
			if (!ODUjotnNetworkconnections.isEmpty()) {
				for (OtnNetworkconnection otnNetworkconnection : ODUjotnNetworkconnections) {
					String wherer = " where nc.connectionid = " + otnNetworkconnection.getConnectionid();
					String modifier = "set nc.DIVERSITYGROUPID =  null ";
					try {
						connBrowserDao.updateNetworkConnection(modifier, wherer);
					} catch (Exception e) {
						status = "FAILURE";
						log.error("Could not update oduj connection for diversity unbind: {}", diversityGroupName);
						commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
						commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
						diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
						diversityGroupServiceResponse.setStatus(status);
						diversityGroupServiceResponse.setResponseStatus(12);
						diversityGroupServiceResponse.setStatusMessage("Error during unbind of diversity group oduj networkconnection");
						return diversityGroupServiceResponse;
					}
				}

				// find the name of the ODUj diversity group
				String odujDiversityGroupName = null;
				// Each secondary entity with a positive group id overwrites the name, so the name
				// found last is the one deleted. Entries without a positive id are skipped with a
				// warning.
				for (OtnNetworkconnection otnNetworkconnection : ODUjotnNetworkconnections) {
					// get the Diversity Group ID from the ODUj NetworkConnection
					Long diveristygroupid = otnNetworkconnection.getDiveristygroupid();
					if (diveristygroupid != null && diveristygroupid > 0) {
						OtnDiversitygroup ODUjotnDiversitygroup = diversityGroupDaoImpl.getdiversityGroupById(diveristygroupid);
						if (ODUjotnDiversitygroup != null) {
							odujDiversityGroupName =ODUjotnDiversitygroup.getDiversitygroupname();
						}
					} else {
						log.warn("diveristygroupid is not valid for diversity group {}", diveristygroupid);
						continue;
					}

				}
				// Delete the diversity group from the DB
				try {
					// Runs once after the loop, with the name found above.
					diversityGroupDaoImpl.deleteDiversityGroup(odujDiversityGroupName);
				} catch (Exception e) {
					status = "FAILURE";
					log.error("Error while deleting the diversity group");
					diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
					diversityGroupServiceResponse.setStatus(status);
					diversityGroupServiceResponse.setResponseStatus(12);
					diversityGroupServiceResponse.setStatusMessage("Error during deletion of diversity group");
					commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
					commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
					return diversityGroupServiceResponse;
				}
			}
            //End of ODUj Connections.
			// Delete the diversity group from the DB
			try {
				// The main group is deleted last, after each member's column has been cleared.
				diversityGroupDaoImpl.deleteDiversityGroup(diversityGroupName);
				status = "SUCCESS";
			} catch (Exception e) {
				status = "FAILURE";
				log.error("Error while deleting the diversity group");
				diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
				diversityGroupServiceResponse.setStatus(status);
				diversityGroupServiceResponse.setResponseStatus(12);
				diversityGroupServiceResponse.setStatusMessage("Error during deletion of diversity group");
				commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
				commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				return diversityGroupServiceResponse;
			}
			diversityGroupServiceResponse.setStatus(status);
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
			diversityGroupServiceResponse.setStatusMessage("Success in unbind of DG:" + diversityGroupName);
			diversityGroupServiceResponse.setResponseStatus(11);
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			log.debug("exit:unbindDiversityGroup");
			return diversityGroupServiceResponse;
		} else {
			status = "FAILURE";
			log.error("Error while deleting the diversity group,could not find the diversity group: {}" , diversityGroupName);
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupName);
			diversityGroupServiceResponse.setStatus(status);
			diversityGroupServiceResponse.setResponseStatus(12);
			diversityGroupServiceResponse.setStatusMessage("Could not find diversity group:"+ diversityGroupName);
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			return diversityGroupServiceResponse;
		}
	}

	/**
	 * Renames a group and its ODUj companion. The new name must be unused and the old one must
	 * exist. The entity's name is set and saved through updateDiversityGroup. The ODUj name
	 * defaults to the new name plus -ODUJ; it becomes the new name, a colon and the effective rate
	 * when a secondary connection is found, or the bare new name in the fallback branch below. The
	 * response carries the old name with code 11.
	 */
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public WdmResponse diversityGroupHelperRename(WdmRequest hdr, DiversityGroupParam diversityGroupParam) {
		log.debug("enter:diversityGroupHelperRename");
		DiversityGroupServiceResponse diversityGroupServiceResponse = new DiversityGroupServiceResponse();
		OtnDiversitygroup otnDiversitygroup =diversityGroupDaoImpl.getDiversityGroupByName(diversityGroupParam.getDiversityGroupname());
		//check whether diversity group already exist with the new name
		OtnDiversitygroup existingDG =diversityGroupDaoImpl.getDiversityGroupByName(diversityGroupParam.getDiversityRename());
		JobTaskDAO jobTaskDaoInfo = null;
		// The task name is built from the parameter object's string form, not from a group name.
		String taskName = diversityGroupParam + "-RENAME";
		long jobTaskHandle=-1;
		long jobhandle = 0;
		try {
			jobTaskDaoInfo = commandJobUtil.addJob(JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, 
					JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS, getTaskName(taskName), diversityGroupParam.getOPERATOR());
			jobhandle = jobTaskDaoInfo.getJobHandle();
			jobTaskHandle = jobTaskDaoInfo.getObjectHandle();
		} catch (Exception ex) {
			log.error("addJob, failed to create a Job : ", ex);
		}
		if (existingDG != null) {
			log.error("Diversity group to be renamed already exist: {}", diversityGroupParam.getDiversityRename());
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupParam.getDiversityRename());
			diversityGroupServiceResponse.setStatus("FAILURE");
			diversityGroupServiceResponse.setResponseStatus(12);
			diversityGroupServiceResponse
					.setStatusMessage("Diversity group with name:" +diversityGroupParam.getDiversityRename()+" already exist:");
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			return diversityGroupServiceResponse;
			}
		if (otnDiversitygroup == null) {
			diversityGroupServiceResponse.setStatus("FAILURE");
			diversityGroupServiceResponse.setDiversityID(diversityGroupParam.getDiversityID());
			diversityGroupServiceResponse.setResponseStatus(12);
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupParam.getDiversityGroupname());
			diversityGroupServiceResponse
					.setStatusMessage("Could not find diversity group in DB for:" + diversityGroupParam.getDiversityGroupname());
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			return diversityGroupServiceResponse;
		}
			// Only the in-memory entity changes here; it is saved by updateDiversityGroup after
			// the ODUj connections are collected.
			otnDiversitygroup.setDiversitygroupname(diversityGroupParam.getDiversityRename());

			String ODUjdiversityGroupReName = diversityGroupParam.getDiversityRename();
			String ODUjdiversityGroupName = ODUjdiversityGroupReName + "-ODUJ";
			List<OtnNetworkconnection> otnNetworkconnections = otnDiversitygroup.getNetworkconnections1();
			ConnectionUtils connectionUtils = new ConnectionUtils();
			connectionUtils.setOtnConnBrowser(otnConnBrowser);
			log.debug("Connection retrieved for the diversity group: {}", otnNetworkconnections);

			List<OtnNetworkconnection> ODUjotnNetworkconnections = new ArrayList<OtnNetworkconnection>();

			// For a member without an NC group, while nothing has been collected yet, the whole
			// member list is taken and the ODUj name becomes the new name itself. The lookup below
			// skips any entry whose group id equals the main group's, so such entries rename
			// nothing.
			for (OtnNetworkconnection otnnetworkConnection : otnNetworkconnections) {
				// Get the NCGRoupID for the connection
				Integer ncgroupid = otnnetworkConnection.getNcgroupid();

				// if ncgroupID is present,
				if (Optional.ofNullable(ncgroupid).isPresent()) {
					List<NetworkConnection> networkConnections = connectionUtils.getNetworkConnectionsByNcGroupIds(ncgroupid);
					for (NetworkConnection networkConnection : networkConnections) {
						if (networkConnection.getConnectionLevel() == ConnectionLevel.ClSecondary.ordinal()) {
							com.nokia.oms1350.otn.entities.OtnNetworkconnection otnNetworkconnection1 = otnNcUtil.getNcByNcId(networkConnection.getId());
							ODUjotnNetworkconnections.add(otnNetworkconnection1);
							ODUjdiversityGroupName = ODUjdiversityGroupReName + ":"+ otnNetworkconnection1.getEffectiverate();
						}
					}
				} else if (ODUjotnNetworkconnections.isEmpty()) {
					for (OtnNetworkconnection otnNetworkconnection1 : otnNetworkconnections) {
						ODUjotnNetworkconnections.add(otnNetworkconnection1);
						ODUjdiversityGroupName = ODUjdiversityGroupReName;
					}
				}
			}
			String status = "";
			try {
				// The renamed main group is saved before the ODUj group is touched; a failure here
				// returns FAILURE with code 12.
				diversityGroupDaoImpl.updateDiversityGroup(otnDiversitygroup);
				status = "SUCCESS";

			} catch (Exception e) {
				status = "FAILURE";
				log.error("Could not update diversity group: {}", otnDiversitygroup.getDiversitygroupname());
				diversityGroupServiceResponse.setDiversityGroupName(otnDiversitygroup.getDiversitygroupname());
				diversityGroupServiceResponse.setStatus(status);
				diversityGroupServiceResponse.setResponseStatus(12);
				diversityGroupServiceResponse.setStatusMessage("Error during unbind of diversity group networkconnection");
				commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE);
				commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
				return diversityGroupServiceResponse;

			}

			OtnDiversitygroup odujOtnDiversitygroup = null;

			// If the ODUj connection list is not empty
			if (!ODUjotnNetworkconnections.isEmpty()) {
				for (OtnNetworkconnection otnNetworkconnection : ODUjotnNetworkconnections) {
					// get the Diversity Group ID from the ODUjotnNetworkconnection
					Long diveristygroupid = otnNetworkconnection.getDiveristygroupid();
					// The first connection with a positive diversity group id other than the main
					// group's decides which ODUj group is renamed. The rest of the list is not read.
					if (diveristygroupid != null && diveristygroupid > 0
							&& diveristygroupid.longValue() != otnDiversitygroup.getDiversitygroupid()) {
						odujOtnDiversitygroup = diversityGroupDaoImpl.getdiversityGroupById(diveristygroupid);
						break;
					} else {
						log.warn("divid is not valid for diversity group {}", diveristygroupid);
						continue;
					}
				}

				// A failed ODUj rename throws RuntimeException, which rolls back the main rename
				// in the same transaction.
				if (odujOtnDiversitygroup != null) {
					odujOtnDiversitygroup.setDiversitygroupname(ODUjdiversityGroupName);

					try {
						diversityGroupDaoImpl.updateDiversityGroup(odujOtnDiversitygroup);

					} catch (Exception e) {
						log.error("Error during the diversity group oduj name update: {}", ODUjdiversityGroupName);
						throw new RuntimeException("Error during creation of ODUj diversity group" + ODUjdiversityGroupName);
					}

				}
			}

			// Reports SUCCESS with code 11 under the old name; no status message is set.
			diversityGroupServiceResponse.setStatus(status);
			diversityGroupServiceResponse.setResponseStatus(11);
			diversityGroupServiceResponse.setDiversityGroupName(diversityGroupParam.getDiversityGroupname());
			commandJobUtil.updateJobTaskCompleted(jobTaskHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS);
			commandJobUtil.updateJobWithStatus(jobhandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			log.debug("exit:diversityGroupHelperRename");
			return diversityGroupServiceResponse;
		}



	/**
	 * Answers YES or NO for whether a stored group's first and last members are diverse, without a
	 * job record. NO results when the two share an ASON SRG, a route SRG or a node, where each
	 * node set holds the route nodes from ROUTESRG plus the connection's own end nodes. This is
	 * stricter than the SRGNode bind check, where a shared end node gives only a warning: two
	 * connections starting at node 10 give NO here. The group must exist, since its member list is
	 * read directly.
	 */
	@Transactional("otnAsonTransactionManager")
	public WdmResponse compareIfServicesAreDiverseOrNot(WdmRequest wdmRequest, String dgName) {
		log.debug("Enter compare diversity group: {}", dgName);
		String ret = "YES";
		long ncId1 = -1, ncId2 = -1;
		Map<Long, String> ncIdsWithASONSRGs = new HashMap<>();
		String asonSrg1 = "", asonSrg2 = "";
		String srg1 = "",srg2 = "";
		String neId1 ="", neId2 ="";
		HashSet<Long> neIdSet1 = new HashSet<Long>();
		HashSet<Long> neIdSet2 = new HashSet<Long>();
		HashSet<Long> asonSrgSet1 = new HashSet<Long>();
		HashSet<Long> asonSrgSet2 = new HashSet<Long>();
		HashSet<Long> srgSet1 = new HashSet<Long>();
		HashSet<Long> srgSet2 = new HashSet<Long>();
		List<Long> ncIds = new ArrayList<Long>();
		
		OtnDiversitygroup dgGroups = diversityGroupDaoImpl.getDiversityGroupByName(dgName);
		List<OtnNetworkconnection> ncs = dgGroups.getNetworkconnections1();
		int connectioncount = 0;
		// As in validateDiversityRule, the first member becomes ncId1 and each later member
		// overwrites ncId2.
		for (OtnNetworkconnection nc : ncs) {
			if (connectioncount == 0)
				ncId1 = nc.getConnectionid();
			else
				ncId2 = nc.getConnectionid();
			connectioncount = connectioncount + 1;
			ncIds.add(nc.getConnectionid());
			}
		log.debug("diversity group connection retrieved: {}", ncIds.size());
		
		Session session = getSessionFactory().getCurrentSession();
		NativeQuery query = session.createNativeQuery(GET_NCIDS_WITH_ASONSRGS);
		query.setParameter("ncIds", ncIds);
		List<Object> asonServiceGroup = query.list();
		for (Object row : asonServiceGroup) {
			Object[] rowData = (Object[]) row;
			long ncId = ((Number) rowData[0]).longValue();
			String srg = rowData[1].toString();
			ncIdsWithASONSRGs.put(ncId, srg);
		}

			//forming the ASON diversity rules list
		if (ncIdsWithASONSRGs.containsKey(ncId1)) {
			asonSrg1 = ncIdsWithASONSRGs.get(ncId1);
		}
		if (ncIdsWithASONSRGs.containsKey(ncId2)) {
			asonSrg2 = ncIdsWithASONSRGs.get(ncId2);
		}
      
		NativeQuery query11 = session.createNativeQuery(GET_SRGANDNEIDUSED_BYNCID);
		query11.setParameter("ncIds", ncIds);
		List<Object> ID = query11.list();
		for (Object row : ID) {
			Object[] rowData = (Object[]) row;
			long ncId = ((Number) rowData[0]).longValue();
			String srg = null;
			if (rowData[1] != null) {
				srg = rowData[1].toString();

			}
			String neIdSet = null;
			if (rowData[2] != null) {
				neIdSet = rowData[2].toString();

			}
			if (ncId1 == ncId) {
				srg1 = srg;
				neId1 = neIdSet;
			} else if (ncId2 == ncId) {
				srg2 = srg;
				neId2 = neIdSet;
			}
		}
		
		if (neId1 != null && !neId1.isEmpty()) {
			String[] nodeId = neId1.split(",");
			for (String s : nodeId) {
				neIdSet1.add(Long.valueOf(s));				
			}
		}
		if (neId2 != null && !neId2.isEmpty()) {
			String[] nodeId = neId2.split(",");
			for (String s : nodeId) {
				neIdSet2.add(Long.valueOf(s));				
			}
		}	
		
		// forming the ason, SRG and nodeSets
		if (asonSrg1 != null && !asonSrg1.isEmpty()) {
			String[] asonSrg = asonSrg1.split(",");
			for (String s : asonSrg) {
				if (Long.parseLong(s)!=-1)
				asonSrgSet1.add(Long.valueOf(s));
			}
		}
		if (asonSrg2 != null && !asonSrg2.isEmpty()) {
			String[] asonSrg = asonSrg2.split(",");
			for (String s : asonSrg) {
				if (Long.parseLong(s)!=-1)
				asonSrgSet2.add(Long.valueOf(s));
			}
		}
		 if (srg1 != null && !srg1.isEmpty()) {
		 String[] srg = srg1.split(",");
		 for (String s : srg) {
		 srgSet1.add(Long.valueOf(s));
		 }
		 }
		 if (srg2 != null && !srg2.isEmpty()) {
		  String[] srg = srg2.split(",");
		  for (String s : srg) {
		   srgSet2.add(Long.valueOf(s));
		  }
		 }
		log.debug("NEID set1 {}" , neIdSet1);
		log.debug("NEID set2 {}" , neIdSet2);
			
		// add the end nodes of each connection to its node set
		com.nokia.oms1350.otn.entities.OtnNetworkconnection networkconnection1 = otnNcUtil.getOtnNetworkconnectionById(ncId1);
		com.nokia.oms1350.otn.entities.OtnNetworkconnection networkconnection2 = otnNcUtil.getOtnNetworkconnectionById(ncId2);
		Integer srcneid1 = networkconnection1.getNccomponents().get(0).getSrcneid();
		Integer sinkneid1 = networkconnection1.getNccomponents().get(0).getSinkneid();
		neIdSet1.add(Long.valueOf(srcneid1));
		neIdSet1.add(Long.valueOf(sinkneid1));
		Integer srcneid2 = networkconnection2.getNccomponents().get(0).getSrcneid();
		Integer sinkneid2 = networkconnection2.getNccomponents().get(0).getSinkneid();
		neIdSet2.add(Long.valueOf(srcneid2));
		neIdSet2.add(Long.valueOf(sinkneid2));
		if(log.isDebugEnabled()) {
			log.debug("diversityrulecompare set1endnodes {}", neIdSet1);
			log.debug("diversityrulecompare set2endnodes {}", neIdSet2);
			log.debug("diversityrulecompare srgSet1 {}" , srgSet1);
			log.debug("diversityrulecompare srgSet2 {}" , srgSet2);
			log.debug("diversityrulecompare neIdSet1 {}" , neIdSet1);
			log.debug("diversityrulecompare neIdSet2 {}" , neIdSet2);	
			log.debug("Is NEID disjoint {}",Collections.disjoint(neIdSet1, neIdSet2));
		}
		
		// Any shared id in any of the three pairs of sets gives NO; only when all three pairs are
		// disjoint does the answer stay YES.
		if (!(Collections.disjoint(asonSrgSet1, asonSrgSet2)) || !(Collections.disjoint(srgSet1, srgSet2))|| !(Collections.disjoint(neIdSet1, neIdSet2))) {
			ret = "NO";	
			}
		log.debug("Exit compare diversity group: {}", ret);
		DiversityGroupServiceResponse diversityGroupServiceResponse = new DiversityGroupServiceResponse();
		diversityGroupServiceResponse.setDiversityGroupName(dgName);
		diversityGroupServiceResponse.setIsServiceDiverse(ret);
		return diversityGroupServiceResponse;

		}
	/**
	 * Returns the DAO's list minus every group that has a member whose service rate is not 1;
	 * groups with no members stay. The list is changed in place through its iterator, so the DAO
	 * has to return a modifiable list.
	 */
	public List<com.nokia.oms1350.otn.entities.OtnDiversitygroup> getAllDiversityGroup(){
		List<OtnDiversitygroup> diversityGroupList = diversityGroupDaoImpl.getAllDiversityGroup();
		// keep only groups whose connections all have service rate 1
		ListIterator<OtnDiversitygroup> diversityGroupIterator = diversityGroupList.listIterator();
		while(diversityGroupIterator.hasNext()) {
			OtnDiversitygroup diversityGroup = diversityGroupIterator.next();
			List<OtnNetworkconnection> networkConnections = diversityGroup.getNetworkconnections1();
			for(OtnNetworkconnection networkConnection : networkConnections) {
				if(networkConnection.getServicerate()!=1) {
					diversityGroupIterator.remove();
					break;
				}
			}
		}
		return diversityGroupList;
	}

	/**
	 * Dissolves the group named in a connection event. It unlinks and updates every member other
	 * than the event's new connection id, then deletes the group entity. A non-positive id, or a
	 * group that is missing or has a non-positive id, ends the call with only a warning. That
	 * covers a group already removed while handling another member's event.
	 */
	@Transactional(value = "otnAsonTransactionManager")
	public void removeDiversityGroup(final ConnectionEvent_M connEvent) {
		long diversityGroupId = connEvent.getDiversityGroupId();
		log.debug("Entering removeDiversityGroup id: {}" , diversityGroupId);
		if (diversityGroupId <= 0) {
			log.warn("Exiting removeDiversityGroup : Invalid diversityGroupId passed {} for removal",diversityGroupId);
			return;
		}
		final OtnDiversitygroup otnDiversitygroup = diversityGroupDaoImpl.getdiversityGroupById(diversityGroupId);
		if (otnDiversitygroup == null
				|| otnDiversitygroup.getDiversitygroupid() <= 0) {
			log.warn("Exiting removeDiversityGroup. Diversity group with id: {} is already deleted from DB "
					+ "(during deletion of other DSR in the same diversity group)",diversityGroupId);
			return;
		}
		// Locks the loaded entity object, so only callers holding this same instance wait on each
		// other. Members are read from the DAO by group id rather than from the entity's own list.
		synchronized (otnDiversitygroup) {
			final List<OtnNetworkconnection> ncsInDiversityGroup = diversityGroupDaoImpl
					.getNcsByDiversityGroupId(diversityGroupId);
			int numNcsInDiversityGrp = ncsInDiversityGroup.size();
			log.info("Deleting the diversity group ncList size : {}",numNcsInDiversityGrp);
			for (OtnNetworkconnection otnNc : ncsInDiversityGroup) {
				// Example: for members 101 and 102 and new connection id 102, only 101 is unlinked
				// before the group is deleted.
				if (otnNc.getConnectionid() != connEvent.getNewConnectionId()) {
					otnDiversitygroup.removeNetworkconnections1(otnNc);
					log.info("Unlinking the diversity Group {} with otnNc id: {} name: {}",new Object[] {
							otnDiversitygroup.getDiversitygroupname(),otnNc.getConnectionid(),otnNc.getConnectionname()});
					genericWritableDAO.update(otnNc);
				}
			}
			log.info("Deleting the diversity Group {}",otnDiversitygroup.getDiversitygroupname());
			genericWritableDAO.delete(otnDiversitygroup);

		}
		log.debug("Exiting removeDiversityGroup id: {}" , diversityGroupId);
	}
}
