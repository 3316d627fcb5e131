/*
 * Starts the whole application on a random port and calls the OTDR scan endpoints over HTTP. Each
 * test first seeds the rows a request reads with direct SQL, then checks fragments of the JSON
 * text that comes back or the rows the request writes. No test deletes what it inserts, and each
 * test works under its own ids. Tests that depend on system preferences update sys_pref_properties
 * and reload the preference service so the running application sees the change, then restore both
 * in a finally block.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtdrScanControllerTest {

	/**
	 * Bound to the random port, so the relative paths below reach the running server.
	 */
	@Autowired
	private TestRestTemplate rest;

	/**
	 * Writes straight to the database that the application's request handlers read.
	 */
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Holds the cached system preferences, which must be reloaded after sys_pref_properties is
	 * edited or the change is not seen.
	 */
	@Autowired
	private SystemPreferencesCommonService preferences;

	@Test
	void listsTheScanProfilesLastUsedOnALinkOrDarkFiber() {
		// Profile fields come back reformatted: pulselength 3000 is answered as the string "3000",
		// and avgtimemin 1 with avgtimesec 30 is answered as "1-30".
		jdbc.update("insert into otdr_scan_profile (profileid, profilename, profiletype, pulselength, scanrange, resolution, avgtimemin, "
				+ "avgtimesec, wavelength, mindist, maxdist, pack) values (950400, 'PROF-950400', 'CUSTOM', 3000, 80, 5, 1, 30, 1610, 0, 80, 'OTDR')");
		// Ties connection 950401 to profile 950400; both URLs below look the profile up through
		// this row.
		jdbc.update("insert into otdr_scan_details (connectid, profileid) values (950401, 950400)");

		String expected = "\"name\":\"PROF-950400\"";
		// The id is answered as a JSON number, while pulse length and average time are answered as
		// strings.
		assertThat(rest.getForObject("/data/otn/otdrscan/scanprofile/physicalconn/950401", String.class)).contains(expected)
				.contains("\"id\":950400").contains("\"otdrScanPulseLength\":\"3000\"").contains("\"otdrScanAvgTime\":\"1-30\"");
		// The dark fiber path with the same connect id must resolve the same profile name.
		assertThat(rest.getForObject("/data/otn/otdrscan/scanprofile/darkfiber/950401", String.class)).contains(expected);
	}

	@Test
	void listsTheStandardProfilesOfAnNeReleaseWithItsCustomOnes() {
		// The endpoint is called with the nprcomponentneid 950411, not the node handle 950410;
		// model and software version select the standard profiles offered.
		jdbc.update("insert into node (handle, nprcomponentneid, name, model, softwareversion) values (950410, 950411, 'NE950410', '1830PSS_32', 'R23.6')");
		jdbc.update("insert into otdr_ne_custom_profile (neid, pack, profileid, description, pulselength, scanrange, resolution, avgtimemin, "
				+ "avgtimesec, eventthreshold, ior) values (950411, 'OTDR', 9, 'long span', 20000, 120, 10, 2, 0, 0.5, 1.465)");

		String profiles = rest.getForObject("/data/otn/otdrscan/otdrCustomprofile/950411", String.class);

		// Each id joins the pack, an underscore, the NE id and the profile number: custom profile
		// 9 of NE 950411 gives "OTDR_" + "950411" + "9" = OTDR_9504119. The standard profile 1 of
		// each pack gives OTDR_9504111 and OTDRM_9504111.
		assertThat(profiles).contains("\"id\":\"OTDR_9504111\"").contains("\"id\":\"OTDRM_9504111\"").contains("\"id\":\"OTDR_9504119\"")
				.contains("\"description\":\"long span\"");
	}

	/** A profile sync sends its command to the NE's EML adapter, whose stand-in refuses it: the job's task fails. */
	@Test
	void syncsTheOtdrProfilesOfAnNeThroughItsEmlAdapter() {
		// Links the NE to its EML domain 1950005, which has its own row in snml.eml below.
		jdbc.update("insert into ason_ne (neid, userlabel, ipaddress, emldomid) values (1950001, 'NE-1950001', '10.0.0.1', 1950005)");
		jdbc.update("insert into snml.ne (neid, userlabel, emlneid, nadstring) values (1950001, 'NE-1950001', 77, 'DEFAULT')");
		jdbc.update("insert into snml.eml (emldomid, userlabel) values (1950005, 'EML-1950005')");
		// Counts failed "OTDR Profile" tasks by a status of 2, the failed state this test expects.
		String failedTasks = "select count(*) from esm_n_jobtasklist where taskname = 'OTDR Profile' and taskstatus = 2";
		// Taking the count before the request keeps the check valid even when earlier failed tasks
		// are already in the table.
		int before = jdbc.queryForObject(failedTasks, Integer.class);

		// The sync request itself answers 200 even though the task it starts fails.
		assertThat(rest.getForEntity("/data/otn/sync/1950001", String.class).getStatusCode().value()).isEqualTo(200);

		// Exactly one new failed task must appear.
		assertThat(jdbc.queryForObject(failedTasks, Integer.class)).isEqualTo(before + 1);
	}

	/** An OTDR port association of a physical link is stored with the time it was made. */
	@Test
	void storesTheOtdrPortAssociationOfAPhysicalLink() {
		// Only the A-to-Z transmit side names an OTDR port; the other three sides carry null.
		String link = "{\"phyLinkId\":1960201,\"phyLinkLabel\":\"NE-1960201/P1-NE-1960202/P2\",\"destNeName\":\"NE-1960202\",\"srcNeName\":\"NE-1960201\","
				+ "\"azTx\":{\"phyLinkPort\":\"P1\",\"otdrScanPort\":\"OTDR-1-10-P5\",\"associationType\":\"External\"},"
				+ "\"azRx\":{\"phyLinkPort\":\"P2\",\"otdrScanPort\":null,\"associationType\":\"External\"},"
				+ "\"zaTx\":{\"phyLinkPort\":\"P3\",\"otdrScanPort\":null,\"associationType\":\"External\"},"
				+ "\"zaRx\":{\"phyLinkPort\":\"P4\",\"otdrScanPort\":null,\"associationType\":\"External\"}}";
		// The JSON goes as one form field, so the request is posted form-encoded rather than as a
		// JSON body.
		LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("phyLinkOtdrAssociationPayload", link);

		// Success is reported through the statusCode inside the body, not only through the HTTP
		// status.
		assertThat(rest.postForObject("/data/otn/otdrscan/physicallink/association", form, String.class)).contains("\"statusCode\":200");
		// Map keys are upper case because that is how the database reports the column names.
		assertThat(jdbc.queryForMap("select otdrportaztx, creationtime from physicallink_otdr_assoc where nprtlid = 1960201"))
				.containsEntry("OTDRPORTAZTX", "OTDR-1-10-P5").extractingByKey("CREATIONTIME").isNotNull();
	}

	/** No bidirectional port suffix, prefix or pattern is set: the port labels of a link are its plain labels. */
	@Test
	void listsThePlainPortLabelsOfALinkWithoutBidirectionalPorts() {
		// No z2portlabel is set, so only the A and Z labels are expected.
		jdbc.update("insert into otn_otdr_connec_view (connectid, aneid, zneid, aportlabel, zportlabel) values "
				+ "(7980001, 7980011, 7980012, 'NEA7980/OTDR-1-3-LINE', 'NEZ7980/OTDR-1-8-LINE')");

		// Labels come back unchanged, A first and Z second.
		assertThat(rest.getForObject("/data/otn/otdrscan/portLabels/7980001/PhysicalConnection", String.class))
				.contains("\"responseObject\":[\"NEA7980/OTDR-1-3-LINE\",\"NEZ7980/OTDR-1-8-LINE\"]");
	}

	/** Whether a link is in NPA cannot be read (it has no connection row): a Raman shutdown is not offered. */
	@Test
	void offersNoRamanShutdownWhenTheNpaCheckOfALinkFails() {
		// The z2portlabel names a Raman LINEIN port on the A-side NE.
		jdbc.update("insert into otn_otdr_connec_view (connectid, aneid, zneid, aportlabel, zportlabel, z2portlabel) values "
				+ "(960201, 960211, 960212, 'NEQ9602/RA2P-1-3-LINEOUT', 'NER9602/RA2P-1-8-LINEIN', 'NEQ9602/RA2P-1-3-LINEIN')");
		// This TP sits on the A-side NE 960211 and carries the same label as the part of
		// z2portlabel after the slash.
		jdbc.update("insert into sna_tp (tpid, neid, tpdisplaylabel) values (960221, 960211, 'RA2P-1-3-LINEIN')");
		// Marks the Raman port's APR mode so that the NPA check, not the port setup, decides the
		// answer.
		jdbc.update("insert into sna_tpparameters (tpid, parametername, parametervalue) values (960221, 'tnRamanPortAprMode', '1')");
		// Both preferences must be on for the Raman check to run at all.
		String flags = "prop_key in ('OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF', 'OTDR_ADVANCED_ANALYZER_ENABLED')";
		jdbc.update("update sys_pref_properties set prop_value = 'true' where " + flags);
		// Without this reload the application keeps the cached preference values.
		preferences.loadAllProperties(false);
		String answer;
		// The request sits in try so the preferences are switched back even when it throws, and
		// later tests do not run with them on.
		try {
			answer = rest.getForObject("/data/otn/otdrscan/otdr/isBlScanWithRamanOff/960201/PhysicalConnection", String.class);
		} finally {
			jdbc.update("update sys_pref_properties set prop_value = 'false' where " + flags);
			preferences.loadAllProperties(false);
		}

		// The link has no connection row, so the NPA check fails and ramanReady must be false.
		assertThat(answer).contains("\"ramanReady\":false");
	}
}
