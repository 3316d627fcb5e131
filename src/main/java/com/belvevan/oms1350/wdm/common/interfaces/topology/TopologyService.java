/*
 * Declares topological link queries, each taking a WdmRequest and returning an NbiTopoResponse.
 * One returns all links, filtered by a parameter map and a string includeInternalLinks flag. The
 * others return one link by tlId or by nprTlId.
 */
package com.belvevan.oms1350.wdm.common.interfaces.topology;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;
import java.util.Map;

public interface TopologyService {

	NbiTopoResponse getAllTopologicalLinks(WdmRequest hdr, String includeInternalLinks, Map<String, String> filterParams);

	NbiTopoResponse getTopologicalLinkDetails(WdmRequest hdr, String tlId);

	NbiTopoResponse getTopologicalLinkbyNprTlid(WdmRequest hdr, String nprTlId);
}
