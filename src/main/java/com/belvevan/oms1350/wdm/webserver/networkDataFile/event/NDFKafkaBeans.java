package com.belvevan.oms1350.wdm.webserver.networkDataFile.event;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.config.KafkaListenerContainerFactory;
import org.springframework.kafka.listener.ConcurrentMessageListenerContainer;

/**
 * The network data file listener and its Kafka settings (the broker creates the topics when they are
 * first used, so the program starts without waiting for a broker): the broker and the TLS stores are those of
 * the program's Kafka client (the spring.kafka.* settings); the TLS stores are empty when none is set.
 */
@Configuration
public class NDFKafkaBeans {

	/** The broker setting "host:port[,host:port...]" is split at its last colon into broker and port. */
	@Bean
	public NDFKafkaConfig ndfKafkaConfig(@Value("${spring.kafka.bootstrap-servers:localhost:9092}") String bootstrapServers,
			@Value("${spring.kafka.security.protocol:PLAINTEXT}") String securityProtocol,
			@Value("${spring.kafka.ssl.trust-store-location:}") String truststore,
			@Value("${spring.kafka.ssl.trust-store-password:}") String truststorePass,
			@Value("${spring.kafka.ssl.trust-store-type:JKS}") String truststoreType,
			@Value("${spring.kafka.ssl.key-store-location:}") String keystore,
			@Value("${spring.kafka.ssl.key-store-password:}") String keystorePass,
			@Value("${spring.kafka.ssl.key-store-type:JKS}") String keystoreType) {
		NDFKafkaConfig config = new NDFKafkaConfig();
		// The default "localhost:9092" gives broker "localhost" and port "9092".
		int port = bootstrapServers.lastIndexOf(':');
		config.setKafkaBroker(bootstrapServers.substring(0, port));
		config.setKafkaBrokerPort(bootstrapServers.substring(port + 1));
		config.setKafkaSecureProtocol(securityProtocol);
		// With no spring.kafka.ssl setting, the store locations and passwords are passed on as
		// empty strings, not null.
		config.setKafkaTruststore(truststore);
		config.setKafkaTruststorePass(truststorePass);
		config.setKafkaTruststoreType(truststoreType);
		config.setKafkaKeystore(keystore);
		config.setKafkaKeystorePass(keystorePass);
		config.setKafkaKeystoreType(keystoreType);
		return config;
	}

	/** The container factory that the listener names. */
	@Bean("ndfResponseContainerFactory")
	public KafkaListenerContainerFactory<ConcurrentMessageListenerContainer<String, String>> ndfResponseContainerFactory(
			NDFKafkaConfig ndfKafkaConfig) {
		// The config bean builds the factory, so it uses the settings set above. Renaming this
		// bean breaks the listener that refers to it by name.
		return ndfKafkaConfig.kafkaListenerContainerFactory();
	}

	/** Hands the network data file events of networkDataFile-response to the inventory operation manager. */
	@Bean
	public NDFKafkaListener ndfKafkaListener() {
		return new NDFKafkaListener();
	}
}
