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

	private ResponseEntity<String> endPointContext(String serviceRate, String fromNe, String toNe) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String req = "{\"servicerate\": \"" + serviceRate + "\", \"connshape\": \"simple\", \"protection\": \"false\", \"routing\": \"0\", \"ASONRouted\": \"false\", "
				+ (fromNe == null ? "" : "\"fromne1\": \"" + fromNe + "\", ")
				+ "\"fromport1\": \"11DPM12-1-2-C1\", \"tone1\": \"" + toNe + "\", \"toport1\": \"11DPM12-1-3-C1\"}";
		return rest.postForEntity("/data/otn/Connection/Params1", new HttpEntity<>(req, headers), String.class);
	}

	@Test
	void answersTheTransmissionParametersThatTheModelOfTheEndNesOffers() {
		for (int i = 1; i <= 2; i++) {
			jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename, model, softwareversion) values (?, ?, ?, ?, ?, '1830PSS_32', '23.6')",
					996000 + i, 996100 + i, 996100 + i, "NE-" + (996000 + i), "NODE-" + (996000 + i));
			jdbc.update("insert into equipment (equipid, cardname) values (?, '11DPM12')", 996020 + i);
			jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate, equipid, tpcardname) values (?, ?, ?, ?, ?, 0, 245, ?, '11DPM12')",
					996010 + i, 996000 + i, 996010 + i, "11DPM12-1-" + (i + 1) + "-C1", "11DPM12-1-" + (i + 1) + "-C1", 996020 + i);
		}

		String answer = endPointContext("ODU2", "NE-996001", "NE-996002").getBody();

		assertThat(answer).contains("\"groupName\":\"TxContainer\"", "\"label\":\"ODU2\",\"name\":\"SignalType\"",
				"\"parameter\":\"ALOSPropagation\"", "\"parameter\":\"ZLOSPropagation\"");
	}

	/** A 10GbE client port offers number parameters, whose spinner bounds go to the client. */
	@Test
	void answersTheSpinnerBoundsOfTheNumberParametersOfAnEthernetService() {
		for (int i = 1; i <= 2; i++) {
			jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename, model, softwareversion) values (?, ?, ?, ?, ?, '1830PSS_32', '23.6')",
					8040000 + i, 8040100 + i, 8040100 + i, "NE-" + (8040000 + i), "NODE-" + (8040000 + i));
			jdbc.update("insert into equipment (equipid, cardname) values (?, '11DPM12')", 8040020 + i);
			jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate, equipid, tpcardname) values (?, ?, ?, ?, ?, 0, 245, ?, '11DPM12')",
					8040010 + i, 8040000 + i, 8040010 + i, "11DPM12-1-" + (i + 1) + "-C1", "11DPM12-1-" + (i + 1) + "-C1", 8040020 + i);
		}

		ResponseEntity<String> answer = endPointContext("10GbE", "NE-8040001", "NE-8040002");

		assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.OK);
		assertThat(answer.getBody()).contains("\"spinnerConfig\":{\"max\":");
	}

	@Test
	void refusesAnEndPointWithoutItsNe(CapturedOutput output) {
		assertThat(endPointContext("ODU2", null, "NE-996002").getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
		assertThat(output).contains("I18N_INPUT_PARAMETER_MISSING_1 fromne1");
	}
}
