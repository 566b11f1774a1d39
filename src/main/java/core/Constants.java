/*
 * Shared constants for window size, licence checking, cache paths, tool names and on-screen text.
 * Any class that implements or names this interface can read them. The default server URL ends in
 * "mac=" so that getRequest can append the encoded MAC address. RSP_VALID is compared with the
 * first field of the decoded server reply.
 */
package core;

public interface Constants {
	int WINDOW_HEIGHT = 600;
	int WINDOW_WIDTH = 800;

  /**
   * Interface fields are implicitly public static final, so this final changes nothing.
   */
  final String BG_COLOR = "#eeeeee";
  String RSP_VALID = "LCPL2004";
  String URL = "http://203.0.113.10/LCP/web_servicesdoor.php?mac=";
  String COMPANY_WEBSITE = "http://www.speedfix.example";
  String RENEW_URL = "http://www.speedfix.example/contact-us.html";
  String BROWSER   ="firefox";
  /**
   * The text holds MAC_ADD and CONFIG_EMAIL as literal words, and nothing in this interface
   * replaces them.
   */
  String FAIL = "<html>"+
                  "To use this application, please get your MAC no: MAC_ADD registered.<br/>"+
                  "Contact Customer Support at CONFIG_EMAIL."+
                "</html>";
  int PB_TIMER = 8;

  String WINDOWS_XP = "Windows XP";
  String WINDOWS_7  = "Windows 7";
  String WINDOWS_VISTA = "Windows Vista";

  /**
   * Each cache path starts with a backslash because deleteSysFolders appends it directly to the
   * user.home directory.
   */
  String WINXP_IE_CACHE       = "\\Local Settings\\Temporary Internet Files\\";
  String WINXP_JAVA_CACHE     = "\\Application Data\\Sun\\Java\\Deployment\\cache\\";
  String WIN7_IE_CACHE        = "\\AppData\\Local\\Microsoft\\Windows\\Temporary Internet Files\\";
  String WIN7_JAVA_CACHE      = "\\AppData\\Local\\Low\\Sun\\Java\\Deployment\\cache\\";


  String TEMP_FOLDER = "c:\\windows\\temp";

  String COMPANY_NAME  = "SPEEDFIX";
  String COMPANY_LINE1 = "Boost your PC";
  String COMPANY_LINE2 = "Remove junk";
  String COMPANY_LINE3 = "Fix PC errors";
  String COMPANY_LINE4 = "Fix, Clean & Speed Up";
  String COMPANY_LINE5 = "Your PC in Minutes!";
  String PRODUCT_VERSION = "Version: 01.50.03";
  String COMPANY_LABEL = "SpeedFix";

  String FOOTER_TEXT   = "Powered by SpeedFix Labs, LLC";
  String FOOTER_CONTACT_US = "Contact Us @ www.speedfix.example";

  String EMAIL_SUPPORT = "support@speedfix.example";
  String TOOL_1_TEXT = "Clear System Event Logs";

  String TOOL_1_PGM  = "evntcleaner.bat";
  String TOOL_2_PGM  = "\\mrt.exe";
  String TOOL_2_TEXT = "Malicious Software Removal Tool";

  String RENEW_TEXT = "Renew";
  String EXPIRY_TEXT = "Licence expires: ";
  String FOLDERS_TEXT = "Folders to clean";
  String ADD_TEXT = "Add";
  String REMOVE_TEXT = "Remove";
  String CLEAN_TEXT = "Clean";
  String SYSTEM_CACHE_TEXT = "System Cache";
  String IE_CACHE_TEXT = "IE Cache";
  String JAVA_CACHE_TEXT = "Java Cache";
  String CLEAN_DONE = "Cleaning done";
  String CLEAN_EMPTY = "The folder list is empty, add a folder first";
  String CLEAN_FAIL = "Cleaning failed";
}
