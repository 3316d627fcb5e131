/*
 * Java configuration of the beans the application looks up by name. An alias table maps existing
 * bean names to the names used at injection points, and two post-processors fill JDBC templates
 * and request-framework collaborators into beans that lack them. The remaining methods create
 * DAOs, helpers, controllers, property files, Kafka publishing, executors and event buses. Some
 * beans exist only outside the uiUnitTest profile and two only inside it. Post-processors and
 * property beans come from static methods, so they are made without an instance of this class.
 */
package com.belvevan.oms1350.wdm;

import com.belvevan.oms1350.ason.common.DashBoardResponse;
import com.belvevan.oms1350.commonweb.security.oms1350SecurityBean;
import com.belvevan.oms1350.gmre.adapter.common.XoSXmlMarshaller;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.NbiReadOnlyAPIServiceImpl;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.NPTInventoryImpl;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.NPTProjAccessImpl;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.NptServiceBroker;
import com.belvevan.oms1350.wdm.appserver.channel.WdmChannelGatewayImpl;
import com.belvevan.oms1350.wdm.appserver.channel.WdmResponseChannelConsumer;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.YCableJDBCDao;
import com.belvevan.oms1350.wdm.appserver.dao.license.jdbc.LicenseDetailsDAO;
import com.belvevan.oms1350.wdm.appserver.dao.ne.jdbc.NEBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnAsonTopologyJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptJdbcHelper;
import com.belvevan.oms1350.wdm.appserver.dao.routePreview.jdbc.RoutePreviewDaoImpl;
import com.belvevan.oms1350.wdm.appserver.dao.sysparams.jdbc.SysParamsJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.tcm.TCMJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.DarkfiberNotificationPublisher;
import com.belvevan.oms1350.wdm.appserver.events.LicenseDetailsEventPublisher;
import com.belvevan.oms1350.wdm.appserver.events.PMJobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.license.LicenseDetailsUtil;
import com.belvevan.oms1350.wdm.appserver.helpers.message.WdmI18nMessageFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.system.SystemParamsBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.appserver.services.ne.browser.NEBrowserServiceImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt.OtnNPTServiceImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.aspects.ContextSetter;
import com.belvevan.oms1350.wdm.aspects.LogSetter;
import com.belvevan.oms1350.wdm.aspects.TxTrace;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.nad.NADContextSetter;
import com.belvevan.oms1350.wdm.webserver.controllers.ProductInfoControllerBeanImpl;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.AlarmTrendHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.nbi.NbiPmFtpInfoControllerBeanImpl;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.OtnNPTControllerBeanImpl;
import com.google.common.eventbus.AsyncEventBus;
import com.google.common.eventbus.EventBus;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.gpcint.tpce.service.TpceServiceStandIn;
import com.nokia.nfmt.capability.intfc.CardCapabilityProviderStandIn;
import com.nokia.nfmt.client.apiutil.GatewayClientAdapter;
import com.nokia.nfmt.client.apiutil.GatewayFacadeImpl;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.common.messaging.MessagePublisher;
import com.nokia.nfmt.dao.connection.jdbc.OtnNcJdbcDaoImpl;
import com.nokia.nfmt.dao.node.jdbc.OtnNodeJdbcDaoImpl;
import com.nokia.nfmt.dao.tp.jdbc.OtnTpJdbcDaoImpl;
import com.nokia.nfmt.jms.OtnAppJsonEventAdapter;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigServiceImpl;
import com.nokia.nfmt.util.MonitorZookeeperAppsStandIn;
import com.nokia.nfmt.wdm.common.impl.OtnCommonJobUtil;
import com.nokia.oms.ason.proxy.SnmpDataExtractorStandIn;
import com.nokia.ws.common.sso.util.SSOUtils;
import com.nokia.wsnoc.audit.connection.intfc.AuditServiceStandIn;
import com.nokia.wsnoc.audit.connection.intfc.CommonUALServiceStandIn;
import com.nokia.wsnoc.audit.connection.util.AuditUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.sql.DataSource;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.ReflectionUtils;

