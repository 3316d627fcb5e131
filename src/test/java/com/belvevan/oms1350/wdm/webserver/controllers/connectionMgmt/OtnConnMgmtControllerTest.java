package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnConnMgmtControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void readsALineModeProfileById() {
		jdbc.update("insert into line_mode_profiles (linemodeprofileid, baudrate, profiletype, payloadrate, encoding, type, baseprofileid, iprofileid) "
				+ "values (934039, '69.4', 'SYS', '400', '16QAM', 'ADD4', 934039, 934039)");

		String profiles = rest.getForObject("/data/otn/lineModeProfiles?profileIds=934039", String.class);

		assertThat(profiles).contains("\"lineModeProfileId\":\"934039\"").contains("\"baudRate\":\"69.4\"")
				.contains("\"encoding\":\"16QAM\"").contains("\"payloadRate\":\"400\"");
	}

	@Test
	void reportsTheJobStatusOfAClientRequest() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, effectiverate, connectionstate, requestingconnectionid, ncgroupid, connectionlevel) "
				+ "values (934100, 'SVC-934100', 'OTU4', 9, 934100, 0, 1)");
		jdbc.update("insert into serviceorder (orderid, connectionid, ordernumber, orderstate, clientrequestid, connectionstopstate, orderactivity) "
				+ "values (934901, 934100, 7, 3, '934777', 9, 2)");

		String status = rest.getForObject("/data/otn/connections/jobStatus?requestId=934777", String.class);

		assertThat(status).contains("\"clientRequestId\":\"934777\"").contains("\"networkConnectionName\":\"SVC-934100\"")
				.contains("\"connectionStopState\":9").contains("\"orderActivity\":2").contains("\"requestingConnectionId\":934100");
	}

	@Test
	void refusesAConnectionCreationWithoutItsServiceRate() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String create = "{\"connectionname\":\"SVC-934200\",\"connshape\":\"8\",\"protection\":\"false\",\"fromne1\":\"934001\","
				+ "\"tone1\":\"934002\",\"fromport1\":\"934011\",\"toport1\":\"934012\",\"connectiontype\":\"path\"}";

		String answer = rest.postForObject("/data/otn/Connection", new HttpEntity<>(create, headers), String.class);

		assertThat(answer).contains("\"status\":\"FAILURE\"").contains("\"messageId\":\"MissingData\"").contains("\"errorField\":\"servicerate\"");
	}

	@Test
	void readsTheMeasuredLatencyOfAConnection() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (1560210, 'TRL-1560210', 9)");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values (1560210, 'dmValue', '42')");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values (1560210, 'dmScheme', 'DM')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		String answer = rest.postForObject("/data/otn/connections/retrieveLatency", new HttpEntity<>("{\"connectionIdList\":[\"1560210\"]}", headers), String.class);

		assertThat(answer).contains("\"status\":\"Success\"").contains("\"connectionName\":\"TRL-1560210\"")
				.contains("\"actualLatencyWorking\":\"42\"").contains("\"latencyComputationMethod\":\"DM\"");
	}

	@Test
	void givesTheConnectionsOfARequestANewAlarmSeverityProfile() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (934300, 'TRL-934300', 9)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String asap = "{\"asapId\":\"17\",\"asapName\":\"ASAP-17\",\"correlateAsapId\":\"934300\"}";

		String answer = rest.postForObject("/data/otn/trail/934300/asap", new HttpEntity<>(asap, headers), String.class);

		assertThat(answer).contains("\"ok\":true");
		assertThat(jdbc.queryForObject("select asapid from networkconnection where connectionid = 934300", Long.class)).isEqualTo(17L);
	}

	@Test
	void asksForTheSwitchStatusOfAConnectionThroughTheRequestChannel() {
		String status = rest.getForObject("/data/otn/connections/934100/switchStatus", String.class);

		assertThat(status).contains("\"reqCompletionStatus\":11").contains("\"serviceName\":\"GetSwitchStatus\"")
				.contains("\"userLabel\":\"934100\"").doesNotContain("\"logger\"");
	}

	@Test
	void givesTheChannelWidthsOfACustomLineModeProfileFromItsBaudRate() {
		jdbc.update("insert into line_mode_profiles (linemodeprofileid, baudrate, profiletype, payloadrate, encoding, type) "
				+ "values (1612039, '69.4', 'SYS-SDP', '400', '16QAM', 'ADD4')");

		String widths = rest.getForObject("/data/otn/channelWidths?profileid=1612039", String.class);

		assertThat(widths).startsWith("[{\"id\":\"spectrumwidth_875\"").contains("\"value\":\"spectrumwidth_1750\"")
				.doesNotContain("spectrumwidth_750\"");
	}
}
