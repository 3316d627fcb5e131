package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EptAdapterControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private OmsAppProperties omsAppProperties;

	@Test
	void listsANetworkDataFileWithTheStatusAndTimeOfItsFlagFile() throws Exception {
		// The files are under the NMS instance directory (setting NMS_INSTANCE_DIR, by default nms_instance under the working directory).
		Path bulk = Files.createDirectories(Path.of(String.valueOf(omsAppProperties.getProperty("NMS_INSTANCE_DIR")),
				"report/data_extraction/npt/inventory/bulkInfo"));
		Path archive = Files.writeString(bulk.resolve("ndf980601.tar.gz"), "archive");
		Path flag = Files.writeString(bulk.resolve("ndf980601.partial.flag"),
				"{\"nadString\":[],\"timestamp\":1700000601,\"operationType\":\"PartialUpload\",\"constraintType\":\"service\",\"constraintIdList\":[980601]}");
		try {
			assertThat(rest.getForObject("/data/otn/networkinventory/networkfilesandstatus", String.class))
					.contains("\"networkDataFileName\":\"ndf980601.tar.gz\"").contains("\"status\":\"Partial Success\"")
					.contains("\"fileGenerationTime\":1700000601000").contains("\"scopingConstraintCriteria\":\"Services\"")
					.contains("\"scopingConstraintList\":\"980601\"");
		} finally {
			Files.delete(archive);
			Files.delete(flag);
		}
	}
}
