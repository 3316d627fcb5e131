/*
 * Asks the ASON server for the blocking state of a list of SNCs in one GET and pairs its answer
 * with the list asked about.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.AsonBlockingResponse;
import com.belvevan.oms1350.ason.interfaces.AsonBlockingService;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The blocking of ASON SNCs, asked of the ASON server. */
@Service("asonBlockingService")
public class AsonBlockingServiceImpl implements AsonBlockingService {

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public AsonBlockingResponse getAsonBlocking(ArrayList<Integer> sncList) {
		// The ids form one path segment; for example, [3, 7] gives sncs/3,7/blocking.
		String ids = sncList.stream().map(String::valueOf).collect(Collectors.joining(","));
		return new AsonBlockingResponse(sncList, nprServerAdapter.send("GET", "sncs/" + ids + "/blocking", null, "GetBlocking", null));
	}
}
