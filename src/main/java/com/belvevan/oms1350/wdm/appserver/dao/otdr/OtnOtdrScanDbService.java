/*
 * Persistence contract for OTDR scan result summaries: it saves one summary entity and fetches one
 * by physical connection id.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr;

import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;

public interface OtnOtdrScanDbService {
    
    public void saveOtdrScanSummary(OtnOtdrScanResultEntity scanRsltEntity);
    
    public OtnOtdrScanResultEntity getScanResultSummaryByPhysConnId(long id);

}
