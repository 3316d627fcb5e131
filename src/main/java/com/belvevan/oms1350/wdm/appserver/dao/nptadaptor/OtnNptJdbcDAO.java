/*
 * Declares one lookup that returns NptLinkServerData entries for a PTP given by its id together
 * with its NE id.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor;

import com.belvevan.oms1350.wdm.common.model.npt.NptLinkServerData;

import java.util.List;

public interface OtnNptJdbcDAO {
    public List<NptLinkServerData> getOmsServerByEndPtp(long ptpId, long neId);
}
