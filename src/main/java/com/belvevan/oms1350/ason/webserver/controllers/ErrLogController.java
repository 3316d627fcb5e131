/*
 * Returns the error logs tied to one network object as JSON. The first path segment picks the kind
 * of object by prefix and the second is its id. Node ids are first mapped to the ids of their
 * network elements; the other kinds go straight to the error log service. Results are converted by
 * the error log service and serialised by the generic service. No results, or any lookup failure,
 * give the generic service's empty response.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.NprErrLogService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;

import io.swagger.v3.oas.annotations.Hidden;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Hidden
@Controller
@RequestMapping( "/data/npr/errLogs"  )
public class ErrLogController {



	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
	@Autowired
	public JdbcTemplate asonJdbcTemplate;
	@Autowired
	private NprErrLogService nprErrLogService;
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	private static final Logger LOG = LoggerFactory.getLogger(ErrLogController.class);


	@RequestMapping ( value={"{classLog}/{id}","{classLog}/{id}/"}, method = RequestMethod.GET, headers = "Accept=text/xml, application/json")
	@ResponseBody
	public HttpEntity<String> errLogsContr(
			@PathVariable ("classLog") String classLog,
			@PathVariable ("id") Integer id,
			HttpServletRequest request, HttpSession session, HttpServletResponse resp){

		LOG.info("START: errLogs for {} id {}",classLog, id);
		
		HttpEntity<String> rHttp = null;
		List<Object> objs = null;

		try {
			
			// Prefix match, so "nodes" and "nodesX" both take this branch; an unknown prefix
			// leaves objs null.
			if (classLog.startsWith("nodes")){
				///get Network Element id to get error logs whith filter
				List<Number> neIds = otnAsonGenericService.getIds(Ne.class,Filter.eq("associatedNodeId", id));
				
				// Collects logs for every network element whose associatedNodeId equals the given
				// node id.
				objs = nprErrLogService.getErrLogByNes(neIds);
				
			} else if (classLog.startsWith("nes")){
				/// classLog nes is equal to get to getErrLogByNe
				///get err logs
				List<Number> neIds = Arrays.asList(id); 
				
				// A network element id is used as it stands, wrapped in a one-element list.
				objs = nprErrLogService.getErrLogByNes(neIds);
				
			} else if (classLog.startsWith("physicalConns")) {
				
				objs = nprErrLogService.getErrLogByPhysConn(id);
				
			} else if (classLog.startsWith("trails")) {

				objs = nprErrLogService.getErrLogByTrail(id);
				
			} else if (classLog.startsWith("teLinks")) {

				objs = nprErrLogService.getErrLogByTeLink(id);
				
			}else {
				LOG.trace("object not managed");
			}

		} catch (Exception e) {
			// Failures are only logged; objs stays null, so the caller gets the empty response
			// rather than an error.
			LOG.error(ExceptionUtils.getStackTrace(e));
		}

		////convert and map to string
		if (objs!=null && objs.size()>0) {
			
			LOG.info("Num objs get from errLog {}",objs.size());

			//mapping to string
			objs = nprErrLogService.convertErrLog(objs);
			// Conversion runs on a non-empty list only, and serialisation uses the converted list.
			rHttp= otnAsonGenericService.convertPojoToJson(objs);
		}else {
			LOG.info("NO objs get from errLog");
			rHttp = otnAsonGenericService.httpEmpty();
		}

		LOG.info("END: Http response: {}", rHttp);

		return rHttp;
	}




}
