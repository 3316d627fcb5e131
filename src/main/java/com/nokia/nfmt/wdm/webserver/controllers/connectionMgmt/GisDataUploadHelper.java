package com.nokia.nfmt.wdm.webserver.controllers.connectionMgmt;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * Used to upload input files to server.
 */
public class GisDataUploadHelper {

	private static final Logger logger = LoggerFactory.getLogger(GisDataUploadHelper.class);

	/**
	 * Write files to gis file path
	 * 
	 * @param files   : files which needs to be written for GIS data
	 * @param dirPath : server path where the files to be written
	 * @return : the Map consists of file name and full path on server
	 */
	public Map<String, String> writeFileFromUpload(List<MultipartFile> files, String dirPath) {

		Map<String, String> locationOnServ = new HashMap<>();

		// Each file is handled on its own: a failure is recorded against that file name and the
		// loop goes on to the next file.
		for (int i = 0; i < files.size(); i++) {
			MultipartFile file = files.get(i);
			String name = file.getOriginalFilename();
			InputStream bytes = null;
			BufferedOutputStream stream = null;

			try {
				bytes = file.getInputStream();

				java.nio.file.Path dirPathObj = Paths.get(dirPath);

				// Make sure the directories are all made if they don't exist.
				Files.createDirectories(dirPathObj);

				// Now write to the file, specify the file name
				Path serverFilePath = dirPathObj.resolve(Paths.get(name).getFileName());
				logger.debug("available space= {}", dirPathObj.toFile().getUsableSpace());

				stream = new BufferedOutputStream(new FileOutputStream(serverFilePath.toFile()));

				byte[] buff = new byte[1024];
				int read;
				while ((read = bytes.read(buff)) != -1) {
					stream.write(buff, 0, read);
				}
				logger.info("Server File Location={}", serverFilePath.toAbsolutePath());

				// Keyed by the original name, so two uploads with the same name leave a single
				// entry, the last one written.
				locationOnServ.put(name, serverFilePath.toAbsolutePath().toString());
			} catch (Exception e) {
				logger.error("Upload failed error:: ", e);
				// On failure the map value is an error text instead of a path, so callers must
				// tell the two apart by content.
				locationOnServ.put(name, "Upload failed :" + e.getMessage());
			} finally {
				// The output stream is closed before the input stream, and a close error is only
				// logged, so it never replaces a recorded result.
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception ee) {
						logger.warn("Error closing BufferedOutputStream in finally", ee);
					}
				}
				if (bytes != null) {
					try {
						bytes.close();
					} catch (Exception ee) {
						logger.warn("Error closing InputStream in finally", ee);
					}
				}
			}
		}
		return locationOnServ;
	}
}
