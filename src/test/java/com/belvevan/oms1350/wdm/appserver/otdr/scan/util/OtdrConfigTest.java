package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The NMS scan profiles come from otdr-nms-profile.conf (the test one holds NMS-950). */
@SpringBootTest(classes = WdmApplication.class)
class OtdrConfigTest {

	@Autowired
	private OtdrConfig otdrConfig;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void reloadsTheNmsProfilesOfTheProfileFile() {
		jdbc.update("delete from otdr_scan_profile where profilename = 'NMS-950'");
		jdbc.update("update otdr_scan_profile set pulselength = 1 where profilename = 'NMS-951'");

		otdrConfig.reLoadNmsProfileConfig();

		assertThat(jdbc.queryForMap("select profiletype, pack, pulselength, scanrange, maxdist from otdr_scan_profile where profilename = 'NMS-950'"))
				.containsEntry("PROFILETYPE", "NMS").containsEntry("PACK", "OTDR");
		assertThat(jdbc.queryForObject("select pulselength from otdr_scan_profile where profilename = 'NMS-951'", Integer.class)).isEqualTo(1000);
	}
}