/**
 * The named beans that the application's classes inject by @Qualifier or @Resource name.
 */
@Configuration
public class WdmBeans {

	/** Bean name of an existing bean -> the names its users inject it by. */
	private static final String[][] ALIASES = {
			{ "entityManagerFactory", "otnAsonSessionFactory", "asonSessionFactory" },
			{ "jdbcTemplate", "otnJdbcTemplate", "asonJdbcTemplate" },
			{ "namedParameterJdbcTemplate", "otnNamedJdbcTemplate", "omsSpanNamedJdbcTemplate" },
			{ "applicationTaskExecutor", "asonTaskExecutor" },
			{ "kafkaListenerContainerFactory", "insightsKafkaConsumerContainerFactory" },
			{ "kafkaTemplate", "ualKafkaTemplate", "InsightsKafkaTemplate" },
			{ "jacksonObjectMapper", "dfObjectMapper" },
			{ "otnAsonGenericService", "otnAsonGenericDao" },
			{ "pathSyncJobDAOImpl", "pathSyncJobDAO" },
			{ "portPreviewControllerBeanImpl", "OtnPortPreviewControllerBean" },
			{ "systemPreferencesService", "systemPreferencesCommonsConfigServiceImpl" },
			{ "dataSource", "OtnDataSource" },
			{ "esmOtnDataProviderJdbcDaoImpl", "EsmOtnDataProviderJdbcDaoImpl" },
			{ "otnNeBrowserJdbcDao", "otnNeBrowserDao" },
			{ "otnRouteBrowserDao", "routeBrowserDao" },
			{ "otnThreeRWorkFlowHelper", "OtnThreeRWorkFlowHelper" },
			{ "genericOtnOrderUtilImpl", "genericOtnOrderUtil" },
			{ "transactionManager", "OtnTxManager", "otnAsonTransactionManager", "omsSpanTxManager" },
	};

	/**
	 * Static, because Spring creates bean factory post-processors before the configuration
	 * instance. It runs after all bean definitions are registered and before any bean is created,
	 * so every alias is known when injection resolves names.
	 */
	@Bean
	public static BeanFactoryPostProcessor wdmBeanAliases() {
		return beanFactory -> {
			// alias[0] is the real bean name and the rest are its alias names; for example, the
			// dataSource row makes OtnDataSource resolve to the dataSource bean.
			for (String[] alias : ALIASES) {
				for (int i = 1; i < alias.length; i++) {
					// A bean defined under the name itself (the UI test profile's stand-ins) keeps it.
					if (!beanFactory.containsBeanDefinition(alias[i])) {
						beanFactory.registerAlias(alias[0], alias[i]);
					}
				}
			}
		};
	}

	/** Gives the classes that are not beans the application context; its package lies outside the scanned ones. */
	@Bean
	public static OTNSpringWrapper otnSpringWrapper() {
		return new OTNSpringWrapper();
	}

	/** The service and DAO tracers: each DAO call finds the DB logger of LogHolder set. */
	@Bean
	public LogSetter logSetter() {
		return new LogSetter();
	}

	@Bean
	public TxTrace txTrace() {
		return new TxTrace();
	}

	/** Makes the request context of a service call reachable through ContextHolder. */
	@Bean
	public ContextSetter contextSetter() {
		return new ContextSetter();
	}

	/** Tags the database connection with the NAD key of the session's user around each service call. */
	@Profile("!uiUnitTest")
	@Bean
	public NADContextSetter nadContextSetter() {
		return new NADContextSetter();
	}

	/** The transport of the long-running gateway calls to the server processes. */
	@Bean("longRunningServiceGW")
	public GatewayClientAdapter longRunningServiceGW() {
		// One shared adapter for the long-running calls, separate from the adapters that the
		// proxies below create.
		return new GatewayClientAdapter();
	}

