package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;
import com.belvevan.oms1350.common.util.SystemParametersUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrImpactedDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.nokia.common.vault.api.SecretVaultUtil;
import com.nokia.oms1350.otn.entities.DarkFiberView;

import jakarta.annotation.PostConstruct;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.ProducerFactory;

/**
 * OtdrPdfGenerator encapsulates the requirement of generating the PDF file for OTDR flow
 */

public  class OtdrPdfGenerator {
    
    private static final Logger Log = LoggerFactory.getLogger(OtdrPdfGenerator.class);
    
    // Maps the numeric protection type to its display label
    private String getProtectionValue(int protectionType) {
    	// Codes outside 0 to 21 give null, so callers must handle a missing label.
    	switch (protectionType) {
    		case 0:
    			return "N/A";
    		case 1:
    			return "Unprotected";
    		case 2:
    			return "Protected";
    		case 3:
    			return "Y Cable";
    		case 4:
    			return "OCHP";
    		case 5:
    			return "OPSB";
    		case 6:
    			return "SNCP";
    		case 7:
    			return "OMSP";
    		case 8:
    			return "Server Protected";
    		case 9:
    			return "OCHP Server Protected";
    		case 10:
    			return "OMSP Server Protected";
    		case 11:
    			return "SNC-N Server Protected";
    		case 12:
    			return "SNC-I Server Protected";
    		case 13:
    			return "SNC-Nc Server Protected";
    		case 14:
    			return "SNCP-N Server Protected";
    		case 15:
    			return "ESNCP";
    		case 16:
    			return "SNC-I";
    		case 17:
    			return "SNC-N";
    		case 18:
    			return "SNC-Nc";
    		case 19:
    			return "SNCP-N";
    		case 20:
    			return "OLP";
    		case 21:
    			return "OLP Server Protected";
    		default:
    			return null;
    	}
    }
    
    public String getSystemProperty(String tokenid,String defaultVal){
    	// The literal value "DEFAULT" in any letter case is read as an empty string.
    	String value=systemParams.getPropertyAsString(tokenid, defaultVal);
    	if(value !=null && value.equalsIgnoreCase("DEFAULT")){
    		return "";
    	}
		return value;

    }
    
