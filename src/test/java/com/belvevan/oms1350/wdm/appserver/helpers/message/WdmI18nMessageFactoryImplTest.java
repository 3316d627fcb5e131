/*
 * Checks, on the real message factory bean in a full application context, that parameters are
 * taken from a catalog XML message whose elements are spread over indented lines.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.message;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WdmI18nMessageFactoryImplTest {

	@Autowired
	private WdmI18nMessageFactoryImpl messageFactory;

	/** A catalog message written over several lines gives each parameter without the markup that follows it. */
	@Test
	void takesTheParametersOfAMessageWrittenOverSeveralLines() {
		// Each data element is followed by a newline and indentation before its closing message
		// tag, which is the markup that must not end up in a parameter.
		String xml = "<encoded_msg>\n  <msg_id>L2SW0248W</msg_id>\n  <message>\n    <type>string</type>\n"
				+ "    <data>GID AddGmplsNode</data>\n  </message>\n  <message>\n    <type>string</type>\n"
				+ "    <data>Node1</data>\n  </message>\n</encoded_msg>";

		// containsExactly also fixes the count and order, so the two parameters must come back in
		// document order.
		assertThat(messageFactory.otnI18nMessageFromCatalog(xml).getMessageParams()).containsExactly("GID AddGmplsNode", "Node1");
	}
}
