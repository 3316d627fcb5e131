/*
 * Resolves network connections for provisioning code through a NetworkConnectionBrowser: by id, by
 * a list of ids, by group id, by exact name or by name prefix. It also builds unique connection
 * names and username parameters from what it finds. The id lookups throw a RuntimeException when
 * nothing is found, while the name lookups return null, and getNetworkConnection chains the two,
 * trying the id first and the name second. Two pieces of instance state last across calls: a
 * connection cache filled by the id-list lookup, and a list of names already seen by the
 * unique-name generator. The validate methods check an OTSiG tunnel's lock and commissioning
 * state, its direct servers and its clients' pending orders, and refuse an operation by throwing a
 * jakarta ValidationException that carries a message key or an i18n text.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.common.LockState;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.common.GenericHelperUtility;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnOrderUtil;
import com.nokia.oms1350.otn.common.GenericOtnRcUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderAction;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderState;

import jakarta.validation.ValidationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class NetworkConnectionServiceHelperUtilities {

	/**
	 * Used by the methods that take no Logger argument; the methods that take one log to the
	 * Logger passed in, so it must not be null there.
	 */
	final static Logger logger = LoggerFactory.getLogger(NetworkConnectionServiceHelperUtilities.class);
	/**
	 * Message key thrown by validateTunnelState both when the id lookup fails and when the
	 * connection is not a tunnel.
	 */
	private static final String INVALID_CONNECTION_ID="Invalid_Connection_Id";
	
	
	 /**
	  * Set through setConnBrowser rather than injected. When it is unset, lookups that go through
	  * getConnBrowser() fail inside their try blocks and are treated as not found,
	  * validateLockStateOfConnection skips its checks, and getOrderParameterOfConn throws.
	  */
	 public NetworkConnectionBrowser connBrowser;
    @Autowired
    @Qualifier("genericHelperUtil")
    public GenericHelperUtility genericHelperUtility;

    public NetworkConnectionBrowser getConnBrowser() {
    	return connBrowser;
    }
    public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
    	this.connBrowser = connBrowser; 
    }
     
    /**
     * Changed only through incrementCounter; no method of this class reads it.
     */
    private int counter=0;
    
    public int getCounter() {
        return counter;
    }
    public void incrementCounter() {
    	this.counter++;
    }


    /**
     * Connection cache keyed by connection id. Only getNetworkConnectionsByNcIds adds to it and
     * nothing here removes entries, so it grows across calls on the same instance and keeps each
     * connection as it was when fetched.
     */
    Map<Long, NetworkConnection> map = new HashMap<Long, NetworkConnection>();
	
	/**
	 * Fetches all given ids in one browser call and merges the results into the shared cache. The
	 * returned map is that cache itself, so it also holds connections from earlier calls, and ids
	 * the browser did not return are simply absent. On a browser exception the error is logged and
	 * the cache is returned unchanged.
	 */
	public Map<Long, NetworkConnection> getNetworkConnectionsByNcIds(List<Long> connIds, Logger log) {

		NetworkConnectionBrowserResponse resp = null;

		// Context text built only for the log messages below; the same pattern recurs in the other
		// lookup methods.
		StringBuilder dud = new StringBuilder(200);
		dud.append(getClass().getSimpleName());
		dud.append(":  getNetworkConnectionsByNcIds(");
		dud.append(connIds);
		dud.append(") ");
		
		try {

			// The set drops duplicate ids before the browser call.
			Set<Long> idset = new HashSet<Long>(connIds);

			resp = getConnBrowser().getNetworkConnectionsByNcIds(idset);

		} catch (Exception ee) {
            log.error("{} ** exception" , dud.toString(), ee);
			resp = null;
		}

		if (resp != null) {
			for (Iterator itr = resp.getConnections().iterator(); itr.hasNext();) {
				NetworkConnection conn  = (NetworkConnection) itr.next();
				// A later fetch of the same id replaces the cached entry.
				map.put(conn.getId(), conn);
			}
		}
		
		return (map);
	}
	
	/**
	 * Returns a cached connection when there is one. Otherwise it falls back to the single-id
	 * query, which throws when nothing is found and does not add its result to the cache, so
	 * repeated misses reach the browser every time.
	 */
	public NetworkConnection getNetworkConnectionFromCache(long connId, Logger log) {
			if (map.get(connId) != null) {
				log.debug("found connection in cache for connId = {}", connId);
				return(map.get(connId));
			}
		return getNetworkConnectionsByNcId(connId,log);
	}

	/**
	 * Looks up one id and picks a single connection from the browser's answer. Exactly one match
	 * is returned directly, and several matches resolve to the one with the highest order id. An
	 * empty answer, a null response or a browser exception all end in a RuntimeException with key
	 * I18N_FAILED_TO_RESOLVE_CONN. Callers such as getNetworkConnection and the validate methods
	 * rely on that exception as the not-found signal.
	 */
	public NetworkConnection getNetworkConnectionsByNcId(long connectionId,Logger log) {

		HashSet<Long> s = new HashSet<Long>();
		s.add(connectionId);

		NetworkConnectionBrowserResponse resp = null;

		StringBuilder dud = new StringBuilder(200);
		dud.append(getClass().getSimpleName());
		dud.append(":  getNetworkConnectionsByNcIds(");
		dud.append(connectionId);
		dud.append(") ");
		
		try {

			resp = getConnBrowser().getNetworkConnectionsByNcIds(s);

		} catch (Exception ee) {
            log.error("{} ** exception" , dud.toString(), ee);
			resp = null;
		}

		if (resp != null) {	

			List<NetworkConnection> list = resp.getConnections();
			// A null connection list counts as empty, which falls through to the not-found
			// exception.
			if (list == null) {
				list = new ArrayList<NetworkConnection>();
			}
			dud.append("noConnectionsFound(");
			dud.append(list.size());
			dud.append(") ");

			if (list.size() == 1) {
				NetworkConnection conn = list.get(0);
				dud.append("- connection found with orderId(");
				dud.append(conn.getOrderId());
				dud.append(") orderNumber(");
				dud.append(conn.getOrderNumber());
				dud.append(")");

                if (log.isDebugEnabled()) log.debug("{}", dud.toString());
				
				return(conn);
			}
			else if (list.size() > 1) {
				
				// more than one: pick the one with the highest order id
				//
				NetworkConnection bestMatch=null;
				// The strict greater-than keeps the earliest of equal order ids: order ids 5, 9, 9
				// select the connection at index 1.
				for (int x = 0; x < list.size(); x++) {
					if (bestMatch == null) {
						bestMatch = list.get(x);
					}
					else {
						NetworkConnection thisConn = list.get(x);
						if (thisConn.getOrderId() > bestMatch.getOrderId()) {
								bestMatch = thisConn;
							}
					}
				}
				if (bestMatch != null) {
					return(bestMatch);
				}
			}
		}
		
		dud.append(" ** failed to find connection by id");
        if (log.isErrorEnabled()) log.error("{}", dud.toString());
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
	}

    /**
     * Prepares a name for the prefix search. It turns \" into ", doubles single quotes, puts a
     * backslash before % and _, doubles the remaining backslashes that are not followed by a
     * quote, and finally cuts the result to 256 characters. A null input becomes the empty string.
     */
    private String makeSqlLiteralSafe(String raw) {
        
        if (raw==null) {
            return("");
        }
        String s = raw;

        // strip escaping backslash on quote
        //     i.e. if raw string contins \" for embedded quote, strip the escaping slash
        //
        s = s.replace("\\\"", "\"");
        
        // Doubling keeps a single quote literal inside an SQL string literal, so O'Neil becomes
        // O''Neil.
        s = s.replace("'", "''");

        // escape SQL wildcards, which are % and _
        // then double every backslash that is not followed by a quote
        s = s.replace("%", "\\%").replace("_", "\\_");
        // The pattern matches one backslash not followed by a double quote, and the replacement
        // writes two literal backslashes. So a\b becomes a\\b, while a backslash before " is left
        // as it is.
        s = s.replaceAll("\\\\(?!\")", "\\\\\\\\");
        
        // The cap is applied after escaping, so any added escape characters count toward the 256.
        int cap = 256;
        if (s.length() > cap) {
            s = s.substring(0, cap);
        }

        return(s);
    }

    /**
     * Same steps as makeSqlLiteralSafe but with no wildcard or backslash escaping, for exact-name
     * filters: only the \" unescape, the quote doubling and the 256-character cap are applied.
     */
    private String makeSqlLiteralSafeExact(String raw) {
        
        if (raw==null) {
            return("");
        }
        String s = raw;

        // strip escaping backslash on quote
        //     i.e. if raw string contins \" for embedded quote, strip the escaping slash
        //
        s = s.replace("\\\"", "\"");
        
        s = s.replace("'", "''");

        // not a true wildcard search, don't want to escape wildcards
        
        int cap = 256;
        if (s.length() > cap) {
            s = s.substring(0, cap);
        }

        return(s);
    }


    
	/**
	 * Finds a connection by exact name through the ncNameExact filter. Unlike the id lookup it
	 * never throws for a missing match: no match, or a browser exception, is logged at info level
	 * and returns null. Several matches resolve to the highest order id, as in
	 * getNetworkConnectionsByNcId.
	 */
	public NetworkConnection getNetworkConnectionsByName(String name, Logger log) {


		NamedFilter filter = new NamedFilter();

        log.debug("getNetworkConnectionsByName name = {}", name);
        String safename = makeSqlLiteralSafeExact(name);
        log.debug("getNetworkConnectionsByName safename = {}", safename);
		filter.addFilter("ncNameExact", safename);

		List<NetworkConnection> list = null;

		StringBuilder dud = new StringBuilder(200);
		dud.append(getClass().getSimpleName());
		dud.append(":  getNetworkConnectionsByName(");
		dud.append(name);
		dud.append(") ");

		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setNamedFilter(filter);
		
		try {

			// A null response from getNetworkConnections throws inside the try, so it is handled
			// like a browser exception.
			list = getConnBrowser().getNetworkConnections(req).getConnections();
			
		} catch (Exception ee) {
            log.error("{} ** exception" , dud.toString(), ee);
			list = null;
		}

		if (list != null) {	

			dud.append("noConnectionsFound(");
			dud.append(list.size());
			dud.append(") ");
			
			// An empty list skips both branches and ends in the null return below.
			if (list.size() == 1) {
				NetworkConnection conn = list.get(0);
				dud.append("- connection found with orderId(");
				dud.append(conn.getOrderId());
				dud.append(") orderNumber(");
				dud.append(conn.getOrderNumber());
				dud.append(")");

                if (log.isDebugEnabled()) log.debug("{}", dud.toString());
				
				return(conn);
			}
			else if (list.size() > 1) {
				// more than one: pick the one with the highest order id
				//
				NetworkConnection bestMatch=null;
				for (int x = 0; x < list.size(); x++) {
					if (bestMatch == null) {
						bestMatch = list.get(x);
					}
					else {
						NetworkConnection thisConn = list.get(x);
						if (thisConn.getOrderId() > bestMatch.getOrderId()) {
								bestMatch = thisConn;
							}
					}
				}
				if (bestMatch != null) {
					return(bestMatch);
				}
			}
		}
		
		dud.append(" ** could find connection by name ");
		dud.append(name);

        if (log.isInfoEnabled()) log.info("{}", dud.toString());
		return (null);
	}
	
	
	/**
	 * Returns every connection found with the escaped name followed by *; getUniqueGeneratedName
	 * uses it to collect names already taken. The list may be empty, and null comes back only when
	 * the browser call fails.
	 */
	public List<NetworkConnection> getAllNetworkConnectionsByName(String name, Logger log) {


		NamedFilter filter = new NamedFilter();

        String safename = makeSqlLiteralSafe(name);
		// The * is appended after escaping, so it is not escaped itself, while any % or _ in the
		// name is.
		filter.addFilter("ncname", safename + "*");

		List<NetworkConnection> list = null;

		StringBuilder dud = new StringBuilder(200);
		dud.append(getClass().getSimpleName());
		dud.append(":  getNetworkConnectionsByName(");
		dud.append(name);
		dud.append(") ");

		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setNamedFilter(filter);
		
		try {

			list = getConnBrowser().getNetworkConnections(req).getConnections();
			
		} catch (Exception ee) {
            log.error("{} ** exception" , dud.toString(), ee);
			list = null;
		}

		if (list != null) {	

			dud.append("noConnectionsFound(");
			dud.append(list.size());
			dud.append(") ");
			// An empty list is returned as it is rather than treated as not found.
			return list;
			
		}
		
		dud.append(" ** could find connection by name ");
		dud.append(name);

        if (log.isInfoEnabled()) log.info("{}", dud.toString());
		
		return (null);
	}



    /**
     * Sets the username misc parameter of a connection being provisioned, choosing in three tiers.
     * A non-empty username already present wins and nothing changes; otherwise the request's
     * client name is used; otherwise a name derived from the admin data's createdBy. Any
     * exception, such as one from a null argument, is logged and swallowed, so callers can't tell
     * whether the parameter was set.
     */
    public void populateUserNameUsingConnectionData(HelperConnectionData_T connectionData_hlpr, HelperConnectionAdminData_T connAdminData_hlpr, WdmRequest req) {

        logger.debug("Enter getUserNameUsingConnectionData");
        
        String PARAM_UserName = "username";

        try {
            ConnectionData_T connectionData = null;
            ConnectionAdminData_T connAdminData = null;

            connectionData  = connectionData_hlpr.getConnectionData_T();           
            connAdminData   = connAdminData_hlpr.getConnectionAdminData();

            String userName = "";
            CreatedBy_T createdBy = connAdminData.createdBy;

            // a non-empty "username" already in the misc parameters is kept as it is
            for (final NameAndValueString_T miscConnectionParameter : connectionData.miscConnectionParameters) {
                final String name = miscConnectionParameter.name;
                final String value = miscConnectionParameter.value;

                // The parameter name is matched ignoring case. A null or empty value does not end
                // the method, so a blank entry falls through to the next tiers.
                if (name.equalsIgnoreCase(PARAM_UserName)) {
                    logger.debug("Found username in miscConnectionParameter.skip additional population{}", new Object[] {value});
                    if (value != null && !value.isEmpty()) {
                        return;
                    }
                }
            }
            
          //use the client name of the request if there is one
            if(req.getClientName() != null)
            {
                
                logger.debug("setting username for connection as:{}", req.getClientName());
                
                String username = req.getClientName();
                
                connectionData_hlpr.updateConnectionParameter(PARAM_UserName, username);
                return;
            }

            userName = GenericHelperUtility.getUserNameByCreatedBy(createdBy);

            logger.debug("got the username as:{}", userName);

            // Only a non-empty derived name is written; otherwise the parameter is left as it was.
            if(userName!=null && !userName.isEmpty()) {
                logger.trace("setting the user name from default mapping:{}",userName);
                connectionData_hlpr.updateConnectionParameter(PARAM_UserName, userName);
            }

        } catch (Exception e) {
            logger.error("Unable to update the username{}", e);
        }

        logger.debug("Exit getUserNameUsingConnectionData");
    }

	
	/**
	 * Returns all connections of an NC group, and an empty list when the response carries none. It
	 * throws the same RuntimeException as the single-id lookup when the browser fails or gives no
	 * response.
	 */
	public List<NetworkConnection> getNetworkConnectionsByNcGroupId(long ncGroupId,Logger log) {


		NetworkConnectionBrowserResponse resp = null;

		StringBuilder dud = new StringBuilder(200);
		dud.append(getClass().getSimpleName());
		dud.append(": getNetworkConnectionsByNcGroupId(");
		dud.append(ncGroupId);
		dud.append(") ");
		
		try {

			resp = getConnBrowser().getNetworkConnectionsByNcGroupId(ncGroupId);

		} catch (Exception ee) {
            log.error("{} ** exception" , dud.toString(), ee);
			resp = null;
		}

		if (resp != null) {	

			List<NetworkConnection> list = resp.getConnections();
			if (list == null) {
				list = new ArrayList<NetworkConnection>();
			}
			dud.append("noConnectionsFound(");
			dud.append(list.size());
			dud.append(") ");

			return(list);
		}
		
		dud.append(" ** failed to find connections by group id");
        if (log.isErrorEnabled()) log.error("{}", dud.toString());
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN"); 

	}

    
	/**
	 * Resolves a Provisionable to a connection by trying its numeric connection id first. If that
	 * attempt throws for any reason, including an exception from longConnectionid itself, it tries
	 * the connection name. It returns null for a null Provisionable or when both attempts fail.
	 */
	public NetworkConnection getNetworkConnection(Provisionable p,Logger log) {

		NetworkConnectionBrowserResponse resp = null;

		StringBuilder dud = new StringBuilder(200);
		dud.append(getClass().getSimpleName());
		dud.append(".getNetworkConnections() ");
		if (p == null) {
			dud.append("provisionable(null) ");
		} else {
			dud.append("conn=");
			dud.append(p.getCustomername());
			dud.append("/");
			dud.append(p.getConnectionid());
			dud.append(" ");
		}
		
        if (p == null) {
            if (log.isDebugEnabled()) log.debug("{}", dud.toString());
            return(null);
        }
        try {
            return(getNetworkConnectionsByNcId(p.longConnectionid(), log));
        } catch (Exception ee) {
            dud.append(" <id not found> ");
            
            // getNetworkConnectionsByName already returns null for a missing name, so this inner
            // catch is reached only by exceptions raised outside its own try block.
            try {
                return(getNetworkConnectionsByName(p.getConnectionname(), log));
            } catch (Exception ee1) {
                dud.append(" <name not found> ");            
                dud.append(" ** failed to resolve connection !!");
                if (log != null && log.isErrorEnabled()) {
                    log.error("{}", dud.toString());
                }
                return(null);
            }
        }
    }
    
	/**
	 * Reads the field directly rather than through getConnBrowser, so it throws a
	 * NullPointerException if the browser was never set.
	 */
	public String getOrderParameterOfConn(String connId, String paramName) {
	    return(connBrowser.getOrderParameterOfConn(connId, paramName));
	}
    
    /**
     * True only when the order parameter previewroute equals "true" ignoring case; a null value or
     * any other text gives false.
     */
    public boolean isPreviewConn(String connId, Logger lg) {
        String value = getOrderParameterOfConn(connId, "previewroute");
        lg.info("sent request for preview conn and response is {}",value);
        if (value != null && value.equalsIgnoreCase("true")) {
            return (true);
        }
        return (false);
    }

    /**
     * connNames is instance state that is never cleared. Names gathered
     * in earlier calls still count as taken. Each "/n" suffix is built on the base name passed
     * to the current call.
     */
    private List < String > connNames = new ArrayList < String > ();
    /**
     * Example: base name A with existing names A and A/1. A is taken, then A/1 is taken, so A/2 is
     * returned. connNames is consulted only when the prefix search returns at least one
     * connection; otherwise the base name is returned as it is.
     */
    public String getUniqueGeneratedName(String newConnectionName, Logger lg) {
        List<NetworkConnection> conns = getAllNetworkConnectionsByName(newConnectionName, lg);
        if (conns != null && !conns.isEmpty()) {
            for (NetworkConnection conn : conns) {
                connNames.add(conn.getName());
            }
            String modifiedName = newConnectionName;
            int i = 1;
            while (isGeneratedConnNameNotUnique(modifiedName)) {
                // The suffix is built on the current argument.
                modifiedName = newConnectionName + "/" + i;
                lg.debug("New ConnectionName: {}", modifiedName);
                i++;
            }
            return modifiedName;
        } else return newConnectionName;
    }

    /**
     * Exact, case-sensitive comparison through List.contains.
     */
    private boolean isGeneratedConnNameNotUnique(String newConnectionName) {
        return connNames.contains(newConnectionName);
    }

    /**
     * Separators for generated names of the form neA/tpA neZ/tpZ rate.
     */
    String sep1 = "/";
    String sep2 = " ";
    /**
     * Builds the name from the A1 and Z1 endpoints' NE names and display labels plus the
     * connection's effective rate, then makes it unique. Unlike the Provisionable overload it does
     * not check the labels, so a null label appears as the text null in the name.
     */
    public String createUniqueConnectionName(NetworkConnection nc, Logger lg) {

        TPData tp1 = nc.getA1TPData();
        TPData tp2 = nc.getZ1TPData();

        String connectionName = tp1.getNeName() + sep1 + tp1.getTpDisplayLabel() + sep2 +
            tp2.getNeName() + sep1 + tp2.getTpDisplayLabel() + sep2 + nc.getEffectiveRate();
        return getUniqueGeneratedName(connectionName, lg);
    }

    /**
     * Uses the connection rate's external string for trails and LOPC connections and the fixed
     * text DSR for everything else. It returns null, without any lookup, when either endpoint's
     * display label is null.
     */
    public String createUniqueConnectionName(Provisionable p, Logger lg) { 
    String rate = "";
    TPData tp1 = p.getTP_A1();
    TPData tp2 = p.getTP_Z1();
        if (p.isTrail() || p.isLOPC()) {
           rate = p.getConnectionrate().toExternalString();
        } else {
            rate = "DSR";
        }
        
    if (tp1.getTpDisplayLabel() != null && tp2.getTpDisplayLabel() != null) {
        String connectionName = tp1.getNeName() + sep1 + tp1.getTpDisplayLabel() + sep2 + tp2.getNeName() + sep1 + tp2.getTpDisplayLabel() + sep2 + rate ;
        return getUniqueGeneratedName(connectionName, lg);
    } else return null;
                                }

	
    /**
     * Same three-tier username logic as the other overload, but it takes the admin data directly
     * and maps createdBy inline instead of through GenericHelperUtility. Any exception is logged
     * and swallowed.
     */
    public void populateUserNameUsingConnectionData(HelperConnectionData_T connectionData_hlpr, ConnectionAdminData_T connAdminData, WdmRequest req) {

        final String PARAM_UserName = "username";

        try {
            final ConnectionData_T connectionData = connectionData_hlpr.getConnectionData_T();

            String userName = "";
            final CreatedBy_T createdBy = connAdminData.createdBy;

            // a non-empty "username" already in the misc parameters is kept as it is
            for (final NameAndValueString_T miscConnectionParameter : connectionData.miscConnectionParameters) {
                final String name = miscConnectionParameter.name;
                final String value = miscConnectionParameter.value;

                if (name.equalsIgnoreCase(PARAM_UserName)) {
                    if (value != null && !value.isEmpty()) {
                        return;
                    }
                }
            }

            if (req.getClientName() != null) {
                final String username = req.getClientName();
                connectionData_hlpr.updateConnectionParameter(PARAM_UserName, username);
                return;
            }

            // Values 2 and 5 share the System label, and any value outside 1 to 11 gives NA; for
            // example 7 gives Bulk Provision.
            switch (createdBy.value()) {
            case 1:
                userName = "User";
                break;
            case 2:
            case 5:
                userName = "System";
                break;
            case 3:
                userName = "North Bound";
                break;
            case 4:
                userName = "HA";
                break;
            case 6:
                userName = "Insert Remove Node";
                break;
            case 7:
                userName = "Bulk Provision";
                break;
            case 8:
                userName = "SDH";
                break;
            case 9:
                userName = "System Notify";
                break;
            case 10:
                userName = "NPR";
                break;
            case 11:
                userName = "SDH/GMRE";
                break;
            default:
                userName = "NA";
            }

            if (userName != null && !userName.isEmpty()) {
                connectionData_hlpr.updateConnectionParameter(PARAM_UserName, userName);
            }
        } catch (final Exception e) {
			logger.error("Unable to update the username{}", e);
        }
        logger.debug("Exit getUserNameUsingConnectionData");
    }
    
    /**
   	 * Validate Lock State of Connection
   	 * @param connectionId
   	 * @param serviceName
   	 */
      	 public void validateLockStateOfConnection(Long connectionId, String serviceName) {
      		// Checks run only when both the id and connBrowser are non-null, and a connection the
      		// browser can't find passes silently. A refusal is a ValidationException whose message
      		// comes from getValidationErrorMsg, and that message can be null for service names it
      		// does not list.
      		logger.debug("In validateLockStateOfConnection");
      		if(connectionId!=null && connBrowser!=null) {
      			NetworkConnection connection = connBrowser.getNetworkConnectionById(connectionId);
      			if(connection!=null) {
      				logger.info("Connection Rate: {}", connection.getConnRate());
      				logger.debug("Connection LockState: {}", connection.getLockState());
      				// For a locked tunnel, the empty service name passed below selects the
      				// in-progress message whatever serviceName was given. Lock state is compared
      				// with LockState.LOCK.ordinal(), so the stored value must follow that enum's
      				// order.
      				if (connection.getConnRate()==  Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()
						    && connection.getLockState() ==LockState.LOCK.ordinal())
							{
      					logger.debug("Tunnel is locked, operations are not allowed on it");
      					logger.debug("Tunnel Name: {} ",connection.getName());
						throw new ValidationException(getValidationErrorMsg("", connection.getName()));
					}
      				else if( connection.getConnRate() !=  Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() 
							&& serviceName!=null ) {
      					logger.debug("{} is not a tunnel, find its direct server", connectionId);
      					logger.debug("Connection Rate: {}", connection.getConnRate());
						GenericOtnNcUtil genericOtnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
      					List<OtnNetworkconnection> odujConns = null;
      					// For a DSR connection, the server relation is read from the first member
      					// of its NC group at the ClSecondary level, when there is one. A failed
      					// group lookup is logged and the connection's own id is used instead.
      					if(connection.getConnRate() ==  Wdm_LayerRate.Wdm_LayerRate_DSR.value()){
      						logger.debug("NcgroupId: {} ", connection.getNcGroupId());
      						if(Long.valueOf(connection.getNcGroupId()) != null) {
      							try {
      								List<OtnNetworkconnection> networkconnectionList = genericOtnNcUtil.getNcsByNcGroupId(connection.getNcGroupId());
      								if(networkconnectionList != null && networkconnectionList.size() > 0) {
      									odujConns = networkconnectionList.stream().filter(conn -> conn.getConnectionlevel() == ConnectionLevel.ClSecondary).collect(Collectors.toList());
      								}   
      							} catch(Exception e) {
      								logger.error("Exception while getting ncs from getNcsByNcGroupId {}", e.getMessage(), e);
      							} 
      						}       
      					}                                                                       
      					// Example: group members ClPrimary id 10 and ClSecondary id 11 give connId
      					// 11; with no secondary member, connId stays connectionId.
      					Long connId = (odujConns != null && !odujConns.isEmpty()? odujConns.get(0).getConnectionid() : connectionId);
						if(genericOtnNcUtil!=null) {	
							List<Number> serverList = genericOtnNcUtil.getDirectServerIdListFromConnServerRelationByNcId(connId);
							logger.debug("serverList: {} ", serverList);
							if(serverList!=null && !serverList.isEmpty()) {
								// Direct servers are checked in list order, and the first locked
								// tunnel found ends the method with an exception.
								for(Number server : serverList) {
									NetworkConnection serverConn  = connBrowser.getNetworkConnectionById(server.longValue());
									logger.debug("Direct server connection name: {} ", serverConn != null ? serverConn.getName() : null);
									if (serverConn != null && serverConn.getId() != null &&
												Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() == serverConn.getConnRate() &&
													serverConn.getLockState() == LockState.LOCK.ordinal()) {
										throw new ValidationException(getValidationErrorMsg(serviceName, serverConn.getName()));
									}
									// A server that is not a tunnel is checked one level further,
									// through the ids that getServerConnIdFromVSA returns. A DAO
									// failure is logged and treated as no further servers.
									if(serverConn !=null && serverConn.getId() != null &&	serverConn.getConnRate() !=  Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()) {
										logger.debug("Checking VIRTUALSERVERASSOC to find if it is a terminal connection");
										List<Long> serverNcIdList=null;
										try {
											NCBrowserJdbcDao otnNcBrowserDao = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
											if(otnNcBrowserDao!=null){
												serverNcIdList = otnNcBrowserDao.getServerConnIdFromVSA(serverConn.getId());
											}
										}catch(Exception e) {
											logger.error("Exception: {}", e.getStackTrace());
										}
										logger.debug("serverNcIdList: {}",serverNcIdList);		
										if(serverNcIdList!=null && serverNcIdList.size()>0) {
											// The ValidationException thrown in the lambda is
											// unchecked, so it escapes forEach and the method. A
											// failed lookup for one id is logged and that id is
											// skipped.
											serverNcIdList.stream().forEach(ncId ->{
												NetworkConnection networkConnection = null;
												try {
													networkConnection = connBrowser.getNetworkConnectionById(ncId);
												}catch (Exception e1){
													logger.error("Exception: {}", e1.getStackTrace());
												}
												if(networkConnection!=null && networkConnection.getConnRate() ==  Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()
														&& networkConnection.lockState ==LockState.LOCK.ordinal() ) {
													throw new ValidationException(getValidationErrorMsg(serviceName, networkConnection.getName()));
												}
											});
										}
									}
								}//for
							}
						}
					}
				}
			}
      	}	
      	/**
      	 * Chooses the i18n text by service name, compared ignoring case. An empty name gives
      	 * OTN_I18N_CCO_INPROGRESS with no arguments. DeleteConnection gives the existing-clients
      	 * delete message, and ModifyConnection, AutoAddProtection, AutoRemoveProtection and
      	 * RemoveProtection give the reroute message, each with connectionName as its argument. A
      	 * null or unlisted name, a missing factory bean or message, or any exception yields null.
      	 */
      	private String getValidationErrorMsg(String serviceName, String connectionName) {
      		logger.info("getValidationErrorMsg(): serviceName received in getValidationErrorMsg : {} ", serviceName);
      		String errorMsg=null;
      		try {
      			WdmI18nMessageFactory i18nMsgFactory = (WdmI18nMessageFactory)OTNSpringWrapper.getBean("WdmI18nMessageFactory");
      			logger.trace("i18nMsgFactory: {} ", i18nMsgFactory);
      			if(i18nMsgFactory!=null) {
      				if(serviceName!=null && serviceName.isEmpty()) {
      					OtnI18nMessage otnI18nMessage = i18nMsgFactory.otnI18nMessage("OTN_I18N_CCO_INPROGRESS");
      					if(otnI18nMessage!=null) errorMsg = otnI18nMessage.getMessage();
      				} else if(serviceName!=null && serviceName.equalsIgnoreCase("DeleteConnection")) {
      					OtnI18nMessage otnI18nMessage = i18nMsgFactory.otnI18nMessage("OTN_I18N_CCO_EXISTING_CLIENTS_DELETE", new String[] {connectionName});
      					if(otnI18nMessage!=null)
      					errorMsg = otnI18nMessage.getMessage();
      				} else if(serviceName!=null && (serviceName.equalsIgnoreCase("ModifyConnection")|| serviceName.equalsIgnoreCase("AutoAddProtection")
      						|| serviceName.equalsIgnoreCase("AutoRemoveProtection") || serviceName.equalsIgnoreCase("RemoveProtection") )) {
      					OtnI18nMessage otnI18nMessage = i18nMsgFactory.otnI18nMessage("OTN_I18N_CCO_EXISTING_CLIENTS_REROUTE", new String[] {connectionName});
      					if(otnI18nMessage!=null) errorMsg = otnI18nMessage.getMessage();
      				}
      			}
      		}catch(Exception e) {
      			e.printStackTrace();
      		}
      		logger.debug("Error message returned from getValidationErrorMsg(): {} ", errorMsg);
      		return errorMsg;
      	}
      	
      	/**
      	 * Returns the servers of the given connection that are at the ClSecondary level and carry
      	 * an LR_OTSIG or OTU rate. The server ids are taken from the stored connection's id rather
      	 * than from the argument. The connection and every server id must resolve to a record,
      	 * since the results are used without null checks.
      	 */
      	public List<OtnNetworkconnection> getServerOTUOTSigConnectionList(Long ConnId){
      		GenericOtnNcUtil otnNcUtil=null;
      		List<OtnNetworkconnection> serverConnectionList = new ArrayList<OtnNetworkconnection>();
      		otnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
      		OtnNetworkconnection otnnc=otnNcUtil.getOtnNetworkconnectionById(ConnId);
                Set<Long> serverConnectionSet = otnNcUtil.getServerConnectionIds(otnnc.getConnectionid());
                for(Long serverID: serverConnectionSet) {
                	OtnNetworkconnection serverNC = otnNcUtil.getOtnNetworkconnectionById(serverID);
                	if(serverNC.getConnectionlevel()==ConnectionLevel.ClSecondary
                			&& ((serverNC.getConnectionrate()==ConnectionRate.LR_OTSIG)|| ConnectionRate.isOTURate(serverNC.getConnectionrate()))){
                		serverConnectionList.add(serverNC);
                	}
                }
      		return serverConnectionList;
      	 	         	
      	}
      	
      	
