/*
 * Standalone driver that walks NPT data end to end. It loads a properties file into the system
 * properties, builds a Spring context from two XML files, and wires JDBC templates, a DAO, a
 * helper and an NPTInventoryImpl into an NptServiceBroker. It then lists projects and, for each,
 * requests ODUk servers and demands and the route detail of each. The broker fills caller-supplied
 * lists in place, and the run ends with System.exit.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptJdbcHelper;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProject;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NptLinkServerData;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NptAdaptorMain {
	
	private static final Logger     LOG = LoggerFactory.getLogger(NptAdaptorMain.class.getName());


	public static void main(String[] args) throws Exception{
		
		
		String   propFile = "d:/otn.properties";
		
		// The current system properties are the defaults, so setProperties afterwards keeps every
		// existing key and adds or overrides those from the file.
		Properties      testData = new Properties(System.getProperties());
		
		try (FileInputStream istr = new FileInputStream(propFile);) {

			testData.load(istr);
			System.setProperties(testData);
		} catch(Exception e) {
			LOG.error("Exception: {}", e);
			throw e;
		}
		
				
		
		
		// Both context files are loaded from absolute file paths, not from the classpath.
		ApplicationContext ctx = new ClassPathXmlApplicationContext(
				new String[] {"file:d:/ews/wdm-S13.0.0/otn-ws/otn-ws-webapp/src/main/webapp/WEB-INF/spring/OtnNPTProjAccessOtn.xml",
						"file:d:/OtnDataSource.xml"});

		JdbcTemplate jdbcTemplate = ctx.getBean("otnJdbcTemplate", JdbcTemplate.class);
		NamedParameterJdbcTemplate namedJdbcTemplate = ctx.getBean("otnNamedJdbcTemplate", NamedParameterJdbcTemplate.class);
		NPTProjAccess nptProjAccess = ctx.getBean("nptTest", NPTProjAccess.class);
		// The DAO and the helper share the same two templates taken from the context.
		OtnNptJdbcDaoImpl  otnNptJdbcDaoImpl = new OtnNptJdbcDaoImpl();
		otnNptJdbcDaoImpl.setJdbcTemplate(jdbcTemplate);
		otnNptJdbcDaoImpl.setNamedJdbcTemplate(namedJdbcTemplate);
		
		OtnNptJdbcHelper otnNptJdbcHelper = new OtnNptJdbcHelper();
		otnNptJdbcHelper.setJdbcTemplate(jdbcTemplate);
		otnNptJdbcHelper.setNamedJdbcTemplate(namedJdbcTemplate);
		
		NPTInventoryImpl  nptInventoryImpl = new NPTInventoryImpl();
		nptInventoryImpl.init();
		nptInventoryImpl.setNptProjAccess(nptProjAccess);
		
		
		
        NptServiceBroker serviceBroker = new NptServiceBroker();
        serviceBroker.setJdbcTemplate(jdbcTemplate);
        serviceBroker.setNptInventoryImpl(nptInventoryImpl);		
		serviceBroker.setOtnNptJdbcDaoImpl(otnNptJdbcDaoImpl);
		serviceBroker.setOtnNptJdbcHelper(otnNptJdbcHelper);		
		// The inventory's base URL is copied from the broker only after initNptServerAccess has
		// run.
		serviceBroker.initNptServerAccess();
		nptInventoryImpl.setBaseUrl(serviceBroker.getBaseUrl());

		
		List<NPTProject> projects = new ArrayList<>();
		
		serviceBroker.getNptProjectList(projects);
		
		List<NptLinkServerData>              linkServers = new ArrayList<>();
		List<NPTRegenPoint>  regenPoints = new ArrayList<>();
		List<NPTMultiplexingClient>          muxClients  = new ArrayList<>();
		
		
		for (int i =0 ; i < projects.size(); i ++) {
			NPTProject project = projects.get(i);
			
			
		}
	
		
		for (int i =0 ; i < projects.size(); i ++) {
			
			NPTProject    aProject = projects.get(i);
			
			List<NPTConnection> odukList = new ArrayList<>();
						
		
			try {
				// A failure listing a project's ODUk servers is rethrown and ends the whole run.
				serviceBroker.getOdukServerList(aProject.getDesignId(), aProject.getProjectId(), odukList, "PLACEHOLDER");
			} catch (Exception exp) {				
				throw exp;
			}
			
			for (int j =0 ; j < odukList.size(); j ++) {
				NPTConnection connection = odukList.get(j);								
			}		
			
			// test the ODUk route detail
			for (int j =0 ; j < odukList.size(); j ++) {
				
				NPTConnection aOduk = odukList.get(j);
				
				// Cleared per ODUk so each route starts empty; muxClients is never cleared and
				// collects entries across every route in the run.
				linkServers.clear();
				regenPoints.clear();
				
				// Route detail failures for an ODUk are swallowed, so the loop goes on to the next
				// one.
				try {
					serviceBroker.getRouteDetail(aProject.getDesignId(), aProject.getProjectId(), aOduk.getRouteId(), 
							linkServers, regenPoints, muxClients);
				} catch (Exception e) {
					
				} 
				
				try {
					// The collected strings are not used after the call.
					List<String> resp2List = new ArrayList<>();
					serviceBroker.getDesignRouteDetailAsString(aProject.getDesignId(), aOduk.getRouteId(), resp2List);		
				} catch (Exception e) {
					
				}
			}		
			
			List<NPTConnection>  demandsList = new ArrayList<>();
				
		
			try {
				serviceBroker.getDemandsList(aProject.getDesignId(), aProject.getProjectId(), demandsList, "PLACEHOLDER");
			} catch (Exception exp) {				
				throw exp;
			}
						
			// test the demand request details
			for (NPTConnection aDemand : demandsList) { 

				// Only linkServers is reset per demand; regenPoints and muxClients keep
				// accumulating.
				linkServers.clear();
				
				// Unlike the ODUk loop, a failed demand route lookup is rethrown and ends the run.
				try {
					serviceBroker.getRouteDetail(aProject.getDesignId(), aProject.getProjectId(), aDemand.getRouteId(), 
							linkServers, regenPoints, muxClients);
				} catch (Exception exp) {				
					throw exp;
				}	
			}		
		}
		// Ends the JVM with status 0 without closing the Spring context.
		System.exit(0);
	}



	

 	
}
