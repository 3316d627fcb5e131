/*
 * Declares lookup of application properties by key, with or without a default, and ways to add
 * property files by application-relative or absolute path.
 */
package com.belvevan.oms1350.wdm.appserver.utils;

public interface OmsAppProperties {

	boolean isUnitTest();

	String getProperty(String key);

	String getProperty(String key, String dflt);

	Object getPropertyAsObject(String key);

	boolean addPropertyFile(String appName, String relativePath);

	boolean addPropertyFile(String absolutePath);

	boolean addPropertyFileAsAdditionalInfo(String absolutePath);

	String loadPropertyFromFileKeywordsKSH(String key, String defaultAbsolutePath);
}
