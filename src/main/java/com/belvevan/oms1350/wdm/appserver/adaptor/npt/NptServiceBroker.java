/*
 * Links a remote NPT inventory service with database lookups. initNptServerAccess must run first:
 * it reads the NPT address and port from system parameters through otnNptJdbcDaoImpl and hands the
 * built base URL to nptInventoryImpl, which the fetch methods then call. Each fetch method appends
 * to lists the caller supplies and returns 1 when the response is missing or reports failure, else
 * 0. Demands and ODUk servers are narrowed to connections whose A1 and Z1 NEs lie in the NAD
 * regions; if that narrowing throws, the unfiltered list is used instead. Route details become
 * link server records through DAO lookups by channel.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.OtnNptJdbcDAO;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptJdbcDaoImpl;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptJdbcHelper;
import com.belvevan.oms1350.wdm.common.model.npt.NPTChannel;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTDemandsResponse;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOdukResponse;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProject;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProjectResponse;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRoute;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteDetailResponse;
import com.belvevan.oms1350.wdm.common.model.npt.NptLinkServerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class NptServiceBroker {

	/**
	 * REST client for NPT; it gets its base URL only from initNptServerAccess.
	 */
	NPTInventoryImpl nptInventoryImpl;

	JdbcTemplate jdbcTemplate;
	
	OtnNptJdbcDAO otnNptJdbcDao;
	
	/**
	 * Serves system parameter reads and the NE, NAD and server lookups in this class.
	 */
	OtnNptJdbcDaoImpl otnNptJdbcDaoImpl;
		
	OtnNptJdbcHelper otnNptJdbcHelper;
	
	static final Logger log = LoggerFactory.getLogger(NptServiceBroker.class);
	
	

	
	
	public OtnNptJdbcDaoImpl getOtnNptJdbcDaoImpl() {
		return otnNptJdbcDaoImpl;
	}

	public void setOtnNptJdbcDaoImpl(OtnNptJdbcDaoImpl otnNptJdbcDaoImpl) {
		this.otnNptJdbcDaoImpl = otnNptJdbcDaoImpl;
	}

	public OtnNptJdbcHelper getOtnNptJdbcHelper() {
		return otnNptJdbcHelper;
	}

	public void setOtnNptJdbcHelper(OtnNptJdbcHelper otnNptJdbcHelper) {
		this.otnNptJdbcHelper = otnNptJdbcHelper;
	}

	/**
	 * Stays empty until initNptServerAccess succeeds. setBaseUrl changes only this field and does
	 * not pass the value to nptInventoryImpl.
	 */
	String baseUrl = "";
	

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public NPTInventoryImpl getNptInventoryImpl() {
		return nptInventoryImpl;
	}

	public void setNptInventoryImpl(NPTInventoryImpl nptInventoryImpl) {
		this.nptInventoryImpl = nptInventoryImpl;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	
	
	public void initNptServerAccess() throws Exception{
		
		String nptIpAddress = otnNptJdbcDaoImpl.getSystemParamValueWebApp("NBI.NPT_IPADDRESS");

		// "--" marks an unconfigured NPT IP address
		if (nptIpAddress != null && !nptIpAddress.equals("--")){
			String nptHttpPort= otnNptJdbcDaoImpl.getSystemParamValueWebApp("NBI.NPT_PORT");

			if(nptHttpPort == null){
				nptHttpPort = "8123";
			}
			String protocol = "http";

			baseUrl = protocol + "://" + nptIpAddress + ":" + nptHttpPort ;
			nptInventoryImpl.setBaseUrl(baseUrl);
		}else{
			// A null address and "--" both end here, so no base URL is set and later fetches have
			// no server to call.
			throw new RuntimeException("NPT IP Address is invalid.");
		}
	}

	public void initUT(){
	}
	
	/**
	 * The REST call gets an empty url. On SUCCESS the projects are appended; on FAILED the result
	 * is 1; any other status returns 0 and adds nothing.
	 */
	public int getNptProjectList(List<NPTProject> projList) throws Exception{
		String url ="" ;
		int respStatus = 0;

		// Use REST call to get the list of NPT projects
		NPTProjectResponse projResp = nptInventoryImpl.getNptProjectsResp(url);
		if (projResp.getHeader().getResponseStatus().equals("SUCCESS")) {
			projList.addAll(projResp.getResponse().getProjects());

		} else if (projResp.getHeader().getResponseStatus().equals("FAILED")) {
			respStatus=1;
		}
		// Check whether NPT IP Address is NOT valid
		String nptIpAddress = otnNptJdbcDaoImpl.getSystemParamValueWebApp("NBI.NPT_IPADDRESS");
		if (nptIpAddress.equals("--")){
			throw new Exception("NPT IP Address is invalid.");
		}

		return respStatus;
	}

	/**
	 * Returns a new list holding only the demands whose A1 and Z1 NE ids appear in the NAD NE
	 * list; the input list is not changed.
	 */
	public List <NPTConnection> getListForNadRegion(List <NPTConnection> aRouteList, String nadData){
		    List <NPTConnection> nadNeList = new ArrayList<>();
			try {
				nadData = nadData.trim();
				// Making List of string containing NAD NE data
				List<String> nadNeRegion = Arrays.asList(nadData.split("\\s* \\s*"));
				log.debug("List of NAD regions : {}", nadNeRegion);

				// Getting List of LONG containing NE-Ids from NAD list of MANE data
				List<Long> nadNeIdList = otnNptJdbcDaoImpl.getNadNes(nadNeRegion);
				log.debug("List of NAD neids : {}", nadNeIdList);
				for (NPTConnection aDemand : aRouteList) {
					// Getting A1-End NE-Id from NPT demand data
					String a1NEName = aDemand.getA1End().getNEName();
					long a1NeId = otnNptJdbcDaoImpl.getNEId(a1NEName);
					log.debug("Found a1NEName : {}a1NEId :{}", a1NEName, a1NeId);

					// Getting A2-End NE-Id from NPT demand data
					String a2NEName = aDemand.getA2End().getNEName();
					long a2NeId = otnNptJdbcDaoImpl.getNEId(a2NEName);
					log.debug("Found a2NEName : {}a2NEId :{}", a2NEName, a2NeId);

					// Getting Z1-End NE-Id from NPT demand data
					String z1NEName = aDemand.getZ1End().getNEName();
					long z1NeId = otnNptJdbcDaoImpl.getNEId(z1NEName);
					log.debug("Found z1NEName : {}z1NEId :{}", z1NEName, z1NeId);

					//Getting Z2-End NE-Id from NPT demand data
					String z2NEName = aDemand.getZ2End().getNEName();
					long z2NeId = otnNptJdbcDaoImpl.getNEId(z2NEName);
					log.debug("Found z1NEName : {}z2NEId :{}", z2NEName, z2NeId);

					// Keep the demand only if both A1 and Z1 ends are NAD NEs
					boolean a1NeEnd = (nadNeIdList.contains(a1NeId)) ;
					boolean z1NeEnd = (nadNeIdList.contains(z1NeId));
					if( a1NeEnd && z1NeEnd) {
						nadNeList.add(aDemand);
					}
				}
			} catch (Exception e) {
				log.error("getListForNadRegion has exception :",e);
				// Any failure, including a null nadData at trim, is wrapped in one
				// RuntimeException, so callers never receive a partly filtered list.
				throw new RuntimeException("getListForNadRegion failed", e);
			}
			
			return nadNeList;
	}
	public int getOdukServerList(String designName, String projectName, 
			List<NPTConnection> odukServers, String nadData) throws Exception{
		if (log.isDebugEnabled()) {
			log.info("NPT2OMS: getOdukServerList designName : {}  projectName : {}odukServers : {}", designName, projectName, odukServers.toString());
		}
		int respStatus = 0;
		NPTOdukResponse odukResp = nptInventoryImpl.getNptInfrastructure(designName,projectName);

		// A null header gives status 1 and adds no servers. The port rewrite and ODU2E copying
		// below still run over whatever odukServers already held.
		if(odukResp.getHeader() == null){
			respStatus=1;
		}else if(odukResp.getHeader().getResponseStatus().equals("FAILED")){
			respStatus=1;
		} else if(odukResp.getHeader().getResponseStatus().equals("SUCCESS")) {
			 try {
		            log.debug("oduk Response {}", odukResp);
		            odukServers.addAll(getListForNadRegion(odukResp.getResponse().getServers(), nadData));
		            
		            log.debug("oduk List after filtering for NAD regions : {}", odukServers);
		            
		       } catch (Exception e) {
		            // Fallback for a failed NAD filter: every server from the response is appended
		            // unfiltered. Because the filter adds nothing before it returns, no entry is
		            // duplicated.
		            odukServers.addAll(odukResp.getResponse().getServers());
		            log.debug("oduk List after filtering for NAD after catching the exception: {}", odukServers);
		            log.error("getDemandsList has exception :",e);
		       }
		}
		
		// For 100G in NPT it shows the A1End/ZIEnd as CTP-Level else C1-Level
		// so by replacing the portname to C1-Level from L1 level and storing that in DB
		List<NPTConnection> odukServerODU2Elist = new ArrayList<>(); 
		if(log.isInfoEnabled()) {
			log.info("NPT2OMS: getOdukServerList : Before odukServers.tostring :{}", odukServers);
		}
		for(NPTConnection odukServer : odukServers)
		{
			// When both ports contain "260SCX2", the rate is forced to ODU4 and every "L1" in each
			// port name becomes "C1", e.g. "X-L1" becomes "X-C1". This changes the connection
			// objects in the caller's list in place.
			if((odukServer.getA1End().getPortName().contains("260SCX2")) && 
					(odukServer.getZ1End().getPortName().contains("260SCX2")))
			{
				
					odukServer.setOduRate("ODU4");
					if(odukServer.getA1End().getPortName().contains("L1")) {
						odukServer.getA1End().setPortName(odukServer.getA1End().getPortName().replace("L1","C1"));
					}
					if(odukServer.getZ1End().getPortName().contains("L1")){
						odukServer.getZ1End().setPortName(odukServer.getZ1End().getPortName().replace("L1","C1"));
					}
			}
			// Each ODU2 server also gets an ODU2E copy
			if(odukServer.getOduRate().equalsIgnoreCase("ODU2")) {
				NPTConnection odukServerODU2E = new NPTConnection();
				log.info("NPT2OMS: getOdukServerList : hey iam having 11QCUPC ,I need special handling {}",odukServer);
				odukServerODU2E.setConnectionName(odukServer.getConnectionName());
				odukServerODU2E.setA1End(odukServer.getA1End());
				odukServerODU2E.setA2End(odukServer.getA2End());
				odukServerODU2E.setComment(odukServer.getComment());
				odukServerODU2E.setConnectionState(odukServer.getConnectionState());
				odukServerODU2E.setDemandName(odukServer.getDemandName());
				odukServerODU2E.setDemandRate(odukServer.getDemandRate());
				odukServerODU2E.setOduName(odukServer.getOduName());
				odukServerODU2E.setOduRate("ODU2E");
				odukServerODU2E.setRouteId(odukServer.getRouteId());
				odukServerODU2E.setServerName(odukServer.getServerName());
				odukServerODU2E.setZ1End(odukServer.getZ1End());
				odukServerODU2E.setZ2End(odukServer.getZ2End());
				odukServerODU2Elist.add(odukServerODU2E);
			}
		}
		// The copies are gathered in a separate list and appended after the loop, because adding
		// to odukServers while iterating it would throw ConcurrentModificationException.
		if(!odukServerODU2Elist.isEmpty()) {
			odukServers.addAll(odukServerODU2Elist);
			if(log.isInfoEnabled()) {
				log.info("NPT2OMS: getOdukServerList : After odukServerODU2Elist.tostring :{}", odukServerODU2Elist.toString());
			}
		}
		if(log.isInfoEnabled()){
			log.info("NPT2OMS: getOdukServerList : After odukServers.tostring :{}", odukServers.toString());
		}
		// The result is 1 for a null header or FAILED. Any other status besides SUCCESS returns 0
		// with no servers added from the response.
		if(odukResp.getHeader() != null && odukResp.getHeader().getResponseStatus().equals("FAILED")){
			respStatus=1;
		}
		return respStatus;
	}

	/**
	 * Returns 1 for a null response, a null body or a null channel list. Only the first route in
	 * the route list is read, so an empty route list throws IndexOutOfBoundsException.
	 */
	public int getRouteDetail(String designName, String projectName, String routeId, List<NptLinkServerData> linkServerList, List<NPTRegenPoint> regenPoints,
			List<NPTMultiplexingClient> muxClients) throws Exception{
		NPTRouteDetailResponse routeResp =  nptInventoryImpl.getRouteDetail(designName, projectName, routeId);
		// handle null response
		if (routeResp == null) {
			return 1;
		}
		if(routeResp.getResponse() == null){
			return 1;
		}
		
		List <NPTChannel> channels = routeResp.getResponse().getRouteList().get(0).getChannels();
		if(channels == null){
			return 1;
		}
		for(NPTChannel channel: channels) {
			String ctpName = channel.getA1End().getChannel();
			// Channels whose A1 end has no channel name are resolved through
			// getOmsServerByNptChannel, and all others through getHOODUServerByNptChannel.
			if (ctpName == null || ctpName.length() == 0) {
				linkServerList.addAll(otnNptJdbcDaoImpl.getOmsServerByNptChannel(channel));
			} else {
				linkServerList.addAll(otnNptJdbcDaoImpl.getHOODUServerByNptChannel(channel));
			}
		}
		validateMultiplexingClients(routeResp.getResponse().getRouteList().get(0).getMultiplexingClients());
		// A null client or regen point list in the response makes addAll throw, after
		// linkServerList has already been filled.
		muxClients.addAll(routeResp.getResponse().getRouteList().get(0).getMultiplexingClients());
		regenPoints.addAll(routeResp.getResponse().getRouteList().get(0).getRegenPoints());

        return 0;
	}
	
	/**
	 * Same steps as getRouteDetail, but the route is requested by design and route id alone,
	 * without a project name.
	 */
	public int getDesignRouteDetail(String designName,  String routeId, List<NptLinkServerData> linkServerList, List<NPTRegenPoint> regenPoints,
			List<NPTMultiplexingClient> muxClients) throws Exception{
		NPTRouteDetailResponse routeResp =  nptInventoryImpl.getDesignRouteDetail(designName,routeId);
		// handle null response
		if (routeResp == null) {
			return 1;
		}
		if(routeResp.getResponse() == null){
			return 1;
		}
		
		List <NPTChannel> channels = routeResp.getResponse().getRouteList().get(0).getChannels();
		if(channels == null){
			return 1;
		}
		for(NPTChannel channel: channels) {
			String ctpName = channel.getA1End().getChannel();
			if (ctpName == null || ctpName.length() == 0) {
				linkServerList.addAll(otnNptJdbcDaoImpl.getOmsServerByNptChannel(channel));
			} else {
				linkServerList.addAll(otnNptJdbcDaoImpl.getHOODUServerByNptChannel(channel));
			}
		}
		validateMultiplexingClients(routeResp.getResponse().getRouteList().get(0).getMultiplexingClients());
		muxClients.addAll(routeResp.getResponse().getRouteList().get(0).getMultiplexingClients());
		regenPoints.addAll(routeResp.getResponse().getRouteList().get(0).getRegenPoints());

        return 0;
	}

	public void validateMultiplexingClients(List<NPTMultiplexingClient> muxClients) {
	}
	
	/**
	 * Returns the raw response text as a single entry in respList; a null response returns 1 and
	 * adds nothing.
	 */
	public int getRouteDetailAsString(String designName, String projectName, String routeId, List<String> respList) throws Exception{
		String routeResp =  nptInventoryImpl.getRouteDetailAsString(designName, projectName, routeId);
		// handle null response
		if (routeResp == null) {
			return 1;
		}
		respList.add(routeResp);

        return 0;
	}
	
	/**
	 * Design-level form of getRouteDetailAsString, with no project name.
	 */
	public int getDesignRouteDetailAsString(String designName,  String routeId, List<String> respList) throws Exception{
		String routeResp =  nptInventoryImpl.getDesignRouteDetailAsString(designName, routeId);
		// handle null response
		if (routeResp == null) {
			return 1;
		}
		respList.add(routeResp);

        return 0;
	}
	
	public int getDemandsList(String designName, String projectName, List<NPTConnection> demandsList, String nadData) throws Exception {
		int respStatus = 0;
		// Holds the raw demands so that the NAD filter gets its own list to read.
		List <NPTConnection> demandsList1 = new ArrayList<>();

		NPTDemandsResponse demandsResp = nptInventoryImpl.getNptDemandsResponse(designName, projectName);

		if(demandsResp.getHeader() == null){
			respStatus=1;
		} else if(demandsResp.getHeader().getResponseStatus().equals("SUCCESS")){
			
			try {
				demandsList1.addAll(demandsResp.getResponse().getDemands());
				log.debug("Demands List before filtering for NAD regions : {}", demandsList1);
				log.debug("nadData for demand : {}", nadData);
				demandsList.addAll(getListForNadRegion(demandsList1, nadData));
				log.debug("Demands List after filtering for NAD : {}", demandsList);
			} catch (Exception e) {
	            // If filtering fails, all demands are appended unfiltered; demandsList holds
	            // nothing from this call yet, so nothing is duplicated.
	            demandsList.addAll(demandsResp.getResponse().getDemands());
	            log.debug("Demands List after filtering for NAD after catching the exception: {}", demandsList);
	            log.error("getDemandsList has exception :",e);
	       }
		} else if(demandsResp.getHeader().getResponseStatus().equals("FAILED")){
			respStatus=1;
		}
		
		// A status other than SUCCESS or FAILED leaves the result at 0 with no demands added.
		if(demandsResp.getHeader() != null && demandsResp.getHeader().getResponseStatus().equals("FAILED")){
			respStatus=1;
		}
		return respStatus;
	}
}
