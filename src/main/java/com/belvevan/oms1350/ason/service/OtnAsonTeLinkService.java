package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;
import java.util.List;

public interface OtnAsonTeLinkService {

	NprResponse modifyTeLink(TeLink teLink, String value, List<Object> list, String value2, String value3);
	NprResponse realignLatencyInBulk(List<Integer> list, String value, String value2, String value3, String value4, String value5);
}
