package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;

import java.util.List;

/** Traffic engineering (TE) links of the ASON. */
public interface AsonTeLinkService {

	/** Assigns the TE link of the ASON link in the NPA, with the shared risk groups of the link. */
	NprResponse assignTeLink(Integer npaId, TeLink teLink, LinkAson linkAson, List<SharedRiskGroup> sharedRiskGroups, String tag,
			String requestId, String userName);
}
