/*
 * Builds the map of settings used to load the offline command-word engine. LinkedHashMap keeps
 * decoder before grammar in insertion order, and each call returns a new map.
 */
package com.renvonia.speechrecognizer.recognization.offline;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 离线命令词引擎的加载参数（asr.kws.load）
 */
public class OfflineRecogParams {

    /**
     * @return decoder 2 为离在线并行，grammar 为 assets 中的离线语法文件
     */
    public static Map<String, Object> fetchOfflineParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("decoder", 2);
        map.put("grammar", "assets:///baidu_speech_grammar.bsg");
        return map;
    }
}
