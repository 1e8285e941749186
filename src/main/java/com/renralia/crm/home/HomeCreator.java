/*
 * Keeps one static HomeCreator and hands out its manager, controller and flow through static
 * getters. The createDefault methods give the SDKBaseCreator base a plain new instance of each
 * type. setHomeFlow passes a replacement flow to the base through setCustomFlow. HomeController
 * fetches its manager and flow through these getters when its fields are set up, so building a
 * controller calls back into this class.
 */
package com.renralia.crm.home;

import com.renralia.crm.home.controller.HomeController;
import com.renralia.crm.home.flow.HomeFlow;
import com.renralia.crm.home.manager.HomeManager;
import com.renralia.gtb.custom.SDKBaseCreator;

/**
 * 创建首页相关的 Manager、Controller 和 Flow。
 */
public class HomeCreator extends SDKBaseCreator<HomeManager, HomeController, HomeFlow> {

    private static HomeCreator sInstance = new HomeCreator();

    /**
     * Each factory builds its object while holding the HomeCreator class lock.
     */
    @Override
    protected HomeFlow createDefaultFlow() {
        synchronized (HomeCreator.class){
            return new HomeFlow();
        }
    }

    @Override
    protected HomeManager createDefaultManager() {
        synchronized (HomeCreator.class){
            return new HomeManager();
        }
    }

    @Override
    protected HomeController createDefaultController() {
        synchronized (HomeCreator.class){
            return new HomeController();
        }
    }

    public static final HomeManager getHomeManager(){
        return sInstance.getManager();
    }

    public static final HomeController getHomeController(){
        return sInstance.getController();
    }

    public static final HomeFlow getHomeFlow(){
        return sInstance.getFlow();
    }

    public static void setHomeFlow(HomeFlow flow){
        sInstance.setCustomFlow(flow);
    }
}
