/*
 * Reuses every WLTrackerLDPort member unchanged and adds only that unknown JSON properties are
 * ignored when deserializing.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerLDPort;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnWLTLDPort extends WLTrackerLDPort {

}
