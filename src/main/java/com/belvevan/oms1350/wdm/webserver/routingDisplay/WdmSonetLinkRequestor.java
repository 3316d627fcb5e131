package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the link list of a layout into update maps for the GUI, one batch per top level link, in
 * the order the links end up after the special cases are applied.
 */
public class WdmSonetLinkRequestor extends WdmSonetBaseAdaptor {

    private Link[] linkList = null;
    /**
     * Never cleared, so a second processLinkList call on the same instance returns the earlier
     * maps followed by the new ones.
     */
    private ArrayList<HashMap> updatesArrayList = new ArrayList<HashMap>();

    public int linkCounter = 0;
    public static final int START_INDEX = 0;

    /**
     * True only for exactly two NCC links sharing the same src and sink. Expects linkList to be
     * non-null.
     */
    private boolean is4EndedInfra() {
        if ( (2 == linkList.length) &&
             (linkList[0].getLinkType() == OmsLinkType_T.NCC) &&
             (linkList[1].getLinkType() == OmsLinkType_T.NCC) &&
             (linkList[0].getSrc() == linkList[1].getSrc()) &&
             (linkList[0].getSink() == linkList[1].getSink()) )  {
            glPrint("Special Case : 4 ended Infra OR 1+1");
            return true;
        } else
            return false;
    }

    protected String getMyName() {
        return "LinkListDR";
    }
    
    /**
     * This method processes the link list and returns the update maps
     * the GUI uses to populate its columns.
     */

    public ArrayList<HashMap> processLinkList(LayoutData_T layoutData) {
        this.layoutData = layoutData;
        _layoutDataHelper =  getLayoutDataHelper();
        // Reset here so counts from an earlier layout do not carry over into this run.
        linkCounter =0; // reset for each processing run

        linkList = this.layoutData.getLink();

        // Must come before is4EndedInfra, which reads linkList.length. A null list gives a null
        // result, not an empty one.
        if (linkList == null) {
            glPrint(" Link list is null");
            return null;
        }

        // May replace linkList with a single rebuilt top level NCC, or leave it unchanged when the
        // structure does not match.
        if (is4EndedInfra()) {
            linkList = ringStructureSearch();
        }

        // when both links are of link type 0 and the first one carries protection type 2
        // while the second carries protection type 1, swap them.
        if (linkList.length == 2) { 
            Link tmpLinkTop = linkList[0];
            Link tmpLinkBottom = linkList[1];

            // The swap puts the link with protection type 1 first. For example, links with
            // protection types (2, 1) become (1, 2), so each link's index i below follows that
            // order.
            if ((linkList[0].getLinkType().getType() == 0) &&
                (linkList[1].getLinkType().getType() == 0) &&
                (linkList[0].getProtection().getType() == 2) &&
                (linkList[1].getProtection().getType() == 1) ) {

                linkList[0] = tmpLinkBottom;
                linkList[1] = tmpLinkTop;

            }
        }

        // The index i handed to each top level link is its position after the swap and ring
        // rebuild above.
        for ( int i = START_INDEX; i < linkList.length; i++) {
            WdmSonetTopLevelLink link = new WdmSonetTopLevelLink(linkList[i], i, this, this.layoutData);
            updatesArrayList.addAll(link.processLinkListForHashMap(linkList[i]));
        }

        return updatesArrayList;
    } 


    // Grouping the preProcess Logic and main Logic of ProcessLinkList
  public void preProcessListData(LayoutData_T layoutData) {
      this.layoutData = layoutData;
      _layoutDataHelper =  getLayoutDataHelper();
      preProcessLccList();
    }

  // Code to parse the LCC list and change the uniDirectional Lcc to biDirectional Lcc
  public void preProcessLccList() {

        try {

            ArrayList linkList = _layoutDataHelper.getLinks();
            ArrayList lccList = new ArrayList();

            Iterator linkIter = linkList.iterator();

            while(linkIter.hasNext()){

                Link link = (Link)linkIter.next();

                if((link.getLinkType() == OmsLinkType_T.LCC) &&
                        (link.getDirectionality() == OmsConnectionDirection_T.CD_UNI)){

                    lccList.add(link);

                }

            }

                // This is a copy of the list only. The Link objects are shared, so the setters
                // below change the helper's links.
                List<Link>filteredLccs = new ArrayList<Link>(lccList);


            int linkArrayLen = filteredLccs.size();


            for(int i=0;i<filteredLccs.size();i++){

                long lccSrc =  filteredLccs.get(i).getSrc();
                long lccSink = filteredLccs.get(i).getSink();

                for(int k=0;k<linkArrayLen;k++){

                    // An LCC already set to CD_BID as the i side no longer matches CD_UNI, so a
                    // pair like A->B / B->A is merged only once: A->B becomes BID and B->A is
                    // marked for deletion.
                    if((filteredLccs.get(k).getSrc()==lccSink) &&
                            (filteredLccs.get(k).getSink() == lccSrc) &&
                            filteredLccs.get(k).getDirectionality() == OmsConnectionDirection_T.CD_UNI){

                        filteredLccs.get(i).setDirectionality(OmsConnectionDirection_T.CD_BID);
                        filteredLccs.get(k).setTimeslot("deleteThisLcc");
                        break;
                    }

                }

            }

        } catch (Exception e) {

            // Every exception during preprocessing is swallowed, so links may be left partly
            // merged.
            int a=1;

        }

    }

