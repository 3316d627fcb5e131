package com.nokia.nfmt.npr.sync.interfaces;

/**
 * Stand-in for the synchronisation completion handler of the network planner (NPR, a separate product), which is not available here; the program calls none of its methods.
 */
public class SyncCompletionHandlerStandIn implements SyncCompletionHandler {
}
