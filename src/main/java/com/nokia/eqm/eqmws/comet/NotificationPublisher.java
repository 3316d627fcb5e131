/*
 * Declares an interface with no methods, so any class may implement it.
 */
package com.nokia.eqm.eqmws.comet;

public interface NotificationPublisher {
}
