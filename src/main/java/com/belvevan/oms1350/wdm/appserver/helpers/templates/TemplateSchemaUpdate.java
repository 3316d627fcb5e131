/*
 * Rewrites stored connection templates so that they match a newer template schema, running as a
 * one-off task on a caller-supplied thread. run() loads the templates that need migration through
 * the TemplateHelper and parses each template's JSON into TemplateGroups. It then rewrites the
 * "payloadtype1" value using three fixed lookup tables built in the constructor, and replaces
 * unknown link-utilisation profile names with "DEFAULT". Only the templates it changed are written
 * back, but every template it loaded gets the new schema version. It then sets a flag on the
 * shared helper so that a later run does nothing.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.templates;

import com.belvevan.oms1350.wdm.appserver.linkUtil.services.LinkUtilizationServiceImpl;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateGroup;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateGroups;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateParameter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.linkutil.LinkUtilizationProfileDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateSchemaUpdate implements Runnable {
	static final Logger log = LoggerFactory.getLogger(TemplateSchemaUpdate.class);
	
	/**
	 * Maps "<lineModeProfile>_<old payload type in upper case>" to the new payload type; for
	 * example "26_OTUTC1&OTUTC4" gives "1xOTUTC4&2xOTUTC1".
	 */
	Map<String,String> profileToOtuTypeMapping = new HashMap();
	/**
	 * Fallback keyed by the line mode profile alone, used when there is no payload type or when
	 * the combined key is not in profileToOtuTypeMapping.
	 */
	Map<String,String> profileDefaultOtuTypeMapping = new HashMap();
	/**
	 * Used only as a set (each key equals its value): a payload type whose upper-case form is not
	 * a key here is treated as already migrated and is returned unchanged.
	 */
	Map<String,String> oldOtuTypes = new HashMap();
	
	/**
	 * Both helper and linkUtilService must be set through their setters before run(), which
	 * dereferences them without a null check.
	 */
	TemplateHelper helper;
	private LinkUtilizationServiceImpl linkUtilService;

	public TemplateSchemaUpdate(){
		
		profileToOtuTypeMapping.put("1_OTU4", "1xOTU4");
		profileToOtuTypeMapping.put("2_OTU4", "2xOTU4");
		profileToOtuTypeMapping.put("2_OTUC4", "1xOTUC4");
		profileToOtuTypeMapping.put("3_OTU4", "3xOTU4");
		profileToOtuTypeMapping.put("4_OTU4", "4xOTU4");
		profileToOtuTypeMapping.put("4_OTUC4", "1xOTUC4");
		profileToOtuTypeMapping.put("5_OTU4", "4xOTU4");
		profileToOtuTypeMapping.put("5_OTUC4", "1xOTUC4");
		profileToOtuTypeMapping.put("7_OTU4", "1xOTU4");
		profileToOtuTypeMapping.put("8_OTU4", "3xOTU4");
		profileToOtuTypeMapping.put("9_OTU4", "1xOTU4");
		profileToOtuTypeMapping.put("10_OTU4", "2xOTU4");
		profileToOtuTypeMapping.put("11_OTU4", "2xOTU4");
		profileToOtuTypeMapping.put("12_OTU4", "2xOTU4");
		profileToOtuTypeMapping.put("15_OTU4", "2xOTU4");
		profileToOtuTypeMapping.put("15_OTUC4", "1xOTUC4");
		profileToOtuTypeMapping.put("16_OTU4", "5xOTU4");
		profileToOtuTypeMapping.put("20_OTU4", "2xOTU4");
		profileToOtuTypeMapping.put("21_OTU4", "3xOTU4");
		profileToOtuTypeMapping.put("26_OTUTC1", "6xOTUTC1");
		profileToOtuTypeMapping.put("26_OTUTC1&OTUTC4", "1xOTUTC4&2xOTUTC1");
		profileToOtuTypeMapping.put("27_OTUTC1", "4xOTUTC1");
		profileToOtuTypeMapping.put("27_OTUC4", "1xOTUC4");
		profileToOtuTypeMapping.put("28_OTU4", "3xOTU4");
		profileToOtuTypeMapping.put("28_OTUC3", "1xOTUC3");
		profileToOtuTypeMapping.put("29_OTU4", "4xOTU4");
		profileToOtuTypeMapping.put("29_OTUC4", "1xOTUC4");
		profileToOtuTypeMapping.put("31_OTU4", "1xOTU4");
		profileToOtuTypeMapping.put("32_OTU4", "5xOTU4");
		profileToOtuTypeMapping.put("32_OTU4&OTUC4", "1xOTUC4&1xOTU4");
		profileToOtuTypeMapping.put("33_OTUTC1", "3xOTUTC1");
		profileToOtuTypeMapping.put("34_OTUTC1", "5xOTUTC1");
		profileToOtuTypeMapping.put("34_OTUTC1&OTUTC4", "1xOTUTC4&1xOTUTC1");
		profileToOtuTypeMapping.put("38_OTU4", "5xOTU4");
		profileToOtuTypeMapping.put("38_OTU4&OTUC4", "1xOTUC4&1xOTU4");
		profileToOtuTypeMapping.put("118_OTU4", "7xOTU4");
		
		
		
		profileDefaultOtuTypeMapping.put("1", "1xOTU4");
		profileDefaultOtuTypeMapping.put("2", "2xOTU4");
		profileDefaultOtuTypeMapping.put("3", "3xOTU4");
		profileDefaultOtuTypeMapping.put("4", "4xOTU4");
		profileDefaultOtuTypeMapping.put("5", "4xOTU4");
		profileDefaultOtuTypeMapping.put("7", "1xOTU4");
		profileDefaultOtuTypeMapping.put("8", "3xOTU4");
		profileDefaultOtuTypeMapping.put("9", "1xOTU4");
		profileDefaultOtuTypeMapping.put("10", "2xOTU4");
		profileDefaultOtuTypeMapping.put("11", "2xOTU4");
		profileDefaultOtuTypeMapping.put("12", "2xOTU4");
		profileDefaultOtuTypeMapping.put("15", "2xOTU4");
		profileDefaultOtuTypeMapping.put("16", "5xOTU4");
		profileDefaultOtuTypeMapping.put("20", "2xOTU4");
		profileDefaultOtuTypeMapping.put("21", "3xOTU4");
		profileDefaultOtuTypeMapping.put("26", "1xOTUTC4&2xOTUTC1");
		profileDefaultOtuTypeMapping.put("27", "1xOTUC4");
		profileDefaultOtuTypeMapping.put("28", "1xOTUC3");
		profileDefaultOtuTypeMapping.put("29", "1xOTUC4");
		profileDefaultOtuTypeMapping.put("31", "1xOTU4");
		profileDefaultOtuTypeMapping.put("32", "1xOTUC4&1xOTU4");
		profileDefaultOtuTypeMapping.put("33", "3xOTUTC1");
		profileDefaultOtuTypeMapping.put("34", "1xOTUTC4&1xOTUTC1");
		profileDefaultOtuTypeMapping.put("38", "1xOTUC4&1xOTU4");
		profileDefaultOtuTypeMapping.put("118", "7xOTU4");
		
		oldOtuTypes.put("OTU4","OTU4");
		oldOtuTypes.put("OTUC4","OTUC4");
		oldOtuTypes.put("OTUTC1","OTUTC1");
		oldOtuTypes.put("OTUTC1&OTUTC4","OTUTC1&OTUTC4");
		oldOtuTypes.put("OTUC3","OTUC3");
		oldOtuTypes.put("OTU4&OTUC4","OTU4&OTUC4");
		oldOtuTypes.put("OTUTC4","OTUTC4");
	}
	
	
	public TemplateHelper getHelper() {
		return helper;
	}


	public void setHelper(TemplateHelper helper) {
		this.helper = helper;
	}
	

	public LinkUtilizationServiceImpl getLinkUtilService() {
		return linkUtilService;
	}


	public void setLinkUtilService(LinkUtilizationServiceImpl linkUtilService) {
		this.linkUtilService = linkUtilService;
	}


	/**
	 * Used both to select the templates to migrate and as the version stamped on them afterwards.
	 */
	String currentVersion = "2260";
	
	@Override
	public void run() {
		// The flag lives on the helper, so every updater that shares that helper skips the work
		// once one run has finished.
		if(helper.isTemplatesUpgraded)
			return;
		List<LinkUtilizationProfileDTO> luProfiles = getLinkUtilService().getAllLinkUtilizationProfiles(true);
		List<TemplateInfo> templateList = retrieveTemplates(currentVersion);
		List<TemplateInfo> modifiedTemplates = new ArrayList();
		
		
		ObjectMapper mapper = new ObjectMapper();
		if(templateList != null && templateList.size() > 0){
			for(TemplateInfo each : templateList){
				log.debug("each.getDataStr() = {}", each.getDataStr());
				boolean modified=false;
				TemplateGroups groups;
				try {
					// A JsonProcessingException here or while writing skips only this template,
					// but its ID is still passed to updateSchemaVersion below.
					groups = mapper.readValue(each.getDataStr(), TemplateGroups.class);
					ArrayList<TemplateGroup> grps = groups.getGroups();
					ArrayList<TemplateParameter> connGroup = null;
					ArrayList<TemplateParameter> assuranceGroup = null;
					if(grps != null){
						// If several groups share a name, the last one found wins.
						for(TemplateGroup grp : grps){
							if(grp.getGroupname().equalsIgnoreCase("connectionParams"))
								connGroup = grp.getParamList();
							if(grp.getGroupname().equalsIgnoreCase("assuranceParams"))
								assuranceGroup = grp.getParamList();
						}
					}
					log.debug("connGroup = {}",connGroup);
					if(connGroup != null){
						String v;
						String n;
						String lineModeProfile=null;
						String payloadtype1 =null;
						
						// First pass only collects values; the last parameter with each name wins,
						// and names are compared ignoring case.
						for(TemplateParameter cparam : connGroup){
							v = cparam.getValue();
							n = cparam.getName();
							
							if(n.equalsIgnoreCase("lineModeProfile")){
								lineModeProfile = v;
							}
							if(n.equalsIgnoreCase("payloadtype1")){
								payloadtype1 = v;
							}
						}
						if(lineModeProfile != null){
							String mappedValueforOtuType = getMappedValueForOtuType(lineModeProfile, payloadtype1);
							for(TemplateParameter cparam : connGroup){
								v = cparam.getValue();
								n = cparam.getName();
								// When the mapped value is null (unknown profile), the stored
								// payload type is left as it is.
								if(payloadtype1 != null && mappedValueforOtuType != null && !payloadtype1.equalsIgnoreCase(mappedValueforOtuType)){
									if(n.equalsIgnoreCase("payloadtype1")){
										cparam.setValue(mappedValueforOtuType);
										modified = true;
									}
								}
							}
						}
						
					}
					
					
					if(assuranceGroup != null){
						boolean isValidProfile = false;
						for(TemplateParameter asParams : assuranceGroup){
							String n = asParams.getName();
							String v = asParams.getValue();
							// A name counts as valid when it matches, ignoring case, the name of
							// any profile returned by the link utilisation service. Otherwise the
							// value is replaced with "DEFAULT".
							if(n.equalsIgnoreCase("linkUtilProfile")){
								for(int i=0;i < luProfiles.size();i++){
									if(luProfiles.get(i).getName().equalsIgnoreCase(v))
										isValidProfile = true;
								}
								if(!isValidProfile){
									asParams.setValue("DEFAULT");
									modified=true;
								}
							}
						}
					}
					
					if(modified){
						// The whole group tree is serialised again, so the edits made through
						// cparam and asParams, which are the parsed objects themselves, end up in
						// the new data string.
						String newDataStr = mapper.writeValueAsString(groups);
						log.debug("updated datastr = {}", newDataStr);
						each.setDataStr(newDataStr);
						modifiedTemplates.add(each);
					}
				}catch (JsonProcessingException e) {
					log.debug("failure processing template data = {}",e.toString());
				}
			}
		}
		// Writes happen only after every template has been processed. The schema version is then
		// updated for the full retrieved list, including unmodified templates.
		updateTemplatesData(modifiedTemplates);
		updateSchemaVersion(templateList, currentVersion);
		getHelper().isTemplatesUpgraded = true;
		log.debug("accessing boolean = {}",getHelper().isTemplatesUpgraded);
	}
	
	public String getNewValueForOtuType(String lineModeProfile, String otuType){
		return null;
	}


	/**
	 * Asks the helper for the templates that the given version string selects for migration; run()
	 * treats a null or empty result as nothing to do.
	 */
	public List<TemplateInfo> retrieveTemplates(String currentVersion) {
		return getHelper().getTemplatesForMigration(currentVersion);
	}


	/**
	 * Joins the template IDs with commas, for example IDs 11, 12 and 15 become "11,12,15", and
	 * sends them to the helper in one call. Nothing is sent for a null or empty list.
	 */
	public void updateSchemaVersion(List<TemplateInfo> templateList, String schemaVersion) {
		if(templateList == null || templateList.size() == 0)
			return;
		
		StringBuilder builder = new StringBuilder();
		for(TemplateInfo ti:templateList){
			if(builder.isEmpty()) 
				builder.append(ti.getTemplateId());
			else builder.append(",").append(ti.getTemplateId());
		}
		getHelper().updateTemplateSchemaVersion(builder.toString(), schemaVersion);
				
	}
	
	/**
	 * Example: profile "26" with "otutc1" is found in oldOtuTypes as "OTUTC1", giving the key
	 * "26_OTUTC1" and the result "6xOTUTC1". Profile "1" with "OTUC4" has no "1_OTUC4" entry, so
	 * it falls back to "1xOTU4". A value such as "2xOTU4" is not an old type and comes back
	 * unchanged. An unknown profile with no matching entry returns null.
	 */
	public String getMappedValueForOtuType(String profileId, String payloadtype1){
		if(payloadtype1 == null ){
			log.debug("returning default for profileId={} value = {}",profileId,profileDefaultOtuTypeMapping.get(profileId));
			return profileDefaultOtuTypeMapping.get(profileId);
			
		}
		// Looks up the upper-case form, so old types match regardless of case, while a value that
		// is not an old type keeps its original case.
		if(oldOtuTypes.get(payloadtype1.toUpperCase()) == null)
			return payloadtype1;
		payloadtype1=payloadtype1.toUpperCase();
		String newOtuType = profileToOtuTypeMapping.get(profileId+"_"+payloadtype1);
		if(newOtuType == null)
			newOtuType = profileDefaultOtuTypeMapping.get(profileId);
	
		log.debug("profileId={} payloadtype1= {} returned value = {}",profileId,payloadtype1,newOtuType);
		return newOtuType;
	}

	/**
	 * Each modified template is wrapped in a new ConnectionTemplateDataStr carrying its ID and
	 * updated JSON. It is then saved through the helper with one call per template.
	 */
	public void updateTemplatesData(List<TemplateInfo> templates){
		if(templates != null && templates.size() > 0){
			for(TemplateInfo ti : templates){
				ConnectionTemplateDataStr tmplData = new ConnectionTemplateDataStr();
				tmplData.setDataStr(ti.getDataStr());
				tmplData.setTemplateId(ti.getTemplateId());
				getHelper().updateTemplate(ti.getTemplateId(),tmplData);
			}
		}
	}

}
