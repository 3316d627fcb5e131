/*
 * Collects insights reports described by a JSON widget configuration and hands them to an external
 * messaging service over Kafka, tracking each send as a job in the job database.
 * getInsightsDataAndSendEmail serves user requests and scheduleEmailReports serves scheduled runs:
 * each loads the config, walks the widget tree through getInsightData to read InsightData from
 * each widget's bean, and, when email is requested, creates a job, task and subtask, builds an
 * ExternalMesgRequest and publishes it. The static pendingMessagingRequests map ties each
 * correlation id to its job details until the send-failure callback, the timeout callback or the
 * reply listener removes it. Replies whose entry is already gone are recorded on the job through
 * updateDelayedResponse.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.SystemParametersUtil;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.commonweb.security.oms1350SecurityBean;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerData;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.fasterxml.jackson.core.exc.StreamReadException;
import com.fasterxml.jackson.databind.DatabindException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.alertinfra.pojo.AlertEnums;
import com.nokia.alertinfra.pojo.ExternalMesgRequest;
import com.nokia.alertinfra.pojo.ExternalMesgRequestHeader;
import com.nokia.alertinfra.pojo.ExternalMesgResponse;
import com.nokia.mcp.insights.InsightCommAdapterData;
import com.nokia.mcp.insights.InsightData;
import com.nokia.mcp.insights.InsightsInterface;
import com.nokia.nfmt.util.MonitorZookeeperApps;
import com.nokia.nfmt.wdm.common.impl.OtnCommonJobUtil;
import com.nokia.nfmt.wdm.insights.InsightConfig;
import com.nokia.nfmt.wdm.insights.InsightWidget;

import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.support.SendResult;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Helper which collects the insights data described by the insights config json file
 * and sends insights reports through the messaging system (Kafka).
 */
@Component("InsightsControllerHelper")
public class InsightsControllerHelper
{
	private static final Logger log = LoggerFactory.getLogger(InsightsControllerHelper.class);

	/**
	 * Keyed by request correlation id. It is static and concurrent because request threads add
	 * entries while Kafka producer callbacks, the timeout handler and the reply listener remove
	 * them on other threads. ConcurrentHashMap.remove is atomic, so only the first remover of an
	 * entry gets the job details and updates the job from them.
	 */
	private static final Map<String, InsightMessageJobDetails> pendingMessagingRequests = new ConcurrentHashMap<>();

	@Autowired
	@Qualifier("WdmOperationFactory")
	WdmOperationFactory _operationFactory;

	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory _i18nFactory;

	/**
	 * SMTP properties from the otnSmtp bean; getSmtpProperties returns these only when no
	 * MAIL_SMTP_HOST system parameter is set.
	 */
	@Autowired
	@Qualifier("otnSmtp")
	Properties properties;

	@Autowired
	@Qualifier("asonSysPrefProperties")
	SystemParametersUtil systemParams;

	@Autowired
	@Qualifier("otnCommonJobUtil")
	OtnCommonJobUtil otnCommonJobUtil;

	@Autowired
	@Qualifier("webAppAdminBean")
	WebAppAdmin webAppAdmin;

	@Autowired
	private oms1350SecurityBean secBean;

	@Autowired
	@Qualifier("monitorZookeeperApps")
	private MonitorZookeeperApps monitorZookeeperApps;

	@Autowired
	@Qualifier("InsightsKafkaTemplate")
	KafkaTemplate<String, String> kafkaTemplate;

	/**
	 * Topic that serialized ExternalMesgRequest records are published to by sendMessagingData.
	 */
	@Value("${INSIGHTS_MESSAGING_REQUEST_TOPIC}")
	private String insightsMessagingRequestTopic;

	/** The directory (a resource location) that holds the insights configuration file. */
	@Value("${INSIGHTS_CONFIG_LOC:classpath:otn/columnConfig/}")
	private String configLoc;

	@Autowired
	private ResourceLoader resourceLoader;

	@Value("${INSIGHTS_MESSAGING_REPLY_TOPIC}")
	private String insightsMessagingReplyTopic;

	/**
	 * Must hold an integer number of seconds; addTimeOutCallback parses it with Integer.valueOf on
	 * every send.
	 */
	@Value("${INSIGHTS_KAFKA_REPLY_TIMEOUT_SECONDS}")
	private String replyTimeOutSeconds;

	public Properties getProperties()
	{
		return properties;
	}

	public void setProperties(Properties properties)
	{
		this.properties = properties;
	}

	public void setSystemParams(SystemParametersUtil params)
	{
		systemParams = params;
	}

	public SystemParametersUtil getSystemParams()
	{
		return systemParams;
	}

