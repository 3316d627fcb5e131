/*
 * Builds a FreeMarker FileTemplateLoader whose template root is chosen at construction time by
 * getBaseDir. Outside Windows the given directory is used unchanged. On Windows, a release name,
 * when given, is looked up as a key in a fixed properties file, and the mapped directory is used
 * if it exists. Failing that, the JVM working directory from user.dir is used if it exists, and
 * only then the given directory. The static helpers for OS detection, file existence and property
 * reading feed that decision.
 */
package com.belvevan.oms1350.otnUnitTest;

import freemarker.cache.FileTemplateLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A FreeMarker TemplateLoader retrieving templates from a directory given
 * a location relative to the Oms1350 application.
 *
 */
public class OtnFreeMarkerFileTemplateLoader extends FileTemplateLoader {

    private static final Logger LOG = LoggerFactory.getLogger(OtnFreeMarkerFileTemplateLoader.class);

    /**
     * Fixed path of the properties file that maps release names to directory paths.
     */
    static final String PROPFILE="C:/tmp/freemarker.properties";

    /**
     * getBaseDir runs before the superclass constructor, so the chosen directory, not necessarily
     * baseDir, becomes the template root.
     */
    public OtnFreeMarkerFileTemplateLoader(final File baseDir, final boolean disableCanonicalPathCheck,String release) throws IOException {
        super(getBaseDir(baseDir,release), disableCanonicalPathCheck);
    }

    /**
     * No release is passed, so on Windows the properties file is skipped and user.dir wins
     * whenever that directory exists.
     */
    public OtnFreeMarkerFileTemplateLoader(final File baseDir, final boolean disableCanonicalPathCheck) throws IOException {
        super(getBaseDir(baseDir), disableCanonicalPathCheck);
    }

    public OtnFreeMarkerFileTemplateLoader(final File baseDir) throws IOException {
        super(getBaseDir(baseDir));
    }


    /**
     * Returns null when the os.name property is unset, and isWindows treats that as not Windows.
     */
    public static String getOsName() {

        String OS = System.getProperty("os.name");
        if (OS == null) {
            OS = null;
        }
        return OS;
    }

    public static boolean isWindows() {
        String osName = getOsName();
        if (osName != null) {
            return (osName.startsWith("Windows"));
        } else {
            return false;
        }
    }
    public static boolean isExistsFile(String filename) {
        File tmpDir = new File(filename);
        return tmpDir.exists();
    }

    public static File getBaseDir(File basedir) {
        return getBaseDir(basedir,null);
    }
    /**
     * propertyFilename is not read; PROPFILE is always opened. A missing or blank value for the
     * release key yields null, and so does an IOException, which is logged first. For example,
     * with the line R1=some/dir and release R1 the result is File some/dir, while a value of only
     * spaces gives null.
     */
    public static File getFileForRelease(String propertyFilename,String release) {
        InputStream ins=null;
        try {
            ins = new FileInputStream(PROPFILE);
            Properties prop = new Properties();
            prop.load(ins);
            String webappRoot=prop.getProperty(release);
            if (webappRoot==null || webappRoot.trim().length()==0) {
                return null;
            }
            return new File(webappRoot);
        } catch (IOException io) {
            LOG.error(io.getMessage(),io);
        } finally {
            // Closing in finally releases the stream on both return paths and on the error path,
            // and a failure while closing is swallowed.
            try {
                if (ins!=null) {
                    ins.close();
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return null;

    }
    public static String getSystemProperty(String name) {
        return System.getProperty(name);
    }

    public static File getBaseDir(File basedir,String release) {
        if(!isWindows()) { // outside Windows the given directory is used as is
            return basedir;
        }
        // read the basedir file path from the the properties file
        if(release != null) {
            // Checking that the file exists first avoids a logged FileNotFoundException when the
            // properties file is absent.
            if(isExistsFile(PROPFILE)) {
                File f=getFileForRelease(PROPFILE,release);
                // A mapped path that does not exist on disk is not used, and control falls through
                // to user.dir.
                if(f != null && f.exists()) {
                    return f;
                }
            }
        }
        // fall back to the current working directory
        String runtimeDirectory = getSystemProperty("user.dir");
        if (runtimeDirectory!=null) {
            File f=new File(runtimeDirectory);
            if(f != null && f.exists()) {
                return f;
            }
        }
        // On Windows this is reached only when neither the release mapping nor user.dir gave an
        // existing directory.
        return basedir;
    }




}
