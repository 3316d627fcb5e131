/*
 * Replaces many application beans with Mockito mocks for UI unit tests, so the Spring context can
 * start without the real network, database, Kafka or ZooKeeper back ends. Each factory method
 * creates an unstubbed mock, and most call printBeanStartup, which logs the bean and advances the
 * shared beanCnt counter in creation order. Only two beans carry stubs: the security bean returns
 * a fixed FAD list, and the ZooKeeper monitor reports everything as installed and up. Two factory
 * methods return null instead of a mock.
 */
package com.belvevan.oms1350.otnUnitTest;

import static org.mockito.Mockito.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belvevan.oms.cpm.dao.PmReportDao;
import com.belvevan.oms.cpm.dao.TCADao;
import com.belvevan.oms.cpm.pmtca.request.CpmTcaManager;
import com.belvevan.oms.cpm.service.ReportService;
import com.belvevan.oms.cpm.service.impl.CpmTcaServiceImpl;
import com.belvevan.oms.cpm.tca.SignalTypePMGroupsHandler;
import com.belvevan.oms.cpm.tca.TcaApplicableprofiles;
import com.belvevan.oms.cpm.tca.TcaRateMaping;
import com.belvevan.oms.cpm.tca.TcaXosGen;
import com.belvevan.oms.jobs.impl.TaskInfoImpl;
import com.belvevan.oms.jobs.impl.dao.JobDaoImpl;
import com.belvevan.oms.jobs.impl.dao.JobTaskDaoImpl;
import com.belvevan.oms1350.ason.common.eml.NotifProcessorFactory;
import com.belvevan.oms1350.ason.webserver.controllers.AsonTrailController;
import com.belvevan.oms1350.commonweb.security.oms1350SecurityBean;
import com.belvevan.oms1350.commonweb.util.CommonDataUtil;
import com.belvevan.oms1350.commonweb.util.NspSSOUtil;
import com.belvevan.oms1350.commonweb.util.WebAppAdminImpl;
import com.belvevan.oms1350.eml.srv.intf.NEAdmin;
import com.belvevan.oms1350.eml.srv.intf.NeStateChangeListener;
import com.belvevan.oms1350.eml.svc.impl.ClusterAssociationSyncService;
import com.belvevan.oms1350.eml.svc.impl.NeEncryptionHelper;
import com.belvevan.oms1350.eml.svc.impl.NeEncryptionService;
import com.belvevan.oms1350.eml.svc.impl.PingSweepService;
import com.belvevan.oms1350.eml.svc.impl.SetAutoStateJobHandler;
import com.belvevan.oms1350.eml.svc.intf.EmlAdminServicesI;
import com.belvevan.oms1350.eml.svc.intf.EmlBrowserServicesI;
import com.belvevan.oms1350.eml.svc.util.EMLRemotingFactory;
import com.belvevan.oms1350.eml.svc.util.EmlNeMgrNotifPublisher;
import com.belvevan.oms1350.eml.svc.util.NACapacityUtil;
import com.belvevan.oms1350.eml.svc.util.NodeObjectsValidator;
import com.belvevan.oms1350.eml.svc.util.flowthroughoperation.DiscoveryService;
import com.belvevan.oms1350.gmre.adapter.common.OperationCallback;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.wdm.appserver.helpers.errhandler.DataSnapshotUtil;
import com.belvevan.oms1350.wdm.appserver.helpers.signalpath.SignalPathOSNRAmpDataProcessor;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfileService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.nad.NADContextSetter;
import com.nfmt.common.jobs.service.CommonJobWriteServiceImpl;
import com.nokia.eqm.eqmws.alarm.EqmAlarmService;
import com.nokia.eqm.eqmws.comet.NotificationPublisher;
import com.nokia.nfmt.app.license.AppLicenseManager;
import com.nokia.nfmt.npr.capacity.CapacityUtil;
import com.nokia.nfmt.npr.node.facade.NodeLCService;
import com.nokia.nfmt.npr.sync.interfaces.ClusterSyncService;
import com.nokia.nfmt.npr.sync.interfaces.SyncCompletionHandler;
import com.nokia.nfmt.util.MonitorZookeeperApps;
import com.nokia.ntsm.otnservices.OtnServices;
import com.nokia.oms.ason.proxy.GmreCallbackImpl;
import com.nokia.oms.ason.proxy.mapper.netconf.NetconfYangModuleLoader;
import com.nokia.oms.cmd.LoggingTransportManager;
import com.nokia.oms.cmd.TransportManager;
import com.nokia.oms1350.npr.util.NprNodeMgmtUtil;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrailEntityHelper;

