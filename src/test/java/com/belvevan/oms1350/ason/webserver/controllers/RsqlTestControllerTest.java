/*
 * Tests of RSQL queries, unified NE reads and entity lookups by class name over the running
 * application; each test seeds rows, calls a /data/rsql or /data/otn endpoint and checks the text
 * answer. The last two tests check that a class named in the path is not initialised unless it is
 * an entity. They use nested classes whose static initialisers set a system property.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RsqlTestControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void findsTheRowsOfAnRsqlQueryWithPatternsAndAlternatives() {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (943301, 'RSQL-943301-A')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (943302, 'RSQL-943302-B')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (943303, 'OTHER-943303')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (943304, 'OTHER-943304')");

		// A ',' joins alternatives, so the wildcard RSQL-94330* matches the first two labels and
		// the id alternative adds 943304; 943303 matches neither.
		String srgs = rest.getForObject("/data/rsql/queryObject/SharedRiskGroup/guiLabel==RSQL-94330*,id=943304", String.class);

		assertThat(srgs).contains("RSQL-943301-A").contains("RSQL-943302-B").contains("OTHER-943304").doesNotContain("OTHER-943303");
	}

	@Test
	void comparesDatesGivenAsText() {
		jdbc.update("insert into snml.elemalarm (ealarmid, elemalrdate, elemalrprobcause) values ('943311', TIMESTAMP '2001-03-01 10:00:00', 'RSQL-943311')");
		jdbc.update("insert into snml.elemalarm (ealarmid, elemalrdate, elemalrprobcause) values ('943312', TIMESTAMP '2001-09-01 10:00:00', 'RSQL-943312')");

		// The dates are given as text and compared as dates. 2001-09-01 is after 2001-06-01.
		// 2001-03-01 is neither after that nor before 1999-01-01, so only RSQL-943312 comes back.
		String alarms = rest.getForObject("/data/rsql/queryObject/ElemAlarm/elemAlrDate=gt=2001-06-01,elemAlrDate=lt=1999-01-01", String.class);

		assertThat(alarms).contains("RSQL-943312").doesNotContain("RSQL-943311");
	}

	@Test
	void readsTheUnifiedAsonNeOfAnNeOfTheInventory() {
		// The NE reaches node 943320 through associatednodeid. The unified NE must show the NE
		// label, netype 3 as NEType_genericNe and the node's product name.
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (943321, 'NE-943321', 943320)");
		jdbc.update("insert into ason_ne_view (neid, netype) values (943321, 3)");
		jdbc.update("insert into ason_node_view (nodeid, productname) values (943320, '1830PSS-943320')");

		String ne = rest.getForObject("/data/otn/nes_ceps/943321?sort=sort(+guiLabel)", String.class);

		assertThat(ne).contains("NE-943321").contains("NEType_genericNe").contains("1830PSS-943320");
	}

	@Test
	void givesTheNesOfACustomExpertProfileFromTheirUnifiedAsonNes() {
		// The NE reaches the profile through its wdmnodehandle 943332, which is the handle in node
		// and the neid in custom_profiles; iprofileid 19433 is the id in the request path.
		jdbc.update("insert into snml.ne (neid, userlabel, wdmnodehandle) values (943331, 'NE-943331', 943332)");
		jdbc.update("insert into node (handle, name) values (943332, 'NE-943331')");
		jdbc.update("insert into custom_profiles (neid, neprofileid, iprofileid) values (943332, 3951, 19433)");

		String nes = rest.getForObject("/data/otn/customExpertProfiles/networkElements/19433", String.class);

		assertThat(nes).contains("\"guiLabel\":\"NE-943331\"").contains("\"neProfileId\":3951");
	}

	/** Classes that are no entities: their initialisation shows whether a request loaded them. */
	static class NoEntity7930102 {
		static {
			// This runs only when the class is initialised. System properties last for the whole
			// JVM, so each class has its own key and is used by one test.
			System.setProperty("rsql.loaded.7930102", "yes");
		}
	}

	static class NoEntity7930103 {
		static {
			System.setProperty("rsql.loaded.7930103", "yes");
		}
	}

	@Test
	void searchesTheEntityNamedInThePathAndLoadsNoOtherClass() {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (7930101, 'SRG-7930101')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The filter is a JSON array of field, operator and value objects; the same filter is sent
		// for the entity and for the class that is not an entity.
		HttpEntity<String> filter = new HttpEntity<>("[{\"field\":\"id\",\"operator\":\"eq\",\"value\":7930101}]", headers);

		String srgs = rest.postForObject("/data/rsql/filterSearch/" + SharedRiskGroup.class.getName(), filter, String.class);
		// The answer to this call is not checked; the test only needs it to leave the class
		// uninitialised.
		rest.postForObject("/data/rsql/filterSearch/" + NoEntity7930102.class.getName(), filter, String.class);

		assertThat(srgs).contains("SRG-7930101");
		// A null property shows the static initialiser never ran, so the server did not initialise
		// the class named in the path.
		assertThat(System.getProperty("rsql.loaded.7930102")).isNull();
	}

	@Test
	void readsTheEntityNamedInThePathAndLoadsNoOtherClass() {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (7930104, 'SRG-7930104')");

		String srg = rest.getForObject("/data/rsql/entityObject/" + SharedRiskGroup.class.getName() + "/7930104", String.class);
		// Only the class name differs from the entity read above; as with filterSearch, the answer
		// is ignored and only the property is checked.
		rest.getForObject("/data/rsql/entityObject/" + NoEntity7930103.class.getName() + "/1", String.class);

		assertThat(srg).contains("SRG-7930104");
		assertThat(System.getProperty("rsql.loaded.7930103")).isNull();
	}
}
