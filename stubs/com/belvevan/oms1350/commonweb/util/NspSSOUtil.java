/*
 * Stand-in for the common web platform's NspSSOUtil (single sign-on), which this program only declares as a bean type in its UI test profile.
 */
package com.belvevan.oms1350.commonweb.util;

public class NspSSOUtil {
}
