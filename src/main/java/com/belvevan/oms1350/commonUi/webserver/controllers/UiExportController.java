/*
 * Throttles UI exports through a static registry of pending export requests, shared by every
 * request thread. start first purges entries whose window has passed. It then uses the count of
 * remaining entries to decide whether the export runs now, after a delay, or not at all, and
 * registers only accepted requests. stop drops an entry, and all reports the registry. The two
 * limits are read from otnApp properties as strings and parsed on every call. Replies are
 * hand-built one-element JSON arrays in which every value, numbers included, is a quoted string.
 */
package com.belvevan.oms1350.commonUi.webserver.controllers;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.apache.commons.text.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class UiExportController {
	/**
	 * Delay in milliseconds given to requests accepted between the soft and hard limits; it also
	 * postpones that entry's expiry by the same amount.
	 */
	private static int INITIAL_DELAY=60000;
	@Value("#{otnApp['commonUi.webserver.controllers.UiExportController.maxExportsSoftLimit']}")
	private String maxExportsSoftLimit;
	@Value("#{otnApp['commonUi.webserver.controllers.UiExportController.maxExportsHardLimit']}")
	private String maxExportsHardLimit;
	/**
	 * Static, so ids keep rising across requests; start takes an id even for a rejected request,
	 * so registered ids can have gaps.
	 */
	private static AtomicInteger exportId = new AtomicInteger(0);
	private static ConcurrentHashMap<Integer,ExportData> exportMap = new ConcurrentHashMap<>();
	
	@Hidden
	@RequestMapping({ "/data/common/exports/start/{query}", "/data/common/exports/start/{query}/" })
	@ResponseBody
	public String start(@PathVariable String query) {
		// Purging first keeps expired exports out of the count compared with the limits below.
		int removed = cleanExportMap();
		
		int id = exportId.getAndIncrement();
		int outstandingRequests = exportMap.size();
		long startRequestTime = (new Date()).getTime();
		
		// A missing or non-numeric limit property makes parsing throw NumberFormatException
		// (cleanExportMap has already parsed the hard limit), so the request fails before
		// registering anything.
		int softLimit = Integer.parseInt(maxExportsSoftLimit);
		int hardLimit = Integer.parseInt(maxExportsHardLimit);

		// no delay below the soft limit, delayed below the hard limit, rejected (-1) otherwise
		long delay = outstandingRequests > softLimit ? (outstandingRequests < hardLimit ? INITIAL_DELAY : -1) : 0;
		
		// With soft limit 5 and hard limit 10: 5 outstanding gives 0, 7 gives 60000, and 10 or
		// more gives -1; only the first two are stored.
		if (delay != -1) {
			ExportData ed = new ExportData(id, query, startRequestTime, delay);
			
			// puts id, startRequestTime, delay
			exportMap.put(id, ed);
		}

		// return outstandingRequests id query delay
		StringBuilder sb = new StringBuilder();
		// outstandingRequests is the count taken before this request was added, and the limits are
		// echoed as the configured strings.
		sb.append("[{").append(jsonPair("id",id)).append(",")
						 .append(jsonPair("query",query)).append(",")
						 .append(jsonPair("delay",delay)).append(",")
						 .append(jsonPair("maxExportsSoftLimit",maxExportsSoftLimit)).append(",")
						 .append(jsonPair("maxExportsHardLimit",maxExportsHardLimit)).append(",")
						 .append(jsonPair("outstandingRequests",outstandingRequests)).append(",")
						 .append(jsonPair("removed", removed)).append("}]");

		return sb.toString();
	}

	@Hidden
	@RequestMapping({ "/data/common/exports/{id}/stop" })
	@ResponseBody
	public String stop(@PathVariable int id) {
		
		// Removing an unknown or already purged id does nothing, so stop can be repeated.
		exportMap.remove(id);
		int outstandingRequests = exportMap.size();
		
		// return outstandingRequests id
		StringBuilder sb = new StringBuilder();
		sb.append("[{").append(jsonPair("id",id)).append(",")
						 .append(jsonPair("outstandingRequests",outstandingRequests)).append("}]");

		return sb.toString();
	}
	
	@Hidden
	@RequestMapping({ "/data/common/exports/all" })
	@ResponseBody
	public String all() {
		int outstandingRequests = exportMap.size();
		// return outstandingRequests and the pending exports
		StringBuilder sb = new StringBuilder();
		sb.append("[{").append(jsonPair("outstandingRequests",outstandingRequests)).append(",")
						 .append(jsonPair("exportMapValues",exportMap.toString())).append("}]");

		return sb.toString();
	}
	
	/**
	 * Only the value goes through escapeJson; keys are inserted as given.
	 */
	private String jsonPair(String key, String value) {
		return "\"" + key + "\":\"" + StringEscapeUtils.escapeJson(value) + "\"";
	}

	/**
	 * The numeric overloads still quote the number, so clients receive "delay":"60000" rather than
	 * a JSON number.
	 */
	private String jsonPair(String key, int value) {
		return "\"" + key + "\":\"" + value + "\"";
	}

	private String jsonPair(String key, long value) {
		return "\"" + key + "\":\"" + value + "\"";
	}
	
	/**
	 * Returns how many ids were found expired; an id that stop removed in the meantime is still
	 * counted.
	 */
	public int cleanExportMap() {
		long currentTime = (new Date()).getTime();
		final List<Integer> removable = Collections.synchronizedList(new LinkedList<>());
		
		// The hard limit doubles as forEachValue's parallelism threshold: once the map holds that
		// many entries, the traversal may run on several threads, which is why removable is a
		// synchronized list.
		exportMap.forEachValue(Long.parseLong(maxExportsHardLimit), new Consumer<ExportData>() {

			@Override
			public void accept(ExportData ed) {

				if (ed.isExpired(currentTime)) {
					removable.add(ed.getId());				
					ed.setExpireTime(currentTime);
				}
			}
		});
		
		synchronized(this) {
			removable.forEach(new Consumer<Integer>() {

				@Override
				public void accept(Integer id) {

					ExportData removed = exportMap.remove(id);
				}

			});
		}
		
		return removable.size();
	}
	
	/**
	 * One pending export: when it was requested, the delay it was given and, once purged, the time
	 * it was found expired.
	 */
	private static class ExportData {
		private int id = -1;
		private String query = "";
		private long startRequestTime = 0;
		private long delay = 0;
		private long expireTime = 0;
		private static Date MAX_EXPECTED_TIME = new Date(30000);
		
		public ExportData(int id, String query, long startRequestTime, long delay) {
			this.id = id;
			this.query = query;
			this.startRequestTime = startRequestTime;
			this.delay = delay;
		}
		
		@Override
		public String toString() {
			return "ExportData [id=" + id + ", query=" + query + ", startRequestTime=" + startRequestTime
					+ ", delay=" + delay + ", expireTime=" + expireTime + "]";
		}


		/**
		 * Date.after compares epoch milliseconds, so this is true when currentTime -
		 * (startRequestTime + delay) exceeds 30000. For example, a request started at t with delay
		 * 60000 expires after t + 90000 ms, and the negative values seen during the delay never
		 * count as expired.
		 */
		public boolean isExpired(long currentTime) {
			
			// expired once more than MAX_EXPECTED_TIME has passed since the delayed start
			final long timeSinceStart = currentTime - (startRequestTime + delay);
			final Date dateSinceStart = new Date(timeSinceStart);
			return dateSinceStart.after(MAX_EXPECTED_TIME);
		}


		public int getId() {
			return id;
		}

		public void setExpireTime(long expireTime) {
			this.expireTime = expireTime;
		}
	}
}
