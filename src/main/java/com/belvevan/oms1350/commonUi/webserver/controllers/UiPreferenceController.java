/*
 * Serves per-user preference data to the UI. The two JSON file handlers build a path under
 * /preferences/<sanitized userId> in the web app and map it to disk through the session's
 * ServletContext. They then confirm with resolveInside that the path stays in that user folder,
 * and return the file text, or 404 with the mapped path as the body. The GuiProperty handler asks
 * WebAppAdmin for the database role and, unless it is DOWN, loads the user's properties from
 * SystemPreferencesCommonService. It wraps the result as [{"properties":{...}}] and uses an empty
 * map instead when the database is down or any exception occurs.
 */
package com.belvevan.oms1350.commonUi.webserver.controllers;

import com.belvevan.oms1350.commonUi.webserver.util.UiCommandSerializer;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.google.gson.Gson;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/preferences")
@Tag(name = "/preferences")
public class UiPreferenceController {
	static final Logger log = LoggerFactory
			.getLogger(UiPreferenceController.class);
	/**
	 * The handlers below use the ServletContext taken from the session, not this field.
	 */
	@Autowired
	ServletContext servletContext;
	@Autowired
	SystemPreferencesCommonService config;
	
	/**
	 * Injected by the bean name webAppAdminBean; getUserGuiPreference reads its database mode and
	 * role.
	 */
	@Autowired
	@Qualifier("webAppAdminBean")
	WebAppAdmin webAppAdmin;

	@Hidden
	@RequestMapping(value = "/{userId}/{compName}/list/{resName}.json", method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "get list preferences")
	public @ResponseBody
	ResponseEntity<String> manageGet(@Parameter(description = "userId", required = true) @PathVariable(value = "userId") String userId,
			@Parameter(description = "compName", required = true) @PathVariable(value = "compName") String compName,
			@Parameter(description = "resName", required = true) @PathVariable(value = "resName") String resName, HttpServletRequest request) {

			// Only userId passes through getNoSpecialChars; compName and resName go into the path
			// as given, and resolveInside below is what confines the read to this user's folder.
			String userBase = "/preferences/"+ UiCommandSerializer.getNoSpecialChars(userId);
			String userPath =  userBase +"/"+compName+"/list/"+resName +".json";
			HttpSession session = request.getSession();
			ServletContext servletContext = session.getServletContext(); 
			// getRealPath turns the web-app-relative path into a filesystem path and returns null
			// when the context has no disk mapping for it.
			String realPath = servletContext.getRealPath(userPath);
			String content ="";
			Path realUserPath = null;
			try{
			 // A path leaving the user folder raises NoSuchFileException, which is an IOException,
			 // so it gets the same 404 as a missing file.
			 realUserPath = resolveInside(servletContext.getRealPath(userBase), realPath);
			 	byte[] pathArray  = Files.readAllBytes(realUserPath);
			 	// Decodes with the platform default charset.
			 	content = new String(pathArray);
			}catch(IOException e){
				// The 404 body is the mapped filesystem path, not an error object.
				return new ResponseEntity<String>(realPath  ,HttpStatus.NOT_FOUND);
			}
			
			return new ResponseEntity<String>(content ,HttpStatus.OK);
	}

	@Hidden
	@RequestMapping(value = "/{userId}/{compName}/columnConfig/{resName}.json", method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "get list preferences")
	public @ResponseBody
	ResponseEntity<String> manageGetColumnConfig(@Parameter(description = "userId", required = true) @PathVariable(value = "userId") String userId,
			@Parameter(description = "compName", required = true) @PathVariable(value = "compName") String compName,
			@Parameter(description = "resName", required = true) @PathVariable(value = "resName") String resName, HttpServletRequest request) {
			String userBase = "/preferences/"+ UiCommandSerializer.getNoSpecialChars(userId);
			// Same lookup as manageGet, with columnConfig in place of list in the path.
			String userPath =  userBase +"/"+compName+"/columnConfig/"+resName +".json";
			HttpSession session = request.getSession();
			ServletContext servletContext = session.getServletContext(); 
			String realPath = servletContext.getRealPath(userPath);
			String content ="";
			Path realUserPath = null;
			try{
			 realUserPath = resolveInside(servletContext.getRealPath(userBase), realPath);
			 	byte[] pathArray  = Files.readAllBytes(realUserPath);
			 	content = new String(pathArray);
			}catch(IOException e){
				return new ResponseEntity<String>(realPath,HttpStatus.NOT_FOUND);
			}
			return new ResponseEntity<String>(content ,HttpStatus.OK);
	}
	
