/*
 * Locates fiber cuts on a mapped route by combining its stored path points with OTDR scan results.
 * getOtdrFiberCutDetails loads the route and turns the A-to-Z path, plus a separate Z-to-A path
 * when one is stored, into flat lon/lat string lists with getcoordLonLat. getDistOfCoord measures
 * each list by summing distVincenty1 segment distances. setOtdrScanSummary then files the scans of
 * a physical link under up to four keys (azCutOut, azCutIn, zaCutOut, zaCutIn), each holding a cut
 * distance that getCutDistance scales to the path length. When any of those is non-zero,
 * getFiberCutOutLocalization walks the path again and tofindExactCut projects each cut onto its
 * segment, giving coordinates under the same keys.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.dao.mapFiberRoute.FiberRouteDetailsHibernetDataAccessible;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.nokia.oms1350.otn.entities.mapRoute.OtnFiberRouteDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Spring component, so the two autowired collaborators are injected by the container. The fields
 * hold only those beans and constants, so each call works on its own locals.
 */
@Component
public class OtdrFiberCutImpl implements OtdrFiberCut {
	
	/**
	 * Keys shared by the scan summary map built in setOtdrScanSummary and the coordinate map built
	 * in getFiberCutOutLocalization, so one key names both a cut's scan data and its location.
	 */
	private static final String ZA_CUT_IN = "zaCutIn";
	private static final String AZ_CUT_IN = "azCutIn";
	private static final String ZA_CUT_OUT = "zaCutOut";
	private static final String AZ_CUT_OUT = "azCutOut";
	/**
	 * Source of the stored route: its A-to-Z and Z-to-A point strings and its end-node locations.
	 */
	@Autowired
	FiberRouteDetailsHibernetDataAccessible fiberRouteDetailsHibernetDataAccessible;
	
	/**
	 * Supplies the raw scan rows, one map per scan, that setOtdrScanSummary reads.
	 */
	@Autowired
	OtdrScanService otdrScanService;
	
	private static final Logger Log = LoggerFactory.getLogger(OtdrFiberCutImpl.class);

