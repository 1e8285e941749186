/*
 * Drives a ListView for an order filter panel with six fixed option categories, each shown as a
 * title row followed by content rows of up to three option cells, and then bottom rows built from
 * OtherSelector for free-text or date input. transferData fills an ordered map keyed by category
 * label, and notifyDataSetChanged flattens that map into the row list that getView reads,
 * re-appending the bottom rows at the end. A click on a cell toggles childChecked in
 * selectEntity's option lists, with at most three per category. A click on a title expands or
 * collapses its category, and a click on a bottom row opens a text or date dialog that writes into
 * its OtherSelector. transferData must run with a non-null entity before any notifyDataSetChanged
 * call, since that call reads the map and list transferData creates.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.OtherSelector;
import com.renralia.crm.usercenter.ui.fragment.CustomerSearchChoiceFragment;
import com.renralia.crm.utils.Dictionary;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 订单筛选适配器
 */
public class OrderSearchAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read colors and strings, and build dialogs. It is also cast to
     * FragmentActivity when the all-options chooser opens, so on that path it must be an activity
     * of that type.
     */
    public Context mContext;
    /**
     * Holds the six option lists the rows point into. Selection state lives in their
     * KeyValueEntity childChecked flags, so changes made here show in the entity itself. It is set
     * to null when transferData receives null.
     */
    private SelectorEntity selectEntity;
    /**
     * Ordered map of display blocks: key desc holds a category's title SelectData, and key desc +
     * "List" holds its list of content rows. The insertion order in transferData (title, then
     * list, per category) is the order in which notifyDataSetChanged flattens them.
     */
    private LinkedHashMap<String, Object> dataMapNew;
    /**
     * Flat row list read by getCount, getItem and getView. It is rebuilt from dataMapNew on every
     * notifyDataSetChanged, with the bottom rows kept at its tail.
     */
    private ArrayList<SelectData> dataArrayList;
    /**
     * These row types are the values getItemViewType returns and the cases getView switches on.
     */
    private final int DataType_Title = 0;
    private final int DataType_Content = 1;
    private final int DataType_Other = 2;

    /**
     * Each label serves three purposes: it is the title text, the key in dataMapNew, and the value
     * the dispatch methods compare with equals to pick a list from selectEntity.
     */
    private String Date_Desc_city = "城市";
    private String Date_Desc_salesman = "业务员";
    private String Date_Desc_OrderState = "订单状态";
    private String Date_Desc_OrderPayState = "支付状态";
    private String Date_Desc_PayWay = "支付方式";
    private String Date_Desc_PayType = "支付类型";



    private ItemCheckListener itemCheckListener;
    public interface ItemCheckListener {
        public void onItemCheck(int position, boolean isChecked);
    }


    public OrderSearchAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 转换数据结构 拍扁数据
     */
    public void transferData(SelectorEntity selectorEntity) {
        // The entity is stored before the null check. On null the method returns without
        // rebuilding rows or refreshing.
        this.selectEntity = selectorEntity;
        if (selectorEntity ==null){
            return;
        }
        // New containers reset every expand state, because the title rows that hold isFold are
        // recreated below. An empty dataArrayList also makes the next notifyDataSetChanged build
        // fresh bottom rows from OtherSelector instead of reusing old ones.
        dataMapNew = new LinkedHashMap<String, Object>();
        dataArrayList = new ArrayList<SelectData>();
        //初始化添加固定的标题与对应条目
        initSelectData(selectorEntity.city, false, Date_Desc_city);
        // Each call finds no map entry, so initSelectData takes its query branch: a title plus one
        // row of the first three options. Every list must hold at least one entry, because that
        // branch reads index 0.
        initSelectData(selectorEntity.salesman, false, Date_Desc_salesman);
        initSelectData(selectorEntity.orderState, false, Date_Desc_OrderState);
        initSelectData(selectorEntity.orderPayState, false, Date_Desc_OrderPayState);
        initSelectData(selectorEntity.payWay, false, Date_Desc_PayWay);
        initSelectData(selectorEntity.payType, false, Date_Desc_PayType);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        //下面3条固定条目 需要重新拍扁 然后放入对底部 重新绘制
        List<SelectData> bottomList;
        // Fewer than three rows means no bottom rows exist yet, as on the first pass after
        // transferData, so they are created. Otherwise the last three current rows are taken as
        // the bottom rows and reused as the same objects, which keeps any text or dates already
        // entered in their OtherSelector.
        if (dataArrayList.size() < 3) {
            bottomList = initOtherSelectData();
        } else {//保存3条
            bottomList = new ArrayList<>();
            // The rows are copied into a new list because subList is a view of dataArrayList,
            // which is cleared on the next line.
            bottomList.addAll(dataArrayList.subList(dataArrayList.size() - 3, dataArrayList.size()));
        }
        //刷新所有显示数据
        dataArrayList.clear();
        // Each map value is either a single title SelectData or an ArrayList of content rows. Both
        // are appended in map order, so each title is followed directly by its own rows.
        for (String key : dataMapNew.keySet()) {
            Object selectData = dataMapNew.get(key);
            if (selectData instanceof ArrayList) {//集合
                for (int i = 0; i < ((ArrayList) selectData).size(); i++) {
                    dataArrayList.add(((ArrayList<SelectData>) selectData).get(i));
                }
            } else {//对象
                dataArrayList.add((SelectData) selectData);
            }

        }
        // Bottom rows are added last, and then BaseAdapter notifies its observers so the list
        // redraws.
        dataArrayList.addAll(bottomList);
        super.notifyDataSetChanged();
    }

    /**
     * Wraps each OtherSelector from initOrderOtherSelector in an Other-type row, keeping their
     * order.
     */
    private List<SelectData> initOtherSelectData() {
        List<OtherSelector> otherArray = OtherSelector.initOrderOtherSelector();
        List<SelectData> otheArrayList = new ArrayList<SelectData>();
        for (OtherSelector selector : otherArray) {
            SelectData selectData = new SelectData(selector);
            otheArrayList.add(selectData);
        }
        return otheArrayList;
    }

    /**
     * 查询、重置操作
     */
    private void initSelectData(List<KeyValueEntity> keyValuedatas, boolean isFold, String desc) {
        // No title under desc means the category has not been built since the last transferData;
        // only transferData reaches this with an empty entry. An existing title means this is an
        // expand or collapse request.
        SelectData selectData = (SelectData) dataMapNew.get(desc);
        if (selectData == null) {//查询状态
            //添加数据到map中
            SelectData selectTitleData = new SelectData(DataType_Title, desc);
            // More than three options make the title foldable. For example, five options set
            // canFold to true, while three leave it false, so clicks on that title do nothing.
            if (keyValuedatas.size() > 3) {//大于3个  能够添加全部
                selectTitleData.canFold = true;
            }
            dataMapNew.put(desc, selectTitleData);
            //添加数据到集合中
            List<SelectData> contentDatas = new ArrayList<>();
            SelectData selectContentData = new SelectData(DataType_Content, desc);
            // get(0) requires a non-empty list. Slots two and three are filled only when those
            // options exist; otherwise they stay null and initContentData hides them.
            selectContentData.selectContentData1 = keyValuedatas.get(0);
            if (keyValuedatas.size() > 1) {
                selectContentData.selectContentData2 = keyValuedatas.get(1);
            }
            if (keyValuedatas.size() > 2) {
                selectContentData.selectContentData3 = keyValuedatas.get(2);
            }
            contentDatas.add(selectContentData);
            // Content rows are stored under desc + "List", the key that every later expand and
            // collapse reads.
            dataMapNew.put(desc + "List", contentDatas);
        } else {//重置状态   开关状态
            //展开
            if (isFold && selectData.canFold) {
                // In this branch isFold means expand. New rows are added to the stored list in
                // place, so the map sees them without a put. Expansion assumes the list holds only
                // the first row, which holds because the title listener alternates expand and
                // collapse.
                List<SelectData> contentDatas = (List<SelectData>) dataMapNew.get(desc + "List");
                //展开动作  contentDatas默认包含有一条数据
                for (int i = 3; i < keyValuedatas.size(); i++) {
                    // Options from index 3 are placed three per row: i % 3 == 0 starts a row, and
                    // remainders 1 and 2 fill slots two and three. At i == 8, slot three of the
                    // last row gets a synthetic id -1 entry instead of option 8, and the method
                    // returns. With 10 options this gives rows [0,1,2], [3,4,5], [6,7,all]; with 7
                    // options it gives [0,1,2], [3,4,5], [6] and no all cell.
                    if (i == 8) {//能添加全部  超过8条
                        SelectData resetClickData = contentDatas.get(contentDatas.size() - 1);
                        // The -1 id marks this cell for intContentListener, which opens the full
                        // chooser instead of toggling the cell.
                        resetClickData.selectContentData3 = new KeyValueEntity(-1, "全部" + desc);
                        return;
                    } else {//每行3个 内容添加到对应位置
                        if (i % 3 == 0) {//创建新条目
                            SelectData selectFoldContentData = new SelectData(DataType_Content, desc);
                            contentDatas.add(selectFoldContentData);
                            selectFoldContentData.selectContentData1 = keyValuedatas.get(i);
                        } else {//添加到最后一个条目上
                            SelectData selectFoldContentData = contentDatas.get(contentDatas.size() - 1);

                            if (i % 3 == 1) {
                                selectFoldContentData.selectContentData2 = keyValuedatas.get(i);
                            } else {
                                selectFoldContentData.selectContentData3 = keyValuedatas.get(i);
                            }
                        }
                    }
                }
            } else if (!isFold && selectData.canFold) {
                //移除动作  contentDatas默认包含有一条数据
                List<SelectData> contentDatas = (List<SelectData>) dataMapNew.get(desc + "List");
                // Collapse keeps only the first row, the one built in the query branch. A new list
                // replaces the stored one, so the next expansion starts again from a single row.
                List<SelectData> resetData = new ArrayList<SelectData>();
                resetData.add(contentDatas.get(0));
                dataMapNew.put(desc + "List", resetData);
            }
        }
    }

    /**
     * Maps a label to its option list, rebuilds that category's rows, and then refreshes in every
     * case. A label that matches none of the six only triggers the refresh.
     */
    private void initSelectData(boolean isFold, String desc) {
        if (desc.equals(Date_Desc_city)) {
            initSelectData(selectEntity.city, isFold, Date_Desc_city);
        }
        if (desc.equals(Date_Desc_salesman)) {
            initSelectData(selectEntity.salesman, isFold, Date_Desc_salesman);
        }
        if (desc.equals(Date_Desc_OrderState)) {
            initSelectData(selectEntity.orderState, isFold, Date_Desc_OrderState);
        }
        if (desc.equals(Date_Desc_OrderPayState)) {
            initSelectData(selectEntity.orderPayState, isFold, Date_Desc_OrderPayState);
        }
        if (desc.equals(Date_Desc_PayWay)) {
            initSelectData(selectEntity.payWay, isFold, Date_Desc_PayWay);
        }
        if (desc.equals(Date_Desc_PayType)) {
            initSelectData(selectEntity.payType, isFold, Date_Desc_PayType);
        }
        notifyDataSetChanged();
    }


    /**
     * Counts the checked options in the category named by date_Desc. date_Desc must be one of the
     * six labels, otherwise the list stays null. setContentSelect uses this count to enforce its
     * limit of three.
     */
    private int countSelected(String date_Desc) {
        List<KeyValueEntity> KeyValueEntities = null;
        if (date_Desc.equals(Date_Desc_city)) {
            KeyValueEntities = selectEntity.city;
        }
        if (date_Desc.equals(Date_Desc_salesman)) {
            KeyValueEntities = selectEntity.salesman;
        }
        if (date_Desc.equals(Date_Desc_OrderState)) {
            KeyValueEntities = selectEntity.orderState;
        }
        if (date_Desc.equals(Date_Desc_OrderPayState)) {
            KeyValueEntities = selectEntity.orderPayState;
        }
        if (date_Desc.equals(Date_Desc_PayWay)) {
            KeyValueEntities = selectEntity.payWay;
        }
        if (date_Desc.equals(Date_Desc_PayType)) {
            KeyValueEntities = selectEntity.payType;
        }
        int count = 0;
        for (KeyValueEntity dateEntity : KeyValueEntities) {
            if (dateEntity.childChecked) {
                count++;
            }
        }
        return count;
    }

    /**
     * Uses the same label lookup as countSelected and returns the live list, or null for an
     * unknown label, so the chooser fragment works on the same KeyValueEntity objects.
     */
    private List<KeyValueEntity> getEntitiesByDesc(String date_Desc) {
        List<KeyValueEntity> KeyValueEntities = null;
        if (date_Desc.equals(Date_Desc_city)) {
            KeyValueEntities = selectEntity.city;
        }
        if (date_Desc.equals(Date_Desc_salesman)) {
            KeyValueEntities = selectEntity.salesman;
        }
        if (date_Desc.equals(Date_Desc_OrderState)) {
            KeyValueEntities = selectEntity.orderState;
        }
        if (date_Desc.equals(Date_Desc_OrderPayState)) {
            KeyValueEntities = selectEntity.orderPayState;
        }
        if (date_Desc.equals(Date_Desc_PayWay)) {
            KeyValueEntities = selectEntity.payWay;
        }
        if (date_Desc.equals(Date_Desc_PayType)) {
            KeyValueEntities = selectEntity.payType;
        }
        return KeyValueEntities;
    }

    @Override
    public SelectData getItem(int position) {
        return dataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Returns zero before the first transferData, since dataArrayList is created there.
        return dataArrayList != null ? dataArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataArrayList != null) {
            // The stored dataType is 0, 1 or 2, matching the DataType constants that getView
            // switches on.
            return dataArrayList.get(position).dataType;
        }
        return -1;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TitleViewHolder titleViewHolder;
        ContentViewHolder contentViewHolder;
        OtherViewHolder otherViewHolder;
        switch (getItemViewType(position)) {
            case DataType_Title://标题布局
                // Rows of three layouts are mixed in one list, so a recycled view is reused only
                // when its tag holds the matching holder type. Otherwise a new layout is inflated.
                if (convertView != null && convertView.getTag() instanceof TitleViewHolder) {
                    titleViewHolder = (TitleViewHolder) convertView.getTag();
                } else {
                    titleViewHolder = new TitleViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_customer_search_title_item, parent, false);
                    convertView.setTag(titleViewHolder);
                }
                // Views are looked up, filled and given listeners on every bind, so a recycled
                // view always drops the data and click handlers of its previous position.
                findTitleViews(position, convertView, titleViewHolder);
                initTitleData(position, convertView, titleViewHolder);
                intTitleListener(position, convertView, titleViewHolder);
                return convertView;
            case DataType_Content://内容布局
                if (convertView != null && convertView.getTag() instanceof ContentViewHolder) {
                    contentViewHolder = (ContentViewHolder) convertView.getTag();
                } else {
                    contentViewHolder = new ContentViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_customer_search_content_item, parent, false);
                    convertView.setTag(contentViewHolder);
                }
                findContentViews(position, convertView, contentViewHolder);
                initContentData(position, convertView, contentViewHolder);
                intContentListener(position, contentViewHolder);
                return convertView;
            case DataType_Other:
                if (convertView != null && convertView.getTag() instanceof OtherViewHolder) {
                    otherViewHolder = (OtherViewHolder) convertView.getTag();
                } else {
                    otherViewHolder = new OtherViewHolder();
                    // Bottom rows use their own layout, with a left field, a right field and a
                    // split view between them.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_appuser_search_other_item, parent, false);
                    convertView.setTag(otherViewHolder);
                }
                findOtherView(position, convertView, otherViewHolder);
                initOtherData(position, convertView, otherViewHolder);
                initOtherListener(position, otherViewHolder);
                return convertView;
        }
        // Reached only for a type outside 0 to 2.
        return null;

    }

    private void initOtherListener(final int position, final OtherViewHolder otherViewHolder) {
        // The listeners capture this row's OtherSelector, so input goes to the row the view
        // currently shows.
        final SelectData model = dataArrayList.get(position);
        // The row whose title equals the ORDER_OTHER_SELECTOR_2 description gets date pickers on
        // both sides. Every other bottom row opens a text dialog, with isLeft telling it which
        // field to write.
        if (model.otherSelector.otherTitle.equals(Dictionary.ORDER_OTHER_SELECTOR_2.getDesc())) {
            otherViewHolder.other_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateTimePick(otherViewHolder.other_left, model.otherSelector);
                }
            });
            otherViewHolder.other_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateTimePick(otherViewHolder.other_right, model.otherSelector);
                }
            });
        } else {
            otherViewHolder.other_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(model.otherSelector, true);
                }
            });
            otherViewHolder.other_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(model.otherSelector, false);
                }
            });
        }


    }

    private void initOtherData(final int position, View convertView, OtherViewHolder otherViewHolder) {
        final SelectData model = dataArrayList.get(position);
        // Both visibility states are set explicitly because a recycled view may still have its
        // right side hidden from an earlier row.
        if (!model.otherSelector.hasRight) {
            otherViewHolder.other_right.setVisibility(View.GONE);
            otherViewHolder.other_split.setVisibility(View.GONE);
        } else {
            otherViewHolder.other_right.setVisibility(View.VISIBLE);
            otherViewHolder.other_split.setVisibility(View.VISIBLE);
        }
        otherViewHolder.tv_title_other.setText(model.otherSelector.otherTitle);
        otherViewHolder.other_right.setText(model.otherSelector.rightTvStr);
        otherViewHolder.other_left.setText(model.otherSelector.leftTvStr);

    }

    private void showDialog(final OtherSelector otherSelector, final boolean isLeft) {
        final CustomDialogBuilder dialog = new CustomDialogBuilder(mContext);
        // The extra third argument is passed only for rows that have no right field.
        if (otherSelector.hasRight) {
            dialog.text(true, "1");
        } else {
            dialog.text(true, "1", true);
        }
        // Cancel has no listener, so dismissing the dialog leaves the selector unchanged.
        dialog.leftBtn(mContext.getResources().getColor(R.color.simple_text_color15), mContext.getResources().getString(R.string.cancel_btn), 16.0F, null);
        dialog.rightBtn(mContext.getResources().getColor(R.color.simple_text_color3), mContext.getResources().getString(R.string.sure_btn), 16.0F, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (isLeft) {
                    // On confirm, the dialog content replaces the chosen side of the selector and
                    // the refresh redraws it. notifyDataSetChanged reuses the same bottom row
                    // objects, so the value survives the rebuild.
                    otherSelector.leftTvStr = dialog.getContent();
                } else {
                    otherSelector.rightTvStr = dialog.getContent();
                }
                notifyDataSetChanged();
            }
        });
        dialog.build().show();
    }

    private void showDateTimePick(final TextView otherTv, final OtherSelector otherSelector) {
        final CustomDialogBuilder dateDialog = new CustomDialogBuilder(mContext, false);
        dateDialog.content(R.layout.view_date_pick);
        // The picker is looked up once here and read only when the confirm button is pressed.
        final DatePicker datePicker = (DatePicker) dateDialog.content().findViewById(R.id.date_picker);
        dateDialog.title("选择日期")
                .leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are zero-based, hence the + 1, and month and day are
                        // padded to two digits. For example, month index 0 and day 5 become "01"
                        // and "05", joined after the year with dashes.
                        String Y = String.valueOf(datePicker.getYear());
                        String M = String.valueOf(datePicker.getMonth() + 1);
                        String D = String.valueOf(datePicker.getDayOfMonth());
                        M = addTimeNumZero(M);
                        D = addTimeNumZero(D);
                        String dateString = Y + "-" + M + "-" + D;
                        // The text view is updated directly rather than through a refresh, and the
                        // view id decides which selector field receives the same string.
                        otherTv.setText(dateString);
                        if (otherTv.getId() == R.id.other_left) {
                            otherSelector.leftTvStr = dateString;
                        } else {
                            otherSelector.rightTvStr = dateString;
                        }
                    }
                });
        dateDialog.build().show();

    }

    private String addTimeNumZero(String s) {
        // Parses the number only to decide on padding: "7" becomes "07", while "10" and above are
        // returned as given.
        return Integer.valueOf(s) >= 10 ? s : "0" + s;
    }

    //other model other init
    private void findOtherView(int position, View convertView, OtherViewHolder otherViewHolder) {
        otherViewHolder.tv_title_other = (TextView) convertView.findViewById(R.id.tv_title_other);
        otherViewHolder.other_left = (TextView) convertView.findViewById(R.id.other_left);
        otherViewHolder.other_right = (TextView) convertView.findViewById(R.id.other_right);
        otherViewHolder.other_split = (TextView) convertView.findViewById(R.id.other_split);

    }

    //content model content init
    private void findContentViews(int position, View convertView, ContentViewHolder contentViewHolder) {
        contentViewHolder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
        contentViewHolder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
        contentViewHolder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
    }

    private void initContentData(int position, View convertView, ContentViewHolder contentViewHolder) {
        final SelectData model = dataArrayList.get(position);
        // Each slot shows its option name and checked style when present. An empty slot becomes
        // INVISIBLE rather than GONE, so the remaining cells keep their column positions. Every
        // branch sets visibility because views are recycled.
        if (model.selectContentData1 != null) {
            contentViewHolder.tv_content1.setVisibility(View.VISIBLE);
            contentViewHolder.tv_content1.setText(model.selectContentData1.name);
            setContentViewSelect(contentViewHolder.tv_content1, model.selectContentData1.childChecked);
        } else {
            contentViewHolder.tv_content1.setVisibility(View.INVISIBLE);
        }

        if (model.selectContentData2 != null) {
            contentViewHolder.tv_content2.setVisibility(View.VISIBLE);
            contentViewHolder.tv_content2.setText(model.selectContentData2.name);
            setContentViewSelect(contentViewHolder.tv_content2, model.selectContentData2.childChecked);
        } else {
            contentViewHolder.tv_content2.setVisibility(View.INVISIBLE);
        }

        if (model.selectContentData3 != null) {
            contentViewHolder.tv_content3.setVisibility(View.VISIBLE);
            contentViewHolder.tv_content3.setText(model.selectContentData3.name);
            setContentViewSelect(contentViewHolder.tv_content3, model.selectContentData3.childChecked);
        } else {
            contentViewHolder.tv_content3.setVisibility(View.INVISIBLE);
        }
    }

    private void intContentListener(int position, final ContentViewHolder contentViewHolder) {
        final SelectData model = dataArrayList.get(position);
        contentViewHolder.tv_content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the option within the limit, then refreshes so both the cell style and
                // the title summary redraw.
                setContentSelect(model, model.selectContentData1);
                notifyDataSetChanged();
            }
        });

        contentViewHolder.tv_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentSelect(model, model.selectContentData2);
                notifyDataSetChanged();
            }
        });

        contentViewHolder.tv_content3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id -1 entry is the all cell added when a category expands past eight
                // options. It hands the category's full list to the user center controller and
                // shows the chooser fragment, which requires mContext to be a FragmentActivity.
                if (model.selectContentData3.id == -1) {
                    CustomerSearchChoiceFragment chioceFragment = new CustomerSearchChoiceFragment();
                    UserCenterCreator.getUserCenterController().setChoiceEntities(getEntitiesByDesc(model.dateDesc));
                    chioceFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CustomerSearchChoiceFragment");
                } else {
                    setContentSelect(model, model.selectContentData3);
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 设置选中数据
     *
     * @param keyValueEntity
     */
    private void setContentSelect(SelectData model, KeyValueEntity keyValueEntity) {
        // Unchecking is always allowed. Checking is refused with a toast when three options of the
        // same category are already checked. For example, with two checked the third click
        // succeeds and the count becomes three; a fourth click shows the toast and leaves its flag
        // false.
        if (keyValueEntity.childChecked) {//取消子选中
            keyValueEntity.childChecked = !keyValueEntity.childChecked;
        } else {//添加选中子
            int count = countSelected(model.dateDesc);
            if (count == 3) {//默认为3个
                ToastUtils.showToast("最多只能选择3个");
                return;
            }
            keyValueEntity.childChecked = !keyValueEntity.childChecked;
        }
    }

    private void setContentViewSelect(TextView tv_content, boolean isChecked) {
        // Checked cells use the pc1 color and border, unchecked cells tc1. Both branches set both
        // properties, so recycled cells lose their old styling.
        if (isChecked) {
            tv_content.setTextColor(mContext.getResources().getColor(R.color.pc1));
            tv_content.setBackgroundResource(R.drawable.textview_border_pc1);
        } else {
            tv_content.setTextColor(mContext.getResources().getColor(R.color.tc1));
            tv_content.setBackgroundResource(R.drawable.textview_border_tc1);
        }

    }


    private void findTitleViews(int position, View convertView, TitleViewHolder titleViewHolder) {
        titleViewHolder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
        titleViewHolder.tv_title_select = (TextView) convertView.findViewById(R.id.tv_title_select);

    }

    private void initTitleData(final int position, View convertView, TitleViewHolder titleViewHolder) {
        SelectData model = dataArrayList.get(position);
        titleViewHolder.tv_title_name.setText(model.dateDesc);
        // With nothing checked, a foldable title shows 全部 and a non-foldable one shows no text.
        // Otherwise the summary lists the checked names.
        if (StringUtils.isEmpty(getTitleSelectString(model.dateDesc))) {//当不选择时的选中结果
            if (model.canFold) {//第一种情况 可以全选 全选
                titleViewHolder.tv_title_select.setText("全部");
            } else {//第二种情况 不能全选 显示“”
                titleViewHolder.tv_title_select.setText(null);
            }
        } else {//有选择时显示列表对应选中的结果
            titleViewHolder.tv_title_select.setText(getTitleSelectString(model.dateDesc));
        }

    }

    /**
     * 获取选择的内容
     *
     * @param date_Desc
     * @return
     */
    private String getTitleSelectString(String date_Desc) {
        // Same label lookup as countSelected, with the last two checks in swapped order. This does
        // not change the result because the labels are distinct.
        List<KeyValueEntity> KeyValueEntities = null;
        if (date_Desc.equals(Date_Desc_city)) {
            KeyValueEntities = selectEntity.city;
        }
        if (date_Desc.equals(Date_Desc_salesman)) {
            KeyValueEntities = selectEntity.salesman;
        }
        if (date_Desc.equals(Date_Desc_OrderState)) {
            KeyValueEntities = selectEntity.orderState;
        }
        if (date_Desc.equals(Date_Desc_OrderPayState)) {
            KeyValueEntities = selectEntity.orderPayState;
        }
        if (date_Desc.equals(Date_Desc_PayType)) {
            KeyValueEntities = selectEntity.payType;
        }
        if (date_Desc.equals(Date_Desc_PayWay)) {
            KeyValueEntities = selectEntity.payWay;
        }

        // Joins the checked names with commas and drops the trailing one. With A and B checked it
        // builds "A,B," and returns "A,B"; with none checked it returns an empty string.
        StringBuilder sb = new StringBuilder();
        for (KeyValueEntity dateEntity : KeyValueEntities) {
            if (dateEntity.childChecked) {
                sb.append(dateEntity.name).append(",");
            }
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }



    private void intTitleListener(int position, View convertView, TitleViewHolder titleViewHolder) {
        // The row is read at bind time, so the listener acts on the title row shown at this
        // position.
        final SelectData selectData = getItem(position);
        titleViewHolder.tv_title_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Titles with three or fewer options ignore clicks.
                if (!selectData.canFold) {
                    return;
                } else {
                    // isFold true means collapsed, so after the flip its negation is passed as the
                    // expand flag. A collapsed title becomes expanded and calls initSelectData
                    // with true; a second click collapses it with false.
                    selectData.isFold = !selectData.isFold;
                    initSelectData(!selectData.isFold, selectData.dateDesc);
                }
            }
        });
    }


    /**
     * 标题布局
     */
    public class TitleViewHolder {
        /**
         * tv_title_name shows the label; tv_title_select shows the selection summary and also acts
         * as the fold toggle.
         */
        public TextView tv_title_name;
        public TextView tv_title_select;
    }

    /**
     * One text view per option slot of a content row.
     */
    public class ContentViewHolder {
        public TextView tv_content1;
        public TextView tv_content2;
        public TextView tv_content3;
    }

    public class OtherViewHolder {
        public TextView tv_title_other;
        public TextView other_left;
        public TextView other_right;
        /**
         * Hidden together with other_right when the selector has no right field.
         */
        public TextView other_split;
    }

    /**
     * 数据源
     */
    public class SelectData {
        /**
         * Category label; null for bottom rows built from an OtherSelector.
         */
        public String dateDesc;
        /**
         * The slots hold the same KeyValueEntity objects as selectEntity's lists, so toggling
         * childChecked here changes the source data.
         */
        public KeyValueEntity selectContentData1;//第一个选择对象
        public KeyValueEntity selectContentData2;//第二个选择对象
        public KeyValueEntity selectContentData3;//第三个选择对象
        public String selectString = "全部";//判断选择的结果
        /**
         * Only title rows use isFold and canFold. isFold starts true (collapsed), and canFold is
         * set in initSelectData when a category has more than three options.
         */
        public boolean isFold = true;//是否折叠
        public boolean canFold = false;//是否能展开
        /**
         * One of the DataType constants; it drives getItemViewType and decides which fields are
         * filled.
         */
        public int dataType;
        public OtherSelector otherSelector;//没有适配固定数据

        public SelectData(int dataType, String dateDesc) {
            this.dateDesc = dateDesc;
            this.dataType = dataType;
        }

        /**
         * Bottom rows carry only the selector; dateDesc and the slots stay null.
         */
        public SelectData(OtherSelector otherSelector) {
            this.dataType = DataType_Other;
            this.otherSelector = otherSelector;
        }

    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

}
