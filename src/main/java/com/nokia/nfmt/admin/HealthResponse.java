/*
 * Empty type with no state, used as the return value of ProcessLiveness.ping.
 */
package com.nokia.nfmt.admin;

public class HealthResponse {
}
