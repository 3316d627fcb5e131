/*
 * Implements the read-only API service on top of a DAO and a Kafka template, both injected by
 * Spring. Reads go through the DAO and are flattened by formatResponse into one delimited string
 * per entry. Adds and deletes first run validateReadOnlyAPI and then call the DAO. They map DAO
 * outcomes to the custom exceptions, and on success publish a JSON update event through
 * triggerUpdateEvent. An SQLException is logged and rethrown as a RuntimeException that carries
 * only a fixed message.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI;

import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.ApiAlreadyExistException;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.ApiDoesNotExistException;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.InputValidationFailedException;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.NbiReadOnlyAPIDao;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.kafka.core.KafkaTemplate;

public class NbiReadOnlyAPIServiceImpl implements NbiReadOnlyAPIService{

	private static Logger log = LoggerFactory.getLogger(NbiReadOnlyAPIServiceImpl.class);
	/**
	 * Separator used by getAPIs, so an entry with method GET, path /a and application app becomes
	 * GET|/a|app.
	 */
	private static final String COLUMN_DELIMITER = "|";
	private static final String SYS_PREF_TOPIC = "mncsyspref";
	/**
	 * Key of the single entry in the JSON event body; the event's message string is stored under
	 * it.
	 */
	private static final String READ_ONLY_API_PROP = "READONLY_APIs_LIST_UPDATE";

	@Autowired
	NbiReadOnlyAPIDao readOnlyDAO;
	
	@Autowired
	@Qualifier("ualKafkaTemplate")
	private KafkaTemplate<String,String> kafkaTemplate;
	
	@Override
	public List<String> getAPIs(Map<String, String> filters) {

		// Replaced by the formatted DAO result on success; a null DAO result still ends up as an
		// empty list through formatResponse.
		List<String> apiList = new ArrayList<String>();
		try {
			List<NbiReadOnlyAPI> restrictedApis = readOnlyDAO.getAPIs(filters);
			apiList = formatResponse(restrictedApis, COLUMN_DELIMITER);
		}catch (SQLException e) {
			log.error("SQL Exception occured {}", e);
			// The SQLException is not attached as a cause, so callers see only the fixed message
			// and the details exist only in the log.
			throw new RuntimeException("SQL Exception occured");
		}
		return apiList;
	}

	@Override
	public void addAPI(NbiReadOnlyAPI api) throws ApiAlreadyExistException, InputValidationFailedException {
		
		log.debug("adding API ");
		// Runs before any DB access, so a null or empty field never reaches the DAO; a null api
		// itself throws NullPointerException inside validateReadOnlyAPI.
		if (!validateReadOnlyAPI(api)) {
			throw new InputValidationFailedException("Validation Failed");
		}
		try {
			int recordsAdded = readOnlyDAO.addAPI(api);
			log.debug("Number of APIs added: {}", recordsAdded);
			// Reached only after the DAO insert returned without exception; the returned row count
			// is logged but not checked.
			triggerUpdateEvent(NbiReadOnlyAPIConstants.API_ADDED);
		}catch (DataIntegrityViolationException e) {
			log.error("API Already exist");
			throw new ApiAlreadyExistException("API already exist");
		}catch (SQLException e) {
			log.error("SQL Exception occured {}", e);
			throw new RuntimeException("SQL Exception occured");
		}
		
	}
	@Override
	public void deleteAPI(NbiReadOnlyAPI api) throws ApiDoesNotExistException, InputValidationFailedException {
		
		log.debug("entering for delete API ");
		if (!validateReadOnlyAPI(api)) {
			throw new InputValidationFailedException("Validation Failed");
		}
		try {
			int recordsDeleted = readOnlyDAO.deleteAPI(api);
			// Zero deleted rows means nothing matched, so the caller gets ApiDoesNotExistException
			// and no event is sent; being unchecked, it is not swallowed by the SQLException
			// catch.
			if(recordsDeleted == 0) {
				throw new ApiDoesNotExistException("API does not exist");
			}
			log.debug("Number of rows deleted: {}", recordsDeleted);
			triggerUpdateEvent(NbiReadOnlyAPIConstants.API_DELETED);
		} catch (SQLException e) {
			log.error("SQL Exception occured {}", e);
			throw new RuntimeException("SQL Exception occured");
		}
	}
	
	@Override
	public List<String> formatResponse(List<NbiReadOnlyAPI> apis, String delimiter) {
		
		// A null list gives an empty result rather than an exception.
		if(apis == null) {
			return new ArrayList<String>();
		}
		// Null fields inside an entry become the text null, so method GET, path /a and a null
		// application with delimiter | give GET|/a|null.
		return apis.stream().filter(e -> Objects.nonNull(e)) // filter out null entries
				.map(api -> api.getMethod()+delimiter+api.getPath()+delimiter+api.getApplication())
				.collect(Collectors.toList());
	}
	
	@Override
	public void triggerUpdateEvent(String message) {
		log.debug("Triggering update event");
		Map<String, String> propMap = new HashMap<String, String>();
		propMap.put(READ_ONLY_API_PROP, message);
		// Gson turns the one-entry map into a JSON object, so API_ADDED gives
		// {"READONLY_APIs_LIST_UPDATE":"API Added Successfully"}; the send result is not awaited,
		// so delivery errors are not seen here.
		String msgToSend = new Gson().toJson(propMap);
		kafkaTemplate.send(SYS_PREF_TOPIC, msgToSend);
	}
	
	/**
	 * This method writes the given lines to the file, one per line
	 * @param f1
	 * @param lines
	 */
	@Override
	public void writeToFile(File f1, List<String> lines) {
		 
        // Creating FileWriter instance
        // for the given file
        try (FileWriter fw = new FileWriter(f1);
              // Instantiating BufferedWriter class
              BufferedWriter out = new BufferedWriter(fw)) {
        	
        	   // FileWriter replaces any existing content; each string gets a trailing newline,
        	   // and an empty list leaves an empty file.
        	   for (String s : lines){   
                   // writing a string to the file
                   out.write(s);
                   out.write("\n");
               }
           
        }
        catch (Exception ex) {
			// Any failure, including a null lines list, is only logged, so the caller is never
			// told the write failed.
			log.error("Exception: {}", ex);
		}
	}
	
	@Override
	public boolean validateReadOnlyAPI(NbiReadOnlyAPI api) {
	
		// True only when all three fields are non-null and non-empty; the null checks come first
		// so isEmpty is never called on null, and a single space still passes.
		return !(Objects.isNull(api.getMethod())||Objects.isNull(api.getPath())||
				Objects.isNull(api.getApplication())||api.getMethod().isEmpty()||
				api.getPath().isEmpty()||api.getApplication().isEmpty());
	}

}
