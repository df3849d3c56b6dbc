/*
 * Shrinks an image file named by the web page into a new JPEG on disk and hands back its path.
 * doAction reads picpath, width, height and size into instance fields, decodes the picture within
 * width and height, then compressAndGenImage lowers JPEG quality until the result fits the size
 * limit in kilobytes. A missing file is reported through the callback with an errmsg; success
 * returns JSON with path and an empty errmsg directly; any exception gives "error".
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.crypt.Base64;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.common.constant.ConstantValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 压缩图片
 * 
 */
public class JSICompressPhoto extends AbsJSInterceptor {
	/**
	 * Defaults used when the payload omits width, height or size; if the same instance serves
	 * another call, values parsed earlier stay here unless that call's payload overwrites them.
	 */
	private int maxWidth = 300;
	private int maxHeight = 300;
	private String picpath;
	private int size = 300;

	@Override
	protected String returnType() {
		return "compressphoto";
	}

	@Override
	public String doAction(Context context, String callback, String sync,
			String data, SmgNativeToXCallback smgNativeToXCallback) {
		try {
			parserSourceData(data);

			
			// A missing file is answered through the callback and doAction returns "unsent",
			// whereas success returns the JSON itself.
			if(!FileUtil.isFileExist(picpath)){
				List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
				nvPairs.add(new NameValuePair("errmsg", "图片不存在"));
				nvPairs.add(new NameValuePair("path", ""));
				smgNativeToXCallback.callback(callback, sync, JsonUtil.getJsonStringByList(nvPairs));
				return "unsent";
			}
			Bitmap bitmap = BitmapUtil.getBitmap(context, picpath, maxWidth, maxHeight);
			
			// The current millisecond count makes the name differ between calls made in different
			// milliseconds.
			String picName = String.valueOf("pic" + System.currentTimeMillis() + ".jpg");
			String positionPath =  ConstantValue.PIC_PATH_TALVONIA;
			File fileFullName = FileUtil.getFile(positionPath, picName);//目录和文件名;
			
			// If getBitmap gave null, the compress call inside throws and the catch below turns it
			// into "error".
			compressAndGenImage(bitmap, fileFullName.getAbsolutePath(), size);
			
			List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
			nvPairs.add(new NameValuePair("path", fileFullName.getAbsolutePath()));
			nvPairs.add(new NameValuePair("errmsg", ""));
			return JsonUtil.getJsonStringByList(nvPairs);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "error";
	}
	
	/**
	 * 把压缩后的图片输出到指定文件中
	 * @param image
	 * @param outPath
	 * @param maxSize
	 * @throws IOException
	 */
	public void compressAndGenImage(Bitmap image, String outPath, int maxSize)
            throws IOException {

		// The JPEG is built in memory and written to outPath only once, after the loop settles on
		// a quality.
		ByteArrayOutputStream os = new ByteArrayOutputStream(); // 输出流

		// Quality steps down 100, 90, ..., 10, then 5, 4, 3, 2, 1; at 1 it compresses once more
		// and stops even if the output is still above the limit.
		int options = 100; // 图片显示程度
		image.compress(Bitmap.CompressFormat.JPEG, options, os);

		// 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
		while (os.toByteArray().length / 1024 > maxSize) {
			// The loop test divides bytes by 1024 with integer division, so with maxSize 300 an
			// output of 308,223 bytes counts as 300 KB and is accepted; 308,224 bytes counts as
			// 301 and another pass runs. Each pass clears the previous attempt here first.
			os.reset();

			// Coarse 10-point steps run until quality reaches 10, then 10 goes to 5, and from 5
			// downward it drops by 1.
			if (options <= 10) {// 100,90,80,70,60,50,40,30,20,10
				if (options <= 5) {
					if (options <= 1) {//图片显示程度最小为1
						image.compress(Bitmap.CompressFormat.JPEG, options, os);
						// 输出流
						break;
					} else {
						options = options - 1;
					}
				} else {
					options = options - 5; // 5,4,3,2,1
				}
			} else {
				options = options - 10;
			}
			image.compress(Bitmap.CompressFormat.JPEG, options, os); // 输出流
		}
		
		// The output file is opened only after compression is done, so a failure above leaves no
		// file behind from this method.
		FileOutputStream out = new FileOutputStream(outPath);
		out.write(os.toByteArray());
		out.flush();
		out.close();
	}

	/**
	 * Each key overwrites its field only when present; unparsable JSON is logged and leaves every
	 * field as it was, so picpath stays null if no earlier call set it.
	 */
	private void parserSourceData(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			if(jo.has("picpath")){
				picpath = jo.getString("picpath");
			}
			
			if (jo.has("width")) {
				maxWidth = jo.getInt("width");
			}
			if (jo.has("height")) {
				maxHeight = jo.getInt("height");
			}
			if (jo.has("size")) {
				size = jo.getInt("size");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地相机拍照或相册选择的相片图片数据
	 * 
	 * @param context
	 * @param url
	 * @param maxWitdh
	 * @param maxHeight
	 * @return
	 */
	private String parserBase64Data(Context context, String url, int maxWitdh,
			int maxHeight) {
		// Decodes the image within the given bounds and Base64-encodes its bytes; a null bitmap
		// gives "".
		String base64Data = "";
		Bitmap bitmap = BitmapUtil.getBitmap(context, url, maxWitdh, maxHeight);
		if (bitmap != null) {
			base64Data = Base64.encodeBytes(BitmapUtil
					.convertBitmap2Bytes(bitmap));
		}

		return base64Data;
	}
}
