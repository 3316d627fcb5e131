package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

public interface EmlDomainService {

	NprResponse command(Integer number, String value, String value2, String value3);
}
