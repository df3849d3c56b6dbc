package com.app.baseframework.base.mvp.define;

import android.content.Intent;
import android.os.Bundle;

/**
 * 摘要:MVP 模式下控制层的基础接口 <br/>
 */
public interface ICtrlBase {

    /**
     * 解析页面启动时传入的参数
     */
    void iStartParserBundle(Bundle bundle);

    /**
     * 处理 onActivityResult 的结果
     */
    void iStartParserResult(int requestCode, int resultCode, Intent data);
}
