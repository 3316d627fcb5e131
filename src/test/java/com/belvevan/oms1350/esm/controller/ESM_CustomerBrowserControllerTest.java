/*
 * Tests of the ESM customer browser controller. One test calls the customer list endpoint over
 * HTTP and asks for XML. The other builds the controller directly with a mocked factory and
 * browser, to check that a customer name reaches the browser unchanged.
 */
package com.belvevan.oms1350.esm.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.belvevan.oms1350.esm.customer.impl.N_CustomerBrowserReqImpl;
import com.belvevan.oms1350.esm.factory.IServiceRequestFactory;
import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ESM_CustomerBrowserControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void writesTheCustomerListAsXml() {
		HttpHeaders headers = new HttpHeaders();
		headers.setAccept(List.of(MediaType.APPLICATION_XML));

		// The Accept header asks for XML; the body must then start a customerUIDataList element
		// and the content type must be compatible with XML.
		ResponseEntity<String> reply = rest.exchange("/esmBrowser/customer/getAllCustomers/UTC", HttpMethod.GET, new HttpEntity<>(headers),
				String.class);

		assertThat(reply.getStatusCode().value()).isEqualTo(200);
		assertThat(reply.getHeaders().getContentType().isCompatibleWith(MediaType.APPLICATION_XML)).isTrue();
		assertThat(reply.getBody()).contains("<customerUIDataList");
	}

	/** The name comes from the path decoded already: a '+' or '%' in it reaches the customer browser as it is. */
	@Test
	void looksACustomerUpByTheNameAsTheUserGaveIt() {
		N_CustomerBrowserReqImpl browser = mock(N_CustomerBrowserReqImpl.class);
		IServiceRequestFactory factory = mock(IServiceRequestFactory.class);
		// The factory is stubbed only for the name CustomerBrowser; any other name would return
		// Mockito's default null.
		when(factory.createCustomerBrowserInstance("CustomerBrowser")).thenReturn(browser);
		ESM_CustomerBrowserController controller = new ESM_CustomerBrowserController();
		controller.setFactory(factory);

		// Calling the method directly skips URL decoding, so '+' and '%' reach it exactly as
		// written.
		controller.getCustomerDetails("A+B");
		controller.getCustomerDetails("50%");

		verify(browser).readCustomer("A+B");
		verify(browser).readCustomer("50%");
	}
}
