package com.belvevan.oms1350.ason.service;

import java.util.Set;

/** Queries about ASON trails. */
public interface OtnAsonTrailServiceHelper {

	/** The native query whose rows map infrastructure connection ids to their trail ids (second column). */
	String buildCustomQueryToFindMappingInfraIds(Set<Integer> ids);
}
