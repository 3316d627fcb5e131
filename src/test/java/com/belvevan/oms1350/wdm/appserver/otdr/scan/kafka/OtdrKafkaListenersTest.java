/*
 * Exercises the application's OTDR Kafka listeners end to end through the embedded broker. Each
 * test publishes one message with a plain KafkaProducer to the topic a listener reads, then waits
 * for the visible effect: a reply on another topic, or changed database rows. send always calls
 * awaitAssignment first and then blocks until the broker acknowledges the record. Each wait is
 * bounded by an Awaitility timeout and fails the test when it runs out.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.WdmApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.config.KafkaListenerEndpointRegistry;
import org.springframework.kafka.listener.MessageListenerContainer;

/** The OTDR Kafka listeners, fed through the embedded broker. */
@SpringBootTest(classes = WdmApplication.class)
class OtdrKafkaListenersTest {

	/**
	 * Address list of the embedded broker, used by both the producer and the test consumer.
	 */
	@Value("${spring.embedded.kafka.brokers}")
	private String brokers;

	/**
	 * Holds the containers of the application's Kafka listeners; awaitAssignment picks out those
	 * reading a given topic.
	 */
	@Autowired
	private KafkaListenerEndpointRegistry listeners;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void answersAnOtdrMailRequestWithTheRefusalOfTheUnlicensedScan() throws Exception {
		// The reply consumer is subscribed before the request is sent, and its earliest offset
		// reset means a reply written before its first assignment is still read.
		try (KafkaConsumer<String, String> mails = consumer("ws-common-messaging-topic")) {
			// The request carries a sender, a reply-to address and a scan type map naming one
			// link.
			send("otdrMessage-Topic", "{\"fromDetail\":\"noc@example.com\",\"replyTo\":\"ops950801@example.com\","
					+ "\"payloadMap\":{\"scanType\":{\"TS\":[\"PL-950801\"]}}}");

			List<String> replies = new ArrayList<>();
			// Replies are gathered across polls until one mentions the request's reply-to address;
			// other mails on the shared topic are skipped by that filter.
			await().atMost(Duration.ofSeconds(30)).until(() -> {
				mails.poll(Duration.ofMillis(500)).forEach(mail -> replies.add(mail.value()));
				return replies.stream().anyMatch(mail -> mail.contains("ops950801@example.com"));
			});
			// orElseThrow cannot fail here, because the wait only ends once such a reply is in the
			// list.
			String reply = replies.stream().filter(mail -> mail.contains("ops950801@example.com")).findFirst().orElseThrow();
			// The reply names the delivery reply topic, the same topic the next test sends its
			// delivery reply to.
			assertThat(reply).contains("\"sub_type\":\"SYSLOGDB_MAIL_ALERT\"").contains("noc@example.com")
					.contains("\"kafka_replyTopic\":\"OTDR_Report-emailReplyTopic\"");
		}
	}

