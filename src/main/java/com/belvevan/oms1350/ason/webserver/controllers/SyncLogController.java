/*
 * Serves sync-log lookups as JSON. For a classLog starting with "nodes", it finds the NEs whose
 * associatedNodeId matches the path id and gathers the objectClass 5 logs of those NEs plus the
 * objectClass 6 logs of their ports. Each root log then gets a GUI label read over JDBC. For a
 * classLog starting with "ne", it reads the objectClass 5 logs of that one id, labels them and
 * keeps only those carrying an error message. constructHttpEntity serializes a non-empty result,
 * and every other outcome becomes the generic service's empty response.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.json.HibernateAwareObjectMapper;
import com.belvevan.oms1350.ason.service.GenericService;
import com.fasterxml.jackson.databind.MapperFeature;
import com.nokia.nfmt.npr.MibOid;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.SyncLog;

import io.swagger.v3.oas.annotations.Hidden;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = { "/data/npr/syncLogs", "/data/npr/syncLogs/" })
public class SyncLogController {

    // Used only for the per-object userLabel lookups, with table and key column chosen per log.
    @Autowired
    public JdbcTemplate asonJdbcTemplate;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

    /** The Constant LOG. */
    private static final Logger LOG = LoggerFactory.getLogger(SyncLogController.class);

    /**
     * SynhroLogs Search
     */
	@Hidden
    @GetMapping(value = { "{classLog}/{id}", "{classLog}/{id}/" }, headers = "Accept=text/xml, application/json")
    public @ResponseBody HttpEntity<String> syncLogsContr(@PathVariable String classLog, @PathVariable Integer id,
            HttpServletRequest request, HttpSession session, HttpServletResponse resp) {

        LOG.info("START: sychroLog for {} id {}", classLog, id);
        // Stays null unless a non-empty list is serialized; the null check after the try turns it
        // into the empty response.
        HttpEntity<String> rHttp = null;
        List<SyncLog> objs = new ArrayList<>();
        try {
 			// A prefix match, so any classLog beginning with "nodes" takes this branch.
 			if (classLog.startsWith("nodes")) {
				// An empty id list means no NE belongs to the node, so no logs are read and the
				// empty response is returned.
				List<Number> neIds = otnAsonGenericService.getIds(Ne.class,
						Filter.eq("associatedNodeId", id));
				if (neIds.size() != 0) {
					// Replaces the initial empty list; the port logs found below are appended to
					// this same list.
					objs = otnAsonGenericService.get(SyncLog.class,
							Filter.and (Filter.in("objId", neIds),
								Filter.eq("objectClass", 5)));
					LOG.info ("--num ne synchroLogs found {}", objs.size());
					List<Number> portIds = otnAsonGenericService.getIds(Port.class,
							Filter.in("neId", neIds));
					LOG.info ("num port id found {}", portIds.size());
		            // All objectClass 6 logs are read unfiltered and matched against portIds in
		            // memory, so this cost grows with the total number of port logs.
		            List<SyncLog> portObjs = otnAsonGenericService.get(SyncLog.class,
		            		Filter.eq("objectClass", 6));
		            LOG.info ("num all port synchroLogs found {}", portObjs.size());
		            for (SyncLog portLog : portObjs) {
		            	LOG.info ("log for port id {}", portLog.getObjId());
		            	if (portIds.contains(portLog.getObjId())) {
		            		LOG.info ("add port id");
		            		objs.add(portLog);
		            	}
		            }
					LOG.info ("--num tot synchroLogs found {}", objs.size());
		            for (SyncLog synchroLog : objs) {
		            	LOG.info("log for rm-class {} id {}",
		            			synchroLog.getObjectClass(), synchroLog.getObjId());
		            	// Only root logs with an object id are labelled; child logs and logs
		            	// without objId are returned with no class name or label set here.
		            	if (synchroLog.getParentId() == null) {
		            		if (synchroLog.getObjId() != null) {
		            			// The empty defaults matter: a failed lookup leaves the GUI label
		            			// as "", and an unmapped class leaves dbClass and objKey empty.
		            			String label = "";
				       			String objClass = "";
				       			String dbClass = "";
				       			String objKey = "";
		            			if (synchroLog.getObjectClass()!= null){
		            				//class name from rm-class
		    	    				Integer oidId = synchroLog.getObjectClass();
		    	    				objClass = MibOid.getClassNameFromOidId(oidId);
		    	    				synchroLog.setObjClassName(objClass);
		            			}
				    			// Prefix mapping from class name to table and key column, e.g. a
				    			// name starting with "port" queries table PRT by portId.
				    			if (objClass.startsWith("ne")){
				    				dbClass = "NE";
				    				objKey = "neId";
				    			} else if (objClass.startsWith("port")){
				    				dbClass = "PRT";
				    				objKey = "portId";
				    			} else if (objClass.startsWith("emlDomain")){
				    				dbClass = "EML";
				    				objKey = "emlDomId";
				    			}
				    			LOG.info("class {} db-class {} key {}", objClass, dbClass, objKey);
				    			// queryForObject throws when no row matches; catching here keeps
				    			// one missing object from aborting the labelling of the rest.
				    			try {
				    				label = asonJdbcTemplate.queryForObject
				    						("SELECT userLabel from " + dbClass + " WHERE " + objKey + "=?",
				    								String.class, synchroLog.getObjId());
				    			} catch (Exception e) {
				    				LOG.warn("object not found");
				    			}
				    			LOG.info("userLabel get {}", label);
				    			synchroLog.setGuiLabel(label);
		            		}
		    	    	}
		            }
		            // An empty list leaves rHttp null, so the caller gets the generic empty
		            // response instead of "[]".
		            if (objs.size() > 0) {
		            	rHttp = constructHttpEntity(objs);
		            }
				} else {
					LOG.warn ("ne not found");
				}
 			} else if (classLog.startsWith("ne")) {
	        	LOG.info("--inside ne synchroLogs condition");
	            // Reads by object id directly, without first checking that an NE with this id
	            // exists.
	            objs = otnAsonGenericService.get(SyncLog.class,
	            		Filter.and (Filter.eq("objId", id),
	            			Filter.eq("objectClass", 5)));
	        	LOG.info ("--num ne synchroLogs found {}", objs.size());
	        	//get classnm from rm-class
				String objClass = MibOid.getClassNameFromOidId(5);
				String label = "";
				// Collected and removed after the loop, because removing inside the for-each would
				// throw ConcurrentModificationException.
				List<SyncLog> removeObjs = new ArrayList<>();
				try {
    				label = asonJdbcTemplate.queryForObject
    						("SELECT userLabel from NE WHERE neId=?",
    								String.class, id);
    			} catch (Exception e) {
    				LOG.warn("object not found");
    			}
    			LOG.info("userLabel for neId={} is {}", id, label);
	            if (objs != null){
	           		for (SyncLog synchroLog : objs) {
	    				synchroLog.setObjClassName(objClass);
		    			synchroLog.setGuiLabel(label);
		    			// Only logs with an error message survive, e.g. three logs of which one
		    			// has an error message give a one-element response.
		    			if (synchroLog.getErrorMessage() == null){
							removeObjs.add(synchroLog);
						}
					}
					objs.removeAll(removeObjs);
					if (objs.size() > 0) {
						rHttp = constructHttpEntity(objs);
					}
	            }
	        } else {
	        	LOG.warn("class not managed");
	        }
        } catch (Exception e) {
            LOG.error(ExceptionUtils.getStackTrace(e));
        }

        if (null == rHttp) {
            rHttp = otnAsonGenericService.httpEmpty();
        }

        LOG.info ("END: sychroLog Http response: {}", rHttp);
        return rHttp;
    }

    // Builds a JSON-typed entity; if serialization fails, the body is the exception text, still
    // labelled as JSON.
    private HttpEntity<String> constructHttpEntity(List<SyncLog> objs){
       	LOG.info ("list objects management");
       	HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String s = "";
        try {
			HibernateAwareObjectMapper mapObj = new HibernateAwareObjectMapper();
			// Disabling USE_ANNOTATIONS makes Jackson ignore annotations on SyncLog and serialize
			// through plain getters, including the class name and label set by the caller.
			mapObj.disable(MapperFeature.USE_ANNOTATIONS);
			s = mapObj.writeValueAsString(objs);
			LOG.info("list objects managed {}", s);
        } catch (Exception e) {
			s = e.toString();
			LOG.error ("Stack:", e);
		}

        return new HttpEntity<String>(s, headers);
    }



}
