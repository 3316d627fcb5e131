package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.FileSystemUtils;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EptAdapterControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void listsANetworkDataFileWithTheStatusAndTimeOfItsFlagFile() throws Exception {
		// With no NMS instance directory set, the files are under "null/report/data_extraction/npt".
		File root = new File("null");
		File bulk = new File(root, "report/data_extraction/npt/inventory/bulkInfo");
		Files.createDirectories(bulk.toPath());
		Files.writeString(new File(bulk, "ndf980601.tar.gz").toPath(), "archive");
		Files.writeString(new File(bulk, "ndf980601.partial.flag").toPath(),
				"{\"nadString\":[],\"timestamp\":1700000601,\"operationType\":\"PartialUpload\",\"constraintType\":\"service\",\"constraintIdList\":[980601]}");
		try {
			assertThat(rest.getForObject("/data/otn/networkinventory/networkfilesandstatus", String.class))
					.contains("\"networkDataFileName\":\"ndf980601.tar.gz\"").contains("\"status\":\"Partial Success\"")
					.contains("\"fileGenerationTime\":1700000601000").contains("\"scopingConstraintCriteria\":\"Services\"")
					.contains("\"scopingConstraintList\":\"980601\"");
		} finally {
			FileSystemUtils.deleteRecursively(root);
		}
	}
}
