/*
 * Guards GET downloads of generated report files by comparing the session's NAD set, taken from
 * the security bean, with the set recorded in a flag file beside the report. A URI containing
 * "bulkInfo" is checked against a .success.flag or .partial.flag file in the bulk directory, and a
 * denial uses sendError. Any other GET is checked against a <name>.flag file in a subdirectory of
 * the EQM or inventory directory, and a denial writes a JSON body. A missing flag file allows the
 * download, one that cannot be parsed denies it, and non-GET requests pass.
 */
package com.belvevan.oms1350.wdm.webserver.interceptors;

import com.belvevan.oms1350.commonweb.security.oms1350SecurityBean;
import com.belvevan.oms1350.wdm.common.model.ept.EPTFlagFileData;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * Interceptor to check whether the file that is getting downloaded is accessible to logged in user.
 */
public class NetworkDataFileInterceptor implements HandlerInterceptor {

	public static final Logger logger = LoggerFactory.getLogger(NetworkDataFileInterceptor.class);

	private static final String STR_NO_FILE_FOR_CURRENTUSER = "File not generated for this user's domain, please recreate before download.";

	private static final String DIR = "/opt/hpws/tomcat/webapps/oms1350/data_report/data_extraction/npt/inventory/bulkInfo/";
	private static final String NPT_DIR = "/opt/hpws/tomcat/webapps/oms1350/data_report/data_extraction/npt/inventory/";
	private static final String EQM_DIR = "/opt/hpws/tomcat/webapps/oms1350/data_report/data_extraction/EQM/";
 	/**
 	 * JSON body for denials on the non-bulk path. The message has no quote characters, so plain
 	 * concatenation yields valid JSON.
 	 */
 	private static final String ERROR_MSG = "{ \"errorReason\": \"" + STR_NO_FILE_FOR_CURRENTUSER + "\"}";
	
 	/**
 	 * Field-injected, so the interceptor must be a Spring-managed bean. The no-arg constructor
 	 * leaves this field null until injection.
 	 */
 	@Autowired
 	oms1350SecurityBean secBean;
 	
	public NetworkDataFileInterceptor() {
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		
		String uri = request.getRequestURI();
		
		logger.error("URI : {}, ", uri);
		
		if ("GET".equalsIgnoreCase(request.getMethod())) {
			Set<String> nadString = secBean.getACDList(null, null, request.getSession());
			
			if (uri.contains("bulkInfo")) {
				logger.trace("nadString={}", nadString);
				// Takes the text between the last '/' and ".tar.gz", so ".../bulkInfo/run7.tar.gz"
				// gives "run7".
				String fileToDownload = uri.substring(uri.lastIndexOf('/') + 1, uri.indexOf(".tar.gz"));
				logger.error("fileToDownload={}", fileToDownload);
				boolean allowAccess = isFileAccessibleForUser(fileToDownload, nadString);
				logger.debug("Access allowed for file {}", uri);
				// Returning false stops Spring from invoking the handler, so the 403 sent here is
				// the whole response.
				if (!allowAccess) {
					response.sendError(403, STR_NO_FILE_FOR_CURRENTUSER);
				}
				return allowAccess;
			} else {
				logger.trace("nadString={}", nadString);
				String[] uriPath = uri.split("/");
				String fileToDownload = uriPath[uriPath.length -1];
				// Cuts at the first dot, so ".../inventory/site1/ports.v2.csv" gives the file
				// "ports" and the directory "site1".
				fileToDownload = fileToDownload.substring(0, fileToDownload.indexOf("."));				
				String fileDirName = uriPath[uriPath.length -2];
			
				logger.error("fileToDownload={}", fileToDownload);
        			// A URI containing "EQM" (case-sensitive) resolves against the EQM directory;
        			// any other URI uses the inventory one.
        			String dir = uri.contains("EQM")?EQM_DIR:NPT_DIR;
				boolean allowAccess = isNPTFileAccessibleForUser(fileToDownload, fileDirName, nadString, dir);
				if (!allowAccess) {
					setErrorMsgInResponse(response, ERROR_MSG);
				}
				return allowAccess;
			}
		}
		
		return true;
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
	}

