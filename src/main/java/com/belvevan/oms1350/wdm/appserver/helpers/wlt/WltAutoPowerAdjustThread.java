/*
 * Runs an automatic power adjustment over a list of LD ports on its own thread. For each port it
 * checks the job's abort flag, publishes an in-progress event, sends a blocking adjustment request
 * through WltPowerAdjustActionServiceHelper, and publishes a success, abort or failure event to
 * the job. A null response, a failed status, a timeout or an exception ends the loop, while a user
 * abort makes every remaining port be skipped. The request, port list, job, properties and
 * activity log must be set before run(). The activity log is closed at the end with 11, 12 or 13.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerEvent;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerLDPort;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WltAutoPowerAdjustThread issues a power adjustment request
 * for each ld port/measurement point of the port list and publishes
 * the progress and result of every adjustment to the job.
 */
public class WltAutoPowerAdjustThread extends WdmCorbaBeanPropertiesImpl implements Runnable
{
	static final Logger log = LoggerFactory.getLogger( WltAutoPowerAdjustThread.class );

	/**
	 * Request reused for every adjustment; getNextRequest changes its id in place, so the caller's
	 * object sees the new id too.
	 */
	public WdmRequest request;
	/**
	 * Ports to adjust, in order; each port object is updated in place with its result and status
	 * and is sent inside the published events.
	 */
	public List<WLTrackerLDPort> portList;
	/**
	 * Job that receives every published event and holds the abort flag that is checked before each
	 * port.
	 */
	public WdmWltJob       wltjob;
	public Properties      wltProperties;
	/**
	 * Activity log that run() writes messages to and then closes with the overall result code.
	 */
	public WdmActivityLogProxy     activitylog;
	
	// ---------------------------------------------------
	// getters and setters
	// ---------------------------------------------------
	public Properties getWltProperties()
	{
		return wltProperties;
	}
	public void setWltProperties(Properties wltr)
	{
		wltProperties = wltr;
	}
	
	public WdmActivityLogProxy getActivityLogProxy()
	{
		return activitylog;
	}
	public void setActivityLogProxy(WdmActivityLogProxy activitylog)
	{
		this.activitylog = activitylog;
	}
	
	public WdmRequest getNextRequest()
	{
		// Adds 100 to the shared request id and returns the same object, so each adjustment gets
		// its own id: a request starting at 7 is sent as 107, then 207, and so on. The request
		// must be set first.
		request.setRequestId( request.getRequestId()+100);
		return request;
	}
	public WdmRequest getRequest()
	{
		return request;
	}
	public void setRequest(WdmRequest request)
	{
		this.request = request;
	}
	public WdmWltJob getJob()
	{
		return wltjob;
	}
	public void setJob(WdmWltJob job)
	{
		this.wltjob = job;
	}

	public List<WLTrackerLDPort> getPortList()
	{
		return portList;
	}
	public void setPortList(List<WLTrackerLDPort> portList)
	{
		this.portList = portList;
	}

