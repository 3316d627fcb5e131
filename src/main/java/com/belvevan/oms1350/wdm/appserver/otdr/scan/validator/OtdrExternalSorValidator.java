/*
 * Rejects an uploaded SOR file, by throwing OtdrException, when it is missing or empty, larger
 * than the configured limit, has no .sor extension, or has a name ending in 'original.sor'.
 * validateExtSorFile runs these checks in that order, so the public size and extension checks
 * assume a non-null file when called on their own.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.validator;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;

import org.springframework.web.multipart.MultipartFile;

public class OtdrExternalSorValidator {
    /**
     * Compared with MultipartFile.getSize, which counts bytes; a file of exactly this size passes.
     */
    private final long maxSorFileSize;

    public OtdrExternalSorValidator(long maxSorFileSize) {
        this.maxSorFileSize = maxSorFileSize;
    }

    public void validateExtSorFile(MultipartFile sorfile) throws OtdrException {
        if (sorfile == null || sorfile.isEmpty()) {
            throw new OtdrException("SOR file must not be empty.");
        }
        validateSorfileSize(sorfile);
        validateSorfileExtension(sorfile);
    }

    public void validateSorfileSize(MultipartFile sorfile) throws OtdrException {
        if (sorfile.getSize() > maxSorFileSize) {
            throw new OtdrException(
                "SOR file size is greater than 250 Kb. Please upload SOR file within 250Kb size");
        }
    }

    public void validateSorfileExtension(MultipartFile sorfile) throws OtdrException {
        String sorFileName = sorfile.getOriginalFilename();
        String normalizedFileName = sorFileName.toLowerCase();
        if (!normalizedFileName.toLowerCase().endsWith(".sor")) {
            throw new OtdrException("File extension is not .sor . Please uplaod a valid SOR file");
        }
        // Matching uses the lowercased name, so both 'TRACE-ORIGINAL.SOR' and 'traceoriginal.sor'
        // are rejected.
        if (normalizedFileName.endsWith("-original.sor") || normalizedFileName.endsWith("original.sor")) {
            throw new OtdrException(
                "Invalid file. Please upload a valid SOR file that does not end with '-original.sor' or 'ORIGINAL.SOR'.");
        }
    }
}