import jakarta.servlet.http.HttpSession;

import java.util.HashMap;

import javax.sql.DataSource;

import org.mockito.Mockito;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.Profile;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.requestreply.ReplyingKafkaTemplate;

@Configuration
@Profile("uiUnitTest")
public class UTMockBeans {

	/**
	 * Shared counter read and advanced by printBeanStartup. It only counts factory methods that
	 * call that helper, so mocks created without logging (ping sweep, browser services, web admin,
	 * SSO, the callbacks, the transport manager, discovery) leave it unchanged.
	 */
	int beanCnt = 0;
	private static final Logger log = LoggerFactory.getLogger(com.belvevan.oms1350.otnUnitTest.UTMockBeans.class);
	
	@Bean(name = "neCacheBean")
	@Primary
	public NEcacheIf nEcacheIf() {
		printBeanStartup("NEcacheIF: nEcachIfImpl");
		return mock(NEcacheIf.class);
	}

	@Bean("nodeLCServiceImpl")
	@Primary
	public NodeLCService nodeLcService() {
		printBeanStartup("NodeLCService: nodeLCServiceImpl");
		return mock(NodeLCService.class);
	}

	@Bean("otdrScanProfileServiceImpl")
	@Primary
	public OtdrScanProfileService otdrScanProfileServiceImpl() { 
		printBeanStartup("OtdrScanProfileService: otdrScanProfileServiceImpl");
		return mock(OtdrScanProfileService.class);
	}

	@Bean("dataDumpUtil")
	@Primary
	public DataSnapshotUtil dataDumpUtil() {
		printBeanStartup("DataSnapshotUtil: dataDumpUtil");
		return mock(DataSnapshotUtil.class);
	}
	
	@Bean("OtdrScanService")
	@Primary
	public OtdrScanService otdrScanService() {
		printBeanStartup("OtdrScanService");
		return mock(OtdrScanService.class);
	}
	
	@Bean("NADContextSetter")
	@Primary
	public NADContextSetter NADContextSetter() {
		printBeanStartup("NADContextSetter");
		return mock(NADContextSetter.class);
	}
	
	@Bean("clusterAssociationSyncService")
	@Primary
	public ClusterAssociationSyncService clusterAssociationSyncService() {
		printBeanStartup("ClusterAssociationSyncService");
		return mock(ClusterAssociationSyncService.class);
	}

	@Bean
	@Primary
	public ClusterSyncService clusterSyncService() {
		printBeanStartup("ClusterSyncService");
		return mock(ClusterSyncService.class);
	}
	

		
	@Bean
	@Primary
	public EmlAdminServicesI emlAdminServicesI() {
		printBeanStartup("EmlAdminServicesI");
		return mock(EmlAdminServicesI.class);
	}
	 
	@Bean
	@Primary
	public EMLRemotingFactory EMLRemotingFactory() {
		printBeanStartup("EMLRemotingFactory");
		return mock(EMLRemotingFactory.class);
	}
	
	@Bean
	@Primary
	public NEAdmin NEAdmin() {
		printBeanStartup("NEAdmin");
		return mock(NEAdmin.class);
	}

	@Bean
	@Primary
	public NotificationPublisher NotificationPublisher() {
		printBeanStartup("NotificationPublisher");
		// Returning null registers the name without an instance, so anything that injects a
		// NotificationPublisher receives null rather than a mock and must not call it.
		return null;
	}
	
	
	@Bean
	@Primary
	public EmlNeMgrNotifPublisher EmlNeMgrNotifPublisher() {
		printBeanStartup("EmlNeMgrNotifPublisher");
		// As with the notification publisher above, injection points get null, so only code paths
		// that never touch this publisher can run.
		return null;
	}

