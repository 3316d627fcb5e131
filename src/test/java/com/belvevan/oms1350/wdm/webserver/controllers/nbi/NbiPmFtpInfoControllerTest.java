/*
 * Tests the PM data request by placing a settings file and a shell report script under the NMS
 * instance directory, posting a bin range, and then reading what the script left in the report
 * folder. The first script records its arguments, so the test can check the start and end times
 * that the endpoint computes from the dates, bins and granularity. The second script prints a
 * large output and writes no file, and the answer must then be an error. Each test removes both
 * folders in finally, so the next run starts without old scripts or reports.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nbi;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.FileSystemUtils;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NbiPmFtpInfoControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private OmsAppProperties omsAppProperties;

	@Test
	void runsThePmReportScriptForTheBinsAndAnswersWithItsFile() throws Exception {
		// The PM product's files are under the NMS instance directory: its settings file and, in
		// place of its report script, one that writes its arguments to the report file it is asked for.
		Path nms = Path.of(omsAppProperties.getProperty("NMS_INSTANCE_DIR"));
		Path conf = Files.createDirectories(nms.resolve("CPMEML/conf"));
		Files.writeString(conf.resolve("param.cfg"), "# PM settings\ngenerateIooCsvReportImprovedPerf true\n");
		Path script = Files.createDirectories(nms.resolve("CPMEML/script")).resolve("generateCSVReport_unbi.sh");
		// The script takes OutputFolder= and IOO= from its arguments and writes every argument,
		// one per line, to the file named by joining the two.
		Files.writeString(script, "#!/bin/sh\nfor a in \"$@\"; do case \"$a\" in OutputFolder=*) out=\"${a#OutputFolder=}\";; IOO=*) ioo=\"${a#IOO=}\";; esac; done\n"
				+ "printf '%s\\n' \"$@\" > \"$out$ioo\"\n");
		// Files.writeString creates a plain file, so the execute bit must be set before the script
		// can run.
		script.toFile().setExecutable(true);
		try {
			Map<String, Object> answer = rest.postForObject("/data/otn/ioo/pmdata", Map.of("startDate", "2026/01/01", "endDate", "2026/01/02",
					"startBin", "5", "endBin", "8", "granularity", "15min"), Map.class);

			assertThat(answer).containsEntry("ok", true).containsEntry("responseMessage", "Sucess");
			File[] reports = nms.resolve("report/data_extraction/nbi").toFile().listFiles();
			// Exactly one report must exist, and its lines show the computed times: bin 5 at 15
			// minutes is 75 minutes, i.e. 01:15:00, and bin 8 is 120 minutes, i.e. 02:00:00.
			assertThat(reports).singleElement().satisfies(f -> assertThat(Files.readString(f.toPath()))
					.contains("StartTime=2026/01/01-01:15:00", "EndTime=2026/01/02-02:00:00", "Granularity=15min", "DELIM=|"));
		} finally {
			// Removing both folders keeps this test's script and report out of the other test's
			// run.
			FileSystemUtils.deleteRecursively(nms.resolve("CPMEML").toFile());
			FileSystemUtils.deleteRecursively(nms.resolve("report/data_extraction/nbi").toFile());
		}
	}

	/**
	 * Running in a separate thread lets JUnit fail the test after 60 seconds if the endpoint
	 * blocks on the script's unread output, instead of waiting forever.
	 */
	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void answersNotOkWhenATalkativeReportScriptEndsWithoutItsFile() throws Exception {
		// The report script writes more than a pipe holds and exits 0 without writing the report file.
		Path nms = Path.of(omsAppProperties.getProperty("NMS_INSTANCE_DIR"));
		Path conf = Files.createDirectories(nms.resolve("CPMEML/conf"));
		Files.writeString(conf.resolve("param.cfg"), "# PM settings\ngenerateIooCsvReportImprovedPerf true\n");
		Path script = Files.createDirectories(nms.resolve("CPMEML/script")).resolve("generateCSVReport_unbi.sh");
		// head stops yes after 20000 lines, so the script does end, with status 0.
		Files.writeString(script, "#!/bin/sh\nyes 'collecting PM bins of the network elements' | head -n 20000\nexit 0\n");
		script.toFile().setExecutable(true);
		try {
			Map<String, Object> answer = rest.postForObject("/data/otn/ioo/pmdata", Map.of("startDate", "2026/01/01", "endDate", "2026/01/02",
					"startBin", "5", "endBin", "8", "granularity", "15min"), Map.class);

			// Exit status 0 alone is not success: with no report file the answer is ok false.
			assertThat(answer).containsEntry("ok", false).containsEntry("responseStatus", "Error");
		} finally {
			FileSystemUtils.deleteRecursively(nms.resolve("CPMEML").toFile());
			FileSystemUtils.deleteRecursively(nms.resolve("report/data_extraction/nbi").toFile());
		}
	}
}