	/** The handler of a gateway proxy: each caller gets its own, bound to the gateway client adapter. */
	@Bean("objectWrappingDynamicProxy")
	@Scope("prototype")
	public ObjectWrappingDynamicProxy objectWrappingDynamicProxy() {
		ObjectWrappingDynamicProxy proxy = new ObjectWrappingDynamicProxy();
		// A new adapter for each proxy, not the longRunningServiceGW bean.
		proxy.setAdapter(new GatewayClientAdapter());
		return proxy;
	}

	/** The facade that builds the server proxies; each caller gets its own, as the callers set its proxy. */
	@Bean("gatewayFacade")
	@Scope("prototype")
	public GatewayFacadeImpl gatewayFacade() {
		GatewayFacadeImpl facade = new GatewayFacadeImpl();
		// Calls within a @Configuration class go through the container, so each facade gets a
		// fresh prototype proxy.
		facade.setProxy(objectWrappingDynamicProxy());
		return facade;
	}

	/** Gives every JDBC DAO the database's templates, as its parent bean definition did. */
	@Bean
	public static BeanPostProcessor wdmJdbcDaoTemplates(ObjectProvider<DataSource> dataSource,
			ObjectProvider<JdbcTemplate> jdbcTemplate, ObjectProvider<NamedParameterJdbcTemplate> namedJdbcTemplate) {
		return new BeanPostProcessor() {
			@Override
			public Object postProcessBeforeInitialization(Object bean, String beanName) {
				if (bean instanceof AbstractJdbcDao dao) {
					// Only null fields are filled, so a DAO given its own data source or template
					// keeps it. ObjectProvider resolves the beans at first use, not when this
					// post-processor is registered, and getObject throws when no such bean exists.
					if (dao.getDataSource() == null) {
						dao.setDataSource(dataSource.getObject());
					}
					if (dao.getJdbcTemplate() == null) {
						dao.setJdbcTemplate(jdbcTemplate.getObject());
					}
					if (dao.getNamedJdbcTemplate() == null) {
						dao.setNamedJdbcTemplate(namedJdbcTemplate.getObject());
					}
				}
				return bean;
			}
		};
	}

	/**
	 * Hands the request framework's factories and gateways to the beans that take them by setter and
	 * don't have them yet, as their XML definitions did.
	 */
	@Bean
	public static BeanPostProcessor wdmFrameworkSetters(ListableBeanFactory beans) {
		// The check compares exact parameter classes, so a setter taking a subtype or supertype of
		// these does not match.
		Set<Class<?>> types = Set.of(WdmOperationFactory.class, WdmI18nMessageFactory.class,
				WdmActionChannelGateway.class, WdmInventoryChannelGateway.class, WdmActivityLogProxy.class);
		return new BeanPostProcessor() {
			@Override
			public Object postProcessBeforeInitialization(Object bean, String beanName) {
				// getMethods lists the public methods, inherited ones included.
				for (Method setter : bean.getClass().getMethods()) {
					// Void.class marks a method that does not take exactly one argument, so that
					// method never matches.
					Class<?> type = setter.getParameterCount() == 1 ? setter.getParameterTypes()[0] : Void.class;
					// A bean that is itself of the parameter type is skipped, so a factory or
					// gateway is never handed to itself.
					if (!types.contains(type) || !setter.getName().startsWith("set") || type.isInstance(bean)) {
						continue;
					}
					// The getter's name is the setter's name with get instead of set, taking no
					// arguments; for example, setI18nMessageFactory pairs with
					// getI18nMessageFactory.
					Method getter = ReflectionUtils.findMethod(bean.getClass(), "get" + setter.getName().substring(3));
					// The setter is called only when there is no getter or the getter returns
					// null, so values already wired stay.
					if (getter == null || ReflectionUtils.invokeMethod(getter, bean) == null) {
						// ifUnique sets the value only when exactly one bean of that type exists,
						// or one of several is primary; otherwise the setter is left alone.
						beans.getBeanProvider(type).ifUnique(value -> ReflectionUtils.invokeMethod(setter, bean, value));
					}
				}
				return bean;
			}
		};
	}

