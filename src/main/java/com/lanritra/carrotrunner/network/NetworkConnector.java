/*
 * Sends HTTP requests to the game server and downloads images, each on its own AsyncTask so the
 * caller returns at once. post and get prefix a caller-supplied path with SERVER_ADDRESS and
 * API_PATH. post sends form fields and drops the reply, while get hands the body to a listener on
 * the UI thread. loadImage fetches a URL, re-encodes the picture as PNG in a folder under /sdcard/
 * and reports the File. Only image tasks are kept in getTaskList, which cancelAllGetTask cancels
 * and empties.
 */
package com.lanritra.carrotrunner.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetworkConnector {
	/**
	 * Read once when the class loads, from the carrotrunner.server system property with a built-in
	 * default; paths are appended with no separator, so it must end in a slash.
	 */
	public static final String SERVER_ADDRESS = System.getProperty("carrotrunner.server", "http://203.0.113.10/");
	/**
	 * Computed at class load from SERVER_ADDRESS, so the property has to be set before this class
	 * is first used.
	 */
	public static final String IMAGE_ICON_PATH = SERVER_ADDRESS + "media/images/icons/" ;
	/**
	 * For example, serialPath "users/score" sends the request to SERVER_ADDRESS +
	 * "runner/users/score".
	 */
	public static final String API_PATH = "runner/";
	/**
	 * Relative folder; LoadImageTask prefixes it with "/sdcard/" and appends the file name.
	 */
	public static final String TEMP_FILEPATH ="Android/data/com.lanritra.games/";
		
	/**
	 * Shared by all callers; loadImage adds to it and only cancelAllGetTask empties it, so it
	 * grows with every image load in between.
	 */
	private static List<AsyncTask> getTaskList = new ArrayList<AsyncTask>();
	/** execute task **/
	public static void post(Map<String, String> map, String serialPath) {

		List<NameValuePair> params = new ArrayList<NameValuePair>(map.size());
		HttpPost httpPost = new HttpPost(SERVER_ADDRESS + API_PATH +serialPath);
		// Each map entry becomes one form field, in the map's own key order.
		for(String key : map.keySet()) params.add(new BasicNameValuePair(key,map.get(key)));
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Fire and forget: PostTask's result never reaches the caller.
		new PostTask().execute(httpPost);
	}

	public static void get(String serialPath, GetTask.OnResponseListener responser) {
		// serialPath is used as given, so any query string must already be encoded by the caller.
		HttpGet httpGet = new HttpGet(SERVER_ADDRESS +API_PATH+serialPath);
		
		new GetTask(responser).execute(httpGet);
	}
	
	public static void loadImage(String imageUrl, LoadImageTask.OnResponseListener responser){
		// execute returns the task itself, which is recorded so cancelAllGetTask can stop it.
		getTaskList.add(new LoadImageTask(responser).execute(imageUrl));
	}	

	private static class PostTask extends AsyncTask<HttpPost, Void, String> {
		
		@Override
		protected String doInBackground(HttpPost... params) {
			// A new client per request; nothing is shared between tasks.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = params[0];
			String resultString;
			try {
				resultString = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
				return resultString;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
		}
	}

	/**
	 * Runs one GET off the UI thread and reports to the listener from onPostExecute, which
	 * AsyncTask runs on the UI thread.
	 */
	public static class GetTask extends AsyncTask<HttpGet, Void, String> {

		
		private GetTask.OnResponseListener responser;
		public GetTask(GetTask.OnResponseListener responser) {
			this.responser = responser;
			
		}	
		public static interface OnResponseListener {
			public void onSuccess(String result);
			public void onFailure();
		}
		
		@Override
		protected String doInBackground(HttpGet... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = params[0];
			// Stays null on any exception, which onPostExecute turns into onFailure; an empty body
			// still counts as a success.
			String resultString = null;
			try {
				resultString = EntityUtils.toString(httpClient.execute(httpGet).getEntity());
			}
			catch (Exception e) {
				publishProgress();
				e.printStackTrace();
			}
			return resultString;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				if(result != null) {
					responser.onSuccess(result);
				}
				else {
					responser.onFailure();
				}
			} catch (ParseException e) {
				responser.onFailure();
				e.printStackTrace();
			}
		}
	}
	
	public static class LoadImageTask extends AsyncTask<String, Void, File> {
		public static interface OnResponseListener {
			public void onSuccess(File file);
			public void onFailure();
		}
	
		private LoadImageTask.OnResponseListener responser;
		
		public LoadImageTask(LoadImageTask.OnResponseListener responser) {
			this.responser = responser;
			
		}
		
		@Override
		protected File doInBackground(String... params) {
			File f = null;
			for (int i=0; i<params.length; i++) {
				try {			
					URL url = new URL(params[0]);
					URLConnection conn = url.openConnection();		
		            String fileName;
		            // For graph.facebook.com URLs the second-to-last path segment plus ".png"
		            // names the file, so a URL ending in /abc/picture saves abc.png; otherwise the
		            // last segment is used, so one ending in /icons/star.png saves star.png.
		            if(params[0].indexOf("graph.facebook.com")!=-1){
		                	String[] dividedurl = params[0].split("/");
		                 fileName =dividedurl[dividedurl.length-2]+".png";	
		            }else{
			        	String[] dividedurl = params[0].split("/");
			            fileName =dividedurl[dividedurl.length-1];		            	
		            }
			        f = new File("/sdcard/" + TEMP_FILEPATH+ fileName);
			        // createNewFile does not create parent folders; if the folder is absent it
			        // throws IOException and the result becomes null.
			        f.createNewFile();
					InputStream is = conn.getInputStream();
					
					BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
					// decodeStream returns null for data it cannot decode; compress then throws,
					// and the generic catch below turns that into a null result.
					Bitmap bmp = BitmapFactory.decodeStream(bufferedInputStream);
					FileOutputStream out = new FileOutputStream(f);
					// Android ignores the quality value for PNG, which is lossless;
					// FileOutputStream overwrites an existing file with the same name.
					bmp.compress(Bitmap.CompressFormat.PNG, 85, out);
					out.close();
					bufferedInputStream.close();
				} catch (MalformedURLException e) {
					f = null;
					publishProgress();
					e.printStackTrace();
				} catch (IOException e) {
					f = null;
					publishProgress();
					e.printStackTrace();
				}
				catch (Exception e) {
					f = null;
					publishProgress();
					e.printStackTrace();
				}
			
			}
			return f;
		}

		@Override
	    protected void onProgressUpdate(Void... values) {
		}
		
		@Override
		protected void onPostExecute(File file) {
			// Cancelled tasks never get here, because AsyncTask calls onCancelled instead, so
			// their listener receives no callback at all.
			if(file != null) {
				responser.onSuccess(file);
			}
			else {
				responser.onFailure();
			}
		}
	}
	
	/** Cancel all of task **/
	public static void cancelAllGetTask() {
		// Remain the post task, and cancel all get image
		for(AsyncTask task : getTaskList) task.cancel(true);
		// Clearing drops finished and cancelled tasks alike; cancel(true) may interrupt a download
		// that is running.
		getTaskList.clear();
	}
}
