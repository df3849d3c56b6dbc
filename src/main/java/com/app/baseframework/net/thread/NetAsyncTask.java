/*
 * Runs one request from a response stack in the background and relays its outcome to a result
 * listener on the main thread. doInBackground publishes a code (start, success or failure) plus a
 * payload through publishProgress. onProgressUpdate dispatches on that code and removes the task's
 * uuid from the shared NetQueue once a result arrives. When the task is built with a Context, a
 * progress dialog is shown before the request and dismissed afterwards.
 */
package com.app.baseframework.net.thread;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.app.baseframework.net.NetQueue;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResponseStack;
import com.app.baseframework.net.define.INetResultListener;

public class NetAsyncTask extends AsyncTask<Void, Object, Void> {

	/**
	 * The code travels as the first progress value; success and failure carry the response or the
	 * exception as the second value.
	 */
	private static final int HTTP_START = 0x10001;
	private static final int HTTP_SUCCESS = HTTP_START + 1;
	private static final int HTTP_FAILURE = HTTP_START + 2;
	private INetResultListener mListener;
	private INetResponseStack mStack;
	private String mTag;
	private String mUuid;

	private Context mContext = null;
	private ProgressDialog mProgressDialog = null;

	public NetAsyncTask(Context context, INetResponseStack stack,
			INetResultListener callback, String tag) {
		this.mContext = context;
		this.mListener = callback;
		this.mStack = stack;
		this.mTag = tag;
	}

	public NetAsyncTask(INetResponseStack stack, INetResultListener callback,
			String tag) {
		this.mListener = callback;
		this.mStack = stack;
		this.mTag = tag;
	}

	public void setUuid(String uuid) {
		this.mUuid = uuid;
	}

	@Override
	protected void onPreExecute() {
		if (mContext != null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if (mContext != null) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mContext = null;
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			publishProgress(HTTP_START);
			NetResponse response = mStack.startRequest();
			publishProgress(HTTP_SUCCESS, response);
		} catch (NetException netex) {
			publishProgress(HTTP_FAILURE, netex);
		} catch (Exception ex) {
			// Any other error is wrapped in a NetException with code "A9000", so the listener
			// receives a NetException in either failure path.
			publishProgress(HTTP_FAILURE, new NetException(
					"Can not connect to the service,please check!", "A9000"));
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Once the task is cancelled, updates are dropped, including the queue removal.
		if (!isCancelled()) {
			Integer integer = (Integer) values[0];
			int ret = integer.intValue();
			if (ret == HTTP_START) {
				if (mListener != null)
					mListener.iResultStart(mTag);
			} else if (ret == HTTP_SUCCESS) {
				NetQueue.getInstance().removeQueue(mUuid);
				NetResponse response = (NetResponse) values[1];
				// 判断是否获取错误信息
				if (response.getResult() instanceof NetException) {
					if (mListener != null)
						mListener.iResultFailure(
								(NetException) response.getResult(), mTag);
				} else {
					if (mListener != null)
						mListener.iResultSuccess(response, mTag);
				}
			} else if (ret == HTTP_FAILURE) {
				NetQueue.getInstance().removeQueue(mUuid);
				NetException exception = (NetException) values[1];
				if (mListener != null)
					mListener.iResultFailure(exception, mTag);
			}
		}

	}

}
