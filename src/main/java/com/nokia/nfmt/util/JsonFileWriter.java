package com.nokia.nfmt.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.gpc.model.OtsiPool;
import com.nokia.nfmt.gpc.model.OtsiTpConfig;
import com.nokia.nfmt.npt.model.GpcConnectionInfo;
import com.nokia.nfmt.npt.model.GpcFAServiceInfo;
import com.nokia.nfmt.npt.model.GpcOtnServiceState;
import com.nokia.nfmt.npt.model.GpcOtnTpInfo;
import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import java.util.Collection;
import java.util.List;

public class JsonFileWriter {

	public static void writeDataToFile(List<GpcConnectionInfo> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeDataToFile(List<GpcOtsLineTp> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeToFile(Collection<GpcOtnServiceState> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeToFile(List<GpcConnectionInfo> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeToFile(List<GpcFAServiceInfo> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeToFile(List<GpcOtnTpInfo> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeToFile(List<GpcOtsLineTp> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeToFile(List<GpcTeLinkInfo> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeToFile(List<OtsiPool> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}

	public static void writeToFile(List<OtsiTpConfig> arg0, String arg1, String arg2, ObjectMapper arg3) {
		// TODO
	}
}
