/*
 * Test of the OTN connection browser helper's search for protected connections against rows made
 * by ConnectionRows.trail. It searches first with an empty request, then with a named filter on
 * the connection name.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionBrowserHelperTest {

	@Autowired
	@Qualifier("otnConnBrowserHelper")
	private ConnectionBrowserHelper helper;

	@Autowired
	private JdbcTemplate jdbc;

	/** The protected connections found are answered, with a completed status. */
	@Test
	void answersTheProtectedConnectionsItFinds() {
		// The trail seeded for 8163 has connection id 8163200, which the update then marks as
		// protected with protectiontype 1.
		ConnectionRows.trail(jdbc, 8163);
		jdbc.update("update networkconnection set protectiontype = 1 where connectionid = 8163200");

		NetworkConnectionBrowserResponse resp = helper.getAllProtectedNetworkConnections(new ConnectionBrowserRequest());

		// Status 11 must be set on the response. The first lookup uses contains because other
		// protected rows may exist in the shared database, while the name filter below must narrow
		// the result to exactly this one.
		assertThat(resp.getReqCompletionStatus()).isEqualTo(11);
		assertThat(resp.getConnections()).extracting(NetworkConnection::getId).contains(8163200L);

		ConnectionBrowserRequest byName = new ConnectionBrowserRequest();
		byName.setNamedFilter(new NamedFilter());
		// The ncname filter names the trail's label, TRL-8163200.
		byName.getNamedFilter().addFilter("ncname", "TRL-8163200");
		assertThat(helper.getAllProtectedNetworkConnections(byName).getConnections()).extracting(NetworkConnection::getId).containsExactly(8163200L);
	}
}
