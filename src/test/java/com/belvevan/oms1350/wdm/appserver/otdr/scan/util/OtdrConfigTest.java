package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The NMS scan profiles come from otdr-nms-profile.conf (the test one holds NMS-950 and NMS-951). */
@SpringBootTest(classes = WdmApplication.class)
class OtdrConfigTest {

	@Autowired
	private OtdrConfig otdrConfig;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void reloadsTheNmsProfilesOfTheProfileFile() {
		// the new NMS profiles are numbered after the profiles already there
		jdbc.update("insert into otdr_scan_profile (profileid, profilename, profiletype, pack) values (950450, 'PROF-950450', 'CUSTOM', 'OTDR')");
		// Deleting NMS-950 makes the reload add it again, while NMS-951 must still appear exactly
		// once.
		jdbc.update("delete from otdr_scan_profile where profilename = 'NMS-950'");

		otdrConfig.reLoadNmsProfileConfig();

		// Casting pulselength and maxdist to integer turns them into plain numbers such as 3000
		// and 80, whatever the column type.
		assertThat(jdbc.queryForList("select profilename || ':' || pack || ':' || cast(pulselength as integer) || ':' || cast(maxdist as integer) from otdr_scan_profile "
				+ "where profiletype = 'NMS' and profilename like 'NMS-95_' order by profilename", String.class))
				.containsExactly("NMS-950:OTDR:3000:80", "NMS-951:OTDRM:1000:40");
	}
}