	/**
	 * The cut distances azCutOut, azCutIn, zaCutOut and zaCutIn are local to each call and are
	 * only set when a matching scan entry exists; otherwise they stay 0.
	 */
	@Override
	public OtdrFiberDetails getOtdrFiberCutDetails(Long connectionId, Long physicalConnId) {

		// Order matters here. The path lengths must exist before the scan summary, because
		// getCutDistance scales each scan distance by them, and the summary must exist before the
		// four cut distances can be read back. The route for connectionId and its A-to-Z point
		// string must be non-null, since both are dereferenced without checks.
		Log.debug("getOtdrFiberCutDetails connectionId = {}, physicalConnId = {}", connectionId, physicalConnId);

		OtdrFiberDetails otdrFiberDetails = new OtdrFiberDetails();

		OtnFiberRouteDetails fiberRouteDetailsbyId = fiberRouteDetailsHibernetDataAccessible.getFiberRouteDetailsbyId(connectionId);

		// Starts true and turns false only when a separate Z-to-A point string is stored. While
		// true, both directions share the A-to-Z point list and length.
		boolean aZAndZaSame = true;
		double azCutOut = 0, zaCutOut = 0, zaCutIn = 0, azCutIn = 0;
		boolean cutFound = false;	
		List<String> fiberCoordAZLonLat = new ArrayList<String>();
		List<String> fiberCoordZALonLat = new ArrayList<String>();
		Optional.ofNullable(getcoordLonLat(fiberRouteDetailsbyId.getAzTmpFiberCoordinates(),fiberRouteDetailsbyId.getaEndNodeLoc(), fiberRouteDetailsbyId.getzEndNodeLoc()));

		// The point string becomes a flat list lon0, lat0, lon1, lat1 and so on. The Z-to-A list
		// below is built with the node ends swapped, so it runs from the Z node.
		fiberCoordAZLonLat.addAll(getcoordLonLat(fiberRouteDetailsbyId.getAzTmpFiberCoordinates(),fiberRouteDetailsbyId.getaEndNodeLoc(), fiberRouteDetailsbyId.getzEndNodeLoc()));

		if(fiberRouteDetailsbyId.getZaTmpFiberCoordinates() != null){
			fiberCoordZALonLat.addAll(getcoordLonLat(fiberRouteDetailsbyId.getZaTmpFiberCoordinates(),fiberRouteDetailsbyId.getzEndNodeLoc(), fiberRouteDetailsbyId.getaEndNodeLoc()));
			aZAndZaSame =	false;
		}

		otdrFiberDetails.setAZFiberSameAsZA(aZAndZaSame);

		double azFiberLength = 0, zaFiberLength = 0;

		azFiberLength = getDistOfCoord(fiberCoordAZLonLat);

		if(!aZAndZaSame){	
			zaFiberLength = getDistOfCoord(fiberCoordZALonLat);
		}else{
			// With one shared fiber the Z-to-A length equals the A-to-Z length, so cut distances
			// in both directions scale to the same path.
			zaFiberLength = azFiberLength;
		}

		Log.debug("zaFiberLength:{}", zaFiberLength);

		// A stored node location wins. Otherwise the A end falls back to the first lon/lat pair of
		// the A-to-Z path and the Z end to its last pair (size-2, size-1), so the list needs at
		// least one pair.
		List<Float> aEndNodeLoc = getNodeCoord(fiberRouteDetailsbyId.getaEndNodeLoc(),fiberCoordAZLonLat.get(0), fiberCoordAZLonLat.get(1));

		List<Float> zEndNodeLoc = getNodeCoord(fiberRouteDetailsbyId.getzEndNodeLoc(),fiberCoordAZLonLat.get(fiberCoordAZLonLat.size()-2), fiberCoordAZLonLat.get(fiberCoordAZLonLat.size()-1));

		Log.debug("KML aEndNodeLoc:{}, zEndNodeLoc:{}", aEndNodeLoc, zEndNodeLoc);

		List<Map<String, Object>> otdrScansList = otdrScanService.getOtdrScanResultByPhysicalLinkId(physicalConnId, false);

		otdrScansList.stream().forEach(f -> Log.debug("otdrScanResultByPhysicalLinkId = {}", f));

		otdrFiberDetails.setOtdrScanDetails(setOtdrScanSummary(otdrScansList, azFiberLength, zaFiberLength, true));

		// A key is absent when no usable scan of that port type and span came back, and then its
		// distance stays 0.
		if(otdrFiberDetails.getOtdrScanDetails().get(AZ_CUT_OUT) != null){
			azCutOut = otdrFiberDetails.getOtdrScanDetails().get(AZ_CUT_OUT).getCutDistance();
		}
		if(otdrFiberDetails.getOtdrScanDetails().get(ZA_CUT_OUT) != null){
			zaCutOut = otdrFiberDetails.getOtdrScanDetails().get(ZA_CUT_OUT).getCutDistance();
		}
		if(otdrFiberDetails.getOtdrScanDetails().get(AZ_CUT_IN) != null){
			azCutIn = otdrFiberDetails.getOtdrScanDetails().get(AZ_CUT_IN).getCutDistance();
		}
		if(otdrFiberDetails.getOtdrScanDetails().get(ZA_CUT_IN) != null){
			zaCutIn = otdrFiberDetails.getOtdrScanDetails().get(ZA_CUT_IN).getCutDistance();
		}

		// A cut counts as found when any of the four distances is non-zero. Exact comparison with
		// 0 works because absent keys leave the literal 0 and getCutDistance returns exactly 0
		// when no cut is detected.
		if(Double.compare(azCutOut, 0) == 0 && Double.compare(azCutIn, 0) == 0 &&
				Double.compare(zaCutOut, 0) == 0 && Double.compare(zaCutIn, 0) == 0){
			cutFound = false;
		}else{
			cutFound = true;	
		}
		otdrFiberDetails.setFibercutStatus(cutFound);
		Map<String, List<Float>> mapCutCoord = new HashMap<String, List<Float>>();
		if(cutFound){
			Log.debug("otdrFiberDetails cutFound  ={}", cutFound);
			// AZ cuts are placed along the A-to-Z points, with the A node as the sending end and
			// the Z node as the receiving end.
			mapCutCoord.putAll(getFiberCutOutLocalization(fiberCoordAZLonLat, azCutOut, azCutIn, aEndNodeLoc, zEndNodeLoc, azFiberLength, "AZ"));
			Log.debug("otdrFiberDetails aZAndZaSame  ={}", aZAndZaSame);
			// With one shared path, the ZA distances are laid along the A-to-Z point order with
			// their roles swapped: zaCutIn goes in the cutOut slot and ends up under the zaCutOut
			// key, and zaCutOut ends up under zaCutIn.
			if(aZAndZaSame){
				mapCutCoord.putAll(getFiberCutOutLocalization(fiberCoordAZLonLat, zaCutIn, zaCutOut, aEndNodeLoc, zEndNodeLoc, azFiberLength, "ZA"));
			}else{
				// The separate Z-to-A points run from the Z node, so the Z node is the sending end
				// here and the A node the receiving end.
				mapCutCoord.putAll(getFiberCutOutLocalization(fiberCoordZALonLat, zaCutOut, zaCutIn, zEndNodeLoc, aEndNodeLoc, zaFiberLength, "ZA"));

			}

			Log.debug("otdrFiberDetails mapCutCoord  ={}", mapCutCoord);
			otdrFiberDetails.setFiberCutCoordinates(mapCutCoord);

		}

		Log.debug("otdrFiberDetails  ={}{}",otdrFiberDetails.getOtdrScanDetails());

		Log.debug("otdrFiberDetails  ={}{}",otdrFiberDetails.getFiberCutCoordinates());

		Log.debug("otdrFiberDetails  ={}{}",otdrFiberDetails.isFibercutStatus());

		return otdrFiberDetails;
	}


