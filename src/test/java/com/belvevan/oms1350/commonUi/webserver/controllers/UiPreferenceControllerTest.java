/*
 * Checks that the GUI property endpoint returns only the properties of the user named in the path,
 * built from system preference rows.
 */
package com.belvevan.oms1350.commonUi.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UiPreferenceControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private SystemPreferencesCommonService preferences;

	@Test
	void givesTheGuiPropertiesOfOneUserOnly() {
		// Keys have the form user.<id>.theme; the light theme of u960701 must not reach the reply
		// for u960700.
		jdbc.update("insert into sys_pref_properties (prop_key, prop_value) values ('user.u960700.theme', 'dark'),"
				+ " ('user.u960701.theme', 'light')");
		// The service reloads its properties after the insert and before the request reads them.
		preferences.loadAllProperties(false);

		String reply = rest.getForObject("/preferences/guiProperty/u960700", String.class);

		// The user prefix is stripped from the key, leaving theme as the property name.
		assertThat(reply).isEqualTo("[{\"properties\":{\"theme\":\"dark\"}}]");
	}
}
