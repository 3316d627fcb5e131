package com.belvevan.oms1350.wdm.appserver.events;

/**
 * Target Object for GUI events
 */
public class GuiEventTargetObject {
	String className;
	String id;
	
	/**
	 * Always kept as className + "/" + id; both setters rebuild it, so it reads "null" for an
	 * unset part.
	 */
	String key; // cache for key used by GRID
	static final  String KEY_SEPARATOR="/";
	
	public GuiEventTargetObject(){
		// default constructor for json serialization with no params
	}
	
	/**
	 * Each setter refreshes the key, so after construction the key reflects both arguments.
	 */
	public GuiEventTargetObject(String inClassName, String id){
		setClassName(inClassName);
		setId(id);
		setKey(inClassName, id);
	}
	
	
	public String getKey() {
		return key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * sets the key for the event target object, this key is used by the GRID 
	 * @param className
	 * @param id
	 */
	public void setKey(String className, String id) {
		key = createKey(id, className);
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
		setKey(this.className, id);
		
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
		setKey (className,this.id);
	}
	public String createKey( String id, String className) {
		// use the object id and className to formulate a key, keep code 
		// sync if composition technique changes 
		return (getKey(id, className));	
	}	
	
	/**
	 * For example class "Ne" and id "12" give "Ne/12".
	 */
	public static String getKey(String id, String className){
		// use the object id and className to formulate a key, keep code 
		// sync if composition technique changes 
		StringBuilder sb = new StringBuilder();
		sb.append(className);
		sb.append(KEY_SEPARATOR);
		sb.append(id);
		return (sb.toString());	
	}	
	
	
	public String toString(){
		StringBuilder dbg = new StringBuilder(400);
		dbg.append(this.getClass().getSimpleName());
		dbg.append("::");
		dbg.append(getKey());
		return(dbg.toString());
	}

}
