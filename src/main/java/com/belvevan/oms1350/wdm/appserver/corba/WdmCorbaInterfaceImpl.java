/*
 * Lazily creates one shared instance whose constructor registers gsSystem.properties with the
 * given OmsAppProperties. It then starts a background thread running WdmServerMonitor.monitor with
 * the stored application context. Only the first getInstance call builds the instance, so
 * arguments passed to later calls are ignored. When props is null, no file is registered and init
 * never runs, so no monitor thread starts. initializeEventBus later registers the instance with a
 * Guava EventBus.
 */
package com.belvevan.oms1350.wdm.appserver.corba;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.google.common.eventbus.EventBus;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;

/**
 * Singleton that loads the system properties and starts the WDM server
 * monitor in the background.
 */
public class WdmCorbaInterfaceImpl implements WdmCorbaInterface {

	static final int REGION_ID = 1;

	static final Logger log = LoggerFactory.getLogger(WdmCorbaInterfaceImpl.class.getName());

	private static Object _syncObj = new Object();
	/**
	 * volatile lets the unsynchronized first check in getInstance see a fully constructed instance
	 * published by another thread.
	 */
	private static volatile WdmCorbaInterfaceImpl _instance = null;

	private String _hostName = "";
	private String _portNumber = "";

	private boolean _initialized = false;
	private boolean _isConnected = false;

	private String _UTNotifService = "";
	private String _UTNameService = "";

	ApplicationContext appContext;
	EventBus eventBus;

	@Autowired
	@Qualifier("OmsAppProperties")
	OmsAppProperties omsAppProperties;

	public static WdmCorbaInterfaceImpl getInstance(OmsAppProperties props, ApplicationContext context) {
		if (_instance == null) {
			synchronized (_syncObj) {
				// Checked again under the lock so two threads racing past the first check build
				// only one instance.
				if (_instance == null) {
					// The context goes in through the constructor, so appContext is set before
					// init() starts the monitor thread that reads it.
					_instance = new WdmCorbaInterfaceImpl(props, context);
				}
			}
		}
		return _instance;
	}

	private WdmCorbaInterfaceImpl() {
		this(null, null);
	}

	private WdmCorbaInterfaceImpl(OmsAppProperties props, ApplicationContext context) {
		this.omsAppProperties = props;
		this.appContext = context;

		StringBuilder dbg = new StringBuilder(200);
		dbg.append("WdmCorbaNameServerImpl - constructor: invoked ");

		if (props != null) {
			// Tries the key OTN first and falls back to OTNE with the same file when
			// addPropertyFile returns false.
			if (!props.addPropertyFile("OTN", "WDM_WEB/config/gsSystem.properties")) {
				props.addPropertyFile("OTNE", "WDM_WEB/config/gsSystem.properties");
			}

			if (log.isInfoEnabled()) {
				log.info(dbg.toString());
			}

			init();
		}
	}

	private void init() {

		log.info("WdmCorbaInterface.init(): ** ORB succssful initialized");
		// Both flags are set before the thread starts and stay true even if starting it fails.
		this._initialized = true;
		this._isConnected = true;

		WdmCorbaInterface ci = this;

		Runnable run = new Runnable() {
			@Override
			public void run() {
				WdmServerMonitor.monitor(appContext);

			}
		};

		Thread background = new Thread(run);

		try {
			background.start();
		} catch (Exception e) {
			log.error("Could not start the background ServerMonitorThread");
		}
	}

	/**
	 * Reads otn_jacorb.properties from the classpath. A missing file is logged and gives an empty
	 * result; a load error is logged and the stream is closed below.
	 */
	private Properties getJacorbProperties() {
		Properties jprops = new Properties();

		InputStream is = null;

		try {
			is = this.getClass().getClassLoader().getResourceAsStream("otn_jacorb.properties");
			if (is == null) {
				log.error("** error **  otn_jacorb.properties NOT FOUND!!!!");
			} else {
				jprops.load(is);
				is.close();
				is = null;
			}
		} catch (Exception ee) {
			log.error("error loading otn_jacorb.properties", ee);
		}

		if (is != null) {
			try {
				is.close();
			} catch (Throwable t) {
			}
		}

		return jprops;
	}

	public void initializeEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
		// A null bus is stored but not registered.
		if (eventBus != null)
			eventBus.register(this);
	}

}
