/*
 * Unit test showing that both adapter entry points, the wrapped event and the raw Kafka JSON
 * string, parse the message separately for each subscribed client. The first client asks for
 * HashMap and gets the parsed map. The second asks for Integer, cannot be read from the JSON, and
 * gets null instead of the first client's map.
 */
package com.nokia.nfmt.jms;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.common.interfaces.events.SubscribingClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.lucent.oms.infra.es.EventMessageWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class OtnAppJsonEventAdapterTest {

	/** A client that reads the channel's JSON as the given class and keeps what it is handed. */
	static class Client implements SubscribingClient {
		final Class<?> clz;
		final List<Object> received = new ArrayList<>();

		Client(Class<?> clz) {
			this.clz = clz;
		}

		/**
		 * The same class is returned for every channel, so one client always parses to one type.
		 */
		public Class<?> getClassFromChannel(String channel) {
			return clz;
		}

		public Transformer getSubscribeTransformer() {
			// No transformer is supplied.
			return null;
		}

		public void handleEvent(String channel, Object o) {
			received.add(o);
		}
	}

	@Test
	void aClientWhoseClassCannotBeReadFromTheEventIsNotHandedTheObjectParsedForTheClientBeforeIt() {
		OtnAppJsonEventAdapter adapter = new OtnAppJsonEventAdapter();
		Client first = new Client(HashMap.class);
		Client second = new Client(Integer.class);
		Map<String, List<SubscribingClient>> clients = new HashMap<>();
		clients.put("/ns/*", List.of(first, second));
		EventMessageWrapper event = new EventMessageWrapper();
		event.channelName = "/ns/topic";
		event.jsonMessage = "{\"state\":\"up\"}";

		adapter.processClientList(event, clients);
		// This raw string nests the same channel and escaped jsonMessage as the wrapper above, so
		// both calls should give each client the same result.
		adapter.processClientList_kafka_Event("{\"channelName\":\"/ns/topic\",\"jsonMessage\":\"{\\\"state\\\":\\\"up\\\"}\"}", clients);

		assertThat(first.received).hasSize(2).allSatisfy(o -> assertThat(o).isEqualTo(Map.of("state", "up")));
		// One null per call shows that a parse failure is passed on as null, not skipped.
		assertThat(second.received).hasSize(2).containsOnlyNulls();
	}
}
