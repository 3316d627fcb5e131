package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionCountsByObjectTypeTest {

	private static final Pattern PHYSICAL_LINKS = Pattern.compile("\"OBJECTTYPE\":1,\"OCOUNT\":(\\d+)");

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** Two more physical links of the same rate count as two more of their type. */
	@Test
	void theConnectionsOfEachTypeAreCounted() {
		int before = physicalLinks();
		ConnectionRows.physicalLink(jdbc, 1802);
		ConnectionRows.physicalLink(jdbc, 1803);

		assertThat(physicalLinks()).isEqualTo(before + 2);
	}

	private int physicalLinks() {
		String answer = rest.getForObject("/data/otn/businessObjects?filterName=connectionsByObjectType", String.class);
		Matcher m = PHYSICAL_LINKS.matcher(answer);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}
}
