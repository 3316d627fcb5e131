/*
 * Integration tests of the OMS span endpoints. They check that reading a span is filtered by the
 * session's network access domain, and that a rename publishes an event on Kafka. A span's
 * fromnode and tonode hold node handles as text, each node points at an NE through
 * nprcomponentneid, and each NE carries a NAD string. The rename test subscribes its own consumer
 * before calling the endpoint, so it can read the record produced during the call.
 */
package com.nokia.nfmt.wdm.webserver.controllers.omsspan;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.time.Duration;
import java.util.List;
import java.util.stream.StreamSupport;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.test.utils.KafkaTestUtils;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OmsSpanControllerEventsTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * This is the embedded broker's address, used to build a plain consumer outside the
	 * application's own listeners.
	 */
	@Value("${spring.embedded.kafka.brokers}")
	private String brokers;

	/** The session's user has the NAD of the settings (DEFAULT): a span is read only where one of its NEs is in it. */
	@Test
	void aSpanIsReadOnlyWhereTheSessionsNadReachesIt() {
		jdbc.update("insert into ason_ne (neid, nadstring) values (910111, 'DEFAULT')");
		jdbc.update("insert into ason_ne (neid, nadstring) values (910112, 'OTHER')");
		jdbc.update("insert into node (handle, name, nprcomponentneid) values (910111, 'N-910111', 910111)");
		jdbc.update("insert into node (handle, name, nprcomponentneid) values (910112, 'N-910112', 910112)");
		// Span 910111 runs from the DEFAULT node to the OTHER node, so one end falls in the
		// session's domain.
		jdbc.update("insert into oms_span (spanid, spanname, fromnode, tonode) values (910111, 'SPAN-910111', '910111', '910112')");
		// Both ends of span 910112 are at the OTHER node, so no end is in the domain.
		jdbc.update("insert into oms_span (spanid, spanname, fromnode, tonode) values (910112, 'SPAN-910112', '910112', '910112')");

		assertThat(rest.getForObject("/data/otn/omsspans/910111", String.class)).contains("\"guiLabel\":\"SPAN-910111\"");
		// A span outside the domain is answered as an empty items list rather than as an error.
		assertThat(rest.getForObject("/data/otn/omsspans/910112", String.class)).contains("\"items\":[]");
	}

	/** The span's NE is in the session's NAD (the default setting); the event goes to the topic of the span channel. */
	@Test
	void aRenamedSpanIsAnsweredAndAnnouncedOnTheTopicOfItsChannel() {
		jdbc.update("insert into ason_ne (neid, nadstring) values (910101, 'DEFAULT')");
		jdbc.update("insert into node (handle, name, nprcomponentneid) values (910101, 'N-910101', 910101)");
		jdbc.update("insert into oms_span (spanid, spanname, fromnode, tonode) values (910101, 'SPAN-910101', '910101', '910101')");
		// Try-with-resources closes the consumer even when an assertion fails; its group id is
		// "wiring-omsspan" with auto commit on.
		try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<>(
				KafkaTestUtils.consumerProps(brokers, "wiring-omsspan", "true"), new StringDeserializer(), new StringDeserializer())
				.createConsumer()) {
			// The topic name is written out here, so it must stay equal to the topic the span
			// channel publishes to.
			consumer.subscribe(List.of("oms1350.events.otn.omsspan"));

			String answer = rest.postForObject("/data/otn/omsspans/rename",
					java.util.Map.of("spanId", 910101, "oldName", "SPAN-910101", "newName", "SPAN-910102"), String.class);

			// This endpoint answers "success" in lower case.
			assertThat(answer).contains("\"status\":\"success\"");
			assertThat(jdbc.queryForObject("select spanname from oms_span where spanid = 910101", String.class)).isEqualTo("SPAN-910102");
			// getRecords polls for up to 20 s, and the check passes if any record on the topic
			// carries the new name; records from other tests are ignored.
			assertThat(StreamSupport.stream(KafkaTestUtils.getRecords(consumer, Duration.ofSeconds(20)).spliterator(), false)
					.map(r -> r.value())).anyMatch(v -> v.contains("SPAN-910102"));
		}
	}
}
