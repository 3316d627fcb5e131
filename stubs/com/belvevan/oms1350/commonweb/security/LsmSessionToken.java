/*
 * Stand-in for the common web platform's LsmSessionToken (sessions and security), used by this program only in its UI test profile.
 */
package com.belvevan.oms1350.commonweb.security;

public class LsmSessionToken {
}
