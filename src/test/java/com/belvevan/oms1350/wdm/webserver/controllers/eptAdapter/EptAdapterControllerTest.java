/*
 * Tests the listing and by-id lookup of network data files through the EPT adapter endpoints, plus
 * InventoryOperationManager's flag polling called directly. The web tests write an archive and a
 * flag file with the same base name into the bulkInfo directory. They call an endpoint and delete
 * both files in finally, so the files never show up in later listings. The flag's name part and
 * its JSON (timestamp, nadString, operation and constraint) drive the status, time, scoping and
 * visibility that the answer reports. The last test builds the manager by hand, using mocks and a
 * temporary directory.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EptAdapterControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private OmsAppProperties omsAppProperties;

	@Autowired
	@Qualifier("otnSysParamProperties")
	private OmsAppSystemParameters systemParams;

	@Test
	void listsANetworkDataFileWithTheStatusAndTimeOfItsFlagFile() throws Exception {
		// The files are under the NMS instance directory (setting NMS_INSTANCE_DIR, by default nms_instance under the working directory).
		Path bulk = Files.createDirectories(Path.of(String.valueOf(omsAppProperties.getProperty("NMS_INSTANCE_DIR")),
				"report/data_extraction/npt/inventory/bulkInfo"));
		// Sharing the base name ndf980601 pairs the archive with its flag.
		Path archive = Files.writeString(bulk.resolve("ndf980601.tar.gz"), "archive");
		// A .partial.flag is reported as Partial Success. The timestamp 1700000601 comes back as
		// fileGenerationTime 1700000601000, which is seconds times 1000. Constraint type service
		// becomes "Services", and the id list [980601] becomes the string "980601".
		Path flag = Files.writeString(bulk.resolve("ndf980601.partial.flag"),
				"{\"nadString\":[],\"timestamp\":1700000601,\"operationType\":\"PartialUpload\",\"constraintType\":\"service\",\"constraintIdList\":[980601]}");
		try {
			assertThat(rest.getForObject("/data/otn/networkinventory/networkfilesandstatus", String.class))
					.contains("\"networkDataFileName\":\"ndf980601.tar.gz\"").contains("\"status\":\"Partial Success\"")
					.contains("\"fileGenerationTime\":1700000601000").contains("\"scopingConstraintCriteria\":\"Services\"")
					.contains("\"scopingConstraintList\":\"980601\"");
		} finally {
			// Deleting in finally removes the files even when an assertion fails. Files.delete
			// throws if a file is already gone.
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
		// The Host header carries no port, while the request still goes to the server's random
		// port.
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
		// The flag restricts the file to NAD-980603, which the session's user does not hold.
		Path flag = Files.writeString(bulk.resolve("ndf980603.success.flag"), "{\"nadString\":[\"NAD-980603\"],\"timestamp\":1700000603}");
		try {
			// The id in the path is the flag's timestamp 1700000603, and the answer must hide the
			// file, leaving items empty.
			assertThat(rest.getForObject("/data/otn/ept_NetworkDataFiles/1700000603", String.class))
					.contains("\"items\":[]").doesNotContain("ndf980603");
		} finally {
			Files.delete(archive);
			Files.delete(flag);
		}
	}

	@Test
	void completesANetworkDataFileOnItsOwnOperationWhenAnotherStartedAfterIt(@TempDir Path npt) throws Exception {
		// The manager is created outside Spring, so each dependency it uses is set here. Private
		// fields are set through ReflectionTestUtils.
		InventoryOperationManager manager = new InventoryOperationManager();
		manager.omsAppProperties = mock(OmsAppProperties.class);
		// otn.npt.dir points at the temporary directory, and the bulkInfo directory for flags is
		// created under it.
		when(manager.omsAppProperties.getProperty("otn.npt.dir")).thenReturn(npt.toString());
		manager.processManager = mock(InventoryProcessManager.class);
		ReflectionTestUtils.setField(manager, "systemParams", systemParams);
		ReflectionTestUtils.setField(manager, "jobDao", mock(PathSyncJobDAO.class));
		WdmI18nMessageFactory i18n = mock(WdmI18nMessageFactory.class);
		// Deep stubs let chained calls on the operations return mocks instead of null.
		WdmOperation first = mock(WdmOperation.class, RETURNS_DEEP_STUBS);
		WdmOperation second = mock(WdmOperation.class, RETURNS_DEEP_STUBS);
		// The two operations are registered in order, each with its own file, so the second one
		// started after the first.
		manager.initializeUalLogging(first, i18n, new String[] {"ndf7990501.tar.gz"}, "Create Network Data File");
		manager.initializeUalLogging(second, i18n, new String[] {"ndf7990502.tar.gz"}, "Create Network Data File");
		// Only the first file has a success flag. Its content is just an empty JSON object.
		Files.writeString(Files.createDirectories(npt.resolve("bulkInfo")).resolve("ndf7990501.success.flag"), "{}");

		manager.startPollingNDFFile(Map.of("networkDataFileName", "ndf7990501"), first);

		// Polling ndf7990501 must complete the first operation with 11 and must never complete the
		// second.
		verify(first).setCompleted(any(), eq(11));
		verify(second, never()).setCompleted(any(), anyInt());
	}
}