	// ---------------------------------------------------
	// thread run() 
	// ---------------------------------------------------
	@Override
	public void run()
	{
		// Helper will issue a service call to the AS..
		WltPowerAdjustActionServiceHelper helper = new WltPowerAdjustActionServiceHelper();
		// The helper gets this bean's corba interface, message factory and properties, so all
		// three must be in place before run().
		helper.setWdmCorbaInterface( getWdmCorbaInterface() );
		helper.setI18nMessageFactory( getI18nMessageFactory() );
		helper.setWltProperties( this.getWltProperties() );
		
		// make sure we have a list.
		List<WLTrackerLDPort>  portList = getPortList();
		// A missing list is reported to subscribers and the activity log, and the log is closed as
		// failed (12). The method returns before publishComplete and leaves the abort flag as it
		// is. An empty list instead falls through to completion with 11.
		if (portList == null)
		{
			OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_INPUT_PARAMETER_MISSING_1  portlist");
			StringBuilder buff = new StringBuilder(400);
			buff.append("Auto Adjust Power thread; ");
			buff.append( getJob().getKey() );
			buff.append(" ** error, null port list - returning ");
			buff.append( i18n.getMessage() );
			if (log.isErrorEnabled())
			{
				log.error(buff.toString() );
			}
			publishFailure(i18n);
			this.activitylog.log(i18n);
			this.activitylog.close( 12 );	// failed
			return;
		}

		
		// go through each point and do an adjustment..
		// catch any failures.
		// result codes: 11 success, 12 failed, 13 timeout; default success
           int nActivityResult = 11;
		
		// Builds one multi-line entry listing each port as ne name(ne id)/port name(port id) plus
		// a direction. Only a case-insensitive "egress" is shown as egress; anything else, null
		// included, is shown as ingress.
		if (log.isInfoEnabled())
		{ 
			StringBuilder buff = new StringBuilder(200);
			buff.append("Commencing Auto Adjust on ");
			buff.append( portList.size() );
			buff.append( " monitoring points");
			
			for (WLTrackerLDPort port : portList)
			{
				buff.append("\n - ");
				buff.append( port.getNeName());buff.append("(");
				buff.append( port.getNeId());buff.append(")/");
				buff.append( port.getPortName());buff.append("(");
				buff.append( port.getPortId());buff.append(") ");
				
				if ((port.getPortDirection() != null) && port.getPortDirection().equalsIgnoreCase("egress"))
					buff.append("egress");
				else
					buff.append("ingress");
			}
			log.info(buff.toString() );
		}

		for (WLTrackerLDPort port : portList)
		{
			StringBuilder pname = new StringBuilder(500);
			pname.append(port.neName);
			pname.append("/");
			pname.append(port.portName);
			String [] params = new String[1];
			params[0] = pname.toString();
	
			// check if user requested an abort..
			if (this.getJob().isAutoAbortRequest())
			{
				// Once the abort flag is set, each remaining port is logged and published as
				// aborted and skipped with continue, not break. Subscribers therefore get one
				// abort event per leftover port, and the run still ends with publishComplete.
				OtnI18nMessage i18napmt =  getI18nMessageFactory().otnI18nMessage("I18N_ABORT_ADJUSTMENT_COMPLETE_1",params);
				OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_AUTO_ADJUSTMENT_TERMINATED_BY_UESR");
				this.activitylog.log(i18napmt);
				this.activitylog.log(i18n);
				
				publishInprogressAbort(port);
				continue;
			}
			
			// publish to subscribers the point being adjusted.
			publishInprogress(port);

			// launch the request ..
			// Note: service will block till job has completed, as WLTrackerResponse is returned from core service.
			WLTrackerFilterParams f = new WLTrackerFilterParams();
			// The filter names the port by its ptp id as a string and carries the raw direction
			// and the job key. It picks the action with the same egress test used for logging, so
			// a null or unknown direction requests IngressAdjustment.
			f.setTpId( String.valueOf(port.getPtpId()) );
			f.setDirection(port.getPortDirection());
			f.setWltKey(getJob().getKey());
			
			if ((port.getPortDirection() != null) && port.getPortDirection().equalsIgnoreCase("egress"))
			{
				f.setAction("EgressAdjustment");
			}
			else
			{
				f.setAction("IngressAdjustment");
			}

			
			try
			{
				// Called once per port that is actually sent, so the request id rises by 100 per
				// sent port; skipped aborted ports do not advance it.
				WLTrackerResponse response = helper.startAdjust(getNextRequest(), f);
				
				// A null response is handled as a software failure that stops the loop and
				// records 12 as the activity result.
				if (response == null)
				{
					nActivityResult = 12;
					// These values fill the status and result slots of the
					// I18N_ADJUSTMENT_FAILED_3 message published next.
					port.setAdjResult("software failure");
					port.setAdjStatus("completed");
					publishInprogressFailed(port);
					OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_AUTO_ADJUSTMENT_TERMINATED");
					this.activitylog.log(i18n);
					break;
				}
				else
				if (response.getReqCompletionStatus() ==  11)
				{
					// Status 11 means the request finished. An abort reported by the service
					// publishes the port's abort event twice, before and after its result becomes
					// "abort", and the loop moves on to the next port.
					if (response.isAbort())
					{
						// will not show succeed
						publishInprogressAbort(port);
						port.setAdjResult("abort");
						port.setAdjStatus("");
						publishInprogressAbort(port);
					}
					else
					{
						port.setAdjResult( response.getAdjustmentResult().getAdjResult() );
						port.setAdjStatus( response.getAdjustmentResult().getAdjStatus() );
						publishInprogressSUCCESS(port);
					}
					// Service messages are logged for both the abort and the success outcome; the
					// overall result stays at 11.
					this.activitylog.log( response.getMessages());
				}
				else
				if (response.getReqCompletionStatus() == 13)
				{
                              // A timeout records 13, marks the port Timeout/Failed, publishes the
                              // last service message as the failure text and stops the loop.
                              nActivityResult = 13;
                              port.setAdjResult( "Timeout");
                              port.setAdjStatus( "Failed");
                              publishInprogressFailed(port,response.getMessages());
                              OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_AUTO_ADJUSTMENT_TERMINATED");
                              this.activitylog.log( response.getMessages());
                              this.activitylog.log(i18n);
                             break;
				}
				else
				{
					// Any other completion status records 12, copies the service result onto the
					// port, publishes the last service message as the failure and stops.
					nActivityResult = 12;
					port.setAdjResult( response.getAdjustmentResult().getAdjResult() );
					port.setAdjStatus( response.getAdjustmentResult().getAdjStatus() );
					publishInprogressFailed(port,response.getMessages());
					OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_AUTO_ADJUSTMENT_TERMINATED");
					this.activitylog.log( response.getMessages());
					this.activitylog.log(i18n);
					break;
				}
			}catch(Exception ee)
			{
				// An exception from the request, or from handling its response, publishes a
				// failure event with no ports, records 12 and stops the loop.
				publishFailure(ee);
				nActivityResult = 12;
				break;
			};
			
			continue;
		}

		// Clearing the abort flag lets a later run on this job send ports again. The completion
		// event, the message and the close follow even after an early stop, so a failed run still
		// publishes completed.
		getJob().setAutoAbort(false);
		publishComplete();
		
		OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_COMPLETE");
		this.activitylog.log(i18n);
		this.activitylog.close( nActivityResult );

	}

	
	public void publishFailure(Exception ee)
	{
		// Turns the exception into a localized message through the factory and publishes it the
		// same way as any other failure.
		OtnI18nMessage m = getI18nMessageFactory().otnI18nMessage(ee);
		publishFailure(m);
	}
	
