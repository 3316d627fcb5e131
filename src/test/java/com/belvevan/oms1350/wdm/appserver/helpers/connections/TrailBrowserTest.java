package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TrailBrowserTest {

	@Autowired
	@Qualifier("otnTrailBrowser")
	private TrailBrowser browser;

	@Autowired
	private JdbcTemplate jdbc;

	/** The count of trails on an NE runs, and counts the trail at that NE once. */
	@Test
	void countsTheTrailsOfAnNe() {
		ConnectionRows.trail(jdbc, 2302);
		NamedFilter filter = new NamedFilter();
		filter.addFilter("neidlist", "2302001");

		assertThat(jdbc.queryForObject(browser.generateSqlGettingNcCountFromFilters(filter), Integer.class)).isEqualTo(1);
	}

	/** A source node name that names no node leaves no trail to count. */
	@Test
	void countsNoTrailForASourceNodeNameThatMatchesNoNode() {
		ConnectionRows.trail(jdbc, 2303);
		NamedFilter filter = new NamedFilter();
		filter.addFilter("ncidlist", "2303200");
		filter.addFilter("srcnodename", "NO-SUCH-NE-2303");

		assertThat(jdbc.queryForObject(browser.generateSqlGettingNcCountFromFilters(filter), Integer.class)).isZero();
	}

	/** An operational state filter counts the trails in that state, read from their alarm info. */
	@Test
	void countsTheTrailsOfAnOperationalState() {
		ConnectionRows.trail(jdbc, 8164);
		jdbc.update("insert into connectionalarminfo (connectionid, operationalstate) values (8164200, 1)");
		NamedFilter filter = new NamedFilter();
		filter.addFilter("ncidlist", "8164200");
		filter.addFilter("operationalstate", "up");

		assertThat(jdbc.queryForObject(browser.generateSqlGettingNcCountFromFilters(filter), Integer.class)).isZero();
		filter.addFilter("operationalstate", "down");
		assertThat(jdbc.queryForObject(browser.generateSqlGettingNcCountFromFilters(filter), Integer.class)).isEqualTo(1);
	}
}
