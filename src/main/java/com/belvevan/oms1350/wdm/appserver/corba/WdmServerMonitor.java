/*
 * Polls the health of two processes, PCE and JVM1, every 30 seconds and turns each raw reading
 * into a debounced availability flag, posting UP or DOWN ProcessStatusEvents on the Spring event
 * bus when it changes. monitor runs this loop on the caller's thread until exit is called, keeping
 * per-process state in a static map that isServerUp reads. isProcessUpAtThisInstant and
 * getStatusOf skip the cache and query the process monitor directly, using the context saved by an
 * earlier monitor call.
 */
package com.belvevan.oms1350.wdm.appserver.corba;

import com.google.common.eventbus.EventBus;
import com.nokia.nfmt.client.apiutil.TargetProcessStatusChecker;
import com.nokia.nfmt.util.MonitorZookeeperApps;
import com.nokia.nfmt.util.ProcessStatusEvent;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public class WdmServerMonitor implements TargetProcessStatusChecker {    
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(WdmServerMonitor.class);
	/**
	 * Read once per cycle before the wait, so exit takes effect only after the current wait and
	 * pass end.
	 */
	static boolean isExit = false;

	public static void exit() {
		isExit = true;
	}

	/**
	 * Maps each process name to its WdmServerMonitorStatus; the monitor loop writes it and
	 * isServerUp reads it on other threads.
	 */
	static ConcurrentHashMap serverAvailableMap = new ConcurrentHashMap();
	/**
	 * Only the first context given to monitor is kept; until then live checks report DOWN.
	 */
	static ApplicationContext ctx;
	
	
	public static void monitor(ApplicationContext appContext) {
		
		if (ctx == null) {
			ctx = appContext;
		}
		
		EventBus eventBus = appContext.getBean("asonEventBus", EventBus.class);
		MonitorZookeeperApps appMonitor = appContext.getBean("monitorZookeeperApps", MonitorZookeeperApps.class);
		
		WdmServerMonitorStatus pceStatus = new WdmServerMonitorStatus();
		serverAvailableMap.put("PCE", pceStatus);
		
		WdmServerMonitorStatus jvm1Status = new WdmServerMonitorStatus();
		serverAvailableMap.put("JVM1", jvm1Status);

		boolean processstatus=false;
		
		// Each cycle sleeps about 30 seconds in one-second steps, ignoring interruptions, then
		// checks each registered process.
		while (!isExit) {

			// wait 30 seconds between checks
			for (int i = 0; i < 30; i ++) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) { }
			}	
			
			Iterator keyIter = serverAvailableMap.keySet().iterator();
			
			String processName; 
			
			WdmServerMonitorStatus serverStatus;
			AtomicBoolean isServerAvailable;

			while (keyIter.hasNext()) {
				processName = (String)keyIter.next();
				processstatus = appMonitor.isProcessUp("otn", processName);
				
				serverStatus = (WdmServerMonitorStatus )serverAvailableMap.get(processName);
				isServerAvailable = serverStatus.getIsServerAvailable();
				try{					
					if (DEFAULT_LOG.isDebugEnabled()) {						
						DEFAULT_LOG.debug("appMonitor.isProcessUp value {}; currTime {}; lastLogTime {}; failurecount {}; currServerstatus {}", 
							new Object[] { processstatus , serverStatus.getCurtime(), serverStatus.getLastLogTime(), serverStatus.getFailurecount(), isServerAvailable.get()});
					}				
			
					if (processstatus) {				
						// curtime is 0 only before a process's first check, so a first UP reading
						// is posted at once.
						if (serverStatus.getCurtime() == 0) {
							DEFAULT_LOG.error("{} interface is working!!!", processName);
							isServerAvailable.getAndSet(true);
							ProcessStatusEvent psEvent = new ProcessStatusEvent("UP", processName.toLowerCase());
							eventBus.post(psEvent);
							serverStatus.setLastLogTime(0);							
						}			
				
						serverStatus.setCurtime(System.currentTimeMillis());
		
						// 3600000 ms is one hour, so a healthy process logs at most hourly unless
						// lastLogTime was reset to 0.
						if (serverStatus.getCurtime() > serverStatus.getLastLogTime() + 3600000) {
							if (DEFAULT_LOG.isInfoEnabled()) {
								StringBuilder dud = new StringBuilder(1000);
								dud.append(processName + ": test successful - failure count=");
								dud.append(serverStatus.getFailurecount());
								DEFAULT_LOG.info(dud.toString());
							}
							serverStatus.setLastLogTime(serverStatus.getCurtime());
						}	
					
						// A success lowers the count by one, and UP is posted only by a success
						// that finds it already at 0: from count 2 and unavailable, three
						// successes go 2 to 1, 1 to 0, then post UP.
						if (serverStatus.getFailurecount() > 0) {
							serverStatus.setFailurecount(serverStatus.getFailurecount() - 1);
							serverStatus.setLastLogTime(0);
						} else {	
							
							if (!isServerAvailable.get()) {
								DEFAULT_LOG.error("{} interface is working!!!", processName);
								isServerAvailable.getAndSet(true);
								ProcessStatusEvent psEvent = new ProcessStatusEvent("UP", processName.toLowerCase());
								eventBus.post(psEvent);
																
								serverStatus.setLastLogTime(0);
								
							}
						}										
				
					} else {	
						// A first reading of DOWN is posted at once; the count still starts rising
						// from this check.
						if (serverStatus.getCurtime() == 0) {
							DEFAULT_LOG.error("{} interface is DOWN!!!", processName);
							isServerAvailable.getAndSet(false);
							ProcessStatusEvent psEvent = new ProcessStatusEvent("DOWN", processName.toLowerCase());
							eventBus.post(psEvent);
							serverStatus.setLastLogTime(0);							
						}			
								
						// Failures raise the count to a cap of 2, and DOWN is posted only by a
						// failure that finds it at 2 while still available: from 0, failures go 0
						// to 1, 1 to 2, and the third posts DOWN.
						if (serverStatus.getFailurecount() < 2) {
							serverStatus.setFailurecount(serverStatus.getFailurecount() + 1);
							serverStatus.setLastLogTime(0);
						} else {
							if (isServerAvailable.get()) {
								DEFAULT_LOG.error("{} interface is DOWN!!!", processName);
								isServerAvailable.getAndSet(false);
								ProcessStatusEvent psEvent = new ProcessStatusEvent("DOWN", processName.toLowerCase());
								eventBus.post(psEvent);
								serverStatus.setLastLogTime(0);
							}
							
						}

						serverStatus.setCurtime(System.currentTimeMillis());
		
						// 900000 ms is 15 minutes, the logging interval while failing; a count
						// change resets lastLogTime, so that check logs at once.
						if (serverStatus.getCurtime() > serverStatus.getLastLogTime() + 900000) {
							if (DEFAULT_LOG.isInfoEnabled()) {
								StringBuilder dud = new StringBuilder(1000);
								dud.append(processName + ": test failed - failure count=");
								dud.append(serverStatus.getFailurecount());
								DEFAULT_LOG.info(dud.toString());
							}
							serverStatus.setLastLogTime(serverStatus.getCurtime());
						}
					}
				}//end-try
				catch(Exception e) {
					// An exception in the checks counts as one more failure, capped at 2, and
					// refreshes curtime and the 15-minute log timer as a DOWN reading does.
					DEFAULT_LOG.error("appMonitor.isProcessUp exception {}", e);
					if (serverStatus.getFailurecount() < 2) {
						serverStatus.setFailurecount(serverStatus.getFailurecount() + 1);
						serverStatus.setLastLogTime(0);
					} else {
						if (!isServerAvailable.get()) {
							DEFAULT_LOG.error("{} interface is DOWN!!!", processName);
							isServerAvailable.getAndSet(false);
							ProcessStatusEvent psEvent = new ProcessStatusEvent("DOWN", processName.toLowerCase());
							eventBus.post(psEvent);
							serverStatus.setLastLogTime(0);
						}
					}
					serverStatus.setCurtime(System.currentTimeMillis());			
					if (serverStatus.getCurtime() > serverStatus.getLastLogTime() + 900000) {
						if (DEFAULT_LOG.isInfoEnabled()) {
							StringBuilder dud = new StringBuilder(1000);
							dud.append("WdmServerMonitor: test failed - failure count=");
							dud.append(serverStatus.getFailurecount());
							DEFAULT_LOG.info(dud.toString());
						}
						serverStatus.setLastLogTime(serverStatus.getCurtime());
					}			
				
				}			
			}		
		}
	}	
		
	public static boolean isWdmServerUp() {
		return isServerUp("JVM1");
	}
	
	public static ProcessStatusEvent isWdmUpAtThisInstant() {
		return isProcessUpAtThisInstant("JVM1");
	}
	
	/**
	 * Live query with no caching; a missing context or any exception yields DOWN.
	 */
	public static ProcessStatusEvent isProcessUpAtThisInstant(String processName) {
		
		if (ctx == null) {
            return new ProcessStatusEvent("DOWN", processName.toLowerCase());
		}
		
		try {
			MonitorZookeeperApps appMonitor = ctx.getBean("monitorZookeeperApps", MonitorZookeeperApps.class);
			
			boolean processStatus = appMonitor.isProcessUp("otn", processName);
			
			if (processStatus) {
				return new ProcessStatusEvent("UP", processName.toLowerCase());
			} else {
				return new ProcessStatusEvent("DOWN", processName.toLowerCase());
			}			
			 
		} catch (Exception e) {
			return new ProcessStatusEvent("DOWN", processName.toLowerCase());
		}
	}

	/**
	 * Returns the flag last set by the monitor loop; processName must already be in the map, since
	 * the lookup result is dereferenced directly, and a null flag counts as up.
	 */
	public static boolean isServerUp(String processName) {
		boolean ret = true;
		WdmServerMonitorStatus serverStatus = (WdmServerMonitorStatus)serverAvailableMap.get(processName);
		AtomicBoolean isServerAvailable = serverStatus.getIsServerAvailable();
		DEFAULT_LOG.debug("isSeverAvailable for {} is {}", processName, isServerAvailable);
		if (isServerAvailable != null) {
			ret = isServerAvailable.get();
		}
		
		DEFAULT_LOG.debug("isServerUp return {}", ret);
		return ret;
	}

	/**
	 * Performs a live check and reduces the event to the string UP or DOWN.
	 */
	public String getStatusOf(String targetProcess) {
		ProcessStatusEvent pse = isProcessUpAtThisInstant(targetProcess);
		if (pse.getTargetState().equals("UP"))
			return "UP";
		return "DOWN";
	}

	
}
