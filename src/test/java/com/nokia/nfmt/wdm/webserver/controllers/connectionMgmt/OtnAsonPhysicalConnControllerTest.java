/*
 * Covers the fiber route operations on physical connections over HTTP. It reads the association
 * status, refuses an association when the link has a dark fiber or lies outside the session's
 * domains, and deletes a route. The delete test also subscribes a plain Kafka consumer to the
 * embedded broker to see the change event. Rows are inserted with SQL under high ids, and each
 * test checks the answer text and, where relevant, the rows that remain.
 */
package com.nokia.nfmt.wdm.webserver.controllers.connectionMgmt;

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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.test.utils.KafkaTestUtils;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnAsonPhysicalConnControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * The address of the embedded Kafka broker, used to build the test's own consumer.
	 */
	@Value("${spring.embedded.kafka.brokers}")
	private String brokers;

	@Test
	void tellsWhetherAFiberRouteIsAssociatedWithAPhysicalConnection() {
		// STRINGTOUTF8 turns the coordinate text into UTF-8 bytes for the coordinates column.
		jdbc.update("insert into map_fiber_route_details (connectid, fiberassociationstatus, fibercoordinatesaz, spoolanode, spoolznode, "
				+ "spoolanodeza, spoolznodeza) values (938301, 1, STRINGTOUTF8('7.1,45.2 7.3,45.4'), 0, 0, 0, 0)");
		jdbc.update("insert into map_fiber_route_details (connectid, fiberassociationstatus, fibercoordinatesaz, spoolanode, spoolznode, "
				+ "spoolanodeza, spoolznodeza) values (938302, 0, STRINGTOUTF8('7.1,45.2'), 0, 0, 0, 0)");

		// Association status 1 is answered as true and status 0 as false.
		assertThat(rest.getForObject("/data/otn/gis/fiberAssocStatus/938301", Boolean.class)).isTrue();
		assertThat(rest.getForObject("/data/otn/gis/fiberAssocStatus/938302", Boolean.class)).isFalse();
	}

	@Test
	void refusesAFiberRouteForAPhysicalLinkOnADarkFiber() {
		jdbc.update("insert into darkfiber (dfid, dfname) values (1615901, 'DF-1615901')");
		// Physical link 1615301 is tied to dark fiber 1615901, which is the condition that
		// triggers the refusal.
		jdbc.update("insert into physicallink_darkfiber_assoc (nprtlid, dfid) values (1615301, 1615901)");
		// Its domain string DEFAULT matches the session, so the only reason left for refusing is
		// the dark fiber.
		jdbc.update("insert into snml.connec (connectid, userlabel, nadstring) values (1615301, 'PL-1615301', 'DEFAULT')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		String answer = rest.postForObject("/data/otn/gis/assoc/physconn/1615301", new HttpEntity<>("{\"ascFileAZ\":\"route.kml\"}", headers), String.class);

		assertThat(answer).isEqualTo("GIS assignment failed: The physical link is associated with a dark fiber.");
	}

	/** The NAD check of the write operations: a physical link outside the session user's domains (DEFAULT) is refused. */
	@Test
	void refusesAFiberRouteForAPhysicalLinkOutsideTheUsersDomains() {
		// The domain string lists DEFAULT and OTHER. The expected refusal shows that matching
		// DEFAULT alone is not enough to pass the check.
		jdbc.update("insert into snml.connec (connectid, userlabel, nadstring) values (1520401, 'PL-1520401', 'DEFAULT OTHER')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		String answer = rest.postForObject("/data/otn/gis/assoc/physconn/1520401", new HttpEntity<>("{\"ascFileAZ\":\"route.kml\"}", headers), String.class);

		assertThat(answer).isEqualTo("FAILURE: Invalid network administrative domain.");
	}

	/** Deleting a physical link's fiber route removes the route and announces the link as no longer associated. */
	@Test
	void deletesAFiberRouteAndAnnouncesTheLinkAsNotAssociated() {
		jdbc.update("insert into snml.connec (connectid, userlabel, nadstring) values (1570401, 'PL-1570401', 'DEFAULT')");
		jdbc.update("insert into map_fiber_route_details (connectid, fiberassociationstatus, fibercoordinatesaz, spoolanode, spoolznode, "
				+ "spoolanodeza, spoolznodeza) values (1570401, 1, STRINGTOUTF8('7.1,45.2 7.3,45.4'), 0, 0, 0, 0)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The consumer is created and subscribed before the delete, so it can read the event that
		// the delete publishes.
		try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<>(
				KafkaTestUtils.consumerProps(brokers, "wiring-fiberassoc", "true"), new StringDeserializer(), new StringDeserializer())
				.createConsumer()) {
			consumer.subscribe(List.of("oms1350.events.npr.PhysicalConn"));

			// exchange is used here, not delete, because the answer body is needed.
			String answer = rest.exchange("/data/otn/gis/deleteFiberAssoc/1570401", HttpMethod.DELETE, new HttpEntity<>(headers), String.class).getBody();

			assertThat(answer).isEqualTo("Success");
			assertThat(jdbc.queryForObject("select count(*) from map_fiber_route_details where connectid = 1570401", Integer.class)).isZero();
			// getRecords polls for up to 20 seconds. anyMatch allows other events on the topic as
			// long as one names link 1570401 with a false association status.
			assertThat(StreamSupport.stream(KafkaTestUtils.getRecords(consumer, Duration.ofSeconds(20)).spliterator(), false).map(r -> r.value()))
					.anyMatch(v -> v.contains("\"id\":1570401") && v.contains("\"fiberAscStatus\":\"Boolean_false\""));
		}
	}
}
