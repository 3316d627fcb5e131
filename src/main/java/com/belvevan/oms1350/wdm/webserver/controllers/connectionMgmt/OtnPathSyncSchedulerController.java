/*
 * Exposes the path sync job schedule over REST under /otn/PathSyncScheduler and hands every call
 * straight to the injected OtnPathSyncSchedulerControllerBean. POST creates a job, GET reads it,
 * PUT on a job name either aborts or reschedules it, and DELETE removes it. The create and PUT
 * calls return a Spring DeferredResult, so their HTTP response is sent only when that result is
 * completed later. The read and delete calls return their maps at once.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.scheduler.JobScheduleWrapper;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * The controller for path sync scheduler management. This class is a proxy for the services
 * provided by the application server. The web layer services invoke the underlying
 * application server to execute the management logic.
 *
 */
@Controller
@RequestMapping(value={"/otn/PathSyncScheduler"})
@Tag(name = "Optical Transport Network", description = "to create a scheduled network connection synchronization/path sync job to " +
		"discover the connections created on the Network,and the user can also modify, view and delete the path sync job. ")
public class OtnPathSyncSchedulerController {

  // Set by the autowired setter and read by each endpoint through the getter; it stays null until
  // Spring injects it.
  OtnPathSyncSchedulerControllerBean _controllerBean;

  public OtnPathSyncSchedulerControllerBean getOtnPathSyncSchedulerControllerBean() {
    return _controllerBean;
  }

  // The qualifier selects the bean registered under the name OtnPathSyncSchedulerControllerBean,
  // which is the name given in the @Service of OtnPathSyncSchedulerControllerBeanImpl.
  @Autowired
  @Qualifier(value="OtnPathSyncSchedulerControllerBean")
  public void setOtnPathSyncSchedulerControllerBean(OtnPathSyncSchedulerControllerBean b) {
    _controllerBean = b;
  }
  
  // Needs the schedule_path_sync action, as do the PUT and DELETE endpoints; only GET has no
  // @Authorizer.
  @Authorizer(actions={"schedule_path_sync"})
  @RequestMapping(method = RequestMethod.POST)
  @Operation(
          summary = "To create a scheduled path sync job",
          description = "This api creates a scheduled network connection synchronization/path sync"
          		+ " job to discover the connections created on the Network",
          tags = {"Optical Transport Network"}     
  )
  @ResponseBody
  public DeferredResult<OtnConnectionResponse> schedulePathSync(@Parameter(description = "data", required = true) @RequestBody JobScheduleWrapper data) {
    // The JobScheduleWrapper body is passed unchanged, and the response waits on the returned
    // DeferredResult.
    return getOtnPathSyncSchedulerControllerBean().schedulePathSync(data);
  }
  
  // Synchronous read whose map from the bean is written as the JSON body.
  @RequestMapping(method = RequestMethod.GET, produces = "application/json")
  @Operation(
          summary = "to retrieve the path sync job where the connections created on the Network are discovered",
          description = "this api returns the path sync job which specifies the connections discovered.",
          tags = {"Optical Transport Network"}
  )
  @ResponseBody
  public Map<String, Object> getPathSyncJob() {
    return getOtnPathSyncSchedulerControllerBean().getPathSyncJob();
  }

  // @Hidden keeps this endpoint and DELETE out of the generated OpenAPI description while leaving
  // them callable.
  @Hidden
  @Authorizer(actions = { "schedule_path_sync" })
  @RequestMapping(value = "/{jobName}", method = RequestMethod.PUT)
  @Operation(summary = "to modify path sync job", description = "modifies path sync job")
  @ResponseBody
  public DeferredResult<OtnConnectionResponse> modifyPathSyncJob(
		  @Parameter(description = "jobName", required = true) @PathVariable String jobName,
		  @Parameter(description = "data", required = true) @RequestBody JobScheduleWrapper data) {
    // The body's operation field picks the action: "abort" in any letter case, such as "ABORT",
    // goes to abortPathSyncJob, and every other value reschedules the job.
    if (data.getOperation().equalsIgnoreCase("abort")) {
      return getOtnPathSyncSchedulerControllerBean().abortPathSyncJob(jobName, data);
    } else {
      return getOtnPathSyncSchedulerControllerBean().modifyPathSyncJob(jobName, data);
    }
  }
  
  @Hidden
  @Authorizer(actions = { "schedule_path_sync" })
  @RequestMapping(value = "/{jobName}", method = RequestMethod.DELETE, produces = "application/json")
  @Operation(summary = "to delete job specified by job name", description = "deletes job specified by job name")
  @ResponseBody
  public Map<String, String> deleteJob(
		  @Parameter(description = "jobName", required = true) @PathVariable String jobName) {
    // Deletion is synchronous, and the bean's string map is returned as the JSON body.
    return getOtnPathSyncSchedulerControllerBean().deletePathSyncJob(jobName);
  }
  
}
