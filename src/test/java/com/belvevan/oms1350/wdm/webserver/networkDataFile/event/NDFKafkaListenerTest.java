/*
 * Writes an in-progress flag file into a temporary directory. It then sends a FILE_COMPLETION
 * event for the matching file on the response topic and waits until the listener has deleted the
 * flag.
 */
package com.belvevan.oms1350.wdm.webserver.networkDataFile.event;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.core.KafkaTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NDFKafkaListenerTest {

	@Autowired
	private KafkaTemplate<String, Object> kafkaTemplate;

	/** The completion of a network data file removes the file's in-progress flag. */
	@Test
	void aFileCompletionRemovesTheInProgressFlag(@TempDir Path dir) throws Exception {
		// The flag file's name is the event's fileName followed by .inprogress.flag, and it sits
		// in the directory given as filePath.
		File flag = Files.createFile(dir.resolve("ndf-910501.xml.inprogress.flag")).toFile();

		// The message goes to partition 0 with a null key. The directory path is put into the JSON
		// as it is.
		kafkaTemplate.send("networkDataFile-response", 0, null, "{\"respHdr\":{\"requestId\":\"910501\",\"additionalInfo\":{"
				+ "\"eventType\":\"FILE_COMPLETION\",\"operation\":\"NETWORK_DATA_FILE\",\"fileName\":\"ndf-910501.xml\","
				+ "\"filePath\":\"" + dir + "\"}}}");

		// The listener runs on its own thread, so the check is repeated for up to 30 seconds until
		// the file is gone.
		await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> assertThat(flag).doesNotExist());
	}
}
