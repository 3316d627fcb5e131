/*
 * Drives two event publishers by calling them directly inside a full application context started
 * on a random port, and checks what they produce. The stats test seeds a service connection and a
 * path alarm through JDBC. It subscribes a consumer to two stats topics on the embedded Kafka
 * broker, triggers the publisher, and polls until both topics have given the expected records. The
 * deletion tests seed reserved connections with expiry parameters and run the delete publisher. A
 * Mockito spy on the connection lifecycle service then shows which connection ids reached
 * deleteConnection.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import static org.awaitility.Awaitility.await;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ScheduledEventPublishersTest {

	@Autowired
	private StatsEventPublisher statsEventPublisher;

	@Autowired
	private DeleteConnEventPublisher deleteConnEventPublisher;

	@Autowired
	private JdbcTemplate jdbc;

	/** The deletion itself goes to the servers, which are not here: the test sees which connections are handed to it. */
	@MockitoSpyBean(name = "WdmConnectionServices")
	private ConnectionLCService connLcService;

	/**
	 * Address list of the embedded broker, used as the bootstrap servers of the test consumer.
	 */
	@Value("${spring.embedded.kafka.brokers}")
	private String brokers;

	/** An alarm of a service counts among the path and infrastructure alarms, tagged with its probable cause. */
	@Test
	void theStatsGoOutOnTheStatsTopics() {
		// Seeds a service connection (serviceconnection = 1) whose id is reused as the alarm's
		// objid below, so the alarm belongs to this service.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, serviceconnection, reservedby)"
				+ " values (1510202, 'C-1510202', 100, 1, 0)");
		// Probable cause 15102 is the value the published record must carry as its tag at the end
		// of the wait.
		jdbc.update("insert into pathal (objid, objtype, probcause, severity) values (1510202, 1, 15102, 1)");
		// Try-with-resources closes the consumer whether the wait succeeds or times out.
		try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<>(
				KafkaTestUtils.consumerProps(brokers, "wiring-stats", "true"), new StringDeserializer(), new StringDeserializer())
				.createConsumer()) {
			// Subscribes by full topic names before publishing, while the wait condition only
			// checks the topic suffixes.
			consumer.subscribe(List.of("oms1350.events.otn.stats.PathAndInfrastructure", "oms1350.events.otn.stats.PendingConn"));

			// Called on the test thread rather than through a schedule, so publishing starts right
			// away.
			statsEventPublisher.statsEvents();

			// Records pile up across polls because one poll may return only some of them, and the
			// condition checks the whole list each time.
			List<ConsumerRecord<String, String>> seen = new ArrayList<>();
			// Awaitility calls the lambda again until it returns true, and fails with a timeout
			// after 20 seconds; each call blocks for at most 500 ms in poll.
			await().atMost(Duration.ofSeconds(20)).until(() -> {
				consumer.poll(Duration.ofMillis(500)).forEach(seen::add);
				// Both parts must hold: any record on the PendingConn topic, and any
				// PathAndInfrastructure record whose JSON value has the tag taken from the
				// probable cause seeded above.
				return seen.stream().anyMatch(r -> r.topic().endsWith(".PendingConn")) && seen.stream()
						.anyMatch(r -> r.topic().endsWith(".PathAndInfrastructure") && r.value().contains("\"tag\":\"15102\""));
			});
		}
	}

	@Test
	void onlyAReservationExpiredForMoreThanADayIsDeleted() {
		// Two connections in the same state, differing only in the expiry parameter added below.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (910401, 'C-910401', 2)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (910402, 'C-910402', 2)");
		// Written day-month-year, one date long past and the other far in the future, so only the
		// first is expired by more than a day.
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (910401, 'reservationExpiryDate', '01-01-2000')");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (910402, 'reservationExpiryDate', '01-01-2999')");

		deleteConnEventPublisher.deleteEvents();

		// The spy records each call; argThat matches the second argument by its long connection
		// id, and any() accepts any first argument.
		verify(connLcService).deleteConnection(any(), argThat(f -> f.longConnectionid() == 910401L));
		// The future reservation must never be passed to deleteConnection.
		verify(connLcService, never()).deleteConnection(any(), argThat(f -> f.longConnectionid() == 910402L));
	}

	@Test
	void aReservationDateInAnotherFormatDoesNotStopAnExpiredReservationBeingDeleted() {
		// Both connections have expired reservations: 7800001 written year-first, 7800002 in the
		// day-month-year form used by the other test.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (7800001, 'C-7800001', 2)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (7800002, 'C-7800002', 2)");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (7800001, 'reservationExpiryDate', '2000-01-01')");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (7800002, 'reservationExpiryDate', '01-01-2000')");

		// The doReturn form stubs the spy without invoking the real method, so every
		// deleteConnection call in this test just returns null.
		doReturn(null).when(connLcService).deleteConnection(any(), any());
		// The finally block removes both connections and their parameters even when the
		// verification fails.
		try {
			deleteConnEventPublisher.deleteEvents();

			// Only the day-month-year row is checked, so the test passes as long as the year-first
			// row does not keep it from being deleted.
			verify(connLcService).deleteConnection(any(), argThat(f -> f.longConnectionid() == 7800002L));
		} finally {
			jdbc.update("delete from connectionparameters where connectionid in (7800001, 7800002)");
			jdbc.update("delete from networkconnection where connectionid in (7800001, 7800002)");
		}
	}
}
