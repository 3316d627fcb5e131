/*
 * Publishes PSE data from a bulk polling event, logging to the logger the caller passes.
 */
package com.nokia.oms1350.pse.svc;

import org.slf4j.Logger;

public interface PSEDataProcessor {

	void publishPseDataWhenPollingBulk(Object bulkEventObj, Logger logger);
}