    public Properties getSmtpProperties(){
        Properties propsfromfile = getProperties();
        // Any configured MAIL_SMTP_HOST switches entirely to system parameters, ignoring every
        // file property, and missing values there become empty strings.
        if(systemParams!=null && systemParams.getPropertyAsString("MAIL_SMTP_HOST",null)!=null){
        	Properties props = new Properties();
        	props.setProperty("mail.smtp.host", getSystemProperty("MAIL_SMTP_HOST",""));
    		props.setProperty("mail.smtp.port", getSystemProperty("MAIL_SMTP_PORT",""));
    		props.setProperty("mail.smtp.auth", getSystemProperty("MAIL_SMTP_AUTH",""));
    		props.setProperty("mail.smtp.starttls.enable", getSystemProperty("MAIL_SMTP_STARTTLS_ENABLE",""));
    		props.setProperty("userName", getSystemProperty("MAIL_SMTP_USER_NAME",""));
    		props.setProperty("password", getSystemProperty("MAIL_SMTP_PASSWORD",""));
    		return props;
        }
        return propsfromfile;
    }
    
    
    private boolean checkSorFilePresent(String tlFileName, String blFileName) {

    	// Getting the fully qualified path of TL and BL sor files
    	String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
    	String tlFilePath = otdrScanRepoPath + tlFileName;
    	String blFilePath = otdrScanRepoPath + blFileName;

    	File tlfile = new File(tlFilePath);
    	File blfile = new File(blFilePath);

    	Log.debug("checkSorFilePresent tlfile = {}", tlfile);
    	Log.debug("checkSorFilePresent blfile = {}", blfile);

    	// Both TL and BL files must exist and be non-empty
    	if (tlfile.exists() && tlfile.length() > 0 && blfile.exists() && blfile.length() > 0) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Returns true when the file has no first line, cannot be found or cannot be read, so read
     * errors are treated as an empty file.
     */
    private boolean emptyFileCheck(String fileName){
    	String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
    	boolean isEmptyFile =false;
    	BufferedReader br = null;
    	try {
    		br=new BufferedReader(new FileReader(otdrScanRepoPath + fileName));
    		if (br.readLine() == null) {
    			return true;
    		}else{
    			return isEmptyFile;
    		}
    	}catch(FileNotFoundException e){
    		Log.error("File is  not found in the filesystem = {}", e);
    		return true;
    	}
    	catch(IOException e){
    		Log.error("IOException while building PDF files = {}  "  , e);
    		return true;
    	}
    	finally {
    		if (br != null) {
    			try {
    				br.close();
    			} catch (IOException e) {
    				Log.error("IOException in finally block => {}", e.getMessage(), e);
    			}
    		}
    	}
    }

    /**
     * connectionId is only used when darkFiberView is null and must then be non-null.
     */
    private List<String> getPortListData(List<OtdrScanBean> otdrScanBean,DarkFiberView darkFiberView,Long connectionId ) {
    	List<String> port = new ArrayList<>();
    	if (darkFiberView != null) {
    		//darkfiber
    		port.add(darkFiberView.getaPortLabel());
    		port.add(darkFiberView.getzPortLabel());
    		return port;
    	}else{
    		return otdrDao.getPortLabels(connectionId.intValue());
    	}
    }
    /**
     * For dark fiber the A port label is the AZ transmit side and the Z port label is the ZA
     * receive side, with shapeValue fixed at "0"; otherwise connectionId must be non-null.
     */
    private Map<String, String> getPortMapData(List<OtdrScanBean> otdrScanBeans,DarkFiberView darkFiberView,Long connectionId ) {
    	Map<String, String> ports = new HashMap<>();
    	if (darkFiberView != null) {
    		//dark fiber
    		ports.put("AZTX",darkFiberView.getaPortLabel());
    		ports.put("ZARX",darkFiberView.getzPortLabel());
    		ports.put("shapeValue", "0");
    		return ports;
    	}else{
    		return otdrDao.getOtsPortLabels(connectionId);
    	}
    }
    
    private void addLinkWithText(PDDocument document, PDPage page, String text, float x, float y, Color color, String url) throws IOException {
        float textWidth;
        // Begin a new PDPageContentStream in append mode
        try (PDPageContentStream contentStream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true)) {
            // Add the text in the given color
            contentStream.beginText();
            contentStream.setFont(PDType1Font.HELVETICA_BOLD, 12); // Bold font for links
            contentStream.setNonStrokingColor(color);
            contentStream.newLineAtOffset(x, y);
            contentStream.showText(text);
            contentStream.endText();

            // Calculate the text width and position for the underline
            textWidth = (PDType1Font.HELVETICA_BOLD.getStringWidth(text) / 1000) * 12; // Font size is 12
            float underlineY = y - 2; // Offset the underline slightly below the text
            contentStream.setLineWidth(0.5f);
            contentStream.moveTo(x, underlineY);
            contentStream.lineTo(x + textWidth, underlineY);
            contentStream.stroke();
        }

        // Add an invisible link annotation matching the text area
        PDRectangle position = new PDRectangle(x, y - 10, textWidth, 21); // Adjust y positioning for the link area
        PDAnnotationLink linkAnnotation = new PDAnnotationLink();
        linkAnnotation.setRectangle(position);

        PDActionURI action = new PDActionURI();
        action.setURI(url);
        linkAnnotation.setAction(action);

        // Add the link annotation to the page
        page.getAnnotations().add(linkAnnotation);
    }

    private String getMapLocationUrl(Map<String, String> fiberCutData){
        Map<String,String> fiberData  = fiberCutData;
        String geoLocation = fiberData.get("Geo-Loc of Fiber Cut");
        // Expects "<first>,<second>" with at least two comma parts, else split leaves one element
        // and indexing [1] throws; a null value for the key throws on split.
        String[] latAndLan = geoLocation.split(",");
        Log.info("geoLocation = {}  latAndLan = {}",geoLocation,latAndLan);
        // The two parts are swapped into the query, so stored "a,b" becomes query "b,a"; e.g.
        // "2.35,48.85" yields query=48.85,2.35.
        String mapUrl = "https://www.google.com/maps/search/?api=1&query=" + latAndLan[1] + "," + latAndLan[0];
        return  mapUrl;
    }

