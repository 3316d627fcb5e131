/*
 * Declares save, read, update and delete of provisioning error details. Read and delete find a
 * record by correlation ID and error type, while save and update take the whole detail object.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections;

import com.nokia.oms1350.otn.entities.ProvisioningErrorDetail;
import com.nokia.oms1350.otn.entities.enums.ErrorHandleTypeEnum;

public interface ProvisioningErrorDataAccessible {
	
	public void saveProvisioningErrorDetail(
			ProvisioningErrorDetail provisioningErrorDetail);
		
	public ProvisioningErrorDetail getProvisioningErrorDetail(long correlationId,
			ErrorHandleTypeEnum errorType);
	
	public void updateProvisioningErrorDetail(
			ProvisioningErrorDetail provisioningErrorDetail);
	
	public void deleteProvisioningErrorDetail(long correlationId,
			ErrorHandleTypeEnum errorType);
	
}
