/*
 * Commands on 3R nodes, and a read of the nodes of an NPA.
 */
package com.belvevan.oms1350.ason.service;

import org.springframework.http.ResponseEntity;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;
import java.util.List;

/** 3R (regenerator) nodes of the ASON. */
public interface OtnThreeRService {

	NprResponse command(Integer number, String tag, String reqId, String jobUserName, Object jobId);
	ResponseEntity<String> getThreeNodesForNpa(Integer npaId);
	/**
	 * Applies value to each id in turn and stops at the first refusal; returns null for an empty
	 * list.
	 */
	NprResponse modify(ThreeR threeR, String value, String reqId, String jobUserName, List<Integer> threerIds);
}