	public WdmOperationFactory getWdmOperationFactory()
	{
		return _operationFactory;
	}

	public void setWdmOperationFactory(WdmOperationFactory _operationFactory)
	{
		this._operationFactory = _operationFactory;
	}

	public WdmI18nMessageFactory getWdmI18nMessageFactory()
	{
		return _i18nFactory;
	}

	public void setWdmI18nMessageFactory(WdmI18nMessageFactory _i18nFactory)
	{
		this._i18nFactory = _i18nFactory;
	}

	/**
	 * The customer's descr is used as the recipient address. Without one, "false" is passed, so no
	 * email is sent and no job is created whatever sendemail says; only the insights data is
	 * returned.
	 */
	public ConnectionInventoryResponse getInsightsData(nCustomerData userInfo, String sendemail, boolean reload)
	{
		if (userInfo.getDescr() != null) {
			return getInsightsDataAndSendEmail(userInfo.getCustomerName(), userInfo.getDescr(), sendemail, reload);
		}
		return getInsightsDataAndSendEmail(null, null, "false", reload);
	}

	/**
	 * Scheduled entry point: fixed user name, recipients from the INSIGHTS_EMAILIDS system
	 * property, and email always requested.
	 */
	public void scheduleEmailReports() {
		String userName = "scheduled-report";
		String emailIds = getInsightEmailIds();
		scheduleEmailReports(userName, emailIds, "true");
	}

