/*
 * Runs an automatic power adjustment over a list of LD ports on its own thread. For each port it
 * checks the job's abort flag, publishes an in-progress event, sends a blocking adjustment request
 * through WltPowerAdjustActionServiceHelper, and publishes success, abort or failure to the job.
 * Only a completion status other than 11 sets the result to 12. A null response stops the loop
 * without changing the result, and an exception publishes a failure and moves on to the next port.
 * The setters must be called before run(), and the activity log is closed at the end.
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
 * WltAutoPowerAdjustThread_NoJob issues a power adjustment request
 * for each ld port/measurement point of the port list and publishes
 * the progress and result of every adjustment to the job.
 */
public class WltAutoPowerAdjustThread_NoJob extends WdmCorbaBeanPropertiesImpl implements Runnable
{
	static final Logger log = LoggerFactory.getLogger( WltAutoPowerAdjustThread_NoJob.class );

	/**
	 * Shared request whose id getNextRequest raises in place for each adjustment.
	 */
	public WdmRequest request;
	/**
	 * Ports to adjust; each one is updated in place with its result and carried inside the
	 * published events.
	 */
	public List<WLTrackerLDPort> portList;
	/**
	 * Job that receives every event and holds the abort flag checked before each port.
	 */
	public WdmWltJob       wltjob;
	public Properties      wltProperties;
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
		// Each call adds 100 to the id: a request at 3 goes out as 103, then 203. The request must
		// be non-null.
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
		// The helper reuses this bean's corba interface, message factory and properties, so they
		// must be set before run().
		helper.setWdmCorbaInterface( getWdmCorbaInterface() );
		helper.setI18nMessageFactory( getI18nMessageFactory() );
		helper.setWltProperties( this.getWltProperties() );
		
		// make sure we have a list.
		List<WLTrackerLDPort>  portList = getPortList();
		// A null list publishes a failure, logs it and closes the activity log with 12, returning
		// before publishComplete. An empty list instead completes with 11.
		if (portList == null)
		{
			OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_INPUT_PARAMETER_MISSING_1  portlist");
			if (log.isErrorEnabled())
			{
				StringBuilder buff = new StringBuilder(400);
				buff.append("Auto Adjust Power thread; ");
				buff.append( getJob().getKey() );
				buff.append(" ** error, null port list - returning ");
				buff.append( i18n.getMessage() );
				log.error("{}",buff.toString() );
			}
			publishFailure(i18n);
			this.activitylog.log(i18n);
			this.activitylog.close( 12 );	// failed
			return;
		}

		
		// go through each point and do an adjustment..
		// catch any failures.
		// result codes: 11 success, 12 failed; default success
		int nActivityResult = 11;
		// Lists each port with ne and port names and ids. Only a case-insensitive "egress" is
		// printed as egress; null or any other value prints ingress.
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
				// After an abort request, every remaining port is logged and published as aborted
				// and skipped with continue, so the loop still reaches publishComplete.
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
			// The filter carries the ptp id as a string, the direction and the action, and no job
			// key. A null or non-egress direction selects IngressAdjustment.
			f.setTpId( String.valueOf(port.getPtpId()) );
			f.setDirection(port.getPortDirection());
			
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
				// One getNextRequest per sent port, so ids step by 100 only for ports that reach
				// the service.
				WLTrackerResponse realadjust = helper.startAdjust(getNextRequest(), f);
				
				if (realadjust == null)
				{
					// The null case marks the port completed with "software failure" and stops the
					// loop, but nActivityResult keeps its current value.
					port.setAdjResult("software failure");
					port.setAdjStatus("completed");
					publishInprogressFailed(port);
					OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_AUTO_ADJUSTMENT_TERMINATED");
					this.activitylog.log(i18n);
					break;
				}
				else
				if (realadjust.getReqCompletionStatus() ==  11)
				{
					// Status 11 with an abort publishes the port's abort event twice, before and
					// after its result becomes "abort", and the loop continues.
					if (realadjust.isAbort())
					{
						publishInprogressAbort(port);
						port.setAdjResult("abort");
						port.setAdjStatus("");
						publishInprogressAbort(port);
					}
					else
					{
						port.setAdjResult( realadjust.getAdjustmentResult().getAdjResult() );
						port.setAdjStatus( realadjust.getAdjustmentResult().getAdjStatus() );
						publishInprogressSUCCESS(port);
					}
					// Service messages are logged for both the abort and the success outcome
					// without changing the result.
					this.activitylog.log( realadjust.getMessages());
				}
				else
				{
					// Any status other than 11 records 12, copies the service result onto the
					// port, publishes the last service message and stops the loop.
					nActivityResult = 12;
					port.setAdjResult( realadjust.getAdjustmentResult().getAdjResult() );
					port.setAdjStatus( realadjust.getAdjustmentResult().getAdjStatus() );
					publishInprogressFailed(port,realadjust.getMessages());
					OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_AUTO_ADJUSTMENT_TERMINATED");
					this.activitylog.log( realadjust.getMessages());
					this.activitylog.log(i18n);
					break;
				}
			}catch(Exception ee)
			{
				// The exception is published as a portless failure. The result code is not changed
				// and the loop goes on with the next port.
				publishFailure(ee);
			};
			
			continue;
		}

		// The abort flag is cleared and completion is published even after an early stop; close
		// receives 11 or 12.
		getJob().setAutoAbort(false);
		publishComplete();
		
		OtnI18nMessage i18n =  getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_COMPLETE");
		this.activitylog.log(i18n);
		this.activitylog.close( nActivityResult );

	}

	
	public void publishFailure(Exception ee)
	{
		// Converts the exception into a localized message through the factory, then publishes it
		// as a failure.
		OtnI18nMessage m = getI18nMessageFactory().otnI18nMessage(ee);
		publishFailure(m);
	}
	
	public void publishFailure(OtnI18nMessage m)
	{
		// Failure events carry an empty port list and describe the run as a whole.
		WLTrackerEvent evt = new WLTrackerEvent();
		evt.setFailed( m.getMessage());
		evt.setAdjustmentEvent();
		evt.setLdports( new ArrayList<WLTrackerLDPort>() );
		getJob().publish(evt);
	}
	
	public void publishComplete()
	{
		// The final event is marked completed, requests a chart refresh and carries no ports.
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
		// Resets result and status so the in-progress event shows no values left from an earlier
		// run.
		m.setAdjResult("");
		m.setAdjStatus("");

		// The port name is joined to the key in one string rather than passed as params.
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
		// Name, status, result fill the _3 success key from the values just copied off the
		// response.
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
		// Uses the last message as the failure text; an empty array or a null last entry leaves
		// the text unset.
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
        // Same parameters under the failure key; the run uses it for a null response.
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
		// Marks the event aborted and includes the port with its current result.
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
