/*
 * Node LC service type; the interface declares no methods.
 */
package com.nokia.nfmt.npr.node.facade;

public interface NodeLCService {
}
