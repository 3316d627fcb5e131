/*
 * Spring bean named darkFiberKmlUtil that holds only a logger on the dark fiber category.
 */
package com.nokia.nfmt.wdm.darkfiber.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("darkFiberKmlUtil")
public class DarkFiberKmlUtil {

    private static final Logger log = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");
}
