/*
 * Integration test of the audit-now endpoint on a network connection while auditing is not
 * enabled.
 */
package com.nokia.wsnoc.audit.connection.controllers;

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
class AuditControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** On a connection of the user's domain, past the NAD check. */
	@Test
	void refusesAnAuditWhileAuditIsNotEnabled() {
		// The nc2nad row puts connection 1520101 in the DEFAULT domain, so the request gets as far
		// as the audit switch.
		jdbc.update("insert into nc2nad (connectionid, nadstring) values (1520101, 'DEFAULT')");
		HttpHeaders headers = new HttpHeaders();
		headers.setAccept(java.util.List.of(MediaType.APPLICATION_JSON));

		// The HttpEntity carries only the headers and no body; the object type goes in the query
		// string.
		String reply = rest.postForObject("/data/otn/audit/auditNow/1520101?objectType=OtnNetworkconnection", new HttpEntity<>(headers),
				String.class);

		// The refusal comes back as a JSON answer with requestStatus Failed and a message tag, not
		// as an HTTP error status.
		assertThat(reply).contains("\"requestStatus\":\"Failed\"").contains("\"messagetag\":\"audit_not_supported\"");
	}
}
