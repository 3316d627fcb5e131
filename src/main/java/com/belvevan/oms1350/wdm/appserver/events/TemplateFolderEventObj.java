/*
 * Carries a folder or template event for the folder channel: the event type, the action type, the
 * id as a string, and attribute maps that TemplateAndFolderHelper builds from the current and,
 * when given, previous state. Every constructor delegates to the long-id one before it fills the
 * attributes.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateAndFolderHelper;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateFolderEventObj {
	/**
	 * Field initialisers run inside the delegated constructor, so helper is ready before the
	 * attribute-building constructor bodies use it.
	 */
	TemplateAndFolderHelper helper = new TemplateAndFolderHelper();
	private static final Logger logger = LoggerFactory.getLogger("CometLogger");
	public String eventType;
	public String templateActionType;
	public String id;
	public Map<String, Object> attributes;
	public Map<String, Object> old_attributes;
	
	public String getId() {
		return this.id;
	}
	
	public void setId(String inId) {
		this.id = inId;
	}
	
	/**
	 * Stores the numeric id as decimal text, so 17 becomes "17".
	 */
	public void setId(long inId) {
		this.setId(String.valueOf(inId));
	}
	
	public String getType(){
		return this.eventType;
	}
	
	public TemplateFolderEventObj(String eventType, String actionType, long id) {
		this.eventType = eventType;
		this.templateActionType = actionType;
		this.setId(id);
	}
	
	public TemplateFolderEventObj(String eventType, String actionType, FolderInfo in) {
		this(eventType, actionType, in.folderId);
		
		this.attributes = helper.genEventAttributes_FolderTreeNode(in);
	}
	
	public TemplateFolderEventObj(String eventType, String actionType, TemplateInfo in) {
		this(eventType, actionType, in.templateId);
		this.attributes = helper.genEventAttributes_FolderTreeNode(in);
		// An empty old map makes the folder transformer leave old_attributes out of the JSON.
		this.old_attributes=new HashMap<>();
	}
	public TemplateFolderEventObj(String eventType, String actionType, TemplateInfo in,TemplateInfo old) {
		this(eventType, actionType, in.templateId);
		this.attributes = helper.genEventAttributes_FolderTreeNode(in);
		this.old_attributes=helper.genEventAttributes_FolderTreeNode(old);
	}
	
}
