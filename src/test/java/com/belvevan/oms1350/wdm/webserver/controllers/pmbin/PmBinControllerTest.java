/*
 * Tests PM bin handling in two ways: through the HTTP clear-bins endpoint and by calling the
 * service bean directly. Clearing is refused when no PM container is installed. The TP lookup test
 * seeds nodes, TPs, network elements and topological links so that each physical link id leads to
 * its two end TPs, and then checks that the service gathers every one of them.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pmbin;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import com.belvevan.oms1350.wdm.common.model.pm.PmBinUserInput;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PmBinControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Called directly, without HTTP, so the TP grouping can be checked on its own.
	 */
	@Autowired
	private PmBinServiceImpl pmBinService;

	@Test
	void refusesToClearBinsWhenNoPmContainerIsInstalled() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// `connId` is sent as a string, as the endpoint reads it.
		String request = "{\"operType\": 0, \"client\": 0, \"pmBInUserInputList\": [{\"connId\": \"973001\", \"connType\": \"path\"}]}";

		Map<String, Object> answer = rest.postForObject("/pmbin/clearpmbin", new HttpEntity<>(request, headers), Map.class);

		// Reads the answer as a map, so the numeric status and the message are compared as values
		// and not as JSON text.
		assertThat(answer).containsEntry("statusCode", 400).containsEntry("message", "PM is not installed");
	}

	@Test
	void takesTheTpsOfEverySelectedPhysicalLink() throws Exception {
		// Links `node.handle` to `snml.ne.wdmnodehandle` and `tp.neid`, so each TP can be traced
		// to its network element.
		jdbc.update("insert into node (handle, name) values (1480001, 'PB-A'), (1480002, 'PB-Z')");
		jdbc.update("insert into tp (tpid, neid, tpnativename, tpdisplaylabel) values (1480041, 1480001, '1-1-1', '1-1-1'),"
				+ " (1480042, 1480002, '1-1-1', '1-1-1'), (1480043, 1480001, '1-1-2', '1-1-2'), (1480044, 1480002, '1-1-2', '1-1-2')");
		jdbc.update("insert into snml.ne (neid, userlabel, wdmnodehandle, emlneid, emldomid) values (1480101, 'PB-A', 1480001, 11, 100),"
				+ " (1480102, 'PB-Z', 1480002, 12, 100)");
		// `nprtlid` holds the physical link id the request uses, and `aendtp`/`zendtp` give its
		// two TPs: link 1480301 leads to TPs 1480041 and 1480042.
		jdbc.update("insert into topologicallink (tlid, nprtlid, aendtp, zendtp) values (1480201, 1480301, 1480041, 1480042),"
				+ " (1480202, 1480302, 1480043, 1480044)");
		ObjectMapper json = new ObjectMapper();
		// Builds the inputs through Jackson, so they are filled the same way a request body would
		// fill them.
		List<PmBinUserInput> links = List.of(json.readValue("{\"connId\": \"1480301\", \"connType\": \"Physical\"}", PmBinUserInput.class),
				json.readValue("{\"connId\": \"1480302\", \"connType\": \"Physical\"}", PmBinUserInput.class));

		// The map groups TPs by network element; its lists are flattened, so all four end TPs are
		// checked together, in any order.
		assertThat(pmBinService.getNeVsPmBinTpDataListByConns(links).values().stream().flatMap(List::stream).map(tp -> tp.getTpId()))
				.containsExactlyInAnyOrder(1480041L, 1480042L, 1480043L, 1480044L);
	}
}
