/*
 * Field initialisers fetch the home manager and flow from HomeCreator's static getters each time a
 * controller is built.
 */
package com.renralia.crm.home.controller;

import com.renralia.crm.home.HomeCreator;
import com.renralia.crm.home.flow.IHomeFlow;
import com.renralia.crm.home.manager.HomeManager;

/**
 * 首页控制器，持有首页的 Manager 与 Flow。
 */
public class HomeController{

    protected HomeManager mHomeManager = HomeCreator.getHomeManager();
    protected IHomeFlow mHomeFlow = HomeCreator.getHomeFlow();

}