	@Bean("XPETEXoms1350SecurityBean")
	@Primary
	public oms1350SecurityBean oms1350SecurityBean() {
		printBeanStartup("oms1350SecurityBean");
		// Only getFADList is stubbed. The anyString and any(HttpSession.class) matchers do not
		// match null arguments, so a call passing null in any of its three parameters falls back
		// to the Mockito default and returns null instead of "Admin,AllUsers".
		oms1350SecurityBean secBean = mock(oms1350SecurityBean.class);
		
		// every FAD lookup answers with the admin and all-users FADs
		when(secBean.getFADList(Mockito.anyString(), Mockito.anyString(), Mockito.any(HttpSession.class))).thenReturn("Admin,AllUsers");

		return secBean;
	}
	
	
	@Bean("XPETEXCommonDataUtil")
	@Primary
	public CommonDataUtil CommonDataUtil() {
		printBeanStartup("CommonDataUtil");
		return mock(CommonDataUtil.class);
	}
	
	@Bean
	@Primary
	public com.belvevan.oms1350.wdm.appserver.helpers.signalpath.SignalPathOSNRAmpDataProcessor SignalPathOSNRAmpDataProcessor() {
		printBeanStartup("SignalPathOSNRAmpDataProcessor");
		return mock(SignalPathOSNRAmpDataProcessor.class);
	}
	
	@Bean
	@Primary
	public AsonTrailController asonTrailController() {
		printBeanStartup("AsonTrailController");
		return mock(AsonTrailController.class);
	}
	
	@Bean("AsonTrailEntityHelper")
	@Primary
	public AsonTrailEntityHelper AsonTrailEntityHelper() {
		printBeanStartup("AsonTrailEntityHelper");
		return mock(AsonTrailEntityHelper.class);
	}
	
	
	@Bean("notifProcessorFactory")
	@Primary
	public NotifProcessorFactory notifProcessorFactory() {
		printBeanStartup("NotifProcessorFactory: GmreNotifProcessorFactory");
		return mock(NotifProcessorFactory.class);
	}

	 
	/**
	 * Registered under the name "NeStateTransitionHandler" although its type is
	 * SyncCompletionHandler; consumers can resolve it by either.
	 */
	@Bean("NeStateTransitionHandler")
	@Primary
	public SyncCompletionHandler syncCompletionHandler() {
		printBeanStartup("SyncCompletionHandler: syncCompletionHandler");
		return mock(SyncCompletionHandler.class);
	}

	
	

	@Bean("alarmService")
	@Primary
	public EqmAlarmService alarmService() {
		printBeanStartup("AlarmService: AlarmService");
		return mock(EqmAlarmService.class);
	}
	
	@Bean("springSNADataSource")
	@Primary
	public DataSource springSNADataSource() {
		printBeanStartup("springSNADataSource");
		// A mocked DataSource hands out null from getConnection, so code that opens a JDBC
		// connection through this bean gets null rather than a live database link.
		return mock(DataSource.class);
	}
	
	@Bean("monitorZookeeperApps")
	@Primary
	public MonitorZookeeperApps monitorZookeeperApps() {
		printBeanStartup("monitorZookeeperApps");
		MonitorZookeeperApps mock = mock(MonitorZookeeperApps.class); 
		// These four stubs report every process, application and the ESM service as installed and
		// running, so checks that depend on them pass. As with any anyString matcher, a null name
		// is not matched and yields the default false.
		when(mock.isProcessUp(anyString(), anyString())).thenReturn(true); 
		when(mock.isApplicationInstalled(anyString())).thenReturn(true);
		when(mock.isEsmServiceInstalled()).thenReturn(true);
		when(mock.isEsmServiceUp()).thenReturn(true);
		return mock;
	} 
	
	@Bean("zookeeperClientConfig") 
	@Primary
	public HashMap zookeeperClientConfig() {
		printBeanStartup("zookeeperClientConfig");
		// A raw HashMap mock: get returns null and size returns 0 for every key, and put stores
		// nothing, so later reads never see written entries.
		return mock(HashMap.class);
	}
	
	
	@Bean("otnServicesImpl")
	@Primary
	public OtnServices otnServicesImpl() {
		printBeanStartup("otnServicesImpl");
		return mock(OtnServices.class);
	}
	
	
	@Bean("setAutoStateJobHandler")
	@Primary
	public SetAutoStateJobHandler SetAutoStateJobHandler() {
		printBeanStartup("setAutoStateJobHandler");
		return mock(SetAutoStateJobHandler.class);
	}
	
