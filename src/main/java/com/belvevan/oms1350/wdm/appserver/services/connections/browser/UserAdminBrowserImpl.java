/*
 * Exposes user administration calls by logging each at debug level and forwarding it to
 * UserAdminBrowserHelper. The class has no Spring annotations, so its helper comes from the
 * constructor or from setUserAdminBrowserHelper.
 */
package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.wdm.appserver.helpers.system.UserAdminBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.UserAdminBrowser;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business service layer implementation for UserAdminBrowser interface
 */
public class UserAdminBrowserImpl implements UserAdminBrowser {

	private UserAdminBrowserHelper userAdminBrowserHelper;

	public UserAdminBrowserImpl() {
		userAdminBrowserHelper = new UserAdminBrowserHelper();
	}

	public UserAdminBrowserHelper getUserAdminBrowserHelper() {
		return userAdminBrowserHelper;
	}

	public void setUserAdminBrowserHelper(
			UserAdminBrowserHelper userAdminBrowserHelper) {
		this.userAdminBrowserHelper = userAdminBrowserHelper;
	}

	public void addUser(String userName, Long roleProfileId) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// The fallback logger is named after the runtime class, so a subclass logs under its
			// own name.
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.debug("addUser() entered with userName: {} and roleProfileId: {}",
				userName, roleProfileId);
		userAdminBrowserHelper.addUser(userName, roleProfileId);
		
	}

	/**
	 * Returns the helper's list unchanged. It is a List rather than a single id, so callers must
	 * handle any number of entries.
	 */
	public List<Long> getUserIdByUserName(String userName) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.debug("getUserIdByUserName() entered with userName: {}",
				userName);
		return userAdminBrowserHelper.getUserIdByUserName(userName);
	}

}
