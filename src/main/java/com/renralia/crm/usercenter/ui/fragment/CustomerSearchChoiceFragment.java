/*
 * Shows choice entries in a dialog list with a letter side bar for jumping through them. initData
 * takes the entries from the user-center controller, wraps them in an adapter and passes the
 * adapter's sort letters to the side bar. Touching a letter scrolls to the first entry of that
 * section. Leaving through the left button or the back key sends CUSTOMER_SEARCH_SELECT_CHOICE
 * before dismissing, and CustomerSelectionFragment listens for that action to redraw its list.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.ui.adapter.CustomerSearchChoiceAdapter;
import com.renralia.crm.view.sortlistview.SideBar;
import com.renralia.gtb.customui.fragment.BaseDialogFragment;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.AndroidUtils;
import com.renralia.hllbase.base.utils.ScreenUtils;

import java.util.List;

/**
 * 客户搜索条件选择弹窗
 */
public class CustomerSearchChoiceFragment extends BaseDialogFragment implements View.OnClickListener {

    private SideBar mSideBar;
    private ListView mListView;
    private CustomerSearchChoiceAdapter customerSearchChoiceAdapter;
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_search_choice_list;
    }

    @Override
    protected void initView(View rootView) {
        mSideBar = (SideBar) rootView.findViewById(R.id.slideBar);
        mListView = (ListView) rootView.findViewById(R.id.mlist);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // If any step throws, the stack trace is printed and the list is left without an adapter.
        try {
            List<KeyValueEntity> sortModelList = UserCenterCreator.getUserCenterController().getChoiceEntities();
            customerSearchChoiceAdapter = new CustomerSearchChoiceAdapter(getActivity(), sortModelList);
            // Both side bar sizes are given in dp and converted to pixels for the screen density.
            mSideBar.reSetData(customerSearchChoiceAdapter.getSortLetters(), ScreenUtils.dip2px(getActivity(), 15), ScreenUtils.dip2px(getActivity(), 12));
            mListView.setAdapter(customerSearchChoiceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used; a result of -1 means no
                // entry starts a section for that letter, so the list stays where it is.
                int position = customerSearchChoiceAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    @Override
    public void onLeftClicked() {
        LocalBroadcasts.sendLocalBroadcast(UserCenterActionConstants.CUSTOMER_SEARCH_SELECT_CHOICE);
        dismiss();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog takes 80% of the display width, truncated to whole pixels, e.g. 1080 becomes
        // 864, and full height.
        Double width = AndroidUtils.getDisplayWidth() * 0.8;
        Dialog dialog = getDialog();
        dialog.getWindow().setLayout(width.intValue(), ViewGroup.LayoutParams.MATCH_PARENT);
        // Because the dialog cannot be cancelled, the back key is handled by the key listener
        // below, which goes through onLeftClicked so the broadcast is sent on that path too.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent e) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onLeftClicked();
                    return true;//不继续传递事件
                } else {
                    return false;//继续传递事件
                }
            }
        });
    }
}