	@Bean("nodeObjectsValidator")
	@Primary
	public NodeObjectsValidator nodeObjectsValidator() {
		printBeanStartup("nodeObjectsValidator");
		return mock(NodeObjectsValidator.class);
	}
	
	
	@Bean("nprNodeMgmtUtil")
	@Primary
	public NprNodeMgmtUtil nprNodeMgmtUtil() {
		printBeanStartup("NprNodeMgmtUtil");
		return mock(NprNodeMgmtUtil.class);
	}
	

	
	@Bean("cpmTcaServiceImpl")
	@Primary
	public CpmTcaServiceImpl cpmTcaServiceImpl() {
		printBeanStartup("CpmTcaServiceImpl");
		// Concrete classes such as this one are mocked without running any constructor or field
		// initialiser. Every method, including ones with real bodies, returns a default unless a
		// test stubs it.
		return mock(CpmTcaServiceImpl.class);
	}
	
	@Bean("CpmTcaManager")
	@Primary
	public CpmTcaManager cpmTcaManager() {
		printBeanStartup("CpmTcaManager");
		return mock(CpmTcaManager.class);
	}
	

	@Bean("pmReportDao")
	@Primary
	public PmReportDao pmReportDao() {
		printBeanStartup("PmReportDao");
		return mock(PmReportDao.class);
	}
	
	
	@Bean("tcaXosGen")
	@Primary
	public TcaXosGen tcaXosGen() {
		printBeanStartup("TcaXosGen");
		return mock(TcaXosGen.class);
	}
	
	
	
	@Bean("tCADao")
	@Primary
	public TCADao tCADao() {
		printBeanStartup("TCADao");
		return mock(TCADao.class);
	}
	
	
	@Bean("tcaApplicableprofiles")
	@Primary
	public TcaApplicableprofiles tcaApplicableprofiles() {
		printBeanStartup("TcaApplicableprofiles");
		return mock(TcaApplicableprofiles.class);
	}
	

	@Bean("tcaRateMaping")
	@Primary
	public TcaRateMaping tcaRateMaping() {
		printBeanStartup("TcaRateMaping");
		return mock(TcaRateMaping.class);
	}
	
	@Bean("reportService")
	@Primary
	public ReportService reportService() {
		printBeanStartup("ReportService");
		return mock(ReportService.class);
	}
	
	@Bean("otnNadMgmt")
	@Primary
	public NADMgmt otnNadMgmt() {
		printBeanStartup("NADMgmt");
		return mock(NADMgmt.class);
	}
	 
	
	@Bean("signalTypePMGroupsHandler")
	@Primary
	public SignalTypePMGroupsHandler signalTypePMGroupsHandler() {
		printBeanStartup("SignalTypePMGroupsHandler");
		return mock(SignalTypePMGroupsHandler.class);
	}
	
	/**
	 * The bean name "networkScanService" is bound to an NeStateChangeListener mock.
	 */
	@Bean("networkScanService")
	@Primary
	public NeStateChangeListener neStateChangeListener() {
		printBeanStartup("NeStateChangeListener");
		return mock(NeStateChangeListener.class);
	}
	
	@Bean("naCapacityUtil")
	@Primary	 
	public CapacityUtil capacityUtil() {
		printBeanStartup("CapacityUtil");
		// The mock is created from NACapacityUtil but published under the declared CapacityUtil
		// return type.
		return mock(NACapacityUtil.class);
	}
	
	@Bean("appLicenseManager")
	@Primary
	public AppLicenseManager AppLicenseManager() {
		printBeanStartup("ApplicationMananger");
		return mock(AppLicenseManager.class);
	}
	
