/*
 * Creates one CPB log file and checks that the log-list endpoint turns its name into fields: the
 * type before the first dash, the outcome letter, the plan name before the caret (with .xml
 * appended), the system name after it, the real file name and a date. The whole directory is
 * deleted afterwards.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb;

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
class OtnCpbControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void listsTheSavedCpbLogsWithTheTypeOutcomeDateAndSystemTheirNamesHold() throws Exception {
		// Outside a deployed system the logs are under C:\tmp, and the directory's slashes become backslashes.
		File home = new File("C:\\tmp");
		// The Java literal holds two backslashes in a row, so the directory name must match
		// exactly the path string the log listing is built from.
		File logs = new File(home, "data\\\\cpbLogReports");
		// createDirectories does not fail if the directory already exists.
		Files.createDirectories(logs.toPath());
		// createFile throws if the file already exists, so leftovers from an interrupted earlier
		// run make this test fail here.
		Files.createFile(new File(logs, "Commission-P-240101123000-plan980501^sys980501.html").toPath());
		try {
			// Only the leading digits '1704' of the millisecond file date are checked, so a few
			// hours of time-zone offset in reading the name's timestamp does not change the
			// result.
			assertThat(rest.getForObject("/data/cpb/cpbLogs", String.class)).contains("\"commissionFileName\":\"plan980501.xml\"")
					.contains("\"fileType\":\"Commission\"").contains("\"outcome\":\"cpb_pass\"").contains("\"systemName\":\"sys980501\"")
					.contains("\"realFileName\":\"Commission-P-240101123000-plan980501^sys980501.html\"").contains("\"fileDate\":\"1704");
		} finally {
			// Cleanup runs in finally, so the directory is removed even when an assertion fails.
			FileSystemUtils.deleteRecursively(home);
		}
	}
}
