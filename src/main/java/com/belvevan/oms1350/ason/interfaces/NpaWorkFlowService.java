package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.AdditionalInfoData;
import com.belvevan.oms1350.ason.common.NpaAssignedLinks;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;

public interface NpaWorkFlowService {

	NprResponse assignLinksToNpa(NpaAssignedLinks npaAssignedLinks, String value, String value2, String value3);
	NprResponse commandNpa(NpaAssignedLinks npaAssignedLinks, String value, String value2, String value3);
	NprResponse create(Ason_Npa ason_Npa, String value, String value2);
	NprResponse delete(Integer number, String value, String value2);
	NprResponse implementNpa(NpaAssignedLinks npaAssignedLinks, String value, String value2, String value3);
	NprResponse modifyNpa(Ason_Npa ason_Npa, String value, String value2);
	NprResponse unAssignLinksFromNpa(Integer number, String value, String value2, String value3, AdditionalInfoData additionalInfoData, String value4);
}
