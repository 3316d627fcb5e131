/*
 * Holds one template change event: event type, action type, id kept as a string, an attribute map,
 * a class name, and two flags set from the template type. The TemplateInfo constructor chains to
 * the id constructor, then fills attributes and class name through TemplateAndFolderHelper.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateAndFolderHelper;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateEventObj {
    /**
     * Each event object creates its own helper instance.
     */
    TemplateAndFolderHelper helper = new TemplateAndFolderHelper();
    private static final Logger logger = LoggerFactory.getLogger("CometLogger");
    public String eventType;
    public String templateActionType;
    public String id;
    public Map<String,Object> attributes;
    String className;
    public boolean isRCTemplate = false;
    public boolean isTXTemplate = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the numeric id as a decimal string, e.g. 42 becomes "42".
     */
    public void setId(long inId) {
        setId(String.valueOf(inId));
    }

    public String getType() {
        return eventType;
    }


    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public TemplateEventObj(String eventType, String actionType, long id) {
        this.eventType = eventType;
        this.templateActionType = actionType;
        setId(id);
    }

    public TemplateEventObj(String eventType, String actionType, TemplateInfo in) {
        // Reads in.templateId directly, so in must be non-null.
        this(eventType, actionType, in.templateId);
        // Attributes come from the helper, always called with the fixed argument "design".
        attributes = helper.genEventAttributes_TemplateInfo(in, "design");
        // "Rout" is checked first, so a type containing both substrings sets only isRCTemplate. A
        // null type leaves both flags false.
        if(in.getTemplateType() != null && in.getTemplateType().contains("Rout")) {
            isRCTemplate = true;
        }
        else if(in.getTemplateType() != null && in.getTemplateType().contains("TxParams")) {
            isTXTemplate = true;
        }
        this.className = helper.getClassNameFromTemplateInfo(in);
    }
}
