/*
 * Wraps a Curator ZooKeeper client as a discovery service and adds a path check and an upsert that
 * callers reach by casting the Discovery returned from buildWithBlock. buildWithBlock starts a
 * client, blocks until it connects, and either returns the wrapper or closes the client and
 * throws. Both instance methods use the client stored at construction and let Curator exceptions
 * propagate.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi;

import com.nokia.umc.discovery.Discovery;
import com.nokia.umc.discovery.DiscoveryZookeeperService;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.apache.zookeeper.client.ZKClientConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverZookeeperServiceExt extends DiscoveryZookeeperService {

    private static final Logger LOG = LoggerFactory.getLogger(DiscoverZookeeperServiceExt.class);

    /**
     * Same client handed to the superclass; kept here so the added methods can issue their own
     * checkExists, create and setData calls.
     */
    private CuratorFramework curatorFramework;

    public DiscoverZookeeperServiceExt(CuratorFramework curator) {
        super(curator);
        curatorFramework = curator;
    }

    /**
     * checkExists returns a Stat for an existing node and null otherwise, so the null test gives
     * the answer.
     */
    public boolean isPathExists(String path) throws Exception {
        return (curatorFramework.checkExists().forPath(path) != null);
    }

    public void create(String path, byte[] payload) throws Exception {
        LOG.debug("this.curatorFramework {} ", this.curatorFramework);
        // Absent node: create it along with any missing parents. Existing node: setData replaces
        // its payload.
        if (this.curatorFramework.checkExists().forPath(path) == null) {
            curatorFramework.create().creatingParentsIfNeeded().forPath(path, payload);

        } else {
            curatorFramework.setData().forPath(path, payload);

        }
    }

    public static Discovery buildWithBlock(String connectionString, int timeInSec,
                                           ZKClientConfig clientConfig) throws RuntimeException {
        LOG.info("BuildWithBlock with {}", connectionString, timeInSec);

        // Curator arguments: 60000 ms session timeout, 15000 ms connection timeout, and
        // exponential backoff from 1000 ms base sleep for up to 10 retries.
        CuratorFramework curator = CuratorFrameworkFactory.newClient(connectionString, 60000, 15000,
                new ExponentialBackoffRetry(1000, 10), clientConfig);
        curator.start();

        LOG.info("Curator started");

        try {
            LOG.info("buildWithBlock connecting with connectionString:{} ", connectionString);
            // Called without a timeout, so this returns only once connected or when the thread is
            // interrupted.
            curator.blockUntilConnected();

            LOG.info("buildWithBlock {}", curator.getZookeeperClient().isConnected());
            if (curator.getZookeeperClient().isConnected()) {
                return new DiscoverZookeeperServiceExt(curator);
            }
        } catch (InterruptedException ignored) {
            // Restores the interrupt flag for the caller, then falls through to close the client
            // and throw.
            Thread.currentThread().interrupt();
        }

        // Reached when the connection check fails or the wait was interrupted; the client is
        // closed before throwing so it is not left running.
        LOG.info("Failed to connect to zookeeper");
        curator.close();
        throw new RuntimeException(
                "failed to connect to zookeeper service : " + connectionString);
    }

}
