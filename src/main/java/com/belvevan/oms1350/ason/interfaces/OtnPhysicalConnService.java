package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import java.util.List;

public interface OtnPhysicalConnService {

	NprResponse changeAdministrationStateInBulk(List<Integer> list, String value, String value2, String value3, String value4, String value5);
	NprResponse changeAsonAutoRestorationInBulk(List<Integer> list, String value, String value2, String value3, String value4, String value5);
	NprResponse changeAsonLinkAdministrationState(LinkAson linkAson, String value, String value2, String value3, String value4);
	NprResponse changeAsonWtr(LinkAson linkAson, String value, String value2, String value3, String value4);
	NprResponse changeSharedLinkState(Integer number, String value, String value2, String value3);
	NprResponse changeTCMDefectRT(LinkAson linkAson, String value, String value2, String value3, String value4);
	NprResponse synchAsonLinkAdministrationState(LinkAson linkAson, String value, String value2, String value3, String value4);
	NprResponse synchAsonLinkAdministrationStateInBulk(List<Integer> list, String value, String value2, String value3, String value4, String value5);
}
