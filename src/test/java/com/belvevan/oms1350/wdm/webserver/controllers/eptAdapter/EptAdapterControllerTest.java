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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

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
		// The .partial.flag name is answered as "Partial Success". Its timestamp in seconds is
		// multiplied by 1000 (1700000601 to 1700000601000), constraintType "service" becomes
		// "Services", and the constraint ids are joined.
		Path flag = Files.writeString(bulk.resolve("ndf980601.partial.flag"),
				"{\"nadString\":[],\"timestamp\":1700000601,\"operationType\":\"PartialUpload\",\"constraintType\":\"service\",\"constraintIdList\":[980601]}");
		try {
			assertThat(rest.getForObject("/data/otn/networkinventory/networkfilesandstatus", String.class))
					.contains("\"networkDataFileName\":\"ndf980601.tar.gz\"").contains("\"status\":\"Partial Success\"")
					.contains("\"fileGenerationTime\":1700000601000").contains("\"scopingConstraintCriteria\":\"Services\"")
					.contains("\"scopingConstraintList\":\"980601\"");
		} finally {
			// Only the two files are deleted; the directory is left for the other tests.
			Files.delete(archive);
			Files.delete(flag);
		}
	}

	@Test
	void listsTheNetworkDataFilesForAHostHeaderWithoutPort() throws Exception {
		Path bulk = Files.createDirectories(Path.of(String.valueOf(omsAppProperties.getProperty("NMS_INSTANCE_DIR")),
				"report/data_extraction/npt/inventory/bulkInfo"));
		Path archive = Files.writeString(bulk.resolve("ndf980602.tar.gz"), "archive");
		Path flag = Files.writeString(bulk.resolve("ndf980602.success.flag"), "{\"nadString\":[],\"timestamp\":1700000602}");
		HttpHeaders headers = new HttpHeaders();
		// A Host header without a port must still produce the listing.
		headers.set(HttpHeaders.HOST, "localhost");
		try {
			assertThat(rest.exchange("/data/otn/networkinventory/networkfilesandstatus", HttpMethod.GET, new HttpEntity<>(headers), String.class)
					.getBody()).contains("\"networkDataFileName\":\"ndf980602.tar.gz\"");
		} finally {
			Files.delete(archive);
			Files.delete(flag);
		}
	}

	@Test
	void doesNotGiveByIdAFileOfNadsTheUserDoesNotHold() throws Exception {
		Path bulk = Files.createDirectories(Path.of(String.valueOf(omsAppProperties.getProperty("NMS_INSTANCE_DIR")),
				"report/data_extraction/npt/inventory/bulkInfo"));
		Path archive = Files.writeString(bulk.resolve("ndf980603.tar.gz"), "archive");
		// The flag lists a NAD the test user does not hold. The id asked for below equals the
		// flag's timestamp, so only the NAD check keeps the file out.
		Path flag = Files.writeString(bulk.resolve("ndf980603.success.flag"), "{\"nadString\":[\"NAD-980603\"],\"timestamp\":1700000603}");
		try {
			assertThat(rest.getForObject("/data/otn/ept_NetworkDataFiles/1700000603", String.class))
					.contains("\"items\":[]").doesNotContain("ndf980603");
		} finally {
			Files.delete(archive);
			Files.delete(flag);
		}
	}
}
