/*
 * Holds the Kafka connection settings (broker host and port, SSL key and trust stores, security
 * protocol) and turns them into Spring Kafka beans: an admin client, a String consumer factory,
 * the listener container factory named ndfResponseContainerFactory, and the request and response
 * topics. The setters must run before any bean method, because getProps reads the fields at call
 * time and copies their current values into a new map. admin and consumerFactory both start from
 * getProps, and the container factory is built on consumerFactory, so every client gets the same
 * broker and SSL settings.
 */
package com.belvevan.oms1350.wdm.webserver.networkDataFile.event;

import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.clients.admin.AdminClientConfig;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.common.config.SslConfigs;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.kafka.config.ConcurrentKafkaListenerContainerFactory;
import org.springframework.kafka.config.KafkaListenerContainerFactory;
import org.springframework.kafka.config.TopicBuilder;
import org.springframework.kafka.core.ConsumerFactory;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.core.KafkaAdmin;
import org.springframework.kafka.listener.ConcurrentMessageListenerContainer;

public class NDFKafkaConfig {
	private static Logger log = LoggerFactory.getLogger(NDFKafkaConfig.class);
	private String kafkaTruststore;
	private String kafkaTruststorePass;
	private String kafkaTruststoreType;
	private String kafkaKeystore;
	private String kafkaKeystorePass;
	private String kafkaKeystoreType;
	private String kafkaSecureProtocol;
	private String kafkaBroker;
	private String kafkaBrokerPort;

	public NDFKafkaConfig() {
	}

	/**
	 * Joins host and port with a colon, e.g. broker kafka1 and port 9093 give kafka1:9093; an
	 * unset field comes out as the text null.
	 */
	public String getBootstrapServers() {
		return kafkaBroker + ":" + kafkaBrokerPort;
	}

	public String getKafkaTruststore() {
		return kafkaTruststore;
	}

	public void setKafkaTruststore(String kafkaTruststore) {
		this.kafkaTruststore = kafkaTruststore;
	}

	public String getKafkaTruststorePass() {
		return kafkaTruststorePass;
	}

	public void setKafkaTruststorePass(String kafkaTruststorePass) {
		this.kafkaTruststorePass = kafkaTruststorePass;
	}

	public String getKafkaTruststoreType() {
		return kafkaTruststoreType;
	}

	public void setKafkaTruststoreType(String kafkaTruststoreType) {
		this.kafkaTruststoreType = kafkaTruststoreType;
	}

	public String getKafkaKeystore() {
		return kafkaKeystore;
	}

	public void setKafkaKeystore(String kafkaKeystore) {
		this.kafkaKeystore = kafkaKeystore;
	}

	public String getKafkaKeystorePass() {
		return kafkaKeystorePass;
	}

	public void setKafkaKeystorePass(String kafkaKeystorePass) {
		this.kafkaKeystorePass = kafkaKeystorePass;
	}

	public String getKafkaKeystoreType() {
		return kafkaKeystoreType;
	}

	public void setKafkaKeystoreType(String kafkaKeystoreType) {
		this.kafkaKeystoreType = kafkaKeystoreType;
	}

	public String getKafkaSecureProtocol() {
		return kafkaSecureProtocol;
	}

	public void setKafkaSecureProtocol(String kafkaSecureProtocol) {
		this.kafkaSecureProtocol = kafkaSecureProtocol;
	}

	public String getKafkaBroker() {
		return kafkaBroker;
	}

	public void setKafkaBroker(String kafkaBroker) {
		this.kafkaBroker = kafkaBroker;
	}

	public String getKafkaBrokerPort() {
		return kafkaBrokerPort;
	}

	public void setKafkaBrokerPort(String kafkaBrokerPort) {
		this.kafkaBrokerPort = kafkaBrokerPort;
	}

	@Bean
	public KafkaAdmin admin() {
		// The admin client gets only the shared connection and SSL settings, with none of the
		// consumer keys.
		return new KafkaAdmin(getProps());
	}

	@Bean
	public ConsumerFactory<String, String> consumerFactory() {
		// getProps returns a new map on each call, so the consumer keys added here do not reach
		// the admin client's settings.
		Map<String, Object> props = getProps();
		props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
		props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
		// When the group has no committed offset, reading starts from the oldest record on each
		// partition rather than only from new ones.
		props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
		// Same group id as the listener's groupId attribute.
		props.put(ConsumerConfig.GROUP_ID_CONFIG, "networkDataFile-response-group");
		// The client commits offsets itself every 5000 ms, and the broker drops a member it has
		// not heard from for 30000 ms and rebalances the group.
		props.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, true);
		props.put(ConsumerConfig.AUTO_COMMIT_INTERVAL_MS_CONFIG, 5000);
		props.put(ConsumerConfig.SESSION_TIMEOUT_MS_CONFIG, 30000);

		return new DefaultKafkaConsumerFactory<>(props);
	}

	/**
	 * The bean name is the one the listener's containerFactory attribute refers to; no concurrency
	 * is set here.
	 */
	@Bean("ndfResponseContainerFactory")
	public KafkaListenerContainerFactory<ConcurrentMessageListenerContainer<String, String>> kafkaListenerContainerFactory() {
		ConcurrentKafkaListenerContainerFactory<String, String> factory = new ConcurrentKafkaListenerContainerFactory<>();
		factory.setConsumerFactory(consumerFactory());
		return factory;
	}

	/**
	 * No partition count or replication factor is given, so the topic is declared with the
	 * broker's defaults.
	 */
	@Bean
	public NewTopic createNDFRequestTopic() {
		return TopicBuilder.name("networkDataFile-request").build();

	}

	@Bean
	public NewTopic createNDFResponseTopic() {
		return TopicBuilder.name("networkDataFile-response").build();
	}

	/**
	 * Builds the connection and SSL settings shared by every client; a null field is stored as a
	 * null entry rather than skipped.
	 */
	public Map<String, Object> getProps() {
		Map<String, Object> props = new HashMap<>();

		// The bootstrap and security protocol keys are common to all Kafka clients, so the
		// AdminClientConfig constants also serve the consumer.
		props.put(AdminClientConfig.BOOTSTRAP_SERVERS_CONFIG, getBootstrapServers());
		props.put(SslConfigs.SSL_KEYSTORE_LOCATION_CONFIG, kafkaKeystore);
		props.put(SslConfigs.SSL_KEYSTORE_PASSWORD_CONFIG, kafkaKeystorePass);
		props.put(SslConfigs.SSL_TRUSTSTORE_LOCATION_CONFIG, kafkaTruststore);
		props.put(SslConfigs.SSL_TRUSTSTORE_PASSWORD_CONFIG, kafkaTruststorePass);
		props.put(AdminClientConfig.SECURITY_PROTOCOL_CONFIG, kafkaSecureProtocol);
		props.put(SslConfigs.SSL_TRUSTSTORE_TYPE_CONFIG, kafkaTruststoreType);
		props.put(SslConfigs.SSL_KEYSTORE_TYPE_CONFIG, kafkaKeystoreType);

		return props;
	}
}
