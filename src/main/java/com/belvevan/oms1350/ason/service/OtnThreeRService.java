package com.belvevan.oms1350.ason.service;

import org.springframework.http.ResponseEntity;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;
import java.util.List;

public interface OtnThreeRService {

	NprResponse command(Integer number, String value, String value2, String value3, Object value4);
	ResponseEntity<String> getThreeNodesForNpa(Integer number);
	NprResponse modify(ThreeR threeR, String value, String value2, String value3, List<Integer> list);
}