	/**
	 * Vincenty's inverse formula on the WGS-84 ellipsoid. Arguments are in degrees and the result
	 * is in kilometres, since b is in metres and the last step multiplies by 0.001. Example: two
	 * equator points one degree of longitude apart come out near 111.3 km.
	 */
	public double distVincenty1(double lat1, double lon1, double lat2, double lon2){

		double dist =0;

		try{
			double a = 6378137, b = 6356752.314245,  f = 1/298.257223563; // WGS-84 ellipsoid params
			double L = Math.toRadians(lon2-lon1);
			double U1 = Math.atan((1-f) * Math.tan(Math.toRadians(lat1)));
			double U2 = Math.atan((1-f) * Math.tan(Math.toRadians(lat2)));
			double sinU1 = Math.sin(U1), cosU1 = Math.cos(U1);
			double sinU2 = Math.sin(U2), cosU2 = Math.cos(U2);

			double lambda = L, lambdaP;
			// Lambda is refined until it changes by no more than 1e-12 or 100 passes are used.
			// Because of the pre-decrement in the loop test, iterLimit reaches 0 only when all
			// passes ran without converging.
			double iterLimit = 100;
			double sinLambda, cosLambda, sinSigma, cosSigma,sigma, sinAlpha;
			double cosSqAlpha, cos2SigmaM, C;
			do {
				sinLambda = Math.sin(lambda);
				cosLambda = Math.cos(lambda);
				sinSigma = Math.sqrt((cosU2*sinLambda) * (cosU2*sinLambda) + 
						(cosU1*sinU2-sinU1*cosU2*cosLambda) * (cosU1*sinU2-sinU1*cosU2*cosLambda));

				// Coincident points return 0 before sinSigma is used as a divisor.
				if (Double.compare(sinSigma,0) == 0) return 0; // co-incident points

				cosSigma = sinU1*sinU2 + cosU1*cosU2*cosLambda;
				sigma = Math.atan2(sinSigma, cosSigma);
				sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
				cosSqAlpha = 1 - sinAlpha*sinAlpha;
				cos2SigmaM = cosSigma - 2*sinU1*sinU2/cosSqAlpha;
				if (Double.isNaN(cos2SigmaM)) cos2SigmaM = 0;  // equatorial line: cosSqAlpha=0
				C = f/16*cosSqAlpha*(4+f*(4-3*cosSqAlpha));
				lambdaP = lambda;
				lambda = L + (1-C) * f * sinAlpha *
						(sigma + C*sinSigma*(cos2SigmaM+C*cosSigma*(-1+2*cos2SigmaM*cos2SigmaM)));
			} while (Math.abs(lambda-lambdaP) > 1e-12 && --iterLimit>0);

			// NaN goes back to the caller and carries into any running sum it is added to.
			if (Double.compare(iterLimit,0) == 0) return Double.NaN;  // formula failed to converge

			// uSq, A and B are the series terms that correct the arc sigma for the ellipsoid's
			// flattening.
			double uSq = cosSqAlpha * (a*a - b*b) / (b*b);
			double A = 1 + uSq/16384*(4096+uSq*(-768+uSq*(320-175*uSq)));
			double B = uSq/1024 * (256+uSq*(-128+uSq*(74-47*uSq)));
			double deltaSigma = B*sinSigma*(cos2SigmaM+B/4*(cosSigma*(-1+2*cos2SigmaM*cos2SigmaM)-
					B/6*cos2SigmaM*(-3+4*sinSigma*sinSigma)*(-3+4*cos2SigmaM*cos2SigmaM)));
			dist = b*A*(sigma-deltaSigma)*0.001;


		}catch (NumberFormatException eCoord) {
			Log.debug("Empty String:" , eCoord);
		}
		return dist;
	}

