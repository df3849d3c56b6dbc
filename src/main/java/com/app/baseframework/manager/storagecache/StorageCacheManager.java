/*
 * Static helpers that clear app data: the image cache folder on external storage,
 * SharedPreferences files and databases. Folder deletion runs on a newly started thread and
 * reports through an optional DataClearListener, whose success or fail call runs on that worker
 * thread. deleteFile removes only a folder's direct children before the folder itself, so a cache
 * folder with nested subfolders is reported as failed.
 */
package com.app.baseframework.manager.storagecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.manager.storagecache.define.DataClearListener;

import java.io.File;

public class StorageCacheManager
{
	/** 默认的存储路径 **/
	private static final String DEFAULT_STORY_PATH = "/Exampleco/imagecache/";

	/**
	 * 
	 * <p>
	 * Discription:清除图片缓存
	 * </p>
	 */
	public static void deleteImageCache()
	{
		// Delegates to the path variant with the default folder under external storage and no
		// listener.
		deleteImageCache(Environment.getExternalStorageDirectory()
		        .getAbsolutePath()
		        + DEFAULT_STORY_PATH, null);
	}

	/**
	 * 
	 * <p>
	 * Discription:清除图片缓存
	 * </p>
	 */
	public static void deleteImageCache(final DataClearListener dataClearListener)
	{
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String path = Environment.getExternalStorageDirectory()
				        .getAbsolutePath()
				        + DEFAULT_STORY_PATH;
				File dir = new File(path);
				// A folder that does not exist gives no callback at all.
				if (dir.exists())
				{
					if (dataClearListener != null)
					{
						if (deleteFile(dir))
						{
							dataClearListener.success();
						}
						else
						{
							dataClearListener.fail();
						}
					}
					else
					{
						deleteFile(dir);
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * 清除文件夹缓存
	 * 
	 * @param path
	 */
	public static void deleteImageCache(String path)
	{
		deleteImageCache(path, null);
	}

	/**
	 * 清除文件夹缓存
	 * 
	 * @param path
	 */
	public static void deleteImageCache(final String path,
	        final DataClearListener dataClearListener)
	{
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					File dir = new File(path);
					if (dir.exists())
					{
						if (dataClearListener != null)
						{
							if (deleteFile(dir))
							{
								dataClearListener.success();
							}
							else
							{
								dataClearListener.fail();
							}
						}
						else
						{
							deleteFile(dir);
						}
					}
				}
				catch (Exception e)
				{
					if (dataClearListener != null)
					{
						dataClearListener.fail();
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * 删除文件；若为文件夹则先删除其下一层的文件
	 */
	public static boolean deleteFile(File file)
	{
		boolean result = false;
		try
		{
			// If listFiles returns null, the exception is caught and false is returned without
			// trying to delete the folder.
			if (file.isDirectory())
			{
				File files[] = file.listFiles(); // 目录下所有的文件
				for (int i = 0; i < files.length; i++)
				// 遍历目录下所有的文件
				{
					// Each child's delete result is ignored; a non-empty subfolder stays, so the
					// folder delete below returns false.
					files[i].delete(); // 逐个删除文件
				}
			}
		}
		catch (Exception e)
		{
			return result;
		}
		// For a plain file this is the only step, and the result is File.delete's.
		result = file.delete();
		return result;
	}

	/**
	 * 
	 * <p>
	 * Discription:清除SharedPreferences的值
	 * </p>
	 * 
	 * @param preferenceName
	 */
	public static boolean clearSharedPreferences(String preferenceName)
	{
		SharedPreferences sp = BaseApplication.app.getSharedPreferences(
		        preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// commit writes synchronously and returns whether the cleared values were saved.
		return editor.clear().commit();
	}

	/**
	 * 
	 * <p>
	 * Discription:清除SharedPreferences的值，存入数组
	 * </p>
	 * 
	 * @param preferenceNameList
	 */
	public static void clearSharedPreferences(String[] preferenceNameList)
	{
		for (int i = 0; i < preferenceNameList.length; i++)
		{
			// Each file's commit result is dropped, so a failure here is not reported.
			clearSharedPreferences(preferenceNameList[i]);
		}
	}

	/**
	 * 
	 * <p>
	 * Discription:删除数据库
	 * </p>
	 * 
	 * @param databaseName
	 */
	public static boolean deleteDatabase(String databaseName)
	{
		// Returns the result of Context.deleteDatabase for the named database.
		return BaseApplication.app.deleteDatabase(databaseName);
	}

}
