/*
 * Cluster sync service type; the interface declares no methods.
 */
package com.nokia.nfmt.npr.sync.interfaces;

public interface ClusterSyncService {
}
