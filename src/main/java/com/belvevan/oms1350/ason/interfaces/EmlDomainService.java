package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

public interface EmlDomainService {

	NprResponse command(Integer physicalConn, String tagValue, String reqId, String asynch);
}
