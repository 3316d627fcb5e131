package com.belvevan.oms1350.wdm.appserver.otdr;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The named beans of the OTDR scans: their settings, thread pools and Kafka templates. The pools and
 * templates are no default candidates, so they are injected only by name and Boot's own stay.
 */
@Configuration
public class OtdrBeans {

	/** The OTDR scan settings (otdrScanConfiguration.properties). */
	@Bean("otdrScanCfgProp")
	public PropertiesFactoryBean otdrScanCfgProp() {
		PropertiesFactoryBean properties = new PropertiesFactoryBean();
		properties.setLocation(new ClassPathResource("otdrScanConfiguration.properties"));
		return properties;
	}

	/** Runs the scans of the OTDR scan jobs. */
	@Bean(name = "otdrThreadPoolTaskExecutor", defaultCandidate = false)
	public ExecutorService otdrThreadPoolTaskExecutor() {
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

	/** Sends the scan KPIs, through Boot's Kafka producer factory. */
	@Bean(name = "otdrKafkaTemplate", defaultCandidate = false)
	public KafkaTemplate<String, Object> otdrKafkaTemplate(ProducerFactory<Object, Object> producerFactory) {
		return template(producerFactory);
	}

	/** Sends the scan reports, through Boot's Kafka producer factory. */
	@Bean(name = "otdrReportKafkaTemplate", defaultCandidate = false)
	public KafkaTemplate<String, Object> otdrReportKafkaTemplate(ProducerFactory<Object, Object> producerFactory) {
		return template(producerFactory);
	}

	private static ThreadPoolTaskExecutor executor(String prefix, int size) {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		executor.setThreadNamePrefix(prefix);
		executor.setCorePoolSize(size);
		executor.setMaxPoolSize(size);
		return executor;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static KafkaTemplate<String, Object> template(ProducerFactory producerFactory) {
		return new KafkaTemplate<String, Object>(producerFactory);
	}
}
