/*
 * Registers a Kafka topic for OTDR KPIs with ZooKeeper. register connects through
 * DiscoverZookeeperServiceExt.buildWithBlock, and when the license flag is true it writes a JSON
 * PMPlugin record under /pmplugin/<topicName> unless that node already exists. The result is true
 * only when licensed and the node is found or created; an unlicensed call or any error gives
 * false. Each call replaces pmDiscovery with a new connection.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi;

import org.springframework.stereotype.Component;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.umc.discovery.Discovery;
import com.nokia.umcpm.model.PMPlugin;

import java.util.concurrent.CountDownLatch;

import org.apache.zookeeper.client.ZKClientConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component
public class OtdrKpiTopicRegistrationOnZookeeper {

    private static final Logger LOG =
            LoggerFactory.getLogger(OtdrKpiTopicRegistrationOnZookeeper.class);

    /**
     * Passed as buildWithBlock's time argument; the Curator timeouts in that method are fixed
     * values, not this one.
     */
    private static final int SESSION_TIMEOUT = Integer.MAX_VALUE;

    public static String status = "";

    private Discovery pmDiscovery;
    private CountDownLatch connSignal = new CountDownLatch(0);


    public boolean register(final String zookeeperHostPort, final String topicName, final ZKClientConfig clientConfig, boolean isOtdrLicenseEnabled) {

        try {
            // The connection is made even when the license flag is false; a connection failure
            // throws RuntimeException, which the outer catch turns into false.
            pmDiscovery = DiscoverZookeeperServiceExt.buildWithBlock(zookeeperHostPort,
                    SESSION_TIMEOUT, clientConfig);
            PMPlugin pmPlugin = createPMPlugin(topicName);
            ObjectMapper mapper = new ObjectMapper();
            // Unlicensed calls skip registration and return false.
            if (isOtdrLicenseEnabled) {

                String pmpluginpath = "/pmplugin/" + topicName;
                LOG.debug("pmpluginpath {} ", pmpluginpath);
                String jsonS = null;
                try {
                    jsonS = mapper.writeValueAsString(pmPlugin);
                    LOG.debug("jsonS {} ", jsonS);
                    // getBytes with no charset encodes with the platform default.
                    byte[] value = jsonS.getBytes();
                    boolean isTopicRegister =
                            ((DiscoverZookeeperServiceExt) pmDiscovery).isPathExists(pmpluginpath);
                    // An existing node is left untouched, so its earlier registeredTime is kept;
                    // create would have overwritten it.
                    if (isTopicRegister) {
                        LOG.debug("isTopicRegister: {} ", isTopicRegister);

                    } else {
                        ((DiscoverZookeeperServiceExt) pmDiscovery).create(pmpluginpath, value);

                    }
                    // True whether the node was already present or was just created.
                    return true;

                } catch (JsonProcessingException e) {
                    LOG.error("Exception: {}", e.getStackTrace());
                    LOG.error("OtdrKpiTopicRegistrationOnZookeeper.register(): JsonProcessingException: {} ",
                            e.getMessage());

                } catch (Exception e) {
                    LOG.error("OtdrKpiTopicRegistrationOnZookeeper.register(): Exception: {} ",
                            e.getMessage(), e);
                    LOG.error("Exception: {}", e.getStackTrace());
                }
            }
        } catch (Exception e) {
            LOG.error("Exception during zookeeper registration {}", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Fixed plugin record: type OTDR, one partition, a success response and the creation time in
     * epoch milliseconds; only the topic name varies.
     */
    private PMPlugin createPMPlugin(String topicName) {

        PMPlugin pmPlugin = new PMPlugin();
        pmPlugin.setPluginType("OTDR");
        pmPlugin.setPluginInstanceId("otntomcat");
        pmPlugin.setCompression("");
        pmPlugin.setTopicName(topicName);
        pmPlugin.setTopicPartitionCount(1);
        pmPlugin.setResponse("register.success");
        pmPlugin.setRegisteredTime(System.currentTimeMillis());

        return pmPlugin;
    }

}