	/** The channel that the controllers hand their requests to; its consumer runs them on the service providers. */
	@Bean
	public WdmChannelGatewayImpl wdmChannelGateway(WdmI18nMessageFactoryImpl wdmI18nMessageFactory) {
		// The consumer is created here, not as a bean, so neither injection nor the
		// post-processors reach it, and it gets its message factory by hand.
		WdmResponseChannelConsumer consumer = new WdmResponseChannelConsumer();
		consumer.setI18nMessageFactory(wdmI18nMessageFactory);
		WdmChannelGatewayImpl gateway = new WdmChannelGatewayImpl();
		gateway.setConsumer(consumer);
		return gateway;
	}

	/** Registers the service providers with the channel once all of them exist. */
	@Bean
	public SmartInitializingSingleton wdmServiceProviders(WdmChannelGatewayImpl wdmChannelGateway,
			ObjectProvider<WdmServiceProvider> providers) {
		// Runs once every non-lazy singleton exists, so all providers are in the list;
		// orderedStream sorts them by @Order or Ordered.
		return () -> wdmChannelGateway.getConsumer().setServiceProvider(providers.orderedStream().toList());
	}

	/** Properties read from a file on the class path; an optional file that is absent gives none. */
	private static PropertiesFactoryBean classPathProperties(String file, boolean optional) {
		PropertiesFactoryBean properties = new PropertiesFactoryBean();
		properties.setLocation(new ClassPathResource(file));
		// With optional false, a missing file makes the bean's creation fail; with true, the
		// properties are simply empty.
		properties.setIgnoreResourceNotFound(optional);
		return properties;
	}

	/** The JDBC connection tracing flags that the DB log aspect reads. */
	@Bean("otnJdbc")
	public static PropertiesFactoryBean otnJdbc() {
		return classPathProperties("otnJdbc.properties", false);
	}

	/** The command settings; the SpEL expressions of the node-management checks read them. */
	@Bean("commandProps")
	public static PropertiesFactoryBean commandProps() {
		return classPathProperties("commandProps.properties", false);
	}

	/** The sort that the inventory lists get when the request gives none. */
	@Bean("defaultSortMap")
	public Map<String, String> defaultSortMap() {
		// Only the "nes" list has a default sort.
		return Map.of("nes", "sort=sort(+guiLabel)");
	}

	@Bean("otnApp")
	public static PropertiesFactoryBean otnApp() {
		return classPathProperties("otnApp.properties", false);
	}

	@Bean("otnPmConfigProp")
	public static PropertiesFactoryBean otnPmConfigProp() {
		// Optional, so an absent file gives empty properties.
		return classPathProperties("otnPmConfig.properties", true);
	}

	/** The mail server settings; the SMTP system parameters take their place when MAIL_SMTP_HOST is set. */
	@Bean("otnSmtp")
	public static PropertiesFactoryBean otnSmtp() {
		return classPathProperties("otnSmtp.properties", true);
	}

	/**
	 * The Kafka topic of every client channel: "/oms1350/events/otn/omsspan" goes to
	 * "oms1350.events.otn.omsspan" (the path's parts joined by dots, a character that a topic
	 * cannot hold as "_"); a topic name stays itself.
	 */
	@Bean("kafkaChannelMap")
	public HashMap<String, String> kafkaChannelMap() {
		return new HashMap<>() {
			@Override
			public boolean containsKey(Object channel) {
				// Every String counts as present, and get computes its topic. Entries put into the
				// map are never read back, and size and iteration still see an empty map.
				return channel instanceof String;
			}

			@Override
			public String get(Object channel) {
				// Leading slashes are dropped and the remaining slashes become dots. Then any
				// character other than a letter, digit, dot, underscore or hyphen becomes "_"; for
				// example, "/a/b c" gives "a.b_c". A non-String gives null.
				return channel instanceof String c
						? c.replaceFirst("^/+", "").replace('/', '.').replaceAll("[^A-Za-z0-9._-]", "_")
						: null;
			}
		};
	}