    @Autowired
    OtdrDao otdrDao;
    
    @Autowired
    private OtdrScanService otdrScanService;
    
    private ZoneId getSystemTimeZone() {
        ZoneId zoneId = null;
        try {
            String[] command = {"/bin/bash", "-c", "date +'%:z %Z'"};

            // Execute the command
            Process process = Runtime.getRuntime().exec(command);

            // Read the output
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String output = stdInput.readLine();
            // Waits for the shell to exit after its only output line is read; an interrupt or exec
            // failure lands in the outer catch and yields UTC.
            process.waitFor();

            if (output!=null) {
                // Parse the output
                String[] parts = output.split(" ");
                String offset = parts[0];
                String timeZoneAbbreviation = parts[1];

                // Use try-catch to handle possible exceptions
                try {
                    // Try to create the ZoneId from the abbreviation
                    zoneId = ZoneId.of(timeZoneAbbreviation);
                } catch (Exception e) {
                    // Handle the exception (invalid abbreviation)
                    zoneId = ZoneId.ofOffset("GMT", ZoneOffset.of(offset));
                }
                Log.debug("Parsed ZoneId = {} ", zoneId);
                if(Log.isDebugEnabled()){
                    Log.debug("Current Time in Zone = {} ", ZonedDateTime.now(zoneId).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss z")));
                }
            }

        } catch (Exception e) {
            Log.error("Exception: {}", e.getStackTrace());
            zoneId = ZoneId.of("UTC");
        }
        return zoneId;
    }
    @Autowired
    public ApplicationContext applicationContext;

    @Autowired
    @Qualifier("asonSysPrefProperties")
    SystemParametersUtil systemParams;
    @PostConstruct
    public void updateOTDRReportKafkaProducerFactoryConfig() {
        // Failures here are logged and swallowed, so startup goes on with the Kafka producer
        // configuration unchanged.
        try{
            Log.debug("applicationContext:{}", applicationContext);
            final String sslTrustStorePassword = SecretVaultUtil.getInstance().getSecret(SecretVaultUtil.SecretKeys.truststore_external_password.getKey());
            final String sslKeyStorePassword = SecretVaultUtil.getInstance().getSecret(SecretVaultUtil.SecretKeys.keystore_external_password.getKey());
            ProducerFactory producerFactory = (ProducerFactory) applicationContext.getBean("OTDRReportKafkaProducerFactory");
            Log.debug("producerFactory:{}", producerFactory);
            // Only DefaultKafkaProducerFactory exposes its configuration this way; any other
            // factory type is left as it is.
            if (producerFactory instanceof DefaultKafkaProducerFactory) {
                Map<String, Object> configs = ((DefaultKafkaProducerFactory<?, ?>) producerFactory).getConfigurationProperties();
                // A copy is changed and passed back with updateConfigs; the map returned by the
                // factory is never modified.
                final Map<String, Object> kafkaConfigMap = new HashMap<>(configs);
                kafkaConfigMap.put("ssl.truststore.password", sslTrustStorePassword);
                kafkaConfigMap.put("ssl.keystore.password", sslKeyStorePassword);
                producerFactory.updateConfigs(kafkaConfigMap);
            }
        } catch(Exception ex) {
            Log.error("Exception thrown while updating the truststore password in kafkaProducerFactory ", ex);
        }
    }
    
    private void convertA3toLetter(String pdfFile, boolean isMap) throws IOException {

        int topMargin= 20;

        try (PDDocument inputDocument = PDDocument.load(new File(pdfFile));
                PDDocument outputDocument = new PDDocument()) {

            PDFRenderer pdfRenderer = new PDFRenderer(inputDocument);
            int pageCount = inputDocument.getNumberOfPages();


            for (int i = 0; i < pageCount; i++) {
                // Render the page to an image at A3 size
                BufferedImage image = pdfRenderer.renderImageWithDPI(i, 300, ImageType.RGB);
                // Create a new page with Letter size
                PDPage page = new PDPage(PDRectangle.LETTER);
                outputDocument.addPage(page);

                // Convert image to PDImageXObject
                File tempImageFile = File.createTempFile("tempImage", ".png");
                ImageIO.write(image, "png", tempImageFile);
                PDImageXObject pdImage = PDImageXObject.createFromFile(tempImageFile.getAbsolutePath(), outputDocument);


                // Calculate scale factor to fit the image within Letter size
                float scale = Math.min(page.getMediaBox().getWidth() / pdImage.getWidth(), page.getMediaBox().getHeight() / pdImage.getHeight());
                // Center the image horizontally; maps are placed at the top, other pages centered vertically
                float offsetX = (page.getMediaBox().getWidth() - pdImage.getWidth() * scale) / 2;
                // Map pages sit 20 points below the top edge; other pages are centred vertically.
                float offsetY=isMap ? (page.getMediaBox().getHeight() - pdImage.getHeight() * scale)-topMargin:(page.getMediaBox().getHeight() - pdImage.getHeight() * scale) / 2;

                try (PDPageContentStream contentStream = new PDPageContentStream(outputDocument, page)) {
                    // Draw the image
                    contentStream.drawImage(pdImage, offsetX, offsetY, pdImage.getWidth() * scale, pdImage.getHeight() * scale);
                }catch (Exception e) {
                    Log.error("Error during converting A3 to letter {}",e.getMessage());
                }

                // Delete the temporary image file
                tempImageFile.delete();
            }

            // Save the output document
            outputDocument.save(pdfFile);
            Log.debug("PDF converted to Letter size successfully {} " , pdfFile);
        }
    }
    
    private void mergeTraceAndEventFile(String tracePdf, String evnetPdf){
        String tracePdfPath = tracePdf;
        String eventPdfPath = evnetPdf;
        // The merged output replaces the event file, with the trace pages first and the event
        // pages after them.
        String mergedPdfPath = evnetPdf;
        PDFMergerUtility pdfMerger = new PDFMergerUtility();
        pdfMerger.setDestinationFileName(mergedPdfPath);
        try {
            pdfMerger.addSource(new File(tracePdfPath));
            pdfMerger.addSource(new File(eventPdfPath));
        } catch (FileNotFoundException e) {
            Log.error("Exception  {}", e.getMessage());
        }
        try {
            pdfMerger.mergeDocuments();
            Log.debug("PDFs merged successfully into {} ", mergedPdfPath);
            // The trace file is deleted only after a successful merge, so a failed merge leaves
            // both inputs in place.
            if(tracePdf != null) {
                deleteLocalPdfCopy(tracePdf);
             }
        } catch (IOException e) {
            Log.error("Exception: {}", e.getStackTrace());
        }
    }
   
   private String getTimeStamp(long timestamp) {
       Log.debug("UtcToLocalFormatted Timestamp: {}",timestamp);
       // Create Instant from Unix timestamp
       Instant instant = Instant.ofEpochMilli(timestamp);
       Log.debug("UtcToLocalFormatted Instant: {}",instant);
       // Get the server's time zone
       ZoneId serverZoneId = getSystemTimeZone();
       // getSystemTimeZone returns null when the command prints nothing, so UTC is the default
       // here.
       if(serverZoneId == null){
           // Set the default zone to UTC
           serverZoneId = ZoneId.of("UTC");
       }
       Log.debug("UtcToLocalFormatted ServerZoneId: {}",serverZoneId);
       // Define the desired date-time format
       DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a").withZone(serverZoneId);

       // Convert Instant to a formatted date string
       String formattedDate = formatter.format(instant);
       Log.debug("UtcToLocalFormatted FormattedDate: {}",formattedDate);
       return formattedDate;
   }
   /**
    * Converts a Date.toString style string such as "Mon Jan 01 10:00:00 UTC 2024" into the server
    * zone; any parse failure returns the input unchanged.
    */
   private String UtcToLocalFormatted(String timeStamp){
       Log.debug("UtcToLocalFormatted Timestamp: {}",timeStamp);
       String input = timeStamp;
       String formatted = null;
       try {
            DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
            // This first parse discards its result and only throws on a bad input, which sends
            // control to the catch.
            ZonedDateTime.parse(input, inputFormatter);
          
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
            ZonedDateTime zonedDateTime = ZonedDateTime.parse(input, formatter);
          
            // Convert ZonedDateTime to Instant
            Instant instant = zonedDateTime.toInstant();
          
            // Get the Unix timestamp (epoch milliseconds)
            long epochMillis = instant.toEpochMilli();

             formatted = getTimeStamp(epochMillis);
            
        } catch (Exception e) {
            formatted = input;
        }
       Log.debug("UtcToLocalFormatted Formatted : {}",formatted);
       return formatted;
    }
   
   private Map<String, String> getFiberParamsFromConnectionId(Long connectionId, String direction){
       // LinkedHashMap keeps baseline before effective distance when both are found in row order.
       Map<String,String> fiberParamMap = new LinkedHashMap<>();
       try{
           List<Map<String,Object>> retListMap = otdrScanService.getOtdrScanResultByPhysicalLinkId(connectionId, true);
           for(Map<String,Object> map: retListMap){
               // Only the first row matching the direction fills each key, because the containsKey
               // guard on fiberParamMap skips later rows; a null portDirection in a row throws and
               // stops the loop, keeping what was already added.
               if(map.containsKey("baselineFiberDistance") && !fiberParamMap.containsKey("Baseline Fiber Distance") && map.containsKey("portDirection") && map.get("portDirection").equals(direction)){
                   // A present but null distance still adds an entry, shown as " (km)".
                   String baselineFiberDistance = map.get("baselineFiberDistance") !=null ? map.get("baselineFiberDistance").toString() : "";
                   fiberParamMap.put("Baseline Fiber Distance",baselineFiberDistance + " (km)");
                   Log.debug("getFiberParamsFromConnectionId baselineFiberDistance = {}", baselineFiberDistance);
               }
               if(map.containsKey("lastScanDistance")&& !fiberParamMap.containsKey("Effective Fiber Distance") && map.containsKey("portDirection") && map.get("portDirection").equals(direction)){
                   String lastScanDistance = map.get("lastScanDistance") !=null ? map.get("lastScanDistance").toString() : "";
                   fiberParamMap.put("Effective Fiber Distance", lastScanDistance  + " (km)");
                   Log.debug("getFiberParamsFromConnectionId lastScanDistance = {}", lastScanDistance);
               }
           }
       }catch (Exception e){
           Log.error("Exception during BL and TS fiber distance: {}",e.getMessage());
       }
       
       return fiberParamMap;
   }   
   
   private List<String>  loadRates() {
       try {
           Resource resource = new ClassPathResource("/rates.properties");
           Properties ratesProp = PropertiesLoaderUtils.loadProperties(resource);
           if (ratesProp != null) {
               // A missing RateHierarachy key throws NullPointerException, which is not an
               // IOException and so escapes this method.
               String rateString = ratesProp.get("RateHierarachy").toString();
               List<String> rateList = Arrays.stream(rateString.split(","))
                       .map(String::trim) // Trim whitespace around each item
                       .collect(Collectors.toList());
               return rateList;
           }
       } catch (IOException e1) {
           Log.error("Exception while reading the file rates.properties : ",e1);
       }
       return new ArrayList<>(); // Return an empty list in case of an IOException
   }

    /**
     * Returns a new list; the argument is not reordered.
     */
    private List<OtdrImpactedDetails> sortConnectionsByRate(List<OtdrImpactedDetails> connections) {
        List<String> rateList = loadRates();
        Log.debug("rateList maintained based on available sources {} connection list {}", rateList, connections);
        // Sorting the ArrayList based on "ServiceRate" using custom comparator
        Comparator<OtdrImpactedDetails> comparator = Comparator.comparingInt(conn -> rateList.indexOf(conn.getServiceRate()));
        // Sort the list based on the predefined rates order using the comparator
        return connections.stream()
                .sorted(comparator)
                .collect(Collectors.toList());
    }
    
}
