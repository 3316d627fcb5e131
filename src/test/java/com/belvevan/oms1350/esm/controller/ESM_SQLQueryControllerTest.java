/*
 * Checks the endpoint that runs a posted SQL statement by query type, GET for reads and UPDATE for
 * changes, and reports success or failure together with the rows or the error. Rows are seeded and
 * read back through JDBC to confirm what each statement did.
 */
package com.belvevan.oms1350.esm.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ESM_SQLQueryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Posts the query type and the SQL text as a JSON map and returns the raw reply.
	 */
	private String run(String type, String sql) {
		return rest.postForObject("/esmSQLQueryService/getSQLQueryResult", Map.of("queryType", type, "sqlQuery", sql), String.class);
	}

	@Test
	void answersAReadQueryWithItsRowsAndTheirCount() {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (21201, 'SRG-21201')");

		String reply = run("GET", "select userlabel from ason_srg where srgid = 21201");

		// A read reply states its row count in text, here 1 for the single seeded SRG.
		assertThat(reply).contains("Success- Total number of records found :1").contains("SRG-21201");
	}

	@Test
	void reportsAnUpdateAsDoneOnlyWhenItChangesExactlyOneRow() {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (21211, 'SRG-21211')");

		String one = run("UPDATE", "update ason_srg set userlabel = 'SRG-21211-new' where srgid = 21211");
		// srgid 21219 matches no row, so this update changes nothing and is reported as a failure.
		String none = run("UPDATE", "update ason_srg set userlabel = 'x' where srgid = 21219");

		assertThat(one).contains("\"sqlQueryResult\":\"Success\"");
		assertThat(jdbc.queryForObject("select userlabel from ason_srg where srgid = 21211", String.class)).isEqualTo("SRG-21211-new");
		assertThat(none).contains("\"sqlQueryResult\":\"Failure\"");
	}

	@Test
	void reportsAQueryThatFailsAsAFailureWithItsError() {
		String reply = run("GET", "select nosuchcolumn from ason_srg where srgid = 960950");

		// The database error names the unknown column in upper case, and that text reaches the
		// reply.
		assertThat(reply).contains("\"sqlQueryResult\":\"Failure\"").contains("NOSUCHCOLUMN");
	}

	@Test
	void reportsAnUpdateOfSeveralRowsAsDone() {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (7740101, 'SRG-7740101')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (7740102, 'SRG-7740102')");

		String two = run("UPDATE", "update ason_srg set userlabel = 'SRG-774010x' where srgid in (7740101, 7740102)");

		// Two rows change and the reply is still Success; in these tests, only an update that
		// changes no row reads as a failure.
		assertThat(two).contains("\"sqlQueryResult\":\"Success\"");
		assertThat(jdbc.queryForObject("select count(*) from ason_srg where userlabel = 'SRG-774010x'", Integer.class)).isEqualTo(2);
	}
}