/**
 * Refuses a service operation while related work is pending. For a tunnel in state 9 it inspects
 * the client connections routed over it; for a non-tunnel connection it inspects pending orders on
 * its direct servers. A null id or service name, a failed lookup, and tunnels in any other state
 * pass without checks.
 */
public void validatePendingConnections(Long connectionId, String serviceName) {
                logger.info("validatePendingConnections invoked. ConnectionId: {} ServiceName: {}", connectionId, serviceName);
                if(connectionId==null || serviceName==null) {
                	return;
                }
            	GenericOtnNcUtil otnNcUtil=null;
            	GenericOtnRcUtil otnRcUtil=null;
                NetworkConnection connection=null;
                GenericOtnOrderUtil otnOrderUtil = null;
            	// Bean or lookup failures are only logged; the connection then stays null and no
            	// check below runs.
            	try {
            		otnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
            		otnRcUtil = (GenericOtnRcUtil) OTNSpringWrapper.getBean("genericOtnRcUtil");
            		otnOrderUtil=(GenericOtnOrderUtil) OTNSpringWrapper.getBean("genericOtnOrderUtil");
            		connection = getNetworkConnectionsByNcId(connectionId,logger);
            	}catch(Exception e) {
            		logger.error("Exception: {}", e.getStackTrace());
            	}
                logger.debug("otnRcUtil : {}", otnRcUtil);
                if (connection != null && connection.getConnRate() ==  Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() 
                		&& connection.getConnectionState()==9) { 
                	logger.debug("OTSIG tunnel with connectionId {} is in commissioned state", connectionId);
                   List<OtnRoutecomponent> routecomponentList=null;
                   if(otnRcUtil!=null) {
                      try { 
                    	 routecomponentList=otnRcUtil.getOtnRcsByServerId(connectionId);
                      }catch(Exception e) {
                    	  logger.error("Exception: {}", e.getStackTrace());
                      }
                   }
                   // Clients are found through route components whose server is this tunnel, each
                   // component's nccomponent naming the client connection.
                   if(routecomponentList!=null && routecomponentList.size()>0) {
                	   for(OtnRoutecomponent rc: routecomponentList) {
                		   OtnNccomponent ncComponent = rc.getNccomponent();
                		   if(ncComponent!=null && ncComponent.getConnectionid()!=null) {
                			   logger.debug("Client ConnectionId: {} ", ncComponent.getConnectionid()); 
                		       
                			   OtnNetworkconnection clientConnection=null;
                		       try {
                			     // The client id is narrowed with intValue for getNcByNcId. A
                			     // failed lookup is printed and that client is skipped.
                			     clientConnection = otnNcUtil.getNcByNcId(ncComponent.getConnectionid().intValue());
                		       }catch(Exception e) {
                		    	   e.printStackTrace();
                		       }
                		       if(clientConnection!=null) {
                		    	   ConnectionState connectionState = clientConnection.getConnectionstate();
                		    	   logger.debug("connectionState: {} Ordinal: {}", connectionState, connectionState.ordinal());
                		    	   // States 3, 6 and 12 count as in progress. An in-progress
                		    	   // client makes updateLockState fail outright, while
                		    	   // ModifyProfileOrOtuStructure fails only according to the
                		    	   // action of the client's pending order.
                		    	   if(isInprogressConnection(connectionState.ordinal())) {
                		    		   if(serviceName.equalsIgnoreCase("updateLockState")) {
										   	throw new ValidationException("CCO_UPDATE_LOCKSTATE_FAILURE_DUE_TO_INPROGRESS_CLIENTCONNS");  
                		    		   }else if(serviceName.equalsIgnoreCase("ModifyProfileOrOtuStructure")) {
                		    			   List<OtnServiceorder> serviceOrderList = clientConnection.getServiceOrders();
                		    			   if(serviceOrderList!=null && !serviceOrderList.isEmpty()) {
                		    				   OtnServiceorder serviceOrder = getPendingOrder(serviceOrderList);
                		    				   logger.debug("Service Order: {}", serviceOrder);
                		    				   if(serviceOrder!=null && serviceOrder.getOrderaction()!=null) {
                		    					   logger.debug("Order Action: {}", serviceOrder.getOrderaction());
                		    					   logger.debug("serviceOrder.getOrderaction().getOrderActionString(): {}", serviceOrder.getOrderaction().getOrderActionString());
                		    					   // Checks run in order and the first match decides.
                		    					   // ModifyRoute or an action string of Modify gives
                		    					   // the modification key, an action string starting
                		    					   // with Delete gives the deletion key, and AddOrder
                		    					   // or MoveForward gives the creation key. Any other
                		    					   // action, or no pending order, lets the loop go on.
                		    					   if(serviceOrder.getOrderaction()== OrderAction.OactnModifyRoute
                		    							   || serviceOrder.getOrderaction().getOrderActionString().equals("Modify") ) {
                		    						   throw new ValidationException("CCO_CLIENT_MODIFICATION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");  

                		    					   }else if(serviceOrder.getOrderaction().getOrderActionString().startsWith("Delete")) {
                		    						   throw new ValidationException("CCO_CLIENT_DELETION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");

                		    					   }else if(serviceOrder.getOrderaction()== OrderAction.OactnAddOrder
    		    							             	|| serviceOrder.getOrderaction()== OrderAction.OactnMoveForward) {
                		    						    throw new ValidationException("CCO_CLIENT_CREATION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");
                		    					  	}
                		    				   }    
                		    			   }
                		    		   }   
                		    	   }else {
                		    		   // For a client not in progress, updateLockState fails only
                		    		   // when the client's state string is Implemented.
                		    		   // ModifyProfileOrOtuStructure gets the same pending-order
                		    		   // checks as in the in-progress branch.
                		    		   if(serviceName.equalsIgnoreCase("updateLockState") && 
                		    				   connectionState.getConnectionStateString().equals("Implemented")) {
                			    	  	  logger.debug("Cannot Lock an OTSiG Tunnel with client connections in implementation order step.");
          							   	  throw new ValidationException("UPDATE_LOCKSTATE_FAILURE_DUE_TO_IMPLD_CLIENTS");	 
                		    	   }else if(serviceName.equalsIgnoreCase("ModifyProfileOrOtuStructure")) {
                		    		   List<OtnServiceorder> serviceOrderList = clientConnection.getServiceOrders();
                		    		   if(serviceOrderList!=null && !serviceOrderList.isEmpty()) {
                		    			   OtnServiceorder serviceOrder = getPendingOrder(serviceOrderList);
              		    			       logger.debug("Service Order: {}", serviceOrder);
                		    			   if(serviceOrder!=null && serviceOrder.getOrderaction()!=null) {
                		    				   logger.debug("Order Action: {}", serviceOrder.getOrderaction());
                		    				   logger.debug("serviceOrder.getOrderaction().getOrderActionString(): {}", serviceOrder.getOrderaction().getOrderActionString());
                		    				   if(serviceOrder.getOrderaction() == OrderAction.OactnModifyRoute
                		    						   || serviceOrder.getOrderaction().getOrderActionString().equals("Modify") ) {
            		    							   throw new ValidationException("CCO_CLIENT_MODIFICATION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");

                		    						   }else if(serviceOrder.getOrderaction().getOrderActionString().startsWith("Delete")) {
                		    							   throw new ValidationException("CCO_CLIENT_DELETION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");

                		    						   }else if(serviceOrder.getOrderaction() == OrderAction.OactnAddOrder
                		    								   || serviceOrder.getOrderaction() == OrderAction.OactnMoveForward) {   
                		    							   throw new ValidationException("CCO_CLIENT_CREATION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");

                		    						   } 
                		    				   }    
                		    			   }
                		    		   }                		    		   
                		    	   }
                		    	   
                		       }    
                		   }
                	   }
                   } 
                } else if (connection !=null && connection.getConnRate() !=  Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()
						&& serviceName!=null) {
                	logger.debug("{} is not a tunnel, find its direct server", connectionId);
                	logger.debug("Connection Rate: {}", connection.getConnRate());
					GenericOtnNcUtil genericOtnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
                                        List<OtnNetworkconnection> odujConns = null;
                                        if(connection.getConnRate() ==  Wdm_LayerRate.Wdm_LayerRate_DSR.value()){
                                                logger.debug("NcgroupId: {} ", connection.getNcGroupId());
                                                if(Long.valueOf(connection.getNcGroupId()) != null) { 
                                                        try {
                                                                List<OtnNetworkconnection> networkconnectionList = genericOtnNcUtil.getNcsByNcGroupId(connection.getNcGroupId());
                                                                if(networkconnectionList != null && networkconnectionList.size() > 0) {
									odujConns = networkconnectionList.stream().filter(conn -> conn.getConnectionlevel() == ConnectionLevel.ClSecondary).collect(Collectors.toList());
                                                                }
                                                        } catch(Exception e) {
                                                                logger.error("Exception while getting ncs from getNcsByNcGroupId {}", e.getMessage(), e);
                                                        } 
                                                }       
                                        }                                                                       
                                        Long connId = (odujConns != null && !odujConns.isEmpty()? odujConns.get(0).getConnectionid() : connectionId);
				    if(genericOtnNcUtil!=null) {
						List<Number> serverList = genericOtnNcUtil.getDirectServerIdListFromConnServerRelationByNcId(connId);
						logger.debug("serverList: {} ", serverList);
						if(serverList!=null && !serverList.isEmpty()) {
							for(Number server : serverList) {
		  					
								List<OtnServiceorder> serviceOrderList=null;
								try {
									 // Per server, orders are gathered from the server itself and
									 // from the other connection paired with it in a rearrange at
									 // the ClPrimary level. An unknown server makes
									 // getNetworkConnectionsByNcId throw; that exception and any
									 // other in this block are logged, leaving serviceOrderList as
									 // far as it got, possibly null.
									 NetworkConnection serverConn  = getNetworkConnectionsByNcId(server.longValue(), logger);
									 logger.debug("Direct server connection name: {} ", serverConn.getName());
									 serviceOrderList=otnOrderUtil.getOrderListByNcId(serverConn.getId());
									 logger.debug("orderList for OldConn:: {} ",serviceOrderList);

									OtnNetworkconnection otherNc = genericOtnNcUtil.getOtherNcPartOfRearrange(server.longValue(),ConnectionLevel.ClPrimary);
									if(otherNc !=null){
										logger.debug("modifying Tunnel details: {} ",otherNc);
										logger.debug("MdfyTunnel Order details: {} ",otnOrderUtil.getOrderListByNcId(otherNc.getConnectionid().longValue()));
										List<OtnServiceorder> serviceOrderListForNewConn=null;
										serviceOrderListForNewConn=otnOrderUtil.getOrderListByNcId(otherNc.getConnectionid());
										if (serviceOrderListForNewConn!=null && !serviceOrderListForNewConn.isEmpty()){
											serviceOrderList.addAll(serviceOrderListForNewConn);
										}
									}
									logger.debug("orderList for NewConn:: {} ",serviceOrderList);
									
								}catch(Exception e) {
									logger.error("Exception: {}", e.getStackTrace());
								}
								logger.debug("orderList {} ",serviceOrderList);
								if(serviceOrderList!=null && serviceOrderList.size()>0) {

									// Only orders in OstateInPending, compared by ordinal, are
									// examined.
									List<OtnServiceorder> inProgressOrder = serviceOrderList.stream()
	                    					.filter(so -> so.getOrderstate().intValue() == OrderState.OstateInPending.ordinal())
	                    					.toList();
									Iterator inProgressOrderItr = inProgressOrder.iterator();
									while (inProgressOrderItr.hasNext()) {
										OtnServiceorder serviceOrder = (OtnServiceorder) inProgressOrderItr.next();
			      						 logger.debug("processing Service Order: {}", serviceOrder);
			      						if(serviceOrder!=null && serviceOrder.getOrderaction()!=null) {
			      							logger.debug("Order Action: {}", serviceOrder.getOrderaction());
			      							logger.debug("serviceOrder.getOrderaction().getOrderActionString(): {}", serviceOrder.getOrderaction().getOrderActionString());
			      							// Only an action string of exactly Modify matters
			      							// here, and only DeleteConnection and ModifyConnection
			      							// are refused; other service names pass.
			      							if(serviceOrder.getOrderaction().getOrderActionString().equals("Modify") ) {
			      								
                      				      	// Pending order exists with modify profile operation
			      							logger.debug("Service Name of client operation: {}", serviceName);
										    if(serviceName.equalsIgnoreCase("DeleteConnection")) {
											  	throw new ValidationException("CCO_CLIENT_DELETION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");    
											} else if(serviceName.equalsIgnoreCase("ModifyConnection")) {
												throw new ValidationException("CCO_CLIENT_MODIFICATION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");  
	                                }
			      						} 
			      					} 
								} 
							 }     	
						   }
		  				 } 
						}
                    }
                }	

