/*
 * Tests a range of /data/otn connection endpoints over a random HTTP port: line mode profiles, job
 * status, validation of a create request, latency retrieval and computation, alarm severity
 * profile assignment, switch status, channel widths, the NAD domain check, measurement logs and
 * cross-connection deletion. Each test seeds its rows with JdbcTemplate, calls one endpoint
 * through TestRestTemplate and matches substrings of the JSON answer. Some tests also read a table
 * back afterwards. Only the latency computation test waits on background work, polling the job
 * table with Awaitility.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.time.Duration;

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
		// Profile 934039 names itself as both its base and its iprofile.
		jdbc.update("insert into line_mode_profiles (linemodeprofileid, baudrate, profiletype, payloadrate, encoding, type, baseprofileid, iprofileid) "
				+ "values (934039, '69.4', 'SYS', '400', '16QAM', 'ADD4', 934039, 934039)");

		// Profiles are chosen by the profileIds query parameter. The answer gives the numeric id
		// back as a string.
		String profiles = rest.getForObject("/data/otn/lineModeProfiles?profileIds=934039", String.class);

		assertThat(profiles).contains("\"lineModeProfileId\":\"934039\"").contains("\"baudRate\":\"69.4\"")
				.contains("\"encoding\":\"16QAM\"").contains("\"payloadRate\":\"400\"");
	}

	@Test
	void reportsTheJobStatusOfAClientRequest() {
		// The connection's requestingconnectionid points at itself, so the answer's
		// requestingConnectionId is 934100.
		jdbc.update("insert into networkconnection (connectionid, connectionname, effectiverate, connectionstate, requestingconnectionid, ncgroupid, connectionlevel) "
				+ "values (934100, 'SVC-934100', 'OTU4', 9, 934100, 0, 1)");
		// The order stores clientrequestid as the text '934777'. The request below finds the order
		// by that value and joins in the connection's name.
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
		// Unlike the body from service(...) in the create tests, this one has no servicerate or
		// later fields. The answer names servicerate as the errorField under MissingData.
		String create = "{\"connectionname\":\"SVC-934200\",\"connshape\":\"8\",\"protection\":\"false\",\"fromne1\":\"934001\","
				+ "\"tone1\":\"934002\",\"fromport1\":\"934011\",\"toport1\":\"934012\",\"connectiontype\":\"path\"}";

		String answer = rest.postForObject("/data/otn/Connection", new HttpEntity<>(create, headers), String.class);

		assertThat(answer).contains("\"status\":\"FAILURE\"").contains("\"messageId\":\"MissingData\"").contains("\"errorField\":\"servicerate\"");
	}

	@Test
	void readsTheMeasuredLatencyOfAConnection() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (1560210, 'TRL-1560210', 9)");
		// dmValue '42' and dmScheme 'DM' come back as actualLatencyWorking and
		// latencyComputationMethod.
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values (1560210, 'dmValue', '42')");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values (1560210, 'dmScheme', 'DM')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// Connection ids are sent as strings in connectionIdList.
		String answer = rest.postForObject("/data/otn/connections/retrieveLatency", new HttpEntity<>("{\"connectionIdList\":[\"1560210\"]}", headers), String.class);

		assertThat(answer).contains("\"status\":\"Success\"").contains("\"connectionName\":\"TRL-1560210\"")
				.contains("\"actualLatencyWorking\":\"42\"").contains("\"latencyComputationMethod\":\"DM\"");
	}

	@Test
	void givesTheConnectionsOfARequestANewAlarmSeverityProfile() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (934300, 'TRL-934300', 9)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// correlateAsapId repeats the trail id from the path, and asapId is given as the string
		// "17".
		String asap = "{\"asapId\":\"17\",\"asapName\":\"ASAP-17\",\"correlateAsapId\":\"934300\"}";

		String answer = rest.postForObject("/data/otn/trail/934300/asap", new HttpEntity<>(asap, headers), String.class);

		assertThat(answer).contains("\"ok\":true");
		// The stored asapid must be the number 17 parsed from that string.
		assertThat(jdbc.queryForObject("select asapid from networkconnection where connectionid = 934300", Long.class)).isEqualTo(17L);
	}

	@Test
	void asksForTheSwitchStatusOfAConnectionThroughTheRequestChannel() {
		// No request channel answers in tests, so the reply is expected to carry
		// reqCompletionStatus 11, with the connection id echoed as userLabel. The check also
		// requires that no logger field is serialised into the answer.
		String status = rest.getForObject("/data/otn/connections/934100/switchStatus", String.class);

		assertThat(status).contains("\"reqCompletionStatus\":11").contains("\"serviceName\":\"GetSwitchStatus\"")
				.contains("\"userLabel\":\"934100\"").doesNotContain("\"logger\"");
	}

	@Test
	void givesTheChannelWidthsOfACustomLineModeProfileFromItsBaudRate() {
		// The profile has baud rate 69.4 and type SYS-SDP. The widths offered are derived from
		// these values.
		jdbc.update("insert into line_mode_profiles (linemodeprofileid, baudrate, profiletype, payloadrate, encoding, type) "
				+ "values (1612039, '69.4', 'SYS-SDP', '400', '16QAM', 'ADD4')");

		String widths = rest.getForObject("/data/otn/channelWidths?profileid=1612039", String.class);

		// The quote after spectrumwidth_750 makes the check match that exact id, so a longer id
		// starting with the same digits does not count.
		assertThat(widths).startsWith("[{\"id\":\"spectrumwidth_875\"").contains("\"value\":\"spectrumwidth_1750\"")
				.doesNotContain("spectrumwidth_750\"");
	}

	/** The session's NAD is the default setting's (DEFAULT); the node's NE is in another domain, so the map answers the refusal. */
	@Test
	void answersTheNadRefusalOfANodeOutsideTheUsersDomainsAsAMap() {
		jdbc.update("insert into snml.node (nodeid, userlabel) values (1990701, 'NODE-1990701')");
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid, nadstring) values (1990702, 'NE-1990702', 1990701, 'OTHER')");

		String answer = rest.getForObject("/data/otn/neValidDomain?neName=NODE-1990701", String.class);

		// Status is capitalised in this answer. The refusal map must not carry the isNeValid key
		// of an accepted check.
		assertThat(answer).contains("\"Status\":\"FAILURE\"").doesNotContain("isNeValid");
	}

	/** The transmit power samples of an OPT-Client test are answered as its OPT values. */
	@Test
	void answersTheTransmitPowerOfAnOptClientTestAsItsOptValues() {
		// The test key 'OPT-Client_OPT Max_AEnd' with value '-3' is expected to come back as
		// optClientAendMax.
		jdbc.update("insert into servicetestdata (testid, testkey, monitor_timestamp, testvalue, applicableconnid, direction, monitor_results)"
				+ " values (1990741, 'OPT-Client_OPT Max_AEnd', timestamp '2026-01-01 10:00:00', '-3', 1990742, 'AZ', 'OK')");

		// The path gives the test type and direction. AZ matches the row's direction, and testIds
		// selects row 1990741.
		String results = rest.getForObject("/data/otn/connections/measurementsLog/Ethernetidle/OPT-Client/AZ?testIds=1990741", String.class);

		assertThat(results).contains("\"optClientAendMax\":\"-3\"");
	}

	/** Without a body, the cross connection named by the query parameters is sent to the delete service. */
	@Test
	void deletesTheCrossConnectionNamedByTheQueryParameters() {
		String answer = rest.postForObject("/data/otn/crossConnects/delete?neName=NE1&crossConnectionName=XC1&sncId=7", null, String.class);

		// The answer must name the delete call and echo XC1 from the query as connectionName.
		assertThat(answer).contains("RequestManager_I.deleteSncs").contains("\"connectionName\":\"XC1\"");
	}

	/** A cross connection given only by its SNC id is looked up for its name and still sent to the delete service. */
	@Test
	void deletesACrossConnectionGivenOnlyByItsSncId() {
		// sncId 7950001 has no seeded row, yet the request must still get as far as the delete
		// call.
		String answer = rest.postForObject("/data/otn/crossConnects/delete?neName=NE1&sncId=7950001", null, String.class);

		assertThat(answer).contains("RequestManager_I.deleteSncs");
	}

	/** The measurement of a connection runs as a job that ends completed. */
	@Test
	void computesTheLatencyOfAConnectionAsACompletedJob() {
		// The connection, one component between ports A-PORT and Z-PORT, and a service order are
		// all seeded before the measurement is started.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate, connectionrate, connectiontype, protectiontype, servicerate) "
				+ "values (7930010, 'SVC-7930010', 9, 1, 0, 0, 1)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, nccomponenttype, srcneid, srctpid, sinkneid, sinktpid) "
				+ "values (7930011, 7930010, 1, 7930001, 7930021, 7930002, 7930022)");
		jdbc.update("insert into tp (tpid, neid, tpnativename) values (7930021, 7930001, 'A-PORT'), (7930022, 7930002, 'Z-PORT')");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype) values (7930012, 7930010, 1)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// Connections are chosen by name, and the first answer only confirms that the measurement
		// has started.
		String answer = rest.postForObject("/data/otn/connections/computeLatency", new HttpEntity<>("{\"connectionNameList\":[\"SVC-7930010\"]}", headers), String.class);

		assertThat(answer).contains("Latency Measurement Initiated Successfully").contains("\"latencyObjectType\":\"NETWORKCONNECTION\"");
		// The job is found by the name Latency_ plus the connection name. The test fails if its
		// jobstate is not 2 within 20 seconds.
		await().atMost(Duration.ofSeconds(20)).until(() -> jdbc.queryForObject(
				"select jobstate from esm_n_joblist where name = 'Latency_SVC-7930010'", Integer.class) == 2);
	}

	/** Too many names, the first of them unknown: the request is refused with the limit, not failed. */
	@Test
	void refusesALatencySelectionOverTheLimitGivenByUnknownNames() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Eleven names, N1 to N11, are one over the limit of 10 shown in the expected message.
		String names = "{\"connectionNameList\":[\"N1\",\"N2\",\"N3\",\"N4\",\"N5\",\"N6\",\"N7\",\"N8\",\"N9\",\"N10\",\"N11\"]}";

		String answer = rest.postForObject("/data/otn/connections/computeLatency", new HttpEntity<>(names, headers), String.class);

		assertThat(answer).contains("\"message\":\"Maximum Allowed Service Selection:10\"").contains("\"failedCompletion\":true");
	}
}
