/*
 * Carries an integer status and an error message for the response types that extend it. setSuccess
 * and setError set both together, and status is 0 until one of them runs.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt.data;

public class OtnNPTStatusResponse {
	int status;
	/*
Status Codes
11 - success
12 - fail
     */
	public String errorMessage;
	public void setStatus(int status){
		this.status=status;
	}
	public int getStatus(){
		return status;
	}
	public void setErrorMessage(String errorMessage){
		this.errorMessage=errorMessage;
	}
	public String getErrorMessage(){
		return errorMessage;
	}
	public void setSuccess() {
		setStatus(11);
		setErrorMessage("");
	}

	public void setError(String err) { 
		setStatus(12); 
		setErrorMessage(err);
	}
}
