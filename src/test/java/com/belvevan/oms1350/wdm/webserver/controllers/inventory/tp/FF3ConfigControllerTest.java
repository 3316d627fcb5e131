/*
 * Stores an NE and two cards in different FF3 modes, each with a port on that NE, and checks that
 * the card list for OTN mode shows only the OTN card with its ids and address.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FF3ConfigControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheCardsOfTheNprNeInTheAskedMode() {
		// The request's nprNeId 972502 matches the node's nprcomponentneid, not its nprneid
		// 972503; neId in the answer is the handle 972501.
		jdbc.update("insert into node (handle, nprcomponentneid, name, nprneid) values (972501, 972502, 'NE-972501', 972503)");
		jdbc.update("insert into equipment (equipid, cardname, ff3mode) values (972511, '1-1-5', 'OTN')");
		jdbc.update("insert into equipment (equipid, cardname, ff3mode) values (972512, '1-1-6', 'PACKET')");
		// Cards reach the NE only through the equipid of their ports.
		jdbc.update("insert into tp (tpid, neid, tptype, tpnativename, equipid) values (972521, 972501, 0, '1-1-5-1', 972511)");
		jdbc.update("insert into tp (tpid, neid, tptype, tpnativename, equipid) values (972522, 972501, 0, '1-1-6-1', 972512)");

		String cards = rest.getForObject("/data/otn/ff3CardConfigList?nprNeId=972502&neName=NE-972501&ff3CardMode=OTN", String.class);

		// Excluding 972512 rules out the PACKET card.
		assertThat(cards).contains("\"equipId\":972511", "\"neId\":972501", "\"nprNeId\":972502", "\"cardAddress\":\"1-1-5\"",
				"\"ff3Mode\":\"OTN\"").doesNotContain("972512");
	}
}
