/*
 * Tracks whether an external inventory process is running and whether it can be reused, by
 * combining a JSON status file on disk with presence events from a ZooKeeper-backed discovery
 * client. On the first Spring context refresh, initialize builds the discovery client and
 * startListener registers a callback that sets or clears the shared isInventoryProcessUp flag and
 * writes "down" to the status file when the process node is deleted. canReuseProcess reads the
 * status file and asks discovery whether an instance exists, while waitForProcessToComeUp polls
 * the flag that the callback sets. Status updates read, change and rewrite that same file.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.model.npt.NPTInventoryProcess;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.umc.discovery.Discovery;
import com.nokia.umc.discovery.DiscoveryFactory;
import com.nokia.umc.discovery.ProcessInstance;
import com.nokia.umc.discovery.WatcherCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class InventoryProcessManager implements ApplicationListener<ContextRefreshedEvent> {

    private static Logger log = LoggerFactory.getLogger(InventoryProcessManager.class);
    private String processStatusFileName = "InventoryProcessStatus.json";
    private ObjectMapper objectMapper = new ObjectMapper();
    private TypeReference<NPTInventoryProcess> typeRef = new TypeReference<NPTInventoryProcess>() {
    };

    /**
     * Cleared before initialize runs, so only the first ContextRefreshedEvent triggers
     * initialization, and a failed initialization is not retried on later refreshes.
     */
    private boolean isStartup = true;

    private final String processName = "networkInventory";
    private final String processGroupName = "otn";
    private final String baseDir = "/nfmt/data/otne/report/data_extraction/npt/inventory";

    protected static final String NODE_ADDED = "NODE_ADDED";
    protected static final String NODE_DELETED = "NODE_DELETED";

    private String zooKeeperHost;
    private String zooKeeperProcessNode;
    private Discovery discovery;
    /**
     * Written by the discovery callback thread and read by the polling loop in
     * waitForProcessToComeUp, hence an AtomicBoolean rather than a plain field.
     */
    private AtomicBoolean isInventoryProcessUp = new AtomicBoolean(false);

    private int MAX_PROCESS_STARTUP_TIME = 120; // in seconds
    /**
     * Compared against calculateTimeDiff, which returns seconds, so both values are in the same
     * unit.
     */
    private int MAX_PROCESS_IDLE_TIME = 120; // in seconds

    @Autowired
    @Qualifier("zookeeperClientConfig")
    private Map<String, String> zkClientConfig;

    @Autowired
    @Qualifier("OmsAppProperties")
    private OmsAppProperties omsAppProperties;

    public String getZooKeeperHost() {
        return zooKeeperHost;
    }

    public String getZooKeeperProcessNode() {
        return zooKeeperProcessNode;
    }

    public Map<String, String> getZkClientConfig() {
        return zkClientConfig;
    }

    public void setZooKeeperHost(String connString) {
        this.zooKeeperHost = connString;
    }

    public void setZooKeeperProcessNode(String zooKeeperProcessNode) {
        this.zooKeeperProcessNode = zooKeeperProcessNode;
    }

    public void setZkClientConfig(Map<String, String> zkClientConfig) {
        this.zkClientConfig = zkClientConfig;
    }

    /**
     * Integer division truncates, e.g. a timestamp 125900 ms in the past gives 125. A stored time
     * of 0 gives the whole epoch age, so it never falls inside the idle window.
     */
    private Long calculateTimeDiff(Long timeInMillis) {
        Long differenceInMilliSeconds = System.currentTimeMillis() - timeInMillis;
        return (differenceInMilliSeconds / 1000);
    }

    // Getting current process status from file
    private NPTInventoryProcess getProcessStatus() {
        // Any read or parse failure, including a missing file, yields null, which canReuseProcess
        // treats as a cue to create the file.
        NPTInventoryProcess processStatus = null;
        try {
            File processStatusFile = new File(baseDir + File.separator + processStatusFileName);
            processStatus = objectMapper.readValue(processStatusFile, typeRef);
            log.debug("process Status {}", processStatus);
        } catch (Exception e) {
            log.error("Unable to get Process status info : {}", e);
        }

        return processStatus;
    }

    /**
     * Always writes a default NPTInventoryProcess, replacing any existing content. If baseDir does
     * not exist, createNewFile throws, and the error is only logged.
     */
    private void createProcessFile() {
        File processStatusFile = new File(baseDir + File.separator + processStatusFileName);
        NPTInventoryProcess processStatus = new NPTInventoryProcess();

        log.debug("Base Dir: {}", baseDir);

        try {
            if (!processStatusFile.exists()) {
                processStatusFile.createNewFile();
            }

            objectMapper.writeValue(processStatusFile, processStatus);
        } catch (IOException e) {
            log.error("Unable to create process file:{} ", e);
        }
    }

    /**
     * Read, change and rewrite: a null or empty time is stored as 0. If the file cannot be read,
     * setStatus on the null result throws, and a non-numeric time makes parseLong throw. Both are
     * caught and logged before anything is written.
     */
    public void updateProcessStatus(String status, String lastRequestCompletionTime) {
        NPTInventoryProcess processStatus = new NPTInventoryProcess();
        try {
            if (lastRequestCompletionTime == null || lastRequestCompletionTime.isEmpty()) {
                lastRequestCompletionTime = "0";
            }
            log.debug("LastreqCompletionTime : {} ", lastRequestCompletionTime);
            log.debug("status : {}", status);
            processStatus = getProcessStatus();
            processStatus.setStatus(status);
            processStatus.setLastRequestCompletionTime(Long.parseLong(lastRequestCompletionTime));
            objectMapper.writeValue(new File(baseDir + File.separator + processStatusFileName), processStatus);
        } catch (Exception e) {
            log.error("Unable to update Process status File: {}", e);
        }
    }

    /**
     * Passes null, so the stored completion time becomes 0.
     */
    public void updateProcessStatus(String status) {
        this.updateProcessStatus(status, null);
    }

    /**
     * Reuse is allowed only for status "active" with a live instance, or "idle" younger than
     * MAX_PROCESS_IDLE_TIME with a live instance. For example, idle with completion 90 s ago gives
     * 90 < 120, so discovery is checked. Any other status returns false. A missing or unreadable
     * file is replaced with a default one and also returns false.
     */
    public boolean canReuseProcess() {
        NPTInventoryProcess processStatus = getProcessStatus();

        boolean processAliveStatus = false;
        if (processStatus != null) {
            if ("active".equals(processStatus.getStatus())) {
                if (isProcessAlive(processName, processGroupName))
                    processAliveStatus = true;
            } else if ("idle".equals(processStatus.getStatus())) {
                // The && short-circuits, so discovery is not queried once the idle window has
                // expired.
                if (calculateTimeDiff(processStatus.getLastRequestCompletionTime()) < MAX_PROCESS_IDLE_TIME
                        && isProcessAlive(processName, processGroupName))
                    processAliveStatus = true;
            }
        } else {
            createProcessFile();
        }

        return processAliveStatus;
    }

    /**
     * Returns false before initialize has built discovery, or if the query throws, so errors read
     * as "not alive" rather than propagating.
     */
    public boolean isProcessAlive(String processName, String groupName) {
        if (discovery == null) {
            log.info("Discovery is null");
            return false;
        }

        try {
            if (this.discovery.isProcessInstanceAvailable(processName, groupName)) {
                log.info("{} process is present and so marking as UP", processName);
                return true;
            } else {
                log.info("{} process not present and so marking as DOWN ", processName);
                return false;
            }
        } catch (Exception e) {
            log.error("Exception ");
            return false;
        }
    }

    public boolean isProcessUp() {
        return this.isInventoryProcessUp.get();
    }

    /**
     * Polls every 2 s up to MAX_PROCESS_STARTUP_TIME, i.e. 120000 ms or at most 60 sleeps. It
     * returns without reporting the outcome, so callers must check isProcessUp afterwards. An
     * interrupt ends the wait early.
     */
    public void waitForProcessToComeUp() {
        int time = 0;

        int timeInMillISecs = MAX_PROCESS_STARTUP_TIME * 1000;
        try {
            while (!isProcessUp() && time < timeInMillISecs) {
                Thread.sleep(2000);
                time += 2000;
            }
        } catch (Exception e) {
            log.error("Exception occurred while waiting for process : {}", e);
        }
        // Time is counted in sleep steps rather than wall-clock time, and the integer division
        // drops any remainder.
        log.debug("Process Started in {} seconds!..", time / 1000);
    }

    public void initialize() throws Exception {
        log.info("Initializing the Discovery library");
        // Reads the connection string from the environment, overwriting any value set through
        // setZooKeeperHost.
        this.zooKeeperHost = System.getenv("ZKCONNSTRING");
        String logMessage = "The zookeeper connection : {}" + this.zooKeeperHost;
        log.info(logMessage);
        this.discovery = DiscoveryFactory.build(this.zooKeeperHost, this.zkClientConfig);
        // Must follow the build, since startListener calls addListener on discovery.
        this.startListener();
    }

    public void startListener() throws Exception {
        log.info("Starting the Discovery Listener call back object for NetworkInventory Process");
        log.info("adding the listener");
        // The callback is registered on zooKeeperProcessNode, which is assigned here only through
        // its setter.
        this.discovery.addListener(new WatcherCallback() {
            public void execute(String operation, String node, Object data) {
                log.info("This path - {} was {} with data {}", node, operation, data);
                // Events with null data and any other operation are ignored.
                if (operation.equals(NODE_ADDED)) {
                    if (data != null) {
                        ProcessInstance ins = (ProcessInstance) data;
                        log.debug("{} process is Up ", ins.getInstanceName());
                        // Only sets the flag. The status file is left as is when the process
                        // appears.
                        isInventoryProcessUp.set(true);
                    }
                } else if (operation.equals(NODE_DELETED)) {
                    if (data != null) {
                        ProcessInstance ins = (ProcessInstance) data;
                        isInventoryProcessUp.set(false);
                        // Records "down" with completion time 0 so canReuseProcess rejects the old
                        // state.
                        updateProcessStatus("down");
                        log.debug("{} process is down ", ins.getInstanceName());
                    }
                }
            }
        }, this.zooKeeperProcessNode);
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {

        // Exceptions are logged rather than rethrown so context startup continues. If the build
        // failed, discovery stays null and isProcessAlive reports false.
        try {
            if (this.isStartup) {
                this.isStartup = false;
                this.initialize();
            }
        } catch (Exception e) {
            log.error("Failed to initialize Zoo Keeper", e);
        }

    }

}
