/*
 * Stand-in for the job list framework's TaskInfoImpl, which this program only declares as a bean type in its UI test profile.
 */
package com.belvevan.oms.jobs.impl;

public class TaskInfoImpl {
}
