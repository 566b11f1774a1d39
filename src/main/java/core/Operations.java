/*
 * Cleans folders and checks a licence by MAC address, reading and editing the properties of a
 * shared Config in place. validateSession has to run before getMac or getExpDate return anything
 * other than empty strings. It sends the base64 MAC to a configured URL through getRequest and
 * parses the decoded reply. deleteFolders empties the user folder list from getFolders, then calls
 * deleteSysFolders for the system, IE and Java caches enabled in settings. Changes from setSetting
 * stay in memory until saveSettings writes all properties to configuration.ini.
 */
package core;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;

public class Operations {
	Config configObject;
	/**
	 * Filled by validateSession with the dash-separated hex MAC address.
	 */
	String Mac = "";
	String expDate = "";
	public String getExpDate()
	{
		return expDate;
	}
	
	public String getConfigEmail()
	{
		return this.configObject.getProperty("contact_email", Constants.EMAIL_SUPPORT);
	}
	
	public String getMac()
	{
		System.out.println("Mac = "+this.Mac);
		return this.Mac;
	}
	public Operations(Config config) {
		this.configObject = config;
	}
	
	/**
	 * Changes only the in-memory properties; saveSettings must run for the value to reach the
	 * file.
	 */
	public void setSetting(String key,String value)
	{
		configObject.properties.setProperty(key, value);
	}

	public String getSetting(String key)
	{
		return configObject.getProperty(key, "");
	}
	/**
	 * A missing or non-numeric SleepTime value gives 5, so "abc" returns 5 and "12" returns 12.
	 */
	public int getSleepTime() {
		try {
			return Integer.parseInt(configObject.getProperty("SleepTime",
					"5"));
		} catch (Exception e) {
			return 5;
		}
	}

	/**
	 * Returns -1 when no folder list is configured, 1 when emptying a folder throws, and 0
	 * otherwise, even if some paths were skipped as invalid.
	 */
	public int deleteFolders() {
		String paths[] = getFolders();
		if (paths == null) {
			Logger.log(Loglevel.ERROR, "folder list is null");
			return -1;
		}
		try {

			for (String path : paths) {
				File fileToCheck = new File(path);
				// cleanDirectory removes the folder's contents but keeps the folder itself.
				if (fileToCheck.exists() && fileToCheck.isDirectory())

					FileUtils.cleanDirectory(fileToCheck);
				else {
					Logger.log(Loglevel.ERROR, "Path Not valid for cleaning(user) : "+fileToCheck.getAbsolutePath());
					Logger.log(Loglevel.ERROR, "Path Not valid for cleaning(user) : "+fileToCheck.exists());
					Logger.log(Loglevel.ERROR, "Path Not valid for cleaning(user) : "+fileToCheck.isDirectory());
					
				}
			}
		} catch (IOException e) {
			Logger.log(Loglevel.ERROR, e.getMessage());
			// An IOException ends the loop early, so later user folders and all system caches are
			// left untouched.
			return 1;
		}

		deleteSysFolders();
		return 0;
	}

	/**
	 * Always returns false; failures are logged per path, and the loop moves on to the next path.
	 */
	public boolean deleteSysFolders() {
		// system, IE and Java cache folders enabled in the settings
		ArrayList<String> additionalPaths = new ArrayList<String>(10);

		// A cache is cleaned only when its setting is exactly "1"; a missing key reads as "" and
		// skips it.
		if (getSetting("SystemCache").equals("1")) {
			Logger.log(Loglevel.INFO, "deleting System Cache");
			additionalPaths.add(System.getenv("WINDIR") + "\\temp");
			additionalPaths.add(FileUtils.getTempDirectoryPath());
		}

		if (getSetting("IECache").equals("1")) {
			Logger.log(Loglevel.INFO, "deleting IE Cache");
			// os.name must equal "Windows XP" exactly; any other value, including non-Windows
			// names, uses the newer profile layout.
			if (System.getProperty("os.name").equals(Constants.WINDOWS_XP))
				additionalPaths.add(System.getProperty("user.home")
						+ Constants.WINXP_IE_CACHE);
			else
				additionalPaths.add(System.getProperty("user.home")
						+ Constants.WIN7_IE_CACHE);
		}

		if (getSetting("JavaCache").equals("1")) {
			Logger.log(Loglevel.INFO, "deleting Java Cache");
			if (System.getProperty("os.name").equals(Constants.WINDOWS_XP))
				additionalPaths.add(System.getProperty("user.home")
						+ Constants.WINXP_JAVA_CACHE);
			else
				additionalPaths.add(System.getProperty("user.home")
						+ Constants.WIN7_JAVA_CACHE);
		}

		for (String path : additionalPaths) {
			Logger.log(Loglevel.INFO, "Deleting syspath : "+path);
					
			try {
				File fileToCheck = new File(path);
				if (fileToCheck.exists() && fileToCheck.isDirectory())
					FileUtils.cleanDirectory(fileToCheck);
				else
					Logger.log(Loglevel.ERROR, "Path Not valid for cleaning(sys) : "+path);
			} catch (IOException e) {
				Logger.log(Loglevel.ERROR, e.getMessage());
			} 
		}
		return false;
	}

