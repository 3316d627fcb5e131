/*
 * Exercises the provisioning parameters endpoint of a server on a random port. Tests seed two
 * PSS-32 NEs, each with one end port, then post a JSON request naming the service rate, the end
 * NEs and the end ports. They check the parameters answered or, through OutputCaptureExtension,
 * the log line that explains a failure.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.prov;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class OtnProvSupportControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Builds the request with fixed ports 11DPM12-1-2-C1 and 11DPM12-1-3-C1, which match the ports
	 * the seeding helper creates. A null fromNe leaves the fromne1 key out entirely rather than
	 * sending it empty.
	 */
	private ResponseEntity<String> endPointContext(String serviceRate, String fromNe, String toNe) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String req = "{\"servicerate\": \"" + serviceRate + "\", \"connshape\": \"simple\", \"protection\": \"false\", \"routing\": \"0\", \"ASONRouted\": \"false\", "
				+ (fromNe == null ? "" : "\"fromne1\": \"" + fromNe + "\", ")
				+ "\"fromport1\": \"11DPM12-1-2-C1\", \"tone1\": \"" + toNe + "\", \"toport1\": \"11DPM12-1-3-C1\"}";
		return rest.postForEntity("/data/otn/Connection/Params1", new HttpEntity<>(req, headers), String.class);
	}

	/** Two 1830PSS_32 NEs, base + 1 and base + 2, each with an 11DPM12 card and its port 11DPM12-1-(2 or 3)-C1. */
	private void insertTwoPss32NesWithAnEndPort(int base) {
		// For base 996000 the loop makes NE-996001 (handle 996001, NE ids 996101) with card 996021
		// and tp 996011 named 11DPM12-1-2-C1. It then makes NE-996002 with 996102, card 996022 and
		// tp 996012 on 11DPM12-1-3-C1. Each tp row points at its node handle and its card.
		for (int i = 1; i <= 2; i++) {
			jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename, model, softwareversion) values (?, ?, ?, ?, ?, '1830PSS_32', '23.6')",
					base + i, base + 100 + i, base + 100 + i, "NE-" + (base + i), "NODE-" + (base + i));
			jdbc.update("insert into equipment (equipid, cardname) values (?, '11DPM12')", base + 20 + i);
			jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate, equipid, tpcardname) values (?, ?, ?, ?, ?, 0, 245, ?, '11DPM12')",
					base + 10 + i, base + i, base + 10 + i, "11DPM12-1-" + (i + 1) + "-C1", "11DPM12-1-" + (i + 1) + "-C1", base + 20 + i);
		}
	}

	@Test
	void answersTheTransmissionParametersThatTheModelOfTheEndNesOffers() {
		// Each test seeds from its own base, so the keys written by different tests stay distinct.
		insertTwoPss32NesWithAnEndPort(996000);

		String answer = endPointContext("ODU2", "NE-996001", "NE-996002").getBody();

		// ODU2 between two PSS-32 ends is expected to offer a TxContainer group with the signal
		// type and the A and Z LOS propagation parameters.
		assertThat(answer).contains("\"groupName\":\"TxContainer\"", "\"label\":\"ODU2\",\"name\":\"SignalType\"",
				"\"parameter\":\"ALOSPropagation\"", "\"parameter\":\"ZLOSPropagation\"");
	}

	/** A 10GbE client port offers number parameters, whose spinner bounds go to the client. */
	@Test
	void answersTheSpinnerBoundsOfTheNumberParametersOfAnEthernetService() {
		insertTwoPss32NesWithAnEndPort(8040000);

		ResponseEntity<String> answer = endPointContext("10GbE", "NE-8040001", "NE-8040002");

		assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.OK);
		// Only the presence of a spinner maximum is checked, not its value.
		assertThat(answer.getBody()).contains("\"spinnerConfig\":{\"max\":");
	}

	@Test
	void refusesAnEndPointWithoutItsNe(CapturedOutput output) {
		// No NE rows are seeded here; the missing fromne1 must give a 500 and a log line naming
		// that key.
		assertThat(endPointContext("ODU2", null, "NE-996002").getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
		assertThat(output).contains("I18N_INPUT_PARAMETER_MISSING_1 fromne1");
	}
}
