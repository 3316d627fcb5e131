package com.belvevan.oms1350.wdm.appserver.helpers.event;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;

import java.time.Duration;
import java.util.List;
import java.util.stream.StreamSupport;

import org.apache.kafka.clients.consumer.Consumer;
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

	@Value("${spring.embedded.kafka.brokers}")
	private String brokers;

	@Test
	void theStatsGoOutOnTheStatsTopics() {
		try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<>(
				KafkaTestUtils.consumerProps(brokers, "wiring-stats", "true"), new StringDeserializer(), new StringDeserializer())
				.createConsumer()) {
			consumer.subscribe(List.of("oms1350.events.otn.stats.PathAndInfrastructure", "oms1350.events.otn.stats.PendingConn"));

			statsEventPublisher.statsEvents();

			assertThat(StreamSupport.stream(KafkaTestUtils.getRecords(consumer, Duration.ofSeconds(20), 2).spliterator(), false)
					.map(r -> r.topic())).contains("oms1350.events.otn.stats.PathAndInfrastructure", "oms1350.events.otn.stats.PendingConn");
		}
	}

	@Test
	void onlyAReservationExpiredForMoreThanADayIsDeleted() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (910401, 'C-910401', 2)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionstate) values (910402, 'C-910402', 2)");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (910401, 'reservationExpiryDate', '01-01-2000')");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue)"
				+ " values (910402, 'reservationExpiryDate', '01-01-2999')");

		deleteConnEventPublisher.deleteEvents();

		verify(connLcService).deleteConnection(any(), argThat(f -> f.longConnectionid() == 910401L));
		verify(connLcService, never()).deleteConnection(any(), argThat(f -> f.longConnectionid() == 910402L));
	}
}
