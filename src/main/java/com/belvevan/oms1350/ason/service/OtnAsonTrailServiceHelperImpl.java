package com.belvevan.oms1350.ason.service;

import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/** Queries about ASON trails: an ASON trail names its infrastructure connection in ASON_TRAIL.CONNECTID. */
@Service("otnAsonTrailServiceHelper")
public class OtnAsonTrailServiceHelperImpl implements OtnAsonTrailServiceHelper {

	/** The ids are numbers, written into the query as such. */
	@Override
	public String buildCustomQueryToFindMappingInfraIds(Set<Integer> ids) {
		// The set must hold at least one id, since an empty set would give "IN ()". intValue()
		// writes each id as plain digits, for example {4, 9} gives "IN (4,9)". A null element
		// throws NullPointerException.
		return "SELECT CONNECTID, TO_CHAR(TRAILID) FROM ASON_TRAIL WHERE CONNECTID IN ("
				+ ids.stream().map(id -> String.valueOf(id.intValue())).collect(Collectors.joining(",")) + ")";
	}
}
