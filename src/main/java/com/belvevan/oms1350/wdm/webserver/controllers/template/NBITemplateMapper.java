/*
 * Maps template parameters from JSON onto IDL parameters grouped by IDL structure, using rules
 * read from the classpath CSV "NBITemplateMapping.csv". The rules are loaded once into `rule` and
 * two lookup maps by mapTemplateData, which must run before getIdlValue, getIdlname or
 * getIdlStructure can use them. For each parameter in each group, convertParam finds the IDL value
 * and expands the '|'-separated IDL names into one entry each. Afterwards fixed parameters are
 * added, with a different set depending on whether ASONRouted is true.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

import com.belvevan.oms1350.wdm.webserver.controllers.template.data.NBITemplateParameter;
import com.fasterxml.jackson.databind.JsonNode;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.exceptions.CsvException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Component;

@Component("otnNBITemplateMapper")
public class NBITemplateMapper implements ResourceLoaderAware {
	static final Logger  log = LoggerFactory.getLogger(NBITemplateMapper.class);

	private ResourceLoader resourceLoader;

	/**
	 * Column positions within a CSV row; column 0 is never read, and only rows with more than
	 * RULE_INDEX_IDLStructure columns are used.
	 */
	static final int RULE_INDEX_TemplateName=1;
	static final int RULE_INDEX_TemplateGUILabel=2;
	static final int RULE_INDEX_IDLName=3;
	static final int RULE_INDEX_TemplateValueType=4;
	static final int RULE_INDEX_TemplateValue=5;
	static final int RULE_INDEX_IDLDefaultValue=6;
	static final int RULE_INDEX_IDLStructure=7;
	static final int RULE_INDEX_Note=8;

	/**
	 * Template name to IDL structure, filled by loadMappingRule only for rows whose template name
	 * and structure are both non-empty.
	 */
	HashMap<String, String> idlstructMap;
	/**
	 * Template name to IDL name text, which may hold several names joined by '|'.
	 */
	HashMap<String, String> idlnameMap;
	/**
	 * Every CSV row including the title row; it stays null until loadMappingRule runs and is not
	 * reloaded afterwards.
	 */
	List<String[]> rule = null;

	/**
	 * Spring calls this because the class implements ResourceLoaderAware, so getResource works
	 * only after injection.
	 */
	public void setResourceLoader(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
	}

	public Resource getResource(String location){
		return this.resourceLoader.getResource(location);
	}

	public String getMappingRule_1(){
		Resource resource = getResource("classpath:NBITemplateMappingV1.csv");
		try{
			String defaultCharset = System.getProperty("file.encoding", "UTF-8");
			InputStream is = resource.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is, defaultCharset));
			String line;
			while ((line = br.readLine()) != null) {
			}
			br.close();
		} catch(IOException e){
			log.error(e.getMessage(), e);
		}
		return "";
	}

	public void printMappingRule(List<String[]> records){
		Iterator<String[]> iterator = records.iterator();
		iterator.next(); // Skip title
		while(iterator.hasNext()){
			String[] record = iterator.next();
			for(int x=0; x<record.length; x++){
			}
		}
	}

	/**
	 * Returns all CSV rows with the title row first, or null if the file cannot be opened or
	 * parsed, since `records` is then never assigned.
	 */
	public List<String[]> getMappingRule(){
		Resource resource = getResource("classpath:NBITemplateMapping.csv");
		String filename = resource.getFilename();
		List<String[]> records = null;

		InputStreamReader isr = null;
		CSVReader reader = null;
		try {
			// The charset comes from the "file.encoding" system property, falling back to UTF-8
			// when it is unset.
			String defaultCharset = System.getProperty("file.encoding", "UTF-8");
			log.info("NBITemplateMapping filename={}", filename);
			// Read as a stream, so that the class path resource is found inside the jar too.
			isr = new InputStreamReader(resource.getInputStream(), Charset.forName(defaultCharset));
	        reader = new CSVReaderBuilder(isr).build();
			if (reader != null) {
				try {
					records = reader.readAll();
				} catch (CsvException e) {
					log.error("Error reading CSV file ", e);
				}
			}
        } catch (FileNotFoundException ex) {
        	log.error("{} not found", filename);
        } catch (IOException ex) {
        	log.error("{} io exception", filename);
        } finally {
         // Both readers are closed whatever happened, and errors on close are ignored so they
         // cannot hide the result.
         try { if (reader != null) reader.close(); } catch (Exception ign) {}
         try { if (isr != null) isr.close(); } catch (Exception ign) {}
        }
		return records;
	}

	// Load template to IDL naming/mapping
	private void loadMappingRule(){
		// The early return makes loading happen once per instance, so later calls reuse the same
		// rows and maps.
		if(rule != null)return;
		rule = getMappingRule();
		idlstructMap = new HashMap<String, String>();
		idlnameMap =  new HashMap<String, String>();
		Iterator<String[]> iterator = rule.iterator();
		// The first row is the title row and is never treated as a rule.
		iterator.next(); // Skip title
		while(iterator.hasNext()){
			String[] record = iterator.next();
			if( record.length > RULE_INDEX_IDLStructure ){
				String templateName  = getRuleCol(record[RULE_INDEX_TemplateName]);
				String idlName = getRuleCol(record[RULE_INDEX_IDLName]);
				String idlStructure = getRuleCol(record[RULE_INDEX_IDLStructure]);

				if( templateName != null && !templateName.isEmpty() &&
					idlStructure != null && !idlStructure.isEmpty() ){
					idlstructMap.put(templateName, idlStructure);
					idlnameMap.put(templateName, idlName);
				}
			}
		}
	}

	/**
	 * Gives "" when the field is absent; otherwise Jackson's text form, so a number 5 becomes "5"
	 * and a boolean true becomes "true".
	 */
	String getTemplateParamAttributeAsText(JsonNode pn, String n){
		String s="";
		JsonNode jn = pn.get(n);  // JsonNodeType.STRING for name, value
		if( jn != null ){
			s = jn.asText();
		}
		return s;
	}

	/**
	 * Splits on a literal '|', so "a|b" gives ["a","b"], and an empty or null name gives [""] so
	 * that one parameter is still produced. String.split drops trailing empty parts, so "a|" gives
	 * ["a"].
	 */
	private String[] separateRuleIdlNames(String idlName){
		String [] names;
		if( idlName == null || idlName.isEmpty() ){
			names = new String[1];
			names[0] = "";
		} else {
			names = idlName.split("\\|");
		}
		return names;
	}

	// make list of Template Parameters <name, value, type, className>
	ArrayList<NBITemplateParameter> convertParam(JsonNode pNode){
		ArrayList<NBITemplateParameter> nps = new ArrayList<NBITemplateParameter>();

		String type = getTemplateParamAttributeAsText(pNode, "type");
		String value =getTemplateParamAttributeAsText(pNode, "value");
		String name = getTemplateParamAttributeAsText(pNode, "name");
		String idlValue = getIdlValue(name, value, type);
		if( idlValue.equals("SKIP") || idlValue.equals("NOMAP") ){
			return null;
		}
		String idlName = getIdlname(name);
		String [] idlNames = separateRuleIdlNames(idlName);
		for(int l=0; l<idlNames.length; l++){
			String oneIdlName = idlNames[l];

			NBITemplateParameter np = new NBITemplateParameter();
			String className =getTemplateParamAttributeAsText(pNode, "className"); // must be not-null
			np.setName(name);
			np.setValue(value);
			np.setType(type);
			np.setClassName(className);
			np.setIdlname(oneIdlName);
			np.setIdlvalue(getIdlValue(name, value, type));

			nps.add(np);
		}
		return nps;
	}

	/**
	 * A name with no rule maps to "IDLSTRUCT_UNKNOWN", so the result is never null or empty.
	 * String-typed parameters without a rule therefore land under that key with an empty IDL name.
	 */
	String getIdlStructure(JsonNode pNode){
		String name = getTemplateParamAttributeAsText(pNode, "name");
		String s = idlstructMap.get(name);
		if(s == null ){
			s = "IDLSTRUCT_UNKNOWN";
		}
		return s;
	}

	void readMappingFile() {
		FileSystemResource resource = new FileSystemResource("NBITemplateMapping.xlsx");
		File f = resource.getFile();
		String filename = f.getAbsolutePath();
	}

	/**
	 * Gives "" for template names that have no mapped structure.
	 */
	String getIdlname(String templateName) {
		String s = idlnameMap.get(templateName);
		if( s == null ){
			s = "";
		}
		return s;
	}

	// Column text, trimmed
	String getRuleCol(String col) {
		String res = "";
		if( col != null ){
			res = col.trim();
		}
		int idx = res.length();
		for(int x=0; x<res.length(); x++){
			char c = res.charAt(x);
			if( c > '~' || c <= ' ' ){
				idx = x;
				break;
			}
		}
		res.substring(0, idx);
		return res;
	}

	/**
	 * "string" types (any case) pass their value through unchanged. Otherwise rows are scanned in
	 * order, and the first row with the same template name decides: "useNeValue" gives SKIP, a
	 * default starting with SAME_AS_GUI (any case) gives the template value, and one starting with
	 * NOMAP gives SKIP. If the template value equals the row's value, the row's default is
	 * returned; if not, the scan moves on. Example: rows (rate,1G,A) and (rate,10G,B) with value
	 * "10G" return "B". If no row decides, the result is "NOMAP".
	 */
	String getIdlValue(String templateName, String templateValue, String templateValueType){
		if( templateValueType.equalsIgnoreCase("string") ){
			return templateValue;
		} else {
			Iterator<String[]> iterator = rule.iterator();
			iterator.next(); // Skip title
			String v = "NOMAP";
			while(iterator.hasNext()){
				String[] record = iterator.next();
				if( record.length <= RULE_INDEX_IDLStructure )continue;

				String ruleTemplateName  = getRuleCol(record[RULE_INDEX_TemplateName]);
				String ruleTemplateValue = getRuleCol(record[RULE_INDEX_TemplateValue]);
				String ruleIdlValue      = getRuleCol(record[RULE_INDEX_IDLDefaultValue]);

				if( templateName.equals(ruleTemplateName) ){
					if( templateValue.equalsIgnoreCase("useNeValue") ){
						v = "SKIP";
					} else {
						String ruleIdlValueUp = ruleIdlValue.toUpperCase();
						if( ruleIdlValueUp.startsWith("SAME_AS_GUI") ){
							v = templateValue;
						} else if( ruleIdlValue.startsWith("NOMAP") ){
							v = "SKIP";
						} else if( templateValue.equals(ruleTemplateValue) ){
							v = ruleIdlValue;
						} else {
							continue;
						}
					}
					break;
				} else {
					continue;
				}
			}
			if( v.equals("NOMAP") ){
				log.debug("NBIMapping-Not found : value {}", templateName);
			}
			return v;
		}
	}

	/**
	 * Builds a map from IDL structure to parameters in encounter order; it expects jdata to have
	 * "groups", each holding a "paramList". A paramList that is not an array is ignored.
	 */
	HashMap<String, ArrayList<NBITemplateParameter> > mapTemplateData(String folder, String template, JsonNode jdata){
		HashMap<String, ArrayList<NBITemplateParameter> > pmap = new HashMap<String, ArrayList<NBITemplateParameter> >();
		loadMappingRule();

		JsonNode groups = jdata.get("groups");

		boolean isASONRoutedTrue = false;
		for (Iterator<JsonNode> elements = groups.elements(); elements.hasNext();) {
		    JsonNode anode = elements.next();
		    JsonNode params = anode.get("paramList");
		    if( params.isArray() ){
			    for (JsonNode paramNode : params) {
			    	String idlStructure = getIdlStructure(paramNode);
			    	if( idlStructure != null && !idlStructure.isEmpty() ){
			    		String value =getTemplateParamAttributeAsText(paramNode, "value");
		    			String name =getTemplateParamAttributeAsText(paramNode, "name");
		    			// ASONRouted counts only when its value is "true" in any case; it picks
		    			// which fixed parameters are added below.
		    			if( name != null && name.equalsIgnoreCase("ASONRouted") && 
		    				value != null && value.equalsIgnoreCase("true") ){
		    				isASONRoutedTrue = true;
		    			}
		    			ArrayList<NBITemplateParameter> ps = convertParam(paramNode);
		    			if(  ps != null ){
		    				for(int n=0; n<ps.size(); n++){
			    				ArrayList<NBITemplateParameter> x = pmap.get(idlStructure);
			    				if(x == null) {
			    					x = new ArrayList<NBITemplateParameter>();
			    				} else {
			    					pmap.remove(idlStructure);
			    				}
			    				x.add(ps.get(n));
			    				pmap.put(idlStructure, x);
			    			}
		    			} else {
		    				log.debug("NBIMapping-Not Mapped : value {}/{}, {}", folder, template, paramNode);
		    			}
			    	} else {
			    		log.debug("NBIMapping-Not Mapped idlStruc : {}/{}, {}", folder, template, paramNode);
			    	}
			    } // for every param in the group
		    } // if paramList is array
		} // for every group

		// fakeOne never replaces a parameter of the same name already in the target list, so
		// mapped template values take precedence over these fixed ones.
		if( isASONRoutedTrue == true ){
			fakeOne(pmap, "connectionCategory", "Enum",   "true", "6", "aConnData");
			fakeOne(pmap, "tcmLevel",                 "Boolean", "true", "none", "sbnConnParams");
			fakeOne(pmap, "waitForServerRestoration", "Boolean", "true", "False", "sbnConnParams");
			fakeOne(pmap, "preferredRestorationMode",   "Boolean", "true", "SBRprotected", "sbnConnParams");
			fakeOne(pmap, "defaultpriority",          "String", "4", "4", "sbnConnParams");
			fakeOne(pmap, "reversionMode",            "String", "Manual", "Manual", "sbnConnParams");
			fakeOne(pmap, "excludeAnyColorProfile",   "String", "AllColors", "AllColors", "sbnConnParams");
			fakeOne(pmap, "includeAnyColorProfile",   "String", "NoColor", "NoColor", "sbnConnParams");
			fakeOne(pmap, "defaultsetuppriority",     "String", "5", "5", "sbnConnParams");
		} else {
			fakeOne(pmap, "connectionCategory", "Enum",   "true", "1", "aConnData");
		}
		return pmap;
	}

	/**
	 * Adds a fixed parameter whose name and IDL name are both idlName and whose className is "".
	 * It is added only if no parameter with that name is already in the list for idlStructure; if
	 * that key has no list yet, one is created.
	 */
	void fakeOne(HashMap<String, ArrayList<NBITemplateParameter> > pmap,
			String idlName, String templateType, String templateValue, String idlValue, String idlStructure) {
		NBITemplateParameter np = new NBITemplateParameter();
		String name =idlName;      // must be not-null
		String className ="";      // must be not-null
		np.setName(name);
		np.setValue(templateValue);
		np.setType(templateType);
		np.setClassName(className);
		np.setIdlname(idlName);
		np.setIdlvalue(idlValue);

		ArrayList<NBITemplateParameter> x = pmap.get(idlStructure);
		if(x != null) {
			pmap.remove(idlStructure);
			// check Name
			boolean isParamFound = false;
			int p=0;
			for(; p < x.size(); p++){
				NBITemplateParameter np0 = x.get(p);
				if( np.getName().equals(np0.getName()) ){
					isParamFound = true;
					break;
				}
			}
			if( isParamFound == false ){
				x.add(np);
			}
		} else {
			x = new ArrayList<NBITemplateParameter>();
			x.add(np);
		}
		pmap.put(idlStructure, x);
	}

}