	public void publishFailure(OtnI18nMessage m)
	{
		// Failure events carry an empty port list, so they describe the run as a whole rather than
		// one port.
		WLTrackerEvent evt = new WLTrackerEvent();
		evt.setFailed( m.getMessage());
		evt.setAdjustmentEvent();
		evt.setLdports( new ArrayList<WLTrackerLDPort>() );
		getJob().publish(evt);
	}
	
	public void publishComplete()
	{
		// The final event is marked completed, asks subscribers to refresh the chart and carries
		// no ports.
		OtnI18nMessage m =  getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_COMPLETE");
		WLTrackerEvent evt = new WLTrackerEvent();
		evt.setMessage( m.getMessage());
		evt.setAdjustmentEvent();
		evt.setCompleted();
		evt.setRefreshChart(true);
		evt.setLdports( new ArrayList<WLTrackerLDPort>() );
		getJob().publish(evt);
	}
	
	private void publishInprogress( WLTrackerLDPort m)
	{
		// Clears any earlier result so the in-progress event never shows stale values.
		m.setAdjResult("");
		m.setAdjStatus("");

		// The port name is joined to the key in one string instead of being passed as a params
		// array.
		OtnI18nMessage i18n = getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_INPROGRESS_1 " + m.getPortName());
		WLTrackerEvent evt = new WLTrackerEvent();
		evt.setMessage( i18n.getMessage() );
		evt.setAdjustmentEvent();
		evt.setInprogress();
		List<WLTrackerLDPort> ldports = new ArrayList<WLTrackerLDPort> ();
		ldports.add(m);
		evt.setLdports(ldports);

		this.getJob().publish(evt);
	}
	private void publishInprogressSUCCESS( WLTrackerLDPort m)
	{
		// The parameter order is name, status, result; status and result are the values just
		// copied onto the port from the response.
		String params[] = new String[3];
		params[0] = m.getPortName();
		params[1] = m.getAdjStatus();
		params[2] = m.getAdjResult();

		OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_SUCCESS_3" ,params );
		WLTrackerEvent evt = new WLTrackerEvent();

		evt.setAdjustmentEvent();
		evt.setSucceed( i18n.getMessage() );
		List<WLTrackerLDPort> ldports = new ArrayList<WLTrackerLDPort> ();
		ldports.add(m);
		evt.setLdports(ldports);

		this.getJob().publish(evt);
	}
	
	private void publishInprogressFailed( WLTrackerLDPort m, OtnI18nMessage[] messages)
	{
		WLTrackerEvent evt = new WLTrackerEvent();

		// show last msg for this product.
		int l = messages.length;
		// Only the last message becomes the failure text. With an empty array or a null last
		// entry, the event goes out with no failure text set.
		if (l > 0)
		{
			OtnI18nMessage i18n = messages[l-1];
			if (i18n != null)
			{
				evt.setFailed(i18n.getMessage());
			}
		}

		evt.setAdjustmentEvent();
		List<WLTrackerLDPort> ldports = new ArrayList<WLTrackerLDPort> ();
		ldports.add(m);
		evt.setLdports(ldports);
		this.getJob().publish(evt);
	}

	public void publishInprogressFailed( WLTrackerLDPort m )
    {
        // Same three parameters as the success message, under the failure key; the run uses it for
        // the null-response case.
        String params[] = new String[3];
        params[0] = m.getPortName();
        params[1] = m.getAdjStatus();
        params[2] = m.getAdjResult();

        OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_FAILED_3" ,params );
        WLTrackerEvent evt = new WLTrackerEvent();

        evt.setAdjustmentEvent();
        evt.setFailed( i18n.getMessage() );

        List<WLTrackerLDPort> ldports = new ArrayList<WLTrackerLDPort> ();
        ldports.add(m);
        evt.setLdports(ldports);

        this.getJob().publish(evt);
    }

	private void publishInprogressAbort( WLTrackerLDPort m)
	{
		// The event is flagged aborted and carries the port with whatever result it holds at that
		// moment.
		OtnI18nMessage i18n = getI18nMessageFactory().otnI18nMessage("I18N_ABORT_INPORGRESS_ADJUSTMENT " + m.getPortName());
		WLTrackerEvent evt = new WLTrackerEvent();
		evt.setMessage( i18n.getMessage() );
		evt.setAdjustmentEvent();
		evt.setAborted();
		List<WLTrackerLDPort> ldports = new ArrayList<WLTrackerLDPort> ();
		ldports.add(m);
		evt.setLdports(ldports);

		this.getJob().publish(evt);

	}
	
}
