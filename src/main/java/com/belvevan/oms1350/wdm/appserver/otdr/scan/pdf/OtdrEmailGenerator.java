/*
 * Builds OTDR email content. getMessageContent picks a localized message template from the alarm
 * and scan details, and OtdrEmailAndPdfService also uses it for its alert-service request.
 * generateEmail sends a complete SMTP message itself, with that text as an HTML body and the
 * report PDF attached, and getUtcToLocalTime supplies the timestamp for its subject. Message texts
 * come from the injected i18n factory.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailData;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;

import jakarta.activation.DataHandler;
import jakarta.activation.DataSource;
import jakarta.activation.FileDataSource;
import jakarta.mail.Authenticator;
import jakarta.mail.BodyPart;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Component
public class OtdrEmailGenerator {
    @Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;
    
    private static final Logger Log = LoggerFactory.getLogger(OtdrEmailGenerator.class);
    
    /**
     * Builds the session from the given properties; when both "userName" and "password" are
     * present and non-empty it is rebuilt with an authenticator that returns them, otherwise it
     * stays unauthenticated. A MessagingException from any step reaches the caller.
     */
    public  void generateEmail(OtdrEmailData otdrEmailData, Properties properties) throws MessagingException {
    	
		Session session = Session.getInstance(properties);
		
		
		try {	
			if (null != properties && null != properties.get("userName") && null != properties.get("password")) {
			    final String userName = (String) properties.get("userName");
			    final String password = (String) properties.get("password");
			    if (!userName.isEmpty() && !password.isEmpty()) {
			   
			    	session = Session.getInstance(properties, new Authenticator() {

			        @Override
			        protected PasswordAuthentication getPasswordAuthentication() {
			            return new PasswordAuthentication(userName, password);
			        }
			    });
			    }
			}
			
			MimeMessage message = new MimeMessage(session);
			
			message.setFrom(new InternetAddress(otdrEmailData.getFromEmail()));
			
				Log.debug("userEmailId = {}", otdrEmailData.getUserEmail());
				// The user email string is split on commas or semicolons and each part trimmed;
				// e.g. "x, y;z" yields the three TO recipients "x", "y" and "z".
				String[] recipientList = otdrEmailData.getUserEmail().split("[,;]");
				Log.debug("recipientList = {}", recipientList);
				InternetAddress[] recipientAddress = new InternetAddress[recipientList.length];		
				int counter = 0;
				for (String recipient : recipientList) {
					recipientAddress[counter] = new InternetAddress(recipient.trim());
					counter++;
				}
			
			message.setRecipients(Message.RecipientType.TO, recipientAddress);
			String dateText = getUtcToLocalTime();
			message.setSubject("OTDR Trace Viewer File - "  + dateText, "utf-8");

			BodyPart messageBodyPart = new MimeBodyPart();
			
			// creates body ((contents of email)) part for the message
			MimeBodyPart mimeBodyPart = new MimeBodyPart();
			// A null alarm type skips getMessageContent, which calls equals on that value, and
			// uses a fixed body text.
			if(null!=otdrEmailData.getAlarmType()) {
			String contents = getMessageContent(otdrEmailData.getConnectionName(),otdrEmailData.getAlarmType(),otdrEmailData.getAlarmName()
					,otdrEmailData.getScanType(),otdrEmailData.getScanFrequency());
			mimeBodyPart.setText(contents, "utf-8", "html");
			}else {
				mimeBodyPart.setText("Generated OTDR Trace Viewer File", "utf-8", "html");
			}
			// creates multi-part
			Multipart multipart = new MimeMultipart();
			multipart.addBodyPart(mimeBodyPart);
			
			messageBodyPart = new MimeBodyPart();

			
			// adds file to the message
			DataSource source = new FileDataSource(otdrEmailData.getFilePath());
			// The attachment is read from the file path through FileDataSource, but it is named
			// after the connection plus ".pdf" rather than after the file itself.
			messageBodyPart.setDataHandler(new DataHandler(source));
			
			Log.debug("filePath  = {}", otdrEmailData.getFilePath());
			Log.debug("connectionName  = {}", otdrEmailData.getConnectionName());
			
			// fileName is only logged, but reading path[6] needs at least seven '/'-separated
			// parts: "/a/b/c/d/e/f" splits to "", a, b, c, d, e, f, so path[6] is "f".
			String[] path = otdrEmailData.getFilePath().split("/");
			String fileName = path[6];
			Log.debug("fileName  = {}", fileName);
			
			//To add the attachment file as connection name
			messageBodyPart.setFileName(otdrEmailData.getConnectionName()+ ".pdf");
			multipart.addBodyPart(messageBodyPart);
			
			
			// sets the multi-part as message's content
			message.setContent(multipart);
			
			// sends the e-mail
			Transport.send(message);
			
			
			Log.debug("Email  sent successfully....");
			
		}catch (MessagingException mex) {
			throw mex;
		}
   }
   
   /**
    * Formats the current instant in UTC as weekday, month, day, time, zone and year; no local zone
    * is applied, so the zone shown is always UTC, and day and month names follow the default
    * locale.
    */
   public String getUtcToLocalTime() {
       ZonedDateTime currentDateTime = ZonedDateTime.now(ZoneId.of("UTC"));
       DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss z yyyy");
       String formattedDate =  currentDateTime.format(outputFormatter);
       Log.debug("getUtcToLocalTime formattedDate = {}", formattedDate);
       return formattedDate;
   }
   
   /**
    * alarmType must be non-null, and scanFrequency too when alarmType is "emailScan". Checks run
    * in order: exact "emailScan", then a cleared alarm, then a FASTSCAN scan type (any case),
    * otherwise the alarm template.
    */
   public String getMessageContent(String connectionName, String alarmType, String alarmName, String scanType, 
		   String scanFrequency) {
	   String text = "";
	   // Three raw alarm codes are turned into readable names before insertion, e.g. "SPANLOSS"
	   // becomes "SPAN LOSS"; other codes pass through unchanged.
	   if(alarmType.equals("SPANLOSS")) {
		   alarmType =  "SPAN LOSS";
	   }
	   if(alarmType.equals("OPTICALINTRUSION")) {
		   alarmType = "OPTICAL INTRUSION";
	   }
	   if(alarmType.equals("TCAOPTICALPOWERLOW")) {
		   alarmType = "TCA OPTICAL POWER RECEIVED LOW";
	   }
	   
	   Set<String> clearedAlarms = new HashSet<>(Arrays.asList("cleared", "-"));
	   
	   if (alarmType.equals("emailScan")) {
		   String[] params =new String[0];
           String payload = "";
           // "immediate" or "NONE" (any case) selects the template taking only the connection
           // name; any other frequency, e.g. "DAILY", is passed as a second argument to the
           // frequency template.
           if(scanFrequency.equalsIgnoreCase("immediate") || scanFrequency.equalsIgnoreCase("NONE")) {
           	params = new String[] {connectionName};
               payload = i18nMsgFactory.otnI18nMessage("I8N_OTDR_EAMIL_TS", params).getMessage();
           }else {
           	params = new String[] {connectionName, scanFrequency};
               payload = i18nMsgFactory.otnI18nMessage("I8N_OTDR_EAMIL_TS_FREQUENCY", params).getMessage();
           }
		   return payload;
	   }else if(clearedAlarms.contains(alarmType.toLowerCase())) {
		   String[] params = {connectionName};
		   text = i18nMsgFactory.otnI18nMessage("I8N_OTDR_EAMIL_BL", params).getMessage();
	   }else if(("FASTSCAN").equalsIgnoreCase(scanType)) {
		   String[] params = {connectionName, alarmType, alarmName};
		   text = i18nMsgFactory.otnI18nMessage("I8N_OTDR_EAMIL_FS", params).getMessage();
	   }else {
		   String[] params = {connectionName, alarmType, alarmName};
		   text = i18nMsgFactory.otnI18nMessage("I8N_OTDR_EAMIL_ALARM", params).getMessage();
	   }
	   return text;
   }
}
