/*
 * Base callback that parses a raw response body into a BaseResult and sends it to one of three
 * hooks: onSuccess, onFailed or onNoneResult. All three hooks are empty here, so subclasses
 * override the ones they need. onResponse first hides the progress dialog, then handles a "404"
 * body, a null body while offline, parse errors, error codes and logout cases. onFailure only
 * hides the dialog and shows a toast.
 */
package com.renralia.crm.base.api;

import com.google.gson.JsonParseException;
import com.renralia.crm.GTBApplication;
import com.renralia.crm.session.SessionCreator;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.api.BaseResult;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.NetworkUtil;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * 接口请求回调基类
 */
public class GtbAPICallBack<D> implements IGtbAPICallback<D> {

    @Override
    public <T, R extends BaseResult<T>> boolean onResponse(Object responseBody, Class<R> clazz) {


        // Dismissed before any branch, so the dialog is hidden whichever path returns or throws.
        SimpleProgressDialog.dismiss();

        boolean success = true;
        try {
            // A body equal to the string "404" goes to onFailed with the raw body rather than a
            // parsed result.
            if (responseBody != null && responseBody.equals("404")) {
                onFailed(responseBody);
                return false;
            }

            //非空检测 默认检测当前 网络是否可用 网络不可用 没必要执行下去了
            if (responseBody == null) {
                // A null body stops here only when there is no network; with a network, the null
                // body still goes on to parsing.
                if (!NetworkUtil.isNetworkConnect(GTBApplication.getAppContext())) {
                    ToastUtils.showToast("没有网络连接,请稍后再试");
                    onNoneResult();
                    return false;
                }

            }

            // A body that is not a String throws ClassCastException here, which the generic catch
            // turns into onNoneResult and a false return.
            BaseResult<T> result = JsonUtils.parseJson2Obj((String) responseBody, clazz);
            if (result == null) {
                onNoneResult();
                return false;
            }

            if (result.code == ErrorCode.SUCCESS.getCode()) {
                //登录过期
                if (!CheckUtils.isLoginInvalid()) {
                    // Data is delivered only when the success code comes with a login that
                    // CheckUtils still treats as valid; otherwise the user is logged out and false
                    // is returned without calling any hook.
                    onSuccess((D) result.data);
                } else {

                    ToastUtils.showToast("登录时间太长，请重新登录");
                    SessionCreator.getSessionController().logout();
                    return false;
                }

            } else if (result.code == ErrorCode.LOGIN_INVALID.getCode()) {
                // A login-invalid code logs out and returns false without calling onFailed or
                // onNoneResult.
                SessionCreator.getSessionController().logout();
                return false;
            } else {
                // Any other code shows the server's desc, broadcasts LOAD_DATA_FAILED and passes
                // the whole result to onFailed.
                ToastUtils.showToast(result.desc);
                LocalBroadcasts.sendLocalBroadcast(ActionApi.LOAD_DATA_FAILED);
                onFailed(result);
                success = false;
            }
        } catch (JsonParseException e) {
            success = false;
            e.printStackTrace();
            ToastUtils.showToast("解析失败");
            onNoneResult();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
            onNoneResult();

        }

        // Stays true only on the path that reached onSuccess.
        return success;
    }


    @Override
    public void onFailure(Throwable t) {

        SimpleProgressDialog.dismiss();

        StringBuilder stringBuilder = new StringBuilder("连接失败，请检查网络");
        //非空判断
        if (t != null && !StringUtils.isEmpty(t.getMessage())) {
            // The message is appended straight after the fixed text with no separator, and only
            // when it is non-empty.
            stringBuilder.append(t.getMessage());

        }

        ToastUtils.showToast(stringBuilder.toString());

    }


    @Override
    public void onNoneResult() {

    }


    @Override
    public void onSuccess(D data) {

    }


    @Override
    public void onFailed(Object error) {

    }

}
