/*
 * Deletes one network slice through the web endpoint and checks in the assignment table that only
 * that slice's rows are gone.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NetworkSliceControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void deletesASliceFromEveryResourceAndKeepsTheOthers() {
		// Slice S-22061 is assigned to two resources of different entity types; S-22063 is a
		// separate slice that must survive.
		jdbc.update("insert into otn_sliceid_assigned_objects (sliceid, entitytype, entityid) values ('S-22061', 1, 22061)");
		jdbc.update("insert into otn_sliceid_assigned_objects (sliceid, entitytype, entityid) values ('S-22061', 2, 22062)");
		jdbc.update("insert into otn_sliceid_assigned_objects (sliceid, entitytype, entityid) values ('S-22063', 1, 22063)");

		// POST with no body; the slice id is taken from the path.
		rest.postForObject("/data/otn/networkslice/deleteSlice/S-22061", null, String.class);

		// The id range covers all three seeded entities, so exactly one row must remain.
		assertThat(jdbc.queryForList("select sliceid from otn_sliceid_assigned_objects where entityid between 22061 and 22063", String.class))
				.containsExactly("S-22063");
	}
}
