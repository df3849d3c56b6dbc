/*
 * Downloads the image at the bean's path into a file named by its unicode inside destPathFolder,
 * then decodes that file at the requested size through ImageStorageManager. Redirects are followed
 * by hand: each non-200 reply that carries a new Location header leads to a recursive request that
 * writes to the same file.
 */
package com.app.baseframework.manager.imgcache.thread;

import android.graphics.Bitmap;

import com.app.baseframework.manager.ImageStorageManager;
import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;
import com.app.baseframework.manager.imgcache.bean.SizeRect;
import com.app.baseframework.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * <p>
 * ClassName: ImgCachDownloadAsyncTask
 * </p>
 * <p>
 * Discription: 异步任务动态加载图片类
 * </p>
 */
public class ImgCachDownloadAsyncTask extends AbsIMGLoadAsyncTask
{

	public ImgCachDownloadAsyncTask(DesBPInfoBean bean)
	{
		super(bean);
	}

	@Override
	Bitmap getExternalBitmap(DesBPInfoBean bp, SizeRect replaceRect)
	{
		Bitmap bitmap = null;
		try
		{
			// The file name is the unicode, so repeated loads of the same request overwrite one
			// file.
			String sdCardLocation = bp.destPathFolder + File.separator
			        + bp.unicode;

			// 根据URL请求读取图片数据
			getImageFromUrl(bp.path, sdCardLocation);

			// 根据路径获取图片
			bitmap = ImageStorageManager.getInstance().getImage4SDCard(
			        sdCardLocation, replaceRect);
		}
		catch (Exception e)
		{
		}

		// Any exception from either the download or the decode ends up as a null result.
		return bitmap;
	}

	/**
	 * 读取流并写入目标文件
	 * 
	 * @param inStream
	 * @param dest
	 * @return 始终返回null
	 * @throws Exception
	 */
	private static byte[] readStream(InputStream inStream, String dest)
	        throws Exception
	{
		// Copies in 1024-byte chunks; a null stream writes nothing and creates no file.
		if (inStream != null)
		{
			FileOutputStream outStream = null;
			try
			{
				outStream = new FileOutputStream(dest);
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inStream.read(buffer)) != -1)
				{
					outStream.write(buffer, 0, len);
				}
			}
			finally
			{
				// The nested finally closes the input stream even if closing the output stream
				// throws.
				try
				{
					if (outStream != null)
					{
						outStream.close();
					}
				}
				finally
				{
					inStream.close();
				}
			}
		}
		return null;
	}

	/**
	 * <p>
	 * Discription:根据图片的url请求图片数据
	 * </p>
	 */
	private byte[] getImageFromUrl(String path, String dest) throws Exception
	{

		if (!StringUtil.isBlank(path))
		{
			URL url = new URL(path);

			if (path.startsWith("http://"))
			{
				HttpURLConnection conn = (HttpURLConnection) url
				        .openConnection();
				// 5 * 1000 gives a 5000 ms connect timeout and read timeout.
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setInstanceFollowRedirects(false);
				int code = conn.getResponseCode();
				if (code == 200)
				{
					InputStream inStream = conn.getInputStream();
					return readStream(inStream, dest);
				}
				// 手动跟随跳转地址再请求一次
				else
				{
					// Any non-200 code is treated as a possible redirect: a non-blank Location
					// that differs from the current path is requested with the same dest, e.g. A
					// answers 302 to B, then B answers 200 and its body fills the file.
					String location = conn.getHeaderField("location");
					conn.disconnect();
					if (StringUtil.isNotBlank(location)
					        && !path.equals(location))
					{
						return getImageFromUrl(location, dest);
					}
				}
			}
			else if (path.startsWith("https://"))
			{
				// Same steps as the http branch, using an HTTPS connection.
				HttpsURLConnection conn = (HttpsURLConnection) url
				        .openConnection();

				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setInstanceFollowRedirects(false);
				int code = conn.getResponseCode();

				if (code == 200)
				{
					InputStream inStream = conn.getInputStream();

					return readStream(inStream, dest);
				}
				// 手动跟随跳转地址再请求一次
				else
				{
					String location = conn.getHeaderField("location");
					conn.disconnect();
					if (StringUtil.isNotBlank(location)
					        && !path.equals(location))
					{
						return getImageFromUrl(location, dest);
					}
				}
			}

		}

		return null;
	}
}
