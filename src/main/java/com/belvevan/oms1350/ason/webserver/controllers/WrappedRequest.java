/*
 * Wraps a servlet request so read controllers see a rewritten query string and, optionally, a
 * substitute URI. After construction, callers set defaultSort, modifiedURI, the user and operator
 * ids, the session id and the admin flag. getQueryString then builds the result in a fixed order
 * of cases. A 360 tab gets only the sort, and a colorProfileName filter is moved into a request
 * attribute. Otherwise the sort is appended, names are renamed, 3R and module markers are
 * substituted, and operator or session filters are enforced for command-log URIs. Finally,
 * linkType is dropped for potential-link drop and inni views.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.nokia.wsnoc.webserver.controllers.GenericReadController;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class manages the query string.
 */
public class WrappedRequest extends HttpServletRequestWrapper {
    private static final Logger LOG = LoggerFactory.getLogger(WrappedRequest.class);
    private static final String QUERY_STRING_MSG = "QueryString= {}" ;

    /**
     * Appended to most rewritten queries; when it is empty, the non-null query case leaves a
     * trailing "&".
     */
    private String defaultSort="";

    /**
     * When empty, getRequestURI falls back to the wrapped request's URI.
     */
    private String modifiedURI ="";

    private String userId;

    /**
     * The operator value as it appears in the incoming query; it is replaced textually in the
     * command-log cases.
     */
    private String operator;

    private String sessionId;

    private String inputSessionId;

    private Boolean isAdmin = false;

    public Boolean getAdmin() {
	return isAdmin;
    }


