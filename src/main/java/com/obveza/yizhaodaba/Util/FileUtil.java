/*
 * File, preference, JSON and download helpers shared through one FileUtil instance. Most
 * path-based methods start from the static SDCARD_ROOT, which only getInstance(Context) fills in:
 * the external storage root when it is mounted, otherwise the app cache directory. Until that
 * happens, the string concatenation makes those paths begin with the text "null". The
 * SharedPreferences helpers open the named file on each call and commit synchronously. Gson and
 * org.json helpers convert between objects, lists, maps and JSON. downloadInputStream and
 * writeSDFromInput together fetch a URL and stream it into a file under the root.
 */
package com.obveza.yizhaodaba.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件工具类
 * 
 * 
 */
public final class FileUtil {
	
	/**
	 * Reassigned by every preferences helper, so it only ever holds the file opened by the latest
	 * call on this shared instance.
	 */
	private SharedPreferences sp=null;
	/**
	 * Once set it is never reset, and it always ends with File.separator, so createFileInsdCard
	 * and isFileExist append mPath directly after it.
	 */
	public static String SDCARD_ROOT = null;
	
	
	public FileUtil(){	
	}
	public static FileUtil mFileUtil = null;
	static {
		// Created eagerly here, so the null checks in both getInstance methods only matter if the
		// public field is later set to null.
		mFileUtil = new FileUtil();
	}
	public static FileUtil getInstance() {
		if (mFileUtil == null) {
			mFileUtil = new FileUtil();
		}
		return mFileUtil;
	}

	/**
	 * Resolves SDCARD_ROOT only while it is still null. If no card is mounted and mContext is
	 * null, the root stays null and a later call with a context can still set it.
	 */
	public static FileUtil getInstance(Context mContext) {
		
		if (SDCARD_ROOT==null) {
			if (isSDcardExist()) {
				SDCARD_ROOT = Environment.getExternalStorageDirectory()
						.getPath() + File.separator;
			} else {
				if (mContext!=null) {
					SDCARD_ROOT=mContext.getCacheDir().getPath()+ File.separator;
				}
			}	
		}
		if (mFileUtil == null) {
			mFileUtil = new FileUtil();
		}
		return mFileUtil;

	}
	

