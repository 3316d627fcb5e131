package com.belvevan.oms1350.wdm.appserver.otdr.scan.listener;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.umc.discovery.Discovery;
import com.nokia.umc.discovery.DiscoveryFactory;
import com.nokia.umc.discovery.WatcherCallback;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * The OtnFileProcessManager class is responsible for managing file processing.
 * It registers itself to the context refresh event using the `ApplicationListener` interface.
 * </p>
 * On the first context refresh it builds a discovery client for ZooKeeper and registers a listener on the
 * sysmon node. The disk usage alerts published there for the "otntomcat" container set a flag that tells
 * whether OTDR file processing is allowed.
 * </p>
 */
@Component
public class OtnFileProcessManager implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger LOG = LoggerFactory.getLogger(OtnFileProcessManager.class);
    /**
     * This flag will used to ensure the listener's initialization method is executed only once during application startup.
     */
    private boolean isStartup = true;
    protected static final String EVENT_RAISE = "EVENT_RAISE";
    protected static final String EVENT_CLEAR = "EVENT_CLEAR";
    protected static final String NODE_ADDED = "NODE_ADDED";
    protected static final String NODE_UPDATED = "NODE_UPDATED";

    /**
     * The sysmon ZooKeeper node watched for disk usage alerts.
     */
    private String zooKeeperProcessNode = "/root/processes/sysmon";

    private Discovery discovery;
    /**
     * OTDR File processing status: false while a disk usage alert is raised for the otntomcat container,
     * true again once it is cleared.
     */
    private AtomicBoolean isFileProcessingAllowed=new AtomicBoolean(true);
    
    
    /**
     * zookeeper client configuration
     */
    @Autowired
    @Qualifier("zookeeperClientConfig")
    private Map<String, String> zkClientConfig;
    
    @Autowired
    @Qualifier("OmsAppProperties")
    private OmsAppProperties omsAppProperties;
    /**
     * Return OTDR file processing allowed.
     * @return isFileProcessingAllowed
     */
	
	public boolean isFileProcessingAllowed() {
		return isFileProcessingAllowed.get();
	}
   /**
    * Initial Application listener bean registration with application context. This is the 
    * Generic code initializes the below
    * a. discovery server
    */
	 
    @Override
	public void onApplicationEvent(ContextRefreshedEvent event)
    {
        try {
            // Context refresh can fire more than once, for example for child contexts, so the
            // watcher is registered only on the first event.
            if (isStartup)
            {
                isStartup = false;
                // The flag is cleared before initialize runs, so a failed start is never retried
                // and processing stays allowed.
                initialize();
            }
        } catch (Exception e) {
            // A failure here is logged only at debug level, and the application keeps running.
            LOG.debug("Failed to initialize Zoo Keeper");        
            }
    }
    /**
     * This will initialize the following:
     * 1. Create a Discovery Service: Initializes a "Discovery" service using an "Discovery Factory"
     *  with the provided zookeeper server. The zookeeper server is read from
     *  the ZKCONNSTRING environment variable.
     * 2. Start Listener: Initiates the start of a listener for the discovery service.
     */
    private void initialize() throws Exception {
        LOG.debug("Initializing the Discovery Service");
        String zooKeeperHost = System.getenv("ZKCONNSTRING"); 
        String logMessage = "The zookeeper connection : {}" + zooKeeperHost;
        LOG.debug(logMessage);
        // If ZKCONNSTRING is unset, the host passed in is null.
        discovery = DiscoveryFactory.build(zooKeeperHost,zkClientConfig);
        /* Start the Listener to Process the disk usage alerts. */
        startListener();
    }

    /**
     * Registers a listener on the sysmon node. Inside this listener, the flag "isFileProcessingAllowed" is set
     * to false when a disk usage alert is raised for the otntomcat container and back to true when it is cleared.
     */

    public void startListener() throws Exception {
        LOG.debug("Starting the Discovery Listener call back object for OTDR Files Handling Process");

        discovery.addListener(new WatcherCallback() {
            public void execute(String operation, String node, Object data) {
                LOG.debug("This path - {} was {} with data {}", new Object[]{node, operation, data});

                // Deletions and other operations are ignored, so the flag keeps its last value.
                if (NODE_UPDATED.equalsIgnoreCase(operation) || NODE_ADDED.equalsIgnoreCase(operation)) {
                    if (data != null) {
                        try {
                            /* Parse the data and get the JsonNode */

                            ObjectMapper mapper = new ObjectMapper();
                            JsonNode jsonNode = mapper.convertValue(data, JsonNode.class);
                            /* Create an AdminAlertConfigReader object */
                            AdminAlertConfigReader reader = new AdminAlertConfigReader(jsonNode);
                            /* Access various properties from the reader object */
                            LOG.debug("Event: {} ", reader.getEvent());

                            // Display disk usage information
                            reader.printDiskUsages();

                            // Iterate over list of EventInfo objects and update the processing flag for otntomcat
                            for (AdminAlertConfigReader.EventInfo info : reader.getEventInfoList()) {
                                LOG.debug("EventInfo info: {} ", info.toString());
                                String containerList = info.getContainerList();
                                String mountPoint = info.getMountPoint();
                                String hostInfo = info.getHost();
                                // Matching is on comma-separated names, trimmed and ignoring case.
                                // "otntomcat, foo" matches; a name such as "otntomcat2" does not.
                                boolean containerEntryFound = containerList != null && Arrays.stream(containerList.split(","))
                                        .filter(s -> s != null && !s.trim().isEmpty())
                                        .anyMatch(s -> s.trim().equalsIgnoreCase("otntomcat"));
                                LOG.debug("EventInfo containerList: {}, MountPoint: {}, hostInfo: {},containerEntryFound: {} ", containerList, mountPoint, hostInfo, containerEntryFound);
                                // Events for other containers never change the flag.
                                if(containerEntryFound){
                                if ("Raise".equalsIgnoreCase(info.getStatus())) {
                                    LOG.debug("Disk usage is above threshold! with  diskUsage: {}", info.getDiskUsage());
                                    isFileProcessingAllowed.set(false);
                                    // A raise stops the scan, so a later clear in the same payload
                                    // cannot turn processing back on.
                                    break;

                                } else if ("Clear".equalsIgnoreCase(info.getStatus()) || "Initial".equalsIgnoreCase(info.getStatus())) {
                                    LOG.debug("Disk usage is within limits.");
                                    isFileProcessingAllowed.set(true);
                                }
                             }
                            }
                            LOG.debug("EventInfo isFileProcessingAllowed : {}",isFileProcessingAllowed);

                            // Filter EventInfo objects based on mount point and print relevant details
                            LOG.debug("\n Filtered by mount point '/boot':");
                            for (AdminAlertConfigReader.EventInfo info : reader.filterByMountPoint("/boot")) {
                                LOG.debug("Host: {} , Disk Usage: {}", info.getHost(), info.getDiskUsage());
                            }
                        } catch (Exception e) {
                            // On a parse failure the flag keeps its previous value.
                            LOG.error("Failed to parse JSON: {}", e.getMessage());
                        }
                    }
                }
            }
        },zooKeeperProcessNode);
    }

    }
