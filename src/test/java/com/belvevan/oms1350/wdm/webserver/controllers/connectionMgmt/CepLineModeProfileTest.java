package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LineModeProfileListService;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.ConnectionObjectHelper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/** A CEP line mode profile in the database, read by the requests that set no ASON routing flag. */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CepLineModeProfileTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private ConnectionObjectHelper connectionObjectHelper;

	@Autowired
	private LineModeProfileListService lineModeProfiles;

	/**
	 * This adds a CEP profile and a SYS profile with the same payload rate and type, each as its
	 * own iprofileid. Reads have to skip the CEP one.
	 */
	private void profiles(long cep, long sys, String payloadRate) {
		jdbc.update("insert into line_mode_profiles (linemodeprofileid, iprofileid, profiletype, payloadrate, type) values"
				+ " (?, ?, 'CEP', ?, 'ADD4'), (?, ?, 'SYS', ?, 'ADD4')", cep, cep, payloadRate, sys, sys, payloadRate);
	}

	/** The profile read of start-up runs before a test can put a row in, so the test runs the start-up bean's read again. */
	@Test
	void startUpReadsTheProfilesPastACepOne() {
		profiles(7400001, 7400002, "7400");

		connectionObjectHelper.init();

		// The map is keyed by the profile id as a string.
		assertThat(lineModeProfiles.toMapLineModeProfiles()).containsKey("7400002").doesNotContainKey("7400001");
	}

	@Test
	void listsTheProfilesOfAPayloadRatePastACepOne() {
		profiles(7400011, 7400012, "7401");

		// The payload rate 7401 belongs to this test alone, so only its two rows can match.
		String ids = rest.getForObject("/data/otn/profileIdsByPayloadRate?payLoadRate=7401", String.class);

		assertThat(ids).contains("\"id\":\"7400012\"").doesNotContain("7400011");
	}

	/** Two CEP profiles with the same line parameters, none of them with a tracking polarization or a base profile. */
	@Test
	void givesTheCepProfilesWithTheSameLineParametersAsZaProfiles() {
		// The second CEP profile points to the first through iprofileid 7900001. Both profiles
		// share payload rate and type.
		jdbc.update("insert into line_mode_profiles (linemodeprofileid, iprofileid, profiletype, payloadrate, type) values"
				+ " (7900001, 7900001, 'CEP', '7900', 'ADD4'), (7900002, 7900001, 'CEP', '7900', 'ADD4')");

		String reply = rest.getForObject("/data/otn/lineModeProfiles?profileids=7900001&iprofileid=7900001", String.class);

		// Both ids come back in id order, the asked-for profile first.
		assertThat(reply).contains("\"zaProfileIds\":[\"7900001\",\"7900002\"]");
	}
}