	@Hidden
	@RequestMapping(value = {"/guiProperty/{userId}","/{userId}/common/GuiProperty.json"}, method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "get user guiProperty preferences")
	public @ResponseBody
	ResponseEntity<String> getUserGuiPreference(@Parameter(description = "userId", required = true) @PathVariable(value = "userId") String userId, HttpServletRequest request) {
		String content = "";
	      try{
	      	// dbStatus is only logged; the branch below depends on the role alone.
	      	boolean dbStatus =  webAppAdmin.isOtnDBReadWriteMode();
	      	WebAppAdmin.DBRole dbmode = webAppAdmin.getOtnDBRole();
	      	log.debug("db status from webAppAdmin {} ",dbStatus);
	      	log.debug("db role from webAppAdmin {} ",dbmode);
		    // database down: answer with empty properties
		    if(dbmode ==  WebAppAdmin.DBRole.DOWN){
		    	Map<String, Object> allprops = new HashMap <String, Object>();	
		    	Map <String, Map<String, Object>> properties = new HashMap <String, Map<String, Object>>();
		    	properties.put("properties",allprops);
		    	ArrayList<Map <String, Map<String, Object>>> propertiesList  = new ArrayList<Map <String, Map<String, Object>>>();
		    	propertiesList.add(properties);
		    	content = new Gson().toJson(propertiesList);
		    	return new ResponseEntity<String>(content ,HttpStatus.OK);
			}
		             

			// Reached only when the role is not DOWN; whatever map the service returns is
			// serialized under "properties".
			Map<String, Object> allprops = config.getAllUserProperties(userId);		
			Map <String, Map<String, Object>> properties = new HashMap <String, Map<String, Object>>();
			properties.put("properties",allprops);
			 ArrayList<Map <String, Map<String, Object>>> propertiesList  = new ArrayList<Map <String, Map<String, Object>>>();
		    	propertiesList.add(properties);
		    	 content = new Gson().toJson(propertiesList);
		    	 
		} catch (Exception e) {
			  // Any exception from WebAppAdmin, the service or Gson ends here and still returns
			  // 200 with the empty shape, the same answer a user without properties gets.
			  Map<String, Object> allprops = new HashMap <String, Object>();	
		    	Map <String, Map<String, Object>> properties = new HashMap <String, Map<String, Object>>();
		    	properties.put("properties",allprops);
		    	ArrayList<Map <String, Map<String, Object>>> propertiesList  = new ArrayList<Map <String, Map<String, Object>>>();
		    	propertiesList.add(properties);
		    	content = new Gson().toJson(propertiesList);
		    	return new ResponseEntity<String>(content ,HttpStatus.OK);
		}
		return new ResponseEntity<String>(content ,HttpStatus.OK);
}

	/**
	 * Compares both paths after making them absolute and normalized, and returns the unnormalized
	 * target. Path.startsWith matches whole name elements: with base /w/preferences/u,
	 * /w/preferences/u/../v/a.json normalizes to /w/preferences/v/a.json and is rejected, and
	 * /w/preferences/u2/a.json is rejected as well. A null base, which getRealPath may return, is
	 * rejected the same way.
	 */
	private static Path resolveInside(String baseRealPath, String realPath) throws IOException {
		Path target = Paths.get(realPath);
		if (baseRealPath == null || !target.toAbsolutePath().normalize()
				.startsWith(Paths.get(baseRealPath).toAbsolutePath().normalize())) {
			throw new NoSuchFileException(realPath);
		}
		return target;
	}
	
}
