/*
 * Checks the wavelength tracker. One test goes over HTTP against a connection whose trace cannot
 * be built; the others call the static transformer methods directly. The layout endpoint reports a
 * trace failure inside a normal body, while the line driver ports endpoint fails with HTTP 500.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnWLTControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void answersTheLayoutAndTheLineDriversOfAConnectionThatCannotBeTracedWithTheirFailure() {
		// Only the networkconnection row is seeded, so the trace has nothing else to read.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate) values (981301, 'och-981301', 5, 9)");

		// The connection lookup behind the trace runs Oracle SQL (table(in_numlist(...))), so the trace fails here.
		assertThat(rest.getForObject("/data/otn/connection/981301/wlt2/layout", String.class)).contains("\"status\":\"FAILURE\"")
				.contains("\"serviceAZ\":[]");
		// Unlike the layout, this endpoint answers no FAILURE body; the error reaches the client
		// as status 500.
		assertThat(rest.getForEntity("/data/otn/connections/981301/wlt/OPD_AZ/ldPorts", String.class).getStatusCode())
				.isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
	}

	@Test
	void readsTheDocumentedDirectionsOfTheLineDriverPorts() {
		// The key is conn(<id>).OPD_<direction>, so connection 981302 with ZA gives
		// conn(981302).OPD_ZA.
		WLTrackerFilterParams filter = OtnWLTTransformer.transformToWltLDFilter("981302", "ZA");

		assertThat(filter.getWltKey()).isEqualTo("conn(981302).OPD_ZA");
		assertThat(filter.getDirection()).isEqualTo(Wdm_WltPortDirection.OPD_ZA);
		// A lower-case direction such as "az" is accepted and maps to OPD_AZ.
		assertThat(OtnWLTTransformer.transformToWltLDFilter("981302", "az").getDirection()).isEqualTo(Wdm_WltPortDirection.OPD_AZ);
	}

	/** The DCM ports of a line driver pack, OUT as well as IN, report no power. */
	@Test
	void countsTheDcmPortsOfALineDriverAsNonPowerReporting() {
		// The arguments are the port label, its direction, the pack, the NE type and null; both
		// the OUT and the IN DCM port must count as reporting no power.
		assertThat(OtnWlt2Transformer.isNonPowerPackOfLegacyPacks("AHPHG-1-2-DCMOUT", "OUT", "AHPHG", "1830PSS32", null)).isTrue();
		assertThat(OtnWlt2Transformer.isNonPowerPackOfLegacyPacks("AHPHG-1-2-DCMIN", "IN", "AHPHG", "1830PSS32", null)).isTrue();
	}
}
