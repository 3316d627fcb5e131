/*
 * Carries one GUI event: a type string (Create, Delete or Modify), a free-form event type, a
 * target made of class name and id, and two untyped payloads. The id and class-name accessors read
 * and write through the current target object, so after setTargetObj they act on the new target.
 * Subclasses fix the type in their constructors.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class BaseGuiEventObject {
	
	
	protected static final String GUI_ET_CREATE = "Create";
	protected static final String GUI_ET_DELETE = "Delete";
	protected static final String GUI_ET_MODIFY = "Modify";
	
	/**
	 * Empty until a subclass constructor or setType fills it.
	 */
	String type = ""; //one of the above defined types
	String eventType = ""; //event type. CreateEventType

	/**
	 * Each instance starts with its own target object, so setId and setClassName work without
	 * setting a target first.
	 */
	GuiEventTargetObject targetObj = new GuiEventTargetObject();
	
	Object attributes; //object attributes
	Object additionalInfo; // extra
	
	public BaseGuiEventObject() {
		super();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeAsModify() {
		this.type= GUI_ET_MODIFY;
	}

	public GuiEventTargetObject getTargetObj() {
		return targetObj;
	}

	public void setTargetObj(GuiEventTargetObject targetObj) {
		this.targetObj = targetObj;
	}

	public Object getAttributes() {
		return attributes;
	}

	public void setAttributes(Object attributes) {
		this.attributes = attributes;
	}

	public Object getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(Object additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	
	public void setId(String id) {
		this.getTargetObj().setId(id);
	}
	
	/**
	 * Stores the id as its decimal text, for example 42 becomes "42".
	 */
	public void setId(long inId) {
		this.setId(String.valueOf(inId) );
	}
	
	public String getId() {
		return this.getTargetObj().getId();
	}
	
	public void setClassName(String className) {
		this.getTargetObj().setClassName(className);
	}
	
	public String getClassName() {
		return this.getTargetObj().getClassName();
	}
	
	/**
	 * Updates the existing target in place rather than replacing it.
	 */
	public void setTargetObj( String className, String id ) {
		this.getTargetObj().setClassName(className);
		this.getTargetObj().setId(id);
	}

	public String getEventType() {
		return eventType;
	} 

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

}
