/*
 * Wraps HTTP access for the engine, using two clients: Apache HttpClient for text GETs, image GETs
 * and form POSTs, and HttpURLConnection for raw streams, byte arrays and file downloads. Every
 * request sends the user agent from the Config built in the constructor. The GETs, getFullAdsData
 * and DownloadFromUrl also send an X-Forwarded-For header taken from getLocalIpAddress. Each
 * Apache call builds and discards its own client. Failures are swallowed: methods return null or
 * false instead of throwing, apart from exceptions outside the caught types. The synchronized
 * wrappers only serialize calls made on the same instance.
 */
package android.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

public class NetHandler{
	Config config;
	int status=0;
	String stringres;
	HttpPost postMethod;
	DefaultHttpClient hc;
	ResponseHandler<String> res;
	HttpURLConnection _conn;
	InputStream _is;
	Bitmap myBitmap;
	Context mContext;
	/**
	 * Builds its own Config from the context; that Config supplies the user agent and the device
	 * fields for the billing post.
	 */
	public NetHandler(Context context)
	{
		config=new Config(context);
		mContext = context;
	}
	public String getDataFrmUrl(String url)
	{
		return getData(url);
	}
	/**
	 * Synchronized, so two threads calling this on one instance run in turn. getDataFrmUrl is not
	 * synchronized and can run alongside it.
	 */
	synchronized public String getDataFrmUrl_bcon(String url_bcon)
	{
		return getData(url_bcon);
	}
	
