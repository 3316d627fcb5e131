/*
 * Fills the inherited ctpInfoList with CTP entries for a set of transponder cards. Each entry
 * pairs a card name and a rate with a port pattern and a shared formatter instance. The
 * constructor runs the superclass constructor and then init(), which calls initXPonder() to append
 * the entries card by card in source order. Each card block builds a fresh list and appends it
 * with one addAll, so entries keep their written order. Entries on a line port pattern get a line
 * formatter, and entries on pssClientPortPattern get either the client DSR-as-is formatter or the
 * client ODUk formatter.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class registers the CTP formats of the transponder cards.
 * Entries are added to 'ctpInfoList' card by card, in a fixed order.
 *
 */
public class FormatterForTransponders extends CtpFormatter
{
	/**
	 * The constructor is package-private, so instances are made inside this package, as main does.
	 * Each construction appends the full set of entries to ctpInfoList again.
	 */
	FormatterForTransponders() {

		// ctpInfoList must be non-null once the superclass constructor returns, or the first
		// addAll in initXPonder throws NullPointerException.
		super();
                /*Initialize formatter list*/
		init();

	}
	
        /**
         * This is the one place where registration methods are chained, and they run in call order
         * after the superclass constructor.
         */
        private void init() {
		//add init methods here
		initXPonder();
	}
	
	
	/**
	 * Appends fifteen card blocks in a fixed order. The blocks are independent of each other and
	 * share only the lst variable.
	 */
	private void initXPonder() {
		// lst is reassigned to a new ArrayList before each card; reusing the old list would make
		// the next addAll append the previous card's entries a second time.
		List<CtpInfo> lst; 

		/*
		 * 	To add new type of transponder, create a list of objects
		 * 	then add it to ctpInfoList 
		 * 	by calling - ctpInfoList.addAll(lst);
		 */

		// 112SCA1
		// Add ODU4	
		lst = new ArrayList<CtpInfo>();

		// The ODU4 and OTU4 line entries of this card both use pssLinePortPattern with the same
		// XPonderLineODUkFormatter instance.
		lst.add(new CtpInfo("112SCA1", "ODU4",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));
		// Add OTU4

		lst.add(new CtpInfo("112SCA1", "OTU4",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		// DSR and the named client rate 100GbE share XPonderClientDSRAsIsFormatter on the client
		// port pattern.
		lst.add(new CtpInfo("112SCA1", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("112SCA1", "100GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		// ODU4 is registered a second time here, now on pssClientPortPattern with the client ODUk
		// formatter. Card and rate alone therefore do not single out one entry; only the port
		// pattern and formatter tell the line ODU4 from the client ODU4.
		lst.add(new CtpInfo("112SCA1", "ODU4",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
					

		// Appends this card's five entries: two line entries and three client entries.
		ctpInfoList.addAll(lst); 
		// 112SNA1
 		// Add ODU4	
		lst = new ArrayList<CtpInfo>();

		// 112SNA1 repeats the 112SCA1 layout entry for entry, with only the card name changed.
		lst.add(new CtpInfo("112SNA1", "ODU4",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));
		// Add OTU4

		lst.add(new CtpInfo("112SNA1", "OTU4",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("112SNA1", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("112SNA1", "100GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("112SNA1", "ODU4",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
					

		// With this addAll, the method has now appended ten entries.
		ctpInfoList.addAll(lst); 
		
		// 130SCA1
		lst = new ArrayList<CtpInfo>();

 		// Add ODU4	
		lst.add(new CtpInfo("130SCA1", "ODU4",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		// Add OTU4

		lst.add(new CtpInfo("130SCA1","OTU4",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));
		lst.add(new CtpInfo("130SCA1","DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("130SCA1","100GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("130SCA1","ODU4",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
					

		// Appends five entries in the same layout as the 112SCA1 block.
		ctpInfoList.addAll(lst); 
		// 130SLA1
		lst = new ArrayList<CtpInfo>();

 		// Add ODU4	
		lst.add(new CtpInfo("130SLA1","ODU4",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		// Add OTU4

		lst.add(new CtpInfo("130SLA1", "OTU4",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));
		// 130SLA1 follows the same five-entry layout, with DSR and 100GbE as client rates.
		lst.add(new CtpInfo("130SLA1", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("130SLA1", "100GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("130SLA1", "ODU4",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
					

		ctpInfoList.addAll(lst); 
		// 43SCA1
		lst = new ArrayList<CtpInfo>();


		// 43SCA1 has three line rates: ODU3, OTU3 and ODU3e2, all on the plain line pattern with
		// the line ODUk formatter.
		lst.add(new CtpInfo("43SCA1", "ODU3",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		// Add OTU3

		lst.add(new CtpInfo("43SCA1","OTU3",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));
		// Add ODU3e2 Type

		lst.add(new CtpInfo("43SCA1", "ODU3e2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("43SCA1", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
        // 40GbE is the named client rate for this card.
        lst.add(new CtpInfo("43SCA1", "40GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("43SCA1", "ODU3",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
		// ODU3e2 is also registered on the client side, so this card contributes seven entries,
		// two more than the 100G cards.
		lst.add(new CtpInfo("43SCA1", "ODU3e2",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	

						// Add CTP to the overall list

		ctpInfoList.addAll(lst); 
		// 43SCGE1

		lst = new ArrayList<CtpInfo>();

		// This card lists ODU3 and OTU3 as line rates but only DSR on the client side, with no
		// named client rate and no client ODUk entry.
		lst.add(new CtpInfo("43SCGE1","ODU3",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

lst.add(new CtpInfo("43SCGE1","OTU3",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));
				
	
		lst.add(new CtpInfo("43SCGE1", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		
						
		

		// Appends the three entries of 43SCGE1, the smallest block in this method.
		ctpInfoList.addAll(lst); 

		// 43STA1P
		lst = new ArrayList<CtpInfo>();
		
		// 43STA1P matches 43SCA1 without ODU3e2 on either side, which gives five entries.
		lst.add(new CtpInfo("43STA1P","ODU3",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("43STA1P","OTU3",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("43STA1P", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("43STA1P", "40GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("43STA1P", "ODU3",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	

		ctpInfoList.addAll(lst); 
		// 11QPA4
		
		lst = new ArrayList<CtpInfo>();
		
		// 11QPA4 registers ODU2, OTU2 and ODU2E on the plain line port pattern.
		lst.add(new CtpInfo("11QPA4","ODU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4","OTU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4","ODU2E",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

						
		lst.add(new CtpInfo("11QPA4", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		// The client rates 10GbE, STM-64, OC-192, FC1200 and FC800 each use the DSR-as-is
		// formatter, like DSR itself. main uses this card and the 10GbE rate as its sample.
		lst.add(new CtpInfo("11QPA4", "10GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("11QPA4", "STM-64",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));	
						
		lst.add(new CtpInfo("11QPA4", "OC-192",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4", "FC1200",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4", "FC800",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

        // ODU2 and ODU2E are registered again on the client pattern, this time with the client
        // ODUk formatter.
        lst.add(new CtpInfo("11QPA4", "ODU2",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
		
		lst.add(new CtpInfo("11QPA4", "ODU2E",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	

		// Appends eleven entries: three line entries, six DSR-as-is entries and two client ODUk
		// entries.
		ctpInfoList.addAll(lst); 

		// Here the list is replaced before the card's comment rather than after it, which has the
		// same effect.
		lst = new ArrayList<CtpInfo>();
		// 11QPA4B
		
		
		
		lst.add(new CtpInfo("11QPA4B","ODU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4B","OTU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4B","ODU2E",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

						
		lst.add(new CtpInfo("11QPA4B", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4B", "10GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("11QPA4B", "STM-64",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));	
						
		lst.add(new CtpInfo("11QPA4B", "OC-192",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4B", "FC1200",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QPA4B", "FC800",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

        lst.add(new CtpInfo("11QPA4B", "ODU2",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
		
		lst.add(new CtpInfo("11QPA4B", "ODU2E",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	

		// Eleven entries, identical to the 11QPA4 block apart from the card name.
		ctpInfoList.addAll(lst); 
		
		// 11QPEN4
		
		lst = new ArrayList<CtpInfo>();
		
		// 11QPEN4 again follows the eleven-entry 11QPA4 layout.
		lst.add(new CtpInfo("11QPEN4","ODU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11QPEN4","OTU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11QPEN4","ODU2E",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

						
		lst.add(new CtpInfo("11QPEN4", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QPEN4", "10GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("11QPEN4", "STM-64",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));	
						
		lst.add(new CtpInfo("11QPEN4", "OC-192",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QPEN4", "FC1200",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QPEN4", "FC800",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

        lst.add(new CtpInfo("11QPEN4", "ODU2",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
		
		lst.add(new CtpInfo("11QPEN4", "ODU2E",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	

		ctpInfoList.addAll(lst);
		
		
// 11QPE24
		lst = new ArrayList<CtpInfo>();
		
		// 11QPE24 registers its line rates with pssLinePortXPattern and XPonderLineODUkxFormatter
		// instead of the plain line pattern and formatter. Changes to the plain line pattern
		// therefore do not reach this card's line entries.
		lst.add(new CtpInfo("11QPE24","ODU2",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

		lst.add(new CtpInfo("11QPE24","OTU2",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

		lst.add(new CtpInfo("11QPE24","ODU2E",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

						
		lst.add(new CtpInfo("11QPE24", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		// The client side lists 1GbE and 10GbE as DSR-as-is rates and has no client ODUk entry.
		lst.add(new CtpInfo("11QPE24", "1GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
	
	    lst.add(new CtpInfo("11QPE24", "10GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));	

		// Appends six entries: three line entries and three client entries.
		ctpInfoList.addAll(lst); 
		
// 11OPE8
		lst = new ArrayList<CtpInfo>();
		
		// 11OPE8 uses the same X line pattern and formatter, but its client side has only DSR and
		// 10GbE, giving five entries.
		lst.add(new CtpInfo("11OPE8","ODU2",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

		lst.add(new CtpInfo("11OPE8","OTU2",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

		lst.add(new CtpInfo("11OPE8","ODU2E",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

		lst.add(new CtpInfo("11OPE8", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11OPE8", "10GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));	
                

		ctpInfoList.addAll(lst); 
		
// 11QCE12X
		lst = new ArrayList<CtpInfo>();
		
		// 11QCE12X duplicates the six-entry 11QPE24 block.
		lst.add(new CtpInfo("11QCE12X","ODU2",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

		lst.add(new CtpInfo("11QCE12X","OTU2",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

		lst.add(new CtpInfo("11QCE12X","ODU2E",
						pssLinePortXPattern,"",
						XPonderLineODUkxFormatter.getInstance()));

						
		lst.add(new CtpInfo("11QCE12X", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11QCE12X", "1GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
	
	    lst.add(new CtpInfo("11QCE12X", "10GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));	

		ctpInfoList.addAll(lst);
		
		// 11STAR1
		
		lst = new ArrayList<CtpInfo>();
		
		// 11STAR1, and 11STAR1A after it, return to the plain line pattern and the eleven-entry
		// 11QPA4 layout.
		lst.add(new CtpInfo("11STAR1","ODU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1","OTU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1","ODU2E",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

						
		lst.add(new CtpInfo("11STAR1", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1", "10GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("11STAR1", "STM-64",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));	
						
		lst.add(new CtpInfo("11STAR1", "OC-192",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1", "FC1200",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1", "FC800",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

        lst.add(new CtpInfo("11STAR1", "ODU2",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
		
		lst.add(new CtpInfo("11STAR1", "ODU2E",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	

		ctpInfoList.addAll(lst); 

		// 11STAR1A
		
		lst = new ArrayList<CtpInfo>();
		
		lst.add(new CtpInfo("11STAR1A","ODU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1A","OTU2",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1A","ODU2E",
						pssLinePortPattern,"",
						XPonderLineODUkFormatter.getInstance()));

						
		lst.add(new CtpInfo("11STAR1A", "DSR",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1A", "10GbE",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));
		lst.add(new CtpInfo("11STAR1A", "STM-64",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));	
						
		lst.add(new CtpInfo("11STAR1A", "OC-192",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1A", "FC1200",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

		lst.add(new CtpInfo("11STAR1A", "FC800",
						pssClientPortPattern,"",
						XPonderClientDSRAsIsFormatter.getInstance()));

        lst.add(new CtpInfo("11STAR1A", "ODU2",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	
		
		lst.add(new CtpInfo("11STAR1A", "ODU2E",
						pssClientPortPattern,"",
						XPonderClientODUkFormatter.getInstance()));	

		// This is the final addAll; across all fifteen blocks the method appends
		// 5+5+5+5+7+3+5+11+11+11+6+5+6+11+11 = 107 entries.
		ctpInfoList.addAll(lst); 
			
		
	}

// test
	public static void main(String[] args) {

		String name = "11QPA4-2-11-C5";

		TPDetailedDataDO tpDetailedDataDO = new TPDetailedDataDO();
		// The card name 11QPA4 and the rate 10GbE match the 11QPA4 client entry registered with
		// XPonderClientDSRAsIsFormatter.
		tpDetailedDataDO. cardName = "11QPA4";
		tpDetailedDataDO. tpName = name;
		tpDetailedDataDO. ctpErate = "10GbE";
		tpDetailedDataDO. layerRate = 200;

		// Constructing the formatter runs init(), so the entries are registered before formatCTP
		// is called.
		CtpFormatter fmtr = new FormatterForTransponders();
		// Any return value is discarded; the call only exercises formatting for this sample.
		fmtr.formatCTP(tpDetailedDataDO,Integer.toString(1),"");


	}

}