	/** The event bus publisher: each message goes to the Kafka topic of its channel. */
	@Bean
	public MessagePublisher kafkaMessagePublisher(KafkaTemplate<String, Object> kafkaTemplate) {
		// Within a @Configuration class this call returns the kafkaChannelMap bean, not a new map.
		Map<String, String> topics = kafkaChannelMap();
		return new MessagePublisher() {
			@Override
			public void publishMessage(String topic, Object message) {
				// send is asynchronous and its result is not awaited here. The Object and String
				// overloads behave the same.
				kafkaTemplate.send(topics.get(topic), message);
			}

			@Override
			public void publishMessage(String topic, String message) {
				kafkaTemplate.send(topics.get(topic), message);
			}

			@Override
			public void publishMessage(String topic, int partition, Object message) {
				// The partitioned forms send with a null record key unless a key is given.
				kafkaTemplate.send(topics.get(topic), partition, null, message);
			}

			@Override
			public void publishMessage(String topic, int partition, String message) {
				kafkaTemplate.send(topics.get(topic), partition, null, message);
			}

			@Override
			public void publishMessage(String topic, int partition, String key, Object message) {
				kafkaTemplate.send(topics.get(topic), partition, key, message);
			}

			@Override
			public void publishMessage(String topic, int partition, String key, String message) {
				kafkaTemplate.send(topics.get(topic), partition, key, message);
			}
		};
	}

	/**
	 * The program's database in the UI test profile, whose stand-in data source (of the SNA product)
	 * keeps Spring Boot from making it.
	 */
	@Profile("uiUnitTest")
	@Bean("dataSource")
	public DataSource uiUnitTestDataSource(DataSourceProperties properties) {
		// Built from the spring.datasource.* settings.
		return properties.initializeDataSourceBuilder().build();
	}

	/** The program's Kafka template in the UI test profile, whose stand-in templates keep Spring Boot from making it. */
	@Profile("uiUnitTest")
	@Bean("kafkaTemplate")
	public KafkaTemplate<?, ?> uiUnitTestKafkaTemplate(ProducerFactory<Object, Object> kafkaProducerFactory) {
		// Built on the producer factory bean.
		return new KafkaTemplate<>(kafkaProducerFactory);
	}

	/**
	 * The application properties, with the database URL of this installation; NMS_INSTANCE_DIR is
	 * the setting of that name where the installation's property files give none.
	 */
	@Bean("OmsAppProperties")
	public OmsAppPropertiesImpl omsAppProperties(@Value("${spring.datasource.url}") String jdbcUrl,
			@Value("${NMS_INSTANCE_DIR:${user.dir}/nms_instance}") String nmsInstanceDir) {
		OmsAppPropertiesImpl properties = new OmsAppPropertiesImpl() {
			@Override
			public String getProperty(String key) {
				// The one-argument form goes through the two-argument one, so the NMS_INSTANCE_DIR
				// fallback applies to both.
				return getProperty(key, null);
			}

			@Override
			public String getProperty(String key, String dflt) {
				// Only NMS_INSTANCE_DIR gets the injected value as its default. For example, with
				// no setting and user.dir /opt/app, it is /opt/app/nms_instance.
				return super.getProperty(key, "NMS_INSTANCE_DIR".equals(key) ? nmsInstanceDir : dflt);
			}
		};
		// The spring.datasource.url placeholder has no default, so startup fails when that setting
		// is absent.
		properties.setJdbcUrl(jdbcUrl);
		return properties;
	}

	@Bean("oms1350SecurityBean")
	public oms1350SecurityBean oms1350SecurityBean() {
		return new oms1350SecurityBean();
	}

