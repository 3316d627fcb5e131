package com.belvevan.oms1350.wdm.webserver.controllers;

import jakarta.servlet.http.HttpServletResponse;

import java.util.Locale;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

/**
 * The views of the page handlers: FreeMarker templates under templates/ on the class path, named
 * as the handlers name them ("config/card.htm", "DataDictionary"). A view that no template holds
 * answers 404 instead of being forwarded back to the handler that named it.
 */
@Configuration
public class PagesViewBeans {

	@Bean
	public FreeMarkerViewResolver freeMarkerViewResolver() {
		FreeMarkerViewResolver resolver = new FreeMarkerViewResolver("", "") {
			@Override
			protected View loadView(String viewName, Locale locale) throws Exception {
				View view = super.loadView(viewName, locale);
				// Returning null would let a later resolver try the name, which may forward it
				// back to the handler. This view answers 404 instead, and Spring caches it like a
				// found view.
				return view != null ? view : new View() {
					@Override
					public String getContentType() {
						return "text/html";
					}

					@Override
					public void render(java.util.Map<String, ?> model, jakarta.servlet.http.HttpServletRequest request,
							HttpServletResponse response) throws Exception {
						// Clears anything already buffered so the error replaces it. This throws
						// IllegalStateException if the response is already committed.
						response.reset();
						response.sendError(HttpServletResponse.SC_NOT_FOUND, "No view " + viewName);
					}
				};
			}
		};
		resolver.setContentType("text/html;charset=UTF-8");
		// Just above the lowest precedence. Because this resolver never returns null, resolvers
		// ordered after it are never reached.
		resolver.setOrder(Ordered.LOWEST_PRECEDENCE - 5);
		return resolver;
	}
}