	private boolean isNPTFileAccessibleForUser(String fileToDownload, String fileDirName, Set<String> nadString, String dir) {
		Path baseDir = Paths.get(dir).normalize();
		Path fileDir;
		try {
			// A literal '+' is escaped first, so decoding keeps it as '+' instead of turning it
			// into a space. A malformed %-escape throws IllegalArgumentException and denies
			// access.
			String dirName = URLDecoder.decode(fileDirName.replace("+", "%2B"), StandardCharsets.UTF_8);
			fileDir = baseDir.resolve(dirName).normalize();
		} catch (IllegalArgumentException e) {
			logger.error("Invalid directory {} in {}", fileDirName, dir);
			return false;
		}
		// After normalizing, "..%2F.." decodes to "../.." and resolves above the base directory,
		// which this check rejects.
		if (!fileDir.startsWith(baseDir)) {
			logger.error("Directory {} is outside of {}", fileDirName, dir);
			return false;
		}
		String fileDirPath = fileDir.toString() + File.separator;
		Optional<String> filename = fileExists(fileDirPath, Arrays.asList(fileToDownload + ".flag"));
		// Neither a missing flag file nor a directory that cannot be listed restricts access. In
		// this path an empty flag file allows access as well.
		if (filename.isEmpty()) {
			return true;
		} else {
			File infoFile = new File(fileDirPath + filename.get());
			if(infoFile.length()==0){
				return true;
			}
			ObjectMapper obj = new ObjectMapper();                                                                                          
			try {
				TypeReference<HashMap<String , Set<String>>> typeRef = new TypeReference<HashMap<String , Set<String>>>() {};
				// The flag file holds a JSON object of string sets. Access needs every entry under
				// "nadString" to be in the user's set, and any parse or lookup failure falls
				// through to false.
				Map<String , Set<String>> acd = obj.readValue(infoFile , typeRef);
		        logger.debug("infoFile {}", acd);
				if (nadString.containsAll(acd.get("nadString"))) {
					return true;
				}
			} catch (Exception e) {
				logger.error("Unable to check nad association while processing {}", infoFile, e);
			}			
		}
		return false;
	}
	
	private boolean isFileAccessibleForUser(String fileToDownload, Set<String> nadString) {
		Optional<String> filename = fileExists(DIR, Arrays.asList(fileToDownload + ".success.flag", fileToDownload + ".partial.flag"));
		if (filename.isEmpty()) {
			return true;
		} else {
			File infoFile = new File(DIR + filename.get());
			ObjectMapper obj = new ObjectMapper();
			EPTFlagFileData flagData;
			try {
				flagData = obj.readValue(infoFile, EPTFlagFileData.class);
				logger.debug("infoFile {}", flagData);
				if (nadString.containsAll(flagData.getNadString())) {
					return true;
				}
			} catch (Exception e) {
				logger.error("Unable to check nad association while processing {}", infoFile, e);
			}			
		}
		return false;
	}
	
	/**
	 * Lists only the direct entries of dir, skips directories, and returns any entry whose name
	 * exactly equals one of fileNames. An IOException gives an empty result, which both callers
	 * treat as allowed. The try-with-resources closes the directory stream.
	 */
	public Optional<String> fileExists(String dir, List<String> fileNames) {

		try (Stream<Path> stream = Files.list(Paths.get(dir))) {
			return stream.filter(file -> !Files.isDirectory(file))
					.map(Path::getFileName)
					.map(Path::toString)
					.filter(name->(fileNames.contains(name)))
					.findAny();
		} catch (IOException ioe) {
			logger.error("Exception finding files {} in {}", fileNames, dir);
			return Optional.empty();
		}

	}
	
	/**
	 * Writes the given JSON text as the response body with status 403. The non-bulk path uses this
	 * instead of sendError.
	 */
	private void setErrorMsgInResponse(HttpServletResponse response, String errorMsg) throws IOException {
		response.getWriter().write(errorMsg);
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");	
		response.setStatus(403);
	}

}