	/** Creates the operation context of each request; the user comes from the security bean. */
	@Bean("WdmOperationFactory")
	public WdmOperationFactoryImpl wdmOperationFactory(oms1350SecurityBean oms1350SecurityBean) {
		WdmOperationFactoryImpl factory = new WdmOperationFactoryImpl();
		factory.setOms1350SecurityBean(oms1350SecurityBean);
		return factory;
	}

	@Bean("ProductInfoControllerBean")
	public ProductInfoControllerBeanImpl productInfoControllerBean(OmsAppPropertiesImpl omsAppProperties) {
		ProductInfoControllerBeanImpl bean = new ProductInfoControllerBeanImpl();
		// Both controllers get the same OmsAppProperties bean, resolved by its type.
		bean.setOmsAppProperties(omsAppProperties);
		return bean;
	}

	@Bean("NbiPmFtpInfoControllerBean")
	public NbiPmFtpInfoControllerBeanImpl nbiPmFtpInfoControllerBean(OmsAppPropertiesImpl omsAppProperties) {
		NbiPmFtpInfoControllerBeanImpl bean = new NbiPmFtpInfoControllerBeanImpl();
		bean.setOmsAppProperties(omsAppProperties);
		return bean;
	}

	@Bean("OtnNPTControllerBean")
	public OtnNPTControllerBeanImpl otnNptControllerBean() {
		return new OtnNPTControllerBeanImpl();
	}

	/** The NPT adaptor: reads network-planning projects and routes from the NPT server named in the system parameters. */
	@Bean
	public OtnNPTServiceImpl otnNptService(JdbcTemplate jdbcTemplate, NamedParameterJdbcTemplate namedJdbcTemplate,
			WdmI18nMessageFactoryImpl wdmI18nMessageFactory) {
		// These objects are created with new, not as beans, so the JDBC post-processor never sees
		// them. The loop below sets the two DAOs' templates by hand, and the broker gets its own
		// template.
		NPTInventoryImpl inventory = new NPTInventoryImpl();
		inventory.setNptProjAccess(new NPTProjAccessImpl());
		NptServiceBroker broker = new NptServiceBroker();
		broker.setJdbcTemplate(jdbcTemplate);
		broker.setNptInventoryImpl(inventory);
		broker.setOtnNptJdbcDaoImpl(new OtnNptJdbcDaoImpl());
		broker.setOtnNptJdbcHelper(new OtnNptJdbcHelper());
		for (AbstractJdbcDao dao : new AbstractJdbcDao[] { broker.getOtnNptJdbcDaoImpl(), broker.getOtnNptJdbcHelper() }) {
			dao.setJdbcTemplate(jdbcTemplate);
			dao.setNamedJdbcTemplate(namedJdbcTemplate);
		}
		OtnNPTServiceImpl service = new OtnNPTServiceImpl();
		service.setNptServiceBroker(broker);
		service.setI18nMessageFactory(wdmI18nMessageFactory);
		return service;
	}

	@Profile("!uiUnitTest")
	@Bean("otnNadMgmt")
	public NADMgmt otnNadMgmt() {
		return new NADMgmt();
	}

	@Bean("otnTCMJdbcDao")
	public TCMJdbcDao otnTCMJdbcDao() {
		return new TCMJdbcDao();
	}

	@Bean("otnYCableJDBCDao")
	public YCableJDBCDao otnYCableJDBCDao() {
		return new YCableJDBCDao();
	}

	@Bean("otnNeBrowserJdbcDao")
	public NEBrowserJdbcDao otnNeBrowserJdbcDao() {
		return new NEBrowserJdbcDao();
	}

	@Bean("otnNeBrowserHelper")
	public NEBrowserHelper otnNeBrowserHelper(NEBrowserJdbcDao otnNeBrowserJdbcDao) {
		NEBrowserHelper helper = new NEBrowserHelper();
		// The helper reads through the otnNeBrowserJdbcDao bean, which the JDBC post-processor has
		// already given its templates.
		helper.setNeBrowserDao(otnNeBrowserJdbcDao);
		return helper;
	}

