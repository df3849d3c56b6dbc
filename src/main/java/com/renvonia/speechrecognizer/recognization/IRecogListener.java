package com.renvonia.speechrecognizer.recognization;

/**
 * 语音识别过程的回调，由 RecogEventAdapter 从 "asr" EventManager 的事件转换而来
 */
public interface IRecogListener {

    /**
     * 引擎就绪，可以开始说话（asr.ready）
     */
    void onAsrReady();

    /**
     * 检测到开始说话（asr.begin）
     */
    void onAsrBegin();

    /**
     * 检测到说话结束，等待识别结果（asr.end）
     */
    void onAsrEnd();

    /**
     * 临时识别结果（asr.partial，partial_result）
     *
     * @param results 候选结果，第一个为最佳
     */
    void onAsrPartialResult(String[] results);

    /**
     * 最终识别结果（asr.partial，final_result）
     *
     * @param results 候选结果，第一个为最佳
     */
    void onAsrFinalResult(String[] results);

    /**
     * 本次识别成功结束（asr.finish，error 为 0）
     */
    void onAsrFinish();

    /**
     * 本次识别出错结束（asr.finish，error 不为 0），如未识别到内容
     */
    void onAsrFinishError(int errorCode, String errorMessage);

    /**
     * 音量变化（asr.volume）
     *
     * @param volumePercent 音量 0 ~ 100
     * @param volume        原始音量值
     */
    void onAsrVolume(int volumePercent, int volume);

    /**
     * 引擎空闲，识别流程完全退出（asr.exit）
     */
    void onAsrExit();
}
