/*
 * Seeds a physical link carrying an OMS with nine channels, one of them in use, and checks the
 * first data row of the CSV that the wavelength-usage endpoint returns.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WavelengthUsageCsvTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** The OTS 993300 carries the OMS 993310 with nine channels from 9135 on, the first used by the trail 993200. */
	@Test
	void writesTheChannelsOfAPhysicalConnectionThatATrailUses() throws IOException {
		// createDirectories does nothing when the directory exists and throws IOException when it
		// cannot be made at this absolute path.
		Files.createDirectories(Path.of("/usr/Systems/wavelengthReport")); // the report directory the installation has
		ConnectionRows.physicalLink(jdbc, 993);
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate) values (993310, 'OMS-993310', 40, 9)");
		jdbc.update("insert into connserverrelation (connectionid, serverconnid) values (993310, 993300)");
		// For i from 0 to 8 the loop writes channels 993320 to 993328 at 9135.000 to 9175.000 in
		// steps of 5, with components 993340 to 993348; only i 0 gets in-use connection 993200 and
		// availability 1.
		for (int i = 0; i < 9; i++) {
			jdbc.update("insert into lc (lcid, ncid, frequency) values (?, 993310, ?)", 993320 + i, (9135 + 5 * i) + ".000");
			jdbc.update("insert into baselccomponent (lccomponentid, lcid, directioncomponenttype, inuseconnectionid, availability) values (?, ?, 1, ?, ?)",
					993340 + i, 993320 + i, i == 0 ? 993200 : 0, i == 0 ? 1 : 0);
		}

		String csv = rest.getForObject("/data/otn/physicalConns/993300/wavelengthUsage", String.class);

		// The first line is a header and is skipped; the row is matched by prefix, so the columns
		// after the ones shown are not checked.
		assertThat(csv.lines().skip(1).findFirst().orElse(""))
				.startsWith("\"OTS-993300\",\"NE-993001\",\"NE-993002\",\"P-993011\",\"P-993012\",\"\",\"\",\"Simple\",\"\",9,"
						+ "null,null,null,null,null,null,null,null,x,null,");
	}
}