	@Bean("otnNeBrowser")
	public NEBrowserServiceImpl otnNeBrowser(NEBrowserHelper otnNeBrowserHelper) {
		NEBrowserServiceImpl browser = new NEBrowserServiceImpl();
		browser.setHelper(otnNeBrowserHelper);
		return browser;
	}

	@Bean
	public AlarmTrendHelper alarmTrendHelper() {
		return new AlarmTrendHelper();
	}

	@Bean("WdmI18nMessageFactory")
	public WdmI18nMessageFactoryImpl wdmI18nMessageFactory() {
		WdmI18nMessageFactoryImpl factory = new WdmI18nMessageFactoryImpl();
		// Both bundle names are loaded, and allMsgCatalog also serves as the message catalog.
		factory.setI18NProperties(java.util.List.of("wdmI18nMessages", "allMsgCatalog"));
		factory.setMessageCatalog("allMsgCatalog");
		return factory;
	}

	@Bean
	public SSOUtils ssoUtils() {
		return new SSOUtils();
	}

	/** The ZooKeeper client settings: the zookeeper.client.* settings. */
	@Profile("!uiUnitTest")
	@Bean("zookeeperClientConfig")
	public Map<String, String> zookeeperClientConfig(Environment environment) {
		// When nothing is set under the zookeeper.client prefix, the result is an empty map
		// instead of a failure.
		return Binder.get(environment).bind("zookeeper.client", Bindable.mapOf(String.class, String.class))
				.orElseGet(HashMap::new);
	}

	@Bean
	public DashBoardResponse dashBoardResponse() {
		return new DashBoardResponse();
	}

	@Bean
	public NbiReadOnlyAPIServiceImpl nbiReadOnlyAPIService() {
		return new NbiReadOnlyAPIServiceImpl();
	}

	@Bean
	public LicenseDetailsDAO licenseDetailsDao() {
		return new LicenseDetailsDAO();
	}

	@Bean("licenseDetailsUtil")
	public LicenseDetailsUtil licenseDetailsUtil(LicenseDetailsDAO licenseDetailsDao) {
		LicenseDetailsUtil util = new LicenseDetailsUtil();
		util.setLicenseDetailsDao(licenseDetailsDao);
		return util;
	}

	@Bean("otnWebAppCardCapabilityProvider")
	public CardCapabilityProviderStandIn otnWebAppCardCapabilityProvider() {
		return new CardCapabilityProviderStandIn();
	}

	@Bean("ccsWrapper")
	public CcsWrapper ccsWrapper() {
		return new CcsWrapper();
	}

	@Bean
	public OtnAppJsonEventAdapter otnAppJsonEventAdapter() {
		return new OtnAppJsonEventAdapter();
	}

	@Bean
	public AuditServiceStandIn auditService() {
		return new AuditServiceStandIn();
	}

	@Bean
	public CommonUALServiceStandIn commonUalService() {
		return new CommonUALServiceStandIn();
	}

	@Bean
	public LicenseDetailsEventPublisher licenseDetailsEventPublisher() {
		return new LicenseDetailsEventPublisher();
	}

	@Bean("otnCommonJobUtil")
	public OtnCommonJobUtil otnCommonJobUtil() {
		return new OtnCommonJobUtil();
	}

	@Profile("!uiUnitTest")
	@Bean("monitorZookeeperApps")
	public MonitorZookeeperAppsStandIn monitorZookeeperApps() {
		return new MonitorZookeeperAppsStandIn();
	}

	@Bean("pmJobEventSubscriberPublisher")
	public PMJobEventSubscriberPublisher pmJobEventSubscriberPublisher() {
		return new PMJobEventSubscriberPublisher();
	}

	@Bean
	public XoSXmlMarshaller xosMarshaller() {
		return new XoSXmlMarshaller();
	}

	@Bean
	public AuditUtil auditUtil() {
		return new AuditUtil();
	}