	/**
	 * Reuses one job found by name and adds a new task and subtask per run. If no job can be found
	 * or created, the method does nothing. No WdmOperation is attached, so later callbacks skip
	 * activity-log updates for these runs.
	 */
	public void scheduleEmailReports(String userName,String emailIds,String sendemail) {
		String jobDesc = "Schedule an insights Job from User preference";
		JobDAO job = getUserPrefSchedulerJobDetails(InsightsConstants.INSIGHTS_SCHEDULER_JOB.value() , jobDesc , userName);
		if(job != null) {
			long taskId = otnCommonJobUtil.createOtnJobTasks(job.getHandle(), InsightsConstants.SCHEDULER_TASK_NAME.value(), 0, job);
			long subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, InsightsConstants.SCHEDULER_TASK_NAME.value(), 
					jobDesc, 10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);

			WebAppAdmin.DBRole dbmode = webAppAdmin.getOtnDBRole();
			log.info("db role from webAppAdmin: {}",dbmode);
			// While the database role is DOWN, the task and subtask get status 9 and "Database
			// Down" and no insights are read.
			if (dbmode != null && dbmode == WebAppAdmin.DBRole.DOWN)
			{
				otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9, "Database Down");
				otnCommonJobUtil.updateOtnJobTasks(taskId, 9, "Database Down");
			}
			else {
				InsightConfig configData = getConfigurationData();
				List<InsightWidget> widgets = configData.getWidgets();
				List<InsightData> itemsList = new ArrayList<>();
				for (InsightWidget widget : widgets) {
					// A null FAD set turns off the security-label check, so every configured
					// widget is read. getFadUsers is not used here because it needs a current HTTP
					// request.
					itemsList = getInsightData(widget, itemsList, null);
				}

				if (sendemail != null && sendemail.equalsIgnoreCase("true") && emailIds != null) {
					// Only GUI-enabled items go into the message payload.
					List<InsightData> filteredItemList = itemsList.stream().filter(data -> data.isGuiEnabled()).toList();

					InsightMessageJobDetails jobDetails = new InsightMessageJobDetails(job.getHandle(), taskId, subTasKId,
							jobDesc, InsightsConstants.SCHEDULER_TASK_NAME.value());
					try
					{
						InsightCommAdapterData adapterData = new InsightCommAdapterData();
						adapterData.setInsightConfigData(configData);
						adapterData.setInsightContentList(filteredItemList);

						ExternalMesgRequest messageRequest = constructMessagingRequest(emailIds, job.getHandle(), taskId, adapterData);
						// The adapter process is checked before publishing. When it is down, the
						// task and subtask get WS_COMM_ADAPTER_DOWN with status 9 and nothing is
						// sent.
						boolean isCommAdapterProcessUp = monitorZookeeperApps.isProcessUp
								(InsightsConstants.MNC_ADMIN_APP_GROUP_NAME.value(), InsightsConstants.MNC_ADMIN_COMM_ADAPTER_PROCESS_NAME.value());
						log.info("Comm Adapter Process Up: {}", isCommAdapterProcessUp);
						if (isCommAdapterProcessUp) {
							sendMessagingData(messageRequest);
						} else {
							updateJobDetails(jobDetails, 9, InsightsConstants.WS_COMM_ADAPTER_DOWN.value());
						}
						// Records the job details so the reply listener, send callback or timeout
						// can close the job later.
						pendingMessagingRequests.put(messageRequest.getCorelationId(), jobDetails);
					} catch (Exception excp) {
						log.error(excp.getMessage(), excp);
						updateJobDetails(jobDetails, 9, excp.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Returns every collected item in the response. When sendemail is "true" (any case) and
	 * emailId is non-null, it also emails the GUI-enabled items. A new job is created for each
	 * trigger, and the WdmOperation's activity log records the outcome.
	 */
	public ConnectionInventoryResponse getInsightsDataAndSendEmail(String userName, String emailId, String sendemail, boolean reload)
	{
		ConnectionInventoryResponse resp = new ConnectionInventoryResponse();

		String serviceName = "EmailInsights";
		WdmOperation operation = this.<WdmOperation> getWdmOperationFactory().createOperation(serviceName);
		// The same sendemail/emailId condition is checked again below. Activity logging is enabled
		// only when an email will actually be sent.
		if (sendemail != null && sendemail.equalsIgnoreCase("true") && emailId != null) {
			operation.getActivityLogProxy().setLogEnabled(true);
		}
		operation.setUserLabel("Email Insights");
		String[] targetObjects = {"Email Insights"};
		operation.logActivity(serviceName, targetObjects);

		OtnI18nMessage otnI18Msg =  this.<WdmI18nMessageFactory> getWdmI18nMessageFactory().otnI18nMessage("RetrievingInsights");
		operation.addOperationLogMessage(otnI18Msg);

		InsightConfig configData = getConfigurationData();

		// Requires a request bound to the current thread; Spring's currentRequestAttributes throws
		// IllegalStateException otherwise.
		Set<String> userFads = getFadUsers();
		List<InsightWidget> widgets = configData.getWidgets();
		List<InsightData> itemsList = new ArrayList<>();
		// reload first makes each implementing bean recompute its insights, once per bean with all
		// of that bean's widget ids, before they are read below.
		if (reload) {
			Map<InsightsInterface, List<String>> map = getInsightsImplementationMap(widgets);
			InsightsInterface insightsInterface = null;
			for (Map.Entry<InsightsInterface, List<String>> entry : map.entrySet()) {
				insightsInterface = entry.getKey();
				insightsInterface.executeInsightByIds(entry.getValue());
			}
		}
		for (InsightWidget widget : widgets) {
			// With a FAD set, a leaf widget is read only if its security label is in the set. An
			// empty set, from a blank FAD list, excludes every leaf.
			itemsList = getInsightData(widget, itemsList, userFads);
		}
		resp.setItems(itemsList);
		if (sendemail != null && sendemail.equalsIgnoreCase("true") && emailId != null) {
			otnI18Msg = this.<WdmI18nMessageFactory> getWdmI18nMessageFactory().otnI18nMessage("InitiatingEmail");
			operation.addOperationLogMessage(otnI18Msg);
			List<InsightData> filteredItemList = itemsList.stream().filter(data -> data.isGuiEnabled()).toList();

			String jobDesc = "Insights Message Trigger Job by User";
			// Unlike the scheduled path, each user trigger creates a new job rather than reusing
			// one found by name.
			JobDAO job = getEmailTriggerJobId(InsightsConstants.INSIGHTS_EMAIL_JOB.value(),jobDesc,userName);
			long taskId = otnCommonJobUtil.createOtnJobTasks(job.getHandle(), InsightsConstants.EMAIL_TRIGGER_TASK_NAME.value(), 0,job);
			long subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, InsightsConstants.EMAIL_TRIGGER_TASK_NAME.value(), jobDesc,
					10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);

			InsightMessageJobDetails jobDetails = new InsightMessageJobDetails(job.getHandle(), taskId, subTasKId,
					jobDesc, InsightsConstants.EMAIL_TRIGGER_TASK_NAME.value());
			// The attached operation lets the listener and the callbacks write the final outcome
			// to this request's activity log.
			jobDetails.setOperation(operation);
			try
			{
				InsightCommAdapterData adapterData = new InsightCommAdapterData();
				adapterData.setInsightConfigData(configData);
				adapterData.setInsightContentList(filteredItemList);

				ExternalMesgRequest messageRequest = constructMessagingRequest(emailId, job.getHandle(), taskId, adapterData);
				boolean isCommAdapterProcessUp = monitorZookeeperApps.isProcessUp
						(InsightsConstants.MNC_ADMIN_APP_GROUP_NAME.value(), InsightsConstants.MNC_ADMIN_COMM_ADAPTER_PROCESS_NAME.value());
				log.info("Comm Adapter Process Up: {}", isCommAdapterProcessUp);
				if (isCommAdapterProcessUp) {
					sendMessagingData(messageRequest);
				} else {
					updateJobDetails(jobDetails, 9, InsightsConstants.WS_COMM_ADAPTER_DOWN.value());
					// Status 12 is written to the operation in the same places the job gets status
					// 9.
					updateLog(job.getHandle(), taskId, operation, 12, InsightsConstants.WS_COMM_ADAPTER_DOWN.value());
				}
				pendingMessagingRequests.put(messageRequest.getCorelationId(), jobDetails);
			} catch (Exception excp) {
				log.error(excp.getMessage(), excp);
				updateJobDetails(jobDetails, 9, excp.getMessage());
				updateLog(job.getHandle(), taskId, operation, 12, excp.getMessage());
			}
		}
		return resp;
	}

	/**
	 * The security bean returns the user's FADs for instance "1" and "MSGUI" as a comma-separated
	 * string. Entries are not trimmed, so "a, b" yields "a" and " b". getSession(true) creates a
	 * session if none exists.
	 */
	private Set<String> getFadUsers() {
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		HttpSession httpSession = attr.getRequest().getSession(true);
		String otnInstanceNum = "1";
		String loggedInUserFadsList = secBean.getFADList(otnInstanceNum, "MSGUI", httpSession);
		Set<String> userFads = new HashSet<>();
		if (StringUtils.isBlank(loggedInUserFadsList)) {
			return userFads;
		}
		userFads.addAll(Arrays.asList(loggedInUserFadsList.split(",")));
		return userFads;
	}

	/**
	 * A non-empty MAIL_SMTP_HOST system parameter switches to a fresh Properties built entirely
	 * from system parameters. Keys not set there become "". Without that host, the injected
	 * otnSmtp properties are returned.
	 */
	public Properties getSmtpProperties()
	{
		Properties propsfromfile = this.getProperties();
		if (systemParams != null && !"".equals(this.getSystemProperty("MAIL_SMTP_HOST", "")))
		{
			Properties props = new Properties();
			props.setProperty("mail.smtp.host", this.getSystemProperty("MAIL_SMTP_HOST", ""));
			props.setProperty("mail.smtp.port", this.getSystemProperty("MAIL_SMTP_PORT", ""));
			props.setProperty("mail.smtp.auth", this.getSystemProperty("MAIL_SMTP_AUTH", ""));
			props.setProperty("mail.smtp.starttls.enable", this.getSystemProperty("MAIL_SMTP_STARTTLS_ENABLE", ""));
			props.setProperty("userName", this.getSystemProperty("MAIL_SMTP_USER_NAME", ""));
			props.setProperty("password", this.getSystemProperty("MAIL_SMTP_PASSWORD", ""));
			props.setProperty("fromEmail", this.getSystemProperty("INSIGHTS_FROMEMAIL", ""));

			return props;
		}

		return propsfromfile;
	}

	public String getInsightEmailIds()
	{
		return this.getSystemProperty("INSIGHTS_EMAILIDS", "");
	}

	/**
	 * "DEFAULT" and "NOTSET", in any case, are normalized to "", so callers test only for empty
	 * strings. systemParams must be set.
	 */
	public String getSystemProperty(String key, String dflt)
	{
		String value = systemParams.getPropertyAsString(key, dflt);
		if (value != null && (value.equalsIgnoreCase("DEFAULT") || value.equalsIgnoreCase("NOTSET"))){
			return "";
		}
		return value;
	}

	/**
	 * Depth-first walk of the widget tree. A widget with an id is a leaf: its bean's
	 * readInsightData result is appended, and any children it has are ignored. A widget without an
	 * id recurses into its items, and one with neither contributes nothing. The same list is
	 * appended to and returned, so items come out in config order.
	 */
	public List<InsightData> getInsightData(InsightWidget widget, List<InsightData> itemsList, Set<String> userFads) {
		String insightName = widget.getWidgetId();
		if (insightName != null) {
			log.debug("executing file={}", insightName);
			if (userFads == null || userFads.contains(widget.getSecLabel())){
				InsightData idata = loadByClassName(widget.getImplmentingClassName()).readInsightData(insightName);
				log.debug("insight returned with content is ={}", idata);
				itemsList.add(idata);
			}
		} else if (widget.getItems() != null && !widget.getItems().isEmpty()) {
			List<InsightWidget> items = widget.getItems();
			for (InsightWidget item : items) {
				itemsList = getInsightData(item, itemsList, userFads);
			}
		}
		return itemsList;
	}

	/**
	 * Reads configLoc plus CONFIG_FILE through the ResourceLoader; with the default location that
	 * is a classpath resource under otn/columnConfig/. The file is parsed anew on every call, and
	 * null is returned after logging if reading or parsing fails.
	 */
	public InsightConfig getConfigurationData()
	{
		ObjectMapper objectMapper = new ObjectMapper();
		String fileLoc = configLoc + InsightsConstants.CONFIG_FILE.value();
		Resource file = resourceLoader.getResource(fileLoc);
		InsightConfig json = null;
		try
		{
			/*
			 * Ignore properties in the config file that are not declared in the POJO
			 * class; by default Jackson's ObjectMapper would throw an error for them.
			 */
			objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			json = objectMapper.readValue(file.getInputStream(), InsightConfig.class);
		}
		catch (StreamReadException e)
		{
			log.error(e.getMessage(), e);

		}
		catch (DatabindException e)
		{
			log.error(e.getMessage(), e);

		}
		catch (IOException e)
		{
			log.error(e.getMessage(), e);

		}
		return json;

	}

	/**
	 * Despite the name, this looks up a Spring bean by name through OTNSpringWrapper. A null or
	 * empty name falls back to InsightsPoller. Any lookup or cast failure is logged and null is
	 * returned.
	 */
	public InsightsInterface loadByClassName(String beanName) {
		log.debug("loadByClassName: {}", beanName);
		try {
			if (beanName == null || beanName.isEmpty()) {
				// Default to InsightsPoller when no implementing bean is configured.
				beanName = "InsightsPoller";
			}
			return (InsightsInterface) OTNSpringWrapper.getBean(beanName);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Only the direct items of each top-level widget are grouped; deeper levels are not visited.
	 * For example, items A and B on bean X and C with no bean give {X: [A, B], InsightsPoller:
	 * [C]}. A bean that cannot be loaded becomes a null key, which HashMap allows.
	 */
	private Map<InsightsInterface, List<String>> getInsightsImplementationMap(List<InsightWidget> widgets) {
		Map<InsightsInterface, List<String>> map = new HashMap<>();
		widgets.stream().forEach(obj -> obj.getItems().stream().forEach(widget -> {
			InsightsInterface insightsInterface = loadByClassName(widget.getImplmentingClassName());
			List<String> idList = map.get(insightsInterface);
			if (idList == null) {
				idList = new ArrayList<>();
				map.put(insightsInterface, idList);
			}
			idList.add(widget.getWidgetId());
		}));
		return map;
	}
	
	/**
	 * Looks the job up by name and creates it only when absent. Creation runs synchronized on this
	 * bean, so concurrent scheduled calls on it do not create at the same moment.
	 */
	private JobDAO getUserPrefSchedulerJobDetails(String jobName , String jobDesc , String userName) {
		JobDAO job =  otnCommonJobUtil.getJob(jobName);
		if(job == null) {
			synchronized (this) {
				long id = getJobId(jobName, jobDesc, userName, 42);
				log.info("Job handle {} for name {}",id,jobName);
				job = otnCommonJobUtil.getJob(Long.valueOf(id));
			}
		}
		return job;
	}

	/**
	 * Every call creates a new job through createOtnJob. The job name is also stored as the
	 * INSIGHTS_OBJECT_TYPE entry, and the job type code comes from the caller (42 scheduled, 43
	 * triggered).
	 */
	private long getJobId(String jobName , String jobDesc , String userName,int jobType) {
		Map<String, Object> objectTypeMap = new HashMap<>();
		objectTypeMap.put(InsightsConstants.INSIGHTS_OBJECT_TYPE.value(), jobName);
		return otnCommonJobUtil.createOtnJob(jobName,jobDesc,jobType,objectTypeMap,userName);
	}
	
	private JobDAO getEmailTriggerJobId(String jobName , String jobDesc , String userName) {
		 
		long id = getJobId(jobName,jobDesc,userName, 43);
		log.info("Job handle {} for name {}",id,jobName);
		return otnCommonJobUtil.getJob(Long.valueOf(id));
	}

	/**
	 * Recipients are validated before the try block, so an invalid-address exception reaches the
	 * caller with its own message. Any later build error is logged and replaced by
	 * MESSAGING_CONSTRUCTION_FAILED. The job id and task id travel in the request, and the reply's
	 * header carries them back for updateDelayedResponse.
	 */
	private ExternalMesgRequest constructMessagingRequest(String recipientIds, long jobId, long taskId,
			InsightCommAdapterData commAdapterData) throws Exception
	{
		EnumMap<AlertEnums.RecipientData, String> recipientIdsEnumMap = processRecipientIds(recipientIds);
		try
		{
			ExternalMesgRequest messageRequest = new ExternalMesgRequest();
			// The app name and a random UUID are joined by the JVM's path.separator. On Unix-like
			// systems that gives "<app>:<uuid>", so each request gets a distinct key in
			// pendingMessagingRequests.
			messageRequest.setCorelationId(InsightsConstants.MESSAGING_APP_NAME.value() + System.getProperty("path.separator") + UUID.randomUUID());
			messageRequest.setDateTimeStamp(Instant.now());
			messageRequest.setSourceAppName(InsightsConstants.MESSAGING_APP_NAME.value());
			messageRequest.setType(InsightsConstants.MESSAGING_APP_NAME.value());
			messageRequest.setSub_type(InsightsConstants.MESSAGING_REPORT_NAME.value());
			messageRequest.setJobId(jobId);
			// This subtask-id field carries the task id, not the subtask id created by the caller.
			messageRequest.setSubTaskId(taskId);

			EnumMap<AlertEnums.CommunicationMode, String> sysPrefMap = new EnumMap<>(AlertEnums.CommunicationMode.class);
			sysPrefMap.put(AlertEnums.CommunicationMode.EMAIL, InsightsConstants.INSIGHTS_FROMID_SYSPREF.value());

			EnumMap<AlertEnums.FromInputMode, EnumMap<AlertEnums.CommunicationMode, String>> fromDetailsMap = new EnumMap<>(AlertEnums.FromInputMode.class);
			fromDetailsMap.put(AlertEnums.FromInputMode.SYSTEM_PREFERENCE, sysPrefMap);
			messageRequest.setFromDetails(fromDetailsMap);

			messageRequest.setRecipientsDetails(recipientIdsEnumMap);

			HashMap<String, String> callBackMap = new HashMap<>();
			callBackMap.put("kafka_replyTopic", insightsMessagingReplyTopic);
			List<HashMap<String, String>> callbackList = new ArrayList<>();
			callbackList.add(callBackMap);
			messageRequest.setCallback_details(callbackList);

			ObjectMapper mapper = new ObjectMapper();

			EnumMap<AlertEnums.PayloadData, Object> payLoadMap = new EnumMap<>(AlertEnums.PayloadData.class);
			payLoadMap.put(AlertEnums.PayloadData.SUBJECT, "Insights - ");
			// The content is the JSON serialization of the config plus the filtered insight items.
			payLoadMap.put(AlertEnums.PayloadData.CONTENT, mapper.writeValueAsString(commAdapterData));
			payLoadMap.put(AlertEnums.PayloadData.CONTENT_TYPE, "text/html; charset=UTF-8");

			List<EnumMap<AlertEnums.PayloadData, Object>> payloadList = new ArrayList<>();
			payloadList.add(payLoadMap);
			messageRequest.setPayload_data(payloadList);
			messageRequest.setTeamsNotification("INSIGHTS_TEAMS_NOTIFICATION_ENABLED");
			messageRequest.setTeamsName("INSIGHTS_TEAMS_NAME");
			messageRequest.setChannelName("INSIGHTS_TEAMS_CHANNEL_NAME");

			return messageRequest;
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			throw new Exception(InsightsConstants.MESSAGING_CONSTRUCTION_FAILED.value());
		}
	}

	private static EnumMap<AlertEnums.RecipientData, String> processRecipientIds(String recipientIdStr) throws Exception
	{
		List<String> recipientIds = Arrays.stream(recipientIdStr.split("[,;]"))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.collect(Collectors.toList());

		List<String> validIds = new ArrayList<>();
		for(String id : recipientIds) {
			try {
				new InternetAddress(id).validate();
				validIds.add(id);
			} catch (AddressException e) {
				log.error(e.getMessage(), e);
				throw new Exception(InsightsConstants.MESSAGING_INVALID_TO_ID.value());
			}
		}

		EnumMap<AlertEnums.RecipientData, String> recipientsDetails = new EnumMap<>(AlertEnums.RecipientData.class);
		recipientsDetails.put(AlertEnums.RecipientData.EMAIL_ID, String.join(",", validIds));

		return recipientsDetails;
	}

	/**
	 * Publishes the JSON request without a key, registers the send-result callback, then attaches
	 * the reply timeout. Any failure in these steps is logged and rethrown as
	 * MESSAGING_REQUEST_FAILED.
	 */
	private CompletableFuture<?> sendMessagingData(ExternalMesgRequest request) throws Exception
	{

		try
		{
			CompletableFuture<?> requestFuture = new CompletableFuture<>();
			ObjectMapper mapper = new ObjectMapper();
			// Needed to serialize the request's Instant timestamp; Jackson cannot write java.time
			// types without this module.
			mapper.registerModule(new JavaTimeModule());
			String data = mapper.writeValueAsString(request);
			CompletableFuture<SendResult<String, String>> sendFuture = kafkaTemplate.send(insightsMessagingRequestTopic, data);
			addSendCallback(sendFuture, request.getCorelationId());
			return addTimeOutCallback(requestFuture, request.getCorelationId());
		}
		catch (Exception excp)
		{
			log.error(excp.getMessage(), excp);
			throw new Exception(InsightsConstants.MESSAGING_REQUEST_FAILED.value());
		}
	}
	
	/**
	 * Finishes a request when its reply arrives. Status is 9 if the reply reports an error and 8
	 * otherwise; the remarks, or the success constant when blank, become the message. Any failure
	 * while handling the reply is recorded as a separate job by insightMsgResponseUpdateFailure.
	 */
	@KafkaListener(topics = "${INSIGHTS_MESSAGING_REPLY_TOPIC}", groupId = "${INSIGHTS_KAFKA_CONSUMER_GROUP}", containerFactory = "insightsKafkaConsumerContainerFactory")
	public void listenExtMessageReplyResponse(ConsumerRecord<String, String> record,@Payload String responseMessage) {
		
		try {	
			if (StringUtils.isBlank(responseMessage)) {
				log.error("Insights message reply data - Drop Message");
				return;
			}

			log.debug("ConsumerRecord: {}\nMessage: {}", record, responseMessage);
			ObjectMapper mapper = new ObjectMapper();
			mapper.registerModule(new JavaTimeModule());
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			ExternalMesgResponse response = mapper.readValue(responseMessage, ExternalMesgResponse.class);
			
			int jobStatus = response.isError() ? 9 : 8;
			String message =  StringUtils.isBlank(response.getRemarks())? InsightsConstants.MESSAGING_REQUEST_SUCCESS.value() : response.getRemarks();
			ExternalMesgRequestHeader header = response.getExternalMesgRequestHeader();
			// Removing the entry claims the request, so a timeout or send failure that fires later
			// finds nothing to update.
			InsightMessageJobDetails jobDetails = pendingMessagingRequests.remove(header.getCorelationId());
			if (jobDetails != null) {
				updateJobDetails(jobDetails, jobStatus, message);
				if (jobDetails.getOperation() != null) {
					int logStatus = response.isError() ? 12 : 11;
					// The activity log gets 12 for an error reply and 11 otherwise. The header's
					// subtask id is the task id that constructMessagingRequest stored.
					updateLog(header.getJobId(), header.getSubTaskId(), jobDetails.getOperation(),logStatus, message);
				}
			} else {
				log.warn("Received response after time out for CorelationId id {}", header.getCorelationId());
				// The entry is already gone: removed by a timeout or send failure, or never
				// recorded. The job and task ids carried in the reply header let the outcome still
				// be written.
				updateDelayedResponse(header.getJobId(), header.getSubTaskId(), jobStatus, message);
			}
		} catch (Exception excp) {
			log.error(excp.getMessage(), excp);
			insightMsgResponseUpdateFailure(excp.getMessage());
		}
	}

	/**
	 * whenComplete runs when Kafka finishes the send. A success is only logged. On failure, the
	 * pending entry is removed and the job, plus the activity log if one is attached, is set to
	 * MESSAGING_REQUEST_FAILED.
	 */
	private void addSendCallback(CompletableFuture<SendResult<String, String>> sendFuture, String corelationId)
	{
		sendFuture.whenComplete((sendResult, ex) -> {
			if (ex == null) {
				log.info("Message Sent for Corelation id: {}", corelationId);
			} else {
				log.error("Failed to send message request for correlationId : {}", corelationId, ex);
				InsightMessageJobDetails jobDetails = pendingMessagingRequests.remove(corelationId);
				if (jobDetails != null) {
					updateJobDetails(jobDetails, 9, InsightsConstants.MESSAGING_REQUEST_FAILED.value());
					if (jobDetails.getOperation() != null) {
						updateLog(jobDetails.getJobId(), jobDetails.getTaskId(), jobDetails.getOperation(), 12, InsightsConstants.MESSAGING_REQUEST_FAILED.value());
					}
				}
			}
		});
	}

	/**
	 * orTimeout completes the future with a TimeoutException after the configured seconds unless
	 * it was completed first. The handler acts only on that exception and only if the request is
	 * still pending; a reply that already removed the entry leaves the job untouched. The handler
	 * returns null, so the returned future completes normally.
	 */
	private CompletableFuture<?> addTimeOutCallback(CompletableFuture<?> future, String corelationId)
	{
		int timoutInSeconds = Integer.valueOf(replyTimeOutSeconds);
		return future.orTimeout(timoutInSeconds, TimeUnit.SECONDS).exceptionally(ex -> {
			if (ex instanceof TimeoutException) {
				InsightMessageJobDetails jobDetails = pendingMessagingRequests.remove(corelationId);
				if (jobDetails != null) {
					log.error("Response timed out for correlationId : {}", corelationId, ex);
					updateJobDetails(jobDetails, 9, InsightsConstants.RESPONSE_TIMED_OUT.value());
					if (jobDetails.getOperation() != null) {
						updateLog(jobDetails.getJobId(), jobDetails.getTaskId(), jobDetails.getOperation(), 12, InsightsConstants.RESPONSE_TIMED_OUT.value());
					}
				}
			}
			return null;
		});
	}
	
	/**
	 * Used for replies that arrive after their pending entry is gone. Each child of the task whose
	 * name starts with "Insights" gets a new subtask carrying the reply's status and message. The
	 * task and the job are then updated through updateJobDetails. Nothing happens if the job or
	 * task no longer exists, and a null child list is treated as empty.
	 */
	private void updateDelayedResponse(long jobId, long jobTaskId, int jobStatus, String message)
	{
		JobDAO job = otnCommonJobUtil.getJob(Long.valueOf(jobId));
		JobTaskDAO jobTaskDAO = otnCommonJobUtil.getJobTaskByHandle(jobTaskId);
		if (job != null && jobTaskDAO != null)
		{
			List<TaskInfo> taskList = otnCommonJobUtil.getJobTasksByParentHandle(jobTaskId);
			taskList = Optional.ofNullable(taskList).orElse(Collections.emptyList());
			taskList.forEach(taskInfo -> {
				String taskName = taskInfo.getTaskName();
				log.debug("Task Name: {}", taskName);
				if (taskName != null && taskName.startsWith("Insights"))
				{
					long subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskInfo.getHandle(), jobTaskDAO.getTaskName(), job.getDescription(),
							11, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);
					InsightMessageJobDetails jobDetails = new InsightMessageJobDetails(jobId, jobTaskId, subTasKId, job.getDescription(), jobTaskDAO.getTaskName());
					updateJobDetails(jobDetails, jobStatus, message);
				}
			});
		}
	}

	/**
	 * Each call creates a new INSIGHTS_MESSAGING_UPDATE_ISSUE job with its own task and subtask,
	 * then records the failure message with status 9.
	 */
	private void insightMsgResponseUpdateFailure(String message)
	{
		String jobDesc = "Messaging System Response update failed";
		String name    = "INSIGHTS_MESSAGING_UPDATE_ISSUE";
		long jobId = getJobId(name, jobDesc, "System", 43);
		JobDAO job =  otnCommonJobUtil.getJob(Long.valueOf(jobId));
		long taskId = otnCommonJobUtil.createOtnJobTasks(jobId, name, 0, job);
		long subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, name, jobDesc,
				10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);

		InsightMessageJobDetails jobDetails = new InsightMessageJobDetails(jobId, taskId, subTasKId,jobDesc, name);
		jobDetails.setSubTaskId(subTasKId);
		updateJobDetails(jobDetails, 9, message);
	}

	/**
	 * Status 9 writes the message to the subtask as an error reason. Other statuses update only
	 * the subtask's state. The task always receives the status and message, and the job's state is
	 * set to 4 in every case.
	 */
	private void updateJobDetails(InsightMessageJobDetails jobDetails, int status, String message) {
		if (status == 9) {
			otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(jobDetails.getSubTaskId(), jobDetails.getJobDesc(), status, message);
		} else {
			otnCommonJobUtil.updateOtnJobSubTasks(jobDetails.getSubTaskId(), jobDetails.getJobDesc(), status);
		}
		otnCommonJobUtil.updateOtnJobTasks(jobDetails.getTaskId(), status, message);
		otnCommonJobUtil.updateJobState(jobDetails.getJobId(), 4);
	}

	private void updateLog(Long jobId, Long taskId, WdmOperation operation, int status, String message) {
		// The message is passed as the i18n message key, whether it is a constant's value or
		// remarks text from a reply.
		OtnI18nMessage otnI18Msg =  this.<WdmI18nMessageFactory> getWdmI18nMessageFactory().otnI18nMessage(message);
		operation.addOperationLogMessage(otnI18Msg);
		operation.setResponseStatus(status);
	}
}
