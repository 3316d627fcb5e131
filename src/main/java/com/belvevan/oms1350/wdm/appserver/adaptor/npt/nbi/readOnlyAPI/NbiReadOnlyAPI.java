/*
 * Plain mutable holder for one read-only API entry made of a method, a path and an application
 * string. The service validates it, passes it to the DAO and joins its three fields into one
 * delimited line.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI;

public class NbiReadOnlyAPI {
	private String method;
	private String path;
	private String application;
	
	public NbiReadOnlyAPI(){}
	
	public NbiReadOnlyAPI(String method, String path, String application){
		this.method = method;
		this.path = path;
		this.application = application;
	}

	public String getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public String getApplication() {
		return application;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setApplication(String application) {
		this.application = application;
	}	
}