	/** The SNMP reader that keeps no copy of what it reads in files. */
	@Bean("snmpDataExtractorWithoutFileGen")
	public SnmpDataExtractorStandIn snmpDataExtractorWithoutFileGen() {
		return new SnmpDataExtractorStandIn(null);
	}

	/** The system preferences, read from the SYS_PREF_PROPERTIES table. */
	@Bean
	public SystemPreferencesCommonsConfigServiceImpl systemPreferencesService() {
		return new SystemPreferencesCommonsConfigServiceImpl();
	}

	@Bean("otnSysParamsJdbcDao")
	public SysParamsJdbcDao otnSysParamsJdbcDao() {
		return new SysParamsJdbcDao();
	}

	@Bean("otnSystemParameters")
	public SystemParamsBrowserHelper otnSystemParameters(SysParamsJdbcDao otnSysParamsJdbcDao) {
		SystemParamsBrowserHelper helper = new SystemParamsBrowserHelper();
		helper.setSystemBrowserDao(otnSysParamsJdbcDao);
		return helper;
	}

	@Bean("otnSysParamProperties")
	public OmsAppSystemParameters otnSysParamProperties(SystemParamsBrowserHelper otnSystemParameters) {
		// The end of a chain: the DAO bean feeds the browser helper, which feeds these parameters,
		// each handed on by setter.
		OmsAppSystemParameters parameters = new OmsAppSystemParameters();
		parameters.setSystemParameters(otnSystemParameters);
		return parameters;
	}

	/** Runs the latency measurement resynchronisations. */
	@Bean(name = "latencyResyncScheduler", defaultCandidate = false)
	public ScheduledExecutorService latencyResyncScheduler() {
		// With defaultCandidate false, this executor is left out of injection by type and is
		// injected only by name or qualifier. Its single thread runs the resyncs one at a time.
		return Executors.newSingleThreadScheduledExecutor();
	}

	/** Logs how each provisioning transaction that registers it ends. */
	@Bean("loggingTransactionSynchronization")
	public TransactionSynchronization loggingTransactionSynchronization() {
		return new TransactionSynchronization() {
			@Override
			public void afterCompletion(int status) {
				// status is one of TransactionSynchronization's STATUS_COMMITTED (0),
				// STATUS_ROLLED_BACK (1) or STATUS_UNKNOWN (2).
				LoggerFactory.getLogger(WdmBeans.class).debug("transaction {} ended with status {}",
						TransactionSynchronizationManager.getCurrentTransactionName(), status);
			}
		};
	}

	@Bean("xosEventBus")
	public EventBus xosEventBus() {
		// Synchronous: subscribers run on the posting thread before post returns.
		return new EventBus("xosEventBus");
	}

	@Bean("asonEventBus")
	public AsyncEventBus asonEventBus() {
		// Subscribers run on a cached pool, which creates threads as needed and reuses idle ones,
		// so post returns at once.
		return new AsyncEventBus("asonEventBus", Executors.newCachedThreadPool());
	}

	@Bean
	public TpceServiceStandIn tpceService() {
		return new TpceServiceStandIn();
	}

	@Bean("OtnAsonTopologyJdbcDao")
	public OtnAsonTopologyJdbcDao otnAsonTopologyJdbcDao() {
		return new OtnAsonTopologyJdbcDao();
	}

	@Bean
	public RoutePreviewDaoImpl routePreviewDao() {
		return new RoutePreviewDaoImpl();
	}

	@Bean
	public OtnTpJdbcDaoImpl otnTpJdbcDao() {
		return new OtnTpJdbcDaoImpl();
	}

	@Bean
	public OtnNcJdbcDaoImpl otnNcJdbcDao() {
		return new OtnNcJdbcDaoImpl();
	}

	@Bean
	public OtnNodeJdbcDaoImpl otnNodeJdbcDao() {
		return new OtnNodeJdbcDaoImpl();
	}

	@Bean
	public DarkfiberNotificationPublisher darkfiberNotificationPublisher() {
		return new DarkfiberNotificationPublisher();
	}
}
