/*
 * Wraps one MediaRecorder and one MediaPlayer for voice clips. startRecord and stopRecord capture
 * microphone audio as AMR_NB to a file path, startPlay and stopPlay play a file back, and release
 * stops both. Each stop releases its object and nulls the field, so stopping or releasing while
 * idle does nothing and may be repeated. When playback ends on its own, the registered
 * OnStopPlayVoiceListenner is told before the player is released.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.record;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.app.baseframework.util.StringUtil;

import java.io.IOException;

public class MediaRecorderTool {
	
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private OnStopPlayVoiceListenner mOnStopPlay; 
	public boolean startRecord(String recordPath){
		if(StringUtil.isNotEmpty(recordPath)){
			 boolean success = false;
			try{
					mRecorder = new MediaRecorder();
					mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		            mRecorder.setOutputFile(recordPath);
		            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		            long startTime = System.currentTimeMillis();
		            mRecorder.prepare();
		            long endTime =System.currentTimeMillis();
		            //prepare 耗时达到 500ms 时视为初始化失败，不开始录音
		            if(( endTime - startTime) < 500){
		            	mRecorder.start();
		                success = true;
		            }
		        }catch(Exception e){
		        	e.printStackTrace();
		        }
			
			// A failed or abandoned start (an exception, or prepare taking 500 ms or more)
			// releases the recorder and clears the field, so a later stopRecord finds nothing to
			// stop. An empty path returns false without creating a recorder.
			if(!success && mRecorder != null){
				mRecorder.release();
				mRecorder = null;
			}
			return success;
		}
		return false;
	}
	
	public void stopRecord(){
		try{
	        if(mRecorder != null){
	            try{
	                // MediaRecorder.stop() can throw a RuntimeException when called right after
	                // start. The finally block still releases the recorder, and the outer catch
	                // only logs.
	                mRecorder.stop();
	            }finally{
	                mRecorder.release();
	                mRecorder = null;
	            }
	        }
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	
	public boolean startPlay(String recordPath){
		boolean success = false;
		try {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if(mOnStopPlay != null){
						mOnStopPlay.onStopPlayVoice();
					}
					
					stopPlay(mp);
					
				}		
            });
            mPlayer.setDataSource(recordPath);    
            mPlayer.prepare();
            mPlayer.start();
            success = true;
        } catch (IOException e) {
        	e.printStackTrace();
        }
		
		return success;
	}

	public void stopPlay(){
		if(mPlayer != null){
            mPlayer.release();
            mPlayer = null;
        }
	}
	
   private void stopPlay(MediaPlayer player){
	if(player != null){
		player.release();
        mPlayer = null;
    }
}
   
   public void release(){
	   stopRecord();
	   stopPlay();
   }


	public void setOnStopPlayVoiceListenner(OnStopPlayVoiceListenner mOnStopPlay){
		this.mOnStopPlay = mOnStopPlay;
	}

	public interface OnStopPlayVoiceListenner{
		void onStopPlayVoice();
	};
}
