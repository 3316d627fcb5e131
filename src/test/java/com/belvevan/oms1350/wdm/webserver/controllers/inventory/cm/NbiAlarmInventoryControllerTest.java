/*
 * Seeds a node, its ASON node and one elementary alarm, then fetches the alarm by its prefixed id
 * and checks the mapped severity, timestamp, names and additional info.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NbiAlarmInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void answersAnElementaryAlarmWithItsRaiseTimeNamesAndAdditionalInfo() {
		// The node's handle 972001 is the alarm's neid, and its nprneid 972101 is the ason_node
		// row that supplies the node name.
		jdbc.update("insert into node (handle, nprcomponentneid, model, userlabel, name, nprneid) values (972001, 972201, '1830PSS', 'NE-972001', 'NE-972001', 972101)");
		jdbc.update("insert into ason_node (nodeid, userlabel) values (972101, 'NODE-972101')");
		jdbc.update("insert into ealarms (neid, ealarmid, severity, specificproblem, additionalinfo, firstoccurancetime, alrdetails, nativeemsname, sourcenametwo, layerrate) "
				+ "values (972001, 972011, 1, 'LOS/SA', '1-1-2-3/OTU2', 1700000000, 'Loss of signal', '1-1-2-3', 'OTU2-1-1-2-3', 5)");

		String alarm = rest.getForObject("/otn/alarms/elementary/EA_972011", String.class);

		// The timestamp is the stored seconds times 1000, so 1700000000 becomes 1700000000000, and
		// additionalInfo joins specificproblem and additionalinfo with a comma.
		assertThat(alarm).contains("\"alarmId\":\"EA_972011\"", "\"severity\":\"Critical\"", "\"timestamp\":\"1700000000000\"",
				"\"additionalInfo\":\"LOS/SA,1-1-2-3/OTU2\"", "\"ne\":\"NE-972001\"", "\"node\":\"NODE-972101\"");
	}
}
