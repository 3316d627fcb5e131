package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.ASAProfile;
import java.util.List;

public interface OtnAsapProfileService {

	NprResponse correlateASAPToNpa(List<Number> list, ASAProfile aSAProfile, String value, String value2);
	NprResponse correlateASAPToPhysicalConn(List<Number> list, ASAProfile aSAProfile, String value);
	NprResponse createASAProfile(ASAProfile aSAProfile, String value);
	NprResponse deleteASAProfile(ASAProfile aSAProfile, String value);
	NprResponse modifyASAProfile(ASAProfile aSAProfile, String value);
}
