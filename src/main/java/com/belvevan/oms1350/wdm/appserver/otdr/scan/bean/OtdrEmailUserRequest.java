/*
 * Immutable record of an email request covering several connection ids; the set, schedule map and
 * link list are held as passed, not copied.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.util.List;
import java.util.Map;
import java.util.Set;

public record OtdrEmailUserRequest(Set<Long> connectionIds, String scanType, String emailIds,
                                   String fromIds, long emailRequestTime, Map<String, List<String>> scheduleMap,
                                   List<OtdrEmailLinks> otsLink) {

}
