package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import java.util.List;
import java.util.Set;

public interface OtnAsonSRGService {

	NprResponse create(SharedRiskGroup sharedRiskGroup, String value, boolean flag, String value2);
	AsonResponseAwareNprResponse delete(SharedRiskGroup sharedRiskGroup, String value, String value2);
	AsonResponseAwareNprResponse modify(SharedRiskGroup sharedRiskGroup, SharedRiskGroup sharedRiskGroup2, String value, String value2);
	Set<String> modifySRGAffectedClients(String value, List<String> list);
}