	/**
	 * Reads the flat lon/lat string list one pair per loop pass, since count is advanced once more
	 * inside the body, and returns the last running total in kilometres. Example: points (0,0),
	 * (1,0), (2,0) give totals 0, about 111.3 and about 222.6, so about 222.6 is returned. An
	 * empty list makes the final lookup throw IndexOutOfBoundsException.
	 */
	public double getDistOfCoord(List<String> coordinatesList){
		double kmlFiberDistance = 0;
		List<Double> distancesofcoordinates=new ArrayList<Double>();
		double lat1 = 0, lon1 = 0, lat2 = 0, lon2 = 0;
		int countD = 0;
		for(int count = 0; count < coordinatesList.size(); count++) {
			try{
				if(count == 0){
					lon1 = Double.parseDouble(coordinatesList.get(count));
					lat1 = Double.parseDouble(coordinatesList.get(++count));
					distancesofcoordinates.add(0.0);

				}else{
					lon2 = Double.parseDouble(coordinatesList.get(count));
					lat2 = Double.parseDouble(coordinatesList.get(++count));
					distancesofcoordinates.add(distancesofcoordinates.get(countD - 1) + distVincenty1(lat1, lon1, lat2, lon2));
					lat1 = lat2;
					lon1 = lon2;
				}

				countD++;
			}catch (NumberFormatException eCoord) {
				// A pair that fails to parse adds no running total and leaves countD unchanged.
				Log.debug("Empty String:" , eCoord);
			}

		}

		// cumulative distance up to the last coordinate
		kmlFiberDistance = distancesofcoordinates.get(distancesofcoordinates.size() - 1);

		Log.debug("Without spool from distances of coordinates of KML file kmlFiberDistance - {}", kmlFiberDistance);
		return kmlFiberDistance;
	}

	/**
	 * Turns whitespace-separated lon,lat tuples into a flat list of Float strings, ignoring any
	 * fields after the second. When node strings are given, the start node pair is inserted at the
	 * first tuple and the end node pair at the last tuple. Node strings must be lon,lat and are
	 * parsed outside the try, so a malformed one throws NumberFormatException to the caller.
	 */
	public List<String> getcoordLonLat(String text, String nodeCoord, String nodeCoordEnd){
		List<String> fiberCoordinates = new ArrayList<String>();
		Float lat=(float) 0, lon=(float) 0;
		Float latNode=(float) 0, lonNode=(float) 0;
		Float latNodeEnd=(float) 0, lonNodeEnd=(float) 0;

		if(nodeCoord != null){
			String[] node=nodeCoord.split(",");
			lonNode = Float.parseFloat(node[0].trim());
			latNode = Float.parseFloat(node[1].trim());
		}

		if(nodeCoordEnd != null){
			String[] nodeEnd=nodeCoordEnd.split(",");
			lonNodeEnd = Float.parseFloat(nodeEnd[0].trim());
			latNodeEnd = Float.parseFloat(nodeEnd[1].trim());
		}


		// text must be non-null. After the trim, splitting on runs of whitespace gives one tuple
		// per element.
		String[] arry=text.trim().split("\\s+");
		for (int s=0;s<arry.length;s++)
		{
			try{
				if(nodeCoord != null &&  s==0){
					fiberCoordinates.add(lonNode.toString());
					fiberCoordinates.add(latNode.toString());
				}else if(nodeCoordEnd !=  null && s==arry.length-1){
					fiberCoordinates.add(lonNodeEnd.toString());
					fiberCoordinates.add(latNodeEnd.toString());
				}

				// A tuple without a comma adds no point, and a blank lon or lat keeps the value
				// from the previous tuple. A value that fails to parse drops that tuple through
				// the catch, but node pairs already added in that pass stay.
				String[] a1=arry[s].split(",");
				if(a1!=null && a1.length>1){
					if(!a1[0].trim().equals("")){
						lon=Float.parseFloat(a1[0].trim());
					}
					if(!a1[1].trim().equals("")){
						lat=Float.parseFloat(a1[1].trim());
					}
					if(s!=0 || s!=arry.length-1 || lon!=lonNode && lat!=latNode && s==0 || lat!=latNodeEnd && lon!=lonNodeEnd && s==arry.length-1){
						fiberCoordinates.add(lon.toString());
						fiberCoordinates.add(lat.toString());
					}
				}

			}catch (NumberFormatException e) {
				// malformed coordinate is skipped
			}
		}

		return fiberCoordinates;
	}

