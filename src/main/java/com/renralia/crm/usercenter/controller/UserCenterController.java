/*
 * Sits between screens and UserCenterManager. Each request method passes its parameter to the
 * manager method of the same or a similar name, wrapping the caller's GtbAPICallBack in an
 * anonymous GtbAPICallBack that relays results back. A few wrappers also store the result on this
 * controller before relaying it (selector data, the fetched app user, the created customer and its
 * phone info) or send a local broadcast, so the caller's onSuccess can already read that state
 * through the getters. Only the callback methods a wrapper overrides reach the caller; any other
 * outcome stays with the wrapper's inherited GtbAPICallBack behaviour. The remaining members are
 * shared screen state held in plain fields with getters and setters, two of which build a default
 * object on first read.
 */
package com.renralia.crm.usercenter.controller;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.order.model.request.ModifyCreditInfoPara;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.flow.IUserCenterFlow;
import com.renralia.crm.usercenter.manager.UserCenterManager;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.entity.TelInfo;
import com.renralia.crm.usercenter.model.entity.VerifictionCodeEntity;
import com.renralia.crm.usercenter.model.entity.WalletHeaderEntity;
import com.renralia.crm.usercenter.model.request.AddSpUserPara;
import com.renralia.crm.usercenter.model.request.AddVisitRecordPara;
import com.renralia.crm.usercenter.model.request.CreateGroupUserParam;
import com.renralia.crm.usercenter.model.request.CustomerAddPara;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.crm.usercenter.model.request.CustomerListPara;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.model.request.GetAppUserListPara;
import com.renralia.crm.usercenter.model.request.GetAreaInfoPara;
import com.renralia.crm.usercenter.model.request.GetCreditStatisticsParam;
import com.renralia.crm.usercenter.model.request.GetLeaderSelectParam;
import com.renralia.crm.usercenter.model.request.GetSalesManInfoParam;
import com.renralia.crm.usercenter.model.request.GetTeamGroupingParam;
import com.renralia.crm.usercenter.model.request.GetTeamListParam;
import com.renralia.crm.usercenter.model.request.GetVerificationCodePara;
import com.renralia.crm.usercenter.model.request.GetWalletDetailPara;
import com.renralia.crm.usercenter.model.request.GetWalletPara;
import com.renralia.crm.usercenter.model.request.ResigterAppAccouthPara;
import com.renralia.crm.usercenter.model.request.SearchAppUserListPara;
import com.renralia.crm.usercenter.model.request.SearchBillList;
import com.renralia.crm.usercenter.model.request.SortPara;
import com.renralia.crm.usercenter.model.request.TransferAppUserPara;
import com.renralia.crm.usercenter.model.request.TransferCustomerParam;
import com.renralia.crm.usercenter.model.request.TransferGroupUserParam;
import com.renralia.crm.usercenter.model.request.UpdateGroupUserParam;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.api.BaseParam;

import java.util.List;

/**
 * 用户中心Controller
 */
public class UserCenterController {

    /**
     * Taken from UserCenterCreator in the constructor, and every request method below goes through
     * it; being protected, a subclass can reassign it after construction.
     */
    protected UserCenterManager mUserCenterManager;
    /**
     * Taken from UserCenterCreator alongside the manager and reachable by subclasses through
     * protected access.
     */
    protected IUserCenterFlow mUserCenterFlow;

