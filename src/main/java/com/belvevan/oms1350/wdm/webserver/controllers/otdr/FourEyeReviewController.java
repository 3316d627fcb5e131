/*
 * Declares one approval operation that takes a review id and an action body and returns a four-eye
 * review response wrapped in an HTTP entity.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewResponseDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.ReviewActionDto;

import org.springframework.http.ResponseEntity;

public interface FourEyeReviewController {
	ResponseEntity<FourEyeReviewResponseDto> approveReview(Long reviewId, ReviewActionDto reviewAction);

}
