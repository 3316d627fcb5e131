/*
 * Keeps the stored NMS profiles in step with a classpath .conf file, which is read once right
 * after the bean is built and again on a cron schedule taken from a property. Each read may first
 * cut the file on disk down to a configured size in KB. It then parses up to a configured number
 * of lines, each a comma-separated list of key=value pairs, into OtdrNmsProfile objects keyed by
 * profile name, and hands the map to the profile service. Both limits come from the
 * otdrScanConfigLoader bean.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileService;

import jakarta.annotation.PostConstruct;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.io.Resource;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * The class is used to add and update the Nms profile details
 */
@EnableScheduling
@Configuration
@PropertySource("classpath:otdrScanConfiguration.properties")
public class OtdrConfig {

    /**
     * Resolved through Spring's classpath lookup; the reload returns early if it is null or does
     * not exist.
     */
    @Value("classpath:otdr-nms-profile.conf")
    private Resource resource;
    @Value("${otdr.nms.profile.read.time}")
    private String cronExpression;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;
    @Autowired
    private OtdrProfileService profileService;
    private static final Logger LOG = LoggerFactory.getLogger(OtdrConfig.class);
    private Map<String, OtdrNmsProfile> nmsProfileMap = new HashMap<>();


    /**
     * Load Nms Profile parameters value from the conf file(.conf) at the time of server start
     */
    @PostConstruct
    public void loadNmsProfileConfig() {

        LOG.debug("loadNmsProfileConfig started to load the NMS profile parameters value after server start cronExpression:{}", cronExpression);
        reLoadNmsProfileConfig();
    }


    /**
     * Load Nms Profile parameters value from the conf file (.conf) on the configured cron schedule.
     */
    @Scheduled(cron = "${otdr.nms.profile.read.time}")
    public void reLoadNmsProfileConfig() {

        LOG.debug("reLoadNmsProfileConfig started to load the NMS profile parameters value at every 12 hr frequency cronExpression:{}", cronExpression);
        Map<String, OtdrNmsProfile> nmsProfileMap;
        // On this early return the profile service is not called, so no map, not even an empty
        // one, is passed on.
        if (resource == null || !resource.exists()) {
            LOG.warn("NMS profile conf file Resource not found or does not exist.");
            return;
        }
        //validate file size of nms-profile.conf file
        getNmsProfileFileSize(resource);
        nmsProfileMap = new LinkedHashMap<>();
        int maxNmsProfileAllowed = otdrScanConfigUtil.getOtdrMaxNmsProfileAllowed();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.getInputStream()))) {
            String line;
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                LOG.debug(" NMS profile data :{}", line);
                // Limit processing to a maximum of configured maxNmsProfileAllowed lines
                if (++lineNumber > maxNmsProfileAllowed) {
                    break;
                }
                String[] profileData = line.split(",");
                OtdrNmsProfile nmsProfile = new OtdrNmsProfile();
                for (String data : profileData) {
                    String[] keyValue = data.split("=");
                    try {
                        // Pairs that don't split into exactly two parts are ignored: "a=b=c" gives
                        // three parts, and "Pack=" gives one because split drops trailing empty
                        // strings.
                        if (keyValue.length == 2) {
                            // Keys and values are trimmed, so "ScanRange = 40" sets scanRange to
                            // 40; unknown keys fall to the empty default.
                            switch (keyValue[0].trim()) {
                                case "ProfileId" -> nmsProfile.setNmsProfileName(keyValue[1].trim());
                                case "PulseLength" -> nmsProfile.setPulseLength(Long.parseLong(keyValue[1].trim()));
                                case "ScanRange" -> nmsProfile.setScanRange(Long.parseLong(keyValue[1].trim()));
                                case "Resolution" -> nmsProfile.setResolution(Double.parseDouble(keyValue[1].trim()));
                                case "WaveLength" -> nmsProfile.setWaveLength(Integer.parseInt(keyValue[1].trim()));
                                case "AvgTimeMinute" -> nmsProfile.setAvgTimeMinute(Integer.parseInt(keyValue[1].trim()));
                                case "AvgTimeSec" -> nmsProfile.setAvgTimeSec(Integer.parseInt(keyValue[1].trim()));
                                case "MinDistancekmtrs" ->
                                        nmsProfile.setMinDistanceKmtrs(Integer.parseInt(keyValue[1].trim()));
                                case "MaxDistancekmtrs" ->
                                        nmsProfile.setMaxDistanceKmtrs(Integer.parseInt(keyValue[1].trim()));
                                case "Pack" -> nmsProfile.setPackName(keyValue[1].trim());
                                default -> {
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A bad number ends the pair loop for this line only; fields set before it
                        // are kept, and the half-filled profile is still stored below.
                        LOG.error("Exception thrown NMS Profile data type is not correct in config file record column name:{} ", ex);
                        break;
                    }
                }
                // A line with no ProfileId is stored under a null key; a repeated name replaces
                // the earlier profile but keeps the LinkedHashMap's first insertion position.
                nmsProfileMap.put(nmsProfile.getNmsProfileName(), nmsProfile);
            }
        } catch (IOException ex) {
            LOG.error("Exception thrown while reading NMS Profile details from config file: ", ex);
        } catch (Exception ex) {
            LOG.error("Exception thrown while preparing NMS Profile details from config file: ", ex);
        }
        
        LOG.debug(" NMS profile Map :{}", nmsProfileMap);
        // Also reached after any caught read or parse error, so the lines parsed before the
        // failure are still passed on.
        profileService.addUpdateNmsProfileDetails(nmsProfileMap);
    }

    /**
     * Validated nms-profile.conf file size
     *
     * @param resource
     */

    private void getNmsProfileFileSize(Resource resource) {
        try {
            int maxFileSizeInKB = otdrScanConfigUtil.getOtdrNmsProfileFileSizeMaxValue();
            // The KB limit is multiplied in int arithmetic before boxing, e.g. 64 gives 65536
            // bytes, so the limit only holds while the product fits in an int.
            Long maxFileSize = Long.valueOf(maxFileSizeInKB*1024);

            // Needs the resource as a real file; if that fails, the exception is logged below and
            // no size check is made.
            File file = resource.getFile();
            long fileLength = file.length();
            LOG.debug("File length of nms profile list file:{} ", fileLength);

            if(fileLength > maxFileSize) {
                // Truncate the file to the max file size bytes
                try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                    // Cuts the file in place, e.g. a 1500-byte file with a 1 KB limit keeps its
                    // first 1024 bytes, so its last line may end mid-pair.
                    raf.setLength(maxFileSize);
                }
            }

        } catch (Exception ex) {
            LOG.error("Exception thrown while validating file size for NMS Profile details config file: ", ex);
        }
    }
}
