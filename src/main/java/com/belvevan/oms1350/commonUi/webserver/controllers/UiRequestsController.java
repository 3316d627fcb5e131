/*
 * Returns canned data for the UI's common data paths. login and logRequests answer an empty JSON
 * array. The sysmon handlers read .text fragments from resources/common/testdata under the web app
 * root and splice them into JSON arrays. The replyMessages handler builds four fixed reply rows
 * and places the path id in the last one. Read errors are swallowed, so callers get an empty or
 * partial result instead of an error, and resolveInside rejects single-file reads that would land
 * outside the testdata folder.
 */
package com.belvevan.oms1350.commonUi.webserver.controllers;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * this class is for prototype use. 
 */
@Hidden
@Controller
@RequestMapping({ "/data/common", "/data/common" })
@Tag(name = "/data/common", description = "to get log requests to get reply messages by commandlogs idto manage login")
public class UiRequestsController {

	// Ignores the model and answers an empty JSON array.
	@SuppressWarnings("unused")
	@RequestMapping(value = { "/login", "/login/" }, method = RequestMethod.GET)
	@Operation(summary = "to manage login")
	public @ResponseBody
	String manageLoginGet(@Parameter(description = "model", required = true) ModelMap model) {
		return "[]";
	}

	@SuppressWarnings("unused")
	@RequestMapping(value = { "/logRequests", "/logRequests/" }, method = RequestMethod.GET)
	@Operation(summary = "to get log requests")
	public @ResponseBody
	String manageGet(@Parameter(description = "model", required = true) ModelMap model) {
		return "[]";
	}

	// The three sysmon mappings differ in how many segments follow /sysmon (one, two or three), so
	// a request matches only one of them.
	@SuppressWarnings("unused")
	@RequestMapping(value = { "/sysmon/{res}", "/sysmon/{res}/" }, method = RequestMethod.GET)
	@Operation(summary = "get resources")
	public @ResponseBody
	String manageAppGet(@Parameter(description = "res", required = true) @PathVariable("res") String res,
			HttpServletRequest request) {
		final StringBuilder data = new StringBuilder();
		try {
			// res goes into the file name unchecked; if the resulting path falls outside the
			// testdata folder, resolveInside rejects it and the catch treats it like a missing
			// file.
			final String realPath = request.getSession().getServletContext().getRealPath("resources/common/testdata/" + res + ".text");
			final String basePath = request.getSession().getServletContext().getRealPath("resources/common/testdata/");
			byte[] encoded = java.nio.file.Files.readAllBytes(resolveInside(basePath, realPath));
			// ISO-8859-1 maps every byte to one char, so any file decodes without error.
			data.append(new String(encoded,"ISO-8859-1"));
		} catch (IOException e) {
			// unreadable file: answer with an empty list
		}
		
		// The brackets are added here, so the file holds only the array's contents; an unreadable
		// file gives "[]".
		return data.insert(0, "[").append("]").toString();
	}
	

	@SuppressWarnings("unused")
	@RequestMapping(value = { "/sysmon/{res}/{id}", "/sysmon/{res}/{id}/" }, method = RequestMethod.GET)
	@Operation(summary = "get resources")
	public @ResponseBody
	String manageSingleAppGet(@Parameter(description = "res", required = true) @PathVariable("res") String res,
			@Parameter(description = "id", required = true) @PathVariable("id") String id,			
			HttpServletRequest request) {
		final StringBuilder data = new StringBuilder(5000);
		DirectoryStream<Path> stream  = null;
		try {
			final Path dir = Paths.get(request.getSession().getServletContext().getRealPath("resources/common/testdata/"));
			// The glob res*.text matches every file whose name starts with res, so "port" also
			// picks up port_1.text; files are concatenated in the directory stream's unspecified
			// order.
			stream = Files.newDirectoryStream(dir, res+"*.text");
			for (Path entry: stream) {
			    byte[] encoded = java.nio.file.Files.readAllBytes(entry);
			    data.append(new String(encoded,"ISO-8859-1"));
			}
		} catch (IOException e) {
			// keep whatever has been read so far
		} finally {
			// Closing in finally releases the directory handle even after a read error; close
			// failures are ignored.
			if( stream != null ) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
		}
		int ci;
		// Only the first occurrence counts, and the match is textual: exactly one space after the
		// colon and the id as a quoted string.
		int ce = ci = data.indexOf("\"id\": \""+id+"\"");
		if( ci==-1 ) {
			// A miss returns an empty object, not the empty array the other handlers use.
			return "{}";
		}

		// widen the match to the enclosing object braces
		while( data.charAt(ci--) != '{' ) {
        }
		
		while( data.charAt(ce++) != '}' ) {
        }
		
        // The post-decrement and post-increment leave ci one before the '{' and ce one past the
        // '}', hence substring(ci + 1, ce). For data {"x": 1, "id": "7"}, the match is at 9, ci
        // ends at -1 and ce at 19, so the whole object is returned in brackets; the slice always
        // ends at the first '}' after the match.
        return "["+data.substring(ci + 1, ce)+"]";

	}

