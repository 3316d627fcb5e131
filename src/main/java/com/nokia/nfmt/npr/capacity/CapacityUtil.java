/*
 * Capacity helper type; the interface declares no methods.
 */
package com.nokia.nfmt.npr.capacity;

public interface CapacityUtil {
}
