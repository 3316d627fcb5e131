/*
 * Wires the OTN connection-browsing objects by hand: each @Bean method creates an object with new
 * and hands it its collaborators through setters. The generic connection DAO is the shared hub.
 * The physical link, path and trail browsers, the helper and the network connection browser all
 * receive the same instance, since beans have singleton scope by default. Creation order follows
 * the parameters: the NC DAO needs the physical link DAO, the generic DAO needs the NC, physical
 * link, trail and path DAOs, and every browser needs the generic DAO.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.commonweb.services.UserNotesServices;
import com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc.TemplateBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc.TPBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.WdmSimpleDaoFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.PathBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.PhysicalLinkBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.TrailBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.RA.CapabilityManager;
import com.nokia.mnc.notes.dao.jdbc.NotesJdbcDao;

import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * The network connection browser DAO with its named queries and row mappers, and the generic
 * connection browser (ConnectionBrowserDAO) that hands each call to the NC, physical link, trail
 * or path browser; the network connection browser service with its physical link, path and trail
 * browsers and its helper.
 */
@Configuration
public class NCBrowserDaoBeans {

	@Bean("otnNcBrowserDao")
	public NCBrowserJdbcDao otnNcBrowserDao(PLBrowserJdbcDao otnPlBrowserDao) {
		NCBrowserJdbcDao dao = new NCBrowserJdbcDao();
		// Each DAO here gets its own ConnectionNamedQueries instance; the generic DAO below is
		// handed a second one.
		dao.setNamed(new ConnectionNamedQueries());
		dao.setPlBrowserDao(otnPlBrowserDao);
		// Both row mappers are new objects per DAO rather than beans, so nothing else in the
		// context can inject them.
		dao.setOtnTopologicalLinkRowMapper(new TopologicalLinkMapper());
		dao.setNbiConnecRowMapper(new NbiPhysicalConnFromConnecMapper());
		return dao;
	}

	/** The NC browser comes in lazily: it injects ConnectionBrowserDAO itself. */
	@Bean("otnConnBrowserJdbcDao")
	public GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao(@Lazy NCBrowserJdbcDao otnNcBrowserDao,
			PLBrowserJdbcDao otnPlBrowserDao, TrailBrowserJdbcDao otnTrailBrowserDao,
			PathBrowserJdbcDao otnPathBrowserDao) {
		// With @Lazy, Spring passes a proxy that looks up otnNcBrowserDao on its first method
		// call, so this bean can be finished before the NC DAO exists. Dropping @Lazy would
		// require the NC DAO during this bean's creation.
		GenericConnectionBrowserJdbcDao dao = new GenericConnectionBrowserJdbcDao();
		dao.setNamed(new ConnectionNamedQueries());
		dao.setNcBrowser(otnNcBrowserDao);
		dao.setPlBrowser(otnPlBrowserDao);
		dao.setTrailBrowser(otnTrailBrowserDao);
		dao.setPathBrowser(otnPathBrowserDao);
		return dao;
	}

	@Bean("otnNoteDao")
	public NotesJdbcDao otnNoteDao() {
		// Created with no setters. The same instance later becomes both the OTN note DAO and the
		// notes DAO of the network connection browser.
		return new NotesJdbcDao();
	}

	/** The factory of the additional data DAOs, on the database's templates. */
	@Bean("wdmDaoFactory")
	public WdmSimpleDaoFactory wdmDaoFactory(DataSource dataSource, JdbcTemplate jdbcTemplate,
			NamedParameterJdbcTemplate namedJdbcTemplate) {
		WdmSimpleDaoFactory factory = new WdmSimpleDaoFactory();
		factory.setDataSource(dataSource);
		factory.setJdbcTemplate(jdbcTemplate);
		factory.setNamedJdbcTemplate(namedJdbcTemplate);
		return factory;
	}

	@Bean("otnPlBrowser")
	public PhysicalLinkBrowser otnPlBrowser(GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		// The physical link, path and trail browsers are built alike, each holding only the
		// generic DAO. The physical link instance also goes to the helper and to the network
		// connection browser.
		PhysicalLinkBrowser browser = new PhysicalLinkBrowser();
		browser.setConnBrowserDao(otnConnBrowserJdbcDao);
		return browser;
	}

	@Bean("otnPathBrowser")
	public PathBrowser otnPathBrowser(GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		PathBrowser browser = new PathBrowser();
		browser.setConnBrowserDao(otnConnBrowserJdbcDao);
		return browser;
	}

	@Bean("otnTrailBrowser")
	public TrailBrowser otnTrailBrowser(GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		TrailBrowser browser = new TrailBrowser();
		browser.setConnBrowserDao(otnConnBrowserJdbcDao);
		return browser;
	}

	@Bean("otnConnBrowserHelper")
	public ConnectionBrowserHelper otnConnBrowserHelper(GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao,
			PhysicalLinkBrowser otnPlBrowser, @Qualifier("otnApp") Properties otnApp) {
		ConnectionBrowserHelper helper = new ConnectionBrowserHelper();
		// The helper's DAO setter is spelled setconnBrowserDao. The otnApp Properties chosen by
		// qualifier is the same object the network connection browser receives.
		helper.setconnBrowserDao(otnConnBrowserJdbcDao);
		helper.setPlBrowser(otnPlBrowser);
		helper.setOtnApplProperties(otnApp);
		return helper;
	}

	/** The network connection browser; the physical link, path and trail browsers are its kinds. */
	@Bean("otnConnBrowser")
	@Primary
	public NetworkConnectionBrowser otnConnBrowser(GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao,
			PhysicalLinkBrowser otnPlBrowser, PathBrowser otnPathBrowser, TrailBrowser otnTrailBrowser,
			ConnectionBrowserHelper otnConnBrowserHelper, @Qualifier("capabilityManager") CapabilityManager capabilityManager,
			TPBrowserJdbcDao otnTpBrowserDao, @Qualifier("otnTpBrowserHelper") TPBrowserHelper otnTpBrowserHelper,
			NotesJdbcDao otnNoteDao, @Qualifier("otnTemplateBrowserDao") TemplateBrowserJdbcDao otnTemplateBrowserDao,
			@Qualifier("userNotesServices") UserNotesServices userNotesServices, @Qualifier("otnApp") Properties otnApp,
			@Value("${oms.connectionBrowser.perfTest}") int perfTest) {
		// @Primary makes this bean the one injected when several NetworkConnectionBrowser
		// candidates match by type.
		NetworkConnectionBrowser browser = new NetworkConnectionBrowser();
		// perfTest comes from oms.connectionBrowser.perfTest. The placeholder has no default, so a
		// missing property stops the context from starting and a non-integer value fails
		// conversion.
		browser.setPerfTest(perfTest);
		browser.setConnBrowserDao(otnConnBrowserJdbcDao);
		browser.setPlBrowser(otnPlBrowser);
		browser.setPathBrowser(otnPathBrowser);
		browser.setTrailBrowser(otnTrailBrowser);
		browser.setConnHelper(otnConnBrowserHelper);
		browser.setCapabilityManager(capabilityManager);
		browser.setOtnTpBrowserDao(otnTpBrowserDao);
		browser.setOtnTpBrowserHelper(otnTpBrowserHelper);
		browser.setOtnNoteDao(otnNoteDao);
		// One NotesJdbcDao instance is set through two setters, so both references in the browser
		// point to the same object.
		browser.setNotesDao(otnNoteDao);
		browser.setTemplateBrowserJdbcDao(otnTemplateBrowserDao);
		browser.setUserNotesServices(userNotesServices);
		browser.setOtnApplProperties(otnApp);
		return browser;
	}
}
