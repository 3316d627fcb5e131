/*
 * Tests of the shared risk group command endpoint, which forwards a command posted for an SRG id
 * to the ASON server through NprServerAdapter. The adapter is a Mockito spy, so the real send runs
 * while its arguments can still be captured. The first test expects ok false with a "cannot be
 * reached" message as the outcome of the send.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SrgProb;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SrgType;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AsonSRGControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@MockitoSpyBean
	private NprServerAdapter nprServerAdapter;

	@Test
	void sendsTheCommandOnAnSrgToTheAsonServer() {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (941801, 'SRG-941801')");

		String reply = rest.postForObject("/data/npr/sharedRiskGroups/941801", "{\"Tag\":\"modify\"}", String.class);

		assertThat(reply).contains("\"ok\":false").contains("cannot be reached");
	}

	@Test
	void sendsTheLabelTypeAndProbabilityOfTheModifyBodyToTheAsonServer() {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (7930130, 'SRG-7930130')");

		rest.postForObject("/data/npr/sharedRiskGroups/7930130",
				"{\"Tag\":\"modify\",\"userLabel\":\"SRG-7930130-B\",\"type\":\"SrgType_conduit\",\"prob\":\"SrgProb_low\"}", String.class);

		ArgumentCaptor<Object> srg = ArgumentCaptor.forClass(Object.class);
		// The send must be a PUT with the modify tag; the third argument, the object sent, is
		// captured for the checks below.
		verify(nprServerAdapter).send(eq("PUT"), any(), srg.capture(), eq("modify"), any());
		// The body's userLabel, type and prob must arrive as guiLabel and as the SrgType and
		// SrgProb enum constants, so the names in the JSON are turned into those enums on the way.
		assertThat(srg.getValue()).extracting("guiLabel", "srgType", "srgProbability")
				.containsExactly("SRG-7930130-B", SrgType.SrgType_conduit, SrgProb.SrgProb_low);
	}
}
