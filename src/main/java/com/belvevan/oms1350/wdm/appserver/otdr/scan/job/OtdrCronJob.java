/*
 * Schedules four recurring OTDR maintenance tasks through Spring cron triggers, whose six-field
 * expressions begin with seconds. Two tasks hand off to OtdrPurgeJob: the file purge runs at
 * midnight and the fiber cut purge at 06:00. The other two drive FourEyeReviewServiceImpl,
 * processing expired reviews every half hour and deleting them at midnight.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.job;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.FourEyeReviewServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Component
@EnableScheduling
public class OtdrCronJob {

	@Autowired
	OtdrPurgeJob otdrPurgeJob;

	@Autowired
	FourEyeReviewServiceImpl fourEyeReviewService;

	private static final Logger log = LoggerFactory.getLogger(OtdrCronJob.class);

	@Scheduled(cron = "0 0 0 * * * ")
	public void odtrSorAndPdfPugre() {
		log.info("odtrSorAndPdfPugre Started");
		otdrPurgeJob.purgeFiles();
	}

	@Scheduled(cron = "0 0 6 * * *")
	public void odtrFiberCutTablePurge() {
		log.info("odtrFiberCutTablePurge Started");
		otdrPurgeJob.purgeFiberCutEntry();
	}

    // This will run every 30 minutes.
    @Scheduled(cron = "0 */30 * * * *")
    public void processExpiredReviews() {
        log.debug("Running scheduled task to process expired reviews");
        // Any exception from the review service is logged here with its stack trace instead of
        // leaving the scheduled method; the purge calls need no wrapper because OtdrPurgeJob
        // catches its own exceptions.
        try {
            fourEyeReviewService.processExpiredReviews();
        } catch (Exception e) {
            log.error("Error processing expired reviews in scheduled task", e);
        }
    }

    /**
     * Fires on the same midnight tick as odtrSorAndPdfPugre, and the two share no state in this
     * class.
     */
    @Scheduled(cron = "0 0 0 * * *")
    public void deleteExpiredReviews() {
        log.debug("Running scheduled task to deleteExpiredReviews");
        try {
            fourEyeReviewService.deleteExpiredReviews();
        } catch (Exception e) {
            log.error("Error processing deleteExpiredReviews in scheduled task", e);
        }
    }
}
