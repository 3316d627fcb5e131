/*
 * Checks that the reply messages endpoint of a command log answers with a ReplyMessage that names
 * the log id from the path.
 */
package com.belvevan.oms1350.commonUi.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UiRequestsControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void answersTheReplyMessagesOfACommandLogNamingIt() {
		String reply = rest.getForObject("/data/common/commandLogs/960650/replyMessages", String.class);

		// The space after each colon is part of the match, so the reply text is compared as
		// written.
		assertThat(reply).startsWith("[{\"className\": \"ReplyMessage\"").contains("\"messageParams\": [\"960650\"]");
	}
}