	/**
	 * Returns the open response body stream and does not close or disconnect it, leaving that to
	 * the caller. Returns null on any exception; for HttpURLConnection that includes HTTP error
	 * statuses, since getInputStream throws for them.
	 */
	public InputStream getInputStream(String url)
	{
		InputStream inputStream = null;
		try {
			URL updateURL = new URL(url);
		    HttpURLConnection conn = (HttpURLConnection) updateURL.openConnection();
		    conn.setRequestProperty("User-Agent", config.getUserAgent());
		    conn.setDoInput(true);
		    conn.setConnectTimeout(CONNECTION_TIME);
			conn.setReadTimeout(CONNECTION_DATA_READTIME);
		    conn.connect();
		     inputStream = conn.getInputStream();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return inputStream;
	}
	/**
	 * Performs the same steps as getInputStream, with the same timeouts and headers.
	 */
	public InputStream getMoreAppInputStream(String url)
	{
		InputStream inputStream = null;
		try {
			URL updateURL = new URL(url);
		    HttpURLConnection conn = (HttpURLConnection) updateURL.openConnection();
		    conn.setRequestProperty("User-Agent", config.getUserAgent());
		    conn.setDoInput(true);
		    conn.setConnectTimeout(CONNECTION_TIME);
			conn.setReadTimeout(CONNECTION_DATA_READTIME);
		    conn.connect();
		     inputStream = conn.getInputStream();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return inputStream;
	}
	synchronized public Bitmap getImageFromUrl(String imageURL)
	{

		return getImage(imageURL);
	}
	/**
	 * Reads the whole body into memory one byte at a time through a buffered stream. Returns null
	 * if anything throws.
	 */
	public byte[] getImageArray(String imageURL){
		byte[] imageBytes = null;
		try {
			URL myImageURL = new URL(imageURL);
         
            HttpURLConnection connection = (HttpURLConnection)myImageURL.openConnection();
            connection.setRequestProperty("User-Agent", config.getUserAgent());
            connection.setDoInput(true);
            connection.setConnectTimeout(CONNECTION_TIME);
			connection.setReadTimeout(CONNECTION_DATA_READTIME);
            connection.connect();
            
            InputStream is = connection.getInputStream();

            BufferedInputStream bis = new BufferedInputStream(is);
            // available() only sizes the initial capacity and may be 0; ByteArrayBuffer grows as
            // bytes are appended.
            ByteArrayBuffer baf = new ByteArrayBuffer(is.available());
            
            int current = 0;
            while ((current = bis.read()) != -1) {
                 baf.append((byte) current);
            }
                        
            return baf.toByteArray();
    
	} catch (Exception e) {
		e.printStackTrace();
	}
	return imageBytes;
	}
	/**
	 * Fetches the URL fully into memory first, then writes it to fileName under the external
	 * storage root. Returns true after the write and false on IOException, which includes a
	 * malformed URL. Runtime exceptions are not caught.
	 */
	public boolean DownloadFromUrl(String imageURL, String fileName) {
		try {
			URL url = new URL(imageURL);

			long startTime = System.currentTimeMillis();                
			Log.d("ImageManager", "download url:" + url);
			Log.d("ImageManager", "downloaded file name:" + fileName);
        
			/* Open a connection to that URL. */
			URLConnection ucon = url.openConnection();
			ucon.setRequestProperty("User-Agent", config.getUserAgent());
			ucon.addRequestProperty("X-Forwarded-For", getLocalIpAddress());
			
			ucon.setConnectTimeout(CONNECTION_TIME);
			ucon.setReadTimeout(CONNECTION_DATA_READTIME);
			
			Log.d("ImageManager","ucon = :" + ucon);

			/*
			 * Define InputStreams to read from the URLConnection.
			 */
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			
			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(is.available());
			
			int current = 0;
			try {
				// The finally closes the input even if reading fails midway, before any file is
				// touched.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
			}

			/* Write the bytes to the file on external storage. */
			
			File root = Environment.getExternalStorageDirectory();
			File gpxfile = new File(root, fileName);
			// createNewFile just returns false when the file exists; FileOutputStream then
			// truncates it, so an existing file is overwritten.
			gpxfile.createNewFile();
			FileOutputStream fos = new FileOutputStream(gpxfile);
			Log.d("ImageManager","fos = :" + fos);
			try {
				fos.write(baf.toByteArray());

				fos.flush();
			} finally {
				fos.close();
			}
			
			// Integer division of milliseconds, so 2500 ms logs as 2 sec.
			Log.d("ImageManager", "download ready in"
                           + ((System.currentTimeMillis() - startTime) / 1000)
                           + " sec");
			return true;

	} catch (IOException e) {
		System.out.println("UPDATE FILE: " + e.getMessage());
		Log.d("ImageManager", "Error: " + e);
		return false;
		}
	}	
	/**
	 * Posts seven form fields with 60-second connect and socket timeouts. BasicResponseHandler
	 * returns the body for statuses below 300 and throws otherwise; the catch turns that into a
	 * null result.
	 */
	synchronized public String postFeedBackData(String url, String desc, String _sub, String _appname, String _os, String _pmodel, String _cname, String _vn)
	{
		String string_result=null;
		
		try
		{
			System.out.println("url = " +url);
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient hc=new DefaultHttpClient(httpParameters);
		ResponseHandler<String> res=new BasicResponseHandler();
		HttpPost postMethod=new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Desc",desc));
        nameValuePairs.add(new BasicNameValuePair("sub",_sub));
        nameValuePairs.add(new BasicNameValuePair("appname",_appname));
        nameValuePairs.add(new BasicNameValuePair("os",_os));
        nameValuePairs.add(new BasicNameValuePair("pmodel",_pmodel));
        nameValuePairs.add(new BasicNameValuePair("cname",_cname));
        nameValuePairs.add(new BasicNameValuePair("vn", _vn));
        postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        
        string_result = hc.execute(postMethod, res);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return string_result;
	}
	/**
	 * Posts to AppConstants.primaryBangoBillingLink: eight device fields from Config, the six
	 * caller values and NewLink=Yes, fifteen fields in all. Any exception is dropped without
	 * logging, and the result is null.
	 */
	public String postBangoData(String User_Name,String CNO, String EDate, String CVV, String EmailId, String PhNo)
	{
		String string_result=null;
		try
		{
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient hc=new DefaultHttpClient(httpParameters);
		ResponseHandler<String> res=new BasicResponseHandler();
			HttpPost postMethod=new HttpPost(AppConstants.primaryBangoBillingLink);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("DUC",config.getDUC()));
        nameValuePairs.add(new BasicNameValuePair("Pid",config.getPID()));
        nameValuePairs.add(new BasicNameValuePair("Version",config.getVersion()));
        nameValuePairs.add(new BasicNameValuePair("Build",config.getBuildNumber()));
        nameValuePairs.add(new BasicNameValuePair("IMEI",config.getIMEI()));
        nameValuePairs.add(new BasicNameValuePair("IMSI",config.getIMSI()));
        nameValuePairs.add(new BasicNameValuePair("Ftype",config.getFTYPE()));
        nameValuePairs.add(new BasicNameValuePair("Model",config.getMODEL()));
        
        nameValuePairs.add(new BasicNameValuePair("Name",User_Name));
        nameValuePairs.add(new BasicNameValuePair("CCNO",CNO));
        nameValuePairs.add(new BasicNameValuePair("EDate",EDate));
        nameValuePairs.add(new BasicNameValuePair("CVV",CVV));
        nameValuePairs.add(new BasicNameValuePair("EmailId",EmailId));
        nameValuePairs.add(new BasicNameValuePair("PhNo",PhNo));
        nameValuePairs.add(new BasicNameValuePair("NewLink","Yes"));
        postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        
        string_result = hc.execute(postMethod, res);
			}catch (Exception e) {
		}
		return string_result;
	}
	
	public Bitmap getImageFromUrl_Footer(String imageURL)
	{
		return getImage(imageURL);
	}
	
	/**
	 * get data from server
	 */
	public String getMasterDataFrmUrl(String url)
	{
		return getData(url);
	}
	/**
	 * Uses the same 60-second pattern as the other POSTs. It adds User-Agent, TempUA and
	 * X-Forwarded-For headers and thirteen form fields, and returns the body or null on any
	 * failure.
	 */
	public String getFullAdsData(String url, String duc, String pid, String banner_width,
			String banner_height, String imei, String device_id, 
			String user_agent, String build_no, String app_version,
			String click_id, String p_width, 
			String p_height, String ip_address)
	{
		String string_result = null;
		try 
		{
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient hc=new DefaultHttpClient(httpParameters);
			ResponseHandler<String> res=new BasicResponseHandler();
			HttpPost postMethod=new HttpPost(url);
			postMethod.setHeader("User-Agent", config.getUserAgent());
			postMethod.setHeader("TempUA", config.getUserAgent());
			postMethod.setHeader("X-Forwarded-For", getLocalIpAddress());
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Duc",duc));
			nameValuePairs.add(new BasicNameValuePair("PID",pid));
			nameValuePairs.add(new BasicNameValuePair("W",banner_width));
			nameValuePairs.add(new BasicNameValuePair("H",banner_height));
			nameValuePairs.add(new BasicNameValuePair("IMEI",imei));
			nameValuePairs.add(new BasicNameValuePair("AndroidID",device_id));
			nameValuePairs.add(new BasicNameValuePair("f_uagent",user_agent));
			nameValuePairs.add(new BasicNameValuePair("f_bno",build_no));
			nameValuePairs.add(new BasicNameValuePair("f_appv",app_version));
			nameValuePairs.add(new BasicNameValuePair("f_cid", click_id));
			nameValuePairs.add(new BasicNameValuePair("f_sw", p_width));
			nameValuePairs.add(new BasicNameValuePair("f_sh", p_height));
			nameValuePairs.add(new BasicNameValuePair("f_ip", ip_address));
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			string_result=hc.execute(postMethod,res);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return string_result;
	}
	/**
	 * get full adds data
	 */
	public String getDataFrmUrlFullAds(String url)
	{
		return getData(url);
	}
	/**
	 * GET with 5000 ms connect and socket timeouts. The status code is not checked, so an error
	 * page's body comes back as text. Returns null when there is no entity or on IOException. The
	 * finally shuts down this call's client on every path, including a runtime exception from a
	 * malformed URL.
	 */
	public String getData(String url)
	{
		HttpClient httpclient = new DefaultHttpClient();
		try 
		{
			HttpGet httpGet = new HttpGet(url);
			// The timeouts are set on the request itself; the client keeps its defaults.
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = CONNECTION_DATA_READTIME;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = CONNECTION_DATA_READTIME;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			httpGet.setParams(httpParameters);
			httpGet.addHeader("TempUA", config.getUserAgent());
			httpGet.addHeader("User-Agent", config.getUserAgent());
			httpGet.addHeader("X-Forwarded-For", getLocalIpAddress());

			HttpResponse response = httpclient.execute(httpGet);


			HttpEntity entity = response.getEntity();
			BufferedReader br = null;
			if (entity != null) 
			{
				Log.i("read", "nube");
				br = new BufferedReader(new InputStreamReader(
						entity.getContent()));
			} 
			else 
			{
				Log.i("read", "local");
				System.out.println("Unable to read:...");
				return null;
			}
			// Lines are joined with no separator, so a body "a\nb" comes back as "ab".
			String texto = "";
			do 
			{
				String line = br.readLine();
				if (line == null)
					break;
				texto += line;
			}
			while (true);
			br.close();
			System.out.println("new data : " + texto);
			return texto;
		}
		catch (IOException e) 
		{
			System.out.println("new data error: " + e.getMessage()); 
			e.printStackTrace();
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
	/**
	 * Same GET shape as getData but with 3000 ms timeouts. Returns null on IOException, on a
	 * missing entity, or when BitmapFactory cannot decode the bytes.
	 */
	public  Bitmap getImage(String imageURL)
	{
		Bitmap bitmp=null;
		HttpClient httpclient = new DefaultHttpClient();
		try 
		{
			System.out.println("Image Url is: " + imageURL);
			URL mUrl = new URL(imageURL);
			HttpGet httpGet = new HttpGet(mUrl.toString());
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = CONNECTION_TIME;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = CONNECTION_TIME;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpGet.setParams(httpParameters);
			httpGet.addHeader("TempUA", config.getUserAgent());
			httpGet.addHeader("User-Agent", config.getUserAgent());
			httpGet.addHeader("X-Forwarded-For", getLocalIpAddress());

			HttpResponse response = httpclient.execute(httpGet);


			HttpEntity entity = response.getEntity();

			if (entity != null) 
			{
				// Decoding has to finish here because the finally block shuts down the connection
				// manager, which ends the stream.
				bitmp = BitmapFactory.decodeStream(entity.getContent());
			}
			
			System.out.println("new image" + bitmp);
		}
		
		catch (IOException e) 
		{
			System.out.println("new image error: " + e.getMessage());
			e.printStackTrace();
			bitmp = null;
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		return bitmp;
	}
	/**
	 * Walks every interface and returns the host address of the first non-loopback address it
	 * meets, IPv4 or IPv6 in enumeration order. Returns "NA" when there is none or when
	 * SocketException is thrown.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipaddress = inetAddress.getHostAddress();
						if (ipaddress != null)
							return ipaddress;
						else
							return "NA";
					}
				}
			}
		} catch (SocketException ex) {
			return "NA";
		}
		return "NA";
	}
	/**
	 * In milliseconds. 3000 is the connect timeout for the HttpURLConnection methods and both
	 * timeouts in getImage; 5000 is their read timeout and both timeouts in getData.
	 */
	private static final int CONNECTION_TIME = 3000;
	private static final int CONNECTION_DATA_READTIME = 5000;

}
