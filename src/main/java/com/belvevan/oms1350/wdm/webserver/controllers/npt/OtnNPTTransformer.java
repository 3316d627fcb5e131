/*
 * Converts NPT model lists into web-layer response objects: projects, route IDs filtered by ODU
 * rate or by demand rate, and route details. Each method numbers the items it emits from 1 and
 * copies fields across one to one. It then marks the response successful with no next tasks, even
 * when the input list is null and the item list is empty. The two route-ID methods also look up
 * available termination points through the static DAO, so that DAO must be set before they run.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProject;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NptLinkServerData;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTProject;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTProjectResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteDetail;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteDetailResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteID;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteIDResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtnNPTTransformer {
	/**
	 * Shared by all the static methods. If it is null, the route-ID transforms throw
	 * NullPointerException at the first connection that passes the rate filter.
	 */
	@Autowired
	public  static OtnNptJdbcDaoImpl otnNptJdbcDaoImpl;
	
	public static OtnNptJdbcDaoImpl getOtnNptJdbcDaoImpl() {
		return otnNptJdbcDaoImpl;
	}

	/**
	 * An instance setter that writes the static field, so calling it on any instance changes the
	 * DAO for every caller.
	 */
	public  void setOtnNptJdbcDaoImpl(OtnNptJdbcDaoImpl otnNptJdbcDaoImpl) {
		OtnNPTTransformer.otnNptJdbcDaoImpl = otnNptJdbcDaoImpl;

	}

	final static Logger log = LoggerFactory.getLogger(OtnNPTTransformer.class);

	public static OtnNPTProjectResponse transformToOtnNTPProjectResponse(List<NPTProject> list) {

		OtnNPTProjectResponse rsp = new OtnNPTProjectResponse();
		rsp.setNextTasks(new String[] {});

		ArrayList<OtnNPTProject> arr = new ArrayList<OtnNPTProject>();

		if (list != null) {
			// Ids count only the emitted projects; the third project gets id "3" and key
			// "NPT_Package/3".
			long id = 1;
			for (NPTProject nptProject : list) {
			 	OtnNPTProject p = new OtnNPTProject();

				p.setClassName("NPT_Package");
				p.setId(String.valueOf(id));
				p.setKey("NPT_Package/" + String.valueOf(id));
				p.setGuiLabel(nptProject.getProjectName());

				p.setDesignId(nptProject.getDesignId());
				p.setDesignName(nptProject.getDesignName());
				p.setProjectName(nptProject.getProjectName());
				p.setProjectId(nptProject.getProjectId());
				p.setProjectModifiedDate(nptProject.getProjectModifiedDate());
				p.setProjectStatus(nptProject.getProjectStatus());

				arr.add(p);
				id++;
			}
		}
		rsp.setSuccess();
		rsp.setItems(arr);
		return rsp;
	}

	public static OtnNPTRouteIDResponse transformToOtnNTPRouteIdForODUKResponse(List<NPTConnection> list, HashMap<String, String> extraParam) {
		log.debug("In transformToOtnNTPRouteIdForODUKResponse : {}",list);
		OtnNPTRouteIDResponse rsp = new OtnNPTRouteIDResponse();
		rsp.setNextTasks(new String[] {});

		// If rate is absent, equalsIgnoreCase(null) is false and every connection is skipped. A
		// connection with a null ODU rate throws NullPointerException.
		String rate = extraParam.get("rate");
		String token = "";
		ArrayList<OtnNPTRouteID> arr = new ArrayList<OtnNPTRouteID>();
		if (list != null) {
			// The id increments only for kept connections, so the ids stay dense: with rate ODU2
			// and rates [ODU2, ODU4, ODU2], the items get 1 and 2.
			long id = 1;
			for(NPTConnection nptId: list){
				token = nptId.getOduRate();
				if(!token.equalsIgnoreCase(rate)){
					continue;
				}			
			 	OtnNPTRouteID p = new OtnNPTRouteID();
				p.setClassName("NPT_RouteId");
				// Here the id carries the NPT_RouteId/ prefix and the key is the bare number.
				p.setId("NPT_RouteId/" + String.valueOf(id));
				p.setKey(String.valueOf(id));
				p.setGuiLabel(nptId.getConnectionName());
				
				p.setRouteId(nptId.getRouteId());
				p.setFromNE(nptId.getA1End().getNEName());
				p.setFromPort(nptId.getA1End().getPortName());
				p.setToNE(nptId.getZ1End().getNEName());
				p.setToPort(nptId.getZ1End().getPortName());
				p.setFromNE2(nptId.getA2End().getNEName());
				p.setFromPort2(nptId.getA2End().getPortName());
				p.setToNE2(nptId.getZ2End().getNEName());
				p.setToPort2(nptId.getZ2End().getPortName());
				p.setOduName(nptId.getOduName());
				p.setComment(nptId.getComment());
				p.setDesignID(extraParam.get("designId"));
				p.setProjectID(extraParam.get("projectId"));
				// Termination points are looked up only for the A1 and Z1 ends; the second ends
				// get names only.
				p.setAvailableFromPort(otnNptJdbcDaoImpl.getMappedAvailableTPForInfraFromNptPortname(nptId.getA1End()));
				p.setAvailableToPort(otnNptJdbcDaoImpl.getMappedAvailableTPForInfraFromNptPortname(nptId.getZ1End()));
				log.info("NPT2OMS: transformToOtnNTPRouteIdForODUKResponse :{}",p.getAvailableFromPort());
				log.info("NPT2OMS: transformToOtnNTPRouteIdForODUKResponse :{}",p.getAvailableToPort());

				id++;
				arr.add(p);
			}
			}
		rsp.setSuccess();
		rsp.setItems(arr);
		return rsp;
	}

	public static OtnNPTRouteIDResponse transformToOtnNTPRouteIdForDemandResponse(List<NPTConnection> list, HashMap<String, String> extraParam) {
		log.debug("In transformToOtnNTPRouteIdForDemandResponse : {}",list);
		OtnNPTRouteIDResponse rsp = new OtnNPTRouteIDResponse();
		rsp.setNextTasks(new String[] {});

		ArrayList<OtnNPTRouteID> arr = new ArrayList<OtnNPTRouteID>();
		// rate must be present, because the first equalsIgnoreCase below throws
		// NullPointerException on a missing entry.
		String rate = extraParam.get("rate");
		String containerRate = extraParam.get("containerRate");
		String token ="";
		// map the requested rate to the demand rate naming used by NPT
		if(rate.equalsIgnoreCase("Fast Ethernet")){
			rate ="FE";
		}else if(rate.equalsIgnoreCase("ODU1")){
			rate = "OTU1";
		}else if(rate.equalsIgnoreCase("ODU2")){
			rate = "OTU2";
		}else if(rate.equalsIgnoreCase("ODU3")){
			rate = "OTU3";
		}else if(rate.equalsIgnoreCase("ODU4")){
			rate = "OTU4";
		}else if(rate.startsWith("OC") || rate.startsWith("STM")){
			rate = rate.replace("-", "");

		}
		if (list != null) {
			long id = 1;
			for(NPTConnection nptId: list){
				// The demand rate is trimmed before the comparison; a null demand rate throws
				// NullPointerException.
				token = nptId.getDemandRate().trim();
			
				// The connection is skipped when its demand rate differs from the normalized rate.
				// For 10GbE it must also have an ODU rate equal to containerRate: with
				// containerRate ODU2, a 10GbE demand on ODU2e is skipped.
				if(!token.equalsIgnoreCase(rate)||(token.equalsIgnoreCase(rate) && rate.equalsIgnoreCase("10GbE") && !(nptId.getOduRate().equalsIgnoreCase(containerRate)))){
					continue;
				}
			 	OtnNPTRouteID p = new OtnNPTRouteID();
				p.setClassName("NPT_RouteId");
				// In this conversion the id and key are both the bare running number.
				p.setId(String.valueOf(id));
				p.setKey(String.valueOf(id));
				p.setGuiLabel(nptId.getConnectionName());
				
				p.setRouteId(nptId.getRouteId());
				p.setFromNE(nptId.getA1End().getNEName());
				p.setFromPort(nptId.getA1End().getPortName());
				p.setToNE(nptId.getZ1End().getNEName());
				p.setToPort(nptId.getZ1End().getPortName());
				p.setFromNE2(nptId.getA2End().getNEName());
				p.setFromPort2(nptId.getA2End().getPortName());
				p.setToNE2(nptId.getZ2End().getNEName());
				p.setToPort2(nptId.getZ2End().getPortName());
				// The ODU-name field carries the demand name in this conversion.
				p.setOduName(nptId.getDemandName());
				p.setComment(nptId.getComment());
				p.setDesignID(extraParam.get("designId"));
				p.setProjectID(extraParam.get("projectId"));

				// This uses a different DAO lookup from the ODU path, and again only for the A1
				// and Z1 ends.
				p.setAvailableFromPort(otnNptJdbcDaoImpl.getAvailableTPForServiceFromNptPortName(nptId.getA1End()));
				p.setAvailableToPort(otnNptJdbcDaoImpl.getAvailableTPForServiceFromNptPortName(nptId.getZ1End()));

				log.info("NPT2OMS: transformToOtnNTPRouteIdForDemandResponse :{}",p.getAvailableFromPort());
				log.info("NPT2OMS: transformToOtnNTPRouteIdForDemandResponse :{}",p.getAvailableToPort());

				id++;
				arr.add(p);
			}
			}
		rsp.setSuccess();
		rsp.setItems(arr);
		return rsp;
	}
	
	public static OtnNPTRouteDetailResponse transformToOtnNTPRouteDetailResponse(List<NptLinkServerData> listOfServerData, List<NPTRegenPoint> listOfPoint, List<NPTMultiplexingClient> listOfClient, HashMap<String, String> extraParam) {
		log.debug("In transformToOtnNTPRouteDetailResponse : {}",listOfServerData);
			
		OtnNPTRouteDetailResponse rsp = new OtnNPTRouteDetailResponse();
		rsp.setNextTasks(new String[] {});

		ArrayList<OtnNPTRouteDetail> arr = new ArrayList<OtnNPTRouteDetail>();
		if (listOfServerData != null) {
			long id = 1;
			// Every server-data entry becomes an item, with no filtering.
			for(NptLinkServerData nptDetail: listOfServerData){
			 	OtnNPTRouteDetail p = new OtnNPTRouteDetail();
				p.setClassName("NPT_RouteDetail");
				p.setId(String.valueOf(id));
				// Every item shares this key; only the id distinguishes them.
				p.setKey("1/NPT_RouteDetail");
				p.setGuiLabel("NPT_RouteDetail");
				 
				// Type and the second-end fields are always empty strings here.
				p.setType("");
				p.setServerId(String.valueOf(nptDetail.getServerId()));
				p.setRate(nptDetail.getServerRate());
				p.setFromNE(nptDetail.getaNeName());
				p.setFromPort(nptDetail.getaPortName());
				p.setFromNE2("");
				p.setFromPort2("");
				p.setToNE(nptDetail.getzNeName());
				p.setToPort(nptDetail.getzPortName());
				p.setToNE2("");
				p.setToPort2("");
				p.setFrequency(nptDetail.getFrequency());
				p.setServerLinkName(nptDetail.getServerName());
				p.setProtectionType(nptDetail.getProtRole());
				// Only a status equal to "deployed", ignoring case, gives "Yes". A null status
				// throws NullPointerException.
				if(nptDetail.getLinkServerStatus().equalsIgnoreCase("deployed")){
					p.setProvisioned("Yes");
				}else{
					p.setProvisioned("No");
				}
				// extraParam must be non-null; missing keys simply leave these fields null.
				p.setDesignId(extraParam.get("designId"));
				p.setProjectId(extraParam.get("projectId"));
				p.setRouteId(extraParam.get("routeId"));

				id++;
				arr.add(p);
			}
		}
		rsp.setSuccess();
		rsp.setItems(arr);
		return rsp;
	}
}