	@Hidden
	@RequestMapping(value = { "/sysmon/*/{ids}/{res}", "/sysmon/*/{ids}/{res}/" }, method = RequestMethod.GET)
	@Operation(summary = "get children resources")
	public @ResponseBody
	String manageGroupGet(@Parameter(description = "ids", required = true) @PathVariable("ids") String ids,
			@Parameter(description = "res", required = true) @PathVariable("res") String res,
			HttpServletRequest request) {
		final StringBuilder data = new StringBuilder();
		// Each comma-separated id is read on its own and unreadable ones are skipped, so ids
		// "1,2,3" with only res_1 and res_3 present give [<res_1>,<res_3>].
		String[] parts = ids.split(",");
		for( String s : parts ) {
			// read file resources/common/testdata/{res}_{id}.text
			try {
				String file = "resources/common/testdata/" + res + "_" + s + ".text";
				final String realPath = request.getSession().getServletContext().getRealPath(file);
				final String basePath = request.getSession().getServletContext().getRealPath("resources/common/testdata/");
				byte[] encoded = java.nio.file.Files.readAllBytes(resolveInside(basePath, realPath));
				
				// need to add comma except for first entry
				if( data.length() != 0 ) {
					data.append(",");
				}
				
				data.append(new String(encoded,"ISO-8859-1"));
			} catch (IOException e) {
				// skip unreadable entries
			}
		}
		
		return data.insert(0, "[").append("]").toString();
	}

	// The headers condition limits this mapping to requests whose Accept header matches one of
	// those types; the reply is declared text/plain although its body is JSON text.
	@Hidden
	@RequestMapping(value = "/commandLogs/{id}/replyMessages",
		            method = RequestMethod.GET,
		            headers = "Accept=text/xml, application/json",
		            produces = MediaType.TEXT_PLAIN_VALUE)
					@Operation(summary = "to get reply messages by commandlogs id")
	public @ResponseBody
    String manageGet2(@Parameter(description = "id", required = true) @PathVariable("id") String id,
                      HttpServletRequest httpServletRequest) throws Exception {
        // Only the last row varies: its single message parameter is the path id inserted as given,
        // so id 55 yields "messageParams": ["55"].
        String[] rows = new String[] {
                "{\"className\": \"ReplyMessage\", \"key\": \"ReplyMessage/103/1\", \"id\": \"103/1\", \"type\": \"Info\", \"messageTag\": \"TDMmsg_184_50\", \"messageParams\": [\"myThirdPath\", \"Vim\"]}",
                "{\"className\": \"ReplyMessage\", \"key\": \"ReplyMessage/103/2\", \"id\": \"103/2\", \"type\": \"Success\", \"messageTag\": \"TDMmsg_180_17\", \"messageParams\": [\"Enabled\", \"Milan\"]}",
                "{\"className\": \"ReplyMessage\", \"key\": \"ReplyMessage/103/3\", \"id\": \"103/3\", \"type\": \"Error\", \"messageTag\": \"TDMerr_13_24\", \"messageParams\": []}",
                "{\"className\": \"ReplyMessage\", \"key\": \"ReplyMessage/103/4\", \"id\": \"103/4\", \"type\": \"Warning\", \"messageTag\": \"TDMmsg_82_36\", \"messageParams\": [\"" + id + "\"]}"
        };
        StringBuilder result = new StringBuilder();
        result.append("[");
        // A comma before every row except the first joins the rows into one JSON array.
        for (int i = 0; i < rows.length; i++) {
            if (i != 0) {
                result.append(",");
            }
            result.append(rows[i]);
        }
        result.append("]");
        return result.toString();
    }

	// Rejects realPath unless, once both paths are absolute and normalized, it lies under
	// baseRealPath element by element; a null base is rejected, and the unnormalized target is
	// returned.
	private static Path resolveInside(String baseRealPath, String realPath) throws IOException {
		Path target = Paths.get(realPath);
		if (baseRealPath == null || !target.toAbsolutePath().normalize()
				.startsWith(Paths.get(baseRealPath).toAbsolutePath().normalize())) {
			throw new NoSuchFileException(realPath);
		}
		return target;
	}

}
