/*
 * Marks a statistics request and adds nothing to RequestContext.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import org.slf4j.Logger;

public class StatsRequest extends RequestContext {


}
