/*
 * Runs a hand-wired check of the connection and statistics services against a live database, plus
 * a set of small static date, time-zone and SNR experiments. main loads JDBC properties into the
 * system properties, opens a Spring context for the data source, and wires the DAOs, browsers and
 * helpers by setter calls. It then runs a filtered path query and exits. The statistics steps
 * after that serialize each helper result with Jackson, and the histogram results go to files
 * through saveToFile.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.commonweb.services.UserNotesServices;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.ConnectionNamedQueries;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.TrailBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.stats.jdbc.NetworkStatsDaoImpl;
import com.belvevan.oms1350.wdm.appserver.dao.stats.jdbc.NetworkStatsNamedQuery;
import com.belvevan.oms1350.wdm.appserver.helpers.WdmSimpleDaoFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.PathBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.event.StatsJson;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NotesBrowserImpl;
import com.belvevan.oms1350.wdm.appserver.services.stats.NetworkStatsImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceImpl;
import com.belvevan.oms1350.wdm.appserver.utils.db.INamedJdbcQuery;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.StatsRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.StatsResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBeanImpl;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionStatsResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.ConnectionObjectHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.connection.svc.ConnectionFMInterfaceImpl;
import com.nokia.nfmt.dao.connection.jdbc.ConnectionAlarmInfoAuditDaoImpl;
import com.nokia.oms1350.common.OtnNcUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class ServicesStatUT {

	static final Logger log =  LoggerFactory.getLogger(ServicesStatUT.class); 
	
	/**
	 * Converts a decibel value to a linear ratio scaled by 100000 and truncated to int. For
	 * example, 20 gives 10^2 = 100 and then 10,000,000. A cast of a double above the int range
	 * saturates, so 50 (about 1e10) returns Integer.MAX_VALUE.
	 */
	public static int snrCalculation(double snrLog10) {
		double tenToOSNRvalue = Math.pow(10, snrLog10/10);
		double result = tenToOSNRvalue *100000;
		return (int)result;
	}
	
	//make list as parameter
	public static int snrTest(List<Long> ll) {
		// Appends 0, 1 and 2 to the caller's list, so the caller sees the change. The list must be
		// non-null and modifiable, or these calls throw.
		ll.add(0L);
		ll.add(1L);
		ll.add(2L);
		return 1;
	}
	
	static void test1() {
		String criteria = "2019|2";
		// String.split takes a regex, so the pipe must be escaped. "2019|2" becomes ["2019", "2"],
		// while a bare "|" would split between every character.
		String[] arr = criteria.split("\\|");
	}	
	
	static void getTimeStampTest() throws ParseException {
		// Parses in the default time zone and divides by 1000 to turn epoch milliseconds into
		// epoch seconds.
		long fromTmstmp = new SimpleDateFormat("MM/dd/yyyyHH:mm:ss").parse("01/28/2020" + " 00:00:00").getTime()/1000;
		long toTmstmp = new SimpleDateFormat("MM/dd/yyyyHH:mm:ss").parse("01/28/2020" + " 23:59:59").getTime()/1000;
		
		Date d = new Date();
		
		Calendar.Builder calBuilder = new Calendar.Builder();
		// setFields takes field/value pairs. The constant 2 is Calendar.MONTH and 5 is
		// DAY_OF_MONTH, so this builds 28 January 2020 (months start at 0) in an ISO 8601
		// Gregorian calendar.
		Calendar cal = calBuilder.setCalendarType("iso8601").setFields(Calendar.YEAR, 2020,  /*month*/2, 0,  /*day*/5, 28).build();
		long l = cal.getTimeInMillis()/1000;
		
		// The builder keeps this zone, so it affects only the later build, not the calendar
		// already built above. 4*60*60*1000 = 14,400,000 ms.
		calBuilder.setTimeZone(getTimeZone(4*60*60*1000)); //add 4 hours in miliseconds
		
		// The one-argument constructor takes the whole string as the language, so this locale has
		// no country part.
		Locale locale = new Locale("en_US");
		TimeZone tz = TimeZone.getTimeZone("GMT-5:00");
		Calendar calendar = Calendar.getInstance(tz,locale);
		// set(...) does not clear MILLISECOND, so cl keeps the milliseconds of the moment
		// getInstance ran. Month 1 is February, and the time is midnight at UTC-5.
		calendar.set(2020, 1, 1, 0, 0, 0);
		long cl = calendar.getTimeInMillis();

		cal = calBuilder.setCalendarType("iso8601").setFields(Calendar.YEAR, 2020,  /*month*/2, 0,  /*day*/5, 28).build();
		cl = cal.getTimeInMillis();
	
		
	}	
	
	static void getTimeForWeek() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM dd yyyy");


		// Keeps the current time of day and changes only the date fields.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR,2020);
		calendar.set(Calendar.MONTH,0);
		calendar.set(Calendar.DAY_OF_MONTH,1);
		
		Date date = new Date();
		Calendar c = Calendar.getInstance();   // this takes current date
		// Adding a month, moving to day 1 and stepping back one day gives the last day of the
		// current month. On 15 March this goes to 15 April, then 1 April, then 31 March.
		c.add(Calendar.MONTH, 1);
		c.set(Calendar.DAY_OF_MONTH,1);
		c.add(Calendar.DATE, -1);
		date = c.getTime();
		
		SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");
		// '|' is not a pattern letter, so it is matched literally. "1|1|2012" parses to 1 January
		// 2012.
		LocalDate localDate = LocalDate.parse("1|1|2012", DateTimeFormatter.ofPattern("M|d|uuuu"));

		
		YearMonth yearMonth = YearMonth.from(localDate);
		yearMonth = YearMonth.of(2019, 7);
		// YearMonth is immutable, so these return new dates (31 July 2019 and 1 July 2019) and
		// leave yearMonth unchanged.
		yearMonth.atEndOfMonth();
		yearMonth.atDay(1);

	}
	
	static void testLocaleTimeZone(Locale locale, int timezoneOffset) {
		// The offset is in minutes and is turned into milliseconds for getTimeZone. For example,
		// -300 gives -18,000,000 ms, which is UTC-5.
		TimeZone tz = getTimeZone(timezoneOffset*60*1000);
		
		String s = locale.getDisplayName();
		log.error(s);

		Calendar c = new GregorianCalendar(locale);
		c.setTimeZone(tz);

		
		log.error(String.valueOf(c.getTimeZone()));
	     
		
	};

	static void testLoopThruDays(Locale locale) {
		
		// Each calendar starts in the default time zone. The locale sets only calendar rules such
		// as the first day of the week.
		Calendar fromC = new GregorianCalendar(locale);
		long fromMili = Long.parseLong("1549390782000");
		long toMili = Long.parseLong("1576873797000");
		
		fromC.setTimeInMillis(fromMili);
		Calendar toC = new GregorianCalendar(locale);
		toC.setTimeInMillis(toMili);
	}
	
    /**
     * Picks the first zone ID whose raw offset equals offset milliseconds. Daylight saving is
     * ignored. Falls back to UTC when no zone has that raw offset, for example an offset of 7
     * minutes.
     */
    private static TimeZone getTimeZone(int offset)
    {
        final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");
        String ids[] = TimeZone.getAvailableIDs(offset);
        if (ids == null || ids.length == 0) return UTC_TIME_ZONE;
        String matchingZoneId = ids[0];
        return TimeZone.getTimeZone(matchingZoneId);
    }	
	
	static void testTimestampFormat() {
		String pattern = "MM/dd/yy HH:mm:ss a";		
		// The AM/PM marker text follows the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		Date date =new Date();
		date.setTime(Long.valueOf("1582751154562"));
	}
	
	
	
	public static void main(String[] args) throws Exception {
		
		String propFile = "C:/Users/testuser/git/OTN/otn-ws/otn-ws-webapp/src/main/resources/otn_jdbc-production.properties";
		// The new Properties uses the current system properties as defaults, so JVM settings stay
		// visible and keys from the file take precedence. Any exception while loading is caught
		// and ignored, which leaves the system properties unchanged.
		Properties testData = new Properties(System.getProperties());
		try (FileInputStream istr = new FileInputStream(propFile);) {
		    testData.load(istr);
		    System.setProperties(testData);
		} catch (Exception e) {
		}
		
		ApplicationContext ctx = new ClassPathXmlApplicationContext(
				new String[] { "file:C:/Users/testuser/git/OTN/otn-ws/otn-ws-webapp/src/main/webapp/WEB-INF/spring/OtnDataSource.xml" });
		SessionFactory sessionFactory = null;

		// getBean by name and type throws if the bean is absent or has another type.
		JdbcTemplate jdbcTemplate = ctx.getBean("otnJdbcTemplate", org.springframework.jdbc.core.JdbcTemplate.class);
		NamedParameterJdbcTemplate otnParamJdbcTemplete = ctx.getBean("otnNamedJdbcTemplate", NamedParameterJdbcTemplate.class);
		NetworkStatsDaoImpl statsDao = new NetworkStatsDaoImpl();
		statsDao.setJdbcTemplate(jdbcTemplate);
		statsDao.setNamedJdbcTemplate(otnParamJdbcTemplete);
		INamedJdbcQuery named = new NetworkStatsNamedQuery();
		
		
		Map<String, String> guiFilterParams = new HashMap();

		String creationTime =  "1551119461,1576873797";
		String ne = null;
		String nprNe = null;
		String nprNode = null;
		String rate = null;
		String latency = "20,40";
		guiFilterParams.put("creationTime", creationTime);
		
		ConnectionInventoryHelper connInvHelper = new ConnectionInventoryHelper();
		ConnectionObjectHelper connectionObjectHelper = new ConnectionObjectHelper();
		
		connInvHelper.setConnectionObjectHelper(connectionObjectHelper);
		
		GenericConnectionBrowserJdbcDao connBrowserDao = new GenericConnectionBrowserJdbcDao();
		
		INamedJdbcQuery namedConn = new ConnectionNamedQueries();
		
		// The generic browser DAO, the trail DAO and the NC DAO all share one
		// ConnectionNamedQueries instance and the same two templates.
		connBrowserDao.setNamed(namedConn);
		connBrowserDao.setNamedJdbcTemplate(otnParamJdbcTemplete);
		connBrowserDao.setJdbcTemplate(jdbcTemplate);
		
		  PathBrowser connBrowser = new PathBrowser();
		  connBrowser.setPerfTest(1);

		connBrowser.setConnBrowserDao(connBrowserDao);
		
		WdmSimpleDaoFactory wdmDaoFactory = new WdmSimpleDaoFactory();
		 wdmDaoFactory.setJdbcTemplate(jdbcTemplate);
		 wdmDaoFactory.setNamedJdbcTemplate(otnParamJdbcTemplete);
		 connBrowser.setWdmDaoFactory(wdmDaoFactory);

		
		UserNotesServices userNotesServices = new NotesBrowserImpl();
		connBrowser.setUserNotesServices(userNotesServices);
		
		connBrowser.setConnBrowserDao(connBrowserDao);
		
		connInvHelper.setBrowser(connBrowser);
		
		NCBrowserJdbcDao ncBrowser = new NCBrowserJdbcDao();
		TrailBrowserJdbcDao trailBrowser = new TrailBrowserJdbcDao();
		trailBrowser.setJdbcTemplate(jdbcTemplate);
		trailBrowser.setNamed(namedConn);
		trailBrowser.setNamedJdbcTemplate(otnParamJdbcTemplete);
	
		ncBrowser.setJdbcTemplate(jdbcTemplate);
		ncBrowser.setNamedJdbcTemplate(otnParamJdbcTemplete);
		ncBrowser.setNamed(namedConn);
		
		// The NC and trail DAOs hang off the generic DAO, which PathBrowser reaches through
		// setConnBrowserDao.
		connBrowserDao.setNcBrowser(ncBrowser);
		connBrowserDao.setTrailBrowser(trailBrowser);
		
		
		// At this point the filter map holds creationTime, revertiveMode and latency, and the call
		// receives it together with four null NE/node/rate arguments.
		guiFilterParams.put("revertiveMode", "RevertiveMode_Manual");
		guiFilterParams.put("latency", "0,25");
		connInvHelper.getPathsWithQueryParams(ne, nprNe, nprNode, rate, guiFilterParams);
	
		// Ends the JVM with status 0 as soon as the path query returns.
		System.exit(0);
		
		// The named queries must be set before the DAO is used. NetworkStatsImpl queries through
		// this DAO, and AlarmStatsInventoryHelper queries through NetworkStatsImpl.
		statsDao.setNamed(named);
		NetworkStatsImpl stats = new NetworkStatsImpl();
		stats.setStatsDao(statsDao);
		
		
		ConnectionFMInterfaceImpl fmImpl =  new ConnectionFMInterfaceImpl();
		ConnectionAlarmInfoAuditDaoImpl alarmDao = new ConnectionAlarmInfoAuditDaoImpl();
		fmImpl.setConnectionAlarmAuditDao(alarmDao);
		alarmDao.setJdbcTemplate(jdbcTemplate);
		alarmDao.setNamedJdbcTemplate(otnParamJdbcTemplete);

		StatsRequest req	 = new StatsRequest();
		StatsResponse resp = stats.getServiceOprStateCounts(req);
		resp.getServiceOprStateCount();
		
		
		AlarmStatsInventoryHelper statsHelper = new AlarmStatsInventoryHelper();
		statsHelper.setBrowser(stats);
		String type = "OperationalState";
		StatsJson json = statsHelper.getServiceStatsByDifferentCriteria(type);
		
		// One ObjectMapper serves every result. jsonString is overwritten each time, so only the
		// histogram results below are kept, because they are written to files.
		ObjectMapper objectMapper = new ObjectMapper();
		String jsonString = objectMapper.writeValueAsString(json);
		
		StatsJson jsonBandwidth = statsHelper.getServiceStatsByDifferentCriteria("bandwidth");
		jsonString = objectMapper.writeValueAsString(jsonBandwidth);
		
		ConnectionStatsResponse statsResp =
				statsHelper.getConnectionStatsByDifferentCriteria("OperationalState");
		jsonString = objectMapper.writeValueAsString(statsResp);

		statsResp =
				statsHelper.getConnectionStatsByDifferentCriteria("Bandwidth");
		jsonString = objectMapper.writeValueAsString(statsResp);
		
		statsResp =
				statsHelper.getConnectionStatsByDifferentCriteria("Latency");
		jsonString = objectMapper.writeValueAsString(statsResp);

		statsResp =
				statsHelper.getConnectionStatsByDifferentCriteria("discrepancy");
		jsonString = objectMapper.writeValueAsString(statsResp);
		
		statsResp =
				statsHelper.getConnectionStatsByDifferentCriteria("protectionStatus");
		jsonString = objectMapper.writeValueAsString(statsResp);
		
		
		statsResp =
				statsHelper.getConnectionStatsByDifferentCriteria("discrepancy");
		jsonString = objectMapper.writeValueAsString(statsResp);
		
		statsResp =
				statsHelper.getConnectionStatsByDifferentCriteria("protectionStatus");
		jsonString = objectMapper.writeValueAsString(statsResp);
		
		
		
		statsResp =
				statsHelper.getMostRecentServices();
		jsonString = objectMapper.writeValueAsString(statsResp);
		
		statsResp =
				statsHelper.getTop5BwUtilizedPhysicalLinks();
		jsonString = objectMapper.writeValueAsString(statsResp);

		
		statsResp =
				statsHelper.getTop5UnhealthyServices();
		jsonString = objectMapper.writeValueAsString(statsResp);


		statsResp =
				statsHelper.getMinMaxTimeStampOfServiceCreation();
		jsonString = objectMapper.writeValueAsString(statsResp);
		
		List<String> granularity  = new ArrayList();
		granularity.add("month");
		granularity.add("year");
		granularity.add("day");
		granularity.add("hour");
		granularity.add("week");
		String from = "1583985600";
		String to = "1584034154";
		String locale = "en-US";
		String timezone = "America/New_York";
		TimeZone tz = TimeZone.getDefault();
		timezone = tz.getID();
		
		// Raw offset in minutes, without daylight saving. For example, UTC-5 gives -18,000,000 ms,
		// then -18,000 s, then -300.
		String tzoffset = Long.toString(tz.getRawOffset()/1000/60); 
		String[] ids = TimeZone.getAvailableIDs();
		
		// Each inner pass writes granu + ".json", so the five granularities give five files. Each
		// file holds the result of the last zone pass, because later passes overwrite it.
		for(String tzid : ids) {			
			for ( String granu : granularity ) {
				statsResp = statsHelper.getHistogramStats(granu, from, to,
						locale, timezone, tzoffset);		
				jsonString = objectMapper.writeValueAsString(statsResp);
				saveToFile(granu+".json", jsonString);
			}	
		}
		
				
		OtnConnMgmtControllerBeanImpl bean = new OtnConnMgmtControllerBeanImpl();
		ConnectionLCServiceImpl lcs = new ConnectionLCServiceImpl();
		LineModeProfileListServiceHelper helper = new LineModeProfileListServiceHelper();
		helper.setSessionFactory(sessionFactory);
		
		lcs.setLineModeProfileList(helper);
		
		OtnNcUtil otnNcUtil = new OtnNcUtil();
		otnNcUtil.setSessionFactory(sessionFactory);
		
		
		OtnChannelListMessage envelope = new OtnChannelListMessage();
		WdmRequest wdmReq = new WdmRequestImpl();
		ConnFilterParams connFilter = new ConnFilterParams();
		// The envelope receives the request first and then the filter.
		envelope.add(wdmReq);
		envelope.add(connFilter);
		
	}

	static void saveToFile(String fileName, String content) throws IOException {
		
		// Writes under c:\tmp\, which must already exist.
		File file = new File("c:\\tmp\\"+fileName);
		BufferedWriter bw = null;
		try {

			// Deleting first and then creating means the new content fully replaces any earlier
			// file rather than being appended to it.
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();
			// Content is encoded as UTF-8 whatever the platform default charset is.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file.getAbsoluteFile()), "utf-8"));
			bw.write(content);
			bw.flush();

		} catch (Exception exp) {
			log.error("File failed open");

		} finally {			
			if (bw != null) {
				bw.close();
			}
		}
		
	}
	
}
