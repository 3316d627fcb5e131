/*
 * Checks the order and content of a trail's link connection lists. The lists are read with the
 * relative time slot preference unset, ordered by unit, and with it set, ordered by slot. Setting
 * it means inserting the row and reloading the preference service. A finally block deletes the row
 * and reloads again, so the shared context is left as it was. A third test checks the rate an ODU2
 * link connection shows under an ODU2E service rate filter.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LinkConnectionInventoryControllerTest {

	/**
	 * Preference key inserted as 'true' to switch link connection ordering to relative time slot.
	 */
	private static final String REORDER = "SysPref_LC_Reorder_Based_On_Relative_TimeSlot";

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private SystemPreferencesCommonService preferences;

	@Test
	void listsTheLinkConnectionsOfATrailByUnitOrByRelativeTimeSlotAsThePreferenceSays() {
		ConnectionRows.trail(jdbc, 995);
		// 995301 has unit 2 and slot 1, while 995302 has unit 1 and slot 2, so the two orderings
		// put them in opposite order.
		jdbc.update("insert into lc (lcid, ncid, lcrate, unit, relativetimeslot, effectiverate) values (995301, 995200, 46, 2, 1, 'ODU2'), (995302, 995200, 46, 1, 2, 'ODU2')");
		// Each link connection gets two components, one per direction type, with the A and Z ends
		// swapped between them.
		jdbc.update("insert into baselccomponent (lccomponentid, lcid, directioncomponenttype, availability, srcneid, sinkneid, srctp, sinktp, inuseconnectionid) values "
				+ "(995311, 995301, 1, 1, 995001, 995002, '995011', '995012', 0), (995312, 995301, 2, 1, 995002, 995001, '995012', '995011', 0), "
				+ "(995321, 995302, 1, 1, 995001, 995002, '995011', '995012', 0), (995322, 995302, 2, 1, 995002, 995001, '995012', '995011', 0)");

		String byUnit = rest.getForObject("/data/otn/linkConnection/995200", String.class);
		jdbc.update("insert into sys_pref_properties (prop_key, prop_value) values (?, 'true')", REORDER);
		// Reloaded after the insert so that the new row takes effect for the next read.
		preferences.loadAllProperties(false);
		String byTimeSlot;
		try {
			byTimeSlot = rest.getForObject("/data/otn/connections/995200/linkConnections", String.class);
		} finally {
			jdbc.update("delete from sys_pref_properties where prop_key = ?", REORDER);
			preferences.loadAllProperties(false);
		}

		assertThat(byUnit).contains("\"linkConnectioName\":\"995302-TRL-995200\"").contains("\"a1PortName\":\"P-995011\"")
				.contains("\"className\":\"linkConnection\"");
		assertThat(byUnit.indexOf("\"id\":\"995302\"")).isLessThan(byUnit.indexOf("\"id\":\"995301\""));
		// indexOf gives -1 for a missing id, so isGreaterThan(0) first checks that 995301 is
		// present before the order is compared.
		assertThat(byTimeSlot.indexOf("\"id\":\"995301\"")).isGreaterThan(0).isLessThan(byTimeSlot.indexOf("\"id\":\"995302\""));
	}

	@Test
	void ordersRelativeTimeSlotsOfTenOrMoreAfterTheSingleDigitOnes() {
		ConnectionRows.trail(jdbc, 7831);
		// Slot 10 on 7831301 and slot 9 on 7831302. Unit order, and text order where '10' precedes
		// '9', would both put 7831301 first, so only numeric slot order puts 7831302 first.
		jdbc.update("insert into lc (lcid, ncid, lcrate, unit, relativetimeslot, effectiverate) values (7831301, 7831200, 46, 1, 10, 'ODU2'), (7831302, 7831200, 46, 2, 9, 'ODU2')");
		jdbc.update("insert into baselccomponent (lccomponentid, lcid, directioncomponenttype, availability, srcneid, sinkneid, srctp, sinktp, inuseconnectionid) values "
				+ "(7831311, 7831301, 1, 1, 7831001, 7831002, '7831011', '7831012', 0), (7831312, 7831301, 2, 1, 7831002, 7831001, '7831012', '7831011', 0), "
				+ "(7831321, 7831302, 1, 1, 7831001, 7831002, '7831011', '7831012', 0), (7831322, 7831302, 2, 1, 7831002, 7831001, '7831012', '7831011', 0)");

		jdbc.update("insert into sys_pref_properties (prop_key, prop_value) values (?, 'true')", REORDER);
		preferences.loadAllProperties(false);
		String byTimeSlot;
		try {
			byTimeSlot = rest.getForObject("/data/otn/connections/7831200/linkConnections", String.class);
		} finally {
			jdbc.update("delete from sys_pref_properties where prop_key = ?", REORDER);
			preferences.loadAllProperties(false);
		}

		assertThat(byTimeSlot.indexOf("\"id\":\"7831302\"")).isGreaterThan(0).isLessThan(byTimeSlot.indexOf("\"id\":\"7831301\""));
	}

	@Test
	void showsAnAvailableOdu2LinkConnectionAsOdu2eForAnOdu2eServiceContainer() {
		ConnectionRows.trail(jdbc, 2310);
		jdbc.update("insert into lc (lcid, ncid, lcrate, unit, relativetimeslot, effectiverate) values (2310301, 2310200, 46, 1, 1, 'ODU2')");
		// Both directions have availability 0 and no in-use connection.
		jdbc.update("insert into baselccomponent (lccomponentid, lcid, directioncomponenttype, availability, srcneid, sinkneid, srctp, sinktp, inuseconnectionid) values "
				+ "(2310311, 2310301, 1, 0, 2310001, 2310002, '2310011', '2310012', 0), (2310312, 2310301, 2, 0, 2310002, 2310001, '2310012', '2310011', 0)");

		// Filtered by service rate 10GbE_ODU2E, the ODU2 link connection is expected back with
		// effective rate ODU2E.
		String lcs = rest.getForObject("/data/otn/connections/2310200/linkConnections?serviceRateFilter=10GbE_ODU2E", String.class);

		assertThat(lcs).contains("\"id\":\"2310301\"").contains("\"effectiveRate\":\"ODU2E\"");
	}
}
