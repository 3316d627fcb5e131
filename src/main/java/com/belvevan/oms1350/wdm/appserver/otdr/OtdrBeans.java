package com.belvevan.oms1350.wdm.appserver.otdr;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.boot.ssl.SslBundles;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.kafka.config.ConcurrentKafkaListenerContainerFactory;
import org.springframework.kafka.core.ConsumerFactory;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The named beans of the OTDR scans: their settings, thread pools, Kafka producer factories and templates.
 * The pools, factories and templates are no default candidates, so they are injected only by name and Boot's
 * own stay; each producer factory is built from Boot's Kafka settings, so the SSL passwords that
 * OtdrKpiProducer and OtdrPdfGenerator put into theirs change no other producer.
 */
@Configuration
public class OtdrBeans {

	/** The OTDR scan settings (otdrScanConfiguration.properties). */
	@Bean("otdrScanCfgProp")
	public PropertiesFactoryBean otdrScanCfgProp() {
		PropertiesFactoryBean properties = new PropertiesFactoryBean();
		// Read from the classpath; the bean yields a Properties object, and a missing file stops
		// the context from starting.
		properties.setLocation(new ClassPathResource("otdrScanConfiguration.properties"));
		return properties;
	}

	/** Runs the scans of the OTDR scan jobs. */
	@Bean(name = "otdrThreadPoolTaskExecutor", defaultCandidate = false)
	public ExecutorService otdrThreadPoolTaskExecutor() {
		// A plain JDK pool of 10 threads with an unbounded queue. Unlike the other pools it is no
		// ThreadPoolTaskExecutor, so its threads get no name prefix.
		return Executors.newFixedThreadPool(10);
	}

	/** Runs the queued OTDR scan jobs. */
	@Bean(name = "otdrJobExecThreadPoolTaskExecutor", defaultCandidate = false)
	public ThreadPoolTaskExecutor otdrJobExecThreadPoolTaskExecutor() {
		return executor("otdr-job-", 10);
	}

	/** Derives and sends the KPIs of the scans. */
	@Bean(name = "otdrKpiTaskExecutor", defaultCandidate = false)
	public Executor otdrKpiTaskExecutor() {
		return executor("otdr-kpi-", 5);
	}

	/** Writes the scan reports (PDF) and their mails. */
	@Bean(name = "otdrPdfServiceSharedTaskExcecutor", defaultCandidate = false)
	public Executor otdrPdfServiceSharedTaskExcecutor() {
		return executor("otdr-pdf-", 5);
	}

	/** Runs the OTDR profile change notifications received from Kafka. */
	@Bean(name = "otdrCustomProfileExecutor", defaultCandidate = false)
	public ThreadPoolTaskExecutor otdrCustomProfileExecutor() {
		// One thread, so profile notifications run one at a time in the order they arrive.
		return executor("otdr-profile-notif-", 1);
	}

	/** Runs the OTDR scan file notifications received from Kafka. */
	@Bean(name = "otdrScanFileExecutor", defaultCandidate = false)
	public ThreadPoolTaskExecutor otdrScanFileExecutor() {
		return executor("otdr-scanfile-notif-", 5);
	}

	/** The producer factory of the scan KPIs. */
	@Bean(name = "OTDRKafkaProducerFactory", defaultCandidate = false)
	public ProducerFactory<String, Object> otdrKafkaProducerFactory(KafkaProperties kafkaProperties, ObjectProvider<SslBundles> sslBundles) {
		// A new factory per bean, built from Boot's producer settings; getIfAvailable passes null
		// when there is no SslBundles bean.
		return new DefaultKafkaProducerFactory<String, Object>(kafkaProperties.buildProducerProperties(sslBundles.getIfAvailable()));
	}

	/** The producer factory of the scan reports. */
	@Bean(name = "OTDRReportKafkaProducerFactory", defaultCandidate = false)
	public ProducerFactory<String, Object> otdrReportKafkaProducerFactory(KafkaProperties kafkaProperties, ObjectProvider<SslBundles> sslBundles) {
		return new DefaultKafkaProducerFactory<String, Object>(kafkaProperties.buildProducerProperties(sslBundles.getIfAvailable()));
	}

	/** Sends the scan KPIs. */
	@Bean(name = "otdrKafkaTemplate", defaultCandidate = false)
	public KafkaTemplate<String, Object> otdrKafkaTemplate(@Qualifier("OTDRKafkaProducerFactory") ProducerFactory<String, Object> producerFactory) {
		// Injected by name, because the producer factories are no default candidates and would not
		// be found by type.
		return new KafkaTemplate<String, Object>(producerFactory);
	}

	/** Sends the scan reports. */
	@Bean(name = "otdrReportKafkaTemplate", defaultCandidate = false)
	public KafkaTemplate<String, Object> otdrReportKafkaTemplate(@Qualifier("OTDRReportKafkaProducerFactory") ProducerFactory<String, Object> producerFactory) {
		return new KafkaTemplate<String, Object>(producerFactory);
	}

	/** Listens to the OTDR messages (OtdrEmailKafkaConsumer), whose listener names no consumer group. */
	@Bean(name = "otdrMessageContainerFactory", defaultCandidate = false)
	public ConcurrentKafkaListenerContainerFactory<Object, Object> otdrMessageContainerFactory(ConsumerFactory<Object, Object> consumerFactory) {
		ConcurrentKafkaListenerContainerFactory<Object, Object> factory = listenerFactory(consumerFactory);
		// The listener names no group, so this container group id applies in place of the group.id
		// of the shared consumer factory.
		factory.getContainerProperties().setGroupId("otdrMessage-group");
		return factory;
	}

	/** Listens to the replies to the scan report mails (OtdrKafkaMessageListener). */
	@Bean(name = "otdrScanReportContainerFactory", defaultCandidate = false)
	public ConcurrentKafkaListenerContainerFactory<Object, Object> otdrScanReportContainerFactory(ConsumerFactory<Object, Object> consumerFactory) {
		// The shared consumer factory as is: its listener takes the group it names itself or the
		// group of Boot's consumer settings.
		return listenerFactory(consumerFactory);
	}

	private static ConcurrentKafkaListenerContainerFactory<Object, Object> listenerFactory(ConsumerFactory<Object, Object> consumerFactory) {
		ConcurrentKafkaListenerContainerFactory<Object, Object> factory = new ConcurrentKafkaListenerContainerFactory<Object, Object>();
		factory.setConsumerFactory(consumerFactory);
		return factory;
	}

	/**
	 * Core and maximum size are the same, so the pool never grows past size; with the default
	 * unbounded queue, further tasks wait instead of adding threads. As a bean, the executor is
	 * initialized and shut down by Spring.
	 */
	private static ThreadPoolTaskExecutor executor(String prefix, int size) {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		executor.setThreadNamePrefix(prefix);
		executor.setCorePoolSize(size);
		executor.setMaxPoolSize(size);
		return executor;
	}
}
