/*
 * Declares three lookups, each returning a whole list of one summary entity type and taking no
 * filter or paging arguments.
 */
package com.belvevan.oms1350.wdm.appserver.dao.errhandler;

import com.belvevan.oms1350.wdm.appserver.entities.LcAvailsum;
import com.belvevan.oms1350.wdm.appserver.entities.LccSummary;
import com.belvevan.oms1350.wdm.appserver.entities.NccSummary;

import java.util.List;

public interface DataSnapshotDataAccessible {
	
	List<NccSummary> getAllNetworkConnectionWithComponentsSummary();
	
	List<LccSummary> getAllLCsAndComponentsSummary();
	
	List<LcAvailsum> getAllLcAvailsum();
}