	/**
	 * Builds one OtdrScanData per scan row and files it under one of the four cut keys by span and
	 * source port. A later row for the same key replaces an earlier one, and rows that are
	 * incomplete or match no port rule are left out.
	 */
	Map<String, OtdrScanData> setOtdrScanSummary(List<Map<String, Object>> OtdrScansList, double azFiberLength, double zaFiberLength , boolean isPhysical){
		Map<String, OtdrScanData> mapOtdrDetails=new HashMap<String, OtdrScanData>();
		String value;
		for(int  j=0; j < OtdrScansList.size(); j++)
	{
			Map<String, Object> otdrScansList=OtdrScansList.get(j);

			OtdrScanData otdrScanResult = new OtdrScanData();

			// Get a set of the entries
			Set set = otdrScansList.entrySet();

			// Get an iterator
			Iterator i = set.iterator();

			while(i.hasNext()) {
				Map.Entry me = (Map.Entry) i.next();

				try{
					if("span".equals(me.getKey())) otdrScanResult.setSpan(me.getValue().toString());
					else if("lastScanTime".equals(me.getKey())) otdrScanResult.setLastScanTime(me.getValue().toString());
					else if("lastScanLength".equals(me.getKey())) {
						// String.valueOf turns a null value into "null", whose parse fails and is
						// logged by the catch below. Only an empty string maps to 0.
						value = String.valueOf(me.getValue());
						if(value != null && value.length() >0){ otdrScanResult.setLastScanLength(Double.parseDouble(me.getValue().toString()) );
						}else{otdrScanResult.setLastScanLength(0);}
					}else if("lastScanDistance".equals(me.getKey())) {
						value = String.valueOf(me.getValue());
						if(value != null && value.length() >0){otdrScanResult.setLastScanDistance(Double.parseDouble(me.getValue().toString()));
						}else{ otdrScanResult.setLastScanDistance(0);}
					}else if("baselineFiberDistance".equals(me.getKey())) {
						value = String.valueOf(me.getValue());
						if(value != null && value.length() >0){otdrScanResult.setBaselineFiberDistance(Double.parseDouble(me.getValue().toString()));
						}else {otdrScanResult.setBaselineFiberDistance(0);}
					}else if("srcPort".equals(me.getKey())) otdrScanResult.setSrcPort(me.getValue().toString());
					if("fiberCutStatus".equals(me.getKey())) otdrScanResult.setFiberCutStatus(Double.parseDouble(me.getValue().toString()));
					if("baselineTime".equals(me.getKey())) otdrScanResult.setBaselineTime(me.getValue().toString());
					if("destPort".equals(me.getKey())) otdrScanResult.setDestPort(me.getValue().toString());
					if("baselineFiberLength".equals(me.getKey())){
						value = String.valueOf(me.getValue());
						if(value != null && value.length() >0){otdrScanResult.setBaselineFiberLength(Double.parseDouble(me.getValue().toString()));
						}else {otdrScanResult.setBaselineFiberLength(0);} 
					}

				}catch(Exception eValue){
					// A failure on one key is logged and the loop moves on to the next key.
					// Whether the row is kept is decided by the completeness check below.
					Log.error("Empty value for key:{},Exception:", me.getKey(),eValue);
		}
		}

			// A row is used only when srcPort and span are set and none of the five numeric fields
			// is NaN. Otherwise it is logged and skipped.
			if(otdrScanResult.getSrcPort() != null && otdrScanResult.getSpan() != null && !Double.isNaN(otdrScanResult.getFiberCutStatus())  && !Double.isNaN(otdrScanResult.getBaselineFiberLength()) && !Double.isNaN(otdrScanResult.getLastScanLength()) && !Double.isNaN(otdrScanResult.getBaselineFiberDistance()) && !Double.isNaN(otdrScanResult.getLastScanDistance())){

			try {
				// indexOf gives -1 when the marker is absent, so from here on -1 means "lacks this
				// marker" and any other value means "has it". The overrides below set 1 to force a
				// match.
				int isOut = otdrScanResult.getSrcPort().indexOf("LINEOUT");
				int isOuts = otdrScanResult.getSrcPort().indexOf("LINE-OUT");
				int isOut1 = otdrScanResult.getSrcPort().indexOf("LINE1OUT");

				//LINE-IN
				int isIn = otdrScanResult.getSrcPort().indexOf("LINEIN");
				int isIns = otdrScanResult.getSrcPort().indexOf("LINE-IN");
				int isIn1 = otdrScanResult.getSrcPort().indexOf("LINE1IN");


				// for ports : get Dest port and match round trip or bi-directional
				if(otdrScanResult.getSrcPort().endsWith("LINE")){
					// destPort must be non-null whenever srcPort ends in LINE, since it is
					// dereferenced here.
					if(otdrScanResult.getDestPort().indexOf("LINEIN") == -1 && otdrScanResult.getDestPort().indexOf("LINE-IN") == -1 ){
						isIn = 1;
					}
					else
						isOut = 1;
				}
				
				//specific case for loaded CDR ports ae outgoing (which are ideally incoming ports)
				if(otdrScanResult.getSrcPort().endsWith("LINE")  && otdrScanResult.getDestPort().endsWith("LINE")){
					// When both ports end in LINE, the first such row for a span whose cut-out key
					// is still empty is sent to the out branch, because isOut is no longer -1. The
					// result depends on row order, since mapOtdrDetails fills as the loop goes.
					if(otdrScanResult.getSpan().equals("AZ")&& mapOtdrDetails.get(AZ_CUT_OUT) == null){
							isOut = 1;
							isIn = 1;
					}								
					if(otdrScanResult.getSpan().equals("ZA")&& mapOtdrDetails.get(ZA_CUT_OUT) == null){
						isOut = 1;
						isIn = 1;
					}
				}

				boolean detectedCut = false;
				// detectedCut is true only when the last scan length differs from the baseline
				// length, compared exactly.
				if(Double.compare(otdrScanResult.getLastScanLength(), otdrScanResult.getBaselineFiberLength()) != 0){
					detectedCut = true;
				}

				// Rows without an out marker go to the in keys only if they carry an in marker, so
				// rows with neither marker are dropped. Rows with an out marker, or any row when
				// isPhysical is false, go to the out keys. The only call shown passes true.
				Log.debug("Fibercutstatus: {}", otdrScanResult.getFiberCutStatus());
				//NOT AN OUT PORT && PHYSICAL
				if(isOut == -1 && isOuts == -1 && isOut1 == -1  && isPhysical){
					//CUT IN
					if(isIn == -1 && isIns == -1 && isIn1 == -1 ){
					}else{

						// Span AZ goes to the AZ key. Any other span value, not only ZA, goes to
						// the ZA key and is scaled by the Z-to-A length.
						if(otdrScanResult.getSpan().equals("AZ")){
							// The scan's last and baseline distances, not its lengths, are what
							// getCutDistance scales.
							otdrScanResult.setCutDistance(getCutDistance(true, detectedCut, otdrScanResult.getFiberCutStatus(), otdrScanResult.getLastScanDistance(), otdrScanResult.getBaselineFiberDistance(), azFiberLength));
							mapOtdrDetails.put(AZ_CUT_IN, otdrScanResult);
							Log.debug("azCutIn:{}", otdrScanResult.getCutDistance());

						}else{
							otdrScanResult.setCutDistance(getCutDistance(true, detectedCut, otdrScanResult.getFiberCutStatus(), otdrScanResult.getLastScanDistance(), otdrScanResult.getBaselineFiberDistance(), zaFiberLength));
							mapOtdrDetails.put(ZA_CUT_IN, otdrScanResult);
							Log.debug("zaCutIn:{}", otdrScanResult.getCutDistance());
						}


					}

					//CUT OUT OR NON PHYSICAL
				}else{
					if(otdrScanResult.getSpan().equals("AZ")){
						otdrScanResult.setCutDistance(getCutDistance(false, detectedCut, otdrScanResult.getFiberCutStatus(), otdrScanResult.getLastScanDistance(), otdrScanResult.getBaselineFiberDistance(), azFiberLength));
						mapOtdrDetails.put(AZ_CUT_OUT, otdrScanResult);
						Log.debug("azCutOut:{}", otdrScanResult.getCutDistance());
					}else{
						otdrScanResult.setCutDistance(getCutDistance(false, detectedCut, otdrScanResult.getFiberCutStatus(), otdrScanResult.getLastScanDistance(), otdrScanResult.getBaselineFiberDistance(), zaFiberLength));
						mapOtdrDetails.put(ZA_CUT_OUT, otdrScanResult);
						Log.debug("zaCutOut:{}", otdrScanResult.getCutDistance());
					}

				}
			} catch (NumberFormatException eScan) {
				Log.debug("No sufficient scan triggered Data",eScan);
			}		 
		}else{
			Log.debug("No sufficient scan triggered Data");
		}


		}

		Log.debug("MapOtdrDetails:{}", mapOtdrDetails);

		return mapOtdrDetails;
	}

