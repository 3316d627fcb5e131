/*
 * Spring bean that passes native KPI maps to an ingest container from KPIDataIngestFactory and
 * then writes the map as JSON to the debug log. Once at startup it reads the external truststore
 * and keystore passwords from the secret vault and merges them into the "OTDRKafkaProducerFactory"
 * bean's configuration. Every public method catches and logs its exceptions, so callers never see
 * a failure.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.factory.KPIDataIngestFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.common.vault.api.SecretVaultUtil;

import jakarta.annotation.PostConstruct;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;

@Component
public class OtdrKpiProducer {

    @Autowired
    @Qualifier("otdrKafkaTemplate")
    private KafkaTemplate<String, Object> otdrKafkaTemplate;

    @Autowired
    public ApplicationContext applicationContext;

    @Autowired
    KPIDataIngestFactory KpiDataIngestFactory;

    private static final Logger LOG = LoggerFactory.getLogger(OtdrKpiProducer.class);

    /**
     * Ingest runs first; getKPIDataIngest catches its own errors, so the JSON conversion still
     * runs after a failed ingest. The string is always built even when debug logging is off, and a
     * serialization error lands in the catch below.
     */
    public void pushSorKpiData(Map<String, Object> nativeKpiMap) {

        LOG.info("-----pushSorKpiData start----- topic:{}", "OTDR_KPI");
        try {
            getKPIDataIngest(nativeKpiMap);
            String nativeKpiJson = new ObjectMapper().writeValueAsString(nativeKpiMap);
            LOG.debug("pushSorKpiData : {}", nativeKpiJson);

        } catch (Exception ex) {
            LOG.error("Exception thrown while pushing the KPI data on topic :{}", ex.getMessage());

        }

    }
	/**
	 * Fetches the container from the factory on every call and hands the map to it unchanged.
	 */
	public void getKPIDataIngest(Map<String, Object> nativeKpiMap) {
		LOG.info("-----getKPIDataIngest start with nativeKpiMap:{}", nativeKpiMap);
		try {
			KpiDataIngestFactory.getContainerForKPIDataIngest().getKpiDataIngested(nativeKpiMap);

		} catch (Exception ex) {
			LOG.error("Exception thrown while pushing the KPI data on topic :{}", ex.getMessage());

		}

	}

    /**
     * Runs once after injection, before the bean is used, so producers created later get the
     * passwords.
     */
    @PostConstruct
    public void updateKafkaProducerFactoryConfig() {

        try {
            LOG.debug("applicationContext:{}", applicationContext);
            String sslTrustStorePassword = SecretVaultUtil
                    .getInstance()
                    .getSecret(SecretVaultUtil.SecretKeys.truststore_external_password.getKey());


            String sslKeyStorePassword = SecretVaultUtil
                    .getInstance()
                    .getSecret(SecretVaultUtil.SecretKeys.keystore_external_password.getKey());

            ProducerFactory producerFactory = (ProducerFactory) applicationContext.getBean("OTDRKafkaProducerFactory");
            LOG.debug("producerFactory:{}", producerFactory);
            // Only a DefaultKafkaProducerFactory is updated; any other factory type is left as
            // configured.
            if (producerFactory instanceof DefaultKafkaProducerFactory<?, ?> factory) {
                Map<String, Object> configs = factory.getConfigurationProperties();
                // Copied into a HashMap so the two password keys can be added without touching the
                // factory's own map.
                Map<String, Object> kafkaConfigMap = new HashMap<>(configs);
                kafkaConfigMap.put("ssl.truststore.password", sslTrustStorePassword);
                kafkaConfigMap.put("ssl.keystore.password", sslKeyStorePassword);
                // Merges the entries into the factory's configuration; producers created from then
                // on use them.
                producerFactory.updateConfigs(kafkaConfigMap);
            }
        } catch (Exception ex) {
            // A failure is only logged; startup continues and the factory keeps whatever
            // configuration it had.
            LOG.error("Exception thrown while updating the truststore password in kafkaProducerFactory ", ex);

        }

    }

}
