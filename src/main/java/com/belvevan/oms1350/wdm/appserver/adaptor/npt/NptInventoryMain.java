/*
 * Sets up a JSON file generator for offline use. It loads a local properties file into the JVM
 * system properties, then starts a Spring context from two XML definition files. It takes two JDBC
 * templates and an OmsAppProperties bean from that context and wires them into a JsonFileGenerator
 * through a hand-built OtnNptInventoryJdbcDaoImpl.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;

import java.io.FileInputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NptInventoryMain {
	private static final Logger LOG = LoggerFactory.getLogger(NptInventoryMain.class.getName());

	public static void main(String[] args) throws Exception {
		String propFile = "d:/otn.properties";
		// The file's keys are layered over the current system properties, so keys the file lacks
		// still resolve to their JVM values.
		Properties testData = new Properties(System.getProperties());
		try (
		      FileInputStream istr =  new FileInputStream(propFile);
		   ){
		   testData.load(istr);
		   System.setProperties(testData);
		} catch (Exception e) {
			// The exception is logged and rethrown, so a missing or unreadable file stops main
			// before the context is built.
			LOG.error("Exception: {}", e);
			throw e;
		}	
		
		ApplicationContext ctx = new ClassPathXmlApplicationContext("file:d:/ws-131/wdm-S13.1.0/otn-ws/otn-ws-webapp/src/main/webapp/WEB-INF/spring/OtnNPTProjAccessOtn.xml", 
																	"file:d:/OtnDataSource.xml");
		
		// Each bean name must match one in the XML definitions, or getBean throws.
		JdbcTemplate jdbcTemplate = ctx.getBean("otnJdbcTemplate", JdbcTemplate.class);
		NamedParameterJdbcTemplate namedJdbcTemplate = ctx.getBean("otnNamedJdbcTemplate", NamedParameterJdbcTemplate.class);
		OmsAppProperties omsAppProperties = ctx.getBean("OmsAppProperties", OmsAppProperties.class);
		
		JsonFileGenerator fileGen = new JsonFileGenerator();
		
		fileGen.setNptInvBaseDir("d:/npt");
		
		// The DAO is built here rather than taken from the context, so its only dependencies are
		// the two templates set just below.
		OtnNptInventoryJdbcDaoImpl jdbcImpl = new OtnNptInventoryJdbcDaoImpl();
		jdbcImpl.setJdbcTemplate(jdbcTemplate);
		jdbcImpl.setNamedJdbcTemplate(namedJdbcTemplate);
		fileGen.setJdbcImpl(jdbcImpl);
		fileGen.setOmsAppProperties(omsAppProperties);
		
		
		
	}

}
