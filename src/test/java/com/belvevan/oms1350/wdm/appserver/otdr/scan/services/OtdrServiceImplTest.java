/*
 * Integration tests that run inside the full application context, seed rows with JdbcTemplate and
 * call the OTDR service and the scan-profile service directly, without HTTP. Each purge test
 * inserts the owning object, its notes and their notesdetails, runs
 * purgeAnnotationForDeletedConnection once, and then reads back only its own ids. The profile test
 * occupies a profile id before trying to create a profile with that same id.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class)
class OtdrServiceImplTest {

	@Autowired
	private OtdrServiceImpl otdrService;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private OtdrScanProfileService profileService;

	@Test
	void purgesTheAnnotationsOfPortsWhoseLinkIsGone() {
		jdbc.update("insert into node (handle, name, displayname) values (950951, 'NEP9509', 'NEP9509')");
		jdbc.update("insert into tp (tpid, neid, tpnativename) values (950952, 950951, '1-1-1-OTS'), (950953, 950951, '1-1-2-OTS')");
		// The A end label NEP9509/1-1-2-OTS is node NEP9509 plus port name 1-1-2-OTS, which is
		// port 950953. Port 950952 (1-1-1-OTS) appears in no label, so note 950955 on that port is
		// the one expected to go.
		jdbc.update("insert into otn_otdr_connec_view (connectid, userlabel, aportlabel, zportlabel) values (950954, 'PL-950954', 'NEP9509/1-1-2-OTS', 'NEQ9509/1-1-1-OTS')");
		// Both notes are on ports and differ only in the port and the annotation kind, so which
		// note survives depends on the port alone.
		jdbc.update("insert into notes (notesid, objecttype, objectid, associatedobjecttype, associatedobjectid) values "
				+ "(950955, 'port', 950952, 'Fiber Annotation', 'AZ:1.5:0.0'), (950956, 'port', 950953, 'User Added Event', 'AZ:2.5:0.0')");
		jdbc.update("insert into notesdetails (notesdetailsid, notesid, note, username) values (950957, 950955, 'old splice', 'admin'), "
				+ "(950958, 950956, 'bend', 'admin')");

		// The purge takes no arguments, so it works over every note in the tables, not just the
		// ones this test seeds.
		otdrService.purgeAnnotationForDeletedConnection();

		// containsExactly checks both sides at once: 950955 is gone and 950956 is still there.
		assertThat(jdbc.queryForList("select notesid from notes where notesid in (950955, 950956)", Long.class)).containsExactly(950956L);
		// The details row of the purged note (950957) must go with it, while 950958 stays with its
		// surviving note.
		assertThat(jdbc.queryForList("select notesdetailsid from notesdetails where notesid in (950955, 950956)", Long.class))
				.containsExactly(950958L);
	}

	@Test
	void keepsTheAnnotationsOfDarkFibersThatStillExist() {
		jdbc.update("insert into darkfiber (dfid, dfname) values (1950801, 'DF-1950801'), (1950802, 'DF-1950802')");
		// Note 1950812 points at dark fiber 1950809, which is never inserted, so it is the only
		// note here whose object is missing.
		jdbc.update("insert into notes (notesid, objectid, objecttype, associatedobjecttype) values (1950811, 1950801, 'Dark Fiber', 'Fiber Annotation'), "
				+ "(1950812, 1950809, 'Dark Fiber', 'Fiber Annotation')");
		// Details rows are seeded so the purge meets realistic data, but this test only checks the
		// notes table.
		jdbc.update("insert into notesdetails (notesdetailsid, notesid, note) values (1950821, 1950811, 'splice box'), (1950822, 1950812, 'gone')");

		otdrService.purgeAnnotationForDeletedConnection();

		// only the annotation of the deleted dark fiber 1950809 goes
		assertThat(jdbc.queryForList("select notesid from notes where notesid in (1950811, 1950812)", Long.class)).containsExactly(1950811L);
	}

	/** A custom profile whose insert fails (its id is taken) is not returned as if it had been created. */
	@Test
	void returnsNoCustomProfileWhoseInsertFails() {
		// Taking profileid 8130101 in advance makes the insert that createOtdrScanProfile runs
		// with id 8130101 fail on the existing key.
		jdbc.update("insert into otdr_scan_profile (profileid, profilename, profiletype) values (8130101, 'PROF-8130101', 'CUSTOM')");
		// A single otdrScanRange parameter is enough to build the profile. No other field of the
		// profile is set.
		OtdrParameter range = new OtdrParameter();
		range.setName("otdrScanRange");
		range.setValue("80");
		OtdrScanProfile profile = new OtdrScanProfile();
		profile.setParamList(List.of(range));

		// The service must answer null rather than hand back the profile object it failed to
		// store.
		assertThat(profileService.createOtdrScanProfile(profile, 8130101L)).isNull();
	}
}
