package com.belvevan.oms1350.common.util.debuggingHooks;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Test hooks: the properties of "unitTesting.properties" on the class path (none when it is
 * missing), which a test can also put into the current request as attributes.
 */
@Component
public class UnitTestingProperties {

	private static final Logger LOG = LoggerFactory.getLogger(UnitTestingProperties.class);

	private static final String RESOURCE = "unitTesting.properties";

	private final Properties properties = new Properties();

	public UnitTestingProperties() {
		// A missing resource gives a null stream; try-with-resources accepts it and does not close
		// it.
		try (InputStream in = UnitTestingProperties.class.getClassLoader().getResourceAsStream(RESOURCE)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			// The bean is still created; properties loaded before the failure stay.
			LOG.warn("{} not read: {}", RESOURCE, e.getMessage());
		}
	}

	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	/** Puts every property into the current request as an attribute. */
	public void addAttributesToRequestContext() {
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		// Outside a request, such as on a background thread, nothing is set.
		if (attributes != null) {
			// Only entries whose key and value are both strings are copied.
			properties.stringPropertyNames()
					.forEach(n -> attributes.setAttribute(n, properties.getProperty(n), RequestAttributes.SCOPE_REQUEST));
		}
	}

	/** The attribute of the current request, or null outside a request. */
	public static String getAttributeFromRequestContext(String name) {
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		Object value = attributes == null ? null : attributes.getAttribute(name, RequestAttributes.SCOPE_REQUEST);
		// An attribute that is not a string is turned into its text.
		return value == null ? null : value.toString();
	}
}
