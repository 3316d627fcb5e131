/*
 * Tests the generic business-object endpoint with the `reservedConnectionStates` filter narrowed
 * by an extra condition, and then checks that the data dictionary documentation lists the business
 * object behind it.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GenericFilteredDataControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void answersTheDataOfANamedFilterNarrowedByTheRequestAndDocumentsItsBusinessObject() {
		// Three connections get a `reservationState` parameter: two with "2" and one with "1".
		String param = "insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (?, 'reservationState', ?)";
		jdbc.update(param, 980201, "2");
		jdbc.update(param, 980202, "2");
		jdbc.update(param, 980203, "1");

		// The extra filter keeps only state "2", so there is one item, with a count of 2.
		assertThat(rest.getForObject("/data/otn/businessObjects?filterName=reservedConnectionStates&additionalFilter=reservedstate=2",
				String.class)).contains("\"items\":[{\"RESERVEDSTATENAME\":\"ZTP_COMPLETED\",\"RESERVEDSTATE\":\"2\",\"RCCOUNT\":2}]")
				.contains("\"successfulCompletion\":true");
		// The documentation is an HTML table with one row for each business object, giving its
		// name and its description.
		assertThat(rest.getForObject("/data/common/dataDictionary/documentation/businessObjects", String.class))
				.contains("<tr><th>getReservedNCStateCounts</th><td>Reserved connections counted by reservation state</td></tr>");
	}
}