    /**
     * The fields from here down start as null and change only through their setters, the two lazy
     * getters, or the success callbacks noted below, so a getter returns whatever the last writer
     * stored.
     */
    private List<KeyValueEntity> selectGoupUserItems;
    private WalletHeaderEntity appWalletHeaderEntity;
    /**
     * Names and ids are kept as two separate strings that no method keeps in step, so a caller
     * that changes one must set the other as well.
     */
    private String selectCustomerIdentityTypeNames;
    private String selectCustomerIdentityTypeIds;
    /**
     * Kept apart from creditCityType; setting the list does not choose or clear a selected type.
     */
    private List<KeyValueEntity> cityTypeList;
    private String creditCityType;
    private String customerType;
    /**
     * Stored only through its setter; the search methods below take their parameter directly and
     * do not read or update this copy.
     */
    private SearchAppUserListPara currentSearchAppUserListPara;
    private CustomerSearchPara currentCustomerSearchPara;
    private List<AppUserEntity> currentAppUserEntityList;
    private List<KeyValueEntity> choiceEntities;
    /**
     * Built lazily by getCurrentGroupUser from the session token when first read while null.
     */
    private GroupUser currentGroupUser;
    private AppUserEntity currentAppUser;
    /**
     * Replaced by customerCreate with the entity the server returns, or created empty by its
     * getter when still null.
     */
    private CustomerEntity currentCustomerEntity;
    /**
     * Overwritten by whichever of examineSpUser, addSpUser, customerGetSelect or getAppUserSelect
     * succeeds last, so it reflects the most recent of those responses only.
     */
    private SelectorEntity currentSelectorEntity;
    /**
     * Filled by customerCreate from the new customer's id and phone numbers, or by setTelInfo.
     */
    private TelInfo telInfo;
    /**
     * Boxed Integer, so it can be null; unboxing it into an int before it is set throws
     * NullPointerException.
     */
    private Integer currentSalesManId;

    public Integer getCurrentSalesManId() {
        return currentSalesManId;
    }

    public void setCurrentSalesManId(Integer currentSalesManId) {
        this.currentSalesManId = currentSalesManId;
    }

    public void setSelectGoupUserItems(List<KeyValueEntity> selectGoupUserItems) {
        this.selectGoupUserItems = selectGoupUserItems;
    }

    public List<KeyValueEntity> getSelectGoupUserItems() {
        return selectGoupUserItems;
    }

    public WalletHeaderEntity getAppWalletHeaderEntity() {
        return appWalletHeaderEntity;
    }

    public void setAppWalletHeaderEntity(WalletHeaderEntity appWalletHeaderEntity) {
        this.appWalletHeaderEntity = appWalletHeaderEntity;
    }

    public String getSelectCustomerIdentityTypeNames() {
        return selectCustomerIdentityTypeNames;
    }

    public String getSelectCustomerIdentityTypeIds() {
        return selectCustomerIdentityTypeIds;
    }

    public void setSelectCustomerIdentityTypeNames(String selectCustomerIdentityTypeNames) {
        this.selectCustomerIdentityTypeNames = selectCustomerIdentityTypeNames;
    }

    public void setSelectCustomerIdentityTypeIds(String selectCustomerIdentityTypeIds) {
        this.selectCustomerIdentityTypeIds = selectCustomerIdentityTypeIds;
    }

    public void setCityTypeList(List<KeyValueEntity> cityTypeList) {
        this.cityTypeList = cityTypeList;
    }

    public List<KeyValueEntity> getCityTypeList() {
        return cityTypeList;
    }

    /**
     * Both collaborators are fetched once per instance, so each controller keeps whatever
     * UserCenterCreator returned at construction time.
     */
    public UserCenterController() {
        mUserCenterManager = UserCenterCreator.getUserCenterManager();
        mUserCenterFlow = UserCenterCreator.getUserCenterFlow();
    }

    /**
     * Gives callers the manager itself, letting them call it without the wrapping and state
     * caching done here.
     */
    public UserCenterManager getmUserCenterManager() {
        return mUserCenterManager;
    }

    public void setCreditCityType(String creditCityType) {
        this.creditCityType = creditCityType;
    }

