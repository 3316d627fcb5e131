/*
 * Declares lookups of subnetwork connections and their components: by id, by end TPs and
 * direction, by TP, and the component end TPs on an NE that given connections use.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.OtnSnc;
import com.nokia.oms1350.otn.entities.OtnSnccomponent;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import java.util.List;

public interface GenericOtnSncUtil {

	OtnSnc getOtnSncBySncId(Long value);

	List<OtnSnccomponent> getOtnSnccBySrcTpSinkTp(Long srcTpId, Long sinkTpId, ConnectionDirection direction);

	OtnSnccomponent getOtnSnccsBySnccId(Long value);

	List<OtnSnccomponent> getOtnSnccsByTpId(long value);

	List<Long> getSnccEndTpsByNeIdAndInuseConnId(long neId, List<Long> ncIds);
}
