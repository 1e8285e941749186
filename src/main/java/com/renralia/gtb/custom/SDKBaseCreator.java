package com.renralia.gtb.custom;

/**
 * 模块创建者基类：manager、controller、flow 各在首次使用时创建一次并缓存
 */
public abstract class SDKBaseCreator<M, C, F extends BaseFlow> {

    private M mManager;
    private C mController;
    private F mFlow;

    protected abstract F createDefaultFlow();

    protected abstract M createDefaultManager();

    protected abstract C createDefaultController();

    /**
     * No lock is held here: a controller's constructor reads the manager and flow of the same
     * creator while it is being built.
     */
    protected M getManager() {
        if (mManager == null) {
            mManager = createDefaultManager();
        }
        return mManager;
    }

    protected C getController() {
        if (mController == null) {
            mController = createDefaultController();
        }
        return mController;
    }

    protected F getFlow() {
        if (mFlow == null) {
            mFlow = createDefaultFlow();
        }
        return mFlow;
    }

    protected void setCustomFlow(F flow) {
        mFlow = flow;
    }
}