    public String getCreditCityType() {
        return creditCityType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerType() {
        return customerType;
    }

    public SearchAppUserListPara getCurrentSearchAppUserListPara() {
        return currentSearchAppUserListPara;
    }

    public void setCurrentSearchAppUserListPara(SearchAppUserListPara currentSearchAppUserListPara) {
        this.currentSearchAppUserListPara = currentSearchAppUserListPara;
    }

    public CustomerSearchPara getCurrentCustomerSearchPara() {
        return currentCustomerSearchPara;
    }

    public void setCurrentCustomerSearchPara(CustomerSearchPara currentCustomerSearchPara) {
        this.currentCustomerSearchPara = currentCustomerSearchPara;
    }

    public List<AppUserEntity> getCurrentAppUserEntityList() {
        return currentAppUserEntityList;
    }

    public void setCurrentAppUserEntityList(List<AppUserEntity> currentAppUserEntityList) {
        this.currentAppUserEntityList = currentAppUserEntityList;
    }

    public List<KeyValueEntity> getChoiceEntities() {
        return choiceEntities;
    }

    public void setChoiceEntities(List<KeyValueEntity> choiceEntities) {
        this.choiceEntities = choiceEntities;
    }

    /**
     * Never returns null: on the first read, or after setCurrentGroupUser(null), it creates a
     * GroupUser holding the logged-in salesman's id and name and keeps it for later reads.
     */
    public GroupUser getCurrentGroupUser() {
        if (currentGroupUser == null) {
            currentGroupUser = new GroupUser();
            // Reads the access token twice, once per field; both reads must return the same
            // session for id and name to match, and a null token would throw NullPointerException
            // here.
            currentGroupUser.salesmanId = UserEntityKeeper.readAccessToken().getSalesmanId();
            currentGroupUser.salesmanName = UserEntityKeeper.readAccessToken().getSalesmanName();
        }
        return currentGroupUser;
    }

    public AppUserEntity getCurrentAppUser() {
        return currentAppUser;
    }

    public void setCurrentAppUser(AppUserEntity currentAppUser) {
        this.currentAppUser = currentAppUser;
    }

    /**
     * Passing null makes the next getCurrentGroupUser rebuild the default from the session token.
     */
    public void setCurrentGroupUser(GroupUser currentGroupUser) {
        this.currentGroupUser = currentGroupUser;
    }

    /**
     * Never returns null: an empty CustomerEntity is created once and kept, so edits made through
     * the returned object build up on that one instance until setCurrentCustomerEntity or
     * customerCreate replaces it.
     */
    public CustomerEntity getCurrentCustomerEntity() {
        if (currentCustomerEntity == null) {
            currentCustomerEntity = new CustomerEntity();
        }
        return currentCustomerEntity;
    }

    public SelectorEntity getCurrentSelectorEntity() {
        return currentSelectorEntity;
    }

    public void setCurrentSelectorEntity(SelectorEntity currentSelectorEntity) {
        this.currentSelectorEntity = currentSelectorEntity;
    }

    public void setCurrentCustomerEntity(CustomerEntity currentCustomerEntity) {
        this.currentCustomerEntity = currentCustomerEntity;
    }

    /**
     * Relays only onSuccess: when the manager reports a failure, the anonymous wrapper's inherited
     * GtbAPICallBack handling runs and callBack is not called, which holds for every wrapper below
     * that overrides onSuccess alone.
     */
    public void getCityGrouping(GetTeamGroupingParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.getCityGrouping(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Takes the same GetTeamGroupingParam type as getCityGrouping and getCityTeamGrouping; the
     * three differ only in the manager method they call.
     */
    public void getTeamGrouping(GetTeamGroupingParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.getTeamGrouping(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void getCityTeamGrouping(GetTeamGroupingParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.getCityTeamGrouping(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays onFailed as well, passing the error object on unchanged, so the caller hears both
     * outcomes.
     */
    public void getCredit(GetCreditStatisticsParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.getCredit(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

        });
    }

    /**
     * Relays success and onFailed; shares GetTeamListParam with getTeamList.
     */
    public void getTeamCreditList(GetTeamListParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.getTeamCreditList(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

        });
    }

    /**
     * Same parameter type as getTeamCreditList, with both success and onFailed relayed.
     */
    public void getTeamList(GetTeamListParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.getTeamList(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

        });
    }

    /**
     * Takes no parameter and relays only success.
     */
    public void getLevelSelect(final GtbAPICallBack callBack) {
        mUserCenterManager.getLevelSelect(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Only the success result reaches callBack.
     */
    public void getLeaderSelect(GetLeaderSelectParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.getLeaderSelect(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Unlike updateGroupUser, sends no broadcast on success.
     */
    public void createGroupUser(CreateGroupUserParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.createGroupUser(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Success triggers a broadcast in addition to relaying the result.
     */
    public void updateGroupUser(UpdateGroupUserParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.updateGroupUser(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                // The GROUP_USER_UPDATE_SUCCESS broadcast is sent before callBack.onSuccess, so
                // other listeners are notified even if the caller's handler throws.
                LocalBroadcasts.sendLocalBroadcast(UserCenterActionConstants.GROUP_USER_UPDATE_SUCCESS);
                callBack.onSuccess(o);
            }
        });
    }

    public void getSalesManInfo(GetSalesManInfoParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.getSalesManInfo(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Only the success result is relayed.
     */
    public void transferGroupUser(TransferGroupUserParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.transferGroupUser(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Takes no parameter; success only.
     */
    public void getReceiver(final GtbAPICallBack callBack) {
        mUserCenterManager.getReceiver(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Takes no parameter; success only.
     */
    public void getCustomerReceiver(final GtbAPICallBack callBack) {
        mUserCenterManager.getCustomerReceiver(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Success first caches the result as the current selector, then relays it.
     */
    public void examineSpUser(AddSpUserPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.examineSpUser(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                // The result must be a SelectorEntity; any other type throws ClassCastException
                // here and callBack is never reached.
                setCurrentSelectorEntity((SelectorEntity) result);
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Uses the same AddSpUserPara as examineSpUser and also overwrites currentSelectorEntity on
     * success.
     */
    public void addSpUser(AddSpUserPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.addSpUser(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                setCurrentSelectorEntity((SelectorEntity) result);
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Stores the result as the current selector before relaying it, like examineSpUser.
     */
    public void customerGetSelect(CustomerGetSelectPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.customerGetSelect(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                setCurrentSelectorEntity((SelectorEntity) result);
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Takes no parameter; success only.
     */
    public void getCustomerGrouping(final GtbAPICallBack callBack) {
        mUserCenterManager.getCustomerGrouping(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays success and onFailed; shares CustomerListPara with getCustomerList.
     */
    public void getCustomerClassData(CustomerListPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getCustomerClassData(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

        });
    }

    /**
     * Takes no parameter; relays success and onFailed.
     */
    public void getSalesData(final GtbAPICallBack callBack) {
        mUserCenterManager.getSalesData(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

        });
    }

    /**
     * Relays both success and onFailed, using the same parameter type as getCustomerClassData.
     */
    public void getCustomerList(CustomerListPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getCustomerList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

        });
    }


    /**
     * On success caches the new customer and a TelInfo built from it, then relays the result, so
     * the caller's onSuccess can already read getTelInfo and getCurrentCustomerEntity.
     */
    public void customerCreate(CustomerAddPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.customerCreate(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                TelInfo telInfo = new TelInfo();
                // The result must be a CustomerEntity (ClassCastException otherwise), and a null
                // result throws NullPointerException on the next line before any state is stored.
                CustomerEntity customerEntity = (CustomerEntity) result;
                // For example, a returned customer with id 7 and two phone numbers yields a
                // TelInfo with customerId 7 and tel and secondTel copied from phone and
                // secondPhone.
                telInfo.customerId = customerEntity.id;
                telInfo.tel = customerEntity.phone;
                telInfo.secondTel = customerEntity.secondPhone;
                // telInfo is stored before currentCustomerEntity; both are set before callBack
                // runs.
                setTelInfo(telInfo);
                setCurrentCustomerEntity((CustomerEntity) result);
                callBack.onSuccess(result);
            }
        });
    }


    /**
     * Delegates to the manager's getTags and relays only success.
     */
    public void gatTags(final GtbAPICallBack callBack) {
        mUserCenterManager.getTags(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Object.clone makes a shallow copy, so a clone would share the manager, the flow and every
     * cached object with this controller; it throws CloneNotSupportedException unless the runtime
     * class implements Cloneable.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Relays only success and does not touch currentCustomerEntity or telInfo, so callers wanting
     * those caches to match the update must set them.
     */
    public void customerUpdate(CustomerAddPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.customerUpdate(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Relays success and onFailed.
     */
    public void customerTransfer(TransferCustomerParam param, final GtbAPICallBack callBack) {
        mUserCenterManager.customerTransfer(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(Object error) {
                // The inherited onFailed handling runs first, then the caller's, so both see the
                // same error.
                super.onFailed(error);
                callBack.onFailed(error);
            }
        });
    }


    /**
     * Success only.
     */
    public void findValidCityAndAreas(GetAreaInfoPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.findValidCityAndAreas(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Success only; shares AddVisitRecordPara with getCustomerVisitRecord and getCustomerInfo.
     */
    public void addCustomerVisitRecord(AddVisitRecordPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.addCustomerVisitRecord(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Relays all four outcomes, success, onFailed, onNoneResult and onFailure, and is the only
     * wrapper here that relays onFailure(Throwable).
     */
    public void getCustomerVisitRecord(AddVisitRecordPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getCustomerVisitRecord(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object entityList) {
                callBack.onSuccess(entityList);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

            @Override
            public void onNoneResult() {
                // Inherited handling runs before the caller's, as in onFailure below.
                super.onNoneResult();
                callBack.onNoneResult();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                callBack.onFailure(error);
            }
        });
    }


    /**
     * Relays success, onFailed and onNoneResult, so callers can tell an empty result apart from an
     * error.
     */
    public void getSortData(SortPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getSortData(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }
    /**
     * Takes a plain String instead of a parameter object; otherwise relays the same three outcomes
     * as getSortData.
     */
    public void getSalesManSortData(String para, final GtbAPICallBack callBack) {
        mUserCenterManager.getSalesManSortData(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

            @Override
            public void onNoneResult() {
                // Inherited empty-result handling runs before the caller is told.
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }

    /**
     * Success only.
     */
    public void searchBillList(SearchBillList para, final GtbAPICallBack callBack) {
        mUserCenterManager.searchBillList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

        });
    }

    /**
     * Takes the search parameter directly and does not store it in currentCustomerSearchPara.
     */
    public void searchCustomer(CustomerSearchPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.searchCustomer(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }
    /**
     * Delegates to the manager's updateBaiLing and relays only success.
     */
    public void updateBaiTiao(CustomerSearchPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.updateBaiLing(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }



    /**
     * Success only; this and several methods below share CustomerSearchPara.
     */
    public void getCreditAccountInfo(CustomerSearchPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getCreditAccountInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Success only.
     */
    public void checkUseCreditInfo(CustomerSearchPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.checkUseCreditInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Takes ModifyCreditInfoPara rather than CustomerSearchPara; success only.
     */
    public void updateCreditAccountInfo(ModifyCreditInfoPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.updateCreditAccountInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Success only.
     */
    public void saveNameAndCardNo(CustomerSearchPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.saveNameAndCardNo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Success only.
     */
    public void resigter(ResigterAppAccouthPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.resigter(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Success only.
     */
    public void saveCardNo(CustomerSearchPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.saveCardNo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Success only.
     */
    public void getCustomerInfo(AddVisitRecordPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getCustomerInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Relays success and onFailed.
     */
    public void getAppUserList(GetAppUserListPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getAppUserList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }
        });
    }

    /**
     * Also overwrites currentSelectorEntity on success, so its result replaces any selector cached
     * by the customer or SP user calls.
     */
    public void getAppUserSelect(CustomerGetSelectPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getAppUserSelect(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                // A result that is not a SelectorEntity throws ClassCastException before callBack
                // runs.
                setCurrentSelectorEntity((SelectorEntity) result);
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Caches the fetched app user before relaying it, so getCurrentAppUser returns it inside the
     * caller's onSuccess.
     */
    public void getAppUserInfo(GetAppUserListPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getAppUserInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                setCurrentAppUser((AppUserEntity) result);
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Relays success and onFailed, with the inherited onFailed running first.
     */
    public void transferAppUser(TransferAppUserPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.transferAppUser(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(Object error) {
                super.onFailed(error);
                callBack.onFailed(error);
            }
        });
    }

    /**
     * The wallet result is only relayed; appWalletHeaderEntity changes through its setter alone.
     */
    public void getAppWallet(SearchAppUserListPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getAppWallet(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Shares SearchAppUserListPara with searchAppUser and getAppWallet; success only.
     */
    public void searchAppUserByUserName(SearchAppUserListPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.searchAppUserByUserName(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object list) {
                callBack.onSuccess(list);
            }
        });
    }

    /**
     * Success only, without storing the parameter in currentSearchAppUserListPara.
     */
    public void searchAppUser(SearchAppUserListPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.searchAppUser(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object list) {
                callBack.onSuccess(list);
            }
        });
    }

    /**
     * Takes no parameter; success only.
     */
    public void getGoodsType(final GtbAPICallBack callBack) {
        mUserCenterManager.getGoodsType(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object list) {
                callBack.onSuccess(list);
            }
        });
    }

    /**
     * Success only.
     */
    public void getWallet(GetWalletPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getWallet(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Success only.
     */
    public void getWalletDetail(GetWalletDetailPara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getWalletDetail(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * The caller does not receive the entity; its onSuccess gets just the code field of the
     * VerifictionCodeEntity.
     */
    public void takeHeightAcount(GetVerificationCodePara para, final GtbAPICallBack callBack) {
        mUserCenterManager.takeHeightAcount(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                // A result of another type throws ClassCastException, and a null result throws
                // NullPointerException on the next line.
                VerifictionCodeEntity verifictionCodeEntity = (VerifictionCodeEntity) o;
                callBack.onSuccess(verifictionCodeEntity.code);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }
        });
    }

    /**
     * Same unwrapping as takeHeightAcount: callBack.onSuccess receives only the code field.
     */
    public void getCode(GetVerificationCodePara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getCode(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                VerifictionCodeEntity verifictionCodeEntity = (VerifictionCodeEntity) o;
                callBack.onSuccess(verifictionCodeEntity.code);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }
        });
    }

    /**
     * Relays success and onFailed; this and the next two share GetVerificationCodePara.
     */
    public void rateStar(GetVerificationCodePara para, final GtbAPICallBack callBack) {
        mUserCenterManager.rateStar(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }
        });
    }

    /**
     * Relays success and onFailed.
     */
    public void addBlack(GetVerificationCodePara para, final GtbAPICallBack callBack) {
        mUserCenterManager.addBlack(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }
        });
    }

    /**
     * Relays success and onFailed.
     */
    public void getSelectYeWuYuan(GetVerificationCodePara para, final GtbAPICallBack callBack) {
        mUserCenterManager.getSelectYeWuYuan(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }
        });
    }

    /**
     * Takes a plain BaseParam; success only.
     */
    public void getPersonalCenter(BaseParam para, final GtbAPICallBack callBack) {
        mUserCenterManager.getPersonalCenter(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Also written by customerCreate's success callback, which replaces any value set here.
     */
    public void setTelInfo(TelInfo telInfo) {
        this.telInfo = telInfo;
    }

    public TelInfo getTelInfo() {
        return telInfo;
    }
}
