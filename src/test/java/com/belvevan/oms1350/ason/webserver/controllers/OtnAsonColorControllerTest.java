/*
 * Checks that the elementary profiles of a user colour profile are listed, using four
 * ason_colorprofile rows whose colors values decide which of them belong.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnAsonColorControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheElementaryProfilesThatMakeUpAUserColourProfile() {
		// The user profile has colors 5; the expected rows have 1 and 4, which add up to 5 as
		// separate bits, while 2 is not a bit of 5 and is expected absent, as is the user profile
		// itself.
		jdbc.update("insert into ason_colorprofile (colorprofileid, colors, userlabel) values (20501, 5, 'CP-user-20501')");
		jdbc.update("insert into ason_colorprofile (colorprofileid, colors, userlabel) values (20502, 1, 'CP-elem-20502')");
		jdbc.update("insert into ason_colorprofile (colorprofileid, colors, userlabel) values (20503, 4, 'CP-elem-20503')");
		jdbc.update("insert into ason_colorprofile (colorprofileid, colors, userlabel) values (20504, 2, 'CP-elem-20504')");

		String elem = rest.getForObject("/data/npr/colorProfiles/20501/elem", String.class);

		assertThat(elem).contains("CP-elem-20502").contains("CP-elem-20503").doesNotContain("CP-elem-20504").doesNotContain("CP-user-20501");
	}
}