	@Test
	void closesTheMailReportJobOfADeliveryReply() throws Exception {
		// Job and task rows are both in progress, stored as enum ordinals; the task belongs to job
		// 950811.
		jdbc.update("insert into esm_n_joblist (handle, name, jobstate) values (950811, 'Otdr_Email-950811', ?)",
				JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		jdbc.update("insert into esm_n_jobtasklist (handle, jobhandle, taskname, taskstatus) values (950812, 950811, 'Email Report', ?)",
				JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
		// The taskinfo row hangs under task 950812 by parentid and is the subTaskId named in the
		// reply below.
		jdbc.update("insert into esm_taskinfo (handle, parentid, taskname, status) values (950813, 950812, 'Email Report', 5)");

		// The reply identifies the job twice, in the correlation id and in jobId, and gives a
		// success status with the recipient in remarks.
		send("OTDR_Report-emailReplyTopic", "{\"externalMesgRequestHeader\":{\"corelationId\":\"EMAIL_MESSAGE:950811\",\"jobId\":950811,"
				+ "\"subTaskId\":950813},\"error\":false,\"status\":\"Success\",\"remarks\":\" ops950811@example.com\"}");

		// Polls the database because the listener works on its own thread; the job state must
		// reach COMPLETED within 30 seconds.
		await().atMost(Duration.ofSeconds(30)).until(() -> jdbc.queryForObject("select jobstate from esm_n_joblist where handle = 950811",
				Integer.class) == JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
		assertThat(jdbc.queryForObject("select taskstatus from esm_n_jobtasklist where handle = 950812", Integer.class))
				.isEqualTo(JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
		assertThat(jdbc.queryForObject("select status from esm_taskinfo where handle = 950813", Integer.class)).isEqualTo(8);
		// queryForObject requires exactly one row, so exactly one taskinfo row under 950813 must
		// have been added, holding the remarks text.
		assertThat(jdbc.queryForObject("select taskdetail from esm_taskinfo where parentid = 950813", String.class))
				.contains("ops950811@example.com");
	}

	@Test
	void clearsTheOtdrPortOfTheDarkFiberWhoseOtdrPortAssociationIsRemoved() throws Exception {
		// The dark fiber has an OTDR port at each end: the A-Z port on NE 1820002 and the Z-A port
		// on NE 1820003.
		jdbc.update("insert into darkfiber (dfid, dfname, srcneid, otdrportaztx, destneid, otdrportzatx) values"
				+ " (1820001, 'DF-1820001', 1820002, 'OTDR-1-20-1', 1820003, 'OTDR-1-21-1')");

		// An attribute change from NE 1820002 on port OTDR-1-20-1 with connectedOTDRFarEndPort set
		// to NONE, the A-Z port seeded above.
		send("ne-notifications", "<message><hdr><opName>TerminationPointNotifMgr_NotifyTPAVC</opName></hdr>"
				+ "<terminationPointNotifMgr_NotifyTPAVCrqst><tp><tpName><ncName>EML_1830PSS_1</ncName><neName>1820002</neName>"
				+ "<ptpName>OTDR-1-20-1</ptpName></tpName><cardName>OTDR</cardName><transmissionParams>"
				+ "<dsTPdata_LayeredParameterList_Telem><layer>0</layer><transmissionParams>"
				+ nvs("notificationType", "NT_ATTRIBUTE_VALUE_CHANGE") + nvs("tpType", "TPT_PTP") + nvs("shelfType", "UNIVERSAL")
				+ nvs("nativeName", "OTDR-1-20-1") + nvs("connectedOTDRFarEndPort", "NONE")
				+ "</transmissionParams></dsTPdata_LayeredParameterList_Telem></transmissionParams></tp>"
				+ "</terminationPointNotifMgr_NotifyTPAVCrqst></message>");

		// Waits until the A-Z port column is cleared.
		await().atMost(Duration.ofSeconds(30)).until(() -> jdbc.queryForObject(
				"select count(*) from darkfiber where dfid = 1820001 and otdrportaztx is null", Integer.class) == 1);
		// The Z-A port on the other NE must stay as seeded, so only the port named in the
		// notification is cleared.
		assertThat(jdbc.queryForObject("select otdrportzatx from darkfiber where dfid = 1820001", String.class)).isEqualTo("OTDR-1-21-1");
	}

	/**
	 * Builds one name/value element of the notification's parameter list.
	 */
	private static String nvs(String name, String value) {
		return "<globalDefs_NVSList_Telem><name>" + name + "</name><value>" + value + "</value></globalDefs_NVSList_Telem>";
	}

	private void send(String topic, String message) throws Exception {
		awaitAssignment(topic);
		try (KafkaProducer<String, String> producer = new KafkaProducer<>(Map.of(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, brokers),
				new StringSerializer(), new StringSerializer())) {
			// get() blocks until the broker acknowledges the record and rethrows any send failure,
			// so the test fails at once if publishing fails.
			producer.send(new ProducerRecord<>(topic, message)).get();
		}
	}

	/** Waits until the listeners of the topic have their partitions, so that they see what is sent from now on. */
	private void awaitAssignment(String topic) {
		// Containers whose topic list is null are dropped by the null check before the list is
		// searched.
		List<MessageListenerContainer> containers = listeners.getListenerContainers().stream()
				.filter(listener -> listener.getContainerProperties().getTopics() != null
						&& List.of(listener.getContainerProperties().getTopics()).contains(topic)).toList();
		// allMatch on an empty list is true, so without this check the wait below would pass at
		// once when no listener reads the topic.
		assertThat(containers).isNotEmpty();
		// Assigned partitions are null or empty until the group has balanced; the wait allows up
		// to 60 seconds.
		await().atMost(Duration.ofSeconds(60)).until(() -> containers.stream().allMatch(container -> container.getAssignedPartitions() != null
				&& !container.getAssignedPartitions().isEmpty()));
	}

	/**
	 * The group id is built from the topic name, so each topic gets its own group; with earliest
	 * reset a new group also reads older records on the topic.
	 */
	private KafkaConsumer<String, String> consumer(String topic) {
		KafkaConsumer<String, String> consumer = new KafkaConsumer<>(Map.of(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, brokers,
				ConsumerConfig.GROUP_ID_CONFIG, "otdr-test-" + topic, ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest"),
				new StringDeserializer(), new StringDeserializer());
		consumer.subscribe(List.of(topic));
		return consumer;
	}
}
