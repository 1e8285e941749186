/*
 * Shows a grid of CRM work entries whose labels depend on the signed-in user, and carries out an
 * action for each tapped entry based on its label text. initData builds the label list in sources
 * and hands it to CRMWorkAdapter, and selectItem later reads that same list by the tapped
 * position, so the grid and the dispatch stay in step only through this shared list. An entry
 * either opens an activity, goes through a UserCenterCreator or OfferCreator flow, or shows a
 * one-field input dialog whose confirm button starts a controller request. Results come back
 * through GtbAPICallBack and end in a toast or a further screen. The order path stores the found
 * customer in the offer controller before it launches another app's home activity.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.request.GetOrderListPara;
import com.renralia.crm.order.model.request.GetOrderPayPara;
import com.renralia.crm.order.ui.activity.CRMPayOrderAcountActivity;
import com.renralia.crm.order.ui.activity.CommWebViewActivity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.ReplenishmentEntity;
import com.renralia.crm.usercenter.model.entity.WalletHeaderEntity;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.model.request.SearchAppUserListPara;
import com.renralia.crm.usercenter.ui.activity.ALLSaleSortActivity;
import com.renralia.crm.usercenter.ui.activity.AddBlackActivity;
import com.renralia.crm.usercenter.ui.activity.AuthentUserInfoActivity;
import com.renralia.crm.usercenter.ui.activity.BigOrderDiscountActivity;
import com.renralia.crm.usercenter.ui.activity.ChangeIPAddressActivity;
import com.renralia.crm.usercenter.ui.activity.RatingLeverActivity;
import com.renralia.crm.usercenter.ui.activity.RegisterActivity;
import com.renralia.crm.usercenter.ui.activity.SPUserAddActivity;
import com.renralia.crm.usercenter.ui.activity.SPUserExamineActivity;
import com.renralia.crm.usercenter.ui.activity.SetCustomerCreditActivity;
import com.renralia.crm.usercenter.ui.adapter.CRMWorkAdapter;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.titlebar.ISDKTitleBar;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkAreaFragment extends BaseFragment implements ISDKTitleBar {

    //工作地
    private GridView gv_work;
    /**
     * Labels in grid order. selectItem compares sources.get(position) with literal strings, so a
     * label's exact text is its action key. If the text here is changed without changing the
     * matching branch in selectItem, tapping that entry does nothing.
     */
    private ArrayList<String> sources;
    /**
     * Receives the same list in initData, so grid position n is index n of sources.
     */
    private CRMWorkAdapter crmWorkAdapter;

    @Override
    protected void initView(View view) {
        gv_work = (GridView) view.findViewById(R.id.gv_work);
    }

    @Override
    protected void initData(View view, Bundle bundle) {
        // The adapter is attached before the list is filled and gets its data only at the end of
        // this method, once every conditional entry has been added.
        crmWorkAdapter = new CRMWorkAdapter(getActivity());
        gv_work.setAdapter(crmWorkAdapter);
        sources = new ArrayList<>();
        // Fifteen base entries shown to every user, in this display order (indices 0 to 14).
        sources.add("查看验证码");
        sources.add("查看佣金");
        sources.add("查看账单");
        sources.add("下单");
        sources.add("拉入黑名单");
        sources.add("CRM支付账单");
        sources.add("设置客户授信");
        sources.add("客户实名认证");
        sources.add("全公司业绩排名");
        sources.add("查看客户钱包明细");
        sources.add("注册经销商平台用户");
        sources.add("审核经销商平台用户");
        sources.add("app注册");
        sources.add("销售报表(财务)");
        sources.add("补货判断");

        // Reads the stored session user. The extra entries below go after the base ones, so their
        // grid positions depend on which groups apply.
        UserEntity userEntity = UserEntityKeeper.readAccessToken();
        // Users whose isCreditLine is 1 get three credit entries. Such a user sees 18 entries, and
        // these three are indices 15, 16 and 17.
        if (1 == userEntity.getIsCreditLine()) {
            sources.add("提授信额度");
            sources.add("大订单优惠");
            sources.add("等级评定");
        }
        // Two specific phone numbers also get the recharge and city-credit entries, which always
        // come last. A credit-line user with one of these phones sees 20 entries; without the
        // credit line, these two take indices 15 and 16.
        if ("13800000001".equals(userEntity.getPhone()) ||
                "13800000002".equals(userEntity.getPhone())) {
            sources.add("工头币充值");
            sources.add("城市授信管理");
        }
        // Hands over the finished list, so the grid shows the base entries followed by any
        // conditional groups in the order they were appended.
        crmWorkAdapter.setData(sources);

    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    protected void initListener() {
        // The raw click position goes straight to selectItem, which turns it into a label through
        // sources.
        gv_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
    }

    /**
     * Checks the label at position against each literal in turn. The first match runs, and a label
     * that matches no branch leaves the tap without effect.
     */
    private void selectItem(int position) {
        if ("查看验证码".equals(sources.get(position))) {
            UserCenterCreator.getUserCenterFlow().enterCheckVerificationCode(getActivity());
        } else if ("查看佣金".equals(sources.get(position))) {
            // Commission is allowed only when level is 21 or type is 9. Each value is checked for
            // null first because both are boxed, and comparing a null with an int would throw
            // while unboxing. For example, level null and type 9 passes through the second test.
            UserEntity userEntity = UserEntityKeeper.readAccessToken();
            if ((userEntity.getLevel() != null && 21 == userEntity.getLevel()) || (userEntity.getType() != null && 9 == userEntity.getType())) {
                UserCenterCreator.getUserCenterFlow().enterCommission(getActivity());
            } else {
                ToastUtils.showToast("只有城市经理或虚拟管理员查看佣金");
            }
        } else if ("导出客户".equals(sources.get(position))) {
            UserCenterCreator.getUserCenterFlow().enterCustomerSearch(getActivity());
        } else if ("销售报表(财务)".equals(sources.get(position))) {
            UserCenterCreator.getUserCenterFlow().enterSalesData(getActivity());
        }  else if ("工头币充值".equals(sources.get(position))) {
            UserCenterCreator.getUserCenterFlow().enterChargePage(getActivity());
        } else if ("注册经销商平台用户".equals(sources.get(position))) {
            getActivity().startActivity(new Intent(getActivity(), SPUserAddActivity.class));
        } else if ("退款".equals(sources.get(position))) {
            // A progress dialog is shown before the request starts. The callbacks below only show
            // a toast.
            SimpleProgressDialog.show(getActivity());
            OrderCreator.getOrderController().returnMoneyAction(new GtbAPICallBack() {
                @Override
                public void onSuccess(Object response) {
                    ToastUtils.showToast("操作成功");
                }

                @Override
                public void onFailed(Object response) {
                    ToastUtils.showToast("抓取失败");
                }
            });
        } else if ("审核经销商平台用户".equals(sources.get(position))) {
            getActivity().startActivity(new Intent(getActivity(), SPUserExamineActivity.class));
        } else if ("查看客户钱包明细".equals(sources.get(position))) {
            // Pattern shared by several entries: a CustomDialogBuilder with one text field, where
            // cancel does nothing and confirm reads builder.getContent(). The builder is final so
            // the anonymous confirm listener can read it.
            final CustomDialogBuilder builder = new CustomDialogBuilder(getContext(), false);
            builder.text(true, "1", true);
            builder.title("输入App账号").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SearchAppUserListPara searchAppUserListPara = new SearchAppUserListPara();
                    // An empty account is rejected here with a toast, before any request or
                    // progress dialog.
                    if (StringUtils.isEmpty(builder.getContent())) {
                        ToastUtils.showToast("先填写账号");
                        return;
                    } else {
                        searchAppUserListPara.userApp = builder.getContent();
                    }
                    SimpleProgressDialog.show(getActivity());
                    UserCenterCreator.getUserCenterController().getAppWallet(searchAppUserListPara, new GtbAPICallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            // The wallet header is first stored in the user-center controller, and
                            // only then is enterMyWallet called, so the header is set before the
                            // wallet screen is entered.
                            WalletHeaderEntity walletHeaderEntity = (WalletHeaderEntity) response;
                            UserCenterCreator.getUserCenterController().setAppWalletHeaderEntity(walletHeaderEntity);
                            UserCenterCreator.getUserCenterFlow().enterMyWallet(getActivity());
                        }

                        @Override
                        public void onFailed(Object response) {
                            ToastUtils.showToast("暂无次账号");
                        }
                    });
                }
            });
            builder.build().show();
        } else if ("查看账单".equals(sources.get(position))) {
            UserCenterCreator.getUserCenterFlow().enterBill(getActivity());
        } else if ("重新抓退货单".equals(sources.get(position))) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(getContext(), false);
            builder.text(true, "1", true);
            builder.title("输入订单号").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The order number is sent exactly as typed. Unlike the wallet branch, it is
                    // not checked for emptiness first.
                    GetOrderListPara getOrderListPara = new GetOrderListPara();
                    getOrderListPara.orderNo = builder.getContent();
                    SimpleProgressDialog.show(getActivity());
                    OrderCreator.getOrderController().saveRefundOrder(getOrderListPara, new GtbAPICallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            ToastUtils.showToast("抓取成功,请到售后单查看");
                        }

                        @Override
                        public void onFailed(Object response) {
                            ToastUtils.showToast("抓取失败,请再次尝试");
                        }
                    });
                }
            });
            builder.build().show();


        } else if ("未沟通的客户".equals(sources.get(position))) {
            ToastUtils.showToast("开发中。。。");
        } else if ("更改IP".equals(sources.get(position))) {
            startActivity(new Intent(getActivity(), ChangeIPAddressActivity.class));
        } else if ("更改IP".equals(sources.get(position))) {
            startActivity(new Intent(getActivity(), ChangeIPAddressActivity.class));
        } else if ("下单".equals(sources.get(position))) {
            // Ordering goes through selectCustomerAccount, which asks for the app account before
            // anything is stored or launched.
            selectCustomerAccount();
        } else if ("城市授信管理".equals(sources.get(position))) {
            // The city-credit entry and the "查看授信" label lead to the same enterCreditManagePage
            // call.
            enterCreditManagePage();
        } else if ("查看授信".equals(sources.get(position))) {
            enterCreditManagePage();
        } else if ("CRM使用说明".equals(sources.get(position))) {
            getActivity().startActivity(new Intent(getActivity(), CommWebViewActivity.class));
        } else if ("提授信额度".equals(sources.get(position))) {
            OfferCreator.getOfferFlow().enterCreditActivity(getActivity());
        } else if ("拉入黑名单".equals(sources.get(position))) {
            // The blacklist screen receives the extra type set to the string "1". The rating
            // screen below receives the same extra.
            Intent intent=new Intent(getActivity(),AddBlackActivity.class);
            intent.putExtra("type","1");
            startActivity(intent);
        } else if ("CRM支付账单".equals(sources.get(position))) {
            startActivity(new Intent(getActivity(), CRMPayOrderAcountActivity.class));
        } else if ("大订单优惠".equals(sources.get(position))) {
            startActivity(new Intent(getActivity(), BigOrderDiscountActivity.class));
        } else if ("等级评定".equals(sources.get(position))) {
            Intent intent=new Intent(getActivity(), RatingLeverActivity.class);
            intent.putExtra("type","1");
            startActivity(intent);
        } else if ("设置客户授信".equals(sources.get(position))) {
            startActivity(new Intent(getActivity(), SetCustomerCreditActivity.class));
        } else if ("客户实名认证".equals(sources.get(position))) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(getContext(), false);
            builder.text(true, "1", true);
            builder.title("输入App账号").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The typed account goes to getCustomerInfo, which searches customers by phone
                    // and opens the authentication screen for the first match.
                    getCustomerInfo(builder.getContent());

                }
            });
            builder.build().show();
        } else if ("全公司业绩排名".equals(sources.get(position))) {
            startActivity(new Intent(getActivity(), ALLSaleSortActivity.class));
        } else if ("取消白条资格".equals(sources.get(position))) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(getContext(), false);
            builder.text(true, "1", true);
            builder.title("输入App账号").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes state "0" here, while the add branch below passes "1". baitiaoAction
                    // chooses its success toast by this same value.
                    baitiaoAction(builder.getContent(),"0");

                }
            });
            builder.build().show();

        } else if ("新增白条资格".equals(sources.get(position))) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(getContext(), false);
            builder.text(true, "1", true);
            builder.title("输入App账号").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    baitiaoAction(builder.getContent(),"1");

                }
            });
            builder.build().show();

        } else if ("补货判断".equals(sources.get(position))) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(getContext(), false);
            builder.text(true, "1", true);
            builder.title("输入订单号").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The typed text is treated as an order number. cancelAction shows the
                    // replenishment check result for it.
                    cancelAction(builder.getContent());
                }
            });
            builder.build().show();
        } else if ("强制实名".equals(sources.get(position))) {
            final CustomDialogBuilder builder = new CustomDialogBuilder(getContext(), false);
            builder.text(true, "1", true);
            builder.title("输入App账号").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same lookup as getCustomerInfo (page 0, phone as typed, first result used),
                    // but the intent also carries type "qiangzhi" so the authentication screen is
                    // opened with that extra.
                    CustomerSearchPara customerSearchPara = new CustomerSearchPara();
                    customerSearchPara.pageNo = 0;
                    customerSearchPara.phone = builder.getContent();
                    SimpleProgressDialog.show(getActivity());
                    UserCenterCreator.getUserCenterController().searchCustomer(customerSearchPara, new GtbAPICallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            BasePageEntity basePageEntity = (BasePageEntity) response;
                            Intent intent = new Intent(getActivity(), AuthentUserInfoActivity.class);
                            intent.putExtra("customerId",""+((CustomerEntity)basePageEntity.list.get(0)).id);
                            intent.putExtra("customerApp",((CustomerEntity)basePageEntity.list.get(0)).userName);
                            intent.putExtra("type","qiangzhi");
                            startActivity(intent);
                        }
                    });
                }
            });
            builder.build().show();
        }else if ("app注册".equals(sources.get(position))) {
            startActivity(new Intent(getActivity(),RegisterActivity.class));
        }
    }


    /**
     * Loads city grouping with a null parameter, stores the returned list in the user-center
     * controller, and then opens the credit manager screen through the offer flow. The list is
     * stored before the screen is entered.
     */
    public void enterCreditManagePage() {
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().getCityGrouping(null, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object response) {
                UserEntityKeeper.readAccessToken();
                // The response is cast to a raw List and stored as it is.
                UserCenterCreator.getUserCenterController().setCityTypeList((List) response);
                OfferCreator.getOfferFlow().enterCreditMangerActivity(getActivity());
            }
        });
    }

    /**
     * First step of placing an order: asks for the customer's app account and passes the text,
     * unchecked, to isAppAccount.
     */
    public void selectCustomerAccount() {
        final CustomDialogBuilder builder = new CustomDialogBuilder(getContext(), false);
        builder.text(true, "1", true);
        builder.title("输入App账号").leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isAppAccount(builder.getContent());
            }
        });
        builder.build().show();

    }

    /**
     * Looks the account up by user name. A non-null result is recorded in the offer controller as
     * vip id, city id, city name and account. Then the home activity of another app is started
     * with those values and the session token as extras. A null result or a failed request shows
     * the same not-found toast.
     */
    private void isAppAccount(final String content) {
        SearchAppUserListPara searchAppUserListPara = new SearchAppUserListPara();
        searchAppUserListPara.name = content;
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().searchAppUserByUserName(searchAppUserListPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object response) {
                final AppUserEntity appUserEntity = (AppUserEntity) response;
                if (appUserEntity != null) {
                    // Numeric ids are turned into text by string concatenation, so an id of 42 is
                    // stored as "42".
                    OfferCreator.getOfferController().setAppVipId("" + appUserEntity.id);
                    OfferCreator.getOfferController().setCityId("" + appUserEntity.cityId);
                    OfferCreator.getOfferController().setCityName(appUserEntity.city);
                    OfferCreator.getOfferController().setAppAccount(content);

                    // Opens the home page of the shop app for the selected customer account
                    String HOMEPAGEVIEWPAGERNCASTION = ".product.ui.activity.HomePageActivity";
                    // The full class name is the package name followed by the relative activity
                    // path, which gives an explicit component in that other app's package.
                    ComponentName CUSTOM_COMPONENT = new ComponentName("com.qingzaoshop.gtb", "com.qingzaoshop.gtb" + HOMEPAGEVIEWPAGERNCASTION);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The city extra comes from cityName, while setCityName above was given the
                    // city field. The two come from different fields of the entity.
                    intent.putExtra("city", appUserEntity.cityName);
                    intent.putExtra("appVipId", "" + appUserEntity.id);
                    // The current session token is passed to the launched app along with the
                    // customer's ids.
                    intent.putExtra("token", UserEntityKeeper.readAccessToken().getToken());
                    intent.putExtra("cityId", "" + appUserEntity.cityId);
                    intent.putExtra("UserName", content);
                    intent.setComponent(CUSTOM_COMPONENT);
                    // Starting an explicit component that is not installed throws
                    // ActivityNotFoundException. Catching it turns the missing app into a toast
                    // instead of a crash.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast("未安装商城应用");
                    }

                } else {
                    ToastUtils.showToast("暂无次账号");
                }
            }

            @Override
            public void onFailed(Object response) {
                ToastUtils.showToast("暂无次账号");
            }
        });
    }

    /**
     * Requests home page info with a default BaseParam. Each callback only calls the
     * GtbAPICallBack behaviour it overrides, so no result is handled here.
     */
    private void requestHomePage() {
        SimpleProgressDialog.show(getActivity());
        BaseParam baseParam = new BaseParam();
        OfferCreator.getOfferController().getHomePageInfo(baseParam, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
            }

            @Override
            public void onFailed(Object response) {
                super.onFailed(response);
            }
        });
    }

    /**
     * Searches customers by phone on page 0. It opens the authentication screen for the first
     * customer in the returned page, passing that customer's id as text and its user name.
     */
    private void getCustomerInfo(String content) {
        CustomerSearchPara customerSearchPara = new CustomerSearchPara();
        customerSearchPara.pageNo = 0;
        customerSearchPara.phone = content;
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().searchCustomer(customerSearchPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object response) {
                BasePageEntity basePageEntity = (BasePageEntity) response;
                Intent intent = new Intent(getActivity(), AuthentUserInfoActivity.class);
                intent.putExtra("customerId",""+((CustomerEntity)basePageEntity.list.get(0)).id);
                intent.putExtra("customerApp",((CustomerEntity)basePageEntity.list.get(0)).userName);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the typed phone and the state value to updateBaiTiao. On success, type "1" shows the
     * set-qualification toast and any other value shows the cancel toast. No failure callback is
     * overridden here.
     */
    private void baitiaoAction(final String content, final String type){
        CustomerSearchPara customerSearchPara = new CustomerSearchPara();
        customerSearchPara.phone = content;
        customerSearchPara.state = type;
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().updateBaiTiao(customerSearchPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object response) {
                if(type.equals("1") ){
                    ToastUtils.showToast("设置白条资格操作成功");
                }else {
                    ToastUtils.showToast("取消白条资格操作成功");
                }
            }
        });
    }
    /**
     * Sends the typed text as the order number to replenishmentCondit. No progress dialog is shown
     * for this request.
     */
    private void cancelAction(String content){
        GetOrderPayPara getOrderPayPara = new GetOrderPayPara();
        getOrderPayPara.number = content;
        OrderCreator.getOrderController().replenishmentCondit(getOrderPayPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object response) {
                List<ReplenishmentEntity> replenishmentEntities = (List<ReplenishmentEntity>)response;
                // Builds one line per returned entry: class name, a colon, and the price formatted
                // by BigDecimalUtils, each followed by a newline. Two entries give two lines in
                // one toast, and an empty list gives a toast with no text.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < replenishmentEntities.size(); i++) {
                    stringBuffer.append( replenishmentEntities.get(i).className+":"+BigDecimalUtils.format(replenishmentEntities.get(i).price));
                    stringBuffer.append("\n");
                }
                ToastUtils.showToast(stringBuffer.toString());
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        // Layout that contains the gv_work grid that initView looks up.
        return R.layout.activity_crmworkarea;
    }
}