    public void setAdmin(Boolean admin) {
	isAdmin = admin;
    }



    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        LOG.trace("Setting session_id= {}",sessionId  );
        this.sessionId=sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId= userId;
    }


    public String getModifiedURI() {
        return modifiedURI;
    }

    public void setModifiedURI(String modifiedURI) {
        this.modifiedURI = modifiedURI;
    }

    public String getDefaultSort() {
	return defaultSort;
    }

    public void setDefaultSort(String defaultSort) {
	this.defaultSort = defaultSort;
    }


    public WrappedRequest(final HttpServletRequest request) {
	super(request);

    }

    /**
     * Wraps the id in single quotes and then URL-encodes it, e.g. bob becomes %27bob%27. UTF-8 is
     * always supported, so the fallback returns the raw id.
     */
    private String encodeValue(String userId) {
        try {
            return URLEncoder.encode( "'" + userId + "'", "UTF-8" );
        } catch (UnsupportedEncodingException e) {
            LOG.error("Failed to encode value {}", userId, e);
            return userId;
        }
    }

    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        String queryString = super.getQueryString();

        /**
         * Handling for query parameter for 360 View
         */
        if(GenericReadController.isSharedRiskGroup360Tab((HttpServletRequest) super.getRequest())) {
            LOG.trace("isSharedRiskGroup360Tab case");
            return sb.append(defaultSort).toString();
        }
        else if(null != queryString && queryString.contains("colorProfileName") && (super.getRequestURI().contains("/teLinks") || super.getRequestURI().contains("/linkAsons"))) {
            handleTransientFieldQueryParamCase(sb, queryString);
        }
        else if (null != queryString) {
        	// E.g. "a=1" with defaultSort "sort=name" gives "a=1&sort=name"; a query already
        	// holding "sort=sort" is kept unchanged.
        	if(!queryString.contains("sort=sort"))
        		sb.append(queryString).append("&").append(defaultSort);
        	else
        		sb.append(queryString);
        } else {
            sb.append(defaultSort);
        }

        // Runs on the composed string, so the rename also reaches any occurrence inside
        // defaultSort.
        if(null != queryString && queryString.contains("alignmentQuarantineState")) {
            sb=new StringBuilder(sb.toString().replace("alignmentQuarantineState", "alignmentState"));
        }

        if (null != queryString && queryString.contains("create3R=true")) {
            // Requires the caller to have set both label attributes on the request before this
            // query is read.
            String firstNNIDisplayLabel = super.getAttribute("firstNNIDisplayLabel").toString();
            String secondNNIDisplayLabel = super.getAttribute("secondNNIDisplayLabel").toString();
            LOG.trace("Replace : displayLabel={}&create3R=true to displayLabel={}", firstNNIDisplayLabel,secondNNIDisplayLabel);
            LOG.trace("Original: {}", sb);
            // E.g. "displayLabel=A&create3R=true&is1830GX=true" with labels A and B becomes
            // "displayLabel=B"; the early return skips the checks below.
            return sb.toString().replace("displayLabel=" + firstNNIDisplayLabel + "&create3R=true", "displayLabel=" + secondNNIDisplayLabel).replace("&is1830GX=true", "");
        }
        else if (null != queryString && queryString.contains("module=ESM")){
            // Only the "&module=ESM" form is removed, so a module parameter at the start of the
            // query stays.
            return sb.toString().replace("&module=ESM","");
        }
        else if (null != queryString && queryString.contains("module=WSS")){
        	return sb.toString().replace("&module=WSS","");
        }

        //regarding commandLogs page, to show themlves and other logs to admin user
        if(super.getRequestURI().contains("commandLogs")) {
            String encodedUser = encodeValue(userId);
            // With no incoming query, the result is only the operator filter, without defaultSort.
            if(queryString == null) {
                LOG.trace("Changing Query String as: {} operator= {}", sb, userId);
                return ("operator=" + encodedUser);
            } else if (queryString != null && !queryString.contains("operator=")) {
                LOG.trace("Adding Query String as: {} operator= {}", sb, encodedUser);
                // E.g. userId bob yields "<composed query>&operator=%27bob%27", restricting the
                // logs to that user.
                return (sb.append("&").append("operator=").append(encodedUser).toString());
            } else if(queryString.contains("operator=")) {
                LOG.trace("Changing Query String as: {} to: operator= {}", queryString, encodedUser);
                LOG.trace("UserId= {} changed in: {}", userId, encodedUser);
                // Only non-admins have an operator that differs from their own id rewritten to their
                // id. operator is compared with the encoded id, so it must be set in that same
                // encoded form.
                if(!operator.equalsIgnoreCase(encodedUser) && !isAdmin) {
                    // String.replace rewrites every occurrence of the old operator filter, and the
                    // result is the raw query without defaultSort.
                    String rewrittenQuery = queryString.replace("operator=" + operator,	"operator=" + encodedUser);
                    LOG.trace(QUERY_STRING_MSG, rewrittenQuery);
                    return rewrittenQuery;
                } else {
                    // Matching operator, or admin: execution falls through to the later checks
                    // using the composed query.
                    LOG.trace(QUERY_STRING_MSG, queryString);
                }
            } else {
                LOG.trace(QUERY_STRING_MSG, queryString);
            }
        }


        //replace list of myCommandLogs by user who works on it
        if(super.getRequestURI().contains("myCommandLogs")) {
            String encodedUser = encodeValue(userId);
            if(queryString == null) {
                LOG.trace("Changing Query String as: {} operator= {}", sb, userId);
                return ("operator=" + encodedUser);
            } else if (queryString != null && !queryString.contains("operator=")) {
                LOG.trace("Adding Query String as: {} operator= {}", sb, encodedUser);
                return (sb.append("&").append("operator=").append(encodedUser).toString());
            } else if(queryString.contains("operator=")) {
                LOG.trace("Changing Query String as: {} to: operator= {}", queryString, encodedUser);
                LOG.trace("UserId= {} changed in: {}", userId, encodedUser);
                // Unlike commandLogs, here the operator is rewritten for every user, not just
                // non-admins.
                if(!operator.equalsIgnoreCase(encodedUser)) {
                    String rewrittenQuery = queryString.replace("operator=" + operator,	"operator=" + encodedUser);
                    LOG.trace(QUERY_STRING_MSG, rewrittenQuery);
                    return rewrittenQuery;
                } else {
                    LOG.trace(QUERY_STRING_MSG, queryString);
                }
            } else {
                LOG.trace(QUERY_STRING_MSG, queryString);
            }
        }


        //regarding commandLogs page, session id to show themslves and all logs to admin user
        if(super.getRequestURI().contains("forSessionCommandLogs")) {
            LOG.trace("Changing Query String as: session_id= {} ", sessionId);
            // Returns just the session filter, dropping every other parameter and the sort.
            return "&session_id="+ sessionId;
        }

        if (null != queryString && super.getRequestURI().contains("asonPotentialLinks") && modifiedURI != null){
            LOG.trace("== filer for asonPotentialLinks {} - modified {} - query {}", super.getRequestURI(), modifiedURI, queryString);
            // The drop and inni variants are told apart by modifiedURI, since the URI test above
            // sees only the original path.
            if (modifiedURI.contains("AsonPotentialLinkDrop") || modifiedURI.contains("AsonPotentialLinkInni")) {
                if(queryString.contains("linkType=")) {
                    LOG.trace("   reset filter linkType for asonPotentialLinks drop/inni");
                    StringBuilder newQuery = new StringBuilder();
                    // E.g. "a=1&linkType=X&b=2" becomes "a=1&b=2"; if linkType is last, "a=1&"
                    // remains. defaultSort is not added.
                    String tmp = StringUtils.substringAfter(queryString, "linkType=");
                    newQuery.append(StringUtils.substringBefore(queryString, "linkType="));
                    newQuery.append(StringUtils.substringAfter(tmp, "&"));
                    LOG.trace("   new filter {}", newQuery);
                    return newQuery.toString();
                }
            }
        }
        LOG.debug("query String in WrappedRequest is {} ", sb);
        return sb.toString();
    }


    /**
     * This method handles the colorProfileName transient filed query parameter colorProfileName filter and set the queyParam as request attribute.
     *
     * @param sb
     * @param queryString
     */
    private void handleTransientFieldQueryParamCase(StringBuilder sb, String queryString) {
        // Moves the first colorProfileName parameter into the "initialQueryString" request
        // attribute, then appends the rest and defaultSort. E.g. "colorProfileName=red&a=1"
        // becomes "&a=1&" plus the sort.
        String[] queryParams = queryString.split("&");

        for (int i = 0; i < queryParams.length; i++)  {
            LOG.trace("queryParams[{}] = {}", i, queryParams[i]);
            if(queryParams[i].contains("colorProfileName")) {

                //setting filter parameter as "colorProfileName=color profile Name" on request
                super.getRequest().setAttribute("initialQueryString", queryParams[i]);

                // replace removes every occurrence of that exact parameter text, and the leftover
                // separator is kept.
                queryString = queryString.replace(queryParams[i],"");
                break;
            }
        }

        LOG.trace("modified queryString = {}", queryString);
        sb.append(queryString);
        // Adds a separator before defaultSort unless the remainder is empty or already ends with
        // "&".
        if (!queryString.isEmpty() && !queryString.endsWith("&")) {
            sb.append("&");
        }
        sb.append(defaultSort);
        LOG.trace("modified final queryString = {}", sb);
    }


    @Override
    public String getRequestURI() {
        // A non-empty modifiedURI takes precedence for callers outside this class; null or empty
        // defers to the wrapped request.
        if(modifiedURI  != null && !(modifiedURI.isEmpty())) {
            return modifiedURI;
        } else {
            return super.getRequestURI();
        }
    }


    public void setOperator(String operator) {
	this.operator = operator;
    }

}