	/**
	 * Returns fiberLengthFromKmlData × lastScanLength ÷ baselineFiberLength, but only when
	 * fiberCutStatus is non-zero and a cut was detected; otherwise it returns exactly 0. Example:
	 * a 40 km path with last 3000 and baseline 12000 gives 10 km. A zero baseline gives Infinity
	 * or NaN.
	 */
	public double getCutDistance(boolean isRxPort, boolean detectedCut, double fiberCutStatus, double lastScanLength, double baselineFiberLength, double fiberLengthFromKmlData){
		double cutOut = 0;

		if(Double.compare(fiberCutStatus, 0) != 0 && detectedCut){
			cutOut = (fiberLengthFromKmlData*lastScanLength)/baselineFiberLength;
		}

		Log.debug("cutOut: {}", cutOut);

		return cutOut;
	}

	/**
	 * Places up to two cuts, out and in, on one path and returns their coordinates under the keys
	 * for the given direction. A cut at or beyond fiberLength is put at a node: cutOut at the
	 * receiving node, cutIn at the sending node. A zero distance means there is nothing to place.
	 * Otherwise the first segment whose end total exceeds the distance holds the cut.
	 */
	public Map<String, List<Float>> getFiberCutOutLocalization(List<String> coordinatesList, double cutOut, double cutIn,  List<Float> NodeLocAtTx, List<Float> NodeLocAtRx, double fiberLength, String direction){
		List<Double> distancesofcoordinates=new ArrayList<Double>();
		double lat1 = 0, lon1 = 0, lat2 = 0, lon2 = 0, lat1temp = 0, lon1temp = 0;
		int countD = 0;
		boolean isfibercutOutFound=false;
		boolean isfibercutInFound=false;
		Map<String, List<Float>> fiberCutOutLocations = new HashMap<String, List<Float>>();
		List<Float> cutCoord = new ArrayList<Float>();

		Log.debug("spoolAtNodeTx = {}, cutOut  = {},fiberLength = {},cutIn = {}", cutOut, NodeLocAtTx, fiberLength, cutIn);
		Log.debug(" SPOOL  : cutOut-->}", cutOut, "cutIn-->{}", cutIn);

		// Because of the else-if, cutIn is placed at the sending node only when cutOut is below
		// fiberLength.
		if(cutOut >= fiberLength){
			Log.debug(" cutOut >= FIBER DISTANCE -->{} ",cutOut, "fiberLength-->{}",fiberLength);
			isfibercutOutFound=true;
			if("AZ".equals(direction)){
				fiberCutOutLocations.put(AZ_CUT_OUT, NodeLocAtRx);
			}else{
				fiberCutOutLocations.put(ZA_CUT_OUT, NodeLocAtRx);
			}
		}else if(cutIn >= fiberLength){
			isfibercutInFound=true;
			if("AZ".equals(direction)){
				fiberCutOutLocations.put(AZ_CUT_IN, NodeLocAtTx);
			}else{
				fiberCutOutLocations.put(ZA_CUT_IN, NodeLocAtTx);
			}
		}
		if(Double.compare(cutOut, 0) == 0){
			isfibercutOutFound = true;
		}
		if(Double.compare(cutIn, 0) == 0){
			isfibercutInFound = true;
		}
		// The walk runs only while at least one of the two cuts still needs a spot.
		if(!isfibercutInFound || !isfibercutOutFound){
			Log.debug("KML length: {}, cutIn: {}, cutOut {}", fiberLength, cutIn, cutOut);
			for(int count = 0; count < coordinatesList.size(); count++) {
				try{
					if(count == 0){
						lon1 = Double.parseDouble(coordinatesList.get(count));
						lat1 = Double.parseDouble(coordinatesList.get(++count));
						distancesofcoordinates.add(0.0);
					}else{
						lon2 = Double.parseDouble(coordinatesList.get(count));
						lat2 = Double.parseDouble(coordinatesList.get(++count));
						distancesofcoordinates.add(distancesofcoordinates.get(countD - 1) + distVincenty1(lat1, lon1, lat2, lon2));
						// The previous point is kept so the segment start is still known after
						// lat1/lon1 move to the segment end.
						lat1temp = lat1;
						lon1temp = lon1;
						lat1 = lat2;
						lon1 = lon2;
					}
					// Example: running totals 0, 5 and 12 km with cutOut 8. The third pair (count
					// 5, countD 2) is the first whose total exceeds 8, so cutD = 8 − 5 = 3 km is
					// laid off from the second point toward the third. markerIndex 4 is the list
					// index of the third point's longitude.
					if(cutOut < distancesofcoordinates.get(countD) && !isfibercutOutFound){
						int markerIndex = count -1;
						double cutD = cutOut - distancesofcoordinates.get(countD -1 );
						try{
							if("ZA".equals(direction)){
								cutCoord = tofindExactCut(lat1temp, lon1temp, lat1, lon1, cutD);
								// The segment-end index is appended as a third entry, so each
								// result reads lon, lat, index. Node placements above carry 0
								// there instead.
								cutCoord.add(Float.valueOf(markerIndex));
								fiberCutOutLocations.put(ZA_CUT_OUT, cutCoord);
								isfibercutOutFound=true;
							}else{
								cutCoord = tofindExactCut(lat1temp, lon1temp, lat1, lon1, cutD);
								cutCoord.add(Float.valueOf(markerIndex));
								fiberCutOutLocations.put(AZ_CUT_OUT, cutCoord);
								isfibercutOutFound=true;
							}
						}catch (NumberFormatException eCutOut) {
							Log.debug("Empty String for eCutOut :" , eCutOut);
						}
					}


					// The in cut is found the same way but independently, so both cuts can land on
					// the same segment.
					if(cutIn < distancesofcoordinates.get(countD) && !isfibercutInFound){
						int markerIndex = count -1;
						double cutD = cutIn - distancesofcoordinates.get(countD -1 );
						try{
							if("ZA".equals(direction)){
								cutCoord = tofindExactCut(lat1temp, lon1temp, lat1, lon1, cutD);
								cutCoord.add(Float.valueOf(markerIndex));
								fiberCutOutLocations.put(ZA_CUT_IN, cutCoord);
								isfibercutInFound=true;
							}else{
								cutCoord = tofindExactCut(lat1temp, lon1temp, lat1, lon1, cutD);
								cutCoord.add(Float.valueOf(markerIndex));
								fiberCutOutLocations.put(AZ_CUT_IN, cutCoord);
								isfibercutInFound=true;
							}	
						}catch (NumberFormatException eCutIn) {
							Log.debug("Empty String for eCutIn :" , eCutIn);
						}
					}
					countD++;
				}catch (NumberFormatException eCount) {
					Log.debug("Empty String for count:" , eCount);
				}
			}
		}
		Log.debug("fiberCutOutLocations = {} ", fiberCutOutLocations);

		return fiberCutOutLocations;
	}

