package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.MRNJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.gpcint.tpce.service.util.GpcOtuStructureUtil;
import com.nokia.nfmt.event.GpcObjectWrapper;
import com.nokia.nfmt.util.DelayedObject;
import com.nokia.oms.ason.proxy.SnmpDataExtractor;
import com.nokia.oms.ason.proxy.SnmpDataExtractorStandIn;

import java.io.File;
import java.util.concurrent.DelayQueue;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The named beans of the GPC data generation and upload chain.
 */
@Configuration
public class GpcBeans {

	/** Directory of the GPC data files, under the NMS instance directory. */
	static String gpcDirectory(OmsAppProperties omsAppProperties) {
		// Package-private and shared with GpcJsonGeneratorConfig, so the JSON generator and the
		// SNMP reader use one directory; e.g. an instance directory of /opt/x gives /opt/x/gpc.
		return omsAppProperties.getProperty("NMS_INSTANCE_DIR", "/usr/Systems/OTNE_1/") + File.separator + "gpc";
	}

	/** Mapper for the GPC data files: null fields are written and read back as null. */
	@Bean(name = "NullAcceptingMapper", defaultCandidate = false)
	public ObjectMapper nullAcceptingMapper() {
		// With defaultCandidate = false, only injection points that name NullAcceptingMapper get
		// this mapper.
		ObjectMapper mapper = new ObjectMapper();
		mapper.setSerializationInclusion(JsonInclude.Include.ALWAYS);
		return mapper;
	}

	/** GPC events wait here until their processing delay has passed; GpcEventPoller drains it. */
	@Bean("gpcDelayQueue")
	public DelayQueue<DelayedObject<GpcObjectWrapper>> gpcDelayQueue() {
		// Unbounded; take() hands out an element only once its delay has expired.
		return new DelayQueue<DelayedObject<GpcObjectWrapper>>();
	}

	/** Runs the GPC uploads, one at a time. */
	@Bean(name = "gpcExecutor", defaultCandidate = false)
	public ThreadPoolTaskExecutor gpcExecutor() {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		// Core and max size of 1 keep uploads serial; further tasks wait in the executor's queue,
		// unbounded by default.
		executor.setCorePoolSize(1);
		executor.setMaxPoolSize(1);
		executor.setThreadNamePrefix("GPC-UPLOAD-");
		return executor;
	}

	/** The SNMP reader that writes what it reads into the GPC data directory. */
	@Bean("snmpDataExtractorWithFileGen")
	public SnmpDataExtractor snmpDataExtractorWithFileGen(@Qualifier("OmsAppProperties") OmsAppProperties omsAppProperties) {
		return new SnmpDataExtractorStandIn(gpcDirectory(omsAppProperties));
	}

	/** The OTU structure lookups of MRNJdbcDao. */
	@Bean("gpcOtuStructureUtil")
	public GpcOtuStructureUtil gpcOtuStructureUtil() {
		return new GpcOtuStructureUtil();
	}

	@Bean("MRNJdbcDao")
	public MRNJdbcDao mrnJdbcDao() {
		return new MRNJdbcDao();
	}
}
