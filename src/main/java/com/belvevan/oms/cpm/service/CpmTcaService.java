package com.belvevan.oms.cpm.service;

import jakarta.servlet.http.HttpServletRequest;

public interface CpmTcaService {

	void unAssociateBeforeDeleteConn(String value, String value2, HttpServletRequest httpServletRequest);
}