	/**
	 * Takes the initial great-circle bearing from the first point toward the second, adds 0.21
	 * degrees, and moves cutD along that bearing with the destination-point formula, dividing cutD
	 * by 6371 for the angular distance. Returns longitude then latitude in degrees, with
	 * intermediate values cut to float.
	 */
	public List<Float> tofindExactCut(double lat1, double lon1, double lat2, double lon2, double cutD )
	{
		List<Float> cutCoord = new ArrayList<Float>();
		try{
			lat1= Math.toRadians(lat1);
			lat2=Math.toRadians (lat2);
			lon1 = Math.toRadians(lon1);
			lon2= Math.toRadians(lon2);

			double y = (float)( Math.sin(lon2-lon1) * Math.cos(lat2));
			double x = (float)( Math.cos(lat1)*Math.sin(lat2) - Math.sin(lat1)*Math.cos(lat2)*Math.cos(lon2-lon1));
			double brngA = (float) Math.atan2(y, x);
			double brngD = (float) (Math.toDegrees(brngA) + 0.21);
			brngA = (float) Math.toRadians(brngD);

			double distance = cutD/6371;
			float latitudeResult = (float) Math.asin( Math.sin(lat1)*Math.cos(distance) +
					Math.cos(lat1)*Math.sin(distance)*Math.cos(brngA) );

			float a = (float)  Math.atan2(Math.sin(brngA)*Math.sin(distance)*Math.cos(lat1),
					Math.cos(distance)-Math.sin(lat1)*Math.sin(latitudeResult));
			// Adding 3π, taking the remainder by 2π and subtracting π wraps the longitude into
			// [-π, π). The sum stays positive because lon1 and a are each at least -π.
			float longitudeResult = (float) (((lon1+ a + 3*Math.PI)%(2*Math.PI)) - Math.PI);

			cutCoord.add((float) Math.toDegrees(longitudeResult));			//longitudeResult 
			cutCoord.add((float) Math.toDegrees(latitudeResult));			//latitudeResult
		}catch (NumberFormatException eCoord) {
			Log.debug("Empty String: " , eCoord);
		}	

		return cutCoord;
	}

	/**
	 * Multiplies by 0.001 and rounds half up, so 12500 gives 13 and 12499 gives 12.
	 */
	public int getLengthInKm(int length){

		return (int) Math.round(length * 0.001);
	}


	/**
	 * Returns lon, lat, 0 as Floats, parsed from a lon,lat node string, or from the two fallback
	 * strings when node is null. A parse failure is logged and returns whatever was added before
	 * it, so the list can hold fewer than three entries.
	 */
	public List<Float> getNodeCoord(String node, String longCoord, String latCoord){

		List<Float> endNodeLoc = new ArrayList<Float>();
		try{
			if(node != null){
				String[] a=node.split(",");
				endNodeLoc.add(Float.parseFloat(a[0]));
				endNodeLoc.add(Float.parseFloat(a[1]));
				endNodeLoc.add((float) 0);
			}else{
				endNodeLoc.add(Float.parseFloat(longCoord));
				endNodeLoc.add(Float.parseFloat(latCoord));
				endNodeLoc.add((float) 0);
			}
		}catch (NumberFormatException enodeCoord) {
			Log.debug("Empty String:" , enodeCoord);
		}	


		return endNodeLoc;
	}



}
