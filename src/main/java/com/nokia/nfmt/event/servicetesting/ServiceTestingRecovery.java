/*
 * Spring component registered under the bean name serviceTestingRecovery that implements
 * OtnCommandRecovery. When recovery runs for a command request, it records a TestInterrupted
 * parameter with the value "true" on the request's associated connection through the autowired
 * NCBrowserJdbcDao.
 */
package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.nokia.oms.cmd.OtnCommandRecovery;
import com.nokia.oms.cmd.entities.OtnCommandRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("serviceTestingRecovery")
public class ServiceTestingRecovery implements OtnCommandRecovery {

	final static Logger LOG = LoggerFactory.getLogger(ServiceTestingRecovery.class);

	@Autowired
	NCBrowserJdbcDao connBrowser;

	@Override
	public void executeRequestRecovery(OtnCommandRequest aMsg, Object nmlObjectInRecovery, List<Object> notAlignedEmlObjects) {
		LOG.debug("ServiceTestingRecovery :: executeRequestRecovery {}", aMsg.getAssociatedobjectid());

		// The DAO receives these three keys; the parameter value is the string "true", not a
		// Boolean.
		Map<String, Object> input = new HashMap<>();
		// longValue() is called on the associated id, so a null id throws a NullPointerException
		// here, before the DAO is reached.
		input.put("connectionid", aMsg.getAssociatedobjectid().longValue());
		input.put("paramName", "TestInterrupted");
		input.put("paramValue", "true");
		connBrowser.insertOrUpdateConnectionParamOfNC(input);
		LOG.debug("ServiceTestingRecovery : executeRequestRecovery updated TestInterrupted");
	}
}
