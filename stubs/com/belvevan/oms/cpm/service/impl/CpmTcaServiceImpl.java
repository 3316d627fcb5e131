/*
 * Stand-in for the performance monitoring (CPM) product's TCA service, which cannot be reached from
 * here: it holds no threshold crossing alert association, so there is nothing to undo before a
 * connection is deleted.
 */
package com.belvevan.oms.cpm.service.impl;

import com.belvevan.oms.cpm.service.CpmTcaService;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

@Service("cpmTcaServiceImpl")
@Profile("!uiUnitTest")
public class CpmTcaServiceImpl implements CpmTcaService {

	@Override
	public void unAssociateBeforeDeleteConn(String str, String isPhysicalConnection, HttpServletRequest httpServletRequest) {
	}
}