	public void openURLinBrowser(String url) {

		try {
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				try {
					desktop.browse(new URI(url));
				} catch (IOException ioe) {
					Logger.log(Loglevel.ERROR, ioe.getMessage());
				} catch (URISyntaxException e) {
					Logger.log(Loglevel.ERROR, e.getMessage());
				}
			} else {
				// Used when the Desktop API is unavailable.
				Runtime runtime = Runtime.getRuntime();
				try {
					runtime.exec("xdg-open " + url);
				} catch (IOException e) {
					Logger.log(Loglevel.ERROR, e.getMessage());
				}
			}
		} catch (Exception e) {
			Logger.log(Loglevel.ERROR, e.getMessage());
		}
	}

	public boolean validateSession() {
		try {
			InetAddress ip = InetAddress.getLocalHost();
			Logger.log(Loglevel.DEBUG, "Current Ip: " + ip.getHostAddress());

			// If no interface or hardware address is found, the resulting exception falls into the
			// catch-all below and the method returns false.
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);

			byte[] mac = network.getHardwareAddress();

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				// Each byte becomes two uppercase hex digits, with dashes between bytes but not
				// after the last, so six bytes give something like 00-1A-2B-3C-4D-5E; %X on a
				// negative byte prints its unsigned value, e.g. FA.
				sb.append(String.format("%02X%s", mac[i],
						(i < mac.length - 1) ? "-" : ""));
			}
			
			String macAddress = sb.toString();
			Mac = macAddress;
			Logger.log(Loglevel.INFO, "Current Mac: " + macAddress);

			String encData = base64Encode(macAddress);
			String responseSting = getRequest(encData);
			
			if(responseSting!=null && !responseSting.equals("") )
			{
				String resDecode = base64Decode(responseSting);
				Logger.log(Loglevel.DEBUG, "Response from server " + resDecode);
				// A reply like "code,expiry" splits into two fields and sets expDate; a single
				// field only decides validity, leaving expDate as it was.
				String rspArray[] = resDecode.split(",");
				if(rspArray.length==2)
				{
					expDate = rspArray[1];
				}
				return (Constants.RSP_VALID.equals(rspArray[0])); //Success equals authentication ok
			}
			Logger.log(Loglevel.ERROR, "No response from server");		
					
			return false;

		} catch (UnknownHostException e) {

			Logger.log(Loglevel.ERROR, e.getMessage());

		} catch (SocketException e) {

			Logger.log(Loglevel.ERROR, e.getMessage());

		} catch (Exception e) {
			Logger.log(Loglevel.ERROR, e.getMessage());
		}
		return false;
	}

	/**
	 * getBytes and new String use the platform default charset.
	 */
	private String base64Encode(String data) {
		byte[] encodedBytes = Base64.encodeBase64(data.getBytes());
		return new String(encodedBytes);

	}

	private String base64Decode(String data) {
		byte[] decodedBytes = Base64.decodeBase64(data.getBytes());
		return new String(decodedBytes);
	}

	/**
	 * Replaces the whole list and writes the file at once.
	 */
	public void setFolderList(String folder) {
		configObject.properties.setProperty("folderlist", folder);
		saveSettings();
	}

	/**
	 * Overwrites configuration.ini in the working directory with every current property; errors
	 * are printed, not thrown.
	 */
	public void saveSettings() {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream("configuration.ini");
			configObject.properties.store(fos, "");
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
					fos = null;
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * A value such as "[C:\a,C:\b]" loses its brackets and splits into "C:\a" and "C:\b"; entries
	 * are not trimmed. An empty value or "[]" gives null.
	 */
	public String[] getFolders() {
		String folderString = configObject.getProperty("folderlist", "");

		if (folderString != null && (!folderString.equals(""))
				&& !folderString.equals("[]")) {
			// stored as "[a,b,...]"
			folderString = folderString.replace("[", "");
			folderString = folderString.replace("]", "");
			return folderString.split(",");
		}
		Logger.log(Loglevel.ERROR, "Folder list is not in config file");
		return null;
	}

	public String getLogo() {
		return "img/logo.png";
	}

	/**
	 * Uses the "url" setting if present, otherwise the built-in URL, and appends the encoded MAC.
	 * Response lines are joined with no separators. A 4xx or 5xx status makes getInputStream
	 * throw, which validateSession turns into false.
	 */
	private String getRequest(String encData) throws Exception {
		String urlStr = configObject.getProperty("url", Constants.URL)+encData.trim();
		URL obj = new URL(urlStr);

		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		// optional default is GET
		con.setRequestMethod("GET");

		Logger.log(Loglevel.DEBUG, "Sending 'GET' request to URL : " + urlStr);
		int responseCode = con.getResponseCode();
		
		Logger.log(Loglevel.DEBUG, "Response Code : " + responseCode);
		
		BufferedReader in = new BufferedReader(
		        new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();
	 
		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();
		return response.toString();

	}

}
