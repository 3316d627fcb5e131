/*
 * Checks, through HTTP on a random port, that the node item list merges NE rows sharing one NPR NE
 * id into a single item carrying their node name, model and software version.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NodeInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsEachNodeOnceWithTheModelAndVersionOfItsNe() {
		// Two NEs with different handles but the same nprneid 971301 and node name, so the list
		// must fold them into one item.
		jdbc.update("insert into node (name, handle, model, nprneid, activitystate, softwareversion, nodename) values ('NE-971201', 971201, '1830PSS', 971301, 1, '23.6', 'NODE-971301')");
		jdbc.update("insert into node (name, handle, model, nprneid, activitystate, softwareversion, nodename) values ('NE-971202', 971202, '1830PSS', 971301, 1, '23.6', 'NODE-971301')");

		Map<?, ?>[] items = rest.getForObject("/data/otn/node/items", Map[].class);

		// singleElement fails on zero or two matches, and the Map equality fails on any extra or
		// missing key.
		assertThat(Arrays.stream(items).filter(i -> "971301".equals(i.get("id"))))
				.singleElement().isEqualTo(Map.of("id", "971301", "key", "node/971301", "className", "node",
						"guiLabel", "NODE-971301", "productName", "1830PSS", "neVersion", "23.6"));
	}
}
