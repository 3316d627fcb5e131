/*
 * Spring component, registered as "provErrHandler", that reads, saves and deletes stored
 * provisioning error details through a DAO injected into the field or set by setter. Each
 * operation catches any exception, logs it and returns normally, so a failed get returns null and
 * a failed save or delete leaves the caller unaware.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ProvisioningErrorDataAccessible;
import com.belvevan.oms1350.wdm.common.model.ErrorDocument;
import com.nokia.oms1350.otn.entities.ProvisioningErrorDetail;
import com.nokia.oms1350.otn.entities.enums.ErrorHandleTypeEnum;

import java.sql.Timestamp;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("provErrHandler")
public class ProvisioningErrorHandler {
	
	@Autowired
	ProvisioningErrorDataAccessible provDao;
	
	private static Logger mLogger = LoggerFactory.getLogger(ProvisioningErrorHandler.class.getName());
	
	public ProvisioningErrorDetail getProvisioningErrorDetails( final long errHandleId, final ErrorHandleTypeEnum handleType) {
		mLogger.debug("Inside getProvisioningErrorDetails");
		ProvisioningErrorDetail result = null;
		try {
			result = provDao.getProvisioningErrorDetail( errHandleId, handleType );
		} catch( final Exception ex ) {
			mLogger.error("getProvisioningErrorDetails failed with error ", ex);
		}
		// Null here means either the DAO returned no record or the lookup threw.
		return result;
	}
	
	public void saveProvisioningErrorDetails(final ErrorDocument errDocument) {
		mLogger.debug("Inside saveProvisioningErrorDetails");
		try {
			// The stored error time is when this method runs, not any time carried in the
			// document.
			Date date = new Date();
			Timestamp errTime = new Timestamp( date.getTime() );
			ProvisioningErrorDetail provError = new ProvisioningErrorDetail(errDocument.getErrHandleId(),errDocument.getErrHandleType(), errTime ,errDocument.getErrorJson());
			// The document's handle id, handle type and error JSON go into one
			// ProvisioningErrorDetail, the same id and type that getProvisioningErrorDetails and
			// deleteProvisioningErrorDetails look up by.
			provDao.saveProvisioningErrorDetail( provError );
		} catch( final Exception ex ) {
			mLogger.error("saveProvisioningErrorDetails failed with error {}", ex);
		}
	}
	
	public void deleteProvisioningErrorDetails( final long errHandleId, final ErrorHandleTypeEnum handleType) {
		mLogger.debug("Inside deleteProvisioningErrorDetails");
		try {
			// The record is addressed by the same id and handle type pair used when it was saved.
			provDao.deleteProvisioningErrorDetail(errHandleId, handleType);
		} catch( final Exception ex ) {
			mLogger.error("deleteProvisioningErrorDetails failed with error {}", ex.getStackTrace() );
		}
	}

	public ProvisioningErrorDataAccessible getProvDao() {
		return provDao;
	}

	public void setProvDao(ProvisioningErrorDataAccessible provDao) {
		this.provDao = provDao;
	}

	
}