	//beans for EML service module 	
	@Bean
	@Primary
	public PingSweepService pingSweepService() {
		// Created without printBeanStartup, so it is neither logged nor counted.
		return mock(PingSweepService.class);
	}
	@Bean
	@Primary
	public EmlBrowserServicesI emlBrowserServicesI() {
		return mock(EmlBrowserServicesI.class);
	}
	
	
	
	
	//commonweb beans.
	@Bean("webAppAdminBean")
	@Primary
	public WebAppAdminImpl webAppAdminImpl() {
		return mock(WebAppAdminImpl.class);
	}

	
	
	@Bean
	@Primary
	public NspSSOUtil nspSSOUtil() {
		return mock(NspSSOUtil.class);
	}
	
	@Bean("localSnmpGmrePassthruServiceCallback")
	@Primary
	public OperationCallback localSnmpGmrePassthruServiceCallback(){
		// Each callback bean gets its own GmreCallbackImpl mock, so calls recorded on one are not
		// visible when verifying the other.
		return mock(GmreCallbackImpl.class);
	}
	
	@Bean("localGmrePassthruServiceCallback")
	@Primary
	public OperationCallback localGmrePassthruServiceCallback(){
		return mock(GmreCallbackImpl.class);
	}
	
	@Bean("asyncIfKafkaTransportManager")
	@Primary
	public TransportManager transportManager() {
		// A LoggingTransportManager mock exposed through the TransportManager type under the
		// "asyncIfKafkaTransportManager" name.
		return mock(LoggingTransportManager.class);
	}
	
	/**
	 * One mock backs all three names, so code wired to "ualKafkaTemplate",
	 * "genericPmKafkaTemplate" or "pmKafkaPublisher" shares the same instance and its recorded
	 * interactions.
	 */
	@Bean(name = {"ualKafkaTemplate", "genericPmKafkaTemplate", "pmKafkaPublisher"})
	@Primary
	public KafkaTemplate<?, ?> genericKafkaTemplate() {
		printBeanStartup("ualKafkaTemplate, genericPmKafkaTemplate and pmKafkaPublisher");
		// ReplyingKafkaTemplate extends KafkaTemplate, so the mock satisfies the wildcard
		// KafkaTemplate return type.
		return mock(ReplyingKafkaTemplate .class);
	}
	
	@Bean("commonJobWriteServiceImpl")
	@Primary
	public CommonJobWriteServiceImpl commonJobWriteServiceImpl() {
		printBeanStartup("commonJobWriteServiceImpl");
		return mock(CommonJobWriteServiceImpl.class);
	}
	
	@Bean("jobDaoImp")
	@Primary
	public JobDaoImpl jobDaoImpl() {
		printBeanStartup("jobDaoImpl");
		return mock(JobDaoImpl.class);
	}
	
	@Bean("jobTaskDaoImp")
	@Primary
	public JobTaskDaoImpl jobTaskDaoImpl() {
		printBeanStartup("jobTaskDaoImpl");
		return mock(JobTaskDaoImpl.class);
	}
	
	@Bean("taskInfoImpl")
	@Primary
	public TaskInfoImpl taskInfoImpl() {
		printBeanStartup("taskInfoImpl");
		return mock(TaskInfoImpl.class);
	}
	
	@Bean("neEncryptionHelper")
	@Primary
	public NeEncryptionHelper neEncryptionHelper() {
		printBeanStartup("neEncryptionHelper");
		return mock(NeEncryptionHelper.class);
	}
	
	@Bean("neEncryptionService")
	@Primary
	public NeEncryptionService neEncryptionService() {
		printBeanStartup("neEncryptionService");
		return mock(NeEncryptionService.class);
	}
	
	
	@Bean
	@Primary
	public DiscoveryService discoveryService() {
		return mock(DiscoveryService.class);
	}
	
	@Bean
	@Primary
	public NetconfYangModuleLoader netconfYangModuleLoader() {
		printBeanStartup("netconfYangModuleLoader");
		return mock(NetconfYangModuleLoader.class);
	}
	
	
	/**
	 * Post-increment logs the current count and then advances it: the first call logs [0], the
	 * second [1]. The increment happens while the arguments are evaluated, before the debug level
	 * is checked, so the numbering stays consistent even when debug output is off.
	 */
	void printBeanStartup(String beanDescription) {
		log.debug("*********** [{}]: UI_UT_STARTUP: Mocking {} ",beanCnt++, beanDescription);
	}
	
	

}
