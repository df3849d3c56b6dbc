/*
 * Controller base that satisfies ICtrlBase with empty bundle and activity-result parsers, so
 * subclasses override only the ones they need.
 */
package com.app.baseframework.base.mvp.imp;

import android.content.Intent;
import android.os.Bundle;

import com.app.baseframework.base.mvp.define.ICtrlBase;

/**
 * 名字:SYBaseController<br/>
 * ———————————————————————————————————— <br/>
 */
public abstract class SYBaseController implements ICtrlBase {

    @Override
    public void iStartParserBundle(Bundle bundle) {

    }

    @Override
    public void iStartParserResult(int requestCode, int resultCode, Intent data) {

    }
}