/**
 * Takes a connection state ordinal; null or any value other than 3, 6 and 12 gives false.
 */
private boolean isInprogressConnection( Integer connectionState){
                	boolean isInprogressConnection=false;
                	if(connectionState!=null && (connectionState.intValue()==3 || connectionState.intValue()==6 ||
                			connectionState.intValue()==12)) {
                		isInprogressConnection=true;
                	}
                	logger.debug("isInprogressConnection returning {}", isInprogressConnection);
                	return 	isInprogressConnection;
                }
            
            /**
             * Validate Otsig Structure if its not in commissioned state
             * @param connectionId
             */
            public void validateOtsigConnectionState(Long connectionId, String importedFromPT) {
            	// Only tunnels are checked: state 9 and state 1 pass, and any other state throws
            	// the commissioned-state key. Non-tunnels pass. An unknown id propagates the
            	// RuntimeException from getNetworkConnectionsByNcId rather than a
            	// ValidationException.
            	logger.info("OTSIG Struct validation invoked {}", connectionId);
            	if(connectionId==null) {
                	return;
                }
    		
    		NetworkConnection connection = getNetworkConnectionsByNcId(connectionId, logger);
                if (connection !=null && connection.getConnRate() ==  Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() 
                		&& connection.getConnectionState()!=9) {
                   if(connection.getConnectionState()==1) {
        	   			logger.debug("Request from WSSE");
        	   			return;
                   } else {
                	   logger.debug("OTSIG tunnel with connectionId {} is not in commissioned state", connectionId);
                	   throw new ValidationException("MODIFY_OTSIG_STRUCT_FAILURE_DUE_TO_OTSIG_NOT_IN_COMMISSIONED_STATE");  
                   }    
                }	
            }
            
            /**
             * Returns one pending order from the list, or null for a null or empty list or when
             * none is pending. With several pending orders, findAny does not promise which one is
             * returned.
             */
            private OtnServiceorder getPendingOrder( List<OtnServiceorder> serviceOrderList) {
            	OtnServiceorder serviceOrder=null;
            	if(serviceOrderList!=null && serviceOrderList.size()>0) {
                	
                	// The state is compared through intValue against the enum ordinal, so every
                	// order must have a non-null order state.
                	Optional<OtnServiceorder> inProgressOrder =  serviceOrderList
                			.stream()
                			.filter(so -> so.getOrderstate().intValue()== OrderState.OstateInPending.ordinal())
                			.findAny();
                	if(inProgressOrder.isPresent()) {
                		serviceOrder = inProgressOrder.get();
                	}
                }
            	logger.debug("getPendingOrder returning {}",serviceOrder);
            	return serviceOrder;
            }

	    /**
	     * Requires an OTSIG tunnel in state CST_IN_EFFECT. A failed lookup or a non-tunnel rate
	     * throws INVALID_CONNECTION_ID, and a tunnel in any other state throws the uncommissioned
	     * lock-state key. A null id skips the lookup and returns without error.
	     */
	    public void validateTunnelState(Long connectionId) {
        logger.info("Validate if connection {} is in commissioned state",connectionId);
        NetworkConnection connection= null;
        try{
            if(connectionId!=null) {
                connection = getNetworkConnectionsByNcId(connectionId,logger);
                }
        }catch(RuntimeException re){
                logger.error("RuntimeException in validateTunnelState: {}" , re.getMessage(), re);
            throw new ValidationException(INVALID_CONNECTION_ID);
        }
            if(connection!=null) {
                if(connection.getConnRate() !=  Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()) {
	    		throw new ValidationException(INVALID_CONNECTION_ID);
	        	}

        		if(connection.getConnectionState()!= ConnectionState_T.CST_IN_EFFECT.value()) {
            		
			   throw new ValidationException("UPDATE_LOCKSTATE_FAILURE_DUE_TO_UNCOMMISSIONED_STATE");
        		}
			}
	}
	
}
