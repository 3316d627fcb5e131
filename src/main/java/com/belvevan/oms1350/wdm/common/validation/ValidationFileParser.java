package com.belvevan.oms1350.wdm.common.validation;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Reads a JSON validation file of the classpath folder "validation" into an object of the class of
 * the given template (a Form, or a GroupDetail for an included group).
 */
@Component
public class ValidationFileParser {

	private static final String FOLDER = "validation/";

	/**
	 * Properties that the model classes lack are ignored, so a file may carry extra keys.
	 */
	private final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public Object readFile(String fileName, Object template) throws IOException {
		ClassPathResource file = new ClassPathResource(FOLDER + fileName);
		if (!file.exists()) {
			// A missing file is reported as FileNotFoundException before anything is opened.
			throw new FileNotFoundException("Validation file not found");
		}
		try (InputStream in = file.getInputStream()) {
			// Only the class of template is used. Its content is neither read nor filled; a new
			// object is returned.
			return mapper.readValue(in, template.getClass());
		}
	}
}
