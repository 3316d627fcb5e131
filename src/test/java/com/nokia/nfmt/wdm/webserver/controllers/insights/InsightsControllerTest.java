/*
 * Integration tests of the insights feature. One reads the insights over HTTP. The other seeds a
 * job, one of its tasks and a task info row, then sends a messaging reply through Kafka and checks
 * the job tables. That second test waits until the reply listener owns a partition, sends the
 * reply, and then polls the database, because the listener handles the message on its own thread.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.config.KafkaListenerEndpointRegistry;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.listener.MessageListenerContainer;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class InsightsControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private KafkaTemplate<String, String> kafka;

	@Autowired
	private KafkaListenerEndpointRegistry listeners;

	/**
	 * The topic comes from this property, and a listener container must subscribe to the same
	 * name, or the lookup below throws.
	 */
	@Value("${INSIGHTS_MESSAGING_REPLY_TOPIC}")
	private String replyTopic;

	@Test
	void answersTheInsightsOfTheConfigurationTheUserMaySee() {
		String reply = rest.getForObject("/data/otn/insights/insightData", String.class);

		// With no seeded configuration the items list is empty; a "status":500 inside the body
		// would mean the handler failed while still answering.
		assertThat(reply).contains("\"items\":[]").doesNotContain("\"status\":500");
	}

	@Test
	void aLateMessagingReplyCompletesTheJobOfItsTask() {
		// Job 960300 starts with jobstate 1, so the later check for 4 proves the reply changed it.
		jdbc.update("insert into esm_n_joblist (handle, name, description, jobtype, objecttype, jobstate, createtime, lastmodificationtime,"
				+ " schedule, recurtype, nexttask) values (960300, 'Insights Email', 'Insights mail', 0, 0, 1, 0, 0, 0, 0, 0)");
		// Task 960301 belongs to job 960300 and starts with taskstatus 10.
		jdbc.update("insert into esm_n_jobtasklist (handle, jobhandle, objecthandle, taskname, taskstatus, starttime)"
				+ " values (960301, 960300, 0, 'Email Trigger', 10, 0)");
		jdbc.update("insert into esm_taskinfo (handle, parentid, taskname, tasktype, status, starttime)"
				+ " values (960302, 960301, 'Insights email', 0, 10, 0)");

		// getTopics() is null for containers that subscribe by pattern or partition, so the null
		// check keeps List.of from throwing before the reply topic is matched.
		MessageListenerContainer listener = listeners.getAllListenerContainers().stream()
				.filter(c -> c.getContainerProperties().getTopics() != null
						&& List.of(c.getContainerProperties().getTopics()).contains(replyTopic)).findFirst().orElseThrow();
		// This waits up to 30 s for the container to be assigned a partition, so the listener is
		// already consuming when the reply is sent.
		await().atMost(Duration.ofSeconds(30)).until(() -> listener.getAssignedPartitions() != null && !listener.getAssignedPartitions().isEmpty());
		// jobId 960300 and subTaskId 960301 in the header match the seeded job and task, which is
		// how the reply finds its job; "error":false marks success.
		kafka.send(replyTopic, "{\"externalMesgRequestHeader\":{\"corelationId\":\"C-960300\",\"jobId\":960300,\"subTaskId\":960301},"
				+ "\"error\":false,\"remarks\":\"mail sent\"}");

		// The job state is polled for up to 30 s, since the record is consumed asynchronously; the
		// later checks run only once the job reaches 4.
		await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> assertThat(
				jdbc.queryForObject("select jobstate from esm_n_joblist where handle = 960300", Integer.class)).isEqualTo(4));
		assertThat(jdbc.queryForObject("select taskstatus from esm_n_jobtasklist where handle = 960301", Integer.class)).isEqualTo(8);
		// The reply's "remarks" text becomes the task's details.
		assertThat(jdbc.queryForObject("select taskdetails from esm_n_jobtasklist where handle = 960301", String.class)).isEqualTo("mail sent");
		// The handler must add exactly one task info row under the seeded row 960302.
		assertThat(jdbc.queryForObject("select count(*) from esm_taskinfo where parentid = 960302", Integer.class)).isEqualTo(1);
	}
}
