/*
 * Connects offer screens to OfferManager and exports quote files. Each catalog, cart and quote
 * method hands its parameter to the manager and relays the result to the caller's callback. The
 * cart methods also keep the latest cart in currentCart. The export methods fill the request with
 * the stored user's token and ids, build a URL with ParametersUtils and download the file through
 * DownloadUtil while a progress dialog shows. On success they open a share chooser, and
 * downloadClientExcel reuses an earlier file when the request matches. The remaining fields are
 * plain selection state that callers set and read.
 */
package com.renralia.crm.offer.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.renralia.crm.base.api.DownloadUtil;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.flow.IOfferFlow;
import com.renralia.crm.offer.manager.OfferManager;
import com.renralia.crm.offer.model.entity.CartRes;
import com.renralia.crm.offer.model.entity.ConsigneeInfo;
import com.renralia.crm.offer.model.request.AddShopToCartPara;
import com.renralia.crm.offer.model.request.DelShopFromCartV22;
import com.renralia.crm.offer.model.request.FindShopAttributePara;
import com.renralia.crm.offer.model.request.FindShopInfoPara;
import com.renralia.crm.offer.model.request.GetCartShopsPara;
import com.renralia.crm.offer.model.request.GetTypeAndBrandPara;
import com.renralia.crm.offer.model.request.QuoteByOrderNoPara;
import com.renralia.crm.offer.model.request.QuoteGetPriceTotalPara;
import com.renralia.crm.offer.model.request.QuoteProducePara;
import com.renralia.crm.offer.model.request.SearchPara;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.model.request.ExportStarCustomerPara;
import com.renralia.crm.usercenter.model.request.SearchBillList;
import com.renralia.crm.utils.Dictionary;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.api.ParametersUtils;
import com.renralia.hllbase.base.file.FileManagerUtils;
import com.renralia.hllbase.base.utils.PreferencesUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class OfferController {

    /**
     * Taken from OfferCreator when this object is built. Creating a controller therefore asks the
     * creator for its manager, and every network call below goes to that manager.
     */
    protected OfferManager mOfferManager = OfferCreator.getOfferManager();
    /**
     * Captured once at construction. A flow registered later through OfferCreator.setOfferFlow
     * does not replace this reference.
     */
    protected IOfferFlow mOfferFlow = OfferCreator.getOfferFlow();
    /**
     * This field and the ones down to consigneeInfo are only stored and returned by the accessors
     * below. No method here reads them.
     */
    private String appAccount;
    private String colorId;
    private String LargeCategoryId;
    /**
     * Latest cart returned by the add, delete and fetch cart calls. It is null before any of them
     * succeeds and after quoteClearShopForCart succeeds.
     */
    protected CartRes currentCart;
    private String appVipId;
    private String cityId;
    private String cityName;
    private ConsigneeInfo consigneeInfo;

    public ConsigneeInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(ConsigneeInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorId() {
        return colorId;
    }

    public void setLargeCategoryId(String largeCategoryId) {
        LargeCategoryId = largeCategoryId;
    }

    public String getLargeCategoryId() {
        return LargeCategoryId;
    }

    public void setAppAccount(String appAccount) {
        this.appAccount = appAccount;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public String getAppVipId() {
        return appVipId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setAppVipId(String appVipId) {
        this.appVipId = appVipId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * May return null; see currentCart.
     */
    public CartRes getCurrentCart() {
        return currentCart;
    }

    /**
     * Only success reaches the caller. A failure or empty result is never passed to callBack, so
     * the caller hears nothing in those cases.
     */
    public void findTypeAndBrand(GetTypeAndBrandPara para, final GtbAPICallBack callBack) {
        mOfferManager.findTypeAndBrand(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays all three outcomes, running the base GtbAPICallBack handling first and then the
     * caller's.
     */
    public void getHomePageInfo(BaseParam param, final GtbAPICallBack callBack) {
        mOfferManager.getHomePageInfo(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                super.onFailed(o);
                callBack.onFailed(o);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }

    public void getCityInfo(BaseParam param, final GtbAPICallBack callBack) {
        mOfferManager.getCityInfo(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                super.onFailed(o);
                callBack.onFailed(o);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }

    /**
     * Uses the same three-outcome relay as getHomePageInfo, but takes a generic BaseParam, unlike
     * findShopAttribute, which takes FindShopAttributePara and relays only success.
     */
    public void findShopAttributeList(BaseParam param, final GtbAPICallBack callBack) {
        mOfferManager.findShopAttributeList(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                super.onFailed(o);
                callBack.onFailed(o);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }

    public void getProductTypes(BaseParam param, final GtbAPICallBack callBack) {
        mOfferManager.getProductTypes(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                super.onFailed(o);
                callBack.onFailed(o);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }

    /**
     * Same three-outcome relay as getHomePageInfo.
     */
    public void getProductDetailList(BaseParam param, final GtbAPICallBack callBack) {
        mOfferManager.getProductDetailList(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                super.onFailed(o);
                callBack.onFailed(o);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }

    /**
     * Relays every outcome but leaves currentCart untouched, unlike quoteAddShopsToCartV22.
     */
    public void cartAdd(BaseParam param, final GtbAPICallBack callBack) {
        mOfferManager.cartAdd(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                super.onFailed(o);
                callBack.onFailed(o);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }

    /**
     * Relays success only, so the caller gets no call on failure or an empty result.
     */
    public void findShopAttribute(FindShopAttributePara para, final GtbAPICallBack callBack) {
        mOfferManager.findShopAttribute(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void findShopInfo(FindShopInfoPara para, final GtbAPICallBack callBack) {
        mOfferManager.findShopInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays success only.
     */
    public void searchShops(SearchPara para, final GtbAPICallBack callBack) {
        mOfferManager.searchShops(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays success only, so a failed add leaves currentCart as it was.
     */
    public void quoteAddShopsToCartV22(AddShopToCartPara para, final GtbAPICallBack callBack) {
        mOfferManager.quoteAddShopsToCartV22(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                // The manager must deliver a CartRes here; any other type throws
                // ClassCastException before the caller is told.
                currentCart = (CartRes) o;
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays success and failure but not an empty result. Neither path runs the base
     * GtbAPICallBack handling.
     */
    public void quoteDelShopFromCartV22(DelShopFromCartV22 para, final GtbAPICallBack callBack) {
        mOfferManager.quoteDelShopFromCartV22(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                currentCart = (CartRes) o;
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callBack.onFailed(o);
            }
        });
    }

    /**
     * Fetching the cart refreshes currentCart. The caller hears about success and failure only.
     */
    public void quoteGetCartShopsV22(GetCartShopsPara para, final GtbAPICallBack callBack) {
        mOfferManager.quoteGetCartShopsV22(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                currentCart = (CartRes) o;
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callBack.onFailed(o);
            }
        });
    }

    public void quoteClearShopForCart(GetCartShopsPara para, final GtbAPICallBack callBack) {
        mOfferManager.quoteClearShopForCart(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                // After a successful clear no cart is held; the response object is still passed on
                // unchanged.
                currentCart = null;
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays success only.
     */
    public void splitQuoteOrder(QuoteProducePara para, final GtbAPICallBack callBack) {
        mOfferManager.splitQuoteOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays success only.
     */
    public void quoteGetPriceTotal(QuoteGetPriceTotalPara para, final GtbAPICallBack callBack) {
        mOfferManager.quoteGetPriceTotal(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * 根据报价单订单下载pdf或者excel
     *
     * @param para
     */
    public void quoteExportByOrderNo(final Context context, QuoteByOrderNoPara para, String suffix) {
        //下载pdf&&excel
        UserEntity entity = UserEntityKeeper.readAccessToken();
        // Without a stored user the request goes out with whatever token and id values para
        // already holds.
        if (entity != null) {
            para.token = entity.getToken();
            para.tokenId = entity.getSalesmanId();
            // The city id is sent as its decimal string, e.g. 12 becomes "12".
            para.cityId = String.valueOf(entity.getCityId());
            para.salesManId = entity.getSalesmanId();
        }
        ParametersUtils utils = new ParametersUtils(para);
        // Used as the downloaded file's name and as the value remembered for this file type.
        final String paraKey = QuoteByOrderNoPara.getKeyStr(para);
        // One remembered key per suffix: a PDF download and an Excel download are tracked under
        // different preference keys.
        final String saveKey = "DownloadOrder" + suffix;
        PreferencesUtils.getStringByKey(context, saveKey);
        SimpleProgressDialog.show(context);
        String url;
        // The PDF endpoint serves only the suffix equal to Dictionary.SUFFIX_PDF; any other
        // suffix, including an unexpected one, gets the Excel endpoint.
        if (suffix.equals(Dictionary.SUFFIX_PDF.getDesc())) {
            url = "http://203.0.113.10/gtb-interface/gtbang/interface/quote/quoteExportByOrderNo";
        } else {
            url = "http://203.0.113.10/gtb-interface/gtbang/interface/quote/quoteExportExcelByOrderNo";
        }
        // Progress reports are ignored. The dialog shown above is dismissed on both success and
        // failure.
        DownloadUtil.get().download(utils.getReqURL(url), paraKey, suffix, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.showToast("下载成功");
                // Records this request so that downloadClientExcel can later share the saved file
                // instead of downloading it again. The earlier file is not deleted here.
                PreferencesUtils.addConfigInfo(context, saveKey, paraKey);
                shareQuoteTo(context, file);
                SimpleProgressDialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showToast("下载失败");
                SimpleProgressDialog.dismiss();
            }
        });
    }

    /**
     * Downloads customer data for a CustomerSearchPara search. The file is named by the current
     * time in milliseconds, so repeated exports never reuse or overwrite an earlier file.
     */
    public void quoteExportCustomInfo(final Context context, CustomerSearchPara para, String suffix) {
        UserEntity entity = UserEntityKeeper.readAccessToken();
        if (entity != null) {
            para.token = entity.getToken();
            para.tokenId = entity.getSalesmanId();
            para.cityId = String.valueOf(entity.getCityId());
            para.salesManId = entity.getSalesmanId();
        }
        ParametersUtils utils = new ParametersUtils(para);
        SimpleProgressDialog.show(context);
        DownloadUtil.get().download(utils.getReqURL("http://203.0.113.10/gtb-interface/gtbang/interface/quote/quoteExportCustomerInfo"), System.currentTimeMillis() + "", suffix, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.showToast("下载成功");
                shareQuoteTo(context, file);
                SimpleProgressDialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showToast("下载失败");
                SimpleProgressDialog.dismiss();
            }
        });
    }

    /**
     * Builds its own ExportStarCustomerPara from the chosen city id and the stored user, then
     * downloads and shares the file the same way as quoteExportCustomInfo.
     */
    public void quoteExportStartCustom(final Context context, String selctCityId, String suffix) {
        UserEntity entity = UserEntityKeeper.readAccessToken();
        ExportStarCustomerPara para = new ExportStarCustomerPara();
        para.selctCityId = selctCityId;
        if (entity != null) {
            para.token = entity.getToken();
            para.tokenId = entity.getSalesmanId();
            para.cityId = String.valueOf(entity.getCityId());
            para.salesManId = entity.getSalesmanId();
        }
        ParametersUtils utils = new ParametersUtils(para);
        SimpleProgressDialog.show(context);
        DownloadUtil.get().download(utils.getReqURL("http://203.0.113.10/gtb-interface/gtbang/interface/quote/quoteExportByStarCustomer"), System.currentTimeMillis() + "", suffix, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.showToast("下载成功");
                shareQuoteTo(context, file);
                SimpleProgressDialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showToast("下载失败");
                SimpleProgressDialog.dismiss();
            }
        });
    }

    /**
     * Exports the bill list matching the given search. Unlike the other exports, a successful
     * download shows no toast and goes straight to the share chooser.
     */
    public void quoteExportBillInfo(final Context context, SearchBillList list, String suffix) {
        UserEntity entity = UserEntityKeeper.readAccessToken();
        if (entity != null) {
            list.token = entity.getToken();
            list.tokenId = entity.getSalesmanId();
            list.cityId = String.valueOf(entity.getCityId());
            list.salesManId = entity.getSalesmanId();
        }
        ParametersUtils utils = new ParametersUtils(list);
        SimpleProgressDialog.show(context);
        DownloadUtil.get().download(utils.getReqURL("http://203.0.113.10/gtb-interface/gtbang/interface/quote/quoteExportBill"), System.currentTimeMillis() + "", suffix, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                shareQuoteTo(context, file);
                SimpleProgressDialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showToast("下载失败");
                SimpleProgressDialog.dismiss();
            }
        });
    }

    /**
     * Cached variant of quoteExportByOrderNo. If the last request remembered for this suffix has
     * the same key, the saved file is shared without a network call. Otherwise the file is
     * downloaded, the previous file for this suffix is deleted, and the new key is remembered.
     */
    public void downloadClientExcel(final Context context, QuoteByOrderNoPara para, String suffix) {
        //下载pdf&&excel
        UserEntity entity = UserEntityKeeper.readAccessToken();
        if (entity != null) {
            para.token = entity.getToken();
            para.tokenId = entity.getSalesmanId();
            para.cityId = String.valueOf(entity.getCityId());
            para.salesManId = entity.getSalesmanId();
        }
        ParametersUtils utils = new ParametersUtils(para);
        final String paraKey = QuoteByOrderNoPara.getKeyStr(para);
        final String saveKey = "DownloadOrder" + suffix;
        // Null when no download of this suffix has been recorded yet, which forces a download.
        final String lastParaKey = PreferencesUtils.getStringByKey(context, saveKey);
        // Same request as last time: share the already downloaded file
        if (lastParaKey != null && paraKey.equals(lastParaKey)) {
            // Rebuilds the path DownloadUtil is expected to have written: save directory, a slash,
            // the key, then the suffix. For key K and suffix S that is saveDir()/KS. If the file
            // has since vanished, shareQuoteTo still receives this path.
            File file = new File(DownloadUtil.saveDir() + "/" + paraKey + suffix);
            shareQuoteTo(context, file);
            return;
        }
        // The dialog is shown only once the cache misses, so the early return above never leaves a
        // dialog open.
        SimpleProgressDialog.show(context);
        String url;
        if (suffix.equals(Dictionary.SUFFIX_PDF.getDesc())) {
            url = "http://203.0.113.10/gtb-interface/gtbang/interface/quote/quoteExportByOrderNo";
        } else {
            url = "http://203.0.113.10/gtb-interface/gtbang/interface/quote/quoteExportExcelByOrderNo";
        }
        DownloadUtil.get().download(utils.getReqURL(url), paraKey, suffix, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.showToast("下载成功");
                // Built from the key read before the download started. With no earlier download
                // the name begins with the text "null".
                File lastFile = new File(DownloadUtil.saveDir() + "/" + lastParaKey + suffix);
                FileManagerUtils.deleteFile(lastFile, false);
                // Stored only after the old file is removed, so the key always names the newest
                // file for this suffix.
                PreferencesUtils.addConfigInfo(context, saveKey, paraKey);
                shareQuoteTo(context, file);
                SimpleProgressDialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showToast("下载失败");
                SimpleProgressDialog.dismiss();
            }
        });
    }

    /**
     * Opens a system share chooser for the file. Any exception, for example from FileProvider or
     * from starting the activity, is caught and logged, so the caller gets no signal of failure.
     */
    public void shareQuoteTo(Context context, File file) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Any path containing ".pdf" anywhere is typed as PDF; every other file is sent with
            // the Excel MIME type.
            if (file.toString().contains(".pdf")) {
                shareIntent.setType("application/pdf");
            } else
                shareIntent.setType("application/vnd.ms-excel");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Must run on the plain share intent before it is wrapped in the chooser, since
                // the query uses this intent to find the receiving apps.
                grantUriPermission(context, contentUri, shareIntent);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            // Started from the given context; with a non-activity context Android requires a
            // new-task flag, so a failure there ends up in the catch.
            context.startActivity(Intent.createChooser(shareIntent, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("============", e.getLocalizedMessage());
        }

    }

    /**
     * Lists the activities that resolve the intent with MATCH_DEFAULT_ONLY and grants each one's
     * package temporary read and write access to the content URI. Apps that do not resolve at this
     * moment get no grant.
     */
    private static void grantUriPermission(Context context, Uri contentUri, Intent shareIntent) {
        // Let every app that can receive the share read and write the file
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
