package com.renralia.crm.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.CommicateRecod;
import com.renralia.crm.usercenter.model.request.AddVisitRecordPara;
import com.renralia.crm.utils.DBUtils;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * 每分钟一次：把本地还未上传（is_update = "0"）的通话记录作为客户联系记录提交。
 * A record the server accepts is marked is_update "1", update_result "1"; one it refuses, or
 * whose customer id is not a number, is marked is_update "1", update_result "2" and not sent
 * again. A record whose request does not get through stays "0" for the next tick.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UserEntityKeeper.readAccessToken() == null) {
            return;
        }
        List<CommicateRecod> recods;
        try {
            recods = DBUtils.getDB().selector(CommicateRecod.class).where("is_update", "=", "0").findAll();
        } catch (DbException e) {
            return;
        }
        if (recods == null) {
            return;
        }
        for (CommicateRecod recod : recods) {
            upload(recod);
        }
    }

    private void upload(final CommicateRecod recod) {
        AddVisitRecordPara para = new AddVisitRecordPara();
        try {
            para.customerId = Integer.valueOf(recod.getCustomerId());
            para.recordResult = Integer.valueOf(recod.getRecordResult());
            para.recordType = Integer.valueOf(recod.getRecordType());
            para.createTime = Long.valueOf(recod.getCreateTime());
        } catch (NumberFormatException e) {
            markUploaded(recod, "2");
            return;
        }
        para.content = recod.getContent();
        para.createRecordName = recod.getCreateRecordName();
        UserCenterCreator.getUserCenterManager().addCustomerVisitRecord(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                markUploaded(recod, "1");
            }

            @Override
            public void onFailed(Object error) {
                markUploaded(recod, "2");
            }

            @Override
            public void onFailure(Throwable t) {
                // Not through: the record is tried again on the next tick, without the
                // connection toast of a screen's request.
            }
        });
    }

    private void markUploaded(CommicateRecod recod, String updateResult) {
        recod.setIsUpdate("1");
        recod.setUpdateResult(updateResult);
        try {
            DBUtils.getDB().update(recod, "is_update", "update_result");
        } catch (DbException e) {
        }
    }
}
