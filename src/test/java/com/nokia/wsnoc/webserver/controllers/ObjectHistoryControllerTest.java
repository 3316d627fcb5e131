/*
 * Integration test of the object history endpoints, which read change rows from the time-series
 * database through its own JdbcTemplate. Four change rows of connections tied to object 960800 are
 * inserted. The range query is expected to list them newest first, while the preflight query is
 * expected to give the oldest change.
 */
package com.nokia.wsnoc.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ObjectHistoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	/**
	 * The qualifier selects the time-series database's template instead of the main database's.
	 */
	@Autowired
	@Qualifier("tsdbJdbcTemplate")
	private JdbcTemplate tsdb;

	@Test
	void givesTheChangesOfAConnectionInTheTimeRangeNewestFirstAndItsOldestChange() {
		String insert = "insert into object_history (object_type, object_id, associated_object_id, attr_name, attr_value_old,"
				+ " attr_value_new, user_name, transaction_time) values (?, ?, ?, ?, ?, ?, ?, ?)";
		// transaction_time is in epoch milliseconds; the first three rows fall inside the queried
		// range and the last (1800000000000) falls after it.
		tsdb.update(insert, "networkconnection", 960801, 960800, "connectionname", "old", "new", "alice", 1700000000000L);
		tsdb.update(insert, "networkconnection", 960801, 960800, "invariantconnid", "1", "2", "alice", 1700000001000L);
		// A null old value is expected to come back as an add (TL_Add), while old-to-new values
		// come back as a modification (TL_Mod).
		tsdb.update(insert, "networkconnection", 960802, 960800, "state", null, "up", "bob", 1700000002000L);
		tsdb.update(insert, "networkconnection", 960803, 960800, "state", "up", "down", "bob", 1800000000000L);

		// The object type is passed as "networkconn", and the range is two ISO instants joined by
		// ';'.
		String range = rest.getForObject("/data/common/objectHistory?objectId=960800&objectType=networkconn"
				+ "&timeStamp=2023-11-01T00:00:00Z;2023-12-01T00:00:00Z", String.class);
		String oldest = rest.getForObject("/data/common/objectHistory/timeline/preflight?objectId=960800&objectType=networkconn",
				String.class);

		// containsSubsequence checks order: the newer "state" change must come before the older
		// "connectionname" change. The in-range invariantconnid row must be left out, and the
		// out-of-range "down" row must be absent.
		assertThat(range).containsSubsequence("\"attr_name\":\"state\"", "\"opType\":\"TL_Add\"", "\"attr_name\":\"connectionname\"",
				"\"opType\":\"TL_Mod\"").doesNotContain("invariantconnid").doesNotContain("\"down\"");
		assertThat(oldest).contains("\"userName\":\"alice\"").contains("\"timeStamp\":1700000000000").doesNotContain("bob");
	}
}