    /**
     * this code takes a list comprised of a single 4 ended ncc with a lot of usnccs, snnccs as children nccs.
     *     it will modify the structure and return a modified link list.
     *     it looks for simnetted rings.
     *     it pulls the top level nccs out of the simnetted rings and puts them in a new list.
     *     call this routine to process the linkList when you have a 4 ended infrastructure or 1+1.
     */
    private Link[] ringStructureSearch() {

        glPrint("in ringStructureSearch");

        Link[] links  = layoutData.getLink();

        // Throws if the first NCC has no child links.
        Link topLevelSegment = links[0].getLink(0); // must be segment zero 

        if ((topLevelSegment.getLinkType() == OmsLinkType_T.US) || (topLevelSegment.getLinkType() == OmsLinkType_T.ASONTCC)  ) {

            // Segments of the second NCC are treated as the protecting segments. Each one becomes
            // one ring over the top level segment.
            Link[] protectingSegments = linkList[1].getLink();
            if (protectingSegments.length == 0) {  // only one straight segment.
                return linkList;
            }

            // there are one or more protecting segments. build a ring per segment.
            WdmSonetSimRing[] rings = new WdmSonetSimRing[protectingSegments.length];
            for (int i = 0; i < protectingSegments.length; i++) {
                WdmSonetSimRing simRing = new WdmSonetSimRing(protectingSegments[i], topLevelSegment, _layoutDataHelper);
                rings[i] =  simRing;
            }
            ArrayList<Link> segments = new ArrayList<Link>();

            // the topLevelSegment has to be broken up and used to link to each subsegment in a ring, and to fill the in between the rings if it's necessary.

            if (rings[0].getStartIndex() > 0 ) {
                segments.add(WdmSonetSimRing.extractSegment(0, rings[0].getStartIndex() - 1 , topLevelSegment));
                glPrint(" adding front US  start = 0 end = " + (rings[0].getStartIndex() - 1));
            }

            // The rings are expected in ascending index order. A gap segment is added between each
            // pair, from end+1 of one ring to start-1 of the next.
            for (int i = 0; i < rings.length - 1; i++) {
                segments.add(rings[i].getRsSegment());
                glPrint("add ring " +  rings[i].toString());
                // gap segment between this ring and the next one, excluding the ring ends
                segments.add(WdmSonetSimRing.extractSegment( rings[i].getEndIndex() + 1, rings[i + 1].getStartIndex() - 1, topLevelSegment));
                glPrint(" adding gap segment  start = "  + (rings[i].getEndIndex() + 1) + " end = " + (rings[i + 1].getStartIndex() - 1)  );
            }
            // add last ring
            segments.add(rings[rings.length - 1].getRsSegment());
            glPrint("add last ring" +  rings[rings.length - 1].toString());

            // add closing segment. from the last ring to the end.
            if (rings[rings.length - 1].getEndIndex() < topLevelSegment.getLink().length - 1) {
                segments.add(WdmSonetSimRing.extractSegment(rings[rings.length - 1].getEndIndex() + 1, topLevelSegment.getLink().length - 1, topLevelSegment));

            }

            glPrint("add last segment");
            Link[] segmentsArray = new Link[segments.size()];
            segments.toArray(segmentsArray);
            // Works on a copy of the first NCC, so its original child links are left in place in
            // layoutData.
            Link topNCC = WdmSonetLink.copyLinkData(linkList[0]);
            topNCC.setLink(segmentsArray);
            linkList = new Link[1];
            linkList[0] = topNCC; // replace the link list with the single rebuilt top level ncc

        } else {
            glPrint(" first segment in top ncc is not US. leaving");
        }

        return linkList;
    }
}
