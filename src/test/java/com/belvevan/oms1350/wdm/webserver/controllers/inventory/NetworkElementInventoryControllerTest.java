/*
 * Seeds nodes and reads the NE inventory both as a full list and one NE by id. It also seeds a
 * custom expert profile tied to an NE and checks that the profile's NE listing is paged and counts
 * that NE in its total.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NetworkElementInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheNetworkElementsAndReadsOneByItsId() {
		// The node handle becomes the NE id in the answers, and nodename becomes the composite
		// node name.
		jdbc.update("insert into node (name, handle, model, nprneid, activitystate, softwareversion, nodename) values ('NE-971001', 971001, '1830PSS', 971101, 1, '23.6', 'NODE-971101')");
		jdbc.update("insert into node (name, handle, model, nprneid, activitystate, softwareversion, nodename) values ('NE-971002', 971002, '1830PSD', 971102, 1, '24.1', 'NODE-971102')");

		String all = rest.getForObject("/data/otn/nes", String.class);
		// The single-NE read is keyed by handle 971002, and its answer must not mention the other
		// NE.
		String one = rest.getForObject("/data/otn/nes/971002", String.class);

		assertThat(all).contains("\"id\":\"971001\"", "\"guiLabel\":\"NE-971001\"", "\"id\":\"971002\"");
		assertThat(one).contains("\"id\":\"971002\"", "\"swVersion\":\"24.1\"", "\"compositeNodeName\":\"NODE-971102\"").doesNotContain("NE-971001");
	}

	@Test
	void countsTheNesOfACustomExpertProfileInTheTotal() {
		// The snml.ne row points through wdmnodehandle 971312 at the node inserted next, which
		// supplies the NE's label.
		jdbc.update("insert into snml.ne (neid, userlabel, wdmnodehandle) values (971311, 'NE-971311', 971312)");
		jdbc.update("insert into node (handle, name) values (971312, 'NE-971311')");
		// The profile row's neid is the node handle 971312, and its iprofileid 19713 is the id the
		// request path uses.
		jdbc.update("insert into custom_profiles (neid, neprofileid, iprofileid) values (971312, 3952, 19713)");

		String nes = rest.getForObject("/data/otn/customExpertProfiles/networkElements/19713", String.class);

		// The page metadata is matched as one string: chunk size 499, page 0, total 1. The field
		// order therefore matters too.
		assertThat(nes).contains("\"guiLabel\":\"NE-971311\"", "\"chunkSize\":499,\"currentPage\":0,\"totalRecords\":1,");
	}
}
