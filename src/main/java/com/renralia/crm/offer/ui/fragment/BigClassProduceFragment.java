/*
 * Shows offer home-page content for a chosen city and lets the user change that city and the App
 * account. The offer controller from OfferCreator holds the shared state: the city name, city id
 * and App account are read from it for display and for requests, and written back when the user
 * picks a city or a customer. initData loads the home page once. Picking a city in the popup, or
 * refreshing from the fail view, loads it again with whatever city id the controller holds at that
 * moment. The title-bar buttons open product search and the account picker, whose result is read
 * back in onResume.
 */
package com.renralia.crm.offer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.HomePageEntity;
import com.renralia.crm.offer.ui.adapter.HomePageAdapter;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.Area;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.GetAreaInfoPara;
import com.renralia.crm.usercenter.ui.activity.SelectAppAcountActivity;
import com.renralia.crm.usercenter.ui.adapter.GroupSelectorAdapter;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.api.BaseParam;

import java.util.ArrayList;
import java.util.List;

public class BigClassProduceFragment extends BaseFragment {


    private ContentView select_city_cv;
    private HomePageAdapter homePageAdapter;
    private ListView homeList;
    /**
     * Last home-page entity received from getHomePageInfo; it is overwritten on every successful
     * response, even when that response is null.
     */
    private HomePageEntity mHomePageEntity;
    private ContentView user_app;


    @Override
    protected void initView(View view) {
        select_city_cv = (ContentView) view.findViewById(R.id.select_city_cv);
        user_app = (ContentView) view.findViewById(R.id.user_app);
        homeList = (ListView) view.findViewById(R.id.home_list);
        // The adapter is created once here; later loads only push new data into it through
        // trasforData.
        homePageAdapter = new HomePageAdapter(getActivity());
        homeList.setAdapter(homePageAdapter);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // City name and App account come from the controller, so values set earlier in the session
        // show up on first display.
        select_city_cv.setRight(OfferCreator.getOfferController().getCityName());
        user_app.setRight(OfferCreator.getOfferController().getAppAccount());
        requestHomePage();
    }

    @Override
    protected void initListener() {
        select_city_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSendLocation();
            }
        });
    }

    /**
     * Fetches the cities that have valid areas and opens the city picker with them. A null or
     * empty result opens no picker, so the current city stays as it is.
     */
    private void requestSendLocation() {
        GetAreaInfoPara para = new GetAreaInfoPara();
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().findValidCityAndAreas(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                List<Area> areas = (List<Area>) object;
                if (!CheckUtils.isListEmpty(areas)) {
                    showSelectCityDialog(areas);
                }

            }

            @Override
            public void onFailed(Object object) {
                super.onFailed(object);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
            }
        });
    }

    /**
     * Builds one picker row per Area, parsing the city id from its string form. For example,
     * cityId "21" becomes id 21 here and turns back into "21" when that row is picked.
     */
    private void showSelectCityDialog(List<Area> areas) {
        final PopupSelectWindow popSelector = new PopupSelectWindow(getActivity());
        final GroupSelectorAdapter groupSelectorAdapter = new GroupSelectorAdapter(getActivity());
        List<KeyValueEntity> keyValueEntities = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            KeyValueEntity keyValueEntity = new KeyValueEntity(Integer.parseInt(areas.get(i).cityId), areas.get(i).cityName);
            keyValueEntities.add(keyValueEntity);
        }
        groupSelectorAdapter.setData(keyValueEntities);
        popSelector.show("选择城市",
                groupSelectorAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                        // The controller is updated before the label and before requestHomePage,
                        // because requestHomePage reads the city id from the controller rather
                        // than taking it as an argument.
                        OfferCreator.getOfferController().setCityName(((KeyValueEntity) groupSelectorAdapter.getItem(pos)).name);
                        OfferCreator.getOfferController().setCityId(((KeyValueEntity) groupSelectorAdapter.getItem(pos)).id+"");
                        select_city_cv.setRight(OfferCreator.getOfferController().getCityName());
                        popSelector.dismiss();
                        requestHomePage();
                    }
                });
    }

    /**
     * Requests the home page for the controller's current city id and passes a non-null result to
     * the adapter; failures and empty results are left to the base callback.
     */
    private void requestHomePage() {
        SimpleProgressDialog.show(getActivity());
        BaseParam para = new BaseParam();
        para.cityId = OfferCreator.getOfferController().getCityId();
        OfferCreator.getOfferController().getHomePageInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                mHomePageEntity= (HomePageEntity) object;
                if (mHomePageEntity!=null){
                    homePageAdapter.trasforData((HomePageEntity) object);
                }
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
            }

            @Override
            public void onFailed(Object object) {
                super.onFailed(object);
            }
        });
    }

    @Override
    protected void initSDKTitleBar() {
        super.initSDKTitleBar();
        // Second right-hand title button, labelled for choosing a customer; its click is handled
        // in onRight2Clicked.
        mSDKTitleBar.setRight2("选择客户");
    }

    @Override
    public void onRightClicked() {
        // The right title button opens product search through the offer flow.
        OfferCreator.getOfferFlow().enterSearchProActivity(getContext());
    }

    @Override
    public void onRight2Clicked() {
        getActivity().startActivity(new Intent(getActivity(), SelectAppAcountActivity.class));
    }

    /**
     * The customer picked in SelectAppAcountActivity becomes the App account shown here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, so a customer chosen in the account picker is
        // applied as soon as the picker closes. With no stored customer, the controller's existing
        // account is shown unchanged.
        CustomerEntity customer = UserEntityKeeper.readCustomerInfo();
        if (customer != null) {
            OfferCreator.getOfferController().setAppAccount(customer.appUser);
        }
        user_app.setRight(OfferCreator.getOfferController().getAppAccount());
    }

    @Override
    public void onFailViewRefesh() {
        // A retry from the fail view repeats the home-page load with the current city.
        requestHomePage();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_big_class_produce;
    }
}
