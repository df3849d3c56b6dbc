/*
 * Sample screen where a button click sends a POST request built with NetRequest and loads a remote
 * image into the ImageView through ImageCacheManager, falling back to the launcher icon. The
 * activity also implements IFileNetResultListener. Its start and finish callbacks only log the
 * url, the loading callback is empty, and the result callback reads and decodes the response body.
 */
package com.app.baseframework;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.baseframework.base.BaseActivity;
import com.app.baseframework.log.RLoger;
import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.define.IFileNetResultListener;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public class MainActivity extends BaseActivity implements
		IFileNetResultListener {

	Button btn1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final ImageView iv = (ImageView) findViewById(R.id.ImageView01);

		// This local variable is the one that gets the listener; the btn1 field stays unassigned.
		Button btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				requestRegisterUserData();
				ImageCacheManager.getInstance().loadImageUrl(iv, System.getProperty("xj.server", "http://img6.ph.126.net") + "/ejx5d4hPfpIWyRMllhhv6g==/2711166975694447876.jpg", R.drawable.ic_launcher);

			}
		});
	}

	public void requestRegisterUserData() {
		// The request is assembled from base url, method path, header, POST method and query
		// parameters, and is sent only by the final doRequestAsyn call.
		NetRequest request = NetRequest.obtain();
		// The xj.server property points the sample addresses at a local server.
		request.setBaseUrl(System.getProperty("xj.server", "http://192.168.29.115") + "/api/GateRedirect");
		request.setMethodUrl("/api/tax/declare/sbqk/month/201508");
		request.addHeaderParam("ChannelId", "YOUR_CHANNEL_ID");
		request.setRequestMethod(RequestMethod.Post);
		// Empty strings are passed as values for userId and area rather than leaving the
		// parameters out.
		request.addQueryParam("userId", "");
		request.addQueryParam("djxh", "111");
		request.addQueryParam("tradeId", "/api/tax/declare/sbqk/month/201508");
		request.addQueryParam("area", "");
		request.setINetResultListener(null);
		request.doRequestAsyn();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * A Handler created without a Looper binds to the thread constructing the activity, so posted
	 * runnables run on that thread.
	 */
	private Handler myHandler = new Handler();

	@Override
	public void iFileDownloadStart(String url) {
		RLoger.info("Down Start:" + url);
	}

	@Override
	public void iFileDownloadFinish(String url, String path) {
		RLoger.info("Down Finish:" + url);
	}

	@Override
	public boolean iFileDownloadGetResult(String url, HttpResponse response) {
		RLoger.info("Down Get:" + url);
		try {
            InputStream is = response.getEntity().getContent();// 取出相关资源文件
            // The decoded Bitmap is not kept, so this call only consumes the stream.
            BitmapFactory.decodeStream(is);
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void iFileDownloadLoading(String url, String totalCount,
									 String currentCount) {

	}

}
