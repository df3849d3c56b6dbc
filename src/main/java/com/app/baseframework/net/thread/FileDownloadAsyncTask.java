/*
 * Runs one file download off the main thread. It fires the request through the given stack, and on
 * HTTP 200 it either lets the listener consume the response or streams the body to a file under
 * the external storage download folder. The listener hears about the start, progress per chunk and
 * the finish. The finish carries the saved path, or null when the status is not 200 or any
 * exception is thrown.
 */
package com.app.baseframework.net.thread;

import android.os.AsyncTask;
import android.os.Environment;

import com.app.baseframework.net.define.IFileNetResultListener;
import com.app.baseframework.net.define.INetRequestStack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;

public class FileDownloadAsyncTask  extends AsyncTask<Void, Void, Void> {
	private INetRequestStack mStack;
	private IFileNetResultListener mListener;
	private String mUrl;
	private String mLocalPath;
	
	public FileDownloadAsyncTask(INetRequestStack stack,IFileNetResultListener callback,String url){
		this.mStack = stack;
		this.mListener = callback;
		this.mUrl = url;
		// This is only the directory prefix; saveFileToLocal appends the file name to it.
		this.mLocalPath = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/appvendor/download/";
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try{
		if(mListener != null){
			mListener.iFileDownloadStart(mUrl);
		}
		HttpResponse res = mStack.startRequest();
		if(res.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			// A listener that returns true has taken over the response, so no file is written and
			// this task sends no finish callback.
			if(mListener == null || !mListener.iFileDownloadGetResult(mUrl, res))
				saveFileToLocal(res);
			return null;
		}
		}catch(ClientProtocolException ex){
			ex.printStackTrace();
		}catch(IOException ex){
			ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// 下载失败时回调空路径
		if(mListener != null){
			mListener.iFileDownloadFinish(mUrl, null);
		}
		return null;
	}

	private void saveFileToLocal(HttpResponse response) throws Exception{
		URL absUrl = new URL(mUrl);
		// For a URL path ending in "/files/app.apk" the name is "app.apk"; an empty path or "/"
		// gives an empty name, which is replaced by "Default".
		String filename = new File(absUrl.getPath()).getName();
		if(filename == null || filename.length() < 1) {
			filename = "Default";
		}
		new File(mLocalPath).mkdirs();
		mLocalPath = mLocalPath+filename;
		long totalSize = response.getEntity().getContentLength();
		InputStream is = response.getEntity().getContent();
		readStream(is,totalSize,mLocalPath);
		if(mListener != null){
			mListener.iFileDownloadFinish(mUrl, this.mLocalPath);
		}
	}
	
	private void readStream(InputStream inStream,long totalSize,String root) throws Exception{
		if(inStream != null){
			try{
			FileOutputStream opt = new FileOutputStream(root);
			BufferedOutputStream outStream = new BufferedOutputStream(opt);
			try{
			byte[] buffer = new byte[1024];
			int len = 0;
			long currentSize = 0;
			while((len=inStream.read(buffer)) != -1){
				outStream.write(buffer,0,len);
				currentSize += len;
				if(mListener != null){
					// Progress is reported as strings after every chunk of up to 1024 bytes;
					// totalSize is negative when the entity declares no length.
					mListener.iFileDownloadLoading(mUrl, String.valueOf(totalSize), String.valueOf(currentSize));
				}
			}
			}finally{
			outStream.close();
			opt.close();
			}
			}finally{
			inStream.close();
			}
		}
	}

}
