/*
 * A marker interface with no methods, so implementing it adds no behaviour.
 */
package com.nokia.nfmt.client.apiutil;

public interface TargetProcessStatusChecker {
}
