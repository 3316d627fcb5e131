/*
 * Declares a public class that has no fields or methods.
 */
package com.nfmt.common.jobs.service;

public class CommonJobWriteServiceImpl {
}
