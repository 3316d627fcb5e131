package com.nokia.nfmt.npr.node.facade;

/**
 * Stand-in for the node life-cycle service of the network planner (NPR, a separate product), which is not available here; the program calls none of its methods.
 */
public class NodeLCServiceStandIn implements NodeLCService {
}
