/*
 * Calls the licensing endpoints over HTTP through TestRestTemplate against the server on a random
 * port, seeding and checking the license_details table with JDBC. The tests cover listing the
 * inventory, deleting by serial number, uploading license lines and deploying a stored license.
 * The deploy test is judged by the status of the newest job task its request created.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LicensingControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheLicenceInventory() {
		// Both the serial number and the card type must appear in the listed inventory.
		jdbc.update("insert into license_details (serialnumber, aid, cardtype, neid) values ('SN-22011', '1-2-3', 'CARD-22011', 22010)");

		String inventory = rest.getForObject("/data/otn/licenseInventory", String.class);

		assertThat(inventory).contains("SN-22011").contains("CARD-22011");
	}

	@Test
	void deletesOnlyTheNamedSerialNumbersFromTheInventory() {
		jdbc.update("insert into license_details (serialnumber, cardtype) values ('SN-22021', 'C')");
		jdbc.update("insert into license_details (serialnumber, cardtype) values ('SN-22022', 'C')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// The body is a JSON array of serial numbers; the response is ignored and the table is
		// checked instead.
		rest.exchange("/data/otn/dbdelete", HttpMethod.PUT, new HttpEntity<>("[\"SN-22021\"]", headers), String.class);

		// The LIKE pattern covers both seeded serials, so only the unnamed one may remain.
		assertThat(jdbc.queryForList("select serialnumber from license_details where serialnumber like 'SN-2202%'", String.class))
				.containsExactly("SN-22022");
	}

	@Test
	void storesTheValidLicencesOfAnUploadAndNamesTheRefusedCards() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Two lines, split by an escaped newline, each in the form card, serial, key; the second
		// card is expected to be refused while the first is stored.
		String upload = "{\"licenseInfoStr\": \"D5X500,SN-973301,KEY-1\\n11QPA4,SN-973302,KEY-2\", \"deployNow\": \"false\"}";

		String answer = rest.postForObject("/license/inventory", new HttpEntity<>(upload, headers), String.class);
		// A single-line upload of an accepted card, to show that an upload with no refused line
		// answers ok true.
		String valid = rest.postForObject("/license/inventory",
				new HttpEntity<>("{\"licenseInfoStr\": \"D5X500,SN-2010101,KEY-3\", \"deployNow\": \"false\"}", headers), String.class);

		// A mixed upload answers ok false and gives the refused serial as its message.
		assertThat(answer).contains("\"ok\":false", "\"responseMessage\":\"SN-973302\"");
		assertThat(valid).contains("\"ok\":true");
		// Order is not checked; the refused serial SN-973302 must not have been stored.
		assertThat(jdbc.queryForList("select serialnumber from license_details where serialnumber like 'SN-97330%' or serialnumber = 'SN-2010101'", String.class))
				.containsExactlyInAnyOrder("SN-973301", "SN-2010101");
	}

	@Test
	void deploysAStoredLicenceAsFarAsTheAdapterOfItsNeWhichRefusesIt() {
		// The NE's wdmnodehandle 995500 is the neid of the license below, which ties the license
		// to this NE.
		jdbc.update("insert into snml.ne (neid, userlabel, wdmnodehandle, emldomid, emlneid) values (995501, 'NE-995501', 995500, 7, 995502)");
		jdbc.update("insert into license_details (serialnumber, aid, aslmlicensekey, cardtype, neid) values ('SN-995510', '1-2-3', 'KEY-995510', 'D5X500', 995500)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		rest.exchange("/license/inventory", HttpMethod.PUT,
				new HttpEntity<>("{\"licenseSerialsList\": [\"SN-995510\"], \"opName\": \"applyLicense\"}", headers), String.class);

		// Takes the newest SetCardLicenseReq task by handle, so tasks left by earlier runs do not
		// count; it must end in FAILURE.
		assertThat(jdbc.queryForObject("select taskstatus from esm_n_jobtasklist where taskname = 'SetCardLicenseReq' order by handle desc fetch first row only",
				Integer.class)).isEqualTo(JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
	}
}
