/*
 * Checks the repeater endpoint of physical connections in two ways: a GET that names the repeaters
 * at each end and their mode, and a POST whose outcome must also show up as an event on a Kafka
 * topic. The brokers field takes the embedded broker address from spring.embedded.kafka.brokers,
 * and the second test opens its own consumer on it. Rows are inserted directly, and replies are
 * checked as text.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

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
class AsonSLTEAssociationControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Value("${spring.embedded.kafka.brokers}")
	private String brokers;

	@Test
	void namesTheRepeatersOfThePortsOfAPhysicalConnectionAndTheirMode() {
		jdbc.update("insert into snml.connec (connectid, userlabel) values (941701, 'PC-941701')");
		// The A port is linked by its label, which matches the userlabel of port 941711 inserted
		// next.
		jdbc.update("insert into ason_connec (connectid, aportlabel) values (941701, 'P-941711')");
		jdbc.update("insert into snml.prt (portid, userlabel) values (941711, 'P-941711')");
		jdbc.update("insert into snml.ne (neid, userlabel) values (941721, 'SLTE-941721')");
		jdbc.update("insert into snml.ne (neid, userlabel) values (941722, 'LX-941722')");
		jdbc.update("insert into ason_ne_view (neid, netype) values (941721, 2)");
		jdbc.update("insert into ason_ne_view (neid, netype) values (941722, 0)");
		// Direction 0 at node 941721 is expected back as aEndTx and direction 1 at node 941722 as
		// aEndRx; the netype values of both nodes are set just above.
		jdbc.update("insert into ason_connectslte (portconnid, direction, nodeid, connectid) values (941711, 0, 941721, 941701)");
		jdbc.update("insert into ason_connectslte (portconnid, direction, nodeid, connectid) values (941711, 1, 941722, 941701)");

		String repeaters = rest.getForObject("/data/npr/slte/941701", String.class);

		assertThat(repeaters).contains("\"aEndTx\":\"SLTE-941721\"").contains("\"aEndRx\":\"LX-941722\"")
				.contains("\"RepeaterModeSelected\":\"1830SLTE\"");
	}

	/** A physical connection without repeaters asked for none: nothing changes, the answer is a success and the event goes out. */
	@Test
	void anAssociationThatChangesNothingIsAnsweredAndAnnouncedOnTheTopicOfItsChannel() {
		jdbc.update("insert into snml.connec (connectid, userlabel, sltepresent) values (1510301, 'PC-1510301', 'Boolean_false')");
		// The consumer joins group wiring-slte with auto commit on, and try-with-resources closes
		// it when the test ends, even when a check fails.
		try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<>(
				KafkaTestUtils.consumerProps(brokers, "wiring-slte", "true"), new StringDeserializer(), new StringDeserializer())
				.createConsumer()) {
			// The subscription is made before the POST below, so the consumer already follows the
			// topic when the event is sent.
			consumer.subscribe(List.of("oms1350.events.npr.PhysicalConn"));

			String answer = rest.postForObject("/data/npr/slte/1510301", "{\"Tag\":\"repeaters\"}", String.class);

			assertThat(answer).contains("\"ok\":true").contains("Add/Remove Repeater operation was successfull");
			// getRecords polls for up to 20 seconds; any record value carrying the connection
			// label passes, so other events on the topic cannot fail the test.
			assertThat(StreamSupport.stream(KafkaTestUtils.getRecords(consumer, Duration.ofSeconds(20)).spliterator(), false)
					.map(r -> r.value())).anyMatch(v -> v.contains("PC-1510301"));
		}
	}
}
