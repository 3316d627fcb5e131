/*
 * Blocks JVM exit on request. init reads two flags from the given properties. When the disable
 * flag is "true" in any case, it installs a process-wide security manager that rejects exit
 * permission checks, logs shutdown-hook checks and allows everything else. enableSystemExitCall
 * removes that manager again.
 */
package com.belvevan.oms1350.wdm.appserver.utils;

import java.security.Permission;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Installs a security manager that rejects System.exit() calls.
 */
public class WdmExitTrappedException extends SecurityException 
{
    static final Logger log = LoggerFactory.getLogger(WdmExitTrappedException.class.getName());

    public static final String DISABLE_PROPERTY = "securityManagerDisableSystemExit";
    public static final String DEBUG_PROPERTY = "securityManagerDebugAllSecurity";

    public WdmExitTrappedException()
    {
        // Constructing this exception has no side effects; use init() to block exit.
        super();
    }
    
    public static void init(Properties p)
    {  
        boolean isAllDebug = false;
        // A null Properties does nothing; a missing or non-true disable value is only logged and
        // leaves any current security manager in place.
        if (p != null)
        {
            String value = p.getProperty(DEBUG_PROPERTY);
            if ((value != null) && (value.equalsIgnoreCase("true")))
                isAllDebug = true;
            
            value = p.getProperty(DISABLE_PROPERTY);
            if ((value != null) && (value.equalsIgnoreCase("true")))
                forbidSystemExitCall(isAllDebug);    
            else
                log.info("WdmExitTrappedException: {}={}", DISABLE_PROPERTY, value);
        }
    }

    private static void forbidSystemExitCall(final boolean isDebugAll)
    {
        SecurityManager securityManager = new SecurityManager() 
        {
            @Override
            public void checkPermission(Permission permission) 
            {
                if (isDebugAll)
                    log.debug("WdmExitTrappedException: check permission: {}", permission.getName());

                // System.exit and Runtime.exit ask for an "exitVM.<status>" permission, so this
                // throw makes the exit call fail with a SecurityException in the caller.
                if (permission.getName() != null && permission.getName().startsWith("exitVM"))
                {
                    Exception ee = new Exception("WdmExitTrappedException: disabling function " + permission.getName());
                    log.error("Exception: {}", ee.getStackTrace());
                    throw new SecurityException("System.exit() disabled ==>" + permission.getName() );
                }
                // Shutdown-hook checks are still allowed; only the current stack is logged to show
                // where the request came from.
                if (permission.getName() != null && permission.getName().startsWith("shutdownHooks"))
                {
                    Exception ee = new Exception("");
                    log.error("Exception: {}", ee.getStackTrace());
                }
            }
        };

        // Installing can fail, e.g. on runtimes that no longer allow setting a security manager;
        // the failure is logged and exit stays possible.
        try
        {
            System.setSecurityManager(securityManager);
            log.warn("WdmExitTrappedException: security manager that disables system.exit() is installed");
        }
        catch (Throwable t)
        {
            log.warn("WdmExitTrappedException: *** warning - security manager for disable system.exit() could not be installed", t);
        }
    }

    public static void enableSystemExitCall()
    {
        // Allowed even with the trap installed, since its checkPermission rejects only exitVM
        // permissions.
        System.setSecurityManager(null);
    }
}
