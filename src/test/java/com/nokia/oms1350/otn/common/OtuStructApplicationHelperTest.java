package com.nokia.oms1350.otn.common;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtuStructApplicationHelperTest {

	@Autowired
	private OtuStructApplicationHelper helper;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void findsTheClientsOfTheOtusOfAPortAndTheOtusWithClientsThatATargetStructureDeletes() {
		jdbc.update("insert into tp (tpid, neid, slotinfo, portdesignator, effectiverate) values"
				+ " (998101, 998100, '1-3', '1', 'OTU4'), (998102, 998100, '1-3', '2', 'OTU4'), (998103, 998100, '1-3', '3', 'OTU2')");
		jdbc.update("insert into tp (tpid, neid, ptpid) values (998104, 998100, 998102)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid) values"
				+ " (998111, 998110, 998101, 998103), (998121, 998120, 998104, 0)");

		List<Boolean> clients = helper.getClientConnBasedOnOtuStruct(998100, "1-3", "OTU4#1&OTU4#2&OTU2#3", 998110L);
		TargetOtuStructConfig target = new TargetOtuStructConfig();
		target.setOtuStructMap(Map.of("OTU4", 1, "OTU2", 2));
		helper.findDiffOf("OTU4#1&OTU4#2&OTU2#3", clients, target, "category-1", -1);

		assertThat(clients).containsExactly(false, true, false);
		assertThat(target.getDeleteOtuWithClients()).containsExactly("OTU4#2");
	}
}