	/**
	 * Reads one Java-serialized object from SDCARD_ROOT plus the name. A missing file, an
	 * unreadable stream or an unknown class is printed and yields null, so a null result does not
	 * distinguish a failure from a stored null.
	 */
	public Object getObject(String mFileName) {
		Object obj = null;
		// 反序列化
		try (FileInputStream fis = new FileInputStream(SDCARD_ROOT
					+ File.separator + mFileName);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			obj = ois.readObject();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;

	}

	/**
	 * Replaces the file's content with the serialized form of o. A non-Serializable o makes
	 * writeObject throw; the exception is caught and printed, and the file created above remains.
	 */
	public void saveObject(Object o, String mFileName) {
		try {
			File file = new File(SDCARD_ROOT + File.separator + mFileName);
			if (!file.exists()) {
				file.createNewFile();
			}

			try (FileOutputStream fos = new FileOutputStream(SDCARD_ROOT
					+ File.separator + mFileName);
					ObjectOutputStream oos = new ObjectOutputStream(fos)) {
				oos.writeObject(o);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the source to the destination in 1 KB chunks, overwriting the destination. Errors are
	 * only printed, and the caller gets no result.
	 */
	public static void copyfile(String srFile,String dtFile)  
	  {  
	  try  
	   {  
	   File f1=new File(srFile);  
	   File f2=new File(dtFile);  
	   try (InputStream in=new FileInputStream(f1);  
	   OutputStream out=new FileOutputStream(f2)) {  
	   
	   byte[] buf=new byte[1024];  
	   int len;  
	   while((len=in.read(buf))>0)  
	    out.write(buf,0,len);  
	   }  
	   }  
	   catch(Exception ex)  
	    {  
	     ex.printStackTrace();  
	    }     
	  }  

	/**
	 *  SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean isSDcardExist() {
		// True only for the exact MEDIA_MOUNTED state, so storage mounted read-only counts as
		// absent and getInstance(Context) falls back to the cache directory.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	/**
	 * 文件是否可用
	 * 
	 * @param mPath
	 * @return boolean
	 */
	public boolean isFileUserful(String mPath) {
		// Uses the path exactly as given, not relative to SDCARD_ROOT.
		File file = new File(mPath);
		return file.exists();
	}


	/**
	 * 保存文件
	 * 
	 * @param mContext
	 * @param mFileName
	 * @param data
	 */
	public void save(Context mContext, String mFileName, String data) throws Exception {
		// MODE_PRIVATE writes into the app's internal files directory and replaces any earlier
		// content with the platform-charset bytes of data.
		FileOutputStream outStream = mContext.openFileOutput(mFileName,
				Context.MODE_PRIVATE);
		outStream.write(data.getBytes());
		outStream.close();
	}

	public void createFiles(String mFilePath) {
		String PATH;
		// Always uses the external storage directory plus "ycx", independent of SDCARD_ROOT.
		// mkdirs also creates any missing parents, and a null, empty or "null" argument creates
		// only "ycx" itself.
		PATH = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "ycx";	
		if (!isNull(mFilePath)) {
			PATH += File.separator + mFilePath;
		}
		File file = new File(PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static boolean isNull(String string) {
		boolean isNull = true;
		// Any casing of the word "null" counts as empty, so "NULL" and "Null" both return true.
		if (string == null || string.equals("")
				|| string.equalsIgnoreCase("null")) {
			isNull = true;
		} else {
			isNull = false;
		}
		return isNull;
	}

	/**
	 * 读取文件
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	public String read(Context context, String fileName) throws Exception {

		// fileName is used as a path as given, not looked up in internal storage. The whole file
		// is buffered in memory and decoded with the platform default charset.
		File file = new File(fileName);
		FileInputStream inStream = new FileInputStream(file);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		byte[] data = outStream.toByteArray();
		return new String(data);
	}
	/**
	 * 时间格式化：
	 */
	
		@SuppressLint("SimpleDateFormat")
		public static String getSimpleTime(long currentTime) { //格式化为年-月
		
		// A new formatter is built on each call, so no instance is shared between threads. The
		// long is autoboxed and taken as epoch milliseconds in the default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");		
		return simpleDateFormat.format(currentTime);
	}
		
		public static String getLocalTime(long currentTime) { //格式化为本地时间
			
			Date date= new Date(currentTime);
			
			// The layout of the result depends on the JVM's default locale.
			return date.toLocaleString();
		}
		
		@SuppressLint("SimpleDateFormat")
		public static String getCurrentTime(long currentTime) { //格式化为年-月-日
		
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");		
		return simpleDateFormat.format(currentTime);
	}
		
		@SuppressLint("SimpleDateFormat")
		public static String getCurrentTime2(long currentTime) { //格式化为年/月/日
		
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");		
		return simpleDateFormat.format(currentTime);
	}
		

		//SharedPreferences数据的存取方法
		/***********************************/
		//保存SharedPreferences数据
		public void saveSharedPreferencesData(
					String key,String value,String fileName,Context context) {
				
		// Every preferences setter reopens the named file in MODE_PRIVATE and commits
		// synchronously before returning.
		sp=context.getSharedPreferences(fileName,
					context.MODE_PRIVATE);
		SharedPreferences.Editor	 editor = sp.edit();
		 editor.putString(key, value);
		 editor.commit();

		}
		public String getSharedPreferencesData(String key,String fileName,Context context){			 
			    	  
			    sp=context.getSharedPreferences(fileName,
					context.MODE_PRIVATE);
			    // Returns null when the key was never stored.
			    return sp.getString(key,null);
				   
				  }
		/****************************************************************/
		public void saveSharedPreferencesIntData(
				String key,int value,String fileName,Context context) {
			
	sp=context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
	SharedPreferences.Editor editor = sp.edit();
	 editor.putInt(key, value);
	 editor.commit();

	}
	public int getSharedPreferencesIntData(String key,String fileName,Context context){			 
		    	  
		    sp=context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		    // Returns -1 when the key is absent, so a stored -1 looks the same as a missing key.
		    return sp.getInt(key,-1);
			   
			  }
		
		
		/*************************************************************************/
		
		public void saveSharedPreferencesLongData(String key,long value,String fileName,
				Context context) {
			
	sp=context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
	
	 
	 SharedPreferences.Editor editor = sp.edit();
	 editor.putLong(key, value);
	 editor.commit();

	}
		public Long getSharedPreferencesLongData(String key,String fileName,int defaultValue,Context context){			 
		    	  
		    sp=context.getSharedPreferences(fileName,context.MODE_PRIVATE);
		    // The int default is widened to long, and the result is boxed into a Long.
		    return sp.getLong(key,defaultValue);
			   
			  }
		
		
		
		
		
		
		/**********************************/
		//保存SharedPreferences数据
		public void saveSharedPreferencesBooleanData(
				String key,boolean value,String fileName,Context context) {
		sp=context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = sp.edit();
		 editor.putBoolean(key, value);
		 editor.commit();
		}
		public boolean getSharedPreferencesBooleanData(String key,String fileName,Context context,Boolean b){			 
		    	  
		    sp=context.getSharedPreferences(fileName,
				context.MODE_PRIVATE);
		    // b is unboxed as the default, so passing null throws NullPointerException.
		    return sp.getBoolean(key,b);
			   
			  }
		/**********************************/
		//删除偏好里的所有数据
		public void deleteSharedPreferencesData(String fileName,Context context) {
			sp=context.getSharedPreferences(fileName,context.MODE_PRIVATE);
			 SharedPreferences.Editor editor = sp.edit();
			 // clear followed by commit removes every key in that one preferences file.
			 editor.clear(); 
			 editor.commit();
			 
			}
		
	
	/** 转化对象 到json字符产*/
	
	public <T> String parseObjectToString(Object object,Class<T> t,Gson gson) {

		// Serializes using the declared type t rather than the runtime class of object.
		String  content = gson.toJson(object, t);

				return content;
			}
	/** 转化  json字符产到   对象 */

	public <T> Object parseStringToObject(String  content,Class<T> t,Gson gson) {


		Object object =	   gson.fromJson(content, t);

				return object ;
			}
	
	
	
	/** 转化 列表到 字符产 */
	public <T> String parseListToString(ArrayList<T> object,TypeToken< ArrayList<T>> typeToken,Gson gson) {

		// The TypeToken supplies the full generic list type, so Gson sees the element type and not
		// just a raw ArrayList.
		String  content = gson.toJson(object, typeToken.getType());

				return content;
			}

		
	
	/** 转化 字符产 到列表 */


	public <T> ArrayList<T> parseStringToList(String content,TypeToken< ArrayList<T>> typeToken,Gson gson) {



		// With the element type from the TypeToken, Gson builds T instances instead of generic
		// maps. Empty input makes Gson return null.
		ArrayList<T>   alist =   gson.fromJson(content, typeToken.getType());

		

				return alist;
			}

	
	

	/**
	 * 创建根缓存目录
	 * 
	 * @return
	 */
	public boolean createFileInsdCard(String mPath) throws Exception {
		// No separator is added because SDCARD_ROOT already ends with one. mkdir creates only the
		// last level and returns false when the parent is missing.
		File file = new File(SDCARD_ROOT + mPath);
		if (file.exists()) {
			return true;
		} else {
			return file.mkdir();
		}

	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @param mPath
	 * @param mFileName
	 * @return
	 * @throws Exception
	 */
	public boolean createFileInsdCard(String mPath,String mFileName)
			throws Exception {
		File file = new File(SDCARD_ROOT + mPath + File.separator 	+ mFileName);
		if (file.exists()) {
			return true;
		} else {

			// Throws IOException if the mPath directory does not exist, so the one-argument
			// overload should run first.
			return file.createNewFile();
		}
	}

	/**
	 * 删除指定的文件或目录
	 * 
	 * @param mDirPath
	 * @param mFileName
	 * @return
	 */
	public boolean deleteFileInsdCard(String mDirPath, String mFileName) {
		File file = new File(SDCARD_ROOT + mDirPath + File.separator
				+ mFileName);
		// Deletes a single file or an empty directory, and returns false when nothing was deleted.
		return file.delete();
	}

	/**
	 * 递归删除文件或目录
	 * 
	 * @param dir
	 */

	public void deleteFile(File dir) {
		if (dir.exists()) {
			if (dir.isFile()) {
				dir.delete();
			} else if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			dir.delete();
		}
	}


	public ArrayList<String> getAllImageUrl(String path) {
		File dir = new File(path);

		ArrayList<String> urls = new ArrayList<String>();

		// A missing path or a plain file gives an empty list. "cover.jpg" is skipped, and the
		// remaining paths are sorted as strings, so ".../10.jpg" comes before ".../2.jpg".
		if (!dir.exists() || dir.isFile()) {
			return urls;
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (!files[i].getName().equals("cover.jpg")) {
					urls.add(files[i].getAbsolutePath());
				}
			}
		}
		Collections.sort(urls);
		return urls;
	}

	/**
	 * 获取所有html的文件名称
	 * 
	 * @return
	 */
	public ArrayList<String> getAllHtmlFileName(String path) {
		Log.e("info", "html  getAllHtmlFileName:" +  path);

		ArrayList<String> allHtmlFileName = new ArrayList<String>();
		File dir = new File(path);

		if (dir.exists()) {
			if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				for (int i = 0; i < files.length; i++) {
					String temp = files[i].getName();
					// index.html is left out here and added back at position 0 after sorting, so
					// the list always starts with it, even when no such file exists.
					if (temp.endsWith(".html") && !"index.html".equals(temp)) {
				 
						allHtmlFileName.add(temp);
				 
					}

				}
				// 按文件名中"_"前的数字排序
				Collections.sort(allHtmlFileName, new Comparator<Object>() {
					@Override
					public int compare(Object lhs, Object rhs) {
						// Every other name must start with digits followed by "_". For example,
						// "12_a.html" gives 12 and "3_b.html" gives 3, so 3 sorts first. A name
						// with no "_" makes substring throw StringIndexOutOfBoundsException, which
						// propagates to the caller.
						Integer index1 = Integer.parseInt(((String) lhs)
								.substring(0,
										((String) lhs).indexOf("_")));

						Integer index2 = Integer.parseInt(((String) rhs)
								.substring(0,
										((String) rhs).indexOf("_")));

						return index1.compareTo(index2);
					}
				});
				allHtmlFileName.add(0, "index.html");
			} else {
				// A missing path or a non-directory gives null here, unlike getAllImageUrl, which
				// returns an empty list.
				allHtmlFileName = null;
			}
		} else {
			allHtmlFileName = null;
		}

		return allHtmlFileName;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param mPath
	 * @return
	 */
	public boolean isFileExist(String mPath) {
		// Relative to SDCARD_ROOT, whereas isFileExists takes the path as given.
		File file = new File(SDCARD_ROOT + mPath);
		return file.exists();
	}
	/**
	 * 判断文件是否存在
	 * 
	 * @param mPath
	 * @return
	 */
	public boolean isFileExists(String mPath) {
		File file = new File(mPath);
		return file.exists();
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param mPath
	 * @return
	 */
	public boolean isFileExist(String mPath, String mFileName) {
		File file = new File(SDCARD_ROOT + mPath + File.separator + mFileName);
		return file.exists();
	}

	/**
	 * 根据路径和文件名获取图片的绝对地址
	 * 
	 * @param mPath
	 * @param filePath
	 * @return
	 */
	public String getBitmapPath(String mPath, String filePath) {
		// Only builds the string and does not check that the file exists.
		String mBitmapPath = SDCARD_ROOT + mPath + File.separator
				+ filePath;
		return mBitmapPath;
	}
	/**
	 * 以GET请求获取网络资源的输入流，响应码非200时返回null
	 * 
	 * @param src
	 * @return
	 */
	public   InputStream downloadInputStream(String src) throws Exception {
		URL url = new URL(src);
		InputStream inputStream = null;
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("GET");
		// Connect and read timeouts are each 5000 ms, and a timeout throws to the caller.
		connection.setConnectTimeout(5 * 1000);
		connection.setReadTimeout(5 * 1000);
		connection.connect();
		int code = connection.getResponseCode();
		// Only status 200 yields a stream; any other code disconnects and returns null. On success
		// the caller owns the stream and must close it.
		if (code == 200) {
			inputStream = connection.getInputStream();
		} else {
			connection.disconnect();
		}
		return inputStream;
	}
	/**
	 * 把流的内容写到SD卡
	 * 
	 * @param mPath
	 * @param fileName
	 * @param inputStream
	 * @return 写入的文件，读写失败时为null
	 */
	public File writeSDFromInput(Context context,String mPath, String fileName,
			InputStream inputStream) {
		try {
			FileUtil.getInstance(context).createFileInsdCard(mPath);
			FileUtil.getInstance(context).createFileInsdCard(mPath, fileName);
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		File file = new File(SDCARD_ROOT + mPath + File.separator
				+ fileName);
		OutputStream output = null;
		try {
			output = new FileOutputStream(file);
			/**
			 * 读取流
			 */
			byte[] buffer = new byte[4 * 1024];
			int temp = 0;
			// Copies in 4 KB chunks. The input stream is not closed here; it stays owned by the
			// caller.
			while ((temp = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, temp);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// On a read or write failure the partial file is deleted and null is returned.
			file.delete();
			file = null;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	/**
	 * 把Map转成JSONObject
	 */
	
	public static JSONObject getJSONObject(HashMap<String, Object> mapEntity)
			throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// Nested HashMap and ArrayList values are converted recursively, and other values go to
		// put unchanged. org.json's put removes the key when the value is null and throws
		// JSONException for NaN or infinite numbers.
		for (Map.Entry<String, Object> set : mapEntity.entrySet()) {
			Object value = set.getValue();
			if (value instanceof HashMap<?, ?>) {
				// The unchecked cast assumes String keys. A non-String key would fail with
				// ClassCastException during iteration.
				value = getJSONObject((HashMap<String, Object>) value);
			} else if (value instanceof ArrayList<?>) {
				value = getJSONArray((ArrayList<Object>) value);
			}
			jsonObj.put(set.getKey(), value);
		}
		return jsonObj;
	}

	  public static JSONArray getJSONArray(ArrayList<Object> listEntity)
	            throws JSONException {
	        JSONArray jsonArray = new JSONArray();
	        // Mirrors getJSONObject, converting nested maps and lists element by element in their
	        // original order.
	        for (Object obj : listEntity) {
	            if (obj instanceof HashMap<?, ?>) {
	                obj = getJSONObject((HashMap<String, Object>) obj);
	            } else if (obj instanceof ArrayList<?>) {
	                obj = getJSONArray((ArrayList<Object>) obj);
	            }
	            jsonArray.put(obj);
	        }
	        return jsonArray;
	    }
	  /**
	   * 字符串内容写成文件
	   */
	  public static File getFileFromBytes(String content, String path) {
			// Writes content in the platform charset to SDCARD_ROOT plus path, with no separator
			// added. The File object is assigned before the stream is opened, so it is returned
			// even when writing failed.
			byte[] b = content.getBytes();
			BufferedOutputStream stream = null;
			File file = null;
			try {
				
				file = new File(SDCARD_ROOT + path);
				FileOutputStream fstream = new FileOutputStream(file);
				stream = new BufferedOutputStream(fstream);
				stream.write(b);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
	 
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return file;
		}

}
