/*
 * Builds SOAP envelopes by string concatenation and posts them to AppConstants.URL for ad
 * operations: ad details, header ads, footer ads and a usage log. Each calling method creates its
 * own DefaultHttpClient with short timeouts and sets the soapaction header to SOAP_ACTION plus an
 * operation name. It shuts that client's connection manager down in a finally block. Where a
 * method extracts a result, it cuts the text between the operation's Result tags, and for ad
 * details it also URL-decodes that text. Failures come back as null instead of being thrown, and
 * calls share no state beyond the static strings.
 */
package android.engine;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Enumeration;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class AdsWebService {

	/**
	 * Used as the xmlns of the operation element inside each soap:Body.
	 */
	public static String NAMESPACE = "http://tempuri.org/";
	public static String SOAP_ACTION = "http://tempuri.org/IAndroid/";
	

	
	/**
	 * Operation names appended to SOAP_ACTION; each should match the element name its envelope
	 * builder writes into the body.
	 */
	public static String METHOD_GET_ADS_DETAILS = "getAdsDetails1";
	public static String METHOD_GET_HEADER_ADS = "getHeaderAds1";
	public static String METHOD_GET_FOOTER_ADS = "getFooterAds1";
	public static String METHOD_UPDATE_ADS = "updateAds1";
	public static String METHOD_UPDATE_ACU = "updateAcu1";

	
	public static String METHOD_TEST_WCF = "TestWcf";
	
	
	
	// URL-decodes the string: '+' becomes a space, "%XX" becomes the byte XX.
	public static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
		// Walks the input by index so a '%' can consume the next two characters through ++i; for
		// example "a+b%41" yields "a b" then c1=4, c2=1, 4*16+1=65, so 'A'.
		for(int i=0; i<s.length(); i++) {
		int c = s.charAt(i);
		if (c == '+') {
		out.write(' ');
		} else if (c == '%') {
			int c1 = Character.digit(s.charAt(++i), 16);
		int c2 = Character.digit(s.charAt(++i), 16);
		out.write((char) (c1 * 16 + c2));
		} else {
		out.write(c);
		}
		}
		// Turns the collected bytes back into a String with the platform default charset.
		return out.toString();
		}
	
	/**
	 * Returns a copy of str with every occurrence of c1 changed to c2; str itself is left
	 * untouched, and a string with no c1 comes back equal to the input.
	 */
	public String replace(String str, char c1, char c2) {
        char[] data = str.toCharArray();
        for (int i = 0; i < data.length; ++i) {
            if (data[i] == c1) {
                data[i] = c2;
            }
        }
        return new String(data);
    }
	
	/**
	 * Both limits are 3000 ms; the header and footer methods build their own params with a 5000 ms
	 * socket timeout instead.
	 */
	public HttpParams getTimouts(){
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 3000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 3000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		return httpParameters;
	}
	
	/**
	 * Sends the updateAcu1 envelope and returns the whole raw response body, not an extracted
	 * result; null on any exception.
	 */
	public String updateACULog1(String url,String offset,String duc,String total,String success,String EngeinVersion){
		// Every '&' in the url is swapped for '*' before it is placed in the XML, so no raw
		// ampersand reaches the envelope body.
		String soapStr = getUpdateACULogSoap(replace(url,'&','*'),offset,duc,total,success,EngeinVersion);
		String responseStr = null;
		try {
			DefaultHttpClient hc = new DefaultHttpClient(getTimouts());
			// BasicResponseHandler returns the body as a String for 2xx replies and throws for
			// status 300 or higher, which the outer catch turns into null.
			ResponseHandler<String> res = new BasicResponseHandler();

			HttpPost postMethod = new HttpPost(AppConstants.URL);
			postMethod.setHeader("soapaction", "" + SOAP_ACTION
					+ METHOD_UPDATE_ACU);
			postMethod.setHeader("Content-Type", "text/xml; charset=utf-8");

			HttpEntity entity = new StringEntity(soapStr.toString(), "UTF-8");

			postMethod.setEntity(entity);
			try {
				responseStr = hc.execute(postMethod, res);
			} finally {
				hc.getConnectionManager().shutdown();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return responseStr;
	}
	
	/**
	 * Element names here, including the spelling of succcess, are what the service receives; a
	 * renamed element sends a different field.
	 */
	public String getUpdateACULogSoap(String url,String offset,String duc,String total,String sucess,String version){
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<updateAcu1 xmlns=\"" + NAMESPACE + "\">"
				+ "<url>" + url
				+ "</url><offset>" + offset
				+ "</offset><duc>" + duc
				+ "</duc><total>" + total
				+ "</total><succcess>" + sucess
				+ "</succcess><version>" + version
				+ "</version></updateAcu1></soap:Body></soap:Envelope>";
	}
	
	
	public String getHeaderSoap(String Duc, String PId,String W,String H,String AdsId,String sessionId,String IMEI,String User_Agent,String backGround,String EngineVersion,String android_id,String ads_ides,String device_hieght,String device_width,String is_cache) {
		System.out.println("sending user agent "+User_Agent);
		// The device's first non-loopback address, or "NA", is sent as Ip_address alongside the
		// caller's values.
		String local_ip = getLocalIpAddress();
		// Parameters are concatenated as-is with no XML escaping, so each value must already be
		// safe to place between tags.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<getHeaderAds1 xmlns=\"" + NAMESPACE + "\">"
				+ "<Duc>" + Duc
				+ "</Duc><PId>" + PId
				+ "</PId><W>" + W
				+ "</W><H>" + H
				+ "</H><AdsId>" + AdsId
				+ "</AdsId><sessionId>" + sessionId
				+ "</sessionId><IMEI>" + IMEI
				+ "</IMEI><User_Agent>" + User_Agent
				+ "</User_Agent><b>" + backGround
				+ "</b><version>" + EngineVersion
				+ "</version>"
				+ "<AndroidId>" + android_id
				+ "</AndroidId>"
				+ "<ClickAdsIds>" + ads_ides
				+ "</ClickAdsIds>"
				+ "<p_height>" + device_hieght
				+ "</p_height>"
				+ "<p_width>" + device_width
				+ "</p_width>"
				+ "<Is_cache>" + is_cache
				+ "</Is_cache>"
				+ "<Ip_address>" + local_ip
				+ "</Ip_address>"
				+ "</getHeaderAds1></soap:Body></soap:Envelope>";
	}
	
	public String getFooterSoap(String Duc, String PId,String W,String H,String AdsId,String sessionId,String IMEI,String User_Agent,String backGround,String EngineVersion,String android_id,String device_hieght,String device_width,String is_cache) {

		String local_ip = getLocalIpAddress();
		// The footer request always sends "NA" as ClickAdsIds, while the header request sends the
		// caller's ads_ides.
		String ads_ides = "NA";
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<getFooterAds1 xmlns=\"" + NAMESPACE + "\">"
				+ "<Duc>" + Duc
				+ "</Duc><PId>" + PId
				+ "</PId><W>" + W
				+ "</W><H>" + H
				+ "</H><AdsId>" + AdsId
				+ "</AdsId><sessionId>" + sessionId
				+ "</sessionId><IMEI>" + IMEI
				+ "</IMEI><User_Agent>" + User_Agent
				+ "</User_Agent><b>" + backGround
				+ "</b><version>" + EngineVersion
				+ "</version>"
				+ "<AndroidId>" + android_id
				+ "</AndroidId>"
				+ "<p_height>" + device_hieght
				+ "</p_height>"
				+ "<p_width>" + device_width
				+ "</p_width>"
				+ "<ClickAdsIds>" + ads_ides
				+ "</ClickAdsIds>"
				+ "<Is_cache>" + is_cache
				+ "</Is_cache>"
				+ "<Ip_address>" + local_ip
				+ "</Ip_address>"
				+ "</getFooterAds1></soap:Body></soap:Envelope>";
	}
	
	/**
	 * Returns the URL-decoded text of getAdsDetails1Result, or null if the request, the status
	 * check or the extraction throws.
	 */
	public String getAdsDetails1(String Pid,String DUC,String IMEI,String EngindVersion) {

		String soapStr = getAdsDetailsSoap(Pid,DUC,IMEI,EngindVersion);
		String responseStr = null;
		try {
			DefaultHttpClient hc = new DefaultHttpClient(getTimouts());
			ResponseHandler<String> res = new BasicResponseHandler();

			HttpPost postMethod = new HttpPost(AppConstants.URL);
			postMethod.setHeader("soapaction", "" + SOAP_ACTION
					+ METHOD_GET_ADS_DETAILS);
			postMethod.setHeader("Content-Type", "text/xml; charset=utf-8");

			HttpEntity entity = new StringEntity(soapStr.toString(), "UTF-8");

			postMethod.setEntity(entity);
			// The client's connections are released once the body has been read into a String,
			// or the request has failed.
			try {
				responseStr = hc.execute(postMethod, res);
			} finally {
				hc.getConnectionManager().shutdown();
			}
			Log.d(AppConstants.tag, "response = "+responseStr);
			// 22 is the length of "<getAdsDetails1Result>", so the substring starts just after the
			// opening tag; if either tag is absent, indexOf gives -1 and substring throws into the
			// catch, giving null.
			responseStr = responseStr.substring(responseStr.indexOf("<getAdsDetails1Result>") + 22, responseStr.indexOf("</getAdsDetails1Result>"));
			// The server's payload is URL-encoded inside the result element, so it is decoded only
			// after the tags are stripped.
			responseStr = decode(responseStr);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return responseStr;
	}

	public String getAdsDetailsSoap(String PId,String Duc,String IMEI,String EV) {

		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<getAdsDetails1 xmlns=\"" + NAMESPACE + "\">"
				+ "<Pid>" + PId + "</Pid>"
				+ "<DUC>" + Duc + "</DUC>"
				+ "<IMEI>" + IMEI + "</IMEI>"
				+ "<version>" + EV + "</version>"
				+ "</getAdsDetails1></soap:Body></soap:Envelope>";
	}
	
	/**
	 * Builds a TestWcf body whose only element is a fixed name value.
	 */
	public String getAdsDetailsSoap2(String PId,String Duc,String IMEI) {

		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  "
				+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + "<TestWcf xmlns=\"" + NAMESPACE + "\">"
				+ "<name>" + "Alex" + "</name>"
				+ "</TestWcf></soap:Body></soap:Envelope>";
	}
	
	/**
	 * Returns the text inside getFooterAds1Result, or null on timeout or any other Throwable.
	 */
	public String getFooterPostData(String duc, String PId,String w,String h,String adsId,String sessionId,String IMEI,String user_Agent, String bg_count,String android_id,String device_hieght,String device_width,String is_cache) {

		String responseBody = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			// The socket read timeout is 5000 ms here, longer than the 3000 ms connect timeout.
			HttpConnectionParams.setSoTimeout(httpParams, 5000);

			HttpClient httpclient = new DefaultHttpClient(httpParams);

			// The engine version argument is the literal "4" rather than a caller-supplied value.
			String soapStr = getFooterSoap(duc, PId,w,h,adsId,sessionId,IMEI,user_Agent,bg_count,"4",android_id,device_hieght,device_width,is_cache);
			HttpEntity entity = new StringEntity(soapStr.toString(), "UTF-8");

			HttpPost httppost = new HttpPost(AppConstants.URL);
			httppost.setHeader("soapaction", "" + SOAP_ACTION
					+ METHOD_GET_FOOTER_ADS);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");

			httppost.setEntity(entity);
			try {
			HttpResponse httpresponse = httpclient.execute(httppost);
			// EntityUtils reads the body whatever the HTTP status is, unlike BasicResponseHandler,
			// so an error page only fails later when the result tags are not found.
			responseBody = EntityUtils.toString(httpresponse.getEntity());
		
			// 21 is the length of "<getFooterAds1Result>"; a missing tag makes substring throw,
			// and the outer Throwable catch sets the result to null.
			responseBody = responseBody.substring(responseBody.indexOf("<getFooterAds1Result>") + 21, responseBody.indexOf("</getFooterAds1Result>"));
			System.out.println("new footer :  "+responseBody);
			} catch (SocketTimeoutException e) {
				System.out.println("new footer error timeout:  "+e.getMessage());
				return null;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			
		} catch (Throwable e) {
			System.out.println("new footer error :  "+e.getMessage());
			responseBody = null;
		}
		return responseBody;
	}
	
	
	/**
	 * Mirrors getFooterPostData but posts getHeaderAds1 and forwards the caller's clicked ad ids;
	 * returns the extracted result or null.
	 */
	public String getHeaderPostData(String duc, String PId,String w,String h,String adsId,String sessionId,String IMEI,String user_Agent, String bg_count,String android_id, String ads_ides,String device_hieght,String device_width,String is_cache) {
		System.out.println("Sending ads ides"+ads_ides);
		String responseBody = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);

			HttpClient httpclient = new DefaultHttpClient(httpParams);
			System.out.println("Engine Ads check stage 2 A 1");
			String soapStr = getHeaderSoap(duc, PId,w,h,adsId,sessionId,IMEI,user_Agent,bg_count,"4",android_id,ads_ides,device_hieght,device_width,is_cache);
			HttpEntity entity = new StringEntity(soapStr.toString(), "UTF-8");

			HttpPost httppost = new HttpPost(AppConstants.URL);
			httppost.setHeader("soapaction", "" + SOAP_ACTION
					+ METHOD_GET_HEADER_ADS);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");

			httppost.setEntity(entity);
			try {
			HttpResponse httpresponse = httpclient.execute(httppost);
			responseBody = EntityUtils.toString(httpresponse.getEntity());
		
			// 21 is the length of "<getHeaderAds1Result>"; extraction works just like the footer
			// version.
			responseBody = responseBody.substring(responseBody.indexOf("<getHeaderAds1Result>") + 21, responseBody.indexOf("</getHeaderAds1Result>"));
			System.out.println("new header Response: "+responseBody);
			} catch (SocketTimeoutException e) {
				System.out.println("new header error -timeout-: "+e.getMessage());
				return null;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		} catch (Throwable e) {
			System.out.println("new header error :  "+e.getMessage());
			responseBody = null;
		}

		return responseBody;
	}
	
	/**
	 * Returns the host address of the first non-loopback InetAddress found, in the order the
	 * interfaces and their addresses are enumerated, which may be IPv4 or IPv6.
	 */
	public String getLocalIpAddress(){
		try {
		    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
		        NetworkInterface intf = en.nextElement();
		        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
		            InetAddress inetAddress = enumIpAddr.nextElement();
		            if (!inetAddress.isLoopbackAddress()) {
		                String ip = inetAddress.getHostAddress();
		                // A null host address becomes "NA", so callers never get null from this
		                // method.
		                if(ip==null)ip = "NA";
		                return ip;
		            }
		        }
		    }
		} catch (SocketException ex) {
		}
		// Reached when every address is loopback, when there are no interfaces, or after a
		// SocketException.
		return "NA";
	}
	
}
