/*
 * A search bar that uses focus to switch between a keyword-history panel and a product list, and
 * hands the typed or chosen keyword to OnSearchClickLisntenr as a SearchPara. Pressing the
 * keyboard search key or the icon runs doSearch; tapping a history row fills the box and searches
 * directly. Each accepted keyword is also recorded through the shared SearchHistoryHelper
 * singleton. initHistoryList must be called with the panel, product list and title views before
 * the box gains focus, because the focus listener uses the views and adapter that it stores.
 */
package com.renralia.crm.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.SearchEntity;
import com.renralia.crm.offer.model.request.SearchPara;
import com.renralia.crm.offer.ui.adapter.SearHistoryAdapter;
import com.renralia.crm.offer.ui.adapter.SearchHistoryHelper;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.renralia.hllbase.base.utils.ViewUtils;

/**
 * 搜索框封装
 */
public class GtbSearchView extends RelativeLayout {

    private Context mContext;
    private SearchHistoryHelper searchHistoryHelper;
    private SearchEntity searchEntity;

    private ImageView iv_search_icon;

    private EditText etSearch;

    private ListView historyView;
    private ListView productView;
    private SearHistoryAdapter searHistoryAdapter;
    private TextView tv_ttv_history_search_title;
    private ViewGroup lv_search_view;
    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * creates the view. Clearing focus here fires the focus listener, which hides the history
     * panel and shows the product list again.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            etSearch.clearFocus();
        }

    };


    private OnSearchClickLisntenr onSearchClickLisntenr;


    public SearchEntity getSearchEntity() {
        return searchEntity;
    }

    public GtbSearchView(Context context) {
        super(context);
        init(context);
    }

    public GtbSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GtbSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        searchHistoryHelper = SearchHistoryHelper.getInstance();
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates into this layout itself, so the box and icon are found among its own children.
        inflater.inflate(R.layout.view_search, this);
        etSearch = (EditText) findViewById(R.id.et_search_product);
        iv_search_icon = (ImageView) findViewById(R.id.iv_search_icon);
    }


    public void initHistoryList(ViewGroup lv_search_view, ListView
            productView, TextView tv_ttv_history_search_title) {

        // If any view is null, nothing is stored and the history click listener is not installed.
        if (lv_search_view == null || productView == null || tv_ttv_history_search_title == null) {
            return;
        }
        this.lv_search_view = lv_search_view;
        this.tv_ttv_history_search_title = tv_ttv_history_search_title;
        // The title is shown only while stored history is non-empty.
        if (SearchHistoryHelper.getInstance().getSearchHistoryList(mContext).size() == 0) {
            this.tv_ttv_history_search_title.setVisibility(GONE);
        } else {
            this.tv_ttv_history_search_title.setVisibility(VISIBLE);
        }
        historyView = (ListView) this.lv_search_view.findViewById(R.id.lv_search_history);
        this.productView = productView;
        searHistoryAdapter = new SearHistoryAdapter(mContext);
        historyView.setAdapter(searHistoryAdapter);
        searHistoryAdapter.trasforData();
        ViewUtils.setViewVisible(this.lv_search_view);
        historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's last row acts as the clear-history entry: with getCount() of 4,
                // rows 0 to 2 start a search and row 3 opens the confirmation.
                if (position < searHistoryAdapter.getCount() - 1) {
                    SearchPara searchPara = new SearchPara();
                    searchPara.name = searHistoryAdapter.getItem(position);
                    searchHistoryHelper.addHistoryKey(mContext, searchPara.name);
                    // Without a listener the keyword is still stored, but the box text and focus
                    // are left unchanged.
                    if (onSearchClickLisntenr != null) {
                        etSearch.setText(searchPara.name);
                        onSearchClickLisntenr.onSearchClick(searchPara);
                        onSearchClickLisntenr.clearListData();
                        // Focus is cleared 100 ms later through delayHandler rather than at once.
                        delayHandler.sendEmptyMessageDelayed(0, 100);

                    }
                } else {
                    doClearHistorySearch();
                }


            }
        });
    }


    private void doClearHistorySearch() {
        CustomDialogBuilder builder = new CustomDialogBuilder(mContext);
        // Only the confirm button acts; cancel has no listener, so the dialog closes with history
        // intact.
        builder.title("您确定要删除历史记录吗？")
                .leftBtn("取消", null)
                .rightBtn("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        searchHistoryHelper.clearHistory(mContext);
                        searHistoryAdapter.trasforData();
                        // Hidden directly because the history has just been emptied.
                        tv_ttv_history_search_title.setVisibility(GONE);
                    }
                });
        builder.build().show();
    }

    private void initListener() {

        iv_search_icon.setOnClickListener(onClick);
        etSearch.setOnEditorActionListener(onEditorActionListener);
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the product list is hidden and the history reloaded; on blur the
                // product list returns. Both branches need the fields set in initHistoryList.
                if (hasFocus) {
                    ViewUtils.setViewVisible(lv_search_view);
                    ViewUtils.setViewGone(productView);
                    searHistoryAdapter.trasforData();
                    if (SearchHistoryHelper.getInstance().getSearchHistoryList(mContext)
                            .size() == 0) {
                        tv_ttv_history_search_title.setVisibility(GONE);
                    } else {
                        tv_ttv_history_search_title.setVisibility(VISIBLE);
                    }
                } else {
                    ViewUtils.setViewGone(lv_search_view);
                    ViewUtils.setViewVisible(productView);
                }

            }
        });
    }


    public TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)      //键盘搜索按钮被点击
            {
                doSearch();
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after doSearch.
            return false;

        }
    };
    public OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            doSearch();
        }
    };

    private void doSearch() {
        SearchPara searchPara = initSearcData();

        if (searchPara != null) {

            // History is recorded even when no listener is set; only the callback, keyboard and
            // focus steps depend on one.
            searchHistoryHelper.addHistoryKey(mContext, searchPara.name);

            if (onSearchClickLisntenr != null) {
                onSearchClickLisntenr.onSearchClick(searchPara);
                hintKeyBroad();
                etSearch.clearFocus();
            }
        }
    }

    private void hintKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state with HIDE_NOT_ALWAYS instead of hiding it by
        // window token.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void updateUI() {
        // Empties the box 1000 ms after the call; the text change itself starts no search.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.setText("");
            }
        }, 1000);
    }


    /**
     * 组装搜索参数，关键字为空时提示并返回null
     */
    private SearchPara initSearcData() {
        SearchPara searchPara = new SearchPara();
        searchPara.name = getSearchKey();

        // Because getSearchKey trims, a box holding only spaces counts as empty and shows the hint
        // toast.
        if (StringUtils.isEmpty(searchPara.name)) {
            ToastUtils.showToast(R.string.search_view_hint);
            return null;
        }


        return searchPara;
    }

    public void setOnSearchClickLisntenr(OnSearchClickLisntenr onSearchClickLisntenr) {
        this.onSearchClickLisntenr = onSearchClickLisntenr;
    }

    public String getSearchKey() {

        // Trimmed, so leading and trailing spaces are neither searched nor stored.
        return etSearch.getText().toString().trim();
    }

    /**
     * onSearchClick receives each accepted keyword; clearListData is called only after a
     * history-row pick, right after onSearchClick.
     */
    public interface OnSearchClickLisntenr {
        void onSearchClick(SearchPara searchPara);

        void clearListData();
    }


}
