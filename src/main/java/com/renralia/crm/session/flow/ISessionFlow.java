package com.renralia.crm.session.flow;

import android.content.Context;

/**
 * 流程定义
 */

public interface ISessionFlow {

    /**
     * 进入登录界面
     * @param context
     */
    void enterNormalLogin(Context context);

    /**
     * 进入欢迎界面
     * @param context
     */
    void enterWelcome(Context context);
}
