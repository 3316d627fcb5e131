/*
 * Builds span notification maps, publishes them on one span topic, and forwards connection renames
 * to the connection service. Delete notifications carry only a type and a target object. Create
 * and modify notifications re-read the span through the DAO and attach it under "attributes";
 * modify also carries the event type, id, class name and the caller's attribute map.
 * publishRemovedConn catches any exception per span, while the create and modify paths catch only
 * OmsSpanException.
 */
package com.nokia.nfmt.wdm.omsspan.service.impl;

import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.nokia.nfmt.wdm.omsspan.dao.OmsSpanDao;
import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.ConnNameId;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpan;
import com.nokia.nfmt.wdm.omsspan.service.event.OmsSpanNotifPublisher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.CollectionUtils;

public class OmsSpanServiceHelper {

    private static final Logger logger = LoggerFactory.getLogger(OmsSpanServiceHelper.class);
    private static final String DELETE = "Delete";
    private static final String OMSSPAN = "omsspan";
    private static final String ATTRIBUTES = "attributes";
    private static final String TARGET_OBJ = "targetObj";
    private static final String ADDITIONAL_INFO = "additionalInfo";
    private static final String MODIFY = "Modify";
    private static final String CREATE = "Create";
    private static final String CLASS_NAME = "className";
    private static final String ID =  "id";
    private static final String EVENT_TYPE = "eventType";
    private static final String TYPE = "type";
    private static final String SPANTOPIC = "/oms1350/events/otn/omsspan";

    /**
     * Not autowired like connecService; it must be set through setPublisher before any publish
     * method runs.
     */
    OmsSpanNotifPublisher publisher;
    @Autowired
    @Qualifier("WdmConnectionServices")
    private ConnectionLCService connecService;
    /**
     * @return the publisher
     */
    public OmsSpanNotifPublisher getPublisher() {
        return publisher;
    }

    /**
     * @param publisher
     *            the publisher to set
     */
    public void setPublisher(OmsSpanNotifPublisher publisher) {
        this.publisher = publisher;
    }

    /**
     * used for publishing notifications for deleted spans.
     *
     * @param spanIds
     */
    public void publishRemovedConn(List<Long> spanIds) {
        // The try sits inside the loop, so a failure for one span id does not stop publishing for
        // the rest.
        for (Long spanId : spanIds) {
            try {
                publisher.publishToChannel(SPANTOPIC, getNotifObject(spanId));
            } catch (Exception e) {
                logger.error("Failed to publish deleted span message, ignored");
            }
        }
    }

    /**
     * creates the delete notification object for a span.
     *
     * @param spanId
     * @return
     */
    private Object getNotifObject(Long spanId) {
        // Uses the fixed "omsspan" class name because the deleted span is not read from the DAO.
        GuiEventTargetObject spanTObj = new GuiEventTargetObject();
        spanTObj.setClassName(OMSSPAN);
        spanTObj.setId(String.valueOf(spanId));
        Map<String, Object> notifObj = new HashMap<String, Object>();
        notifObj.put(TYPE, DELETE);
        notifObj.put(TARGET_OBJ, spanTObj);
        return notifObj;
    }

    /**
     * used for publishing notifications.
     *
     * @param spanId
     * @param omsSpanDao
     */
    public void publishAddedConn(long spanId, OmsSpanDao omsSpanDao) {
        // A span id of -1 is treated as no span, and nothing is published.
        if (spanId == -1) {
            return;
        }
        try {
            // Looks up by span id with a null first argument. Only the first result is published,
            // and an empty result publishes nothing.
            List<OmsSpan> span = omsSpanDao.getOmsSpans(null, spanId);
            if (!CollectionUtils.isEmpty(span)) {
                publisher.publishToChannel(SPANTOPIC, getNotifObject(span.get(0), 1, null));
            }
        } catch (OmsSpanException e) {
            logger.error("Failed to publish added span message, ignored");
        }
    }

    /**
     * used for publishing notifications for modified spans.
     *
     * @param spanId
     * @param omsSpanDao
     * @param attr
     */
    public void publishModifiedConn(long spanId, OmsSpanDao omsSpanDao,
            Map<String, Object> attr) {
        if (spanId == -1) {
            return;
        }
        try {
            // Same lookup as publishAddedConn; the caller's attr map goes into the notification
            // unchanged.
            List<OmsSpan> span = omsSpanDao.getOmsSpans(null, spanId);
            if (!CollectionUtils.isEmpty(span)) {
                publisher.publishToChannel(SPANTOPIC, getNotifObject(span.get(0), 2, attr));
            }
        } catch (OmsSpanException e) {
            logger.error("Failed to publish modified span message, ignored");
        }
    }

    /**
     * creates and returns the corresponding notification object
     *
     * @param span
     * @param kind 1 for create, 2 for modify
     * @param attr
     * @return
     */
    private Object getNotifObject(OmsSpan span, int kind,
            Map<String, Object> attr) {

        GuiEventTargetObject spanTObj = new GuiEventTargetObject();
        spanTObj.setClassName(span.getClassName());
        spanTObj.setId(String.valueOf(span.getId()));

        Map<String, Object> notifObj = new HashMap<String, Object>();
        // A kind other than 1 or 2 yields a map with only targetObj and attributes and no type
        // entry.
        if (kind == 1) {
            notifObj.put(TYPE, CREATE);
        } else if (kind == 2) {
            notifObj.put(TYPE, MODIFY);
            notifObj.put(EVENT_TYPE, MODIFY);
            notifObj.put(ADDITIONAL_INFO, attr);
            notifObj.put(ID, String.valueOf(span.getId()));
            notifObj.put(CLASS_NAME, span.getClassName());
        }

        notifObj.put(TARGET_OBJ,
                spanTObj);
        // The whole span object is attached for both create and modify notifications.
        notifObj.put(ATTRIBUTES, span);
        return notifObj;
    }

    public void sendToOtnServer(List<ConnNameId> modifiedConns) {
        // Makes one rename call per connection, passing the id as a decimal string, so 42 becomes
        // "42".
        for(ConnNameId conn : modifiedConns){
            connecService.sendRenameConnectionToServer(Long.toString(conn.getConnId()),
                    conn.getConnName());
        }

    }
}
